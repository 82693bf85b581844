/*
 * Renders one chart series onto canvas rendering contexts: a main context for what the user sees
 * and an optional hit context where the series is drawn in a solid color derived from its unique
 * index. Changes go through makeDirty, which sets a flag and hands both contexts to the current
 * scheduler; undirty clears the flag and runs render. attachToChart picks the context and
 * scheduler, so it has to run before a dirtied view can reach a scheduler, and it also wires up
 * the model's thumbnail and alternate views. Subclasses supply the drawing through renderOverride,
 * renderMarkersOverride and the appearance hooks, while this class installs legend templates and
 * drives tooltips.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomContent;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.CanvasRenderScheduler;
import com.lorvotor.controls.ISchedulableRender;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.Visibility;

public class SeriesView implements ISchedulableRender, IProvidesViewport {

	/**
	 * Starts visible and as a normal, non-thumbnail view; a thumbnail view has to be flagged with
	 * setIsThumbnailView(true) before onInit, because onInit skips its whole setup for thumbnails.
	 */
	public SeriesView(SeriesImplementation model) {
		this._isVisible = true;
		this.setModel(model);
		this.setIsThumbnailView(false);
		this._backgroundRect = new com.lorvotor.system.uicore.shapes.Rectangle();
	}

	/**
	 * For non-thumbnail views, installs render and measure pairs for the legend item, its badge
	 * and the discrete legend item, each forwarding to LegendTemplates. It also creates the
	 * tooltip data context bound to the model, sets a cubic ease for transitions in and applies
	 * the drop shadow defaults. Thumbnail views get none of this, so their tooltip context is not
	 * created here.
	 */
	public void onInit() {
		if (!this.getIsThumbnailView()) {
			com.lorvotor.system.uicore.DataTemplate legendItemTemplate = new com.lorvotor.system.uicore.DataTemplate();
			legendItemTemplate.setRender(legendItem());
			legendItemTemplate.setMeasure(legendItemMeasure());
			this.getModel().setLegendItemTemplate(legendItemTemplate);
			com.lorvotor.system.uicore.DataTemplate legendItemBadgeTemplate = new com.lorvotor.system.uicore.DataTemplate();
			legendItemBadgeTemplate.setRender(badgeTemplate());
			legendItemBadgeTemplate
					.setMeasure(badgeTemplateMeasure());
			this.getModel().setLegendItemBadgeTemplate(legendItemBadgeTemplate);
			com.lorvotor.system.uicore.DataTemplate discreteLegendItemTemplate = new com.lorvotor.system.uicore.DataTemplate();
			discreteLegendItemTemplate.setRender(discreteLegendItem());
			discreteLegendItemTemplate
					.setMeasure(discreteLegendItemMeasure());
			this.getModel().setDiscreteLegendItemTemplate(
					discreteLegendItemTemplate);
			this.setToolTipContext(new DataContext());
			this.getToolTipContext().setSeries(this.getModel());
			this.getModel().setTransitionInEasingFunction(
					new com.lorvotor.EasingFunctionHandler() {
						public double invoke(double time) {
							return com.lorvotor.EasingFunctions
									.cubicEase(time);
						}
					});

			this.applyDropShadowDefaultSettings();
		}
	}

	/**
	 * Visual property changes only mark the view dirty, so the actual redraw happens later through
	 * the scheduler.
	 */
	public void onVisualPropertiesChanged() {
		this.makeDirty();
	}

	public void destroy() {
	}

	/**
	 * Each handler factory below returns a new anonymous handler on every call, and that handler
	 * passes the info object on to the matching static LegendTemplates method; onInit pairs each
	 * render handler with its measure handler.
	 */
	public com.lorvotor.system.uicore.DataTemplateRenderHandler discreteLegendItem() {
		return new com.lorvotor.system.uicore.DataTemplateRenderHandler() {
			public void invoke(
					com.lorvotor.system.uicore.DataTemplateRenderInfo info) {
				LegendTemplates.defaultDiscreteLegendItemRender(info);
			}
		};
	}

	public com.lorvotor.system.uicore.DataTemplateMeasureHandler discreteLegendItemMeasure() {
		return new com.lorvotor.system.uicore.DataTemplateMeasureHandler() {
			public void invoke(
					com.lorvotor.system.uicore.DataTemplateMeasureInfo info) {
				LegendTemplates.defaultDiscreteLegendItemMeasure(info);
			}
		};
	}

	public com.lorvotor.system.uicore.DataTemplateRenderHandler legendItem() {
		return new com.lorvotor.system.uicore.DataTemplateRenderHandler() {
			public void invoke(
					com.lorvotor.system.uicore.DataTemplateRenderInfo info) {
				LegendTemplates.defaultLegendItemRender(info);
			}
		};
	}

	public com.lorvotor.system.uicore.DataTemplateMeasureHandler legendItemMeasure() {
		return new com.lorvotor.system.uicore.DataTemplateMeasureHandler() {
			public void invoke(
					com.lorvotor.system.uicore.DataTemplateMeasureInfo info) {
				LegendTemplates.defaultLegendItemMeasure(info);
			}
		};
	}

	public com.lorvotor.system.uicore.DataTemplateRenderHandler badgeTemplate() {
		return new com.lorvotor.system.uicore.DataTemplateRenderHandler() {
			public void invoke(
					com.lorvotor.system.uicore.DataTemplateRenderInfo info) {
				LegendTemplates.lineBadgeTemplate(info);
			}
		};
	}

	public com.lorvotor.system.uicore.DataTemplateMeasureHandler badgeTemplateMeasure() {
		return new com.lorvotor.system.uicore.DataTemplateMeasureHandler() {
			public void invoke(
					com.lorvotor.system.uicore.DataTemplateMeasureInfo info) {
				LegendTemplates.legendItemBadgeMeasure(info);
			}
		};
	}

	/**
	 * Set by makeDirty when it schedules a render and cleared by undirty; while set, further
	 * makeDirty calls schedule nothing.
	 */
	private boolean _isDirty;

	public boolean setIsDirty(boolean value) {
		this._isDirty = value;
		return value;
	}

	public boolean getIsDirty() {
		return this._isDirty;
	}

	/**
	 * Returns the series' position in the viewer's series list, shifted past the axes when the
	 * chart draws its grid behind the series or not at all. For example, with three axes,
	 * GridMode.BEHINDSERIES and the series third in the list, the result is 2 + 3 = 5; with any
	 * other grid mode it is 2. If the chart is not a XamDataChartImplementation, no shift is
	 * added.
	 */
	public int getIndex() {
		XamDataChartImplementation chart = com.lorvotor.Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class);
		int before = 0;
		if (chart != null) {
			GridMode gMode = chart.getGridMode();
			if (gMode == GridMode.BEHINDSERIES || gMode == GridMode.NONE) {
				before = chart.getAxes().getCount();
			}
		}
		return this.getModel().getSeriesViewer().getSeries().indexOf(this.getModel()) + before;
	}

	/**
	 * Does nothing while the model has no viewer or the view is already dirty; otherwise it flags
	 * the view and schedules its main and hit contexts, so the current scheduler must already be
	 * set by attachToChart.
	 */
	protected void makeDirty() {
		if (this.getModel().getSeriesViewer() != null && !this.getIsDirty()) {
			this.setIsDirty(true);
			this.getCurrentScheduler().schedule(this.getContext(), this.getHitContext());
		}
	}

	/**
	 * The flag is cleared before rendering so that a makeDirty triggered during the render can
	 * schedule another pass instead of being ignored.
	 */
	public void undirty(boolean clearRect) {
		this.setIsDirty(false);
		this.render(clearRect);
	}

	/**
	 * Every frame is treated as a change, so the view is rescheduled each frame unless it is still
	 * dirty.
	 */
	public void onRenderFrame() {
		this.makeDirty();
	}

	/**
	 * Area the series was last drawn into. render captures it before drawing so the hit context is
	 * cleared where the previous frame was, and the base renderOverride refreshes it to the
	 * current viewport.
	 */
	private com.lorvotor.system.uicore.Rect _renderedRect = com.lorvotor.system.uicore.Rect.getEmpty();

	/**
	 * Works in three passes: clear the main context and paint the plot background, redraw the hit
	 * context, then draw the visible series on the main context. Each pass is wrapped in save,
	 * scale and restore when the viewer's pixel scaling ratio is not 1, and the saves and restores
	 * must stay paired in this order. Nothing happens without a main context.
	 */
	protected void render(boolean clearRect) {
		if (this.getContext() != null) {
			// On the first render no previous area is known yet, so the current viewport is taken
			// as the previous area.
			if (this._renderedRect.getIsEmpty()) {
				this._renderedRect = this.getViewport();
			}
			com.lorvotor.system.uicore.Rect prevRect = this._renderedRect;
			// The whole container is cleared by default, but an alternate view only owns its own
			// viewport, so it clears just that.
			com.lorvotor.system.uicore.Rect _container = this.getModel().getSeriesViewer().getContainerRect();
			double clearLeft = _container._left;
			double clearTop = _container._top;
			double clearWidth = _container._width;
			double clearHeight = _container._height;
			if (this.getIsAlternateView()) {
				clearLeft = this.getViewport()._left;
				clearTop = this.getViewport()._top;
				clearWidth = this.getViewport()._width;
				clearHeight = this.getViewport()._height;
			}
			if (this.getContext().getShouldRender()) {
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0) {
					this.getContext().save();
					this.getContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
				}

				if (clearRect) {
					this.getContext().clearRectangle(clearLeft, clearTop, clearWidth, clearHeight);
				}

				// The background is painted only together with a clear, so a render without
				// clearing keeps whatever is already underneath.
				if (clearRect && this.getModel().getSeriesViewer().getPlotAreaBackground() != null) {
					this._backgroundRect.setCanvasTop(this.getViewport()._top);
					this._backgroundRect.setCanvasLeft(this.getViewport()._left);
					this._backgroundRect.setWidth(this.getViewport()._width);
					this._backgroundRect.setHeight(this.getViewport()._height);
					this._backgroundRect.setFill(this.getModel().getSeriesViewer().getPlotAreaBackground());
					this.getContext().renderRectangle(this._backgroundRect);
				}

				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0) {
					this.getContext().restore();
				}
			}

			if (this.getHitContext() != null && this.getHitContext().getShouldRender()) {
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0) {
					this.getHitContext().save();
					this.getHitContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
				}

				// Clears the hit area of the previous frame rather than the current viewport, so
				// hit pixels left behind after the viewport moved or shrank are removed too.
				if (!prevRect.getIsEmpty() && clearRect) {
					this.getHitContext().clearRectangle(prevRect._left, prevRect._top, prevRect._width, prevRect._height);
				}

				// A hidden series still has its old hit area cleared but draws nothing new into
				// the hit context.
				if (this.getIsVisible()) {
					this.setupAppearance(true);
					this.renderOverride(this.getHitContext(), true);
					this.renderMarkersOverride(this.getHitContext(), true);
				}
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0) {
					this.getHitContext().restore();
				}
			}

			if (this.getContext().getShouldRender() && this.getIsVisible()) {
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0) {
					this.getContext().save();
					this.getContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
				}

				// This inner save scopes the clip, opacity and shadow settings and is undone by
				// the matching restore after drawing, before the outer scaling restore.
				this.getContext().save();
				// A custom clip rectangle is given in fractions of the viewport. It is ignored for
				// thumbnails, when it is missing or empty, or when its size is 1 by 1 regardless
				// of offset; otherwise a viewport at (10, 20) sized 200 by 100 with a clip of left
				// 0.5, top 0, width 0.5, height 1 clips to (110, 20) sized 100 by 100.
				if (this.getIsThumbnailView() || this.getModel().getCustomClipRect() == null || this.getModel().getCustomClipRect().getIsEmpty() || this.getModel().getCustomClipRect()._width == 1.0 && this.getModel().getCustomClipRect()._height == 1.0) {
					this.getContext().setRectangleClip(this.getViewport());
				} else {
					this.getContext().setRectangleClip(new com.lorvotor.system.uicore.Rect(this.getViewport()._left + this.getViewport()._width * this.getModel().getCustomClipRect()._left, this.getViewport()._top + this.getViewport()._height * this.getModel().getCustomClipRect()._top, this.getViewport()._width * this.getModel().getCustomClipRect()._width, this.getViewport()._height * this.getModel().getCustomClipRect()._height));
				}

				this.setupAppearance(false);
				this.getContext().setOpacity(this.getModel().getOpacity());
				// Shadows are skipped for thumbnails and whenever the model disables them or
				// reports them unsupported.
				if (this.getModel().getIsDropShadowEnabled() && this.getModel().getIsDropShadowSupported() && !this.getIsThumbnailView()) {
					// In single-shadow mode the series is drawn into the viewer's shared shadow
					// context, which is first cleared over the container, and the first element of
					// the shadow canvas is then drawn onto the main context with the shadow
					// enabled at zero blur. Otherwise the series is drawn straight onto the main
					// context with the model's blur.
					if (this.getModel().getUseSingleShadow()) {
						this.getContext().enableDropShadow(this.getModel().getShadowColor().getColorString(), 0.0, this.getModel().getShadowOffsetX(), this.getModel().getShadowOffsetY());
						RenderingContext shadowContext = this.getModel().getSeriesViewer().getView().getViewManager()
								.getShadowContext();
						Object shadowCanvas[] = this.getModel().getSeriesViewer().getView().getViewManager()
								.getShadowCanvas();
						shadowContext.clearRectangle(_container._left,
								_container._top, _container._width,
								_container._height);
						this.renderOverride(shadowContext, false);
						this.renderMarkersOverride(shadowContext, false);
						this.getContext().drawImage(shadowCanvas[0], 1.0, 0.0,
								0.0, _container._width, _container._height);
					} else {
						this.getContext().enableDropShadow(this.getModel().getShadowColor().getColorString(), this.getModel().getShadowBlur(), this.getModel().getShadowOffsetX(), this.getModel().getShadowOffsetY());
						this.renderOverride(this.getContext(), false);
						this.renderMarkersOverride(this.getContext(), false);
					}

					this.getContext().disableDropShadow();
				} else {
					this.renderOverride(this.getContext(), false);
					this.renderMarkersOverride(this.getContext(), false);
				}

				this.getContext().setOpacity(1.0);
				this.getContext().restore();
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0) {
					this.getContext().restore();
				}
			}
		}
	}

	/**
	 * Routes per-item styling to the hit hook or the visible hook. The base hooks below do
	 * nothing, so a subclass overrides the ones it needs.
	 */
	protected void setupItemAppearance(Object item, int index, boolean isHitContext) {
		if (isHitContext) {
			this.setupItemHitAppearanceOverride(item, index);
		} else {
			this.setupItemAppearanceOverride(item, index);
		}
	}

	protected void setupMarkerAppearance(Object item, int index, boolean isHitContext) {
		if (isHitContext) {
			this.setupMarkerHitAppearanceOverride(item, index);
		} else {
			this.setupMarkerAppearanceOverride(item, index);
		}
	}

	/**
	 * Picks the item for the context being drawn; both lookups return null in this base class.
	 */
	protected Object getCurrentItem(int index, boolean isHitContext) {
		return isHitContext ? this.getHitItem(index) : this.getItem(index);
	}

	protected Object getHitItem(int index) {
		return null;
	}

	protected Object getItem(int index) {
		return null;
	}

	protected void setupItemAppearanceOverride(Object item, int index) {
	}

	protected void setupMarkerAppearanceOverride(Object item, int index) {
	}

	protected void setupItemHitAppearanceOverride(Object item, int index) {
	}

	protected void setupMarkerHitAppearanceOverride(Object item, int index) {
	}

	protected void setupAppearance(boolean isHitContext) {
		if (isHitContext) {
			this.setupHitAppearanceOverride();
		} else {
			this.setupAppearanceOverride();
		}
	}

	protected void setupAppearanceOverride() {
	}

	protected void setupHitAppearanceOverride() {
	}

	private com.lorvotor.system.uicore.media.Brush _hitBrush = new com.lorvotor.system.uicore.media.Brush();

	/**
	 * The index is ignored, so every item of the series gets the same hit color.
	 */
	protected com.lorvotor.system.uicore.media.Brush getHitBrush(
			int index) {
		return this.getHitBrush();
	}

	/**
	 * Builds the series' single hit color from its unique index. The same brush object is
	 * recolored and returned on every call, so callers share it.
	 */
	protected com.lorvotor.system.uicore.media.Brush getHitBrush() {

		int seriesIndex = this.getModel().uniqueIndex;

		// spread the series index over the r, g and b channels, 6 bits each
		int colorMagic = 1000;
		// Index 0 gives 1000: its low 6 bits are 40, so red is 160; 1000 >> 6 is 15, so green is
		// 60 and blue is 0. Index 1 gives 2000: red 64, green 124, blue 0. Each channel is a
		// multiple of 4 from 0 to 252.
		int colorIndex = (seriesIndex + 1) * colorMagic;
		int r = (colorIndex & 63) << 2;
		colorIndex = colorIndex >> 6;
		int g = (colorIndex & 63) << 2;
		int b = ((colorIndex >> 6) & 63) << 2;
		com.lorvotor.system.uicore.media.Color color = com.lorvotor.system.uicore.media.Color.fromArgb((byte) 255, (byte) r, (byte) g, (byte) b);
		this._hitBrush.setColor(color);
		return this._hitBrush;
	}

	public static final int ITEM_ALLOCATION = 1000;

	public static final int HIT_THICKNESS_AUGMENT = 3;

	/**
	 * The base version only records the viewport as the rendered area; an override that skips this
	 * leaves the recorded area at the viewport seen on the first render.
	 */
	protected void renderOverride(
			com.lorvotor.RenderingContext context,
			boolean isHitContext) {
		this._renderedRect = this.getViewport();
	}

	protected void renderMarkersOverride(
			com.lorvotor.RenderingContext context,
			boolean isHitContext) {
	}

	public void onTemplateProvided() {
	}

	public void goToMouseOverState() {
	}

	public void goToNormalState() {
	}

	/**
	 * Acts only while the tooltip is flagged visible; it hides the container when one is open and
	 * otherwise the bare content, and leaves the visible flag unchanged.
	 */
	public void hideTooltip() {
		if (this.getToolTipVisible()) {
			if (_tooltipContainer != null && this._tooltipContainer.getIsOpen()) {
				this._tooltipContainer.ensureHidden();
			} else if (this._tooltipContent != null && this._tooltipContent.getIsOpen()) {
				this._tooltipContent.ensureHidden();
			}
		}
	}

	private CustomContent _tooltipContent;

	/**
	 * Any previous content is hidden and destroyed before being replaced. The value must be a
	 * CustomContent or null, or the cast throws ClassCastException; null leaves no content, which
	 * stops updateToolTip and showToolTip from doing anything.
	 */
	public void updateToolTipValue(Object value) {
		if (_tooltipContent != null) {
			this._tooltipContent.ensureHidden();
			this._tooltipContent.destroy();
		}
		this._tooltipContent = (CustomContent) value;
	}

	private SeriesComponentsFromView _seriesComponentsFromView = new SeriesComponentsFromView();

	public SeriesComponentsFromView getSeriesComponentsFromView() {
		return this._seriesComponentsFromView;
	}

	public void setMarkerCanvas(com.lorvotor.system.uicore.controls.Canvas canvas) {
	}

	public boolean ready() {
		return true;
	}

	public void onSeriesDetached() {
	}

	public void onSeriesAttached() {
	}

	public void resetActualBrush() {
		this.getModel().setActualBrush(null);
	}

	public void bindActualToUserBrush() {
		this.getModel().setActualBrush(this.getModel().getBrush());
	}

	public void resetActualOutlineBrush() {
		this.getModel().setActualOutline(null);
	}

	public void bindActualToUserOutline() {
		this.getModel().setActualOutline(this.getModel().getOutline());
	}

	public DataContext getDataContextByIndex(int itemIndex) {
		return null;
	}

	/**
	 * Returns the sender itself when it is a DataContext, and null otherwise.
	 */
	public DataContext getDataContextFromSender(Object sender) {
		return (DataContext) (com.lorvotor.Caster.dynamicCast(sender, DataContext.class) != null ? sender : null);
	}

	private com.lorvotor.system.Point _toolTipPosition;

	protected com.lorvotor.system.Point setToolTipPosition(com.lorvotor.system.Point value) {
		this._toolTipPosition = value;
		return value;
	}

	protected com.lorvotor.system.Point getToolTipPosition() {
		return this._toolTipPosition;
	}

	private Object _toolTipItem;

	protected Object setToolTipItem(Object value) {
		this._toolTipItem = value;
		return value;
	}

	protected Object getToolTipItem() {
		return this._toolTipItem;
	}

	private boolean _toolTipVisible;

	protected boolean setToolTipVisible(boolean value) {
		this._toolTipVisible = value;
		return value;
	}

	protected boolean getToolTipVisible() {
		return this._toolTipVisible;
	}

	private DataContext _toolTipContext;

	protected DataContext setToolTipContext(DataContext value) {
		this._toolTipContext = value;
		return value;
	}

	protected DataContext getToolTipContext() {
		return this._toolTipContext;
	}

	/**
	 * Shows the tooltip only when the model has a viewer, the viewer's default tooltip is not
	 * disabled, content has been set and no crosshair drag is active.
	 */
	public void updateToolTip(com.lorvotor.system.Point pt, Object item,
			Object data) {
		boolean tooltipDisabled = false;
		if (this.getModel().getSeriesViewer() != null) {
			tooltipDisabled = this.getModel().getSeriesViewer().getIsDefaultTooltipDisabled();
		}

		if (!tooltipDisabled && this._tooltipContent != null && this.getModel().getSeriesViewer() != null && !this.getModel().getSeriesViewer().getDragCrosshairActivated()) {
			this.setToolTipVisible(true);
			this.setToolTipPosition(pt);
			this.setToolTipItem(item);
			this.getToolTipContext().setItem(item);

			com.lorvotor.system.uicore.Size offsets = this.getModel().getSeriesViewer().getContainerOffsets();
			// Places the tooltip 15 pixels right of and below the pointer, plus the container
			// offsets: a point (100, 50) with offsets 8 by 4 gives (123, 69).
			com.lorvotor.system.Point position = new com.lorvotor.system.Point(pt.getX() + 15.0 + offsets.getWidth(), pt.getY() + 15.0 + offsets.getHeight());

			this.getToolTipContext();
			// When the viewer's tooltip container differs from the cached one, the content is
			// removed from the old container, added to the new one, and the new one is cached.
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getToolTipContainer() != null && this.getModel().getSeriesViewer().getToolTipContainer() != this._tooltipContainer) {
				if (this._tooltipContainer != null && this._tooltipContent != null) {
					this._tooltipContainer.removeToolTipContent(this._tooltipContent);
				}

				this._tooltipContainer = this.getModel().getSeriesViewer().getToolTipContainer();
				this._tooltipContainer.addChildContent(this._tooltipContent);
			}

			// Content is refreshed before it is positioned; the container, when present, and the
			// content are both moved to the same point and shown.
			this._tooltipContent.updateContent(this.getToolTipContext(), false);
			if (this._tooltipContainer != null) {
				this._tooltipContainer.updatePosition(position.getX(), position.getY());
				this._tooltipContainer.ensureShown();
			}

			this._tooltipContent.updatePosition(position.getX(), position.getY());
			this._tooltipContent.ensureShown();
		}
	}

	private boolean _tooltipDisconnected = true;

	private boolean _tooltipInInfoBox = false;

	private CompositeCustomContent _tooltipContainer = null;

	/**
	 * Turns pt, which is relative to the viewport, into viewer coordinates by adding the
	 * viewport's left and top, asks the model for the item there and fills the tooltip context.
	 * The refreshed content is handed to add instead of being shown here. With a viewport at (40,
	 * 30), pt (5, 10) looks up (45, 40).
	 */
	public void showToolTip(com.lorvotor.system.Point pt,
			final com.lorvotor.system.Action__1<Object> add) {
		if (this._tooltipContent != null) {
			this.setToolTipVisible(true);
			com.lorvotor.system.Point point = new com.lorvotor.system.Point(pt.getX() + this.getViewport()._left, pt.getY() + this.getViewport()._top);
			Object data = this.getModel().item(null, point);
			if (this.getToolTipContext() != null) {
				this.getToolTipContext().setSeries(this.getModel());
				this.getToolTipContext().setItem(data);
			}

			this._tooltipContent.updateContent(this.getToolTipContext(), false);
			add.invoke(this._tooltipContent);
		}
	}

	public void preRender() {
		if (this.getModel().getSeriesViewer() != null && !this.getIsThumbnailView()) {
			this.getModel().getSeriesViewer().ensureCorrectSize();
		}
	}

	/**
	 * Builds an HTML snippet around the series title; when the actual outline has a color, the
	 * span's text color is taken from the outline's fill. The title is inserted as is.
	 */
	public String getDefaultTooltipTemplate() {
		String tooltipObject = "<div class='ui-chart-default-tooltip-content'><span";
		if (this.getModel().getActualOutline() != null && this.getModel().getActualOutline().getColor() != null) {
			tooltipObject = tooltipObject + " style='color:" + this.getModel().getActualOutline().getFill() + "'";
		}

		return tooltipObject + ">" + this.getModel().getTitle() + "</span></div>";
	}

	private RenderingContext _context;

	protected RenderingContext setContext(RenderingContext value) {
		this._context = value;
		return value;
	}

	protected RenderingContext getContext() {
		return this._context;
	}

	private RenderingContext _hitContext;

	protected RenderingContext setHitContext(RenderingContext value) {
		this._hitContext = value;
		return value;
	}

	protected RenderingContext getHitContext() {
		return this._hitContext;
	}

	/**
	 * Both contexts are stored as given; render needs the main one, while a null hit context only
	 * skips the hit pass.
	 */
	public void onContextProvided(RenderingContext context, RenderingContext hitContext) {
		this.setContext(context);
		this.setHitContext(hitContext);
	}

	private com.lorvotor.system.uicore.Rect _viewport;

	public com.lorvotor.system.uicore.Rect setViewport(
			com.lorvotor.system.uicore.Rect value) {
		this._viewport = value;
		return value;
	}

	public com.lorvotor.system.uicore.Rect getViewport() {
		return this._viewport;
	}

	private com.lorvotor.system.uicore.Rect _alternateWindow;

	public com.lorvotor.system.uicore.Rect setAlternateWindow(
			com.lorvotor.system.uicore.Rect value) {
		this._alternateWindow = value;
		return value;
	}

	public com.lorvotor.system.uicore.Rect getAlternateWindow() {
		return this._alternateWindow;
	}

	public void postRender() {
		this.postRenderOverride();
	}

	protected void postRenderOverride() {
	}

	/**
	 * Alternate views use their own window, thumbnails the chart's standard rectangle, and other
	 * views the viewer's actual window, or an empty rectangle while the model has no viewer.
	 */
	public com.lorvotor.system.uicore.Rect getWindowRect() {
		return this.getIsAlternateView() ? this.getAlternateWindow() : (this.getIsThumbnailView() ? XamDataChartImplementation.standardRect : (this.getModel().getSeriesViewer() != null ? this.getModel().getSeriesViewer().getActualWindowRect() : com.lorvotor.system.uicore.Rect.getEmpty()));
	}

	private boolean _isThumbnailView;

	public boolean setIsThumbnailView(boolean value) {
		this._isThumbnailView = value;
		return value;
	}

	public boolean getIsThumbnailView() {
		return this._isThumbnailView;
	}

	/**
	 * Unregisters through the stored schedulers, so it has to follow attachToChart; a null old
	 * viewer leaves every registration in place.
	 */
	public void detachFromChart(
			SeriesViewerImplementation oldSeriesViewer) {
		if (oldSeriesViewer != null) {
			this.getCurrentScheduler().unRegister(this);
			if (this.getModel().getThumbnailView() != null) {
				this.getModel().getThumbnailView().getCurrentScheduler().unRegister(this.getModel().getThumbnailView());
			}
		}
	}

	private CanvasRenderScheduler _currentScheduler;

	public CanvasRenderScheduler setCurrentScheduler(
			CanvasRenderScheduler value) {
		this._currentScheduler = value;
		return value;
	}

	public CanvasRenderScheduler getCurrentScheduler() {
		return this._currentScheduler;
	}

	/**
	 * The context comes from the model's viewer rather than from newSeriesViewer, so the model
	 * must already point at a viewer with a view. Overlay series draw on the overlay context and
	 * scheduler, others on the main ones. The thumbnail and each alternate view are registered and
	 * dirtied too, and every scheduler is stored before makeDirty because makeDirty schedules
	 * through it. A null viewer does nothing.
	 */
	public void attachToChart(
			SeriesViewerImplementation newSeriesViewer) {
		if (newSeriesViewer != null) {
			if (this.getModel().getUseOverlaySchdeduler()) {
				this.setContext(this.getModel().getSeriesViewer().getView().getOverlayContext());
				newSeriesViewer.getView().getOverlayScheduler().register(this);
				this.setCurrentScheduler(newSeriesViewer.getView().getOverlayScheduler());
			} else {
				this.setContext(this.getModel().getSeriesViewer().getView().getMainContext());
				newSeriesViewer.getCanvasRenderScheduler().register(this);
				this.setCurrentScheduler(newSeriesViewer.getCanvasRenderScheduler());
			}

			if (this.getModel().getThumbnailView() != null) {
				newSeriesViewer.getThumbnailCanvasRenderScheduler().register(this.getModel().getThumbnailView());
				this.getModel().getThumbnailView().setCurrentScheduler(newSeriesViewer.getThumbnailCanvasRenderScheduler());
				this.getModel().getThumbnailView().makeDirty();
			}

			IEnumerator__1<String> keyEnumerator = this.getModel().getAlternateViews().getKeys().getEnumerator();

			while (keyEnumerator.moveNext()) {
				String key = keyEnumerator.getCurrent();
				newSeriesViewer.getAlternateViewRenderScheduler().register((ISchedulableRender) this.getModel().getAlternateViews().getItem(key));
				(this.getModel().getAlternateViews().getItem(key))
						.setCurrentScheduler(newSeriesViewer.getAlternateViewRenderScheduler());
				this.getModel().getAlternateViews().getItem(key).makeDirty();
			}
			this.makeDirty();
		}
	}

	/**
	 * Hands the surface to the model's thumbnail view, which must exist, unlike prepAltSurface,
	 * which sets this view's own context.
	 */
	public void prepSurface(
			RenderSurface surface) {
		this.getModel().getThumbnailView().setContext(surface.getSurface());
	}

	public void exportViewShapes(SeriesVisualData svd) {
	}

	private boolean _duringInit;

	public boolean setDuringInit(boolean value) {
		this._duringInit = value;
		return value;
	}

	public boolean getDuringInit() {
		return this._duringInit;
	}

	public void updateLegendItemVisual() {
		if (!this.getDuringInit()) {
			this.getModel().getSeriesViewer();
		}

	}

	public void onLegendItemVisibilityChanged() {
	}

	public void onTitlePropertyChanged() {
	}

	private boolean _isAlternateView;

	public boolean setIsAlternateView(boolean value) {
		this._isAlternateView = value;
		return value;
	}

	public boolean getIsAlternateView() {
		return this._isAlternateView;
	}

	/**
	 * Returns both rectangles through the by-reference holders; the window follows the same choice
	 * as getWindowRect.
	 */
	public void getViewportViewInfo(
			ByRefParam<com.lorvotor.system.uicore.Rect> viewportRect,
			ByRefParam<com.lorvotor.system.uicore.Rect> windowRect) {
		viewportRect.value = this.getViewport();
		windowRect.value = this.getWindowRect();
	}

	public void prepAltSurface(
			RenderSurface surface) {
		this.setContext(surface.getSurface());
	}

	private String _alternateViewIdentifier;

	public String setAlternateViewIdentifier(String value) {
		this._alternateViewIdentifier = value;
		return value;
	}

	public String getAlternateViewIdentifier() {
		return this._alternateViewIdentifier;
	}

	/**
	 * True once a main context is set through attachToChart, onContextProvided or prepAltSurface.
	 */
	public boolean hasSurface() {
		return this.getContext() != null;
	}

	private boolean _isVisible;

	protected boolean setIsVisible(boolean value) {
		this._isVisible = value;
		return value;
	}

	protected boolean getIsVisible() {
		return this._isVisible;
	}

	/**
	 * Any visibility other than VISIBLE hides the series; the scheduled redraw then clears or
	 * repaints both the visible and the hit output.
	 */
	public void visibilityChanged() {
		this.setIsVisible(this.getModel().getVisibility() == Visibility.VISIBLE);
		this.makeDirty();
	}

	public void removeToolTipFromCurrentParent() {
	}

	/**
	 * A null brush is returned unchanged instead of being lightened.
	 */
	public com.lorvotor.system.uicore.media.Brush getBrightenedBrush(
			com.lorvotor.system.uicore.media.Brush brush,
			double additionalBrightness) {
		return brush != null ? com.lorvotor.BrushUtil.getLightened(brush,
				additionalBrightness) : brush;
	}

	private com.lorvotor.system.uicore.shapes.Rectangle _backgroundRect;

	protected SeriesImplementation setModel(SeriesImplementation value) {
		this._model = value;
		return value;
	}

	protected SeriesImplementation getModel() {
		return this._model;
	}

	private SeriesImplementation _model;

	/**
	 * The defaults are a half-transparent gray shadow, blur 5, offset 5 right and 5 down; onInit
	 * applies them only for non-thumbnail views.
	 */
	protected void applyDropShadowDefaultSettings() {
		com.lorvotor.system.uicore.media.Color color = new com.lorvotor.system.uicore.media.Color();
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(5.0);
		this.getModel().setShadowOffsetX(5.0);
		this.getModel().setShadowOffsetY(5.0);
	}

	public void handleIsDropShadowEnabledChanged() {
	}

}
