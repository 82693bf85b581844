/*
 * Implements a radial numeric axis for polar charts, mapping data values to distances from the
 * plot center within a band set by an inner and an outer extent fraction. The constructor seeds
 * the actual extents from the two dependency properties and builds a renderer whose handlers draw
 * concentric lines, strips, the radial axis line and labels through a PolarAxisRenderingManager.
 * For each window and viewport, createRenderingParams computes the visible value range, the
 * lengths, the angle span and the effective maximum, and the handlers read these back from
 * PolarAxisRenderingParameters. propertyUpdatedOverride keeps the clamped actual extents and the
 * crossing angle in step with property changes and redraws dependent axes and series. The angle
 * axis is either linked explicitly or found among the chart's axes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Convert;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;

import java.util.HashMap;

public  class NumericRadiusAxisImplementation extends NumericAxisBaseImplementation
{
	/**
	 * Used both to register innerRadiusExtentScaleProperty and as a key in the name switch of
	 * propertyUpdatedOverride.
	 */
	public static final String InnerRadiusExtentScalePropertyName = "InnerRadiusExtentScale";

	/**
	* Identifies the RadiusExtentScale dependency property.
	*/
	public static final String RadiusExtentScalePropertyName = "RadiusExtentScale";

	/**
	* Identifies the RadiusExtentScale dependency property.
	*/
	public static DependencyProperty radiusExtentScaleProperty = DependencyProperty.register(RadiusExtentScalePropertyName, Double.class, NumericRadiusAxisImplementation.class, new PropertyMetadata(0.75, new PropertyChangedCallback() {
		// Defaults to 0.75. A change is re-raised under RadiusExtentScalePropertyName, the same
		// name propertyUpdatedOverride switches on to clamp the value into the actual extent.
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			(Caster.<NumericRadiusAxisImplementation>dynamicCast(sender, NumericRadiusAxisImplementation.class)).raisePropertyChanged(RadiusExtentScalePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	* Identifies the InnerRadiusExtentScale dependency property.
	*/
	public static DependencyProperty innerRadiusExtentScaleProperty = DependencyProperty.register(InnerRadiusExtentScalePropertyName, Double.class, NumericRadiusAxisImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
		// Defaults to 0.0, so the band starts at the plot center unless an inner extent is set.
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			(Caster.<NumericRadiusAxisImplementation>dynamicCast(sender, NumericRadiusAxisImplementation.class)).raisePropertyChanged(InnerRadiusExtentScalePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Typed view reference. It stays null until onViewCreated runs.
	 */
	private NumericRadiusAxisView _numericRadiusView;

	public AxisView createView()
	{
		// Each call returns a new view bound to this axis.
		return new NumericRadiusAxisView(this);
	}

	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);
		// The cast assumes the view came from createView. Any other AxisView type throws
		// ClassCastException.
		this.setNumericRadiusView((NumericRadiusAxisView)view);
	}

	public NumericRadiusAxisView setNumericRadiusView(NumericRadiusAxisView value)
	{
		_numericRadiusView = value;
		return value;
	}

	public NumericRadiusAxisView getNumericRadiusView()
	{
		return _numericRadiusView;
	}

	/**
	* Gets a value indicating whether this axis is radial.
	*/
	public boolean getIsRadial()
	{
		return true;
	}

	/**
	* Initializes a new instance of the NumericRadiusAxis class.
	*/
	public NumericRadiusAxisImplementation()
	{
		setDefaultStyleKey(NumericRadiusAxisImplementation.class);
		// The actual extents are plain fields, so they must be seeded from the property values
		// here. Otherwise they would stay 0 until a property change, and every scaled value would
		// collapse to 0.
		setActualRadiusExtentScale(getRadiusExtentScale());
		setActualInnerRadiusExtentScale(getInnerRadiusExtentScale());

		// Assigned before setRenderer because the line, strip and axis-line handlers read this
		// field when they run.
		renderingManager = new PolarAxisRenderingManager();
		setRenderer(this.createRenderer());
	}

	public AxisLabelPanelBase createLabelPanel()
	{
		// Labels sit on a panel that can be rotated to the crossing angle (see the crossing
		// handler).
		return new RadialAxisLabelPanel();
	}

	/// Returns a value indicating whether to prevent updating the axis.
	public boolean setSuppress(boolean value)
	{
		_suppress = value;
		return value;
	}
	public boolean getSuppress()
	{
		return _suppress;
	}

	private boolean _suppress;

	/**
	 * Starts as NaN. Because NaN never equals anything, the first crossing passed to the
	 * float-panel action always moves the panel.
	 */
	private double _lastCrossing = Double.NaN;
	/**
	 * Builds the polar geometry (arcs, rings, radial lines). It is shared by the renderer handlers
	 * and defineClipRegion.
	 */
	private PolarAxisRenderingManager renderingManager;
	private double convertToDouble(Object x)
	{
		// A null value reads as 0, so an unset crossing value means an angle of 0 degrees.
		return x == null ? 0 : Convert.toDouble(x);
	}

	/**
	 * Mutable holder for the anonymous handlers, which can only capture effectively final locals.
	 * A single instance is shared by all handlers of one renderer, so its fields are overwritten
	 * on each call and only hold meaning within that call.
	 */
	class RendererClosure
	{
		public boolean embedded;
		public RadialAxisLabelPanel panel;
		public double panelAngle;
		public PolarAxisRenderingParameters lineParams;
		public PolarAxisRenderingParameters stripParams;
		public PolarAxisRenderingParameters linesParams;
		public PolarAxisRenderingParameters contentParams;
		public PolarAxisRenderingParameters axisParams;
		public PolarAxisRenderingParameters crossingParams;
		public PolarAxisRenderingParameters labelParams;
		public PolarAxisRenderingParameters locationParams;
		public double x;
		public double y;
		public double yVal;
	}

	/// <summary>
	/// Creates an instance of NumericAxisRenderer.
	/// </summary>
	/// <returns>NumericAxisRenderer.</returns>
	public NumericAxisRenderer createRenderer()
	{
		final RendererClosure closure = new RendererClosure();
		// The base renderer supplies the rendering pipeline. The setters below install the
		// polar-specific steps into it.
		NumericAxisRenderer renderer = super.createRenderer();

		// Moves the label panel to the new crossing value when labels are embedded in the plot area.
		renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>() {
			public void invoke(Double crossing)
			{
				// Labels count as embedded when settings are null or the location is INSIDETOP or
				// INSIDEBOTTOM. They must also be visible and an angle axis must exist.
				if ((getLabelSettings() == null || getLabelSettings().getVisibility() == Visibility.VISIBLE) && NumericRadiusAxisImplementation.this.getAngleAxis() != null &&
					(getLabelSettings() == null || getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM))
				{
						// The panel moves and the viewer's panels are invalidated only when the
						// crossing actually changes, not on every render.
						if (_lastCrossing != crossing)
						{
							_lastCrossing = crossing;
							getLabelPanel().setCrossingValue(crossing);
							getSeriesViewer().invalidatePanels();
						}
				}
			}
		});

		renderer.setLine(new RenderLineHandler() {
			public void invoke(AxisRenderingParametersBase parameters, GeometryCollection geometry, double value)
			{
				closure.lineParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// Each gridline is an arc at the given radius, drawn between the minimum and
				// maximum angle of the angle axis.
				renderingManager.concentricLine(geometry, value, closure.lineParams.getViewportRect(),closure.lineParams.getWindowRect(),closure.lineParams.getCenter(),closure.lineParams.getMinAngle(), closure.lineParams.getMaxAngle());
			}
		});

		renderer.setStrip(new RenderStripHandler() {
			public void invoke(AxisRenderingParametersBase parameters, GeometryCollection geometry, double start, double end)
			{
				// A strip with equal start and end has no area, so no geometry is added.
				if (start != end)
				{
						closure.stripParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
						renderingManager.concentricStrip(geometry, start, end, closure.stripParams.getViewportRect(),closure.stripParams.getWindowRect(),closure.stripParams.getCenter(),closure.stripParams.getMinAngle(), closure.stripParams.getMaxAngle());
				}
			}
		});

		renderer.setScaling(new ScaleValueHandler() {
			public double invoke(AxisRenderingParametersBase parameters, double unscaled)
			{
				// The parameters are ignored. Scaling always uses the axis's current actual
				// extents, inversion and log setting.
				return NumericRadiusAxisImplementation.this.getScaledValue(unscaled);
			}
		});

		renderer.setShouldRenderLines(new ShouldRenderLinesHandler() {
			public boolean invoke(AxisRenderingParametersBase parameters, double value)
			{
				closure.linesParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// Gridlines past the effective maximum, which is the radius of the axis's outer
				// end, are skipped.
				return value <= closure.linesParams.getEffectiveMaximum();
			}
		});

		renderer.setShouldRenderContent(new ShouldRenderContentHandler() {
			public boolean invoke(AxisRenderingParametersBase parameters, double value)
			{
				closure.contentParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// Uses the same cut-off as the gridlines, so content beyond the outer end is not
				// rendered.
				return value <= closure.contentParams.getEffectiveMaximum();
			}
		});

		renderer.setAxisLine(new RenderAxisLineHandler() {
			public void invoke(AxisRenderingParametersBase parameters)
			{
				closure.axisParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// The axis line is a radial segment from minLength to maxLength, pointing in the
				// crossing direction.
				renderingManager.radialLine(parameters.getAxisGeometry(), closure.axisParams.getCrossingAngleRadians(), parameters.getViewportRect(), parameters.getWindowRect(), closure.axisParams.getMinLength(), closure.axisParams.getMaxLength(), closure.axisParams.getCenter());
			}
		});

		renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler() {
			public void invoke(AxisRenderingParametersBase parameters)
			{
				// The crossing is the viewport top when settings are null or the location is
				// INSIDETOP or OUTSIDETOP. Every other location uses the bottom.
				parameters.setCrossingValue(NumericRadiusAxisImplementation.this.getLabelSettings() != null && NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() != AxisLabelsLocation.INSIDETOP && NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() != AxisLabelsLocation.OUTSIDETOP ? parameters.getViewportRect()._bottom : parameters.getViewportRect()._top);
				parameters.setRelativeCrossingValue(parameters.getCrossingValue());

				// Refresh crossing value for inner labels and the rotation of the label panel.
				closure.crossingParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// Degrees become radians. For example, 90 gives about 1.571, and a null crossing
				// value gives 0.
				closure.crossingParams.setCrossingAngleRadians(convertToDouble(getCrossingValue()) * Math.PI / 180.0D);

				if (getLabelSettings() == null || getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM)
				{
						// For embedded labels, the crossing becomes the plot center's viewport y,
						// measured from the viewport top.
						closure.crossingParams.setCrossingValue(ViewportUtils.transformYToViewport(0.5, closure.crossingParams.getWindowRect(), closure.crossingParams.getViewportRect()) - parameters.getViewportRect()._top);
						closure.crossingParams.setRelativeCrossingValue(closure.crossingParams.getCrossingValue());
						closure.panel = Caster.<RadialAxisLabelPanel>dynamicCast(getLabelPanel(), RadialAxisLabelPanel.class);
						if (closure.panel != null)
						{
								// The rotation center's y is 1 for INSIDETOP and 0 otherwise. Its
								// x is the plot center's viewport x.
								closure.yVal = 0;
								if (getLabelSettings() != null && getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP)
								{
									closure.yVal = 1;
								}
								closure.panel.setRotationCenter(new Point(ViewportUtils.transformXToViewport(0.5, closure.crossingParams.getWindowRect(), closure.crossingParams.getViewportRect()),closure.yVal));
								closure.panel.setCrossingAngle(closure.crossingParams.getCrossingAngleRadians());
						}
				}
			}
		});

		renderer.setShouldRenderLabel(new ShouldRenderLabelHandler() {
			public boolean invoke(AxisRenderingParametersBase parameters, double value, boolean last)
			{
				// Stays false unless an angle axis exists, the value lies within the outer end and
				// the position check below passes.
				boolean visible = false;
					
				closure.labelParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
				if ((NumericRadiusAxisImplementation.this.getAngleAxis() != null) && !(value > closure.labelParams.getEffectiveMaximum()))
				{
					closure.embedded = false;
					// Embedded labels follow the crossing direction. Other labels use angle 0.
					closure.embedded = NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM;
					closure.panelAngle = 0;
					if (closure.embedded)
					{
						// Reads the cached crossing in radians, kept current by
						// propertyUpdatedOverride, rather than the value on the parameters.
						closure.panelAngle = NumericRadiusAxisImplementation.this.getCrossingValueRadians();
					}
					// Polar to window coordinates. For example, center (0.5, 0.5), angle 0 and
					// value 0.3 give (0.8, 0.5).
					closure.x = closure.labelParams.getCenter().getX() + Math.cos(closure.panelAngle) * value;
					closure.y = closure.labelParams.getCenter().getY() + Math.sin(closure.panelAngle) * value;

					closure.x = ViewportUtils.transformXToViewport(closure.x, closure.labelParams.getWindowRect(), closure.labelParams.getViewportRect());
					closure.y = ViewportUtils.transformYToViewport(closure.y, closure.labelParams.getWindowRect(), closure.labelParams.getViewportRect());

					// The label must fall within the viewport horizontally. The vertical bounds
					// are only checked for embedded labels.
					if (closure.x <= parameters.getViewportRect()._right && closure.x >= parameters.getViewportRect()._left && (closure.y <= parameters.getViewportRect()._bottom && closure.y >= parameters.getViewportRect()._top || !closure.embedded))
					{
						visible = true;
					}
				}
				return visible;
			}
		});

		renderer.setGetLabelLocation(new GetLabelLocationHandler() {
			public LabelPosition invoke(AxisRenderingParametersBase parameters, double value)
			{
				closure.locationParams = Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// The position is the viewport x of the center shifted right by the value, which
				// matches the angle 0 placement of non-embedded labels.
				return new LabelPosition(ViewportUtils.transformXToViewport(closure.locationParams.getCenter().getX() + value, closure.locationParams.getWindowRect(), closure.locationParams.getViewportRect()));
			}
		});


		// Clamps a tickmark into the actual range. For example, with an actual minimum of 3, a
		// first tick at 0 becomes 3. Values already inside the range pass through unchanged.
		renderer.setSnapMajorValue(new SnapMajorValueHandler() {
			public double invoke(AxisRenderingParametersBase parameters, double value, int tickmarkIndex, double tickmarkInterval)
			{
				// If the first or last major tickmark does not fall exactly upon the actual minimum or maximum value
				// then snap back to the value.
				if (value < parameters.getActualMinimumValue())
				{
					value = parameters.getActualMinimumValue();
				}
				else if (value > parameters.getActualMaximumValue())
				{
					value = parameters.getActualMaximumValue();
				}

				return value;
			}
		});

		return renderer;
	}

	@Override
	public double getScaledValue(double unscaledValue, ScalerParams scalerParams)
	{
		// The scaler parameters are ignored, and the current axis settings apply.
		return getScaledValue(unscaledValue);
	}

	/**
	 * First normalizes the value to 0..1 across the actual range (using logs when logarithmic),
	 * then flips it when inverted, then maps it into the inner-to-outer band. The result is halved
	 * because the full plot width is 1 in window units, so radii span 0 to 0.5. For example, with
	 * range 0..100, value 50, outer 0.75 and inner 0: 0.5 → 0.375 / 2 = 0.1875.
	 */
	public double getScaledValue(double unscaledValue, boolean isLogarithmic, boolean isInverted, double radiusExtentScale, double innerRadiusExtentScale)
	{
		double scaledValue;

		if (isLogarithmic)
		{
			// The log of a non-positive value is undefined, so the log of the actual minimum is
			// used in its place.
			if (unscaledValue <= 0)
			{
				scaledValue = (Math.log(getActualMinimumValue()) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
			}
			else
			{
				scaledValue = (Math.log(unscaledValue) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
			}
		}
		else
		{
			scaledValue = (unscaledValue - getActualMinimumValue()) / (getActualMaximumValue() - getActualMinimumValue());
		}

		if (isInverted)
		{
			scaledValue = 1 - scaledValue;
		}

		return (innerRadiusExtentScale + (radiusExtentScale - innerRadiusExtentScale) * scaledValue) / 2;
	}

	/**
	* Returns a scaled value (between 0 and 1) corresponding to the value provided.
	*/
	public double getScaledValue(double unscaledValue)
	{
		return getScaledValue(unscaledValue, this.getIsReallyLogarithmic(), this.getIsInvertedCached(), this.getActualRadiusExtentScale(), this.getActualInnerRadiusExtentScale());
	}

	/**
	* Returns an unscaled value corresponding to the scaled value provided.
	*/
	public double getUnscaledValue(double scaledValue)
	{
		// Reverses getScaledValue step by step. For example, with range 0..100, outer 0.75 and
		// inner 0: 0.1875 → 0.375 → 0.375 / 0.75 = 0.5 → 50.
		double unscaledValue = scaledValue * 2;

		unscaledValue = (unscaledValue - this.getActualInnerRadiusExtentScale()) / (this.getActualRadiusExtentScale() - this.getActualInnerRadiusExtentScale());

		if (this.getIsInverted())
			unscaledValue = 1 - unscaledValue;

		// A logarithmic axis maps back through exp over the log range. Otherwise the mapping is
		// linear over the actual range.
		unscaledValue = this.getIsReallyLogarithmic() ? Math.exp(unscaledValue * (this.getLogActualMaximumValue() - this.getLogActualMinimumValue()) + this.getLogActualMinimumValue()) : this.getActualMinimumValue() + (unscaledValue * (this.getActualMaximumValue() - this.getActualMinimumValue()));

		return unscaledValue;
	}

	/**
	* Returns or sets the scale of the radius of how far from the original point of the control the radius axis extends.
	*/
	public double setRadiusExtentScale(double value)
	{
		// Only the property is set here. The actual extent used for scaling changes through
		// propertyUpdatedOverride.
		setValue(radiusExtentScaleProperty, value);
		return value;
	}
	public double getRadiusExtentScale()
	{
		return (Double)getValue(radiusExtentScaleProperty);
	}

	public double setActualRadiusExtentScale(double value)
	{
		_actualRadiusExtentScale = value;
		return value;
	}
	public double getActualRadiusExtentScale()
	{
		return _actualRadiusExtentScale;
	}

	/**
	 * Clamped outer extent read by all scaling and geometry code. It is kept apart from the
	 * property so that out-of-range input is corrected before use.
	 */
	private double _actualRadiusExtentScale;

	/**
	* Returns or sets the scale of the radius of how far from the original point of the control the line starts at.
	*/
	public double setInnerRadiusExtentScale(double value)
	{
		setValue(innerRadiusExtentScaleProperty, value);
		return value;
	}
	public double getInnerRadiusExtentScale()
	{
		return (Double)getValue(innerRadiusExtentScaleProperty);
	}

	public double setActualInnerRadiusExtentScale(double value)
	{
		_actualInnerRadiusExtentScale = value;
		return value;
	}
	public double getActualInnerRadiusExtentScale()
	{
		return _actualInnerRadiusExtentScale;
	}

	/**
	 * Clamped inner extent, kept below the actual outer extent by propertyUpdatedOverride.
	 */
	private double _actualInnerRadiusExtentScale;

	/**
	 * Name-to-case tables that stand in for string switches. Each is built on the first call to
	 * propertyUpdatedOverride.
	 */
	private static HashMap<String, Integer> crossingValueCases = null;
	private static HashMap<String, Integer> extentCases = null;

	/**
	* Called when axis is being updated.
	*/
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (crossingValueCases == null) {
			crossingValueCases = new HashMap<String, Integer>();
			// Only CrossingValue is handled before the base class, so the radian cache is already
			// updated when the base handling runs.
			crossingValueCases.put("CrossingValue", 0);
		}
		String crossingValueKey = propertyName;
		if (crossingValueCases.containsKey(crossingValueKey)) {
			switch (crossingValueCases.get(crossingValueKey)) {
				case 0:
					// For example, a crossing of 45 degrees gives about 0.785 radians.
					this.setCrossingValueRadians(this.convertToDouble(this.getCrossingValue()) * Math.PI / 180.0D);
					break;
				default:
					break;
			}
		}
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		if (extentCases == null) {
			extentCases = new HashMap<String, Integer>();
			extentCases.put(RadiusExtentScalePropertyName, 0);
			extentCases.put(InnerRadiusExtentScalePropertyName, 1);
			extentCases.put("CrossingAxis", 2);
			extentCases.put("IsInverted", 3);
		}
		String extentKey = propertyName;
		if (extentCases.containsKey(extentKey)) {
			switch (extentCases.get(extentKey)) {
				case 0:
					// Clamps the outer extent. A negative value becomes 0.1 and a value above 1
					// becomes 1. The inner extent is then pushed below the outer one: with inner
					// 0.5 and outer 0.4, inner becomes 0.39.
					this.setActualRadiusExtentScale(this.getRadiusExtentScale());

					if (this.getActualRadiusExtentScale() < 0)
					{
						this.setActualRadiusExtentScale(0.1D);
					}

					if (this.getActualRadiusExtentScale() > 1)
					{
						this.setActualRadiusExtentScale(1);
					}

					if (this.getActualInnerRadiusExtentScale() >= this.getActualRadiusExtentScale())
					{
						this.setActualInnerRadiusExtentScale(this.getActualRadiusExtentScale() - 0.01D);

						// This can only happen when the outer extent is below 0.01. For example,
						// outer 0 makes inner -0.01, so both reset to inner 0 and outer 0.01.
						if (this.getActualInnerRadiusExtentScale() < 0)
						{
							this.setActualInnerRadiusExtentScale(0);
							this.setActualRadiusExtentScale(0.01D);
						}
					}

					// Redraws this axis, the angle axis and each direct series so they all pick up
					// the new extent.
					this.setMustInvalidateLabels(true);
					this.renderAxis(false);

					if (this.getAngleAxis() != null)
					{
						this.getAngleAxis().renderAxis();
					}

					for (final IEnumerator__1<SeriesImplementation> seriesEnumerator = this.directSeries().getEnumerator(); seriesEnumerator.moveNext();)
					{
						SeriesImplementation series = seriesEnumerator.getCurrent();
						series.renderSeries(false);
					}

					break;

				case 1:
					// Uses the same clamping as the outer extent, with the outer extent held fixed
					// unless it is below 0.01. For example, a property of 1.2 becomes 1 and is
					// then lowered to 0.74 when the outer extent is 0.75.
					this.setActualInnerRadiusExtentScale(this.getInnerRadiusExtentScale());

					if (this.getActualInnerRadiusExtentScale() < 0)
					{
						this.setActualInnerRadiusExtentScale(0.1D);
					}

					if (this.getActualInnerRadiusExtentScale() > 1)
					{
						this.setActualInnerRadiusExtentScale(1);
					}

					if (this.getActualInnerRadiusExtentScale() >= this.getActualRadiusExtentScale())
					{
						this.setActualInnerRadiusExtentScale(this.getActualRadiusExtentScale() - 0.01D);

						if (this.getActualInnerRadiusExtentScale() < 0)
						{
							this.setActualInnerRadiusExtentScale(0);
							this.setActualRadiusExtentScale(0.01D);
						}
					}

					this.setMustInvalidateLabels(true);
					this.renderAxis(false);

					if (this.getAngleAxis() != null)
					{
						this.getAngleAxis().renderAxis();
					}

					for (final IEnumerator__1<SeriesImplementation> seriesEnumerator = this.directSeries().getEnumerator(); seriesEnumerator.moveNext();)
					{
						SeriesImplementation series = seriesEnumerator.getCurrent();
						// Unlike the outer-extent case, series thumbnails are marked dirty and the
						// viewer is told their appearance changed.
						series.setThumbnailDirty(true);
						series.renderSeries(false);
					}

					if (this.getSeriesViewer() != null)
					{
						this.getSeriesViewer().notifyThumbnailAppearanceChanged();
					}

					break;

				case 2:
					// The new crossing axis may be a numeric or a category angle axis. Each kind
					// is linked in both directions.
					NumericAngleAxisImplementation angleAxis = Caster.<NumericAngleAxisImplementation>dynamicCast(newValue, NumericAngleAxisImplementation.class);
					CategoryAngleAxisImplementation catAxis = Caster.<CategoryAngleAxisImplementation>dynamicCast(newValue, CategoryAngleAxisImplementation.class);

					if (angleAxis == null && catAxis == null)
					{
						// Any other value, null included, clears the explicit angle axis, so
						// getAngleAxis falls back to searching the chart.
						this.onAngleAxisChanged(null);
					}

					if (angleAxis != null)
					{
						this.onAngleAxisChanged(angleAxis);
						angleAxis.onRadiusAxisChanged(this);
					}

					if (catAxis != null)
					{
						this.onAngleAxisChanged(catAxis);
						catAxis.onRadiusAxisChanged(this);
					}

					this.setMustInvalidateLabels(true);
					this.renderAxis(false);

					break;

				case 3:
					// Inversion changes where values sit along the radius, so the angle axis
					// labels are invalidated and redrawn.
					if (this.getAngleAxis() != null)
					{
						this.getAngleAxis().setMustInvalidateLabels(true);
						this.getAngleAxis().renderAxis(false);
					}

					break;

			}
		}
	}

	/**
	 * Crossing angle in radians, recomputed when CrossingValue changes. The label handler and
	 * snapVisibleExtents read it.
	 */
	private double _crossingValueRadians;

	protected double setCrossingValueRadians(double value)
	{
		_crossingValueRadians = value;
		return value;
	}
	protected double getCrossingValueRadians()
	{
		return _crossingValueRadians;
	}

	public void onAngleAxisChanged(AxisImplementation angleAxis)
	{
		setAngleAxis(angleAxis);
	}

	public AxisImplementation setAngleAxis(AxisImplementation value)
	{
		_angleAxis = value;
		return value;
	}
	public AxisImplementation getAngleAxis()
	{
		// An explicitly linked angle axis wins. Otherwise the chart's axes are searched on every
		// call, without caching.
		if (this._angleAxis != null)
		{
			return _angleAxis;
		}
		else
		{
			XamDataChartImplementation dataChart = Caster.<XamDataChartImplementation>dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);

			// Returns the first numeric or category angle axis. It returns null when the chart has
			// none or when the viewer is not a XamDataChartImplementation.
			return dataChart != null ? Enumerable.firstOrDefault(new TypeInfo(AxisImplementation.class), Enumerable.where(new TypeInfo(AxisImplementation.class), dataChart.getAxes(), new Func__2<AxisImplementation, Boolean>() {
				public Boolean invoke(AxisImplementation axis)
				{
					return (Caster.<NumericAngleAxisImplementation>dynamicCast(axis, NumericAngleAxisImplementation.class) != null) || (Caster.<CategoryAngleAxisImplementation>dynamicCast(axis, CategoryAngleAxisImplementation.class) != null) ? true : false;
				}
			})) : _angleAxis;
		}
	}

	private AxisImplementation _angleAxis;

	/** 
	 Creates a new instance of  NumericAxisRenderingParameters. 
	 */
	public NumericAxisRenderingParameters createRenderingParamsInstance()
	{
		// Polar parameters are returned so the renderer handlers' casts to
		// PolarAxisRenderingParameters succeed.
		return new PolarAxisRenderingParameters();
	}

	/**
	 * Holds the intermediate values of createRenderingParams in the same closure style as
	 * RendererClosure.
	 */
	class RenderingParamsClosure
	{
		public double visibleMinimum;
		public double visibleMaximum;
		public Rect viewportRect;
		public Rect windowRect;
		public double resolution;
		public double trueVisibleMinimum;
		public double trueVisibleMaximum;
		public IAngleScaler angleAxis;
		public double maxAngle;
		public double minAngle;
	}

	@Override
	public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		final RenderingParamsClosure closure = new RenderingParamsClosure();
		closure.viewportRect = viewportRect;
		closure.windowRect = windowRect;

		// The base parameters come from createRenderingParamsInstance, so the cast yields polar
		// parameters.
		PolarAxisRenderingParameters renderingParams = Caster.<PolarAxisRenderingParameters>dynamicCast(super.createRenderingParams(closure.viewportRect, closure.windowRect), PolarAxisRenderingParameters.class);

		// These are the min/max values for viewport/window values. They have nothing to do with desired length.
		double closestRadius = this.renderingManager.getClosestRadiusValue(closure.windowRect);
		double furthestRadius = this.renderingManager.getFurthestRadiusValue(closure.windowRect);
		// Radii are in window units with 0.5 as the full half-width. For example, an outer extent
		// of 0.75 gives 0.375.
		double maxRadius = 0.5 * this.getActualRadiusExtentScale();
		double minRadius = 0.5 * this.getActualInnerRadiusExtentScale();

		closure.visibleMinimum = 0;
		closure.visibleMaximum = 0;

		// Reference comparison. For the unzoomed standard window, the whole actual range is
		// visible.
		if (closure.windowRect == SeriesViewerImplementation.standardRect)
		{
			closure.visibleMaximum = this.getActualMaximumValue();
			closure.visibleMinimum = this.getActualMinimumValue();
		}
		else
		{
				// When zoomed, the visible outer radius is the smaller of the furthest window
				// radius and the outer extent. Both ends are then converted back to data values.
				closure.visibleMaximum = Math.min(furthestRadius, maxRadius);
				closure.visibleMinimum = this.getUnscaledValue(closestRadius);
				closure.visibleMaximum = this.getUnscaledValue(closure.visibleMaximum);

				{
					ByRefParam<Double> refClosureVisibleMinimum = new ByRefParam<Double>(closure.visibleMinimum);
					ByRefParam<Double> refClosureVisibleMaximum = new ByRefParam<Double>(closure.visibleMaximum);
					// May replace either end with the actual minimum or maximum when the outer end
					// or the center is on screen.
					this.snapVisibleExtents(closure.viewportRect, closure.windowRect, refClosureVisibleMinimum, refClosureVisibleMaximum);
							closure.visibleMinimum = refClosureVisibleMinimum.value;
							closure.visibleMaximum = refClosureVisibleMaximum.value;
				}

		}

		Point center = new Point(0.5, 0.5);
		double minLen = closestRadius;
		double maxLen = furthestRadius;

		// Only the band between the inner extent scale and the radius extent scale influences the resolution.
		closure.resolution = Math.min(closure.viewportRect._width, closure.viewportRect._height) * (this.getActualRadiusExtentScale() - this.getActualInnerRadiusExtentScale()) / 2;

		renderingParams.setCenter(center);
		// These ordered lengths are provisional and are overwritten after the clamping below.
		double trueMaxLen = Math.max(maxLen, minLen);
		double trueMinLen = Math.min(minLen, maxLen);
		renderingParams.setMaxLength(trueMaxLen);
		renderingParams.setMinLength(trueMinLen);

		// An inverted axis can produce a minimum above the maximum, so the ends are ordered and
		// then clamped to the actual range.
		closure.trueVisibleMinimum = Math.min(closure.visibleMinimum,closure.visibleMaximum);
		closure.trueVisibleMaximum = Math.max(closure.visibleMinimum,closure.visibleMaximum);

		if (closure.trueVisibleMinimum < this.getActualMinimumValue()) closure.trueVisibleMinimum = this.getActualMinimumValue();
		if (closure.trueVisibleMaximum > this.getActualMaximumValue()) closure.trueVisibleMaximum = this.getActualMaximumValue();

		RangeInfo rangeInfo = new RangeInfo();
		rangeInfo.setVisibleMinimum(closure.trueVisibleMinimum);
		rangeInfo.setVisibleMaximum(closure.trueVisibleMaximum);
		rangeInfo.setResolution(closure.resolution);
		renderingParams.getRangeInfos().add(rangeInfo);

		closure.angleAxis = Caster.<IAngleScaler>dynamicCast(this.getAngleAxis(), IAngleScaler.class);

		// Without an angle axis, the angle span on the parameters is left as it was.
		if (closure.angleAxis != null)
		{
			closure.maxAngle = 0;
			closure.minAngle = 0;
			{
				ByRefParam<Double> refClosureMinAngle = new ByRefParam<Double>(closure.minAngle);
				ByRefParam<Double> refClosureMaxAngle = new ByRefParam<Double>(closure.maxAngle);
				// The angle axis reports the angle span visible in this window. The two values are
				// then ordered.
				closure.angleAxis.getScalerMinMaxAngle(closure.windowRect, refClosureMinAngle, refClosureMaxAngle);
						closure.minAngle = refClosureMinAngle.value;
						closure.maxAngle = refClosureMaxAngle.value;
			}
			renderingParams.setMinAngle(Math.min(closure.minAngle,closure.maxAngle));
			renderingParams.setMaxAngle(Math.max(closure.minAngle,closure.maxAngle));
		}

		// Radius of the outer end. Handlers use it to cut off lines, content and labels.
		double effectiveMaximum = this.getEffectiveMaximumLength();

		// Lengths are pulled into the band: past the outer extent they become the effective
		// maximum, and inside the inner ring they become the inner radius.
		if (maxLen >= maxRadius)
		{
			maxLen = effectiveMaximum;
		}

		if (minLen < minRadius)
		{
			minLen = minRadius;
		}

		renderingParams.setMinLength(minLen);
		renderingParams.setMaxLength(maxLen);
		renderingParams.setEffectiveMaximum(effectiveMaximum);
		renderingParams.setTickmarkValues(getActualTickmarkValues());

		LinearTickmarkValues linearTicks = Caster.<LinearTickmarkValues>dynamicCast(renderingParams.getTickmarkValues(), LinearTickmarkValues.class);

		if (linearTicks != null)
		{
			// Sets the default tick count from the on-screen length of the axis between the
			// clamped lengths.
			linearTicks.setMinTicks(this.getMinTicks(center, renderingParams.getMinLength(), renderingParams.getMaxLength(), closure.windowRect, closure.viewportRect));
		}

		return renderingParams;
	}

	private void snapVisibleExtents(Rect viewportRect, Rect windowRect, ByRefParam<Double> visibleMinimum, ByRefParam<Double> visibleMaximum)
	{
		// Snap the visible extents to the actual minimum and maximum values when the outer end of the axis
		// or the center lies inside the viewport.
		Point center = new Point(0.5, 0.5);

		double extent;

		// The outer end is the scaled actual minimum when inverted and the scaled actual maximum
		// otherwise.
		if (this.getIsInverted())
			extent = this.getScaledValue(this.getActualMinimumValue());
		else
			extent = this.getScaledValue(this.getActualMaximumValue());

		double crossingValue = 0;
		// A null crossing value gives angle 0, that is, the outer end lies to the right of the
		// center.
		if (this.getCrossingValue() != null)
		{
			crossingValue = this.getCrossingValueRadians();
		}

		double x = center.getX() + Math.cos(crossingValue) * extent;
		double y = center.getY() + Math.sin(crossingValue) * extent;

		center.setX(ViewportUtils.transformXToViewport(center.getX(), windowRect, viewportRect));
		center.setY(ViewportUtils.transformYToViewport(center.getY(), windowRect, viewportRect));

		x = ViewportUtils.transformXToViewport(x, windowRect, viewportRect);
		y = ViewportUtils.transformYToViewport(y, windowRect, viewportRect);

		// When the outer end is visible, the visible maximum snaps to its value so the last ticks
		// reach the end of the axis.
		if (x >= viewportRect._left && x <= viewportRect._right && y >= viewportRect._top && y <= viewportRect._bottom)
		{
			if (this.getIsInverted())
				visibleMaximum.value = this.getActualMinimumValue();
			else
				visibleMaximum.value = this.getActualMaximumValue();
		}
		// When the center is visible, the visible minimum snaps to the value at the center.
		if (center.getX() >= viewportRect._left && center.getX() <= viewportRect._right && center.getY() >= viewportRect._top && center.getY() <= viewportRect._bottom)
		{
			if (this.getIsInverted())
				visibleMinimum.value = this.getActualMaximumValue();
			else
				visibleMinimum.value = this.getActualMinimumValue();
		}
	}

	private int getMinTicks(Point center, double minLen, double maxLen, Rect windowRect, Rect viewportRect)
	{
		// Used to determine min ticks when it is not set explicitly.

		// Find the length of the axis line in viewport units.
		double radViewportLength = ViewportUtils.transformXToViewportLength(maxLen - minLen, windowRect, viewportRect);

		// Determine whether the axis length in the viewport is more than 70% of the smaller viewport dimension.
		return (radViewportLength / Math.min(viewportRect._width, viewportRect._height)) > 0.7 ? 10 : 5;
	}

	/**
	 * Scaled radius of the outer end. Inverted or not, this equals outer extent / 2; for example,
	 * 0.75 gives 0.375.
	 */
	public double getEffectiveMaximumLength()
	{
		double value;
		if (!this.getIsInverted())
		{
			value = this.getScaledValue(this.getActualMaximumValue());
		}
		else
		{
			value = this.getScaledValue(this.getActualMinimumValue());
		}

		return value;
	}

	/**
	* Called when the range has changed.
	*/
	public void onRangeChanged(AxisRangeChangedEventArgs ea)
	{
		// The angle axis is redrawn because its drawing depends on this axis's range.
		if (this.getAngleAxis() != null)
		{
			this.getAngleAxis().renderAxis();
		}
	}

	/**
	* Renders the axis for the current window and viewport.
	*/
	protected void renderAxisOverride(boolean animate)
	{
		// Base rendering runs first. When there is no viewer or the window is empty, an empty
		// viewport rect is passed so nothing is drawn.
		super.renderAxisOverride(animate);
		Rect windowRect;

		if (this.getSeriesViewer() != null)
		{
			windowRect = this.getSeriesViewer().getActualWindowRect();
		}
		else
		{
			windowRect = Rect.getEmpty();
		}

		Rect rect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();
		this.getRenderer().render(animate, rect, windowRect);
	}

	@Override
	protected void viewportChangedOverride(Rect oldRect, Rect newRect)
	{
		super.viewportChangedOverride(oldRect, newRect);

		// Only a change in size calls updateRange. Moving the viewport without resizing does not.
		if (newRect._height != oldRect._height || newRect._width != oldRect._width)
		{
			this.updateRange();
		}
	}

	/**
	* Defines any additional content to participate in the data series clipping.
	*/
	@Override
	public void defineClipRegion(GeometryGroup geom, Rect viewportRect, Rect windowRect)
	{
		// Builds fresh parameters for each call. The clip region is the ring between the clamped
		// min and max lengths over the angle span.
		IPolarRadialRenderingParameters renderingParams = Caster.<IPolarRadialRenderingParameters>dynamicCast(this.createRenderingParams(viewportRect, windowRect), IPolarRadialRenderingParameters.class);

		if (renderingParams != null)
		{
			this.renderingManager.concentricStrip(geom.getChildren(), renderingParams.getMinLength(), renderingParams.getMaxLength(), viewportRect, windowRect, renderingParams.getCenter(),renderingParams.getMinAngle(),renderingParams.getMaxAngle());
		}
	}

	/**
	* Gets the orientation of this axis. Value will be AxisOrientation.Radial.
	*/
	@Override
	public AxisOrientation getOrientation()
	{
		// Always radial, consistent with getIsRadial returning true.
		return AxisOrientation.RADIAL;
	}
}
