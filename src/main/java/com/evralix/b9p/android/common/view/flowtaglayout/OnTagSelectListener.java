/*
 * Callback receiving the layout and the positions currently selected.
 */
package com.evralix.b9p.android.common.view.flowtaglayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer>selectedList);
}
