package com.lorvotor.controls.charts;

/**
 * How a financial price series draws each item.
 */
public enum PriceDisplayType
{
	CANDLESTICK, OHLC
}
