/*
 * Keeps a group of charts in step by copying one chart's zoom window, preview rect and crosshair
 * to every chart in its collection, in unit-square coordinates. Each copy goes through
 * synchroniseRect, which keeps the target chart's own extent on any axis it does not follow and
 * then fits the size and aspect limits of the chart that raised the change. Charts added to the
 * collection with an empty window receive the default full square, adjusted the same way. The link
 * also holds a reference-counted cache of fast items sources keyed by items source, so charts on
 * the same data share one wrapper.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemsSource;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.diagnostics.Debug;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/**
 * Synchronized Chart
 
 */
public class SyncLink extends FrameworkElement implements INotifyPropertyChanged, IFastItemsSourceProvider
{
	public String setSyncChannel(String value)
	{
		this._syncChannel = value;
		return value;
	}

	/**
	 * Gets/sets the sync channel to participate in.
	 */
	public String getSyncChannel()
	{
		return this._syncChannel;
	}


	/**
	 * Set by SyncLinkManager.getLink; links built directly with new SyncLink() keep null here, and
	 * releaseLink then leaves the registry untouched.
	 */
	private String _syncChannel;


	/**
	 * Empty hook that the constructor wires to every propertyUpdated event; subclasses override it
	 * to react to property changes.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue,
			Object newValue)
	{

	}

	/**
	 * Each entry pairs a shared wrapper with its reference count and exists only while at least
	 * one getFastItemsSource call has no matching release.
	 */
	private Dictionary__2<IEnumerable, FastItemsSourceReference> fastItemsSources = new Dictionary__2
		<IEnumerable, FastItemsSourceReference>(new TypeInfo(IEnumerable.class), new TypeInfo(FastItemsSourceReference.class));

	/**
	 * Drops one reference to the fast items source of the given items source; the entry is
	 * removed once no references remain.
	 *
	 * @param itemsSource
	 */
	@Override
	public IFastItemsSource releaseFastItemsSource(IEnumerable itemsSource)
	{
		// A null items source never gets an entry, so there is nothing to release.
		if (itemsSource != null)
		{
			FastItemsSourceReference itemsSourceReference = null;
			ByRefParam<FastItemsSourceReference> reference = new ByRefParam<FastItemsSourceReference>(itemsSourceReference);
			boolean found = this.fastItemsSources.tryGetValue(itemsSource, reference);
			itemsSourceReference = reference.value;
			if (found)
			{
				// Example: two charts fetch the same source, giving a count of 2; the first
				// release leaves 1, and the second removes the entry.
				itemsSourceReference.references--;

					if (itemsSourceReference.references == 0)
					{
						this.fastItemsSources.removeKey(itemsSource);
					}
			}
		}

		return null;

	}


	public static Func__2<IEnumerable, IFastItemsSource> setFastItemsSourceFactory(Func__2<IEnumerable, IFastItemsSource> value)
	{
		_fastItemsSourceFactory = value;
		return value;
	}

	public static Func__2<IEnumerable, IFastItemsSource> getFastItemsSourceFactory()
	{
		return _fastItemsSourceFactory;
	}


	/**
	 * Static, so one factory serves every link; getFastItemsSource installs a default when none is
	 * set.
	 */
	private static Func__2<IEnumerable, IFastItemsSource> _fastItemsSourceFactory;

	private static IFastItemsSource createDefaultFastItemsSource(IEnumerable data)
	{
		FastItemsSource ret = new FastItemsSource();
		ret.setItemsSource(data);
		return ret;
	}

	/**
	 * Returns the shared fast items source for the given items source, creating it on first use
	 * and counting a reference.
	 *
	 * @param itemsSource
	 */
	@Override
	public IFastItemsSource getFastItemsSource(IEnumerable itemsSource)
	{
		// When no factory is set, a default is installed that wraps the data in a plain
		// FastItemsSource.
		if (getFastItemsSourceFactory() == null)
		{
			setFastItemsSourceFactory(new Func__2<IEnumerable, IFastItemsSource>()
		{
					@Override
					public IFastItemsSource invoke(IEnumerable data)
					{
						return createDefaultFastItemsSource(data);
					}
					});
		}

		IFastItemsSource fastItemsSource = null;
		if (itemsSource != null)
		{
			FastItemsSourceReference itemsSourceReference = null;
			ByRefParam<FastItemsSourceReference> reference = new ByRefParam<FastItemsSourceReference>(itemsSourceReference);
			boolean found = this.fastItemsSources.tryGetValue(itemsSource, reference);
			itemsSourceReference = reference.value;
			// A new wrapper is stored with count 0 and raised to 1 below, so every call, cached or
			// new, adds exactly one reference.
			if (!found)
			{
				fastItemsSource = getFastItemsSourceFactory().invoke(itemsSource);
				itemsSourceReference = new FastItemsSourceReference(fastItemsSource);
				this.fastItemsSources.add(itemsSource, itemsSourceReference);

			}

			itemsSourceReference.references++;
			fastItemsSource = itemsSourceReference.fastItemsSource;
		}

		// Null when itemsSource is null.
		return fastItemsSource;

	}


	/**
	 * Looks up the cached wrapper without adding a reference or creating one; returns null for a
	 * null or uncached source.
	 */
	public IFastItemsSource peekItemsSource(IEnumerable itemsSource)
	{
		IFastItemsSource itemsSourceResult = null;

		IFastItemsSource fastItemsSource = null;
		if (itemsSource != null)
		{
			FastItemsSourceReference itemsSourceReference = null;
			ByRefParam<FastItemsSourceReference> reference = new ByRefParam<FastItemsSourceReference>(itemsSourceReference);
			boolean found = this.fastItemsSources.tryGetValue(itemsSource, reference);
			itemsSourceReference = reference.value;
			if (!found)
			{
				return null;
			}
			fastItemsSource = itemsSourceReference.fastItemsSource;
		}

		itemsSourceResult = fastItemsSource;

		return itemsSourceResult;

	}


	private Rect setDefaultWindowRect(Rect value)
	{
		this._defaultWindowRect = value;
		return value;
	}

	public Rect getDefaultWindowRect()
	{
		return this._defaultWindowRect;
	}


	/**
	 * Set to the full unit square (0, 0, 1, 1) in the constructor and used for newly added charts.
	 */
	private Rect _defaultWindowRect;

	/**
	 * Adapts the rect to the zoom and sync settings of the given chart and keeps it
	 * within the unit square.
	 *
	 * @param sender
	 * @param chart
	 * @param rect
	 */
	private Rect synchroniseRect(SeriesViewerImplementation sender, SeriesViewerImplementation chart, Rect rect)
	{
		// Empty rects come back unchanged.
		if (!rect.getIsEmpty())
		{
			// Works on a copy because the caller passes the same rect for every chart, and the
			// setters below would otherwise leak one chart's changes into the next.
			rect = new Rect(rect._x, rect._y, rect._width, rect._height);
			// The minimum size comes from the sender, or from the chart itself when a new chart is
			// set up with no sender.
			double minWidth = (sender != null ? sender : chart).getWindowRectMinWidth();
			// On the chart that made the change, any axis with zooming disabled keeps that chart's
			// current extent.
			if (chart == sender)
			{
				if (!chart.isZoomingHorizontallyEnabled())
				{
					rect.setX(chart.getWindowRect()._x);
					rect.setWidth(chart.getWindowRect()._width);
				}

				if (!chart.isZoomingVerticallyEnabled())
				{
					rect.setY(chart.getWindowRect()._y);
					rect.setHeight(chart.getWindowRect()._height);
				}

			}
			else
			{
				// On other charts, an axis keeps the chart's own extent unless its settings
				// synchronize it; `settings != null == false` means settings is null.
				SyncSettings settings = SyncManager.getSyncSettings(chart);
				if (settings != null == false || 
					!settings.getSynchronizeHorizontally())
				{
					rect.setX(chart.getWindowRect()._x);
					rect.setWidth(chart.getWindowRect()._width);
				}
				if (settings != null == false || 
					!settings.getSynchronizeVertically())
				{
					rect.setY(chart.getWindowRect()._y);
					rect.setHeight(chart.getWindowRect()._height);
				}
			}
			if (sender == null)
			{
				sender = chart;
			}
			// The centre is taken before sizes change, so resizing keeps the window centred on the
			// same point.
			double cx = 0.5 * (rect._left + rect._right);
			double cy = 0.5 * (rect._top + rect._bottom);
			// Example with minWidth 0.01: a width of 1.5 becomes 1 and a width of 0.001 becomes
			// 0.01.
			double width = com.lorvotor.MathUtil.clamp(rect._width, minWidth, 1);
			double height = com.lorvotor.MathUtil.clamp(rect._height, minWidth, 1);
			// Fixed aspect: the smaller projected side is enlarged to match the viewport's pixel
			// ratio. Example: a viewport of 800x400 (ratio 2), width 0.25 and height 0.5 project
			// to 200x200; since 200*2 > 200, the projected width becomes 400 and width becomes
			// 0.5.
			if (sender.useFixedAspectZoom() && !sender.getViewportRect().getIsEmpty())
			{
				Rect viewport = sender.getViewportRect();
				double matchAspect = viewport._width / viewport._height;
				double projectedWidth = width * viewport._width;
				double projectedHeight = height * viewport._height;
				if (projectedWidth / projectedHeight != matchAspect)
				{
					if (projectedHeight * matchAspect > projectedWidth)
					{
						projectedWidth = projectedHeight * matchAspect;
						width = projectedWidth / viewport._width;
					}
					else
					{
						projectedHeight = projectedWidth / matchAspect;
						height = projectedHeight / viewport._height;
					}
				}

			}
			else if (sender.effectiveIsSquare())
			{
				// An axis counts as changing only when its new size differs from the chart's
				// actual window by more than minWidth; matchRatio gets these flags, adjusts the
				// sizes by reference, and the results are clamped again.
				boolean widthChanging = false;
				boolean heightChanging = false;
				if (Math.abs(width - sender.getActualWindowRect()._width) > minWidth)
				{
					widthChanging = true;
				}

				if (Math.abs(height - sender.getActualWindowRect()._height) > minWidth)
				{
					heightChanging = true;
				}

				ByRefParam<Double> widthRef = new ByRefParam<Double>(width);
				ByRefParam<Double> heightRef = new ByRefParam<Double>(height);
				sender.matchRatio(widthRef, heightRef, widthChanging, heightChanging);
				width = widthRef.value;
				height = heightRef.value;
				width = com.lorvotor.MathUtil.clamp(width, minWidth, 1);
				height = com.lorvotor.MathUtil.clamp(height, minWidth, 1);
			}


			// The window is rebuilt around the saved centre and then shifted, keeping its size, so
			// it stays inside the square. Example: cx 0.9 and width 0.4 give 0.7..1.1, which is
			// shifted to 0.6..1.0.
			double left = cx - 0.5 * width;
			double top = cy - 0.5 * height;
			double right = cx + 0.5 * width;
			double bottom = cy + 0.5 * height;
			if (left < 0)
			{
				left = 0;
				right = left + width;
			}

			if (right > 1)
			{
				right = 1;
				left = right - width;
			}

			if (top < 0)
			{
				top = 0;
				bottom = top + height;
			}

			if (bottom > 1)
			{
				bottom = 1;
				top = bottom - height;
			}

			rect = new Rect(left, top, right - left, bottom - top);
		}

		return rect;

	}


	/**
	 * Exposes the internal ChartCollection, whose change event the constructor hooks to
	 * charts_CollectionChanged.
	 */
	public IList__1<SeriesViewerImplementation> getCharts()
	{
		return this.getChartsInternal();
	}

	public ChartCollection setChartsInternal(ChartCollection value)
	{
		this._chartsInternal = value;
		return value;
	}

	public ChartCollection getChartsInternal()
	{
		return this._chartsInternal;
	}


	private ChartCollection _chartsInternal;

	/**
	 * Gives newly added charts without a window rect the default one.
	 *
	 * @param sender
	 * @param e
	 */
	private void charts_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		// Only additions are handled; removals leave the other charts as they are.
		if (e.getNewItems() != null)
		{
			IEnumerator en = e.getNewItems().getEnumeratorObject();
			while (en.moveNext())
			{
				SeriesViewerImplementation chart = (SeriesViewerImplementation)en.getCurrentObject();
				// A chart that already has a window keeps it. An empty one gets the default, run
				// through synchroniseRect with no sender, so its own sync settings and limits
				// apply.
				if (chart.getWindowRect().getIsEmpty())
				{
					chart.setWindowRect(this.synchroniseRect(null, chart, this.getDefaultWindowRect()));
				}

			}

		}

	}


	/**
	 * The sender gets the exact point. Every other chart gets a copy whose coordinate is set to
	 * NaN on each axis it does not synchronize, or on both axes when it has no settings.
	 */
	public void crosshairNotify(SeriesViewerImplementation sender, Point crossHairPoint)
	{
		IEnumerator__1<SeriesViewerImplementation> en = this.getCharts().getEnumerator();
		while (en.moveNext())
		{
			SeriesViewerImplementation chart = en.getCurrent();
			if (chart == sender)
			{
				chart.setCrosshairPoint(crossHairPoint);
			}
			else
			{
				// A fresh Point for each chart, so the NaN changes never touch crossHairPoint,
				// which is read again on every pass of the loop.
				Point pt = new Point(crossHairPoint.getX(), crossHairPoint.getY());
				SyncSettings settings = SyncManager.getSyncSettings(chart);
				if (settings != null == false || 
					!settings.getSynchronizeHorizontally())
				{
					pt.setX(Double.NaN);
				}

				if (settings != null == false || 
					!settings.getSynchronizeVertically())
				{
					pt.setY(Double.NaN);
				}

											chart.setCrosshairPoint(pt);
			}

		}

	}


	/**
	 * Every chart, the sender included, receives the preview rect adjusted to it; unlike
	 * windowNotify there is no dontNotify guard.
	 */
	public void previewNotify(SeriesViewerImplementation sender, Rect previewRect)
	{
		IEnumerator__1<SeriesViewerImplementation> en = this.getCharts().getEnumerator();
		while (en.moveNext())
		{
			SeriesViewerImplementation chart = en.getCurrent();
			chart.setPreviewRect(this.synchroniseRect(sender, chart, previewRect));
		}

	}


	public void windowNotify(SeriesViewerImplementation sender, Rect windowRect)
	{
		// Empty rects or rects with any NaN field are not spread to the other charts.
		boolean invalid = windowRect.getIsEmpty() || 
			Double.isNaN(windowRect._x) || 
			Double.isNaN(windowRect._y) || 
			Double.isNaN(windowRect._width) || 
			Double.isNaN(windowRect._height);

		// The invalid flag is tested again below, so propagation is skipped whatever the assertion
		// does.
		Debug.doAssert(!invalid, "SyncLink attempted to apply an invalid WindowRect");

		// While this loop sets a chart's window, that chart's dontNotify is true. If that leads
		// back here with the chart as sender, the nested call does nothing instead of broadcasting
		// again.
		if (!invalid && !sender.getDontNotify())
		{
			IEnumerator__1<SeriesViewerImplementation> en = this.getCharts().getEnumerator();
			while (en.moveNext())
			{
				SeriesViewerImplementation chart = en.getCurrent();
				// The sender is in the list too, so it also receives its rect after
				// synchroniseRect adjusts it.
				chart.setDontNotify(true);
				chart.setWindowRect(this.synchroniseRect(sender, chart, windowRect));
				chart.setDontNotify(false);
			}

		}

	}


	/**
	 * Delegate.combine keeps any existing handlers. The collection subscription is made before any
	 * chart can be added, so every addition gets a default window.
	 */
	public SyncLink()
	{
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
		{
			@Override
			public void invoke(Object o, PropertyUpdatedEventArgs e)
			{
				SyncLink.this.propertyUpdatedOverride(o, e.getPropertyName(), e.getOldValue(), 
					e.getNewValue());
			}
			}));
		this.setChartsInternal(new ChartCollection());
		this.getChartsInternal().setCollectionChanged(Delegate.combine(this.getChartsInternal().getCollectionChanged(), 
			new NotifyCollectionChangedEventHandler()
		{
				@Override
				public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
				{
					charts_CollectionChanged(sender, e);
				}
				}));
						this.setDefaultWindowRect(new Rect(0, 0, 1, 1));

	}


	public PropertyChangedEventHandler propertyChanged = null;

	/**
	 * When implemented by a class, an event that notifies clients that a property value has changed.
	 *
	 */
	public void setPropertyChanged(PropertyChangedEventHandler handler)
	{
		this.propertyChanged = handler;
	}
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return this.propertyChanged;
	}

	public void setPropertyUpdated(PropertyUpdatedEventHandler handler)
	{
		this.propertyUpdated = handler;
	}
	public PropertyUpdatedEventHandler propertyUpdated = null;

	/**
	 * Occurs when a property has been updated.
	 *
	 */
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return this.propertyUpdated;
	}


	/**
	 * Each event is raised only when a handler is set. propertyChanged carries only the name,
	 * while propertyUpdated also carries the old and new values.
	 */
	protected void raisePropertyChanged(String name, Object oldValue, Object newValue)
	{
		if (this.getPropertyChanged() != null)
		{
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(name));
		}

		if (this.getPropertyUpdated() != null)
		{
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(name, oldValue, newValue));
		}

	}
}
