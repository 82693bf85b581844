/*
 * A keyed object pool: a dictionary maps keys to the values in use, and a list keeps released
 * values for reuse. getItem returns the active value for a key, or takes one from the end of the
 * released list and calls the Create callback only when that list is empty, then runs Activate and
 * records the value. remove runs Disactivate, moves the value to the released list and trims that
 * list, passing trimmed values to Destroy. Create must be set before the first getItem that finds
 * no spare, and Destroy before a remove that trims.
 */
package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;

public class HashPool__2<TKey, TValue> extends Object implements IHashPool__2<TKey, TValue>, IHasTypeParameters
{

	/**
	 * Runtime type descriptors for the type arguments, used to build the backing collections, the
	 * key list in clear and the result of getTypeInfo.
	 */
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;
	
	public TypeInfo getTypeInfo()
	{
		// Builds a fresh descriptor on each call, naming the pool's type arguments and listing the
		// keyed and plain pool interfaces as base types.
		TypeInfo hashPoolInterfaceType = new TypeInfo(IHashPool__2.class, new TypeInfo[]{this.__tKey, this.__tValue});
		TypeInfo poolInterfaceType = new TypeInfo(IPool__1.class, new TypeInfo[]{this.__tValue});
		TypeInfo ret = new TypeInfo(HashPool__2.class);
		ret.baseTypeInfos = new TypeInfo[2];
		ret.baseTypeInfos[0] = hashPoolInterfaceType;
		ret.baseTypeInfos[1] = poolInterfaceType;
		ret.typeParameters = new TypeInfo[] {this.__tKey, this.__tValue};
		return ret;
	}
    // *** Fields ***
    
    private List__1<TValue> _inactive;

    // get/set for private Inactive (List__1<TValue>)
    
    protected List__1<TValue> setInactive(List__1<TValue> value)
    {
        return _inactive = value;
    }
    
    protected List__1<TValue> getInactive()
    {
        return _inactive;
    }

    private Dictionary__2<TKey, TValue> _active;

    // get/set for private Active (Dictionary__2<TKey, TValue>)
    
    protected Dictionary__2<TKey, TValue> setActive(Dictionary__2<TKey, TValue> value)
    {
        return _active = value;
    }
    
    protected Dictionary__2<TKey, TValue> getActive()
    {
        return _active;
    }

    // *** Constructors ***
    
    // ** .ctor **
    
    public HashPool__2(TypeInfo keyType, TypeInfo valueType)
    {
    		this.__tKey = keyType;
    		this.__tValue = valueType;
        setInactive( new List__1<TValue>(valueType));
        setActive( new Dictionary__2<TKey, TValue>(keyType, valueType));
    }

    // *** Methods ***

    // ** Create **

    private Func__1<TValue> _create;

    // virtual get/set for Create (Func__1<TValue>)
    
    public Func__1<TValue> setCreate(Func__1<TValue> value)
    {
        return _create = value;
    }
    
    public Func__1<TValue> getCreate()
    {
        return _create;
    }

    // ** Disactivate **

    private Action__1<TValue> _disactivate;

    // virtual get/set for Disactivate (Action__1<TValue>)
    
    public Action__1<TValue> setDisactivate(Action__1<TValue> value)
    {
        return _disactivate = value;
    }
    
    public Action__1<TValue> getDisactivate()
    {
        return _disactivate;
    }

    // ** Activate **

    private Action__1<TValue> _activate;

    // virtual get/set for Activate (Action__1<TValue>)
    
    public Action__1<TValue> setActivate(Action__1<TValue> value)
    {
        return _activate = value;
    }
    
    public Action__1<TValue> getActivate()
    {
        return _activate;
    }

    // ** Destroy **

    private Action__1<TValue> _destroy;

    // virtual get/set for Destroy (Action__1<TValue>)
    
    public Action__1<TValue> setDestroy(Action__1<TValue> value)
    {
        return _destroy = value;
    }
    
    public Action__1<TValue> getDestroy()
    {
        return _destroy;
    }

    // ** Item **
    // virtual get for Item (TValue)
    
    public TValue getItem(TKey key)
    {
        // The holder receives the stored value when tryGetValue finds the key.
        ByRefParam<TValue> retRef;
        TValue ret = null;

        retRef = new ByRefParam<TValue>(ret);

        var found = getActive().tryGetValue(key, retRef);
        ret = retRef.value;

        if( !found)
        {
            // reuse an inactive item if there is one, otherwise create a new one
            if( getInactive().getCount() > 0)
            {
                // Takes the last released value so that removing it from the list's end shifts
                // nothing; the most recently released value is reused first.
                ret = getInactive().inner[getInactive().getCount() - 1];
                getInactive().removeAt(getInactive().getCount() - 1);
            }
            else
            {
                ret = getCreate().invoke();
            }

            if( getActivate() != null)
            {
                getActivate().invoke(ret);
            }

            // Registering the key makes later calls with it return this same value without running
            // any callback.
            getActive().setItem(key, ret);
        }

        return ret;
    }

    // ** ActiveKeys **
    // get for ActiveKeys (IEnumerable__1<TKey>)
    
    public IEnumerable__1<TKey> getActiveKeys()
    {
        return getActive().getKeys();
    }

    // ** IsActiveKey **
    
    public boolean isActiveKey(TKey key)
    {
        return getActive().containsKey(key);
    }

    // ** Remove **
    
    public void remove(TKey key)
    {
        ByRefParam<TValue> itemRef;
        TValue item = null;

        itemRef = new ByRefParam<TValue>(item);

        var found = getActive().tryGetValue(key, itemRef);
        item = itemRef.value;

        // An unknown key does nothing, so removing the same key twice has no further effect.
        if( found)
        {
            getActive().removeKey(key);

            if( getDisactivate() != null)
            {
                getDisactivate().invoke(item);
            }

            getInactive().add(item);

            // keep at most twice the next power of two above the active count as inactive items
            int activeCount = getActive().getCount();
            // The limit starts at 2 and doubles once per bit of the remaining active count: 0
            // gives 2, 1 gives 4, 3 gives 8 and 5 gives 16.
            int nearestFullCapacity = 2;
            while( activeCount != 0)
            {
                activeCount = activeCount >> 1;
                nearestFullCapacity = nearestFullCapacity << 1;
            }

            if( nearestFullCapacity< getInactive().getCount())
            {
                // Values past the limit, the most recently released ones, are destroyed and
                // dropped: with one active value left the limit is 4, so a released list of 6
                // loses indices 4 and 5.
                for( var i = nearestFullCapacity; i< getInactive().getCount(); ++i)
                {
                    getDestroy().invoke(getInactive().inner[i]);
                }

                getInactive().removeRange(nearestFullCapacity, getInactive().getCount() - nearestFullCapacity);
            }
        }
    }

    // ** Clear **
    
    public void clear()
    {
        // Copies the keys first because remove deletes from the active map, which must not change
        // while its keys are enumerated. Each removal trims, so after the last one, with no active
        // values and a limit of 2, at most two released values remain.
        var deactivate = new List__1<TKey>(this.__tKey);
        var activeKeys = getActive().getKeys().getEnumerator();
        while( activeKeys.moveNext())        
        {
        	var key = activeKeys.getCurrent();
            deactivate.add(key);
        }
        
        var deactivateKeys = deactivate.getEnumerator();
        while(deactivateKeys.moveNext()) 
        {
        	var key = deactivateKeys.getCurrent();
            remove(key);
        }
    }

    // ** ActiveCount **
    // get for ActiveCount (int)
    
    public int getActiveCount()
    {
        return getActive().getCount();
    }

    // ** DoToAll **
    
    public void doToAll(Action__1<TValue> action)
    {
        // Visits released values before active ones, so an action meant for every pooled value
        // also reaches the spares.
        var inactiveItems = getInactive().getEnumerator();
        while(inactiveItems.moveNext())    
        {
            var item = inactiveItems.getCurrent();
            action.invoke(item);
        }

        var activeItems = getActive().getValues().getEnumerator();
        while( activeItems.moveNext())
        {
            var item = activeItems.getCurrent();
            action.invoke(item);
        }
    }
}
