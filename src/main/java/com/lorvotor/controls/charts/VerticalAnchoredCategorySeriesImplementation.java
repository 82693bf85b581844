package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Represents a chart series that anchors at a CategoryYAxis.
 */
public abstract class VerticalAnchoredCategorySeriesImplementation extends AnchoredCategorySeriesImplementation {
	
	/**
	 * Name of the XAxis dependency property.
	 */
	public static final String XAxisPropertyName = "XAxis";

	/**
	 * Name of the YAxis dependency property.
	 */
	public static final String YAxisPropertyName = "YAxis";

	/**
	 * Gets and sets the NumericXAxis where the series will be plotted.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, NumericXAxisImplementation.class, VerticalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// The change is forwarded under XAxisPropertyName, the same constant that
		// propertyUpdatedOverride matches on.
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			(Caster.<VerticalAnchoredCategorySeriesImplementation>dynamicCast(sender, VerticalAnchoredCategorySeriesImplementation.class)).raisePropertyChanged(XAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		setValue(xAxisProperty, value);
		return value;
	}
	public NumericXAxisImplementation getXAxis()
	{
		return (NumericXAxisImplementation)getValue(xAxisProperty);
	}

	/**
	 * Gets and sets the CategoryYAxis along which the category items of the series are plotted
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, CategoryYAxisImplementation.class, VerticalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// The change is forwarded under YAxisPropertyName, the same constant that
		// propertyUpdatedOverride matches on.
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			(Caster.<VerticalAnchoredCategorySeriesImplementation>dynamicCast(sender, VerticalAnchoredCategorySeriesImplementation.class)).raisePropertyChanged(YAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public CategoryYAxisImplementation setYAxis(CategoryYAxisImplementation value)
	{
		setValue(yAxisProperty, value);
		return value;
	}
	public CategoryYAxisImplementation getYAxis()
	{
		return (CategoryYAxisImplementation)getValue(yAxisProperty);
	}

	/**
	 * Gets a value indicating whether the series is rendered horizontally or vertically.  If true the series is vertical.
	 */
	public boolean getIsVertical()
	{
		// This series type is always vertical, because categories run along the Y axis.
		return true;
	}

	/**
	 * Gets the axis which the series is anchored to.
	 */
	protected CategoryAxisBaseImplementation getCategoryAxis()
	{
		// The category axis of this series is always its Y axis.
		return getYAxis();
	}

	/**
	 * Gets the offset of the series along the category axis.
	 */
	public double getOffsetValue()
	{		
		return this.getFramePreparer().getOffset(this.getYAxis(), this.getView().getWindowRect(), this.getView().getViewport());
	}

	/**
	 * Gets the width of a category for this series.
	 */
	public double getCategoryWidth()
	{		
		return this.getYAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	/**
	 * Gets the index of an item near a point
	 * world = The world point to get the index of the item near.
	 * skipUnknowns = Whether to skip unknown values.
	 * Returns A non-fractional index.
	 */
	public int getNextOrExactIndex(Point world, boolean skipUnknowns)
	{
		// The helper gets a mapping from a world point to an index in unsorted data order.
		return getNextOrExactIndexHelper(world, skipUnknowns, this.getYAxis(), new Func__2<Point, Double>() {

			public Double invoke(Point w) {
				return VerticalAnchoredCategorySeriesImplementation.this.getExactUnsortedItemIndex(w);
			}
		}, this.getValueColumn());
	}

	/**
	 * Gets the index of the item prior to a point
	 * world = The real-world point.
	 * skipUnknowns = Whether to skip unknown values.
	 * Returns A non-fractional index.
	 */
	public int getPreviousOrExactIndex(Point world, boolean skipUnknowns)
	{
		return getPreviousOrExactIndexHelper(world, skipUnknowns, this.getYAxis(), new Func__2<Point, Double>() {

			public Double invoke(Point w) {
				return VerticalAnchoredCategorySeriesImplementation.this.getExactUnsortedItemIndex(w);
			}
		}, this.getValueColumn());
	}

	/**
	 * Gets the distance to a point along the index axis.
	 */
	protected double getDistanceToIndex(Point world, int index, AxisImplementation axis, ScalerParams p, double offset)
	{
		// With no value column, the distance is positive infinity, so this series never counts as
		// nearest. The passed axis is ignored and the Y axis is always used.
		return this.getValueColumn() == null ? Double.POSITIVE_INFINITY : this.getDistanceToIndexHelper(world, index, this.getYAxis(), p, offset, this.getValueColumn().getCount(), new Func__2<Point, Double>() {

			public Double invoke(Point w) {
				return VerticalAnchoredCategorySeriesImplementation.this.getExactUnsortedItemIndex(w);
			}
		});
	}

	/**
	 * Gets the value of the series at a given point.
	 * world = The real-world point to get the value for.
	 * useInterpolation = Whether to perform interpolation or not.
	 * skipUnknowns = Whether to skip unknown values.
	 * Returns The value at the point.
	 */
	public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Without a series viewer there is no actual window rect, so NaN is returned.
		if (this.getSeriesViewer() == null)
		{
			return Double.NaN;
		}
		ScalerParams yParams = new ScalerParams(this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport(), this.getYAxis().getIsInverted());
		// This uses the viewer's actual window rect, while getOffsetValue and
		// getSeriesValuePosition use the view's window rect.
		double offset = this.getFramePreparer().getOffset(this.getYAxis(), this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport());

		return this.getSeriesValueHelper(this.getValueColumn(), world, this.getYAxis(), yParams, offset, new Func__2<Point, Double>() {

			public Double invoke(Point w) {
				return VerticalAnchoredCategorySeriesImplementation.this.getExactUnsortedItemIndex(w);
			}
		}, useInterpolation, skipUnknowns);
	}

	/**
	 * Gets the point from the series at a given point.
	 * world =  The real-world point to get the value for.
	 * useInterpolation =  Whether to perform interpolation or not.
	 * skipUnknowns =  Whether to skip unknown values.
	 * Returns The point.
	 */
	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, getFramePreparer().getOffset(getYAxis(), getView().getWindowRect(), getView().getViewport()), this.getXAxis(), this.getYAxis(), null, null, null);
	}

	/**
	 * Allows returning the xAxis.
	 */
	public AxisImplementation fetchXAxis()
	{
		return this.getXAxis();
	}

	/**
	 * Allows returning the yAxis.
	 */
	public AxisImplementation fetchYAxis()
	{
		return this.getYAxis();
	}

	/**
	 * Allows setting the XAxis.	 
	 */
	public void setXAxis(AxisImplementation xAxis)
	{		
		// This overload lets callers holding only the base axis type assign the X axis through the
		// typed setter.
		this.setXAxis(Caster.<NumericXAxisImplementation>dynamicCast(xAxis, NumericXAxisImplementation.class));		
	}

	/**
	 * Allows setting the YAxis.
	 */
	public void setYAxis(AxisImplementation yAxis)
	{		
		this.setYAxis(Caster.<CategoryYAxisImplementation>dynamicCast(yAxis, CategoryYAxisImplementation.class));
	}

	/**
	 * Causes the numeric axis to update its range.
	 * Returns If an update was actually performed.
	 */
	public boolean updateNumericAxisRange()
	{
		// This short-circuits to false when no X axis is set, without calling updateRange.
		return this.getXAxis() != null && this.getXAxis().updateRange();
	}

	/**
	 * Gets the items of the relevant categories.
	 * orderedStartIndex =  The starting index in the sorted list.
	 * orderedEndIndex =  The ending index in the sorted list.
	 * Returns A list of the item or null if none.
	 */
	public Object[] getCategoryItems(int orderedStartIndex, int orderedEndIndex)
	{		
		return getCategoryItemsHelper(orderedStartIndex, orderedEndIndex, this.getYAxis());
	}

	/**
	 * Gets the index of an item near a point as a double, in the correct data order.  This
	 * is the TRUE index into the sorted array.
	 */
	public double getExactItemIndex(Point world)
	{
		Rect actualWindowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() :Rect.getEmpty();
		Rect viewportRect = this.getView().getViewport();

		// This stays -1 when there is no Y axis or either rect is empty, and callers treat that as
		// "no item".
		double rowIndex = -1;

		if (this.getYAxis() != null && !actualWindowRect.getIsEmpty() && !viewportRect.getIsEmpty())
		{
			double top = this.getYAxis().getUnscaledValue(viewportRect._top, actualWindowRect, viewportRect, this.getYAxis().getCategoryMode());
			double bottom = this.getYAxis().getUnscaledValue(viewportRect._bottom, actualWindowRect, viewportRect, this.getYAxis().getCategoryMode());
			// The world y is taken as a fraction of the window height, then interpolated between
			// the unscaled values at the viewport top and bottom. For example, top 0, bottom 10
			// and a point halfway down give 5.
			double y = (world.getY() - actualWindowRect._top) / actualWindowRect._height;
			rowIndex = top + (bottom - top) * y;
			// Outside MODE0, 0.5 is subtracted so that a point at a category's centre maps to a
			// whole index. The example above then gives 4.5.
			if (this.getYAxis().getCategoryMode() != CategoryMode.MODE0)
			{
				rowIndex -= 0.5;
			}
		}

		return rowIndex;
	}

	/**
	 * Gets the index of an item near a point as a double in the unsorted data order.
	 */
	public double getExactUnsortedItemIndex(Point world)
	{
		return getExactUnsortedItemIndexHelper(world, this.fetchYAxis());
	}

	/**
	 * Gets the index of an item near a point, in the correct data order.  This is the
	 * TRUE index into the sorted array.
	 */
	public int getItemIndex(Point world)
	{
		// Math.round rounds halves upward, so 4.5 becomes 5, and -1 from an empty result stays -1.
		return (int)Math.round(this.getExactItemIndex(world));
	}

	/**
	 * Gets the item near a point irrespective of the visibility of the series.
	 */	
	public Object getItem(Point world)
	{
		int index = this.getItemIndex(world);
		// Both bounds are checked because the rounded index can be -1 or fall past the end of the
		// items source. Either case yields null.
		return index >= 0 && this.getFastItemsSource() != null && index < this.getFastItemsSource().getCount() ? this.getFastItemsSource().getItem(index) : null;
	}

	/**
	 * Method that is called from 'processPropertyUpdated()' that can be overridden by deriving series classes, and provides an opportunity for those deriving series classes to perform additional custom processing if they have provided additional dependency properties and want to perform some action when those properties are updated.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// A switch on a null String throws NullPointerException, so null names must return first.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case XAxisPropertyName :
				// This compares references, so it reacts only when a different axis instance is
				// assigned.
				if (oldValue != newValue)
				{
					// The old axis is deregistered before the new one is registered. Buckets are
					// recalculated before rendering so that the render uses the new axis.
					this.deregisterForAxis(Caster.<AxisImplementation>dynamicCast(oldValue, AxisImplementation.class));
					this.registerForAxis(Caster.<AxisImplementation>dynamicCast(newValue, AxisImplementation.class));
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
					this.notifyThumbnailAppearanceChanged();
				}
				break;
			case YAxisPropertyName :
				if (oldValue != newValue)
				{
					this.deregisterForAxis(Caster.<AxisImplementation>dynamicCast(oldValue, AxisImplementation.class));
					this.registerForAxis(Caster.<AxisImplementation>dynamicCast(newValue, AxisImplementation.class));
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
					// Only a Y axis change also asks the numeric X axis to refresh its range.
					this.updateNumericAxisRange();
					this.renderSeries(false);
					this.notifyThumbnailAppearanceChanged();
				}
				break;

		}
	}
}
