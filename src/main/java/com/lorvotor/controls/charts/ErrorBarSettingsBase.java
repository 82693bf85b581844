/*
 * Holds a styleable default error-bar Style as a dependency property and relays changes to it
 * through two listener slots. Setting the property, as the constructor does with a new Style,
 * fires the registered callback, which calls raisePropertyChanged. That notifies the name-only
 * propertyChanged handler first, then the propertyUpdated handler, which also receives the old and
 * new values. Each slot holds one handler, and assigning a new one replaces the earlier one.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;

/** @hidden */ 
public abstract class ErrorBarSettingsBase extends DependencyObject implements INotifyPropertyChanged
{
	public static final String DefaultErrorBarStylePropertyName = "DefaultErrorBarStyle";

    /**
     * Registered once per class with a null default. The callback casts the changed object back to
     * this type and forwards the old and new values under DefaultErrorBarStylePropertyName.
     */
    public static DependencyProperty defaultErrorBarStyleProperty =
        DependencyProperty.register(
            DefaultErrorBarStylePropertyName,
            Style.class,
            ErrorBarSettingsBase.class,
            new PropertyMetadata(null,
                new PropertyChangedCallback()
                {
                    @Override
                    public void invoke (DependencyObject sender, DependencyPropertyChangedEventArgs e)
                    {
                        Caster.dynamicCast(sender, ErrorBarSettingsBase.class).raisePropertyChanged(DefaultErrorBarStylePropertyName, e.getOldValue(), e.getNewValue());
                    }
                }
                ));

    // region Properties

    // region DefaultErrorBarStyle

    public Style setDefaultErrorBarStyle(Style value)
    {
        setValue(defaultErrorBarStyleProperty, value);
        
		// Returns the argument so the call can be used inside an expression.
		return value;
    }

    public Style getDefaultErrorBarStyle()
    {
        return (Style) getValue(defaultErrorBarStyleProperty);
    }

    
    public PropertyChangedEventHandler propertyChanged = null;
    public void setPropertyChanged (PropertyChangedEventHandler value)
    {
    	propertyChanged = value;
    }   
    public PropertyChangedEventHandler getPropertyChanged ()
    {
    	return propertyChanged;
    }
    
    public PropertyUpdatedEventHandler propertyUpdated = null;
    public void setPropertyUpdated (PropertyUpdatedEventHandler value)
    {
    	propertyUpdated = value;
    }   
    public PropertyUpdatedEventHandler getPropertyUpdated ()
    {
    	return propertyUpdated;
    }		
    
    /**
     * Handlers are read through the getters on each call, so an empty slot is skipped. The
     * name-only event always runs before the one carrying old and new values.
     */
    protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
    {
		if (getPropertyChanged() != null)
			getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		if (getPropertyUpdated() != null)
    		getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));			
    }	    
    // endregion
    // endregion

    public ErrorBarSettingsBase()
    {
        // The property starts null, so this assignment goes through the change callback, but both
        // handler fields are still null during construction and nothing is notified.
        this.setDefaultErrorBarStyle(new Style());
    }   
}
