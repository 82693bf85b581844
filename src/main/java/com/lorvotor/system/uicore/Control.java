package com.lorvotor.system.uicore;

import com.lorvotor.system.uicore.media.GeometryGroup;

/**
 * A templated element: the models of axes, series, viewers and gauges extend it.
 */
public class Control extends FrameworkElement
{
	private Object _defaultStyleKey;

	public Object setDefaultStyleKey(Object value)
	{
		_defaultStyleKey = value;
		return value;
	}

	public Object getDefaultStyleKey()
	{
		return _defaultStyleKey;
	}

	/**
	 * Called once the control's parts exist; subclasses look them up here.
	 */
	public void onApplyTemplate()
	{
	}

	/**
	 * Adds this control's own shapes to the region that clips the data series; by default it adds
	 * none.
	 */
	public void defineClipRegion(GeometryGroup geom, Rect viewportRect, Rect windowRect)
	{
	}
}
