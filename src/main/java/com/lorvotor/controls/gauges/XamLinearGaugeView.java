/*
 * Draws a linear gauge and holds the shapes it needs: a fixed backing, scale and needle path, plus
 * pools of tick paths, range paths, labels and titles that the gauge implementation creates,
 * shows, hides and destroys through the create/activate/deactivate/destroy methods. onInit pushes
 * default brushes to the gauge and records them per part. onBrushChanged tracks which brushes the
 * user set, so that clearing one restores only the defaults for parts the user never overrode.
 * After onContainerProvided hooks the container's size and invalidation events, resizes update the
 * gauge viewports, and each invalidation advances animation, runs any pending arrange and repaints
 * in a fixed back-to-front order. Arranging is deferred through scheduleArrange and the _scheduled
 * flag, so repeated requests collapse into one arrangeGauge call.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.BrushCollection;
import com.lorvotor.Caster;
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
import com.lorvotor.controls.gauges.visualdata.LinearGaugeVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphRangeVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleLabelVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleTickmarkVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

/**
* View for the linear gauge.
*/
public class XamLinearGaugeView
{
    /**
     * Zero margin makes a label's size exactly its measured text width by the font height;
     * getLabelSize adds it once to the width and twice to the height.
     */
    private static final double TEXT_MARGIN = 0.0;

    private int _hideTooltipTimeoutId;
    private int _showTooltipTimeoutId;
    /**
     * Fallback range brushes and outlines. They are handed back to the gauge when the user clears
     * its range brushes, and indexed in resolveTooltipContext for a range that has no brush of its
     * own.
     */
    BrushCollection _rangeBrushes;
    BrushCollection _rangeOutlines;

    private XamLinearGaugeImplementation _linearGauge;

    protected XamLinearGaugeImplementation setLinearGauge(XamLinearGaugeImplementation value)
    {
        return this._linearGauge = value;
    }
    protected XamLinearGaugeImplementation getLinearGauge()
    {
        return this._linearGauge;
    }

    /**
     * Holds every range path made by rangePathCreate until rangePathDestroy removes it; drawing
     * and export use _rangesInOrder instead of this list.
     */
    private List__1<Path> _activeRangePaths;
    List__1<Path> setActiveRangePaths(List__1<Path> value)
    {
        return this._activeRangePaths = value;
    }
    List__1<Path> getActiveRangePaths()
    {
        return this._activeRangePaths;
    }

    /**
     * Pool of paths from pathCreate; render draws them after the labels and before the needle, and
     * exportViewShapes reports them as tickmarks.
     */
    private List__1<Path> _activePaths;
    List__1<Path> setActivePaths(List__1<Path> value)
    {
        return this._activePaths = value;
    }
    List__1<Path> getActivePaths()
    {
        return this._activePaths;
    }

    /**
     * Pool of label text blocks; render sets _font on the context before drawing each one.
     */
    private List__1<TextBlock> _activeLabels;
    List__1<TextBlock> setActiveLabels(List__1<TextBlock> value)
    {
        return this._activeLabels = value;
    }
    List__1<TextBlock> getActiveLabels()
    {
        return this._activeLabels;
    }

    /**
     * Pool of title text blocks from titleCreate; render does not walk this list.
     */
    private List__1<TextBlock> _activeTitles;
    List__1<TextBlock> setActiveTitles(List__1<TextBlock> value)
    {
        return this._activeTitles = value;
    }
    List__1<TextBlock> getActiveTitles()
    {
        return this._activeTitles;
    }

    private Number _canvasHeight;
    private Number _canvasWidth;
    private ComponentContainer _container;
    private int _showTooltipTimeout;

    /**
     * Creates the backing, scale and needle paths once. Their getters return these same instances,
     * so the gauge edits them in place and the next render shows the change. _actualBrushes maps a
     * part name to an inner map with "fill" and "outline" entries.
     */
    public XamLinearGaugeView(XamLinearGaugeImplementation linearGauge)
    {


        setLinearGauge(linearGauge);
        this._actualBrushes = new Dictionary__2<String, Dictionary__2<String, Brush>>(new TypeInfo(String.class), new TypeInfo(Dictionary__2.class, new TypeInfo[]{}));
        this._needlePath = new Path();
        this._scalePath = new Path();
        this._backingPath = new Path();
        setActiveRangePaths(new List__1<Path>(new TypeInfo(Path.class)));
        setActivePaths(new List__1<Path>(new TypeInfo(Path.class)));
        setActiveLabels(new List__1<TextBlock>(new TypeInfo(TextBlock.class)));
        setActiveTitles(new List__1<TextBlock>(new TypeInfo(TextBlock.class)));
    }

    /**
     * Runs with _ignoreBrushChanged set, so if the gauge's brush setters call back into
     * onBrushChanged, these defaults are not recorded as user overrides. The flag must be raised
     * before the first setter and cleared only after the last one. Each default instance is both
     * applied to the gauge and stored by recordDefault, so updateBrushes can put the same objects
     * back later.
     */
    public void onInit()
    {

        setToolTipContext(new LinearGraphTooltipDataContext());
        this._showTooltipTimeout = getLinearGauge().getShowToolTipTimeout();
        this._ignoreBrushChanged = true;
        {
            Brush needleBrush = new Brush();
            needleBrush.setFill("#CED3D8");
            getLinearGauge().setNeedleBrush(needleBrush);
            Brush needleOutline = new Brush();
            needleOutline.setFill("#B2B9C0");
            getLinearGauge().setNeedleOutline(needleOutline);
            Brush tickBrush = new Brush();
            tickBrush.setFill("#617583");
            getLinearGauge().setTickBrush(tickBrush);
            Brush scaleBrush = new Brush();
            scaleBrush.setFill("#FFC73C");
            getLinearGauge().setScaleBrush(scaleBrush);
            Brush backingBrush = new Brush();
            backingBrush.setFill("#EBEDEF");
            getLinearGauge().setBackingBrush(backingBrush);
            Brush backingOutline = new Brush();
            backingOutline.setFill("#B2B9C0");
            getLinearGauge().setBackingOutline(backingOutline);
            Brush minorTickBrush = new Brush();
            minorTickBrush.setFill("rgba(100,107,114,.74)");
            getLinearGauge().setMinorTickBrush(minorTickBrush);
            this.recordDefault("needle", needleBrush, needleOutline);
            // tick, scale and minortick are recorded with a null outline, so restoring "scale"
            // through updateBrush also sets ScaleOutline to null.
            this.recordDefault("tick", tickBrush, null);
            this.recordDefault("scale", scaleBrush, null);
            this.recordDefault("backing", backingBrush, backingOutline);
            this.recordDefault("minortick", minorTickBrush, null);
        }
        this._ignoreBrushChanged = false;
    }

    /**
     * Replaces any earlier entry for the same part name; the outline may be null.
     */
    private void recordDefault(String name, Brush fill, Brush outline)
    {
        Dictionary__2<String, Brush> dict = new Dictionary__2<String, Brush>(new TypeInfo(String.class), new TypeInfo(Brush.class));
        dict.setItem("fill", fill);
        dict.setItem("outline", outline);
        this._actualBrushes.setItem(name, dict);
    }

    /**
     * Always reports ready; nothing here waits on the container or on onInit.
     */
    public boolean ready()
    {

        return true;
    }

    Path _needlePath;
    public Path getNeedlePath()
    {
        return this._needlePath;
    }

    Path _scalePath;
    public Path getScalePath()
    {
        return this._scalePath;
    }

    Path _backingPath;
    public Path getBackingPath()
    {
        return this._backingPath;
    }

    private void getDefaultColors()
    {
        this._ignoreBrushChanged = true;
        this._ignoreBrushChanged = false;
    }

    /**
     * Order in which updateBrushes restores parts. "label" has no recordDefault entry, so it only
     * takes effect if one is stored under that name.
     */
    private String[] _brushNames = {"needle" , "backing" , "scale" , "tick" , "minortick" , "label"};
    private Dictionary__2<String, Dictionary__2<String, Brush>> _actualBrushes;
    /**
     * Reapplies recorded defaults to every part the user has not overridden. The flag is held so
     * that a setter calling back into onBrushChanged, for example with a null outline, does not
     * record the default as a user brush or start another updateBrushes pass.
     */
    private void updateBrushes()
    {
        this._ignoreBrushChanged = true;
        int namesCount = this._brushNames.length;
        for (int i = 0; i < namesCount; i++)
        {
            String name = this._brushNames[i];
            // updateBrush skips a name that has no entry in _actualBrushes.
            this.updateBrush(name, this._actualBrushes.getItem(name));
        }
        this._ignoreBrushChanged = false;
    }

    /**
     * For each part, a default is applied only when the matching _user field is null, so a brush
     * the user set survives a restore. The "label" case stores the fill in _labelBrush, which
     * setTextBrush uses when a label has no brush of its own.
     */
    private void updateBrush(String name, com.lorvotor.system.collections.generic.Dictionary__2<String, com.lorvotor.system.uicore.media.Brush> dict)
    {
        if (dict == null)
        {
            return;
        }
        Brush colorBrush = dict.getItem("fill");
        Brush outlineBrush = dict.getItem("outline");
        switch (name)
        {
            case "needle":
                if (this._userNeedleBrush == null)
                {
                    this.getLinearGauge().setNeedleBrush(colorBrush);
                }
                if (this._userNeedleOutline == null)
                {
                    this.getLinearGauge().setNeedleOutline(outlineBrush);
                }
                break;
            case "scale":
                if (this._userScaleBrush == null)
                {
                    this.getLinearGauge().setScaleBrush(colorBrush);
                }
                if (this._userScaleOutline == null)
                {
                    this.getLinearGauge().setScaleOutline(outlineBrush);
                }
                break;
            case "backing":
                if (this._userBackingBrush == null)
                {
                    this.getLinearGauge().setBackingBrush(colorBrush);
                }
                if (this._userBackingOutline == null)
                {
                    this.getLinearGauge().setBackingOutline(outlineBrush);
                }
                break;
            case "tick":
                if (this._userTickBrush == null)
                {
                    this.getLinearGauge().setTickBrush(colorBrush);
                }
                break;
            case "minortick":
                if (this._userMinorTickBrush == null)
                {
                    this.getLinearGauge().setMinorTickBrush(colorBrush);
                }
                break;
            case "label":
                this._labelBrush = colorBrush;
                break;
        }
    }

    private Brush _userScaleBrush;
    private Brush _userBackingBrush;
    private Brush _userScaleOutline;
    private Brush _userNeedleBrush;
    private Brush _userNeedleOutline;
    private Brush _userBackingOutline;
    private Brush _userTickBrush;
    private Brush _userMinorTickBrush;
    private BrushCollection _userRangeBrushes = null;
    private BrushCollection _userRangeOutlines = null;
    private boolean _ignoreBrushChanged = false;
    /**
     * Outside of default-setting, a known property name records newValue as that part's user
     * brush; other names record nothing. A null new value means the user cleared the brush. The
     * user field is therefore set to null first, and updateBrushes then restores the default for
     * that part and any other part still without an override. Example: ScaleBrush set to X and
     * then to null leaves _userScaleBrush null, and the recorded scale default is applied again.
     * Both values are cast to Brush, so any other type throws ClassCastException.
     */
    public void onBrushChanged(String propertyName, Object oldValue, Object newValue)
    {

        Brush brush = (Brush)oldValue;
        Brush newBrush = (Brush)newValue;
        if (!this._ignoreBrushChanged)
        {
            if (propertyName != null)
            {
                switch (propertyName)
                {
                    case "NeedleBrush":
                        this._userNeedleBrush = newBrush;
                        break;
                    case "NeedleOutline":
                        this._userNeedleOutline = newBrush;
                        break;
                    case "BackingBrush":
                        this._userBackingBrush = newBrush;
                        break;
                    case "BackingOutline":
                        this._userBackingOutline = newBrush;
                        break;
                    case "ScaleBrush":
                        this._userScaleBrush = newBrush;
                        break;
                    case "ScaleOutline":
                        this._userScaleOutline = newBrush;
                        break;
                    case "TickBrush":
                        this._userTickBrush = newBrush;
                        break;
                    case "MinorTickBrush":
                        this._userMinorTickBrush = newBrush;
                        break;
                }
            }
            if (newBrush == null)
            {
                this.updateBrushes();
            }
        }
    }

    /**
     * A non-null collection is kept as the user's choice. Null hands the view's _rangeBrushes back
     * to the gauge. The guard stops a change that arrives while defaults are being applied from
     * being taken as user input.
     */
    public void onRangeBrushesChanged(BrushCollection oldValue, BrushCollection newValue)
    {

        if (!this._ignoreBrushChanged)
        {
            this._userRangeBrushes = newValue;
            if (this._userRangeBrushes == null)
            {
                this.getLinearGauge().setRangeBrushes(this._rangeBrushes);
            }
        }
    }

    /**
     * Same rule as onRangeBrushesChanged, for range outlines and _rangeOutlines.
     */
    public void onRangeOutlinesChanged(BrushCollection oldValue, BrushCollection newValue)
    {

        if (!this._ignoreBrushChanged)
        {
            this._userRangeOutlines = newValue;
            if (this._userRangeOutlines == null)
            {
                this.getLinearGauge().setRangeOutlines(this._rangeOutlines);
            }
        }
    }

    private static Dictionary__2<String, Brush> gradientBrushes = new Dictionary__2<String, Brush>(new TypeInfo(String.class), new TypeInfo(Brush.class));
    private static BrushCollection rangeBrushes;
    private static BrushCollection rangeOutlines;
    /**
     * The font is refreshed before the arrange is scheduled, because label sizes used during
     * arrangement depend on the cached font height.
     */
    public void styleUpdated()
    {
        this.getDefaultColors();
        this.updateStyle();
        this.scheduleArrange();
    }

    protected boolean setToolTipVisible(boolean value)
    {

        _toolTipVisible = value;
        return value;
    }

    protected boolean getToolTipVisible()
    {
        return this._toolTipVisible;
    }

    @SuppressWarnings("unused")
    private boolean _toolTipVisible;

    protected boolean setToolTipShowPending(boolean value)
    {

        _toolTipShowPending = value;
        return value;
    }

    protected boolean getToolTipShowPending()
    {
        return this._toolTipShowPending;
    }

    @SuppressWarnings("unused")
    private boolean _toolTipShowPending;
    private LinearGraphTooltipDataContext _toolTipContext;

    protected LinearGraphTooltipDataContext setToolTipContext(LinearGraphTooltipDataContext value)
    {
        return this._toolTipContext = value;
    }

    protected LinearGraphTooltipDataContext getToolTipContext()
    {
        return this._toolTipContext;
    }

    /**
     * Converts a point to container-relative coordinates by subtracting the container offsets.
     * Example: offsets (10, 20) and point (15, 30) give (5, 10). A container must already be
     * provided.
     */
    public Point pointToClent(Point p)
    {

        Size topLeft = getContainer().getOffsets();
        return new Point(p.getX() - topLeft.getWidth(), p.getY() - topLeft.getHeight());
    }

    @SuppressWarnings("unused")
	private int _tooltipIndex = -1;
    @SuppressWarnings("unused")
	private String _tooltipType = null;
    @SuppressWarnings("unused")
	private Point _tooltipPoint;
    public void showTooltip(Point p, Object data, int index, String type)
    {
    }

    public void hideTooltip()
    {
    }

    private void resetTooltip()
    {
    }

    private void updateTooltip()
    {
    }

    @SuppressWarnings("unused")
	private CustomContent _tooltip;

    /**
     * For "range", the index must be valid in the gauge's ranges, because inner is read directly.
     * The label is the range name, a colon, then the start and end values joined by a hyphen. A
     * range with a null brush or outline falls back to the collection entry for its index. For
     * "needle", the label is "name: value", or just the value when the name is null. A null or
     * unknown type returns an empty context.
     */
    @SuppressWarnings("unused")
	private LinearGraphTooltipDataContext resolveTooltipContext(String tooltipType, int index)
    {

        LinearGraphTooltipDataContext context = new LinearGraphTooltipDataContext();
        if (tooltipType != null)
        {
            switch (tooltipType)
            {
                case "range":
                {
                    XamLinearGraphRangeImplementation range = getLinearGauge().getRanges().inner[index];
                    context.setItem(range);
                    context.setItemName(range.getName());
                    context.setLabel(range.getName() + ": " + NumberUtil.doubleToString(range.getStartValue()) + "-" + NumberUtil.doubleToString(range.getEndValue()));
                    Brush rangeBrush = range.getBrush();
                    Brush rangeOutline = range.getOutline();
                    if (rangeBrush == null)
                    {
                        rangeBrush = getLinearGauge().getBrushByIndex(index, this._rangeBrushes);
                    }
                    context.setBrush(rangeBrush);
                    if (rangeOutline == null)
                    {
                        rangeOutline = getLinearGauge().getBrushByIndex(index, this._rangeOutlines);
                    }
                    context.setOutline(rangeOutline);
                    context.setThickness(range.getStrokeThickness());
                    break;
                }
                case "needle":
                {
                    context.setItem(getLinearGauge().getValue());
                    context.setItemName(getLinearGauge().getNeedleName());
                    context.setLabel(getLinearGauge().getNeedleName() != null ? getLinearGauge().getNeedleName() + ": " + NumberUtil.doubleToString(getLinearGauge().getValue()) : NumberUtil.doubleToString(getLinearGauge().getValue()));
                    context.setBrush(getLinearGauge().getNeedleBrush());
                    context.setOutline(getLinearGauge().getNeedleOutline());
                    context.setThickness(getLinearGauge().getNeedleStrokeThickness());
                    break;
                }
            }
        }

        return context;
    }

    protected ComponentContainer getContainer()
    {
        return this._container;
    }

    private RenderingContext _context;
    protected RenderingContext getContext()
    {
        return this._context;
    }

    /**
     * The container and its rendering context are stored first because every later step uses them.
     * The handlers are combined with the existing delegates, so earlier subscribers still receive
     * events. Resizing sets the viewports before styleUpdated schedules an arrange, and render
     * paints once right away with whatever the paths hold.
     */
    public void onContainerProvided(Object container)
    {

        this._container = (ComponentContainer)container;
        this._context = this._container.getRenderingContext(false);
        this._container.setSizeChanged(Delegate.<ContainerSizeChangedEventHandler>combine(this._container.getSizeChanged(), new ContainerSizeChangedEventHandler()
        {
            @Override
            public void invoke(double width, double height)
            {
                handleSizeChanged(width, height);
            }
        }));
        this._container.setInvalidated(Delegate.<ContainerInvalidatedEventHandler>combine(this._container.getInvalidated(), new ContainerInvalidatedEventHandler()
        {
            @Override
            public void invoke(IRenderer renderContext)
            {
                handleInvalidated(renderContext);
            }
        }));
        this.onContainerResized();
        this.styleUpdated();
        this.getContext().setFont(this._font);
        this.render();
    }

    /**
     * Each invalidation ticks the animator; if the animation is still running, another invalidate
     * is requested so frames keep coming. A pending arrange runs synchronously before render so
     * the frame shows the current layout. Because arrange clears _scheduled, the queued pending
     * action then does nothing.
     */
    private void handleInvalidated(IRenderer renderContext)
    {
        if (getLinearGauge().getAnimator().animationActive())
        {
            getLinearGauge().getAnimator().tick();
            if (getLinearGauge().getAnimator().animationActive())
            {
                this._container.invalidate();
            }
        }
        if (this._scheduled)
        {
            this.arrange();
        }
        this.render();
    }

    private void handleSizeChanged(double width, double height)
    {
        this.onContainerResized();
    }

    /**
     * Sizes are rounded to whole units. Example: a 300.6 by 99.4 container gives both viewports
     * (0, 0, 301, 99).
     */
    public void onContainerResized()
    {

        double width = Math.round(this.getContainer().getWidth());
        double height = Math.round(this.getContainer().getHeight());
        getLinearGauge().setViewport(new Rect(0.0, 0.0, width, height));
        getLinearGauge().setBackingViewport(new Rect(0.0, 0.0, width, height));
    }

    /**
     * The null check covers an arrange that finishes before any container has been provided.
     */
    public void arrangeComplete()
    {

        if (this._container != null)
        {
            this._container.invalidate();
        }
    }

    private List__1<Path> _rangesInOrder;
    /**
     * The list is kept by reference and shared by render and exportViewShapes; with null, no
     * ranges are drawn or exported.
     */
    public void setRangeRenderOrder(List__1<Path> ranges)
    {

        this._rangesInOrder = ranges;
    }

    /**
     * Draws back to front: it clears the viewport, then draws the backing, scale, ranges in the
     * given order, labels, tick paths and finally the needle, which ends up on top. Every pooled
     * item is handed to the renderer whatever its visibility. Requires a context, so it runs only
     * after onContainerProvided.
     */
    private void render()
    {
        this.getContext().clearRectangle(getLinearGauge().getViewport()._left, getLinearGauge().getViewport()._top, getLinearGauge().getViewport()._width, getLinearGauge().getViewport()._height);
        this.getContext().renderPath(this._backingPath);
        this.getContext().renderPath(this._scalePath);
        
        if (this._rangesInOrder != null)
        {
            for (int i = 0; i < this._rangesInOrder.getCount(); i++)
            {
                Path path = this._rangesInOrder.inner[i];
                this.getContext().renderPath(path);
            }
        }
        for (int j = 0; j < getActiveLabels().getCount(); j++)
        {
            TextBlock label = getActiveLabels().inner[j];
            this.getContext().setFont(this._font);
            this.getContext().renderTextBlock(label);
        }
        for (int k = 0; k < getActivePaths().getCount(); k++)
        {
            Path path = getActivePaths().inner[k];
            this.getContext().renderPath(path);
        }
        this.getContext().renderPath(this._needlePath);
    }

    private Brush _labelBrush = new Brush();
    {
        _labelBrush.setFill("black");
    }
    /**
     * Default font string, used until updateStyle picks the gauge's or the container's font.
     */
    private String _font = "Verdana;12";
    private double _currentFontHeight;
    private Brush _fontBrush;
    /**
     * The gauge's font takes precedence over the container's. The context may still be null before
     * a container is provided, so setting it is guarded. The font height is cached for
     * getLabelSize. A font brush is created only when the gauge has none, so a user-set brush is
     * left alone.
     */
    public void updateStyle()
    {

        if (getLinearGauge().getFont() != null)
        {
            this._font = getLinearGauge().getFont();
        }
        else
        {
            this._font = FontUtil.getFont(this.getContainer());
        }
        if (this.getContext() != null)
        {
            this.getContext().setFont(this._font);
        }
        this._currentFontHeight = this.getCurrentFontHeight(this._font);
        if (getLinearGauge().getFontBrush() == null)
        {
            this._fontBrush = new Brush();
            this._fontBrush.setFill("black");
            getLinearGauge().setFontBrush(this._fontBrush);
        }
    }

    /**
     * Returns 0 for anything that is not a TextBlock or has null text. The font is set on the
     * context before measuring because the measurement uses the context's current font.
     */
    public double getDesiredWidth(Object element)
    {

        double width = 0.0;
        TextBlock tb = Caster.dynamicCast(element, TextBlock.class);
        if (tb != null && tb.getText() != null)
        {
            this.getContext().setFont(this._font);
            width += this.getContext().measureTextWidth(tb.getText());
        }
        return width;
    }

    /**
     * True from scheduleArrange until arrange runs; handleInvalidated also reads it to decide
     * whether to arrange before painting.
     */
    boolean _scheduled = false;
    /**
     * A NaN cached height falls back to the container's font height through
     * getCurrentFontHeight(null). Example: text measuring 40 with a font height of 14 gives a size
     * of 40 by 14, since the margin is 0.
     */
    public Size getLabelSize(TextBlock tb)
    {
        if (Double.isNaN(this._currentFontHeight))
        {
            this._currentFontHeight = this.getCurrentFontHeight(null);
        }
        double width = this.getDesiredWidth(tb) + TEXT_MARGIN;
        double height = this._currentFontHeight + 2 * TEXT_MARGIN;
        return new Size(width, height);
    }

    /**
     * A null brush falls back to _labelBrush, so a label always gets a fill.
     */
    public void setTextBrush(TextBlock tb, Brush b)
    {
        if (b != null)
        {
            tb.setFill(b);
        }
        else
        {
            tb.setFill(this._labelBrush);
        }
    }

    public void positionLabel(TextBlock tb, double x, double y)
    {
        tb.setCanvasLeft(x);
        tb.setCanvasTop(y);
    }

    public void positionDrawingCanvas(double x, double y)
    {
    }

    public void positionTitlesCanvas(double x, double y)
    {
    }

    /**
     * A null font reads the container's height, which requires a container.
     */
    public double getCurrentFontHeight(String font)
    {
        return font == null ? this._container.getCurrentFontHeight() : FontUtil.getCurrentFontHeight(font);
    }

    /**
     * Repeated calls before arrange queue no further actions. Without a container the flag still
     * stays true, so a later handleInvalidated or direct arrange call performs the layout.
     */
    public void scheduleArrange()
    {
        if (!this._scheduled)
        {
            this._scheduled = true;
            if (this._container != null)
            {
                this._container.makePending(new Action()
                {
                    @Override
                    public void invoke()
                    {
                        arrange();
                    }
                });
            }
        }
    }

    /**
     * Does nothing unless an arrange is pending, and the flag is cleared before arrangeGauge so
     * that a scheduleArrange made during arrangement queues a new pass.
     */
    public void arrange()
    {
        if (this._scheduled)
        {
            this._scheduled = false;
            getLinearGauge().arrangeGauge();
        }
    }

    /**
     * Forces a repaint; a container must already be provided.
     */
    public void flush()
    {
        this._container.forceInvalidate();
    }

    /**
     * Copies the three fixed paths, then only the VISIBLE labels, tick paths and ordered ranges,
     * so collapsed pooled items are left out. Items are appended to the model's lists, which are
     * not cleared first. Label size comes from getLabelSize, so it uses the current font and
     * cached height.
     */
    public void exportViewShapes(LinearGaugeVisualData model)
    {
        model.setScalePath(new PathVisualData("Scale", this._scalePath));
        model.setNeedlePath(new PathVisualData("Needle", this._needlePath));
        model.setBackingPath(new PathVisualData("Backing", this._backingPath));
        String font = this._font;
        com.lorvotor.system.collections.generic.IEnumerator__1<com.lorvotor.system.uicore.controls.TextBlock> enLabels = getActiveLabels().getEnumerator();
        while (enLabels.moveNext())
        {
            TextBlock label = enLabels.getCurrent();
            if (label.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE)
            {
                FontInfo fontInfo = FontUtil.getFontInfo(label, font);
                LinearGraphScaleLabelVisualData dummyLabel = new LinearGraphScaleLabelVisualData();
                dummyLabel.setLabelValue(label.getText());
                dummyLabel.setLabelPosition(new Point(label.getCanvasLeft(), label.getCanvasTop()));
                dummyLabel.setLabelSize(this.getLabelSize(label));
                dummyLabel.setAppearance(AppearanceHelper.fromTextElement(label, fontInfo));
                model.getScaleLabels().add(dummyLabel);
            }
        }
        com.lorvotor.system.collections.generic.IEnumerator__1<com.lorvotor.system.uicore.shapes.Path> enTickMarks = getActivePaths().getEnumerator();
        while (enTickMarks.moveNext())
        {
            com.lorvotor.system.uicore.shapes.Path tickmark = enTickMarks.getCurrent();
            if (tickmark.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE)
            {
                LinearGraphScaleTickmarkVisualData dummyTick = new LinearGraphScaleTickmarkVisualData();
                dummyTick.setTickPath(new PathVisualData("tickmarks", tickmark));
                model.getScaleTickmarks().add(dummyTick);
            }
        }
        if (this._rangesInOrder != null)
        {
            com.lorvotor.system.collections.generic.IEnumerator__1<com.lorvotor.system.uicore.shapes.Path> enRanges = this._rangesInOrder.getEnumerator();
            while (enRanges.moveNext())
            {
                com.lorvotor.system.uicore.shapes.Path rangePath = enRanges.getCurrent();
                if (rangePath.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE)
                {
                    LinearGraphRangeVisualData dummyRange = new LinearGraphRangeVisualData();
                    dummyRange.setRangePath(new PathVisualData("range", rangePath));
                    model.getRanges().add(dummyRange);
                }
            }
        }
    }

    /**
     * Deactivate only collapses the path, keeping it pooled for reuse; only destroy removes it
     * from the list.
     */
    public void rangePathActivate(Path p)
    {
        p.setVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
    }

    public void rangePathDeactivate(Path p)
    {
        p.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
    }

    /**
     * Removes the path from _activeRangePaths only; _rangesInOrder keeps whatever references it
     * holds.
     */
    public void rangePathDestroy(Path p)
    {
        this.getActiveRangePaths().remove(p);
    }

    /**
     * New range paths start in the pool and are drawn only once they appear in the list passed to
     * setRangeRenderOrder.
     */
    public Path rangePathCreate()
    {
        Path p = new Path();
        this.getActiveRangePaths().add(p);
        return p;
    }

    public void titleActivate(TextBlock tb)
    {
        tb.setVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
    }

    public void titleDeactivate(TextBlock tb)
    {
        tb.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
    }

    public void titleDestroy(TextBlock tb)
    {
        this.getActiveTitles().remove(tb);
    }

    /**
     * Titles go into _activeTitles, which the shown drawing and export code do not read.
     */
    public TextBlock titleCreate()
    {
        TextBlock tb = new TextBlock();
        this.getActiveTitles().add(tb);
        return tb;
    }

    public void pathActivate(Path p)
    {
        p.setVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
    }

    public void pathDeactivate(Path p)
    {
        p.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
    }

    public void pathDestroy(Path p)
    {
        this.getActivePaths().remove(p);
    }

    /**
     * New paths join _activePaths at once, so the next render draws them.
     */
    public Path pathCreate()
    {
        Path p = new Path();
        this.getActivePaths().add(p);
        return p;
    }

    public void labelActivate(TextBlock tb)
    {
        tb.setVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
    }

    public void labelDeactivate(TextBlock tb)
    {
        tb.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
    }

    public void labelDestroy(TextBlock tb)
    {
        this.getActiveLabels().remove(tb);
    }

    /**
     * New labels join _activeLabels and are drawn and, when VISIBLE, exported.
     */
    public TextBlock labelCreate()
    {
        TextBlock tb = new TextBlock();
        this.getActiveLabels().add(tb);
        return tb;
    }

    /**
     * Returns null only when no tooltip context is set; onInit sets one, so after init this copies
     * the current tooltip index, point and type together with that context.
     */
    public ToolTipInfo getToolTipInfo()
    {
        if (this.getToolTipContext() == null)
        {
            return null;
        }
        ToolTipInfo toolTipInfo = new ToolTipInfo();
        toolTipInfo.setIndex(this._tooltipIndex);
        toolTipInfo.setPoint(this._tooltipPoint);
        toolTipInfo.setType(this._tooltipType);
        toolTipInfo.setDataContext(this.getToolTipContext());
        return toolTipInfo;
    }
}
