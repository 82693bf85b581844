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
	private XamRadialGaugeRangeImplementation _implementation;
	
	XamRadialGaugeRangeImplementation getImplementation()
	{
		return this._implementation;
	}
	
	/**
	 * Wraps an existing implementation instead of creating one, so this range and any other holder
	 * of that implementation share the same state.
	 */
	protected RadialGaugeRange(XamRadialGaugeRangeImplementation implementation)
	{
		this._implementation = implementation;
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
		return this._implementation.getStrokeThickness();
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
		this._implementation.setStrokeThickness(margin);
	}

	/** 
	 Gets the provided object associated with the range item.
	*/
	public Object getExternalObject()
	{
		return this._implementation.getExternalObject();
	}
	
	/** 
	 Sets the provided object associated with the range item.
	*/
	public void setExternalObject(Object value)
	{
		this._implementation.setExternalObject(value);
	}
	/** 
	 Gets a Brush object that determines the 
	 range item's appearance. 
	*/
	public com.lorvotor.graphics.Brush getBrush()
	{
		// The implementation keeps its own brush type, and each get returns a freshly converted
		// brush. Compare brushes by content, not by identity with the one given to setBrush.
		return APIConverters.convertBrush(this._implementation.getBrush());
	}
	
	/** 
	 Sets a Brush object that determines the 
	 range item's appearance. 
	*/
	public void setBrush(com.lorvotor.graphics.Brush value)
	{
		this._implementation.setBrush(APIConverters.convertBrush(value));
	}
	/** 
	 Gets a Brush object which determines 
	 the range item's outline stroke appearance. 
	*/
	public com.lorvotor.graphics.Brush getOutline()
	{
		return APIConverters.convertBrush(this._implementation.getOutline());
	}
	
	/** 
	 Sets a Brush object which determines 
	 the range item's outline stroke appearance. 
	*/
	public void setOutline(com.lorvotor.graphics.Brush value)
	{
		this._implementation.setOutline(APIConverters.convertBrush(value));
	}
	/** 
	 Gets the value from which the range item shall begin.
	*/
	public double getStartValue()
	{
		return this._implementation.getStartValue();
	}
	
	/** 
	 Sets the value from which the range item shall begin.
	*/
	public void setStartValue(double value)
	{
		this._implementation.setStartValue(value);
	}
	/** 
	 Gets the value at which the range item shall finish.
	*/
	public double getEndValue()
	{
		return this._implementation.getEndValue();
	}
	
	/** 
	 Sets the value at which the range item shall finish.
	*/
	public void setEndValue(double value)
	{
		this._implementation.setEndValue(value);
	}
	/** 
	 Gets the fraction for the inner radius of the plot area at which the range 
	 item shall begin.
	*/
	public double getInnerStartExtent()
	{
		// Extents are fractions of the gauge radius. The frame geometry multiplies them by the
		// radius in pixels.
		return this._implementation.getInnerStartExtent();
	}
	
	/** 
	 Sets the fraction for the inner radius of the plot area at which the range 
	 item shall begin.
	*/
	public void setInnerStartExtent(double value)
	{
		this._implementation.setInnerStartExtent(value);
	}
	/** 
	 Gets the fraction for the inner radius of the plot area at which the range 
	 item shall finish.
	*/
	public double getInnerEndExtent()
	{
		return this._implementation.getInnerEndExtent();
	}
	
	/** 
	 Sets the fraction for the inner radius of the plot area at which the range 
	 item shall finish.
	*/
	public void setInnerEndExtent(double value)
	{
		this._implementation.setInnerEndExtent(value);
	}
	/** 
	 Gets the fraction for the outer radius of the plot area that represents where the range item shall begin.
	*/
	public double getOuterStartExtent()
	{
		return this._implementation.getOuterStartExtent();
	}
	
	/** 
	 Sets the fraction for the outer radius of the plot area that represents where the range item shall begin.
	*/
	public void setOuterStartExtent(double value)
	{
		this._implementation.setOuterStartExtent(value);
	}
	/** 
	 Gets the fraction for the outer radius of the plot area that represents where the range item shall finish.
	*/
	public double getOuterEndExtent()
	{
		return this._implementation.getOuterEndExtent();
	}
	
	/** 
	 Sets the fraction for the outer radius of the plot area that represents where the range item shall finish.
	*/
	public void setOuterEndExtent(double value)
	{
		this._implementation.setOuterEndExtent(value);
	}
}
