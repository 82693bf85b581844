/*
 * Turns a category series' data into a CategoryFrame of screen-space buckets and markers for one
 * render pass. prepareFrame first gets the scalers, bucket range and viewport rects from getParams
 * and clears the frame's lists. It then computes a category offset and, when skipping unknowns,
 * widens the bucket range past points with NaN Y values. After that it calls prepareTrendline,
 * prepareData and prepareErrorBars in that order. prepareData reads buckets from the bucketizing
 * host, or for a sorting axis builds them through sortingBucketize, which merges sorted points
 * lying within one pixel. Subclasses supply Y-value storage, min/max accumulation, bucket scaling
 * and marker creation, all bracketed by the host's cacheValues and unCacheValues calls.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.uicore.Rect;

public abstract class CategoryFramePreparerBase extends FramePreparer
{
	/**
	 * Source of the bucket range and per-bucket arrays; when it is null, getParams returns null
	 * and prepareFrame does nothing.
	 */
	private IBucketizer _bucketizingHost;

	public IBucketizer getBucketizingHost()
	{
		return this._bucketizingHost;
	}

	public IBucketizer setBucketizingHost(IBucketizer value)
	{
		this._bucketizingHost = value;
		return value;
	}

	/**
	 * Supplies the scalers, category mode and collision detector; it must be set before
	 * prepareFrame or getOffset runs, as both dereference it directly.
	 */
	private IIsCategoryBased _categoryBasedHost;

	public IIsCategoryBased getCategoryBasedHost()
	{
		return this._categoryBasedHost;
	}

	public IIsCategoryBased setCategoryBasedHost(IIsCategoryBased value)
	{
		this._categoryBasedHost = value;
		return value;
	}

	/**
	 * When true, prepareFrame moves the first and last bucket outward past points whose Y values
	 * are NaN.
	 */
	private boolean _skipUnknowns;
	public boolean setSkipUnknowns(boolean value)
	{
		this._skipUnknowns = value;
		return value;
	}

	public boolean getSkipUnknowns()
	{
		return this._skipUnknowns;
	}

	public CategoryFramePreparerBase(IIsCategoryBased host)
	{
		// Every other role is taken from the same host object, so one series implementing those
		// interfaces serves them all.
		this(host, Caster.dynamicCast(host, ISupportsMarkers.class), Caster.dynamicCast(host, IProvidesViewport.class), Caster.dynamicCast(host, ISupportsErrorBars.class), Caster.dynamicCast(host, IBucketizer.class));

	}

	public CategoryFramePreparerBase(IIsCategoryBased host, ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost, IBucketizer bucketizingHost)
	{
		super(markersHost, viewportHost, errorBarsHost);
		this.setCategoryBasedHost(host);
		this.setBucketizingHost(bucketizingHost);
	}

	/**
	 * Returns null when the frame is not a CategoryFrame, a scaler or the bucketizing host is
	 * missing, the bucket range is empty, or either rect equals Rect.getEmpty(). Out values from
	 * the hosts come back through ByRefParam holders and are copied into locals before use.
	 */
	private PreparationParams getParams(Frame inputFrame)
	{
		PreparationParams p = new PreparationParams();
		p.setUseHighMarkerFidelity(this.getCategoryBasedHost().getUseHighMarkerFidelity());
		p.setScaler(this.getCategoryBasedHost().getScaler());
		p.setYScaler(this.getCategoryBasedHost().getYScaler());
		p.setSortingScaler(Caster.dynamicCast(p.getScaler(), ISortingAxis.class));
		p.setFrame(Caster.dynamicCast(inputFrame, CategoryFrame.class));
		if (p.getFrame() == null || p.getScaler() == null || p.getYScaler() == null || this.getBucketizingHost() == null)
		{
			p = null;
		}
		else
		{
			int firstBucket = 0;
			int lastBucket = 0;
			int bucketSize = 0;
			double resolution = 0;
			IBucketizer bucketizingHost = this.getBucketizingHost();
			ByRefParam<Integer> firstBucketRef = new ByRefParam<Integer>(firstBucket);
			ByRefParam<Integer> lastBucketRef = new ByRefParam<Integer>(lastBucket);
			ByRefParam<Integer> bucketSizeRef = new ByRefParam<Integer>(bucketSize);
			ByRefParam<Double> resolutionRef = new ByRefParam<Double>(resolution);
			bucketizingHost.getBucketizerBucketInfo(firstBucketRef, lastBucketRef, bucketSizeRef, resolutionRef);
			firstBucket = firstBucketRef.value.intValue(); lastBucket = lastBucketRef.value.intValue(); bucketSize = bucketSizeRef.value.intValue(); resolution = resolutionRef.value.doubleValue();
			p.setFirstBucket(firstBucket);
			p.setLastBucket(lastBucket);
			p.setBucketSize(bucketSize);
			p.setResolution(resolution);
			// For example, first bucket 5 with last bucket 4 means nothing is visible.
			if (p.getLastBucket() < p.getFirstBucket())
			{
				p = null;
			}
			else
			{
				Rect windowRect = null;
				Rect viewportRect = null;
				IProvidesViewport viewportHost = this.getViewportHost();
				ByRefParam<Rect> viewportRectRef = new ByRefParam<Rect>(viewportRect);
				ByRefParam<Rect> windowRectRef = new ByRefParam<Rect>(windowRect);
				viewportHost.getViewportViewInfo(viewportRectRef, windowRectRef);
				viewportRect = viewportRectRef.value; windowRect = windowRectRef.value;
				p.setWindowRect(windowRect);
				p.setViewportRect(viewportRect);
				if (p.getWindowRect() == Rect.getEmpty() || p.getViewportRect() == Rect.getEmpty())
				{
					p = null;
				}
			}
		}
		return p;
	}

	/**
	 * Only narrows to float here; prepareData uses it for the one-pixel span, and subclasses may
	 * override it.
	 */
	public float convertToBucket(double value)
	{
		return (float)value;
	}

	/**
	 * Empty hook, called by prepareFrame after the data and markers are prepared.
	 */
	protected void prepareErrorBars(CategoryFrame frame, SeriesView view)
	{

	}

	/**
	 * MODE0 gives no shift, MODE1 half a category width, MODE2 the center of the host's current
	 * group. A host in MODE0 is treated as MODE1 when the scaler is not in MODE0. Example:
	 * category size 40 in MODE1 gives 20. That becomes -20 for a CategoryYAxisImplementation that
	 * is not inverted, or for any other scaler that is inverted.
	 */
	public double getOffset(ICategoryScaler scaler, Rect windowRect, Rect viewportRect)
	{
		CategoryMode categoryMode = this.getCategoryBasedHost().getCurrentCategoryMode();
		double offset = 0;
		if (categoryMode == CategoryMode.MODE0 && scaler.getScalerCategoryMode() != CategoryMode.MODE0)
		{
			categoryMode = CategoryMode.MODE1;
		}

		switch (categoryMode)
		{
			case MODE0:
				offset = 0;
				break;
			case MODE1:
				offset = 0.5 * scaler.getScalerCategorySize(windowRect, viewportRect);
				break;
			case MODE2:
				offset = scaler.getScalerGroupCenter(this.getCategoryBasedHost().getCurrentMode2Index(), windowRect, viewportRect);
				break;
		}

		if (Caster.dynamicCast(scaler, CategoryYAxisImplementation.class) != null)
		{
			if (!scaler.getIsInverted())
			{
				offset = -offset;
			}
		}
		else
		{
			if (scaler.getIsInverted())
			{
				offset = -offset;
			}
		}

		return offset;
	}

	private double getOffset(PreparationParams p)
	{
		return this.getOffset(p.getScaler(), p.getWindowRect(), p.getViewportRect());
	}

	@Override
	public void prepareFrame(Frame inputFrame, SeriesView view)
	{
		PreparationParams p = this.getParams(inputFrame);
		if (p != null && this.getBucketizingHost() != null)
		{
			// Clears all six lists so a reused frame holds only this pass's output.
			p.getFrame().buckets.clear();
			p.getFrame().errorBuckets.clear();
			p.getFrame().markers.clear();
			p.getFrame().trend.clear();
			p.getFrame().errorBars.clear();
			p.getFrame().errorBarSizes.clear();
			boolean markers = this.getMarkersHost().getShouldDisplayMarkers();
			boolean errorBars = false;
			double offset = this.getOffset(p);
			ValuesHolder h = this.getValues(p);
			// Continues only when there is no sorting axis or its sorted index count matches the
			// data count; otherwise the frame stays cleared.
			if (p.getSortingScaler() == null || p.getSortingScaler().getSortedIndices().getCount() == h.getCount())
			{
				// A date-time sorting axis recomputes its actual minimum and maximum before any
				// sorted indices are read.
				if (p.getSortingScaler() != null && Caster.dynamicCast(p.getSortingScaler(), CategoryDateTimeXAxisImplementation.class) != null)
				{
					Caster.dynamicCast(p.getSortingScaler(), CategoryDateTimeXAxisImplementation.class).initializeActualMinimumAndMaximum();
				}

				this.getBucketizingHost().cacheValues();

				// With a sorting axis the bucket bounds are positions in the sorted index list.
				// Each bound steps outward while the point there has a NaN Y, stopping at 0 or at
				// the last item. Example: first bucket 3 with NaN at positions 3 and 2 ends at 1.
				if (this.getSkipUnknowns() && p.getSortingScaler() != null && p.getSortingScaler().getSortedIndices().getCount() > 0)
				{
					int firstIndex = p.getSortingScaler().getSortedIndices().inner[p.getFirstBucket()];
					this.storeYValues(h, firstIndex, true, p.getIsFragment());
					while ((Double.isNaN(h.getTempY0()) || Double.isNaN(h.getTempY1())) && p.getFirstBucket() > 0)
					{
						p.setFirstBucket(p.getFirstBucket() - 1);
						firstIndex = p.getSortingScaler().getSortedIndices().inner[p.getFirstBucket()];
						this.storeYValues(h, firstIndex, true, p.getIsFragment());
					}

					int lastIndex = p.getSortingScaler().getSortedIndices().inner[p.getLastBucket()];
					this.storeYValues(h, lastIndex, true, p.getIsFragment());
					while ((Double.isNaN(h.getTempY0()) || Double.isNaN(h.getTempY1())) && p.getLastBucket() < h.getCount() - 1)
					{
						p.setLastBucket(p.getLastBucket() + 1);
						lastIndex = p.getSortingScaler().getSortedIndices().inner[p.getLastBucket()];
						this.storeYValues(h, lastIndex, true, p.getIsFragment());
					}
				}

				// Without a sorting axis the same search reads the bucketizer arrays, where
				// indexes 1 and 2 hold the Y pair. The upper bound is the item count divided by
				// the bucket size, e.g. 100 items with size 4 gives 25.
				if (this.getSkipUnknowns() && p.getSortingScaler() == null)
				{
					int firstBucket = p.getFirstBucket();
					float[] bucket_e = this.getBucketizingHost().getBucketizerBucket(firstBucket);
					while ((Double.isNaN(bucket_e[1]) || Double.isNaN(bucket_e[2])) && p.getFirstBucket() > 0)
					{
						p.setFirstBucket(p.getFirstBucket() - 1);
						firstBucket = p.getFirstBucket();
						bucket_e = this.getBucketizingHost().getBucketizerBucket(firstBucket);
					}

					int lastBucket = p.getLastBucket();
					bucket_e = this.getBucketizingHost().getBucketizerBucket(lastBucket);
					while ((Double.isNaN(bucket_e[1]) || Double.isNaN(bucket_e[2])) && p.getLastBucket() < h.getCount() / p.getBucketSize())
					{
						p.setLastBucket(p.getLastBucket() + 1);
						lastBucket = p.getLastBucket();
						bucket_e = this.getBucketizingHost().getBucketizerBucket(lastBucket);
					}
				}

				// The trendline and data both use the possibly widened bucket range.
				this.prepareTrendline(p, h, offset);
				int markerCount = this.prepareData(p, h, offset, markers, errorBars);
				this.getMarkersHost().updateMarkerCount(markerCount);
				this.prepareErrorBars(Caster.dynamicCast(inputFrame, CategoryFrame.class), view);
				this.getBucketizingHost().unCacheValues();
			}
		}
	}

	/**
	 * Adds one scaled bucket per visible index to the frame, plus any markers, and returns how
	 * many markers prepareMarker accepted. With a sorting axis, sortingBucketize advances the loop
	 * index past every point it merged, so each sorted point is consumed once.
	 */
	protected int prepareData(PreparationParams p, ValuesHolder h, double offset, boolean markers, boolean errorBars)
	{
		int markerCount = 0;
		boolean isCluster = false;
		float[] endBucket = null;
		boolean isAreaOrLineBasedSeries = false;
		boolean isSortingScaler;
		if (p.getSortingScaler() != null)
		{
			isSortingScaler = true;
		}
		else
		{
			isSortingScaler = false;
		}

		Rect windowRect = p.getWindowRect();
		Rect viewportRect = p.getViewportRect();
		boolean isLogarithmicYScaler;
		if (Caster.dynamicCast(p.getYScaler(), NumericAxisBaseImplementation.class) != null && Caster.dynamicCast(p.getYScaler(), NumericAxisBaseImplementation.class).getIsReallyLogarithmic())
		{
			isLogarithmicYScaler = true;
		}
		else
		{
			isLogarithmicYScaler = false;
		}

		boolean highMarkerFidelity = p.getUseHighMarkerFidelity();
		IDetectsCollisions collisionAvoider = this.getCategoryBasedHost().provideCollisionDetector();
		float singlePixelSpan = 0;
		ScalerParams sParams = new ScalerParams(windowRect, viewportRect, p.getScaler().getIsInverted());
		ScalerParams yParams = new ScalerParams(windowRect, viewportRect, p.getYScaler().getIsInverted());
		if (isSortingScaler)
		{
			// Axis-unit width of one pixel, taken as the unscaled difference between pixel 2 and
			// pixel 1; sorted points closer than this are merged.
			singlePixelSpan = this.convertToBucket(p.getScaler().getUnscaledValue(2.0, sParams) - p.getScaler().getUnscaledValue(1.0, sParams));
			isAreaOrLineBasedSeries = this.isAreaOrLine();
		}

		for (int bucketIndex = p.getFirstBucket(); bucketIndex <= p.getLastBucket(); bucketIndex++)
		{
			float[] bucket;
			if (!isSortingScaler)
			{
				bucket = this.getBucketizingHost().getBucketizerBucket(bucketIndex);
			}
			else
			{
				ByRefParam<Integer> currentIndex = new ByRefParam<Integer>(bucketIndex);
				ByRefParam<Boolean> isClusterRef = new ByRefParam<Boolean>(isCluster);
				ByRefParam<float[]> endBucketRef = new ByRefParam<float[]>(endBucket);
				// The index, cluster flag and end bucket come back through holders; the loop
				// increment then steps past the last merged point.
				bucket = this.sortingBucketize(p, currentIndex, h, singlePixelSpan, isClusterRef, endBucketRef, offset);
				bucketIndex = currentIndex.value.intValue();
				isCluster = isClusterRef.value.booleanValue();
				endBucket = endBucketRef.value;
			}

			// True only for a logarithmic Y axis whose bucket minimum is not positive; such
			// buckets get no marker.
			boolean bucketFlag = isLogarithmicYScaler && (!isLogarithmicYScaler || !(bucket[1] > 0));
			// Keeps the X value as it was before the array is passed to scaleBucketValues, for
			// high-fidelity markers.
			float bucketX = bucket[0];
			// Buckets with NaN X are dropped entirely, including the all-NaN ones sortingBucketize
			// returns for unusable sorted data.
			if (!Float.isNaN(bucket[0]))
			{
				this.scaleBucketValues(p, bucket, offset, isSortingScaler, sParams, yParams);
				p.getFrame().buckets.add(bucket);
				// For line or area series, a cluster's closing point is added right after its main
				// bucket.
				if (isCluster && isAreaOrLineBasedSeries && endBucket != null)
				{
					this.scaleBucketValues(p, endBucket, offset, isSortingScaler, sParams, yParams);
					p.getFrame().buckets.add(endBucket);
				}

				if (markers && !bucketFlag)
				{
					// Bucket index times bucket size gives the bucket's first item, e.g. bucket 7
					// with size 3 is item 21. On a sorting axis that position is then mapped
					// through the sorted indices.
					int itemIndex = bucketIndex * p.getBucketSize();
					if (isSortingScaler && p.getSortingScaler().getSortedIndices() != null && itemIndex >= 0 && itemIndex < p.getSortingScaler().getSortedIndices().getCount())
					{
						itemIndex = p.getSortingScaler().getSortedIndices().inner[itemIndex];
					}

					float[] markerBucket = bucket;
					// High fidelity builds a separate marker array from that single item's Y
					// values rather than the bucket's aggregate.
					if (highMarkerFidelity && itemIndex < h.getCount())
					{
						markerBucket = new float[bucket.length];
						markerBucket[0] = bucketX;
						this.storeYValues(h, itemIndex, true, p.getIsFragment());
						markerBucket[1] = h.getTempY0();
						markerBucket[2] = h.getTempY1();
						this.scaleBucketValues(p, markerBucket, offset, isSortingScaler, sParams, yParams);
					}

					// The item index is clamped to the last item, and the marker refers to the
					// bucket just added.
					if (this.prepareMarker(p.getFrame(), markerBucket, collisionAvoider, Math.min(itemIndex, h.getCount() - 1), markerCount, p.getFrame().buckets.getCount() - 1))
					{
						markerCount++;
					}
				}
			}
		}

		return markerCount;
	}

	/**
	 * True when the host is one of six line, spline, area, step or range-area series types; these
	 * get start and end points for merged clusters.
	 */
	protected boolean isAreaOrLine()
	{
		return Caster.dynamicCast(this.getCategoryBasedHost(), LineSeriesImplementation.class) != null || Caster.dynamicCast(this.getCategoryBasedHost(), SplineSeriesBaseImplementation.class) != null || Caster.dynamicCast(this.getCategoryBasedHost(), AreaSeriesImplementation.class) != null || Caster.dynamicCast(this.getCategoryBasedHost(), StepLineSeriesImplementation.class) != null || Caster.dynamicCast(this.getCategoryBasedHost(), StepAreaSeriesImplementation.class) != null || Caster.dynamicCast(this.getCategoryBasedHost(), RangeAreaSeriesImplementation.class) != null;
	}

	/**
	 * Allows you to divide the values into buckets with a step of one pixel by
	 * following known ordered list of values if axis sorting is used.
	 * @return An array with the format x,y-min, y-max
	 */
	protected float[] sortingBucketize(PreparationParams p, ByRefParam<Integer> currentIndex, ValuesHolder h, float singlePixelSpan, ByRefParam<Boolean> isCluster, ByRefParam<float[]> endBucket, double offset)
	{
		// Outputs are reset first, so callers see no cluster and no end bucket unless one is built
		// below.
		endBucket.value = null;
		isCluster.value = false;
		CategorySeriesImplementation series = Caster.dynamicCast(this.getCategoryBasedHost(), CategorySeriesImplementation.class);
		RangeCategorySeriesImplementation implementation = Caster.dynamicCast(this.getCategoryBasedHost(), RangeCategorySeriesImplementation.class);
		AnchoredCategorySeriesImplementation implementation1 = Caster.dynamicCast(this.getCategoryBasedHost(), AnchoredCategorySeriesImplementation.class);
		Rect viewportRect = p.getViewportRect();
		Rect windowRect = p.getWindowRect();
		ScalerParams sParams = new ScalerParams(windowRect, viewportRect, p.getScaler().getIsInverted());
		ScalerParams yParams = new ScalerParams(windowRect, viewportRect, p.getYScaler().getIsInverted());
		boolean isFragment = p.getIsFragment();
		// An absent or empty sorted list, or a data source shorter than it, yields an all-NaN
		// bucket that prepareData skips.
		if (p.getSortingScaler() == null || p.getSortingScaler().getSortedIndices() == null || p.getSortingScaler().getSortedIndices().getCount() == 0)
		{
			return new float[] {Float.NaN, Float.NaN, Float.NaN};
		}

		if (series != null && series.getFastItemsSource() != null && series.getFastItemsSource().getCount() < p.getSortingScaler().getSortedIndices().getCount())
		{
			return new float[] {Float.NaN, Float.NaN, Float.NaN};
		}

		int index = p.getSortingScaler().getSortedIndices().inner[currentIndex.value.intValue()];
		double bucketX = p.getSortingScaler().getUnscaledValueAt(index);
		this.storeYValues(h, index, false, isFragment);
		// Merges following sorted points while each lies less than one pixel span from the first
		// point's X and has known Y values. Example: with span 0.5 and X values 10, 10.2 and 10.6,
		// the first two merge and 10.6 ends the bucket.
		while (currentIndex.value.intValue() < p.getLastBucket())
		{
			index = p.getSortingScaler().getSortedIndices().inner[currentIndex.value.intValue() + 1];
			double currentX = p.getSortingScaler().getUnscaledValueAt(index);
			this.storeYValues(h, index, true, isFragment);
			if (currentX - bucketX >= singlePixelSpan || Double.isNaN(h.getTempY0()) || Double.isNaN(h.getTempY1()))
			{
				// An open cluster is closed with an end point one pixel span after the bucket's X,
				// carrying the Y values of the last merged point.
				if (isCluster.value.booleanValue())
				{
					int previousIndex = p.getSortingScaler().getSortedIndices().inner[currentIndex.value.intValue()];
					this.storeYValues(h, previousIndex, true, isFragment);
					endBucket.value = new float[] {(float)p.getScaler().getScaledValue(singlePixelSpan + bucketX, sParams), h.getTempY0(), h.getTempY1()};
				}

				break;
			}

			// For line or area series, the first merge emits a start point at the bucket's X with
			// the first point's Y values, unless those are NaN.
			if (!isCluster.value.booleanValue() && this.isAreaOrLine())
			{
				int previousIndex = p.getSortingScaler().getSortedIndices().inner[currentIndex.value.intValue()];
				this.storeYValues(h, previousIndex, true, isFragment);
				float[] startBucket = new float[] {(float)p.getScaler().getScaledValue(bucketX, sParams), h.getTempY0(), h.getTempY1()};
				if (!Double.isNaN(startBucket[0]))
				{
					if (Double.isNaN(startBucket[1]) || Double.isNaN(startBucket[2]))
					{
						break;
					}

					this.scaleBucketValues(p, startBucket, offset, p.getSortingScaler() != null, sParams, yParams);
					p.getFrame().buckets.add(startBucket);
					isCluster.value = true;
				}
			}

			currentIndex.value = currentIndex.value.intValue() + 1;
			// Folds the merged point into the bucket's Y minimum and maximum.
			this.minMaxYValues(h, index, isFragment);
		}

		double xVal = Double.NaN;
		if (!Double.isNaN(bucketX))
		{
			xVal = p.getScaler().getScaledValue(bucketX, sParams);
		}

		// The X passed on is already in screen units; getBucketSorting forms the array from it and
		// the accumulated Y values.
		return this.getBucketSorting(xVal, h);
	}

	/**
	 * Supplies the value holder whose count prepareFrame compares against the sorted index count.
	 */
	protected abstract ValuesHolder getValues(PreparationParams pp);

	protected abstract float[] getBucketSorting(double start, ValuesHolder h);

	protected void prepareTrendline(PreparationParams pp, ValuesHolder h, double offset)
	{
	}

	protected abstract void minMaxYValues(ValuesHolder h, int index, boolean accumulate);

	protected abstract void scaleBucketValues(PreparationParams p, float[] b, double offset, boolean sortedSeries, ScalerParams sParams, ScalerParams yParams);

	protected abstract boolean prepareMarker(CategoryFrame frame, float[] b, IDetectsCollisions collisionAvoider, int itemIndex, int markerCount, int bucketIndex);

	/**
	 * Loads an item's Y pair into the holder's temp values, read back through getTempY0 and
	 * getTempY1; sortingBucketize passes false only for a bucket's first point.
	 */
	protected abstract void storeYValues(ValuesHolder h, int index, boolean accumulate, boolean isFragment);
}
