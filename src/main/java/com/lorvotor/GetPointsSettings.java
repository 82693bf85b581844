/*
 * Holds one boolean flag, IgnoreFigureStartPoint; the setter stores its argument and returns it.
 */
package com.lorvotor;

public class GetPointsSettings {
    private boolean _ignoreFigureStartPoint;

    // property IgnoreFigureStartPoint : boolean
    public boolean setIgnoreFigureStartPoint(boolean value) {
        this._ignoreFigureStartPoint = value;
        return value;
    }

    public boolean getIgnoreFigureStartPoint() {
        return this._ignoreFigureStartPoint;
    }
}
