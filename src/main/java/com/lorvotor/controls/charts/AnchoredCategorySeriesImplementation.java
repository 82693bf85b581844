/*
 * Implements the shared behaviour of category series that put one value on each category. It holds
 * a numeric value column registered from the items source under ValueMemberPath, trend line
 * settings kept as dependency properties, and the hooks used by a frame preparer and a line
 * rasterizer. propertyUpdatedOverride reacts to changes by re-registering the column,
 * recalculating buckets on the anchored view and re-rendering. dataUpdatedOverride recalculates
 * buckets on inserts, removals and resets. Rendering runs prepareFrame and then renderFrame, which
 * draws the trend line, markers and error bars. Most paths go through getAnchoredView(), so
 * onViewCreated must have run before property or data updates arrive.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * Represents the base of category series that are anchored to every category, such as item, line, area, etc.
 */

	public abstract class AnchoredCategorySeriesImplementation extends CategorySeriesImplementation implements IIsCategoryBased, IHasSingleValueCategory, IHasCategoryTrendline
	{
		/**
		 * Returns the name of the ValueColumn property.
		 */
		public static final String ValueColumnPropertyName = "ValueColumn";

		/**
		 * Typed reference to the view built by createView. It is assigned in onViewCreated and
		 * read by the property, data, rendering and trend line paths.
		 */
		private AnchoredCategorySeriesView privateAnchoredView;
		public AnchoredCategorySeriesView setAnchoredView(AnchoredCategorySeriesView value)
		{
			this.privateAnchoredView = value;
			return value;
		}
		public AnchoredCategorySeriesView getAnchoredView()
		{
			return this.privateAnchoredView;
		}
		
		@Override
		protected com.lorvotor.controls.charts.SeriesView createView()
		{
			// Returning an AnchoredCategorySeriesView is what lets the cast in onViewCreated
			// succeed for the main view.
			return new AnchoredCategorySeriesView(this);
		}
		
		@Override
		public void onViewCreated(SeriesView v) {
			super.onViewCreated(v);
			// Keeps the cast view so later calls need no cast; a view of any other type throws
			// ClassCastException here.
			this.setAnchoredView((com.lorvotor.controls.charts.AnchoredCategorySeriesView)v);
		}

		/**
		 * When true, setValueColumn swaps the column silently. The ValueColumn branch of
		 * propertyUpdatedOverride (trend reset, range update, re-render) then does not run for
		 * that swap.
		 */
		private boolean privateShouldSuspendChangedNotification;
		public boolean setShouldSuspendChangedNotification(boolean value)
		{
			this.privateShouldSuspendChangedNotification = value;
			return value;
		}
		public boolean getShouldSuspendChangedNotification()
		{
			return this.privateShouldSuspendChangedNotification;
		}

		/**
		 * Initializes a new instance.
		 */
		public AnchoredCategorySeriesImplementation()
		{
			// The frame preparer gets this series in three roles, plus the category view and its
			// bucket calculator. getCategoryView() must therefore already return a non-null view
			// while this constructor runs.
			this.setLineRasterizer(new CategoryLineRasterizer());
			this.setFramePreparer(new CategoryFramePreparer(this, this.getCategoryView(), this, this, this.getCategoryView().getBucketCalculator()));
		}
		private CategoryLineRasterizer privateLineRasterizer;
		public CategoryLineRasterizer setLineRasterizer(CategoryLineRasterizer value)
		{
			this.privateLineRasterizer = value;
			return value;
		}
		public CategoryLineRasterizer getLineRasterizer()
		{
			return this.privateLineRasterizer;
		}
		public static final String ValueMemberPathPropertyName = "ValueMemberPath";
		/**
		 * Defaults to null. The callback raises a change named ValueMemberPath, which is the name
		 * propertyUpdatedOverride switches on to re-register the value column.
		 */
		public static DependencyProperty valueMemberPathProperty = DependencyProperty.register(ValueMemberPathPropertyName, String.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).  raisePropertyChanged("ValueMemberPath", e.getOldValue(), e.getNewValue());
			}
		}));
			
			
		/**
		 * Gets or Sets the name of the field in the ItemsSource
		 * that contains values for each item in the ItemsSource.
		 */
		public String setValueMemberPath(String value)
		{
				this.setValue(AnchoredCategorySeriesImplementation.valueMemberPathProperty, value);
				return value;
		}
		
		public String getValueMemberPath()
		{
				return (String)this.getValue(AnchoredCategorySeriesImplementation.valueMemberPathProperty);
		}
		
			/**
			 * Numeric column registered with the items source. It stays null until a source and
			 * path are registered. Its count, items, minimum and maximum drive getRange,
			 * scrollIntoView, validateSeries and getCategoryItemsHelper.
			 */
			private IFastItemColumn__1<Double> valueColumn;
			
			public IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
			{
					// Assigning the same instance does nothing and raises no event; null is
					// accepted and clears the column.
					if (this.valueColumn != value)
					{
						IFastItemColumn__1<Double> oldValueColumn = this.valueColumn;
						this.valueColumn = value;
						if (!this.getShouldSuspendChangedNotification())
						{
							this.raisePropertyChanged(ValueColumnPropertyName, oldValueColumn, this.valueColumn);
						}
					}
				
					return value;
			}
				
					
			public IFastItemColumn__1<Double> getValueColumn()
			{
					return this.valueColumn;
			}
				
		/**
		 * Defaults to NONE. Like every trend line property here, its callback re-raises the change
		 * with the old and new values. A TrendLineType change also triggers a thumbnail
		 * notification in propertyUpdatedOverride.
		 */
		public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() {
			
			@Override
			public void invoke(
							DependencyObject d, DependencyPropertyChangedEventArgs e) {
						Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
						}
				}));
		/**
		 * Gets or Sets the type of trendline to be
		 * applied to the series.
		 */
		public TrendLineType setTrendLineType(TrendLineType value)
		{
				this.setValue(AnchoredCategorySeriesImplementation.trendLineTypeProperty, value);
				return value;
		}
				
		@Override
		public TrendLineType getTrendLineType()
		{
				return (TrendLineType)this.getValue(AnchoredCategorySeriesImplementation.trendLineTypeProperty);
		}
				
		public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
			}
		}));
			
			
			/**
			 * Gets or Sets the brush used to render the
			 * trend line.
			 */
			public Brush setTrendLineBrush(Brush value)
			{
					this.setValue(AnchoredCategorySeriesImplementation.trendLineBrushProperty, value);
					return value;
			}
			
			public Brush getTrendLineBrush()
			{
					return (Brush)this.getValue(AnchoredCategorySeriesImplementation.trendLineBrushProperty);
			}
			
		public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			
			@Override
			public void invoke( DependencyObject d, DependencyPropertyChangedEventArgs e) {
						Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).
									raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
						}
				}));
				
		public Brush setActualTrendLineBrush(Brush value)
		{
				this.setValue(AnchoredCategorySeriesImplementation.actualTrendLineBrushProperty, value);
				return value;
		}
				
		public Brush getActualTrendLineBrush()
		{
				return (Brush)this.getValue(AnchoredCategorySeriesImplementation.actualTrendLineBrushProperty);
		}
				
		/**
		 * The default is 1.5 converted to device pixel units once, when the class loads.
		 */
		public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, AnchoredCategorySeriesImplementation.class, 
					new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() {
			
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
			}
		}));
			
			
			/**
			 * Gets or Sets the Thickness of the trend line
			 * to be displayed, if any.
			 */
			public double setTrendLineThickness(double value)
			{
					this.setValue(AnchoredCategorySeriesImplementation.trendLineThicknessProperty, value);
					return value;
			}
			
			public double getTrendLineThickness()
			{
					// The stored value is a boxed Double and is unboxed on return.
					return (Double)this.getValue(AnchoredCategorySeriesImplementation.trendLineThicknessProperty);
			}
			
		public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, AnchoredCategorySeriesImplementation.class, 
					new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() {
			
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
			}
		}));	
			
			
			/**
			 * Gets or Sets the PenLineCap with the trend line
			 * dash array.
			 */
			public PenLineCap setTrendLineDashCap(PenLineCap value)
			{
					this.setValue(AnchoredCategorySeriesImplementation.trendLineDashCapProperty, value);
					return value;
			}
			
			public PenLineCap getTrendLineDashCap()
			{
					return (PenLineCap)this.getValue(AnchoredCategorySeriesImplementation.trendLineDashCapProperty);
			}
			
		/**
		 * The metadata carries only a callback and no default value.
		 */
		public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, AnchoredCategorySeriesImplementation.class, 
				new PropertyMetadata(new PropertyChangedCallback() {
			
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
			}
		}));
				
				
			/**
			 * Gets or Sets the dash array used to render the
			 * trend line.
			 */
			public DoubleCollection setTrendLineDashArray(DoubleCollection value)
			{
					this.setValue(AnchoredCategorySeriesImplementation.trendLineDashArrayProperty, value);
					return value;
			}
				
			public DoubleCollection getTrendLineDashArray()
			{
					return (DoubleCollection)this.getValue(AnchoredCategorySeriesImplementation.trendLineDashArrayProperty);
			}
				
		/**
		 * The default moving average period is 7.
		 */
		public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, AnchoredCategorySeriesImplementation.class, 
					new PropertyMetadata(7, new PropertyChangedCallback() {
			
			@Override
			public void invoke( DependencyObject d, DependencyPropertyChangedEventArgs e) {
							Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
						}
					}));
			/**
			 * Gets or Sets the period for a moving average
			 * trend line.
			 */
			public int setTrendLinePeriod(int value)
			{
					this.setValue(AnchoredCategorySeriesImplementation.trendLinePeriodProperty, value);
					return value;
			}
				
			@Override
			public int getTrendLinePeriod()
			{
					return (Integer)this.getValue(AnchoredCategorySeriesImplementation.trendLinePeriodProperty);
			}
				
		/**
		 * The default z index is 1001.
		 */
		public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, AnchoredCategorySeriesImplementation.class, 
				new PropertyMetadata(1001, new PropertyChangedCallback() {
			
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
			}
		}));
		/**
		 * Gets or Sets the z index at which the trend shapes will be shown.
		 */
		public int setTrendLineZIndex(int value)
		{
			this.setValue(AnchoredCategorySeriesImplementation.trendLineZIndexProperty, value);
			return value;
		}
		
		public int getTrendLineZIndex()
		{
			return (Integer)this.getValue(AnchoredCategorySeriesImplementation.trendLineZIndexProperty);
		}
		
		
		
		@Override
		public boolean scrollIntoView(Object item)
		{
			// Positions are computed in unit space: the 0..1 rect serves as both window and
			// viewport, so getScaledValue yields a fraction of the full axis that can be compared
			// with the window rect directly.
			Rect windowRect = this.getView().getWindowRect();
			Rect viewportRect = this.getView().getViewport();
			Rect unitRect = new Rect(0.0, 0.0, 1.0, 1.0);
			// The index is -1 when either rect is empty, there is no items source, or the item is
			// not found. With -1 the vertical position becomes NaN, and the method returns false.
			int index = !windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getFastItemsSource() != null ? this.getFastItemsSource().indexOf(item) : -1;
			AxisImplementation xAxis = this.fetchXAxis();
			AxisImplementation yAxis = this.fetchYAxis();
			ScalerParams xParams = new ScalerParams(unitRect, unitRect, xAxis != null && xAxis.getIsInverted());
			ScalerParams yParams = new ScalerParams(unitRect, unitRect, yAxis != null && yAxis.getIsInverted());
			double cx = xAxis != null ? xAxis.getScaledValue(index, xParams) : Double.NaN;
			// The frame preparer's offset for the category axis is added, so cx matches where the
			// item is actually drawn within its category.
			double offset = xAxis != null ? 
			
				this.getFramePreparer().getOffset(Caster.dynamicCast(xAxis, ICategoryScaler.class), xParams.windowRect, xParams.viewportRect)
				: 0.0;
			cx += offset;
			// Vertical scrolling applies only when the index is within the value count.
			double cy = yAxis != null && this.getValueColumn() != null && index >= 0 && index < this.getValueColumn().getCount() ? yAxis.getScaledValue(this.getValueColumn().getItem(index), yParams) : Double.NaN;
			if (!Double.isNaN(cx))
			{
				// The new X equals cx - 0.1 * width, which puts the item one tenth of the width
				// inside the left edge. Example: left 0.2, width 0.5, cx 0.22 is below 0.25, so cx
				// becomes 0.42 and X becomes 0.17; the item now sits 0.05 (0.1 of 0.5) from the
				// left.
				if (cx < windowRect._left + 0.1 * windowRect._width)
				{
					cx += 0.4 * windowRect._width;
					windowRect.setX(cx - 0.5 * windowRect._width);
				}
				// Mirrors the left case: X becomes cx - 0.9 * width, so the item ends up one tenth
				// of the width inside the right edge.
				if (cx > windowRect._right - 0.1 * windowRect._width)
				{
					cx -= 0.4 * windowRect._width;
					windowRect.setX(cx - 0.5 * windowRect._width);
				}
			}
			// The vertical shift follows the same rule, putting the item a tenth of the height
			// inside the top or bottom edge.
			if (!Double.isNaN(cy))
			{
				if (cy < windowRect._top + 0.1 * windowRect._height)
				{
					cy += 0.4 * windowRect._height;
					windowRect.setY(cy - 0.5 * windowRect._height);
				}
				if (cy > windowRect._bottom - 0.1 * windowRect._height)
				{
					cy -= 0.4 * windowRect._height;
					windowRect.setY(cy - 0.5 * windowRect._height);
				}
			}
			// The adjusted window reaches the chart only through the sync link. Without one,
			// nothing moves, but the return value still reports whether the item was found.
			if (this.getSyncLink() != null)
				this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
			return index >= 0;
		}
		
		/**
		 * Returns the items in the category within the specified ordered index range.
		 */
		protected Object[] getCategoryItemsHelper(int orderedStartIndex, int orderedEndIndex, AxisImplementation axis)
		{
			Object[] ret;
			// Returns null for a reversed or negative range, an end at or past the value count, or a
			// null axis; the value column must be non-null. Example: indices 2 to 4 give 3 items.
			if (orderedEndIndex >= orderedStartIndex && orderedStartIndex >= 0 && orderedStartIndex <= this.getValueColumn().getCount() && orderedEndIndex >= 0 && orderedEndIndex < this.getValueColumn().getCount() && axis != null)
			{
				ret = new Object[orderedEndIndex - orderedStartIndex + 1];
				// For a sorting axis, ordered positions map through the sorted indices to items
				// source positions. Example: sorted indices [3, 0, 1] map ordered index 0 to item
				// 3. Such an axis must implement ISortingAxis, or the cast fails.
				boolean isSorting = axis.getIsSorting();
				IntList sortedIndices = null;
				if (isSorting)
					sortedIndices = ((ISortingAxis)axis).getSortedIndices();
				for (int i = orderedStartIndex; i <= orderedEndIndex; i++)
				{
					int ind = i;
					if (isSorting)
						ind = sortedIndices.inner[ind];
					ret[i - orderedStartIndex] = this.getFastItemsSource().getItem(ind);
				}
			}
			else
				ret = null;
			return ret;
		}
		
		@Override
		protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
		{
			super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
			// Every change reaches the trend line manager first. When it reports that the change
			// concerns it, the series re-renders and the thumbnail is notified, and the switch
			// below still runs.
			if (this.getAnchoredView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue,newValue ) )
			{
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
			}
			// A null property name is mapped to the empty string so the switch skips it; switching
			// on a null String would throw.
			switch (propertyName == null ? "" : propertyName)
			{
				case "FastItemsSource":
				{
					// The current column is deregistered from the old source before being cleared,
					// so the old source is released from it before the new one registers a column.
					if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
					{
						Caster.dynamicCast(oldValue, IFastItemsSource.class).deregisterColumn(this.getValueColumn());
						this.setValueColumn(null);
					}
					if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
						this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
					NumericAxisBaseImplementation yaxis = Caster.dynamicCast(this.fetchYAxis(), NumericAxisBaseImplementation.class);
					// Only a numeric y axis whose updateRange returns false leads to bucket
					// recalculation and rendering here. A non-numeric y axis casts to null and
					// skips this step.
					if (yaxis != null && !yaxis.updateRange())
					{
						this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
				case "ValueMemberPath":
				{
					// With no items source, no column is registered, but the cached path is still
					// updated.
					if (this.getFastItemsSource() != null)
					{
						this.getFastItemsSource().deregisterColumn(this.getValueColumn());
						this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
					}
					
					this.setCachedValueMemberPath(this.getValueMemberPath());
				}
				break;
				case "ValueColumn":
				{
					// The trend line manager is reset because any trend it holds was built from
					// the previous column's values.
					this.getAnchoredView().getTrendLineManager().reset();
					NumericAxisBaseImplementation yaxis = Caster.dynamicCast(this.fetchYAxis(), NumericAxisBaseImplementation.class);
					if (yaxis != null && !yaxis.updateRange())
					{
						this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
				case "TrendLineBrush":
					// Re-running updateIndexedProperties re-binds the view's trend brush to the
					// explicit brush or to the series brush.
					this.updateIndexedProperties();
					break;
				case "ErrorBarSettings":
					this.renderSeries(false);
					break;
				case ("TrendLineType"):
					this.notifyThumbnailAppearanceChanged();
					break;
			}
		}
		
		@Override
		public AxisRange getRange(AxisImplementation axis)
		{
			AxisRange range = null;
			// Returns null when there is no column, the column is empty, or the axis is neither
			// the x nor the y axis. The x range spans item positions, so 10 values give 0 to 9;
			// the y range is the column's minimum and maximum.
			if (this.getValueColumn() != null && this.getValueColumn().getCount() != 0)
			{
				if (axis == this.fetchXAxis())
					range = new AxisRange(0.0, this.getValueColumn().getCount() - 1.0);
				else if (axis == this.fetchYAxis())
					range = new AxisRange(this.getValueColumn().getMinimum(), this.getValueColumn().getMaximum());
			}
			return range;
		}
		@Override
		protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
		{
			switch (action)
			{
				// Only structural changes recalculate buckets at the current resolution. Every
				// action, including those not listed, is still passed to the trend line manager.
				case REMOVE:
				case INSERT:
				case RESET:
					this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
					break;
			}
			this.getAnchoredView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
		}
		@Override
		protected double getTransitionFromZeroValue()
		{
			return getWorldZeroValue(this.getCategoryView());
		}
		
		/**
		 * Returns the pixel position of the y axis reference value for the given view's window and
		 * viewport. It is 0.0 when either rect is empty or the y axis is not a
		 * NumericYAxisImplementation.
		 */
		public double getWorldZeroValue(CategorySeriesView cv)
		{
			double value = 0.0;
			Rect windowRect = cv.getWindowRect();
			Rect viewportRect = cv.getViewport();
			NumericYAxisImplementation yAxis = Caster.dynamicCast(this.fetchYAxis(), NumericYAxisImplementation.class);
			if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && yAxis != null)
			{
				ScalerParams p = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());
				value = yAxis.getScaledValue(yAxis.getReferenceValue(), p);
			}
			return value;
		}
		public void terminatePolygon(PointCollection polygon, int count, CategorySeriesView cv)
		{
			double worldZeroValue;
			worldZeroValue = this.getWorldZeroValue(cv);
			// close the polygon down to the zero line
			if (polygon.getCount() > 0)
			{
				double zero = worldZeroValue;
				polygon.add(new Point(Enumerable.last(new TypeInfo(Point.class), polygon).getX(), zero));
				polygon.add(new Point(Enumerable.first(new TypeInfo(Point.class), polygon).getX(), zero));
			}
		}
		
		public Clipper getLineClipper(List__1<float[]> buckets, int count, Rect viewportRect, Rect windowRect)
		{
			Clipper clipper = null;
			// count is the index of the last bucket, so -1 means there are no buckets and the
			// result is null.
			if (count > -1 && !windowRect.getIsEmpty() && !viewportRect.getIsEmpty())
			{
				double left, bottom, right, top;
				// A horizontal edge is set only when the first or last bucket lies more than 2000
				// beyond the viewport, and then it is placed 10 past the viewport edge; otherwise
				// it stays NaN. Example: viewport left 0 with the first bucket at -2500 gives left
				// -10, while a first bucket at -500 leaves NaN.
				left = buckets.inner[0][0] < viewportRect._left - 2000.0 ? viewportRect._left - 10.0 : Double.NaN;
				// The top and bottom edges are always 10 outside the viewport.
				bottom = viewportRect._bottom + 10.0;
				right = buckets.inner[count][0] > viewportRect._right + 2000.0 ? viewportRect._right + 10.0 : Double.NaN;
				top = viewportRect._top - 10.0;
	
	
				clipper = new Clipper(left, bottom, right, top, false);
			}
			return clipper;
		}
		
		@Override
		public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView sv)
		{
			boolean isValid = super.validateSeries(viewportRect, windowRect, sv);
			AnchoredCategorySeriesView v = (AnchoredCategorySeriesView)sv;
			// On top of the base checks, a series is invalid with no column, no values, or a
			// bucket size below 1.
			if (this.getValueColumn() == null
				|| this.getValueColumn().getCount() == 0
				|| v.getBucketCalculator().bucketSize < 1)
			{
				isValid = false;
			}
			return isValid;
		}
		
		@Override
		public void clearRendering(boolean wipeClean, SeriesView sv)
		{
			super.clearRendering(wipeClean, sv);
			AnchoredCategorySeriesView catView = (AnchoredCategorySeriesView)sv;
			// Uses the view that was passed in, which may be an alternate view, not the main
			// anchored view.
			catView.hideErrorBars();
			catView.getTrendLineManager().clearPoints();
		}
		
		
		@Override
		public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
		{
			super.prepareFrame(frame, view);
			// Base preparation runs first, then the frame preparer obtained for this view fills
			// the frame.
			this.getFramePreparer(view).prepareFrame(frame, view);
		}
		
		@Override
		public void renderFrame(CategoryFrame frame, CategorySeriesView sv)
		{
			super.renderFrame(frame, sv);
			AnchoredCategorySeriesView s = Caster.dynamicCast(sv, AnchoredCategorySeriesView.class);
			// Marks marker appearance as handled before the markers are rasterized and colored
			// below.
			s.setMarkerAppearanceHandled(true);
			s.getTrendLineManager().rasterizeTrendLine(frame.trend);
			if (this.shouldDisplayMarkers())
			{
				// Markers are drawn only when shouldDisplayMarkers is true. They are rasterized,
				// colored and then rendered, in that order.
				CategoryMarkerManager.rasterizeMarkers(this, frame.markers, sv.getMarkers(), this.getUseLightweightMarkers());
				this.colorizeMarkers(sv, frame);
				sv.renderMarkers();
			}
	
			// Error bars are requested on every frame; the method is empty in this class.
			this.renderErrorBars(frame, sv);
		}
	
		/**
		 * One frame reused for every alternate view render. It is created on first use with
		 * CategoryFrame(3) and cleared before each preparation.
		 */
		private CategoryFrame _alternateFrame;
		
	
		public CategoryFrame setAlternateFrame(CategoryFrame value) {
			_alternateFrame = value;
			return value;
		}
		public CategoryFrame getAlternateFrame() {
			return _alternateFrame;
		}
	
		@Override
		public void renderAlternateView(Rect viewportRect, Rect windowRect,
				RenderSurface rs, String viewIdentifier) {
			super.renderAlternateView(viewportRect, windowRect, rs,viewIdentifier);
			SeriesView sv = this.getAlternateViews().getItem(viewIdentifier);
			CategorySeriesView v = (CategorySeriesView)sv;
			// Buckets are computed on the alternate view before the validity check, so its bucket
			// size is current when validity is judged.
			v.getBucketCalculator().calculateBuckets(this.getResolution());
			sv.prepAltSurface(rs);
			if (!this.clearAndAbortIfInvalid(v))
			{
				if (this.getAlternateFrame() == null)
					this.setAlternateFrame(new CategoryFrame(3));
					this.getAlternateFrame().clearFrame();
				this.prepareFrame(this.getAlternateFrame(), v);
				this.renderFrame(this.getAlternateFrame(), v);
			}
		}
		
		public void renderErrorBars(CategoryFrame frame, CategorySeriesView sv)
		{
		}
			
		@Override
		protected void updateIndexedProperties()
		{
			super.updateIndexedProperties();
			// Nothing changes while the series index is negative. Otherwise the trend brush binds
			// to ActualTrendLineBrush when an explicit TrendLineBrush is set, and to the series'
			// actual brush when it is not.
			if (this.getIndex() >= 0)
			{
				this.getAnchoredView().resetTrendlineBrush();
				if (this.getTrendLineBrush() != null)
				{
					this.getAnchoredView().bindTrendlineBrushToActualTrendlineBrush();
				}
				else
					this.getAnchoredView().bindTrendlineBrushToActualBrush();
			}
		}
		
		@Override
		public Object item(Object sender, Point point)
		{
			// A hit on the trend polyline maps to no data item; any other sender goes to the base
			// lookup.
			return sender == this.getAnchoredView().getTrendLineManager().getTrendPolyline()
				? null
				
					: super.item(sender, point);
		}
		
		public abstract void setXAxis(AxisImplementation value);

		public abstract void setYAxis(AxisImplementation value);
		
	
		@Override
		public IList__1<Double> getCategoryValueColumn()
		{
			return this.getValueColumn();
		}
	
	
		@Override
		public CategoryMode getCurrentCategoryMode()
		{
			// The x axis casts to null when it is not a category axis, and that null is what
			// preferredCategoryMode receives.
			return this.preferredCategoryMode(Caster.dynamicCast(this.fetchXAxis(), CategoryAxisBaseImplementation.class));
		}
		
	
	
		@Override
		public ICategoryScaler getScaler()
		{
			return Caster.dynamicCast(this.fetchXAxis(), ICategoryScaler.class);
		}
	
		@Override
		public IScaler getYScaler()
		{
			return Caster.dynamicCast(this.fetchYAxis(), IScaler.class);
		}
		
		@Override
		public IBucketizer getBucketizer()
		{
			return this.getAnchoredView().getBucketCalculator();
		}	
		@Override
		public int getCurrentMode2Index()
		{
			return this.getMode2Index();
		}
		
		@Override
		public IDetectsCollisions provideCollisionDetector()
		{
			return new CollisionAvoider();
		}
		
		@Override
		public IPreparesCategoryTrendline getTrendlinePreparer()
		{
			return this.getAnchoredView().getTrendLineManager();
		}
		
		/**
		 * Updated on every ValueMemberPath change, even when no items source is present.
		 */
		private String _cachedValueMemberPath;
		protected String setCachedValueMemberPath(String value)
		{
			this._cachedValueMemberPath = value;
			return value;
		}
		protected String getCachedValueMemberPath()
		{
			return this._cachedValueMemberPath;
		}
		
		
		@Override
		protected void exportVisualDataOverride(SeriesVisualData svd)
		{
			super.exportVisualDataOverride(svd);
			// The trend polyline is exported as a shape named trendLine and tagged Trend, next to
			// the shapes exported by the base class.
			PolyLineVisualData trendShape = new PolyLineVisualData("trendLine",this.getAnchoredView().getTrendLineManager().getTrendPolyline()); 
			trendShape.getTags().add("Trend");
			svd.getShapes().add(trendShape);
		}
	}
