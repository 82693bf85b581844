/*
 * Draws a range series as one rounded rectangle per bucket, stretched between the two values
 * stored in that bucket. createView builds a RangeColumnSeriesView, and onViewCreated keeps a
 * typed reference to it. renderFrame reads the frame's buckets, sizes and styles pooled
 * rectangles, and places them through that view. RadiusX and RadiusY are dependency properties
 * whose changes are passed on through raisePropertyChanged, and their values are copied into the
 * render manager at the start of every frame. clearRendering with wipeClean empties the rectangle
 * pool.
 */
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

public class RangeColumnSeriesImplementation extends HorizontalRangeCategorySeriesImplementation
{
	@Override
	protected SeriesView createView() {
		return new RangeColumnSeriesView(this);
	}
	
	@Override
	public void onViewCreated(SeriesView view) {
		super.onViewCreated(view);
		// The cast only holds because createView above always produces a RangeColumnSeriesView for
		// this series.
		setRangeColumnView((RangeColumnSeriesView)view);
	}
	
	private RangeColumnSeriesView _rangeColumnView;
	public RangeColumnSeriesView setRangeColumnView(RangeColumnSeriesView value)
	{
		_rangeColumnView = value;
		return value;
	}
	public RangeColumnSeriesView getRangeColumnView()
	{
		return _rangeColumnView;
	}
	
	public RangeColumnSeriesImplementation()
	{
		this.setDefaultStyleKey(RangeColumnSeriesImplementation.class);
	}
	
	public static final String RadiusXPropertyName = "RadiusX";
	
	/**
	 * The default is 2.0. The callback forwards the old and new values under the name "RadiusX",
	 * so listeners on the series see the change. RadiusY below follows the same pattern.
	 */
	public static DependencyProperty radiusXProperty = DependencyProperty.register(RadiusXPropertyName, Double.class, RangeColumnSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() {

		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(sender, RangeColumnSeriesImplementation.class).raisePropertyChanged(RangeColumnSeriesImplementation.RadiusXPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setRadiusX(double value)
	{
		this.setValue(RangeColumnSeriesImplementation.radiusXProperty, value);
		return value;
	}
	public double getRadiusX()
	{
		return (Double)this.getValue(RangeColumnSeriesImplementation.radiusXProperty);
	}
	
	public static final String RadiusYPropertyName = "RadiusY";
	
	public static DependencyProperty radiusYProperty = DependencyProperty.register(RadiusYPropertyName, Double.class, RangeColumnSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() {

		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(sender, RangeColumnSeriesImplementation.class).raisePropertyChanged(RangeColumnSeriesImplementation.RadiusYPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setRadiusY(double value)
	{
		this.setValue(RangeColumnSeriesImplementation.radiusYProperty, value);
		return value;
	}
	public double getRadiusY()
	{
		return (Double)this.getValue(RangeColumnSeriesImplementation.radiusYProperty);
	}
	
	protected boolean getHasIndividualElements()	{
		return true;
	}
	
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis) {
		return CategoryMode.MODE2;	
	}
	
	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		RangeColumnSeriesView rangeColumnView = (RangeColumnSeriesView)view;
		// Without wipeClean the pooled rectangles are kept, so they can be reused on the next
		// frame.
		if (wipeClean && rangeColumnView.getColumns() != null)
		{
			rangeColumnView.getColumns().setCount(0);
		}
	}
	
	public void renderFrame(final CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		final RangeColumnSeriesView rangeColumnView = Caster.dynamicCast(view, RangeColumnSeriesView.class);
		List__1<float[]> buckets = frame.buckets;
		final Rect windowRect = view.getWindowRect();
		final Rect viewportRect = view.getViewport();
		double groupWidth = this.getXAxis().getGroupSize(windowRect, viewportRect);
		// A non-finite group width cannot size any column, so every rectangle is released and the
		// method returns early. In that case updateFrameVersion is never called for this frame.
		if (Double.isNaN(groupWidth) || Double.isInfinite(groupWidth))
		{
			rangeColumnView.getColumns().setCount(0);
			return;
		}
		
		renderManager.initCategoryRenderSettings(this,
				shouldOverrideCategoryStyle(),
				this.getXAxis(),
				new GetCategoryItemsHandler() {
					@Override
					public Object[] invoke(int orderedStartIndex, int orderedEndIndex) {
						return getCategoryItems(orderedStartIndex, orderedEndIndex);
					}
				},
				getBucketSize(view),
				getFirstBucket(view));
		
		// Both the initial and the actual radii are reset from the properties on every frame. The
		// actual values are what each rectangle receives in the loop below.
		renderManager.initialRenderRadiusX = this.getRadiusX();
		renderManager.initialRenderRadiusY = this.getRadiusY();
		renderManager.actualRenderRadiusX = this.getRadiusX();
		renderManager.actualRenderRadiusY = this.getRadiusY();
		
		boolean areStylesOverriden = false;
		
		// Per-bucket style overriding only runs when initCategoryRenderSettings left override args
		// in place.
		if (renderManager.getCategoryOverrideArgs() != null)
			areStylesOverriden = true;
		
		this.getXAxis().getIsSorting();
		int valueCount = getLowColumn().getCount();
		CategoryAxisBaseImplementation xAxis = this.getXAxis();		
		ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getXAxis().getIsInverted());
		
		
		// Each bucket is read as an x centre followed by two values. For example, bucket {100, 30,
		// 80} with a group width of 20 gives left 90, top 30, bottom 80 and height 50. Using min
		// and max means the two values may arrive in either order.
		for (int i = 0; i < buckets.getCount(); i++) {
			double left = buckets.inner[i][0] - 0.5 * groupWidth;

			double top = Math.min(buckets.inner[i][1], buckets.inner[i][2]);
			double bottom = Math.max(buckets.inner[i][1], buckets.inner[i][2]);

			Rectangle rectangle = rangeColumnView.getColumns().getItem(i);
			rectangle.setWidth(groupWidth);
			rectangle.setHeight(Math.abs(bottom - top));

			if (areStylesOverriden)
				performCategoryStyleOverride(buckets, i, valueCount, xAxis, xParams, view.getIsThumbnailView());
			
			renderManager.setCategoryShapeAppearance(rectangle, false, false, false, false);
			rectangle.setRadiusX(renderManager.actualRenderRadiusX);
			rectangle.setRadiusY(renderManager.actualRenderRadiusY);
			
			// positionRectangle also marks the view dirty, so a redraw follows.
			rangeColumnView.positionRectangle(rectangle, left, top);
		}

		// Fixes the pool size to exactly the number of buckets drawn in this frame, so extra
		// rectangles left over from a larger earlier frame stop being active.
		rangeColumnView.getColumns().setCount(buckets.getCount());

		view.updateFrameVersion(frame);
	}
}
