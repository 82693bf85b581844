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
 * What it shares with the linear graphs' scale frame is kept in ScaleFrame.
 */
public class RadialGaugeScaleFrame extends ScaleFrame
{
	private double[] _labelAngles = new double[0];
	private double[] _tickAngles = new double[0];
	private double[] _minorTickAngles = new double[0];
	private double _scaleStartAngle;
	private double _scaleEndAngle;
	private double _scaleOversweep;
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
		interpolateScale(p, previous, next);
		setLabelAngles(interpolate(getLabelAngles(), p, previous.getLabelAngles(), next.getLabelAngles()));
		setTickAngles(interpolate(getTickAngles(), p, previous.getTickAngles(), next.getTickAngles()));
		setMinorTickAngles(interpolate(getMinorTickAngles(), p, previous.getMinorTickAngles(), next.getMinorTickAngles()));
		setScaleStartAngle(previous.getScaleStartAngle() + (next.getScaleStartAngle() - previous.getScaleStartAngle()) * p);
		setScaleEndAngle(previous.getScaleEndAngle() + (next.getScaleEndAngle() - previous.getScaleEndAngle()) * p);
		setScaleOversweep(previous.getScaleOversweep() + (next.getScaleOversweep() - previous.getScaleOversweep()) * p);
		setScaleBrush(BrushUtil.getInterpolation(previous.getScaleBrush(), p, next.getScaleBrush(), InterpolationMode.RGB));

		getRanges().clear();
		for (int i = 0; i < next.getRanges().getCount(); i++)
		{
			getRanges().add(i < previous.getRanges().getCount() ? RadialGaugeRangeFrame.interpolate(p, 1 - p, previous.getRanges().inner[i], next.getRanges().inner[i]) : next.getRanges().inner[i]);
		}
	}
}
