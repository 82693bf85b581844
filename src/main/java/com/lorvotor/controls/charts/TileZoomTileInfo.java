package com.lorvotor.controls.charts;

/**
 * Identifies a tile by zoom level and grid position. Equal values give the same cache key.
 */
public class TileZoomTileInfo
{

	// <summary>
	// The level of zoom for the this tile.
	// </summary>
	private int _zoomLevel;
	public int setZoomLevel(int value)
	{
		_zoomLevel = value;
		return value;
	}
	public int getZoomLevel()
	{
			return _zoomLevel;
	}
	
	// <summary>
	// The tile's horizontal position to display in the current view.
	// </summary>
	private int _xPosition;
	public int setXPosition(int value)
	{
		_xPosition = value;
		return value;
	}
	public int getXPosition()
	{
			return _xPosition;
	}
	
	// <summary>
	// The tile's vertical position to display in the current view.
	// </summary>
	private int _yPosition;
	public int setYPosition(int value)
	{
		_yPosition = value;
		return value;
	}
	public int getYPosition()
	{
			return _yPosition;
	}
	
	// <summary>
	// Creates a string representation of this object.
	// </summary>
	// <returns>The string representation of this object.</returns>
	public String toString()
	{		
		
		// The separator keeps keys distinct, e.g. "1_12_3" versus "11_2_3". The zoom level is part
		// of the key, so tiles at different levels never collide.
		return new StringBuilder(String.valueOf(getZoomLevel())).append("_")
				.append(getXPosition()).append("_")
				.append(getYPosition()).toString();
	}
}
