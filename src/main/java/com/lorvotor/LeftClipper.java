package com.lorvotor;

import com.lorvotor.system.Point;

public class LeftClipper extends EdgeClipper
{
    public double edge;


    /**
     * Keeps points whose x is at or beyond the edge; points on the edge count as inside.
     */
    protected boolean isInside(Point pt)
    {
        return pt.getX() >= edge;
    }


    /**
     * The x coordinate is pinned to the edge and y is interpolated. The endpoints must have
     * different x.
     */
    protected Point intersection(Point b, Point e)
    {
        return new Point(edge, b.getY() + (e.getY() - b.getY()) * (edge - b.getX()) / (e.getX() - b.getX()));
    }
}
