/*
 * Works out which range of X items is visible in a financial series view and how many items fall
 * into each bucket. calculateBuckets reads the view's window and viewport rectangles and the
 * model's X axis, then stores the first bucket, last bucket and bucket size.
 * getBucketizerBucketInfo later hands those three values out together with the model's current
 * resolution. The view is fixed at construction and must not be null.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.uicore.Rect;

/** @hidden */ 
public class FinancialBucketCalculator implements IBucketizer
{
    // region Members
    private FinancialSeriesView _view;
    /**
     * These are bucket indices rather than item indices, except on a sorting axis, where the
     * bucket size is 1 and the two coincide.
     */
    private int _firstBucket;
    private int _lastBucket;
    /**
     * Zero before any calculation, and again whenever the last calculation had no usable
     * rectangles or axis.
     */
    private int _bucketSize;
    // endregion

    // region Properties

    // region View
    private FinancialSeriesView setView(FinancialSeriesView value)
    {
        _view = value;
        return value;
    }

    protected FinancialSeriesView getView()
    {
        return _view;
    }
    // endregion

    // region FirstBucket
    public int setFirstBucket(int value)
    {
        _firstBucket = value;
        return value;
    }

    public int getFirstBucket()
    {
        return _firstBucket;
    }
    // endregion

    // region LastBucket
    public int setLastBucket(int value)
    {
        _lastBucket = value;
        return value;
    }

    public int getLastBucket()
    {
        return _lastBucket;
    }
    // endregion

    // region BucketSize
    public int setBucketSize(int value)
    {
        _bucketSize = value;
        return value;
    }

    public int getBucketSize()
    {
        return _bucketSize;
    }
    // endregion
    // endregion

    // region Constructor
    public FinancialBucketCalculator(FinancialSeriesView view)
    {
        if (view == null)
        {
            throw new ArgumentNullException("view");
        }

        this.setView(view);
        // Until calculateBuckets runs, the first bucket is -1 and the bucket size is 0.
        this.setFirstBucket(-1);
        this.setLastBucket(this.getLastBucket());
        this.setBucketSize(0);
    }
    // endregion

    // region IBucketizer Interface
    // region getBucketizerBucket
    @Override
    public float[] getBucketizerBucket(int index)
    {
        return null;
    }
    // endregion

    @Override
    public float getBucketizerErrorBucket(int index, IFastItemColumn__1<Double> errorColumn)
    {
        return java.lang.Float.NaN;
    }

    // region cacheValues
    @Override
    public void cacheValues()
    {
    }
    // endregion

    // region unCacheValues
    @Override
    public void unCacheValues()
    {
    }
    // endregion

    // region getBucketizerBucketInfo
    @Override
    public void getBucketizerBucketInfo(ByRefParam<Integer> firstBucket, ByRefParam<Integer> lastBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution)
    {
        firstBucket.value = this.getFirstBucket();
        lastBucket.value = this.getLastBucket();
        bucketSize.value = this.getBucketSize();
        // Resolution is read from the model on each call rather than stored with the buckets, so
        // it can differ from the value passed to calculateBuckets.
        resolution.value = this.getView().getFinancialModel().getResolution();
    }
    // endregion
    // endregion

    // region Methods

    // region calculateBuckets
    public void calculateBuckets(double resolution)
    {
        double x0 = 0;
        double x1 = 0;

        Rect windowRect = this.getView().getWindowRect();
        Rect viewportRect = this.getView().getViewport();
        // An empty window or viewport, or a missing X axis, sets only the size to 0. The first and
        // last buckets from the previous run stay in place.
        if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getView().getFinancialModel().getXAxis() != null)
        {
            boolean xIsInverted = false;
            if (this.getView().getFinancialModel().getXAxis() != null)
            {
                xIsInverted = this.getView().getFinancialModel().getXAxis().getIsInverted();
            }
            ScalerParams xParams = new ScalerParams(windowRect, viewportRect, xIsInverted);
            ISortingAxis sortingXAxis = Caster.dynamicCast(this.getView().getFinancialModel().getXAxis(), ISortingAxis.class);
            // A sorting axis with sorted indices reports the visible index range directly, with
            // one item per bucket.
            if (sortingXAxis != null && sortingXAxis.getSortedIndices() != null)
            {
                this.setFirstBucket(sortingXAxis.getFirstVisibleIndex(windowRect, viewportRect));
                this.setLastBucket(sortingXAxis.getLastVisibleIndex(windowRect, viewportRect));
                this.setBucketSize(1);
            }
            else
            {
                // floor and ceil widen the pixel range to whole item positions, so an item that is
                // only partly visible at either edge is still included.
                x0 = Math.floor(this.getView().getFinancialModel().getXAxis().getUnscaledValue(viewportRect._left, xParams));
                x1 = Math.ceil(this.getView().getFinancialModel().getXAxis().getUnscaledValue(viewportRect._right, xParams));
                // On an inverted axis the left pixel maps to the larger value, so the edges are
                // read the other way round to keep x0 as the lower end.
                if (this.getView().getFinancialModel().getXAxis().getIsInverted())
                {
                    x1 = Math.ceil(this.getView().getFinancialModel().getXAxis().getUnscaledValue(viewportRect._left, xParams));
                    x0 = Math.floor(this.getView().getFinancialModel().getXAxis().getUnscaledValue(viewportRect._right, xParams));
                }
                // Items per resolution pixels. For example, with x0=0, x1=199, resolution 1 and
                // width 100, size = floor(200/100) = 2, first = 0 and last = ceil(199/2) = 100.
                // The max(1, itemsPerBucket) keeps the divisor below nonzero.
                double itemsPerBucket = Math.floor((((x1 - x0) + 1) * resolution) / viewportRect._width);
                this.setBucketSize((int)Math.max(1, itemsPerBucket));
                this.setFirstBucket((int)Math.floor(x0 / this.getBucketSize()));
                this.setLastBucket((int)Math.ceil(x1 / this.getBucketSize()));
            }
        }
        else
        {
            this.setBucketSize(0);
        }
    }
    // endregion
}
