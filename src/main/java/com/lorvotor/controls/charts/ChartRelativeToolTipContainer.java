package com.lorvotor.controls.charts;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A tooltip window whose children (a pointer tooltip's canvas and its content box) are laid out
 * relative to each other: each child places itself in the frame with updateRelativePosition.
 */
public class ChartRelativeToolTipContainer extends ChartCompositeToolTipContent
{
	public ChartRelativeToolTipContainer(Context context)
	{
		super(context);
	}

	@Override
	protected ViewGroup createContainer(ViewGroup existing)
	{
		return existing != null ? existing : new FrameLayout(_context);
	}
}
