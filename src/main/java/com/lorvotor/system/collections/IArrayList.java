package com.lorvotor.system.collections;

/**
 * Marks lists backed by a growable array.
 */
public interface IArrayList
{
}
