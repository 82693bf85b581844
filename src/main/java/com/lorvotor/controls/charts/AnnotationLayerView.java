/*
 * View for an annotation layer that keeps a typed reference to its model and clears the model's
 * cursor position on request. deferPositionClear sets a flag and runs tick at once, which resets
 * currentPosition to (NaN, NaN) and re-renders, while resetDeferredClear drops a flag still set.
 * onRenderingFrame marks the view dirty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

public class AnnotationLayerView extends SeriesView
{
	public AnnotationLayerView(AnnotationLayerImplementation model)
	{
		super(model);
		setAnnotationModel(model);
	}
	
	private AnnotationLayerImplementation _annotationModel;
	protected AnnotationLayerImplementation setAnnotationModel(AnnotationLayerImplementation value)
	{
		_annotationModel = value;
		return value;
	}
	protected AnnotationLayerImplementation getAnnotationModel()
	{
		return _annotationModel;
	}
	
	private boolean _clearDeferred = false;
	private int _timerId = -1;
	
	private void tick()
	{
	    if (_clearDeferred)
	    {
	        _clearDeferred = false;
			_timerId = -1;
	        
	        // With both coordinates NaN, getCategoryPosition returns false for either orientation.
	        getAnnotationModel().currentPosition = new Point(Double.NaN, Double.NaN);
	        getAnnotationModel().renderSeries(true);
	    }
	}
	
	public void deferPositionClear()
	{	 	
	    _clearDeferred = true;
	    this.tick();
	}
	
	public void resetDeferredClear()
	{
	    if (_clearDeferred)
	    {
	        _clearDeferred = false;
	        
	        if (_timerId != -1)
	        {
	        	_timerId = -1;
	        }
	          
	    }
	}
	
	public void onRenderingFrame()
	{		
	    this.makeDirty();	
	}
}
