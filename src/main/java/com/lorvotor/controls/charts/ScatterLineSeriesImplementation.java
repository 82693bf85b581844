/*
 * Turns the X and Y columns of a scatter series into frames and draws them as a clipped,
 * simplified polyline. prepareFrame scales each row to pixels. When rows exceed the marker limit,
 * it merges runs of nearby points into centroids that a Clipper writes into the frame's point
 * list; otherwise it keys one OwnedPoint per item in the frame's line points. renderFrame then
 * calls prepLinePoints with a clip rectangle and hands the frame's points to polylineSegments,
 * which splits them at NaN coordinates and flattens each run into PolyLineSegments of the view's
 * Path. The UnknownValuePlotting property decides whether a run after a gap starts a new figure,
 * and changing it re-renders the series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Represents plotting original data points as markers on a line chart.
 */
public class ScatterLineSeriesImplementation extends ScatterBaseImplementation
{
    // /#region Constructor


    /**
     * Default class constructor.
     */
    public ScatterLineSeriesImplementation()
    {
        setDefaultStyleKey(ScatterLineSeriesImplementation.class);

        // All three frames get the single min-value function built below, so its locals object is
        // shared by all of them.
        this.previousFrame = new ScatterFrame();
        this.transitionFrame = new ScatterFrame();
        this.currentFrame = new ScatterFrame();

        // Given a point, returns the point cached in minFrame for the item just before the point's
        // owner item in the items source. It returns the given point unchanged when the owner is
        // first, is not found, or its predecessor has no cached point; for an owner at index 5 it
        // looks up item 4. maxFrame is not read.
        Func__4<OwnedPoint, ScatterFrame, ScatterFrame, OwnedPoint> getMinValue = new Func__4<OwnedPoint, ScatterFrame, ScatterFrame, OwnedPoint> () {
            @Override
            public OwnedPoint invoke(OwnedPoint maxPoint, ScatterFrame minFrame, ScatterFrame maxFrame)
            {
                locals.minFrame = minFrame;
                locals.index = getFastItemsSource().indexOf(maxPoint.getOwnerItem());

                if (locals.index != -1 && locals.index != 0)
                {
                    locals.prev = getFastItemsSource().getItem(locals.index - 1);
                    locals.prevPoint = null;
                    // tryGetValue writes through the ByRefParam, so its value is copied back into
                    // prevPoint on the next line.
                    ByRefParam<OwnedPoint> prevPointRef = new ByRefParam<OwnedPoint>(locals.prevPoint);
                    boolean found = locals.minFrame.getCachedPoints().tryGetValue(locals.prev, prevPointRef);
                    locals.prevPoint = prevPointRef.value;
                    if (found)
                    {
                        maxPoint = locals.prevPoint;
                    }
                }

                return maxPoint;
            }

            // /#region Locals
            InitLocals locals = new InitLocals();



            // The fields persist between calls on the same function instance, because the holder
            // is a field of it rather than a local.
            class InitLocals
            {
                public ScatterFrame minFrame;
                public int index;
                public Object prev;
                public OwnedPoint prevPoint;
            }
            // /#endregion
        };

        this.previousFrame.setGetNewMinValue(getMinValue);
        this.transitionFrame.setGetNewMinValue(getMinValue);
        this.currentFrame.setGetNewMinValue(getMinValue);
    }


    // /#endregion



    // /#region createView

    @Override
    protected SeriesView createView()
    {
        return new ScatterLineSeriesView(this);
    }

    // /#endregion



    // /#region Data-based frame

    /**
     * Weed out some points in the Points collection based on a threshold property.
     */
    @Override
    public void prepareFrame(ScatterFrame frame, ScatterBaseView view)
    {
        // Java anonymous classes can capture only effectively final locals, so values the X and Y
        // accessors below need are kept in this holder.
        PrepareFrameLocals locals = new PrepareFrameLocals();
        locals.frame = frame;
        super.prepareFrame(locals.frame, view);


        // get rid of all the points and just build points from scratch
        locals.frame.getPoints().clear();
        // Both lists are rebuilt from scratch on every call.
        locals.frame.getLinePoints().clear();

        Rect windowRect = view.getWindowRect();
        Rect viewportRect = view.getViewport();


        // Squared so it can be compared directly with the squared pixel distances from measure
        // with no square root; a resolution of 2 gives 4.
        double measure = getResolution() * getResolution();
        // count stays 0 when the X column is null, because the Y check then takes the minimum with
        // 0; otherwise it is the shorter column's length.
        int count = 0;

        if (this.getXColumn() != null)
        {
            count = this.getXColumn().getCount();
        }
        if (this.getYColumn() != null)
        {
            count = Math.min(this.getYColumn().getCount(), count);
        }

        // Each axis gets its own scaler parameters, carrying that axis's inversion flag along with
        // the window and viewport rectangles.
        locals.px = new ScalerParams(windowRect, viewportRect, this.getAxisInfoCache().getXAxisIsInverted());
        locals.py = new ScalerParams(windowRect, viewportRect, this.getAxisInfoCache().getYAxisIsInverted());

        // Maps row i to a pixel coordinate by scaling the raw X column value; Y below does the
        // same on the Y axis.
        Func__2<Integer, Double> X = new Func__2<Integer, Double> () {

            @Override
            public Double invoke(Integer i)
            {
                return getAxisInfoCache().getXAxis().getScaledValue(getXColumn().getItem(i), locals.px);
            }
        };

        Func__2<Integer, Double> Y = new Func__2<Integer, Double> () {

            @Override
            public Double invoke(Integer i)
            {
                return getAxisInfoCache().getYAxis().getScaledValue(getYColumn().getItem(i), locals.py);
            }
        };

        // The clip bounds are the viewport grown by 10 pixels on every side.
        locals.top = viewportRect._top - 10;
        locals.bottom = viewportRect._bottom + 10;
        locals.left = viewportRect._left - 10;
        locals.right = viewportRect._right + 10;

        // The Clipper takes left, bottom, right and top in that order, and its target is the
        // frame's Points list.
        Clipper clipper = new Clipper(locals.left, locals.bottom, locals.right, locals.top, false);
        clipper.setTarget(locals.frame.getPoints());

        {
            int index = 0;
            while (index < count)
            {
                // a is the first row of the current run.
                int a = index;

                // collect points so long as they span no more than threshold pixels
                if (count > getMaximumMarkers())
                {
                    // Advances index until the squared distance from row a reaches measure or rows
                    // run out. With measure 4 and squared distances 1, 3 and 5 to rows a+1 to a+3,
                    // index stops at a+3, rows a to a+2 collapse into one centroid, and the next
                    // run starts at a+3.
                    while (++index < count && measure(X, Y, a, index) < measure)
                        ;
                    clipper.add(centroid(X, Y, a, index - 1));
                }
                else
                {
                    // At or below the marker limit, every row becomes an OwnedPoint keyed by its
                    // item in the line points, and nothing goes through the clipper.
                    index++;
                    OwnedPoint newPoint = new OwnedPoint();
                    newPoint.setPoint(new Point(X.invoke(a), Y.invoke(a)));
                    newPoint.setOwnerItem(getFastItemsSource().getItem(a));

                    // When two rows share an owner item, only the first row's point is kept.
                    if (!locals.frame.getLinePoints().containsKey(newPoint.getOwnerItem()))
                    {
                        locals.frame.getLinePoints().add(newPoint.getOwnerItem(), newPoint);
                    }
                }
            }
        }
        // The target is released only on the reduced path, the only path that fed the clipper.
        if (count > getMaximumMarkers())
        {
            clipper.setTarget(null);
        }

    }

    // /#region PrepareFrame Helpers

    private Point centroid(Func__2<Integer, Double> X, Func__2<Integer, Double> Y, int a, int b)
    {
        // A one-row run keeps its exact point.
        if (a == b)
        { // use original point
            return new Point(X.invoke(a), Y.invoke(a));
        }

        // else use simple centroid
        else
        {

            double cx = 0, cy = 0;
            // The range a to b is inclusive, so a=3 and b=5 average three points.
            double weight = b - a + 1;

            for (int i = a; i <= b; i++)
            {
                cx += X.invoke(i);
                cy += Y.invoke(i);
            }

            return new Point(cx / weight, cy / weight);
        }
    }



    /**
     * Returns the squared pixel distance between rows a and b; offsets of 3 and 4 give 25.
     */
    private double measure(Func__2<Integer, Double> X, Func__2<Integer, Double> Y, int a, int b)
    {
        double x = X.invoke(b) - X.invoke(a);
        double y = Y.invoke(b) - Y.invoke(a);

        return x * x + y * y;
    }

    // /#endregion

    // /#endregion



    // /#region View calls

    @Override
    public void renderFrame(ScatterFrame frame, ScatterBaseView view)
    {
        // Gives the anonymous accessors below access to the frame.
        RenderFrameLocals locals = new RenderFrameLocals();
        locals.frame = frame;

        // clear stuff that we know we will re-create
        view.clearRendering(false);

        super.renderFrame(locals.frame, view);



        // /#region Clipped polyline

        // build this thing out of PolylineSegments within PathGeometry


        // /#region ClipRect

        Rect clipRect = new Rect(view.getViewport()._left, view.getViewport()._top, view.getViewport()._width, view.getViewport()._height);
        // The clip rectangle is the viewport grown by the stroke thickness on each side.
        RectUtil.inflate(clipRect, getThickness(), getThickness());

        // /#endregion

        prepLinePoints(locals.frame, new Clipper(clipRect, false));

        // build polylines segments and assign to shape
        ScatterLineSeriesView scatterLineView = Caster.dynamicCast(view, ScatterLineSeriesView.class);

        // The accessors read the frame's points straight from the collection's inner array, so j
        // must stay below the count passed with them.
        polylineSegments(scatterLineView.polyline, locals.frame.getPoints().getCount(), new Func__2<Integer, Double> () {

            @Override
            public Double invoke(Integer j)
            {
                return locals.frame.getPoints().inner[j].getX();
            }
        }

        , new Func__2<Integer, Double> () {

            @Override
            public Double invoke(Integer j)
            {
                return locals.frame.getPoints().inner[j].getY();
            }
        }, getUnknownValuePlotting(), getResolution());

        // /#endregion

    }

    // /#region Polylines

    private void polylineSegments(Path polylines, int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, UnknownValuePlotting unknownValuePlotting, double resolution)
    {
        // A fresh geometry replaces the Path's data on every render.
        PathGeometry polylineData = new PathGeometry();
        polylines.setData(polylineData);
        polylineData.setFigures(new PathFigureCollection());

        List__1<PolyLineSegment> polylineSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));


        int currentLineStartIndex = 0;
        // A NaN X or Y ends the current run; the run from currentLineStartIndex to i-1 is
        // flattened only when it holds at least one row.
        for (int i = 0; i < count; i++)
        {
            if (Double.isNaN(x0.invoke(i)) || Double.isNaN(y0.invoke(i)))
            {
                if (i - currentLineStartIndex > 0)
                {
                    // With DONTPLOT each run gets its own segment, so gaps break the line. Any
                    // other mode reuses the last segment, so runs on both sides of a NaN join into
                    // one polyline.
                    if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polylineSegments.getCount() == 0)
                    {
                        PolyLineSegment currentPolylineSegment = new PolyLineSegment();
                        polylineSegments.add(currentPolylineSegment);
                    }
                    polylineSegments(polylineSegments.inner[polylineSegments.getCount() - 1].getPoints(), currentLineStartIndex, i - 1, x0, y0, resolution);
                }
                // The next run starts after the NaN; consecutive NaNs give empty runs, which are
                // skipped.
                currentLineStartIndex = i + 1;
            }
        }

        // The trailing run is always flushed. When count is 0 or the last row is NaN it is empty:
        // the inner overload's endIndex guard or flattenHelper's zero length adds no points.
        if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polylineSegments.getCount() == 0)
        {
            PolyLineSegment lastPolylineSegment = new PolyLineSegment();
            polylineSegments.add(lastPolylineSegment);
        }
        polylineSegments(polylineSegments.inner[polylineSegments.getCount() - 1].getPoints(), currentLineStartIndex, count - 1, x0, y0, resolution);


        // Segments left empty produce no figure, and each figure starts at its segment's first
        // point.
        for (int current = 0; current < polylineSegments.getCount(); current++)
        {
            PolyLineSegment polylineSegment = polylineSegments.inner[current];

            if (polylineSegment.getPoints().getCount() > 0)
            {
                PathFigure polylineFigure = new PathFigure();
                polylineFigure.setStartPoint(polylineSegment.getPoints().inner[0]);
                polylineFigure.getSegments().add(polylineSegment);
                polylineData.getFigures().add(polylineFigure);
            }
        }

    }

    /**
     * The largest index range passed to a single Flattener call.
     */
    private static final int FLATTENER_CHUNKING = 512;

    /**
     * Flattens rows b to e in chunks of at most 512, and every chunk call gets the same IntList
     * for the kept indices; for b=0 and e=1199 the chunks are 0-511, 512-1023 and 1024-1199.
     */
    private IList__1<Integer> flattenHelper(IList__1<Integer> result, Func__2<Integer, Double> X, Func__2<Integer, Double> Y, int b, int e, double E)
    {
        IntList indices = new IntList();

        int start = b, end = e;
        int toFlatten = end - start + 1;

        while (toFlatten > 0)
        {
            if (toFlatten <= FLATTENER_CHUNKING)
            {
                Flattener.flatten(ListCaster.toIListInt(indices), X, Y, start, end, E);
                start = end + 1;
            }
            else
            {
                int currentEnd = start + FLATTENER_CHUNKING - 1;
                Flattener.flatten(ListCaster.toIListInt(indices), X, Y, start, currentEnd, E);
                start = currentEnd + 1;
            }

            toFlatten = end - start + 1;
        }

        return ListCaster.toIListInt(indices);
    }


    // /#region Locals

    class PrepareFrameLocals
    {
        public ScatterFrame frame;
        public double top;
        public double bottom;
        public double left;
        public double right;
        public ScalerParams px;
        public ScalerParams py;
    }

    class RenderFrameLocals
    {
        public ScatterFrame frame;
    }


    // /#endregion

    private void polylineSegments(PointCollection polylinePoints, int startIndex, int endIndex, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, double resolution)
    {
        // An endIndex of -1 means no rows, as when the Path overload runs with count 0.
        if (endIndex > -1)
        {

            // The tolerance comes from getResolution(), the same value the point reduction in
            // prepareFrame uses.
            double res = this.getResolution();

            {

                IList__1<Integer> indices = flattenHelper(ListCaster.toIListInt((new IntList())), x0, y0, startIndex, endIndex, res);

                // Kept indices are appended in the order flattenHelper returned them.
                for (int i = 0; i < (indices).getCount(); i++)
                {
                    int index = (indices).getItem(i);

                    polylinePoints.add(new Point(x0.invoke(index), y0.invoke(index)));
                }
            }
        }
    }

    // /#endregion

    // /#endregion



    // /#region UnknownValuePlotting

    /**
     * Name of the UnknownValuePlotting property.
     */
    static private final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";

    /**
     * Identifies the UnknownValuePlotting dependency property.
     * 
     * @see #setUnknownValuePlotting(UnknownValuePlotting) 
     * @see #getUnknownValuePlotting() 
     */
    public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(UnknownValuePlottingPropertyName, UnknownValuePlotting.class, ScatterLineSeriesImplementation.class, new PropertyMetadata (UnknownValuePlotting.DONTPLOT,
    new PropertyChangedCallback() {
        @Override
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            // The default is DONTPLOT, and each change is reported through raisePropertyChanged
            // with its old and new values.
            Caster.dynamicCast(sender, ScatterLineSeriesImplementation .class).raisePropertyChanged(UnknownValuePlottingPropertyName, e.getOldValue(), e.getNewValue());
        }
    }

    ));

    /**
     * Identifies how to plot null values.
     */
    public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
    {
        // Returns the value passed in, not a value read back from the property.
        this.setValue(unknownValuePlottingProperty, value);
        return value;
    }

    /**
     * Identifies how to plot null values.
     */
    public UnknownValuePlotting getUnknownValuePlotting()
    {
        return (UnknownValuePlotting)getValue(unknownValuePlottingProperty);
    }

    // /#endregion

    // /#region Property changes

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // A null name matches no case, so only the base handler sees it.
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case UnknownValuePlottingPropertyName:
                    // A change in how unknown values are plotted redraws the series and reports
                    // the thumbnail's new appearance.
                    this.renderSeries(false);
                    this.notifyThumbnailAppearanceChanged();
                    break;
            }
        }
    }

    // /#endregion


}
