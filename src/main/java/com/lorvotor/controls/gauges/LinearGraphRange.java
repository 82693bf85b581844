/*
 * Exposes a range band of a linear gauge or bullet graph as a public object whose state lives
 * entirely in a wrapped XamLinearGraphRangeImplementation. Every getter and setter forwards to
 * that object. Brush values are converted between the public and internal brush types on the way
 * in and out. Stroke thickness is converted from margin units to pixels before it is stored.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;

/**
 * A range of values on a linear gauge or bullet graph, drawn as a band on the scale. Its state
 * lives in the implementation it wraps.
 */
public class LinearGraphRange
{
	/**
	 * The only state this class holds, so each accessor reads or writes through it and two
	 * wrappers around one implementation would see each other's changes.
	 */
	private XamLinearGraphRangeImplementation _implementation;

	/**
	 * Package-private, so only classes in this package can reach the wrapped object.
	 */
	XamLinearGraphRangeImplementation getImplementation()
	{
		return this._implementation;
	}

	/**
	 * Lets a subclass wrap an implementation it has built itself; the public constructor passes a
	 * new default one.
	 */
	protected LinearGraphRange(XamLinearGraphRangeImplementation implementation)
	{
		this._implementation = implementation;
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
		return this._implementation.getName();
	}

	public void setName(String value)
	{
		this._implementation.setName(value);
	}

	/**
	 * Returns the stored pixel value, not the margin units given to setStrokeThickness, so a value
	 * set with a unit conversion does not read back unchanged.
	 */
	public double getStrokeThickness()
	{
		return this._implementation.getStrokeThickness();
	}

	/**
	 * The value is converted from marginUnits to pixels before it is stored.
	 */
	public void setStrokeThickness(int marginUnits, double value)
	{
		this._implementation.setStrokeThickness(APIHelpers.toMarginPixelUnits(marginUnits, value));
	}

	/**
	 * Both directions go through APIConverters.convertBrush, which maps between the public Brush
	 * type and the implementation's brush type.
	 */
	public com.lorvotor.graphics.Brush getBrush()
	{
		return APIConverters.convertBrush(this._implementation.getBrush());
	}

	public void setBrush(com.lorvotor.graphics.Brush value)
	{
		this._implementation.setBrush(APIConverters.convertBrush(value));
	}

	public com.lorvotor.graphics.Brush getOutline()
	{
		return APIConverters.convertBrush(this._implementation.getOutline());
	}

	public void setOutline(com.lorvotor.graphics.Brush value)
	{
		this._implementation.setOutline(APIConverters.convertBrush(value));
	}

	/**
	 * Start and end values are forwarded as given, with no ordering check between them here.
	 */
	public double getStartValue()
	{
		return this._implementation.getStartValue();
	}

	public void setStartValue(double value)
	{
		this._implementation.setStartValue(value);
	}

	public double getEndValue()
	{
		return this._implementation.getEndValue();
	}

	public void setEndValue(double value)
	{
		this._implementation.setEndValue(value);
	}

	public double getInnerStartExtent()
	{
		return this._implementation.getInnerStartExtent();
	}

	public void setInnerStartExtent(double value)
	{
		this._implementation.setInnerStartExtent(value);
	}

	public double getInnerEndExtent()
	{
		return this._implementation.getInnerEndExtent();
	}

	public void setInnerEndExtent(double value)
	{
		this._implementation.setInnerEndExtent(value);
	}

	public double getOuterStartExtent()
	{
		return this._implementation.getOuterStartExtent();
	}

	public void setOuterStartExtent(double value)
	{
		this._implementation.setOuterStartExtent(value);
	}

	public double getOuterEndExtent()
	{
		return this._implementation.getOuterEndExtent();
	}

	public void setOuterEndExtent(double value)
	{
		this._implementation.setOuterEndExtent(value);
	}
}
