package com.evralix.b9p.android.reports.vo;

import java.io.Serializable;

/**
 * A status of stock distributions or applications (GetDistributionStatus): the ID sent with a
 * search and the status shown.
 */
public class DistributionStatusItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ID;
	private String Status;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
