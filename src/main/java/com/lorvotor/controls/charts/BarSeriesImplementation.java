/*
 * Implements a bar series: each category sits on the y axis and each value is drawn as a
 * horizontal rectangle running from the x axis reference value to the item's value. Corner radii
 * are dependency properties whose changes are raised as property-changed notifications. The series
 * builds a BarSeriesView and a BarFramePreparer; renderFrame turns each prepared bucket into a
 * pooled rectangle on that view. Data and property updates recompute buckets and re-render
 * directly only when the x axis reports through updateRange that it did not handle the change
 * itself. It also supplies the axis ranges, the Mode2 ordering index and the window scrolling used
 * to bring an item into view.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.diagnostics.Debug;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

import java.util.Objects;

public class BarSeriesImplementation 
    extends VerticalAnchoredCategorySeriesImplementation implements IIsCategoryBased, IBarSeries
{
	public static final String RadiusXPropertyName = "RadiusX";

	public static final String RadiusYPropertyName = "RadiusY";

	/**
	 * Default radius is 2.0; the change callback re-raises the change under the RadiusX name with
	 * its old and new values.
	 */
	public static DependencyProperty radiusXProperty = DependencyProperty.register(RadiusXPropertyName, Double.class, BarSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, BarSeriesImplementation.class).raisePropertyChanged(RadiusXPropertyName, e.getOldValue(), e.getNewValue()); }}));

	/**
	 * Same as RadiusX: default 2.0, changes re-raised under the RadiusY name.
	 */
	public static DependencyProperty radiusYProperty = DependencyProperty.register(RadiusYPropertyName, Double.class, BarSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, BarSeriesImplementation.class).raisePropertyChanged(RadiusYPropertyName, e.getOldValue(), e.getNewValue()); }}));

	@Override
	protected SeriesView createView() 
	{
		return (SeriesView)new BarSeriesView(this);
	}

	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode() 
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	@Override
	public void onViewCreated(SeriesView view) 
	{
		super.onViewCreated(view);
		// The view is cast to BarSeriesView, so createView and onViewCreated must agree on that
		// view type.
		setBarView((BarSeriesView)view);
	}

    /**	Returns a BarSeriesView for the BarSeries. */
	private BarSeriesView _barView;
	public BarSeriesView setBarView(BarSeriesView value)
	{
		return this._barView = value;
	}
	public BarSeriesView getBarView()
	{
		return this._barView;
	}

    /**	Indicates whether the series has individual elements. */
	protected boolean getHasIndividualElements() 
	{
		//it has Individual elements
		return true;
	}

	public BarSeriesImplementation() 
	{
		
		setDefaultStyleKey(BarSeriesImplementation.class);

		// The series itself serves as the viewport and error-bar host, the bar view as the markers
		// host and the bar view's bucket calculator as the bucketizer.
		this.setFramePreparer(new BarFramePreparer(this, this.getBarView(), this, this, this.getBarView().getBucketCalculator()));
	}

	@Override
	public CategoryFramePreparer getFramePreparer(
			CategorySeriesView view) {
		// The view argument is ignored; every view shares the single preparer set in the
		// constructor.
		return this.getFramePreparer();
	}

    /**	Build the visual tree.*/
	@Override
	public void onApplyTemplate() 
	{
		super.onApplyTemplate();
	}

    /**	The x radius of the corners of the bars. */    
	public double setRadiusX(double value) 
	{
   	    setValue(radiusXProperty, value);
   	    return value;
	}
	public double getRadiusX() 
	{
   	    return (Double)getValue(radiusXProperty);
	}

    /**	The y radius of the corners of the bars. */    
	public double setRadiusY(double value) 
	{
   	    setValue(radiusYProperty, value);
   	    return value;
	}
	public double getRadiusY() 
	{
   	    return (Double)getValue(radiusYProperty);
	}

    /** A bar series always uses MODE2, whatever the axis. */
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis) 
	{
		return CategoryMode.MODE2;
	}

	public void clearRendering(boolean wipeClean, SeriesView view) 
	{
		super.clearRendering(wipeClean, view);
		BarSeriesView barView = Caster.dynamicCast(view, BarSeriesView.class);
		// Only a full wipe empties the column pool; a partial clear keeps the existing rectangles
		// for reuse by the next frame.
		if (wipeClean && barView != null && barView.getColumns() != null)
		{
			barView.getColumns().setCount(0);
		}
	}

    /** Returns the position of the series among Mode2 category series. */
	public int getMode2Index() 
	{
		// Counts, in viewer order, the series before this one that share this y axis and prefer
		// MODE2; for series [bar on same axis, bar on another axis, this] the result is 1, because
		// the second series is on another axis.
		int i = 0;
		IEnumerator__1<SeriesImplementation> en = getSeriesViewer().getSeries().getEnumerator();
		while(en.moveNext())
		{
			SeriesImplementation series = en.getCurrent();
			// This series is not counted itself, so the first qualifying series gets index 0.
			if (series == this)
			{
				return i;
			}
			IBarSeries categorySeries = Caster.dynamicCast(series, IBarSeries.class);
			if (categorySeries != null && categorySeries.getYAxis() == getYAxis() && categorySeries.getPreferredCategoryMode() == CategoryMode.MODE2)
			{
				i++;
			}
		}
		// Reached only when this series is not in the viewer's list; -1 signals that case to
		// callers.
		Debug.doAssert(false, "CategorySeries.GetMode2Index failed to find series");
		return -1;
	}

    /**	Returns the scaled position of the x axis reference value.
     @param view The view whose window and viewport are used for scaling.
    */
	public double getWorldZeroValue(CategorySeriesView view) 
	{
		double zero = 0.0;

		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		ScalerParams xParamsFull = new ScalerParams(windowRect, viewport, getXAxis() != null && getXAxis().getIsInverted());

		// Stays 0.0 when the window or viewport is empty or there is no x axis, so callers never
		// scale against an empty rectangle.
		if (!windowRect.getIsEmpty() && !viewport.getIsEmpty())
		{
			if (getXAxis() != null)
			{
				zero = getXAxis().getScaledValue(getXAxis().getReferenceValue(), xParamsFull);
			}
		}

		return zero;
	}

    /**	Returns the data range of the series for the given axis.
     @param axis The axis to calculate for.
    */
	public AxisRange getRange(AxisImplementation axis) 
	{
		AxisRange rv = null;
	
		// Returns null when there are no values or when the axis is neither of this series' axes.
		if (this.getValueColumn() != null && this.getValueColumn().getCount() != 0)
		{
			// The category axis spans item indices, so five values give the range 0..4; the value
			// axis spans the column minimum to maximum.
			if (axis == this.getYAxis())
				rv = new AxisRange(0f, (double)this.getValueColumn().getCount() - 1);
			else if (axis == this.getXAxis())
				rv = new AxisRange(this.getValueColumn().getMinimum(), this.getValueColumn().getMaximum());
		}
	
		return rv;
	}

    /**	Scrolls the corresponding data object into the center of series view. */
    /**	@param item Object to be scrolled into the view. */
	public boolean scrollIntoView(Object item) 
	{
		Rect windowRect = getView().getWindowRect();
		Rect viewportRect = getView().getViewport();
		// Scaling against a unit window and viewport gives positions as fractions of the whole
		// chart, the same space as the window rectangle.
		Rect unitRect = new Rect(0, 0, 1, 1);
		// n is -1 when the window or viewport is empty or there is no items source, and then both
		// positions below become NaN or are skipped.
		int n = !windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && getFastItemsSource() != null ?
			getFastItemsSource().indexOf(item) :
			-1;
		ScalerParams xParamsFull = new ScalerParams(unitRect, unitRect, getXAxis() != null && getXAxis().getIsInverted());
		ScalerParams yParamsFull = new ScalerParams(unitRect, unitRect, getYAxis() != null && getYAxis().getIsInverted());

		double cy, cx;
		if (getYAxis() != null)
			cy = getYAxis().getScaledValue((double)n, yParamsFull);
		else
			cy = Double.NaN;

		// The category offset moves cy from the category's start to the place inside the category
		// given by the frame preparer's offset.
		double offset = getYAxis() != null ?
			getFramePreparer().getOffset(getYAxis(), unitRect, unitRect) :
			0;
		cy += offset;

		if (getXAxis() != null && getValueColumn() != null && n >= 0 && n < getValueColumn().getCount())
			cx = getXAxis().getScaledValue(getValueColumn().getItem(n), xParamsFull);
		else
			cx = Double.NaN;

		if (!Double.isNaN(cx))
		{
			// A point within 10% of an edge is moved to 10% inside the opposite side after
			// recentring: width 0.5, left 0.2, cx 0.21 gives cx 0.41 and a new left of 0.16, so
			// the item now sits 10% from the left.
			if (cx < windowRect.getLeft() + 0.1 * windowRect.getWidth())
			{	
				cx += 0.4 * windowRect.getWidth();
				windowRect.setX(cx - 0.5 * windowRect.getWidth());
			}
			if (cx > windowRect.getRight() - 0.1 * windowRect.getWidth())
			{
				cx -= 0.4 * windowRect.getWidth();
				windowRect.setX(cx - 0.5 * windowRect.getWidth());
			}
		}

		if (!Double.isNaN(cy))
		{
			if (cy < windowRect.getTop() + 0.1 * windowRect.getHeight())
			{
				cy += 0.4 * windowRect.getHeight();
				windowRect.setY(cy - 0.5 * windowRect.getHeight());
			}
			if (cy > windowRect.getBottom() - 0.1 * windowRect.getHeight())
			{
				cy -= 0.4 * windowRect.getHeight();
				windowRect.setY(cy - 0.5 * windowRect.getHeight());
			}
		}

		// The adjusted window takes effect only through the sync link; without one this method
		// changes nothing visible.
		if (getSyncLink() != null)
			getSyncLink().windowNotify(getSeriesViewer(), windowRect);

		// Reports whether the item was found, even when the window did not need to move.
		return n >= 0;
	}

    /**	Renders a frame for the SeriesView based on the specified data in the CategoryFrame. */
	public void renderFrame(CategoryFrame frame, CategorySeriesView view) 
	{
		super.renderFrame(frame, view);
		final List__1<float[]> buckets = frame.buckets;
	
		final BarSeriesView barView = Caster.dynamicCast(view, BarSeriesView.class);
		// Without a drawing surface the frame is left unrendered and its version is not updated.
		if (!view.hasSurface())
		{
			return;
		}
	
		final Rect windowRect = view.getWindowRect();
		final Rect viewport = view.getViewport();
		final ScalerParams xParamsFull = new ScalerParams(windowRect, viewport, getXAxis().getIsInverted());
		final CategoryYAxisImplementation yAxis = (Caster.dynamicCast(getYAxis(), CategoryYAxisImplementation.class) != null) ? Caster.dynamicCast(getYAxis(), CategoryYAxisImplementation.class) : null;
		final ScalerParams yParamsFull = new ScalerParams(windowRect, viewport, getYAxis().getIsInverted());
		final NumericXAxisImplementation xscale = (Caster.dynamicCast(getXAxis(), NumericXAxisImplementation.class) != null) ? Caster.dynamicCast(getXAxis(), NumericXAxisImplementation.class) : null;
	
		double zero = xscale.getScaledValue(xscale.getReferenceValue(), xParamsFull);
		double groupWidth = getYAxis().getGroupSize(windowRect, viewport);
		
		// A NaN or infinite group height or a NaN zero position cannot place bars, so every column
		// is hidden instead.
		if (Double.isNaN(groupWidth) || Double.isInfinite(groupWidth) || Double.isNaN(zero))
		{
			barView.getColumns().setCount(0);
			return;
		}
	
		renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), getYAxis(), new GetCategoryItemsHandler() {
			public Object[] invoke(int orderedStartIndex, int orderedEndIndex) {
				return getCategoryItems(orderedStartIndex, orderedEndIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		// Both the initial and actual radii start from the properties; a style override may change
		// only the actual ones before they are applied.
		renderManager.initialRenderRadiusX = getRadiusX();
		renderManager.initialRenderRadiusY = getRadiusY();
		renderManager.actualRenderRadiusX = getRadiusX();
		renderManager.actualRenderRadiusY = getRadiusY();
		
		boolean areStylesOverriden = false;
		if (renderManager.getCategoryOverrideArgs() != null)
		{
			areStylesOverriden = true;
		}
	
		getXAxis().getIsSorting();
		int valueCount = getValueColumn().getCount();

		for (int i = 0; i < buckets.getCount(); i++)
		{		
			// Bucket slot 0 is the category centre, so subtracting half the group height gives the
			// rectangle's top edge.
			double yStart = buckets.inner[i][0] - groupWidth * 0.5;
			double xEnd = buckets.inner[i][1];
			double xStart = zero;
	
			// Clamping keeps each bar within 100 pixels beyond the visible area on each side; a
			// zero at -5000 draws from -100, so extreme values do not create huge rectangles.
			xStart = Math.max(xStart, -100);
			xEnd = Math.min(xEnd, viewport.getRight() + 100);

			Rectangle column = barView.getColumns().getItem(i);
			column.setHeight(groupWidth);
			// Width and left edge use the absolute difference and the minimum, so bars on either
			// side of zero draw correctly: zero 200 and value 50 give width 150 at left 50.
			column.setWidth(Math.abs(xEnd - xStart));
		
			if (areStylesOverriden)
			{
				// The override runs before the appearance is applied, so per-item styles and radii
				// from it reach this column.
				performCategoryStyleOverride(buckets, i, valueCount, yAxis, yParamsFull, view.getIsThumbnailView());
			}
			renderManager.setCategoryShapeAppearance(column, false, false, false, false);
			column.setRadiusX(renderManager.actualRenderRadiusX);
			column.setRadiusY(renderManager.actualRenderRadiusY);
			barView.setColumnPosition(column, Math.min(xEnd, xStart), yStart);
		}

		// Setting the count after the loop trims pooled columns left over from a frame that had
		// more buckets.
		barView.getColumns().setCount(buckets.getCount());
		view.updateFrameVersion(frame);
	}

    /**	Override this to handle changes to data. 
    	@param action The action that happend to the items source.
    	@param position The position of the action. */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName) 
	{
		// Insert, remove and reset change the number of items, so the buckets are recomputed;
		// in-place changes and replacements keep the current buckets.
		switch (action)
		{
			case CHANGE:
				break;
	
			case REPLACE:
				break;
	
			case INSERT:
			case REMOVE:
			case RESET:
				this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
				break;
		}
		// The trend line manager sees every action, after any bucket recalculation.
		this.getAnchoredView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
		switch (action)
		{
			case CHANGE:
				// A change re-renders only when it touched the value member path, and then only
				// when the x axis range did not absorb the update.
				if (Objects.equals(propertyName, getValueMemberPath()) && this.getXAxis() != null && !this.getXAxis().updateRange())
				{
					this.renderSeries(true);
				}
				break;
	
			case REPLACE:
				if (getValueMemberPath() != null)
				{
					// A replacement re-renders only once buckets exist, since a zero bucket size
					// means nothing has been laid out yet.
					if (this.getAnchoredView().getBucketCalculator().bucketSize > 0)
					{
						this.renderSeries(true);
					}
				}
				break;
	
			case INSERT:
				if (this.getXAxis() != null && !this.getXAxis().updateRange())
				{
					this.renderSeries(true);
				}
				break;
	
			case REMOVE:
				if (this.getXAxis() != null && !this.getXAxis().updateRange())
				{
					this.renderSeries(true);
				}
				break;
	
			case RESET:
				if (this.getXAxis() != null && !this.getXAxis().updateRange())
				{
					this.renderSeries(true);
				}
				break;
		}
	}

    /**	Override this to handle a property update. */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) 
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
		// The switch below cannot take a null name, so null names skip the bar-specific handling
		// after the base handling has run.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case "ValueColumn":
				if (this.getXAxis() != null && !this.getXAxis().updateRange())
				{
					this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
				}
				break;
	
			case "FastItemsSource":
				if (this.getXAxis() != null && !this.getXAxis().updateRange())
				{
					this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
				}
				break;
	
			case "SeriesViewer":
				// Detaching from a viewer deregisters both axes and attaching registers them; the
				// buckets and rendering are refreshed in either case.
				if (oldValue != null && newValue == null)
				{
					this.deregisterForAxis(this.getXAxis());
					this.deregisterForAxis(this.getYAxis());
				}
				if (oldValue == null && newValue != null)
				{
					this.registerForAxis(this.getXAxis());
					this.registerForAxis(this.getYAxis());
				}
				this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
				break;
	
			case "XAxis":
				// The series is moved from the old axis to the new one before buckets are
				// recomputed, so the bucket calculation sees the new axis.
				if (oldValue != null)
				{
					Caster.dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}
				if (newValue != null)
				{
					Caster.dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}
				this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
	
				// As in the other cases, this branch renders only when updateRange returns false.
				if (this.getXAxis() != null && !this.getXAxis().updateRange())
					this.renderSeries(false);
				break;
	
			case "YAxis":
				if (oldValue != null)
				{
					Caster.dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}
				if (newValue != null)
				{
					Caster.dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}
				// A new y axis may need a different kind of trend line manager, so one suited to
				// it is selected before buckets are recomputed.
				this.getAnchoredView().setTrendLineManager(CategoryTrendLineManagerBase.selectManager(this.getAnchoredView().getTrendLineManager(), getYAxis(), getRootCanvas(), this));
				this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
				break;
	
		}
	}

    /**	Returns the preferred category mode for the y axis. */
	public CategoryMode getPreferredCategoryMode() 
	{
		// Both the preferred and the current category mode are always MODE2, because
		// preferredCategoryMode ignores its axis.
		return preferredCategoryMode(getYAxis());
	}

    /**	Returns the current category mode for the y axis. */
	public CategoryMode getCurrentCategoryMode() 
	{
		return preferredCategoryMode((CategoryAxisBaseImplementation)getYAxis());
	}

    /**	Returns the y axis as an ICategoryScaler. */
	public ICategoryScaler getScaler() 
	{
		// For a bar series the category scaler is the y axis, matching the vertical category
		// layout used in renderFrame.
		return (ICategoryScaler)getYAxis();
	}

    /**	Returns the x axis as an IScaler. */
	public IScaler getYScaler() 
	{
		return (IScaler)getXAxis();
	}
}
