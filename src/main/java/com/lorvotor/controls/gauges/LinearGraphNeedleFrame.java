package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * An object which captures the state and extents of each feature of a linear needle.
 */
public class LinearGraphNeedleFrame
{
	private double _needleStartExtent;
	/**
	 * Gets or sets the starting extent of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setNeedleStartExtent(double value)
	{
		this._needleStartExtent = value;
		return value;
	}


	public double getNeedleStartExtent()
	{
		return this._needleStartExtent;
	}
	private double _needleEndExtent;
	/**
	 * Gets or sets the ending extent of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setNeedleEndExtent(double value)
	{
		this._needleEndExtent = value;
		return value;
	}


	public double getNeedleEndExtent()
	{
		return this._needleEndExtent;
	}
	private double _needleWidth;
	/**
	 * Gets or sets the width of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setNeedleWidth(double value)
	{
		this._needleWidth = value;
		return value;
	}


	public double getNeedleWidth()
	{
		return this._needleWidth;
	}
	private double _needleValue;
	/**
	 * Gets or sets the value of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setNeedleValue(double value)
	{
		this._needleValue = value;
		return value;
	}


	public double getNeedleValue()
	{
		return this._needleValue;
	}
	private double _needleAngle;
	/**
	 * Gets or sets the angle of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setNeedleAngle(double value)
	{
		this._needleAngle = value;
		return value;
	}


	public double getNeedleAngle()
	{
		return this._needleAngle;
	}
	private Brush _needleBrush;
	/**
	 * Gets or sets the <see cref="Brush"/> for the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public Brush setNeedleBrush(Brush value)
	{
		this._needleBrush = value;
		return value;
	}


	public Brush getNeedleBrush()
	{
		return this._needleBrush;
	}
	private Brush _needleOutline;
	/**
	 * Gets or sets the <see cref="Brush"/> for the needle outline.
	 * @return Get method.
	 * @param value Set method.
	 */
	public Brush setNeedleOutline(Brush value)
	{
		this._needleOutline = value;
		return value;
	}


	public Brush getNeedleOutline()
	{
		return this._needleOutline;
	}
	private double _needleStrokeThickness;
	/**
	 * Gets or sets the stroke thickness of the needle outline.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setNeedleStrokeThickness(double value)
	{
		this._needleStrokeThickness = value;
		return value;
	}


	public double getNeedleStrokeThickness()
	{
		return this._needleStrokeThickness;
	}
	private MorphSegment _innerBase;
	/**
	 * Gets or sets the inner base point.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setInnerBase(MorphSegment value)
	{
		this._innerBase = value;
		return value;
	}


	public MorphSegment getInnerBase()
	{
		return this._innerBase;
	}
	private MorphSegment _innerPoint;
	/**
	 * Gets or sets the inner point. If this is hidden then the inner segment is straight.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setInnerPoint(MorphSegment value)
	{
		this._innerPoint = value;
		return value;
	}


	public MorphSegment getInnerPoint()
	{
		return this._innerPoint;
	}
	private MorphSegment _feature;
	/**
	 * Gets or sets the feature segment.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setFeature(MorphSegment value)
	{
		this._feature = value;
		return value;
	}


	public MorphSegment getFeature()
	{
		return this._feature;
	}
	private MorphSegment _outerPoint;
	/**
	 * Gets or sets the outer point segment. If hidden, the outer segment is straight.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setOuterPoint(MorphSegment value)
	{
		this._outerPoint = value;
		return value;
	}


	public MorphSegment getOuterPoint()
	{
		return this._outerPoint;
	}
	private MorphSegment _outerBase;
	/**
	 * Gets or sets the outer base of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setOuterBase(MorphSegment value)
	{
		this._outerBase = value;
		return value;
	}


	public MorphSegment getOuterBase()
	{
		return this._outerBase;
	}
	private MorphSegment _outerPointUnderside;
	/**
	 * Gets or sets the outer point underside segment. If hidden, the underside is straight.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setOuterPointUnderside(MorphSegment value)
	{
		this._outerPointUnderside = value;
		return value;
	}


	public MorphSegment getOuterPointUnderside()
	{
		return this._outerPointUnderside;
	}
	private MorphSegment _featureUnderside;
	/**
	 * Gets or sets the feature underside segment.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setFeatureUnderside(MorphSegment value)
	{
		this._featureUnderside = value;
		return value;
	}


	public MorphSegment getFeatureUnderside()
	{
		return this._featureUnderside;
	}
	private MorphSegment _innerPointUnderside;
	/**
	 * Gets or sets the inner point underside segment. If hidden, then this segment is straight.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setInnerPointUnderside(MorphSegment value)
	{
		this._innerPointUnderside = value;
		return value;
	}


	public MorphSegment getInnerPointUnderside()
	{
		return this._innerPointUnderside;
	}
	private MorphSegment _cutout;
	/**
	 * Gets or sets the cutout portion of the needle. This is a second needle shape.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setCutout(MorphSegment value)
	{
		this._cutout = value;
		return value;
	}


	public MorphSegment getCutout()
	{
		return this._cutout;
	}
	private MorphSegment _cutoutUnderside;
	/**
	 * Gets or sets the cutout underside segment.
	 * @return Get method.
	 * @param value Set method.
	 */
	public MorphSegment setCutoutUnderside(MorphSegment value)
	{
		this._cutoutUnderside = value;
		return value;
	}


	public MorphSegment getCutoutUnderside()
	{
		return this._cutoutUnderside;
	}

	/**
	 * All ten segments are created up front. Interpolate fills the segments of a fresh frame in
	 * place, and getPathGeometry renders every one of them, so none may be null.
	 */
	public LinearGraphNeedleFrame()
	{
		this.setInnerBase(new MorphSegment());
		this.setInnerPoint(new MorphSegment());
		this.setFeature(new MorphSegment());
		this.setOuterPoint(new MorphSegment());
		this.setOuterBase(new MorphSegment());
		this.setOuterPointUnderside(new MorphSegment());
		this.setFeatureUnderside(new MorphSegment());
		this.setInnerPointUnderside(new MorphSegment());
		this.setCutout(new MorphSegment());
		this.setCutoutUnderside(new MorphSegment());
	}

	/**
	 * Interpolate between two <see cref="LinearGraphNeedleFrame"/> objects.
	 * @param p
	 * @param q
	 * @param min
	 * @param max
	 */
	public static LinearGraphNeedleFrame interpolate(double p, double q, LinearGraphNeedleFrame min, LinearGraphNeedleFrame max)
	{
		// A new frame is returned. A p of 0 gives min's values and 1 gives max's; with widths 4
		// and 10 at p 0.5, the width is 7. Brushes blend in RGB.
		LinearGraphNeedleFrame ret = new LinearGraphNeedleFrame();

		ret.setNeedleStartExtent(min.getNeedleStartExtent() + (max.getNeedleStartExtent() - min.getNeedleStartExtent()) * p);
		ret.setNeedleEndExtent(min.getNeedleEndExtent() + (max.getNeedleEndExtent() - min.getNeedleEndExtent()) * p);
		ret.setNeedleWidth(min.getNeedleWidth() + (max.getNeedleWidth() - min.getNeedleWidth()) * p);
		ret.setNeedleAngle(min.getNeedleAngle() + (max.getNeedleAngle() - min.getNeedleAngle()) * p);
		ret.setNeedleValue(min.getNeedleValue() + (max.getNeedleValue() - min.getNeedleValue()) * p);
		ret.setNeedleBrush(BrushUtil.getInterpolation(min.getNeedleBrush(), p, max.getNeedleBrush(), InterpolationMode.RGB));
		ret.setNeedleOutline(BrushUtil.getInterpolation(min.getNeedleOutline(), p, max.getNeedleOutline(), InterpolationMode.RGB));
		ret.setNeedleStrokeThickness(min.getNeedleStrokeThickness() + (max.getNeedleStrokeThickness() - min.getNeedleStrokeThickness()) * p);

		// Segments are blended into the new frame's own MorphSegment instances, which its
		// constructor supplied.
		ret.getInnerBase().interpolateSegment(p, min.getInnerBase(), max.getInnerBase());
		ret.getInnerPoint().interpolateSegment(p, min.getInnerPoint(), max.getInnerPoint());
		ret.getFeature().interpolateSegment(p, min.getFeature(), max.getFeature());
		ret.getOuterPoint().interpolateSegment(p, min.getOuterPoint(), max.getOuterPoint());
		ret.getOuterBase().interpolateSegment(p, min.getOuterBase(), max.getOuterBase());
		ret.getOuterPointUnderside().interpolateSegment(p, min.getOuterPointUnderside(), max.getOuterPointUnderside());
		ret.getFeatureUnderside().interpolateSegment(p, min.getFeatureUnderside(), max.getFeatureUnderside());
		ret.getInnerPointUnderside().interpolateSegment(p, min.getInnerPointUnderside(), max.getInnerPointUnderside());
		ret.getCutout().interpolateSegment(p, min.getCutout(), max.getCutout());
		ret.getCutoutUnderside().interpolateSegment(p, min.getCutoutUnderside(), max.getCutoutUnderside());

		return ret;
	}

	/**
	 * Gets a <see cref="PathGeometry"/> for the render.
	 * @param width
	 * @param centerX
	 * @param centerY
	 */
	public PathGeometry getPathGeometry(double width, double centerX, double centerY)
	{
		PathGeometry pg = new PathGeometry();

		PathFigure pf = new PathFigure();

		// The first segment is given (NaN, NaN) as its previous point. Each call returns the point
		// the next segment continues from, so the calls must stay chained through lastPoint.
		Point lastPoint = new Point(Double.NaN, Double.NaN);

		// The order traces the outline: the top side from outer base through outer point, feature
		// and inner point to inner base, then back along the underside in reverse. Reordering
		// these calls changes the drawn shape.
		lastPoint = getOuterBase().renderSegment(lastPoint, pf, width, centerX, centerY);
		lastPoint = getOuterPoint().renderSegment(lastPoint, pf, width, centerX, centerY);
		lastPoint = getFeature().renderSegment(lastPoint, pf, width, centerX, centerY);
		lastPoint = getInnerPoint().renderSegment(lastPoint, pf, width, centerX, centerY);
		lastPoint = getInnerBase().renderSegment(lastPoint, pf, width, centerX, centerY);
		lastPoint = getInnerPointUnderside().renderSegment(lastPoint, pf, width, centerX, centerY);
		lastPoint = getFeatureUnderside().renderSegment(lastPoint, pf, width, centerX, centerY);
		lastPoint = getOuterPointUnderside().renderSegment(lastPoint, pf, width, centerX, centerY);

		// Closing joins the last underside point back to the figure's start.
		pf.setIsClosed(true);
		pg.getFigures().add(pf);

		// The cutout is a second figure in the same geometry. It is added only when either cutout
		// segment has points, so no empty figure is added.
		PathFigure cutoutFigure = new PathFigure();

		if (getCutout().segmentPoints.getCount() > 0 || getCutoutUnderside().segmentPoints.getCount() > 0)
		{
			// The cutout continues from the main outline's last point. The underside's returned
			// point is not used afterwards.
			lastPoint = getCutout().renderSegment(lastPoint, cutoutFigure, width, centerX, centerY);
			getCutoutUnderside().renderSegment(lastPoint, cutoutFigure, width, centerX, centerY);
			cutoutFigure.setIsClosed(true);

			pg.getFigures().add(cutoutFigure);
		}

		return pg;
	}
}
