/*
 * Plane-geometry helpers for drawing: angle folding, slopes, ellipse and radial points, stepping
 * along a segment, segment length, an arc's centre from its endpoints, polar angles and
 * line-circle intersections. Every method is static and keeps no state, returning new Point values
 * or plain numbers. Units differ: findCenter and findRadialPoint take degrees, while
 * angleFromSlope, pointOnEllipse and getAngleTo use radians.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.uicore.Rect;

public class GeometryUtil
{
    /**
     * Folds by whole turns into the range 0 to 360 inclusive: 725 gives 5, -30 gives 330 and 360
     * stays 360. NaN and infinity return early, since infinity minus 360 would never leave the
     * loop.
     */
    public static double simplifyAngle(double angle)
    {
        if (Double.isNaN(angle) || Double.isInfinite(angle))
        {
            return angle;
        }

        while (angle > 360)
        {
            angle = angle - 360;
        }

        while (angle < 0)
        {
            angle = angle + 360;
        }

        return angle;
    }


    public static double angleFromSlope(double slope)
    {
        return Math.atan(slope);
    }


    /**
     * By double division a vertical pair gives an infinite slope and identical points give NaN.
     */
    public static double slope(Point point1, Point point2)
    {
        return (point2.getY() - point1.getY()) / (point2.getX() - point1.getX());
    }


    /**
     * Reduces to 1 - h²/w², the form pointOnEllipse expects: a 10 by 6 rect gives 1 - 9/25 = 0.64
     * and a square gives 0.
     */
    public static double eccentricity(Rect bounds)
    {
        return 1.0 - (Math.pow(bounds._height / 2.0, 2) / Math.pow(bounds._width / 2.0, 2));
    }


    public static Point pointOnEllipse(
        double theta,
        double eccentricity,
        Point center,
        double halfHeight,
        double extent)
    {

        double cos = Math.cos(theta);
        double sin = Math.sin(theta);

        // Polar radius of an ellipse whose vertical semi-axis is halfHeight: eccentricity 0.64 and
        // halfHeight 3 give sqrt(9/0.36) = 5 at θ = 0 and 3 at θ = π/2; extent then scales the
        // point along the same ray.
        double r = Math.sqrt((halfHeight * halfHeight) / (1 - Math.pow(cos, 2) * eccentricity));

        r = r * extent;

        return new Point(r * cos + center.getX(), r * sin + center.getY());
    }


    public static Point findCenter(double width, double height, boolean exploded,
            double angle, double radius)
    {
        final Point center;
        if (exploded)
        {
            center = GeometryUtil.findRadialPoint(
                new Point(width / 2.0, height / 2.0),
                angle,
                radius);
        }
        else
        {
            center = new Point(width / 2.0, height / 2.0);
        }

        return center;
    }


    public static Point findRadialPoint(Point center, double angle, double radius)
    {
        // Converts degrees to radians, then adds cos and sin times radius to the centre, so centre
        // (0,0), angle 90 and radius 10 give about (0,10).
        final double d = angle / 180.0 * Math.PI;
        final double y = center.getY() + Math.sin(d) * radius;
        final double x = center.getX() + Math.cos(d) * radius;
        return new Point(x, y);
    }


    /**
     * Steps from p1 toward p2 along the unit direction: (0,0), (3,4) and distance 10 give (6,8);
     * the distance may pass p2 or be negative.
     */
    public static Point pointAtDistance(Point p1, Point p2, double distance)
    {
        double dx = p2.getX() - p1.getX();
        double dy = p2.getY() - p1.getY();
        double length = Math.sqrt((dx * dx) + (dy * dy));

        // Equal points make length zero, and these divisions turn both coordinates into NaN.
        dx /= length;
        dy /= length;

        dx *= distance;
        dy *= distance;

        double x = p1.getX() + dx;
        double y = p1.getY() + dy;

        return new Point(x, y);
    }


    public static double getSegmentLength(Point p1, Point p2)
    {
        double a = Math.abs(p2.getX() - p1.getX());
        double b = Math.abs(p2.getY() - p1.getY());
        return Math.sqrt((a * a) + (b * b));
    }


    /**
     * Starts at the chord midpoint and steps along a unit perpendicular by sqrt(r² - (chord/2)²).
     * The two flags only pick the side of the chord: start (0,0), end (2,0) and radius √2 give
     * (1,-1) when they differ and (1,1) when they match. Endpoints must differ, or the scaling by
     * maxAbs divides by zero.
     */
    public static Point getCenterFromArcSegment(
        Point startPoint,
        Point endPoint,
        double radius,
        boolean isCounter,
        boolean isLargeArc)
    {

        // get center of chord
        Point midway = new Point((startPoint.getX() + endPoint.getX()) / 2, (startPoint.getY() + endPoint.getY()) / 2);

        // find perpendicular vector
        // steps: translate origin to startPoint, rotate by -90 (counter clockwise)
        double vectorX = endPoint.getX() - startPoint.getX();
        double vectorY = endPoint.getY() - startPoint.getY();
        double vectorLength = Math.sqrt(vectorX * vectorX + vectorY * vectorY);

        // rotated vector
        double rotatedVectorX = vectorY;
        double rotatedVectorY = vectorX * -1;

        if (isLargeArc == isCounter)
        {
            rotatedVectorX = vectorY * -1;
            rotatedVectorY = vectorX;
        }

        // to avoid numerical problems that can
        // result in the SquareRoot value going
        // negative and screwing up execution, we make
        // sure vector x and y are not too large
        double maxAbs = Math.max(Math.abs(rotatedVectorX), Math.abs(rotatedVectorY));
        rotatedVectorX /= maxAbs;
        rotatedVectorY /= maxAbs;

        double rotatedVectorLength = Math.sqrt(rotatedVectorX * rotatedVectorX + rotatedVectorY * rotatedVectorY);

        // normalize
        double normalizedVectorX = rotatedVectorX / rotatedVectorLength;
        double normalizedVectorY = rotatedVectorY / rotatedVectorLength;

        double halfChordLength = vectorLength / 2;
        double distToCenter = Math.sqrt(radius * radius - halfChordLength * halfChordLength);

        // A radius shorter than half the chord makes the root NaN, so the centre falls back to the
        // chord midpoint, as radius 1 does for the chord above.
        if (Double.isNaN(distToCenter))
        {
            distToCenter = 0;
        }

        double centerVectorX = distToCenter * normalizedVectorX;
        double centerVectorY = distToCenter * normalizedVectorY;

        Point center = new Point(midway.getX() + centerVectorX, midway.getY() + centerVectorY);

        return center;

    }


    /**
     * Finds the angle from a point denoting the origin of a circle to another
     * point.
     */
    public static double getAngleTo(Point center, Point toPoint)
    {
        double radius = Math.sqrt(
            Math.pow(toPoint.getX() - center.getX(), 2) + Math.pow(toPoint.getY() - center.getY(), 2));

        // acos covers only 0 to π, so points below the centre in y are reflected to 2π - angle:
        // centre (0,0) and point (0,-1) give 3π/2.
        double angle = Math.acos((toPoint.getX() - center.getX()) / radius);

        if (toPoint.getY() - center.getY() < 0)
        {
            angle = 2.0 * Math.PI - angle;
        }

        return angle;
    }


    /**
     * Calculates the intersection points of the line through startPoint and
     * endPoint with a circle.
     *
     * @param startPoint first point on the line
     * @param endPoint second point on the line
     * @param circleCenter center of the circle
     * @param circleRadius radius of the circle
     *
     * @return both intersection points, or two NaN points if the line misses
     *         the circle
     */
    public static Tuple__2<Point, Point> getCircleIntersection(Point startPoint, Point endPoint, Point circleCenter, double circleRadius)
    {
        final double r0 = circleRadius;

        // translate the line so that the circle center is the origin
        double x1 = startPoint.getX() - circleCenter.getX();
        double y1 = startPoint.getY() - circleCenter.getY();

        double x2 = endPoint.getX() - circleCenter.getX();
        double y2 = endPoint.getY() - circleCenter.getY();

        final double dx = x2 - x1;
        final double dy = y2 - y1;

        final double dr = Math.sqrt(dx * dx + dy * dy);

       // Works on the infinite line through both points after shifting the circle to the origin;
       // det is the cross product of the shifted points, and disc = r²·dr² - det² is zero for a
       // tangent, which yields two equal points.
       double det = x1 * y2 - x2 * y1;

       final double rad =  (r0 * r0) * (dr * dr);

       final double drsq =  (dr * dr);

       final double detsq =  (det * det);

        // Calculate discriminant
        final double disc = rad - detsq;

        // Find intersection points
        if (disc < 0)
        {
            // A miss is signalled by two NaN points rather than null.
            return new Tuple__2<Point, Point>(new TypeInfo(Point.class), new TypeInfo(Point.class),
                new Point(Double.NaN, Double.NaN),
                new Point(Double.NaN, Double.NaN));
        }

        int sign;

        // Counting dy = 0 as positive keeps the formula working for horizontal lines.
        if (dy < 0)
        {
            sign = -1;
        }
        else
        {
            sign = 1;
        }

        // Start (-2,0), end (2,0) and a unit circle at the origin give dx 4, dy 0, det 0 and disc
        // 16, so the points are (1,0) and (-1,0).
        final double interX1 = (det * dy + sign * dx * Math.sqrt(disc)) / drsq;
        final double interX2 = (det * dy - sign * dx * Math.sqrt(disc)) / drsq;
        final double interY1 = (+-1.0 * det * dx + Math.abs(dy) * Math.sqrt(disc)) / drsq;
        final double interY2 = (+-1.0 * det * dx - Math.abs(dy) * Math.sqrt(disc)) / drsq;

        return new Tuple__2<Point, Point>(new TypeInfo(Point.class), new TypeInfo(Point.class),
            new Point(circleCenter.getX() + interX1, circleCenter.getY() + interY1),
            new Point(circleCenter.getX() + interX2, circleCenter.getY() + interY2));
    }


}
