/*
 * Shows a tooltip view in its own floating window, added through the WindowManager. The
 * constructor wraps a PointerToolTipRenderingView in a LinearLayout, makes that layout the current
 * content, and prepares window parameters that stop the window from taking focus or touches.
 * Showing attaches the layout and then reapplies the stored position, either as window offsets or
 * as FrameLayout margins. Hiding destroys the view's proxy and detaches the layout. Size and
 * position changes are written into the shared _params and reach the window only while the layout
 * is attached.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.Size;

public class PointerToolTipRenderingContainer extends CustomRenderingContainer
{
	public PointerToolTipRenderingContainer(Context context)
	{
		_context = context;
		_container = new LinearLayout(context);
		_view = new PointerToolTipRenderingView(_context);
		setCurrentContent(_container);
		
		_wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		_params = new WindowManager.LayoutParams();
		_params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		_params.type = WindowManager.LayoutParams.TYPE_TOAST;
		_params.format = PixelFormat.RGBA_8888;
		_params.windowAnimations = android.R.style.Animation_Translucent;
		_params.setTitle("PointerToolTip");
		_params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | 
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	
		// A LinearLayout created without a parent has no layout params, so setting them here lets
		// setSize read and edit them even before the first show.
		_container.setLayoutParams(_params);
		
		_container.addView(_view);
	}
	
	private Context _context;
	private WindowManager _wm;
	private LinearLayout _container;
	private PointerToolTipRenderingView _view;
	private WindowManager.LayoutParams _params;
	private FrameLayout.LayoutParams _relativeParams = null;
	
	@Override
	public RenderingContext getRenderingContext()
	{
		return _view.getRenderingContext();
	}
	
	@Override
	protected void destroyCore()
	{
		ensureHidden();
		_view.destroy();
	}
	
	@Override
	protected void ensureHiddenCore()
	{
		// The parent check tells an attached window from a detached one, so a second hide does
		// nothing. The view's proxy is destroyed before the window is removed.
		if (_container != null && _container.getParent() != null)
		{
			if (_view != null)
			{
				_view.destroy();
			}
			try{
				_wm.removeView(_container);
			}
			catch (Exception e)
			{
				
			}
		}
	}
	
	@Override
	protected void ensureShownCore()
	{
		if (_container != null && _container.getParent() == null)
		{
			try{
			_wm.addView(_container, _params);
			}
			catch (Exception e)
			{
				
			}
			
			// The position kept by the base class is reapplied once attached, because the relative
			// path only touches content that already has a parent.
			if (getIsPositionRelative())
			{
				updateRelativePosition(getCurrentPosition().getX(), getCurrentPosition().getY());
			}
			else
			{
				updatePosition(getCurrentPosition().getX(), getCurrentPosition().getY());
			}
		}
	}
	
	@Override
	protected void updatePositionCore(double x, double y)
	{
		View view = _container;
		
		// With TOP|LEFT gravity, x and y are offsets from the top-left edge, truncated by the
		// cast: x=120.7 becomes 120.
		_params.gravity = Gravity.TOP | Gravity.LEFT;
		
		_params.x = (int)x;
		_params.y = (int)y;

		if (view != null && view.getParent() != null)
		{
			_wm.updateViewLayout(_container, _params);
		}
	}
	
	@Override
	public void setSize(int width, int height)
	{
		Log.i("PointerTooltipRenderingContainer", "adjusting size: " + width + ", " + height);
		// Both sets of params get the new size, so getDesiredSize reports it even while hidden.
		// The window is relaid out only when it is attached and open. forceSizeChanged passes the
		// size to the proxy without waiting for a layout pass.
		ViewGroup.LayoutParams currParams = _container.getLayoutParams();
		currParams.width = width;
		currParams.height = height;
		_container.setLayoutParams(currParams);
				
			_params.width = width;
			_params.height = height;
			
			if (_container != null && _container.getParent() != null)
			{
				if (getIsOpen())
				{
					_wm.updateViewLayout(_container, _params);
				}
				if (_view != null)
				{
					_view.forceSizeChanged(width, height);
				}
			}
	}
	
	@Override
	public Size getDesiredSize()
	{
		return new Size(_params.width, _params.height);
	}
	
	@Override
	protected Object updateContentCore(Object oldValue, Object newValue, boolean isUpdate)
	{
		return _container;
	}
	
	@Override
	protected void updateRelativePositionCore(double x, double y)
	{
		// The margins params are created once and reused. While the content has no parent, only
		// the margins are stored; they are applied on the next call made after it is attached.
		if (_relativeParams == null)
		{
			_relativeParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			
		}
		_relativeParams.leftMargin = (int)x;
		_relativeParams.topMargin = (int)y;
		
		View view = (View)getCurrentContent();
		
		if (view != null && view.getParent() != null)
		{
			view.setLayoutParams(_relativeParams);
		}
	}
}
