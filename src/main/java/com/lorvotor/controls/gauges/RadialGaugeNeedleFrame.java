/*
 * Holds one animation frame of a radial gauge needle: scalar settings, four brushes and twenty-six
 * MorphSegment objects that describe the outline, a cutout and the pivot circles. The geometry
 * methods read only the segments, and they chain them so that each segment starts where the
 * previous one ended. One closed needle figure and an optional cutout go into one geometry, and
 * each pivot layer gets its own geometry. The interpolate method overwrites this frame in place
 * from two others: numbers blend linearly, brushes blend in RGB, and segments blend point by
 * point. Because the frame is reused, a segment that is empty on both sides is reset.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * The state of a radial gauge's needle in one animation frame: its outline as morphable segments
 * in units of the radius, pointing along angle 0 from the pivot (a RadialGaugeNeedlePreparer fills
 * them), the separate pivot circles drawn over or under it, its angle in radians and its brushes.
 */
public class RadialGaugeNeedleFrame
{
	/**
	 * The scalar fields are blended by interpolate but are not read by any geometry method here;
	 * those use only the segments plus the radius and centre passed in.
	 */
	private double _needleStartExtent;
	private double _needleEndExtent;
	private double _needleWidth;
	/**
	 * Blended as a plain number by interpolate, so going from 0.5 to 1.5 radians at p = 0.25 gives
	 * 0.75.
	 */
	private double _needleAngle;
	private double _needleStrokeThickness;
	private double _capStrokeThickness;
	private Brush _needleBrush;
	private Brush _needleOutline;
	private Brush _capBrush;
	private Brush _capOutline;
	/**
	 * These sixteen segments, in field order, are the needle outline as getPathGeometry draws it:
	 * the upper edge out to the point, then the underside back to the base. Each is created once
	 * and kept for the frame's life, so preparers and interpolate fill it in place.
	 */
	private MorphSegment _base = new MorphSegment();
	private MorphSegment _baseToFeature = new MorphSegment();
	private MorphSegment _baseFeature = new MorphSegment();
	private MorphSegment _featureToCap = new MorphSegment();
	private MorphSegment _cap = new MorphSegment();
	private MorphSegment _capToFeature = new MorphSegment();
	private MorphSegment _pointFeature = new MorphSegment();
	private MorphSegment _featureToPoint = new MorphSegment();
	private MorphSegment _point = new MorphSegment();
	private MorphSegment _pointToFeatureUnderside = new MorphSegment();
	private MorphSegment _pointFeatureUnderside = new MorphSegment();
	private MorphSegment _featureToCapUnderside = new MorphSegment();
	private MorphSegment _capUnderside = new MorphSegment();
	private MorphSegment _capToFeatureUnderside = new MorphSegment();
	private MorphSegment _baseFeatureUnderside = new MorphSegment();
	private MorphSegment _featureToBaseUnderside = new MorphSegment();
	/**
	 * The cutout and its underside form a second closed figure in the needle geometry, added only
	 * when at least one of them has points.
	 */
	private MorphSegment _cutout = new MorphSegment();
	private MorphSegment _cutoutUnderside = new MorphSegment();
	/**
	 * Four overlay segments form two figures: the circle drawn over the needle (circle plus
	 * underside) and its cutout (cutout plus underside).
	 */
	private MorphSegment _circleOverlay = new MorphSegment();
	private MorphSegment _circleOverlayUnderside = new MorphSegment();
	private MorphSegment _circleOverlayCutout = new MorphSegment();
	private MorphSegment _circleOverlayCutoutUnderside = new MorphSegment();
	/**
	 * Same layout as the overlay segments, but drawn under the needle by getUnderlayPathGeometry.
	 */
	private MorphSegment _circleUnderlay = new MorphSegment();
	private MorphSegment _circleUnderlayUnderside = new MorphSegment();
	private MorphSegment _circleUnderlayCutout = new MorphSegment();
	private MorphSegment _circleUnderlayCutoutUnderside = new MorphSegment();

	public double setNeedleStartExtent(double value)
	{
		_needleStartExtent = value;
		return value;
	}

	public double getNeedleStartExtent()
	{
		return _needleStartExtent;
	}

	public double setNeedleEndExtent(double value)
	{
		_needleEndExtent = value;
		return value;
	}

	public double getNeedleEndExtent()
	{
		return _needleEndExtent;
	}

	public double setNeedleWidth(double value)
	{
		_needleWidth = value;
		return value;
	}

	public double getNeedleWidth()
	{
		return _needleWidth;
	}

	public double setNeedleAngle(double value)
	{
		_needleAngle = value;
		return value;
	}

	public double getNeedleAngle()
	{
		return _needleAngle;
	}

	public double setNeedleStrokeThickness(double value)
	{
		_needleStrokeThickness = value;
		return value;
	}

	public double getNeedleStrokeThickness()
	{
		return _needleStrokeThickness;
	}

	public double setCapStrokeThickness(double value)
	{
		_capStrokeThickness = value;
		return value;
	}

	public double getCapStrokeThickness()
	{
		return _capStrokeThickness;
	}

	public Brush setNeedleBrush(Brush value)
	{
		_needleBrush = value;
		return value;
	}

	public Brush getNeedleBrush()
	{
		return _needleBrush;
	}

	public Brush setNeedleOutline(Brush value)
	{
		_needleOutline = value;
		return value;
	}

	public Brush getNeedleOutline()
	{
		return _needleOutline;
	}

	public Brush setCapBrush(Brush value)
	{
		_capBrush = value;
		return value;
	}

	public Brush getCapBrush()
	{
		return _capBrush;
	}

	public Brush setCapOutline(Brush value)
	{
		_capOutline = value;
		return value;
	}

	public Brush getCapOutline()
	{
		return _capOutline;
	}

	/**
	 * Each segment getter returns the live field, not a copy, so whatever the caller writes into
	 * it changes this frame.
	 */
	public MorphSegment getBase()
	{
		return _base;
	}

	public MorphSegment getBaseToFeature()
	{
		return _baseToFeature;
	}

	public MorphSegment getBaseFeature()
	{
		return _baseFeature;
	}

	public MorphSegment getFeatureToCap()
	{
		return _featureToCap;
	}

	public MorphSegment getCap()
	{
		return _cap;
	}

	public MorphSegment getCapToFeature()
	{
		return _capToFeature;
	}

	public MorphSegment getPointFeature()
	{
		return _pointFeature;
	}

	public MorphSegment getFeatureToPoint()
	{
		return _featureToPoint;
	}

	public MorphSegment getPoint()
	{
		return _point;
	}

	public MorphSegment getPointToFeatureUnderside()
	{
		return _pointToFeatureUnderside;
	}

	public MorphSegment getPointFeatureUnderside()
	{
		return _pointFeatureUnderside;
	}

	public MorphSegment getFeatureToCapUnderside()
	{
		return _featureToCapUnderside;
	}

	public MorphSegment getCapUnderside()
	{
		return _capUnderside;
	}

	public MorphSegment getCapToFeatureUnderside()
	{
		return _capToFeatureUnderside;
	}

	public MorphSegment getBaseFeatureUnderside()
	{
		return _baseFeatureUnderside;
	}

	public MorphSegment getFeatureToBaseUnderside()
	{
		return _featureToBaseUnderside;
	}

	public MorphSegment getCutout()
	{
		return _cutout;
	}

	public MorphSegment getCutoutUnderside()
	{
		return _cutoutUnderside;
	}

	public MorphSegment getCircleOverlay()
	{
		return _circleOverlay;
	}

	public MorphSegment getCircleOverlayUnderside()
	{
		return _circleOverlayUnderside;
	}

	public MorphSegment getCircleOverlayCutout()
	{
		return _circleOverlayCutout;
	}

	public MorphSegment getCircleOverlayCutoutUnderside()
	{
		return _circleOverlayCutoutUnderside;
	}

	public MorphSegment getCircleUnderlay()
	{
		return _circleUnderlay;
	}

	public MorphSegment getCircleUnderlayUnderside()
	{
		return _circleUnderlayUnderside;
	}

	public MorphSegment getCircleUnderlayCutout()
	{
		return _circleUnderlayCutout;
	}

	public MorphSegment getCircleUnderlayCutoutUnderside()
	{
		return _circleUnderlayCutoutUnderside;
	}

	/**
	 * The needle's outline (and the hole of a pivot cap with a hole), scaled by radius about the
	 * centre; the caller rotates it to the needle angle.
	 */
	public PathGeometry getPathGeometry(double radius, double centerX, double centerY)
	{
		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();
		// Seeds the chain with a NaN point, the same seed addFigure uses; each renderSegment call
		// takes the previous end point and returns the next, so the calls must keep this order.
		Point lastPoint = new Point(Double.NaN, Double.NaN);
		// The upper edge from base to point, then the underside back to the base.
		lastPoint = getBase().renderSegment(lastPoint, pf, radius, centerX, centerY);
		// Reordering these calls would connect segments in the wrong sequence and change the drawn
		// outline even though the segments themselves are unchanged.
		lastPoint = getBaseToFeature().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getBaseFeature().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getFeatureToCap().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getCap().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getCapToFeature().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getPointFeature().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getFeatureToPoint().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getPoint().renderSegment(lastPoint, pf, radius, centerX, centerY);
		// The underside runs in the reverse order of the upper edge (point, point feature, cap,
		// base feature) so the figure goes back toward the base without crossing itself.
		lastPoint = getPointToFeatureUnderside().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getPointFeatureUnderside().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getFeatureToCapUnderside().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getCapUnderside().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getCapToFeatureUnderside().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getBaseFeatureUnderside().renderSegment(lastPoint, pf, radius, centerX, centerY);
		lastPoint = getFeatureToBaseUnderside().renderSegment(lastPoint, pf, radius, centerX, centerY);
		// Closing the figure joins the end of the last underside segment back to the start of the
		// base segment.
		pf.setIsClosed(true);
		pg.getFigures().add(pf);
		// Added as a separate figure in the same geometry after the outline, and skipped when both
		// cutout segments are empty.
		addFigure(pg, getCutout(), getCutoutUnderside(), radius, centerX, centerY);
		return pg;
	}

	/**
	 * The pivot circle drawn under the needle, with its hole; empty unless the pivot shape is an
	 * underlay.
	 */
	public PathGeometry getUnderlayPathGeometry(double radius, double centerX, double centerY)
	{
		// Built as two figures, the circle and then its cutout; with every underlay segment empty
		// the geometry has no figures.
		PathGeometry pg = new PathGeometry();
		addFigure(pg, getCircleUnderlay(), getCircleUnderlayUnderside(), radius, centerX, centerY);
		addFigure(pg, getCircleUnderlayCutout(), getCircleUnderlayCutoutUnderside(), radius, centerX, centerY);
		return pg;
	}

	/**
	 * The pivot circle drawn over the needle, with its hole; empty unless the pivot shape is an
	 * overlay.
	 */
	public PathGeometry getOverlayPathGeometry(double radius, double centerX, double centerY)
	{
		// Uses the same two-figure layout as the underlay, built from the overlay segments.
		PathGeometry pg = new PathGeometry();
		addFigure(pg, getCircleOverlay(), getCircleOverlayUnderside(), radius, centerX, centerY);
		addFigure(pg, getCircleOverlayCutout(), getCircleOverlayCutoutUnderside(), radius, centerX, centerY);
		return pg;
	}

	/**
	 * Adds the closed figure of two segments, unless both are empty.
	 */
	private static void addFigure(PathGeometry pg, MorphSegment first, MorphSegment second, double radius, double centerX, double centerY)
	{
		// The figure is skipped only when both segments are empty; if just one has points, a
		// figure is built from that one alone.
		if (first.segmentPoints.getCount() == 0 && second.segmentPoints.getCount() == 0)
		{
			return;
		}

		PathFigure pf = new PathFigure();
		// The second segment continues from the point the first returns, so together they form one
		// closed outline.
		Point lastPoint = first.renderSegment(new Point(Double.NaN, Double.NaN), pf, radius, centerX, centerY);
		second.renderSegment(lastPoint, pf, radius, centerX, centerY);
		pf.setIsClosed(true);
		pg.getFigures().add(pf);
	}

	/**
	 * Sets this frame to the blend at p of previous (p = 0) and next (p = 1).
	 */
	public void interpolate(double p, RadialGaugeNeedleFrame previous, RadialGaugeNeedleFrame next)
	{
		// Each number is previous + (next - previous) * p; for example, a width going from 0.1 to
		// 0.3 at p = 0.25 becomes 0.1 + 0.2 * 0.25 = 0.15.
		setNeedleStartExtent(previous.getNeedleStartExtent() + (next.getNeedleStartExtent() - previous.getNeedleStartExtent()) * p);
		setNeedleEndExtent(previous.getNeedleEndExtent() + (next.getNeedleEndExtent() - previous.getNeedleEndExtent()) * p);
		setNeedleWidth(previous.getNeedleWidth() + (next.getNeedleWidth() - previous.getNeedleWidth()) * p);
		setNeedleAngle(previous.getNeedleAngle() + (next.getNeedleAngle() - previous.getNeedleAngle()) * p);
		setNeedleStrokeThickness(previous.getNeedleStrokeThickness() + (next.getNeedleStrokeThickness() - previous.getNeedleStrokeThickness()) * p);
		setCapStrokeThickness(previous.getCapStrokeThickness() + (next.getCapStrokeThickness() - previous.getCapStrokeThickness()) * p);
		// Brushes are blended by BrushUtil.getInterpolation in RGB mode, weighted by p toward
		// next.
		setNeedleBrush(BrushUtil.getInterpolation(previous.getNeedleBrush(), p, next.getNeedleBrush(), InterpolationMode.RGB));
		setNeedleOutline(BrushUtil.getInterpolation(previous.getNeedleOutline(), p, next.getNeedleOutline(), InterpolationMode.RGB));
		setCapBrush(BrushUtil.getInterpolation(previous.getCapBrush(), p, next.getCapBrush(), InterpolationMode.RGB));
		setCapOutline(BrushUtil.getInterpolation(previous.getCapOutline(), p, next.getCapOutline(), InterpolationMode.RGB));
		// All twenty-six segments are blended, including the cutout, overlay and underlay ones, so
		// a pivot or cutout that exists in only one frame still takes part in the blend.
		interpolateSegment(getBase(), p, previous.getBase(), next.getBase());
		interpolateSegment(getBaseToFeature(), p, previous.getBaseToFeature(), next.getBaseToFeature());
		interpolateSegment(getBaseFeature(), p, previous.getBaseFeature(), next.getBaseFeature());
		interpolateSegment(getFeatureToCap(), p, previous.getFeatureToCap(), next.getFeatureToCap());
		interpolateSegment(getCap(), p, previous.getCap(), next.getCap());
		interpolateSegment(getCapToFeature(), p, previous.getCapToFeature(), next.getCapToFeature());
		interpolateSegment(getPointFeature(), p, previous.getPointFeature(), next.getPointFeature());
		interpolateSegment(getFeatureToPoint(), p, previous.getFeatureToPoint(), next.getFeatureToPoint());
		interpolateSegment(getPoint(), p, previous.getPoint(), next.getPoint());
		interpolateSegment(getPointToFeatureUnderside(), p, previous.getPointToFeatureUnderside(), next.getPointToFeatureUnderside());
		interpolateSegment(getPointFeatureUnderside(), p, previous.getPointFeatureUnderside(), next.getPointFeatureUnderside());
		interpolateSegment(getFeatureToCapUnderside(), p, previous.getFeatureToCapUnderside(), next.getFeatureToCapUnderside());
		interpolateSegment(getCapUnderside(), p, previous.getCapUnderside(), next.getCapUnderside());
		interpolateSegment(getCapToFeatureUnderside(), p, previous.getCapToFeatureUnderside(), next.getCapToFeatureUnderside());
		interpolateSegment(getBaseFeatureUnderside(), p, previous.getBaseFeatureUnderside(), next.getBaseFeatureUnderside());
		interpolateSegment(getFeatureToBaseUnderside(), p, previous.getFeatureToBaseUnderside(), next.getFeatureToBaseUnderside());
		interpolateSegment(getCutout(), p, previous.getCutout(), next.getCutout());
		interpolateSegment(getCutoutUnderside(), p, previous.getCutoutUnderside(), next.getCutoutUnderside());
		interpolateSegment(getCircleOverlay(), p, previous.getCircleOverlay(), next.getCircleOverlay());
		interpolateSegment(getCircleOverlayUnderside(), p, previous.getCircleOverlayUnderside(), next.getCircleOverlayUnderside());
		interpolateSegment(getCircleOverlayCutout(), p, previous.getCircleOverlayCutout(), next.getCircleOverlayCutout());
		interpolateSegment(getCircleOverlayCutoutUnderside(), p, previous.getCircleOverlayCutoutUnderside(), next.getCircleOverlayCutoutUnderside());
		interpolateSegment(getCircleUnderlay(), p, previous.getCircleUnderlay(), next.getCircleUnderlay());
		interpolateSegment(getCircleUnderlayUnderside(), p, previous.getCircleUnderlayUnderside(), next.getCircleUnderlayUnderside());
		interpolateSegment(getCircleUnderlayCutout(), p, previous.getCircleUnderlayCutout(), next.getCircleUnderlayCutout());
		interpolateSegment(getCircleUnderlayCutoutUnderside(), p, previous.getCircleUnderlayCutoutUnderside(), next.getCircleUnderlayCutoutUnderside());
	}

	/**
	 * A segment empty in both frames is emptied here too, so this reused frame keeps no points
	 * from an earlier blend.
	 */
	private static void interpolateSegment(MorphSegment segment, double p, MorphSegment previous, MorphSegment next)
	{
		// When only one side has points, how the blend handles the empty side is left to
		// MorphSegment.interpolateSegment.
		if (previous.segmentPoints.getCount() == 0 && next.segmentPoints.getCount() == 0)
		{
			segment.reset();
		}
		else
		{
			segment.interpolateSegment(p, previous, next);
		}
	}
}
