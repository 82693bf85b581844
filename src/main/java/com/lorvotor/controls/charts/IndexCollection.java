/*
 * An integer list; its constructor passes Integer's TypeInfo to the List__1 base.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * A list of slice indexes.
 */
public class IndexCollection extends List__1<Integer>
{
	public IndexCollection()
	{
		super(new TypeInfo(Integer.class));
	}
}
