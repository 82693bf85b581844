/*
 * Computes the corner points and arc radii of a pie or ring slice in viewport coordinates, with
 * plain or rounded corners. getSliceCoords places four points, at the inner and outer radius on
 * the smaller and larger angle, around a center in window coordinates and maps them to the
 * viewport through ViewportUtils. getRoundedSliceCoords calls it twice, once with the angles
 * narrowed and once with the radii pulled inward, then mixes the results so each corner has a
 * point on its arc and one on its straight edge.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

public class SliceCoords
{
    /**
     * A..D are inner start, outer start, outer end and inner end; A2..D2 are the second point of
     * each corner when rounded.
     */
    private Point _innerStart;
    private Point _roundedInnerStart;
    private Point _outerStart;
    private Point _roundedOuterStart;
    private Point _outerEnd;
    private Point _roundedOuterEnd;
    private Size _cornerSize;
    private Point _innerEnd;
    private Point _roundedInnerEnd;
    private Size _innerSize;
    private boolean _isLargeArc;
    private Size _outerSize;
    public Point setA(Point value)
    {
        _innerStart = value;
        return value;
    }
    public Point getA()
    {
        return _innerStart;
    }
    public Point setB(Point value)
    {
        _outerStart = value;
        return value;
    }
    public Point getB()
    {
        return _outerStart;
    }
    public Point setC(Point value)
    {
        _outerEnd = value;
        return value;
    }
    public Point getC()
    {
        return _outerEnd;
    }
    public Point setD(Point value)
    {
        _innerEnd = value;
        return value;
    }
    public Point getD()
    {
        return _innerEnd;
    }
    public Point setA2(Point value)
    {
        _roundedInnerStart = value;
        return value;
    }
    public Point getA2()
    {
        return _roundedInnerStart;
    }
    public Point setB2(Point value)
    {
        _roundedOuterStart = value;
        return value;
    }
    public Point getB2()
    {
        return _roundedOuterStart;
    }
    public Point setC2(Point value)
    {
        _roundedOuterEnd = value;
        return value;
    }
    public Point getC2()
    {
        return _roundedOuterEnd;
    }
    public Point setD2(Point value)
    {
        _roundedInnerEnd = value;
        return value;
    }
    public Point getD2()
    {
        return _roundedInnerEnd;
    }
    public boolean setIsLargeArc(boolean value)
    {
        _isLargeArc = value;
        return value;
    }
    public boolean getIsLargeArc()
    {
        return _isLargeArc;
    }
    public Size setOuterSize(Size value)
    {
        _outerSize = value;
        return value;
    }
    public Size getOuterSize()
    {
        return _outerSize;
    }
    public Size setInnerSize(Size value)
    {
        _innerSize = value;
        return value;
    }
    public Size getInnerSize()
    {
        return _innerSize;
    }
    public Size setCornerSize(Size value)
    {
        _cornerSize = value;
        return value;
    }
    public Size getCornerSize()
    {
        return _cornerSize;
    }
    /**
     * Angles are radians from the positive x axis (cos gives x, sin gives y); zero is the inner
     * radius and radius the outer one, both in the same window units as center.
     */
    public static SliceCoords getSliceCoords(Rect windowRect, Rect viewportRect, double startAngle, double endAngle, double zero, double radius, Point center)
    {
            class GetSliceCoordsClosure 
            {
                    Point innerStart;
                    Point outerStart;
                    Point outerEnd;
                    Point innerEnd;
                    double angleMin;
                    double angleMax;
                    double maxLenX;
                    double maxLenY;
                    double minLenX;
                    double minLenY;
            }
        final GetSliceCoordsClosure closure = new GetSliceCoordsClosure();

        // Sorting the angles lets callers pass them in either order; the start points always use
        // the smaller angle.
        closure.angleMin = Math.min(startAngle, endAngle);
        closure.angleMax = Math.max(startAngle, endAngle);
        double cosAngleMin = Math.cos(closure.angleMin);
        double sinAngleMin = Math.sin(closure.angleMin);
        // A negative inner radius is clamped to 0, which puts both inner points on the center and
        // gives a plain wedge.
        double minLength = Math.max(0.0, zero);
        double maxLength = radius;
        double startXmin = center.getX() + (cosAngleMin * minLength);
        double startYmin = center.getY() + (sinAngleMin * minLength);
        double endXmin = center.getX() + (cosAngleMin * maxLength);
        double endYmin = center.getY() + (sinAngleMin * maxLength);
        double cosAngleMax = Math.cos(closure.angleMax);
        double sinAngleMax = Math.sin(closure.angleMax);
        double startXmax = center.getX() + (cosAngleMax * minLength);
        double startYmax = center.getY() + (sinAngleMax * minLength);
        double endXmax = center.getX() + (cosAngleMax * maxLength);
        double endYmax = center.getY() + (sinAngleMax * maxLength);
        startXmin = ViewportUtils.transformXToViewport(startXmin, windowRect, viewportRect);
        startYmin = ViewportUtils.transformYToViewport(startYmin, windowRect, viewportRect);
        endXmin = ViewportUtils.transformXToViewport(endXmin, windowRect, viewportRect);
        endYmin = ViewportUtils.transformYToViewport(endYmin, windowRect, viewportRect);
        startXmax = ViewportUtils.transformXToViewport(startXmax, windowRect, viewportRect);
        startYmax = ViewportUtils.transformYToViewport(startYmax, windowRect, viewportRect);
        endXmax = ViewportUtils.transformXToViewport(endXmax, windowRect, viewportRect);
        endYmax = ViewportUtils.transformYToViewport(endYmax, windowRect, viewportRect);
        closure.innerStart = new Point(startXmin, startYmin);
        closure.outerStart = new Point(endXmin, endYmin);
        closure.outerEnd = new Point(endXmax, endYmax);
        closure.innerEnd = new Point(startXmax, startYmax);
        // Radii are converted separately per axis because the window-to-viewport scale can differ
        // in x and y, which makes the arcs elliptical in the viewport.
        closure.maxLenX = ViewportUtils.transformXToViewportLength(maxLength, windowRect, viewportRect);
        closure.maxLenY = ViewportUtils.transformYToViewportLength(maxLength, windowRect, viewportRect);
        closure.minLenX = ViewportUtils.transformXToViewportLength(minLength, windowRect, viewportRect);
        closure.minLenY = ViewportUtils.transformYToViewportLength(minLength, windowRect, viewportRect);
        return new Object()
        {
            public SliceCoords invoke()
            {
                SliceCoords result = new SliceCoords();
                result.setA(closure.innerStart);
                result.setB(closure.outerStart);
                result.setC(closure.outerEnd);
                result.setD(closure.innerEnd);
                // The large-arc flag is set when the span exceeds π: from 0 to 3.5 rad the span
                // 3.5 is over 3.1416, so true; from 0 to 1.5 it is false.
                result.setIsLargeArc((closure.angleMax - closure.angleMin > Math.PI));
                result.setOuterSize(new Size(closure.maxLenX, closure.maxLenY));
                result.setInnerSize(new Size(closure.minLenX, closure.minLenY));
                return result;
            }
        }
        .invoke();
    }
    /**
     * radiusX and radiusY are the corner sizes in viewport units; null is returned when the ring
     * is inverted or too thin to round.
     */
    public static SliceCoords getRoundedSliceCoords(Rect windowRect, Rect viewportRect, double startAngle, double endAngle, double zero, double radius, Point center, double radiusX, double radiusY)
    {
        // radDiff is the radial inset of each corner, converted back to window units with the
        // X-axis length conversion.
        double radDiff = ViewportUtils.transformXFromViewportLength(radiusY, windowRect, viewportRect);
        double radLength = radius - zero;
        if (radLength < 0.0)
        {
            return null;
        }
        else
        {
            double radLengthViewport = ViewportUtils.transformXToViewportLength(radLength, windowRect, viewportRect);
            // A ring less than 2 viewport units thick gets no rounded shape.
            if (radLengthViewport < 2)
            {
                return null;
            }
            else
            {
                // The inset may take at most half the ring so outer and inner corners don't
                // overlap: radius 10 and zero 4 give radLength 6, and a radDiff of 4 becomes 3,
                // with radiusY recomputed from it.
                if ((2.0 * radDiff > radLength))
                {
                    radDiff = radLength / 2.0;
                    radiusY = ViewportUtils.transformXToViewportLength(radDiff, windowRect, viewportRect);
                }
                double xDiff = ViewportUtils.transformXFromViewportLength(radiusX, windowRect, viewportRect);
                // angleDiff is the angle that the corner's tangential size xDiff subtends at the
                // inset radius radius - radDiff.
                double oppOverAdj = xDiff / (radius - radDiff);
                double angleDiff = Math.atan(oppOverAdj);
                // Both corners along an arc must fit in the span: with a span of 0.2 rad and
                // angleDiff 0.15, angleDiff becomes 0.1 and xDiff and radiusX are recomputed to
                // match.
                if ((2 * angleDiff > Math.abs(endAngle - startAngle)))
                {
                    angleDiff = Math.abs(endAngle - startAngle) / 2;
                    double adjacent = radius - radDiff;
                    xDiff = Math.tan(angleDiff) * adjacent;
                    radiusX = ViewportUtils.transformXToViewportLength(xDiff, windowRect, viewportRect);
                }
                SliceCoords sc = SliceCoords.getSliceCoords(windowRect, viewportRect, (startAngle + angleDiff), (endAngle - angleDiff), zero, radius, center);
                // The inner inset is scaled by zero/radius: zero 4, radius 10 and radDiff 3 give
                // 1.2, so the edge points of sc2 sit at radii 5.2 and 7.
                double diffRatio = zero / radius;
                double innerRadDiff = diffRatio * radDiff;
                SliceCoords sc2 = SliceCoords.getSliceCoords(windowRect, viewportRect, startAngle, endAngle, (zero + innerRadDiff), (radius - radDiff), center);
                // Arc points come from the narrowed angles (A, B2, C, D2) and edge points from the
                // inset radii (A2, B, C2, D), so each corner pairs one of each; sizes and the
                // large-arc flag stay from the narrowed call.
                sc.setB2(sc.getB());
                sc.setD2(sc.getD());
                sc.setA2(sc2.getA());
                sc.setB(sc2.getB());
                sc.setC2(sc2.getC());
                sc.setD(sc2.getD());
                sc.setCornerSize(new Size(radiusX, radiusY));
                return sc;
            }
        }
    }
}
