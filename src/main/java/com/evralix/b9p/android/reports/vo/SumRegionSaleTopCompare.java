/*
 * Orders SumRegionSaleTop rows by one of their four stored ranks, picked by the type and asc
 * values given at construction.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.Comparator;

public class SumRegionSaleTopCompare implements Comparator<SumRegionSaleTop> {
	private boolean asc;
	private int type;

	public SumRegionSaleTopCompare(int type, boolean asc) {
		this.type = type;
		this.asc = asc;
	}

	@Override
	public int compare(SumRegionSaleTop arg0, SumRegionSaleTop arg1) {
		long param1 = 0;
		long param2 = 0;
		// Type 0 or 2 picks the sale ranks and type 1 or 3 the receivable ranks; asc picks Top
		// over Bottom. Any other type leaves both values at 0, so all rows tie.
		if (((type == 0) || (type == 2)) && (asc == true)) {
			param1 = arg0.getTopSaleAmountRank();
			param2 = arg1.getTopSaleAmountRank();
		} else if (((type == 0) || (type == 2)) && (asc == false)) {
			param1 = arg0.getBottomSaleAmountRank();
			param2 = arg1.getBottomSaleAmountRank();
		} else if (((type == 1) || (type == 3)) && (asc == true)) {
			param1 = arg0.getTopReceivableAmountRank();
			param2 = arg1.getTopReceivableAmountRank();
		} else if (((type == 1) || (type == 3)) && (asc == false)) {
			param1 = arg0.getBottomReceivableAmountRank();
			param2 = arg1.getBottomReceivableAmountRank();
		}
		// The lower rank sorts first: ranks 2 and 5 give -3.
		return (int) (param1 - param2);
	}

}
