package com.lorvotor.system.uicore;

import com.lorvotor.system.uicore.media.Transform;

/**
 * An element of the visual tree. Visibility is a dependency property, so it can be bound.
 */
public class UIElement extends DependencyObject
{
	public static final DependencyProperty visibilityProperty = DependencyProperty.register("Visibility", Visibility.class, UIElement.class, new PropertyMetadata(Visibility.VISIBLE));

	private double _opacity = 1.0;
	private Transform _renderTransform;
	private boolean _isHitTestVisible = true;
	private Object _parent;

	public Visibility setVisibility(Visibility value)
	{
		setValue(visibilityProperty, value);
		return value;
	}

	public Visibility getVisibility()
	{
		return (Visibility)getValue(visibilityProperty);
	}

	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}

	public double getOpacity()
	{
		return _opacity;
	}

	public Transform setRenderTransform(Transform value)
	{
		_renderTransform = value;
		return value;
	}

	public Transform getRenderTransform()
	{
		return _renderTransform;
	}

	public boolean setIsHitTestVisible(boolean value)
	{
		_isHitTestVisible = value;
		return value;
	}

	public boolean getIsHitTestVisible()
	{
		return _isHitTestVisible;
	}

	/**
	 * The panel or content control holding this element, or null; set when it is added.
	 */
	public Object getParent()
	{
		return _parent;
	}

	public Object setParent(Object value)
	{
		_parent = value;
		return value;
	}
}
