/*
 * Turns a stored set of radial gauge needle parameters into point and arc data on a needle frame.
 * prepareNeedle copies the brushes, outlines and stroke thicknesses straight across. It then picks
 * a shape builder from the needle shape and a circle builder from the cap shape. Each shaped
 * needle goes through prepareNeedleHelper, which resets the frame, takes a clone from
 * getNeedleParameters with defaults filled in and widths halved, and crosses the needle edge with
 * the cap and bulb circles. It then walks the upper outline from base to tip and the underside
 * back. Parameters must be set before prepareNeedle runs, since every builder reads them through
 * getParameters.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.GeometryUtil;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.List__1;

public class RadialGaugeNeedlePreparer
{
    /**
     * The only state the class keeps; prepareNeedle and getNeedleParameters read it on every call,
     * so a new value takes effect on the next preparation.
     */
    private RadialGaugeNeedleParameters _parameters;
    /**
     * Returns the value it stored, so the call can be used as an expression.
     */
    public RadialGaugeNeedleParameters setParameters(RadialGaugeNeedleParameters value)
    {
        _parameters = value;
        return value;
    }
    public RadialGaugeNeedleParameters getParameters()
    {
        return _parameters;
    }
    
    /**
     * Fills one frame from the current parameters. The needle switch must run before the cap
     * switch, because each listed needle shape resets all frame segments, including the circle
     * segments the cap switch then appends to. CIRCLE and CIRCLEWITHHOLE caps match none of the
     * four cap cases here; prepareNeedleHelper draws them into the needle outline instead.
     */
    public void prepareNeedle(RadialGaugeNeedleFrame frame)
    {
        RadialGaugeNeedleParameters p = getParameters();
        frame.setNeedleBrush(p.needleBrush);
        frame.setNeedleOutline(p.needleOutline);
        frame.setCapBrush(p.capFill);
        frame.setCapOutline(p.capOutline);
        frame.setNeedleStrokeThickness(p.needleStrokeThickness);
        frame.setCapStrokeThickness(p.capStrokeThickness);

        // prepare the points of the needle
        switch (p.needleShape)
        {
            case NONE:
                prepareNoneNeedle(frame);
                break;
            case RECTANGLE:
                prepareRectangleNeedle(frame);
                break;
            case TRIANGLE:
                prepareTriangleNeedle(frame);
                break;
            case NEEDLE:
                prepareNeedleNeedle(frame);
                break;
            case TRAPEZOID:
                prepareTrapezoidNeedle(frame);
                break;
            case RECTANGLEWITHBULB:
                prepareRectangleWithBulbNeedle(frame);
                break;
            case TRIANGLEWITHBULB:
                prepareTriangleWithBulbNeedle(frame);
                break;
            case NEEDLEWITHBULB:
                prepareNeedleWithBulbNeedle(frame);
                break;
            case TRAPEZOIDWITHBULB:
                prepareTrapezoidWithbulbNeedle(frame);
                break;
            default:
                break;
        }

        // The first flag picks the overlay or the underlay segment set, and the second adds the
        // inner hole ring.
        switch (p.capShape)
        {
            case CIRCLEOVERLAY:
                prepareCircle(frame, true, false);
                break;
            case CIRCLEOVERLAYWITHHOLE:
                prepareCircle(frame, true, true);
                break;
            case CIRCLEUNDERLAY:
                prepareCircle(frame, false, false);
                break;
            case CIRCLEUNDERLAYWITHHOLE:
                prepareCircle(frame, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the cap as two half circles around the origin: an upper segment from (r,0) to (-r,0)
     * and an underside from (-r,0) back to (r,0). Here r is the halved cap width from
     * getNeedleParameters, so the default cap width .2 gives r = .1. It only appends points,
     * relying on the reset done by the needle builder that ran just before it.
     */
    private void prepareCircle(RadialGaugeNeedleFrame frame, boolean isOverlay, boolean hasCutout)
    {
        RadialGaugeNeedleParameters p = getNeedleParameters();
        double capWidth = p.capWidth;
        double capPos = p.capPos;
        double capInnerWidth = p.capInnerWidth;

        // Underlay segments are the starting choice; isOverlay swaps in the overlay set, and the
        // same swap repeats for each piece below.
        MorphSegment currSeg = frame.getCircleUnderlay(); 
        if (isOverlay)
        {
            currSeg = frame.getCircleOverlay();
        }
        List__1<Point> currPoints = currSeg.segmentPoints;

        // Upper half: a clockwise arc of the outer radius with the large-arc flag off.
        currSeg.isArcPhase = true;
        currSeg.isClockwise = true;
        currSeg.isLargeArc = false;
        currSeg.arcRadius = capWidth;

        // outer
        currPoints.add(new Point(0 + capWidth, 0));
        currPoints.add(new Point(0 - capWidth, 0));

        // outer underside
        currSeg = frame.getCircleUnderlayUnderside();
        if (isOverlay)
        {
            currSeg = frame.getCircleOverlayUnderside();
        }
        currPoints = currSeg.segmentPoints;

        // Underside half: same radius and direction, large-arc flag on, ending back at (r,0) so
        // the two halves close the ring.
        currSeg.isArcPhase = true;
        currSeg.isClockwise = true;
        currSeg.isLargeArc = true;
        currSeg.arcRadius = capWidth;

        currPoints.add(new Point(0 - capWidth, 0));
        currPoints.add(new Point(0 + capWidth, 0));

        // The hole is two more half circles of the halved inner width, marked counterclockwise so
        // they wind opposite to the outer ring.
        if (hasCutout)
        {
            // inner
            currSeg = frame.getCircleUnderlayCutout();
            if (isOverlay)
            {
                currSeg = frame.getCircleOverlayCutout();
            }
            currPoints = currSeg.segmentPoints;

            currSeg.isArcPhase = true;
            currSeg.isClockwise = false;
            currSeg.isLargeArc = false;
            currSeg.arcRadius = capInnerWidth;

            currPoints.add(new Point(0 + capInnerWidth, 0));
            currPoints.add(new Point(0 - capInnerWidth, 0));

            // inner underside
            currSeg = frame.getCircleUnderlayCutoutUnderside();
            if (isOverlay)
            {
                currSeg = frame.getCircleOverlayCutoutUnderside();
            }
            currPoints = currSeg.segmentPoints;

            currSeg.isArcPhase = true;
            currSeg.isClockwise = false;
            currSeg.isLargeArc = true;
            currSeg.arcRadius = capInnerWidth;

            currPoints.add(new Point(0 - capInnerWidth, 0));
            currPoints.add(new Point(0 + capInnerWidth, 0));
        }
    }

    /**
     * The helper flags are (isRectangle, isTriangle, isTrapezoid, withBulb). Each thin wrapper in
     * this class passes one fixed combination, and the plain needle passes all false.
     */
    private void prepareTriangleWithBulbNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, false, true, false, true);
    }

    private void prepareTrapezoidWithbulbNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, false, false, true, true);
    }

    private void prepareTrapezoidNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, false, false, true, false);
    }

    private void prepareTriangleNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, false, true, false, false);
    }

    private void prepareNeedleWithBulbNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, false, false, false, true);
    }

    /**
     * Linear interpolation: returns the y at currX on the line through (startX,startY) and
     * (endX,endY). It does not clamp, so an x outside the span extrapolates. Example: start (0,
     * .05), end (.4, .03) and currX .2 give fraction .5 and y .04. When both x values are equal
     * the fraction is 0 and startY is returned, avoiding a division by zero.
     */
    private double getYValue(double startX, double startY, double endX, double endY, double currX)
    {
        double fraction;
        if (endX == startX)
        {
            fraction = 0d;
        }
        else
        {
            fraction = (currX - startX) / (endX - startX);
        }

        return startY + (endY - startY) * fraction;
    }

    /**
     * Builds the outline for every shape but NONE. The edge from base to point feature is one
     * straight line from (minExtent, minWidth) to (pointFeaturePos, pointFeatureWidth), and nearly
     * every y comes from getYValue on that line. Only the last stretch to the tip uses a second
     * line ending at maxWidth. The cap and bulb circles cut this line, and their crossings split
     * the edge into arcs and straight pieces. All y values are half widths, so the underside
     * reuses the same points with y negated.
     */
    private void prepareNeedleHelper(RadialGaugeNeedleFrame frame, boolean isRectangle, boolean isTriangle, boolean isTrapezoid, boolean withBulb)
    {
        // Reset first, so each segment ends up with exactly the two points appended below rather
        // than points left from an earlier shape.
        resetFrame(frame);
        RadialGaugeNeedleParameters p = getNeedleParameters();

        // The frame width is the largest half width, taken before the shape flags below overwrite
        // the point feature width. getNeedleParameters fills every width with a default, so these
        // NaN checks only guard.
        frame.setNeedleStartExtent(p.minExtent);
        frame.setNeedleEndExtent(p.maxExtent);
        frame.setNeedleWidth(0d);
        if (!Double.isNaN(p.maxWidth))
        {
            frame.setNeedleWidth(Math.max(frame.getNeedleWidth(), p.maxWidth));
        }
        if (!Double.isNaN(p.capWidth))
        {
            frame.setNeedleWidth(Math.max(frame.getNeedleWidth(), p.capWidth));
        }
        if (!Double.isNaN(p.pointFeatureWidth))
        {
            frame.setNeedleWidth(Math.max(frame.getNeedleWidth(), p.pointFeatureWidth));
        }
        if (!Double.isNaN(p.baseFeatureWidth))
        {
            frame.setNeedleWidth(Math.max(frame.getNeedleWidth(), p.baseFeatureWidth));
        }

        // The shape flags move the point feature to the tip. A triangle narrows to zero width
        // there, a trapezoid ends at maxWidth, and a rectangle first sets both widths to the
        // larger one so the edge runs level. The plain needle keeps its own point feature
        // position, .4 by default.
        if (isTriangle)
        {
            p.pointFeatureExtent = p.maxExtent;
            p.pointFeatureWidth = 0d;
        }
        if (isTrapezoid)
        {
            p.pointFeatureExtent = p.maxExtent;
            p.pointFeatureWidth = p.maxWidth;
        }
        if (isRectangle)
        {
            double max = Math.max(p.minWidth, p.maxWidth);

            p.minWidth = max;
            p.maxWidth = max;
            p.pointFeatureExtent = p.maxExtent;
            p.pointFeatureWidth = p.maxWidth;
        }

        // With no usable point feature position, it is placed at the tip.
        if (Double.isNaN(p.pointFeatureExtent))
        {
            p.pointFeatureExtent = p.maxExtent;
        }

        // Only CIRCLE and CIRCLEWITHHOLE are drawn into the needle outline; the overlay and
        // underlay kinds become separate circles built by prepareCircle.
        boolean hasInlineCap;
        if (p.capShape == RadialGaugePivotShape.CIRCLE || p.capShape == RadialGaugePivotShape.CIRCLEWITHHOLE)
        {
            hasInlineCap = true;
        }
        else
        {
            hasInlineCap = false;
        }

        // setting up the basic needle info like position and width
        double minWidth = p.minWidth;
        double maxWidth = p.maxWidth;
        // Only trapezoid and rectangle keep a width at the tip. For triangle and needle shapes the
        // stretch past the point feature narrows to zero.
        if (!isTrapezoid && !isRectangle)
        {
            maxWidth = 0d;
        }
        double pointFeatureWidth = p.pointFeatureWidth;
        double capWidth = p.capWidth;
        double minExtent = p.minExtent;
        double maxExtent = p.maxExtent;
        double baseFeaturePos = p.baseFeatureExtent;
        double pointFeaturePos = p.pointFeatureExtent;
        double baseFeatureWidth = p.baseFeatureWidth;



        if (Double.isNaN(pointFeaturePos))
        {
            pointFeaturePos = maxExtent;
        }

        // Without a base feature position the bulb center falls back to the base end.
        if (Double.isNaN(baseFeaturePos))
        {
            baseFeaturePos = minExtent;
        }

        // setting up the cap info
        double capInnerWidth = p.capInnerWidth;
        // Without an inline cap the cap collapses to the single x capPos, with the edge height
        // there as its y.
        double capPos = p.capPos;
        double capStartXPos = capPos;
        double capEndXPos = capPos;
        double capStartYPos = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, capPos);
        boolean hasCapHole;

        if (p.capShape == RadialGaugePivotShape.CIRCLEWITHHOLE)
        {
            hasCapHole = true;
        }
        else
        {
            hasCapHole = false;
        }

        // intersecting the cap circle with the needle edge
        if (hasInlineCap)
        {
            // Finds where the edge line crosses the cap circle of radius capWidth around the
            // origin. Any NaN coordinate counts as no crossing and drops the inline cap.
            Tuple__2<Point, Point> res = GeometryUtil.getCircleIntersection(new Point(minExtent, minWidth), new Point(pointFeaturePos, pointFeatureWidth), new Point(0, 0), capWidth);
            if (Double.isNaN(res.getItem1().getX()) || Double.isNaN(res.getItem1().getY()) || Double.isNaN(res.getItem2().getX()) || Double.isNaN(res.getItem2().getY()))
            {
                hasInlineCap = false;
            }
            else
            {
                Point interPoint1 = res.getItem1();
                Point interPoint2 = res.getItem2();
                capStartXPos = interPoint1.getX();
                capEndXPos = interPoint2.getX();
                capStartYPos = interPoint1.getY();

                double capEndYPos = interPoint2.getY();

                if (capStartXPos > capEndXPos) // keep the start point on the left
                {
                    double swap = capStartXPos;
                    capStartXPos = capEndXPos;
                    capEndXPos = swap;

                    // The start y follows the swapped x, so it stays paired with the left
                    // crossing.
                    capStartYPos = capEndYPos;
                }
            }
        }

        // When a hole is requested, it is dropped only if the inner circle does cross the edge
        // line and there is no inline cap; every other case keeps it. It is still drawn only when
        // some cap arc exists.
        if (hasCapHole)
        {
            Tuple__2<Point, Point> res = GeometryUtil.getCircleIntersection(new Point(minExtent, minWidth), new Point(pointFeaturePos, pointFeatureWidth), new Point(0, 0), capInnerWidth);
            if (!Double.isNaN(res.getItem1().getX()) && !Double.isNaN(res.getItem1().getY()) && !Double.isNaN(res.getItem2().getX()) && !Double.isNaN(res.getItem2().getY()) && !hasInlineCap)
            {
                hasCapHole = false;
            }
            else
            {
                hasCapHole = true;
            }
        }

        // A cap lying wholly before the base or past the tip is not drawn. Both cap x values
        // collapse to minExtent, so the cap pieces shrink to a point at the base.
        if (minExtent > capEndXPos || maxExtent < capStartXPos)
        {
            hasInlineCap = false;
            capStartXPos = minExtent;
            capEndXPos = minExtent;
        }

        // When the cap circle reaches past the base end or the tip, that end itself becomes the
        // cap arc instead of a flat edge.
        boolean hasStartCap = false;
        boolean hasEndCap = false;
        if (hasInlineCap && minExtent >= capStartXPos)
        {
            hasStartCap = true;
        }
        if (hasInlineCap && maxExtent <= capEndXPos)
        {
            hasEndCap = true;
        }

        // setting up the bulb info
        if (Double.isNaN(baseFeaturePos) || baseFeaturePos > capStartXPos)
        {
            // The bulb center goes no further than the cap start.
            baseFeaturePos = capStartXPos;
        }

        // The point feature moves out to at least the cap end, so bulb, cap and point feature
        // follow one another along x.
        if (pointFeaturePos < capEndXPos)
        {
            pointFeaturePos = capEndXPos;
        }

        boolean hasBulb = withBulb;
        double baseCapStartX = baseFeaturePos;
        double baseCapStartY = minWidth;
        double baseCapEndX = baseFeaturePos;
        double startCapStartX = capStartXPos;
        double startCapStartY = capStartYPos;
        double endCapEndX = capEndXPos;
        double startCapWidth = capWidth;
        double endCapWidth = capWidth;

        // The bulb is dropped when its circle reaches past the cap start. With TRIANGLEWITHBULB
        // defaults, center -0.2 plus half width .07 gives -0.13, which is left of a cap start near
        // -0.093, so the bulb stays.
        if (baseFeaturePos + baseFeatureWidth > capStartXPos)
        {
            hasBulb = false;
        }

        if (hasBulb)
        {
            // The edge line's crossings with the bulb circle, centered on the axis at the bulb
            // position, become the ends of the bulb arc, ordered left to right like the cap
            // crossings.
            Tuple__2<Point, Point> res = GeometryUtil.getCircleIntersection(new Point(minExtent, minWidth), new Point(pointFeaturePos, pointFeatureWidth), new Point(baseFeaturePos, 0), baseFeatureWidth);
            if (Double.isNaN(res.getItem1().getX()) || Double.isNaN(res.getItem1().getY()) || Double.isNaN(res.getItem2().getX()) || Double.isNaN(res.getItem2().getY()))
            {
                hasBulb = false;
            }
            else
            {
                hasBulb = true;

                baseCapStartX = res.getItem1().getX();
                baseCapStartY = res.getItem1().getY();
                baseCapEndX = res.getItem2().getX();

                double baseCapEndY = res.getItem2().getY();
                if (baseCapStartX > baseCapEndX) // keep the start point on the left
                {
                    double swap = baseCapStartX;
                    baseCapStartX = baseCapEndX;
                    baseCapEndX = swap;

                    baseCapStartY = baseCapEndY;
                }
            }
        }

        // A cap that already forms the base end replaces the bulb.
        if (hasStartCap)
        {
            hasBulb = false;
        }

        // A bulb that reaches past the base end, or past the tip below, turns that end into an arc
        // of the bulb radius instead.
        if (hasBulb && minExtent >= baseCapStartX)
        {
            hasStartCap = true;

            startCapWidth = baseFeatureWidth;
            startCapStartX = baseCapStartX;
            startCapStartY = baseCapStartY;
        }

        if (hasBulb && maxExtent <= baseCapEndX)
        {
            hasEndCap = true;

            endCapWidth = baseFeatureWidth;
            endCapEndX = baseCapEndX;
        }

        // CREATING THE GEOMETRY OF THE NEEDLE
        double currX = minExtent;
        // The upper outline walks left to right through nine segments. Each gets two points, and
        // its first point repeats the previous segment's last point so the pieces join. The arc
        // flags set on a segment turn its straight piece into an arc of the given radius.
        MorphSegment currSeg = frame.getBase();
        List__1<Point> currPoints = currSeg.segmentPoints;

        double currWidth = minWidth;

        // The base piece is a vertical line from (x, -w) to (x, w), or an arc around the start cap
        // when one exists.
        if (hasStartCap) // the cap is being drawn in the "base" section
        {
            currX = startCapStartX;
            currSeg.isArcPhase = true;
            currSeg.isLargeArc = false;
            currSeg.isClockwise = false;
            currSeg.arcRadius = startCapWidth;

            // minExtent and minWidth move to the arc start, so every later getYValue call measures
            // the edge from that point.
            minExtent = startCapStartX;
            currWidth = startCapStartY;
            minWidth = startCapStartY;
            hasInlineCap = false; // we are drawing the cap in the base already
        }
        // The tip and point feature move to the far crossing. This gives the featureToPoint
        // stretch zero length and makes the point segment the arc.
        if (hasEndCap)
        {
            pointFeaturePos = endCapEndX;
            maxExtent = endCapEndX;
            hasInlineCap = false; // we are drawing the cap later in the "point" section
        }

        // Set after the start and end checks have cleared hasInlineCap, so a cap drawn at either
        // end still counts. It decides whether the middle cap pieces and the cutout get arc flags.
        int capFlag = 0;
        if (hasStartCap || hasEndCap || hasInlineCap)
        {
            capFlag = 1;
        }

        // base
        currPoints.add(new Point(currX, -1 * currWidth));
        currPoints.add(new Point(currX, currWidth));

        // base to point feature
        currSeg = frame.getBaseToFeature();
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, currWidth));
        currX = baseCapStartX;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, currWidth));

        // base feature
        currSeg = frame.getBaseFeature();
        currPoints = currSeg.segmentPoints;
        // The bulb arc runs from the left crossing to the right one. Without a bulb both x values
        // equal the bulb position, so the piece has zero length.
        if (hasBulb)
        {
            currSeg.isArcPhase = true;
            currSeg.isLargeArc = false;
            currSeg.isClockwise = false;
            currSeg.arcRadius = baseFeatureWidth;
        }
        currPoints.add(new Point(currX, currWidth));
        currX = baseCapEndX;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, currWidth));

        // feature to cap
        currSeg = frame.getFeatureToCap();
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, currWidth));
        currX = capStartXPos;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, currWidth));

        // cap
        currSeg = frame.getCap();
        currPoints = currSeg.segmentPoints;
        // The cap piece spans capStartXPos to capEndXPos; with no cap drawn, both are equal.
        if (capFlag != 0)
        {
            currSeg.isArcPhase = true;
            currSeg.isLargeArc = false;
            currSeg.isClockwise = false;
            currSeg.arcRadius = capWidth;
        }
        currPoints.add(new Point(currX, currWidth));
        currX = capEndXPos;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, currWidth));

        // cap to feature
        currSeg = frame.getCapToFeature();
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, currWidth));
        currX = pointFeaturePos;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, currWidth));

        // point feature
        currSeg = frame.getPointFeature();
        // The point feature is a zero-length piece whose two points coincide.
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, currWidth));
        currPoints.add(new Point(currX, currWidth));

        // feature to point
        currSeg = frame.getFeatureToPoint();
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, currWidth));
        // Only this stretch uses the second line, from the point feature to (maxExtent, maxWidth),
        // so the tip height is maxWidth.
        currX = maxExtent;
        currWidth = getYValue(pointFeaturePos, pointFeatureWidth, maxExtent, maxWidth, currX);
        currPoints.add(new Point(currX, currWidth));

        // point
        currSeg = frame.getPoint();
        currPoints = currSeg.segmentPoints;
        // With an end cap, the tip is the far crossing and the piece is an arc down to the
        // mirrored point. Otherwise it is a vertical line from (x, w) to (x, -w).
        if (hasEndCap)
        {
            currX = endCapEndX;
            currSeg.isArcPhase = true;
            currSeg.isLargeArc = false;
            currSeg.isClockwise = false;
            currSeg.arcRadius = endCapWidth;
        }
        currPoints.add(new Point(currX, currWidth));
        currPoints.add(new Point(currX, -1 * currWidth));

        // point to point feature underside
        currSeg = frame.getPointToFeatureUnderside();
        // The underside walks back right to left over seven pieces mirroring the upper ones. Each
        // y is recomputed from the first edge line and then negated.
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, -1 * currWidth));
        currX = pointFeaturePos;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, -1 * currWidth));

        // point feature
        currSeg = frame.getPointFeatureUnderside();
        currPoints = currSeg.segmentPoints;

        currPoints.add(new Point(currX, -1 * currWidth));
        currPoints.add(new Point(currX, -1 * currWidth));

        // point feature to cap
        currSeg = frame.getFeatureToCapUnderside();
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, -1 * currWidth));
        currX = capEndXPos;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, -1 * currWidth));

        // cap
        currSeg = frame.getCapUnderside();
        currPoints = currSeg.segmentPoints;
        if (capFlag != 0)
        {
            currSeg.isArcPhase = true;
            currSeg.isLargeArc = false;
            currSeg.isClockwise = false;
            currSeg.arcRadius = capWidth;
        }
        currPoints.add(new Point(currX, -1 * currWidth));
        currX = capStartXPos;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, -1 * currWidth));

        // cap to base feature
        currSeg = frame.getCapToFeatureUnderside();
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, -1 * currWidth));
        currX = baseCapEndX;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, -1 * currWidth));

        // base feature
        currSeg = frame.getBaseFeatureUnderside();
        currPoints = currSeg.segmentPoints;
        if (hasBulb)
        {
            currSeg.isArcPhase = true;
            currSeg.isLargeArc = false;
            currSeg.isClockwise = false;
            currSeg.arcRadius = baseFeatureWidth;
        }

        currPoints.add(new Point(currX, -1 * currWidth));
        currX = baseCapStartX;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, -1 * currWidth));

        // base feature to base
        currSeg = frame.getFeatureToBaseUnderside();
        currPoints = currSeg.segmentPoints;
        currPoints.add(new Point(currX, -1 * currWidth));
        currX = minExtent;
        currWidth = getYValue(minExtent, minWidth, pointFeaturePos, pointFeatureWidth, currX);
        currPoints.add(new Point(currX, -1 * currWidth));

        // cutout
        currSeg = frame.getCutout();
        // The hole is a circle of the inner radius around the origin, drawn only when a cap arc
        // exists. It is built as two clockwise halves, like prepareCircle's outer ring.
        currPoints = currSeg.segmentPoints;
        if (true == hasCapHole && capFlag != 0)
        {
            currSeg.isArcPhase = true;
            currSeg.isClockwise = true;
            currSeg.isLargeArc = false;
            currSeg.arcRadius = capInnerWidth;

            currPoints.add(new Point(0 + capInnerWidth, 0));
            currPoints.add(new Point(0 - capInnerWidth, 0));
        }

        // cutout underside
        currSeg = frame.getCutoutUnderside();
        currPoints = currSeg.segmentPoints;
        if (true == hasCapHole && capFlag != 0)
        {
            currSeg.isArcPhase = true;
            currSeg.isClockwise = true;
            currSeg.isLargeArc = true;
            currSeg.arcRadius = capInnerWidth;

            currPoints.add(new Point(0 - capInnerWidth, 0));
            currPoints.add(new Point(0 + capInnerWidth, 0));
        }
    }

    private void prepareNeedleNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, false, false, false, false);
    }

    private void prepareRectangleWithBulbNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, true, false, false, true);
    }

    /**
     * Returns a clone of the stored parameters with every NaN value replaced by a default that
     * depends on needle shape. Extents are put in ascending order, and the cap widths are ordered
     * so the outer one is the larger. Feature positions are checked against the range, a cap
     * position is chosen, and every width is halved. Halving turns full widths into half widths
     * measured from the center line, so the default cap width .2 becomes radius .1; extents are
     * not halved.
     */
    private RadialGaugeNeedleParameters getNeedleParameters()
    {
        RadialGaugeNeedleParameters p = getParameters();
        RadialGaugeNeedleParameters o = getParameters().clone();

        double minExtent, maxExtent;
        double baseFeaturePos;
        double pointFeaturePos;
        double minWidth;
        double maxWidth;
        double capWidth;
        double capInnerWidth;
        double baseFeatureWidth;
        double pointFeatureWidth;
        double capPos;
        double tmpMin;
        double tmpMax;
        double tmpCapWidth;
        double tmpCapInnerWidth;

        double defaultMinExtent = 0d;
        double defaultMaxExtent = 0.48d;
        double defaultBaseFeaturePos = Double.NaN;
        double defaultPointFeaturePos = Double.NaN;
        double defaultCapWidth = .2d;
        double defaultMinWidth = .1d;
        double defaultMaxWidth = .1d;
        double defaultCapInnerWidth = .1d;
        double defaultBaseFeatureWidth = .14d;
        double defaultPointFeatureWidth = .06d;

        // Bulb shapes start the needle behind the pivot at -0.3, with the bulb at -0.2. Needle
        // shapes get a point feature at .4, and trapezoids a narrower tip.
        switch (p.needleShape)
        {
            case NEEDLE:
                defaultPointFeaturePos = .4d;
                break;
            case TRAPEZOID:
                defaultMaxWidth = .06d;
                break;
            case RECTANGLEWITHBULB:
                defaultMinExtent = -0.3d;
                defaultBaseFeaturePos = -0.2d;
                defaultBaseFeatureWidth = .14d;
                break;
            case TRIANGLEWITHBULB:
                defaultMinExtent = -0.3d;
                defaultBaseFeaturePos = -0.2d;
                defaultBaseFeatureWidth = .14d;
                break;
            case NEEDLEWITHBULB:
                defaultPointFeaturePos = .4d;
                defaultMinExtent = -0.3d;
                defaultBaseFeaturePos = -0.2d;
                defaultBaseFeatureWidth = .14d;
                break;
            case TRAPEZOIDWITHBULB:
                defaultMaxWidth = .06d;
                defaultMinExtent = -0.3d;
                defaultBaseFeaturePos = -0.2d;
                defaultBaseFeatureWidth = .14d;
                break;
            default:
                break;
        }

        minExtent = p.minExtent;
        maxExtent = p.maxExtent;

        if (p.capShape != RadialGaugePivotShape.CIRCLE && p.capShape != RadialGaugePivotShape.CIRCLEWITHHOLE)
        {
        }

        if (Double.isNaN(minExtent))
        {
            minExtent = defaultMinExtent;
        }

        if (Double.isNaN(maxExtent))
        {
            maxExtent = defaultMaxExtent;
        }

        // "correcting" the min/max potential swap
        tmpMin = Math.min(minExtent, maxExtent);
        tmpMax = Math.max(minExtent, maxExtent);

        minExtent = tmpMin;
        maxExtent = tmpMax;

        minWidth = p.minWidth;
        if (Double.isNaN(minWidth))
        {
            minWidth = defaultMinWidth;
        }

        maxWidth = p.maxWidth;
        if (Double.isNaN(maxWidth))
        {
            maxWidth = defaultMaxWidth;
        }

        capWidth = p.capWidth;
        capInnerWidth = p.capInnerWidth;

        if (Double.isNaN(capWidth))
        {
            capWidth = defaultCapWidth;
        }

        if (Double.isNaN(capInnerWidth))
        {
            capInnerWidth = defaultCapInnerWidth;
        }

        // "correcting" the capWidth/capInnerWidth potential swap
        tmpCapWidth = Math.max(capWidth, capInnerWidth);
        tmpCapInnerWidth = Math.min(capWidth, capInnerWidth);

        capWidth = tmpCapWidth;
        capInnerWidth = tmpCapInnerWidth;

        baseFeaturePos = p.baseFeatureExtent;
        if (Double.isNaN(baseFeaturePos))
        {
            baseFeaturePos = defaultBaseFeaturePos;
        }
        // A base feature behind the base is dropped, as is one on the tip side of the pivot when
        // the range starts at or behind the pivot. One past the tip is pulled back to the tip.
        if (!Double.isNaN(baseFeaturePos))
        {
            if (baseFeaturePos < minExtent)
            {
                baseFeaturePos = Double.NaN;
            }
            if (baseFeaturePos > 0d && minExtent <= 0d)
            {
                baseFeaturePos = Double.NaN;
            }
            if (baseFeaturePos > maxExtent)
            {
                baseFeaturePos = maxExtent;
            }
        }

        pointFeaturePos = p.pointFeatureExtent;
        if (Double.isNaN(pointFeaturePos))
        {
            pointFeaturePos = defaultPointFeaturePos;
        }
        // The point feature follows the mirror rules: it is dropped past the tip, or behind the
        // pivot when the range reaches the pivot, and raised to the base if below it.
        if (!Double.isNaN(pointFeaturePos))
        {
            if (pointFeaturePos > maxExtent)
            {
                pointFeaturePos = Double.NaN;
            }
            if (pointFeaturePos < 0d && maxExtent >= 0d)
            {
                pointFeaturePos = Double.NaN;
            }
            if (pointFeaturePos < minExtent)
            {
                pointFeaturePos = minExtent;
            }
        }

        // The cap sits at the pivot, 0, unless the whole range lies on one side of it; then it
        // moves to minExtent. Example: extents .1 to .48 put the cap at .1.
        capPos = 0d;
        if (minExtent > 0d)
        {
            capPos = minExtent;
        }

        if (maxExtent < 0d)
        {
            capPos = minExtent;
        }

        // A zero or negative outer cap width becomes 0.
        if (capWidth <= 0d)
        {
            capWidth = 0d;
        }

        baseFeatureWidth = p.baseFeatureWidth;
        pointFeatureWidth = p.pointFeatureWidth;

        if (Double.isNaN(baseFeatureWidth))
        {
            baseFeatureWidth = defaultBaseFeatureWidth;
        }
        if (Double.isNaN(pointFeatureWidth))
        {
            pointFeatureWidth = defaultPointFeatureWidth;
        }

        // Widths are halved here, while positions and extents are copied unchanged.
        o.capWidth = capWidth / 2d;
        o.capInnerWidth = capInnerWidth / 2d;
        o.baseFeatureExtent = baseFeaturePos;
        o.pointFeatureExtent = pointFeaturePos;
        o.minExtent = minExtent;
        o.maxExtent = maxExtent;
        o.capPos = capPos;
        o.minWidth = minWidth / 2d;
        o.maxWidth = maxWidth / 2d;
        o.pointFeatureWidth = pointFeatureWidth / 2d;
        o.baseFeatureWidth = baseFeatureWidth / 2d;

        return o;
    }

    private void prepareRectangleNeedle(RadialGaugeNeedleFrame frame)
    {
        prepareNeedleHelper(frame, true, false, false, false);
    }

    /**
     * Resets every segment the frame exposes: the outline pieces, the cutout, and all overlay and
     * underlay circle pieces. Each builder therefore starts from segments reset together.
     */
    private void resetFrame(RadialGaugeNeedleFrame frame)
    {
        frame.getBase().reset();
        frame.getBaseToFeature().reset();
        frame.getBaseFeature().reset();
        frame.getFeatureToCap().reset();
        frame.getCap().reset();
        frame.getCapToFeature().reset();
        frame.getPointFeature().reset();
        frame.getFeatureToPoint().reset();
        frame.getPoint().reset();
        frame.getPointToFeatureUnderside().reset();
        frame.getPointFeatureUnderside().reset();
        frame.getFeatureToCapUnderside().reset();
        frame.getCapUnderside().reset();
        frame.getCapToFeatureUnderside().reset();
        frame.getBaseFeatureUnderside().reset();
        frame.getFeatureToBaseUnderside().reset();
        frame.getCutout().reset();
        frame.getCutoutUnderside().reset();
        frame.getCircleOverlay().reset();
        frame.getCircleOverlayUnderside().reset();
        frame.getCircleUnderlay().reset();
        frame.getCircleUnderlayUnderside().reset();
        frame.getCircleOverlayCutout().reset();
        frame.getCircleOverlayCutoutUnderside().reset();
        frame.getCircleUnderlayCutout().reset();
        frame.getCircleUnderlayCutoutUnderside().reset();
    }

    /**
     * Collapses the needle to the origin: every outline segment gets two points at (0,0), and this
     * method sets no arc flags. The frame keeps the same segment layout as a shaped needle while
     * drawing no area. prepareNeedle still adds cap circles afterward.
     */
    private void prepareNoneNeedle(RadialGaugeNeedleFrame frame)
    {
        resetFrame(frame);

        int minExtent = 0;
        int maxExtent = 0;
        int baseFeaturePos = 0;
        int pointFeaturePos = 0;
        int capPos = 0;
        // Width and underWidth are both zero, so the upper side and the underside coincide.
        double width = 0;
        int underWidth = 0;

        // every segment collapses to the origin, starting with the upper side

        MorphSegment currSeg = frame.getBase();
        List__1<Point> currPoints = currSeg.segmentPoints;

        currPoints.add(new Point(minExtent, underWidth));
        currPoints.add(new Point(minExtent, width));

        currPoints = frame.getBaseToFeature().segmentPoints;
        currPoints.add(new Point(minExtent, width));
        currPoints.add(new Point(baseFeaturePos, width));

        currPoints = frame.getBaseFeature().segmentPoints;
        currPoints.add(new Point(baseFeaturePos, width));
        currPoints.add(new Point(baseFeaturePos, width));

        double capStartXPos = capPos;
        double capEndXPos = capPos;

        currPoints = frame.getFeatureToCap().segmentPoints;
        currPoints.add(new Point(baseFeaturePos, width));
        currPoints.add(new Point(capStartXPos, width));

        currPoints = frame.getCap().segmentPoints;
        currPoints.add(new Point(capStartXPos, width));
        currPoints.add(new Point(capEndXPos, width));

        currPoints = frame.getCapToFeature().segmentPoints;
        currPoints.add(new Point(capEndXPos, width));
        currPoints.add(new Point(pointFeaturePos, width));

        currPoints = frame.getPointFeature().segmentPoints;
        currPoints.add(new Point(pointFeaturePos, width));
        currPoints.add(new Point(pointFeaturePos, width));

        currPoints = frame.getFeatureToPoint().segmentPoints;
        currPoints.add(new Point(pointFeaturePos, width));
        currPoints.add(new Point(maxExtent, width));

        currPoints = frame.getPoint().segmentPoints;
        currPoints.add(new Point(maxExtent, width));
        currPoints.add(new Point(maxExtent, underWidth));

        // build the underside

        currPoints = frame.getPointToFeatureUnderside().segmentPoints;
        currPoints.add(new Point(maxExtent, underWidth));
        currPoints.add(new Point(pointFeaturePos, underWidth));

        currPoints = frame.getPointFeatureUnderside().segmentPoints;
        currPoints.add(new Point(pointFeaturePos, underWidth));
        currPoints.add(new Point(pointFeaturePos, underWidth));

        currPoints = frame.getFeatureToCapUnderside().segmentPoints;
        currPoints.add(new Point(pointFeaturePos, underWidth));
        currPoints.add(new Point(capEndXPos, underWidth));

        currPoints = frame.getCapUnderside().segmentPoints;
        currPoints.add(new Point(capEndXPos, underWidth));
        currPoints.add(new Point(capStartXPos, underWidth));

        currPoints = frame.getCapToFeatureUnderside().segmentPoints;
        currPoints.add(new Point(capStartXPos, underWidth));
        currPoints.add(new Point(baseFeaturePos, underWidth));

        currPoints = frame.getBaseFeatureUnderside().segmentPoints;
        currPoints.add(new Point(baseFeaturePos, underWidth));
        currPoints.add(new Point(baseFeaturePos, underWidth));

        currPoints = frame.getFeatureToBaseUnderside().segmentPoints;
        currPoints.add(new Point(baseFeaturePos, underWidth));
        currPoints.add(new Point(minExtent, underWidth));
    }
}
