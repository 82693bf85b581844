/*
 * Builds a pie chart over three items and draws it into a 400×400 bitmap. It counts the pixels in
 * each slice colour to check slice sizes, then taps inside the second slice to check that the
 * click listener gets that exact item. Labels are read from a public field and values from a
 * getter, through the member paths set on the view.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evralix.b9p.android.common.constant.ApplConst;
import com.lorvotor.controls.charts.LabelsPosition;
import com.lorvotor.controls.charts.OnSliceClickListener;
import com.lorvotor.controls.charts.PieChartView;
import com.lorvotor.controls.charts.SliceClickEvent;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.SolidColorBrush;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A pie chart set up with the calls and palette the report screens use (ChartHelper.addDetailPie).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieChartViewTest
{
	/** The shape of the report items: a "label" field and a "Value" property. */
	public static class Item
	{
		/**
		 * Read through the "label" member path.
		 */
		public String label;
		/**
		 * Read through the "Value" member path via getValue().
		 */
		private double _value;

		Item(String label, double value)
		{
			this.label = label;
			_value = value;
		}

		public double getValue()
		{
			return _value;
		}
	}

	@Test
	public void drawsASliceInThePalettesColourPerItemSizedByValueAndReportsTheClickedItem()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Item> items = new ArrayList<Item>();
		items.add(new Item("A", 50));
		items.add(new Item("B", 30));
		items.add(new Item("C", 20));
		final List<Object> clicked = new ArrayList<Object>();

		PieChartView view = new PieChartView(activity);
		BrushPalette brushPalette = new BrushPalette();
		// Brushes are added in CHART_COLORS order, and the slice for item i takes brush i.
		for (int i = 0; i < ApplConst.CHART_COLORS.length; i++)
		{
			SolidColorBrush scb = new SolidColorBrush();
			scb.setColor(activity.getResources().getColor(ApplConst.CHART_COLORS[i]));
			brushPalette.getBrushes().add(scb);
		}
		view.setBrushes(brushPalette);
		view.setDataSource(items);
		view.setLabelsPosition(LabelsPosition.BESTFIT);
		view.setLabelMemberPath("label");
		view.setValueMemberPath("Value");
		view.setAllowSliceExplosion(true);
		view.setExplodedRadius(0.2);
		// The radius is 0.7 of half the 400 px width, so 140 px, which is the radius that the area
		// check below uses.
		view.setRadiusFactor(0.7);
		view.setOthersCategoryText("其他");
		view.setOnSliceClickListener(new OnSliceClickListener()
		{
			public void onSliceClick(PieChartView sender, SliceClickEvent e)
			{
				// Besides recording the item, the listener toggles explosion and selection the way
				// a report screen would.
				clicked.add(e.getItem());
				e.setIsExploded(!e.getIsExploded());
				e.setIsSelected(!e.getIsSelected());
			}
		});

		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		// Runs the work the view posted during layout so that the draw sees its slices.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));

		// Each item's slice takes the palette colour of its index; its share of the coloured
		// pixels is its share of the total (labels and outlines take a little).
		int[] counts = new int[3];
		for (int x = 0; x < 400; x++)
		{
			for (int y = 0; y < 400; y++)
			{
				for (int i = 0; i < 3; i++)
				{
					// Only exact colour matches count, so anti-aliased edges and labels are left
					// out.
					if (bitmap.getPixel(x, y) == activity.getResources().getColor(ApplConst.CHART_COLORS[i]))
					{
						counts[i]++;
					}
				}
			}
		}
		double all = counts[0] + counts[1] + counts[2];
		// The values 50, 30 and 20 total 100, so the shares should be 0.5, 0.3 and 0.2.
		assertEquals(0.5, counts[0] / all, 0.03);
		assertEquals(0.3, counts[1] / all, 0.03);
		assertEquals(0.2, counts[2] / all, 0.03);
		// The three slices should together fill about a full disc of radius 140: π × 140² ≈ 61,575
		// px, within 10%.
		assertEquals(Math.PI * 140 * 140, all, Math.PI * 140 * 140 * 0.1);

		// Slice B runs clockwise from 180 to 288 degrees around the centre (200, 200).
		double angle = Math.toRadians(234);
		// Angle 234° is the middle of slice B and the radius is 70 px, half the pie's. This gives
		// x ≈ 200 − 41.1 = 158.9 and y ≈ 200 − 56.6 = 143.4, because screen y points down.
		float x = (float)(200 + 70 * Math.cos(angle));
		float y = (float)(200 + 70 * Math.sin(angle));
		long time = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, clicked.size());
		// assertSame checks that the listener received the very object from the data source, not a
		// copy.
		assertSame(items.get(1), clicked.get(0));
	}
}
