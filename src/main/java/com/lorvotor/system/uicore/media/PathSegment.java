package com.lorvotor.system.uicore.media;

/**
 * One piece of a figure, drawn on from where the previous one ended.
 */
public abstract class PathSegment
{
	public abstract PathSegmentType getType();
}
