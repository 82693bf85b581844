package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * A band on a linear scale (a range, a bullet graph's value bar or its target marker): from the
 * scaled start to the scaled end position along the scale, between the inner and outer extents
 * (fractions of the breadth) across it, which may differ at the two ends.
 */
public class LinearGraphRectFrame
{
	/**
	 * The blend of min and max, weighted by minFactor and maxFactor (which add up to 1); brushes
	 * blend by maxFactor.
	 */
	public static LinearGraphRectFrame interpolate(double maxFactor, double minFactor, LinearGraphRectFrame min, LinearGraphRectFrame max)
	{
		LinearGraphRectFrame ret = new LinearGraphRectFrame();
		ret.brush = BrushUtil.getInterpolation(min.brush, maxFactor, max.brush, InterpolationMode.RGB);
		ret.outline = BrushUtil.getInterpolation(min.outline, maxFactor, max.outline, InterpolationMode.RGB);
		ret.strokeThickness = min.strokeThickness * minFactor + max.strokeThickness * maxFactor;
		ret.startValue = min.startValue * minFactor + max.startValue * maxFactor;
		ret.endValue = min.endValue * minFactor + max.endValue * maxFactor;
		ret.startInnerExtent = min.startInnerExtent * minFactor + max.startInnerExtent * maxFactor;
		ret.endInnerExtent = min.endInnerExtent * minFactor + max.endInnerExtent * maxFactor;
		ret.startOuterExtent = min.startOuterExtent * minFactor + max.startOuterExtent * maxFactor;
		ret.endOuterExtent = min.endOuterExtent * minFactor + max.endOuterExtent * maxFactor;
		return ret;
	}

	public Brush brush;
	public Brush outline;
	public double strokeThickness;
	/**
	 * The scaled (pixel) positions of the band's ends along the scale.
	 */
	public double startValue;
	public double endValue;
	public double startInnerExtent;
	public double endInnerExtent;
	public double startOuterExtent;
	public double endOuterExtent;

	/**
	 * The band as a closed quadrilateral. Horizontally x is the scaled position and the extents
	 * count up from the bottom of the breadth below scaleStartPoint's y; vertically y is measured
	 * up from length and the extents count right from scaleStartPoint's x. With breadth 50, extents
	 * 0.2 to 0.6 and positions 40 to 120, a horizontal band spans x 40..120 and y 20..40.
	 */
	public PathGeometry getPathGeometry(Point scaleStartPoint, double breadth, double length, LinearScaleOrientation orientation)
	{
		Point startInner;
		Point startOuter;
		Point endOuter;
		Point endInner;
		if (orientation == LinearScaleOrientation.VERTICAL)
		{
			double left = scaleStartPoint.getX();
			startInner = new Point(left + breadth * startInnerExtent, length - startValue);
			startOuter = new Point(left + breadth * startOuterExtent, length - startValue);
			endOuter = new Point(left + breadth * endOuterExtent, length - endValue);
			endInner = new Point(left + breadth * endInnerExtent, length - endValue);
		}
		else
		{
			double top = scaleStartPoint.getY();
			startInner = new Point(startValue, top + breadth * (1.0 - startInnerExtent));
			startOuter = new Point(startValue, top + breadth * (1.0 - startOuterExtent));
			endOuter = new Point(endValue, top + breadth * (1.0 - endOuterExtent));
			endInner = new Point(endValue, top + breadth * (1.0 - endInnerExtent));
		}

		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();
		pf.setStartPoint(startInner);
		for (Point point : new Point[] { startOuter, endOuter, endInner })
		{
			LineSegment segment = new LineSegment();
			segment.setPoint(point);
			pf.getSegments().add(segment);
		}
		pf.setIsClosed(true);
		pg.getFigures().add(pf);
		return pg;
	}
}
