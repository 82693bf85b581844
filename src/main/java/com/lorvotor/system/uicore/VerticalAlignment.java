/*
 * Used as a dependency property type with no default, it reads TOP, the first constant.
 */
package com.lorvotor.system.uicore;

public enum VerticalAlignment
{
	TOP,
	CENTER,
	BOTTOM,
	STRETCH
}
