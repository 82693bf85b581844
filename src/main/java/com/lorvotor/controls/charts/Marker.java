package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.media.Brush;

/**
 *  Represents the visual for each Marker.
 */
public class Marker extends ContentControl {
	/**
	 * These public fields are read and written directly, with no change notification.
	 */
	public double renderOffsetX;
	public double renderOffsetY;

	/**
	 * The brush and outline are plain fields, so setting them does not itself trigger a redraw.
	 */
	public Brush setBrush(Brush value) {
		_brush = value;
		return value;
	}

	private Brush _brush;

	public Brush getBrush() {
		return _brush;
	}

	public Brush setOutline(Brush value) {
		_outline = value;
		return value;
	}

	private Brush _outline;

	public Brush getOutline() {
		return _outline;
	}

	/**
	 *	Setter for property CanvasZIndex.
	 * <p>(overrides Visual.setCanvasZIndex)<br>
	 * 
	 * A 32-bit integer that defines the position of the Visual element on the render canvas,
	 * according to a logical order, taking precedence over Z-order position.
	 * </p>
	 */
	@Override
	public int setCanvasZIndex(int value) {
		// The z-index is stored only in this marker, without calling the Visual setter, and
		// getCanvasZIndex reads the same field.
		_canvasZIndex = value;
		return value;
	}

	private int _canvasZIndex;

	/**
	 *  A 32-bit integer that defines the position of the Visual element on the render canvas,
	 * 	according to a logical order, taking precedence over Z-order position. (Overrides Visual.getCanvasZIndex)
	 */
	@Override
	public int getCanvasZIndex() {
		return _canvasZIndex;
	}

	public int setCurrentIndex(int value) {
		_currentIndex = value;
		return value;
	}

	private int _currentIndex;

	public int getCurrentIndex() {
		return _currentIndex;
	}

	public int setMarkerBucket(int value) {
		_markerBucket = value;
		return value;
	}

	private int _markerBucket;

	public int getMarkerBucket() {
		return _markerBucket;
	}

}
