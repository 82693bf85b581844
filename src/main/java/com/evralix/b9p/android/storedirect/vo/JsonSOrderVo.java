/*
 * Holds an order's header values: order code, amounts due, paid and received, change, the rounding
 * amount, customer, note, branch, staff, department, version and sale type. Each accessor only
 * stores or returns its own field. No amount is derived from another, so keeping the change
 * consistent with paid minus due, for example, is the caller's job.
 */
package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

public class JsonSOrderVo implements Serializable{
	
	/**
	 * Fixed so that serialized orders written by earlier builds still deserialize. Changing it, or
	 * changing field types incompatibly, makes reading them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1486730240920736657L;
	

	/** 
	 * 订单号
	 */
	private String OrderCode;
	
	/** 
	 * 订单应付款
	 */
	private double AmountDue;
	/** 
	 * 订单实付款
	 */
	private double AmountPaid;
	/** 
	 * 订单实收款
	 */
	private double AmountReceivables;
	/** 
	 * 找零
	 */
	private double ChangeFund;
	/** 
	 * 抹零金额
	 */
	private double WipingZero;
	/** 
	 * 线下客户ID
	 */
	private long CustomerID;
	
	/** 
	 * 订单备注
	 */
	private String OrderNote;
	
	/** 
	 * 门店ID
	 */
	private String BranchID;
	
	/** 
	 * POS重传标识
	 */
	private int Version;
	
	/** 
	 * 导购员ID
	 */
	private long SalesEmployeeID;	
	
	 /** 
	  * 部门ID 
	  */
	private String departmentID;
	/** 
	 * 收银员ID
	 */
	private String CasherEmployeeID;
	
	/** 
	 * 销售类型ID
	 */
	private int SaleTypeID;

	/**  
	 * @return  the orderCode  
	 */
	
	public String getOrderCode() {
		return OrderCode;
	}

	/**  
	 * @return  the amountDue  
	 */
	
	public double getAmountDue() {
		return AmountDue;
	}

	
	/**
	 * The amount setters store the double exactly as passed, without rounding. Binary doubles
	 * cannot hold most cent values exactly (0.1 + 0.2 gives 0.30000000000000004), so rounding for
	 * display or comparison must happen outside this class.
	 */
	public void setAmountDue(double amountDue) {
		AmountDue = amountDue;
	}

	/**  
	 * @return  the amountPaid  
	 */
	
	public double getAmountPaid() {
		return AmountPaid;
	}

	
	public void setAmountPaid(double amountPaid) {
		AmountPaid = amountPaid;
	}

	/**  
	 * @return  the amountReceivables  
	 */
	
	public double getAmountReceivables() {
		return AmountReceivables;
	}

	
	public void setAmountReceivables(double amountReceivables) {
		AmountReceivables = amountReceivables;
	}

	/**  
	 * @return  the changeFund  
	 */
	
	public double getChangeFund() {
		return ChangeFund;
	}

	
	public void setChangeFund(double changeFund) {
		ChangeFund = changeFund;
	}

	/**  
	 * @return  the wipingZero  
	 */
	
	public double getWipingZero() {
		return WipingZero;
	}

	
	/**
	 * This value is stored on its own; nothing here subtracts it from AmountDue or adds it to
	 * AmountPaid.
	 */
	public void setWipingZero(double wipingZero) {
		WipingZero = wipingZero;
	}

	/**  
	 * @return  the customerID  
	 */
	
	public long getCustomerID() {
		return CustomerID;
	}

	
	/**
	 * CustomerID and SalesEmployeeID are longs that default to 0, whereas BranchID, departmentID
	 * and CasherEmployeeID are Strings that default to null. Callers must treat both kinds of
	 * unset value.
	 */
	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	/**  
	 * @return  the orderNote  
	 */
	
	public String getOrderNote() {
		return OrderNote;
	}

	
	public void setOrderNote(String orderNote) {
		OrderNote = orderNote;
	}

	/**  
	 * @return  the branchID  
	 */
	
	public String getBranchID() {
		return BranchID;
	}

	
	public void setBranchID(String branchID) {
		BranchID = branchID;
	}

	/**  
	 * @return  the version  
	 */
	
	public int getVersion() {
		return Version;
	}

	
	/**
	 * A plain int that defaults to 0. Nothing here increments it, so any change must come from the
	 * caller.
	 */
	public void setVersion(int version) {
		Version = version;
	}

	/**  
	 * @return  the salesEmployeeID  
	 */
	
	public long getSalesEmployeeID() {
		return SalesEmployeeID;
	}

	
	public void setSalesEmployeeID(long salesEmployeeID) {
		SalesEmployeeID = salesEmployeeID;
	}

	/**  
	 * @return  the departmentID  
	 */
	
	public String getDepartmentID() {
		return departmentID;
	}

	
	/**
	 * departmentID is the only field name starting with a lower-case letter, so serializers that
	 * map by field name emit it that way while the other fields keep their capitalised names.
	 */
	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	/**  
	 * @return  the casherEmployeeID  
	 */
	
	public String getCasherEmployeeID() {
		return CasherEmployeeID;
	}

	
	public void setCasherEmployeeID(String casherEmployeeID) {
		CasherEmployeeID = casherEmployeeID;
	}

	/**  
	 * @return  the saleTypeID  
	 */
	
	public int getSaleTypeID() {
		return SaleTypeID;
	}

	
	public void setSaleTypeID(int saleTypeID) {
		SaleTypeID = saleTypeID;
	}

	/**
	 * The setter for OrderCode sits at the end rather than beside its getter. Like the others, it
	 * stores the value as given, including null.
	 */
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}	
}
