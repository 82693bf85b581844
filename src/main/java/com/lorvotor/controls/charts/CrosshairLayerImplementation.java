/*
 * Draws crosshair lines through the value point of a single target series or of every valid series
 * in the viewer. prepareFrame asks each series for its value point at the layer's category
 * position and records the x, y and brush into a CrosshairLayerFrame. renderFrame then turns each
 * recorded entry into a pooled Path with a vertical and/or horizontal line across the viewport.
 * Property callbacks raise change notifications, and propertyUpdatedOverride turns them into
 * animated re-renders.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.Pool__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class CrosshairLayerImplementation extends AnnotationLayerImplementation
{
	public CrosshairLayerImplementation()
	{
		// Each frame slot gets its own instance because prepareFrame clears and refills whichever
		// frame it receives.
		CrosshairLayerFrame previousFrame = new CrosshairLayerFrame();
		CrosshairLayerFrame currentFrame = new CrosshairLayerFrame();
		CrosshairLayerFrame transitionFrame = new CrosshairLayerFrame();
		double d = this.getTransitionDuration() / 1000D;
		this.setPreviousFrame(previousFrame);
		this.setCurrentFrame(currentFrame);
		this.setTransitionFrame(transitionFrame);
		this.setDefaultStyleKey(CrosshairLayerImplementation.class);
	}
	@Override
	protected SeriesView createView()
	{
		return new CrosshairLayerView(this);
	}
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast relies on createView returning a CrosshairLayerView; prepareSeries and
		// renderFrame use this field for brush lightening and the line pool.
		this.setCrosshairView((CrosshairLayerView)view);
	}
	private CrosshairLayerView _crosshairView;
	protected CrosshairLayerView setCrosshairView(CrosshairLayerView value)
	{
		this._crosshairView = value;
		return value;
	}
	protected CrosshairLayerView getCrosshairView()
	{
		return this._crosshairView;
	}
	public SeriesImplementation setTargetSeries(SeriesImplementation value)
	{
		this.setValue(CrosshairLayerImplementation.targetSeriesProperty, value);
		return value;
	}
	public SeriesImplementation getTargetSeries()
	{
		return (SeriesImplementation)this.getValue(CrosshairLayerImplementation.targetSeriesProperty);
	}
	public static final String TargetSeriesPropertyName = "TargetSeries";
	/**
	 * Defaults to null. prepareFrame falls back to all of the viewer's series whenever the target
	 * fails isSeriesValid.
	 */
	public static DependencyProperty targetSeriesProperty = DependencyProperty.register(TargetSeriesPropertyName, SeriesImplementation.class, CrosshairLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			((CrosshairLayerImplementation)sender).raisePropertyChanged(TargetSeriesPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public boolean setUseInterpolation(boolean value)
	{
		this.setValue(CrosshairLayerImplementation.useInterpolationProperty, value);
		return value;
	}
	public boolean getUseInterpolation()
	{
		return (Boolean)this.getValue(CrosshairLayerImplementation.useInterpolationProperty);
	}
	public static final String UseInterpolationPropertyName = "UseInterpolation";
	/**
	 * Defaults to true and is passed to getSeriesValuePosition for each series.
	 */
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, CrosshairLayerImplementation.class, new PropertyMetadata(Boolean.valueOf(true), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			((CrosshairLayerImplementation)sender).raisePropertyChanged(UseInterpolationPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public Visibility setVerticalLineVisibility(Visibility value)
	{
		this.setValue(CrosshairLayerImplementation.verticalLineVisibilityProperty, value);
		return value;
	}
	public Visibility getVerticalLineVisibility()
	{
		return (Visibility)this.getValue(CrosshairLayerImplementation.verticalLineVisibilityProperty);
	}
	public static final String VerticalLineVisibilityPropertyName = "VerticalLineVisibility";
	/**
	 * Defaults to VISIBLE; renderFrame adds the vertical line only when the value equals VISIBLE
	 * exactly.
	 */
	public static DependencyProperty verticalLineVisibilityProperty = DependencyProperty.register(VerticalLineVisibilityPropertyName, Visibility.class, CrosshairLayerImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			((CrosshairLayerImplementation)sender).raisePropertyChanged(VerticalLineVisibilityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public Visibility setHorizontalLineVisibility(Visibility value)
	{
		this.setValue(CrosshairLayerImplementation.horizontalLineVisibilityProperty, value);
		return value;
	}
	public Visibility getHorizontalLineVisibility()
	{
		return (Visibility)this.getValue(CrosshairLayerImplementation.horizontalLineVisibilityProperty);
	}
	public static final String HorizontalLineVisibilityPropertyName = "HorizontalLineVisibility";
	/**
	 * Defaults to VISIBLE; any other value leaves out the horizontal line in renderFrame.
	 */
	public static DependencyProperty horizontalLineVisibilityProperty = DependencyProperty.register(HorizontalLineVisibilityPropertyName, Visibility.class, CrosshairLayerImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			((CrosshairLayerImplementation)sender).raisePropertyChanged(HorizontalLineVisibilityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public boolean setSkipUnknownValues(boolean value)
	{
		this.setValue(CrosshairLayerImplementation.skipUnknownValuesProperty, value);
		return value;
	}
	public boolean getSkipUnknownValues()
	{
		return (Boolean)this.getValue(CrosshairLayerImplementation.skipUnknownValuesProperty);
	}
	public static final String SkipUnknownValuesPropertyName = "SkipUnknownValues";
	/**
	 * Defaults to true and is passed to getSeriesValuePosition together with the interpolation
	 * flag.
	 */
	public static DependencyProperty skipUnknownValuesProperty = DependencyProperty.register(SkipUnknownValuesPropertyName, Boolean.class, CrosshairLayerImplementation.class, new PropertyMetadata(Boolean.valueOf(true), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			((CrosshairLayerImplementation)sender).raisePropertyChanged(SkipUnknownValuesPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	@Override
	protected void onDependentSeriesRender(SeriesImplementation series, boolean animate)
	{
		// Re-renders when the rendering series is the target, or for any series when no target is
		// set, but not while the content info is dirty.
		if ((this.getTargetSeries() == null || this.getTargetSeries() == series) && !this.getContentInfo().getIsDirty())
			this.renderSeries(animate);
	}
	@Override
	protected void prepareFrame(Frame frame, SeriesView view)
	{
		super.prepareFrame(frame, view);
		CrosshairLayerFrame f = (CrosshairLayerFrame)frame;
		boolean useInterpolation = this.getUseInterpolation();
		boolean skipUnknowns = this.getSkipUnknownValues();
		// Clearing stops a reused frame from keeping lines for a series that is no longer valid;
		// prepareSeries then appends to all three lists together.
		f.getLineHeights().clear();
		f.getLineWidths().clear();
		f.getLineBrushes().clear();
		if (isSeriesValid(this.getTargetSeries()))
		{
			this.prepareSeries(this.getTargetSeries(), f, useInterpolation, skipUnknowns);
		}
		else
		{
			// Without a usable target, each valid series in the viewer contributes one crosshair.
			IEnumerator__1<SeriesImplementation> en = this.getSeriesViewer().getSeries().getEnumerator();
			while (en.moveNext())
			{
				SeriesImplementation series = en.getCurrent();
				if (isSeriesValid(series))
					this.prepareSeries(series, f, useInterpolation, skipUnknowns);
			}
		}
	}
	@Override
	protected boolean isSeriesValid(SeriesImplementation series)
	{
		boolean valid;
		// A series counts only if the base check passes and getCategoryPosition reports success;
		// the point it returns is ignored here.
		if (!super.isSeriesValid(series))
			valid = false;
		else
		{
			Tuple__2<Boolean, Point> res = this.getCategoryPosition(series);
			valid = res.getItem1();
		}
		return valid;
	}
	private void prepareSeries(SeriesImplementation series, CrosshairLayerFrame f, boolean useInterpolation, boolean skipUnknowns)
	{
		// The category position is computed again rather than reused from isSeriesValid. If it
		// fails now, nothing is appended, so the three lists keep the same length.
		Tuple__2<Boolean, Point> res = this.getCategoryPosition(series);
		if (res.getItem1())
		{
			Point pos = res.getItem2();
			// The series maps the category point to its value point, using the interpolation and
			// unknown-value flags.
			pos = series.getSeriesValuePosition(pos, useInterpolation, skipUnknowns);
			// Brush priority is the layer's actual brush, then its Brush property, then a
			// lightened version of the series brush; the entry can still be null when the series
			// has no brush.
			Brush brush = this.getActualBrush();
			if (brush == null)
				brush = this.getBrush();
			if (brush == null)
			{
				// Lighten the brush
				brush = series.getActualBrush();
				if (brush != null)
				{
					brush = this.getCrosshairView().getLightenedBrush(brush);
				}
			}
			// The three appends go together, so index i names the same series in each list; y goes
			// to heights and x to widths.
			f.getLineBrushes().add(brush);
			f.getLineHeights().add(pos.getY());
			f.getLineWidths().add(pos.getX());
		}
	}
	@Override
	protected void renderFrame(Frame frame, SeriesView view)
	{
		super.renderFrame(frame, view);
		Pool__1<Path> linePool = this.getCrosshairView().getLinePool();
		CrosshairLayerFrame f = (CrosshairLayerFrame)frame;
		// The number of lines follows the heights list; brushes and widths are read at the same
		// index, so they must be at least as long.
		int count = f.getLineHeights().getCount();
		int lineCount = 0;
		double left = view.getViewport()._left, right = view.getViewport()._right;
		double top = view.getViewport()._top, bottom = view.getViewport()._bottom;
		boolean vertVisible = this.getVerticalLineVisibility() == Visibility.VISIBLE;
		boolean horizVisible = this.getHorizontalLineVisibility() == Visibility.VISIBLE;
		for (int i = 0; i < count; i++)
		{
			// Paths come from the pool by running index, and setCount after the loop tells the
			// pool how many were used this frame, for example 2 after a frame that used 3.
			Path line = linePool.getItem(lineCount);
			lineCount++;
			(line).setStroke((f.getLineBrushes().get(i)));
			(line).setStrokeThickness(this.getThickness());
			(line).setFill((f.getLineBrushes().get(i)));
			(line).setStrokeDashArray(this.getDashArray());
			(line).setStrokeDashCap(this.getDashCap().getValue());
			// Both coordinates are floored, so 120.7 becomes 120 and each line sits on a
			// whole-number position.
			double yPos = Math.floor(f.getLineHeights().get(i)), xPos = Math.floor(f.getLineWidths().get(i));
			PathGeometry pg = new PathGeometry();
			// The vertical line runs from the viewport's top to its bottom at xPos; if both
			// visibilities are off, the geometry stays empty but the path is still counted.
			if (vertVisible)
			{
				PathFigure pf = new PathFigure();
				pf.setStartPoint(new Point(xPos, top));
				LineSegment ls = new LineSegment();
				ls.setPoint(new Point(xPos, bottom));
				pf.getSegments().add(ls);
				pg.getFigures().add(pf);
			}
			// The horizontal line spans the viewport's left to right edge at yPos.
			if (horizVisible)
			{
				PathFigure pf = new PathFigure();
				pf.setStartPoint(new Point(left, yPos));
				LineSegment ls = new LineSegment();
				ls.setPoint(new Point(right, yPos));
				pf.getSegments().add(ls);
				pg.getFigures().add(pf);
			}
			(line).setData(pg);
		}
		linePool.setCount(lineCount);
	}
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A null property name matches no case, so only the base handling applies.
		if (propertyName == null)
			return;
		switch (propertyName)
		{
			// Changes to line visibility, the target series, interpolation or skipping unknown
			// values each trigger an animated re-render.
			case VerticalLineVisibilityPropertyName:
			case HorizontalLineVisibilityPropertyName:
				this.renderSeries(true);
				break;
			case TargetSeriesPropertyName:
				this.renderSeries(true);
				break;
			case UseInterpolationPropertyName:
			case SkipUnknownValuesPropertyName:
				this.renderSeries(true);
				break;
		}
	}
}
