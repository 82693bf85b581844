/*
 * Lays out and draws a WheelView whose adapter gives no empty items, then reads bitmap pixels to
 * check that the current item sits in the middle and the next item sits below it.
 */
package com.evralix.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelViewTest {

	/**
	 * Item i is painted COLORS[i], so a pixel's colour shows which item covers it.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA };

	@Test
	public void drawsTheCurrentItemInTheMiddleWhenTheAdapterGivesNoEmptyViews() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setViewAdapter(new WheelViewAdapter() {
			public int getItemsCount() {
				return COLORS.length;
			}

			public View getItem(int index, View cachedView, ViewGroup parent) {
				View view = new View(activity);
				view.setBackgroundColor(COLORS[index]);
				// Each item is 40 px high.
				view.setMinimumHeight(40);
				return view;
			}

			public View getEmptyItem(View cachedView, ViewGroup parent) {
				// Returning null for the empty items is the case under test.
				return null;
			}

			public void registerDataSetObserver(DataSetObserver observer) {
			}

			public void unregisterDataSetObserver(DataSetObserver observer) {
			}
		});

		wheel.setCurrentItem(1);
		// The width is fixed at 100 while the height is left to the wheel. It picks 200, which is
		// five 40 px rows.
		wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		wheel.layout(0, 0, 100, wheel.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(100, wheel.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		wheel.draw(new Canvas(bitmap));

		assertEquals(200, wheel.getMeasuredHeight());
		// The middle row spans y 80–120 and shows item 1 (green); the row at 120–160 shows item 2
		// (blue).
		assertEquals(Color.GREEN, bitmap.getPixel(50, 100));
		assertEquals(Color.BLUE, bitmap.getPixel(50, 140));
	}
}
