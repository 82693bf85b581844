/*
 * Kinds of change a FastItemsSource reports, each with a fixed integer from getValue.
 */
package com.lorvotor;

public enum FastItemsSourceEventAction {
    REMOVE(0),
    INSERT(1),
    REPLACE(2),
    CHANGE(3),
    RESET(4);
    
    private int _value;

    private FastItemsSourceEventAction(int value) {
        this._value = value;
    }

    public int getValue() {
        return this._value;
    }
}
