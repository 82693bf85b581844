package com.lorvotor;

/**
 * A pool of reusable objects of type T.
 */
public interface IPool__1<T>
{
}
