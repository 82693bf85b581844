/*
 * Concrete polar line series that draws the frame's points through PolarLineSeriesView and exposes
 * the unknown-value mode as a dependency property defaulting to DONTPLOT.
 * fetchUnknownValuePlotting returns that property, so the planner and renderer in the base class
 * follow it, and a change to it redraws the series and notifies the thumbnail.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

public class PolarLineSeriesImplementation extends PolarLineSeriesBaseImplementation
{
	private PolarLineSeriesView _polarLineView;
	@Override
	protected SeriesView createView()
	{
		return new PolarLineSeriesView(this);
	}
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setPolarLineView((PolarLineSeriesView)view);
	}

	public PolarLineSeriesView setPolarLineView(PolarLineSeriesView value)
	{
		_polarLineView = value;
		return value;
	}

	public PolarLineSeriesView getPolarLineView()
	{
		return _polarLineView;
	}

	public PolarLineSeriesImplementation()
	{
		setDefaultStyleKey(PolarLineSeriesImplementation.class);
	}

	@Override
	protected void clearPoints(SeriesView view)
	{
		// The view must be a PolarLineSeriesView, as createView makes; any other type throws
		// ClassCastException.
		PolarLineSeriesView lineView = (PolarLineSeriesView)view;
		lineView.clearPolarLine();
	}

	@Override
	public void renderPoints(PolarFrame frame, PolarBaseView view)
	{
		PolarLineSeriesView lineView = (PolarLineSeriesView)view;
		// Hands the planned points and the series resolution to the view.
		lineView.renderPolarLine(frame.getPoints(), this.getResolution());
	}

	/**
	 * Serves for registration and as the case label below; a constant string is valid there.
	 */
	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";
	/**
	 * The change callback forwards the old and new values through raisePropertyChanged.
	 */
	public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(UnknownValuePlottingPropertyName, UnknownValuePlotting.class, PolarLineSeriesImplementation.class, new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, PolarLineSeriesImplementation.class).raisePropertyChanged(UnknownValuePlottingPropertyName, e.getOldValue(), e.getNewValue()); }}));
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		setValue(PolarLineSeriesImplementation.unknownValuePlottingProperty, value);
		return value;
	}

	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting)getValue(PolarLineSeriesImplementation.unknownValuePlottingProperty);
	}

	@Override
	public UnknownValuePlotting fetchUnknownValuePlotting()
	{
		return this.getUnknownValuePlotting();
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// Switching on a null String throws NullPointerException, hence this check.
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case UnknownValuePlottingPropertyName:
					// The mode affects both point planning and rendering, so the series is drawn
					// again.
					this.renderSeries(false);
					this.notifyThumbnailAppearanceChanged();
					break;
			}
		}
	}
}
