package com.lorvotor;

/**
 * Exported visual data that writes itself out as text.
 */
public interface IVisualData
{
	String serialize();
}
