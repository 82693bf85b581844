/*
 * Describes one change published by FastItemsSource: which action, the first affected row and how
 * many rows it spans. The setters are private, so the values are fixed when the object is built.
 */
package com.lorvotor;

import com.lorvotor.system.EventArgs;

public class FastItemsSourceEventArgs extends EventArgs {
    private FastItemsSourceEventAction _action;
    private int _count;
    private int _position;
    private String _propertyName;

    /**
     * Used for insert, remove, replace and reset; the property name stays null.
     */
    public FastItemsSourceEventArgs(FastItemsSourceEventAction action, int position, int count) {
        setAction(action);
        setPosition(position);
        setCount(count);
        setPropertyName(null);
    }

    /**
     * Always a single-row CHANGE of the named property, so the count is 1.
     */
    public FastItemsSourceEventArgs(int position, String propertyName) {
        setAction(FastItemsSourceEventAction.CHANGE);
        setPosition(position);
        setCount(1);
        setPropertyName(propertyName);
    }

    private FastItemsSourceEventAction setAction(FastItemsSourceEventAction value) {
        this._action = value;
        return value;
    }

    public FastItemsSourceEventAction getAction() {
        return this._action;
    }

    private int setPosition(int value) {
        this._position = value;
        return value;
    }

    public int getPosition() {
        return this._position;
    }

    private int setCount(int value) {
        this._count = value;
        return value;
    }

    public int getCount() {
        return this._count;
    }

    private String setPropertyName(String value) {
        this._propertyName = value;
        return value;
    }

    public String getPropertyName() {
        return this._propertyName;
    }
}
