package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.MathHelpers;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.diagnostics.Debug;
import com.lorvotor.system.uicore.Rect;

/**
 * Keeps a grid of TileSize-square tiles over the viewer's current window. It rebuilds the tile set
 * whenever the grid area or the actual window rect changes. Tiles are reused through an LRU cache
 * whose size is given to the constructor.
 */
public class TileZoomManager
{
	// <summary>
	// The maximum acceptable ratio of width:height or height:width.
	// </summary>
	private static final double MaxAllowedSkew = 3.0;
	// <summary>
	// The dimension of the tile in pixels.
	// </summary>
	public static final double TileSize = 512d;
	// <summary>
	// The last dimension for the tile set.
	// </summary>
	private double _lastDimension = -1.0;
	// <summary>
	// The corrective skew multiplier along the x axis.
	// </summary>
	private double _horizontalCorrectiveSkew = 1.0;
	// <summary>
	// The corrective skew multiplier along the y axis.
	// </summary>
	private double _verticalCorrectiveSkew = 1.0;
	// <summary>
	// The ID of the next tile to be creaed.
	// </summary>
	private int tileID = 0;

	// <summary>
	// The viewer for which zoom tiles will be displayed.
	// </summary>
	private SeriesViewerImplementation _viewer;
	protected SeriesViewerImplementation setViewer(SeriesViewerImplementation value)
	{
		_viewer = value;
		return value;
	}
	protected SeriesViewerImplementation getViewer()
	{
			return _viewer;
	}
	
	// <summary>
	// The rectangle representing the viewport area given to the viewer.
	// </summary>
	private Rect _viewport;
	protected Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	protected Rect getViewport()
	{
			return _viewport;
	}
	
	// <summary>
	// The zoomable window to zoom into.
	// </summary>
	 private Rect _window;
	private Rect setWindow(Rect value)
	{
		_window = value;
		return value;
	}
	public Rect getWindow()
	{
			return _window;
	}
	
	// <summary>
	// The viewport rect of the tiles.
	// </summary>
	 private Rect _tileViewport;
	private Rect setTileViewport(Rect value)

	{
		_tileViewport = value;
		return value;
	}
	public Rect getTileViewport()
	{
			return _tileViewport;
	}
	
	// <summary>
	// A boolean value indicating whether the manager is currently running or not.
	// </summary>
	private boolean _running;
	protected boolean setRunning(boolean value)
	{
		_running = value;
		return value;
	}
	protected boolean getRunning()
	{
			return _running;
	}
	
	// <summary>
	// The minimum zoom level available for this tile set.  Zoom levels lower than this value will result in
	// the world window being rendered.
	// </summary>
	 private double _minZoomLevel;
	protected double setMinZoomLevel(double value)
	{
		_minZoomLevel = value;
		return value;
	}
	protected double getMinZoomLevel()
	{
			return _minZoomLevel;
	}
	
	// <summary>
	// A set of tiles that are both in use and available for reuse.
	// </summary>
	private Dictionary__2 <TileZoomTile, TileZoomTile> _existingTiles;
	protected Dictionary__2 <TileZoomTile, TileZoomTile> setExistingTiles(Dictionary__2 <TileZoomTile, TileZoomTile> value)
	{
		_existingTiles = value;
		return value;
	}
	protected Dictionary__2 <TileZoomTile, TileZoomTile> getExistingTiles()
	{
			return _existingTiles;
	}
	
	// <summary>
	// A set of tiles that were present in the previous update and are still visible.
	// </summary>
	private Dictionary__2 <TileZoomTile, TileZoomTile> _persistentTiles;
	protected Dictionary__2 <TileZoomTile, TileZoomTile> setPersistentTiles(Dictionary__2 <TileZoomTile, TileZoomTile> value)
	{
		_persistentTiles = value;
		return value;
	}
	protected Dictionary__2 <TileZoomTile, TileZoomTile> getPersistentTiles()
	{
			return _persistentTiles;
	}
	
	// <summary>
	// A set of tiles which were not present in the previous update.
	// </summary>
	private List__1 <TileZoomTile> _newTiles;
	protected List__1 <TileZoomTile> setNewTiles(List__1 <TileZoomTile> value)
	{
		_newTiles = value;
		return value;
	}
	protected List__1 <TileZoomTile> getNewTiles()
	{
			return _newTiles;
	}
	
	// <summary>
	// Initialize a new instance of the <see cref="TileZoomManager"/> class.
	// </summary>
	// <param name="viewer">The viewer to display the zoom tiles on.</param>
	// <param name="roundDown">A boolean indicating whether the zoom level should be rounded down (otherwise, it will be rounded up).</param>
	// <param name="cacheSize">The number of tiles that can be stored in the LRU cache.</param>
	public TileZoomManager(SeriesViewerImplementation viewer, boolean roundDown, int cacheSize)
	{
		setViewer(viewer);				

		// Both handlers are combined with the viewer's existing delegates, so other subscribers
		// stay attached.
		getViewer().setActualWindowRectChanged(Delegate.combine(getViewer().getActualWindowRectChanged(), new RectChangedEventHandler(){public void invoke(Object sender, RectChangedEventArgs e){ viewer_ActualWindowRectChanged(sender, e);}}));				
		getViewer().setGridAreaRectChanged(Delegate.combine(getViewer().getGridAreaRectChanged(), new RectChangedEventHandler(){public void invoke(Object sender, RectChangedEventArgs e){ viewer_GridAreaRectChanged(sender, e);}}));
		setTileCache(new TileZoomTileCache(cacheSize, this));
		// These collections must exist before onViewportChanged below, because clearVisible clears
		// three of them.
		setVisibleTiles(new List__1 <TileZoomTileInfo>((new TypeInfo(TileZoomTileInfo.class))));
		setCurrentTiles(new List__1 <TileZoomTile>((new TypeInfo(TileZoomTile.class))));
		setExistingTiles(new Dictionary__2 <TileZoomTile, TileZoomTile>((new TypeInfo(TileZoomTile.class)), (new TypeInfo(TileZoomTile.class))));
		setPersistentTiles(new Dictionary__2 <TileZoomTile, TileZoomTile>((new TypeInfo(TileZoomTile.class)), (new TypeInfo(TileZoomTile.class))));
		setNewTiles(new List__1 <TileZoomTile>((new TypeInfo(TileZoomTile.class))));
		setRoundDown(roundDown);
		// Computes the dimension and minimum zoom level up front. Running is still false, so no
		// tiles are built yet.
		onViewportChanged();
	}

	private void onViewportChanged()
	{
		// Order matters here: getDimension reads the actual viewport, so the skewed viewport must
		// be set first.
		setViewport(getViewer().getViewportRect());
		setActualViewport(applySkew(getViewport()));
		double dimension = getDimension();
		clearVisible();
		clearTileCache();
		_lastDimension = dimension;
		// Example: an 800x600 viewport gives a dimension of 1024, so the minimum zoom level is
		// log2(1024 / 512) = 1.
		setMinZoomLevel(getMinZoomLevel(dimension));
		// The tile viewport is just tile size.  Higher zoom levels will increase the actual viewport values.
		setTileViewport(new Rect(0.0, 0.0, dimension, dimension));		
	}

	// <summary>
	// The viewport with the zoom tile skew applied.
	// </summary>
	private Rect _actualViewport;
	protected Rect setActualViewport(Rect value)
	{
		_actualViewport = value;
		return value;
	}
	protected Rect getActualViewport()
	{
			return _actualViewport;
	}
	
	// <summary>
	// Applies the skew correction to the given rectangle.
	// </summary>
	private Rect applySkew(Rect viewport)
	{		
		// Only the size is scaled; left and top are kept. Example: 800x600 with a vertical skew of
		// 3 becomes 800x1800.
		return new Rect(viewport._left, viewport._top, viewport._width * _horizontalCorrectiveSkew, viewport._height * _verticalCorrectiveSkew);
	}

	// <summary>
	// Gets the minimum zoom level that can be used for the tiles.
	// </summary>
	// <param name="dimension">The width and height of the old and new projection.</param>
	// <returns>The zoom level.</returns>
	private double getMinZoomLevel(double dimension)
	{
		// This will determine the zoom used – essentially it will serve as the 0 zoom level.  Higher zooms will
		// increase the size of the actual viewport.  This is important for creating cascading effects on the tiles,
		// since coordinates are used rather than just zoom level.
		double zoomLevel = MathHelpers.logBase(dimension / TileSize, 2);

		// The dimension is always a multiple of TileSize and at least TileSize, so this is never
		// negative. It can be fractional, e.g. 1536 gives about 1.585.
		return zoomLevel;
	}

	// <summary>
	// Gets the width and height of the displayable projection.  This will be the smallest multiple of the tile size that is greater than or equal
	// to the largest dimension of the viewport.
	// </summary>
	// <returns>This is the size of the projection.</returns>
	private double getDimension()
	{
		// Example: a 1300x700 actual viewport gives 1536. An empty viewport gives 512.
		double maxDimension = Math.max(getActualViewport()._width, getActualViewport()._height);
		int targetDimensionMult = 1;
		double targetDimension = TileSize;
		// Grows in whole tiles until the larger side fits, so the result is never below TileSize.
		while (targetDimension < maxDimension)
		{
			targetDimensionMult++;
			// The target dimension is the dimension of the viewing rect at the world scale.
			targetDimension = TileSize * targetDimensionMult;
		}
		return targetDimension;
	}		

	void viewer_GridAreaRectChanged(Object sender, RectChangedEventArgs e)
	{
		// The viewport is recomputed before the window, so the tiles are placed using the new
		// dimension.
		onViewportChanged();
		onWindowChanged();
	}

	void viewer_ActualWindowRectChanged(Object sender, RectChangedEventArgs e)
	{
		onWindowChanged();
	}

	private void onWindowChanged()
	{
			// at this point, we'll assume that there is content to clear
			_hasContent = true;
			// The window is stored and _hasContent is set even while stopped, so the next viewport
			// change destroys any existing tile content.
			setWindow(getViewer().getActualWindowRect());
			// Tiles are only computed while running. After start() nothing is shown until the next
			// window or grid-area change.
			if (getRunning())
			{
					// in this case, we need to clear the old tile set and get the new ones.
					if (updateCorrectiveSkew(getWindow()))
					{						
							Debug.writeLine("skew change: " + _horizontalCorrectiveSkew + ", " + _verticalCorrectiveSkew);
							// A skew change alters the actual viewport and the tile geometry, so
							// cached tiles are discarded and the dimension is recomputed.
							onViewportChanged();
					}
					// Order matters: ready reads the visible tiles filled by determine, and
					// display reads the current, persistent and new sets filled by ready.
					determineVisibleTiles();
					readyVisibleTiles();
					displayVisibleTiles();
			}
	}

	// <summary>
	// Updates the corrective skew that should be applied to the zoom tiles.
	// </summary>
	// <returns>A boolean indicating whether the skew changed or not.</returns>
	private boolean updateCorrectiveSkew(Rect window)
	{
		// Only the shorter axis is stretched, by the power of 3 just below the first power of 3
		// that reaches the skew. The other axis is reset to 1. Example: a skew of 9 gives 3, and a
		// skew of 10 gives 9.
		double horizontalSkewCorrection = 1.0;
		double verticalSkewCorrection = 1.0;

		if (isTooSkewed(window))
		{
			if (window._width > window._height)
			{
				double skew = 1.0;
				// With a zero height the skew stays 1, the loop never runs, and the correction
				// falls through to the zero check below.
				if (window._height != 0.0)
				{
					skew = window._width / window._height;
				}
				int snap = 1;
				int snapPow = 0;
				// Example for a skew of 9: snap goes 3, then 9, and stops with snapPow = 2.
				while (snap < skew)
				{
					snapPow++;
					snap = (int)Math.pow(MaxAllowedSkew, snapPow);
				}
				// The int cast turns 3^-1 (snapPow = 0) into 0.
				verticalSkewCorrection = (int)Math.pow(MaxAllowedSkew, snapPow - 1);
				// Catches the zero produced when snapPow is 0, falling back to no correction.
				if (verticalSkewCorrection == 0.0 || Double.isInfinite(verticalSkewCorrection) || Double.isNaN(verticalSkewCorrection))
				{
					verticalSkewCorrection = 1.0;
				}

			}
			else
			{
				double skew = 1.0;
				if (window._width != 0.0)
				{
					skew = window._height / window._width;
				}
				int snap = 1;
				int snapPow = 0;
				while (snap < skew)
				{
					snapPow++;
					snap = (int)Math.pow(MaxAllowedSkew, snapPow);
				}
				horizontalSkewCorrection = (int)Math.pow(MaxAllowedSkew, snapPow - 1);
				if (horizontalSkewCorrection == 0.0 || Double.isInfinite(horizontalSkewCorrection) || Double.isNaN(horizontalSkewCorrection))
				{
					horizontalSkewCorrection = 1.0;
				}
			}
		}
		else
		{
			horizontalSkewCorrection = 1.0;
			verticalSkewCorrection = 1.0;
		}

		// The result is compared with the previous values before they are overwritten, so the
		// caller can tell whether the cache must be reset.
		boolean changed = verticalSkewCorrection != _verticalCorrectiveSkew ||
				horizontalSkewCorrection != _horizontalCorrectiveSkew;

		_horizontalCorrectiveSkew = horizontalSkewCorrection;
		_verticalCorrectiveSkew = verticalSkewCorrection;

		return changed;
	}

	// <summary>
	// Determines whethre the tiles are too skewed (i.e - one side is more than three times as large as the other)
	// </summary>
	// <param name="window">The window which is being displayed.</param>
	// <returns>A boolean indicating whether the tiles are too skewed or not.</returns>
	private boolean isTooSkewed(Rect window)
	{
		// The test is strict, so exactly 3:1 is not skewed. A zero side with a nonzero other side
		// gives Infinity and counts as skewed. A 0x0 window gives NaN and does not.
		return window._width / window._height > MaxAllowedSkew ||
				window._height / window._width > MaxAllowedSkew;
	}

	// <summary>
	// Assigns tile locations to the tiles which are currently in use
	// so that they actually appear in the correct location.
	// </summary>
	private void displayVisibleTiles()
	{
		// Every current tile, persistent or new, is repositioned, since the window may have moved
		// even when the tile set did not.
		TileZoomInfo info = getZoomInfo();

		for (int i = 0; i < getCurrentTiles().getCount(); i++)
		{
			assignTileLocation(info, getCurrentTiles().inner[i]);
		}

		// Persistent tiles are handed to the view keyed by their content object, not by tile.
		Dictionary__2 <Object, TileZoomTile> existing = new  Dictionary__2 <Object, TileZoomTile> ((new TypeInfo(Object.class)), (new TypeInfo(TileZoomTile.class)));

		IEnumerator__1 <TileZoomTile> en = getPersistentTiles().getKeys().getEnumerator();
		{
			while (en.moveNext())
			{
				TileZoomTile key = en.getCurrent();
				existing.add(getPersistentTiles().getItem((key)).getContent(),getPersistentTiles().getItem((key)));
			}
		}
		getViewer().getView().displayZoomTiles(existing, getNewTiles(), TileSize);
	}

	// <summary>
	// Assigns the current location in the view of the supplied tile.
	// </summary>
	// <param name="info">The current view in tile coordinate space.</param>
	// <param name="tile">The tile which is to be placed in the correct view location.</param>
	private void assignTileLocation(TileZoomInfo info, TileZoomTile tile)
	{
		// Window is relative to the zoomed projection. Multiplying by actualWidth/actualHeight
		// converts it to viewport units at the current window.
		Rect window = getTileWindow(tile, info);
		// Tile to world coordinates.
		double left = window._left * info.getActualWidth();
		double top = window._top * info.getActualHeight();
		double right = window._right * info.getActualWidth();
		double bottom = window._bottom * info.getActualHeight();
		// World to view coordinates.
		double locX = left - info.getActualRect()._left;
		double locY = top - info.getActualRect()._top;
		double width = right - left;
		double height = bottom - top;
		Debug.doAssert(width > 0.0);
		Debug.doAssert(height > 0.0);
		// Dividing by the corrective skew undoes the stretch from applySkew. Example: with a
		// vertical skew of 3, a top of 900 is placed at y 300.
		tile.setXPosition(locX / _horizontalCorrectiveSkew);
		tile.setYPosition(locY / _verticalCorrectiveSkew);
		tile.setWidth(width / _horizontalCorrectiveSkew);
		tile.setHeight(height / _verticalCorrectiveSkew);
	}

	// <summary>
	// Ensure that all visible tiles are present in the view.
	// </summary>
	private void readyVisibleTiles()
	{
		TileZoomInfo info = getZoomInfo();
		// When this method is entered, the current set of tiles in use are added to the existing tiles
		// collection.  Then, as tiles are read or created for the visible set, they are removed from this
		// collection.
		getExistingTiles().clear();

		// The previous tile set seeds the discard candidates. Each tile matched again below is
		// taken out, and whatever remains is deactivated.
		for (int i = 0; i < getCurrentTiles().getCount(); i++)
		{
			TileZoomTile currentTile = getCurrentTiles().inner[i];
			getExistingTiles().add(currentTile,currentTile);
		}
		getCurrentTiles().clear();
		getPersistentTiles().clear();
		getNewTiles().clear();
		for (int i = 0; i < getVisibleTiles().getCount(); i++)
		{
			TileZoomTileInfo visibleTileInfo = getVisibleTiles().inner[i];
			// Attempt to get the tile from the cache.
			TileZoomTile tile = getTileCache().getTile(visibleTileInfo);
			// A cache miss creates the tile and its view content. Adding it may evict the least
			// recently used tile and destroy that tile's content.
			if (tile == null)
			{
				// Create the tile.
				tile = acquireTile(visibleTileInfo, info);
				getTileCache().addTile(tile);
			}
			// Matching is by tile instance. A tile that was evicted and then recreated is a
			// different object, so it counts as new.
			if (getExistingTiles().containsKey(tile))
			{
				// If the tile was part of the previous set, nothing needs to be done except to add it to the 
				// appropriate collections and remove it from the discardable collection.
				getExistingTiles().removeKey(tile);
				getPersistentTiles().add(tile, tile);
			}
			else
			{
				// The tile will only be activated if it was not previously in the collection.
				activateTile(tile);
				getNewTiles().add(tile);
			}
			// The current tiles end up in the same order as the visible tile infos.
			getCurrentTiles().add(tile);
		}

		// Now deactivate the tiles that are left.
		IEnumerator__1 <TileZoomTile> en = getExistingTiles().getKeys().getEnumerator();
		{
			// Only tiles from the previous set that were not matched this time are left here.
			while (en.moveNext())
			{
				TileZoomTile key = en.getCurrent();
				deactivateTile(key);
			}
		}
	}

	// <summary>
	// Deactivates the tile (if necessary).
	// </summary>
	// <param name="key">The tile to be deactivated.</param>
	private void deactivateTile(TileZoomTile key)
	{
		
	}

	// <summary>
	// Activates the tile (if necessary).
	// </summary>
	// <param name="tile">The tile to be activated.</param>
	private void activateTile(TileZoomTile tile)
	{
	}

	// <summary>
	// Acquires the given tile from the view.
	// </summary>
	// <param name="tileInfo">The tile configuration to work with.</param>
	// <param name="info">The current view to reference.</param>
	// <returns>The tile which matches the given configuration.</returns>
	private TileZoomTile acquireTile(TileZoomTileInfo tileInfo, TileZoomInfo info)
	{
		// The tile must be created first, because getTileWindow reads its info.
		TileZoomTile tile = createTile(tileInfo);
		// Acquire the tile from this view.
		Object content = getViewer().getView().acquireTileContent(getTileWindow(tile, info), tile, (int) TileSize);
		tile.setContent(content);
		return tile;
	}

	// <summary>
	// Gets the window (in relative coordinates) that this tile should display.
	// </summary>
	// <param name="tile">The tile.</param>
	// <param name="info">The current view.</param>
	// <returns>The relative window the tile should display.</returns>
	private Rect getTileWindow(TileZoomTile tile, TileZoomInfo info)
	{
		// Convert the position of the tile to world coordinates.
		double tileLeft = tile.getInfo().getXPosition() * TileSize;
		double tileTop = tile.getInfo().getYPosition() * TileSize;
		double tileRight = tileLeft + TileSize;
		double tileBottom = tileTop + TileSize;
		// Convert the position of the tile to relative coordinates.
		double worldX = tileLeft / info.getZoomWidth();
		double worldY = tileTop / info.getZoomHeight();
		// Example: with zoomWidth 2048, the tile at x 1 covers left 0.25 with width 0.25.
		double worldWidth = TileSize / info.getZoomWidth();
		double worldHeight = TileSize / info.getZoomHeight();
		return new Rect(worldX, worldY, worldWidth, worldHeight);
	}

	// <summary>
	// Creates a blank zoom tile with the given identification.
	// </summary>
	// <param name="tileInfo">The identification to associate with the tile.</param>
	// <returns>The created tile.</returns>
	private TileZoomTile createTile(TileZoomTileInfo tileInfo)
	{
		// IDs start at 0 and increase with each created tile. Cached and recreated tiles never
		// reuse one.
		int id = tileID;
		tileID++;
		TileZoomTile tile = new TileZoomTile();
		tile.setInfo(tileInfo);
		tile.setID(id);
		return tile;
	}

	// <summary>
	// Gets the visible tiles.
	// </summary>
	private List__1 <TileZoomTileInfo> _visibleTiles;
	protected List__1 <TileZoomTileInfo> setVisibleTiles(List__1 <TileZoomTileInfo> value)
	{
		_visibleTiles = value;
		return value;
	}
	protected List__1 <TileZoomTileInfo> getVisibleTiles()
	{
			return _visibleTiles;
	}
	
	// <summary>
	// The tiles currently in use.
	// </summary>
	private List__1 <TileZoomTile> _currentTiles;
	protected List__1 <TileZoomTile> setCurrentTiles(List__1 <TileZoomTile> value)
	{
		_currentTiles = value;
		return value;
	}
	protected List__1 <TileZoomTile> getCurrentTiles()
	{
			return _currentTiles;
	}
	
	// <summary>
	// Gets an object respresenting the view used for the tile set.
	// </summary>
	// <returns>The view information.</returns>
	private TileZoomInfo getZoomInfo()
	{
		// Work with the current window rect.
		Rect actualWindow = getActualWindow(getWindow());
		// Example: a 1024 viewport (dimension 1024, min zoom 1) with a window width of 0.5 gives
		// zoom level 2, width 2048, zoomWidth 2048 and actualWidth 2048.
		int currentZoomLevel = getZoomLevel(actualWindow);
		double width = Math.pow(2, currentZoomLevel) * TileSize;
		double height = width;
		// Scales the zoom-level projection by how much of the tile viewport the actual viewport
		// fills, e.g. 800 / 1024 = 0.78.
		double zoomWidth = (getActualViewport()._width / getTileViewport()._width) * width;
		double zoomHeight = (getActualViewport()._height / getTileViewport()._height) * height;
		// The way to convert the representative x coordinate into the corresponding location in the viewing rect is to divice it by the tile viewport rect.
		// This results in the same units.
		double actualWidth = getActualViewport()._width / actualWindow._width;
		// This is viewport units per relative unit at the current window size. Example: 1024 / 0.5
		// = 2048.
		double actualHeight = getActualViewport()._height / actualWindow._height;
		// These are the actual coordinates of the visible window in world coordinates.  It can be thought of as actualWindow converted into world units.
		double actualLeft = actualWindow._left * actualWidth;
		double actualTop = actualWindow._top * actualHeight;
		double actualRight = actualWindow._right * actualWidth;
		double actualBottom = actualWindow._bottom * actualHeight;
		TileZoomInfo info = new TileZoomInfo();
		info.setActualRect(new Rect(actualLeft, actualTop, actualRight - actualLeft, actualBottom - actualTop));
		// Work in the zoom window of corresponding with the given zoom width and height.  This can be found by applying
		//the actualWidth and actualHeight ratios to the actualWindow and converting into the new coordinate system
		// (via multiplication).
		Rect windowAtZoom = getWindowAtZoom(getWindow(), info.getActualRect(), currentZoomLevel, actualWidth, actualHeight, zoomWidth, zoomHeight);
		// Converts the relative zoom window to projection units at the current zoom level.
		double zoomLeft = windowAtZoom._left * zoomWidth;
		double zoomTop = windowAtZoom._top * zoomHeight;
		double zoomRight = windowAtZoom._right * zoomWidth;
		double zoomBottom = windowAtZoom._bottom * zoomHeight;
		info.setZoomRect(new Rect(zoomLeft, zoomTop, zoomRight - zoomLeft, zoomBottom - zoomTop));
		// Set the zoom level, zoom width/height and actual width/height.
		info.setCurrentZoomLevel(currentZoomLevel);
		info.setZoomWidth(zoomWidth);
		info.setZoomHeight(zoomHeight);
		info.setActualWidth(actualWidth);
		info.setActualHeight(actualHeight);
		return info;
	}

	// <summary>
	// Gets the window as it applies to the actual viewport space.
	// </summary>
	// <param name="window">The window to convert.</param>
	// <returns>The window in viewport space (assumes no offset).</returns>
	private Rect getActualWindow(Rect window)
	{
		// The window is used as-is; no skew is applied to it.
		return window;
	}

	// <summary>
	// Gets the window representation at the zoom size.
	// </summary>
	// <param name="window">The relative window.</param>
	// <param name="actualRect">The actual window, converted into world units (via division by the tile viewport's size).</param>
	// <param name="currentZoomLevel">The current zoom level used to display the tiles.</param>
	// <param name="actualWidth">The actual width.</param>
	// <param name="actualHeight">The actual height.</param>
	// <param name="zoomWidth">The width of the zoom window.</param>
	// <param name="zoomHeight">The height of the zoom window.</param>
	// <returns>The zoom rectangle.</returns>
	private Rect getWindowAtZoom(Rect window, Rect actualRect, int currentZoomLevel, double actualWidth, double actualHeight, double zoomWidth, double zoomHeight)
	{
		// It's essential that all calculations take place using the actual visual appropriate because it's world units
		// change with the ratio of skew.
		// The rectangle bounds (in relative coordinates form the shared scale).
		double centerX = (window._left + window._right) / 2;
		double centerY = (window._top + window._bottom) / 2;
		double width = window._width;
		double height = window._height;
		// Only convert the window from scale to a new scale based on zoom data.
		width = (width * actualWidth) / zoomWidth;
		height = (height * actualHeight) / zoomHeight;
		double halfWidth = width / 2;
		double halfHeight = height / 2;
		// The window keeps its centre and is rescaled. Example: 0.5 * 2048 / 2048 stays 0.5.
		return new Rect(centerX - halfWidth, centerY - halfHeight, width, height);
	}

	// <summary>
	// Determines the visible tiles which are at least partially visible in the current view.
	// </summary>
	private void determineVisibleTiles()
	{
			// Get the view information.
			TileZoomInfo info = getZoomInfo();
			// Get the width/height of the tile with respect to the current zoom at the actual scale.
			double tileSizeX = (TileSize * info.getActualWidth()) / info.getZoomWidth();
			// Example: 512 * 2048 / 2048 = 512 viewport units per tile.
			double tileSizeY = (TileSize * info.getActualHeight()) / info.getZoomHeight();
			// Floor rather than truncation keeps negative coordinates in the correct tile column
			// or row.
			int xStart = (int)Math.floor(info.getActualRect()._left / tileSizeX);
			int yStart = (int)Math.floor(info.getActualRect()._top / tileSizeY);
			// A right or bottom edge lying exactly on a tile boundary also includes the tile
			// beyond it. Example: a right edge of 1536 with 512-unit tiles gives xEnd 3.
			int xEnd = (int)Math.floor(info.getActualRect()._right / tileSizeX);
			int yEnd = (int)Math.floor(info.getActualRect()._bottom / tileSizeY);
			// Now, the tiles that are needed are merely those from the above data.
			getVisibleTiles().clear();
			// Every visible tile is listed row by row, so the count is (xEnd - xStart + 1) * (yEnd
			// - yStart + 1).
			for (int y = yStart; y <= yEnd; y++)
			{
					for (int x = xStart; x <= xEnd; x++)
					{
							// Create an entry for the tile.
							TileZoomTileInfo tileInfo = new TileZoomTileInfo();
							tileInfo.setXPosition(x);
							tileInfo.setYPosition(y);
							tileInfo.setZoomLevel(info.getCurrentZoomLevel());
							getVisibleTiles().add(tileInfo);
					}
			}
	}				

	// <summary>
	// Gets the zoom level for the supplied window.
	// </summary>
	// <param name="window">The relative window to display.</param>
	// <returns>The appropriate zoom level.</returns>
	private int getZoomLevel(Rect window)
	{				
		// Using these zoom values will ultimately allow it to properly zoom into a sub-tile.
		double scaleHoriz = 1.0 / window._width;
		double scaleVert = 1.0 / window._height;
		// Here, the zoom level is determined based on the scale.  Conversely, scale is determined by the number of tiles to display across the
					// entire view by power of 2.  1 is no zoom, 2 is two tiles across, 4 is four tiles across, etc.  Therefore, to determine
					// the appropriate zoom level, the log base 2 must be taken of the scale.
				double zoomHoriz, zoomVert;
				// Example: a width of 0.3 gives a scale of 3.33 and log2 1.74, so rounding down
				// gives 1 and rounding up gives 2.
				if (getRoundDown()) {
						// If rounding down, we choose the lower zoom level.  This will result in fewer tiles having to be shown
						// which speeds things up, but potentially sacrifices quality.
						zoomHoriz = Math.floor(MathHelpers.logBase(scaleHoriz, 2));
						zoomVert = Math.floor(MathHelpers.logBase(scaleVert, 2));
				}
				else
				{
						// Rounding up results in more tiles and a better image, but could potentially have lower performance.
						zoomHoriz = Math.ceil(MathHelpers.logBase(scaleHoriz, 2));
						zoomVert = Math.ceil(MathHelpers.logBase(scaleVert, 2));
				}
				// We take the minimum here since we want to make sure that the entire window is shown *at least*.
				// The other dimension will render excess space if the gap is big enough.
				double zoom = Math.min(zoomHoriz, zoomVert) + getMinZoomLevel();
				// The fractional minimum zoom level is added before the cast, so 1 + 1.585 becomes
				// 2. The cast truncates toward zero.
				return (int)zoom;
	}

	// <summary>
	// The cache for storing tiles.
	// </summary>
	private TileZoomTileCache _tileCache;
	protected TileZoomTileCache setTileCache(TileZoomTileCache value)
	{
		_tileCache = value;
		return value;
	}
	protected TileZoomTileCache getTileCache()
	{
			return _tileCache;
	}
	
	// <summary>
	// A boolean indicating whether the content for zoom tiles has been created.
	// </summary>
	private boolean _hasContent;
	// <summary>
	// Clears the content currently listed in the tile cache.
	// </summary>
	public void clearTileCache()
	{
			// If nothing has been displayed in a zoom state, don't clear anything.
			if (_hasContent)
			{
					// The flag is reset before destroying, so a second call does nothing until a
					// window change sets it again.
					_hasContent = false;
					getViewer().getView().destroyAllTileContent();
					getTileCache().clear();
			}
	}

	// <summary>
	// Starts the tile manager and cache.
	// </summary>
	public void start()
	{
			// Builds no tiles itself. Tiles are built only on the next window or grid-area change.
			setRunning(true);
	}

	// <summary>
	// Ends the tile manager and cache.
	// </summary>
	public void end()
	{
			setRunning(false);
			// Hides the tiles but keeps the cache and its content.
			getViewer().getView().hideZoomTiles();
	}

	public boolean setRoundDown(boolean value)
	{
		_roundDown = value;
		return value;
	}
	public boolean getRoundDown()
	{
			return _roundDown;
	}		
	// <summary>
	// A boolean indicating whether the calculation for zoom level will be rounded down or up.
	// </summary>
	private boolean _roundDown;

	// <summary>
	// Destroys the specified tile.
	// </summary>
	// <param name="tilezoomtile">The tile to destroy.</param>
	public void destroyTile(TileZoomTile tileZoomTile)
	{
			// Called by the cache when it evicts a tile, so the view can release that tile's
			// content.
			getViewer().getView().destroyTileContent(tileZoomTile);					
	}
	
	// <summary>
	// Clears all of the collections indicating which tiles were visible and accessible so that a new collection can be added and displayed.
	// </summary>
	public void clearVisible()
	{
			// The persistent and new sets are kept until the next readyVisibleTiles.
			getCurrentTiles().clear();
			getVisibleTiles().clear();
			getExistingTiles().clear();
	}

}
