package com.lorvotor.controls.gauges;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;

/**
 * A range of values on a linear gauge or bullet graph, drawn as a band on the scale. Its state
 * lives in the implementation it wraps.
 */
public class LinearGraphRange
{
	private XamLinearGraphRangeImplementation __XamLinearGraphRangeImplementation;

	XamLinearGraphRangeImplementation getImplementation()
	{
		return this.__XamLinearGraphRangeImplementation;
	}

	protected LinearGraphRange(XamLinearGraphRangeImplementation implementation)
	{
		this.__XamLinearGraphRangeImplementation = implementation;
	}

	public LinearGraphRange()
	{
		this(new XamLinearGraphRangeImplementation());
	}

	/**
	 * The name shown in the range's tooltip.
	 */
	public String getName()
	{
		return this.__XamLinearGraphRangeImplementation.getName();
	}

	public void setName(String value)
	{
		this.__XamLinearGraphRangeImplementation.setName(value);
	}

	public double getStrokeThickness()
	{
		return this.__XamLinearGraphRangeImplementation.getStrokeThickness();
	}

	/**
	 * The value is converted from marginUnits to pixels before it is stored.
	 */
	public void setStrokeThickness(int marginUnits, double value)
	{
		this.__XamLinearGraphRangeImplementation.setStrokeThickness(APIHelpers.toMarginPixelUnits(marginUnits, value));
	}

	public com.lorvotor.graphics.Brush getBrush()
	{
		return APIConverters.convertBrush(this.__XamLinearGraphRangeImplementation.getBrush());
	}

	public void setBrush(com.lorvotor.graphics.Brush value)
	{
		this.__XamLinearGraphRangeImplementation.setBrush(APIConverters.convertBrush(value));
	}

	public com.lorvotor.graphics.Brush getOutline()
	{
		return APIConverters.convertBrush(this.__XamLinearGraphRangeImplementation.getOutline());
	}

	public void setOutline(com.lorvotor.graphics.Brush value)
	{
		this.__XamLinearGraphRangeImplementation.setOutline(APIConverters.convertBrush(value));
	}

	public double getStartValue()
	{
		return this.__XamLinearGraphRangeImplementation.getStartValue();
	}

	public void setStartValue(double value)
	{
		this.__XamLinearGraphRangeImplementation.setStartValue(value);
	}

	public double getEndValue()
	{
		return this.__XamLinearGraphRangeImplementation.getEndValue();
	}

	public void setEndValue(double value)
	{
		this.__XamLinearGraphRangeImplementation.setEndValue(value);
	}

	public double getInnerStartExtent()
	{
		return this.__XamLinearGraphRangeImplementation.getInnerStartExtent();
	}

	public void setInnerStartExtent(double value)
	{
		this.__XamLinearGraphRangeImplementation.setInnerStartExtent(value);
	}

	public double getInnerEndExtent()
	{
		return this.__XamLinearGraphRangeImplementation.getInnerEndExtent();
	}

	public void setInnerEndExtent(double value)
	{
		this.__XamLinearGraphRangeImplementation.setInnerEndExtent(value);
	}

	public double getOuterStartExtent()
	{
		return this.__XamLinearGraphRangeImplementation.getOuterStartExtent();
	}

	public void setOuterStartExtent(double value)
	{
		this.__XamLinearGraphRangeImplementation.setOuterStartExtent(value);
	}

	public double getOuterEndExtent()
	{
		return this.__XamLinearGraphRangeImplementation.getOuterEndExtent();
	}

	public void setOuterEndExtent(double value)
	{
		this.__XamLinearGraphRangeImplementation.setOuterEndExtent(value);
	}
}
