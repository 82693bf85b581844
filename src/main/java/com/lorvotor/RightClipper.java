/*
 * Clipping edge that keeps points with x at most edge and finds where a segment meets x = edge.
 */
package com.lorvotor;

import com.lorvotor.system.Point;

public class RightClipper extends EdgeClipper
{
    public double edge;


    protected boolean isInside(Point pt)
    {
        return pt.getX() <= edge;
    }


    protected Point intersection(Point b, Point e)
    {
        return new Point(edge, b.getY() + (e.getY() - b.getY()) * (edge - b.getX()) / (e.getX() - b.getX()));
    }
}
