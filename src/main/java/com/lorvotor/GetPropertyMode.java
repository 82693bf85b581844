/*
 * Names how a property value is read; reflection is its one listed mode.
 */
package com.lorvotor;

public enum GetPropertyMode
{
	TRADITIONALREFLECTION
}
