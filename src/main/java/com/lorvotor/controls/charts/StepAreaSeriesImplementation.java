package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Path;

public  class StepAreaSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation implements IIsCategoryBased
{

	private StepAreaSeriesView _stepAreaView;
	public StepAreaSeriesView setStepAreaView(StepAreaSeriesView value)
	{
		this._stepAreaView = value;
		return value;
	}
	public StepAreaSeriesView getStepAreaView()
	{
		return this._stepAreaView;
	}

	/**  
	* Instantiate a new instance of the series view to render with. 
	*/
	protected  com.lorvotor.controls.charts.SeriesView createView()
	{
		return new StepAreaSeriesView(this);
	}

	public   void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setStepAreaView((StepAreaSeriesView)view);
	}

	/**  
	* Initializes a new instance of the {@link StepAreaSeriesImplementation} class. 
	*/
	public StepAreaSeriesImplementation()
	{
		setDefaultStyleKey(StepAreaSeriesImplementation.class);
	}

	/**  
	* Returns the desired category mode for this series to work with the category axis in.  
	* @return The preferred {@link CategoryMode} this series would like to utilize with the axis that it is bound to.
	* @param axis The current category axis this series is bound to.
	*/
	public   CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		// MODE1 is returned whatever the axis.
		return CategoryMode.MODE1;
	}

	/**  
	* Clear the rendering of the series.  
	* @param wipeClean Whether the data has been removed or not. If it is removed, then we want to clean out all items. If it isn't, then we want to keep the ones we have onscreen for now but then remove them as they scroll off.
	* @param view The series view to clear rendering for.
	*/
	public   void clearRendering(boolean wipeClean, com.lorvotor.controls.charts.SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		StepAreaSeriesView stepAreaView = (StepAreaSeriesView)view;
		stepAreaView.clearStepArea();
	}

	/**  
	* Transform given bucket data for rendering use. 
	*/
	private double getXValue(int i, boolean bePropheticNextValue, CategoryFrame frame, double categoryHalfSize, boolean xAxiasIsDeterminateScale)
	{
		double x = 0;
		if (bePropheticNextValue)
		{
			if (xAxiasIsDeterminateScale)
			{
				if ((i & 1) != 0 && ((i/2) + 1) < frame.buckets.getCount())
				{
					x = frame.buckets.inner[(i/2) + 1][0];
				}
				else
				{
					x = frame.buckets.inner[i/2][0];
				}
			}
			else
			{
				// The prophetic value uses the same even/odd offsets as the normal value.
				x = frame.buckets.inner[i/2][0] + ((i & 1) == 0 ? -categoryHalfSize : categoryHalfSize);
			}
		}
		else
		{
			if (xAxiasIsDeterminateScale)
			{
				if ((i & 1) != 0 && ((i/2) + 1) < frame.buckets.getCount())
				{
					x = frame.buckets.inner[(i/2) + 1][0];
				}
				else
				{
					x = frame.buckets.inner[i/2][0];
				}
			}
			else
			{
				x = frame.buckets.inner[i/2][0] + ((i & 1) == 0 ? -categoryHalfSize : categoryHalfSize);
			}
		}
		return x;
	}

	/**  
	* Transition in mode from category series to use.  
	* @return An instance of the CategoryTransitionInMode enumeration that the series wants to use.
	*/
	protected   CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	/**  
	* Renders a frame of data. This method should be overidden by category series which have ownership over their rendering phase. 
	* @param frame A frame of data to render.
	* @param view The category series view to render the frame to.
	*/
	public   void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		RenderFrameState state = new RenderFrameState();
		state.frame = frame;
		state.view = view;
		super.renderFrame(state.frame, state.view);
		Rect windowRect = state.view.getWindowRect();
		Rect viewport = state.view.getViewport();
		boolean xAxiasIsDeterminateScale = (Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class) != null);
		double halfSize = 0;
		if (this.getCachedXAxis() != null)
		{
			// This is half the width of one category in the current window and viewport.
			halfSize = 0.5 * this.getCachedXAxis().getCategorySize(windowRect, viewport);
		}
		if (this.getCachedXAxis() != null && this.getCachedXAxis().getIsInverted())
		{
			// On an inverted axis the half size is negated, so the steps extend in the screen
			// direction.
			halfSize = -halfSize;
		}
		// each bucket yields two step points
		int count = state.frame.buckets.getCount() * 2;
		// The list is pre-sized to the two-points-per-bucket count.
		List__1<float[]> buckets = new List__1<float[]>(new TypeInfo(float[].class), count);
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler() {public Object [] invoke(int orderedStartIndex, int orderedEndIndex){return getCategoryItems(orderedStartIndex, orderedEndIndex);}}, this.getBucketSize(state.view), this.getFirstBucket(state.view));
		

		boolean appliedStyle = false;
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			appliedStyle = true;
		}
		for (int i = 0; i < count; i++)
		{
			// Each entry holds the step x, bucket column 1, the prophetic x and bucket column 2.
			buckets.add(new float[] {(float)this.getXValue(i, false, state.frame, halfSize, xAxiasIsDeterminateScale), state.frame.buckets.inner[i/2][1], (float)this.getXValue(i, true, state.frame, halfSize, xAxiasIsDeterminateScale), state.frame.buckets.inner[i/2][2]});
		}
		int bucketSize = this.getCategoryView().getBucketCalculator().bucketSize;
		if (appliedStyle)
		{
			ScalerParams sp = new ScalerParams(state.view.getWindowRect(), state.view.getViewport(), this.getCachedXAxis().getIsInverted());
			this.performCategoryStyleOverride(buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), sp, state.view.getIsThumbnailView());
		}
		StepAreaSeriesView stepAreaBaseView = Caster.dynamicCast(state.view, StepAreaSeriesView.class);
		Path line0 = stepAreaBaseView.getPolyline0();
		Path line1 = stepAreaBaseView.getPolyline1();
		Path polygon0 = stepAreaBaseView.getPolygon0();
		Path polygon1 = stepAreaBaseView.getPolygon1();
		this.renderManager.setCategoryShapeAppearance(line0, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(polygon0, false, true, false, false);
		this.renderManager.setCategoryShapeAppearance(polygon1, false, true, false, false);
		// The step area is rasterized only when this frame has changed. Recording the frame
		// version afterwards stops the same frame from being rasterized twice.
		if (state.view.checkFrameDirty(state.frame))
		{
			// The callback closes only the first polygon and passes the same two-points-per-bucket
			// count.
			stepAreaBaseView.rasterizeStepArea(count, buckets, false, bucketSize, this.getResolution(), new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>() {public void invoke(PointCollection p0, PointCollection l0, PointCollection p01, PointCollection l1, Boolean f){terminatePolygon(p0, state.frame.buckets.getCount() * 2, state.view);}}, UnknownValuePlotting.DONTPLOT);
			state.view.updateFrameVersion(state.frame);
		}
		NumericYAxisImplementation yAxis = (NumericYAxisImplementation)this.fetchYAxis();
		stepAreaBaseView.getPolygon0().setOpacity(this.getActualAreaFillOpacity());
		// The second polygon uses half the area fill opacity; for example, 0.8 gives 0.4.
		stepAreaBaseView.getPolygon1().setOpacity(0.5 * this.getActualAreaFillOpacity());
	}

	/**  
	* Returns the current category mode this series is working with.  
	* @return A {@link CategoryMode} to use.
	*/
	public   CategoryMode getCurrentCategoryMode()
	{
		CategoryMode mode = null;
		if (this.getCachedXAxis() != null && Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class) != null)
		{
			// A sorting axis uses MODE0 and pushes that mode onto the axis. Every other axis uses
			// MODE1, the same mode the series prefers.
			mode = CategoryMode.MODE0;
			this.getCachedXAxis().setCategoryMode(mode);
		}
		else
		{
			mode = CategoryMode.MODE1;
		}
		return mode;
	}
	class RenderFrameState
	{
		public CategoryFrame frame;
		public CategorySeriesView view;
	}
}
