/*
 * Draws a waterfall series as pooled rectangles, one per column. The constructor wires a rectangle
 * pool whose create, activate, deactivate and destroy callbacks keep the visible-column list in
 * step: created rectangles are appended collapsed, activation shows them, deactivation collapses
 * them and destruction removes them from the list. onInit creates that list, so it must run before
 * the pool creates any rectangle. Rendering and hit testing walk that list by index, while export
 * walks the pool's active set sorted left to right and tags each shape Positive or Negative by its
 * fill.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class WaterfallSeriesView extends AnchoredCategorySeriesView
{
	public void onInit()
	{
		super.onInit();

		// columnCreate adds to this list, so a pool create before this line would dereference a
		// null list.
		setVisibleColumns(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));


		// Thumbnail views keep the base model settings and get no negative brush or legend badge
		// template.
		if (!this.getIsThumbnailView())
		{
			this.getModel().setResolution(4);

			// On export, a column whose fill is not the model's actual brush is tagged Negative.
			Brush negativeBrush = new Brush();
			negativeBrush.setFill("#415460");
			this.getWaterfallModel().setNegativeBrush(negativeBrush);

			// Render and measure both delegate to LegendTemplates, so the badge's drawing and its
			// size are defined together there.
			DataTemplate legendItemBadgeTemplate = new DataTemplate();
			legendItemBadgeTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) {
				LegendTemplates.positiveNegativeBadgeTemplate(info);
			}});
			legendItemBadgeTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) {
				LegendTemplates.legendItemBadgeMeasure(info);
			}});
			this.getModel().setLegendItemBadgeTemplate(legendItemBadgeTemplate);
		}
	}

	private WaterfallSeriesImplementation protected_WaterfallModel;
	protected WaterfallSeriesImplementation setWaterfallModel(WaterfallSeriesImplementation value)
	{
		this.protected_WaterfallModel = value;
		return this.protected_WaterfallModel;
	}

	protected WaterfallSeriesImplementation getWaterfallModel()
	{
		return this.protected_WaterfallModel;
	}

	//reusable rectangle returned for hit testing, copied from the visible column being tested
	private Rectangle _hitItem = new Rectangle();

	/**
	 * The model goes to the base view and is also kept under its waterfall type, so
	 * getWaterfallModel needs no cast.
	 */
	public WaterfallSeriesView(WaterfallSeriesImplementation model)
	{
		super(model);
		this.setWaterfallModel(model);

		// Pool callbacks route each rectangle's lifecycle through the column methods below, which
		// keep the visible-column list in step with the pool.
		Pool__1<Rectangle> columns = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		columns.setCreate(new Func__1<Rectangle>() { public Rectangle invoke() {
			return WaterfallSeriesView.this.columnCreate();
		}});
		columns.setActivate(new Action__1<Rectangle>() { public void invoke(Rectangle arg1) {
			WaterfallSeriesView.this.columnActivate(arg1);
		}});
		columns.setDisactivate(new Action__1<Rectangle>() { public void invoke(Rectangle arg1) {
			WaterfallSeriesView.this.columnDisactivate(arg1);
		}});
		columns.setDestroy(new Action__1<Rectangle>() { public void invoke(Rectangle arg1) {
			WaterfallSeriesView.this.columnDestroy(arg1);
		}});
		this.setColumns(columns);
	}

	/**
	 * Every pooled rectangle stays in the visible list from creation until destruction, active or
	 * not; inactive ones are only collapsed, so the list can hold more entries than the pool's
	 * active set.
	 */
	public Rectangle columnCreate()
	{
		Rectangle column = new Rectangle();
		this.getVisibleColumns().add(column);
		column.setVisibility(Visibility.COLLAPSED);

		return column;
	}

	private List__1<Rectangle> protected_VisibleColumns;
	protected List__1<Rectangle> setVisibleColumns(List__1<Rectangle> value)
	{
		this.protected_VisibleColumns = value;
		return this.protected_VisibleColumns;
	}

	protected List__1<Rectangle> getVisibleColumns()
	{
		return this.protected_VisibleColumns;
	}

	public void columnActivate(Rectangle column)
	{
		column.setVisibility(Visibility.VISIBLE);
	}

	public void columnDisactivate(Rectangle column)
	{
		column.setVisibility(Visibility.COLLAPSED);
	}

	public void columnDestroy(Rectangle column)
	{
		this.getVisibleColumns().remove(column);
	}

	/**
	 * Only coordinates that differ are written, and makeDirty runs at most once. Example: top
	 * unchanged and left 10 becoming 12 sets only the left, then marks dirty once.
	 */
	public void positionRectangle(Rectangle column, double left, double top)
	{
		boolean dirty = false;
		if (!(column.getCanvasTop() == top))
		{
			dirty = true;
			column.setCanvasTop(top);
		}

		if (!(column.getCanvasLeft() == left))
		{
			dirty = true;
			column.setCanvasLeft(left);
		}


		if (dirty)
		{
			this.makeDirty();
		}
	}

	/**
	 * The list's inner array is read directly, so index must be below getCount().
	 */
	protected Object getItem(int index)
	{
		return this.getVisibleColumns().inner[index];
	}

	/**
	 * Fills one shared rectangle and returns it on every call, so a caller must finish with it
	 * before the next call. Geometry and visibility come from the column, fill and stroke from the
	 * hit brush for that index, and the stroke is the model thickness plus HIT_THICKNESS_AUGMENT.
	 */
	protected Object getHitItem(int index)
	{
		Rectangle item = this.getVisibleColumns().inner[index];
		this._hitItem.setVisibility(item.getVisibility());
		this._hitItem.setCanvasLeft(item.getCanvasLeft());
		this._hitItem.setCanvasTop(item.getCanvasTop());
		this._hitItem.setWidth(item.getWidth());
		this._hitItem.setHeight(item.getHeight());
		Brush hitBrush = this.getHitBrush(index);
		this._hitItem.setFill(hitBrush);
		this._hitItem.setStroke(hitBrush);

		this._hitItem.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

		return this._hitItem;
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);

		if (context.getShouldRender())
		{


			// The loop covers every rectangle in the visible list, collapsed ones included, and
			// passes isHitContext on to both getCurrentItem and setupItemAppearance.
			for (int i = 0; i < this.getVisibleColumns().getCount(); i++)
			{
				Rectangle column = (Rectangle)this.getCurrentItem(i, isHitContext);

				this.setupItemAppearance(column, i, isHitContext);


				context.renderRectangle(column);
			}
		}


	}

	private Pool__1<Rectangle> _columns;
	private Pool__1<Rectangle> setColumns(Pool__1<Rectangle> value)
	{
		_columns = value;
		return value;
	}

	public Pool__1<Rectangle> getColumns()
	{
		return _columns;
	}

	/**
	 * Shapes are named column0, column1 and so on in left-to-right order, not pool order. Example:
	 * active columns at left 30, 10, 20 export as column0 at 10, column1 at 20, column2 at 30.
	 */
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);



		int i = 0;

		List__1<Rectangle> toSort = new List__1<Rectangle>(new TypeInfo(Rectangle.class));

		IEnumerator__1<Rectangle> activeColumns = this.getColumns().getActive().getEnumerator();
		while (activeColumns.moveNext())
		{
			Rectangle column = activeColumns.getCurrent();
			toSort.add(column);
		}
		toSort.sort(new Func__3<Rectangle, Rectangle, Integer>() { public Integer invoke(Rectangle c1, Rectangle c2) {
			return c1.getCanvasLeft() < c2.getCanvasLeft() ? -1 : c1.getCanvasLeft() > c2.getCanvasLeft() ? 1 : 0;
		}});

		IEnumerator__1<Rectangle> sortedColumns = toSort.getEnumerator();
		while (sortedColumns.moveNext())
		{
			Rectangle column = sortedColumns.getCurrent();
			RectangleVisualData rvd = new RectangleVisualData("column" + i, column);

			rvd.getTags().add("Main");
			svd.getShapes().add(rvd);

			// This is a reference comparison, so a brush that only matches the actual brush in
			// value is tagged Negative.
			if (column.getFill() == this.getModel().getActualBrush())
			{
				rvd.getTags().add("Positive");
			}
			else
			{
				rvd.getTags().add("Negative");
			}


			i++;
		}
	}
}
