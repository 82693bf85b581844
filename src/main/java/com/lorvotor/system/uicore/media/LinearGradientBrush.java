package com.lorvotor.system.uicore.media;

/**
 * A gradient along a line. Unless useCustomDirection is set it runs across the shape's bounds
 * from top-left to bottom-right; otherwise from (startX, startY) to (endX, endY), as fractions of
 * the bounds.
 */
public class LinearGradientBrush extends Brush
{
	public GradientStop[] gradientStops = new GradientStop[0];
	public boolean useCustomDirection;
	public double startX;
	public double startY;
	public double endX = 1.0;
	public double endY = 1.0;

	public LinearGradientBrush()
	{
		isGradient = true;
	}

	/**
	 * Where a single colour is needed, the gradient gives its first stop's.
	 */
	@Override
	public Color getColor()
	{
		return super.getColor() == null && gradientStops.length > 0 ? gradientStops[0].getColor() : super.getColor();
	}
}
