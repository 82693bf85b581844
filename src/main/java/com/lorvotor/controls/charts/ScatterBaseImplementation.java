/*
 * Implements the shared behaviour of scatter-style series. It binds two member paths to double
 * columns of a fast items source, scales each item through a numeric X and Y axis, and builds and
 * draws markers, a trend line and optional error bars. Property and data changes arrive in
 * propertyUpdatedOverride and dataUpdatedOverride, which re-register columns, ask the axes to
 * update their ranges and call renderSeries. A render pass runs prepareFrame, which fills a
 * ScatterFrame with scaled points, winnowed markers, trend line and error bar data, and then
 * renderFrame, which hands that frame to the ScatterBaseView. When animating, three frames rotate
 * so the TransitionProgress handler can interpolate between the previous and the current frame.
 * The axis info cache and the cached window and viewport rects are shared state that a pass fills
 * and that the helpers it calls read.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.ErrorBarCalculatorReference;
import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.HashPool__2;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PenLineCap;

public abstract class ScatterBaseImplementation extends MarkerSeriesImplementation implements ISupportsErrorBars
{
	/**
	 * Each series gets its own ScatterBaseView, and onViewCreated then keeps a typed reference to
	 * it.
	 */
	@Override
	protected SeriesView createView()
	{
		return new ScatterBaseView(this);
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Stored after the base class has handled the view, because propertyUpdatedOverride and
		// the render methods call getScatterView without a null check.
		this.setScatterView((ScatterBaseView)view);
	}

	/**
	 * Typed reference to the main view, used for its trend line manager, its marker manager and
	 * its error bar visuals.
	 */
	private ScatterBaseView _scatterView;
	public ScatterBaseView setScatterView(ScatterBaseView value)
	{
		_scatterView = value;
		return value;
	}

	public ScatterBaseView getScatterView()
	{
		return _scatterView;
	}

	/**
	 * Returns true, which marks this series as a scatter series to anything that asks
	 * getIsScatter.
	 */
	@Override
	public boolean getIsScatter()
	{
		return true;
	}

	/**
	 * Frame last prepared for the main view. renderFrame draws it directly when there is no
	 * animation, and again once a transition reaches its end.
	 */
	public ScatterFrame currentFrame;
	/**
	 * Frame the animation starts from. renderSeriesOverride fills it by swapping frame references,
	 * not by copying frame contents.
	 */
	public ScatterFrame previousFrame;
	/**
	 * Scratch frame that the TransitionProgress handler fills by interpolating between
	 * previousFrame and currentFrame.
	 */
	public ScatterFrame transitionFrame;
	/**
	 * Snapshot of the axes and their inversion flags, set by prepareFrame and renderFrame.
	 * calculateCachedPoints, prepareErrorBars and getMarkerLocations read this snapshot instead of
	 * the live properties.
	 */
	private com.lorvotor.controls.charts.ScatterAxisInfoCache _axisInfoCache;
	public com.lorvotor.controls.charts.ScatterAxisInfoCache setAxisInfoCache(com.lorvotor.controls.charts.ScatterAxisInfoCache value)
	{
		_axisInfoCache = value;
		return value;
	}

	public com.lorvotor.controls.charts.ScatterAxisInfoCache getAxisInfoCache()
	{
		return _axisInfoCache;
	}

	//#region XAxis
	/**
	 * Dependency property for the XAxis property.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register("XAxis", NumericXAxisImplementation.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// Forwards the change under the same name that the switch in propertyUpdatedOverride
		// matches. That switch is where the series is moved from the old axis to the new one.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("XAxis", args.getOldValue(), args.getNewValue());
		}
	}));

	public static final String XAxisPropertyName = "XAxis";

	/**
	 * The axis used to determine the scaling of the x-coordinate of each data point being graphed.
	 */
	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		this.setValue(xAxisProperty, value);
		return value;
	}

	public NumericXAxisImplementation getXAxis()
	{
		return (NumericXAxisImplementation)this.getValue(xAxisProperty);
	}
	//#endregion
	//#region YAxis
	/**
	 * Dependency property for the YAxis property.
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register("YAxis", NumericYAxisImplementation.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// Same forwarding as for the X axis. The YAxis case re-registers the series and updates
		// the Y range.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("YAxis", args.getOldValue(), args.getNewValue());
		}
	}));

	public static final String YAxisPropertyName = "YAxis";

	/**
	 * The axis used to determine the scaling of the y-coordinate of each data point being graphed.
	 */
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		this.setValue(yAxisProperty, value);
		return value;
	}

	public NumericYAxisImplementation getYAxis()
	{
		return (NumericYAxisImplementation)this.getValue(yAxisProperty);
	}
	//#endregion
	//#region XMemberPath
	/**
	 * Dependency property for the XMemberPath property.
	 */
	public static DependencyProperty xMemberPathProperty = DependencyProperty.register("XMemberPath", String.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// The XMemberPath case swaps the registered X column, but only while an items source is
		// present.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("XMemberPath", args.getOldValue(), args.getNewValue());
		}
	}));

	public static final String XMemberPathPropertyName = "XMemberPath";

	/**
	 * Gets or sets the property to bind to data option value.
	 */
	public String setXMemberPath(String value)
	{
		this.setValue(xMemberPathProperty, value);
		return value;
	}

	public String getXMemberPath()
	{
		return (String)this.getValue(xMemberPathProperty);
	}
	//#endregion
	//#region XColumn
	private IFastItemColumn__1<Double> xColumn;
	/**
	 * Raises XColumn only when the reference actually changes, so setting the same column object
	 * again does nothing. A real change is handled by the XColumn case, which resets the trend
	 * line and updates the X range.
	 */
	private IFastItemColumn__1<Double> setXColumn(IFastItemColumn__1<Double> value)
	{
		if (xColumn != value)
		{
			IFastItemColumn__1<Double> oldXColumn = this.getXColumn();
			xColumn = value;
			this.raisePropertyChanged("XColumn", oldXColumn, this.getXColumn());
		}

		return value;
	}

	public static final String XColumnPropertyName = "XColumn";

	/**
	 * Gets the column registered for the XMemberPath.
	 */
	public IFastItemColumn__1<Double> getXColumn()
	{
		return xColumn;
	}
	//#endregion
	//#region YMemberPath
	/**
	 * Dependency property for the YMemberPath property.
	 */
	public static DependencyProperty yMemberPathProperty = DependencyProperty.register("YMemberPath", String.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// The YMemberPath case swaps the registered Y column, but only while an items source is
		// present.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("YMemberPath", args.getOldValue(), args.getNewValue());
		}
	}));

	public static final String YMemberPathPropertyName = "YMemberPath";

	/**
	 * Gets or sets the property to bind to data option value.
	 */
	public String setYMemberPath(String value)
	{
		this.setValue(yMemberPathProperty, value);
		return value;
	}

	public String getYMemberPath()
	{
		return (String)this.getValue(yMemberPathProperty);
	}
	//#endregion
	//#region YColumn
	private IFastItemColumn__1<Double> yColumn;
	/**
	 * Same rule as setXColumn: the YColumn change is raised only for a different reference, and it
	 * then resets the trend line and updates the Y range.
	 */
	private IFastItemColumn__1<Double> setYColumn(IFastItemColumn__1<Double> value)
	{
		if (yColumn != value)
		{
			IFastItemColumn__1<Double> oldYColumn = this.getYColumn();
			yColumn = value;
			this.raisePropertyChanged("YColumn", oldYColumn, this.getYColumn());
		}

		return value;
	}

	public static final String YColumnPropertyName = "YColumn";

	/**
	 * Gets the column registered for the YMemberPath.
	 */
	public IFastItemColumn__1<Double> getYColumn()
	{
		return yColumn;
	}
	//#endregion
	//#region TrendLineType

	/**
	 * Dependency property for the TrendLineType property.
	 */
	public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, ScatterBaseImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() {

		// The TrendLineType case only flags the thumbnail. Any redraw for this property depends on
		// the trend line manager's propertyUpdated check at the start of propertyUpdatedOverride.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("TrendLineType", args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * Type of trend line. The default is none.
	 * 
	 */
	public TrendLineType setTrendLineType(TrendLineType value)
	{
		this.setValue(trendLineTypeProperty, value);
		return value;
	}

	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)this.getValue(trendLineTypeProperty);
	}
	//#endregion
	//#region TrendLineBrush
	/**
	 * Dependency property for the TrendLineBrush property.
	 */
	public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// The TrendLineBrush case calls updateIndexedProperties, which pushes the brush to the
		// view's trend line.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("TrendLineBrush", args.getOldValue(), args.getNewValue());
		}
	}));

	/** 
	 * The brush used to draw the trendline if one is to be drawn.
	 * 
	 */
	public Brush setTrendLineBrush(Brush value)
	{
		this.setValue(trendLineBrushProperty, value);
		return value;
	}

	public Brush getTrendLineBrush()
	{
		return (Brush)this.getValue(trendLineBrushProperty);
	}
	//#endregion
	//#region ActualTrendLineBrush
	/**
	 * Dependency property for the ActualTrendLineBrush property.
	 */
	public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// This name has no case of its own in the switch of propertyUpdatedOverride.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("ActualTrendLineBrush", args.getOldValue(), args.getNewValue());
		}
	}));

	public Brush setActualTrendLineBrush(Brush value)
	{
		this.setValue(actualTrendLineBrushProperty, value);
		return value;
	}

	public Brush getActualTrendLineBrush()
	{
		return (Brush)this.getValue(actualTrendLineBrushProperty);
	}
	//#endregion
	//#region TrendLineThickness
	/**
	 * Dependency property for the TrendLineThickness property.
	 */
	public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, ScatterBaseImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() {

		// The default of 1.5 goes through DeviceUtils.toPixelUnits once, when the class is loaded,
		// because the metadata is built in a static initializer.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("TrendLineThickness", args.getOldValue(), args.getNewValue());
		}
	}));

	/** 
	 * The thickness of the trendline.
	 * 
	 */
	public double setTrendLineThickness(double value)
	{
		this.setValue(trendLineThicknessProperty, value);
		return value;
	}

	public double getTrendLineThickness()
	{
		return ((Double)this.getValue(trendLineThicknessProperty)).doubleValue();
	}
	//#endregion
	//#region TrendLineDashCap
	/**
	 * Dependency property for the TrendLineDashCap property.
	 */
	public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, ScatterBaseImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() {

		// Defaults to a flat cap. Like the other trend line styles, it has no case in the switch.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("TrendLineDashCap", args.getOldValue(), args.getNewValue());
		}
	}));

	public PenLineCap setTrendLineDashCap(PenLineCap value)
	{
		this.setValue(trendLineDashCapProperty, value);
		return value;
	}

	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)this.getValue(trendLineDashCapProperty);
	}
	//#endregion

	//#region TrendLineDashArray
	/**
	 * Dependency property for the TrendLineDashArray property.
	 */
	public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, ScatterBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {

		// This metadata supplies only a callback, so no default dash array is given here.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("TrendLineDashArray", args.getOldValue(), args.getNewValue());
		}
	}));

	public DoubleCollection setTrendLineDashArray(DoubleCollection value)
	{
		this.setValue(trendLineDashArrayProperty, value);
		return value;
	}

	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)this.getValue(trendLineDashArrayProperty);
	}
	//#endregion

	//#region TrendLinePeriod
	/**
	 * Dependency property for the TrendLinePeriod property.
	 */
	public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback() {

		// Defaults to 7. prepareFrame passes this period unchanged to the trend line manager's
		// prepareLine.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("TrendLinePeriod", args.getOldValue(), args.getNewValue());
		}
	}));

	/** 
	 * The number of data points to use to calculate the trendline.
	 * 
	 */
	public int setTrendLinePeriod(int value)
	{
		this.setValue(trendLinePeriodProperty, value);
		return value;
	}

	public int getTrendLinePeriod()
	{
		return ((Integer)this.getValue(trendLinePeriodProperty)).intValue();
	}
	//#endregion
	//#region MarkerCollisionAvoidance
	/**
	 * Dependency property for the MarkerCollisionAvoidance property.
	 */
	public static DependencyProperty markerCollisionAvoidanceProperty = DependencyProperty.register("MarkerCollisionAvoidance", CollisionAvoidanceType.class, ScatterBaseImplementation.class, new PropertyMetadata(CollisionAvoidanceType.NONE, new PropertyChangedCallback() {

		// Defaults to NONE. The MarkerCollisionAvoidance case re-renders the series and flags the
		// thumbnail.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("MarkerCollisionAvoidance", args.getOldValue(), args.getNewValue());
		}
	}));

	public static final String MarkerCollisionAvoidancePropertyName = "MarkerCollisionAvoidance";

	/**
	 * Controls how collisions between markers are avoided. The default is to not avoid collisions between markers.
	 * 
	 */
	public CollisionAvoidanceType setMarkerCollisionAvoidance(CollisionAvoidanceType value)
	{
		this.setValue(markerCollisionAvoidanceProperty, value);
		return value;
	}

	public CollisionAvoidanceType getMarkerCollisionAvoidance()
	{
		return (CollisionAvoidanceType)this.getValue(markerCollisionAvoidanceProperty);
	}
	//#endregion


	@Override
	public AxisImplementation getGetErrorBarsXAxis()
	{
		// Error bar support measures against the same two axes that the series scales its points
		// with.
		return getXAxis();
	}

	@Override
	public AxisImplementation getGetErrorBarsYAxis()
	{
		return getYAxis();
	}


	//#region TrendLineZIndex
	/**
	 * Dependency property for the TrendLineZIndex property.
	 */
	public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback() {

		// Defaults to 1001. No case in the switch handles this property name.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("TrendLineZIndex", args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * The Z order of the trendline visuals.
	 *  The default is 1001.
	 */
	public int setTrendLineZIndex(int value)
	{
		this.setValue(trendLineZIndexProperty, value);
		return value;
	}

	public int getTrendLineZIndex()
	{
		return ((Integer)this.getValue(trendLineZIndexProperty)).intValue();
	}
	//#endregion

	//#region MaximumMarkers
	/**
	 * Defines the maximum number of markers which may be calculated and rendered for this series.
	 *  The default value is 400.
	 */
	public static DependencyProperty maximumMarkersProperty = DependencyProperty.register("MaximumMarkers", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(400, new PropertyChangedCallback() {

		// Besides the redraw in its own switch case, this limit decides three things: whether
		// prepareFrame caches points, whether renderSeriesOverride may animate, and whether
		// prepLinePoints runs at all.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("MaximumMarkers", args.getOldValue(), args.getNewValue());
		}
	}));

	public static final String MaximumMarkersPropertyName = "MaximumMarkers";

	/**
	 * Defines the maximum number of markers which may be calculated and rendered for this series.
	 *  The default value is 400.
	 */
	public int setMaximumMarkers(int value)
	{
		this.setValue(maximumMarkersProperty, value);
		return value;
	}

	public int getMaximumMarkers()
	{
		return ((Integer)this.getValue(maximumMarkersProperty)).intValue();
	}
	//#endregion MaximumMarkers

	//#region ErrorBarSettings
	private static final String ErrorBarSettingsPropertyName = "ErrorBarSettings";

	/**
	 * Dependency property for the ErrorBarSettings property.
	 */
	public static DependencyProperty errorBarSettingsProperty = DependencyProperty.register("ErrorBarSettings", ScatterErrorBarSettings.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

		// The ErrorBarSettings case attaches the new settings object to this series before
		// re-rendering.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			Caster.dynamicCast(d, ScatterBaseImplementation.class).raisePropertyChanged("ErrorBarSettings", args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * Holds settings for displaying error bars.
	 */
	public ScatterErrorBarSettings setErrorBarSettings(ScatterErrorBarSettings value)
	{
		this.setValue(errorBarSettingsProperty, value);
		return value;
	}

	public ScatterErrorBarSettings getErrorBarSettings()
	{
		return (ScatterErrorBarSettings)this.getValue(errorBarSettingsProperty);
	}
	//#endregion


	public ScatterBaseImplementation()
	{
		// A thumbnail frame exists from the start, so renderThumbnail has a frame to draw even
		// when its preparation is skipped.
		this.setThumbnailFrame(new ScatterFrame());
		// Empty rects mean no render pass is running, so getViewInfo reads straight from the view.
		_cachedWindowRect = Rect.getEmpty();
		_cachedViewportRect = Rect.getEmpty();
	}

	/**
	 * Invalidates the axes and re-renders the X and Y axes.
	 */
	@Override
	public void invalidateAxes()
	{
		super.invalidateAxes();

		// Each axis is checked on its own, so a series with only one axis set still redraws that
		// one.
		if (this.getXAxis() != null)
		{
			this.getXAxis().renderAxis(false);
		}

		if (this.getYAxis() != null)
		{
			this.getYAxis().renderAxis(false);
		}
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// The trend line manager sees every property change first. When it returns true, the
		// series redraws without animation and flags the thumbnail, whatever the switch below then
		// does.
		if (this.getScatterView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
		{
			//render this series
			renderSeries(false);
			//invalidate thumbnail options if we are showing a thumbnail for this series.
			notifyThumbnailAppearanceChanged();
		}

		// A switch on a null String throws in Java, so the null check has to come first.
		if (propertyName != null)
			switch (propertyName)
			{
				case "FastItemsSource":
					// Columns are deregistered from the old source and cleared. They are then
					// registered with the new source from the current member paths. Each
					// setXColumn or setYColumn call raises its own column change.
					if (Caster.<IFastItemsSource>dynamicCast(oldValue, IFastItemsSource.class) != null)
					{
						((IFastItemsSource)((oldValue instanceof IFastItemsSource) ? oldValue : null)).deregisterColumn(this.getXColumn());
						((IFastItemsSource)((oldValue instanceof IFastItemsSource) ? oldValue : null)).deregisterColumn(this.getYColumn());
						this.setXColumn(null);
						this.setYColumn(null);
					}
					if (Caster.<IFastItemsSource>dynamicCast(newValue, IFastItemsSource.class) != null)
					{
						//register the columns with the new source.
						this.setXColumn(registerDoubleColumn(this.getXMemberPath()));
						this.setYColumn(registerDoubleColumn(this.getYMemberPath()));
					}

					// An explicit redraw happens only when an axis reports false from updateRange.
					if (this.getYAxis() != null && !this.getYAxis().updateRange() || this.getXAxis() != null && !this.getXAxis().updateRange())
					{
						renderSeries(false);
					}

					break;
				case XAxisPropertyName:
					// The series is deregistered from the old axis and registered with the new
					// one, so it is listed only with the axis it now uses.
					if (oldValue != null)
					{
						((AxisImplementation)((oldValue instanceof AxisImplementation) ? oldValue : null)).deregisterSeries(this);
					}
					if (newValue != null)
					{
						((AxisImplementation)((newValue instanceof AxisImplementation) ? newValue : null)).registerSeries(this);
					}
					// A redraw is forced in two cases: when the new axis's range update returns
					// false, or when the axis was removed (new value null, old value non-null).
					if (this.getXAxis() != null && !this.getXAxis().updateRange() || (null == newValue && null != oldValue))
					{
						renderSeries(false);
					}

					// The thumbnail is flagged on every axis change, whether or not a redraw
					// happened.
					notifyThumbnailAppearanceChanged();

					break;
				case YAxisPropertyName:
					if (oldValue != null)
					{
						((AxisImplementation)((oldValue instanceof AxisImplementation) ? oldValue : null)).deregisterSeries(this);
					}
					if (newValue != null)
					{
						((AxisImplementation)((newValue instanceof AxisImplementation) ? newValue : null)).registerSeries(this);
					}
					if (this.getYAxis() != null && !this.getYAxis().updateRange() || (null == newValue && null != oldValue))
					{
						renderSeries(false);
					}

					notifyThumbnailAppearanceChanged();

					break;
				case XMemberPathPropertyName:
					// Without an items source nothing is registered. The FastItemsSource case
					// registers the column from the current path once a source arrives.
					if (this.getFastItemsSource() != null)
					{
						this.getFastItemsSource().deregisterColumn(this.getXColumn());
						this.setXColumn(registerDoubleColumn(this.getXMemberPath()));
					}

					break;
				case XColumnPropertyName:
					//we have a new set of data. the series values are no longer valid
					this.getScatterView().getTrendLineManager().reset();

					// The trend line was just reset because the column data is new. The X range
					// update now decides whether a redraw is needed here.
					if (this.getXAxis() != null && !this.getXAxis().updateRange())
					{
						renderSeries(false);
					}

					break;
				case YMemberPathPropertyName:
					// Mirrors the XMemberPath case for the Y column.
					if (this.getFastItemsSource() != null)
					{
						this.getFastItemsSource().deregisterColumn(this.getYColumn());
						this.setYColumn(registerDoubleColumn(this.getYMemberPath()));
					}

					break;
				case YColumnPropertyName:
					//we have a new set of data. the series values are no longer valid
					this.getScatterView().getTrendLineManager().reset();

					// Mirrors the XColumn case: after the reset, the Y range update decides
					// whether to redraw.
					if (this.getYAxis() != null && !this.getYAxis().updateRange())
					{
						renderSeries(false);
					}

					break;
				// Collision avoidance and the marker limit both change which markers are shown, so
				// both redraw and flag the thumbnail.
				case MarkerCollisionAvoidancePropertyName:
					renderSeries(false);
					notifyThumbnailAppearanceChanged();
					break;
				case MaximumMarkersPropertyName:
					renderSeries(false);
					notifyThumbnailAppearanceChanged();
					break;
				case "TransitionProgress":
					// The progress is cast to float and written into transitionFrame from the
					// previous and current frames. The view rects are then pinned for the duration
					// of this draw.
					transitionFrame.interpolate((float)this.getTransitionProgress(), previousFrame, currentFrame);
					cacheViewInfo();
					// The finally block empties the cached rects, including on the early return
					// below.
					try
					{
						if (clearAndAbortIfInvalid(this.getView()))
						{
							return;
						}

						// once the progress reaches 1, render the final frame itself.
						if (Math.round(this.getTransitionProgress() * 1e5) / 1e5 == 1)
						{
							// Rounding to five decimals treats progress within 0.000005 of 1 as
							// finished. For example, 0.999996 times 1e5 is 99999.6, which rounds
							// to 100000 and divides back to exactly 1.0, so the exact currentFrame
							// is drawn instead of an interpolated copy.
							renderFrame(this.currentFrame, this.getScatterView());
						}
						else
						{
							renderFrame(this.transitionFrame, this.getScatterView());
						}
					}
					finally
					{
						unCacheViewInfo();
					}

					break;
				case "TrendLineBrush":
					// Routes through updateIndexedProperties, which updates the view's trend line
					// brush only for a series with a non-negative index.
					this.updateIndexedProperties();
					break;
				case ErrorBarSettingsPropertyName:
					// New settings are given this series before the redraw. A null value just
					// redraws, and renderErrorBars then hides the bars.
					if (getErrorBarSettings() != null)
					{
						getErrorBarSettings().setSeries(this);
					}
					renderSeries(false);
					notifyThumbnailAppearanceChanged();
					break;
				case "TrendLineType":
					// Only the thumbnail is flagged here; the trend line manager's check above
					// handles any redraw.
					notifyThumbnailAppearanceChanged();
					break;
			}
	}

	/**
	 * Empty rects switch getViewInfo back to reading the live view.
	 */
	private void unCacheViewInfo()
	{
		_cachedViewportRect = Rect.getEmpty();
		_cachedWindowRect = Rect.getEmpty();
	}

	/**
	 * Fills the cache through getViewInfo. Outside a pass the cache is empty, so this copies the
	 * view's current viewport and window rects. If the cache is already filled, getViewInfo
	 * returns the cached pair and it stays as it is.
	 */
	private void cacheViewInfo()
	{
		ByRefParam<Rect> tempRef__cachedViewportRect = new ByRefParam<Rect>(_cachedViewportRect);
		ByRefParam<Rect> tempRef__cachedWindowRect = new ByRefParam<Rect>(_cachedWindowRect);
		this.getViewInfo(tempRef__cachedViewportRect, tempRef__cachedWindowRect);
		_cachedViewportRect = tempRef__cachedViewportRect.value;
		_cachedWindowRect = tempRef__cachedWindowRect.value;
	}

	/**
	 * Viewport and window rects pinned for one render pass or transition step, so every helper in
	 * that pass sees the same geometry. Both are empty outside a pass.
	 */
	private Rect _cachedWindowRect;
	private Rect _cachedViewportRect;
	/**
	 * Only a CHANGE action with a named property can be ignored, and only when that property is
	 * neither member path. For example, with paths "X" and "Y", a CHANGE of "Name" returns false,
	 * while an insert, a null property name, or a CHANGE of "Y" returns true.
	 */
	protected boolean mustReact(String propertyName, FastItemsSourceEventAction action)
	{
		//a change to a property other than our member paths doesn't affect us.
		return action != FastItemsSourceEventAction.CHANGE || propertyName == null || propertyName.equals(getXMemberPath()) || propertyName.equals(getYMemberPath());
	}

	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		// Both axes get updateRange because they sit in separate ifs. If either returns false,
		// refresh becomes true, and the redraw is animated, unlike the property-driven redraws.
		boolean refresh = false;
		if (mustReact(propertyName, action))
		{
			//notify the trendline manager of our changed state.
			this.getScatterView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
			if (this.getXAxis() != null && !this.getXAxis().updateRange())
			{
				refresh = true;
			}
			if (this.getYAxis() != null && !this.getYAxis().updateRange())
			{
				refresh = true;
			}
			if (refresh)
			{
				renderSeries(true);
			}
		}
	}

	//helper for prepLinePoints method
	class PrepLinePointsClosure
	{
		/**
		 * Shared with the sort comparator: it holds the items source and two scratch indexes
		 * rewritten on every comparison.
		 */
		public IFastItemsSource fastItemsSource;
		public int index1;
		public int index2;
	}

	/**
	 * Overload without clipping, so points are copied straight into the frame's point list.
	 */
	public void prepLinePoints(ScatterFrame frame)
	{
		prepLinePoints(frame, null);
	}

	/**
	 * Prepares the list of points to rasterize.
	 */
	public void prepLinePoints(final ScatterFrame frame, Clipper clipper)
	{
		PrepLinePointsClosure closure = new PrepLinePointsClosure();

		int xCount = (this.getXColumn() != null) ? this.getXColumn().getCount() : 0;
		int yCount = (this.getYColumn() != null) ? this.getYColumn().getCount() : 0;
		// if one of the columns is behind the other, we only want to add the points with X and Y both.
		int count = (xCount < yCount) ? xCount : yCount;
		// Uses the shorter column length; for example, 10 X values and 8 Y values give 8. Above
		// the marker limit the method returns before clearing, so frame.getPoints() keeps its
		// previous contents.
		if (count > this.getMaximumMarkers())
		{
			return;
		}

		frame.getPoints().clear();

		List__1<OwnedPoint> linePoints = new List__1<OwnedPoint>(new TypeInfo(OwnedPoint.class));
		
		// The frame's line points are copied into a list so they can be sorted; the dictionary's
		// values are only enumerated here.
		IEnumerator__1<OwnedPoint> valuesEnumerator = frame.getLinePoints().getValues().getEnumerator();
		while (valuesEnumerator.moveNext())
			linePoints.add(valuesEnumerator.getCurrent());

		closure.fastItemsSource = this.getFastItemsSource();
		// Sorts by position in the items source. Both owners are looked up with indexOf on every
		// comparison, so the line follows data order.
		linePoints.sort(new Func__3<OwnedPoint, OwnedPoint, Integer>() {

			@Override
			public Integer invoke(OwnedPoint p1, OwnedPoint p2)
			{
				closure.index1 = closure.fastItemsSource.indexOf(p1.getOwnerItem());
				closure.index2 = closure.fastItemsSource.indexOf(p2.getOwnerItem());
				return closure.index1 < closure.index2 ? -1 : (closure.index1 > closure.index2 ? 1 : 0);
			}
		});

		if (clipper != null)
		{
			// With a clipper, its target is the frame's point list, so clipped output lands where
			// the unclipped branch would have written.
			clipper.setTarget(frame.getPoints());
		}


		IEnumerator__1<OwnedPoint> en = linePoints.getEnumerator();
		while (en.moveNext())
		{
			OwnedPoint point = en.getCurrent();
			// A point whose owner item has a negative index in the current source is skipped.
			if (closure.fastItemsSource.indexOf(point.getOwnerItem()) >= 0)
			{
				if (clipper != null)
				{
					clipper.add(point.getPoint());
				}
				else
				{
					// A new Point is built, so the frame's list shares no Point objects with the
					// line points.
					frame.getPoints().add(new Point(point.getPoint().getX(), point.getPoint().getY()));
				}

			}
		}
	}

	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		// The X check comes first, so an axis object used as both X and Y gets the X column's
		// range. An axis this series does not use, or a missing column, yields null.
		if (axis != null && axis == this.getXAxis() && this.getXColumn() != null)
		{
			return new AxisRange(this.getXColumn().getMinimum().doubleValue(), this.getXColumn().getMaximum().doubleValue());
		}
		else if (axis != null && axis == this.getYAxis() && this.getYColumn() != null)
		{
			return new AxisRange(this.getYColumn().getMinimum().doubleValue(), this.getYColumn().getMaximum().doubleValue());
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the item at the specified world location or null if one is not found
	 */
	@Override
	public Object getItem(Point world)
	{
		return null;
	}
	/**
	 * Gets the item index at the specified world location
	 */
	@Override
	public int getItemIndex(Point world)
	{
		return -1;
	}

	/**
	 * Notifies the series that the datasource item has been scrolled into view.
	 */
	@Override
	public boolean scrollIntoView(Object item)
	{
		//scrolls so that the center point of the item is visible
		//if a marker position is available.

		//if possible, position things so that the center point is
		//in the middle.

		Rect windowRect;
		// Without a series viewer both rects are empty. That makes the index below -1, and the
		// method then returns false.
		if (this.getSeriesViewer() != null)
		{
			windowRect = this.getSeriesViewer().getActualWindowRect();
		}
		else
		{
			windowRect = Rect.getEmpty();
		}
		Rect viewportRect;
		if (this.getSeriesViewer() != null)
		{
			viewportRect = this.getSeriesViewer().getViewportRect();
		}
		else
		{
			viewportRect = Rect.getEmpty();
		}
		// The axes scale with a unit window and a unit viewport, so cx and cy come out as
		// fractions of the whole chart, which the code compares directly with the window rect's
		// edges.
		Rect unitRect = new Rect(0.0, 0.0, 1.0, 1.0);
		ScalerParams xParams = new ScalerParams(unitRect, unitRect, this.getXAxis().getIsInverted());
		ScalerParams yParams = new ScalerParams(unitRect, unitRect, this.getYAxis().getIsInverted());

		// The item is looked up only when both rects are non-empty and an items source is set;
		// otherwise the index is -1.
		int index = (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getFastItemsSource() != null) ? this.getFastItemsSource().indexOf(item) : -1;

		// NaN marks a coordinate that cannot be computed: no axis, no column, or an index outside
		// the column. That direction of the window is then left untouched.
		double cx = (this.getXAxis() != null && this.getXColumn() != null && index >= 0 && index < this.getXColumn().getCount()) ? this.getXAxis().getScaledValue(this.getXColumn().getItem(index), xParams) : Double.NaN;
		double cy = (this.getYAxis() != null && this.getYColumn() != null && index >= 0 && index < this.getYColumn().getCount()) ? this.getYAxis().getScaledValue(this.getYColumn().getItem(index), yParams) : Double.NaN;

		if (!Double.isNaN(cx))
		{
			// An item in the outer 10% on the left ends up 10% in from the new left edge. For
			// example, with left 0.2 and width 0.5, cx 0.22 is under 0.25, so cx becomes 0.42 and
			// the new left is 0.17, putting the item 0.05 (10% of the width) inside.
			if (cx < windowRect._left + 0.1 * windowRect._width)
			{
				cx += 0.4 * windowRect._width;
				windowRect.setX(cx - 0.5 * windowRect._width);
			}
			// The right-side rule puts the item 90% across: the new left is the original cx minus
			// 0.9 of the width.
			if (cx > windowRect._right - 0.1 * windowRect._width)
			{
				cx -= 0.4 * windowRect._width;
				windowRect.setX(cx - 0.5 * windowRect._width);
			}
		}
		if (!Double.isNaN(cy))
		{
			// The vertical checks apply the same 10% rule against the top and bottom edges, using
			// the height.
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

		/*get the new window rect so that marker will be visible*/
		if (this.getSyncLink() != null)
		{
			// The adjusted rect is passed on only when a sync link exists. The return value
			// reports only whether the item was found.
			this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
		}
		return index >= 0;
	}


	@Override
	protected void viewportRectChangedOverride(Rect oldViewportRect, Rect newViewportRect)
	{
		// Any viewport or window change redraws without animation.
		this.renderSeries(false);
	}

	@Override
	protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
	{
		this.renderSeries(false);
	}

	/**
	 * A fresh dictionary, sized for count entries, replaces the frame's cached points on every
	 * call. Its keys are the data items themselves.
	 */
	public void calculateCachedPoints(ScatterFrame frame, int count, Rect windowRect, Rect viewportRect)
	{
		frame.setCachedPoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class), count));

		IFastItemsSource itemsSource = this.getFastItemsSource();
		// Scaling uses the inversion flags from the axis info cache, so prepareFrame must set that
		// cache before calling this method.
		ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getAxisInfoCache().getXAxisIsInverted());
		xParams.effectiveViewportRect = this.getEffectiveViewport(getView());
		ScalerParams yParams = new ScalerParams(windowRect, viewportRect, this.getAxisInfoCache().getYAxisIsInverted());
		yParams.effectiveViewportRect = this.getEffectiveViewport(getView());

		for (int i = 0; i < count; i++)
		{
			double x = this.getXColumn().getItem(i);
			double y = this.getYColumn().getItem(i);
			// Items are read at indexes 0 to count-1, so count must not exceed either column's
			// length or the items source's count. prepareFrame passes the shorter column length.
			Point point = new Point(this.getAxisInfoCache().getXAxis().getScaledValue(x, xParams), this.getAxisInfoCache().getYAxis().getScaledValue(y, yParams));
			// Points that scale to an infinity are dropped. NaN is not infinite, so a NaN
			// coordinate passes this test.
			if (!Double.isInfinite(point.getX()) && !Double.isInfinite(point.getY()))
			{
				Object item = itemsSource.getItem(i);
				// Because the item is the key, an item object that appears twice keeps only its
				// first index.
				if (!frame.getCachedPoints().containsKey(item))
				{
					// Both the raw column values and the scaled pixel position are stored with the
					// item.
					Point columnValues = new Point(x, y);
					Point p = new Point(point.getX(), point.getY());
					OwnedPoint ownedPoint = new OwnedPoint();
					ownedPoint.setOwnerItem(item);
					ownedPoint.setColumnValues(columnValues);
					ownedPoint.setPoint(p);
					frame.getCachedPoints().add(item, ownedPoint);
				}

			}

		}
	}

	/**
	 * Generates all the data needed for rendering.
	 */
	public void prepareFrame(ScatterFrame frame, ScatterBaseView view)
	{
		// All six per-frame collections are emptied first, so markers, trend line and error bars
		// come only from this pass. Cached points are replaced only below the marker limit.
		frame.getMarkers().clear();
		frame.getTrendLine().clear();
		frame.getHorizontalErrorBars().clear();
		frame.getVerticalErrorBars().clear();
		frame.getHorizontalErrorBarWidths().clear();
		frame.getVerticalErrorBarHeights().clear();

		// Count is the shorter column length, and 0 when a column is missing. For example, 120 X
		// values and 118 Y values give 118.
		int count = Math.min((this.getXColumn() != null) ? this.getXColumn().getCount() : 0, (this.getYColumn() != null) ? this.getYColumn().getCount() : 0);
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
		// Both axes are dereferenced here, before the count check, so callers need both set;
		// validateSeries requires them.
		ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getEffectiveViewport(view);
		ScalerParams yParams = new ScalerParams(windowRect, viewportRect, this.getYAxis().getIsInverted());
		yParams.effectiveViewportRect = this.getEffectiveViewport(view);

		if (count < 1)
		{
			return;
		}

		// The cache records the axes, their inversion flags and the items source for the helpers
		// that this pass calls.
		ScatterAxisInfoCache axisInfoCache = new ScatterAxisInfoCache();
		axisInfoCache.setXAxis(this.getXAxis());
		axisInfoCache.setYAxis(this.getYAxis());
		axisInfoCache.setXAxisIsInverted(this.getXAxis().getIsInverted());
		axisInfoCache.setYAxisIsInverted(this.getYAxis().getIsInverted());
		axisInfoCache.setFastItemsSource(this.getFastItemsSource());
		this.setAxisInfoCache(axisInfoCache);
		//add the points to the frame
		if (count <= this.getMaximumMarkers())
		{
			//reconcile points
			calculateCachedPoints(frame, count, windowRect, viewportRect);
		}

		//add markers to frame
		if (shouldDisplayMarkers())
		{
			// When count exceeds the marker limit, point caching above is skipped and the frame's
			// cached points stay as they were. The marker manager then winnows into
			// frame.getMarkers() using the limit, the window, the viewport and the series
			// resolution, and only if shouldDisplayMarkers returns true.
			view.getMarkerManager().winnowMarkers(frame.getMarkers(), this.getMaximumMarkers(), windowRect, viewportRect, this.getResolution());
		}

		//add trendline
		Clipper clipper = new Clipper(viewportRect, false);
		// The clipper writes straight into the frame's trend line, bounded by the viewport.
		clipper.setTarget(frame.getTrendLine());

		// The viewport's left and right edges are converted back to data values. prepareLine
		// receives them as xmin and xmax.
		double xmin = this.getXAxis().getUnscaledValue(viewportRect._left, xParams);
		double xmax = this.getXAxis().getUnscaledValue(viewportRect._right, xParams);
		final TrendResolutionParams resolutionParams = new TrendResolutionParams();
		resolutionParams.setResolution(this.getResolution());
		resolutionParams.setViewport(viewportRect);
		resolutionParams.setWindow(windowRect);
		// The scaling functions capture the same X and Y scaler params as the points, so the trend
		// line manager converts data to pixels with the same window and viewport.
		view.getTrendLineManager().prepareLine(frame.getTrendLine(), this.getTrendLineType(), this.getXColumn(), this.getYColumn(), this.getTrendLinePeriod(), new Func__2<Double, Double>() {

			@Override
			public Double invoke(Double d)
			{
				return ScatterBaseImplementation.this.getXAxis().getScaledValue(d, xParams);
			}
		}, new Func__2<Double, Double>() {
			@Override
			public Double invoke(Double d)
			{
				return ScatterBaseImplementation.this.getYAxis().getScaledValue(d, yParams);
			}
		}, resolutionParams, clipper, xmin, xmax);



		//add error bars if needed
		prepareErrorBars(frame, view);

	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// The base class clears first, then the scatter view. The view passed in must be a
		// ScatterBaseView, or the cast throws.
		super.clearRendering(wipeClean, view);
		ScatterBaseView scatterView = (ScatterBaseView)view;
		scatterView.clearRendering(wipeClean);
	}

	public void renderFrame(ScatterFrame frame, ScatterBaseView view)
	{
		Rect viewportRect = view.getViewport();
		// A fresh axis cache is set here too, but it holds only the axes and their inversion
		// flags; this method does not set its items source.
		ScatterAxisInfoCache axisInfoCache = new ScatterAxisInfoCache();
		axisInfoCache.setXAxis(this.getXAxis());
		axisInfoCache.setYAxis(this.getYAxis());
		axisInfoCache.setXAxisIsInverted(this.getXAxis().getIsInverted());
		axisInfoCache.setYAxisIsInverted(this.getYAxis().getIsInverted());
		this.setAxisInfoCache(axisInfoCache);

		if (shouldDisplayMarkers())
		{
			// Markers from the frame go to the marker manager only when shouldDisplayMarkers is
			// true, using the lightweight setting.
			view.getMarkerManager().render(frame.getMarkers(), this.getUseLightweightMarkers());
		}

		// renderMarkers is called whether or not markers are displayed.
		view.renderMarkers();

		// NaN is passed in place of the horizontal limits, leaving only the viewport's bottom and
		// top as bounds for the rasterized polyline.
		Clipper clipper = new Clipper(Double.NaN, viewportRect._bottom, Double.NaN, viewportRect._top, false);
		clipper.setTarget(view.getTrendLineManager().getTrendPolyline().getPoints());
		view.getTrendLineManager().rasterizeTrendLine(frame.getTrendLine(), clipper);

		renderErrorBars(frame, view);
	}

	//#region Error bars

	public void prepareErrorBars(ScatterFrame frame, ScatterBaseView view)
	{
		// Nothing is added without settings, so the frame's error bar collections stay as empty as
		// prepareFrame left them.
		ErrorBarsHelper errorBarsHelper = new ErrorBarsHelper(this, view);

		if (this.getErrorBarSettings() != null)
		{
			IErrorBarCalculator horizontalCalculator = getErrorBarSettings().getHorizontalCalculator();
			IErrorBarCalculator verticalCalculator = getErrorBarSettings().getVerticalCalculator();

			//These values are used only by "independent" calculators
			double errorBarPositionX = 0;
			double errorBarPositionY = 0;
			double errorBarWidth = 0;
			double errorBarHeight = 0;

			if (horizontalCalculator != null)
			{
				// An independent calculator gives one position and one size for all bars, computed
				// once here before the marker loop.
				if (errorBarsHelper.isCalculatorIndependent(horizontalCalculator))
				{
					{
						ByRefParam<Double> tempRef_errorBarPositionX = new ByRefParam<Double>(errorBarPositionX);
						errorBarsHelper.calculateIndependentErrorBarPosition(horizontalCalculator, tempRef_errorBarPositionX);
						errorBarPositionX = tempRef_errorBarPositionX.value;
					}

					// The horizontal size is measured against the X axis taken from the axis info
					// cache.
					NumericXAxisImplementation xAxis = this.getAxisInfoCache().getXAxis();

					{
						ByRefParam<Double> tempRef_errorBarWidth = new ByRefParam<Double>(errorBarWidth);
						errorBarsHelper.calculateIndependentErrorBarSize(horizontalCalculator, xAxis, tempRef_errorBarWidth);
						errorBarWidth = tempRef_errorBarWidth.value;
					}
				}
			}

			if (verticalCalculator != null)
			{
				if (errorBarsHelper.isCalculatorIndependent(verticalCalculator))
				{
					{
						ByRefParam<Double> tempRef_errorBarPositionY = new ByRefParam<Double>(errorBarPositionY);
						errorBarsHelper.calculateIndependentErrorBarPosition(verticalCalculator, tempRef_errorBarPositionY);
						errorBarPositionY = tempRef_errorBarPositionY.value;
					}

					NumericYAxisImplementation yAxis = this.getAxisInfoCache().getYAxis();

					{
						ByRefParam<Double> tempRef_errorBarHeight = new ByRefParam<Double>(errorBarHeight);
						errorBarsHelper.calculateIndependentErrorBarSize(verticalCalculator, yAxis, tempRef_errorBarHeight);
						errorBarHeight = tempRef_errorBarHeight.value;
					}
				}
			}

			// Error bars are made only for the markers, under the same item keys, so points that
			// were winnowed out get none.
			IEnumerator__1<Object> en = frame.getMarkers().getKeys().getEnumerator();
			while (en.moveNext())
			{
				Object key = en.getCurrent();
				OwnedPoint point = (frame.getMarkers().getItem(key));

				//create error bars
				if (horizontalCalculator != null)
				{
					//for dependent calculators, we calculate the size of the bar.
					if (horizontalCalculator.getCalculatorType() == ErrorBarCalculatorType.PERCENTAGE)
					{
						// For a percentage calculator, the width depends on this marker. The
						// reference value is the marker's scaled X or Y, chosen by the horizontal
						// reference setting, and the target axis is always X.
						double value = 0;
						NumericAxisBaseImplementation refAxis = null;
						NumericAxisBaseImplementation targetAxis = null;

						targetAxis = this.getAxisInfoCache().getXAxis();

						if (getErrorBarSettings().getHorizontalCalculatorReference() == ErrorBarCalculatorReference.X)
						{
							value = point.getPoint().getX();
							refAxis = this.getAxisInfoCache().getXAxis();
						}
						else
						{
							value = point.getPoint().getY();
							refAxis = this.getAxisInfoCache().getYAxis();
						}

						{
							ByRefParam<Double> tempRef_errorBarWidth = new ByRefParam<Double>(errorBarWidth);
							errorBarsHelper.calculateDependentErrorBarSize(value, horizontalCalculator, refAxis, targetAxis, tempRef_errorBarWidth);
							errorBarWidth = tempRef_errorBarWidth.value;
						}

					}
					else if (horizontalCalculator.getCalculatorType() == ErrorBarCalculatorType.DATA)
					{
						// For a data calculator, the width comes from the calculator's own column,
						// read at the item's index in the items source.
						IFastItemColumn__1<Double> errorXColumn = horizontalCalculator.getItemColumn();
						int index = this.getFastItemsSource().indexOf(key);
						if (errorXColumn != null && index < errorXColumn.getCount())
						{
							double unscaledValue = errorXColumn.getItem(this.getFastItemsSource().indexOf(key));

							NumericXAxisImplementation xAxis = this.getAxisInfoCache().getXAxis();

							{
								ByRefParam<Double> tempRef_errorBarWidth2 = new ByRefParam<Double>(errorBarWidth);
								errorBarsHelper.calculateErrorBarSize(unscaledValue, xAxis, tempRef_errorBarWidth2);
								errorBarWidth = tempRef_errorBarWidth2.value;
							}
						}
						else
						{
							// A missing column, or an index at or past its count, gives NaN, and
							// renderErrorBarsHorizontal skips NaN widths.
							errorBarWidth = Double.NaN;
						}
					}

					{
						// errorBarWidth carries over between markers, so with an independent
						// calculator every marker gets the width computed before the loop.
						OwnedPoint p = new OwnedPoint();
						Point centerHorizontal = errorBarsHelper.calculateErrorBarCenterHorizontal(horizontalCalculator, this.getAxisInfoCache().getXAxis(), point.getPoint(), errorBarPositionX);
						p.setPoint(centerHorizontal);
						p.setOwnerItem(point.getOwnerItem());
						frame.getHorizontalErrorBars().add(key, p);
						frame.getHorizontalErrorBarWidths().add(key, errorBarWidth);
					}
				}

				if (verticalCalculator != null)
				{
					// Mirrors the horizontal branch, with Y as the target axis and the vertical
					// reference setting choosing the reference value.
					if (verticalCalculator.getCalculatorType() == ErrorBarCalculatorType.PERCENTAGE)
					{
						double value = 0;
						NumericAxisBaseImplementation refAxis = null;
						NumericAxisBaseImplementation targetAxis = null;

						targetAxis = this.getAxisInfoCache().getYAxis();

						if (getErrorBarSettings().getVerticalCalculatorReference() == ErrorBarCalculatorReference.X)
						{
							value = point.getPoint().getX();
							refAxis = this.getAxisInfoCache().getXAxis();
						}
						else
						{
							value = point.getPoint().getY();
							refAxis = this.getAxisInfoCache().getYAxis();
						}

						{
							ByRefParam<Double> tempRef_errorBarHeight = new ByRefParam<Double>(errorBarHeight);
							errorBarsHelper.calculateDependentErrorBarSize(value, verticalCalculator, refAxis, targetAxis, tempRef_errorBarHeight);
							errorBarHeight = tempRef_errorBarHeight.value;
						}
					}
					else if (verticalCalculator.getCalculatorType() == ErrorBarCalculatorType.DATA)
					{
						IFastItemColumn__1<Double> errorYColumn = verticalCalculator.getItemColumn();
						int index = this.getFastItemsSource().indexOf(key);
						if (errorYColumn != null && index < errorYColumn.getCount())
						{
							double unscaledValue = errorYColumn.getItem(this.getFastItemsSource().indexOf(key));

							NumericYAxisImplementation yAxis = this.getAxisInfoCache().getYAxis();

							{
								ByRefParam<Double> tempRef_errorBarHeight2 = new ByRefParam<Double>(errorBarHeight);
								errorBarsHelper.calculateErrorBarSize(unscaledValue, yAxis, tempRef_errorBarHeight2);
								errorBarHeight = tempRef_errorBarHeight2.value;
							}
						}
						else
						{
							// NaN here makes renderErrorBarsVertical skip this marker's bar.
							errorBarHeight = Double.NaN;
						}
					}

					{
						// Center and height are stored under the same key so
						// renderErrorBarsVertical can pair them.
						OwnedPoint p = new OwnedPoint();
						Point centerVertical = errorBarsHelper.calculateErrorBarCenterVertical(verticalCalculator, this.getAxisInfoCache().getYAxis(), point.getPoint(), errorBarPositionY);
						p.setPoint(centerVertical);
						p.setOwnerItem(point.getOwnerItem());
						frame.getVerticalErrorBars().add(key, p);
						frame.getVerticalErrorBarHeights().add(key, errorBarHeight);
					}
				}
			}
		}
	}

	public void renderErrorBars(ScatterFrame frame, ScatterBaseView view)
	{

		// Bars are hidden when the view has no surface or no settings are set.
		if (!view.hasSurface() || this.getErrorBarSettings() == null)
		{
			view.hideErrorBars();
			return;
		}


		//render both the horizontal and the vertical error bars.
		renderErrorBarsHorizontal(frame, view);
		renderErrorBarsVertical(frame, view);
	}

	private void renderErrorBarsHorizontal(ScatterFrame frame, ScatterBaseView view)
	{

		// The horizontal visual is attached first, and one PathGeometry collects every horizontal
		// bar.
		view.attachHorizontalErrorBars();

		ErrorBarsHelper errorBarsHelper = new ErrorBarsHelper(this, view);

		PathGeometry horizontalErrorBarsGeometry = new PathGeometry();

		IErrorBarCalculator horizontalCalculator = this.getErrorBarSettings().getHorizontalCalculator();

		IEnumerator__1<Object> en = frame.getMarkers().getKeys().getEnumerator();
		while (en.moveNext())
		{
			Object key = en.getCurrent();
			// Only markers with a stored width are drawn, and a NaN width skips the marker.
			if (horizontalCalculator != null && frame.getHorizontalErrorBarWidths().containsKey(key))
			{
				double errorBarWidth = frame.getHorizontalErrorBarWidths().getItem(key);
				if (!Double.isNaN(errorBarWidth))
				{
					Point centerHorizontal = frame.getHorizontalErrorBars().getItem(key).getPoint();
					// POSITIVE draws one side, NEGATIVE the other, and BOTH draws both. Any other
					// setting adds nothing for this marker.
					if (this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.POSITIVE)
					{

						errorBarsHelper.addErrorBarHorizontal(horizontalErrorBarsGeometry, centerHorizontal, errorBarWidth, true);
					}

					if (this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.NEGATIVE)
					{
						errorBarsHelper.addErrorBarHorizontal(horizontalErrorBarsGeometry, centerHorizontal, errorBarWidth, false);
					}
				}
			}

		}

		// The geometry is handed to the view even when no bar was added.
		view.provideHorizontalErrorBarGeometry(horizontalErrorBarsGeometry);
	}

	private void renderErrorBarsVertical(ScatterFrame frame, ScatterBaseView view)
	{
		// Mirrors the horizontal pass with the vertical calculator, heights and enable setting.
		view.attachVerticalErrorBars();

		ErrorBarsHelper errorBarsHelper = new ErrorBarsHelper(this, view);

		PathGeometry verticalErrorBarsGeometry = new PathGeometry();

		IErrorBarCalculator verticalCalculator = getErrorBarSettings().getVerticalCalculator();

		IEnumerator__1<Object> en = frame.getMarkers().getKeys().getEnumerator();
		while (en.moveNext())
		{
			Object key = en.getCurrent();
			if (verticalCalculator != null && frame.getVerticalErrorBarHeights().containsKey(key))
			{
				double errorBarHeight = frame.getVerticalErrorBarHeights().getItem(key);
				if (!Double.isNaN(errorBarHeight))
				{
					Point centerVertical = frame.getVerticalErrorBars().getItem(key).getPoint();
					if (getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.BOTH || getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.POSITIVE)
					{

						errorBarsHelper.addErrorBarVertical(verticalErrorBarsGeometry, centerVertical, errorBarHeight, true);
					}

					if (this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.NEGATIVE)
					{
						errorBarsHelper.addErrorBarVertical(verticalErrorBarsGeometry, centerVertical, errorBarHeight, false);
					}
				}
			}

		}

		view.provideVerticalErrorBarGeometry(verticalErrorBarsGeometry);
	}

	//#endregion
	@Override
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		// Valid only if all of these hold: the base check passes, both rects are non-empty, both
		// axes exist and have a series viewer, both columns exist and are non-empty, the items
		// source count equals both column counts, and each axis has a non-zero span. For example,
		// an X axis whose actual minimum and maximum are both 5 fails.
		boolean isValid = !(!super.validateSeries(viewportRect, windowRect, view) || windowRect.getIsEmpty() || viewportRect.getIsEmpty() || this.getXAxis() == null || this.getYAxis() == null || this.getXAxis().getSeriesViewer() == null || this.getYAxis().getSeriesViewer() == null || this.getXColumn() == null || this.getYColumn() == null || this.getXColumn().getCount() == 0 || this.getYColumn().getCount() == 0 || this.getFastItemsSource() == null || this.getFastItemsSource().getCount() != this.getXColumn().getCount() || this.getFastItemsSource().getCount() != this.getYColumn().getCount() || this.getXAxis().getSeriesViewer() == null || this.getYAxis().getSeriesViewer() == null || this.getXAxis().getActualMinimumValue() == this.getXAxis().getActualMaximumValue() || this.getYAxis().getActualMinimumValue() == this.getYAxis().getActualMaximumValue());
		return isValid;
	}



	@Override
	public void getViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect)
	{
		// Cached rects are used only when both are non-empty; otherwise the live view is read.
		if (!_cachedViewportRect.getIsEmpty() && !_cachedWindowRect.getIsEmpty())
		{
			viewportRect.value = _cachedViewportRect;
			windowRect.value = _cachedWindowRect;
		}
		else
		{
			viewportRect.value = this.getView().getViewport();
			windowRect.value = this.getView().getWindowRect();
		}
	}

	//#region Rendering and Validation
	@Override
	public void renderSeriesOverride(boolean animate)
	{
		// The view rects are pinned for the whole pass and released in finally, including on the
		// early return.
		cacheViewInfo();
		try
		{
			if (clearAndAbortIfInvalid(getView()))
			{
				return;
			}

			//no animation when there are more items than the marker limit.
			boolean needsAnimation = shouldAnimate((this.getFastItemsSource() != null && this.getFastItemsSource().getCount() > this.getMaximumMarkers()) ? false : animate);
			if (needsAnimation && !this.getSkipPrepare())
			{
				// alt keeps the old start frame so its object can be reused in one of the two
				// swaps below.
				ScatterFrame alt = previousFrame;
				if (animationActive())
				{
					// A pending flush is applied before the frames are swapped.
					if (this.getAnimator().getNeedsFlush())
					{
						this.getAnimator().flush();
					}

					// During a running animation, the interpolated frame on screen becomes the new
					// start, so the next transition begins from what is shown. The old start frame
					// becomes the scratch frame.
					previousFrame = transitionFrame;
					transitionFrame = alt;
				}
				else
				{
					// Otherwise the last current frame becomes the start, and the old start
					// frame's object is reused as the new target.
					previousFrame = currentFrame;
					currentFrame = alt;
				}

				// The new target is prepared before the animation is started.
				this.prepareFrame(currentFrame, this.getScatterView());
				startAnimation();
			}
			else
			{
				// With skipPrepare set, the existing currentFrame is drawn as it is.
				if (!this.getSkipPrepare())
				{
					this.prepareFrame(currentFrame, this.getScatterView());
				}
				this.renderFrame(currentFrame, this.getScatterView());
			}
		}
		finally
		{
			unCacheViewInfo();
		}
	}

	@Override
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();

		// The trend line brush is updated only for a series with a non-negative index.
		if (this.getIndex() >= 0)
		{
			//update the trendline brush
			this.getScatterView().updateTrendlineBrush();
		}
	}

	//#region Thumbnail rendering

	private ScatterFrame _thumbnailFrame;
	/**
	 * Frame for the thumbnail. It is replaced by a new one each time the thumbnail is prepared,
	 * and kept when preparation is skipped.
	 */
	public ScatterFrame setThumbnailFrame(ScatterFrame value)
	{
		_thumbnailFrame = value;
		return value;
	}

	public ScatterFrame getThumbnailFrame()
	{
		return _thumbnailFrame;
	}


	@Override
	public void renderThumbnail(Rect viewportRect, RenderSurface surface)
	{
		super.renderThumbnail(viewportRect, surface);
		// When the thumbnail is not dirty, the surface is only prepared and nothing is redrawn.
		if (!this.getThumbnailDirty())
		{
			getView().prepSurface(surface);
		}
		else
		{
			getView().prepSurface(surface);
			// An invalid thumbnail view returns early, leaving the dirty flag set.
			if (clearAndAbortIfInvalid(getThumbnailView()))
			{
				return;
			}

			ScatterBaseView thumbnailView = Caster.<ScatterBaseView>dynamicCast(getThumbnailView(), ScatterBaseView.class);
			// The skip flag reuses the existing thumbnail frame and is cleared after that single
			// use.
			if (!this.getSkipThumbnailPrepare())
			{
				this.setThumbnailFrame(new ScatterFrame());
				this.prepareFrame(this.getThumbnailFrame(), thumbnailView);
			}

			this.setSkipThumbnailPrepare(false);

			this.renderFrame(this.getThumbnailFrame(), thumbnailView);

			// Cleared only after a full render, so the next call skips drawing until the thumbnail
			// is flagged again.
			this.setThumbnailDirty(false);
		}
	}
	//#endregion

	//#region Alternate view rendering


	private ScatterFrame _alternateFrame;
	/**
	 * One frame is shared by every alternate view identifier and is created on first use.
	 */
	private ScatterFrame setAlternateFrame(ScatterFrame value)
	{
		_alternateFrame = value;
		return value;
	}

	private ScatterFrame getAlternateFrame()
	{
		return _alternateFrame;
	}

	@Override
	public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		super.renderAlternateView(viewportRect, windowRect, surface, viewIdentifier);

		// getAlternateViews must hold the identifier, and the view it returns must be a
		// ScatterBaseView.
		SeriesView view = this.getAlternateViews().getItem(viewIdentifier);
		ScatterBaseView scatterSeriesView = (ScatterBaseView)view;

		view.prepAltSurface(surface);
		if (clearAndAbortIfInvalid(scatterSeriesView))
		{
			return;
		}

		if (this.getAlternateFrame() == null)
		{
			this.setAlternateFrame(new ScatterFrame());
		}

		// Alternate views are prepared fresh on every call and drawn without animation.
		this.prepareFrame(this.getAlternateFrame(), scatterSeriesView);

		this.renderFrame(this.getAlternateFrame(), scatterSeriesView);
	}
	//#endregion

	//marker details

	public void removeUnusedMarkers(IDictionary__2<Object, OwnedPoint> list, HashPool__2<Object, Marker> markers)
	{
		// Keys are collected first and removed in a second loop, so the pool does not change while
		// its active keys are being enumerated. Each active marker whose key is missing from the
		// list is removed.
		List__1<Object> remove = new List__1<Object>(new TypeInfo(Object.class));
		IEnumerator__1<Object> activeKeys = markers.getActiveKeys().getEnumerator();
		while (activeKeys.moveNext())
		{
			Object key = activeKeys.getCurrent();
			if (!list.containsKey(key))
			{
				remove.add(key);
			}
		}

		IEnumerator__1<Object> removedKeys = remove.getEnumerator();
		while (removedKeys.moveNext())
		{
			Object key = removedKeys.getCurrent();
			markers.remove(key);
		}
	}

	public Point[] getMarkerLocations(HashPool__2<Object, Marker> markers, Point[] locations, Rect windowRect, Rect viewportRect)
	{
		{

			// The array is reused when its length equals the item count of the cache's items
			// source; otherwise a new array of Points is built. prepareFrame sets that items
			// source.
			if (locations == null || locations.length != this.getAxisInfoCache().getFastItemsSource().getCount())
			{
				locations = new Point[this.getAxisInfoCache().getFastItemsSource().getCount()];
				for (int i = 0; i < this.getAxisInfoCache().getFastItemsSource().getCount(); i++)
				{
					locations[i] = new Point();
				}
			}

			ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getXAxis().getIsInverted());
			xParams.effectiveViewportRect = this.getEffectiveViewport(getView());
			ScalerParams yParams = new ScalerParams(windowRect, viewportRect, this.getYAxis().getIsInverted());
			yParams.effectiveViewportRect = this.getEffectiveViewport(getView());
			// The viewport edges are unscaled to data values to get the visible range. On an
			// inverted axis the edges map the other way, so the pair is swapped to keep min no
			// greater than max; for example, an inverted X axis maps the left edge to its maximum.
			double minX = this.getAxisInfoCache().getXAxis().getUnscaledValue(viewportRect._left, xParams);
			double maxX = this.getAxisInfoCache().getXAxis().getUnscaledValue(viewportRect._right, xParams);
			double minY = this.getAxisInfoCache().getYAxis().getUnscaledValue(viewportRect._bottom, yParams);
			double maxY = this.getAxisInfoCache().getYAxis().getUnscaledValue(viewportRect._top, yParams);
			if (this.getAxisInfoCache().getXAxisIsInverted())
			{
				double swap = minX;
				minX = maxX;
				maxX = swap;
			}

			if (this.getAxisInfoCache().getYAxisIsInverted())
			{
				double swap = minY;
				minY = maxY;
				maxY = swap;
			}

			ScatterAxisInfoCache cache = this.getAxisInfoCache();
			NumericXAxisImplementation xAxis = cache.getXAxis();
			NumericYAxisImplementation yAxis = cache.getYAxis();
			IFastItemColumn__1<Double> xColumn = this.getXColumn();
			IFastItemColumn__1<Double> yColumn = this.getYColumn();
			// Both columns are read at every index up to the items source count, which
			// validateSeries requires to equal both column counts.
			for (int i = 0; i < this.getAxisInfoCache().getFastItemsSource().getCount(); i++)
			{
				double x = xColumn.getItem(i);
				double y = yColumn.getItem(i);
				// Points inside the visible range, bounds included, get pixel positions. All
				// others get NaN in both coordinates.
				if (x >= minX && x <= maxX && y >= minY && y <= maxY)
				{
					locations[i].setX(xAxis.getScaledValue(x, xParams));
					locations[i].setY(yAxis.getScaledValue(y, yParams));
				}
				else
				{
					locations[i].setX(Double.NaN);
					locations[i].setY(Double.NaN);
				}
			}

			return locations;
		}
	}

	public int[] getActiveIndexes(HashPool__2<Object, Marker> markers, int[] indexes)
	{
		// The array is reused when its length matches the active marker count. Each slot receives
		// the items-source index of one active key, in enumeration order.
		if (indexes == null || indexes.length != markers.getActiveCount())
		{
			indexes = new int[markers.getActiveCount()];
		}

		int i = 0;
		IFastItemsSource source = this.getFastItemsSource();
		IEnumerator__1<Object> en = markers.getActiveKeys().getEnumerator();
		while (en.moveNext())
		{
			Object key = en.getCurrent();
			indexes[i] = source.indexOf(key);
			i++;
		}

		return indexes;
	}

	@Override
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
		super.exportVisualDataOverride(svd);

		//trendline.
		PolyLineVisualData trendShape = new PolyLineVisualData("trendLine", this.getScatterView().getTrendLineManager().getTrendPolyline());
		// The trend polyline is exported as a shape named trendLine with the Trend tag, after the
		// base class has added its shapes.
		trendShape.getTags().add("Trend");
		svd.getShapes().add(trendShape);
	}
	//#endregion
}
