/*
 * Converts error-bar values into pixel lengths and centre points for a chart series, using the
 * viewport and window rectangles that the viewport host reports on each call. Each size method
 * builds ScalerParams from those rectangles and the axis inversion flag, scales both the axis
 * reference value and the error value, and returns their rounded absolute pixel difference through
 * a ByRefParam. Dependent sizes first turn a pixel coordinate back into axis units and let the
 * calculator derive the error value from it, while independent sizes ask the calculator for a
 * fixed value. No rectangles are cached, so every call queries the host again.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathGeometry;

/** @hidden */ 
public class ErrorBarsHelper
{
    // region Members
    private ISupportsErrorBars _errorBarsHost;
    /**
     * Supplies the viewport and window rectangles for every scaling step. It must be non-null
     * before any size method or standard-deviation centre calculation runs.
     */
    private IProvidesViewport _viewportHost;
    // endregion

    // region Properties

    // region ErrorBarsHost
    private ISupportsErrorBars setErrorBarsHost(ISupportsErrorBars value)
    {
        _errorBarsHost = value;
        
		return value;
    }

    private ISupportsErrorBars getErrorBarsHost()
    {
        return _errorBarsHost;
    }
    // endregion

    // region ViewportHost
    private IProvidesViewport setViewportHost(IProvidesViewport value)
    {
        _viewportHost = value;
        
		return value;
    }

    private IProvidesViewport getViewportHost()
    {
        return _viewportHost;
    }
    // endregion
    // endregion

    // region Methods

    // region isCalculatorIndependent
    public boolean isCalculatorIndependent(IErrorBarCalculator calculator)
    {
        
        // Every calculator type except PERCENTAGE and DATA counts as independent. A null
        // calculator throws a NullPointerException here.
        ErrorBarCalculatorType type = calculator.getCalculatorType();
        return (type != ErrorBarCalculatorType.PERCENTAGE && type != ErrorBarCalculatorType.DATA);
    }
    // endregion

    // region ~~ Independent Error Bar Calculators //
    public void calculateIndependentErrorBarPosition(IErrorBarCalculator calculator, ByRefParam<Double> position)
    {
        // When the calculator has no constant position, position keeps whatever value the caller
        // put in it.
        if (calculator.hasConstantPosition())
        {
            position.value = calculator.getPosition();
        }
        
    }

    public void calculateIndependentErrorBarSize(IErrorBarCalculator calculator, NumericAxisBaseImplementation axis, ByRefParam<Double> errorBarSize)
    {
        double zero = 0.0;
        double errorBarValue = 0.0;
        IndependentErrorBarSizeState state = new IndependentErrorBarSizeState();
        state.windowRect = null;
        state.viewportRect = null;
        {
        		// Both rectangles start null and are filled by the host through the two ByRefParam
        		// holders, then copied back into the state object.
        		IProvidesViewport viewportHost = getViewportHost();
        		ByRefParam<Rect> viewportRectRef = new ByRefParam(state.viewportRect);
        		ByRefParam<Rect> windowRectRef = new ByRefParam(state.windowRect);
        		viewportHost.getViewportViewInfo(viewportRectRef, windowRectRef);
				state.viewportRect = viewportRectRef.value;
				state.windowRect = windowRectRef.value;
        }
        ScalerParams sParams = new ScalerParams(state.windowRect, state.viewportRect, axis.getIsInverted());
        zero = axis.getScaledValue(axis.getReferenceValue(), sParams);
        errorBarValue = calculator.getIndependentValue();
        
        // The size is the pixel distance from the axis reference value to the error value. For
        // example, if the reference scales to 300 and the error value to 250.4, round(49.6) gives
        // 50. Taking the absolute value makes the result the same whichever side is larger or
        // whether the axis is inverted.
        errorBarSize.value = (double) Math.abs(Math.round(zero - axis.getScaledValue(errorBarValue, sParams)));
    }
    // endregion

    // region ~~ Dependent Error Bar Calculators //
    public void calculateDependentErrorBarSize(double value, IErrorBarCalculator calculator, NumericAxisBaseImplementation axis, ByRefParam<Double> errorBarSize)
    {
        double unscaledValue = 0.0;
        double errorBarValue = 0.0;
        double zero = 0.0;
        SingleAxisDependentState state = new SingleAxisDependentState();
        state.windowRect = null;
        state.viewportRect = null;
        {
        		IProvidesViewport viewportHost = getViewportHost();
        		ByRefParam<Rect> viewportRectRef = new ByRefParam(state.viewportRect);
        		ByRefParam<Rect> windowRectRef = new ByRefParam(state.windowRect);
        		viewportHost.getViewportViewInfo(viewportRectRef, windowRectRef);
				state.viewportRect = viewportRectRef.value;
				state.windowRect = windowRectRef.value;
        }
        ScalerParams sParams = new ScalerParams(state.windowRect, state.viewportRect, axis.getIsInverted());
        // The incoming value is in scaled pixel units. It is turned back into axis units so that
        // the calculator can compute the error amount from the data value itself.
        unscaledValue = axis.getUnscaledValue(value, sParams);
        errorBarValue = calculator.getDependentValue(unscaledValue);
        zero = axis.getScaledValue(axis.getReferenceValue(), sParams);
        
        errorBarSize.value = (double) Math.abs(Math.round(zero - axis.getScaledValue(errorBarValue, sParams)));
    }

    /**
     * Works like the single-axis version, except that the data value is unscaled on refAxis while
     * the reference value and error value are scaled on targetAxis. Each axis uses its own
     * inversion flag, and both share the same window and viewport pair.
     */
    public void calculateDependentErrorBarSize(double value, IErrorBarCalculator calculator, NumericAxisBaseImplementation refAxis, NumericAxisBaseImplementation targetAxis, ByRefParam<Double> errorBarSize)
    {
        double unscaledValue = 0.0;
        double errorBarValue = 0.0;
        double zero = 0.0;
        DualAxisDependentState state = new DualAxisDependentState();
        state.windowRect = null;
        state.viewportRect = null;
        {
        		IProvidesViewport viewportHost = getViewportHost();
        		ByRefParam<Rect> viewportRectRef = new ByRefParam(state.viewportRect);
        		ByRefParam<Rect> windowRectRef = new ByRefParam(state.windowRect);
        		viewportHost.getViewportViewInfo(viewportRectRef, windowRectRef);
				state.viewportRect = viewportRectRef.value;
				state.windowRect = windowRectRef.value;
        }
        ScalerParams refParams = new ScalerParams(state.windowRect, state.viewportRect, refAxis.getIsInverted());
        ScalerParams targetParams = new ScalerParams(state.windowRect, state.viewportRect, targetAxis.getIsInverted());
        unscaledValue = refAxis.getUnscaledValue(value, refParams);
        errorBarValue = calculator.getDependentValue(unscaledValue);
        zero = targetAxis.getScaledValue(targetAxis.getReferenceValue(), targetParams);
        
        errorBarSize.value = (double) Math.abs(Math.round(zero - targetAxis.getScaledValue(errorBarValue, targetParams)));
    }
    // endregion

    // region ~~ Draw Error Bars //
    public void calculateErrorBarSize(double unscaledErrorBarValue, NumericAxisBaseImplementation axis, ByRefParam<Double> errorBarSize)
    {
        // Takes an error value that is already unscaled, so unlike the other size methods it asks
        // no calculator. The result is again the rounded absolute pixel distance from the scaled
        // reference value.
        double zero = 0.0;
        ErrorBarSizeState state = new ErrorBarSizeState();
        state.windowRect = null;
        state.viewportRect = null;
        {
        		IProvidesViewport viewportHost = getViewportHost();
        		ByRefParam<Rect> viewportRectRef = new ByRefParam(state.viewportRect);
        		ByRefParam<Rect> windowRectRef = new ByRefParam(state.windowRect);
        		viewportHost.getViewportViewInfo(viewportRectRef, windowRectRef);
				state.viewportRect = viewportRectRef.value;
				state.windowRect = windowRectRef.value;
        }
        ScalerParams sParams = new ScalerParams(state.windowRect, state.viewportRect, axis.getIsInverted());
        zero = axis.getScaledValue(axis.getReferenceValue(), sParams);
        
        errorBarSize.value = (double) Math.abs(Math.round(zero - axis.getScaledValue(unscaledErrorBarValue, sParams)));
    }

    public void addErrorBarVertical(PathGeometry errorBarsGeometry, Point position, double errorBarLength, boolean positive)
    {
    }

    public void addErrorBarHorizontal(PathGeometry errorBarsGeomety, Point position, double errorBarLength, boolean positive)
    {
    }

    /**
     * For STANDARDDEVIATION calculators the bar is centred horizontally on the scaled mean and
     * keeps the point's Y; any other type keeps the point itself. Both coordinates are rounded to
     * whole pixels, and the viewport host is queried only in the standard-deviation branch.
     */
    public Point calculateErrorBarCenterHorizontal(IErrorBarCalculator calculator, NumericAxisBaseImplementation axis, Point point, double mean)
    {
        Point center = null;
        CenterHorizontalState state = new CenterHorizontalState();
        center = new Point();
        if (calculator.getCalculatorType() == ErrorBarCalculatorType.STANDARDDEVIATION)
        {
            state.windowRect = null;
            state.viewportRect = null;
            {
            		IProvidesViewport viewportHost = getViewportHost();
            		ByRefParam<Rect> viewportRectRef = new ByRefParam(state.viewportRect);
            		ByRefParam<Rect> windowRectRef = new ByRefParam(state.windowRect);
            		viewportHost.getViewportViewInfo(viewportRectRef, windowRectRef);
					state.viewportRect = viewportRectRef.value;
					state.windowRect = windowRectRef.value;
            }
            ScalerParams sParams = new ScalerParams(state.windowRect, state.viewportRect, axis.getIsInverted());
            center.setX(Math.round(axis.getScaledValue(mean, sParams)));
            center.setY(Math.round(point.getY()));
        }
        else
        {
            center.setX(Math.round(point.getX()));
            center.setY(Math.round(point.getY()));
        }
        return center;
    }

    /**
     * Mirrors the horizontal case: for STANDARDDEVIATION the Y coordinate moves to the scaled mean
     * and X stays at the point. For any other type both coordinates come from the point, rounded.
     */
    public Point calculateErrorBarCenterVertical(IErrorBarCalculator calculator, NumericAxisBaseImplementation axis, Point point, double mean)
    {
        Point center = null;
        CenterVerticalState state = new CenterVerticalState();
        center = new Point();
        if (calculator.getCalculatorType() == ErrorBarCalculatorType.STANDARDDEVIATION)
        {
            state.windowRect = null;
            state.viewportRect = null;
            {
            		IProvidesViewport viewportHost = getViewportHost();
            		ByRefParam<Rect> viewportRectRef = new ByRefParam(state.viewportRect);
            		ByRefParam<Rect> windowRectRef = new ByRefParam(state.windowRect);
            		viewportHost.getViewportViewInfo(viewportRectRef, windowRectRef);
					state.viewportRect = viewportRectRef.value;
					state.windowRect = windowRectRef.value;
            }
            ScalerParams sParams = new ScalerParams(state.windowRect, state.viewportRect, axis.getIsInverted());
            center.setX(Math.round(point.getX()));
            center.setY(Math.round(axis.getScaledValue(mean, sParams)));
        }
        else
        {
            center.setX(Math.round(point.getX()));
            center.setY(Math.round(point.getY()));
        }
        return center;
    }
    // endregion
    // endregion

    // region Constructor
    public ErrorBarsHelper(ISupportsErrorBars errorBarsHost, IProvidesViewport viewportHost)
    {
        // Both hosts are stored as given with no null check. A null viewport host fails only
        // later, when a method asks it for rectangles.
        setErrorBarsHost(errorBarsHost);
        setViewportHost(viewportHost);
    }
    // endregion
    class ErrorBarSizeState {
        /**
         * The six nested state classes are identical holders for the rectangle pair that
         * getViewportViewInfo fills in. Each method creates a fresh one per call, so nothing
         * carries over between calls.
         */
        public Rect viewportRect;
        public Rect windowRect;
    }

    class IndependentErrorBarSizeState {
        public Rect viewportRect;
        public Rect windowRect;
    }

    class SingleAxisDependentState {
        public Rect viewportRect;
        public Rect windowRect;
    }

    class DualAxisDependentState {
        public Rect viewportRect;
        public Rect windowRect;
    }

    class CenterHorizontalState {
        public Rect viewportRect;
        public Rect windowRect;
    }

    class CenterVerticalState {
        public Rect viewportRect;
        public Rect windowRect;
    }
}
