/*
 * Animates a double from a start value to an end value over a set number of milliseconds, and
 * publishes each interpolated value through TransitionProgress and its change event. start records
 * the start time and requests a frame. tick and flush run update, which turns elapsed time into a
 * fraction, applies the optional easing function and interpolates. The frame requester built by
 * the constructor ignores its callback, so values advance only when tick or flush is called from
 * outside.
 */
package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Callback;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

import java.util.Calendar;

/**
 * Performs a normalized transition between values given a start and end. 
 */
public  class DoubleAnimator implements  INotifyPropertyChanged {
	private EasingFunctionHandler _easingFunction = null;
	/**
	* Gets or sets the easing function to use in determining the transition.
	*/
	public EasingFunctionHandler setEasingFunction(EasingFunctionHandler value)
	{
		this._easingFunction = value;
		return value;
	}

	public EasingFunctionHandler getEasingFunction()
	{
		return this._easingFunction;
	}

	private double _from = 0.0;
	protected double setFrom(double value)
	{
		this._from = value;
		return value;
	}

	protected double getFrom()
	{
		return this._from;
	}

	private double _to = 0.0;
	protected double setTo(double value)
	{
		this._to = value;
		return value;
	}

	protected double getTo()
	{
		return this._to;
	}

	private Action__1<Callback> _requestAnimationFrame;
	private Action__1<Callback> setRequestAnimationFrame(Action__1<Callback> value)
	{
		this._requestAnimationFrame = value;
		return value;
	}

	private Action__1<Callback> getRequestAnimationFrame()
	{
		return this._requestAnimationFrame;
	}

	private boolean _active = false;
	protected boolean setActive(boolean value)
	{
		this._active = value;
		return value;
	}

	protected boolean getActive()
	{
		return this._active;
	}

	private Calendar _startTime;
	private int _intervalId = -1;
	private int _intervalMilliseconds;
	public int setIntervalMilliseconds(int value)
	{
		this._intervalMilliseconds = value;
		return value;
	}

	public int getIntervalMilliseconds()
	{
		return this._intervalMilliseconds;
	}

	/**
	 * Holds the latest interpolated value between from and to, not a 0-to-1 fraction. Only the
	 * setter raises PropertyChanged; start and stop write the field directly, with no
	 * notification.
	 */
	private double _transitionProgress;
	public double setTransitionProgress(double value)
	{
		this._transitionProgress = value;
		if (this.getPropertyChanged() != null)
		{
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs("TransitionProgress"));
		}
		return value;
	}

	public double getTransitionProgress()
	{
		return this._transitionProgress;
	}

	/**
	 * True only when the stored value is exactly 0.0, which is what start and stop leave behind.
	 */
	public boolean getNeedsFlush()
	{
		return this.getTransitionProgress() == 0.0;
	}

	public void flush()
	{
		this.update(true);
	}

	/**
	 * Raised when a property value changes.
	 */ 
	public PropertyChangedEventHandler propertyChanged = null;
	public void setPropertyChanged(PropertyChangedEventHandler event)
	{
		propertyChanged = event;
	}

	public PropertyChangedEventHandler getPropertyChanged()
	{
		return propertyChanged;
	}
	/**
	 * Creates a new instance of the DoubleAnimator class.
	 */
	public DoubleAnimator(double from, double to, int intervalMilliseconds)
	{
		this._from = from;
		this._to = to;
		this._intervalMilliseconds = intervalMilliseconds;
		this.setRequestAnimationFrame(new Action__1<Callback>() {
			public void invoke(Callback c)
			{
				
			}
		});
	}

	/**
	 * Elapsed milliseconds at the last computed value, which update uses to skip work until 16
	 * more milliseconds have passed.
	 */
	private int _lastRender = 0;
	/**
	* Start transition
	*/
	public void start()
	{
		this._transitionProgress = 0.0;
		this._lastRender = 0;
		this._startTime = Calendar.getInstance();
		// Restarting while already active only resets the clock and the progress, and makes no
		// second frame request.
		if (!this._active)
		{
			this._active = true;
			//request an animation frame.
			this.getRequestAnimationFrame().invoke(new Callback() {
				public void invoke()
				{
					DoubleAnimator.this.tick();
				}
				});
		}
	}

	public void stop()
	{
		this._active = false;
		this._transitionProgress = 0.0;
		this._lastRender = 0;
	}

	public void tick()
	{
		this.update(false);
	}

	private void update(boolean flush)
	{
		if (!this._active)
		{
			this.stop();
		}
		else
		{
			Calendar currentTime = Calendar.getInstance();
			int ellapsedMilliseconds = (int)(currentTime.getTime().getTime() - this._startTime.getTime().getTime());
			// Clamping keeps the fraction at or below 1. For example, 1500 ms into a 1000 ms
			// transition counts as 1000, which also marks the final frame.
			if (ellapsedMilliseconds > this._intervalMilliseconds)
			{
				ellapsedMilliseconds = this._intervalMilliseconds;
			}
			// this emulates 60FPS. if we last rendered fewer than 16ms ago we should return.
			if (ellapsedMilliseconds - this._lastRender < 16 && ellapsedMilliseconds != this._intervalMilliseconds && !flush)
			{
				//request an animation frame.
				this.getRequestAnimationFrame().invoke(new Callback() {
					public void invoke()
					{
						DoubleAnimator.this.tick();
					}
					});
				return;
			}
			this._lastRender = ellapsedMilliseconds;
			// With from 0, to 100, an interval of 1000 and 250 ms elapsed, p is 0.25 and the value
			// is 25 without easing. Any easing function remaps p before interpolation.
			double p = (double)ellapsedMilliseconds / this._intervalMilliseconds;
			if (this._easingFunction != null)
			{
				p = this._easingFunction.invoke(p);
			}
			double interpolatedValue = this._from + (this._to - this._from) * p;
			// A flush publishes the current value without requesting another frame or ending the
			// animation.
			if (!flush)
			{
				if (ellapsedMilliseconds == this._intervalMilliseconds)
				{
					// stop zeroes the stored value, but the setter call below then writes the
					// final value and notifies, so listeners see the end value.
					this.stop();
				}
				else
				{
					//request an animation frame.
					this.getRequestAnimationFrame().invoke(new Callback() {
						public void invoke()
						{
							DoubleAnimator.this.tick();
						}
						});
				}
			}
			this.setTransitionProgress(interpolatedValue);
		}
	}

	public boolean animationActive()
	{
		return this._active;
	}
}
