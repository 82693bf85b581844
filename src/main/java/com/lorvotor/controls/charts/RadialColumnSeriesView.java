/*
 * Draws a radial column series as a set of pooled Path shapes whose geometry the model writes
 * during its renderFrame. The constructor wires a pool so that creating a path adds it, collapsed,
 * to the visible-column list; activating or deactivating it toggles its visibility; destroying it
 * removes it from that list. Because the list is made in onInit, onInit must run before the pool
 * first creates a path. Each render pass styles and draws every path in the list, while export
 * reports only the active ones.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class RadialColumnSeriesView extends AnchoredRadialSeriesView
{
    
    private RadialColumnSeriesImplementation _radialColumnModel;
    protected RadialColumnSeriesImplementation setRadialColumnModel(RadialColumnSeriesImplementation value)
    {
        return _radialColumnModel = value;
    }

    protected RadialColumnSeriesImplementation getRadialColumnModel()
    {
        return _radialColumnModel;
    }

    public RadialColumnSeriesView(RadialColumnSeriesImplementation model)
    {
        super(model);

        setRadialColumnModel (model);

        // Each pool callback goes through the outer instance to the column methods below. When the
        // model asks for columns.getItem(i), a path is created or reused, and setCount then
        // decides which paths stay active.
        Pool__1<Path> pool = new Pool__1<Path>(new TypeInfo(Path.class));
            pool.setCreate(new Func__1<Path>()
                {
                    public Path invoke()
                    {
                        return RadialColumnSeriesView.this.columnCreate();
                    }
                }
            );
            pool.setActivate(new Action__1<Path>()
                {
                    public void invoke(Path item)
                    {
                        RadialColumnSeriesView.this.columnActivate(item);
                    }
                }
            );
            pool.setDisactivate(new Action__1<Path>()
                {
                    public void invoke(Path item)
                    {
                        RadialColumnSeriesView.this.columnDisactivate(item);
                    }
                }
            );
            pool.setDestroy(new Action__1<Path>()
                {
                    public void invoke(Path item)
                    {
                        RadialColumnSeriesView.this.columnDestroy(item);
                    }
                }
            );
            // Public so the model's renderFrame can fill and count it, and so clearRendering can
            // call setCount(0) on a wipe-clean clear.
            columns = pool;
    }
    
    /**
     * Every path the pool has created, active or not, in creation order. Render and hit indices
     * are positions in this list.
     */
    private List__1<Path> _visibleColumns;
    protected List__1<Path> setVisibleColumns(List__1<Path> value)
    {
        return _visibleColumns = value;
    }

    protected List__1<Path> getVisibleColumns()
    {
        return _visibleColumns;
    }

    public Pool__1<Path> columns;

    public void onInit()
    {
        super.onInit();

        // Created here rather than in the constructor. columnCreate adds to this list, so no
        // column may be requested before onInit has run.
        setVisibleColumns(new List__1<Path>(new TypeInfo(Path.class)));

        // Thumbnail views keep the model's resolution and legend badge.
        if (!this.getIsThumbnailView())
        {
            // Only full views set resolution 4 and the rectangle legend badge; thumbnail views
            // leave both as they are.
            getModel().setResolution(4);
            
            DataTemplate rectTemplate = new DataTemplate();
            rectTemplate.setRender(new DataTemplateRenderHandler() {

				public void invoke(DataTemplateRenderInfo d) {
					LegendTemplates.rectBadgeTemplate(d);
				}
            });
            
            rectTemplate.setMeasure(new DataTemplateMeasureHandler() {

				public void invoke(DataTemplateMeasureInfo d) {
					LegendTemplates.legendItemBadgeMeasure(d);
				}
            });
            
            getModel().setLegendItemBadgeTemplate(rectTemplate);
        }
    }

    public Path columnCreate()
    {
        final Path column = new Path();
        // Registered once when created and kept until destroyed, so deactivated paths remain in
        // the list and are still walked by renderOverride.
        getVisibleColumns().add(column);
        // Starts collapsed; the pool's activate callback makes it visible when it is handed out.
        column.setVisibility(Visibility.COLLAPSED);
        return column;
    }

    public void columnActivate(Path item)
    {
        item.setVisibility(Visibility.VISIBLE);
    }

    public void columnDisactivate(Path item)
    {
        item.setVisibility(Visibility.COLLAPSED);
    }

    /**
     * The only place a path leaves the visible-column list; deactivation alone keeps it there.
     */
    public void columnDestroy(Path item)
    {
        getVisibleColumns().remove(item);
    }
    
    public void positionRectangle(Rectangle column, double xpos, double ypos, double angle, double centerX, double centerY)
    {
        makeDirty();
    }

    protected void setupItemAppearanceOverride(Object item, int index)
    {
        super.setupItemAppearanceOverride(item, index);

        Path column = (Path)item;
        // Normal appearance copies the model's brush, outline, thickness and dash settings onto
        // the path on every render.
        column.setFill(getModel().getActualBrush());
        column.setStroke(getModel().getActualOutline());
        column.setStrokeThickness(getModel().getThickness());
        column.setStrokeDashArray(getModel().getDashArray());
        column.setStrokeDashCap(getModel().getDashCap().getValue());
    }

    protected void setupItemHitAppearanceOverride(Object item, int index)
    {
        super.setupItemHitAppearanceOverride(item, index);

        Path column = (Path)item;
        
        // Fill and stroke share the brush picked for this index, and the stroke is widened by
        // HIT_THICKNESS_AUGMENT, so thin column outlines still register hits.
        Brush brush = getHitBrush(index);
        
        column.setFill(brush);
        column.setStroke(brush);
        column.setStrokeThickness(getModel().getThickness() + HIT_THICKNESS_AUGMENT);
    }

    protected void renderOverride(RenderingContext context, boolean isHitContext)
    {
        super.renderOverride(context, isHitContext);
        if (context.getShouldRender())
        {
            // Walks all created paths, collapsed ones included, and passes each list index, so hit
            // rendering gives column i the brush from getHitBrush(i).
            for (int i = 0; i < getVisibleColumns().getCount(); i++)
            {                
                Path column = getVisibleColumns().inner[i];

                setupItemAppearance(column, i, isHitContext);
                context.renderPath(column);                
            }
        }
    }
    
    @Override
    public void exportViewShapes(SeriesVisualData svd)
    {
        super.exportViewShapes(svd);

        // The name counter advances only over active columns. With two active paths, the shapes
        // are column0 and column1, whatever their positions in the visible list.
        int i = 0;
        for (IEnumerator__1<Path> en = columns.getActive().getEnumerator(); en.moveNext();)
        {            
            Path column = en.getCurrent();

            PathVisualData rvd = new PathVisualData("column" + i, column);
            rvd.getTags().add("Main");
            rvd.getTags().add("Fill");

            svd.getShapes().add(rvd);

            i++;
        }
    }
    
    /**
     * Called by the model after it sets the column count. It only marks the view dirty, so the new
     * geometry is drawn on the next render pass.
     */
    public void finalizeColumns()
    {
        this.makeDirty();
    }
}
