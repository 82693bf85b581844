/*
 * Mutable bag of trend resolution settings: bucket range and size, viewport and window rectangles,
 * resolution and offset. Each setter returns the value it stores, so assignments can be chained.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class TrendResolutionParams
{
    /**
     * Int and double fields start at 0 and the Rect fields at null until they are set.
     */
    private int _bucketSize;
    private int _firstBucket;
    private int _lastBucket;
    private double _offset;
    /**
     * Of these fields, only the resolution is read by TrendLineManagerBase__1, which passes it
     * straight to Flattener.flatten in flattenTrendLine.
     */
    private double _resolution;
    private Rect _viewport;
    private Rect _window;
    
    public int setFirstBucket(int value)
    {
        _firstBucket = value;
        return value;
    }
    
    public int getFirstBucket()
    {
        return _firstBucket;
    }
    
    public int setLastBucket(int value)
    {
        _lastBucket = value;
        return value;
    }
    
    public int getLastBucket()
    {
        return _lastBucket;
    }
    
    public int setBucketSize(int value)
    {
        _bucketSize = value;
        return value;
    }
    
    public int getBucketSize()
    {
        return _bucketSize;
    }
    
    public Rect setViewport(Rect value)
    {
        _viewport = value;
        return value;
    }
    
    public Rect getViewport()
    {
        return _viewport;
    }
    
    public Rect setWindow(Rect value)
    {
        _window = value;
        return value;
    }
    
    public Rect getWindow()
    {
        return _window;
    }
    
    public double setResolution(double value)
    {
        _resolution = value;
        return value;
    }
    
    public double getResolution()
    {
        return _resolution;
    }
    
    public double setOffset(double value)
    {
        _offset = value;
        return value;
    }
    
    public double getOffset()
    {
        return _offset;
    }
    
    public TrendResolutionParams()
    {
    }
}
