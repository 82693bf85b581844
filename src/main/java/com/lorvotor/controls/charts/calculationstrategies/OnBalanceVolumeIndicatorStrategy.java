package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 Use the **OnBalanceVolumeIndicatorStrategy** to display the on balance volume as a
 series parallel to the main series.
 */
public class OnBalanceVolumeIndicatorStrategy extends IndicatorCalculationStrategy
{
    /**
     Returns a value indicating which data streams the indicator is based on.
     
     @param supportingCalculations A set of indicators that can be used in a calculation.
     @param dataSource The source of the data fro the calculation.
     @return A list of strings denoting the streams which the indicator is based on.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
        basedOn.add("CloseColumn");
        basedOn.add("VolumeColumn");
        return basedOn;
    }

    /**
     Calculates an indicator using the specified data source and supporting calculations.
     
     @param dataSource The source of the data for the calculation.
     @param supportingCalculations A set of indicators that can be used in a calculation.
     @return A value indicating whether the calculateIndicator method succeeded or not.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IList__1<Double> close = dataSource.getCloseColumn();
        IList__1<Double> volume = dataSource.getVolumeColumn();
        IList__1<Double> indicator = dataSource.getIndicatorColumn();

        // Null columns leave count at 0, so nothing is written. The loop covers only the shorter
        // of close and volume.
        int count = 0;
        if (close != null && volume != null)
            count = Math.min(close.getCount(), volume.getCount());

        double obv = 0;
        if (count > 0)
        {
            // The running total starts at the first volume rather than 0.
            obv = volume.getItem(0);
            indicator.setItem(0, obv);
        }

        for (int i = 1; i < count; ++i)
        {
            // Volume is added on a higher close, subtracted on a lower one and ignored on an equal
            // close; a NaN difference casts to 0 and counts as equal. Example: volumes 100, 50, 30
            // with closes 10, 11, 10 give 100, 150, 120.
            switch ((int)(Math.signum(close.getItem(i) - close.getItem(i - 1))))
            {
                case 1:
                    obv += volume.getItem(i);
                    break;
                case 0:
                    break;
                case -1:
                    obv -= volume.getItem(i);
                    break;
            }

            indicator.setItem(i, obv);
        }

        return true;
    }
}
