/*
 * Chart-level view that pulls default styling from its view manager and hands it to the chart
 * model and to its own fields. setDefaultBrushes reads two groups of values through ByRefParam
 * out-parameters, applies margins, palettes, axis strokes and gridline alignment to the model, and
 * keeps font, font brush, axis brushes, area fill opacity and tick length for getters. Before
 * drawing, the canvas is cleared when no axes are attached, and both crosshair lines take the
 * stored font brush.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.system.uicore.media.Brush;

public class XamDataChartView extends SeriesViewerView
{
	/**
	 * The model is kept under its chart type as well, so getChartModel needs no cast.
	 */
	public XamDataChartView(XamDataChartImplementation model)
	{
		super(model);
		this.setChartModel(model);
	}

	private Brush _fontBrush;
	private Brush _axisLineBrush;
	private Brush _cssAxisStroke;
	private Brush _cssAxisMajorStroke;
	private double _defaultAreaFillOpacity;
	private double _defaultCategoryAxisTickLength;
	private String _font;
	private XamDataChartImplementation _chartModel;
	protected XamDataChartImplementation setChartModel(XamDataChartImplementation value)
	{
		_chartModel = value;
		return value;
	}
	
	protected XamDataChartImplementation getChartModel()
	{
		return _chartModel;
	}
	
	/**
	 * newValue is not read; the change is handled by re-sorting the canvas render scheduler's
	 * dirty entries.
	 */
	public void updateGridMode(Object newValue)
	{
		this.getModel().getCanvasRenderScheduler().sortDirty();
	}
	
	protected void preRenderOverride()
	{
		super.preRenderOverride();
		// With no axes attached, the whole container area from 0,0 is cleared; without a main
		// context nothing is cleared.
		if (this.getAttachedAxes().getCount() == 0 && this.getMainContext() != null)
		{
			this.getMainContext().clearRectangle(0, 0, this.getContainerWidth(), this.getContainerHeight());
		}
	}
	
	public void setDefaultBrushes()
	{
		BrushCollection brushes = null;
		BrushCollection outlines = null;
		Brush fontBrush = null;
		String font = null;
		Brush axisLineBrush = null;
		Brush axisStroke = null;
		Brush axisMajorStroke = null;
		double areaFillOpacity = 1;
		double categoryAxisTickLength = 0;
		boolean alignsGridLines = false;
		double[] chartMargins = null;
		
		SeriesViewerViewManager viewManager = this.getViewManager();
				
		// Locals are wrapped so the view manager can replace them; results are read back from each
		// wrapper's value, not from the locals.
		ByRefParam brushesRef = new ByRefParam(brushes),
			outlinesRef = new ByRefParam(outlines),
			fontBrushRef = new ByRefParam(fontBrush),
			fontRef = new ByRefParam(font),
			axisLineBrushRef = new ByRefParam(axisLineBrush);
			
		viewManager.getDefaultPalette(brushesRef, outlinesRef, fontBrushRef, fontRef, axisLineBrushRef);
		
		brushes = (BrushCollection)brushesRef.value;
		outlines = (BrushCollection)outlinesRef.value;
		fontBrush = (Brush)fontBrushRef.value;
		font = (String)fontRef.value;
		axisLineBrush = (Brush)axisLineBrushRef.value;
		
		ByRefParam areaFillOpacityRef = new ByRefParam(areaFillOpacity),
			chartMarginsRef = new ByRefParam(chartMargins),
			axisStrokeRef = new ByRefParam(axisStroke),
			axisMajorStrokeRef = new ByRefParam(axisMajorStroke),
			categoryAxisTickLengthRef = new ByRefParam(categoryAxisTickLength),
			alignGridlinesRef = new ByRefParam(alignsGridLines);
			
		viewManager.getChartSpecificDefaults(areaFillOpacityRef, chartMarginsRef, axisStrokeRef, axisMajorStrokeRef, categoryAxisTickLengthRef, alignGridlinesRef);
		
		// Numeric and boolean results are unboxed, so a null left in these wrappers throws;
		// untouched ones keep the boxed starting values 1, 0 and false.
		areaFillOpacity = (Double)areaFillOpacityRef.value;
		chartMargins = (double[])chartMarginsRef.value;
		axisStroke = (Brush)axisStrokeRef.value;
		axisMajorStroke = (Brush)axisMajorStrokeRef.value;
		categoryAxisTickLength = (Double)categoryAxisTickLengthRef.value;
		alignsGridLines = (Boolean)alignGridlinesRef.value;
		
		// chartMargins must come back with at least four entries, read in the order top, right,
		// bottom, left.
		this.getModel().setTopMargin(chartMargins[0]);
		this.getModel().setRightMargin(chartMargins[1]);
		this.getModel().setBottomMargin(chartMargins[2]);
		this.getModel().setLeftMargin(chartMargins[3]);
		// All three default axis strokes use the palette's axisLineBrush; the chart-specific
		// axisStroke and axisMajorStroke go only to the CSS fields.
		this.getChartModel().setDefaultAxisStroke(axisLineBrush);
		this.getChartModel().setDefaultAxisMajorStroke(axisLineBrush);
		this.getChartModel().setDefaultAxisMinorStroke(axisLineBrush);
		this.getChartModel().setAlignsGridLinesToPixels(alignsGridLines);
		this.setCssAxisStroke(axisStroke);
		this.setCssAxisMajorStroke(axisMajorStroke);
		
		// Marker brushes and outlines are given the same palette collections as the series.
		this.getChartModel().setBrushes(brushes);
		this.getChartModel().setOutlines(outlines);
		this.getChartModel().setMarkerBrushes(brushes);
		this.getChartModel().setMarkerOutlines(outlines);
		this.setFontBrush(fontBrush);
		this.setFont(font);
		this.setAxisLineBrush(axisLineBrush);
		this.setDefaultAreaFillOpacity(areaFillOpacity);
		this.setDefaultCategoryAxisTickLength(categoryAxisTickLength);
	}
	
	public Brush setFontBrush(Brush value)
	{
		_fontBrush = value;
		return value;
	}
	public Brush getFontBrush()
	{
		return _fontBrush;
	}
	
	public Brush setAxisLineBrush(Brush value)
	{
		_axisLineBrush = value;
		return value;
	}
	
	public Brush getAxisLineBrush()
	{
		return _axisLineBrush;
	}
	
	public Brush setCssAxisStroke(Brush value)
	{
		_cssAxisStroke = value;
		return value;
	}
	
	public Brush getCssAxisStroke()
	{
		return _cssAxisStroke;
	}
	
	public Brush setCssAxisMajorStroke(Brush value)
	{
		_cssAxisMajorStroke = value;
		return value;
	}
	
	public Brush getCssAxisMajorStroke()
	{
		return _cssAxisMajorStroke;
	}
	
	public double setDefaultAreaFillOpacity(double value)
	{
		_defaultAreaFillOpacity = value;
		return value;
	}
	
	public double getDefaultAreaFillOpacity()
	{
		return _defaultAreaFillOpacity;
	}
	
	public double setDefaultCategoryAxisTickLength(double value)
	{
		_defaultCategoryAxisTickLength = value;
		return value;
	}
	
	public double getDefaultCategoryAxisTickLength()
	{
		return _defaultCategoryAxisTickLength;
	}
	
	public void onContainerProvided(Object container)
	{
		super.onContainerProvided(container);
	}
	
	/**
	 * Crosshair styling is set before the base render runs, using the font brush from the most
	 * recent setDefaultBrushes call.
	 */
	protected void renderOverride()
	{
		this.getHorizontalCrosshairLine().setStrokeThickness(1);
		this.getVerticalCrosshairLine().setStrokeThickness(1);
		this.getHorizontalCrosshairLine().setStroke(this.getFontBrush());
		this.getVerticalCrosshairLine().setStroke(this.getFontBrush());
		super.renderOverride();
	}
	
	public String setFont(String value)
	{
		_font = value;
		return value;
	}
	
	public String getFont()
	{
		return _font;
	}
}
