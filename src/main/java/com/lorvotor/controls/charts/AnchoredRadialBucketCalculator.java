/*
 * The radial counterpart of the anchored bucket calculator. It reads the model's value column on
 * each call instead of a cached array, and for a bucket returns its centre index and the min and
 * max values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemColumn__1;

public class AnchoredRadialBucketCalculator extends RadialBucketCalculator
{
    private AnchoredRadialSeriesView _anchoredView ;

    private AnchoredRadialSeriesView setAnchoredView( AnchoredRadialSeriesView value)
    {
        this._anchoredView = value; 

		return value; 
    }

    private AnchoredRadialSeriesView getAnchoredView()
    {
        return this._anchoredView;
    }

    /**  
    * Initiates an instance of the <see cref="AnchoredRadialBucketCalculator"/> class.
    **/
    public AnchoredRadialBucketCalculator(AnchoredRadialSeriesView view) 
    {
		super(view); 
		this.setAnchoredView(view);
    }

    /**  
    * Gets the bucketizer bucket array.
    **/
    public float[] getBucketizerBucket( int bucket)
    {
        IFastItemColumn__1<Double> valueColumn = this.getAnchoredView().getAnchoredRadialModel().getValueColumn();
        // Both ends are clamped to the last item. With bucket size 3, bucket 4 and 10 items,
        // i0=min(12,9)=9 and i1=9, a single item.
        int i0 = Math.min(this.getBucketSize() * bucket, valueColumn.getCount() - 1);
        int i1 = Math.min(this.getBucketSize() + i0 - 1, valueColumn.getCount() - 1);
        double min = Double.NaN;
        double max = Double.NaN;

         for (int i = i0; i <= i1; i++)
         {
            double y = valueColumn.getItem(i).doubleValue();
            // Until min is a number, each item overwrites min and max, NaN included, so leading
            // NaNs are skipped. After the first number, NaN items are ignored.
            if (!Double.isNaN(min))
             {
                if (!Double.isNaN(y))
                 {
					min = Math.min(min, y);
					max = Math.max(max, y);
                 }
             }
            else
             {
                min = y;
                max = y;
             }
         }

		// The centre is the midpoint of the index range: i0=3 and i1=5 give 4.0. An all-NaN bucket
		// yields NaN for min and max.
		return ( !Double.isNaN(min)) ? new float[] { ( float)( 0.5 * ( i0 + i1)),( float)min,( float)max } : new float[] { ( float)( 0.5 * ( i0 + i1)), Float.NaN, Float.NaN };
    }
}
