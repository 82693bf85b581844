/*
 * Base view for chart series built on open/high/low/close data. It keeps the financial model and a
 * bucket calculator, which subclasses supply through createBucketCalculator during construction.
 * It also keeps a frame version: checkFrameDirty compares it with a CategoryFrame, and
 * updateFrameVersion records that frame's version once the view has caught up. onInit installs a
 * financial legend badge except on thumbnail views, and getDefaultTooltipTemplate assembles an
 * HTML string of ${item.path} placeholders from the model's member paths.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.util.StringHelper;

public abstract class FinancialSeriesView extends SeriesView
{
	/**
	 * Created once in the constructor by the subclass factory and replaceable afterwards through
	 * setBucketCalculator.
	 */
	private FinancialBucketCalculator _bucketCalculator;
	/**
	* A class that defines the series model.
	*/
	public FinancialSeriesImplementation setFinancialModel(FinancialSeriesImplementation value)
	{
		this._financialModel = value;
		return value;
	}

	public FinancialSeriesImplementation getFinancialModel()
	{
		return this._financialModel;
	}
	private FinancialSeriesImplementation _financialModel;

	public FinancialBucketCalculator setBucketCalculator(FinancialBucketCalculator value)
	{
		this._bucketCalculator = value;
		return value;
	}

	public FinancialBucketCalculator getBucketCalculator()
	{
		return this._bucketCalculator;
	}
	/**
	 * Version of the last CategoryFrame this view matched; the constructor sets it to -1.
	 */
	private int _frameVersion;

	public int setFrameVersion(int value)
	{
		this._frameVersion = value;
		return value;
	}

	public int getFrameVersion()
	{
		return this._frameVersion;
	}

	/**
	 * True whenever the stored version differs from the frame's, so a view still at -1 reports any
	 * frame with another version as dirty until updateFrameVersion runs.
	 */
	public boolean checkFrameDirty(CategoryFrame frame)
	{
		return getFrameVersion() != frame.getFrameVersion();
	}

	public void updateFrameVersion(CategoryFrame frame)
	{
		setFrameVersion(frame.getFrameVersion());
	}

	public FinancialSeriesView(FinancialSeriesImplementation model)
	{
		super(model);
		// -1 marks that no frame has been recorded yet.
		this.setFrameVersion(-1);
		this.setFinancialModel(model);
		// The abstract factory runs from the base constructor, so a subclass implementation
		// executes before that subclass's own field initialisers have run.
		this.setBucketCalculator(createBucketCalculator());
	}

	@Override
	public void onInit()
	{
		super.onInit();
		// Thumbnail views get no legend badge template.
		if (!getIsThumbnailView())
		{
			// The anonymous object with invoke only builds the template inline; rendering is
			// delegated to financialBadgeTemplate and sizing to legendItemBadgeMeasure.
			this.getModel().setLegendItemBadgeTemplate(new Object()
			{
				public DataTemplate invoke()
				{
					DataTemplate template = new DataTemplate();
template.setRender(new DataTemplateRenderHandler()
{
	@Override
	public void invoke(DataTemplateRenderInfo info)
	{
		LegendTemplates.financialBadgeTemplate(info);
	}
});
template.setMeasure(new DataTemplateMeasureHandler()
{
	@Override
	public void invoke(DataTemplateMeasureInfo info)
	{
		LegendTemplates.legendItemBadgeMeasure(info);
	}
});

					return template;
				}
			}.invoke());
		}
	}

	@Override
	public String getDefaultTooltipTemplate()
	{
		String tooltipString = "<div class='ui-chart-default-tooltip-content'>";


		// A date-time axis contributes its date member path as the tooltip's first line; otherwise
		// the axis label is used, and with neither, no first line is written.
		CategoryDateTimeXAxisImplementation dateTimeAxis = Caster.dynamicCast(this.getFinancialModel().getXAxis(), CategoryDateTimeXAxisImplementation.class);

		if (dateTimeAxis != null)
		{
			tooltipString += "<span>${item." + dateTimeAxis.getDateTimeMemberPath() + "}</span><br/>";
		}
		else if (this.getFinancialModel().getXAxis().getLabel() != null)
		{
			tooltipString += "<span>${item." + this.getFinancialModel().getXAxis().getLabel() + "}</span><br/>";
		}

		tooltipString += "<span class='ui-priority-primary'";

		// The title span is coloured with the actual outline's fill only when an outline and its
		// colour are both set.
		if (this.getModel().getActualOutline() != null && this.getModel().getActualOutline().getColor() != null)
		{
			tooltipString += " style='color:" + this.getModel().getActualOutline().getFill() + "'";
		}

		// Adds the title followed by one table row each for Open, High, Low and Close, each
		// holding an ${item.<member path>} placeholder.
		tooltipString += ">" + this.getFinancialModel().getTitle() + "</span><table><tr><td>" + "Open:</td><td>" + "${item." + this.getFinancialModel().getOpenMemberPath() + "}</td></tr><tr><td>" + "High:</td><td>" + "${item." + this.getFinancialModel().getHighMemberPath() + "}</td></tr><tr><td>" + "Low:</td><td>" + "${item." + this.getFinancialModel().getLowMemberPath() + "}</td></tr><tr><td>" + "Close:</td><td>" + "${item." + this.getFinancialModel().getCloseMemberPath() + "}</td></tr>";

		// The Volume row is added only when a volume member path is set and is not empty.
		if (!StringHelper.isNullOrEmpty(this.getFinancialModel().getVolumeMemberPath()))
		{
			tooltipString += "<tr><td>Volume:</td><td>${item." + this.getFinancialModel().getVolumeMemberPath() + "}</td></tr>";
		}

		return tooltipString + "</table></div>";
	}

	@Override
	protected void applyDropShadowDefaultSettings()
	{
		// Default drop shadow is a half-transparent grey with blur 5, offset 2 pixels right and 2
		// down.
		Color color = new Color();
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(5);
		this.getModel().setShadowOffsetX(2);
		this.getModel().setShadowOffsetY(2);
	}

	/**
	 * Called from the constructor, so it must not depend on state the subclass initialises later.
	 */
	protected abstract FinancialBucketCalculator createBucketCalculator();
}
