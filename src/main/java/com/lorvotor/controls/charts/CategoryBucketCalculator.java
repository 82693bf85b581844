/*
 * Decides which range of category indices a category series view covers and how many items fall
 * into each bucket. calculateBuckets must run before getBucketizerBucketInfo reads the stored
 * firstBucket, lastBucket and bucketSize fields; that info call also adds the model's resolution.
 * Bucket contents are not computed in this class: getBucket returns null and the error bucket is
 * NaN.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.uicore.Rect;

public class CategoryBucketCalculator implements IBucketizer
{
	private CategorySeriesView _view;

	
	private CategorySeriesView setView(CategorySeriesView value)
	{
		_view = value;
		return value;
	}
	
	protected CategorySeriesView getView()
	{
		return _view;
	}

	public CategoryBucketCalculator(CategorySeriesView view)
	{
		// A null view is rejected at once, since each calculation reads the windows, axis and
		// items through it.
		if (view == null)	{
			throw new ArgumentNullException("view");
		}

		setView(view);
		firstBucket = -1;
		lastBucket = lastBucket;
		bucketSize = 0;
	}

	public float[] getBucket(int bucket)
	{
		return null;
	}

	@Override
	public float getBucketizerErrorBucket(int bucket, IFastItemColumn__1<Double> column)
	{
		return Float.NaN;
	}

	public void calculateBuckets(double resolution)
	{
		final Rect windowRect = this.getView().getWindowRect();
		final Rect viewportRect = this.getView().getViewport();
		final CategoryAxisBaseImplementation xAxis = Caster.dynamicCast(this.getView().getCategoryModel().fetchXAxis(), CategoryAxisBaseImplementation.class);
		final IFastItemsSource fastItemsSource = this.getView().getCategoryModel().getFastItemsSource();

		// An empty window or viewport, a non-category x axis, or no items set bucketSize to 0 and
		// keep the previous bucket bounds.
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty() || xAxis == null || fastItemsSource == null || fastItemsSource.getCount() == 0)		{
			bucketSize = 0;
			return;
		}


			ISortingAxis sortingXAxis = Caster.dynamicCast(xAxis, ISortingAxis.class);

			// A sorting axis with sorted indices supplies its own first and last visible indices,
			// with one item per bucket.
			if (sortingXAxis != null && sortingXAxis.getSortedIndices() != null)		{
				firstBucket = sortingXAxis.getFirstVisibleIndex(windowRect, viewportRect);
				lastBucket = sortingXAxis.getLastVisibleIndex(windowRect, viewportRect);
				this.bucketSize = 1;
				return;
			}
	

		double first = Math.floor(xAxis.getUnscaledValue(viewportRect._left, windowRect, viewportRect, CategoryMode.MODE0));
		double last = Math.ceil(xAxis.getUnscaledValue(viewportRect._right, windowRect, viewportRect, CategoryMode.MODE0));

		// On an inverted axis the left edge maps to the last category, so the two edges are
		// swapped.
		if (xAxis.getIsInverted())		{
			last = Math.ceil(xAxis.getUnscaledValue(viewportRect._left, windowRect, viewportRect, CategoryMode.MODE0));
			first = Math.floor(xAxis.getUnscaledValue(viewportRect._right, windowRect, viewportRect, CategoryMode.MODE0));
		}


		// Bucket size is the number of visible categories per resolution step of viewport width,
		// at least 1. With first 0, last 99, resolution 4 and width 200, floor(100 * 4 / 200) = 2;
		// firstBucket is max(0, 0 - 1) = 0 and lastBucket is ceil(99 / 2) = 50.
		double delta = Math.floor((last - first + 1) * resolution / viewportRect._width);
		bucketSize = (int)Math.max(1, delta);

		// One extra bucket is taken before the first visible one, clamped at 0.
		firstBucket = (int)Math.max(0, Math.floor(first / bucketSize) - 1);
		lastBucket = (int)Math.ceil(last / bucketSize);
	}

	@Override
	public float[] getBucketizerBucket(int bucket)
	{
		return this.getBucket(bucket);
	}

	public int firstBucket;
	public int lastBucket;

	public int bucketSize;

	@Override
	public void getBucketizerBucketInfo(ByRefParam<Integer> firstBucket, ByRefParam<Integer> lastBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution)
	{
		firstBucket.value = this.firstBucket;
		lastBucket.value = this.lastBucket;
		bucketSize.value = this.bucketSize;

		// Resolution is read from the model here, not taken from the value passed to
		// calculateBuckets.
		resolution.value = this.getView().getCategoryModel().getResolution();
	}

	@Override
	public void cacheValues()
	{

	}

	@Override
	public void unCacheValues()
	{

	}
}
