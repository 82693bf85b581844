/*
 * Pairs a reason's code with its shown name; it has the same two fields as OrderStatusVo but is a
 * separate type.
 */
package com.evralix.b9p.android.distribution.vo;

/**
 * 原因字典项（GetDictionarySysItem 的一行）：返单原因、退货原因
 */
public class SingleReasonVO {
	/** 原因编码 **/
	private String DictionaryItemCode;
	/** 原因名称 **/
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
