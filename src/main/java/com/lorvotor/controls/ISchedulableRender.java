package com.lorvotor.controls;

/**
 * A view that renders when scheduled: in getIndex order, undirty draws it, postRender follows.
 */
public interface ISchedulableRender
{
	int getIndex();

	void undirty(boolean clearRect);

	void postRender();
}
