/*
 * Maps category item indices to vertical pixel positions and draws the category axis's lines,
 * strips and labels. getScaledValue and getUnscaledValue convert between item index and viewport
 * y, passing through window fractions and flipping the direction unless the axis is inverted.
 * Rendering, scrolling and group layout all go through these two methods. renderAxisOverride
 * clears the view's geometry and label lists on each pass, then rebuilds them from the visible
 * range, the snapper's interval and the data items. Scaling uses cachedItemsCount, while
 * updateRangeOverride tracks the source count in the actual maximum and raises a range change when
 * it moves.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.MathUtil;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

public class CategoryYAxisImplementation extends CategoryAxisBaseImplementation {
	@Override
	public AxisView createView() {
		return new CategoryYAxisView(this);
	}

	/**
	 * Called when the AxisView has been created.
	 * 
	 * @param view The AxisView.
	 */
	@Override
	public void onViewCreated(AxisView view) {
		super.onViewCreated(view);

		// The cast holds for views made by createView, which always returns a CategoryYAxisView.
		setYView((CategoryYAxisView)view);
	}

	private CategoryYAxisView _yView;

	/**
	 * Sets the instance of the YView.
	 */
	public CategoryYAxisView setYView(CategoryYAxisView value) {
		this._yView = value;
		return value;
	}

	/**
	 * Gets the instance of the YView.
	 * 
	 */
	public CategoryYAxisView getYView() {
		return this._yView;
	}

	@Override
	public boolean getIsVertical() {
		return true;
	}

	@Override
	public Rect getCategoryBoundingBox(Point point, boolean useInterpolation, double singularWidth) {
		return getCategoryBoundingBoxHelper(point, useInterpolation, singularWidth, true);
	}

	/**
	 * Initializes a new instance of the CategoryYAxis class.
	 */
	public CategoryYAxisImplementation() {
		// Starts as an empty list; renderAxisOverride clears and refills it on every pass.
		this.setMajorLinePositions(new DoubleList());
		this.setDefaultStyleKey(CategoryYAxisImplementation.class);
	}

	private static final String IntervalPropertyName = "Interval";

	/**
	 * Defaults to NaN, which is handed unchanged to LinearCategorySnapper when rendering; any
	 * change raises a property change notification and then redraws the axis without animation.
	 */
	public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName,
		Double.class,
		CategoryYAxisImplementation.class,
		new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
				(Caster.dynamicCast(
					sender, CategoryYAxisImplementation.class)).raisePropertyChanged(IntervalPropertyName, 
						e.getOldValue(), e.getNewValue());

				(Caster.dynamicCast(
					sender, CategoryYAxisImplementation.class)).renderAxis(false);
			}
		}));

	/**
	 * Sets the interval of the axis.
	 */
	public double setInterval(double value) {
		this.setValue(intervalProperty, Double.valueOf(value));
		return value;
	}

	/**
	 * Gets the interval of the axis.
	 */
	public double getInterval() {
		return ((Double)this.getValue(intervalProperty)).doubleValue();
	}

	/**
	 * Starts at 1, and no method here other than its setter changes it; updateRangeOverride only
	 * moves the maximum.
	 */
	private int _actualMinimum = 1;

	public int setActualMinimum(int value) {
		this._actualMinimum = value;
		return value;
	}

	/**
	 * Gets the current actual minimum value of the axis in data domain.
	 */
	public int getActualMinimum() {
		return this._actualMinimum;
	}

	/**
	 * Holds the item count last seen by updateRangeOverride, starting at 1.
	 */
	private int _actualMaximum = 1;

	public int setActualMaximum(int value) {
		this._actualMaximum = value;
		return value;
	}

	/**
	 * Gets the current actual maximum value of the axis in data domain.
	 */
	public int getActualMaximum() {
		return this._actualMaximum;
	}

	@Override
	public double getScaledValue(double unscaledValue, ScalerParams scalerParams) {
		int itemCount;
		// In MODE0, n items span n - 1 steps, so the first and last items sit on the two ends of
		// the range; other modes divide the range into n bands.
		if (this.getCategoryMode() == CategoryMode.MODE0) {
			itemCount = this.cachedItemsCount - 1;
		} else {
			itemCount = this.cachedItemsCount;
		}

		if (itemCount < 0) {
			itemCount = 0;
		}

		double fraction;
		if (itemCount >= 1) {
			fraction = unscaledValue / itemCount;
		}
		else if (itemCount == 0) {
			fraction = 0.5;
		}
		else {
			fraction = Double.NaN;
		}

		// the vertical axis grows upwards unless inverted
		double adjusted = (!this.getIsInvertedCached()) ? (1.0 - fraction) : fraction;

		// Example: 5 items in MODE0, not inverted, window top 0 and height 1, viewport top 0 and
		// height 200. Index 1 gives fraction 0.25, which is flipped to 0.75, so 150 px, near the
		// bottom.
		return scalerParams.viewportRect._top +
			scalerParams.viewportRect._height * (adjusted - scalerParams.windowRect._top) / scalerParams.windowRect._height;
	}

	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams scalerParams) {
		return this.getUnscaledValue(scaledValue, scalerParams.windowRect, scalerParams.viewportRect, this.getCategoryMode());
	}

	@Override
	public double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, CategoryMode categoryMode) {
		// Reverses getScaledValue: pixel to window fraction, flip unless inverted, then multiply
		// by the item count. With the same 5 MODE0 items, 150 px gives 0.75, flipped to 0.25,
		// times 4 is index 1.
		double unscaledValue = windowRect._top + (scaledValue - viewportRect._top) *
						windowRect._height / viewportRect._height;

		if (!this.getIsInvertedCached()) {
			unscaledValue = 1.0 - unscaledValue;
		}

		int itemCount;
		if (categoryMode == CategoryMode.MODE0) {
			itemCount = this.cachedItemsCount - 1;
		} else {
			itemCount = this.cachedItemsCount;
		}

		// A negative count is treated as zero, so with no items every position maps to 0.
		return ((itemCount < 0) ? 0 : itemCount) * unscaledValue;
	}

	@Override
	public AxisLabelPanelBase createLabelPanel() {
		return new VerticalAxisLabelPanel();
	}

	@Override
	public double getCategorySize(Rect windowRect, Rect viewportRect) {
		// Pixel height of one category band. For 200 px, 10 items and window height 1, each band
		// is 20 px; zooming to a window height of 0.5 doubles it.
		return viewportRect._height / (this.cachedItemsCount * windowRect._height);
	}

	@Override
	public double getGroupSize(Rect windowRect, Rect viewportRect) {
		// Gap is clamped to 0..1 and overlap is only capped at 1; NaN counts as 0 for either. Half
		// the gap is taken from each category and the rest is shared by the groups. Example: gap
		// 0.4, overlap 0, two groups gives space 0.8, so each group gets 0.4 of a category.
		double gap = 0.0;
		if (!Double.isNaN(this.getGap())) {
			gap = MathUtil.clamp(this.getGap(), 0.0, 1.0);
		}

		double overlap = 0.0;
		if (!Double.isNaN(this.getOverlap())) {
			overlap = Math.min(this.getOverlap(), 1.0);
		}

		double categorySpace = 1 - 0.5 * gap;
		return this.getCategorySize(windowRect, viewportRect) * categorySpace /
				(this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap);
	}

	@Override
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect) {
		// A single group sits in the middle of its category.
		double groupCenter = 0.5;
		if (this.getMode2GroupCount() > 1) {
			double gap = 0.0;
			if (!Double.isNaN(this.getGap())) {
				gap = MathUtil.clamp(this.getGap(), 0.0, 1.0);
			}

			double overlap = 0.0;
			if (!Double.isNaN(this.getOverlap())) {
				overlap = Math.min(this.getOverlap(), 1.0);
			}

			double categorySpace = 1 - 0.5 * gap;
			double groupWidth = categorySpace / (this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap);
			double groupSep = (categorySpace - groupWidth) / (this.getMode2GroupCount() - 1);

			// Centers start after a quarter of the gap and step by groupSep. Example: gap 0.4,
			// overlap 0, two groups gives width 0.4 and separation 0.4, so the centers are 0.3 and
			// 0.7 of the category size.
			groupCenter = 0.25 * gap + 0.5 * groupWidth + groupIndex * groupSep;
		}

		return this.getCategorySize(windowRect, viewportRect) * groupCenter;
	}

	public void scrollIntoView(Object item) {
		Rect windowRect;

		if (this.getSeriesViewer() != null) {
			windowRect = this.getSeriesViewer().getActualWindowRect();
		} else {
			windowRect = Rect.getEmpty();
		}

		Rect viewportRect = this.getViewportRect();
		// A unit window and viewport make getScaledValue return the item's position as a fraction
		// of the whole axis, which is the same space as the window rect.
		Rect unitRect = new Rect(0, 0, 1, 1);
		ScalerParams yParams = new ScalerParams(unitRect, unitRect, this.getIsInverted());
		int index;

		// Index stays -1 when there is no window, viewport or fast source, and when the item is
		// not found; nothing scrolls in those cases.
		if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getFastItemsSource() != null) {
			index = this.getFastItemsSource().indexOf(item);
		} else {
			index = -1;
		}

		double scaledValue;
		if (index > -1) {
			scaledValue = this.getScaledValue(index, yParams);
		} else {
			scaledValue = Double.NaN;
		}

		if (!Double.isNaN(scaledValue) && this.getSeriesViewer().getIsSyncReady()) {
			if (!Double.isNaN(scaledValue)) {
				// Near the top tenth, the new Y is value + 0.4h - 0.5h, which puts the item a
				// tenth of the height below the new top. Example: top 0.5, height 0.2 and item at
				// 0.51 give Y 0.49.
				if (scaledValue < windowRect._top + 0.1 * windowRect._height) {
					scaledValue += 0.4 * windowRect._height;
					windowRect.setY(scaledValue - 0.5 * windowRect._height);
				}

				// Near the bottom, Y becomes value - 0.9h, so the item ends a tenth of the height
				// above the new bottom.
				if (scaledValue > windowRect._bottom - 0.1 * windowRect._height) {
					double cy = scaledValue - 0.4 * windowRect._height;
					windowRect.setY(cy - 0.5 * windowRect._height);
				}
			}

			// The viewer is notified even when neither check moved the window.
			this.getSeriesViewer().windowNotify(windowRect);
		}
	}

	@Override
	public boolean updateRangeOverride() {
		boolean changed;

		// With no items source nothing changes and no event is raised.
		if (this.getFastItemsSource() == null) {
			changed = false;
		} else {
			int max = this.getFastItemsSource().getCount();
			// Only a change in item count updates the maximum and raises the event; the minimum is
			// reported as 1 both before and after.
			if (max != this.getActualMaximum()) {
				AxisRangeChangedEventArgs ea = new AxisRangeChangedEventArgs(1, 1,
					this.getActualMaximum(), max);

				this.setActualMaximum(max);
				this.raiseRangeChanged(ea);
				changed = true;
			} else {
				changed = false;
			}
		}

		return changed;
	}

	@Override
	public boolean shouldShareMode(SeriesViewerImplementation chart) {
		// Sharing needs both a chart and sync settings; the result is then their vertical
		// synchronization flag.
		boolean shouldShare = false;
		if (chart != null) {
			SyncSettings settings = this.getSyncSettings();
			if (settings != null) {
				shouldShare = settings.getSynchronizeVertically();
			}
		}

		return shouldShare;
	}

	@Override
	protected void renderAxisOverride(boolean animate) {
		super.renderAxisOverride(animate);
		Rect windowRect;

		if (this.getSeriesViewer() != null) {
			windowRect = this.getSeriesViewer().getActualWindowRect();
		} else {
			windowRect = Rect.getEmpty();
		}

		Rect viewportRect = this.getViewportRect();
		ScalerParams yParams = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
		GeometryCollection axisGeometry = this.getView().getAxisLinesGeometry();
		GeometryCollection stripsGeometry = this.getView().getStripsGeometry();
		GeometryCollection majorGeometry = this.getView().getMajorLinesGeometry();
		GeometryCollection minorGeometry = this.getView().getMinorLinesGeometry();
		PathRenderingInfo axisLinesPathInfo = this.getView().getAxisLinesPathInfo();
		PathRenderingInfo majorLinesPathInfo = this.getView().getMajorLinesPathInfo();
		PathRenderingInfo minorLinesPathInfo = this.getView().getMinorLinesPathInfo();

		// Every pass wipes the geometry, the label data, the label positions and the major line
		// positions, so nothing from an earlier render survives.
		this.updateLineVisibility();
		this.clearMarks(axisGeometry);
		this.clearMarks(stripsGeometry);
		this.clearMarks(majorGeometry);
		this.clearMarks(minorGeometry);
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
		this.getMajorLinePositions().clear();
		this.getView().updateLabelPanel(this, windowRect, viewportRect);
 
		// An empty window or viewport drops all label text blocks, and the now empty label panel
		// is cleared just below.
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty()) {
			this.getTextBlocks().setCount(0);
		}

		if (this.getTextBlocks().getCount() == 0) {
			this.getView().clearLabelPanel();
		}

		if (this.getLabelSettings() != null) {
			this.getLabelSettings().registerAxis(this);
		}

		// Lines and labels are produced only when items exist and both rects are non-empty;
		// otherwise the axis stays cleared.
		if (this.getItemsSource() != null && this.getFastItemsSource() != null &&
            this.getFastItemsSource().getCount() != 0 && !windowRect.getIsEmpty() &&
            !viewportRect.getIsEmpty()) {
			double visibleMinimum = this.getUnscaledValue(viewportRect._top, yParams);
			double visibleMaximum = this.getUnscaledValue(viewportRect._bottom, yParams);
			// Rounding goes outward to whole categories so partly visible ones are kept. When not
			// inverted, the top maps to the larger value and gets ceil while the bottom gets
			// floor; inverted, the roles swap.
			if (!this.getIsInverted()) {
				visibleMinimum = Math.ceil(visibleMinimum);
				visibleMaximum = Math.floor(visibleMaximum);
			} else {
				visibleMinimum = Math.floor(visibleMinimum);
				visibleMaximum = Math.ceil(visibleMaximum);
			}

			// The axis line defaults to the viewport's left edge. Only a NumericXAxis crossing
			// axis moves it, to the crossing value mapped to pixels and clamped inside the
			// viewport, and the label panel offset is clamped to 0..width.
			double crossingValue = viewportRect._left;
			double relativeCrossingValue = 0;
			if (this.getCrossingAxis() != null) {
				NumericXAxisImplementation xAxis = Caster.dynamicCast(
					this.getCrossingAxis(), NumericXAxisImplementation.class);

				if (xAxis != null) {
					ScalerParams xParams = new ScalerParams(windowRect, viewportRect, xAxis.getIsInverted());
					crossingValue =  (Double)this.getCrossingValue();
					crossingValue = xAxis.getScaledValue(crossingValue, xParams);
					relativeCrossingValue = crossingValue - viewportRect._left;
					if (crossingValue < viewportRect._left) {
						crossingValue = viewportRect._left;
					}
					else if (crossingValue > viewportRect._right) {
						crossingValue = viewportRect._right;
					}

					if (relativeCrossingValue < 0) {
						relativeCrossingValue = 0;
					}
					else if (relativeCrossingValue > viewportRect._width) {
						relativeCrossingValue = viewportRect._width;
					}
				}
			}

			verticalLine(axisGeometry, crossingValue, viewportRect, axisLinesPathInfo);
			this.getView().setLabelPanelCrossingValue(relativeCrossingValue);
			// Inversion can swap the two ends, so the range is put in order here.
			double trueVisibleMinimum = Math.min(visibleMinimum, visibleMaximum);
			double trueVisibleMaximum = Math.max(visibleMinimum, visibleMaximum);
			LinearCategorySnapper snapper = new LinearCategorySnapper(
				trueVisibleMinimum, trueVisibleMaximum, viewportRect._height,
				this.getInterval(), this.getCategoryMode());

			// Example: visible 3 to 17 with interval 5 gives first 0 and last 4.
			double firstValue = Math.floor(
				(trueVisibleMinimum - 0) / snapper.getInterval());

			double lastValue = Math.ceil(
				(trueVisibleMaximum - 0) / snapper.getInterval());

			if (!Double.isNaN(firstValue) && !Double.isNaN(lastValue)) {
				int first = (int)firstValue,
				    last = (int)lastValue;

				double majorValue = this.getScaledValue(
				    0 + first * snapper.getInterval(), yParams),
				       nextMajorValue;

				this.getLabelPanel().setInterval(this.getScaledValue(
				    snapper.getInterval(), yParams));

				// The loop update turns nextMajorValue into majorValue for the next i, so each
				// major position is scaled only once.
				for (int i = first; i <= last; i++, majorValue = nextMajorValue) {
					nextMajorValue = this.getScaledValue(
					    0 + (i + 1) * snapper.getInterval(), yParams);
					if (majorValue <= viewportRect._bottom) {
						// Strips fill every other interval, between this major line and the next.
						if (i % 2 == 0) {
							horizontalStrip(stripsGeometry, majorValue, nextMajorValue, viewportRect);
						}

						horizontalLine(majorGeometry, majorValue, viewportRect, majorLinesPathInfo);
						this.getMajorLinePositions().add(majorValue);
						// Outside MODE0, one minor line is drawn per group for each category in
						// the interval. When not inverted, the group center is negated because
						// pixels grow downward while the axis grows upward.
						if (this.getCategoryMode() != CategoryMode.MODE0 &&
							this.getMode2GroupCount() != 0 && this.getShouldRenderMinorLines()) {
							for (int categoryNumber = 0; categoryNumber < (int)snapper.getInterval(); 
								 categoryNumber++) {
								for (int groupNumber = 0; groupNumber < this.getMode2GroupCount(); 
									 groupNumber++) {
									double center = this.getGroupCenter(groupNumber, windowRect, viewportRect);
									if (!this.getIsInverted()) {
										center = -center;
									}

									double minorValue = this.getScaledValue(
									    categoryNumber + i * snapper.getInterval(), yParams) + center;
									horizontalLine(minorGeometry, minorValue, viewportRect, minorLinesPathInfo);
								}
							}
						}
					}

					double categoryValue = majorValue;
					double nextCategoryValue;
					// Outside MODE0 the label goes halfway between the major position and the next
					// category's position, in the middle of its band; MODE0 labels sit on the
					// line.
					if (this.getCategoryMode() != CategoryMode.MODE0) {
						nextCategoryValue = this.getScaledValue(i * snapper.getInterval() + 1, yParams);
						categoryValue = (majorValue + nextCategoryValue) / 2.0;
					}

					if (!(categoryValue <= viewportRect._bottom && categoryValue >= viewportRect._top)) {
						continue;
					}

					// Example: interval 2 at i 3 gives item 6. Interval 0.5 gives item 1 at i 2
					// but no label at i 3, because 1.5 is not whole.
					int itemIndex;
					if (snapper.getInterval() >= 1) {
						itemIndex = i * (int)Math.floor(snapper.getInterval());
					}
					else if (i * snapper.getInterval() * 2 % 2 == 0) {
						itemIndex = (int)Math.floor(i * snapper.getInterval());
					}
					else {
						itemIndex = -1;
					}

					if (this.getFastItemsSource() != null && 
						itemIndex < this.getFastItemsSource().getCount() && 
						itemIndex >= 0) {
						Object dataItem = this.getFastItemsSource().getItem(itemIndex);
						Object labelText = this.getLabel(dataItem);

						// A label needs a finite position and a non-null text that is not an empty
						// string.
						if (!Double.isNaN(categoryValue) && !Double.isInfinite(categoryValue) &&
						    labelText != null && (!(labelText instanceof String) ||
						    !((String)labelText).equals(""))) {
							this.getLabelDataContext().add(labelText);
							this.getLabelPositions().add(new LabelPosition(categoryValue));
						}
					}
				}
			}

			if (this.getLabelSettings() == null ||
				this.getLabelSettings().getVisibility() == Visibility.VISIBLE)
            {
                // Labels placed inside, next to a crossing axis, make the viewer lay out its
                // panels again.
                if (this.getCrossingAxis() != null &&
                    this.getLabelSettings() != null &&
                    (this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDELEFT ||
                    this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDERIGHT))
                {
                    this.getSeriesViewer().invalidatePanels();
                }
            }

			this.getView().updateLabelPanelContent(this.getLabelDataContext(), this.getLabelPositions());
			this.renderLabels();
		}
	}

	@Override
	public AxisOrientation getOrientation() {
		return AxisOrientation.VERTICAL;
	}
}
