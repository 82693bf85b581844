package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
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
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CategoryXAxis xAxis = new CategoryXAxis();
		NumericYAxis yAxis = new NumericYAxis();
		yAxis.setMinimumValue(5);
		yAxis.setMaximumValue(40);
		yAxis.setInterval((40 - 5) / 5);
		yAxis.setLabelTextSize(0, 10);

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
		xAxis.setLabelTextSize(0, 6);
		chart.addAxis(xAxis);
		chart.addAxis(yAxis);

		HorizontalAnchoredCategorySeries series = type.newInstance();
		series.setXAxis(xAxis);
		series.setYAxis(yAxis);
		series.setValueMemberPath("Value");
		series.setDataSource(items);
		series.setIsTransitionInEnabled(true);
		series.setTransitionInDuration(1000);
		series.setThickness(1, 2.0);
		series.setAreaFillOpacity(0.7);
		chart.addSeries(series);

		int width = 400;
		int height = 300;
		chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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
}
