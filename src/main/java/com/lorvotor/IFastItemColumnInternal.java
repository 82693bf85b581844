package com.lorvotor;

/**
 * The change notifications a FastItemsSource sends to its registered columns.
 */
public interface IFastItemColumnInternal extends IFastItemColumnPropertyName
{
	boolean reset();
	boolean insertRange(int position, int count);
	boolean removeRange(int position, int count);
	boolean replaceRange(int position, int count);
}
