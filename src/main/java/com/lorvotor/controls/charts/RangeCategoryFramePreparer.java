/*
 * Prepares frame data for a series whose every category carries a low and a high value, so each
 * bucket is the triple x, lower y, upper y. The constructor resolves trendline and high/low value
 * providers from the host, keeping defaults when the host lacks them. getValues wraps the
 * provider's high and low columns in a HighLowValuesHolder; storeYValues records a row's ordered
 * pair, minMaxYValues widens the range held in the holder, and getBucketSorting reads it back as
 * the triple. scaleBucketValues then maps the triple to view coordinates, and prepareMarker places
 * a marker midway between its two y values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

public class RangeCategoryFramePreparer extends CategoryFramePreparerBase
{
	private IHasCategoryTrendline _trendlineHost;
	protected IHasCategoryTrendline setTrendlineHost(IHasCategoryTrendline value)
	{
		_trendlineHost = value;
		return value;
	}

	protected IHasCategoryTrendline getTrendlineHost()
	{
		return _trendlineHost;
	}

	private IHasHighLowValueCategory _valuesProvider;
	protected IHasHighLowValueCategory setValuesProvider(IHasHighLowValueCategory value)
	{
		_valuesProvider = value;
		return value;
	}

	protected IHasHighLowValueCategory getValuesProvider()
	{
		return _valuesProvider;
	}
	
	public RangeCategoryFramePreparer(IIsCategoryBased host)
	{
		// Each capability is found on the host by dynamic cast; the null checks below treat a
		// capability the host does not implement as null.
		this(host, Caster.<ISupportsMarkers>dynamicCast(host, ISupportsMarkers.class), Caster.<IProvidesViewport>dynamicCast(host, IProvidesViewport.class), Caster.<ISupportsErrorBars>dynamicCast(host, ISupportsErrorBars.class), Caster.<IBucketizer>dynamicCast(host, IBucketizer.class));
	}

	public RangeCategoryFramePreparer(IIsCategoryBased host, ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost, IBucketizer bucketizingHost)
	{
		super(host, markersHost, viewportHost, errorBarsHost, bucketizingHost);
		this.setTrendlineHost(new DefaultCategoryTrendlineHost());

		// The host replaces the default trendline host only when it implements the trendline
		// interface; the values provider below follows the same rule.
		if (Caster.<IHasCategoryTrendline>dynamicCast(host, IHasCategoryTrendline.class) != null)
			this.setTrendlineHost(Caster.<IHasCategoryTrendline>dynamicCast(host, IHasCategoryTrendline.class));

		this.setValuesProvider(new DefaultHighLowValueProvider());
		if (Caster.<IHasHighLowValueCategory>dynamicCast(host, IHasHighLowValueCategory.class) != null)
			this.setValuesProvider(Caster.<IHasHighLowValueCategory>dynamicCast(host, IHasHighLowValueCategory.class));
	}

	@Override
	protected boolean prepareMarker(CategoryFrame frame, float[] bucket, IDetectsCollisions collisionAvoider, int itemIndex, int markerCount, int markerBucket)
	{
		// Marker y is the midpoint of the range, e.g. low 40 and high 100 give 70; a NaN anywhere
		// means no marker and no template update, signalled by returning false.
		double x = bucket[0]; // x
		double yLow = bucket[1]; // Y0
		double yHigh = bucket[2]; // Y1
		if (!Double.isNaN(x) && !Double.isNaN(yLow) && !Double.isNaN(yHigh))
		{
			frame.markers.add(new Point(x, ((yLow + yHigh) / 2)));
			this.getMarkersHost().updateMarkerTemplate(markerCount, itemIndex, markerBucket);
			return true;
		}
		else
		{
			return false;
		} 
	}
	
	@Override
	protected void storeYValues(ValuesHolder values, int index, boolean useTemp, boolean min) {
		HighLowValuesHolder hl = (HighLowValuesHolder) values;
		IList__1<Double> highValues = hl.getHighValues();
		IList__1<Double> lowValues = hl.getLowValues();
		float bH = this.convertToBucket(highValues.getItem(index));
		float bL = this.convertToBucket(lowValues.getItem(index));
		// Sorting puts y0 at or below y1 whichever column holds the larger value, e.g. high 3 and
		// low 5 give y0 3 and y1 5.
		float y1 = Math.max(bH, bL);
		float y0 = Math.min(bH, bL);
		if (useTemp) {
			hl.setTempY0(y0);
			hl.setTempY1(y1);
		} else {
			hl.setBucketY1(y1);
			hl.setBucketY0(y0);
		}
	}
	
	@Override
	protected void minMaxYValues(ValuesHolder values, int index, boolean min) {
		HighLowValuesHolder hl = (HighLowValuesHolder) values;
		IList__1<Double> highValues = hl.getHighValues();
		IList__1<Double> lowValues = hl.getLowValues();
		float bH = this.convertToBucket(highValues.getItem(index));
		float bL = this.convertToBucket(lowValues.getItem(index));
		// Missing values are skipped so that a NaN cannot spread into the held range through
		// Math.max or Math.min.
		if (!Float.isNaN(bH)) {
			hl.setBucketY1(Math.max(hl.getBucketY1(), bH));
			hl.setBucketY0(Math.min(hl.getBucketY0(), bH));
		}
		if (!Float.isNaN(bL)) {
			hl.setBucketY1(Math.max(hl.getBucketY1(), bL));
			hl.setBucketY0(Math.min(hl.getBucketY0(), bL));
		}
	}

	@Override
	protected float[] getBucketSorting(double xVal, ValuesHolder values) {
		HighLowValuesHolder hl = (HighLowValuesHolder) values;
		return new float[]{this.convertToBucket(xVal), hl.getBucketY0(), hl.getBucketY1()};
	}

	@Override
	protected void scaleBucketValues(PreparationParams preparation, float[] bucket, double x, boolean scaleX,
			ScalerParams xScaler, ScalerParams yScaler) {
		// When scaleX is true the x value is only offset, not passed through the scaler; both y
		// values always go through the Y scaler.
		if (scaleX) 
			bucket[0] = (float)(bucket[0] + x);
		else
			bucket[0] = (float)(preparation.getScaler().getScaledValue(bucket[0], xScaler) + x);
		bucket[1] = (float)preparation.getYScaler().getScaledValue(bucket[1], yScaler);
		bucket[2] = (float)preparation.getYScaler().getScaledValue(bucket[2], yScaler);
	}

	@Override
	protected ValuesHolder getValues(PreparationParams preparation) {
		HighLowValuesHolder hl = new HighLowValuesHolder();
		hl.setHighValues(this.getValuesProvider().getCategoryHighColumn());
		hl.setLowValues(this.getValuesProvider().getCategoryLowColumn());
		return hl;
	}
}
