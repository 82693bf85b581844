/*
 * Base class for one chart series. It keeps the series' styling, data-source and transition
 * settings as dependency properties, and sends every property change through raisePropertyChanged
 * into propertyUpdatedOverride. That method turns each change into handler rewiring, view updates,
 * legend refreshes or re-renders. The constructor builds the main SeriesView and creates the
 * handler objects that are later attached to a series viewer, a sync link or a fast items source.
 * Hit-testing helpers map a world point to neighbouring item indices, distances and interpolated
 * values. Mouse handlers drive tooltips, highlights and viewer events, and thumbnail and alternate
 * views are created on demand.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Subclasses change behaviour by overriding the many defaults below, which return false, -1, NaN,
 * null or do nothing, and hooks such as createView and onViewCreated. The constructor calls
 * createView and onViewCreated, so Java runs a subclass override of either before that subclass's
 * own field initializers have run.
 */
public abstract class SeriesImplementation extends com.lorvotor.system.uicore.Control implements com.lorvotor.system.componentmodel.INotifyPropertyChanged, IProvidesViewport
{
	/**
	 * These strings serve as dependency property names and as the case labels in
	 * propertyUpdatedOverride's switch. Renaming one changes both sides. The literal labels there,
	 * such as "Brushes", "Visibility" or "CrosshairPoint", are not tied to any constant.
	 */
	private static final String ActualAreaFillOpacityPropertyName = "ActualAreaFillOpacity";
	public static final String ActualBrushPropertyName = "ActualBrush";
	public static final String ActualOutlinePropertyName = "ActualOutline";
	private static final int AnimationTickMilliseconds = 10;
	private static final String AreaFillOpacityPropertyName = "AreaFillOpacity";
	public static final String BrushPropertyName = "Brush";
	/**
	 * Tolerance used in getSeriesValuePositionHelper. When the ratio of distances to the next and
	 * previous items is within 1e-7 of 0.5, the point counts as exactly between them, and the tie
	 * goes to the next item.
	 */
	private static final double CLOSENESS_FACTOR = 1E-07;
	public static final String DashArrayPropertyName = "DashArray";
	public static final String DashCapPropertyName = "DashCap";
	public static final String DiscreteLegendItemTemplatePropertyName = "DiscreteLegendItemTemplate";
	public static final String EndCapPropertyName = "EndCap";
	public static final String FastItemsSourcePropertyName = "FastItemsSource";
	public static final String IndexPropertyName = "Index";
	public static final String IsDropShadowEnabledPropertyName = "IsDropShadowEnabled";
	public static final String IsHighlightingEnabledPropertyName = "IsHighlightingEnabled";
	public static final String ItemsSourcePropertyName = "ItemsSource";
	public static final String LegendItemBadgeTemplatePropertyName = "LegendItemBadgeTemplate";
	public static final String LegendItemTemplatePropertyName = "LegendItemTemplate";
	public static final String LegendItemVisibilityPropertyName = "LegendItemVisibility";
	public static final String LineJoinPropertyName = "LineJoin";
	public static final String MiterLimitPropertyName = "MiterLimit";
	public static final String MouseOverVisualStateName = "MouseOver";
	public static final String NormalVisualStateName = "Normal";
	public static final String OutlinePropertyName = "Outline";
	public static final String ResolutionPropertyName = "Resolution";
	private static final String RootCanvasName = "RootCanvas";
	public static final String SeriesViewerPropertyName = "SeriesViewer";
	public static final String ShadowBlurPropertyName = "ShadowBlur";
	public static final String ShadowColorPropertyName = "ShadowColor";
	public static final String ShadowOffsetXPropertyName = "ShadowOffsetX";
	public static final String ShadowOffsetYPropertyName = "ShadowOffsetY";
	public static final String StartCapPropertyName = "StartCap";
	public static final String SyncLinkPropertyName = "SyncLink";
	public static final String ThicknessPropertyName = "Thickness";
	public static final String TitlePropertyName = "Title";
	public static final String ToolTipPropertyName = "ToolTip";
	public static final String TransitionDurationPropertyName = "TransitionDuration";
	public static final String TransitionEasingFunctionPropertyName = "TransitionEasingFunction";
	public static final String TransitionInDurationPropertyName = "TransitionInDuration";
	public static final String TransitionInEasingFunctionPropertyName = "TransitionInEasingFunction";
	public static final String TransitionInSpeedTypePropertyName = "TransitionInSpeedType";
	public static final String TransitionProgressPropertyName = "TransitionProgress";
	public static final String TrendLineActualBrushPropertyName = "ActualTrendLineBrush";
	public static final String TrendLineBrushPropertyName = "TrendLineBrush";
	public static final String TrendLineDashArrayPropertyName = "TrendLineDashArray";
	public static final String TrendLineDashCapPropertyName = "TrendLineDashCap";
	public static final String TrendLinePeriodPropertyName = "TrendLinePeriod";
	public static final String TrendLineThicknessPropertyName = "TrendLineThickness";
	public static final String TrendLineTypePropertyName = "TrendLineType";
	public static final String TrendLineZIndexPropertyName = "TrendLineZIndex";
	private static final boolean UseDispatcherTimer = false;
	public static final String UseSingleShadowPropertyName = "UseSingleShadow";
	protected static final String VisibilityProxyPropertyName = "VisibilityProxy";
	/**
	 * Counter shared by every series instance. Each new instance takes the current value and
	 * increments it in the uniqueIndex initializer; attaching to a viewer then replaces that value
	 * with the viewer's own next index.
	 */
	private static int _currentUniqueIndex = 0;
	/**
	 * Handler objects are kept in fields so that propertyUpdatedOverride can pass the same
	 * instance to Delegate.combine when attaching and to Delegate.remove when detaching.
	 */
	public com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler seriesViewer_SeriesCollectionChanged;
	public com.lorvotor.RectChangedEventHandler seriesViewer_WindowRectChanged;
	public PropertyUpdatedEventHandler seriesViewer_PropertyUpdated;
	public com.lorvotor.system.EventHandler__1<com.lorvotor.FastItemsSourceEventArgs> fastItemsSource_Event;
	public SeriesImplementation()
	{
		// The thumbnail starts dirty so the first thumbnail pass renders. The view's viewport
		// starts empty, and the hit-testing helpers return NaN or -1 for an empty viewport until
		// onViewportChanged or provideViewport supplies a real one.
		this.setThumbnailDirty(true);
		this.setCustomClipRect(com.lorvotor.system.uicore.Rect.getEmpty());
		this.setView(this.createView());
		this.getView().setViewport(com.lorvotor.system.uicore.Rect.getEmpty());
		// onViewCreated runs before the view's onInit. DuringInit is true only for the length of
		// that onInit call.
		this.onViewCreated(this.getView());
		this.getView().setDuringInit(true);
		this.getView().onInit();
		this.getView().setDuringInit(false);
		this.setDefaultStyleKey(SeriesImplementation.class);
		this.seriesViewer_WindowRectChanged = new com.lorvotor.RectChangedEventHandler()
		{
			@Override
			public void invoke(Object o, com.lorvotor.RectChangedEventArgs e)
			{
				// Window-rect changes are forwarded to windowRectChangedOverride unless an
				// attached viewer reports that they should be ignored. A series with no viewer
				// always forwards them.
				if (SeriesImplementation.this.getSeriesViewer() == null || !SeriesImplementation.this.getSeriesViewer().getIgnoreWindowChanges())
				{
					SeriesImplementation.this.windowRectChangedOverride(e.getOldRect(), e.getNewRect());
				}
			}
		};
		this.seriesViewer_PropertyUpdated = new PropertyUpdatedEventHandler()
		{
			@Override
			public void invoke(Object o, PropertyUpdatedEventArgs e)
			{
				// Attached to a viewer or sync link in propertyUpdatedOverride, so their updates
				// reach the same dispatcher as the series' own changes.
				SeriesImplementation.this.propertyUpdatedOverride(o, e.getPropertyName(), e.getOldValue(), e.getNewValue());
			}
		};
		// Runs on data changes from the fast items source. It marks the thumbnail dirty and tells
		// the viewer only when attached, and always passes the action, position, count and
		// property name to dataUpdatedOverride.
		this.fastItemsSource_Event = new com.lorvotor.system.EventHandler__1<com.lorvotor.FastItemsSourceEventArgs>()
		{
			@Override
			public void invoke(Object o, com.lorvotor.FastItemsSourceEventArgs e)
			{
				if (SeriesImplementation.this.getSeriesViewer() != null)
				{
					SeriesImplementation.this.setThumbnailDirty(true);
					SeriesImplementation.this.getSeriesViewer().notifyThumbnailDataChanged();
				}
				SeriesImplementation.this.dataUpdatedOverride(e.getAction(), e.getPosition(), e.getCount(), e.getPropertyName());
			}
		};
		// The series subscribes to its own PropertyUpdated event. Every raisePropertyChanged call
		// therefore reaches propertyUpdatedOverride; this is the path by which the dependency
		// property callbacks below turn into view updates.
		this.setPropertyUpdated(com.lorvotor.Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
		{
			@Override
			public void invoke(Object o, PropertyUpdatedEventArgs e)
			{
				SeriesImplementation.this.propertyUpdatedOverride(o, e.getPropertyName(), e.getOldValue(), e.getNewValue());
			}
		}));
		this.setRootCanvas(new com.lorvotor.system.uicore.controls.Canvas());
		// The animator runs from 0 to 1 over the current TransitionDuration, which is 0 by
		// default. Later duration or easing changes are copied into it by propertyUpdatedOverride.
		this.setAnimator(new com.lorvotor.DoubleAnimator(0, 1, this.getTransitionDuration()));
		// Every animator property change copies its progress into TransitionProgress. That setter
		// raises its own property change, so listeners see the progress advance.
		this.getAnimator().setPropertyChanged(com.lorvotor.Delegate.combine(this.getAnimator().getPropertyChanged(), new com.lorvotor.system.componentmodel.PropertyChangedEventHandler()
		{
			@Override
			public void invoke(Object sender, com.lorvotor.system.componentmodel.PropertyChangedEventArgs e)
			{
				SeriesImplementation.this.animator_PropertyChanged(sender, e);
			}
		}));
		// Binding VisibilityProxy to this control's Visibility makes visibility changes arrive in
		// propertyUpdatedOverride under the proxy name, where they re-render the series and
		// refresh the thumbnail.
		com.lorvotor.system.uicore.data.Binding visibilityBinding = new com.lorvotor.system.uicore.data.Binding("Visibility");
		visibilityBinding.setSource(SeriesImplementation.this);
		this.setBinding(SeriesImplementation.visibilityProxyProperty, visibilityBinding);
	}
	/**
	 * Ignores which animator property changed and always re-reads the progress.
	 */
	protected void animator_PropertyChanged(Object sender, com.lorvotor.system.componentmodel.PropertyChangedEventArgs e)
	{
		this.setTransitionProgress(this.getAnimator().getTransitionProgress());
	}
	/**
	 * Stores the animator without stopping or unsubscribing the previous one. The constructor
	 * subscribes only to the first animator it creates.
	 */
	public com.lorvotor.DoubleAnimator setAnimator(com.lorvotor.DoubleAnimator value)
	{
		this._animator = value;
		return value;
	}
	public com.lorvotor.DoubleAnimator getAnimator()
	{
		return this._animator;
	}
	private com.lorvotor.DoubleAnimator _animator;
	public void onViewCreated(SeriesView view)
	{
	}
	/**
	 * A fast items source is obtained from the sync link only when none is set yet and both a sync
	 * link and an ItemsSource exist. The view is notified in every case.
	 */
	public void onSeriesAttached()
	{
		if (this.getFastItemsSource() == null && this.getSyncLink() != null && this.getItemsSource() != null)
		{
			this.setFastItemsSource((com.lorvotor.Caster.<com.lorvotor.controls.charts.IFastItemsSourceProvider>dynamicCast(this.getSyncLink(), com.lorvotor.controls.charts.IFastItemsSourceProvider.class)).getFastItemsSource(this.getItemsSource()));
		}
		this.getView().onSeriesAttached();
	}
	/**
	 * Mirror of onSeriesAttached. The value returned by releaseFastItemsSource becomes the new
	 * FastItemsSource, and that change runs the FastItemsSource case of propertyUpdatedOverride.
	 */
	public void onSeriesDetached()
	{
		this.clearLegendItems();
		if (this.getFastItemsSource() != null && this.getSyncLink() != null && this.getItemsSource() != null)
		{
			this.setFastItemsSource((com.lorvotor.Caster.<com.lorvotor.controls.charts.IFastItemsSourceProvider>dynamicCast(this.getSyncLink(), com.lorvotor.controls.charts.IFastItemsSourceProvider.class)).releaseFastItemsSource(this.getItemsSource()));
		}
		this.getView().onSeriesDetached();
	}
	/**
	 * Single factory for the main view, the thumbnail view and every alternate view. It is called
	 * from the constructor, so an override must not depend on subclass fields.
	 */
	protected SeriesView createView()
	{
		return new SeriesView(this);
	}
	public SeriesView setView(SeriesView value)
	{
		this._view = value;
		return value;
	}
	public SeriesView getView()
	{
		return this._view;
	}
	private SeriesView _view;
	public com.lorvotor.system.uicore.Rect setCustomClipRect(com.lorvotor.system.uicore.Rect value)
	{
		this._customClipRect = value;
		return value;
	}
	public com.lorvotor.system.uicore.Rect getCustomClipRect()
	{
		return this._customClipRect;
	}
	private com.lorvotor.system.uicore.Rect _customClipRect;
	private com.lorvotor.system.uicore.controls.Canvas setRootCanvas(com.lorvotor.system.uicore.controls.Canvas value)
	{
		this._rootCanvas = value;
		return value;
	}
	public com.lorvotor.system.uicore.controls.Canvas getRootCanvas()
	{
		return this._rootCanvas;
	}
	private com.lorvotor.system.uicore.controls.Canvas _rootCanvas;
	public boolean useParentMarkerCanvas()
	{
		return false;
	}
	/**
	 * The default is the integer index widened to double. With the base getItemIndex it yields
	 * -1.0, and getDistanceToIndexHelper then treats the point as lying before all items.
	 */
	public double getExactItemIndex(com.lorvotor.system.Point world)
	{
		return (double)this.getItemIndex(world);
	}
	public int getItemIndex(com.lorvotor.system.Point world)
	{
		return -1;
	}
	public Object getItem(com.lorvotor.system.Point world)
	{
		return null;
	}
	protected Object getSeriesItem(SeriesImplementation series, com.lorvotor.system.Point world)
	{
		return series.getItem(world);
	}
	public boolean getIsAnnotationLayer()
	{
		return false;
	}
	public boolean getIsVertical()
	{
		return false;
	}
	public boolean getIsPolar()
	{
		return false;
	}
	public boolean getIsScatter()
	{
		return false;
	}
	public boolean getIsRadial()
	{
		return false;
	}
	public boolean getIsStacked()
	{
		return false;
	}
	public boolean getIsFinancial()
	{
		return false;
	}
	public boolean getIsRange()
	{
		return false;
	}
	public boolean getIsCategory()
	{
		return false;
	}
	public boolean getIsDefaultCrosshairBehaviorDisabled()
	{
		return false;
	}
	public boolean getIsDefaultTooltipBehaviorDisabled()
	{
		return false;
	}
	/**
	 * The default of infinity makes an index never count as near. Subclasses are expected to
	 * override this, typically by calling getDistanceToIndexHelper.
	 */
	protected double getDistanceToIndex(com.lorvotor.system.Point world, int index, AxisImplementation axis, ScalerParams p, double offset)
	{
		return Double.POSITIVE_INFINITY;
	}
	/**
	 * Returns the pixel distance along the axis between item index and the position under world.
	 * The fractional index of world is split into floor and ceiling, each neighbour is scaled to a
	 * position, and world's position is linearly interpolated between them. Example, no offset:
	 * exact index 2.25, item 2 at 100 and item 3 at 140, gives 100 + 40 * 0.25 = 110; the result
	 * is 10 for index 2 and 30 for index 3.
	 */
	protected double getDistanceToIndexHelper(final com.lorvotor.system.Point world, final int index, AxisImplementation axis, ScalerParams scalerParams, double offset, int count, final com.lorvotor.system.Func__2<com.lorvotor.system.Point, Double> getExactUnsortedIndex)
	{
		// A missing axis or an index outside 0..count-1 returns infinity, so that candidate loses
		// any distance comparison.
		if (axis == null)
		{
			return Double.POSITIVE_INFINITY;
		}
		if (index < 0 || index > count - 1)
		{
			return Double.POSITIVE_INFINITY;
		}
		double interpolation;
		double current;
		double opposite;
		double indexValue = Double.NaN;
		// For a sorting axis, the fractional index comes from the caller's function, since
		// positions count along the sorted order. Each position is mapped through the sorted
		// indices to an item, whose unscaled value is then scaled.
		if (axis.getIsSorting())
		{
			final ISortingAxis sorting = (ISortingAxis)axis;
			double exactIndex = getExactUnsortedIndex.invoke(world);
			int currentIndex = (int)Math.floor(exactIndex);
			int oppositeIndex = (int)Math.ceil(exactIndex);
			// The interpolation weight is the fractional part; for 2.25 it is 0.25, and for a
			// whole number it is 0.
			interpolation = exactIndex - (double)currentIndex;
			if (currentIndex >= 0 && currentIndex < count)
			{
				double unscaled = sorting.getUnscaledValueAt(sorting.getSortedIndices().inner[currentIndex]);
				double s = axis.getScaledValue(unscaled, scalerParams);
				current = s + offset;
			}
			else
			{
				current = Double.NaN;
			}
			if (oppositeIndex >= 0 && oppositeIndex < count)
			{
				double unscaled = sorting.getUnscaledValueAt(sorting.getSortedIndices().inner[oppositeIndex]);
				double s = axis.getScaledValue(unscaled, scalerParams);
				opposite = s + offset;
			}
			else
			{
				opposite = Double.NaN;
			}
			// When only one neighbour lies inside 0..count-1, both ends take its position, so the
			// interpolated position equals it. When neither does, the result is NaN.
			if (Double.isNaN(current) && !Double.isNaN(opposite))
			{
				current = opposite;
			}
			if (Double.isNaN(opposite) && !Double.isNaN(current))
			{
				opposite = current;
			}
			if (index >= 0 && index < count)
			{
				double unscaled = sorting.getUnscaledValueAt(sorting.getSortedIndices().inner[index]);
				double s = axis.getScaledValue(unscaled, scalerParams);
				indexValue = s + offset;
			}
		}
		else
		{
			// Without sorting, the item index itself is the unscaled axis value, so neighbours are
			// scaled directly from their indices.
			double exactIndex = getExactItemIndex(world);
			int currentIndex = (int)Math.floor(exactIndex);
			int oppositeIndex = (int)Math.ceil(exactIndex);
			interpolation = exactIndex - (double)currentIndex;
			if (currentIndex >= 0 && currentIndex < count)
			{
				double s = axis.getScaledValue((double)currentIndex, scalerParams);
				current = s + offset;
			}
			else
			{
				current = Double.NaN;
			}
			if (oppositeIndex >= 0 && oppositeIndex < count)
			{
				double s = axis.getScaledValue((double)oppositeIndex, scalerParams);
				opposite = s + offset;
			}
			else
			{
				opposite = Double.NaN;
			}
			if (Double.isNaN(current) && !Double.isNaN(opposite))
			{
				current = opposite;
			}
			if (Double.isNaN(opposite) && !Double.isNaN(current))
			{
				opposite = current;
			}
			if (index >= 0 && index < count)
			{
				double s = axis.getScaledValue((double)index, scalerParams);
				indexValue = s + offset;
			}
		}
		// Interpolated screen position of the world point. The result is its absolute distance
		// from the target index's position.
		double b = current + (opposite - current) * interpolation;
		return Math.abs(indexValue - b);
	}
	/**
	 * When true, value columns are already in sorted order, so the helpers below index them
	 * directly instead of mapping through the axis' sorted indices.
	 */
	protected boolean getUsesPresortedValueColumn()
	{
		return false;
	}
	/**
	 * Finds the items before and after world, measures each one's pixel distance, and returns
	 * either the nearer item's value or a blend. The blend weight d is the share of the way from
	 * previous to next. Example: distances 10 and 30 give d = 10 / 40 = 0.25. A null column gives
	 * NaN.
	 */
	protected double getSeriesValueHelper(com.lorvotor.system.collections.generic.IList__1<Double> column, com.lorvotor.system.Point world, AxisImplementation axis, ScalerParams pars, double offset, com.lorvotor.system.Func__2<com.lorvotor.system.Point, Double> getExactUnsortedIndex, boolean useInterpolation, boolean skipUnknowns)
	{
		if (column == null)
		{
			return Double.NaN;
		}
		boolean presorted = getUsesPresortedValueColumn();
		int prevItem, nextItem;
		prevItem = getPreviousOrExactIndexHelper(world, skipUnknowns, axis, getExactUnsortedIndex, column);
		nextItem = getNextOrExactIndexHelper(world, skipUnknowns, axis, getExactUnsortedIndex, column);
		double distToPrev, distToNext;
		distToPrev = getDistanceToIndex(world, prevItem, axis, pars, offset);
		distToNext = getDistanceToIndex(world, nextItem, axis, pars, offset);
		double d = distToPrev / (distToNext + distToPrev);
		// The positions are kept before mapping because getInterpolatedSeriesValue compares them
		// with the first and last positions of the column.
		int unsortedPrevItem = prevItem;
		int unsortedNextItem = nextItem;
		boolean isSorting = axis.getIsSorting();
		// Mapping through sorted indices happens only for a sorting axis whose column is not
		// presorted. Out-of-range positions such as -1 are left as they are.
		if (isSorting && !presorted)
		{
			ISortingAxis sorting = (ISortingAxis)axis;
			if (prevItem >= 0 && prevItem < sorting.getSortedIndices().getCount())
			{
				prevItem = sorting.getSortedIndices().inner[prevItem];
			}
			if (nextItem >= 0 && nextItem < sorting.getSortedIndices().getCount())
			{
				nextItem = sorting.getSortedIndices().inner[nextItem];
			}
		}
		// An exact hit on the previous item gives d = 0, and one on the next item gives d = 1. The
		// second check runs last, so it wins when both distances are 0, and neither case divides
		// by zero.
		if (distToPrev == 0)
		{
			d = 0;
		}
		else
		{
			d = distToPrev / (distToNext + distToPrev);
		}
		if (distToNext == 0)
		{
			d = 1;
		}
		// Without interpolation the nearer item wins, with ties going to the next item. If the
		// chosen index falls outside the column, the result is NaN even when the other neighbour
		// is valid.
		if (!useInterpolation)
		{
			if (distToNext <= distToPrev)
			{
				if (nextItem >= 0 && nextItem < column.getCount())
				{
					return column.getItem(nextItem);
				}
			}
			else
			{
				if (prevItem >= 0 && prevItem < column.getCount())
				{
					return column.getItem(prevItem);
				}
			}
			return Double.NaN;
		}
		// Positions before mapping and sorted positions are both passed, so edge checks use the
		// former and value lookups the latter.
		return getInterpolatedSeriesValue(d, column, prevItem, nextItem, unsortedPrevItem, unsortedNextItem, offset, isSorting);
	}
	/**
	 * p is the weight toward the next value. The usual result is (1 - p) * prev + p * next; for
	 * example, prev 10, next 20 and p 0.25 give 12.5. A NaN neighbour makes the blend NaN, except
	 * in the offset cases handled below.
	 */
	protected double getInterpolatedSeriesValue(double p, com.lorvotor.system.collections.generic.IList__1<Double> column, int prevItem, int nextItem, int unsortedPrevItem, int unsortedNextItem, double offset, boolean isSorting)
	{
		double d;
		double prevValue = Double.NaN;
		// Neighbour values default to NaN when their index is outside the column, as with -1 from
		// the index helpers.
		if (prevItem >= 0 && prevItem < column.getCount())
		{
			prevValue = column.getItem(prevItem);
		}
		double nextValue = Double.NaN;
		if (nextItem >= 0 && nextItem < column.getCount())
		{
			nextValue = column.getItem(nextItem);
		}
		// When the next position is 0, the point sits at or before the first item, and the next
		// value is returned unblended.
		if (unsortedNextItem != 0)
		{
			// When the previous position is the column's last index, the point is at or past the
			// end, so the previous value is used on both sides.
			if (unsortedPrevItem == column.getCount() - 1)
			{
				d = prevValue;
				nextValue = d;
			}
			else
			{
				// With a non-zero offset and no sorting, a missing next value is replaced by the
				// previous one when the point is at or before the midpoint.
				if (Double.isNaN(nextValue) && offset != 0 && p <= 0.5 && !isSorting)
				{
					d = prevValue;
					nextValue = d;
				}
				else
				{
					// A missing previous value past the midpoint keeps the next value as it is.
					if (!(Double.isNaN(prevValue) && offset != 0 && p >= 0.5 && !isSorting))
					{
						nextValue = (1 - p) * prevValue + nextValue * p;
					}
				}
			}
		}
		return nextValue;
	}
	/**
	 * Returns the item at or before world: the floor of its fractional index. It returns -1 for a
	 * missing axis, a NaN index, a null column or a floor outside the column. With skipUnknowns it
	 * steps back over NaN values. Example: exact index 4.6 with NaN at 4 and 3 and a number at 2
	 * returns 2; running past 0 returns -1.
	 */
	protected int getPreviousOrExactIndexHelper(com.lorvotor.system.Point world, boolean skipUnknowns, AxisImplementation indexAxis, com.lorvotor.system.Func__2<com.lorvotor.system.Point, Double> getExactUnsortedIndex, com.lorvotor.system.collections.generic.IList__1<Double> valueColumn)
	{
		if (indexAxis == null)
		{
			return -1;
		}
		boolean isSorting = indexAxis.getIsSorting();
		boolean preSorted = getUsesPresortedValueColumn();
		ISortingAxis sorting = null;
		if (isSorting)
		{
			sorting = (ISortingAxis)indexAxis;
		}
		double exactIndex;
		int previousIndex;
		{
			if (isSorting)
			{
				exactIndex = getExactUnsortedIndex.invoke(world);
				if (Double.isNaN(exactIndex))
				{
					return -1;
				}
				// For a whole fractional index such as 4.0, floor and ceiling agree, so both
				// helpers return the same exact item.
				previousIndex = (int)Math.floor(exactIndex);
				int i = (int)Math.ceil(exactIndex);
			}
			else
			{
				{
					exactIndex = getExactItemIndex(world);
					if (Double.isNaN(exactIndex))
					{
						return -1;
					}
					previousIndex = (int)Math.floor(exactIndex);
					int i = (int)Math.ceil(exactIndex);
				}
			}
		}
		if (valueColumn == null)
		{
			return -1;
		}
		// Range is checked against the value column's count, not the sorted index count.
		if (previousIndex < 0 || previousIndex > valueColumn.getCount() - 1)
		{
			return -1;
		}
		if (skipUnknowns)
		{
			double currVal = Double.NaN;
			// Values are read through the sorted indices for a sorting axis whose column is not
			// presorted. If the first lookup fails the bounds checks, currVal stays NaN and the
			// loop below starts stepping back.
			if (isSorting && !preSorted)
			{
				if (previousIndex < sorting.getSortedIndices().getCount())
				{
					if (sorting.getSortedIndices().inner[previousIndex] < valueColumn.getCount())
					{
						currVal = valueColumn.getItem(sorting.getSortedIndices().inner[previousIndex]);
					}
				}
			}
			else
			{
				currVal = valueColumn.getItem(previousIndex);
			}
			// Continues until a number is found. Each step re-checks the position against the
			// column bounds, so the walk ends by index 0 at the latest.
			while (Double.isNaN(currVal))
			{
				previousIndex--;
				if (previousIndex < 0 || previousIndex > valueColumn.getCount() - 1)
				{
					return -1;
				}
				if (isSorting && !preSorted)
				{
					currVal = valueColumn.getItem(sorting.getSortedIndices().inner[previousIndex]);
				}
				else
				{
					currVal = valueColumn.getItem(previousIndex);
				}
			}
		}
		return previousIndex;
	}
	/**
	 * Mirror of getPreviousOrExactIndexHelper. It takes the ceiling of the fractional index, for
	 * example 5 for 4.2, and with skipUnknowns steps forward over NaN values. It returns -1 on a
	 * NaN index, a null column, or when the position leaves the column.
	 */
	protected int getNextOrExactIndexHelper(com.lorvotor.system.Point world, boolean skipUnknowns, AxisImplementation indexAxis, com.lorvotor.system.Func__2<com.lorvotor.system.Point, Double> getExactUnsortedIndex, com.lorvotor.system.collections.generic.IList__1<Double> valueColumn)
	{
		boolean preSorted = getUsesPresortedValueColumn();
		boolean isSorting = indexAxis.getIsSorting();
		ISortingAxis sorting = null;
		if (isSorting)
		{
			sorting = (ISortingAxis)indexAxis;
		}
		double exactIndex;
		int nextIndex;
		{
			if (isSorting)
			{
				exactIndex = getExactUnsortedIndex.invoke(world);
				if (Double.isNaN(exactIndex))
				{
					return -1;
				}
				int i = (int)Math.floor(exactIndex);
				nextIndex = (int)Math.ceil(exactIndex);
			}
			else
			{
				{
					exactIndex = getExactItemIndex(world);
					if (Double.isNaN(exactIndex))
					{
						return -1;
					}
					int i = (int)Math.floor(exactIndex);
					nextIndex = (int)Math.ceil(exactIndex);
				}
			}
		}
		if (valueColumn == null)
		{
			return -1;
		}
		if (nextIndex < 0 || nextIndex > valueColumn.getCount() - 1)
		{
			return -1;
		}
		if (skipUnknowns)
		{
			double currVal = Double.NaN;
			if (isSorting && !preSorted)
			{
				if (nextIndex < sorting.getSortedIndices().getCount())
				{
					if (sorting.getSortedIndices().inner[nextIndex] < valueColumn.getCount())
					{
						currVal = valueColumn.getItem(sorting.getSortedIndices().inner[nextIndex]);
					}
				}
			}
			else
			{
				currVal = valueColumn.getItem(nextIndex);
			}
			// Stepping forward ends at the last column index at the latest, because each step
			// re-checks the bounds and returns -1 past the end.
			while (Double.isNaN(currVal))
			{
				nextIndex++;
				if (nextIndex < 0 || nextIndex > valueColumn.getCount() - 1)
				{
					return -1;
				}
				if (isSorting && !preSorted)
				{
					currVal = valueColumn.getItem(sorting.getSortedIndices().inner[nextIndex]);
				}
				else
				{
					currVal = valueColumn.getItem(nextIndex);
				}
			}
		}
		return nextIndex;
	}
	/**
	 * Turns world into an axis value, then asks the sorting axis for the fractional item position
	 * nearest to it. The value is interpolated between the unscaled values at the viewport edges,
	 * by world's fraction across the window. Example, horizontal: window left 0 and width 1, world
	 * x 0.25, left value 100 and right value 200 give 125. It returns -1 when either rect is empty
	 * or no viewer is attached.
	 */
	public double getExactUnsortedItemIndexHelper(com.lorvotor.system.Point world, AxisImplementation axis)
	{
		double value;
		com.lorvotor.system.uicore.Rect windowRect = this.getView().getWindowRect();
		com.lorvotor.system.uicore.Rect viewportRect = this.getView().getViewport();
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			return -1.0;
		}
		ISortingAxis sorting = null;
		if (axis.getIsSorting())
		{
			sorting = (ISortingAxis)axis;
		}
		ScalerParams p = new ScalerParams(windowRect, viewportRect, axis.getIsInverted());
		if (this.getSeriesViewer() == null)
		{
			return -1.0;
		}
		// The effective viewport must be set on the scaler parameters before unscaling the edges.
		// For the main view it comes from the viewer, as decided in getEffectiveViewport.
		p.effectiveViewportRect = this.getEffectiveViewport(this.getView());
		if (axis.getIsVertical())
		{
			double top = axis.getUnscaledValue(viewportRect._top, p);
			double bottom = axis.getUnscaledValue(viewportRect._bottom, p);
			double windowY = (world.getY() - windowRect._top) / windowRect._height;
			value = top + ((bottom - top) * windowY);
		}
		else
		{
			double left = axis.getUnscaledValue(viewportRect._left, p);
			double right = axis.getUnscaledValue(viewportRect._right, p);
			double windowX = (world.getX() - windowRect._left) / windowRect._width;
			value = left + ((right - left) * windowX);
		}
		axis.getIsDateTime();
		return sorting.getExactUnsortedIndexClosestToUnscaledValue(value);
	}
	public int getPreviousOrExactIndex(com.lorvotor.system.Point world, boolean skipUnknowns)
	{
		return -1;
	}
	public int getNextOrExactIndex(com.lorvotor.system.Point world, boolean skipUnknowns)
	{
		return -1;
	}
	/**
	 * Defaults for series without values: NaN and a point of NaNs. Subclasses override them,
	 * usually through the helpers above.
	 */
	public double getSeriesValue(com.lorvotor.system.Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return Double.NaN;
	}
	public com.lorvotor.system.Point getSeriesValuePosition(com.lorvotor.system.Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return new com.lorvotor.system.Point(Double.NaN, Double.NaN);
	}
	/**
	 * Returns the pixel point where the series' value at world is drawn. The index coordinate is
	 * world mapped into viewport pixels. Without interpolation it is snapped to the nearest item;
	 * for category axes in a mode other than MODE0 it is shifted by half a category. The value
	 * coordinate is the value axis' scaling of getSeriesValue. Null callbacks fall back to this
	 * series' own overridable methods.
	 */
	protected com.lorvotor.system.Point getSeriesValuePositionHelper(com.lorvotor.system.Point world, boolean useInterpolation, boolean skipUnknowns, double offset, AxisImplementation valueAxis, AxisImplementation indexAxis, com.lorvotor.system.Func__4<com.lorvotor.system.Point, Boolean, Boolean, Double> getSeriesValue, com.lorvotor.system.Func__3<com.lorvotor.system.Point, Boolean, Integer> getPrevious, com.lorvotor.system.Func__3<com.lorvotor.system.Point, Boolean, Integer> getNext)
	{
		// Any missing axis or view, or any empty rect, gives a point of NaNs before any division
		// by the window size.
		if (valueAxis == null || indexAxis == null || this.getView() == null || this.getView().getWindowRect().getIsEmpty() || this.getView().getViewport().getIsEmpty())
		{
			return new com.lorvotor.system.Point(Double.NaN, Double.NaN);
		}
		ScalerParams valueParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), valueAxis.getIsInverted());
		valueParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());
		double indexPos;
		if (indexAxis.getIsVertical())
		{
			indexPos = world.getY();
			// Window-to-pixel mapping. Example: viewport left 0 and width 500, window left 0.2 and
			// width 0.5, world x 0.45 give 0 + 500 * 0.25 / 0.5 = 250.
			indexPos = this.getView().getViewport()._top + (this.getView().getViewport()._height * (indexPos - this.getView().getWindowRect()._top)) / this.getView().getWindowRect()._height;
		}
		else
		{
			indexPos = world.getX();
			indexPos = this.getView().getViewport()._left + (this.getView().getViewport()._width * (indexPos - this.getView().getWindowRect()._left)) / this.getView().getWindowRect()._width;
		}
		if (!useInterpolation && indexAxis != null)
		{
			int nextItem;
			int prevItem;
			if (getPrevious != null)
			{
				prevItem = getPrevious.invoke(world, skipUnknowns);
			}
			else
			{
				prevItem = this.getPreviousOrExactIndex(world, skipUnknowns);
			}
			if (getNext != null)
			{
				nextItem = getNext.invoke(world, skipUnknowns);
			}
			else
			{
				nextItem = this.getNextOrExactIndex(world, skipUnknowns);
			}
			double prevVal;
			double nextVal;
			ScalerParams indexParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), indexAxis.getIsInverted());
			indexParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
			double distToPrev;
			double distToNext;
			distToPrev = this.getDistanceToIndex(world, prevItem, indexAxis, indexParams, offset);
			distToNext = this.getDistanceToIndex(world, nextItem, indexAxis, indexParams, offset);
			// prevVal and nextVal start as item positions. For a sorting axis they are replaced by
			// the unscaled value of the item at that sorted position; otherwise the position
			// itself is scaled. Positions of -1 stay -1.
			nextVal = nextItem;
			prevVal = prevItem;
			if (indexAxis.getIsSorting())
			{
				ISortingAxis sorting = (ISortingAxis)indexAxis;
				if (nextVal >= 0 && nextVal < (double)sorting.getSortedIndices().getCount())
				{
					nextVal = sorting.getUnscaledValueAt(sorting.getSortedIndices().inner[(int)nextVal]);
				}
				if (prevVal >= 0 && prevVal < (double)sorting.getSortedIndices().getCount())
				{
					prevVal = sorting.getUnscaledValueAt(sorting.getSortedIndices().inner[(int)prevVal]);
				}
			}
			// The sum check avoids dividing zero by zero. Within the tolerance the two distances
			// are made equal, so the comparison below picks the next item.
			if (distToNext + distToPrev != 0)
			{
				double d = distToNext / (distToPrev + distToNext);
				if (Math.abs(d - 0.5) < CLOSENESS_FACTOR)
				{
					distToNext = distToPrev;
				}
			}
			if (distToNext <= distToPrev)
			{
				indexPos = indexAxis.getScaledValue(nextVal, indexParams) + offset;
			}
			else
			{
				indexPos = indexAxis.getScaledValue(prevVal, indexParams) + offset;
			}
		}
		else if (indexAxis.getIsCategory() && !indexAxis.getIsDateTime() && ((CategoryAxisBaseImplementation)indexAxis).getCategoryMode() != CategoryMode.MODE0)
		{
			// Half a category width, negated once for a vertical series and again for an inverted
			// axis, so both together cancel. Example: category size 40 gives 20, so a position of
			// 250 becomes 230 plus the offset.
			double groupWidth = 0.5 * ((CategoryAxisBaseImplementation)indexAxis).getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
			if (this.getIsVertical())
			{
				groupWidth *= -1;
			}
			if (indexAxis.getIsInverted())
			{
				groupWidth *= -1;
			}
			indexPos = (indexPos - groupWidth) + offset;
		}
		double val;
		if (getSeriesValue != null)
		{
			val = getSeriesValue.invoke(world, useInterpolation, skipUnknowns);
		}
		else
		{
			val = this.getSeriesValue(world, useInterpolation, skipUnknowns);
		}
		// A vertical index axis puts the index coordinate on y, so the point is built as (value,
		// index); otherwise it is (index, value).
		double valuePos = valueAxis.getScaledValue(val, valueParams);
		return indexAxis.getIsVertical() ? new com.lorvotor.system.Point(valuePos, indexPos) : new com.lorvotor.system.Point(indexPos, valuePos);
	}
	/**
	 * The high and low variants default to the plain value. Series that carry separate high and
	 * low values can override them.
	 */
	public double getSeriesHighValue(com.lorvotor.system.Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.getSeriesValue(world, useInterpolation, skipUnknowns);
	}
	public com.lorvotor.system.Point getSeriesHighValuePosition(com.lorvotor.system.Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.getSeriesValuePosition(world, useInterpolation, skipUnknowns);
	}
	public double getSeriesLowValue(com.lorvotor.system.Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.getSeriesValue(world, useInterpolation, skipUnknowns);
	}
	public com.lorvotor.system.Point getSeriesLowValuePosition(com.lorvotor.system.Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.getSeriesValuePosition(world, useInterpolation, skipUnknowns);
	}
	/**
	 * Each FromSeriesPixel variant converts the pixel to world coordinates with toWorldPosition,
	 * then delegates to the matching world-based method.
	 */
	public com.lorvotor.system.Point getSeriesValuePositionFromSeriesPixel(com.lorvotor.system.Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getSeriesValuePosition(world, useInterpolation, skipUnknowns);
	}
	public double getSeriesValueFromSeriesPixel(com.lorvotor.system.Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getSeriesValue(world, useInterpolation, skipUnknowns);
	}
	public com.lorvotor.system.Point getSeriesHighValuePositionFromSeriesPixel(com.lorvotor.system.Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getSeriesHighValuePosition(world, useInterpolation, skipUnknowns);
	}
	public double getSeriesHighValueFromSeriesPixel(com.lorvotor.system.Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getSeriesHighValue(world, useInterpolation, skipUnknowns);
	}
	public com.lorvotor.system.Point getSeriesLowValuePositionFromSeriesPixel(com.lorvotor.system.Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getSeriesLowValuePosition(world, useInterpolation, skipUnknowns);
	}
	public double getSeriesLowValueFromSeriesPixel(com.lorvotor.system.Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getSeriesLowValue(world, useInterpolation, skipUnknowns);
	}
	public int getItemIndexFromSeriesPixel(com.lorvotor.system.Point mouse)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getItemIndex(world);
	}
	public double getExactItemIndexFromSeriesPixel(com.lorvotor.system.Point mouse)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getExactItemIndex(world);
	}
	public Object getItemFromSeriesPixel(com.lorvotor.system.Point mouse)
	{
		com.lorvotor.system.Point world = this.toWorldPosition(mouse);
		return this.getItem(world);
	}
	/**
	 * Handler fields set and read through their accessors. raisePropertyChanged reads both.
	 */
	public com.lorvotor.system.componentmodel.PropertyChangedEventHandler propertyChanged = null;
	public void setPropertyChanged(com.lorvotor.system.componentmodel.PropertyChangedEventHandler handler)
	{
		this.propertyChanged = handler;
	}
	public com.lorvotor.system.componentmodel.PropertyChangedEventHandler getPropertyChanged()
	{
		return this.propertyChanged;
	}
	public PropertyUpdatedEventHandler propertyUpdated = null;
	public void setPropertyUpdated(PropertyUpdatedEventHandler handler)
	{
		this.propertyUpdated = handler;
	}
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return this.propertyUpdated;
	}
	/**
	 * Notifies PropertyChanged listeners first, with the name only, then PropertyUpdated listeners
	 * with the old and new values. The second list includes the series' own handler from the
	 * constructor, so this call also drives propertyUpdatedOverride.
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		if (this.getPropertyChanged() != null)
		{
			this.getPropertyChanged().invoke(this, new com.lorvotor.system.componentmodel.PropertyChangedEventArgs(propertyName));
		}
		if (this.getPropertyUpdated() != null)
		{
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}
	public boolean getHasMarkers()
	{
		return false;
	}
	public com.lorvotor.system.uicore.media.Brush getActualMarkerBrush()
	{
		return null;
	}
	public com.lorvotor.system.uicore.media.Brush getActualMarkerOutlineBrush()
	{
		return null;
	}
	public com.lorvotor.system.uicore.DataTemplate getActualMarkerTemplate()
	{
		return null;
	}
	/**
	 * Maps a pixel inside the viewport to window coordinates. Example: viewport left 0 and width
	 * 500, window left 0.2 and width 0.5, pixel x 250 give 0.2 + 0.5 * 250 / 500 = 0.45. A
	 * viewport of zero width yields infinite or NaN coordinates under Java double division.
	 */
	public com.lorvotor.system.Point toWorldPosition(com.lorvotor.system.Point seriesPoint)
	{
		com.lorvotor.system.uicore.Rect viewportRect = this.getView().getViewport();
		com.lorvotor.system.uicore.Rect windowRect = this.getView().getWindowRect();
		com.lorvotor.system.Point world = new com.lorvotor.system.Point(windowRect._left + (windowRect._width * (seriesPoint.getX() - viewportRect._left)) / viewportRect._width, windowRect._top + (windowRect._height * (seriesPoint.getY() - viewportRect._top)) / viewportRect._height);
		return world;
	}
	/**
	 * Inverse of toWorldPosition. Example with the same rects: world x 0.45 gives 0 + (0.25 / 0.5)
	 * * 500 = 250.
	 */
	public com.lorvotor.system.Point fromWorldPosition(com.lorvotor.system.Point world)
	{
		com.lorvotor.system.uicore.Rect viewportRect = this.getView().getViewport();
		com.lorvotor.system.uicore.Rect windowRect = this.getView().getWindowRect();
		double seriesX = viewportRect._left + (world.getX() - windowRect._left) / windowRect._width * viewportRect._width;
		double seriesY = viewportRect._top + (world.getY() - windowRect._top) / windowRect._height * viewportRect._height;
		return new com.lorvotor.system.Point(seriesX, seriesY);
	}
	/**
	 * Prefers the item from the data context attached to the hit visual. Only when that yields
	 * null is the item looked up by position through getItem.
	 */
	public Object item(Object sender, com.lorvotor.system.Point point)
	{
		Object item;
		DataContext dataContext = this.getView().getDataContextFromSender(sender);
		if (dataContext != null)
		{
			item = dataContext.getItem();
		}
		else
		{
			item = null;
		}
		if (item == null)
		{
			com.lorvotor.system.uicore.Rect viewportRect = this.getView().getViewport();
			com.lorvotor.system.uicore.Rect windowRect = this.getView().getWindowRect();
			com.lorvotor.system.Point world = this.toWorldPosition(point);
			item = this.getItem(world);
		}
		return item;
	}
	public boolean scrollIntoView(Object item)
	{
		return false;
	}
	public com.lorvotor.controls.charts.AxisRange getRange(AxisImplementation axis)
	{
		return new com.lorvotor.controls.charts.AxisRange(Double.NaN, Double.NaN);
	}
	/**
	 * Clears SkipPrepare, asks the viewer's content manager to refresh this series, then raises
	 * RenderRequested with the animate flag. Without a viewer, only the flag is cleared.
	 */
	public void renderSeries(boolean animate)
	{
		this.setSkipPrepare(false);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().getChartContentManager().refresh(ChartContentType.SERIES, this, this.getContentInfo(), animate);
			if (this.getRenderRequested() != null)
			{
				RenderRequestedEventArgs args = new RenderRequestedEventArgs();
				args.setAnimate(animate);
				this.getRenderRequested().invoke(this, args);
				animate = args.getAnimate();
			}
		}
	}
	public EventHandler__1<RenderRequestedEventArgs> renderRequested = null;
	public void setRenderRequested(EventHandler__1<RenderRequestedEventArgs> handler)
	{
		this.renderRequested = handler;
	}
	public EventHandler__1<RenderRequestedEventArgs> getRenderRequested()
	{
		return this.renderRequested;
	}
	/**
	 * Callback handed to the content manager in the SeriesViewer case of propertyUpdatedOverride.
	 * SkipPrepare is cleared after the override, so a render requested with it set applies to that
	 * one pass only.
	 */
	private void doRenderSeries(boolean animate)
	{
		this.renderSeriesOverride(animate);
		this.setSkipPrepare(false);
	}
	/**
	 * The base class drops transition-in viability whenever shouldTransitionIn is false, which in
	 * the base class is always. Subclasses that animate in override both methods.
	 */
	public void renderSeriesOverride(boolean animate)
	{
		if (this.getTransitionInViable())
		{
			if (!this.shouldTransitionIn())
			{
				this.setTransitionInViable(false);
			}
		}
	}
	protected boolean setTransitionInIsInProgress(boolean value)
	{
		this._transitionInIsInProgress = value;
		return value;
	}
	protected boolean getTransitionInIsInProgress()
	{
		return this._transitionInIsInProgress;
	}
	private boolean _transitionInIsInProgress;
	/**
	 * If a transition-in was running and is no longer viable, the animator interval becomes the
	 * larger of the two durations. For example, 300 and 1000 give 1000. Subclass speed modifiers
	 * are then cleared.
	 */
	protected void checkTransitionInterrupted()
	{
		if (this.getTransitionInIsInProgress() && !this.getTransitionInViable())
		{
			this.getAnimator().setIntervalMilliseconds((int)Math.max(this.getTotalMilliseconds(), this.getTotalTransitionInMilliseconds()));
			this.clearSpeedModifiers();
		}
	}
	protected void clearSpeedModifiers()
	{
	}
	private SeriesView setThumbnailView(SeriesView value)
	{
		this._thumbnailView = value;
		return value;
	}
	public SeriesView getThumbnailView()
	{
		return this._thumbnailView;
	}
	private SeriesView _thumbnailView;
	/**
	 * The thumbnail view is created once, on first use. It is registered with the viewer's
	 * thumbnail scheduler only if a viewer is attached at that moment. Every call then updates its
	 * viewport.
	 */
	public void renderThumbnail(com.lorvotor.system.uicore.Rect viewportRect, RenderSurface surface)
	{
		if (this.getThumbnailView() == null)
		{
			this.setThumbnailView(this.createView());
			this.getThumbnailView().setIsThumbnailView(true);
			if (this.getSeriesViewer() != null)
			{
				this.getSeriesViewer().getThumbnailCanvasRenderScheduler().register(this.getThumbnailView());
				this.getThumbnailView().setCurrentScheduler(this.getSeriesViewer().getThumbnailCanvasRenderScheduler());
			}
			this.getThumbnailView().onInit();
		}
		this.getThumbnailView().setViewport(viewportRect);
	}
	public com.lorvotor.system.collections.generic.Dictionary__2<String, SeriesView> getAlternateViews()
	{
		return this._alternateViews;
	}
	/**
	 * Alternate views keyed by identifier. Entries are added by ensureAlternateView and removed by
	 * removeAlternateView.
	 */
	private com.lorvotor.system.collections.generic.Dictionary__2<String, SeriesView> _alternateViews = new com.lorvotor.system.collections.generic.Dictionary__2(new com.lorvotor.TypeInfo(String.class), new com.lorvotor.TypeInfo(SeriesView.class));
	public void renderAlternateView(com.lorvotor.system.uicore.Rect viewportRect, com.lorvotor.system.uicore.Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		this.ensureAlternateView(viewportRect, windowRect, viewIdentifier);
	}
	/**
	 * Holder objects like this let an anonymous class read and write a local, standing in for the
	 * by-reference out parameter of tryGetValue.
	 */
	class EnsureAlternateViewClosure
	{
		public SeriesView view;
		public String viewIdentifier;
	}
	/**
	 * Returns nothing, but leaves a view for viewIdentifier in _alternateViews. A missing one is
	 * created, flagged as both thumbnail and alternate view, registered with the viewer's
	 * alternate-view scheduler when attached, initialised and stored. Every call then sets the
	 * view's viewport and alternate window.
	 */
	protected void ensureAlternateView(final com.lorvotor.system.uicore.Rect viewportRect, final com.lorvotor.system.uicore.Rect windowRect, String viewIdentifier)
	{
		final EnsureAlternateViewClosure closure = new EnsureAlternateViewClosure();
		{
			closure.viewIdentifier = viewIdentifier;
			closure.view = null;
		}
		if (!new Object()
		{
			public boolean invoke()
			{
				com.lorvotor.system.collections.generic.Dictionary__2 caller = SeriesImplementation.this._alternateViews;
				String viewIdentifier = closure.viewIdentifier;
				com.lorvotor.ByRefParam<SeriesView> ref = new com.lorvotor.ByRefParam<SeriesView>(closure.view);
				boolean result = caller.tryGetValue(viewIdentifier, ref);
				closure.view = ref.value;
				return result;
			}
		}.invoke())
		{
			closure.view = this.createView();
			closure.view.setIsThumbnailView(true);
			closure.view.setIsAlternateView(true);
			if (this.getSeriesViewer() != null)
			{
				closure.view.setCurrentScheduler(this.getSeriesViewer().getAlternateViewRenderScheduler());
				this.getSeriesViewer().getAlternateViewRenderScheduler().register(closure.view);
			}
			closure.view.onInit();
			closure.view.setAlternateViewIdentifier(closure.viewIdentifier);
			this._alternateViews.setItem(closure.viewIdentifier, closure.view);
		}
		closure.view.setViewport(viewportRect);
		closure.view.setAlternateWindow(windowRect);
	}
	public com.lorvotor.system.uicore.Rect getEffectiveViewport(SeriesView view)
	{
		// The main and thumbnail views of an attached series use the viewer's effective viewport.
		// Alternate views, and any view of a detached series, use their own viewport.
		return (!view.getIsAlternateView() && this.getSeriesViewer() != null) ? this.getSeriesViewer().getEffectiveViewport() : view.getViewport();
	}
	class RemoveAlternateViewClosure
	{
		public SeriesView view;
		public String viewIdentifier;
	}
	public void removeAllAlternateViews()
	{
		this.removeAllAlternateViews(null);
	}
	/**
	 * Keys are copied to a list first because removeAlternateView deletes from the dictionary,
	 * which must not change while its keys are being enumerated.
	 */
	private void removeAllAlternateViews(SeriesViewerImplementation oldViewer)
	{
		com.lorvotor.system.collections.generic.List__1<String> toRemove = new com.lorvotor.system.collections.generic.List__1<String>(new com.lorvotor.TypeInfo(String.class));
		String key;
		com.lorvotor.system.collections.generic.IEnumerator__1<String> en = this._alternateViews.getKeys().getEnumerator();
		while (en.moveNext())
		{
			key = en.getCurrent();
			toRemove.add(key);
		}
		for (int i = 0; i < toRemove.getCount(); i++)
		{
			this.removeAlternateView(toRemove.inner[i], oldViewer);
		}
	}
	public void removeAlternateView(String viewIdentifier)
	{
		this.removeAlternateView(viewIdentifier, this.getSeriesViewer());
	}
	/**
	 * oldViewer is passed during a viewer change, when getSeriesViewer already returns the new
	 * viewer. Unregistering from the scheduler happens only when some viewer is known, but the
	 * dictionary entry is removed either way. An unknown identifier does nothing.
	 */
	private void removeAlternateView(String viewIdentifier, SeriesViewerImplementation oldViewer)
	{
		final RemoveAlternateViewClosure closure = new RemoveAlternateViewClosure();
		{
			closure.viewIdentifier = viewIdentifier;
			closure.view = null;
		}
		SeriesViewerImplementation viewer = oldViewer;
		if (viewer == null)
		{
			viewer = this.getSeriesViewer();
		}
		if (new Object()
		{
			public boolean invoke()
			{
				com.lorvotor.system.collections.generic.Dictionary__2 caller = SeriesImplementation.this._alternateViews;
				String viewIdentifier = closure.viewIdentifier;
				com.lorvotor.ByRefParam<SeriesView> ref = new com.lorvotor.ByRefParam<SeriesView>(closure.view);
				boolean result = caller.tryGetValue(viewIdentifier, ref);
				closure.view = ref.value;
				return result;
			}
		}.invoke())
		{
			if (viewer != null)
			{
				closure.view.setCurrentScheduler(null);
				viewer.getAlternateViewRenderScheduler().unRegister(closure.view);
			}
			this._alternateViews.removeKey(closure.viewIdentifier);
		}
	}
	/**
	 * Fills both out parameters from the main view.
	 */
	public void getViewInfo(final com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> viewportRect, final com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> windowRect)
	{
		viewportRect.value = this.getView().getViewport();
		windowRect.value = this.getView().getWindowRect();
	}
	/**
	 * The base check looks only at Visibility; the rects and view are there for subclasses that
	 * override it.
	 */
	public boolean validateSeries(com.lorvotor.system.uicore.Rect viewportRect, com.lorvotor.system.uicore.Rect windowRect, SeriesView view)
	{
		return this.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE;
	}
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		if (wipeClean)
		{
			this.setThumbnailDirty(true);
		}
	}
	protected boolean clearAndAbortIfInvalid()
	{
		return this.clearAndAbortIfInvalid(this.getView());
	}
	/**
	 * Returns true when the series is invalid for that view, after wiping its rendering. Callers
	 * are expected to stop rendering on true.
	 */
	protected boolean clearAndAbortIfInvalid(SeriesView view)
	{
		com.lorvotor.system.uicore.Rect viewportRect = view.getViewport();
		com.lorvotor.system.uicore.Rect windowRect = view.getWindowRect();
		if (!this.validateSeries(viewportRect, windowRect, view))
		{
			this.clearRendering(true, view);
			return true;
		}
		return false;
	}
	/**
	 * The view gets the new viewport first, so the override and the content manager both see the
	 * updated rect.
	 */
	public void onViewportChanged(com.lorvotor.system.uicore.Rect oldViewportRect, com.lorvotor.system.uicore.Rect newViewportRect)
	{
		this.getView().setViewport(newViewportRect);
		this.viewportRectChangedOverride(oldViewportRect, newViewportRect);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().getChartContentManager().viewportChanged(ChartContentType.SERIES, this, this.getContentInfo(), newViewportRect);
		}
	}
	protected void windowRectChangedOverride(com.lorvotor.system.uicore.Rect oldWindowRect, com.lorvotor.system.uicore.Rect newWindowRect)
	{
	}
	protected void viewportRectChangedOverride(com.lorvotor.system.uicore.Rect oldViewportRect, com.lorvotor.system.uicore.Rect newViewportRect)
	{
	}
	public ContentInfo setContentInfo(ContentInfo value)
	{
		this._contentInfo = value;
		return value;
	}
	public ContentInfo getContentInfo()
	{
		return this._contentInfo;
	}
	private ContentInfo _contentInfo;
	public boolean setThumbnailDirty(boolean value)
	{
		this._thumbnailDirty = value;
		return value;
	}
	public boolean getThumbnailDirty()
	{
		return this._thumbnailDirty;
	}
	private boolean _thumbnailDirty = true;
	/**
	 * Lets one series refresh another's brushes and outlines, since doUpdateIndexedProperties is
	 * public on the other instance.
	 */
	protected void forceIndexUpdate(SeriesImplementation other)
	{
		other.doUpdateIndexedProperties();
	}
	/**
	 * Both notify methods clear SkipThumbnailPrepare, so the next thumbnail pass prepares again.
	 * They differ only in which viewer notification they send.
	 */
	protected void notifyThumbnailDataChanged()
	{
		this.setSkipThumbnailPrepare(false);
		this.setThumbnailDirty(true);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().notifyThumbnailDataChanged();
		}
	}
	public void notifyThumbnailAppearanceChanged()
	{
		this.setSkipThumbnailPrepare(false);
		this.setThumbnailDirty(true);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().notifyThumbnailAppearanceChanged();
		}
	}
	public boolean getIsIndexed()
	{
		return true;
	}
	public boolean getIsUsableInLegend()
	{
		return true;
	}
	protected void onIsDropShadowEnabledChanged()
	{
		this.getView().handleIsDropShadowEnabledChanged();
	}
	public void notifyVisualPropertiesChanged()
	{
		this.onVisualPropertiesChanged();
	}
	protected void onVisualPropertiesChanged()
	{
		this.getView().onVisualPropertiesChanged();
		this.onVisualPropertiesChangedOverride(false);
	}
	public void onVisualPropertiesChangedImmediate()
	{
		this.getView().onVisualPropertiesChanged();
		this.onVisualPropertiesChangedOverride(true);
	}
	protected boolean setSkipPrepare(boolean value)
	{
		this._skipPrepare = value;
		return value;
	}
	protected boolean getSkipPrepare()
	{
		return this._skipPrepare;
	}
	private boolean _skipPrepare;
	protected boolean setSkipThumbnailPrepare(boolean value)
	{
		this._skipThumbnailPrepare = value;
		return value;
	}
	protected boolean getSkipThumbnailPrepare()
	{
		return this._skipThumbnailPrepare;
	}
	private boolean _skipThumbnailPrepare;
	/**
	 * Skipped when there is no content info or a full render is already pending. The immediate
	 * path sets SkipPrepare, then renders synchronously, and doRenderSeries clears the flag. The
	 * deferred path requests a refresh and then sets SkipPrepare, so the scheduled doRenderSeries
	 * runs with it set. The thumbnail is notified only when required, existing, valid and not
	 * already dirty.
	 */
	protected void onVisualPropertiesChangedOverride(boolean immediate)
	{
		if (this.getContentInfo() == null || this.getContentInfo().getIsDirty())
		{
			return;
		}
		com.lorvotor.system.uicore.Rect viewport = this.getView().getViewport();
		com.lorvotor.system.uicore.Rect window = this.getView().getWindowRect();
		boolean mainViewValid = this.validateSeries(viewport, window, this.getView());
		boolean thumbnailValid;
		if (this.getSeriesViewer() != null && this.getSeriesViewer().getIsThumbnailRequired() && this.getThumbnailView() != null && this.validateSeries(this.getThumbnailView().getViewport(), this.getThumbnailView().getWindowRect(), this.getThumbnailView()))
		{
			thumbnailValid = true;
		}
		else
		{
			thumbnailValid = false;
		}
		if (mainViewValid)
		{
			if (immediate)
			{
				this.setSkipPrepare(true);
				this.doRenderSeries(false);
			}
			else
			{
				this.renderSeries(false);
				this.setSkipPrepare(true);
			}
		}
		if (thumbnailValid && !this.getThumbnailDirty())
		{
			this.notifyThumbnailAppearanceChanged();
			// Set after the notify call because notifyThumbnailAppearanceChanged clears this flag.
			this.setSkipThumbnailPrepare(true);
		}
	}
	protected boolean setTransitionInViable(boolean value)
	{
		this._transitionInViable = value;
		return value;
	}
	protected boolean getTransitionInViable()
	{
		return this._transitionInViable;
	}
	private boolean _transitionInViable = false;
	/**
	 * Central dispatcher for property changes of this series, its sync link and its viewer. A null
	 * name or a name without a case is ignored.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			// Moves the viewer-update handler from the old link to the new one, releases the items
			// source from the old link, and fetches a fast items source from the new link. The
			// index is assigned only if it is still -1.
			case SyncLinkPropertyName:
				if (SyncLink.class.isInstance(oldValue))
				{
					(com.lorvotor.Caster.<SyncLink>dynamicCast(oldValue, SyncLink.class)).setPropertyUpdated(com.lorvotor.Delegate.remove((com.lorvotor.Caster.<SyncLink>dynamicCast(oldValue, SyncLink.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));
					this.releaseItemsSource(com.lorvotor.Caster.<IFastItemsSourceProvider>dynamicCast(oldValue, IFastItemsSourceProvider.class));
				}
				if (SyncLink.class.isInstance(newValue))
				{
					(com.lorvotor.Caster.<SyncLink>dynamicCast(newValue, SyncLink.class)).setPropertyUpdated(com.lorvotor.Delegate.combine((com.lorvotor.Caster.<SyncLink>dynamicCast(newValue, SyncLink.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));
					this.registerItemsSource(com.lorvotor.Caster.<IFastItemsSourceProvider>dynamicCast(newValue, IFastItemsSourceProvider.class));
				}
				if (this.getIndex() == -1)
				{
					this.setIndex(XamDataChartImplementation.findSeriesIndex(this));
				}
				break;
			case "Brushes":
			case "MarkerOutlines":
			case "MarkerBrushes":
			case "Outlines":
				this.doUpdateIndexedProperties();
				break;
			// On the old viewer it removes all three handlers, unsubscribes from content updates,
			// removes alternate views, and detaches the view. On the new viewer it adds the
			// handlers and subscribes with doRenderSeries, keeping the returned content info. It
			// then attaches the view, refreshes the area fill opacity, and takes a fresh unique
			// index.
			case SeriesViewerPropertyName:
				if (SeriesViewerImplementation.class.isInstance(oldValue))
				{
					(com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(oldValue, SeriesViewerImplementation.class)).setWindowRectChanged(com.lorvotor.Delegate.remove((com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(oldValue, SeriesViewerImplementation.class)).getWindowRectChanged(), this.seriesViewer_WindowRectChanged));
					(com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(oldValue, SeriesViewerImplementation.class)).getSeries().setCollectionChanged(com.lorvotor.Delegate.remove((com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(oldValue, SeriesViewerImplementation.class)).getSeries().getCollectionChanged(), this.seriesViewer_SeriesCollectionChanged));
					(com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(oldValue, SeriesViewerImplementation.class)).setPropertyUpdated(com.lorvotor.Delegate.remove((com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(oldValue, SeriesViewerImplementation.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));
					(com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(oldValue, SeriesViewerImplementation.class)).getChartContentManager().unsubscribe(ChartContentType.SERIES, this);
					this.removeAllAlternateViews((SeriesViewerImplementation)oldValue);
					this.getView().detachFromChart((SeriesViewerImplementation)oldValue);
				}
				if (SeriesViewerImplementation.class.isInstance(newValue))
				{
					(com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(newValue, SeriesViewerImplementation.class)).setWindowRectChanged(com.lorvotor.Delegate.combine((com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(newValue, SeriesViewerImplementation.class)).getWindowRectChanged(), this.seriesViewer_WindowRectChanged));
					(com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(newValue, SeriesViewerImplementation.class)).getSeries().setCollectionChanged(com.lorvotor.Delegate.combine((com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(newValue, SeriesViewerImplementation.class)).getSeries().getCollectionChanged(), this.seriesViewer_SeriesCollectionChanged));
					(com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(newValue, SeriesViewerImplementation.class)).setPropertyUpdated(com.lorvotor.Delegate.combine((com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(newValue, SeriesViewerImplementation.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));
					this.setContentInfo((com.lorvotor.Caster.<SeriesViewerImplementation>dynamicCast(newValue, SeriesViewerImplementation.class)).getChartContentManager().subscribe(ChartContentType.SERIES, this, new com.lorvotor.system.Action__1<Boolean>()
					{
						@Override
						public void invoke(Boolean arg1)
						{
							SeriesImplementation.this.doRenderSeries(arg1);
						}
					}));
					this.getView().attachToChart((SeriesViewerImplementation)newValue);
					this.updateActualAreaFillOpacity();
					this.uniqueIndex = this.getSeriesViewer().getNextUniqueIndex();
				}
				// An attached series that already has an index keeps it. Detaching, where newValue
				// is null, always recomputes the index. The return here skips nothing, since the
				// switch is the method's last statement.
				if (this.getIndex() != -1 && newValue != null)
				{
					return;
				}
				this.setIndex(XamDataChartImplementation.findSeriesIndex(this));
				break;
			case TitlePropertyName:
				if (this.getView() != null)
				{
					this.getView().onTitlePropertyChanged();
				}
				break;
			case LegendItemBadgeTemplatePropertyName:
			case LegendItemTemplatePropertyName:
				this.getView().updateLegendItemVisual();
				break;
			// Brush, outline and dash changes redo the palette assignment before the visual
			// refresh, so the refresh uses the new actual brushes.
			case BrushPropertyName:
			case OutlinePropertyName:
			case DashArrayPropertyName:
			case DashCapPropertyName:
				this.doUpdateIndexedProperties();
				this.onVisualPropertiesChanged();
				break;
			// Only a changed index re-applies palette brushes and redraws.
			case IndexPropertyName:
				if ((Integer)oldValue != (Integer)newValue)
				{
					this.doUpdateIndexedProperties();
					this.onVisualPropertiesChanged();
				}
				break;
			case "RadiusX":
			case "RadiusY":
			case "RoundedCornersLocation":
				this.onVisualPropertiesChanged();
				break;
			case AreaFillOpacityPropertyName:
				this.updateActualAreaFillOpacity();
				this.onVisualPropertiesChanged();
				break;
			case "StartCap":
			case "EndCap":
			case MiterLimitPropertyName:
				this.onVisualPropertiesChanged();
				break;
			// No break here, so a drop-shadow toggle also reaches the shared
			// onVisualPropertiesChanged call below.
			case IsDropShadowEnabledPropertyName:
				this.onIsDropShadowEnabledChanged();
			case UseSingleShadowPropertyName:
			case ShadowColorPropertyName:
			case ShadowBlurPropertyName:
			case ShadowOffsetXPropertyName:
			case ShadowOffsetYPropertyName:
				this.onVisualPropertiesChanged();
				break;
			// Actual colours and thickness are drawn in the legend item and tooltip as well, so
			// both are refreshed along with the series.
			case ActualBrushPropertyName:
			case ActualOutlinePropertyName:
			case ThicknessPropertyName:
				this.onVisualPropertiesChanged();
				this.getView().updateLegendItemVisual();
				if (this.getToolTip() != null)
				{
					this.getView().updateToolTipValue(this.getToolTip());
				}
				break;
			case "Visibility":
				this.getView().visibilityChanged();
				break;
			// A changed value re-renders. The thumbnail and the view's visibility are updated even
			// when the value is unchanged.
			case VisibilityProxyPropertyName:
				if (oldValue != newValue)
				{
					this.renderSeries(false);
				}
				this.notifyThumbnailAppearanceChanged();
				this.getView().visibilityChanged();
				break;
			// The ItemsSource property callback has already released the old source from the sync
			// link. This registers the new one, which sets FastItemsSource.
			case ItemsSourcePropertyName:
				if (this.getSyncLink() != null)
				{
					this.registerItemsSource(this.getSyncLink());
				}
				break;
			// A new non-null source makes a transition-in viable for the next render. The
			// data-change handler is moved from the old source to the new one so that only the
			// current source drives dataUpdatedOverride.
			case FastItemsSourcePropertyName:
				if (oldValue != newValue && newValue != null)
				{
					this.setTransitionInViable(true);
				}
				this.notifyThumbnailDataChanged();
				if (com.lorvotor.Caster.dynamicCast(oldValue, com.lorvotor.IFastItemsSource.class) != null)
				{
					com.lorvotor.Caster.dynamicCast(oldValue, com.lorvotor.IFastItemsSource.class).setEvent(com.lorvotor.Delegate.remove(com.lorvotor.Caster.dynamicCast(oldValue, com.lorvotor.IFastItemsSource.class).getEvent(), this.fastItemsSource_Event));
				}
				if (com.lorvotor.Caster.dynamicCast(newValue, com.lorvotor.IFastItemsSource.class) != null)
				{
					com.lorvotor.Caster.dynamicCast(newValue, com.lorvotor.IFastItemsSource.class).setEvent(com.lorvotor.Delegate.combine(com.lorvotor.Caster.dynamicCast(newValue, com.lorvotor.IFastItemsSource.class).getEvent(), this.fastItemsSource_Event));
				}
				break;
			case LegendItemVisibilityPropertyName:
				this.getView().onLegendItemVisibilityChanged();
				break;
			case ToolTipPropertyName:
				this.getView().updateToolTipValue(this.getToolTip());
				break;
			case "CrosshairPoint":
				// Sent only when attached and cursor events are enabled. The item under the
				// viewer's crosshair point is looked up by position.
				if (this.getSeriesViewer() != null && !this.getDisableCursorEvents())
				{
					this.getSeriesViewer().raiseSeriesCursorMouseMove(this, this.getItem(this.getSeriesViewer().getCrosshairPoint()));
				}
				break;
			case ResolutionPropertyName:
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			case TransitionDurationPropertyName:
			case TransitionEasingFunctionPropertyName:
				// The animator is stopped before its interval and easing are replaced, and the
				// series re-renders without animation.
				this.getAnimator().stop();
				this.getAnimator().setIntervalMilliseconds(this.getTransitionDuration());
				this.getAnimator().setEasingFunction(this.getTransitionEasingFunction());
				this.renderSeries(false);
				break;
			case DiscreteLegendItemTemplatePropertyName:
				this.renderSeries(false);
				break;
			case IsHighlightingEnabledPropertyName:
				// The effective flag requires both the user setting and subclass support. The base
				// class reports no support, so here it is always false.
				this.setActualIsHighlightingEnabled(this.fetchIsHighlightingEnabled());
				this.renderSeries(false);
				break;
		}
	}
	protected boolean fetchIsHighlightingEnabled()
	{
		return this.getIsHighlightingEnabled() && this.getIsHighlightingSupported();
	}
	protected boolean getIsHighlightingSupported()
	{
		return false;
	}
	public boolean setDisableCursorEvents(boolean value)
	{
		this._disableCursorEvents = value;
		return value;
	}
	public boolean getDisableCursorEvents()
	{
		return this._disableCursorEvents;
	}
	private boolean _disableCursorEvents;
	protected void disableCursorEventsForSeries(SeriesImplementation series)
	{
		series.setDisableCursorEvents(true);
	}
	/**
	 * The change is raised only when the reference differs. The field is set before raising, so
	 * handlers that call getSyncLink see the new link.
	 */
	public SyncLink setSyncLink(SyncLink value)
	{
		if (this.getSyncLink() != value)
		{
			SyncLink oldDataChart = this.getSyncLink();
			this.syncLink = value;
			this.raisePropertyChanged("SyncLink", oldDataChart, this.getSyncLink());
		}
		return value;
	}
	public SyncLink getSyncLink()
	{
		return this.syncLink;
	}
	private SyncLink syncLink;
	/**
	 * Same pattern as setSyncLink. propertyUpdatedOverride therefore runs with the new viewer
	 * already stored and receives the old one as oldValue.
	 */
	public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
	{
		if (this.getSeriesViewer() != value)
		{
			SeriesViewerImplementation oldChart = this.getSeriesViewer();
			this._seriesViewer = value;
			this.raisePropertyChanged("SeriesViewer", oldChart, this._seriesViewer);
		}
		return value;
	}
	public SeriesViewerImplementation getSeriesViewer()
	{
		return this._seriesViewer;
	}
	private SeriesViewerImplementation _seriesViewer;
	public XamDataChartImplementation setChart(XamDataChartImplementation value)
	{
		this.setSeriesViewer(value);
		return value;
	}
	public XamDataChartImplementation getChart()
	{
		return com.lorvotor.Caster.<XamDataChartImplementation>dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
	}
	/**
	 * Releases the old source from the sync link before raising the change, and the ItemsSource
	 * case in propertyUpdatedOverride then registers the new one. The sync link is cast to
	 * IFastItemsSourceProvider as it stands.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty itemsSourceProperty = com.lorvotor.system.uicore.DependencyProperty.register(ItemsSourcePropertyName, com.lorvotor.system.collections.IEnumerable.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			SeriesImplementation series = com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class);
			if (series.getSyncLink() != null)
			{
				(com.lorvotor.Caster.<IFastItemsSourceProvider>dynamicCast(series.getSyncLink(), IFastItemsSourceProvider.class)).releaseFastItemsSource((com.lorvotor.system.collections.IEnumerable)e.getOldValue());
			}
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.collections.IEnumerable setItemsSource(com.lorvotor.system.collections.IEnumerable value)
	{
		this.setValue(itemsSourceProperty, value);
		return value;
	}
	public com.lorvotor.system.collections.IEnumerable getItemsSource()
	{
		return (com.lorvotor.system.collections.IEnumerable)this.getValue(itemsSourceProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty fastItemsSourceProperty = com.lorvotor.system.uicore.DependencyProperty.register(FastItemsSourcePropertyName, com.lorvotor.IFastItemsSource.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(FastItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.IFastItemsSource setFastItemsSource(com.lorvotor.IFastItemsSource value)
	{
		this.setValue(fastItemsSourceProperty, value);
		return value;
	}
	public com.lorvotor.IFastItemsSource getFastItemsSource()
	{
		return (com.lorvotor.IFastItemsSource)this.getValue(fastItemsSourceProperty);
	}
	private static DependencyProperty visibilityProxyProperty = DependencyProperty.register(VisibilityProxyPropertyName, Visibility.class, SeriesImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			(Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(VisibilityProxyPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	protected void dataUpdatedOverride(com.lorvotor.FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
	}
	public static com.lorvotor.system.uicore.DependencyProperty legendItemVisibilityProperty = com.lorvotor.system.uicore.DependencyProperty.register(LegendItemVisibilityPropertyName, com.lorvotor.system.uicore.Visibility.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(com.lorvotor.system.uicore.Visibility.VISIBLE, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(LegendItemVisibilityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.Visibility setLegendItemVisibility(com.lorvotor.system.uicore.Visibility value)
	{
		this.setValue(legendItemVisibilityProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.Visibility getLegendItemVisibility()
	{
		return (com.lorvotor.system.uicore.Visibility)this.getValue(legendItemVisibilityProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty legendItemBadgeTemplateProperty = com.lorvotor.system.uicore.DependencyProperty.register(LegendItemBadgeTemplatePropertyName, com.lorvotor.system.uicore.DataTemplate.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			SeriesImplementation series = com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class);
			series.raisePropertyChanged(LegendItemBadgeTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.DataTemplate setLegendItemBadgeTemplate(com.lorvotor.system.uicore.DataTemplate value)
	{
		this.setValue(legendItemBadgeTemplateProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.DataTemplate getLegendItemBadgeTemplate()
	{
		return (com.lorvotor.system.uicore.DataTemplate)this.getValue(legendItemBadgeTemplateProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty legendItemTemplateProperty = com.lorvotor.system.uicore.DependencyProperty.register(LegendItemTemplatePropertyName, com.lorvotor.system.uicore.DataTemplate.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			SeriesImplementation series = com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class);
			series.raisePropertyChanged(LegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.DataTemplate setLegendItemTemplate(com.lorvotor.system.uicore.DataTemplate value)
	{
		this.setValue(legendItemTemplateProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.DataTemplate getLegendItemTemplate()
	{
		return (com.lorvotor.system.uicore.DataTemplate)this.getValue(legendItemTemplateProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty discreteLegendItemTemplateProperty = com.lorvotor.system.uicore.DependencyProperty.register(DiscreteLegendItemTemplatePropertyName, com.lorvotor.system.uicore.DataTemplate.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			SeriesImplementation series = com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class);
			series.raisePropertyChanged(DiscreteLegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.DataTemplate setDiscreteLegendItemTemplate(com.lorvotor.system.uicore.DataTemplate value)
	{
		this.setValue(discreteLegendItemTemplateProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.DataTemplate getDiscreteLegendItemTemplate()
	{
		return (com.lorvotor.system.uicore.DataTemplate)this.getValue(discreteLegendItemTemplateProperty);
	}
	/**
	 * The default of -1 marks an unassigned index; propertyUpdatedOverride fills it in from the
	 * series' position in the chart.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty indexProperty = com.lorvotor.system.uicore.DependencyProperty.register(IndexPropertyName, Integer.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(-1, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			SeriesImplementation series = com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class);
			series.raisePropertyChanged(IndexPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public int setIndex(int value)
	{
		this.setValue(indexProperty, value);
		return value;
	}
	public int getIndex()
	{
		return (int)this.getValue(indexProperty);
	}
	public void updateSeriesIndexedPropertiesInternal()
	{
		this.updateIndexedProperties();
	}
	public void doUpdateIndexedProperties()
	{
		this.updateIndexedProperties();
	}
	/**
	 * The thumbnail is notified first. A negative index leaves the actual brushes untouched. A
	 * user brush or outline wins, and the view binds the actual value to it; otherwise the
	 * viewer's palette entry for the index is used. When detached, both fall back to null, the
	 * local brush being null.
	 */
	protected void updateIndexedProperties()
	{
		Brush brush = null;
		this.notifyThumbnailAppearanceChanged();
		if (this.getIndex() >= 0)
		{
			if (this.getBrush() != null)
			{
				this.getView().resetActualBrush();
				this.getView().bindActualToUserBrush();
			}
			else
			{
				this.setActualBrush(this.getSeriesViewer() == null ? null : this.getSeriesViewer().getBrushByIndex(this.getIndex()));
			}
			if (this.getOutline() != null)
			{
				this.getView().resetActualOutlineBrush();
				this.getView().bindActualToUserOutline();
			}
			else
			{
				this.setActualOutline(this.getSeriesViewer() != null ? this.getSeriesViewer().getOutlineByIndex(this.getIndex()) : brush);
			}
		}
	}
	public static com.lorvotor.system.uicore.DependencyProperty transitionEasingFunctionProperty = com.lorvotor.system.uicore.DependencyProperty.register(TransitionEasingFunctionPropertyName, com.lorvotor.EasingFunctionHandler.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(TransitionEasingFunctionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.EasingFunctionHandler setTransitionEasingFunction(com.lorvotor.EasingFunctionHandler value)
	{
		this.setValue(transitionEasingFunctionProperty, value);
		return value;
	}
	public com.lorvotor.EasingFunctionHandler getTransitionEasingFunction()
	{
		return (com.lorvotor.EasingFunctionHandler)this.getValue(transitionEasingFunctionProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty transitionInEasingFunctionProperty = com.lorvotor.system.uicore.DependencyProperty.register(TransitionInEasingFunctionPropertyName, com.lorvotor.EasingFunctionHandler.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(TransitionInEasingFunctionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.EasingFunctionHandler setTransitionInEasingFunction(com.lorvotor.EasingFunctionHandler value)
	{
		this.setValue(transitionInEasingFunctionProperty, value);
		return value;
	}
	public com.lorvotor.EasingFunctionHandler getTransitionInEasingFunction()
	{
		return (com.lorvotor.EasingFunctionHandler)this.getValue(transitionInEasingFunctionProperty);
	}
	public boolean setFunctionOrDurationUpdated(boolean value)
	{
		this._functionOrDurationUpdated = value;
		return value;
	}
	public boolean getFunctionOrDurationUpdated()
	{
		return this._functionOrDurationUpdated;
	}
	private boolean _functionOrDurationUpdated;
	/**
	 * The default of 0 ms means shouldAnimate turns down plain animate requests until a duration
	 * is set.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty transitionDurationProperty = com.lorvotor.system.uicore.DependencyProperty.register(TransitionDurationPropertyName, Integer.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(0, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(TransitionDurationPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public int setTransitionDuration(int value)
	{
		this.setValue(transitionDurationProperty, value);
		return value;
	}
	public int getTransitionDuration()
	{
		return (int)this.getValue(transitionDurationProperty);
	}
	/**
	 * Written by animator_PropertyChanged as the animator runs from 0 to 1.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty transitionProgressProperty = com.lorvotor.system.uicore.DependencyProperty.register(TransitionProgressPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(0.0, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(TransitionProgressPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setTransitionProgress(double value)
	{
		this.setValue(transitionProgressProperty, value);
		return value;
	}
	public double getTransitionProgress()
	{
		return (double)this.getValue(transitionProgressProperty);
	}
	/**
	 * Both delegate to the animator, which shouldAnimate also consults.
	 */
	public boolean animationActive()
	{
		return this.getAnimator().animationActive();
	}
	public void startAnimation()
	{
		this.getAnimator().start();
	}
	public static com.lorvotor.system.uicore.DependencyProperty resolutionProperty = com.lorvotor.system.uicore.DependencyProperty.register(ResolutionPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(1.0, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ResolutionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setResolution(double value)
	{
		this.setValue(resolutionProperty, value);
		return value;
	}
	public double getResolution()
	{
		return (double)this.getValue(resolutionProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty titleProperty = com.lorvotor.system.uicore.DependencyProperty.register(TitlePropertyName, Object.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata("Series Title", new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(TitlePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public Object setTitle(Object value)
	{
		this.setValue(titleProperty, value);
		return value;
	}
	public Object getTitle()
	{
		return this.getValue(titleProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty brushProperty = com.lorvotor.system.uicore.DependencyProperty.register(BrushPropertyName, com.lorvotor.system.uicore.media.Brush.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(BrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.Brush setBrush(com.lorvotor.system.uicore.media.Brush value)
	{
		this.setValue(brushProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.Brush getBrush()
	{
		return (com.lorvotor.system.uicore.media.Brush)this.getValue(brushProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty actualBrushProperty = com.lorvotor.system.uicore.DependencyProperty.register(ActualBrushPropertyName, com.lorvotor.system.uicore.media.Brush.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ActualBrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.Brush setActualBrush(com.lorvotor.system.uicore.media.Brush value)
	{
		this.setValue(actualBrushProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.Brush getActualBrush()
	{
		return (com.lorvotor.system.uicore.media.Brush)this.getValue(actualBrushProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty outlineProperty = com.lorvotor.system.uicore.DependencyProperty.register(OutlinePropertyName, com.lorvotor.system.uicore.media.Brush.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(OutlinePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.Brush setOutline(com.lorvotor.system.uicore.media.Brush value)
	{
		this.setValue(outlineProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.Brush getOutline()
	{
		return (com.lorvotor.system.uicore.media.Brush)this.getValue(outlineProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty actualOutlineProperty = com.lorvotor.system.uicore.DependencyProperty.register(ActualOutlinePropertyName, com.lorvotor.system.uicore.media.Brush.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ActualOutlinePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.Brush setActualOutline(com.lorvotor.system.uicore.media.Brush value)
	{
		this.setValue(actualOutlineProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.Brush getActualOutline()
	{
		return (com.lorvotor.system.uicore.media.Brush)this.getValue(actualOutlineProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty miterLimitProperty = com.lorvotor.system.uicore.DependencyProperty.register(MiterLimitPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(0.0, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(MiterLimitPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setMiterLimit(double value)
	{
		this.setValue(miterLimitProperty, value);
		return value;
	}
	public double getMiterLimit()
	{
		return (double)this.getValue(miterLimitProperty);
	}
	/**
	 * The default thickness is 1.5 converted to pixel units by the device utilities when the class
	 * loads.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty thicknessProperty = com.lorvotor.system.uicore.DependencyProperty.register(ThicknessPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(com.lorvotor.DeviceUtils.toPixelUnits(1.5), new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ThicknessPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setThickness(double value)
	{
		this.setValue(thicknessProperty, value);
		return value;
	}
	public double getThickness()
	{
		return (double)this.getValue(thicknessProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty dashCapProperty = com.lorvotor.system.uicore.DependencyProperty.register(DashCapPropertyName, com.lorvotor.system.uicore.media.PenLineCap.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(com.lorvotor.system.uicore.media.PenLineCap.FLAT, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(DashCapPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.PenLineCap setDashCap(com.lorvotor.system.uicore.media.PenLineCap value)
	{
		this.setValue(dashCapProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.PenLineCap getDashCap()
	{
		return (com.lorvotor.system.uicore.media.PenLineCap)this.getValue(dashCapProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty dashArrayProperty = com.lorvotor.system.uicore.DependencyProperty.register(DashArrayPropertyName, com.lorvotor.system.uicore.media.DoubleCollection.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(DashArrayPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.DoubleCollection setDashArray(com.lorvotor.system.uicore.media.DoubleCollection value)
	{
		this.setValue(dashArrayProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.DoubleCollection getDashArray()
	{
		return (com.lorvotor.system.uicore.media.DoubleCollection)this.getValue(dashArrayProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty toolTipProperty = com.lorvotor.system.uicore.DependencyProperty.register(ToolTipPropertyName, Object.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ToolTipPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public Object setToolTip(Object value)
	{
		this.setValue(toolTipProperty, value);
		return value;
	}
	public Object getToolTip()
	{
		return this.getValue(toolTipProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty isHighlightingEnabledProperty = com.lorvotor.system.uicore.DependencyProperty.register(IsHighlightingEnabledPropertyName, Boolean.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(false, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(IsHighlightingEnabledPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public boolean setIsHighlightingEnabled(boolean value)
	{
		this.setValue(isHighlightingEnabledProperty, value);
		return value;
	}
	public boolean getIsHighlightingEnabled()
	{
		return (boolean)this.getValue(isHighlightingEnabledProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty isDropShadowEnabledProperty = com.lorvotor.system.uicore.DependencyProperty.register(IsDropShadowEnabledPropertyName, Boolean.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(false, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(IsDropShadowEnabledPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public boolean setIsDropShadowEnabled(boolean value)
	{
		this.setValue(isDropShadowEnabledProperty, value);
		return value;
	}
	public boolean getIsDropShadowEnabled()
	{
		return (boolean)this.getValue(isDropShadowEnabledProperty);
	}
	public boolean getIsDropShadowSupported()
	{
		return true;
	}
	public static com.lorvotor.system.uicore.DependencyProperty shadowBlurProperty = com.lorvotor.system.uicore.DependencyProperty.register(ShadowBlurPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.NaN, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ShadowBlurPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setShadowBlur(double value)
	{
		this.setValue(shadowBlurProperty, value);
		return value;
	}
	public double getShadowBlur()
	{
		return (double)this.getValue(shadowBlurProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty shadowColorProperty = com.lorvotor.system.uicore.DependencyProperty.register(ShadowColorPropertyName, com.lorvotor.system.uicore.media.Color.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ShadowColorPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.Color setShadowColor(com.lorvotor.system.uicore.media.Color value)
	{
		this.setValue(shadowColorProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.Color getShadowColor()
	{
		return (com.lorvotor.system.uicore.media.Color)this.getValue(shadowColorProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty useSingleShadowProperty = com.lorvotor.system.uicore.DependencyProperty.register(UseSingleShadowPropertyName, Boolean.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(true, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(UseSingleShadowPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public boolean setUseSingleShadow(boolean value)
	{
		this.setValue(useSingleShadowProperty, value);
		return value;
	}
	public boolean getUseSingleShadow()
	{
		return (boolean)this.getValue(useSingleShadowProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty shadowOffsetXProperty = com.lorvotor.system.uicore.DependencyProperty.register(ShadowOffsetXPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.NaN, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ShadowOffsetXPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setShadowOffsetX(double value)
	{
		this.setValue(shadowOffsetXProperty, value);
		return value;
	}
	public double getShadowOffsetX()
	{
		return (double)this.getValue(shadowOffsetXProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty shadowOffsetYProperty = com.lorvotor.system.uicore.DependencyProperty.register(ShadowOffsetYPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.NaN, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ShadowOffsetYPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setShadowOffsetY(double value)
	{
		this.setValue(shadowOffsetYProperty, value);
		return value;
	}
	public double getShadowOffsetY()
	{
		return (double)this.getValue(shadowOffsetYProperty);
	}
	protected boolean setActualIsHighlightingEnabled(boolean value)
	{
		this._actualIsHighlightingEnabled = value;
		return value;
	}
	protected boolean getActualIsHighlightingEnabled()
	{
		return this._actualIsHighlightingEnabled;
	}
	private boolean _actualIsHighlightingEnabled;
	/**
	 * NaN means "use the chart's default"; the value actually drawn is kept in
	 * ActualAreaFillOpacity.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty areaFillOpacityProperty = com.lorvotor.system.uicore.DependencyProperty.register(AreaFillOpacityPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.NaN, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(AreaFillOpacityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setAreaFillOpacity(double value)
	{
		this.setValue(areaFillOpacityProperty, value);
		return value;
	}
	public double getAreaFillOpacity()
	{
		return (double)this.getValue(areaFillOpacityProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty actualAreaFillOpacityProperty = com.lorvotor.system.uicore.DependencyProperty.register(ActualAreaFillOpacityPropertyName, Double.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(1.0, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(ActualAreaFillOpacityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public double setActualAreaFillOpacity(double value)
	{
		this.setValue(actualAreaFillOpacityProperty, value);
		return value;
	}
	public double getActualAreaFillOpacity()
	{
		return (double)this.getValue(actualAreaFillOpacityProperty);
	}
	/**
	 * Only a viewer of the data chart type supplies a default. Under any other viewer, or none,
	 * the actual opacity keeps its last value, initially 1.0.
	 */
	protected void updateActualAreaFillOpacity()
	{
		XamDataChartImplementation chart = com.lorvotor.Caster.<XamDataChartImplementation>dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
		if (chart != null)
		{
			this.setActualAreaFillOpacity(Double.isNaN(this.getAreaFillOpacity()) ? chart.getChartView().getDefaultAreaFillOpacity() : this.getAreaFillOpacity());
		}
	}
	public boolean setIsDefaultToolTipSelected(boolean value)
	{
		this._isDefaultToolTipSelected = value;
		return value;
	}
	public boolean getIsDefaultToolTipSelected()
	{
		return this._isDefaultToolTipSelected;
	}
	private boolean _isDefaultToolTipSelected = false;
	class GetTooltipContextClosure
	{
		public Object item;
	}
	/**
	 * Builds a fresh context on each call, pairing this series with the given item.
	 */
	public DataContext getTooltipContext(Object item)
	{
		final GetTooltipContextClosure closure = new GetTooltipContextClosure();
		{
			closure.item = item;
		}
		DataContext context = new DataContext();
		context.setSeries(SeriesImplementation.this);
		context.setItem(closure.item);
		return context;
	}
	private SeriesComponentsForView _seriesComponentsForView = new SeriesComponentsForView();
	/**
	 * The default transition-in lasts 1000 ms. checkTransitionInterrupted and shouldAnimate read
	 * it through getTotalTransitionInMilliseconds.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty transitionInDurationProperty = com.lorvotor.system.uicore.DependencyProperty.register(TransitionInDurationPropertyName, Integer.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(1000, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(TransitionInDurationPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public int setTransitionInDuration(int value)
	{
		this.setValue(transitionInDurationProperty, value);
		return value;
	}
	public int getTransitionInDuration()
	{
		return (int)this.getValue(transitionInDurationProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty transitionInSpeedTypeProperty = com.lorvotor.system.uicore.DependencyProperty.register(TransitionInSpeedTypePropertyName, TransitionInSpeedType.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(TransitionInSpeedType.AUTO, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(TransitionInSpeedTypePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public TransitionInSpeedType setTransitionInSpeedType(TransitionInSpeedType value)
	{
		this.setValue(transitionInSpeedTypeProperty, value);
		return value;
	}
	public TransitionInSpeedType getTransitionInSpeedType()
	{
		return (TransitionInSpeedType)this.getValue(transitionInSpeedTypeProperty);
	}
	protected TransitionInSpeedType getDefaultTransitionInSpeedType()
	{
		return TransitionInSpeedType.NORMAL;
	}
	public Object setCurrentToolTipParent(Object value)
	{
		this._currentToolTipParent = value;
		return value;
	}
	public Object getCurrentToolTipParent()
	{
		return this._currentToolTipParent;
	}
	private Object _currentToolTipParent;
	public void removeToolTipFromCurrentParent()
	{
		this.getView().removeToolTipFromCurrentParent();
	}
	/**
	 * Marks a transition-in as viable and renders with animation. In the base class,
	 * renderSeriesOverride clears the mark again because shouldTransitionIn is false.
	 */
	public void replayTransitionIn()
	{
		this.setTransitionInViable(true);
		this.renderSeries(true);
	}
	public void invalidateAxes()
	{
	}
	/**
	 * These static helpers pass straight through to TrendCalculators with the same sequence and
	 * period.
	 */
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> wMA(com.lorvotor.system.collections.generic.IEnumerable__1<Double> sequence, int period)
	{
		return TrendCalculators.wMA(sequence, period);
	}
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> eMA(com.lorvotor.system.collections.generic.IEnumerable__1<Double> sequence, int period)
	{
		return TrendCalculators.eMA(sequence, period);
	}
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> mMA(com.lorvotor.system.collections.generic.IEnumerable__1<Double> sequence, int period)
	{
		return TrendCalculators.mMA(sequence, period);
	}
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> cMA(com.lorvotor.system.collections.generic.IEnumerable__1<Double> sequence)
	{
		return TrendCalculators.cMA(sequence);
	}
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> sMA(com.lorvotor.system.collections.generic.IEnumerable__1<Double> sequence, int period)
	{
		return TrendCalculators.sMA(sequence, period);
	}
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> movingSum(com.lorvotor.system.collections.generic.IEnumerable__1<Double> sequence, int period)
	{
		return TrendCalculators.movingSum(sequence, period);
	}
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> sTDEV(com.lorvotor.system.collections.generic.IEnumerable__1<Double> sequence, int period)
	{
		return TrendCalculators.sTDEV(sequence, period);
	}
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> toEnumerableRange(final com.lorvotor.system.Func__2<Integer, Double> expression, final int start, final int length)
	{
		// Collects expression's value for each index from start up to length.
		com.lorvotor.system.collections.generic.List__1<Double> values = new com.lorvotor.system.collections.generic.List__1<Double>(new com.lorvotor.TypeInfo(Double.class));
		// length works as an exclusive end index rather than a count. Example: start 2 and length
		// 5 give the values for 2, 3 and 4; start at or beyond length gives an empty list. The
		// list is filled at once.
		for (int i = start; i < length; i++)
		{
			values.add(expression.invoke(i));
		}
		return values;
	}
	/**
	 * The state of one lazy enumeration over a range (see RangeEnumerable): the expression giving
	 * the value at an index, the first index, the exclusive end index and the current index.
	 */
	public static class ToEnumerableRangeClosure
	{
		public com.lorvotor.system.Func__2<Integer, Double> expression;
		public int start;
		public int length;
		public int i;
	}
	/**
	 * Values for indices 0 through length - 1.
	 */
	public static com.lorvotor.system.collections.generic.IEnumerable__1<Double> toEnumerable(com.lorvotor.system.Func__2<Integer, Double> expression, int length)
	{
		return toEnumerableRange(expression, 0, length);
	}
	public static com.lorvotor.system.uicore.DependencyProperty startCapProperty = com.lorvotor.system.uicore.DependencyProperty.register(StartCapPropertyName, com.lorvotor.system.uicore.media.PenLineCap.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(com.lorvotor.system.uicore.media.PenLineCap.ROUND, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(StartCapPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.PenLineCap setStartCap(com.lorvotor.system.uicore.media.PenLineCap value)
	{
		this.setValue(startCapProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.PenLineCap getStartCap()
	{
		return (com.lorvotor.system.uicore.media.PenLineCap)this.getValue(startCapProperty);
	}
	public static com.lorvotor.system.uicore.DependencyProperty endCapProperty = com.lorvotor.system.uicore.DependencyProperty.register(EndCapPropertyName, com.lorvotor.system.uicore.media.PenLineCap.class, SeriesImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(com.lorvotor.system.uicore.media.PenLineCap.ROUND, new com.lorvotor.system.uicore.PropertyChangedCallback()
	{
		@Override
		public void invoke(com.lorvotor.system.uicore.DependencyObject sender, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
		{
			(com.lorvotor.Caster.<SeriesImplementation>dynamicCast(sender, SeriesImplementation.class)).raisePropertyChanged(EndCapPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public com.lorvotor.system.uicore.media.PenLineCap setEndCap(com.lorvotor.system.uicore.media.PenLineCap value)
	{
		this.setValue(endCapProperty, value);
		return value;
	}
	public com.lorvotor.system.uicore.media.PenLineCap getEndCap()
	{
		return (com.lorvotor.system.uicore.media.PenLineCap)this.getValue(endCapProperty);
	}
	class GetViewportViewInfoClosure
	{
		public com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> viewportRect;
		public com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> windowRect;
	}
	/**
	 * Copies the current values into fresh wrappers, fills them through getViewInfo, and copies
	 * the results back, which ends with the same values getViewInfo sets directly.
	 */
	public void getViewportViewInfo(final com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> viewportRect, final com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> windowRect)
	{
		final GetViewportViewInfoClosure closure = new GetViewportViewInfoClosure();
		{
			closure.viewportRect = viewportRect;
			closure.windowRect = windowRect;
		}
		new Object()
		{
			public void invoke()
			{
				SeriesImplementation caller = SeriesImplementation.this;
				com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> viewportRectRef = new com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect>(closure.viewportRect.value);
				com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect> windowRectRef = new com.lorvotor.ByRefParam<com.lorvotor.system.uicore.Rect>(closure.windowRect.value);
				caller.getViewInfo(viewportRectRef, windowRectRef);
				closure.viewportRect.value = viewportRectRef.value;
				closure.windowRect.value = windowRectRef.value;
			}
		}
.invoke();
	}
	public SeriesComponentsForView getSeriesComponentsForView()
	{
		return this._seriesComponentsForView;
	}
	public void setMarkerCanvas(com.lorvotor.system.uicore.controls.Canvas canvas)
	{
		this.updateMarkerCanvas(canvas);
	}
	/**
	 * Both durations are returned as doubles, so callers can compare them with Math.max and
	 * against 0.
	 */
	public double getTotalMilliseconds()
	{
		return (double)this.getTransitionDuration();
	}
	public double getTotalTransitionInMilliseconds()
	{
		return (double)this.getTransitionInDuration();
	}
	public Object setLastHoverItem(Object value)
	{
		this._lastHoverItem = value;
		return value;
	}
	public Object getLastHoverItem()
	{
		return this._lastHoverItem;
	}
	private Object _lastHoverItem;
	public boolean setMouseIsOver(boolean value)
	{
		this._mouseIsOver = value;
		return value;
	}
	public boolean getMouseIsOver()
	{
		return this._mouseIsOver;
	}
	private boolean _mouseIsOver;
	private boolean setPressed(boolean value)
	{
		this._pressed = value;
		return value;
	}
	private boolean getPressed()
	{
		return this._pressed;
	}
	private boolean _pressed;
	private boolean setUseDeferredMouseEnterAndLeave(boolean value)
	{
		this._useDeferredMouseEnterAndLeave = value;
		return value;
	}
	protected boolean getUseDeferredMouseEnterAndLeave()
	{
		return this._useDeferredMouseEnterAndLeave;
	}
	private boolean _useDeferredMouseEnterAndLeave = false;
	/**
	 * Hook for subclasses. In the base class it returns the deferral flag, which starts false, so
	 * by default enter and leave are never deferred.
	 */
	protected boolean getShouldDeferEnterAndLeave()
	{
		return this.getUseDeferredMouseEnterAndLeave();
	}
	public boolean setIsMouseEnterDeferred(boolean value)
	{
		this._isMouseEnterDeferred = value;
		return value;
	}
	public boolean getIsMouseEnterDeferred()
	{
		return this._isMouseEnterDeferred;
	}
	private boolean _isMouseEnterDeferred;
	public boolean setIsMouseLeaveDeferred(boolean value)
	{
		this._isMouseLeaveDeferred = value;
		return value;
	}
	public boolean getIsMouseLeaveDeferred()
	{
		return this._isMouseLeaveDeferred;
	}
	private boolean _isMouseLeaveDeferred;
	protected HighlightingInfo getHighlightingInfo(Object item, com.lorvotor.system.Point world)
	{
		return null;
	}
	protected HighlightingInfo getMarkerHighlightingInfo(Object item, com.lorvotor.system.Point world)
	{
		return null;
	}
	private HighlightingInfo setLastHighlightingInfo(HighlightingInfo value)
	{
		this._lastHighlightingInfo = value;
		return value;
	}
	private HighlightingInfo getLastHighlightingInfo()
	{
		return this._lastHighlightingInfo;
	}
	private HighlightingInfo _lastHighlightingInfo;
	private HighlightingInfo setLastMarkerHighlightingInfo(HighlightingInfo value)
	{
		this._lastMarkerHighlightingInfo = value;
		return value;
	}
	private HighlightingInfo getLastMarkerHighlightingInfo()
	{
		return this._lastMarkerHighlightingInfo;
	}
	private HighlightingInfo _lastMarkerHighlightingInfo;
	/**
	 * Does nothing when detached or right after a zoom. On leave, the last highlight info is
	 * reused; otherwise a new info is fetched, and a different previous one is ended before the
	 * new one is remembered. Markers follow the same steps. Since onlyDirect is true, highlights
	 * start only when directlyOver. A zero animator interval applies highlights at full progress
	 * at once.
	 */
	protected void modifyHighlights(Object item, com.lorvotor.system.Point world, boolean directlyOver, boolean leaving)
	{
		if (this.getSeriesViewer() == null || this.getSeriesViewer().justZoomed())
		{
			return;
		}
		if (this.getActualIsHighlightingEnabled() && this.getSeriesViewer() != null)
		{
			HighlightingInfo markerInfo = null;
			HighlightingManager highlightingManager = this.getSeriesViewer().getHighlightingManager();
			DoubleAnimator highlightingAnimator = this.getSeriesViewer().getHighlightingAnimator();
			HighlightingInfo info;
			if (leaving && this.getLastHighlightingInfo() != null)
			{
				info = this.getLastHighlightingInfo();
			}
			else
			{
				info = this.getHighlightingInfo(item, world);
				if (this.getLastHighlightingInfo() != null && this.getLastHighlightingInfo() != info && this.getSeriesViewer() != null)
				{
					highlightingManager.endHighlight(this.getLastHighlightingInfo());
				}
				this.setLastHighlightingInfo(info);
			}
			if (this.getHasMarkers())
			{
				if (leaving && this.getLastMarkerHighlightingInfo() != null)
				{
					markerInfo = this.getLastMarkerHighlightingInfo();
				}
				else
				{
					markerInfo = this.getMarkerHighlightingInfo(item, world);
					if (this.getLastMarkerHighlightingInfo() != null && this.getLastMarkerHighlightingInfo() != markerInfo)
					{
						highlightingManager.endHighlight(this.getLastMarkerHighlightingInfo());
					}
					this.setLastMarkerHighlightingInfo(markerInfo);
				}
			}
			boolean onlyDirect = true;
			if (leaving)
			{
				highlightingManager.endHighlight(info);
				if (markerInfo != null)
				{
					highlightingManager.endHighlight(markerInfo);
				}
			}
			else if (directlyOver || !onlyDirect)
			{
				highlightingManager.startHighlight(info);
				if (markerInfo != null)
				{
					highlightingManager.startHighlight(markerInfo);
				}
			}
			// An idle animator with a positive interval is started. A running one is left alone so
			// that overlapping hovers do not restart it.
			if (!highlightingAnimator.animationActive() && highlightingAnimator.getIntervalMilliseconds() > 0)
			{
				highlightingAnimator.start();
			}
			if (highlightingAnimator.getIntervalMilliseconds() == 0)
			{
				this.getSeriesViewer().updateHighlights(1.0);
			}
		}
	}
	/**
	 * Sets the hover state, then resolves and remembers the item. The tooltip updates only when
	 * attached and content is not pending a render. In deferred mode, entering over empty space
	 * postpones the viewer's enter event until onMouseMove finds an item; otherwise highlights
	 * start and the viewer is told at once.
	 */
	public void onMouseEnter(com.lorvotor.system.Point pt, Object source, Object data)
	{
		Object item;
		this.getView().goToMouseOverState();
		this.setMouseIsOver(true);
		item = this.item(source, pt);
		this.setLastHoverItem(item);
		if (this.getSeriesViewer() != null && !this.getContentInfo().getIsDirty())
		{
			this.getView().updateToolTip(pt, item, data);
		}
		this._isMouseEnterDeferred = false;
		if (this.getShouldDeferEnterAndLeave() && item == null)
		{
			this._isMouseEnterDeferred = true;
		}
		if (this.getSeriesViewer() != null && !this._isMouseEnterDeferred)
		{
			if (this.getShouldDeferEnterAndLeave())
			{
				this._isMouseLeaveDeferred = true;
			}
			this.modifyHighlights(item, this.toWorldPosition(pt), true, false);
			this.getSeriesViewer().onSeriesMouseEnter(this, item, data);
		}
	}
	class SimulateHoverClosure
	{
		public DataContext cont;
		public com.lorvotor.system.Point point;
	}
	/**
	 * Hit-tests the point through the viewer's view, so a viewer must be attached. If another
	 * series, or none, is hit, a hover in progress ends with a leave. If this series is hit, a
	 * missing enter is sent first and then a move, with the hit data context as source.
	 */
	public void simulateHover(com.lorvotor.system.Point point)
	{
		final Object cont;
		final SimulateHoverClosure closure = new SimulateHoverClosure();
		{
			closure.point = point;
			closure.cont = null;
		}
		SeriesImplementation series = new Object()
		{
			public SeriesImplementation invoke()
			{
				SeriesViewerView caller = SeriesImplementation.this.getSeriesViewer().getView();
				com.lorvotor.system.Point point = closure.point;
				com.lorvotor.ByRefParam<DataContext> ref = new com.lorvotor.ByRefParam<DataContext>(closure.cont);
				SeriesImplementation result = caller.getHitSeries(point, false, ref);
				closure.cont = ref.value;
				return result;
			}
		}.invoke();
		if (series != this)
		{
			if (this.getMouseIsOver())
			{
				this.onMouseLeave(closure.point, null, null);
			}
		}
		else
		{
			cont = closure.cont;
			if (!this.getMouseIsOver())
			{
				this.onMouseEnter(closure.point, cont, null);
			}
			this.onMouseMove(closure.point, cont, null);
		}
	}
	/**
	 * Deferred mode in three steps. Moving onto an item with enter pending fires the delayed enter
	 * and marks a leave as pending. Any move over an item, or every move when not deferring,
	 * updates highlights and tells the viewer. Moving off the item fires a leave and re-arms the
	 * deferred enter. Trace: enter over empty space, move onto an item, then off it, gives enter,
	 * move, leave.
	 */
	public void onMouseMove(com.lorvotor.system.Point pt, Object source, Object data)
	{
		this.setMouseIsOver(true);
		Object item = this.item(source, pt);
		this.getView().updateToolTip(pt, item, data);
		if (item != null)
		{
			this.setLastHoverItem(item);
		}
		if (this.getSeriesViewer() != null && item != null && this._isMouseEnterDeferred)
		{
			this._isMouseEnterDeferred = false;
			this._isMouseLeaveDeferred = true;
			this.modifyHighlights(item, this.toWorldPosition(pt), true, false);
			this.getSeriesViewer().onSeriesMouseEnter(this, item, data);
		}
		if (this.getSeriesViewer() != null && (!this.getShouldDeferEnterAndLeave() || item != null) && !this._isMouseEnterDeferred)
		{
			this.modifyHighlights(item, this.toWorldPosition(pt), true, false);
			this.getSeriesViewer().onSeriesMouseMove(this, item, data);
		}
		if (item == null)
		{
			if (!this._isMouseEnterDeferred && this.getShouldDeferEnterAndLeave())
			{
				this.modifyHighlights(item, this.toWorldPosition(pt), false, true);
				this.getSeriesViewer().onSeriesMouseLeave(this, this.getLastHoverItem(), data);
				this._isMouseLeaveDeferred = false;
				this._isMouseEnterDeferred = true;
			}
		}
	}
	/**
	 * The visual state and tooltip are always reset. The viewer's leave, with the last hovered
	 * item, is sent only when not deferring or when a deferred leave is pending, so it never
	 * follows a suppressed enter.
	 */
	public void onMouseLeave(com.lorvotor.system.Point pt, Object p, Object data)
	{
		this.getView().goToNormalState();
		this.setMouseIsOver(false);
		Object item = this.getLastHoverItem();
		this.getView().hideTooltip();
		if (this.getSeriesViewer() != null && (this._isMouseLeaveDeferred || !this.getShouldDeferEnterAndLeave()))
		{
			this._isMouseLeaveDeferred = false;
			this._isMouseEnterDeferred = false;
			this.modifyHighlights(item, this.toWorldPosition(pt), false, true);
			this.getSeriesViewer().onSeriesMouseLeave(this, item, data);
		}
	}
	/**
	 * The pressed flag is read by onLostMouseCapture to decide whether a button-up must be
	 * synthesized.
	 */
	public void onLeftButtonDown(com.lorvotor.system.Point pt, Object source, Object data)
	{
		this.setPressed(true);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().onSeriesMouseLeftButtonDown(this, this.item(source, pt), data);
		}
	}
	/**
	 * The viewer hears the release only while the pointer is still over this series.
	 */
	public void onMouseLeftButtonUp(com.lorvotor.system.Point pt, Object source, Object data)
	{
		this.setPressed(false);
		if (this.getSeriesViewer() != null && this.getMouseIsOver())
		{
			this.getSeriesViewer().onSeriesMouseLeftButtonUp(this, this.item(source, pt), data);
		}
	}
	/**
	 * Losing capture completes an open press with a button-up, then ends a hover with a leave, in
	 * that order.
	 */
	public void onLostMouseCapture(com.lorvotor.system.Point pt, Object source, Object data)
	{
		if (this.getPressed())
		{
			this.onMouseLeftButtonUp(pt, source, data);
		}
		if (this.getMouseIsOver())
		{
			this.onMouseLeave(pt, source, data);
		}
	}
	public void onRightButtonDown(com.lorvotor.system.Point pt, Object source, Object data)
	{
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().onSeriesMouseRightButtonDown(this, this.item(source, pt), data);
		}
	}
	public void onRightButtonUp(com.lorvotor.system.Point pt, Object source, Object data)
	{
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().onSeriesMouseRightButtonUp(this, this.item(source, pt), data);
		}
	}
	private void clearLegendItems()
	{
	}
	/**
	 * The provider's result replaces FastItemsSource in both methods, so the FastItemsSource case
	 * of propertyUpdatedOverride moves the data-change handler.
	 */
	public void releaseItemsSource(IFastItemsSourceProvider provider)
	{
		this.setFastItemsSource(provider.releaseFastItemsSource(this.getItemsSource()));
	}
	public void registerItemsSource(IFastItemsSourceProvider provider)
	{
		this.setFastItemsSource(provider.getFastItemsSource(this.getItemsSource()));
	}
	protected boolean shouldTransitionIn()
	{
		return false;
	}
	/**
	 * Java's && binds tighter than ||. The result is true when animate is set with a positive
	 * duration, when an animation is already running, or when a viable transition-in with a
	 * positive duration is wanted. Example: animate true, duration 0, nothing running, no
	 * transition-in gives false.
	 */
	public boolean shouldAnimate(boolean animate)
	{
		return animate && this.getTotalMilliseconds() > 0 || this.animationActive() || this.getTransitionInViable() && this.shouldTransitionIn() && this.getTotalTransitionInMilliseconds() > 0;
	}
	protected void deregisterForAxis(AxisImplementation axis)
	{
		if (axis != null)
		{
			axis.deregisterSeries(this);
		}
	}
	protected void registerForAxis(AxisImplementation axis)
	{
		if (axis != null)
		{
			axis.registerSeries(this);
		}
	}
	public SeriesComponentsFromView getSeriesComponentsFromView()
	{
		return this.getView().getSeriesComponentsFromView();
	}
	public void updateMarkerCanvas(com.lorvotor.system.uicore.controls.Canvas canvas)
	{
		this.getView().setMarkerCanvas(canvas);
	}
	public void showTooltip(com.lorvotor.system.Point pt, com.lorvotor.system.Action__1<Object> add)
	{
		this.getView().showToolTip(pt, add);
	}
	public boolean getUseOverlaySchdeduler()
	{
		return false;
	}
	public void provideContext(RenderingContext context, RenderingContext hitContext)
	{
		this.getView().onContextProvided(context, hitContext);
	}
	/**
	 * The old viewport is read from the view and is empty if there is no view, before the new one
	 * is applied.
	 */
	public void provideViewport(com.lorvotor.system.uicore.Rect newViewport)
	{
		this.onViewportChanged(this.getViewport(), newViewport);
	}
	/**
	 * Starts from the static counter and is replaced by the viewer's next unique index when a
	 * viewer is attached.
	 */
	public int uniqueIndex = _currentUniqueIndex++;
	/**
	 * Collection changes go only to the fast items source; without one they are dropped.
	 */
	public void handleCollectionChanged(com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs e)
	{
		if (this.getFastItemsSource() != null)
		{
			this.getFastItemsSource().handleCollectionChanged(e);
		}
	}
	/**
	 * Each notify method wraps its arguments in a collection-changed event of the matching action
	 * (REPLACE, RESET, ADD or REMOVE) and forwards it.
	 */
	public void notifySetItem(int index, Object oldItem, Object newItem)
	{
		this.handleCollectionChanged(new com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs(com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
	}
	public void notifyClearItems()
	{
		this.handleCollectionChanged(new com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs(com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction.RESET));
	}
	public void notifyInsertItem(int index, Object newItem)
	{
		this.handleCollectionChanged(new com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs(com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction.ADD, newItem, index));
	}
	public void notifyRemoveItem(int index, Object oldItem)
	{
		this.handleCollectionChanged(new com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs(com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction.REMOVE, oldItem, index));
	}
	public void styleUpdated()
	{
		this.renderSeries(false);
	}
	public Object setTooltipTemplate(Object value)
	{
		this._tooltipTemplate = value;
		return value;
	}
	public Object getTooltipTemplate()
	{
		return this._tooltipTemplate;
	}
	private Object _tooltipTemplate;
	public com.lorvotor.system.Func__2<Object, Object> setFlattenEventArgs(com.lorvotor.system.Func__2<Object, Object> value)
	{
		this._flattenEventArgs = value;
		return value;
	}
	public com.lorvotor.system.Func__2<Object, Object> getFlattenEventArgs()
	{
		return this._flattenEventArgs;
	}
	private com.lorvotor.system.Func__2<Object, Object> _flattenEventArgs;
	public Object setCoercionMethods(Object value)
	{
		this._coercionMethods = value;
		return value;
	}
	public Object getCoercionMethods()
	{
		return this._coercionMethods;
	}
	protected Object _coercionMethods;
	public boolean setExpectFunctions(boolean value)
	{
		this._expectFunctions = value;
		return value;
	}
	public boolean getExpectFunctions()
	{
		return this._expectFunctions;
	}
	private boolean _expectFunctions = false;
	public DataContext getHitDataContext(com.lorvotor.system.Point position)
	{
		return null;
	}
	/**
	 * These need a FastItemsSource to be set; they return the column object the source registers
	 * for the member path.
	 */
	protected IFastItemColumn__1<Double> registerDoubleColumn(String memberPath)
	{
		return this.getFastItemsSource().registerColumn(memberPath);
	}
	protected IFastItemColumn__1<Integer> registerIntColumn(String memberPath)
	{
		return this.getFastItemsSource().registerColumnInt(memberPath);
	}
	protected IFastItemColumn__1<Object> registerObjectColumn(String memberPath)
	{
		return this.getFastItemsSource().registerColumnObject(memberPath);
	}
	protected com.lorvotor.system.uicore.Rect getViewport()
	{
		return this.getView() != null ? this.getView().getViewport() : com.lorvotor.system.uicore.Rect.getEmpty();
	}
	/**
	 * String.replace removes every occurrence. For example, "LineSeriesImplementation" becomes
	 * "LineSeries".
	 */
	private String sanitizeTypeName(String name)
	{
		return name.replace("Implementation", "");
	}
	/**
	 * Fills in the base fields, then lets the subclass add its data, then appends the view's
	 * shapes, so overrides see the base fields already set.
	 */
	public SeriesVisualData exportVisualData()
	{
		SeriesVisualData svd = new SeriesVisualData();
		svd.setViewport(this.getViewport());
		svd.setType(this.sanitizeTypeName(this.getClass().getSimpleName()));
		svd.setName(this.getName());
		svd.setOpacity(this.getOpacity());
		this.exportVisualDataOverride(svd);
		this.getView().exportViewShapes(svd);
		return svd;
	}
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
	}
	public Object setExternalObject(Object value)
	{
		this._externalObject = value;
		return value;
	}
	public Object getExternalObject()
	{
		return this._externalObject;
	}
	private Object _externalObject;
}
