package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.Rect;

/**
 * An axis that shows its items in sorted order rather than in source order.
 */
public interface ISortingAxis
{
	IntList getSortedIndices();
	double getUnscaledValueAt(int index);
	int getIndexClosestToUnscaledValue(double unscaledValue);
	double getExactUnsortedIndexClosestToUnscaledValue(double unscaledValue);
	int getFirstVisibleIndex(Rect windowRect, Rect viewportRect);
	int getLastVisibleIndex(Rect windowRect, Rect viewportRect);
	void notifyDataChanged();
}
