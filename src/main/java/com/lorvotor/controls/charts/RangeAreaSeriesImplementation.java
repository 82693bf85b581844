package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/** 
 Represents the implementation of the logic to flatten and render the shape of the series based on a given rendering frame.
*/
public class RangeAreaSeriesImplementation extends HorizontalRangeCategorySeriesImplementation
{
	public RangeAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(RangeAreaSeriesImplementation.class);
	}

	/** 
	 Creates a view object for this series.
	 
	 @return SeriesView. (object)
	*/
	protected SeriesView createView()
	{
		return new RangeAreaSeriesView(this);
	}

	/** 
	 (internal) Take steps with the view once it has been created.
	 
	 @param view (SeriesView)
	*/
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setRangeAreaView((RangeAreaSeriesView)view);
	}

	private RangeAreaSeriesView _rangeAreaView;
	public RangeAreaSeriesView setRangeAreaView(RangeAreaSeriesView value)
	{
		this._rangeAreaView = value;
		return this._rangeAreaView;
	}

	public RangeAreaSeriesView getRangeAreaView()
	{
		return this._rangeAreaView;
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		// Range areas always prefer MODE0, whatever axis is given.
		return CategoryMode.MODE0;
	}

	/** 
	 (internal) Clears all data associated with the rendering of this view.
	 
	 @param wipeClean (bool)
	 @param view (SeriesView)
	*/
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		// The view must be a RangeAreaSeriesView, or the cast throws.
		RangeAreaSeriesView rasv = (RangeAreaSeriesView)view;
		rasv.clearRangeArea();
	}

	/** 
	 (internal) Perform rendering for a given frame to a given view.
	 
	 @param frame (CategoryFrame) The CategoryFrame that is the source for this rendering.
	 @param view (CategorySeriesView)
	*/
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		int count = frame.buckets.getCount();
		List__1<float[]> buckets = new List__1<float[]>(new TypeInfo(float[].class), count);
		// Each output bucket pairs frame bucket i with its mirror, count - 1 - i. It keeps
		// elements 0 and 1 from the first, and elements 0 and 2 from the mirror. For example, with
		// count 5, i = 0 pairs buckets 0 and 4.
		for (int i = 0; i < count; i++)
		{
			float[] frameBucket = frame.buckets.inner[i];
			float[] bucket = new float[4];
			bucket[0] = frameBucket[0];
			bucket[1] = frameBucket[1];
			float[] lastFrameBucket = frame.buckets.inner[frame.buckets.getCount() - 1 - i];
			bucket[2] = lastFrameBucket[0];
			bucket[3] = lastFrameBucket[2];
			buckets.add(bucket);
		}
		RangeAreaSeriesView rangeAreaView = Caster.dynamicCast(view, RangeAreaSeriesView.class);
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis(), new GetCategoryItemsHandler()
		{
			public Object [] invoke(int orderedStartIndex, int orderedEndIndex)
			{
				return getCategoryItems(orderedStartIndex, orderedEndIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		// Style overrides run only when the render manager produced override arguments.
		boolean areStylesOverriden = false;
		if (this.renderManager.getCategoryOverrideArgs() != null)
			areStylesOverriden = true;
		if (areStylesOverriden)
		{
			ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
			this.performCategoryStyleOverride(buckets, -1, this.getLowColumn().getCount(), this.getXAxis(), xParams, view.getIsThumbnailView());
		}
		Polyline line0 = rangeAreaView.getPolyline0();
		Polyline line1 = rangeAreaView.getPolyline1();
		Polygon fillArea = rangeAreaView.getPolygon01();
		this.renderManager.setCategoryShapeAppearance(line0, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);
		// Shapes are re-rasterized only for a dirty frame. The frame version is then recorded so
		// an unchanged frame is skipped next time.
		if (view.checkFrameDirty(frame))
		{
			rangeAreaView.rasterizeRangeArea(frame.buckets.getCount(), buckets, false);
			view.updateFrameVersion(frame);
		}
		// Fill opacity is applied on every call, even when the frame is not re-rasterized. For
		// example, render opacity 0.8 and area fill opacity 0.5 give 0.4.
		rangeAreaView.getPolygon01().setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
	}


}
