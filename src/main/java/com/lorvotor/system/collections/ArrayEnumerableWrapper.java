package com.lorvotor.system.collections;

/**
 * Walks an array from its first item to its last. The array is read live, not copied.
 */
public class ArrayEnumerableWrapper implements IEnumerable
{
	private Object[] _array;

	public ArrayEnumerableWrapper(Object[] array)
	{
		_array = array;
	}

	public IEnumerator getEnumeratorObject()
	{
		return new EnumeratorImpl() {
			private int _index = -1;

			public Object getCurrentObject()
			{
				return _array[_index];
			}

			public boolean moveNext()
			{
				if (_index < _array.length)
					_index++;
				return _index < _array.length;
			}
		};
	}
}
