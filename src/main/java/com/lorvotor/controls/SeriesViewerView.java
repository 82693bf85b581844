/*
 * Abstract chart view that takes its rendering and hit-test contexts from a
 * SeriesViewerViewManager, routes EventProxy pointer, touch and key events to the model and the
 * hovered series, and draws an overlay of crosshairs, zoom preview, drag rectangle, titles and
 * zoom tiles. Layout is lazy: resize marks panels dirty, and beforeContentRefresh later runs
 * determinePlotAreaSize to place margins, titles and the grid area. Overlay edits call makeDirty,
 * which schedules one pass; undirty then clears the flag and renders. onInit follows construction,
 * and onContainerProvided must supply contexts before rendering, hit testing or text measuring.
 */
package com.lorvotor.controls;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.ByRefParam;
import com.lorvotor.Delegate;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.AxisCollection;
import com.lorvotor.controls.charts.AxisImplementation;
import com.lorvotor.controls.charts.AxisLabelPanelBase;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.AxisTitlePosition;
import com.lorvotor.controls.charts.DataContext;
import com.lorvotor.controls.charts.LabelPanelArranger;
import com.lorvotor.controls.charts.LabelPanelsArrangeState;
import com.lorvotor.controls.charts.MarkerTemplates;
import com.lorvotor.controls.charts.RenderSurface;
import com.lorvotor.controls.charts.SeriesCollection;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.SeriesViewerComponentsFromView;
import com.lorvotor.controls.charts.SeriesViewerViewManager;
import com.lorvotor.controls.charts.TileZoomTile;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.controls.charts.XamDataChartImplementation;
import com.lorvotor.controls.charts.visualdata.ChartTitleVisualData;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.controls.charts.visualdata.VisualExportHelper;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * Holds the model, the view manager, four rendering contexts, the attached series and axes, the
 * crosshair, preview and drag shapes, title text blocks and tile state. Most mutators end in
 * makeDirty or resize, so overlay drawing and layout happen later in batches rather than inside
 * the mutator.
 */
public abstract class SeriesViewerView implements ISchedulableRender
{
	// Initializes a new instance of the SeriesViewerView class.
	public SeriesViewerView(SeriesViewerImplementation model)
	{
		// Zero container size makes determinePlotAreaSize return early until onContainerResized
		// supplies real dimensions.
		this.setContainerWidth(0);
		this.setContainerHeight(0);
		this.setModel(model);
		// A NaN crosshair point gives the model no crosshair position until pointer input sets
		// one.
		this.getModel().setCrosshairPoint(new Point(Double.NaN, Double.NaN));
		this.getModel().setWindowResponse(WindowResponse.IMMEDIATE);
		// The view manager is built here, before onInit, because onInit reads its container to set
		// up the overlay scheduler.
		this.setViewManager(new SeriesViewerViewManager(this));
		// horizontal crosshair line
		Line horizontalLine = new Line();
		// Both crosshair lines start collapsed; the show methods make them visible and render
		// always draws them, so visibility alone decides whether they appear.
		horizontalLine.setVisibility(Visibility.COLLAPSED);
		this.setHorizontalCrosshairLine(horizontalLine);
		// vertical crosshair line
		Line verticalLine = new Line();
		verticalLine.setVisibility(Visibility.COLLAPSED);
		this.setVerticalCrosshairLine(verticalLine);
	}

	
	private SeriesViewerImplementation _model;
	public SeriesViewerImplementation setModel(SeriesViewerImplementation value)
	{
		_model = value;
		return value;
	}
	public SeriesViewerImplementation getModel()
	{
		return _model;
	}

	
	/**
	 * Second initialization stage, after the constructor has set the model and view manager. It
	 * creates the overlay shapes, registers the default marker templates on the model, creates the
	 * empty attached collections, subscribes to rect changes and sets up the overlay scheduler.
	 * Members such as makeDirty, attachSeries and hideDragPath use objects created here, so they
	 * need onInit to have run first.
	 */
	public void onInit()
	{
		this.getModel().setCrosshairVisibility(Visibility.COLLAPSED);
		this.setPreviewPath(new Path());
		this.setDragPathRect(new Rectangle());
		this.getDragPathRect().setVisibility(Visibility.COLLAPSED);
		this.setDefaultMarkerTemplates();
		this.setAttachedSeries(new SeriesCollection());
		this.setAttachedAxes(new AxisCollection());

		// subscribe to the events provided in the model
		this.getModel().setWindowRectChanged (Delegate.combine(this.getModel().getWindowRectChanged(), new RectChangedEventHandler()
			{
				public void invoke(Object sender, RectChangedEventArgs e)
				{
					model_WindowRectChanged(sender, e);
				}
			}));

		this.getModel().setGridAreaRectChanged (Delegate.combine(this.getModel().getGridAreaRectChanged(), new RectChangedEventHandler()
			{
				public void invoke(Object sender, RectChangedEventArgs e)
				{
					model_GridAreaRectChanged(sender, e);
				}
			}));

			// End of subscription to model events

		this.setOverlayScheduler(new CanvasRenderScheduler());
		this.getOverlayScheduler().setContainer(this.getViewManager().getContainer());
		this.getOverlayScheduler().register(this);
		// Declares that the overlay scheduler depends on the model's thumbnail scheduler.
		this.getOverlayScheduler().getDependsOn().add(this.getModel().getThumbnailCanvasRenderScheduler());

		this.overviewPlusDetailPaneVisibilityChanged();
	}

		/**
		 * Scheduler for overlay passes; it is assigned in onInit, so makeDirty needs onInit to
		 * have run.
		 */
		private CanvasRenderScheduler _overlayScheduler;
	public CanvasRenderScheduler setOverlayScheduler(CanvasRenderScheduler value)
	{
		_overlayScheduler = value;
		return value;
	}
	public CanvasRenderScheduler getOverlayScheduler()
	{
		return _overlayScheduler;
	}

	/**
	 * Empty hook, called whenever the model's window rect or grid area rect changes.
	 */
	public  void updateOverviewPlusDetailRects()
	{
	}

	private void model_WindowRectChanged(Object sender, RectChangedEventArgs e)
	{
		this.updateOverviewPlusDetailRects();
	}

	private void model_GridAreaRectChanged(Object sender, RectChangedEventArgs e)
	{
		this.updateOverviewPlusDetailRects();
	}

	/**
	 * Draws every series thumbnail into a width by height rect of the surface. The surface is
	 * cleared at most once, when the loop first reaches a series whose thumbnail is dirty, just
	 * before that series renders; every series then renders over the full rect whether or not it
	 * was dirty.
	 */
	public  void getThumbnail(double width, double height, RenderSurface surface)
	{
		// Get the thumbnails and draw them
		boolean first = true;
		IEnumerator__1<SeriesImplementation> en = this.getModel().getSeries().getEnumerator();
		while (en.moveNext())
		{
			SeriesImplementation s = en.getCurrent();
			if (first && s.getThumbnailDirty())
			{
				first = false;
				surface.getSurface().clearRectangle(0, 0, width, height);
			}
			s.renderThumbnail(new Rect(0, 0, width, height), surface);
		}
	}
	public void setDefaultCursor()
	{
		this.getViewManager().setDefaultCursor();
	}

	public  void goToIdleState()
	{
	}

	public void setHandCursor()
	{
		this.getViewManager().setHandCursor();
	}

	/**
	 * Asks each of the model's series views, not only the attached ones, to hide its tooltip.
	 */
	public  void hideTooltip()
	{
		for (int i = 0; i < this.getModel().getSeries().getCount(); i++)
		{
			this.getModel().getSeries().inner[i].getView().hideTooltip();
		}
	}

	public  void goToDraggingVisualState()
	{
	}

	public  void goToPanningVisualState()
	{
	}

	/**
	 * A series absent from the attached list is still detached: its contexts are set to null and
	 * onSeriesRemoved runs.
	 */
	public  void removeSeries(SeriesImplementation series)
	{
		int index = this.getAttachedSeries().indexOf(series);
		if (index >= 0)
		{
			this.getAttachedSeries().removeAt(index);
		}
		series.provideContext(null, null);
		this.onSeriesRemoved();
	}

	/**
	 * When the last attached series goes, the main context's viewport area is cleared directly,
	 * since no series is left to draw over it. A render is scheduled in every case.
	 */
	public  void onSeriesRemoved()
	{
		if (this.getAttachedSeries().getCount() == 0 && this.getMainContext() != null && this.getModel().getViewportRect() != null && !this.getModel().getViewportRect().getIsEmpty())
		{
			this.getMainContext().clearRectangle(this.getModel().getViewportRect()._left, this.getModel().getViewportRect()._top, this.getModel().getViewportRect()._width, this.getModel().getViewportRect()._height);
		}
		this.getModel().getCanvasRenderScheduler().schedule();
	}

	/**
	 * Tells the series about its viewport change against the current plot area before testing
	 * membership, so the notification runs even when the series is not attached.
	 */
	public boolean seriesAttached(SeriesImplementation series)
	{
		series.onViewportChanged(series.getView().getViewport(), _currentPlotArea);
		return this.getAttachedSeries().contains(series);
	}

	private SeriesCollection _attachedSeries;
	protected SeriesCollection setAttachedSeries(SeriesCollection value)
	{
		_attachedSeries = value;
		return value;
	}
	protected SeriesCollection getAttachedSeries()
	{
		return _attachedSeries;
	}

	private AxisCollection _attachedAxes;
	protected AxisCollection setAttachedAxes(AxisCollection value)
	{
		_attachedAxes = value;
		return value;
	}
	protected AxisCollection getAttachedAxes()
	{
		return _attachedAxes;
	}

	/**
	 * Adding is skipped for a duplicate, but contexts are given to the series on every call, so
	 * calling again refreshes them after the contexts change. Contexts may be null before a
	 * container is provided.
	 */
	public  void attachSeries(SeriesImplementation series)
	{
		if (!this.getAttachedSeries().contains(series))
		{
			this.getAttachedSeries().add(series);
		}

			series.provideContext(this.getMainContext(), this.getHitContext());

		// Invalidating the model's panels lets layout account for the new series.
		this.getModel().invalidatePanels();
	}

	public void createLayout()
	{
	}


	public  void cancelMouseInteractions()
	{
		// Hides both the drag rectangle and every series tooltip so no partial interaction visuals
		// remain.
		this.hideDragPath();
		this.hideTooltip();
	}

	public  void hideDragPath()
	{
		this.getDragPathRect().setVisibility(Visibility.COLLAPSED);
		this.makeDirty();
	}

	public void focusChart()
	{
		
	}
		
	public  void plotAreaCaptureMouse()
	{
	}



	/**
	 * Zoom-drag rectangle drawn by renderOverride in every overlay pass; only its visibility
	 * decides whether it shows.
	 */
	private Rectangle _dragPathRect;
	protected Rectangle setDragPathRect(Rectangle value)
	{
		_dragPathRect = value;
		return value;
	}
	protected Rectangle getDragPathRect()
	{
		return _dragPathRect;
	}

	/**
	 * Shaded preview drawn by renderOverride; its geometry comes from updatePreviewPath.
	 */
	private Path _previewPath;
	protected Path setPreviewPath(Path value)
	{
		_previewPath = value;
		return value;
	}
	protected Path getPreviewPath()
	{
		return _previewPath;
	}


	public  void showDragPath()
	{
		this.getDragPathRect().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}

	/**
	 * rect is relative to the viewport, so the model's viewport origin is added to get canvas
	 * coordinates. Example: rect left 20, top 10 with viewport at (50, 30) places the rectangle at
	 * canvas (70, 40).
	 */
	public  void updateDragPath(Rect rect)
	{
		//each tick updates of element position and size.  
		this.getDragPathRect().setCanvasTop(rect._top + this.getModel().getViewportRect()._top);
		this.getDragPathRect().setCanvasLeft(rect._left + this.getModel().getViewportRect()._left);
		this.getDragPathRect().setWidth(rect._width);
		this.getDragPathRect().setHeight(rect._height);
		// Stroke, fill and thickness are set on every update, giving a thin black outline with no
		// fill.
		this.getDragPathRect().setStroke(this.getViewManager().getBlackBrush());
		this.getDragPathRect().setFill(null);
		this.getDragPathRect().setStrokeThickness(0.5);
		this.makeDirty();
	}

	public void completeMouseCapture()
	{
		
	}
	

	public  void onTemplateProvided()
	{
	}

	/**
	 * Coordinates are taken as given; visibility is set separately by showVerticalCrosshair and
	 * hideVerticalCrosshair.
	 */
	public  void updateVerticalCrosshair(double x1, double y1, double x2, double y2)
	{
		this.getVerticalCrosshairLine().setX1(x1);
		this.getVerticalCrosshairLine().setY1(y1);
		this.getVerticalCrosshairLine().setX2(x2);
		this.getVerticalCrosshairLine().setY2(y2);
		this.makeDirty();
	}


	private Line _verticalCrosshairLine;
	protected Line setVerticalCrosshairLine(Line value)
	{
		_verticalCrosshairLine = value;
		return value;
	}
	protected Line getVerticalCrosshairLine()
	{
		return _verticalCrosshairLine;
	}

	private Line _horizontalCrosshairLine;
	protected Line setHorizontalCrosshairLine(Line value)
	{
		_horizontalCrosshairLine = value;
		return value;
	}
	protected Line getHorizontalCrosshairLine()
	{
		return _horizontalCrosshairLine;
	}

	public  void showVerticalCrosshair()
	{
		this.getVerticalCrosshairLine().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}

	/**
	 * Only a visible line is collapsed and marked dirty, so repeated hide calls on a hidden line
	 * schedule no render.
	 */
	public  void hideVerticalCrosshair()
	{
		if (this.getVerticalCrosshairLine().getVisibility() == Visibility.VISIBLE)
		{
			this.getVerticalCrosshairLine().setVisibility(Visibility.COLLAPSED);
			this.makeDirty();
		}
	}


	/**
	 * Same pattern as the vertical line: set the end points, then request an overlay pass.
	 */
	public  void updateHorizontalCrosshair(double x1, double y1, double x2, double y2)
	{
		this.getHorizontalCrosshairLine().setX1(x1);
		this.getHorizontalCrosshairLine().setY1(y1);
		this.getHorizontalCrosshairLine().setX2(x2);
		this.getHorizontalCrosshairLine().setY2(y2);
		this.makeDirty();
	}

	public  void showHorizontalCrosshair()
	{
		this.getHorizontalCrosshairLine().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}

	/**
	 * A hidden line is left alone, so repeated calls schedule no extra render.
	 */
	public  void hideHorizontalCrosshair()
	{
		if (this.getHorizontalCrosshairLine().getVisibility() == Visibility.VISIBLE)
		{
			this.getHorizontalCrosshairLine().setVisibility(Visibility.COLLAPSED);
			this.makeDirty();
		}
	}

	public void hidePreviewPath()
	{
		this.getPreviewPath().setVisibility(Visibility.COLLAPSED);
		this.makeDirty();
	}

	/**
	 * In screen coordinates with y growing downward, the path runs top-left, bottom-left,
	 * bottom-right, top-right and back, which turns counterclockwise on screen.
	 */
	private PathFigureCollection toAntiClockwisePath(Rect rect)
	{ //Creating a pathFigureCollection to define an antiClockwise pathGeometry.
		PathFigureCollection figures = new PathFigureCollection();
		PathFigure figure = new PathFigure();
		figure.setIsClosed(true);
		figure.setStartPoint(new Point(rect._left, rect._top));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._top)));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._top)));
		figures.add(figure);
		return figures;
	}

	/**
	 * Traces the rect top-left, top-right, bottom-right, bottom-left, the opposite direction to
	 * toAntiClockwisePath, which updatePreviewPath pairs with it.
	 */
	private PathFigureCollection toClockwisePath(Rect rect)
	{ //Creating a pathFigureCollection to define a clockwise pathGeometry.
		PathFigureCollection figures = new PathFigureCollection();
		PathFigure figure = new PathFigure();
		figure.setIsClosed(true);
		figure.setStartPoint(new Point(rect._left, rect._top));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._top)));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._top)));
		figures.add(figure);
		return figures;
	}

	/**
	 * The intersect result is not reassigned, so the caller's rect is clipped in place to
	 * viewportRect. The clockwise viewport and the anticlockwise rect wind opposite ways, so under
	 * a nonzero fill rule the rect is a hole. Filled black at opacity 0.1, the viewport is lightly
	 * shaded everywhere outside the selection.
	 */
	public  void updatePreviewPath(Rect viewportRect, Rect rect)
	{
		//intersect rect with viewportRect so the render only takes place in viewportRect.  
		rect.intersect(viewportRect);
		PathGeometry pg1 = new PathGeometry(); //Creating a clockwise viewportRect.
		pg1.setFigures(this.toClockwisePath(viewportRect));
		PathGeometry pg2 = new PathGeometry(); //Creating an antiClockwise rect.
		pg2.setFigures(this.toAntiClockwisePath(rect));
		GeometryGroup geometryGroup = new GeometryGroup(); //The value produced by a geometryGroup in a path is its representation.
		geometryGroup.getChildren().add(pg1);
		geometryGroup.getChildren().add(pg2);
		this.getPreviewPath().setData(geometryGroup);
		this.getPreviewPath().setFill(this.getViewManager().getBlackBrush());
		this.getPreviewPath().setOpacity(0.1);
		this.makeDirty();
	}

	public  void showPreviewPath()
	{
		this.getPreviewPath().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}

	public  void updateZoombars(Rect WindowRect)
	{
	}

	/**
	 * Removes the axis by its index, drops its contexts, requests a relayout, and removes from the
	 * model the data source under the axis name.
	 */
	public  void removeAxis(AxisImplementation axis)
	{
		int index = this.getAttachedAxes().indexOf(axis);
		this.getAttachedAxes().removeAt(index);
		axis.provideContext(null, null);
		this.resize();
		this.getModel().removeSpecificDataSource(axis.getName(), true);
	}

	public  void removeLabelPanel(AxisImplementation axis)
	{
	}

	/**
	 * Same pattern as attachSeries: no duplicate add, contexts given on every call, then a
	 * relayout so label panels and margins include the axis.
	 */
	public  void attachAxis(AxisImplementation axis)
	{
		if (!this.getAttachedAxes().contains(axis))
		{
			this.getAttachedAxes().add(axis);
		}
		axis.provideContext(this.getMainContext(), this.getHitContext());
		this.resize();
	}

	public void addLabelPanel(AxisImplementation axis)
	{
		
	}


	private SeriesViewerComponentsFromView _componentsFromView = new SeriesViewerComponentsFromView();
	public SeriesViewerComponentsFromView getComponentsFromView()
	{
		return _componentsFromView;
	}

	/**
	 * Copies every series of the given series' viewer, not only the attached ones, into a new
	 * list, so later changes to the viewer's collection do not alter the result.
	 */
	public static IEnumerable__1<SeriesImplementation> getAllSeries(SeriesImplementation series)
	{
		SeriesCollection seriesList = series.getSeriesViewer().getSeries();
		List__1<SeriesImplementation> allSeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
		for (int i = 0; i < seriesList.getCount(); i++)
		{
			allSeries.add(seriesList.inner[i]);
		}
		return allSeries;
	}
		

	/**
	 * A window of (0, 0, 1, 1) is the full range; shouldInteractForDirection reads window edges
	 * against 0 and 1.
	 */
	public  void resetWindowRect()
	{
		this.getModel().setWindowRect(new Rect(0, 0, 1, 1));
	}
	

	private SeriesViewerViewManager _viewManager;
	public SeriesViewerViewManager setViewManager(SeriesViewerViewManager value)
	{
		_viewManager = value;
		return value;
	}
	public SeriesViewerViewManager getViewManager()
	{
		return _viewManager;
	}

	/**
	 * Four contexts from the view manager: background, overlay for crosshairs, preview and titles,
	 * main for series drawing, and hit for the colour-coded picking that getHitSeries reads.
	 */
	private RenderingContext _backgroundContext;
	protected RenderingContext setBackgroundContext(RenderingContext value)
	{
		_backgroundContext = value;
		return value;
	}
	protected RenderingContext getBackgroundContext()
	{
		return _backgroundContext;
	}

	private RenderingContext _overlayContext;
	public RenderingContext setOverlayContext(RenderingContext value)
	{
		_overlayContext = value;
		return value;
	}
	public RenderingContext getOverlayContext()
	{
		return _overlayContext;
	}

	private RenderingContext _mainContext;
	public RenderingContext setMainContext(RenderingContext value)
	{
		_mainContext = value;
		return value;
	}
	public RenderingContext getMainContext()
	{
		return _mainContext;
	}

	private RenderingContext _hitContext;
	protected RenderingContext setHitContext(RenderingContext value)
	{
		_hitContext = value;
		return value;
	}
	protected RenderingContext getHitContext()
	{
		return _hitContext;
	}

	private boolean _mSPointerEnabled;
	/**
	* Sets whether pointer events are enabled.
	*/
	public boolean setMSPointerEnabled(boolean value)
	{
		_mSPointerEnabled = value;
		return value;
	}
	/**
	* Gets whether pointer events are enabled.
	*/
	public boolean getMSPointerEnabled()
	{
		return _mSPointerEnabled;
	}

	/**
	 * A null container tears down: the event proxy is destroyed, the manager is told, and all
	 * contexts and the proxy are set to null. Otherwise the contexts come from the manager and
	 * each proxy callback is wired to this view or the model. Handlers are added with
	 * Delegate.combine, so they accumulate on the proxy's existing ones.
	 */
	public void onContainerProvided(Object container)
	{
		if (container == null)
		{
			if (this.getEventProxy() != null)
			{
				this.getEventProxy().destroy();
			}
			this.getViewManager().onContainerProvided(null);
			this.setBackgroundContext(null);
			this.setOverlayContext(null);
			this.setMainContext(null);
			this.setHitContext(null);
			this.setEventProxy(null);
		}
		else
		{
			this.getViewManager().onContainerProvided(container);
			this.setBackgroundContext(this.getViewManager().getBackgroundContext());
			this.setOverlayContext(this.getViewManager().getOverlayContext());
			this.setMainContext(this.getViewManager().getMainContext());
			this.setHitContext(this.getViewManager().getHitContext());

			this.setEventProxy(this.getViewManager().getEventProxy());
			// The proxy gets the current viewport first so shouldInteract-based filtering uses it;
			// viewportChanged updates it later.
			this.getEventProxy().setViewport(this.getModel().getViewportRect());
			this.getEventProxy().setShouldInteract(new Func__2<Point, Boolean>()
			{
				public Boolean invoke(Point arg1)
				{
					return shouldInteract(arg1);
				}
			});

			this.getEventProxy().setOnContactCompleted( Delegate.combine(this.getEventProxy().getOnContactCompleted(), new ContactHandler()
			{
				public void invoke(Point point, boolean isFinger)
				{
					onContactCompleted(point,isFinger);
				}
			}));

			this.getEventProxy().setOnContactMoved( Delegate.combine(this.getEventProxy().getOnContactMoved(), new ContactHandler()
			{
				public void invoke(Point point, boolean isFinger)
				{
					onContactMoved(point,isFinger);
				}
			}));

			this.getEventProxy().setOnContactStarted( Delegate.combine(this.getEventProxy().getOnContactStarted(), new ContactHandler()
			{
				public void invoke(Point point, boolean isFinger)
				{
					onContactStarted(point,isFinger);
				}
			}));

			// Drag, gesture, key, wheel, pinch and double-tap events go straight to the model,
			// while contact, mouse and hold events go through this view's protected methods so
			// series hover and press tracking run first.
			this.getEventProxy().setOnDragCompleted( Delegate.combine(this.getEventProxy().getOnDragCompleted(), new TouchHandler()
			{
				public void invoke(Point point)
				{
					getModel().onDragCompleted(point);
				}
			}));

			this.getEventProxy().setOnDragDelta(Delegate.combine(this.getEventProxy().getOnDragDelta(), new TouchHandler()
			{
				public void invoke(Point p)
				{
					getModel().onDragDelta(p);
				}
			}));
			this.getEventProxy().setOnDragStarted(Delegate.combine(this.getEventProxy().getOnDragStarted(), new TouchHandler()
			{
				public void invoke(Point p)
				{
					getModel().onDragStarted(p,true);
				}
			}));

			this.getEventProxy().setOnGestureCompleted( Delegate.combine(this.getEventProxy().getOnGestureCompleted(), new GestureHandler()
			{
				// The gesture's double argument is dropped; only the point reaches the model.
				public void invoke(Point p, double d)
				{
					getModel().onGestureCompleted(p);
				}
			}));

			this.getEventProxy().setOnKeyDown( Delegate.combine(this.getEventProxy().getOnKeyDown(), new KeyHandler()
			{
				public boolean invoke(Key key)
				{
					return getModel().onKeyDown(key);
				}
			}));

			this.getEventProxy().setOnMouseDown( Delegate.combine(this.getEventProxy().getOnMouseDown(), new MouseHandler()
			{
				public void invoke(Point point)
				{
					onMouseDown(point);
				}
			}));

			this.getEventProxy().setOnMouseLeave( Delegate.combine(this.getEventProxy().getOnMouseLeave(), new TouchHandler()
			{
				public void invoke(Point point)
				{
					onMouseLeave(point);
				}
			}));

			this.getEventProxy().setOnMouseOver( Delegate.combine(this.getEventProxy().getOnMouseOver(), new MouseOverHandler()
			{
				public void invoke(Point point, boolean onMouseMove, boolean isFinger)
				{
					onMouseOver(point,onMouseMove, isFinger);
				}
			}));

			this.getEventProxy().setOnMouseUp( Delegate.combine(this.getEventProxy().getOnMouseUp(), new MouseHandler()
			{
				public void invoke(Point point)
				{
					onMouseUp(point);
				}
			}));

			this.getEventProxy().setOnMouseWheel(Delegate.combine(this.getEventProxy().getOnMouseWheel(), new MouseWheelHandler()
			{
				public boolean invoke(Point point, double delta)
				{
					return getModel().onMouseWheel(point, delta);
				}
			}));

			this.getEventProxy().setOnPinchDelta(Delegate.combine(this.getEventProxy().getOnPinchDelta(), new GestureHandler()
			{
				// For pinch delta only the double goes to the model; for pinch start below only
				// the point does.
				public void invoke(Point p, double d)
				{
					getModel().onPinchDelta(d);
				}
			}));

			this.getEventProxy().setOnPinchStarted(Delegate.combine(this.getEventProxy().getOnPinchStarted(), new GestureHandler()
			{
				public void invoke(Point p, double d)
				{
					getModel().onPinchStarted(p);
				}
			}));

			this.getEventProxy().setOnDoubleTap(Delegate.combine(this.getEventProxy().getOnDoubleTap(), new TouchHandler()
			{
				public void invoke(Point p)
				{
					getModel().onDoubleTap(p);
				}
			}));

			this.getEventProxy().setOnHold(Delegate.combine(this.getEventProxy().getOnHold(), new TouchHandler()
			{
				public void invoke(Point point)
				{
					onHold(point);
				}
			}));
			
			
		}
	}

	protected void onContactMoved(Point p, boolean isFinger)
	{
		this.getModel().onContactMoved(p, isFinger);
	}
	
	/**
	 * Each contact sets the model's mobile mode to match the input: a finger turns it on and any
	 * other pointer turns it off, before the model handles the contact. mobileModeChanged and
	 * resolveDefaultInteraction rely on that mode.
	 */
	protected  void onContactStarted(Point p, boolean isFinger)
	{
		
		if (!isFinger && this.getModel().getMobileMode())
		{
			this.getModel().setMobileMode(false);
		}
		if (isFinger && !this.getModel().getMobileMode())
		{
			this.getModel().setMobileMode(true);
		}
		this.getModel().onContactStarted(p, isFinger);
	}

	protected  void onHold(Point p)
	{
		this.getModel().onPlotAreaHold(p);
	}

	protected  void onContactCompleted(Point p, boolean isFinger)
	{
		this.getModel().onContactCompleted(p, isFinger);
	}
	
	// When overriden, provides the background context with the viewport
	public  void provideBackgroundContext(RenderingContext context)
	{
	}

	private EventProxy _eventProxy;
	public EventProxy setEventProxy(EventProxy value)
	{
		_eventProxy = value;
		return value;
	}
	public EventProxy getEventProxy()
	{
		return _eventProxy;
	}

	/**
	 * Stores the font height of the model's font; determinePlotAreaSize uses half of it as the
	 * default automatic margin height.
	 */
	public void updateCurrentFontHeight()
	{
		this.setFontHeight(com.lorvotor.FontUtil.getCurrentFontHeight(this.getModel().getFont()));
	}

	private double _fontHeight;
	public double setFontHeight(double value)
	{
		_fontHeight = value;
		return value;
	}
	public double getFontHeight()
	{
		return _fontHeight;
	}


	/**
	 * Identifies the series under p using the hit context, where each attached series is drawn in
	 * an opaque colour encoding its uniqueIndex. Empty, all-zero or non-opaque pixels give null.
	 * context.value gets the series' data context at p, or null. A matched series is returned even
	 * without a data context. forceUpdate is not read here.
	 */
	public SeriesImplementation getHitSeries(Point p, boolean forceUpdate, ByRefParam<DataContext> context)
	{
		// The series receives these unscaled rounded coordinates, while the pixel lookup may use
		// scaled ones.
		int mouseX = (int)Math.round(p.getX());
		int mouseY = (int)Math.round(p.getY());
		SeriesImplementation returnValue = null;
		context.value = null;

		int hitPointX = mouseX;
		int hitPointY = mouseY;

		// Scale the hit point by the pixel scaling ratio
		if (this.getModel().getActualPixelScalingRatio() != 1)
		{
			// Hit pixels are stored at device resolution. Example: ratio 2 and p (10.4, 5.6) reads
			// pixel (21, 11), while the series hit test still uses (10, 6).
			hitPointX = (int)Math.round(p.getX() * this.getModel().getActualPixelScalingRatio());
			hitPointY = (int)Math.round(p.getY() * this.getModel().getActualPixelScalingRatio());
		}

		int[] imageData = this.getHitContext().getPixelAt(hitPointX, hitPointY);

		if (imageData == null || imageData.length == 0)
		{
			// no pixel data is available for this point
			returnValue = null;
			context.value = null;
		}

		else if (imageData[0] == 0 && imageData[1] == 0 && imageData[2] == 0)
		{
			// it's clear that we haven't hit a series here
			returnValue = null;
		}

		else if (imageData[3] != 255)
		{
			// If a series is hit here, the RGB components encode the index of the series
			//     (and the Alpha is set to 255)
			// Should that not be the case, we haven't hit a series.
			returnValue = null;
		}

		else
		{
			// The point is opaque, so its RGB components encode the index of the hit series.

			// --> if the imageData.R and G and B are Multiples of 4 then finding mouseOverSeries can
			// be accurate. Greater or less won't take you to the correct collection Index.
			int r = imageData[2];
			// Each channel value is rounded up to a multiple of 4 before the low two bits are
			// shifted away. Example: 13 has remainder 1, so 3 is added to reach 16, and 16 >> 2
			// gives 4.
			int remainder = r % 4;
			if (remainder != 0)
			{
				//  ex: r/4 =  13  remainder 1 -> r+3 is the next number
				// divisible by 4, it will always be.
				int delta = 4 - remainder;
				r = r + delta;
			}
			// each channel carries six bits of the encoded index; red holds the highest bits
			int g = imageData[1];
			remainder = g % 4;
			if (remainder != 0)
			{
				int delta = 4 - remainder;
				g = g + delta;
			}

			// Index 0 becomes the lowest six bits and index 2 the highest, matching the shifts
			// below.
			int b = imageData[0];
			remainder = b % 4;
			if (remainder != 0)
			{
				int delta = 4 - remainder;
				b = b + delta;
			}

			b = b >> 2;
			g = g >> 2;
			r = r >> 2;

			// Reassembles the value as r << 12 | g << 6 | b. Example: channel values index2 = 8,
			// index1 = 4, index0 = 0 give 2, 1 and 0, so 8192 | 64 | 0 = 8256.
			g = g << 6; //undo operation
			r = r << 12;
			r = r | g;
			r = r | b;

			// The assembled value is divided by 1000 and floored, then reduced by one to get the
			// uniqueIndex. Example: 8256 / 1000 floors to 8, giving index 7.
			int seriesIndex = (int) Math.floor(r / 1000d);

			seriesIndex--;
			SeriesImplementation series = null;




			boolean foundSeries = false;
			// Linear search of the attached series only; a series in the model but not attached is
			// never matched and the result stays null.
			IEnumerator__1<SeriesImplementation> en = this.getAttachedSeries().getEnumerator();
			while (en.moveNext())
			{
				SeriesImplementation currentSeries = en.getCurrent();
				if (foundSeries)
				{
					break;
				}

					if (currentSeries.uniqueIndex == seriesIndex)
					{
						series = currentSeries;
						break;
					}
			}

			// maybe we have it
			if (series != null)
			{

					DataContext hitDataContext = series.getHitDataContext(new Point(mouseX, mouseY));

				if (hitDataContext != null)
				{
					context.value = hitDataContext;
					returnValue = series;
				}

				else
				{
						returnValue = series;
				}
			}
			else
			{

					returnValue = series;
			}
		}
		return returnValue;
	}


	private double _containerWidth;
	protected double setContainerWidth(double value)
	{
		_containerWidth = value;
		return value;
	}
	protected double getContainerWidth()
	{
		return _containerWidth;
	}

	private double _containerHeight;
	protected double setContainerHeight(double value)
	{
		_containerHeight = value;
		return value;
	}
	protected double getContainerHeight()
	{
		return _containerHeight;
	}


	public void notifyContainerResized()
	{
		this.getViewManager().notifyContainerResized();


	}

	/**
	 * A change in either dimension sets _sizeChanged. Titles are flagged dirty because their
	 * positions depend on container width; resize then schedules the layout pass.
	 */
	public  void onContainerResized(double width, double height)
	{
		if (this.getContainerWidth() != width)
		{
			this._sizeChanged = true;
		}
		this.setContainerWidth(width);
		if (this.getContainerHeight() != height)
		{
			this._sizeChanged = true;
		}
		this.setContainerHeight(height);

		this.onTitlesChanged();
		this.resize();
	}


	/**
	 * _titlesDirty starts true so the first layout builds title text blocks. _fromEmpty records
	 * that some axis or series had an empty viewport during the last layout. _currentPlotArea is
	 * the last grid area computed, used by seriesAttached.
	 */
	private boolean _sizeChanged = false;
	private boolean _titlesDirty = true;
	private boolean _fromEmpty = false;
	private Rect _currentPlotArea = Rect.getEmpty();
	/**
	 * Does no layout itself: it marks the panels dirty and makes the content manager pending, and
	 * beforeContentRefresh later runs determinePlotAreaSize.
	 */
	public void resize()
	{
      _panelsDirty = true;
      this.getModel().getChartContentManager().makePending();
	}

	
	/**
	 * Cached subtitle band height, NaN meaning not yet measured; onSubtitleChanged resets it so
	 * getSubtitleContainerHeight measures again.
	 */
	double _subTitleHeight = Double.NaN;
	/**
	 * Computes the grid area from container size, margins, title bands and label panels, arranges
	 * the panels and pushes the result to the model, axes, series and background. A container with
	 * a zero dimension returns before clearing _panelsDirty. Title text blocks are rebuilt first
	 * when dirty, since their heights feed the top margin.
	 */
	private void determinePlotAreaSize()
	{
		if (this.getContainerWidth() == 0 || this.getContainerHeight() == 0)
		{
			return;
		}
        _panelsDirty = false;
		_fromEmpty = false;

		if (_titlesDirty)
		{
			this.onTitleChanged();
			this.onSubtitleChanged();
			this._titlesDirty = false;
		}

		double _newPlotAreaWidth = this.getContainerWidth();
		double _newPlotAreaHeight = this.getContainerHeight();

		double leftMargin = this.getModel().getLeftMargin();
		double rightMargin = this.getModel().getRightMargin();
		double bottomMargin = this.getModel().getBottomMargin();
		double topMargin = this.getModel().getTopMargin();
		double autoMarginHeight = this.getModel().getAutoMarginHeight();
		double autoMarginWidth = this.getModel().getAutoMarginWidth();
		// NaN means automatic: height falls back to half the font height, width to zero. Example:
		// font height 14 gives an automatic vertical margin of 7.
		if (Double.isNaN(autoMarginHeight))
		{
			autoMarginHeight = this.getFontHeight() / 2;
		}
		if (Double.isNaN(autoMarginWidth))
		{
			autoMarginWidth = 0;
		}
		boolean autoAddMargins = this.getModel().shouldAddAutoMargins();

        List__1<AxisLabelPanelBase> labelPanels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));

        IEnumerator__1<AxisImplementation> en = this.getAttachedAxes().getEnumerator();
        while (en.moveNext())
        {
            AxisImplementation axis = en.getCurrent();
            if (axis.getLabelPanel() != null)
            {
                labelPanels.add(axis.getLabelPanel());
            }
        }


		// Automatic margins apply only to NaN sides. Visible outside-left or outside-right labels
		// give the top and bottom the automatic height unless labels sit there; outside-top or
		// outside-bottom labels do the same for left and right with the automatic width. Example:
		// one outside-left axis with NaN margins and font height 14 sets top and bottom to 7 and
		// left and right to 0.
		if (autoAddMargins)
		{


			boolean hasOutsideLeft = false;
			boolean hasOutsideRight = false;
			boolean hasOutsideTop = false;
			boolean hasOutsideBottom = false;

			IEnumerator__1<AxisLabelPanelBase> en1 = labelPanels.getEnumerator();
			while (en1.moveNext())
			{
				AxisLabelPanelBase panel = en1.getCurrent();

					// Labels count toward a side when their resolved location is on that side and
					// their settings are absent or visible; collapsed labels claim no margin.
					if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDELEFT && (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
					{

						hasOutsideLeft = true;
					}

					if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDERIGHT && (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
					{

						hasOutsideRight = true;
					}

					if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDETOP && (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
					{

						hasOutsideTop = true;
					}

					if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDEBOTTOM && (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
					{

						hasOutsideBottom = true;
					}

					// Copies each axis' configured label location into its actual location.
					if (panel.getAxis() != null && panel.getAxis().getLabelSettings() != null)
					{
						panel.getAxis().getLabelSettings().setActualLocation(panel.getAxis().getLabelSettings().getLocation());
					}
			}


			if (hasOutsideLeft || hasOutsideRight)
			{


				if (!hasOutsideTop && Double.isNaN(topMargin))
				{
					topMargin = autoMarginHeight;
				}

				if (!hasOutsideBottom && Double.isNaN(bottomMargin))
				{
					bottomMargin = autoMarginHeight;
				}
			}

			if (hasOutsideBottom || hasOutsideTop)
			{

				if (!hasOutsideLeft && Double.isNaN(leftMargin))
				{
					leftMargin = autoMarginWidth;
				}

				if (!hasOutsideRight && Double.isNaN(rightMargin))
				{
					rightMargin = autoMarginWidth;
				}
			}
		}

		// Any margin still NaN becomes 0, so the arithmetic below uses only numbers.
		if (Double.isNaN(topMargin))
		{
			topMargin = 0;
		}
		if (Double.isNaN(leftMargin))
		{
			leftMargin = 0;
		}
		if (Double.isNaN(rightMargin))
		{
			rightMargin = 0;
		}
		if (Double.isNaN(bottomMargin))
		{
			bottomMargin = 0;
		}
		// Title and subtitle bands stack above the grid area inside the top margin;
		// _actualTopMargin later subtracts them again.
		double titleHeight = this.getTitleContainerHeight();
		topMargin += titleHeight;

		double subtitleHeight = this.getSubtitleContainerHeight();
		topMargin += subtitleHeight;

		Rect gridAreaRect = new Rect(leftMargin, topMargin, _newPlotAreaWidth - (leftMargin + rightMargin), _newPlotAreaHeight - (topMargin + bottomMargin));
		// The label panels trim the grid area to make room for themselves, so the returned rect
		// replaces the margin-only rect.
		gridAreaRect = LabelPanelArranger.preparePanels(labelPanels, gridAreaRect);

		Size finalSize;
			// finalSize is the margin box before label trimming; it feeds the arrange state bounds
			// and is shrunk again by the square step.
			finalSize = new Size(_newPlotAreaWidth - (leftMargin + rightMargin), _newPlotAreaHeight - (topMargin + bottomMargin));

		// do we need to go square-shaped?
		if (this.getModel().effectiveIsSquare())
		{
			// we need to be square-shaped.
			if (gridAreaRect._width != gridAreaRect._height)
			{
				// the rectangle is not square.
				if (gridAreaRect._width < gridAreaRect._height)
				{
					// the width is smaller.
					topMargin += (gridAreaRect._height - gridAreaRect._width) / 2;
					gridAreaRect.setTop(gridAreaRect._top + (gridAreaRect._height - gridAreaRect._width) / 2);
					finalSize.setHeight(finalSize.getHeight() - (gridAreaRect._height - gridAreaRect._width));
					gridAreaRect.setHeight(gridAreaRect._width);
				}
				else
				{
					// the height is smaller.
					leftMargin += (gridAreaRect._width - gridAreaRect._height) / 2;
					gridAreaRect.setLeft(gridAreaRect._left + (gridAreaRect._width - gridAreaRect._height) / 2);
					finalSize.setWidth(finalSize.getWidth() - (gridAreaRect._width - gridAreaRect._height));
					gridAreaRect.setWidth(gridAreaRect._height);
				}
			}
		}

		// Stored margins exclude the title bands and include any square-mode centring;
		// exportChartData uses them.
		this._actualTopMargin = topMargin - (titleHeight + subtitleHeight);
		this._actualLeftMargin = leftMargin;
		this._actualRightMargin = rightMargin;
		this._actualBottomMargin = bottomMargin;

		// Inside and outside bounds start equal at the margin box edges; arrangePanels places the
		// panels from this state.
		LabelPanelsArrangeState arrangeState = new LabelPanelsArrangeState();

		arrangeState.setLeft(leftMargin);
		arrangeState.setInsideLeft(leftMargin);

		arrangeState.setBottom(topMargin + finalSize.getHeight());
		arrangeState.setInsideBottom(topMargin + finalSize.getHeight());

		arrangeState.setRight(leftMargin + finalSize.getWidth());
		arrangeState.setInsideRight(leftMargin + finalSize.getWidth());

		arrangeState.setTop(topMargin);
		arrangeState.setInsideTop(topMargin);

		// arrange the label panels.
        LabelPanelArranger.arrangePanels(labelPanels, arrangeState, gridAreaRect,

            new Action__2<AxisLabelPanelBase, Rect>()
            {
                public void invoke(AxisLabelPanelBase p,
                                   Rect b)
                {
                    // A panel is updated and its axis told to rearrange labels only when its rect
                    // actually changed, avoiding needless relabelling.
                    if (!p.getLabelViewport().equals(b))
                    {

                        p.setLabelViewport(b);
                        p.getAxis().getView().labelNeedRearrange();
                    }
                }
            });

		if (this._sizeChanged)
		{
			// reset the size change flag.
			this._sizeChanged = false;
		}

		// apply the new rects.

		this._currentPlotArea = gridAreaRect;
		// The model receives the old viewport rect and the new grid area.
		this.getModel().processPlotAreaSizeChanged(this.getModel().getViewportRect(), gridAreaRect);


		IEnumerator__1<AxisImplementation> en2 = this.getAttachedAxes().getEnumerator();
		while (en2.moveNext())
		{
			AxisImplementation axis = en2.getCurrent();
				// An empty or null viewport before this pass sets _fromEmpty, which makes
				// beforeContentRefresh force a content refresh.
				if (axis.getViewportRect() == null || axis.getViewportRect().getIsEmpty())
				{
					this._fromEmpty = true;
				}
				axis.handleRectChanged(axis.getViewportRect(), gridAreaRect);
		}

		IEnumerator__1<SeriesImplementation> en3 = this.getAttachedSeries().getEnumerator();
		while (en3.moveNext())
		{
			SeriesImplementation series = en3.getCurrent();
				if (series.getView().getViewport() == null || series.getView().getViewport().getIsEmpty())
				{
					this._fromEmpty = true;
				}
				series.onViewportChanged(series.getView().getViewport(), gridAreaRect);
		}

		// Passes the grid area to the background hook, which is empty here.
		this.provideBackgroundViewport(gridAreaRect);
	}

	/**
	 * Set by resize and cleared at the start of a determinePlotAreaSize that gets past the size
	 * check.
	 */
	private boolean _panelsDirty = true;

	/**
	 * Priority: the model's title text style, then the view manager's default title font. The
	 * fixed 16px font applies when that default is the same object as the model font. An empty
	 * default keeps the model font.
	 */
	private Object getTitleFont()
	{
		String font = this.getModel().getFont();
		String defFont = this.getDefaultTitleFont();
		if (this.getModel().getTitleTextStyle() != null)
		{
			font = this.getModel().getTitleTextStyle();
		}
		else if (defFont == font)
		{
			font = "16px Arial, Helvetica, sans-serif";
		}
		else if (!StringHelper.isNullOrEmpty(defFont))
		{
			font = defFont;
		}

		return font;
	}

	/**
	 * Same order as getTitleFont with subtitle settings; the fixed fallback is a 12px font.
	 */
	private Object getSubtitleFont()
	{
		String font = this.getModel().getFont();
		String defFont = this.getDefaultSubtitleFont();
		if (this.getModel().getSubtitleTextStyle() != null)
		{
			font = this.getModel().getSubtitleTextStyle();
		}
		else if (defFont == font)
		{
			font = "12px/normal Arial, Helvetica, sans-serif";
		}
		else if (!StringHelper.isNullOrEmpty(defFont))
		{
			font = defFont;
		}

		return font;
	}

	/**
	 * An explicit title colour wins, then the default title brush, then the model font brush.
	 */
	private Brush getTitleBrush()
	{
		Brush fontBrush = this.getModel().getFontBrush();
		Brush defBrush = this.getDefaultTitleBrush();
		if (this.getModel().getTitleTextColor() != null)
		{
			fontBrush = this.getModel().getTitleTextColor();
		}
		else if (defBrush != null)
		{
			fontBrush = defBrush;
		}

		return fontBrush;
	}

	private Brush getSubtitleBrush()
	{
		Brush fontBrush = this.getModel().getFontBrush();
		Brush defBrush = this.getDefaultSubtitleBrush();
		if (this.getModel().getSubtitleTextColor() != null)
		{
			fontBrush = this.getModel().getSubtitleTextColor();
		}
		else if (defBrush != null)
		{
			fontBrush = defBrush;
		}

		return fontBrush;
	}

	/**
	 * Non-zero only when there is a title and the model is a XamDataChartImplementation: font
	 * height plus top and bottom title margins. Example: height 19 with margins 5 and 5 gives 29.
	 * It is measured on every call.
	 */
	private double getTitleContainerHeight()
	{
		double containerHeight;
		if (this.getModel().getTitle() != null && com.lorvotor.Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) != null)
		{
			double height = FontUtil.getCurrentFontHeight((String)this.getTitleFont());
			Thickness margin = this.getTitleMargin();
			containerHeight = height + (margin.getTop() + margin.getBottom());
		}
		else
		{
			containerHeight = 0;
		}
		return containerHeight;
	}

	/**
	 * Same rule as getTitleContainerHeight for the subtitle, but the result is cached in
	 * _subTitleHeight until onSubtitleChanged clears it.
	 */
	private double getSubtitleContainerHeight()
	{
		double containerHeight;
		if (this.getModel().getSubtitle() != null && com.lorvotor.Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class)  != null)
		{
			if (!Double.isNaN(_subTitleHeight))
			{
				containerHeight = _subTitleHeight;
			}
			else
			{
				Object font = this.getSubtitleFont();
				_subTitleHeight = FontUtil.getCurrentFontHeight((String) font);
				Thickness margin = this.getSubtitleMargin();
				_subTitleHeight += margin.getTop() + margin.getBottom();
				containerHeight = _subTitleHeight;
			}
		}
		else
		{
			containerHeight = 0;
		}
		return containerHeight;
	}

	/**
	 * Each side takes the model's title margin unless it is NaN, in which case the view manager's
	 * default title margin rect supplies that side.
	 */
	public Thickness getTitleMargin()
	{
		Rect defaultMargin = this.getViewManager().getDefaultChartTitleMargin();
		double top;
		if (Double.isNaN(this.getModel().getTitleTopMargin()))
		{
			top = defaultMargin._top;
		}
		else
		{
			top = this.getModel().getTitleTopMargin();
		}

		double left;
		if (Double.isNaN(this.getModel().getTitleLeftMargin()))
		{
			left = defaultMargin._left;
		}
		else
		{
			left = this.getModel().getTitleLeftMargin();
		}

		double right;
		if (Double.isNaN(this.getModel().getTitleRightMargin()))
		{
			right = defaultMargin._right;
		}
		else
		{
			right = this.getModel().getTitleRightMargin();
		}

		double  bottom = Double.isNaN(this.getModel().getTitleBottomMargin()) ? defaultMargin._bottom : this.getModel().getTitleBottomMargin();

		return new Thickness(left, top, right, bottom);
	}

	/**
	 * Same NaN fallback per side as getTitleMargin, using the subtitle margins and the default
	 * subtitle margin rect.
	 */
	public Thickness getSubtitleMargin()
	{
		Rect defaultMargin = this.getViewManager().getDefaultChartSubTitleMargin();
		double top;
		if (Double.isNaN(this.getModel().getSubtitleTopMargin()))
		{
			top = defaultMargin._top;
		}
		else
		{
			top = this.getModel().getSubtitleTopMargin();
		}

		double left;
		if (Double.isNaN(this.getModel().getSubtitleLeftMargin()))
		{
			left = defaultMargin._left;
		}
		else
		{
			left = this.getModel().getSubtitleLeftMargin();
		}

		double right;
		if (Double.isNaN(this.getModel().getSubtitleRightMargin()))
		{
			right = defaultMargin._right;
		}
		else
		{
			right = this.getModel().getSubtitleRightMargin();
		}

		double  bottom = Double.isNaN(this.getModel().getSubtitleBottomMargin()) ? defaultMargin._bottom : this.getModel().getSubtitleBottomMargin();

		return new Thickness(left, top, right, bottom);
	}

	protected  void provideBackgroundViewport(Rect viewport)
	{
	}

	/**
	 * True while an overlay pass is scheduled and not yet run, so repeated makeDirty calls before
	 * that pass schedule it only once.
	 */
	private boolean _isDirty = false;
	public void makeDirty()
	{
		if (!_isDirty)
		{
			_isDirty = true;
			this.getOverlayScheduler().schedule();
		}
	}

	/**
	 * A missing overlay context skips the pass. With rendering enabled, a non-1 pixel ratio is
	 * applied by save and scale, and the area drawn last pass is cleared first. The restore check
	 * repeats the save check, so the two stay paired.
	 */
	protected void render()
	{
		if (this.getOverlayContext() != null)
		{
			if (this.getOverlayContext().getShouldRender())
			{
				if (this.getModel().getActualPixelScalingRatio() != 1)
				{
					this.getOverlayContext().save();
					this.getOverlayContext().scale(this.getModel().getActualPixelScalingRatio(), this.getModel().getActualPixelScalingRatio());
				}
				if (!_renderedRect.getIsEmpty())
				{
					this.getOverlayContext().clearRectangle(_renderedRect._left, _renderedRect._top, _renderedRect._width, _renderedRect._height);
				}
			}

			this.renderOverride();

			if (this.getOverlayContext().getShouldRender() && this.getModel().getActualPixelScalingRatio() != 1)
			{
				this.getOverlayContext().restore();
			}
		}
	}
	

	/**
	 * Area covered by the last overlay pass; render clears it before the next one. It starts empty
	 * so the first pass clears nothing.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	protected boolean _gradientsEnabled = false;
	protected boolean _infoBoxVisible = false;

	/**
	 * Resizes the view manager to the stored container size before the override runs.
	 */
	public void preRender()
	{
		this.getViewManager().ensureCorrectSize(this.getContainerWidth(), this.getContainerHeight());


		this.preRenderOverride();

	}

	protected void preRenderOverride()
	{


	}

	/**
	 * Draws the overlay in order: tile background, crosshairs, preview path, drag rectangle, title
	 * and subtitle, then tiles. The whole container is recorded as the rendered area, so the next
	 * render clears all of it. A pending tile clear empties the tiles and calls makeDirty; undirty
	 * cleared the flag before rendering, so this schedules another pass without tiles.
	 */
	protected  void renderOverride()
	{

		if (this.getOverlayContext().getShouldRender())
		{


			// set the rendered rect.
			_renderedRect = new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
			if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
			{
				this.getOverlayContext().save();
				// Tiles are clipped to the viewport; for charts other than maps a white rectangle
				// is drawn first, and tiles are drawn over it at the end.
				this.getOverlayContext().setRectangleClip(this.getModel().getViewportRect());
				if (!this.getModel().getIsMap())
				{
					Rectangle rect = new Rectangle();
					rect.setCanvasLeft(this.getModel().getViewportRect()._left);
					rect.setCanvasTop(this.getModel().getViewportRect()._top);
					rect.setWidth(this.getModel().getViewportRect()._width);
					rect.setHeight(this.getModel().getViewportRect()._height);

					Brush whiteBrush = new Brush();
					whiteBrush.setFill("white");

					rect.setFill(whiteBrush);
					this.getOverlayContext().renderRectangle(rect);
				}
			}

			this.getOverlayContext().renderLine(this.getHorizontalCrosshairLine());
			this.getOverlayContext().renderLine(this.getVerticalCrosshairLine());
			this.getOverlayContext().renderPath(this.getPreviewPath());

				this.getOverlayContext().renderRectangle(this.getDragPathRect());

			// Chart Title & Subtitle
			this.getOverlayContext().setFont((String)this.getTitleFont());

			if (_titleText != null)
			{
				_titleText.setFill(this.getTitleBrush());
				this.getOverlayContext().renderTextBlock(_titleText);
			}
			this.getOverlayContext().setFont((String)this.getSubtitleFont());

			if (_subTitleText != null)
			{
				_subTitleText.setFill(this.getSubtitleBrush());
				this.getOverlayContext().renderTextBlock(_subTitleText);
			}

			// This check matches the one that saved the clip, so restore pairs with it.
			if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
			{

				this.getViewManager().renderTiles(this.visibleTiles);
				this.getOverlayContext().restore();
			}
			if (this.getShouldClearTiles())
			{
				this.setShouldClearTiles(false);
				this.visibleTiles.clear();
					this.getModel().getTileManager().clearVisible();
				this.makeDirty();
			}
		}
	}



	public  Rect getContainerRect()
	{
		return new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
	}

	public  Size getContainerOffsets()
	{
		return this.getViewManager().getContainerOffsets();
	}


	/**
	 * Registers ten default marker templates on the model. Each has its own shape renderer, and
	 * every one uses the same constant eight-by-eight measure.
	 */
	private void setDefaultMarkerTemplates()
	{
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderCircleMarkerTemplate(info);
					}
				});
			template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

			this.getModel().setCircleMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderTriangleMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setTriangleMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderPyramidMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setPyramidMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderSquareMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setSquareMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderDiamondMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setDiamondMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderPentagonMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setPentagonMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderHexagonMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setHexagonMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderTetragramMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setTetragramMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderPentagramMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setPentagramMarkerTemplate(template);
		template = new DataTemplate();
		template.setRender(new DataTemplateRenderHandler()
				{
					public void invoke(DataTemplateRenderInfo info)
					{
						MarkerTemplates.renderHexagramMarkerTemplate(info);
					}
				});
		template.setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler()
				{
					public void invoke(DataTemplateMeasureInfo info)
					{
						com.lorvotor.controls.charts.MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
					}
				});

		this.getModel().setHexagramMarkerTemplate(template);
	}

	


	/**
	 * Refreshes view manager styles and default brushes, then remeasures the font height; the
	 * panels are invalidated only when that height changed.
	 */
	public void styleUpdated()
	{
		this.getViewManager().styleUpdated();

		this.setDefaultBrushes();
		double oldFontHeight = this.getFontHeight();
		this.updateCurrentFontHeight();
		if (oldFontHeight != this.getFontHeight())
		{
			this.getModel().invalidatePanels();
		}
	}

	public  void overviewPlusDetailPaneVisibilityChanged()
	{
	}




	/**
	 * Inclusive bounds check against the model's viewport; a null point gives false. Example:
	 * viewport left 50, width 200 accepts x from 50 through 250.
	 */
	protected  boolean shouldInteract(Point p)
	{
		boolean pointInViewport = false;
		if (p != null)
		{
			double mouseX = p.getX();
			double mouseY = p.getY();

			// If the mouse is contained within the Viewport, we should indicate affirmation
			if (mouseX >= this.getModel().getViewportRect()._left && mouseY >= this.getModel().getViewportRect()._top && mouseX <= (this.getModel().getViewportRect()._left + this.getModel().getViewportRect()._width) && mouseY <= (this.getModel().getViewportRect()._top + this.getModel().getViewportRect()._height))
			{
				pointInViewport = true;
			}
		}
		return pointInViewport;
	}

	/**
	 * Set by onMouseDown on a hovered series and cleared by onMouseUp; onMouseOver reads it to
	 * send a button-up before leaving during drag-pan, drag-zoom or pinch.
	 */
	private boolean _seriesMouseDown = false;
	private SeriesImplementation _mouseOverSeries;
	protected SeriesImplementation setMouseOverSeries(SeriesImplementation value)
	{
		_mouseOverSeries = value;
		return value;
	}


	/**
	* Gets the current series that the mouse is over.
	*/
	protected SeriesImplementation getMouseOverSeries()
	{
		return _mouseOverSeries;
	}
	/**
	* This member is used for internal purposes as hit testing optimization.
	*/
	private DataContext _mouseOverContext;
	protected DataContext setMouseOverContext(DataContext value)
	{
		_mouseOverContext = value;
		return value;
	}
	protected DataContext getMouseOverContext()
	{
		return _mouseOverContext;
	}



	/**
	 * During drag-pan, drag-zoom or pinching, hover is abandoned: a pending press is released, the
	 * series gets a leave and the hover is cleared. Otherwise a hit test decides: a new series
	 * gets leave on the old and enter on the new, the same series gets a move, and no hit gives a
	 * leave. Series with deferred mouse leave get one then.
	 */
	protected void onMouseOver(Point p, boolean onMouseMove, boolean isFinger)
	{
		if(!isFinger && this.getModel().getMobileMode())
		{
			this.getModel().setMobileMode(false);
		}
		MouseEventArgs me = new MouseEventArgs();
		me.setPosition(p);

		if(this.getModel().getState() == InteractionState.DRAGPAN || this.getModel().getState() == InteractionState.DRAGZOOM || this.getModel().getPinching())
		{
			if(this.getMouseOverSeries() != null)
			{
				if(_seriesMouseDown)
					onMouseUp(p);

				this.getMouseOverSeries().onMouseLeave(me.getPosition(), this.getMouseOverContext(), me);
				this.setMouseOverSeries(null);
			}
			return;
		}

		DataContext context = null;
		ByRefParam<DataContext> contextRef = new ByRefParam<DataContext>(context);
		SeriesImplementation hitSeries = this.getHitSeries(p, !onMouseMove, contextRef);
		context = contextRef.value;
		// The data context is stored even when null, so later presses get the context from the
		// latest hover.
		this.setMouseOverContext(context);

		SeriesImplementation parentSeries = getParentSeries(hitSeries);

		if(hitSeries != null)
		{
			boolean notOver = false;
			boolean changeSeries = false;
			if(this.getMouseOverSeries() != hitSeries)
			{
				changeSeries = true;
			}

			if(this.getMouseOverSeries() == null || changeSeries)
			{
				notOver = true;
			}

			if(notOver)
			{
				if(changeSeries && this.getMouseOverSeries() != null)
				{
					parentSeries = getParentSeries(this.getMouseOverSeries());
					this.getMouseOverSeries().onMouseLeave(me.getPosition(), context, me);

					if(parentSeries != null)
					{
						parentSeries.onMouseLeave(me.getPosition(), context, me);
					}
				}
				this.setMouseOverSeries(hitSeries);
				hitSeries.onMouseEnter(me.getPosition(), context, me);

				if(parentSeries != null)
				{
					parentSeries.onMouseEnter(me.getPosition(), context, me);
				}
			}
			else
			{
				this.setMouseOverSeries(hitSeries);
				hitSeries.onMouseMove(me.getPosition(), context, me);

				if(parentSeries != null)
				{
					parentSeries.onMouseMove(me.getPosition(), context, me);
				}
			}

		}
		else
		{


			if(this.getMouseOverSeries() != null)
			{
				parentSeries = getParentSeries(this.getMouseOverSeries());
				this.getMouseOverSeries().onMouseLeave(me.getPosition(), context, me);

				if(parentSeries != null)
				{
					parentSeries.onMouseLeave(me.getPosition(), context, me);
				}

				this.setMouseOverSeries(null);

			}

			// Runs on every miss and loops over all model series, passing each its own last hover
			// item instead of the current context.
			for(int i = 0; i < this.getModel().getSeries().getCount(); i++)
			{
				SeriesImplementation s = this.getModel().getSeries().inner[i];
				if(s.getIsMouseLeaveDeferred())
				{
					parentSeries = getParentSeries(s);
					s.onMouseLeave(me.getPosition(), s.getLastHoverItem(), me);

					if(parentSeries != null)
					{
						parentSeries.onMouseLeave(me.getPosition(), s.getLastHoverItem(), me);
					}
				}
			}
		}
	}


	private SeriesImplementation getParentSeries(SeriesImplementation series)
	{
		return null;
	}
	
	

	/**
	 * Ends hover on the tracked series with a null context, then the model always gets the leave,
	 * hovered or not.
	 */
	protected  void onMouseLeave(Point p)
	{
		if (this.getMouseOverSeries() != null)
		{
			SeriesImplementation parentSeries = getParentSeries(this.getMouseOverSeries());
			MouseEventArgs me = new MouseEventArgs();
			me.setPosition(p);
			this.getMouseOverSeries().onMouseLeave(me.getPosition(), null, me);


			if (parentSeries != null)
			{
				parentSeries.onMouseLeave(me.getPosition(), null, me);
			}

			this.setMouseOverSeries(null);

		}
        this.getModel().onMouseLeave(p);
	}

		/**
		 * Only a series already under the pointer gets the press, with the context from the last
		 * hover; the press flag is set so a later drag can release it.
		 */
		protected void onMouseDown(Point p)
	{
		if(this.getMouseOverSeries() != null)
		{
			_seriesMouseDown = true;

			MouseButtonEventArgs ev = new MouseButtonEventArgs();
			ev.setPosition(p);

			this.getMouseOverSeries().onLeftButtonDown(ev.getPosition(), this.getMouseOverContext(), ev);
		}
	}

	protected void onMouseUp(Point p)
	{
		if(this.getMouseOverSeries() != null)
		{
			_seriesMouseDown = false;

			MouseButtonEventArgs ev = new MouseButtonEventArgs();
			ev.setPosition(p);

			this.getMouseOverSeries().onMouseLeftButtonUp(ev.getPosition(), this.getMouseOverContext(), ev);
		}
	}


	public  void setDefaultBrushes()
	{
		// placeholder for overrides
	}

	/**
	* Gets the current modifier keys.
	* This value is retrieved from the event proxy.
	*/
	public ModifierKeys getCurrentModifiers()
	{
		// Needs a provided container, since the event proxy is null before onContainerProvided and
		// after teardown.
		return this.getEventProxy().getCurrentModifiers();
	}



	/**
	* Notifies that the viewport has changed.
	*/
	public  void viewportChanged(Rect _viewport)
	{
		// The model's current viewport is pushed, not the argument; a missing proxy makes this a
		// no-op.
		if(this.getEventProxy() != null)
		{
            this.getEventProxy().setViewport(this.getModel().getViewportRect());
		}
	}

		/**
		 * Crosshairs show in mobile mode or when crosshair visibility is visible.
		 */
		public  void mobileModeChanged(boolean _mobileMode)
	{
		this.getModel().setCrosshairsVisible(this.getModel().getMobileMode() || this.getModel().getCrosshairVisibility() == Visibility.VISIBLE);


		this.changeOPDMobileMode(_mobileMode);
	}

	public  void changeOPDMobileMode(boolean _mobileMode)
	{



	}

	public boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}
	public boolean getIsDirty()
	{
		return _isDirty;
	}
	/**
	 * clearRect is not read; clearing the flag before render lets makeDirty calls made during
	 * render schedule a new pass.
	 */
	public void undirty(boolean clearRect)
	{
		_isDirty = false;
		this.render();
	}
	public int getIndex()
	{
		return 10;
	}

	public  void postRender()
	{
	}


    /**
     * Only marks the panels dirty; arrangement happens when beforeContentRefresh next runs.
     */
    public void ensurePanelsArranged()
	{
        this.resize();
    }


	public void hideInfoBox()
	{
		this.getViewManager().hideInfoBox();
	}

	public void showInfoBox()
	{
		this.getViewManager().showInfoBox();
	}

	public  void clearInfoBox(boolean isVertical)
	{
		this.getViewManager().clearInfoBox();
	}

	public  void addToInfoBox(Object control)
	{
		this.getViewManager().addToInfoBox(control);
	}


	public void updateInfoBoxXTranslation(double x)
	{
		this.getViewManager().updateInfoBoxXTranslation(x);
	}


	public void updateInfoBoxYTranslation(double p)
	{
		this.getViewManager().updateInfoBoxYTranslation(p);
	}


	public void addTooltipToView(Object control)
	{
		this.getViewManager().addTooltipToView(control);
	}

	public void removeTooltipFromView(Object control)
	{
		this.getViewManager().removeTooltipFromView(control);
	}

	public void onPlotAreaBackgroundChanged(Brush plotAreaBackground)
	{
		this.getModel().getCanvasRenderScheduler().schedule();
	}

	public void checkInteractionCompleted(Point pt)
	{
	}
	
	
	private boolean _useDeltaZoom;
	public boolean setUseDeltaZoom(boolean value)
	{
		_useDeltaZoom = value;
		return value;
	}
	public boolean getUseDeltaZoom()
	{
		return _useDeltaZoom;
	}
	
	/**
	 * The default drag interaction depends only on the model's mobile mode: pan for touch use,
	 * zoom otherwise.
	 */
	public InteractionState resolveDefaultInteraction(boolean isFinger)
	{
		return this.getModel().getMobileMode() ? InteractionState.DRAGPAN : InteractionState.DRAGZOOM;
	}

	public  void onIsInteractionDisabledChanged()
	{
		this.getEventProxy().setIsInteractionDisabled(this.getModel().getIsSurfaceInteractionDisabled());
	}

	/**
	 * Measuring sets the overlay context's font, so callers that draw afterwards must set the font
	 * again; a null text measures 0 without touching the context.
	 */
	public  double getDesiredTextWidth(String text, Object font)
	{
		double d;
		if (text == null)
		{
			d = 0;
		}
		else
		{
			this.getOverlayContext().setFont((String)font);
			d = this.getOverlayContext().measureTextWidth(text);
		}
		return d;
	}

	/**
	 * Height depends only on the font, not on the text; a null text gives 0.
	 */
	public  double getDesiredTextHeight(String text, Object font)
	{
		return text == null ? 0 : FontUtil.getCurrentFontHeight((String)font);
	}

	/**
	 * Marks titles for rebuild in the next layout, requests that layout and schedules an overlay
	 * pass.
	 */
	public void onTitlesChanged()
	{
		_titlesDirty = true;
		this.resize();
		this.makeDirty();
	}
	private TextBlock _titleText = null;

	/**
	 * A user-set alignment, once any change is reported, wins. Otherwise the view manager's
	 * default key picks left or right, and an absent or other key stays centred.
	 */
	private HorizontalAlignment getTitleAlignement()
	{
		HorizontalAlignment titleHorizontalAlignment;
		if (_hasUserTitleAlignment)
		{
			titleHorizontalAlignment = this.getModel().getTitleHorizontalAlignment();
		}
		else
		{
			titleHorizontalAlignment = HorizontalAlignment.CENTER;
			String titleAlignKey = this.getViewManager().getDefaultChartTitleTextAlign();
			if (titleAlignKey != null)
			{
				switch (titleAlignKey)
				{
					case "left":
						titleHorizontalAlignment = HorizontalAlignment.LEFT;
						break;
					case "right":
						titleHorizontalAlignment = HorizontalAlignment.RIGHT;
						break;
				}
			}
		}
		return titleHorizontalAlignment;
	}

	private HorizontalAlignment getSubtitleAlignement()
	{
		HorizontalAlignment subtitleHorizontalAlignment;
		if (_hasUserSubtitleAlignment)
		{
			subtitleHorizontalAlignment = this.getModel().getSubtitleHorizontalAlignment();
		}
		else
		{
			subtitleHorizontalAlignment = HorizontalAlignment.CENTER;
			String subtitleAlignKey = this.getViewManager().getDefaultChartSubTitleTextAlign();
			if (subtitleAlignKey != null)
			{
				switch (subtitleAlignKey)
				{
					case "left":
						subtitleHorizontalAlignment = HorizontalAlignment.LEFT;
						break;
					case "right":
						subtitleHorizontalAlignment = HorizontalAlignment.RIGHT;
						break;
				}
			}
		}
		return subtitleHorizontalAlignment;
	}

	/**
	 * Rebuilds the title text block only when there is a title and the model is a
	 * XamDataChartImplementation; otherwise it is null and renderOverride skips it. Centring uses
	 * the container width. Example: width 600, margins 10 and 10, text 100 gives left 300 - 60 =
	 * 240. Right alignment gives max(600 - 10 - 100, 10) = 490.
	 */
	public void onTitleChanged()
	{
		if (this.getModel().getTitle() != null && com.lorvotor.Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) != null)
		{
			_titleText = new TextBlock();
			_titleText.setText(this.getModel().getTitle().toString());
			Thickness titleMargin = this.getTitleMargin();
			double textWidth = this.getDesiredTextWidth(_titleText.getText(), this.getTitleFont());
			_titleText.setCanvasLeft(this.getContainerWidth() / 2 - (titleMargin.getLeft() + textWidth + titleMargin.getRight()) / 2);
			_titleText.setCanvasTop(titleMargin.getTop());
			double textHeight = this.getDesiredTextHeight(_titleText.getText(), this.getTitleFont());
			_titleText.setActualWidth(textWidth);
			_titleText.setActualHeight(textHeight);
			HorizontalAlignment textAlign = this.getTitleAlignement();
			switch (textAlign)
			{
				case LEFT:
					_titleText.setCanvasLeft(titleMargin.getLeft());
					break;
				case RIGHT:
					_titleText.setCanvasLeft(Math.max(this.getContainerWidth() - titleMargin.getRight() - textWidth, titleMargin.getLeft()));
					break;
				case CENTER:
					break;
			}
		}
		else
		{
			_titleText = null;
		}
	}
	private TextBlock _subTitleText = null;
	private boolean _hasUserTitleAlignment = false;
	private boolean _hasUserSubtitleAlignment = false;
	/**
	 * Clears the cached subtitle height first, then builds the text block like onTitleChanged,
	 * placed below the title band. Example: a title band of 29 and a subtitle top margin of 4 put
	 * the subtitle top at 33.
	 */
	public void onSubtitleChanged()
	{
		_subTitleHeight = Double.NaN;
		if (this.getModel().getSubtitle() != null && com.lorvotor.Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) != null)
		{
			_subTitleText = new TextBlock();
			_subTitleText.setText(this.getModel().getSubtitle().toString());
			Thickness subTitleMargin = this.getSubtitleMargin();
			double textWidth = this.getDesiredTextWidth(_subTitleText.getText(), this.getSubtitleFont());
			_subTitleText.setCanvasLeft(this.getContainerWidth() / 2 - (subTitleMargin.getLeft() + textWidth + subTitleMargin.getRight()) / 2);
			_subTitleText.setCanvasTop(this.getTitleContainerHeight() + subTitleMargin.getTop());
			double textHeight = this.getDesiredTextHeight(_subTitleText.getText(), this.getSubtitleFont());
			_subTitleText.setActualWidth(textWidth);
			_subTitleText.setActualHeight(textHeight);
			HorizontalAlignment textAlign = this.getSubtitleAlignement();
			switch (textAlign)
			{
				case LEFT:
					_subTitleText.setCanvasLeft(subTitleMargin.getLeft());
					break;
				case RIGHT:
					_subTitleText.setCanvasLeft(Math.max(this.getContainerWidth() - subTitleMargin.getRight() - textWidth, subTitleMargin.getLeft()));
					break;
				case CENTER:
					break;
			}
		}
		else
		{
			_subTitleText = null;
		}
	}

	/**
	 * An AUTO default is resolved from the label location. Without a crossing axis, inside-top
	 * labels move the title to the bottom and inside-bottom labels move it to the top. With one,
	 * the title stays on the labels' side. Outside-top gives top; every other location gives
	 * bottom.
	 */
	public  AxisTitlePosition getDefaultHorizontalAxisTitlePosition(AxisImplementation axis)
	{
		AxisTitlePosition position = this.getViewManager().getDefaultHorizontalAxisTitlePosition();
		if (position == AxisTitlePosition.AUTO)
		{
			AxisLabelsLocation actualLocation = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());
			if (axis.getCrossingAxis() == null)
			{
				if (actualLocation == AxisLabelsLocation.INSIDETOP)
				{
					return AxisTitlePosition.BOTTOM;
				}
				if (actualLocation == AxisLabelsLocation.INSIDEBOTTOM)
				{
					return AxisTitlePosition.TOP;
				}
			}
			else
			{
				if (actualLocation == AxisLabelsLocation.INSIDETOP)
				{
					return AxisTitlePosition.TOP;
				}
				if (actualLocation == AxisLabelsLocation.INSIDEBOTTOM)
				{
					return AxisTitlePosition.BOTTOM;
				}
			}
			if (actualLocation == AxisLabelsLocation.OUTSIDETOP)
			{
				position = AxisTitlePosition.TOP;
			}
			else
			{
				position = AxisTitlePosition.BOTTOM;
			}
		}
		return position;
	}

	/**
	 * Same resolution as the horizontal case: without a crossing axis inside labels put the title
	 * on the opposite side, with one on the same side; outside-right gives right and any other
	 * location left.
	 */
	public  AxisTitlePosition getDefaultVerticalAxisTitlePosition(AxisImplementation axis)
	{
		AxisTitlePosition position = this.getViewManager().getDefaultVerticalAxisTitlePosition();
		if (position == AxisTitlePosition.AUTO)
		{
			AxisLabelsLocation actualLocation = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());
			if (axis.getCrossingAxis() == null)
			{
				if (actualLocation == AxisLabelsLocation.INSIDERIGHT)
				{
					return AxisTitlePosition.LEFT;
				}
				if (actualLocation == AxisLabelsLocation.INSIDELEFT)
				{
					return AxisTitlePosition.RIGHT;
				}
			}
			else
			{
				if (actualLocation == AxisLabelsLocation.INSIDERIGHT)
				{
					return AxisTitlePosition.RIGHT;
				}
				if (actualLocation == AxisLabelsLocation.INSIDELEFT)
				{
					return AxisTitlePosition.LEFT;
				}
			}
			if (actualLocation == AxisLabelsLocation.OUTSIDERIGHT)
			{
				position = AxisTitlePosition.RIGHT;
			}
			else
			{
				position = AxisTitlePosition.LEFT;
			}
		}
		return position;
	}

	public  String getDefaultVerticalAxisFont()
	{
		return this.getViewManager().getDefaultVerticalAxisFont();
	}

	public  Brush getDefaultVerticalAxisColor()
	{
		return this.getViewManager().getDefaultVerticalAxisColor();
	}

	public  String getDefaultHorizontalAxisFont()
	{
		return this.getViewManager().getDefaultHorizontalAxisFont();
	}

	public  Brush getDefaultHorizontalAxisColor()
	{
		return this.getViewManager().getDefaultHorizontalAxisColor();
	}

	public  String getDefaultTitleFont()
	{
		return this.getViewManager().getDefaultChartTitleFont();
	}

	public  String getDefaultSubtitleFont()
	{
		return this.getViewManager().getDefaultChartSubTitleFont();
	}

	public  Brush getDefaultTitleBrush()
	{
		return this.getViewManager().getDefaultChartTitleColor();
	}

	public  Brush getDefaultSubtitleBrush()
	{
		return this.getViewManager().getDefaultChartSubTitleColor();
	}

	private double _actualTopMargin;
	private double _actualLeftMargin;
	private double _actualRightMargin;
	private double _actualBottomMargin;
	// Summary:
	//     Gets the title data.
	public  void exportTitleData(ChartVisualData visualData)
	{
		visualData.setTitle(null);
		visualData.setSubtitle(null);

		Thickness margin = this.getTitleMargin();
		double titleContainerHeight = 0;
		// Chart Title
		double titleHeight = 0;
		if (_titleText != null)
		{
			Object font = this.getTitleFont();
			FontInfo fontInfo = FontUtil.getFontInfo(_titleText, font);
			Point startPoint = new Point(0, 0);
			titleHeight = _titleText.getActualHeight() + margin.getBottom() + margin.getTop();
			ChartTitleVisualData titleData = new ChartTitleVisualData();
			// viewport
			Rect contentArea = this.getContentArea();
			titleData.setViewport(new Rect(contentArea._left, contentArea._top, contentArea._width, titleHeight));
			titleData.setTextPlotArea(exportTitleBounds(_titleText));
			titleData.setTextPlotArea(new Rect(_titleText.getCanvasLeft(), _titleText.getCanvasTop(), _titleText.getActualWidth(), _titleText.getActualHeight()));
			titleContainerHeight = titleData.getHeight();
			titleData.setAppearance(AppearanceHelper.fromTextElement(_titleText, fontInfo));
			margin = this.getTitleMargin();
			titleData.getAppearance().setMarginTop(margin.getTop());
			titleData.getAppearance().setMarginLeft(margin.getLeft());
			titleData.getAppearance().setMarginRight(margin.getRight());
			titleData.getAppearance().setMarginBottom(margin.getBottom());
			HorizontalAlignment alignment = this.getTitleAlignement();
			titleData.getAppearance().setHorizontalAlignment(alignment.toString());
			visualData.setTitle(titleData);
		}
		//Chart SubTitle
		if (_subTitleText != null)
		{
			Object font = this.getSubtitleFont();
			FontInfo fontInfo = FontUtil.getFontInfo(_subTitleText, font);
			Point startPoint = new Point(0, titleContainerHeight);
			margin = this.getSubtitleMargin();
			double subTitleHeight = _subTitleText.getActualHeight() + margin.getBottom() + margin.getTop();
			ChartTitleVisualData subTitleData = new ChartTitleVisualData();
			// viewport
			Rect contentArea = this.getContentArea();
			subTitleData.setViewport(new Rect(contentArea._left, contentArea._top + titleHeight, contentArea._width, subTitleHeight));
			subTitleData.setTextPlotArea(exportTitleBounds(_subTitleText));
			subTitleData.setAppearance(AppearanceHelper.fromTextElement(_subTitleText, fontInfo));
			margin = this.getSubtitleMargin();
			subTitleData.getAppearance().setMarginTop(margin.getTop());
			subTitleData.getAppearance().setMarginLeft(margin.getLeft());
			subTitleData.getAppearance().setMarginRight(margin.getRight());
			subTitleData.getAppearance().setMarginBottom(margin.getBottom());
			HorizontalAlignment alignment = this.getSubtitleAlignement();
			subTitleData.getAppearance().setHorizontalAlignment(alignment.toString());
			visualData.setSubtitle(subTitleData);
		}
	}

	private Rect getContentArea()
	{
		return new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
	}

	// Summary:
	//     Returns the rotated bounds of the specified text block.
	//
	// Parameters:
	//   textBlock:
	public  Rect exportTitleBounds(TextBlock textBlock)
	{
		return VisualExportHelper.getRotatedBounds(textBlock);
	}

	// Summary:
	//     Gets the chart data including the plot area.
	//
	// Parameters:
	//   cvd:
	//     The chart visual data.
	public  void exportChartData(ChartVisualData cvd)
	{
		// The central area spans the width between the stored left and right margins and the
		// height left after top and bottom margins, starting at y 0. Example: container 800 by 600
		// with margins left 40, right 10, top 7, bottom 30 gives 750 by 563.
		cvd.setWidth(this.getContainerWidth());
		cvd.setHeight(this.getContainerHeight());
		cvd.setContentArea(this.getContentArea());

		cvd.setCentralArea(new Rect(_actualLeftMargin, 0, this.getContainerWidth() - (_actualLeftMargin + _actualRightMargin), this.getContainerHeight() - (_actualTopMargin + _actualBottomMargin)));
		cvd.setPlotArea(this.getModel().getViewportRect());
	}

	public  Thickness getDefaultVerticalAxisTitleMargin()
	{
		return this.getViewManager().getDefaultVerticalAxisTitleMargin();
	}

	public  Thickness getDefaultHorizontalAxisTitleMargin()
	{
		return this.getViewManager().getDefaultHorizontalAxisTitleMargin();
	}



	public void onSubtitleAlignmentChanged(Object oldValue, Object newValue)
	{
		_hasUserSubtitleAlignment = true;
	}


	public void onTitleAlignmentChanged(Object oldValue, Object newValue)
	{
		_hasUserTitleAlignment = true;
	}
	
	/**
	 * Runs layout only when panels are dirty. A viewport that was empty forces a full content
	 * refresh. A second pass runs if the flag is set again, either because the container had a
	 * zero dimension or because resize ran during the first pass.
	 */
	public  void beforeContentRefresh()
	{
		if (_panelsDirty)
		{
			this.determinePlotAreaSize();

			// force a content refresh when a viewport was previously empty.
			if (_fromEmpty)
			{
				this.getModel().getChartContentManager().force();
			}

			if (_panelsDirty)
			{
				this.determinePlotAreaSize();
			}
		}

	}
	
	
	
	/**
	 * True when the model's zoom is recent and the last zoom was under 300 milliseconds ago by the
	 * system clock.
	 */
	public  boolean justZoomed()
	{
		return !this.getModel().getZoomLongAgo() && Calendar.getInstance().getTime().getTime() - this.getModel().getLastZoomTime().getTime().getTime() < 300;


	}
	
	public void ensureCorrectSize()
	{
		this.getViewManager().ensureCorrectSize(this.getContainerWidth(), this.getContainerHeight());
	}
	
	public void isPagePanningAllowedChanged()
	{
		this.getViewManager().isPagePanningAllowedChanged(this.getModel().getIsPagePanningAllowed());
	}
	
	/**
	 * The window is tested against the full range from 0 to 1: a direction is allowed only if the
	 * window has room that way. Example: window left 0.2 and direction x = -5 gives true; window
	 * left 0 and no other component gives false.
	 */
	public  boolean shouldInteractForDirection(Point direction)
	{
		Rect window = this.getModel().getActualWindowRect();
		boolean isUpAllowed = window._top > 0;
		boolean isLeftAllowed = window._left > 0;
		boolean isRightAllowed = window._right < 1;
		boolean isDownAllowed = window._bottom < 1;
		boolean isUpRequested = direction.getY() < 0;
		boolean isDownRequested = direction.getY() > 0;
		boolean isLeftRequested = direction.getX() < 0;
		boolean isRightRequested = direction.getX() > 0;
		return isUpAllowed && isUpRequested ? true : isLeftAllowed && isLeftRequested ? true : isDownAllowed && isDownRequested ? true : isRightRequested && isRightAllowed;
	}
	
	/**
	 * A scaling change affects every surface, so all four schedulers are triggered.
	 */
	public  void pixelScalingRatioChanged()
	{
		this.getModel().getCanvasRenderScheduler().schedule();
		this.getModel().getThumbnailCanvasRenderScheduler().schedule();

		this.getModel().getAlternateViewRenderScheduler().schedule();
		this.getOverlayScheduler().schedule();
	}
	
	private List__1<TileZoomTile> visibleTiles = null;
	private boolean _shouldClearTiles;
	private int _cacheClearTimer;

	/**
	 * Keeps tiles whose content is a key in existing, then appends the new tiles. The inner while
	 * loop removes runs of stale tiles without skipping. Example: [A, B, C] with only A existing
	 * removes B, then C at the same index. It also cancels any pending tile clear.
	 */
	public  void displayZoomTiles(Dictionary__2<Object, TileZoomTile> existing, List__1<TileZoomTile> newTiles, double tileSize)
	{
		this.setShouldClearTiles(false);
		// check if we have visibleTiles
		if (this.visibleTiles == null)
		{
			this.visibleTiles = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
		}
		// prepare visible tiles
		for (int i = 0; i < visibleTiles.getCount(); i++)
		{ // remove ones that are not in existing
			while (i < visibleTiles.getCount() && !existing.containsKey(visibleTiles.inner[i].getContent()))
			{
				visibleTiles.removeAt(i);
			}
		}


		for (int i = 0; i < newTiles.getCount(); i++)
		{
			visibleTiles.add(newTiles.inner[i]);
		}
		this.makeDirty();
	}


	
	public Object acquireTileContent(Rect window, TileZoomTile tile, int tileSize)
	{
		return this.getViewManager().acquireTileContent(window, tile, tileSize);
	}
	
	
	public void destroyAllTileContent()
	{
		this.getViewManager().destroyAllTileContent();
	}
	
	public void destroyTileContent(TileZoomTile tile)
	{
		this.getViewManager().destroyTileContent(tile);
	}
	
	/**
	 * Clearing waits for the next overlay pass, which empties the list and clears the tile
	 * manager's visible tiles; with no tiles yet nothing is scheduled.
	 */
	public  void hideZoomTiles()
	{
		if (this.visibleTiles != null)
		{
			this.setShouldClearTiles(true);
			this.makeDirty();
		}
	}
	
	
	
	public boolean setShouldClearTiles(boolean value)
	{
		_shouldClearTiles = value;
		return value;
	}
	public boolean getShouldClearTiles()
	{
		return _shouldClearTiles;
	}
	public void deferCacheClear()
	{
		this.getViewManager().deferCacheClear();
	}
	
	public void cancelDeferredCacheClear()
	{
		this.getViewManager().cancelDeferredCacheClear();
	}
	
	public void deferEndToTiledZoom(int delay)
	{
		this.getViewManager().deferEndToTiledZoom(delay);
	}
	
	public void cancelEndToTiledZoom()
	{
		this.getViewManager().cancelEndToTiledZoom();
	}
}
