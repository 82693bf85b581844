/*
 * Converts axis values to horizontal pixel positions and back for a linear axis. A value is
 * normalized against the cached minimum and actual range, flipped when the axis is inverted, then
 * mapped through the window rectangle, the visible fraction, into the viewport's pixel span.
 * Unscaling runs these steps in reverse. getScaledValueList converts a list in place and uses the
 * effective viewport rectangle whenever it is not empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayCaster;
import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

public class HorizontalLinearScaler extends LinearScaler
{

	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams parameters)
	{
		return getUnscaledValue(scaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
	}

	@Override
	public double getScaledValue(double unscaledValue, ScalerParams parameters)
	{
		return getScaledValue(unscaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
	}
	/**
	 * Gives a primitive array when the list casts to a Double array, otherwise null, which sends
	 * the caller to per-item reads and writes.
	 */
	private double[] asArray(IList__1<Double> values)
	{
		double[] array;
		if (Caster.dynamicCast(values, Double[].class) != null)
		{
			array = ArrayCaster.toDoubleArray(values);
		}
		else
		{
			array = null;
		}
		return array;
	}
	@Override
	public void getScaledValueList(IList__1<Double> unscaledValues, int startIndex, int count, ScalerParams parameters)
	{
		Rect windowRect = parameters.windowRect;
		Rect viewportRect = parameters.viewportRect;
		Rect effectiveViewportRect = parameters.effectiveViewportRect;
		boolean isInverted = parameters.isInverted;
		boolean useEffectiveRect;
		// An empty effective viewport means the plain viewport and window mapping is used.
		if (effectiveViewportRect.getIsEmpty())
		{
			useEffectiveRect = false;
		}
		else
		{
			useEffectiveRect = true;
		}
		double actualRange = getActualRange();
		double minimumValue = cachedActualMinimumValue;
		double effectiveLeft = effectiveViewportRect._left;
		double effectiveWidth = effectiveViewportRect._width;
		double windowLeft = windowRect._left;
		double windowWidth = windowRect._width;
		double viewportLeft = viewportRect._left;
		double viewportWidth = viewportRect._width;
		double unitLeft = 0.0;
		double unitWidth = 1.0;
		double[] input = asArray(unscaledValues);
		boolean useArray = false;
		if (input != null)
		{
			useArray = true;
		}

		// Each result overwrites the input at the same index, so afterwards the list holds pixel
		// positions rather than axis values.
		for (int i = startIndex; i < count; i++)
		{
			double unscaledValue;
			if (useArray)
			{
				unscaledValue = input[i];
			}
			else
			{
				unscaledValue = unscaledValues.getItem(i).doubleValue();
			}
			if (useEffectiveRect)
			{
				// Normalizes to the 0..1 span of the axis, then maps that unit span onto the
				// effective viewport before applying the window.
				double u = (unscaledValue - minimumValue) / actualRange;
				if (isInverted)
				{
					u = 1.0 - u;
				}
				u = effectiveLeft + ((u - unitLeft) * effectiveWidth / unitWidth);
				double scaledValue = (u - windowLeft * viewportWidth) / windowWidth;
				if (useArray)
				{
					input[i] = scaledValue;
				}
				else
				{
					unscaledValues.setItem(i, scaledValue);
				}
			}
			else
			{
				// e.g. minimum 0, range 100 and value 25 give 0.25; a window left 0 and width 0.5
				// with viewport left 10 and width 400 give 10 + 0.25 * 400 / 0.5 = 210.
				double scaledValue = (unscaledValue - minimumValue) / actualRange;
				if (isInverted)
				{
					scaledValue = 1.0 - scaledValue;
				}
				scaledValue = viewportLeft + ((scaledValue - windowLeft) * viewportWidth / windowWidth);
				if (useArray)
				{
					input[i] = scaledValue;
				}
				else
				{
					unscaledValues.setItem(i, scaledValue);
				}
			}
		}
	}
	private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		// Reverse of the scaled mapping: pixel 210 with the same rectangles gives 0 + 0.5 * 200 /
		// 400 = 0.25, then 0 + 100 * 0.25 = 25.
		double unscaledValue = windowRect._left + windowRect._width * (scaledValue - viewportRect._left) / viewportRect._width;
		if (isInverted)
		{
			unscaledValue = 1.0 - unscaledValue;
		}
		unscaledValue = cachedActualMinimumValue + getActualRange() * unscaledValue;
		return unscaledValue;
	}
	private double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double scaledValue = (unscaledValue - cachedActualMinimumValue) / getActualRange();
		if (isInverted)
		{
			scaledValue = 1.0 - scaledValue;
		}
		scaledValue = viewportRect._left + (viewportRect._width * (scaledValue - windowRect._left) / windowRect._width);
		return scaledValue;
	}
}
