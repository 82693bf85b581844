package com.lorvotor.controls.charts;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Supplies the view group the chart's combined tooltip (one entry per series) puts the series'
 * tooltip views in. getContainerView is called with the group it returned last time (null the
 * first time), which it may reuse.
 */
public abstract class ChartToolTipContainerAdapter
{
	private Context _context;

	public ChartToolTipContainerAdapter(Context context)
	{
		_context = context;
	}

	public Context getContext()
	{
		return _context;
	}

	public abstract ViewGroup getContainerView(ViewGroup existingView);
}
