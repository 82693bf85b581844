package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FontUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;

public class PieChartBaseView
{
	public static final double TEXT_MARGIN = 0.0;
	/**
	 * Coalesces render requests: while true, exactly one queued undirty action is pending, so any
	 * number of makeDirty calls between frames produce a single render.
	 */
	private boolean _dirty = false;
	public PieChartBaseView(PieChartBaseImplementation model)
	{
		// Starts empty so the first render skips clearing.
		_renderedRect = Rect.getEmpty();
		this.setModel(model);
		this.setViewManager(new PieChartViewManager(this));
	}

	private PieChartBaseImplementation _model;
	public PieChartBaseImplementation setModel(PieChartBaseImplementation value)
	{
		_model = value;
		return value;
	}

	public PieChartBaseImplementation getModel()
	{
		return _model;
	}

	/** 
	 Runs when we are initialized. *
	*/
	public void onInit()
	{
		// Cleared so the first setDefaultBrushes supplies the default font brush.
		this.setFontBrush(null);
		this.setToolTipContext(new PieSliceDataContext());
		this.getToolTipContext().setSeries(this.getModel());
		this.setViewport(Rect.getEmpty());
		this.setSlices(new List__1<Slice>(new TypeInfo(Slice.class)));
		this.setLabels(new List__1<PieLabel>(new TypeInfo(PieLabel.class)));

		{
			DataTemplate legendItemTemplate = new DataTemplate();
			legendItemTemplate.setRender(new DataTemplateRenderHandler()
					{
				@Override public void invoke(DataTemplateRenderInfo info)
				{
					LegendTemplates.pieLegendItemRender(info);
				} });
			legendItemTemplate.setMeasure(new DataTemplateMeasureHandler()
					{
				@Override public void invoke(DataTemplateMeasureInfo info)
				{
					LegendTemplates.defaultLegendItemMeasure(info);
				} });
			this.getModel().setLegendItemTemplate(legendItemTemplate);

		}

		{
			DataTemplate legendItemBadgeTemplate = new DataTemplate();
			legendItemBadgeTemplate.setRender(new DataTemplateRenderHandler()
					{
				@Override public void invoke(DataTemplateRenderInfo info)
				{
					LegendTemplates.pieBadgeTemplate(info);
				} });
			legendItemBadgeTemplate.setMeasure(new DataTemplateMeasureHandler()
					{
				@Override public void invoke(DataTemplateMeasureInfo info)
				{
					LegendTemplates.legendItemBadgeMeasure(info);
				} });
			this.getModel().setLegendItemBadgeTemplate(legendItemBadgeTemplate);

		}

	}

	public void setDefaultBrushes()
	{
		BrushCollection brushes = new BrushCollection();
		BrushCollection outlines = new BrushCollection();
		Brush fontBrush = null;
		String font = null;
		// The view manager fills these out-parameters, and the results are read back from value.
		ByRefParam<BrushCollection> brushesParam = new ByRefParam<BrushCollection>(brushes);
		ByRefParam<BrushCollection> outlinesParam = new ByRefParam<BrushCollection>(outlines);
		ByRefParam<Brush> fontBrushParam = new ByRefParam<Brush>(fontBrush);
		ByRefParam<String> fontParam = new ByRefParam<String>(font);
		this.getViewManager().getDefaultStyle(brushesParam, outlinesParam, fontBrushParam, fontParam);
		brushes = brushesParam.value;
		outlines = outlinesParam.value;
		fontBrush = fontBrushParam.value;
		font = fontParam.value;

		// Defaults fill only unset brushes, outlines and font brush. The font is always
		// reassigned, with the model text style winning.
		if (this.getModel().getBrushes() == null)
		{
			this.getModel().setBrushes(brushes);
		}

		if (this.getModel().getOutlines() == null)
		{
			this.getModel().setOutlines(outlines);
		}

		if (this.getFontBrush() == null)
		{
			this.setFontBrush(fontBrush);
		}

		if (this.getModel().getTextStyle() != null)
		{
			this.setFont(this.getModel().getTextStyle());
		}
		else
		{
			this.setFont(font);
		}

	}


	private Brush _fontBrush;
	public Brush setFontBrush(Brush value)
	{
		_fontBrush = value;
		return value;
	}

	public Brush getFontBrush()
	{
		return _fontBrush;
	}

	private String _font;
	public String setFont(String value)
	{
		_font = value;
		return value;
	}

	public String getFont()
	{
		return _font;
	}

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

	private RenderingContext _mainContext;
	protected RenderingContext setMainContext(RenderingContext value)
	{
		_mainContext = value;
		return value;
	}

	protected RenderingContext getMainContext()
	{
		return _mainContext;
	}

	private RenderingContext _labelContext;
	protected RenderingContext setLabelContext(RenderingContext value)
	{
		_labelContext = value;
		return value;
	}

	protected RenderingContext getLabelContext()
	{
		return _labelContext;
	}

	private RenderingContext _overlayContext;
	protected RenderingContext setOverlayContext(RenderingContext value)
	{
		_overlayContext = value;
		return value;
	}

	protected RenderingContext getOverlayContext()
	{
		return _overlayContext;
	}

	// Provides the container, rendering contexts, sizes and tooltip handling for this view.
	private PieChartViewManager _viewManager;
	protected PieChartViewManager setViewManager(PieChartViewManager value)
	{
		_viewManager = value;
		return value;
	}

	protected PieChartViewManager getViewManager()
	{
		return _viewManager;
	}

	// Hands the container to the view manager and takes the rendering contexts from it,
	// or clears them when the container is removed.
	public void onContainerProvided(Object container)
	{
		if (container == null)
		{
			// Clearing the flag here means a render queued before removal skips drawing, since the
			// contexts are about to become null, and the next makeDirty can queue again.
			_dirty = false;
			this.getViewManager().onContainerProvided(null);
			this.setBackgroundContext(null);
			this.setMainContext(null);
			this.setLabelContext(null);
			this.setOverlayContext(null);
		}
		else
		{
			this.getViewManager().onContainerProvided(container);
			this.setBackgroundContext(this.getViewManager().getBackgroundContext());
			this.setMainContext(this.getViewManager().getMainContext());
			this.setLabelContext(this.getViewManager().getLabelContext());
			this.setOverlayContext(this.getViewManager().getLabelContext());
		}

	}

	// Reflect the canvas offsets and sizes back to the model.
	public Rect getContainerRect()
	{
		return this.getViewport();
	}
	public Size getContainerOffsets()
	{
		return this.getViewManager().getContainerOffsets();
	}

	/** 
	 Runs when the chart canvases have been resized and updates the chart dimensions so the chart can render to properly fit the new canvas sizes. *
	*/
	public void resize()
	{
		// The viewport is replaced before the model is notified, so onSizeUpdated sees the new
		// bounds through getContainerRect.
		this.setViewport(this.getViewManager().resize());
		this.getModel().onSizeUpdated();
	}

	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	/** 
	 Runs when the chart needs to update itself. *
	*/
	protected void makeDirty()
	{
		// Queues work only on the clean-to-dirty transition; later calls before the queued action
		// runs add nothing.
		if (!_dirty)
		{
			_dirty = true;
			this.getViewManager().queueWork(new Action()
					{
				@Override public void invoke()
				{
					undirty();
				} });
		}

	}

	private void undirty()
	{
		// Re-checks the flag because flush or a container removal may already have cleared it, in
		// which case the queued action does nothing.
		if (_dirty)
		{
			_dirty = false;
			this.render();
		}

	}

	private Rect _renderedRect;

	/** 
	 Clears the previously rendered area and renders the chart onto the canvases.
	*/
	protected void render()
	{
		// Sets the label context font before drawing so text uses the current text style or
		// default font.
		this.ensureContextFont();
		// An empty rectangle means nothing has been drawn yet, so there is nothing to clear; each
		// layer is cleared only when it is set to render.
		if (!_renderedRect.getIsEmpty())
		{
			if (this.getOverlayContext() != null && this.getOverlayContext().getShouldRender())
			{
				this.getOverlayContext().clearRectangle(_renderedRect._left, _renderedRect._top, _renderedRect._width, _renderedRect._height);
			}

			if (this.getLabelContext() != null && this.getLabelContext().getShouldRender())
			{
				this.getLabelContext().clearRectangle(_renderedRect._left, _renderedRect._top, _renderedRect._width, _renderedRect._height);
			}

			if (this.getMainContext() != null && this.getMainContext().getShouldRender())
			{
				this.getMainContext().clearRectangle(_renderedRect._left, _renderedRect._top, _renderedRect._width, _renderedRect._height);
			}

			if (this.getBackgroundContext() != null && this.getBackgroundContext().getShouldRender())
			{
				this.getBackgroundContext().clearRectangle(_renderedRect._left, _renderedRect._top, _renderedRect._width, _renderedRect._height);
			}

		}

		this.renderOverride();

	}
	protected void renderOverride()
	{
		// The viewport is recorded before drawing, so the next render clears exactly the area
		// drawn now even if the viewport changes in between.
		_renderedRect = this.getViewport();

		if (this.getMainContext() != null && this.getMainContext().getShouldRender())
		{
			IEnumerator__1<Slice> en = this.getSlices().getEnumerator();
			while (en.moveNext())
			{
				Slice slice = en.getCurrent();

				if (slice.getVisibility() == Visibility.VISIBLE)
				{
					Path slicePath = slice.getView().fetchSlicePath();
					// Defaults go on first, then the slice background, border and style override
					// them in that order.
					this.getViewManager().setDefaultSliceBrushes(slicePath);

					slicePath.setStrokeThickness(1.0);
					slicePath.setOpacity(slice.getOpacity());

					if (slice.getBackground() != null)
					{
						slicePath.setFill(slice.getBackground());
					}

					if (slice.getBorderBrush() != null)
					{
						slicePath.setStroke(slice.getBorderBrush());
					}

					if (slice.getStyle() != null)
					{
						this.getMainContext().applyStyle(slicePath, slice.getStyle());
					}

					// Save and restore are paired around one slice so its transform does not carry
					// over to the next slice; both checks read the same transform.
					if (slicePath.getRenderTransform() != null)
					{
						this.getMainContext().save();
						this.getMainContext().applyTransform(slicePath.getRenderTransform());
					}

					this.getMainContext().renderPath(slicePath);


					if (slicePath.getRenderTransform() != null)
					{
						this.getMainContext().restore();
					}

				}

			}

		}

		if (this.getLabelContext() != null && this.getLabelContext().getShouldRender())
		{
			// A model text style takes precedence over the view's default font.
			String font = this.getFont();
			if (this.getModel().getTextStyle() != null)
			{
				font = this.getModel().getTextStyle();
			}

			this.getLabelContext().setFont(font);
			IEnumerator__1<PieLabel> en = this.getLabels().getEnumerator();
			while (en.moveNext())
			{
				PieLabel label = en.getCurrent();

				if (label.getVisibility() == Visibility.VISIBLE)
				{
					TextBlock txt = (TextBlock)label.getLabel();
					if (txt != null)
					{
						txt.setFill(this.getFontBrush());
						this.getLabelContext().renderTextBlock(txt);

					}

					// Only the leader-line shape that matches the current leader line type is
					// drawn; a label still holding the other shape draws no leader line until
					// updateLabelLeaderLine swaps it.
					if (this.getModel().getLeaderLineType() != LeaderLineType.STRAIGHT && label.getLeaderLinePath() != null)
					{
						label.getLeaderLinePath().setStroke(label.getSlice().getBackground());
						// One device-independent unit is converted to pixels here, while slice
						// outlines use a raw thickness of 1.0.
						label.getLeaderLinePath().setStrokeThickness(DeviceUtils.toPixelUnits(1.0));
						if (this.getModel().getLeaderLineStyle() != null)
						{
							this.getLabelContext().applyStyle(label.getLeaderLinePath(), this.getModel().getLeaderLineStyle());
						}

						this.getLabelContext().renderPath(label.getLeaderLinePath());

					}

					if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT && label.getLeaderLine() != null)
					{
						label.getLeaderLine().setStroke(label.getSlice().getBackground());
						label.getLeaderLine().setStrokeThickness(DeviceUtils.toPixelUnits(1.0));
						if (this.getModel().getLeaderLineStyle() != null)
						{
							this.getLabelContext().applyStyle(label.getLeaderLine(), this.getModel().getLeaderLineStyle());
						}

						this.getLabelContext().renderLine(label.getLeaderLine());

					}


				}

			}

		}

	}

	/** 
	 Top-level handler for handling mouse move events on the main canvas. *
	 @param p : The current mouse position.
	*/
	public void canvasMouseMove(com.lorvotor.system.Point p, boolean onMouseMove, boolean isFinger)
	{
		Slice prev = this.getActiveSlice();
		this.updateActiveSlice(p);

		// When the active slice just went to null, tell the model so it can trigger the mouse left callback.
		if (this.getActiveSlice() == null && prev != null)
		{
			MouseEventArgs me = new MouseEventArgs();
			me.setPosition(p);
			this.getModel().itemMouseLeft(prev, me);
			return;
		}

		if (this.getActiveSlice() != null)
		{
			MouseEventArgs me = new MouseEventArgs();
			me.setPosition(p);
			this.getModel().itemMouseMoved(this.getActiveSlice(), me);
		}

	}

	/** 
	 Top-level handler for handling mouse leave events on the main canvas. *
	 @param p : The current mouse position.
	*/
	public void canvasMouseLeave(com.lorvotor.system.Point p)
	{
		// The leave event reports the slice that was active before this update, which may be null.
		Slice prev = this.getActiveSlice();
		this.updateActiveSlice(p);
		MouseEventArgs me = new MouseEventArgs();
		me.setPosition(p);
		this.getModel().itemMouseLeft(prev, me);
	}

	/** 
	 Top-level handler for handling mouse down events on the main canvas. *
	 @param p : The current mouse position.
	*/
	public void canvasMouseDown(com.lorvotor.system.Point p)
	{
		this.updateActiveSlice(p);
	}

	/** 
	 Top-level handler for handling mouse up events on the main canvas. *
	 @param p : The current mouse position.
	*/
	public void canvasMouseUp(com.lorvotor.system.Point p)
	{
		this.updateActiveSlice(p);

		// A click is reported whenever the release point is over a slice; the press position is
		// not compared.
		if (this.getActiveSlice() != null)
		{
			MouseButtonEventArgs me = new MouseButtonEventArgs();
			me.setPosition(p);
			this.getModel().sliceClicked(this.getActiveSlice(), me);
		}
	}

	private Slice _activeSlice;
	protected Slice setActiveSlice(Slice value)
	{
		_activeSlice = value;
		return value;
	}

	protected Slice getActiveSlice()
	{
		return _activeSlice;
	}

	/** 
	 Determines the active slice under the current mouse position. *
	 @param p : The current mouse position.
	*/
	private void updateActiveSlice(com.lorvotor.system.Point p)
	{
		// Cleared first so a miss leaves no active slice. Collapsed slices are ignored, and the
		// first visible slice in list order wins where slices overlap.
		this.setActiveSlice(null);
		for (int i = 0; i < this.getSlices().getCount(); i++)
		{
			if ((this.getSlices().inner[i]).getVisibility() == Visibility.VISIBLE)
			{
				if ((this.getSlices().inner[i]).containsPoint(p))
				{
					this.setActiveSlice((this.getSlices().inner[i]));
					break;
				}

			}

		}

	}

	/** 
	 Runs when the chart has been resized and updates the surface to reflect the new dimensions. *
	*/
	private void sizeUpdated()
	{
		this.getModel().onSizeUpdated();
	}

	/** 
	 Tells the chart to hide the currently active tooltip. *
	*/
	public void closeToolTip()
	{
		this.hideTooltip();
	}

	/** 
	 Runs when the provided tooltip is to be updated. *			
	 @param item : The data slice item associated with the tooltip.
	 @param args : The arguments of the action that caused the tooltip to update (MouseEventArgs/MouseButtonEventArgs).
	*/
	public void updateToolTip(Object item, Object args)
	{
		// args must be castable to MouseEventArgs, and the tooltip is placed at its position.
		MouseEventArgs me = (MouseEventArgs)args;
		this.updateToolTip(me.getPosition(), item, args);
	}

	private List__1<Slice> _slices;
	protected List__1<Slice> setSlices(List__1<Slice> value)
	{
		_slices = value;
		return value;
	}

	protected List__1<Slice> getSlices()
	{
		return _slices;
	}

	/** 
	 Creates a new slice owned by the model and adds it to the slices. *
	*/
	public Slice sliceCreate()
	{
		Slice slice = new Slice();
		// The model owns the slice until sliceDestroy clears the owner and removes the slice from
		// the list.
		slice.setOwner(this.getModel());
		this.getSlices().add(slice);
		return slice;
	}

	/** 
	 Makes the provided slice active on the chart. *
	 @param slice : The slice to activate.
	*/
	public void sliceActivate(Slice slice)
	{
		// Only visible slices are drawn and hit-tested.
		slice.setVisibility(Visibility.VISIBLE);
	}

	/** 
	 Sets the provided slice to inactive on the chart. *
	 @param slice : The slice to disactivate.
	*/
	public void sliceDisactivate(Slice slice)
	{
		// Collapsed slices stay in the list but are skipped by rendering and hit testing.
		slice.setVisibility(Visibility.COLLAPSED);

	}

	/** 
	 Tells the provided slice to clean-up and unallocate the used resources. *
	 @param slice : The slice to destroy.
	*/
	public void sliceDestroy(Slice slice)
	{
		slice.setOwner(null);
		this.getSlices().remove(slice);
	}

	private List__1<PieLabel> _labels;
	protected List__1<PieLabel> setLabels(List__1<PieLabel> value)
	{
		_labels = value;
		return value;
	}

	protected List__1<PieLabel> getLabels()
	{
		return _labels;
	}

	/** 
	 Tells the chart to allocate the necessary resources for drawing the labels. *					
	*/
	public PieLabel labelCreate()
	{
		PieLabel label = new PieLabel();
		if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT)
		{
			label.setLeaderLine(new Line());
		}
		else
		{
			label.setLeaderLinePath(new Path());
			PathGeometry geom = new PathGeometry();
			geom.getFigures().add(new PathFigure());
			// A curved leader line is one figure with one Bezier segment; inner[0] is the figure
			// just added.
			geom.getFigures().inner[0].getSegments().add(new BezierSegment());
			label.getLeaderLinePath().setData(geom);
		}

		this.getLabels().add(label);

		return label;
	}

	/** 
	 Make the provided label active on the chart. *
	 @param label : The label to activate.
	*/
	public void labelActivate(PieLabel label)
	{
		label.setVisibility(Visibility.VISIBLE);
	}

	/** 
	 Sets the provided label to inactive on the chart. *
	 @param label : The label to disactivate.
	*/
	public void labelDisactivate(PieLabel label)
	{
		// Collapsed labels stay in the list but are not drawn.
		label.setVisibility(Visibility.COLLAPSED);

	}

	/** 
	 Tells the provided label to clean-up and unallocate the used resources. *
	 @param label : The label to destroy.
	*/
	public void labelDestroy(PieLabel label)
	{
		this.getLabels().remove(label);
	}

	/** 
	 Tells the label to update it's leader line based on the leader line type. *
	 @param label : The label to update.
	*/
	public void updateLabelLeaderLine(PieLabel label)
	{
		// Leaves the label alone when it already holds the shape for the current type. Otherwise
		// it replaces the shape and nulls the other one, so only one leader-line shape is set.
		if ((this.getModel().getLeaderLineType() != LeaderLineType.STRAIGHT && label.getLeaderLinePath() != null) || (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT && label.getLeaderLine() != null))
		{
			// do nothing
		}
		else if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT)
		{
			label.setLeaderLinePath(null);
			label.setLeaderLine(new Line());
		}
		else
		{
			label.setLeaderLine(null);
			label.setLeaderLinePath(new Path());
			PathGeometry geom = new PathGeometry();
			geom.getFigures().add(new PathFigure());
			geom.getFigures().inner[0].getSegments().add(new BezierSegment());
			label.getLeaderLinePath().setData(geom);
		}

	}

	/** 
	 Styles the provided slice as an others slice, a selected slice, or with the brushes and outlines for its index. *
	 @param slice : The slice to style.
	*/
	public void setSliceAppearance(Slice slice)
	{
		// Precedence: the others style for an others slice; otherwise index brushes unless the
		// slice is selected, selection is allowed and a selected style exists; otherwise the
		// selected style. The selected and others branches leave the slice's existing background
		// and border unchanged.
		if (this.getModel().getOthersCategoryStyle() != null && slice.getIsOthersSlice())
		{
			slice.setStyle(this.getModel().getOthersCategoryStyle());
		}
		else if (!slice.getIsSelected() || !this.getModel().getAllowSliceSelection() || this.getModel().getSelectedStyle() == null)
		{
			slice.setStyle(null);
			// Brushes cycle by index. For example, index 7 with 5 brushes uses brush 2. A negative
			// index, an empty collection or a null collection gives null.
			Brush background = this.getModel().getBrushes() != null && slice.getIndex() >= 0 && this.getModel().getBrushes().getCount() > 0 ? this.getModel().getBrushes().getItem(slice.getIndex() % this.getModel().getBrushes().getCount()) : null;
			Brush borderBrush = this.getModel().getOutlines() != null && slice.getIndex() >= 0 && this.getModel().getOutlines().getCount() > 0 ? this.getModel().getOutlines().getItem(slice.getIndex() % this.getModel().getOutlines().getCount()) : null;
			slice.setBackground(background);
			slice.setBorderBrush(borderBrush);
		}
		else
		{
			slice.setStyle(this.getModel().getSelectedStyle());
		}

	}

	/** 
	 Returns the (undecorated) label associated with the provided slice. *
	 @param slice : The slice for which to get the label.
	*/
	public Object getLabel(Slice slice)
	{
		// Returns the text for a TextBlock label, the raw label object otherwise, or the label
		// member path when the slice is null or has no label.
		Object label;
		if (slice != null && slice.getLabel() != null)
		{
			PieLabel pieLabel = slice.getLabel();
			label = pieLabel.getLabel();
			if (Caster.dynamicCast(label, TextBlock.class) != null)
			{
				label = Caster.dynamicCast(label, TextBlock.class).getText();
			}

		}
		else
		{
			label = this.getModel().getLabelMemberPath();
		}

		return label;
	}

	/** 
	 Tells the chart what the desired width of the provided label element will be. *
	 @param element : The label element to measure.
	*/
	public double getDesiredWidth(Object element)
	{
		double desiredWidth = 0.0;
		// A non-TextBlock element or a null text measures as zero width.
		TextBlock tb = Caster.dynamicCast(element, TextBlock.class);

		if (tb != null && tb.getText() != null)
		{
			desiredWidth += this.getLabelContext().measureTextWidth(tb.getText());
		}

		// TEXT_MARGIN is 0.0, so the width is the measured text width alone.
		return desiredWidth + TEXT_MARGIN;
	}

	public void updateCurrentFontHeight()
	{
		this.setFontHeight(FontUtil.getCurrentFontHeight(this.getViewManager().getOwnerFont()));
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
	 Tells the chart what the desired height of the provided label element will be. *
	 @param element : The label element to measure.
	*/
	public double getDesiredHeight(Object element)
	{
		// Height does not depend on the element; it is the cached font height set by
		// updateCurrentFontHeight.
		double desiredHeight = this.getFontHeight();
		return desiredHeight + TEXT_MARGIN;
	}

	/** 
	 Returns the bounds of the provided label. *
	 @param label : The label for which to get the bounds.
	*/
	public Rect getLabelBounds(PieLabel label)
	{
		Object lbl = label.getLabel();
		Rect rect;
		if (Caster.dynamicCast(lbl, TextBlock.class) != null)
		{
			double desiredWidth = this.getDesiredWidth(lbl);
			double desiredHeight = this.getDesiredHeight(lbl);
			rect = new Rect(0.0, 0.0, desiredWidth, desiredHeight);
		}
		else
		{
			// Labels that are not TextBlocks get empty bounds.
			rect = Rect.getEmpty();
		}

		return rect;
	}

	/** 
	 Returns the bounds of the provided pie chart. *
	*/
	public Size updatePieViewport()
	{
		// Only the viewport size is returned; its left and top are dropped.
		return new Size(this.getViewport()._width, this.getViewport()._height);
	}

	/** 
	 Updates the position of the provided label based on the provided x and y coordinates. *
	 @param label : The label to update.
	 @param x : The x-coordinate to set.
	 @param y : The y-coordinate to set.
	*/
	public void updateLabelPosition(PieLabel label, double x, double y)
	{
		TextBlock txt = Caster.dynamicCast(label.getLabel(), TextBlock.class);
		if (txt != null)
		{
			txt.setCanvasLeft(x);
			txt.setCanvasTop(y);
		}
		// Repositioning many labels in a row coalesces into one queued render.
		this.makeDirty();
	}

	/** 
	 Runs when the tooltip's contents need to be updated. *
	 @param toolTip : The tooltip value to render.
	*/
	public void updateToolTipContent(Object toolTip)
	{
		this.updateToolTipValue(toolTip);
	}

	/** 
	 Tells the chart to update it's rendering. *
	*/
	public void updateView()
	{
		this.makeDirty();
	}

	/** 
	 Tells the chart what it must to do before the labels are measured. *
	*/
	public void labelPreMeasure()
	{
		// Labels are measured with the same font they are rendered with.
		this.ensureContextFont();
	}

	private void ensureContextFont()
	{
		String font = this.getFont();
		if (this.getModel().getTextStyle() != null)
		{
			font = this.getModel().getTextStyle();
		}

		if (this.getLabelContext() != null)
		{
			this.getLabelContext().setFont(font);
		}

	}

	/** 
	 Informs the view that the owner container has been resized. *
	 @param width : The new width of the owner container.
	 @param height : The new height of the owner container.
	*/
	public void onContainerResized(double width, double height)
	{
		this.getViewManager().onContainerResized(width, height);
	}
	/** 
	 Informs the view that the chart host has detected the container has been resized. *
	*/
	public void notifyContainerResized()
	{
		this.getViewManager().notifyContainerResized();
	}
	private Point _toolTipPosition;
	protected Point setToolTipPosition(Point value)
	{
		_toolTipPosition = value;
		return value;
	}

	protected Point getToolTipPosition()
	{
		return _toolTipPosition;
	}

	private Object _toolTipItem;
	protected Object setToolTipItem(Object value)
	{
		_toolTipItem = value;
		return value;
	}

	protected Object getToolTipItem()
	{
		return _toolTipItem;
	}

	private boolean _toolTipVisible;
	protected boolean setToolTipVisible(boolean value)
	{
		_toolTipVisible = value;
		return value;
	}

	protected boolean getToolTipVisible()
	{
		return _toolTipVisible;
	}

	private PieSliceDataContext _toolTipContext;
	protected PieSliceDataContext setToolTipContext(PieSliceDataContext value)
	{
		_toolTipContext = value;
		return value;
	}

	protected PieSliceDataContext getToolTipContext()
	{
		return _toolTipContext;
	}

	/** 
	 Hides the tooltip element. * 
	*/
	public void hideTooltip()
	{
		// Notifies the view manager only on a visible-to-hidden change, so repeated calls do
		// nothing.
		if (this.getToolTipVisible())
		{
			this.setToolTipVisible(false);
			this.getViewManager().hideTooltip(this.getToolTipContext());
		}

	}

	/** 
	 Tells the chart to render the (undecorated) property value. *
	 @param p : The tooltip value to render.
	*/
	public void updateToolTipValue(Object p)
	{
		this.getViewManager().updateTooltipValue(p);
	}

	/** 
	 Tells the chart what is the new tooltip position based on the provided point, item and arguments. *
	 @param pt : The new position of the tooltip.
	 @param item : The data item associated with the tooltip.
	 @param data : The arguments associated with the action that caused the tooltip to update.
	*/
	public void updateToolTip(com.lorvotor.system.Point pt, Object item, Object data)
	{
		this.setToolTipVisible(true);
		this.setToolTipPosition(pt);
		if (item == null)
		{
			this.setToolTipItem(null);
			this.getToolTipContext().setItem(null);
		}
		else
		{
			// The tooltip item is the slice's data context, not the slice; a non-null item must be
			// a Slice.
			this.setToolTipItem(((Slice)item).getDataContext());
			this.getToolTipContext().setItem(((Slice)item).getDataContext());
		}

		// Shift the point by the container offsets so the tooltip is placed relative to the canvas.
		Size offsets = this.getModel().getContainerOffsets();
		// Offset 15 right and 15 down from the pointer. For example, pt (100, 40) with offsets
		// (10, 20) gives (125, 75).
		Point tooltipPosition = new Point(pt.getX() + 15.0 + offsets.getWidth(), pt.getY() + 15.0 + offsets.getHeight());
		PieSliceDataContext tooltipContext = this.getToolTipContext();
		this.getViewManager().updateTooltipPosition(tooltipPosition, tooltipContext);
	}

	/** 
	 Runs when the chart style has been updated and does the necessary work to update the view. *
	*/
	public void styleUpdated()
	{
		// Brushes and font height must be refreshed before renderChart so the render and label
		// measurement use them.
		this.setDefaultBrushes();
		this.updateCurrentFontHeight();
		this.getModel().renderChart();
	}

	public void onIsSurfaceInteractionDisabledChanged()
	{
		this.getViewManager().onIsSurfaceInteractionDisabledChanged(this.getModel().getIsSurfaceInteractionDisabled());
	}
	public Object getContainer()
	{
		return this.getViewManager().fetchContainer();
	}
	// Renders immediately if a render is pending.
	public void flush()
	{
		// Renders synchronously; the render already queued by makeDirty later finds the flag
		// cleared and does nothing.
		if (_dirty)
		{
			this.undirty();
		}

	}
	public boolean ready()
	{
		// The view is ready only while the view manager holds a container.
		return this.getContainer() != null;
	}
	// Export view data.
	public void exportViewData(PieChartVisualData visualData)
	{
		this.getViewManager().exportViewData(visualData);
	}

	public void preRender()
	{
	}

	public Brush getActualBackground(Slice slice)
	{
		// A background from the slice's style wins over the slice's own background.
		Brush bg = this.getViewManager().getStyleBackground(slice.getStyle());
		if (bg == null)
		{
			bg = slice.getBackground();
		}

		return bg;
	}
	// Prefers the outline from the slice's style, falling back to its border brush.
	public Brush getActualOutline(Slice slice)
	{
		Brush outline = this.getViewManager().getStyleOutline(slice.getStyle());
		if (outline == null)
		{
			outline = slice.getBorderBrush();
		}

		return outline;
	}
}
