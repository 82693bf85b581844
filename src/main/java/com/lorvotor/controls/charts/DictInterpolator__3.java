/*
 * Updates a target dictionary of values to a point p between a min and a max dictionary, with the
 * per-value work given as strategies: interpolate, read a value's key, test validity and create a
 * blank value. interpolate makes three passes: it updates or drops target's existing keys, adds
 * keys found in min, then adds keys found only in max. A value that fails the validity test is
 * dropped or not added.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

public class DictInterpolator__3<TKey, TValue, TFrame> implements IHasTypeParameters
{

	protected TypeInfo tKey;
	protected TypeInfo tValue;
	protected TypeInfo tFrame;
	
	
	@Override
	public TypeInfo getTypeInfo()
	{
		// Type parameters are listed in key, value, frame order.
		TypeInfo ret = new TypeInfo(DictInterpolator__3.class);
		ret.typeParameters = new TypeInfo[] { this.tKey, this.tValue, this.tFrame };
		return ret;
	}
	
	/**
	 * tKey types the list of keys removed from target; the four strategies are stored as given and
	 * called by interpolate.
	 */
	public DictInterpolator__3(TypeInfo tKey, TypeInfo tValue, TypeInfo tFrame, Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> interpolatePointStrat, Func__2<TValue, TKey> getKeyStrat, Func__2<TValue, Boolean> validPointStrat, Func__1<TValue> createValueStrat)
	{
		this.tKey = tKey;
		this.tValue = tValue;
		this.tFrame = tFrame;
		this.setInterpolatePointStrat(interpolatePointStrat);
		this.setGetKeyStrat(getKeyStrat);
		this.setValidPointStrat(validPointStrat);
		this.setCreateValueStrat(createValueStrat);
	}


	private Func__1<TValue> _createValueStrat;
	
	private Func__2<TValue, TKey> _getKeyStrat;
	
	private Func__2<TValue, Boolean> _validPointStrat;
	
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> _interpolatePointStrat;
	
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> setInterpolatePointStrat(Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> value)
	{
		return this._interpolatePointStrat = value;
	}
	
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> getInterpolatePointStrat()
	{
		return this._interpolatePointStrat;
	}
	
	private Func__2<TValue, TKey> setGetKeyStrat(Func__2<TValue, TKey> value)
	{
		return this._getKeyStrat = value;
	}
	
	private Func__2<TValue, TKey> getGetKeyStrat()
	{
		return this._getKeyStrat;
	}
	
	private Func__2<TValue, Boolean> setValidPointStrat(Func__2<TValue, Boolean> value)
	{
		return this._validPointStrat = value;
	}
	
	private Func__2<TValue, Boolean> getValidPointStrat()
	{
		return this._validPointStrat;
	}
	
	private Func__1<TValue> setCreateValueStrat(Func__1<TValue> value)
	{
		return this._createValueStrat = value;
	}
	
	private Func__1<TValue> getCreateValueStrat()
	{
		return this._createValueStrat;
	}

	
	
    /**
     * Example: target {A, B}, min {A, C}, max {C, D}. Pass one interpolates target[A] from min[A]
     * and a null max value, and removes B. Pass two creates C from min[C] and max[C]. Pass three
     * skips C, which min holds, and creates D from null and max[D].
     */
    public void interpolate(IDictionary__2<TKey, TValue> target, float p, IDictionary__2<TKey, TValue> min, IDictionary__2<TKey, TValue> max, TFrame minFrame, TFrame maxFrame)
    {
		// Anonymous classes capture only final locals, so lookup results are written into this
		// closure object.
		final InterpolateClosure<TKey, TValue, TFrame> closure = new InterpolateClosure<TKey, TValue, TFrame>();
    	closure.target = target;
		closure.min = min;
    	closure.max = max;
    	// Keys are removed after the loop, so target is not changed while its keys are being
    	// enumerated.
    	List__1<TKey> removeFromTarget = new List__1<TKey>(this.tKey);
    	IEnumerator__1<TKey> enumerator = closure.target.getKeys().getEnumerator();
    	while (enumerator.moveNext())
    	{
    		closure.key = enumerator.getCurrent();
    		closure.minValue = null;
closure.maxValue = null;
    		TValue targetItem = closure.target.getItem(closure.key);
    		boolean minHas = new Object() {
						public boolean invoke() {
								// ByRefParam receives tryGetValue's output, which is then copied
								// back into the closure.
								ByRefParam<TValue> minValueRef = new ByRefParam<TValue>(closure.minValue);
boolean found = closure.min.tryGetValue(closure.key, minValueRef);
closure.minValue = minValueRef.value;
return found;
}
			}.invoke();
			boolean maxHas = new Object() {
						public boolean invoke() {
								ByRefParam<TValue> maxValueRef = new ByRefParam<TValue>(closure.maxValue);
boolean found = closure.max.tryGetValue(closure.key, maxValueRef);
closure.maxValue = maxValueRef.value;
return found;
}
			}.invoke();
			// When only one side holds the key, the strategy gets null for the other side, so it
			// must accept a null min or max value.
			if (minHas || maxHas)
    		{
    			getInterpolatePointStrat().invoke(targetItem, p, closure.minValue, closure.maxValue, minFrame, maxFrame);
    			if (!getValidPointStrat().invoke(targetItem))
    			{
    				removeFromTarget.add(closure.key);
    			}
    		}
    		else
    		{
    			removeFromTarget.add(closure.key);
    		}
    	}
		IEnumerator__1<TKey> removeEnumerator = removeFromTarget.getEnumerator();
    	while(removeEnumerator.moveNext())
    	{
    		TKey item = removeEnumerator.getCurrent();
    		closure.target.removeKey(item);
    	}
		// Second pass: keys in min but not in target get a new value from min's value toward max's
		// value for the same key, or toward null if max lacks it.
		IEnumerator__1<TKey> enumMinFrame = closure.min.getKeys().getEnumerator();
    	while (enumMinFrame.moveNext())
    	{
    		closure.minKey = enumMinFrame.getCurrent();
    		TValue minItem = closure.min.getItem(closure.minKey);
    		closure.maxValueOfMin = null;
closure.createdValue = null;
    		new Object() {
					public boolean invoke() {
						ByRefParam<TValue> maxValueRef = new ByRefParam<TValue>(closure.maxValueOfMin);
boolean found = closure.max.tryGetValue(closure.minKey, maxValueRef);
closure.maxValueOfMin = maxValueRef.value;
return found;
}
		}.invoke();
		boolean targetHas = new Object() {
					public boolean invoke() {
						ByRefParam<TValue> createdValueRef = new ByRefParam<TValue>(closure.createdValue);
boolean found = closure.target.tryGetValue(closure.minKey, createdValueRef);
closure.createdValue = createdValueRef.value;
return found;
}
		}.invoke();
		if (!targetHas)
		{
			closure.createdValue = getCreateValueStrat().invoke();
			getInterpolatePointStrat().invoke(closure.createdValue, p, minItem, closure.maxValueOfMin, minFrame, maxFrame);
			if (getValidPointStrat().invoke(closure.createdValue))
			{
				// The new value is stored under the key getKeyStrat reads from it, not directly
				// under minKey.
				closure.target.add(getGetKeyStrat().invoke(closure.createdValue), closure.createdValue);
			}
		}
    	}
		// Third pass: keys also in min were handled by the second pass, so only keys held by max
		// alone can be created here.
		IEnumerator__1<TKey> enumMaxFrame = closure.max.getKeys().getEnumerator();
    	while (enumMaxFrame.moveNext())
    	{
    		closure.maxKey = enumMaxFrame.getCurrent();
    		TValue maxItem = closure.max.getItem(closure.maxKey);
    		closure.minValueOfMax = null;
closure.createdValueOfMax = null;
    		boolean minHas = new Object() {
					public boolean invoke() {
						ByRefParam<TValue> minValueRef = new ByRefParam<TValue>(closure.minValueOfMax);
boolean found = closure.min.tryGetValue(closure.maxKey, minValueRef);
closure.minValueOfMax = minValueRef.value;
return found;
}
		}.invoke();
		boolean targetHas = new Object() {
					public boolean invoke() {
						ByRefParam<TValue> createdValueOfMaxRef = new ByRefParam<TValue>(closure.createdValueOfMax);
boolean found = closure.target.tryGetValue(closure.maxKey, createdValueOfMaxRef);
closure.createdValueOfMax = createdValueOfMaxRef.value;
return found;
}
		}.invoke();
		if (!targetHas && !minHas)
		{
			closure.createdValueOfMax = getCreateValueStrat().invoke();
			getInterpolatePointStrat().invoke(closure.createdValueOfMax, p, closure.minValueOfMax, maxItem, minFrame, maxFrame);
			if (getValidPointStrat().invoke(closure.createdValueOfMax))
			{
				closure.target.add(getGetKeyStrat().invoke(closure.createdValueOfMax), closure.createdValueOfMax);
			}
		}
    	}
    }


	/**
	 * Inner class holding the state that interpolate shares with its anonymous lookup objects;
	 * each pass uses its own fields.
	 */
	class InterpolateClosure<TKey, TValue, TFrame> {
		public TKey key;
		public TKey minKey;
		public TKey maxKey;
		public IDictionary__2<TKey, TValue> max;
		public TValue maxValue;
		public TValue maxValueOfMin;
		public IDictionary__2<TKey, TValue> min;
		public TValue minValue;
		public TValue minValueOfMax;
		public IDictionary__2<TKey, TValue> target;
		public TValue createdValue;
		public TValue createdValueOfMax;
		}


}
