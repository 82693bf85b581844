/*
 * Static geometry helpers for Rect: centre, area, distances, containment, intersection, inflation,
 * rounding, normalization, corners and rotation. Many queries first check getIsEmpty and return a
 * fixed answer (NaN, zero, infinity or the input itself). inflate, round and normalize change the
 * Rect they are given and return it. getInflated, duplicate and the rotation methods build new
 * Rects. Rect-to-rect distance is built on the private point-distance helper, and rotation is
 * built on getCorners.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

public class RectUtil
{
    public static com.lorvotor.system.Point getCenter(Rect rect)
    {
        // An empty rect has no centre, so both coordinates come back NaN.
        return rect.getIsEmpty() ? new com.lorvotor.system.Point(Double.NaN, Double.NaN) : new com.lorvotor.system.Point((rect._left + rect._right) * 0.5, (rect._bottom + rect._top) * 0.5);
    }

    public static double getArea(Rect rect)
    {
        return rect.getIsEmpty() ? 0.0 : rect._width * rect._height;
    }

    public static Rect duplicate(Rect rect)
    {
        // Only non-empty rects are copied. An empty one comes back as the same instance, so
        // changing the result also changes the argument.
        return !rect.getIsEmpty() ? new Rect(rect._left, rect._top, rect._width, rect._height) : rect;
    }

    /**
     * Returns anchor itself when it lies inside rect. Otherwise it returns the point where the ray
     * from the rect's centre towards anchor crosses the border.
     */
    public static com.lorvotor.system.Point getLeader(Rect rect, com.lorvotor.system.Point anchor)
    {
        com.lorvotor.system.Point point;
        if (rect.containsPoint(anchor))
        point = anchor;
        else
        {
            com.lorvotor.system.Point center = new com.lorvotor.system.Point(rect._left + 0.5 * rect._width, rect._top + 0.5 * rect._height);
            com.lorvotor.system.Point direction = new com.lorvotor.system.Point(anchor.getX() - center.getX(), anchor.getY() - center.getY());
            if (direction.getX() != 0.0)
            {
                // t is the ray parameter at the left edge, and it is positive only when anchor
                // lies left of centre. The right edge is the same distance away on the other side,
                // so -t reaches it, which is why the right-edge y subtracts.
                double t = (rect._left - center.getX()) / direction.getX();
                double crossY = center.getY() + direction.getY() * t;
                // Only a strictly interior crossing counts. A crossing exactly at a corner, or a
                // vertical direction, falls through to the top/bottom test. Example: rect
                // (0,0,10,10) and anchor (20,5) give centre (5,5), direction (15,0), t = -1/3 and
                // crossY = 5, so (10,5) on the right edge is returned.
                if (crossY > rect._top && crossY < rect._bottom)
                return t > 0.0 ? new com.lorvotor.system.Point(rect._left, crossY) : new com.lorvotor.system.Point(rect._right, center.getY() - direction.getY() * t);
            }
            // The horizontal edges use the same mirror trick: t > 0 means anchor is above centre
            // and the top edge is hit, otherwise -t reaches the bottom. Example: anchor (5,-10)
            // gives direction (0,-15), t = 1/3, result (5,0).
            double t = (rect._top - center.getY()) / direction.getY();
            double crossX = center.getX() + direction.getX() * t;
            point = t > 0.0 ? new com.lorvotor.system.Point(crossX, rect._top) : new com.lorvotor.system.Point(center.getX() - direction.getX() * t, rect._bottom);
        }
        return point;
    }

    public static double getDistanceSquared(Rect rect, com.lorvotor.system.Point pt)
    {
        // An empty rect yields NaN here, unlike the rect overload, which yields positive infinity.
        return rect.getIsEmpty() ? Double.NaN : getDistanceSquared(rect, pt.getX(), pt.getY());
    }

    /**
     * Takes the smallest squared distance from any corner of either rect to the other rect. Only
     * the first rect is checked for emptiness.
     */
    public static double getDistanceSquared(Rect rect, Rect rc)
    {
        double d2;
        if (rect.getIsEmpty())
        d2 = Double.POSITIVE_INFINITY;
        else
        {
            d2 = getDistanceSquared(rect, rc._left, rc._top);
            // Further corners are tried only while d2 is still positive, because once a corner
            // lies inside (distance 0) no smaller value is possible.
            if (d2 > 0.0)
            d2 = Math.min(d2, getDistanceSquared(rect, rc._left, rc._bottom));
            if (d2 > 0.0)
            d2 = Math.min(d2, getDistanceSquared(rect, rc._right, rc._bottom));
            if (d2 > 0.0)
            d2 = Math.min(d2, getDistanceSquared(rect, rc._right, rc._top));
            if (d2 > 0.0)
            d2 = Math.min(d2, getDistanceSquared(rc, rect._left, rect._top));
            if (d2 > 0.0)
            d2 = Math.min(d2, getDistanceSquared(rc, rect._left, rect._bottom));
            if (d2 > 0.0)
            d2 = Math.min(d2, getDistanceSquared(rc, rect._right, rect._bottom));
            if (d2 > 0.0)
            d2 = Math.min(d2, getDistanceSquared(rc, rect._right, rect._top));
        }
        return d2;
    }

    /**
     * Returns the squared distance from (x, y) to rc, which is zero inside. Each axis offset from
     * the left/top edge is clamped: inside the span it becomes 0, past the far edge it becomes the
     * overshoot, and before the near edge it stays negative. Example: rc (0,0,10,10) and point
     * (13,-4) give vs = 13, s = 130 ≥ s0 = 100, so vs = 3; vt = -4 stays; the result is 9 + 16 =
     * 25.
     */
    private static double getDistanceSquared(Rect rc, double x, double y)
    {
        double vs = x - rc._left;
        double vt = y - rc._top;
        double s = rc._width * vs;
        double t = rc._height * vt;
        if (s > 0.0)
        {
            double s0 = rc._width * rc._width;
            // With a positive width, s < s0 means vs < width, and s / s0 * width equals vs, so vs
            // drops to 0.
            if (s < s0)
            vs -= s / s0 * rc._width;
            else
            vs -= rc._width;
        }
        if (t > 0.0)
        {
            double t0 = rc._height * rc._height;
            if (t < t0)
            vt -= t / t0 * rc._height;
            else
            vt -= rc._height;
        }
        return vs * vs + vt * vt;
    }

    public static boolean contains(Rect rect, Rect rc)
    {
        // Both rects must be non-empty. Edges compare inclusively, so a rect contains itself.
        return !rect.getIsEmpty() && !rc.getIsEmpty() && !(rect._left > rc._left) && !(rect._right < rc._right) && !(rect._top > rc._top) && !(rect._bottom < rc._bottom);
    }

    public static boolean intersectsWith(Rect rect, Rect rc)
    {
        // Rects that only touch along an edge or at a corner count as intersecting here, even
        // though intersectionArea gives 0 for them.
        return !rect.getIsEmpty() && !rc.getIsEmpty() && !(rect._right < rc._left) && !(rect._left > rc._right) && !(rect._top > rc._bottom) && !(rect._bottom < rc._top);
    }

    public static double intersectionArea(Rect rect, Rect rc)
    {
        double area = 0.0;
        if (!rect.getIsEmpty())
        {
            if (!rc.getIsEmpty())
            {
                // Overlap width is the nearer right edge minus the farther left edge; zero or less
                // leaves area at 0. Example: (0,0,10,10) and (5,5,10,10) overlap 5 by 5, so area
                // is 25.
                double width = Math.min(rect._right, rc._right) - Math.max(rect._left, rc._left);
                if (!(width <= 0.0))
                {
                    double height = Math.min(rect._bottom, rc._bottom) - Math.max(rect._top, rc._top);
                    if (!(height <= 0.0))
                    area = width * height;
                }
            }
        }
        return area;
    }

    public static Rect getInflated(Rect rect, double width, double height)
    {
        // Grows by width on left and right and by height on top and bottom. Negative amounts
        // shrink it, and each size is clamped to at least 0.
        return !rect.getIsEmpty() ? new Rect(rect._x - width, rect._y - height, Math.max(0.0, rect._width + 2.0 * width), Math.max(0.0, rect._height + 2.0 * height)) : rect;
    }

    /**
     * Changes rect in place without an emptiness check and clamps each size to at least 1.0, not
     * 0. Example: width 4 with dx = -3 gives -2, which is stored as 1.
     */
    public static Rect inflate(Rect rect, double dx, double dy)
    {
        rect.setX(rect._x - dx);
        rect.setY(rect._y - dy);
        double width = rect._width + 2.0 * dx;
        double height = rect._height + 2.0 * dy;
        if (!(width > 1.0))
        width = 1.0;
        rect.setWidth(width);
        if (!(height > 1.0))
        height = 1.0;
        rect.setHeight(height);
        return rect;
    }
    
    /**
     * Builds a new Rect grown by thickness on every side, with sizes clamped at 0. The argument is
     * left unchanged.
     */
    public static Rect inflate(Rect rect, double thickness)
    {
    	double newX = rect._x - thickness;
    	double newY = rect._y - thickness;
    	double width = rect._width + thickness + thickness;
    	double height = rect._height + thickness + thickness;
    	double newWidth, newHeight;
    	
    	if (width > 0) { newWidth = width; } else { newWidth = 0; }
    	if (height > 0) { newHeight = height; } else { newHeight = 0; }
    	
    	return new Rect(newX, newY, newWidth, newHeight);
    }

    /**
     * Rounds in place with Math.round, which rounds halves upward (2.5 becomes 3, -2.5 becomes
     * -2).
     */
    public static Rect round(Rect rect)
    {
        rect.setX(Math.round(rect._x));
        rect.setY(Math.round(rect._y));
        rect.setWidth(Math.round(rect._width));
        rect.setHeight(Math.round(rect._height));
        return rect;
    }

    /**
     * True only for the all-zero rect. This test is separate from getIsEmpty.
     */
    public static boolean isNull(Rect rect)
    {
        return rect._x == 0.0 && rect._y == 0.0 && rect._width == 0.0 && rect._height == 0.0;
    }

    public static Size size(Rect rect)
    {
        return new Size(rect._width, rect._height);
    }

    public static Rect normalize(Rect current, Rect rect)
    {
        return normalize(current, size(rect));
    }

    /**
     * Writes into current itself, dividing position and size by the given size. Example:
     * (50,20,100,40) against 200 by 80 becomes (0.25,0.25,0.5,0.5). A zero width or height gives
     * infinite or NaN fields.
     */
    public static Rect normalize(Rect current, Size size)
    {
        Rect normalizeRect = current;
        normalizeRect.setX(current._x / size.getWidth());
        normalizeRect.setY(current._y / size.getHeight());
        normalizeRect.setWidth(current._width / size.getWidth());
        normalizeRect.setHeight(current._height / size.getHeight());
        return normalizeRect;
    }

    public static com.lorvotor.system.Point getTopLeft(Rect rect)
    {
        return new com.lorvotor.system.Point(rect._x, rect._y);
    }

    public static com.lorvotor.system.Point getTopRight(Rect rect)
    {
        return new com.lorvotor.system.Point(rect._x + rect._width, rect._y);
    }

    public static com.lorvotor.system.Point getBottomLeft(Rect rect)
    {
        return new com.lorvotor.system.Point(rect._x, rect._y + rect._height);
    }

    public static com.lorvotor.system.Point getBottomRight(Rect rect)
    {
        return new com.lorvotor.system.Point(rect._x + rect._width, rect._y + rect._height);
    }

    /**
     * Corners run top-left, top-right, bottom-right, bottom-left.
     */
    public static List__1<com.lorvotor.system.Point> getCorners(Rect rect)
    {
        List__1<com.lorvotor.system.Point> points = new List__1<com.lorvotor.system.Point>(new TypeInfo(com.lorvotor.system.Point.class));
        points.add(RectUtil.getTopLeft(rect));
        points.add(RectUtil.getTopRight(rect));
        points.add(RectUtil.getBottomRight(rect));
        points.add(RectUtil.getBottomLeft(rect));
        return points;
    }

    public static Rect rotateAboutCenter(Rect rect, double angle)
    {
        // The simplified angle is compared exactly against 0, 90, 180 and 270, which are handled
        // without trigonometry. Any other value returns the bounding box from rotateAboutPoint.
        double simplifyAngle = GeometryUtil.simplifyAngle(angle);
        Rect result;
        if (simplifyAngle != 0.0)
        {
            // A half turn about the centre maps the rect onto itself, so 180 returns a copy just
            // as 0 does.
            if (simplifyAngle != 180.0)
            {
                com.lorvotor.system.Point center = getCenter(rect);
                if (simplifyAngle != 90.0)
                {
                    if (simplifyAngle != 270.0)
                    result = rotateAboutPoint(rect, center.getX(), center.getY(), simplifyAngle);
                    else
                    {
                        // A quarter turn about the centre swaps width and height and keeps the
                        // centre. Example: (0,0,10,4) with centre (5,2) becomes (3,-3,4,10).
                        double halfHeight = rect._height / 2.0;
                        double halfWidth = rect._width / 2.0;
                        result = new Rect(center.getX() - halfHeight, center.getY() - halfWidth, rect._height, rect._width);
                    }
                }
                else
                {
                    double halfHeight = rect._height / 2.0;
                    double halfWidth = rect._width / 2.0;
                    result = new Rect(center.getX() - halfHeight, center.getY() - halfWidth, rect._height, rect._width);
                }
            }
            else
            result = new Rect(rect._left, rect._top, rect._width, rect._height);
        }
        else
        result = new Rect(rect._left, rect._top, rect._width, rect._height);
        return result;
    }

    /**
     * Rotates the four corners about (x, y) and returns the axis-aligned box around them. For
     * angles that are not quarter turns, this box is larger than rect.
     */
    public static Rect rotateAboutPoint(Rect rect, double x, double y, double angle)
    {
        List__1<com.lorvotor.system.Point> points = getCorners(rect);
        double angleRadians = MathUtil.radians(angle);
        double cos = Math.cos(angleRadians);
        double sin = Math.sin(angleRadians);
        double top = Double.MAX_VALUE;
        double left = Double.MAX_VALUE;
        // These literals are -Double.MAX_VALUE, so the first corner sets all four extremes.
        double right = -1.7976931348623157E308;
        double bottom = -1.7976931348623157E308;
        for (int i = 0; i < points.getCount(); i++)
        {
            // Reads the list's backing array directly, with getCount bounding the loop.
            com.lorvotor.system.Point p = points.inner[i];
            // Example: rotating rect (0,0,10,4) about (0,0) with cos 0 and sin 1 maps its corners
            // to (0,0), (0,10), (-4,10), (-4,0), giving (-4,0,4,10).
            double rotatedX = (p.getX() - x) * cos - (p.getY() - y) * sin + x;
            double rotatedY = (p.getX() - x) * sin + (p.getY() - y) * cos + y;
            top = Math.min(top, rotatedY);
            left = Math.min(left, rotatedX);
            right = Math.max(right, rotatedX);
            bottom = Math.max(bottom, rotatedY);
        }
        return new Rect(left, top, right - left, bottom - top);
    }
}
