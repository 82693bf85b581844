package com.lorvotor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every multicast handler. A handler that was never combined stands for itself; a combined
 * one holds the handlers it calls, in order, in its delegate list. Subclasses build the combined
 * instance in combineCore and removeCore and fill its list with combineLists and removeLists.
 */
public abstract class Delegate
{
	private List<Delegate> _delegateList;

	public List<Delegate> getDelegateList()
	{
		if (_delegateList == null)
		{
			_delegateList = new ArrayList<Delegate>();
			_delegateList.add(this);
		}
		return _delegateList;
	}

	public abstract Delegate combineCore(Delegate del1, Delegate del2);

	public abstract Delegate removeCore(Delegate del1, Delegate del2);

	/**
	 * A null operand gives the other one back; otherwise the result calls del1's handlers and then
	 * del2's.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Delegate> T combine(T del1, T del2)
	{
		if (del1 == null)
			return del2;
		if (del2 == null)
			return del1;
		return (T)del1.combineCore(del1, del2);
	}

	/**
	 * Takes the last run of del2's handlers out of del1's list. Handlers match by identity. When
	 * nothing is left the result is null.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Delegate> T remove(T del1, T del2)
	{
		if (del1 == null)
			return null;
		if (del2 == null)
			return del1;
		Delegate ret = del1.removeCore(del1, del2);
		if (ret != null && ret.getDelegateList().isEmpty())
			return null;
		return (T)ret;
	}

	public static void combineLists(Delegate target, Delegate del1, Delegate del2)
	{
		List<Delegate> list = new ArrayList<Delegate>(del1.getDelegateList());
		list.addAll(del2.getDelegateList());
		target._delegateList = list;
	}

	public static void removeLists(Delegate target, Delegate del1, Delegate del2)
	{
		List<Delegate> list = new ArrayList<Delegate>(del1.getDelegateList());
		List<Delegate> toRemove = del2.getDelegateList();
		for (int start = list.size() - toRemove.size(); start >= 0; start--)
		{
			boolean match = true;
			for (int i = 0; i < toRemove.size() && match; i++)
				match = list.get(start + i) == toRemove.get(i);
			if (match)
			{
				list.subList(start, start + toRemove.size()).clear();
				break;
			}
		}
		target._delegateList = list;
	}
}
