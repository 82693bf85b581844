/*
 * Maps numeric values onto angles around a polar chart and draws the angular axis. A value's
 * normalized position in the axis range is multiplied by 2π, and the start offset is added; that
 * offset is kept in radians and derived from the StartAngleOffset degrees. createRenderer wires
 * renderer callbacks to a PolarAxisRenderingManager, which draws the concentric axis line, the
 * radial gridlines and the strips. Labels sit on a circle whose radius comes from the radius axis'
 * crossing value. The radius axis is either assigned through CrossingAxis or found as the first
 * NumericRadiusAxisImplementation among the chart's axes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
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

public class NumericAngleAxisImplementation extends NumericAxisBaseImplementation implements IAngleScaler
{
	public static final String StartAngleOffsetPropertyName = "StartAngleOffset";
	/**
	 * Registered with a default of 0.0 degrees. The callback forwards old and new values to
	 * raisePropertyChanged, which reaches propertyUpdatedOverride, where the offset in radians is
	 * recomputed.
	 */
	public static DependencyProperty startAngleOffsetProperty =
          DependencyProperty.register( StartAngleOffsetPropertyName, Double.class, NumericAngleAxisImplementation.class, new PropertyMetadata( 0.0, 
                new PropertyChangedCallback() { 

          @Override
          public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
          Caster.dynamicCast(sender, NumericAngleAxisImplementation.class).raisePropertyChanged( StartAngleOffsetPropertyName, e.getOldValue(), e.getNewValue() ); 
        }
      }
 ) );
	
	/**
	 * Set only while the rendering callback runs updateRange on the radius axis, so a nested
	 * render skips that update instead of recursing.
	 */
	private boolean _preventReentry = false;
	
	//#region AngleAxisView NumericAngleView
	@Override
	public AxisView createView()
	{
		return new NumericAngleAxisView(this);
	}

	@Override
	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);
		// The cast relies on the view coming from createView, which returns a
		// NumericAngleAxisView; any other view type would throw ClassCastException.
		setNumericAngleView((NumericAngleAxisView)view);
	}

	/** Alias to View property. */
	private NumericAngleAxisView _numericAngleView = null;
	public NumericAngleAxisView setNumericAngleView(NumericAngleAxisView value)
	{
		_numericAngleView = value;
		return value;
	}
	public NumericAngleAxisView getNumericAngleView()
	{
		return _numericAngleView;
	}
	//#endregion

	
	//#region RenderingManager
	private PolarAxisRenderingManager _renderingManager;
	public PolarAxisRenderingManager setRenderingManager(PolarAxisRenderingManager value)
	{
		_renderingManager = value;
		return value;
	}
	public PolarAxisRenderingManager getRenderingManager()
	{
		return _renderingManager;
	}
	//#endregion

	@Override
	public boolean getIsAngular()
	{
		return true;
	}

	//#region constructor
	public NumericAngleAxisImplementation() {
	  // NaN never equals any crossing, so the first call of the float panel action always
	  // proceeds.
	  _lastCrossing = Double.NaN;
		_startAngleOffsetRadians = 0;
		setDefaultStyleKey(NumericAngleAxisImplementation.class);
		// Set before the renderer because the renderer's callbacks call getRenderingManager
		// whenever they run.
		setRenderingManager(new PolarAxisRenderingManager());
		setRenderer(createRenderer());
	}
	//#endregion constructor
	
	//#region overrides

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{

        // A holder object is needed because the anonymous class below cannot assign to local
        // variables.
        class State{
            public Rect windowRect;
            public Rect viewportRect;
        }
        final State state = new State();

		AngleAxisLabelPanel panel = new AngleAxisLabelPanel();
		panel.setGetPoint(new Func__2<Double, Point>()
		{
			public Point invoke(Double angle)
			{
				// Both rects are recomputed on every call, so label positions follow the current
				// zoom and size; an empty window also forces an empty viewport.
				state.windowRect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
			    state.viewportRect = !state.windowRect.getIsEmpty() ? getViewportRect() : Rect.getEmpty();

				// The center (0.5, 0.5) is in window-relative units, and the panel extent pushes
				// each label outward from the crossing circle.
				return getLabelLocationPoint(angle, new Point(0.5, 0.5), state.windowRect, state.viewportRect, getLabelPanel().getExtent());
			}
		});

		return panel;

	}
	
	private double _lastCrossing;
	private double _startAngleOffsetRadians;

	/**
	 * Returns the radius, in scaled units, where the axis line and labels sit. It is 0 with no
	 * radius axis, the radius axis' effective maximum length when no crossing value is set, and
	 * otherwise the crossing value scaled by the radius axis.
	 */
	private double fetchCrossingValue()
	{
		double crossValue = 0.0;
		if (getRadiusAxis() == null)
			crossValue = 0.0;
		else
		{
			if (!hasCrossingValue())
			{
				crossValue = getRadiusAxis().getEffectiveMaximumLength();
			}
			else
			{
			    crossValue = getRadiusAxis().getScaledValue((double)getCrossingValue());
			}
		}
		return crossValue;
	}
	
	/**
	 * Rounds to 10 decimal places to absorb floating-point drift: an angle 1e-12 past 2π rounds to
	 * 0 past it, so the line at a full turn is still kept.
	 */
	private double round10(double num)  {
	    return Math.round(Math.pow(10, 10)*num)/Math.pow(10, 10);
	}
	
	//#region createRenderer
    class CreateRendererState{
        public AxisImplementation axis;
        public XamDataChartImplementation dataChart;
        public Point endPoint;
        public Point labelPoint;
        public PolarAxisRenderingParameters axisLineParams;
        public PolarAxisRenderingParameters lineParams;
        public PolarAxisRenderingParameters stripParams;
        public PolarAxisRenderingParameters createdParams;
        public PolarAxisRenderingParameters labelParams;
    }
	@Override
	public NumericAxisRenderer createRenderer()
	{
        final CreateRendererState state = new CreateRendererState();
		NumericAxisRenderer renderer = super.createRenderer();
		// When the crossing changes, this records it, moves this axis' labels, invalidates the
		// chart panels and asks the other angle axes to rearrange their labels.
		renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>()
		{
			public void invoke(Double crossing)
			{
				// Does nothing when labels are hidden, when there is no radius axis, or when the
				// crossing equals the last one handled.
				if ((getLabelSettings() != null && getLabelSettings().getVisibility() != Visibility.VISIBLE) ||
					getRadiusAxis() == null || _lastCrossing == crossing.doubleValue())
				{
					return;
				}

				state.dataChart = Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
				if (state.dataChart != null)
				{
					// _lastCrossing is updated only when the viewer is a
					// XamDataChartImplementation; otherwise later calls with the same crossing
					// keep reaching this point.
					_lastCrossing = crossing;
					getLabelPanel().setCrossingValue(crossing);
					state.dataChart.invalidatePanels();

					// make the other angle axes rearrange their labels.
					IEnumerator__1<AxisImplementation> axisEnumerator = state.dataChart.getAxes().getEnumerator();
					while (axisEnumerator.moveNext())
					{
						state.axis = axisEnumerator.getCurrent();
						// Skips this axis and any axis whose label panel is not an
						// AngleAxisLabelPanel.
						if (state.axis != NumericAngleAxisImplementation.this && Caster.dynamicCast(state.axis.getLabelPanel(), AngleAxisLabelPanel.class) != null)
						{
							state.axis.getView().labelNeedRearrange();
						}
					}
				}
			}
		});

        renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler(){
            @Override
            public void invoke(AxisRenderingParametersBase renderParams) {
                // For this axis the relative crossing value is simply the absolute one.
                renderParams.setCrossingValue(fetchCrossingValue());
                renderParams.setRelativeCrossingValue(renderParams.getCrossingValue());
            }
        });

        renderer.setAxisLine(new RenderAxisLineHandler() {
            @Override
            public void invoke(AxisRenderingParametersBase renderParams) {
                state.axisLineParams = Caster.dynamicCast(renderParams, PolarAxisRenderingParameters.class);
                // Reference comparison with the first inner range, so the circle is drawn once
                // even when the renderer visits several ranges.
                if (state.axisLineParams.getCurrentRangeInfo() == state.axisLineParams.getRangeInfos().inner[0])
                {
                    getRenderingManager().concentricLine(renderParams.getAxisGeometry(), renderParams.getCrossingValue(), 
                        renderParams.getViewportRect(), renderParams.getWindowRect(), state.axisLineParams.getCenter(), 
                        state.axisLineParams.getMinAngle(), state.axisLineParams.getMaxAngle());
                }
            }
        });

        renderer.setLine(new RenderLineHandler() {
            @Override
            public void invoke(AxisRenderingParametersBase renderParams, GeometryCollection geometries, double value) {
                state.lineParams = Caster.dynamicCast(renderParams, PolarAxisRenderingParameters.class);
                // Draws a spoke at the given value, from the minimum to the maximum length around
                // the polar center.
                getRenderingManager().radialLine(geometries, value, renderParams.getViewportRect(),
                        renderParams.getWindowRect(), state.lineParams.getMinLength(), state.lineParams.getMaxLength(),
                        state.lineParams.getCenter());
            }
        });

        renderer.setStrip(new RenderStripHandler() {
            @Override
            public void invoke(AxisRenderingParametersBase renderParams, GeometryCollection geometries, double lowerValue,
                    double upperValue) {
                state.stripParams = Caster.dynamicCast(renderParams, PolarAxisRenderingParameters.class);
                getRenderingManager().radialStrip(geometries, lowerValue, upperValue, state.stripParams.getViewportRect(),
                        renderParams.getWindowRect(), state.stripParams.getMinLength(), state.stripParams.getMaxLength(),
                        state.stripParams.getCenter());
            }
        });
        
        renderer.setCreateRenderingParams(new CreateRenderingParamsHandler() {
            @Override
            public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect) {
                // May be null, because createRenderingParams returns null when the radius axis'
                // effective maximum is NaN or infinite.
                state.createdParams = Caster.dynamicCast(createRenderingParams(viewportRect, windowRect), PolarAxisRenderingParameters.class);
                return state.createdParams;
            }
        });            
		renderer.setOnRendering(new Action()
		{
			public void invoke()
			{
				// The flag is raised only around updateRange, so a render triggered from inside
				// updateRange skips the nested update.
				if (!_preventReentry)
				{
					_preventReentry = true;
					getRadiusAxis().updateRange();
					_preventReentry = false;
				}
			}
		});
		
		renderer.setScaling(new ScaleValueHandler()
		    {
		        public double invoke(AxisRenderingParametersBase renderParams, double value)
		        {
		            // The rendering parameters are ignored; scaling uses the axis' own cached
		            // logarithmic and inverted flags.
		            return getScaledAngle(value);
		        }
		    });
		
		renderer.setShouldRender(new ShouldRenderHandler()
        {
            public boolean invoke(Rect viewportRect, Rect windowRect)
            {
                // Rendering needs a non-empty window, a non-empty viewport and a radius axis;
                // createRenderingParams reads the radius axis without checking it.
                return (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && getRadiusAxis() != null);
            }
        });

	    renderer.setShouldRenderLines(new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderParams, double angle)
			{
		        // Keeps angles within [offset, offset + 2π] after rounding. With offset 0, an
		        // angle of 2π passes, 2π + 0.1 is rejected and −0.1 is rejected.
		        if ((round10(angle - _startAngleOffsetRadians) < 0.0))
		            return false;
		        else if ((round10((angle - _startAngleOffsetRadians) - (2 * Math.PI)) > 0.0))
		            return false;
		        
		        return true;
			}
		});

		renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderParams, double angle, boolean isLastTickmark)
			{
				state.labelParams = Caster.dynamicCast(renderParams,PolarAxisRenderingParameters.class);
                // Position of the maximum value's label with zero extent, used below to detect a
                // label that would overlap another.
                state.endPoint = getLabelLocationPoint(getScaledAngle(state.labelParams.getActualMaximumValue()), state.labelParams.getCenter(), renderParams.getWindowRect(), renderParams.getViewportRect(), 0.0);
                state.labelPoint = getLabelLocationPoint(angle, state.labelParams.getCenter(), renderParams.getWindowRect(), renderParams.getViewportRect(), 0.0);
                // The maximum lies at the start angle plus 2π, the same spot as the minimum, so a
                // last tick within 2 viewport units of it would overlap the first label and is
                // suppressed.
                boolean result = !(isLastTickmark && MathUtil.hypot(state.endPoint.getX() - state.labelPoint.getX(), state.endPoint.getY() - state.labelPoint.getY()) < 2.0);
                if(!result) return false;
                // The label point must fall inside the viewport: left and top edges inclusive,
                // right and bottom edges exclusive.
                return state.labelPoint.getX() < renderParams.getViewportRect()._right && state.labelPoint.getX() >= renderParams.getViewportRect()._left && state.labelPoint.getY() < renderParams.getViewportRect()._bottom && state.labelPoint.getY() >= renderParams.getViewportRect()._top;
			}
		});
		
		renderer.setSnapMajorValue(new SnapMajorValueHandler()
        {
            public double invoke(AxisRenderingParametersBase renderParams, double tickValue, int index, double delta)
            {
				// A tick below the minimum is clamped only for logarithmic tickmarks; a tick above
				// the maximum is clamped for logarithmic tickmarks or when the user set a maximum.
				if (tickValue < renderParams.getActualMinimumValue() && Caster.dynamicCast(renderParams.getTickmarkValues(), LogarithmicTickmarkValues.class) != null)
            			tickValue = renderParams.getActualMinimumValue();
            	else if (tickValue > renderParams.getActualMaximumValue() && 
                			(Caster.dynamicCast(renderParams.getTickmarkValues(), LogarithmicTickmarkValues.class) != null || renderParams.getHasUserMax()))
                        tickValue = renderParams.getActualMaximumValue();
            	return tickValue;
            }
        });
		return renderer;
	}
	//#endregion
	
	private Point getLabelLocationPoint(double tickmarkAngle, Point center, Rect windowRect, Rect viewportRect, double labelExtent)
	{
		double crossValue = fetchCrossingValue();
		// The extent arrives as a viewport length and is converted to window-relative units so it
		// can be added to the crossing radius.
		final double transformedExtent = ViewportUtils.transformXFromViewportLength(labelExtent, windowRect, viewportRect);
		labelExtent = transformedExtent;
		// Bottom locations negate the extent, which pulls the label inside the crossing circle
		// instead of outside it.
		if (getLabelSettings() != null &&
			(getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM ||
			  getLabelSettings().getActualLocation() == AxisLabelsLocation.OUTSIDEBOTTOM))
			labelExtent *= -1;
		// Polar to Cartesian: with center (0.5, 0.5), crossing 0.25, extent 0 and angle 0, the
		// point is (0.75, 0.5) before the viewport transform.
		double x = center.getX() + (crossValue + labelExtent) * Math.cos(tickmarkAngle);
		double y = center.getY() + (crossValue + labelExtent) * Math.sin(tickmarkAngle);
		
		//transform the scaled units back to the viewport and return
		x = ViewportUtils.transformXToViewport(x, windowRect, viewportRect);
		y = ViewportUtils.transformYToViewport(y, windowRect, viewportRect);
		return new Point(x, y);
	}
	//#Region getScaledValue

	@Override
	public double getScaledValue(double value, ScalerParams p)
	{
		return getScaledAngle(value);
	}

	/**Scales a value to an angle in radians, shifted by the start angle offset.
	*/
	public double getScaledAngle(double value, boolean logarithmic, boolean inverted)
	{
		// Example: range 0 to 100, value 25, offset 0 gives 0.25 and then π/2; with inverted set
		// it gives 0.75 and then 3π/2.
		double scaledVal;
		if (logarithmic)
		{
			// Uses the natural log, so a value of 0 gives negative infinity and a negative value
			// gives NaN.
			scaledVal = (Math.log(value) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
		}
		else
		{
			scaledVal =
			 (value - getActualMinimumValue()) /
			 (getActualMaximumValue() - getActualMinimumValue());
		}
		if (inverted)
		{
			scaledVal = 1.0 - scaledVal;
		}
		// Values outside the range are not wrapped and produce angles outside [offset, offset +
		// 2π]; the line filter above drops those.
		return 2.0 * scaledVal * Math.PI + _startAngleOffsetRadians;
	}
	
	@Override
	public double getScaledAngle(double value)
	{
		// Reads the cached inverted flag, while getUnscaledAngle reads getIsInverted.
		return getScaledAngle(value, getIsReallyLogarithmic(), getIsInvertedCached());
	}
	//#endregion
	
	@Override
	public double getUnscaledAngle(double value)
	{
		// Inverse of getScaledAngle. With offset 0 and range 0 to 100, an angle of π gives 0.5 and
		// then 50; the logarithmic branch exponentiates the interpolated log value.
		double unscaledVal = (value - _startAngleOffsetRadians) / (2.0 * Math.PI);
		if (getIsInverted())
		{
			unscaledVal = 1.0 - unscaledVal;
		}

		if (getIsReallyLogarithmic())
		{
			return Math.exp(unscaledVal * 
			(getLogActualMaximumValue() - getLogActualMinimumValue()) + getLogActualMinimumValue());
		}
		else
		{
			return unscaledVal * (getActualMaximumValue() - getActualMinimumValue()) + getActualMinimumValue();
		}
	}

	/**
	The offset, in degrees, of the start angle of the axis.
	*/
	
	public double setStartAngleOffset(double value)
	{
    // The value is in degrees; storing it fires the property callback, which updates the offset in
    // radians.
    this.setValue( startAngleOffsetProperty, value );
    return value;
	}
	public double getStartAngleOffset()
	{
    // The property default of 0.0 means this unboxing has a value unless null is stored
    // explicitly.
    return (double) this.getValue( startAngleOffsetProperty );
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// Null when the viewer is not a XamDataChartImplementation; only the Label and
		// CrossingValue cases use it.
		XamDataChartImplementation listener = Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
		// A switch on a null String throws NullPointerException, hence the early return.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case "CrossingAxis":
				// A new value that is not a numeric radius axis casts to null and clears the
				// assigned axis, so getRadiusAxis falls back to searching the chart.
				NumericRadiusAxisImplementation axis = Caster.dynamicCast(newValue, NumericRadiusAxisImplementation.class);
				onRadiusAxisChanged(axis);

				if (axis != null)
					axis.onAngleAxisChanged(this);

			    renderAxis(false);
			    break;

			case StartAngleOffsetPropertyName:
				
				//normalize angle to positive 0 - 360
				_startAngleOffsetRadians = getStartAngleOffset();

				while (_startAngleOffsetRadians < 0)
				{
					_startAngleOffsetRadians += 360;
				}

				while (_startAngleOffsetRadians >= 360)
				{
					_startAngleOffsetRadians -= 360;
				}

				_startAngleOffsetRadians = _startAngleOffsetRadians * Math.PI / 180.0;

			    // Series positions depend on the offset, so each series of this axis is
			    // re-rendered and its thumbnail refreshed.
			    renderAxis(false);
			    {
			        IEnumerator__1<SeriesImplementation> seriesEnumerator = directSeries().getEnumerator();
		            while (seriesEnumerator.moveNext())
		            {
		                SeriesImplementation series = seriesEnumerator.getCurrent();
		                {
                            series.renderSeries(false);
                            series.notifyThumbnailAppearanceChanged();
		                }
		            }
			    }
			    break;

			// A label change re-renders every axis in the chart, not only this one.
			case "Label":
				if (listener != null)
				{
					IEnumerator__1<AxisImplementation> enumerator = listener.getAxes().getEnumerator();
					while (enumerator.moveNext())
					{
						AxisImplementation enumAxis = enumerator.getCurrent();
						enumAxis.renderAxis();
					}
				}
				break;

			// Label rings of every numeric or category angle axis depend on the crossing value, so
			// all of them are re-rendered.
			case "CrossingValue":
				if (listener != null)
				{
					IEnumerator__1<AxisImplementation> axisEnumerator = listener.getAxes().getEnumerator();
					while (axisEnumerator.moveNext())
					{
						AxisImplementation enumAxis = axisEnumerator.getCurrent();
						if (Caster.dynamicCast(enumAxis, NumericAngleAxisImplementation.class) != null || Caster.dynamicCast(enumAxis, CategoryAngleAxisImplementation.class) != null)
						{
							enumAxis.renderAxis();
						}
					}
				}
				break;

			case "LabelSettings":
	            // A new renderer is built, and clearing _lastCrossing stops its float action from
	            // skipping an unchanged crossing.
	            setRenderer(createRenderer());
	            forcePanelRefloat();
	            setMustInvalidateLabels(true);
	            renderAxis(false);
	            break;

			default:
				break;
		}
	}

	private void forcePanelRefloat()
	{
		_lastCrossing = Double.NaN;
	}

	@Override
	public NumericAxisRenderingParameters createRenderingParamsInstance()
	{
		return new PolarAxisRenderingParameters();
	}

	//#region createRenderingParams
	@Override
	public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		// The base class builds the instance through createRenderingParamsInstance, which returns
		// PolarAxisRenderingParameters, so this cast succeeds.
		PolarAxisRenderingParameters renderingParams = Caster.dynamicCast(super.createRenderingParams(viewportRect, windowRect), PolarAxisRenderingParameters.class);

		double closestRadius = getRenderingManager().getClosestRadiusValue(windowRect), furthestRadius = getRenderingManager().getFurthestRadiusValue(windowRect);

		// Extent scales are halved because the center is at 0.5, so a scale of 1 reaches the
		// window edge.
		final double scaledRadiusExtent = .5 * getRadiusAxis().getActualRadiusExtentScale();

		final double scaledInnerRadiusExtent = .5 * getRadiusAxis().getActualInnerRadiusExtentScale();

		double scaledMinLen = closestRadius, scaledMaxLen = furthestRadius;
		Point center = new Point(0.5, 0.5);

		double effectiveMax = getRadiusAxis().getEffectiveMaximumLength();
        if (!Double.isNaN(effectiveMax) && !Double.isInfinite(effectiveMax))
        {
            // When the visible window reaches the outer extent, the maximum length is capped at
            // the radius axis' effective maximum.
            if (scaledMaxLen >= scaledRadiusExtent)
            {
                scaledMaxLen = effectiveMax;
            }

            // Radial lines never start inside the inner radius extent.
            if (scaledMinLen < scaledInnerRadiusExtent)
            {
                scaledMinLen = scaledInnerRadiusExtent;
            }

            // Viewport width is passed as the resolution to determineView.
            double resolution = viewportRect._width;

			// determineView receives the rendering parameters, the value range and inversion, plus
			// getUnscaledAngle to map angles back to values.
			getRenderingManager().determineView(windowRect, renderingParams, getActualMinimumValue(), getActualMaximumValue(), getIsInverted(), new Func__2<Double, Double>()
            {
                public Double invoke(Double angle)
                {
                    return getUnscaledAngle(angle);
                }
            }, resolution);
            renderingParams.setCenter(center);
            renderingParams.setMaxLength(scaledMaxLen);
            renderingParams.setMinLength(scaledMinLen);
            renderingParams.setEffectiveMaximum(effectiveMax);
        }
        else
            renderingParams = null;

        return renderingParams;
	}
	//#endregion
	
	public void getMinMaxAngle(Rect windowRect, ByRefParam<Double> min, ByRefParam<Double> max)
	{
		// Results come back through the ByRefParam holders filled by the rendering manager.
		getRenderingManager().getMinMaxAngle(windowRect, min, max);
	}

	@Override
    public void getScalerMinMaxAngle(Rect windowRect, ByRefParam<Double> min, ByRefParam<Double> max)
    {
        getMinMaxAngle(windowRect, min, max);
    }

	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);
        Rect windowRect;
		// With no viewer the window is empty, which also empties the viewport, and the
		// shouldRender handler then refuses to draw.
		if (getSeriesViewer() != null)
		{
			windowRect = getSeriesViewer().getActualWindowRect();
		}
		else
		{
			windowRect = Rect.getEmpty();
		}

        Rect viewportRect = !windowRect.getIsEmpty() ? getViewportRect() : Rect.getEmpty();

		getRenderer().render(animate, viewportRect, windowRect);
	}

	private NumericRadiusAxisImplementation _radiusAxis = null;
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
	{
		_radiusAxis = value;
		return value;
	}
	/**
	 * Returns the assigned axis if set, otherwise the first radius axis in the chart, otherwise
	 * null; the lookup is not stored and repeats on each call.
	 */
	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		if (_radiusAxis != null)
		{
			return _radiusAxis;
		}
		else
		{
			XamDataChartImplementation dataChart = Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
			if (dataChart != null)
			{
				return (NumericRadiusAxisImplementation)Enumerable.firstOrDefault(new TypeInfo(NumericRadiusAxisImplementation.class), Enumerable.ofType(new TypeInfo(NumericRadiusAxisImplementation.class), dataChart.getAxes()));
			}
		}

		return _radiusAxis;
	}
	//#endregion
	
	//#region AngularAxis
	public void onRadiusAxisChanged(NumericRadiusAxisImplementation numericRadiusAxis)
	{
		setRadiusAxis(numericRadiusAxis);
	}
	//#endregion
	
	@Override
	protected void viewportChangedOverride(Rect oldValue, Rect newValue)
	{
		super.viewportChangedOverride(oldValue, newValue);

		// Only size changes trigger updateRange; a viewport that moves without resizing does not.
		if (newValue._height != oldValue._height || newValue._width != oldValue._width)
		{
			updateRange();
		}
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.ANGULAR;
	}
}
