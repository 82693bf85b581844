/*
 * Describes one order by its code, creation date, cashier and salesperson names, several money
 * amounts, a note and a payment flag. Every amount is a double that is stored as given and
 * defaults to 0.0. The class does not derive one amount from another, so keeping them consistent
 * is up to whoever sets them.
 */
package com.evralix.b9p.android.storedirect.vo;

public class StoreOrderInfoVo {

    private String OrderCode;

    private String CreatedDate;

    private String CasherEmployeeName;

    private String SaledEmployeeName;

    /**
     * AmountPaid and AmountPaid1 are separate fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    private double AmountPaid;

    /**
     * Version is a String here, while StoreCustomerVo, StoreEmployeeVo and StoreInvoiceVo hold it
     * as an int.
     */
    private String Version;

    private double AmountDue;

    private double AmountPaid1;

    private double AmountReceivables;

    /**
     * Stored exactly as passed in, since no rounding is applied to this or any other amount in the
     * class.
     */
    private double WipingZero;

    private double ChangeFund;

    private String OrderNote;

    /**
     * Its getter is isIsPayment, formed by adding "is" before the full field name, and it returns
     * false until setIsPayment is called.
     */
    private boolean IsPayment;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCasherEmployeeName() {
        return CasherEmployeeName;
    }

    public void setCasherEmployeeName(String casherEmployeeName) {
        CasherEmployeeName = casherEmployeeName;
    }

    public String getSaledEmployeeName() {
        return SaledEmployeeName;
    }

    public void setSaledEmployeeName(String saledEmployeeName) {
        SaledEmployeeName = saledEmployeeName;
    }

    public double getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        AmountPaid = amountPaid;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public double getAmountDue() {
        return AmountDue;
    }

    public void setAmountDue(double amountDue) {
        AmountDue = amountDue;
    }

    public double getAmountPaid1() {
        return AmountPaid1;
    }

    public void setAmountPaid1(double amountPaid1) {
        AmountPaid1 = amountPaid1;
    }

    public double getAmountReceivables() {
        return AmountReceivables;
    }

    public void setAmountReceivables(double amountReceivables) {
        AmountReceivables = amountReceivables;
    }

    public double getWipingZero() {
        return WipingZero;
    }

    public void setWipingZero(double wipingZero) {
        WipingZero = wipingZero;
    }

    public double getChangeFund() {
        return ChangeFund;
    }

    public void setChangeFund(double changeFund) {
        ChangeFund = changeFund;
    }

    public String getOrderNote() {
        return OrderNote;
    }

    public void setOrderNote(String orderNote) {
        OrderNote = orderNote;
    }

    public boolean isIsPayment() {
        return IsPayment;
    }

    public void setIsPayment(boolean isPayment) {
        IsPayment = isPayment;
    }
}
