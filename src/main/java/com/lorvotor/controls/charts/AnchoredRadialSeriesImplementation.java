package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

import java.util.Objects;

/**
*  This is the base class for anchored radial series implementations. Anchored
* radial series make use of an {@link IFastItemsSource}.
*/
public abstract class AnchoredRadialSeriesImplementation extends RadialBaseImplementation
{
	// <summary>
	// Name of the "ValueColumn" property
	// </summary>
	public static final String ValueColumnPropertyName = "ValueColumn";

	// <summary>
	// Name of the "ValueMemberPath" property
	// </summary>
	public static final String ValueMemberPathPropertyName = "ValueMemberPath";

	/**
	* Identifies the ValueMemberPath dependency property
	*/
	public static DependencyProperty valueMemberPathProperty = DependencyProperty.register("ValueMemberPath", String.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("ValueMemberPath", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the TrendLineType dependency property
	*/
	public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the TrendLineBrush dependency property
	*/
	public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the ActualTrendLineBrush dependency property
	*/
	public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the TrendLineThickness dependency property
	*/
	public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the TrendLineDashCap dependency property
	*/
	public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the TrendLineDashArray dependency property.
	*/
	public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the TrendLinePeriod dependency property
	*/
	public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
		} 
	}));

	/**
	* Identifies the TrendLineZIndex dependency property
	*/
	public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, AnchoredRadialSeriesImplementation.class, new PropertyMetadata(1, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { 
			Caster.dynamicCast(sender, AnchoredRadialSeriesImplementation.class).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
		} 
	}));

	// <summary>
	// Frame used for rendering alternate views.
	// </summary>
	private RadialFrame _alternateFrame;

	// <summary>
	// A cached value to the SeriesView.
	// </summary>
	private AnchoredRadialSeriesView _anchoredRadialView;

	// <summary>
	// Line rasterizer for this series.
	// </summary>
	private CategoryLineRasterizer _lineRasterizer;

	// <summary>
	// Thumbnail depiction of the series definition.
	// </summary>
	private RadialFrame _thumbnailFrame;

	// <summary>
	// Column containing the values for this series.
	// </summary>
	private IFastItemColumn__1<Double> _valueColumn;

	// <summary>
	// Point used to close polygons.
	// </summary>
	protected Point terminationPoint = new Point(0.0, 0.0);

	/**
	* Creates the SeriesView for this series definition
	*/
	@Override
	protected SeriesView createView()
	{
		return new AnchoredRadialSeriesView(this);
	}

	/**
	* Method called when the series view is created
	* @param view AnchoredRadialSeriesView
	*/
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setAnchoredRadialView((AnchoredRadialSeriesView)view);
	}

	public com.lorvotor.controls.charts.AnchoredRadialSeriesView setAnchoredRadialView(com.lorvotor.controls.charts.AnchoredRadialSeriesView value)
	{
		_anchoredRadialView = value;
		return value;
	}

	public com.lorvotor.controls.charts.AnchoredRadialSeriesView getAnchoredRadialView()
	{
		return _anchoredRadialView;
	}

	/**
	* Creates an instance of the AnchoredRadialSeriesImplementation class.
	*/
	public AnchoredRadialSeriesImplementation()
	{
		setThumbnailFrame(new RadialFrame(3));
		setLineRasterizer(new CategoryLineRasterizer());
	}

	// <summary>
	// Gets and sets line rasterizer for this series.
	// </summary>
	public com.lorvotor.controls.charts.CategoryLineRasterizer setLineRasterizer(com.lorvotor.controls.charts.CategoryLineRasterizer value)
	{
		_lineRasterizer = value;
		return value;
	}

	public com.lorvotor.controls.charts.CategoryLineRasterizer getLineRasterizer()
	{
		return _lineRasterizer;
	}

	/**
	* Returns the previous index for the provided world point.
	*  This may exclude NaNs or return the exact match if exact match exists.
	*/
	@Override
	public int getPreviousOrExactIndex(Point world, boolean skipUnknowns)
	{
		return this.getPreviousOrExactIndexHelper(world, skipUnknowns, this.getAngleAxis(), null, this.getValueColumn());
	}

	/**
	* Returns the next index for the provided world point.
	*  This may exclude NaNs or return the exact match if exact match exists.
	*/
	@Override
	public int getNextOrExactIndex(Point world, boolean skipUnknowns)
	{
		return this.getNextOrExactIndexHelper(world, skipUnknowns, this.getAngleAxis(), null, this.getValueColumn());
	}

	/**
	* Returns distance to a given index point
	*/
	@Override
	protected double getDistanceToIndex(Point world, int index, AxisImplementation axis, ScalerParams p, double offset)
	{
		// With no value column the distance is positive infinity, so that index never wins a
		// nearest comparison.
		return this.getValueColumn() == null ? Double.POSITIVE_INFINITY : this.getDistanceToIndexHelper(world, index, this.getAngleAxis(), p, offset, this.getValueColumn().getCount(), null);
	}

	/**
	* Returns the series value at the given world point
	*/
	@Override
	public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = this.getOffset(this.getAngleAxis(), this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams angleParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getAngleAxis().getIsInverted());
		angleParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		return getSeriesValueHelper(this.getValueColumn(), world, this.getAngleAxis(), angleParams, offset, null, useInterpolation, skipUnknowns);
	}

	/**
	* Returns location of the series value at the given world point. Returns a point with NaN coordinates if either of the axes is not set or the plot area is empty.
	*/
	@Override
	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		Point point;
		// The result is NaN coordinates when either axis or the view is missing, or the window or
		// viewport is empty.
		if (this.getValueAxis() == null || this.getAngleAxis() == null || this.getView() == null || this.getView().getWindowRect().getIsEmpty() || this.getView().getViewport().getIsEmpty())
			point = new Point(Double.NaN, Double.NaN);
		else
		{
			ScalerParams valueParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getValueAxis().getIsInverted());
			valueParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());
			double value = this.getSeriesValue(world, useInterpolation, skipUnknowns);
			value = this.getValueAxis().getScaledValue(value, valueParams);
			double angle = this._axes.getAngleTo(world);
			if (!useInterpolation && this.getAngleAxis() != null)
			{
				int prevItem = this.getPreviousOrExactIndex(world, skipUnknowns);
				int nextItem = this.getNextOrExactIndex(world, skipUnknowns);
				double offset = this.getOffset(this.getAngleAxis(), this.getView().getWindowRect(), this.getView().getViewport());
				ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getAngleAxis().getIsInverted());
				xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
				double distToPrev = this.getDistanceToIndex(world, prevItem, getAngleAxis(), xParams, offset);
				double distToNext = this.getDistanceToIndex(world, nextItem, getAngleAxis(), xParams, offset);
				// When the two neighbours are the same distance away, the next item is chosen.
				if (distToNext <= distToPrev)
					angle = this.getAngleAxis().getScaledValue(nextItem, xParams) + offset;
				else
					angle = this.getAngleAxis().getScaledValue(prevItem, xParams) + offset;
			}
			double xPos = this._axes.getXValue(angle, value, this.getView().getWindowRect(), this.getView().getViewport());
			double yPos = this._axes.getYValue(angle, value, this.getView().getWindowRect(), this.getView().getViewport());
			point = new Point(xPos, yPos);
		}
		return point;
	}

	/**
	* Gets/sets the property name which contains Y values for this series.
	*/
	public String setValueMemberPath(String value)
	{
		setValue(valueMemberPathProperty, value);
		return value;
	}

	public String getValueMemberPath()
	{
		return (String)getValue(valueMemberPathProperty);
	}

	// <summary>
	// Sets the column containing the data values for the series.
	// </summary>
	private IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
	{
		// No change event is raised when the same column is set again.
		if (this._valueColumn != value)
		{
			IFastItemColumn__1<Double> oldValueColumn = this._valueColumn;
			this._valueColumn = value;
			this.raisePropertyChanged("ValueColumn", oldValueColumn, this._valueColumn);
		}
		return value;
	}

	// <summary>
	// Gets the column containing the data values for the series.
	// </summary>
	public IFastItemColumn__1<Double> getValueColumn()
	{
		return _valueColumn;
	}

	/**
	* Get/set the type of moving average trend-line to apply to the series. Default value is NONE.
	*/
	public com.lorvotor.controls.charts.TrendLineType setTrendLineType(com.lorvotor.controls.charts.TrendLineType value)
	{
		setValue(trendLineTypeProperty, value);
		return value;
	}

	public com.lorvotor.controls.charts.TrendLineType getTrendLineType()
	{
		return (TrendLineType)getValue(trendLineTypeProperty);
	}

	/**
	* The brush that will be used to fill the trendline.
	*/
	public com.lorvotor.system.uicore.media.Brush setTrendLineBrush(com.lorvotor.system.uicore.media.Brush value)
	{
		setValue(trendLineBrushProperty, value);
		return value;
	}

	public com.lorvotor.system.uicore.media.Brush getTrendLineBrush()
	{
		return (Brush)getValue(trendLineBrushProperty);
	}

	/**
	* The brush that is used to fill the trendline.
	*/
	public com.lorvotor.system.uicore.media.Brush setActualTrendLineBrush(com.lorvotor.system.uicore.media.Brush value)
	{
		setValue(actualTrendLineBrushProperty, value);
		return value;
	}

	public com.lorvotor.system.uicore.media.Brush getActualTrendLineBrush()
	{
		return (Brush)getValue(actualTrendLineBrushProperty);
	}

	/**
	* Get/set the thickness of the series trendline. Default thickness is 1.5 logical units.
	*/
	public double setTrendLineThickness(double value)
	{
		setValue(trendLineThicknessProperty, value);
		return value;
	}

	public double getTrendLineThickness()
	{
		return (double)getValue(trendLineThicknessProperty);
	}

	/**
	* Controls the shape for the gaps of the dashed trendline as well as the end caps of the line. Default value is FLAT.
	*/
	public com.lorvotor.system.uicore.media.PenLineCap setTrendLineDashCap(com.lorvotor.system.uicore.media.PenLineCap value)
	{
		setValue(trendLineDashCapProperty, value);
		return value;
	}

	public com.lorvotor.system.uicore.media.PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)getValue(trendLineDashCapProperty);
	}

	/**
	* To render a dashed proportion, you can specify the ShapeStroke using array of doubles that represents dashes of the line.
	*/
	public com.lorvotor.system.uicore.media.DoubleCollection setTrendLineDashArray(com.lorvotor.system.uicore.media.DoubleCollection value)
	{
		setValue(trendLineDashArrayProperty, value);
		return value;
	}

	public com.lorvotor.system.uicore.media.DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)getValue(trendLineDashArrayProperty);
	}

	/**
	* The number of samples to include in the window for calculating the moving average. Default value is 7 data points.
	*/
	public int setTrendLinePeriod(int value)
	{
		setValue(trendLinePeriodProperty, value);
		return value;
	}

	public int getTrendLinePeriod()
	{
		return (int)getValue(trendLinePeriodProperty);
	}

	/**
	* Gets or sets the z-index of the trend line.
	*/
	public int setTrendLineZIndex(int value)
	{
		setValue(trendLineZIndexProperty, value);
		return value;
	}

	public int getTrendLineZIndex()
	{
		return (int)getValue(trendLineZIndexProperty);
	}

	/**
	*  Gets the range for the axis based on the range of data in this series.
	* @param axis The axis to get range for.
	*  The range for the axis based on the range of data in this series.
	*/
	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		AxisRange axisRange = null;
		// For the angle axis the range is the item positions, so 12 items give 0..11. For the
		// value axis it is the column's minimum and maximum. Any other axis, a missing column, or
		// an empty column gives null.
		if (axis != null && (axis == getAngleAxis()) && (getValueColumn() != null && getValueColumn().getCount() > 0))
		{
			axisRange = new AxisRange(0d, (double)getValueColumn().getCount() - 1d);
		}
		else if (axis != null && (axis == getValueAxis()) && (getValueColumn() != null) && (getValueColumn().getCount() > 0))
		{
			axisRange = new AxisRange(getValueColumn().getMinimum().doubleValue(), getValueColumn().getMaximum().doubleValue());
		}
		return axisRange;
	}

	/**
	*  This is the method called first when a property is updated.
	* @param sender Object.
	* @param propertyName String.
	* @param oldValue Object.
	* @param newValue Object.
	*/
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// The trend line manager sees every property change first. When it reports the change as
		// its own, the series and thumbnail are refreshed before the switch below.
		if (this.getAnchoredRadialView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}
		NumericAxisBaseImplementation valueAxis = Caster.dynamicCast(this.getValueAxis(), NumericAxisBaseImplementation.class);
		if (propertyName == null)
			return;
		switch (propertyName)
		{
		case "FastItemsSource":
			// The old column is deregistered from the old source before the reference is cleared.
			// Registering on the new source then produces a column for the current
			// ValueMemberPath.
			if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
			{
				Caster.dynamicCast(oldValue, IFastItemsSource.class).deregisterColumn(this.getValueColumn());
				this.setValueColumn(null);
			}
			if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
			{
				this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
				this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
			}
			// Buckets are recomputed and the series redrawn here only when updateRange returns
			// false. A true result skips both.
			if (valueAxis != null && !valueAxis.updateRange())
			{
				this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
			}
			break;
		case "ValueMemberPath":
			// Only with a source present is the old column swapped for one registered under the
			// new path. setValueColumn raises ValueColumn only when the column instance actually
			// changes.
			if (this.getFastItemsSource() != null)
			{
				this.getFastItemsSource().deregisterColumn(this.getValueColumn());
				this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
			}
			break;
		case "ValueColumn":
			if (valueAxis != null && !valueAxis.updateRange())
			{
				this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
			}
			break;
		case "TrendLineBrush":
			this.updateIndexedProperties();
			break;
		case "TrendLineType":
			this.notifyThumbnailAppearanceChanged();
			break;
		}
	}

	/**
	*  This is the method called first when the data source is updated.
	* @param action The kind of change in the data source.
	* @param position
	* @param count
	* @param propertyName
	*/
	@Override
	protected void dataUpdatedOverride(com.lorvotor.FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		// Only structural changes such as reset, insert and remove recompute buckets. They do so
		// before the trend line manager sees the update.
		switch (action)
		{
			case RESET:
			case INSERT:
			case REMOVE:
				this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
				break;
		}
		this.getAnchoredRadialView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
		switch (action)
		{
		case RESET:
			if (this.getValueAxis() != null && !this.getValueAxis().updateRange())
				this.renderSeries(true);
			break;
		case INSERT:
			if (this.getValueAxis() != null && !this.getValueAxis().updateRange())
				this.renderSeries(true);
			break;
		case REMOVE:
			if (this.getValueAxis() != null && !this.getValueAxis().updateRange())
				this.renderSeries(true);
			break;
		case REPLACE:
			// A replace redraws only when a value path is set, there is at least one bucket, and
			// the value axis range did not change.
			if (this.getValueMemberPath() != null && this.getAnchoredRadialView().getBucketCalculator().getBucketSize() > 0 && this.getValueAxis() != null && !this.getValueAxis().updateRange())
				this.renderSeries(true);
			break;
		case CHANGE:
			// A change redraws only when the changed property is the value path. Objects.equals
			// also covers a null path or a null property name.
			if (Objects.equals(propertyName, this.getValueMemberPath()) && this.getValueAxis() != null && !this.getValueAxis().updateRange())
				this.renderSeries(true);
			break;
		}
	}

	/**
	*  Verifies the series can be successfully rendered.
	*  True if the series is valid for rendering.
	* @param viewportRect Rect.
	* @param windowRect Rect.
	* @param view AnchoredRadialSeriesView.
	*/
	@Override
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		boolean isValid = super.validateSeries(viewportRect, windowRect, view);
		AnchoredRadialSeriesView anchoredView = (AnchoredRadialSeriesView)view;
		// Rendering requires items, both axes, a value column, cached angle items, finite actual
		// axis bounds, and a bucket size of at least 1.
		if (this.getFastItemsSource() == null || this.getFastItemsSource().getCount() == 0 || this.getAngleAxis() == null || this.getValueColumn() == null || this.getAngleAxis().cachedItemsCount == 0 || (this.getValueAxis() == null || Double.isInfinite(this.getValueAxis().getActualMinimumValue()) || Double.isInfinite(this.getValueAxis().getActualMaximumValue())) || anchoredView.getBucketCalculator().getBucketSize() < 1)
			isValid = false;
		return isValid;
	}

	/**
	*  Gets the offset for this series.
	*/
	public double getOffsetValue()
	{
		return this.getOffset(this.getAngleAxis(), this.getView().getWindowRect(), this.getView().getViewport());
	}

	/**
	*  Gets the width of each category in the X-Axis without taking into account any division for number of series, stack index, etc.
	*/
	public double getCategoryWidth()
	{
		return this.getAngleAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	// <summary>
	// If true the series will loop.
	// </summary>
	protected boolean getIsClosed()
	{
		// The series is open by default. The wrap-around handling in prepareFrame, repeatExists
		// and terminatePolygon depend on this value.
		return false;
	}

	// <summary>
	// Calculates series offset based on the category mode of the angle axis. For Mode2 this represents the group center for this series' Mode2 index.
	// </summary>
	// <param name="angleAxis">Angle axis.</param>
	// <param name="windowRect">Window rectangle.</param>
	// <param name="viewportRect">Viewport rectangle.</param>
	protected double getOffset(CategoryAngleAxisImplementation angleAxis, Rect windowRect, Rect viewportRect)
	{
		double offset = 0d;
		CategoryMode categoryMode = this.preferredCategoryMode(angleAxis);
		// If the series prefers MODE0 but the angle axis is not in MODE0, the offset falls back to
		// MODE1 so the points line up with the axis' categories.
		if (categoryMode == CategoryMode.MODE0 && angleAxis.getCategoryMode() != CategoryMode.MODE0)
			categoryMode = CategoryMode.MODE1;
		switch (categoryMode)
		{
		case MODE0:
			offset = 0d;
			break;
		case MODE1:
			// This is half a category. With a category size of 0.2 the offset is 0.1, and it
			// becomes -0.1 when the axis is inverted.
			offset = (0.5d * (angleAxis.getCategorySize(windowRect, viewportRect)));
			break;
		case MODE2:
			offset = (angleAxis.getGroupCenter(this.getMode2Index(), windowRect, viewportRect));
			break;
		}
		if (angleAxis.getIsInverted())
			offset = -offset;
		return offset;
	}

	/**
	*  Prepares the frame for visualization.
	* @param frame RadialFrame to prepare.
	* @param view View of the series.
	*/
	@Override
	public void prepareFrame(RadialFrame frame, RadialBaseView view)
	{
		PrepareFrameState state = new PrepareFrameState();
		state.frame = frame;
		state.view = view;
		state.windowRect = state.view.getWindowRect();
		state.viewportRect = state.view.getViewport();
		final CategoryAngleAxisImplementation angleAxis = this.getAngleAxis();
		final NumericRadiusAxisImplementation valueAxis = this.getValueAxis();
		final double minValue = valueAxis.getActualMinimumValue();
		final double maxValue = valueAxis.getActualMaximumValue();
		// The frame may be reused, so buckets, markers and trend points are cleared before it is
		// filled again.
		state.frame.buckets.clear();
		state.frame.markers.clear();
		state.frame.trend.clear();
		boolean markers = this.shouldDisplayMarkers();
		int markerCount = 0;
		AnchoredRadialSeriesView anchoredRadialView = (AnchoredRadialSeriesView)state.view;
		final CollisionAvoider collisionAvoider = new CollisionAvoider();
		state.offset = 0d;
		state.lastBucket = state.view.getBucketCalculator().getLastBucket();
		state.offset = this.getOffset(angleAxis, state.windowRect, state.viewportRect);
		anchoredRadialView.getTrendLineManager().setRadiusExtentScale(getValueAxis().getActualRadiusExtentScale());
		anchoredRadialView.getTrendLineManager().setInnerRadiusExtentScale(getValueAxis().getActualInnerRadiusExtentScale());
		// The projection callbacks read the window and viewport from state when they are called,
		// not when they are created.
		anchoredRadialView.getTrendLineManager().setProjectX(new Func__3<Double, Double, Double>() {
 public Double invoke(Double angle, Double radius) {

          return projectX(angle, radius, state.windowRect, state.viewportRect);
        }

});
		anchoredRadialView.getTrendLineManager().setProjectY(new Func__3<Double, Double, Double>() {
						public Double invoke(Double angle, Double radius)
						{
									return projectY(angle, radius, state.windowRect, state.viewportRect);
				 }

});
		// The trend line is clipped to the viewport and written straight into the frame's trend
		// list.
		Clipper clipper = new Clipper(state.viewportRect, false);
		clipper.setTarget(state.frame.trend);
		TrendResolutionParams resParams = new TrendResolutionParams();
		resParams.setBucketSize(state.view.getBucketCalculator().getBucketSize());
		resParams.setFirstBucket(state.view.getBucketCalculator().getFirstBucket());
		resParams.setLastBucket(state.lastBucket);
		resParams.setOffset(state.offset);
		resParams.setResolution(this.getResolution());
		resParams.setViewport(state.viewportRect);
		resParams.setWindow(state.windowRect);
		// The trend line is prepared from the raw column, converting angles and radii through the
		// axes' scaling. This runs before the bucket loop changes lastBucket.
		anchoredRadialView.getTrendLineManager().prepareLine(state.frame.trend, this.getTrendLineType(), this.getValueColumn(), this.getTrendLinePeriod(), new Func__2<Double, Double>() {
 public Double invoke(Double a) {

          return getAngleAxis().getScaledAngle(a);
        }

}, new Func__2<Double, Double>() {
 public Double invoke(Double r) {

          return getValueAxis().getScaledValue(r.doubleValue());
        }

}, resParams, clipper);
		boolean inNans = true;
		// An open series whose buckets run from 0 to cachedItemsCount has one bucket too many.
		// With 12 items that is buckets 0..12, and bucket 12 wraps to bucket 0, so it is dropped
		// here to avoid drawing the first point twice.
		if (this.repeatExists(state.view))
		{
			state.lastBucket--;
		}
		for (int i = state.view.getBucketCalculator().getFirstBucket(); i <= state.lastBucket; i++)
		{
			int index = i;
			// Bucket indices past the item count wrap back to the start of the circle. With 10
			// items and a bucket size of 2, index 5 gives 2*5 = 10 >= 10, so it becomes 5 - 10/2 =
			// 0, the first bucket again. This is what lets a raised lastBucket reach the leading
			// buckets a second time.
			if (state.view.getBucketCalculator().getBucketSize() * index >= this.getAngleAxis().cachedItemsCount)
				index -= this.getAngleAxis().cachedItemsCount / state.view.getBucketCalculator().getBucketSize();
			float[] bucket = state.view.getBucketCalculator().getBucketizerBucket(index);
			if (!Float.isNaN(bucket[0]))
			{
				bucket[0] = (float)(angleAxis.getScaledAngle((double)bucket[0]) + state.offset);
				// Buckets whose value falls outside the axis' actual range are skipped entirely.
				// They add no bucket and no marker, and they leave inNans and lastBucket
				// unchanged.
				if (bucket[1] < minValue)
					continue;
				if (bucket[1] > maxValue)
					continue;
				bucket[1] = (float)valueAxis.getScaledValue((double)bucket[1]);
				// With a bucket size above 1 the third slot holds a second value that needs the
				// same range check and scaling. With a bucket size of 1 it just mirrors the first
				// value.
				if (state.view.getBucketCalculator().getBucketSize() > 1)
				{
					if (bucket[2] < minValue)
						continue;
					if (bucket[2] > maxValue)
						continue;
					bucket[2] = (float)valueAxis.getScaledValue((double)bucket[2]);
				}
				else
				{
					bucket[2] = bucket[1];
				}
				// For a closed series whose center is in view, each leading bucket whose values
				// are NaN pushes lastBucket out by one, so the loop runs past the end and, through
				// the wrap above, comes back to the start. The first bucket with real values, or
				// an open series, or a hidden center, ends this and clears inNans for the rest of
				// the loop.
				if (!Float.isNaN(bucket[1]) && !Float.isNaN(bucket[2]) || !inNans || !getIsClosed() || !this.centerVisible())
				{
					inNans = false;
				}
				else
					state.lastBucket++;
				state.frame.buckets.add(bucket);

				if (markers)
				{
					// Maps the bucket to a data item and clamps it to the last item. With a bucket
					// size of 3, index 4 and 11 items, min(12, 10) gives item 10.
					int j = Math.min(state.view.getBucketCalculator().getBucketSize() * index, this.getFastItemsSource().getCount() - 1);
					double x = this._axes.getXValue((double)bucket[0], (double)bucket[1], state.windowRect, state.viewportRect);
					double y = this._axes.getYValue((double)bucket[0], (double)bucket[1], state.windowRect, state.viewportRect);
					// This is an 11 by 11 box around the marker position. The collision avoider
					// rejects any box that overlaps one already accepted, so crowded markers are
					// dropped.
					Rect markerRect = new Rect(x - 5d, y - 5d, 11d, 11d);
					if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y) && collisionAvoider.tryAdd(markerRect))
					{
						state.frame.markers.add(new Point(x, y));
						Caster.dynamicCast(state.view.getMarkers().getItem(markerCount).getContent(), DataContext.class).setItem(this.getFastItemsSource().getItem(j));
						markerCount++;
					}
				}
			}
			else if (inNans && getIsClosed() && this.centerVisible())
			{
				state.lastBucket++;
			}
		}
		// Trims the marker collection to the number actually placed in this pass.
		state.view.getMarkers().setCount(markerCount);
	}

	// <summary>
	// Called by trend manager to project X coordinate.
	// </summary>
	private double projectX(double angle, double radius, Rect windowRect, Rect viewportRect)
	{
		return this._axes.getXValue(angle, radius, windowRect, viewportRect);
	}

	// <summary>
	// Called by trend manager to project Y coordinate.
	// </summary>
	private double projectY(double angle, double radius, Rect windowRect, Rect viewportRect)
	{
		return this._axes.getYValue(angle, radius, windowRect, viewportRect);
	}

	// <summary>
	// Whether the bucket range of an open series covers all items plus one, so the last bucket repeats the first.
	// </summary>
	private boolean repeatExists(RadialBaseView view)
	{
		AnchoredRadialSeriesView anchoredView = (AnchoredRadialSeriesView)view;
		// True only for an open series whose bucket range starts at 0 and ends exactly at
		// cachedItemsCount, one past the last item index.
		return !getIsClosed() && anchoredView.getBucketCalculator().getFirstBucket() == 0 && anchoredView.getBucketCalculator().getLastBucket() == getAngleAxis().cachedItemsCount;
	}

	// <summary>
	// Gets a line clipper that clips the line if its too long outside the window rectangle.
	// </summary>
	// <param name="buckets">List of buckets.</param>
	// <param name="endIndex"></param>
	// <param name="view"></param>
	public Clipper getLineClipper(List__1<float[]> buckets, int endIndex, SeriesView view)
	{
		Clipper clipper = null;
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
		// Returns null when endIndex is negative or when either rectangle is empty.
		if (endIndex > -1 && !windowRect.getIsEmpty() && !viewportRect.getIsEmpty())
		{
			double left;
			// The left edge is set only when the first bucket's first coordinate lies more than
			// 2000 beyond the viewport's left side, and it is then placed 10 outside the viewport.
			// For example, a viewport left of 0 and a first value of -2500 give a left edge of
			// -10. Otherwise the left edge is NaN. The right edge below follows the same rule with
			// the last bucket at endIndex.
			if (buckets.inner[0][0] < viewportRect._left - 2000.0)
			{
				left = viewportRect._left - 10d;
			}
			else
				left = Double.NaN;
			// The top and bottom edges are always set 10 outside the viewport.
			double bottom = viewportRect._bottom + 10d;
			double d;
			if (buckets.inner[endIndex][0] > viewportRect._right + 2000.0)
			{
				d = viewportRect._right + 10.0;
			}
			else
				d = Double.NaN;
			double top = viewportRect._top - 10d;
			clipper = new Clipper(left, bottom, d, top, false);
		}
		return clipper;
	}

	// <summary>
	// Closes a polygon
	// </summary>
	// <param name="polygon0"></param>
	// <param name="line0"></param>
	// <param name="polygon1"></param>
	// <param name="line1"></param>
	// <param name="finished"></param>
	public void terminatePolygon(PointCollection polygon0, PointCollection line0, PointCollection polygon1, PointCollection line1, boolean finished)
	{
		// Closing happens only when both polygon0 and line1 already hold points. The termination
		// point goes in first and the first point is repeated after it, so the outline returns to
		// where it began.
		if (polygon0.getCount() > 0 && line1.getCount() > 0)
		{
			if (!finished || this.centerNotVisible())
			{
				polygon0.add(terminationPoint);
				polygon0.add(polygon0.inner[0]);
				line1.add(terminationPoint);
				line1.add(line1.inner[0]);
			}
		}
	}

	private boolean centerVisible()
	{
		return !centerNotVisible();
	}

	private boolean centerNotVisible()
	{
		// The radial plot is centered at (0.5, 0.5) in world coordinates, so the center counts as
		// visible only while the current window contains that point.
		Rect window = this.getView().getWindowRect();
		return !window.containsPoint(new Point(0.5d, 0.5d));
	}

	/**
	*  Clears the rendering of the series.
	* @param wipeClean Whether the markers are cleared too.
	* @param view View of the series.
	*/
	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		AnchoredRadialSeriesView radView = (AnchoredRadialSeriesView)view;
		if (wipeClean)
		{
			radView.getMarkers().clear();
		}
		radView.getTrendLineManager().clearPoints();
	}

	/**
	*  Renders the prepared frame.
	* @param frame RadialFrame to render.
	* @param view
	*/
	@Override
	public void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
		com.lorvotor.controls.charts.AnchoredRadialSeriesView anchoredView = (AnchoredRadialSeriesView)view;
		anchoredView.getTrendLineManager().rasterizeTrendLine(frame.trend);
		CategoryMarkerManager.rasterizeMarkers(this, frame.markers, anchoredView.getMarkers(), this.getUseLightweightMarkers());
		anchoredView.renderMarkers();
		this.applyClipping(viewportRect, windowRect, anchoredView);
	}

	// <summary>
	// apply clipping from viewport
	// </summary>
	// <param name="viewportRect"></param>
	// <param name="windowRect"></param>
	// <param name="view"></param>
	private void applyClipping(Rect viewportRect, Rect windowRect, AnchoredRadialSeriesView view)
	{
		view.applyClipping(viewportRect, windowRect);
	}

	/**
	*  Method which may be overridden to update properties that only take series index into account when they're activated. (most commonly brushes)
	*/
	@Override
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();
		// The trend line brush is updated only once the series has a non-negative index.
		if (this.getIndex() >= 0)
		{
			this.getAnchoredRadialView().updateTrendlineBrush();
		}
	}

	/**
	*  Returned the data item at the position indicated by best guess of the series.
	* @param sender Object.
	* @param point Point.
	*  Data item at the particular point or null.
	*/
	@Override
	public Object item(Object sender, Point point)
	{
		// A hit on the trend line returns no data item.
		return sender == this.getAnchoredRadialView().getTrendLineManager().getTrendPolyline() ? null : super.item(sender, point);
	}

	/**
	*  Tries to scroll the plot area such that the given item is in the view.
	* @param item 
	*  true if method was successfully used for scrolling.
	*/
	@Override
	public boolean scrollIntoView(Object item)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
		int index;
		// Index is -1 when the window or viewport is empty or there is no items source. In that
		// case nothing is scrolled and false is returned.
		if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getFastItemsSource() != null)
		{
			index = this.getFastItemsSource().indexOf(item);
		}
		else
			index = -1;
		boolean scrolled;
		if (this.getAngleAxis() == null || this.getValueColumn() == null || this.getValueAxis() == null)
			scrolled = false;
		else if (index >= 0 && index <= this.getValueColumn().getCount() - 1)
		{
			double scaledAngle = getAngleAxis().getScaledAngle(index);
			double scaledRadius = getValueAxis().getScaledValue(this.getValueColumn().getItem(index).doubleValue());
			if (Double.isNaN(scaledRadius))
			{
				// If the item's value scales to NaN, the radius falls back to the middle of the
				// radial extent. Inner and outer extents of 0.1 and 0.5 give 0.3, so the item's
				// angle can still be targeted.
				scaledRadius = (getValueAxis().getActualInnerRadiusExtentScale() + getValueAxis().getActualRadiusExtentScale()) / 2d;
			}
			// Converts the polar position to world coordinates around the center (0.5, 0.5).
			double cx = 0.5d + Math.cos(scaledAngle) * scaledRadius;
			double cy = 0.5d + Math.sin(scaledAngle) * scaledRadius;
			if (!Double.isNaN(cx))
			{
				// If the item lies within 10% of the window's width from an edge, the window is
				// moved so the item sits 10% in from that edge. For example, with a width of 0.5,
				// a left edge of 0.2 and cx of 0.05, the new left edge is 0.05 + 0.2 - 0.25 = 0.0.
				// The right-hand check sees the already adjusted cx. The vertical checks below
				// follow the same rule with the height.
				if (cx < windowRect._left + 0.1 * windowRect._width)
				{
					cx += 0.4 * windowRect._width;
					windowRect.setX(cx - 0.5 * windowRect._width);
				}
				if (cx > windowRect._right - 0.1 * windowRect._width)
				{
					cx -= 0.4 * windowRect._width;
					windowRect.setX(cx - 0.5 * windowRect._width);
				}
			}
			if (!Double.isNaN(cy))
			{
				if (cy < windowRect._top + 0.1 * windowRect._height)
				{
					cy += 0.4 * windowRect._height;
					windowRect.setY(cy - 0.5 * windowRect._height);
				}
				if (cy > windowRect._bottom - 0.1 * windowRect._height)
				{
					cy -= 0.4 * windowRect._height;
					windowRect.setY(cy - 0.5 * windowRect._height);
				}
			}
			// The adjusted window only reaches the viewer through the sync link.
			if (this.getSyncLink() != null)
				this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
			scrolled = index >= 0;
		}
		else
			scrolled = false;
		return scrolled;
	}

	// <summary>
	// Thumbnail depiction of the series definition.
	// </summary>
	public RadialFrame setThumbnailFrame(RadialFrame value)
	{
		this._thumbnailFrame = value;
		return value;
	}

	public RadialFrame getThumbnailFrame()
	{
		return this._thumbnailFrame;
	}

	// <summary>
	// Renders thumbnail to given surface.
	// </summary>
	// <param name="viewportRect">viewportRect.</param>
	// <param name="surface">Surface to prepare.</param>
	@Override
	public void renderThumbnail(Rect viewportRect, RenderSurface surface)
	{
		super.renderThumbnail(viewportRect, surface);
		// The surface is prepared either way. Only a dirty thumbnail is recalculated.
		if (!this.getThumbnailDirty())
		{
			this.getView().prepSurface(surface);
		}
		else
		{
			this.getView().prepSurface(surface);
			AnchoredRadialSeriesView thumbnailView = Caster.dynamicCast(this.getThumbnailView(), AnchoredRadialSeriesView.class);
			thumbnailView.getBucketCalculator().calculateBuckets(this.getResolution());
			if (!this.clearAndAbortIfInvalid(this.getThumbnailView()))
			{
				// When preparation is skipped, the existing thumbnail frame is rendered as is. The
				// skip flag applies once and is reset after use.
				if (!this.getSkipThumbnailPrepare())
				{
					this.setThumbnailFrame(new RadialFrame(3));
					this.prepareFrame(this.getThumbnailFrame(), thumbnailView);
				}
				this.setSkipThumbnailPrepare(false);
				this.renderFrame(this.getThumbnailFrame(), thumbnailView);
				// The dirty flag is cleared only after a successful render. An invalid series
				// leaves it set.
				this.setThumbnailDirty(false);
			}
		}
	}

	private RadialFrame setAlternateFrame(RadialFrame value)
	{
		_alternateFrame = value;
		return value;
	}

	private RadialFrame getAlternateFrame()
	{
		return _alternateFrame;
	}

	@Override
	public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		super.renderAlternateView(viewportRect, windowRect, surface, viewIdentifier);
		SeriesView view = this.getAlternateViews().getItem(viewIdentifier);
		AnchoredRadialSeriesView radialSeriesView = (AnchoredRadialSeriesView)view;
		radialSeriesView.getBucketCalculator().calculateBuckets(this.getResolution());
		view.prepAltSurface(surface);
		if (!this.clearAndAbortIfInvalid(radialSeriesView))
		{
			// The alternate frame is created on first use, then reused and cleared before each
			// preparation.
			if (this.getAlternateFrame() == null)
			{
				this.setAlternateFrame(new RadialFrame(3));
			}
			this.getAlternateFrame().clearFrame();
			this.prepareFrame(this.getAlternateFrame(), radialSeriesView);
			this.renderFrame(this.getAlternateFrame(), radialSeriesView);
		}
	}

	// <summary>
	// Overridable method for exporting additional visual data.
	// </summary>
	// <param name="svd"></param>
	@Override
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
		super.exportVisualDataOverride(svd);
		// The trend polyline is exported as its own shape with the tag "Trend".
		PolyLineVisualData trendShape = new PolyLineVisualData("trendLine", getAnchoredRadialView().getTrendLineManager().getTrendPolyline());
		trendShape.getTags().add("Trend");
		svd.getShapes().add(trendShape);
	}

	/**
	 * Holds the per-call values of prepareFrame so the projection callbacks can read them.
	 */
	class PrepareFrameState 
	{
		public RadialFrame frame;

		public int lastBucket;

		public double offset;

		public RadialBaseView view;

		public Rect viewportRect;

		public Rect windowRect;
	}

}
