/*
 * Holds one animation frame of the highlight layer as a dictionary of rectangles and blends two
 * frames into this one. interpolate casts both frames and hands their dictionaries, with this
 * frame's own as the target, to a DictInterpolator built in the constructor. That interpolator
 * calls interpolateRect per rectangle. interpolateRect blends numbers linearly, blends brushes in
 * RGB and copies the marker template and data item from one side.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.Dictionary__2;

/**
 * Animation frame for the item highlight layer: one rectangle or point per highlighted item. Each rectangle is keyed by its time stamp, which
 * prepareRect sets to the target axis hash code, so the same axis lines up across frames.
 */
public class CategoryItemHighlightLayerFrame extends Frame
{
	/**
	 * This frame's rectangles by time stamp; interpolate writes the blended result into this
	 * dictionary.
	 */
	private Dictionary__2<Long, ItemHighlightFrameRect> _rects;
	public Dictionary__2<Long, ItemHighlightFrameRect> setRects(Dictionary__2<Long, ItemHighlightFrameRect> value)
	{
		_rects = value;
		return value;
	}

	public Dictionary__2<Long, ItemHighlightFrameRect> getRects()
	{
		return _rects;
	}

	/**
	 * Made once in the constructor; holds the blend, key, filter and factory callbacks used by
	 * interpolate.
	 */
	private DictInterpolator__3<Long, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame> _interpolator;
	/**
	 * Either min or max may be null here; every field below falls back by the same rule.
	 */
	protected void interpolateRect(ItemHighlightFrameRect interpolated, float p, ItemHighlightFrameRect min, ItemHighlightFrameRect max, CategoryItemHighlightLayerFrame minFrame, CategoryItemHighlightLayerFrame maxFrame)
	{

		// The time stamp is the dictionary key, so it is copied, never blended: max's if present,
		// else min's, else 0.
		if (max != null)
		{
			interpolated.setTimeStamp(max.getTimeStamp());
		}
		else if (min != null)
		{
			interpolated.setTimeStamp(min.getTimeStamp());
		}
		else
		{
			interpolated.setTimeStamp(0L);
		}

		/* top */
		if (min != null && !Double.isNaN(min.getTop()))
		{
			if (max != null && !Double.isNaN(max.getTop()))
			{
				// Both sides have a value, so it is a linear blend; for example min 10, max 30 and
				// p 0.25 give 10 + 0.25 * 20 = 15.
				interpolated.setTop(min.getTop() + p * (max.getTop() - min.getTop()));
			}
			else
			{
				// A value only min has yields NaN rather than holding min's value.
				interpolated.setTop(Double.NaN);
			}
		}
		else
		{
			// Without a value on the min side, max's value (or NaN) is taken at once with no
			// blend, so a newly appearing rectangle starts at its target.
			interpolated.setTop(max != null ? max.getTop() : Double.NaN);
		}

		/* left */
		if (min != null && !Double.isNaN(min.getLeft()))
		{
			if (max != null && !Double.isNaN(max.getLeft()))
			{
				interpolated.setLeft(min.getLeft() + p * (max.getLeft() - min.getLeft()));
			}
			else
			{
				interpolated.setLeft(Double.NaN);
			}
		}
		else
		{
			interpolated.setLeft(max != null ? max.getLeft() : Double.NaN);
		}

		/* right */
		if (min != null && !Double.isNaN(min.getRight()))
		{
			if (max != null && !Double.isNaN(max.getRight()))
			{
				interpolated.setRight(min.getRight() + p * (max.getRight() - min.getRight()));
			}
			else
			{
				interpolated.setRight(Double.NaN);
			}
		}
		else
		{
			interpolated.setRight(max != null ? max.getRight() : Double.NaN);
		}

		/* bottom */
		if (min != null && !Double.isNaN(min.getBottom()))
		{
			if (max != null && !Double.isNaN(max.getBottom()))
			{
				interpolated.setBottom(min.getBottom() + p * (max.getBottom() - min.getBottom()));
			}
			else
			{
				interpolated.setBottom(Double.NaN);
			}
		}
		else
		{
			interpolated.setBottom(max != null ? max.getBottom() : Double.NaN);
		}

		/* strokeThickness */
		if (min != null && !Double.isNaN(min.getStrokeThickness()))
		{
			if (max != null && !Double.isNaN(max.getStrokeThickness()))
			{
				interpolated.setStrokeThickness(min.getStrokeThickness() + p * (max.getStrokeThickness() - min.getStrokeThickness()));
			}
			else
			{
				interpolated.setStrokeThickness(Double.NaN);
			}
		}
		else
		{
			interpolated.setStrokeThickness(max != null ? max.getStrokeThickness() : Double.NaN);
		}

		/* brush */
		if (min != null && min.getBrush() != null)
		{
			if (max != null && max.getBrush() != null)
			{
				// Brushes blend in RGB colour space; a brush only min has becomes null, like NaN
				// for numbers.
				interpolated.setBrush(BrushUtil.getInterpolation(min.getBrush(), p, max.getBrush(), InterpolationMode.RGB));
			}
			else
			{
				interpolated.setBrush(null);
			}
		}
		else
		{
			interpolated.setBrush(max != null ? max.getBrush() : null);
		}

		/* outline */
		if (min != null && min.getOutline() != null)
		{
			if (max != null && max.getOutline() != null)
			{
				interpolated.setOutline(BrushUtil.getInterpolation(min.getOutline(), p, max.getOutline(), InterpolationMode.RGB));
			}
			else
			{
				interpolated.setOutline(null);
			}
		}
		else
		{
			interpolated.setOutline(max != null ? max.getOutline() : null);
		}

		/* marker template and item are taken from the frame being moved to */
		ItemHighlightFrameRect source = max != null ? max : min;
		// Template and item cannot be blended, so they come from max when present, otherwise from
		// min.
		interpolated.setMarkerTemplate(source != null ? source.getMarkerTemplate() : null);
		interpolated.setDataItem(source != null ? source.getDataItem() : null);
	}

	/**
	 * Both frames must be CategoryItemHighlightLayerFrame, or the casts throw.
	 */
	public void interpolate(float p, Frame min, Frame max)
	{
		// The casts need CategoryItemHighlightLayerFrame instances; any other Frame throws
		// ClassCastException.
		CategoryItemHighlightLayerFrame mn = (CategoryItemHighlightLayerFrame)min;
		CategoryItemHighlightLayerFrame mx = (CategoryItemHighlightLayerFrame)max;

		// The target is this frame's own dictionary, filled from the two source frames'
		// dictionaries.
		this._interpolator.interpolate(this.getRects(), p, mn.getRects(), mx.getRects(), mn, mx);
	}
	public CategoryItemHighlightLayerFrame()
	{
		// Key and value types are passed as TypeInfo because Java erases the generic arguments.
		this.setRects(new Dictionary__2<Long, ItemHighlightFrameRect>(new TypeInfo(Long.class), new TypeInfo(ItemHighlightFrameRect.class)));

		// Rectangles are keyed by getTimeStamp so they pair across frames, the filter accepts
		// every rectangle, and the factory supplies fresh ItemHighlightFrameRect objects for the
		// interpolator to fill.
		this._interpolator = new DictInterpolator__3<Long, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame>(new TypeInfo(Long.class), new TypeInfo(ItemHighlightFrameRect.class), new TypeInfo(CategoryItemHighlightLayerFrame.class), new Action__6<ItemHighlightFrameRect, Float, ItemHighlightFrameRect, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame, CategoryItemHighlightLayerFrame>() { public void invoke(ItemHighlightFrameRect arg1, Float arg2, ItemHighlightFrameRect arg3, ItemHighlightFrameRect arg4, CategoryItemHighlightLayerFrame arg5, CategoryItemHighlightLayerFrame arg6) { CategoryItemHighlightLayerFrame.this.interpolateRect(arg1, arg2, arg3, arg4, arg5, arg6); } }, new Func__2<ItemHighlightFrameRect, Long>() { public Long invoke(ItemHighlightFrameRect r) { return r.getTimeStamp(); } }, new Func__2<ItemHighlightFrameRect, Boolean>() { public Boolean invoke(ItemHighlightFrameRect r) { return true; } }, new Func__1<ItemHighlightFrameRect>() { public ItemHighlightFrameRect invoke() { return new ItemHighlightFrameRect(); } });
	}
}
