/*
 * Base model for radial chart series that plot items around a category angle axis, with a numeric
 * radius axis for values. Both axes are stored as dependency properties. The shared RadialAxes
 * pair is rebuilt whenever both axes are set, and the series registers with or deregisters from
 * each axis as the axis changes or as the series joins or leaves a viewer. Drawing goes through a
 * SeriesRenderer built in the constructor from callbacks into the abstract prepareFrame and
 * renderFrame, which work on previous, current and transition frames. Before most re-renders the
 * view's bucket calculator is refreshed, and hit testing turns a world point into an angle and
 * then an item index.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.diagnostics.Debug;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/** 
 Implementation of the RadialSeries Implementation. This implementation performs RadialSeries specific computations and rendering while leveraging the Series base class. 
*/
public abstract class RadialBaseImplementation extends MarkerSeriesImplementation implements IHasCategoryModePreference
{
    /** 
     * Called when the view for this series has been created.
     
     @param view *SeriesView*
     */
    @Override
    public void onViewCreated(SeriesView view)
    {
        // The base class handles the view before the radial reference is stored; the view must be
        // a RadialBaseView, or the cast throws.
        super.onViewCreated(view);
        setRadialView((RadialBaseView)view);
    }

    /**
     * Typed reference to the same view the base class holds, so radial members such as the bucket
     * calculator can be reached without casting.
     */
    private RadialBaseView _radialView;

    public RadialBaseView setRadialView(RadialBaseView value)
    {
        return _radialView = value;
    }

    public RadialBaseView getRadialView()
    {
        return _radialView;
    }

    public RadialBaseImplementation()
    {
        // previousFrame and currentFrame hold the two ends of a transition, and transitionFrame
        // receives the interpolation between them when TransitionProgress changes.
        this.previousFrame = new RadialFrame(3);
        this.transitionFrame = new RadialFrame(3);
        this.currentFrame = new RadialFrame(3);
        // The renderer reaches this series only through these callbacks. Preparing and drawing a
        // frame go to prepareFrame and renderFrame, and animation state and start go to
        // animationActive and startAnimation. The flush check goes to checkFlush. The last
        // callback ignores its frame and recomputes the view's buckets at the current resolution.
        this.setSeriesRenderer(new SeriesRenderer__2<RadialFrame, RadialBaseView>(new TypeInfo(RadialFrame.class), new TypeInfo(RadialBaseView.class), new Action__2<RadialFrame, RadialBaseView>()
        {
            @Override
            public void invoke(RadialFrame arg1, RadialBaseView arg2)
            {
                RadialBaseImplementation.this.prepareFrame(arg1, arg2);
            }
        }, new Action__2<RadialFrame, RadialBaseView>()
        {
            @Override
            public void invoke(RadialFrame arg1, RadialBaseView arg2)
            {
                RadialBaseImplementation.this.renderFrame(arg1, arg2);
            }
        }, new Func__1<Boolean>()
        {
            @Override
            public Boolean invoke()
            {
                return RadialBaseImplementation.this.animationActive();
            }
        }, new Action()
        {
            @Override
            public void invoke()
            {
                RadialBaseImplementation.this.startAnimation();
            }
        }, new Action()
        {
            @Override
            public void invoke()
            {
                RadialBaseImplementation.this.checkFlush();
            }
        }, new Action__1<RadialFrame>()
        {
            @Override
            public void invoke(RadialFrame f)
            {
                (RadialBaseImplementation.this.getRadialView().getBucketCalculator()).calculateBuckets(RadialBaseImplementation.this.getResolution());
            }
        }));
    }

    /**
     * Flushes the animator only when it reports a pending flush, so repeated calls cause no extra
     * flushes.
     */
    private void checkFlush()
    {
        if (this.getAnimator().getNeedsFlush())
        {
            this.getAnimator().flush();
        }

    }

    /**
     * Delegates to the subclass's preferredCategoryMode, so each concrete radial series decides
     * its category mode on the angle axis.
     */
    @Override
    public CategoryMode modePreference(CategoryAxisBaseImplementation axis)
    {
        return this.preferredCategoryMode(axis);
    }

    /**
     * The angle axis serves as the category axis; a null angle axis gives null.
     */
    @Override
    public CategoryAxisBaseImplementation getAssociatedCategoryAxis()
    {
        return (CategoryAxisBaseImplementation)this.getAngleAxis();
    }

    private SeriesRenderer__2<RadialFrame, RadialBaseView> _seriesRenderer;

    public SeriesRenderer__2<RadialFrame, RadialBaseView> setSeriesRenderer(SeriesRenderer__2<RadialFrame, RadialBaseView> value)
    {
        return _seriesRenderer = value;
    }

    public SeriesRenderer__2<RadialFrame, RadialBaseView> getSeriesRenderer()
    {
        return _seriesRenderer;
    }

    @Override
    public boolean getIsRadial()
    {
        return true;
    }

    /**
     * Implemented by each concrete series; getMode2Index also calls it on other radial series to
     * count those that prefer MODE2.
     */
    public abstract CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis);

    /** 
     Angle-Axis (Category Mode) 
    */
    public static final String AngleAxisPropertyName = "AngleAxis";
    /** 
     AngleAxis is dependency property which specifies the *CategoryAngleAxis* for the series to use. 
    */
    public static DependencyProperty angleAxisProperty =
        DependencyProperty.register(AngleAxisPropertyName, CategoryAngleAxisImplementation.class,
            RadialBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
            {
                // Forwards each change of the property as a named property change on the owning
                // series, carrying the old and new axis so propertyUpdatedOverride can move the
                // registration.
                @Override
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    (Caster.<RadialBaseImplementation> dynamicCast(sender,
                        RadialBaseImplementation.class))
                        .raisePropertyChanged(AngleAxisPropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * Goes through the dependency property so the change callback fires; returns the value passed
     * in.
     */
    public CategoryAngleAxisImplementation setAngleAxis(CategoryAngleAxisImplementation value)
    {
        this.setValue(RadialBaseImplementation.angleAxisProperty, value);
        return value;
    }

    public CategoryAngleAxisImplementation getAngleAxis()
    {
        return (CategoryAngleAxisImplementation)this.getValue(RadialBaseImplementation.angleAxisProperty);
    }

    /** 
     Value-Axis (Linear Mode) 
    */
    public static final String ValueAxisPropertyName = "ValueAxis";
    /** 
     ValueAxis is dependency property which specifies the *NumericRadiusAxis* for the series to use. 
    */
    public static DependencyProperty valueAxisProperty =
        DependencyProperty.register(ValueAxisPropertyName, NumericRadiusAxisImplementation.class,
            RadialBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
            {
                @Override
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    (Caster.<RadialBaseImplementation> dynamicCast(sender,
                        RadialBaseImplementation.class))
                        .raisePropertyChanged(ValueAxisPropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * Sets the ValueAxis for the series.
     */
    public NumericRadiusAxisImplementation setValueAxis(NumericRadiusAxisImplementation value)
    {
        this.setValue(RadialBaseImplementation.valueAxisProperty, value);
        return value;
    }

    /**
     * Gets the ValueAxis for the series.
     */
    public NumericRadiusAxisImplementation getValueAxis()
    {
        return (NumericRadiusAxisImplementation)this.getValue(RadialBaseImplementation.valueAxisProperty);
    }

    /**
     Gets or Sets whether the data displayed by the series will be clipped to the viewport boundaries. 
    */
    public static final String ClipSeriesToBoundsPropertyName = "ClipSeriesToBounds";
    /**
     * Defaults to false; a change re-renders the series and signals that its thumbnail appearance
     * changed.
     */
    public static DependencyProperty clipSeriesToBoundsProperty =
        DependencyProperty.register(ClipSeriesToBoundsPropertyName, Boolean.class, RadialBaseImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                (Caster.<RadialBaseImplementation> dynamicCast(sender,
                    RadialBaseImplementation.class))
                    .raisePropertyChanged(ClipSeriesToBoundsPropertyName, e.getOldValue(), e.getNewValue());
            }
        }));

    /** 
     PROPERTY: ClipSeriesToBounds 
    */
    public boolean setClipSeriesToBounds(boolean value)
    {
        this.setValue(RadialBaseImplementation.clipSeriesToBoundsProperty, value);
        return value;
    }

    public boolean getClipSeriesToBounds()
    {
        return (Boolean)this.getValue(RadialBaseImplementation.clipSeriesToBoundsProperty);
    }

    /**
     * Bucket size and range depend on the visible window, so buckets are recomputed before the
     * non-animated re-render.
     */
    @Override
    protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
    {
        (this.getRadialView().getBucketCalculator()).calculateBuckets(this.getResolution());
        this.renderSeries(false);
    }

    /**
     * The viewport's smaller side sets the circumference used for bucket size, so buckets are
     * refreshed before re-rendering.
     */
    @Override
    protected void viewportRectChangedOverride(Rect oldViewportRect, Rect newViewportRect)
    {
        (this.getRadialView().getBucketCalculator()).calculateBuckets(this.getResolution());
        this.renderSeries(false);
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // Base handling runs first. A null property name is mapped to an empty string so the
        // switch does not throw and no case matches.
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        switch (propertyName == null ? "" : propertyName)
        {
            case AngleAxisPropertyName:
            {
                // The RadialAxes pair is rebuilt only when both axes are set; otherwise the
                // existing value is kept.
                if (this.getAngleAxis() != null && this.getValueAxis() != null)
                {
                    _axes = new RadialAxes(this.getValueAxis(), this.getAngleAxis());
                }

                // The series leaves the previous axis and joins the new one, so a swap from axis A
                // to B deregisters from A and registers with B; a null on either side skips that
                // half.
                if (oldValue != null)
                {
                    (Caster.<AxisImplementation> dynamicCast(oldValue, AxisImplementation.class))
                        .deregisterSeries(this);
                }

                if (newValue != null)
                {
                    (Caster.<AxisImplementation> dynamicCast(newValue, AxisImplementation.class))
                        .registerSeries(this);
                }

                (this.getRadialView().getBucketCalculator()).calculateBuckets(this.getResolution());
                renderSeries(false);
            }
            break;
            case ValueAxisPropertyName:
            {
                if (this.getAngleAxis() != null && this.getValueAxis() != null)
                {
                    _axes = new RadialAxes(this.getValueAxis(), this.getAngleAxis());
                }

                if (oldValue != null)
                {
                    (Caster.<AxisImplementation> dynamicCast(oldValue, AxisImplementation.class))
                        .deregisterSeries(this);
                }

                if (newValue != null)
                {
                    (Caster.<AxisImplementation> dynamicCast(newValue, AxisImplementation.class))
                        .registerSeries(this);
                }

                (this.getRadialView().getBucketCalculator()).calculateBuckets(this.getResolution());
                // When updateRange returns true, no render happens here; a null value axis or a
                // false result renders at once.
                if (this.getValueAxis() == null || this.getValueAxis().updateRange() == false)
                {
                    renderSeries(false);
                }

            }
            break;
            case ClipSeriesToBoundsPropertyName:
            {
                renderSeries(false);
                notifyThumbnailAppearanceChanged();
            }
            break;
            case "TransitionProgress":
            {
                // Interpolation runs on every progress update, but the frame is drawn only if the
                // view is still valid. At progress exactly 1 the current frame itself is drawn
                // instead of the interpolated copy.
                transitionFrame.interpolate((float)getTransitionProgress(), previousFrame, currentFrame);
                if (this.clearAndAbortIfInvalid(this.getView()) == false)
                {
                    if (this.getTransitionProgress() == 1)
                    {
                        this.renderFrame(currentFrame, this.getRadialView());
                    }
                    else
                    {
                        this.renderFrame(transitionFrame, this.getRadialView());
                    }
                }
            }
            break;
            case "SeriesViewer":
            {
                // Leaving a viewer (old set, new null) deregisters from both axes, and joining one
                // (old null, new set) registers again. A move between two viewers does neither,
                // but still recalculates buckets and re-renders.
                if (oldValue != null && newValue == null)
                {
                    if (this.getAngleAxis() != null)
                    {
                        this.getAngleAxis().deregisterSeries(this);
                    }

                    if (this.getValueAxis() != null)
                    {
                        this.getValueAxis().deregisterSeries(this);
                    }

                }

                if (oldValue == null && newValue != null)
                {
                    if (this.getAngleAxis() != null)
                    {
                        this.getAngleAxis().registerSeries(this);
                    }

                    if (this.getValueAxis() != null)
                    {
                        this.getValueAxis().registerSeries(this);
                    }

                }

                (this.getRadialView().getBucketCalculator()).calculateBuckets(this.getResolution());
                renderSeries(false);
            }
            break;
            case "SyncLink":
            {
                // A sync link change triggers work only once both the link and the viewer are
                // present.
                if (this.getSyncLink() != null && this.getSeriesViewer() != null)
                {
                    (this.getRadialView().getBucketCalculator()).calculateBuckets(this.getResolution());
                    renderSeries(false);
                }

            }
            break;
            case "VisibilityProxy":
            {
                // Buckets are recomputed only on a change from any other visibility to VISIBLE;
                // hiding the series does nothing here.
                if (((Visibility)oldValue) != Visibility.VISIBLE && ((Visibility)newValue) ==
                Visibility.VISIBLE)
                {
                    (this.getRadialView().getBucketCalculator()).calculateBuckets(this.getResolution());
                }

            }
            break;
        }

    }

    @Override
    public Object getItem(Point world)
    {
        // The index counts only if it lies between 0 and count minus 1; the -1 from an unusable
        // layout, or a missing items source, gives null.
        int index = this.getItemIndex(world);
        return index >= 0 && this.getFastItemsSource() != null && index < this.getFastItemsSource().getCount() ? this.getFastItemsSource().getItem(index) : null;
    }

    public double getAngleFromWorld(Point world)
    {
        // Gives the angle from the center to the world point in radians, wrapped once into 0 to
        // 2π, so -π/2 becomes 3π/2. It is NaN when the angle axis, the RadialAxes pair or a
        // non-empty rectangle is missing.
        double angle;
        Rect windowRect = this.getView().getWindowRect();
        Rect viewportRect = this.getView().getViewport();
        if (this.getAngleAxis() == null || windowRect.getIsEmpty() ||
        viewportRect.getIsEmpty() || this._axes == null)
        {
            angle = Double.NaN;
        }
        else
        {
            angle = this._axes.getAngleTo(world);
            if (angle < 0)
            {
                angle += 2 * Math.PI;
            }

            if (angle > 2 * Math.PI)
            {
                angle -= 2 * Math.PI;
            }

        }

        return angle;
    }

    @Override
    public double getExactItemIndex(Point world)
    {
        // The wrapped angle is passed to the angle axis's getUnscaledAngle, and the result is used
        // directly as a fractional row index. Outside MODE0 half a unit is subtracted, so an
        // unscaled 3.4 becomes 2.9, which getItemIndex rounds to 3. An unusable layout gives -1.
        double rowIndex;
        Rect windowRect = this.getView().getWindowRect();
        Rect viewportRect = this.getView().getViewport();
        if (this.getAngleAxis() == null || windowRect.getIsEmpty() ||
        viewportRect.getIsEmpty() || this._axes == null)
        {
            rowIndex = -1;
        }
        else
        {
            double angle = this._axes.getAngleTo(world);
            if (angle < 0)
            {
                angle += 2 * Math.PI;
            }

            if (angle > 2 * Math.PI)
            {
                angle -= 2 * Math.PI;
            }

            angle = this.getAngleAxis().getUnscaledAngle(angle);
            if (this.getAngleAxis().getCategoryMode() != CategoryMode.MODE0)
            {
                angle -= .5;
            }

            rowIndex = angle;
        }

        return rowIndex;
    }

    @Override
    public int getItemIndex(Point world)
    {
        // Rounding keeps the -1 of an unusable layout as -1; with 12 items, an exact position of
        // 11.6 rounds to 12 and then becomes 0.
        int index = (int)Math.round(this.getExactItemIndex(world));
        // an index one past the last item wraps around to the first item
        if (this.getFastItemsSource() != null && index == this.getFastItemsSource().getCount())
        {
            index = 0;
        }

        return index;
    }

    /**
     * Shared by hit testing and validation; stays null until both axes have been set at least
     * once.
     */
    public RadialAxes _axes;

    @Override
    public boolean scrollIntoView(Object item)
    {
        // Always false; the series does not scroll to an item.
        return false;
    }

    @Override
    public void invalidateAxes()
    {
        super.invalidateAxes();
        // After base invalidation, each attached axis redraws without animation.
        if (this.getAngleAxis() != null)
        {
            this.getAngleAxis().renderAxis(false);
        }

        if (this.getValueAxis() != null)
        {
            this.getValueAxis().renderAxis(false);
        }

    }

    @Override
    public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
    {
        // Any failed check makes the series invalid and zeroes the bucket size. Besides a missing
        // surface, axis, items source, axis viewer or non-empty rectangle, a value axis whose
        // actual minimum equals its maximum also fails.
        boolean isValid = true;
        RadialBaseView radialView = (RadialBaseView)view;
        if (super.validateSeries(viewportRect, windowRect, view) == false ||
        view.hasSurface() == false || windowRect.getIsEmpty() ||
        viewportRect.getIsEmpty() || this.getAngleAxis() == null ||
        this.getAngleAxis().getItemsSource() == null ||
        this.getValueAxis() == null ||
        this._axes == null ||
        this.getFastItemsSource() == null ||
        this.getAngleAxis().getSeriesViewer() == null ||
        this.getValueAxis().getSeriesViewer() == null ||
        this.getValueAxis().getActualMinimumValue() == this.getValueAxis().getActualMaximumValue())
        {
            (radialView.getBucketCalculator()).setBucketSize(0);
            isValid = false;
        }

        return isValid;
    }

    public abstract void prepareFrame(RadialFrame frame, RadialBaseView view);

    public abstract void renderFrame(RadialFrame frame, RadialBaseView view);

    /**
     * renderSeriesOverride may replace these fields with whatever frames the renderer returns, so
     * other code should read the fields rather than keep old references.
     */
    public RadialFrame previousFrame;
    public RadialFrame transitionFrame;
    public RadialFrame currentFrame;

    @Override
    public void renderSeriesOverride(boolean animate)
    {
        SeriesRenderingArguments args = null;
        Rect viewportRect = null;
        Rect windowRect = null;
        ByRefParam<Rect> reffedViewportRect = new ByRefParam<Rect>(viewportRect);
        ByRefParam<Rect> reffedWindowRect = new ByRefParam<Rect>(windowRect);
        // getViewInfo fills the viewport and window rectangles through by-reference holders; the
        // initial nulls are overwritten.
        this.getViewInfo(reffedViewportRect, reffedWindowRect);
        viewportRect = reffedViewportRect.value;
        windowRect = reffedWindowRect.value;
        if (this.validateSeries(viewportRect, windowRect, this.getView()) == false)
        {
            // An invalid layout clears what was drawn and skips the renderer entirely.
            this.clearRendering(true, this.getView());
        }
        else
        {
            args = new SeriesRenderingArguments(this, viewportRect, windowRect, animate, this.getSkipPrepare());
            SeriesRenderer__2<RadialFrame, RadialBaseView> seriesRenderer = this.getSeriesRenderer();
            // Frames go in by reference and are read back afterward, so if the renderer swaps or
            // replaces any of them, the series keeps the new objects for the next pass.
            ByRefParam<RadialFrame> reffedPreviousFrame = new ByRefParam<RadialFrame>((this.previousFrame));
            ByRefParam<RadialFrame> reffedCurrentFrame = new ByRefParam<RadialFrame>((
            this.currentFrame));
            ByRefParam<RadialFrame> reffedTransitionFrame = new ByRefParam<RadialFrame>((
            this.transitionFrame));
            seriesRenderer.render(args, reffedPreviousFrame, reffedCurrentFrame, reffedTransitionFrame,
                this.getRadialView());
            this.previousFrame = reffedPreviousFrame.value;
            this.currentFrame = reffedCurrentFrame.value;
            this.transitionFrame = reffedTransitionFrame.value;

        }

    }

    /**
     * Gets the enclosing mode2 index *
     
     @returns *Integer*
     */
    public int getMode2Index()
    {
        // Counts the radial series that come before this one in the viewer, share its angle axis
        // and prefer MODE2, which gives this series' position among them. For example, the order A
        // (MODE2, same axis), B (other axis), C (MODE2, same axis), this, gives 2. A viewer must
        // be set; if this series is not found, an assertion fails and -1 is returned.
        int result = 0;
        IEnumerator__1<SeriesImplementation> en = this.getSeriesViewer().getSeries().getEnumerator();
        while (en.moveNext())
        {
            SeriesImplementation currentSeries = en.getCurrent();
            if (currentSeries == this)
            {
                return result;
            }

            RadialBaseImplementation currentRadialSeries = Caster.<RadialBaseImplementation> dynamicCast(currentSeries,
                RadialBaseImplementation.class);
            // Non-radial series cast to null and are skipped, as are radial series on another
            // angle axis.
            if (currentRadialSeries != null &&
            currentRadialSeries.getAngleAxis() == this.getAngleAxis() &&
            currentRadialSeries.preferredCategoryMode(currentRadialSeries.getAngleAxis()) == CategoryMode.MODE2)
            {
                result++;
            }

        }

        Debug.doAssert(false, "RadialBase.GetMode2Index failed to find series");
        result = -1;
        return result;
    }

}
