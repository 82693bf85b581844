/*
 * Prepares and renders one frame of a polar line series. prepareFrame builds a PolarLinePlanner
 * per frame, with providers that scale the angle and radius columns through the cached axis info
 * and read the frame's transformed points, and lets it fill the frame's point list from the viable
 * indices. renderFrame picks the cartesian or polar path renderer by the same interpolation flag,
 * passes it the unknown-value mode and hands drawing to the subclass through clearPoints and
 * renderPoints. The unknown-value mode, clipping and closing default to DONTPLOT, enabled and
 * open, and subclasses may override them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Rect;

public abstract class PolarLineSeriesBaseImplementation extends PolarBaseImplementation
{
	private PolarLineSeriesBaseView _polarLineBaseView;
	@Override
	protected SeriesView createView()
	{
		return new PolarLineSeriesBaseView(this);
	}
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setPolarLineBaseView((PolarLineSeriesBaseView)view);
	}

	public PolarLineSeriesBaseView setPolarLineBaseView(PolarLineSeriesBaseView value)
	{
		_polarLineBaseView = value;
		return value;
	}

	public PolarLineSeriesBaseView getPolarLineBaseView()
	{
		return _polarLineBaseView;
	}

	/**
	 * Only the cartesian renderer gets a flattener; renderFrame picks between the two.
	 */
	public PolarLineSeriesBaseImplementation()
	{
		this.setCartesianRenderer(new PathRenderer(new DefaultFlattener()));

		this.setPolarRenderer(new PathRenderer());
	}

	private PathRenderer _cartesianRenderer;
	public PathRenderer setCartesianRenderer(PathRenderer value)
	{
		_cartesianRenderer = value;
		return value;
	}

	public PathRenderer getCartesianRenderer()
	{
		return _cartesianRenderer;
	}

	private PathRenderer _polarRenderer;
	public PathRenderer setPolarRenderer(PathRenderer value)
	{
		_polarRenderer = value;
		return value;
	}

	public PathRenderer getPolarRenderer()
	{
		return _polarRenderer;
	}

	public UnknownValuePlotting fetchUnknownValuePlotting()
	{
		return UnknownValuePlotting.DONTPLOT;
	}

	protected boolean getClippingDisabled()
	{
		return false;
	}

	protected boolean getIsClosed()
	{
		return false;
	}

	@Override
	public void prepareFrame(PolarFrame frame, PolarBaseView view)
	{
		// Mutable holder shared with the anonymous providers, since Java lets anonymous classes
		// capture only effectively final locals.
		class PrepareFrameState
		{
			int count;
			PolarFrame frame;

			Rect windowRect;
			Rect viewportRect;

			int angleIndex;
			int radiusIndex;
			int xIndex;
			int yIndex;
		}

		final PrepareFrameState state = new PrepareFrameState();

		state.frame = frame;

		super.prepareFrame(state.frame, view);

		// The planner appends to this list, so old points are cleared first.
		state.frame.getPoints().clear();

		state.windowRect = view.getWindowRect();
		state.viewportRect = view.getViewport();

		// Only indices present in both columns are used, and a null column counts as 0; 10 angles
		// and 8 radii give 8.
		state.count = Math.min(this.getAngleColumn() != null ? this.getAngleColumn().getCount() : 0, this.getRadiusColumn() != null ? this.getRadiusColumn().getCount() : 0);

		// A fresh planner has no clipper, so ensureClipper builds one from this frame's viewport.
		PolarLinePlanner planner = new PolarLinePlanner();

		planner.setAngleProvider(new Func__2<Integer, Double>() {
			public Double invoke(Integer index)
			{
				state.angleIndex = index;
				return PolarLineSeriesBaseImplementation.this.getAxisInfoCache().getAngleAxis().getScaledAngle(PolarLineSeriesBaseImplementation.this.getAngleColumn().getItem(state.angleIndex), PolarLineSeriesBaseImplementation.this.getAxisInfoCache().getAngleAxisIsLogarithmic(), PolarLineSeriesBaseImplementation.this.getAxisInfoCache().getAngleAxisIsInverted());
			}
		});

		planner.setCount(state.count);

		planner.setRadiusProvider(new Func__2<Integer, Double>() {
			public Double invoke(Integer index)
			{
				state.radiusIndex = index;
				return PolarLineSeriesBaseImplementation.this.getRadiusAxis().getScaledValue(PolarLineSeriesBaseImplementation.this.getRadiusColumn().getItem(state.radiusIndex), PolarLineSeriesBaseImplementation.this.getAxisInfoCache().getRadiusAxisIsLogarithmic(), PolarLineSeriesBaseImplementation.this.getAxisInfoCache().getRadiusAxisIsInverted(), PolarLineSeriesBaseImplementation.this.getAxisInfoCache().getRadiusExtentScale(), PolarLineSeriesBaseImplementation.this.getAxisInfoCache().getInnerRadiusExtentScale());
			}
		});

		planner.setResolution(this.getResolution());

		planner.setUseCartesianInterpolation(this.getUseCartesianInterpolation());

		planner.setUnknownValuePlotting(this.fetchUnknownValuePlotting());

		planner.setTransformedXProvider(new Func__2<Integer, Double>() {
			public Double invoke(Integer index)
			{
				state.xIndex = index;
				return PolarLineSeriesBaseImplementation.this.getTransformedX(state.frame, state.xIndex);
			}
		});

		planner.setTransformedYProvider(new Func__2<Integer, Double>() {
			public Double invoke(Integer index)
			{
				state.yIndex = index;
				return PolarLineSeriesBaseImplementation.this.getTransformedY(state.frame, state.yIndex);
			}
		});

		planner.setViewport(state.viewportRect);

		planner.setWindow(state.windowRect);

		planner.setIsClosed(this.getIsClosed());

			planner.setClippingDisabled(this.getClippingDisabled());

		// Lazy filter over 0..count-1 keeping the indices that pass indexViable.
		IEnumerable__1<Integer> viableIndices = Enumerable.where(new TypeInfo(Integer.class), Enumerable.range(0, state.count), new Func__2<Integer, Boolean>() { public Boolean invoke(Integer index) {return PolarLineSeriesBaseImplementation.this.indexViable(index); }});

		if (this.getIsClosed())
		{
			// repeat the first viable index so the line returns to its start
			IntList first = new IntList(Enumerable.take(new TypeInfo(Integer.class), Enumerable.where(new TypeInfo(Integer.class), Enumerable.range(0, state.count), new Func__2<Integer, Boolean>() { public Boolean invoke(Integer index) {return PolarLineSeriesBaseImplementation.this.indexViable(index); }}), 1));
			// Viable indices 2, 3, 5 become 2, 3, 5, 2; the final drop from 5 to 2 is what
			// preparePolar treats as a wrap-around. With no viable index, nothing is appended.
			viableIndices = Enumerable.concat(new TypeInfo(Integer.class), viableIndices, ListCaster.toIEnumerableInt(first));
		}

		planner.prepareLine(state.frame.getPoints(), viableIndices);
	}

	/**
	 * The index must be a valid position in the frame's transformed point array.
	 */
	private double getTransformedX(PolarFrame frame, int index)
	{
		return frame.getTransformed().inner[index].getX();
	}

	private double getTransformedY(PolarFrame frame, int index)
	{
		return frame.getTransformed().inner[index].getY();
	}

	private boolean centerVisible()
	{
		return !centerNotVisible();
	}

	/**
	 * True when the window does not contain (0.5, 0.5), the point addFromPolar uses as the polar
	 * origin.
	 */
	private boolean centerNotVisible()
	{
		Rect window = getSeriesViewer().getActualWindowRect();

		return !window.containsPoint(new Point(.5, .5));
	}

	/**
	 * By operator precedence, an index is viable when both angle and radius lie in their axes'
	 * actual ranges, or when either is NaN; NaN values are kept so the planner can treat them as
	 * unknown.
	 */
	private boolean indexViable(int i)
	{
		return (getAngleColumn().getItem(i) >= this.getAxisInfoCache().getAngleAxis().getActualMinimumValue() &&
				getAngleColumn().getItem(i) <= this.getAxisInfoCache().getAngleAxis().getActualMaximumValue() ) &&
				(getRadiusColumn().getItem(i) >= this.getAxisInfoCache().getRadiusAxis().getActualMinimumValue() &&
				getRadiusColumn().getItem(i) <= this.getAxisInfoCache().getRadiusAxis().getActualMaximumValue() ) || Double.isNaN(getAngleColumn().getItem(i)) || Double.isNaN(getRadiusColumn().getItem(i));
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);

		clearPoints(view);
	}

	private PathRenderer _currentRenderer;
	public PathRenderer setCurrentRenderer(PathRenderer value)
	{
		_currentRenderer = value;
		return value;
	}

	public PathRenderer getCurrentRenderer()
	{
		return _currentRenderer;
	}

	@Override
	public void renderFrame(PolarFrame frame, PolarBaseView view)
	{
		super.renderFrame(frame, view);

		// Uses the flag the planner used, so cartesian points reach the renderer built with a
		// DefaultFlattener.
		if (this.getUseCartesianInterpolation())
		{
			this.setCurrentRenderer(getCartesianRenderer());
		}
		else
		{
			this.setCurrentRenderer(getPolarRenderer());
		}

		getCurrentRenderer().setUnknownValuePlotting(this.fetchUnknownValuePlotting());

		// The view's old line is cleared before the subclass draws the new points.
		clearPoints(view);

		renderPoints(frame, view);
	}

	protected abstract void clearPoints(SeriesView view);

	public abstract void renderPoints(PolarFrame frame, PolarBaseView view);
}
