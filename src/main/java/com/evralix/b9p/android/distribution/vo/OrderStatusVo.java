/*
 * A pair of status code and shown name; per the class comment, the code must match an
 * OrderStatusEnum constant name.
 */
package com.evralix.b9p.android.distribution.vo;

/**
 * 配送单状态（GetOrderDelStatusKey 的一行），DictionaryItemCode 为 OrderStatusEnum 的名称
 */
public class OrderStatusVo {
	/** 状态编码 **/
	private String DictionaryItemCode;
	/** 状态名称 **/
	private String ItemName;

	public String getDictionaryItemCode() {
		return DictionaryItemCode;
	}

	public void setDictionaryItemCode(String dictionaryItemCode) {
		DictionaryItemCode = dictionaryItemCode;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}
}
