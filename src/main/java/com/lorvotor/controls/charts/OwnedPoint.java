/*
 * Holds a point, an owning item and a column-values point. Only the column values start set, at
 * (0, 0); the point and the owner stay null until assigned.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

public class OwnedPoint
{
    public OwnedPoint()
    {
        this.setColumnValues(new Point(0, 0));
    }

    private Point _point;
    /**
     * Each setter returns the value it stored.
     */
    public Point setPoint(Point value)
    { return this._point = value; }
    public Point getPoint()
    { return this._point; }

    private Object _ownerItem;
    public Object setOwnerItem(Object value)
    { return this._ownerItem = value; }
    public Object getOwnerItem()
    { return this._ownerItem; }

    private Point _columnValues;
    public Point setColumnValues(Point value)
    { return this._columnValues = value; }
    public Point getColumnValues()
    { return this._columnValues; }

}
