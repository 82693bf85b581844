package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.Stack__1;

/**
 * Pool with three stores: active items, used as a set with null values; limbo, items returned
 * while deactivation is deferred and still activated; and inactive, deactivated items ready for
 * reuse.
 */
public class StackPool__1<T> implements IHasTypeParameters
{
    Dictionary__2<T, Object> active;
    Stack__1<T> limbo;
    Stack__1<T> inactive;
    private boolean deferDisactivate = false;

	protected TypeInfo __t;

	@Override
	public TypeInfo getTypeInfo()
	{
	    TypeInfo ret = new TypeInfo(StackPool__1.class);
	    ret.typeParameters = new TypeInfo[] { this.__t };
	    return ret;
	}

	public StackPool__1(TypeInfo __t)
    {
		this.__t = __t;
		this.active = new Dictionary__2<T, Object>(this.__t, new TypeInfo(Object.class));
		this.limbo = new Stack__1<T>(this.__t);
		this.inactive = new Stack__1<T>(this.__t);
    }

    /**
     * Items from limbo were never deactivated, so they skip activate. Items reused from inactive,
     * or newly created, are activated.
     */
    public T pop()
    {
        T t;
        if(this.limbo.getCount() != 0)
            t = this.limbo.pop();
        else
        {
            // We didn't really want to bring t back in, but
            // aparently our pool wasn't large enough.
            if (this.inactive.getCount() != 0)
                t = this.inactive.pop(); // still not activated
            else
                t = this.getCreate().invoke();

            this.getActivate().invoke(t);
        }
        this.active.add(t, null);
        return t;
    }

    /**
     * Removing from active first means the inactive cap is based on the remaining active count.
     * Example: 5 still active gives a cap of 8; past that, the item is deactivated and destroyed.
     */
    public void push(T t)
    {
        this.active.removeKey(t);
        if(this.getDeferDisactivate())
            this.limbo.push(t);
        else
        {
            this.getDeactivate().invoke(t);
            
            int inactiveCount = roundUp(this.active.getCount());
            if (this.inactive.getCount() < inactiveCount)
                this.inactive.push(t);
            else
                this.getDestroy().invoke(t);
        }
    }

    /**
     * Turning deferral off drains limbo. Items are deactivated and kept as inactive up to the cap,
     * then the rest are destroyed. Finally, inactive is trimmed back to the cap.
     */
    public boolean setDeferDisactivate(boolean value)
    {
        if(this.deferDisactivate != value)
        {
            this.deferDisactivate = value;
            if(!this.deferDisactivate)
            {
                int inactiveCount = roundUp(this.active.getCount());

                // Normally, when unlocking, we have pretty many items
                // that are actually not being used and we want to reclaim them.
                // So we reuse them as inactive items to avoid new allocations,
                // if we have enough already.
                while(this.limbo.getCount() > 0 &&
                      this.inactive.getCount() <= inactiveCount)
                {
                    T t = this.limbo.pop();
                    this.getDeactivate().invoke(t);
                    this.inactive.push(t);
                }

                // If we still have pending items,
                // it means we previously had more active items then permitted
                while(this.limbo.getCount() > 0)
                {
                    T t = this.limbo.pop();
                    this.getDeactivate().invoke(t);
                    this.getDestroy().invoke(t);
                }

                // If we collected too many inactive items
                // it means we previously had more active items
                while(this.inactive.getCount() > inactiveCount)
                    this.getDestroy().invoke(this.inactive.pop());
            }
        }

        return value;
    }

    public boolean getDeferDisactivate()
    {
        return this.deferDisactivate;
    }

    public int getActiveCount()
    {
    	return this.active.getCount();
    }

    public int getInactiveCount()
    {
    	return this.inactive.getCount();
    }

    private Func__1<T> _create;

    public Func__1<T> setCreate(Func__1<T> value)
    {
        return this._create = value;
    }

    public Func__1<T> getCreate()
    {
        return this._create;
    }

    private Action__1<T> _deactivate;

    public Action__1<T> setDeactivate(Action__1<T> value)
    {
        return this._deactivate = value;
    }

    public Action__1<T> getDeactivate()
    {
        return this._deactivate;
    }

    private Action__1<T> _activate;

    public Action__1<T> setActivate(Action__1<T> value)
    {
        return this._activate = value;
    }

    public Action__1<T> getActivate()
    {
        return this._activate;
    }

    private Action__1<T> _destroy;

    public Action__1<T> setDestroy(Action__1<T> value)
    {
        return this._destroy = value;
    }

    public Action__1<T> getDestroy()
    {
        return this._destroy;
    }

    /**
     * Smallest power of two that is at least count, with a minimum of 2. Examples: 0 and 2 give 2,
     * 3 gives 4, 5 gives 8.
     */
    private static int roundUp(int count)
    {
        int power;
        for(power = 2; count > power; power <<= 1) { }
        return power;
    }
}
