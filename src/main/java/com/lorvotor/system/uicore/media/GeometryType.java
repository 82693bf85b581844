/*
 * The kinds of outline a Geometry subclass reports through getType.
 */
package com.lorvotor.system.uicore.media;

public enum GeometryType
{
	LINE,
	RECTANGLE,
	ELLIPSE,
	PATH,
	GROUP
}
