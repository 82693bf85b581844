package com.lorvotor;

/**
 * How an error bar calculator derives its error amount.
 */
public enum ErrorBarCalculatorType
{
	DATA, PERCENTAGE, STANDARDDEVIATION
}
