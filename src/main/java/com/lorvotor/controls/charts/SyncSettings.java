/*
 * Holds three bindable sync settings for a chart element: a channel name and two flags for
 * horizontal and vertical sync, stored as dependency properties on the FrameworkElement base. Each
 * property's change callback casts the owning object back to SyncSettings and calls
 * raisePropertyChanged with the property name and the old and new values. That method forwards the
 * change to up to two listeners: a PropertyChanged handler that receives only the name, and a
 * PropertyUpdated handler that also receives both values. Each listener slot holds one handler,
 * and setting it replaces any earlier one.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
* Encapsulates the setting of the sync properties.
*/
public class SyncSettings extends FrameworkElement implements INotifyPropertyChanged
{
	/**
	* For binding to Sync Channel.
	*/
	public static final String SyncChannelPropertyName = "SyncChannel";

	/**
	* For binding to Synchronize Horizontally.
	*/
	public static final String SynchronizeHorizontallyPropertyName = "SynchronizeHorizontally";

	/**
	* For binding to Synchronize Vertically.
	*/
	public static final String SynchronizeVerticallyPropertyName = "SynchronizeVertically";

	/**
	* Identifies the Sync Channel dependency property.
	*/
	public static DependencyProperty syncChannelProperty = DependencyProperty.register(SyncChannelPropertyName, String.class, SyncSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			// Runs when the property system reports a change to SyncChannel. The literal name
			// passed on must match SyncChannelPropertyName so listeners can tell the properties
			// apart.
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast((o), SyncSettings.class).raisePropertyChanged("SyncChannel", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	* Identifies the Synchronize Vertically dependency property.
	*/
	public static DependencyProperty synchronizeVerticallyProperty = DependencyProperty.register(SynchronizeVerticallyPropertyName, Boolean.class, SyncSettings.class, new PropertyMetadata(Boolean.valueOf(true), new PropertyChangedCallback() {
			// Both sync flags default to true, so a new instance syncs in both directions until a
			// flag is set to false.
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast((o), SyncSettings.class).raisePropertyChanged("SynchronizeVertically", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	* Identifies the Synchronize Horizontally dependency property.
	*/
	public static DependencyProperty synchronizeHorizontallyProperty = DependencyProperty.register(SynchronizeHorizontallyPropertyName, Boolean.class, SyncSettings.class, new PropertyMetadata(Boolean.valueOf(true), new PropertyChangedCallback() {
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast((o), SyncSettings.class).raisePropertyChanged("SynchronizeHorizontally", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	* Gets or sets the Sync Channel. 
	*/
	public String setSyncChannel(String value)
	{
		// Stores the value through the dependency property, so the registered callback, not this
		// method, raises the change events. It returns the value it was given, not a value read
		// back from the store.
		setValue(syncChannelProperty, value);
		return value;
	}
	public String getSyncChannel()
	{
			return (String)getValue(syncChannelProperty);
	}

	/**
	* Gets or sets the Synchronize Vertically. 
	*/
	public boolean setSynchronizeVertically(boolean value)
	{
		setValue(synchronizeVerticallyProperty, value);
		return value;
	}
	public boolean getSynchronizeVertically()
	{
			return (boolean)((Boolean)getValue(synchronizeVerticallyProperty));
	}

	/**
	* Gets or sets the Synchronize Horizontally. 
	*/
	public boolean setSynchronizeHorizontally(boolean value)
	{
		setValue(synchronizeHorizontallyProperty, value);
		return value;
	}
	public boolean getSynchronizeHorizontally()
	{
			return (boolean)((Boolean)getValue(synchronizeHorizontallyProperty));
	}

	/**
	* Raises the PropertyChanged and PropertyUpdated events.
	*/
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		// Each handler is checked for null separately, so either listener may be attached alone.
		// With neither attached, the change is not reported to anyone.
		if (getPropertyChanged() != null)
		{
			getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}

			if (getPropertyUpdated() != null)
			{
				getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
			}
	}

	/**
	 * This is a single handler slot rather than a list, so a second call to setPropertyChanged
	 * replaces the first handler.
	 */
	public PropertyChangedEventHandler propertyChanged = null;

	/**
	* Event to indicate that a property has changed.
	*/
	public void setPropertyChanged(PropertyChangedEventHandler handler)
	{
		propertyChanged = handler;
	}

	public PropertyChangedEventHandler getPropertyChanged()
	{
			return propertyChanged;
	}

	public PropertyUpdatedEventHandler propertyUpdated = null;

	/**
	* Event to indicate that a property has been updated.
	*/
	public void setPropertyUpdated(PropertyUpdatedEventHandler handler)
	{
		propertyUpdated = handler;
	}

	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
			return propertyUpdated;
	}

}
