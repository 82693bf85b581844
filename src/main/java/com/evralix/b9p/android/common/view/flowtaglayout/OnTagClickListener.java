/*
 * Callback fired with the layout, tapped view and position.
 */
package com.evralix.b9p.android.common.view.flowtaglayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
