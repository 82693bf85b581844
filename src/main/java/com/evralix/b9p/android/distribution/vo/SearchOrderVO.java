/*
 * Carries one row of an order search result as a plain bean whose getters and setters store values
 * unchanged. Priority and every time value are held as strings, so no parsing, ordering or format
 * check happens here.
 */
package com.evralix.b9p.android.distribution.vo;

/**
 * 订单查询
 */
public class SearchOrderVO {
    /**
     * Unlike the other setters, setOrderCode names its parameter exactly like this field.
     */
    private String OrderCode;
    private String DelPriority;
    /**
     * The two IDs are primitive longs, so a bean that never had them set reads 0 rather than null.
     */
    private long OrderShippingID;
    private long CustomerID;
    private String ReceiverCustomerName;
    private String ReceiverCustomerPhone;
    /**
     * Received, delivery-start and creation times stay as raw strings; comparing them only gives
     * time order if every value shares one sortable format.
     */
    private String OrderReceivedTime;
    private String OrderDelStartTime;
    private String CreatedDate;

    public String getOrderCode() {
        return OrderCode;
    }

    /**
     * The parameter shadows the field of the same name, so this. is needed; without it the
     * assignment would only write the parameter back to itself.
     */
    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getDelPriority() {
        return DelPriority;
    }

    public void setDelPriority(String delPriority) {
        DelPriority = delPriority;
    }

    public long getOrderShippingID() {
        return OrderShippingID;
    }

    public void setOrderShippingID(long orderShippingID) {
        OrderShippingID = orderShippingID;
    }

    public long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(long customerID) {
        CustomerID = customerID;
    }

    public String getReceiverCustomerName() {
        return ReceiverCustomerName;
    }

    public void setReceiverCustomerName(String receiverCustomerName) {
        ReceiverCustomerName = receiverCustomerName;
    }

    public String getReceiverCustomerPhone() {
        return ReceiverCustomerPhone;
    }

    public void setReceiverCustomerPhone(String receiverCustomerPhone) {
        ReceiverCustomerPhone = receiverCustomerPhone;
    }

    public String getOrderReceivedTime() {
        return OrderReceivedTime;
    }

    public void setOrderReceivedTime(String orderReceivedTime) {
        OrderReceivedTime = orderReceivedTime;
    }

    public String getOrderDelStartTime() {
        return OrderDelStartTime;
    }

    public void setOrderDelStartTime(String orderDelStartTime) {
        OrderDelStartTime = orderDelStartTime;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
