/*
 * Checks that Brush.setFill reads hex colours, rgba() text in either letter case, colour names and
 * "transparent", that a Color's own colour string reads back unchanged, and that DVAPIConverters
 * turns a BrushPalette of SolidColorBrush into a BrushCollection and back without changing the
 * packed colour. Colours are compared as packed ARGB integers built by argb.
 */
package com.lorvotor.system.uicore.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvotor.BrushCollection;
import com.lorvotor.DVAPIConverters;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.SolidColorBrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrushTest
{
	private static int argb(Color c)
	{
		// Each channel is masked to 8 bits before shifting, so a channel read as a negative byte,
		// such as alpha 0x80 or red 200, cannot spread its sign bits over the higher channels.
		return (c.getA() & 0xFF) << 24 | (c.getR() & 0xFF) << 16 | (c.getG() & 0xFF) << 8 | (c.getB() & 0xFF);
	}

	@Test
	public void fillTextSetsTheColourInEveryFormTheChartsUse()
	{
		Brush b = new Brush();
		b.setFill("#3d7d8d");
		assertEquals(0xFF3D7D8D, argb(b.getColor()));
		b.setFill("rgba(95,95,95,0.5)");
		// An alpha of 0.5 in rgba() becomes 0x80, that is 128 out of 255.
		assertEquals(0x805F5F5F, argb(b.getColor()));
		b.setFill("Blue");
		assertEquals(0xFF0000FF, argb(b.getColor()));
		b.setFill("transparent");
		assertEquals(0, argb(b.getColor()));

		Brush copy = new Brush();
		// getColorString output fed back through setFill keeps alpha 0x80, red 200, green 0 and
		// blue 17.
		copy.setFill(Color.fromArgb((byte)0x80, (byte)200, (byte)0, (byte)17).getColorString());
		assertEquals(0x80C80011, argb(copy.getColor()));
	}

	@Test
	public void fillTextInUppercaseFunctionalNotationIsRead()
	{
		Brush b = new Brush();
		b.setFill("RGBA(95,95,95,0.5)");
		assertEquals(0x805F5F5F, argb(b.getColor()));
	}

	@Test
	public void paletteBrushesConvertBothWaysKeepingTheirColour()
	{
		BrushPalette palette = new BrushPalette();
		SolidColorBrush scb = new SolidColorBrush();
		scb.setColor(0xCC3D7D8D);
		palette.getBrushes().add(scb);

		// One SolidColorBrush in the palette becomes one brush in the collection, with alpha 0xCC
		// kept.
		BrushCollection brushes = DVAPIConverters.convertBrushCollection(palette);
		assertEquals(1, brushes.getCount());
		assertEquals(0xCC3D7D8D, argb(brushes.getItem(0).getColor()));

		// Converting back gives a SolidColorBrush again, not just any brush, with the same packed
		// colour.
		BrushPalette back = DVAPIConverters.convertBrushCollection(brushes);
		assertTrue(back.getBrushes().get(0) instanceof SolidColorBrush);
		assertEquals(0xCC3D7D8D, ((SolidColorBrush)back.getBrushes().get(0)).getColor());
	}
}
