/*
 * The same bean serves province, city and district alike; which level an instance belongs to comes
 * only from the query that filled it.
 */
package com.evralix.b9p.android.storedirect.vo;

/**
 * 省、市、区县地理信息，由 GetGeographicInfosHandler 的 Table 行填充。
 */
public class StoreAddressVo {

	/** 地区编码，作为下一级的 ParentCode **/
	private String Code;

	private String Name;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
