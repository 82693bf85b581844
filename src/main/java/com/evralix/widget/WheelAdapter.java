package com.evralix.widget;

/**
 * Adapter interface for wheel view.
 */
public interface WheelAdapter {

	/**
	 * get wheel view item count
	 * 
	 * @return the wheel view item count
	 */
	int getItemsCount();

	/**
	 * get wheel view item string by item index
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel view string for index position
	 */
	String getItem(int index);

	/**
	 * get wheel adapter maximum length of items
	 * 
	 * @return the maximum length of items
	 */
	int getMaximumLength();
}
