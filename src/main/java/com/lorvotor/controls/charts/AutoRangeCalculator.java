/*
 * Computes the displayed minimum and maximum of a numeric axis and writes them into two
 * by-reference holders. A finite user limit wins; otherwise the axis's data range fills in, and an
 * empty span is widened. Logarithmic axes then round unset ends outward to whole powers of the
 * base. Linear axes round unset ends outward to a tick interval, which comes from a snapper sized
 * to the axis's pixel extent or else is one tenth of the span's leading power of ten.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathHelpers;

public class AutoRangeCalculator 
{
	private static double getAxisWidth(NumericAxisBaseImplementation target)
	{
		return target.getViewportRect()._width;
	}
	
	private static double getAxisHeight(NumericAxisBaseImplementation target)
	{
		return target.getViewportRect()._height;
	}
	
	public static void calculateRange(
			NumericAxisBaseImplementation target, 
			double userMinimum, 
			double userMaximum, 
			boolean isLogarithmic, 
			int logarithmBase, 
			ByRefParam<Double> minimumValue, 
			ByRefParam<Double> maximumValue)
	{
		// A NaN or infinite user limit becomes the opposite infinity, so the Math.min and Math.max
		// with the data range below always replace it.
		minimumValue.value = (!Double.isNaN(userMinimum) && !Double.isInfinite(userMinimum) ? userMinimum : Double.POSITIVE_INFINITY);
		maximumValue.value = (!Double.isNaN(userMaximum) && !Double.isInfinite(userMaximum) ? userMaximum : Double.NEGATIVE_INFINITY);

		if ((Double.isInfinite(minimumValue.value) || Double.isInfinite(maximumValue.value)) && target != null)
		{
			AxisRange axisRange = target.getAxisRange();

			if (axisRange != null)
			{
				minimumValue.value = Math.min(minimumValue.value, axisRange.getMinimum());
				maximumValue.value = Math.max(maximumValue.value, axisRange.getMaximum());
			}
		}

		if (!Double.isInfinite(minimumValue.value) && !Double.isInfinite(maximumValue.value))
		{
			// Equal nonzero ends are spread by 10% in a sign-aware way: 5 and 5 become 4.5 and
			// 5.5, and -5 and -5 become -5.5 and -4.5.
			if (minimumValue.value.doubleValue() == maximumValue.value.doubleValue() && minimumValue.value != 0.0)
			{
				minimumValue.value = minimumValue.value * (minimumValue.value > 0.0 ? .9 : 1.1);
				maximumValue.value = maximumValue.value * (maximumValue.value > 0.0 ? 1.1 : .9);
			}

			if (minimumValue.value.doubleValue() == maximumValue.value.doubleValue() && minimumValue.value == 0)
			{
				maximumValue.value = 1.0;
			}

			// Only the local copies are swapped, so reversed user limits still act as the lower
			// and upper limit below.
			if (userMinimum > userMaximum)
			{
				double tempLimit = userMaximum;
				userMaximum = userMinimum;
				userMinimum = tempLimit;
			}

			double actualMinimum = (!Double.isNaN(userMinimum) && !Double.isInfinite(userMinimum)) ? userMinimum : minimumValue.value;
			double actualMaximum = (!Double.isNaN(userMaximum) && !Double.isInfinite(userMaximum)) ? userMaximum : maximumValue.value;

			if (isLogarithmic)
			{
				// A log scale cannot show zero or negatives. A nonpositive minimum becomes 1 if
				// the maximum exceeds 1; otherwise it becomes the largest power of the base not
				// above the maximum.
				if (actualMinimum <= 0)
				{
					if (actualMaximum > 1)
					{
						actualMinimum = 1;
					}
					else
					{
						actualMinimum = Math.pow(logarithmBase, Math.floor(MathHelpers.logBase(actualMaximum, logarithmBase)));
					}
				}

				if (!(!Double.isNaN(userMinimum) && !Double.isInfinite(userMinimum)))                    
				{
					minimumValue.value = Math.pow(logarithmBase, Math.floor(MathHelpers.logBase(actualMinimum, logarithmBase)));
				}
				else
				{
					minimumValue.value = actualMinimum;
				}

				if (!(!Double.isNaN(userMaximum) && !Double.isInfinite(userMaximum)))                    
				{
					maximumValue.value = Math.pow(logarithmBase, Math.ceil(MathHelpers.logBase(actualMaximum, logarithmBase)));
				}
				else
				{
					maximumValue.value = actualMaximum;
				}
			}
			else
			{
				// This is the default interval: one tenth of the largest power of ten not above
				// the span. A span of 250 gives 10^(2-1) = 10.
				double interval = Math.pow(10, Math.floor(Math.log10(actualMaximum - actualMinimum)) - 1);

				// Resolution is the axis length in pixels: width by default, height for Y axes,
				// and for radius axes half the smaller side times the radius extent, never below
				// 14.
				double axisResolution = target != null ? getAxisWidth(target) : 0;

				if (Caster.dynamicCast(target, NumericYAxisImplementation.class) != null)
				{
					axisResolution = getAxisHeight(target);
				}

				if( Caster.dynamicCast( target, NumericRadiusAxisImplementation.class) != null && axisResolution > 0 )
				{
					double ra = ((NumericRadiusAxisImplementation)target).getActualRadiusExtentScale();
					double ira = ((NumericRadiusAxisImplementation)target).getActualInnerRadiusExtentScale();
					double radius = Math.min(getAxisWidth(target), getAxisHeight(target));
					axisResolution =  Math.max(radius * (ra - ira) / 2, 14);
				}

				// The snapper replaces the default interval only when neither limit is user-set.
				if (target != null && axisResolution > 0 && !target.getHasUserMinimum() && !target.getHasUserMaximum())
				{
					LinearNumericSnapper snapper = new LinearNumericSnapper(minimumValue.value, maximumValue.value, axisResolution);
					interval = snapper.getInterval();
				}

				// Unset ends snap outward to multiples of the interval. With an interval of 10, a
				// minimum of 23 becomes 20 and a maximum of 247 becomes 250.
				if (!(!Double.isNaN(userMinimum) && !Double.isInfinite(userMinimum)) &&                     
					!Double.isNaN(minimumValue.value) && 
					!Double.isNaN(interval) &&                    
					interval != 0)
				{
					minimumValue.value = Math.floor(minimumValue.value / interval) * interval;
				}
				else
				{
					minimumValue.value = actualMinimum;
				}

				if (!(!Double.isNaN(userMaximum) && !Double.isInfinite(userMaximum)) &&                     
					!Double.isNaN(maximumValue.value) && 
					!Double.isNaN(interval) && 
					interval != 0)
				{
					maximumValue.value = Math.ceil(maximumValue.value / interval) * interval;
				}
				else
				{
					maximumValue.value = actualMaximum;
				}
			}
		}
	}
}
