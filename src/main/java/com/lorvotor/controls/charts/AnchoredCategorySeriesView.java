/*
 * The view for anchored category series. It keeps a typed reference to its model, owns a trend
 * line manager, and supplies an AnchoredCategoryBucketCalculator. cacheValues and unCacheValues
 * delegate to the bucket calculator. When rendering markers, it first draws the trend polyline
 * using the model's trend line settings, then lets the superclass draw the markers. It also builds
 * an HTML tooltip template from the category axis, the outline and the value member path.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.shapes.Polyline;

public class AnchoredCategorySeriesView extends CategorySeriesView 
{
    /**
     * Set by the constructor to the same model passed to super, so that members specific to
     * anchored series can be reached without casts.
     */
    private AnchoredCategorySeriesImplementation _anchoredModel ;

    public AnchoredCategorySeriesImplementation setAnchoredModel(AnchoredCategorySeriesImplementation value)
    {
        this._anchoredModel = value; 
		return value;  
    }

    public AnchoredCategorySeriesImplementation getAnchoredModel()
    {
        return this._anchoredModel;
    }

    /**  
    * Initiates an instance of the <see cref="AnchoredCategorySeriesView"/> class.
    **/

    public AnchoredCategorySeriesView(AnchoredCategorySeriesImplementation model) 
    {
	      
		super(model); 
	
         this.setAnchoredModel(model);
         // Each view gets its own CategoryTrendLineManager, whose polyline renderMarkersOverride
         // styles and draws.
         this.setTrendLineManager( new CategoryTrendLineManager());

    }

    private CategoryTrendLineManagerBase _trendLineManager;

    public CategoryTrendLineManagerBase setTrendLineManager( CategoryTrendLineManagerBase value)
    {
        this._trendLineManager = value; 

		return value; 
    }

    public CategoryTrendLineManagerBase getTrendLineManager()
    {
        return this._trendLineManager;
    }

    /**  
    * Clears the <see cref="P:AnchoredModel.ActualTrendLineBrush"/>.
    **/
    public void resetTrendlineBrush()
    {
        this.getAnchoredModel().setActualTrendLineBrush(null);
    }

    /**  
    * Sets the <see cref="P:AnchoredModel.ActualTrendLineBrush"/> to the <see cref="P:AnchoredModel.TrendLineBrush"/>.
    **/
    public void bindTrendlineBrushToActualTrendlineBrush()
    {
        this.getAnchoredModel().setActualTrendLineBrush(this.getAnchoredModel().getTrendLineBrush());
    }

    /**  
    * Sets the <see cref="P:AnchoredModel.ActualTrendLineBrush"/> to the <see cref="P:AnchoredModel.ActualBrush"/>.
    **/
    public void bindTrendlineBrushToActualBrush()
    {
        this.getAnchoredModel().setActualTrendLineBrush(this.getAnchoredModel().getActualBrush());
    }

    /**  
    * Creates the calculator used to compute the bucketed values of the series.
    **/
    public CategoryBucketCalculator createBucketCalculator()
    {
        // The calculator keeps a reference to this view so that it can reach getAnchoredModel when
        // caching values.
        return new AnchoredCategoryBucketCalculator(this);
    }

    /**  
    * Caches the values used by the bucket calculator.
    **/
    public void cacheValues()
    {
        // Copies the model's value column into the calculator's array, which bucket lookups need.
        this.getBucketCalculator().cacheValues();
    }

    
    /**  
    * Clears the cached values.
    **/
    public void unCacheValues()
    {
        this.getBucketCalculator().unCacheValues();
    }

    /**
    * Renders the trend line, then the markers through the superclass.
    * <param name="context">The <see cref="RenderingContext"/> used to perform the rendering operations.</param>
    * <param name="isHitTest">True if this call was invoked as part of a hit-test operation.</param>
    **/
    @Override 
    protected void renderMarkersOverride(RenderingContext context, boolean isHitTest)
    {
		
        // The trend line is drawn only when rendering is wanted, a trend type is set, and the call
        // is not a hit test. The superclass call runs in every case, after the trend line.
        if (context.getShouldRender())
         {
            if ((this.getAnchoredModel().getTrendLineType() != TrendLineType.NONE) && !isHitTest)
             {
                Polyline polyline = this.getTrendLineManager().getTrendPolyline();
                polyline.setStrokeThickness(this.getAnchoredModel().getTrendLineThickness());
                polyline.setStroke(this.getAnchoredModel().getActualTrendLineBrush());
                polyline.setStrokeDashArray(this.getAnchoredModel().getTrendLineDashArray());
                polyline.setStrokeDashCap(this.getAnchoredModel().getTrendLineDashCap().getValue());
                context.renderPolyline(polyline);
             }
         }

        super.renderMarkersOverride(context, isHitTest);
    }

	
    public String getDefaultTooltipTemplate()
    {
		String tooltipTemplate = "<div class='ui-chart-default-tooltip-content'>";
		AxisImplementation axis = null;
		// The X axis is checked first, so if both axes are category axes the X axis is used. If
		// neither is, axis stays null and no label span is added.
		if(getAnchoredModel().fetchXAxis().getIsCategory())
		{
			axis = getAnchoredModel().fetchXAxis();
		}
		else if(getAnchoredModel().fetchYAxis().getIsCategory())
		{
			axis = getAnchoredModel().fetchYAxis();
		}
		// A date-time category axis contributes its date member path; otherwise the axis label is
		// used if it exists. With the path "Date", the span holds ${item.Date}.
		CategoryDateTimeXAxisImplementation dateTimeAxis = Caster.dynamicCast(axis, CategoryDateTimeXAxisImplementation.class);
		if(dateTimeAxis != null)
		{
			tooltipTemplate += "<span>${item." + dateTimeAxis.getDateTimeMemberPath() + "}</span><br/>";
		}
		else if(axis != null && axis.getLabel() != null)
		{
			tooltipTemplate += "<span>${item." + axis.getLabel() + "}</span><br/>";
		}
		tooltipTemplate += "<span";
		// A color style is added only when the model has an outline with a color.
		if(getModel().getActualOutline() != null && getModel().getActualOutline().getColor() != null)
		{
			tooltipTemplate += " style='color:" + getModel().getActualOutline().getFill() + "'";
		}
		// With the value member path "Close", this ends with ${series.title}: </span><span
		// class='ui-priority-primary'>${item.Close}</span></div>. The ${...} placeholders stay as
		// literal text.
		tooltipTemplate += ">${series.title}: </span><span class='ui-priority-primary'>${item." + getAnchoredModel().getValueMemberPath() + "}</span></div>";

		return tooltipTemplate;
    }
}
