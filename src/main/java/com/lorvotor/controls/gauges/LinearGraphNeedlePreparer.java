package com.lorvotor.controls.gauges;

import com.lorvotor.system.Point;

/**
 * Builds the outline of a linear gauge's needle into a LinearGraphNeedleFrame. The needle runs
 * across the scale from its inner to its outer extent (fractions of the breadth), centred on the
 * value; its half-widths at the inner base, inner point, outer point and outer base are fractions
 * of the breadth along the scale. Unset widths take the default width, unset point extents the
 * base extents, so by default the needle is a bar.
 */
public class LinearGraphNeedlePreparer
{
	private LinearGraphNeedleParameters _parameters;

	public LinearGraphNeedleParameters setParameters(LinearGraphNeedleParameters value)
	{
		_parameters = value;
		return value;
	}

	public LinearGraphNeedleParameters getParameters()
	{
		return _parameters;
	}

	/**
	 * The points are in units of the breadth: horizontally x along the scale from the value and y
	 * down from the top of the breadth; vertically x across from the scale's left and y along the
	 * scale from the value.
	 */
	public void prepareNeedle(LinearGraphNeedleFrame frame)
	{
		LinearGraphNeedleParameters p = getParameters();
		double innerExtent = orDefault(p.getInnerExtent(), 0.0);
		double outerExtent = orDefault(p.getOuterExtent(), 0.7);
		double innerPointExtent = orDefault(p.getInnerPointExtent(), innerExtent);
		double outerPointExtent = orDefault(p.getOuterPointExtent(), outerExtent);
		double innerBaseWidth = orDefault(p.getInnerBaseWidth(), p.getDefaultWidth());
		double outerBaseWidth = orDefault(p.getOuterBaseWidth(), p.getDefaultWidth());
		double innerPointWidth = orDefault(p.getInnerPointWidth(), innerBaseWidth);
		double outerPointWidth = orDefault(p.getOuterPointWidth(), outerBaseWidth);
		boolean vertical = p.getScaleOrientation() == LinearScaleOrientation.VERTICAL;

		frame.setNeedleStartExtent(innerExtent);
		frame.setNeedleEndExtent(outerExtent);
		frame.setNeedleWidth(2 * Math.max(Math.max(innerBaseWidth, outerBaseWidth), Math.max(innerPointWidth, outerPointWidth)));

		// One side from the outer end to the inner end, then the other side back.
		setSegment(frame.getOuterBase(), vertical, outerExtent, -outerBaseWidth, outerExtent, outerBaseWidth);
		setSegment(frame.getOuterPoint(), vertical, outerExtent, outerBaseWidth, outerPointExtent, outerPointWidth);
		setSegment(frame.getFeature(), vertical, outerPointExtent, outerPointWidth, innerPointExtent, innerPointWidth);
		setSegment(frame.getInnerPoint(), vertical, innerPointExtent, innerPointWidth, innerExtent, innerBaseWidth);
		setSegment(frame.getInnerBase(), vertical, innerExtent, innerBaseWidth, innerExtent, -innerBaseWidth);
		setSegment(frame.getInnerPointUnderside(), vertical, innerExtent, -innerBaseWidth, innerPointExtent, -innerPointWidth);
		setSegment(frame.getFeatureUnderside(), vertical, innerPointExtent, -innerPointWidth, outerPointExtent, -outerPointWidth);
		setSegment(frame.getOuterPointUnderside(), vertical, outerPointExtent, -outerPointWidth, outerExtent, -outerBaseWidth);
		frame.getCutout().reset();
		frame.getCutoutUnderside().reset();
	}

	private static double orDefault(double value, double defaultValue)
	{
		return Double.isNaN(value) || Double.isInfinite(value) ? defaultValue : value;
	}

	/**
	 * A straight segment between two (extent, offset) points.
	 */
	private static void setSegment(MorphSegment segment, boolean vertical, double startExtent, double startOffset, double endExtent, double endOffset)
	{
		segment.reset();
		segment.segmentPoints.add(toPoint(vertical, startExtent, startOffset));
		segment.segmentPoints.add(toPoint(vertical, endExtent, endOffset));
	}

	private static Point toPoint(boolean vertical, double extent, double offset)
	{
		return vertical ? new Point(extent, offset) : new Point(offset, 1.0 - extent);
	}
}
