package com.lorvotor;

import com.lorvotor.system.Point;

public class BottomClipper extends EdgeClipper
{
    public double edge;


    /**
     * Keeps points whose y is at or above the edge; points on the edge count as inside.
     */
    protected boolean isInside(Point pt)
    {
        return pt.getY() <= edge;
    }


    /**
     * The y coordinate is pinned to the edge and x is interpolated. The endpoints must have
     * different y.
     */
    protected Point intersection(Point b, Point e)
    {
        return new Point(b.getX() + (e.getX() - b.getX()) * (edge - b.getY()) / (e.getY() - b.getY()), edge);
    }
}
