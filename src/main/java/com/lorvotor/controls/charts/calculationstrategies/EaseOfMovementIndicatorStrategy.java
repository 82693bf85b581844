/*
 * Computes Ease of Movement for each row. The value is the change in the high-low midpoint since
 * the previous row, divided by a box ratio of scaled volume over that row's range. All rows are
 * handled in one pass by index, up to the data source's count.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** @hidden 
 The Strategy Class for the Ease Of Movement indicator.
*/
public class EaseOfMovementIndicatorStrategy extends IndicatorCalculationStrategy
{

    /** @hidden 
     Returns the list of names of columns that
 the calculation strategy depends on for the given data source.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
        // Column names are given as fixed strings here rather than taken from the data source.
        basedOnColumns.add("HighColumn");
        basedOnColumns.add("LowColumn");
        basedOnColumns.add("VolumeColumn");
        return basedOnColumns;
    }

    /** @hidden 
     Performs calculation of the indictor using the provided data source.
 Returns true if successsful, false otherwise.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
        IList__1<Double> highPrices = dataSource.getHighColumn();
        IList__1<Double> lowPrices = dataSource.getLowColumn();
        IList__1<Double> volumeData = dataSource.getVolumeColumn();
        int count = dataSource.getCount();
        // An empty source writes nothing. Otherwise row 0 gets 0, because it has no previous row
        // to compare with.
        if (count > 0)
        {
            indicatorColumn.setItem(0, 0.0);
        }

        // Starts at 1 so that each row can read row i - 1.
        for (int i = 1; i < count; i++)
        {
            double todayHigh = highPrices.getItem(i);
            double todayLow = lowPrices.getItem(i);
            double todayMidPoint = (todayHigh + todayLow) / 2;

            double yesterdayMidPoint;
            double yesterdayHigh = highPrices.getItem(i - 1);
            double yesterdayLow = lowPrices.getItem(i - 1);
            yesterdayMidPoint = (yesterdayHigh + yesterdayLow) / 2;

            // Positive when the midpoint rose since the previous row.
            double midPointMove = todayMidPoint - yesterdayMidPoint;
            final double VOLUME_SCALING_FACTOR = 10000;
            // Example: high 12, low 10 and volume 40000 give (40000 / 10000) / 2 = 2. A zero range
            // makes the division non-finite before MakeSafe is applied.
            double boxRatio = supportingCalculations.getMakeSafe().invoke((volumeData.getItem(i) / VOLUME_SCALING_FACTOR) / (highPrices.getItem(i) - lowPrices.getItem(i)));
            // Continuing the example, a previous high of 11 and low of 9 give midpoints of 11 and
            // 10, a move of 1, and a value of 1 / 2 = 0.5. MakeSafe is applied again because a
            // zero box ratio would divide by zero here.
            indicatorColumn.setItem(i, (double)supportingCalculations.getMakeSafe().invoke(midPointMove / boxRatio));
        }

        return true;
    }

    public EaseOfMovementIndicatorStrategy()
    {

    }
}
