/*
 * Lays out the tick labels, ticks and title of a vertical chart axis inside the panel's label
 * viewport. createBoundsRectangles places one rectangle per label at the same left edge, each
 * centred on its label position, and records the largest label sizes as it goes. When the axis has
 * no user extent it then sets the panel extent from the rotated width of the widest label, clips
 * and trims labels that are rotated or too wide, and finally has the view align them horizontally.
 * The left and right offsets reserve room for the title and tick marks and are shared by label
 * placement, the span calculation and the view's alignment. getVerticalView is only set once
 * onViewCreated has run, and bindExtent and the alignment step call it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

public class VerticalAxisLabelPanel extends AxisLabelPanelBase
{
	@Override
	public AxisLabelPanelBaseView createView()
	{
		return new VerticalAxisLabelPanelView(this);
	}

	@Override
	public void onViewCreated(AxisLabelPanelBaseView view)
	{
		super.onViewCreated(view);

		// The cast relies on the view having come from createView. Until this runs,
		// getVerticalView returns null.
		setVerticalView((VerticalAxisLabelPanelView)view);
	}

	private VerticalAxisLabelPanelView _verticalView;
	public VerticalAxisLabelPanelView setVerticalView(VerticalAxisLabelPanelView value)
	{
		_verticalView = value;
		return value;
	}

	public VerticalAxisLabelPanelView getVerticalView()
	{
		return _verticalView;
	}

	/**
	 * Reset to -Double.MAX_VALUE at the start of createBoundsRectangles so that the first label's
	 * size always wins the Math.max comparison.
	 */
	private double _largestWidth;
	/**
	 * The largest width of the tick labels, including margins.
	 * LargestLabelWidth + LeftMargin + RightMargin = LargestWidth.
	 */
	public double setLargestWidth(double value)
	{
		_largestWidth = value;
		return value;
	}

	public double getLargestWidth()
	{
		return _largestWidth;
	}

	private double _largestHeight;
	/**
	 * The largest height of the tick labels, including margins.
	 * LargestLabelHeight + TopMargin + BottomMargin = LargestHeight.
	 */
	public double setLargestHeight(double value)
	{
		_largestHeight = value;
		return value;
	}

	public double getLargestHeight()
	{
		return _largestHeight;
	}

	/**
	 * Width of the widest label text without margins. It feeds the extent formula and the centre
	 * of the rotation in setLabelRotationTransform.
	 */
	private double _largestRenderWidth;
	public double setLargestRenderWidth(double value)
	{
		_largestRenderWidth = value;
		return value;
	}

	public double getLargestRenderWidth()
	{
		return _largestRenderWidth;
	}

	private double _largestRenderHeight;
	/**
	 * The height of the largest tick label.
	 */
	public double setLargestRenderHeight(double value)
	{
		_largestRenderHeight = value;
		return value;
	}

	public double getLargestRenderHeight()
	{
		return _largestRenderHeight;
	}

	@Override
	public void bindExtent()
	{
		getVerticalView().bindExtent();
	}

	@Override
	public double getTitleEffectiveAngle()
	{
		// Falls back to -90 degrees when the axis has no title settings.
		return getAxis().getTitleSettings() != null ? 
			getAxis().getTitleSettings().getAngle() : -90;
	}

	/**
	 * Horizontal space to the left of the labels. It includes the title width when the title sits
	 * on the left, and the tick length when the labels sit on the right, because createTicks then
	 * draws ticks from the viewport's left edge. Example: title width 20 with OUTSIDERIGHT and
	 * tick length 5 gives 25.
	 */
	public double getLabelLeftOffset()
	{
		double offset = 0;
		AxisTitlePosition posistion = getTitlePosition(getAxis().getTitleSettings());
		if (posistion == AxisTitlePosition.LEFT)
			offset += this.getTitleWidthBounds();
		AxisLabelsLocation actualLocation = this.getActualLabelLocation();
		if (actualLocation == AxisLabelsLocation.OUTSIDERIGHT
			|| actualLocation == AxisLabelsLocation.INSIDERIGHT)
			offset += this.getAxis().getActualTickLength();
		return offset;
	}

	/**
	 * Mirror of getLabelLeftOffset: the title width when the title sits on the right, plus the
	 * tick length when the labels sit on the left and the ticks occupy the right edge.
	 */
	public double getLabelRightOffset()
	{
		double offset = 0;
		AxisTitlePosition posistion = this.getTitlePosition(this.getAxis().getTitleSettings());
		if (posistion == AxisTitlePosition.RIGHT)
			offset += this.getTitleWidthBounds();

		AxisLabelsLocation actualLocation = this.getActualLabelLocation();
		if (actualLocation == AxisLabelsLocation.OUTSIDELEFT
			|| actualLocation == AxisLabelsLocation.INSIDELEFT)
			offset += this.getAxis().getActualTickLength();
		return offset;
	}

	public double getLabelSpan()
	{
		// Width left for labels once both offsets are removed, clamped at zero. Example: extent
		// 100, left offset 25, right offset 0 gives 75.
		double span = this.actualExtent - this.getLabelLeftOffset() - this.getLabelRightOffset();
		if (span < 0)
			span = 0;
		return span;
	}

	public double getLabelRenderSpan()
	{
		double span = this.getLabelSpan() - this.getView().getLabelLeftMargin() - this.getView().getLabelRightMargin();
		if (span < 0)
			span = 0;
		return span;
	}

	@Override
	public List__1<Rect> createBoundsRectangles()
	{
		List__1<Rect> rectangles = new List__1<Rect>(new TypeInfo(Rect.class));
		// Staggering is never used for vertical labels. Rotation is used only for a user-set angle
		// that is not a multiple of 360.
		this.setUseStaggering(false);
		this.setUseRotation(false);

		if (this.getLabelSettings() != null && this.getLabelSettings().hasUserAngle() 
			&& this.getEffectiveAngle() % 360 != 0)
			this.setUseRotation(true);

		this.setLargestWidth(-1 * Double.MAX_VALUE);
		this.setLargestHeight(-1 * Double.MAX_VALUE);
		this.setLargestRenderWidth(-1 * Double.MAX_VALUE);
		this.setLargestRenderHeight(-1 * Double.MAX_VALUE);

		double marginLeft = this.getView().getLabelLeftMargin();
		double marginTop = this.getView().getLabelTopMargin();
		double marginRight = this.getView().getLabelRightMargin();
		double marginBottom = this.getView().getLabelBottomMargin();
		double labelLeftOffset = this.getLabelLeftOffset();

		for (int i = 0; i < this.getTextBlocks().getCount(); i++)
		{
			FrameworkElement currentTextBlock = this.getTextBlocks().inner[i];
			double textHeight = this.getDesiredHeight(currentTextBlock);
			double textWidth = this.getDesiredWidth(currentTextBlock);
			double rectHeight = textHeight + marginTop + marginBottom;
			double rectWidth = textWidth + marginLeft + marginRight;
			// Every rectangle starts at the same x. The y value centres the rectangle on its label
			// position, so a position of 100 with a rectangle height of 20 gives y = 90.
			double x = this.getLabelViewport()._left + labelLeftOffset;
			double y = this.getLabelPositions().inner[i].getValue() - rectHeight / 2;

			this.setLargestWidth(Math.max(rectWidth, this.getLargestWidth()));
			this.setLargestHeight(Math.max(rectHeight, this.getLargestHeight()));
			this.setLargestRenderWidth(Math.max(textWidth, this.getLargestRenderWidth()));
			this.setLargestRenderHeight(Math.max(textHeight, this.getLargestRenderHeight()));

			Rect rect = new Rect(x, y, rectWidth, rectHeight);

			rectangles.add(rect);
		}

		double angleDegrees = 0;
		if (this.getUseRotation())
		{
			// Normalises the angle into 0 to 360 degrees. For example, -45 becomes 315, which
			// keeps the range checks below simple.
			angleDegrees = this.getEffectiveAngle() % 360;
			if (angleDegrees < 0)
				angleDegrees = 360 + angleDegrees;
		}

		if (!this.getAxis().hasUserExtent())
		{
			// Set extent
			// Aa*cos(θ)+ b*sin(θ) + M + Tm
			double rad = angleDegrees * (Math.PI / 180);
			// Horizontal projection of the rotated widest label. Example: render width 40, render
			// height 10, angle 30° gives 40·0.866 + 10·0.5 ≈ 39.6. Margins, title width and tick
			// length are then added to get the extent.
			double rotatedLabelWidth = Math.abs(this.getLargestRenderWidth() * Math.cos(rad))
				+ Math.abs(this.getLargestRenderHeight() * Math.sin(rad));
			double widthBounds = this.getTitleWidthBounds();
			this.setExtent(rotatedLabelWidth + marginLeft + marginRight 
				+ widthBounds + this.getAxis().getActualTickLength());

		}
		else
			this.getView().bindExtentToSettings();

		if (this.getUseRotation())
		{
			// Rotated labels are all centred using the largest height rather than their own
			// height, so they share one vertical footprint.
			for (int i = 0; i < rectangles.getCount(); i++)
			{
				Rect currentRect = rectangles.inner[i];
				currentRect.setY(this.getLabelPositions().inner[i].getValue() 
					- this.getLargestHeight() / 2);
				rectangles.inner[i] = currentRect;
			}
		}

		boolean skipClipping = false;

		// Clipping is skipped only when labels are unrotated and the widest one, margins included,
		// fits in the label span; the extent set above always fits it.
		if (!this.getUseRotation() && (!this.getAxis().hasUserExtent() || this.getLargestWidth() <= this.getLabelSpan()))
			skipClipping = true;

		if (!skipClipping)
		{
			// Clip
			double actualHeight = this.getLabelViewport()._height;
			// The span is the distance between the first two label positions. With fewer than two
			// labels the whole viewport height is used instead.
			double labelSpan = this.getLabelSpan();
			double clipWidth = labelSpan;
			double span = this.getLabelPositions().getCount() > 1 ? 
				Math.abs(this.getLabelPositions().inner[1].getValue() 
					- this.getLabelPositions().inner[0].getValue()) : actualHeight;
			// The angle at which the widest label, once rotated, covers exactly one label spacing,
			// in degrees. For example, a spacing of 20 and a widest label of 40
			// give asin(0.5) = 30°, so optimize holds for 30–150° and 210–330°. When the spacing
			// exceeds the widest label, asin yields NaN, every comparison fails and optimize stays
			// false.
			double startClippingAngle = Math.abs(Math.asin(span / this.getLargestWidth())
				* (180 / Math.PI));
			boolean optimize = false;
			if ((angleDegrees >= startClippingAngle && angleDegrees <= 180 - startClippingAngle)
				|| (angleDegrees - 180 >= startClippingAngle && angleDegrees - 180 <= 180 - startClippingAngle))
				optimize = true;
			for (int i = 0; i < rectangles.getCount(); i++)
			{
				if (this.getUseRotation())
				{
					double angleRadians = angleDegrees * (Math.PI / 180);
					double textwidth = getWidthBounds(this.getTextBlocks().inner[i]);
					// Limits the rotated label so that its horizontal projection fits the label
					// span. Example: span 60 at 60° allows 60 / 0.5 = 120, capped by the label's
					// own width bounds. Near 90° the division grows very large, so the text width
					// decides.
					clipWidth = Math.min(labelSpan / Math.abs(Math.cos(angleRadians)), textwidth);

					if (optimize)
					{
						double rad;
						// The angle from vertical is measured for the first and fourth quadrants.
						// Example: 60° gives 30°, so a spacing of 20 allows 20 / cos 30° ≈ 23.1.
						// Any other angle uses 0, which makes the clip equal to the spacing.
						if (angleDegrees > 0 && angleDegrees < 90)
							rad = (Math.PI / 180) * (90 - angleDegrees);
						else
							if (angleDegrees > 270 && angleDegrees < 360)
								rad = (Math.PI / 180) * (angleDegrees - 270);
							else
								rad = 0;

						clipWidth = span / Math.cos(rad);
					}
				}

				Rect currentRect = rectangles.inner[i];
				// Only ever shrinks the rectangle, to the clip width plus margins; a rectangle
				// narrower than that keeps its width.
				currentRect.setWidth(Math.min(currentRect._width, clipWidth + marginLeft + marginRight));
				rectangles.inner[i] = currentRect;

				// Elements that are not TextBlocks get their width constrained directly.
				// TextBlocks are trimmed instead, and their width is set only when the trimmed
				// text differs from the current text.
				if (Caster.dynamicCast(this.getTextBlocks().inner[i], TextBlock.class) == null)
					this.getTextBlocks().inner[i].setWidth(clipWidth);

				TextBlock textBlock = Caster.dynamicCast(this.getTextBlocks().inner[i],
					TextBlock.class);

				if (textBlock != null)
				{
					String newText = this.trimTextBlock(i, textBlock, clipWidth);
					if (!textBlock.getText().equals(newText))
					{
						textBlock.setText(newText);
						this.getTextBlocks().inner[i].setWidth(clipWidth);
					}
				}
			}
		}

		// Horizontal alignment applies only to plain labels, since staggered or rotated ones keep
		// the placement computed above.
		if (shouldHorizontalAlign())
			doHorizontalAlignment(rectangles);

		return rectangles;
	}

	private void doHorizontalAlignment(List__1<Rect> rectangles)
	{
		this.getVerticalView().handleHorizontalAlignment(rectangles, this.getLargestWidth());
	}

	@Override
	public void setLabelRotationTransform(FrameworkElement label, double angle)
	{
		TransformGroup group = new TransformGroup();
		// By default the rotation pivots on the left edge at half the largest render height.
		// Angles from 90° up to 270° pivot on the right edge instead and shift left. Example: at
		// 180°, with render width W and height H, xShift = -W + H/2 + sin(-90°)·H/2 = -W. At 45°,
		// xShift = cos(-45°)·H/2 ≈ 0.35·H.
		double effectiveAngle = GeometryUtil.simplifyAngle(this.getEffectiveAngle());
		RotateTransform transform = new RotateTransform();
		transform.setAngle(effectiveAngle);
		transform.setCenterX(0);
		transform.setCenterY(this.getLargestRenderHeight() / 2);

		double xShift = 0;
		double yShift = 0;

		if (effectiveAngle != 0 && effectiveAngle != 360)
		{
			effectiveAngle = effectiveAngle - 90;
			if (effectiveAngle > 0 && effectiveAngle < 180)
			{
				transform.setCenterX(this.getLargestRenderWidth());
				xShift = -this.getLargestRenderWidth() + this.getLargestRenderHeight() / 2;
				xShift += Math.sin(MathUtil.radians(effectiveAngle - 180))
					* (this.getLargestRenderHeight() / 2);
			}
			else if (effectiveAngle >= 180)
			{
				xShift -= Math.cos(MathUtil.radians(effectiveAngle))
					* (this.getLargestRenderHeight() / 2);
			}
			else
			{
				xShift += Math.cos(MathUtil.radians(effectiveAngle))
					* (this.getLargestRenderHeight() / 2);
			}
		}

		TranslateTransform translate = new TranslateTransform();
		translate.setX(xShift);
		translate.setY(yShift);

		group.getChildren().add(transform);
		group.getChildren().add(translate);
		label.setRenderTransform(group);
	}

	protected boolean shouldHorizontalAlign()
	{
		return !this.getUseStaggering() && !this.getUseRotation();
	}

	@Override
	public Rect getTitleBounds()
	{
		// A left title starts at the viewport's left edge, moved past the ticks when the labels
		// sit on the right. A right title ends at the viewport's right edge, moved before the
		// ticks when the labels sit on the left. Vertically the title is centred unless title
		// settings ask for top or bottom.
		AxisTitlePosition position = this.getTitlePosition(this.getAxis().getTitleSettings());
		double titleWidth = this.getTitleWidthBounds();
		AxisLabelsLocation actualLocation = this.getActualLabelLocation();
		double left = 0;

		if (position == AxisTitlePosition.LEFT)
		{
			left += this.getLabelViewport()._left;

			if (actualLocation == AxisLabelsLocation.OUTSIDERIGHT
				|| actualLocation == AxisLabelsLocation.INSIDERIGHT)
				left += this.getAxis().getActualTickLength();
		}
		else
		{
			left = this.getLabelViewport()._right - titleWidth;

			if (actualLocation == AxisLabelsLocation.INSIDELEFT
				|| actualLocation == AxisLabelsLocation.OUTSIDELEFT)
				left -= this.getAxis().getActualTickLength();
		}

		double titleHeight = this.getTitleHeightBounds();
		double top;
		VerticalAlignment vert;

		if (this.getAxis().getTitleSettings() == null)
			vert = VerticalAlignment.CENTER;
		else
			vert = this.getAxis().getTitleSettings().getVerticalAlignment();

		if (vert == VerticalAlignment.TOP)
			top = this.getLabelViewport()._top;
		else
		{
			if (vert == VerticalAlignment.BOTTOM)
				top = this.getLabelViewport()._bottom - titleHeight;
			else
				top = this.getLabelViewport()._top + 
					this.getLabelViewport()._height / 2 - titleHeight / 2;
		}
		return new Rect(left, top, titleWidth, titleHeight);
	}

	/**
	 * Retrieve the location of the title in the axis. If value for Position parameter is AxisTitlePosition.Auto
	 * the default location will be applied, depending on the parent Chart's type.
	 * @param titleSettings The specific TitleSettings to check.
	 */
	@Override
	public AxisTitlePosition getTitlePosition(TitleSettings titleSettings)
	{
		if (null == titleSettings)
			return getAxis().getSeriesViewer().getDefaultVerticalAxisTitlePosition(this.getAxis());
		else if (titleSettings.getPosition() == AxisTitlePosition.AUTO)
		{
			// The AUTO case falls back to LEFT when there is no axis or no series viewer to ask.
			if (null != getAxis() && null != getAxis().getSeriesViewer())
				return getAxis().getSeriesViewer().getDefaultVerticalAxisTitlePosition(this.getAxis());
			else
				return AxisTitlePosition.LEFT;
		}
		else
			return titleSettings.getPosition();
	}

	@Override
	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		return AxisLabelsLocation.OUTSIDELEFT;
	}

	@Override
	public boolean validLocation(AxisLabelsLocation location)
	{
		// Only the four left and right placements are valid; any other location is rejected.
		if (location != AxisLabelsLocation.OUTSIDELEFT &&
			location != AxisLabelsLocation.OUTSIDERIGHT &&
			location != AxisLabelsLocation.INSIDELEFT &&
			location != AxisLabelsLocation.INSIDERIGHT)
			return false;
		else
			return true;
	}

	@Override
	public Size measureLabels(Size availableSize)
	{
		// Make sure the title is in there
		//
		if (this.getChildren().contains(this.getAxis().getTitleTextBlock()) == false &&
			this.getAxis().getTitleTextBlock() != null)
			this.getChildren().add(this.getAxis().getTitleTextBlock());

		// The title and the tick path are children of the panel too, so they are skipped when
		// measuring labels.
		IEnumerator__1<UIElement> en = this.getChildren().getEnumerator();
		while (en.moveNext())
		{
			UIElement element = en.getCurrent();
			// the title and the ticks are not labels
			if (element == this.getAxis().getTitleTextBlock() ||
				element == this.getView().getTicks())
				continue;
			this.getView().handleMeasureLabel(element);
		}

		double d;
		// The requested width is the current extent when it is positive and a number, otherwise
		// 50, capped at the available width. The height is always 50. Example: extent 0 with 30
		// available gives a size of 30 × 50.
		d = (this.getAxis() != null && this.actualExtent > 0 && !Double.isNaN(this.actualExtent))
			? this.actualExtent : 50.0;

		if (d > availableSize.getWidth())
			d = availableSize.getWidth();
		Size size = new Size(d, 50.0);
		if (Double.isInfinite(size.getWidth()))
			size.setWidth(50);
		if (Double.isInfinite(size.getHeight()))
			size.setHeight(50);
		return size;
	}

	@Override
	protected void createTicks()
	{
		// Clear the tick geometry
		//
		GeometryCollection ticksGeometry = this.getView().getTicksGeometry();
		// Existing marks are cleared before any early return, so hidden labels, a zero tick length
		// or missing tick values leave no stale ticks.
		this.getAxis().clearMarks(ticksGeometry);

		if (this.getLabelSettings() != null && this.getLabelSettings().getVisibility() != Visibility.VISIBLE)
			return;

		double tickLength = this.getAxis().getActualTickLength();
		if (tickLength == 0)
			return;

		IEnumerable__1<Double> positions = this.getTickValues();
		if (positions == null)
			return;

		double x1 = this.getLabelViewport()._left;
		double x2;
		AxisLabelsLocation actualLocation = getActualLabelLocation();

		// Labels on the left put the ticks on the viewport's right edge, pointing inward. Example:
		// a viewport from 0 to 80 with tick length 5 draws from 80 to 75. Otherwise the ticks run
		// from the left edge to the right.
		if (actualLocation == AxisLabelsLocation.OUTSIDELEFT
			|| actualLocation == AxisLabelsLocation.INSIDELEFT)
		{
			x1 = this.getLabelViewport()._right;
			x2 = x1 - tickLength;
		}
		else
			x2 = x1 + tickLength;

		PathRenderingInfo tickRenderingInfo = this.getView().getThicksRenderingInfo();

		IEnumerator__1<Double> en = positions.getEnumerator();
		while (en.moveNext())
		{
			double y = en.getCurrent();
			horizontalTick(ticksGeometry, y, x1, x2, this.getViewportRect(), tickRenderingInfo);
		}

		// The tick path is added to the children only once, however often the ticks are rebuilt.
		if (!this.getChildren().contains(this.getView().getTicks()))
			this.getChildren().add(this.getView().getTicks());
	}
}
