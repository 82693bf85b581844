/*
 * A list of PathFigure items, with PathFigure passed to its base as the element type.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class PathFigureCollection extends List__1<PathFigure>
{
	public PathFigureCollection()
	{
		super(new TypeInfo(PathFigure.class));
	}
}
