/*
 * Draws a spline series frame on top of the base rendering. It first sets up the render manager's
 * category settings with a callback that returns the items between two ordered indexes. If that
 * produces override arguments, it restyles the buckets. It then styles the view's two lines and
 * fill area. The spline is rasterized only when the view reports the frame as dirty, after which
 * the frame's version is recorded.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * A spline series: a smooth curve through the items' values, one point per category.
 */
public class SplineSeriesImplementation extends SplineSeriesBaseImplementation
{
	public SplineSeriesImplementation()
	{
		this.setDefaultStyleKey(SplineSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new SplineSeriesView(this);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE0;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// The cast relies on the view coming from createView, which always builds a
		// SplineSeriesView.
		super.clearRendering(wipeClean, view);
		((SplineSeriesView)view).clearSplineLines();
	}

	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		SplineSeriesView splineView = Caster.dynamicCast(view, SplineSeriesView.class);
		List__1<float[]> buckets = frame.buckets;
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int orderedStartIndex, int orderedEndIndex)
			{
				return SplineSeriesImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getCachedXAxis().getIsInverted());
			// Passing -1 and the value column's count spans every item, not just the visible
			// buckets.
			this.performCategoryStyleOverride(buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), xParams, view.getIsThumbnailView());
		}
		Path line0 = splineView.getLine0();
		Path line1 = splineView.getLine1();
		Path fillArea = splineView.getFillArea();
		this.renderManager.setCategoryShapeAppearance(line0, true, false, true, false);
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, false);
		this.renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);
		// The fill gets three quarters of the render opacity, e.g. 0.8 gives 0.6.
		fillArea.setOpacity(0.75 * this.renderManager.actualRenderOpacity);
		// Recording the version after rasterizing means an unchanged frame skips the rasterization
		// on later renders.
		if (view.checkFrameDirty(frame))
		{
			// The clipper is given the last bucket index, count minus one, and unknown values are
			// left unplotted.
			splineView.rasterizeSpline(buckets.getCount(), buckets, true, UnknownValuePlotting.DONTPLOT, this.getLineClipper(buckets, buckets.getCount() - 1, view.getViewport(), view.getWindowRect()), view.getBucketCalculator().bucketSize, this.getResolution());
			view.updateFrameVersion(frame);
		}
	}
}
