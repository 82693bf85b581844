package com.lorvotor.controls.gauges;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * The state of a linear scale in one animation frame: the scaled (pixel) positions of its ticks,
 * minor ticks and labels, the labels' texts, sizes and offsets, the extents (fractions of the
 * breadth, or of the length for the scale's start and end), the brushes and the range frames.
 * What it shares with the radial gauge's scale frame is kept in ScaleFrame.
 */
public class LinearGraphScaleFrame extends ScaleFrame
{
	private double[] _ticks = new double[0];
	private double[] _minorTicks = new double[0];
	private double[] _labelValues = new double[0];
	private double _scaleInnerExtent;
	private double _scaleOuterExtent;
	private List__1<LinearGraphRectFrame> _ranges = new List__1<LinearGraphRectFrame>(new TypeInfo(LinearGraphRectFrame.class));

	public double[] setTicks(double[] value)
	{
		_ticks = value;
		return value;
	}

	public double[] getTicks()
	{
		return _ticks;
	}

	public double[] setMinorTicks(double[] value)
	{
		_minorTicks = value;
		return value;
	}

	public double[] getMinorTicks()
	{
		return _minorTicks;
	}

	public double[] setLabelValues(double[] value)
	{
		_labelValues = value;
		return value;
	}

	public double[] getLabelValues()
	{
		return _labelValues;
	}

	public double setScaleInnerExtent(double value)
	{
		_scaleInnerExtent = value;
		return value;
	}

	public double getScaleInnerExtent()
	{
		return _scaleInnerExtent;
	}

	public double setScaleOuterExtent(double value)
	{
		_scaleOuterExtent = value;
		return value;
	}

	public double getScaleOuterExtent()
	{
		return _scaleOuterExtent;
	}

	public List__1<LinearGraphRectFrame> getRanges()
	{
		return _ranges;
	}

	/**
	 * The scale bar: length pixels along the scale from scaleStartPoint, between the inner and
	 * outer extents across the breadth (counted up from the bottom when horizontal, right from the
	 * start point when vertical).
	 */
	public PathGeometry getPathGeometry(Point scaleStartPoint, double breadth, double length, LinearScaleOrientation orientation)
	{
		double x = scaleStartPoint.getX();
		double y = scaleStartPoint.getY();
		Point[] corners;
		if (orientation == LinearScaleOrientation.VERTICAL)
		{
			corners = new Point[] { new Point(x + breadth * getScaleInnerExtent(), y), new Point(x + breadth * getScaleOuterExtent(), y),
				new Point(x + breadth * getScaleOuterExtent(), y + length), new Point(x + breadth * getScaleInnerExtent(), y + length) };
		}
		else
		{
			corners = new Point[] { new Point(x, y + breadth * (1.0 - getScaleOuterExtent())), new Point(x + length, y + breadth * (1.0 - getScaleOuterExtent())),
				new Point(x + length, y + breadth * (1.0 - getScaleInnerExtent())), new Point(x, y + breadth * (1.0 - getScaleInnerExtent())) };
		}

		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();
		pf.setStartPoint(corners[0]);
		for (int i = 1; i < corners.length; i++)
		{
			LineSegment segment = new LineSegment();
			segment.setPoint(corners[i]);
			pf.getSegments().add(segment);
		}
		pf.setIsClosed(true);
		pg.getFigures().add(pf);
		return pg;
	}

	/**
	 * Sets this frame to the blend at p of previous (p = 0) and next (p = 1). Lists take next's
	 * length: items both frames have are blended, the rest and the label texts are next's.
	 */
	public void interpolate(double p, LinearGraphScaleFrame previous, LinearGraphScaleFrame next)
	{
		interpolateScale(p, previous, next);
		setTicks(interpolate(getTicks(), p, previous.getTicks(), next.getTicks()));
		setMinorTicks(interpolate(getMinorTicks(), p, previous.getMinorTicks(), next.getMinorTicks()));
		setLabelValues(interpolate(getLabelValues(), p, previous.getLabelValues(), next.getLabelValues()));
		setScaleInnerExtent(previous.getScaleInnerExtent() + (next.getScaleInnerExtent() - previous.getScaleInnerExtent()) * p);
		setScaleOuterExtent(previous.getScaleOuterExtent() + (next.getScaleOuterExtent() - previous.getScaleOuterExtent()) * p);

		getRanges().clear();
		for (int i = 0; i < next.getRanges().getCount(); i++)
		{
			getRanges().add(i < previous.getRanges().getCount() ? LinearGraphRectFrame.interpolate(p, 1 - p, previous.getRanges().inner[i], next.getRanges().inner[i]) : next.getRanges().inner[i]);
		}
	}
}
