/*
 * Connects a SeriesViewerView owner to a ComponentContainer. When a container is provided, the
 * owner's schedulers are pointed at it, the class subscribes to the container's invalidation and
 * resize events, and it creates the background, main, overlay and hit rendering contexts; passing
 * null removes the subscriptions and drops the contexts. On each invalidation it checks the series
 * and highlighting animators; while any is active, it queues a tick and asks for another
 * invalidate, which keeps animation frames coming. It also manages a lazily created tooltip info
 * box whose content is diffed between shows, a cache of per-tile rendering contexts for tiled
 * zoom, two restartable timers, and default style values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.ComponentContainer;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.CustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.IRenderer;
import com.lorvotor.NumberUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.media.Brush;

public class SeriesViewerViewManager {
	/**
	 * Delta zoom is enabled on the owner as soon as the manager is built, before any container
	 * exists.
	 */
	public SeriesViewerViewManager(SeriesViewerView owner)
	{
		this._owner = owner;
		this._owner.setUseDeltaZoom(true);
	}

	/**
	 * Assigned only in the non-null branch of onContainerProvided; the null branch leaves it as it
	 * was.
	 */
	private ComponentContainer _container;
	public ComponentContainer getContainer() { return _container; }
	/**
	 * Each handler is kept so that the exact instance added with Delegate.combine can later be
	 * passed to Delegate.remove.
	 */
	private ContainerInvalidatedEventHandler _invalidatedHandler;
	private ContainerInvalidatedEventHandler _afterInvalidatedHandler;
	private ContainerSizeChangedEventHandler _sizeChangedHandler;

	/**
	 * Passing null detaches: the container handlers are removed, the event proxy is destroyed and
	 * every context is dropped. Any other value must be a ComponentContainer.
	 */
	public void onContainerProvided(Object theContainer) {
		if (theContainer == null) {
			// This guard covers a null call made before any container was ever provided.
			if (_container != null) {
				_container.setInvalidated(Delegate.remove(_container.getInvalidated(), _invalidatedHandler));
				_container.setAfterInvalidated(Delegate.remove(_container.getAfterInvalidated(), _afterInvalidatedHandler));
				_container.setSizeChanged(Delegate.remove(_container.getSizeChanged(), _sizeChangedHandler));
			}
			if (getEventProxy() != null)
				getEventProxy().destroy();
			setBackgroundContext(null);
			setOverlayContext(null);
			setMainContext(null);
			setHitContext(null);
			setEventProxy(null);
		} else {
			// Any non-null argument that is not a ComponentContainer fails here with a
			// ClassCastException.
			ComponentContainer container = (ComponentContainer)theContainer;
			_owner.getModel().getCanvasRenderScheduler().setContainer(container);
			_owner.getOverlayScheduler().setContainer(container);
			_owner.getModel().getChartContentManager().setContainer(container);

			_container = container;
			_owner.setDefaultBrushes();
			_owner.updateCurrentFontHeight();
			setEventProxy(container.getEventProxy());

			// Each subscription stores its newly created handler in a field within the same
			// expression, so the detach branch can remove that same instance.
			container.setInvalidated( Delegate.combine( container.getInvalidated(), _invalidatedHandler = new ContainerInvalidatedEventHandler()
			{
				@Override
				public void invoke (IRenderer renderContext)
				{
					handleInvalidated(renderContext);
				}
			} ) );
			container.setAfterInvalidated( Delegate.combine( container.getAfterInvalidated(), _afterInvalidatedHandler = new ContainerInvalidatedEventHandler()
			{
				@Override
				public void invoke (IRenderer renderContext)
				{
					container_AfterInvalidated(renderContext);
				}
			} ) );
			container.setSizeChanged( Delegate.combine( container.getSizeChanged(), _sizeChangedHandler = new ContainerSizeChangedEventHandler()
			{
				@Override
				public void invoke (double width, double height)
				{
					handleSizeChanged(width, height);
				}
			} ) );

	        // The background, main and overlay layers each get their own context from
	        // getRenderingContext(false). The hit context is requested with true and marked as not
	        // displayed.
	        setBackgroundContext( _container.getRenderingContext(false) );
	        setMainContext(_container.getRenderingContext(false));
            setOverlayContext(_container.getRenderingContext(false));
	        setHitContext( new RenderingContext(null, null) );
	        setHitContext( _container.getRenderingContext(true));
	        getHitContext().setDisplayed(false);


	        // These calls run only after all contexts exist: the owner receives the background
	        // context, is given the current container size, and is then marked dirty.
	        _owner.provideBackgroundContext(getBackgroundContext());
			_owner.onContainerResized(container.getWidth(), container.getHeight());

			_owner.makeDirty();
		}
    }

	/**
	 * Runs after each invalidation pass and requests a new invalidate while any animator is
	 * active. Together with handleInvalidated, this repeats once per frame until checkAnimation
	 * returns false.
	 */
	void container_AfterInvalidated (IRenderer renderContext)
	{
		boolean animationRunning = checkAnimation();
		if (animationRunning)
		{
			this.getContainer().invalidate();
		}
	}

	/**
	 * The width and height passed in are not read; notifyContainerResized takes the size from the
	 * container instead.
	 */
	void handleSizeChanged (double width, double height)
	{
		this.notifyContainerResized();
	}

	void handleInvalidated (IRenderer renderContext)
	{
		// The local class gives the anonymous Action a mutable slot for the current series,
		// because a captured Java local must be final.
		class HandleInvalidatedClosure
		{
			SeriesImplementation series;
		}
		final HandleInvalidatedClosure closure = new HandleInvalidatedClosure();

		// If the background will render but the font height is NaN or 0, the font height is
		// measured again and the owner is given the container size again.
		if (this.getBackgroundContext().getShouldRender() && (Double.isNaN(_owner.getFontHeight()) || _owner.getFontHeight() == 0))
		{
			_owner.updateCurrentFontHeight();
			notifyContainerResized();
		}

		boolean animationRunning = checkAnimation();
		if (animationRunning)
		{
			// Ticks are queued through makePending rather than run here. When the action runs,
			// each series whose animation is active and the highlighting animator, if active, tick
			// once.
			_container.makePending(new Action()
			{
				@Override
				public void invoke ()
				{
					IEnumerator__1<SeriesImplementation> en = _owner.getModel().getSeries().getEnumerator();
					while(en.moveNext()) {
						closure.series = en.getCurrent();
						if (closure.series.animationActive())
							closure.series.getAnimator().tick();
					}
					if (_owner.getModel().getHighlightingAnimator().animationActive())
						_owner.getModel().getHighlightingAnimator().tick();
				}
			});
		}
	}

	/**
	 * Scans every series without stopping at the first active one. Returns true if any series or
	 * the highlighting animator is active, and false for an empty series list with idle
	 * highlighting.
	 */
	private boolean checkAnimation()
	{
		boolean animationRunning = false;
		IEnumerator__1<SeriesImplementation> en = _owner.getModel().getSeries().getEnumerator();
		while(en.moveNext()) {
			SeriesImplementation series = en.getCurrent();
			if (series.animationActive()){
				animationRunning = true;
			}
		}
		if (_owner.getModel().getHighlightingAnimator().animationActive())
			animationRunning = true;

		return animationRunning;
	}

	public void setDefaultCursor()
	{
	}

	public void setHandCursor()
	{
	}

	/**
	 * A new Brush is built on every call, so callers may change it freely.
	 */
	public Brush getBlackBrush()
	{
		Brush brush = new Brush();
		brush.setFill("#000000");
		return brush;
	}

	public void containerSizeChanging(double width, double height)
	{

	}

	/**
	 * Needs a provided container; before onContainerProvided this throws a NullPointerException.
	 */
	public Size getContainerOffsets()
	{
		return getContainer().getOffsets();
	}

	/**
	 * Fills five out-parameters. The brush and outline collections are new on each call and paired
	 * by index, so fill i goes with outline i across the five entries. The font is returned as a
	 * family name only.
	 */
	public void getDefaultPalette (ByRefParam<BrushCollection> brushes, ByRefParam<BrushCollection> outlines, ByRefParam<Brush> fontBrush, ByRefParam<String> font, ByRefParam<Brush> axisLineBrush)
	{
		brushes.value = new BrushCollection();
		outlines.value = new BrushCollection();

		int numPaletteColors = 0;
		if ( numPaletteColors == 0 )
		{
			Brush b1Outline = new Brush();
			b1Outline.setFill("#3d7d8d");
			Brush b1Fill = new Brush();
			b1Fill.setFill("#77B5C5");

			Brush b2Outline = new Brush();
			b2Outline.setFill("#8f8f8f");
			Brush b2Fill = new Brush();
			b2Fill.setFill("#C0C0C0");

			Brush b3Outline = new Brush();
			b3Outline.setFill("#608f58");
			Brush b3Fill = new Brush();
			b3Fill.setFill("#81AE7A");

			Brush b4Outline = new Brush();
			b4Outline.setFill("#f77e11");
			Brush b4Fill = new Brush();
			b4Fill.setFill("#FAA958");

			Brush b5Outline = new Brush();
			b5Outline.setFill("#7d58a2");
			Brush b5Fill = new Brush();
			b5Fill.setFill("#A77DBF");

			brushes.value.add(b1Fill);
			brushes.value.add(b2Fill);
			brushes.value.add(b3Fill);
			brushes.value.add(b4Fill);
			brushes.value.add(b5Fill);

			outlines.value.add(b1Outline);
			outlines.value.add(b2Outline);
			outlines.value.add(b3Outline);
			outlines.value.add(b4Outline);
			outlines.value.add(b5Outline);
		}

		int axisLineCount = 0;
		Brush axisStroke = new Brush();
		axisStroke.setFill("#D0D0D0");
		axisLineBrush.value = axisStroke;

		fontBrush.value = new Brush();
		fontBrush.value.setFill("#9B9B9B");

		font.value = "Verdana";
	}

	// Information Box Support
	private CompositeCustomContent _infoBox = null;
	/**
	 * Creates the info box once, through the factory. While no factory is set this returns false,
	 * so every info box method below does nothing. Once created, the box is kept even if the
	 * factory is replaced later.
	 */
	private boolean ensureInfoBox()
	{
		if (_infoBox == null && getCreateCompositeToolTipContent() != null)
			_infoBox = getCreateCompositeToolTipContent().invoke();

		return _infoBox != null;
	}

	/**
	 * Double buffer: the previous list holds the content present before the last clear, and the
	 * current list collects items from addToInfoBox. showInfoBox compares the two lists.
	 */
	private List__1<CustomContent> _previousInfoBoxContent = new List__1<CustomContent>(new TypeInfo(CustomContent.class));
	private List__1<CustomContent> _infoBoxContent = new List__1<CustomContent>(new TypeInfo(CustomContent.class));
	/**
	 * The lists are swapped rather than copied: the current list becomes the previous one, and the
	 * old previous list is reused and emptied.
	 */
	public void clearInfoBox()
	{
		if (this.ensureInfoBox())
		{
			List__1<CustomContent> swap = _previousInfoBoxContent;
			_previousInfoBoxContent = _infoBoxContent;
			_infoBoxContent = swap;

			_infoBoxContent.clear();
		}
	}

	private CreateCompositeToolTipContentHandler _createCompositeToolTipContent;
	public CreateCompositeToolTipContentHandler setCreateCompositeToolTipContent (CreateCompositeToolTipContentHandler value)
	{
		_createCompositeToolTipContent = value;
		return value;
	}

	public CreateCompositeToolTipContentHandler getCreateCompositeToolTipContent()
	{
		return _createCompositeToolTipContent;
	}
	/**
	 * x is the container offset width plus x_ plus the viewport left. y never moves above the
	 * container offset height. Example: offsets (10, 20), x_ = 5, left = 30 gives x = 45; a
	 * current y of 12 becomes 20.
	 */
	public void updateInfoBoxXTranslation(double x_)
	{
		if (this.ensureInfoBox())
		{
			Point pos = _infoBox.getCurrentPosition();
			Size container = this.getContainerOffsets();

			_infoBox.updatePosition(container.getWidth() + x_ + _owner.getModel().getViewportRect()._left, Math.max(pos.getY(), container.getHeight()));
		}
	 }
	/**
	 * The vertical counterpart keeps the current x and sets y to the offset height plus y_ plus
	 * the viewport top.
	 */
	public void updateInfoBoxYTranslation(double y_)
	{
		if (this.ensureInfoBox())
		{
			Point pos = _infoBox.getCurrentPosition();
			Size container = this.getContainerOffsets();
			_infoBox.updatePosition(pos.getX(), container.getHeight() + y_ + _owner.getModel().getViewportRect()._top);
		}
	 }
	 /**
	  * A control that is not a CustomContent fails with a ClassCastException.
	  */
	 public void addToInfoBox(Object control)
	{
		if (this.ensureInfoBox())
		{
			_infoBoxContent.add((CustomContent)control);
		}
	 }
	public void hideInfoBox()
	{
		if (this.ensureInfoBox())
		{
			_infoBox.ensureHidden();
		}
	 }
	/**
	 * Applies only the difference between the two lists. Example: {A, B} was shown, clearInfoBox
	 * runs, then B and C are added; showing removes A, adds C and leaves B in place.
	 */
	public void showInfoBox()
	{
		if (this.ensureInfoBox())
		{
			// Both dictionaries are used as sets, with each item mapped to itself, so membership
			// can be tested with containsKey.
			Dictionary__2<CustomContent, CustomContent> prev = new Dictionary__2<CustomContent, CustomContent>(new TypeInfo(CustomContent.class), new TypeInfo(CustomContent.class));
			Dictionary__2<CustomContent, CustomContent> curr = new Dictionary__2<CustomContent, CustomContent>(new TypeInfo(CustomContent.class), new TypeInfo(CustomContent.class));
			for (int i = 0; i < _previousInfoBoxContent.getCount(); i++)
				prev.setItem(_previousInfoBoxContent.inner[i], _previousInfoBoxContent.inner[i]);
			for (int i = 0; i < _infoBoxContent.getCount(); i++)
				curr.setItem(_infoBoxContent.inner[i], _infoBoxContent.inner[i]);

			// Stale items are removed before new ones are added.
			for (int i = 0; i < _previousInfoBoxContent.getCount(); i++)
			{
				if (! curr.containsKey(_previousInfoBoxContent.inner[i]))
				{
					_infoBox.removeToolTipContent(_previousInfoBoxContent.inner[i]);
				}
			}

			for (int i = 0; i < _infoBoxContent.getCount(); i++)
			{
				if (! prev.containsKey(_infoBoxContent.inner[i]))
				{
					_infoBox.addChildContent(_infoBoxContent.inner[i]);
				}
			}

			_infoBox.ensureShown();
		}
	}
	public void addTooltipToView(Object control)
	{

	}
	public void removeTooltipFromView(Object control)
	{

	}
	/**
	 * Needs _container to be set, or it throws a NullPointerException.
	 */
	public void notifyContainerResized()
	{
		_owner.onContainerResized(_container.getWidth(), _container.getHeight());
	}
	/**
	 * Like the other setters in this class, it returns the assigned value so assignments can be
	 * chained.
	 */
	public RenderingContext setBackgroundContext(RenderingContext value)
	{
		_backgroundContext = value;
		return value;
	}
	public RenderingContext getBackgroundContext()
	{
		return _backgroundContext;
	}
	public RenderingContext setOverlayContext(RenderingContext value)
	{
		_overlayContext = value;
		return value;
	}
	public RenderingContext getOverlayContext()
	{
		return this._overlayContext;
	}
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

	public RenderingContext setHitContext(RenderingContext value)
	{
		_hitContext = value;
		return value;
	}
	public RenderingContext getHitContext()
	{
		return _hitContext;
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
	 * Neither onContainerProvided nor detach touches the shadow context and canvas; they change
	 * only through their setters.
	 */
	private RenderingContext _shadowContext;



	public RenderingContext setShadowContext(RenderingContext value)
	{
		_shadowContext = value;
		return value;

	}
	public RenderingContext getShadowContext()
	{
			return _shadowContext;
	}
	private Object[] _shadowCanvas;

	public Object[] setShadowCanvas(Object[] value)
	{
		_shadowCanvas = value;
		return value;

	}
	public Object[] getShadowCanvas()
	{
		return _shadowCanvas;
	}
	/**
	 * Font strings take the form family;size. The size is converted by toFontPixelUnits once, when
	 * the manager is constructed.
	 */
	private String _defaultChartTitleFont = "Verdana;" + toFontPixelUnits(16.0);

	public String getDefaultChartTitleFont()
	{
		return _defaultChartTitleFont;
	}
	public static double toPixelUnits(double value)
	{
		return DeviceUtils.toPixelUnits(value);
	}
	/**
	 * Uses the same conversion as toPixelUnits.
	 */
	public static double toFontPixelUnits(double value)
	{
		return DeviceUtils.toPixelUnits(value);
	}
	/**
	 * The margin values are converted to device pixels once, at construction.
	 */
	private Rect _defaultChartTitleMargin = new Rect(toPixelUnits(0.0), toPixelUnits(5.0), toPixelUnits(0.0), toPixelUnits(5.0));


	public Rect getDefaultChartTitleMargin()
	{
		return _defaultChartTitleMargin;
	}
	private String _defaultChartTitleTextAlign = "";

	public String getDefaultChartTitleTextAlign()
	{
		return _defaultChartTitleTextAlign;
	}
	private String _defaultChartSubTitleTextAlign = "";

	public String getDefaultChartSubTitleTextAlign()
	{
		return _defaultChartSubTitleTextAlign;
	}
	private Rect _defaultChartSubTitleMargin = new Rect(toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(5.0));

	public Rect getDefaultChartSubTitleMargin()
	{
		return _defaultChartSubTitleMargin;
	}
	private Brush _defaultChartTitleColor = null;

	public Brush getDefaultChartTitleColor()
	{
		return _defaultChartTitleColor;
	}
	private Brush _defaultChartSubTitleColor = null;

	public Brush getDefaultChartSubTitleColor()
	{
		return _defaultChartSubTitleColor;
	}
	private String _defaultChartSubTitleFont = "Verdana;" + toFontPixelUnits(14.0);

	public String getDefaultChartSubTitleFont()
	{
		return _defaultChartSubTitleFont;
	}
	private AxisTitlePosition _defaultAxisTitlePosition = AxisTitlePosition.AUTO;

	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition()
	{
		return _defaultAxisTitlePosition;
	}
	private AxisTitlePosition _defaultVerticalAxisTitlePosition = AxisTitlePosition.AUTO;

	public AxisTitlePosition getDefaultVerticalAxisTitlePosition()
	{
		return _defaultVerticalAxisTitlePosition;
	}
	private String _defaultVerticalAxisFont = "";

	public String getDefaultVerticalAxisFont()
	{
		return _defaultVerticalAxisFont;
	}
	private Brush _defaultVerticalAxisColor = null;

	public Brush getDefaultVerticalAxisColor()
	{
		return _defaultVerticalAxisColor;
	}
	private String _defaultHorizontalAxisFont = "";

	public String getDefaultHorizontalAxisFont()
	{
		return _defaultHorizontalAxisFont;
	}
	private Brush _defaultHorizontalAxisColor = null;

	public Brush getDefaultHorizontalAxisColor()
	{
		return _defaultHorizontalAxisColor;
	}
	public void styleUpdated()
	{

	}
	private Thickness _defaultHorizontalAxisTitleMargin = new Thickness(toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(5.0));

	public Thickness getDefaultHorizontalAxisTitleMargin()
	{
		return _defaultHorizontalAxisTitleMargin;
	}
	private Thickness _defaultVerticalAxisTitleMargin = new Thickness(toPixelUnits(5.0), toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(0.0));

	public Thickness getDefaultVerticalAxisTitleMargin()
	{
			return _defaultVerticalAxisTitleMargin;
	}
	/**
	 * The 0.7 matches the area fill opacity given by getChartSpecificDefaults.
	 */
	public void getDefaultAreaFillOpacity(ByRefParam<Double> areaFillOpacity)
	{
		areaFillOpacity.value = .7;
	}
	public void ensureCorrectSize(double ContainerWidth, double ContainerHeight)
	{

	}
	/**
	 * The axis stroke and the major stroke are separate Brush instances with the same fill, so
	 * changing one leaves the other as it is. The tick length is 5 converted through toPixelUnits.
	 */
	public void getChartSpecificDefaults (ByRefParam<Double> areaFillOpacity, ByRefParam<double[]> chartMargins, ByRefParam<Brush> axisStroke, ByRefParam<Brush> axisMajorStroke, ByRefParam<Double> categoryAxisTickLength, ByRefParam<Boolean> alignGridlines)
	{
		areaFillOpacity.value = .7;
		chartMargins.value = new double[]
		{ Double.NaN, Double.NaN, Double.NaN, Double.NaN };
		alignGridlines.value = true;
		Brush stroke = new Brush();
		stroke.setFill("#D0D0D0");
		axisStroke.value = stroke;
		Brush majorStroke = new Brush();
		majorStroke.setFill("#D0D0D0");
		axisMajorStroke.value = majorStroke;
		categoryAxisTickLength.value = toPixelUnits(5);
	}
	public void isPagePanningAllowedChanged(boolean allowed)
	{
	}
	private RenderingContext _backgroundContext;

	private RenderingContext _mainContext;

	private RenderingContext _overlayContext;

	private CreateCustomRenderingContainerHandler _createCustomRenderingContainer;

	public CreateCustomRenderingContainerHandler setCreateCustomRenderingContainer(CreateCustomRenderingContainerHandler value)
	{
		_createCustomRenderingContainer = value;
		return value;
	}
	public CreateCustomRenderingContainerHandler getCreateCustomRenderingContainer()
	{
		return _createCustomRenderingContainer;
	}
	private CreateRelativeToolTipContainerHandler _createRelativeToolTipContainer;

	public CreateRelativeToolTipContainerHandler setCreateRelativeToolTipContainer(CreateRelativeToolTipContainerHandler value)
	{
		_createRelativeToolTipContainer = value;
		return value;
	}
	public CreateRelativeToolTipContainerHandler getCreateRelativeToolTipContainer()
	{
		return _createRelativeToolTipContainer;
	}
	/**
	 * Caches one rendering context per tile, keyed by the tile ID as a string, so repeated
	 * requests for a tile reuse its context.
	 */
	private Dictionary__2<String, RenderingContext> _tileMap = new Dictionary__2<String, RenderingContext>(new TypeInfo(String.class), new TypeInfo(RenderingContext.class));

	class AcquireTileContentState
	{
		public RenderingContext canvas;
	}

	/**
	 * On a cache miss, a new undisplayed context is created and cached. If the container gives
	 * none, null is returned and nothing is cached, so the next call tries again. Every series
	 * then renders into a tileSize square for the given window, and the alternate view scheduler
	 * is flushed before the context is returned.
	 */
	public Object acquireTileContent(Rect window, TileZoomTile tile, int tileSize)
	{
		final AcquireTileContentState closure = new AcquireTileContentState();
		closure.canvas = null;
		// ByRefParam acts as an out parameter; its value is copied back into the closure after the
		// lookup.
		ByRefParam<RenderingContext> canvasParam = new ByRefParam<RenderingContext>(closure.canvas);
		boolean found = _tileMap.tryGetValue(NumberUtil.intToString(tile.getID()), canvasParam);
		closure.canvas = canvasParam.value;
		if (! found)
		{
			closure.canvas = this.getContainer().getRenderingContext(false);
			if (closure.canvas == null)
				return null;
			closure.canvas.setDisplayed(false);
			_tileMap.add(NumberUtil.intToString(tile.getID()), closure.canvas);
		}

		Rect viewport = new Rect(0, 0, tileSize, tileSize);

		RenderSurface surface = new RenderSurface();
		surface.setSurface(closure.canvas);
		for (int i = 0; i < _owner.getModel().getSeries().getCount(); i++)
		{
			SeriesImplementation series = _owner.getModel().getSeries().inner[i];
			series.renderAlternateView(viewport, window, surface, "tile");
		}

		_owner.getModel().getAlternateViewRenderScheduler().flush();
		return closure.canvas;
	}
	/**
	 * Only the map entry is removed, so a later acquireTileContent call for this tile creates a
	 * new context.
	 */
	public void destroyTileContent(TileZoomTile tile)
	{
		_tileMap.removeKey(NumberUtil.intToString(tile.getID()));
	}
	public void destroyAllTileContent()
	{
		_tileMap.clear();
	}
	/**
	 * Each tile's content must be the RenderingContext from acquireTileContent, or the cast fails.
	 * Bitmaps are drawn on the owner's overlay, shifted by the viewport's left and top.
	 */
	public void renderTiles(List__1<TileZoomTile> visibleTiles)
	{
		for (int i = 0; i < visibleTiles.getCount(); i++)
		{
			TileZoomTile tile = visibleTiles.inner[i];
			_owner.getOverlayContext().drawImage(((RenderingContext)tile.getContent()).getBitmap(), 1, tile.getXPosition() + _owner.getModel().getViewportRect()._left, tile.getYPosition() + _owner.getModel().getViewportRect()._top, tile.getWidth(), tile.getHeight());
		}
	}

	/**
	 * -1 means no clear is pending.
	 */
	private int _cacheClearID = -1;
	/**
	 * Each call cancels any pending timer and starts a new one with a delay of 5000, so repeated
	 * calls keep pushing the cache clear later.
	 */
	public void deferCacheClear()
	{
		if (_cacheClearID != -1)
			cancelDeferredCacheClear();

		_cacheClearID = getContainer().setTimeout(new Action()
		{
			@Override
			public void invoke ()
			{
				_owner.getModel().deferredClearOfTileZoomCache();
			}
		}, 5000);
	}
	public void cancelDeferredCacheClear()
	{
		if (_cacheClearID != -1)
		{
			getContainer().clearTimeout(_cacheClearID);
			_cacheClearID = -1;
		}
	}

	private int _endTileID = -1;
	/**
	 * Restarts the timer just like deferCacheClear, but uses the caller's delay.
	 */
	public void deferEndToTiledZoom(int delay)
	{
		if (_endTileID != -1)
			cancelEndToTiledZoom();

		_endTileID = getContainer().setTimeout(new Action()
		{
			@Override
			public void invoke ()
			{
				_owner.getModel().endTiledZoomingIfRunning();
			}
		}, delay);
	}
	public void cancelEndToTiledZoom()
	{
		if (_endTileID != -1)
		{
			getContainer().clearTimeout(_endTileID);
			_endTileID = -1;
		}
	}

	private SeriesViewerView _owner;
}
