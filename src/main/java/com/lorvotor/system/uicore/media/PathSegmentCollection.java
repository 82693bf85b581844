/*
 * A list of PathSegment items, with PathSegment passed to its base as the element type.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class PathSegmentCollection extends List__1<PathSegment>
{
	public PathSegmentCollection()
	{
		super(new TypeInfo(PathSegment.class));
	}
}
