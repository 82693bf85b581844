package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.IDetectsCollisions;

/**
 * A series whose frames a category frame preparer builds.
 */
public interface IIsCategoryBased
{
	CategoryMode getCurrentCategoryMode();
	int getCurrentMode2Index();
	ICategoryScaler getScaler();
	IScaler getYScaler();
	IBucketizer getBucketizer();
	boolean getUseHighMarkerFidelity();
	IDetectsCollisions provideCollisionDetector();
}
