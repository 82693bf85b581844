/*
 * The children list is created once, with this panel as owner, and never replaced.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.system.uicore.FrameworkElement;

public class Panel extends FrameworkElement
{
	private final UIElementCollection _children = new UIElementCollection(this);

	public UIElementCollection getChildren()
	{
		return _children;
	}
}
