/*
 * Maps date/time values from a bound data column onto horizontal pixel positions and draws the
 * axis line, gridlines, strips and labels. Values are handled as millisecond counts from
 * Calendar.getTime().getTime(), and getScaledValue and getUnscaledValue convert between those
 * counts and pixels through the window and viewport rectangles. Each render pass first calls
 * initializeActualMinimumAndMaximum, which takes the earliest and latest dates of the column, pads
 * them in MODE2 and lets a set MinimumValue or MaximumValue override them. A cache of date-sorted
 * column positions backs the range, the visible-index scans and the nearest-index searches. That
 * cache is cleared whenever the items source, member path or data changes, and it is rebuilt
 * lazily.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayUtil;
import com.lorvotor.Caster;
import com.lorvotor.DateHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemDateTimeColumn;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.ListCaster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.SortedListView__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

import java.util.Calendar;

/**
*  XamDataChart's time x-axis (for nondiscrete data). This axis type supports nondiscrete time periods.
*/
public class CategoryDateTimeXAxisImplementation extends CategoryAxisBaseImplementation implements ISortingAxis
{
	/**
	* The name of the ActualMaximumValue property.
	*/
	private static final String ActualMaximumValuePropertyName = "ActualMaximumValue";

	/**
	* The name of the ActualMinimumValue property.
	*/
	private static final String ActualMinimumValuePropertyName = "ActualMinimumValue";

	/**
	* The name of the DateTimeColumn property.
	*/
	public static final String DateTimeColumnPropertyName = "DateTimeColumn";

	/**
	* The name of the DateTimeMemberPath property.
	*/
	private static final String DateTimeMemberPathPropertyName = "DateTimeMemberPath";

	/**
	* The name of the DisplayType property.
	*/
	public static final String DisplayTypePropertyName = "DisplayType";

	/**
	* The name of the Interval property.
	*/
	public static final String IntervalPropertyName = "Interval";

	/**
	* The name of the MaximumValue property.
	*/
	public static final String MaximumValuePropertyName = "MaximumValue";

	/**
	* The name of the MinimumValue property.
	*/
	public static final String MinimumValuePropertyName = "MinimumValue";

	/**
	* Identifies the DisplayType dependency property.
	*/
	public static DependencyProperty displayTypeProperty;

	/**
	* Identifies the MinimumValue dependency property.
	*/
	public static DependencyProperty minimumValueProperty;

	/**
	* Identifies the MaximumValue dependency property.
	*/
	public static DependencyProperty maximumValueProperty;

	/**
	* Identifies the Interval dependency property.
	*/
	public static DependencyProperty intervalProperty;

	/**
	* Identifies the DateTimeMemberPath dependency property.
	*/
	public static DependencyProperty dateTimeMemberPathProperty;

	/**
	 * Copied from Interval whenever Interval is nonzero; holds the major tick spacing in the same
	 * millisecond units as the axis range.
	 */
	private long _actualInterval;

	private CategoryDateTimeXAxisView _dateTimeView;

	/**
	 * True only when a nonzero Interval is set, the display type is not DISCRETE and the interval
	 * passes the density check in initializeActualMinimumAndMaximum; it decides whether rendering
	 * uses the user interval or the snapper's.
	 */
	private boolean _hasUserInterval;

	/**
	 * Column positions ordered by date, or null when not yet built or when the column offers no
	 * sorting; null makes the scans use stored order directly.
	 */
	private IntList _sorderDateTimeIndices;

	/**
	 * Registered on the current items source from DateTimeMemberPath and deregistered when the
	 * source or path changes.
	 */
	private IFastItemColumn__1<Calendar> dateTimeColumn;

	/**
	* Creates a new instance of the CategoryDateTimeXAxisImplementation class.
	*/
	public CategoryDateTimeXAxisImplementation()
	{
		// Both actual bounds start at the current time, so getScaledValue and the range code have
		// non-null values before the first range computation.
		this.setDefaultStyleKey(CategoryDateTimeXAxisImplementation.class);
		this._actualMinimumValue = Calendar.getInstance();
		this._actualMaximumValue = Calendar.getInstance();
	}

	/**
	* Creates an instance of a valid view for the axis implementation to initialize.
	*/
	@Override
	public AxisView createView()
	{
		return new CategoryDateTimeXAxisView(this);
	}

	/**
	* Initializes the view.
	*/
	@Override
	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);

		// The cast requires the view to be a CategoryDateTimeXAxisView, which createView supplies.
		this.setDateTimeView((CategoryDateTimeXAxisView) view);
	}

	public CategoryDateTimeXAxisView setDateTimeView(CategoryDateTimeXAxisView value)
	{
		_dateTimeView = value;
		return value;
	}

	public CategoryDateTimeXAxisView getDateTimeView()
	{
		return _dateTimeView;
	}

	/**
	* Gets a value indicating whether the axis implementation will sort it's data. Always true.
	*/
	@Override
	public boolean getIsSorting()
	{
		return true;
	}

	/**
	* Gets a value indicating whether this axis is a date time axis that stores DateTime values.
	*/
	@Override
	public boolean getIsDateTime()
	{
		return true;
	}

	/**
	 * Each property's change callback forwards the old and new values to raisePropertyChanged
	 * under the property's name; these names match the cases handled in propertyUpdatedOverride.
	 */
	static
	{
		displayTypeProperty = DependencyProperty.register("DisplayType", TimeAxisDisplayType.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata (TimeAxisDisplayType.CONTINUOUS, new PropertyChangedCallback() {

			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryDateTimeXAxisImplementation.class).raisePropertyChanged("DisplayType", e.getOldValue(), e.getNewValue());
			}
		}));
		minimumValueProperty = DependencyProperty.register("MinimumValue", Calendar.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata (null, new PropertyChangedCallback() {

			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryDateTimeXAxisImplementation.class).raisePropertyChanged("MinimumValue", e.getOldValue(), e.getNewValue());
			}
		}));
		maximumValueProperty = DependencyProperty.register("MaximumValue", Calendar.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata (null, new PropertyChangedCallback() {

			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryDateTimeXAxisImplementation.class).raisePropertyChanged("MaximumValue", e.getOldValue(), e.getNewValue());
			}
		}));
		// A default of 0 means "no interval", which intervalIsSet tests for.
		intervalProperty = DependencyProperty.register("Interval", Long.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata (Long.valueOf(0L), new PropertyChangedCallback() {

			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryDateTimeXAxisImplementation.class).raisePropertyChanged("Interval", e.getOldValue(), e.getNewValue());
			}
		}));
		dateTimeMemberPathProperty = DependencyProperty.register("DateTimeMemberPath", String.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata (null, new PropertyChangedCallback() {

			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryDateTimeXAxisImplementation.class).raisePropertyChanged("DateTimeMemberPath", e.getOldValue(), e.getNewValue());
			}
		}));
	}

	/**
	* Gets or sets whether all labels are displayed, or only enough to display the numeric range spanned by the axis.
	*/
	public TimeAxisDisplayType setDisplayType(TimeAxisDisplayType value)
	{
		setValue(displayTypeProperty, value);
		return value;
	}
	public TimeAxisDisplayType getDisplayType()
	{
		return (TimeAxisDisplayType)getValue(displayTypeProperty);
	}

	/**
	* Gets or sets the minimum value the axis will use.
	*/
	public Calendar setMinimumValue(Calendar value)
	{
		setValue(minimumValueProperty, value);
		return value;
	}
	public Calendar getMinimumValue()
	{
		return (Calendar)getValue(minimumValueProperty);
	}

	/**
	* Gets or sets the maximum value for the axis.
	*/
	public Calendar setMaximumValue(Calendar value)
	{
		setValue(maximumValueProperty, value);
		return value;
	}
	public Calendar getMaximumValue()
	{
		return (Calendar)getValue(maximumValueProperty);
	}

	/**
	* Gets or sets the interval at which major ticks will appear in the scale.
	*/
	public long setInterval(long value)
	{
		setValue(intervalProperty, value);
		return value;
	}
	public long getInterval()
	{
		// Unboxes the stored Long, so the value must never be null; the registered default is 0L.
		return (Long)getValue(intervalProperty);
	}

	/**
	* Determines if the axis has a valid range.
	*/
	@Override
	public boolean validateAxis(Rect viewportRect, Rect windowRect, AxisView view)
	{
		boolean isValid = super.validateAxis(viewportRect, windowRect, view);
		if (!isValid)
		{
			return false;
		}
		// Equal actual bounds give a zero-width range, which getScaledValue cannot map, so such a
		// range is rejected.
		return DateHelpers.areNotEqual(this.getActualMinimumValue(), this.getActualMaximumValue());
	}

	/**
	* Creates an instance of the label panel.
	*/
	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new HorizontalAxisLabelPanel();
	}

	/**
	* Gets the size allotted for each category on the axis.
	*/
	@Override
	public double getCategorySize(Rect windowRect, Rect viewportRect)
	{
		// Fraction of the viewport each item gets at the current zoom; for example, a viewport 800
		// wide with 100 items and a window width of 1 gives 8 pixels, and a window width of 0.5
		// doubles that to 16.
		return (viewportRect.getWidth() / (cachedItemsCount * windowRect.getWidth()));
	}

	/**
	* Gets the center position of a group, which is half the category size.
	*/
	@Override
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect)
	{
		// The same for every group, because the index is not used; a category size of 8 gives 4.
		return this.getCategorySize(windowRect, viewportRect) * 0.5;
	}

	@Override
	public double getGroupSize(Rect windowRect, Rect viewportRect)
	{
		// Gap is clamped to 0..1 and can remove at most half the category, with NaN treated as 0;
		// a category size of 8 and a gap of 0.4 give 8 * 0.8 = 6.4.
		double categorySpace = 1 - 0.50 * (!Double.isNaN(this.getGap()) ? MathUtil.clamp(this.getGap(), 0, 1) : 0);
		return this.getCategorySize(windowRect, viewportRect) * categorySpace;
	}

	private IntList setSortedDateTimeIndices(IntList value)
	{
		_sorderDateTimeIndices = value;
		return value;
	}

	private IntList getSortedDateTimeIndices()
	{
		return _sorderDateTimeIndices;
	}

	/**
	* Renders the axis line, major ticks and labels.
	*/
	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);

		Rect windowRect;
		// Without a viewer, the window is empty, so the viewport is also empty and the drawing
		// block below is skipped.
		if (this.getSeriesViewer() != null)
		{
			windowRect = this.getSeriesViewer().getActualWindowRect();
		}
		else
		{
			windowRect = Rect.getEmpty();
		}

		Rect viewportRect;
		if (!(windowRect.getIsEmpty()))
		{
			viewportRect = this.getViewportRect();
		}
		else
		{
			viewportRect = Rect.getEmpty();
		}

		// One set of x scaling parameters is reused for every tick and label in this pass.
		ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getIsInverted());

		GeometryCollection axisGeometry = this.getView().getAxisLinesGeometry();
		GeometryCollection stripsGeometry = this.getView().getStripsGeometry();
		GeometryCollection majorGeometry = this.getView().getMajorLinesGeometry();
		GeometryCollection minorGeometry = this.getView().getMinorLinesGeometry();
		PathRenderingInfo axisLinesPathInfo = this.getView().getAxisLinesPathInfo();
		PathRenderingInfo majorLinesPathInfo = this.getView().getMajorLinesPathInfo();
		PathRenderingInfo minorLinesPathInfo = this.getView().getMinorLinesPathInfo();
		// The geometries and label lists are cleared here so that each pass rebuilds them from
		// scratch instead of adding to the previous pass.
		this.updateLineVisibility();

		this.clearMarks(axisGeometry);
		this.clearMarks(stripsGeometry);
		this.clearMarks(majorGeometry);
		this.clearMarks(minorGeometry);

		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
		this.getMajorLinePositions().clear();
		this.getLabelPanel().setAxis(this);
		this.getLabelPanel().setWindowRect(windowRect);
		this.getLabelPanel().setViewportRect(viewportRect);

		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			// we have nothing to do
			this.getTextBlocks().setCount(0);
		}

		// When there are no text blocks, the label panel's children are dropped as well, so no
		// stale labels remain.
		if (this.getTextBlocks().getCount() == 0)
		{
			this.getLabelPanel().getChildren().clear();
		}

		if (this.getLabelSettings() != null)
		{
			this.getLabelSettings().registerAxis(this);
		}

		// The range must be recomputed before any scaling, because getScaledValue and
		// getUnscaledValue read the actual bounds.
		this.initializeActualMinimumAndMaximum();
		// Drawing needs non-empty rectangles; DISCRETE mode also needs a date column, because it
		// reads each item's time.
		if (!(windowRect.getIsEmpty()) && !(viewportRect.getIsEmpty()) && (this.getDisplayType() != TimeAxisDisplayType.DISCRETE || this.getDateTimeColumn() != null))
		{
			// By default the axis sits at the viewport bottom; the relative value is measured from
			// the viewport top for the label panel.
			double crossingValue = viewportRect.getBottom();
			double relativeCrossingValue = crossingValue - viewportRect.getTop();
			if (this.getCrossingAxis() != null)
			{
				NumericYAxisImplementation yAxis = Caster.dynamicCast(this.getCrossingAxis(), NumericYAxisImplementation.class);
				if (yAxis != null)
				{
					ScalerParams yParams = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());
					// With a numeric y axis crossing, the crossing value must be a Double; it is
					// scaled through the y axis and clamped into the viewport, while the relative
					// value is clamped to 0..height. For example, top 10, height 200 and a scaled
					// value of 250 give a crossing of 210 and a relative value of 200.
					crossingValue = ((Double)(this.getCrossingValue())).doubleValue();
					crossingValue = yAxis.getScaledValue(crossingValue, yParams);
					relativeCrossingValue = crossingValue - viewportRect.getTop();
					if (crossingValue < viewportRect.getTop())
					{
						crossingValue = viewportRect.getTop();
					}
					else if (crossingValue > viewportRect.getBottom())
					{
						crossingValue = viewportRect.getBottom();
					}

					if (relativeCrossingValue < 0)
					{
						relativeCrossingValue = 0;
					}
					else if (relativeCrossingValue > viewportRect.getHeight())
					{
						relativeCrossingValue = viewportRect.getHeight();
					}
				}
			}

			// A NaN crossing falls back to pixel 0 so the axis line still gets a finite position.
			if (Double.isNaN(crossingValue))
			{
				crossingValue = 0;
			}

			horizontalLine(axisGeometry, crossingValue, viewportRect, axisLinesPathInfo);

			this.getLabelPanel().setCrossingValue(relativeCrossingValue);

			// DISCRETE mode draws one line and label per data item, walking the visible items in
			// date order.
			if (this.getDisplayType() == TimeAxisDisplayType.DISCRETE)
			{
				int first = this.getFirstVisibleIndex(windowRect, viewportRect);
				int last = this.getLastVisibleIndex(windowRect, viewportRect);
				if (first < 0 || last < 0)
				{
					// When no item is visible, the method returns before the label lists are
					// handed to the panel.
					return;
				}

				double lastMajorValue = Double.NaN;
				int sortedIndex;
				for (int i = first; i <= last; i++)
				{
					// i is a position in date order; the cache maps it to a column row, and
					// without a cache the row is i itself.
					if (this.getSortedDateTimeIndices() == null)
					{
						sortedIndex = i;
					}
					else
					{
						sortedIndex = this.getSortedDateTimeIndices().inner[i];
					}


					double majorValue = this.getScaledValue(this.getDateTimeColumn().getItem(sortedIndex).getTime().getTime(), xParams);
					// Consecutive items that scale to the same position produce only one line and
					// one label.
					if (majorValue != lastMajorValue)
					{
						lastMajorValue = majorValue;

						if (this.getCategoryMode() == CategoryMode.MODE2)
						{
							// In MODE2, adding the group centre here cancels the group-centre
							// shift that getScaledValue subtracts, in either orientation, so the
							// line sits at the item's unshifted time position.
							majorValue += this.getIsInverted() ? -this.getGroupCenter(i, windowRect, viewportRect) : this.getGroupCenter(i, windowRect, viewportRect);
						}

						// Off-screen items are skipped after lastMajorValue is updated, so
						// duplicates of them are skipped too.
						if (majorValue < viewportRect.getLeft() || majorValue > viewportRect.getRight())
						{
							continue;
						}

						verticalLine(majorGeometry, majorValue, viewportRect, majorLinesPathInfo);
						this.getMajorLinePositions().add(majorValue);
						if (this.getFastItemsSource() != null && i < this.getFastItemsSource().getCount())
						{
							{
								final Object dataItem = this.getFastItemsSource().getItem(sortedIndex);
								{
									// Labels come from the data item through the base getLabel;
									// null, empty-string, NaN or infinite results get no label.
									final Object labelText = super.getLabel(dataItem);

									if (!Double.isNaN(majorValue) && !Double.isInfinite(majorValue) && labelText != null && !(labelText instanceof String && ((String)labelText).equals("")))
									{
										this.getLabelDataContext().add(labelText);
										this.getLabelPositions().add(new LabelPosition(majorValue));
									}

								}

							}

						}

					}

				}

			}
			else
			{

				// The continuous branch draws evenly spaced ticks across the visible time span
				// instead of one tick per item.
				double visibleMinimum = this.getUnscaledValue(viewportRect.getLeft(), xParams);
				double visibleMaximum = this.getUnscaledValue(viewportRect.getRight(), xParams);

				// Inversion swaps which pixel edge maps to the earlier time, so the two ends are
				// put back in order.
				double trueVisibleMinimum = Math.min(visibleMinimum, visibleMaximum);
				double trueVisibleMaximum = Math.max(visibleMinimum, visibleMaximum);

				// The snapper picks a tick interval for the visible span and pixel width; its
				// minor count is also used for the minor lines below.
				LinearNumericSnapper snapper = new LinearNumericSnapper(trueVisibleMinimum, trueVisibleMaximum, viewportRect.getWidth());
				double interval = this.getHasUserInterval() ? this.getUserIntervalTicks() : snapper.getInterval();

				// Tick indices are counted from the actual minimum. For example, a minimum of
				// 1000, a visible span of 2500..5500 and an interval of 1000 give first =
				// floor(1.5) = 1 and last = ceil(4.5) = 5, so ticks fall at 2000 through 6000.
				int first = (int)(Math.floor((trueVisibleMinimum - this.getActualMinimumValue().getTime().getTime()) / interval));
				int last = (int)(Math.ceil((trueVisibleMaximum - this.getActualMinimumValue().getTime().getTime()) / interval));
				double offset = 0;
				if (this.getCategoryMode() == CategoryMode.MODE2)
				{
					// As in the discrete branch, this offset cancels the MODE2 shift that
					// getScaledValue applies.
					offset = this.getGroupCenter(0, windowRect, viewportRect);
					if (this.getIsInverted())
					{
						offset = -offset;
					}

				}


				// Rounding the right edge up and the left edge down keeps ticks that fall on a
				// fractional edge pixel.
				int viewportPixelRight = (int)(Math.ceil(viewportRect.getRight()));
				int viewportPixelLeft = (int)(Math.floor(viewportRect.getLeft()));
				// Each step also computes the next tick, which gives the strip width and becomes
				// the next step's start.
				double majorValue = this.getScaledValue(this.getActualMinimumValue().getTime().getTime() + first * interval, xParams) + offset;
				double nextMajorValue;
				int categoryPixelValue;

				for (int i = first; i <= last; i++)
				{
					nextMajorValue = this.getScaledValue(this.getActualMinimumValue().getTime().getTime() + (i + 1) * interval, xParams) + offset;
					// A non-finite position is skipped, but the next position is still carried
					// forward.
					if (Double.isNaN(majorValue) || Double.isInfinite(majorValue))
					{
						majorValue = nextMajorValue;
						continue;
					}

					categoryPixelValue = (int)Math.round(majorValue);
					if (categoryPixelValue <= viewportPixelRight)
					{
						// Strips fill every other interval by absolute tick index from the
						// minimum, so the alternation does not shift while panning.
						if (i % 2 == 0)
						{
							verticalStrip(stripsGeometry, majorValue, nextMajorValue, viewportRect);
						}

						verticalLine(majorGeometry, majorValue, viewportRect, majorLinesPathInfo);
						this.getMajorLinePositions().add(majorValue);
						if (this.getShouldRenderMinorLines())
						{
							// Minor lines split each interval evenly; an interval of 1000 with a
							// minor count of 5 gives lines at 200, 400, 600 and 800 past the tick.
							for (int j = 1; j < snapper.getMinorCount(); j++)
							{
								double minorValue = this.getScaledValue(this.getActualMinimumValue().getTime().getTime() + i * interval + j * (interval) / snapper.getMinorCount(), xParams) + offset;
								verticalLine(minorGeometry, minorValue, viewportRect, minorLinesPathInfo);
							}

						}

					}

					// Labels need the tick inside both pixel edges, while lines only check the
					// right edge.
					if (categoryPixelValue >= viewportPixelLeft && categoryPixelValue <= viewportPixelRight)
					{
						// The tick time is turned back into a Calendar so the label formatter
						// receives a date; null or empty labels are dropped.
						long ticks = (long)Math.floor(this.getActualMinimumValue().getTime().getTime() + i * interval);
						Calendar dateValue = DateHelpers.getDate(ticks);
						final Object labelText = this.getLabel(dateValue);
						if (labelText != null && !(labelText instanceof String && ((String)labelText).equals("")))
						{
							this.getLabelDataContext().add(labelText);
							this.getLabelPositions().add(new LabelPosition(majorValue));
						}

					}

					majorValue = nextMajorValue;
				}

			}

			if (this.getLabelSettings() == null || this.getLabelSettings().getVisibility() == Visibility.VISIBLE)
			{
				if (this.getCrossingAxis() != null && this.getLabelSettings() != null)
				{
					// Labels placed inside the plot depend on the crossing position, so the
					// viewer's panels are invalidated to lay them out again.
					if (this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDETOP || this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDEBOTTOM)
					{
						this.getSeriesViewer().invalidatePanels();
					}

				}

			}

			// The panel gets the rebuilt lists before renderLabels draws them.
			this.getLabelPanel().setLabelDataContext(this.getLabelDataContext());
			this.getLabelPanel().setLabelPositions(this.getLabelPositions());
			this.renderLabels();
		}

	}

	private double getUserIntervalTicks()
	{
		// Returned as a double so the density test and tick arithmetic divide in floating point.
		return this.getActualInterval();
	}

	/**
	* Computes the actual minimum and maximum values and whether the user interval is used.
	*/
	public void initializeActualMinimumAndMaximum()
	{
		Rect windowRect;
		if (this.getSeriesViewer() != null)
		{
			windowRect = this.getSeriesViewer().getActualWindowRect();
		}
		else
		{
			windowRect = Rect.getEmpty();
		}

		Rect viewportRect;
		if (!(windowRect.getIsEmpty()))
		{
			viewportRect = this.getViewportRect();
		}
		else
		{
			viewportRect = Rect.getEmpty();
		}

		// With no data or empty rectangles, the range defaults to DateHelpers' extreme dates
		// unless user bounds are set.
		Calendar newActualMinimum = DateHelpers.getMinValue();
		Calendar newActualMaximum = DateHelpers.getMaxValue();

		if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getDateTimeColumn() != null)
		{
			// Only FastItemDateTimeColumn supplies sorted indices; other columns leave the cache
			// null, so their stored order is treated as date order.
			FastItemDateTimeColumn fastDateColumn = Caster.dynamicCast(this.getDateTimeColumn(), FastItemDateTimeColumn.class);
			if (fastDateColumn != null)
			{
				if (this.getSortedDateTimeIndices() == null)
				{
					this.setSortedDateTimeIndices(fastDateColumn.getSortedIndices());
				}

			}
			else
			{
				this.setSortedDateTimeIndices((IntList)null);
			}


			// An empty column keeps the default extremes.
			if (this.getDateTimeColumn().getCount() > 0)
			{
				int firstIndex;
				if (this.getSortedDateTimeIndices() == null)
				{
					firstIndex = 0;
				}
				else
				{
					firstIndex = this.getSortedDateTimeIndices().inner[0];
				}


				// The first and last sorted positions give the rows holding the earliest and
				// latest dates.
				int i = this.getSortedDateTimeIndices() == null ? this.getDateTimeColumn().getCount() - 1 : this.getSortedDateTimeIndices().inner[this.getDateTimeColumn().getCount() - 1];

				newActualMinimum = this.getDateTimeColumn().getItem(firstIndex);
				newActualMaximum = this.getDateTimeColumn().getItem(i);

				// The flag is reset here and decided again below if Interval is set.
				this.setHasUserInterval(false);

				if (this.getCategoryMode() == CategoryMode.MODE2)
				{
					// MODE2 pads each end by span * 1.25 / itemCount / 2. For example, a span of
					// 10000 ms with 10 items gives 625, so the minimum moves 625 earlier and the
					// maximum 625 later.
					long timeSpan = newActualMaximum.getTime().getTime() - newActualMinimum.getTime().getTime();
					long timeOffset = Math.round(timeSpan * 1.25 / (this.cachedItemsCount) / 2);
					if (timeOffset == 0)
					{
						// At least 1 ms of padding keeps min and max apart even when all items
						// share one time.
						timeOffset = 1;
					}

					newActualMinimum = DateHelpers.getDate(newActualMinimum.getTime().getTime() - timeOffset);
					newActualMaximum = DateHelpers.getDate(newActualMaximum.getTime().getTime() + timeOffset);
				}

			}

		}

		// User bounds override the data-derived ones, including in MODE2 after the padding.
		if (this.minimumValueIsSet())
		{
			newActualMinimum = this.getMinimumValue();
		}

		if (this.maximumValueIsSet())
		{
			newActualMaximum = this.getMaximumValue();
		}

		if (this.intervalIsSet())
		{
			this.setActualInterval(this.getInterval());

			// The user interval is used only if the whole range would have at most one major tick
			// per pixel of the full zoomed width (viewport width / window width). For example, a
			// span of 100000 with an interval of 1000 gives 100 ticks, which fit in 800 pixels; an
			// interval of 100 gives 1000 ticks and falls back to the snapper.
			long span = Math.abs(newActualMaximum.getTime().getTime() - newActualMinimum.getTime().getTime());

			this.setHasUserInterval(!(this.actualIntervalIsEmpty()) && this.getDisplayType() != TimeAxisDisplayType.DISCRETE && !(1 * (double)span / this.getUserIntervalTicks() > (viewportRect.getWidth() / windowRect.getWidth())));
		}
		else
		{
			this.setHasUserInterval(false);
		}


		// These setters raise change notifications only when the date actually differs.
		this.setActualMinimumValue(newActualMinimum);
		this.setActualMaximumValue(newActualMaximum);
	}

	private boolean intervalIsSet()
	{
		// 0 is the unset value, matching the registered default.
		return this.getInterval() != 0;
	}

	private boolean actualIntervalIsEmpty()
	{
		return this.getActualInterval() == 0;
	}

	private boolean minimumValueIsSet()
	{
		// A bound counts as set only when it differs from DateHelpers' matching extreme, which is
		// also the default used when there is no data.
		return DateHelpers.areNotEqual(this.getMinimumValue(), DateHelpers.getMinValue());
	}

	private boolean maximumValueIsSet()
	{
		return DateHelpers.areNotEqual(this.getMaximumValue(), DateHelpers.getMaxValue());
	}

	private Calendar _actualMinimumValue;

	/**
	* Gets or sets the actual minimum value the axis will use.
	*/
	public Calendar setActualMinimumValue(Calendar value)
	{
		// Changes are detected by date value, not by reference, and the notification carries the
		// previous value.
		boolean changed = DateHelpers.areNotEqual(_actualMinimumValue, value);
		if (changed)
		{
			Calendar oldValue = _actualMinimumValue;
			_actualMinimumValue = value;
			this.raisePropertyChanged("ActualMinimumValue", oldValue, value);
		}
		return value;
	}
	public Calendar getActualMinimumValue()
	{
		return _actualMinimumValue;
	}

	private Calendar _actualMaximumValue;

	/**
	* Gets or sets the actual maximum value for the axis.
	*/
	public Calendar setActualMaximumValue(Calendar value)
	{
		boolean changed = DateHelpers.areNotEqual(_actualMaximumValue, value);
		if (changed)
		{
			Calendar oldValue = _actualMaximumValue;
			_actualMaximumValue = value;
			this.raisePropertyChanged("ActualMaximumValue", oldValue, value);
		}
		return value;
	}
	public Calendar getActualMaximumValue()
	{
		return _actualMaximumValue;
	}

	public boolean setHasUserInterval(boolean value)
	{
		_hasUserInterval = value;
		return value;
	}

	public boolean getHasUserInterval()
	{
		return _hasUserInterval;
	}

	public long setActualInterval(long value)
	{
		_actualInterval = value;
		return value;
	}

	public long getActualInterval()
	{
		return _actualInterval;
	}

	/**
	* Scales a raw value to a position on the given ChartViewport.
	*/
	@Override
	public double getScaledValue(double unscaledValue, ScalerParams p)
	{
		double scaledValue;
		if (DateHelpers.areEqual(this.getActualMaximumValue(), this.getActualMinimumValue()))
		{
			// Equal bounds have no span to divide by, so every value is placed at the normalized
			// position -1.
			scaledValue = -1;
		}
		else
		{
			// The value is normalized to 0..1 across the actual range; for example, min 1000, max
			// 5000 and a value of 2000 give 0.25.
			scaledValue = (unscaledValue - this.getActualMinimumValue().getTime().getTime()) / (this.getActualMaximumValue().getTime().getTime() - this.getActualMinimumValue().getTime().getTime());
		}

		// space allotted for items

		double offset = 0;
		if (this.getCategoryMode() == CategoryMode.MODE2)
		{
			offset = this.getGroupCenter(0, p.windowRect, p.viewportRect);
		}


		if (this.getIsInverted())
		{
			scaledValue = 1 - scaledValue;
			offset = -offset;
		}


		// The normalized value is then mapped through the window to pixels. For example, 0.25 with
		// window left 0 and width 1 on an 800-wide viewport at left 0 gives 200; a window of left
		// 0.25 and width 0.5 gives 0.
		return p.viewportRect.getLeft() + p.viewportRect.getWidth() * (scaledValue - p.windowRect.getLeft()) / p.windowRect.getWidth() - offset;
	}

	/**
	* Gets the unscaled value for a scaled value.
	*/
	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams p)
	{
		return getUnscaledValue(scaledValue, p.windowRect, p.viewportRect, this.getCategoryMode());
	}

	@Override
	public double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, CategoryMode categoryMode)
	{
		// The inverse path goes from pixel to window fraction to range fraction (flipped when
		// inverted) to milliseconds; 200 pixels in the example above maps back to 0.25 and then to
		// 2000.
		double unscaledValue = windowRect.getLeft() + windowRect.getWidth() * (scaledValue - viewportRect.getLeft()) / viewportRect.getWidth();
		if (this.getIsInverted())
		{
			unscaledValue = 1 - unscaledValue;
		}

		// The result is floored to whole milliseconds.
		return (long)Math.floor(this.getActualMinimumValue().getTime().getTime() + (this.getActualMaximumValue().getTime().getTime() - this.getActualMinimumValue().getTime().getTime()) * unscaledValue);
	}

	private Calendar getDate(int index)
	{
		// Without a column, the result falls back to DateHelpers' minimum date.
		return getDateTimeColumn() == null ? DateHelpers.getMinValue() : getDateTimeColumn().getItem(index);
	}

	/**
	* Gets or sets which item property the axis binds to using dot syntax. Takes effect when the ItemsSource property is set.
	*/
	public String setDateTimeMemberPath(String value)
	{
		setValue(dateTimeMemberPathProperty, value);
		return value;
	}
	public String getDateTimeMemberPath()
	{
		return (String)getValue(dateTimeMemberPathProperty);
	}

	private IFastItemColumn__1<Calendar> setDateTimeColumn(IFastItemColumn__1<Calendar> value)
	{
		// The column is compared by reference; a notification is raised only for a different
		// column object.
		if (this.dateTimeColumn != value)
		{
			IFastItemColumn__1<Calendar> oldDateTimeColumn = this.dateTimeColumn;
			this.dateTimeColumn = value;
			this.raisePropertyChanged("DateTimeColumn", oldDateTimeColumn, this.dateTimeColumn);
		}
		return value;
	}

	/**
	* Gets the column of date time data that is associated with this axis for the current ItemsSource.
	*/
	public IFastItemColumn__1<Calendar> getDateTimeColumn()
	{
		return this.dateTimeColumn;
	}

	/**
	* Registers the specified column name.
	*/
	protected IFastItemColumn__1<Calendar> registerDateTimeColumn(String memberPath)
	{
		// Requires a current items source; the column is registered with it under the given member
		// path.
		return this.getFastItemsSource().registerColumnDateTime(memberPath);
	}

	/**
	* Notifies the axis that a property has changed.
	*/
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A null property name is ignored, because the switch cannot match on null.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case "FastItemsSource": 
				// When the source changes, the column is deregistered from the old source and the
				// handler removed; on the new source the cache is cleared, the column registered
				// and the handler added, so its events clear the cache. Then the axis and series
				// are redrawn.
				IFastItemsSource oldFastItemsSource = Caster.dynamicCast(oldValue, IFastItemsSource.class);
				if (oldFastItemsSource != null)
				{
					oldFastItemsSource.deregisterColumn(this.getDateTimeColumn());
					this.setDateTimeColumn(null);
					oldFastItemsSource.setEvent(Delegate.remove(oldFastItemsSource.getEvent(), _fastItemsSourceHandler));
				}

				IFastItemsSource newFastItemsSource = Caster.dynamicCast(newValue, IFastItemsSource.class);
				if (newFastItemsSource != null)
				{
					this.setSortedDateTimeIndices((IntList)null);
					this.setDateTimeColumn(this.registerDateTimeColumn(this.getDateTimeMemberPath()));
					newFastItemsSource.setEvent(Delegate.combine(newFastItemsSource.getEvent(), _fastItemsSourceHandler));
				}

				this.renderAxisAndSeries(false);
				break;
			case "DateTimeMemberPath": 
				// A new member path replaces the column on the current source and invalidates the
				// sorted cache; no redraw happens here.
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(this.getDateTimeColumn());
					this.setDateTimeColumn(this.registerDateTimeColumn(this.getDateTimeMemberPath()));
					this.setSortedDateTimeIndices((IntList)null);
				}

				break;
			case "DisplayType": 
				this.setMustInvalidateLabels(true);
				// In DISCRETE mode labels follow item times, so the panel is told they are
				// unevenly spaced.
				this.getLabelPanel().setAreLabelsUnevenlySpaced(this.getDisplayType() == TimeAxisDisplayType.DISCRETE);
				this.renderAxis(false);
				break;
			case "MinimumValue": 
				// A bound change raises the range event and then redraws both the axis and its
				// series.
				this.updateRange();
				this.renderAxisAndSeries(false);
				break;
			case "MaximumValue": 
				this.updateRange();
				this.renderAxisAndSeries(false);
				break;
			case "Interval": 
				// An interval change only affects tick layout, so only the axis is redrawn.
				this.setMustInvalidateLabels(true);
				this.renderAxis(false);
				break;
		}
	}

	/**
	 * The handler is held in a final field so the same instance is passed to both Delegate.combine
	 * and Delegate.remove.
	 */
	private final EventHandler__1<FastItemsSourceEventArgs> _fastItemsSourceHandler = new EventHandler__1<FastItemsSourceEventArgs>() {
		@Override
		public void invoke(Object sender, FastItemsSourceEventArgs e)
		{
			fastItemsSource_Event(sender, e);
		}
	};

	/**
	* Raised whenever the column(s) used by the axis change.
	*/
	private void fastItemsSource_Event(Object sender, FastItemsSourceEventArgs e)
	{
		// Any source event drops the cache; the next range computation or getSortedIndices
		// rebuilds it.
		this.setSortedDateTimeIndices((IntList)null);
	}

	/**
	* Renders the axis and all of its series.
	*/
	private void renderAxisAndSeries(boolean animate)
	{
		// The axis renders first, which recomputes the actual range, before each series renders.
		renderAxisOverride(animate);
		if (this.getFastItemsSource() != null)
		{
			IEnumerator__1<SeriesImplementation> en = directSeries().getEnumerator();
			while (en.moveNext())
			{
				SeriesImplementation currentSeries = en.getCurrent();
				currentSeries.renderSeries(animate);
			}

		}

	}

	/**
	* Updates the axis range.
	*/
	@Override
	public boolean updateRangeOverride()
	{
		// Reports the old actual range against the new one, where an unset bound keeps its actual
		// value; the actual values are not changed here, and the method always returns true.
		long oldMin = this.getActualMinimumValue().getTime().getTime();
		long oldMax = this.getActualMaximumValue().getTime().getTime();
		long newMin;
		if (!(this.minimumValueIsSet()))
		{
			newMin = this.getActualMinimumValue().getTime().getTime();
		}
		else
		{
			newMin = this.getMinimumValue().getTime().getTime();
		}


		long newMax = !(this.maximumValueIsSet()) ? this.getActualMaximumValue().getTime().getTime() : this.getMaximumValue().getTime().getTime();
		AxisRangeChangedEventArgs ea = new AxisRangeChangedEventArgs(oldMin, newMin, oldMax, newMax);
		this.raiseRangeChanged(ea);
		return true;
	}

	/**
	* Gets the sorted indices of the date time column.
	*/
	@Override
	public IntList getSortedIndices()
	{
		// Builds the cache on demand, using the same rule as initializeActualMinimumAndMaximum.
		if (this.getSortedDateTimeIndices() == null)
		{
			FastItemDateTimeColumn fastDateColumn = Caster.dynamicCast(this.getDateTimeColumn(), FastItemDateTimeColumn.class);
			if (fastDateColumn != null)
			{
				this.setSortedDateTimeIndices(fastDateColumn.getSortedIndices());
			}
			else
			{
				this.setSortedDateTimeIndices((IntList)null);
			}

		}

		return this.getSortedDateTimeIndices();
	}

	/**
	* Get the first visible index.
	*/
	@Override
	public int getFirstVisibleIndex(Rect windowRect, Rect viewportRect)
	{
		// x0 is the time at the viewport edge where reading starts; this scan requires the sorted
		// cache to be filled.
		ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
		double x0;
		if (this.getIsInverted())
		{
			this.getUnscaledValue(viewportRect.getLeft(), xParams);
			x0 = this.getUnscaledValue(viewportRect.getRight(), xParams);
		}
		else
		{
			x0 = this.getUnscaledValue(viewportRect.getLeft(), xParams);
			this.getUnscaledValue(viewportRect.getRight(), xParams);
		}

		int result = 0;
		Calendar currentDateTime;
		// The scan returns the last sorted position with a time before x0, so one item just
		// off-screen is included. For example, times 100, 200 and 300 with x0 = 250 give position
		// 1; if the first item is already visible, the result is 0.
		for (int i = 0; i < this.getSortedDateTimeIndices().getCount() && this.getDateTimeColumn() != null; i++)
		{
			currentDateTime = this.getDateTimeColumn().getItem(this.getSortedDateTimeIndices().inner[i]);
			if (currentDateTime.getTime().getTime() >= x0)
			{
				break;
			}

			result = i;
		}

		return result;
	}

	/**
	* Get the last visible index.
	*/
	@Override
	public int getLastVisibleIndex(Rect windowRect, Rect viewportRect)
	{
		ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
		int sortedIndex;
		double x1;
		if (this.getIsInverted())
		{
			x1 = this.getUnscaledValue(viewportRect.getLeft(), xParams);
			this.getUnscaledValue(viewportRect.getRight(), xParams);
		}
		else
		{
			this.getUnscaledValue(viewportRect.getLeft(), xParams);
			x1 = this.getUnscaledValue(viewportRect.getRight(), xParams);
		}

		// The backward scan stops at the first time before x1 and returns one position past the
		// earliest item at or after x1. For example, times 100, 200, 300 and 400 with x1 = 250
		// give position 3. It also stops if a cached position exceeds the column length.
		int last = this.getSortedDateTimeIndices().getCount() - 1;
		int result = last;
		Calendar currentDateTime;
		for (int i = last; i >= 0 && this.getDateTimeColumn() != null && this.getSortedDateTimeIndices().getCount() > i; i--)
		{
			sortedIndex = this.getSortedDateTimeIndices().inner[i];
			if (sortedIndex >= this.getDateTimeColumn().getCount())
			{
				break;
			}

			currentDateTime = this.getDateTimeColumn().getItem(sortedIndex);
			if (currentDateTime.getTime().getTime() < x1)
			{
				break;
			}

			result = Math.min(i + 1, this.getSortedDateTimeIndices().getCount() - 1);
		}

		return result;
	}

	/**
	* Gets the unscaled value at the specified index.
	*/
	@Override
	public double getUnscaledValueAt(int index)
	{
		// The index is a column row, not a sorted position; without a column the value is NaN.
		double unscaledValue;
		if (this.getDateTimeColumn() == null)
		{
			unscaledValue = Double.NaN;
		}
		else
		{
			Calendar date = this.dateTimeColumn.getItem(index);
			long ticks = date.getTime().getTime();
			unscaledValue = ticks;
		}

		return unscaledValue;
	}

	@Override
	public double getExactUnsortedIndexClosestToUnscaledValue(double unscaledValue)
	{
		// The view presents the column in date order through the sorted indices, so the search and
		// the result are in sorted positions.
		final SortedListView__1<Calendar> view = new SortedListView__1<Calendar>(new TypeInfo(Calendar.class), this.getDateTimeColumn(), ListCaster.toIListInt(this.getSortedIndices()));

		final Calendar target = DateHelpers.getDate((long)unscaledValue);
		int res = this.getSearchResult(unscaledValue, target, view);
		double exactIndex;

		// When both neighbours exist, the result is interpolated between them; if only res is in
		// range, res is returned; otherwise the result is -1.
		if (res >= 0 && res < this.getSortedIndices().getCount() && res - 1 >= 0 && res - 1 < this.getSortedIndices().getCount())
		{
			long diff1 = target.getTime().getTime() - view.getItem(res - 1).getTime().getTime();
			long diff2 = view.getItem(res).getTime().getTime() - target.getTime().getTime();
			if (res - 1 < 0 && res >= 0)
			{
				exactIndex = res;
			}
			else if (res > this.getSortedIndices().getCount() - 1 && res - 1 < this.getSortedIndices().getCount())
			{
				exactIndex = res - 1;
			}
			else if (res - 1 < 0 && res < 0)
			{
				exactIndex = -1;
			}
			else if (res - 1 > this.getSortedIndices().getCount() - 1 && res > this.getSortedIndices().getCount() - 1)
			{
				exactIndex = -1;
			}
			else
			{
				// p is the fractional distance of the target from the earlier neighbour. For
				// example, neighbours at 100 and 200 with a target of 150 give p = 0.5 and
				// exactIndex = (res - 1) + 0.5.
				double p = (double)diff1 / (diff1 + diff2);// p : 1 - p

				// A zero gap between neighbours gives 0/0; NaN is then treated as 0, so the
				// earlier neighbour's position is returned.
				if (Double.isNaN(p))
				{
					p = 0;
				}

				exactIndex = (res - 1) + p;
			}

		}
		else if (res >= 0 && res < this.getSortedIndices().getCount())
		{
			exactIndex = res;
		}
		else
		{
			exactIndex = -1;
		}


		return exactIndex;
	}

	private int getSearchResult(final double unscaledValue, final Calendar target, final SortedListView__1<Calendar> view)
	{
		int res;
		if (this.getDateTimeColumn() != null && this.getSortedIndices() != null)
		{
			int result = ArrayUtil.binarySearch(new TypeInfo(Calendar.class), view, new Func__2<Calendar, Integer>() {
				@Override
				public Integer invoke(Calendar item)
				{
					// The comparator returns -1 when the target is earlier than the item, 1 when
					// later and 0 when equal.
					return DateHelpers.lessThan(target, item) ? Integer.valueOf(-1) : DateHelpers.greaterThan(target, item) ? Integer.valueOf(1) : Integer.valueOf(0);
				}
			});
			if (result >= 0)
			{
				res = result;
			}
			else
			{
				// A negative search result is complemented back into the non-negative position
				// where the target would be inserted.
				res = ~result;
			}

			// The search steps back over equal timestamps so duplicates resolve to the earliest
			// sorted position.
			while (res >= 0 && res < view.getCount() && res - 1 >= 0 && DateHelpers.areEqual(view.getItem(res), view.getItem(res - 1)))
			{
				res--;
			}

		}
		else
		{
			// Without a column or sorted indices, no search is possible and -1 is returned.
			res = -1;
		}

		return res;
	}

	/**
	* Returns the index that corresponds to the unscaled input value.
	*/
	@Override
	public int getIndexClosestToUnscaledValue(double unscaledValue)
	{
		SortedListView__1<Calendar> view = new SortedListView__1<Calendar>(new TypeInfo(Calendar.class), this.getDateTimeColumn(), ListCaster.toIListInt(this.getSortedIndices()));
		Calendar target = DateHelpers.getDate((long)unscaledValue);
		int res = this.getSearchResult(unscaledValue, target, view);

		if (res >= 0 && res < this.getSortedIndices().getCount() && res - 1 >= 0 && res - 1 < this.getSortedIndices().getCount())
		{
			long diff1 = DateHelpers.subtract(target, view.getItem(res - 1));
			long diff2 = DateHelpers.subtract(view.getItem(res), target);

			// The nearer neighbour wins and ties go to the later one; for example, neighbours at
			// 100 and 200 with a target of 140 give diffs of 40 and 60, so res-1 is chosen.
			if (diff1 < diff2)
			{
				res--;
			}

		}


		// An in-range position maps to its column row. A position one past the end gives res-1
		// only if the value scales within 2 pixels of the viewport's right edge, and -1 gives 0
		// only within 2 pixels of the left edge; anything else returns -1.
		return res >= 0 && res < this.getSortedIndices().getCount() ? this.getSortedIndices().inner[res] : res == this.getSortedIndices().getCount() && this.getSeriesViewer() != null && Math.abs(this.getScaledValue(unscaledValue, new ScalerParams(this.getSeriesViewer().getActualWindowRect(), this.getViewportRect(), this.getIsInverted())) - this.getViewportRect().getRight()) < 2 ? res - 1 : res == -1 && this.getSeriesViewer() != null && Math.abs(this.getScaledValue(unscaledValue, new ScalerParams(this.getSeriesViewer().getActualWindowRect(), this.getViewportRect(), this.getIsInverted())) - this.getViewportRect().getLeft()) < 2 ? 0 : -1;
	}

	/**
	* Notifies the axis that the data in the selected column has changed.
	*/
	@Override
	public void notifyDataChanged()
	{
		// New data invalidates the date order, so the cache is cleared before the axis redraws.
		this.setSortedDateTimeIndices((IntList)null);
		this.renderAxis();
	}

	/**
	* Indicates the orientation of the axis (either horizontal or vertical)
	*/
	@Override
	public AxisOrientation getOrientation()
	{
		return com.lorvotor.controls.charts.AxisOrientation.HORIZONTAL;
	}
}
