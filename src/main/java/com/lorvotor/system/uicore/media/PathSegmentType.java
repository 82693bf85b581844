/*
 * The kinds of segment a PathSegment subclass reports through getType.
 */
package com.lorvotor.system.uicore.media;

public enum PathSegmentType
{
	LINE,
	BEZIER,
	POLYBEZIER,
	POLYLINE,
	ARC
}
