package com.lorvotor.controls.charts;

import android.content.Context;

import com.lorvotor.APIConverters;
import com.lorvotor.DVAPIConverters;
import com.lorvotor.controls.SeriesViewerBaseView;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;

import java.util.ArrayList;
import java.util.List;

/** 
 * Displays data using any number of series and axes.
 
 The DataChartView keeps its axes in sync with the underlying chart implementation.
  
 */
public class DataChartView extends SeriesViewerBaseView {
	/**
	 * Holds the public Axis wrappers in the same order as the implementation's axis list. The
	 * index-based methods below rely on both lists staying aligned position for position.
	 */
	private List<Axis> _axes;
	
	public DataChartView(Context context)  { this(context, new XamDataChartImplementation()); }
	
	/**
	 * Lets a subclass supply its own chart implementation. Until its last line runs, the field is null,
	 * so the delegating methods below work only after this constructor returns.
	 */
	protected DataChartView(Context context, XamDataChartImplementation implementation)  { 
		super(context, implementation);
		_axes = new ArrayList<Axis>();
		xamDataChartImplementation = implementation;
	}

	private XamDataChartImplementation xamDataChartImplementation;
	
	/**
	 * Appends to both lists so that wrapper and implementation stay at the same index.
	 */
	public void addAxis(Axis item) {
		_axes.add(item);
		AxisImplementation impl = item.getImplementation();
		xamDataChartImplementation.getAxes().add(impl);
	}
	
	/**
	 * Removes the wrapper and its implementation object from their own lists. Each list is
	 * searched separately.
	 */
	public void removeAxis(Axis item) {
		_axes.remove(item);
		AxisImplementation impl = item.getImplementation();
		xamDataChartImplementation.getAxes().remove(impl);
	}
	
	/**
	 * The wrapper list is changed first. An index outside 0..size makes ArrayList throw before the
	 * implementation's axes are touched.
	 */
	public void insertAxis(int index, Axis item)  {
		_axes.add(index, item);
		AxisImplementation impl = item.getImplementation();
		xamDataChartImplementation.getAxes().insert(index, impl);
	}
	
	public int getAxisCount()  {
		return _axes.size();
	}
	
	/**
	 * Reads only the wrapper list. The index must be in 0..getAxisCount()-1.
	 */
	public Axis getAxisAt(int index)  {
		return _axes.get(index);
	}
	
	/**
	 * Both lists are emptied together so their positions stay aligned.
	 */
	public void clearAxes() {
		_axes.clear();
		xamDataChartImplementation.getAxes().clear();
	}
	
	/**
	 * The int argument picks ArrayList's remove-by-index overload. An out-of-range index throws
	 * before the implementation's axes change.
	 */
	public void removeAxisAt(int index) {
		_axes.remove(index);
		xamDataChartImplementation.getAxes().removeAt(index);
	}
	
	/** 
	 * Gets or sets whether the plot area will maintain equal aspect relative to the axis.
	 */
	 public boolean getIsSquare() {
		 // All chart settings below are stored on the implementation. This view keeps no copy of
		 // them.
		 return xamDataChartImplementation.getIsSquare();
	 };
	 public void setIsSquare(boolean value) {
		 xamDataChartImplementation.setIsSquare(value);
	 };
	
	/** 
	 * Gets or sets the horizontal zoom percentage.
	 */
	public double getWindowScaleHorizontal() {
		return xamDataChartImplementation.getWindowScaleHorizontal();
	}
	 public void setWindowScaleHorizontal(double value) {
		 xamDataChartImplementation.setWindowScaleHorizontal(value);
	 };
	
	/** 
	 * Gets or sets the vertical zoom percentage.
	 */
	public double getWindowScaleVertical() {
		return xamDataChartImplementation.getWindowScaleVertical();
	}
	 public void setWindowScaleVertical(double value) {
		 xamDataChartImplementation.setWindowScaleVertical(value);
	 };
	
	/** 
	 * Gets the actual horizontal zoom percentage.
	 */
	public double getActualWindowScaleHorizontal() {
		return xamDataChartImplementation.getActualWindowScaleHorizontal();
	}
	 
	/** 
	 * Gets the actual vertical zoom percentage.
	 */
	public double getActualWindowScaleVertical() {
		return xamDataChartImplementation.getActualWindowScaleVertical();
	}
	 
	 /** 
	 * Gets or sets whether zooming is enabled horizontally.
	 */
	 public boolean getHorizontalZoomable() {
		 return xamDataChartImplementation.getHorizontalZoomable();
	 };
	 public void setHorizontalZoomable(boolean value) {
		 xamDataChartImplementation.setHorizontalZoomable(value);
	 };
	
	/** 
	 * Gets or sets whether zooming is enabled vertically.
	 */
	 public boolean getVerticalZoomable() {
		 return xamDataChartImplementation.getVerticalZoomable();
	 };
	 public void setVerticalZoomable(boolean value) {
		 xamDataChartImplementation.setVerticalZoomable(value);
	 };
	
	/** 
	 * Gets or sets the GridMode.
	 */
	 public GridMode getGridMode() {
		 return xamDataChartImplementation.getGridMode();
	 };
	 public void setGridMode(GridMode value) {
		 xamDataChartImplementation.setGridMode(value);
	 };

	/** 
	 * Gets or sets whether grid lines will be aligned to screen pixels.
	 */
	 public boolean getAlignsGridLinesToPixels() {
		 return xamDataChartImplementation.getAlignsGridLinesToPixels();
	 };
	 public void setAlignsGridLinesToPixels(boolean value) {
		 xamDataChartImplementation.setAlignsGridLinesToPixels(value);
	 };
	
	/** 
	 * Gets or sets a BrushPalette for the data chart series.
	 */
	 public BrushPalette getBrushes() {
		 // The four palette properties convert between the public BrushPalette and the
		 // implementation's brush collection. Setters convert in the opposite direction.
		 return DVAPIConverters.convertBrushCollection(xamDataChartImplementation.getBrushes());
	 };
	 public void setBrushes(BrushPalette value) {
		 xamDataChartImplementation.setBrushes(DVAPIConverters.convertBrushCollection(value));
	 };
	
	/** 
	 * Gets or sets the marker brushes.
	 */
	 public BrushPalette getMarkerBrushes() {
		 return DVAPIConverters.convertBrushCollection(xamDataChartImplementation.getMarkerBrushes());
	 };
	 public void setMarkerBrushes(BrushPalette value) {
		 xamDataChartImplementation.setMarkerBrushes(DVAPIConverters.convertBrushCollection(value));
	 };
	
	/** 
	 * Gets or sets the outline brushes.
	 */
	 public BrushPalette getOutlines() {
		 return DVAPIConverters.convertBrushCollection(xamDataChartImplementation.getOutlines());
	 };
	 public void setOutlines(BrushPalette value) {
		 xamDataChartImplementation.setOutlines(DVAPIConverters.convertBrushCollection(value));
	 };
	
	/** 
	 * Gets or sets the marker outline brushes.
	 */
	 public BrushPalette getMarkerOutlines() {
		 return DVAPIConverters.convertBrushCollection(xamDataChartImplementation.getMarkerOutlines());
	 };
	 public void setMarkerOutlines(BrushPalette value) {
		 xamDataChartImplementation.setMarkerOutlines(DVAPIConverters.convertBrushCollection(value));
	 };
	
	/** 
	 * Gets or sets a default stroke for the axes.
	 */
	 public Brush getDefaultAxisStroke() {
		 // The default axis strokes go through APIConverters.convertBrush in both directions, like
		 // the single brushes below.
		 return APIConverters.convertBrush(xamDataChartImplementation.getDefaultAxisStroke());
	 };
	 public void setDefaultAxisStroke(Brush value) {
		 xamDataChartImplementation.setDefaultAxisStroke(APIConverters.convertBrush(value));
	 };
	
	/** 
	 * Gets or sets a default stroke for the major lines of the axes.
	 */
	 public Brush getDefaultAxisMajorStroke() {
		 return APIConverters.convertBrush(xamDataChartImplementation.getDefaultAxisMajorStroke());
	 };
	 public void setDefaultAxisMajorStroke(Brush value) {
		 xamDataChartImplementation.setDefaultAxisMajorStroke(APIConverters.convertBrush(value));
	 };
	
	/** 
	 * Gets or sets a default stroke for the minor lines of the axes.
	 */
	 public Brush getDefaultAxisMinorStroke() {
		 return APIConverters.convertBrush(xamDataChartImplementation.getDefaultAxisMinorStroke());
	 };
	 public void setDefaultAxisMinorStroke(Brush value) {
		 xamDataChartImplementation.setDefaultAxisMinorStroke(APIConverters.convertBrush(value));
	 };
	
	/**
	 * Read-only. The grid and series layer order comes from the implementation.
	 */
	public int getGridZIndex() {
		return xamDataChartImplementation.getGridZIndex();
	}
	
	public int getSeriesZIndex() {
		return xamDataChartImplementation.getSeriesZIndex();
	}

	
	/**
	 * The overrides below answer base-view queries by delegating to the implementation.
	 */
	@Override
	public double fetchActualWindowScaleHorizontal() 
    {
        return xamDataChartImplementation.fetchActualWindowScaleHorizontal();
    }

    @Override
    public double fetchActualWindowScaleVertical() 
    {  
    	return xamDataChartImplementation.fetchActualWindowScaleVertical();
    }
    
    @Override
    public boolean isZoomingHorizontallyEnabled() 
    {
        return xamDataChartImplementation.isZoomingHorizontallyEnabled();
    }
    
    @Override
    public boolean isZoomingVerticallyEnabled() 
    {
        return xamDataChartImplementation.isZoomingVerticallyEnabled();
    }
    
    public void styleUpdated() 
    {
    	xamDataChartImplementation.styleUpdated();
    }

    @Override
    public boolean shouldAddAutoMargins()
    {
        return xamDataChartImplementation.shouldAddAutoMargins();
    }
    
    /**
     * The lookup by index is done in the implementation, and the resulting brush is converted to
     * the public Brush type.
     */
    @Override
    public Brush getMarkerBrushByIndex(int index)
    {
        return APIConverters.convertBrush(xamDataChartImplementation.getMarkerBrushByIndex(index));
    }

    @Override
    public Brush getMarkerOutlineByIndex(int index)
    {
        return APIConverters.convertBrush(xamDataChartImplementation.getMarkerOutlineByIndex(index));
    }
    
    /**
     * Returns the implementation's snapshot of what is currently drawn.
     */
    public ChartVisualData exportVisualData()
	{
    	return xamDataChartImplementation.exportVisualData();
	}

}
