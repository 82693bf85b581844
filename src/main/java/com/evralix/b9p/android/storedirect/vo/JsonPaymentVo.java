package com.evralix.b9p.android.storedirect.vo;

/**
 * Payment split of one order by tender type. Every amount defaults to 0.0, so a tender that is
 * never set counts as zero. Not Serializable.
 */
public class JsonPaymentVo {
	
	/** 
	 * 订单号
	 */
	private String OrderCode;
	
	/** 
	 * 现金.面额
	 */
	private double cachAmount;
	
	/** 
	 * 银行卡.面额
	 */
	private double bankCardAmount;
	
	/** 
	 * 储值卡.面额
	 */
	private double cardAmount;
	
	/** 
	 * 代金券.面额
	 */
	private double voucherAmount;
	
	/** 
	 * 线上扫描.面额
	 */
	private double onlineAmount;
	
	/** 
	 * 支付宝.面额
	 */
	private double alipayAmount;
	
	/** 
	 * 微信.面额
	 */
	private double wechatpayAmount;
	
	/** 
	 * 找零
	 */
	private double ChangeFund;
	/**  
	 * @return  the orderCode  
	 */
	public String getOrderCode() {
		return OrderCode;
	}

	/**  
	 * @param orderCode the orderCode to set  
	 */
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	/**  
	 * @return  the cachAmount  
	 */
	public double getCachAmount() {
		// The spelling cach is kept in both the field and the accessor names.
		return cachAmount;
	}

	/**  
	 * @param cachAmount the cachAmount to set  
	 */
	public void setCachAmount(double cachAmount) {
		// this. is needed because the parameter has the same name as the field, unlike ChangeFund,
		// whose capitalised field differs from its parameter.
		this.cachAmount = cachAmount;
	}

	/**  
	 * @return  the bankCardAmount  
	 */
	public double getBankCardAmount() {
		return bankCardAmount;
	}

	/**  
	 * @param bankCardAmount the bankCardAmount to set  
	 */
	public void setBankCardAmount(double bankCardAmount) {
		this.bankCardAmount = bankCardAmount;
	}

	/**  
	 * @return  the cardAmount  
	 */
	public double getCardAmount() {
		return cardAmount;
	}

	/**  
	 * @param cardAmount the cardAmount to set  
	 */
	public void setCardAmount(double cardAmount) {
		this.cardAmount = cardAmount;
	}

	/**  
	 * @return  the voucherAmount  
	 */
	public double getVoucherAmount() {
		return voucherAmount;
	}

	/**  
	 * @param voucherAmount the voucherAmount to set  
	 */
	public void setVoucherAmount(double voucherAmount) {
		this.voucherAmount = voucherAmount;
	}

	/**  
	 * @return  the onlineAmount  
	 */
	public double getOnlineAmount() {
		return onlineAmount;
	}

	/**  
	 * @param onlineAmount the onlineAmount to set  
	 */
	public void setOnlineAmount(double onlineAmount) {
		this.onlineAmount = onlineAmount;
	}

	/**  
	 * @return  the alipayAmount  
	 */
	public double getAlipayAmount() {
		return alipayAmount;
	}

	/**  
	 * @param alipayAmount the alipayAmount to set  
	 */
	public void setAlipayAmount(double alipayAmount) {
		this.alipayAmount = alipayAmount;
	}

	/**  
	 * @return  the wechatpayAmount  
	 */
	public double getWechatpayAmount() {
		return wechatpayAmount;
	}

	/**  
	 * @param wechatpayAmount the wechatpayAmount to set  
	 */
	public void setWechatpayAmount(double wechatpayAmount) {
		this.wechatpayAmount = wechatpayAmount;
	}

	/**  
	 * @return  the changeFund  
	 */
	public double getChangeFund() {
		// Stored as given; nothing here derives it from the tender amounts. For example, 100.0
		// cash against 93.5 due does not set 6.5 by itself.
		return ChangeFund;
	}

	/**  
	 * @param changeFund the changeFund to set  
	 */
	public void setChangeFund(double changeFund) {
		ChangeFund = changeFund;
	}

}
