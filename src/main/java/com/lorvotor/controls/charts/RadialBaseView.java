/*
 * View for radial series. It holds a typed link back to its model, a pool of markers, the bucket
 * calculator, and the radius and center of the radial display. The constructor creates and
 * initialises the marker pool, while subclasses supply the bucket calculator through the protected
 * setter.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Point;

public class RadialBaseView extends MarkerSeriesView
{
    /**
     * Set only by subclasses. The model calls calculateBuckets and setBucketSize on it whenever
     * axes, rectangles or visibility change, so it must be present by then.
     */
    private RadialBucketCalculator _bucketCalculator;

    protected RadialBucketCalculator setBucketCalculator(RadialBucketCalculator value)
    {
        return _bucketCalculator = value;
    }

    public RadialBucketCalculator getBucketCalculator()
    {
        return _bucketCalculator;
    }

    private RadialBaseImplementation _radialModel;

    public RadialBaseImplementation setRadialModel(RadialBaseImplementation value)
    {
        return _radialModel = value;
    }

    public RadialBaseImplementation getRadialModel()
    {
        return _radialModel;
    }

    public RadialBaseView(RadialBaseImplementation model)
    {
        super(model);
        setRadialModel(model);
        // The pool exists before initMarkers runs, and initMarkers receives that same pool through
        // getMarkers.
        this.setMarkers(new Pool__1<Marker>(new TypeInfo(Marker.class)));
        initMarkers(this.getMarkers());
    }

    private Pool__1<Marker> _markers;

    public Pool__1<Marker> setMarkers(Pool__1<Marker> value)
    {
        return _markers = value;
    }

    public Pool__1<Marker> getMarkers()
    {
        return _markers;
    }

    /**
     * Applies the action to every marker held in the pool.
     */
    @Override
    public void doToAllMarkers(Action__1<Marker> action)
    {
        (getMarkers()).doToAll(action);
    }

    /** 
     Radius of the radial display 
    */
    private double _radius;

    public double setRadius(double value)
    {
        return _radius = value;
    }

    public double getRadius()
    {
        return _radius;
    }

    /** 
     Center of the radial display 
    */
    private Point _center;

    public Point setCenter(Point value)
    {
        return _center = value;
    }

    public Point getCenter()
    {
        return _center;
    }

}
