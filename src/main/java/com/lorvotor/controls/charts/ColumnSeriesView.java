/*
 * Draws a column series as a pool of Rectangle shapes, one per column. Every rectangle the pool
 * creates is also recorded in a visible-columns list. The pool callbacks toggle each rectangle's
 * visibility, and destroy takes it out of that list. ColumnSeriesImplementation.renderFrame
 * fetches rectangles with getColumns().getItem, sizes them, places them through positionRectangle
 * and then sets the pool count. renderOverride draws every rectangle in the visible list.
 * exportViewShapes exports only the pool's active rectangles, ordered from left to right.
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

public class ColumnSeriesView extends AnchoredCategorySeriesView {

	/**
	 * Typed reference to the model, set in the constructor.
	 */
	private ColumnSeriesImplementation _columnModel;

    protected ColumnSeriesImplementation setColumnModel(ColumnSeriesImplementation value)
    {
    	_columnModel = value; return value;
    }
    
    protected ColumnSeriesImplementation getColumnModel()
    { return _columnModel; }

     @Override
     public void onInit()
     {
    	 super.onInit();
    	 
    	 // columnCreate appends to this list, so the list must exist before the pool creates its
    	 // first rectangle.
    	 this.setVisibleColumns(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
    	 
    	 // Thumbnail views skip the resolution setting and the legend badge template.
    	 if (!this.getIsThumbnailView())
    	 {
    		 this.getModel().setResolution(4);
    		 
    	     // The legend badge is drawn by LegendTemplates.rectBadgeTemplate and measured by
    	     // LegendTemplates.legendItemBadgeMeasure.
    	     DataTemplate t = new DataTemplate();
    		 t.setRender(new DataTemplateRenderHandler() {
				public void invoke(DataTemplateRenderInfo rinfo) {

					LegendTemplates.rectBadgeTemplate(rinfo);
				}});
    		 
    		 t.setMeasure(new DataTemplateMeasureHandler() {
				public void invoke(DataTemplateMeasureInfo measureInfo) {

					LegendTemplates.legendItemBadgeMeasure(measureInfo);
				}});
    		 
    		 this.getModel().setLegendItemBadgeTemplate(t);
    	 }
     }
	
	public ColumnSeriesView(ColumnSeriesImplementation column) {
		super(column);
		
		this.setColumnModel(column);
		
		// The pool's create, activate, deactivate and destroy callbacks go to the column methods
		// below, which keep the visible list and each rectangle's visibility in step with the
		// pool.
		Pool__1<Rectangle> columns = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		
		columns.setCreate(new Func__1<Rectangle>() {
			public Rectangle invoke() {
				return columnCreate();
			}
        });

        columns.setActivate(new Action__1<Rectangle>() {
			public void invoke(Rectangle e) {
				columnActivate(e);
			}
        });

        columns.setDisactivate(new Action__1<Rectangle>() {
			public void invoke(Rectangle e) {
				columnDisactivate(e);
			}
        });

        columns.setDestroy(new Action__1<Rectangle>() {
			public void invoke(Rectangle e) {
				columnDestroy(e);
			}
        });

        this.setColumns(columns);
		}
	
	public Rectangle columnCreate()
	{
		Rectangle column = new Rectangle();
		// The rectangle stays in the list while collapsed, so the list holds every created
		// rectangle until destroy removes it.
		this.getVisibleColumns().add(column);
        // A new rectangle is hidden until the pool activates it.
        column.setVisibility(Visibility.COLLAPSED);
		return column;
	}
	
	private List__1<Rectangle> _visibleColumns;
    protected List__1<Rectangle> setVisibleColumns(List__1<Rectangle> value)
    {
        _visibleColumns = value; return value;
    }
    protected List__1<Rectangle> getVisibleColumns()
    {
        return _visibleColumns;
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
        // Destroy is the only place a rectangle leaves the visible list.
        this.getVisibleColumns().remove(column);
	}
	
    public void positionRectangle(Rectangle rectangle, double left, double top)
    {
        // Only the first positioning call in a dirty cycle calls makeDirty.
        if (!this.getIsDirty())
        {
            this.makeDirty();
        }

		// The model passes min(yBottom, top) as top, so top is always the upper edge. With top 40
		// and yBottom 200 the column starts at 40; with top 260 and yBottom 200 (a value below the
		// reference) it starts at 200.
		rectangle.setCanvasTop(top);
		rectangle.setCanvasLeft(left);
    }
    
    @Override
    protected Object getItem(int index)
    {
       // The index is a position in the visible list, which follows creation order rather than
       // screen position.
       return this.getVisibleColumns().inner[index];
    }

    /**
     * One scratch rectangle is reused by every getHitItem call, so each result must be consumed
     * before the next call overwrites it.
     */
    private Rectangle _hitItem = new Rectangle();
    
    @Override
    protected Object getHitItem(int index)
    {
    	Rectangle r = this.getVisibleColumns().inner[index];
    	_hitItem.setVisibility(r.getVisibility());
        _hitItem.setCanvasLeft(r.getCanvasLeft());
    	_hitItem.setCanvasTop(r.getCanvasTop());
    	_hitItem.setWidth(r.getWidth());
    	_hitItem.setHeight(r.getHeight());
    	
    	// Fill and stroke both use the per-index hit brush. The stroke is widened by
    	// HIT_THICKNESS_AUGMENT beyond the model's thickness.
    	Brush hitBrush = getHitBrush(index);
    	_hitItem.setFill(hitBrush);
    	_hitItem.setStroke(hitBrush);
    	_hitItem.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
        return _hitItem;
    }

    @Override
    protected void renderOverride(RenderingContext rc, boolean metrics)
    {
        super.renderOverride(rc, metrics);

        // The base render still runs even when rendering is skipped here.
        if (!rc.getShouldRender()) return;

        for (int index = 0; index < this.getVisibleColumns().getCount(); index++)
        {
            // Every rectangle in the visible list, collapsed ones included, goes through
            // getCurrentItem and setupItemAppearance before it is drawn.
            Rectangle rectangle = (Rectangle)this.getCurrentItem(index, metrics);
            this.setupItemAppearance(rectangle, index, metrics);

            rc.renderRectangle(rectangle);
        }
    }


	private Pool__1<Rectangle> setColumns(Pool__1<Rectangle> value)
    {
        _columns = value; return value;
    }
    private Pool__1<Rectangle> _columns;
    
    public Pool__1<Rectangle> getColumns()
    {
        return _columns;
    }
    
    @Override
    public void exportViewShapes(SeriesVisualData svd)
    {
    	super.exportViewShapes(svd);
    	
    	int i = 0;
    	// sorting the shape list as pool may produce un-ordered list
    	List__1<Rectangle> toSort = new List__1<Rectangle>(new TypeInfo(Rectangle.class));
    	// Only rectangles the pool currently has active are exported.
    	IEnumerator__1<Rectangle> en = this.getColumns().getActive().getEnumerator();
    	while (en.moveNext()) {
    		Rectangle columnItem = en.getCurrent();
    		toSort.add(columnItem);
    	}
    	
    	toSort.sort(new Func__3<Rectangle, Rectangle, Integer>(){

			@Override
			public Integer invoke(Rectangle c1, Rectangle c2) {
				// Sorts ascending by left edge, and ties compare as equal. Left edges 30, 10 and
				// 20 give the order 10, 20, 30.
				return c1.getCanvasLeft() < c2.getCanvasLeft() ? -1 : (c1.getCanvasLeft() > c2.getCanvasLeft() ? 1 : 0);
			}});
    	
    	en = toSort.getEnumerator();
    	while (en.moveNext()) {
    		Rectangle columnItem = en.getCurrent();
    		// Names follow the sorted order, so the leftmost column is column0.
    		RectangleVisualData rvd = new RectangleVisualData("column" + i, columnItem);
    		rvd.getTags().add("Main");
    		rvd.getTags().add("Fill");
    		
    		svd.getShapes().add(rvd);
    		i++;
    	}
    }
}
