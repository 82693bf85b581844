/*
 * Forwards drawing, transform, clip, image, text-measuring and shadow calls to a replaceable
 * IRenderer. It also stores a displayed flag, a container and a bitmap, none of which it reads
 * itself. The renderer receives the data object once, at construction. Every forwarding method
 * uses the current renderer directly, so it must be non-null before any of them is called, or a
 * NullPointerException follows.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.system.uicore.shapes.Shape;

public class RenderingContext
{
    private IRenderer _renderer = null;
    /**
     * A null renderer is accepted here and setData is then skipped.
     */
    public RenderingContext(IRenderer renderer, Object data)
    {
        _renderer = renderer;
        if (_renderer != null)
        {
            _renderer.setData(data);
        }
    }

    /**
     * Replaces the target without calling setData, so the data is not passed on again.
     */
    public void updateRenderer(IRenderer renderer)
    {
        _renderer = renderer;
    }

    /**
     * This flag is plain storage, and nothing in this class acts on it.
     */
    private boolean _displayed;

    public boolean setDisplayed(boolean value)
    {
        return this._displayed = value;
    }

    public boolean getDisplayed()
    {
        return this._displayed;
    }

    private ComponentContainer _container;

    public ComponentContainer setContainer(ComponentContainer value)
    {
        return this._container = value;
    }

    public ComponentContainer getContainer()
    {
        return this._container;
    }

    private Object _bitmap;

    public Object setBitmap(Object value)
    {
        return this._bitmap = value;
    }

    public Object getBitmap()
    {
        return this._bitmap;
    }


    /**
     * Returns whatever native context the renderer exposes, typed as Object.
     */
    public Object getUnderlyingContext()
    {
        return _renderer.getUnderlyingContext();
    }

    /**
     * Always true; no condition is checked.
     */
    public boolean getShouldRender()
    {
        return true;
    }

    public void renderRectangle(Rectangle rectangle)
    {
        _renderer.renderRectangle(rectangle);
    }


    public void renderPath(Path path)
    {
        _renderer.renderPath(path);
    }


    public void renderGeometry(Geometry geometry)
    {
        _renderer.renderGeometry(geometry);
    }


    public void renderTextBlock(TextBlock tb)
    {
        _renderer.renderTextBlock(tb);
    }


    public void renderTextBlockInRect(TextBlock tb, Rect rect)
    {
        _renderer.renderTextBlockInRect(tb, rect);
    }


    public void renderPolygon(Polygon polygon)
    {
        _renderer.renderPolygon(polygon);
    }


    public void renderPolyline(Polyline polyline)
    {
    	_renderer.renderPolyline(polyline);
    }


    public void renderContentControl(DataTemplateRenderInfo info, ContentControl marker)
    {
    	_renderer.renderContentControl(info, marker);
    }


    public void applyTransform(Transform transform)
    {
        _renderer.applyTransform(transform);
    }


    public void renderLine(Line line)
    {
        _renderer.renderLine(line);
    }

    /**
     * Passed straight through; this class keeps no state of its own for save or restore.
     */
    public void save()
    {
        _renderer.save();
    }

    public void restore()
    {
        _renderer.restore();
    }

    public void setRectangleClip(Rect clipRectangle)
    {
        _renderer.setRectangleClip(clipRectangle);
    }

    public void scale(double x, double y)
    {
        _renderer.scale(x,y);
    }

    public void translate(double x, double y)
    {
        _renderer.translate(x,y);
    }


    public void clearRectangle(double left, double top, double width, double height)
    {
        _renderer.clearRectangle(left, top, width, height);
    }


    /**
     * The four source arguments pick a region of the image and the last four place it. The shorter
     * overload takes only the destination.
     */
    public void drawImage(Object image, double opacity, double sourceLeft, double sourceTop, double sourceWidth,
                          double sourceHeight, double left, double top, double width, double height)
    {
        _renderer.drawImage(image, opacity, sourceLeft, sourceTop, sourceWidth, sourceHeight, left, top, width, height);
    }

    public void drawImage(Object image, double opacity, double left, double top, double width, double height)
    {
        _renderer.drawImage(image, opacity, left, top, width, height);
    }

    /**
     * The layout of the returned array is whatever the renderer gives back.
     */
    public int[] getPixelAt(int x, int y)
    {
        return _renderer.getPixelAt(x, y);
    }

    public String getFont()
    {
        return _renderer.getFont();
    }

    public void setFont(String font)
    {
        _renderer.setFont(font);
    }

    public double measureTextWidth(String text)
    {
        return _renderer.measureTextWidth(text);
    }

    public void setOpacity(double p)
    {
        _renderer.setOpacity(p);
    }

    public void applyStyle(Shape shape, Style style)
    {
        _renderer.applyStyle(shape, style);
    }

    public void enableDropShadow(String color, double blur, double offsetX, double offsetY)
    {
        _renderer.enableDropShadow(color, blur, offsetX, offsetY);
    }

    public void disableDropShadow()
    {
        _renderer.disableDropShadow();
    }
}
