/*
 * Works out the visible range of item positions on the angle axis and how many items share each
 * bucket, using the visible angle range, the viewport size and a resolution. The results are
 * stored as first bucket, last bucket and bucket size. getBucketizerBucketInfo reads them back
 * together with the model's resolution.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.uicore.Rect;

public abstract class RadialBucketCalculator implements IBucketizer
{
    private RadialBaseView _view;

    private RadialBaseView setView(RadialBaseView value)
    {
        return _view = value;
    }

    protected RadialBaseView getView()
    {
        return _view;
    }

    public RadialBucketCalculator(RadialBaseView view)
    {
        this.setView(view);
    }

    private int _firstBucket;

    private int setFirstBucket(int value)
    {
        return _firstBucket = value;
    }

    public int getFirstBucket()
    {
        return _firstBucket;
    }

    private int _lastBucket;

    private int setLastBucket(int value)
    {
        return _lastBucket = value;
    }

    public int getLastBucket()
    {
        return _lastBucket;
    }

    /** 
     Number of items grouped into each bucket; 0 when nothing can be rendered. 
    */
    private int _bucketSize;

    public int setBucketSize(int value)
    {
        return _bucketSize = value;
    }

    public int getBucketSize()
    {
        return _bucketSize;
    }

    @Override
    public float[] getBucketizerBucket(int index)
    {
        throw new NotImplementedException();
    }

    @Override
    public float getBucketizerErrorBucket(int index, IFastItemColumn__1<Double> column)
    {
        return Float.NaN;
    }

    @Override
    public void getBucketizerBucketInfo(ByRefParam<Integer> firstBucket, ByRefParam<Integer> lastBucket,
        ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution)
    {
        // Reports the values stored by the last calculateBuckets or setBucketSize; the resolution
        // is read fresh from the model, not taken from the last calculateBuckets argument.
        firstBucket.value = this.getFirstBucket();
        lastBucket.value = this.getLastBucket();
        bucketSize.value = this.getBucketSize();
        resolution.value = this.getView().getRadialModel().getResolution();
    }

    public void calculateBuckets(double resolution)
    {
        double x0;
        double x1;
        Rect windowRect = this.getView().getWindowRect();
        Rect viewportRect = this.getView().getViewport();
        CategoryAngleAxisImplementation angleAxis = this.getView().getRadialModel().getAngleAxis();
        // With no visible area, no angle axis or no items, only the bucket size is reset to 0; the
        // first and last buckets keep their previous values.
        if (windowRect.getIsEmpty() || viewportRect.getIsEmpty() ||
        angleAxis == null ||
        this.getView().getRadialModel().getFastItemsSource() == null ||
        this.getView().getRadialModel().getFastItemsSource().getCount() == 0)
        {
            this.setBucketSize(0);
        }
        else
        {
            x0 = Math.floor(angleAxis.getMinimumViewable(viewportRect, windowRect));
            x1 = Math.ceil(angleAxis.getMaximumViewable(viewportRect, windowRect));
            // For an inverted axis the bounds are swapped, so x0 comes from the maximum viewable
            // position rounded down and x1 from the minimum rounded up.
            if (angleAxis.getIsInverted())
            {
                x1 = Math.ceil(angleAxis.getMinimumViewable(viewportRect, windowRect));
                x0 = Math.floor(angleAxis.getMaximumViewable(viewportRect, windowRect));
            }

            // A visible range that crosses the start of the circle gives x1 below x0; adding the
            // item count unwraps it, so x0 = 95 and x1 = 5 with 100 items gives x1 = 105.
            if (x1 < x0)
            {
                x1 += angleAxis.cachedItemsCount;
            }

            NumericRadiusAxisImplementation valueAxis = this.getView().getRadialModel().getValueAxis();
            double d = valueAxis != null ? valueAxis.getActualRadiusExtentScale() : .75;
            // Circumference of a circle whose radius is half the smaller viewport side times the
            // extent scale, which is 0.75 when there is no value axis. A 400 by 300 viewport with
            // scale 0.75 gives 300 × 0.5 × 0.75 × 2π ≈ 706.9.
            double circum = Math.min(viewportRect._width, viewportRect._height) * .5 * d * 2 * Math.PI;
            // Items per bucket is the visible item count times resolution over the circumference,
            // floored and then raised to at least 1. For 100 items at resolution 20 this is
            // floor(2000 / 706.9) = 2; at resolution 1 the floor is 0, so the size becomes 1.
            double c = Math.floor((x1 - x0 + 1) * resolution / circum);
            this.setBucketSize((int)Math.max(1, c));
            // The first bucket starts one bucket before the one holding x0, clamped at 0, and the
            // last rounds x1 up; with x0 = 0, x1 = 99 and size 2 this gives 0 and 50.
            this.setFirstBucket((int)Math.max(0, Math.floor(x0 / this.getBucketSize()) - 1));
            this.setLastBucket((int)Math.ceil(x1 / this.getBucketSize()));
        }

    }

    /**
     * No values are cached, so caching and uncaching do nothing.
     */
    @Override
    public void cacheValues()
    {
    }

    @Override
    public void unCacheValues()
    {
    }
}
