/*
 * Provides the base for anchored category series that lay categories along a horizontal category X
 * axis and values along a numeric Y axis. Two dependency properties hold the axes. Their change
 * callbacks raise property-changed notifications, and propertyUpdatedOverride handles them by
 * copying the axis into a typed cache field, moving axis registration, recalculating buckets and
 * re-rendering. The geometry, lookup and item methods read the cached fields rather than the
 * properties, so they see an axis only after that handling has run. They delegate to inherited
 * helpers and pass getExactUnsortedItemIndex as the point-to-index function, while
 * dataUpdatedOverride refreshes axis ranges after data edits.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

public abstract class HorizontalAnchoredCategorySeriesImplementation extends AnchoredCategorySeriesImplementation
{
	//region Constants
	public static final String XAxisPropertyName = "XAxis";
	public static final String YAxisPropertyName = "YAxis";
	//endregion

	//region CategoryHorizontalAxisProperty
	
	//#region XAxis

	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
		// Returns the argument it was given, not a value read back from the property store.
		this.setValue(HorizontalAnchoredCategorySeriesImplementation.xAxisProperty, value);
		return value;
	}
	public CategoryAxisBaseImplementation getXAxis()
	{
		// The property's metadata default is null, so this returns null until an axis is assigned.
		return (CategoryAxisBaseImplementation)this.getValue(HorizontalAnchoredCategorySeriesImplementation.xAxisProperty);
	}
	
	/**
	 * The callback raises a property change named XAxisPropertyName, which propertyUpdatedOverride
	 * matches.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, CategoryAxisBaseImplementation.class, HorizontalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, 
            	
        		new PropertyChangedCallback() {
			
	        		 
                	public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)
                	{
                		// Forwards both the old and new axis so that propertyUpdatedOverride can
                		// deregister the old one and register the new one.
                		Caster.dynamicCast(obj, HorizontalAnchoredCategorySeriesImplementation.class).raisePropertyChanged(XAxisPropertyName, args.getOldValue(), args.getNewValue());                	
                	} 
            }));
	
	//#endregion
	
	//endregion 
	
	//region YAxis
	
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		// Returns the argument it was given, not a value read back from the property store.
		this.setValue(HorizontalAnchoredCategorySeriesImplementation.yAxisProperty, value);
		return value;
	}
	public NumericYAxisImplementation getYAxis()
	{
		return (NumericYAxisImplementation)this.getValue(HorizontalAnchoredCategorySeriesImplementation.yAxisProperty);
	}
	
	/**
	 * The callback raises a property change named YAxisPropertyName, which the switch in
	 * propertyUpdatedOverride matches.
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, 
			NumericYAxisImplementation.class, HorizontalAnchoredCategorySeriesImplementation.class, 
			new PropertyMetadata(null, new PropertyChangedCallback(){
                	
		                  				@Override
		                  				public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args){
		                  					// Same pattern as the X axis callback, so a Y axis
		                  					// assignment reaches the YAxisPropertyName case in
		                  					// propertyUpdatedOverride.
		                  					Caster.dynamicCast(obj, HorizontalAnchoredCategorySeriesImplementation.class).raisePropertyChanged(YAxisPropertyName, args.getOldValue(), args.getNewValue());
		                  				}
		                  	}));

	//endregion

	//region OffsetValue
	
	@Override
	public double getOffsetValue()	{
		// The offset comes from the frame preparer, using the cached X axis together with the
		// view's window rectangle and viewport.
		return this.getFramePreparer().getOffset(this.getCachedXAxis(), this.getView().getWindowRect(), this.getView().getViewport());
		}
	
	//#endregion
	
	//region CategoryWidth
	@Override
	public double getCategoryWidth() { return this.getCachedXAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport()); }
	//#endregion
	
	
	//region GetSeriesValue
	
	/** This overload returns the Y axis value for a given X value. 
	*/
	@Override
	public double getSeriesValue(final Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Without a series viewer there is no actual window rectangle to scale against, so the
		// value is reported as NaN.
		if(this.getSeriesViewer() == null)
			return Double.NaN;
		
		// Uses the viewer's actual window rectangle, whereas getOffsetValue and
		// getSeriesValuePosition use the view's window rectangle.
		ScalerParams xParams = new ScalerParams(
			this.getSeriesViewer().getActualWindowRect(),
			this.getView().getViewport(),
			this.getCachedXAxis().getIsInverted());

		double offset = this.getFramePreparer().getOffset(
			this.getCachedXAxis(), 
			this.getSeriesViewer().getActualWindowRect(),
			this.getView().getViewport());

		// Only the value column and the X axis scaling are passed. The helper maps the world point
		// to an item index through getExactUnsortedItemIndex and reads the value from that column.
		return this.getSeriesValueHelper(
			this.getValueColumn(), 
			world, 
			
			this.getCachedXAxis(),
			xParams, 
			offset, 
			new Func__2<Point, Double>() { public Double invoke(Point arg1) {
				return getExactUnsortedItemIndex(arg1);
			}}, 
			useInterpolation, skipUnknowns);
	}
	
	 
	//endregion 
	
	
	
	//region GetIndex
	
	 
	/** This overload is used to get a value-category index. 
	*/
	@Override
	public int getPreviousOrExactIndex(Point world, boolean skipUnknowns)
	{
		// The helper resolves the point to an index through the same getExactUnsortedItemIndex
		// mapping that getSeriesValue uses, so both lookups agree on positions.
		return this.getPreviousOrExactIndexHelper(
			world, 
			skipUnknowns, 
			this.getCachedXAxis(), 
			new Func__2<Point, Double>() { public Double invoke(Point arg1) {
				return getExactUnsortedItemIndex(arg1);
			}}, 
			this.getValueColumn());
	}
	
	/** This overload is used to get a value-category index. 
	*/
	@Override
	public int getNextOrExactIndex(Point world, boolean skipUnknowns)
	{
		return this.getNextOrExactIndexHelper(
			world, 
			skipUnknowns, 
			this.getCachedXAxis(), 
			new Func__2<Point, Double>() { public Double invoke(Point arg1) {
				return getExactUnsortedItemIndex(arg1);
			}}, 
			this.getValueColumn());
	}

	@Override 
	protected double getDistanceToIndex(Point world, int index, AxisImplementation axis, ScalerParams p, double offset)
	{
		// With no value column there are no items, and an infinite distance makes this index lose
		// any nearest-distance comparison.
		if (this.getValueColumn() == null)
		{
			return Double.POSITIVE_INFINITY;
		}

		
		// The axis argument is not used; the cached X axis is passed instead, while p and offset
		// go through unchanged.
		return this.getDistanceToIndexHelper(
			world, 
			index, 
			this.getCachedXAxis(), 
			p, 
			offset, 
			this.getValueColumn().getCount(), 
			new Func__2<Point, Double>() { public Double invoke(Point arg1) {
				return getExactUnsortedItemIndex(arg1);
			}});
	}
	//endregion
	
	 
 
	
	//region GetSeriesValuePosition
	@Override
	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Y is passed before X, and the three trailing nulls leave those helper inputs unset.
		return this.getSeriesValuePositionHelper(
			world, 

			useInterpolation, 
			skipUnknowns, 
			this.getFramePreparer().getOffset(this.getCachedXAxis(), this.getView().getWindowRect(), this.getView().getViewport()), 
			this.getCachedYAxis(), 
			this.getCachedXAxis(), 
			null, null, 
			null);
	}
	
	 
	
	//endregion

	//#region Axis Linking 
	
	@Override public AxisImplementation fetchXAxis()
	{
		// The axis-linking getters return the cached copies, so they stay null until
		// propertyUpdatedOverride has cached an axis.
		return this.getCachedXAxis();
	}

	@Override public AxisImplementation fetchYAxis()
	{
		return this.getCachedYAxis();
	}

	@Override public void setXAxis(AxisImplementation xAxis)
	{
		// Goes through the typed property setter, so the property callback fires and the usual
		// caching and re-registration follow.
		this.setXAxis(Caster.dynamicCast(xAxis, CategoryAxisBaseImplementation.class));
	}

	@Override public void setYAxis(AxisImplementation yAxis)
	{
		this.setYAxis(Caster.dynamicCast(yAxis, NumericYAxisImplementation.class));
	}
	//#endregion

	// Data changed accommodation.
	@Override public boolean updateNumericAxisRange()
	{
		// Short-circuits to false when no Y axis is cached; otherwise it returns whatever
		// updateRange reports.
		return this.getCachedYAxis() != null && this.getCachedYAxis().updateRange();
	}

	

	//#region Axes Caching
	// Typed copies of the axis properties.
	private CategoryAxisBaseImplementation _cachedXAxis;
	/**
	 * In this class the cache is written through cacheXAxis, which propertyUpdatedOverride calls
	 * after the XAxis property changes.
	 */
	protected CategoryAxisBaseImplementation setCachedXAxis(CategoryAxisBaseImplementation value)
	{
		this._cachedXAxis = value;
		return value;
	}
	protected CategoryAxisBaseImplementation getCachedXAxis() 
	{ 
		return this._cachedXAxis; 
	}

	private NumericYAxisImplementation _cachedYAxis;
	/**
	 * In this class the cache is written through cacheYAxis, which propertyUpdatedOverride calls
	 * after the YAxis property changes.
	 */
	protected NumericYAxisImplementation setCachedYAxis(NumericYAxisImplementation value)
	{
		this._cachedYAxis = value;
		return value;
	}
	protected NumericYAxisImplementation getCachedYAxis() 
	{ 
		return this._cachedYAxis; 
	}
	    
	public void cacheXAxis(CategoryAxisBaseImplementation xAxis)
	{
		this.setCachedXAxis(xAxis);
	}

	public void cacheYAxis(NumericYAxisImplementation yAxis)
	{
		this.setCachedYAxis(yAxis);
	}
	//#endregion

	
	//region GetCategoryItems

	@Override 
	public Object[] getCategoryItems(int orderedStartIndex, int orderedEndIndex)
	{
		return this.getCategoryItemsHelper(orderedStartIndex, orderedEndIndex, this.getCachedXAxis());
	}
	//endregion

	
	//region PropertyUpdated
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName != null)
		{
			// This switch runs before the base call, so the base handling already sees the new
			// cached X axis and the trend line manager chosen for it.
			switch (propertyName)
			{
				case HorizontalAnchoredCategorySeriesImplementation.XAxisPropertyName:
					this.cacheXAxis(this.getXAxis());
					// selectManager receives the current manager along with the new axis, root
					// canvas and this series, and its result replaces the view's manager.
					this.getAnchoredView().setTrendLineManager(CategoryTrendLineManagerBase.selectManager(this.getAnchoredView().getTrendLineManager(), this.getCachedXAxis(), this.getRootCanvas(), this));
					break;
			}
		}

		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		if (propertyName != null)
		{
			switch (propertyName)
			{
				case HorizontalAnchoredCategorySeriesImplementation.XAxisPropertyName:
				{
					// The comparison is by reference, so re-assigning the same axis instance skips
					// the re-registration and re-render below.
					if (oldValue != newValue)
					{
						this.deregisterForAxis(Caster.dynamicCast(oldValue, AxisImplementation.class));
						this.registerForAxis(Caster.dynamicCast(newValue, AxisImplementation.class));

						this.cacheXAxis(this.getXAxis());
						// Buckets depend on the axis, so they are recomputed at the current
						// resolution before the render that uses them.
						this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

						this.renderSeries(false);

						this.notifyThumbnailAppearanceChanged();
					}
					break;
				}

				case HorizontalAnchoredCategorySeriesImplementation.YAxisPropertyName:
				{
					if (oldValue != newValue)
					{
						this.deregisterForAxis(Caster.dynamicCast(oldValue, AxisImplementation.class));
						this.registerForAxis(Caster.dynamicCast(newValue, AxisImplementation.class));

						this.cacheYAxis(this.getYAxis());
						this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

						// Unlike the X axis case, a Y axis change also refreshes the numeric range
						// before rendering.
						this.updateNumericAxisRange();
						this.renderSeries(false);

						this.notifyThumbnailAppearanceChanged();
					}
					break;
				}
			}
		}
	}

	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		super.dataUpdatedOverride(action, position, count, propertyName);

		// A sorting X axis is told about the data change before any axis range is refreshed below.
		if (this.getCachedXAxis() != null && Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class) != null)
		{
			Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class).notifyDataChanged();
		}

		switch (action)
		{
			case REMOVE:

				if (this.getCachedXAxis() != null)
				{
					// The X axis range result is ignored; only the Y axis result decides whether
					// to re-render here.
					this.getCachedXAxis().updateRange();
				}

				if (this.getCachedYAxis() != null)
				{
					// When updateRange returns false, this method renders the series itself.
					if (!this.getCachedYAxis().updateRange())
					{
						this.renderSeries(true);
					}
				}

				break;
			case INSERT:

				if (this.getCachedXAxis() != null)
				{
					this.getCachedXAxis().updateRange();
				}

				if (this.getCachedYAxis() != null)
				{
					if (!this.getCachedYAxis().updateRange())
					{
						this.renderSeries(true);
					}
				}

				break;
			case REPLACE:

				// A replaced item only affects values, so only the Y range is refreshed. That
				// happens only when a value member path is cached and the bucket size is positive.
				if (this.getCachedValueMemberPath() != null && this.getAnchoredView().getBucketCalculator().bucketSize > 0)
				{
					if (this.getCachedYAxis() != null)
					{
						if (!this.getCachedYAxis().updateRange())
						{
							this.renderSeries(true);
						}
					}
				}
				break;
			case CHANGE:
				// This is a null-safe match: a null property name matches only when the cached
				// value member path is also null.
				if (propertyName == null ? this.getCachedValueMemberPath() == null : propertyName.equals(this.getCachedValueMemberPath()))
				{
					if (this.getCachedXAxis() != null)
					{
						this.getCachedXAxis().updateRange();
					}

					if (this.getCachedYAxis() != null)
					{
						if (!this.getCachedYAxis().updateRange())
						{
							this.renderSeries(true);
						}
					}
				}
				break;
			case RESET:

				// A reset is handled the same way as an insert or a remove.
				if (this.getCachedXAxis() != null)
				{
					this.getCachedXAxis().updateRange();
				}

				if (this.getCachedYAxis() != null)
				{
					if (!this.getCachedYAxis().updateRange())
					{
						this.renderSeries(true);
					}
				}

				break;
		}
	}
	//endregion
}
