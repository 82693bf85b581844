/*
 * Declares an empty value class with no fields or methods.
 */
package com.evralix.b9p.android.stockchecks.vo;

public class StockChecksVo {
}
