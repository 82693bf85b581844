/*
 * Adds category geometry to IScaler: placement mode, one category's width, and a group's centre
 * within a window and viewport.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * A scaler over category indices.
 */
public interface ICategoryScaler extends IScaler
{
	CategoryMode getScalerCategoryMode();
	double getScalerCategorySize(Rect windowRect, Rect viewportRect);
	double getScalerGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect);
}
