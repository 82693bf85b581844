/*
 * Three search keys; declaration order fixes their ordinal values.
 */
package com.evralix.b9p.android.distribution.vo;

public enum SearchTypeEnum {
    Phone,
    Name,
    MemberCode
}
