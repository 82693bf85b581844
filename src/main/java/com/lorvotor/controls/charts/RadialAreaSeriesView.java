/*
 * Holds and draws the four paths of a radial area series: two filled polygons and two outline
 * polylines. RadialAreaSeriesImplementation fills them through rasterizeArea, which hands them to
 * the model's line rasterizer, and clears them with clearRadialArea. Both methods call makeDirty
 * so the next render picks up the change. Appearance is set twice over, once for normal drawing
 * and once for hit testing, and renderOverride draws the fills before the outlines.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

public class RadialAreaSeriesView 
		extends 
		AnchoredRadialSeriesView
{
	public RadialAreaSeriesView(RadialAreaSeriesImplementation model)
	{
		super(model);
		this.setRadialAreaModel(model);
	}

	private RadialAreaSeriesImplementation _radialAreaModel;
	protected RadialAreaSeriesImplementation setRadialAreaModel(RadialAreaSeriesImplementation value)
	{
		_radialAreaModel = value;
		return value;
	}
	
	protected RadialAreaSeriesImplementation getRadialAreaModel()
	{
		return _radialAreaModel;
	}
	
	/**
	 * polygon0 and polygon1 are the fills and polyline0 and polyline1 their outlines; all four are
	 * public because the implementation sets polygon opacities directly after rasterizing.
	 */
	public Path polygon0 = new Path();

	
	public Path polyline0 = new Path();

	
	public Path polygon1 = new Path();

	
	public Path polyline1 = new Path();

	public void onInit()
	{
		super.onInit();
		// Thumbnail views keep the model's resolution and legend badge; only the full view sets
		// resolution 4 and a rectangle badge template.
		if (!this.getIsThumbnailView())
		{
			this.getModel().setResolution( 4 );
			DataTemplate dataTemplate = new DataTemplate();
			dataTemplate.setRender(new DataTemplateRenderHandler()
	        {
				public void invoke(DataTemplateRenderInfo info)
	            {
					LegendTemplates.rectBadgeTemplate( info );
	            }
	        });
			dataTemplate.setMeasure(new DataTemplateMeasureHandler()
	        {
				public void invoke(DataTemplateMeasureInfo info)
	            {
					LegendTemplates.legendItemBadgeMeasure( info );
	            }
	        });
			this.getModel().setLegendItemBadgeTemplate( dataTemplate );
		}
	}

	public void clearRadialArea()
	{

		 // Setting each path's data to null removes the geometry, and makeDirty then asks for a
		 // redraw so the empty state shows.
		 this.polygon0.setData( null );

		 this.polyline0.setData( null );

		 this.polygon1.setData( null );

		 this.polyline1.setData( null );

		 this.makeDirty();
	}

	public void rasterizeArea(
			int count,
			List__1<float[]> points, 
		    boolean markersOnly, 
		    int bucketSize, double resolution, 
		    Action__5<PointCollection, 
		    				PointCollection, 
		    				PointCollection, 
		    				PointCollection, 
		    				Boolean> terminatePolygon, 
		    UnknownValuePlotting unknownValuePlotting)
	{
		// The anchored model's line rasterizer writes geometry into the four paths;
		// unknownValuePlotting decides how gaps in the data are handled.
		this.getAnchoredRadialModel().getLineRasterizer().rasterizePolygonPaths(	
				 this.polygon0, 
				 this.polyline0, 
				 this.polygon1, 
				 this.polyline1, 
				 count, 
				 points, 
				 markersOnly, 
				 bucketSize, 
				 resolution, 
				 terminatePolygon, 
				 unknownValuePlotting);

		 this.makeDirty();
	}

	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();

		 this.polygon0.setFill(this.getModel().getActualBrush());
		 this.polygon0.setOpacity(this.getModel().getActualAreaFillOpacity());
		 this.polygon1.setFill(this.getModel().getActualBrush());
		 // polygon1 draws at half the area fill opacity: with an opacity of 0.8, polygon0 uses 0.8
		 // and polygon1 uses 0.4.
		 this.polygon1.setOpacity(this.getModel().getActualAreaFillOpacity()* 0.5);
		 this.polyline0.setStroke(this.getModel().getActualOutline());
		 this.polyline0.setStrokeThickness(this.getModel().getThickness());
		 this.polyline0.setStrokeDashArray(this.getModel().getDashArray());
		 this.polyline0.setStrokeDashCap(this.getModel().getDashCap().getValue());
		 this.polyline1.setStroke(this.getModel().getActualOutline());
		 this.polyline1.setStrokeThickness(this.getModel().getThickness());
		 this.polyline1.setStrokeDashArray(this.getModel().getDashArray());
		 this.polyline1.setStrokeDashCap(this.getModel().getDashCap().getValue());
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		Brush hitTestBrush = this.getHitBrush();

		 this.polyline0.setStroke(hitTestBrush);
		 // The outlines are widened by HIT_THICKNESS_AUGMENT in the hit pass, so thin lines are
		 // easier to hit than they look.
		 this.polyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		 this.polyline1.setStroke(hitTestBrush);
		 this.polyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		 this.polygon0.setFill(hitTestBrush);
		 // Opacity is forced to 1 in the hit pass so the hit brush colour is drawn without
		 // blending.
		 this.polygon0.setOpacity(1);
		 this.polygon1.setFill(hitTestBrush);
		 this.polygon1.setOpacity(1);
	}

	protected void renderOverride(RenderingContext context, boolean isHitTestTemplate)
	{
		super.renderOverride(context, isHitTestTemplate);

		if (context.getShouldRender()){
			// Fills are drawn before outlines, so the outlines stay on top of both areas.
			context.renderPath(this.polygon0);
			context.renderPath(this.polygon1);
			context.renderPath(this.polyline0);
			context.renderPath(this.polyline1);
		}
	}

    @Override
    public void exportViewShapes(SeriesVisualData svd){
        super.exportViewShapes(svd);

        // polyline0 is exported as the lower shape and polyline1 as the upper, main shape; the
        // tags are what consumers of the exported visual data match on.
        PathVisualData lowerShapePVD = new PathVisualData("lowerShape", this.polyline0);
        lowerShapePVD.getTags().add("Lower");

        PathVisualData upperShapePVD = new PathVisualData("upperShape", this.polyline1);
        upperShapePVD.getTags().add("Upper");
        upperShapePVD.getTags().add("Main");

        PathVisualData translucentShapePVD = new PathVisualData("translucentShape", this.polygon0);
        translucentShapePVD.getTags().add("Translucent");

        PathVisualData fillShapePVD = new PathVisualData("fillShape", this.polygon1);
        fillShapePVD.getTags().add("Fill");

        svd.getShapes().add(lowerShapePVD);
        svd.getShapes().add(upperShapePVD);

        svd.getShapes().add(translucentShapePVD);
        svd.getShapes().add(fillShapePVD);
    }
}
