/*
 * Hosts rendering and input for one Android View: each layer requested through getRenderingContext
 * gets an offscreen ARGB bitmap and canvas. On a draw pass, doInvalidate runs the invalidated
 * handlers and the actions queued by makePending, then copies every displayed layer bitmap onto
 * the view's canvas. doSizeChanged grows the layer bitmaps, with 30 pixels of slack, when the size
 * outgrows them. The lists _contexts, _bitmaps and _surfaces are indexed in parallel, and
 * setTimeout schedules delayed actions on Android Handlers.
 */
package com.lorvotor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.lorvotor.APIHelpers;
import com.lorvotor.ComponentContainer;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.system.Action;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.input.ModifierKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComponentProxy  extends ComponentContainer {
	public ComponentProxy(View container)
	{
		this._container = container;
	}
	
	private View _container;
	
	@Override
	public Size getOffsets(){
		// On an Activity, the top of the window's visible display frame is subtracted so the
		// vertical offset is measured below the status bar. For example, a view at screen y=300
		// with a frame top of 75 yields an offset of 225.
		Rect rect = new Rect();
		int statusHeight = 0;
		if (_container.getContext() instanceof Activity){
			Activity act = (Activity)_container.getContext();
			Window window = act.getWindow(); 
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			statusHeight = rect.top;
		}
		int[] pos = new int[2];
		_container.getLocationOnScreen(pos);
		return new Size(pos[0],pos[1] - statusHeight);
	}

	@Override
	public String getCurrentFont()
	{
		// The font string has the form name;size in pixels, the same format getCurrentFontHeight
		// parses, with 12sp converted to pixels for the current display.
		double val = APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12);
		return "Verdana" + ";" + Double.toString(val);
	}
	
	private DroidCanvasRenderer _renderer = new DroidCanvasRenderer();

	// cleanup method, used when shutting down; releases the bitmaps and forces a gc
	public void destroy()
	{
		destroy(true);
	}
	
	public void destroy(boolean doGC)
	{
		for(Bitmap bitmap : _bitmaps)
		{
			bitmap.recycle();
		}
		_bitmaps.clear();
		
		for(Canvas canvas : _surfaces)
		{
		}
		
		_surfaces.clear();
		_maxWidth = -1;
		_maxHeight = -1;
		
		System.gc();
		System.runFinalization();
	}
	
	// destroys the current surfaces when the new size no longer fits into them
	public boolean potentiallyDestroy(boolean doGC, double width, double height)
	{
		// Strict comparison against the cached maximums, which are -1 after a destroy, so the
		// first call always destroys. For example, with 430x330 surfaces a 420x320 size fits and
		// nothing is released, while a width of 440 forces a full release.
		if (width < _maxWidth && height < _maxHeight) 
			return false;
		
		destroy(doGC);
		return true;
	}

	public void doSizeChanged(double width, double height)
	{
		// Skips the work when the size is unchanged and every context already has a bitmap; if
		// bitmaps are missing, for example after destroy, they are rebuilt even at the same size.
		if (width == getWidth() && height == getHeight() && _bitmaps.size() >= _contexts.size())
			return;
		
		{
			setWidth(width);
			setHeight(height);
			
			// The event proxy only gets a default full-size viewport if it exists and has none
			// yet; a viewport set elsewhere is never overwritten here.
			if (_ep != null && _ep.getViewport() == null)
			{
				_ep.setViewport(new com.lorvotor.system.uicore.Rect(0, 0, width, height));
			}
			
			// can possibly destroy our previous renderers first and call GC
			boolean potentiallyDestroyed = potentiallyDestroy(false, width, height);
			
			if (potentiallyDestroyed)
			{
				// One new bitmap and canvas is created for each context in list order, so _bitmaps
				// stays index-aligned with _contexts, which doInvalidate relies on.
				for (RenderingContext context : _contexts)
				{
					// Adds 30 pixels of slack so small growth does not reallocate: a 400x300 size
					// gives 430x330 bitmaps, which later sizes up to 429x329 can reuse.
					_maxWidth = Math.max((int)getWidth() + 30, _maxWidth);
					_maxHeight = Math.max((int)getHeight() + 30, _maxHeight);
					
				    Bitmap image = Bitmap.createBitmap(_maxWidth, _maxHeight, Bitmap.Config.ARGB_8888);
				    
				    Canvas canvas = new Canvas(image);
					
					RenderingContext newContext = new RenderingContext(new DroidCanvasRenderer(),canvas);
					_surfaces.add(canvas);
					_bitmaps.add(image);
					
					newContext.setBitmap(image);
				    
					// assign new renderer
					DroidCanvasRenderer newRen = new DroidCanvasRenderer();
					newRen.setData(canvas);
					// The existing context keeps its identity and only has its renderer pointed at
					// the new canvas, so holders of the context need not fetch a new one.
					context.updateRenderer(newRen);
					
				}
			}

			raiseSizeChanged(width, height);
		}
	}

	private boolean _duringInvalidate = false;

	private List<Action> _toContinue = new ArrayList<Action>();


	private int _maxWidth = -1, _maxHeight = -1;

	@SuppressLint("NewApi")
	public void doInvalidate(Canvas canvas)
	{
		// Before the first size change there are no bitmaps, so one is forced here to allocate
		// them at the current size.
		if (_bitmaps.size() < 1)
		{
			doSizeChanged(getWidth(), getHeight());
		}
		
		_renderer.setData(canvas);
		_duringInvalidate = true;
		
		raiseInvalidated(_renderer);
		_duringInvalidate = false;
		
		// The queue is copied and cleared before running, so an action that calls makePending
		// again adds to the next pass instead of changing the list being iterated.
		List<Action> cached = new ArrayList<Action>(_toContinue);
		_toContinue.clear();
		for (Action action : cached)
		{
			action.invoke();
		}
		
		Rect src = new Rect();
		src.left = 0;
		src.top = 0;
		src.right = (int)getWidth();
		src.bottom = (int)getHeight();
		
		Rect dst = new Rect();
		dst.left = 0;
		dst.top = 0;
		dst.right = (int)getWidth();
		dst.bottom = (int)getHeight();
		

		// Draws layer bitmaps in list order at the origin, so later layers paint over earlier
		// ones; hidden contexts are skipped, and each index is also looked up in _contexts.
		for (int i = 0; i < _bitmaps.size(); i++)
		{
			if (_contexts.get(i).getDisplayed())
			{
				canvas.drawBitmap(_bitmaps.get(i), 0, 0,null);
			}
		}

		raiseAfterInvalidated(_renderer);
	}

	
	public NeedsInvalidateEventHandler NeedsInvalidate;


	@Override
	public void invalidate()
	{
		super.invalidate();
		// After the base invalidation, the optional handler is notified; the view is expected to
		// redraw, which leads back to doInvalidate.
		if (NeedsInvalidate != null)
		{
			NeedsInvalidate.invoke();
		}
	}

	@Override
	public double getCurrentFontHeight()
	{
		double retVal;
		double fontSize = APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12);
		
		// With no contexts there is no font to read, so the default 12sp size in pixels is
		// returned.
		if (_contexts.size() < 1)
		{
			retVal = APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		else
		{
			Paint fontPaint = new Paint();
			String font = _contexts.get(0).getFont();
			if (font == null)
			{
				retVal = Double.NaN;
			}
			else
			{
				// Parses the name;size form produced by getCurrentFont: for example,
				// "Verdana;24.0" gives 24.0, and a string with no semicolon keeps the 12sp
				// default; a non-numeric size part throws NumberFormatException.
				String[] fontParts = font.split(";");
				fontSize = APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12);
				String fontName = "Verdana";
				if (fontParts.length > 0)
				{
					fontName = fontParts[0];
				}
				if (fontParts.length > 1)
				{
					fontSize = Double.parseDouble(fontParts[1]);
				}
				
				
				retVal = fontSize;
			}
		}
		return retVal;
	}

	@Override
	public void makePending(Action continueAction)
	{
		super.makePending(continueAction);
		// The action is queued and a redraw is requested, so the action runs during the next
		// doInvalidate, right after the invalidated handlers.
		_toContinue.add(continueAction);
		invalidate();
	}

	private EventProxy _ep = null;

	@Override
	public EventProxy getEventProxy()
	{
		// Created lazily on first request and then reused, attaching touch handling to the
		// container only once.
		if (_ep == null)
		{
			_ep = new DroidEventProxy(_container);
			_ep.setCurrentModifiers(ModifierKeys.NONE);
		}

		return _ep;
	}
	
	@Override
	public RenderingContext getRenderingContext(boolean isHitTestLayer)
	{
		// Clamped to at least 1 pixel because Bitmap.createBitmap rejects zero or negative
		// dimensions, which happens before the first layout.
		double width = Math.max(1, getWidth());
		double height = Math.max(1, getHeight());
		
	    Bitmap image = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);	    
	    Canvas canvas = new Canvas(image);
	    
		RenderingContext newContext = new RenderingContext(new DroidCanvasRenderer(),canvas);
		newContext.setContainer(this);
		newContext.setDisplayed(true);
		newContext.setBitmap(image);
		
		// All three lists are appended together so index i refers to the same layer in each.
		_contexts.add(newContext);
		_surfaces.add(canvas);
		_bitmaps.add(image);
		
		return newContext;
	}
	
	List<RenderingContext> _contexts = new ArrayList<RenderingContext>();
	List<Bitmap> _bitmaps = new ArrayList<Bitmap>();
	List<Canvas> _surfaces = new ArrayList<Canvas>();
	private int _nextHandlerID = 0;
	private HashMap<Integer, Handler> _timeouts = new HashMap<Integer,Handler>();
	
	public int setTimeout(final Action action, int delay) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the UI thread.
		Handler h = new Handler();
		
		// IDs start at 0 and grow by one per call; the runnable removes its own ID before running
		// the action, so clearing it afterwards does nothing.
		final int next = _nextHandlerID;
		_nextHandlerID++;
		_timeouts.put(next, h);
		
		h.postDelayed(new Runnable(){
			public void run(){
				_timeouts.remove(next);
		        action.invoke();  
		    }
		}, delay);
		return next;
	}

	public void clearTimeout(int id)
	{
		if (_timeouts.containsKey(id))
		{
			// Each timeout owns its Handler, so removing all of that Handler's callbacks cancels
			// only this timeout; unknown or already-fired IDs are ignored.
			_timeouts.get(id).removeCallbacksAndMessages(null);
			_timeouts.remove(id);
		}
	}
}
