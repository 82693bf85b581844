package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * The ColumnSeries allows creating column chart.      
 * 
 */
public class ColumnSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation {

	@Override
	protected SeriesView createView() {
		return new ColumnSeriesView(this);
	}

    private ColumnSeriesView _columnView;
    public ColumnSeriesView setColumnView(ColumnSeriesView value)
    {
        _columnView = value; return value;
    }
    public ColumnSeriesView getColumnView()
    {
        return _columnView;
    }

	@Override
	public void onViewCreated(SeriesView view) {
		
		super.onViewCreated(view);
		
		this.setColumnView((ColumnSeriesView)view);
	}

	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode() {
		
		// Columns animate in growing from zero.
		return CategoryTransitionInMode.FROMZERO;
	}

	{
        // Instance initializer; sets the style key before the constructor body runs.
        this.setDefaultStyleKey(ColumnSeriesImplementation.class);
    }

    // #region RadiusX
    /**
     * The key used for the RadiusX property, when serialized to and from parameter dictionaries.
     * 
     */
    public static final String RadiusXPropertyName = "RadiusX";

    /**
     * Identifies the RadiusX dependency property.
     * 
     */
    public static DependencyProperty radiusXProperty = DependencyProperty.register(RadiusXPropertyName, 
    															Double.class, 
    															ColumnSeriesImplementation.class, 
    															new PropertyMetadata(Double.valueOf(2d), new PropertyChangedCallback() {
			
    				// Forwards every radius change to raisePropertyChanged with old and new
    				// values, so listeners see the update.
    				public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {

						ColumnSeriesImplementation im = Caster.dynamicCast(sender, ColumnSeriesImplementation.class);
        				im.raisePropertyChanged(RadiusXPropertyName, e.getOldValue(), e.getNewValue());
																		}}));

    /**
     * Specifies the radius of the ellipse used to round off the corners of the rectangle that outlines the series of columns.
     * 
     */
    public double setRadiusX(double value)
    {
    	this.setValue(radiusXProperty, value); 
        return value;
    }

    /**
     * Specifies the radius of the ellipse used to round off the corners of the rectangle that outlines the series of columns.
     * 
     */
    public double getRadiusX()
    {
        return (Double)this.getValue(radiusXProperty);
    }

    // #endregion RadiusX

    // #region RadiusY
    /**
     * The key used for the RadiusY property, when serialized to and from parameter dictionaries.
     * 
     */
    public static final String RadiusYPropertyName = "RadiusY";

    /**
     * Identifies the RadiusY dependency property.
     * 
     */
    public static DependencyProperty radiusYProperty = DependencyProperty.register(RadiusYPropertyName, 
			Double.class, 
			ColumnSeriesImplementation.class, 
			new PropertyMetadata(Double.valueOf(2d), new PropertyChangedCallback() {
			
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {

				ColumnSeriesImplementation im = Caster.dynamicCast(sender, ColumnSeriesImplementation.class);
				im.raisePropertyChanged(RadiusYPropertyName, e.getOldValue(), e.getNewValue());
																}}));

    /**
     * Specifies the radius of the ellipse used to round off the corners of the rectangle that outlines the series of columns.
     * 
     */
    public double setRadiusY(double value)
    {
    	this.setValue(radiusYProperty, value); 
        return value;
    }

    /**
     * Specifies the radius of the ellipse used to round off the corners of the rectangle that outlines the series of columns.
     * 
     */
    public double getRadiusY()
    {
        return (Double)this.getValue(radiusYProperty);
    }

    // #endregion RadiusY
    
    public ColumnSeriesImplementation()
	{
		super();
	}
	
	@Override
	protected boolean getHasIndividualElements()
	{
		return true;
	}
	
	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE2;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view) {
		
		super.clearRendering(wipeClean, view);
		
		ColumnSeriesView columnView = (ColumnSeriesView)view;
		
		// Only a full wipe empties the column pool; otherwise the existing rectangles are kept.
		if (wipeClean)
		{
			if (columnView.getColumns() != null)
			{
				columnView.getColumns().setCount(0);
			}
		}
	}
    
	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view) {
		
		super.renderFrame(frame, view);

		List__1<float[]> buckets = frame.buckets;

		if (view.ready())
		{
			Rect windowRect = view.getWindowRect();
			Rect viewport = view.getViewport();
			
			ScalerParams yScaler = new ScalerParams(windowRect, viewport, getCachedYAxis().getIsInverted());
			ScalerParams xScaler = new ScalerParams(windowRect, viewport, getCachedXAxis().getIsInverted());

			NumericYAxisImplementation yscale = getCachedYAxis();
			
			// Pixel y of the axis reference value; every column spans from here to its data top.
			double yZero = yscale.getScaledValue(yscale.getReferenceValue(), yScaler);
			
			double columnWidth = getCachedXAxis().getGroupSize(windowRect, viewport);
			
			CategoryAxisBaseImplementation xAxis = getCachedXAxis();

			ColumnSeriesView columnView = (ColumnSeriesView)view;

			// A NaN or infinite group width cannot size columns, so all columns are dropped and
			// nothing else renders this frame.
			if (Double.isNaN(columnWidth) || Double.isInfinite(columnWidth))
			{
				columnView.getColumns().setCount(0);

				return;
			}

			renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), getCachedXAxis(), 
					new GetCategoryItemsHandler()
			{
				public Object[] invoke(int orderedStartIndex, int orderedEndIndex)
				{return getCategoryItems(orderedStartIndex, orderedEndIndex);}
			}, getBucketSize(view), getFirstBucket(view)			);
			
			// Both initial and actual radii restart from the property values each frame; line 444
			// reads the actual values after any style override.
			renderManager.initialRenderRadiusX = this.getRadiusX();
			renderManager.initialRenderRadiusY = this.getRadiusY();
			
			renderManager.actualRenderRadiusX = this.getRadiusX();
			renderManager.actualRenderRadiusY = this.getRadiusY();
       
            boolean areStylesOverriden = false;
            
            if (renderManager.getCategoryOverrideArgs() != null)
            	areStylesOverriden = true;

            getCachedXAxis().getIsSorting();

			int ci = 0;

			int valueCount = getValueColumn().getCount();

			for (int bi = 0; bi < buckets.getCount(); bi++, ci++)
			{
				// Bucket x is the column centre; half the width is subtracted to get the left
				// edge, e.g. centre 100, width 20 gives left 90.
				double xValue = buckets.inner[bi][0] - .5 * columnWidth;
				double top = buckets.inner[bi][1];

				double yBottom = yZero;

				// Clamps extreme values to 100 px beyond the top or the bottom of the viewport,
				// e.g. a top of -5000 becomes -100.
				top = Math.max(top, -100);
				yBottom = Math.min(yBottom, viewport._bottom + 100);

				Rectangle r = columnView.getColumns().getItem(ci);
				r.setWidth(columnWidth);
				// abs and the min on line 446 handle columns below the reference value: yBottom
				// 300, top 420 gives height 120 placed at 300.
				r.setHeight(Math.abs(yBottom - top));
				
				if (areStylesOverriden)
				{
					this.performCategoryStyleOverride(
					buckets, 
					bi, 
					valueCount, 
					xAxis, 
					xScaler, 
					view.getIsThumbnailView());
				}

			    renderManager.setCategoryShapeAppearance(r, false, false, false, false);
				r.setRadiusX(renderManager.actualRenderRadiusX);
				r.setRadiusY(renderManager.actualRenderRadiusY);
				columnView.positionRectangle(r, xValue, Math.min(yBottom, top));
			}

			// Trims the pool to this frame's bucket count, releasing columns left over from a
			// larger frame.
			columnView.getColumns().setCount(buckets.getCount());

			view.updateFrameVersion(frame);
		}
	
	}
}
