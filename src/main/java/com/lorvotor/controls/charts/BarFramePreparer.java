/*
 * Prepares the per-frame data for a bar series whose category positions run vertically and whose
 * values run horizontally. The constructors collect the host's optional capabilities and fall back
 * to default trendline and value providers when the host does not supply them. prepareMarker
 * accepts a marker only when its point is finite and its box does not collide with markers already
 * placed. prepareTrendline scales the series values through the two scalers and passes them, with
 * the bucket and resolution settings, to the host's trendline preparer.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/** Frame preparer for bar series types */
public class BarFramePreparer 
    extends CategoryFramePreparer
{
	/**
	 * Constructor that initialises BarFramePreparer classes
	 */
	public BarFramePreparer(IIsCategoryBased host)
	{
		// Each capability is cast from the host object itself, so one object can fill every role;
		// the null checks in the other constructor treat a null cast as the host lacking that
		// capability.
		this(host, 
			Caster.dynamicCast(host, ISupportsMarkers.class), 
			Caster.dynamicCast(host, IProvidesViewport.class), 
			Caster.dynamicCast(host, ISupportsErrorBars.class),
			Caster.dynamicCast(host, IBucketizer.class));
	}
	
	public BarFramePreparer(IIsCategoryBased host, ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost, IBucketizer bucketizingHost)
	{
		super(host, markersHost, viewportHost, errorBarsHost, bucketizingHost);
		// The default is set first so a trendline host always exists, and it is replaced only when
		// the host implements IHasCategoryTrendline.
		setTrendlineHost(new DefaultCategoryTrendlineHost());
		if (Caster.dynamicCast(host, IHasCategoryTrendline.class) != null)
		{
			setTrendlineHost(Caster.dynamicCast(host, IHasCategoryTrendline.class));
		}
		
		// The value provider follows the same default-then-override order as the trendline host,
		// so getValuesProvider never returns the unset value.
		setValuesProvider(new DefaultSingleValueProvider());
		if (Caster.dynamicCast(host, IHasSingleValueCategory.class) != null)
		{
			setValuesProvider(Caster.dynamicCast(host, IHasSingleValueCategory.class));
		}
	}

	@Override
	protected boolean prepareMarker(CategoryFrame frame, float[] bucket, IDetectsCollisions collisionAvoider, int itemIndex, int markerCount, int markerBucket) {
		boolean result = false;
        // Bucket slot 1 holds the horizontal (value) position and slot 0 the vertical (category)
        // position, matching how renderFrame reads the same buckets.
        double x = (double)bucket[1];
        double y = (double)bucket[0];
        // The 11 by 11 box spans x-5 to x+6; for a point at (100, 40) it covers 95..106 by 35..46,
        // and this box is what the collision avoider checks against markers already placed.
        Rect markerRect = new Rect(x - 5.0, y - 5.0, 11.0, 11.0);
        // The finiteness tests run before tryAdd, so a NaN or infinite point is rejected without
        // registering a box with the collision avoider.
        if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y) && collisionAvoider.tryAdd(markerRect))
        {
            frame.markers.add(new Point(x, y));
            // The marker template is updated only for accepted markers, so markerCount and the
            // template stay aligned with the points added to frame.markers.
            this.getMarkersHost().updateMarkerTemplate(markerCount, itemIndex, markerBucket);
            result = true;
        }

        return result;
	}

	@Override
	protected void prepareTrendline(final PreparationParams params, final ValuesHolder holder, final double offset) {
		// The local class holds the values the two anonymous scaling functions read; Java lets
		// inner classes capture only effectively final locals, and the context reference stays
		// final while its fields are filled in later.
		class TrendlineContext
		{
			public PreparationParams params;
			public ScalerParams sParams;
			public ScalerParams yParams;
			public double offset;
		}
		
		TrendlineContext context = new TrendlineContext();
		context.params = params;
		context.offset = offset;
		
		// Returns without touching the frame's trend when no trendline type is set, no preparer is
		// available, or the period is below 1.
		if (this.getTrendlineHost().getTrendLineType() == TrendLineType.NONE || this.getTrendlineHost().getTrendlinePreparer() == null || this.getTrendlineHost().getTrendLinePeriod() < 1)
		{
			return;
		}

		context.sParams = new ScalerParams(context.params.getWindowRect(), context.params.getViewportRect(), context.params.getScaler().getIsInverted());
		context.yParams = new ScalerParams(context.params.getWindowRect(), context.params.getViewportRect(), context.params.getYScaler().getIsInverted());
		IList__1<Double> values = ((SingleValuesHolder) holder).getValues();
		// When the sorting scaler supplies sorted indices, the values are read through a view in
		// that index order, so the trend follows the sorted order rather than the source order.
		if (context.params.getSortingScaler() != null && context.params.getSortingScaler().getSortedIndices() != null)
		{
			values = new SafeSortedReadOnlyDoubleCollection(values, ListCaster.toIListInt(context.params.getSortingScaler().getSortedIndices()));
		}

		// These settings tell the preparer which buckets and pixel resolution the frame covers,
		// with the offset applied to each category position.
		TrendResolutionParams trendResolutionParams = new TrendResolutionParams();
		trendResolutionParams.setBucketSize(context.params.getBucketSize());
		trendResolutionParams.setFirstBucket(context.params.getFirstBucket());
		trendResolutionParams.setLastBucket(context.params.getLastBucket());
		trendResolutionParams.setOffset(context.offset);
		trendResolutionParams.setResolution(context.params.getResolution());
		trendResolutionParams.setViewport(context.params.getViewportRect());
		if (this.getTrendlineHost().getTrendLineType() != TrendLineType.NONE)
		{
			this.getTrendlineHost().getTrendlinePreparer().prepareLine(context.params.getFrame().trend, this.getTrendlineHost().getTrendLineType(), values, this.getTrendlineHost().getTrendLinePeriod(), new Func__2<Double, Double>() {						
				// Scales through the y scaler with the parameters built from its own inversion
				// flag.
				public Double invoke(Double x) {
					return context.params.getYScaler().getScaledValue(x, context.yParams);
				}
			},
			new Func__2<Double, Double>() {						
				// Scales through the main scaler with the parameters built from that scaler's
				// inversion flag.
				public Double invoke(Double y) {
					return context.params.getScaler().getScaledValue(y, context.sParams);
				}
			}, 
			trendResolutionParams);
		}
	}
}
