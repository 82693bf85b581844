/*
 * Draws an anchored radial series. The constructor installs a bucket calculator that is given this
 * view, stores the model and creates a radial trend line manager. When markers are rendered, the
 * trend polyline is styled from the model and drawn before the base markers. updateTrendlineBrush
 * resolves the brush that drawing uses, and getDefaultTooltipTemplate assembles the tooltip markup
 * from the angle axis label, the series title and the value member path.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

public class AnchoredRadialSeriesView extends RadialBaseView
{
	public AnchoredRadialSeriesImplementation setAnchoredRadialModel(AnchoredRadialSeriesImplementation value)
	{
		_anchoredRadialModel = value;
		return value;
	}
	
	public AnchoredRadialSeriesImplementation getAnchoredRadialModel()
	{
		return _anchoredRadialModel;
	}
	
	public AnchoredRadialSeriesView(AnchoredRadialSeriesImplementation value)
	{
		super(value);
		setBucketCalculator(new AnchoredRadialBucketCalculator(this));
		setAnchoredRadialModel(value);
		setTrendLineManager(new RadialTrendLineManager());
	}
	/**
	 * @hide
	 */
	private AnchoredRadialSeriesImplementation _anchoredRadialModel;

	public RadialTrendLineManager setTrendLineManager(RadialTrendLineManager value)
	{
		_trendLineManager = value;
		return value;
	}
	
	public RadialTrendLineManager getTrendLineManager()
	{
		return _trendLineManager;
	}
	/**
	 * @hide
	 */
	private RadialTrendLineManager _trendLineManager;
	
	public void applyClipping(Rect viewportRect, Rect windowRect)
	{
	}
	/**
	 * @hide
	 */
	public void updateTrendlineBrush()
	{
		// The actual brush is cleared and then re-resolved: the user's trend line brush is used if
		// it is set, and otherwise the series' actual brush is used.
		getAnchoredRadialModel().setActualTrendLineBrush(null);
		if (getAnchoredRadialModel().getTrendLineBrush() != null)
		{
			getAnchoredRadialModel().setActualTrendLineBrush( getAnchoredRadialModel().getTrendLineBrush());
		}
		else
		{
			getAnchoredRadialModel().setActualTrendLineBrush(getAnchoredRadialModel().getActualBrush());
		}
	}

	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean isHitContext)
	{
		// The trend line is skipped during hit-test passes and when the type is NONE. The base
		// call below always runs after the trend line is drawn, so markers are drawn over it.
		if (context.getShouldRender() == true && getAnchoredRadialModel().getTrendLineType() != TrendLineType.NONE && isHitContext == false)
		{ 
			Polyline polyline;
			polyline = getTrendLineManager().getTrendPolyline();
			polyline.setStrokeThickness( getAnchoredRadialModel().getTrendLineThickness());
			polyline.setStroke( getAnchoredRadialModel().getActualTrendLineBrush());
			polyline.setStrokeDashArray( getAnchoredRadialModel().getTrendLineDashArray());
			polyline.setStrokeDashCap(getAnchoredRadialModel().getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
		super.renderMarkersOverride(context, isHitContext);
	}
	
	@Override
	public String getDefaultTooltipTemplate() {
		// Placeholders take the form ${item.<path>}. For example, an angle label "Month", the
		// title "Sales" and the value path "Revenue" produce a Month span, a line break, "Sales: "
		// and a primary span for ${item.Revenue}, all inside this div.
		String template = "<div class='ui-chart-default-tooltip-content'>";
		//The Angle axis label
		if (getAnchoredRadialModel().getAngleAxis().getLabel() != null)
			template += "<span>${item." + getAnchoredRadialModel().getAngleAxis().getLabel() + "}</span><br/>";

		template += "<span";
		//Apply the series color if there is one.
		if (
			getModel().getActualOutline() != null &&
			getModel().getActualOutline().getColor() != null)
			template += " style='color:" + getModel().getActualOutline().getFill() +
					"'";
		
		//The Series Name
		template += ">" + getAnchoredRadialModel().getTitle() + ": </span>";
		//The Value
		template += "<span class='ui-priority-primary'>${item." + 
				getAnchoredRadialModel().getValueMemberPath() +
			 "}</span>";

		template += "</div>";
		return template;
	}

}
