/*
 * Draws library shapes and paths through DroidCanvasRenderer into a 100 by 100 bitmap under
 * Robolectric's native graphics and checks single pixels. setUp gives each test a new transparent
 * bitmap bound with setData, so a pixel the renderer did not touch reads 0. The helpers build
 * brushes from colour text and clockwise arcs, and fillClosedInRed wraps one figure in a closed,
 * red-filled Path and renders it.
 */
package com.lorvotor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DroidCanvasRendererTest
{
	private Bitmap _bitmap;
	private DroidCanvasRenderer _renderer;

	@Before
	public void setUp()
	{
		_bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		_renderer = new DroidCanvasRenderer();
		// The renderer draws onto whatever canvas setData gave it, so this binding must come
		// before any render call.
		_renderer.setData(new Canvas(_bitmap));
	}

	private static Brush brush(String css)
	{
		Brush b = new Brush();
		b.setFill(css);
		return b;
	}

	/**
	 * Both radii are equal and the sweep is clockwise, so each arc helper call traces a circular
	 * arc.
	 */
	private static ArcSegment clockwiseArcTo(double x, double y, double radius)
	{
		ArcSegment arc = new ArcSegment();
		arc.setPoint(new Point(x, y));
		arc.setSize(new Size(radius, radius));
		arc.setSweepDirection(SweepDirection.CLOCKWISE);
		return arc;
	}

	private void fillClosedInRed(PathFigure figure)
	{
		// Closing the figure joins its last point back to the start point, which bounds the filled
		// area.
		figure.setIsClosed(true);
		PathGeometry geometry = new PathGeometry();
		geometry.getFigures().add(figure);
		Path path = new Path();
		path.setData(geometry);
		path.setFill(brush("#FF0000"));
		_renderer.renderPath(path);
	}

	@Test
	public void pathOfArcAndLineSegmentsFillsTheHalfDiscOnTheSweepSide()
	{
		// From (10,50) clockwise to (90,50) with radius 40 goes over the top; the line closes it.
		PathFigure figure = new PathFigure();
		figure.setStartPoint(new Point(10, 50));
		figure.getSegments().add(clockwiseArcTo(90, 50, 40));
		figure.getSegments().add(new LineSegment(new Point(10, 50)));
		fillClosedInRed(figure);

		// The arc is a half circle centred at (50, 50) with radius 40 above y 50: (50, 20) and
		// (20, 45) lie within 40 of the centre and above the closing line, so they are red.
		assertEquals(Color.RED, _bitmap.getPixel(50, 20));
		assertEquals(Color.RED, _bitmap.getPixel(20, 45));
		// (50, 60) lies below the closing line, and (14, 14) is about 51 from the centre, outside
		// the radius.
		assertEquals(0, _bitmap.getPixel(50, 60));
		assertEquals(0, _bitmap.getPixel(14, 14));
	}

	@Test
	public void rectangleIsFilledOverItsCanvasBoundsWithTheBrushAlpha()
	{
		Rectangle rect = new Rectangle();
		rect.setCanvasLeft(20);
		rect.setCanvasTop(30);
		rect.setWidth(40);
		rect.setHeight(20);
		rect.setFill(brush("rgba(0,0,255,0.5)"));

		_renderer.renderRectangle(rect);

		// The rectangle spans x 20 to 60 and y 30 to 50; over a transparent bitmap a fill with
		// alpha 0.5 stores alpha 128 with blue 255.
		assertEquals(Color.argb(128, 0, 0, 255), _bitmap.getPixel(40, 40));
		assertEquals(0, _bitmap.getPixel(40, 55));
		assertEquals(0, _bitmap.getPixel(15, 40));
	}

	@Test
	public void polylineStrokesThroughItsPointsAndLeavesTheInsideEmpty()
	{
		Polyline polyline = new Polyline();
		polyline.getPoints().add(new Point(10, 10));
		polyline.getPoints().add(new Point(90, 10));
		polyline.getPoints().add(new Point(90, 90));
		polyline.setStroke(brush("#00FF00"));
		polyline.setStrokeThickness(4);

		_renderer.renderPolyline(polyline);

		assertEquals(Color.GREEN, _bitmap.getPixel(50, 10));
		assertEquals(Color.GREEN, _bitmap.getPixel(90, 50));
		// A polyline is stroked but not closed or filled, so the point (60, 40) inside its corner
		// stays transparent.
		assertEquals(0, _bitmap.getPixel(60, 40));
	}

	@Test
	public void arcAfterACurveStartsWhereTheCurveEnds()
	{
		// A straight curve from (10,50) to (50,50), then a clockwise half circle of radius 20 over
		// the top to (90,50).
		PathFigure figure = new PathFigure();
		figure.setStartPoint(new Point(10, 50));
		BezierSegment curve = new BezierSegment();
		curve.setPoint1(new Point(20, 50));
		curve.setPoint2(new Point(40, 50));
		curve.setPoint3(new Point(50, 50));
		figure.getSegments().add(curve);
		// The arc must start at the curve's end point (50, 50): that puts its centre at (70, 50),
		// so (70, 40) above the line is filled and (70, 60) below is not.
		figure.getSegments().add(clockwiseArcTo(90, 50, 20));
		fillClosedInRed(figure);

		assertEquals(Color.RED, _bitmap.getPixel(70, 40));
		assertEquals(0, _bitmap.getPixel(70, 60));
	}

	private static boolean redder(int pixel)
	{
		// Compares only the red and blue channels, so the checks need no exact colour at each
		// point along the gradient.
		return Color.red(pixel) > Color.blue(pixel);
	}

	@Test
	public void gradientRectangleAndLineRunTheirGradientAcrossTheirOwnBounds()
	{
		LinearGradientBrush gradient = new LinearGradientBrush();
		gradient.gradientStops = new GradientStop[] { new GradientStop(), new GradientStop() };
		gradient.gradientStops[0].setColor(com.lorvotor.system.uicore.media.Color.fromArgb((byte)255, (byte)255, (byte)0, (byte)0));
		gradient.gradientStops[1].offset = 1;
		gradient.gradientStops[1].setColor(com.lorvotor.system.uicore.media.Color.fromArgb((byte)255, (byte)0, (byte)0, (byte)255));
		Rectangle rect = new Rectangle();
		rect.setCanvasLeft(10);
		rect.setCanvasTop(10);
		rect.setWidth(40);
		rect.setHeight(20);
		rect.setFill(gradient);
		Line line = new Line();
		line.setX1(10);
		line.setY1(70);
		line.setX2(90);
		line.setY2(70);
		line.setStroke(gradient);
		line.setStrokeThickness(6);

		_renderer.renderRectangle(rect);
		_renderer.renderLine(line);

		// Red at the left end, blue at the right end of each shape.
		assertTrue(redder(_bitmap.getPixel(12, 20)));
		// The rectangle spans x 10 to 50, so x 48 is near its blue end; across the line's span, 10
		// to 90, the same x would be under halfway and still redder.
		assertTrue(!redder(_bitmap.getPixel(48, 20)));
		assertTrue(redder(_bitmap.getPixel(12, 70)));
		// The line spans x 10 to 90, so x 88 sits at its blue end.
		assertTrue(!redder(_bitmap.getPixel(88, 70)));
	}
}
