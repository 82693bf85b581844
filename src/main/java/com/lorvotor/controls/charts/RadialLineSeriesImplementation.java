/*
 * Renders a radial line series that the view treats as closed. renderFrame turns each frame
 * bucket, an angle plus two values, into pixel coordinates through the series axes. It passes
 * these to the view's renderRadialLine together with the unknown-value mode, a line clipper, the
 * bucket size and the series resolution. A change to UnknownValuePlotting re-renders the series
 * and notifies thumbnails, and every clear drops the line the view has drawn.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

public class RadialLineSeriesImplementation extends AnchoredRadialSeriesImplementation
{
    @Override
    protected SeriesView createView()
    {
        return new RadialLineSeriesView(this);
    }

    @Override
    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);

        setRadialLineView((RadialLineSeriesView)view);
    }

    private RadialLineSeriesView _radialLineView;

    public RadialLineSeriesView setRadialLineView(RadialLineSeriesView value)
    {
        return _radialLineView = value;
    }

    public RadialLineSeriesView getRadialLineView()
    {
        return _radialLineView;
    }

    public RadialLineSeriesImplementation()
    {
        this.setDefaultStyleKey(RadialLineSeriesImplementation.class);
    }

    @Override
    public void onApplyTemplate()
    {
        super.onApplyTemplate();
    }

    @Override
    public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
    {
        // Every axis, the angle axis included, gets MODE0; the column series, by contrast, asks
        // for MODE2 on its own angle axis.
        return CategoryMode.MODE0;
    }

    @Override
    public void clearRendering(boolean wipeClean, SeriesView view)
    {
        super.clearRendering(wipeClean, view);

        RadialLineSeriesView radialLineView = (RadialLineSeriesView)view;
        // Runs whether or not wipeClean is set, so any clear removes the drawn line.
        radialLineView.clearRadialLine();
    }

    @Override
    public void renderFrame(RadialFrame frame, RadialBaseView view)
    {
        super.renderFrame(frame, view);

        Rect windowRect = view.getWindowRect();
        Rect viewportRect = view.getViewport();

        List__1<float[]> buckets = frame.buckets;

        int count = buckets.getCount();

        // Presized to count. With an empty frame it stays empty, and the clipper then receives the
        // last index count - 1 = -1.
        List__1<float[]> procesedBuckets = new List__1<float[]>(new TypeInfo(float[].class), count);

        double radius = 0;
        for (int i = 0; i < count; i++)
        {
            // Add each values from the results in frame.buckets to the x and y list
            float[] values = new float[4];
            // Each entry holds four values: [0] and [1] are the pixel x and y of bucket value [1],
            // and [2] and [3] are those of bucket value [2], both along angle bucket[0]. For
            // example, bucket {a, 10, 25} yields the point for value 10 at angle a, then the point
            // for 25 at a.
            procesedBuckets.add(values);
            values[0] = (float)_axes.getXValue(frame.buckets.inner[i][0], frame.buckets.inner[i][1], windowRect, viewportRect);
            values[1] = (float)_axes.getYValue(frame.buckets.inner[i][0], frame.buckets.inner[i][1], windowRect, viewportRect);
            values[2] = (float)_axes.getXValue(frame.buckets.inner[i][0], frame.buckets.inner[i][2], windowRect, viewportRect);
            double y1 = frame.buckets.inner[i][2];
            values[3] = (float)_axes.getYValue(frame.buckets.inner[i][0], y1, windowRect, viewportRect);

            if (y1 > radius)
            {
                radius = y1;
            }
        }

        RadialLineSeriesView lineView = (RadialLineSeriesView)view;
        // The view receives the processed pixel list rather than frame.buckets, and the clipper is
        // built over that same list, so both work in viewport coordinates.
        lineView.renderRadialLine(count, procesedBuckets, false, getUnknownValuePlotting(),
            getLineClipper(procesedBuckets, count - 1, view), lineView.getBucketCalculator().getBucketSize(), getResolution());
    }

    /**
     * Name of the UnknownValuePlotting dependency property. 
    */
    private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";

    /**
     * Defaults to DONTPLOT. On change, the callback raises a property change named
     * UnknownValuePlotting on the owning series.
     */
    public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(
        UnknownValuePlottingPropertyName, UnknownValuePlotting.class, RadialLineSeriesImplementation.class, new PropertyMetadata(
            UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback()
            {
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    (Caster.<RadialLineSeriesImplementation>dynamicCast(sender,
                        RadialLineSeriesImplementation.class)).raisePropertyChanged("UnknownValuePlotting", e.getOldValue(),
                        e.getNewValue());
                }
            }));

    public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
    {
        setValue(unknownValuePlottingProperty, value);
        return value;
    }

    public UnknownValuePlotting getUnknownValuePlotting()
    {
        return (UnknownValuePlotting)getValue(unknownValuePlottingProperty);
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // Matches the same name the property's callback raises, so this re-renders the series and
        // refreshes thumbnails when the unknown-value mode changes.
        if (UnknownValuePlottingPropertyName.equals(propertyName))
        {
            renderSeries(false);
            notifyThumbnailAppearanceChanged();
        }
    }

    @Override
    protected boolean getIsClosed()
    {
        // Returns true for every instance of this series, whatever the data.
        return true;
    }
}
