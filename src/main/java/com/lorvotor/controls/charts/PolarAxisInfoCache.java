package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * A system that caches data needed by multiple polar axis and series objects, reducing data access needed.
 */
public class PolarAxisInfoCache
{
	// private vars
	private NumericAngleAxisImplementation _angleAxis;

	private NumericRadiusAxisImplementation _radiusAxis;

	/**
	 * These flags and extent scales are the same values PolarAxes.getScaledPoint takes as
	 * arguments.
	 */
	private boolean _angleAxisIsLogarithmic;

	private boolean _radiusAxisIsLogarithmic;

	private boolean _angleAxisIsInverted;

	private boolean _radiusAxisIsInverted;

	private IFastItemsSource _fastItemsSource;

	private double _radiusExtentScale;

	private double _innerRadiusExtentScale;

	/**
	 * Gets or sets the cached angle axis.
	 */
	public NumericAngleAxisImplementation setAngleAxis(NumericAngleAxisImplementation value)
	{
		return _angleAxis = value;
	}

	/**
	 * Gets or sets the cached angle axis.
	 */
	public NumericAngleAxisImplementation getAngleAxis()
	{
		return _angleAxis;
	}

	/**
	 * Gets or sets the cached radius axis.
	 */
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
	{
		return _radiusAxis = value;
	}

	/**
	 * Gets or sets the cached radius axis.
	 */
	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		return _radiusAxis;
	}

	/**
	 * A value indicating whether the angle axis is Logarithmic, cached to save data lookups.
	 */
	public boolean setAngleAxisIsLogarithmic(boolean value)
	{
		return _angleAxisIsLogarithmic = value;
	}

	/**
	 * A value indicating whether the angle axis is Logarithmic, cached to save data lookups.
	 */
	public boolean getAngleAxisIsLogarithmic()
	{
		return _angleAxisIsLogarithmic;
	}

	/**
	 * A value indicating whether the radius axis is Logarithmic, cached to save data lookups.
	 */
	public boolean setRadiusAxisIsLogarithmic(boolean value)
	{
		return _radiusAxisIsLogarithmic = value;
	}

	/**
	 * A value indicating whether the radius axis is Logarithmic, cached to save data lookups.
	 */
	public boolean getRadiusAxisIsLogarithmic()
	{
		return _radiusAxisIsLogarithmic;
	}

	/**
	 * A value indicating whether the angle axis is inverted, cached to save data lookups.
	 */
	public boolean setAngleAxisIsInverted(boolean value)
	{
		return _angleAxisIsInverted = value;
	}

	/**
	 * A value indicating whether the angle axis is inverted, cached to save data lookups.
	 */
	public boolean getAngleAxisIsInverted()
	{
		return _angleAxisIsInverted;
	}

	/**
	 * A value indicating whether the radius axis is inverted, cached to save data lookups.
	 */
	public boolean setRadiusAxisIsInverted(boolean value)
	{
		return _radiusAxisIsInverted = value;
	}

	/**
	 * A value indicating whether the radius axis is inverted, cached to save data lookups.
	 */
	public boolean getRadiusAxisIsInverted()
	{
		return _radiusAxisIsInverted;
	}

	/**
	 * Gets or sets an object that can be used in fast data access scenarios.
	 */
	public IFastItemsSource setFastItemsSource(IFastItemsSource value)
	{
		return _fastItemsSource = value;
	}

	/**
	 * Gets or sets an object that can be used in fast data access scenarios.
	 */
	public IFastItemsSource getFastItemsSource()
	{
		return _fastItemsSource;
	}

	/**
	 * The spread of extent of the radius axis cached to save data lookups.
	 */
	public double setRadiusExtentScale(double value)
	{
		return _radiusExtentScale = value;
	}

	/**
	 * The spread of extent of the radius axis cached to save data lookups.
	 */
	public double getRadiusExtentScale()
	{
		return _radiusExtentScale;
	}

	/**
	 * The spread of extent of the inner radius axis cached to save data lookups.
	 */
	public double setInnerRadiusExtentScale(double value)
	{
		return _innerRadiusExtentScale = value;
	}

	/**
	 * The spread of extent of the inner radius axis cached to save data lookups.
	 */
	public double getInnerRadiusExtentScale()
	{
		return _innerRadiusExtentScale;
	}

	/**
	 * Creates a new instance of the PolarAxisInfoCache class.
	 * 
	 * @param numAxis The NumericAngleAxisImplementation to cache information for.
	 * @param radAxis The NumericRadiusAxisImplementation to cache information for.
	 * @param itemsSource The IFastItemsSource to cache information for.
	 */
	public PolarAxisInfoCache(NumericAngleAxisImplementation numAxis, NumericRadiusAxisImplementation radAxis, IFastItemsSource itemsSource)
	{
		// The axes must be stored first, because the following lines read them back through the
		// getters. A null axis fails here.
		this.setAngleAxis(numAxis);
		this.setRadiusAxis(radAxis);
		// Values are read once at construction. Later changes to an axis are not seen unless the
		// setters are called.
		this.setAngleAxisIsLogarithmic(this.getAngleAxis().getIsReallyLogarithmic());
		this.setAngleAxisIsInverted(this.getAngleAxis().getIsInverted());
		this.setRadiusAxisIsLogarithmic(this.getRadiusAxis().getIsReallyLogarithmic());
		this.setRadiusAxisIsInverted(this.getRadiusAxis().getIsInverted());
		// Both extent scales come from the radius axis, the same as in PolarAxes.getScaledPoints.
		this.setRadiusExtentScale(this.getRadiusAxis().getActualRadiusExtentScale());
		this.setInnerRadiusExtentScale(this.getRadiusAxis().getActualInnerRadiusExtentScale());
		this.setFastItemsSource(itemsSource);
	}
}
