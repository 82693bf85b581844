/*
 * Holds the drawing objects of a bullet graph and draws them into a container's rendering context.
 * The graph implementation creates, shows, hides and removes range paths, tick paths, labels and
 * titles through the create/activate/deactivate/destroy callbacks, and the view keeps each kind in
 * its own list. Default brushes are pushed into the graph in onInit and recorded in
 * _actualBrushes. Brushes the user sets are tracked, so clearing one restores the default only for
 * slots the user has not set. Once onContainerProvided wires up the container, each invalidation
 * advances the animator, runs any pending arrange and redraws, and layout passes are merged
 * through the _scheduled flag.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.BrushCollection;
import com.lorvotor.ComponentContainer;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.CustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.IRenderer;
import com.lorvotor.NumberUtil;
import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.gauges.visualdata.BulletGraphVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphRangeVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleLabelVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleTickmarkVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

public class XamBulletGraphView 
{
	/**
	 * Added to every measured label width in getDesiredWidth; at zero the reported width is
	 * exactly the measured text width.
	 */
	private static final double TEXT_MARGIN = 0;
	private static BrushCollection rangeBrushes;
	private static BrushCollection rangeOutlines;

	private CustomContent _tooltip;
	private LinearGraphTooltipDataContext _toolTipContext;
	private XamBulletGraphImplementation _bulletGraph;
	private List__1<Path> _rangesInOrder;
	private ComponentContainer _container;
	private RenderingContext _context;
	private List__1<TextBlock> _activeTitles;
	private List__1<TextBlock> _activeLabels;
	private List__1<Path> _activePaths;
	private List__1<Path> _activeRangePaths;
	/**
	 * Of these, only _showTooltipTimeout is assigned in this class, copied from the graph in
	 * onInit.
	 */
	private int _showTooltipTimeoutId, _hideTooltipTimeoutId, _showTooltipTimeout;
	private double _currentFontHeight;
	private Brush _fontBrush;
	private Point _tooltipPoint;
	private String _tooltipType;
	private int _tooltipIndex;
	private Brush _labelBrush;
	/**
	 * A null user field means the user has not set that brush, and only then may updateBrush
	 * overwrite the graph's brush with the recorded default.
	 */
	private BrushCollection _userRangeBrushes = null;
	private BrushCollection _userRangeOutlines = null;
	private Brush _userValueBrush = null;
	private Brush _userValueOutline = null;
	private Brush _userMinorTickBrush;
	private Brush _userTickBrush;
	private Brush _userScaleBrush;
	private Brush _userNeedleBrush;
	private Brush _userNeedleOutline;
	private Brush _userBackingBrush;
	private Brush _userBackingOutline;
	/**
	 * Default range collections. onRangeBrushesChanged and onRangeOutlinesChanged restore the
	 * graph to these when the user clears theirs, and resolveTooltipContext falls back to them for
	 * ranges without their own brush.
	 */
	BrushCollection _rangeBrushes;
	BrushCollection _rangeOutlines;
	private Number _canvasWidth;
	private Number _canvasHeight;
	/**
	 * While true, brush change notifications are ignored, so the view's own writes into the graph
	 * are not recorded as user choices.
	 */
	private boolean _ignoreBrushChanged = false;
	private String _font;
	private boolean _toolTipVisible, _toolTipShowPending;

	public XamBulletGraphView(XamBulletGraphImplementation gauge)
	{
		_tooltipType = null;
		_tooltipIndex = -1;
		_labelBrush = new Brush();
		_labelBrush.setFill("black");
        _font = null;
		setBulletGraph(gauge);
		// Maps a brush name such as "value" to a small dictionary with "fill" and "outline"
		// entries; it starts empty and recordDefault fills it.
		_actualBrushes = new Dictionary__2<String, Dictionary__2<String, Brush>>(new TypeInfo(String.class), new TypeInfo(Dictionary__2.class, new TypeInfo[0]));		
		_targetValuePath = new Path();
		_valuePath = new Path();
		_scalePath = new Path();
		_backingPath = new Path();
		// The lists start empty; the create callbacks add to them and the destroy callbacks remove
		// from them.
		setActiveRangePaths(new List__1<Path>(new TypeInfo(Path.class)));
		setActivePaths(new List__1<Path>(new TypeInfo(Path.class)));
		setActiveLabels(new List__1<TextBlock>(new TypeInfo(TextBlock.class)));
		setActiveTitles(new List__1<TextBlock>(new TypeInfo(TextBlock.class)));
	}
	
	protected XamBulletGraphImplementation setBulletGraph(XamBulletGraphImplementation value)
	{
		return _bulletGraph = value;
	}
	protected XamBulletGraphImplementation getBulletGraph()
	{
		return _bulletGraph;
	}
	List__1<Path> setActiveRangePaths(List__1<Path> value)
	{
		return _activeRangePaths = value;
	}
	List__1<Path> getActiveRangePaths()
	{
		return _activeRangePaths;
	}
	List__1<Path> setActivePaths(List__1<Path> value)
	{
		return _activePaths = value;
	}
	List__1<Path> getActivePaths()
	{
		return _activePaths;
	}
	List__1<TextBlock> setActiveLabels(List__1<TextBlock> value)
	{
		return _activeLabels = value;
	}
	List__1<TextBlock> getActiveLabels()
	{
		return _activeLabels;
	}
	List__1<TextBlock> setActiveTitles(List__1<TextBlock> value)
	{
		return _activeTitles = value;
	}
	List__1<TextBlock> getActiveTitles()
	{
		return _activeTitles;
	}
	
	/**
	 * Must run before tooltips are used, because getToolTipInfo returns null until the context set
	 * here exists.
	 */
	public void onInit()
	{
		setToolTipContext(new LinearGraphTooltipDataContext());
		_showTooltipTimeout = getBulletGraph().getShowToolTipTimeout();
		
		// Suppression is needed here: without it onBrushChanged would store these defaults as user
		// brushes, and updateBrushes would then never replace them.
		_ignoreBrushChanged = true;
			Brush valueBrush = new Brush();
			valueBrush.setFill("#778899");
			getBulletGraph().setValueBrush(valueBrush);
			Brush targetValueBrush = new Brush();
			targetValueBrush.setFill("#CED3D8");
			getBulletGraph().setTargetValueBrush(targetValueBrush);
			Brush targetValueOutline = new Brush();
			targetValueOutline.setFill("#B2B9C0");
			getBulletGraph().setTargetValueOutline(targetValueOutline);
			Brush tickBrush = new Brush();
			tickBrush.setFill("#617583");
			getBulletGraph().setTickBrush(tickBrush);
			Brush minorTickBrush = new Brush();
			minorTickBrush.setFill("rgba(100,107,114,.74)");
			getBulletGraph().setMinorTickBrush(minorTickBrush);
		_ignoreBrushChanged = false;

		// No default value outline is created, so whatever outline the graph holds now is recorded
		// as the default.
		recordDefault("value", valueBrush, getBulletGraph().getValueOutline());
		recordDefault("targetvalue", targetValueBrush, targetValueOutline);
		recordDefault("tick", tickBrush, null);
		recordDefault("minortick", minorTickBrush, null);
	}

	/**
	 * Replaces any earlier entry with the same name. The outline may be null, as for "tick" and
	 * "minortick", which updateBrush never reads an outline for.
	 */
	private void recordDefault(String name, Brush fill, Brush outline)
	{
		Dictionary__2<String, Brush> dict = new Dictionary__2<String, Brush>(new TypeInfo(String.class), new TypeInfo(Brush.class));
		dict.setItem("fill", fill);
		dict.setItem("outline", outline);
		_actualBrushes.setItem(name, dict);
	}

	@SuppressWarnings("SameReturnValue")
    public boolean ready()
    {
        // Always reports ready; the view needs no asynchronous setup.
        return true;
    }

	private Path _targetValuePath;
	private Path _valuePath;
	private Path _scalePath;
	private Path _backingPath;
	public Path getTargetValuePath() { return _targetValuePath; }
	public Path getValuePath() { return _valuePath; }
	public Path getScalePath() { return _scalePath; }
	public Path getBackingPath() { return _backingPath; }

	private Dictionary__2<String, Dictionary__2<String,Brush>> _actualBrushes;
	private void getDefaultColors()
	{
		_ignoreBrushChanged = true;
		_ignoreBrushChanged = false;
	}

	/**
	 * Sets the order in which updateBrushes applies defaults. After onInit only value,
	 * targetvalue, tick and minortick have entries; the other names are skipped by the containsKey
	 * check while they have no entry.
	 */
	private String[] _brushNames = new String[] {"value", "targetvalue", "backing", "scale", "tick", "minortick", "label"};
	private void updateBrushes()
	{  
		int namesCount = _brushNames.length;
		// The graph setters called inside updateBrush may raise change notifications, and the flag
		// keeps them from being taken as user brushes.
		_ignoreBrushChanged = true;
			for(int i = 0; i < namesCount; i++)
			{
				String name = _brushNames[i];

				if (_actualBrushes.containsKey(name))
					updateBrush(name, _actualBrushes.getItem(name));
			}
		_ignoreBrushChanged = false;
	}
	
	
	/**
	 * Pushes one recorded default into the graph, but only into slots whose user field is null.
	 * For example, if the user set ValueBrush but not ValueOutline, only the outline is restored.
	 * "scale" has no case and changes nothing, and "label" replaces the brush setTextBrush falls
	 * back to.
	 */
	private void updateBrush(String name, Dictionary__2<String, Brush> dict)
	{
		Brush colorBrush = dict.getItem("fill");
		Brush outlineBrush = dict.getItem("outline");

		switch (name) 
		{
			case "targetvalue":

				if (_userNeedleBrush == null) {
					getBulletGraph().setTargetValueBrush(colorBrush);
				}
				if (_userNeedleOutline == null) {
					getBulletGraph().setTargetValueOutline(outlineBrush);
				}				
				break;
			case "value":

				if (_userValueBrush == null) {
					getBulletGraph().setValueBrush(colorBrush);
				}
				if (_userValueOutline == null) {
					getBulletGraph().setValueOutline(outlineBrush);
				}
				break;
			case "backing":
		
				if (_userBackingBrush == null) {
					getBulletGraph().setBackingBrush(colorBrush);
				}
				if (_userBackingOutline == null) {
					getBulletGraph().setBackingOutline(outlineBrush);
				}
				break;
			case "tick":
	
				if (_userTickBrush == null) {
					getBulletGraph().setTickBrush(colorBrush);
				}
				break;
			case "minortick":
	
				if (_userMinorTickBrush == null) {
					getBulletGraph().setMinorTickBrush(colorBrush);
				}
				break;
			case "label":
				_labelBrush = colorBrush;
				break;
		}
	}
	/**
	 * Records the new brush as the user's choice for a known property name; other names are
	 * ignored. When the new value is null, the user field becomes null and updateBrushes runs. For
	 * example, clearing ValueBrush sets _userValueBrush to null, then updateBrush("value") writes
	 * the recorded default fill back into the graph.
	 */
	public void onBrushChanged(String propertyName, Object oldValue, Object newValue)
	{
		Brush brush = (Brush)oldValue;
		Brush newBrush = (Brush)newValue;

		if (!_ignoreBrushChanged)
		{
			if (propertyName != null)
			switch(propertyName)
			{
				case "TargetValueBrush":
					_userNeedleBrush = newBrush;
					break;
				case "TargetValueOutline":
					_userNeedleOutline = newBrush;
					break;
				case "BackingBrush":
					_userBackingBrush = newBrush;
					break;
				case "BackingOutline":
					_userBackingOutline = newBrush;
					break;
				case "ValueBrush":
					_userValueBrush = newBrush;
					break;
				case "ValueOutline":
					_userValueOutline = newBrush;
					break;
				case "TickBrush":
					_userTickBrush = newBrush;
					break;
				case "MinorTickBrush":
					_userMinorTickBrush = newBrush;
					break;
			}
				
			if (newBrush == null)
			{
				updateBrushes();
			}
		}
	}
	/**
	 * A null collection means the user cleared their range brushes, so the graph gets the default
	 * collection back.
	 */
	public void onRangeBrushesChanged(BrushCollection oldValue, BrushCollection newValue)
	{
		if (!_ignoreBrushChanged)
		{
			_userRangeBrushes = newValue;
			if (_userRangeBrushes == null) {
				getBulletGraph().setRangeBrushes(_rangeBrushes); 
			}
		}
	}

	/**
	 * Same rule as onRangeBrushesChanged, applied to range outlines.
	 */
	public void onRangeOutlinesChanged(BrushCollection oldValue, BrushCollection newValue)
	{
		if (!_ignoreBrushChanged)
		{
			_userRangeOutlines = newValue;
			if (_userRangeOutlines == null) {
				getBulletGraph().setRangeOutlines(_rangeOutlines);
			}
		}
	}


	/**
	 * Style first, then layout, so the arrange pass measures labels with the current font and font
	 * height.
	 */
	public void styleUpdated()
	{
		getDefaultColors();
		updateStyle();
		scheduleArrange();
	}
	protected boolean setToolTipVisible(boolean value)
	{
		return _toolTipVisible = value;
	}
	protected boolean getToolTipVisible()
	{
		return _toolTipVisible;
	}
	protected boolean setToolTipShowPending(boolean value)
	{
		return _toolTipShowPending = value;
	}
	protected boolean getToolTipShowPending()
	{
		return _toolTipShowPending;
	}
	protected LinearGraphTooltipDataContext setToolTipContext(LinearGraphTooltipDataContext value)
	{
		return _toolTipContext = value;
	}
	protected LinearGraphTooltipDataContext getToolTipContext()
	{
		return _toolTipContext;
	}

	/**
	 * Moves a point into container coordinates by subtracting the container's offsets. For
	 * example, offsets (10, 20) turn (50, 50) into (40, 30).
	 */
	public Point pointToClent(Point p) {

		Size topLeft = getContainer().getOffsets();

		return new Point(p.getX() - topLeft.getWidth(), p.getY() - topLeft.getHeight());
	}


	public void showTooltip(Point p, Object data, int index, String type) {}

	public void hideTooltip() {}

	private void resetTooltip() {}

	private void updateTooltip() {}


	/**
	 * Builds a fresh context for the given element; a null or unknown type returns an empty
	 * context. Labels read "name: value", or just the value when the name is null. For "range",
	 * index must be a valid position in the graph's range list, and a range with no brush or
	 * outline of its own takes one from the default collections by index.
	 */
	private  LinearGraphTooltipDataContext resolveTooltipContext(String tooltipType, int index)
	{
		LinearGraphTooltipDataContext context = new LinearGraphTooltipDataContext();
		XamLinearGraphRangeImplementation range;
		Brush rangeBrush;
		Brush rangeOutline;

		if (tooltipType != null)
		switch (tooltipType)
		{
			case "value":
				context.setItem(getBulletGraph().getValue());
				context.setItemName(getBulletGraph().getValueName());
				context.setLabel(getBulletGraph().getValueName() != null ? getBulletGraph().getValueName() + ": " + NumberUtil.doubleToString(getBulletGraph().getValue()) : NumberUtil.doubleToString(getBulletGraph().getValue()));
				context.setBrush(getBulletGraph().getValueBrush());
				context.setOutline(getBulletGraph().getValueOutline());
				context.setThickness(getBulletGraph().getValueStrokeThickness());
				break;
			case "targetvalue":
				context.setItem(getBulletGraph().getTargetValue());
				context.setItemName(getBulletGraph().getTargetValueName());
				context.setLabel(getBulletGraph().getTargetValueName() != null ? getBulletGraph().getTargetValueName() + ": " + NumberUtil.doubleToString(getBulletGraph().getTargetValue()) : NumberUtil.doubleToString(getBulletGraph().getTargetValue()));
				context.setBrush(getBulletGraph().getTargetValueBrush());
				context.setOutline(getBulletGraph().getTargetValueOutline());
				context.setThickness(getBulletGraph().getTargetValueStrokeThickness());
				break;
			case "range":
				range = getBulletGraph().getRanges().inner[index];
				context.setItem(range);
				context.setItemName(range.getName());
				context.setLabel(range.getName() + ": " + NumberUtil.doubleToString(range.getStartValue()) + "-" + NumberUtil.doubleToString(range.getEndValue()));
				rangeBrush = range.getBrush();
				rangeOutline = range.getOutline();
				if (rangeBrush == null)
					rangeBrush = getBulletGraph().getBrushByIndex(index, _rangeBrushes);
				context.setBrush(rangeBrush);
				if (rangeOutline == null)
					rangeOutline = getBulletGraph().getBrushByIndex(index, _rangeOutlines);
				context.setOutline(rangeOutline);
				context.setThickness(range.getStrokeThickness());
				break;
		}

		return context;
	}

	protected ComponentContainer getContainer()
	{
		return _container;
	}

	protected RenderingContext getContext()
    {
        return _context;
    }

	/**
	 * Order matters: the rendering context must exist before styleUpdated and render use it. The
	 * viewport is sized before the first arrange, and the font is set just before the first draw.
	 */
	public void onContainerProvided(Object container)
	{
		ComponentContainer componentContainer = (ComponentContainer)container;
		_container = componentContainer;
		_context = _container.getRenderingContext(false);

		// Combining with the current delegates keeps any handlers already subscribed on the
		// container.
		componentContainer.setSizeChanged(Delegate.<ContainerSizeChangedEventHandler>combine(componentContainer.getSizeChanged(), new ContainerSizeChangedEventHandler() {public void invoke(double width, double height) {handleSizeChanged(width, height);}}));
		componentContainer.setInvalidated(Delegate.<ContainerInvalidatedEventHandler>combine(componentContainer.getInvalidated(), new ContainerInvalidatedEventHandler() {public void invoke(IRenderer renderContext) {handleInvalidated(renderContext);}}));

		onContainerResized();
		styleUpdated();

        getContext().setFont(_font);
        render();
	}

	/**
	 * Each invalidation is one frame. The animator advances one tick and, if still active, asks
	 * for another invalidation, so frames keep coming until the animation ends. A pending arrange
	 * runs before drawing so the frame shows the current layout.
	 */
	private void handleInvalidated(IRenderer renderContext)
	{

		if (getBulletGraph().getAnimator().animationActive())
		{
		    getBulletGraph().getAnimator().tick();
            if (getBulletGraph().getAnimator().animationActive())
			    _container.invalidate();
		}

		if (_scheduled)
			arrange();

		render();
	}

	private void handleSizeChanged(double width, double height)
	{
		onContainerResized();
	}

	/**
	 * Sizes are rounded, so a 200.4 by 30.6 container gives a 200 by 31 viewport at the origin,
	 * used for both the viewport and the backing viewport.
	 */
	public void onContainerResized()
	{
	    double width = Math.round(getContainer().getWidth());
	    double height = Math.round(getContainer().getHeight());

	    getBulletGraph().setViewport(new Rect(0.0, 0.0, width, height));
        getBulletGraph().setBackingViewport(new Rect(0.0, 0.0, width, height));
	}

	/**
	 * Requests a redraw once layout is done; it does nothing before a container has been provided.
	 */
	public void arrangeComplete()
	{
		if (_container != null)
			_container.invalidate();
	}

	/**
	 * The list order is the draw order, so later ranges are painted over earlier ones.
	 */
	public void setRangeRenderOrder(List__1<Path> ranges)
	{
		_rangesInOrder = ranges;
	}

	/**
	 * Clears the viewport, then draws back to front: backing, ranges, scale labels, tick paths,
	 * value bar, and target value last so its marker sits on top. Titles are not drawn here.
	 */
	private void render()
	{
	    getContext().clearRectangle(getBulletGraph().getViewport()._left, getBulletGraph().getViewport()._top, getBulletGraph().getViewport()._width, getBulletGraph().getViewport()._height);

        getContext().renderPath(_backingPath);

	    if (_rangesInOrder != null)
		{
		    // Skipped until setRangeRenderOrder has supplied a list.
		    for (int i = 0; i < _rangesInOrder.getCount(); i++)
			    getContext().renderPath(_rangesInOrder.inner[i]);
		}

		for (int i = 0; i < getActiveLabels().getCount(); i++)
		{
		    //need to set font before rendering because with containers
		    //there can be multiple ComponentRendererContext-s and we need to make sure the Font is set before rendering.
		    getContext().setFont(_font);
            getContext().renderTextBlock(getActiveLabels().inner[i]);
		}

		for (int i = 0; i < getActivePaths().getCount(); i++)
            getContext().renderPath(getActivePaths().inner[i]);


        getContext().renderPath(_valuePath);
        getContext().renderPath(_targetValuePath);
	}

	/**
	 * The graph's own font wins; otherwise the container's font is used. The font height is cached
	 * for getLabelSize, and a black font brush is installed only when the graph has none.
	 */
	public void updateStyle()
    {
        if (getBulletGraph().getFont() != null) {
            _font = getBulletGraph().getFont();
        } else {
            _font = com.lorvotor.FontUtil.getFont(getContainer());
        }

        if (_context != null && _font != null)
            _context.setFont(_font);

        _currentFontHeight = getCurrentFontHeight(_font);

        if (getBulletGraph().getFontBrush() == null) {
            _fontBrush = new Brush();
            _fontBrush.setFill("black");
            getBulletGraph().setFontBrush(_fontBrush);
        }
        if (getContext() != null) {
            getContext().setFont(_font);
        }
    }

	/**
	 * Returns 0 for anything that is not a TextBlock or has null text. The font is set first
	 * because the shared context may hold another font.
	 */
	public double getDesiredWidth(Object element)
	{
		TextBlock tb = (TextBlock)(element instanceof TextBlock ? element : null);
		double width = 0;

		if (tb != null && tb.getText() != null)
		{
		    getContext().setFont(_font);
			width += getContext().measureTextWidth(tb.getText()) + TEXT_MARGIN;
		}
		return width;
	}

	/**
	 * A NaN cached height is replaced with the container's font height before use. The width comes
	 * from measuring the text.
	 */
	public Size getLabelSize(TextBlock tb)
	{
		if (Double.isNaN(_currentFontHeight))
			_currentFontHeight = getCurrentFontHeight(null);

		double width = getDesiredWidth(tb);
		double height = _currentFontHeight;
		return new Size(width, height);
	}

	/**
	 * A null brush falls back to the label brush, which updateBrush can replace through a "label"
	 * entry.
	 */
	public void setTextBrush(TextBlock tb, Brush b)
	{
		if(b != null)
		{
			tb.setFill(b);
		}
		else
		{
			tb.setFill(_labelBrush);
		}
	}

	public void positionLabel(TextBlock tb, double x, double y)
	{
		tb.setCanvasLeft(x);
		tb.setCanvasTop(y);
	}

	public void positionDrawingCanvas(double x, double y) {}

	public void positionTitlesCanvas(double x, double y) {}

	/**
	 * A null font means the container's current font height.
	 */
	public double getCurrentFontHeight(String font)
	{
		return font == null ? _container.getCurrentFontHeight() : com.lorvotor.FontUtil.getCurrentFontHeight(font);
	}

	/**
	 * True from the time an arrange is requested until arrange runs.
	 */
	boolean _scheduled = false;

    /**
     * Merges requests, so repeated calls before arrange runs queue only one pending action.
     * Without a container the flag stays set, and the pass runs at the next handleInvalidated or
     * flush.
     */
    public void scheduleArrange()
    {
        if (!_scheduled)
        {
            _scheduled = true;
            if( _container != null)
            {
                _container.makePending(new Action(){public void invoke(){arrange();}});
            }
         }
    }

    /**
     * The flag is cleared before arrangeGauge, so a scheduleArrange made during the pass queues a
     * new one and is not lost.
     */
    public void arrange()
    {
        if (_scheduled)
        {
            _scheduled = false;
            getBulletGraph().arrangeGauge();
        }
    }

    /**
     * Runs a pending layout at once instead of waiting for the container.
     */
    public void flush()
    {
        if(_scheduled)
            arrange();
    }

    /**
     * Copies the four fixed paths, then only the VISIBLE labels, tick paths and ranges, so
     * collapsed pooled items are left out. The range loop reads the list given to
     * setRangeRenderOrder, so that must have been set first.
     */
    public void exportViewShapes(BulletGraphVisualData bulletGraph)
{

        bulletGraph.setScalePath(new PathVisualData("Scale", _scalePath));
        bulletGraph.setTargetValuePath(new PathVisualData("TargetValue", _targetValuePath));
        bulletGraph.setValuePath(new PathVisualData("Value", _valuePath));
        bulletGraph.setBackingPath(new PathVisualData("Backing", _backingPath));
        String font = _font;

        List__1<TextBlock> labels = getActiveLabels();
        IEnumerator__1<TextBlock> labelEnumerator = labels.getEnumerator();
            while (labelEnumerator.moveNext()) {
                TextBlock label = labelEnumerator.getCurrent();
                if (label.getVisibility() == Visibility.VISIBLE) {
                    FontInfo fontInfo = FontUtil.getFontInfo(label, font);
                    LinearGraphScaleLabelVisualData labelVisual = new LinearGraphScaleLabelVisualData();
                    labelVisual.setLabelValue(label.getText());
                    labelVisual.setLabelPosition(new Point(label.getCanvasLeft(), label.getCanvasTop()));
                    // Uses the measured text width and the cached font height, as layout does.
                    labelVisual.setLabelSize(getLabelSize(label));
                    labelVisual.setAppearance(AppearanceHelper.fromTextElement(label, fontInfo));
                    bulletGraph.getScaleLabels().add(labelVisual);
                }
            }

        List__1<Path> paths = getActivePaths();
        IEnumerator__1<Path> pathEnumerator = paths.getEnumerator();
            while (pathEnumerator.moveNext()) {
                Path path = pathEnumerator.getCurrent();
                if (path.getVisibility() == Visibility.VISIBLE) {
                    LinearGraphScaleTickmarkVisualData tickVisual = new LinearGraphScaleTickmarkVisualData();
                    tickVisual.setTickPath(new PathVisualData("tickmarks", path));
                    bulletGraph.getScaleTickmarks().add(tickVisual);
                }
            }


        List__1<Path> _ranges = _rangesInOrder;
        IEnumerator__1<Path> rangeEnumerator = _ranges.getEnumerator();
            while (rangeEnumerator.moveNext()) {
                Path range = rangeEnumerator.getCurrent();
                // Only add visible ranges
                if (range.getVisibility() == Visibility.VISIBLE) {
                    LinearGraphRangeVisualData rv = new LinearGraphRangeVisualData();
                    PathVisualData rvR = new PathVisualData("range", range);
                    rv.setRangePath(rvR);
                    bulletGraph.getRanges().add(rv);
                }
            }

    }

    /**
     * Activate and deactivate only switch visibility, so the path stays in its list for reuse;
     * only rangePathDestroy removes it.
     */
    public void rangePathActivate(Path p)
    {
        p.setVisibility(Visibility.VISIBLE);
    }

    public void rangePathDeactivate(Path p)
    {
        p.setVisibility(Visibility.COLLAPSED);
    }

    public void rangePathDestroy(Path p)
    {
        getActiveRangePaths().remove(p);
    }

    /**
     * The new path is registered in the active range list before the graph positions it.
     */
    public Path rangePathCreate()
    {

        Path p = new Path();
        getActiveRangePaths().add(p);
        return p;
    }

    /**
     * Titles follow the same pool rules as range paths: collapsing keeps them listed and destroy
     * removes them.
     */
    public void titleActivate(TextBlock tb)
    {
        tb.setVisibility(Visibility.VISIBLE);
    }

    public void titleDeactivate(TextBlock tb)
    {
        tb.setVisibility(Visibility.COLLAPSED);
    }

    public void titleDestroy(TextBlock tb)
    {
        getActiveTitles().remove(tb);
    }

    public TextBlock titleCreate()
    {

        TextBlock tb = new TextBlock();
        getActiveTitles().add(tb);
        return tb;
    }

    /**
     * Tick-mark paths follow the same pool rules; visible ones are drawn by render and exported by
     * exportViewShapes.
     */
    public void pathActivate(Path p)
    {
        p.setVisibility(Visibility.VISIBLE);
    }

    public void pathDeactivate(Path p)
    {
        p.setVisibility(Visibility.COLLAPSED);
    }

    public void pathDestroy(Path p)
    {
        getActivePaths().remove(p);
    }

    public Path pathCreate()
    {

        Path p = new Path();
        getActivePaths().add(p);
        return p;
    }

    /**
     * Labels follow the same pool rules; every listed label is drawn by render, but only visible
     * ones are exported.
     */
    public void labelActivate(TextBlock tb)
    {
        tb.setVisibility(Visibility.VISIBLE);
    }

    public void labelDeactivate(TextBlock tb)
    {
        tb.setVisibility(Visibility.COLLAPSED);
    }

    public void labelDestroy(TextBlock tb)
    {
        getActiveLabels().remove(tb);
    }

    public TextBlock labelCreate()
    {

        TextBlock tb = new TextBlock();
        getActiveLabels().add(tb);
        return tb;
    }

    /**
     * Returns null before onInit has created a context; otherwise a new snapshot of the tooltip
     * index, point, type and context, which start as -1, null and null.
     */
    public ToolTipInfo getToolTipInfo()
    {
        return getToolTipContext() == null ? null : (new Object() { public ToolTipInfo invoke() { ToolTipInfo info = new ToolTipInfo();       info.setIndex(_tooltipIndex); info.setPoint(_tooltipPoint); info.setType(_tooltipType); info.setDataContext(getToolTipContext()); return info; }}.invoke());
    }

}
