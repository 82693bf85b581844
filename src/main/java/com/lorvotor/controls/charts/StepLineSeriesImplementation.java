/*
 * Renders a step line series by turning each category bucket into two points and handing the
 * doubled list to the view, which rasterizes two polylines and a fill polygon. Each point's x is
 * either half a category width before or after the bucket's own x, or, on a sorting axis, the x of
 * this bucket or the next one. The view is built by createView and kept by onViewCreated, so
 * getStepView returns null until that callback has run. Each frame applies the category style
 * override and the base appearance before rasterizing, and rasterizes only when the frame is
 * dirty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Path;

/** @hide */ 
public class StepLineSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation implements IIsCategoryBased
{
	/**
	 * Set only through onViewCreated, from the view that createView built.
	 */
	private StepLineSeriesView _stepView;
	
	@Override 
	protected SeriesView createView() { return new StepLineSeriesView(this); }
	@Override 
	public void onViewCreated(SeriesView view) { super.onViewCreated(view); setStepView((StepLineSeriesView) view); }
	public StepLineSeriesView setStepView(StepLineSeriesView value) { _stepView = value; return value; }
	public StepLineSeriesView getStepView() { return _stepView; }
	
    public StepLineSeriesImplementation()
    {
        setDefaultStyleKey(StepLineSeriesImplementation.class);
    }

    @Override 
    public void onApplyTemplate()
    {
    	super.onApplyTemplate();
    }
    
    @Override public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
    {
        // Returned whatever axis is passed, while getCurrentCategoryMode switches to MODE0 on a
        // sorting axis.
        return CategoryMode.MODE1;
    }

    
    @Override 
	public void clearRendering(boolean wipeClean, SeriesView view) {
	    super.clearRendering(wipeClean, view);
	    // The cast throws ClassCastException unless the view came from createView.
	    StepLineSeriesView stepView = (StepLineSeriesView)view;
	    stepView.clearStepLine();
	}
    
    // x position of the i-th step point; every bucket yields two points
	private float getXValue(int i, boolean fromEnd, CategoryFrame frame, double width, boolean xInverted, boolean isSorting)
	{   
	    // Index i walks the doubled point list: i / 2 picks the bucket and the parity of i picks
	    // the start or end of that bucket's step.
	    float x;
	    
	    if(fromEnd){
	        if(isSorting){
	            // For non-negative i the second test always holds, so here every odd i takes the
	            // neighbour branch.
	            boolean hasSame = (i % 2 != 0) && (i / 2 + 1 >= 0);
                if(hasSame){
                    // The bucket's own x is used when i / 2 + 1 equals the bucket count; otherwise
                    // the next bucket's x is used. With 3 buckets, i = 3 gives inner[2][0] and i =
                    // 5 gives inner[2][0].
                    x = frame.buckets.getCount() == (i / 2 + 1) ? frame.buckets.inner[i / 2][0] : frame.buckets.inner[i / 2 + 1][0];
                }
                else{
                    x = frame.buckets.inner[i / 2][0];
                }
	        }
	        else{
                // Not sorting: even i moves right and odd i moves left. With x = 100 and width =
                // 5, i = 0 gives 105 and i = 1 gives 95.
                double offset = (i % 2 == 0) ? width : -width;
                x = (float) (frame.buckets.inner[i / 2][0] + offset);
            }
	    }
	    else{
	        if(isSorting){
	            // A next bucket is required here, so on the last bucket the test at the next step
	            // always falls through to the bucket's own x.
	            boolean hasSame = (i % 2 != 0) && (i / 2 + 1 < frame.buckets.getCount());
                if(hasSame){
                    x = frame.buckets.getCount() == (i / 2 + 1) ? frame.buckets.inner[i / 2][0] : frame.buckets.inner[i / 2 + 1][0];
                }
                else{
                    x = frame.buckets.inner[i / 2][0];
                }                
	        }
            else{                
                // These offsets mirror the fromEnd branch: with x = 100 and width = 5, i = 0 gives
                // 95 and i = 1 gives 105.
                double offset = (i % 2 == 0) ? -width : width;
                x = (float) (frame.buckets.inner[i / 2][0] + offset);
            }
        }
	    
        return x;
	}
    
    @Override 
	public void renderFrame(CategoryFrame frame, CategorySeriesView view) {
        super.renderFrame(frame, view);

        // render the preprocessed buckets
        Rect winRect = view.getWindowRect();
        Rect viewport = view.getViewport();
               
        boolean isSorting = Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null;
        boolean xIsInverted = getCachedXAxis().getIsInverted();
       
        // Half of the axis category size, so the two points of one step are a full category apart.
        // The width is zero when there is no cached axis.
        double width = getCachedXAxis() == null ? 0 : .5 * getCachedXAxis().getCategorySize(winRect, viewport);
        List__1<float[]> buckets = frame.buckets;
        // Each bucket becomes two points, so 4 buckets give 8 entries.
        int pointCount = 2 * buckets.getCount();
       
        // expand every bucket into the two points of its step
        List__1<float[]> procesedBuckets = new List__1<float[]>(new TypeInfo(float[].class), pointCount);
        
        // Each entry holds a start x, the bucket's value [1], an end x and the bucket's value [2].
        // On a non-inverted axis the start x comes from the fromEnd = false offsets.
        if (!getCachedXAxis().getIsInverted()) {
        	for (int i = 0; i < pointCount; ++i) {
                procesedBuckets.add(new float[]
      			      { 
                	      getXValue(i, false, frame, width, xIsInverted, isSorting),
      			          frame.buckets.inner[i / 2][1],
      			          getXValue(i, true, frame, width, xIsInverted, isSorting),
      			          frame.buckets.inner[i / 2][2]
      			      }
      			      );
        	}
        } else {
        	// On an inverted axis both x slots use the fromEnd = true calculation.
        	for (int i = 0; i < pointCount; ++i) {
       	    	procesedBuckets.add(new float[]
	   			      { 
       	    			  getXValue(i, true, frame, width, xIsInverted, isSorting),
	   			          frame.buckets.inner[i / 2][1],
	   			          getXValue(i, true, frame, width, xIsInverted, isSorting),
	   			          frame.buckets.inner[i / 2][2]
	   			      }
	   			      );
        	}
        	
        }

        StepLineSeriesView stepLineView = Caster.dynamicCast(view, StepLineSeriesView.class);

        // The view's bucket size goes to the rasterizer. The render settings below use
        // getBucketSize(view) instead.
        int bucketSize = stepLineView.getBucketCalculator().bucketSize;

        // This call must come first, because the getCategoryOverrideArgs check below reads state
        // that it sets.
        renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), getCachedXAxis(), new GetCategoryItemsHandler(){ @Override public Object[] invoke(int orderedStartIndex, int orderedEndIndex) { return StepLineSeriesImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);}}, getBucketSize(view), getFirstBucket(view));

        boolean areStylesOverriden = renderManager.getCategoryOverrideArgs() != null;

        if (areStylesOverriden)
        {
            // performing category style override
            ScalerParams scParXAxis = new ScalerParams(view.getWindowRect(), view.getViewport(), getCachedXAxis().getIsInverted());

            // The override works on the original buckets, not on the doubled point list.
            this.performCategoryStyleOverride(buckets, -1, getValueColumn().getCount(), getCachedXAxis(), scParXAxis, view.getIsThumbnailView());
        }

        Path line0 = stepLineView.getLine0();
        Path line1 = stepLineView.getLine1();
        Path fillArea = stepLineView.getFillArea();

        // base category style application
        renderManager.setCategoryShapeAppearance(line0, true, false, true, false);
        renderManager.setCategoryShapeAppearance(line1, true, false, true, false);
        renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);
        
        // The fill is drawn at three quarters of the actual render opacity, so 0.8 becomes 0.6.
        fillArea.setOpacity(.75 * renderManager.actualRenderOpacity);

        // Rasterizing is skipped when the frame has not changed since the last recorded version;
        // updateFrameVersion records the new version afterwards.
        if (view.checkFrameDirty(frame))
        {
        	stepLineView.rasterizeStepLine(
        			pointCount,
                    procesedBuckets,
                    false,
                    UnknownValuePlotting.DONTPLOT,
                    getLineClipper(procesedBuckets, pointCount - 1, view.getViewport(), view.getWindowRect()),
                    bucketSize,
                    getResolution());

            view.updateFrameVersion(frame);
        }
    }
    
    @Override
    public CategoryMode getCurrentCategoryMode()
    {
        CategoryMode mode;

        // On a sorting axis this also writes MODE0 onto the axis itself, not only into the
        // returned value.
        if (getCachedXAxis() != null && Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null)
        {	
        	getCachedXAxis().setCategoryMode(CategoryMode.MODE0);
            mode = CategoryMode.MODE0;
        }
        else
        {
            mode = CategoryMode.MODE1;
        }

        return mode;
    }
}
