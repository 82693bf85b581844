package com.lorvotor;

import com.lorvotor.graphics.BrushPalette;

/**
 * Converts brush lists between the public BrushPalette and the internal BrushCollection, brush by
 * brush through APIConverters. A null input yields null.
 */
public class DVAPIConverters
{
	public static BrushPalette convertBrushCollection(BrushCollection brushes)
	{
		if (brushes == null)
		{
			return null;
		}
		BrushPalette ret = new BrushPalette();
		for (int i = 0; i < brushes.getCount(); i++)
		{
			ret.getBrushes().add(APIConverters.convertBrush(brushes.getItem(i)));
		}
		return ret;
	}

	public static BrushCollection convertBrushCollection(BrushPalette palette)
	{
		if (palette == null)
		{
			return null;
		}
		BrushCollection ret = new BrushCollection();
		for (int i = 0; i < palette.getBrushes().size(); i++)
		{
			ret.add(APIConverters.convertBrush(palette.getBrushes().get(i)));
		}
		return ret;
	}
}
