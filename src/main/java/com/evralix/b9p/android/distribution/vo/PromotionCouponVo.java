/*
 * Holds a coupon amount and an error message side by side. Neither setter clears the other field,
 * so a caller decides for itself which field means failure.
 */
package com.evralix.b9p.android.distribution.vo;

/**
 * 促销券VO
 */
public class PromotionCouponVo {
    // 促销卷金额
    private double PromotionCouponValue;
    // 错误消息
    private String ErrorMessage;

    public double getPromotionCouponValue() {
        return PromotionCouponValue;
    }

    public void setPromotionCouponValue(double promotionCouponValue) {
        PromotionCouponValue = promotionCouponValue;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

}
