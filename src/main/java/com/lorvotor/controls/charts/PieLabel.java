/*
 * Fits a pie slice's outside-end label and draws its leader line, either as a straight Line or as
 * a Bezier curve on a Path. createContent takes the label bounds from the view, shortens the text
 * with an ellipsis so the label stays inside the viewport's right edge, and swaps in a new
 * TextBlock. Both leader line methods start at the slice edge along the label angle and end at the
 * vertical middle of the bounds on the side facing the pie. They take margin, visibility and line
 * type from the slice's owner, so bounds and angle must be set before either runs.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.GeometryUtil;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.util.StringHelper;

public class PieLabel extends com.lorvotor.system.uicore.Control
{
	private Slice _slice;
	public Slice setSlice(Slice value)
	{
		_slice = value;
		return value;
	}
	public Slice getSlice()
	{
		 return _slice;
	}

	private com.lorvotor.system.uicore.Rect _bounds;
	public com.lorvotor.system.uicore.Rect setBounds(com.lorvotor.system.uicore.Rect value)
	{
		_bounds = value;
		return value;
	}
	public com.lorvotor.system.uicore.Rect getBounds()
	{
		 return _bounds;
	}

	/**
	 * Angle in degrees; the thresholds at 90, 180 and 270 pick which side of the bounds the leader
	 * line ends on.
	 */
	private double _angle;
	public double setAngle(double value)
	{
		_angle = value;
		return value;
	}
	public double getAngle()
	{
		 return _angle;
	}

	private Object _label;
	public Object setLabel(Object value)
	{
		_label= value;
		return value;
	}
	public Object getLabel()
	{
		 return _label;
	}

	private Line _leaderLine;
	public Line setLeaderLine(Line value)
	{
		_leaderLine = value;
		return value;
	}
	public Line getLeaderLine()
	{
		 return _leaderLine;
	}

	private Path _leaderLinePath;
	public Path setLeaderLinePath(Path value)
	{
		_leaderLinePath = value;
		return value;
	}
	public Path getLeaderLinePath()
	{
		 return _leaderLinePath;
	}

	public PieLabel()
	{

	}



	 /**
	  * Does nothing unless labels sit at the outside end; the current label must be a TextBlock,
	  * since its text and width are read from it.
	  */
	 public void createContent(PieChartBaseView view)
	{
		if (view.getModel().getLabelsPosition() == LabelsPosition.OUTSIDEEND)
		{
			this.setBounds(view.getLabelBounds(this));

			com.lorvotor.system.uicore.controls.TextBlock textBlock = com.lorvotor.Caster.dynamicCast(this.getLabel(), com.lorvotor.system.uicore.controls.TextBlock.class);

			String text = textBlock.getText();
			view.getModel().renderSlices();

			com.lorvotor.system.Point origin;
			// Exploded slices measure from their shifted origin, so the label point moves with the
			// slice.
			if (this.getSlice().getIsExploded())
			{
				origin = this.getSlice().getExplodedOrigin();
			}
			else
			{
				origin = this.getSlice().getOrigin();
			}

			com.lorvotor.system.Point p = GeometryUtil.findRadialPoint(origin, this.getAngle(), this.getSlice().getRadius() + view.getModel().getLabelExtent());

			double viewportWidth = view.getViewport()._width;
			// Truncation runs only when a label starting inside the viewport would cross its right
			// edge. Example: viewport 300, p.x 250 and text width 80 give 330 > 300, so characters
			// are dropped one at a time until the width is at most 50.
			if (view.getDesiredWidth(textBlock) + p.getX() > viewportWidth && p.getX() < viewportWidth)
			{
				while (view.getDesiredWidth(textBlock) + p.getX() > viewportWidth)
				{
					text = StringHelper.substring(text, 0, text.length() - 1);
					textBlock.setText(text);
				}
				// Three more characters make room for "..."; when three or fewer remain, a bare
				// "..." is used if it is narrower than the bounds, otherwise the text is emptied.
				if (text.length() - 3 > 0)
				{
					text = StringHelper.substring(text, 0, text.length() - 3);
					text = text + "...";
				}
				else if (view.getDesiredWidth("...") < this.getBounds()._width)
				{
					text = "...";
				}
				else
				{
					text = "";
				}
			}

			// The label is replaced by a new TextBlock on every call, truncated or not.
			com.lorvotor.system.uicore.controls.TextBlock newTextBlock = new com.lorvotor.system.uicore.controls.TextBlock();
			newTextBlock.setText(text);
			this.setLabel(newTextBlock);
		}
	}

	public void updateCascadingLeaderLineStroke()
	{

	}

	 /**
	  * An owner visibility other than VISIBLE wins; otherwise the line follows the slice label's
	  * visibility.
	  */
	 public void updateLeaderLine()
	{
		// make leaderline as visible as the label
		this.getLeaderLine().setVisibility(this.getSlice().getOwner().getLeaderLineVisibility() != com.lorvotor.system.uicore.Visibility.VISIBLE ? this.getSlice().getOwner().getLeaderLineVisibility() : this.getSlice().getLabel().getVisibility());

		double margin = this.getSlice().getOwner().getLeaderLineMargin();
		com.lorvotor.system.Point startPoint = GeometryUtil.findRadialPoint(this.getSlice().getSliceOrigin(), this.getAngle(), this.getSlice().getRadius());
		com.lorvotor.system.Point endPoint;

		// trim endpoint
		if (this.getAngle() < 90 || this.getAngle() >= 270)
		{
			// Angles below 90 or from 270 up end at the left edge of the bounds, the others at the
			// right edge.
			endPoint = new com.lorvotor.system.Point(this.getBounds()._left, (this.getBounds()._top + this.getBounds()._bottom) / 2);
		}
		else
		{
			endPoint = new com.lorvotor.system.Point(this.getBounds()._right, (this.getBounds()._top + this.getBounds()._bottom) / 2);
		}
		// A positive margin leaves a gap before the label: pointAtDistance derives a new end from
		// the end, the start and the margin, and a margin reaching the full length shrinks the
		// line to the start point.
		if (margin > 0)
		{
			double lineLength = GeometryUtil.getSegmentLength(startPoint, endPoint);
			if (margin < lineLength)
			{
				endPoint = GeometryUtil.pointAtDistance(endPoint, startPoint, margin);
			}
			else
			{
				endPoint = startPoint;
			}
		}

		this.getLeaderLine().setX1(startPoint.getX());
		this.getLeaderLine().setY1(startPoint.getY());

		this.getLeaderLine().setX2(endPoint.getX());
		this.getLeaderLine().setY2(endPoint.getY());
	}

	 /**
	  * The path data must be a PathGeometry whose first figure starts with a BezierSegment, or the
	  * casts below fail.
	  */
	 public void updateLeaderLinePath()
	{
		// make leaderline as visible as the label
		this.getLeaderLinePath().setVisibility(this.getSlice().getOwner().getLeaderLineVisibility() != com.lorvotor.system.uicore.Visibility.VISIBLE ? this.getSlice().getOwner().getLeaderLineVisibility() : this.getSlice().getLabel().getVisibility());

		com.lorvotor.system.Point origin = this.getSlice().getSliceOrigin();
		com.lorvotor.system.uicore.media.PathFigure figure = ((com.lorvotor.system.uicore.media.PathGeometry)this.getLeaderLinePath().getData()).getFigures().inner[0];
		com.lorvotor.system.uicore.media.BezierSegment bezierSegment = (com.lorvotor.system.uicore.media.BezierSegment)figure.getSegments().inner[0];

		double labelExtent = this.getSlice().getOwner().getLabelExtent();
		double margin = this.getSlice().getOwner().getLeaderLineMargin();
		double centerY = (this.getBounds()._top + this.getBounds()._bottom) / 2;
		com.lorvotor.system.Point end = GeometryUtil.findRadialPoint(origin, this.getAngle(), this.getSlice().getRadius());
		com.lorvotor.system.Point c1, c2, start;
		com.lorvotor.system.Point shortStart;

		labelExtent = labelExtent / 2;
		c1 = GeometryUtil.findRadialPoint(origin, this.getAngle(), this.getSlice().getRadius() + labelExtent);
		double controlY = centerY;

		// The four ranges reduce to two cases: c2 lies 30 units outside the left edge for 0 to 90
		// and 270 up, outside the right edge for 90 to 270, at the label's middle height.
		if (this.getAngle() < 90 && this.getAngle() >= 0)
		{
			c2 = new com.lorvotor.system.Point(this.getBounds()._left - 30, controlY);
			start = new com.lorvotor.system.Point(this.getBounds()._left, centerY);


		}
		else if (this.getAngle() < 180 && this.getAngle() >= 90)
		{
			c2 = new com.lorvotor.system.Point(this.getBounds()._right + 30, controlY);
			start = new com.lorvotor.system.Point(this.getBounds()._right, centerY);
		}
		else if (this.getAngle() < 270 && this.getAngle() >= 180)
		{
			c2 = new com.lorvotor.system.Point(this.getBounds()._right + 30, controlY);
			start = new com.lorvotor.system.Point(this.getBounds()._right, centerY);
		}
		else
		{
			c2 = new com.lorvotor.system.Point(this.getBounds()._left - 30, controlY);
			start = new com.lorvotor.system.Point(this.getBounds()._left, centerY);
		}

		if (margin > 0)
		{
			double lineLength = GeometryUtil.getSegmentLength(end, start);
			if (margin < lineLength)
			{
				shortStart = GeometryUtil.pointAtDistance(start, end, margin);
				double c1dx = c1.getX() - end.getX();
				double c1dy = c1.getY() - end.getY();
				c1 = GeometryUtil.pointAtDistance(c1, end, margin);
				double scaledc1dx = c1.getX() - end.getX();
				double scaledc1dy = c1.getY() - end.getY();
				// If shortening flips the sign of c1's offset from the slice edge on either axis,
				// c1 is pinned to the edge point instead.
				if (c1dx > 0 && scaledc1dx < 0 || c1dx < 0 && scaledc1dx > 0 || c1dy > 0 && scaledc1dy < 0 || c1dy < 0 && scaledc1dy > 0)
				{
					c1 = end;
				}
				c2 = GeometryUtil.pointAtDistance(c2, end, margin);

				// c2's offset from the edge is scaled by the shortened-to-full length ratio:
				// lengths 40 and 50 give 0.8, so an offset of (20, -10) becomes (16, -8).
				double factor = GeometryUtil.getSegmentLength(end, shortStart) / GeometryUtil.getSegmentLength(end, start);
				c2.setX(end.getX() + (c2.getX() - end.getX()) * factor);
				c2.setY(end.getY() + (c2.getY() - end.getY()) * factor);
			}
			else
			{
				// Returns before the figure is touched, so the hidden path keeps its previous
				// points.
				this.getLeaderLinePath().setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
				return;
			}
		}
		else
		{
			shortStart = start;
		}

		// adjusting bezier control points if needed
		if (this.getAngle() < 180 && this.getAngle() >= 0)
		{
			// For angles below 180 a c1 lying below c2 is flattened to the slice edge's height;
			// for the rest, a c1 lying above c2.
			if (c1.getY() > c2.getY())
			{
				c1.setY(end.getY());
			}
		}
		else
		{
			if (c1.getY() < c2.getY())
			{
				c1.setY(end.getY());
			}
		}

		figure.setStartPoint(end);

		// ARC puts the first control point on the start point, so only c2 shapes the curve.
		if (this.getSlice().getOwner().getLeaderLineType() == LeaderLineType.ARC)
		{
			bezierSegment.setPoint1(end);
		}
		else
		{
			bezierSegment.setPoint1(c1);
		}
		bezierSegment.setPoint2(c2);
		bezierSegment.setPoint3(shortStart);
	}
}
