package com.lorvotor.system.uicore;

/**
 * What a template's render callback draws with: the underlying canvas in context, the item in
 * data and its position and available size.
 */
public class DataTemplateRenderInfo
{
	public Object context;
	public Object renderContext;
	public Object data;
	public DataTemplatePassInfo passInfo;
	public boolean isHitTestRender;
	public double xPosition;
	public double yPosition;
	public double availableWidth;
	public double availableHeight;
	public double renderOffsetX;
	public double renderOffsetY;
}
