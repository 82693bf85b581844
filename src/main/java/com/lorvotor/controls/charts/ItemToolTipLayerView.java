/*
 * Manages a pool of PointerTooltip elements that display item tooltip content over a chart. onInit
 * builds the pool and connects its create, deactivate and destroy hooks to the private container
 * methods. Each tooltip the pool creates is also added to the visible-tooltip list, which
 * renderOverride draws and containerDestroy prunes. Callers fill a pooled container with
 * configureTooltip, size it with getTooltipSize, place it with moveTooltip and collapse it with
 * hideContainer. destroy walks the pool's active and inactive lists, so it expects onInit to have
 * run.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.PointerTooltipVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/** 
 * Chart annotation layer view that shows item tooltips.
*/
public class ItemToolTipLayerView extends AnnotationLayerView
{
	/** 
	 * Initializes a new instance of the ItemToolTipLayerView class.
	*/
	public ItemToolTipLayerView(ItemToolTipLayerImplementation model)
	{
		super(model);
		this.setItemTooltipModel(model);
		// Starts empty. containerCreate adds every tooltip the pool makes, whether or not it is
		// shown, so this list holds all live tooltips rather than only the visible ones.
		this.setVisibleTooltips(new com.lorvotor.system.collections.generic.List__1<PointerTooltip>(new TypeInfo(PointerTooltip.class)));
	}

	private com.lorvotor.controls.charts.ItemToolTipLayerImplementation _itemTooltipModel;

	protected ItemToolTipLayerImplementation setItemTooltipModel(ItemToolTipLayerImplementation value)
	{
		this._itemTooltipModel = value;
		return value;
	}

	protected ItemToolTipLayerImplementation getItemTooltipModel()
	{
		return this._itemTooltipModel;
	}

	private com.lorvotor.Pool__1<Object> _containerPool;

	/** 
	 * Pool responsible for the creation and reuse of visuals for the charting component.
	*/
	public com.lorvotor.Pool__1<Object> setContainerPool(com.lorvotor.Pool__1<Object> value)
	{
		this._containerPool = value;
		return value;
	}

	public com.lorvotor.Pool__1<Object> getContainerPool()
	{
		return this._containerPool;
	}

	/** 
	 * Called when the visual framework is initialized.
	*/
	public void onInit()
	{
		super.onInit();

		// The pool stays null until this runs, so destroy and exportViewShapes must not be called
		// before onInit.
		this.setContainerPool((new Object()
		{
			public com.lorvotor.Pool__1<Object> invoke()
			{
						com.lorvotor.Pool__1<Object> pool = new com.lorvotor.Pool__1<Object>(new TypeInfo(Object.class));

						pool.setCreate(new Func__1<Object>()
						{
							public Object invoke()
							{
								return ItemToolTipLayerView.this.containerCreate();
							}
						});
						pool.setActivate(new Action__1<Object>()
						{
							public void invoke(Object container)
							{
								ItemToolTipLayerView.this.containerActivate(container);
							}
						});
						pool.setDisactivate(new Action__1<Object>()
						{
							public void invoke(Object container)
							{
								ItemToolTipLayerView.this.containerDisactivate(container);
							}
						});
						pool.setDestroy(new Action__1<Object>()
						{
							public void invoke(Object container)
							{
								ItemToolTipLayerView.this.containerDestroy(container);
							}
						});
						return pool;
			}
		}).invoke());
	}

	/** 
	 * Called when the visual framework is destroyed.
	*/
	public void destroy()
	{
		super.destroy();

		// Tooltips in both the active and inactive lists are destroyed before the pool is cleared,
		// so tooltips parked in the pool are released too.
		for (int i = 0; i < this.getContainerPool().getActive().getCount(); i++)
		{
			((PointerTooltip)this.getContainerPool().getActive().inner[i]).destroy();
		}

		for (int i = 0; i < this.getContainerPool().getInactive().getCount(); i++)
		{
			((PointerTooltip)this.getContainerPool().getInactive().inner[i]).destroy();
		}

		this.getContainerPool().clear();
	}

	private com.lorvotor.system.collections.generic.List__1<PointerTooltip> _visibleTooltips;

	protected com.lorvotor.system.collections.generic.List__1<PointerTooltip> setVisibleTooltips(com.lorvotor.system.collections.generic.List__1<PointerTooltip> value)
	{
		this._visibleTooltips = value;
		return value;
	}

	protected com.lorvotor.system.collections.generic.List__1<PointerTooltip> getVisibleTooltips()
	{
		return this._visibleTooltips;
	}

	private Object containerCreate()
	{
		// Each new tooltip copies the viewer's container factories and forwards events to the
		// viewer's event proxy. It starts collapsed, so it stays hidden until moveTooltip shows
		// it.
		PointerTooltip container = new PointerTooltip();

		container.getView().setCreateCustomRenderingContainer(this.getModel().getSeriesViewer().getView().getViewManager().getCreateCustomRenderingContainer());
		container.getView().setCreateRelativeToolTipContainer(this.getModel().getSeriesViewer().getView().getViewManager().getCreateRelativeToolTipContainer());


		container.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);

		container.setEventSink(this.getModel().getSeriesViewer().getView().getEventProxy());
		this.getVisibleTooltips().add(container);
		return container;
	}

	private void containerActivate(Object container)
	{
		PointerTooltip pt = (PointerTooltip)container;
	}

	private void containerDisactivate(Object container)
	{
		PointerTooltip pt = (PointerTooltip)container;

		// Collapsing a tooltip when it returns to the pool keeps it hidden until moveTooltip makes
		// it visible again.
		pt.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
	}

	private void containerDestroy(Object container)
	{
		PointerTooltip pt = (PointerTooltip)container;

		// Drops the factory, binding and content references, then removes the tooltip from the
		// visible list so renderOverride no longer draws it.
		pt.getView().setCreateCustomRenderingContainer(null);
		pt.unbind();
		pt.setContent(null);
		this.getVisibleTooltips().removeObject(container);
	}

	private Object _htmlTest;

	protected Object setHtmlTest(Object value)
	{
		this._htmlTest = value;
		return value;
	}

	protected Object getHtmlTest()
	{
		return this._htmlTest;
	}

	public boolean configureTooltip(SeriesImplementation owningSeries, Object container, Object item, DataContext ctx)
	{
		PointerTooltip pt = (PointerTooltip)container;
		com.lorvotor.CustomContent html = (com.lorvotor.CustomContent)item;
		// The item must be CustomContent. It is refreshed for the data context before it is set as
		// the tooltip's content, and the method returns true in every case.
		html.updateContent(ctx, false);
		pt.setContent(html);
		return true;
	}

	public com.lorvotor.system.uicore.Size getTooltipSize(Object container, Object item, DataContext ctx)
	{
		PointerTooltip pt = (PointerTooltip)container;
		com.lorvotor.CustomContent html = (com.lorvotor.CustomContent)pt.getContent();
		com.lorvotor.system.uicore.Size sCnt = new com.lorvotor.system.uicore.Size(java.lang.Double.POSITIVE_INFINITY, java.lang.Double.POSITIVE_INFINITY);
		// The content is measured with unbounded width and height. The pointer is collapsed during
		// measurement, so the returned size covers only the content, and it is made visible again
		// afterwards.
		pt.setPointerVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
		com.lorvotor.system.uicore.Size s = pt.measureCore(new com.lorvotor.system.uicore.Size(java.lang.Double.POSITIVE_INFINITY, java.lang.Double.POSITIVE_INFINITY));
		pt.setPointerVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
		return s;
	}

	public void moveTooltip(Object container, double x, double y, double pointerX, double pointerY)
	{
		PointerTooltipStyle pointerTooltipStyle = null;
		this.getModel().getSeriesViewer();

		PointerTooltip pt = (PointerTooltip)container;
		pt.setPointerTooltipStyle(pointerTooltipStyle);
		// The tooltip box is placed at (x, y) on the canvas while its pointer targets (pointerX,
		// pointerY), and the tooltip is made visible.
		pt.setPointerPosition(new com.lorvotor.system.Point(pointerX, pointerY));
		pt.setVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
		pt.setCanvasLeft(x);
		pt.setCanvasTop(y);
	}

	public void hideContainer(Object container)
	{
		// A null container is ignored.
		if (container != null)
		{
			PointerTooltip pt = (PointerTooltip)container;
			pt.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
		}

	}

	protected void renderOverride(RenderingContext context, boolean hitTesting)
	{
		super.renderOverride(context, hitTesting);

		// Tooltips are drawn only in the normal pass, never while hit testing.
		if (!hitTesting)
		{
			double outerOffsetX = 0;
			double outerOffsetY = 0;

			SeriesViewerImplementation sv = this.getModel().getSeriesViewer();

			if (sv != null)
			{
				// The container offsets shift every tooltip. For example, a tooltip at canvas (10,
				// 20) with offsets (5, 3) is rendered at (15, 23). With no series viewer, both
				// offsets stay 0.
				com.lorvotor.system.uicore.Size offsets = sv.getView().getViewManager().getContainerOffsets();
				outerOffsetX += offsets.getWidth();
				outerOffsetY += offsets.getHeight();
			}

			for (int i = 0; i < this.getVisibleTooltips().getCount(); i++)
			{
				(this.getVisibleTooltips().inner)[i].render((this.getVisibleTooltips().inner)[i].getCanvasLeft() + outerOffsetX, (this.getVisibleTooltips().inner)[i].getCanvasTop() + outerOffsetY);
			}
		}

	}

	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);

		// Only active pooled tooltips whose visibility is VISIBLE are exported. Each one uses its
		// canvas position as its offset and gets an empty category-name list.
		IEnumerator__1<Object> en = this.getContainerPool().getActive().getEnumerator();
		while (en.moveNext())
		{
			Object item = en.getCurrent();
			if ((((com.lorvotor.system.uicore.FrameworkElement)item)).getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE)
			{
				PointerTooltip pt = (PointerTooltip)item;
				PointerTooltipVisualData vd = pt.exportVisualData();
				vd.setOffsetX(pt.getCanvasLeft());
				vd.setOffsetY(pt.getCanvasTop());
				vd.setCategoryNames(new com.lorvotor.system.collections.generic.List__1<String>(new TypeInfo(String.class)));
				svd.getPointerTooltips().add(vd);
			}
		}
	}
}
