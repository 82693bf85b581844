package com.lorvotor.system.uicore;

/**
 * A control showing one piece of content through its content template.
 */
public class ContentControl extends Control
{
	private Object _content;
	private DataTemplate _contentTemplate;

	/**
	 * An element given as content gets this control as its parent; content it replaces loses it.
	 */
	public Object setContent(Object value)
	{
		if (_content instanceof UIElement && ((UIElement)_content).getParent() == this)
		{
			((UIElement)_content).setParent(null);
		}
		_content = value;
		if (value instanceof UIElement)
		{
			((UIElement)value).setParent(this);
		}
		return value;
	}

	public Object getContent()
	{
		return _content;
	}

	public DataTemplate setContentTemplate(DataTemplate value)
	{
		_contentTemplate = value;
		return value;
	}

	public DataTemplate getContentTemplate()
	{
		return _contentTemplate;
	}
}
