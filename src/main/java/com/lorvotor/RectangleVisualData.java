/*
 * Visual record of a rectangle shape holding width, height and corner radii, with its position
 * taken from the inherited appearance's canvas left and top. It can be filled from a Rectangle
 * shape, rescaled to viewport fractions and expanded into four corner points.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class RectangleVisualData extends PrimitiveVisualData
{

    private double _width;

    public double setWidth(double value)
    {
        return _width = value;
    }

    public double getWidth()
    {
        return _width;
    }

    private double _height;

    public double setHeight(double value)
    {
        return _height = value;
    }

    public double getHeight()
    {
        return _height;
    }

    private double _radiusX;

    public double setRadiusX(double value)
    {
        return _radiusX = value;
    }

    public double getRadiusX()
    {
        return _radiusX;
    }

    private double _radiusY;

    public double setRadiusY(double value)
    {
        return _radiusY = value;
    }

    public double getRadiusY()
    {
        return _radiusY;
    }

    protected String serializeOverride()
    {
        return "width: " +
               getWidth() +
               ", height: " +
               getHeight() +
               ", radiusX: " +
               getRadiusX() +
               ", radiusY: " +
               getRadiusY();
    }
    
    public RectangleVisualData()
    {
    	// Uses the fixed name "rect1", and size and radii stay 0 until set.
    	super("rect1");
    }

    /**
     * Copies size and radii from the shape, then passes the inherited appearance and the shape to
     * AppearanceHelper.getShapeAppearance.
     */
    public RectangleVisualData(String name, Rectangle rect)
    {
        super(name);
        this.setWidth(rect.getWidth());
        this.setHeight(rect.getHeight());
        this.setRadiusX(rect.getRadiusX());
        this.setRadiusY(rect.getRadiusY());
        AppearanceHelper.getShapeAppearance(getAppearance(), rect);
    }


    public String getType()
    {
        return "Rectangle";
    }


    @Override
    public void scaleByViewport(Rect viewport)
    {
        // The base scaling runs first. Width and height are then only divided, with no offset,
        // because they are extents; the radii are left as they are.
        super.scaleByViewport(viewport);
        this.setWidth(this.getWidth() / viewport._width);
        this.setHeight(this.getHeight() / viewport._height);
    }

    @Override
    public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings)
    {
        // Corners start from the appearance's canvas left and top, in the order top-left,
        // top-right, bottom-right, bottom-left, as one new ring added to points.
        List__1<Point> current = new List__1<Point>(new TypeInfo(Point.class));
        points.add(current);

        current.add(new Point(getAppearance().getCanvasLeft(), getAppearance().getCanvasTop()));
        current.add(new Point(getAppearance().getCanvasLeft() + this.getWidth(),
                              getAppearance().getCanvasTop()));
        current.add(new Point(getAppearance().getCanvasLeft() + this.getWidth(),
                              getAppearance().getCanvasTop() + this.getHeight()));
        current.add(new Point(
            				getAppearance().getCanvasLeft(), getAppearance().getCanvasTop() + this.getHeight()));
    }
}
