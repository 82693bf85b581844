/*
 * Abstract input source that holds one replaceable handler per mouse, touch, gesture and keyboard
 * event, plus protected raise methods that subclasses call when that input arrives. Each raise
 * method invokes its handler only when one is set and interaction is not disabled, so
 * setIsInteractionDisabled(true) silences every event at once. Binding to a source object,
 * reporting offsets, teardown and cloning are abstract. The viewport, modifier, right-button,
 * deferred-start and interaction-predicate values are stored here, but no method in this class
 * reads them.
 */
package com.lorvotor.controls;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;

public abstract class EventProxy
{
	/**
	 * The handler fields are public and also have accessors, so code can assign a field directly;
	 * the setter does nothing beyond the assignment.
	 */
	public MouseWheelHandler onMouseWheel = null;
	/**
	 * Replaces any handler already set instead of adding to it; to attach several handlers, pass
	 * one combined handler built through the delegate classes.
	 */
	public void setOnMouseWheel(MouseWheelHandler handler)
	{
		onMouseWheel = handler;
	}
	public MouseWheelHandler getOnMouseWheel()
	{
		return onMouseWheel;
	}
	/**
	 * Pinch start, pinch delta and gesture completion all use GestureHandler, so one handler type
	 * receives a point and a scale for each phase.
	 */
	public GestureHandler onPinchStarted = null;
	public void setOnPinchStarted(GestureHandler handler)
	{
		onPinchStarted = handler;
	}
	public GestureHandler getOnPinchStarted()
	{
		return onPinchStarted;
	}
	public GestureHandler onPinchDelta = null;
	public void setOnPinchDelta(GestureHandler handler)
	{
		onPinchDelta = handler;
	}
	public GestureHandler getOnPinchDelta()
	{
		return onPinchDelta;
	}
	public GestureHandler onGestureCompleted = null;
	public void setOnGestureCompleted(GestureHandler handler)
	{
		onGestureCompleted = handler;
	}
	public GestureHandler getOnGestureCompleted()
	{
		return onGestureCompleted;
	}
	/**
	 * Contact events use ContactHandler, which adds an isFinger flag. Drag, leave, double-tap and
	 * hold events use TouchHandler, which receives only a point.
	 */
	public ContactHandler onContactStarted = null;
	public void setOnContactStarted(ContactHandler handler)
	{
		onContactStarted = handler;
	}
	public ContactHandler getOnContactStarted()
	{
		return onContactStarted;
	}
	public TouchHandler onDragStarted = null;
	public void setOnDragStarted(TouchHandler handler)
	{
		onDragStarted = handler;
	}
	public TouchHandler getOnDragStarted()
	{
		return onDragStarted;
	}
	public ContactHandler onContactMoved = null;
	public void setOnContactMoved(ContactHandler handler)
	{
		onContactMoved = handler;
	}
	public ContactHandler getOnContactMoved()
	{
		return onContactMoved;
	}
	public TouchHandler onDragDelta = null;
	public void setOnDragDelta(TouchHandler handler)
	{
		onDragDelta = handler;
	}
	public TouchHandler getOnDragDelta()
	{
		return onDragDelta;
	}
	public ContactHandler onContactCompleted = null;
	public void setOnContactCompleted(ContactHandler handler)
	{
		onContactCompleted = handler;
	}
	public ContactHandler getOnContactCompleted()
	{
		return onContactCompleted;
	}
	public TouchHandler onDragCompleted = null;
	public void setOnDragCompleted(TouchHandler handler)
	{
		onDragCompleted = handler;
	}
	public TouchHandler getOnDragCompleted()
	{
		return onDragCompleted;
	}
	public TouchHandler onMouseLeave = null;
	public void setOnMouseLeave(TouchHandler handler)
	{
		onMouseLeave = handler;
	}
	public TouchHandler getOnMouseLeave()
	{
		return onMouseLeave;
	}
	/**
	 * Mouse-over passes two flags: whether the event came from a move, and whether a finger caused
	 * it.
	 */
	public MouseOverHandler onMouseOver = null;
	public void setOnMouseOver(MouseOverHandler handler)
	{
		onMouseOver = handler;
	}
	public MouseOverHandler getOnMouseOver()
	{
		return onMouseOver;
	}
	public MouseHandler onMouseEnter = null;
	public void setOnMouseEnter(MouseHandler handler)
	{
		onMouseEnter = handler;
	}
	public MouseHandler getOnMouseEnter()
	{
		return onMouseEnter;
	}
	public MouseHandler onMouseDown = null;
	public void setOnMouseDown(MouseHandler handler)
	{
		onMouseDown = handler;
	}
	public MouseHandler getOnMouseDown()
	{
		return onMouseDown;
	}
	public MouseHandler onMouseUp = null;
	public void setOnMouseUp(MouseHandler handler)
	{
		onMouseUp = handler;
	}
	public MouseHandler getOnMouseUp()
	{
		return onMouseUp;
	}
	public TouchHandler onDoubleTap = null;
	public void setOnDoubleTap(TouchHandler handler)
	{
		onDoubleTap = handler;
	}
	public TouchHandler getOnDoubleTap()
	{
		return onDoubleTap;
	}
	public TouchHandler onHold = null;
	public void setOnHold(TouchHandler handler)
	{
		onHold = handler;
	}
	public TouchHandler getOnHold()
	{
		return onHold;
	}
	/**
	 * Key handlers return a boolean, which raiseOnKeyDown and raiseOnKeyUp pass back to their
	 * caller.
	 */
	public KeyHandler onKeyDown = null;
	public void setOnKeyDown(KeyHandler handler)
	{
		onKeyDown = handler;
	}
	public KeyHandler getOnKeyDown()
	{
		return onKeyDown;
	}
	public KeyHandler onKeyUp = null;
	public void setOnKeyUp(KeyHandler handler)
	{
		onKeyUp = handler;
	}
	public KeyHandler getOnKeyUp()
	{
		return onKeyUp;
	}
	/**
	 * Takes the same two arguments as unbindFromSource.
	 */
	public abstract void bindToSource(Object sourceObject, String offsetPropertyName);

	public abstract Point getSourceOffsets();

	public abstract void destroy();

	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	public Rect getViewport()
	{
		return _viewport;
	}

	private ModifierKeys _currentModifiers;
	public ModifierKeys setCurrentModifiers(ModifierKeys value)
	{
		_currentModifiers = value;
		return value;
	}
	public ModifierKeys getCurrentModifiers()
	{
		return _currentModifiers;
	}

	private boolean _rightButton;
	public boolean setRightButton(boolean value)
	{
		_rightButton = value;
		return value;
	}
	public boolean getRightButton()
	{
		return _rightButton;
	}
	/**
	 * A predicate on a point; no method in this class calls it.
	 */
	private Func__2<Point, Boolean> _shouldInteract;
	public Func__2<Point, Boolean> setShouldInteract(Func__2<Point, Boolean> value)
	{
		_shouldInteract = value;
		return value;
	}
	public Func__2<Point, Boolean> getShouldInteract()
	{
		return _shouldInteract;
	}

	/**
	 * Returns false when no handler is set or interaction is disabled. Otherwise it returns the
	 * handler's own result, so a wheel handler that returns true makes this return true.
	 */
	protected boolean raiseOnMouseWheel(Point pos, double delta)
	{
		return this.getOnMouseWheel() != null && !this.getIsInteractionDisabled() ? this.getOnMouseWheel().invoke(pos, delta) : false;
	}

	/**
	 * When the handler is null or interaction is disabled, the call does nothing. The check runs
	 * on every call, so a handler set between two events takes effect from the next event.
	 */
	protected void raiseOnPinchStarted(Point pos, double scale)
	{
		if (this.getOnPinchStarted() != null && !this.getIsInteractionDisabled())
		{
			this.getOnPinchStarted().invoke(pos, scale);
		}
	}
	protected void raiseOnPinchDelta(Point pos, double scale)
	{
		if (this.getOnPinchDelta() != null && !this.getIsInteractionDisabled())
		{
			this.getOnPinchDelta().invoke(pos, scale);
		}
	}
	protected void raiseOnGestureCompleted(Point pos, double scale)
	{
		if (this.getOnGestureCompleted() != null && !this.getIsInteractionDisabled())
		{
			this.getOnGestureCompleted().invoke(pos, scale);
		}
	}
	protected void raiseOnContactStarted(Point pos, boolean isFinger)
	{
		if (this.getOnContactStarted() != null && !this.getIsInteractionDisabled())
		{
			this.getOnContactStarted().invoke(pos, isFinger);
		}
	}
	protected void raiseOnDragStarted(Point pos)
	{
		if (this.getOnDragStarted() != null && !this.getIsInteractionDisabled())
		{
			this.getOnDragStarted().invoke(pos);
		}
	}
	protected void raiseOnContactMoved(Point pos, boolean isFinger)
	{
		if (this.getOnContactMoved() != null && !this.getIsInteractionDisabled())
		{
			this.getOnContactMoved().invoke(pos, isFinger);
		}
	}
	protected void raiseOnDragDelta(Point pos)
	{
		if (this.getOnDragDelta() != null && !this.getIsInteractionDisabled())
		{
			this.getOnDragDelta().invoke(pos);
		}
	}
	protected void raiseOnContactCompleted(Point pos, boolean isFinger)
	{
		if (this.getOnContactCompleted() != null && !this.getIsInteractionDisabled())
		{
			this.getOnContactCompleted().invoke(pos, isFinger);
		}
	}
	protected void raiseOnDragCompleted(Point pos)
	{
		if (this.getOnDragCompleted() != null && !this.getIsInteractionDisabled())
		{
			this.getOnDragCompleted().invoke(pos);
		}
	}
	protected void raiseOnMouseLeave(Point pos)
	{
		if (this.getOnMouseLeave() != null && !this.getIsInteractionDisabled())
		{
			this.getOnMouseLeave().invoke(pos);
		}
	}
	protected void raiseOnMouseOver(Point pos, boolean onMouseMove, boolean isFinger)
	{
		if (this.getOnMouseOver() != null && !this.getIsInteractionDisabled())
		{
			this.getOnMouseOver().invoke(pos, onMouseMove, isFinger);
		}
	}
	protected void raiseOnMouseEnter(Point pos)
	{
		if (this.getOnMouseEnter() != null && !this.getIsInteractionDisabled())
		{
			this.getOnMouseEnter().invoke(pos);
		}
	}
	protected void raiseOnMouseDown(Point pos)
	{
		if (this.getOnMouseDown() != null && !this.getIsInteractionDisabled())
		{
			this.getOnMouseDown().invoke(pos);
		}
	}
	protected void raiseOnMouseUp(Point pos)
	{
		if (this.getOnMouseUp() != null && !this.getIsInteractionDisabled())
		{
			this.getOnMouseUp().invoke(pos);
		}
	}
	/**
	 * Follows the same rule as the wheel: false when no handler is set or interaction is disabled,
	 * otherwise the handler's result.
	 */
	protected boolean raiseOnKeyDown(Key key)
	{
		return this.getOnKeyDown() != null && !this.getIsInteractionDisabled() ? this.getOnKeyDown().invoke(key) : false;
	}
	protected boolean raiseOnKeyUp(Key key)
	{
		return this.getOnKeyUp() != null && !this.getIsInteractionDisabled() ? this.getOnKeyUp().invoke(key) : false;
	}
	protected void raiseOnDoubleTap(Point pos)
	{
		if (this.getOnDoubleTap() != null && !this.getIsInteractionDisabled())
		{
			this.getOnDoubleTap().invoke(pos);
		}
	}
	protected void raiseOnHold(Point pos)
	{
		if (this.getOnHold() != null && !this.getIsInteractionDisabled())
		{
			this.getOnHold().invoke(pos);
		}
	}
	private boolean _isInteractionDisabled = false;
	/**
	 * Stores the value before calling the hook, so an override sees the new state. The hook runs
	 * even when the value has not changed.
	 */
	public boolean setIsInteractionDisabled(boolean value)
	{
		_isInteractionDisabled = value;
		this.onIsInteractionDisabledChanged();
		return value;
	}
	public boolean getIsInteractionDisabled()
	{
		return _isInteractionDisabled;
	}

	/**
	 * Empty here; a subclass can override it to react when interaction is enabled or disabled.
	 */
	protected void onIsInteractionDisabledChanged()
	{
	}

	private boolean _deferredTouchStartMode;
	public boolean setDeferredTouchStartMode(boolean value)
	{
		_deferredTouchStartMode = value;
		return value;
	}
	public boolean getDeferredTouchStartMode()
	{
		return _deferredTouchStartMode;
	}

	private Func__2<Point, Boolean> _shouldInteractForDirection;
	public Func__2<Point, Boolean> setShouldInteractForDirection(Func__2<Point, Boolean> value)
	{
		_shouldInteractForDirection = value;
		return value;
	}
	public Func__2<Point, Boolean> getShouldInteractForDirection()
	{
		return _shouldInteractForDirection;
	}
	public abstract void unbindFromSource(Object sourceObject, String offsetPropertyName);

	/**
	 * Narrows the return type of clone to EventProxy; each subclass decides what the copy carries.
	 */
	@Override
	public abstract EventProxy clone();
}
