package com.evralix.b9p.android.reports.vo;

import java.io.Serializable;

/**
 * A product category (GetProductCatagory): the key sent with a search and the name shown.
 */
public class ProductCatagoryItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Category;
	private String CategoryName;

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
}
