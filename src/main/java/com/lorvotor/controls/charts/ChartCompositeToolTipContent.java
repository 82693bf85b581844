package com.lorvotor.controls.charts;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomContent;

/**
 * One tooltip window showing the tooltip views of several series, stacked in a view group (a
 * vertical LinearLayout, or the group a ChartToolTipContainerAdapter supplies). The window is
 * placed like ChartToolTipContent's, at the current position from the top left of the screen.
 */
public class ChartCompositeToolTipContent extends CompositeCustomContent
{
	protected final Context _context;
	private final ChartToolTipContainerAdapter _adapter;
	private final WindowManager _wm;
	private final WindowManager.LayoutParams _params = new WindowManager.LayoutParams();
	private final List<CustomContent> _children = new ArrayList<CustomContent>();
	private ViewGroup _container;

	public ChartCompositeToolTipContent(Context context)
	{
		this(null, context);
	}

	public ChartCompositeToolTipContent(ChartToolTipContainerAdapter adapter, Context context)
	{
		_context = context;
		_adapter = adapter;
		_wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		_params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		_params.type = WindowManager.LayoutParams.TYPE_TOAST;
		_params.format = PixelFormat.TRANSLUCENT;
		_params.gravity = Gravity.LEFT | Gravity.TOP;
		_params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	}

	/** The group the children's views go in, made on first use. */
	protected ViewGroup createContainer(ViewGroup existing)
	{
		if (_adapter != null)
		{
			return _adapter.getContainerView(existing);
		}
		if (existing != null)
		{
			return existing;
		}
		LinearLayout layout = new LinearLayout(_context);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	protected ViewGroup getContainer()
	{
		_container = createContainer(_container);
		return _container;
	}

	@Override
	public void addChildContent(CustomContent content)
	{
		if (!_children.contains(content))
		{
			_children.add(content);
		}
		syncChildren();
	}

	@Override
	public void removeToolTipContent(CustomContent content)
	{
		_children.remove(content);
		View view = (View)content.getCurrentContent();
		if (view != null && _container != null && view.getParent() == _container)
		{
			_container.removeView(view);
		}
	}

	/** Puts into the group each child's view that is not shown anywhere yet. */
	private void syncChildren()
	{
		ViewGroup container = getContainer();
		for (CustomContent child : _children)
		{
			View view = (View)child.getCurrentContent();
			if (view != null && view.getParent() == null)
			{
				container.addView(view);
			}
		}
	}

	@Override
	protected void ensureShownCore()
	{
		syncChildren();
		if (_container.getParent() == null)
		{
			try
			{
				_params.x = (int)getCurrentPosition().getX();
				_params.y = (int)getCurrentPosition().getY();
				_wm.addView(_container, _params);
			}
			catch (Exception e)
			{
				// No window can be shown (no token yet): the tooltip stays hidden.
			}
		}
	}

	@Override
	protected void ensureHiddenCore()
	{
		if (_container != null && _container.getParent() != null)
		{
			try
			{
				_wm.removeView(_container);
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	protected void destroyCore()
	{
		ensureHidden();
	}

	@Override
	protected void updatePositionCore(double x, double y)
	{
		syncChildren();
		_params.x = (int)x;
		_params.y = (int)y;
		if (_container.getParent() != null)
		{
			_wm.updateViewLayout(_container, _params);
		}
	}

	@Override
	protected void updateRelativePositionCore(double x, double y)
	{
		updatePositionCore(x, y);
	}
}
