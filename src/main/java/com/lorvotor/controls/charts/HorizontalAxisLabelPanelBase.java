/*
 * Lays out the labels of a horizontal chart axis. It builds one bounding rectangle per label,
 * picks rotation, staggering, wrapping or clipping to deal with overlaps, sizes the axis extent
 * from the largest rotated label, and places the title and tick marks. createBoundsRectangles
 * drives the work: the horizontal view fills the rectangles, collisions are checked, staggerLabels
 * may move labels into two or three rows, and clipping then trims widths and text. The vertical
 * offsets from getLabelTopOffset and getLabelBottomOffset feed getLabelSpan, which staggering,
 * clipping and wrapped-label heights all depend on.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.MathUtil;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

/**
 * Provides the base Panel for axis labels to support axis labels rendering.
 */
public abstract class HorizontalAxisLabelPanelBase extends AxisLabelPanelBase {

	/**
	 * Supplies the horizontal view. onViewCreated then keeps a typed reference to it, so
	 * horizontal-only calls need no cast.
	 */
	public AxisLabelPanelBaseView createView() {
		return new HorizontalAxisLabelPanelBaseView(this);
	}

	public void onViewCreated(AxisLabelPanelBaseView view) {
		super.onViewCreated(view);
		// The cast holds for views made by createView; a view of any other type would throw here.
		this.setHorizontalView((HorizontalAxisLabelPanelBaseView)view);
	}
	
	private HorizontalAxisLabelPanelBaseView _horizontalView;
	public HorizontalAxisLabelPanelBaseView setHorizontalView(HorizontalAxisLabelPanelBaseView value) {
		return _horizontalView = value;
	}
	public HorizontalAxisLabelPanelBaseView getHorizontalView() {
		return _horizontalView;
	}

	/**
	 * The largest label size. Its height sets how many stagger rows fit and the angle at which
	 * clipping starts.
	 */
	private double _largestWidth;
	public double setLargestWidth(double value) {
		return _largestWidth = value;
	}
	public double getLargestWidth() {
		return _largestWidth;
	}

	private double _largestHeight;
	public double setLargestHeight(double value) {
		return _largestHeight = value;
	}
	public double getLargestHeight() {
		return _largestHeight;
	}
	
	/**
	 * The largest rendered label size, used for the extent and the rotation pivot. Clipping can
	 * only shrink the width, through Math.min.
	 */
	private double _largestRenderWidth;
	public double setLargestRenderWidth(double value) {
		return _largestRenderWidth = value;
	}
	public double getLargestRenderWidth() {
		return _largestRenderWidth;
	}

	private double _largestRenderHeight;
	public double setLargestRenderHeight(double value) {
		return _largestRenderHeight = value;
	}
	public double getLargestRenderHeight() {
		return _largestRenderHeight;
	}

	public void bindExtent() {
		getHorizontalView().bindExtent();
	}

	public boolean shouldRotate() {
		// Only an angle set by the user counts. Multiples of 360, such as 720 or -360, leave the
		// remainder at zero and are treated as unrotated.
		return this.getLabelSettings() != null && this.getLabelSettings().hasUserAngle() && this.getEffectiveAngle() % 360 != 0;
	}

	public boolean shouldTryStagger() {
		// Staggering is tried only when labels overlap and are not rotated.
		return this.getFoundCollisions() && !this.getUseRotation();
	}

	public List__1<Rect> createBoundsRectangles() {
		List__1<Rect> rectangles = new List__1<Rect>(new TypeInfo(Rect.class));
		
		// These three flags are reset on every pass. The found-collisions flag is not reset: it is
		// OR-ed at the detection step, so earlier collisions carry over until staggerLabels
		// overwrites the flag.
		this.setUseStaggering(false);
		this.setUseRotation(false);
		this.setUseWrapping(false);

		double angleDegrees = this.getLabelSettings() != null ? this.getLabelSettings().getAngle() : 0;
		// Radians are needed for the trigonometry below; for example, 90 degrees becomes PI/2.
		double angle = Math.PI * angleDegrees / 180;

		if (this.shouldRotate()) {
			this.setUseRotation(true);
		}

		// The rectangles list starts empty, so the view must fill it before collisions are checked
		// or the extent is computed from the largest render size.
		this.getHorizontalView().determineTallestLabel(rectangles, angle);

		this.setFoundCollisions(this.getFoundCollisions() || this.detectCollisions(rectangles));

		if (this.getFoundCollisions()) {
			this.hideOptionalLabels(rectangles);
		} else {
			this.showOptionalLabels();
		}

		if (!this.getAxis().hasUserExtent()) {
			double rad = angleDegrees * (Math.PI / 180);
			// This is the height of the bounding box of a w×h label rotated by θ. For example,
			// w=60, h=20 and θ=30° give 30 + 17.32 = 47.32, and then the margins, the title height
			// and the tick length are added.
			double rotatedLabelHeight = Math.abs(this.getLargestRenderWidth() * Math.sin(rad)) + Math.abs(this.getLargestRenderHeight() * Math.cos(rad));
			rotatedLabelHeight += this.getView().getLabelTopMargin() + this.getView().getLabelBottomMargin();
			double heightBounds = this.getTitleHeightBounds();
			
			this.setExtent(rotatedLabelHeight + heightBounds + this.getAxis().getActualTickLength());
		} else {
			// A user-set extent overrides the computed one.
			this.getView().bindExtentToSettings();
		}

		if (this.getUseRotation()) {

			// Rotated labels start at their label position instead of being centered on it.
			for (int i = 0; i < rectangles.getCount(); i++) {
				Rect r = rectangles.inner[i];
				r.setX(this.getLabelPositions().inner[i].getValue());
				rectangles.inner[i] = r;
			}
		}

		int staggerLevels = 0;

		if (this.shouldTryStagger()) {
			{
				// ByRefParam lets staggerLabels hand back a replacement list; the list is swapped
				// only when staggering removes every collision.
				ByRefParam<List__1<Rect>> rectanglesRef = new ByRefParam<List__1<Rect>>(rectangles);
				staggerLevels = this.staggerLabels(this.getLargestHeight(), rectanglesRef);
				rectangles = rectanglesRef.value;
			}
		}


		// Wrapping needs collisions that remain after a failed staggering attempt, and room for at
		// least two stagger rows, because staggerLabels returns zero when fewer than two fit.
		if (this.getFoundCollisions() && !this.getUseStaggering() && (staggerLevels > 0 && this.getHorizontalView().shouldUseWrapping())) {
			this.setUseWrapping(true);
		}

		if (this.getFoundCollisions() && this.shouldClip()) {
			double actualWidth = this.getLabelViewport()._width;
			double labelHeightSpan = this.getLabelSpan();
			double labelRenderHeightSpan = this.getLabelRenderSpan();

			// The span is the gap between the first two positions, or the whole viewport width
			// when there is only one label. For example, positions 100 and 150 give a span of 50
			// and a clip width of 40.
			double span = this.getLabelPositions().getCount() > 1 ? this.getLabelPositions().inner[1].getValue() - this.getLabelPositions().inner[0].getValue() : actualWidth;
			double clipWidth = Math.abs(span * 0.8);

			// This is the angle whose tangent is largestHeight/span. For example, a height of 20
			// and a span of 50 give about 21.8°, so angles from 21.8 to 158.2 and from 201.8 to
			// 338.2 count as steep.
			double startClippingAngle = Math.abs(Math.atan(this.getLargestHeight() / span) * 180 / Math.PI);

			for (int i = 0; i < rectangles.getCount(); i++) {
				double rectX;

				// For uneven spacing, the first label gets double the span, and the last label
				// gets double the gap back to the previous rectangle's right edge, each taken at
				// 80%. With even spacing, clipWidth is not reset per label, so a value set for a
				// rotated steep label carries into the next one.
				if (this.getAreLabelsUnevenlySpaced()) {
					if (i <= 0 || i >= rectangles.getCount() - 1) {
						if (i == 0) {
							{
								double spanToNext;

								spanToNext = this.getLabelPositions().getCount() > 1 ? rectangles.inner[i + 1]._x - this.getLabelPositions().inner[i].getValue() : actualWidth;
							}

							clipWidth = Math.abs(span * 2 * 0.8);
						}

						if (i == rectangles.getCount() - 1) {
							double spanToPrevious = this.getLabelPositions().getCount() > 1 ? this.getLabelPositions().inner[i].getValue() - (rectangles.inner[i - 1]._x + rectangles.inner[i - 1]._width) : actualWidth;
							clipWidth = Math.abs(spanToPrevious * 2 * 0.8);
						}
					} else {
						{
							
							// Middle labels use the tighter of the two doubled gaps. For example,
							// position 300, a previous rectangle at 220 with width 40, and a next
							// one at 330 give min(80, 60) × 0.8 = 48.
							double spanToPrevious = this.getLabelPositions().getCount() > 1 ? this.getLabelPositions().inner[i].getValue() - (rectangles.inner[i - 1]._x + rectangles.inner[i - 1]._width) : actualWidth;
							{
								double spanToNext = this.getLabelPositions().getCount() > 1 ? rectangles.inner[i + 1]._x - this.getLabelPositions().inner[i].getValue() : actualWidth;
								clipWidth = Math.abs(Math.min(Math.abs(2 * spanToPrevious), Math.abs(2 * spanToNext)) * 0.8);
							}
						}
					}
				}
				// This value only centres unrotated labels; the rectangle width itself is capped
				// below.
				double clipValueToUse = Math.min(rectangles.inner[i]._width, clipWidth);

				if (this.getUseRotation()) {
					rectX = this.getLabelPositions().inner[i].getValue();
				} else {
					// This centres the clipped label on its position; for example, position 100
					// with a clip of 40 gives x = 80.
					rectX = this.getLabelPositions().inner[i].getValue() - clipValueToUse / 2;
				}

				double simplifiedAngleDegrees = GeometryUtil.simplifyAngle(angleDegrees);
				boolean optimize = (simplifiedAngleDegrees >= startClippingAngle && simplifiedAngleDegrees <= 180 - startClippingAngle) || 
					(simplifiedAngleDegrees >= 180 + startClippingAngle && simplifiedAngleDegrees <= 360 - startClippingAngle);

				{
					Rect currentRect = rectangles.inner[i];

					// For steep rotated labels, the clip becomes the length that fits the vertical
					// span along the label's slant, span/|sin θ|, capped at the text width. For
					// example, a span of 40 at 90° allows 40.
					if (this.getUseRotation() && optimize) {
						double textwidth = this.getWidthBounds(this.getTextBlocks().inner[i]);
						clipWidth = Math.min(labelHeightSpan / Math.abs(Math.sin(angle)), textwidth);
					}

					currentRect.setX(rectX);
					currentRect.setWidth(Math.min(clipWidth, currentRect._width));
					rectangles.inner[i] = currentRect;

					// Labels that are not TextBlocks are narrowed directly; TextBlocks are trimmed
					// by their text instead.
					if (Caster.dynamicCast(this.getTextBlocks().inner[i], TextBlock.class) == null) {
						this.getTextBlocks().inner[i].setWidth(Math.min(clipWidth, currentRect._width));
					}

					TextBlock textBlock = Caster.dynamicCast(this.getTextBlocks().inner[i], TextBlock.class);
					if (textBlock != null) {
						String newText = trimTextBlock(i, textBlock, clipWidth);

						if (this.getUseWrapping()) {
							// Wrapped labels keep their text and take the full render span as
							// their height.
							textBlock.setHeight(labelRenderHeightSpan);
						} else {
							if (!textBlock.getText().equals(newText)) {
								textBlock.setText(newText);
								// After shortening, the width is refitted to the new desired
								// width, no wider than the clip, and the largest render width can
								// only shrink.
								this.getTextBlocks().inner[i].setWidth(Math.min(clipWidth, this.getDesiredWidth(this.getTextBlocks().inner[i])));
								this.setLargestRenderWidth(Math.min(this.getLargestRenderWidth(), this.getTextBlocks().inner[i].getWidth()));
							}
						}
					}
				}
			}
		}

		// Vertical alignment is applied only to labels that are neither staggered nor rotated.
		if (this.shouldVerticalAlign()) {
			this.doVerticalAlignment(rectangles);
		}
		return rectangles;
	}

	private void doVerticalAlignment(List__1<Rect> rectangles) {
		this.getHorizontalView().handleVerticalAlignment(rectangles);
	}

	protected void hideOptionalLabels(List__1<Rect> rectangles) {
	}

	protected void showOptionalLabels() {
	}

	/**
	 * Rotates around the left edge at half the largest render height, using the effective angle
	 * rather than the angle argument. For angles from 0 to 180 the label is lifted by sin·h/2; for
	 * example, 90° with h=20 gives yShift = -10. For other angles the pivot moves to the right
	 * edge and the label is shifted left by the largest render width. The rotation is added to the
	 * group before the translation.
	 */
	public void setLabelRotationTransform(FrameworkElement label, double angle) {
		double centerX = 0;
		double centerY = this.getLargestRenderHeight() / 2;
		TransformGroup group = new TransformGroup();

		double effectiveAngle = GeometryUtil.simplifyAngle(this.getEffectiveAngle());

		RotateTransform transform = new RotateTransform();
		transform.setAngle(effectiveAngle);
		transform.setCenterX(centerX);
		transform.setCenterY(centerY);

		double yShift = 0;
		double xShift = 0;

		if (effectiveAngle == 0 || effectiveAngle == 360) {
			// No need for a secondary transform
		} else if (effectiveAngle > 0 && effectiveAngle < 180) {
			//translate label into place 
			yShift = -Math.sin(MathUtil.radians(effectiveAngle)) * (this.getLargestRenderHeight() / 2);
		} else {
			//translate label into place 
			transform.setCenterX(this.getLargestRenderWidth());

			xShift = -this.getLargestRenderWidth();
			yShift = -Math.sin(MathUtil.radians(effectiveAngle - 180)) * (this.getLargestRenderHeight() / 2);
		}

		TranslateTransform translate = new TranslateTransform();
		translate.setY(yShift);
		translate.setX(xShift);
		group.getChildren().add(transform);
		group.getChildren().add(translate);
		label.setRenderTransform(group);
	}

	protected boolean shouldVerticalAlign() {
		return !this.getUseStaggering() && !this.getUseRotation();
	}

	protected boolean shouldClip() {
		return true;
	}

	/**
	 * Chooses three rows if three largest heights fit in the extent, otherwise two, and otherwise
	 * returns 0 with nothing changed. For example, a height of 20 and an extent of 50 give two
	 * rows. Labels cycle through top, middle and bottom by index modulo the row count; with two
	 * rows, odd indices go to the bottom. Copies are staggered, so the original rectangles stay
	 * untouched if collisions remain.
	 */
	protected int staggerLabels(double largestHeight, ByRefParam<List__1<Rect>> rectangles) {
		int staggerLevels = 0;
		List__1<Rect> staggeredRectangles = new List__1<Rect>(new TypeInfo(Rect.class));
		double topOffset = this.getLabelTopOffset() + this.getLabelViewport()._top;
		double span = this.getLabelSpan();
		double bottomOffset = topOffset + span;

		if (3 * largestHeight <= this.actualExtent) {
			staggerLevels = 3;
		} else if (2 * largestHeight <= this.actualExtent) {
			staggerLevels = 2;
		} else {
			return staggerLevels;
		}


		{
			for (int i = 0; i < rectangles.value.getCount(); i++) {
				Rect rect = RectUtil.duplicate(rectangles.value.inner[i]);

				if (i % staggerLevels == 0) {
					rect.setY(topOffset);
				} else if (i % staggerLevels == staggerLevels - 1) {
					rect.setY(bottomOffset - rect._height);
				} else {
					rect.setY(span / 2 + topOffset - rect._height / 2);
				}

				staggeredRectangles.add(rect);
			}
		}


		// This overwrites the found-collisions flag with the result of the staggered check.
		this.setFoundCollisions(this.detectCollisions(staggeredRectangles));

		if (!this.getFoundCollisions()) {
			this.setUseStaggering(true);
			rectangles.value = staggeredRectangles;
		}

		return staggerLevels;
	}

	/**
	 * Puts the title at the top of the viewport, pushed down by the tick length when labels sit at
	 * the bottom, or at the bottom, raised by the tick length when labels sit at the top. When
	 * there are no title settings it is centred horizontally.
	 */
	public Rect getTitleBounds() {
		AxisTitlePosition position = this.getTitlePosition(this.getAxis().getTitleSettings());
		double titleHeight = this.getTitleHeightBounds();

		AxisLabelsLocation actualLocation = this.getActualLabelLocation();
		double top = 0;

		if (position == AxisTitlePosition.TOP) {
			top += this.getLabelViewport()._top;

			if (actualLocation == AxisLabelsLocation.OUTSIDEBOTTOM || actualLocation == AxisLabelsLocation.INSIDEBOTTOM) {
				top += this.getAxis().getActualTickLength();
			}
		} else {
			top = this.getLabelViewport()._bottom - titleHeight;

			if (actualLocation == AxisLabelsLocation.INSIDETOP || actualLocation == AxisLabelsLocation.OUTSIDETOP) {
				top -= this.getAxis().getActualTickLength();
			}
		}

		double titleWidth = this.getTitleWidthBounds();
		HorizontalAlignment horz;
		
		if (this.getAxis().getTitleSettings() == null) {
			horz = HorizontalAlignment.CENTER;
		} else {
			horz = this.getAxis().getTitleSettings().getHorizontalAlignment();
		}

		double left;
		if (horz == HorizontalAlignment.LEFT) {
			left = this.getLabelViewport()._left;
		} else if (horz == HorizontalAlignment.RIGHT) {
			left = this.getLabelViewport()._right - titleWidth;
		} else {
			left = this.getLabelViewport()._left + this.getLabelViewport()._width / 2 - titleWidth / 2;
		}

		return new Rect(left, top, titleWidth, titleHeight);
		
	}

	/**
	 * Adds the title block to the children at most once, then measures every child except the
	 * title and the ticks. The height falls back to 50 when there is no axis or the extent is not
	 * positive or is NaN. A user extent wins when the axis has no series. The height is then
	 * capped at the available height, and the width is always 50.
	 */
	public Size measureLabels(Size availableSize) {
		if (!this.getChildren().contains(this.getAxis().getTitleTextBlock()) && this.getAxis().getTitleTextBlock() != null) {
			this.getChildren().add(this.getAxis().getTitleTextBlock());
		}

		{
			IEnumerator__1<UIElement> en = this.getChildren().getEnumerator();
			while (en.moveNext()) {
				UIElement element = en.getCurrent();
				if (element != this.getAxis().getTitleTextBlock() && element != this.getView().getTicks()) {
					this.getView().handleMeasureLabel(element);
				}
			}
		}

		double height;

		if (this.getAxis() == null || this.actualExtent <= 0 || Double.isNaN(this.actualExtent)) {
			height = 50; // arbitrary number for extent
		} else {
			height = this.actualExtent;
		}

		if (this.getAxis() != null && (this.getAxis().getSeries() == null || this.getAxis().getSeries().getCount() == 0) && this.getAxis().hasUserExtent()) {
			height = this.getAxis().getUserExtent();
		}

		if (height > availableSize.getHeight()) {
			height = availableSize.getHeight();
		}

		Size size = new Size(50, height); // must return at least a size of extent in horizontal chart

		if (Double.isInfinite(size.getWidth())) {
			size.setWidth(50);
		}

		// An infinite extent with infinite available height would pass the cap, so it is replaced
		// by 50.
		if (Double.isInfinite(size.getHeight())) {
			size.setHeight(50);
		}

		return size;
	}

	/**
	 * Space above the labels: the title height when the title is on top, plus the tick length when
	 * the labels are located at the bottom.
	 */
	public double getLabelTopOffset() {
		double offset = 0;

		AxisTitlePosition posistion = this.getTitlePosition(this.getAxis().getTitleSettings());

		if (posistion == AxisTitlePosition.TOP) {
			offset += this.getTitleHeightBounds();
		}

		AxisLabelsLocation actualLocation = this.getActualLabelLocation();

		if (actualLocation == AxisLabelsLocation.OUTSIDEBOTTOM || actualLocation == AxisLabelsLocation.INSIDEBOTTOM) {
			offset += this.getAxis().getActualTickLength();
		}

		return offset;
	}

	/**
	 * This mirrors getLabelTopOffset: it counts a bottom title and the ticks of top-located
	 * labels.
	 */
	public double getLabelBottomOffset() {
		double offset = 0;

		AxisTitlePosition posistion = this.getTitlePosition(this.getAxis().getTitleSettings());

		if (posistion == AxisTitlePosition.BOTTOM) {
			offset += this.getTitleHeightBounds();
		}

		AxisLabelsLocation actualLocation = this.getActualLabelLocation();

		if (actualLocation == AxisLabelsLocation.OUTSIDETOP || actualLocation == AxisLabelsLocation.INSIDETOP) {
			offset += this.getAxis().getActualTickLength();
		}

		return offset;
	}

	public double getLabelSpan() {
		// The span is clamped at zero, so a small extent never produces a negative row height.
		double span = this.actualExtent - this.getLabelTopOffset() - this.getLabelBottomOffset();

		if (span < 0) {
			span = 0;
		}

		return span;
	}

	public double getLabelRenderSpan() {
		double span = this.getLabelSpan() - this.getView().getLabelTopMargin() - this.getView().getLabelBottomMargin();

		if (span < 0) {
			span = 0;
		}

		return span;
	}

	/**
	 * Clears the existing tick marks first, so calling this again redraws rather than adding more.
	 * Ticks are drawn only when the labels are visible or have no settings, and the tick length is
	 * nonzero. For top locations they grow upward from the bottom edge; otherwise they grow
	 * downward from the top edge. The ticks element is added to the children only once.
	 */
	protected void createTicks() {
		GeometryCollection ticksGeometry = this.getView().getTicksGeometry();
		this.getAxis().clearMarks(ticksGeometry);

		if ((this.getLabelSettings() == null || this.getLabelSettings().getVisibility() == Visibility.VISIBLE) && this.getAxis().getActualTickLength() != 0) {
			IEnumerable__1<Double> positions = this.getTickValues();

			if (positions == null) {
				return ;
			}

			{
				double y1 = this.getLabelViewport()._top;
				double y2;
				AxisLabelsLocation actualLocation = this.getActualLabelLocation();

				if (actualLocation == AxisLabelsLocation.OUTSIDETOP || actualLocation == AxisLabelsLocation.INSIDETOP) {
					y1 = this.getLabelViewport()._bottom;
					y2 = y1 - this.getAxis().getActualTickLength();
				} else {
					y2 = y1 + this.getAxis().getActualTickLength();
				}

				PathRenderingInfo tickRenderingInfo = this.getView().getThicksRenderingInfo();

				{
					IEnumerator__1<Double> en = positions.getEnumerator();
					while (en.moveNext()) {
						double x = en.getCurrent();
						this.verticalTick(ticksGeometry, x, y1, y2, this.getViewportRect(), tickRenderingInfo);
					}
				}
			}

			if (!this.getChildren().contains(this.getView().getTicks())) {
				this.getChildren().add(this.getView().getTicks());
			}
		}
	}

}
