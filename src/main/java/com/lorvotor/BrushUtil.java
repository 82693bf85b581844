package com.lorvotor;

import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;

/**
 * Brush-level forms of the colour helpers in ColorUtil. Gradient brushes are handled stop by stop.
 */
public class BrushUtil
{
	/**
	 * The brush at interpolation (0 to 1) between minimum and maximum. Two gradients with the same
	 * number of stops blend stop by stop; otherwise the brushes' single colours blend into a solid
	 * brush.
	 */
	public static Brush getInterpolation(Brush minimum, double interpolation, Brush maximum, InterpolationMode interpolationMode)
	{
		if (minimum == null || maximum == null)
		{
			// a brush that isn't set (a part the control doesn't draw) has nothing to blend with
			return maximum != null ? maximum : minimum;
		}
		if (minimum.isGradient && maximum.isGradient && ((LinearGradientBrush)minimum).gradientStops.length == ((LinearGradientBrush)maximum).gradientStops.length)
		{
			LinearGradientBrush min = (LinearGradientBrush)minimum;
			LinearGradientBrush max = (LinearGradientBrush)maximum;
			LinearGradientBrush ret = new LinearGradientBrush();
			ret.useCustomDirection = min.useCustomDirection;
			ret.startX = min.startX + (max.startX - min.startX) * interpolation;
			ret.startY = min.startY + (max.startY - min.startY) * interpolation;
			ret.endX = min.endX + (max.endX - min.endX) * interpolation;
			ret.endY = min.endY + (max.endY - min.endY) * interpolation;
			ret.gradientStops = new GradientStop[min.gradientStops.length];
			for (int i = 0; i < min.gradientStops.length; i++)
			{
				GradientStop stop = new GradientStop();
				stop.offset = min.gradientStops[i].offset + (max.gradientStops[i].offset - min.gradientStops[i].offset) * interpolation;
				stop.setColor(ColorUtil.getInterpolation(min.gradientStops[i].getColor(), interpolation, max.gradientStops[i].getColor(), interpolationMode));
				ret.gradientStops[i] = stop;
			}
			return ret;
		}
		Brush ret = new Brush();
		ret.setColor(ColorUtil.getInterpolation(AppearanceHelper.fromBrush(minimum), interpolation, AppearanceHelper.fromBrush(maximum), interpolationMode));
		return ret;
	}

	/**
	 * The brush lightened (positive interpolation) or darkened (negative), as ColorUtil.getLightened
	 * does for a colour.
	 */
	public static Brush getLightened(Brush brush, double interpolation)
	{
		if (brush.isGradient)
		{
			LinearGradientBrush gradient = (LinearGradientBrush)brush;
			LinearGradientBrush ret = new LinearGradientBrush();
			ret.useCustomDirection = gradient.useCustomDirection;
			ret.startX = gradient.startX;
			ret.startY = gradient.startY;
			ret.endX = gradient.endX;
			ret.endY = gradient.endY;
			ret.gradientStops = new GradientStop[gradient.gradientStops.length];
			for (int i = 0; i < gradient.gradientStops.length; i++)
			{
				GradientStop stop = new GradientStop();
				stop.offset = gradient.gradientStops[i].offset;
				stop.setColor(ColorUtil.getLightened(gradient.gradientStops[i].getColor(), interpolation));
				ret.gradientStops[i] = stop;
			}
			return ret;
		}
		Color color = brush.getColor();
		Brush ret = new Brush();
		ret.setColor(color != null ? ColorUtil.getLightened(color, interpolation) : null);
		return ret;
	}
}
