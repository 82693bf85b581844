/*
 * Pairs a member path with a function that maps one object value to another. It only stores and
 * returns the two values, with no checks or defaults, so either one may be null.
 */
package com.lorvotor.controls;

import com.lorvotor.system.Func__2;

public class CoercionInfo
{
	private String _memberPath;
	public String setMemberPath(String value)
	{
		_memberPath = value;
		return value;
	}
	public String getMemberPath()
	{
		return _memberPath;
	}
	private Func__2<Object, Object> _coercionMethod;
	public Func__2<Object, Object> setCoercionMethod(Func__2<Object, Object> value)
	{
		_coercionMethod = value;
		return value;
	}
	public Func__2<Object, Object> getCoercionMethod()
	{
		return _coercionMethod;
	}
}
