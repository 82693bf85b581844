package com.lorvotor;

/**
 * The colour space in which colours are blended.
 */
public enum InterpolationMode
{
	RGB,
	HSV
}
