package com.lorvotor.system.uicore;

/**
 * What a template's measure callback is given and fills in: width and height, and isConstant
 * when every item measures the same.
 */
public class DataTemplateMeasureInfo
{
	public Object context;
	public Object renderContext;
	public Object data;
	public DataTemplatePassInfo passInfo;
	public double width;
	public double height;
	public boolean isConstant;
	public double renderOffsetX;
	public double renderOffsetY;
}
