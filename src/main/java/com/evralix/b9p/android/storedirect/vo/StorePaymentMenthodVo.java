/*
 * Records one order's payment amounts by channel, identified by order code: cash, bank card,
 * refill card, prepaid card, vouchers and online. The amounts are doubles that default to 0.0, are
 * stored without validation and are never totalled. Its fields and accessors match
 * StoreOrderPaymentMethodVo one for one, yet the two types are unrelated, so copying between them
 * means calling each getter and setter.
 */
package com.evralix.b9p.android.storedirect.vo;

public class StorePaymentMenthodVo {

    private String OrderCode;

    private double CashAmount;

    private double BankCardAmount;

    private double RefillCardAmount;

    private double PrepaidCardAmount;

    private double VouchersAmount;

    private double OnlineAmount;

    public String getOrderCode() {
        return OrderCode;
    }

    /**
     * The this. prefix targets the field, because the parameter has the same name.
     */
    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public double getCashAmount() {
        return CashAmount;
    }

    public void setCashAmount(double CashAmount) {
        this.CashAmount = CashAmount;
    }

    public double getBankCardAmount() {
        return BankCardAmount;
    }

    public void setBankCardAmount(double BankCardAmount) {
        this.BankCardAmount = BankCardAmount;
    }

    public double getRefillCardAmount() {
        return RefillCardAmount;
    }

    public void setRefillCardAmount(double RefillCardAmount) {
        this.RefillCardAmount = RefillCardAmount;
    }

    public double getPrepaidCardAmount() {
        return PrepaidCardAmount;
    }

    public void setPrepaidCardAmount(double PrepaidCardAmount) {
        this.PrepaidCardAmount = PrepaidCardAmount;
    }

    public double getVouchersAmount() {
        return VouchersAmount;
    }

    public void setVouchersAmount(double VouchersAmount) {
        this.VouchersAmount = VouchersAmount;
    }

    public double getOnlineAmount() {
        return OnlineAmount;
    }

    public void setOnlineAmount(double OnlineAmount) {
        this.OnlineAmount = OnlineAmount;
    }

}
