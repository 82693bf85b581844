/*
 * Connects a pie chart owner to its ComponentContainer. onContainerProvided attaches handlers and
 * takes four rendering contexts from the container, or detaches them when given null. Size changes
 * flow from container_SizeChanged through notifyContainerResized to onContainerResized, which
 * records the size, updates the event proxy viewport and calls the owner's resize; resize here
 * builds the viewport from that recorded size. Pointer events from the event proxy are forwarded
 * to the owner's canvas methods, getDefaultStyle supplies the default palette and font, and the
 * tooltip and style-lookup methods do nothing or return null.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.ComponentContainer;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.Delegate;
import com.lorvotor.FontUtil;
import com.lorvotor.IRenderer;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.MouseHandler;
import com.lorvotor.controls.MouseOverHandler;
import com.lorvotor.controls.TouchHandler;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

public class PieChartViewManager
{
	/**
	 * Set only by resize, from the last recorded container size.
	 */
	private Rect _viewport;
	protected Rect setViewport(Rect value)
	{
		this._viewport = value;
		return value;
	}
	protected Rect getViewport()
	{
		return this._viewport;
	}
	
	/**
	 * The four contexts are requested from the container one by one with false and cleared
	 * together on teardown.
	 */
	private RenderingContext _backgroundContext;
	public RenderingContext setBackgroundContext(RenderingContext value)
	{
		this._backgroundContext = value;
		return value;
	}
	public RenderingContext getBackgroundContext()
	{
		return this._backgroundContext;
	}
	
	private RenderingContext _mainContext;
	public RenderingContext setMainContext(RenderingContext value)
	{
		this._mainContext = value;
		return value;
	}
	public RenderingContext getMainContext()
	{
		return this._mainContext;
	}
	
	private RenderingContext _labelContext;
	public RenderingContext setLabelContext(RenderingContext value)
	{
		this._labelContext = value;
		return value;
	}
	public RenderingContext getLabelContext()
	{
		return this._labelContext;
	}
	
	private RenderingContext _overlayContext;
	public RenderingContext setOverlayContext(RenderingContext value)
	{
		this._overlayContext = value;
		return value;
	}
	public RenderingContext getOverlayContext()
	{
		return this._overlayContext;
	}
	
	/**
	 * Set on attach and not cleared by onContainerProvided(null).
	 */
	private ComponentContainer _container;
	public ComponentContainer getContainer()
	{
		return this._container;
	}
	
	/**
	 * Last size passed to onContainerResized; both start at 0 and feed resize and exportViewData.
	 */
	private double _containerWidth = 0;
	private double _containerHeight = 0;
	private boolean _sizeChanged = false;
	
	public void notifyContainerResized()
	{
		// Reads the size from the container, so an attached container is required or a
		// NullPointerException is thrown.
		onContainerResized(this.getContainer().getWidth(), this.getContainer().getHeight());
	}
	
	public void onContainerResized(double width, double height)
	{
		
		// Requires an event proxy, so this must not run after teardown.
		this.getEventProxy().setViewport(new Rect(0, 0, width, height));
		
		// Example: going from 300x200 to 300x250 sets the flag through the height check only.
		if (this._containerWidth != width) _sizeChanged = true;
		this._containerWidth = width;
		if (this._containerHeight != height) _sizeChanged = true;
		this._containerHeight = height;
		
		
		
		
		
		// The size is stored before the owner resizes, so anything it reads from this manager sees
		// the new dimensions.
		this._owner.resize();
	}
	
	public Rect resize()
	{
		// Example: after onContainerResized(400, 300) this returns Rect(0, 0, 400, 300).
		this.setViewport(new Rect(0, 0, this._containerWidth, this._containerHeight));
		return this.getViewport();
	}
	
	private PieChartBaseView _owner;
	public PieChartViewManager(PieChartBaseView owner)
	{
		
		this._owner = owner;
		
		
		
	}
	
	public String getOwnerFont()
	{
		return _owner.getFont();
	}
	
	public Size getContainerOffsets()
	{
		return new Size(0, 0);
	}
	
	public void queueWork(Action work)
	{
		
		// Work is queued on the container, which must be attached.
		this._container.makePending(work);
	}
	
	
	
	
	/**
	 * Fills the four by-reference outputs: five fill brushes and five outline brushes paired by
	 * index, a font brush, and a font taken from the attached container.
	 */
	public void getDefaultStyle(final ByRefParam<BrushCollection> brushes, final ByRefParam<BrushCollection> outlines, final ByRefParam<Brush> fontBrush, final ByRefParam<String> font)
	{
		
		brushes.value = new BrushCollection();
		outlines.value = new BrushCollection();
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
			
		
		
		
		
		fontBrush.value = new Brush();
		fontBrush.value.setFill("black");
		
		
		
		
		
		
		
		
		
		font.value = FontUtil.getFont(this.getContainer());
	}
	
	
	public void setDefaultSliceBrushes(Path slicePath)
	{
		
		
		
		// Each anonymous object only builds and returns one new Brush, so every slice path gets
		// its own stroke and fill instances.
		slicePath.setStroke((new Object(){
		    public Brush invoke()
		    {
		        Brush brush = new Brush();
		        brush.setFill("#000000");
		        return brush;
		    }}).invoke());
		slicePath.setFill((new Object(){
		    public Brush invoke()
		    {
		        Brush brush = new Brush();
		        brush.setFill("#222222");
		        return brush;
		    }}).invoke());
		
		
		
	}
	
	private EventProxy _eventProxy;
	private ContainerInvalidatedEventHandler _invalidatedHandler;
	private ContainerSizeChangedEventHandler _sizeChangedHandler;
	
	protected EventProxy setEventProxy(EventProxy value)
	{
		this._eventProxy = value;
		return value;
	}
	protected EventProxy getEventProxy()
	{
		return this._eventProxy;
	}
	
	/**
	 * A null container tears down: the event proxy is destroyed and all four contexts are cleared.
	 * Otherwise this attaches. Each attach adds another set of pointer handlers; the container
	 * handlers are removed on teardown.
	 */
	public void onContainerProvided(Object theContainer)
	{
		if (theContainer == null)
		{ 

			// The stored handler references let Delegate.remove take out exactly the handlers
			// added on attach.
			if (this._container != null)
			{
				this._container.setInvalidated(Delegate.remove(this._container.getInvalidated(), this._invalidatedHandler));
				this._container.setSizeChanged(Delegate.remove(this._container.getSizeChanged(), this._sizeChangedHandler));
			}

			// Guards against teardown before any attach.
			if (this.getEventProxy() != null)
				this.getEventProxy().destroy();

			this.setBackgroundContext(null);
			this.setMainContext(null);
			this.setLabelContext(null);
			this.setOverlayContext(null);

			// The proxy is cleared after destroy, so later calls such as
			// onIsSurfaceInteractionDisabledChanged skip it.
			this.setEventProxy(null);
		}
		else
		{
			// A non-null value must be a ComponentContainer, or the cast throws
			// ClassCastException.
			ComponentContainer container = (ComponentContainer)theContainer;
			this._container = container;

			// Runs after the container is stored, so getContainer already returns it.
			this._owner.setDefaultBrushes();
			_owner.updateCurrentFontHeight();

			this.setEventProxy(container.getEventProxy());

			// Assigning into the handler fields inside the call keeps the references that teardown
			// needs for removal.
			container.setInvalidated(Delegate.combine(container.getInvalidated(), this._invalidatedHandler = new ContainerInvalidatedEventHandler() {
				public void invoke(IRenderer renderContext)
				{
					container_Invalidated(renderContext);
				}


			}));
			container.setSizeChanged(Delegate.combine(container.getSizeChanged(), this._sizeChangedHandler = new ContainerSizeChangedEventHandler() {
				public void invoke(double width, double height)
				{
					container_SizeChanged(width, height);
				}


			}));
			this.setBackgroundContext(container.getRenderingContext(false));
			this.setMainContext(container.getRenderingContext(false));
			this.setLabelContext(container.getRenderingContext(false));
			this.setOverlayContext(container.getRenderingContext(false));

			// Pointer handlers are not kept in fields; teardown destroys the proxy instead of
			// removing them.
			this.getEventProxy().setOnMouseOver(Delegate.combine(this.getEventProxy().getOnMouseOver(), new MouseOverHandler() {
				public void invoke(Point pt, boolean reset, boolean simPoint)
				{
					_owner.canvasMouseMove(pt, reset, simPoint);
				}


			}));
			this.getEventProxy().setOnMouseLeave(Delegate.combine(this.getEventProxy().getOnMouseLeave(), new TouchHandler() {
				public void invoke(Point pt)
				{
					_owner.canvasMouseLeave(pt);
				}


			}));
			this.getEventProxy().setOnMouseDown(Delegate.combine(this.getEventProxy().getOnMouseDown(), new MouseHandler() {
				public void invoke(Point pt)
				{
					_owner.canvasMouseDown(pt);
				}


			}));
			this.getEventProxy().setOnMouseUp(Delegate.combine(this.getEventProxy().getOnMouseUp(), new MouseHandler() {
				public void invoke(Point pt)
				{
					_owner.canvasMouseUp(pt);
				}


			}));

			// Copies the model's current setting; later changes arrive through
			// onIsSurfaceInteractionDisabledChanged.
			this.getEventProxy().setIsInteractionDisabled(this._owner.getModel().getIsSurfaceInteractionDisabled());

			// Pushes the container's current size through onContainerResized, so the viewport and
			// the owner's layout match the container right away.
			this.notifyContainerResized();
		}
	}
	
	
	
	void container_SizeChanged(double width, double height)
	{
		this.notifyContainerResized();
	}
	
	
	
	void container_Invalidated(IRenderer renderContext)
	{
		
		
	}
	
	public void onIsSurfaceInteractionDisabledChanged(boolean newValue)
	{
		// Before attach or after teardown there is no proxy and the value is dropped; attach reads
		// it from the model instead.
		if (this.getEventProxy() != null)
		{
			
			
			this.getEventProxy().setIsInteractionDisabled(newValue);
		}
	}
	
	public Object fetchContainer()
	{
		return this.getContainer();
	}
	
	/**
	 * Exports the last recorded container size, 0 by 0 before any resize.
	 */
	public void exportViewData(PieChartVisualData visualData)
	{
		visualData.setWidth(this._containerWidth);
		visualData.setHeight(this._containerHeight);
	}
	
	public void hideTooltip(PieSliceDataContext context)
	{
		
	}
	
	public void updateTooltipValue(Object value)
	{
		
	}
	
	public void updateTooltipPosition(Point position, PieSliceDataContext context)
	{
		
	}
	
	public Brush getStyleBackground(Style style)
	{
		return null;
	}
	
	public Brush getStyleOutline(Style style)
	{
		return null;
	}
}
