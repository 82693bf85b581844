package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
 * This class defines the rendering data for the PolarAreaSeries.
 */
public class PolarAreaSeriesImplementation extends PolarLineSeriesBaseImplementation
{
	// region UnknownValuePlotting

	private final static String UnknownValuePlottingPropertyName = "UnknownValuePlotting";

	/**
	 * Identifies the UnknownValuePlotting dependency property.
	 */
	public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(UnknownValuePlottingPropertyName, UnknownValuePlotting.class, PolarAreaSeriesImplementation.class, new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback()
	{
		// Forwards every change of this property, with its old and new value, as a
		// property-changed notification. The cast assumes the sender is a
		// PolarAreaSeriesImplementation.
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, PolarAreaSeriesImplementation.class).raisePropertyChanged(UnknownValuePlottingPropertyName, e.getOldValue(), e.getNewValue());
		};
	}));

	// endregion

	/**
	 * Creates the series view.
	 */
	@Override
	protected SeriesView createView()
	{
		return new PolarAreaSeriesView(this);
	}

	/**
	 * Called right after the view is created. This is an override point for setting the view.
	 * 
	 * @param view
	 */
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Keeps a typed reference to the view. The cast assumes the view came from createView.
		this.setPolarAreaView((PolarAreaSeriesView)view);
	}

	private PolarAreaSeriesView _polarAreaView;

	/**
	 * A proxy for the view for this instance.
	 */
	public PolarAreaSeriesView setPolarAreaView(PolarAreaSeriesView value)
	{
		return _polarAreaView = value;
	}

	/**
	 * A proxy for the view for this instance.
	 */
	public PolarAreaSeriesView getPolarAreaView()
	{
		return _polarAreaView;
	}

	/**
	 * Creates a new instance of the PolarAreaSeriesImplementation.
	 */
	public PolarAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(com.lorvotor.controls.charts.PolarAreaSeriesImplementation.class);
	}

	/**
	 * Clears the points.
	 * 
	 * @param view The view.
	 */
	@Override
	protected void clearPoints(SeriesView view)
	{
		// Assumes the view is the PolarAreaSeriesView built by createView.
		PolarAreaSeriesView areaView = (PolarAreaSeriesView)view;
		areaView.clearPolarArea();
	}

	/**
	 * Renders the points.
	 * 
	 * @param frame The data frame from which to get the points.
	 * @param view The view.
	 */
	@Override
	public void renderPoints(PolarFrame frame, PolarBaseView view)
	{
		// An empty frame is passed on as is. Otherwise the first point is appended when it differs
		// from the last, so the area outline returns to its start. This changes the frame's own
		// point list.
		if (Enumerable.any(new TypeInfo(Point.class), frame.getPoints()))
		{
			if (Enumerable.first(new TypeInfo(Point.class), frame.getPoints()) != Enumerable.last(new TypeInfo(Point.class), frame.getPoints()))
			{
				frame.getPoints().add(Enumerable.first(new TypeInfo(Point.class), frame.getPoints()));
			}
		}

		PolarAreaSeriesView areaView = (PolarAreaSeriesView)view;
		// The fill opacity is reapplied on every render, so the current area fill opacity takes
		// effect without a separate appearance pass.
		areaView.getPolygon().setOpacity(this.getActualAreaFillOpacity());
		areaView.renderPolarArea(frame.getPoints(), this.getResolution());
	}

	/**
	 * Gets a value indicating whether this series is closed, and polar points will be projected on the far side of the plots.
	 */
	@Override
	protected boolean getIsClosed()
	{
		// Area series are always closed, which is what the closing point above relies on.
		return true;
	}

	/**
	 * An enum value used to specify whether unknown numbers (NaN) are included in calculations (Min/Max/Avg)
	 * and whether data points with unknown values are discarded.
	 */
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		this.setValue(unknownValuePlottingProperty, value);
		return value;
	}

	/**
	 * An enum value used to specify whether unknown numbers (NaN) are included in calculations (Min/Max/Avg)
	 * and whether data points with unknown values are discarded.
	 */
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting)this.getValue(unknownValuePlottingProperty);
	}

	/**
	 * Reports this series' own UnknownValuePlotting setting.
	 */
	@Override
	public UnknownValuePlotting fetchUnknownValuePlotting()
	{
		return this.getUnknownValuePlotting();
	}
}
