package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/**
* Used during rendering to determine  various parameters affecting how rendering will be done.
*/

public class SeriesRenderingArguments {
	private Rect _viewport;
	private Rect _window;
	private int _transitionDuration;
	private boolean _animate;

	/**
	* Initializes an instance of the SeriesRenderingArguments class.
	*/
	public SeriesRenderingArguments(SeriesImplementation series, Rect viewport, Rect window, boolean animate, boolean skipPrepare) {
		// The duration is copied from the series when the arguments are built, so later changes on
		// the series do not affect this render.
		setTransitionDuration(series.getTransitionDuration());
		// The series itself serves as the container.
		setContainer(series);
		setViewport(viewport);
		setWindow(window);
		setAnimate(animate);
		setSkipPrepare(skipPrepare);
	}

	/**
	* Gets the viewport rectangle to render to.
	*/
	public Rect setViewport(Rect value) {
		_viewport = value;
		return value;
	}

	public Rect getViewport() {
		return _viewport;
	}

	/**
	* Gets the window (in data space-coordinates) to render from.
	*/
	public Rect setWindow(Rect value) {
		_window = value;
		return value;
	}

	public Rect getWindow() {
		return _window;
	}

	/**
	* Gets the time in ms of the animation.
	*/
	public int setTransitionDuration(int value) {
		_transitionDuration = value;
		return value;
	}

	public int getTransitionDuration() {
		return _transitionDuration;
	}

	/**
	* Gets whether the next render should animate.
	*/
	public boolean setAnimate(boolean value) {
		_animate = value;
		return value;
	}

	public boolean getAnimate() {
		return _animate;
	}

	private FrameworkElement _container;

	public FrameworkElement setContainer(FrameworkElement value) {
		_container = value;
		return value;
	}

	public FrameworkElement getContainer() {
		return _container;
	}

	/**
	* Gets whether the prepare step is skipped.
	*/
	private boolean _skipPrepare;

	/**
	 * Setting this also disables animation in SeriesRenderer__2.render, which then only draws the
	 * current frame without recomputing it.
	 */
	public boolean setSkipPrepare(boolean value) {
		_skipPrepare = value;
		return value;
	}

	public boolean getSkipPrepare() {
		return _skipPrepare;
	}

}
