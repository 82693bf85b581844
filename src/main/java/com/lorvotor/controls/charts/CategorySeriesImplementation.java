/*
 * Abstract base for category series, meaning series plotted against a category X axis, built on
 * the marker series. It keeps four CategoryFrame buffers: previous, transition, current and
 * thumbnail. Window, viewport, viewer and property changes recalculate the CategorySeriesView's
 * buckets and then re-render; animated renders swap the frame buffers, and TransitionProgress
 * updates interpolate between them. World points map to item indexes or buckets for hit testing
 * and highlighting, and the last HighlightingInfo is cached so an unchanged range returns the same
 * object. Style-override events fire only when a handler is set and the matching "actual" flag,
 * copied from its dependency property on change, is true.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Subclasses supply the X and Y axes, category width, offset value and numeric range update, and
 * override the prepareFrame and getCategoryItems hooks.
 */
public abstract class CategorySeriesImplementation extends MarkerSeriesImplementation implements IHasCategoryModePreference, ISupportsErrorBars
{
	/**
	 * These names are the keys matched in propertyUpdatedOverride's switch, and most are also the
	 * registration names of the dependency properties below, so a rename must be made in both
	 * places.
	 */
	public static final String ErrorBarSettingsPropertyName = "ErrorBarSettings";
	public static final String IsCustomCategoryMarkerStyleAllowedPropertyName = "IsCustomCategoryMarkerStyleAllowed";
	public static final String IsCustomCategoryStyleAllowedPropertyName = "IsCustomCategoryStyleAllowed";
	public static final String IsTransitionInEnabledPropertyName = "IsTransitionInEnabled";
	public static final String TransitionInModePropertyName = "TransitionInMode";
	public static final String UseHighMarkerFidelityPropertyName = "UseHighMarkerFidelity";
	/**
	 * Plain holder for a frame preparer; getFramePreparer(view) further down returns the same
	 * value and ignores its argument.
	 */
	private CategoryFramePreparer _framePreparer;
	/**
	 * Returns the assigned value so the call can be used inside an expression.
	 */
	public CategoryFramePreparer setFramePreparer(CategoryFramePreparer value)
	{
		this._framePreparer = value;
		return value;
	}
	public CategoryFramePreparer getFramePreparer()
	{
		return this._framePreparer;
	}


	/**
	 * onViewCreated casts the created view back to CategorySeriesView, so an override must still
	 * return that type.
	 */
	@Override protected SeriesView createView()
	{
		return new CategorySeriesView(this);
	}
	/**
	 * Typed reference to the view, null until onViewCreated runs; bucket recalculation in
	 * onApplyTemplate and the render paths reads it through getCategoryView().
	 */
	private CategorySeriesView _categoryView;
	public CategorySeriesView setCategoryView(CategorySeriesView value)
	{
		this._categoryView = value;
		return value;
	}
	public CategorySeriesView getCategoryView()
	{
		return this._categoryView;
	}

	@Override public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast throws ClassCastException if createView produced a different view type.
		this.setCategoryView((CategorySeriesView)view);
	}

    /**
     * Defaults to MODE0; subclasses override it, and getMode2Index counts earlier series whose
     * preference is MODE2.
     */
    public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
    {
        return CategoryMode.MODE0;
    }

    ///region IHasCategoryModePreference Members
    @Override public CategoryMode modePreference(CategoryAxisBaseImplementation axis)
    {
        // The interface method simply forwards to the overridable preference.
        return preferredCategoryMode(axis);
    }
    ///endregion

	///region ISupportsErrorBars Members
	@Override public CategoryAxisBaseImplementation getAssociatedCategoryAxis()
	{
		// Error bars use the same category axis that the series plots against.
		return this.getCategoryAxis();
	}

	protected CategoryAxisBaseImplementation getCategoryAxis()
	{
		// The cast throws ClassCastException when the X axis is not a category axis; a null axis
		// passes through as null.
		return (CategoryAxisBaseImplementation)this.fetchXAxis();
	}

    @Override public boolean getIsCategory() { return true; }
	///endregion

    public CategorySeriesImplementation()
    {
        // The render manager holds the style-override args between the pre and post steps; the
        // source frame preparer builds the starting frame for a transition-in.
        this.renderManager = new CategorySeriesRenderManager();
        this.setSourceFramePreparer(new CategoryTransitionSourceFramePreparer());
        // Unit rectangle (0,0,1,1) returned by getFullClip.
        this._fullClip = new Rect(0, 0, 1, 1);
        // Both actual flags start false, matching the dependency property defaults; after that
        // they change only when propertyUpdatedOverride sees the property change.
        this.setActualIsCustomCategoryStyleAllowed(false);
        this.setActualIsCustomCategoryMarkerStyleAllowed(false);
        this.setDefaultStyleKey(CategorySeriesImplementation.class);
    }

	@Override public void onApplyTemplate()
	{
		super.onApplyTemplate();
		// Buckets must exist at the current resolution before the first render can use them.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
	}

	/**
	 * Default false; the callback forwards every change to raisePropertyChanged, and
	 * propertyUpdatedOverride then copies the new value into _actualIsCustomCategoryStyleAllowed
	 * and re-renders.
	 */
	public static DependencyProperty isCustomCategoryStyleAllowedProperty = DependencyProperty.register(IsCustomCategoryStyleAllowedPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, CategorySeriesImplementation.class).raisePropertyChanged(IsCustomCategoryStyleAllowedPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Effective flags read by the shouldOverride and raise helpers instead of the dependency
	 * properties.
	 */
	private boolean _actualIsCustomCategoryStyleAllowed;
	private boolean _actualIsCustomCategoryMarkerStyleAllowed;
	//#region Property: IsCustomCategoryStyleAllowed
	public boolean setIsCustomCategoryStyleAllowed(boolean value)
	{
		this.setValue(isCustomCategoryStyleAllowedProperty, value);
		return value;
	}
    
    public boolean getIsCustomCategoryStyleAllowed()
	{
		return (Boolean)getValue(isCustomCategoryStyleAllowedProperty);
	}
	//#endregion // IsCustomCategoryStyleAllowed

	public static DependencyProperty isCustomCategoryMarkerStyleAllowedProperty = DependencyProperty.register(IsCustomCategoryMarkerStyleAllowedPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, CategorySeriesImplementation.class).raisePropertyChanged(IsCustomCategoryMarkerStyleAllowedPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	//#region Property: IsCustomCategoryMarkerStyleAllowed
	public boolean setIsCustomCategoryMarkerStyleAllowed(boolean value)
	{
		this.setValue(isCustomCategoryMarkerStyleAllowedProperty, value);
		return value;
	}
    
    public boolean getIsCustomCategoryMarkerStyleAllowed()
	{
		return (Boolean)getValue(isCustomCategoryMarkerStyleAllowedProperty);
	}
	//#endregion // IsCustomCategoryMarkerStyleAllowed

	protected boolean setActualIsCustomCategoryStyleAllowed(boolean value)
	{
		this._actualIsCustomCategoryStyleAllowed = value;
    return value;
	}
	protected boolean getActualIsCustomCategoryStyleAllowed()
	{
		return this._actualIsCustomCategoryStyleAllowed;
	}


	protected boolean setActualIsCustomCategoryMarkerStyleAllowed(boolean value)
	{
		this._actualIsCustomCategoryMarkerStyleAllowed = value;
    return value;
	}
	protected boolean getActualIsCustomCategoryMarkerStyleAllowed()
	{
		return this._actualIsCustomCategoryMarkerStyleAllowed;
	}

	/**
	 * A single handler slot; the setter replaces any previous handler instead of adding to it.
	 */
	public AssigningCategoryStyleEventHandler assigningCategoryStyle = null;
	//#region Event: AssigningCategoryStyle
	public void setAssigningCategoryStyle(AssigningCategoryStyleEventHandler handler)
	{
	    this.assigningCategoryStyle = handler;
	}
	
	public AssigningCategoryStyleEventHandler getAssigningCategoryStyle()
	{
	    return this.assigningCategoryStyle;
	}
	//#endregion // AssigningCategoryStyle

	public AssigningCategoryMarkerStyleEventHandler assigningCategoryMarkerStyle = null;
	//#region Event: AssigningCategoryMarkerStyle
	public void setAssigningCategoryMarkerStyle(AssigningCategoryMarkerStyleEventHandler handler)
	{
	    this.assigningCategoryMarkerStyle = handler;
	}
	
	public AssigningCategoryMarkerStyleEventHandler getAssigningCategoryMarkerStyle()
	{
	    return this.assigningCategoryMarkerStyle;
	}
	//#endregion // AssigningCategoryMarkerStyle

	//#region shouldOverrideCategoryStyle helper
	protected boolean shouldOverrideCategoryStyle()
	{
		// True when a handler can run, or whenever highlighting is enabled even with no handler.
		// For example, highlighting on with no handler still returns true, so styles go through
		// the override path.
		return (
	        (this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed()) 
	        || this.getIsHighlightingEnabled());
	}
	//#endregion // shouldOverrideCategoryStyle helper

	//#region shouldOverrideMarkerStyle helper
	protected boolean shouldOverrideMarkerStyle()
	{
		return (
	        (this.getAssigningCategoryMarkerStyle() != null && this.getActualIsCustomCategoryMarkerStyleAllowed()) 
	        || this.getIsHighlightingEnabled());
	}
	//#endregion // shouldOverrideMarkerStyle helper

	//#region raiseAssigningCategoryStyles helper
	protected void raiseAssigningCategoryStyles(AssigningCategoryStyleEventArgs args)
	{
		// Unlike shouldOverrideCategoryStyle, highlighting alone never invokes anything here; both
		// a handler and the allowed flag are required.
		if (this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed())
		{
			this.getAssigningCategoryStyle().invoke(this, args);
		}
	}
	//#endregion // raiseAssigningCategoryStyles helper

	//#region raiseAssigningCategoryMarkerStyles helper
	protected void raiseAssigningCategoryMarkerStyles(AssigningCategoryMarkerStyleEventArgs args)
	{
		if (this.getAssigningCategoryMarkerStyle() != null && this.getActualIsCustomCategoryMarkerStyleAllowed())
		{
			this.getAssigningCategoryMarkerStyle().invoke(this, args);
		}
	}
	//#endregion // raiseAssigningCategoryMarkerStyles helper

	//#region getCategoryItems helper
	public Object[] getCategoryItems(int startIndex, int endIndex)
	{
		// The base returns null; colorizeMarkers passes this method to the render manager as the
		// item lookup callback.
		return null;
	}
	//#endregion // getCategoryItems helper

	@Override public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		// Markers are removed only on a full wipe, so a partial clear keeps the existing marker
		// set.
		if (wipeClean)
		{
			this.clearMarkers(view);
		}
	}

	@Override public SeriesComponentsForView getSeriesComponentsForView()
	{
		return super.getSeriesComponentsForView();
	}


    /**
     * After the base invalidation, each present axis is re-rendered with false; a missing axis is
     * skipped.
     */
    @Override public void invalidateAxes()
    {
        super.invalidateAxes();
        AxisImplementation axis = this.fetchXAxis();
        if (axis != null)
            axis.renderAxis(false);
        axis = this.fetchYAxis();
        if (axis != null)
            axis.renderAxis(false);
    }

	/**
	 * Default false; propertyUpdatedOverride re-renders the series when it changes.
	 */
	public static DependencyProperty useHighMarkerFidelityProperty = DependencyProperty.register(UseHighMarkerFidelityPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, CategorySeriesImplementation.class).raisePropertyChanged(UseHighMarkerFidelityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	//#region Property: UseHighMarkerFidelity
	public boolean setUseHighMarkerFidelity(boolean value)
	{
		this.setValue(useHighMarkerFidelityProperty, value);
		return value;
	}
    
    public boolean getUseHighMarkerFidelity()
	{
		return (Boolean)getValue(useHighMarkerFidelityProperty);
	}
	//#endregion // UseHighMarkerFidelity

	//#region windowRectChangedOverride helper
	@Override protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
	{
		super.windowRectChangedOverride(oldWindowRect, newWindowRect);
		// A window (zoom/pan) change alters which items fall into each bucket, so buckets are
		// recalculated before rendering.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}
	//#endregion // windowRectChangedOverride helper

	public static DependencyProperty transitionInModeProperty = DependencyProperty.register(TransitionInModePropertyName, CategoryTransitionInMode.class, CategorySeriesImplementation.class, new PropertyMetadata(CategoryTransitionInMode.AUTO, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, CategorySeriesImplementation.class).raisePropertyChanged(TransitionInModePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	//#region Property: TransitionInMode
	public CategoryTransitionInMode setTransitionInMode(CategoryTransitionInMode value)
	{
		this.setValue(transitionInModeProperty, value);
    return value;
	}
    
    public CategoryTransitionInMode getTransitionInMode()
	{
		return (CategoryTransitionInMode)getValue(transitionInModeProperty);
	}
	//#endregion // TransitionInMode

	public static DependencyProperty isTransitionInEnabledProperty = DependencyProperty.register(IsTransitionInEnabledPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, CategorySeriesImplementation.class).raisePropertyChanged(IsTransitionInEnabledPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	//#region Property: IsTransitionInEnabled
	public boolean setIsTransitionInEnabled(boolean value)
	{
		this.setValue(isTransitionInEnabledProperty, value);
		return value;
	}
    
    public boolean getIsTransitionInEnabled()
	{
		return (Boolean)getValue(isTransitionInEnabledProperty);
	}
	//#endregion // IsTransitionInEnabled

	//#region viewportRectChangedOverride helper
	@Override protected void viewportRectChangedOverride(Rect oldViewportRect, Rect newViewportRect)
	{
		// A viewport change early in a transition-in restarts it. With progress 0.03 (below 0.05),
		// no viewer or a viewer that did not just zoom, the transition-in is marked viable again.
		// renderSeriesOverride later consumes the flag when it starts an animation.
		if (this.getTransitionInIsInProgress() && this.getTransitionProgress() < .050 && (this.getSeriesViewer() == null || !this.getSeriesViewer().justZoomed()))
		{
			this.setTransitionInViable(true);
		}
		// The base is updated first; buckets are then recalculated for the new pixel size before
		// re-rendering.
		super.viewportRectChangedOverride(oldViewportRect, newViewportRect);
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}
	//#endregion // viewportRectChangedOverride helper

	//#region propertyUpdatedOverride helper
	@Override protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A null name cannot match any case and would throw in a String switch, so the method
		// returns here.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case "SeriesViewer":
			{
				// Both axes are fetched before any registration change so the same axes are
				// deregistered or registered.
				AxisImplementation yAxis = this.fetchYAxis();
				AxisImplementation xAxis = this.fetchXAxis();

				// Only the attach and detach transitions change axis registration. Swapping one
				// viewer for another, with both values non-null, does neither, but still
				// recalculates and renders.
				if (oldValue != null && newValue == null)
				{
					this.deregisterForAxis(xAxis);
					this.deregisterForAxis(yAxis);
				}

				if (oldValue == null && newValue != null)
				{
					this.registerForAxis(xAxis);
					this.registerForAxis(yAxis);
				}

				this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
			}
				break;
			case "SyncLink":
				// Buckets are recalculated only with both a sync link and a viewer present; the
				// render runs in either case.
				if (this.getSyncLink() != null && this.getSeriesViewer() != null)
				{
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				this.renderSeries(false);
				break;
			case "TransitionProgress":
				// Fills transitionFrame by interpolating from previousFrame to currentFrame at the
				// current progress; for example, 0.5 gives the halfway frame. The double progress
				// is narrowed to float.
				this.transitionFrame.interpolate((float)this.getTransitionProgress(), this.previousFrame, this.currentFrame);
				if (!this.clearAndAbortIfInvalid(this.getView()))
				{
					// Only the exact value 1 counts as complete; any other value renders the
					// interpolated frame.
					if (this.getTransitionProgress() == 1)
					{
						// At completion the current frame is drawn as-is, with its speed modifiers
						// cleared.
						this.currentFrame.clearSpeedModifiers();
						this.renderFrame(this.currentFrame, this.getCategoryView());
						if (this.getTransitionInIsInProgress())
						{
							// Ending a transition-in clears every frame's speed modifiers and
							// restores the animator's normal duration and easing, which
							// renderSeriesOverride replaced with the transition-in settings.
							this.setTransitionInIsInProgress(false);
							this.clearSpeedModifiers();
							// The cast truncates any fractional milliseconds.
							this.getAnimator().setIntervalMilliseconds((int)this.getTotalMilliseconds());
							this.getAnimator().setEasingFunction(this.getTransitionEasingFunction());
						}
					}
					else
					{
						this.renderFrame(this.transitionFrame, this.getCategoryView());
					}
				}

				break;
			case ErrorBarSettingsPropertyName:
				// Error bar settings change only the thumbnail's appearance here; no series
				// re-render is started.
				this.notifyThumbnailAppearanceChanged();
				break;
			case UseHighMarkerFidelityPropertyName:
				this.renderSeries(false);
				break;
			case IsCustomCategoryStyleAllowedPropertyName:
				{
					// Syncs the effective flag through the overridable fetch hook, then re-renders
					// so the override path takes effect.
					this.setActualIsCustomCategoryStyleAllowed(this.fetchGetIsCustomCategoryStyleAllowed());
					this.renderSeries(false);
				}
				break;
			case IsCustomCategoryMarkerStyleAllowedPropertyName:
				{
					this.setActualIsCustomCategoryMarkerStyleAllowed(this.fetchIsCustomCategoryMarkerStyleAllowed());
					this.renderSeries(false);
				}
				break;
		}
	}
	/**
	 * Overridable hook; the base returns the dependency property value unchanged.
	 */
	protected boolean fetchGetIsCustomCategoryStyleAllowed()
	{
		return this.getIsCustomCategoryStyleAllowed();
	}

	protected boolean fetchIsCustomCategoryMarkerStyleAllowed()
	{
		return this.getIsCustomCategoryMarkerStyleAllowed();
	}

	//#endregion // propertyUpdatedOverride helper

	//#region getExactUnsortedItemIndex helper
	public double getExactUnsortedItemIndex(Point world)
	{
		// Delegates to the shared helper using this series' X axis.
		return this.getExactUnsortedItemIndexHelper(world, this.fetchXAxis());
	}
	//#endregion // getExactUnsortedItemIndex helper

	//#region getItemIndexSorted helper
	public int getItemIndexSorted(Point world)
	{
		// Returns -1 when either rectangle is empty. Callers must ensure the X axis is an
		// ISortingAxis, since getItem does that check before calling.
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
			return -1;
		
		AxisImplementation xAxis = this.fetchXAxis();
		
		ISortingAxis sorting = Caster.dynamicCast(xAxis, ISortingAxis.class);

		ScalerParams scalerParams = new ScalerParams(windowRect, viewportRect, xAxis.getIsInverted());

		// Unscaled axis values at the viewport's left and right pixel edges bound the visible
		// range.
		double left = xAxis.getUnscaledValue(viewportRect.getLeft(), scalerParams);
		double right = xAxis.getUnscaledValue(viewportRect.getRight(), scalerParams);

		// Maps the world X to a fraction of the window, then interpolates linearly. For example,
		// window left 0 and width 1, world X 0.25, left 10 and right 50 gives an axis value of 20,
		// and the sorting axis then picks the closest item.
		double windowX = (world.getX() - windowRect.getLeft()) / windowRect.getWidth();
		double axisValue = left + (right - left) * windowX;
		return sorting.getIndexClosestToUnscaledValue(axisValue);
	}
	//#endregion // getItemIndexSorted helper

	//#region getItem helper
	@Override public Object getItem(Point world)
	{
		Object result = null;
		int index;
		AxisImplementation xAxis = this.fetchXAxis();
		// Sorting axes need a value-based lookup; other axes use the rounded positional index.
		if (null != Caster.dynamicCast(xAxis, ISortingAxis.class))
		{
			index = this.getItemIndexSorted(world);
			if (index == -1)
				return result;
		}
		else
		{
			index = this.getItemIndex(world);
		}

		// Returns null when there is no items source or the index falls outside 0..count-1.
		if (index >= 0 && this.getFastItemsSource() != null && index < this.getFastItemsSource().getCount())
			result = this.getFastItemsSource().getItem(index);
		return result;
	}
	//#endregion // getItem helper

	//#region getItemIndex helper
	@Override public int getItemIndex(Point world)
	{
		// Math.round rounds half up, so an exact index of 2.5 gives 3 and -0.5 gives 0; -1 stays
		// -1.
		return (int)Math.round(this.getExactItemIndex(world));
	}
	//#endregion // getItemIndex helper

	//#region getExactItemIndex helper
	@Override public double getExactItemIndex(Point world)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
	
		double rowIndex = -1;
		CategoryAxisBaseImplementation xAxis = (CategoryAxisBaseImplementation)this.fetchXAxis();
		// Returns -1 when the X axis or either rectangle is missing.
		if (xAxis == null || windowRect.getIsEmpty() || viewportRect.getIsEmpty())
			return rowIndex;
	
		double left = xAxis.getUnscaledValue(
			viewportRect.getLeft(),
			windowRect,
			viewportRect,
			xAxis.getCategoryMode());
		double right = xAxis.getUnscaledValue(
			viewportRect.getRight(),
			windowRect,
			viewportRect,
			xAxis.getCategoryMode());
	
		// Linear interpolation across the visible axis range, the same as in getItemIndexSorted.
		double windowX = (world.getX() - windowRect.getLeft()) / windowRect.getWidth();
		double bucket = left + (right - left) * windowX;
		// Outside MODE0 the result is shifted down by half a category. For example, left 0, right
		// 10 and a window fraction of 0.35 give 3.5; in MODE0 that rounds to item 4, otherwise 3.0
		// rounds to item 3.
		if (xAxis.getCategoryMode() != CategoryMode.MODE0)
		{
			bucket -= .5;
		}

		return bucket;
	}
	//#endregion // getExactItemIndex helper

	private HighlightingInfo _prevHighlightingInfo;
	private HighlightingInfo setPrevHighlightingInfo(HighlightingInfo value)
	{
		this._prevHighlightingInfo = value;
		return value;
	}
	private HighlightingInfo getPrevHighlightingInfo()	
	{
		return this._prevHighlightingInfo;
	}

	/**
	 * Separate cache for marker highlighting, so marker and series highlighting do not overwrite
	 * each other.
	 */
	private HighlightingInfo _prevMarkerHighlightingInfo;
	private HighlightingInfo setPrevMarkerHighlightingInfo(HighlightingInfo value)
	{
		this._prevMarkerHighlightingInfo = value;
    return value;
	}
	private HighlightingInfo getPrevMarkerHighlightingInfo()
	{
		return this._prevMarkerHighlightingInfo;
	}


	//#region getHasIndividualElements helper
	/* protected */ protected boolean getHasIndividualElements()
	{
		return false;
	}
	//#endregion // getHasIndividualElements helper

	//#region getSortingCategoryBucketIndex
	public int getSortingCategoryBucketIndex(Point world)
	{
		// While animating, the frame on screen is the transition frame, so hit testing uses it.
		CategoryFrame current = this.currentFrame;
		if (this.animationActive())
			current = this.transitionFrame;

		Rect viewportRect = this.getView().getViewport();
		Rect windowRect = this.getView().getWindowRect();

		CategoryAxisBaseImplementation indexAxis = this.getCategoryAxis();

		ScalerParams scalerParams = new ScalerParams(windowRect, viewportRect, indexAxis.getIsInverted());

		double screenPos = 0;
		// Converts the world coordinate along the category direction into a pixel position;
		// vertical series use Y.
		if (indexAxis.getIsVertical())
		{
			double windowY = (world.getY() - windowRect.getTop()) / windowRect.getHeight();
			screenPos = viewportRect.getHeight() * windowY + viewportRect.getTop();
		}
		else
		{
			double windowX = (world.getX() - windowRect.getLeft()) / windowRect.getWidth();
			screenPos = viewportRect.getWidth() * windowX + viewportRect.getLeft();
		}

		int i;

		// Each bucket's element [0] is its pixel position along the category axis. The scan finds
		// the first neighbour at or past screenPos and returns whichever of the two is closer,
		// with ties going to the neighbour.
		if (indexAxis.getIsInverted())
		{
			// The inverted scan runs from the last bucket down, comparing each bucket with the one
			// before it.
			for (i = current.buckets.getCount() - 1; i >= 0; i--)
			{
				float [] bucket = current.buckets.inner[i];
				float [] nextBucket = null;
				if (i > 0)
				{
					nextBucket = current.buckets.inner[i - 1];
				}

				if (nextBucket == null || nextBucket[0] >= screenPos)
				{
					if (nextBucket == null || Math.abs(bucket[0] - screenPos) < Math.abs(nextBucket[0] - screenPos))
					{
						return i;
					}
					else
					{
						return i - 1;
					}
				}
			}
		}
		else
		{
			// Example: positions 10, 20, 30 and screenPos 24. At i=0 the next position, 20, is
			// below 24; at i=1 the next position, 30, is at least 24, and |20-24|=4 < |30-24|=6,
			// so bucket 1 is returned.
			int count = current.buckets.getCount();
			for (i = 0; i < count; i++)
			{
				float [] bucket = current.buckets.inner[i];
				float [] nextBucket = null;
				if (i < count - 1)
				{
					nextBucket = current.buckets.inner[i + 1];
				}

				if (nextBucket == null || nextBucket[0] >= screenPos)
				{
					if (nextBucket == null || Math.abs(bucket[0] - screenPos) < Math.abs(nextBucket[0] - screenPos))
					{
						return i;
					}
					else
					{
						return i + 1;
					}
				}
			}
		}
		// Reached only when the loop finds nothing. With no buckets the ascending scan returns 0
		// and the inverted scan returns -1.
		return i;
	}
	//#endregion // getSortingCategoryBucketIndex

	//#region getMarkerHighlightingInfo helper
	@Override protected HighlightingInfo getMarkerHighlightingInfo(Object item, Point world)
	{
		// Stores the result so the next call can return the same instance when the bucket is
		// unchanged.
		HighlightingInfo info = this.getSpecificMarkerHighlightingInfo(item, world, this.getPrevMarkerHighlightingInfo());
		this.setPrevMarkerHighlightingInfo(info);
		return info;
	}
	//#endregion // getMarkerHighlightingInfo helper

	//#region getIsHighlightingSupported helper
	@Override protected boolean getIsHighlightingSupported()
	{
		return true;
	}
	//#endregion // getIsHighlightingSupported helper

	//#region getHighlightingInfo helper
	@Override protected HighlightingInfo getHighlightingInfo(Object item, Point world)
	{
		HighlightingInfo info;
		// Series without individual elements are highlighted as a whole.
		if (this.getHasIndividualElements())
		{
			info = this.getSpecificHighlightingInfo(item, world, this.getPrevHighlightingInfo());
			this.setPrevHighlightingInfo(info);
		}
		else
		{
			info = this.getFullSeriesInfo(item, world, this.getPrevHighlightingInfo());
			this.setPrevHighlightingInfo(info);
		}
		return info;
	}
	//#endregion // getHighlightingInfo helper

	//#region getSpecificMarkerHighlightingInfo
	/* protected */ protected List__1<Marker> getActiveMarkers()
	{
		return this.getCategoryView().getMarkers().getActive();
	}

	/* protected */ protected HighlightingInfo getSpecificMarkerHighlightingInfo(Object item, Point world, HighlightingInfo prevValue)
	{
		// Returns null when markers are hidden or there are no active markers.
		if (!this.shouldDisplayMarkers())
		{
			return null;
		}

		CategoryFrame current = this.currentFrame;
		if (this.animationActive())
			current = this.transitionFrame;

		// Marker bucket positions are in series pixel space, so the world point is converted
		// first.
		Point seriesPos = this.fromWorldPosition(world);

		List__1<Marker> activeMarkers = this.getActiveMarkers();
		if (activeMarkers == null)
			return null;
		int markerCount = activeMarkers.getCount();
		if (markerCount == 0)
			return null;

		double currX;
		double currY;
		double minDistanceX;
		double minDistanceY;
		// Seeds the search with the first active marker. Because the comparison is <=, the last
		// marker among equally close ones wins.
		int bucket = activeMarkers.inner[0].getMarkerBucket();
		// Only the category direction matters: Y distance for vertical series, X distance
		// otherwise. Squared distances avoid taking square roots.
		if (this.getIsVertical())
		{
			currY = current.buckets.inner[activeMarkers.inner[0].getMarkerBucket()][0];
			minDistanceY = (seriesPos.getY() - currY) * (seriesPos.getY() - currY);
			for (int i = 0; i < markerCount; i++)
			{
				double markerY = current.buckets.inner[activeMarkers.inner[i].getMarkerBucket()][0];
				double dist = (seriesPos.getY() - markerY) * (seriesPos.getY() - markerY);
				if (dist <= minDistanceY)
				{
					minDistanceY = dist;
					bucket = activeMarkers.inner[i].getMarkerBucket();
				}
			}
		}
		else
		{
			currX = current.buckets.inner[activeMarkers.inner[0].getMarkerBucket()][0];
			minDistanceX = (seriesPos.getX() - currX) * (seriesPos.getX() - currX);
			for (int i = 0; i < markerCount; i++)
			{
				currX = current.buckets.inner[activeMarkers.inner[i].getMarkerBucket()][0];
				double distX = (seriesPos.getX() - currX) * (seriesPos.getX() - currX);
				if (distX <= minDistanceX)
				{
					minDistanceX = distX;
					bucket = activeMarkers.inner[i].getMarkerBucket();
				}
			}
		}

		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setIsMarker(true);
		info.setStartIndex(bucket);
		info.setEndIndex(info.getStartIndex()); // only one bucket involved

		// Keeps the previous instance when it covers the same single bucket.
		if (prevValue == null ||
			prevValue.getStartIndex() != info.getStartIndex() ||
			prevValue.getEndIndex() != info.getEndIndex())
		{
			prevValue = info;
		}
		return prevValue;
	}
	//#endregion // getSpecificMarkerHighlightingInfo

	//#region getSpecificHighlightingInfo
	/* protected */ protected HighlightingInfo getSpecificHighlightingInfo(Object item, Point world, HighlightingInfo prevValue)
	{
		int count = this.getFastItemsSource().getCount();
	
		int firstBucket = this.getCategoryView().getBucketCalculator().firstBucket;
		int lastBucket = this.getCategoryView().getBucketCalculator().lastBucket;
		int bucketSize = this.getCategoryView().getBucketCalculator().bucketSize;

		int bucketStart;
		int bucketEnd;
		// A sorting axis highlights the single nearest bucket found by pixel position.
		if (this.getCategoryAxis().getIsSorting())
		{
			CategoryFrame currentFrame = this.currentFrame;
			if (this.animationActive())
			{
				currentFrame = this.transitionFrame;
			}
			int bucket = this.getSortingCategoryBucketIndex(world);

			bucketStart = bucket;
			bucketEnd = bucket;
		}
		else 
		{
			int index = this.getItemIndex(world);
			// Integer division already truncates toward zero, so Math.floor adds nothing. For
			// example, index 17 with bucketSize 5 gives 15..19, and index -1 gives 0..4.
			// bucketSize must be non-zero here; validateSeries sets it to 0 when the series is
			// invalid.
			bucketStart = (int)Math.floor(index / bucketSize) * bucketSize;
			bucketEnd = bucketStart + bucketSize - 1;
		}

		// A new info is created only when the range differs from the cached one.
		if (prevValue == null ||
			prevValue.getStartIndex() != bucketStart || 
			prevValue.getEndIndex() != bucketEnd)
		{
			HighlightingInfo info = new HighlightingInfo();
			info.setSeries(this);
			info.setStartIndex(bucketStart);
			info.setEndIndex(bucketEnd);
			prevValue = info;
		}

		return prevValue;
	}
	//#endregion // getSpecificHighlightingInfo

	//#region getFullSeriesInfo
	/* protected */ protected HighlightingInfo getFullSeriesInfo(Object item, Point world, HighlightingInfo prevValue)
	{
		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setStartIndex(0);
		// Covers every item; an empty source gives the range 0..-1.
		info.setEndIndex(this.getFastItemsSource().getCount() - 1);
		return prevValue == null ||
			prevValue.getStartIndex() != info.getStartIndex() || 
			prevValue.getEndIndex() != info.getEndIndex() 
			? info : prevValue;
	}
	//#endregion // getFullSeriesInfo

	//#region performCategoryMarkerStyleOverride helper
	/* protected */ protected void performCategoryMarkerStyleOverride(
		List__1<float[]> buckets, 
		int currentIndex, 
		int valueCount, 
		CategoryAxisBaseImplementation categoryAxis,
		ScalerParams axisParams,
		boolean isThumbnail)
	{
		// The order matters: pre fills the override args, the viewer's highlighting info is
		// attached, the thumbnail flag is set, and only then is the event raised, so a handler
		// sees the complete args. Post then applies the result.
		boolean isHighlightingEnabled = this.getActualIsHighlightingEnabled();
		this.renderManager.prePerformCategoryMarkerStyleOverride(
			buckets, currentIndex, valueCount, categoryAxis, axisParams, isThumbnail, 
			isHighlightingEnabled
		);
		AssigningCategoryMarkerStyleEventArgs args = this.renderManager.getCategoryMarkerOverrideArgs();

		HighlightingInfo info = null;
		IFastItemsSource itemsSource = this.getFastItemsSource();

		if (isHighlightingEnabled && this.getSeriesViewer() != null)
		{
			// The final true marks this as a marker request; performCategoryStyleOverride passes
			// false.
			info = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(
				this, itemsSource, categoryAxis, args.getStartIndex(), args.getEndIndex(), true);

			args.setHighlightingInfo(info);
		}

		args.setIsThumbnail(isThumbnail);

		this.raiseAssigningCategoryMarkerStyles(args);

		this.renderManager.postPerformCategoryMarkerStyleOverride(info, isThumbnail, isHighlightingEnabled);
	}
	//#endregion // performCategoryMarkerStyleOverride helper

	//#region performCategoryStyleOverride helper
	/* protected */ protected void performCategoryStyleOverride(
		List__1<float[]> buckets, 
		int currentIndex, 
		int valueCount, 
		CategoryAxisBaseImplementation categoryAxis,
		ScalerParams axisParams,
		boolean isThumbnail)
	{
		// Same sequence as the marker override, using the category args and passing false to the
		// highlighting manager.
		boolean isHighlightingEnabled = this.getActualIsHighlightingEnabled();
		this.renderManager.prePerformCategoryStyleOverride(
			buckets, currentIndex, valueCount, categoryAxis, axisParams, isThumbnail,
			isHighlightingEnabled
			);

		AssigningCategoryStyleEventArgs args = this.renderManager.getCategoryOverrideArgs();

		HighlightingInfo info = null;
		IFastItemsSource itemsSource = this.getFastItemsSource();

		if (isHighlightingEnabled && this.getSeriesViewer() != null)
		{
			info = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(
				this, itemsSource, categoryAxis, args.getStartIndex(), args.getEndIndex(), false);

			args.setHighlightingInfo(info);
		}

		args.setIsThumbnail(isThumbnail);

		this.raiseAssigningCategoryStyles(args);

		this.renderManager.postPerformCategoryStyleOverride(info, isThumbnail, isHighlightingEnabled);
	}
	//#endregion // performCategoryStyleOverride helper

  public abstract AxisImplementation fetchXAxis();


	/**
	 * Subclasses decide which axis serves as Y; it is validated, registered and invalidated
	 * alongside the X axis.
	 */
	public abstract AxisImplementation fetchYAxis();

	/**
	 * Width of one category, supplied by the subclass.
	 */
	public abstract double getCategoryWidth();

	/**
	 * Offset value, supplied by the subclass.
	 */
	public abstract double getOffsetValue();


	//#region validateSeries helper
	@Override public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		boolean isValid = super.validateSeries(viewportRect, windowRect, view);
		// The non-short-circuit &= still validates both axes after a failure.
		isValid &= this.validateAxis(this.fetchXAxis());
		isValid &= this.validateAxis(this.fetchYAxis());
		CategorySeriesView cView = (CategorySeriesView)view;

		// A missing surface, an empty rectangle or a null items source makes the series invalid
		// regardless of the axes.
		if (!view.hasSurface() || windowRect.getIsEmpty() || viewportRect.getIsEmpty() || this.getFastItemsSource() == null)
		{
			isValid = false;
		}

		if (!isValid)
		{
			// Zero bucket size marks the view as holding no renderable buckets.
			cView.getBucketCalculator().bucketSize = 0;
		}

		return isValid;
	}
	//#endregion // validateSeries helper

	private boolean validateAxis(AxisImplementation axis)
	 {
		 // A null axis or one without a viewer is invalid.
		 boolean result = false;
		 if (axis != null && axis.getSeriesViewer() != null)
		    {
	    	 final CategoryAxisBaseImplementation caxis = Caster.dynamicCast(axis, CategoryAxisBaseImplementation.class);
	    		 if (caxis != null)
	    		{
			    	// A category axis needs an items source and at least one cached item.
			    	if (caxis.getItemsSource() == null || caxis.cachedItemsCount < 1)
			    		 return result;
		    	}
		    	else
		    	{
		    		final NumericAxisBaseImplementation numaxis = Caster.dynamicCast(axis, NumericAxisBaseImplementation.class);
	 			if (numaxis != null)
	 			{
	 			    // A numeric axis with an empty range is invalid; for example, actual minimum 5
	 			    // and maximum 5 gives false.
	 			    if (numaxis.getActualMinimumValue() != numaxis.getActualMaximumValue())
	 			    {
	 				    result = true;
	 			    }
	 			    return result;
	 			}
	 		 }
			// Any other axis type with a viewer is accepted.
			result = true;
		}
		return result;
	}

	//#region shouldTransitionIn helper
	@Override protected boolean shouldTransitionIn()
	{
		return this.getIsTransitionInEnabled();
	}
	//#endregion // shouldTransitionIn helper

	/* protected */ protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		// Passed to the source frame preparer next to the TransitionInMode property value.
		return CategoryTransitionInMode.SWEEPFROMCATEGORYAXISMINIMUM;
	}
    
	private CategoryTransitionSourceFramePreparer _sourceFramePreparer;
	public CategoryTransitionSourceFramePreparer setSourceFramePreparer(CategoryTransitionSourceFramePreparer value)
	{
		this._sourceFramePreparer = value;
		return value;
	}
	public CategoryTransitionSourceFramePreparer getSourceFramePreparer()
	{
		return this._sourceFramePreparer;
	}

    /**
     * Shared between the colorize and style-override steps, since its pre calls fill the args that
     * its post calls consume.
     */
    protected CategorySeriesRenderManager renderManager;

    /**
     * previousFrame, transitionFrame and currentFrame swap objects in renderSeriesOverride, so
     * code must read these fields each time rather than keep references.
     */
    public CategoryFrame previousFrame = new CategoryFrame(3);

    public CategoryFrame transitionFrame = new CategoryFrame(3);

    public CategoryFrame currentFrame = new CategoryFrame(3);

    public CategoryFrame thumbnailFrame = new CategoryFrame(3);


	//#region clearSpeedModifiers helper
	@Override protected void clearSpeedModifiers()
	{
		// The thumbnail frame is left out; only the three animation frames are reset.
		super.clearSpeedModifiers();
		this.previousFrame.clearSpeedModifiers();
		this.currentFrame.clearSpeedModifiers();
		this.transitionFrame.clearSpeedModifiers();
	}
	//#endregion // clearSpeedModifiers helper

	//#region renderSeriesOverride helper
	@Override public void renderSeriesOverride(boolean animate)
	{
		super.renderSeriesOverride(animate);
		// Buckets are recalculated before any frame is prepared or rendered.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

		if (!this.clearAndAbortIfInvalid(this.getView()))
		{
			// When preparation is skipped, whichever frame is on screen is redrawn unchanged.
			if (this.getSkipPrepare())
			{
				if (this.animationActive())
				{
					this.renderFrame(this.transitionFrame, this.getCategoryView());
				}
				else
				{
					this.renderFrame(this.currentFrame, this.getCategoryView());
				}
			}
			else
			{
				if (this.shouldAnimate(animate))
				{
					// The buffers rotate so no frame object is allocated per render.
					CategoryFrame previous = this.previousFrame;
					if (this.animationActive())
					{
						// Mid-animation, the transition frame holds what is on screen; pending
						// animator work is flushed, and that frame becomes previousFrame so the
						// new animation starts from it.
						if (this.getAnimator().getNeedsFlush())
						{
							this.getAnimator().flush();
						}

						this.previousFrame = this.transitionFrame;
						this.transitionFrame = previous;
					}
					else
					{
						// With no animation running, the old current frame becomes previousFrame
						// and the old previous object is reused as the new current frame.
						this.previousFrame = this.currentFrame;
						this.currentFrame = previous;
					}

					// Only currentFrame is rebuilt; previousFrame keeps the starting state to
					// interpolate from.
					this.prepareFrame(this.currentFrame, this.getCategoryView());
					if (this.getTransitionInViable())
					{
						// A transition-in uses its own duration and easing, falling back to the
						// normal easing when none is set. The source frame preparer rewrites
						// previousFrame from currentFrame according to the mode and speed type,
						// with getTransitionFromZeroValue supplied as a callback.
						this.getAnimator().stop();
						this.getAnimator().setIntervalMilliseconds((int)this.getTotalTransitionInMilliseconds());
						this.getAnimator().setEasingFunction(this.getTransitionInEasingFunction() != null ? this.getTransitionInEasingFunction() : this.getTransitionEasingFunction());
						this.getSourceFramePreparer().prepareSourceFrame(this.previousFrame, this.currentFrame, this.getIsVertical(), this.fetchXAxis(), this.fetchYAxis(), this.getTransitionInMode(), this.getDefaultTransitionInMode(), this.getTransitionInSpeedType(), this.getDefaultTransitionInSpeedType(), 
								new Func__1<Double>() {
									@Override
									public Double invoke() {
										return CategorySeriesImplementation.this.getTransitionFromZeroValue();
									}}, 
								this.getCategoryView().getViewport());
					}
					// The viable flag is turned into in-progress only after the animation starts;
					// the TransitionProgress handler clears it again at progress 1.
					this.checkTransitionInterrupted();
					this.startAnimation();
					if (this.getTransitionInViable())
					{
						this.setTransitionInViable(false);
						this.setTransitionInIsInProgress(true);
					}
				}
				else
				{
					// No animation: prepare the current frame and draw it directly.
					this.prepareFrame(this.currentFrame, this.getCategoryView());
					this.renderFrame(this.currentFrame, this.getCategoryView());
				}
			}
		}
	}
	//#endregion // renderSeriesOverride helper

	@Override protected TransitionInSpeedType getDefaultTransitionInSpeedType()
	{
		// Default speed type handed to the source frame preparer alongside the
		// TransitionInSpeedType value.
		return TransitionInSpeedType.INDEXSCALED;
	}

	//#region getTransitionFromZeroValue helper
	/* protected */ protected double getTransitionFromZeroValue()
	{
		// Baseline pixel position for the transition-in: the viewport's left edge for vertical
		// series, its bottom edge otherwise.
		return this.getIsVertical() ? this.getViewport().getLeft() : this.getViewport().getBottom();
	}
	//#endregion // getTransitionFromZeroValue helper

    /// <summary> 
    /// Gets the index of the series within mode2 series 
    /// </summary> 
	//#region getMode2Index helper
	public int getMode2Index()
	{
		// Walks the viewer's series in order, counting earlier category series that prefer MODE2
		// on the same X axis instance. For example, a MODE2 series on the same axis, then a MODE0
		// series, then this one gives 1. Returns -1 if this series is not in the list. Requires a
		// non-null series viewer.
		int result = 0;
		AxisImplementation xAxis = this.fetchXAxis();
		IEnumerator__1<SeriesImplementation> enumerator = this.getSeriesViewer().getSeries().getEnumerator();
		while (enumerator.moveNext())
		{
			SeriesImplementation currentSeries = enumerator.getCurrent();
			// Returns before counting this series itself.
			if (currentSeries == this)
				return result;
			CategorySeriesImplementation currentCategorySeries = Caster.dynamicCast(currentSeries, CategorySeriesImplementation.class);
			if (currentCategorySeries != null)
			{
				CategoryAxisBaseImplementation currentXAxis = Caster.dynamicCast(currentCategorySeries.fetchXAxis(), CategoryAxisBaseImplementation.class);
				if (currentXAxis == xAxis && currentCategorySeries.preferredCategoryMode(currentXAxis) == CategoryMode.MODE2)
					result++;
			}
		}
		return -1;
	}
	//#endregion // getMode2Index helper

    @Override public AxisImplementation getGetErrorBarsXAxis()
    {
        // Error bars use this series' own X and Y axes.
        return this.fetchXAxis();
    }

    @Override public AxisImplementation getGetErrorBarsYAxis()
    {
        return this.fetchYAxis();
    }

	//#region colorizeMarkers helper
	public void colorizeMarkers(CategorySeriesView view, CategoryFrame frame)
	{
		// The render manager sets up marker overrides from the shouldOverrideMarkerStyle flag, the
		// item lookup callback, the bucket size and the first bucket.
		this.renderManager.initCategoryMarkerRenderSettings(this, this.shouldOverrideMarkerStyle(), 
				new GetCategoryItemsHandler() {
						@Override
						public Object[] invoke(int orderedStartIndex, int orderedEndIndex) {
							return CategorySeriesImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);
						}}, this.getBucketSize(view), this.getFirstBucket(view));

		AssigningCategoryMarkerStyleEventArgs markerOverrideArgs = this.renderManager.getCategoryMarkerOverrideArgs();

		boolean areMarkerStylesOverriden;
		// Non-null args from the render manager mean marker styles are overridden for this pass.
		if (null != markerOverrideArgs)
		{
			areMarkerStylesOverriden = true;
		}
		else
		{
			areMarkerStylesOverriden = false;
		}
		CategoryAxisBaseImplementation xAxis = this.getCategoryAxis();

		// Without a category X axis no marker is styled.
		if (xAxis != null)
		{
			ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), xAxis.getIsInverted());
			int valueCount = this.getFastItemsSource().getCount();

			CategorySeriesView categoryView = view;
			List__1<float[]> buckets = frame.buckets;

			int firstBucket = categoryView.getBucketCalculator().firstBucket;
			int lastBucket = categoryView.getBucketCalculator().lastBucket;
			int bucketSize = categoryView.getBucketCalculator().bucketSize;

			int i = firstBucket * bucketSize;

			for (int markerIndex = 0; markerIndex < view.getMarkers().getCount(); markerIndex++)
			{
				Marker marker = view.getMarkers().getItem(markerIndex);
				DataContext context = (DataContext)marker.getContent();

				// Each marker gets its own override run for its bucket before its appearance is
				// set, so per-bucket styles and highlighting apply to that marker only.
				if (areMarkerStylesOverriden)
				{
					int bucket = marker.getMarkerBucket();

					this.performCategoryMarkerStyleOverride(buckets, bucket, valueCount, xAxis, xParams, view.getIsThumbnailView());
				}

				this.renderManager.setCategoryMarkerAppearance(marker, context);
			}
		}
	}
	//#endregion // colorizeMarkers helper

	//#region renderFrame helper
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		// The frame's custom clip must be set before the view draws.
		this.setCustomClipRect(frame.getCustomClip());
		view.onRenderFrame();
	}
	//#endregion // renderFrame helper

	private Rect _fullClip;
		/* protected */ protected Rect getFullClip()
	{
		return this._fullClip;
	}

	//#region prepareFrame helper
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		// The base only clears the frame; subclasses fill it.
		frame.clearFrame();
	}
	//#endregion // prepareFrame helper

	//#region getBucketSize helper
	/* protected */ protected int getBucketSize(SeriesView view)
	{
		// Casts because bucket data lives only on CategorySeriesView.
		return ((CategorySeriesView)view).getBucketCalculator().bucketSize;
	}
	//#endregion // getBucketSize helper

	//#region getFirstBucket helper
	/* protected */ protected int getFirstBucket(SeriesView view)
	{
		return ((CategorySeriesView)view).getBucketCalculator().firstBucket;
	}
	//#endregion // getFirstBucket helper

	//#region clearMarkers helper
	public void clearMarkers(SeriesView view)
	{
		CategorySeriesView catView = (CategorySeriesView)view;
		// Setting the count to 0 drops every marker from the view's marker list.
		catView.getMarkers().setCount(0);
	}
	//#endregion // clearMarkers helper

	//#region renderThumbnail helper
	@Override public void renderThumbnail(Rect viewportRect, RenderSurface surface)
	{
		super.renderThumbnail(viewportRect, surface);
		// A clean thumbnail only has its surface prepared; nothing is redrawn.
		if (!this.getThumbnailDirty())
		{
			this.getView().prepSurface(surface);
		}
		else
		{
			CategorySeriesView categorySeriesView = Caster.dynamicCast(this.getThumbnailView(), CategorySeriesView.class);
			// The thumbnail view has its own bucket calculator, recalculated independently of the
			// main view.
			categorySeriesView.getBucketCalculator().calculateBuckets(this.getResolution());

			this.getView().prepSurface(surface);

			if (!this.clearAndAbortIfInvalid(this.getThumbnailView()))
			{
				this.renderThumbnailFrame();

				// The dirty flag is cleared only after a successful render, so an invalid state is
				// retried on the next call.
				this.setThumbnailDirty(false);
			}
		}
	}
	//#endregion // renderThumbnail helper

	//#region renderThumbnailFrame helper
	public void renderThumbnailFrame()
	{
		CategorySeriesView thumbnailView = Caster.dynamicCast(this.getThumbnailView(), CategorySeriesView.class);
		// The skip flag suppresses preparation once and is reset on every call.
		if (!this.getSkipThumbnailPrepare())
		{
			this.prepareFrame(this.thumbnailFrame, thumbnailView);
		}

		this.setSkipThumbnailPrepare(false);
		this.renderFrame(this.thumbnailFrame, thumbnailView);
	}
	//#endregion // renderThumbnailFrame helper

	//#region getFramePreparer(2) helper
	public CategoryFramePreparer getFramePreparer(CategorySeriesView view)
	{
		// The view argument is ignored; the single stored preparer is returned.
		return this.getFramePreparer();
	}
	//#endregion // getFramePreparer(2) helper

	public abstract boolean updateNumericAxisRange();
}
