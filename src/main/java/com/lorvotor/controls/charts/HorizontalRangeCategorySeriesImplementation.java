/*
 * Base for range category series whose X axis is a category axis and whose Y axis is a numeric
 * axis, both held as dependency properties. A change to either axis is raised as a property change
 * by name, and propertyUpdatedOverride reacts by moving axis registration, recalculating buckets
 * and re-rendering. Hit-testing and value lookups turn a point into a fractional item index
 * through getExactUnsortedItemIndex, then hand that lookup, the X axis, a frame offset and the
 * high column, the low column or both to inherited helpers. Every lookup reads the X axis for
 * index and offset math and the Y axis only for positions and range updates.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
 * Represents the base class for horizontal range category series types.
 */
public abstract class
HorizontalRangeCategorySeriesImplementation
		extends
		RangeCategorySeriesImplementation
{

	// region XAxis

	/**
	 * Name of the XAxis dependency property.
	 */
	public static final String XAxisPropertyName = "XAxis";

	/**
	 * Registered with a null default, so a new series has no X axis until one is set. The callback
	 * forwards the old and new values under XAxisPropertyName, the same name
	 * propertyUpdatedOverride switches on.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, CategoryAxisBaseImplementation.class, HorizontalRangeCategorySeriesImplementation.class, new PropertyMetadata(null,
			new PropertyChangedCallback()
			{
				@Override
				public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
				{
					Caster.dynamicCast(d, HorizontalRangeCategorySeriesImplementation.class).raisePropertyChanged(XAxisPropertyName, e.getOldValue(), e.getNewValue());
				}

			}));

	/**
	 * Sets the value of XAxis
	 */
	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
		// Returns the argument it was given, not a value read back from the property.
		this.setValue(xAxisProperty, value);
		return value;
	}

	/**
	 * Gets the value of XAxis
	 */
	public CategoryAxisBaseImplementation getXAxis()
	{
		// Yields null while no axis has been set, because the metadata default is null.
		return (CategoryAxisBaseImplementation) this.getValue(xAxisProperty);
	}

	// endregion


	// region YAxis

	/**
	 * Name of the YAxis dependency property.
	 */
	public static final String YAxisPropertyName = "YAxis";

	/**
	 * Mirrors the X axis registration, but typed to NumericYAxisImplementation and raised under
	 * YAxisPropertyName.
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, NumericYAxisImplementation.class, HorizontalRangeCategorySeriesImplementation.class, new PropertyMetadata(null,
			new PropertyChangedCallback()
			{
				@Override
				public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
				{
					Caster.dynamicCast(d, HorizontalRangeCategorySeriesImplementation.class).raisePropertyChanged(YAxisPropertyName, e.getOldValue(), e.getNewValue());
				}

			}));

	/**
	 * Sets the value of YAxis
	 */
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		this.setValue(yAxisProperty, value);
		return value;
	}

	/**
	 * Gets the value of YAxis
	 */
	public NumericYAxisImplementation getYAxis()
	{
		return (NumericYAxisImplementation) this.getValue(yAxisProperty);
	}

	// endregion


	@Override
	public AxisImplementation fetchXAxis()
	{
		// Exposes the category X axis to base-class code that only knows AxisImplementation.
		return getXAxis();
	}

	@Override
	public AxisImplementation fetchYAxis()
	{
		// Exposes the numeric Y axis to base-class code in the same untyped form.
		return getYAxis();
	}

	@Override
	public boolean getIsRange()
	{
		// Fixed at true for every subclass, marking each as a range series with high and low
		// values.
		return true;
	}

	@Override
	public double getOffsetValue()
	{
		// The offset is computed from the view's window rect and viewport, whereas the
		// getSeries*Value methods use the series viewer's actual window rect.
		return getRangeFramePreparer().getOffset(getXAxis(), getView().getWindowRect(), getView().getViewport());
	}

	@Override
	public double getCategoryWidth()
	{
		// Category size is taken for the view's current window rect and viewport, so it changes
		// with zoom.
		return getXAxis().getCategorySize(getView().getWindowRect(), getView().getViewport());
	}

	@Override
	public int getNextOrExactIndex(Point world, boolean includeInvalids)
	{
		// Wrapping both high and low columns in one RangeValueList lets the index search consider
		// both columns of a point, not just one.
		return getNextOrExactIndexHelper(world, includeInvalids, getXAxis(), new Func__2<Point, Double>()
		{
			@Override
			public Double invoke(Point world)
			{
				return getExactUnsortedItemIndex(world);
			}
		}, new RangeValueList(getHighColumn(), getLowColumn()));
	}

	@Override
	public int getPreviousOrExactIndex(Point world, boolean includeInvalids)
	{
		return getPreviousOrExactIndexHelper(world, includeInvalids, getXAxis(), new Func__2<Point, Double>()
		{
			@Override
			public Double invoke(Point world)
			{
				return getExactUnsortedItemIndex(world);
			}
		}, new RangeValueList(getHighColumn(), getLowColumn()));
	}

	@Override
	protected double getDistanceToIndex(Point world, int index, AxisImplementation axis, ScalerParams scaler, double offset)
	{
		double result;

		// Positive infinity means this series is never nearer than any finite distance when no
		// axis is supplied.
		if (axis == null)
		{
			result = Double.POSITIVE_INFINITY;
		}
		else
		{
			// The item count comes from the X axis cache rather than from the axis parameter.
			int count = getXAxis().cachedItemsCount;
			result = getDistanceToIndexHelper(world, index, getXAxis(), scaler, offset, count, new Func__2<Point, Double>()
			{
				@Override
				public Double invoke(Point world)
				{
					return getExactUnsortedItemIndex(world);
				}
			});
		}
		return result;
	}

	@Override
	public double getSeriesValue(Point pixel, boolean useTransitionInValues, boolean skipUnknownValues)
	{
		double result;
		// NaN is reported when the series is not attached to a viewer, since there is no window
		// rect to scale against.
		if (getSeriesViewer() == null)
		{
			result = Double.NaN;
		}
		else
		{
			// The scaler uses the viewer's actual window rect, the view viewport and the X axis
			// inversion flag, so an inverted axis maps pixels to indices in reverse.
			ScalerParams xScaler = new ScalerParams(this.getSeriesViewer().getActualWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
			double offset = getRangeFramePreparer().getOffset(getXAxis(), this.getSeriesViewer().getActualWindowRect(), getView().getViewport());

			// Both columns are passed through RangeValueList, so the returned value draws on high
			// and low together.
			result = getSeriesValueHelper(new RangeValueList(getHighColumn(), getLowColumn()), pixel, getXAxis(), xScaler, offset, new Func__2<Point, Double>()
			{
				@Override
				public Double invoke(Point p)
				{
					return getExactUnsortedItemIndex(p);
				}
			}, useTransitionInValues, skipUnknownValues);
		}
		return result;
	}

	@Override
	public double getSeriesLowValue(Point pixel, boolean useTransitionInValues, boolean skipUnknownValues)
	{
		double result;
		if (getSeriesViewer() == null)
		{
			result = Double.NaN;
		}
		else
		{
			ScalerParams xScaler = new ScalerParams(this.getSeriesViewer().getActualWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
			double offset = getRangeFramePreparer().getOffset(getXAxis(), this.getSeriesViewer().getActualWindowRect(), getView().getViewport());

			// Same steps as getSeriesValue, but only the low column is searched.
			result = getSeriesValueHelper(getLowColumn(), pixel, getXAxis(), xScaler, offset, new Func__2<Point, Double>()
			{
				@Override
				public Double invoke(Point p)
				{
					return getExactUnsortedItemIndex(p);
				}
			}, useTransitionInValues, skipUnknownValues);
		}
		return result;
	}

	@Override
	public double getSeriesHighValue(Point pixel, boolean useTransitionInValues, boolean skipUnknownValues)
	{
		double result;
		if (getSeriesViewer() == null)
		{
			result = Double.NaN;
		}
		else
		{
			ScalerParams xScaler = new ScalerParams(this.getSeriesViewer().getActualWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
			double offset = getRangeFramePreparer().getOffset(getXAxis(), this.getSeriesViewer().getActualWindowRect(), getView().getViewport());

			// Same steps as getSeriesValue, but only the high column is searched.
			result = getSeriesValueHelper(getHighColumn(), pixel, getXAxis(), xScaler, offset, new Func__2<Point, Double>()
			{
				@Override
				public Double invoke(Point p)
				{
					return getExactUnsortedItemIndex(p);
				}
			}, useTransitionInValues, skipUnknownValues);
		}
		return result;
	}

	@Override
	public Point getSeriesHighValuePosition(Point pixel, boolean useTransitionInValues, boolean skipUnknownValues)
	{
		// Supplies the helper with the offset, the Y and X axes, getSeriesHighValue as the value
		// source, and previous/next index finders limited to the high column, so neighbor search
		// never lands on low values.
		return getSeriesValuePositionHelper(pixel, useTransitionInValues, skipUnknownValues, getRangeFramePreparer().getOffset(getXAxis(), getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), new Func__4<Point, Boolean, Boolean, Double>()
		{
			@Override
			public Double invoke(Point p, Boolean b1, Boolean b2)
			{
				return getSeriesHighValue(p, b1, b2);
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			@Override
			public Integer invoke(Point w, Boolean b)
			{
				return getPreviousOrExactIndexHelper(w, b, getXAxis(), new Func__2<Point, Double>()
				{
					@Override
					public Double invoke(Point p)
					{
						return getExactUnsortedItemIndex(p);
					}
				} , getHighColumn());
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			@Override
			public Integer invoke(Point w, Boolean b)
			{
				return getNextOrExactIndexHelper(w, b, getXAxis(), new Func__2<Point, Double>()
				{
					@Override
					public Double invoke(Point p)
					{
						return getExactUnsortedItemIndex(p);
					}
				} , getHighColumn());
			}
		});
	}

	@Override
	public Point getSeriesLowValuePosition(Point pixel, boolean useTransitionInValues, boolean skipUnknownValues)
	{
		// Low counterpart of getSeriesHighValuePosition: the value source and both index finders
		// use only the low column.
		return getSeriesValuePositionHelper(pixel, useTransitionInValues, skipUnknownValues, getRangeFramePreparer().getOffset(getXAxis(), getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), new Func__4<Point, Boolean, Boolean, Double>()
		{
			@Override
			public Double invoke(Point p, Boolean b1, Boolean b2)
			{
				return getSeriesLowValue(p, b1, b2);
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			@Override
			public Integer invoke(Point w, Boolean b)
			{
				return getPreviousOrExactIndexHelper(w, b, getXAxis(), new Func__2<Point, Double>()
				{
					@Override
					public Double invoke(Point p)
					{
						return getExactUnsortedItemIndex(p);
					}
				} , getLowColumn());
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			@Override
			public Integer invoke(Point w, Boolean b)
			{
				return getNextOrExactIndexHelper(w, b, getXAxis(), new Func__2<Point, Double>()
				{
					@Override
					public Double invoke(Point p)
					{
						return getExactUnsortedItemIndex(p);
					}
				} , getLowColumn());
			}
		});
	}

	@Override
	public Point getSeriesValuePosition(Point pixel, boolean useTransitionInValues, boolean skipUnknownValues)
	{


		// Passes null for all three callbacks, unlike the high and low variants, which leaves
		// value and neighbor lookup to the helper's handling of null.
		return getSeriesValuePositionHelper(pixel, useTransitionInValues, skipUnknownValues, getRangeFramePreparer().getOffset(getXAxis(), getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), null, null, null);
	}

	@Override
	public boolean updateNumericAxisRange()
	{
		// The null check short-circuits, so with no Y axis this returns false and updateRange is
		// not called.
		return getYAxis() != null && getYAxis().updateRange();
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// Base handling runs first, before any axis-specific work below.
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// Returning here matters because a Java switch on a null String throws
		// NullPointerException.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{

			case XAxisPropertyName:
				// The old axis is deregistered before the new one is registered, so the series is
				// tied to at most the current axis.
				deregisterForAxis(Caster.dynamicCast(oldValue, AxisImplementation.class));
				registerForAxis(Caster.dynamicCast(newValue, AxisImplementation.class));
				// Buckets are recalculated at the current resolution before rendering, so the
				// render uses the new axis's categories.
				getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
				renderSeries(false);
				// Thumbnail listeners are notified only after the series has re-rendered with the
				// new axis.
				this.notifyThumbnailAppearanceChanged();
				break;
			case YAxisPropertyName:
				deregisterForAxis(Caster.dynamicCast(oldValue, AxisImplementation.class));
				registerForAxis(Caster.dynamicCast(newValue, AxisImplementation.class));
				getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
				// Only a Y axis change refreshes the numeric range, and it does so before
				// rendering so the new range is drawn.
				updateNumericAxisRange();
				renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;

		}
	}
}
