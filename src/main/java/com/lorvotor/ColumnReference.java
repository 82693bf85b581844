/*
 * Pairs a fast item column with a reference count, which starts at 0 and changes only through
 * setReferences.
 */
package com.lorvotor;

/** @hide */
public class ColumnReference
{
	public IFastItemColumnInternal fastItemColumn;
	public ColumnReference(IFastItemColumnInternal column)
	{
		this.fastItemColumn = column;
		this.setReferences(0);
	}
	private int _references;
	public int setReferences(int value)
	{
		this._references = value;
		return value;
	}
	public int getReferences()
	{
		return this._references;
	}
}
