/*
 * Draws chart scatter markers: a circle, triangles, squares, a diamond, regular polygons and
 * stars. The measure method reports a fixed marker size of 8 units converted to pixels. Each
 * render method casts renderInfo.data to a DataContext and copies its brush, outline and thickness
 * onto a new Path. It then builds a geometry inside a box of availableWidth by availableHeight
 * centred on xPosition and yPosition, and hands the Path to the RenderingContext in
 * renderInfo.renderContext. Polygon and star shapes use addLine to append straight segments to a
 * PathFigure in vertex order, with each vertex placed as a fraction of the box size.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.DeviceUtils;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Contains the implementations for scatter markers.
 */
public class MarkerTemplates
{
    /**
     * The marker size in pixels. The conversion runs once, when the class is initialised, and the
     * measure method reuses the result on every call, so the value does not follow any later
     * change in what DeviceUtils.toPixelUnits would return. The field is static and not final, so
     * one assignment changes the size for every chart.
     */
    private static double defaultWidth = DeviceUtils.toPixelUnits(8);

    /**
     * The height counterpart of defaultWidth, converted from the same 8 units in the same one-time
     * class initialisation.
     */
    private static double defaultHeight = DeviceUtils.toPixelUnits(8);

    /**
     * Measures a constant 8 by 8 scatter marker.
     * 
     * @param measureInfo
     *            The data template measure info object that represents how the item should be measured.
     */
    public static void measureAsEightByEightConstantMarkerTemplate(DataTemplateMeasureInfo measureInfo)
    {
        // The measurement ignores the item and its data: it only flags the result as constant and
        // writes the shared pixel size. With DeviceUtils.toPixelUnits(8) equal to 16, for example,
        // every marker measures 16 by 16.
        measureInfo.isConstant = true;
        measureInfo.width = defaultWidth;
        measureInfo.height = defaultHeight;
    }

    /**
     * Renders a circle scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderCircleMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        // Both casts throw ClassCastException if the template is given a render context or data
        // item of another type. The same two casts open every render method in this class.
        RenderingContext context = (RenderingContext)renderInfo.renderContext;

        Path p = new Path();

        DataContext dataContext = (DataContext)renderInfo.data;
        // Fill, stroke and stroke thickness all come from the item's DataContext. Every render
        // method here sets the same three properties in the same way, so only the geometry differs
        // between marker shapes.
        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        EllipseGeometry eg = new EllipseGeometry();
        // The circle is the only shape that uses xPosition and yPosition directly as its centre.
        // The other shapes subtract half the box from them to find its top-left corner, so every
        // marker ends up centred on the same point.
        eg.setCenter(new Point(renderInfo.xPosition, renderInfo.yPosition));
        // The radii are half the available box, so the ellipse fills the box exactly. A box 8 wide
        // and 6 high gives radii 4 and 3, and an unequal box draws an ellipse rather than a
        // circle.
        eg.setRadiusX(renderInfo.availableWidth / 2);
        eg.setRadiusY(renderInfo.availableHeight / 2);

        p.setData(eg);

        // The Path is drawn immediately and is not kept, so each render call builds a new Path and
        // geometry for every item.
        context.renderPath(p);
    }

    /**
     * Renders a triangle scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderTriangleMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;

        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        // As named here, x0 holds half of availableHeight and y0 holds half of availableWidth.
        // Both are narrowed to float, so the vertex coordinates below keep only float precision
        // before addLine widens them back to double.
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        // Subtracting the half sizes from the centre gives the top-left corner of the box. For a
        // centre of (20, 30) and an 8 by 8 box, y0 and x0 are both 4, so left is 16 and top is 26.
        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);

        figure.setIsClosed(true);
        // The vertices run from the top-left corner, to the bottom-centre point, to the top-right
        // corner. With the numbers above they are (16, 26), (20, 34) and (24, 26), so the single
        // pointed vertex sits at top plus the full height.
        figure.setStartPoint(new Point(left, top));

        addLine(figure.getSegments(), left + y0, (float)renderInfo.availableHeight + top);
        addLine(figure.getSegments(), (float)renderInfo.availableWidth + left, 0 + top);
        // The figure is flagged closed, and this last segment also returns explicitly to the start
        // point.
        addLine(figure.getSegments(), left, top);

        pathGeometry.getFigures().add(figure);

        p.setData(pathGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a pyramid scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderPyramidMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;

        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);

        figure.setIsClosed(true);
        // This is the triangle above, mirrored vertically. It starts at the bottom-left corner
        // (left, top + height), rises to the centre of the top edge and drops to the bottom-right
        // corner. For a box with left 16, top 26 and size 8, the vertices are (16, 34), (20, 26)
        // and (24, 34).
        figure.setStartPoint(new Point(left, (float)renderInfo.availableHeight + top));

        addLine(figure.getSegments(), left + y0, 0 + top);
        addLine(figure.getSegments(), (float)renderInfo.availableWidth + left, (float)renderInfo.availableHeight + top);
        addLine(figure.getSegments(), left, (float)renderInfo.availableHeight + top);

        pathGeometry.getFigures().add(figure);

        p.setData(pathGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a square scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderSquareMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;
        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        // These lines compute the same half sizes and top-left corner as the triangle methods. The
        // rectangle then spans the whole box.
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);

        RectangleGeometry rectGeometry = new RectangleGeometry();
        // Rect is given the top-left corner together with the full available width and height. For
        // a centre of (20, 30) and an 8 by 8 box, the rectangle starts at (16, 26) and covers an 8
        // by 8 area.
        rectGeometry.setRect(new Rect(left, top, (float)renderInfo.availableWidth, (float)renderInfo.availableHeight));

        p.setData(rectGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a aligned square scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderAlignedSquareMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;
        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        // The box and rectangle here are computed exactly as in renderSquareMarkerTemplate, so
        // both templates draw the same rectangle for the same render info.
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);

        RectangleGeometry rectGeometry = new RectangleGeometry();
        rectGeometry.setRect(new Rect(left, top, (float)renderInfo.availableWidth, (float)renderInfo.availableHeight));

        p.setData(rectGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a diamond scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderDiamondMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;

        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);

        figure.setIsClosed(true);
        // The diamond's four vertices are the midpoints of the box edges, taken in order: left,
        // bottom, right, top, then back to left. For left 16, top 26 and an 8 by 8 box, these are
        // (16, 30), (20, 34), (24, 30), (20, 26) and (16, 30) again.
        figure.setStartPoint(new Point(left + 0, top + x0));

        addLine(figure.getSegments(), left + y0, (float)renderInfo.availableHeight + top);
        addLine(figure.getSegments(), (float)renderInfo.availableWidth + left, top + x0);
        addLine(figure.getSegments(), left + y0, top + 0);
        addLine(figure.getSegments(), left + 0, top + x0);

        pathGeometry.getFigures().add(figure);
        p.setData(pathGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a pentagon scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderPentagonMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;
        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);

        figure.setIsClosed(true);
        // Pentagon vertices are given in hundred-thousandths of the box. The first is the centre
        // of the top edge, and the path then moves down the left side, across the bottom and up
        // the right side.
        figure.setStartPoint(new Point((float)(0.5 * renderInfo.availableWidth) + left, 0 + top));
        // For an 8 by 8 box, the vertices relative to (left, top) work out to (4, 0), (0.1956,
        // 2.764), (1.65, 7.236), (6.35, 7.236) and (7.8044, 2.764). The two upper-side vertices
        // and the two bottom vertices sit at matching heights, so the shape is symmetric about the
        // vertical centre line.
        addLine(figure.getSegments(), (float)(2445 / 100000.0 * renderInfo.availableWidth) + left,
            (float)(34550 / 100000.0 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(20625 / 100000.0 * renderInfo.availableWidth) + left,
            (float)(90450 / 100000.0 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(79375 / 100000.0 * renderInfo.availableWidth) + left,
            (float)(90450 / 100000.0 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(97555 / 100000.0 * renderInfo.availableWidth) + left,
            (float)(34550 / 100000.0 * renderInfo.availableHeight) + top);
        // 50000 / 100000.0 is 0.5, so this segment returns to the start point at the top centre.
        addLine(figure.getSegments(), (float)(50000 / 100000.0 * renderInfo.availableWidth) + left, 0 + top);
        pathGeometry.getFigures().add(figure);
        p.setData(pathGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a hexagon scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderHexagonMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;
        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);
        figure.setIsClosed(true);
        // Vertices are given in ten-thousandths of the box. For example, 670 / 10000.0 of an
        // 8-unit width is 0.536. Only the top and bottom vertices touch the box edges, at its
        // horizontal centre.
        figure.setStartPoint(new Point((float)(0.5 * renderInfo.availableWidth) + left, 0 + top));
        // The two left-side vertices share the x fraction 0.067, which gives a vertical left edge.
        // On an 8-high box it runs from y = 2 to y = 6 below top.
        addLine(figure.getSegments(), (float)(670 / 10000.0 * renderInfo.availableWidth) + left,
            (float)(2500 / 10000.0 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(670 / 10000.0 * renderInfo.availableWidth) + left,
            (float)(7500 / 10000.0 * renderInfo.availableHeight) + top);
        // This is the bottom vertex, at the centre of the bottom edge. The path then climbs the
        // right side, whose edge is vertical at 0.933 of the width.
        addLine(figure.getSegments(), (float)(5000 / 10000.0 * renderInfo.availableWidth) + left,
            (float)renderInfo.availableHeight + top);
        addLine(figure.getSegments(), (float)(9330 / 10000.0 * renderInfo.availableWidth) + left,
            (float)(7500 / 10000.0 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(9330 / 10000.0 * renderInfo.availableWidth) + left,
            (float)(2500 / 10000.0 * renderInfo.availableHeight) + top);
        // This segment returns to the top-centre start point.
        addLine(figure.getSegments(), (float)(5000 / 10000.0 * renderInfo.availableWidth) + left, 0 + top);
        pathGeometry.getFigures().add(figure);
        p.setData(pathGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a tetragram scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderTetragramMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;
        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);
        figure.setIsClosed(true);
        // The star's outer tips are the four edge midpoints: top, left, bottom and right. Between
        // the tips, the path dips inward to points at 0.3232 or 0.6768 of the box on each axis,
        // which on an 8-wide box are 2.5856 and 5.4144.
        figure.setStartPoint(new Point((float)(0.5 * renderInfo.availableWidth) + left, 0 + top));
        addLine(figure.getSegments(), (float)(0.3232 * renderInfo.availableWidth) + left,
            (float)(0.3232 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.3232 * renderInfo.availableWidth) + left,
            (float)(0.3232 * renderInfo.availableHeight) + top);
        // This is the left tip, at the middle of the left edge. The path then passes inward to the
        // bottom tip, the right tip and back up to the top.
        addLine(figure.getSegments(), (float)(0 * renderInfo.availableWidth) + left,
            (float)(0.5 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.3232 * renderInfo.availableWidth) + left,
            (float)(0.6768 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.5 * renderInfo.availableWidth) + left,
            (float)(1.0 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.6768 * renderInfo.availableWidth) + left,
            (float)(0.6768 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(1.0 * renderInfo.availableWidth) + left,
            (float)(0.5 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.6768 * renderInfo.availableWidth) + left,
            (float)(0.3232 * renderInfo.availableHeight) + top);
        // This segment returns to the top-centre start point.
        addLine(figure.getSegments(), (float)(0.5 * renderInfo.availableWidth) + left, 0 + top);
        pathGeometry.getFigures().add(figure);
        p.setData(pathGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a pentagram scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderPentagramMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;
        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);
        figure.setIsClosed(true);
        // The path alternates between outer tips and inner notches, starting at the top-centre tip
        // and going counter-clockwise through the left side. Inner points such as (0.35305,
        // 0.29775) and (0.5, 0.75) sit well inside the box, so the outline forms a five-pointed
        // star.
        figure.setStartPoint(new Point((float)(0.5 * renderInfo.availableWidth) + left, 0 + top));
        addLine(figure.getSegments(), (float)(0.35305 * renderInfo.availableWidth) + left,
            (float)(0.29775 * renderInfo.availableHeight) + top);
        // The outer tips at heights 0.34550 and 0.90450 use the same height fractions as the side
        // and bottom vertices of the pentagon marker. For an 8 by 8 box, this tip lies at (0.1956,
        // 2.764) relative to (left, top).
        addLine(figure.getSegments(), (float)(0.02445 * renderInfo.availableWidth) + left,
            (float)(0.34550 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.26225 * renderInfo.availableWidth) + left,
            (float)(0.57725 * renderInfo.availableHeight) + top);
        // This is the lower-left tip. Its mirror at 0.79390 of the width follows after the bottom
        // notch at (0.5, 0.75).
        addLine(figure.getSegments(), (float)(0.20610 * renderInfo.availableWidth) + left,
            (float)(0.90450 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.50000 * renderInfo.availableWidth) + left,
            (float)(0.75000 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.79390 * renderInfo.availableWidth) + left,
            (float)(0.90450 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.73775 * renderInfo.availableWidth) + left,
            (float)(0.57725 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.97555 * renderInfo.availableWidth) + left,
            (float)(0.34550 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.64695 * renderInfo.availableWidth) + left,
            (float)(0.29775 * renderInfo.availableHeight) + top);
        // This segment returns to the top-centre start point.
        addLine(figure.getSegments(), (float)(0.5 * renderInfo.availableWidth) + left, 0 + top);
        pathGeometry.getFigures().add(figure);
        p.setData(pathGeometry);

        context.renderPath(p);
    }

    /**
     * Renders a hexagram scatter marker.
     * 
     * @param renderInfo
     *            The data template render info object that represents how the item should be rendered.
     */
    public static void renderHexagramMarkerTemplate(DataTemplateRenderInfo renderInfo)
    {
        RenderingContext context = (RenderingContext)renderInfo.renderContext;
        DataContext dataContext = (DataContext)renderInfo.data;

        Path p = new Path();

        p.setFill(dataContext.getActualItemBrush());
        p.setStroke(dataContext.getOutline());
        p.setStrokeThickness(dataContext.getThickness());

        PathGeometry pathGeometry = new PathGeometry();
        PathFigure figure = new PathFigure();
        float x0 = (float)(renderInfo.availableHeight / 2);
        float y0 = (float)(renderInfo.availableWidth / 2);

        float left = (float)(renderInfo.xPosition - y0);
        float top = (float)(renderInfo.yPosition - x0);
        figure.setIsClosed(true);
        // The path alternates outer tips and inner points, starting at the top-centre tip. For an
        // 8 by 8 box, the first inner point is at (3, 2.268) relative to (left, top).
        figure.setStartPoint(new Point((float)(0.5 * renderInfo.availableWidth) + left, 0 + top));
        addLine(figure.getSegments(), (float)(0.3750 * renderInfo.availableWidth) + left,
            (float)(0.2835 * renderInfo.availableHeight) + top);
        // The outer tips use the same fractions as the hexagon marker's vertices: 0.067 and 0.933
        // across, and 0.25 and 0.75 down. The star's points therefore line up with the hexagon's
        // corners.
        addLine(figure.getSegments(), (float)(0.0670 * renderInfo.availableWidth) + left,
            (float)(0.2500 * renderInfo.availableHeight) + top);
        // Inner points at half the height sit at 0.25 and 0.75 of the width, which is 2 and 6 on
        // an 8-wide box.
        addLine(figure.getSegments(), (float)(0.2500 * renderInfo.availableWidth) + left,
            (float)(0.5000 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.0670 * renderInfo.availableWidth) + left,
            (float)(0.7500 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.3750 * renderInfo.availableWidth) + left,
            (float)(0.7165 * renderInfo.availableHeight) + top);
        // This is the bottom tip, at the centre of the bottom edge. The path then mirrors the left
        // half up the right side.
        addLine(figure.getSegments(), (float)(0.5000 * renderInfo.availableWidth) + left,
            (float)(1.0000 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.6250 * renderInfo.availableWidth) + left,
            (float)(0.7165 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.9330 * renderInfo.availableWidth) + left,
            (float)(0.7500 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.7500 * renderInfo.availableWidth) + left,
            (float)(0.5000 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.9330 * renderInfo.availableWidth) + left,
            (float)(0.2500 * renderInfo.availableHeight) + top);
        addLine(figure.getSegments(), (float)(0.6250 * renderInfo.availableWidth) + left,
            (float)(0.2835 * renderInfo.availableHeight) + top);
        // This segment returns to the top-centre start point.
        addLine(figure.getSegments(), (float)(0.5000 * renderInfo.availableWidth) + left, 0 + top);
        pathGeometry.getFigures().add(figure);
        p.setData(pathGeometry);
        // As in the other render methods, the Path is drawn at once and is not kept.
        context.renderPath(p);
    }

    /**
     * Helper method that adds a line segment to a PathSegmentCollection.
     * 
     * @param segments
     *            The collection of path segments to add the line to.
     * @param x
     *            The x coordinate for the lines definition point.
     * @param y
     *            The y coordinate for the lines definition point.
     */
    public static void addLine(PathSegmentCollection segments, double x, double y)
    {
        // Only the end point is stored. The segment's start is wherever the previous segment, or
        // the figure's start point, left off, so the order of addLine calls fixes the order of the
        // vertices.
        LineSegment line = new LineSegment();
        line.setPoint(new Point(x, y));
        // The segment is appended to the end of the collection. Calling addLine twice with the
        // same point adds a zero-length segment rather than replacing the earlier one.
        segments.add(line);
    }
}
