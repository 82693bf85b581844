/*
 * Just two values: no modifier held, or Shift held.
 */
package com.lorvotor.system.uicore.input;

public enum ModifierKeys
{
	NONE,
	SHIFT
}
