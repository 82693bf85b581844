/*
 * Renders a waterfall chart: each category bar spans from the previous visible value to the
 * current one, and its brush depends on the direction of the change. Three dependency properties
 * (negative brush, X corner radius and Y corner radius) report their changes through
 * raisePropertyChanged. propertyUpdatedOverride rerenders the series when any of the three
 * changes. onViewCreated stores the view built by createView, and it must run before
 * clearRendering or renderFrame use that view's pooled column rectangles.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 
 Used to create a WaterfallSeriesView, which is used by the WaterfallSeries.
 
 */
public class WaterfallSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{

    /**
     The name of the brush that is used to draw the negative portion of the Waterfall chart.
     */
    public static final String NegativeBrushPropertyName = "NegativeBrush";

    /**
     The name of the property which determines the X radius of the rounded bar corners.
     */
    public static final String RadiusXPropertyName = "RadiusX";

    /**
     The name of the property which determines the Y radius of the rounded bar corners.
     */
    public static final String RadiusYPropertyName = "RadiusY";

    /**
     * Holds null until onViewCreated stores the view, so getWaterfallView returns null before
     * then.
     */
    private WaterfallSeriesView _waterfallView;
    @Override
    protected SeriesView createView()
    {
        return new WaterfallSeriesView(this);
    }

    @Override
    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);

        // The cast succeeds only for a WaterfallSeriesView, which createView produces.
        setWaterfallView((WaterfallSeriesView)view);
    }

    public WaterfallSeriesView setWaterfallView(WaterfallSeriesView value)
    {
        _waterfallView = value;
        return value;
    }

    public WaterfallSeriesView getWaterfallView()
    {
        return _waterfallView;
    }
    public WaterfallSeriesImplementation()
    {
        setDefaultStyleKey(WaterfallSeriesImplementation.class);
    }





    /**
     * Returns MODE2 for every axis without reading the argument.
     */
    public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
    {
        return CategoryMode.MODE2;
    }



    /**
     Gets or sets the brush that the Series should use for negative values.
     
     */

    public static DependencyProperty negativeBrushProperty = 
    	DependencyProperty.register(
    			NegativeBrushPropertyName,
    			Brush.class,
    			WaterfallSeriesImplementation.class,
    			new PropertyMetadata(null, 
    					new PropertyChangedCallback() {
    						public void invoke(DependencyObject sender,
    								DependencyPropertyChangedEventArgs e) {
    							// Passes the old and new brush under NegativeBrushPropertyName,
    							// which is one of the names propertyUpdatedOverride reacts to.
    							Caster.dynamicCast(sender, WaterfallSeriesImplementation.class).raisePropertyChanged(NegativeBrushPropertyName, e.getOldValue(), e.getNewValue());

    						}
    					})
    					);

    
    public Brush setNegativeBrush(Brush value)
    {
        setValue(negativeBrushProperty, value);
        return value;
    }

    public Brush getNegativeBrush()
    {
        // The registered default is null, so the result is null until a brush is set.
        return (Brush)getValue(negativeBrushProperty);
    }



    /**
     Gets or sets the X radius of the rounded corner.
     
     */

    public static DependencyProperty radiusXProperty = 
    	DependencyProperty.register(
    			RadiusXPropertyName,
    			Double.class,
    			WaterfallSeriesImplementation.class,
    			new PropertyMetadata(2.0, 
    					new PropertyChangedCallback() {
    						public void invoke(DependencyObject sender,
    								DependencyPropertyChangedEventArgs e) {
    							// The default radius is 2.0.
    							Caster.dynamicCast(sender, WaterfallSeriesImplementation.class).raisePropertyChanged(RadiusXPropertyName, e.getOldValue(), e.getNewValue());

    						}
    					})
    					);

    
    public double setRadiusX(double value)
    {
        setValue(radiusXProperty, value);
        return value;
    }

    public double getRadiusX()
    {
        return (Double)getValue(radiusXProperty);
    }



    /**
     Gets or sets the Y radius of the rounded corner.
     
     */

    public static DependencyProperty radiusYProperty = 
	DependencyProperty.register(
			RadiusYPropertyName,
			Double.class,
			WaterfallSeriesImplementation.class,
			new PropertyMetadata(2.0, 
					new PropertyChangedCallback() {
						public void invoke(DependencyObject sender,
								DependencyPropertyChangedEventArgs e) {
							// The default radius is 2.0.
							Caster.dynamicCast(sender, WaterfallSeriesImplementation.class).raisePropertyChanged(RadiusYPropertyName, e.getOldValue(), e.getNewValue());

						}
					})
					);


    public double setRadiusY(double value)
    {
        setValue(radiusYProperty, value);
        return value;
    }

    public double getRadiusY()
    {
        return (Double)getValue(radiusYProperty);
    }
    protected boolean getHasIndividualElements()
    {
        return true;
    }
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // A switch on a null String throws NullPointerException in Java, so null names return
        // before reaching it.
        if (propertyName == null)
        {
            return;
        }
        switch (propertyName)
        {
            // Any of the three waterfall properties triggers a rerender. Other names are left to
            // the base class.
            case RadiusYPropertyName:
            case RadiusXPropertyName:
            case NegativeBrushPropertyName:
                this.renderSeries(false);
                break;
        }
    }
    protected CategoryTransitionInMode getDefaultTransitionInMode()
    {
        return CategoryTransitionInMode.FROMZERO;
    }
    public void clearRendering(boolean wipeClean, SeriesView view)
    {
        super.clearRendering(wipeClean, view);
        // Empties the pooled column rectangles after the base class has cleared its own rendering.
        this.getWaterfallView().getColumns().setCount(0);
    }
    /**
     * Measures each bar's height from the previous visible bar's value in the frame's coordinates,
     * and draws the first bar from the zero line. Example: with zeroVal 200 and bucket values 150,
     * 100 and 180, bar one is at 150 with height 50 (positive). Bar two is at 100 with height 50
     * (positive). Bar three is at 150 with height 30 (negative).
     */
    public void renderFrame(CategoryFrame frame, CategorySeriesView view)
    {
        WaterfallSeriesView waterfallView = (WaterfallSeriesView)view;
        super.renderFrame(frame, view);
        Rect windowRect = view.getWindowRect();
        Rect viewportRect = view.getViewport();
        double groupWidth = this.getCachedXAxis().getGroupSize(windowRect, viewportRect);
        this.getRadiusX();
        this.getRadiusY();
        double zeroVal = this.getWorldZeroValue(view);
        double lastKnownValue = Double.NaN;
        // columnCount counts the rectangles used in this frame and becomes the pool's size at the
        // end.
        final Pool__1<Rectangle> columns = waterfallView.getColumns();
        int columnCount = 0;
        renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler() {

			public Object[] invoke(int orderedStartIndex, int orderedEndIndex) {
				return WaterfallSeriesImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);
			}                }, this.getBucketSize(view), this.getFirstBucket(view));
        // Sets the initial and actual radii from the properties so that each bar starts from the
        // configured radii.
        renderManager.initialRenderRadiusX = this.getRadiusX();
        renderManager.initialRenderRadiusY = this.getRadiusY();
        renderManager.actualRenderRadiusX = this.getRadiusX();
        renderManager.actualRenderRadiusY = this.getRadiusY();
        AssigningCategoryStyleEventArgs args = null;
        boolean areStylesOverriden = false;
        // A non-null args means category style overriding is active, and every bar then calls
        // performCategoryStyleOverride.
        args = renderManager.getCategoryOverrideArgs();
        if (args != null)
        {
            areStylesOverriden = true;
        }
        this.getCachedXAxis().getIsSorting();
        int valueCount = this.getValueColumn().getCount();
        List__1<float[]> buckets = frame.buckets;
        CategoryAxisBaseImplementation xAxis = this.getCachedXAxis();
        ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getCachedXAxis().getIsInverted());
        Brush positiveBrush = this.getActualBrush();
        Brush negativeBrush = this.getNegativeBrush();
        if (frame.buckets.getCount() > 0)
        {
            // Each bucket holds the category centre at index 0 and the value at index 1.
            // Subtracting half the group width gives the bar's left edge.
            double left = frame.buckets.inner[0][0] - 0.5 * groupWidth;
            float currentValue = frame.buckets.inner[0][1];
            if (!Double.isNaN(currentValue))
            {
                // A value greater than zeroVal gets the negative brush and is positioned at
                // zeroVal. Example: zeroVal 200 and value 260 give a negative bar of height 60. A
                // value of 150 takes the else branch: it is positioned at 150 with height 50 and
                // the positive brush.
                if (currentValue > zeroVal)
                {
                    Rectangle currentRectangle = (columns.getItem(columnCount)); columnCount++;
                    waterfallView.positionRectangle(currentRectangle, left, zeroVal);
                    currentRectangle.setWidth(groupWidth);
                    currentRectangle.setHeight(Math.abs(zeroVal - currentValue));
                    renderManager.initialRenderFill = negativeBrush;
                    renderManager.actualRenderFill = negativeBrush;
                    renderManager.actualNegativeShape = true;
                    if (areStylesOverriden)
                    {
                        performCategoryStyleOverride(buckets, 0, valueCount, xAxis, xParams, view.getIsThumbnailView());
                    }

                    // The radii are read back from renderManager's actual values after the
                    // appearance is applied. This way the rectangle receives whatever those fields
                    // hold rather than the raw property values.
                    renderManager.setCategoryShapeAppearance(currentRectangle, false, false, false, false);
                    currentRectangle.setRadiusX(renderManager.actualRenderRadiusX);
                    currentRectangle.setRadiusY(renderManager.actualRenderRadiusY);
                }
                else
                {
                    Rectangle currentRectangle = (columns.getItem(columnCount)); columnCount++;
                    waterfallView.positionRectangle(currentRectangle, left, currentValue);
                    currentRectangle.setWidth(groupWidth);
                    currentRectangle.setHeight(Math.abs(currentValue - zeroVal));
                    renderManager.initialRenderFill = positiveBrush;
                    renderManager.actualRenderFill = positiveBrush;
                    renderManager.actualNegativeShape = false;
                    if (areStylesOverriden)
                    {
                        performCategoryStyleOverride(buckets, 0, valueCount, xAxis, xParams, view.getIsThumbnailView());
                    }

                    renderManager.setCategoryShapeAppearance(currentRectangle, false, false, false, false);
                    currentRectangle.setRadiusX(renderManager.actualRenderRadiusX);
                    currentRectangle.setRadiusY(renderManager.actualRenderRadiusY);
                }
                lastKnownValue = currentValue;
            }
            else
            {
                // When the first value is NaN, no bar is drawn, and the next bar starts from the
                // zero line.
                lastKnownValue = zeroVal;
            }
        }
        // Every later bucket runs from the last non-NaN value to its own value. Its top is the
        // smaller of the two, and its height is their difference.
        for (int i = 1; i < frame.buckets.getCount(); i++)
        {
            float[] bucket = frame.buckets.inner[i];
            double left = frame.buckets.inner[i][0] - 0.5 * groupWidth;
            double currentValue = bucket[1];
            // NaN buckets draw nothing and leave lastKnownValue unchanged, so the next bar
            // continues from the last visible value.
            if (!Double.isNaN(currentValue))
            {
                Rectangle currentRectangle = (columns.getItem(columnCount)); columnCount++;
                waterfallView.positionRectangle(currentRectangle, left, Math.min(lastKnownValue, currentValue));
                currentRectangle.setWidth(groupWidth);
                currentRectangle.setHeight(Math.abs(lastKnownValue - currentValue));
                // The positive brush is the starting choice. It is kept when lastKnownValue >
                // currentValue, and the else branch swaps in the negative brush. Equal values take
                // the negative brush and have zero height.
                renderManager.initialRenderFill = positiveBrush;
                renderManager.actualRenderFill = positiveBrush;
                renderManager.actualNegativeShape = false;
                if (lastKnownValue > currentValue)
                {
                    if (areStylesOverriden)
                    {
                        // Passes index i so the override applies to this bucket. The first bar
                        // uses index 0.
                        performCategoryStyleOverride(buckets, i, valueCount, xAxis, xParams, view.getIsThumbnailView());
                    }

                }
                else
                {
                    renderManager.initialRenderFill = negativeBrush;
                    renderManager.actualRenderFill = negativeBrush;
                    renderManager.actualNegativeShape = true;
                    if (areStylesOverriden)
                    {
                        performCategoryStyleOverride(buckets, i, valueCount, xAxis, xParams, view.getIsThumbnailView());
                    }

                }
                renderManager.setCategoryShapeAppearance(currentRectangle, false, false, false, false);
                currentRectangle.setRadiusX(renderManager.actualRenderRadiusX);
                currentRectangle.setRadiusY(renderManager.actualRenderRadiusY);
                lastKnownValue = currentValue;
            }
        }
        // Shrinks the pool to the number of bars drawn, so it holds exactly one rectangle for each
        // bar in this frame.
        columns.setCount(columnCount);
        // Records on the view which frame was rendered last.
        view.updateFrameVersion(frame);
    }
}
