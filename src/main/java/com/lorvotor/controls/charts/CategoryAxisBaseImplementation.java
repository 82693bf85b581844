/*
 * Base behaviour for chart category axes, which place data items in evenly spaced slots rather
 * than on a numeric range. It keeps the items source and the wrapper obtained from a fast items
 * source provider, and mirrors that wrapper's item count into ItemsCount. From the mode
 * preferences of its series, and of series on synchronized charts when sharing is enabled, it
 * derives the category mode and group count. Property changes then arrive in
 * propertyUpdatedOverride, which re-renders the axis and series. Points are mapped to category
 * bounding boxes using the major line positions, and data edits are forwarded to the wrapper.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/**
 * Abstract base: the scaling queries (getUnscaledValue, getCategorySize, getGroupSize,
 * getGroupCenter) return NaN in this class, so ICategoryScaler callers get usable sizes and
 * centres only from a subclass that overrides them.
 */
public abstract class CategoryAxisBaseImplementation extends AxisImplementation implements ICategoryScaler {

	/**
	 * These hold the same strings that the code below passes as literals to raisePropertyChanged
	 * and tests for in propertyUpdatedOverride; GroupCount is the name raised by
	 * setMode2GroupCount.
	 */
	public static final String CategoryModePropertyName = "CategoryMode";
	public static final String FastItemsSourcePropertyName = "FastItemsSource";
	public static final String GapPropertyName = "Gap";
	public static final String GroupCountPropertyName = "GroupCount";
	public static final String ItemsCountPropertyName = "ItemsCount";
	public static final String ItemsSourcePropertyName = "ItemsSource";
	public static final String OverlapPropertyName = "Overlap";
	public static final String UseClusteringModePropertyName = "UseClusteringMode";
	/** 
	 Returns the view for this axis
	*/


	@Override
	public AxisView createView() {
		// onViewCreated casts the view back to CategoryAxisBaseView, so an override of this method
		// must keep returning that type or the cast throws ClassCastException.
		return new CategoryAxisBaseView(this);
	}

	@Override
	public void onViewCreated(AxisView view) {
		super.onViewCreated(view);
		// Keeps a typed reference to the view because renderLabels calls addLabels on it; the cast
		// relies on createView above.
		setCategoryView((CategoryAxisBaseView) view);
	}

	/**
	 * Null until onViewCreated runs, so renderLabels must not be called before the view exists.
	 */
	private CategoryAxisBaseView _categoryView;
	public CategoryAxisBaseView setCategoryView(CategoryAxisBaseView value) {
		_categoryView = value;
		return value;
	}
	public CategoryAxisBaseView getCategoryView() {
		return _categoryView;
	}

	/** 
	 Constructs the axis
	 Sets up the internals
	*/
	protected CategoryAxisBaseImplementation() {
		// Starts with an empty list so getCategoryBoundingBoxHelper can read its count without a
		// null check.
		setMajorLinePositions(new DoubleList());
	}

	@Override
	public boolean validateAxis(Rect viewportRect, Rect windowRect, AxisView view) {
		// A category axis counts as valid only if the base check passes, an ItemsSource is set and
		// at least one item is cached; with zero items the axis stays invalid even when its
		// rectangles are fine.
		boolean isValid = super.validateAxis(viewportRect, windowRect, view);

		// category axis should invalidate when the data changes.
		return isValid && getItemsSource() != null && cachedItemsCount > 0;
	}

	 public void onDetached() {
		// Gives the wrapper back to the provider on detach; whatever releaseFastItemsSource
		// returns becomes the new FastItemsSource, which runs the FastItemsSource branch of
		// propertyUpdatedOverride.
		if (getFastItemsSource() != null) {
			if (getFastItemsSourceProvider() != null) {
				if (getItemsSource() != null)
					setFastItemsSource(getFastItemsSourceProvider().releaseFastItemsSource(getItemsSource()));
			}
		}
	}

	 public void onAttached() {
		// Only asks the provider for a wrapper when none is held, so attaching twice does not
		// acquire a second wrapper for the same source.
		if (getFastItemsSource() == null) {
			if (getFastItemsSourceProvider() != null) {
				if (getItemsSource() != null)
					setFastItemsSource(getFastItemsSourceProvider().getFastItemsSource(getItemsSource()));
			}
		}
	}



	/**
	 * Positions of the category lines, compared against point coordinates and viewport edges, so
	 * they share the viewport rectangle's coordinate space.
	 */
	private DoubleList _majorLinePositions;
	public DoubleList setMajorLinePositions(DoubleList value) {
		_majorLinePositions = value;
		return value;
	}
	public DoubleList getMajorLinePositions() {
		return _majorLinePositions;
	}



	/** 
	 Returns whether this is a category axis
	*/
	@Override
	public boolean getIsCategory() {
		return true;
	}


	/** 
	 Get the size of the category the point belongs to.
	*/
	public Rect getCategoryBoundingBox(Point point, boolean useInterpolation, double singularWidth) {
		// Angular axes have no rectangular category band, so they report an empty rectangle.
		if (getIsAngular()) {
			return Rect.getEmpty();
		} else {
			return getCategoryBoundingBoxHelper(point, useInterpolation, singularWidth, getIsVertical());
		}
	}

	/**
	 * Works on one coordinate: x for a horizontal axis, y for a vertical one, bounded by the
	 * matching viewport edges.
	 */
	public Rect getCategoryBoundingBoxHelper(Point point, boolean useInterpolation, double singularWidth, boolean isVertical) {
		Rect ret;

		double comparison = point.getX();
		double viewportMinExtreme = getViewportRect()._left;
		double viewportMaxExtreme = getViewportRect()._right;

		if (isVertical) {
			comparison = point.getY();
			viewportMinExtreme = getViewportRect()._top;
			viewportMaxExtreme = getViewportRect()._bottom;
		}

		DoubleList positions = getMajorLinePositions();

		// The scan below takes the first position greater than the point as the category's far
		// edge, which needs increasing positions; for a vertical non-inverted or horizontal
		// inverted axis a reversed copy is scanned and the stored list is left as is.
		if ((isVertical && !getIsInverted()) || (!isVertical && getIsInverted())) {
			positions = new DoubleList();
			for (int j = getMajorLinePositions().getCount() - 1; j >= 0; j--) {
				positions.add(getMajorLinePositions().inner[j]);
			}
		}

		// Outside MODE0 a category is the band between two neighbouring lines. A null mode, before
		// any mode has been set, also takes this branch.
		if (getCategoryMode() != CategoryMode.MODE0) {
			int i;
			// Leaves i at the first position beyond the point, or at the count when none is.
			// Example: positions 10, 50, 90 and point 60 give i = 2.
			for (i = 0; i < positions.getCount(); i++) {
				if ((positions.inner[i] > comparison)) {
					break;
				}
			}

			// i is 0 when the list is empty or the point lies before the first line, so there is
			// no lower edge to use.
			if (i == 0) // there is no such position
			{
				return Rect.getEmpty();
			} else if (comparison > viewportMaxExtreme) {
				return Rect.getEmpty();
			} else if (comparison < viewportMinExtreme) {
				return Rect.getEmpty();
			} else {
				// Past the last line the band runs to the viewport's far edge. Example: with
				// positions 10, 50, 90, viewport right 100 and point 95, i = 3 and the band is 90
				// to 100.
				double curr = getViewportRect()._right;

				if (isVertical) {
					curr = getViewportRect()._bottom;
				}

				if (i < positions.getCount()) {
					curr = positions.inner[i];
				}

				// Builds the band from the line before the point to curr, spanning the full
				// viewport size across the axis; with point 60 above this gives 50 to 90.
				ret = isVertical
						? new Rect(getViewportRect()._left, positions.inner[i - 1], getViewportRect()._width, curr - positions.inner[i - 1])
						: new Rect(positions.inner[i - 1], getViewportRect()._top, curr - positions.inner[i - 1], getViewportRect()._height);
				return ret;
			}
		} else {
			// In MODE0 a category is centred on its line, and singularWidth sets the box size
			// along the axis.
			if (useInterpolation) {
				if (isVertical) {
					// With interpolation the box is centred on the point itself. Example: x = 40
					// and singularWidth = 20 give left 30 and width 20 before clipping to the
					// viewport.
					ret = new Rect(getViewportRect()._left, point.getY() - singularWidth / 2, getViewportRect()._width, singularWidth);
				} else {
					ret = new Rect(point.getX() - singularWidth / 2, getViewportRect()._top, singularWidth, getViewportRect()._height);
				}

				ret.intersect(getViewportRect());
			} else if (comparison > viewportMaxExtreme) {
				ret = Rect.getEmpty();
			} else if (comparison < viewportMinExtreme) {
				ret = Rect.getEmpty();
			} else {
				// Linear search for the nearest line; the strict comparison keeps the earlier
				// index on ties.
				double minDist = Double.MAX_VALUE;
				int minPos = -1;

				for (int i = 0; i < positions.getCount(); i++) {
					double dist = Math.abs(positions.inner[i] - comparison);

					if (dist < minDist) {
						minDist = dist;
						minPos = i;
					}
				}

				// minPos stays -1 when there are no positions, or when every distance is NaN,
				// because NaN never compares less.
				if (minPos == -1) {
					return Rect.getEmpty();
				}

				double target = positions.inner[minPos];
				Rect bounds;


				if (isVertical) {
					bounds = new Rect(getViewportRect()._left, target - singularWidth / 2, getViewportRect()._width, singularWidth);
				} else {
					bounds = new Rect(target - singularWidth / 2, getViewportRect()._top, singularWidth, getViewportRect()._height);
				}

				// Intersected with the viewport so that a box around a line near an edge is cut at
				// that edge.
				bounds.intersect(getViewportRect());
				return bounds;
			}
		}

		// Reached only by the interpolation branch and the two out-of-viewport cases of MODE0.
		return ret;
	}



	/** 
	 Returns and sets the item source, through a FastItemsSource implementation wrapper.
	*/
	public IFastItemsSource setFastItemsSource(IFastItemsSource value) {
		// Stored as a dependency property; its change callback re-raises the change as
		// "FastItemsSource", the name propertyUpdatedOverride handles.
		setValue(fastItemsSourceProperty, value);
		return value;
	}

	public IFastItemsSource getFastItemsSource() {
		return (IFastItemsSource) getValue(fastItemsSourceProperty);
	}

	/**
	 * No default is given, so the value is null until a provider supplies a wrapper.
	 */
	public static DependencyProperty fastItemsSourceProperty = DependencyProperty.register("FastItemsSource", IFastItemsSource.class, CategoryAxisBaseImplementation.class,
	new PropertyMetadata(new PropertyChangedCallback() {

		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			// The old and new wrappers are passed on so the handler can unhook events from the old
			// one.
			Caster.dynamicCast(sender, CategoryAxisBaseImplementation.class).raisePropertyChanged("FastItemsSource", e.getOldValue(), e.getNewValue());
		}
	}));

	/** 
	 Returns and sets the source of the data.
	*/
	public IEnumerable setItemsSource(IEnumerable value) {
		setValue(itemsSourceProperty, value);
		return value;
	}

	public IEnumerable getItemsSource() {
		return (IEnumerable) getValue(itemsSourceProperty);
	}

	/**
	 * The default is null; the callback frees the wrapper tied to the old source before announcing
	 * the change.
	 */
	public static DependencyProperty itemsSourceProperty = DependencyProperty.register("ItemsSource", IEnumerable.class, CategoryAxisBaseImplementation.class,
	new PropertyMetadata(null, new PropertyChangedCallback() {

		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			// Releases the old source from the current provider, discarding the returned value;
			// propertyUpdatedOverride then asks the same provider for a wrapper of the new source.
			if (Caster.dynamicCast(sender, CategoryAxisBaseImplementation.class).getFastItemsSourceProvider() != null) {
				Caster.dynamicCast(sender, CategoryAxisBaseImplementation.class).getFastItemsSourceProvider().releaseFastItemsSource((IEnumerable) e.getOldValue());
			}

			Caster.dynamicCast(sender, CategoryAxisBaseImplementation.class).raisePropertyChanged("ItemsSource", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Written by the FastItemsSource handlers and by handleFastItemsSourceEvent from the wrapper's
	 * count.
	 */
	private int _itemsCount = 0;
	public int setItemsCount(int value) {
		int oldValue = _itemsCount;
		_itemsCount = value;
		// cachedItemsCount is refreshed on every call, even when the value is unchanged, and
		// validateAxis reads it.
		this.cachedItemsCount = _itemsCount;
		// The event fires only on a real change, so repeated calls with the same count stay
		// silent.
		if (oldValue != value) {
			raisePropertyChanged("ItemsCount", oldValue, value);
		}
		return value;
	}
	public int getItemsCount() {
		return _itemsCount;
	}

	/** 
	 Returns and sets the category mode.
	*/
	private CategoryMode _categoryMode;
	public CategoryMode setCategoryMode(CategoryMode value) {
		// Because the field starts as null, the first assignment raises CategoryMode even when the
		// value is MODE0.
		if (_categoryMode != value) {
			CategoryMode oldValue = _categoryMode;
			_categoryMode = value;
			raisePropertyChanged("CategoryMode", oldValue, value);
		}

		return value;
	}
	public CategoryMode getCategoryMode() {
		return _categoryMode;
	}

	/** 
	 Returns and sets the gap percentage used to control spacing between categories.
	*/
	public double setGap(double value) {
		setValue(gapProperty, value);
		return value;
	}

	public double getGap() {
		// The cast unboxes the Double stored by the property, whose default is 0.2.
		return (Double) getValue(gapProperty);
	}

	/**
	 * Default 0.2; propertyUpdatedOverride treats a Gap change like an Overlap change.
	 */
	public static DependencyProperty gapProperty = DependencyProperty.register("Gap", Double.class, CategoryAxisBaseImplementation.class,
	new PropertyMetadata(0.2, new PropertyChangedCallback() {

		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(sender, CategoryAxisBaseImplementation.class).raisePropertyChanged("Gap", e.getOldValue(), e.getNewValue());
		}
	}));

	/** 
	 Returns and sets the overlap ratio used to control the distance between 2 clustered chart items. Valid values are between -1 (completely apart) and 1 (total overlap).
	*/
	public double setOverlap(double value) {
		setValue(overlapProperty, value);
		return value;
	}

	public double getOverlap() {
		return (Double) getValue(overlapProperty);
	}

	/**
	 * Default 0.0; a change re-renders the MODE2 series on this axis.
	 */
	public static DependencyProperty overlapProperty = DependencyProperty.register("Overlap", Double.class, CategoryAxisBaseImplementation.class,
	new PropertyMetadata(0.0, new PropertyChangedCallback() {

		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(sender, CategoryAxisBaseImplementation.class).raisePropertyChanged("Overlap", e.getOldValue(), e.getNewValue());
		}
	}));

	/** 
	 Returns and sets whether clustered chart items should be placed on the same category axis item, instead of creating multiple grouped items on the axis.
	*/
	public boolean setUseClusteringMode(boolean value) {
		setValue(useClusteringModeProperty, value);
		return value;
	}

	public boolean getUseClusteringMode() {
		return (Boolean) getValue(useClusteringModeProperty);
	}

	/**
	 * Default false; when true, spread and updateCategoryMode move a MODE0 axis into a clustering
	 * mode.
	 */
	public static DependencyProperty useClusteringModeProperty = DependencyProperty.register("UseClusteringMode", Boolean.class, CategoryAxisBaseImplementation.class,
	new PropertyMetadata(false, new PropertyChangedCallback() {

		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(sender, CategoryAxisBaseImplementation.class).raisePropertyChanged("UseClusteringMode", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Public copy of the item count kept in step by setItemsCount; validateAxis tests it.
	 */
	public int cachedItemsCount = 0;
	/**
	 * Number of this axis's own series that prefer MODE2, as counted by spread; changes are raised
	 * under the name "GroupCount".
	 */
	private int mode2GroupCount = 0;

	/**
	 * Raises GroupCount only when the count changes.
	 */
	public int setMode2GroupCount(int value) {
		if (value != mode2GroupCount) {
			int oldGroupCount = mode2GroupCount;
			mode2GroupCount = value;
			raisePropertyChanged("GroupCount", oldGroupCount, mode2GroupCount);
		}

		return value;
	}

	public int getMode2GroupCount() {
		return mode2GroupCount;
	}

	/** 
	 Returns an unscaled value based on the passed in scaled value.
	*/
	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams p) {
		// Returns NaN in this class; only an overriding subclass yields a real value, so
		// unscaleValue also returns NaN here.
		return Double.NaN;
	}

	/** 
	 Returns an unscaled value, a value in the actual data range, for the passed in scaled value.
	*/

	public double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, CategoryMode categoryMode) {
		return Double.NaN;
	}

	/**
	 * NaN here, and getScalerCategorySize forwards this value to ICategoryScaler callers.
	 */
	public double getCategorySize(Rect windowRect, Rect viewportRect) {
		return Double.NaN;
	}

	public double getGroupSize(Rect windowRect, Rect viewportRect) {
		return Double.NaN;
	}

	/**
	 * NaN here, and getScalerGroupCenter forwards this value.
	 */
	public double getGroupCenter(int index, Rect windowRect, Rect viewportRect) {
		return Double.NaN;
	}

	/** 
	 Using scale params, gets unscaled value.
	*/
	public double unscaleValue(double unscaledValue) {
		// Needs a series viewer, because its window rectangle is read with no null check.
		Rect windowRect = getSeriesViewer().getWindowRect();

		Rect viewportRect = getViewportRect();
		ScalerParams sParams = new ScalerParams(windowRect, viewportRect, getIsInverted());
		// The argument is passed on as the scaled value, scaled with the current window, viewport
		// and inversion.
		return getUnscaledValue(unscaledValue, sParams);
	}

	/**
	 * Lazy sequence: first this axis's own series, then, when sharing applies, the series of every
	 * other synchronized chart. Each getEnumerator call builds fresh state, so every loop over it
	 * starts from the beginning.
	 */
	private IEnumerable__1<SeriesImplementation> relatedSeries() {
		final CategoryAxisBaseImplementation __context = this;
		return new EnumerableImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class)) {
			public IEnumerator getEnumeratorObject() {
				return getEnumerator();
			}

			public IEnumerator__1<SeriesImplementation> getEnumerator() {
				class RelatedSeriesState {
					SeriesViewerImplementation chart;
					SeriesImplementation series;
					SeriesImplementation chartSeries;
					IEnumerator__1<SeriesImplementation> seriesEnum;
					IEnumerator__1<SeriesViewerImplementation> chartEnum;
					IEnumerator__1<SeriesImplementation> chartSeriesEnum;
				}
				final RelatedSeriesState closure = new RelatedSeriesState();

				EnumeratorImpl__1<SeriesImplementation> enumerator = new EnumeratorImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class)) {
					SeriesImplementation current;

					// State numbers mark where moveNext resumes: 2 and 13 yield a series, 4, 15
					// and 18 advance the inner enumerators, and -2 means finished.
					int state = 0;

					public Object getCurrentObject() {
						return current;
					}

					public SeriesImplementation getCurrent() {
						return current;
					}

					public boolean moveNext() {
						do {
							switch (state) {
							case -2:
								return false;
							case 0:
								state = 1;
								continue;

							case 1:
								// Own series come first; state 4 pulls the next one and state 2
								// returns it.
								closure.seriesEnum = __context.getSeries().getEnumerator();
								state = 4;
								continue;
							case 2:
								closure.series = closure.seriesEnum.getCurrent();
								current = closure.series;
								state = 3;
								return true;
							case 3:
								state = 4;
								continue;

							case 4:
								if (closure.seriesEnum.moveNext()) {
									state = 2;
									continue;
								}

								state = 5;
								continue;
							case 5:
								state = 6;
								continue;


							case 6:
								// Cross-chart series are added only with a series viewer that is
								// sync ready and for which shouldShareMode is true; otherwise the
								// sequence ends at state 20.
								if (__context.getSeriesViewer() == null || __context.getSeriesViewer().getIsSyncReady() == false || !__context.shouldShareMode(__context.getSeriesViewer())) {
									state = 20;
									continue;
								}

								state = 7;
								continue;
							case 7:
								state = 8;
								continue;

							case 8:
								closure.chartEnum = __context.getSeriesViewer().synchronizedCharts().getEnumerator();
								state = 18;
								continue;
							case 9:
								closure.chart = closure.chartEnum.getCurrent();
								state = 10;
								continue;

							case 10:
								// Skips the axis's own chart, whose series were already produced
								// in states 1 to 4.
								if (closure.chart != __context.getSeriesViewer()) {
									state = 11;
									continue;
								}

								state = 17;
								continue;
							case 11:
								state = 12;
								continue;

							case 12:
								// Yields every series of the other chart, whichever axis it is
								// attached to.
								closure.chartSeriesEnum = closure.chart.getSeries().getEnumerator();
								state = 15;
								continue;
							case 13:
								closure.chartSeries = closure.chartSeriesEnum.getCurrent();
								current = closure.chartSeries;
								state = 14;
								return true;
							case 14:
								state = 15;
								continue;

							case 15:
								if (closure.chartSeriesEnum.moveNext()) {
									state = 13;
									continue;
								}

								state = 16;
								continue;
							case 16:
								state = 17;
								continue;


							case 17:
								state = 18;
								continue;
							case 18:
								if (closure.chartEnum.moveNext()) {
									state = 9;
									continue;
								}

								state = 19;
								continue;
							case 19:
								state = 20;
								continue;


							case 20:
								state = -2;
								continue;
							}

							return false;
						} while (true);
					}
				};

				return enumerator;
			}
		};
	}

	private boolean hasSeries(SeriesImplementation series) {
		// Direct membership only, so spread counts groups just for this axis's own series, not for
		// those found on synchronized charts.
		return getSeries().contains(series);
	}

	public boolean shouldShareMode(SeriesViewerImplementation chart) {
		// False in this class, so relatedSeries and relatedAxes yield nothing beyond this axis's
		// own series unless a subclass overrides it.
		return false;
	}

	/**
	 * Lazy sequence of category axes on the other synchronized charts; it is empty unless the
	 * series viewer casts to XamDataChartImplementation, is sync ready and shouldShareMode is
	 * true.
	 */
	private IEnumerable__1<CategoryAxisBaseImplementation> relatedAxes() {
		final CategoryAxisBaseImplementation __context = this;

		return new EnumerableImpl__1<CategoryAxisBaseImplementation>(new TypeInfo(CategoryAxisBaseImplementation.class)) {
			public IEnumerator getEnumeratorObject() {
				return getEnumerator();
			}

			public IEnumerator__1<CategoryAxisBaseImplementation> getEnumerator() {
				class RelatedAxesState {
					AxisImplementation axis;
					SeriesViewerImplementation chart;
					XamDataChartImplementation dataChart;
					IEnumerator__1<SeriesViewerImplementation> chartEnum;
					IEnumerator__1<AxisImplementation> axisEnum;
					XamDataChartImplementation otherChart;
				}
				final RelatedAxesState closure = new RelatedAxesState();

				EnumeratorImpl__1<CategoryAxisBaseImplementation> enumerator = new EnumeratorImpl__1<CategoryAxisBaseImplementation>(new TypeInfo(CategoryAxisBaseImplementation.class)) {
					CategoryAxisBaseImplementation current;

					int state = 0;

					public Object getCurrentObject() {
						return current;
					}

					public CategoryAxisBaseImplementation getCurrent() {
						return current;
					}

					public boolean moveNext() {
						do {
							switch (state) {
							case -2:
								return false;


							case 0:
								closure.dataChart = Caster.dynamicCast(__context.getSeriesViewer(), XamDataChartImplementation.class);
								state = 1;
								continue;
							case 1:
								// A null cast result, a chart not sync ready, or sharing switched
								// off all jump to state 21, which ends the sequence.
								if (closure.dataChart == null || closure.dataChart.getIsSyncReady() == false || !__context.shouldShareMode(closure.dataChart)) {
									state = 21;
									continue;
								}

								state = 2;
								continue;
							case 2:
								state = 3;
								continue;

							case 3:
								closure.chartEnum = closure.dataChart.synchronizedCharts().getEnumerator();
								state = 19;
								continue;
							case 4:
								closure.chart = closure.chartEnum.getCurrent();
								state = 5;
								continue;

							case 5:
								// The axis's own chart is skipped, so this axis is never yielded
								// to itself.
								if (closure.chart != __context.getSeriesViewer()) {
									state = 6;
									continue;
								}

								state = 18;
								continue;
							case 6:
								closure.otherChart = Caster.dynamicCast(closure.chart, XamDataChartImplementation.class);
								state = 7;
								continue;


							case 7:
								// Synchronized charts that are not XamDataChartImplementation are
								// skipped because their axes cannot be listed here.
								if (closure.otherChart == null) {
									state = 17;
									continue;
								}

								state = 8;
								continue;
							case 8:
								state = 9;
								continue;


							case 9:
								closure.axisEnum = closure.otherChart.getAxes().getEnumerator();
								state = 15;
								continue;
							case 10:
								closure.axis = closure.axisEnum.getCurrent();
								state = 11;
								continue;



							case 11:
								// Every category axis of the other chart is yielded, not only ones
								// that mirror this axis.
								if ((Caster.dynamicCast(closure.axis, CategoryAxisBaseImplementation.class)) == null) {
									state = 14;
									continue;
								}

								state = 12;
								continue;
							case 12:
								current = (Caster.dynamicCast(closure.axis, CategoryAxisBaseImplementation.class));
								state = 13;
								return true;
							case 13:
								state = 14;
								continue;

							case 14:
								state = 15;
								continue;
							case 15:
								if (closure.axisEnum.moveNext()) {
									state = 10;
									continue;
								}

								state = 16;
								continue;
							case 16:
								state = 17;
								continue;

							case 17:
								state = 18;
								continue;


							case 18:
								state = 19;
								continue;
							case 19:
								if (closure.chartEnum.moveNext()) {
									state = 4;
									continue;
								}

								state = 20;
								continue;
							case 20:
								state = 21;
								continue;


							case 21:
								state = -2;
								continue;
							}

							return false;
						} while (true);
					}
				};

				return enumerator;
			}
		};
	}

	/**
	 * Guards against re-entry: spread(true) calls spread(false) on related axes, and setting the
	 * mode raises events that may lead back here.
	 */
	private boolean _spreading = false;

	/**
	 * Computes the mode and group count from all related series. Example: preferences MODE1, then
	 * MODE2 on this axis, then MODE2 on another chart give MODE2 with group count 1. If any MODE2
	 * exists the result is MODE2, because a MODE1 preference seen first is overwritten and one
	 * seen later is ignored.
	 */
	private void spread(boolean propagate) {
		if (_spreading == false) {
			try {
				_spreading = true;

				CategoryMode mode = CategoryMode.MODE0;
				int groupCount = 0;
				boolean mode2Present = false;

				// calculate the mode for this axis
				for (IEnumerator__1<SeriesImplementation> __en = relatedSeries().getEnumerator(); __en.moveNext();) {
					SeriesImplementation s = __en.getCurrent();


					IHasCategoryModePreference csi = Caster.dynamicCast(s, IHasCategoryModePreference.class);
					if (csi != null) {
						CategoryMode modePref = csi.modePreference(this);

						if (modePref == CategoryMode.MODE2) {
							// stacked series always end up in Mode2
							mode = CategoryMode.MODE2;
							mode2Present = true;

							if (hasSeries(s)) {
								groupCount++;
							}
						}

						if (modePref == CategoryMode.MODE1 && mode2Present == false) // when Mode2 is present, Mode1 series are NOT clustered
						{
							mode = CategoryMode.MODE1;
						}
					}
				}

				// clustering is used if any related axis asks for it
				boolean useClusteringMode = this.getUseClusteringMode();

				// With propagate true each related axis recomputes too; those calls pass false so
				// they do not fan out again.
				for (IEnumerator__1<CategoryAxisBaseImplementation> __en = relatedAxes().getEnumerator(); __en.moveNext();) {
					CategoryAxisBaseImplementation a = __en.getCurrent();

					if (a.getUseClusteringMode()) {
						useClusteringMode = true;
					}

					if (propagate) {
						a.spread(false);
					}
				}

				// Unlike updateCategoryMode, which picks MODE1 for this case, spread picks MODE2,
				// with a group count of at least 1.
				if (mode == CategoryMode.MODE0 && useClusteringMode) {
					// an empty axis is configured for clustering, so it is in Mode2
					mode = CategoryMode.MODE2;

					if (groupCount == 0) {
						groupCount = 1;
					}
				}

				// Both setters raise events only on change, so a recompute that finds the same
				// values triggers no re-render.
				setCategoryMode(mode);
				setMode2GroupCount(groupCount);
			} finally {
				// The finally block clears the guard even if a series or axis throws, so later
				// calls can still run.
				_spreading = false;
			}
		}
	}

	/** 
	 Reacts to changes of the axis properties.
	*/
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// On a provider change the wrapper is released to the old provider and taken from the new
		// one; each assignment goes back through the FastItemsSource dependency property.
		if ("FastItemsSourceProvider".equals(propertyName)) {
			if (Caster.dynamicCast(oldValue, IFastItemsSourceProvider.class) != null) {
				setFastItemsSource(Caster.dynamicCast(oldValue, IFastItemsSourceProvider.class).releaseFastItemsSource(getItemsSource()));
			}

			if (Caster.dynamicCast(newValue, IFastItemsSourceProvider.class) != null) {
				setFastItemsSource(Caster.dynamicCast(newValue, IFastItemsSourceProvider.class).getFastItemsSource(getItemsSource()));
			}

			setItemsCount(0); // this is to prevent attached after having set first the source and then the fastsource and then the fast source provider

			if (getFastItemsSource() != null) {
				setItemsCount(getFastItemsSource().getCount());
			}

			// The provider change can change which series relate to this axis, so the modes of
			// this axis and its related axes are recomputed.
			spread(true);
		} else if ("ItemsSource".equals(propertyName)) {
			// this provider is now running within the context of the chart
			if (getFastItemsSourceProvider() != null) {
				// The old source was already released in the ItemsSource callback; this requests a
				// wrapper for the new one.
				setFastItemsSource(getFastItemsSourceProvider().getFastItemsSource(getItemsSource()));
			}
		} else if ("FastItemsSource".equals(propertyName)) {
			IFastItemsSource oldFastItemsSource = Caster.dynamicCast(oldValue, IFastItemsSource.class);

			// Snapshots the new wrapper before the event handler is moved to it.
			this.cacheFastItemsSource();

			setMustInvalidateLabels(true);

			if (oldFastItemsSource != null) {
				// Unhooks from the old wrapper so its events stop updating this axis.
				oldFastItemsSource.setEvent(Delegate.remove(oldFastItemsSource.getEvent(), _fastItemsSourceHandler));
			}

			// Resetting to 0 first makes ItemsCount fire even when the new wrapper has as many
			// items as the old one; for 5 to 5 it fires 5 to 0, then 0 to 5.
			setItemsCount(0);
			if (getFastItemsSource() != null) {
				setItemsCount(getFastItemsSource().getCount());
			}

			if (getFastItemsSource() != null) {
				// Subscribes so that edits to the data reach handleFastItemsSourceEvent.
				this.getFastItemsSource().setEvent(Delegate.combine(getFastItemsSource().getEvent(), _fastItemsSourceHandler));

				this.renderAxis(false);
				for (IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator(); __en.moveNext();) {
					SeriesImplementation sw = __en.getCurrent();
					sw.renderSeries(false);

					if (sw.getSeriesViewer() != null) {
						sw.notifyThumbnailAppearanceChanged();
					}
				}
			} else {
				// Without a wrapper there is nothing to draw, so the marks and the rendering of
				// every direct series are cleared.
				clearAllMarks();
				for (IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator(); __en.moveNext();) {
					SeriesImplementation sw = __en.getCurrent();
					sw.clearRendering(true, sw.getView());

					if (sw.getSeriesViewer() != null) {
						sw.notifyThumbnailAppearanceChanged();
					}
				}
			}
		} else if ("ItemsCount".equals(propertyName)) {
			// Reports the last index before and after. Going from 5 items to 0 passes 4 and -1.
			raiseRangeChanged(new AxisRangeChangedEventArgs(0, 0, (Integer) oldValue - 1, (Integer) newValue - 1));
			this.renderAxis(false);
		} else if ("UseClusteringMode".equals(propertyName)) {
			setMustInvalidateLabels(true);
			// Recomputes from this axis's own series only; the CategoryMode branch below then runs
			// if the mode changed.
			updateCategoryMode();
			renderAxis(false);
			forceSeriesUpdate();
		} else if ("CategoryMode".equals(propertyName)) {
			setMustInvalidateLabels(true);
			renderAxis(false);

			// A value axis that crosses at this axis depends on its category layout, so it is
			// rendered again.
			renderCrossingAxis();
			forceSeriesUpdate();
		} else if ("Overlap".equals(propertyName) || "Gap".equals(propertyName)) {
			setMustInvalidateLabels(true);

			for (final IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator(); __en.moveNext();) {
				final SeriesImplementation currentSeries = __en.getCurrent();
				currentSeries.setThumbnailDirty(true);
				final IHasCategoryModePreference currentCategorySeries = Caster.dynamicCast(currentSeries, IHasCategoryModePreference.class);
				// Only MODE2 series are re-rendered, while every direct series gets a dirty
				// thumbnail.
				if (currentCategorySeries != null && currentCategorySeries.modePreference(this) == CategoryMode.MODE2) {
					currentSeries.renderSeries(false);
				}
			}

			this.renderAxis(false);

			if (this.getSeriesViewer() != null) {
				this.getSeriesViewer().notifyThumbnailAppearanceChanged();
			}
		} else if ("CrossingValue".equals(propertyName) || "CrossingAxis".equals(propertyName)) {
			setMustInvalidateLabels(true);
			// Renders with true here, while most other branches pass false.
			this.renderAxis(true);
		}
	}

	/**
	 * One final instance is combined into and removed from each wrapper's event, so the removal at
	 * unhook time matches the earlier combine.
	 */
	private final EventHandler__1<FastItemsSourceEventArgs> _fastItemsSourceHandler = new EventHandler__1<FastItemsSourceEventArgs>() {
		public void invoke(Object sender, FastItemsSourceEventArgs e) {
			handleFastItemsSourceEvent(sender, e);
		}
	};

	/**
	 * Re-renders only the series attached directly to this axis, not those on synchronized charts.
	 */
	private void forceSeriesUpdate() {
		for (IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator(); __en.moveNext();) {
			SeriesImplementation currentSeries = __en.getCurrent();
			currentSeries.renderSeries(false);
		}
	}

	public void handleFastItemsSourceEvent(Object sender, FastItemsSourceEventArgs e) {
		// handle only the events that change the range
		switch (e.getAction()) {
		case REMOVE:
		case INSERT:
		case REPLACE:
		case CHANGE:
		case RESET:
			if (this.getFastItemsSource() != null) {
				setItemsCount(getFastItemsSource().getCount());
			}
			this.renderAxis(false);
			break;
		}

		// Runs for every action; after the switch this call matches the stored count and raises
		// nothing more.
		if (this.getFastItemsSource() != null) {
			setItemsCount(getFastItemsSource().getCount());
		}
	}

	/**
	 * Uses only this axis's registered series and never touches related axes; MODE2 wins over
	 * MODE1, and MODE1 wins over MODE0.
	 */
	private void updateCategoryMode() {
		boolean mode1Present = false;
		boolean mode2Present = false;

		for (IEnumerator__1<SeriesImplementation> __en = getSeries().getEnumerator(); __en.moveNext();) // every series registered on this axis
		{


			SeriesImplementation currentSeries = __en.getCurrent();
			IHasCategoryModePreference currentCategorySeries = Caster.dynamicCast(currentSeries, IHasCategoryModePreference.class);

			if (currentCategorySeries != null) {
				CategoryMode currentMode = currentCategorySeries.modePreference(this);

				mode1Present |= (currentMode == CategoryMode.MODE1);
				mode2Present |= (currentMode == CategoryMode.MODE2);
			}
		}

		CategoryMode mode;

		if (mode2Present) {
			// no matter what other series do, stacking series will make this axis being in Mode2.
			mode = CategoryMode.MODE2;
		} else if (mode1Present) {
			mode = CategoryMode.MODE1;
		} else {
			mode = CategoryMode.MODE0;
		}

		// Clustering on a MODE0 axis gives MODE1 here, and the group count is raised to 1 only
		// when it is 0; it is not recounted.
		if (mode == CategoryMode.MODE0 && this.getUseClusteringMode()) {
			mode = CategoryMode.MODE1;

			if (getMode2GroupCount() == 0) {
				setMode2GroupCount(1);
			}
		}

		setCategoryMode(mode);
	}

	@Override
	public boolean registerSeries(SeriesImplementation series) {
		boolean success = super.registerSeries(series);

		if (success) {
			// The new series can change the mode of this axis and of related axes, so all are
			// recomputed before rendering.
			spread(true);

			final IHasCategoryModePreference registeredCategorySeries = Caster.dynamicCast(series, IHasCategoryModePreference.class);
			if (registeredCategorySeries != null) {
				CategoryMode registeredMode = registeredCategorySeries.modePreference(this);

				// when adding a series that enters a stacking group, must make sure they all exists on the same number of categories
				if (registeredMode == CategoryMode.MODE2) {
					for (final IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator(); __en.moveNext();) {
						SeriesImplementation currentSeries = __en.getCurrent();

						final IHasCategoryModePreference currentCategorySeries = Caster.dynamicCast(currentSeries, IHasCategoryModePreference.class);
						if (currentCategorySeries != null && currentCategorySeries != registeredCategorySeries) {
							CategoryMode mode = currentCategorySeries.modePreference(this);
							if (mode == CategoryMode.MODE2) {
								currentSeries.renderSeries(false);
							}
						}
					}
				}
			}

			this.renderAxis(false);
			// Rendering comes before updateRange is called.
			updateRange();
		}

		return success;
	}

	@Override
	public boolean deregisterSeries(SeriesImplementation series) {
		boolean success = super.deregisterSeries(series);

		if (success) {
			// Mode recomputation runs before re-rendering so the remaining series draw with the
			// updated mode.
			spread(true);

			final IHasCategoryModePreference deregisteredCategorySeries = Caster.dynamicCast(series, IHasCategoryModePreference.class);
			if (deregisteredCategorySeries != null) {
				// The removed series is asked for its preference after base deregistration has
				// already succeeded.
				CategoryMode deregisteredMode = deregisteredCategorySeries.modePreference(this);

				// when removing a series that leaves a clustering or stacking group, the remaining series must be rendered again
				if (deregisteredMode != CategoryMode.MODE0) {
					for (final IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator(); __en.moveNext();) {
						SeriesImplementation currentSeries = __en.getCurrent();

						final IHasCategoryModePreference currentCategorySeries = Caster.dynamicCast(currentSeries, IHasCategoryModePreference.class);
						if (currentCategorySeries != null) {
							currentSeries.renderSeries(false);
						}
					}
				}
			}

			this.renderAxis(false);
		}

		return success;
	}

	/**
	 * Scans direct category series for a Y axis whose crossing axis is this one; if several match
	 * the last one wins, and it is rendered once.
	 */
	private void renderCrossingAxis() {
		AxisImplementation crossingAxis = null;
		for (IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator(); __en.moveNext();) {
			SeriesImplementation sw = __en.getCurrent();

			CategorySeriesImplementation csw = Caster.dynamicCast(sw, CategorySeriesImplementation.class);
			if (csw != null) {
				AxisImplementation ya = csw.fetchYAxis();

				if (ya != null && ya.getCrossingAxis() == this) {
					crossingAxis = ya;
				}
			}
		}

		if (crossingAxis != null) {
			crossingAxis.renderAxis();
		}
	}

	// ICategoryScaler
	@Override
	public CategoryMode getScalerCategoryMode() {
		// The ICategoryScaler members forward to this class's own getters, which return NaN for
		// sizes and centres until a subclass overrides them.
		return this.getCategoryMode();
	}

	@Override
	public double getScalerCategorySize(Rect windowRect, Rect viewportRect) {
		return this.getCategorySize(windowRect, viewportRect);
	}

	@Override
	public double getScalerGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect) {
		return this.getGroupCenter(groupIndex, windowRect, viewportRect);
	}
	// ICategoryScaler

	private IFastItemsSource _fastItemsSource;

	/**
	 * Copies the current FastItemsSource into a private field; the FastItemsSource branch of
	 * propertyUpdatedOverride calls it first.
	 */
	public void cacheFastItemsSource() {
		_fastItemsSource = this.getFastItemsSource();
	}

	// Labels
	/** 
	 Renders labels.
	*/
	public void renderLabels() {
		// With no label settings a fresh default instance is used, so labels are drawn with its
		// visibility.
		AxisLabelSettings labelSettings = getLabelSettings();

		if (labelSettings == null) {
			labelSettings = new AxisLabelSettings();
		}

		if (labelSettings.getVisibility() == Visibility.COLLAPSED) {
			// Collapsed labels drop every text block.
			getTextBlocks().setCount(0);
		} else {
			// The view returns how many text blocks it filled, and setting the count to that trims
			// the blocks left over from a longer previous render.
			int textBlockCount = getCategoryView().addLabels(getLabelDataContext());

			// now we remove the extra labels
			getTextBlocks().setCount(textBlockCount);
		}
	}

	// When editing the actual data source, the axis will internally handle the events to update itself.
	public void handleCollectionChanged(NotifyCollectionChangedEventArgs e) {
		// With no wrapper the change is dropped.
		if (getFastItemsSource() != null) {
			getFastItemsSource().handleCollectionChanged(e);
		}
	}

	public void notifySetItem(int index, Object oldItem, Object newItem) {
		// Wraps a single replace at index; the new item is passed before the old one, as this
		// constructor expects.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
	}

	public void notifyClearItems() {
		// A reset with no items tells the wrapper to re-read everything.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
	}

	public void notifyInsertItem(int index, Object newItem) {
		// Item insertions are reported as ADD actions to the wrapper.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
	}

	public void notifyRemoveItem(int index, Object oldItem) {
		// The removed item and its former index go to the wrapper together.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, index));
	}
}
