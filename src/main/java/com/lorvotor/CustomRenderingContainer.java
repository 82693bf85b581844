package com.lorvotor;

/**
 * Content with its own drawing surface, which the chart renders into through its
 * RenderingContext.
 */
public abstract class CustomRenderingContainer extends CustomContent
{
	public abstract RenderingContext getRenderingContext();

	public abstract void setSize(int width, int height);
}
