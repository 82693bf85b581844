package com.lorvotor.controls.charts;

import android.content.Context;
import android.view.View;

/**
 * Supplies the view a series shows as its tooltip. getView is called with the hovered item and
 * the view it returned last time (null the first time), which it may reuse.
 */
public abstract class ChartToolTipAdapter
{
	private Context _context;

	public ChartToolTipAdapter(Context context)
	{
		_context = context;
	}

	public Context getContext()
	{
		return _context;
	}

	public abstract View getView(ChartDataContext dataContext, View existingView);
}
