/*
 * Holds the inputs for building one radial gauge needle: its shape, pivot shape, four brushes and
 * thirteen numeric sizes. Numeric fields start as NaN, brushes as null, and the shapes start as
 * NEEDLE and CIRCLEOVERLAY. The clone method copies every field one by one into a new object.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.system.uicore.media.Brush;

/**
 * The settings a RadialGaugeNeedlePreparer builds a needle from. Extents and widths are fractions
 * of the gauge's radius along and across the needle; NaN means the shape's default.
 */
public class RadialGaugeNeedleParameters
{
	/**
	 * These two are the only fields with a non-null, non-NaN starting value.
	 */
	public RadialGaugeNeedleShape needleShape = RadialGaugeNeedleShape.NEEDLE;
	public RadialGaugePivotShape capShape = RadialGaugePivotShape.CIRCLEOVERLAY;
	public Brush needleBrush = null;
	public Brush needleOutline = null;
	public Brush capFill = null;
	public Brush capOutline = null;
	/**
	 * NaN is the "not set" marker, so a test for it has to use Double.isNaN; comparing with == is
	 * always false.
	 */
	public double minExtent = Double.NaN;
	public double maxExtent = Double.NaN;
	public double minWidth = Double.NaN;
	public double maxWidth = Double.NaN;
	public double baseFeatureExtent = Double.NaN;
	public double baseFeatureWidth = Double.NaN;
	public double pointFeatureExtent = Double.NaN;
	public double pointFeatureWidth = Double.NaN;
	public double capWidth = Double.NaN;
	public double capInnerWidth = Double.NaN;
	public double capPos = Double.NaN;
	public double needleStrokeThickness = Double.NaN;
	public double capStrokeThickness = Double.NaN;

	/**
	 * Copies field by field instead of calling super.clone, so the class does not need Cloneable
	 * and the method throws no CloneNotSupportedException. The brush references are shared with
	 * the original, not duplicated. Any new field must also be added here, or the copy will keep
	 * that field's starting value.
	 */
	@Override
	public RadialGaugeNeedleParameters clone()
	{
		RadialGaugeNeedleParameters ret = new RadialGaugeNeedleParameters();
		ret.needleShape = needleShape;
		ret.capShape = capShape;
		ret.needleBrush = needleBrush;
		ret.needleOutline = needleOutline;
		ret.capFill = capFill;
		ret.capOutline = capOutline;
		ret.minExtent = minExtent;
		ret.maxExtent = maxExtent;
		ret.minWidth = minWidth;
		ret.maxWidth = maxWidth;
		ret.baseFeatureExtent = baseFeatureExtent;
		ret.baseFeatureWidth = baseFeatureWidth;
		ret.pointFeatureExtent = pointFeatureExtent;
		ret.pointFeatureWidth = pointFeatureWidth;
		ret.capWidth = capWidth;
		ret.capInnerWidth = capInnerWidth;
		ret.capPos = capPos;
		ret.needleStrokeThickness = needleStrokeThickness;
		ret.capStrokeThickness = capStrokeThickness;
		return ret;
	}
}
