/*
 * A list of Geometry items, with Geometry passed to its base as the element type.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class GeometryCollection extends List__1<Geometry>
{
	public GeometryCollection()
	{
		super(new TypeInfo(Geometry.class));
	}
}
