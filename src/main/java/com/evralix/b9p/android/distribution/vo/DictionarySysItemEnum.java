/*
 * Two plain constants, carrying only their name and ordinal.
 */
package com.evralix.b9p.android.distribution.vo;

public enum DictionarySysItemEnum {
	/**
	 * 原因列表
	 */
	SingleReasonKey,
	SOReturnReasonKey
}
