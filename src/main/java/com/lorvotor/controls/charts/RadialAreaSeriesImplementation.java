/*
 * Drives a radial area series: it turns each frame's angle and radius buckets into points in the
 * viewport and hands them to its RadialAreaSeriesView, which rasterizes two filled polygons and
 * two outlines. The view is created by createView and cached in onViewCreated, and renderFrame and
 * clearRendering both work through it. An UnknownValuePlotting dependency property controls how
 * gaps in the data are drawn, and changing it re-renders the series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

public class RadialAreaSeriesImplementation 
		extends AnchoredRadialSeriesImplementation
{
	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";
    /**
     * The default is DONTPLOT. The callback raises a property change under the same name constant
     * that propertyUpdatedOverride switches on, so the two must stay in step.
     */
    public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(
    		UnknownValuePlottingPropertyName, 
    		UnknownValuePlotting.class, 
    		RadialAreaSeriesImplementation.class, 
    		new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback()
            {
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ( Caster.<RadialAreaSeriesImplementation>dynamicCast(sender,  RadialAreaSeriesImplementation.class) ).raisePropertyChanged(
                    		UnknownValuePlottingPropertyName, 
                    		e.getOldValue(), 
                    		e.getNewValue());
                }
            }));

	@Override
	protected SeriesView createView() 
	{
		return new RadialAreaSeriesView(this);
	}

	/**
	 * Stays null until onViewCreated runs, so clearRendering and renderFrame need the view to have
	 * been created first.
	 */
	private RadialAreaSeriesView _radialAreaView;
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setRadialAreaView((RadialAreaSeriesView) view);
	}
	
	public RadialAreaSeriesView setRadialAreaView(RadialAreaSeriesView value)
	{
		_radialAreaView = value;
		return value;
	}
	public RadialAreaSeriesView getRadialAreaView()
	{
		return _radialAreaView;
	}

	public RadialAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(RadialAreaSeriesImplementation.class);
	}	
	
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation baseAxis)
	{
		return CategoryMode.MODE0;
	}

	public void clearRendering(boolean isTransitioning, SeriesView newView)
	{
		super.clearRendering( isTransitioning,  newView);
		this.getRadialAreaView().clearRadialArea();
	}

	public void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		super.renderFrame( frame,  view);
		Rect clip = view.getWindowRect();
		Rect rect = view.getViewport();
		RadialAreaSeriesView a_view = (RadialAreaSeriesView) view;

		// The method stops before any work when there is no surface, either rectangle is empty, or
		// either axis is missing, leaving the last rasterized shapes in place.
		if (!view.hasSurface() ||
			clip.getIsEmpty() ||
			rect.getIsEmpty() ||
			this.getAngleAxis() == null ||
			this.getValueAxis() == null)
		{
			return;
		}

		// In each bucket, slot 0 is treated as the angle, slot 1 as the "from" radius and slot 2
		// as the value radius, as the two getXValue and getYValue pairs below show.
		List__1<float[]> buckets = frame.buckets;
		int count = buckets.getCount();
	
		// restructure the array of "rasterized buckets"
		//y1 is ToValue
		List__1<float[]> procesedBuckets = new List__1<float[]>(new TypeInfo(float[].class), count);

		double maxPosValue = 0.0;
		float[] dataValues;
		for( int i = 0; i < count; i++)
		{
			// A new array is made for each bucket and added before it is filled; the list keeps
			// the reference, so the later writes still land in it.
			dataValues = new float[4];
			
			procesedBuckets.add(dataValues);
			
			//from
			dataValues[0] = (float)_axes.getXValue(frame.buckets.inner[i][0], frame.buckets.inner[i][1], clip, rect);
			dataValues[1] = (float)_axes.getYValue(frame.buckets.inner[i][0], frame.buckets.inner[i][1], clip, rect);
			//value
			dataValues[2] = (float)_axes.getXValue(frame.buckets.inner[i][0], frame.buckets.inner[i][2], clip, rect);
			double y1 = frame.buckets.inner[i][2];
			dataValues[3] = (float)_axes.getYValue(frame.buckets.inner[i][0], y1, clip, rect);
			
			if( y1 > maxPosValue )
					maxPosValue = y1;
		}

		// The termination point is the centre (0.5, 0.5) in unit space, mapped into the viewport,
		// so polygons can be closed back to the middle of the chart.
		double y = ViewportUtils.transformYToViewport(0.5, clip, rect);
		double x = ViewportUtils.transformXToViewport(0.5, clip, rect);

		this.terminationPoint = new Point(x, y);

		a_view.rasterizeArea(
			frame.buckets.getCount(),
			procesedBuckets, 
			false,
			this.getRadialAreaView().getBucketCalculator().getBucketSize() ,
			this.getResolution(), 
			new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
            {
                // terminatePolygon is passed in as a callback so the rasterizer can close each
                // polygon run with this series' own logic.
                public void invoke(PointCollection p, PointCollection p1, PointCollection p2, PointCollection p3, Boolean shouldClose)
                {
                    RadialAreaSeriesImplementation.this.terminatePolygon( p,   p1,   p2,   p3,   shouldClose);
                }
            }, 
			this.getUnknownValuePlotting() );

		// The second polygon gets half the fill opacity of the first, the same ratio that
		// setupAppearanceOverride uses in the view.
		a_view.polygon0.setOpacity( this.getActualAreaFillOpacity() );
		a_view.polygon1.setOpacity( this.getActualAreaFillOpacity() * 0.5 );
	}


    /**
     * Determine how or whether unknown values will be plotted or skipped.
     */
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		setValue(unknownValuePlottingProperty, value);
		return value;
	}
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting) getValue(unknownValuePlottingProperty);
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A switch on a null String throws NullPointerException in Java, so null names must return
		// first.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
        {
			case UnknownValuePlottingPropertyName:
			{
				// Changing UnknownValuePlotting alters the drawn gaps, so the series is
				// re-rendered and the thumbnail is told its appearance changed.
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			}
        }
	}

	/**
	 * Returns true for every call, so this series is always handled as a closed shape.
	 */
	protected boolean getIsClosed()
	{
		return true;
	}
}
