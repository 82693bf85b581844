/*
 * Carries one order search, both its filters and its paging, as a Serializable bean from the
 * criteria screen to the order list.
 */
package com.evralix.b9p.android.distribution.vo;

import java.io.Serializable;

/**
 * 订单搜索条件，由搜索条件界面传给订单列表界面，逐项提交给 SearchOrderListBySearch
 */
public class SearchCriteriaVO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Branch and department are Strings here, while DepartmentItem holds DepartmentID as a long,
	 * so a chosen department has to be converted to text when it is filled in.
	 */
	private String BranchID;
	private String DepartmentID;
	/** 配送状态编码，空为全部 **/
	private String DelStauts;
	/** yyyy-MM-dd 00:00:00 或空 **/
	private String StartDate;
	/** yyyy-MM-dd 23:59:59 或空 **/
	private String EndDate;
	/** 从1开始的页码 **/
	private int Pageindex;
	/**
	 * Rows per page; with Pageindex starting at 1, page 2 at size 20 covers rows 21 to 40.
	 */
	private int Pagesize;
	/** SearchTypeEnum 名称 **/
	private String SearchType;
	/**
	 * Text to match in the field that SearchType names.
	 */
	private String SearchContent;

	public String getBranchID() {
		return BranchID;
	}

	public void setBranchID(String branchID) {
		BranchID = branchID;
	}

	public String getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(String departmentID) {
		DepartmentID = departmentID;
	}

	public String getDelStauts() {
		return DelStauts;
	}

	public void setDelStauts(String delStauts) {
		DelStauts = delStauts;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public int getPageindex() {
		return Pageindex;
	}

	public void setPageindex(int pageindex) {
		Pageindex = pageindex;
	}

	public int getPagesize() {
		return Pagesize;
	}

	public void setPagesize(int pagesize) {
		Pagesize = pagesize;
	}

	public String getSearchType() {
		return SearchType;
	}

	public void setSearchType(String searchType) {
		SearchType = searchType;
	}

	public String getSearchContent() {
		return SearchContent;
	}

	public void setSearchContent(String searchContent) {
		SearchContent = searchContent;
	}
}
