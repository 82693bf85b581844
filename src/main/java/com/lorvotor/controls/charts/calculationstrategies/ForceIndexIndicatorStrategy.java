/*
 * Computes the Force Index: for each row, the volume times the change in close from the previous
 * row, optionally smoothed by an exponential moving average over the data source's period. fI
 * produces the raw values as a lazily evaluated sequence whose enumerator is a hand-written state
 * machine. calculateIndicator wraps that sequence in the EMA when the period is nonzero, then
 * copies whatever comes out into the indicator column row by row.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** @hidden 
 The Strategy Class for the ForceIndex indicator.
*/
public class ForceIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
    /** @hidden 
     Returns the list of names of columns that
 the calculation strategy depends on for the given data source.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
        basedOnColumns.add("CloseColumn");
        basedOnColumns.add("VolumeColumn");
        basedOnColumns.addRange(supportingCalculations.getEMA().getBasedOn());
        return basedOnColumns;
    }

    /**
     * Returns a lazy sequence: no column is read until an enumerator's first moveNext. When any
     * rows exist, the first item is 0, and item i for i >= 1 is volume[i] * (close[i] -
     * close[i-1]), up to the shorter of the close and volume columns.
     */
    protected IEnumerable__1<Double> fI(final FinancialCalculationDataSource dataSource)
    {
        final FinancialCalculationDataSource capturedDataSource = dataSource;
        return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {

            // Per-enumeration state: the columns, the loop index and the row count are kept here
            // between moveNext calls.
            class ForceIndexClosure
            {
                public FinancialCalculationDataSource dataSource; 

                public IList__1<Double> closeColumn; 

                public IList__1<Double> volumeColumn; 

                public IList__1<Double> indicatorColumn; 

                public int i; 

                public int count; 

            }


            // Non-generic access returns the same typed enumerator.
            public IEnumerator getEnumeratorObject()
            {
                return getEnumerator();
            }

            public IEnumerator__1<Double> getEnumerator()
            {
                // A fresh closure for each getEnumerator call lets each enumeration start from the
                // beginning on its own, so the sequence can be walked more than once.
                final ForceIndexClosure closure = new ForceIndexClosure();
                closure.dataSource = capturedDataSource;
                return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {

                    public Double current;
                    // 0 means not started, positive values are resume points, and -2 means
                    // finished.
                    protected int state = 0;
                    public Object getCurrentObject()
                    {
                        return current;
                    }

                    public Double getCurrent()
                    {
                        return current;
                    }

                    // Each call runs the switch inside a loop, falling through cases and following
                    // state changes, until it either returns true with current set or reaches
                    // state -2. A break only leaves the switch; the do-while then dispatches again
                    // on the new state.
                    public boolean moveNext()
                    {
                        boolean result = false;
                        do {
                           switch(state) { 
                          case 0:
                             closure.count = 0;
                             closure.closeColumn = closure.dataSource.getCloseColumn();
                             closure.volumeColumn = closure.dataSource.getVolumeColumn();
                             closure.indicatorColumn = closure.dataSource.getIndicatorColumn();

                          case 1:

                             // A null close or volume column leaves count at 0, so the sequence
                             // ends without yielding any items.
                             if (closure.closeColumn != null && closure.volumeColumn != null) {
                                state = 2;

                                break;
                             }

                             state = 3;

                             break;
                          case 2:
                             // Limits the rows to the shorter of the two columns, so neither
                             // column is read past its end.
                             closure.count =  Math.min(closure.closeColumn.getCount(), closure.volumeColumn.getCount());

                          case 3:

                             state = 4;

                             break;
                          case 4:

                             if (closure.count > 0) {
                                state = 5;

                                break;
                             }

                             state = 7;

                             break;
                          case 5:
                             // Row 0 has no previous close, so it yields 0. Returning here with
                             // state 6 makes the next call resume right after this point.
                             current = 0.0;

                             state = 6; 
                             return true;
                          case 6:

                          case 7:

                             state = 8;

                             break;
                          case 8:

                             // The index starts at 1 because each item reads the close of row i -
                             // 1.
                             closure.i = 1;

                             state = 12;

                             break;
                          case 9:
                             // Example: closes of 10 then 12 and a volume of 500 on row 1 give 500
                             // * 2 = 1000.
                             current = closure.volumeColumn.getItem(closure.i)
                             * (closure.closeColumn.getItem(closure.i) - closure.closeColumn.getItem(closure.i-1));

                             state = 10; 
                             return true;
                          case 10:

                          case 11:

                             // Resuming from state 10 moves to the next row before the bound is
                             // checked again.
                             closure.i++;
                             state = 12;

                             break;
                          case 12:

                             if (closure.i < closure.count) {
                                state = 9;

                                break;
                             }

                             state = 13;

                             break;

                          case 13:
                             // Once -2 is reached the loop exits, and every later moveNext returns
                             // false through the -2 case.
                             state = -2;

                             break;
                          case -2:
                             return result;
                      }

                      } while (state > 0);
                      return result;
                    }

                };
            }

        };
    }

    /** @hidden 
     Performs calculation of the indictor using the provided data source.
 Returns true if successsful, false otherwise.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IEnumerable__1<Double> fi = fI(dataSource);
        int period = dataSource.getPeriod();
        IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

        // A zero period skips smoothing and keeps the raw per-row values. Otherwise the raw
        // sequence becomes the EMA's input.
        if (period != 0 && !Double.isNaN(period) && !Double.isInfinite(period))
            fi = supportingCalculations.getEMA().getStrategy().invoke(fi, dataSource.getPeriod());

        int i = 0;
        // Writes items to rows 0 upward in the order they are produced; the number of rows written
        // is whatever the chosen sequence yields.
        for (IEnumerator__1<Double> fiEnumerator = fi.getEnumerator(); fiEnumerator.moveNext(); )
        {
            double item = fiEnumerator.getCurrent();

            {
                double fiVal = item;
                indicatorColumn.setItem(i, fiVal);
                i++;
            }
        }

        return true;
    }

    public ForceIndexIndicatorStrategy()
    {

    }
}
