/*
 * Holds one order's printable details as plain values: identifiers, delivery status and assignee,
 * receiver contact, payment and invoice data, the delivering chain unit, coupon and promotion
 * figures, points and the wiped-off amount. Each field has a getter and a setter that read or
 * assign it directly, with no validation, conversion or derived values. Nothing here depends on
 * call order, so an instance can be filled field by field in any sequence. Until it is set, a
 * String field is null, a numeric field is zero and a boolean field is false.
 */
package com.evralix.b9p.android.print;

public class PrintOrderVO {

    /**
     * Fields have package-private access, so classes in this package can read or write them
     * directly and skip the accessors. The capitalised names are kept as they are, so any
     * name-based mapping sees these exact spellings.
     */
    String    OrderCode;
    String    AntiFakeLockCode;
    String    OrderDelStatusKey;
    /**
     * The employee is stored as a long, while DelEmployee further down holds a separate text value
     * that this class never keeps in step with this ID.
     */
    long      OrderDelEmployeeID;
    String    DelStatus;
    /**
     * A primitive boolean has no unset state, so an order that was never flagged reads the same as
     * one flagged false.
     */
    boolean   IsPlanShipping;
    String    DelEmployee;
    String    DelPriority;
    /**
     * Dates are kept as raw strings and never parsed here, so the text prints in whatever format
     * the caller supplied.
     */
    String    DelDate;
    String    DelOrderNote;
    String    ReceiverCustomerName;
    String    ReceiverCustomerPhone;
    String    AddressDescription;
    String    PaymentMethod;
    String    CustomerInvoiceHeader;
    /**
     * Amounts are doubles passed through unchanged; any rounding or currency formatting must
     * happen where the value is printed.
     */
    double    AmountPaid;
    /**
     * The chain unit ID, name, address, phone and extension are independent fields, and setting
     * the ID does not fill in the others.
     */
    int       DelChainUnitID;
    String    DelChainUnitName;
    String    DelChainUnitAddress;
    String    DelChainUnitPhone;
    String    DelChainUnitPhoneExt;
    String    ShortName;
    String    BuyDate;
    /**
     * RealUseAmount, IsUsed and the promotion fields below are stored separately from AmountPaid,
     * so no total is recomputed when any of them changes.
     */
    double    RealUseAmount;
    boolean   IsUsed;
    String    PromotionCouponCode;
    double    PromotionDisCount;
    long      PromotionID;
    String    OrderNote;
    /**
     * This point-order flag is an int, not a boolean, and is returned exactly as set, so callers
     * decide which values count as a point order.
     */
    int       IsPointOrder;
    double    PointAmount;
    /**
     * The wiped-off amount is stored only as given and is not subtracted from AmountPaid or any
     * other field.
     */
    double    WipingZero;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getAntiFakeLockCode() {
        return AntiFakeLockCode;
    }

    public void setAntiFakeLockCode(String antiFakeLockCode) {
        AntiFakeLockCode = antiFakeLockCode;
    }

    public String getOrderDelStatusKey() {
        return OrderDelStatusKey;
    }

    public void setOrderDelStatusKey(String orderDelStatusKey) {
        OrderDelStatusKey = orderDelStatusKey;
    }

    public long getOrderDelEmployeeID() {
        return OrderDelEmployeeID;
    }

    public void setOrderDelEmployeeID(long orderDelEmployeeID) {
        OrderDelEmployeeID = orderDelEmployeeID;
    }

    public String getDelStatus() {
        return DelStatus;
    }

    public void setDelStatus(String delStatus) {
        DelStatus = delStatus;
    }

    /**
     * With a field named IsPlanShipping, the bean-style getter becomes isIsPlanShipping, so the
     * property name seen by bean tools is isPlanShipping.
     */
    public boolean isIsPlanShipping() {
        return IsPlanShipping;
    }

    public void setIsPlanShipping(boolean isPlanShipping) {
        IsPlanShipping = isPlanShipping;
    }

    public String getDelEmployee() {
        return DelEmployee;
    }

    public void setDelEmployee(String delEmployee) {
        DelEmployee = delEmployee;
    }

    public String getDelPriority() {
        return DelPriority;
    }

    public void setDelPriority(String delPriority) {
        DelPriority = delPriority;
    }

    public String getDelDate() {
        return DelDate;
    }

    public void setDelDate(String delDate) {
        DelDate = delDate;
    }

    public String getDelOrderNote() {
        return DelOrderNote;
    }

    public void setDelOrderNote(String delOrderNote) {
        DelOrderNote = delOrderNote;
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

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getCustomerInvoiceHeader() {
        return CustomerInvoiceHeader;
    }

    public void setCustomerInvoiceHeader(String customerInvoiceHeader) {
        CustomerInvoiceHeader = customerInvoiceHeader;
    }

    public String getAddressDescription() {
        return AddressDescription;
    }

    public void setAddressDescription(String addressDescription) {
        AddressDescription = addressDescription;
    }

    public double getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        AmountPaid = amountPaid;
    }

    public int getDelChainUnitID() {
        return DelChainUnitID;
    }

    public void setDelChainUnitID(int delChainUnitID) {
        DelChainUnitID = delChainUnitID;
    }

    public String getDelChainUnitName() {
        return DelChainUnitName;
    }

    public void setDelChainUnitName(String delChainUnitName) {
        DelChainUnitName = delChainUnitName;
    }

    public String getDelChainUnitAddress() {
        return DelChainUnitAddress;
    }

    public void setDelChainUnitAddress(String delChainUnitAddress) {
        DelChainUnitAddress = delChainUnitAddress;
    }

    public String getDelChainUnitPhone() {
        return DelChainUnitPhone;
    }

    public void setDelChainUnitPhone(String delChainUnitPhone) {
        DelChainUnitPhone = delChainUnitPhone;
    }

    public String getDelChainUnitPhoneExt() {
        return DelChainUnitPhoneExt;
    }

    public void setDelChainUnitPhoneExt(String delChainUnitPhoneExt) {
        DelChainUnitPhoneExt = delChainUnitPhoneExt;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String buyDate) {
        BuyDate = buyDate;
    }

    public double getRealUseAmount() {
        return RealUseAmount;
    }

    public void setRealUseAmount(double realUseAmount) {
        RealUseAmount = realUseAmount;
    }

    /**
     * As with isIsPlanShipping, the doubled prefix comes from adding the bean "is" prefix to a
     * field name that already begins with Is.
     */
    public boolean isIsUsed() {
        return IsUsed;
    }

    public void setIsUsed(boolean isUsed) {
        IsUsed = isUsed;
    }

    public String getPromotionCouponCode() {
        return PromotionCouponCode;
    }

    public void setPromotionCouponCode(String promotionCouponCode) {
        PromotionCouponCode = promotionCouponCode;
    }

    public double getPromotionDisCount() {
        return PromotionDisCount;
    }

    public void setPromotionDisCount(double promotionDisCount) {
        PromotionDisCount = promotionDisCount;
    }

    public long getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(long promotionID) {
        PromotionID = promotionID;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getOrderNote() {
        return OrderNote;
    }

    public void setOrderNote(String orderNote) {
        OrderNote = orderNote;
    }

    /**
     * Returns the raw int. A caller testing it as a boolean must choose its own rule, for example
     * nonzero meaning true.
     */
    public int getIsPointOrder() {
        return IsPointOrder;
    }

    public void setIsPointOrder(int isPointOrder) {
        IsPointOrder = isPointOrder;
    }

    public double getPointAmount() {
        return PointAmount;
    }

    public void setPointAmount(double pointAmount) {
        PointAmount = pointAmount;
    }

    public double getWipingZero() {
        return WipingZero;
    }

    /**
     * Like every setter here, this overwrites the previous value with no check for range or sign.
     */
    public void setWipingZero(double wipingZero) {
        WipingZero = wipingZero;
    }
}
