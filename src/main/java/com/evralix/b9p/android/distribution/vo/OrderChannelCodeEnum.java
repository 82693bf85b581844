package com.evralix.b9p.android.distribution.vo;

/**
 * 订单通道类别
 */
public enum OrderChannelCodeEnum {
	/** 安卓手机 */
	Android,
	/** CallCenter电话 */
	CallCenterPhone,
	/** 团购 */
	GroupSale,
	/** IOS手机 */
	IOS,
	/** 通过小店内的定单扫描 */
	StoreDirect,
	/** 通过小店电话 */
	StorePhone,
	/** 微信下单 */
	Wap,
	/** WEB */
	Web,
	/** 批发 */
	WholeSale
}
