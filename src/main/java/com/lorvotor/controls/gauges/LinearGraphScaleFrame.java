package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * The state of a linear scale in one animation frame: the scaled (pixel) positions of its ticks,
 * minor ticks and labels, the labels' texts, sizes and offsets, the extents (fractions of the
 * breadth, or of the length for the scale's start and end), the brushes and the range frames.
 */
public class LinearGraphScaleFrame
{
	private double[] _ticks = new double[0];
	private double[] _minorTicks = new double[0];
	private double[] _labelValues = new double[0];
	private double[] _labelWidths = new double[0];
	private double[] _labelHeights = new double[0];
	private double[] _labelXOffsets = new double[0];
	private double[] _labelYOffsets = new double[0];
	private String[] _labels = new String[0];
	private double _scaleStartExtent;
	private double _scaleEndExtent;
	private double _scaleInnerExtent;
	private double _scaleOuterExtent;
	private double _labelExtent;
	private double _tickStartExtent;
	private double _tickEndExtent;
	private double _tickStrokeThickness;
	private double _minorTickStartExtent;
	private double _minorTickEndExtent;
	private double _minorTickStrokeThickness;
	private Brush _fontBrush;
	private Brush _tickBrush;
	private Brush _minorTickBrush;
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

	public double[] setLabelWidths(double[] value)
	{
		_labelWidths = value;
		return value;
	}

	public double[] getLabelWidths()
	{
		return _labelWidths;
	}

	public double[] setLabelHeights(double[] value)
	{
		_labelHeights = value;
		return value;
	}

	public double[] getLabelHeights()
	{
		return _labelHeights;
	}

	public double[] setLabelXOffsets(double[] value)
	{
		_labelXOffsets = value;
		return value;
	}

	public double[] getLabelXOffsets()
	{
		return _labelXOffsets;
	}

	public double[] setLabelYOffsets(double[] value)
	{
		_labelYOffsets = value;
		return value;
	}

	public double[] getLabelYOffsets()
	{
		return _labelYOffsets;
	}

	public String[] setLabels(String[] value)
	{
		_labels = value;
		return value;
	}

	public String[] getLabels()
	{
		return _labels;
	}

	public double setScaleStartExtent(double value)
	{
		_scaleStartExtent = value;
		return value;
	}

	public double getScaleStartExtent()
	{
		return _scaleStartExtent;
	}

	public double setScaleEndExtent(double value)
	{
		_scaleEndExtent = value;
		return value;
	}

	public double getScaleEndExtent()
	{
		return _scaleEndExtent;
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

	public double setLabelExtent(double value)
	{
		_labelExtent = value;
		return value;
	}

	public double getLabelExtent()
	{
		return _labelExtent;
	}

	public double setTickStartExtent(double value)
	{
		_tickStartExtent = value;
		return value;
	}

	public double getTickStartExtent()
	{
		return _tickStartExtent;
	}

	public double setTickEndExtent(double value)
	{
		_tickEndExtent = value;
		return value;
	}

	public double getTickEndExtent()
	{
		return _tickEndExtent;
	}

	public double setTickStrokeThickness(double value)
	{
		_tickStrokeThickness = value;
		return value;
	}

	public double getTickStrokeThickness()
	{
		return _tickStrokeThickness;
	}

	public double setMinorTickStartExtent(double value)
	{
		_minorTickStartExtent = value;
		return value;
	}

	public double getMinorTickStartExtent()
	{
		return _minorTickStartExtent;
	}

	public double setMinorTickEndExtent(double value)
	{
		_minorTickEndExtent = value;
		return value;
	}

	public double getMinorTickEndExtent()
	{
		return _minorTickEndExtent;
	}

	public double setMinorTickStrokeThickness(double value)
	{
		_minorTickStrokeThickness = value;
		return value;
	}

	public double getMinorTickStrokeThickness()
	{
		return _minorTickStrokeThickness;
	}

	public Brush setFontBrush(Brush value)
	{
		_fontBrush = value;
		return value;
	}

	public Brush getFontBrush()
	{
		return _fontBrush;
	}

	public Brush setTickBrush(Brush value)
	{
		_tickBrush = value;
		return value;
	}

	public Brush getTickBrush()
	{
		return _tickBrush;
	}

	public Brush setMinorTickBrush(Brush value)
	{
		_minorTickBrush = value;
		return value;
	}

	public Brush getMinorTickBrush()
	{
		return _minorTickBrush;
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
		setTicks(RadialGaugeScaleFrame.interpolate(getTicks(), p, previous.getTicks(), next.getTicks()));
		setMinorTicks(RadialGaugeScaleFrame.interpolate(getMinorTicks(), p, previous.getMinorTicks(), next.getMinorTicks()));
		setLabelValues(RadialGaugeScaleFrame.interpolate(getLabelValues(), p, previous.getLabelValues(), next.getLabelValues()));
		setLabelWidths(RadialGaugeScaleFrame.interpolate(getLabelWidths(), p, previous.getLabelWidths(), next.getLabelWidths()));
		setLabelHeights(RadialGaugeScaleFrame.interpolate(getLabelHeights(), p, previous.getLabelHeights(), next.getLabelHeights()));
		setLabelXOffsets(RadialGaugeScaleFrame.interpolate(getLabelXOffsets(), p, previous.getLabelXOffsets(), next.getLabelXOffsets()));
		setLabelYOffsets(RadialGaugeScaleFrame.interpolate(getLabelYOffsets(), p, previous.getLabelYOffsets(), next.getLabelYOffsets()));
		setLabels(next.getLabels().clone());
		setScaleStartExtent(previous.getScaleStartExtent() + (next.getScaleStartExtent() - previous.getScaleStartExtent()) * p);
		setScaleEndExtent(previous.getScaleEndExtent() + (next.getScaleEndExtent() - previous.getScaleEndExtent()) * p);
		setScaleInnerExtent(previous.getScaleInnerExtent() + (next.getScaleInnerExtent() - previous.getScaleInnerExtent()) * p);
		setScaleOuterExtent(previous.getScaleOuterExtent() + (next.getScaleOuterExtent() - previous.getScaleOuterExtent()) * p);
		setLabelExtent(previous.getLabelExtent() + (next.getLabelExtent() - previous.getLabelExtent()) * p);
		setTickStartExtent(previous.getTickStartExtent() + (next.getTickStartExtent() - previous.getTickStartExtent()) * p);
		setTickEndExtent(previous.getTickEndExtent() + (next.getTickEndExtent() - previous.getTickEndExtent()) * p);
		setTickStrokeThickness(previous.getTickStrokeThickness() + (next.getTickStrokeThickness() - previous.getTickStrokeThickness()) * p);
		setMinorTickStartExtent(previous.getMinorTickStartExtent() + (next.getMinorTickStartExtent() - previous.getMinorTickStartExtent()) * p);
		setMinorTickEndExtent(previous.getMinorTickEndExtent() + (next.getMinorTickEndExtent() - previous.getMinorTickEndExtent()) * p);
		setMinorTickStrokeThickness(previous.getMinorTickStrokeThickness() + (next.getMinorTickStrokeThickness() - previous.getMinorTickStrokeThickness()) * p);
		setFontBrush(BrushUtil.getInterpolation(previous.getFontBrush(), p, next.getFontBrush(), InterpolationMode.RGB));
		setTickBrush(BrushUtil.getInterpolation(previous.getTickBrush(), p, next.getTickBrush(), InterpolationMode.RGB));
		setMinorTickBrush(BrushUtil.getInterpolation(previous.getMinorTickBrush(), p, next.getMinorTickBrush(), InterpolationMode.RGB));

		getRanges().clear();
		for (int i = 0; i < next.getRanges().getCount(); i++)
		{
			getRanges().add(i < previous.getRanges().getCount() ? LinearGraphRectFrame.interpolate(p, 1 - p, previous.getRanges().inner[i], next.getRanges().inner[i]) : next.getRanges().inner[i]);
		}
	}
}
