/*
 * Renders a spline area series. createView builds a SplineAreaSeriesView, and onViewCreated keeps
 * a typed reference to it. On each frame, renderFrame first lets the base class render. It then
 * prepares category style settings in renderManager, applies any per-category style override, and
 * styles the two lines and two fill polygons. Only when the view reports the frame dirty does it
 * rasterize the frame's buckets into those paths, then record the frame version. clearRendering
 * empties the same four paths after the base class clears its own.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

public class SplineAreaSeriesImplementation extends SplineSeriesBaseImplementation
{
	protected SeriesView createView()
	{
		return new SplineAreaSeriesView(this);

	}

	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast is unconditional, so a view of any other type than the one createView builds
		// would throw ClassCastException here.
		setSplineAreaView((SplineAreaSeriesView)view);
	}

	private SplineAreaSeriesView _splineAreaView;
	/**
	* Property to get or set the custom view for this splinearea series.
	*/
	public SplineAreaSeriesView setSplineAreaView(SplineAreaSeriesView value)
	{
		_splineAreaView = value;
		return value;
	}
	public SplineAreaSeriesView getSplineAreaView()
	{
		return _splineAreaView;
	}


	public SplineAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(SplineAreaSeriesImplementation.class);
	}



	/**
	 * Gets the preferred category mode.
	 */
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE0;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);

		SplineAreaSeriesView splineAreaView = (SplineAreaSeriesView)view;
		splineAreaView.clearSplineArea();
	}

	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{

		final RenderFrameState state = new RenderFrameState();
		state.frame = frame;
		state.view = view;
		super.renderFrame(state.frame, state.view);
		// The bucket size comes from the category view's bucket calculator and is handed to the
		// rasterizer below, so path geometry matches the bucketing used to build the frame.
		int bucketSize = this.getCategoryView().getBucketCalculator().bucketSize;

		SplineAreaSeriesView splineAreaView = Caster.dynamicCast(state.view, SplineAreaSeriesView.class);

		List__1<float[]> buckets = state.frame.buckets;

		// The handler lets the render manager pull the data items for an ordered index range on
		// demand, forwarding to this series' getCategoryItems.
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			@Override
			public Object[] invoke(int orderedStartIndex, int orderedEndIndex)
			{
				return SplineAreaSeriesImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);
			}
		}, getBucketSize(state.view), this.getFirstBucket(state.view));

		boolean areStylesOverriden = false;
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			areStylesOverriden = true;
		}

		// The override runs only when the render manager produced override args, and it covers the
		// whole value column (start -1, end at its count).
		if (areStylesOverriden)
		{
			ScalerParams xParams = new ScalerParams(state.view.getWindowRect(), state.view.getViewport(), this.getCachedXAxis().getIsInverted());
			this.performCategoryStyleOverride(buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), xParams, state.view.getIsThumbnailView());
		}

		Path line0 = splineAreaView.getLine0();
		Path line1 = splineAreaView.getLine1();
		Path polygon0 = splineAreaView.getPolygon0();
		Path polygon1 = splineAreaView.getPolygon1();
		// The two lines share one flag set and the two polygons share the opposite one, so both
		// shapes of each kind are styled alike and differ only in the opacity set below.
		this.renderManager.setCategoryShapeAppearance(line0, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(polygon0, false, true, false, false);
		this.renderManager.setCategoryShapeAppearance(polygon1, false, true, false, false);
		// Default style uses a double opaque opacity.
		// It is a less opaque color which is mixed on top of a strongly
			// opaque color, resulting in the desired multicolor effect.
			polygon0.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
			// With render opacity 1.0 and area fill opacity 0.8, polygon0 gets 0.8 and polygon1
			// gets 0.4.
			polygon1.setOpacity(0.5 * this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());

		// Skipping rasterization on an unchanged frame avoids rebuilding path geometry.
		// updateFrameVersion then marks the frame current so the next call with it is skipped too.
		if (state.view.checkFrameDirty(state.frame))
		{
			splineAreaView.rasterizeSplineArea(state.frame.buckets.getCount(), buckets, true, bucketSize,
				this.getResolution(),new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
			{
								@Override
				public void invoke(PointCollection polygon0Points, PointCollection line0Points, PointCollection polygon1Points, PointCollection line1Points, Boolean X0UndefinedOption)
				{
					// Only the first polygon is closed off; the other three point collections and
					// the flag are ignored.
					SplineAreaSeriesImplementation.this.terminatePolygon(polygon0Points, state.frame.buckets.getCount(), state.view);
				}
			}, UnknownValuePlotting.DONTPLOT);

			state.view.updateFrameVersion(state.frame);
		}

		NumericYAxisImplementation numYaxis = (NumericYAxisImplementation)this.fetchYAxis();

	}

	class RenderFrameState
	{
		public CategoryFrame frame;
		public CategorySeriesView view;
	}
}
