package com.evralix.b9p.android.sendgoods.vo;

/**
 * Constant order fixes ordinal(), so reordering changes any value derived from it.
 */
public enum SendGoodsStatusEnum {
	/**
	 * 未开始
	 */
	NotStart,
	/**
	 * 已出库
	 */
	OutOfWarehouse,
	/**
	 * 运送中
	 */
	OnTheWay,
	/**
	 * 已签收
	 */
	Received,
	/**
	 * 已完成
	 */
	Finish,
	/**
	 * 已取消
	 */
	Cancelled,
	/**
	 * 通过
	 */
	PassYes,
	/**
	 * 退回
	 */
	ReturnYes,
	/**
	 * 不配送
	 */
	NotDelivery;
}
