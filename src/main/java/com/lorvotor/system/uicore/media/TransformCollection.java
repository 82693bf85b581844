/*
 * A list of Transform items, with Transform passed to its base as the element type.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class TransformCollection extends List__1<Transform>
{
	public TransformCollection()
	{
		super(new TypeInfo(Transform.class));
	}
}
