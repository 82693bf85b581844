/*
 * Works out tick spacing and labels for a category axis. getSnapperInfoInternal turns the visible
 * range into an interval, a minor count and the first and last interval indices. getLabel maps an
 * interval step to a category item. renderMinorLines draws one minor line per group at each minor
 * step when the axis is not in MODE0.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;

public class CategoryAxisRenderer extends AxisRendererBase
{
	/** 
	 * Initializes a new instance of the CategoryAxisRenderer class.
	 
	 * @param labelManager 
	 */
	public CategoryAxisRenderer(AxisLabelManager labelManager)
	{
		super(labelManager);
	}

	public void getSnapperInfoInternal(AxisRenderingParametersBase renderingParams, ByRefParam<Double> interval, ByRefParam<Integer> minorCount, ByRefParam<Integer> firstInterval, ByRefParam<Integer> lastInterval)
	{
		CategoryAxisRenderingParameters catParams = Caster.dynamicCast(renderingParams, CategoryAxisRenderingParameters.class);

		// Default to MODE0.
		CategoryMode mode = CategoryMode.MODE0;

		if (catParams != null)
		{
			mode = catParams.getCategoryMode();
		}
		LinearCategorySnapper calc = new LinearCategorySnapper(renderingParams.getCurrentRangeInfo().getVisibleMinimum(), renderingParams.getCurrentRangeInfo().getVisibleMaximum(), renderingParams.getCurrentRangeInfo().getResolution(), renderingParams.getInterval(), mode);

		interval.value = calc.getInterval();
		// An override of -1 means none, so the snapper's interval stands; the minor count below
		// follows the same rule.
		if (renderingParams.getCurrentRangeInfo().getIntervalOverride() != -1)
		{
			interval.value = renderingParams.getCurrentRangeInfo().getIntervalOverride();
		}

		// Interval indices are counted from the actual minimum. With visible 10 to 30, actual
		// minimum 0 and interval 5, first is floor(10 / 5) = 2 and last is ceil(30 / 5) = 6.
		double firstTmp = Math.floor((renderingParams.getCurrentRangeInfo().getVisibleMinimum() - renderingParams.getActualMinimumValue()) / interval.value.doubleValue());
		double lastTmp = Math.ceil((renderingParams.getCurrentRangeInfo().getVisibleMaximum() - renderingParams.getActualMinimumValue()) / interval.value.doubleValue());

		firstInterval.value = (int)firstTmp;
		lastInterval.value = (int)lastTmp;

		minorCount.value = (int)calc.getMinorCount();

		if (renderingParams.getCurrentRangeInfo().getMinorCountOverride() != -1)
		{
			minorCount.value = renderingParams.getCurrentRangeInfo().getMinorCountOverride();
		}
	}


	@Override
	protected Object getLabel(AxisRenderingParametersBase renderingParams, double val, int index, double interval)
	{
		CategoryAxisRenderingParameters catParams = Caster.dynamicCast(renderingParams, CategoryAxisRenderingParameters.class);

		if (catParams == null)
		{
			return null;
		}


		// Stays -1 when a fractional step misses a whole category; that fails the range check
		// below, so null is returned.
		int pointIndex = -1;

		// if the interval is integer based we can just get the point
		if (interval >= 1.0)
		{
			// With interval 2.5 the step is floored to 2, so index 3 maps to item 6.
			pointIndex = index * (int)Math.floor(interval);
		}
			// for fractional intervals only steps that land on a whole category get a label
		else if ((index * interval * 2) % 2 == 0)
		{
			// With interval 0.5, index 4 gives 4 % 2 = 0 and maps to item 2, while index 3 gives 3
			// % 2 = 1 and leaves pointIndex at -1.
			pointIndex = (int)Math.floor(index * interval);
		}

		Object unscaledNum = null;

		// Out-of-range indices get no label unless wrap-around is on, and a count of 0 always
		// gives null.
		boolean labelIndexInRange = ((catParams.getCount() > 0) && (pointIndex < catParams.getCount()) && (pointIndex >= 0));

		if (labelIndexInRange || (catParams.getWrapAround() && pointIndex >= 0 && catParams.getCount() > 0))
		{
			// With wrap around on, bring the index back into the range of available items
			while (pointIndex >= catParams.getCount() && catParams.getWrapAround())
			{
				// With a count of 5, index 12 becomes 7 and then 2.
				pointIndex -= catParams.getCount();
			}

			// get the custom labeled category object
			unscaledNum = getGetLabelForItem().invoke(pointIndex);
		}

		return unscaledNum;

	}

	private void renderMinorLines(AxisRenderingParametersBase renderingParams, double minorInterval, int minorTicks, double majorInterval, int index, double nextInterval)
	{
		CategoryAxisRenderingParameters catParams = Caster.dynamicCast(renderingParams, CategoryAxisRenderingParameters.class);
		
		// MODE0 draws no minor lines here. Other modes place one line per group at each minor
		// step, shifted by that group's centre and mirrored when the axis is inverted. With
		// minorInterval 3 and index 2, the values scaled are 6, 7 and 8.
		if (catParams.getCategoryMode() != CategoryMode.MODE0)
		{
			// Nothing to draw without groups
			if (catParams.getMode2GroupCount() == 0)
			    return;
	
			for (int i = 0; i < (int)minorInterval; i++)
			{
				for (int j = 0; j < catParams.getMode2GroupCount(); j++)
				{
					double groupOffset = getGetGroupCenter().invoke(j, renderingParams.getWindowRect(), renderingParams.getViewportRect());
	
					if (catParams.getIsInverted())
					{
						groupOffset = - groupOffset;
					}
	
					double linePosition = getScaling().invoke(renderingParams, i + index * minorInterval) + groupOffset;
	
					// The minor rendering info is set only for each line call and reset to null
					// right after it.
					renderingParams.setCurrentRenderingInfo(renderingParams.getMinorRenderingInfo());
					
					getLine().invoke(renderingParams, renderingParams.getMinor(), linePosition);
	
					renderingParams.setCurrentRenderingInfo(null);
				}
			}
		}
	}

}
