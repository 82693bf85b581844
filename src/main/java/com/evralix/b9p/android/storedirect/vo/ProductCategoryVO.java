/*
 * A category bean with a getter and setter per field; ProductCategoryID is a primitive long, so a
 * fresh instance reads 0, which is why it can stand for no choice.
 */
package com.evralix.b9p.android.storedirect.vo;

/**
 * 商品分类，由 GetSaleProductCategory 的 Table 行填充。new ProductCategoryVO() 表示未选分类（ID 为 0）。
 */
public class ProductCategoryVO {

	private long ProductCategoryID;

	private String CategoryName;

	public long getProductCategoryID() {
		return ProductCategoryID;
	}

	public void setProductCategoryID(long productCategoryID) {
		ProductCategoryID = productCategoryID;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
}
