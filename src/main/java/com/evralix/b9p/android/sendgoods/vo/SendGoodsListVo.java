/*
 * Holds one shipping-order row for a list: its order and plan codes, a status key beside its
 * display text, and the sending department and warehouse, all as plain strings behind getters and
 * setters. It implements Serializable, and since every field is a String the row serializes with
 * default Java serialization and no custom methods.
 */
package com.evralix.b9p.android.sendgoods.vo;

import java.io.Serializable;

public class SendGoodsListVo implements Serializable {

	/**
	 * Fixed so serialized rows stay readable after the class is recompiled; changing it makes
	 * earlier serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1577851069605319752L;
	/**
	 * 收货单编号
	 */
	private String StockDistributionCode;
	/**
	 * 发货清单编号
	 */
	private String StockDistributionPlanCode;
	/**
	 * 发货单状态KEY
	 */
	private String StatusKey;
	/**
	 * 发货单状态
	 */
	private String Status;
	/**
	 * 发货部门
	 */
	private String DepartmentName;
	/**
	 * 发货仓库
	 */
	private String WareHouseName;
	
	public String getStockDistributionCode() {
		return StockDistributionCode;
	}
	public void setStockDistributionCode(String stockDistributionCode) {
		StockDistributionCode = stockDistributionCode;
	}
	public String getStockDistributionPlanCode() {
		return StockDistributionPlanCode;
	}
	public void setStockDistributionPlanCode(String stockDistributionPlanCode) {
		StockDistributionPlanCode = stockDistributionPlanCode;
	}
	/**
	 * StatusKey and Status are set independently; nothing here keeps the key and its display text
	 * in step.
	 */
	public String getStatusKey() {
		return StatusKey;
	}
	public void setStatusKey(String statusKey) {
		StatusKey = statusKey;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	public String getWareHouseName() {
		return WareHouseName;
	}
	public void setWareHouseName(String wareHouseName) {
		WareHouseName = wareHouseName;
	}
	
}
