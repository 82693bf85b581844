package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.SafeEnumerable;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class BollingerBandsOverlayImplementation extends FinancialOverlayImplementation
{
	/**
	 * Instantiates a new instance of the BollingerBandsOverlayImplementation class.
	*/
	public BollingerBandsOverlayImplementation()
	{
		this.setDefaultStyleKey(BollingerBandsOverlayImplementation.class);
		// Each bucket holds four floats: scaled x, lower band, middle (average) and upper band,
		// matching the arrays that prepareFrame builds.
		this.previousFrame = new CategoryFrame(4);
		this.transitionFrame = new CategoryFrame(4);
		this.currentFrame = new CategoryFrame(4);
	}

	// #region Overrides
	
	/**
	 * Name of the Multiplier property.
	*/
	public static final String MultiplierPropertyName = "Multiplier";
	
	/**
	 * Name of the Period property.
	*/
	public static final String PeriodPropertyName = "Period";
	
	/**
	 * Determines the number of periods to average over.
	*/
	public static DependencyProperty periodProperty = DependencyProperty.register("Period", Integer.class, BollingerBandsOverlayImplementation.class, new PropertyMetadata(14, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, BollingerBandsOverlayImplementation.class).raisePropertyChanged(PeriodPropertyName, e.getOldValue(), e.getNewValue()); } }));
	
	/**
	 * Determines the multiplier for the band width.
	*/
	public static DependencyProperty multiplierProperty = DependencyProperty.register("Multiplier", Double.class, BollingerBandsOverlayImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, BollingerBandsOverlayImplementation.class).raisePropertyChanged(MultiplierPropertyName, e.getOldValue(), e.getNewValue()); } }));
	
	/**
	 * Determines the number of periods to average over.
	 * @return
	*/
	public int setPeriod(int value)
	{
		// The value passed in is returned, so a call can be used as an expression.
		setValue( periodProperty, value);
		return value;
	}
	
	public int getPeriod()
	{
		return (Integer)getValue( periodProperty );
	}
	
	/**
	 * Determines the multiplier for the band width.
	 * @return
	*/
	public double setMultiplier(double value)
	{
		setValue( multiplierProperty, value);
		return value;
	}
	
	public double getMultiplier()
	{
		return (Double)getValue( multiplierProperty );
	}
	
	/**
	 * Called when one of the assigned properties is updated.
	 * @param sender
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	*/
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// Changes to any property the typical column depends on force the average and deviation
		// columns to be recomputed.
		if (fetchTypicalBasedOn().contains(propertyName))
		{
			this.setOverlayValid(false);
		}
		
		super.propertyUpdatedOverride( sender, propertyName, oldValue, newValue );
		switch ( propertyName )
		{
			// Period changes the column contents, so the overlay is invalidated. Multiplier changes
			// the band bounds, so the overlay is invalidated for it as well.
			case PeriodPropertyName:
				this.setOverlayValid(false);
				this.renderSeries(false);
				break;
			case MultiplierPropertyName:
				this.setOverlayValid(false);
				this.renderSeries(false);
				break;
		}
	}
		
	/**
	 * Recalculates the average and deviation columns and the band range.
	 * @return
	*/
	protected boolean validateOverlay()
	{
		averageColumn.clear();
		deviationColumn.clear();
		
		IEnumerator__1<Double> smaEnumerator = SeriesImplementation.sMA(new SafeEnumerable(this.getTypicalColumn()), getPeriod()).getEnumerator();
		IEnumerator__1<Double> setvEnumerator = SeriesImplementation.sTDEV(new SafeEnumerable(this.getTypicalColumn()), getPeriod()).getEnumerator();
		
		// If no position gets both values, the bounds stay at MAX_VALUE and -MAX_VALUE, which
		// makes an inverted range.
		_minBandWidth = Double.MAX_VALUE;
		_maxBandWidth = -Double.MAX_VALUE;
		
		boolean smaMore = true, setvMore = true;
		double multiplier = getMultiplier();
		// Both enumerators advance on every pass, and the loop runs until both are exhausted, so
		// the two columns may end up with different lengths.
		while (smaMore || setvMore)
		{
			if (smaEnumerator.moveNext())
			{
				averageColumn.add(smaEnumerator.getCurrent());
			}
			else
			{
				smaMore = false;
			}
			if (setvEnumerator.moveNext())
			{
				deviationColumn.add(setvEnumerator.getCurrent());
			}
			else
			{
				setvMore = false;
			}
			// The flags are updated above before this check, so the band bounds only take
			// positions where both an average and a deviation were produced in this pass. For
			// example, average 100, deviation 5 and multiplier 2 give 90 and 110.
			if (smaMore && setvMore)
			{
				_minBandWidth = Math.min(_minBandWidth, (double)smaEnumerator.getCurrent() - (double)setvEnumerator.getCurrent() * multiplier);
				_maxBandWidth = Math.max(_maxBandWidth, (double)smaEnumerator.getCurrent() + (double)setvEnumerator.getCurrent() * multiplier);
			}
		}
		
		return true;
	}
	private double _maxBandWidth;
	private double _minBandWidth;
	
	/**
	 * Gets the range on the given axis.
	 * @param axis The axis for which to get the range.
	 */
	public AxisRange getRange(AxisImplementation axis)
	{
		// A range is only reported for the Y axis, and only once the columns and an items source
		// exist. Otherwise the result is null.
		return (averageColumn != null && deviationColumn != null && axis != null && getFastItemsSource() != null && axis == getYAxis())
			? 
			new AxisRange(_minBandWidth, _maxBandWidth) : null;
	}
	
	/**
	 * This narrows to float and can lose precision for large or finely spaced values.
	 */
	private float convertToSingle(double var)
	{
		return (float)var;
	}
	
	/**
	 * Prepares a frame representing a given view's data
	 * @param frame The frame to prepare.
	 * @param view The view used to prepare the data for the frame.
	 */
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		super.prepareFrame( frame, view );
		
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		CategoryAxisBaseImplementation xaxis = this.getXAxis();
		NumericYAxisImplementation yaxis = this.getYAxis();
		
		ScalerParams scXparams = new ScalerParams(windowRect, viewport, xaxis.getIsInverted());
		ScalerParams scYparams = new ScalerParams(windowRect, viewport, yaxis.getIsInverted());
		
		frame.buckets.clear();
		frame.markers.clear();
		frame.trend.clear();
		
		ISortingAxis sortingAxis = Caster.dynamicCast(this.getXAxis(), ISortingAxis.class);
		// Buckets are only produced when there is no sorting axis, or when its sorted indices
		// cover every item.
		if (null == sortingAxis || sortingAxis.getSortedIndices().getCount() == this.getFastItemsSource().getCount())
		{
			double offset = this.getOffset(windowRect, viewport);
			// The columns are recomputed lazily here. The axis range is then refreshed because the
			// band bounds may have changed.
			if (!this.getOverlayValid())
			{
				this.setOverlayValid(this.validateOverlay());
				if (this.getYAxis() != null)
				{
					this.getYAxis().updateRange(true);
				}
			}
			
			float[] b = null;
			
			// pw is the unscaled x distance that spans one pixel, taken as the difference between
			// the values at pixels 2 and 1.
			float pw = this.convertToSingle(this.getXAxis().getUnscaledValue(2.0, scXparams) - this.getXAxis().getUnscaledValue(1.0, scXparams));
			int x;
			float y0, y, ym;

			for (x = view.getBucketCalculator().getFirstBucket(); x <= view.getBucketCalculator().getLastBucket(); x++)
			{
				if (sortingAxis != null)
				{
					int idx = sortingAxis.getSortedIndices().inner[x];
					double xval = sortingAxis.getUnscaledValueAt(idx);
					y0 = this.convertToSingle(averageColumn.inner[x]);
					ym = this.convertToSingle(deviationColumn.inner[x]);
					float y0avg = y0;
					float ymavg = ym;
					int count = 1;
					// Merge following items that fall within one pixel into this bucket.
					for (; x < view.getBucketCalculator().getLastBucket(); x++)
					{
						idx = sortingAxis.getSortedIndices().inner[x + 1];
						if (sortingAxis.getUnscaledValueAt(idx) - xval > pw)
						{
							break;
						}
						y0avg += this.convertToSingle(averageColumn.inner[(x + 1)]);
						ymavg += this.convertToSingle(deviationColumn.inner[(x + 1)]);
						count++;
					}
					
					// The band is built from the mean average and the mean deviation. For example,
					// averages 10 and 12 with deviations 1 and 3 and multiplier 2 give a middle of
					// 11 and bands of 7 and 15.
					y0avg /= count;
					ymavg /= count;
					
					y = this.convertToSingle(y0avg - ymavg * getMultiplier());
					float y1 = this.convertToSingle(y0avg);
					ym = this.convertToSingle(y0avg + ymavg * getMultiplier());
					
					double xs = Double.NaN;
					if (!Double.isNaN(xval))
					{
						xs = getXAxis().getScaledValue(xval, scXparams);
					}
					b = new float[] { this.convertToSingle(xs), y, y1, ym };
				}
				else
				{
					b = view.getBucketCalculator().getBucketizerBucket(x);
				}
				
				// pp is at least 1. Buckets with a NaN x, or where x * pp is below
				// getIgnoreFirst(), are left out of the frame.
				double pp = Math.max(1, pw);
				if (!Float.isNaN(b[0]) && x * pp >= this.getIgnoreFirst())
				{
					// On a sorting axis, b[0] was already scaled above, so only the offset is
					// added here. Otherwise b[0] is still unscaled.
					if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
					{
						b[0] = (float)(b[0] + offset);
					}
					else
					{
						b[0] = (float)(xaxis.getScaledValue(b[0], scXparams) + offset);
					}
					
					b[1] = (float)yaxis.getScaledValue(b[1], scYparams);
					b[2] = (float)yaxis.getScaledValue(b[2], scYparams);
					b[3] = (float)yaxis.getScaledValue(b[3], scYparams);
					
					frame.buckets.add(b);
				}
			}
		}
	}
	
	/**
	 * Clears the view rendering.
	 * @param immediate Whether the clearing should happen immediately skipping any animations.
	 */
	public void clearRendering(boolean immediate, SeriesView view)
	{
		super.clearRendering( immediate, view );
		
		// This cast fails for a view of another type instead of yielding null.
		BollingerBandsOverlayView v = (BollingerBandsOverlayView)view;
		if (v != null)
		{
			v.clearRendering();
		}
	}
	
	/**
	 * Gets the value of the series at the specified position.
	 * @param world The position to check.
	 * @param interpolate Whether to interpolate or snap to nearest value.
	 * @param ignoreTransparentValues Whether to ignore values that have transparent series brush.
	 * @return A value of the series at the specified position.
	 */
	public double getSeriesValue(Point world, boolean interpolate, boolean ignoreTransparentValues)
	{
		double result = 0;
		if (averageColumn == null)
		{
			result = super.getSeriesValue( world, interpolate, ignoreTransparentValues );
		}
		else
		{
			double offset = getOffset(getView().getWindowRect(), getView().getViewport());
			ScalerParams sparams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
			sparams.effectiveViewportRect = getSeriesViewer().getViewportRect();
			
			// Value lookup and index lookup use the average column, so they report the middle
			// band.
			result = getSeriesValueHelper(ListCaster.toIListDouble(averageColumn), world, getXAxis(), sparams, offset, new Func__2<Point,Double>() { public Double invoke(Point p) {	return getExactUnsortedItemIndex(p); } }, interpolate, ignoreTransparentValues);
		}
		return result;
	}
	
	/**
	 * Retrieves nearest previous index of the series at the specified position.
	 * @param world The position to check.
	 * @param ignoreTransparentValues Whether to ignore values that have transparent series brush.
	 * @return An index of the series at the specified position.
	 */
	public int getPreviousOrExactIndex(Point world, boolean ignoreTransparentValues)
	{
		return averageColumn == null ? super.getPreviousOrExactIndex(world, ignoreTransparentValues) : getPreviousOrExactIndexHelper(world, ignoreTransparentValues, getXAxis(), new Func__2<Point,Double>() { public Double invoke(Point p) {	return getExactUnsortedItemIndex(p); } }, ListCaster.toIListDouble(averageColumn));
	}
	
	/**
	 * Retrieves nearest next index of the series at the specified position.
	 * @param world The position to check.
	 * @param ignoreTransparentValues Whether to ignore values that have transparent series brush.
	 * @return An index of the series at the specified position.
	 */
	public int getNextOrExactIndex(Point world, boolean ignoreTransparentValues)
	{
		return averageColumn == null ? super.getNextOrExactIndex(world, ignoreTransparentValues) : getNextOrExactIndexHelper(world, ignoreTransparentValues, getXAxis(), new Func__2<Point,Double>() { public Double invoke(Point p) {	return getExactUnsortedItemIndex(p); } }, ListCaster.toIListDouble(averageColumn));
	}
			
	/**
	 * Validates the attached series to ensure the data set is valid and rendering should continue.
	 * @param viewport 
	 * @param windowRect 
	 * @param view The current view of the series.
	 * @return True if the series is valid, otherwise false.
	*/
	public boolean validateSeries(Rect viewport, Rect windowRect, SeriesView view)
	{
		boolean result = super.validateSeries( viewport, windowRect, view );
		
		// Rendering also stops when the properties the typical column is based on fail validation.
		if (!this.validateBasedOn(this.fetchTypicalBasedOn()))
		{
			result = false;
		}
		
		return result;
	}
	
	// #endregion Overrides
	
	private BollingerBandsOverlayView _bollingerBandsView;
	
	/**
	 * Renders this frame for the view.
	 * @param frame The items to draw with the view.
	 * @param view 
	*/
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		// The anonymous accessors below capture this final holder, so count can be assigned after
		// they are created but before they run.
		class RenderFrameState
		{
			public CategoryFrame frame;
			public int count;
		}
		
		final RenderFrameState state = new RenderFrameState();
		state.frame = frame;
		
		super.renderFrame( state.frame, view );
		
		BollingerBandsOverlayView bollingerBandsView = Caster.dynamicCast(view, BollingerBandsOverlayView.class);
		
		if (view.checkFrameDirty(state.frame))
		{
			bollingerBandsView.clearRendering();
			
			state.count = state.frame.buckets.getCount();
			
			// The second and fifth accessors read index count - 1 - i; with count 5, i = 0 reads
			// bucket 4. The x and upper values therefore arrive in reverse order, while the lower
			// and middle values arrive in forward order.
			bollingerBandsView.renderBands(
				state.count,
				new Func__2<Integer,Double>() { public Double invoke(Integer i) { return Double.valueOf((double)(state.frame.buckets.inner[i][0]));} },
				new Func__2<Integer,Double>() { public Double invoke(Integer i) { return Double.valueOf((double)(state.frame.buckets.inner[state.count - 1 - i][0]));} },
				new Func__2<Integer,Double>() { public Double invoke(Integer i) { return Double.valueOf((double)(state.frame.buckets.inner[i][1]));} },
				new Func__2<Integer,Double>() { public Double invoke(Integer i) { return Double.valueOf((double)(state.frame.buckets.inner[i][2]));} },
				new Func__2<Integer,Double>() { public Double invoke(Integer i) { return Double.valueOf((double)(state.frame.buckets.inner[state.count - 1 - i][3]));} }
			);
			
			view.updateFrameVersion(state.frame);
		}
		
		renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), this.getXAxis(), new GetCategoryItemsHandler() { public Object[] invoke(int firstIndex, int lastIndex) { return getCategoryItems(firstIndex, lastIndex); } }, getBucketSize(view), getFirstBucket(view));			
		
		boolean hasStyleOverrideEvent = false;
		
		AssigningCategoryStyleEventArgs styleOverrideEventArgs = renderManager.getCategoryOverrideArgs();
		List__1<float[]> items = state.frame.buckets;
		int firstItemIndex = this.getFastItemsSource().getCount();
		
		if (styleOverrideEventArgs != null)
		{
			hasStyleOverrideEvent = true;
		}
		if (hasStyleOverrideEvent)
		{
			ScalerParams sparams = new ScalerParams(view.getWindowRect(), view.getViewport(), getXAxis().getIsInverted());
			performCategoryStyleOverride(items, -1, firstItemIndex, this.getXAxis(), sparams, view.getIsThumbnailView());
		}
		
		Polyline line0 = bollingerBandsView.getLine0();
		Polyline line1 = bollingerBandsView.getLine1();
		Polyline line2 = bollingerBandsView.getLine2();
		Polygon fillArea = bollingerBandsView.getFillArea();
		
		renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		// Clearing the dash arrays here means only line1 gets them. line0 and line2 are then drawn
		// without dashes.
		renderManager.initialRenderDashArray = null;
		renderManager.actualRenderDashArray = null;
		renderManager.setCategoryShapeAppearance(line0, true, false, false, true);
		renderManager.setCategoryShapeAppearance(line2, true, false, false, true);
		
		renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);
		// The fill opacity is scaled by the series' area fill opacity on top of the render
		// opacity.
		fillArea.setOpacity(renderManager.actualRenderOpacity * getActualAreaFillOpacity());
	}
	
	public DoubleList averageColumn = new DoubleList();
	public DoubleList deviationColumn = new DoubleList();
	
	/**
	 * Creates a view for the series to keep track of its UI elements.
	 * @return
	*/
	protected SeriesView createView()
	{
		return new BollingerBandsOverlayView(this);
	}
	
	/**
	 * Called when a new view is created for the series.
	 * @param view The view that was created for the series.
	*/
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated( view );
		
		setBollingerBandsView( Caster.dynamicCast(view, BollingerBandsOverlayView.class));
	}
	
	private BollingerBandsOverlayView setBollingerBandsView(BollingerBandsOverlayView value)
	{ 
		return _bollingerBandsView = value;
	}
	
	private BollingerBandsOverlayView getBollingerBandsView()
	{ 
		return _bollingerBandsView;
	}
}
