/*
 * Two payment channels as lowercase constants. name() returns exactly "alipay" or "wechat".
 */
package com.evralix.b9p.android.common.paymentmethod.vo;

public enum PayTypeEnum {
	alipay,wechat
}
