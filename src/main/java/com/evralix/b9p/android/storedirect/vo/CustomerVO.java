/*
 * Adds only its own serialVersionUID, so it carries exactly OrderCustomerVo's fields and
 * accessors.
 */
package com.evralix.b9p.android.storedirect.vo;

import com.evralix.b9p.android.distribution.vo.OrderCustomerVo;

/**
 * 顾客（会员）信息：门店销售与支付页面之间以 Intent extra 传递（"customerVO"、"Customer"）。
 * 与配送中心的订单顾客是同一个东西，字段都在 OrderCustomerVo。
 */
public class CustomerVO extends OrderCustomerVo {

	private static final long serialVersionUID = 1L;
}
