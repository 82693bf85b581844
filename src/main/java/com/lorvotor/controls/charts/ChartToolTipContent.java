/*
 * Shows a chart tooltip view as its own window through the Android WindowManager, outside the
 * chart's view hierarchy. The content view comes from the adapter, which receives each data
 * context wrapped in a ChartDataContext. Showing adds the view as a window and hiding removes it,
 * with both checks based on whether the view currently has a parent. Absolute moves change x and y
 * in the shared window params. Relative moves set margins in a lazily created
 * FrameLayout.LayoutParams. getDesiredSize measures the view against the current display size.
 */
package com.lorvotor.controls.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorvotor.CustomContent;
import com.lorvotor.system.uicore.Size;

public class ChartToolTipContent extends CustomContent { 
	private static int title = 0;
	private FrameLayout.LayoutParams _relativeParams = null;
	private Context _context = null;
	private Point _screenSize = new Point();
	private ChartToolTipAdapter _adapter = null;
	
	private WindowManager _wm;
	/**
	 * Shared by addView, updateViewLayout and getDesiredSize, so gravity, x and y set by one move
	 * carry over to the next show.
	 */
	private WindowManager.LayoutParams _params;
	
	@SuppressLint("NewApi")
	public ChartToolTipContent(Context context)
	{
		
		_context = context;
		_wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		_params = new WindowManager.LayoutParams();
		_params.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		_params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		_params.type = WindowManager.LayoutParams.TYPE_TOAST;
		_params.setTitle("ToolTip");
		_params.format = PixelFormat.RGBA_8888;
		_params.windowAnimations = android.R.style.Animation_Translucent;
		// Not focusable and not touchable, so the tooltip window takes no input focus and touches
		// pass through to the windows beneath it.
		_params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | 
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		
		Point screenSize = new Point();
		// Display.getSize needs API 13 (HONEYCOMB_MR2); older devices fall back to getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			_wm.getDefaultDisplay().getSize(_screenSize);
		else
		{
			_screenSize.x = _wm.getDefaultDisplay().getWidth();
			_screenSize.y = _wm.getDefaultDisplay().getHeight();
		}
	}
	
	public ChartToolTipContent(ChartToolTipAdapter adapter, Context context)
	{
		this(context);
		_adapter = adapter;
	}
	
	public ChartToolTipAdapter getAdapter()
	{
		return _adapter;
	}
	
	@Override
	protected void updatePositionCore(double x, double y)
	{
		final View view = (View)this.getCurrentContent();
		
        // updateViewLayout only works on a view that has been added, so a detached view is not
        // moved.
        if (view != null && view.getParent() != null)
        {
            if (this.getIsPositionRelative())
            {
            	// Relative mode uses the base class's stored current position, not the x and y
            	// arguments.
            	this.updateRelativePosition(this.getCurrentPosition().getX(),
            		this.getCurrentPosition().getY());
            }
            else
            {       
            	// With LEFT|TOP gravity, x and y are pixel offsets from the top-left of the
            	// screen; the int cast truncates, so 12.7 becomes 12.
            	_params.gravity = Gravity.LEFT | Gravity.TOP;
            	_params.x = (int)x;
            	_params.y = (int)y;
            	_wm.updateViewLayout(view,_params);
            }
        }
	}
	
	@Override
	protected Object updateContentCore(Object currentData, Object currentContent, boolean templateChanged)
	{
		return this.updateContentView((DataContext)currentData, (View)currentContent, templateChanged);
	}
	
	public View updateContentView(DataContext dataContext, View contentView, boolean templateChanged)
	{
		// With no adapter the given view is returned unchanged; otherwise the adapter may reuse
		// contentView or return a new view.
		return _adapter != null ? _adapter.getView(new ChartDataContext(dataContext), contentView) : contentView;
	}
	
	@Override
	protected void ensureHiddenCore()
	{
		final View view = (View)this.getCurrentContent();

        // Only an attached view is removed, and any exception from removeView is caught so hiding
        // does not throw.
        if (view != null && view.getParent() != null)
        {
            try {
				_wm.removeView(view);
			} catch (Exception e) {
			}
        }
	}
	
	@Override
	protected void ensureShownCore()
	{
		final View view = (View)this.getCurrentContent();

        // Adding only a detached view means repeated calls never add it twice; the position is
        // then reapplied so the new window appears where the base class last placed it.
        if (view != null && view.getParent() == null)
        {
            try {
				_wm.addView(view, _params);
			} catch (Exception e) {
			}

           this.updatePosition(this.getCurrentPosition().getX(), this.getCurrentPosition().getY());

        }
	}
	
	@Override
	protected void destroyCore()
	{
		this.ensureHidden();
	}

	@Override
	@SuppressLint("NewApi")
	public Size getDesiredSize()
	{
		Size size = null;

        final View view = (View)this.getCurrentContent();

        if (view != null)
        {        	
        	// A view without layout params gets the same window params that addView uses.
        	if (view.getLayoutParams() == null)
        		view.setLayoutParams(_params);

        	// The display size is read again on every call, so measurement follows the current
        	// size, for example after rotation.
        	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
        		_wm.getDefaultDisplay().getSize(_screenSize);
			else
			{
				_screenSize.x = _wm.getDefaultDisplay().getWidth();
				_screenSize.y = _wm.getDefaultDisplay().getHeight();
			}
        
        	// AT_MOST caps the view at the display size. On a 1080x1920 display, a view wanting
        	// 300x80 measures 300x80, and one that honors the spec but wants 1500 wide measures
        	// 1080.
        	view.measure(View.MeasureSpec.makeMeasureSpec(_screenSize.x, View.MeasureSpec.AT_MOST),
    				View.MeasureSpec.makeMeasureSpec(_screenSize.y, View.MeasureSpec.AT_MOST));
 
        	int width = view.getMeasuredWidth();
        	int height = view.getMeasuredHeight();

        	size = new Size(width, height);
        }
        else
        {
            size = new Size(0d, 0d);
        }

        return size;
	}
	
	@Override
	protected void updateRelativePositionCore(double x, double y)
	{
		// Created once and reused; only the margins change on each call.
		if (_relativeParams == null)
		{
			_relativeParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		}
		
        _relativeParams.leftMargin = (int)x;
        _relativeParams.topMargin = (int)y;

        final View view = (View)this.getCurrentContent();
        
        if (view != null && view.getParent() != null)
        {
           	    view.setLayoutParams(_relativeParams);
        }
	}
}
