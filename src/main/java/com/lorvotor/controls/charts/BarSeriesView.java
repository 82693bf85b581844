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
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Displays a Bar in the chart.
 */
public class BarSeriesView extends AnchoredCategorySeriesView
{
    /**
     * Gets or sets the BarModel property.
     */
    private BarSeriesImplementation _barModel;
    public BarSeriesImplementation setBarModel(BarSeriesImplementation value)
    {
        this._barModel = value;
        return value;
    }
    public BarSeriesImplementation getBarModel()
    {
        return _barModel;
    }
    /**
     * @param model - The model to use for this series.
     */
    public BarSeriesView(BarSeriesImplementation model)
    {
        super(model);
        setBarModel(model);
        // The pool routes every rectangle through columnCreate, columnActivate, columnDisactivate
        // and columnDestroy below. Those callbacks keep the visible column list and each
        // rectangle's visibility in step with the pool.
        this.setColumns(
        new Object() { public Pool__1<Rectangle> invoke()
        {
            Pool__1<Rectangle> columns = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
            columns.setCreate(new Func__1<Rectangle>()
            {
                public Rectangle invoke()
                {
                    return columnCreate();
                }
            });
            columns.setActivate(new Action__1<Rectangle>()
            {
                public void invoke(Rectangle rect)
                {
                    columnActivate(rect);
                }
            });
            columns.setDisactivate(new Action__1<Rectangle>()
            {
                public void invoke(Rectangle rect)
                {
                    columnDisactivate(rect);
                }
            });
            columns.setDestroy(new Action__1<Rectangle>()
            {
                public void invoke(Rectangle rect)
                {
                    columnDestroy(rect);
                }
            });
            return columns;
        }}.invoke());
        setTrendLineManager(new BarTrendLineManager());
    }
    /**
     * Gets or sets all the columns for this series.
     */
    private Pool__1<Rectangle> _columns;
    private Pool__1<Rectangle> setColumns(Pool__1<Rectangle> value)
    {
        this._columns = value;
        return value;
    }
    public Pool__1<Rectangle> getColumns()
    {
        return _columns;
    }
    /**
     * A callback that allows series-specific initialization to occur.
     */
    public void onInit()
    {
        super.onInit();
        // columnCreate adds to this list, so it has to exist before the pool creates its first
        // column.
        setVisibleColumns(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
        // Thumbnail views skip the resolution and legend badge setup and keep whatever the model
        // already has.
        if (!getIsThumbnailView())
        {
            this.getModel().setResolution(4.0);
            this.getModel().setLegendItemBadgeTemplate(
            new Object() { public DataTemplate invoke()
            {
                DataTemplate template = new DataTemplate();
                template.setRender(new DataTemplateRenderHandler()
                {
                    public void invoke(DataTemplateRenderInfo i)
                    {
                        LegendTemplates.rectBadgeTemplate(i);
                    }
                });
                template.setMeasure(new DataTemplateMeasureHandler()
                {
                    public void invoke(DataTemplateMeasureInfo i)
                    {
                        LegendTemplates.legendItemBadgeMeasure(i);
                    }
                });
                return template;
            }}.invoke());
        }
    }
    /**
     * A callback that occurs when a column is created.
     * @return The created column.
     */
    public Rectangle columnCreate()
    {
        Rectangle column = new Rectangle();
        // A column joins the visible list as soon as it is created and leaves it only in
        // columnDestroy. Deactivation just hides it, so the list can hold collapsed columns.
        this.getVisibleColumns().add(column);
        // New columns start hidden and only show once the pool activates them.
        column.setVisibility(Visibility.COLLAPSED);
        return column;
    }
    /**
     * Gets or sets all the Visible columns for this series.
     */
    private List__1<Rectangle> _visibleColumns;
    public List__1<Rectangle> setVisibleColumns(List__1<Rectangle> value)
    {
        this._visibleColumns = value;
        return value;
    }
    public List__1<Rectangle> getVisibleColumns()
    {
        return _visibleColumns;
    }
    /**
     * A callback that occurs when a column is activated from the pool.
     * @param column - The column that is being activated.
     */
    public void columnActivate(Rectangle column)
    {
        column.setVisibility(Visibility.VISIBLE);
    }
    /**
     * A callback that occurs when a column is disactivated and returned to the pool.
     * @param column - The column that is being disactivated.
     */
    public void columnDisactivate(Rectangle column)
    {
        column.setVisibility(Visibility.COLLAPSED);
    }
    /**
     * A callback that occurs when a column is destroyed.
     * @param column - The column that is being destroyed.
     */
    public void columnDestroy(Rectangle column)
    {
        this.getVisibleColumns().remove(column);
    }
    /**
     * Sets the position coordinates of the column.
     * @param column - The column to modify.
     * @param x - The x position in pixels.
     * @param y - The y position in pixels.
     */
    public void setColumnPosition(Rectangle column, double x, double y)
    {
        // makeDirty is only called when the view is not already dirty, so many moves in one pass
        // flag it once.
        if (!this.getIsDirty())
        {
            this.makeDirty();
        }
        column.setCanvasTop(y);
        column.setCanvasLeft(x);
    }
    public CategoryBucketCalculator createBucketCalculator()
    {
        return new BarBucketCalculator(this);
    }
    /**
     * A method that provides implementation overrides for the items in the view.
     * @param item - The item to set up.
     * @param index - The index of the item.
     */
    protected void setupItemHitAppearanceOverride(Object item, int index)
    {
        super.setupItemHitAppearanceOverride(item, index);
        Rectangle rect = (Rectangle)item;
        Brush brush = this.getHitBrush(index);
        rect.setFill(brush);
        rect.setStroke(brush);
        rect.setStrokeThickness(this.getModel().getThickness());
    }
    /**
     * Returns a visible item by index.
     * @param index - The index of the item to return.
     * @return The real item for the view.
     */
    protected Object getItem(int index)
    {
        // The backing array is indexed directly, so callers keep index below the visible column
        // count.
        return this.getVisibleColumns().inner[index];
    }
    /**
     * Returns an alternate item (or container) to use for performing Hit-Transition operations.
     * @param index - The index of the item.
     * @return The item use for hit test transitions.
     */
    protected Object getHitItem(int index)
    {
        // Geometry is copied into one shared rectangle rather than returning the column, so hit
        // drawing never alters the visible column. Each call overwrites what the previous call
        // returned.
        Rectangle item = this.getVisibleColumns().inner[index];
        _hitItem.setCanvasLeft(item.getCanvasLeft());
        _hitItem.setCanvasTop(item.getCanvasTop());
        _hitItem.setWidth(item.getWidth());
        _hitItem.setHeight(item.getHeight());
        Brush hitBrush = this.getHitBrush(index);
        _hitItem.setFill(hitBrush);
        _hitItem.setStroke(hitBrush);
        // The stroke is 3 wider than the visible one, so the hit shape reaches slightly past the
        // drawn bar. For example, thickness 1 gives a stroke of 4.
        _hitItem.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
        return _hitItem;
    }
    /**
     * The reusable hit item rectangle.
     */
    private Rectangle _hitItem = new Rectangle();
    /**
     * Renders the view.
     * @param context - The context in which to render.
     * @param isHitContext - Whether hit testing is occurring as part of the current rendering operation.
     */
    protected void renderOverride(RenderingContext context, boolean isHitContext)
    {
        super.renderOverride(context, isHitContext);
        if (context.getShouldRender())
        {
            // This walks the whole visible list, collapsed columns included. getCurrentItem
            // supplies either the column or the hit rectangle, depending on the context.
            for (int i = 0; i < this.getVisibleColumns().getCount(); ++i)
            {
                Rectangle column = (Rectangle)this.getCurrentItem(i, isHitContext);
                this.setupItemAppearance(column, i, isHitContext);
                context.renderRectangle(column);
            }
        }
    }
    /**
     * Exports information about each shape that is being rendered.
     * @param svd - The SeriesVisualData to populate with the shapes used to render the series.
     */
    public void exportViewShapes(SeriesVisualData svd)
    {
        super.exportViewShapes(svd);
        int i = 0;
        // Active columns are copied out so they can be sorted without touching the pool.
        List__1<Rectangle> toSort = new List__1<Rectangle>(new TypeInfo(Rectangle.class));
        {
            IEnumerator__1<Rectangle> en = this.getColumns().getActive().getEnumerator();
            while (en.moveNext())
            {
                Rectangle column = en.getCurrent();
                toSort.add(column);
            }
        }
        toSort.sort(new Func__3<Rectangle, Rectangle, Integer>()
        {
            public Integer invoke(Rectangle c1, Rectangle c2)
            {
                // Columns are ordered by descending canvas top, so the bar lowest on screen comes
                // first.
                return c1.getCanvasTop() > c2.getCanvasTop() ? -1 : (c1.getCanvasTop() < c2.getCanvasTop() ? 1 : 0);
            }
        });
        {
            IEnumerator__1<Rectangle> en = toSort.getEnumerator();
            while (en.moveNext())
            {
                Rectangle column = en.getCurrent();
                // Names follow the sorted position, so "column0" is the lowest bar, not the first
                // pooled one.
                RectangleVisualData rvd = new RectangleVisualData("column" + i, column);
                rvd.getTags().add("Main");
                rvd.getTags().add("Fill");
                svd.getShapes().add(rvd);
                ++i;
            }
        }
    }
    /**
     * Setting default property values when drop shadows are enabled.
     */
    protected void applyDropShadowDefaultSettings()
    {
        Color color = new Color();
        // The shadow is a half-transparent grey.
        color.setColorString("rgba(95,95,95,0.5)");
        this.getModel().setShadowColor(color);
        this.getModel().setShadowBlur(5);
        this.getModel().setShadowOffsetX(5);
        // Canvas y grows downward, so these offsets place the shadow 5 pixels right of and 5
        // pixels above the bar.
        this.getModel().setShadowOffsetY(-5);
    }
}
