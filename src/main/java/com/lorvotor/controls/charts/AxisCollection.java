package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

public class AxisCollection extends ObservableCollection__1<AxisImplementation>
{
	/**
	 * Constructor
	 */
	public AxisCollection()
	{ 
		super(new TypeInfo(AxisImplementation.class));
		
		// The anonymous handler may only capture effectively final locals, so the loop index lives
		// in a field of this holder.
		final LoopState loopState = new LoopState();
		
		// Combines with any handler already set instead of replacing it.
		this.setPropertyChanged(Delegate.combine(this.getPropertyChanged(), new PropertyChangedEventHandler() {
				
			public void invoke(Object sender, PropertyChangedEventArgs e)
			{
				if("Name".equals(e.getPropertyName()))
				{
					for (loopState.i = 0; loopState.i < getCount(); loopState.i++)
					{
						if (inner[loopState.i] == sender)
						{
							// A REPLACE carrying the same item as old and new at its own index
							// tells listeners to refresh that entry without changing the contents.
							onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, inner[loopState.i], inner[loopState.i], loopState.i));
						}
					}
				}
			}
		}));
	}

	class LoopState
	{
		public int i;
	}

	/**
	 * Fired when the collection has been reset.  This occurs during Clear operations, allowing
	 * listeners an opportunity to handle axes that have not had their references changed,
	 * but contain data that needs to be refreshed.
	 */
	public void setCollectionResetting(EventHandler__1<EventArgs> value)
	{
		collectionResetting = value;
	}

	/**
	 * Fired when the collection has been reset.  This occurs during Clear operations, allowing
	 * listeners an opportunity to handle axes that have not had their references changed,
	 * but contain data that needs to be refreshed.
	 */
	public EventHandler__1<EventArgs> getCollectionResetting()
	{
		return collectionResetting;
	}

	public EventHandler__1<EventArgs> collectionResetting = null;

	/**
	 * Resetting is raised before the base clear, so listeners still see the axes that are about to
	 * be removed.
	 */
	@Override
	protected void doClearItems()
	{
		if (getCollectionResetting() != null)
        {
            // Handlers receive null event arguments and must not read them.
            getCollectionResetting().invoke(this, null);
        }

        super.doClearItems();
	}
}
