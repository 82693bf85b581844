package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * A public wrapper over HorizontalAnchoredCategorySeriesImplementation. Every query is forwarded
 * to it.
 */
public abstract class HorizontalAnchoredCategorySeries extends AnchoredCategorySeries {
	// Instance fields
	private CategoryAxisBase _xAxis;
	private NumericYAxis _yAxis;
	private HorizontalAnchoredCategorySeriesImplementation _implementation;

	/**
	 * Protected constructor.
	 * @param implementation
	 */
	protected HorizontalAnchoredCategorySeries(HorizontalAnchoredCategorySeriesImplementation implementation) {
		super(implementation);
		_implementation = implementation;
	}

	// region Properties

	/**
	 * Gets or sets the category (X) axis.
	 */
	public CategoryAxisBase getXAxis() {
		return _xAxis;
	}

	/**
	 * Keeps the wrapper axis for the getter. The implementation receives the axis's
	 * implementation, or null when the axis is cleared.
	 */
	public void setXAxis(CategoryAxisBase xAxis) {
		_xAxis = xAxis;

		if (_xAxis == null) {
			_implementation.setXAxis(null);
		} else {
			_implementation.setXAxis(xAxis.getImplementation());
		}
	}

	/**
	 * Gets or sets the Y axis to bind to.
	 */
	public NumericYAxis getYAxis() {
		return _yAxis;
	}

	/**
	 * Same pairing as the X axis: the wrapper is stored here and its implementation, or null, is
	 * passed down.
	 */
	public void setYAxis(NumericYAxis yAxis) {
		_yAxis = yAxis;

		if (_yAxis == null) {
			_implementation.setYAxis(null);
		} else {
			_implementation.setYAxis(yAxis.getImplementation());
		}
	}
	// endregion

	// region ICategorySeries Members

	/// <summary>
	/// For ICategorySeries implemented by CategorySeries, gets the offset that is a value to be applied to each zero-index data point.
	/// For example, if x = x0 + delta, then CategoryOffset would be x0 (and CategoryGap would be delta)
	/// </summary>
	@Override
	public double getOffsetValue() {
		return _implementation.getOffsetValue();
	}

	/**
	 * For ICategorySeries implemented by CategorySeries, gets the category width (delta between 0-index and 1-index).
	 */
	@Override
	public double getCategoryWidth() {
		return _implementation.getCategoryWidth();
	}

	// endregion

	// region IValueIndexMapper Members

	@Override
	public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns) {
		return _implementation.getSeriesValue(world, useInterpolation, skipUnknowns);
	}

	/**
	 * Index lookups by world point are answered entirely by the implementation.
	 */
	@Override
	public int getPreviousOrExactIndex(Point world, boolean skipUnknowns) {
		return _implementation.getPreviousOrExactIndex(world, skipUnknowns);
	}

	@Override
	public int getNextOrExactIndex(Point world, boolean skipUnknowns) {
		return _implementation.getNextOrExactIndex(world, skipUnknowns);
	}

	@Override
	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns) {
		return _implementation.getSeriesValuePosition(world, useInterpolation, skipUnknowns);
	}
	// endregion
}
