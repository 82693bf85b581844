/*
 * Used as a dependency property type with no default, it reads LEFT, the first constant.
 */
package com.lorvotor.system.uicore;

public enum HorizontalAlignment
{
	LEFT,
	CENTER,
	RIGHT,
	STRETCH
}
