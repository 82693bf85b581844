package com.lorvotor.controls.gauges;

import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

/**
 * Parameters for a linear gauge needle.
 */
public class LinearGraphNeedleParameters implements INotifyPropertyChanged
{
	/**
	 * All numeric parameters start as NaN. Because NaN != NaN is true, setting NaN on a field that
	 * already holds NaN still passes the change check and raises PropertyChanged each time.
	 */
	private double _minExtent = Double.NaN;
	private double _maxExtent = Double.NaN;
	private double _innerBaseWidth = Double.NaN;
	private double _outerBaseWidth = Double.NaN;
	private double _innerPointWidth = Double.NaN;
	private double _outerPointWidth = Double.NaN;
	private double _innerPointExtent = Double.NaN;
	private double _outerPointExtent = Double.NaN;
	private double _defaultWidth = Double.NaN;
	/**
	 * The shape defaults to NEEDLE, and _scaleOrientation stays null until it is set.
	 */
	private LinearGraphNeedleShape _needleShape = LinearGraphNeedleShape.NEEDLE;
	private LinearScaleOrientation _scaleOrientation;
	/**
	 * Gets or sets the orientation of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public LinearScaleOrientation setScaleOrientation(LinearScaleOrientation value)
	{
		// Orientation and the inverted flag raise no PropertyChanged event, unlike the other
		// setters.
		this._scaleOrientation = value;
		return value;
	}


	public LinearScaleOrientation getScaleOrientation()
	{
		return this._scaleOrientation;
	}
	private boolean _isScaleInverted;
	/**
	 * Gets or sets a value that indicates whether the needle extents will be calculated from the right or bottom.
	 * @return Get method.
	 * @param value Set method.
	 */
	public boolean setIsScaleInverted(boolean value)
	{
		this._isScaleInverted = value;
		return value;
	}


	public boolean getIsScaleInverted()
	{
		return this._isScaleInverted;
	}
	/**
	 * Gets or sets the start extent for the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setOuterExtent(double value)
	{
		// OuterExtent is stored in _minExtent. The event fires only when the value differs, or
		// when it is NaN.
		if (_minExtent != value)
		{
			_minExtent = value;

			onPropertyChanged("OuterExtent");
		}
		return value;
	}


	public double getOuterExtent()
	{
		return (_minExtent);
	}
	/**
	 * Gets or sets the end extent for the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setInnerExtent(double value)
	{
		// InnerExtent is stored in _maxExtent.
		if (_maxExtent != value)
		{
			_maxExtent = value;

			onPropertyChanged("InnerExtent");
		}
		return value;
	}


	public double getInnerExtent()
	{
		return _maxExtent;
	}
	/**
	 * Gets or sets the width of the inner base of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setInnerBaseWidth(double value)
	{
		if (_innerBaseWidth != value)
		{
			_innerBaseWidth = value;

			onPropertyChanged("InnerBaseWidth");
		}
		return value;
	}


	public double getInnerBaseWidth()
	{
		return _innerBaseWidth;
	}
	/**
	 * Gets or sets the width of the outer base of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setOuterBaseWidth(double value)
	{
		if (_outerBaseWidth != value)
		{
			_outerBaseWidth = value;

			onPropertyChanged("OuterBaseWidth");
		}
		return value;
	}


	public double getOuterBaseWidth()
	{
		return _outerBaseWidth;
	}
	/**
	 * Gets or sets the width of the inner point extent, if available.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setInnerPointWidth(double value)
	{
		if (_innerPointWidth != value)
		{
			_innerPointWidth = value;

			onPropertyChanged("InnerPointWidth");
		}
		return value;
	}


	public double getInnerPointWidth()
	{
		return _innerPointWidth;
	}
	/**
	 * Gets or sets the width of the outer point extent, if available.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setOuterPointWidth(double value)
	{
		if (_outerPointWidth != value)
		{
			_outerPointWidth = value;

			onPropertyChanged("OuterPointWidth");
		}
		return value;
	}


	public double getOuterPointWidth()
	{
		return _outerPointWidth;
	}
	/**
	 * Gets or sets the inner point extent, if available.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setInnerPointExtent(double value)
	{
		if (_innerPointExtent != value)
		{
			_innerPointExtent = value;

			onPropertyChanged("InnerPointExtent");
		}
		return value;
	}


	public double getInnerPointExtent()
	{
		return _innerPointExtent;
	}
	/**
	 * Gets or sets the outer point extent, if available.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setOuterPointExtent(double value)
	{
		if (_outerPointExtent != value)
		{
			_outerPointExtent = value;

			onPropertyChanged("OuterPointExtent");
		}
		return value;
	}


	public double getOuterPointExtent()
	{
		return _outerPointExtent;
	}
	/**
	 * Gets or sets the default width of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setDefaultWidth(double value)
	{
		if (_defaultWidth != value)
		{
			_defaultWidth = value;

			onPropertyChanged("DefaultWidth");
		}
		return value;
	}


	public double getDefaultWidth()
	{
		return _defaultWidth;
	}
	/**
	 * Gets or sets the shape of the needle.
	 * @return Get method.
	 * @param value Set method.
	 */
	public LinearGraphNeedleShape setNeedleShape(LinearGraphNeedleShape value)
	{
		if (_needleShape != value)
		{
			_needleShape = value;

			onPropertyChanged("NeedleShape");
		}
		return value;
	}


	public LinearGraphNeedleShape getNeedleShape()
	{
		return _needleShape;
	}

	/**
	 * Creates a clone of this instance.
	 * @return A clone of this instance.
	 */
	@Override
	public LinearGraphNeedleParameters clone()
	{
		// The clone copies extents, widths, shape and default width, but not orientation, the
		// inverted flag or the handler. It therefore has a null orientation and false inversion,
		// and raises no events until a handler is set. Its fields start as NaN, so every copied
		// value passes the change check and is stored.
		LinearGraphNeedleParameters ret = new LinearGraphNeedleParameters();
		ret.setOuterExtent(getOuterExtent());
		ret.setInnerExtent(getInnerExtent());
		ret.setInnerBaseWidth(getInnerBaseWidth());
		ret.setOuterBaseWidth(getOuterBaseWidth());
		ret.setInnerPointExtent(getInnerPointExtent());
		ret.setOuterPointExtent(getOuterPointExtent());
		ret.setInnerPointWidth(getInnerPointWidth());
		ret.setOuterPointWidth(getOuterPointWidth());
		ret.setNeedleShape(getNeedleShape());
		ret.setDefaultWidth(getDefaultWidth());
		return ret;
	}

	private void onPropertyChanged(String propertyName)
	{
		// With no handler set, changes are stored without notification.
		if (getPropertyChanged() != null)
		{
			getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}
	}
	/**
	 * Occurs when a property changes the value of the gauge parameters.
	 */
	public PropertyChangedEventHandler propertyChanged = null;
	/**
	 * This field holds one handler. Setting it replaces any previous one, and null turns
	 * notification off.
	 */
	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		propertyChanged = value;
	}

	public PropertyChangedEventHandler getPropertyChanged()
	{
		return propertyChanged;
	}
}
