/*
 * Pairs a status key with its display name in a Serializable bean.
 */
package com.evralix.b9p.android.reports.vo;

import java.io.Serializable;

public class StatusKeyItem implements Serializable {

	private static final long serialVersionUID = -3596884527164061631L;
	private String StatusKey;
	private String StatusName;
	/**
	 * Leaves both strings null until the setters run.
	 */
	public StatusKeyItem(){
		
	}
	/**
	 * The parameters shadow the fields, so the this. prefix is what makes the assignments reach
	 * the fields.
	 */
	public StatusKeyItem(String StatusKey,String StatusName){
		this.StatusKey=StatusKey;
		this.StatusName=StatusName;
	}
	public String getStatusKey() {
		return StatusKey;
	}

	public void setStatusKey(String statusKey) {
		StatusKey = statusKey;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

}
