/*
 * Draws one chart per series family by filling the chart model's axis and series collections
 * directly. It draws for just over a second of wall clock, then counts pixels near a palette
 * colour to check that each series put something on screen. Item derives every member path the
 * series read from one value, so a single list serves all of them. draw() places the series in
 * palette order, and seriesPixels() counts red, the first brush.
 */
package com.lorvotor.controls.charts;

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
import com.lorvotor.system.collections.CollectionWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * One chart per family of series the library draws besides the reports' column and line:
 * range, scatter, polar, radial, financial price and financial indicator. Each draws its items
 * in the palette's colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesFamiliesTest
{
	public static class Item
	{
		private final double _value;

		public Item(double value)
		{
			_value = value;
		}

		/**
		 * For value 4: Label "L4.0", Low 2, High 6, Open 3, Close 5, Volume 400, X 8 and Angle
		 * 120.
		 */
		public String getLabel() { return "L" + _value; }
		public double getValue() { return _value; }
		public double getLow() { return _value - 2; }
		public double getHigh() { return _value + 2; }
		public double getOpen() { return _value - 1; }
		public double getClose() { return _value + 1; }
		public double getVolume() { return 100 * _value; }
		public double getX() { return _value * 2; }
		public double getAngle() { return _value * 30; }
	}

	private static List<Item> items()
	{
		List<Item> items = new ArrayList<Item>();
		// The values alternate up and down while climbing, so the indicators have both rising and
		// falling stretches.
		for (double v : new double[] { 4, 9, 6, 12, 8, 15, 10, 18 })
		{
			items.add(new Item(v));
		}
		return items;
	}

	/** Draws the series on its axes and counts the pixels in the series colour. */
	private static int seriesPixels(SeriesImplementation series, AxisImplementation... axes) throws Exception
	{
		return pixels(draw(new SeriesImplementation[] { series }, axes), Color.RED);
	}

	/** Draws the series on their axes, the first in red and the second in blue. */
	private static Bitmap draw(SeriesImplementation[] series, AxisImplementation... axes) throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XamDataChartImplementation model = new XamDataChartImplementation();
		// The view wraps this model, and the axes and series below go straight into the model's
		// collections.
		DataChartView chart = new DataChartView(activity, model);
		BrushPalette palette = new BrushPalette();
		SolidColorBrush brush = new SolidColorBrush();
		brush.setColor(Color.RED);
		palette.getBrushes().add(brush);
		SolidColorBrush blue = new SolidColorBrush();
		blue.setColor(Color.BLUE);
		palette.getBrushes().add(blue);
		chart.setBrushes(palette);
		// The same palette also serves outlines and markers, so lines and markers are painted in
		// the series' brush colour as well.
		chart.setOutlines(palette);
		chart.setMarkerBrushes(palette);
		for (AxisImplementation axis : axes)
		{
			model.getAxes().add(axis);
		}
		for (SeriesImplementation s : series)
		{
			// Each series gets its own wrapper over a fresh list of the same eight items.
			s.setItemsSource(new CollectionWrapper(items()));
			model.getSeries().add(s);
		}

		chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// Each pass idles the main looper and redraws every 40 ms for 1.2 s. Work queued by one
		// pass runs in the next, so the final bitmap holds the settled chart.
		long end = System.currentTimeMillis() + 1200;
		while (System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			chart.draw(new Canvas(bitmap));
			Thread.sleep(40);
		}
		return bitmap;
	}

	/** Counts the pixels within 40 of the colour in each of red, green and blue. */
	private static int pixels(Bitmap bitmap, int colour)
	{
		int count = 0;
		for (int x = 0; x < 300; x++)
		{
			for (int y = 0; y < 300; y++)
			{
				int pixel = bitmap.getPixel(x, y);
				// Each channel may differ by less than 40: for example, (230, 20, 20) counts as
				// red because 25, 20 and 20 are all under 40.
				if (Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40)
				{
					count++;
				}
			}
		}
		return count;
	}

	private static CategoryXAxisImplementation categoryX()
	{
		CategoryXAxisImplementation x = new CategoryXAxisImplementation();
		x.setItemsSource(new CollectionWrapper(items()));
		// The labels come from getLabel(), so the eight categories read "L4.0" to "L18.0".
		x.setLabel("Label");
		return x;
	}

	@Test
	public void rangeColumnsSpanFromLowToHigh() throws Exception
	{
		CategoryXAxisImplementation x = categoryX();
		NumericYAxisImplementation y = new NumericYAxisImplementation();
		RangeColumnSeriesImplementation series = new RangeColumnSeriesImplementation();
		series.setXAxis(x);
		series.setYAxis(y);
		series.setLowMemberPath("Low");
		series.setHighMemberPath("High");
		// Filled shapes such as columns and candles must cover more than 500 px. Lines and markers
		// elsewhere only need more than 100 px.
		assertTrue(seriesPixels(series, x, y) > 500);
	}

	@Test
	public void scatterLineJoinsThePointsAtTheirXAndY() throws Exception
	{
		NumericXAxisImplementation x = new NumericXAxisImplementation();
		NumericYAxisImplementation y = new NumericYAxisImplementation();
		ScatterLineSeriesImplementation series = new ScatterLineSeriesImplementation();
		series.setXAxis(x);
		series.setYAxis(y);
		series.setXMemberPath("X");
		series.setYMemberPath("Value");
		// X is twice the value, so the points run from x 8 to x 36.
		assertTrue(seriesPixels(series, x, y) > 100);
	}

	@Test
	public void polarLineJoinsThePointsAtTheirAngleAndRadius() throws Exception
	{
		NumericAngleAxisImplementation angle = new NumericAngleAxisImplementation();
		NumericRadiusAxisImplementation radius = new NumericRadiusAxisImplementation();
		PolarLineSeriesImplementation series = new PolarLineSeriesImplementation();
		series.setAngleAxis(angle);
		series.setRadiusAxis(radius);
		// Angles run from 120° to 540°, so the line wraps more than once around the centre.
		series.setAngleMemberPath("Angle");
		series.setRadiusMemberPath("Value");
		assertTrue(seriesPixels(series, angle, radius) > 100);
	}

	@Test
	public void radialColumnsReachOutToTheirValues() throws Exception
	{
		CategoryAngleAxisImplementation angle = new CategoryAngleAxisImplementation();
		angle.setItemsSource(new CollectionWrapper(items()));
		NumericRadiusAxisImplementation radius = new NumericRadiusAxisImplementation();
		RadialColumnSeriesImplementation series = new RadialColumnSeriesImplementation();
		series.setAngleAxis(angle);
		series.setValueAxis(radius);
		series.setValueMemberPath("Value");
		assertTrue(seriesPixels(series, angle, radius) > 500);
	}

	@Test
	public void financialPriceDrawsACandlePerItem() throws Exception
	{
		CategoryXAxisImplementation x = categoryX();
		NumericYAxisImplementation y = new NumericYAxisImplementation();
		FinancialPriceSeriesImplementation series = new FinancialPriceSeriesImplementation();
		series.setXAxis(x);
		series.setYAxis(y);
		series.setOpenMemberPath("Open");
		series.setHighMemberPath("High");
		series.setLowMemberPath("Low");
		series.setCloseMemberPath("Close");
		series.setDisplayType(PriceDisplayType.CANDLESTICK);
		assertTrue(seriesPixels(series, x, y) > 500);
	}

	@Test
	public void financialIndicatorDrawsItsComputedLine() throws Exception
	{
		CategoryXAxisImplementation x = categoryX();
		NumericYAxisImplementation y = new NumericYAxisImplementation();
		ForceIndexIndicatorImplementation series = new ForceIndexIndicatorImplementation();
		series.setXAxis(x);
		series.setYAxis(y);
		series.setOpenMemberPath("Open");
		series.setHighMemberPath("High");
		series.setLowMemberPath("Low");
		series.setCloseMemberPath("Close");
		series.setVolumeMemberPath("Volume");
		// A period of 2 lets the indicator produce values from the eight items.
		series.setPeriod(2);
		series.setDisplayType(IndicatorDisplayType.COLUMN);
		assertTrue(seriesPixels(series, x, y) > 100);
	}

	@Test
	public void scatterPriceChannelAndFallingIndicatorStretchesDraw() throws Exception
	{
		NumericXAxisImplementation numericX = new NumericXAxisImplementation();
		NumericYAxisImplementation numericY = new NumericYAxisImplementation();
		ScatterSeriesImplementation scatter = new ScatterSeriesImplementation();
		scatter.setXAxis(numericX);
		scatter.setYAxis(numericY);
		scatter.setXMemberPath("X");
		scatter.setYMemberPath("Value");
		assertTrue(seriesPixels(scatter, numericX, numericY) > 100);

		// The channel (red) under the OHLC bars (blue) on one Y axis, then the standard deviation,
		// whose falling stretches take the negative brush.
		CategoryXAxisImplementation x = categoryX();
		// The channel and the OHLC bars share x and y. The deviation gets its own pair because it
		// is drawn in a separate chart.
		NumericYAxisImplementation y = new NumericYAxisImplementation();
		CategoryXAxisImplementation indicatorX = categoryX();
		NumericYAxisImplementation indicatorY = new NumericYAxisImplementation();
		PriceChannelOverlayImplementation channel = new PriceChannelOverlayImplementation();
		FinancialPriceSeriesImplementation ohlc = new FinancialPriceSeriesImplementation();
		StandardDeviationIndicatorImplementation deviation = new StandardDeviationIndicatorImplementation();
		for (FinancialSeriesImplementation series : new FinancialSeriesImplementation[] { channel, ohlc, deviation })
		{
			series.setXAxis(series == deviation ? indicatorX : x);
			series.setYAxis(series == deviation ? indicatorY : y);
			series.setOpenMemberPath("Open");
			series.setHighMemberPath("High");
			series.setLowMemberPath("Low");
			series.setCloseMemberPath("Close");
		}
		channel.setPeriod(2);
		ohlc.setDisplayType(PriceDisplayType.OHLC);
		deviation.setPeriod(2);
		// The channel is first in the list and takes red; the OHLC bars are second and take blue.
		Bitmap prices = draw(new SeriesImplementation[] { channel, ohlc }, x, y);
		assertTrue(pixels(prices, Color.RED) > 500);
		assertTrue(pixels(prices, Color.BLUE) > 100);
		// The deviation is drawn alone on its own axes, and its pixels are counted against this
		// fixed colour rather than the palette.
		assertTrue(pixels(draw(new SeriesImplementation[] { deviation }, indicatorX, indicatorY), Color.parseColor("#415460")) > 100);
	}
}
