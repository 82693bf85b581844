/*
 * Lays out angle-axis labels. On init it turns on clipping to bounds. determineLargestLabels
 * measures every text block and centres a rectangle on the point that the panel's point function
 * returns for that label's value. It also records the largest label sizes on the panel, which
 * AngleAxisLabelPanel then uses to set its extent. All four label margins are zero here, so the
 * full and render sizes come out equal.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

public class AngleAxisLabelPanelView extends AxisLabelPanelBaseView
{
	protected AngleAxisLabelPanel setAngleModel(AngleAxisLabelPanel value)
	{
		_angleModel = value;
		return value;
	}
	
	protected AngleAxisLabelPanel getAngleModel()
	{
		return _angleModel;
	}
	
	public AngleAxisLabelPanelView(AngleAxisLabelPanel value)
	{
		super(value);
		setAngleModel(value);
	}
	/**
	 * @hide
	 */
	private AngleAxisLabelPanel _angleModel;
	@Override
	public void onInit()
	{
		super.onInit();
		// This runs after base initialization, so the panel's clipping flag ends up true.
		getAngleModel().setClipLabelsToBounds(true);
	}

	/**
	 * @hide
	 */
	public void determineLargestLabels(List__1<Rect> bounds)
	{
		// Seeding with -Double.MAX_VALUE lets the first label win every Math.max. If there are no
		// text blocks, these values stay at -Double.MAX_VALUE and no rectangles are added.
		getAngleModel().setLargestWidth(-Double.MAX_VALUE);
		getAngleModel().setLargestHeight(-Double.MAX_VALUE);
		getAngleModel().setLargestRenderWidth(-Double.MAX_VALUE);
		getAngleModel().setLargestRenderHeight(-Double.MAX_VALUE);

		//measure each label, track the largest sizes and collect its bounds
		for (int i = 0; i < getModel().getTextBlocks().getCount(); i++)
		{
			// The caller returns early unless there are as many text blocks as label positions, so
			// index i refers to the same label in both lists.
			FrameworkElement currentTextBlock = getModel().getTextBlocks().inner[i];
			LabelPosition currentLabelPosition = getModel().getLabelPositions().inner[i];
			Point newPoint = getAngleModel().getGetPoint().invoke(currentLabelPosition.getValue());

			double width = getDesiredWidth(currentTextBlock);
			double height = getDesiredHeight(currentTextBlock);
			double fullWidth = getLabelLeftMargin() + width + getLabelRightMargin();
			double fullHeight = getLabelTopMargin() + height + getLabelBottomMargin();
			// This centres the label on its point. For example, a point at (100, 50) with a 40×10
			// label gives a rectangle at (80, 45).
			double newX = newPoint.getX() - fullWidth / 2;
			double newY = newPoint.getY() - fullHeight / 2;

			getAngleModel().setLargestRenderWidth(Math.max(width, getAngleModel().getLargestRenderWidth()));
			getAngleModel().setLargestRenderHeight(Math.max(height, getAngleModel().getLargestRenderHeight()));
			getAngleModel().setLargestWidth(Math.max(fullWidth, getAngleModel().getLargestWidth()));
			getAngleModel().setLargestHeight(Math.max(fullHeight, getAngleModel().getLargestHeight()));

			Rect newRect = new Rect(newX, newY, fullWidth, fullHeight);

			// Rectangles are appended in text block order, so bounds[i] belongs to text block i.
			bounds.add(newRect);
		}
	}

	@Override
	public double getLabelRightMargin()
	{
		// With every margin at zero, fullWidth equals width and fullHeight equals height.
		return 0;
	}

	@Override
	public double getLabelTopMargin()
	{
		return 0;
	}

	@Override
	public double getLabelBottomMargin()
	{
		return 0;
	}

	@Override
	public double getLabelLeftMargin()
	{
		return 0;
	}
}
