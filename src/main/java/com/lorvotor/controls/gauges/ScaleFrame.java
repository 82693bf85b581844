package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.uicore.media.Brush;

/**
 * What the scale frames of the linear graphs (LinearGraphScaleFrame) and of the radial gauge
 * (RadialGaugeScaleFrame) have in common in one animation frame: the labels' texts, sizes and
 * offsets, the extents of the labels, scale, ticks and minor ticks, the tick thicknesses and the
 * font and tick brushes. Where the ticks and labels lie, the range frames and the scale's own
 * shape belong to each kind of scale frame.
 */
public abstract class ScaleFrame
{
	private double[] _labelWidths = new double[0];
	private double[] _labelHeights = new double[0];
	private double[] _labelXOffsets = new double[0];
	private double[] _labelYOffsets = new double[0];
	private String[] _labels = new String[0];
	private double _labelExtent;
	private double _scaleStartExtent;
	private double _scaleEndExtent;
	private double _tickStartExtent;
	private double _tickEndExtent;
	private double _tickStrokeThickness;
	private double _minorTickStartExtent;
	private double _minorTickEndExtent;
	private double _minorTickStrokeThickness;
	private Brush _fontBrush;
	private Brush _tickBrush;
	private Brush _minorTickBrush;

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

	/**
	 * Sets the properties above to the blend at p of previous (p = 0) and next (p = 1). Arrays take
	 * next's length: items both frames have are blended, the rest and the label texts are next's.
	 * The interpolate of each kind of scale frame calls this and blends its own properties.
	 */
	protected void interpolateScale(double p, ScaleFrame previous, ScaleFrame next)
	{
		setLabelWidths(interpolate(getLabelWidths(), p, previous.getLabelWidths(), next.getLabelWidths()));
		setLabelHeights(interpolate(getLabelHeights(), p, previous.getLabelHeights(), next.getLabelHeights()));
		setLabelXOffsets(interpolate(getLabelXOffsets(), p, previous.getLabelXOffsets(), next.getLabelXOffsets()));
		setLabelYOffsets(interpolate(getLabelYOffsets(), p, previous.getLabelYOffsets(), next.getLabelYOffsets()));
		setLabels(next.getLabels().clone());
		setLabelExtent(previous.getLabelExtent() + (next.getLabelExtent() - previous.getLabelExtent()) * p);
		setScaleStartExtent(previous.getScaleStartExtent() + (next.getScaleStartExtent() - previous.getScaleStartExtent()) * p);
		setScaleEndExtent(previous.getScaleEndExtent() + (next.getScaleEndExtent() - previous.getScaleEndExtent()) * p);
		setTickStartExtent(previous.getTickStartExtent() + (next.getTickStartExtent() - previous.getTickStartExtent()) * p);
		setTickEndExtent(previous.getTickEndExtent() + (next.getTickEndExtent() - previous.getTickEndExtent()) * p);
		setTickStrokeThickness(previous.getTickStrokeThickness() + (next.getTickStrokeThickness() - previous.getTickStrokeThickness()) * p);
		setMinorTickStartExtent(previous.getMinorTickStartExtent() + (next.getMinorTickStartExtent() - previous.getMinorTickStartExtent()) * p);
		setMinorTickEndExtent(previous.getMinorTickEndExtent() + (next.getMinorTickEndExtent() - previous.getMinorTickEndExtent()) * p);
		setMinorTickStrokeThickness(previous.getMinorTickStrokeThickness() + (next.getMinorTickStrokeThickness() - previous.getMinorTickStrokeThickness()) * p);
		setFontBrush(BrushUtil.getInterpolation(previous.getFontBrush(), p, next.getFontBrush(), InterpolationMode.RGB));
		setTickBrush(BrushUtil.getInterpolation(previous.getTickBrush(), p, next.getTickBrush(), InterpolationMode.RGB));
		setMinorTickBrush(BrushUtil.getInterpolation(previous.getMinorTickBrush(), p, next.getMinorTickBrush(), InterpolationMode.RGB));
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
