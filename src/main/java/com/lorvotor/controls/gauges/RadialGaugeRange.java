package com.lorvotor.controls.gauges;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.graphics.Brush;

/** 
 Holds information about the places on the radial Gauge
 where a particular range of values is located.
*/
public class RadialGaugeRange
{
	/**
	 * All of this range's state lives in the implementation object. Every getter reads from it and
	 * every setter writes straight through, so this class keeps no copy of its own.
	 */
	private XamRadialGaugeRangeImplementation __XamRadialGaugeRangeImplementation;
	
	XamRadialGaugeRangeImplementation getImplementation()
	{
		return this.__XamRadialGaugeRangeImplementation;
	}
	
	/**
	 * Wraps an existing implementation instead of creating one, so this range and any other holder
	 * of that implementation share the same state.
	 */
	protected RadialGaugeRange(XamRadialGaugeRangeImplementation implementation)
	{
		this.__XamRadialGaugeRangeImplementation = implementation;
	}
	/** 
	 Creates a new instance of the <see cref="RadialGaugeRange"/> object.
	*/
	public RadialGaugeRange ()
	{
		this(new XamRadialGaugeRangeImplementation());
	}
	/** 
	 Gets a number that specifies the thickness of the 
	 range path element's stroke.
	*/
	public double getStrokeThickness()
	{
		return this.__XamRadialGaugeRangeImplementation.getStrokeThickness();
	}
	
	/** 
	 Sets a number that specifies the thickness of the 
	 range path element's stroke.
	*/
	public void setStrokeThickness(final int marginUnits, final double value)
	{
		// The value is read in marginUnits and converted to pixels before it is stored, so
		// getStrokeThickness returns the pixel value rather than the number passed in.
		double margin = APIHelpers.toMarginPixelUnits(marginUnits, value);
		this.__XamRadialGaugeRangeImplementation.setStrokeThickness(margin);
	}

	/** 
	 Gets the provided object associated with the range item.
	*/
	public Object getExternalObject()
	{
		return this.__XamRadialGaugeRangeImplementation.getExternalObject();
	}
	
	/** 
	 Sets the provided object associated with the range item.
	*/
	public void setExternalObject(Object value)
	{
		this.__XamRadialGaugeRangeImplementation.setExternalObject(value);
	}
	/** 
	 Gets a Brush object that determines the 
	 range item's appearance. 
	*/
	public com.lorvotor.graphics.Brush getBrush()
	{
		// The implementation keeps its own brush type, and each get returns a freshly converted
		// brush. Compare brushes by content, not by identity with the one given to setBrush.
		return APIConverters.convertBrush(this.__XamRadialGaugeRangeImplementation.getBrush());
	}
	
	/** 
	 Sets a Brush object that determines the 
	 range item's appearance. 
	*/
	public void setBrush(com.lorvotor.graphics.Brush value)
	{
		this.__XamRadialGaugeRangeImplementation.setBrush(APIConverters.convertBrush(value));
	}
	/** 
	 Gets a Brush object which determines 
	 the range item's outline stroke appearance. 
	*/
	public com.lorvotor.graphics.Brush getOutline()
	{
		return APIConverters.convertBrush(this.__XamRadialGaugeRangeImplementation.getOutline());
	}
	
	/** 
	 Sets a Brush object which determines 
	 the range item's outline stroke appearance. 
	*/
	public void setOutline(com.lorvotor.graphics.Brush value)
	{
		this.__XamRadialGaugeRangeImplementation.setOutline(APIConverters.convertBrush(value));
	}
	/** 
	 Gets the value from which the range item shall begin.
	*/
	public double getStartValue()
	{
		return this.__XamRadialGaugeRangeImplementation.getStartValue();
	}
	
	/** 
	 Sets the value from which the range item shall begin.
	*/
	public void setStartValue(double value)
	{
		this.__XamRadialGaugeRangeImplementation.setStartValue(value);
	}
	/** 
	 Gets the value at which the range item shall finish.
	*/
	public double getEndValue()
	{
		return this.__XamRadialGaugeRangeImplementation.getEndValue();
	}
	
	/** 
	 Sets the value at which the range item shall finish.
	*/
	public void setEndValue(double value)
	{
		this.__XamRadialGaugeRangeImplementation.setEndValue(value);
	}
	/** 
	 Gets the fraction for the inner radius of the plot area at which the range 
	 item shall begin.
	*/
	public double getInnerStartExtent()
	{
		// Extents are fractions of the gauge radius. The frame geometry multiplies them by the
		// radius in pixels.
		return this.__XamRadialGaugeRangeImplementation.getInnerStartExtent();
	}
	
	/** 
	 Sets the fraction for the inner radius of the plot area at which the range 
	 item shall begin.
	*/
	public void setInnerStartExtent(double value)
	{
		this.__XamRadialGaugeRangeImplementation.setInnerStartExtent(value);
	}
	/** 
	 Gets the fraction for the inner radius of the plot area at which the range 
	 item shall finish.
	*/
	public double getInnerEndExtent()
	{
		return this.__XamRadialGaugeRangeImplementation.getInnerEndExtent();
	}
	
	/** 
	 Sets the fraction for the inner radius of the plot area at which the range 
	 item shall finish.
	*/
	public void setInnerEndExtent(double value)
	{
		this.__XamRadialGaugeRangeImplementation.setInnerEndExtent(value);
	}
	/** 
	 Gets the fraction for the outer radius of the plot area that represents where the range item shall begin.
	*/
	public double getOuterStartExtent()
	{
		return this.__XamRadialGaugeRangeImplementation.getOuterStartExtent();
	}
	
	/** 
	 Sets the fraction for the outer radius of the plot area that represents where the range item shall begin.
	*/
	public void setOuterStartExtent(double value)
	{
		this.__XamRadialGaugeRangeImplementation.setOuterStartExtent(value);
	}
	/** 
	 Gets the fraction for the outer radius of the plot area that represents where the range item shall finish.
	*/
	public double getOuterEndExtent()
	{
		return this.__XamRadialGaugeRangeImplementation.getOuterEndExtent();
	}
	
	/** 
	 Sets the fraction for the outer radius of the plot area that represents where the range item shall finish.
	*/
	public void setOuterEndExtent(double value)
	{
		this.__XamRadialGaugeRangeImplementation.setOuterEndExtent(value);
	}
}
