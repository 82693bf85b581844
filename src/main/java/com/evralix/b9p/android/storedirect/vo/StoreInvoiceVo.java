/*
 * Stores one invoice header entry tied to a customer: its own ID, the owning CustomerID, the
 * header text, a last-used date string and a version number. It is Serializable, and its fields
 * change only through setters that apply no checks.
 */
package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

public class StoreInvoiceVo implements Serializable {
    /**
     * This must stay unchanged for previously serialized instances to be read back; a different
     * value makes deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 6060885102386366103L;

    private long CustomerInvoiceHeaderID;

    private long CustomerID;

    private String InvoiceHeader;

    private String LastUsedDate;

    private int Version;

    public long getCustomerInvoiceHeaderID() {
        return CustomerInvoiceHeaderID;
    }

    public void setCustomerInvoiceHeaderID(long CustomerInvoiceHeaderID) {
        this.CustomerInvoiceHeaderID = CustomerInvoiceHeaderID;
    }

    public long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(long CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getInvoiceHeader() {
        return InvoiceHeader;
    }

    public void setInvoiceHeader(String InvoiceHeader) {
        this.InvoiceHeader = InvoiceHeader;
    }

    public String getLastUsedDate() {
        return LastUsedDate;
    }

    public void setLastUsedDate(String LastUsedDate) {
        this.LastUsedDate = LastUsedDate;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int Version) {
        this.Version = Version;
    }

}
