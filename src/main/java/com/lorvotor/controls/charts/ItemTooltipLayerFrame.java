/*
 * Records one animation frame of tooltip layout as parallel lists: requested and actual x and y
 * coordinates, widths, heights, leader brushes, tooltip objects, data contexts and containers. The
 * constructor gives every list an empty instance, so interpolate can read them from any frame of
 * this type without null checks. interpolate fills this frame from a min frame and a max frame.
 * Numeric lists and brushes are blended by the amount, while the three object lists take the max
 * frame's entries.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.InterpolationMode;
import com.lorvotor.InterpolationUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__5;
import com.lorvotor.system.uicore.media.Brush;

public class ItemTooltipLayerFrame extends Frame
{
	private com.lorvotor.system.collections.generic.DoubleList _tooltipYCoords;

	public com.lorvotor.system.collections.generic.DoubleList setTooltipYCoords(com.lorvotor.system.collections.generic.DoubleList value)
	{
		this._tooltipYCoords = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.DoubleList getTooltipYCoords()
	{
		return this._tooltipYCoords;
	}

	private com.lorvotor.system.collections.generic.DoubleList _tooltipXCoords;

	public com.lorvotor.system.collections.generic.DoubleList setTooltipXCoords(com.lorvotor.system.collections.generic.DoubleList value)
	{
		this._tooltipXCoords = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.DoubleList getTooltipXCoords()
	{
		return this._tooltipXCoords;
	}

	private com.lorvotor.system.collections.generic.DoubleList _actualTooltipYCoords;

	public com.lorvotor.system.collections.generic.DoubleList setActualTooltipYCoords(com.lorvotor.system.collections.generic.DoubleList value)
	{
		this._actualTooltipYCoords = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.DoubleList getActualTooltipYCoords()
	{
		return this._actualTooltipYCoords;
	}

	private com.lorvotor.system.collections.generic.DoubleList _actualTooltipXCoords;

	public com.lorvotor.system.collections.generic.DoubleList setActualTooltipXCoords(com.lorvotor.system.collections.generic.DoubleList value)
	{
		this._actualTooltipXCoords = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.DoubleList getActualTooltipXCoords()
	{
		return this._actualTooltipXCoords;
	}

	private com.lorvotor.system.collections.generic.List__1<Object> _tooltipObjects;

	public com.lorvotor.system.collections.generic.List__1<Object> setTooltipObjects(com.lorvotor.system.collections.generic.List__1<Object> value)
	{
		this._tooltipObjects = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.List__1<Object> getTooltipObjects()
	{
		return this._tooltipObjects;
	}

	private com.lorvotor.system.collections.generic.List__1<Object> _tooltipDataContexts;

	public com.lorvotor.system.collections.generic.List__1<Object> setTooltipDataContexts(com.lorvotor.system.collections.generic.List__1<Object> value)
	{
		this._tooltipDataContexts = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.List__1<Object> getTooltipDataContexts()
	{
		return this._tooltipDataContexts;
	}

	private com.lorvotor.system.collections.generic.List__1<Object> _tooltipContainers;

	public com.lorvotor.system.collections.generic.List__1<Object> setTooltipContainers(com.lorvotor.system.collections.generic.List__1<Object> value)
	{
		this._tooltipContainers = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.List__1<Object> getTooltipContainers()
	{
		return this._tooltipContainers;
	}

	private com.lorvotor.system.collections.generic.DoubleList _tooltipWidths;

	public com.lorvotor.system.collections.generic.DoubleList setTooltipWidths(com.lorvotor.system.collections.generic.DoubleList value)
	{
		this._tooltipWidths = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.DoubleList getTooltipWidths()
	{
		return this._tooltipWidths;
	}

	private com.lorvotor.system.collections.generic.DoubleList _tooltipHeights;

	public com.lorvotor.system.collections.generic.DoubleList setTooltipHeights(com.lorvotor.system.collections.generic.DoubleList value)
	{
		this._tooltipHeights = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.DoubleList getTooltipHeights()
	{
		return this._tooltipHeights;
	}

	private com.lorvotor.system.collections.generic.List__1<Brush> _leaderBrushes;

	public com.lorvotor.system.collections.generic.List__1<Brush> setLeaderBrushes(com.lorvotor.system.collections.generic.List__1<Brush> value)
	{
		this._leaderBrushes = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.List__1<Brush> getLeaderBrushes()
	{
		return this._leaderBrushes;
	}

	public ItemTooltipLayerFrame()
	{
		// All ten lists start empty. interpolate passes these same instances as its output lists,
		// so they must not be replaced with null.
		this.setTooltipYCoords(new com.lorvotor.system.collections.generic.DoubleList());
		this.setTooltipXCoords(new com.lorvotor.system.collections.generic.DoubleList());
		this.setActualTooltipYCoords(new com.lorvotor.system.collections.generic.DoubleList());
		this.setActualTooltipXCoords(new com.lorvotor.system.collections.generic.DoubleList());
		this.setTooltipObjects(new com.lorvotor.system.collections.generic.List__1<Object>(new TypeInfo(Object.class)));
		this.setTooltipDataContexts(new com.lorvotor.system.collections.generic.List__1<Object>(new TypeInfo(Object.class)));
		this.setTooltipContainers(new com.lorvotor.system.collections.generic.List__1<Object>(new TypeInfo(Object.class)));
		this.setTooltipWidths(new com.lorvotor.system.collections.generic.DoubleList());
		this.setTooltipHeights(new com.lorvotor.system.collections.generic.DoubleList());
		this.setLeaderBrushes(new com.lorvotor.system.collections.generic.List__1<Brush>(new TypeInfo(Brush.class)));
	}

	public void interpolate(float amount, Frame min, Frame max)
	{
		// Both frames must be ItemTooltipLayerFrame instances, or these casts throw
		// ClassCastException.
		ItemTooltipLayerFrame mn = (ItemTooltipLayerFrame)min;
		ItemTooltipLayerFrame mx = (ItemTooltipLayerFrame)max;

		// The coordinate, width and height lists are each blended element by element with the
		// matching lists of the min and max frames, using the same amount.
		interpolate(this.getTooltipYCoords(), amount, mn.getTooltipYCoords(), mx.getTooltipYCoords());
		interpolate(this.getTooltipXCoords(), amount, mn.getTooltipXCoords(), mx.getTooltipXCoords());

		interpolate(this.getActualTooltipYCoords(), amount, mn.getActualTooltipYCoords(), mx.getActualTooltipYCoords());
		interpolate(this.getActualTooltipXCoords(), amount, mn.getActualTooltipXCoords(), mx.getActualTooltipXCoords());

		interpolate(this.getTooltipWidths(), amount, mn.getTooltipWidths(), mx.getTooltipWidths());
		interpolate(this.getTooltipHeights(), amount, mn.getTooltipHeights(), mx.getTooltipHeights());

		// Leader brushes are blended in RGB colour space, not copied.
		interpolate(this.getLeaderBrushes(), amount, mn.getLeaderBrushes(), mx.getLeaderBrushes(), InterpolationMode.RGB);

		// Non-numeric values are not blended; the target frame's value is taken.
		InterpolationUtil.<Object>interpolateValues(new TypeInfo(Object.class),
			this.getTooltipObjects(), amount, mn.getTooltipObjects(), mx.getTooltipObjects(),
			new Func__1<Object>()
		{
			public Object invoke()
			{
				// This factory yields null whenever interpolateValues asks it for a fresh entry.
				return null;
			}
		},
			new Func__5<Double, Double, Object, Object, Object>()
		{
			public Object invoke(Double aw, Double bw, Object minValue, Object maxValue)
			{
				// Both weights are ignored, so whatever the amount, even 0, each entry comes from
				// the max frame.
				return maxValue;
			}
		});

		// Data contexts follow the same rule as tooltip objects. The factory yields null and the
		// blend yields the max frame's entry, so a context never mixes values from two frames.
		InterpolationUtil.<Object>interpolateValues(new TypeInfo(Object.class),
			this.getTooltipDataContexts(), amount, mn.getTooltipDataContexts(), mx.getTooltipDataContexts(),
			new Func__1<Object>()
		{
			public Object invoke()
			{
				return null;
			}
		},


			new Func__5<Double, Double, Object, Object, Object>()
		{
			public Object invoke(Double aw, Double bw, Object minValue, Object maxValue)
			{
				return maxValue;
			}
		});

		// Containers are also taken from the max frame, so each interpolated frame already refers
		// to the target frame's containers.
		InterpolationUtil.<Object>interpolateValues(new TypeInfo(Object.class),
			this.getTooltipContainers(), amount, mn.getTooltipContainers(), mx.getTooltipContainers(),
			new Func__1<Object>()
		{
			public Object invoke()
			{
				return null;
			}
		},
			new Func__5<Double, Double, Object, Object, Object>()
		{
			public Object invoke(Double aw, Double bw, Object minValue, Object maxValue)
			{
				return maxValue;
			}
		});
	}
}
