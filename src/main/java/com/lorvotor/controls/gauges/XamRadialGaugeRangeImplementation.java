/*
 * Keeps one range's settings in plain fields. Each property setter compares the new value with the
 * stored one and, only when they differ, stores it and calls onPropertyChanged with the property's
 * name. That method passes a PropertyChangedEventArgs to the single registered handler, if there
 * is one. ExternalObject and the handler itself change without raising any event.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.DeviceUtils;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.media.Brush;

/**
 * One range of a radial gauge: values from start to end drawn as a band between the inner and outer extents (fractions of the radius; NaN takes the scale's). Every change is reported through PropertyChanged so the gauge redraws.
 * The linear gauge's and bullet graph's range (XamLinearGraphRangeImplementation) extends it with a Name.
 */
public class XamRadialGaugeRangeImplementation implements INotifyPropertyChanged
{
	/**
	 * The fill and outline brushes start null; a new range has no brush of its own until one is
	 * set.
	 */
	private Brush _brush = null;
	private Brush _outline = null;
	/**
	 * Start and end both start at 0, so a new range covers no values until one of them is set.
	 */
	private double _startValue = 0;
	private double _endValue = 0;
	/**
	 * The four extents start as NaN, which means the scale's own extents are used until a number
	 * is set.
	 */
	private double _innerStartExtent = Double.NaN;
	private double _innerEndExtent = Double.NaN;
	private double _outerStartExtent = Double.NaN;
	private double _outerEndExtent = Double.NaN;
	/**
	 * The default thickness is one unit, passed through DeviceUtils.toPixelUnits once when the
	 * range is created.
	 */
	private double _strokeThickness = DeviceUtils.toPixelUnits(1.0);
	private Object _externalObject;
	private PropertyChangedEventHandler _propertyChanged;

	public Brush setBrush(Brush value)
	{
		// Brushes are compared by reference, so a different brush object of the same colour still
		// counts as a change and raises the event.
		if (_brush != value)
		{
			_brush = value;
			onPropertyChanged("Brush");
		}
		// The setter returns its argument whether or not it changed anything, so it can be used
		// inside an assignment.
		return value;
	}

	public Brush getBrush()
	{
		return _brush;
	}

	public Brush setOutline(Brush value)
	{
		if (_outline != value)
		{
			_outline = value;
			onPropertyChanged("Outline");
		}
		return value;
	}

	public Brush getOutline()
	{
		return _outline;
	}

	public double setStartValue(double value)
	{
		if (_startValue != value)
		{
			_startValue = value;
			onPropertyChanged("StartValue");
		}
		return value;
	}

	public double getStartValue()
	{
		return _startValue;
	}

	public double setEndValue(double value)
	{
		if (_endValue != value)
		{
			_endValue = value;
			onPropertyChanged("EndValue");
		}
		return value;
	}

	public double getEndValue()
	{
		return _endValue;
	}

	public double setInnerStartExtent(double value)
	{
		// NaN never equals itself, so setting NaN while the value is already NaN still passes this
		// test, stores NaN again and raises InnerStartExtent.
		if (_innerStartExtent != value)
		{
			_innerStartExtent = value;
			onPropertyChanged("InnerStartExtent");
		}
		return value;
	}

	public double getInnerStartExtent()
	{
		return _innerStartExtent;
	}

	public double setInnerEndExtent(double value)
	{
		if (_innerEndExtent != value)
		{
			_innerEndExtent = value;
			onPropertyChanged("InnerEndExtent");
		}
		return value;
	}

	public double getInnerEndExtent()
	{
		return _innerEndExtent;
	}

	public double setOuterStartExtent(double value)
	{
		if (_outerStartExtent != value)
		{
			_outerStartExtent = value;
			onPropertyChanged("OuterStartExtent");
		}
		return value;
	}

	public double getOuterStartExtent()
	{
		return _outerStartExtent;
	}

	public double setOuterEndExtent(double value)
	{
		if (_outerEndExtent != value)
		{
			_outerEndExtent = value;
			onPropertyChanged("OuterEndExtent");
		}
		return value;
	}

	public double getOuterEndExtent()
	{
		return _outerEndExtent;
	}

	public double setStrokeThickness(double value)
	{
		if (_strokeThickness != value)
		{
			_strokeThickness = value;
			onPropertyChanged("StrokeThickness");
		}
		return value;
	}

	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	/**
	 * The public range object that wraps this one.
	 */
	public Object setExternalObject(Object value)
	{
		// Only stores the reference; it raises no event, because the wrapper object does not
		// affect how the range is drawn.
		_externalObject = value;
		return value;
	}

	public Object getExternalObject()
	{
		return _externalObject;
	}

	public PropertyChangedEventHandler setPropertyChanged(PropertyChangedEventHandler value)
	{
		// Only one handler is held, so setting a new one replaces the previous one, and setting
		// null turns off all notifications.
		_propertyChanged = value;
		return value;
	}

	public PropertyChangedEventHandler getPropertyChanged()
	{
		return _propertyChanged;
	}

	protected void onPropertyChanged(String propertyName)
	{
		// With no handler set, a change is stored silently and no event arguments are created.
		if (getPropertyChanged() != null)
		{
			getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}
	}
}
