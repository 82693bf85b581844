/*
 * Carries a range change for one axis of a chart: the chart, the axis, and the old and new minimum
 * and maximum values. The constructor fills every field. The four values have private setters, so
 * they are fixed once the object is built, while chart and axis can still be replaced later.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;

public class ChartAxisRangeChangedEventArgs extends EventArgs {
	public ChartAxisRangeChangedEventArgs(SeriesViewerImplementation chart, AxisImplementation axis,
		double oldMinimumValue, double minimumValue, double oldMaximumValue, double maximumValue) {
		this.setChart(chart);
		this.setAxis(axis);
		this.setOldMinimumValue(oldMinimumValue);
		this.setMinimumValue(minimumValue);
		this.setOldMaximumValue(oldMaximumValue);
		this.setMaximumValue(maximumValue);
	}

	private SeriesViewerImplementation _chart;

	public SeriesViewerImplementation setChart(SeriesViewerImplementation value) {
		this._chart = value;
		return value;
	}

	public SeriesViewerImplementation getChart() {
		return this._chart;
	}

	private AxisImplementation _axis;

	public AxisImplementation setAxis(AxisImplementation value) {
		this._axis = value;
		return value;
	}

	public AxisImplementation getAxis() {
		return this._axis;
	}

	private double _oldMinimumValue;

	/**
	 * Private, so only the constructor can set the range values.
	 */
	private double setOldMinimumValue(double value) {
		this._oldMinimumValue = value;
		return value;
	}

	public double getOldMinimumValue() {
		return this._oldMinimumValue;
	}

	private double _minimumValue;

	private double setMinimumValue(double value) {
		this._minimumValue = value;
		return value;
	}

	public double getMinimumValue() {
		return this._minimumValue;
	}

	private double _oldMaximumValue;

	private double setOldMaximumValue(double value) {
		this._oldMaximumValue = value;
		return value;
	}

	public double getOldMaximumValue() {
		return this._oldMaximumValue;
	}

	private double _maximumValue;

	private double setMaximumValue(double value) {
		this._maximumValue = value;
		return value;
	}

	public double getMaximumValue() {
		return this._maximumValue;
	}
}
