package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;

/**
 * The state of a radial gauge's scale in one animation frame: the angles (radians) of its labels,
 * ticks and minor ticks, the labels' texts, sizes and offsets, the extents (fractions of the
 * radius), the arc's angles and oversweep, the brushes and the range frames.
 */
public class RadialGaugeScaleFrame
{
	private double[] _labelAngles = new double[0];
	private double[] _labelWidths = new double[0];
	private double[] _labelHeights = new double[0];
	private double[] _labelXOffsets = new double[0];
	private double[] _labelYOffsets = new double[0];
	private double[] _tickAngles = new double[0];
	private double[] _minorTickAngles = new double[0];
	private String[] _labels = new String[0];
	private double _labelExtent;
	private double _scaleStartExtent;
	private double _scaleEndExtent;
	private double _tickStartExtent;
	private double _tickEndExtent;
	private double _minorTickStartExtent;
	private double _minorTickEndExtent;
	private double _scaleStartAngle;
	private double _scaleEndAngle;
	private double _scaleOversweep;
	private double _tickStrokeThickness;
	private double _minorTickStrokeThickness;
	private Brush _fontBrush;
	private Brush _tickBrush;
	private Brush _minorTickBrush;
	private Brush _scaleBrush;
	private List__1<RadialGaugeRangeFrame> _ranges = new List__1<RadialGaugeRangeFrame>(new TypeInfo(RadialGaugeRangeFrame.class));

	public double[] setLabelAngles(double[] value)
	{
		_labelAngles = value;
		return value;
	}

	public double[] getLabelAngles()
	{
		return _labelAngles;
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

	public double[] setTickAngles(double[] value)
	{
		_tickAngles = value;
		return value;
	}

	public double[] getTickAngles()
	{
		return _tickAngles;
	}

	public double[] setMinorTickAngles(double[] value)
	{
		_minorTickAngles = value;
		return value;
	}

	public double[] getMinorTickAngles()
	{
		return _minorTickAngles;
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

	public double setLabelExtent(double value)
	{
		_labelExtent = value;
		return value;
	}

	public double getLabelExtent()
	{
		return _labelExtent;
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

	public double setScaleStartAngle(double value)
	{
		_scaleStartAngle = value;
		return value;
	}

	public double getScaleStartAngle()
	{
		return _scaleStartAngle;
	}

	public double setScaleEndAngle(double value)
	{
		_scaleEndAngle = value;
		return value;
	}

	public double getScaleEndAngle()
	{
		return _scaleEndAngle;
	}

	public double setScaleOversweep(double value)
	{
		_scaleOversweep = value;
		return value;
	}

	public double getScaleOversweep()
	{
		return _scaleOversweep;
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

	public Brush setScaleBrush(Brush value)
	{
		_scaleBrush = value;
		return value;
	}

	public Brush getScaleBrush()
	{
		return _scaleBrush;
	}

	public List__1<RadialGaugeRangeFrame> getRanges()
	{
		return _ranges;
	}

	/**
	 * Sets this frame to the blend at p of previous (p = 0) and next (p = 1). Lists take next's
	 * length: items both frames have are blended, the rest and the label texts are next's.
	 */
	public void interpolate(double p, RadialGaugeScaleFrame previous, RadialGaugeScaleFrame next)
	{
		setLabelAngles(interpolate(getLabelAngles(), p, previous.getLabelAngles(), next.getLabelAngles()));
		setLabelWidths(interpolate(getLabelWidths(), p, previous.getLabelWidths(), next.getLabelWidths()));
		setLabelHeights(interpolate(getLabelHeights(), p, previous.getLabelHeights(), next.getLabelHeights()));
		setLabelXOffsets(interpolate(getLabelXOffsets(), p, previous.getLabelXOffsets(), next.getLabelXOffsets()));
		setLabelYOffsets(interpolate(getLabelYOffsets(), p, previous.getLabelYOffsets(), next.getLabelYOffsets()));
		setTickAngles(interpolate(getTickAngles(), p, previous.getTickAngles(), next.getTickAngles()));
		setMinorTickAngles(interpolate(getMinorTickAngles(), p, previous.getMinorTickAngles(), next.getMinorTickAngles()));
		setLabels(next.getLabels().clone());
		setLabelExtent(previous.getLabelExtent() + (next.getLabelExtent() - previous.getLabelExtent()) * p);
		setScaleStartExtent(previous.getScaleStartExtent() + (next.getScaleStartExtent() - previous.getScaleStartExtent()) * p);
		setScaleEndExtent(previous.getScaleEndExtent() + (next.getScaleEndExtent() - previous.getScaleEndExtent()) * p);
		setTickStartExtent(previous.getTickStartExtent() + (next.getTickStartExtent() - previous.getTickStartExtent()) * p);
		setTickEndExtent(previous.getTickEndExtent() + (next.getTickEndExtent() - previous.getTickEndExtent()) * p);
		setMinorTickStartExtent(previous.getMinorTickStartExtent() + (next.getMinorTickStartExtent() - previous.getMinorTickStartExtent()) * p);
		setMinorTickEndExtent(previous.getMinorTickEndExtent() + (next.getMinorTickEndExtent() - previous.getMinorTickEndExtent()) * p);
		setScaleStartAngle(previous.getScaleStartAngle() + (next.getScaleStartAngle() - previous.getScaleStartAngle()) * p);
		setScaleEndAngle(previous.getScaleEndAngle() + (next.getScaleEndAngle() - previous.getScaleEndAngle()) * p);
		setScaleOversweep(previous.getScaleOversweep() + (next.getScaleOversweep() - previous.getScaleOversweep()) * p);
		setTickStrokeThickness(previous.getTickStrokeThickness() + (next.getTickStrokeThickness() - previous.getTickStrokeThickness()) * p);
		setMinorTickStrokeThickness(previous.getMinorTickStrokeThickness() + (next.getMinorTickStrokeThickness() - previous.getMinorTickStrokeThickness()) * p);
		setFontBrush(BrushUtil.getInterpolation(previous.getFontBrush(), p, next.getFontBrush(), InterpolationMode.RGB));
		setTickBrush(BrushUtil.getInterpolation(previous.getTickBrush(), p, next.getTickBrush(), InterpolationMode.RGB));
		setMinorTickBrush(BrushUtil.getInterpolation(previous.getMinorTickBrush(), p, next.getMinorTickBrush(), InterpolationMode.RGB));
		setScaleBrush(BrushUtil.getInterpolation(previous.getScaleBrush(), p, next.getScaleBrush(), InterpolationMode.RGB));

		getRanges().clear();
		for (int i = 0; i < next.getRanges().getCount(); i++)
		{
			getRanges().add(i < previous.getRanges().getCount() ? RadialGaugeRangeFrame.interpolate(p, 1 - p, previous.getRanges().inner[i], next.getRanges().inner[i]) : next.getRanges().inner[i]);
		}
	}

	/**
	 * Blends into target when it has next's length, otherwise into a new array.
	 */
	static double[] interpolate(double[] target, double p, double[] previous, double[] next)
	{
		double[] ret = target != null && target.length == next.length && target != next && target != previous ? target : new double[next.length];
		for (int i = 0; i < next.length; i++)
		{
			ret[i] = i < previous.length ? previous[i] + (next[i] - previous[i]) * p : next[i];
		}

		return ret;
	}
}
