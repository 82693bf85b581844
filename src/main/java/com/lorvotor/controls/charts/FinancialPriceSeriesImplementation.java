/*
 * Draws open/high/low/close price data as candlesticks or OHLC bars, with an optional trend line,
 * on a category X axis and a numeric Y axis. Dependency properties hold the display and trend line
 * settings, and their change callbacks report changes that propertyUpdatedOverride then acts on.
 * prepareFrame turns the view's buckets into pixel arrays of the form [x, open, high, low, close]
 * in frame.buckets and fills frame.trend. renderFrame draws those arrays in one of two ways: one
 * Path per bar when a category style override is active, otherwise shared positive and negative
 * geometry groups. Most methods reach the bucket calculator and trend line manager through the
 * view stored by onViewCreated, so that callback must have run before data or property updates
 * arrive.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayCaster;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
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
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PenLineCap;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class FinancialPriceSeriesImplementation extends FinancialSeriesImplementation
{
	
	
	
	/// <summary>This property returns the View as a FinancialPriceSeriesView. It is preferred to use this method instead of the base View property to avoid having to cast the View object every time.</summary>
	private FinancialPriceSeriesView _financialPriceView;
	/**
	 * The view returned here is later handed to onViewCreated and cast to
	 * FinancialPriceSeriesView, so any other view type would fail that cast.
	 */
	protected SeriesView createView() {
	    return new FinancialPriceSeriesView(this);
	}
	
	/**
	 * Runs the base handling first, then keeps a typed reference so later code can reach the
	 * bucket calculator and trend line manager without casting each time.
	 */
	public void onViewCreated(SeriesView view) {
	    super.onViewCreated(view);
	    setFinancialPriceView((FinancialPriceSeriesView)view);
	}
	/**
	 * Returns the value it stored, matching the setter style used by the dependency property
	 * accessors below.
	 */
	public FinancialPriceSeriesView setFinancialPriceView(FinancialPriceSeriesView value) {
	    _financialPriceView = value;
	return value;
	}
	/**
	 * Returns null until onViewCreated has run.
	 */
	public FinancialPriceSeriesView getFinancialPriceView() {
	    return _financialPriceView;
	}
	/**
	 * Sets the default style key and gives the series its own previous, transition and current
	 * frames, all built the same way.
	 */
	public FinancialPriceSeriesImplementation()
	{
		this.setDefaultStyleKey(FinancialPriceSeriesImplementation.class);
		this.previousFrame = new CategoryFrame(5);
		this.transitionFrame = new CategoryFrame(5);
		this.currentFrame = new CategoryFrame(5);
	}
	
	public TrendLineType setTrendLineType(TrendLineType value)
	{
		this.setValue(FinancialPriceSeriesImplementation.trendLineTypeProperty, value);
		return value;
	}
	
	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)this.getValue(FinancialPriceSeriesImplementation.trendLineTypeProperty);
	}
	
	/**
	 * Defaults to NONE; while the value is NONE, prepareFrame computes no trend points and
	 * renderFrame rasterizes no trend line. The callback passes on the old and new values under
	 * the name that propertyUpdatedOverride switches on.
	 */
	public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Brush setTrendLineBrush(Brush value)
	{
		this.setValue(FinancialPriceSeriesImplementation.trendLineBrushProperty, value);
		return value;
	}
	
	public Brush getTrendLineBrush()
	{
		return (Brush)this.getValue(FinancialPriceSeriesImplementation.trendLineBrushProperty);
	}
	
	/**
	 * Defaults to null; propertyUpdatedOverride answers a change to this property by calling
	 * updateIndexedProperties.
	 */
	public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Brush setActualTrendLineBrush(Brush value)
	{
		this.setValue(FinancialPriceSeriesImplementation.actualTrendLineBrushProperty, value);
		return value;
	}
	
	public Brush getActualTrendLineBrush()
	{
		return (Brush)this.getValue(FinancialPriceSeriesImplementation.actualTrendLineBrushProperty);
	}
	
	/**
	 * Defaults to null and, like the other properties here, only raises a property-changed
	 * notification when it changes.
	 */
	public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setTrendLineThickness(double value)
	{
		this.setValue(FinancialPriceSeriesImplementation.trendLineThicknessProperty, value);
		return value;
	}
	
	public double getTrendLineThickness()
	{
		return ((Double)this.getValue(FinancialPriceSeriesImplementation.trendLineThicknessProperty)).doubleValue();
	}
	
	/**
	 * The 1.5 default is passed through DeviceUtils.toPixelUnits, so the stored default depends on
	 * the device's pixel scale.
	 */
	public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public PenLineCap setTrendLineDashCap(PenLineCap value)
	{
		this.setValue(FinancialPriceSeriesImplementation.trendLineDashCapProperty, value);
		return value;
	}
	
	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)this.getValue(FinancialPriceSeriesImplementation.trendLineDashCapProperty);
	}
	
	/**
	 * Defaults to a flat cap.
	 */
	public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public DoubleCollection setTrendLineDashArray(DoubleCollection value)
	{
		this.setValue(FinancialPriceSeriesImplementation.trendLineDashArrayProperty, value);
		return value;
	}
	
	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)this.getValue(FinancialPriceSeriesImplementation.trendLineDashArrayProperty);
	}
	
	/**
	 * Unlike the other properties, the metadata here carries only a callback and no explicit
	 * default value.
	 */
	public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public int setTrendLinePeriod(int value)
	{
		this.setValue(FinancialPriceSeriesImplementation.trendLinePeriodProperty, value);
		return value;
	}
	
	public int getTrendLinePeriod()
	{
		return ((Integer)this.getValue(FinancialPriceSeriesImplementation.trendLinePeriodProperty)).intValue();
	}
	
	/**
	 * Defaults to 7; prepareFrame passes this value to the trend line manager as the period when
	 * it prepares the line.
	 */
	public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public int setTrendLineZIndex(int value)
	{
		this.setValue(FinancialPriceSeriesImplementation.trendLineZIndexProperty, value);
		return value;
	}
	
	public int getTrendLineZIndex()
	{
		return ((Integer)this.getValue(FinancialPriceSeriesImplementation.trendLineZIndexProperty)).intValue();
	}
	
	/**
	 * Defaults to 1001.
	 */
	public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
		}
	}));
	
	/**
	 * Handles data changes in a fixed order. A sorting X axis is told first, so its sorted indices
	 * match the data. Buckets are then recalculated at the current resolution, the trend line
	 * manager is updated and the Y range is refreshed. Only after that is the series rendered,
	 * because prepareFrame reads the first and last bucket and the sorted indices.
	 */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
	    ISortingAxis sa = Caster.dynamicCast(getXAxis(), ISortingAxis.class);
	    if (getXAxis() != null && sa != null)
		{
	        Caster.dynamicCast(getXAxis(), ISortingAxis.class).notifyDataChanged();
		}
		// This runs unconditionally, so the view must already exist; see onViewCreated.
		this.getFinancialPriceView().getBucketCalculator().calculateBuckets(getResolution());
		this.getFinancialPriceView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
		if (this.getYAxis() != null)
		{
			this.getYAxis().updateRange();
		}
		this.renderSeries(true);
	}
	
	public PriceDisplayType setDisplayType(PriceDisplayType value)
	{
		this.setValue(FinancialPriceSeriesImplementation.displayTypeProperty, value);
		return value;
	}
	
	public PriceDisplayType getDisplayType()
	{
		return (PriceDisplayType)this.getValue(FinancialPriceSeriesImplementation.displayTypeProperty);
	}
	
	/**
	 * Defaults to CANDLESTICK. The callback uses the DisplayTypePropertyName constant, so the
	 * notification name matches the case label in propertyUpdatedOverride.
	 */
	public static DependencyProperty displayTypeProperty = DependencyProperty.register("DisplayType", PriceDisplayType.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(PriceDisplayType.CANDLESTICK, new PropertyChangedCallback() { 
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			FinancialPriceSeriesImplementation instance = Caster.dynamicCast(sender, FinancialPriceSeriesImplementation.class);
			instance.raisePropertyChanged(FinancialPriceSeriesImplementation.DisplayTypePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	
	public static final String DisplayTypePropertyName = "DisplayType";
	
	/**
	 * An XAxis change selects the trend line manager before the base class runs and before the
	 * manager is asked at the next step, so the manager that answers belongs to the new axis.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName != null)
		switch (propertyName)
		{
			case "XAxis":
				getFinancialPriceView().selectTrendlineManager();
				break;
		}
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// When the trend line manager reports that it handled the property, the series is rendered
		// again and the thumbnail is told its appearance changed.
		if (getFinancialPriceView().getTrendLineManager() != null && getFinancialPriceView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}
		if (propertyName != null)
		switch (propertyName)
		{
			// A display type change keeps the prepared buckets and redraws the current frame
			// directly. The frame version is bumped before renderFrame, whose checkFrameDirty test
			// decides whether renderSeparate rebuilds path geometry. Without a root canvas, only
			// the thumbnail is notified.
			case DisplayTypePropertyName:
				
				if (getRootCanvas() != null)
				{
					updatePathBrushes();
					currentFrame.incrementFrameVersion();
					renderFrame(currentFrame, getFinancialPriceView());
				}
				this.notifyThumbnailAppearanceChanged();
				break;
			
			// The trend line brush is applied through updateIndexedProperties, which updates it
			// only when the series index is zero or more.
			case "TrendLineBrush":
				
				updateIndexedProperties();
				break;
			case "TrendLineType":
				
				this.notifyThumbnailAppearanceChanged();
				break;
		}
		
	}
	
	/**
	 * Updates brushes on the main view and, if there is one, on the thumbnail view, which is cast
	 * to FinancialPriceSeriesView.
	 */
	private void updatePathBrushes(){
		

	   getFinancialPriceView().updatePathBrushes();
	    if (this.getThumbnailView() != null){
	        ((FinancialPriceSeriesView)this.getThumbnailView()).updatePathBrushes();
	    }
	}
	
	/**
	 * Gives a range only for this series' Y axis. It runs from the low column's minimum to the
	 * high column's maximum; for example, lows bottoming at 10 and highs peaking at 25 give
	 * AxisRange(10, 25). A null or NaN column yields null.
	 */
	public AxisRange getRange(AxisImplementation axis)
	{
		if (axis != null && axis == getYAxis() && getLowColumn() != null && !Double.isNaN(getLowColumn().getMinimum()) && getHighColumn() != null && !Double.isNaN(getHighColumn().getMaximum()))
			return new AxisRange(getLowColumn().getMinimum(), getHighColumn().getMaximum());
		return null;
	}
	
	/**
	 * Scaling uses a unit rectangle for both window and viewport, so the scaled values are in the
	 * same 0 to 1 space as windowRect. The item index comes from the items source and is -1 when
	 * there is no source or the item is not in it.
	 */
	public boolean scrollIntoView(Object item)
	{
		int index;
		Rect unitRect;
		ScalerParams params;
		
		index =  (getFastItemsSource() != null ? getFastItemsSource().indexOf(item) : -1);
		
		Rect windowRect = getView().getWindowRect();
		Rect viewportRect = getView().getViewport();

		unitRect = new Rect(0.0, 0.0, 1.0, 1.0);

		if (index >= 0 && windowRect != null && viewportRect != null)
		{
			if (getXAxis() != null)
			{
				params = new ScalerParams(unitRect, unitRect, getXAxis().getIsInverted());
				double cx = getXAxis().getScaledValue(index, params);
				// A centre within 10% of either window edge is pushed 40% of the width inward
				// before the window is centred on it. For example, with left 0.2 and width 0.5, cx
				// 0.22 is below 0.25, becomes 0.42, and the window x becomes 0.42 - 0.25 = 0.17.
				if (cx < windowRect._left + 0.1d * windowRect._width)
					cx += 0.4d * windowRect._width;
				if (cx > windowRect._right - 0.1d * windowRect._width)
					cx -= 0.4d * windowRect._width;
				windowRect.setX(cx - 0.5d * windowRect._width);
			}
			// Moving vertically needs both price columns to hold the index; otherwise only the
			// horizontal move applies.
			if (getYAxis() != null && getLowColumn() != null && getHighColumn() != null && index < getLowColumn().getCount() && index < getHighColumn().getCount())
			{
				params = new ScalerParams(unitRect, unitRect, getYAxis().getIsInverted());
				double low = getYAxis().getScaledValue(getLowColumn().getItem(index).doubleValue(), params);
				double high = getYAxis().getScaledValue(getHighColumn().getItem(index).doubleValue(), params);
				if (!Double.isNaN(low) && !Double.isNaN(high))
				{
					double height = Math.abs(low - high);
					// If the bar's high-low span is taller than the window, the window grows to
					// that span and starts at the smaller of the two values. Otherwise the low
					// value gets the same 10%/40% edge adjustment as the X axis, and the window is
					// centred on it.
					if (windowRect._height < height)
					{
						windowRect.setHeight(height);
						windowRect.setY(Math.min(low, high));
					}
					else
					{
						if (low < windowRect._top + 0.1d * windowRect._height)
							low += 0.4d * windowRect._height;
						if (low > windowRect._bottom - 0.1d * windowRect._height)
							low -= 0.4d * windowRect._height;
						windowRect.setY(low - 0.5d * windowRect._height);
					}
				}
			}
			// The adjusted window goes out through the sync link. The method still returns true
			// for a found item when the window or viewport is null and nothing moves.
			getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
		}
		return index >= 0;
	}
	
	/**
	 * The series is invalid unless all four of the open, close, high and low columns are set,
	 * whatever the base check returned.
	 */
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		boolean isValid = super.validateSeries(viewportRect, windowRect, view);
		if (getOpenColumn() == null || getCloseColumn() == null || getHighColumn() == null || getLowColumn() == null)
		{
			isValid = false;
		}
		return isValid;
	}
	
	/**
	 * Narrows to float, which loses precision beyond about seven significant digits; all bucket
	 * values are stored this way.
	 */
	private float convertToSingle(double value) {
		return (float)value;
	}
	
	/**
	 * The frame's bucket, marker and trend lists are cleared first because frames are reused
	 * between renders. If the guard below fails, the frame stays empty and nothing is drawn.
	 */
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		super.prepareFrame(frame, view);
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
		final CategoryAxisBaseImplementation xaxis = getXAxis();
		final NumericYAxisImplementation yaxis = getYAxis();
		final ScalerParams xParams = new ScalerParams(windowRect, viewportRect, xaxis.getIsInverted());
		final ScalerParams yParams = new ScalerParams(windowRect, viewportRect, yaxis.getIsInverted());
		frame.buckets.clear();
		frame.markers.clear();
		frame.trend.clear();
		double offset = 0.0;
		
		ISortingAxis axis = Caster.dynamicCast(getXAxis(), ISortingAxis.class);
		// a sorting axis is only used once its sorted indices cover all items
		if (axis == null || 
				axis.getSortedIndices().getCount() == this.getFastItemsSource().getCount()) {
			
		
		// The offset is added to every bucket x so that bars sit in the right place within their
		// category slot.
		offset = getOffset(windowRect, viewportRect);
		FinancialPriceSeriesView priceView = Caster.dynamicCast(view, FinancialPriceSeriesView.class);
		if (getTrendLineType() != TrendLineType.NONE)
		{
			// Copies the typical price column into an array sized by the items source count, for
			// the trend line calculation.
			double[] typical = new double[getFastItemsSource().getCount()];
			int typicalIndex = 0;
			IEnumerator__1<Double> en = getTypicalColumn().getEnumerator();
			while (en.moveNext())
			{
				double typicalPrice = en.getCurrent().doubleValue(); 
				typical[typicalIndex] = typicalPrice; typicalIndex++;
			}
			
			// The trend line manager gets the same bucket size, first and last bucket, offset,
			// resolution and viewport as the bars, so its points line up with them.
			TrendResolutionParams tparams = new TrendResolutionParams();
			tparams.setBucketSize(view.getBucketCalculator().getBucketSize());
			tparams.setFirstBucket(view.getBucketCalculator().getFirstBucket());
			tparams.setLastBucket(view.getBucketCalculator().getLastBucket());
			tparams.setOffset(offset);
			tparams.setResolution(getResolution());
			tparams.setViewport(viewportRect);
	
			// Fills frame.trend. The two scaling functions capture this frame's xParams and
			// yParams, so trend points use the same window and viewport as the bars.
			this.getFinancialPriceView().getTrendLineManager().prepareLine(
				frame.trend, 
				getTrendLineType(), 
				ArrayCaster.toIListDouble(typical), 
				getTrendLinePeriod(), 
				new Func__2<Double, Double>() { 
					public Double invoke(Double x) {
						return getXAxis().getScaledValue(x.doubleValue(), xParams);
					}
				}, 
				new Func__2<Double, Double>() { 
					public Double invoke(Double y) {
						return getYAxis().getScaledValue(y.doubleValue(), yParams);
					}
				}, 
				tparams);
		}
	
		// The data-unit width of one pixel, taken as the difference between the unscaled values at
		// pixels 2 and 1. For example, if one pixel spans 0.5 units, items less than 0.5 apart
		// fall into one bucket.
		float singlePixelSpan = convertToSingle(getXAxis().getUnscaledValue(2, xParams) - getXAxis().getUnscaledValue(1, xParams));
	
		// items closer together than one pixel are merged into a single bucket
		for ( int i = view.getBucketCalculator().getFirstBucket(); i <= view.getBucketCalculator().getLastBucket(); i++ )
		{
			float[] bucket;
			// With a sorting axis, each bucket is built from items in sorted order. Open stays the
			// first item's open, high is the running maximum, low the running minimum, and close
			// is the last merged item's close.
			if ( axis != null )
			{
				int index = axis.getSortedIndices().inner[i];
				double bucketX = axis.getUnscaledValueAt(index);
				float bucketOpen = convertToSingle(getOpenColumn().getItem(index));
				float bucketHigh = convertToSingle(getHighColumn().getItem(index));
				float bucketLow = convertToSingle(getLowColumn().getItem(index));
				float bucketClose = convertToSingle(getCloseColumn().getItem(index));
				float currentOpen = bucketOpen;
				float currentHigh = bucketHigh;
				float currentLow = bucketLow;
				float currentClose = bucketClose;
	
				// Merging compares each next item against the first item's x, not the previous
				// one. With a span of 0.5 and items at 10, 10.3 and 10.6, the item at 10.3 merges
				// (0.3 is not above 0.5) and 10.6 starts a new bucket (0.6 is above 0.5).
				while ( i < view.getBucketCalculator().getLastBucket() && 
					!(axis.getUnscaledValueAt(axis.getSortedIndices().inner[i + 1]) - bucketX > singlePixelSpan) )
				{
					++i;
					int currentIndex = axis.getSortedIndices().inner[i];
					currentHigh = Math.max(currentHigh, convertToSingle(getHighColumn().getItem(currentIndex)));
					currentLow = Math.min(currentLow, convertToSingle(getLowColumn().getItem(currentIndex)));
					currentClose = convertToSingle(getCloseColumn().getItem(currentIndex));
				}
	
				// If bucketX value is NaN don't calculate the X coordinate
				double xVal = Double.NaN;
				if (!Double.isNaN(bucketX))
				{
					xVal = getXAxis().getScaledValue(bucketX, xParams);
				}
				// The x in this array is already scaled to pixels, unlike the bucketizer's
				// buckets, which is why the branch below only adds the offset for a sorting axis.
				bucket = new float[] {
					convertToSingle(xVal), 
					currentOpen, currentHigh, currentLow, currentClose };
			}
			else
			{
				// Without a sorting axis, the bucket comes from the view's bucket calculator with
				// x still in data units.
				bucket = view.getBucketCalculator().getBucketizerBucket(i);
			}
	
			// Skip a bucket with NaN value
			if (!Float.isNaN(bucket[0]))
			{
				if (getXAxis() != null && Caster.dynamicCast(getXAxis(), ISortingAxis.class) != null)
				{
					bucket[0] = (float)(bucket[0] + offset);
				}
				else
				{
					// Unsorted buckets are scaled here from data units to pixels, then offset.
					bucket[0] = (float)(xaxis.getScaledValue(bucket[0], xParams) + offset);
				}
				// Open, high, low and close are all converted to pixel y positions, so the render
				// methods work only in screen coordinates.
				bucket[1] = (float)yaxis.getScaledValue(bucket[1], yParams);
				bucket[2] = (float)yaxis.getScaledValue(bucket[2], yParams);
				bucket[3] = (float)yaxis.getScaledValue(bucket[3], yParams);
				bucket[4] = (float)yaxis.getScaledValue(bucket[4], yParams);
				frame.buckets.add(bucket);
			}
		}
		}
	}
	
	/**
	 * Price symbols are always cleared. The pooled per-bar paths are dropped only when wipeClean
	 * is true, and trend points are cleared when a trend line manager exists.
	 */
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		FinancialPriceSeriesView pview = Caster.dynamicCast(view, FinancialPriceSeriesView.class);
		pview.clearPriceSymbols();
		if (wipeClean)
			pview.getShapes().setCount(0);
		
		if (pview.getTrendLineManager() != null){
		    pview.getTrendLineManager().clearPoints();
		}
	}
	
	/**
	 * Always true for this series.
	 */
	protected boolean getHasIndividualElements()
	{
		return true;
	}
	
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		super.renderFrame(frame, view);
		
		if (getXAxis() != null && getYAxis() != null)
		{
			boolean isDirty = false;
			// Updating the view's frame version right after the check means a second render of the
			// same unchanged frame is not treated as dirty.
			if (view.checkFrameDirty(frame))
			{
				isDirty = true;
				view.updateFrameVersion(frame);
			}
			
			
	
			// Render settings are set up before the override arguments are read. Non-null
			// arguments mean category styles are being overridden, which forces one Path per bar.
			renderManager.initCategoryRenderSettings(
				this, 
				shouldOverrideCategoryStyle(), 
				getXAxis(), 
				new GetCategoryItemsHandler() { 
					public Object[] invoke(int orderedStartIndex, int orderedEndIndex) { 
						return getCategoryItems(orderedStartIndex, orderedEndIndex); 
					} 
				}, 
				getBucketSize(view), 
				getFirstBucket(view));
			
			boolean areStylesOverriden = false;
			
			AssigningCategoryStyleEventArgs args = renderManager.getCategoryOverrideArgs();
			if (args != null)
			{
				areStylesOverriden = true;
			}
			
			FinancialPriceSeriesView priceSeriesView = Caster.dynamicCast(view, FinancialPriceSeriesView.class);
			
			// Each render starts with the grouped symbols cleared and separate mode off;
			// renderSeparate turns separate mode back on.
			priceSeriesView.clearGroupedPriceSymbols();
			priceSeriesView.setSeparateMode(false);
	
			if (priceSeriesView.getTrendLineManager() != null){
			    priceSeriesView.getTrendLineManager().clearPoints();
			}
			
			// Rasterizes the trend points that prepareFrame stored in frame.trend.
			if (getTrendLineType() != TrendLineType.NONE)
			{
				priceSeriesView.getTrendLineManager().rasterizeTrendLine(frame.trend);
			}
			if (areStylesOverriden)
			{
				renderSeparate(frame, view, isDirty);
			}
			else
			{
				// The combined path uses no per-bar paths, so the pool is emptied to remove any
				// left over from a separate-mode render.
				priceSeriesView.getShapes().setCount(0);
				renderCombinedGrouping(frame, view);
			}
		}
	}
	
	/**
	 * Reuses one pooled Path per bar, taken by running count, and skips NaN buckets. Geometry is
	 * rebuilt only when the frame is dirty; otherwise only fill and appearance are updated.
	 */
	private void renderSeparate(CategoryFrame frame, FinancialSeriesView view, boolean isDirty)
	{
		PriceDisplayType displayType = getDisplayType();
		
		// The half width is half the axis group size, with MIN_WIDTH as a floor. For example, a
		// group size of 4 gives 2, which is raised to 3, so bars are 6 pixels wide.
		double width = getXAxis().getGroupSize(view.getWindowRect(), view.getViewport()) / 2.0;
		width = Math.max(width, FinancialPriceSeriesImplementation.MIN_WIDTH);
		
	    FinancialPriceSeriesView priceView = Caster.dynamicCast(view, FinancialPriceSeriesView.class);
	    priceView.setSeparateMode(true);
	    
	    final List__1<float[]> buckets = frame.buckets;
	    int count = 0;
	    final int valueCount = this.getFastItemsSource().getCount();
	    
	    final CategoryAxisBaseImplementation xAxis = getXAxis();
	    
	    final ScalerParams xParams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), xAxis.getIsInverted());
		
		final Brush actualBrush = getActualBrush();
		// Falls back to the normal brush when no negative brush is set.
		final Brush negativeBrush = getNegativeBrush() != null ? getNegativeBrush() : actualBrush;
	    
	    for (int i=0; i < buckets.getCount(); i++)
	    {
	        double left = buckets.inner[i][0] - width;
	        double center = buckets.inner[i][0];
	        double right = buckets.inner[i][0] + width;
	        double open = buckets.inner[i][1];
	        double high = buckets.inner[i][2];
	        double low = buckets.inner[i][3];
	        double close = buckets.inner[i][4];
	        
	        // Skip a bucket with NaN value
	        if (Double.isNaN(open) || Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(close))
	        {
	        	continue;
	        }
	        
	        Path p = priceView.getShapes().getItem(count);
	        count++;
	        
	        // Compares scaled pixel coordinates rather than raw prices, so which bars count as
	        // negative depends on how the Y axis maps values to pixels.
	        boolean negative = open < close;
	        
	        PathGeometry pg = new PathGeometry();
	        
	        if (isDirty)
	        {
		        switch (displayType)
		        {    	
		            case CANDLESTICK:
		            {
		                // The swap keeps open as the larger y value, so the lower wick runs from
		                // low to open and the body spans close to open. For example, open 80 and
		                // close 120 become open 120 and close 80; the body then spans 80 to 120.
		                if (negative)
		                {
		                    double tmp = open;
		                    open = close;
		                    close = tmp;
		                }
		                
		                PathFigure lowerWick = new PathFigure();
		                lowerWick.setStartPoint(new Point(center, low));
		                
		                LineSegment segment = new LineSegment();
		                segment.setPoint(new Point(center, open));
		                lowerWick.getSegments().add(segment);
		                
		                PathFigure body = new PathFigure();
		                body.setStartPoint(new Point(left, close));
		                
		                segment = new LineSegment();
		                segment.setPoint(new Point(right, close));
		                body.getSegments().add(segment);
		                
		                segment = new LineSegment();
		                segment.setPoint(new Point(right, open));
		                body.getSegments().add(segment);
		                
		                segment = new LineSegment();
		                segment.setPoint(new Point(left, open));
		                body.getSegments().add(segment);
		                
		                segment = new LineSegment();
		                segment.setPoint(new Point(left, close));
		                body.getSegments().add(segment);
		                
		                PathFigure upperWick = new PathFigure();
		                
		                upperWick.setStartPoint(new Point(center, close));
		                segment = new LineSegment();
		                segment.setPoint(new Point(center, high));
		                upperWick.getSegments().add(segment);
		                
		                pg.getFigures().add(lowerWick);
		                pg.getFigures().add(body);
		                pg.getFigures().add(upperWick);
		                
		                break;
		            }
		            
		            case OHLC:
		            {
		                PathFigure openTick = new PathFigure();
		                openTick.setStartPoint(new Point(left, open));
		                
		                LineSegment segment = new LineSegment();
		                segment.setPoint(new Point(center, open));
		                openTick.getSegments().add(segment);
		                
		                PathFigure highLowLine = new PathFigure();
		                highLowLine.setStartPoint(new Point(center, low));
		                
		                segment = new LineSegment();
		                segment.setPoint(new Point(center, high));
		                highLowLine.getSegments().add(segment);
		                
		                PathFigure closeTick = new PathFigure();
		                
		                closeTick.setStartPoint(new Point(center, close));
		                segment = new LineSegment();
		                segment.setPoint(new Point(right, close));
		                closeTick.getSegments().add(segment);
		                
		                pg.getFigures().add(openTick);
		                pg.getFigures().add(highLowLine);
		                pg.getFigures().add(closeTick);
		                
		                break;
		            }
		            
		            default:
		                break;
		        }
	        }
	        
	        // The fills are reset for every bar before performCategoryStyleOverride runs for that
	        // bar, so a style from one bar does not carry over to the next.
	        if (negative)
	        {
	            renderManager.initialRenderFill = negativeBrush;
	            renderManager.actualRenderFill = negativeBrush;
	            renderManager.actualNegativeShape = true;
	        }
	        else
	        {
	            renderManager.initialRenderFill = actualBrush;
	            renderManager.actualRenderFill = actualBrush;
	            renderManager.actualNegativeShape = false;
	        }
	        
		    this.performCategoryStyleOverride(buckets, i, valueCount, xAxis, xParams, view.getIsThumbnailView());
			
		    if (displayType == PriceDisplayType.OHLC)
		    {
	            // OHLC bars are rendered as lines
	            renderManager.setCategoryShapeAppearance(p, true, false, false, false);
		    }
		    else
		    {
		        renderManager.setCategoryShapeAppearance(p, false, false, false, false);
		    }
	        
	        if (isDirty)
	        {
	        	// When the frame is not dirty, the path keeps the geometry it was given on an
	        	// earlier render.
	        	p.setData(pg);
	        }
	    }
	
	    // Trims the pool to the number of bars drawn, so paths from a longer earlier frame are not
	    // left on screen.
	    priceView.getShapes().setCount(count);
	    priceView.frameRendered();
	}
	
	/**
	 * Adds shapes to the view's positive and negative geometry groups without clearing them;
	 * renderFrame calls clearGroupedPriceSymbols before this runs. NaN buckets are skipped.
	 */
	private void renderCombinedGrouping(CategoryFrame frame, FinancialSeriesView view)
	{
	    PriceDisplayType displayType = getDisplayType();
	    double width = getXAxis().getGroupSize(view.getWindowRect(), view.getViewport())/2.0;

        width = Math.max(width, FinancialPriceSeriesImplementation.MIN_WIDTH);
	    
		FinancialPriceSeriesView priceView = Caster.dynamicCast(view, FinancialPriceSeriesView.class);
		
		GeometryGroup positiveGroup = priceView.getPositiveGroup();
		GeometryGroup negativeGroup = priceView.getNegativeGroup();
	
	    final List__1<float[]> buckets = frame.buckets;
	    
	    for (int i=0; i < buckets.getCount(); i++)
	    {
	        double left = buckets.inner[i][0] - width;
	        double center = buckets.inner[i][0];
	        double right = buckets.inner[i][0] + width;
	        double open = buckets.inner[i][1];
	        double high = buckets.inner[i][2];
	        double low = buckets.inner[i][3];
	        double close = buckets.inner[i][4];
	
	        // Skip a bucket with NaN value
	        if (Double.isNaN(open) || Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(close))
	        {
	        	continue;
	        }
	        
	        boolean negative = open < close;
	        
	        // Bars are split only by direction here, so each group can take a single brush for all
	        // its bars.
	        GeometryGroup group = negative ? negativeGroup : positiveGroup;
	        
	        switch (displayType)
	        {
	            case CANDLESTICK:
	            {
	                if (negative) // swap open and close values
	                {
	                    double tmp = open;
	                    open = close;
	                    close = tmp;
	                }
	                
	                LineGeometry lineGeometry = new LineGeometry();
	                lineGeometry.setStartPoint(new Point(center, low));
	                lineGeometry.setEndPoint(new Point(center, open));
	                
	                group.getChildren().add(lineGeometry);
	                
	                RectangleGeometry rectangleGeometry = new RectangleGeometry();
	                // After the swap, open is at least close, so the height open - close is never
	                // negative. For example, close 80 and open 120 give a rectangle at y 80 with
	                // height 40.
	                rectangleGeometry.setRect(new Rect(left, close, right - left, open - close));
	                
	                group.getChildren().add(rectangleGeometry);
	                
	                lineGeometry = new LineGeometry();
	                lineGeometry.setStartPoint(new Point(center, close));
	                lineGeometry.setEndPoint(new Point(center, high));
	                
	                group.getChildren().add(lineGeometry);
	                
	                break;
	            }
	            
	            // Three separate lines: the open tick to the left of centre, the high-low line,
	            // and the close tick to the right.
	            case OHLC:
	            {
	                LineGeometry lineGeometry = new LineGeometry();
	                lineGeometry.setStartPoint(new Point(left, open));
	                lineGeometry.setEndPoint(new Point(center, open));
	                
	                group.getChildren().add(lineGeometry);
	                
	                lineGeometry = new LineGeometry();
	                lineGeometry.setStartPoint(new Point(center, low));
	                lineGeometry.setEndPoint(new Point(center, high));
	                
	                group.getChildren().add(lineGeometry);
	                
	                lineGeometry = new LineGeometry();
	                lineGeometry.setStartPoint(new Point(center, close));
	                lineGeometry.setEndPoint(new Point(right, close));
	                
	                group.getChildren().add(lineGeometry);
	                
	                break;
	            }     
	            default:
	                break;
	        }
	    }
	}
	
	/**
	 * Hit testing ignores the trend polyline and returns null for it, so only bars resolve to data
	 * items.
	 */
	public Object item(Object candidate, Point pt)
	{
		return candidate == getFinancialPriceView().getTrendLineManager().getTrendPolyline() 
				? null : super.item(candidate, pt);
	}
	
	/**
	 * The trend line brush is updated only once the series has a valid index of zero or more.
	 */
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();
	
		if (getIndex() >= 0)
			getFinancialPriceView().updateTrendlineBrush();
	}
	
	/**
	 * Adds the trend polyline to the exported visual data under the shape name "trendLine" with
	 * the tag "Trend".
	 */
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
		super.exportVisualDataOverride(svd);
	
		PolyLineVisualData trendShape = new PolyLineVisualData("trendLine", getFinancialPriceView().getTrendLineManager().getTrendPolyline());
		trendShape.getTags().add("Trend");
		svd.getShapes().add(trendShape);
	}
	
	// minimal half width of a price bar
	private static final double MIN_WIDTH = 3.0;

}
