package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;

/**
 * Public axis wrapper; every member forwards to the category axis implementation.
 */
public abstract class CategoryAxisBase extends Axis
{
	private CategoryAxisBaseImplementation _categoryAxisBaseImplementation;

	@Override
	public CategoryAxisBaseImplementation getImplementation()
	{
		return _categoryAxisBaseImplementation;
	}
	
	/** 
	 * Initializes a new instance of the CategoryAxisBase class.
	 
	 * @param implementation 
	 */
	protected CategoryAxisBase(CategoryAxisBaseImplementation implementation)
	{
		super(implementation);

		// Kept with its concrete type so the forwarding members need no casts.
		_categoryAxisBaseImplementation = implementation;
	}

	/** 
	 * Gets a object of type Object which is either a Array or an IEnumerable object..
	 */
	
	public Object getDataSource()
	{
		// The items source is stored as a CollectionWrapper, and the getter returns the wrapped
		// object. It returns null when no source is set. A source of any other type makes this
		// cast throw.
		CollectionWrapper wrapper = (CollectionWrapper)_categoryAxisBaseImplementation.getItemsSource();
		return wrapper == null ? null : wrapper.getInner();
	}
	/** 
	 * Sets a object of type Object which is either a Array or an IEnumerable object..
	 */
	
	public void setDataSource(Object value)
	{
		// Null clears the source instead of wrapping a null collection.
		if (value == null)
		{
			_categoryAxisBaseImplementation.setItemsSource(null);
		}
		else
		{
			CollectionWrapper wrapper = new CollectionWrapper(value);
			_categoryAxisBaseImplementation.setItemsSource(wrapper);
		}
	}

	@Override
	public boolean getIsCategory()
	{
		return _categoryAxisBaseImplementation.getIsCategory();
	}

	public int getItemsCount()
	{
		return _categoryAxisBaseImplementation.getItemsCount();
	}

	/** 
	 * Gets a value indicating the width of the gap between point clusters as a percentage of the width of a point.
	 */
	public double getGap()
	{
		return _categoryAxisBaseImplementation.getGap();
	}

	/** 
	 * Sets a value indicating the width of the gap between point clusters as a percentage of the width of a point.
	 */
	public void setGap(double value)
	{
		_categoryAxisBaseImplementation.setGap(value);
	}

	/** 
	 * Gets a value indicating the amount of overlap between points within a cluster as a percentage of the width of a point.
	 */
	public double getOverlap()
	{
		return _categoryAxisBaseImplementation.getOverlap();
	}

	/** 
	 * Sets a value indicating the amount of overlap between points within a cluster as a percentage of the width of a point.
	 */
	public void setOverlap(double value)
	{
		_categoryAxisBaseImplementation.setOverlap(value);
	}

	/** 
	 * Indicates whether the clustering mode is enabled in a DataChart with clustering series.
	 */
	
	public boolean getUseClusteringMode()
	{
		return _categoryAxisBaseImplementation.getUseClusteringMode();
	}

	/** 
	 * Sets a value indicating whether the clustering mode is enabled in a DataChart with clustering series.
	 */
	
	public void setUseClusteringMode(boolean value)
	{
		_categoryAxisBaseImplementation.setUseClusteringMode(value);
	}


	public Rect getCategoryBoundingBox(Point point, boolean useInterpolation, double singularWidth)
	{
		// The implementation's rectangle is converted to the public Rect type.
		return APIConverters.convertRect(_categoryAxisBaseImplementation.getCategoryBoundingBox(point, useInterpolation, singularWidth));
	}


	public Rect getCategoryBoundingBoxHelper(Point point, boolean useInterpolation, double singularWidth, boolean isVertical)
	{
		return APIConverters.convertRect(_categoryAxisBaseImplementation.getCategoryBoundingBoxHelper(point, useInterpolation, singularWidth, isVertical));
	}


	@Override
	public double getUnscaledValue(double index, ScalerParams p)
	{
		return _categoryAxisBaseImplementation.getUnscaledValue(index, p);
	}

	public double unscaleValue(double index)
	{
		return _categoryAxisBaseImplementation.unscaleValue(index);
	}

	@Override
	public boolean registerSeries(SeriesImplementation series)
	{
		return _categoryAxisBaseImplementation.registerSeries(series);
	}

	@Override
	public boolean deregisterSeries(SeriesImplementation series)
	{
		return _categoryAxisBaseImplementation.deregisterSeries(series);
	}

	/**
	 * Collection change notifications pass straight to the implementation so the axis can update
	 * its items.
	 */
	public void handleCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		_categoryAxisBaseImplementation.handleCollectionChanged(e);
	}

	public void notifySetItem(int index, Object oldItem, Object newItem)
	{
		_categoryAxisBaseImplementation.notifySetItem(index, oldItem, newItem);
	}

	public void notifyClearItems()
	{
		_categoryAxisBaseImplementation.notifyClearItems();
	}

	public void notifyInsertItem(int index, Object newItem)
	{
		_categoryAxisBaseImplementation.notifyInsertItem(index, newItem);
	}

	public void notifyRemoveItem(int index, Object oldItem)
	{
		_categoryAxisBaseImplementation.notifyRemoveItem(index, oldItem);
	}

}
