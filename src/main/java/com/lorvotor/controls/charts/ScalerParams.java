package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * What a scaler needs to map a value: the window (the visible part of the unit square), the
 * viewport it is drawn into, and whether the axis runs backwards. The effective viewport, when
 * not empty, is the part of the viewport the series is laid out in (scatter series set it).
 */
public class ScalerParams
{
	public Rect windowRect;
	public Rect viewportRect;
	public Rect effectiveViewportRect = Rect.getEmpty();
	public boolean isInverted;

	public ScalerParams(Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		this.windowRect = windowRect;
		this.viewportRect = viewportRect;
		this.isInverted = isInverted;
	}
}
