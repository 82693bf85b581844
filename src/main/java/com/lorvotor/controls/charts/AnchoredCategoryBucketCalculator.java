/*
 * Computes the minimum and maximum of the series' value column for each bucket. cacheValues must
 * run before getBucket, because getBucket reads the array that cacheValues stores. unCacheValues
 * drops that array.
 */
package com.lorvotor.controls.charts;

public class AnchoredCategoryBucketCalculator extends CategoryBucketCalculator {

	// Fields
	private AnchoredCategorySeriesView _anchoredView;

    private AnchoredCategorySeriesView setAnchoredView(AnchoredCategorySeriesView value)
    {
        this._anchoredView = value;
		return value;
    }

    protected AnchoredCategorySeriesView getAnchoredView()
    {
        return this._anchoredView;
    }

	public AnchoredCategoryBucketCalculator(AnchoredCategorySeriesView view) {
		super(view);
		setAnchoredView(view);
	}

	// Fields
	private double[] _values;

	public float[] getBucket(int bucket) {
		double[] column = _values;
		int count = column.length;
		// Both ends are clamped to the last item. With bucketSize 4 and bucket 2 over 10 values,
		// i0=8 and i1=min(11,9)=9.
		int i0 = Math.min(bucketSize * bucket, count - 1);
		int i1 = Math.min(bucketSize + i0 - 1, count - 1);
		double min = Double.NaN;
		double max = Double.NaN;
		boolean first = true;

		for (int i = i0; i <= i1; i++) {
			double y = column[i];

			if (!first) {
				if (!Double.isNaN(y)) {
					// NaN values are skipped, and the first non-NaN value sets both min and max.
					// After that, !(min < y) replaces min whenever y is at or below it.
					if (!(min < y))
						min = y;
					if (!(max > y))
						max = y;
				}
			} else if (!Double.isNaN(y)) {

				min = y;
				max = y;
				first = false;
			}
		}

		// Returns {centre index, min, max}; in the example above the centre is 8.5. A bucket that
		// is all NaN gives NaN for both min and max.
		return (!first) ? new float[] { (float) (0.5 * (i0 + i1)),
				(float) min, (float) max } : new float[] {
				(float) (0.5 * (i0 + i1)), Float.NaN, Float.NaN };
	}

	public void cacheValues() {
		this._values = (double[])getAnchoredView().getAnchoredModel().getValueColumn().asArray();
	}

	public void unCacheValues() {
		this._values = null;
	}
}
