/*
 * Carries the inputs for one preparation pass: the bucket range and size, the resolution, window
 * and viewport rectangles, the category, sorting and Y scalers, a frame and two flags. It only
 * stores values. Each setter assigns its argument and returns it, and no value is checked, so
 * callers must keep the values consistent with one another.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class PreparationParams
{
	/**
	 * The bucket bounds are plain ints with no range check; a getter returns exactly what was last
	 * stored, and 0 if nothing was.
	 */
	private int _firstBucket;
	public int setFirstBucket(int value)
	{
		_firstBucket = value;
		return value;
	}
	public int getFirstBucket()
	{
		return _firstBucket;
	}

	private int _lastBucket;
	public int setLastBucket(int value)
	{
		_lastBucket = value;
		return value;
	}
	public int getLastBucket()
	{
		return _lastBucket;
	}

	private int _bucketSize;
	public int setBucketSize(int value)
	{
		_bucketSize = value;
		return value;
	}
	public int getBucketSize()
	{
		return _bucketSize;
	}

	private double _resolution;
	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}
	public double getResolution()
	{
		return _resolution;
	}

	/**
	 * The rectangles, scalers and frame are references that stay null until their setters run, so
	 * a pass that skips one hands null to whoever reads it.
	 */
	private Rect _windowRect;
	public Rect setWindowRect(Rect value)
	{
		_windowRect = value;
		return value;
	}
	public Rect getWindowRect()
	{
		return _windowRect;
	}

	private Rect _viewportRect;
	public Rect setViewportRect(Rect value)
	{
		_viewportRect = value;
		return value;
	}
	public Rect getViewportRect()
	{
		return _viewportRect;
	}

	private ICategoryScaler _scaler;
	public ICategoryScaler setScaler(ICategoryScaler value)
	{
		_scaler = value;
		return value;
	}
	public ICategoryScaler getScaler()
	{
		return _scaler;
	}

	private ISortingAxis _sortingScaler;
	public ISortingAxis setSortingScaler(ISortingAxis value)
	{
		_sortingScaler = value;
		return value;
	}
	public ISortingAxis getSortingScaler()
	{
		return _sortingScaler;
	}

	private IScaler _yScaler;
	public IScaler setYScaler(IScaler value)
	{
		_yScaler = value;
		return value;
	}
	public IScaler getYScaler()
	{
		return _yScaler;
	}

	private CategoryFrame _frame;
	public CategoryFrame setFrame(CategoryFrame value)
	{
		_frame = value;
		return value;
	}
	public CategoryFrame getFrame()
	{
		return _frame;
	}

	/**
	 * Both flags default to false until set.
	 */
	private boolean _isFragment;
	public boolean setIsFragment(boolean value)
	{
		_isFragment = value;
		return value;
	}
	public boolean getIsFragment()
	{
		return _isFragment;
	}

	private boolean _useHighMarkerFidelity;
	public boolean setUseHighMarkerFidelity(boolean value)
	{
		_useHighMarkerFidelity = value;
		return value;
	}
	public boolean getUseHighMarkerFidelity()
	{
		return _useHighMarkerFidelity;
	}


}
