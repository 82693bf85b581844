package com.lorvotor.system.uicore;

/**
 * Describes one rendering pass over many items: its id, canvas and viewport.
 */
public class DataTemplatePassInfo
{
	public Object context;
	public boolean isHitTestRender;
	public String passID;
	public double viewportLeft;
	public double viewportTop;
	public double viewportWidth;
	public double viewportHeight;
}
