package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Color;

/// <summary>
/// A series that renders each part of each data item as a polar marker at the polar coordinates specified in the data item.
/// </summary>
public class PolarScatterSeriesView extends PolarBaseView
{

    private PolarScatterSeriesImplementation _polarScatterModel;
    protected PolarScatterSeriesImplementation setPolarScatterModel(PolarScatterSeriesImplementation value)
    {
        this._polarScatterModel = value;
        return value;
    }

    protected PolarScatterSeriesImplementation getPolarScatterModel()
    {
        return this._polarScatterModel;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PolarScatterSeriesView"/> class.
    /// </summary>
    /// <param name="model">The model.</param>
    public PolarScatterSeriesView(PolarScatterSeriesImplementation model)
    {
        super(model);
        // The typed model is kept beside the base model so scatter-specific members need no cast.
        this.setPolarScatterModel(model);
    }

    /// <summary>
    /// Called when the Series is initialized.
    /// </summary>
    public void onInit()
    {
        super.onInit();
        // Thumbnail views get no legend badge template. All other views use a point badge,
        // measured like any other legend item badge.
        if (!this.getIsThumbnailView())
        {
            DataTemplate template = new DataTemplate();
            template.setRender(new DataTemplateRenderHandler() {
                @Override
                public void invoke(DataTemplateRenderInfo info) {
                    LegendTemplates.pointBadgeTemplate(info);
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

    /**
     * The default drop shadow is half-transparent gray with blur 3 and an offset of 2 right and 2
     * down. Single-shadow mode is turned off.
     */
    protected void applyDropShadowDefaultSettings()
    {
        Color color = new Color();
        color.setColorString("rgba(95,95,95,0.5)");
        this.getModel().setShadowColor(color);
        this.getModel().setShadowBlur(3);
        this.getModel().setShadowOffsetX(2);
        this.getModel().setShadowOffsetY(2);
        this.getModel().setUseSingleShadow(false);
    }
}
