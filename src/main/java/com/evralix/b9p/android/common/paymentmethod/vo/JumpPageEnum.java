/*
 * Three page targets. Their ordinals follow declaration order, so inserting a constant shifts
 * later ordinals.
 */
package com.evralix.b9p.android.common.paymentmethod.vo;

public	enum JumpPageEnum{
		MyDelivery ,StoreDirect ,Distribution
}
