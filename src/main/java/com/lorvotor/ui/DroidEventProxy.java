/*
 * Turns Android touch input on a View into the framework's EventProxy events. Raw touches go
 * through HandleTouch, which raises mouse, contact and drag events and then passes the event to a
 * ScaleGestureDetector and a GestureDetector. Their inner listeners raise pinch, double-tap and
 * hold events. The shared _isScaling flag, set by the scale listener, stops HandleTouch from
 * raising its own moves and mouse-up while a pinch is in progress; during a pinch, the scale
 * listener raises drag events from the focus point instead.
 */
package com.lorvotor.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.system.Point;

public class DroidEventProxy extends EventProxy {
	
	private View _container;
	private InteractionState _mode = InteractionState.NONE;
	private ScaleGestureDetector _scaleDetector;
	private GestureDetector _gestureDetector;
	
	private double _startX;
	private double _startY;
	
	private boolean _isScaling = false;
	
	public void setIsScaling(boolean value)
	{
		_isScaling = value;
	}

	public DroidEventProxy(View container) {
		_container = container;
		_scaleDetector = new ScaleGestureDetector(_container.getContext(), new DroidScaleGestureListener(this));
		_gestureDetector = new GestureDetector(_container.getContext(), new DroidGestureListener(this));
		// Installing the touch listener here means constructing a proxy takes over the view's
		// touch handling; destroy removes it again.
		_container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				return DroidEventProxy.this.HandleTouch(v,e);
			} 
		});
	}
	
	boolean HandleTouch(Object sender, MotionEvent e) {
		double currX = e.getX();
		double currY = e.getY();
		
		// Contact, drag and gesture events use coordinates relative to the viewport, while mouse
		// events keep the raw view coordinates. For example, a touch at x=150 with a viewport left
		// of 50 gives a container x of 100.
		double containerX = currX - this.getViewport().getLeft();
		double containerY = currY - this.getViewport().getTop();

		// ACTION_MASK strips the pointer-index bits, so a second finger's up event matches
		// ACTION_POINTER_UP whichever pointer it was.
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			_startX = containerX;
			_startY = containerY;
			raiseOnMouseOver(new Point(currX, currY),false, true);
			raiseOnMouseDown(new Point(currX, currY));
			raiseOnContactStarted(new Point(containerX, containerY),true);
			raiseOnDragStarted(new Point(containerX, containerY));
			break;
		case MotionEvent.ACTION_UP:
			// The detectors are fed only after this switch, so on the final finger lift of a
			// pinch, _isScaling is still true and the mouse-up is skipped.
			if (!_isScaling)
			{
				raiseOnMouseOver(new Point(currX, currY), false,true);
				raiseOnMouseUp(new Point(currX, currY));
			}
			raiseOnContactCompleted(new Point(containerX, containerY), true);
			raiseOnDragCompleted(new Point(containerX, containerY));
			break;
		// Only the contact ends when one of several fingers lifts; the drag stays open until the
		// last finger's ACTION_UP.
		case MotionEvent.ACTION_POINTER_UP:
			raiseOnContactCompleted(new Point(containerX, containerY), true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!_isScaling)
			{
				raiseOnContactMoved(new Point(containerX, containerY), true);
				raiseOnDragDelta(new Point(containerX, containerY));
			}
			break;
		}
		_scaleDetector.onTouchEvent(e);
		_gestureDetector.onTouchEvent(e);
		// Returning true consumes every event, including ACTION_DOWN, which Android requires for
		// the listener to receive the later move and up events of the gesture.
		return true;
	}
	
	/**
	 * Tracks one pinch gesture: the focus point seen last, the last scale factor, and whether a
	 * drag has already been started from focus movement during this pinch.
	 */
	public class DroidScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private double _scaleLastX = 0;
		private double _scaleLastY = 0;
		private boolean _isTranslating = false;
		private double _previousScale = 1;
		DroidEventProxy _proxy;
		
		public DroidScaleGestureListener(DroidEventProxy proxy)
		{
			_proxy = proxy;
		}
		
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector)
		{
			double fx = detector.getFocusX();
			double fy = detector.getFocusY();

			double containerX = fx - _proxy.getViewport().getLeft();
			double containerY = fy - _proxy.getViewport().getTop();

			// Resets the baseline so the first onScale delta is measured against a factor of 1,
			// and stores the starting focus point for the translation deltas.
			_previousScale = 1;
			_scaleLastX = containerX;
			_scaleLastY = containerY;
			_proxy.raiseOnPinchStarted(new Point(containerX, containerY), detector.getScaleFactor());
			
			// Set only after pinch-started is raised; from now on HandleTouch suppresses its own
			// move events and the mouse-up.
			_proxy.setIsScaling(true);
			
			return super.onScaleBegin(detector);
		}
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector)
		{
			double fx = detector.getFocusX();
			double fy = detector.getFocusY();

			double containerX = fx - _proxy.getViewport().getLeft();
			double containerY = fy - _proxy.getViewport().getTop();
			
			_proxy.raiseOnGestureCompleted(new Point(containerX, containerY), detector.getScaleFactor());
			// Clearing the flag makes the next pinch raise its own drag-started event when its
			// focus first moves.
			_isTranslating = false;
			
			_proxy.setIsScaling(false);
			
			super.onScaleEnd(detector);
		}
		
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	
			double fx = detector.getFocusX();
			double fy = detector.getFocusY();

			double containerX = fx - _proxy.getViewport().getLeft();
			double containerY = fy - _proxy.getViewport().getTop();

            double scale = detector.getScaleFactor();
            // Reports the scale change relative to the previous onScale call: for example, factors
            // of 1.1 then 1.21 give deltas of 1.1 and 1.1.
            double scaleDelta = scale / _previousScale;
            _previousScale = scale;
			
			_proxy.raiseOnPinchDelta(new Point(containerX, containerY), scaleDelta);
			
			double dx = containerX - _scaleLastX;
			double dy = containerY - _scaleLastY;
            _scaleLastX = containerX;
            _scaleLastY = containerY;
			// A drag is started once per pinch, on the first focus movement, and each later
			// movement raises contact-moved and drag-delta with the new focus point.
			if (dx != 0 || dy != 0)
			{
				if (!_isTranslating)
				{
					_isTranslating = true;

					_proxy.raiseOnDragStarted(new Point(containerX, containerY));
				}

				_proxy.raiseOnContactMoved(new Point(containerX, containerY),true);
				_proxy.raiseOnDragDelta(new Point(containerX, containerY));
			}
            
            return super.onScale(detector);
        }
	}
	
	/**
	 * Maps detected double taps and long presses to the proxy's double-tap and hold events, using
	 * viewport-relative coordinates.
	 */
	public class DroidGestureListener extends GestureDetector.SimpleOnGestureListener  {
		DroidEventProxy _proxy;
		
		public DroidGestureListener(DroidEventProxy proxy)
		{
			_proxy = proxy;
		}
		
		public boolean OnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;  
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			double fx = e.getX();
			double fy = e.getY();

			double containerX = fx - _proxy.getViewport().getLeft();
			double containerY = fy - _proxy.getViewport().getTop();
			
			_proxy.raiseOnDoubleTap(new Point(containerX, containerY));
			return super.onDoubleTap(e);
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			double fx = e.getX();
			double fy = e.getY();

			double containerX = fx - _proxy.getViewport().getLeft();
			double containerY = fy - _proxy.getViewport().getTop();
			
			_proxy.raiseOnHold(new Point(containerX, containerY));
			super.onLongPress(e);
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Reports the down event as not handled; touches are still consumed, because
			// HandleTouch itself returns true.
			return false;  
		}
		

	}

	@Override
	public void bindToSource(Object source, String propertyName) {
	}

	@Override
	public EventProxy clone() {
		return null;
	}

	@Override
	public void destroy() {
		// Detaches the touch listener from the view, so events stop reaching HandleTouch and both
		// detectors.
		_container.setOnTouchListener(null);
		
	}

	@Override
	public Point getSourceOffsets() {
		return new Point(0, 0);
	}

	@Override
	public void unbindFromSource(Object source, String propertyName) {
	}

}
