/*
 * Groups an order code with its earned points, a buy date, the company short name and the
 * DelChainUnit name, address, phone and phone extension in one mutable bean. Every field is
 * private and reached only through a getter and setter that store and return values unchanged.
 * Strings stay null and EarnedPoints stays 0 until they are set.
 */
package com.evralix.b9p.android.storedirect.vo;

public class StoreOrderSubmitResultVo {

    private String CompanyShortName;

    private String DelChainUnitName;

    private String DelChainUnitAddress;

    private String DelChainUnitPhone;

    /**
     * Kept apart from DelChainUnitPhone, so code that shows a full number must join the two
     * itself; either one may be null on its own.
     */
    private String DelChainUnitPhoneExt;

    private String BuyDate;

    /**
     * Being an int, this holds whole points only, and a negative value is stored as given.
     */
    private int EarnedPoints;

    private String OrderCode;

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String CompanyShortName) {
        this.CompanyShortName = CompanyShortName;
    }

    public String getDelChainUnitName() {
        return DelChainUnitName;
    }

    public void setDelChainUnitName(String DelChainUnitName) {
        this.DelChainUnitName = DelChainUnitName;
    }

    public String getDelChainUnitAddress() {
        return DelChainUnitAddress;
    }

    public void setDelChainUnitAddress(String DelChainUnitAddress) {
        this.DelChainUnitAddress = DelChainUnitAddress;
    }

    public String getDelChainUnitPhone() {
        return DelChainUnitPhone;
    }

    public void setDelChainUnitPhone(String DelChainUnitPhone) {
        this.DelChainUnitPhone = DelChainUnitPhone;
    }

    public String getDelChainUnitPhoneExt() {
        return DelChainUnitPhoneExt;
    }

    public void setDelChainUnitPhoneExt(String DelChainUnitPhoneExt) {
        this.DelChainUnitPhoneExt = DelChainUnitPhoneExt;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String BuyDate) {
        this.BuyDate = BuyDate;
    }

    public int getEarnedPoints() {
        return EarnedPoints;
    }

    public void setEarnedPoints(int EarnedPoints) {
        this.EarnedPoints = EarnedPoints;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

}
