package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * used with Property Updated Callbacks
 */
public class PropertyUpdatedEventArgs extends EventArgs
{
    //#region Constructors (1)

    public PropertyUpdatedEventArgs(String propertyName, Object oldValue, Object newValue)
    {
        // All three values are fixed here. The setters are private, so an instance never changes
        // after construction.
        setPropertyName(propertyName);
        setOldValue(oldValue);
        setNewValue(newValue);
    }

    //#endregion Constructors

    //#region Properties (3)

    private String _propertyName;
    private String setPropertyName(String value)
    {
            _propertyName = value;
            return value;
    }
    /**
     * 
     * Gets the name of the property that was updated.
     */
    public String getPropertyName()
    {
        return _propertyName;
    }

    private Object _oldValue;
    private Object setOldValue(Object value)
    {
            _oldValue = value;
            return value;
    }
    /**
     * 
     * Gets the old value of the updated property.
     */
    public Object getOldValue()
    {
        // Old and new values are untyped, so handlers cast them to the property's type.
        return _oldValue;
    }

    private Object _newValue;
    private Object setNewValue(Object value)
    {
            _newValue = value;
            return value;
    }
    /**
     * 
     * Gets the new value of the updated property.
     */
    public Object getNewValue()
    {
        return _newValue;
    }

    //#endregion Properties
}
