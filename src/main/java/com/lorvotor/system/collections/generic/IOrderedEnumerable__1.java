package com.lorvotor.system.collections.generic;

/**
 * The sorted sequence an ordering query returns.
 */
public interface IOrderedEnumerable__1<T> extends IEnumerable__1<T>
{
}
