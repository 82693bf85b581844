package com.lorvotor.controls.charts;

import java.util.ArrayList;
import java.util.List;

import com.lorvotor.ComponentContainer;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.Rect;

/**
 * Batches the refreshes of a chart's contents (its background, axes and series) into one pass
 * on the container. A content subscribes with the action that redraws it and gets a ContentInfo;
 * refresh, viewportChanged and rangeDirty mark that info and ask the container for a pass. A pass
 * lets the chart lay out its panels, brings every dirty axis range up to date, and then redraws
 * the dirty contents in the order background, axes, series, so series draw against settled axes.
 */
public class ChartContentManager
{
	private SeriesViewerImplementation _model;
	private ComponentContainer _container;
	private List<ContentInfo> _background = new ArrayList<ContentInfo>();
	private List<ContentInfo> _axes = new ArrayList<ContentInfo>();
	private List<ContentInfo> _series = new ArrayList<ContentInfo>();
	private boolean _pending = false;
	private boolean _refreshing = false;

	public ChartContentManager(SeriesViewerImplementation model)
	{
		_model = model;
	}

	/**
	 * The container passes are queued on. A pass asked for before it is set is queued now.
	 */
	public void setContainer(ComponentContainer container)
	{
		_container = container;
		if (_pending && container != null)
		{
			_pending = false;
			makePending();
		}
	}

	private List<ContentInfo> listOf(ChartContentType type)
	{
		switch (type)
		{
			case BACKGROUND:
				return _background;
			case AXIS:
				return _axes;
			default:
				return _series;
		}
	}

	public ContentInfo subscribe(ChartContentType type, DependencyObject content, Action__1<Boolean> refresh)
	{
		ContentInfo info = new ContentInfo();
		info.setContent(content);
		info.setRefresh(refresh);
		info.setViewport(Rect.getEmpty());
		info.setIsDirty(true);
		listOf(type).add(info);
		makePending();
		return info;
	}

	public void unsubscribe(ChartContentType type, DependencyObject content)
	{
		List<ContentInfo> list = listOf(type);
		for (int i = list.size() - 1; i >= 0; i--)
		{
			if (list.get(i).getContent() == content)
			{
				list.remove(i);
			}
		}
	}

	/**
	 * Marks the content for a redraw in the next pass; an animated request stays animated.
	 */
	public void refresh(ChartContentType type, DependencyObject content, ContentInfo info, boolean animate)
	{
		if (info == null)
		{
			return;
		}
		info.setIsDirty(true);
		info.setDoAnimation(info.getDoAnimation() || animate);
		makePending();
	}

	public void viewportChanged(ChartContentType type, DependencyObject content, ContentInfo info, Rect newViewport)
	{
		if (info == null)
		{
			return;
		}
		info.setViewport(newViewport);
		info.setIsDirty(true);
		makePending();
	}

	/**
	 * The axis's range is brought up to date at the start of the next pass.
	 */
	public void rangeDirty(AxisImplementation axis, ContentInfo info)
	{
		if (info == null)
		{
			return;
		}
		info.setRangeDirty(true);
		makePending();
	}

	/**
	 * Asks the container for one pass; further requests before it runs join it.
	 */
	public void makePending()
	{
		if (_pending)
		{
			return;
		}
		_pending = true;
		if (_container != null)
		{
			_container.makePending(new Action()
			{
				public void invoke()
				{
					if (_pending)
					{
						doRefresh(true);
					}
				}
			});
		}
	}

	/**
	 * Runs a pass now. Called during a pass (by the layout it starts), it redraws what is dirty
	 * without starting the layout again.
	 */
	public void force()
	{
		doRefresh(!_refreshing);
	}

	private void doRefresh(boolean layout)
	{
		_pending = false;
		boolean outer = !_refreshing;
		_refreshing = true;
		try
		{
			if (layout)
			{
				_model.beforeContentRefresh();
			}
			for (ContentInfo info : new ArrayList<ContentInfo>(_axes))
			{
				info.undirtyRange();
			}
			refreshAll(_background, false);
			refreshAll(_axes, true);
			refreshAll(_series, true);
		}
		finally
		{
			if (outer)
			{
				_refreshing = false;
			}
		}
		if (outer)
		{
			_model.raiseRefreshCompleted();
		}
	}

	private void refreshAll(List<ContentInfo> infos, boolean needsViewport)
	{
		for (ContentInfo info : new ArrayList<ContentInfo>(infos))
		{
			// Axes and series wait, still dirty, until they have a viewport to draw into.
			if (!needsViewport || (info.getViewport() != null && info.getIsViewportValid()))
			{
				info.doRefresh();
			}
		}
	}
}
