package com.evralix.b9p.android.common.vo;

/**
 * A branch company (row of GetBranchs' Table). The capitalised names are the JSON keys under Gson's default naming.
 */
public class BranchItem {

    private String CompanyID;
    private String CompanyName;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
