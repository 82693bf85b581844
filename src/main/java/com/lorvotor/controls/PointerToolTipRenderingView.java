/*
 * An Android View that hands drawing and sizing to a ComponentProxy. When the proxy raises
 * NeedsInvalidate, the view invalidates itself, Android later calls onDraw, and onDraw passes the
 * canvas to the proxy. Sizes from layout or from forceSizeChanged reach the proxy the same way.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.lorvotor.RenderingContext;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

public class PointerToolTipRenderingView extends View
{
	public PointerToolTipRenderingView(Context context)
	{
		super(context);
		_context = context;
		_proxy = new ComponentProxy(this);
		// The view has not been laid out yet, so both values are 0 here; the real size arrives
		// later through onSizeChanged.
		_proxy.setWidth(getWidth());
		_proxy.setHeight(getHeight());
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			@Override
			public void invoke()
			{
				PointerToolTipRenderingView.this.invalidate();
			}
		};
		
	}
	
	private Context _context;
	private ComponentProxy _proxy;
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		Log.i("PointerToolTipRenderingViewView", "startDraw");
		super.onDraw(canvas);
		
		_proxy.doInvalidate(canvas);	
	
		Log.i("PointerToolTipView", "endDraw");
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		_proxy.doSizeChanged(w, h);
	}
	
	public void forceSizeChanged(int width, int height)
	{
		_proxy.doSizeChanged(width, height);
	}
	
	protected void onDestroy()
	{
		_proxy.destroy();
	}
	
	public void destroy()
	{
		_proxy.destroy();
	}
	
	public RenderingContext getRenderingContext()
	{
		return _proxy.getRenderingContext(false);
	}
}
