/*
 * Wraps a list of ProductSaleByCategoryItem rows in a single field named Table, and is
 * Serializable with a fixed serialVersionUID.
 */
package com.evralix.b9p.android.reports.vo;

import java.io.Serializable;
import java.util.List;

public class ProductSaleByCategoryItemList implements Serializable {

	private static final long serialVersionUID = 6363780937898191799L;
	private List<ProductSaleByCategoryItem> Table;

	public List<ProductSaleByCategoryItem> getTable() {
		return Table;
	}

	public void setTable(List<ProductSaleByCategoryItem> table) {
		Table = table;
	}

}
