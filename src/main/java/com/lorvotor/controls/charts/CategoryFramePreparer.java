package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/** 
 * A class used to implement the logic required by category-based chart series to set up their set of visual elements.
 */
public class CategoryFramePreparer extends CategoryFramePreparerBase
{
	class PrepareTrendlineClosure
	{
		public ScalerParams xParams;
		public ScalerParams yParams;
		public PreparationParams p;
		public double offset;
	}

	/** 
	 * Initializes a new instance of the CategoryFramePreparer class.
	 * 
	 * @param host The parent host for this CategoryFramePreparer.
	 */
	public CategoryFramePreparer(IIsCategoryBased host)
	{
		// Each cast yields null when the host lacks that interface, so the delegating constructor
		// receives null for every capability the host does not implement.
		this(host, Caster.dynamicCast(host, ISupportsMarkers.class), Caster.dynamicCast(host, IProvidesViewport.class), Caster.dynamicCast(host, ISupportsErrorBars.class), Caster.dynamicCast(host, IBucketizer.class));
	}

	/** 
	 * Initializes a new instance of the CategoryFramePreparer class.
	 * 
	 * @param host The parent host for this CategoryFramePreparer.
	 * @param markersHost The parent host supporting markers.
	 * @param viewportHost The host providing viewport information
	 * @param errorBarsHost The host for error bars.
	 * @param bucketizingHost The host for the bucketizer
	 */
	public CategoryFramePreparer(IIsCategoryBased host, ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost, IBucketizer bucketizingHost)
	{
		super(host, markersHost, viewportHost, errorBarsHost, bucketizingHost);
		// The default host is set first and replaced only when the host implements the trendline
		// interface, so the getter returns a non-null host after construction.
		this.setTrendlineHost(new DefaultCategoryTrendlineHost());
		if (Caster.dynamicCast(host, IHasCategoryTrendline.class) != null)
		{
			this.setTrendlineHost(Caster.dynamicCast(host, IHasCategoryTrendline.class));
		}

		// Same pattern as the trendline host: the default provider stays in place unless the host
		// supplies its own category value column.
		this.setValuesProvider(new DefaultSingleValueProvider());
		if (Caster.dynamicCast(host, IHasSingleValueCategory.class) != null)
		{
			this.setValuesProvider(Caster.dynamicCast(host, IHasSingleValueCategory.class));
		}

	}

	private IHasCategoryTrendline _trendlineHost;
	protected IHasCategoryTrendline setTrendlineHost(IHasCategoryTrendline value)
	{
		this._trendlineHost = value;
		return value;
	}
	protected IHasCategoryTrendline getTrendlineHost()
	{
		return this._trendlineHost;
	}

	private IHasSingleValueCategory _valuesProvider;
	protected IHasSingleValueCategory setValuesProvider(IHasSingleValueCategory value)
	{
		this._valuesProvider = value;
		return value;
	}
	protected IHasSingleValueCategory getValuesProvider()
	{
		return this._valuesProvider;
	}

	/** 
	 * Prepares markers for a given frame.
	 * 
	 * @param frame The frame to prepare markers for
	 * @param bucket The bucketized values.
	 * @param collisionAvoider An object used to detect collisions
	 * @param itemIndex The index of the item in the chart
	 * @param markerCount The number of markers to add
	 * @param markerBucket The bucket corresponding to the marker.
	 * @return True if the marker should be generated.
	 */
	protected boolean prepareMarker(CategoryFrame frame, float[] bucket, IDetectsCollisions collisionAvoider, int itemIndex, int markerCount, int markerBucket)
	{
		double x = bucket[0];
		double y = bucket[1];

		// The 11x11 box starts 5 units left of and above the point, so it spans x-5 to x+6. For
		// example, x = 100 gives 95 to 106.
		Rect markerRect = new Rect(x - 5.0, y - 5.0, 11.0, 11.0);
		// The finiteness checks run before tryAdd, so NaN or infinite points never take space in
		// the collision avoider.
		boolean added = !Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y) && collisionAvoider.tryAdd(markerRect);
		if (added)
		{
			frame.markers.add(new Point(x, y));
			this.getMarkersHost().updateMarkerTemplate(markerCount, itemIndex, markerBucket);
		}

		return added;
	}

	/** 
	 * Gets the single values 
	 * 
	 * @param p The preparation params
	 * @return The values holder container.
	 */
	protected ValuesHolder getValues(PreparationParams p)
	{
		SingleValuesHolder h = new SingleValuesHolder();
		IList__1<Double> values = this.getValuesProvider().getCategoryValueColumn();
		h.setValues(values);
		return h;
	}

	/** 
	 * Scales the bucket values and populates the appropriate prep params
	 * 
	 * @param p The preparation params
	 * @param bucket The requested bucket values 
	 * @param offset An offset to shift by.
	 * @param isSortingScaler True if we are using the sorting scaler, false otherwise
	 * @param xParams The values from the window x scaler
	 * @param yParams The values from the window y scaler
	 */
	protected void scaleBucketValues(PreparationParams p, float[] bucket, double offset, boolean isSortingScaler, ScalerParams xParams, ScalerParams yParams)
	{
		if (isSortingScaler)
		{
			// the x value is not scaled here, only the offset is applied
			bucket[0] += offset;
		}
		else
		{
			bucket[0] = (float)(p.getScaler().getScaledValue(bucket[0], xParams) + offset);
		}

		bucket[1] = (float)p.getYScaler().getScaledValue(bucket[1], yParams);
		// With one item per bucket outside sorting mode, y0 and y1 hold the same value, so the
		// scaled y0 is copied rather than scaled again. In sorting mode y1 is always scaled on its
		// own.
		if (p.getBucketSize() <= 1 && !isSortingScaler)
		{
			bucket[2] = bucket[1];
		}
		else
		{
			bucket[2] = (float)p.getYScaler().getScaledValue(bucket[2], yParams);
		}

	}

	/** 
	 * Prepares the trendline for the frame
	 * 
	 * @param p The preparation params
	 * @param h The value container for single or fragment values
	 * @param offset Any offset to be applied to the drawing location.
	 */
	protected void prepareTrendline(final PreparationParams p, ValuesHolder h, final double offset)
	{
		// The anonymous scaling functions below read the scaler params through this final holder,
		// since the params are assigned after it is created.
		final PrepareTrendlineClosure closure = new PrepareTrendlineClosure();
		closure.p = p;
		closure.offset = offset;
		// A trendline is built only when a type is set, a preparer exists and the period is at
		// least 1. Otherwise the frame's trend is left untouched.
		if (this.getTrendlineHost().getTrendLineType() != TrendLineType.NONE && this.getTrendlineHost().getTrendlinePreparer() != null && this.getTrendlineHost().getTrendLinePeriod() >= 1)
		{
			closure.xParams = new ScalerParams(closure.p.getWindowRect(), closure.p.getViewportRect(), closure.p.getScaler().getIsInverted());
			closure.yParams = new ScalerParams(closure.p.getWindowRect(), closure.p.getViewportRect(), closure.p.getYScaler().getIsInverted());
			IList__1<Double> values = ((SingleValuesHolder)h).getValues();
			// When the sorting scaler has sorted indices, the values are read in sorted order so
			// the trend follows the on-screen x order.
			if (closure.p.getSortingScaler() != null && closure.p.getSortingScaler().getSortedIndices() != null)
			{
				values = new SafeSortedReadOnlyDoubleCollection(values, ListCaster.toIListInt(closure.p.getSortingScaler().getSortedIndices()));
			}

			TrendResolutionParams trendResolutionParams = new TrendResolutionParams();
			trendResolutionParams.setBucketSize(closure.p.getBucketSize());
			trendResolutionParams.setFirstBucket(closure.p.getFirstBucket());
			trendResolutionParams.setLastBucket(closure.p.getLastBucket());
			trendResolutionParams.setOffset(closure.offset);
			trendResolutionParams.setResolution(closure.p.getResolution());
			trendResolutionParams.setViewport(closure.p.getViewportRect());
			if (this.getTrendlineHost().getTrendLineType() != TrendLineType.NONE)
			{
				// For hosts that are bar series, the two scaling functions are passed in swapped
				// order, with the y scaler first and the x scaler second.
				if (Caster.dynamicCast(this.getTrendlineHost(), IBarSeries.class) != null)
				{
					this.getTrendlineHost().getTrendlinePreparer().prepareLine(closure.p.getFrame().trend, this.getTrendlineHost().getTrendLineType(), values, this.getTrendlineHost().getTrendLinePeriod(), new Func__2<Double, Double>() 
					{
						public Double invoke(Double y)
						{
							return closure.p.getYScaler().getScaledValue(y, closure.yParams);
						}

					}, 
					new Func__2<Double, Double>() 
					{
						public Double invoke(Double x)
						{
							return closure.p.getScaler().getScaledValue(x, closure.xParams);
						}

					}, 
					trendResolutionParams);
				}
				else
				{
					this.getTrendlineHost().getTrendlinePreparer().prepareLine(closure.p.getFrame().trend, this.getTrendlineHost().getTrendLineType(), values, this.getTrendlineHost().getTrendLinePeriod(), new Func__2<Double, Double>() 
					{
						public Double invoke(Double x)
						{
							return closure.p.getScaler().getScaledValue(x, closure.xParams);
						}

					}, 
					new Func__2<Double, Double>() 
					{
						public Double invoke(Double y)
						{
							return closure.p.getYScaler().getScaledValue(y, closure.yParams);
						}

					}, 
					trendResolutionParams);
				}

			}

		}

	}

	/** 
	 * Stores the y values for the given index
	 * 
	 * @param h The value container for single or fragment values
	 * @param index The index of values to use
	 * @param useTemp True if we should use temp values for the y values.
	 * @param isFragment True if this is in fragment mode
	 */
	protected void storeYValues(ValuesHolder h, int index, boolean useTemp, boolean isFragment)
	{
		SingleValuesHolder s = (SingleValuesHolder)h;
		IList__1<Double> values = s.getValues();

		// The value at index is read even in fragment mode, so index must be within the value
		// column in both modes.
		float bucketY0 = convertToBucket(values.getItem(index).doubleValue());
		float bucketY1 = bucketY0;
		if (isFragment)
		{
			float[] bucket = this.getBucketizingHost().getBucketizerBucket(index);
			bucketY0 = bucket[1];
			bucketY1 = bucket[1];
		}

		if (useTemp)
		{
			s.setTempY0(bucketY0);
			s.setTempY1(bucketY1);
		}
		else
		{
			s.setBucketY0(bucketY0);
			s.setBucketY1(bucketY1);
		}

	}

	/** 
	 * Widens the stored min and max y values with the value at the given index
	 * 
	 * @param h The value container for single or fragment values
	 * @param index The index of values to use
	 * @param isFragment True if this is in fragment mode
	 */
	protected void minMaxYValues(ValuesHolder h, int index, boolean isFragment)
	{
		SingleValuesHolder s = (SingleValuesHolder)h;
		IList__1<Double> values = s.getValues();
		// An index past the end of the values is ignored, leaving the stored range unchanged.
		if (index < values.getCount())
		{
			float y = 0;
			if (isFragment)
			{
				y = this.getBucketizingHost().getBucketizerBucket(index)[1];
			}
			else
			{
				y = convertToBucket(values.getItem(index).doubleValue());
			}

			// This only widens the range already held, so the bucket y values must first be set,
			// for example by storeYValues.
			s.setBucketY0(Math.min(s.getBucketY0(), y));
			s.setBucketY1(Math.max(s.getBucketY1(), y));
		}

	}

	/** 
	 * Gets the bucket used when sorting
	 * 
	 * @param xVal The x value to convert
	 * @param h The h for values.
	 * @return A bucket of 3 (x, y0,y1)
	 */
	protected float[] getBucketSorting(double xVal, ValuesHolder h)
	{
		SingleValuesHolder s = (SingleValuesHolder)h;
		// The y0 and y1 are whatever storeYValues and minMaxYValues last stored, so those calls
		// must come first.
		return new float[] { convertToBucket(xVal), s.getBucketY0(), s.getBucketY1() };
	}

}
