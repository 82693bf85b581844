/*
 * Shared base for trend line managers on category axes; its static selectManager picks the manager
 * that suits the x axis. A sorting axis always gets a freshly built SortingTrendLineManager, wired
 * with callbacks that map item indexes to axis values through the sorted order and turn scaled
 * positions back into axis values. Any other axis keeps an existing CategoryTrendLineManager or
 * gets a new one. A replaced manager is detached and a new one is attached to the canvas, so
 * callers must keep the returned manager in place of the one passed in.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.Canvas;

public abstract class CategoryTrendLineManagerBase extends TrendLineManagerBase__1<Double> implements IPreparesCategoryTrendline
{
	public CategoryTrendLineManagerBase()
	{
		// Trend columns hold Double values.
		super(new TypeInfo(Double.class));
	}




	public static CategoryTrendLineManagerBase selectManager(final CategoryTrendLineManagerBase trendLineManager, final CategoryAxisBaseImplementation xAxis, final Canvas rootCanvas, final SeriesImplementation series)
	{
		// The callbacks below rewrite these fields on every call, so nothing but the captured axis
		// carries over between calls.
		class SelectManagerClosure
		{
			public CategoryAxisBaseImplementation xAxis;
			public ISortingAxis axis;
			public int sortedIndex;
			public ScalerParams xParams;				
		}
		SelectManagerClosure closure = new SelectManagerClosure();

		closure.xAxis = xAxis;
		CategoryTrendLineManagerBase newManager = null;

		// make a manager suitable for the axis type - sorted or simply indexed
		if (closure.xAxis != null && Caster.dynamicCast(closure.xAxis, ISortingAxis.class) != null)
		{
			if (trendLineManager != null)
			{
				trendLineManager.detach();
			}
			newManager = new SortingTrendLineManager((Func__2<Integer, Double>)new Func__2<Integer, Double>()
			{
				@Override 
				public Double invoke(Integer x)
				{
					closure.sortedIndex = x;
					closure.axis = Caster.dynamicCast(closure.xAxis, ISortingAxis.class);
					if (closure.axis != null)
					{
						// Clamps x to the last sorted position, then maps it through the sorted
						// order: with sorted indices 2, 0, 1 an x of 5 becomes position 2 and then
						// item 1.
						closure.sortedIndex = Integer.valueOf(Math.min(x, closure.axis.getSortedIndices().getCount()-1));
						closure.sortedIndex = closure.axis.getSortedIndices().inner[closure.sortedIndex];
					}

					return closure.axis.getUnscaledValueAt(closure.sortedIndex);
				}
			}, 
			new Func__4<Double, Rect, Rect, Double>()
			{
				@Override 
				public Double invoke(Double x, Rect viewport, Rect window)
				{
					// Turns a scaled position back into an axis value for the given window and
					// viewport, following the axis inversion.
					closure.xParams = new ScalerParams(window, viewport, closure.xAxis.getIsInverted());
					return closure.xAxis.getUnscaledValue(x, closure.xParams);
				}
			});
			newManager.attachPolyLine(rootCanvas, series);
		}
		else
		{
			if (Caster.dynamicCast(trendLineManager, CategoryTrendLineManager.class) == null)
			{
				// if previous manager is not a CategoryTrendLineManager
				if (trendLineManager != null)
				{
					// detach the previous manager
					trendLineManager.detach();
				}

				newManager = new CategoryTrendLineManager();
				newManager.attachPolyLine(rootCanvas, series);
			}
			else
			{
				// A manager of the right type is reused as is, with no detach or reattach.
				newManager = trendLineManager;
			}
		}
		return newManager;
	}

	@Override 
	public abstract void prepareLine(List__1<Point> flattenedPoints, TrendLineType trendLineType, IList__1<Double> valueColumn, int period, Func__2<Double, Double> getScaledXValue, Func__2<Double, Double> getScaledYValue, TrendResolutionParams trendResolutionParams);


}
