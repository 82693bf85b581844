package com.lorvotor;

/**
 * A column known by the property name it reads from each item.
 */
public interface IFastItemColumnPropertyName
{
	String getPropertyName();
}
