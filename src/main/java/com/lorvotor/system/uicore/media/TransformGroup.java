package com.lorvotor.system.uicore.media;

/**
 * Transforms applied in order: the first child acts on points first.
 */
public class TransformGroup extends Transform
{
	private TransformCollection _children = new TransformCollection();

	public TransformCollection getChildren()
	{
		return _children;
	}
}
