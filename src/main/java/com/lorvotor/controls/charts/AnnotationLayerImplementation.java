/*
 * Base behaviour for chart layers that annotate other series. When the SeriesViewer property
 * changes, propertyUpdatedOverride unhooks the old viewer's series and axes collections and hooks
 * the new one's, so render requests and collection changes from other series feed this layer's
 * hooks. Rendering keeps three Frame objects: renderSeriesOverride rotates them, fills the current
 * one through prepareFrame, then either starts an animation or draws at once, and
 * TransitionProgress updates interpolate between frames. Cursor input flows through
 * moveCursorPoint or CursorPosition into onCursorPointMoved, which sets currentPosition for
 * subclasses to read through getCategoryPosition.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;

/**
 * 
 *  Annotation layer is a base class for all series used for interaction and annotation, which results in one-to-many series relationships and thus can not be represented as an individual series. 
 */
public abstract class AnnotationLayerImplementation extends SeriesImplementation
{
	
	/**
	* The name of the <see cref="UseIndex"/> property.
	*/
	public static final String UseIndexPropertyName = "UseIndex";
	
	/**
	 * Identifies the <see cref="UseIndex"/> dependency property.
	 */
	
	public static DependencyProperty useIndexProperty = DependencyProperty.register(UseIndexPropertyName, Boolean.class, AnnotationLayerImplementation.class,
	 new PropertyMetadata(false, new PropertyChangedCallback() {
	 			// Forwards each change of the stored value through raisePropertyChanged, so
	 			// propertyUpdatedOverride sees it under UseIndexPropertyName.
	 			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)			 {
	 				 ((AnnotationLayerImplementation)sender).raisePropertyChanged(UseIndexPropertyName, e.getOldValue(), e.getNewValue());
	 			}
	 	}
	 ));
	/**
	* Gets or sets whether the layer is indexed, so that it is colored by its series index.
	*/
	public boolean setUseIndex(boolean value)
	{
		// Returns the argument as passed, not a fresh read of the property.
		this.setValue(useIndexProperty, value);
		return value;
	}
	
	public boolean getUseIndex()
	{
		// Unboxes the stored Boolean; the registered default is false.
		return (boolean) this.getValue(useIndexProperty);
	}
	
	/**
	* The name of the <see cref="UseLegend"/> property.
	*/
	public static final String UseLegendPropertyName = "UseLegend";
	
	/**
	 * Identifies the <see cref="UseLegend"/> dependency property.
	 */
	
	
	public static DependencyProperty useLegendProperty = DependencyProperty.register(UseLegendPropertyName, Boolean.class, AnnotationLayerImplementation.class,
	 new PropertyMetadata(false, new PropertyChangedCallback() {
	 			// Routes legend changes to the same switch case as UseIndex, since both affect
	 			// getIsIndexed.
	 			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)			 {
	 				 ((AnnotationLayerImplementation)sender).raisePropertyChanged(UseLegendPropertyName, e.getOldValue(), e.getNewValue());
	 			}
	 	}
	 ));
	
	/**
	* Gets or sets whether the series is usable in the legend.
	*/
	public boolean setUseLegend(boolean value)
	{
		this.setValue(useLegendProperty, value);
		return value;
	}
	
	public boolean getUseLegend()
	{
		return (boolean) this.getValue(useLegendProperty);
	}
	
	/**
	* The name of the <see cref="CursorPosition"/> property.
	*/
	public static final String CursorPositionPropertyName = "CursorPosition";
	
	/**
	 * Identifies the <see cref="CursorPosition"/> dependency property.
	 */
	
	
	public static DependencyProperty cursorPositionProperty = DependencyProperty.register(CursorPositionPropertyName, Point.class, AnnotationLayerImplementation.class,
	 new PropertyMetadata(new Point(Double.NaN, Double.NaN), new PropertyChangedCallback() {
	 			// The default of (NaN, NaN) means no user cursor position, which lets moved points
	 			// drive the layer.
	 			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)			 {
	 				 ((AnnotationLayerImplementation)sender).raisePropertyChanged(CursorPositionPropertyName, e.getOldValue(), e.getNewValue());
	 			}
	 	}
	 ));
	/**
	* Gets or sets the cursor position for this series. The series will align to this position.
	*/
	public Point setCursorPosition(Point value)
	{
		setValue(cursorPositionProperty, value);
		return value;
	}
	
	public Point getCursorPosition()
	{
		return (Point) getValue(cursorPositionProperty);
	}
	
	/**
	* The name of the <see cref="IsDefaultCrosshairDisabled"/> property.
	*/
	public static final String IsDefaultCrosshairDisabledPropertyName = "IsDefaultCrosshairDisabled";
	
	/**
	 * Identifies the <see cref="IsDefaultCrosshairDisabled"/> dependency property.
	 */
	
	
	public static DependencyProperty isDefaultCrosshairDisabledProperty = DependencyProperty.register(IsDefaultCrosshairDisabledPropertyName, 	Boolean.class,
			AnnotationLayerImplementation.class, new PropertyMetadata(true, new PropertyChangedCallback() {
	
			// Unlike the other flags, this one defaults to true, so a new layer disables the
			// default crosshair.
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e){
				 ((AnnotationLayerImplementation)sender).raisePropertyChanged(IsDefaultCrosshairDisabledPropertyName, e.getOldValue(), e.getNewValue());
	 }
	 }));
	
	/**
	* Gets or sets whether the default crosshair behavior is disabled.
	*/
	public boolean setIsDefaultCrosshairDisabled(boolean value)
	{
		setValue(isDefaultCrosshairDisabledProperty, value);
		return value;
	}
	
	public boolean getIsDefaultCrosshairDisabled()
	{
		return (boolean) getValue(isDefaultCrosshairDisabledProperty);
	}
	
	@Override
	public boolean getIsDefaultCrosshairBehaviorDisabled()
	{
		// Maps the base class query onto this layer's own dependency property.
		return getIsDefaultCrosshairDisabled();
	}
	
	@Override
	public boolean getIsIndexed()
	{
		// Either flag is enough, so turning on UseLegend alone also makes propertyUpdatedOverride
		// assign a series index.
		return getUseIndex() || getUseLegend();
	}
	
	@Override
	public boolean getIsUsableInLegend()
	{
		return getUseLegend();
	}

	/**
	 * Null until onViewCreated stores the view built by createView.
	 */
	private AnnotationLayerView _annotationView;
	public AnnotationLayerImplementation()
	{
		// Starts with no user position (both coordinates NaN), so onCursorPointMoved follows moved
		// points until CursorPosition is set.
		this.setUserCursorPosition(new Point(Double.NaN, Double.NaN));
	}
	
	@Override
	protected SeriesView createView()
	{
		return new AnnotationLayerView(this);
	}
	
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast relies on the view having come from createView above.
		setAnnotationView((AnnotationLayerView) view);
	}
	
	// a series is valid if it is not an annotation layer, is not this layer
	// and validates against its own view
	protected boolean isSeriesValid(SeriesImplementation series)
	{
		// The null check comes first so a null series never reaches getView; validity is checked
		// against the other series' own viewport and window rect.
		return(series != null && series.getIsAnnotationLayer() == false && series != this && ((series.validateSeries(series.getView().getViewport(), series.getView().getWindowRect(), series.getView())) == true));
	}
	
	protected AnnotationLayerView setAnnotationView(AnnotationLayerView value)
	{
		_annotationView = value;
		return value;
	}
	
	protected AnnotationLayerView getAnnotationView()
	{
		return _annotationView;
	}
	
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// Base handling runs first; the switch then reacts to this class's property names and a
		// few names raised elsewhere.
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
		switch (propertyName)
		{
			case "SeriesViewer":
				SeriesViewerImplementation oldViewer = (SeriesViewerImplementation)oldValue;
				SeriesViewerImplementation newViewer = (SeriesViewerImplementation)newValue;
			
					// The old viewer is released before the new one is hooked, so a layer moved
					// between charts stops following the old chart's series and axes.
					if (oldViewer != null)
					{
						unregisterSeries(oldViewer.getSeries());
						oldViewer.getSeries().setCollectionChanged(Delegate.remove(oldViewer.getSeries().getCollectionChanged(),
						new NotifyCollectionChangedEventHandler() {
	
							public void invoke(Object sender, NotifyCollectionChangedEventArgs e){
								series_CollectionChanged(sender, e);
				 			}
						}));
						// Only XamDataChartImplementation viewers contribute axes; other viewers
						// are followed through their series alone.
						if (Caster.dynamicCast(oldViewer, XamDataChartImplementation.class) != null)
						{
							XamDataChartImplementation oldChart = (XamDataChartImplementation)oldViewer;
							unregisterAxes(oldChart.getAxes());
							oldChart.getAxes().setCollectionChanged(Delegate.remove(oldChart.getAxes().getCollectionChanged(),
							new NotifyCollectionChangedEventHandler() {
	
								public void invoke(Object sender, NotifyCollectionChangedEventArgs e){
									axes_CollectionChanged(sender, e);
			 					}
							}));
						}
					}
					if (newViewer != null)
					{
						// Existing series are hooked now; later additions arrive through
						// series_CollectionChanged.
						registerSeries(newViewer.getSeries());
						newViewer.getSeries().setCollectionChanged(Delegate.combine(newViewer.getSeries().getCollectionChanged(),
						new NotifyCollectionChangedEventHandler() {
							public void invoke(Object sender, NotifyCollectionChangedEventArgs e){
								series_CollectionChanged(sender, e);						
			 					}
						}));
						if (Caster.dynamicCast(newViewer, XamDataChartImplementation.class) != null)
						{
							XamDataChartImplementation newChart = (XamDataChartImplementation)newViewer;
							registerAxes(newChart.getAxes());
							newChart.getAxes().setCollectionChanged(Delegate.combine(newChart.getAxes().getCollectionChanged(),
								new NotifyCollectionChangedEventHandler() {
	
								public void invoke(Object sender, NotifyCollectionChangedEventArgs e){
									axes_CollectionChanged(sender, e);
			 					}
							}));
						}
					}
					break;
	
			
			case AnnotationLayerImplementation.UseLegendPropertyName:
			case AnnotationLayerImplementation.UseIndexPropertyName:
				// Example: UseLegend true and UseIndex false gives getIsIndexed true, so an index
				// of -1 is replaced by findSeriesIndex(this); an index already assigned is kept.
				if (getIsIndexed())
				{
					if (getIndex() == -1)
					{
						setIndex(XamDataChartImplementation.findSeriesIndex(this));
					}
				}
				else
				{
					// reset the index flag
					setIndex(-1);
	
					// reset the actual brush/outline so that the brush/outline values are used
					setActualBrush(null);
					// With the actual brush and outline cleared, getCurrentBrush and
					// getCurrentOutline fall back to Brush and Outline.
					setActualOutline(null);
				}
	
				// Legend sorting is refreshed because both flags can change whether and where this
				// layer appears in the legend.
				if (getSeriesViewer() != null)
				{
					getSeriesViewer().onLegendSortChanged();
				}
				// update the series
				renderSeries(true);
				break;
			
			case "TransitionProgress":
				// Get the values of the current renderFrame (interpolates the previous and current frames).
				getTransitionFrame().interpolate((float)getTransitionProgress(), getPreviousFrame(), getCurrentFrame());
				// Drawing happens only when clearAndAbortIfInvalid returns false for this layer's
				// view.
				if (!clearAndAbortIfInvalid(getView()))
				{
				// If we've finished animating, render the current renderFrame.
				if (getTransitionProgress() == 1.0)
				{
					// At progress exactly 1.0 the current frame itself is drawn instead of the
					// interpolated copy.
					renderFrame(getCurrentFrame(), getView());
				}
				else
				{
					// repaint the series
					renderFrame(getTransitionFrame(), getView());
				}
				}
				break;
			
			case AnnotationLayerImplementation.IsDefaultCrosshairDisabledPropertyName:
				// alert chart to crosshair behavior update
				if (getSeriesViewer() != null)
				{
					getSeriesViewer().onHoverBehaviorOverridesChanged();
				}
				break;
			case AnnotationLayerImplementation.CursorPositionPropertyName: 
				// store the user cursor position
				setUserCursorPosition(getCursorPosition());
				onCursorPointMoved(getCursorPosition());
				break;
					
			case "ShouldRenderAsOverlay":
				if (getSeriesViewer() != null)
				{
					// Detaching and attaching again makes the view re-register with the viewer now
					// that getUseOverlaySchdeduler returns the new flag.
					getView().detachFromChart(getSeriesViewer());
					getView().attachToChart(getSeriesViewer());
				}
				break;		
			default:
				break;
	
		}
	}
	
	/**
	 * Holds the position set through CursorPosition; (NaN, NaN) means none is set.
	 */
	private Point __userCursorPosition;
	
	protected Point setUserCursorPosition(Point value)
	{
		__userCursorPosition = value;
		return value;
	}
	
	protected Point getUserCursorPosition()
	{
		return __userCursorPosition;
	}
	
	private void unregisterSeries(SeriesCollection seriesCollection)
	{   	
		// Walks each series of the viewer, skipping this layer, and ends with one animated
		// re-render.
		IEnumerator__1<SeriesImplementation> en = seriesCollection.getEnumerator();
		while (en.moveNext())
		{
	   		final SeriesImplementation series = en.getCurrent();
			if (series != this)
						{
							series.setRenderRequested(Delegate.remove(series.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
							{
								public void invoke(Object sender, RenderRequestedEventArgs e)
								{
									series_RenderRequested(sender, e);
								}
							}));
						}
		}
		// mark series for refresh
		renderSeries(true);
	}
	
	private void unregisterAxes(AxisCollection axisCollection)
	{
		// Walks every axis of the chart; axes need no self check, unlike series.
		IEnumerator__1<AxisImplementation> en = axisCollection.getEnumerator();
		while (en.moveNext())
		{	
	   		final AxisImplementation axis = en.getCurrent();	    	
			axis.setRenderRequested(Delegate.remove(axis.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
			{
				public void invoke(Object sender, RenderRequestedEventArgs e)
				{
					axis_RenderRequested(sender, e);
				}
			}));
		}
	
		// mark series for refresh
		renderSeries(true);
	}
	
	private void registerSeries(SeriesCollection seriesCollection)
	{
		// This layer is skipped so its own render requests never reach onDependentSeriesRender.
		IEnumerator__1<SeriesImplementation> en = seriesCollection.getEnumerator();
		while (en.moveNext())
		{
			final SeriesImplementation series = en.getCurrent();
			if (series != this)
			{
				series.setRenderRequested(Delegate.combine(series.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object sender, RenderRequestedEventArgs e)
					{
						series_RenderRequested(sender, e);
					}
				}));
			}
		}
	
		// mark series for refresh
		renderSeries(true);
	}
	
	private void registerAxes(AxisCollection axisCollection)
	{
		IEnumerator__1<AxisImplementation> en = axisCollection.getEnumerator();
		while (en.moveNext())
		{
			final AxisImplementation axis = en.getCurrent();
			axis.setRenderRequested(Delegate.combine(axis.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
			{
				public void invoke(Object sender, RenderRequestedEventArgs e)
				{
					axis_RenderRequested(sender, e);
				}
			}));
		}
	
		// mark series for refresh
		renderSeries(true);
	}
	
	private void axis_RenderRequested(Object sender, RenderRequestedEventArgs e)
	{
		// Adapts the event signature to the overridable hook; sender is the axis that raised the
		// request.
		onDependentAxisRender((AxisImplementation)sender, e.getAnimate());
	}
	
	private void series_RenderRequested(Object sender, RenderRequestedEventArgs e)
	{
		// Sender is the series whose render request this layer received.
		onDependentSeriesRender((SeriesImplementation)sender, e.getAnimate());
	}
	
	/**
	 * Empty by default; subclasses override it to react when an observed axis asks to render.
	 */
	protected void onDependentAxisRender(AxisImplementation axis, boolean animate)
		{
	
		}
	
	/**
	 * Empty by default; subclasses override it to react when an observed series asks to render.
	 */
	protected void onDependentSeriesRender(SeriesImplementation series, boolean animate)
		{
	
		}
	
	private void series_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		// Passes only the event arguments on; the sender is not needed because the hook reads the
		// old and new item lists.
		onSeriesCollectionChanged(e);
	}
	
	private void axes_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		onAxisCollectionChanged(e);
	}
	
	protected Brush getCurrentBrush()
	{
		// A set ActualBrush wins; it is cleared when indexing is turned off, leaving Brush as the
		// fallback.
		return getActualBrush() != null
		? getActualBrush()
		: getBrush();
	}
	
	protected com.lorvotor.system.uicore.media.Brush getCurrentOutline()
	{
			// Same precedence as getCurrentBrush, applied to the outline.
			return getActualOutline() != null
			? getActualOutline()
			: getOutline();
	}
	
	
	protected void onAxisCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// Either list can be null; each present list is processed, outgoing axes before incoming
		// ones, and one re-render follows in every case.
		if (e.getOldItems() != null)
		{
			IEnumerator oldEnumerator = e.getOldItems().getEnumeratorObject();
			while (oldEnumerator.moveNext())
			{
				final AxisImplementation axis = (AxisImplementation)oldEnumerator.getCurrentObject();
				axis.setRenderRequested(Delegate.remove(axis.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object sender, RenderRequestedEventArgs e)
					{
						axis_RenderRequested(sender, e);
					}
				}));
			}
		}
	
		if (e.getNewItems() != null)
		{
			IEnumerator newEnumerator = e.getNewItems().getEnumeratorObject();
			while (newEnumerator.moveNext())
			{
				final AxisImplementation newAxis = (AxisImplementation)newEnumerator.getCurrentObject();
				newAxis.setRenderRequested(Delegate.combine(newAxis.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object sender, RenderRequestedEventArgs e)
					{
						axis_RenderRequested(sender, e);
					}
				}));
			}
		}
	
		// rerender this series
		renderSeries(true);
	}
	
	protected void onSeriesCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// Same pattern as onAxisCollectionChanged, applied to series render requests.
		if (e.getOldItems() != null)
		{
			IEnumerator oldEnumerator = e.getOldItems().getEnumeratorObject();
			while (oldEnumerator.moveNext())
			{
				final SeriesImplementation series = (SeriesImplementation)oldEnumerator.getCurrentObject();
				series.setRenderRequested(Delegate.remove(series.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object sender, RenderRequestedEventArgs e)
					{
						series_RenderRequested(sender, e);
					}
				}));
			}
		}
	
		if (e.getNewItems() != null)
		{
			IEnumerator newEnumerator = e.getNewItems().getEnumeratorObject();
			while (newEnumerator.moveNext())
			{
				final SeriesImplementation newSeries = (SeriesImplementation)newEnumerator.getCurrentObject();
				newSeries.setRenderRequested(Delegate.combine(newSeries.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object sender, RenderRequestedEventArgs e)
					{
						series_RenderRequested(sender, e);
					}
				}));
			}
		}
	
		// rerender this series
		renderSeries(true);
	}
	
	// A Previous, Current and Transition renderFrame are kept at all times. When an animation starts,
	// Previous and Current (or Previous and Transition, while an animation is active) are swapped
	// and the new values are prepared into Current.
	// Transition is the target renderFrame for the interpolation between the Previous and Current renderFrame.
	private Frame _previousFrame;
	/**
	 * Assigned only here, the frames are swapped by reference in renderSeriesOverride, so
	 * subclasses must create all three before rendering.
	 */
	protected Frame setPreviousFrame(Frame value)
	{
		_previousFrame = value;
		return value;
	}
	protected Frame getPreviousFrame()
	{
		return _previousFrame;
	}
	
	private Frame _currentFrame;
	protected Frame setCurrentFrame(Frame value)
	{
		_currentFrame = value;
		return value;
	}
	protected Frame getCurrentFrame()
	{
		return _currentFrame;
	}
	
	private Frame _transitionFrame;
	protected Frame setTransitionFrame(Frame value)
	{
		_transitionFrame = value;
		return value;
	}
	protected Frame getTransitionFrame()
	{
		return _transitionFrame;
	}
	
	@Override
	protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
	{
		// A window rect change re-renders without animation, while a viewport change below passes
		// true.
		renderSeries(false);	
	}
	
	@Override
	protected void viewportRectChangedOverride(Rect oldWindowRect, Rect
	newWindowRect)
	{
	renderSeries(true);	
	}
	
	
	@Override
	public void renderSeriesOverride(boolean animate)
	{
		// Base work runs first; nothing is prepared or drawn when the view is invalid.
		super.renderSeriesOverride(animate);
		if (!clearAndAbortIfInvalid(getView()))
		{
		// Example with frames P, C, T and no animation running: P becomes C and C becomes the old
		// P, so the last drawn state is the start and the stale buffer is refilled; while
		// animating, P becomes T and T becomes the old P, so the new animation starts from the
		// interpolated state.
		if (shouldAnimate(animate) && !getSkipPrepare())
		{
			// Swap the current frames
			Frame temp = getPreviousFrame();
			if (animationActive())
			{
				// Pending animator work is flushed before the transition frame is taken as the new
				// starting state.
				if (getAnimator().getNeedsFlush())
				{
					getAnimator().flush();
				}
				
				setPreviousFrame(getTransitionFrame());
				setTransitionFrame(temp);
			}
			else
			{
				setPreviousFrame(getCurrentFrame());
				setCurrentFrame(temp);
			}
	
			// Add new values to the current renderFrame.
			prepareFrame(getCurrentFrame(), getView());
			// Current must be prepared before the animation starts, because TransitionProgress
			// updates interpolate toward it.
			startAnimation();
		}
		else
		{
			// With SkipPrepare set, the current frame keeps its content and is only redrawn.
			if (!getSkipPrepare())
			{
				// Add new values to the current renderFrame.
				prepareFrame(getCurrentFrame(), getView());
			}
	
			// Render the current renderFrame.
			renderFrame(getCurrentFrame(), getView());
		}
		}
	}
	
	@Override
	public boolean getIsAnnotationLayer()
	{
	// Reporting true makes isSeriesValid in any annotation layer exclude this one.
	return true;
	}
	
	
	/**
	 * Empty by default; subclasses fill the frame from the observed series and currentPosition.
	 */
	protected void prepareFrame(Frame frame, SeriesView view)
	{
	
	}
	
	protected void renderFrame(Frame frame, SeriesView view)
	{
		// The base drawing step only marks the view dirty; overriding methods can call it after
		// their own drawing.
		getAnnotationView().onRenderingFrame();
	}
	
	/**
	 * Starts at (NaN, NaN), so the first call to moveCursorPoint always passes its point on.
	 */
	Point _previousPoint = new Point(Double.NaN, Double.NaN);
	
	public void moveCursorPoint(Point point)
	{
		// NaN never equals NaN, so a point with a NaN coordinate always counts as moved; repeating
		// (10, 5) after (10, 5) is dropped.
		if(_previousPoint.getX() != point.getX() || _previousPoint.getY() != point.getY())
		{
			_previousPoint = point;
			onCursorPointMoved(point);
		}
	}
	
	/**
	 * Written by onCursorPointMoved and reset to (NaN, NaN) by the view's clear path.
	 */
	public 	Point currentPosition = new Point(Double.NaN, Double.NaN);
	
	protected Tuple__2<Boolean, Point> getCategoryPosition(SeriesImplementation series)
	{
		// Works on a copy so currentPosition is never changed. A vertical series needs Y: NaN Y
		// returns false, NaN X becomes 0. A horizontal series mirrors this with X; for example
		// (120, NaN) returns true with (120, 0).
		Point pos = new Point(currentPosition.getX(), currentPosition.getY());
		if (series.getIsVertical())
		{
			if (Double.isNaN(currentPosition.getY())) return new Tuple__2<Boolean, Point>(
					new TypeInfo(Boolean.class), new TypeInfo(Point.class), false, pos);
			if (Double.isNaN(currentPosition.getX()))
			{
				pos.setX(0);
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class),
				new TypeInfo(Point.class), true, pos);
			}
		}
		else
		{
			if (Double.isNaN(currentPosition.getX())) return new Tuple__2<Boolean, Point>(
					new TypeInfo(Boolean.class), new TypeInfo(Point.class), false, pos);
			if (Double.isNaN(currentPosition.getY()))
			{
				pos.setY(0);
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class),
				new TypeInfo(Point.class), true, pos);
			}
		}
		return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(
				Point.class), true, pos);
	}
	/**
	 * Decides which position the layer shows and re-renders with animation, except on the clear
	 * path.
	 */
	protected void onCursorPointMoved(Point point)
	{
		// a user cursor position takes precedence over the moved point
	   if (Double.isNaN(getUserCursorPosition().getX()) && Double.isNaN(getUserCursorPosition().getY()))
	    {
			// Only a point with both coordinates NaN clears the position; a point with one NaN
			// coordinate is stored as it is.
			if (Double.isNaN(point.getX()) && Double.isNaN(point.getY()))
			{
			    // the view handles clearing the position
			    getAnnotationView().deferPositionClear();
				// Returns without rendering here; the view re-renders when it resets
				// currentPosition.
				return;
			}
			// A real point cancels any clear the view still has pending.
			getAnnotationView().resetDeferredClear();		
			currentPosition = point;
	    } else
	    {
	        // A user position with any non-NaN coordinate, for example (NaN, 40), overrides every
	        // moved point.
	        currentPosition = getUserCursorPosition();
	    }
	
	    renderSeries(true);
	}
	
	@Override
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		boolean valid = super.validateSeries(viewportRect, windowRect, view);
	
		// don't render while the view isn't ready
		if (!getView().ready())
		    valid = false;
	
		return valid;
	}

	@Override
	public boolean getUseOverlaySchdeduler()
	{
	    // The overlay scheduler choice follows the plain field below, not a dependency property.
	    return getShouldRenderAsOverlay();
	}

	private boolean _shouldRenderAsOverlay = false;
	public boolean setShouldRenderAsOverlay(boolean value)
	{	  
		boolean oldValue = this._shouldRenderAsOverlay;
		this._shouldRenderAsOverlay = value;
		// Raising the change routes it to the ShouldRenderAsOverlay case, which reattaches the
		// view.
		this.raisePropertyChanged("ShouldRenderAsOverlay", oldValue, this._shouldRenderAsOverlay);

		return value; 
	}

	public boolean getShouldRenderAsOverlay()
	{
	    return _shouldRenderAsOverlay;
	}
}
