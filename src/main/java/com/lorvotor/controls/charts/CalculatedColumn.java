/*
 * Exposes a sequence of double values from another enumerable, along with the names of the columns
 * it is based on; enumeration goes straight to the provider.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class CalculatedColumn implements IEnumerable__1<Double> {
	@Override
	public com.lorvotor.TypeInfo getTypeInfo() {
		// Describes the type as CalculatedColumn with one base type, IEnumerable of Double, and no
		// type parameters.
		com.lorvotor.TypeInfo baseType0 = new com.lorvotor.TypeInfo(com.lorvotor.system.collections.generic.IEnumerable__1.class, new com.lorvotor.TypeInfo[]{new com.lorvotor.TypeInfo(java.lang.Double.class)});
		com.lorvotor.TypeInfo ret = new com.lorvotor.TypeInfo(CalculatedColumn.class);
		ret.baseTypeInfos = new com.lorvotor.TypeInfo[1];
		ret.baseTypeInfos[0] = baseType0;
		ret.typeParameters = new com.lorvotor.TypeInfo[]{};
		return ret;
	}

	private IEnumerable__1<Double> _valuesProvider;
	private List__1<String> _basedOn;

	public CalculatedColumn(IEnumerable__1<Double> valuesProvider, String[] basedOn) {
		_valuesProvider = valuesProvider;
		// Both constructors put the names into a new List__1 of String; they differ only in
		// whether the input is an array or an IList.
		_basedOn = new List__1<String>(new TypeInfo(String.class), basedOn);
	}

	public CalculatedColumn(IEnumerable__1<Double> valuesProvider, IList__1<String> basedOn) {
		_valuesProvider = valuesProvider;
		_basedOn = new List__1<String>(new TypeInfo(String.class), basedOn);
	}

	public IList__1<String> getBasedOn()	{
		return _basedOn;
	}

	@Override
	public IEnumerator__1<Double> getEnumerator() {
		return _valuesProvider.getEnumerator();
	}

	@Override
	public IEnumerator getEnumeratorObject() {
		// The untyped enumerator comes from the same provider call as the typed one.
		return _valuesProvider.getEnumerator();
	}
}
