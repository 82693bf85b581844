/*
 * Declares what chart code asks of one drawing surface: shape, geometry and text renderers, a
 * transform and style, save and restore, translate and scale, clip, clear and opacity, font
 * setting and text measuring, image drawing, pixel reads and drop shadow. The interface keeps no
 * state of its own, so what persists between calls, and what setData's and getUnderlyingContext's
 * returned objects are, is left to each implementation.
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

/**
 * Draws shapes, text and templates onto a platform surface, which setData supplies.
 */
public interface IRenderer
{
	void renderRectangle(Rectangle rectangle);

	void renderPath(Path path);

	void renderGeometry(Geometry geometry);

	void renderLine(Line line);

	void renderPolyline(Polyline polyline);

	void renderPolygon(Polygon polygon);

	void renderTextBlock(TextBlock tb);

	/**
	 * Differs from renderTextBlock only by the added rectangle the text block is drawn in.
	 */
	void renderTextBlockInRect(TextBlock tb, Rect rect);

	void renderContentControl(DataTemplateRenderInfo info, ContentControl marker);

	void applyTransform(Transform transform);

	void applyStyle(Shape shape, Style style);

	void save();

	void restore();

	void translate(double x, double y);

	void scale(double x, double y);

	void setRectangleClip(Rect rect);

	void clearRectangle(double left, double top, double width, double height);

	void setOpacity(double opacity);

	void setFont(String font);

	String getFont();

	double measureTextWidth(String text);

	void drawImage(Object image, double opacity, double left, double top, double width, double height);

	/**
	 * This overload adds four source numbers before the four destination ones, so only a part of
	 * the image is drawn.
	 */
	void drawImage(Object image, double opacity, double sourceLeft, double sourceTop, double sourceWidth, double sourceHeight, double left, double top, double width, double height);

	int[] getPixelAt(int x, int y);

	void enableDropShadow(String color, double blur, double offsetX, double offsetY);

	void disableDropShadow();

	Object setData(Object value);

	Object getUnderlyingContext();
}
