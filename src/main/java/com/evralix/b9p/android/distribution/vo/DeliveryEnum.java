package com.evralix.b9p.android.distribution.vo;

/**
 * 开单、发货、删除定单菜单的切换
 */
public enum DeliveryEnum {
	/** 开单 */
	OrderInfo,
	/** 发货 */
	OrderDelivery,
	/** 配送员选择界面 */
	Diliveryman,
	/** 其它 */
	Other
}
