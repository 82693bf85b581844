/*
 * Two channel codes; ordinals follow declaration order: StoreDirect 0, StorePhone 1.
 */
package com.evralix.b9p.android.storedirect.vo;

public enum StoreChannelCodeEnum {
    /**
     * 店内直供
     */
    StoreDirect,
    /**
     * 电话预约
     */
    StorePhone
}
