package com.lorvotor.controls.charts;

/**
 * What a tooltip adapter is told about the item under the pointer: the public series and the
 * data item.
 */
public class ChartDataContext
{
	private DataContext _dataContext;

	public ChartDataContext(DataContext dataContext)
	{
		_dataContext = dataContext;
	}

	/**
	 * The public Series the chart was given for the hovered series (its implementation's external
	 * object), or null.
	 */
	public Series getSeries()
	{
		SeriesImplementation series = (SeriesImplementation)_dataContext.getSeries();
		return series == null ? null : (Series)series.getExternalObject();
	}

	public Object getItem()
	{
		return _dataContext.getItem();
	}
}
