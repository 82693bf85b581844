/*
 * Callbacks that LeftRightScroller fires on reaching either horizontal end.
 */
package com.evralix.b9p.android.reports.view;

public interface LeftRightListener {

    public void onLeft();
    public void onRight();

}
