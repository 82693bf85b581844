/*
 * Draws a radial gauge onto a container's rendering context and keeps the shapes, labels and
 * default brushes the gauge implementation lays out. It holds fixed backing, scale, needle,
 * underlay and overlay paths behind getters, and tracks label, tick-path and range-path lists that
 * the create and destroy callbacks grow and shrink. Once a container is supplied, its size-changed
 * and invalidated events drive the viewport, the animation tick, a deferred arrange and a full
 * repaint. Default brushes set in onInit are recorded by part name so that clearing a user brush
 * restores them, and exportViewShapes copies the visible shapes into a GaugeVisualData.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.BrushCollection;
import com.lorvotor.Caster;
import com.lorvotor.ComponentContainer;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.Delegate;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.IRenderer;
import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.gauges.visualdata.GaugeVisualData;
import com.lorvotor.controls.gauges.visualdata.RangeVisualData;
import com.lorvotor.controls.gauges.visualdata.ScaleLabelVisualData;
import com.lorvotor.controls.gauges.visualdata.ScaleTickmarkVisualData;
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
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.util.StringHelper;

public class XamRadialGaugeView
{
	private static final double TEXT_MARGIN = 0.0;
	/**
	 * Elements made by labelCreate, pathCreate and rangePathCreate; deactivating only collapses
	 * them, so they stay listed until the matching destroy call removes them.
	 */
	private List__1<TextBlock> _activeLabels;
	private List__1<Path> _activePaths;
	private List__1<Path> _activeRangePaths;
	ComponentContainer _container;
	RenderingContext _context;
	private XamRadialGaugeImplementation _gauge;
	BrushCollection _rangeBrushes;
	BrushCollection _rangeOutlines;
	/**
	 * Range paths in the order render draws them, later ones over earlier ones; while null, render
	 * draws no ranges at all.
	 */
	private List__1<Path> _rangesInOrder;
	/**
	 * Brushes the user set per part, recorded by onBrushChanged; a non-null value keeps
	 * updateBrush from overwriting that part with its recorded default.
	 */
	private Brush _userBackingBrush;
	private Brush _userBackingOutline;
	private Brush _userMinorTickBrush;
	private Brush _userNeedleBrush;
	private Brush _userNeedleOutline;
	private Brush _userNeedlePivotBrush;
	private Brush _userNeedlePivotOutline;
	private Brush _userScaleBrush;
	private Brush _userTickBrush;
	Path _needlePath;
	Path _scalePath;
	Path _backingPath;
	Path _overlayPath;
	Path _underlayPath;
	/**
	 * Part names walked in this order by updateBrushes; each is a possible key of _actualBrushes
	 * and a case in updateBrush.
	 */
	private String[] _brushNames = new String[] {
			"needle",
			"needlePivot",
			"backing",
			"scale",
			"tick",
			"minorTick",
			"label"
			};
	/**
	 * True while the view itself sets gauge brushes, so onBrushChanged and the range handlers
	 * ignore those changes instead of taking them as user choices.
	 */
	private boolean _ignoreBrushChanged;
	/**
	 * True from scheduleArrange until arrange runs, so at most one pending arrange is queued at a
	 * time.
	 */
	boolean _scheduled;
	String _font;
	Brush _fontBrush;
	private Brush _labelBrush;
	private double _currentFontHeight;
	private int _canvasWidth;
	private int _canvasHeight;
	private BrushCollection _userRangeBrushes;
	private BrushCollection _userRangeOutlines;
	/**
	 * Recorded defaults: part name to a map whose "background-color" and "border-color" keys hold
	 * fill strings, written by recordDefault and read by updateBrushes.
	 */
	private Dictionary__2<String, Dictionary__2<String, String>> _actualBrushes;
	
	public XamRadialGaugeView(XamRadialGaugeImplementation gauge)
	{
		this._needlePath = new Path();
		this._scalePath = new Path();
		this._backingPath = new Path();
		this._overlayPath = new Path();
		this._underlayPath = new Path();
		this._ignoreBrushChanged = false;
		this._scheduled = false;
		this._font = null;
		this._fontBrush = new Brush();
		// The anonymous-object invoke idiom builds and fills a brush in one expression; labels
		// fall back to this brush when setTextBrush gets null.
		this._labelBrush = (new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("black");
                return brush;
            }
        }).invoke();
		this._currentFontHeight = Double.NaN;
		this._canvasWidth = -1;
		this._canvasHeight = -1;
		this._userRangeBrushes = null;
		this._userRangeOutlines = null;
		this.setGauge(gauge);
		this._actualBrushes = new Dictionary__2<String, Dictionary__2<String, String>>(new TypeInfo(String.class), new TypeInfo(Dictionary__2.class, new TypeInfo [] {}));
		this.setActiveLabels(new List__1<TextBlock>(new TypeInfo(TextBlock.class)));
		this.setActivePaths(new List__1<Path>(new TypeInfo(Path.class)));
		this.setActiveRangePaths(new List__1<Path>(new TypeInfo(Path.class)));
	}
	
	protected XamRadialGaugeImplementation setGauge(XamRadialGaugeImplementation value)
	{
		return this._gauge = value;
	}
	
	protected XamRadialGaugeImplementation getGauge()
	{
		return this._gauge;
	}
	
	/**
	 * Hidden labels stay in the active list and are still passed to render; only exportViewShapes
	 * skips non-visible ones.
	 */
	public void labelActivate(TextBlock tb)
	{
		tb.setVisibility(Visibility.VISIBLE);
	}
	
	public void labelDeactivate(TextBlock tb)
	{
		tb.setVisibility(Visibility.COLLAPSED);
	}
	
	/**
	 * Only drops the label from the active list, so render and exportViewShapes stop seeing it.
	 */
	public void labelDestroy(TextBlock tb)
	{
		this.getActiveLabels().remove(tb);
	}
	
	/**
	 * Registers the label in the active list before returning it, so it is drawn from the next
	 * paint on without further calls.
	 */
	public TextBlock labelCreate()
	{
		TextBlock tb = new TextBlock();
		this.getActiveLabels().add(tb);
		return tb;
	}
	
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
		this.getActivePaths().remove(p);
	}
	
	public Path pathCreate()
	{
		Path p = new Path();
		this.getActivePaths().add(p);
		return p;
	}
	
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
		this.getActiveRangePaths().remove(p);
	}
	
	/**
	 * Range paths live in a list apart from tick paths; render draws ranges only through
	 * _rangesInOrder, while exportViewShapes reads this list.
	 */
	public Path rangePathCreate()
	{
		Path p = new Path();
		this.getActiveRangePaths().add(p);
		return p;
	}
	
	List__1<Path> setActiveRangePaths(List__1<Path> value)
	{
		return this._activeRangePaths = value;
	}
	
	List__1<Path> getActiveRangePaths()
	{
		return this._activeRangePaths;
	}
	
	List__1<Path> setActivePaths(List__1<Path> value)
	{
		return this._activePaths = value;
	}
	
	List__1<Path> getActivePaths()
	{
		return this._activePaths;
	}
	
	List__1<TextBlock> setActiveLabels(List__1<TextBlock> value)
	{
		return this._activeLabels = value;
	}
	
	List__1<TextBlock> getActiveLabels()
	{
		return this._activeLabels;
	}
	
	public boolean ready()
	{
		return true;
	}
	
	public Path getNeedlePath()
	{
		return this._needlePath;
	}
	
	public Path getScalePath()
	{
		return this._scalePath;
	}
	
	/**
	 * Returns 0 unless element is a TextBlock with non-null text and a rendering context exists;
	 * the view font is set on the context first so the width matches how render draws labels.
	 */
	public double getDesiredWidth(Object element)
	{
		double width = 0;
		TextBlock tb = Caster.dynamicCast(element, TextBlock.class);
		if (tb != null && tb.getText() != null && this._context != null)
		{
			this._context.setFont(this._font);
			width = this._context.measureTextWidth(tb.getText());
		}
		else
		{
			width = 0;
		}
		return width;
	}
	
	public Size getLabelSize(TextBlock tb)
	{
		// NaN means not yet measured. The current font's height is read on the first call and
		// cached until the style is updated.
		if (Double.isNaN(this._currentFontHeight))
		{
			this._currentFontHeight = this.getCurrentFontHeight(this._font);
		}
		double width = this.getDesiredWidth(tb);
		double height = this._currentFontHeight;
		return new Size(width, height);
	}
	
	private void getDefaultColors()
	{
		this._ignoreBrushChanged = true;
		this._ignoreBrushChanged = false;
	}
	
	/**
	 * Reapplies recorded defaults to each part named in _brushNames that has an entry in
	 * _actualBrushes; "label" gets no entry from onInit and so is skipped.
	 */
	private void updateBrushes()
	{
		// Set around the loop so the gauge setters called from updateBrush are not taken as user
		// changes if they report back through onBrushChanged.
		this._ignoreBrushChanged = true;
		int namesCount = this._brushNames.length;
		for (int i = 0; i < namesCount; i++)
		{
			String name = this._brushNames[i];
			Dictionary__2<String, String> actualValues = this._actualBrushes.getItem(name);
			if (actualValues != null)
			{
				this.updateBrush(name, actualValues);
			}
		}
		this._ignoreBrushChanged = false;
	}
	
	/**
	 * Turns recorded fill strings into fresh brushes, then hands them to the gauge only for parts
	 * whose user brush is null. Example: after the user clears NeedleBrush, the needle entry
	 * yields a brush with its recorded fill and one with its recorded outline; both are set unless
	 * the user still holds a needle outline, in which case only the fill is reset.
	 */
	private void updateBrush(String name, Dictionary__2<String, String> actualValues)
	{
		Brush colorBrush = null;
		Brush outlineBrush = null;
		int count = actualValues.getCount();
		IEnumerator__1<String> keyEnumerator = actualValues.getKeys().getEnumerator();
		while (keyEnumerator.moveNext())
		{
			String key = keyEnumerator.getCurrent();
			switch (key)
			{
				case "background-color":
				
					// A key whose value is null still yields a brush, just with no fill set;
					// scale, tick and minorTick record a null border-color this way, and their
					// outline brush goes unused.
					colorBrush = new Brush();
					if (actualValues.getItem(key) != null)
					{
						colorBrush.setFill(actualValues.getItem(key));
					}
					break;
				case "border-color":
				
					outlineBrush = new Brush();
					if (actualValues.getItem(key) != null)
					{
						outlineBrush.setFill(actualValues.getItem(key));
					}
					break;
			}
		}
		switch (name)
		{
			case "needle":
			
				if (_userNeedleBrush == null)
				{
					getGauge().setNeedleBrush(colorBrush);
				}
				if (_userNeedleOutline == null)
				{
					getGauge().setNeedleOutline(outlineBrush);
				}
				break;
			case "needlePivot":
			
				if (_userNeedlePivotBrush == null)
				{
					getGauge().setNeedlePivotBrush(colorBrush);
				}
				if (_userNeedlePivotOutline == null)
				{
					getGauge().setNeedlePivotOutline(outlineBrush);
				}
				break;
			case "backing":
			
				if (_userBackingBrush == null)
				{
					getGauge().setBackingBrush(colorBrush);
				}
				if (_userBackingOutline == null)
				{
					getGauge().setBackingOutline(outlineBrush);
				}
				break;
			case "scale":
			
				if (_userScaleBrush == null)
				{
					getGauge().setScaleBrush(colorBrush);
				}
				break;
			case "tick":
			
				if (_userTickBrush == null)
				{
					getGauge().setTickBrush(colorBrush);
				}
				break;
			case "minorTick":
			
				if (_userMinorTickBrush == null)
				{
					getGauge().setMinorTickBrush(colorBrush);
				}
				break;
			case "label":
			
				// Unlike the other parts, the label brush is replaced without a user-brush check
				// and is read later by setTextBrush.
				_labelBrush = colorBrush;
				break;
		}
	}
	
	/**
	 * Sets the built-in brushes with change tracking suppressed, then records each part's fill and
	 * outline strings; updateBrushes has nothing to restore until this has run.
	 */
	public void onInit()
	{
		this._ignoreBrushChanged = true;
		getGauge().setNeedleBrush((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#CED3D8");
                return brush;
            }
        }).invoke());
		getGauge().setNeedleOutline((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#B2B9C0");
                return brush;
            }
        }).invoke());
		getGauge().setTickBrush((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#617583");
                return brush;
            }
        }).invoke());
		getGauge().setScaleBrush((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#FFC73C");
                return brush;
            }
        }).invoke());
		getGauge().setBackingBrush((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#EBEDEF");
                return brush;
            }
        }).invoke());
		getGauge().setBackingOutline((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#B2B9C0");
                return brush;
            }
        }).invoke());
		getGauge().setNeedlePivotBrush((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#CED3D8");
                return brush;
            }
        }).invoke());
		getGauge().setNeedlePivotOutline((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("#B2B9C0");
                return brush;
            }
        }).invoke());
		getGauge().setMinorTickBrush((new Object()
        {
            public Brush invoke()
            {
                Brush brush = new Brush();
                brush.setFill("rgba(100,107,114,.74)");
                return brush;
            }
        }).invoke());
		this._ignoreBrushChanged = false;
		this.recordDefault("needle", getGauge().getNeedleBrush(), getGauge().getNeedleOutline());
		this.recordDefault("needlePivot", getGauge().getNeedlePivotBrush(), getGauge().getNeedlePivotOutline());
		this.recordDefault("backing", getGauge().getBackingBrush(), getGauge().getBackingOutline());
		// Scale and tick parts have no outline, so a null border-color is recorded for them.
		this.recordDefault("scale", getGauge().getScaleBrush(), null);
		this.recordDefault("tick", getGauge().getTickBrush(), null);
		this.recordDefault("minorTick", getGauge().getMinorTickBrush(), null);
	}
	
	/**
	 * fill must be non-null while outline may be null; any earlier entry under the same name is
	 * replaced.
	 */
	private void recordDefault(String name, Brush fill, Brush outline)
	{
		Dictionary__2<String, String> actualValues = new Dictionary__2<String, String>(new TypeInfo(String.class), new TypeInfo(String.class));
		actualValues.setItem("background-color", fill.getFill());
		actualValues.setItem("border-color", outline == null ? null : outline.getFill());
		this._actualBrushes.setItem(name, actualValues);
	}
	
	/**
	 * Sets _scheduled even with no container yet, and the flag then makes the next
	 * handleInvalidated arrange. With a container, arrange is queued through makePending, and
	 * repeated calls before it runs queue nothing more.
	 */
	public void scheduleArrange()
	{
		if (!this._scheduled)
		{
			this._scheduled = true;
			if (this._container != null)
			{
				final XamRadialGaugeView view = this;
				this._container.makePending(new Action()
				{
					@Override
					public void invoke()
					{
						view.arrange();
					}
				});
			}
		}
	}
	
	/**
	 * No-op unless scheduled, so a queued action that finds handleInvalidated already arranged
	 * does nothing; the flag is cleared before arrangeGauge so a scheduleArrange made during
	 * arranging queues a fresh pass.
	 */
	public void arrange()
	{
		if (this._scheduled)
		{
			this._scheduled = false;
			getGauge().arrangeGauge();
		}
	}
	
	/**
	 * Needs a container; throws if onContainerProvided has not run.
	 */
	public void flush()
	{
		this._container.forceInvalidate();
	}
	
	public void positionLabel(TextBlock tb, double x, double y)
	{
		tb.setCanvasLeft(x);
		tb.setCanvasTop(y);
	}
	
	/**
	 * The container must be a ComponentContainer or the cast throws. Handlers are combined with
	 * any existing ones rather than replacing them. _container is set before onContainerResized
	 * and styleUpdated because both read it, for the size and for the fallback font, and
	 * styleUpdated then queues the first arrange.
	 */
	public void onContainerProvided(Object container)
	{
		ComponentContainer componentContainer = (ComponentContainer)container;
		this._container = componentContainer;
		this._context = this._container.getRenderingContext(false);
		componentContainer.setSizeChanged(Delegate.<ContainerSizeChangedEventHandler>combine(componentContainer.getSizeChanged(), new ContainerSizeChangedEventHandler()
		{
			@Override
			public void invoke(double width, double height)
			{
				handleSizeChanged(width, height);
			}
		}));
		componentContainer.setInvalidated(Delegate.<ContainerInvalidatedEventHandler>combine(componentContainer.getInvalidated(), new ContainerInvalidatedEventHandler()
		{
			@Override
			public void invoke(IRenderer renderContext)
			{
				handleInvalidated(renderContext);
			}
		}));
		this.onContainerResized();
		this.styleUpdated();
	}
	
	void handleSizeChanged(double width, double height)
	{
		this.onContainerResized();
	}
	
	/**
	 * Runs on each container repaint: advances an active animation and asks for another invalidate
	 * while it is still running, so frames keep coming until it ends; then applies any pending
	 * arrange before drawing, so render sees updated paths.
	 */
	void handleInvalidated(IRenderer renderContext)
	{
		if (this.getGauge().getAnimator().animationActive())
		{
			this.getGauge().getAnimator().tick();
			if (this.getGauge().getAnimator().animationActive())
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
	
	/**
	 * A null brush falls back to _labelBrush, which is black unless updateBrush replaced it.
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
	
	/**
	 * updateStyle refreshes the font and clears the cached height before scheduleArrange queues
	 * the layout, so that layout sees the new font.
	 */
	public void styleUpdated()
	{
		this.getDefaultColors();
		this.updateStyle();
		this.scheduleArrange();
	}
	
	/**
	 * The gauge's own font wins; otherwise FontUtil derives one from the container. Clearing
	 * _currentFontHeight makes the next getLabelSize measure the new font once.
	 */
	public void updateStyle()
	{
		if (getGauge().getFont() != null)
		{
			this._font = getGauge().getFont();
		}
		else
		{
			this._font = FontUtil.getFont(this._container);
		}
		this._currentFontHeight = Double.NaN;
		if (this._context != null && this._font != null)
		{
			this._context.setFont(this._font);
		}
	}
	
	/**
	 * Asks for a repaint so the new layout is drawn; does nothing before a container is provided.
	 */
	public void arrangeComplete()
	{
		if (this._container != null)
		{
			this._container.invalidate();
		}
	}
	
	/**
	 * Draw order sets stacking: cleared viewport, backing, scale, ranges, the needle group,
	 * labels, then tick paths, each painted over the previous ones.
	 */
	private void render()
	{
		this._context.clearRectangle(getGauge().getViewport()._left, getGauge().getViewport()._top, getGauge().getViewport()._width, getGauge().getViewport()._height);
		this._context.renderPath(this._backingPath);
		this._context.renderPath(this._scalePath);
		if (this._rangesInOrder != null)
		{
			for (int i = 0; i < this._rangesInOrder.getCount(); i++)
			{
				this._context.renderPath(this._rangesInOrder.inner[i]);
			}
		}
		// save and restore bound the needle's render transform to the underlay, needle and
		// overlay, so labels and ticks drawn after them are not transformed.
		this._context.save();
		this._context.applyTransform(this._needlePath.getRenderTransform());
		this._context.renderPath(this._underlayPath);
		this._context.renderPath(this._needlePath);
		this._context.renderPath(this._overlayPath);
		this._context.restore();
		for (int i = 0; i < this.getActiveLabels().getCount(); i++)
		{
			// The font is set before each label so every label is drawn with the view font.
			this._context.setFont(this._font);
			TextBlock block = this.getActiveLabels().inner[i];
			this._context.renderTextBlock(this.getActiveLabels().inner[i]);
		}
		for (int i = 0; i < this.getActivePaths().getCount(); i++)
		{
			this._context.renderPath(this.getActivePaths().inner[i]);
		}
	}
	
	/**
	 * A null font means none was resolved, so the container's current font height is used instead.
	 */
	public double getCurrentFontHeight(String font)
	{
		return font == null ? this._container.getCurrentFontHeight() : FontUtil.getCurrentFontHeight(font);
	}
	
	/**
	 * Stores the list as given; render reads it on every paint.
	 */
	public void setRangeRenderOrder(List__1<Path> ranges)
	{
		this._rangesInOrder = ranges;
	}
	
	public Path getBackingPath()
	{
		return this._backingPath;
	}
	
	public Path getUnderlayPath()
	{
		return this._underlayPath;
	}
	
	public Path getOverlayPath()
	{
		return this._overlayPath;
	}
	
	/**
	 * The viewport always starts at the origin and matches the container; a 300 by 200 container
	 * gives Rect(0, 0, 300, 200). Requires a container.
	 */
	public void onContainerResized()
	{
		double width = this._container.getWidth();
		double height = this._container.getHeight();
		getGauge().setViewport(new Rect(0, 0, width, height));
	}
	
	/**
	 * Precondition: the needle's render transform is a TransformGroup whose first child is a
	 * RotateTransform, or the casts below throw. Only visible labels, tick paths and range paths
	 * are exported; collapsed ones are skipped.
	 */
	public void exportViewShapes(GaugeVisualData gauge)
	{
		gauge.setScalePath(new PathVisualData("Scale", this._scalePath));
		gauge.setNeedlePath(new PathVisualData("Needle", this._needlePath));
		// The needle angle is read back from that rotation, so it matches the transform render
		// last applied.
		double needleAngle = ((RotateTransform)((TransformGroup)this._needlePath.getRenderTransform()).getChildren().inner[0]).getAngle();
		gauge.getNeedle().setAngle(needleAngle);
		gauge.setBackingPath(new PathVisualData("Backing", this._backingPath));
		gauge.setOverlayPath(new PathVisualData("Overlay", this._overlayPath));
		gauge.setUnderlayPath(new PathVisualData("Underlay", this._underlayPath));
		String[] fontParts = new String[0];
		int length = 0;
		if (this._font != null)
		{
			fontParts = StringHelper.split(this._font, ';');
			length = fontParts.length;
			if (length > 0)
			{
				Object o = fontParts[0];
			}
		}
		IEnumerator__1<TextBlock> labelEnumerator = this.getActiveLabels().getEnumerator();
		while (labelEnumerator.moveNext())
		{
			TextBlock label = labelEnumerator.getCurrent();
			if (label.getVisibility() == Visibility.VISIBLE)
			{
				FontInfo fontInfo = FontUtil.getFontInfo(label, this._font);
				ScaleLabelVisualData labelVisual = new ScaleLabelVisualData();
				labelVisual.setLabelValue(label.getText());
				labelVisual.setLabelPosition(new Point(label.getCanvasLeft(), label.getCanvasTop()));
				// Size comes from getLabelSize, pairing the measured text width with the cached
				// font height shared by all labels.
				labelVisual.setLabelSize(this.getLabelSize(label));
				labelVisual.setAppearance(AppearanceHelper.fromTextElement(label, fontInfo));
				gauge.getScaleLabels().add(labelVisual);
			}
		}
		IEnumerator__1<Path> pathEnumerator = this.getActivePaths().getEnumerator();
		while (pathEnumerator.moveNext())
		{
			Path path = pathEnumerator.getCurrent();
			if (path.getVisibility() == Visibility.VISIBLE)
			{
				ScaleTickmarkVisualData tickVisual = new ScaleTickmarkVisualData();
				tickVisual.setTickPath(new PathVisualData("tickmarks", path));
				gauge.getScaleTickmarks().add(tickVisual);
			}
		}
		IEnumerator__1<Path> rangeEnumerator = this.getActiveRangePaths().getEnumerator();
		while (rangeEnumerator.moveNext())
		{
			Path rangeItem = rangeEnumerator.getCurrent();
			if (rangeItem.getVisibility() == Visibility.VISIBLE)
			{
				RangeVisualData rangeVisual = new RangeVisualData();
				PathVisualData rangePath = new PathVisualData("range", rangeItem);
				rangeVisual.setRangePath(rangePath);
				gauge.getRanges().add(rangeVisual);
			}
		}
	}
	
	/**
	 * Each named property change made outside view-driven updates is stored as a user brush; a
	 * non-Brush value makes the cast throw. A null new value clears that user brush and calls
	 * updateBrushes, restoring the recorded default for each part with no user brush. Unknown
	 * names record nothing but still trigger that restore when the value is null.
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
					case "NeedlePivotBrush":
					
						this._userNeedlePivotBrush = newBrush;
						break;
					case "NeedlePivotOutline":
					
						this._userNeedlePivotOutline = newBrush;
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
	 * A null collection clears the user choice and puts back _rangeBrushes; a non-null collection
	 * is only recorded.
	 */
	public void onRangeBrushesChanged(BrushCollection oldValue, BrushCollection newValue)
	{
		if (!this._ignoreBrushChanged)
		{
			this._userRangeBrushes = newValue;
			if (this._userRangeBrushes == null)
			{
				getGauge().setRangeBrushes(this._rangeBrushes);
			}
		}
	}
	
	/**
	 * Same rule as for range brushes: a null collection restores _rangeOutlines, and a non-null
	 * one is only recorded.
	 */
	public void onRangeOutlinesChanged(BrushCollection oldValue, BrushCollection newValue)
	{
		if (!this._ignoreBrushChanged)
		{
			this._userRangeOutlines = newValue;
			if (this._userRangeOutlines == null)
			{
				getGauge().setRangeOutlines(this._rangeOutlines);
			}
		}
	}
}
