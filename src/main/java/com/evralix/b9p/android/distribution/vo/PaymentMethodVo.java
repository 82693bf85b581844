/*
 * Carries one payment record of an order as a plain bean. Each private field is read and written
 * through its own getter and setter, with no checks or conversion, so nulls, zero and negative
 * values are stored exactly as given.
 */
package com.evralix.b9p.android.distribution.vo;

public class PaymentMethodVo {
    private String OrderCode;
    private long PaymentMethodID;
    private String PaymentMethod;
    private int PosID;
    /**
     * The amount is a double, so adding several payments can pick up binary rounding, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double PaymentAmount;
    private String Description;
    /**
     * The date is kept as text in whatever format the caller supplies; nothing in this class
     * parses or checks it.
     */
    private String CreatedDate;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public long getPaymentMethodID() {
        return PaymentMethodID;
    }

    public void setPaymentMethodID(long paymentMethodID) {
        PaymentMethodID = paymentMethodID;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public int getPosID() {
        return PosID;
    }

    public void setPosID(int posID) {
        PosID = posID;
    }

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        PaymentAmount = paymentAmount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
