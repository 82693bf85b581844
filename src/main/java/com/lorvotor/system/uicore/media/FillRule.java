/*
 * Fill rules a GeometryGroup can use; even-odd is the only one and the group's default.
 */
package com.lorvotor.system.uicore.media;

public enum FillRule
{
	EVENODD
}
