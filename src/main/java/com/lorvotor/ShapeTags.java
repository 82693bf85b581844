package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;

/**
 * The tags of an exported shape.
 */
public class ShapeTags extends List__1<String>
{
	public ShapeTags()
	{
		super(new TypeInfo(String.class));
	}
}
