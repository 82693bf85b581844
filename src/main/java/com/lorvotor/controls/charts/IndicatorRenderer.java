/*
 * Turns an indexed series, read through the x0 and y0 index-to-coordinate functions, into chart
 * path geometry. rasterizeLine and rasterizeArea walk the samples in order and cut them into runs
 * wherever the series changes direction. Each run goes to output, which keeps the indices
 * Flattener returns for the given resolution and builds a PathFigure of line segments. Finished
 * figures are appended to the figure collections of the PathGeometry already set as data on the
 * passed Paths, so those Paths are expected to carry a PathGeometry before the call.
 * rasterizeColumns instead positions pooled LineGeometry items, one vertical column per sample,
 * inside each Path's GeometryGroup.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.PathFigureUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class IndicatorRenderer
{
	/**
	 * Builds one figure from a run of sample indices. Flattener gets the whole run, from position
	 * 0 to getCount() - 1, and each index it returns becomes a LineSegment to (x0(i), y0(i)). The
	 * start point is copied from the first segment, so the figure begins on its first kept sample
	 * rather than at the origin.
	 */
	private static PathFigure output(IntList list, final Func__2<Integer, Double> x0, final Func__2<Integer, Double> y0, double resolution)
	{
		// The callbacks and the current index sit on a state object so the anonymous segment
		// factory below can read them; it is invoked at once, after index is set for that pass.
		final OutputState state = new OutputState();
		state.x0 = x0;
		state.y0 = y0;
		PathFigure pf = new PathFigure();
		// reduce the segment to the indices needed at the given resolution
		IList__1<Integer> flattenedIndices = Flattener.flatten(ListCaster.toIListInt(new IntList()), ListCaster.toIListInt(list), state.x0, state.y0, 0, list.getCount() - 1, resolution);
		for (int j = 0; j < flattenedIndices.getCount(); j++)
		{
			state.index = flattenedIndices.getItem(j);
			pf.getSegments().add(new Object() {LineSegment invoke () {
				LineSegment segment = new LineSegment();
				segment.setPoint(new Point(state.x0.invoke(state.index), state.y0.invoke(state.index)));
				return segment;
			}}.invoke());
		}

		pf.setStartPoint(Caster.dynamicCast(pf.getSegments().inner[0],LineSegment.class).getPoint());
		return pf;
	}
	

	/**
	 * Adds one figure per direction run to positivePath0 or negativePath0. Polarity is the sign of
	 * y0(i) - y0(i-1); a rise (+1) sends the following run to the negative collection and a fall
	 * (-1) to the positive one. With colorByGradient false, polarity never leaves 0, so the whole
	 * series becomes one figure in the positive collection.
	 */
	public static void rasterizeLine(final int count, final Func__2<Integer, Double> x0, final Func__2<Integer, Double> y0, final Func__2<Integer, Double> x1, final Func__2<Integer, Double> y1, boolean colorByGradient, Rect windowRect, Rect viewportRect, Path positivePath0, Path positivePath01, Path positivePath1, Path negativePath0, Path negativePath01, Path negativePath1, double bucketSize, double resolution)
	{

		PathFigureCollection positiveFigures = Caster.dynamicCast(positivePath0.getData(),PathGeometry.class).getFigures();
		PathFigureCollection negativeFigures = Caster.dynamicCast(negativePath0.getData(),PathGeometry.class).getFigures();


		if (bucketSize == 1)
		{
			IntList bucketArea = new IntList();
			int lastValidPolarity = 0;
			int index = 0;
			

			double dy;

			int currentPolarity = 0;
			PathFigureCollection currentFigures = positiveFigures;

			bucketArea.add(index);
			for (index = 1; index < count; index++)
			{
				// Starting from the last non-zero polarity means flat or NaN steps extend the
				// current run instead of breaking it.
				currentPolarity = lastValidPolarity;
				dy = y0.invoke(index) - y0.invoke(index - 1);
				if (colorByGradient && !Double.isNaN(dy))
					currentPolarity = (int)Math.signum(dy);
				// on a change of direction, close the current figure and continue in the other collection
				if ((currentPolarity != 0) && (currentPolarity != lastValidPolarity))
				{					
					currentFigures.add(output(bucketArea, x0, y0, resolution));
					
					lastValidPolarity = currentPolarity;
					// Example with colorByGradient and y0 = 5, 4, 6, 7: at 1 the fall flushes [0]
					// to positive; at 2 the rise flushes [0, 1] to positive and switches to
					// negative; 3 continues the rise, and after the loop [1, 2, 3] goes to
					// negative.
					currentFigures = (lastValidPolarity == 1) ? negativeFigures : positiveFigures;
					bucketArea.clear();
					// The new run starts at the previous sample, so neighbouring figures share
					// their boundary point and the line shows no gap.
					bucketArea.add(index - 1);
				}
				bucketArea.add(index);

			}
			// The last run always holds at least one index, either 0 or a boundary sample.
			currentFigures.add(output(bucketArea, x0, y0, resolution));
		}
		else
		{
			IntList bucketArea = new IntList();
			int lastValidPolarity = 0;
			int index = 0;
			double dy;

			int currentPolarity = 0;
			PathFigureCollection currentFigures = positiveFigures;

			bucketArea.add(index);
			for (index = 1; index < count; index++)
			{
				currentPolarity = lastValidPolarity;
				dy = y0.invoke(index) - y0.invoke(index - 1);
				if (colorByGradient && !Double.isNaN(dy))
					currentPolarity = (int)Math.signum(dy);
				if ((currentPolarity != 0) && (currentPolarity != lastValidPolarity))
				{
					if (bucketArea.getCount() > 0)
					{
						currentFigures.add(output(bucketArea, x0, y0, resolution));
					}
						
					lastValidPolarity = currentPolarity;

					currentFigures = (lastValidPolarity == 1) ? negativeFigures : positiveFigures;
					bucketArea.clear();
					bucketArea.add(index - 1);
				}
				bucketArea.add(index);
			}

			if (bucketArea.getCount() > 0)
			{
				currentFigures.add(output(bucketArea, x0, y0, resolution));
			}
		}



	}
	
	/**
	 * Holds the values read by the anonymous closing-segment factories in rasterizeArea, which can
	 * only see effectively final locals; each bucketFigure field belongs to one flush site.
	 */
	static class RasterizeAreaState
	{
		public PathFigure bucketFigure;
		public PathFigure bucketFigure1;
		public PathFigure bucketFigure2;
		public PathFigure bucketFigure3;
		public double worldZero;

	}
	
	/**
	 * Splits the series into direction runs like rasterizeLine, but each run yields two figures.
	 * The outline goes to positivePath0 or negativePath0, and a copy closed down to worldZero goes
	 * to positivePath01 or negativePath01. leftFigures and rightFigures are always switched
	 * together, so both figures of a run land on the same polarity.
	 */
	public static void rasterizeArea(final int count, final Func__2<Integer, Double> x0, final Func__2<Integer, Double> y0, final Func__2<Integer, Double> x1, final Func__2<Integer, Double> y1, boolean colorByGradient, Rect windowRect, Rect viewportRect, Path positivePath0, Path positivePath01, Path positivePath1, Path negativePath0, Path negativePath01, Path negativePath1, double worldZero, double bucketSize, double resolution)
	{
		final RasterizeAreaState state = new RasterizeAreaState();
		state.worldZero = worldZero;
		PathFigureCollection positiveFigures = Caster.dynamicCast(positivePath0.getData(),PathGeometry.class).getFigures();
		PathFigureCollection positiveBaseFigures = Caster.dynamicCast(positivePath01.getData(),PathGeometry.class).getFigures();
		PathFigureCollection negativeFigures = Caster.dynamicCast(negativePath0.getData(),PathGeometry.class).getFigures();
		PathFigureCollection negativeBaseFigures = Caster.dynamicCast(negativePath01.getData(),PathGeometry.class).getFigures();

		if (bucketSize == 1)
		{
			IntList bucketArea = new IntList();
			int lastValidPolarity = 0;
			int index = 0;

			double dy;

			int currentPolarity = 0;
			PathFigureCollection leftFigures = positiveFigures;
			PathFigureCollection rightFigures = positiveBaseFigures;

			bucketArea.add(index);
			for (index = 1; index < count; index++)
			{
				currentPolarity = lastValidPolarity;
				dy = y0.invoke(index) - y0.invoke(index - 1);
				if (colorByGradient && !Double.isNaN(dy))
					currentPolarity = (int)Math.signum(dy);

				if ((currentPolarity != 0) && (currentPolarity != lastValidPolarity))
				{
					if (bucketArea.getCount() > 0)
					{
						state.bucketFigure = output(bucketArea, x0, y0, resolution);
						// the base figure is closed down to the zero line
						final PathFigure baseFigure = PathFigureUtil.duplicate(state.bucketFigure);
						// The copy gains a point below the run's last kept sample, then one below
						// its first, both at y = worldZero; e.g. outline (0,5)-(2,3) becomes
						// (0,5)-(2,3)-(2,worldZero)-(0,worldZero).
						baseFigure.getSegments().add(new Object() {LineSegment invoke () {
							LineSegment segment = new LineSegment();
							segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure.getSegments().inner[state.bucketFigure.getSegments().getCount() - 1],LineSegment.class).getPoint().getX(), state.worldZero));
							return segment;
						}}.invoke());
						baseFigure.getSegments().add(new Object() {LineSegment invoke () {
							LineSegment segment = new LineSegment();
							segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure.getSegments().inner[0],LineSegment.class).getPoint().getX(), state.worldZero));
							return segment;
						}}.invoke());
						leftFigures.add(state.bucketFigure);
						rightFigures.add(baseFigure);
					}

					lastValidPolarity = currentPolarity;

					leftFigures = (lastValidPolarity == 1) ? negativeFigures : positiveFigures;
					rightFigures = (lastValidPolarity == 1) ? negativeBaseFigures : positiveBaseFigures;
					bucketArea.clear();
					bucketArea.add(index - 1);
				}

				bucketArea.add(index);

			}
			state.bucketFigure1 = output(bucketArea, x0, y0, resolution);
			PathFigure baseFigure1 = PathFigureUtil.duplicate(state.bucketFigure1);
			baseFigure1.getSegments().add(new Object() {LineSegment invoke () {
				LineSegment segment = new LineSegment();
				segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure1.getSegments().inner[state.bucketFigure1.getSegments().getCount() - 1],LineSegment.class).getPoint().getX(), state.worldZero));
				return segment;
			}}.invoke());
			baseFigure1.getSegments().add(new Object() {LineSegment invoke () {
				LineSegment segment = new LineSegment();
				segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure1.getSegments().inner[0],LineSegment.class).getPoint().getX(), state.worldZero));
				return segment;
			}}.invoke());
			leftFigures.add(state.bucketFigure1);
			rightFigures.add(baseFigure1);
		}
		else
		{
			IntList bucketArea = new IntList();
			int lastValidPolarity = 0;
			int index = 0;

			double dy;
			int currentPolarity = 0;
			PathFigureCollection leftFigures = positiveFigures;
			PathFigureCollection rightFigures = positiveBaseFigures;

			bucketArea.add(index);
			for (index = 1; index < count; index++)
			{
				currentPolarity = lastValidPolarity;
				// Here direction follows the sum y0 + y1, while the figures are still drawn from
				// x0 and y0; e.g. y0 going 2 to 3 while y1 goes 4 to 2 gives dy = 5 - 6 = -1, a
				// fall.
				dy = (y0.invoke(index) + y1.invoke(index)) - (y0.invoke(index- 1) + y1.invoke(index- 1));
				if (colorByGradient && !Double.isNaN(dy))
					currentPolarity = (int)Math.signum(dy);
				if ((currentPolarity != 0) && (currentPolarity != lastValidPolarity))
				{
					if (bucketArea.getCount() > 0)
					{
						state.bucketFigure2 = output(bucketArea, x0, y0, resolution);
						final PathFigure baseFigure2 = PathFigureUtil.duplicate(state.bucketFigure2);
						baseFigure2.getSegments().add(new Object() {LineSegment invoke () {
							LineSegment segment = new LineSegment();
							segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure2.getSegments().inner[state.bucketFigure2.getSegments().getCount() - 1],LineSegment.class).getPoint().getX(), state.worldZero));
							return segment;
						}}.invoke());
						baseFigure2.getSegments().add(new Object() {LineSegment invoke () {
							LineSegment segment = new LineSegment();
							segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure2.getSegments().inner[0],LineSegment.class).getPoint().getX(), state.worldZero));
							return segment;
						}}.invoke());
						leftFigures.add(state.bucketFigure2);
						rightFigures.add(baseFigure2);

					}
					
					lastValidPolarity = currentPolarity;

					leftFigures = (lastValidPolarity == 1) ? negativeFigures : positiveFigures;
					rightFigures = (lastValidPolarity == 1) ? negativeBaseFigures : positiveBaseFigures;
					bucketArea.clear();
					bucketArea.add(index - 1);
				}
				bucketArea.add(index);
			}
			state.bucketFigure3 = output(bucketArea, x0, y0, resolution);
			PathFigure baseFigure3 = PathFigureUtil.duplicate(state.bucketFigure3);
			baseFigure3.getSegments().add(new Object() {LineSegment invoke () {
				LineSegment segment = new LineSegment();
				segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure3.getSegments().inner[state.bucketFigure3.getSegments().getCount() - 1],LineSegment.class).getPoint().getX(), state.worldZero));
				return segment;
			}}.invoke());
			baseFigure3.getSegments().add(new Object() {LineSegment invoke () {
				LineSegment segment = new LineSegment();
				segment.setPoint(new Point(Caster.dynamicCast(state.bucketFigure3.getSegments().inner[0],LineSegment.class).getPoint().getX(), state.worldZero));
				return segment;
			}}.invoke());

			leftFigures.add(state.bucketFigure3);
			rightFigures.add(baseFigure3);
		}


	}
	/**
	 * Points each pooled LineGeometry i from (x0(i), worldZero) to (x0(i), y0(i)) and adds it to
	 * the group of positiveColumns or negativeColumns. A column is positive when its value is not
	 * above the previous one; index 0 is judged by comparing its successor with itself. Example y0
	 * = 3, 2, 2, 5: columns 0 to 2 are positive (2<=3, 2<=3, 2<=2) and column 3 is negative (5 >
	 * 2).
	 */
	public static void rasterizeColumns(int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, boolean colorByGradient, double worldZero, Pool__1<LineGeometry> Columns, Path positiveColumns, Path negativeColumns)
	{

		GeometryGroup positiveGroup = Caster.dynamicCast(positiveColumns.getData(),GeometryGroup.class);
		GeometryGroup negativeGroup = Caster.dynamicCast(negativeColumns.getData(),GeometryGroup.class);

		for (int i = 0; i < count; i++)
		{
			LineGeometry column = Columns.getItem(i);
			column.setStartPoint(new Point(x0.invoke(i), worldZero));
			column.setEndPoint(new Point(x0.invoke(i), y0.invoke(i)));
			
			// With a single sample neither comparison runs, so pos stays false and the column goes
			// to the negative group.
			boolean pos = false;
			if (i > 0)
			{
				pos =  (y0.invoke(i) <= y0.invoke(i - 1));
				
			}
			else if (count > 1)
			{
				pos =  (y0.invoke(i + 1) <= y0.invoke(i));					
			}
					
			if (pos)
				positiveGroup.getChildren().add(column);
			else
				negativeGroup.getChildren().add(column);
		}

		// The count is set only after items 0 to count - 1 have been fetched by index and
		// positioned.
		Columns.setCount(count);
	}
	/**
	 * Shared between output and its segment factory; index is overwritten on every pass, so each
	 * factory call must happen within its own pass.
	 */
	static class OutputState
	{
		public Func__2<Integer, Double> x0;
		public Func__2<Integer, Double> y0;
		public int index;

	}
}
