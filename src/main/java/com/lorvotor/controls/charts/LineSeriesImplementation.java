package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.shapes.Path;

/** 
 Implements a Line Series.
 
*/
public class LineSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	/** 
	 Create a SeriesView object appropriate for this series.
	 
	*/
	@Override
	protected SeriesView createView()
	{
		return new LineSeriesView(this);
	}

private LineSeriesView _lineView;
	public LineSeriesView setLineView(LineSeriesView value)
	{
		return _lineView = value;
	}
public LineSeriesView getLineView()
	{
		return _lineView;
	}
	
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		
		// The view must be a LineSeriesView; createView always supplies one.
		this.setLineView((LineSeriesView)view);
	}

	/** 
	 Instanciate a new object of type LineSeriesImplementation.
	 
	*/
	public LineSeriesImplementation()
	{
		this.setDefaultStyleKey(LineSeriesImplementation.class);
	}

	//#region ICategorySeriesBase
	/** 
	 Returns the preferred category mode for this series.
	 
	*/
	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE0;
	}
	//#endregion

	//#region SeriesBase Abstract and Virtual Methods

	/** 
	 Abstract method implemented by concrete series classes to implement clearing any visual representation.
	 
	 
	*/
	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);

		// Unchecked cast; any other view type throws ClassCastException.
		LineSeriesView lineView = (LineSeriesView)view;
		lineView.clearLine();
	}
	//#endregion

	//#region CategorySeriesBase Abstract and Virtual Methods

	/** 
	 Renders a Frame of data for this Series.  This is pre-rendered content that is cached.
	 
	 
	*/
	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		int bucketSize = view.getBucketCalculator().bucketSize;

		LineSeriesView lineView = Caster.dynamicCast(view, LineSeriesView.class);

		List__1<float[]> buckets = frame.buckets;
		
		//apply category appearances
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler() {
			public Object[] invoke(int orderedStartIndex, int orderedEndIndex) {
				return LineSeriesImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		
	    boolean areStylesOverriden = false;
	    AssigningCategoryStyleEventArgs args = renderManager.getCategoryOverrideArgs();
		
	    // Override arguments exist only when the preceding initCategoryRenderSettings call
	    // produced them, so that call must come first.
	    if (args != null)
	    {
	        areStylesOverriden = true;
	    }
    
	    if (areStylesOverriden)
	    {
	        ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getCachedXAxis().getIsInverted());
			performCategoryStyleOverride(buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), xParams, view.getIsThumbnailView());
	    }      
	     

		// render the complex path
		Path line0 = lineView.getLine0();
		Path line1 = lineView.getLine1();
		Path fillArea = lineView.getFillArea();

		this.renderManager.setCategoryShapeAppearance(line0, true, false, true, false);
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, false);
		this.renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);
		// The fill is drawn at three quarters of the series opacity. For example, an actual render
		// opacity of 0.8 gives 0.6.
		fillArea.setOpacity(0.75 * this.renderManager.actualRenderOpacity);


		// The line is rasterized only when the frame changed since its last recorded version.
		// Updating the version afterwards lets the next unchanged frame skip this work.
		if (view.checkFrameDirty(frame))
		{
			lineView.rasterizeLine(buckets.getCount(), buckets, true, this.getUnknownValuePlotting(), this.getLineClipper(buckets, buckets.getCount() - 1, view.getViewport(), view.getWindowRect()), bucketSize, this.getResolution());
			view.updateFrameVersion(frame);
		}
				
		
	}
	//#endregion    

	//#region dp members

	//#region UnknownValuePlotting

	/** 
	 Gets/sets Unknown Value Plotting mode for the series.
	 
	*/
	public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register("UnknownValuePlotting", UnknownValuePlotting.class, LineSeriesImplementation.class, new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(sender, LineSeriesImplementation.class).raisePropertyChanged(UnknownValuePlottingPropertyName,e.getOldValue(),e.getNewValue());
		} }));
/**
 * Must equal the name passed to register and raisePropertyChanged, because propertyUpdatedOverride
 * switches on this string.
 */
private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";
/** 
 Gets/sets Unknown Value Plotting mode for the series.
 
*/

	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		this.setValue(LineSeriesImplementation.unknownValuePlottingProperty, value);
		return value;
	}
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting)this.getValue(LineSeriesImplementation.unknownValuePlottingProperty);
	}

	//#endregion UnknownValuePlotting
	//#endregion

	//#region Property Changed Notification
	/** 
	 Handles updates that happen at the end of a property change.
	 
	
	*/
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// The base class still sees a null name; only the switch is skipped, since switching on a
		// null string throws.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{

		case UnknownValuePlottingPropertyName:
			// Unknown points are skipped by the frame preparer only in LINEARINTERPOLATE mode, so
			// that gaps are bridged. The series is then re-rendered and the thumbnail notified.
			this.getFramePreparer().setSkipUnknowns(this.getUnknownValuePlotting() == UnknownValuePlotting.LINEARINTERPOLATE);
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
			break;
		default:
			break;
		}
	}
	//#endregion


}
