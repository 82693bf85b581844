/*
 * View for a plain scatter series that keeps a typed reference to its ScatterSeriesImplementation
 * next to the base model. On init, a non-thumbnail view switches markers to automatic and gives
 * the model a legend badge template whose render and measure steps come from LegendTemplates. The
 * drop shadow defaults are a half-transparent grey with blur 3 and an offset of 2 in each
 * direction.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Color;

/**
 * This is the view for a scatter series
 */
public class ScatterSeriesView extends ScatterBaseView
{
    /**
     * The same object as the base model, kept with its concrete type.
     */
    private ScatterSeriesImplementation _scatterSeriesModel;

    protected ScatterSeriesImplementation setScatterSeriesModel(ScatterSeriesImplementation value)
    {
        this._scatterSeriesModel = value;
        return value;
    }

    protected ScatterSeriesImplementation getScatterSeriesModel()
    {
        return this._scatterSeriesModel;
    }

    public ScatterSeriesView(ScatterSeriesImplementation model)
    {
        super(model);

        this.setScatterSeriesModel(model);
    }

    @Override
    public void onInit()
    {
        super.onInit();

        // Thumbnail views skip the marker and legend setup.
        if (!getIsThumbnailView())
        {
            getMarkerModel().setMarkerType(MarkerType.AUTOMATIC);
            DataTemplate template = new DataTemplate();
            template.setRender(new DataTemplateRenderHandler () {

                @Override
                public void invoke(DataTemplateRenderInfo info)
                {
                    LegendTemplates.pointBadgeTemplate(info);
                }
            });
            template.setMeasure(new DataTemplateMeasureHandler () {

                @Override
                public void invoke(DataTemplateMeasureInfo info)
                {
                    LegendTemplates.legendItemBadgeMeasure(info);
                }
            });

            getModel().setLegendItemBadgeTemplate(template);
        }
    }

    @Override
    protected void applyDropShadowDefaultSettings()
    {
        Color color = new Color();
        color.setColorString("rgba(95,95,95,0.5)");
        getModel().setShadowColor(color);

        getModel().setShadowBlur(3);
        getModel().setShadowOffsetX(2);
        getModel().setShadowOffsetY(2);
        getModel().setUseSingleShadow(false);
    }
}
