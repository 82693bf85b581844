package com.evralix.b9p.android.login.vo;

/**
 * Order priority entry: a code with its display name, both kept as strings.
 */
public class BestOrderPriorityVo {
	
	/**
	 * Null until set; nothing here checks it.
	 */
	private String OrderPriorityCode;//序号
	private String OrderPriorityName;//描述
	/**
	 * @return the orderPriorityCode
	 */
	public String getOrderPriorityCode() {
		return OrderPriorityCode;
	}
	/**
	 * @param orderPriorityCode the orderPriorityCode to set
	 */
	public void setOrderPriorityCode(String orderPriorityCode) {
		OrderPriorityCode = orderPriorityCode;
	}
	/**
	 * @return the orderPriorityName
	 */
	public String getOrderPriorityName() {
		return OrderPriorityName;
	}
	/**
	 * @param orderPriorityName the orderPriorityName to set
	 */
	public void setOrderPriorityName(String orderPriorityName) {
		OrderPriorityName = orderPriorityName;
	}

}
