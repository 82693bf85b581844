/*
 * VISIBLE, the first constant, is also UIElement.visibilityProperty's registered default.
 */
package com.lorvotor.system.uicore;

public enum Visibility
{
	VISIBLE,
	COLLAPSED
}
