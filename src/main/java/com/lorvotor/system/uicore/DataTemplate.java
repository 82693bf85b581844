package com.lorvotor.system.uicore;

/**
 * Draws an item through callbacks: measure, render, and the start and end of a pass. The
 * original template is the public one it was made from, if any.
 */
public class DataTemplate
{
	private DataTemplateMeasureHandler _measure;
	private DataTemplateRenderHandler _render;
	private DataTemplatePassHandler _passStarting;
	private DataTemplatePassHandler _passCompleted;
	private Object _originalTemplate;

	public DataTemplateMeasureHandler setMeasure(DataTemplateMeasureHandler value)
	{
		_measure = value;
		return value;
	}

	public DataTemplateMeasureHandler getMeasure()
	{
		return _measure;
	}

	public DataTemplateRenderHandler setRender(DataTemplateRenderHandler value)
	{
		_render = value;
		return value;
	}

	public DataTemplateRenderHandler getRender()
	{
		return _render;
	}

	public DataTemplatePassHandler setPassStarting(DataTemplatePassHandler value)
	{
		_passStarting = value;
		return value;
	}

	public DataTemplatePassHandler getPassStarting()
	{
		return _passStarting;
	}

	public DataTemplatePassHandler setPassCompleted(DataTemplatePassHandler value)
	{
		_passCompleted = value;
		return value;
	}

	public DataTemplatePassHandler getPassCompleted()
	{
		return _passCompleted;
	}

	public Object setOriginalTemplate(Object value)
	{
		_originalTemplate = value;
		return value;
	}

	public Object getOriginalTemplate()
	{
		return _originalTemplate;
	}
}
