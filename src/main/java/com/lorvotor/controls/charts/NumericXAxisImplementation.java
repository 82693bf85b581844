/*
 * Horizontal numeric axis: it builds one renderer whose handlers draw vertical gridlines and
 * strips and a horizontal axis line at a computed crossing pixel, and whose label filter keeps
 * only labels inside the viewport. The constructor builds the renderer once through
 * createRenderer, and all its handlers share one RendererState for scratch values between calls.
 * Every value conversion goes through the cached scaler when one is set, otherwise through
 * getActualScaler. createScalerOverride picks a horizontal linear or logarithmic scaler.
 * createRenderingParams turns the viewport's left and right pixels back into data values to record
 * the visible range, and renderAxisOverride hands the viewport and window rectangles to the
 * renderer.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

public class NumericXAxisImplementation extends StraightNumericAxisBaseImplementation implements IScaler
{
    @Override
    public AxisView createView()
    {
        return new NumericXAxisView(this);
    }

    @Override
    public void onViewCreated(AxisView view)
    {
        // The base class handles the view first; the view is then kept as a NumericXAxisView, and
        // the cast relies on createView having produced that type.
        super.onViewCreated(view);

        setXView((NumericXAxisView) view);
    }

    private NumericXAxisView _xView;
    public NumericXAxisView setXView(NumericXAxisView value)
    { return this._xView = value; }
    public NumericXAxisView getXView()
    { return this._xView; }

    public NumericXAxisImplementation()
    {
        this.setDefaultStyleKey(NumericXAxisImplementation.class);
        // The renderer is built once per axis; its handlers read this axis's settings each time
        // they run, not when they are created.
        this.setRenderer(this.createRenderer());
    }

    @Override
    public AxisLabelPanelBase createLabelPanel()
    {
        return new HorizontalAxisLabelPanel();
    }

    @Override
    public NumericAxisRenderer createRenderer()
    {
        // One state object is captured by every handler below, so its fields hold whatever the
        // most recent handler call wrote.
        final RendererState state = new RendererState();
        NumericAxisRenderer renderer = super.createRenderer();
        renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>()
        {
            public void invoke(Double crossing)
            {
                // The label panel only follows the crossing when labels have no settings or are
                // visible, and when a crossing axis exists.
                if ((getLabelSettings() == null || getLabelSettings().getVisibility() == Visibility.VISIBLE) && getCrossingAxis() != null)
                {
                    getLabelPanel().setCrossingValue(crossing);
                    // Only for INSIDETOP or INSIDEBOTTOM locations are the series viewer's panels
                    // invalidated; other locations just receive the new crossing value.
                    if (getLabelSettings() != null && (getLabelSettings().getLocation() == AxisLabelsLocation.INSIDETOP || getLabelSettings().getLocation() == AxisLabelsLocation.INSIDEBOTTOM))
                    {
                        getSeriesViewer().invalidatePanels();
                    }
                }
            }
        });
        renderer.setLine(new RenderLineHandler()
        {
            public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double value)
            {
                // On an X axis each gridline is a vertical line at the scaled pixel x.
                verticalLine(g, value, p.getViewportRect(), p.getCurrentRenderingInfo());
            }
        });
        renderer.setStrip(new RenderStripHandler()
        {
            public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double start, double end)
            {
                verticalStrip(g, start, end, p.getViewportRect());
            }
        });
        renderer.setScaling(new ScaleValueHandler()
        {
            public double invoke(AxisRenderingParametersBase p, double unscaled)
            {
                // The scaler parameters are rebuilt on every call from the current window and
                // viewport, with the cached inverted flag.
                state.scalerParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), getIsInvertedCached());
                return getScaledValue(unscaled, state.scalerParams);
            }
        });
        renderer.setShouldRenderLines(new ShouldRenderLinesHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double value)
            {
                // Every tick value gets a gridline.
                return true;
            }
        });
        renderer.setAxisLine(new RenderAxisLineHandler()
        {
            public void invoke(AxisRenderingParametersBase p)
            {
                // The axis line itself is horizontal, drawn at the crossing pixel y.
                horizontalLine(p.getAxisGeometry(), p.getCrossingValue(), p.getViewportRect(), p.getAxisRenderingInfo());
            }
        });
        renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler()
        {
            public void invoke(AxisRenderingParametersBase p)
            {
                // The default crossing is the viewport bottom; it stays the default when there is
                // no crossing axis or that axis has no series viewer.
                p.setCrossingValue(p.getViewportRect()._bottom);
                // The inverted flag comes from the crossing axis when one exists, otherwise from
                // this axis's cached flag.
                state.crossingScalerParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), getCrossingAxis() != null ? getCrossingAxis().getIsInverted() : getIsInvertedCached());
                if (getCrossingAxis() != null && getCrossingAxis().getSeriesViewer() != null)
                {
                    p.setCrossingValue((Double)getCrossingValue());

                    // The crossing value is in the crossing axis's data units and is turned into a
                    // pixel by that axis's scaler, using that axis's inverted flag.
                    p.setCrossingValue(getCrossingAxis().getScaledValue(p.getCrossingValue(), state.crossingScalerParams));

                    // When the crossing axis is a category axis in MODE2, the crossing pixel is
                    // shifted by half a category.
                    state.categoryAxis = com.lorvotor.Caster.dynamicCast(getCrossingAxis(), CategoryAxisBaseImplementation.class);
                    if (state.categoryAxis != null && state.categoryAxis.getCategoryMode() == CategoryMode.MODE2)
                    {
                        state.offset = 0.5 * state.categoryAxis.getCategorySize(p.getWindowRect(), p.getViewportRect());
                        if (!state.categoryAxis.getIsInverted())
                        {
                            state.offset = -state.offset;
                        }
                        p.setCrossingValue(p.getCrossingValue() + state.offset);
                    }

                    // The relative crossing is measured from the viewport top and is taken before
                    // clipping. For example, with a top of 50 and a crossing of 80, it is 30.
                    p.setRelativeCrossingValue(p.getCrossingValue() - p.getViewportRect()._top);

                    // clip crossingValue and relativeCrossingValue to viewport boundaries
                    if (p.getCrossingValue() < p.getViewportRect()._top)
                    {
                        p.setCrossingValue(p.getViewportRect()._top);
                    }
                    else if (p.getCrossingValue() > p.getViewportRect()._bottom)
                    {
                        p.setCrossingValue(p.getViewportRect()._bottom);
                    }
                    // Example: a viewport from top 50 to bottom 250 (height 200) with a crossing
                    // of 300 clips the crossing to 250 and the relative value from 250 to 200.
                    if (p.getRelativeCrossingValue() < 0)
                    {
                        p.setRelativeCrossingValue(0);
                    }
                    else if (p.getRelativeCrossingValue() > p.getViewportRect()._height)
                    {
                        p.setRelativeCrossingValue(p.getViewportRect()._height);
                    }
                }
            }
         });
        renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double value, boolean last)
            {
                // Label positions are rounded to whole pixels and accepted between floor(left) and
                // ceil(right). For example, with a left of 10.4, a value of 9.6 rounds to 10,
                // which is at least floor 10, so the label is shown.
                state.pixelValue = Math.round(value);
                return state.pixelValue >= Math.floor(p.getViewportRect()._left) && state.pixelValue <= Math.ceil(p.getViewportRect()._right);
            }
        });

        return renderer;
    }

    /**
     * Scratch fields written by the renderer handlers; they carry no meaning outside a single
     * handler call.
     */
    class RendererState
    {
        public CategoryAxisBaseImplementation categoryAxis;
        public double offset;
        public double pixelValue;
        public ScalerParams scalerParams;
        public ScalerParams crossingScalerParams;
    }

    /**
     * The cached scaler is preferred; getActualScaler is used only while no cached scaler is set.
     */
    public double getScaledValue(double unscaledValue, ScalerParams p)
    {
        return cachedActualScaler != null ?
            cachedActualScaler.getScaledValue(unscaledValue, p) :
            getActualScaler().getScaledValue(unscaledValue, p);
    }

    public double getUnscaledValue(double scaledValue, ScalerParams p)
    {
        return cachedActualScaler != null ?
            cachedActualScaler.getUnscaledValue(scaledValue, p) :
            getActualScaler().getUnscaledValue(scaledValue, p);
    }

    /**
     * The list forms pass the list, the start index and the count straight to the same scaler the
     * single-value forms use.
     */
    public void getScaledValueList(IList__1<Double> unscaledValues, int startIndex, int count, ScalerParams p)
    {
        if (cachedActualScaler != null)
        {
            cachedActualScaler.getScaledValueList(unscaledValues, startIndex, count, p);
        }
        else
        {
            getActualScaler().getScaledValueList(unscaledValues, startIndex, count, p);
        }
    }

    public void getUnscaledValueList(IList__1<Double> scaledValues, int startIndex, int count, ScalerParams p)
    {
        if (cachedActualScaler != null)
        {
            cachedActualScaler.getUnscaledValueList(scaledValues, startIndex, count, p);
        }
        else
        {
            getActualScaler().getUnscaledValueList(scaledValues, startIndex, count, p);
        }
    }

    public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
    {
        NumericAxisRenderingParameters renderingParams = super.createRenderingParams(viewportRect, windowRect);

        // These parameters use getIsInverted, not the cached flag that the scaling handler uses.
        ScalerParams xParams = new ScalerParams(windowRect, viewportRect, getIsInverted());
        double visibleMinimum = Double.NaN;
        double visibleMaximum = Double.NaN;
        // When an uninverted window reaches the right edge (1.0), the visible maximum is taken
        // exactly from the actual maximum, not converted back from a pixel.
        if (!getIsInverted() && windowRect._right == 1.0)
        {
            visibleMaximum = this.getActualMaximumValue();
        }
        else if (getIsInverted() && windowRect._left == 0.0)
        {
            visibleMinimum = this.getActualMaximumValue();
        }
        // Any value still NaN is read back from the viewport: the left pixel for visibleMinimum
        // and the right pixel for visibleMaximum.
        if (Double.isNaN(visibleMinimum))
        {
            visibleMinimum = getUnscaledValue(viewportRect._left, xParams);
        }
        if (Double.isNaN(visibleMaximum))
        {
            visibleMaximum = getUnscaledValue(viewportRect._right, xParams);
        }
        // On an inverted axis the left value is the larger one, so the pair is ordered here.
        double trueVisibleMinimum = Math.min(visibleMinimum, visibleMaximum);
        double trueVisibleMaximum = Math.max(visibleMinimum, visibleMaximum);

        RangeInfo rangeInfo = new RangeInfo();
        rangeInfo.setVisibleMinimum(trueVisibleMinimum);
        rangeInfo.setVisibleMaximum(trueVisibleMaximum);
        // The resolution is the number of horizontal pixels the range spans.
        rangeInfo.setResolution(viewportRect._width);

        renderingParams.getRangeInfos().add(rangeInfo);

        return renderingParams;

    }

    protected void renderAxisOverride(boolean animate)
    {
        super.renderAxisOverride(animate);

        Rect windowRect;
        // Without a series viewer the window is empty, and an empty window also makes the viewport
        // passed to the renderer empty.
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

    protected void viewportChangedOverride(Rect oldRect, Rect newRect)
    {
        super.viewportChangedOverride(oldRect, newRect);

        // The range is recalculated only when the viewport width changes.
        if (newRect._width != oldRect._width)
        {
            this.updateRange();
        }
    }

    public AxisOrientation getOrientation()
    {
        return AxisOrientation.HORIZONTAL;
    }

    public NumericScaler createScalerOverride()
    {
        NumericScaler scaler;
        // The logarithmic flag wins over the scale mode; a scale mode other than LINEAR or
        // LOGARITHMIC yields a null scaler.
        if (this.getIsLogarithmic())
        {
            scaler = new HorizontalLogarithmicScaler();
        }
        else
        {
            switch (this.getScaleMode())
            {
                case LINEAR:
                    scaler = new HorizontalLinearScaler();
                    break;
                case LOGARITHMIC:
                    scaler = new HorizontalLogarithmicScaler();
                    break;
                default:
                    scaler = null;
                    break;
            }
        }
        return scaler;
    }

}
