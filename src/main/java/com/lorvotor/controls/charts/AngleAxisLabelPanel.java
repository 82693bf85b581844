package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Extensions;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/**
 * A panel for the CartesianAxisBase's tick labels for the radial orientation.
 */
public class AngleAxisLabelPanel extends AxisLabelPanelBase 
{

	
	@Override
	public AxisLabelPanelBaseView createView()
	{
		return new AngleAxisLabelPanelView(this);
	}

	@Override
	public void onViewCreated(AxisLabelPanelBaseView value)
	{
		super.onViewCreated(value);
		setAngleView((AngleAxisLabelPanelView)value);
	}
	/**
	 * @hide
	 */
	private AngleAxisLabelPanelView _angleView;
	public AngleAxisLabelPanelView setAngleView(AngleAxisLabelPanelView value) {return _angleView = value; }
	/**
	 * @hide
	 */
	public AngleAxisLabelPanelView getAngleView() { return _angleView; }

	/**
	 * Indicates whether we can clip labels to our bounds or not
	 */
	public boolean setClipLabelsToBounds(boolean value) {return _clipLabelsToBounds = value; }
	/**
	 * Indicates whether we can clip labels to our bounds or not
	 * @hide
	 */
	private boolean _clipLabelsToBounds;
	public boolean getClipLabelsToBounds() { return _clipLabelsToBounds; }

	/**
	 * Function to get a Point for an item identifier.
	 * (in the panel's coordinate system)
	 */
	public Func__2<Double, Point> setGetPoint(Func__2<Double, Point> value) {return _getPoint = value; }
	/**
	 * Function to get a Point for an item identifier.
	 * (in the panel's coordinate system)
	 * @hide
	 */
	private Func__2<Double, Point> _getPoint;
	public Func__2<Double, Point> getGetPoint() { return _getPoint; }

	/**
	 * @hide
	 */
	@Override
	public boolean shouldDisplay(int tickIndex, Rect bounds)
	{
		// Non-plottable bounds are never shown. With a non-empty axis viewport every label is
		// shown and the base check is skipped.
		if (!Extensions.isPlottable(bounds))
		{
			return false;
		}
	
		if (getAxis() != null && !getAxis().getViewportRect().getIsEmpty())
		{
			return true;
		}

		return super.shouldDisplay(tickIndex, bounds);
	}
	/**
	 * @hide
	 */
	private double _largestWidth;
	/**
	 * @hide
	 */
	public double setLargestWidth(double value)
	{
		return _largestWidth = value;
	}
	
	/**
	 * @hide
	 */
	public double getLargestWidth()
	{
		return _largestWidth;
	}

	/**
	 * @hide
	 */
	private double _largestHeight;
	/**
	 * @hide
	 */
	public double setLargestHeight(double value)
	{
		return _largestHeight = value;
	}
	
	/**
	 * @hide
	 */
	public double getLargestHeight()
	{
		return _largestHeight;
	}
	
	/**
	 * @hide
	 */
	private double _largestRenderWidth;
	/**
	 * @hide
	 */
	public double setLargestRenderWidth(double value)
	{
		return _largestRenderWidth = value;
	}
	
	/**
	 * @hide
	 */
	public double getLargestRenderWidth()
	{
		return _largestRenderWidth;
	}
	/**
	 * @hide
	 */
	private double _largestRenderHeight;
	/**
	 * @hide
	 */
	public double setLargestRenderHeight(double value)
	{
		return _largestRenderHeight = value;
	}
	
	/**
	 * @hide
	 */
	public double getLargestRenderHeight()
	{
		return _largestRenderHeight;
	}
	/**
	 * @hide
	 */
	@Override
	public List__1<Rect> createBoundsRectangles()
	{
		List__1<Rect> bounds = new List__1<Rect>(new TypeInfo(Rect.class));
		// If the text block and position counts differ, an empty list is returned and no label is
		// placed.
		if (getTextBlocks().getCount() != getLabelPositions().getCount())
		{
			return bounds;
		}
		getAngleView().determineLargestLabels(bounds);

		setFoundCollisions(detectCollisions(bounds));
		// This is always true, so the else-if branch runs only when the axis has a user-set
		// extent.
		boolean shouldUseExtent = true;
		if (shouldUseExtent && !getAxis().hasUserExtent()
				//we aren't using the user-set Label Extent to determine our desired extent
				)
		{
			
			// Extent is half the widest full label plus the other angle axes' offset. Example:
			// widest 40 gives 20. If this axis is second, the previous extent is 25 and the
			// padding is 5, the offset is 25 + 2*20 + 5 = 70, so the extent becomes 90.
			setExtent(getLargestWidth() / 2);
			setExtent(this.getExtent() + otherExtentValues());
		}
		else if (shouldUseExtent)
		{
			getAngleView().bindExtentToSettings();
		}
		//Scoot labels into place in the best place possible
		if (shouldUseExtent)
		{
			for (int i = 0; i < bounds.getCount(); i++)
			{
				FrameworkElement currentTextBlock = getTextBlocks().inner[i];
				LabelPosition currentLabelPosition = getLabelPositions().inner[i];
				Rect currentRect = bounds.inner[i];
				// Each rectangle is recentred on the point for its position, using the desired
				// size without margins.
				Point newPoint = _getPoint.invoke(currentLabelPosition.getValue());
	
	
				//Now center the new Point:
				double newX = newPoint.getX() - getDesiredWidth(currentTextBlock) / 2;
				double newY = newPoint.getY() - getDesiredHeight(currentTextBlock) / 2;
				currentRect.setX(newX);
				currentRect.setY(newY);
				bounds.inner[i] = currentRect;
			}
		}

		return bounds;
	}
	/**
	 * Gets the extent offset contributed by the other angle axes of the chart.
	 */
	private double otherExtentValues()
	{
		double output = 0.0;
		final AxisImplementation referenceAxis = this.getAxis();
		XamDataChartImplementation referenceOwningChart = null;
		if (referenceAxis != null)
		{
			referenceOwningChart = Caster.dynamicCast(referenceAxis.getSeriesViewer(), XamDataChartImplementation.class);
		}

		if (referenceOwningChart != null && referenceAxis != null)
		{
			List__1<AxisImplementation> allAxes = Enumerable.toList(new TypeInfo(AxisImplementation.class), 
						Enumerable.where(new TypeInfo(AxisImplementation.class),referenceOwningChart.getAxes(), 
								new Func__2<AxisImplementation,Boolean>()
								{
									@Override
									public Boolean invoke(AxisImplementation a)
									{
										// Only numeric or category angle axes count, and only if
										// they use an AngleAxisLabelPanel with labels, have no
										// user extent and no crossing value, and share our radius
										// extent scale.
										if (Caster.dynamicCast(a, NumericAngleAxisImplementation.class) == null && Caster.dynamicCast(a, CategoryAngleAxisImplementation.class) == null)
										{
											return false;
										}
		
										if (Caster.dynamicCast(a.getLabelPanel(), AngleAxisLabelPanel.class) == null)
										{
											return false;
										}
		
										if (Caster.dynamicCast(a.getLabelPanel(), AngleAxisLabelPanel.class).getTextBlocks().getCount() <= 0)
										{
											return false;
										}
		
										if (a.hasUserExtent() || a.hasCrossingValue())
										{
											return false;
										}
		
										//only include axes whose crossing axis has the same radius extent scale as ours
										if (a.getCrossingAxis() != null && getAxis().getCrossingAxis() != null && Caster.dynamicCast(a.getCrossingAxis(), NumericRadiusAxisImplementation.class).getActualRadiusExtentScale() != Caster.dynamicCast(referenceAxis.getCrossingAxis(), NumericRadiusAxisImplementation.class).getActualRadiusExtentScale())
										{
											return false;
										}
		
										return true;
									}
								}
						));
	
	
			int thisAxisIndex = allAxes.indexOf(referenceAxis);
			double padding;
			// An axis not in the list gets no offset. The first axis gets only the padding. Later
			// ones stack on the previous axis' extent.
			if (thisAxisIndex == -1)
			{
				padding = 0;
			}
			else
			{
				padding = 5;
				if (thisAxisIndex == 0)
				{
					//the first axis only needs the padding
					return padding;
				}
	
				//the previous axis' extent plus twice this axis' extent, plus the padding
				double previousExtent = allAxes.inner[thisAxisIndex - 1].getLabelPanel().getExtent();
				output = previousExtent + (2 * allAxes.inner[thisAxisIndex].getLabelPanel().getExtent() + padding);
			}
	
		}
		return output;
	}

	@Override
	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		return AxisLabelsLocation.INSIDETOP;
	}

	@Override
	public boolean validLocation(AxisLabelsLocation value)
	{
		// Angle axis labels may only sit inside the plot, top or bottom.
		return value == AxisLabelsLocation.INSIDETOP || value == AxisLabelsLocation.INSIDEBOTTOM;
	}
}
