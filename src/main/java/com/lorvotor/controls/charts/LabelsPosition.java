package com.lorvotor.controls.charts;

/**
 * Where the pie chart places its slice labels.
 */
public enum LabelsPosition
{
	/**
	 * Outside the slice, joined to it by a leader line.
	 */
	OUTSIDEEND,

	/**
	 * Inside the slice when the label fits there, otherwise outside the slice.
	 */
	BESTFIT
}
