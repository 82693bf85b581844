/*
 * Draws the framework's shape, geometry and text objects onto an Android Canvas supplied through
 * setData. Each render method turns a shape into Canvas calls or an android.graphics.Path, then
 * draws the fill before the stroke using Paint objects that are reused from call to call. When a
 * fill or stroke brush is a gradient, the shape's render pass first collects an axis-aligned
 * bounding box in shared min/max fields while building the path, and the gradient shader is
 * stretched across that box. Path segments are chained through _lastSegmentPoint, which each
 * segment reads as its start and moves to its end, so the segments of a figure must be rendered in
 * order. Font state is parsed from a "family;size" string and kept in a cached text Paint.
 */
package com.lorvotor.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.lorvotor.APIHelpers;
import com.lorvotor.GeometryUtil;
import com.lorvotor.IRenderer;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.GeometryType;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.PathSegmentType;
import com.lorvotor.system.uicore.media.PolyBezierSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.system.uicore.shapes.Shape;

/**
 * One instance holds mutable per-shape state (the bounding box, the last pen point and the shared
 * paints), so render calls for different shapes must run one after another and not interleave.
 */
public class DroidCanvasRenderer implements IRenderer
{
    /**
     * Set at the start of each shape render, and true only when that shape has a gradient fill or
     * stroke; the geometry helpers extend the bounds only while it is true.
     */
    private boolean _trackBounds = false;
    /**
     * Becomes true once at least one coordinate has been merged into the box; until then getPaint
     * and getStrokePaint fall back to a solid colour even for a gradient brush.
     */
    private boolean _validBounds = false;
    /**
     * The bounding box, in canvas coordinates, of the shape being rendered. renderPath and
     * renderLine reset it to the sentinels Double.MAX_VALUE and -Double.MAX_VALUE, so the first
     * merged coordinate replaces them.
     */
    private double _minX;
    private double _minY;
    private double _maxX;
    private double _maxY;
    /**
     * Every draw, clip and transform call goes to this canvas; it stays null until setData is
     * called.
     */
    private Canvas _context;
    /**
     * These four paints are reused instead of being created for each draw. A paint that getPaint
     * or getStrokePaint returns is set up again by the next such call, so it has to be used before
     * another is requested. Only the two gradient paints are ever given a shader here.
     */
    private Paint _fillPaint = new Paint();
    private Paint _gradientFillPaint = new Paint();
    private Paint _strokePaint = new Paint();
    private Paint _gradientStrokePaint = new Paint();
    /**
     * Multiplier applied to the alpha of every colour built after setOpacity changes it; 1.0
     * leaves alpha as it is.
     */
    private double _globalAlpha = 1.0d;

    /**
     * Packs the brush colour into an Android ARGB int. Only the alpha channel is scaled, by the
     * shape opacity times the global opacity, and the product is truncated toward zero; RGB are
     * copied. Example: A 255, opacity 0.5, global 0.8 gives (int)102.0 = 102. A brush whose color
     * is null becomes fully transparent black, so it draws nothing visible. The & 0xff masks keep
     * each channel in 0..255.
     */
    private int GetDroidColor(Brush igBrush, double opacity, double globalOpacity)
    {
        Color ig = igBrush.getColor();
        int andr = 0;
        if (ig == null)
        {
            andr = android.graphics.Color.argb(0, 0, 0, 0);
        }
        else
        {
            andr = android.graphics.Color.argb((int)((ig.getA() & 0xff) * opacity * globalOpacity), ig.getR() & 0xff,
                    ig.getG() & 0xff, ig.getB() & 0xff);
        }

        return andr;
    }

    /**
     * The gradient paint is chosen only when the brush is a gradient and the bounds are valid;
     * otherwise the solid paint gets the brush colour. A gradient brush is cast to
     * LinearGradientBrush, so any other gradient type would fail the cast with ClassCastException.
     * The fill must not be null, because isGradient is read from it first.
     */
    private Paint getPaint(Brush fill, double opacity, double globalOpacity)
    {
        Paint p;
        
        if (fill.isGradient && _validBounds)
        {
            LinearGradientBrush b = (LinearGradientBrush)fill;
            p = _gradientFillPaint;
            p.setAntiAlias(true);
            SetGradientInfo(b, p, opacity, globalOpacity);
        }
        else
        {
            p = _fillPaint;
            p.setAntiAlias(true);
            p.setColor(GetDroidColor(fill, opacity, globalOpacity));
        }

        return p;
    }

    /**
     * Builds a LinearGradient over the current bounding box. With a custom direction the brush's
     * start and end fractions are mapped into the box: x bounds 10..110 with startX 0.25 and endX
     * 0.75 give x0 35 and x1 85, and y works the same way from startY and endY. Without one, the
     * gradient runs diagonally from the box's top-left corner to its bottom-right corner.
     */
    private void  SetGradientInfo(LinearGradientBrush b, Paint p, double opacity, double globalOpacity)
    {
        int andr;
        double minX,maxX,minY,maxY;

        int[] colors = new int[b.gradientStops.length];
        float[] positions = new float[b.gradientStops.length];
        
        float x0, y0, x1, y1;
        if (b.useCustomDirection)
        {
            double ratio = _maxX - _minX;
            minX = _minX + b.startX * ratio;
            maxX = _minX + b.endX * ratio;
            ratio = _maxY - _minY;
            minY = _minY + b.startY * ratio;
            maxY = _minY + b.endY * ratio;
            x0 = (float)minX;
            x1 = (float)maxX;
            y0 = (float)minY;
            y1 = (float)maxY;
        }
        else
        {
            x0 = (float)_minX;
            x1 = (float)_maxX;
            y0 = (float)_minY;
            y1 = (float)_maxY;
        }
        
        // Each stop's colour gets the same alpha scaling as GetDroidColor, and its offset becomes
        // the matching position. Android expects positions rising within 0..1, and the
        // LinearGradient constructor throws IllegalArgumentException when given fewer than two
        // colours.
        for (int i = 0; i < b.gradientStops.length; i++)
        {
            Color ig = b.gradientStops[i].getColor();
            andr = android.graphics.Color.argb((int)((ig.getA() & 0xff) * opacity * globalOpacity), ig.getR() & 0xff,
                    ig.getG() & 0xff, ig.getB() & 0xff);
            double offset = b.gradientStops[i].offset;
            
            colors[i] = andr;
            positions[i] = (float)offset; 
        }

        // MIRROR makes the gradient reflect back and forth beyond the start and end points rather
        // than clamping, which shows when a custom direction puts those points inside the box.
        // Once a shader is set it overrides the paint's plain colour when drawing.
        LinearGradient grad = new LinearGradient(x0, y0, x1,y1, colors, positions, Shader.TileMode.MIRROR); 
        
        p.setShader(grad);
    }

    /**
     * Works like getPaint but also sets STROKE style and width on every call, because the shared
     * paint may still hold another shape's settings. The thickness is in canvas units, and Android
     * treats a width of 0 as a one-pixel hairline.
     */
    private Paint getStrokePaint(Brush stroke, double thickness, double opacity, double globalOpacity)
    {
        Paint p;

        if (stroke.isGradient && _validBounds)
        {
            LinearGradientBrush b = (LinearGradientBrush)stroke;
            p = _gradientStrokePaint;
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth((float)thickness);
            SetGradientInfo(b, p, opacity, globalOpacity);
        }
        else
        {
            p = _strokePaint;
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth((float)thickness);
            p.setColor(GetDroidColor(stroke, opacity, globalOpacity));
        }

        return p;
    }

    /**
     * Only VISIBLE rectangles are drawn. The bounds come straight from the canvas position and
     * size: left 10, top 20, width 100, height 50 give the box (10,20)-(110,70), so a gradient
     * spans exactly the rectangle. The fill is drawn before the stroke, so the outline, centred on
     * the edge, lies on top.
     */
    public void renderRectangle(Rectangle rectangle)
    {
        if (rectangle.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE)
        {
            Brush fill = rectangle.getFill();
            Brush stroke = rectangle.getStroke();
            _trackBounds = (fill != null && fill.isGradient)
                            || (stroke != null && stroke.isGradient);
            if (_trackBounds)
            {
                _minX = rectangle.getCanvasLeft();
                _minY = rectangle.getCanvasTop();
                _maxX = rectangle.getCanvasLeft() + rectangle.getWidth();
                _maxY = rectangle.getCanvasTop() + rectangle.getHeight();
                _validBounds = true;
            }
            if (rectangle.getFill() != null)
                _context.drawRect((float)rectangle.getCanvasLeft(), (float)rectangle.getCanvasTop(), (float)rectangle.getCanvasLeft() + (float)(rectangle.getWidth()), (float)rectangle.getCanvasTop() + (float)(rectangle.getHeight()), getPaint(rectangle.getFill(), rectangle.getOpacity(), _globalAlpha));
            if (rectangle.getStroke() != null)
            {
                _context.drawRect((float)rectangle.getCanvasLeft(), (float)(rectangle.getCanvasTop()), (float)rectangle.getCanvasLeft() + (float)(rectangle.getWidth()), (float)rectangle.getCanvasTop() + (float)(rectangle.getHeight()), getStrokePaint(rectangle.getStroke(), rectangle.getStrokeThickness(), rectangle.getOpacity(), _globalAlpha));
            }
        }
    }

    /**
     * The current pen position, in path coordinates. Figure starts, segments and the ellipse
     * builder set it, and arc and bezier segments read it as their start point, so its value
     * carries from one segment to the next.
     */
    private Point _lastSegmentPoint;
    /**
     * The whole geometry is built into one Path, which is then drawn once per brush, so
     * overlapping group children are filled as a single path under the Path's fill rule.
     */
    public void renderPath(Path path)
    {
        if (path.getVisibility() != com.lorvotor.system.uicore.Visibility.VISIBLE)
            return;

        android.graphics.Path p = new android.graphics.Path();

        Brush fill = path.getFill();
        Brush stroke = path.getStroke();
        _trackBounds = (fill != null && fill.isGradient)
                        || (stroke != null && stroke.isGradient);
        
        if (_trackBounds)
        {
            // With these sentinels the first merged coordinate always wins. If the geometry adds
            // no tracked coordinate, _validBounds stays false and gradient brushes are drawn
            // through the solid-colour paint instead.
            _maxX = -Double.MAX_VALUE;
            _maxY = -Double.MAX_VALUE;
            _minX = Double.MAX_VALUE;
            _minY = Double.MAX_VALUE;
            _validBounds = false;
        }

        renderGeometryHelper(path.getData(), p);

        if (path.getFill() != null)
            _context.drawPath(p, getPaint(path.getFill(), path.getOpacity(), _globalAlpha));
        if (path.getStroke() != null)
            _context.drawPath(p, getStrokePaint(path.getStroke(), path.getStrokeThickness(), path.getOpacity(), _globalAlpha));
    }

    public void renderGeometry(Geometry geometry)
    {
        android.graphics.Path p =  new android.graphics.Path();

        renderGeometryHelper(geometry, p); 
    }

    /**
     * Appends the geometry to p according to its type. Groups recurse, so nested children all go
     * into the same path and the same bounding box. A null geometry, or a type with no case here,
     * adds nothing.
     */
    public void renderGeometryHelper(Geometry geometry, android.graphics.Path p)
    {
        if (geometry == null)
            return;
        GeometryType type = geometry.getType();

        switch (type)
        {
            case LINE:
                LineGeometry line = (LineGeometry)geometry;
                renderLineGeometry(line, p);
                break;
            case RECTANGLE:
                RectangleGeometry rectangle = (RectangleGeometry)geometry;
                renderRectangleGeometry(rectangle, p);
                break;
            case ELLIPSE:
                EllipseGeometry ellipseGeometry = (EllipseGeometry)geometry;
                renderEllipseGeometry(ellipseGeometry, p);
                break;
            case PATH:
                PathGeometry pathGeometry = (PathGeometry)geometry;
                renderPathGeometry(pathGeometry, p);
                break;
            case GROUP:
                GeometryGroup groupGeometry = (GeometryGroup)geometry;
                for (int i = 0; i < groupGeometry.getChildren().getCount(); i++)
                {
                    renderGeometryHelper(groupGeometry.getChildren().getItem(i), p);
                }
                break;
        }
    }

    private void renderEllipseGeometry(EllipseGeometry ellipseGeometry, android.graphics.Path p)
    {
        // Construct the ellipse from two arcs
        p.moveTo((float)ellipseGeometry.getCenter().getX(), (float)(ellipseGeometry.getCenter().getY() - ellipseGeometry.getRadiusY()));
        // Must be set to the top point before the first arc, because renderArcSegment reads it as
        // the arc's start; the lower arc then runs from top to bottom and the upper arc from
        // bottom back to top.
        _lastSegmentPoint = new Point(ellipseGeometry.getCenter().getX(), (ellipseGeometry.getCenter().getY() - ellipseGeometry.getRadiusY()));
        ArcSegment lowerArc = new ArcSegment();
        lowerArc.setPoint(new Point(ellipseGeometry.getCenter().getX(), ellipseGeometry.getCenter().getY() + ellipseGeometry.getRadiusY()));
        lowerArc.setIsLargeArc(false);
        lowerArc.setSize(new Size(ellipseGeometry.getRadiusX(), ellipseGeometry.getRadiusY()));

        ArcSegment upperArc =  new ArcSegment();
        upperArc.setPoint(new Point(ellipseGeometry.getCenter().getX(), ellipseGeometry.getCenter().getY() - ellipseGeometry.getRadiusY()));
        upperArc.setIsLargeArc(false);
        upperArc.setSize(new Size(ellipseGeometry.getRadiusX(), ellipseGeometry.getRadiusY()));

        // Tracking is switched off while the arcs render and restored afterwards, so the arc
        // bounds routine is skipped and the box is built below from the centre and radii. Example:
        // centre (50,50), radiusX 20, radiusY 10 gives x 30..70 and y 40..60.
        boolean oldTrack = _trackBounds;
        _trackBounds = false;
        renderArcSegment(lowerArc, p);
        renderArcSegment(upperArc, p);
        p.close();
        _trackBounds = oldTrack;
        
        if (_trackBounds)
        {
            double minX = ellipseGeometry.getCenter().getX() - ellipseGeometry.getRadiusX();
            double maxX = ellipseGeometry.getCenter().getX() + ellipseGeometry.getRadiusX();
            
            double minY = ellipseGeometry.getCenter().getY() - ellipseGeometry.getRadiusY();
            double maxY = ellipseGeometry.getCenter().getY() + ellipseGeometry.getRadiusY();
            
            double currMaxX = _maxX;
            double currMaxY = _maxY;
            double currMinX = _minX;
            double currMinY = _minY;
            
            if (minX < currMinX)
            {
                currMinX = minX;
            }
            _minX = currMinX;

            if (minY < currMinY)
            {
                currMinY = minY;
            }
            _minY = currMinY;


            if (maxX > currMaxX)
            {
                currMaxX = maxX;
            }
            _maxX = currMaxX;

            if (maxY > currMaxY)
            {
                currMaxY = maxY;
            }
            _maxY = currMaxY;

            _validBounds = true;
        }
    }

    /**
     * Renders the figures in collection order, each starting a new subpath in the same Path.
     */
    private void renderPathGeometry(PathGeometry pathGeometry, android.graphics.Path p)
    {
        PathFigureCollection figures = pathGeometry.getFigures();
        int count = figures.getCount();
        for (int i =0; i < count; i++)
        {
            renderFigure(figures.getItem(i), p);
        }
    }

    /**
     * moveTo opens a new contour at the figure's start point. That point is merged into the bounds
     * here because segments only merge the points they add themselves.
     */
    private void renderFigure(PathFigure figure, android.graphics.Path p)
    {
        Point pt = figure == null ? null : figure.getStartPoint();

        if (p != null)
        {
            double x = pt.getX();
            double y = pt.getY();
            p.moveTo((float)pt.getX(), (float)pt.getY());
            
            if (_trackBounds)
            {
                double currMaxX = _maxX;
                double currMaxY = _maxY;
                double currMinX = _minX;
                double currMinY = _minY;
                
                if (x < currMinX)
                {
                    currMinX = x;
                }
                _minX = currMinX;

                if (y < currMinY)
                {
                    currMinY = y;
                }
                _minY = currMinY;

                if (x > currMaxX)
                {
                    currMaxX = x;
                }
                _maxX = currMaxX;

                if (y > currMaxY)
                {
                    currMaxY = y;
                }
                _maxY = currMaxY;
                _validBounds = true;
            }

            // Segments read this as their start, so it must be the figure start before the first
            // segment runs.
            _lastSegmentPoint = pt;
            
            PathSegmentCollection segments = figure.getSegments();
            int count = segments.getCount();
            for (int i =0; i < count; i++)
            {
                PathSegment seg = segments.getItem(i);
                renderSegment(seg, p);
            }
            // If the last segment ended somewhere other than the start, an explicit line back is
            // drawn before close; for example, with start (0,0) and last point (10,0) this adds
            // lineTo(0,0). When the points already match, only close runs.
            if (figure.getIsClosed() && 
                    (_lastSegmentPoint.getX() != pt.getX() || 
                    _lastSegmentPoint.getY() != pt.getY()))
            {
                p.lineTo((float)pt.getX(), (float)pt.getY());
            }
            if (figure.getIsClosed())
            {
                p.close();
            }
        }       
    }

    /**
     * Samples the cubic in Bernstein form, (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t) t^2 P2 + t^3 P3, at
     * t = 0, 0.02, 0.04 and so on, merging each sample into the box. At t 0.5 the weights are
     * 0.125, 0.375, 0.375, 0.125, so x values 0, 0, 100, 100 give 0 + 0 + 37.5 + 12.5 = 50. Only
     * points on the curve are merged, never the control points, so the box is tighter than the
     * control hull and can fall slightly short of an extreme lying between samples.
     */
    private void UpdateBoundsFromBezier(float x0, float y0,
                                        float x1, float y1,
                                        float x2, float y2,
                                        float x3, float y3)
    {
        // we can use the parametric equation to flatten the bezier
        // and calculate it
        final double delta = .02d;
    
        double p1;
        double p2;
        double currMinX = _minX,
               currMinY = _minY,
               currMaxX = _maxX,
               currMaxY = _maxY;
    
        for (double t = 0.0d; t <= 1.0d; t += delta)
        {
            // calculate the point
            double tm1 = (1 - t);
            p1 = (x0 * (tm1 * tm1 * tm1)) + (3 * (tm1*tm1) * t * x1) +
                    (3 * tm1 * (t * t) * x2) + (x3 * (t * t * t));
            p2 = (y0 * (tm1 * tm1 * tm1)) + (3 * (tm1*tm1) * t * y1) +
                    (3 * tm1 * (t * t) * y2) + (y3 * (t * t * t));
            
            if (p1 < currMinX)
            {
                currMinX = p1;
            }
            if (p2 < currMinY)
            {
                currMinY = p2;
            }
            if (p1 > currMaxX)
            {
                currMaxX = p1;
            }
            if (p2 > currMaxY)
            {
                currMaxY = p2;
            }
        }
   
        _minX = currMinX;
        _minY = currMinY;
        _maxX = currMaxX;
        _maxY = currMaxY;
        _validBounds = true;

    }
   
    /**
     * Dispatches on the segment type; a type with no case draws nothing and leaves
     * _lastSegmentPoint where it was.
     */
    private void renderSegment(PathSegment segment, android.graphics.Path p)
    {
        PathSegmentType type = segment.getType();
        switch (type)
        {
            case LINE:
                LineSegment lineSeg = (LineSegment)segment;
                renderLineSegment(lineSeg, p);
                break;
            case BEZIER:
                BezierSegment bezierSeg = (BezierSegment)segment;
                renderBezierSegment(bezierSeg, p);
                break;
            case POLYBEZIER:
               PolyBezierSegment polyBezierSegment = (PolyBezierSegment)segment;
               renderPolyBezierSegment(polyBezierSegment, p);
               break;
            case POLYLINE:
                PolyLineSegment polyLineSegment =(PolyLineSegment)segment;
                renderPolyLineSegment(polyLineSegment, p);
                break;
           case ARC:
                ArcSegment arcSegment = (ArcSegment)segment;
                renderArcSegment(arcSegment, p);
                break;
        }

    }

    private void renderBezierSegment(BezierSegment segment, android.graphics.Path p)
    {
        // Android.graphics.Canvas does in fact support
        // a cubic bezier operation (cubicTo) so we can skip
        // defining a lower level bezier operation
        p.cubicTo((float)segment.getPoint1().getX(), (float)segment.getPoint1().getY(),
                (float)segment.getPoint2().getX(), (float)segment.getPoint2().getY(),
                (float)segment.getPoint3().getX(), (float)segment.getPoint3().getY());

        if (_trackBounds)
        {
            // The curve's start is the previous segment's end point, which this method advances
            // afterwards.
            UpdateBoundsFromBezier((float)_lastSegmentPoint.getX(), (float)_lastSegmentPoint.getY(),
                                    (float)segment.getPoint1().getX(), (float)segment.getPoint1().getY(),
                                    (float)segment.getPoint2().getX(), (float)segment.getPoint2().getY(),
                                    (float)segment.getPoint3().getX(), (float)segment.getPoint3().getY());
        }
        // Moved even when bounds are not tracked, so that a following arc or bezier starts from
        // this curve's end.
        _lastSegmentPoint = segment.getPoint3();
    }

    /**
     * Points are taken in groups of three (first control, second control, end), and each curve
     * starts where the previous one ended. An incomplete trailing group is skipped: with 7 points,
     * curves are drawn from points 0–2 and 3–5, and point 6 is ignored. With fewer than three
     * points nothing is drawn, and p3 keeps the old _lastSegmentPoint, so the pen position does
     * not change.
     */
    private void renderPolyBezierSegment(PolyBezierSegment arcSegment, android.graphics.Path p)
    {
        int pointsCount = arcSegment.getPoints().getCount();
        
        PointCollection points = arcSegment.getPoints();
        
        Point point = _lastSegmentPoint;

        Point p1 = _lastSegmentPoint;
        Point p2 = _lastSegmentPoint;
        Point p3 = _lastSegmentPoint;
        
        for (int i = 0; i < pointsCount; i += 3)
        {
            if (i + 1 >= pointsCount || i + 2 >= pointsCount)
                continue;
            // render grouped points for the bezier
            p1 = points.getItem(i);
            p2 = points.getItem(i + 1);
            p3 = points.getItem(i + 2);

            p.cubicTo((float)p1.getX(), (float)p1.getY(),
                    (float)p2.getX(), (float)p2.getY(),
                    (float)p3.getX(), (float)p3.getY());

            if (_trackBounds)
            {
                UpdateBoundsFromBezier((float)_lastSegmentPoint.getX(), (float)_lastSegmentPoint.getY(),
                                       (float)p1.getX(), (float)p1.getY(),
                                       (float)p2.getX(), (float)p2.getY(),
                                       (float)p3.getX(), (float)p3.getY());

                // Moved inside the loop only while tracking, because only the bounds call reads it
                // as a curve's start; the Path itself continues from its own current point.
                _lastSegmentPoint = p3;
            }
        }
        _lastSegmentPoint = p3;


    }

    // Update the current bounds for the arc we are about to render
    // treat it as a pie wedge and determine bounds by performing a hit test
    // at the cardinal directions.
    private void UpdateBoundsFromArc(Point center, double startAngle, double endAngle, double radius, boolean isCounter)
    {
        // The candidate points are the centre, since the arc is treated as a pie wedge, plus the
        // start and end points at the given radius. Angles are in radians, and sin is added to y,
        // so positive angles turn toward larger y. A single radius is used for both axes.
        List__1<Point> points = new List__1<Point>(new TypeInfo(Point.class));

        points.add(center);
        points.add(new Point(center.getX() + Math.cos(startAngle) * radius,
                    center.getY() + Math.sin(startAngle) * radius));
         

        points.add(new Point(center.getX() + Math.cos(endAngle) * radius,
                    center.getY() + Math.sin(endAngle) * radius));
        
        // These constants are the axis directions in radians; an axis point is added only when the
        // swept range crosses that direction, since that is where the circle reaches its extreme
        // in x or y.
        double threeSixty = 2 * Math.PI;
        double ninety = .5 * Math.PI;
        double oneEighty = Math.PI;
        double twoSeventy = (1.5d) * Math.PI;
        // normalize the angles into the range [0, 2 * PI]
        while (startAngle < 0)
        {
           startAngle += threeSixty;
        }
        while (startAngle > threeSixty)
        {
           startAngle -= threeSixty;
        }
        while (endAngle < 0)
        {
           endAngle += threeSixty;
        }
        while (endAngle > threeSixty)
        {
           endAngle -= threeSixty;
        }
        
        // The two branches mirror each other, swapping the roles of start and end for the sweep
        // direction. In either branch, the 0 test also covers a sweep that wraps past zero:
        // clockwise from 5.5 rad to 0.5 rad has end below start, so the rightmost point (cx + r,
        // cy) is added.
        if (isCounter)
        {
            if (0.0d > endAngle && 0.0d < startAngle
                || threeSixty > endAngle && threeSixty < startAngle 
                || startAngle < endAngle)
            {
               // add value at point to the bounds
               points.add(new Point(center.getX() + Math.cos(0.0d) * radius, center.getY() + Math.sin(0.0d) * radius));
            }
            
            if (ninety > endAngle && ninety < startAngle)
            {
                // add value at point
                points.add(new Point(center.getX() + Math.cos(ninety) * radius, center.getY() + Math.sin(ninety) * radius)); 
            }
            
            if (oneEighty > endAngle && oneEighty < startAngle)
            {
                // add value at point
                points.add(new Point(center.getX() + Math.cos(oneEighty) * radius, center.getY() + Math.sin(oneEighty) * radius)); 
            }
            
            if (twoSeventy > endAngle && twoSeventy < startAngle)
            {
                // add value at point
                points.add(new Point(center.getX() + Math.cos(twoSeventy) * radius, center.getY() + Math.sin(twoSeventy) * radius)); 
            }
        }
        else
        {
              if (0.0d > startAngle && 0.0d < endAngle
                 || threeSixty > startAngle && threeSixty < endAngle 
                 || endAngle < startAngle)
              {
                  // add value at point to the bounds
                  points.add(new Point(center.getX() + Math.cos(0.0d) * radius, center.getY() + Math.sin(0.0d) * radius));
              }
        
              // Example: a clockwise sweep from π/4 to 3π/4 crosses ninety, so the point (cx, cy +
              // r) is added; that is the bottom of the circle, because y grows downward.
              if (ninety > startAngle && ninety < endAngle)
              {
                   // add value at point
                   points.add(new Point(center.getX() + Math.cos(ninety) * radius, center.getY() + Math.sin(ninety) * radius)); 
              }
              
              if (oneEighty > startAngle && oneEighty < endAngle)
              {
                   // add value at point
                   points.add(new Point(center.getX() + Math.cos(oneEighty) * radius, center.getY() + Math.sin(oneEighty) * radius)); 
              }
              
              if (twoSeventy > startAngle && twoSeventy < endAngle)
              {
                   // add value at point
                   points.add(new Point(center.getX() + Math.cos(twoSeventy) * radius, center.getY() + Math.sin(twoSeventy) * radius)); 
              }
        }
    
        
        // The candidates are reduced to their own box first and then merged into the shared box
        // without a reset, so the arc extends whatever earlier segments have already set.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        
        for (int i = 0; i < points.getCount(); i++)
        {
            Point p = points.getItem(i);
        
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
    
        _minX = Math.min(_minX, minX);
        _minY = Math.min(_minY, minY);
        _maxX = Math.max(_maxX, maxX);
        _maxY = Math.max(_maxY, maxY);
        _validBounds = true;
    }

    private void renderArcSegment(ArcSegment arcSegment, android.graphics.Path p)
    {
        // The arc starts at the pen position left by the previous segment, so it depends on those
        // segments having been rendered in order.
        Point startPoint = _lastSegmentPoint;
        Point endPoint = arcSegment.getPoint();
        boolean isCounter = arcSegment.getSweepDirection() == SweepDirection.COUNTERCLOCKWISE;
    
        // The centre comes from GeometryUtil.getCenterFromArcSegment, which is given both
        // endpoints, the size height as radius, the direction and the large-arc flag; atan2 below
        // then measures both angles around that centre, in -π..π.
        Point center = GeometryUtil.getCenterFromArcSegment(startPoint, endPoint, arcSegment.getSize().getHeight(), isCounter, arcSegment.getIsLargeArc());
            
        double startAngle = Math.atan2(startPoint.getY() - center.getY(), startPoint.getX() - center.getX());
        double endAngle = Math.atan2(endPoint.getY() - center.getY(), endPoint.getX() - center.getX());
        // When the large-arc flag matches lessThan180, the raw angles describe the wrong side of
        // the circle, so one of them is moved by 2π. Example: start 0, end π/2 with the large-arc
        // flag true: lessThan180 is true, so start becomes 2π, giving 360° and 90° and a 270°
        // sweep. With the flag false nothing moves and the sweep is 90°.
        boolean lessThan180 = Math.abs(endAngle - startAngle) < Math.PI;
    
        if (arcSegment.getIsLargeArc() == lessThan180)
        {
            if (startAngle < endAngle)
            {
                startAngle += 2d * Math.PI;
            }
            else
            {
                endAngle += 2.0d * Math.PI;
            }
        }
    
        // Android's canvas arc implementation is positioned at 3 o'clock being zero degrees, and goes
        // clockwise.  So, we need to translate each angle into this form.
        startAngle = (180d * startAngle) / Math.PI;
        endAngle = (180d * endAngle) / Math.PI;
        
        // The sweep size is in degrees and is made negative for counterclockwise arcs, because a
        // positive sweep in Android's arcTo runs clockwise.
        double sweepAmount = Math.abs(startAngle - endAngle);
        if (isCounter)
        {
            sweepAmount = -sweepAmount;
        }
    
        // Any NaN among the centre, the radii or the angles would give arcTo an unusable oval or
        // angle, so such arcs add nothing to the path.
        if (Double.isNaN(center.getX()) ||
            Double.isNaN(center.getY()) ||
            Double.isNaN(arcSegment.getSize().getWidth()) ||
            Double.isNaN(arcSegment.getSize().getHeight()) ||
            Double.isNaN(startAngle) ||
            Double.isNaN(endAngle))
        {
            // Arcs with undefined geometry are not rendered.
        }
        else
        {
            // The oval extends the size width to each side of the centre and the size height above
            // and below it, so width and height act as the x and y radii. The three-argument arcTo
            // draws a connecting line from the current point to the arc's start when the two
            // differ.
            RectF f = new RectF((float)(center.getX() - arcSegment.getSize().getWidth()), (float)(center.getY() - arcSegment.getSize().getHeight()),
                                (float)(center.getX() + arcSegment.getSize().getWidth()), (float)(center.getY() + arcSegment.getSize().getHeight()));
            p.arcTo(f, (float)startAngle, (float)sweepAmount);
    
            // The angles are converted back to radians because the bounds routine works with cos
            // and sin; the height is passed as the single radius.
            if (_trackBounds)
                UpdateBoundsFromArc(center, Math.toRadians(startAngle), Math.toRadians(endAngle), arcSegment.getSize().getHeight(), isCounter);
        }

    
        // Set even when the arc was skipped, so the next segment still starts at this arc's
        // intended end point.
        _lastSegmentPoint = arcSegment.getPoint();
    }

    /**
     * The bounds use the same float-cast coordinates that go to lineTo, so the box matches what is
     * drawn.
     */
    private void renderLineSegment(LineSegment lineSegment, android.graphics.Path p)
    {
        float x = (float)lineSegment.getPoint().getX();
        float y = (float)lineSegment.getPoint().getY();
        p.lineTo(x, y);
        _lastSegmentPoint = lineSegment.getPoint();

        if (_trackBounds)
        {
            double currMaxX = _maxX;
            double currMaxY = _maxY;
            double currMinX = _minX;
            double currMinY = _minY;

            if (x < currMinX)
            {
                currMinX = x;
            }
            _minX = currMinX;

            if (y < currMinY)
            {
                currMinY = y;
            }
            _minY = currMinY;

            if (x > currMaxX)
            {
                currMaxX = x;
            }
            _maxX = currMaxX;

            if (y > currMaxY)
            {
                currMaxY = y;
            }
            _maxY = currMaxY;
            _validBounds = true;
        }
    }

    /**
     * Reads the collection's backing array inner directly, limited to the first count entries,
     * which avoids an accessor call per point. When tracking, the box is merged once after the
     * loop instead of per point.
     */
    private void renderPolyLineSegment(PolyLineSegment polyLineSegment, android.graphics.Path p)
    {
        PointCollection points = polyLineSegment.getPoints();

        int count = points.getCount();
        Point[] array = points.inner;

        if (_trackBounds)
        {
            double currMaxX = _maxX;
            double currMaxY = _maxY;
            double currMinX = _minX;
            double currMinY = _minY;

            for (int i = 0; i < count; i++)
            {
                double x = array[i].getX();
                double y = array[i].getY();
               
                p.lineTo((float)x, (float)y);

                if (x < currMinX)
                {
                    currMinX = x;
                }
                if (y < currMinY)
                {
                    currMinY = y;
                }

                if (x > currMaxX)
                {
                    currMaxX = x;
                }
                if (y > currMaxY)
                {
                    currMaxY = y;
                }
            }

            _minX = currMinX;
            _minY = currMinY;
            _maxX = currMaxX;
            _maxY = currMaxY;
            _validBounds = true;
        }
        else
        {
            for (int i = 0; i < count; i++)
            {
               p.lineTo((float)array[i]._x, (float)array[i]._y); // do not construct new point
            }
        }
        // Moves the pen to the final point, so at least one point is expected, since the index is
        // count - 1.
        _lastSegmentPoint = polyLineSegment.getPoints().getItem(count - 1);
    }

    /**
     * Adds the rectangle as its own closed clockwise contour. Its bounds come from the rect's
     * left, right, top and bottom edges, and it does not move _lastSegmentPoint.
     */
    private void renderRectangleGeometry(RectangleGeometry rectangleGeometry, android.graphics.Path p)
    {
        p.addRect((float)rectangleGeometry.getRect().getLeft(), (float)rectangleGeometry.getRect().getTop(),
                (float)rectangleGeometry.getRect().getLeft() + (float)(rectangleGeometry.getRect().getWidth()), (float)rectangleGeometry.getRect().getTop() + (float)(rectangleGeometry.getRect().getHeight()), android.graphics.Path.Direction.CW);

        if (_trackBounds)
        {
            Rect rect = rectangleGeometry.getRect();

            double currMaxX = _maxX;
            double currMaxY = _maxY;
            double currMinX = _minX;
            double currMinY = _minY;

            double minX = rect.getLeft();
            double maxX = rect.getRight();

            double minY = rect.getTop();
            double maxY = rect.getBottom();

            // Now we cascade the positions to our global marks
            if (minX < currMinX)
            {
                currMinX = minX;
            }
            _minX = currMinX;

            if (minY < currMinY)
            {
                currMinY = minY;
            }
            _minY = currMinY;

            if (maxX > currMaxX)
            {
                currMaxX = maxX;
            }
            _maxX = currMaxX;

            if (maxY > currMaxY)
            {
                currMaxY = maxY;
            }
            _maxY = currMaxY;
            _validBounds = true;
        }
    }

    /**
     * Starts its own contour with moveTo, so it does not connect to anything drawn before it. The
     * bounds are the box around the two endpoints: (10,40) and (30,5) give x 10..30 and y 5..40.
     */
    private void renderLineGeometry(LineGeometry lineGeometry, android.graphics.Path p)
    {
        p.moveTo((float)lineGeometry.getStartPoint().getX(), (float)lineGeometry.getStartPoint().getY());
        p.lineTo((float)lineGeometry.getEndPoint().getX(), (float)lineGeometry.getEndPoint().getY());


        if (_trackBounds)
        {
            Point p1 = lineGeometry.getStartPoint();
            Point p2 = lineGeometry.getEndPoint();

            double currMaxX = _maxX;
            double currMaxY = _maxY;
            double currMinX = _minX;
            double currMinY = _minY;

            double minX = p1.getX() < p2.getX() ? p1.getX() : p2.getX();
            double maxX = p1.getX() > p2.getX() ? p1.getX() : p2.getX();

            double minY = p1.getY() < p2.getY() ? p1.getY() : p2.getY();
            double maxY = p1.getY() > p2.getY() ? p1.getY() : p2.getY();

            // Now we cascade the positions to our global marks
            if (minX < currMinX)
            {
                currMinX = minX;
            }
            _minX = currMinX;

            if (minY < currMinY)
            {
                currMinY = minY;
            }
            _minY = currMinY;
    
            if (maxX > currMaxX)
            {
                currMaxX = maxX;
            }
            _maxX = currMaxX;

            if (maxY > currMaxY)
            {
                currMaxY = maxY;
            }
            _maxY = currMaxY;
            _validBounds = true;
        }

    }

    /**
     * ensureFontPaint runs first so the width measured for the gradient box uses the current font.
     * The box's height is the font size rather than the measured glyph extent. The text block's
     * fill must not be null, because getPaint reads isGradient from it.
     */
    public void renderTextBlock(TextBlock tb)
    {
        if (tb.getVisibility() == Visibility.VISIBLE)
        {
            ensureFontPaint();

            Brush fill = tb.getFill();
            _trackBounds = fill != null && fill.isGradient;
            if (_trackBounds)
            {
                _minX = tb.getCanvasLeft();
                _minY = tb.getCanvasTop();
                _maxX = tb.getCanvasLeft() + _fontPaint.measureText(tb.getText());
                _maxY = tb.getCanvasTop() + _fontSize;
                _validBounds = true;
            }

            Paint p = getPaint(tb.getFill(), tb.getOpacity(), _globalAlpha);

            // The typeface and size are copied onto the paint getPaint returned, because that
            // shared paint may still hold another shape's text settings.
            p.setTypeface(_fontPaint.getTypeface());

            p.setTextSize((float)_fontSize);

            // drawText takes the baseline as its y, and ascent is negative, so subtracting it
            // moves down from the top edge: top 10 with ascent -11 gives baseline 21.
            double posY = tb.getCanvasTop() - p.getFontMetrics().ascent;

            _context.drawText(tb.getText(), (float)tb.getCanvasLeft(), (float)posY, p);
        }
    }

    /**
     * A null or empty point list draws nothing. When tracking, the box is built in local variables
     * starting from sentinels and then replaces the shared box, so a gradient spans only this
     * polygon's points; points (0,0), (40,10), (20,30) give x 0..40 and y 0..30.
     */
    public void renderPolygon(Polygon polygon)
    {
        if (polygon.getPoints() == null || polygon.getPoints().getCount() < 1)
        {
            return;
        }
        android.graphics.Path p =  new android.graphics.Path();

        Point startPoint = polygon.getPoints().getItem(0);

        Brush fill = polygon.getFill();
        Brush stroke = polygon.getStroke();

        PointCollection points = polygon.getPoints();
        Point[] array = points.inner;

        _trackBounds = (fill != null && fill.isGradient)
                        || (stroke != null && stroke.isGradient);

        if (_trackBounds)
        {
             double minX = Double.MAX_VALUE;
             double maxX = -Double.MAX_VALUE;
             double minY = Double.MAX_VALUE;
             double maxY = -Double.MAX_VALUE;

             double x = startPoint.getX();
             double y = startPoint.getY();

             if (x < minX)
             {
                 minX = x;
             }
             if (y < minY)
             {
                 minY = y;
             }

             if (x > maxX)
             {
                 maxX = x;
             }
             if (y > maxY)
             {
                 maxY = y;
             }

             p.moveTo((float)x, (float)y);

             for (int i =1; i < points.getCount(); i++)
             {
                 x = array[i].getX();
                 y = array[i].getY();

                 p.lineTo((float)x, (float)y);

                 if (x < minX)
                 {
                    minX = x;
                 }
                 if (y < minY)
                 {
                    minY = y;
                 }

                 if (x > maxX)
                 {
                    maxX = x;
                 }
                 if (y > maxY)
                 {
                    maxY = y;
                 }
             }
             p.close();

             _minX = minX;
             _minY = minY;
             _maxX = maxX;
             _maxY = maxY;
             _validBounds = true;
        }
        else
        {
            p.moveTo((float)polygon.getPoints().getItem(0).getX(), (float)polygon.getPoints().getItem(0).getY());
            for (int i = 1; i < polygon.getPoints().getCount(); i++)
            {
                    p.lineTo((float)polygon.getPoints().getItem(i).getX(), (float)polygon.getPoints().getItem(i).getY());
            }
            // Android canvas needs explicit closure for a polygon. 
            p.lineTo((float) polygon.getPoints().getItem(0).getX(), (float)polygon.getPoints().getItem(0).getY());
        }

        // The fill is drawn before the stroke, so the outline is painted over the filled interior.
        if (polygon.getFill() != null)
        {
            _context.drawPath(p, getPaint(polygon.getFill(), polygon.getOpacity(), _globalAlpha));
        }

        if (polygon.getStroke() != null)
        {
            _context.drawPath(p, getStrokePaint(polygon.getStroke(), polygon.getStrokeThickness(), polygon.getOpacity(), _globalAlpha));
        }
    }

    /**
     * Uses the same point handling as renderPolygon but leaves the path open. Android treats an
     * open contour as closed when it is filled, so a polyline with a fill still shows a filled
     * area, while the stroke follows only the listed points.
     */
    public void renderPolyline(Polyline polyline)
    {
        if (polyline.getPoints() == null || polyline.getPoints().getCount() < 1)
        {
            return;
        }

        android.graphics.Path p =  new android.graphics.Path();
 
        Point startPoint = polyline.getPoints().getItem(0);

        Brush fill = polyline.getFill();
        Brush stroke = polyline.getStroke();

        PointCollection points = polyline.getPoints();
        Point[] array = points.inner;

        _trackBounds = (fill != null && fill.isGradient)
                        || (stroke != null && stroke.isGradient);

        if (_trackBounds)
        {
           double minX = Double.MAX_VALUE;
           double maxX = -Double.MAX_VALUE;
           double minY = Double.MAX_VALUE;
           double maxY = -Double.MAX_VALUE;
            
           
           double x = startPoint.getX();
           double y = startPoint.getY();
        
           if (x < minX)
           {
               minX = x;
           }
           if (y < minY)
           {
               minY = y;
           }
        
           if (x > maxX)
           {
               maxX = x;
           }
           if (y > maxY)
           {
                maxY = y;
           }
        
           p.moveTo((float)x, (float)y);
        
           for (int i =1; i < points.getCount(); i++)
           {
              x = array[i].getX();
              y = array[i].getY();
              
              p.lineTo((float)x, (float)y);
        
              if (x < minX)
              {
                  minX = x;
              }
              if (y < minY)
              {
                  minY = y;
              }
        
              if (x > maxX)
              {
                  maxX = x;
              }
              if (y > maxY)
              {
                  maxY = y;
              }
          }

          _minX = minX;
          _minY = minY;
          _maxX = maxX;
          _maxY = maxY;
          _validBounds = true;
        }
        else
        {
            p.moveTo((float)polyline.getPoints().getItem(0).getX(), (float)polyline.getPoints().getItem(0).getY());
            for (int i = 1; i < polyline.getPoints().getCount(); i++)
            {
                p.lineTo((float)polyline.getPoints().getItem(i).getX(), (float)polyline.getPoints().getItem(i).getY());
            }
        }

        if (polyline.getFill() != null)
        {
            _context.drawPath(p, getPaint(polyline.getFill(), polyline.getOpacity(), _globalAlpha));
        }

        if (polyline.getStroke() != null)
        {
            _context.drawPath(p, getStrokePaint(polyline.getStroke(), polyline.getStrokeThickness(), polyline.getOpacity(), _globalAlpha));
        }
    }

    public void renderContentControl(DataTemplateRenderInfo info, ContentControl marker)
    {
        // Only COLLAPSED is skipped here; any other visibility value still renders through the
        // template.
        if (marker.getVisibility() == Visibility.COLLAPSED)
        {
            return;
        }
        
        DataTemplate template = marker.getContentTemplate();
        
        if (template == null || template.getRender() == null)
        {
            return;
        }
        
        // The render callback receives the canvas, the control's canvas position and its content
        // through this info object, which is changed in place before the template's render is
        // invoked.
        info.context = _context;
        info.xPosition = marker.getCanvasLeft();
        info.yPosition = marker.getCanvasTop();

        info.data = marker.getContent();
        template.getRender().invoke(info);
    }

    /**
     * Each call multiplies into the canvas's current matrix, so effects build up until restore;
     * callers bracket it with save and restore. Transform types with no branch here are ignored.
     */
    public void applyTransform(Transform transform)
    {
        if (TransformGroup.class.isInstance(transform))
        {
            TransformGroup tg = (TransformGroup)transform;
            
            // Children are applied in reverse order.
            for (int i = tg.getChildren().getCount() - 1; i >= 0; i--)
            {
                // Each Canvas call pre-concatenates, so the transform applied last acts first on
                // drawing coordinates. Walking backwards therefore makes child 0 move points
                // first, then child 1, and so on.
                Transform tran = tg.getChildren().getItem(i);
                applyTransform(tran);
            }
        }
        else if (TranslateTransform.class.isInstance(transform))
        {
            TranslateTransform trans = (TranslateTransform)transform;
            
            _context.translate((float)trans.getX(), (float)trans.getY());
        }
        else if (RotateTransform.class.isInstance(transform))
        {
            RotateTransform rot = (RotateTransform)transform;
            
            // Rotates about the given centre by moving the origin there, rotating, and moving
            // back. Canvas.rotate takes degrees and turns clockwise on the y-down canvas, so
            // centre (50,50) at 90° sends (60,50) to (50,60).
            _context.translate((float)rot.getCenterX(), (float)rot.getCenterY());
            _context.rotate((float)rot.getAngle());
            _context.translate((float)-rot.getCenterX(), (float)-rot.getCenterY());
        }
        
    }

    public void applyStyle(Shape shape, Style style)
    {
    }

    public void enableDropShadow(String color, double blur, double offsetX, double offsetY)
    {
    }

    public void disableDropShadow()
    {
    }

    public void renderLine(Line line)
    {
        if (line.getVisibility() == Visibility.VISIBLE)
        {
            Brush fill = line.getFill();
            
            Brush stroke = line.getStroke();
            _trackBounds = (fill != null && fill.isGradient)
                            || (stroke != null && stroke.isGradient);
            
            if (_trackBounds)
            {
                // The sentinels are reset before merging, so the box ends up exactly around the
                // line's two endpoints; for example, x1 5 and x2 -3 give x -3..5.
                _minX = Double.MAX_VALUE;
                _maxX = -Double.MAX_VALUE;
                _minY = Double.MAX_VALUE;
                _maxY = -Double.MAX_VALUE;
                
                double currMinX = _minX;
                double currMinY = _minY;
                double currMaxX = _maxX;
                double currMaxY = _maxY;
                
                //Get the mins and maxes
                double minX = line.getX1() < line.getX2() ? line.getX1() : line.getX2();
                double maxX = line.getX1() > line.getX2() ? line.getX1() : line.getX2();

                double minY = line.getY1() < line.getY2() ? line.getY1() : line.getY2();
                double maxY = line.getY1() > line.getY2() ? line.getY1() : line.getY2();

                //Now we cascade the positions to our global marks
                if (minX < currMinX)
                {
                    currMinX = minX;
                }
                if (minY < currMinY)
                {
                    currMinY = minY;
                }
                if (maxX > currMaxX)
                {
                    currMaxX = maxX;
                }
                if (maxY > currMaxY)
                {
                    currMaxY  = maxY;
                }
                _minX = currMinX;
                _minY = currMinY;
                _maxX = currMaxX;
                _maxY = currMaxY;
                _validBounds = true;
            }

            // The line is drawn once with the fill paint and again with the stroke paint when each
            // brush is present, in that order.
            if (line.getFill() != null)
                _context.drawLine((float)line.getX1(), (float)line.getY1(), (float)line.getX2(), (float)line.getY2(), getPaint(line.getFill(), line.getOpacity(), _globalAlpha));

            if (line.getStroke() != null)
                _context.drawLine((float)line.getX1(), (float)line.getY1(), (float)line.getX2(), (float)line.getY2(), getStrokePaint(line.getStroke(), line.getStrokeThickness(), line.getOpacity(), _globalAlpha));
        }
       
    }

    public Object setData(Object value)
    {
        // Must be called before any render method, since they all draw through _context. A value
        // that is not a Canvas throws ClassCastException.
        _context = (Canvas)value;
        return _context;
    }

    public Object getData()
    {
        return _context;
    }

    public void save()
    {
        // Pushes the canvas matrix and clip, so that transforms and clips applied afterwards can
        // be undone by the matching restore.
        _context.save();
    }

    public void scale(double x, double y)
    {
       _context.scale((float)x, (float)y);
    }

    public void translate(double x, double y)
    {
        _context.translate((float)x, (float)y);
    }

    public void drawImage(Object image, double opacity, 
            double left, double top, double width, double height)
    {
    }

    public void drawImage(Object image, double opacity, double sourceLeft, double sourceTop, double sourceWidth, double sourceHeight, double left, double top, double width, double height)
    {
    }

    public void setRectangleClip(Rect rect)
    {
        // Intersects the current clip with this rectangle, so clips only narrow; a wider clip
        // comes back only through restore.
        _context.clipRect((float)rect.getLeft(), (float)rect.getTop(), 
                (float)rect.getLeft() + (float)(rect.getWidth()), (float)rect.getTop() + (float)(rect.getHeight()));
    }

    public void restore()
    { 
       // Calls must pair with earlier save calls; Android reports an error when restore is called
       // more times than save.
       _context.restore();
    }

    public void clearRectangle(double left, double top, double width, double height)
    {
        // Clears the whole canvas
        _context.drawColor(0, PorterDuff.Mode.CLEAR);
        
    }

    public int[] getPixelAt(int x, int y)
    {
        return new int[] {};
    }
    
    /**
     * The last font string given, or the one built by getFont; it is null until either runs.
     */
    private String _font;
    /**
     * Compared by reference in setFont to skip re-parsing when the same String object is passed
     * again.
     */
    private String _lastFont = null;
    private String _fontFamily = "Verdana";
    /**
     * The default is 12 sp converted by APIHelpers.toPixelUnits, while a size parsed in setFont is
     * used as given, without conversion.
     */
    private double _fontSize = APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12.0);
    private Paint _fontPaint = null;
    /**
     * Parses "family;size": "Arial;14" gives family Arial and size 14.0, while "Arial" alone keeps
     * the default size. A size that is not a number makes Double.parseDouble throw
     * NumberFormatException. An equal string held in a different object is parsed again. A null
     * argument leaves the family and size alone but clears _font, so getFont later rebuilds it.
     */
    public void setFont(String font)
    {
        _font = font;
        if (_font != null && _font != _lastFont) // reference comparison
        {
            _lastFont = _font;
            String[] parts = _font.split(";");
            String fontFamily = "Verdana";
            double fontSize = APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12.0);

            if (parts.length > 0)
            {
                fontFamily = parts[0];
            }
            if (parts.length > 1)
            {
                fontSize = Double.parseDouble(parts[1]);
            }

            _fontFamily = fontFamily;
            _fontSize = fontSize;
            // The cached paint is dropped so ensureFontPaint rebuilds it with the new family and
            // size.
            _fontPaint = null;
            ensureFontPaint();
        }
    }

    /**
     * Builds the text paint lazily from a black brush at opacity 1, capturing the global alpha in
     * force at that moment. The paint kept is the object getPaint returned rather than a separate
     * copy.
     */
    private void ensureFontPaint()
    {
        if (_fontPaint == null)
        {
            Brush b = new Brush();
            b.setFill("black");
            Paint p = getPaint(b, 1.0, _globalAlpha);
            Typeface tf = Typeface.create(_fontFamily, Typeface.NORMAL);
            p.setTypeface(tf);
            p.setTextSize((float)_fontSize);
            _fontPaint = p;
        }
    }
    
    /**
     * When no font string is set, one is built from the current family and size, with the size in
     * Double.toString form such as "…;14.0", and then cached in _font.
     */
    public String getFont()
    {
        if (_font == null)
        {
            _font = _fontFamily + ";" + _fontSize;
        }
        return _font;
    }
    
    /**
     * Returns 0.0 while _font is null, that is, until setFont or getFont has set it. After that,
     * the width comes from the cached font paint.
     */
    public double measureTextWidth(String text)
    {
        double ret = 0.0;
        
        
        if (_font != null)
        {
            ensureFontPaint();
            ret = _fontPaint.measureText(text);
        }
        
        return ret;
    }

    public void renderTextBlockInRect(TextBlock tb, Rect rect)
    {
    }

    public void setOpacity(double opacity)
    {
       // Only colours computed afterwards pick this up; paints already configured, such as an
       // existing font paint, keep their earlier alpha.
       _globalAlpha = opacity;
    }

    public Object getUnderlyingContext()
    {
        return _context;
    }
}
