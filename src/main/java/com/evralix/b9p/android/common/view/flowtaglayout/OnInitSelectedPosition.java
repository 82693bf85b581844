/*
 * Callback asking whether a given tag position starts out selected.
 */
package com.evralix.b9p.android.common.view.flowtaglayout;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
