package com.lorvotor;

/**
 * Content made of other contents shown together, such as one box holding every series'
 * tooltip.
 */
public abstract class CompositeCustomContent extends BaseCustomContent
{
	public abstract void addChildContent(CustomContent content);

	public abstract void removeToolTipContent(CustomContent content);
}
