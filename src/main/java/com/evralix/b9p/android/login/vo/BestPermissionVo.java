package com.evralix.b9p.android.login.vo;

public class BestPermissionVo {

	 /**
	  * A single string; no splitting or parsing of the codes happens here.
	  */
	 private String PermissionCodes;//权限code
	 
	/**
	 * @return the permissionCodes
	 */
	public String getPermissionCodes() {
		return PermissionCodes;
	}

	/**
	 * @param permissionCodes the permissionCodes to set
	 */
	public void setPermissionCodes(String permissionCodes) {
		PermissionCodes = permissionCodes;
	}
}
