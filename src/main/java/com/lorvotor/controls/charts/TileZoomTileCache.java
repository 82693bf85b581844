package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.LinkedList__1;

/**
 * LRU cache of tiles keyed by the info string. The list head is the least recently used tile and
 * the tail the most recent.
 */
public class TileZoomTileCache
{
	// <summary>
	// The max tiles that can be contained in the cache.
	// </summary>
	private int _maxTiles;
	// <summary>
	// The owner of this cache.
	// </summary>
	private TileZoomManager _owner;

	// <summary>
	// Initializes a new instance of the <see cref="TileZoomTileCache"/> class.
	// </summary>
	// <param name="maxTiles">The max number of tiles that can be stored by the cache.</param>
	// <param name="owner">The owner tile manager.</param>
	public TileZoomTileCache(int maxTiles, TileZoomManager owner)
	{
		_maxTiles = maxTiles;
		_owner = owner;
	}

	// <summary>
	// A cache for storing view configurations matched to their respective views.
	// </summary>
	private Dictionary__2 <String, TileZoomTile> _cache = new Dictionary__2 <String, TileZoomTile> ((new TypeInfo(String.class)), (new TypeInfo(TileZoomTile.class)));
	// <summary>
	// An LRU cache for determining which images can be purged.
	// </summary>
	private LinkedList__1 <TileZoomTile> _mru = new LinkedList__1 <TileZoomTile> ((new TypeInfo(TileZoomTile.class)));

	// <summary>
	// Clears the cache of all entries.
	// </summary>
	public void clear()
	{
			// Tile content is not destroyed here. clearTileCache destroys all content before
			// calling this.
			_cache.clear();
			_mru = new LinkedList__1 <TileZoomTile> ((new TypeInfo(TileZoomTile.class)));
	}

	// <summary>
	// Touches the supplied tile so that it is marked as the most recently used.
	// </summary>
	// <param name="tileZoomTile">The tile to more to the MRU.</param>
	public void touch(TileZoomTile tileZoomTile)
	{
					// The node is replaced after the move, so later removals use the tile's
					// current position in the list.
					_mru.remove(tileZoomTile.getNode());
					_mru.addLast(tileZoomTile);
					tileZoomTile.setNode(_mru.getLast());
	}

	// <summary>
	// Adds a tile to the cache.
	// </summary>
	// <param name="tileZoomTile">The tile zoom tile to add.</param>
	public void addTile(TileZoomTile tileZoomTile)
	{
		// We will now be added to the MRU as the most recently used.
		_mru.addLast(tileZoomTile);
		// Example key: zoom 2, x 1, y 3 gives "2_1_3".
		_cache.add(tileZoomTile.getInfo().toString(), tileZoomTile);
		tileZoomTile.setOwningCache(this);
		// Evicts from the head while over the limit. With maxTiles 0, even the tile just added is
		// evicted and its content destroyed.
		tileZoomTile.setNode(_mru.getLast());
			// If the tile was added, we can check to see if too many have been added, and if we have too many, remove the least recently used one and the
			// key from the dictionary.
			while (_cache.getCount() > _maxTiles)
			{
					// The head is the least recently used node - we simply remove it from both the MRU and the cache.
					removeTile(_mru.getFirst().getValue());
			}
	}

	// <summary>
	// Gets a tile corresponding to the given information.
	// </summary>
	// <param name="info">The info for the tile.</param>
	// <returns>The tile or null, if the tile does not exist in the cache.</returns>
	public TileZoomTile getTile(TileZoomTileInfo info)
	{
		// A hit is touched, so it moves to the most recently used end.
		TileZoomTile item;if (_cache.containsKey(info.toString()))
		{
			item = _cache.getItem((info.toString()));
					// Touch the item.
					item.touch();
		}
		else
		{
			// Null is the signal for the manager to create the tile.
			item = null;
		}return item;
	}

	// <summary>
	// Removes the tile from the cache.
	// </summary>
	// <param name="tileZoomTile">The tile zoom tile to remove.</param>
	private void removeTile(TileZoomTile tileZoomTile)
	{
			// First remove the tile from the MRU.
			_mru.remove(tileZoomTile.getNode());
			// Then remove it from the cache.
			_cache.removeKey(tileZoomTile.getInfo().toString());
			// Now "destroy" the tile with the manager.
			_owner.destroyTile(tileZoomTile);
	}
}
