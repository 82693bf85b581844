package com.evralix.b9p.android.storedirect.vo;

/**
 * No explicit codes. Inserting or reordering constants changes the ordinal() of every later one.
 */
public enum PromotModeEnum {
	/** 
	 * 单款
	 */
	PromotForSingle,
	/** 
	 * 组合
	 */
	PromotForGroup,
	/** 
	 * 固定搭配
	 */
	PromotForFixPackage,
	/** 
	 * 自由搭配
	 */
	PromotForDynamicPackage,
	/** 
	 * 阶梯
	 */
	PromotForGraded,
	/** 
	 * 满额赠
	 */
	PromotForLargeSpending,
	/**
	 * 满额减
	 */
	PromotForReduction ,
	/** 
	 * 单款赠
	 */
	GiftForSinglePlan,
	/** 
	 * 组合赠
	 */
	GiftForMultiplePlan,
	/** 
	 * 自由搭配赠
	 */
	GiftForDynamicPlan,
	/** 
	 * 阶梯赠
	 */
	GiftForGraded;
	

}
