/*
 * Carries the inputs for a financial indicator calculation as one mutable bundle: source price and
 * volume columns, an output column, derived columns, period lengths, an index range and numeric
 * parameters. It only stores values; nothing is computed, checked or copied. List references are
 * therefore shared with whoever set them, and later changes to those lists show here. Each setter
 * returns its argument, so an assignment can be used inside an expression.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

// #region FinancialCalculationDataSource Data Class //
/** @hidden */ 
public class FinancialCalculationDataSource
{
    /**
     * Source and output series are held as IList__1<Double> references. Any of them may be null,
     * since no field is set at construction.
     */
    private IList__1<Double> _openColumn;
    private IList__1<Double> _closeColumn;
    private IList__1<Double> _highColumn;
    private IList__1<Double> _lowColumn;
    private IList__1<Double> _volumeColumn;
    private IList__1<Double> _indicatorColumn;

    /**
     * Derived series are kept as CalculatedColumn instances, separate from the plain source lists
     * above.
     */
    private CalculatedColumn _typicalColumn;
    private CalculatedColumn _trueRange;
    private CalculatedColumn _trueLow;

    /**
     * All integer fields start at 0 until set. No setter checks ranges, so a zero or negative
     * period is stored as given.
     */
    private int _period;
    private int _shortPeriod;
    private int _longPeriod;
    private int _count;
    private int _calculateFrom;
    private int _calculateCount;
    /**
     * The multiplier, the two bounds and the range flag default to 0.0, 0.0, 0.0 and false.
     * Nothing ties the bounds to the flag or checks that the minimum is below the maximum.
     */
    private double _multiplier;
    private double _minimumValue;
    private double _maximumValue;
    private boolean _specifiesRange;

    // region Arrays
    // region OpenColumn
    public IList__1<Double> setOpenColumn(IList__1<Double> value)
    {
        // Stores the reference, not a copy, and returns that same reference.
        _openColumn = value;
        return value;
    }

    public IList__1<Double> getOpenColumn()
    {
        return _openColumn;
    }
    // endregion

    // region CloseColumn
    public IList__1<Double> setCloseColumn(IList__1<Double> value)
    {
        _closeColumn = value;
        return value;
    }

    public IList__1<Double> getCloseColumn()
    {
        return _closeColumn;
    }
    // endregion

    // region HighColumn
    public IList__1<Double> setHighColumn(IList__1<Double> value)
    {
        _highColumn = value;
        return value;
    }

    public IList__1<Double> getHighColumn()
    {
        return _highColumn;
    }
    // endregion

    // region LowColumn
    public IList__1<Double> setLowColumn(IList__1<Double> value)
    {
        _lowColumn = value;
        return value;
    }

    public IList__1<Double> getLowColumn()
    {
        return _lowColumn;
    }
    // endregion

    // region VolumeColumn
    public IList__1<Double> setVolumeColumn(IList__1<Double> value)
    {
        _volumeColumn = value;
        return value;
    }

    public IList__1<Double> getVolumeColumn()
    {
        return _volumeColumn;
    }
    // endregion

    // region IndicatorColumn
    public IList__1<Double> setIndicatorColumn(IList__1<Double> value)
    {
        _indicatorColumn = value;
        return value;
    }

    public IList__1<Double> getIndicatorColumn()
    {
        return _indicatorColumn;
    }
    // endregion
    // endregion

    // region Lists
    // region TypicalColumn
    public CalculatedColumn setTypicalColumn(CalculatedColumn value)
    {
        // Shares the caller's CalculatedColumn object in the same way as the source columns, so
        // updates made through it show here.
        _typicalColumn = value;
        return value;
    }

    public CalculatedColumn getTypicalColumn()
    {
        return _typicalColumn;
    }
    // endregion

    // region TrueRange
    public CalculatedColumn setTrueRange(CalculatedColumn value)
    {
        _trueRange = value;
        return value;
    }

    public CalculatedColumn getTrueRange()
    {
        return _trueRange;
    }
    // endregion

    // region TrueLow
    public CalculatedColumn setTrueLow(CalculatedColumn value)
    {
        _trueLow = value;
        return value;
    }

    public CalculatedColumn getTrueLow()
    {
        return _trueLow;
    }
    // endregion
    // endregion

    // region Standard Data
    // region Period
    public int setPeriod(int value)
    {
        // Period, ShortPeriod and LongPeriod are three independent fields. Nothing enforces an
        // order between ShortPeriod and LongPeriod.
        _period = value;
        return value;
    }

    public int getPeriod()
    {
        return _period;
    }
    // endregion

    // region ShortPeriod
    public int setShortPeriod(int value)
    {
        _shortPeriod = value;
        return value;
    }

    public int getShortPeriod()
    {
        return _shortPeriod;
    }
    // endregion

    // region LongPeriod
    public int setLongPeriod(int value)
    {
        _longPeriod = value;
        return value;
    }

    public int getLongPeriod()
    {
        return _longPeriod;
    }
    // endregion

    // region Count
    public int setCount(int value)
    {
        _count = value;
        return value;
    }

    public int getCount()
    {
        return _count;
    }
    // endregion

    // region CalculateFrom
    public int setCalculateFrom(int value)
    {
        // Stored independently of Count. Nothing keeps CalculateFrom plus CalculateCount within
        // Count.
        _calculateFrom = value;
        return value;
    }

    public int getCalculateFrom()
    {
        return _calculateFrom;
    }
    // endregion

    // region CalculateCount
    public int setCalculateCount(int value)
    {
        _calculateCount = value;
        return value;
    }

    public int getCalculateCount()
    {
        return _calculateCount;
    }
    // endregion
    // endregion

    // region Calculation Parameters
    // region Multiplier
    public double setMultiplier(double value)
    {
        _multiplier = value;
        return value;
    }

    public double getMultiplier()
    {
        return _multiplier;
    }
    // endregion

    // region MinimumValue
    public double setMinimumValue(double value)
    {
        _minimumValue = value;
        return value;
    }

    public double getMinimumValue()
    {
        return _minimumValue;
    }
    // endregion

    // region MaximumValue
    public double setMaximumValue(double value)
    {
        _maximumValue = value;
        return value;
    }

    public double getMaximumValue()
    {
        return _maximumValue;
    }
    // endregion

    // region SpecifiesRange
    public boolean setSpecifiesRange(boolean value)
    {
        // Only records the flag. MinimumValue and MaximumValue keep their values whether it is
        // true or false.
        _specifiesRange = value;
        return value;
    }

    public boolean getSpecifiesRange()
    {
        return _specifiesRange;
    }
    // endregion
    // endregion
}
// #endregion
