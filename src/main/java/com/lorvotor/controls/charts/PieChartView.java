package com.lorvotor.controls.charts;

import android.content.Context;

public class PieChartView extends BasePieChartView
{
    /**
     * Initializes a new instance of the {@link PieChartView} class.
     * 
     * @param context The view's context.
     */
    public PieChartView(Context context)
    {
        // Uses a new XamPieChartImplementation of its own.
        this(context, new XamPieChartImplementation());
    }
    
    /**
     * Initializes a new instance of the {@link PieChartView} class.
     * 
     * @param context The view's context.
     * @param implementation The chart implementation.
     */
    protected PieChartView(Context context, 
            XamPieChartImplementation implementation)
    {
        super(context, implementation);
        
        xamPieChartImplementation = implementation;
    }
    
    /**
     * Kept as the concrete type so slice clicks can be wired to it.
     */
    private XamPieChartImplementation xamPieChartImplementation;
    
    private OnSliceClickListener _onSliceClickListener = null;
    
    /** 
     * Sets a listener to be invoked when a slice on the chart is clicked.
     * 
     * @param listener The listener to be invoked when a slice on the chart is clicked.
     */
    public void setOnSliceClickListener(OnSliceClickListener listener)
    {
        // Passing null detaches the slice handler from the implementation, so clicks no longer
        // build events.
        _onSliceClickListener = listener;
        
        if (listener != null)
        {
            final PieChartView view = this;
            
            xamPieChartImplementation.setSliceClick(new SliceClickEventHandler()
            {
                @Override
                public void invoke(Object sender, SliceClickEventArgs e)
                {
                    // The listener gets a copy. Only isExploded and isSelected are written back,
                    // so any other change it makes never reaches the chart.
                    SliceClickEvent event = new SliceClickEvent();
                    event.setIsExploded(e.getIsExploded());
                    event.setIsSelected(e.getIsSelected());
                    event.setItem(e.getDataContext());
                    event.setIsOthersSlice(e.getIsOthersSlice());
                    
                    // The field is read at click time. A later setter call replaces both the field
                    // and the handler.
                    _onSliceClickListener.onSliceClick(view, event);
                    
                    // Copy the listener's isExploded and isSelected changes back to the event args
                    e.setIsExploded(event.getIsExploded());
                    e.setIsSelected(event.getIsSelected());
                }
            });
        }
        else
        {
            xamPieChartImplementation.setSliceClick(null);
        }
    }
}
