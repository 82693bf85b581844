/*
 * Builds the geometry of a radial pie series, turning each bucket of a radial frame into one
 * wedge-shaped path held in the view's slices collection. renderFrame reads the value axis
 * rendering parameters, the angle axis group width and the RadiusX and RadiusY dependency
 * properties, then calls drawRoundedSlice or drawSlice for each bucket, both of which get their
 * corner points from SliceCoords. After the loop it stores the largest outer radius and the center
 * on the view, trims the slice count and notifies the view. A change to either corner radius that
 * reaches propertyUpdatedOverride triggers a re-render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Presentation specific implementation of a RadialPieSeries.
 */
public class RadialPieSeriesImplementation extends AnchoredRadialSeriesImplementation
{
    /**
     * Set by onViewCreated. renderFrame and clearRendering cast the view they are passed rather
     * than reading this field.
     */
    private RadialPieSeriesView _radialPieView;
    protected SeriesView createView()
    {
        return new RadialPieSeriesView(this);
    }

    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        // The cast holds for views from createView; any other SeriesView type would throw
        // ClassCastException here.
        this.setRadialPieView((RadialPieSeriesView)view);
    }

    public RadialPieSeriesView setRadialPieView(RadialPieSeriesView value)
    {
        this._radialPieView = value;
        return value;
    }
    public RadialPieSeriesView getRadialPieView()
    {
        return this._radialPieView;
    }
    public static final String RadiusXPropertyName = "RadiusX";
    public static final String RadiusYPropertyName = "RadiusY";

    /**
     * The default is 2.0. The callback forwards the old and new values under the "RadiusX" name,
     * which is the case propertyUpdatedOverride matches to re-render.
     */
    public static DependencyProperty radiusXProperty = DependencyProperty.register(RadiusXPropertyName, Double.class, RadialPieSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {Caster.dynamicCast(sender, RadialPieSeriesImplementation.class).raisePropertyChanged(RadiusXPropertyName, e.getOldValue(), e.getNewValue()); }}));

    public static DependencyProperty radiusYProperty = DependencyProperty.register(RadiusYPropertyName, Double.class, RadialPieSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {Caster.dynamicCast(sender, RadialPieSeriesImplementation.class).raisePropertyChanged(RadiusYPropertyName, e.getOldValue(), e.getNewValue()); }}));

    public RadialPieSeriesImplementation()
    {
        this.setDefaultStyleKey(RadialPieSeriesImplementation.class);
    }


    /**
     * The horizontal radius for the pie slice corners.
     * @note
     * By default the value is 2.  Unless both RadiusX and RadiusY are greater than zero, the slices are drawn without rounded corners.
     * @seealso
     * RadiusY
     */
    public double setRadiusX(double value)
    {
        this.setValue(radiusXProperty, value);
        return value;
    }

    public double getRadiusX()
    {
        // Unboxes the stored Double, so it returns 2.0 until a value is set.
        return (Double)this.getValue(radiusXProperty);
    }

    /**
     * The vertical radius for the pie slice corners.
     * @note
     * By default the value is 2.  Unless both RadiusX and RadiusY are greater than zero, the slices are drawn without rounded corners.
     * @seealso
     * RadiusX
     */
    public double setRadiusY(double value)
    {
        this.setValue(radiusYProperty, value);
        return value;
    }

    public double getRadiusY()
    {
        return (Double)this.getValue(radiusYProperty);
    }


    public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
    {
        // Only the series' own angle axis gets MODE2. A null axis or any other axis gets MODE0.
        return axis != null && axis == this.getAngleAxis() ? CategoryMode.MODE2 : CategoryMode.MODE0;
    }

    public void clearRendering(boolean force, SeriesView radialPieView)
    {
        super.clearRendering(force, radialPieView);
        RadialPieSeriesView radialPieView_ = (RadialPieSeriesView)radialPieView;
        // Only a forced clear empties the slices. A non-forced clear leaves the existing slice
        // paths in place.
        if (force && radialPieView_.slices != null)
        {
            radialPieView_.slices.setCount(0);
        }
    }

    public void renderFrame(RadialFrame frame, RadialBaseView view)
    {
        super.renderFrame(frame, view);

        RadialPieSeriesView pieView = (RadialPieSeriesView)view;

        Rect windowRect = view.getWindowRect();
        Rect viewportRect = view.getViewport();
        // p supplies the minimum and maximum radial lengths in the unit window space that
        // SliceCoords also works in.
        PolarAxisRenderingParameters p = (PolarAxisRenderingParameters)this.getValueAxis().createRenderingParams(viewportRect, windowRect);
        List__1<float[]> buckets = frame.buckets;
        // The inner radius is half the axis inner radius extent scale, clamped to zero or more,
        // then raised to p's minimum length. Example: a scale of 0.2 gives 0.1; with a minimum
        // length of 0.15 the inner radius becomes 0.15; a negative scale gives 0.
        double invertedMinimumExtent = Math.max(0, 0.5 * this.getValueAxis().getActualInnerRadiusExtentScale());
        double actualInnerRadiusExtent = invertedMinimumExtent;

        actualInnerRadiusExtent = Math.max(actualInnerRadiusExtent, p.getMinLength());
        // Each slice is centered on its bucket angle and spans half a group width on either side.
        // Example: at an angle of 1.0 rad with a width of 0.4, the slice runs from 0.8 to 1.2 rad.
        double groupWidthRadians = this.getAngleAxis().getGroupSize(windowRect, viewportRect);
        Point center = new Point(0.5, 0.5);
        double r1 = this.getRadiusX();
        double r2 = this.getRadiusY();
        // Rounded corners need both radii to be strictly positive. A zero or negative value in
        // either gives plain slices.
        boolean doRounded = r1 > 0 && r2 > 0;
        double radius = 0.0;
        for (int i = 0; i < buckets.getCount(); i++)
        {
            Path slice = pieView.slices.getItem(i);
            // Each bucket holds its angle in element 0 and its outer radial length in element 2.
            double angleRadians = buckets.inner[i][0];
            // limit the maximum slice length
            double length = Math.min(buckets.inner[i][2], p.getMaxLength());
            // The slice is drawn with the length clamped to the axis maximum, but the radius
            // tracking below reads the unclamped element 2.
            PathGeometry pg;
            if (doRounded)
            {
                pg = drawRoundedSlice(windowRect, viewportRect, angleRadians - 0.5 * groupWidthRadians, 0.5 * groupWidthRadians + angleRadians, actualInnerRadiusExtent, length, center, r1, r2);
            }
            else
            {
                pg = drawSlice(windowRect, viewportRect, angleRadians - 0.5 * groupWidthRadians, 0.5 * groupWidthRadians + angleRadians, actualInnerRadiusExtent, length, center);
            }
            slice.setData(pg);
            // Because this value is unclamped, the view radius can exceed the drawn outer edge
            // when a bucket passes p's maximum length.
            float sliceOuterRadius = buckets.inner[i][2];
            if (sliceOuterRadius > radius)
            {
                radius = sliceOuterRadius;
            }
        }
        // The radius is converted with the X-axis length transform alone, so the view gets one
        // pixel radius even if the viewport is not square.
        pieView.setRadius(ViewportUtils.transformXToViewportLength(radius, windowRect, viewportRect));
        pieView.setCenter(new Point(ViewportUtils.transformXToViewport(center.getX(), windowRect, viewportRect), ViewportUtils.transformYToViewport(center.getY(), windowRect, viewportRect)));
        // Setting the count after the loop drops slices left over from a previous frame that had
        // more buckets.
        pieView.slices.setCount(buckets.getCount());
        // Runs only after every slice path and the radius and center are set, so the view sees a
        // complete frame.
        pieView.slicesUpdated();
    }

    /**
     * Builds one closed figure: start at A, line to B, clockwise outer arc to C, line to D, then
     * counterclockwise inner arc back to A. The invertedMinimumExtent parameter is the inner
     * radius computed in renderFrame.
     */
    private PathGeometry drawSlice(Rect windowRect, Rect viewportRect, double startAngle, double endAngle, double invertedMinimumExtent, double length, Point center)
    {
        SliceCoords sliceCoords = SliceCoords.getSliceCoords(windowRect, viewportRect, startAngle, endAngle, invertedMinimumExtent, length, center);

        // Closing the figure lets the fill cover the whole wedge between the two arcs.
        PathFigure pf = new PathFigure();
        pf.setStartPoint(sliceCoords.getA());
        pf.setIsClosed(true);

        //line B
        LineSegment lineToB = new LineSegment();
        lineToB.setPoint(sliceCoords.getB());
        pf.getSegments().add(lineToB);

        //arc C
        ArcSegment arcToC = new ArcSegment();
        arcToC.setPoint(sliceCoords.getC());
        arcToC.setSize(sliceCoords.getOuterSize());
        arcToC.setSweepDirection(SweepDirection.CLOCKWISE);
        // Both arcs share one large-arc flag, so a slice wider than half a turn sweeps the long
        // way on both edges.
        arcToC.setIsLargeArc(sliceCoords.getIsLargeArc());
        pf.getSegments().add(arcToC);

        //line D
        LineSegment lineToD = new LineSegment();
        lineToD.setPoint(sliceCoords.getD());
        pf.getSegments().add(lineToD);

        //backToA
        ArcSegment arcToA = new ArcSegment();
        arcToA.setPoint(sliceCoords.getA());
        arcToA.setSize(sliceCoords.getInnerSize());
        arcToA.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
        arcToA.setIsLargeArc(sliceCoords.getIsLargeArc());
        pf.getSegments().add(arcToA);

        PathGeometry pg = new PathGeometry();
        pg.getFigures().add(pf);

        return pg;
    }

    /**
     * Follows the same outline as drawSlice, with small corner arcs inserted at each of the four
     * corners.
     */
    private PathGeometry drawRoundedSlice(Rect windowRect, Rect viewportRect, double startAngle, double endAngle, double invertedMinimumExtent, double length, Point center, double radiusX, double radiusY)
    {
        SliceCoords sliceCoords = SliceCoords.getRoundedSliceCoords(windowRect, viewportRect, startAngle, endAngle, invertedMinimumExtent, length, center, radiusX, radiusY);

        PathGeometry pg;
        // A null result from getRoundedSliceCoords means no rounded outline is produced, and the
        // plain slice is drawn instead.
        if (sliceCoords == null)
        {
            pg = drawSlice(windowRect, viewportRect, startAngle, endAngle, invertedMinimumExtent, length, center);
        }
        else
        {
            PathFigure pf = new PathFigure();
            pf.setStartPoint(sliceCoords.getA());
            pf.setIsClosed(true);

            // Corner arcs are rotated to the slice's middle angle in degrees plus 90. Example:
            // from 0.8 to 1.2 rad the middle is 1.0 rad, about 57.3 degrees, giving a rotation of
            // about 147.3.
            double rotationAngle = ((endAngle - startAngle) * 0.5 + startAngle) * 180 / Math.PI + 90;
            // Inner corners shrink by the ratio of inner to outer radius. Example: a 4 by 4 corner
            // with an inner radius of 0.1 and a length of 0.4 becomes 1 by 1. A zero length
            // divides by zero here.
            Size lowerCornerSize = new Size(sliceCoords.getCornerSize().getWidth() * (invertedMinimumExtent / length), sliceCoords.getCornerSize().getHeight() * (invertedMinimumExtent / length));

            //arc A2
            ArcSegment arcToA2 = new ArcSegment();
            arcToA2.setPoint(sliceCoords.getA2());
            arcToA2.setSize(lowerCornerSize);
            arcToA2.setRotationAngle(rotationAngle);
            arcToA2.setSweepDirection(SweepDirection.CLOCKWISE);
            arcToA2.setIsLargeArc(false);
            pf.getSegments().add(arcToA2);

            //line B
            LineSegment lineToB = new LineSegment();
            lineToB.setPoint(sliceCoords.getB());
            pf.getSegments().add(lineToB);

            //arc B2
            ArcSegment arcToB2 = new ArcSegment();
            arcToB2.setPoint(sliceCoords.getB2());
            arcToB2.setSize(sliceCoords.getCornerSize());
            arcToB2.setRotationAngle(rotationAngle);
            arcToB2.setSweepDirection(SweepDirection.CLOCKWISE);
            arcToB2.setIsLargeArc(false);
            pf.getSegments().add(arcToB2);

            //arc C
            ArcSegment arcToC = new ArcSegment();
            arcToC.setPoint(sliceCoords.getC());
            arcToC.setSize(sliceCoords.getOuterSize());
            arcToC.setSweepDirection(SweepDirection.CLOCKWISE);
            arcToC.setIsLargeArc(sliceCoords.getIsLargeArc());
            // The outer arc runs from B2 to C, between the two outer corners.
            pf.getSegments().add(arcToC);

            //arc C2
            ArcSegment arcToC2 = new ArcSegment();
            arcToC2.setPoint(sliceCoords.getC2());
            arcToC2.setSize(sliceCoords.getCornerSize());
            arcToC2.setRotationAngle(rotationAngle);
            arcToC2.setSweepDirection(SweepDirection.CLOCKWISE);
            arcToC2.setIsLargeArc(false);
            pf.getSegments().add(arcToC2);

            //line D
            LineSegment lineToD = new LineSegment();
            lineToD.setPoint(sliceCoords.getD());
            pf.getSegments().add(lineToD);

            //arc D2
            ArcSegment arcToD2 = new ArcSegment();
            arcToD2.setPoint(sliceCoords.getD2());
            arcToD2.setSize(lowerCornerSize);
            arcToD2.setRotationAngle(rotationAngle);
            arcToD2.setSweepDirection(SweepDirection.CLOCKWISE);
            arcToD2.setIsLargeArc(false);
            pf.getSegments().add(arcToD2);

            //backToA
            ArcSegment arcToA = new ArcSegment();
            arcToA.setPoint(sliceCoords.getA());
            arcToA.setSize(sliceCoords.getInnerSize());
            arcToA.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
            arcToA.setIsLargeArc(sliceCoords.getIsLargeArc());
            pf.getSegments().add(arcToA);

            pg = new PathGeometry();
            pg.getFigures().add(pf);
        }
        return pg;
    }

    /**
     * Fired when a property has been updated on the presentation model.
     * @param propertyName the name of the updated property.
     */
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // The early return is needed because a Java switch on a null String throws
        // NullPointerException.
        if (propertyName == null)
        {
            return;
        }
        switch (propertyName)
        {
            case RadialPieSeriesImplementation.RadiusXPropertyName:
            case RadialPieSeriesImplementation.RadiusYPropertyName:
                // A corner radius change re-renders the series; renderFrame then reads the new
                // RadiusX and RadiusY values.
                this.renderSeries(false);
                break;
        }
    }
}
