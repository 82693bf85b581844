/*
 * Lays out the value labels of a chart's radial axis. The panel decides from the label location
 * and the crossing angle whether labels sit on the axis line ("embedded"), how far they rotate,
 * whether they clip, and which optional labels to hide. Geometric work is passed to a
 * RadialAxisLabelPanelView. That view is created by createView, then cast and stored in
 * onViewCreated, and every later call that reaches the view through getRadialView depends on that
 * order.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

public class RadialAxisLabelPanel extends HorizontalAxisLabelPanelBase
{
	private double _crossingAngle;


	public AxisLabelPanelBaseView createView()
	{
		return new RadialAxisLabelPanelView(this);
	}

	public void onViewCreated(AxisLabelPanelBaseView view)
	{
		super.onViewCreated(view);
		// The cast throws ClassCastException if the base class passes back any view other than the
		// one createView made.
		this.setRadialView((RadialAxisLabelPanelView)view);
	}

	private RadialAxisLabelPanelView _radialView;
	public RadialAxisLabelPanelView setRadialView(RadialAxisLabelPanelView value)
	{
		_radialView = value;
		return value;
	}

	public RadialAxisLabelPanelView getRadialView()
	{
		return _radialView;
	}

	private Point _rotationCenter;

	public Point setRotationCenter(Point value)
	{
		_rotationCenter = value;
		return value;
	}

	public Point getRotationCenter()
	{
		return _rotationCenter;
	}
	public double setCrossingAngle(double value)
	{
		_crossingAngle = value;
		return value;
	}
	public double getCrossingAngle()
	{
		return _crossingAngle;
	}


	protected boolean getAxisIsNotEmbedded()
	{
		// If the label settings are null, this returns false, so the axis counts as embedded.
		return this.getAxis().getLabelSettings() != null && this.getAxis().getLabelSettings().getActualLocation() != AxisLabelsLocation.INSIDEBOTTOM && this.getAxis().getLabelSettings().getActualLocation() != AxisLabelsLocation.INSIDETOP;
	}

	protected boolean getAxisIsEmbedded()
	{
		return !getAxisIsNotEmbedded();
	}

	//region Header
	/**
	 * Returns a value indicating whether we are in a situation where labels should try to be staggered.
	 * This is the case if labels might be overlapped and we are not rotating the labels.
	 */
	public boolean shouldTryStagger()
	{
		// An effective angle of exactly -180 counts as unrotated, so staggering is still tried.
		return this.getFoundCollisions() && (!this.getUseRotation() || this.getEffectiveAngle() == -180);
	}

	protected boolean shouldVerticalAlign()
	{
		// Labels are aligned vertically only when staggering is not in use.
		return !this.getUseStaggering();
	}

	public void applyPanelRotation(Size finalSize)
	{
		super.applyPanelRotation(finalSize);
		// The remainder test skips rotation when the crossing angle is a multiple of 360. When no
		// rotation is applied, the view's rotation is cleared so an earlier one does not remain.
		if ((this.getCrossingAngle() % 360 != 0) && (! getAxisIsNotEmbedded()))
		{
			this.getRadialView().applyPanelRotation(finalSize);
		}
		else
		{
			this.getRadialView().clearPanelRotation();
		}
	}

	public double getEffectiveAngle()
	{
		double angle = super.getEffectiveAngle();
		if (this.getAxisIsEmbedded())
		{
			// Converts the crossing angle from radians to degrees. For example, a crossing of PI/2
			// gives 90, so a base angle of 0 becomes -90.
			double degreesCrossing = getCrossingAngle() * 180 / Math.PI;
			angle = angle - degreesCrossing;
		}
		return angle;
	}

	public boolean shouldRotate()
	{
		// A result of 0 or -360 is a multiple of 360, so the labels are not rotated.
		if (this.getEffectiveAngle() % 360 == 0)
		{
			return false;
		}
		return true;
	}

	protected boolean shouldClip()
	{
		boolean clip;
		if (this.getAxisIsNotEmbedded())
		{
			clip = true;
		}
		else
		{
			// if we are within 30 degrees of horizontal
			double degreesCrossing = getCrossingAngle() * 180 / Math.PI;
			// The bounds are exclusive. For example, a crossing of PI (180 degrees) clips, while
			// PI/2 (90 degrees) or exactly 30 degrees does not.
			if (degreesCrossing < 30 || degreesCrossing > 330 || (degreesCrossing > 150 && degreesCrossing < 210))
			{
				clip = true;
			}
			else
			{
				clip = false;
			}
		}
		return clip;
	}

	public void setLabelRotationTransform(FrameworkElement label, double angle)
	{
		double angleRad = Math.PI * angle / 180;
		// At 90 degrees the factor is 1, and for INSIDETOP it is negated to -1, offsetting the
		// label the other way.
		double yFactor = Math.abs(Math.sin(angleRad));
		if (this.getAxis().getLabelSettings() != null && this.getAxis().getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP)
		{
			yFactor *= -1;
		}

		this.getRadialView().setLabelRotationalTransform(label, angle, yFactor);
	}
	//#endregion

	//#region Stagger
	protected double minimumPosition()
	{
		// With no label positions this returns Double.MAX_VALUE unchanged.
		double min = Double.MAX_VALUE;
		IEnumerator__1<LabelPosition> en = this.getLabelPositions().getEnumerator();
		while (en.moveNext())
		{
			LabelPosition pos = en.getCurrent();
			min = Math.min(pos.getValue(), min);
		}
		return min;
	}

	protected double maximumPosition()
	{
		// With no label positions this returns -Double.MAX_VALUE unchanged.
		double max = -Double.MAX_VALUE;
		IEnumerator__1<LabelPosition> en = this.getLabelPositions().getEnumerator();
		while (en.moveNext())
		{
			LabelPosition pos = en.getCurrent();
			max = Math.max(pos.getValue(), max);
		}
		return max;
	}
	//#endregion

	//#region HideOptional
	private IntList _toHide = new IntList();

	/**
	 * A mutable holder, because the anonymous predicate below can only capture a final local, but
	 * the threshold is assigned after it is created.
	 */
	class HideOptionalLabelsState
	{
		public double threshold;
	}

	protected void hideOptionalLabels(List__1<Rect> rectangles)
	{
		final HideOptionalLabelsState state = new HideOptionalLabelsState();
		state.threshold = 0;
		// An inverted axis hides labels at the smallest position, otherwise at the largest. For
		// example, positions 0, 5, 10 hide index 2 when not inverted.
		if (this.getAxis().getIsInverted())
		{
			state.threshold = this.minimumPosition();
		}
		else
		{
			state.threshold = this.maximumPosition();
		}

		IEnumerable__1<Integer> toHide = Enumerable.select(new TypeInfo(LabelPosition.class), new TypeInfo(Integer.class), Enumerable.where(new TypeInfo(LabelPosition.class), this.getLabelPositions(), new Func__2<LabelPosition, Boolean>()
		{
		    public Boolean invoke(LabelPosition pos)
		    {
		        return pos.getValue() == state.threshold ? true : false;
		    }
		}), new Func__2<LabelPosition, Integer>()
		{
		    public Integer invoke(LabelPosition pos)
		    {
		        return RadialAxisLabelPanel.this.getLabelPositions().indexOf(pos);
		    }
		});
		_toHide = Enumerable.toList(toHide);

		// Collision detection skips the hidden labels by matching rectangle index to label index,
		// so the rectangles must be in the same order as the label positions.
		this.setFoundCollisions(this.detectCollisions(Enumerable.toList(new TypeInfo(Rect.class), Enumerable.where(new TypeInfo(Rect.class), rectangles, new Func__3<Rect, Integer, Boolean>(){
		    public Boolean invoke(Rect rect, Integer index)
		    {
		        return ! _toHide.contains(index);
		    }
		}))));
	}

	public boolean shouldDisplay(int index, Rect bounds)
	{
		// Hidden indices are never shown, whatever the base class would decide.
		if (_toHide.contains(index))
		{
			return false;
		}
		return super.shouldDisplay(index, bounds);
	}

	protected void showOptionalLabels()
	{
		// The hide list is cleared first so that no label hidden by an earlier pass stays hidden.
		_toHide = new IntList();
		super.showOptionalLabels();
	}
	//#endregion

	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		// INSIDEBOTTOM is one of the embedded locations.
		return AxisLabelsLocation.INSIDEBOTTOM;
	}

	public boolean validLocation(AxisLabelsLocation location)
	{
		return location == AxisLabelsLocation.INSIDEBOTTOM || location == AxisLabelsLocation.INSIDETOP || location == AxisLabelsLocation.OUTSIDEBOTTOM || location == AxisLabelsLocation.OUTSIDETOP;
	}

	protected void createTicks()
	{
		// no ticks
	}
}
