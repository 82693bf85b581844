/*
 * The four kinds of change an ObservableCollection__1 reports.
 */
package com.lorvotor.system.collections.specialized;

public enum NotifyCollectionChangedAction
{
	ADD,
	REMOVE,
	REPLACE,
	RESET
}
