/*
 * Owns the rectangles that a range column series draws, and renders, hit-tests and exports them.
 * The constructor wires a Pool of Rectangles to four callbacks. Creation adds a collapsed
 * rectangle to the visible-columns list, activation and deactivation switch its visibility, and
 * destruction removes it from that list. The list is only created in onInit, so the pool must not
 * create rectangles before onInit runs. The model places rectangles through positionRectangle.
 * renderOverride draws every listed rectangle, getHitItem copies one into a shared hit shape, and
 * exportViewShapes emits the active ones ordered left to right.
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

public class RangeColumnSeriesView extends RangeCategorySeriesView
{
	/**
	 * A single reused instance. Each getHitItem call overwrites it, so a returned hit item stays
	 * valid only until the next call.
	 */
	private Rectangle _hitItem = new Rectangle();
	
	private RangeColumnSeriesImplementation _rangeColumnModel;
	protected RangeColumnSeriesImplementation setRangeColumnModel(RangeColumnSeriesImplementation value)
	{
		_rangeColumnModel = value;
		return value;
	}
	protected RangeColumnSeriesImplementation getRangeColumnModel()
	{
		return _rangeColumnModel;
	}
	
	private Pool__1<Rectangle> _columns;
	public Pool__1<Rectangle> setColumns(Pool__1<Rectangle> value)
	{
		_columns = value;
		return value;
	}
	public Pool__1<Rectangle> getColumns()
	{
		return _columns;
	}
	
	public RangeColumnSeriesView(RangeColumnSeriesImplementation model)
	{
		super(model);
		setRangeColumnModel(model);
		// Each pool hook forwards to the matching column method below. This keeps creation,
		// visibility and removal bookkeeping in one place.
		Pool__1<Rectangle> columnsPool = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		columnsPool.setCreate(new Func__1<Rectangle>() {
			
			@Override
			public Rectangle invoke() {
				return columnCreate();
			}
		});
		columnsPool.setActivate(new Action__1<Rectangle>() {
			
			@Override
			public void invoke(Rectangle column) {
				columnActivate(column);
			}
		});
		columnsPool.setDisactivate(new Action__1<Rectangle>() {
			
			@Override
			public void invoke(Rectangle column) {
				columnDisactivate(column);
			}
		});
		columnsPool.setDestroy(new Action__1<Rectangle>() {
			
			@Override
			public void invoke(Rectangle column) {
				columnDestroy(column);
			}
		});
		
		this.setColumns(columnsPool);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		// columnCreate adds to this list, so it has to exist before the pool hands out its first
		// rectangle.
		this.setVisibleColumns(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
		
		if (!this.getIsThumbnailView())
		{
			// The resolution and the legend badge template are only applied to a non-thumbnail
			// view.
			getModel().setResolution(4.0);
			
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler() {
				
				@Override
				public void invoke(DataTemplateRenderInfo info) {
					LegendTemplates.rectBadgeTemplate(info);
				}
			});
			
			template.setMeasure(new DataTemplateMeasureHandler() {
				
				@Override
				public void invoke(DataTemplateMeasureInfo info) {
					LegendTemplates.legendItemBadgeMeasure(info);
				}
			});
			
			this.getModel().setLegendItemBadgeTemplate(template);
		}
	}
	
	private List__1<Rectangle> _visibleColumns;
	protected List__1<Rectangle> setVisibleColumns(List__1<Rectangle> value)
	{
		_visibleColumns = value;
		return value;
	}
	protected List__1<Rectangle> getVisibleColumns()
	{
		return _visibleColumns;
	}
	
	public Rectangle columnCreate()
	{
		// Every created rectangle enters the list, active or not. It starts collapsed and only
		// becomes visible through columnActivate.
		Rectangle column = new Rectangle();
		this.getVisibleColumns().add(column);
		column.setVisibility(Visibility.COLLAPSED);
		return column;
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
		// Destruction is the only path that takes a rectangle out of the visible-columns list.
		this.getVisibleColumns().remove(column);
	}

	public void positionRectangle(Rectangle column, double left, double top)
	{
		// Only the first reposition after the view is clean calls makeDirty. Later calls just move
		// the rectangle.
		if (!this.getIsDirty())
		{
			this.makeDirty();
		}

		column.setCanvasTop(top);
		column.setCanvasLeft(left);	
	}
	
	@Override
	protected Object getItem(int index)
	{
		// The index is a position in the list of all created rectangles, including collapsed ones,
		// and it is read directly from the backing array.
		return this.getVisibleColumns().inner[index];
	}
	
	@Override
	protected Object getHitItem(int index)
	{
		// Copies visibility, position and size, then fills and strokes with the per-index hit
		// brush. The stroke is widened by HIT_THICKNESS_AUGMENT beyond the series thickness, so
		// the hit area extends past the drawn outline.
		Rectangle item = this.getVisibleColumns().inner[index];
		_hitItem.setVisibility(item.getVisibility());
		_hitItem.setCanvasLeft(item.getCanvasLeft());
		_hitItem.setCanvasTop(item.getCanvasTop());
		_hitItem.setWidth(item.getWidth());
		_hitItem.setHeight(item.getHeight());
		Brush hitBrush = getHitBrush(index);
		_hitItem.setFill(hitBrush);
		_hitItem.setStroke(hitBrush);
		_hitItem.setStrokeThickness(getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		return _hitItem;
	}
	
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);

		if (context.getShouldRender())
		{
			// Walks every created rectangle, including collapsed ones, and getCurrentItem supplies
			// either the drawn shape or its hit version.
			for (int i = 0; i < this.getVisibleColumns().getCount(); i++)
			{
				Rectangle column = (Rectangle)this.getCurrentItem(i, isHitContext);
				this.setupItemAppearance(column, i, isHitContext);
				context.renderRectangle(column);
			}
		}
	}
	
	@Override
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		int i = 0;
		List__1<Rectangle> toSort = new List__1<Rectangle>(new TypeInfo(Rectangle.class));
		
		// Only active pool members are exported, so idle pooled rectangles never appear.
		IEnumerator__1<Rectangle> activeColumns = this.getColumns().getActive().getEnumerator();
		while (activeColumns.moveNext())
		{
			Rectangle column = activeColumns.getCurrent();
			toSort.add(column);
		}
		
		// Sorts by ascending canvas left, and equal lefts compare as 0. For example, lefts 90, 10
		// and 50 export as column0 at 10, column1 at 50 and column2 at 90.
		toSort.sort(new Func__3<Rectangle, Rectangle, Integer>() {
			
			@Override
			public Integer invoke(Rectangle c1, Rectangle c2) {
				return c1.getCanvasLeft() < c2.getCanvasLeft() ? -1 : c1.getCanvasLeft() > c2.getCanvasLeft() ? 1 : 0;
			}
		});
		
		IEnumerator__1<Rectangle> sortedColumns = toSort.getEnumerator();
		while (sortedColumns.moveNext())
		{
			Rectangle column = sortedColumns.getCurrent();
			RectangleVisualData rvd = new RectangleVisualData("column" + i, column);
			rvd.getTags().add("Main");
			rvd.getTags().add("Fill");
			svd.getShapes().add(rvd);
			i++;
		}
	}
}
