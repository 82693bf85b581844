package com.lorvotor.system.uicore;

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
}
