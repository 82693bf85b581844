package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.uicore.Rect;

/**
 * Gives the viewport and window a frame is prepared for.
 */
public interface IProvidesViewport
{
	void getViewportViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect);
}
