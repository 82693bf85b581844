package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.LinkedListNode__1;

/**
 * One tile instance. The manager matches tiles by object, and the cache returns the same instance
 * for equal info.
 */
public class TileZoomTile
{

	// <summary>
	// The tile information for this tile.
	// </summary>
	private TileZoomTileInfo _info;
	public TileZoomTileInfo setInfo(TileZoomTileInfo value)
	{
		_info = value;
		return value;
	}
	public TileZoomTileInfo getInfo()
	{
			return _info;
	}		

	// <summary>
	// The TileZoomTileCache that owns this tile.  This will only be used to make this tile most recently
	// used in the LRU cache.
	// </summary>
	private TileZoomTileCache _owningCache;
	/**
	 * Set when the tile is added to a cache. A tile that was never added stays without an owner,
	 * and touch then does nothing.
	 */
	public TileZoomTileCache setOwningCache(TileZoomTileCache value)
	{
		_owningCache = value;
		return value;
	}
	public TileZoomTileCache getOwningCache()
	{
			return _owningCache;
	}
	
	// <summary>
	// A node which can be referenced to quickly move a tile to the most recently used spot.
	// </summary>
	private LinkedListNode__1 <TileZoomTile> _node;
	/**
	 * Must be this tile's node in the owning cache's list. touch and addTile replace it whenever
	 * the tile moves.
	 */
	public LinkedListNode__1 <TileZoomTile> setNode(LinkedListNode__1 <TileZoomTile> value)
	{
		_node = value;
		return value;
	}
	public LinkedListNode__1 <TileZoomTile> getNode()
	{
			return _node;
	}
	
	// <summary>
	// Indicates that the tile was just used and should be marked as the most recently used.
	// </summary>
	public void touch()
	{
			// Tiles with no owning cache are simply not tracked for recency.
			if (getOwningCache() != null)
			{
					getOwningCache().touch(this);
			}
	}

	// <summary>
	// The tile's actual content.
	// </summary>
	 private Object _content;
	public Object setContent(Object value)
	{
		_content = value;
		return value;
	}
	public Object getContent()
	{
			return _content;
	}
	
	// <summary>
	// The tile's relative x position in the current view.
	// </summary>
	 private double _xPosition;
	/**
	 * The manager sets the position and size in view units, with the corrective skew already
	 * divided out.
	 */
	public double setXPosition(double value)
	{
		_xPosition = value;
		return value;
	}
	public double getXPosition()
	{
			return _xPosition;
	}
	
	// <summary>
	// The tile's relative width in the current view.
	// </summary>
	 private double _width;
	public double setWidth(double value)
	{
		_width = value;
		return value;
	}
	public double getWidth()
	{
			return _width;
	}
	
	// <summary>
	// The tile's relative y position in the current view.
	// </summary>
	 private double _yPosition;
	public double setYPosition(double value)
	{
		_yPosition = value;
		return value;
	}
	public double getYPosition()
	{
			return _yPosition;
	}
	
	// <summary>
	// The tile's relative height in the current view.
	// </summary>
	 private double _height;
	public double setHeight(double value)
	{
		_height = value;
		return value;
	}
	public double getHeight()
	{
			return _height;
	}
	
	// <summary>
	// The 'unique' identifier for this tile.
	// </summary>
	private int _iD;
	/**
	 * Assigned from the manager's counter, which increases for each created tile.
	 */
	public int setID(int value)
	{
		_iD = value;
		return value;
	}
	public int getID()
	{
			return _iD;
	}
	
}
