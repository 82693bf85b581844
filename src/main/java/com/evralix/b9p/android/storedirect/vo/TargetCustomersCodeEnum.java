/*
 * Three customer scopes; ordinal() follows declaration order: NonMember 0, AllCustomers 1,
 * OnlyMember 2.
 */
package com.evralix.b9p.android.storedirect.vo;

public enum TargetCustomersCodeEnum {
    NonMember, AllCustomers, OnlyMember
}
