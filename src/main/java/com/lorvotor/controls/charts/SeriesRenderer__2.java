/*
 * Holds the callbacks that drive one series' rendering and decides, on each call to render,
 * whether to animate or draw immediately. The constructors store the callbacks for preparing
 * frames, drawing, calculating buckets, reporting animation state, starting animation and
 * flushing. render reads them through the getters and swaps frame objects through the by-reference
 * parameters, so frames are exchanged between slots rather than allocated here.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;

public class SeriesRenderer__2<TFrame, TView>
		implements IHasTypeParameters {

	/**
	 * Holds the runtime type information for TFrame and TView, which Java generics erase at
	 * runtime; getTypeInfo reports both as type parameters.
	 */
	protected TypeInfo __tFrame;

	private Action__2<TFrame, TView> _prepareFrame;

	private Action__2<TFrame, TView> _renderFrame;

	private Action__1<TFrame> _calculateBuckets;

	private Action _startupAnimation;

	private Func__1<Boolean> _animationActive;

	private Action _checkFlush;
	protected TypeInfo __tView;

	@Override
	public TypeInfo getTypeInfo() {
		// Builds a new TypeInfo on every call and lists the frame type before the view type.
		TypeInfo ret = new TypeInfo(SeriesRenderer__2.class);
		ret.typeParameters = new TypeInfo[] { this.__tFrame, this.__tView };
		return ret;
	}

	public Action__2<TFrame, TView> setPrepareFrame(Action__2<TFrame, TView> value) {
		_prepareFrame = value;
		return value;
	}

	public Action__2<TFrame, TView> getPrepareFrame() {
		return _prepareFrame;
	}

	public Action__2<TFrame, TView> setRenderFrame(Action__2<TFrame, TView> value) {
		_renderFrame = value;
		return value;
	}

	public Action__2<TFrame, TView> getRenderFrame() {
		return _renderFrame;
	}

	public Action__1<TFrame> setCalculateBuckets(Action__1<TFrame> value) {
		_calculateBuckets = value;
		return value;
	}

	public Action__1<TFrame> getCalculateBuckets() {
		return _calculateBuckets;
	}

	public Action setStartupAnimation(Action value) {
		_startupAnimation = value;
		return value;
	}

	public Action getStartupAnimation() {
		return _startupAnimation;
	}

	public Func__1<Boolean> setAnimationActive(Func__1<Boolean> value) {
		_animationActive = value;
		return value;
	}

	public Func__1<Boolean> getAnimationActive() {
		return _animationActive;
	}

	public Action setCheckFlush(Action value) {
		_checkFlush = value;
		return value;
	}

	public Action getCheckFlush() {
		return _checkFlush;
	}

	public SeriesRenderer__2(TypeInfo __tFrame, TypeInfo __tView, Action__2<TFrame, TView> prepare, Action__2<TFrame, TView> render, Func__1<Boolean> animationActive, Action startupAnimation, Action checkFlush)
	{
		this.__tFrame = __tFrame;
		this.__tView = __tView;
		this.setPrepareFrame(prepare);
		this.setRenderFrame(render);
		// When no bucket callback is given, a no-op is stored so that render can invoke
		// getCalculateBuckets without a null check.
		this.setCalculateBuckets(new Action__1<TFrame>() {

			@Override
			public void invoke(TFrame f) {
			}
		});
		this.setAnimationActive(animationActive);
		this.setStartupAnimation(startupAnimation);
		this.setCheckFlush(checkFlush);
	}

	public SeriesRenderer__2(TypeInfo __tFrame, TypeInfo __tView, Action__2<TFrame, TView> prepare, Action__2<TFrame, TView> render, Func__1<Boolean> animationActive, Action startupAnimation, Action checkFlush, Action__1<TFrame> calculateBuckets)
	{
		this.__tFrame = __tFrame;
		this.__tView = __tView;
		this.setPrepareFrame(prepare);
		this.setRenderFrame(render);
		this.setCalculateBuckets(calculateBuckets);
		this.setAnimationActive(animationActive);
		this.setStartupAnimation(startupAnimation);
		this.setCheckFlush(checkFlush);
	}

	/**
	* Renders the frame based on the provided arguments.
	*/

	public void render(SeriesRenderingArguments arguments, ByRefParam<TFrame> previousFrame, ByRefParam<TFrame> currentFrame, ByRefParam<TFrame> transitionFrame, TView view) {
		int totalMilliseconds = arguments.getTransitionDuration();
		// Animation needs the animate flag, a positive duration and prepare not being skipped. A
		// duration of 0 with animate true still takes the immediate path below.
		boolean animate = arguments.getAnimate() && totalMilliseconds > 0 && !arguments.getSkipPrepare();
		if (animate) {
			TFrame prevFrame = previousFrame.value;
			boolean isAnimationActive = getAnimationActive().invoke();
			// While an animation is active, checkFlush runs first; the transition frame then
			// becomes the previous frame and the old previous object is stored as the transition
			// frame. Otherwise the current frame becomes the previous one, and the old previous
			// object is reused as the current frame.
			if (isAnimationActive) {
				getCheckFlush().invoke();
				previousFrame.value = transitionFrame.value;
				transitionFrame.value = prevFrame;
			}
			else {
				previousFrame.value = currentFrame.value;
				currentFrame.value = prevFrame;
			}

			// Prepare the current frame.
			getCalculateBuckets().invoke(currentFrame.value);
			// The animating path only computes buckets for the new current frame, prepares it and
			// starts the animation; renderFrame is not called on this path.
			getPrepareFrame().invoke(currentFrame.value, view);
			getStartupAnimation().invoke();
		}
		else {
			// When skipPrepare is set, the current frame is drawn as it stands, without
			// recomputing buckets or preparing it.
			if (!arguments.getSkipPrepare()) {
				getCalculateBuckets().invoke(currentFrame.value);
				getPrepareFrame().invoke(currentFrame.value, view);

			}
			getRenderFrame().invoke(currentFrame.value, view);
		}
	}

}
