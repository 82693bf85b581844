/*
 * Lays out the text labels of a horizontal axis as rectangles and keeps size statistics for the
 * largest label on the horizontal model. determineTallestLabel builds one rectangle per label from
 * the element's desired size plus the label margins. It places each rectangle at its axis position
 * and records the largest sizes, plus whether a rotated label is taller than the room available.
 * handleVerticalAlignment then moves those same rectangles vertically. Both read the shared
 * model's label viewport, offsets and positions, so these must be current before either runs.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.VerticalAlignment;

public class HorizontalAxisLabelPanelBaseView  extends AxisLabelPanelBaseView
{

	/**
	 * Typed reference to the same model given to the base class, kept so horizontal-only members
	 * such as the offsets and largest sizes can be reached.
	 */
	private HorizontalAxisLabelPanelBase _horizontalModel;
	protected HorizontalAxisLabelPanelBase setHorizontalModel(HorizontalAxisLabelPanelBase value)
	{
		_horizontalModel = value;
		return value;
	}

	protected HorizontalAxisLabelPanelBase getHorizontalModel()
	{
		return _horizontalModel;
	}

	public  HorizontalAxisLabelPanelBaseView(HorizontalAxisLabelPanelBase model)
	{
		super(model);
		setHorizontalModel( model);
	}
	public void bindExtent()
	{
	}
	public void determineTallestLabel(List__1<Rect> rectangles, double angleRadians)
	{
		double titleHeightBounds = getModel().getTitleHeightBounds();
		double topOffset = getHorizontalModel().getLabelTopOffset();
		// Starting at the lowest double lets the first label's values win each max; with no labels
		// these stay there and the collision flag is not written.
		getHorizontalModel().setLargestHeight(-Double.MAX_VALUE);
		getHorizontalModel().setLargestWidth(-Double.MAX_VALUE);
		getHorizontalModel().setLargestRenderHeight(-Double.MAX_VALUE);
		getHorizontalModel().setLargestRenderWidth(-Double.MAX_VALUE);
		double leftMargin = getLabelLeftMargin();
		double rightMargin = getLabelRightMargin();
		double topMargin = getLabelTopMargin();
		double bottomMargin = getLabelBottomMargin();
		double viewportTop = getModel().getLabelViewport()._top;
		// Height the labels may use once the title's bounds are taken out of the label viewport.
		double actualHeight = getModel().getLabelViewport()._height - titleHeightBounds;
		boolean foundCollisions = false;
		// Stops at the shorter of the text blocks and label positions; a null position list means
		// no rectangles are added.
		for (int i = 0;i < getModel().getTextBlocks().getCount() && getModel().getLabelPositions() != null && i < getModel().getLabelPositions().getCount();i++)
		{
			FrameworkElement currentLabel = getModel().getTextBlocks().inner[i];
			double renderWidth = getDesiredWidth(currentLabel);
			double renderHeight = getDesiredHeight(currentLabel);
			double elementWidth = renderWidth + leftMargin + rightMargin;
			double height = renderHeight + topMargin + bottomMargin;
			double x;
			// Without rotation the position is the label's center, so half the padded width is
			// subtracted; with rotation it is used as the left edge.
			if (getModel().getUseRotation())
			{
				x = getModel().getLabelPositions().inner[i].getValue();
			}
			else
			{
				x = getModel().getLabelPositions().inner[i].getValue() - elementWidth / 2;
			}
			// Every rectangle starts at the same top; handleVerticalAlignment later changes only
			// Y.
			double y = viewportTop + topOffset;
			
			getHorizontalModel().setLargestHeight(Math.max(height, getHorizontalModel().getLargestHeight()));
			getHorizontalModel().setLargestWidth(Math.max(elementWidth, getHorizontalModel().getLargestWidth()));
			getHorizontalModel().setLargestRenderHeight(Math.max(renderHeight, getHorizontalModel().getLargestRenderHeight()));
			getHorizontalModel().setLargestRenderWidth(Math.max(renderWidth, getHorizontalModel().getLargestRenderWidth()));
			Rect rect = new Rect(x, y, elementWidth, height);
			rectangles.add(rect);
			// Vertical extent of the padded width once rotated; e.g. width 40 at 90 degrees gives
			// 40, which collides when the height left after the title is 30.
			double lengthV = elementWidth * Math.abs(Math.sin(angleRadians));
			// The flag stays set once any label so far is taller than the available height.
			foundCollisions = foundCollisions || lengthV > actualHeight;
			getModel().setFoundCollisions(foundCollisions);
		}
	}
	public boolean shouldUseWrapping()
	{
		return false;
	}
	public void handleVerticalAlignment(List__1<Rect> rectangles)
	{
		double titleHeightBounds = getModel().getTitleHeightBounds();
		double topOffset = getHorizontalModel().getLabelTopOffset();
		double bottomOffset = getHorizontalModel().getLabelBottomOffset();
		VerticalAlignment alignment;
		// Without label settings, labels are centered.
		if (getModel().getLabelSettings() != null)
		{
			alignment = getModel().getLabelSettings().getVerticalAlignment();
		}
		else
		{
			alignment = VerticalAlignment.CENTER;
		}

		double actualExtent = getModel().actualExtent;
		int count = rectangles.getCount();
		Rect labelViewport = getModel().getLabelViewport();
		// Half of the label span, used to center each rectangle within the band below the top
		// offset.
		double halfSpan = getHorizontalModel().getLabelSpan() / 2;
		for (int i = 0; i < count; i++)
		{
			Rect rect = rectangles.inner[i];
			double halfRectHeight = rect._height / 2.0;
			// Rectangles are changed in place and only their Y moves; e.g. for CENTER with top 0,
			// offset 5, span 50 and height 20, Y becomes 5 + 25 - 10 = 20.
			switch (alignment)
			{
				case TOP:
					rect.setY(labelViewport._top + topOffset);
					break;
				case CENTER:
				case STRETCH:
					rect.setY(labelViewport._top + topOffset + halfSpan - halfRectHeight);
					break;
				case BOTTOM:
					// Bottom-aligned labels hang upward from the viewport bottom, less the bottom
					// offset.
					rect.setY(labelViewport._bottom - bottomOffset - rect._height);
					break;
			}
		}
	}

}
