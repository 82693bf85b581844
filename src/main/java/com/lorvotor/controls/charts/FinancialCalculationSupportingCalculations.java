package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * The building blocks a financial series gives its indicator calculations (see
 * FinancialSeriesImplementation.provideSupportingCalculations).
 */
public class FinancialCalculationSupportingCalculations
{
	private ColumnSupportingCalculation _eMA;

	/** Exponential moving average of a column over a period. */
	public ColumnSupportingCalculation getEMA()
	{
		return _eMA;
	}

	public ColumnSupportingCalculation setEMA(ColumnSupportingCalculation value)
	{
		_eMA = value;
		return value;
	}

	private ColumnSupportingCalculation _sMA;

	/** Simple moving average of a column over a period. */
	public ColumnSupportingCalculation getSMA()
	{
		return _sMA;
	}

	public ColumnSupportingCalculation setSMA(ColumnSupportingCalculation value)
	{
		_sMA = value;
		return value;
	}

	private ColumnSupportingCalculation _sTDEV;

	/** Moving standard deviation of a column over a period. */
	public ColumnSupportingCalculation getSTDEV()
	{
		return _sTDEV;
	}

	public ColumnSupportingCalculation setSTDEV(ColumnSupportingCalculation value)
	{
		_sTDEV = value;
		return value;
	}

	private ColumnSupportingCalculation _movingSum;

	/** Moving sum of a column over a period. */
	public ColumnSupportingCalculation getMovingSum()
	{
		return _movingSum;
	}

	public ColumnSupportingCalculation setMovingSum(ColumnSupportingCalculation value)
	{
		_movingSum = value;
		return value;
	}

	private DataSourceSupportingCalculation _shortVolumeOscillatorAverage;

	/** Short-period average of the volume. */
	public DataSourceSupportingCalculation getShortVolumeOscillatorAverage()
	{
		return _shortVolumeOscillatorAverage;
	}

	public DataSourceSupportingCalculation setShortVolumeOscillatorAverage(DataSourceSupportingCalculation value)
	{
		_shortVolumeOscillatorAverage = value;
		return value;
	}

	private DataSourceSupportingCalculation _longVolumeOscillatorAverage;

	/** Long-period average of the volume. */
	public DataSourceSupportingCalculation getLongVolumeOscillatorAverage()
	{
		return _longVolumeOscillatorAverage;
	}

	public DataSourceSupportingCalculation setLongVolumeOscillatorAverage(DataSourceSupportingCalculation value)
	{
		_longVolumeOscillatorAverage = value;
		return value;
	}

	private DataSourceSupportingCalculation _shortPriceOscillatorAverage;

	/** Short-period average of the typical price. */
	public DataSourceSupportingCalculation getShortPriceOscillatorAverage()
	{
		return _shortPriceOscillatorAverage;
	}

	public DataSourceSupportingCalculation setShortPriceOscillatorAverage(DataSourceSupportingCalculation value)
	{
		_shortPriceOscillatorAverage = value;
		return value;
	}

	private DataSourceSupportingCalculation _longPriceOscillatorAverage;

	/** Long-period average of the typical price. */
	public DataSourceSupportingCalculation getLongPriceOscillatorAverage()
	{
		return _longPriceOscillatorAverage;
	}

	public DataSourceSupportingCalculation setLongPriceOscillatorAverage(DataSourceSupportingCalculation value)
	{
		_longPriceOscillatorAverage = value;
		return value;
	}

	private Func__2<Double, Double> _makeSafe;

	/** Replaces a value that is not a finite number by 0. */
	public Func__2<Double, Double> getMakeSafe()
	{
		return _makeSafe;
	}

	public Func__2<Double, Double> setMakeSafe(Func__2<Double, Double> value)
	{
		_makeSafe = value;
		return value;
	}

	private Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>> _toEnumerable;

	/** The values of a function at indices 0 .. count-1. */
	public Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>> getToEnumerable()
	{
		return _toEnumerable;
	}

	public Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>> setToEnumerable(Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>> value)
	{
		_toEnumerable = value;
		return value;
	}

	private Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>> _toEnumerableRange;

	/** The values of a function at indices start .. end-1. */
	public Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>> getToEnumerableRange()
	{
		return _toEnumerableRange;
	}

	public Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>> setToEnumerableRange(Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>> value)
	{
		_toEnumerableRange = value;
		return value;
	}
}
