/*
 * Point-series view that keeps a typed reference to its PointSeriesImplementation beside the base
 * class's model, sets automatic markers and a point legend badge on init, and supplies its own
 * drop-shadow defaults.
 */
package com.lorvotor.controls.charts;

public class PointSeriesView extends AnchoredCategorySeriesView
{
	private PointSeriesImplementation _pointModel;
	protected PointSeriesImplementation setPointModel(PointSeriesImplementation value)
	{
		_pointModel = value;
		return value;
	}
	protected PointSeriesImplementation getPointModel()
	{
		 return _pointModel;
	}

	public PointSeriesView(PointSeriesImplementation model)
	{
		super(model);
		this.setPointModel(model);
	}

	 public void onInit()
	{
		super.onInit();
		// Thumbnail views skip marker and legend setup and keep the base defaults.
		if (!this.getIsThumbnailView())
		{
			this.getMarkerModel().setMarkerType(MarkerType.AUTOMATIC);
			// The badge template draws with pointBadgeTemplate and sizes itself with
			// legendItemBadgeMeasure.
			this.getModel().setLegendItemBadgeTemplate(new com.lorvotor.system.uicore.DataTemplate(){{setRender(new com.lorvotor.system.uicore.DataTemplateRenderHandler(){public void invoke(com.lorvotor.system.uicore.DataTemplateRenderInfo rt){LegendTemplates.pointBadgeTemplate(rt);}});setMeasure(new com.lorvotor.system.uicore.DataTemplateMeasureHandler(){public void invoke(com.lorvotor.system.uicore.DataTemplateMeasureInfo mi){LegendTemplates.legendItemBadgeMeasure(mi);}});}});
		}
	}

	@Override
	 protected void applyDropShadowDefaultSettings()
	{
		com.lorvotor.system.uicore.media.Color shadowColor = new com.lorvotor.system.uicore.media.Color();
		// Half-transparent grey shadow, offset 2 right and 2 down with blur 3.
		shadowColor.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(shadowColor);

		this.getModel().setShadowBlur(3);
		this.getModel().setShadowOffsetX(2);
		this.getModel().setShadowOffsetY(2);
		this.getModel().setUseSingleShadow(false);
	}
}
