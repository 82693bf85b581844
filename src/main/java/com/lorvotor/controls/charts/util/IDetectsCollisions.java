package com.lorvotor.controls.charts.util;

import com.lorvotor.system.uicore.Rect;

/**
 * Keeps a set of rectangles and refuses one that overlaps those already taken.
 */
public interface IDetectsCollisions
{
	boolean tryAdd(Rect rc);
	void clear();
}
