package com.lorvotor.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.SweepDirection;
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
		_renderer.setData(new Canvas(_bitmap));
	}

	private static Brush brush(String css)
	{
		Brush b = new Brush();
		b.setFill(css);
		return b;
	}

	@Test
	public void pathOfArcAndLineSegmentsFillsTheHalfDiscOnTheSweepSide()
	{
		// From (10,50) clockwise to (90,50) with radius 40 goes over the top; the line closes it.
		PathFigure figure = new PathFigure();
		figure.setStartPoint(new Point(10, 50));
		ArcSegment arc = new ArcSegment();
		arc.setPoint(new Point(90, 50));
		arc.setSize(new Size(40, 40));
		arc.setSweepDirection(SweepDirection.CLOCKWISE);
		figure.getSegments().add(arc);
		figure.getSegments().add(new LineSegment(new Point(10, 50)));
		figure.setIsClosed(true);
		PathGeometry geometry = new PathGeometry();
		geometry.getFigures().add(figure);
		Path path = new Path();
		path.setData(geometry);
		path.setFill(brush("#FF0000"));

		_renderer.renderPath(path);

		assertEquals(Color.RED, _bitmap.getPixel(50, 20));
		assertEquals(Color.RED, _bitmap.getPixel(20, 45));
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
		assertEquals(0, _bitmap.getPixel(60, 40));
	}
}
