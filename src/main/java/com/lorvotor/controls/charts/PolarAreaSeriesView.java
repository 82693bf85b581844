/*
 * Draws a polar area series as two paths that share one point list: a polygon for the fill and a
 * polyline for the outline. The model's current renderer builds both paths in renderPolarArea. The
 * appearance overrides style the two paths, either normally or with the hit brush, and
 * renderOverride draws them. exportViewShapes exposes the same two paths, tagged as the main and
 * fill shapes. clearPolarArea empties both paths, and each change marks the view dirty so it is
 * redrawn.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

public class PolarAreaSeriesView extends PolarLineSeriesBaseView
{
	/**
	 * Holds the model as the area implementation type, so its members can be reached without
	 * casting getModel().
	 */
	private PolarAreaSeriesImplementation _polarAreaModel;

	protected PolarAreaSeriesImplementation setPolarAreaModel(PolarAreaSeriesImplementation value)
	{
		return _polarAreaModel = value;
	}

	protected PolarAreaSeriesImplementation getPolarAreaModel()
	{
		return _polarAreaModel;
	}

	/**
	 * Creates a new instance of the PolarAreaSeriesView.
	 * 
	 * @param model The PolarAreaSeriesImplementation to use for rendering property values.
	 */
	public PolarAreaSeriesView(PolarAreaSeriesImplementation model)
	{
		super(model);

		// Set right after the base constructor, so onInit and the render methods can rely on it
		// being non-null.
		this.setPolarAreaModel(model);
	}

	/**
	 * Initializes the view.
	 */
	@Override
	public void onInit()
	{
		super.onInit();

		// Thumbnail views keep the base legend badge; other views switch to a rectangular badge,
		// which suits a filled area.
		if (!this.getIsThumbnailView())
		{
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler()
			{
				@Override
				public void invoke(DataTemplateRenderInfo info)
				{
					LegendTemplates.rectBadgeTemplate(info);
				};
			});

			template.setMeasure(new DataTemplateMeasureHandler()
			{
				@Override
				public void invoke(DataTemplateMeasureInfo info)
				{
					LegendTemplates.legendItemBadgeMeasure(info);
				};
			});

			this.getModel().setLegendItemBadgeTemplate(template);
		}
	}

	/**
	 * The outline path; it is stroked only and never filled.
	 */
	private Path polyline = new Path();

	/**
	 * The fill path; it is exposed so the implementation can set its opacity before each render.
	 */
	private Path polygon = new Path();

	/**
	 * Returns the polygon path.
	 */
	public Path getPolygon()
	{
		return polygon;
	}

	/**
	 * Clears the shapes in the view.
	 */
	public void clearPolarArea()
	{
		// Setting the data to null removes both shapes at once, and makeDirty then schedules a
		// redraw without them.
		this.polygon.setData(null);
		this.polyline.setData(null);
		this.makeDirty();
	}

	/**
	 * Renders the series path into the view.
	 * 
	 * @param points
	 * @param Resolution
	 */
	public void renderPolarArea(IEnumerable__1<Point> points, double Resolution)
	{
		// Copies the points into one list so the renderer reads the same data for the outline and
		// the fill.
		List__1<Point> pointsList = new List__1<Point>(new TypeInfo(Point.class), points);
		this.getPolarAreaModel().getCurrentRenderer().render(this.polyline, pointsList, Resolution);
		this.getPolarAreaModel().getCurrentRenderer().render(this.polygon, pointsList, Resolution);
		this.makeDirty();
	}

	/**
	 * Sets up appearance.
	 */
	@Override
	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();

		this.polyline.setStroke(this.getModel().getActualOutline());
		this.polyline.setStrokeThickness(this.getModel().getThickness());
		this.polyline.setStrokeDashArray(this.getModel().getDashArray());
		this.polyline.setStrokeDashCap(this.getModel().getDashCap().getValue());

		this.polygon.setFill(this.getModel().getActualBrush());
		// The area fill opacity is kept separate from the outline, so the stroke stays fully
		// opaque.
		this.polygon.setOpacity(this.getModel().getActualAreaFillOpacity());
	}

	/**
	 * Sets up hit appearance.
	 */
	@Override
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		Brush hitBrush = this.getHitBrush();
		this.polyline.setStroke(hitBrush);
		// The hit pass widens the outline by HIT_THICKNESS_AUGMENT, which makes a thin line easier
		// to pick.
		this.polyline.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		this.polygon.setFill(hitBrush);
		// The hit fill uses full opacity, so the hit brush color is drawn as it is and not
		// blended.
		this.polygon.setOpacity(1.0);
	}

	/**
	 * Performs rendering into the context.
	 * 
	 * @param context
	 * @param isHitContext Specifies whether is hit context rendering.
	 */
	@Override
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);

		if (context.getShouldRender())
		{
			// The polygon is drawn first, so the outline is painted on top of the fill.
			context.renderPath(this.polygon);
			context.renderPath(this.polyline);
		}
	}

	/**
	 * Method used when exporting series, adds the shapes of the series to the visual data.
	 * 
	 * @param svd
	 */
	@Override
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);

		PathVisualData polarShape = new PathVisualData("polarShape", this.polyline);
		polarShape.getTags().add("Main");

		PathVisualData fill = new PathVisualData("fillShape", this.polygon);
		fill.getTags().add("Fill");

		svd.getShapes().add(polarShape);
		svd.getShapes().add(fill);
	}

	/**
	 * Apply custom series drop shadow defaults.
	 */
	@Override
	protected void applyDropShadowDefaultSettings()
	{
		Color color = new Color();
		color.setColorString("rgba(95,95,95,0.5)");

		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(5.0);
		this.getModel().setShadowOffsetX(5.0);
		this.getModel().setShadowOffsetY(5.0);
	}
}
