/*
 * Draws a scatter series as a smoothed curve. prepareFrame scales each X/Y pair to screen space
 * and merges runs of points that lie closer than the resolution. Above the marker limit, each
 * run's centroid goes through a clipper into the frame's points. Otherwise, each run's first point
 * is stored in the frame's line points, keyed by its owning item. renderFrame then fits a spline
 * through the frame's points using the Stiffness value and hands it to the view's polyline, and a
 * change to Stiffness triggers a re-render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.controls.charts.util.Numeric;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathGeometry;

public class ScatterSplineSeriesImplementation extends ScatterBaseImplementation {
	public static final String StiffnessPropertyName = "Stiffness";
	
	
	
	/**
	 * Default stiffness is 0.5; the callback re-raises each change under the Stiffness name so the
	 * series can react to it.
	 */
	public static DependencyProperty stiffnessProperty = DependencyProperty.register(StiffnessPropertyName, Double.class, ScatterSplineSeriesImplementation.class, new PropertyMetadata(0.5d, new PropertyChangedCallback() {
		
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(d, ScatterSplineSeriesImplementation.class).raisePropertyChanged(StiffnessPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	
	
	public ScatterSplineSeriesImplementation() {
		
		this.setDefaultStyleKey(ScatterSplineSeriesImplementation.class);
		// The previous, transition and current frame slots start out as three separate
		// ScatterFrame objects rather than sharing one.
		this.previousFrame = new ScatterFrame();
		this.transitionFrame = new ScatterFrame();
		this.currentFrame = new ScatterFrame();
	}
	
	protected SeriesView createView() {
		return new ScatterSplineSeriesView(this);
	}
	
	/**
	 * Returns the value it was given, not the value read back from the property.
	 */
	public double setStiffness(double value) {
		this.setValue(ScatterSplineSeriesImplementation.stiffnessProperty, value);
		return value;
	}
	
	public double getStiffness() {
		return (Double)this.getValue(ScatterSplineSeriesImplementation.stiffnessProperty);
	}
	
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A null name maps to the empty string so the switch does not throw; only Stiffness is
		// handled here, after the base has seen every name.
		switch (propertyName == null ? "" : propertyName) {
			case StiffnessPropertyName: 
				// A new stiffness changes the spline, so the series is re-rendered and the
				// thumbnail is told to refresh.
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
		}
	}
	
	/**
	 * Holds values read by the anonymous X and Y functions below; every field is set before those
	 * functions are first called.
	 */
	class PrepareFrameState {
		public ScatterFrame frame;
		public ScalerParams px;
		public ScalerParams py;
		public Rect viewportRect;
	}
	
	public void prepareFrame(ScatterFrame frame, ScatterBaseView view) {
		final PrepareFrameState state = new PrepareFrameState();
		state.frame = frame;
		super.prepareFrame(state.frame, view);
		// Both collections are refilled from scratch on every pass, so points from an earlier
		// frame do not remain.
		state.frame.getPoints().clear();
		state.frame.getLinePoints().clear();
		Rect windowRect = view.getWindowRect();
		state.viewportRect = view.getViewport();
		// Squared because measure returns a squared pixel distance; a resolution of 2 gives a
		// threshold of 4, so points under 2 pixels from a run's start merge into that run.
		double pixelThreshold = this.getResolution() * this.getResolution();
		// A missing column counts as zero points, and columns of unequal length are cut to the
		// shorter one.
		int numberPoints = Math.min(this.getXColumn() != null ? this.getXColumn().getCount() : 0, this.getYColumn() != null ? this.getYColumn().getCount() : 0);
		state.px = new ScalerParams(windowRect, state.viewportRect, this.getAxisInfoCache().getXAxisIsInverted());
		state.py = new ScalerParams(windowRect, state.viewportRect, this.getAxisInfoCache().getYAxisIsInverted());
		
		// Maps a row index to its screen X through the X axis and px; Y below does the same with
		// the Y axis and py.
		final Func__2<Integer, Double> X = new Func__2<Integer, Double>() {
			public Double invoke(Integer i) {
				return ScatterSplineSeriesImplementation.this.getAxisInfoCache().getXAxis().getScaledValue(ScatterSplineSeriesImplementation.this.getXColumn().getItem(i.intValue()).doubleValue(), state.px);
			}
		};
		final Func__2<Integer, Double> Y = new Func__2<Integer, Double>(){ 
			public Double invoke(Integer i) {
				return ScatterSplineSeriesImplementation.this.getAxisInfoCache().getYAxis().getScaledValue(ScatterSplineSeriesImplementation.this.getYColumn().getItem(i.intValue()).doubleValue(), state.py);
			}
		};
		Clipper clipper = new Clipper(state.viewportRect, false);
		clipper.setTarget(state.frame.getPoints());
		int i = 0;
		while (i < numberPoints) {
			int startIndex = i;
			// Always advances at least one step, then extends the run while each point stays
			// within the threshold of the run's first point; e.g. start 0 with rows 1 and 2 close
			// and row 3 far leaves i at 3, so the run is 0..2 and the next run starts at 3.
			for (i++; 
					i < numberPoints && this.measure(X, Y, startIndex, i) < pixelThreshold; 
					i++) {} // Keep evaluating (including data within pixel threshold so we can plot the centroid)
			// Over the marker limit each run collapses to its average position; at or under the
			// limit each run keeps only its first row.
			if (numberPoints > this.getMaximumMarkers()) {
				clipper.add(this.centroid(X, Y, startIndex, i - 1));
			} else {
				OwnedPoint newPoint = new OwnedPoint();
				newPoint.setPoint(new Point(X.invoke(startIndex), Y.invoke(startIndex)));
				newPoint.setOwnerItem(this.getFastItemsSource().getItem(startIndex));
				// An owner item already present is skipped, so the first occurrence of a repeated
				// item wins.
				if (!state.frame.getLinePoints().containsKey(newPoint.getOwnerItem())) {
					state.frame.getLinePoints().add(newPoint.getOwnerItem(), newPoint);
				}
			}
		}
		if (numberPoints > this.getMaximumMarkers()) {
			// Detaches the frame's point list from the clipper once all runs have been added.
			clipper.setTarget(null);
		}
	}
	
	/**
	 * Returns the arithmetic mean of the scaled points in the inclusive range; e.g. (0,0), (2,4)
	 * and (4,2) give (6/3, 6/3) = (2,2). A one-point range returns that point directly.
	 */
	private Point centroid(Func__2<Integer,Double> X, Func__2<Integer,Double> Y, int startIndex, int endIndex) {
		if (startIndex == endIndex) {
			return new Point(X.invoke(startIndex), Y.invoke(startIndex));
		}
		double cx = 0;
		double cy = 0;
		double weight = endIndex - startIndex + 1;
		for (int i = startIndex; i <= endIndex; i++) {
			cx += X.invoke(i);
			cy += Y.invoke(i);
		}
		return new Point(cx / weight, cy / weight);
	}
	
	/**
	 * Squared screen distance between two rows; the square root is skipped because the only caller
	 * compares the result against a squared threshold.
	 */
	private double measure(Func__2<Integer,Double> X, Func__2<Integer,Double> Y, int startIndex, int endIndex) {
		double x = X.invoke(endIndex) - X.invoke(startIndex);
		double y = Y.invoke(endIndex) - Y.invoke(startIndex);
		return x * x + y * y;
	}
	
	class RenderFrameState {
		public ScatterFrame frame;
	}
	
	public void clearRendering(boolean wipeClean, SeriesView view) {
		super.clearRendering(wipeClean, view);
		// Also clears the polyline's path data on the spline view.
		Caster.dynamicCast(view, ScatterSplineSeriesView.class).clearRendering(false);
	}
	
	public void renderFrame(ScatterFrame frame, ScatterBaseView view) {
		final RenderFrameState state = new RenderFrameState();
		state.frame = frame;
		// Clears first so the previous curve and markers are gone before the base redraws the
		// frame.
		this.clearRendering(false, view);
		super.renderFrame(state.frame, view);
		this.prepLinePoints(state.frame);
		ScatterSplineSeriesView scatterSplineView = Caster.dynamicCast(view, ScatterSplineSeriesView.class);
		// A fresh geometry on each pass; its figures are the 2D spline through the frame's points
		// in order, shaped by the current stiffness.
		scatterSplineView.polyline.setData(new PathGeometry());
		Caster.dynamicCast(scatterSplineView.polyline.getData(), PathGeometry.class).setFigures(Numeric.spline2D(state.frame.getPoints().getCount(), new Func__2<Integer,Double>() {

			public Double invoke(Integer i) {
				return state.frame.getPoints().inner[i.intValue()].getX();
			}
		}, new Func__2<Integer,Double>() {

			public Double invoke(Integer i) {
				return state.frame.getPoints().inner[i.intValue()].getY();
			}
		}, this.getStiffness()));
	}
}
