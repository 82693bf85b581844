/*
 * A mutable pair of values that also stores a TypeInfo for each type argument, because Java erases
 * type arguments at run time.
 */
package com.lorvotor.system;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

public class Tuple__2<T1, T2> implements IHasTypeParameters
{

	protected TypeInfo __t1;
	protected TypeInfo __t2;
	  public TypeInfo getTypeInfo()
	  {
	      // A new TypeInfo is built on every call, naming Tuple__2 with the two stored type infos
	      // in declaration order.
	      TypeInfo ret = new TypeInfo(Tuple__2.class);
	      ret.typeParameters = new TypeInfo[] {this.__t1, this.__t2};
	      return ret;
	  }


public T1 setItem1(T1 value)
{
    _item1 = value;
    return value;
}
private T1 _item1;
public T1 getItem1()
{
    return this._item1;
}
public T2 setItem2(T2 value)
{
    _item2 = value;
    return value;
}
private T2 _item2;
public T2 getItem2()
{
    return this._item2;
}

/**
 * The type infos are stored first, then both items go through their setters.
 */
public Tuple__2(TypeInfo __arg__t1, TypeInfo __arg__t2, T1 item1, T2 item2)
{
    this.__t1 = __arg__t1;
    this.__t2 = __arg__t2;
    this.setItem1(item1);
    this.setItem2(item2);
}

}
