package com.lorvotor.controls.charts;

/**
 * Chooses the minor tick count of a logarithmic axis: one division per multiple of the power
 * (base divisions, e.g. 20..90 between 10 and 100) when each power of the base has room for
 * them at Resolution pixels apiece, none otherwise.
 */
public class LogarithmicNumericSnapper extends Snapper
{
	private double _minorCount = 0;

	public LogarithmicNumericSnapper(double visibleMinimum, double visibleMaximum, int logarithmBase, double pixels)
	{
		double powers = (Math.log(visibleMaximum) - Math.log(visibleMinimum)) / Math.log(logarithmBase);
		if (powers > 0 && !Double.isInfinite(powers) && pixels / powers >= Resolution * logarithmBase)
		{
			_minorCount = logarithmBase;
		}
	}

	public double getMinorCount()
	{
		return _minorCount;
	}
}
