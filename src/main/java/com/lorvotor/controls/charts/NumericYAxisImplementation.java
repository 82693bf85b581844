/*
 * Vertical numeric axis: it builds one renderer whose handlers draw horizontal gridlines and
 * strips and a vertical axis line at a computed crossing pixel, and whose label filter keeps only
 * labels within the viewport's height. The constructor builds the renderer once, and all its
 * handlers share one RendererState. Conversions use the cached scaler when one is set, otherwise
 * getActualScaler. createScalerOverride and createLinearScaler produce vertical scalers.
 * createRenderingParams reads the visible range from the viewport's bottom and top pixels, and
 * renderAxisOverride passes the viewport and window rectangles to the renderer.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

public class NumericYAxisImplementation extends StraightNumericAxisBaseImplementation implements IScaler
{
    @Override
    public AxisView createView()
    {
        return new NumericYAxisView(this);
    }

    public NumericYAxisImplementation()
    {
        this.setDefaultStyleKey(NumericYAxisImplementation.class);
        // The renderer is built once here, and its handlers read this axis's settings each time
        // they run.
        this.setRenderer(this.createRenderer());
    }

    @Override
    public AxisLabelPanelBase createLabelPanel()
    {
        return new VerticalAxisLabelPanel();
    }

    public boolean getIsVertical()
    {
        return true;
    }

    /**
     * The cached scaler is preferred; getActualScaler is used only while none is set.
     */
    public double getScaledValue(double unscaledValue, ScalerParams p)
    {
        return cachedActualScaler != null ?
            cachedActualScaler.getScaledValue(unscaledValue, p) :
            getActualScaler().getScaledValue(unscaledValue, p);
    }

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

    public double getUnscaledValue(double scaledValue, ScalerParams p)
    {
        return cachedActualScaler != null ?
            cachedActualScaler.getUnscaledValue(scaledValue, p) :
            getActualScaler().getUnscaledValue(scaledValue, p);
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

    public NumericAxisRenderer createRenderer()
    {
        // A single state object is shared by every handler of this renderer.
        final RendererState state = new RendererState();
        NumericAxisRenderer renderer = super.createRenderer();
        renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>()
        {
            public void invoke(Double crossing)
            {
                // Unlike the horizontal axis, this check does not require a crossing axis before
                // the label panel takes the crossing value.
                if (getLabelSettings() == null || getLabelSettings().getVisibility() == Visibility.VISIBLE)
                {
                    getLabelPanel().setCrossingValue(crossing);
                    // Only INSIDERIGHT or INSIDELEFT label locations invalidate the series
                    // viewer's panels.
                    if (getLabelSettings() != null && (getLabelSettings().getLocation() == AxisLabelsLocation.INSIDERIGHT || getLabelSettings().getLocation() == AxisLabelsLocation.INSIDELEFT))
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
                // On a Y axis each gridline is a horizontal line at the scaled pixel y.
                horizontalLine(g, value, p.getViewportRect(), p.getCurrentRenderingInfo());
            }
        });
        renderer.setStrip(new RenderStripHandler()
        {
            public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double start, double end)
            {
                horizontalStrip(g, start, end, p.getViewportRect());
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
                return true;
            }
        });
        renderer.setAxisLine(new RenderAxisLineHandler()
        {
            public void invoke(AxisRenderingParametersBase p)
            {
                // The axis line is vertical, drawn at the crossing pixel x.
                verticalLine(p.getAxisGeometry(), p.getCrossingValue(), p.getViewportRect(), p.getAxisRenderingInfo());
            }
        });
        renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler()
        {
            public void invoke(AxisRenderingParametersBase p)
            {
                // The default crossing is the viewport's left edge, kept when there is no crossing
                // axis or that axis has no series viewer.
                p.setCrossingValue(p.getViewportRect()._left);
                // Without a crossing axis the inverted flag is false; this axis's own flag is not
                // used here.
                state.crossingScalerParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), getCrossingAxis() != null && getCrossingAxis().getIsInverted());
                if (getCrossingAxis() != null && getCrossingAxis().getSeriesViewer() != null)
                {
                    p.setCrossingValue((Double)getCrossingValue());

                    // The crossing value, in the crossing axis's data units, becomes a pixel
                    // through that axis's scaler.
                    p.setCrossingValue(getCrossingAxis().getScaledValue(p.getCrossingValue(), state.crossingScalerParams));

                    state.categoryAxis = com.lorvotor.Caster.dynamicCast(getCrossingAxis(), CategoryAxisBaseImplementation.class);
                    if (state.categoryAxis != null && state.categoryAxis.getCategoryMode() == CategoryMode.MODE2)
                    {
                        state.offset = 0.5 * state.categoryAxis.getCategorySize(p.getWindowRect(), p.getViewportRect());
                        if (state.categoryAxis.getIsInverted())
                        {
                            state.offset = -state.offset;
                        }
                        p.setCrossingValue(p.getCrossingValue() + state.offset);
                    }

                    // The relative crossing is measured from the viewport's left edge, before
                    // clipping.
                    p.setRelativeCrossingValue(p.getCrossingValue() - p.getViewportRect()._left);

                    // clip crossingValue and relativeCrossingValue to viewport boundaries
                    if (p.getCrossingValue() < p.getViewportRect()._left)
                    {
                        p.setCrossingValue(p.getViewportRect()._left);
                    }
                    else if (p.getCrossingValue() > p.getViewportRect()._right)
                    {
                        p.setCrossingValue(p.getViewportRect()._right);
                    }
                    if (p.getRelativeCrossingValue() < 0)
                    {
                        p.setRelativeCrossingValue(0);
                    }
                    else if (p.getRelativeCrossingValue() > p.getViewportRect()._width)
                    {
                        p.setRelativeCrossingValue(p.getViewportRect()._width);
                    }
                }
            }
        });
        renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double value, boolean last)
            {
                // Label positions are rounded to whole pixels and kept between floor(top) and
                // ceil(bottom).
                state.pixelValue = Math.round(value);
                return state.pixelValue >= Math.floor(p.getViewportRect()._top) && state.pixelValue <= Math.ceil(p.getViewportRect()._bottom);
            }
        });

        return renderer;
    }

    class RendererState
    {
        public CategoryAxisBaseImplementation categoryAxis;
        public double offset;
        public double pixelValue;
        public ScalerParams scalerParams;
        public ScalerParams crossingScalerParams;
    }

    public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
    {
        NumericAxisRenderingParameters renderingParams = super.createRenderingParams(viewportRect, windowRect);

        // These parameters use getIsInverted, not the cached flag.
        ScalerParams yParams = new ScalerParams(windowRect, viewportRect, getIsInverted());
        double visibleMinimum = Double.NaN;
        double visibleMaximum = Double.NaN;
        // An uninverted window starting at the top (0.0) shows the actual maximum at its top edge,
        // so that value is used directly.
        if (!getIsInverted() && windowRect._top == 0.0)
        {
            visibleMaximum = this.getActualMaximumValue();
        }
        else if (getIsInverted() && windowRect._bottom == 1.0)
        {
            visibleMinimum = this.getActualMaximumValue();
        }
        // Values still NaN are read back from pixels: the bottom edge gives visibleMinimum and the
        // top edge gives visibleMaximum.
        if (Double.isNaN(visibleMinimum))
        {
            visibleMinimum = getUnscaledValue(viewportRect._bottom, yParams);
        }
        if (Double.isNaN(visibleMaximum))
        {
            visibleMaximum = getUnscaledValue(viewportRect._top, yParams);
        }
        double trueVisibleMinimum = Math.min(visibleMinimum, visibleMaximum);
        double trueVisibleMaximum = Math.max(visibleMinimum, visibleMaximum);

        RangeInfo newRangeInfo = new RangeInfo();
        newRangeInfo.setVisibleMinimum(trueVisibleMinimum);
        newRangeInfo.setVisibleMaximum(trueVisibleMaximum);
        // The resolution is the number of vertical pixels the range spans.
        newRangeInfo.setResolution(viewportRect._height);

        renderingParams.getRangeInfos().add(newRangeInfo);

        return renderingParams;
    }

    protected void renderAxisOverride(boolean animate)
    {
        super.renderAxisOverride(animate);

        // Unlike the horizontal axis, the viewport rectangle is passed unchanged even when the
        // window is empty.
        Rect rect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
        Rect viewportRect = this.getViewportRect();

        this.getRenderer().render(animate, viewportRect, rect);
    }

    protected void viewportChangedOverride(Rect oldRect, Rect newRect)
    {
        super.viewportChangedOverride(oldRect, newRect);

        // The range is recalculated only when the viewport height changes.
        if (newRect._height != oldRect._height)
        {
            this.updateRange();
        }
    }

    public AxisOrientation getOrientation()
    {
        return AxisOrientation.VERTICAL;
    }

    public NumericScaler createScalerOverride()
    {
        NumericScaler scaler;
        // The logarithmic flag wins over the scale mode; an unmatched scale mode yields null.
        if (this.getIsLogarithmic())
        {
            scaler = new VerticalLogarithmicScaler();
        }
        else
        {
            switch (this.getScaleMode())
            {
                case LINEAR:
                    scaler = new VerticalLinearScaler();
                    break;
                case LOGARITHMIC:
                    scaler = new VerticalLogarithmicScaler();
                    break;
                default:
                    scaler = null;
                    break;
            }
        }
        return scaler;
    }

    protected NumericScaler createLinearScaler()
    {
        // This returns a new instance on each call, matching the LINEAR case above.
        return new VerticalLinearScaler();
    }
}
