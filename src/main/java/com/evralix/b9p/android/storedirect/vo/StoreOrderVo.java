/*
 * Summarizes an order by its code, amount paid, creation date, member flag, customer ID, a status
 * key string and a wiping-zero amount. It implements Serializable, and each data field passes
 * unchanged through a plain setter and getter.
 */
package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

public class StoreOrderVo implements Serializable {
    /**
     * Deserialization checks this value, so changing it makes objects serialized earlier
     * unreadable and throws InvalidClassException.
     */
    private static final long serialVersionUID = 4592511628209450190L;

    private String OrderCode;

    private double AmountPaid;

    private String CreatedDate;

    private boolean IsMember;

    private long CustomerID;

    /**
     * A free-form String; no enum or check in this class limits which values it can hold.
     */
    private String OrderDelStatusKey;

    /**
     * Held separately from AmountPaid; this class never adds it to or subtracts it from any other
     * amount.
     */
    private double WipingZero;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public double getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        AmountPaid = amountPaid;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public boolean isIsMember() {
        return IsMember;
    }

    public void setIsMember(boolean isMember) {
        IsMember = isMember;
    }

    public long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(long customerID) {
        CustomerID = customerID;
    }

    public String getOrderDelStatusKey() {
        return OrderDelStatusKey;
    }

    public void setOrderDelStatusKey(String orderDelStatusKey) {
        OrderDelStatusKey = orderDelStatusKey;
    }

    public double getWipingZero() {
        return WipingZero;
    }

    public void setWipingZero(double wipingZero) {
        WipingZero = wipingZero;
    }


}
