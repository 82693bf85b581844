/*
 * Draws a chart series' trend line as one reusable Polyline and holds the trend column values and
 * fit coefficients it is computed from. A caller puts the polyline into a canvas with
 * attachPolyLine and fills it with rasterizeTrendLine. A Clipper can be placed between the points
 * and the polyline, and flattenTrendLine can first thin a point list through Flattener.
 * dataUpdated and propertyUpdated clear the stored column and coefficients through reset, and
 * propertyUpdated also reports whether a redraw is needed.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.Flattener;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.controls.Panel;
import com.lorvotor.system.uicore.shapes.Polyline;

public abstract class TrendLineManagerBase__1<TTrendColumn>
    implements IHasTypeParameters
{
    // Indicates that the ActualTrendLineBrush property is changed
    public static final String TrendLineActualBrushPropertyName = "ActualTrendLineBrush";
    // Indicates that the TrendLineBrush property is changed
    public static final String TrendLineBrushPropertyName = "TrendLineBrush";
    // Indicates that the TrendLineDashArray property is changed
    public static final String TrendLineDashArrayPropertyName = "TrendLineDashArray";
    // Indicates that the TrendLineDashCap property is changed
    public static final String TrendLineDashCapPropertyName = "TrendLineDashCap";
    // Indicates that the TrendLinePeriod property is changed
    public static final String TrendLinePeriodPropertyName = "TrendLinePeriod";
    // Indicates that the TrendLineThickness property is changed
    public static final String TrendLineThicknessPropertyName = "TrendLineThickness";
    // Indicates that the TrendLineType property is changed
    public static final String TrendLineTypePropertyName = "TrendLineType";
    // Indicates that the TrendLineZIndex property is changed
    public static final String TrendLineZIndexPropertyName = "TrendLineZIndex";
    /**
     * Fit coefficients kept for subclasses; reset sets them to null, so a null value means they
     * must be worked out again.
     */
    private double[] _trendCoefficients;
    /**
     * Created once in the constructor and emptied by reset, never replaced, so code holding this
     * list keeps seeing the live one.
     */
    private List__1<TTrendColumn> _trendColumn;
    /**
     * Built once per manager through an anonymous invoke so that hit testing starts off before any
     * points exist; the same polyline is reused by every rasterization.
     */
    public Polyline trendPolyline = new Object()
    {
        public Polyline invoke()
        {
            Polyline polyline = new Polyline();
            polyline.setIsHitTestVisible(false);
            return polyline;
        }
    }.invoke();
    /**
     * Element type info for TTrendColumn, reported by getTypeInfo and used to build the column
     * list.
     */
    protected TypeInfo __tTrendColumn;
    
    public TypeInfo getTypeInfo()
    {
        TypeInfo ret = new TypeInfo(TrendLineManagerBase__1.class);
        ret.typeParameters = new TypeInfo[] { __tTrendColumn };
        return ret;
    }
    
    public List__1<TTrendColumn> setTrendColumn(List__1<TTrendColumn> value)
    {
        _trendColumn = value;
        return value;
    }
    
    public List__1<TTrendColumn> getTrendColumn()
    {
        return _trendColumn;
    }
    
    protected double[] setTrendCoefficients(double[] value)
    {
        _trendCoefficients = value;
        return value;
    }
    
    protected double[] getTrendCoefficients()
    {
        return _trendCoefficients;
    }
    
    /**
     * The type info goes into the List__1 too, so the column list carries its element type.
     */
    public TrendLineManagerBase__1(TypeInfo tTrendColumn)
    {
        __tTrendColumn = tTrendColumn;
        setTrendColumn(new List__1<TTrendColumn>(tTrendColumn));
    }
    
    public Polyline getTrendPolyline()
    {
        return trendPolyline;
    }
    
    public void rasterizeTrendLine(List__1<Point> trendPoints)
    {
        rasterizeTrendLine(trendPoints, null);
    }
    
    protected boolean isFit(TrendLineType type)
    {
        // True for the eight curve-fit types: the five polynomial fits from linear to quintic,
        // plus logarithmic, exponential and power law.
        return ((type == TrendLineType.LINEARFIT || type == TrendLineType.QUADRATICFIT || type == TrendLineType.CUBICFIT || type == TrendLineType.QUARTICFIT || type == TrendLineType.QUINTICFIT) || type == TrendLineType.LOGARITHMICFIT || type == TrendLineType.EXPONENTIALFIT) || type == TrendLineType.POWERLAWFIT;
    }
    
    protected boolean isAverage(TrendLineType type)
    {
        // True for the five moving or cumulative average types; a type is never both a fit and an
        // average.
        return ((type == TrendLineType.SIMPLEAVERAGE || type == TrendLineType.EXPONENTIALAVERAGE) || type == TrendLineType.MODIFIEDAVERAGE) || type == TrendLineType.CUMULATIVEAVERAGE || type == TrendLineType.WEIGHTEDAVERAGE;
    }
    
    public void rasterizeTrendLine(List__1<Point> trendPoints, Clipper clipper)
    {
        // Clearing first means each call replaces the whole line rather than appending to the last
        // one.
        getTrendPolyline().getPoints().clear();
        if (clipper != null)
            clipper.setTarget(getTrendPolyline().getPoints());
        if (trendPoints != null)
        {
            IEnumerator__1<Point> en = trendPoints.getEnumerator();
            while (en.moveNext())
            {
                Point point = en.getCurrent();
                // A point is dropped if either coordinate is NaN; for example (3, NaN) is skipped,
                // and the points on each side of it become neighbours in the polyline.
                if (!Double.isNaN(point.getX()) && !Double.isNaN(point.getY()))
                {
                    if (clipper != null)
                        clipper.add(point);
                    else
                        getTrendPolyline().getPoints().add(point);
                }
            }
        }
        // The polyline takes hits only when it holds at least one point. The count is read from
        // the polyline itself, so with a clipper it counts what the clipper has written there so
        // far.
        getTrendPolyline().setIsHitTestVisible(getTrendPolyline().getPoints().getCount() > 0);
    }
    
    protected void flattenTrendLine(IList__1<Point> trend, TrendResolutionParams trendResolutionParams, List__1<Point> flattenedPoints)
    {
        flattenTrendLine(trend, trendResolutionParams, flattenedPoints, null);
    }
    
    protected void flattenTrendLine(IList__1<Point> trend, TrendResolutionParams trendResolutionParams, List__1<Point> flattenedPoints, Clipper clipper)
    {
        // The closure holds the trend list so both index accessors below read the same list.
        FlattenTrendLineClosure<TTrendColumn> closure = new FlattenTrendLineClosure<TTrendColumn>();
        closure.trend = trend;
        if (clipper != null)
            clipper.setTarget(flattenedPoints);
        // Flattener gets the point count, x and y accessors by index, and the resolution, and
        // yields the indices of the points to keep; each index is then mapped back to its original
        // point.
        IEnumerator__1<Integer> en = Flattener.flatten(closure.trend.getCount(), new Func__2<Integer, Double>() {
            @Override
            public Double invoke(Integer index)
            {
                return closure.trend.getItem(index).getX();
            }
        }, new Func__2<Integer, Double>() {
            @Override
            public Double invoke(Integer index)
            {
                return closure.trend.getItem(index).getY();
            }
        }, trendResolutionParams.getResolution()).getEnumerator();
        int i = 0;
        // flattenedPoints is never cleared here, so the kept points are appended after anything
        // the caller already put in it.
        while (en.moveNext())
        {
            i = en.getCurrent().intValue();
            if (clipper != null)
                clipper.add(closure.trend.getItem(i));
            else
                flattenedPoints.add(closure.trend.getItem(i));
        }
    }
    
    public void attachPolyLine(Canvas rootCanvas, SeriesImplementation owner)
    {
        if (rootCanvas != null && owner != null)
        {
            // Detaching first keeps the polyline from belonging to two parents when it is attached
            // to a new canvas; owner is only checked for null.
            if (getTrendPolyline().getParent() != null)
                detach();
            rootCanvas.getChildren().add(getTrendPolyline());
        }
    }
    
    public void detach()
    {
        if (getTrendPolyline() != null)
        {
            // Only a Panel parent is handled; the polyline is removed from that panel's children.
            Panel parent = Caster.dynamicCast(getTrendPolyline().getParent(), Panel.class);
            if (parent != null)
            {
                parent.getChildren().remove(getTrendPolyline());
            }
        }
    }
    
    public void clearPoints()
    {
        getTrendPolyline().getPoints().clear();
    }
    
    /**
     * Drops the coefficients and column values but leaves the drawn polyline points as they are.
     */
    public void reset()
    {
        setTrendCoefficients(null);
        getTrendColumn().clear();
    }
    
    public void dataUpdated(FastItemsSourceEventAction action, int position, int count, String propertyName)
    {
        // The five listed actions throw away the cached trend data; any other action leaves it as
        // it is.
        switch (action)
        {
        case REMOVE:
        case INSERT:
        case REPLACE:
        case CHANGE:
        case RESET:
            reset();
            break;
        default:
            break;
        }
    }
    
    public boolean propertyUpdated(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        boolean requiresRender = false;
        // A null name, or any name not listed below (the brush, dash and z-index names among
        // them), returns false.
        if (propertyName != null)
        switch (propertyName)
        {
        // A new type or period changes the values themselves, so the cached data is reset and a
        // redraw is requested.
        case "TrendLineType":
        case "TrendLinePeriod":
            reset();
            requiresRender = true;
            break;
        // Thickness only changes how the line looks, so the stored data is kept.
        case "TrendLineThickness":
            requiresRender = true;
            break;
        case "FastItemsSource":
            requiresRender = true;
            reset();
            break;
        default:
            break;
        }
        return requiresRender;
    }
    
    /**
     * Captured state for the anonymous accessors in flattenTrendLine.
     */
    class FlattenTrendLineClosure<TTrendColumn>
    {
        public IList__1<Point> trend;
        public FlattenTrendLineClosure()
        {
        }
    }
}
