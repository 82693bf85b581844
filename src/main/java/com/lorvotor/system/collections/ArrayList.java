package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The untyped list: a list of Object.
 */
public class ArrayList extends List__1<Object>
{
	public ArrayList()
	{
		super(new TypeInfo(Object.class));
	}
}
