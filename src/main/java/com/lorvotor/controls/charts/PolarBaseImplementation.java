/*
 * Draws a data series on polar axes: each item's angle and radius come from two double columns,
 * which are registered on the items source through member paths. renderSeriesOverride checks its
 * inputs and stores the working rects. It then passes the previous, current and transition frames
 * to a SeriesRenderer, which calls back into prepareFrame and renderFrame. prepareFrame thins the
 * markers, caches item points and sets up the trend line projections. renderFrame draws the
 * markers and rasterizes the trend line. Property changes arrive in propertyUpdatedOverride, which
 * re-binds columns and axes and re-renders; the working frame, the rects and the axis info cache
 * are shared state that the projection callbacks read.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.HashPool__2;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**  
* Base class for polar plot series implemented in terms of angles and radii from a center point. 
*/

public abstract class PolarBaseImplementation extends MarkerSeriesImplementation
{
	
	/**
	 * Creates the view for this series; onViewCreated then keeps a typed reference to it.
	 */
	protected SeriesView createView()
	{
		return new PolarBaseView(this);
	}
	

	/**
	 * super runs first, and then the view is cast to PolarBaseView; a view of any other type would
	 * throw ClassCastException here.
	 */
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setPolarView((PolarBaseView)view);
	}
    /**
     * Typed view used for all trend line manager calls in this class; it stays null until
     * onViewCreated has run, so those calls depend on the view having been created.
     */
    private PolarBaseView _polarView;
    public PolarBaseView setPolarView(PolarBaseView value){ return _polarView = value; }
	public PolarBaseView getPolarView() { return _polarView; }
	

	/**
	 * Returns true unconditionally for this series family.
	 */
	public boolean getIsPolar(){ return true; }
	
	/**
	 * These names serve both to register the dependency properties and as case labels in
	 * propertyUpdatedOverride, so a name and its case must stay identical.
	 */
	public static final String AngleMemberPathPropertyName = "AngleMemberPath";
	public static final String RadiusMemberPathPropertyName = "RadiusMemberPath";
	public static final String AngleColumnPropertyName = "AngleColumn";
	public static final String RadiusColumnPropertyName = "RadiusColumn";
	public static final String AngleAxisPropertyName = "AngleAxis";
	public static final String RadiusAxisPropertyName = "RadiusAxis";
	public static final String UseCartesianInterpolationPropertyName = "UseCartesianInterpolation";
	public static final String MaximumMarkersPropertyName = "MaximumMarkers";
	public static final String ClipSeriesToBoundsPropertyName = "ClipSeriesToBounds";
	

	
	/**
	 * Rebuilt only in the AngleAxis and RadiusAxis cases of propertyUpdatedOverride, and only when
	 * both axes are set; validateSeries refuses to render while it is null, and retransformPoint
	 * and doGetScaledPoints dereference it.
	 */
	public PolarAxes polarAxes;
	
	
	/**
	 * previousFrame and currentFrame are the two ends of an animated transition, and
	 * transitionFrame holds their interpolation. All three go to the renderer by reference and are
	 * read back afterwards, so these fields may end up pointing at other frame objects.
	 */
	public PolarFrame previousFrame = new PolarFrame();
	public PolarFrame transitionFrame = new PolarFrame();
	public PolarFrame currentFrame = new PolarFrame();
	
	/**
	 * Working state for the frame being prepared: prepareFrame and renderSeriesOverride set it,
	 * and retransformPoint, doGetScaledPoints and getMarkerLocations read it.
	 */
	private PolarFrame _operatingFrame;
	private Rect _operatingViewportRect;
	private Rect _operatingWindowRect;
	
	private Point[] _locations;
	private Point[] setLocations(Point[] value){ return _locations = value; }
	private Point[] getLocations(){ return _locations; }
	
	/**
	 * A new cache is built at the start of every render, prepare, transition step and frame
	 * render, so that retransformPoint sees the current logarithmic and inverted flags and extent
	 * scales of both axes.
	 */
	private PolarAxisInfoCache _axisInfoCache;
	public PolarAxisInfoCache setAxisInfoCache(PolarAxisInfoCache value){ return _axisInfoCache = value; }
	public PolarAxisInfoCache getAxisInfoCache(){ return _axisInfoCache; }
	
	/**
	 * Set once in the constructor and wired to this series' prepare, render, animation and flush
	 * callbacks.
	 */
	private SeriesRenderer__2<PolarFrame, PolarBaseView> _seriesRenderer;
	public SeriesRenderer__2<PolarFrame, PolarBaseView> setSeriesRenderer(SeriesRenderer__2<PolarFrame, PolarBaseView> value){ return _seriesRenderer = value; }
	public SeriesRenderer__2<PolarFrame, PolarBaseView> getSeriesRenderer(){ return _seriesRenderer; }
	
	
	/**
	 * Writes the dependency property and returns the value it was given. The change callback
	 * raises the change under AngleMemberPath, the name that propertyUpdatedOverride switches on
	 * to re-register the angle column.
	 */
	public String setAngleMemberPath(String value) { 
		setValue(angleMemberPathProperty, value);
		return value;
	}
	public String getAngleMemberPath()
	{
		return (String)getValue(angleMemberPathProperty);
	}
  /**
   * The metadata supplies only a change callback and no default value.
   */
  public static DependencyProperty angleMemberPathProperty = DependencyProperty.register(AngleMemberPathPropertyName, String.class, PolarBaseImplementation.class, new PropertyMetadata((new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged(AngleMemberPathPropertyName, e.getOldValue(), e.getNewValue()); } })) );
	
	public String setRadiusMemberPath(String value) { 
		setValue(radiusMemberPathProperty, value);
		return value;
	}
	public String getRadiusMemberPath()
	{
		return (String)getValue(radiusMemberPathProperty);
	}
  public static DependencyProperty radiusMemberPathProperty = DependencyProperty.register(RadiusMemberPathPropertyName, String.class, PolarBaseImplementation.class, new PropertyMetadata((new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged(RadiusMemberPathPropertyName, e.getOldValue(), e.getNewValue()); } })) );

	
	/**
	 * Changed only through setAngleColumn, which raises AngleColumn only when the reference really
	 * changes; the AngleColumn case then resets the trend line and updates the angle axis range.
	 */
	private IFastItemColumn__1<Double> _angleColumn;
	/**
	 * The comparison is by reference, so passing the column already held raises nothing.
	 * oldXColumn holds the previous angle column.
	 */
	private IFastItemColumn__1<Double> setAngleColumn(IFastItemColumn__1<Double> value)
	{
		IFastItemColumn__1<Double> oldXColumn;
		if (this._angleColumn != value)
		{
			oldXColumn = this.getAngleColumn();
			this._angleColumn = value;
			this.raisePropertyChanged(AngleColumnPropertyName, oldXColumn, this.getAngleColumn());
		}
		return value;
	}
	
	protected IFastItemColumn__1<Double> getAngleColumn()
	{
		return this._angleColumn;
	}

	/**
	 * Mirrors the angle column: it changes only through setRadiusColumn, and only a new reference
	 * raises RadiusColumn.
	 */
	private IFastItemColumn__1<Double> _radiusColumn;
	private IFastItemColumn__1<Double> setRadiusColumn(IFastItemColumn__1<Double> value)
	{
		IFastItemColumn__1<Double> oldXColumn;
		if (this._radiusColumn != value)
		{
			oldXColumn = this.getRadiusColumn();
			this._radiusColumn = value;
			this.raisePropertyChanged(RadiusColumnPropertyName, oldXColumn, this.getRadiusColumn());
		}
		return value;
	}
	
	protected IFastItemColumn__1<Double> getRadiusColumn()
	{
		return this._radiusColumn;
	}
	
	/**
	 * The angle axis defaults to null. On change, propertyUpdatedOverride moves this series'
	 * registration from the old axis to the new one and rebuilds polarAxes.
	 */
	public NumericAngleAxisImplementation setAngleAxis(NumericAngleAxisImplementation value) { 
		setValue(angleAxisProperty, value);
		return value;
	}
	public NumericAngleAxisImplementation getAngleAxis()
	{
		return (NumericAngleAxisImplementation)getValue(angleAxisProperty);
	}
  public static DependencyProperty angleAxisProperty = DependencyProperty.register(AngleAxisPropertyName, NumericAngleAxisImplementation.class, PolarBaseImplementation.class, new PropertyMetadata((null), (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged(AngleAxisPropertyName, e.getOldValue(), e.getNewValue()); } })) );
	
	/**
	 * The radius axis defaults to null and is handled like the angle axis. Its case also refreshes
	 * the angle axis when that axis' range update returns false.
	 */
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value) { 
		setValue(radiusAxisProperty, value);
		return value;
	}
	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		return (NumericRadiusAxisImplementation)getValue(radiusAxisProperty);
	}
  public static DependencyProperty radiusAxisProperty = DependencyProperty.register(RadiusAxisPropertyName, NumericRadiusAxisImplementation.class, PolarBaseImplementation.class, new PropertyMetadata((null), (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged(RadiusAxisPropertyName, e.getOldValue(), e.getNewValue()); } })) );
	
	/**
	 * Defaults to true. The value is copied into transitionFrame before each interpolation and
	 * into the trend line manager in prepareFrame.
	 */
	public boolean setUseCartesianInterpolation(boolean value) { 
		setValue(useCartesianInterpolationProperty, value);
		return value;
	}
	public boolean getUseCartesianInterpolation()
	{
		return (Boolean)getValue(useCartesianInterpolationProperty);
	}
  public static DependencyProperty useCartesianInterpolationProperty = DependencyProperty.register(UseCartesianInterpolationPropertyName, Boolean.class, PolarBaseImplementation.class, new PropertyMetadata(true, (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged(UseCartesianInterpolationPropertyName, e.getOldValue(), e.getNewValue()); } })) );
	
	/**
	 * Defaults to 400. The value caps marker winnowing, and prepareFrame skips the cached point
	 * dictionary when the data has more items than this.
	 */
	public int setMaximumMarkers(int value) { 
		setValue(maximumMarkersProperty, value);
		return value;
	}
	public int getMaximumMarkers()
	{
		return (Integer)getValue(maximumMarkersProperty);
	}
  public static DependencyProperty maximumMarkersProperty = DependencyProperty.register(MaximumMarkersPropertyName, Integer.class, PolarBaseImplementation.class, new PropertyMetadata(400, (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged(MaximumMarkersPropertyName, e.getOldValue(), e.getNewValue()); } })) );
	
	public TrendLineType setTrendLineType(TrendLineType value) { 
		setValue(trendLineTypeProperty, value);
		return value;
	}
	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)getValue(trendLineTypeProperty);
	}
  /**
   * The literal "TrendLineType" here must match the case label of the same text in
   * propertyUpdatedOverride.
   */
  public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, PolarBaseImplementation.class, new PropertyMetadata((TrendLineType.NONE), (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue()); } })) );
	
	public Brush setTrendLineBrush(Brush value) { 
		setValue(trendLineBrushProperty, value);
		return value;
	}
	public Brush getTrendLineBrush()
	{
		return (Brush)getValue(trendLineBrushProperty);
	}
  public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, PolarBaseImplementation.class, new PropertyMetadata((null), (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue()); } })) );

	/**
	 * Kept separate from TrendLineBrush; this class only stores the value and raises its change.
	 */
	public Brush setActualTrendLineBrush(Brush value) { 
		setValue(actualTrendLineBrushProperty, value);
		return value;
	}
	public Brush getActualTrendLineBrush()
	{
		return (Brush)getValue(actualTrendLineBrushProperty);
	}
  public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, PolarBaseImplementation.class, new PropertyMetadata((null), (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue()); } })) );
	
	public double setTrendLineThickness(double value) { 
		setValue(trendLineThicknessProperty, value);
		return value;
	}
	public double getTrendLineThickness()
	{
		return (Double)getValue(trendLineThicknessProperty);
	}
  /**
   * The default of 1.5 goes through DeviceUtils.toPixelUnits once, at class initialization.
   */
  public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, PolarBaseImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue()); } })) );
	
	public PenLineCap setTrendLineDashCap(PenLineCap value) { 
		setValue(trendLineDashCapProperty, value);
		return value;
	}
	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)getValue(trendLineDashCapProperty);
	}
  public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, PolarBaseImplementation.class, new PropertyMetadata((PenLineCap.FLAT), (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue()); } })) );
	
	public DoubleCollection setTrendLineDashArray(DoubleCollection value) { 
		setValue(trendLineDashArrayProperty, value);
		return value;
	}
	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)getValue(trendLineDashArrayProperty);
	}
  /**
   * Registered without a default, so the value stays null until it is set.
   */
  public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, PolarBaseImplementation.class, new PropertyMetadata((new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue()); } })) );
	
	public int setTrendLinePeriod(int value) { 
		setValue(trendLinePeriodProperty, value);
		return value;
	}
	public int getTrendLinePeriod()
	{
		return (Integer)getValue(trendLinePeriodProperty);
	}
  /**
   * Defaults to 7; prepareFrame passes it to the trend line manager's prepareLine.
   */
  public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, PolarBaseImplementation.class, new PropertyMetadata(7, (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue()); } })) );
	
	public int setTrendLineZIndex(int value) { 
		setValue(trendLineZIndexProperty, value);
		return value;
	}
	public int getTrendLineZIndex()
	{
		return (Integer)getValue(trendLineZIndexProperty);
	}
  /**
   * Defaults to 1.
   */
  public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, PolarBaseImplementation.class, new PropertyMetadata(1, (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue()); } })) );
	
	public boolean setClipSeriesToBounds(boolean value) { 
		setValue(clipSeriesToBoundsProperty, value);
		return value;
	}
	public boolean getClipSeriesToBounds()
	{
		return (Boolean)getValue(clipSeriesToBoundsProperty);
	}
  /**
   * Defaults to false. Changing it re-renders the series and marks the thumbnail appearance as
   * changed.
   */
  public static DependencyProperty clipSeriesToBoundsProperty = DependencyProperty.register(ClipSeriesToBoundsPropertyName, Boolean.class, PolarBaseImplementation.class, new PropertyMetadata(false, (new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarBaseImplementation.class).raisePropertyChanged(ClipSeriesToBoundsPropertyName, e.getOldValue(), e.getNewValue()); } })) );
	
	
	/**
	 * Starts with an empty thumbnail frame, so renderThumbnail has a frame to draw even when the
	 * prepare step is skipped.
	 */
	public PolarBaseImplementation()
	{

		setThumbnailFrame(new PolarFrame());
		
		// All three frames reproject points through retransformPoint, so any reprojection a frame
		// performs reads the working rects and axis cache current at that moment.
		transitionFrame.setRetransform( new Func__2<Point, Point>() {
			public Point invoke(Point from)
			{
				return retransformPoint(from);
			}
		});
		previousFrame.setRetransform( new Func__2<Point, Point>() {
			public Point invoke(Point from)
			{
				return retransformPoint(from);
			}
		});
		currentFrame.setRetransform( new Func__2<Point, Point>() {
			public Point invoke(Point from)
			{
				return retransformPoint(from);
			}
		});
		// The SeriesRenderer takes its five callbacks by position: prepare a frame, render a
		// frame, report whether an animation is active, start the animation, and check for a
		// flush. Reordering them would wire the wrong behaviour.
		setSeriesRenderer( 
			new SeriesRenderer__2<PolarFrame, PolarBaseView>(new TypeInfo(PolarFrame.class), 
				new TypeInfo(PolarBaseView.class), 
				new Action__2<PolarFrame, PolarBaseView>() {
					
					public void invoke(PolarFrame frame, 
						PolarBaseView view)
					{
						prepareFrame(frame, view);
					}
				}, new Action__2<PolarFrame, PolarBaseView>() {
				
				public void invoke(PolarFrame



					frame, PolarBaseView view)
				{
					renderFrame(frame, view);
				}
			}, new Func__1<Boolean>() {
				
				public Boolean invoke()
				{
					return animationActive();
				}
			}, new Action() {
			
			public void invoke()
			{
				startAnimation();
			}
		}, new Action() {
				
				public void invoke()
				{
					checkFlush();
				}
			}));
	}
	
	/**
	 * Flushes the animator only when it reports that a flush is pending, so nothing is flushed
	 * needlessly.
	 */
	private void checkFlush()
	{
		if (getAnimator().getNeedsFlush())
		{
			getAnimator().flush();
		}
	
	}
	
	/**
	 * Fills the working frame's transformed point list from the two columns, using the working
	 * window and viewport rects. X uses the cosine of the angle and Y the sine; the index argument
	 * of both projection functions is ignored.
	 */
	private void doGetScaledPoints()
	{
		polarAxes.getScaledPoints(_operatingFrame.getTransformed(), 
			getAngleColumn(), 
			getRadiusColumn(), 
			_operatingWindowRect, 
			_operatingViewportRect, 
			new Func__3<Integer, Double, Double>() {
				
				public Double invoke(Integer i,Double angle)
				{
					return Math.cos(angle);
				}
			}, new Func__3<Integer, Double, Double>() {
			
			public Double invoke(Integer i,Double angle)
			{
				return Math.sin(angle);
			}
		}, true);
	
	
	}
	
	/**
	 * After the base invalidation, each axis that is present re-renders with false passed to
	 * renderAxis; an axis that is null is skipped.
	 */
	public void invalidateAxes()
	{
		super.invalidateAxes();
		if (getRadiusAxis() != null)
		{
			getRadiusAxis().renderAxis(false);
		}
		if (getAngleAxis() != null)
		{
			getAngleAxis().renderAxis(false);
		}
	
	}
	
	/**
	 * The trend line manager hears about the change first, so its data is current before anything
	 * is rendered again.
	 */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, 
		int position, 
		int count, 
		String propertyName)
	{
		boolean refresh = false;
	
		getPolarView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
	
		// Both axes update their ranges regardless of each other's result. A re-render with
		// animation (true) happens only when at least one updateRange returns false: for example,
		// true from the angle axis and false from the radius axis still re-renders.
		if (getAngleAxis() != null)
		{
			if (!getAngleAxis().updateRange())
			{
				refresh = true;
			}
		}
		if (getRadiusAxis() != null)
		{
			if (!getRadiusAxis().updateRange())
			{
				refresh = true;
			}
		}
		if (refresh)
		{
			renderSeries(true);
		}
	}
	
	/**
	 * A viewport change re-renders without animation.
	 */
	protected void viewportRectChangedOverride(Rect oldViewportRect, 
		Rect newViewportRect)
	{
		renderSeries(false);
	}
	
	/**
	 * A window change also re-renders without animation.
	 */
	protected void windowRectChangedOverride(Rect oldWindowRect, 
		Rect newWindowRect)
	{
		renderSeries(false);
	}
	
	
	/**
	 * Every condition must hold. The view has a surface, both rects are non-empty, both axes and
	 * polarAxes exist, both axes have a series viewer, and both columns exist, are non-empty and
	 * have exactly as many items as the source. Neither axis range may be degenerate. For example,
	 * 10 source items with a 9-value angle column fails, and so does a radius axis whose actual
	 * minimum and maximum are both 0.
	 */
	public boolean validateSeries(Rect viewportRect, 
		Rect windowRect, 
		SeriesView view)
	{
		boolean valid = 
			super.validateSeries(viewportRect, windowRect, view) && 
			view.hasSurface() && 
			!windowRect.getIsEmpty() && 
			!viewportRect.getIsEmpty() && 
			getAngleAxis() != null && 
			getRadiusAxis() != null && 
			getAngleColumn() != null && 
			getRadiusColumn() != null && 
			getAngleColumn().getCount() != 0 && 
			getRadiusColumn().getCount() != 0 && 
			getFastItemsSource() != null && 
			getFastItemsSource().getCount() == getAngleColumn().getCount() && 
			getFastItemsSource().getCount() == getRadiusColumn().getCount() && 
			polarAxes != null && 
			getAngleAxis().getSeriesViewer() != null && 
			getRadiusAxis().getSeriesViewer() != null && 
			getAngleAxis().getActualMinimumValue() != getAngleAxis().getActualMaximumValue() && 
			getRadiusAxis().getActualMinimumValue() != getRadiusAxis().getActualMaximumValue();
	
		return valid;
	}
	
	
	
	/**
	 * getViewInfo returns the two rects through ByRefParam holders, and their values are copied
	 * back into the locals.
	 */
	public void renderSeriesOverride(boolean animate)
	{
		Rect viewportRect = null, windowRect = null;
		{
			ByRefParam<Rect> viewportRectRef = new ByRefParam<Rect>(viewportRect);
			ByRefParam<Rect> windowRectRef = new ByRefParam<Rect>(windowRect);
			getViewInfo(viewportRectRef ,windowRectRef );
			viewportRect = viewportRectRef.value;
			windowRect = windowRectRef.value;
		}
	
		// Invalid input clears the rendering with wipeClean set, which also empties the view's
		// markers.
		if (!validateSeries(viewportRect, windowRect, getView()))
		{
			clearRendering(true, getView());
		}
		else
		{
			// The working rects and axis cache are set before the renderer runs, because its
			// prepare and retransform callbacks read them.
			_operatingWindowRect = windowRect;
			_operatingViewportRect = viewportRect;
	
			setAxisInfoCache(new PolarAxisInfoCache(getAngleAxis(), getRadiusAxis(), getFastItemsSource()));
	
			SeriesRenderingArguments args = new SeriesRenderingArguments(this, viewportRect, windowRect, animate, getSkipPrepare());
			{
				SeriesRenderer__2<PolarFrame, PolarBaseView> seriesRenderer = getSeriesRenderer();
				ByRefParam<PolarFrame> previousFrameRef = new ByRefParam<PolarFrame>(previousFrame);
				ByRefParam<PolarFrame> currentFrameRef = new ByRefParam<PolarFrame>(currentFrame);
				ByRefParam<PolarFrame> transitionFrameRef = new ByRefParam<PolarFrame>(transitionFrame);
				seriesRenderer.render(args, 
					previousFrameRef ,
					currentFrameRef ,
					transitionFrameRef , 
					getPolarView());
				// The renderer may replace the frames it was given, so the fields are reassigned
				// from the holders afterwards.
				previousFrame = previousFrameRef.value;
				currentFrame = currentFrameRef.value;
				transitionFrame = transitionFrameRef.value;
			}
		}
	
	}
	
	
	/**
	 * Passes the point's X and Y to polarAxes.getScaledPoint together with the working rects and
	 * the cached axis flags and extent scales. polarAxes, the axis cache and both working rects
	 * must already be set.
	 */
	private Point retransformPoint(Point from)
	{
		Point newPoint = polarAxes.getScaledPoint(from.getX(), 
			from.getY(), 
			_operatingWindowRect, 
			_operatingViewportRect, 
			getAxisInfoCache().getAngleAxisIsLogarithmic(), 
			getAxisInfoCache().getAngleAxisIsInverted(), 
			getAxisInfoCache().getRadiusAxisIsLogarithmic(), 
			getAxisInfoCache().getRadiusAxisIsInverted(), 
			getAxisInfoCache().getRadiusExtentScale(), 
			getAxisInfoCache().getInnerRadiusExtentScale());
		return newPoint;
	}
	
	
	/**
	 * Returns the angle column's minimum and maximum for the angle axis and the radius column's
	 * for the radius axis. A null axis, an unknown axis or a missing column gives null. If one
	 * object were both axes, the angle branch would win.
	 */
	public AxisRange getRange(AxisImplementation axis)
	{
		if (axis != null && 
			axis == getAngleAxis() && 
			getAngleColumn() != null)
		{
			return new AxisRange(getAngleColumn().getMinimum(), getAngleColumn().getMaximum());
		}
		else if (axis != null && axis == getRadiusAxis() && getRadiusColumn() != null)
		{
			return new AxisRange(getRadiusColumn().getMinimum(), getRadiusColumn().getMaximum());
		}
		return null;
	}
	
	
	/**
	 * Looks the item up only when both rects are non-empty and a source exists; otherwise index
	 * stays -1 and the method returns false.
	 */
	public boolean scrollIntoView(Object item)
	{
		Rect windowRect = getView().getWindowRect();
		Rect viewportRect = getView().getViewport();
	
		int index = -1;
		if (!windowRect.getIsEmpty() && 
			!viewportRect.getIsEmpty() && 
			getFastItemsSource() != null)
		{
			index = getFastItemsSource().indexOf(item);
		}
	
		boolean result = false;
	
		if (getAngleAxis() != null && getAngleColumn() != null && getRadiusAxis() != null && getRadiusColumn() != null)
		{
			// An index outside either column fails, including -1 for an item that was not found.
			if (index < 0 || index > getAngleColumn().getCount() - 1 || index > getRadiusColumn().getCount() - 1)
			{
				result = false;
			}
			else
			{
				double scaledAngle = getAngleAxis().getScaledAngle(getAngleColumn().getItem(index));
				double scaledRadius = getRadiusAxis().getScaledValue(getRadiusColumn().getItem(index));
	
				// The point's position relative to the window, with the centre at 0.5: x is 0.5 +
				// cos(angle) * radius and y is 0.5 + sin(angle) * radius.
				double cx = .5 + Math.cos(scaledAngle) * scaledRadius;
				double cy = .5 + Math.sin(scaledAngle) * scaledRadius;
	
				// When the point lies within 10% of a window edge, the window moves so the point
				// sits 10% inside that edge. For example, with left = 0, width = 0.5 and cx =
				// 0.02, cx becomes 0.22 and X becomes -0.03, which puts the point 0.05 (that is,
				// 0.1 × width) from the new left edge. A NaN coordinate skips the adjustment on
				// that axis.
				if (!Double.isNaN(cx))
				{
					if (cx < windowRect._left + .1 * windowRect._width)
					{
						cx += .4 * windowRect._width;
						windowRect.setX(cx - .5 * windowRect._width);
					}
					if (cx > windowRect._right - .1 * windowRect._width)
					{
						cx -= .4 * windowRect._width;
						windowRect.setX(cx - .5 * windowRect._width);
					}
				}
	
				if (!Double.isNaN(cy))
				{
					if (cy < windowRect._top + .1 * windowRect._height)
					{
						cy += .4 * windowRect._height;
						windowRect.setY(cy - .5 * windowRect._height);
					}
					if (cy > windowRect._bottom - .1 * windowRect._height)
					{
						cy -= .4 * windowRect._height;
						windowRect.setY(cy - .5 * windowRect._height);
					}
				}
	
				// The adjusted window is passed on only through the sync link; without a link the
				// window is not handed anywhere, yet the method still returns true.
				if (this.getSyncLink() != null)
				{
					getSyncLink().windowNotify(getSeriesViewer(), windowRect);
				}
				result = index >= 0;
			}
		}
		else
		{
			result = false;
		}
	
		return result;
	}
	
	
	/**
	 * Hit testing is not supported here: the result is null for every world point.
	 */
	public Object getItem(Point world)
	{
		return null;
	}
	
	
	/**
	 * Returns -1 for every world point.
	 */
	public int getItemIndex(Point world)
	{
		return -1;
	}
	
	
	protected void propertyUpdatedOverride(Object sender, 
		String propertyName, 
		Object oldValue, 
		Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
		// The trend line manager gets the first look at every property change; if it reports that
		// the change concerns it, the series re-renders and the thumbnail is flagged. The switch
		// below still runs after that.
		if (this.getPolarView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}
	
		// A null property name is mapped to the empty string, so it matches no case.
		switch (propertyName == null ? "" : propertyName)
		{
			case "FastItemsSource":
	
				// Both columns are deregistered from the old source and then cleared before
				// columns are registered on the new source, so the old source keeps no stale
				// column.
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					Caster.dynamicCast(oldValue, IFastItemsSource.class).deregisterColumn(getAngleColumn());
					Caster.dynamicCast(oldValue, IFastItemsSource.class).deregisterColumn(getRadiusColumn());
					this.setAngleColumn(null);
					this.setRadiusColumn(null);
				}
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					this.setAngleColumn(this.registerDoubleColumn(getAngleMemberPath()));
					this.setRadiusColumn(this.registerDoubleColumn(getRadiusMemberPath()));
				}
	
				// && binds tighter than ||, so when the radius axis' updateRange returns false the
				// angle axis' updateRange is never called; the series re-renders when either call
				// returns false.
				if (this.getRadiusAxis() != null && !this.getRadiusAxis().updateRange() || this.getAngleAxis() != null && !this.getAngleAxis().updateRange())
				{
					this.renderSeries(false);
				}
				break;
			case AngleAxisPropertyName:
	
				// polarAxes is rebuilt only when both axes are set; otherwise it keeps whatever
				// value it had before.
				if (this.getAngleAxis() != null && this.getRadiusAxis() != null)
				{
					polarAxes = new PolarAxes(this.getRadiusAxis(), this.getAngleAxis());
				}
	
				if (oldValue != null)
				{
					Caster.dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}
				if (newValue != null)
				{
					Caster.dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}
	
				// A false result from updateRange re-renders the series. Otherwise the rendering
				// is wiped only when an axis was removed, that is when the old value was non-null
				// and the new one null.
				if (this.getAngleAxis() != null && !this.getAngleAxis().updateRange())
				{
					this.renderSeries(false);
				}
				else
				{
					if (oldValue != null && newValue == null)
					{
						this.clearRendering(true, this.getView());
					}
				}
				break;
			case RadiusAxisPropertyName:
	
				if (this.getAngleAxis() != null && this.getRadiusAxis() != null)
				{
					polarAxes = new PolarAxes(this.getRadiusAxis(), this.getAngleAxis());
				}
	
				if (oldValue != null)
				{
					Caster.dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}
				if (newValue != null)
				{
					Caster.dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}
	
				if (this.getRadiusAxis() != null && !this.getRadiusAxis().updateRange())
				{
					this.renderSeries(false);
				}
				else
				{
					if (oldValue != null && newValue == null)
					{
						this.clearRendering(true, this.getView());
					}
				}
				// After a radius axis change the angle axis also updates its range, and it
				// refreshes when that update returns false.
				if (this.getAngleAxis() != null && !this.getAngleAxis().updateRange())
				{
					this.getAngleAxis().refresh();
				}
				break;
			case AngleMemberPathPropertyName:
	
				// Without a source the path change is only stored, and the FastItemsSource case
				// registers the column later. With a source, the old column is deregistered before
				// the new one is registered, and setAngleColumn raises AngleColumn if the column
				// differs.
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(this.getAngleColumn());
					this.setAngleColumn(this.registerDoubleColumn(this.getAngleMemberPath()));
				}
				break;
			case AngleColumnPropertyName:
	
				// The trend line is reset because the data it was built from has been replaced.
				this.getPolarView().getTrendLineManager().reset();
	
				if (this.getAngleAxis() != null && !this.getAngleAxis().updateRange())
				{
					this.renderSeries(false);
				}
				break;
			case RadiusMemberPathPropertyName:
	
				// The same swap as for the angle path, applied to the radius column.
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(this.getRadiusColumn());
					this.setRadiusColumn(this.registerDoubleColumn(this.getRadiusMemberPath()));
				}
				break;
			case RadiusColumnPropertyName:
	
				this.getPolarView().getTrendLineManager().reset();
	
				if (this.getRadiusAxis() != null && !this.getRadiusAxis().updateRange())
				{
					this.renderSeries(false);
				}
				break;
			case UseCartesianInterpolationPropertyName:
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			case MaximumMarkersPropertyName:
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			// Transition steps arrive outside renderSeriesOverride, so the axis cache and working
			// rects are rebuilt here from the view before interpolating between previousFrame and
			// currentFrame.
			case "TransitionProgress":
				this.setAxisInfoCache(new PolarAxisInfoCache(this.getAngleAxis(), this.getRadiusAxis(), getFastItemsSource()));
				_operatingWindowRect = this.getView().getWindowRect();
				_operatingViewportRect = this.getView().getViewport();
	
				transitionFrame.setUseCartesianInterpolation(this.getUseCartesianInterpolation());
				transitionFrame.interpolate((float)this.getTransitionProgress(), previousFrame, currentFrame);
	
				if (!this.clearAndAbortIfInvalid(this.getView()))
				{
					// At a progress of exactly 1.0 the current frame is drawn directly; every
					// other progress value draws the interpolated transition frame.
					if (this.getTransitionProgress() == 1.0)
					{
						this.renderFrame(currentFrame, this.getPolarView());
					}
					else
					{
						this.renderFrame(transitionFrame, this.getPolarView());
					}
				}
				break;
			case "TrendLineBrush":
				// Re-applies the indexed properties; updateIndexedProperties then pushes the trend
				// line brush to the view when the series has an index of 0 or more.
				this.updateIndexedProperties();
				break;
			case ClipSeriesToBoundsPropertyName:
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			// Only the thumbnail is flagged here; any re-render comes from the trend line manager
			// check above.
			case "TrendLineType":
				this.notifyThumbnailAppearanceChanged();
				break;
		}
	}
	
	
	/**
	 * Markers are removed only when wipeClean is set, but the trend line's points are cleared on
	 * every call. The view must be a PolarBaseView.
	 */
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		PolarBaseView polarView = (PolarBaseView)view;
		if (wipeClean)
		{
			polarView.getMarkers().clear();
		}
		polarView.getTrendLineManager().clearPoints();
	}
	
	
	/**
	 * For example, a viewport running from 0 to 400 across and 0 to 300 down gives a clip area
	 * from -10 to 410 across and -10 to 310 down. The Clipper takes its bounds in the order left,
	 * bottom, right, top.
	 */
	private Clipper getTrendlineClipper(Rect viewportRect, IList__1<Point> target)
	{
		int borderSize = 10; //the clip area extends beyond the viewport so that polylines keep their off-screen points.
	
		double top = viewportRect._top - borderSize;
		double bottom = viewportRect._bottom + borderSize;
		double left = viewportRect._left - borderSize;
		double right = viewportRect._right + borderSize;
	
		Clipper clipper = new Clipper(left,bottom,right,top,false);
		clipper.setTarget(target);
	
		return clipper;
	}
	
	/**
	 * Reads frame.getTransformed().inner[i] for each i below count, so that list must already hold
	 * at least count points. A point with an infinite X or Y is skipped and gets no entry.
	 */
	public void calculateCachedPoints(PolarFrame frame, 
		int count, 
		Rect windowRect, 
		Rect viewportRect)
	{
		// A fresh dictionary, sized to count, replaces the frame's previous one, so each call
		// starts empty.
		frame.setCachedPoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class), count));
		IFastItemsSource itemsSource = getFastItemsSource();
	
		for (int i = 0; i < count; i++)
		{
			Point point = frame.getTransformed().inner[i];
			if (Double.isInfinite(point.getX()) || 
				Double.isInfinite(point.getY()))
			{
				continue;
			}
			Point columnValues = new Point(getAngleColumn().getItem(i), getRadiusColumn().getItem(i));
			Point p = new Point(point.getX(), point.getY());
			OwnedPoint ownedPoint = new OwnedPoint();
			ownedPoint.setOwnerItem(itemsSource.getItem(i));
			ownedPoint.setColumnValues(columnValues);
			ownedPoint.setPoint(p);
			// Each entry is keyed by the data item itself and stores the item, its raw angle and
			// radius values, and its projected point.
			frame.getCachedPoints().add(itemsSource.getItem(i), ownedPoint);
		}
	}
	
	public void prepareFrame(PolarFrame frame, PolarBaseView view)
	{
		final Rect windowRect = view.getWindowRect();
		final Rect viewportRect = view.getViewport();
	
		// The frame's markers and trend line are cleared first, so an early return leaves an empty
		// frame.
		frame.getMarkers().clear();
		frame.getTrendLine().clear();
	
		int angleCount = (getAngleColumn() != null ? getAngleColumn().getCount() : 0);
		int radiusCount = (getRadiusColumn() != null ? getRadiusColumn().getCount() : 0);
		// count is the shorter of the two columns, with a missing column counting as 0; for
		// example, 0 angle values and 5 radius values give nothing to prepare.
		int count = Math.min(angleCount, radiusCount);
		if (count < 1)
		{
			return;
		}
	
		setAxisInfoCache(new PolarAxisInfoCache(getAngleAxis(), getRadiusAxis(), getFastItemsSource()));
	
		// The working frame, the rects and the axis cache are set before winnowing, so that
		// getMarkerLocations or retransformPoint, if called during it, see this frame and these
		// rects.
		_operatingFrame = frame;
		_operatingViewportRect = viewportRect;
		_operatingWindowRect = windowRect;
	
		view.getMarkerManager().winnowMarkers(frame.getMarkers(), this.getMaximumMarkers(), windowRect, viewportRect, this.getResolution());
	
	
	
		// Cached points are built only up to the marker limit: with the default of 400, 350 items
		// are cached and 500 are not.
		if (count <= getMaximumMarkers())
		{
			calculateCachedPoints(frame, count, windowRect, viewportRect);
		}
	
		Clipper clipper = this.getTrendlineClipper(viewportRect, frame.getTrendLine());
		// angleMin and angleMax are ordered, so they are correct even if the axis reports its
		// minimum above its maximum.
		final double angleMin = Math.min(getAngleAxis().getActualMinimumValue(), getAngleAxis().getActualMaximumValue());
		final double angleMax = Math.max(getAngleAxis().getActualMaximumValue(), getAngleAxis().getActualMinimumValue());
	
		// Set up the trend line manager before prepareLine uses it: the interpolation mode, linear
		// interpolation for unknown values, the radius extent scales, and X and Y projections
		// through polarAxes that use cosine and sine.
		view.getTrendLineManager().setUseCartesianInterpolation(getUseCartesianInterpolation());
		view.getTrendLineManager().setUnknownValuePlotting(UnknownValuePlotting.LINEARINTERPOLATE);
		view.getTrendLineManager().setRadiusExtentScale(getRadiusAxis().getActualRadiusExtentScale());
		view.getTrendLineManager().setInnerRadiusExtentScale(getRadiusAxis().getActualInnerRadiusExtentScale());
		view.getTrendLineManager().setProjectX(new Func__3<Double, Double, Double>() {
			
			public Double invoke(Double angle,Double radius)
			{
				return polarAxes.getXValue(angle, radius, windowRect, viewportRect, new Func__2<Double, Double>() {
					
					public Double invoke(Double p)
					{
						return Math.cos(p);
					}
				});
			}
		});
	
		view.getTrendLineManager().setProjectY(new Func__3<Double, Double, Double>() {
			
			public Double invoke(Double angle,Double radius)
			{
				return polarAxes.getYValue(angle, radius, windowRect, viewportRect, new Func__2<Double, Double>() {
					
					public Double invoke(Double p)
					{
						return Math.sin(p);
					}
				});
			}
		});
	
		TrendResolutionParams resolutionParams = new TrendResolutionParams();
		resolutionParams.setResolution(getResolution());
		resolutionParams.setViewport(viewportRect);
		resolutionParams.setWindow(windowRect);
	
		// Only angle values within angleMin to angleMax inclusive reach the trend calculation;
		// with a range of 0 to 360, an angle of 400 is dropped. The angle and radius scaling
		// functions read the axes each time they are called.
		view.getTrendLineManager().prepareLine(frame.getTrendLine(), 
			getTrendLineType(), 
			Enumerable.where(new TypeInfo(Double.class), getAngleColumn(), new Func__2<Double, Boolean>() {
				
				public Boolean invoke(Double angle)
				{
					return (angle <= angleMax && angle >= angleMin) ? true : false;
				}
			}), getRadiusColumn(), getTrendLinePeriod(), new Func__2<Double, Double>() {
			
			public Double invoke(Double angle)
			{
				return getAngleAxis().getScaledAngle(angle);
			}
		}, new Func__2<Double, Double>() {
			
			public Double invoke(Double radius)
			{
				return getRadiusAxis().getScaledValue(radius);
			}
		}, resolutionParams, clipper, angleMin, angleMax);
	}
	
	/**
	 * Builds a new axis cache, draws the frame's markers (lightweight when
	 * getUseLightweightMarkers says so) and then the markers layer. It then rasterizes the frame's
	 * trend line through a padded clipper into the manager's trend polyline points, and finally
	 * applies the view's clipping.
	 */
	public void renderFrame(PolarFrame frame, PolarBaseView view)
	{
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
	
		setAxisInfoCache(new PolarAxisInfoCache(getAngleAxis(), getRadiusAxis(), getFastItemsSource()));
	
	
		view.getMarkerManager().render(frame.getMarkers(), getUseLightweightMarkers());
		view.renderMarkers();
	
		Clipper clipper = this.getTrendlineClipper(viewportRect, view.getTrendLineManager().getTrendPolyline().getPoints());
		view.getTrendLineManager().rasterizeTrendLine(frame.getTrendLine(), clipper);
	
		this.applyClipping(viewportRect, windowRect, view);
	}
	
	private void applyClipping(Rect viewportRect, Rect windowRect, PolarBaseView view)
	{
		view.applyClipping(viewportRect, windowRect);
	}
	
	/**
	 * The trend line brush is refreshed only when the series has an index of 0 or more.
	 */
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();
		if (getIndex() >= 0)
		{
			getPolarView().updateTrendlineBrush();
		}
	}
	
	private PolarFrame _thumbnailFrame;
	public PolarFrame setThumbnailFrame(PolarFrame value){ return _thumbnailFrame = value; }
	public PolarFrame getThumbnailFrame(){ return _thumbnailFrame; }
	
	/**
	 * The surface is always prepared, but the thumbnail is redrawn only when it is dirty and the
	 * view is valid. A pending skip-prepare flag reuses the existing thumbnail frame once and is
	 * then reset. The dirty flag is cleared only after a successful draw.
	 */
	public void renderThumbnail(Rect viewportRect, RenderSurface surface)
	{
		super.renderThumbnail(viewportRect, surface);
		if (!this.getThumbnailDirty())
		{
			this.getView().prepSurface(surface);
		}
	
		else
		{
			this.getView().prepSurface(surface);
			if (!this.clearAndAbortIfInvalid(this.getThumbnailView()))
			{
				PolarBaseView thumbnailView = (PolarBaseView)this.getThumbnailView();
				if (!getSkipThumbnailPrepare())
				{
					this.setThumbnailFrame(new PolarFrame());
					this.prepareFrame(this.getThumbnailFrame(), thumbnailView);
				}
				this.setSkipThumbnailPrepare(false);
				this.renderFrame(this.getThumbnailFrame(), thumbnailView);
	
				this.setThumbnailDirty(false);
			}
	
		}
		return;
	}
	
	/**
	 * Created on first use and then reused by every alternate view, whatever its identifier; each
	 * call prepares the frame again before drawing it.
	 */
	private PolarFrame _alternateFrame;
	private PolarFrame setAlternateFrame(PolarFrame value){ return _alternateFrame = value; }
	private PolarFrame getAlternateFrame(){ return _alternateFrame; }
	
	public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		super.renderAlternateView(viewportRect, windowRect, surface, viewIdentifier);
		// The view is looked up by identifier and cast to PolarBaseView, so the identifier must
		// name a view of that type.
		SeriesView view = this.getAlternateViews().getItem(viewIdentifier);
		PolarBaseView polarBaseView = (PolarBaseView)view;
		view.prepAltSurface(surface);
		if (!this.clearAndAbortIfInvalid(polarBaseView))
		{
			if (this.getAlternateFrame() == null)
			{
				this.setAlternateFrame(new PolarFrame());
			}
			this.prepareFrame(this.getAlternateFrame(), polarBaseView);
			this.renderFrame(this.getAlternateFrame(), polarBaseView);
		}
	}
	
	/**
	 * Removes every active marker whose key has no entry in list. The keys are collected first and
	 * removed in a second pass, so the pool is never changed while its active keys are being
	 * enumerated.
	 */
	public void removeUnusedMarkers(IDictionary__2<Object, OwnedPoint> list, 
		HashPool__2<Object, Marker> markers)
	{
		List__1<Object> remove = new List__1<Object>(new TypeInfo(Object.class));
		IEnumerator__1<Object> keys = markers.getActiveKeys().getEnumerator();
		while (keys.moveNext())
		{
			Object key = keys.getCurrent();
			if (!list.containsKey(key))
			{
				remove.add(key);
			}
		}
	
		IEnumerator__1<Object> removed = remove.getEnumerator();
		while (removed.moveNext())
		{
			Object key = removed.getCurrent();
			markers.remove(key);
		}
	}
	
	/**
	 * The parameters are ignored. The points come from the working frame, which prepareFrame must
	 * already have set, and are returned as a new array.
	 */
	public Point[] getMarkerLocations(HashPool__2<Object, Marker> Markers, 
		Rect WindowRect, 
		Rect Viewport)
	{
		doGetScaledPoints();
		return Enumerable.toArray(new TypeInfo(Point.class), _operatingFrame.getTransformed());
	}
	
	/**
	 * The parameter is ignored: the keys come from the polar view's marker pool, and each key's
	 * position in the source is added in the pool's key order. A key the source does not contain
	 * adds whatever indexOf returns.
	 */
	public IntList getActiveIndexes(HashPool__2<Object, Marker> Markers)
	{
		IntList indexes = new IntList();
		IFastItemsSource source = getFastItemsSource();
	
		IEnumerator__1<Object> keys = getPolarView().getMarkers().getActiveKeys().getEnumerator();
		while (keys.moveNext())
		{
			Object key = keys.getCurrent();
			indexes.add(source.indexOf(key));
		}
	
		return indexes;
	}
	
	/**
	 * No bounds or null checks: both columns must exist and hold index i.
	 */
	public Point getColumnValues(int i)
	{
		return new Point(getAngleColumn().getItem(i), getRadiusColumn().getItem(i));
	}
	
	
	/**
	 * Adds the trend polyline to the exported visual data under the name "trendLine" with the tag
	 * "Trend", after the base data.
	 */
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
		super.exportVisualDataOverride(svd);
		PolyLineVisualData trendShape = new PolyLineVisualData("trendLine", getPolarView().getTrendLineManager().getTrendPolyline());
		trendShape.getTags().add("Trend");
	
		svd.getShapes().add(trendShape);
	}
}
