/*
 * Draws a pointer tooltip as a box rectangle, a pointer polygon fill and a polyline outline on a
 * custom rendering container, grouped with the model's content in a relative tooltip container.
 * render builds both containers lazily through the two handler callbacks, hooks
 * container_Invalidated onto the main context's container, positions content and group, shows or
 * hides the group and then invalidates; the hooked handler does the drawing. The canvas is resized
 * only when its rounded-up size changes, otherwise the old area is cleared. destroy drops the
 * container so the next render rebuilds it, and exportVisualData snapshots the shapes and the last
 * box.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.PointerTooltipVisualData;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class PointerTooltipView
{
	private PointerTooltip _model;
	PointerTooltip setModel(PointerTooltip value)
	{
		_model = value;
		return value;
	}
	PointerTooltip getModel()
	{
		 return _model;
	}

	 /**
	  * Gives the model fresh pointer shapes; the container starts null, so the first render builds
	  * it.
	  */
	 public PointerTooltipView(PointerTooltip model)
	{
		this.setModel(model);
		this.getModel().setPointerShape(new com.lorvotor.system.uicore.shapes.Polygon());
		this.getModel().setPointerOutlineShape(new com.lorvotor.system.uicore.shapes.Polyline());

		this.setContainer(null);
	}

	/**
	 * Returns the content's own desired size, or 0 by 0 when the model has no content; content
	 * must be a CustomContent.
	 */
	public com.lorvotor.system.uicore.Size getDesiredContentSize(com.lorvotor.system.uicore.Size availableSize)
	{
		com.lorvotor.CustomContent _tooltipBox = (com.lorvotor.CustomContent)this.getModel().getContent();
		return (_tooltipBox == null ? new com.lorvotor.system.uicore.Size(0, 0) : _tooltipBox.getDesiredSize());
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

	private com.lorvotor.CustomRenderingContainer _container;
	public com.lorvotor.CustomRenderingContainer setContainer(com.lorvotor.CustomRenderingContainer value)
	{
		_container = value;
		return value;
	}
	public com.lorvotor.CustomRenderingContainer getContainer()
	{
		 return _container;
	}

	private com.lorvotor.CompositeCustomContent _groupedContainer;
	public com.lorvotor.CompositeCustomContent setGroupedContainer(com.lorvotor.CompositeCustomContent value)
	{
		_groupedContainer = value;
		return value;
	}
	public com.lorvotor.CompositeCustomContent getGroupedContainer()
	{
		 return _groupedContainer;
	}

	/**
	 * Last box drawn, read by exportVisualData; null until the first invalidation draws.
	 */
	private Rectangle _lastRectangle;

	/**
	 * Tracks whether the group is shown, so ensureShown and ensureHidden run only on a change of
	 * state.
	 */
	boolean _shown = false;
	private int _lastCanvasWidth = 0;
	private int _lastCanvasHeight = 0;
	private int _lastRenderWidth = -1;
	private int _lastRenderHeight = -1;
	public void render(double left, double top)
	{
		com.lorvotor.CustomContent _contentBox = (com.lorvotor.CustomContent)this.getModel().getContent();

		// Both creation handlers must be set before the first render, or after destroy, since they
		// are invoked here.
		if (this.getContainer() == null)
		{
			this.setContainer(this.getCreateCustomRenderingContainer().invoke());
			this.setMainContext(this.getContainer().getRenderingContext());

			this.setGroupedContainer(this.getCreateRelativeToolTipContainer().invoke());

			// Delegate.combine adds this handler alongside any already attached.
			this.getMainContext().getContainer().setInvalidated(com.lorvotor.Delegate.combine(this.getMainContext().getContainer().getInvalidated(), new com.lorvotor.ContainerInvalidatedEventHandler(){public void invoke(com.lorvotor.IRenderer ea){container_Invalidated(ea);}}));

			// The new group starts hidden and is shown only once the model is VISIBLE.
			this.getGroupedContainer().ensureHidden();
			this.getGroupedContainer().addChildContent(this.getContainer());

			if (_contentBox != null)
			{
				this.getGroupedContainer().addChildContent(_contentBox);
			}
		}

		if (_contentBox != null)
		{
			this.getGroupedContainer().addChildContent(_contentBox);
		}

		this.getModel().bind();

		// hide tooltip when visibility is collapsed
		if (this.getModel().getVisibility() == com.lorvotor.system.uicore.Visibility.COLLAPSED && this._shown)
		{
			this.getGroupedContainer().ensureHidden();
			this._shown = false;
		}
		else
		{
			if (_contentBox != null)
			{
				// Content sits at the box's top-left, relative to the group.
				_contentBox.updateRelativePosition(this.getModel().getActualBoxTopLeftPosition().getX(), this.getModel().getActualBoxTopLeftPosition().getY());
			}
			this.getGroupedContainer().updatePosition(left, top);

			if (this.getModel().getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE && !this._shown)
			{
				this.getGroupedContainer().ensureShown();
				this._shown = true;
			}

			this.getMainContext().getContainer().invalidate();
		}
	}

	void container_Invalidated(com.lorvotor.IRenderer renderContext)
	{
		if (this.getContainer() != null)
		{
			com.lorvotor.system.Point pos = this.getContainer().getCurrentPosition();
			double left = pos.getX();
			double top = pos.getY();

			PointerTooltipStyle ts = this.getModel().getPointerTooltipStyle();
			// Thickness is 1 unless a style gives a number.
			double strokeThickness = 1;
			if (ts != null)
			{
				if (!Double.isNaN(ts.getStrokeThickness()))
				{
					strokeThickness = ts.getStrokeThickness();
				}
				else
				{
					strokeThickness = 1;
				}
			}

			// set the container width
			int canvasWidth = (int)Math.ceil(this.getModel().getActualBoxFullWidth() + 2 * strokeThickness);
			// Each side gets one stroke thickness and the sum rounds up: full width 100.2 with
			// thickness 1 gives ceil(102.2) = 103.
			int canvasHeight = (int)Math.ceil(this.getModel().getActualBoxFullHeight() + 2 * strokeThickness);
			// An unchanged size clears the old drawing in place; a new size goes through setSize
			// and is remembered for the next comparison.
			if (canvasWidth == _lastCanvasWidth && canvasHeight == _lastCanvasHeight)
			{
				this._lastRenderWidth = this._lastCanvasWidth;
				this._lastRenderHeight = this._lastCanvasHeight;

				this.getMainContext().clearRectangle(0, 0, _lastCanvasWidth, _lastCanvasHeight);
			}
			else
			{
				this.getContainer().setSize(canvasWidth, canvasHeight);
				_lastCanvasWidth = canvasWidth;
				_lastCanvasHeight = canvasHeight;
			}

			// setup rectangle
			Rectangle rect = new Rectangle();
			// The box is drawn at the model's top-left position within the canvas.
			rect.setWidth(this.getModel().getActualBoxWidth());
			rect.setHeight(this.getModel().getActualBoxHeight());
			rect.setCanvasLeft(this.getModel().getActualBoxTopLeftPosition().getX());
			rect.setCanvasTop(this.getModel().getActualBoxTopLeftPosition().getY());

			if (ts != null)
			{
				// Null brushes and NaN numbers fall back to white fill, black stroke, thickness 1
				// and corner radius 0.
				rect.setFill(ts.getFillColor() != null ? ts.getFillColor() : new com.lorvotor.system.uicore.media.Brush(){{setFill("white");}});
				rect.setStroke(ts.getStrokeColor() != null ? ts.getStrokeColor() : new com.lorvotor.system.uicore.media.Brush(){{setFill("black");}});
				rect.setStrokeThickness(!Double.isNaN(ts.getStrokeThickness()) ? ts.getStrokeThickness() : 1);
				rect.setRadiusX(!Double.isNaN(ts.getCornerRadius()) ? ts.getCornerRadius() : 0);
				rect.setRadiusY(!Double.isNaN(ts.getCornerRadius()) ? ts.getCornerRadius() : 0);
			}
			else
			{
				// Without a style the corner radii are not set.
				rect.setFill(new com.lorvotor.system.uicore.media.Brush(){{setFill("white");}});
				rect.setStroke(new com.lorvotor.system.uicore.media.Brush(){{setFill("black");}});
				rect.setStrokeThickness(1);
			}

			this._lastRectangle = rect;

			com.lorvotor.system.uicore.shapes.Polygon fill = this.getModel().getPointerShape();
			com.lorvotor.system.uicore.shapes.Polyline outline = this.getModel().getPointerOutlineShape();

			// The pointer takes the box's fill and stroke, so both draw in the same colours.
			fill.setFill(rect.getFill());
			outline.setStroke(rect.getStroke());

			// render
			this.getMainContext().renderRectangle(rect);
			// Drawn in order box, pointer fill, outline, so the outline is painted last, over the
			// other two.
			this.getMainContext().renderPolygon(fill);
			this.getMainContext().renderPolyline(outline);
		}
	}

	/**
	 * The viewport covers the full box size without stroke padding; the box shape comes from the
	 * last draw.
	 */
	public PointerTooltipVisualData exportVisualData()
	{
		PointerTooltipVisualData ptvd = new PointerTooltipVisualData();

		ptvd.setPointerFillShape(new PolygonVisualData("fillShape",this.getModel().getPointerShape()));
		ptvd.setPointerOutlineShape(new PolyLineVisualData("outlineShape",this.getModel().getPointerOutlineShape()));
		ptvd.setBoxShape(new RectangleVisualData("boxShape",this._lastRectangle));
		ptvd.setViewport(new com.lorvotor.system.uicore.Rect(0, 0, this.getModel().getActualBoxFullWidth(), this.getModel().getActualBoxFullHeight()));

		return ptvd;
	}

	/**
	 * Measures with unbounded space and stores the result; the initial -1 sizes make the first
	 * call report a change for any non-negative size.
	 */
	public boolean contentSizeChanged(Object Content)
	{
		double previousDesiredWidth = this._currentWidth;
		double previousDesiredHeight = this._currentHeight;

		com.lorvotor.system.uicore.Size desired = this.getDesiredContentSize(new com.lorvotor.system.uicore.Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		this._currentWidth = desired.getWidth();
		this._currentHeight = desired.getHeight();
		return desired.getWidth() != previousDesiredWidth || desired.getHeight() != previousDesiredHeight;
	}
	private double _currentWidth = -1;
	private double _currentHeight = -1;

	 /**
	  * Needs a container, so it must follow a render; clearing the container and _shown makes the
	  * next render rebuild and show again.
	  */
	 public void destroy()
	{
		this.getContainer().ensureHidden();
		this.getContainer().destroy();
		if (this.getModel().getContent() != null)
		{
			com.lorvotor.CustomContent container = (com.lorvotor.CustomContent)this.getModel().getContent();
			container.ensureHidden();
		}
		this._shown = false;
		this.setContainer(null);
	}

	/**
	 * Factories for the drawing container and the grouping container, invoked once per build in
	 * render.
	 */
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

}
