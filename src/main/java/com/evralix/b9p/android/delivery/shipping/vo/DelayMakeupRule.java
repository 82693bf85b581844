/*
 * Holds one delay rule as public fields with matching getters and setters that only read or
 * assign. Both routes reach the same fields. Every field is a boxed type, so any value may be null
 * until it is set.
 */
package com.evralix.b9p.android.delivery.shipping.vo;

public class DelayMakeupRule {
	public Long DelayMakeupRuleID;
	public Integer DelayLevel;
	/**
	 * Nothing here checks that DelayTimeMin is at most DelayTimeMax. The same holds for MinAmount
	 * and MaxAmount below.
	 */
	public Integer DelayTimeMin;
	public Integer DelayTimeMax;
	/**
	 * DiscountRate and the amounts are Float, so unboxing a null value into float arithmetic
	 * throws NullPointerException.
	 */
	public Float DiscountRate;
	public Float MinAmount;
	public Float MaxAmount;
	public String Note;
	public Long BranchID;
	public Long getDelayMakeupRuleID() {
		return DelayMakeupRuleID;
	}
	public void setDelayMakeupRuleID(Long delayMakeupRuleID) {
		DelayMakeupRuleID = delayMakeupRuleID;
	}
	public Integer getDelayLevel() {
		return DelayLevel;
	}
	public void setDelayLevel(Integer delayLevel) {
		DelayLevel = delayLevel;
	}
	public Integer getDelayTimeMin() {
		return DelayTimeMin;
	}
	public void setDelayTimeMin(Integer delayTimeMin) {
		DelayTimeMin = delayTimeMin;
	}
	public Integer getDelayTimeMax() {
		return DelayTimeMax;
	}
	public void setDelayTimeMax(Integer delayTimeMax) {
		DelayTimeMax = delayTimeMax;
	}
	public Float getDiscountRate() {
		return DiscountRate;
	}
	public void setDiscountRate(Float discountRate) {
		DiscountRate = discountRate;
	}
	public Float getMinAmount() {
		return MinAmount;
	}
	public void setMinAmount(Float minAmount) {
		MinAmount = minAmount;
	}
	public Float getMaxAmount() {
		return MaxAmount;
	}
	public void setMaxAmount(Float maxAmount) {
		MaxAmount = maxAmount;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public Long getBranchID() {
		return BranchID;
	}
	public void setBranchID(Long branchID) {
		BranchID = branchID;
	}
}
