/*
 * Rendering side of the vertical label panel. It keeps a typed reference to its model, chooses the
 * title font and colour, and moves each label rectangle horizontally according to the label
 * settings. For font and colour, the title settings win, then the series viewer's vertical-axis
 * default, then the viewer's font or the chart's font brush. bindExtent does nothing here.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.util.StringHelper;

public class VerticalAxisLabelPanelView extends AxisLabelPanelBaseView
{
	private VerticalAxisLabelPanel _verticalModel;
	protected VerticalAxisLabelPanel setVerticalModel(VerticalAxisLabelPanel value) 
	{ 
		_verticalModel = value;
		return value;
	}
	protected VerticalAxisLabelPanel getVerticalModel() { return _verticalModel; }

	public VerticalAxisLabelPanelView(VerticalAxisLabelPanel model)
	{
		super(model);

		setVerticalModel(model);
	}

	public void bindExtent()
	{
	}

	@Override
	public String getAxisTitleFont()
	{
		String font = this.getModel().getAxis().getSeriesViewer().getFont();
		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextStyle() != null)
			font = this.getModel().getAxis().getTitleSettings().getTextStyle();
		else
		{
			String defFont = this.getModel().getAxis().getSeriesViewer().getDefaultVerticalAxisFont();
			if (!StringHelper.isNullOrEmpty(defFont))
				font = defFont;
		}
		return font;
	}

	@Override
	public Brush getAxisTitleColor()
	{
		Brush brush = this.getModel().getAxis().getChart().getFontBrush();
		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextColor() != null)
			brush = this.getModel().getAxis().getTitleSettings().getTextColor();
		else
		{
			Brush defBrush = this.getModel().getAxis().getSeriesViewer().getDefaultverticalAxisColor();
			if (defBrush != null)
				brush = defBrush;
		}
		return brush;
	}

	/**
	 * Places each rectangle within the span between the model's two offsets. Example: CENTER with
	 * viewport left 0, left offset 10, span 60 and rectangle width 20 gives x = 0 + 10 + 30 - 10 =
	 * 30. RIGHT aligns each rectangle's right edge to the viewport right minus the right offset.
	 */
	public void handleHorizontalAlignment(List__1<Rect> rectangles, double largestWidth)
	{
		double leftOffset = this.getVerticalModel().getLabelLeftOffset();
		double rightOffset = this.getVerticalModel().getLabelRightOffset();
		HorizontalAlignment alignment;

		// Without label settings, labels are centred.
		if (this.getModel().getLabelSettings() != null)
			alignment = this.getModel().getLabelSettings().getHorizontalAlignment();
		else
			alignment = HorizontalAlignment.CENTER;

		double actualExtent = this.getModel().actualExtent;
		double halfSpan = this.getVerticalModel().getLabelSpan() / 2;
		Rect labelViewport = this.getModel().getLabelViewport();

		for (int i = 0; i < rectangles.getCount(); i++)
		{
			Rect rect = rectangles.inner[i];
			double halfRectWidth = rect._width / 2;
			switch (alignment)
			{
				case LEFT:
					rect.setX(labelViewport._left + leftOffset);
					break;
				case CENTER:
				case STRETCH:
					rect.setX(labelViewport._left + leftOffset + halfSpan - halfRectWidth);
					break;
				case RIGHT:
					rect.setX(labelViewport._right - rightOffset - rect._width);
					break;
				default:
					break;
			}
		}
	}
}
