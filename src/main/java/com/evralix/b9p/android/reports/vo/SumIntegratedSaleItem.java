/*
 * Holds one row of combined sales totals for a company, city or sale channel. It carries sale,
 * refill, prepaid card and voucher amounts, payment and receivable amounts, two averages and a
 * member card count. It only stores these values; no total or average is computed from the others.
 */
package com.evralix.b9p.android.reports.vo;

public class SumIntegratedSaleItem {

	private double SaleAmount;
	private double RefillAmount;
	private double PrepaidCardAmount;
	private double PrepaidCardPaidAmount;
	/**
	 * A count held as a double, so fractional values are accepted too.
	 */
	private double MemberCardQty;
	/**
	 * Both averages are stored as given; nothing here divides SaleAmount or any other field to
	 * produce them.
	 */
	private double AvgAmount;
	private double AvgQty;
	private double PaymentAmount;
	private double ReceivableAmount;
	private double VouchersPaidAmount;
	/**
	 * CompanyID is the only integer field. Company, CityName and SaleChannelName are labels, and
	 * nothing here links them to CompanyID.
	 */
	private int CompanyID;
	private String Company;
	private String CityName;
	private String SaleChannelName;

	public String getSaleChannelName() {
		return SaleChannelName;
	}

	public void setSaleChannelName(String saleChannelName) {
		SaleChannelName = saleChannelName;
	}

	public int getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public double getSaleAmount() {
		return SaleAmount;
	}

	public void setSaleAmount(double saleAmount) {
		SaleAmount = saleAmount;
	}

	public double getRefillAmount() {
		return RefillAmount;
	}

	public void setRefillAmount(double refillAmount) {
		RefillAmount = refillAmount;
	}

	public double getPrepaidCardAmount() {
		return PrepaidCardAmount;
	}

	public void setPrepaidCardAmount(double prepaidCardAmount) {
		PrepaidCardAmount = prepaidCardAmount;
	}

	public double getMemberCardQty() {
		return MemberCardQty;
	}

	public void setMemberCardQty(double memberCardQty) {
		MemberCardQty = memberCardQty;
	}

	public double getAvgAmount() {
		return AvgAmount;
	}

	public void setAvgAmount(double avgAmount) {
		AvgAmount = avgAmount;
	}

	public double getAvgQty() {
		return AvgQty;
	}

	public void setAvgQty(double avgQty) {
		AvgQty = avgQty;
	}

	public double getPaymentAmount() {
		return PaymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		PaymentAmount = paymentAmount;
	}

	public double getReceivableAmount() {
		return ReceivableAmount;
	}

	public void setReceivableAmount(double receivableAmount) {
		ReceivableAmount = receivableAmount;
	}

	public double getVouchersPaidAmount() {
		return VouchersPaidAmount;
	}

	public void setVouchersPaidAmount(double vouchersPaidAmount) {
		VouchersPaidAmount = vouchersPaidAmount;
	}

	/**
	 * The getter and setter for PrepaidCardPaidAmount sit at the end of the class, away from the
	 * field, which is declared beside PrepaidCardAmount.
	 */
	public double getPrepaidCardPaidAmount() {
		return PrepaidCardPaidAmount;
	}

	public void setPrepaidCardPaidAmount(double prepaidCardPaidAmount) {
		PrepaidCardPaidAmount = prepaidCardPaidAmount;
	}

}
