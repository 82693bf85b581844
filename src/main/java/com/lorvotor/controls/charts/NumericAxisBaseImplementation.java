/*
 * Holds the numeric state that a chart axis shares with its view, renderer and series: user
 * settings for the bounds, interval, reference value, logarithmic mode, logarithm base and
 * tickmarks, plus the actual values in use. Each dependency property's callback raises a change
 * under its name, and propertyUpdatedOverride answers that name by recomputing the range, the
 * tickmarks, the labels or the series rendering. updateRangeOverride asks AutoRangeCalculator for
 * the actual bounds, stores them with their natural logarithms, and raises range change events.
 * createRenderer ties a NumericAxisRenderer to this axis through callbacks that build rendering
 * parameters from the view's geometry and the current actual values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathHelpers;
import com.lorvotor.system.Action;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 *  provides an abstract implementation of a numeric axis.
*/
public abstract class NumericAxisBaseImplementation extends AxisImplementation
{
	/**
	 * Property names raised through property change notifications.
	 */
	private static final String ActualIsLogarithmicPropertyName = "ActualIsLogarithmic";
	/**
	 * These strings are both the names raised by the change callbacks and the case labels in
	 * propertyUpdatedOverride, so renaming one changes which branch runs for that property.
	 */
	public static final String ActualMaximumValuePropertyName = "ActualMaximumValue";
	public static final String ActualMinimumValuePropertyName = "ActualMinimumValue";
	private static final String ActualTickmarkValuesPropertyName = "ActualTickmarkValues";
	public static final String IntervalPropertyName = "Interval";
	public static final String IsLogarithmicPropertyName = "IsLogarithmic";
	public static final String LogarithmBasePropertyName = "LogarithmBase";
	public static final String MaximumValuePropertyName = "MaximumValue";
	public static final String MinimumValuePropertyName = "MinimumValue";
	public static final String ReferenceValuePropertyName = "ReferenceValue";
	private static final String TickmarkValuesPropertyName = "TickmarkValues";

	/**
	 * Creates and returns an output view for this type  
	 *   
	 * @return instance of a @ref NumericAxisBaseView 
	 */
	@Override
	public AxisView createView()
	{
		// The view built here is the one onViewCreated later casts to NumericAxisBaseView.
		return new NumericAxisBaseView(this);
	}

	/**
	 * Invoked when an AxisView has been established as the output view for this type.     
	 *    
	 * @param view The newly instantiated output view. 
	 */
	@Override
	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);
		// The cast succeeds only for views of that type, which createView provides;
		// updateActualTickmarkValues needs this reference set before it runs in logarithmic mode.
		setNumericView((NumericAxisBaseView)view);
	}

	/**
	 * Stays null until onViewCreated runs.
	 */
	private NumericAxisBaseView _numericView;
	public NumericAxisBaseView setNumericView(NumericAxisBaseView value)
	{
		_numericView = value;
		return value;
	}

	public NumericAxisBaseView getNumericView()
	{
		return _numericView;
	}


	private NumericAxisRenderer _renderer;
	private boolean _actualIsLogarithmic;
	/**
	 * Read by getIsReallyLogarithmic in place of the dependency property, and refreshed only when
	 * LogarithmBase changes.
	 */
	private int _logarithmBaseCached;



	/**
	 *  Gets a value indicating whether this is a numeric axis.  
	 
	 Always returns True.
	*/
	@Override
	public boolean getIsNumeric()
	{
		return true;
	}

	/**
	 * Initializes a new instance with a cached logarithm base of 10.
	*/
	protected NumericAxisBaseImplementation()
	{
		// Matches the LogarithmBase property default of 10, so the cache agrees with the property
		// before any change arrives.
		setLogarithmBaseCached(10);
	}

	/**
	 *  Gets or sets the minimum value for this axis.  
	 
	 The default is the minimum value of the data.
	*/
	public static DependencyProperty minimumValueProperty = DependencyProperty.register(MinimumValuePropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, NumericAxisBaseImplementation.class).raisePropertyChanged(MinimumValuePropertyName, e.getOldValue(), e.getNewValue()); } } ));
	/**
	 * NaN is the default and means no user minimum, as getHasUserMinimum checks; the MinimumValue
	 * case in propertyUpdatedOverride then recomputes the range and redraws.
	 */
	public double setMinimumValue(double value)
	{
		setValue(NumericAxisBaseImplementation.minimumValueProperty, value);
		return value;
	}

	public double getMinimumValue()
	{
		return ((Double)getValue(NumericAxisBaseImplementation.minimumValueProperty));
	}


	/**
	 * Actual minimum value in use by the axis.
	*/
	private double actualMinimumValue;

	public double setActualMinimumValue(double value)
	{
		if (getActualMinimumValue() != value)
		{
			// Only a differing value stores, updates the cached log and notifies; NaN compares
			// unequal to itself, so a NaN value passes this check on every call.
			double oldValue = actualMinimumValue; actualMinimumValue = value;
					// Natural log of the new bound: 0 gives negative infinity and a negative bound
					// gives NaN, so users of the log value must expect those for non-positive
					// ranges.
					setLogActualMinimumValue(Math.log(getActualMinimumValue()));
			raisePropertyChanged(NumericAxisBaseImplementation.ActualMinimumValuePropertyName, oldValue, getActualMinimumValue());
		}
		return value;
	}

	public double getActualMinimumValue()
	{
		return actualMinimumValue;
	}




	/**
	 * Used internally.  
	 */
	private double _logActualMinimumValue;
	private double setLogActualMinimumValue(double value)
	{
		_logActualMinimumValue = value;
		return value;
	}

	public double getLogActualMinimumValue()
	{
		return _logActualMinimumValue;
	}

	/**
	 *  Gets or sets the Maximum value for this axis.  
	 
	 The default is the Maximum value of the data.
	*/
	public static DependencyProperty maximumValueProperty = DependencyProperty.register(MaximumValuePropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, NumericAxisBaseImplementation.class).raisePropertyChanged(MaximumValuePropertyName, e.getOldValue(), e.getNewValue()); } } ));
	public double setMaximumValue(double value)
	{
		setValue(NumericAxisBaseImplementation.maximumValueProperty, value);
		return value;
	}

	public double getMaximumValue()
	{
		return ((Double)getValue(NumericAxisBaseImplementation.maximumValueProperty));
	}

	private double actualMaximumValue;

	public double setActualMaximumValue(double value)
	{
		if (getActualMaximumValue() != value)
		{
			double oldValue = actualMaximumValue; actualMaximumValue = value;
					// Same caching as the minimum, kept so scaling can read the log bound without
					// recomputing it.
					setLogActualMaximumValue(Math.log(getActualMaximumValue()));
			raisePropertyChanged(NumericAxisBaseImplementation.ActualMaximumValuePropertyName, oldValue, getActualMaximumValue());
		}
		return value;
	}

	public double getActualMaximumValue()
	{
		return actualMaximumValue;
	}

	/**
	 * Used internally.  
	 */
	private double _logActualMaximumValue;
	private double setLogActualMaximumValue(double value)
	{
		_logActualMaximumValue = value;
		return value;
	}

	public double getLogActualMaximumValue()
	{
		return _logActualMaximumValue;
	}

	/**
	 *  Gets or sets the numeric interval between labels.  
	 
	 The default is NaN, which allows proper labels to be determined based upon the data values.
	*/
	public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, NumericAxisBaseImplementation.class).raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue()); } } ));
	/**
	 * NaN is the default and means no user interval, as hasUserInterval checks; a change
	 * invalidates labels and redraws.
	 */
	public double setInterval(double value)
	{
		setValue(NumericAxisBaseImplementation.intervalProperty, value);
		return value;
	}

	public double getInterval()
	{
		return ((Double)getValue(NumericAxisBaseImplementation.intervalProperty));
	}

	/**
	 * Default is 0. 
	 
	 The reference value is a constant value other data series within the series viewer may be scaled against. When this value changes, 
	 the range changed event is raised.
	*/
	public static DependencyProperty referenceValueProperty = DependencyProperty.register(ReferenceValuePropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, NumericAxisBaseImplementation.class).raisePropertyChanged(ReferenceValuePropertyName, e.getOldValue(), e.getNewValue()); } } ));
	/**
	 * A change to this value does not move the actual range; propertyUpdatedOverride raises a
	 * range change event whose old and new bounds are equal.
	 */
	public double setReferenceValue(double value)
	{
		setValue(NumericAxisBaseImplementation.referenceValueProperty, value);
		return value;
	}

	public double getReferenceValue()
	{
		return ((Double)getValue(NumericAxisBaseImplementation.referenceValueProperty));
	}

	/**
	 * Dependency property for IsLogarithmic.
	*/
	public static DependencyProperty isLogarithmicProperty = DependencyProperty.register(IsLogarithmicPropertyName, Boolean.class, NumericAxisBaseImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, NumericAxisBaseImplementation.class).raisePropertyChanged(IsLogarithmicPropertyName, e.getOldValue(), e.getNewValue()); } } ));
	public boolean setIsLogarithmic(boolean value)
	{
		setValue(NumericAxisBaseImplementation.isLogarithmicProperty, value);
		return value;
	}

	public boolean getIsLogarithmic()
	{
		return ((boolean)(Boolean)getValue(NumericAxisBaseImplementation.isLogarithmicProperty));
	}

	/**
	 * Actual IsLogarithmic value in use by the axis.
	*/
	public boolean setActualIsLogarithmic(boolean value)
	{
		// Only a differing value stores and raises ActualIsLogarithmic, whose case in
		// propertyUpdatedOverride reranges, re-renders series and rebuilds tickmarks.
		if (getActualIsLogarithmic() != value)
		{
			boolean oldValue = _actualIsLogarithmic;
			if (oldValue != value)
			{
				_actualIsLogarithmic = value;
				raisePropertyChanged(NumericAxisBaseImplementation.ActualIsLogarithmicPropertyName, oldValue, getActualIsLogarithmic());
			}
		}
		return value;
	}

	public boolean getActualIsLogarithmic()
	{
		return _actualIsLogarithmic;
	}

	/**
	 * Internal value containing actual run-time IsLogarithmic value; used internally.
	*/
	public boolean getIsReallyLogarithmic()
	{
		// Logarithmic scaling needs a positive lower bound and a base above 1; for example, an
		// actual minimum of 0 or a cached base of 1 makes this false even with ActualIsLogarithmic
		// set.
		return getActualIsLogarithmic() && getActualMinimumValue() > 0 && getLogarithmBaseCached() > 1;
	}

	public static DependencyProperty logarithmBaseProperty = DependencyProperty.register(LogarithmBasePropertyName, Integer.class, NumericAxisBaseImplementation.class, new PropertyMetadata(10, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, NumericAxisBaseImplementation.class).raisePropertyChanged(LogarithmBasePropertyName, e.getOldValue(), e.getNewValue()); } } ));
	public int setLogarithmBase(int value)
	{
		setValue(NumericAxisBaseImplementation.logarithmBaseProperty, value);
		return value;
	}

	public int getLogarithmBase()
	{
		return ((Integer)getValue(NumericAxisBaseImplementation.logarithmBaseProperty));
	}

	/**
	 * Cached copy of the logarithm base.
	*/
	public int setLogarithmBaseCached(int value)
	{
		// A plain field write with no notification, used by the constructor and the LogarithmBase
		// case.
		_logarithmBaseCached = value;
		return value;
	}

	public int getLogarithmBaseCached()
	{
		return _logarithmBaseCached;
	}

	public NumericAxisRenderer setRenderer(NumericAxisRenderer value)
	{
		_renderer = value;
		return value;
	}

	public NumericAxisRenderer getRenderer()
	{
		return _renderer;
	}

	/**
	 * Forces the next updateRangeOverride to apply and announce the range even when the bounds are
	 * unchanged, since switching log mode or base changes scaling without moving the bounds.
	 */
	private boolean _logDirty;
	protected boolean setLogDirty(boolean value)
	{
		_logDirty = value;
		return value;
	}

	protected boolean getLogDirty()
	{
		return _logDirty;
	}


	/**
	 * Render the axis.
	*/
	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);

		// Tickmark choice here applies only in true logarithmic mode and when a series viewer
		// supplies the window rect.
		if (getIsReallyLogarithmic() && this.getSeriesViewer() != null)
		{
			NumericAxisRenderingParameters renderingParams = createRenderingParams(getViewportRect(), getSeriesViewer().getActualWindowRect());
			if (renderingParams != null)
			{
				// Each range overwrites _actualTickmarkValues, so with several range infos the
				// last one decides.
				for (int i = 0; i < renderingParams.getRangeInfos().getCount(); i++)
				{
					int logBase = getLogarithmBase();
					RangeInfo currentRange = renderingParams.getRangeInfos().inner[i];
					double trueVisibleMinimum = Math.min(currentRange.getVisibleMinimum(),currentRange.getVisibleMaximum());
					double trueVisibleMaximum = Math.max(currentRange.getVisibleMinimum(),currentRange.getVisibleMaximum());
					// Visible bounds are ordered first so an inverted range still gives min below
					// max; floor and ceil widen them to whole powers of the base.
					double logMin = Math.floor(MathHelpers.logBase(trueVisibleMinimum, logBase));
					double logMax = Math.ceil(MathHelpers.logBase(trueVisibleMaximum, logBase));
					// If logBase returns the base logarithm, a visible range of 20 to 80 in base
					// 10 gives floors 1 and ceilings 2, a span of 1, so linear ticks apply; 5 to
					// 50 gives 0 and 2, a span of 2, so logarithmic ticks apply.
					if (logMax - logMin < 2)
					{
						// Only logarithmic tickmarks are swapped out; user-supplied or already
						// linear tickmarks stay.
						if (Caster.dynamicCast(this._actualTickmarkValues, LogarithmicTickmarkValues.class) != null)
						{
							// Writing the field directly skips setActualTickmarkValues, so no
							// ActualTickmarkValues change is raised and no extra redraw is
							// triggered from inside rendering.
							_actualTickmarkValues = new LinearTickmarkValues();
						}
					}
					else 
					{						
						// User tickmarks win over the generated logarithmic set when the span
						// covers two or more powers.
						if (this.getTickmarkValues() != null)
						{
							_actualTickmarkValues = this.getTickmarkValues();
						}
						else 
						{
							LogarithmicTickmarkValues ret = new LogarithmicTickmarkValues();
							ret.setLogarithmBase(logBase);
							_actualTickmarkValues = ret;
						}
					}
				}
			}
		}
	}

	/**
	 * Called when a property has been changed on the axis. Property may be internal.
	*/
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// A switch on a null String throws NullPointerException, so unnamed changes stop here
		// after the base handling.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case MinimumValuePropertyName:
				{

						this.updateRange();
						this.renderAxis(false);

				}


				break;
			case MaximumValuePropertyName:
				{

						this.updateRange();
						this.renderAxis(false);

				}

				break;
			case IsLogarithmicPropertyName:
				{

						// Marks the range dirty before the flag changes, so the range update
						// triggered by ActualIsLogarithmic is applied even if the bounds stay
						// equal.
						setLogDirty(true);
						// Copying to the actual value raises ActualIsLogarithmic when it differs,
						// and that case does the reranging.
						setActualIsLogarithmic(this.getIsLogarithmic());


				}

				break;
			case "CrossingValue":
			case "CrossingAxis":
			case IntervalPropertyName:
				{
		
						this.setMustInvalidateLabels(true);
						this.renderAxis(false);
							
				}

				break;

			case LogarithmBasePropertyName:
				{

						setLogDirty(true);
						// The cache must be current before updateRange, because
						// getIsReallyLogarithmic reads it.
						setLogarithmBaseCached(this.getLogarithmBase());

						// In linear mode the base has no effect on scaling, so nothing is
						// recomputed.
						if (getActualIsLogarithmic())
						{
							this.updateRange();
							invalidateSeries();
							this.renderAxis(false);
						}

				}

				break;
			case ReferenceValuePropertyName:
				{
									
						// Old and new bounds are both the current actual values, letting listeners
						// rescale against the new reference value without a range change.
						AxisRangeChangedEventArgs ea = new AxisRangeChangedEventArgs(getActualMinimumValue(), getActualMinimumValue(), getActualMaximumValue(), getActualMaximumValue());
						this.raiseRangeChanged(ea);
		
						this.setMustInvalidateLabels(true);
						this.renderAxis(false);
		 			
				}

				break;


			case "LabelSettings":
				{

						// A new renderer is built so its label manager picks up the new label
						// settings and registers this axis with them.
						this.setRenderer(createRenderer());
						this.setMustInvalidateLabels(true);
						this.renderAxis(false);
		

				}
				break;


			case TickmarkValuesPropertyName:
				// Rebuilds the actual tickmarks; setActualTickmarkValues then raises
				// ActualTickmarkValues when the instance changes.
				updateActualTickmarkValues();
				break;


			case ActualIsLogarithmicPropertyName:
				{
		
						// Order matters: the range is recomputed first so series, labels and
						// tickmarks are redrawn against the new bounds.
						this.updateRange();
						this.invalidateSeries();

						this.setMustInvalidateLabels(true);
						this.updateActualTickmarkValues();
						this.renderAxis(false);

				}
				break;

			case ActualTickmarkValuesPropertyName:
				{
						// New tickmark generators change label positions, so labels are
						// invalidated before the redraw.
						this.setMustInvalidateLabels(true);
						this.renderAxis(false);
				}
				break;
		}
	}

	protected void invalidateSeries()
	{
		{
			// Each directly attached series is re-rendered without animation, so they rescale
			// after a change in log mode or base.
			IEnumerator__1<SeriesImplementation> en = this.directSeries().getEnumerator();
			while (en.moveNext())
			{
				en.getCurrent().renderSeries(false);
			}
	
		}
	}




	/**
	 * Gets the range from the minimum and maximum values of all applicable series.
	 * @return AxisRange encompassing all data values.
	*/
	public AxisRange getAxisRange()
	{
		// Starting from positive and negative infinity lets the first series range replace both
		// bounds.
		AxisRange newRange = new AxisRange(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);

		boolean rangeFound = false;
		if (this.getSeriesViewer() != null)
		{
			IEnumerator__1<SeriesImplementation> en = directSeries().getEnumerator();
			while (en.moveNext())
			{
				SeriesImplementation series = en.getCurrent();


						AxisRange range = series.getRange(this);
						if (range != null)
						{
							rangeFound = true;
							// For example, series ranges of 2 to 5 and -1 to 3 merge to -1 to 5.
							newRange = new AxisRange(Math.min(newRange.getMinimum(), range.getMinimum()), Math.max(newRange.getMaximum(), range.getMaximum()));
						}

			}
		}

		// Null, not the infinite seed, is returned when there is no series viewer or no series
		// gave a range.
		if (rangeFound == false)
		{
			newRange = null;
		}

		return newRange;
	}

	/**
	 * Calculates the actual minimum and maximum for an axis.
	 * The results are written to actualMinimumValue and actualMaximumValue.
	*/
	public void calculateRange(NumericAxisBaseImplementation target, double minimumValue, double maximumValue, boolean isLogarithmic, int logarithmBase, ByRefParam<Double> actualMinimumValue, ByRefParam<Double> actualMaximumValue)
	{
		// The computed bounds come back through the two ByRefParam values rather than a return
		// value.
		AutoRangeCalculator.calculateRange(target, minimumValue, maximumValue, isLogarithmic, logarithmBase, actualMinimumValue, actualMaximumValue);
	}

	/**
	 * Updates the range for the axis.
	 * @return True if the range changed from the old range.
	*/
	@Override
	public boolean updateRangeOverride()
	{
		boolean rangeChanged = false;
	

				// Logarithmic calculation requires the actual flag and a base above 1; otherwise
				// the calculator gets linear mode.
				boolean isLogarithmic = this.getActualIsLogarithmic() && ! (Double.isNaN(this.getLogarithmBase())) && ! (Double.isInfinite(this.getLogarithmBase())) && this.getLogarithmBase() > 1;

				double minimumValue = 0;
				double maximumValue = 0;

				double minimumValueIn = this.getMinimumValue();
				double maximumValueIn = this.getMaximumValue();

				int logarithmBase = this.getLogarithmBase();
				ByRefParam<Double> actualMinimumValueRef = new ByRefParam<>(minimumValue);
				ByRefParam<Double> actualMaximumValueRef = new ByRefParam<>(maximumValue);
				this.calculateRange(this, minimumValueIn, maximumValueIn, isLogarithmic, logarithmBase, actualMinimumValueRef, actualMaximumValueRef);
				minimumValue = actualMinimumValueRef.value;
				maximumValue = actualMaximumValueRef.value;

				// A pending log change forces the update even when both computed bounds equal the
				// current ones.
				if (minimumValue != this.getActualMinimumValue() || maximumValue != this.getActualMaximumValue() || getLogDirty())
				{
					setLogDirty(false);

					// Built before the setters run, so the event carries the old actual bounds
					// alongside the new ones.
					AxisRangeChangedEventArgs ea = new AxisRangeChangedEventArgs(this.getActualMinimumValue(), minimumValue, this.getActualMaximumValue(), maximumValue);

					// Setting the actual values first means event handlers and onRangeChanged read
					// the new bounds and their cached logs.
					this.setActualMinimumValue(minimumValue);
					this.setActualMaximumValue(maximumValue);

					this.raiseRangeChanged(ea);
					this.onRangeChanged(ea);

					// The range change is drawn with animation, unlike the property-driven
					// redraws.
					this.renderAxis(true);

					rangeChanged = true;
				}
	
		return rangeChanged;
	}

	/**
	 * Called when the axis range has changed.
	 * @param eventArgs EventArgs containing old and new range.
	*/
	public void onRangeChanged(AxisRangeChangedEventArgs eventArgs)
	{
	}

	/**
	 * Registers a new series with the axis.
	 * @return True if the registration was successful.
	*/
	@Override
	public boolean registerSeries(SeriesImplementation series)
	{
		boolean success = super.registerSeries(series);

			if (success)
			{
				// The range is recomputed only on a successful registration, so a new series' data
				// can widen or narrow the axis.
				this.updateRange();
			}

		return success;
	}

	/**
	 *  Deregisters the series with the axis.
	 * @param series The series to deregister.
	 * @return True if the deregistration was successful.
	*/
	@Override
	public boolean deregisterSeries(SeriesImplementation series)
	{

		boolean success = super.deregisterSeries(series);
			if (success)
			{
				// Recomputing after removal lets the range shrink to the remaining series, or fall
				// back when none remain.
				this.updateRange();
			}
	
		return success;
	}


	public NumericAxisRenderer createRenderer()
	{
		// The label manager is tied to this axis, its label positions, data context and label
		// panel before the renderer receives it.
		AxisLabelManager labelManager = new AxisLabelManager();
		labelManager.setAxis(this);
		labelManager.setLabelPositions(getLabelPositions());
		labelManager.setLabelDataContext(this.getLabelDataContext());
		labelManager.setTargetPanel(this.getLabelPanel());

		if (null != this.getLabelSettings())
			this.getLabelSettings().registerAxis(this);

		NumericAxisRenderer renderer = new NumericAxisRenderer(labelManager);
		// The clear callback refreshes line visibility, then empties all four geometry collections
		// of the view.
		renderer.setClear(new Action(){
			public void invoke()
			{
		        GeometryCollection axisGeometry = getView().getAxisLinesGeometry();
		        GeometryCollection stripsGeometry = getView().getStripsGeometry();
		        GeometryCollection majorGeometry = getView().getMajorLinesGeometry();
		        GeometryCollection minorGeometry = getView().getMinorLinesGeometry();
	
		        updateLineVisibility();
		
		        clearMarks(axisGeometry);
		        clearMarks(stripsGeometry);
		        clearMarks(majorGeometry);
		        clearMarks(minorGeometry);
			}
		});

		renderer.setShouldRender(new ShouldRenderHandler(){
			public boolean invoke(Rect viewport, Rect window)
			{
		        // Rendering is skipped while either rect is empty, for example before layout has
		        // given the axis a size.
		        return !window.getIsEmpty() && !viewport.getIsEmpty();
			}
		});

		renderer.setCreateRenderingParams(new CreateRenderingParamsHandler(){
			public AxisRenderingParametersBase invoke(Rect viewport, Rect window)
			{
		        return createRenderingParams(viewport, window);
			}
		});

		renderer.setGetLabelForItem(new GetLabelForItemHandler(){
			public Object invoke(Object item)
			{
		        return getLabel(item);
			}
		});
	
		return renderer;
	}

	public NumericAxisRenderingParameters createRenderingParamsInstance()
	{
		return new NumericAxisRenderingParameters();
	}

	public void floatLabelPanel()
	{
	}
	
	
	public NumericScaler createScalerOverride()
	{
		return null;
	}

	public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		NumericAxisRenderingParameters parameters = createRenderingParamsInstance();

		// The geometry collections and path infos come from the view, so rendering parameters can
		// only be built after a view exists.
		GeometryCollection axisGeometry = getView().getAxisLinesGeometry();
		GeometryCollection stripsGeometry = getView().getStripsGeometry();
		GeometryCollection majorGeometry = getView().getMajorLinesGeometry();
		GeometryCollection minorGeometry = getView().getMinorLinesGeometry();
	    
	    PathRenderingInfo axisRenderingInfo = getView().getAxisLinesPathInfo();
	    PathRenderingInfo majorLinesRenderingInfo = getView().getMajorLinesPathInfo();
	    PathRenderingInfo minorLinesRenderingInfo = getView().getMinorLinesPathInfo();
	        parameters.setAxisGeometry(axisGeometry);
		parameters.setStrips(stripsGeometry);
		parameters.setMajor(majorGeometry);
		parameters.setMinor(minorGeometry);
		
		parameters.setAxisRenderingInfo(axisRenderingInfo);
		parameters.setMajorRenderingInfo(majorLinesRenderingInfo);
		parameters.setMinorRenderingInfo(minorLinesRenderingInfo);
		
		parameters.setActualMaximumValue(getActualMaximumValue());
		parameters.setActualMinimumValue(getActualMinimumValue());
		parameters.setHasUserMax(this.getHasUserMaximum());
		// getActualTickmarkValues builds a default tickmark set on first use, so this never passes
		// an unset field through its lazy path.
		parameters.setTickmarkValues(getActualTickmarkValues());
		parameters.setViewportRect(viewportRect);
		parameters.setWindowRect(windowRect);
		parameters.setHasUserInterval(hasUserInterval());
		parameters.setInterval(getInterval());
				
		parameters.setLabel(getLabel());
		// When only a format label is set, the placeholder string "Format" marks that a label
		// exists.
		if (getLabel() == null && getFormatLabel() != null)
		{
			parameters.setLabel("Format");
		}
		
		parameters.setShouldRenderMinorLines(getShouldRenderMinorLines());
		
	    return parameters;
	}

	/**
	 * Returns an unscaled value that was previously scaled to the axis range using a provided unscaled value.
	 * @param unscaledValue The unscaled value.
	 * @return The value that was used to produce the unscaledValue.
	*/
	public double unscaleValue(double unscaledValue)
	{
		// Needs a series viewer; the window rect, effective viewport and axis inversion all feed
		// the unscaling.
		ScalerParams sParams = new ScalerParams(this.getSeriesViewer().getWindowRect(), this.getViewportRect(), this.getIsInverted());
		
		sParams.effectiveViewportRect = this.getSeriesViewer().getEffectiveViewport(); 
		
		return getUnscaledValue(unscaledValue, sParams);
	}

	/**
	 * Returns True if the user has specified an interval; False otherwise.
	 * @return True if the user has specified an interval; False otherwise.
	*/
	public boolean hasUserInterval()
	{
		// Interval 5 gives true; setting NaN back gives false and restores automatic intervals.
		return ! Double.isNaN(this.getInterval());
	}

	/**
	 * Returns True if the user has specified a MinimumValue; False otherwise.
	 * @return Bool indicating if user has specified MinimumValue.
	*/
	public boolean getHasUserMinimum()
	{
		return ! Double.isNaN(this.getMinimumValue());
	}

	/**
	 * Returns True if the user has specified a MaximumValue; False otherwise.
	 * @return Bool indicating if user has specified MaximumValue.
	*/
	public boolean getHasUserMaximum()
	{
		return ! Double.isNaN(this.getMaximumValue());
	}

	private TickmarkValues _actualTickmarkValues;
	private void updateActualTickmarkValues()
	{
		// User tickmarks take priority over both generated kinds.
		if (this.getTickmarkValues() != null)
		{
			this.setActualTickmarkValues(this.getTickmarkValues());
		}
		else
		{
			if (getActualIsLogarithmic())
			{
				this.setActualTickmarkValues(new LogarithmicTickmarkValues());
				// Relies on the numeric view set by onViewCreated, so the generated logarithmic
				// tickmarks follow the axis base.
				this.getNumericView().bindLogarithmBaseToActualTickmarks();
			}
			else
			{
				this.setActualTickmarkValues(new LinearTickmarkValues());
			}
		}
	}

	/**
	 * Sets the tickmark values for the axis to use custom tickmarks.
	*/
	public static DependencyProperty tickmarkValuesProperty = DependencyProperty.register(TickmarkValuesPropertyName, TickmarkValues.class, NumericAxisBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, NumericAxisBaseImplementation.class).raisePropertyChanged(TickmarkValuesPropertyName, e.getOldValue(), e.getNewValue()); } } ));
	public TickmarkValues setTickmarkValues(TickmarkValues value)
	{
		setValue(NumericAxisBaseImplementation.tickmarkValuesProperty, value);
		return value;
	}

	public TickmarkValues getTickmarkValues()
	{
		return (Caster.dynamicCast(getValue(NumericAxisBaseImplementation.tickmarkValuesProperty), TickmarkValues.class));
	}

	public TickmarkValues setActualTickmarkValues(TickmarkValues value)
	{
		TickmarkValues oldValue = _actualTickmarkValues;
		// Reference comparison: assigning the same instance raises nothing, while a new instance
		// of equal content still notifies.
		if (oldValue != value)
		{
			_actualTickmarkValues = value;
			raisePropertyChanged(ActualTickmarkValuesPropertyName, oldValue, value);
		}
		return value;
	}

	public TickmarkValues getActualTickmarkValues()
	{
		// Lazily picks the tickmarks on first read, from user values or the current log mode.
		if (this._actualTickmarkValues == null)
		{
			this.updateActualTickmarkValues();
		}
		return this._actualTickmarkValues;
	}
}
