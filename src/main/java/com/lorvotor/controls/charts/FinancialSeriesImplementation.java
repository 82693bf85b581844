/*
 * Provides the shared behaviour of chart series that plot open, high, low, close and volume values
 * against a category x axis and a numeric y axis. Member-path changes reach
 * propertyUpdatedOverride, which registers a double column per path on the items source and
 * records its mapping in two dictionaries. Each column change then updates the y range and
 * recalculates the view's buckets before rendering. Rendering rotates three frames (current,
 * previous, transition) so that animations interpolate between them. When the x axis sorts,
 * lookups and cached column arrays follow its sorted indices. Lazily computed typical price, true
 * range and true low sequences are packaged for custom indicator handlers.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.SafeEnumerable;
import com.lorvotor.controls.charts.util.SafeReadOnlyDoubleCollection;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;

/** 
 * Base class for financial series.
 */
public abstract class FinancialSeriesImplementation extends SeriesImplementation implements IHasCategoryAxis
{
	/**
	 * Handler invoked by raiseAssigningCategoryStyles. It runs only while the effective flag
	 * _actualIsCustomCategoryStyleAllowed is true. The constructor sets that flag to false, so a
	 * handler assigned here stays silent until IsCustomCategoryStyleAllowed changes or a subclass
	 * sets the flag.
	 */
	public AssigningCategoryStyleEventHandler assigningCategoryStyle = null;

	/**
	 * Runs the base handling first, then caches the view as a FinancialSeriesView; the cast throws
	 * ClassCastException for any other view type. Bucket recalculation and frame rendering
	 * throughout this class read the cached view, so they need this to have run.
	 */
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setFinancialView((FinancialSeriesView)view);
	}

	/**
	 * Typed copy of the series view, set from onViewCreated and null before then.
	 */
	private FinancialSeriesView _financialView;

	public FinancialSeriesView setFinancialView(FinancialSeriesView value)
	{
		_financialView = value;
		return value;
	}

	public FinancialSeriesView getFinancialView()
	{
		return _financialView;
	}

	@Override
	public boolean getIsFinancial()
	{
		return true;
	}

	public FinancialSeriesImplementation()
	{
		// The effective custom-style flag starts false, matching the IsCustomCategoryStyleAllowed
		// default, so the AssigningCategoryStyle handler stays off until that property changes.
		this.setActualIsCustomCategoryStyleAllowed(false);

		this.setSourceFramePreparer(new CategoryTransitionSourceFramePreparer());

		// The thumbnail frame is created once here and reused by renderThumbnail. The current,
		// previous and transition frames used for the main view are not assigned in this
		// constructor.
		this.setThumbnailFrame(new CategoryFrame(3));

		this.setDefaultStyleKey(FinancialSeriesImplementation.class);
	}

	/**
	 * The series' negative brush, if such is provided.
	 */
	public Brush setNegativeBrush(Brush value)
	{
		// Storing the value fires the registered callback below, which raises a NegativeBrush
		// change; the matching case in propertyUpdatedOverride re-renders the series.
		this.setValue(negativeBrushProperty, value);
		return value;
	}

	public Brush getNegativeBrush()
	{
		return (Brush)this.getValue(negativeBrushProperty);
	}
	public static final String NegativeBrushPropertyName = "NegativeBrush"; //$NON-NLS-1$
	/**
	 * The series' negative brush, if such is provided.
	 */
	public static DependencyProperty negativeBrushProperty = DependencyProperty.register(NegativeBrushPropertyName, Brush.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			// The change is re-raised under the same string constant that propertyUpdatedOverride
			// switches on. The old and new values are passed through unchanged so that handlers
			// can undo work done for the old value.
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(NegativeBrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Gets the underlying x axis.
	 */
	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
		// Changing the x axis makes propertyUpdatedOverride move this series' registration from
		// the old axis to the new one, recalculate buckets, re-render and notify the thumbnail.
		this.setValue(xAxisProperty, value);
		return value;
	}

	public CategoryAxisBaseImplementation getXAxis()
	{
		return (CategoryAxisBaseImplementation)this.getValue(xAxisProperty);
	}
	public static final String XAxisPropertyName = "XAxis"; //$NON-NLS-1$
	/**
	 * Defaults to null. The callback forwards both the old and the new axis, which the XAxis case
	 * needs in order to deregister from the old one.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, CategoryAxisBaseImplementation.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(XAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Gets the underlying y axis.
	 */
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		// Changing the y axis moves the registration in the same way, and also asks the new axis
		// to update its range before re-rendering.
		this.setValue(yAxisProperty, value);
		return value;
	}

	public NumericYAxisImplementation getYAxis()
	{
		return (NumericYAxisImplementation)this.getValue(yAxisProperty);
	}
	public static final String YAxisPropertyName = "YAxis"; //$NON-NLS-1$
	/**
	 * Defaults to null. The YAxis case reads the old value for deregistration and the new value
	 * for registration.
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, NumericYAxisImplementation.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(YAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * The member path via which to fetch the &quot;open&quot; values.
	 */
	public String setOpenMemberPath(String value)
	{
		// When an items source is present, a new path deregisters the old open column and
		// registers one for this path. Without a source the path is only stored, and the
		// FastItemsSource case picks it up later.
		this.setValue(openMemberPathProperty, value);
		return value;
	}

	public String getOpenMemberPath()
	{
		return (String)this.getValue(openMemberPathProperty);
	}
	public static final String OpenMemberPathPropertyName = "OpenMemberPath"; //$NON-NLS-1$
	public static DependencyProperty openMemberPathProperty = DependencyProperty.register(OpenMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(OpenMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Column registered for OpenMemberPath on the current items source. It is null while there is
	 * no source or no path, and it is written only through setOpenColumn.
	 */
	private IFastItemColumn__1<Double> openColumn;

	private IFastItemColumn__1<Double> setOpenColumn(IFastItemColumn__1<Double> value)
	{
		// Uses reference comparison, so assigning the same column raises nothing. A real change
		// raises OpenColumn, which makes propertyUpdatedOverride update the y range and, unless
		// _ignoreColumnChanges is set, recalculate buckets and render.
		if (openColumn != value)
		{
			IFastItemColumn__1<Double> oldOpenColumn = openColumn;
			openColumn = value;
			raisePropertyChanged(OpenColumnPropertyName, oldOpenColumn, openColumn);
		}
		return value;
	}

	/**
	 * The open price value column.
	 */
	public IFastItemColumn__1<Double> getOpenColumn()
	{
		return openColumn;
	}
	public static final String OpenColumnPropertyName = "OpenColumn"; //$NON-NLS-1$

	/**
	 * The member path via which to fetch the &quot;high&quot; values.
	 */
	public String setHighMemberPath(String value)
	{
		this.setValue(highMemberPathProperty, value);
		return value;
	}

	public String getHighMemberPath()
	{
		return (String)this.getValue(highMemberPathProperty);
	}
	public static final String HighMemberPathPropertyName = "HighMemberPath"; //$NON-NLS-1$
	public static DependencyProperty highMemberPathProperty = DependencyProperty.register(HighMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(HighMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Column registered for HighMemberPath, or null without a source or a path. It feeds
	 * high-value lookups, the typical mean and the true range.
	 */
	private IFastItemColumn__1<Double> highColumn;

	private IFastItemColumn__1<Double> setHighColumn(IFastItemColumn__1<Double> value)
	{
		// Follows the same pattern as setOpenColumn: no event for the same reference, otherwise
		// HighColumn is raised with the previous column as the old value.
		if (highColumn != value)
		{
			IFastItemColumn__1<Double> oldHighColumn = highColumn;
			highColumn = value;
			raisePropertyChanged(HighColumnPropertyName, oldHighColumn, highColumn);
		}
		return value;
	}

	/**
	 * The high price value column.
	 */
	public IFastItemColumn__1<Double> getHighColumn()
	{
		return highColumn;
	}
	public static final String HighColumnPropertyName = "HighColumn"; //$NON-NLS-1$

	/**
	 * The member path via which to fetch the &quot;low&quot; values.
	 */
	public String setLowMemberPath(String value)
	{
		this.setValue(lowMemberPathProperty, value);
		return value;
	}

	public String getLowMemberPath()
	{
		return (String)this.getValue(lowMemberPathProperty);
	}
	public static final String LowMemberPathPropertyName = "LowMemberPath"; //$NON-NLS-1$
	public static DependencyProperty lowMemberPathProperty = DependencyProperty.register(LowMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(LowMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Column registered for LowMemberPath. Low-value lookups, the typical mean, the true range and
	 * the true low all read it.
	 */
	private IFastItemColumn__1<Double> lowColumn;

	private IFastItemColumn__1<Double> setLowColumn(IFastItemColumn__1<Double> value)
	{
		// Raises LowColumn only when the reference actually changes.
		if (lowColumn != value)
		{
			IFastItemColumn__1<Double> oldLowColumn = lowColumn;
			lowColumn = value;
			raisePropertyChanged(LowColumnPropertyName, oldLowColumn, lowColumn);
		}
		return value;
	}

	/**
	 * The low price value column.
	 */
	public IFastItemColumn__1<Double> getLowColumn()
	{
		return lowColumn;
	}
	public static final String LowColumnPropertyName = "LowColumn"; //$NON-NLS-1$

	/**
	 * The member path via which to fetch the &quot;close&quot; values.
	 */
	public String setCloseMemberPath(String value)
	{
		this.setValue(closeMemberPathProperty, value);
		return value;
	}

	public String getCloseMemberPath()
	{
		return (String)this.getValue(closeMemberPathProperty);
	}
	public static final String CloseMemberPathPropertyName = "CloseMemberPath"; //$NON-NLS-1$
	public static DependencyProperty closeMemberPathProperty = DependencyProperty.register(CloseMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(CloseMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Column registered for CloseMemberPath. Its value at the previous position feeds the true
	 * range and the true low.
	 */
	private IFastItemColumn__1<Double> closeColumn;

	private IFastItemColumn__1<Double> setCloseColumn(IFastItemColumn__1<Double> value)
	{
		// Raises CloseColumn only when the reference actually changes.
		if (closeColumn != value)
		{
			IFastItemColumn__1<Double> oldCloseColumn = closeColumn;
			closeColumn = value;
			raisePropertyChanged(CloseColumnPropertyName, oldCloseColumn, closeColumn);
		}
		return value;
	}

	/**
	 * The close price value column.
	 */
	public IFastItemColumn__1<Double> getCloseColumn()
	{
		return closeColumn;
	}
	public static final String CloseColumnPropertyName = "CloseColumn"; //$NON-NLS-1$

	/**
	 * The member path via which to fetch the &quot;volume&quot; values.
	 */
	public String setVolumeMemberPath(String value)
	{
		this.setValue(volumeMemberPathProperty, value);
		return value;
	}

	public String getVolumeMemberPath()
	{
		return (String)this.getValue(volumeMemberPathProperty);
	}
	public static final String VolumeMemberPathPropertyName = "VolumeMemberPath"; //$NON-NLS-1$
	public static DependencyProperty volumeMemberPathProperty = DependencyProperty.register(VolumeMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(VolumeMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Column registered for VolumeMemberPath. The volume oscillator averages read it through the
	 * data source.
	 */
	private IFastItemColumn__1<Double> volumeColumn;

	private IFastItemColumn__1<Double> setVolumeColumn(IFastItemColumn__1<Double> value)
	{
		// Raises VolumeColumn only when the reference actually changes.
		if (volumeColumn != value)
		{
			IFastItemColumn__1<Double> oldVolumeColumn = volumeColumn;
			volumeColumn = value;
			raisePropertyChanged(VolumeColumnPropertyName, oldVolumeColumn, volumeColumn);
		}
		return value;
	}

	/**
	 * The volume value column.
	 */
	public IFastItemColumn__1<Double> getVolumeColumn()
	{
		return volumeColumn;
	}
	public static final String VolumeColumnPropertyName = "VolumeColumn"; //$NON-NLS-1$

	/**
	 * If set to true, the AssigningCategoryStyle event will get fired allowing you to customize each category marker's visual appearance. The default is false.
	 */
	public boolean setIsCustomCategoryStyleAllowed(boolean value)
	{
		// Setting this fires IsCustomCategoryStyleAllowed. That case copies
		// fetchIsCustomCategoryStyleAllowed into the effective flag and re-renders.
		this.setValue(isCustomCategoryStyleAllowedProperty, value);
		return value;
	}

	public boolean getIsCustomCategoryStyleAllowed()
	{
		return (Boolean)this.getValue(isCustomCategoryStyleAllowedProperty);
	}
	public static final String IsCustomCategoryStyleAllowedPropertyName = "IsCustomCategoryStyleAllowed"; //$NON-NLS-1$
	/**
	 * Default false, matching the effective flag set in the constructor.
	 */
	public static DependencyProperty isCustomCategoryStyleAllowedProperty = DependencyProperty.register(IsCustomCategoryStyleAllowedPropertyName, Boolean.class, FinancialSeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(IsCustomCategoryStyleAllowedPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Effective flag that shouldOverrideCategoryStyle and raiseAssigningCategoryStyles read
	 * instead of the dependency property. It holds what fetchIsCustomCategoryStyleAllowed returned
	 * at the last property change, or whatever a subclass set.
	 */
	private boolean _actualIsCustomCategoryStyleAllowed;

	protected boolean setActualIsCustomCategoryStyleAllowed(boolean value)
	{
		_actualIsCustomCategoryStyleAllowed = value;
		return value;
	}

	protected boolean getActualIsCustomCategoryStyleAllowed()
	{
		return _actualIsCustomCategoryStyleAllowed;
	}

	/**
	 * Returns the AssigningCategoryStyle event handler.
	 */
	public void setAssigningCategoryStyle(AssigningCategoryStyleEventHandler handler)
	{
		// Holds a single handler: assigning replaces any previous one, and null turns the event
		// off.
		assigningCategoryStyle = handler;
	}
	public AssigningCategoryStyleEventHandler getAssigningCategoryStyle()
	{
		return assigningCategoryStyle;
	}

	/**
	 * Returns true if either category styles or highlighting is enabled
	 */
	protected boolean shouldOverrideCategoryStyle()
	{
		// && binds tighter than ||, so this reads as (handler set and effective flag on) or
		// highlighting on. Example: with no handler but highlighting enabled the result is true,
		// so buckets are still prepared for highlighting.
		return this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed() || this.getIsHighlightingEnabled();
	}

	/**
	 * Raises the AssigningCategoryStyle event.
	 */
	protected void raiseAssigningCategoryStyles(AssigningCategoryStyleEventArgs args)
	{
		// Uses the same handler test as shouldOverrideCategoryStyle but without the highlighting
		// term. When highlighting alone triggers an override, the args are prepared but no handler
		// runs.
		if (this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed())
		{
			this.getAssigningCategoryStyle().invoke(this, args);
		}
	}

	/**
	 * Per-series helper that holds the override args between the pre and post steps of
	 * performCategoryStyleOverride.
	 */
	protected CategorySeriesRenderManager renderManager = new CategorySeriesRenderManager();

	/**
	 * Performs all the required logic to prepare buckets and fire the AssigningCategoryStyle event.
	 */
	protected void performCategoryStyleOverride(List__1<float[]> buckets, int currentIndex, int valueCount, CategoryAxisBaseImplementation categoryAxis, ScalerParams axisParams, boolean isThumbnail)
	{
		// Read once and passed to both the pre and the post step, so both steps use the same
		// value.
		boolean isHighlightingEnabled = this.getActualIsHighlightingEnabled();
		renderManager.prePerformCategoryStyleOverride(buckets, currentIndex, valueCount, categoryAxis, axisParams, isThumbnail, isHighlightingEnabled);
		// The args come from the render manager after the pre step, including the start and end
		// indices used for highlighting below.
		AssigningCategoryStyleEventArgs args = renderManager.getCategoryOverrideArgs();
		HighlightingInfo info = null;
		IFastItemsSource itemsSource = this.getFastItemsSource();
		// Highlighting info is attached before the handler runs, so the handler can see it.
		// Without a series viewer the info stays null and reaches the post step as null.
		if (isHighlightingEnabled && this.getSeriesViewer() != null)
		{
			info = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(this, itemsSource, categoryAxis, args.getStartIndex(), args.getEndIndex(), false);
			args.setHighlightingInfo(info);
		}
		args.setIsThumbnail(isThumbnail);
		// The handler must run after the args are complete and before the post step consumes the
		// highlighting info.
		this.raiseAssigningCategoryStyles(args);
		renderManager.postPerformCategoryStyleOverride(info, isThumbnail, isHighlightingEnabled);
	}

	/**
	 * Converts from world coordinates to item index on the series.
	 */
	public double getExactUnsortedItemIndex(Point world)
	{
		// Delegates to the helper with this series' x axis; a null axis is passed through as is.
		return getExactUnsortedItemIndexHelper(world, this.getXAxis());
	}

	/**
	 * Returns the item index which is less than or equal to the value passed in.
	 */
	@Override
	public int getPreviousOrExactIndex(Point world, boolean skipUnknowns)
	{
		// A new FinancialValueList over the five current columns is built on each call, so it
		// reflects any column swapped since the last call. The callback converts world points with
		// getExactUnsortedItemIndex.
		return getPreviousOrExactIndexHelper(world, skipUnknowns, this.getXAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, new FinancialValueList(getOpenColumn(), getHighColumn(), getLowColumn(), getCloseColumn(), getVolumeColumn()));
	}

	/**
	 * Gets the next or exact index based on a point.
	 */
	@Override
	public int getNextOrExactIndex(Point world, boolean skipUnknowns)
	{
		// Searches forward instead of backward, with the same value list and index callback as
		// getPreviousOrExactIndex.
		return getNextOrExactIndexHelper(world, skipUnknowns, this.getXAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, new FinancialValueList(getOpenColumn(), getHighColumn(), getLowColumn(), getCloseColumn(), getVolumeColumn()));
	}

	/**
	 * Gets the distance from a world point to the given item index.
	 */
	@Override
	protected double getDistanceToIndex(Point world, int index, AxisImplementation axis, ScalerParams p, double offset)
	{
		double d;
		// A null axis gives positive infinity as the distance.
		if (axis == null)
		{
			d = Double.POSITIVE_INFINITY;
		}
		else
		{
			// The item count is read from this series' x axis rather than from the axis argument.
			int count = this.getXAxis().cachedItemsCount;
			d = getDistanceToIndexHelper(world, index, this.getXAxis(), p, offset, count, new Func__2<Point, Double>()
			{
				public Double invoke(Point arg1)
				{
					return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
				}
			});
		}

		return d;
	}

	/**
	 * Indicates the offset from the category center for the current category mode.
	 */
	public double getOffsetValue()
	{
		// Offset for the current window and viewport; see getOffset for the value in each category
		// mode.
		return this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
	}

	/**
	 * The width of a category.
	 */
	public double getCategoryWidth()
	{
		// Reads the category size from the x axis for the current window and viewport, so the x
		// axis must be set.
		return this.getXAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	@Override
	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Passes null for the value and index-search callbacks, unlike the per-column position
		// methods below, which supply their own.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), null, null, null);
	}

	@Override
	public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// The offset and the x scaler params are built the same way in each of the per-column
		// value methods that follow.
		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());

		// effectiveViewportRect is replaced with the series viewer's viewport rect, so
		// getSeriesViewer must be non-null here.
		ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();

		// The helper reads values from this list over all five columns.
		return getSeriesValueHelper(new FinancialValueList(getOpenColumn(), getHighColumn(), getLowColumn(), getCloseColumn(), getVolumeColumn()), world, this.getXAxis(), xParams, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, useInterpolation, skipUnknowns);
	}

	@Override
	public double getSeriesHighValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		// Same as getSeriesValue, but the helper reads only the high column.
		return getSeriesValueHelper(getHighColumn(), world, this.getXAxis(), xParams, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, useInterpolation, skipUnknowns);
	}

	@Override
	public double getSeriesLowValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		// Reads only the low column.
		return getSeriesValueHelper(getLowColumn(), world, this.getXAxis(), xParams, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesCloseValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		// Reads only the close column.
		return getSeriesValueHelper(getCloseColumn(), world, this.getXAxis(), xParams, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesOpenValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		// Reads only the open column.
		return getSeriesValueHelper(getOpenColumn(), world, this.getXAxis(), xParams, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesVolumeValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		// Reads only the volume column.
		return getSeriesValueHelper(getVolumeColumn(), world, this.getXAxis(), xParams, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point arg1)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
			}
		}, useInterpolation, skipUnknowns);
	}

	@Override
	public Point getSeriesHighValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Three callbacks drive the helper: the high value getter, and previous-or-exact and
		// next-or-exact index searches over the high column alone. Skipping unknown values
		// therefore consults high values only.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>()
		{
			public Double invoke(Point arg1, Boolean arg2, Boolean arg3)
			{
				return FinancialSeriesImplementation.this.getSeriesHighValue(arg1, arg2, arg3);
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getPreviousOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getHighColumn());
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getNextOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getHighColumn());
			}
		});
	}

	@Override
	public Point getSeriesLowValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Built like getSeriesHighValuePosition, but with getSeriesLowValue and searches over the
		// low column.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>()
		{
			public Double invoke(Point arg1, Boolean arg2, Boolean arg3)
			{
				return FinancialSeriesImplementation.this.getSeriesLowValue(arg1, arg2, arg3);
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getPreviousOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getLowColumn());
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getNextOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getLowColumn());
			}
		});
	}

	public Point getSeriesOpenValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Uses getSeriesOpenValue and searches over the open column.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>()
		{
			public Double invoke(Point arg1, Boolean arg2, Boolean arg3)
			{
				return FinancialSeriesImplementation.this.getSeriesOpenValue(arg1, arg2, arg3);
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getPreviousOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getOpenColumn());
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getNextOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getOpenColumn());
			}
		});
	}

	public Point getSeriesCloseValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Uses getSeriesCloseValue and searches over the close column.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>()
		{
			public Double invoke(Point arg1, Boolean arg2, Boolean arg3)
			{
				return FinancialSeriesImplementation.this.getSeriesCloseValue(arg1, arg2, arg3);
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getPreviousOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getCloseColumn());
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getNextOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getCloseColumn());
			}
		});
	}

	public Point getSeriesVolumeValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Uses getSeriesVolumeValue and searches over the volume column, while still positioning
		// against the y axis.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>()
		{
			public Double invoke(Point arg1, Boolean arg2, Boolean arg3)
			{
				return FinancialSeriesImplementation.this.getSeriesVolumeValue(arg1, arg2, arg3);
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getPreviousOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getVolumeColumn());
			}
		}, new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point w, Boolean skip)
			{
				return FinancialSeriesImplementation.this.getNextOrExactIndexHelper(w, skip, FinancialSeriesImplementation.this.getXAxis(), new Func__2<Point, Double>()
				{
					public Double invoke(Point arg1)
					{
						return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(arg1);
					}
				}, FinancialSeriesImplementation.this.getVolumeColumn());
			}
		});
	}

	/**
	 * Invalidates the series' axes.
	 */
	@Override
	public void invalidateAxes()
	{
		// After the base invalidation, each axis that is set redraws with renderAxis(false); a
		// null axis is skipped.
		super.invalidateAxes();
		if (this.getXAxis() != null)
		{
			this.getXAxis().renderAxis(false);
		}
		if (this.getYAxis() != null)
		{
			this.getYAxis().renderAxis(false);
		}
	}

	@Override
	protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
	{
		// Buckets are recalculated at the current resolution before rendering, so the render uses
		// buckets for the new window.
		this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}

	@Override
	protected void viewportRectChangedOverride(Rect oldViewportRect, Rect newViewportRect)
	{
		// If the viewport changes while a transition-in is less than 0.05 done, transition-in is
		// marked viable again, so the next animated render sets it up afresh.
		if (this.getTransitionInIsInProgress() && this.getTransitionProgress() < 0.05)
		{
			this.setTransitionInViable(true);
		}

		// Recalculates buckets and renders, the same as for a window change.
		this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}

	/**
	 * True only while the FastItemsSource case swaps all five columns. During that time the column
	 * cases still update the y range but skip bucket recalculation and rendering, which the
	 * FastItemsSource case then does once at the end.
	 */
	private boolean _ignoreColumnChanges = false;

	private IFastItemColumn__1<Double> registerColumn(IFastItemsSource itemsSource, String mapping, String propertyName)
	{
		// Registers the column through the series and records its mapping in both dictionaries;
		// deRegisterColumn relies on columnToMapping to find the path for a column.
		IFastItemColumn__1<Double> column = this.registerDoubleColumn(mapping);
		columnToMapping.add(column, mapping);
		mappingToColumnName.add(mapping, propertyName);
		return column;
	}

	private void deRegisterColumn(IFastItemsSource itemsSource, IFastItemColumn__1<Double> column)
	{
		// A null column is ignored, so callers need no check for slots that have no path.
		if (column != null)
		{
			itemsSource.deregisterColumn(column);

			// The mapping must be read before the column key is removed, because
			// mappingToColumnName is keyed by the mapping string.
			String mapping = columnToMapping.getItem(column);

			mappingToColumnName.removeKey(mapping);
			columnToMapping.removeKey(column);
		}
	}

	/**
	 * Maps each column to its member path; registerColumn fills it and deRegisterColumn empties
	 * it.
	 */
	protected Dictionary__2<IFastItemColumn__1<Double>, String> columnToMapping = new Dictionary__2<IFastItemColumn__1<Double>, String>(new TypeInfo(IFastItemColumn__1.class, new TypeInfo[0]), new TypeInfo(String.class));

	/**
	 * Maps each member path to a column property name such as HighColumn, kept in step with
	 * columnToMapping.
	 */
	protected Dictionary__2<String, String> mappingToColumnName = new Dictionary__2<String, String>(new TypeInfo(String.class), new TypeInfo(String.class));

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// The base handling runs first for every property; the switch then adds the
		// financial-specific reactions.
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		switch (propertyName)
		{
			case "SyncLink": //$NON-NLS-1$
				// Buckets and the render are refreshed only when both a sync link and a series
				// viewer exist.
				if (this.getSyncLink() != null && this.getSeriesViewer() != null)
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
				}
				break;
			case "SeriesViewer": //$NON-NLS-1$
				// Leaving a viewer deregisters the series from both axes, and joining one
				// registers it. A change from one viewer straight to another matches neither
				// branch, so the registrations stay as they are.
				if (oldValue != null && newValue == null)
				{
					if (this.getXAxis() != null)
					{
						this.getXAxis().deregisterSeries(this);
					}

					if (this.getYAxis() != null)
					{
						this.getYAxis().deregisterSeries(this);
					}
				}

				if (oldValue == null && newValue != null)
				{
					if (this.getXAxis() != null)
					{
						this.getXAxis().registerSeries(this);
					}

					if (this.getYAxis() != null)
					{
						this.getYAxis().registerSeries(this);
					}
				}

				// Every SeriesViewer change rebuckets and renders, including a removal.
				this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
				break;
			case "FastItemsSource": //$NON-NLS-1$
				// The guard stays on for the whole swap; see _ignoreColumnChanges.
				_ignoreColumnChanges = true;

				// Columns of the old source are deregistered from it and their fields cleared.
				// Each setter raises a column change that updates the y range while the guard
				// holds back rendering.
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					this.deRegisterColumn(Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getOpenColumn());
					this.deRegisterColumn(Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getHighColumn());
					this.deRegisterColumn(Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getLowColumn());
					this.deRegisterColumn(Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getCloseColumn());
					this.deRegisterColumn(Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getVolumeColumn());

					this.setOpenColumn(null);
					this.setHighColumn(null);
					this.setLowColumn(null);
					this.setCloseColumn(null);
					this.setVolumeColumn(null);
				}

				// Only paths that are set get columns. A null path leaves its column null, and
				// validateBasedOn then reports that column as missing.
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					if (this.getOpenMemberPath() != null)
					{
						this.setOpenColumn(this.registerColumn(Caster.dynamicCast(newValue, IFastItemsSource.class), this.getOpenMemberPath(), OpenColumnPropertyName));
					}

					if (this.getHighMemberPath() != null)
					{
						this.setHighColumn(this.registerColumn(Caster.dynamicCast(newValue, IFastItemsSource.class), this.getHighMemberPath(), HighColumnPropertyName));
					}

					if (this.getLowMemberPath() != null)
					{
						this.setLowColumn(this.registerColumn(Caster.dynamicCast(newValue, IFastItemsSource.class), this.getLowMemberPath(), LowColumnPropertyName));
					}

					if (this.getCloseMemberPath() != null)
					{
						this.setCloseColumn(this.registerColumn(Caster.dynamicCast(newValue, IFastItemsSource.class), this.getCloseMemberPath(), CloseColumnPropertyName));
					}

					if (this.getVolumeMemberPath() != null)
					{
						this.setVolumeColumn(this.registerColumn(Caster.dynamicCast(newValue, IFastItemsSource.class), this.getVolumeMemberPath(), VolumeColumnPropertyName));
					}
				}

				// The guard is turned off before the final refresh, so later single-column changes
				// rebucket again.
				_ignoreColumnChanges = false;

				// One refresh covers the whole swap, and it happens only when updateRange returns
				// false. With no y axis nothing is redrawn here.
				if (this.getYAxis() != null && !this.getYAxis().updateRange())
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
				}
				break;
			case OpenMemberPathPropertyName:
				// Re-registration happens only when a source exists. The path change by itself
				// does not update the range; the resulting OpenColumn change does.
				if (this.getFastItemsSource() != null)
				{
					this.deRegisterColumn(this.getFastItemsSource(), this.getOpenColumn());
					this.setOpenColumn(this.registerColumn(this.getFastItemsSource(), this.getOpenMemberPath(), OpenColumnPropertyName));
				}
				break;
			case OpenColumnPropertyName:
				// updateRange is called first in the condition, so the range is updated even while
				// the guard is on. Rendering follows only when it returns false and the guard is
				// off.
				if (this.getYAxis() != null && !this.getYAxis().updateRange())
				{
					if (!_ignoreColumnChanges)
					{
						this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
			case HighMemberPathPropertyName:
				if (this.getFastItemsSource() != null)
				{
					// Re-registers the high column the same way as the open path does.
					this.deRegisterColumn(this.getFastItemsSource(), this.getHighColumn());
					this.setHighColumn(this.registerColumn(this.getFastItemsSource(), this.getHighMemberPath(), HighColumnPropertyName));
				}
				break;
			case HighColumnPropertyName:
				// Follows the same rule as the open column case.
				if (this.getYAxis() != null && this.getYAxis().updateRange() == false)
				{
					if (!_ignoreColumnChanges)
					{
						this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
			case LowMemberPathPropertyName:
				if (this.getFastItemsSource() != null)
				{
					// Re-registers the low column for its new path.
					this.deRegisterColumn(this.getFastItemsSource(), this.getLowColumn());
					this.setLowColumn(this.registerColumn(this.getFastItemsSource(), this.getLowMemberPath(), LowColumnPropertyName));
				}
				break;
			case LowColumnPropertyName:
				// Follows the same rule as the open column case.
				if (this.getYAxis() != null && this.getYAxis().updateRange() == false)
				{
					if (!_ignoreColumnChanges)
					{
						this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
			case CloseMemberPathPropertyName:
				if (this.getFastItemsSource() != null)
				{
					// Re-registers the close column for its new path.
					this.deRegisterColumn(this.getFastItemsSource(), this.getCloseColumn());
					this.setCloseColumn(this.registerColumn(this.getFastItemsSource(), this.getCloseMemberPath(), CloseColumnPropertyName));
				}
				break;
			case CloseColumnPropertyName:
				// Follows the same rule as the open column case.
				if (this.getYAxis() != null && this.getYAxis().updateRange() == false)
				{
					if (!_ignoreColumnChanges)
					{
						this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
			case VolumeMemberPathPropertyName:
				if (this.getFastItemsSource() != null)
				{
					// Re-registers the volume column for its new path.
					this.deRegisterColumn(this.getFastItemsSource(), this.getVolumeColumn());
					this.setVolumeColumn(this.registerColumn(this.getFastItemsSource(), this.getVolumeMemberPath(), VolumeColumnPropertyName));
				}
				break;
			case VolumeColumnPropertyName:
				// Follows the same rule as the open column case.
				if (this.getYAxis() != null && this.getYAxis().updateRange() == false)
				{
					if (!_ignoreColumnChanges)
					{
						this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
			case XAxisPropertyName:
				// Registration moves from the old axis to the new one; both are handled through
				// their AxisImplementation type.
				if (oldValue != null)
				{
					Caster.dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}

				if (newValue != null)
				{
					Caster.dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}

				this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);

				// The thumbnail is told that its appearance changed after the main render.
				this.notifyThumbnailAppearanceChanged();
				break;
			case YAxisPropertyName:
				if (oldValue != null)
				{
					Caster.dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}

				if (newValue != null)
				{
					Caster.dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}

				// Buckets are recalculated before the new y axis updates its range, and rendering
				// comes after both.
				this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());

				if (this.getYAxis() != null)
				{
					this.getYAxis().updateRange();
				}
				this.renderSeries(false);

				this.notifyThumbnailAppearanceChanged();
				break;
			case "TransitionProgress": //$NON-NLS-1$
				// transitionFrame is rebuilt as the blend of previousFrame and currentFrame at the
				// current progress, before the validity check.
				transitionFrame.interpolate((float)this.getTransitionProgress(), previousFrame, currentFrame);

				if (clearAndAbortIfInvalid(this.getView()) == false)
				{
					// At progress 1 the final frame drawn is currentFrame itself, with its speed
					// modifiers cleared. Ending a transition-in also restores the animator's
					// regular interval and easing.
					if (this.getTransitionProgress() == 1)
					{
						currentFrame.clearSpeedModifiers();
						this.renderFrame(currentFrame, this.getFinancialView());

						if (this.getTransitionInIsInProgress())
						{
							this.setTransitionInIsInProgress(false);

							this.clearSpeedModifiers();

							this.getAnimator().setIntervalMilliseconds((int)(this.getTotalMilliseconds()));
							this.getAnimator().setEasingFunction(this.getTransitionEasingFunction());
						}
					}
					else
					{
						// Until the end of the transition, the blended frame is drawn.
						this.renderFrame(transitionFrame, this.getFinancialView());
					}
				}
				break;
			case NegativeBrushPropertyName:
				// A brush change needs no rebucketing, only a render.
				this.renderSeries(false);
				break;
			case IsCustomCategoryStyleAllowedPropertyName:
				{
					// The effective flag is taken from fetchIsCustomCategoryStyleAllowed, which
					// subclasses can override, before re-rendering.
					this.setActualIsCustomCategoryStyleAllowed(this.fetchIsCustomCategoryStyleAllowed());
					this.renderSeries(false);
					break;
				}
		}
	}

	/**
	 * Gets the items in the given ordered index range, or null if the range is invalid.
	 */
	protected Object[] getCategoryItemsHelper(int orderedStartIndex, int orderedEndIndex, AxisImplementation axis)
	{
		Object[] ret;
		// Both ends of the range are inclusive, so 2..4 yields three items. A reversed range, a
		// negative start or end, an end at or above the item count, or a null axis all give null. The
		// items source must be set, since its count is read here.
		if (orderedEndIndex >= orderedStartIndex && orderedStartIndex >= 0 && orderedStartIndex <= this.getFastItemsSource().getCount() && orderedEndIndex >= 0 && orderedEndIndex < this.getFastItemsSource().getCount() && axis != null)
		{
			ret = new Object[orderedEndIndex - orderedStartIndex + 1];
			boolean isSorting = axis.getIsSorting();
			IntList sortedIndices = null;
			if (isSorting)
			{
				// Sorted indices map an ordered position to an item index; when isSorting is true
				// the axis must implement ISortingAxis or the cast throws. Example: sorted indices
				// [2, 0, 1] and range 0..1 return items 2 and 0, in that order.
				sortedIndices = ((ISortingAxis)axis).getSortedIndices();
			}
			for (int i = orderedStartIndex; i <= orderedEndIndex; i++)
			{
				int index = i;
				if (isSorting)
				{
					index = sortedIndices.inner[index];
				}
				ret[i - orderedStartIndex] = this.getFastItemsSource().getItem(index);
			}
		}
		else
		{
			ret = null;
		}
		return ret;
	}

	protected int getBucketSize(SeriesView view)
	{
		// The cast requires a FinancialSeriesView. The value is whatever the view's bucket
		// calculator holds, which is 0 after validateSeries rejects the series.
		return ((FinancialSeriesView)view).getBucketCalculator().getBucketSize();
	}

	protected int getFirstBucket(SeriesView view)
	{
		return ((FinancialSeriesView)view).getBucketCalculator().getFirstBucket();
	}

	public Object[] getCategoryItems(int orderedStartIndex, int orderedEndIndex)
	{
		// Uses this series' x axis; the range rules are those of getCategoryItemsHelper.
		return getCategoryItemsHelper(orderedStartIndex, orderedEndIndex, this.getXAxis());
	}

	/**
	 * Last info returned by getHighlightingInfo. It is passed back in so that an unchanged range
	 * returns the same object.
	 */
	private HighlightingInfo _prevHighlightingInfo;

	private HighlightingInfo setPrevHighlightingInfo(HighlightingInfo value)
	{
		_prevHighlightingInfo = value;
		return value;
	}

	private HighlightingInfo getPrevHighlightingInfo()
	{
		return _prevHighlightingInfo;
	}

	protected boolean getHasIndividualElements()
	{
		// False at this level, so getHighlightingInfo covers the whole series unless a subclass
		// returns true.
		return false;
	}

	@Override
	protected boolean getIsHighlightingSupported()
	{
		return true;
	}

	@Override
	protected HighlightingInfo getHighlightingInfo(Object item, Point world)
	{
		HighlightingInfo info;
		// Either branch stores its result so the next call can compare against it.
		if (this.getHasIndividualElements())
		{
			info = this.getSpecificHighlightingInfo(item, world, this.getPrevHighlightingInfo());
			this.setPrevHighlightingInfo(info);
		}
		else
		{
			info = this.getFullSeriesInfo(item, world, this.getPrevHighlightingInfo());
			this.setPrevHighlightingInfo(info);
		}
		return info;
	}

	/**
	 * Gets the index of the bucket closest to the world position on a sorting axis.
	 */
	public int getSortingCategoryBucketIndex(Point world)
	{
		// During animation the transition frame's buckets are searched, matching the frame that
		// renderSeriesOverride draws while animating.
		CategoryFrame current = currentFrame;
		if (this.animationActive())
		{
			current = transitionFrame;
		}
		Rect viewportRect = this.getView().getViewport();
		Rect windowRect = this.getView().getWindowRect();
		CategoryAxisBaseImplementation indexAxis = this.getXAxis();
		new ScalerParams(windowRect, viewportRect, indexAxis.getIsInverted());
		double screenPos;
		// The world position is converted to a pixel along the axis direction. Example: window
		// left 0 and width 0.5 with world x 0.25 give windowX 0.5; with viewport left 10 and width
		// 200, screenPos is 110.
		if (indexAxis.getIsVertical())
		{
			double windowY = (world.getY() - windowRect._top) / windowRect._height;
			screenPos = viewportRect._height * windowY + viewportRect._top;
		}
		else
		{
			double windowX = (world.getX() - windowRect._left) / windowRect._width;
			screenPos = viewportRect._width * windowX + viewportRect._left;
		}
		// A linear scan finds the first bucket whose successor starts at or after screenPos,
		// comparing bucket[0] as each bucket's position. With no buckets the result is 0;
		// otherwise it is at most count - 1.
		int count = current.buckets.getCount();
		int i;
		for (i = 0; i < count; i++)
		{
			float[] bucket = current.buckets.inner[i];
			float[] nextBucket = null;
			if (i < count - 1)
			{
				nextBucket = current.buckets.inner[i + 1];
			}
			if (nextBucket == null || nextBucket[0] >= screenPos)
			{
				// pick the next bucket when it is at least as close
				if (nextBucket != null && !(Math.abs(bucket[0] - screenPos) < Math.abs(nextBucket[0] - screenPos)))
				{
					// Example: buckets at 100 and 120 with screenPos 112 give distances 12 and 8,
					// so index 1 is returned. A tie also picks the later bucket.
					i++;
				}
				break;
			}
		}
		return i;
	}

	protected HighlightingInfo getSpecificHighlightingInfo(Object item, Point world, HighlightingInfo prevValue)
	{
		this.getFastItemsSource().getCount();
		this.getFinancialView().getBucketCalculator().getFirstBucket();
		this.getFinancialView().getBucketCalculator().getLastBucket();
		// The unsorted branch divides by bucketSize, so it needs a bucket size of at least 1;
		// integer division by zero throws ArithmeticException.
		int bucketSize = this.getFinancialView().getBucketCalculator().getBucketSize();
		int bucketStart;
		int bucketEnd;
		if (this.getXAxis().getIsSorting())
		{
			CategoryFrame currentFrame = this.currentFrame;
			if (this.animationActive())
			{
				CategoryFrame transitionFrame = this.transitionFrame;
			}
			// On a sorting axis the range is the single bucket nearest the point, given as a
			// bucket index.
			int bucket = this.getSortingCategoryBucketIndex(world);
			bucketStart = bucket;
			bucketEnd = bucket;
		}
		else
		{
			int index = this.getItemIndex(world);
			// index / bucketSize is integer division, so the range is the whole bucket that holds
			// the item. Example: index 7 and bucketSize 5 give 1 * 5, so start is 5 and end is 9.
			bucketStart = (int)Math.floor(index / bucketSize) * bucketSize;
			bucketEnd = bucketStart + (bucketSize - 1);
		}
		// A new info object is made only when the range moved; otherwise the previous object is
		// returned unchanged.
		if (prevValue == null || prevValue.getStartIndex() != bucketStart || prevValue.getEndIndex() != bucketEnd)
		{
			HighlightingInfo info = new HighlightingInfo();
			info.setSeries(this);
			info.setStartIndex(bucketStart);
			info.setEndIndex(bucketEnd);
			prevValue = info;
		}
		return prevValue;
	}

	protected HighlightingInfo getFullSeriesInfo(Object item, Point world, HighlightingInfo prevValue)
	{
		// Covers items 0 to count - 1, so an empty source gives an end of -1. The fresh object is
		// returned only if its range differs from prevValue.
		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setStartIndex(0);
		info.setEndIndex(this.getFastItemsSource().getCount() - 1);
		return prevValue == null || prevValue.getStartIndex() != info.getStartIndex() || prevValue.getEndIndex() != info.getEndIndex() ? info : prevValue;
	}

	protected boolean fetchIsCustomCategoryStyleAllowed()
	{
		return this.getIsCustomCategoryStyleAllowed();
	}

	@Override
	public double getExactItemIndex(Point world)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
		// The result is -1 when the window or viewport is empty or there is no x axis.
		double rowIndex = -1.0;
		if (!windowRect.getIsEmpty() && (!viewportRect.getIsEmpty() & this.getXAxis() != null))
		{
			// Unscaled axis values at the viewport's left and right edges are interpolated by the
			// point's fraction across the window. Example: left 0, right 10 and windowX 0.35 give
			// 3.5; any mode other than MODE0 subtracts 0.5, giving 3.0.
			double left = this.getXAxis().getUnscaledValue(viewportRect._left, windowRect, viewportRect, this.getXAxis().getCategoryMode());
			double right = this.getXAxis().getUnscaledValue(viewportRect._right, windowRect, viewportRect, this.getXAxis().getCategoryMode());
			double windowX = (world.getX() - windowRect._left) / windowRect._width;
			double bucket = left + (right - left) * windowX;
			if (this.getXAxis().getCategoryMode() != CategoryMode.MODE0)
			{
				bucket -= 0.5;
			}
			rowIndex = bucket;
		}
		return rowIndex;
	}

	@Override
	public int getItemIndex(Point world)
	{
		// Rounds to the nearest index. A -1 from an invalid view stays -1, which getItem rejects.
		return (int)Math.round(this.getExactItemIndex(world));
	}

	protected int getItemIndexSorted(Point world)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
		int index;
		if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty())
		{
			ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getXAxis().getIsInverted());
			// Maps the point to an axis value the same way as getExactItemIndex, then asks the
			// sorting axis for the closest index. The x axis must implement ISortingAxis, which
			// getItem checks before calling this method.
			ISortingAxis sorting = Caster.dynamicCast(this.getXAxis(), ISortingAxis.class);
			double left = this.getXAxis().getUnscaledValue(viewportRect._left, xParams);
			double right = this.getXAxis().getUnscaledValue(viewportRect._right, xParams);
			double windowX = (world.getX() - windowRect._left) / windowRect._width;
			double axisValue = left + (right - left) * windowX;
			index = sorting.getIndexClosestToUnscaledValue(axisValue);
		}
		else
		{
			index = -1;
		}
		return index;
	}

	@Override
	public Object getItem(Point world)
	{
		Object item = null;
		int index;
		// Sorting axes use the sorted lookup and return null at once on -1; other axes round the
		// exact index.
		if (Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
		{
			index = this.getItemIndexSorted(world);
			if (index == -1)
			{
				return item;
			}
		}
		else
		{
			index = this.getItemIndex(world);
		}
		// Any index outside 0..count-1, or a missing items source, yields null.
		if (index >= 0 && this.getFastItemsSource() != null && index < this.getFastItemsSource().getCount())
		{
			item = this.getFastItemsSource().getItem(index);
		}
		return item;
	}

	/**
	 * Gets the offset from the category start for the x axis' category mode.
	 */
	public double getOffset(Rect windowRect, Rect viewportRect)
	{
		double offset = 0.0;
		// Example: MODE1 with a category size of 40 gives 20, and an inverted x axis turns that
		// into -20. MODE2 asks the axis for this series' group center by series index. With no x
		// axis the offset is 0.
		if (this.getXAxis() != null)
		{
			CategoryMode categoryMode = this.getXAxis().getCategoryMode();
			switch (categoryMode)
			{
				case MODE0:
					offset = 0.0;
					break;
				case MODE1:
					offset = 0.5 * this.getXAxis().getCategorySize(windowRect, viewportRect);
					break;
				case MODE2:
					offset = this.getXAxis().getGroupCenter(this.getIndex(), windowRect, viewportRect);
					break;
				default:
					break;
			}
			if (this.getXAxis().getIsInverted())
			{
				offset = -offset;
			}
		}
		return offset;
	}

	public CategoryTransitionInMode setTransitionInMode(CategoryTransitionInMode value)
	{
		this.setValue(transitionInModeProperty, value);
		return value;
	}

	public CategoryTransitionInMode getTransitionInMode()
	{
		return (CategoryTransitionInMode)this.getValue(transitionInModeProperty);
	}
	public static final String TransitionInModePropertyName = "TransitionInMode"; //$NON-NLS-1$
	/**
	 * Default AUTO. renderSeriesOverride passes it, together with getDefaultTransitionInMode, to
	 * the source frame preparer.
	 */
	public static DependencyProperty transitionInModeProperty = DependencyProperty.register(TransitionInModePropertyName, CategoryTransitionInMode.class, FinancialSeriesImplementation.class, new PropertyMetadata(CategoryTransitionInMode.AUTO, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(TransitionInModePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public boolean setIsTransitionInEnabled(boolean value)
	{
		this.setValue(isTransitionInEnabledProperty, value);
		return value;
	}

	public boolean getIsTransitionInEnabled()
	{
		return (Boolean)this.getValue(isTransitionInEnabledProperty);
	}
	public static final String IsTransitionInEnabledPropertyName = "IsTransitionInEnabled"; //$NON-NLS-1$
	/**
	 * Default false; shouldTransitionIn returns this value directly.
	 */
	public static DependencyProperty isTransitionInEnabledProperty = DependencyProperty.register(IsTransitionInEnabledPropertyName, Boolean.class, FinancialSeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialSeriesImplementation.class).raisePropertyChanged(IsTransitionInEnabledPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	@Override
	protected boolean shouldTransitionIn()
	{
		return this.getIsTransitionInEnabled();
	}

	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		// Default mode handed to the source frame preparer alongside TransitionInMode.
		return CategoryTransitionInMode.EXPAND;
	}

	@Override
	protected TransitionInSpeedType getDefaultTransitionInSpeedType()
	{
		return TransitionInSpeedType.INDEXSCALED;
	}

	/**
	 * Re-entry guard for fetchTypicalBasedOn. provideDataSource calls fetchTypicalBasedOn itself,
	 * so while this flag is true the nested call returns the default list without building another
	 * data source or invoking the handler.
	 */
	private boolean _dontRenderTypical = false;

	/**
	 * Gets the columns the typical column is based on, letting the TypicalBasedOn handler replace them.
	 */
	protected IList__1<String> fetchTypicalBasedOn()
	{
		// The default based-on list is high, low and close, which are the columns the computed
		// typical mean reads.
		IList__1<String> ret = new List__1<String>(new TypeInfo(String.class));
		ret.add(HighColumnPropertyName);
		ret.add(LowColumnPropertyName);
		ret.add(CloseColumnPropertyName);

		if (this.getTypicalBasedOn() != null && this.getFastItemsSource() != null && !_dontRenderTypical)
		{
			_dontRenderTypical = true;
			// The guard is raised only around provideDataSource; the handler then runs with it
			// lowered.
			FinancialCalculationDataSource dataSource = provideDataSource(0, this.getFastItemsSource().getCount());
			_dontRenderTypical = false;
			FinancialEventArgs args = new FinancialEventArgs(0, this.getFastItemsSource().getCount(), dataSource, provideSupportingCalculations(dataSource));
			this.getTypicalBasedOn().invoke(this, args);

			// A null or empty list from the handler keeps the default.
			if (args.getBasedOn() != null && args.getBasedOn().getCount() > 0)
			{
				ret = args.getBasedOn();
			}
		}

		return ret;
	}

	public IList__1<Double> makeReadOnlyAndEnsureSorted(IList__1<Double> column)
	{
		// A null column gives null. A sorting x axis with sorted indices gets a wrapper that reads
		// in sorted order; otherwise the column gets a plain read-only wrapper.
		return column == null ? null : this.getXAxisSortRequired() && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class).getSortedIndices() != null ? new SafeSortedReadOnlyDoubleCollection(column, ListCaster.toIListInt(Caster.dynamicCast(this.getXAxis(), ISortingAxis.class).getSortedIndices())) : new SafeReadOnlyDoubleCollection(column);
	}

	/**
	 * Set in the constructor. renderSeriesOverride uses it to build the start frame for a
	 * transition-in.
	 */
	private CategoryTransitionSourceFramePreparer _sourceFramePreparer;

	public CategoryTransitionSourceFramePreparer setSourceFramePreparer(CategoryTransitionSourceFramePreparer value)
	{
		_sourceFramePreparer = value;
		return value;
	}

	public CategoryTransitionSourceFramePreparer getSourceFramePreparer()
	{
		return _sourceFramePreparer;
	}

	/**
	 * The current frame, used for holding buckets.
	 */
	public CategoryFrame currentFrame;

	/**
	 * The frame being transitioned from.
	 */
	public CategoryFrame previousFrame;

	/**
	 * The frame updated for the duration of transitions.
	 */
	public CategoryFrame transitionFrame;

	/**
	 * Gets the scaled position of the y axis reference value.
	 */
	public double getWorldZeroValue(FinancialSeriesView view)
	{
		double value = 0.0;
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();

		// Returns 0 when either rect is empty or there is no y axis; otherwise it returns the y
		// axis reference value scaled to the view. The transition-in preparer reads this through a
		// callback.
		if (windowRect.getIsEmpty() == false && viewportRect.getIsEmpty() == false)
		{
			if (this.getYAxis() != null)
			{
				ScalerParams yParams = new ScalerParams(windowRect, viewportRect, this.getYAxis().getIsInverted());
				value = this.getYAxis().getScaledValue(this.getYAxis().getReferenceValue(), yParams);
			}
		}
		return value;
	}

	/**
	 * Clears status of all transition speed modifiers.
	 */
	@Override
	protected void clearSpeedModifiers()
	{
		super.clearSpeedModifiers();

		// All three frames must be non-null here.
		previousFrame.clearSpeedModifiers();
		currentFrame.clearSpeedModifiers();
		transitionFrame.clearSpeedModifiers();
	}

	@Override
	public void renderSeriesOverride(boolean animate)
	{
		super.renderSeriesOverride(animate);
		// Buckets are recalculated first, so every branch renders against the current bucket
		// sizes. An invalid view stops processing at the next check.
		this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
		if (clearAndAbortIfInvalid(this.getView()) == false)
		{
			// With skip-prepare set, the existing frame is redrawn without preparing it: the
			// transition frame during animation, otherwise the current one.
			if (this.getSkipPrepare())
			{
				if (this.animationActive())
				{
					this.renderFrame(transitionFrame, this.getFinancialView());
				}
				else
				{
					this.renderFrame(currentFrame, this.getFinancialView());
				}
			}
			else if (this.shouldAnimate(animate))
			{
				// Frame rotation reuses objects. During an animation the in-flight transition
				// frame becomes the new previous frame, and the old previous object becomes the
				// transition frame. Otherwise current becomes previous, and the old previous
				// object is cleared and refilled as current.
				CategoryFrame previous = previousFrame;

				if (this.animationActive())
				{
					// Pending animator work is flushed before the transition frame is taken as the
					// starting point.
					if (this.getAnimator().getNeedsFlush())
					{
						this.getAnimator().flush();
					}

					previousFrame = transitionFrame;
					transitionFrame = previous;
				}
				else
				{
					previousFrame = currentFrame;
					currentFrame = previous;
				}
				this.prepareFrame(currentFrame, this.getFinancialView());

				if (this.getTransitionInViable())
				{
					// A viable transition-in restarts the animator with the transition-in duration
					// and easing, falling back to the normal easing. It also builds previousFrame
					// from currentFrame through the source frame preparer.
					this.getAnimator().stop();
					this.getAnimator().setIntervalMilliseconds((int)(this.getTotalTransitionInMilliseconds()));
					this.getAnimator().setEasingFunction(this.getTransitionInEasingFunction() != null ? this.getTransitionInEasingFunction() : this.getTransitionEasingFunction());

					this.getSourceFramePreparer().prepareSourceFrame(previousFrame, currentFrame, this.getIsVertical(), this.getXAxis(), this.getYAxis(), this.getTransitionInMode(), this.getDefaultTransitionInMode(), this.getTransitionInSpeedType(), this.getDefaultTransitionInSpeedType(), new Func__1<Double>()
					{
						public Double invoke()
						{
							return FinancialSeriesImplementation.this.getWorldZeroValue(FinancialSeriesImplementation.this.getFinancialView());
						}
					}, this.getFinancialView().getViewport());
				}

				// After the animation starts, the viable flag becomes in-progress; the
				// TransitionProgress case clears it at progress 1.
				this.checkTransitionInterrupted();
				this.startAnimation();
				if (this.getTransitionInViable())
				{
					this.setTransitionInViable(false);
					this.setTransitionInIsInProgress(true);
				}
			}
			else
			{
				// Without animation, the current frame is prepared and drawn at once.
				this.prepareFrame(currentFrame, this.getFinancialView());
				this.renderFrame(currentFrame, this.getFinancialView());
			}
		}
	}

	/**
	 * Set by renderSeriesOverride when a transition-in starts and cleared when progress reaches 1.
	 * viewportRectChangedOverride reads it.
	 */
	private boolean _transitionInIsInProgress;

	@Override
	protected boolean setTransitionInIsInProgress(boolean value)
	{
		_transitionInIsInProgress = value;
		return value;
	}

	@Override
	protected boolean getTransitionInIsInProgress()
	{
		return _transitionInIsInProgress;
	}

	/**
	 * Clip rect of the entire viewport.
	 */
	private Rect _fullClip;

	/**
	 * Renders the frame specified.
	 */
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		// The frame supplies only the clip rect here; the view's onRenderFrame does the drawing.
		this.setCustomClipRect(frame.getCustomClip());
		view.onRenderFrame();
	}

	/**
	 * Accessor for the full clip
	 */
	protected Rect getFullClip()
	{
		return _fullClip;
	}

	/**
	 * Clears the frame's contents.
	 */
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		// At this level, preparing a frame is just clearing it.
		frame.clearFrame();
	}

	@Override
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		boolean isValid = super.validateSeries(viewportRect, windowRect, view);
		FinancialSeriesView financialView = (FinancialSeriesView)view;
		// Any one of these conditions makes the series invalid, for example a y axis whose actual
		// minimum equals its maximum, or an x axis with no cached items.
		if (this.getFastItemsSource() == null || this.getFastItemsSource().getCount() == 0 || view.hasSurface() == false || windowRect.getIsEmpty() || viewportRect.getIsEmpty() || this.getXAxis() == null || this.getYAxis() == null || financialView.getBucketCalculator().getBucketSize() < 1 || this.getXAxis().getSeriesViewer() == null || this.getYAxis().getSeriesViewer() == null || this.getYAxis().getActualMinimumValue() == this.getYAxis().getActualMaximumValue() || this.getXAxis().getItemsSource() == null || this.getXAxis().cachedItemsCount < 1)
		{
			// Setting the bucket size to 0 records the invalid state in the calculator, so later
			// reads of the bucket size see 0.
			financialView.getBucketCalculator().setBucketSize(0);
			isValid = false;
		}
		return isValid;
	}

	@Override
	public void getViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect)
	{
		// Both out-values are taken from the main view.
		windowRect.value = this.getView().getWindowRect();
		viewportRect.value = this.getView().getViewport();
	}

	/**
	 * Keeps the cached sorted column arrays in step with the data changes.
	 */
	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		super.dataUpdatedOverride(action, position, count, propertyName);
		// Only sorting x axes keep the cached arrays, so other axes need nothing here. The caches
		// are in sorted order, so position and count are treated as sorted positions.
		if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
		{
			IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();

			switch (action)
			{
				case REMOVE:
					// Removal drops the same range from each cache that exists.
					if (_openArray != null)
					{
						_openArray.removeRange(position, count);
					}
					if (_highArray != null)
					{
						_highArray.removeRange(position, count);
					}
					if (_lowArray != null)
					{
						_lowArray.removeRange(position, count);
					}
					if (_closeArray != null)
					{
						_closeArray.removeRange(position, count);
					}
					if (_volumeArray != null)
					{
						_volumeArray.removeRange(position, count);
					}
					break;
				case INSERT:
					// Each inserted position is mapped through the sorted indices, which must
					// already include the new items. Example: position 2 and count 1, with sorted
					// index 7 at slot 2, insert the column value at item 7 into cache slot 2.
					for (int i = position; i < position + count; i++)
					{
						int index = indices.inner[i];
						if (_openArray != null)
						{
							_openArray.insert(i, getOpenColumn().getItem(index));
						}
						if (_highArray != null)
						{
							_highArray.insert(i, getHighColumn().getItem(index));
						}
						if (_lowArray != null)
						{
							_lowArray.insert(i, getLowColumn().getItem(index));
						}
						if (_closeArray != null)
						{
							_closeArray.insert(i, getCloseColumn().getItem(index));
						}
						if (_volumeArray != null)
						{
							_volumeArray.insert(i, getVolumeColumn().getItem(index));
						}
					}
					break;
				case REPLACE:
				case CHANGE:
					// Replace and change overwrite cache slots in place, using the same sorted
					// mapping.
					for (int i = position; i < position + count; i++)
					{
						int index = indices.inner[i];
						if (_openArray != null)
						{
							_openArray.inner[i] = getOpenColumn().getItem(index);
						}
						if (_highArray != null)
						{
							_highArray.inner[i] = getHighColumn().getItem(index);
						}
						if (_lowArray != null)
						{
							_lowArray.inner[i] = getLowColumn().getItem(index);
						}
						if (_closeArray != null)
						{
							_closeArray.inner[i] = getCloseColumn().getItem(index);
						}
						if (_volumeArray != null)
						{
							_volumeArray.inner[i] = getVolumeColumn().getItem(index);
						}
					}
					break;
				case RESET:
					// Each existing cache becomes a new empty list; caches that are still null
					// stay null.
					if (_openArray != null)
					{
						_openArray = new DoubleList();
					}
					if (_highArray != null)
					{
						_highArray = new DoubleList();
					}
					if (_lowArray != null)
					{
						_lowArray = new DoubleList();
					}
					if (_closeArray != null)
					{
						_closeArray = new DoubleList();
					}
					if (_volumeArray != null)
					{
						_volumeArray = new DoubleList();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Sorted-order copies of the columns, built on first request by the AsArray getters when the x
	 * axis sorts, and null until then.
	 */
	private DoubleList _openArray;
	private DoubleList _highArray;
	private DoubleList _lowArray;
	private DoubleList _closeArray;
	private DoubleList _volumeArray;

	/**
	 * Returns the open values as an array, in sorted order when the x axis sorts.
	 */
	public double[] getOpenColumnAsArray()
	{
		double[] ds;
		// A null column gives null. Without a sorting x axis the column's own array is returned;
		// otherwise the cache is built once. Example: values [10, 20, 30] with sorted indices [2,
		// 0, 1] give [30, 10, 20].
		if (this.getOpenColumn() == null)
		{
			ds = null;
		}
		else if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			ds = (double[])getOpenColumn().asArray();
		}
		else if (_openArray == null)
		{
			DoubleList _arr = new DoubleList(this.getOpenColumn().getCount());
			IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();

			double[] _colArr = (double[])getOpenColumn().asArray();
			for (int i = 0; i < indices.getCount(); i++)
			{
				_arr.add(_colArr[indices.inner[i]]);
			}

			_openArray = _arr;
			ds = _openArray.asArrayList();
		}
		else
		{
			ds = _openArray.asArrayList();
		}

		return ds;
	}

	/**
	 * Returns the high values as an array, in sorted order when the x axis sorts.
	 */
	public double[] getHighColumnAsArray()
	{
		double[] ds;
		// Handles the high column with the same three cases as getOpenColumnAsArray.
		if (this.getHighColumn() == null)
		{
			ds = null;
		}
		else if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			ds = (double[])getHighColumn().asArray();
		}
		else if (_highArray == null)
		{
			DoubleList _arr = new DoubleList(this.getHighColumn().getCount());
			IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();

			double[] _colArr = (double[])getHighColumn().asArray();
			for (int i = 0; i < indices.getCount(); i++)
			{
				_arr.add(_colArr[indices.inner[i]]);
			}

			_highArray = _arr;
			ds = _highArray.asArrayList();
		}
		else
		{
			ds = _highArray.asArrayList();
		}

		return ds;
	}

	/**
	 * Returns the low values as an array, in sorted order when the x axis sorts.
	 */
	public double[] getLowColumnAsArray()
	{
		double[] ds;
		// Handles the low column with the same three cases as getOpenColumnAsArray.
		if (this.getLowColumn() == null)
		{
			ds = null;
		}
		else if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			ds = (double[])getLowColumn().asArray();
		}
		else if (_lowArray == null)
		{
			DoubleList _arr = new DoubleList(this.getLowColumn().getCount());
			IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();

			double[] _colArr = (double[])getLowColumn().asArray();
			for (int i = 0; i < indices.getCount(); i++)
			{
				_arr.add(_colArr[indices.inner[i]]);
			}

			_lowArray = _arr;
			ds = _lowArray.asArrayList();
		}
		else
		{
			ds = _lowArray.asArrayList();
		}

		return ds;
	}

	/**
	 * Returns the close values as an array, in sorted order when the x axis sorts.
	 */
	public double[] getCloseColumnAsArray()
	{
		double[] ds;
		// Handles the close column with the same three cases as getOpenColumnAsArray.
		if (this.getCloseColumn() == null)
		{
			ds = null;
		}
		else if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			ds = (double[])getCloseColumn().asArray();
		}
		else if (_closeArray == null)
		{
			DoubleList _arr = new DoubleList(this.getCloseColumn().getCount());
			IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();

			double[] _colArr = (double[])getCloseColumn().asArray();
			for (int i = 0; i < indices.getCount(); i++)
			{
				_arr.add(_colArr[indices.inner[i]]);
			}

			_closeArray = _arr;
			ds = _closeArray.asArrayList();
		}
		else
		{
			ds = _closeArray.asArrayList();
		}

		return ds;
	}

	/**
	 * Returns the volume values as an array, in sorted order when the x axis sorts.
	 */
	public double[] getVolumeColumnAsArray()
	{
		double[] ds;
		// Handles the volume column with the same three cases as getOpenColumnAsArray.
		if (this.getVolumeColumn() == null)
		{
			ds = null;
		}
		else if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			ds = (double[])getVolumeColumn().asArray();
		}
		else if (_volumeArray == null)
		{
			DoubleList _arr = new DoubleList(this.getVolumeColumn().getCount());
			IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();

			double[] _colArr = (double[])getVolumeColumn().asArray();
			for (int i = 0; i < indices.getCount(); i++)
			{
				_arr.add(_colArr[indices.inner[i]]);
			}

			_volumeArray = _arr;
			ds = _volumeArray.asArrayList();
		}
		else
		{
			ds = _volumeArray.asArrayList();
		}

		return ds;
	}

	/**
	 * Handler that may supply a custom typical column. getTypicalColumn invokes it on the first
	 * moveNext of each enumeration.
	 */
	public FinancialEventHandler typical = null;

	public void setTypical(FinancialEventHandler handler)
	{
		typical = handler;
	}
	public FinancialEventHandler getTypical()
	{
		return typical;
	}

	/**
	 * Returns false if any of the named columns is not available.
	 */
	protected boolean validateBasedOn(IList__1<String> basedOn)
	{
		// Null names are skipped and unknown names pass, so only the five column names can fail.
		// Example: [HighColumn, Other] with a high column set returns true, and an empty list also
		// returns true.
		IEnumerator__1<String> en = basedOn.getEnumerator();
		while (en.moveNext())
		{
			String col = en.getCurrent();
			if (col == null)
			{
				continue;
			}

			switch (col)
			{
				case OpenColumnPropertyName:
					if (this.getOpenColumn() == null)
					{
						return false;
					}
					break;
				case HighColumnPropertyName:
					if (this.getHighColumn() == null)
					{
						return false;
					}
					break;
				case LowColumnPropertyName:
					if (this.getLowColumn() == null)
					{
						return false;
					}
					break;
				case CloseColumnPropertyName:
					if (this.getCloseColumn() == null)
					{
						return false;
					}
					break;
				case VolumeColumnPropertyName:
					if (this.getVolumeColumn() == null)
					{
						return false;
					}
					break;
			}
		}

		return true;
	}

	/**
	 * Handler that may replace the based-on list; fetchTypicalBasedOn invokes it.
	 */
	public FinancialEventHandler typicalBasedOn = null;

	public void setTypicalBasedOn(FinancialEventHandler handler)
	{
		typicalBasedOn = handler;
	}
	public FinancialEventHandler getTypicalBasedOn()
	{
		return typicalBasedOn;
	}

	/**
	 * If true then the x axis has sorting functionality.
	 */
	public boolean getXAxisSortRequired()
	{
		// True for any x axis that implements ISortingAxis. Its sorted indices may still be null,
		// and callers check that separately.
		return this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null;
	}

	/**
	 * Yields the typical price, either from the Typical handler or as (high + low + close) / 3.
	 */
	protected IEnumerable__1<Double> getTypicalColumn()
	{
		// The sequence is computed lazily: nothing runs until moveNext. Each getEnumerator starts
		// a fresh closure at state 0, so enumerations are independent, and each one invokes the
		// Typical handler again.
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}

			public IEnumerator__1<Double> getEnumerator()
			{
				final TypicalColumnClosure closure = new TypicalColumnClosure();

				EnumeratorImpl__1<Double> enumerator = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public Double current;
					public int state = 0;

					public Object getCurrentObject()
					{
						return current;
					}

					public Double getCurrent()
					{
						return current;
					}

					public boolean moveNext()
					{
						// The loop runs the switch until a yielding state returns true or the
						// state falls to zero or below. States 2-9 walk a handler-supplied column,
						// state 12 picks the fallback, and states 15-21 and 22-28 compute the mean
						// in sorted and unsorted order.
						do
						{
							switch (state)
							{
								case 0:
									closure.userSpecified = false;
									this.state = 1;
									break;
								case 1:
									if (FinancialSeriesImplementation.this.getTypical() != null)
									{

										this.state = 2;
									}
									else
									{
										this.state = 11;
									}

									break;
								case 2:
									// The handler receives a fresh data source for the full item
									// range, and may set or clear its typical column.
									closure.dataSource = FinancialSeriesImplementation.this.provideDataSource(0, FinancialSeriesImplementation.this.getFastItemsSource().getCount());
									FinancialSeriesImplementation.this.getTypical().invoke(FinancialSeriesImplementation.this, new FinancialEventArgs(0, FinancialSeriesImplementation.this.getFastItemsSource().getCount(), closure.dataSource, FinancialSeriesImplementation.this.provideSupportingCalculations(closure.dataSource)));
									this.state = 3;
									break;
								case 3:
									// If the typical column is non-null after the handler returns,
									// it is enumerated instead of the mean; if it is null, the
									// computed mean is used.
									if (closure.dataSource.getTypicalColumn() != null)
									{

										this.state = 4;
									}
									else
									{
										this.state = 10;
									}

									break;
								case 4:
									closure.userSpecified = true;
									this.state = 5;
									break;
								case 5:
									closure.en = closure.dataSource.getTypicalColumn().getEnumerator();
									this.state = 8;
									break;
								case 6:
									// Each element is unboxed, so a null element throws
									// NullPointerException.
									closure.value = closure.en.getCurrent().doubleValue();
									current = closure.value;
									this.state = 7;
									return true;
								case 7:
									this.state = 8;
									break;
								case 8:
									if (closure.en.moveNext())
									{

										this.state = 6;
									}
									else
									{
										this.state = 9;
									}

									break;
								case 9:
									this.state = 10;
									break;
								case 10:
									this.state = 11;
									break;
								case 11:
									this.state = 12;
									break;
								case 12:
									// userSpecified stays false only when there was no handler or
									// the handler left the typical column null.
									if (closure.userSpecified == false)
									{

										this.state = 13;
									}
									else
									{
										this.state = 30;
									}

									break;
								case 13:
									this.state = 14;
									break;
								case 14:
									// Sorted order is used only when the axis sorts and its sorted
									// indices exist.
									if (FinancialSeriesImplementation.this.getXAxisSortRequired() && Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class).getSortedIndices() != null)
									{

										this.state = 15;
									}
									else
									{
										this.state = 22;
									}

									break;
								case 15:
									closure.count = FinancialSeriesImplementation.this.getFastItemsSource().getCount();
									closure.sorted = ListCaster.toIListInt(Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class).getSortedIndices());
									this.state = 16;
									break;
								case 16:
									closure.i = 0;
									this.state = 20;
									break;
								case 17:
									// Mean of high, low and close at the sorted index. Example:
									// high 12, low 8 and close 10 yield 10. All three columns must
									// be set.
									current = ((FinancialSeriesImplementation.this.getHighColumn().getItem(closure.sorted.getItem(closure.i)) + FinancialSeriesImplementation.this.getLowColumn().getItem(closure.sorted.getItem(closure.i)) + FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.sorted.getItem(closure.i))) / 3.0);
									this.state = 18;
									return true;
								case 18:
									this.state = 19;
									break;
								case 19:
									closure.i++;
									this.state = 20;
									break;
								case 20:
									if (closure.i < closure.count)
									{

										this.state = 17;
									}
									else
									{
										this.state = 21;
									}

									break;
								case 21:
									this.state = 29;
									break;
								case 22:
									// The count comes from the items source, so each column must
									// hold at least that many values.
									closure.count = FinancialSeriesImplementation.this.getFastItemsSource().getCount();
									this.state = 23;
									break;
								case 23:
									closure.i = 0;
									this.state = 27;
									break;
								case 24:
									// Computes the same mean in item order.
									current = ((FinancialSeriesImplementation.this.getHighColumn().getItem(closure.i) + FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i) + FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i)) / 3.0);
									this.state = 25;
									return true;
								case 25:
									this.state = 26;
									break;
								case 26:
									closure.i++;
									this.state = 27;
									break;
								case 27:
									if (closure.i < closure.count)
									{

										this.state = 24;
									}
									else
									{
										this.state = 28;
									}

									break;
								case 28:
									this.state = 29;
									break;
								case 29:
									this.state = 30;
									break;
								case 30:
									// Terminal state: a later moveNext runs the switch once,
									// matches no case, and returns false.
									this.state = -2;
									break;
							}
						}


						while (this.state > 0);

						return false;
					}

				};

				return enumerator;
			}

		};

		return enumerable;
	}

	class TypicalColumnClosure
	{
		public boolean userSpecified;
		public double value;
		public int i;
		public int count;
		public IList__1<Integer> sorted;
		public FinancialCalculationDataSource dataSource;
		public IEnumerator__1<Double> en;
		public int count1;
		public int i1;
	}

	/**
	 * Yields the true range of each item.
	 */
	protected IEnumerable__1<Double> getTR()
	{
		// Lazy true-range sequence. The first value is high minus low; each later value is the
		// largest of high minus low and the distances of high and low from the previous close,
		// with each term passed through makeSafe.
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}

			public IEnumerator__1<Double> getEnumerator()
			{
				final TRClosure closure = new TRClosure();

				EnumeratorImpl__1<Double> enumerator = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public Double current;
					public int state = 0;

					public Object getCurrentObject()
					{
						return current;
					}

					public Double getCurrent()
					{
						return current;
					}

					public boolean moveNext()
					{
						do
						{
							switch (state)
							{
								case 0:
									this.state = 1;
									break;
								case 1:
									if (FinancialSeriesImplementation.this.getXAxisSortRequired() && Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class).getSortedIndices() != null)
									{

										this.state = 2;
									}
									else
									{
										this.state = 13;
									}

									break;
								case 2:
									// The count comes from the high column, and a count of 0
									// yields nothing.
									closure.count = FinancialSeriesImplementation.this.getHighColumn().getCount();
									closure.sorted = ListCaster.toIListInt(Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class).getSortedIndices());
									this.state = 3;
									break;
								case 3:
									if (closure.count > 0)
									{

										this.state = 4;
									}
									else
									{
										this.state = 6;
									}

									break;
								case 4:
									current = makeSafe(FinancialSeriesImplementation.this.getHighColumn().getItem(closure.sorted.getItem(0)) - FinancialSeriesImplementation.this.getLowColumn().getItem(closure.sorted.getItem(0)));
									this.state = 5;
									return true;
								case 5:
									this.state = 6;
									break;
								case 6:
									this.state = 7;
									break;
								case 7:
									closure.i = 1;
									this.state = 11;
									break;
								case 8:
									// The previous close is taken at the previous sorted position,
									// sorted[i - 1], not at item index minus one. Example: high
									// 15, low 11 and previous close 9 give max(4, 6, 2) = 6.
									current = Math.max(makeSafe(FinancialSeriesImplementation.this.getHighColumn().getItem(closure.sorted.getItem(closure.i)) - FinancialSeriesImplementation.this.getLowColumn().getItem(closure.sorted.getItem(closure.i))), Math.max(makeSafe(Math.abs(FinancialSeriesImplementation.this.getHighColumn().getItem(closure.sorted.getItem(closure.i)) - FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.sorted.getItem(closure.i - 1)))), makeSafe(Math.abs(FinancialSeriesImplementation.this.getLowColumn().getItem(closure.sorted.getItem(closure.i)) - FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.sorted.getItem(closure.i - 1))))));
									this.state = 9;
									return true;
								case 9:
									this.state = 10;
									break;
								case 10:
									closure.i++;
									this.state = 11;
									break;
								case 11:
									if (closure.i < closure.count)
									{

										this.state = 8;
									}
									else
									{
										this.state = 12;
									}

									break;
								case 12:
									this.state = 24;
									break;
								case 13:
									closure.count = FinancialSeriesImplementation.this.getHighColumn().getCount();
									this.state = 14;
									break;
								case 14:
									if (closure.count > 0)
									{

										this.state = 15;
									}
									else
									{
										this.state = 17;
									}

									break;
								case 15:
									current = makeSafe(FinancialSeriesImplementation.this.getHighColumn().getItem(0) - FinancialSeriesImplementation.this.getLowColumn().getItem(0));
									this.state = 16;
									return true;
								case 16:
									this.state = 17;
									break;
								case 17:
									this.state = 18;
									break;
								case 18:
									closure.i = 1;
									this.state = 22;
									break;
								case 19:
									// The unsorted variant uses item i - 1 as the previous item.
									current = Math.max(makeSafe(FinancialSeriesImplementation.this.getHighColumn().getItem(closure.i) - FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i)), Math.max(makeSafe(Math.abs(FinancialSeriesImplementation.this.getHighColumn().getItem(closure.i) - FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i - 1))), makeSafe(Math.abs(FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i) - FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i - 1)))));
									this.state = 20;
									return true;
								case 20:
									this.state = 21;
									break;
								case 21:
									closure.i++;
									this.state = 22;
									break;
								case 22:
									if (closure.i < closure.count)
									{

										this.state = 19;
									}
									else
									{
										this.state = 23;
									}

									break;
								case 23:
									this.state = 24;
									break;
								case 24:
									this.state = -2;
									break;
							}
						}


						while (this.state > 0);

						return false;
					}

				};

				return enumerator;
			}

		};

		return enumerable;
	}

	class TRClosure
	{
		public int count;
		public IList__1<Integer> sorted;
		public int count1;
		public int i;
		public int i1;
	}

	/**
	 * Yields the true low of each item.
	 */
	protected IEnumerable__1<Double> getTL()
	{
		// Lazy true-low sequence. The first value is the low; each later value is the smaller of
		// the low and the previous close, both passed through makeSafe. Example: low 11 and
		// previous close 9 give 9.
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}

			public IEnumerator__1<Double> getEnumerator()
			{
				final TLClosure closure = new TLClosure();

				EnumeratorImpl__1<Double> enumerator = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public Double current;
					public int state = 0;

					public Object getCurrentObject()
					{
						return current;
					}

					public Double getCurrent()
					{
						return current;
					}

					public boolean moveNext()
					{
						do
						{
							switch (state)
							{
								case 0:
									this.state = 1;
									break;
								case 1:
									if (FinancialSeriesImplementation.this.getXAxisSortRequired() && Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class).getSortedIndices() != null)
									{

										this.state = 2;
									}
									else
									{
										this.state = 13;
									}

									break;
								case 2:
									// The count comes from the low column, and a count of 0 yields
									// nothing.
									closure.count = FinancialSeriesImplementation.this.getLowColumn().getCount();
									closure.sorted = ListCaster.toIListInt(Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class).getSortedIndices());
									this.state = 3;
									break;
								case 3:
									if (closure.count > 0)
									{

										this.state = 4;
									}
									else
									{
										this.state = 6;
									}

									break;
								case 4:
									current = makeSafe(FinancialSeriesImplementation.this.getLowColumn().getItem(closure.sorted.getItem(0)));
									this.state = 5;
									return true;
								case 5:
									this.state = 6;
									break;
								case 6:
									this.state = 7;
									break;
								case 7:
									closure.i = 1;
									this.state = 11;
									break;
								case 8:
									// The previous close is read at the previous sorted position.
									current = Math.min(makeSafe(FinancialSeriesImplementation.this.getLowColumn().getItem(closure.sorted.getItem(closure.i))), makeSafe(FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.sorted.getItem(closure.i - 1))));
									this.state = 9;
									return true;
								case 9:
									this.state = 10;
									break;
								case 10:
									closure.i++;
									this.state = 11;
									break;
								case 11:
									if (closure.i < closure.count)
									{

										this.state = 8;
									}
									else
									{
										this.state = 12;
									}

									break;
								case 12:
									this.state = 24;
									break;
								case 13:
									closure.count = FinancialSeriesImplementation.this.getLowColumn().getCount();
									this.state = 14;
									break;
								case 14:
									if (closure.count > 0)
									{

										this.state = 15;
									}
									else
									{
										this.state = 17;
									}

									break;
								case 15:
									current = makeSafe(FinancialSeriesImplementation.this.getLowColumn().getItem(0));
									this.state = 16;
									return true;
								case 16:
									this.state = 17;
									break;
								case 17:
									this.state = 18;
									break;
								case 18:
									closure.i = 1;
									this.state = 22;
									break;
								case 19:
									current = Math.min(makeSafe(FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i)), makeSafe(FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i - 1)));
									this.state = 20;
									return true;
								case 20:
									this.state = 21;
									break;
								case 21:
									closure.i++;
									this.state = 22;
									break;
								case 22:
									if (closure.i < closure.count)
									{

										this.state = 19;
									}
									else
									{
										this.state = 23;
									}

									break;
								case 23:
									this.state = 24;
									break;
								case 24:
									this.state = -2;
									break;
							}
						}


						while (this.state > 0);

						return false;
					}

				};

				return enumerator;
			}

		};

		return enumerable;
	}

	class TLClosure
	{
		public int count;
		public IList__1<Integer> sorted;
		public int count1;
		public int i;
		public int i1;
	}

	/**
	 * Replaces infinite and NaN values with zero.
	 */
	public double makeSafe(double value)
	{
		// Math.max and Math.min return NaN if either argument is NaN, which is why the true range
		// and true low apply this to every term. Example: NaN gives 0, and 5 gives 5.
		return Double.isInfinite(value) || Double.isNaN(value)? 0 : value;
	}

	class ProvideDataSourceClosure
	{
		public IList__1<Double> readOnlyOpenColumn;
		public IList__1<Double> readOnlyCloseColumn;
		public IList__1<Double> readOnlyHighColumn;
		public IList__1<Double> readOnlyLowColumn;
		public IList__1<Double> readOnlyVolumeColumn;
		public int position;
		public int count;
	}

	/**
	 * Returns the data source that can be used as input for custom indicator calculations.
	 */
	protected FinancialCalculationDataSource provideDataSource(int position, int count)
	{
		// Each call builds a new data source. The column wrappers follow the sort state at call
		// time, while typical, true range and true low are lazy sequences tagged with the columns
		// they read.
		final ProvideDataSourceClosure closure = new ProvideDataSourceClosure();

		closure.position = position;
		closure.count = count;

		closure.readOnlyOpenColumn = makeReadOnlyAndEnsureSorted(getOpenColumn());
		closure.readOnlyCloseColumn = makeReadOnlyAndEnsureSorted(getCloseColumn());
		closure.readOnlyHighColumn = makeReadOnlyAndEnsureSorted(getHighColumn());
		closure.readOnlyLowColumn = makeReadOnlyAndEnsureSorted(getLowColumn());
		closure.readOnlyVolumeColumn = makeReadOnlyAndEnsureSorted(getVolumeColumn());

		FinancialCalculationDataSource dataSource = new FinancialCalculationDataSource();
		// fetchTypicalBasedOn may invoke the TypicalBasedOn handler, and building its args calls
		// this method again; _dontRenderTypical stops that from recursing.
		dataSource.setTypicalColumn(new CalculatedColumn(new SafeEnumerable(getTypicalColumn()), fetchTypicalBasedOn()));

		List__1<String> trueRangeBasedOn = new List__1<String>(new TypeInfo(String.class));
		trueRangeBasedOn.add(HighColumnPropertyName);
		trueRangeBasedOn.add(LowColumnPropertyName);
		trueRangeBasedOn.add(CloseColumnPropertyName);
		dataSource.setTrueRange(new CalculatedColumn(new SafeEnumerable(getTR()), trueRangeBasedOn));

		List__1<String> trueLowBasedOn = new List__1<String>(new TypeInfo(String.class));
		trueLowBasedOn.add(LowColumnPropertyName);
		trueLowBasedOn.add(CloseColumnPropertyName);
		dataSource.setTrueLow(new CalculatedColumn(new SafeEnumerable(getTL()), trueLowBasedOn));

		dataSource.setOpenColumn(closure.readOnlyOpenColumn);
		dataSource.setCloseColumn(closure.readOnlyCloseColumn);
		dataSource.setHighColumn(closure.readOnlyHighColumn);
		dataSource.setLowColumn(closure.readOnlyLowColumn);
		dataSource.setVolumeColumn(closure.readOnlyVolumeColumn);
		dataSource.setCalculateFrom(closure.position);
		dataSource.setCalculateCount(closure.count);
		// Minimum and maximum start as NaN. Position and count limit where indicators calculate,
		// while Count is the full source size, or 0 without a source.
		dataSource.setMinimumValue(Double.NaN);
		dataSource.setMaximumValue(Double.NaN);
		dataSource.setCount(this.getFastItemsSource() != null ? this.getFastItemsSource().getCount() : 0);

		return dataSource;
	}

	class ProvideSupportingCalculationsClosure
	{
		public FinancialCalculationDataSource dataSource;
		public FinancialCalculationDataSource shortVolumeSource;
		public FinancialCalculationDataSource longVolumeSource;
		public FinancialCalculationDataSource shortPriceSource;
		public FinancialCalculationDataSource longPriceSource;
	}

	/**
	 * Supporting calculations for use in custom indicator calculations.
	 */
	protected FinancialCalculationSupportingCalculations provideSupportingCalculations(FinancialCalculationDataSource dataSource)
	{
		final ProvideSupportingCalculationsClosure closure = new ProvideSupportingCalculationsClosure();

		closure.dataSource = dataSource;

		FinancialCalculationSupportingCalculations ret = new FinancialCalculationSupportingCalculations();
		// The four column calculations carry empty based-on lists. The volume oscillator averages
		// depend on VolumeColumn, and the price ones depend on the typical column's based-on list.
		ret.setEMA(new ColumnSupportingCalculation(new SupportingCalculationStrategy()
		{
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
			{
				return SeriesImplementation.eMA(source, period);
			}
		}, new List__1(new TypeInfo(String.class))));

		ret.setSMA(new ColumnSupportingCalculation(new SupportingCalculationStrategy()
		{
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
			{
				return SeriesImplementation.sMA(source, period);
			}
		}, new List__1(new TypeInfo(String.class))));

		ret.setSTDEV(new ColumnSupportingCalculation(new SupportingCalculationStrategy()
		{
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
			{
				return SeriesImplementation.sTDEV(source, period);
			}
		}, new List__1(new TypeInfo(String.class))));

		ret.setMovingSum(new ColumnSupportingCalculation(new SupportingCalculationStrategy()
		{
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
			{
				return SeriesImplementation.movingSum(source, period);
			}
		}, new List__1(new TypeInfo(String.class))));

		List__1<String> shortVolumeBasedOn = new List__1<String>(new TypeInfo(String.class));
		shortVolumeBasedOn.add(VolumeColumnPropertyName);
		ret.setShortVolumeOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy()
		{
			public IEnumerable__1<Double> invoke(FinancialCalculationDataSource shortVolumeSource)
			{
				// Each strategy stores the data source it receives in the shared closure, then
				// reads the volume column and the period from it.
				closure.shortVolumeSource = shortVolumeSource;
				return SeriesImplementation.eMA(closure.shortVolumeSource.getVolumeColumn(), closure.shortVolumeSource.getShortPeriod());
			}
		}, shortVolumeBasedOn));

		List__1<String> longVolumeBasedOn = new List__1<String>(new TypeInfo(String.class));
		longVolumeBasedOn.add(VolumeColumnPropertyName);
		ret.setLongVolumeOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy()
		{
			public IEnumerable__1<Double> invoke(FinancialCalculationDataSource longVolumeSource)
			{
				closure.longVolumeSource = longVolumeSource;
				return SeriesImplementation.eMA(closure.longVolumeSource.getVolumeColumn(), closure.longVolumeSource.getLongPeriod());
			}
		}, longVolumeBasedOn));

		// The price averages read the typical column of the source they receive. Their based-on
		// list is taken now from the data source passed in, whose typical column must be non-null.
		ret.setShortPriceOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy()
		{
			public IEnumerable__1<Double> invoke(FinancialCalculationDataSource shortPriceSource)
			{
				closure.shortPriceSource = shortPriceSource;
				return SeriesImplementation.eMA(closure.shortPriceSource.getTypicalColumn(), closure.shortPriceSource.getShortPeriod());
			}
		}, closure.dataSource.getTypicalColumn().getBasedOn()));

		ret.setLongPriceOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy()
		{
			public IEnumerable__1<Double> invoke(FinancialCalculationDataSource longPriceSource)
			{
				closure.longPriceSource = longPriceSource;
				return SeriesImplementation.eMA(closure.longPriceSource.getTypicalColumn(), closure.longPriceSource.getLongPeriod());
			}
		}, closure.dataSource.getTypicalColumn().getBasedOn()));

		// The range and enumerable helpers are forwarded to the static SeriesImplementation
		// versions.
		ret.setToEnumerableRange(new Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>>()
		{
			public IEnumerable__1<Double> invoke(Func__2<Integer, Double> arg1, Integer arg2, Integer arg3)
			{
				return SeriesImplementation.toEnumerableRange(arg1, arg2, arg3);
			}
		});
		ret.setToEnumerable(new Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>>()
		{
			public IEnumerable__1<Double> invoke(Func__2<Integer, Double> arg1, Integer arg2)
			{
				return SeriesImplementation.toEnumerable(arg1, arg2);
			}
		});
		ret.setMakeSafe(new Func__2<Double, Double>()
		{
			public Double invoke(Double arg1)
			{
				// The boxed argument is unboxed, so null throws NullPointerException.
				return makeSafe(arg1);
			}
		});

		return ret;
	}

	/**
	 * Gets the associated category axis.
	 */
	@Override
	public CategoryAxisBaseImplementation getAssociatedCategoryAxis()
	{
		return this.getXAxis();
	}

	/**
	 * Frame reused for every thumbnail render; it is created in the constructor.
	 */
	private CategoryFrame _thumbnailFrame;

	private CategoryFrame setThumbnailFrame(CategoryFrame value)
	{
		_thumbnailFrame = value;
		return value;
	}

	private CategoryFrame getThumbnailFrame()
	{
		return _thumbnailFrame;
	}

	@Override
	public void renderThumbnail(Rect viewportRect, RenderSurface surface)
	{
		super.renderThumbnail(viewportRect, surface);
		// A clean thumbnail only has its surface prepared. A dirty one is rebucketed, prepared
		// unless the skip flag is set, drawn and marked clean. An invalid thumbnail view leaves it
		// dirty, so the next call tries again.
		if (this.getThumbnailDirty() == false)
		{
			this.getView().prepSurface(surface);
		}
		else
		{
			FinancialSeriesView thumbnailView = Caster.dynamicCast(this.getThumbnailView(), FinancialSeriesView.class);
			this.getView().prepSurface(surface);

			thumbnailView.getBucketCalculator().calculateBuckets(this.getResolution());

			if (clearAndAbortIfInvalid(this.getThumbnailView()) == false)
			{
				if (this.getSkipThumbnailPrepare() == false)
				{
					this.prepareFrame(this.getThumbnailFrame(), thumbnailView);
				}

				// The skip flag covers one render only and is cleared here.
				this.setSkipThumbnailPrepare(false);

				this.renderFrame(this.getThumbnailFrame(), thumbnailView);

				this.setThumbnailDirty(false);
			}
		}
	}

	/**
	 * One frame is shared by all alternate views and is created on the first alternate render.
	 */
	private CategoryFrame _alternateFrame;

	private CategoryFrame setAlternateFrame(CategoryFrame value)
	{
		_alternateFrame = value;
		return value;
	}

	private CategoryFrame getAlternateFrame()
	{
		return _alternateFrame;
	}

	@Override
	public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		super.renderAlternateView(viewportRect, windowRect, surface, viewIdentifier);
		SeriesView view = this.getAlternateViews().getItem(viewIdentifier);
		FinancialSeriesView financialSeriesView = (FinancialSeriesView)view;
		// The alternate view's buckets are recalculated before its surface is prepared and its
		// validity checked.
		financialSeriesView.getBucketCalculator().calculateBuckets(this.getResolution());
		view.prepAltSurface(surface);
		if (clearAndAbortIfInvalid(financialSeriesView) == false)
		{
			if (this.getAlternateFrame() == null)
			{
				this.setAlternateFrame(new CategoryFrame(3));
			}
			// The shared frame is cleared on every call, because it may still hold data from
			// another alternate view.
			this.getAlternateFrame().clearFrame();
			this.prepareFrame(this.getAlternateFrame(), financialSeriesView);
			this.renderFrame(this.getAlternateFrame(), financialSeriesView);
		}
	}

}
