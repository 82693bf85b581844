package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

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
 * The data chart as the reports' ChartHelper.addChart builds it: a category x axis over the
 * items' labels, a numeric y axis from the rounded minimum to the rounded maximum in five steps,
 * and a column or line series over the items' "Value".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataChartViewTest
{
	/** An item as the reports pass them: a label and a value, read by property name. */
	public static class Item
	{
		private final String _label;
		private final double _value;

		public Item(String label, double value)
		{
			_label = label;
			_value = value;
		}

		public String getLabel()
		{
			return _label;
		}

		public double getValue()
		{
			return _value;
		}
	}

	private static final int SERIES_COLOR = 0xFFE53935;

	private static Bitmap chart(Class<? extends HorizontalAnchoredCategorySeries> type, List<Item> items) throws Exception
	{
		return draw(chartView(type, items));
	}

	private static DataChartView chartView(Class<? extends HorizontalAnchoredCategorySeries> type, List<Item> items) throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CategoryXAxis xAxis = new CategoryXAxis();
		NumericYAxis yAxis = new NumericYAxis();
		yAxis.setMinimumValue(5);
		yAxis.setMaximumValue(40);
		yAxis.setInterval((40 - 5) / 5);
		yAxis.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, 10);

		DataChartView chart = new DataChartView(activity);
		chart.setHorizontalZoomable(true);
		chart.setVerticalZoomable(true);
		chart.setBackgroundColor(Color.WHITE);
		chart.setTitle("销售");
		BrushPalette palette = new BrushPalette();
		SolidColorBrush brush = new SolidColorBrush();
		brush.setColor(SERIES_COLOR);
		palette.getBrushes().add(brush);
		chart.setBrushes(palette);

		xAxis.setDataSource(items);
		xAxis.setLabel("label");
		xAxis.setLabelAngle(0);
		xAxis.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		chart.addAxis(xAxis);
		chart.addAxis(yAxis);

		HorizontalAnchoredCategorySeries series = type.newInstance();
		series.setXAxis(xAxis);
		series.setYAxis(yAxis);
		series.setValueMemberPath("Value");
		series.setDataSource(items);
		series.setIsTransitionInEnabled(true);
		series.setTransitionInDuration(1000);
		series.setThickness(TypedValue.COMPLEX_UNIT_DIP, 2.0);
		series.setAreaFillOpacity(0.7);
		chart.addSeries(series);

		int width = 400;
		int height = 300;
		chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, width, height);
		return chart;
	}

	private static Bitmap draw(DataChartView chart) throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		// Each pass runs the work the previous one queued (layout, axes, series, the next frame of
		// the one-second transition, which follows the wall clock).
		long end = System.currentTimeMillis() + 1600;
		while (System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			chart.draw(new Canvas(bitmap));
			Thread.sleep(40);
		}
		chart.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static List<Item> items()
	{
		List<Item> items = new ArrayList<Item>();
		items.add(new Item("一月", 5.5));
		items.add(new Item("二月", 20));
		items.add(new Item("三月", 40));
		return items;
	}

	private static boolean isSeriesColor(int pixel)
	{
		int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
		return r > 150 && g < 120 && b < 120;
	}

	/** For each run of columns of the bitmap holding the series colour, the tallest extent. */
	private static List<Integer> columnHeights(Bitmap bitmap)
	{
		List<Integer> heights = new ArrayList<Integer>();
		int run = -1;
		for (int x = 0; x < bitmap.getWidth(); x++)
		{
			int count = 0;
			for (int y = 0; y < bitmap.getHeight(); y++)
			{
				if (isSeriesColor(bitmap.getPixel(x, y)))
				{
					count++;
				}
			}
			if (count > 0)
			{
				if (run < 0)
				{
					heights.add(0);
					run = heights.size() - 1;
				}
				heights.set(run, Math.max(heights.get(run), count));
			}
			else
			{
				run = -1;
			}
		}
		return heights;
	}

	@Test
	public void columnChartDrawsOneColumnPerItemWithHeightsFollowingTheValues() throws Exception
	{
		List<Integer> heights = columnHeights(chart(ColumnSeries.class, items()));

		// Columns rise from the axis minimum (5): 0.5, 15 and 35 units high.
		assertEquals(heights.toString(), 3, heights.size());
		assertTrue(heights.toString(), heights.get(0) < heights.get(1) / 10 + 2);
		double ratio = heights.get(2) / (double)heights.get(1);
		assertEquals(heights.toString(), 35.0 / 15.0, ratio, 0.15);
	}

	/** The topmost row holding the series colour at column x, or -1. */
	private static int top(Bitmap bitmap, int x)
	{
		for (int y = 0; y < bitmap.getHeight(); y++)
		{
			if (isSeriesColor(bitmap.getPixel(x, y)))
			{
				return y;
			}
		}
		return -1;
	}

	@Test
	public void lineChartRisesAndFallsWithTheValues() throws Exception
	{
		List<Item> items = items();
		items.add(new Item("四月", 20));
		Bitmap bitmap = chart(LineSeries.class, items);

		// The line goes up from 5.5 through 20 to 40 and back down to 20: sampled across the plot,
		// its height first grows and then shrinks.
		int left = top(bitmap, 60), midLeft = top(bitmap, 160), midRight = top(bitmap, 260), right = top(bitmap, 360);
		String tops = left + " " + midLeft + " " + midRight + " " + right;
		assertTrue(tops, left > 0 && midLeft > 0 && midRight > 0 && right > 0);
		assertTrue(tops, left > midLeft && midLeft > midRight && right > midRight);
	}

	@Test
	public void chartDrawnAgainAfterDestroyShowsItsColumnsAgain() throws Exception
	{
		DataChartView chart = chartView(ColumnSeries.class, items());
		draw(chart);
		chart.destroy();

		assertEquals(3, columnHeights(draw(chart)).size());
	}

	@Test
	public void touchOnAChartWhoseContainerWasRemovedIsIgnored() throws Exception
	{
		DataChartView chart = chartView(ColumnSeries.class, items());
		chart.provideContainer(null);

		// The removed chart has no hit context any more; the touch must not reach it.
		long now = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
	}
}
