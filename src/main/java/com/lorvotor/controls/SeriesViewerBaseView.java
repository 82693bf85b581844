/*
 * Wraps a chart implementation object in an Android View. The view owns a ComponentProxy that it
 * hands to the implementation as its container: redraw requests from the proxy become
 * View.invalidate calls, and onDraw and onSizeChanged pass the canvas and new size back to the
 * proxy. The constructor also installs factories on the implementation's view manager that build
 * tooltip and custom-rendering containers from the Android context. A list of public Series
 * wrappers is kept in the same order as the implementation's series list, and each
 * setOn...Listener method turns implementation events into public event objects that carry this
 * view and the wrapper Series. Most other members forward to the implementation, converting rects,
 * brushes, templates, units and "family;size" text styles on the way.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.Delegate;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.controls.charts.ChartCompositeToolTipContent;
import com.lorvotor.controls.charts.ChartRelativeToolTipContainer;
import com.lorvotor.controls.charts.ChartToolTipContainerAdapter;
import com.lorvotor.controls.charts.CreateCompositeToolTipContentHandler;
import com.lorvotor.controls.charts.CreateCustomRenderingContainerHandler;
import com.lorvotor.controls.charts.CreateRelativeToolTipContainerHandler;
import com.lorvotor.controls.charts.OnActualWindowRectChangedListener;
import com.lorvotor.controls.charts.OnGridAreaRectChangedListener;
import com.lorvotor.controls.charts.OnRefreshCompletedListener;
import com.lorvotor.controls.charts.OnSeriesCursorMoveListener;
import com.lorvotor.controls.charts.OnSeriesMouseEnterListener;
import com.lorvotor.controls.charts.OnSeriesMouseLeftButtonDownListener;
import com.lorvotor.controls.charts.OnSeriesMouseLeftButtonUpListener;
import com.lorvotor.controls.charts.OnSeriesMouseMoveListener;
import com.lorvotor.controls.charts.OnWindowRectChangedListener;
import com.lorvotor.controls.charts.RectChangedEvent;
import com.lorvotor.controls.charts.RefreshCompletedEvent;
import com.lorvotor.controls.charts.Series;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

/**
 * This control produces a variety of charts with different views of data.
 */
public abstract class SeriesViewerBaseView extends View
{
	/**
	 * Read by the composite tooltip factory installed in the constructor each time it builds
	 * content, so a value set later still applies to tooltips created after the change; while it
	 * is null, the factory uses the context-only content constructor.
	 */
	private ChartToolTipContainerAdapter _toolTipContainerAdapter;
	/**
	 * Public Series wrappers, index-aligned with the implementation's series list; addSeries,
	 * insertSeries, removeSeriesAt and clearSeries change both lists together, while getSeriesAt
	 * and getSeriesCount read only this one.
	 */
	private java.util.List<Series> _series = new java.util.ArrayList<Series>();
	/**
	 * Container given to the implementation in the constructor; it carries redraw requests out to
	 * invalidate and receives the canvas and size from onDraw and onSizeChanged.
	 */
	private ComponentProxy _proxy;
	/**
	 * Each listener field below is paired with an inner handler field. The listener is what the
	 * caller supplied, and the inner handler reads it every time the event fires. The inner
	 * handler is the adapter currently combined into the implementation's event, and it is kept so
	 * the next setter call can remove it before adding a new one.
	 */
	private OnSeriesCursorMoveListener _onSeriesCursorMoveListener = null;
	private com.lorvotor.controls.charts.DataChartCursorEventHandler _innerDataChartCursorEventHandler = null;
	private OnSeriesMouseLeftButtonDownListener _onSeriesMouseLeftButtonDownListener = null;
	private com.lorvotor.controls.charts.DataChartMouseButtonEventHandler _innerDataChartMouseLeftButtonDownHandler = null;
	private OnSeriesMouseLeftButtonUpListener _onSeriesMouseLeftButtonUpListener = null;
	private com.lorvotor.controls.charts.DataChartMouseButtonEventHandler _innerDataChartMouseLeftButtonUpHandler = null;
	private OnSeriesMouseMoveListener _onSeriesMouseMoveListener = null;
	private com.lorvotor.controls.charts.DataChartMouseEventHandler _innerDataChartMouseMoveHandler = null;
	private OnSeriesMouseEnterListener _onSeriesMouseEnterListener = null;
	private com.lorvotor.controls.charts.DataChartMouseEventHandler _innerDataChartMouseEnterHandler = null;
	/**
	 * The three rect-change pairs starting here wrap RectChangedEventArgs into RectChangedEvent
	 * objects whose old and new rects are converted to the public rect type.
	 */
	private OnWindowRectChangedListener _onWindowRectChangedListener = null;
	private RectChangedEventHandler _innerWindowRectChangedHandler = null;
	private OnActualWindowRectChangedListener _onActualWindowRectChangedListener = null;
	private RectChangedEventHandler _innerActualWindowRectChangedHandler = null;
	private OnGridAreaRectChangedListener _onGridAreaRectChangedListener = null;
	private RectChangedEventHandler _innerGridAreaRectChangedHandler = null;
	/**
	 * The refresh pair passes on a newly built RefreshCompletedEvent; nothing from the
	 * implementation's EventArgs is copied into it.
	 */
	private OnRefreshCompletedListener _onRefreshCompletedListener = null;
	private RefreshCompletedEventHandler _innerRefreshCompletedHandler = null;
	

    // <summary>
    // The implementation object this view delegates to.
    // 
    // </summary>
    private SeriesViewerImplementation __SeriesViewerImplementation;

    // <summary>
    // Initializes a new instance of the <see cref="SeriesViewerBaseView"/> object.
    // 
    // </summary>
    protected SeriesViewerBaseView(Context context, SeriesViewerImplementation seriesViewerImplementation)
    {
        super(context);
        
        // Stored first because the listener setters, property accessors and onDestroy all go
        // through this field; the rest of the constructor uses the parameter directly.
        __SeriesViewerImplementation = seriesViewerImplementation;
        
        _proxy = new ComponentProxy(this);
        // The proxy starts with the view's current size, which Android reports as 0 by 0 before
        // layout; onSizeChanged later supplies the laid-out width and height through
        // doSizeChanged.
        _proxy.setWidth(getWidth());
        _proxy.setHeight(getHeight());

        // Closes the draw loop: a redraw request raised through the proxy invalidates this view,
        // Android then calls onDraw, and onDraw hands the canvas back to the proxy.
        _proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
        {
            public void invoke()
            {
                SeriesViewerBaseView.this.invalidate();
            }
        };

        // The NeedsInvalidate handler is assigned before this call, so the proxy already forwards
        // redraw requests when the implementation first receives it.
        seriesViewerImplementation.provideContainer(_proxy);
        
        // The three factories installed here are called by the implementation's view manager. Each
        // call constructs a new container from the constructor's Android context.
        seriesViewerImplementation.getView().getViewManager().setCreateCompositeToolTipContent(new CreateCompositeToolTipContentHandler()
        {
            @Override
            public CompositeCustomContent invoke()
            {
                // The adapter is checked when content is built, not when the factory is installed,
                // so setToolTipContainerAdapter affects content created after it.
                if (_toolTipContainerAdapter != null)
                    return new ChartCompositeToolTipContent(_toolTipContainerAdapter, context);
                    
                return new ChartCompositeToolTipContent(context);
            }
        });
        
        seriesViewerImplementation.getView().getViewManager().setCreateRelativeToolTipContainer(new CreateRelativeToolTipContainerHandler()
        {

            @Override
            public CompositeCustomContent invoke()
            {
                return new ChartRelativeToolTipContainer(context);
            }
        });
        
        seriesViewerImplementation.getView().getViewManager().setCreateCustomRenderingContainer(new CreateCustomRenderingContainerHandler()    	
        {
            @Override
            public CustomRenderingContainer invoke()
            {
                return new PointerToolTipRenderingContainer(context);
            }
        });
    }
    
    protected void onDraw(Canvas canvas)
    {
    	// The base View draws first, then the proxy draws the chart onto the same canvas, so chart
    	// output is painted after anything the base class drew.
    	super.onDraw(canvas);
        _proxy.doInvalidate(canvas);
    }
    
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
    	super.onSizeChanged(w, h, oldw, oldh);
		// Only the new width and height reach the proxy; the previous size in oldw and oldh is not
		// passed on.
		_proxy.doSizeChanged(w, h);
    }
    
    protected void onDestroy()
    {
    	// Tears down the proxy first and then the implementation. The public destroy method below
    	// releases only the proxy.
    	_proxy.destroy();
    	__SeriesViewerImplementation.destroy();
    }
    
    public void destroy()
    {
    	// Releases the proxy alone; the implementation object stays referenced by this view, and
    	// nothing here detaches the listeners or series registered through it.
    	_proxy.destroy();
    }

    public ChartToolTipContainerAdapter getToolTipContainerAdapter()
    {
        return _toolTipContainerAdapter;
    }

    public void setToolTipContainerAdapter(ChartToolTipContainerAdapter value)
    {
        // Takes effect the next time the constructor's tooltip factory builds composite content,
        // because the factory reads this field only at that moment.
        _toolTipContainerAdapter = value;
    }

    public void addSeries(Series series)
    {
        // The wrapper goes on the end of _series, and its implementation on the end of the
        // implementation's list, so both lists keep the same order.
        _series.add(series);
        
        SeriesImplementation impl = series.getImplementation();
        // Links the implementation back to its wrapper; the event adapters below cast this
        // external object to Series to report which public series an event concerns.
        impl.setExternalObject(series);
        __SeriesViewerImplementation.getSeries().add(impl);
    }

    public void removeSeries(Series series)
    {
        // List.remove matches by equals and returns false when the wrapper is absent; even then,
        // the implementation's list is still asked to remove that series' implementation.
        _series.remove(series);
        
        SeriesImplementation seriesImplementation = series.getImplementation();
        
        __SeriesViewerImplementation.getSeries().remove(seriesImplementation);
    }

    public void insertSeries(int index, Series series)
    {
        // Same linking as addSeries, but at a position. The index must lie in 0..getSeriesCount(),
        // or ArrayList.add throws IndexOutOfBoundsException before the implementation list is
        // touched. Example: with series A and B, insertSeries(1, C) gives A, C, B in both lists.
        _series.add(index, series);
        SeriesImplementation impl = series.getImplementation();
        impl.setExternalObject(series);
        __SeriesViewerImplementation.getSeries().insert(index, impl);
    }

    public int getSeriesCount()
    {
        return _series.size();
    }

    public Series getSeriesAt(int index)
    {
        // Reads the wrapper list only; an index outside 0..getSeriesCount()-1 throws
        // IndexOutOfBoundsException.
        return _series.get(index);
    }

    public void clearSeries()
    {
        // Emptying both lists keeps them aligned at length zero.
        _series.clear();

        // Also clear the implementation's series.
        __SeriesViewerImplementation.getSeries().clear();
    }

    public void removeSeriesAt(int index)
    {
        // Uses one index for both lists and so relies on them being index-aligned. For example,
        // with A, B, C, removeSeriesAt(1) drops B from each. An out-of-range index throws from
        // ArrayList.remove before the implementation list changes.
        _series.remove(index);
        __SeriesViewerImplementation.getSeries().removeAt(index);
    }

    public void setOnSeriesCursorMoveListener(OnSeriesCursorMoveListener listener)
    {
        // Replaces any earlier cursor listener. The adapter from the previous call is removed from
        // the implementation's delegate, and a new adapter is combined in only when listener is
        // non-null, so passing null leaves no adapter from this call attached. The adapter turns
        // ChartCursorEventArgs into a ChartCursorEvent holding this view, the wrapper Series and
        // the item.
        _onSeriesCursorMoveListener = listener;
        // Captured for the anonymous class, where this would refer to the handler object instead
        // of the view.
        final SeriesViewerBaseView view = this;
        // Saved before the field is overwritten on the next statement, since it is the only
        // reference this view keeps to the adapter now registered.
        com.lorvotor.controls.charts.DataChartCursorEventHandler previousHandler = _innerDataChartCursorEventHandler;

        _innerDataChartCursorEventHandler = new com.lorvotor.controls.charts.DataChartCursorEventHandler()
        {
            @Override
            public void invoke(Object sender, com.lorvotor.controls.charts.ChartCursorEventArgs e)
            {
                com.lorvotor.controls.charts.ChartCursorEvent chartCursorEvent = new com.lorvotor.controls.charts.ChartCursorEvent();
                chartCursorEvent.setSeriesViewer(view);
                // The cast depends on the external object set by addSeries or insertSeries; that
                // link is what turns an implementation series back into the public wrapper.
                chartCursorEvent.setSeries((Series)e.getSeries().getExternalObject());
                chartCursorEvent.setItem(e.getItem());
                // The listener field is read when the event fires, not captured when the adapter
                // is built.
                _onSeriesCursorMoveListener.onSeriesCursorMove(view, chartCursorEvent);
            }
        };

        // Detach the handler registered by an earlier call.
        if (previousHandler != null)
        {
            // Delegate.remove returns a new delegate value, which is stored back through the
            // matching setter; the same pattern is used for combine below.
            __SeriesViewerImplementation.setSeriesCursorMouseMove(Delegate.remove(__SeriesViewerImplementation.getSeriesCursorMouseMove(), previousHandler));
        }

        if (listener != null)
        {
            // The new adapter is combined with the implementation's current value instead of
            // overwriting it.
            __SeriesViewerImplementation.setSeriesCursorMouseMove(Delegate.combine(__SeriesViewerImplementation.getSeriesCursorMouseMove(), _innerDataChartCursorEventHandler));
        }
    }

    public void setOnSeriesMouseLeftButtonDownListener(OnSeriesMouseLeftButtonDownListener listener)
    {
        // Same replace-then-register sequence as the cursor setter, adapting
        // DataChartMouseButtonEventArgs into a DataChartMouseButtonEvent with this view, the
        // wrapper Series and the item.
        _onSeriesMouseLeftButtonDownListener = listener;
        final SeriesViewerBaseView view = this;
        com.lorvotor.controls.charts.DataChartMouseButtonEventHandler previousHandler = _innerDataChartMouseLeftButtonDownHandler;

        _innerDataChartMouseLeftButtonDownHandler = new com.lorvotor.controls.charts.DataChartMouseButtonEventHandler()
        {
            @Override
            public void invoke(Object sender, com.lorvotor.controls.charts.DataChartMouseButtonEventArgs e)
            {
                com.lorvotor.controls.charts.DataChartMouseButtonEvent dataChartMouseButtonEvent = new com.lorvotor.controls.charts.DataChartMouseButtonEvent();
                dataChartMouseButtonEvent.setSeriesViewer(view);
                dataChartMouseButtonEvent.setSeries((Series)e.getSeries().getExternalObject());
                dataChartMouseButtonEvent.setItem(e.getItem());
                _onSeriesMouseLeftButtonDownListener.onSeriesMouseLeftButtonDown(view, dataChartMouseButtonEvent);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setSeriesMouseLeftButtonDown(Delegate.remove(__SeriesViewerImplementation.getSeriesMouseLeftButtonDown(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setSeriesMouseLeftButtonDown(Delegate.combine(__SeriesViewerImplementation.getSeriesMouseLeftButtonDown(), _innerDataChartMouseLeftButtonDownHandler));
        }
    }

    public void setOnseriesMouseLeftButtonUpListener(OnSeriesMouseLeftButtonUpListener listener)
    {
        // Counterpart of the button-down setter for button-up events. It keeps its own listener
        // and adapter fields, so setting one never detaches the other.
        _onSeriesMouseLeftButtonUpListener = listener;
        final SeriesViewerBaseView view = this;
        com.lorvotor.controls.charts.DataChartMouseButtonEventHandler previousHandler = _innerDataChartMouseLeftButtonUpHandler;

        _innerDataChartMouseLeftButtonUpHandler = new com.lorvotor.controls.charts.DataChartMouseButtonEventHandler()
        {
            @Override
            public void invoke(Object sender, com.lorvotor.controls.charts.DataChartMouseButtonEventArgs e)
            {
                com.lorvotor.controls.charts.DataChartMouseButtonEvent dataChartMouseButtonEvent = new com.lorvotor.controls.charts.DataChartMouseButtonEvent();
                dataChartMouseButtonEvent.setSeriesViewer(view);
                dataChartMouseButtonEvent.setSeries((Series)e.getSeries().getExternalObject());
                dataChartMouseButtonEvent.setItem(e.getItem());
                _onSeriesMouseLeftButtonUpListener.onSeriesMouseLeftButtonUp(view, dataChartMouseButtonEvent);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setSeriesMouseLeftButtonUp(Delegate.remove(__SeriesViewerImplementation.getSeriesMouseLeftButtonUp(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setSeriesMouseLeftButtonUp(Delegate.combine(__SeriesViewerImplementation.getSeriesMouseLeftButtonUp(), _innerDataChartMouseLeftButtonUpHandler));
        }
    }

    public void setOnSeriesMouseMoveListener(OnSeriesMouseMoveListener listener)
    {
        // Shares the DataChartMouseEventHandler type with the mouse-enter setter but keeps a
        // separate adapter field, so each setter removes only its own earlier adapter.
        _onSeriesMouseMoveListener = listener;
        final SeriesViewerBaseView view = this;
        com.lorvotor.controls.charts.DataChartMouseEventHandler previousHandler = _innerDataChartMouseMoveHandler;

        _innerDataChartMouseMoveHandler = new com.lorvotor.controls.charts.DataChartMouseEventHandler()
        {
            @Override
            public void invoke(Object sender, com.lorvotor.controls.charts.ChartMouseEventArgs e)
            {
                com.lorvotor.controls.charts.DataChartMouseEvent mouseEvent = new com.lorvotor.controls.charts.DataChartMouseEvent();
                mouseEvent.setSeriesViewer(view);
                // Like every series adapter here, it reports the wrapper Series rather than the
                // SeriesImplementation the event arrives with.
                mouseEvent.setSeries((Series)e.getSeries().getExternalObject());
                mouseEvent.setItem(e.getItem());
                _onSeriesMouseMoveListener.onSeriesMouseMove(view, mouseEvent);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setSeriesMouseMove(Delegate.remove(__SeriesViewerImplementation.getSeriesMouseMove(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setSeriesMouseMove(Delegate.combine(__SeriesViewerImplementation.getSeriesMouseMove(), _innerDataChartMouseMoveHandler));
        }
    }

    public void setOnSeriesMouseEnterListener(OnSeriesMouseEnterListener listener)
    {
        // Same pattern for mouse-enter, building a DataChartMouseEvent with this view, the wrapper
        // Series and the item.
        _onSeriesMouseEnterListener = listener;
        final SeriesViewerBaseView view = this;
        com.lorvotor.controls.charts.DataChartMouseEventHandler previousHandler = _innerDataChartMouseEnterHandler;

        _innerDataChartMouseEnterHandler = new com.lorvotor.controls.charts.DataChartMouseEventHandler()
        {
            @Override
            public void invoke(Object sender, com.lorvotor.controls.charts.ChartMouseEventArgs e)
            {
                com.lorvotor.controls.charts.DataChartMouseEvent mouseEvent = new com.lorvotor.controls.charts.DataChartMouseEvent();
                mouseEvent.setSeriesViewer(view);
                mouseEvent.setSeries((Series)e.getSeries().getExternalObject());
                mouseEvent.setItem(e.getItem());
                _onSeriesMouseEnterListener.onSeriesMouseEnter(view, mouseEvent);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setSeriesMouseEnter(Delegate.remove(__SeriesViewerImplementation.getSeriesMouseEnter(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setSeriesMouseEnter(Delegate.combine(__SeriesViewerImplementation.getSeriesMouseEnter(), _innerDataChartMouseEnterHandler));
        }
    }

    public void setOnWindowRectChangedListener(OnWindowRectChangedListener listener)
    {
        // Adapts window-rect changes. No series or item is involved, only the old and new rects.
        // Passing null removes the earlier adapter without adding a new one.
        _onWindowRectChangedListener = listener;
        final SeriesViewerBaseView view = this;
        RectChangedEventHandler previousHandler = _innerWindowRectChangedHandler;

        _innerWindowRectChangedHandler = new RectChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                RectChangedEvent evt = new RectChangedEvent();
                // Both rects go through APIConverters, so listeners receive the public rect type,
                // not the implementation's.
                evt.setOldRect(APIConverters.convertRect(e.getOldRect()));
                evt.setNewRect(APIConverters.convertRect(e.getNewRect()));
                _onWindowRectChangedListener.onWindowRectChanged(view, evt);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setWindowRectChanged(Delegate.remove(__SeriesViewerImplementation.getWindowRectChanged(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setWindowRectChanged(Delegate.combine(__SeriesViewerImplementation.getWindowRectChanged(), _innerWindowRectChangedHandler));
        }
    }

    public void setOnActualWindowRectChangedListener(OnActualWindowRectChangedListener listener)
    {
        // Same pattern for the actual window rect event. It has fields separate from
        // setOnWindowRectChangedListener, so the two listeners are registered and replaced
        // independently.
        _onActualWindowRectChangedListener = listener;
        final SeriesViewerBaseView view = this;
        RectChangedEventHandler previousHandler = _innerActualWindowRectChangedHandler;

        _innerActualWindowRectChangedHandler = new RectChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                RectChangedEvent evt = new RectChangedEvent();
                evt.setOldRect(APIConverters.convertRect(e.getOldRect()));
                evt.setNewRect(APIConverters.convertRect(e.getNewRect()));
                _onActualWindowRectChangedListener.onActualWindowRectChanged(view, evt);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setActualWindowRectChanged(Delegate.remove(__SeriesViewerImplementation.getActualWindowRectChanged(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setActualWindowRectChanged(Delegate.combine(__SeriesViewerImplementation.getActualWindowRectChanged(), _innerActualWindowRectChangedHandler));
        }
    }

    public void setOnGridAreaRectChangedListener(OnGridAreaRectChangedListener listener)
    {
        // Same pattern for grid-area rect changes, again with converted old and new rects and its
        // own adapter field.
        _onGridAreaRectChangedListener = listener;
        final SeriesViewerBaseView view = this;
        RectChangedEventHandler previousHandler = _innerGridAreaRectChangedHandler;

        _innerGridAreaRectChangedHandler = new RectChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                RectChangedEvent evt = new RectChangedEvent();
                evt.setOldRect(APIConverters.convertRect(e.getOldRect()));
                evt.setNewRect(APIConverters.convertRect(e.getNewRect()));
                _onGridAreaRectChangedListener.onGridAreaRectChanged(view, evt);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setGridAreaRectChanged(Delegate.remove(__SeriesViewerImplementation.getGridAreaRectChanged(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setGridAreaRectChanged(Delegate.combine(__SeriesViewerImplementation.getGridAreaRectChanged(), _innerGridAreaRectChangedHandler));
        }
    }

    public void setOnRefreshCompletedListener(OnRefreshCompletedListener listener)
    {
        // The incoming EventArgs is ignored. Each firing passes a newly constructed
        // RefreshCompletedEvent, with this view as the source, to the listener.
        _onRefreshCompletedListener = listener;
        final SeriesViewerBaseView view = this;
        RefreshCompletedEventHandler previousHandler = _innerRefreshCompletedHandler;

        _innerRefreshCompletedHandler = new RefreshCompletedEventHandler()
        {

            @Override
            public void invoke(Object sender, EventArgs e)
            {
                RefreshCompletedEvent refreshCompletedEvent = new RefreshCompletedEvent();
                _onRefreshCompletedListener.onRefreshCompleted(view, refreshCompletedEvent);
            }
        };

        if (previousHandler != null)
        {
            __SeriesViewerImplementation.setRefreshCompleted(Delegate.remove(__SeriesViewerImplementation.getRefreshCompleted(), previousHandler));
        }

        if (listener != null)
        {
            __SeriesViewerImplementation.setRefreshCompleted(Delegate.combine(__SeriesViewerImplementation.getRefreshCompleted(), _innerRefreshCompletedHandler));
        }
    }

    // Text styles are stored as "family;size".
    public String getTitleFontFamily()
    {
        // With no style set, the fallback "Verdana" is split, so the result is "Verdana".
        // Otherwise the text before the first semicolon is returned: "Arial;18.0" gives "Arial",
        // and a style without a semicolon is returned whole.
        String style = __SeriesViewerImplementation.getTitleTextStyle();

        if ( style == null )
        {
            style = "Verdana";
        }

        final String[] parts = style.split(";");
        return parts[0];
    }

    public void setTitleFontFamily(String value)
    {
        String style = __SeriesViewerImplementation.getTitleTextStyle();

        if ( style == null )
        {
            style = "Verdana";
        }

        // Only the size part of the old style survives. With "Verdana;16.0",
        // setTitleFontFamily("Arial") stores "Arial;16.0"; with no style, the fallback "Verdana"
        // has no size part, so just "Arial" is stored.
        final String[] parts = style.split(";");
        String newStyle = value;

        if ( parts.length > 1 )
        {
            newStyle += ";"+parts[1];
        }

        __SeriesViewerImplementation.setTitleTextStyle(newStyle);
    }

    public double getTitleTextSize()
    {
        // With no style, APIHelpers' fixed default size is returned; otherwise the whole
        // "family;size" string is handed to APIHelpers.getFontSize.
        String style = __SeriesViewerImplementation.getTitleTextStyle();

        if ( style == null )
        {
            return APIHelpers.get12FontSize();
        }

        return APIHelpers.getFontSize(style);
    }

    public void setTitleTextSize(int unit, double value)
    {
        String style = __SeriesViewerImplementation.getTitleTextStyle();

        if ( style == null )
        {
            style = "Verdana";
        }

        // The family is kept and the size part replaced by the converted pixel value in
        // Double.toString form. If no style was set and the conversion gives 24, "Verdana;24.0" is
        // stored; any earlier size is discarded.
        final String[] parts = style.split(";");
        String newStyle = parts[0];
        double size = APIHelpers.toPixelUnits(unit, value);
        newStyle += ";" + Double.toString(size);

        __SeriesViewerImplementation.setTitleTextStyle(newStyle);
    }

    public String getSubtitleFontFamily()
    {
        // The subtitle style methods repeat the title logic against the subtitle style string,
        // with the same "Verdana" fallback and the same "family;size" split.
        String style = __SeriesViewerImplementation.getSubtitleTextStyle();

        if ( style == null )
        {
            style = "Verdana";
        }

        final String[] parts = style.split(";");
        return parts[0];
    }

    public void setSubtitleFontFamily(String value)
    {
        String style = __SeriesViewerImplementation.getSubtitleTextStyle();

        if ( style == null )
        {
            style = "Verdana";
        }

        // Keeps the old size part only if the stored style had one, exactly as setTitleFontFamily
        // does.
        final String[] parts = style.split(";");
        String newStyle = value;

        if ( parts.length > 1 )
        {
            newStyle += ";"+parts[1];
        }

        __SeriesViewerImplementation.setSubtitleTextStyle(newStyle);
    }

    public double getSubtitleTextSize()
    {
        String style = __SeriesViewerImplementation.getSubtitleTextStyle();

        // A missing subtitle style yields the same fixed default size as a missing title style.
        if ( style == null )
        {
            return APIHelpers.get12FontSize();
        }

        return APIHelpers.getFontSize(style);
    }

    public void setSubtitleTextSize(int unit, double value)
    {
        String style = __SeriesViewerImplementation.getSubtitleTextStyle();

        if ( style == null )
        {
            style = "Verdana";
        }

        // Rebuilds the style as the old family plus the newly converted pixel size.
        final String[] parts = style.split(";");
        String newStyle = parts[0];
        double size = APIHelpers.toPixelUnits(unit, value);
        newStyle += ";" + Double.toString(size);

        __SeriesViewerImplementation.setSubtitleTextStyle(newStyle);
    }

    public double getLeftMargin()
    {
        // Margin getters return the implementation's value as is, while setters first pass value
        // and unit through APIHelpers.toMarginPixelUnits. No conversion back to the caller's unit
        // happens on read.
        return __SeriesViewerImplementation.getLeftMargin();
    }

    public void setLeftMargin(int unit, double value)
    {
        // The unit code selects the conversion inside APIHelpers; this method only forwards the
        // converted double.
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setLeftMargin(size);
    }

    public double getTopMargin()
    {
        return __SeriesViewerImplementation.getTopMargin();
    }

    public void setTopMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setTopMargin(size);
    }

    public double getRightMargin()
    {
        return __SeriesViewerImplementation.getRightMargin();
    }

    public void setRightMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setRightMargin(size);
    }

    public double getBottomMargin()
    {
        return __SeriesViewerImplementation.getBottomMargin();
    }

    public void setBottomMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setBottomMargin(size);
    }

    public double getAutoMarginWidth()
    {
        // The auto-margin width and height use the same unit conversion as the plot margins.
        return __SeriesViewerImplementation.getAutoMarginWidth();
    }

    public void setAutoMarginWidth(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setAutoMarginWidth(size);
    }

    public double getAutoMarginHeight()
    {
        return __SeriesViewerImplementation.getAutoMarginHeight();
    }

    public void setAutoMarginHeight(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setAutoMarginHeight(size);
    }

    public double getTitleLeftMargin()
    {
        // The four title margins follow the same convert-on-write, raw-on-read rule as the plot
        // margins above.
        return __SeriesViewerImplementation.getTitleLeftMargin();
    }

    public void setTitleLeftMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setTitleLeftMargin(size);
    }

    public double getTitleTopMargin()
    {
        return __SeriesViewerImplementation.getTitleTopMargin();
    }

    public void setTitleTopMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setTitleTopMargin(size);
    }

    public double getTitleRightMargin()
    {
        return __SeriesViewerImplementation.getTitleRightMargin();
    }

    public void setTitleRightMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setTitleRightMargin(size);
    }

    public double getTitleBottomMargin()
    {
        return __SeriesViewerImplementation.getTitleBottomMargin();
    }

    public void setTitleBottomMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setTitleBottomMargin(size);
    }

    public double getSubtitleLeftMargin()
    {
        // The subtitle margins repeat that rule for the subtitle's four sides.
        return __SeriesViewerImplementation.getSubtitleLeftMargin();
    }

    public void setSubtitleLeftMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setSubtitleLeftMargin(size);
    }

    public double getSubtitleTopMargin()
    {
        return __SeriesViewerImplementation.getSubtitleTopMargin();
    }

    public void setSubtitleTopMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setSubtitleTopMargin(size);
    }

    public double getSubtitleRightMargin()
    {
        return __SeriesViewerImplementation.getSubtitleRightMargin();
    }

    public void setSubtitleRightMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setSubtitleRightMargin(size);
    }

    public double getSubtitleBottomMargin()
    {
        return __SeriesViewerImplementation.getSubtitleBottomMargin();
    }

    public void setSubtitleBottomMargin(int unit, double value)
    {
        double size = APIHelpers.toMarginPixelUnits(unit, value);
        __SeriesViewerImplementation.setSubtitleBottomMargin(size);
    }

    public void notifySetItem(Object data, int index, Object oldItem, Object newItem)
    {
        // Each notification wraps the caller's raw collection in a new CollectionWrapper, so the
        // implementation receives the wrapper rather than the original object; index and items are
        // passed unchanged.
        com.lorvotor.system.collections.CollectionWrapper wrappedData = new com.lorvotor.system.collections.CollectionWrapper(data);
        this.__SeriesViewerImplementation.notifySetItem(wrappedData, index, oldItem, newItem);
    }

    public void notifyClearItems(Object data)
    {
        // Clear notifications carry only the wrapped collection, with no index or items.
        com.lorvotor.system.collections.CollectionWrapper wrappedData = new com.lorvotor.system.collections.CollectionWrapper(data);
        this.__SeriesViewerImplementation.notifyClearItems(wrappedData);
    }

    public void notifyInsertItem(Object data, int index, Object newItem)
    {
        com.lorvotor.system.collections.CollectionWrapper wrappedData = new com.lorvotor.system.collections.CollectionWrapper(data);
        // Insert notifications pass the index and new item alongside the wrapped collection.
        this.__SeriesViewerImplementation.notifyInsertItem(wrappedData, index, newItem);
    }

    public void notifyRemoveItem(Object data, int index, Object oldItem)
    {
        com.lorvotor.system.collections.CollectionWrapper wrappedData = new com.lorvotor.system.collections.CollectionWrapper(data);
        // Remove notifications pass the index and the removed item alongside the wrapped
        // collection.
        this.__SeriesViewerImplementation.notifyRemoveItem(wrappedData, index, oldItem);
    }

    public com.lorvotor.system.Point getCrosshairPoint()
    {
        // The crosshair point passes through unconverted, unlike the rect accessors that follow.
        return this.__SeriesViewerImplementation.getCrosshairPoint();
    }

    public void setCrosshairPoint(com.lorvotor.system.Point value)
    {
        this.__SeriesViewerImplementation.setCrosshairPoint(value);
    }

    public com.lorvotor.graphics.Rect getViewportRect()
    {
        // The rect getters and setters convert between com.lorvotor.graphics.Rect and the
        // implementation's rect type through APIConverters in both directions.
        return APIConverters.convertRect(this.__SeriesViewerImplementation.getViewportRect());
    }

    public com.lorvotor.graphics.Rect getEffectiveViewport()
    {
        return APIConverters.convertRect(this.__SeriesViewerImplementation.getEffectiveViewport());
    }

    public com.lorvotor.graphics.Rect getWindowRect()
    {
        return APIConverters.convertRect(this.__SeriesViewerImplementation.getWindowRect());
    }

    public void setWindowRect(com.lorvotor.graphics.Rect value)
    {
        // Converted to the implementation's rect type before being stored; getWindowRect converts
        // the stored value back on each read.
        this.__SeriesViewerImplementation.setWindowRect(APIConverters.convertRect(value));
    }

    public boolean getUseTiledZooming()
    {
        return this.__SeriesViewerImplementation.getUseTiledZooming();
    }

    public void setUseTiledZooming(boolean value)
    {
        // Tiled zooming flags and cache size go straight to the implementation without conversion.
        this.__SeriesViewerImplementation.setUseTiledZooming(value);
    }

    public int getZoomTileCacheSize()
    {
        return this.__SeriesViewerImplementation.getZoomTileCacheSize();
    }

    public void setZoomTileCacheSize(int value)
    {
        this.__SeriesViewerImplementation.setZoomTileCacheSize(value);
    }

    public int getHighlightingTransitionDuration()
    {
        return this.__SeriesViewerImplementation.getHighlightingTransitionDuration();
    }

    public void setHighlightingTransitionDuration(int value)
    {
        this.__SeriesViewerImplementation.setHighlightingTransitionDuration(value);
    }

    public boolean getIsPagePanningAllowed()
    {
        return this.__SeriesViewerImplementation.getIsPagePanningAllowed();
    }

    public void setIsPagePanningAllowed(boolean value)
    {
        this.__SeriesViewerImplementation.setIsPagePanningAllowed(value);
    }

    public boolean getIsSurfaceInteractionDisabled()
    {
        return this.__SeriesViewerImplementation.getIsSurfaceInteractionDisabled();
    }

    public void setIsSurfaceInteractionDisabled(boolean value)
    {
        this.__SeriesViewerImplementation.setIsSurfaceInteractionDisabled(value);
    }

    public boolean getDragCrosshairActivated()
    {
        // Read-only here: this class has no setter for the drag-crosshair activation state.
        return this.__SeriesViewerImplementation.getDragCrosshairActivated();
    }

    public boolean getIsMap()
    {
        return this.__SeriesViewerImplementation.getIsMap();
    }

    public WindowResponse getWindowResponse()
    {
        return this.__SeriesViewerImplementation.getWindowResponse();
    }

    public void setWindowResponse(WindowResponse value)
    {
        this.__SeriesViewerImplementation.setWindowResponse(value);
    }

    public double getWindowRectMinWidth()
    {
        return this.__SeriesViewerImplementation.getWindowRectMinWidth();
    }

    public void setWindowRectMinWidth(double value)
    {
        this.__SeriesViewerImplementation.setWindowRectMinWidth(value);
    }

    public com.lorvotor.system.uicore.Visibility getOverviewPlusDetailPaneVisibility()
    {
        return this.__SeriesViewerImplementation.getOverviewPlusDetailPaneVisibility();
    }

    public void setOverviewPlusDetailPaneVisibility(com.lorvotor.system.uicore.Visibility value)
    {
        this.__SeriesViewerImplementation.setOverviewPlusDetailPaneVisibility(value);
    }

    public com.lorvotor.system.uicore.Visibility getCrosshairVisibility()
    {
        return this.__SeriesViewerImplementation.getCrosshairVisibility();
    }

    public void setCrosshairVisibility(com.lorvotor.system.uicore.Visibility value)
    {
        this.__SeriesViewerImplementation.setCrosshairVisibility(value);
    }

    public boolean getIsDragCrosshairEnabled()
    {
        return this.__SeriesViewerImplementation.getIsDragCrosshairEnabled();
    }

    public void setIsDragCrosshairEnabled(boolean value)
    {
        this.__SeriesViewerImplementation.setIsDragCrosshairEnabled(value);
    }

    public com.lorvotor.graphics.Brush getPlotAreaBackground()
    {
        // Brushes cross the boundary through APIConverters.convertBrush in both directions, the
        // same way rects do.
        return APIConverters.convertBrush(this.__SeriesViewerImplementation.getPlotAreaBackground());
    }

    public void setPlotAreaBackground(com.lorvotor.graphics.Brush value)
    {
        this.__SeriesViewerImplementation.setPlotAreaBackground(APIConverters.convertBrush(value));
    }

    public InteractionState getDefaultInteraction()
    {
        return this.__SeriesViewerImplementation.getDefaultInteraction();
    }

    public void setDefaultInteraction(InteractionState value)
    {
        this.__SeriesViewerImplementation.setDefaultInteraction(value);
    }

    public ModifierKeys getDragModifier()
    {
        // Modifier keys pass through unconverted in both the drag and pan accessors.
        return this.__SeriesViewerImplementation.getDragModifier();
    }

    public void setDragModifier(ModifierKeys value)
    {
        this.__SeriesViewerImplementation.setDragModifier(value);
    }

    public ModifierKeys getPanModifier()
    {
        return this.__SeriesViewerImplementation.getPanModifier();
    }

    public void setPanModifier(ModifierKeys value)
    {
        this.__SeriesViewerImplementation.setPanModifier(value);
    }

    public com.lorvotor.graphics.Rect getPreviewRect()
    {
        // The preview rect is converted in both directions like the window rect.
        return APIConverters.convertRect(this.__SeriesViewerImplementation.getPreviewRect());
    }

    public void setPreviewRect(com.lorvotor.graphics.Rect value)
    {
        this.__SeriesViewerImplementation.setPreviewRect(APIConverters.convertRect(value));
    }

    public double getWindowPositionHorizontal()
    {
        return this.__SeriesViewerImplementation.getWindowPositionHorizontal();
    }

    public void setWindowPositionHorizontal(double value)
    {
        this.__SeriesViewerImplementation.setWindowPositionHorizontal(value);
    }

    public double getWindowPositionVertical()
    {
        return this.__SeriesViewerImplementation.getWindowPositionVertical();
    }

    public void setWindowPositionVertical(double value)
    {
        this.__SeriesViewerImplementation.setWindowPositionVertical(value);
    }

    public com.lorvotor.graphics.CustomRenderTemplate getCircleMarkerTemplate()
    {
        // Each marker template accessor converts with APIConverters.convertDataTemplate on both
        // read and write. The final modifier on the setters' parameter only stops reassignment
        // inside the method.
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getCircleMarkerTemplate());
    }

    public void setCircleMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setCircleMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getTriangleMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getTriangleMarkerTemplate());
    }

    public void setTriangleMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setTriangleMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getPyramidMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getPyramidMarkerTemplate());
    }

    public void setPyramidMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setPyramidMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getSquareMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getSquareMarkerTemplate());
    }

    public void setSquareMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setSquareMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getDiamondMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getDiamondMarkerTemplate());
    }

    public void setDiamondMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setDiamondMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getPentagonMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getPentagonMarkerTemplate());
    }

    public void setPentagonMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setPentagonMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getHexagonMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getHexagonMarkerTemplate());
    }

    public void setHexagonMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setHexagonMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getTetragramMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getTetragramMarkerTemplate());
    }

    public void setTetragramMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setTetragramMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getPentagramMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getPentagramMarkerTemplate());
    }

    public void setPentagramMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setPentagramMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public com.lorvotor.graphics.CustomRenderTemplate getHexagramMarkerTemplate()
    {
        return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getHexagramMarkerTemplate());
    }

    public void setHexagramMarkerTemplate(final com.lorvotor.graphics.CustomRenderTemplate value)
    {
        this.__SeriesViewerImplementation.setHexagramMarkerTemplate(APIConverters.convertDataTemplate(value));
    }

    public String getTitle()
    {
        // The title text passes through unconverted; its font lives in the separate "family;size"
        // title style handled above.
        return this.__SeriesViewerImplementation.getTitle();
    }

    public void setTitle(String value)
    {
        this.__SeriesViewerImplementation.setTitle(value);
    }

    public com.lorvotor.system.uicore.HorizontalAlignment getTitleHorizontalAlignment()
    {
        return this.__SeriesViewerImplementation.getTitleHorizontalAlignment();
    }

    public void setTitleHorizontalAlignment(com.lorvotor.system.uicore.HorizontalAlignment value)
    {
        this.__SeriesViewerImplementation.setTitleHorizontalAlignment(value);
    }

    public com.lorvotor.system.uicore.HorizontalAlignment getSubtitleHorizontalAlignment()
    {
        return this.__SeriesViewerImplementation.getSubtitleHorizontalAlignment();
    }

    public void setSubtitleHorizontalAlignment(com.lorvotor.system.uicore.HorizontalAlignment value)
    {
        this.__SeriesViewerImplementation.setSubtitleHorizontalAlignment(value);
    }

    public com.lorvotor.graphics.Brush getTitleTextColor()
    {
        // The title and subtitle colors are brushes and are converted both ways like the plot-area
        // background.
        return APIConverters.convertBrush(this.__SeriesViewerImplementation.getTitleTextColor());
    }

    public void setTitleTextColor(com.lorvotor.graphics.Brush value)
    {
        this.__SeriesViewerImplementation.setTitleTextColor(APIConverters.convertBrush(value));
    }

    public com.lorvotor.graphics.Brush getSubtitleTextColor()
    {
        return APIConverters.convertBrush(this.__SeriesViewerImplementation.getSubtitleTextColor());
    }

    public void setSubtitleTextColor(com.lorvotor.graphics.Brush value)
    {
        this.__SeriesViewerImplementation.setSubtitleTextColor(APIConverters.convertBrush(value));
    }

    public String getSubtitle()
    {
        return this.__SeriesViewerImplementation.getSubtitle();
    }

    public void setSubtitle(String value)
    {
        this.__SeriesViewerImplementation.setSubtitle(value);
    }

    public Object getTooltipTemplate()
    {
        // The tooltip template is an untyped Object and is passed through without conversion.
        return this.__SeriesViewerImplementation.getTooltipTemplate();
    }

    public void setTooltipTemplate(Object value)
    {
        this.__SeriesViewerImplementation.setTooltipTemplate(value);
    }

    public CanvasRenderScheduler getCanvasRenderScheduler()
    {
        return this.__SeriesViewerImplementation.getCanvasRenderScheduler();
    }

    public void setCanvasRenderScheduler(CanvasRenderScheduler value)
    {
        this.__SeriesViewerImplementation.setCanvasRenderScheduler(value);
    }

    public double getPixelScalingRatio()
    {
        return this.__SeriesViewerImplementation.getPixelScalingRatio();
    }

    public void setPixelScalingRatio(double value)
    {
        this.__SeriesViewerImplementation.setPixelScalingRatio(value);
    }

    public double getActualPixelScalingRatio()
    {
        // Read-only: this class offers no setter for the actual scaling ratio, actual window rect
        // or actual window positions.
        return this.__SeriesViewerImplementation.getActualPixelScalingRatio();
    }

    public com.lorvotor.graphics.Rect getActualWindowRect()
    {
        // Converted from the implementation's rect type on each read, like getWindowRect.
        return APIConverters.convertRect(this.__SeriesViewerImplementation.getActualWindowRect());
    }

    public double getActualWindowPositionHorizontal()
    {
        return this.__SeriesViewerImplementation.getActualWindowPositionHorizontal();
    }

    public double getActualWindowPositionVertical()
    {
        return this.__SeriesViewerImplementation.getActualWindowPositionVertical();
    }

    public boolean getIsThumbnailRequired()
    {
        return this.__SeriesViewerImplementation.getIsThumbnailRequired();
    }

    public void hideToolTip()
    {
        this.__SeriesViewerImplementation.hideToolTip();
    }

    public com.lorvotor.graphics.Brush getMarkerBrushByIndex(int index)
    {
        // The index goes to the implementation unchanged, and the returned brush is converted to
        // the public type.
        return APIConverters.convertBrush(this.__SeriesViewerImplementation.getMarkerBrushByIndex(index));
    }

    public com.lorvotor.graphics.Brush getMarkerOutlineByIndex(int index)
    {
        return APIConverters.convertBrush(this.__SeriesViewerImplementation.getMarkerOutlineByIndex(index));
    }

    public boolean isZoomingHorizontallyEnabled()
    {
        return this.__SeriesViewerImplementation.isZoomingHorizontallyEnabled();
    }

    public boolean isZoomingVerticallyEnabled()
    {
        return this.__SeriesViewerImplementation.isZoomingVerticallyEnabled();
    }

    public boolean isZoomingEnabled()
    {
        return this.__SeriesViewerImplementation.isZoomingEnabled();
    }

    public boolean onKeyDown(Key key)
    {
        // This method takes the chart's Key type, not Android's (int, KeyEvent) pair, so it
        // overloads rather than overrides View.onKeyDown and runs only when called directly.
        return this.__SeriesViewerImplementation.onKeyDown(key);
    }

    public void startTiledZoomingIfNecessary()
    {
        // The tiled-zoom start, end and cache-clear calls pass straight through with no state kept
        // in this view.
        this.__SeriesViewerImplementation.startTiledZoomingIfNecessary();
    }

    public void endTiledZoomingIfRunning()
    {
        this.__SeriesViewerImplementation.endTiledZoomingIfRunning();
    }

    public void clearTileZoomCache()
    {
        this.__SeriesViewerImplementation.clearTileZoomCache();
    }

    public void resetZoom()
    {
        this.__SeriesViewerImplementation.resetZoom();
    }

    public double fetchActualWindowScaleHorizontal()
    {
        return this.__SeriesViewerImplementation.fetchActualWindowScaleHorizontal();
    }

    public double fetchActualWindowScaleVertical()
    {
        return this.__SeriesViewerImplementation.fetchActualWindowScaleVertical();
    }

    public void provideContainer(Object container)
    {
        // The constructor already passes _proxy through this same implementation call. A container
        // given here is not wired to this view's onDraw, onSizeChanged or invalidate.
        this.__SeriesViewerImplementation.provideContainer(container);
    }

    public void onContainerResized(double width, double height)
    {
        // Separate from onSizeChanged, which feeds the proxy; this reports a size directly to the
        // implementation as doubles.
        this.__SeriesViewerImplementation.onContainerResized(width, height);
    }

    public void notifyContainerResized()
    {
        this.__SeriesViewerImplementation.notifyContainerResized();
    }

    public com.lorvotor.graphics.Rect getContainerRect()
    {
        // The container rect is converted to the public rect type like the other rect getters.
        return APIConverters.convertRect(this.__SeriesViewerImplementation.getContainerRect());
    }

    public void ensureCorrectSize()
    {
        this.__SeriesViewerImplementation.ensureCorrectSize();
    }

    public com.lorvotor.system.uicore.Size getContainerOffsets()
    {
        return this.__SeriesViewerImplementation.getContainerOffsets();
    }

    public void attachSeries(SeriesImplementation s)
    {
        // Acts on the implementation only: _series is not updated, so getSeriesCount and
        // getSeriesAt do not reflect a series attached here.
        this.__SeriesViewerImplementation.attachSeries(s);
    }

    public void removeSeries(SeriesImplementation s)
    {
        // Overload of removeSeries(Series), chosen by the argument's static type. This one leaves
        // the _series wrapper list unchanged.
        this.__SeriesViewerImplementation.removeSeries(s);
    }

    public void addTooltipToView(Object control)
    {
        this.__SeriesViewerImplementation.addTooltipToView(control);
    }

    public void removeWidgetLevelDataSource()
    {
        this.__SeriesViewerImplementation.removeWidgetLevelDataSource();
    }

    public void setSpecificDataSource(String targetName, Object source)
    {
        // The target name and source pass through as given.
        this.__SeriesViewerImplementation.setSpecificDataSource(targetName, source);
    }

    public void removeSpecificDataSource(String targetName, boolean dontUpdate)
    {
        // The dontUpdate flag is forwarded as given; this view does not act on it.
        this.__SeriesViewerImplementation.removeSpecificDataSource(targetName, dontUpdate);
    }

    public boolean shouldAddAutoMargins()
    {
        return this.__SeriesViewerImplementation.shouldAddAutoMargins();
    }

    public void flush()
    {
        // Forwards to the implementation; this view holds no pending work of its own to flush.
        this.__SeriesViewerImplementation.flush();
    }

    public boolean useFixedAspectZoom()
    {
        return this.__SeriesViewerImplementation.useFixedAspectZoom();
    }
}
