package com.lorvotor.controls.gauges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.lorvotor.PolygonUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The three gauges as an app would place them: laid out, then drawn into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaugeViewsTest
{
	private static SolidColorBrush brush(int color)
	{
		SolidColorBrush brush = new SolidColorBrush();
		brush.setColor(color);
		return brush;
	}

	private static Bitmap draw(View view, int width, int height)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The pixel at distance r from the centre (200, 200) in the direction of the angle (degrees, clockwise from 3 o'clock). */
	private static int at(Bitmap bitmap, double degrees, double r)
	{
		double radians = Math.toRadians(degrees);
		return bitmap.getPixel((int)Math.round(200 + r * Math.cos(radians)), (int)Math.round(200 + r * Math.sin(radians)));
	}

	@Test
	public void radialGaugeDrawsScaleRangeAndNeedleAtTheValuesAngle()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RadialGaugeView gauge = new RadialGaugeView(activity);
		gauge.setValue(75);
		gauge.setNeedleBrush(brush(Color.BLUE));
		RadialGaugeRange range = new RadialGaugeRange();
		range.setStartValue(0);
		range.setEndValue(25);
		range.setBrush(brush(Color.RED));
		gauge.addRange(range);

		Bitmap bitmap = draw(gauge, 400, 400);

		// 0..100 sweeps clockwise from 135 to 405 degrees: 75 lies at 337.5, 13.5 at 171.45, 53.75 at 280 (between
		// ticks).
		// The scale band lies between 0.5 and 0.57 of the radius (200), the needle inside it.
		assertEquals(Color.BLUE, at(bitmap, 337.5, 70));
		assertNotEquals(Color.BLUE, at(bitmap, 280, 70));
		assertEquals(Color.RED, at(bitmap, 171.45, 107));
		assertEquals(0xFFFFC73C, at(bitmap, 280, 107));
	}

	@Test
	public void linearGaugeDrawsItsNeedleAtItsValue()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearGaugeView gauge = new LinearGaugeView(activity);
		gauge.setValue(33);
		gauge.setNeedleBrush(brush(Color.BLUE));

		Bitmap bitmap = draw(gauge, 400, 100);

		// The scale runs from 5% to 95% of the width: 33 lies at x = 20 + 0.33 * 360.
		assertEquals(Color.BLUE, bitmap.getPixel(139, 50));
		assertNotEquals(Color.BLUE, bitmap.getPixel(200, 50));
	}

	@Test
	public void bulletGraphDrawsItsValueBarToTheValueAndItsTargetMarker()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BulletGraphView graph = new BulletGraphView(activity);
		graph.setValue(60);
		graph.setValueBrush(brush(Color.BLUE));
		graph.setTargetValue(80);
		graph.setTargetValueBrush(brush(Color.RED));

		Bitmap bitmap = draw(graph, 400, 100);

		// 60 lies at x = 20 + 0.6 * 360 = 236, 80 at 308.
		assertEquals(Color.BLUE, bitmap.getPixel(150, 36));
		assertEquals(Color.BLUE, bitmap.getPixel(232, 36));
		assertNotEquals(Color.BLUE, bitmap.getPixel(240, 36));
		assertEquals(Color.RED, bitmap.getPixel(308, 25));
		assertNotEquals(Color.RED, bitmap.getPixel(290, 25));
	}

	@Test
	public void bulletGraphOnAScaleUnderAHundredthDrawsInsteadOfHanging()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BulletGraphView graph = new BulletGraphView(activity);
		// The default tick and label interval is a tenth of the scale: 0.004, below a hundredth.
		graph.setMaximumValue(0.04);
		graph.setValue(0.024);
		graph.setValueBrush(brush(Color.BLUE));

		Bitmap bitmap = draw(graph, 400, 100);

		// 0.024 lies at x = 20 + 0.6 * 360 = 236.
		assertEquals(Color.BLUE, bitmap.getPixel(232, 36));
		assertNotEquals(Color.BLUE, bitmap.getPixel(240, 36));
	}

	@Test
	public void bulletGraphShowsAValueOutlineSetAfterDrawingAndKeepsItWhenAnotherBrushIsCleared()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BulletGraphView graph = new BulletGraphView(activity);
		graph.setValue(60);
		graph.setValueBrush(brush(Color.BLUE));
		draw(graph, 400, 100);

		graph.setValueOutline(brush(Color.RED));
		graph.setValueStrokeThickness(TypedValue.COMPLEX_UNIT_PX, 8);
		Bitmap bitmap = draw(graph, 400, 100);

		// The bar (y 28 to 46) gets an 8 px red rim around its blue fill.
		assertEquals(Color.RED, bitmap.getPixel(220, 30));
		assertEquals(Color.BLUE, bitmap.getPixel(220, 37));

		// Clearing the tick brush brings back the default brushes, but not over the user's outline.
		graph.setTickBrush(null);
		assertEquals(Color.RED, draw(graph, 400, 100).getPixel(220, 30));
	}

	@Test
	public void radialGaugeWithUnsetRadiusMultiplierAndBackingExtentDrawsAtTheDefaults()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RadialGaugeView gauge = new RadialGaugeView(activity);
		gauge.setValue(75);
		gauge.setNeedleBrush(brush(Color.BLUE));
		gauge.setRadiusMultiplier(Double.NaN);
		gauge.setBackingShape(RadialGaugeBackingShape.CIRCULAR);
		gauge.setBackingOuterExtent(Double.NaN);

		Bitmap bitmap = draw(gauge, 400, 400);

		// NaN falls back to a multiplier of 1 and an outer extent of 0.82 (164 px).
		assertEquals(Color.BLUE, at(bitmap, 337.5, 70));
		assertEquals(0xFFEBEDEF, at(bitmap, 90, 150));
	}

	@Test
	public void clearingABrushBringsBackTheGaugesDefault()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RadialGaugeView radial = new RadialGaugeView(activity);
		radial.setValue(75);
		radial.setNeedleBrush(brush(Color.BLUE));
		radial.setNeedleBrush(null);
		LinearGaugeView linear = new LinearGaugeView(activity);
		linear.setValue(33);
		linear.setNeedleBrush(brush(Color.BLUE));
		linear.setNeedleBrush(null);
		BulletGraphView graph = new BulletGraphView(activity);
		graph.setValue(60);
		graph.setValueBrush(brush(Color.BLUE));
		graph.setValueBrush(null);

		// The defaults the views set up: #CED3D8 needles, a #778899 value bar.
		assertEquals(0xFFCED3D8, at(draw(radial, 400, 400), 337.5, 70));
		assertEquals(0xFFCED3D8, draw(linear, 400, 100).getPixel(139, 50));
		assertEquals(0xFF778899, draw(graph, 400, 100).getPixel(150, 36));
	}

	@Test
	public void hitTestFindsAPointInsideAnOpenTriangle()
	{
		// The gauges hit-test open outlines (the first point is not repeated at the end), so three points make a triangle.
		List__1<Point> triangle = new List__1<Point>(new TypeInfo(Point.class), new Point[] { new Point(0, 0), new Point(10, 0), new Point(0, 10) });

		assertTrue(PolygonUtil.polygonContainsPoint(triangle, new Point(2, 2)));
	}

	@Test
	public void radialGaugeSizesItsLabelsInAFontSetAfterItWasDrawn()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RadialGaugeView gauge = new RadialGaugeView(activity);
		draw(gauge, 400, 400);
		double[] height = new double[1];
		gauge.setOnAlignLabelListener((sender, e) -> height[0] = e.getHeight());
		gauge.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		// The font alone does not lay the labels out again; the value change does.
		gauge.setValue(50);

		draw(gauge, 400, 400);

		assertEquals(40, height[0], 0);
	}
}
