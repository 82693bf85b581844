/*
 * Turns a list of float buckets into point collections for chart lines and filled areas, and
 * splits the buckets into runs wherever a y0 value is NaN, depending on the unknown-value mode.
 * rasterizePolylinePaths and rasterizePolygonPaths install fresh PathGeometry objects on the given
 * Path shapes and keep one PolyLineSegment per run in parallel lists. They call the range
 * overloads of rasterizePolyline or rasterizePolygon for each run, then turn every non-empty
 * segment into its own PathFigure. Those range methods ask Flattener.fastFlatten which bucket
 * indexes to keep at the given resolution, and the line variant can pass points through a Clipper
 * whose target it sets and resets. The sorting-axis flag and the FlattenedLinePoints collection
 * are instance state shared by these calls.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

//# Rasterizes category line and area series from bucketed values.
//# Each bucket holds x0, y0 and either y1 (when x0 is reused as x1) or x1, y1.
//# The Flattener picks the bucket indexes needed at the given resolution.
public class CategoryLineRasterizer extends Object
{
	//# If true, both the first and the second line are flattened even when
	//# buckets hold single values.
	private boolean _isSortingAxis;
	/**
	 * Stores the flag and hands back the same value.
	 */
	public boolean setIsSortingAxis(boolean value)
	{
		_isSortingAxis = value;
		return value;
	}
	public boolean getIsSortingAxis()
	{
		return _isSortingAxis;
	}

	/**
	 * Holds the first-line points written by the latest rasterizePolygon call. That method clears
	 * it on entry, so only the last call's points are kept.
	 */
	private PointCollection _flattenedLinePoints;
	public PointCollection setFlattenedLinePoints(PointCollection value)
	{
		_flattenedLinePoints = value;
		return value;
	}
	public PointCollection getFlattenedLinePoints()
	{
		return _flattenedLinePoints;
	}

	public CategoryLineRasterizer()
	{
		// Starts with an empty collection so that rasterizePolygon can clear and fill it. If the
		// setter replaces it with null, that clear would throw a NullPointerException.
		this._flattenedLinePoints = new PointCollection();
	}

	public   void rasterizePolylinePaths(Path polylines0, Path polygons01, Path polylines1, int count, List__1<float[]> buckets, boolean useX0AsX1, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution)
	{
		// New geometries and figure collections are created on every call, so figures from an
		// earlier call are dropped rather than added to.
		PathGeometry polylineData0 = new PathGeometry();
		PathGeometry polygonData01 = new PathGeometry();
		PathGeometry polylineData1 = new PathGeometry();
		polylines0.setData(polylineData0);
		polygons01.setData(polygonData01);
		polylines1.setData(polylineData1);
		polylineData0.setFigures(new PathFigureCollection());
		polygonData01.setFigures(new PathFigureCollection());
		polylineData1.setFigures(new PathFigureCollection());

		// The four lists are kept index-aligned: entry k of each list belongs to the same run. The
		// emitting loop below reads all four lists at the same index, so they must always grow
		// together.
		List__1<PolyLineSegment> polylineSegments0 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> polylineSegments1 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> polygonSegments0 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> polygonSegments1 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));

		if (unknownValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE || unknownValuePlotting == UnknownValuePlotting.DONTPLOT)
		{
			// Under DONTPLOT each run is clipped as it is rasterized. Under LINEARINTERPOLATE
			// clipping waits until the single joined segment is complete, so the clipper sees one
			// continuous line.
			Clipper incrementalClipper = unknownValuePlotting == UnknownValuePlotting.DONTPLOT ? clipper : null;
			int currentLineStartIndex = 0;
			for (int i = 0; i < count; i++)
			{
				// Bucket element 1 is y0. A NaN there marks an unknown value that ends the current
				// run.
				if (Double.isNaN(buckets.inner[i][1]))
				{
					// Counts the buckets in the run before this NaN. For example, start 0 with a
					// NaN at i = 3 gives 3 points (indexes 0 to 2). DONTPLOT drops a run of a
					// single point, while LINEARINTERPOLATE keeps any run that is not empty.
					int pointsInCurrentLine = i - currentLineStartIndex;
					if (unknownValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE && pointsInCurrentLine > 0 || unknownValuePlotting == UnknownValuePlotting.DONTPLOT && pointsInCurrentLine > 1)
					{
						// LINEARINTERPOLATE creates its segment only once, so later runs extend
						// the same point collections. DONTPLOT starts a new set of four segments
						// for every run it keeps.
						if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polylineSegments0.getCount() == 0)
						{
							PolyLineSegment currentPolylineSegment0 = new PolyLineSegment();
							PolyLineSegment currentPolylineSegment1 = new PolyLineSegment();
							PolyLineSegment currentPolygonSegment0 = new PolyLineSegment();
							PolyLineSegment currentPolygonSegment1 = new PolyLineSegment();
							polylineSegments0.add(currentPolylineSegment0);
							polylineSegments1.add(currentPolylineSegment1);
							polygonSegments0.add(currentPolygonSegment0);
							polygonSegments1.add(currentPolygonSegment1);
						}

						// Rasterizes buckets currentLineStartIndex to i - 1 into the newest entry
						// of each list.
						rasterizePolyline(polylineSegments0.inner[polylineSegments0.getCount() - 1].getPoints(), polylineSegments1.inner[polylineSegments1.getCount() - 1].getPoints(), polygonSegments0.inner[polygonSegments0.getCount() - 1].getPoints(), polygonSegments1.inner[polygonSegments1.getCount() - 1].getPoints(), currentLineStartIndex, i - 1, buckets, useX0AsX1, incrementalClipper, bucketSize, resolution);
					}

					// Skips the NaN bucket itself. Two NaNs in a row leave a run of zero points,
					// which fails the test above.
					currentLineStartIndex = i + 1;
				}
			}

			// Handles the trailing run after the last NaN, or the whole range when there is no
			// NaN. Unlike runs that end at a NaN, it is rasterized whatever its length.
			if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polylineSegments0.getCount() == 0)
			{
				PolyLineSegment lastPolylineSegment0 = new PolyLineSegment();
				PolyLineSegment lastPolylineSegment1 = new PolyLineSegment();
				PolyLineSegment lastPolygonSegment0 = new PolyLineSegment();
				PolyLineSegment lastPolygonSegment1 = new PolyLineSegment();
				polylineSegments0.add(lastPolylineSegment0);
				polylineSegments1.add(lastPolylineSegment1);
				polygonSegments0.add(lastPolygonSegment0);
				polygonSegments1.add(lastPolygonSegment1);
			}

			rasterizePolyline(polylineSegments0.inner[polylineSegments0.getCount() - 1].getPoints(), polylineSegments1.inner[polylineSegments1.getCount() - 1].getPoints(), polygonSegments0.inner[polygonSegments0.getCount() - 1].getPoints(), polygonSegments1.inner[polygonSegments1.getCount() - 1].getPoints(), currentLineStartIndex, count - 1, buckets, useX0AsX1, incrementalClipper, bucketSize, resolution);

			// Holds only under LINEARINTERPOLATE with a clipper, where exactly one segment per
			// list exists. The joined lines are then clipped in place. The area points are left
			// for the closed-ring clipping below.
			if (incrementalClipper == null && polylineSegments0.getCount() == 1 && clipper != null)
			{
				clipSegment(polylineSegments0.inner[0], clipper);
				if (polylineSegments1.getCount() == 1)
				{
					clipSegment(polylineSegments1.inner[0], clipper);
				}

			}
		}
		else
		{
			// In the remaining modes NaN buckets are not split out. The whole range goes to the
			// flattener as one run, with the clipper applied directly.
			polylineSegments0.add(new PolyLineSegment());
			polylineSegments1.add(new PolyLineSegment());
			polygonSegments0.add(new PolyLineSegment());
			polygonSegments1.add(new PolyLineSegment());
			rasterizePolyline(polylineSegments0.inner[0].getPoints(), polylineSegments1.inner[0].getPoints(), polygonSegments0.inner[0].getPoints(), polygonSegments1.inner[0].getPoints(), count, buckets, useX0AsX1, clipper, bucketSize, resolution);
		}

		// Each run's segments become separate figures. Empty segments are skipped because a figure
		// needs a first point as its start.
		for (int current = 0; current < polylineSegments0.getCount(); current++)
		{
			PolyLineSegment polylineSegment0 = polylineSegments0.inner[current];
			PolyLineSegment polylineSegment1 = polylineSegments1.inner[current];
			PolyLineSegment polygonSegment0 = polygonSegments0.inner[current];
			PolyLineSegment polygonSegment1 = polygonSegments1.inner[current];

			if (polylineSegment0.getPoints().getCount() > 0)
			{
				PathFigure polylineFigure0 = new PathFigure();
				polylineFigure0.setStartPoint(polylineSegment0.getPoints().inner[0]);
				polylineFigure0.getSegments().add(polylineSegment0);
				polylineData0.getFigures().add(polylineFigure0);
			}

			if (polylineSegment1.getPoints().getCount() > 0)
			{
				PathFigure polylineFigure1 = new PathFigure();
				polylineFigure1.setStartPoint(polylineSegment1.getPoints().inner[0]);
				polylineFigure1.getSegments().add(polylineSegment1);
				polylineData1.getFigures().add(polylineFigure1);
			}

			// An area figure is made only when both boundary collections have points. The
			// single-value branch of rasterizePolyline never fills them, so in that case no area
			// appears.
			if (polygonSegment0.getPoints().getCount() > 0 && polygonSegment1.getPoints().getCount() > 0)
			{
				PolyLineSegment polygonSegment01 = new PolyLineSegment();
				if (clipper != null)
				{
					// Forces closed clipping for the ring and afterwards restores the clipper's
					// earlier setting, so later line clipping is not affected.
					boolean temp = clipper.getIsClosed();
					clipper.setIsClosed(true);

					clipper.setTarget(polygonSegment01.getPoints());
					IEnumerator__1<Point> en = polygonSegment0.getPoints().getEnumerator();
					while (en.moveNext())
					{
						Point p = en.getCurrent();
						clipper.add(p);
					}
					for (int i1 = polygonSegment1.getPoints().getCount() - 1; i1 >= 0; i1--)
					{
						clipper.add(polygonSegment1.getPoints().inner[i1]);
					}
					// Clearing the target stops later clipper adds from writing into this ring.
					clipper.setTarget(null);
					clipper.setIsClosed(temp);
				}
				else
				{
					IEnumerator__1<Point> en1 = polygonSegment0.getPoints().getEnumerator();
					while (en1.moveNext())
					{
						Point p1 = en1.getCurrent();
						polygonSegment01.getPoints().add(p1);
					}
					for (int i2 = polygonSegment1.getPoints().getCount() - 1; i2 >= 0; i2--)
					{
						polygonSegment01.getPoints().add(polygonSegment1.getPoints().inner[i2]);
					}
				}

				// Clipping may remove every point, for example when the ring lies wholly outside,
				// so emptiness is checked again.
				if (polygonSegment01.getPoints().getCount() > 0)
				{
					PathFigure polygonFigure01 = new PathFigure();
					polygonFigure01.setStartPoint(polygonSegment01.getPoints().inner[0]);
					polygonFigure01.getSegments().add(polygonSegment01);
					polygonData01.getFigures().add(polygonFigure01);
				}
			}
		}
	}

	/**
	 * Swaps in a fresh point collection on the segment and uses the value returned by setPoints as
	 * the clipper target. It then replays the old points through the clipper, so the segment ends
	 * up holding only the clipped result.
	 */
	private   void clipSegment(PolyLineSegment segment, Clipper clipper)
	{
		PointCollection points = segment.getPoints();
		clipper.setTarget(segment.setPoints(new PointCollection()));
		IEnumerator__1<Point> en = points.getEnumerator();
		while (en.moveNext())
		{
			Point p = en.getCurrent();
			clipper.add(p);
		}
		clipper.setTarget(null);
	}

	//----------------------------------------------------------------------------------
	//# Clears the shapes, rasterizes the first count buckets into them and
	//# makes only non-empty shapes hit test visible.
	public   void rasterizePolyline(Polyline polyline0, Polyline polyline1, Polyline polygon0, Polyline polygon1, int count, List__1<float[]> buckets, boolean useX0AsX1, Clipper clipper, int bucketSize, double resolution)
	{
		// The range overload only appends, so the shapes are emptied first to avoid keeping points
		// from an earlier pass.
		polyline0.getPoints().clear();
		polygon0.getPoints().clear();
		polygon1.getPoints().clear();
		polyline1.getPoints().clear();
		rasterizePolyline(polyline0.getPoints(), polyline1.getPoints(), polygon0.getPoints(), polygon1.getPoints(), count, buckets, useX0AsX1, clipper, bucketSize, resolution);

		// Turns hit testing off for any shape left without points.
		polyline0.setIsHitTestVisible(polyline0.getPoints().getCount() > 0);
		polygon0.setIsHitTestVisible(polygon0.getPoints().getCount() > 0);
		polygon1.setIsHitTestVisible(polygon1.getPoints().getCount() > 0);
		polyline1.setIsHitTestVisible(polyline1.getPoints().getCount() > 0);
	}

	//----------------------------------------------------------------------------------
	//# Rasterizes a polyline from the first count buckets.
	public   void rasterizePolyline(PointCollection polylinePoints0, PointCollection polylinePoints1, PointCollection polygonPoints0, PointCollection polygonPoints1, int count, List__1<float[]> buckets, boolean useX0AsX1, Clipper clipper, int bucketSize, double resolution)
	{
		// A count of 0 becomes endIndex -1, which the range overload treats as nothing to draw.
		rasterizePolyline(polylinePoints0, polylinePoints1, polygonPoints0, polygonPoints1, 0, count - 1, buckets, useX0AsX1, clipper, bucketSize, resolution);
	}

	/**
	 * Appends the buckets chosen by fastFlatten to points, in the order fastFlatten returns them.
	 * For the first line it reads (bucket[0], bucket[1]). For the second line it reads (bucket[0],
	 * bucket[2]) when useX0AsX1 is set, and (bucket[2], bucket[3]) otherwise.
	 */
	private   void flattenPoints(PointCollection points, int staticIndex, int endIndex, List__1<float[]> buckets, boolean point0, boolean useX0AsX1, double resolution)
	{
		IntList flattened = Flattener.fastFlatten(new IntList(), buckets, point0, useX0AsX1, staticIndex, endIndex, resolution);
		int flattenedCount = flattened.getCount();
		int j;
		if (point0)
		{
			for (int i = 0; i < flattenedCount; i++)
			{
				j = flattened.inner[i];
				float[] bucket = buckets.inner[j];
				float x = bucket[0];
				float y = bucket[1];
				Point pointToAdd = new Point(x, y);
				points.add(pointToAdd);
			}
		}
		else
		{
			if (useX0AsX1)
			{
				for (int i1 = 0; i1 < flattenedCount; i1++)
				{
					j = flattened.inner[i1];
					float[] bucket = buckets.inner[j];
					float x = bucket[0];
					float y = bucket[2];
					Point pointToAdd1 = new Point(x, y);
					points.add(pointToAdd1);
				}
			}
			else
			{
				for (int i2 = 0; i2 < flattenedCount; i2++)
				{
					j = flattened.inner[i2];
					float[] bucket = buckets.inner[j];
					float x = bucket[2];
					float y = bucket[3];
					Point pointToAdd2 = new Point(x, y);
					points.add(pointToAdd2);
				}
			}
		}
	}

	/**
	 * Makes points the clipper's target, so clipped output is appended straight into it. The
	 * target is reset afterwards so that later adds go nowhere unexpected.
	 */
	private   void clipPoints(PointCollection points, PointCollection pointsToClip, Clipper clipper, double resolution)
	{
		// This logic is same as ClipSegment, but points are clipped before a new segment is created.
		clipper.setTarget(points);
		for (int i = 0; i < pointsToClip.getCount(); i++)
		{
			clipper.add(pointsToClip.inner[i]);
		}
		clipper.setTarget(null);
	}

	//----------------------------------------------------------------------------------
	//# Rasterizes a polyline from the buckets between staticIndex and endIndex.
	public   void rasterizePolyline(PointCollection polylinePoints0, PointCollection polylinePoints1, PointCollection polygonPoints0, PointCollection polygonPoints1, int staticIndex, int endIndex, List__1<float[]> buckets, boolean useX0AsX1, Clipper clipper, int bucketSize, double resolution)
	{
		// An endIndex of -1 or less marks an empty range, and then nothing is added.
		if (endIndex > -1)
		{
			// Single-value buckets on a non-sorting axis only produce the first line.
			if (bucketSize == 1 && !getIsSortingAxis())
			{
				// Flattens into a temporary collection first, so either a clipped or an unclipped
				// copy can be appended to the destination. The polygon collections are left
				// untouched.
				PointCollection polylinePoints0_new = new PointCollection();
				flattenPoints(polylinePoints0_new, staticIndex, endIndex, buckets, true, useX0AsX1, resolution);

				if (clipper != null)
				{
					clipPoints(polylinePoints0, polylinePoints0_new, clipper, resolution);
				}
				else
				{
					IEnumerator__1<Point> en = polylinePoints0_new.getEnumerator();
					while (en.moveNext())
					{
						Point p = en.getCurrent();
						polylinePoints0.add(p);
					}
				}
			}
			else
			{
				// Each line is flattened on its own, so fastFlatten may keep different indexes for
				// each, and the two lines can differ in length.
				PointCollection polylinePoints0_new1 = new PointCollection();
				PointCollection polylinePoints1_new = new PointCollection();
				flattenPoints(polylinePoints0_new1, staticIndex, endIndex, buckets, true, useX0AsX1, resolution);
				flattenPoints(polylinePoints1_new, staticIndex, endIndex, buckets, false, useX0AsX1, resolution);
				// The polygon collections always receive unclipped points. When a clipper is used,
				// the area is clipped later as a closed ring in rasterizePolylinePaths.
				IEnumerator__1<Point> en1 = polylinePoints0_new1.getEnumerator();
				while (en1.moveNext())
				{
					Point point = en1.getCurrent();
					polygonPoints0.add(point);
				}
				IEnumerator__1<Point> en2 = polylinePoints1_new.getEnumerator();
				while (en2.moveNext())
				{
					Point point1 = en2.getCurrent();
					polygonPoints1.add(point1);
				}

				// Only the line collections go through the clipper here, with whatever closed
				// setting the clipper currently has.
				if (clipper != null)
				{
					clipPoints(polylinePoints0, polylinePoints0_new1, clipper, resolution);
					clipPoints(polylinePoints1, polylinePoints1_new, clipper, resolution);
				}
				else
				{
					IEnumerator__1<Point> en3 = polylinePoints0_new1.getEnumerator();
					while (en3.moveNext())
					{
						Point p1 = en3.getCurrent();
						polylinePoints0.add(p1);
					}
					IEnumerator__1<Point> en4 = polylinePoints1_new.getEnumerator();
					while (en4.moveNext())
					{
						Point p2 = en4.getCurrent();
						polylinePoints1.add(p2);
					}
				}
			}
		}
	}

	/**
	 * Splits runs at NaN y0 values the same way as rasterizePolylinePaths, but without a clipper.
	 * Instead, terminatePolygon is called with a run's four point collections after the run is
	 * rasterized. Its flag is false for a run ended by a gap under DONTPLOT and true for the final
	 * run. Each of the four collections is turned into figures on its own.
	 */
	public   void rasterizePolygonPaths(Path polygons0, Path polylines0, Path polygons01, Path polylines1, int count, List__1<float[]> buckets, boolean useX0AsX1, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> terminatePolygon, UnknownValuePlotting unknownValuePlotting)
	{
		PathGeometry polygonData0 = new PathGeometry();
		PathGeometry polylineData0 = new PathGeometry();
		PathGeometry polygonData01 = new PathGeometry();
		PathGeometry polylineData1 = new PathGeometry();
		polygons0.setData(polygonData0);
		polylines0.setData(polylineData0);
		polygons01.setData(polygonData01);
		polylines1.setData(polylineData1);
		polygonData0.setFigures(new PathFigureCollection());
		polylineData0.setFigures(new PathFigureCollection());
		polygonData01.setFigures(new PathFigureCollection());
		polylineData1.setFigures(new PathFigureCollection());

		List__1<PolyLineSegment> polygonSegments0 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> polylineSegments0 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> polygonSegments01 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> polylineSegments1 = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));

		if (unknownValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE || unknownValuePlotting == UnknownValuePlotting.DONTPLOT)
		{
			int currentLineStartIndex = 0;
			for (int i = 0; i < count; i++)
			{
				if (Double.isNaN(buckets.inner[i][1]))
				{
					int pointsInCurrentLine = i - currentLineStartIndex;
					if (unknownValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE && pointsInCurrentLine > 0 || unknownValuePlotting == UnknownValuePlotting.DONTPLOT && pointsInCurrentLine > 1)
					{
						if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polylineSegments0.getCount() == 0)
						{
							PolyLineSegment currentPolygonSegment0 = new PolyLineSegment();
							PolyLineSegment currentPolylineSegment0 = new PolyLineSegment();
							PolyLineSegment currentPolygonSegment01 = new PolyLineSegment();
							PolyLineSegment currentPolylineSegment1 = new PolyLineSegment();
							polygonSegments0.add(currentPolygonSegment0);
							polylineSegments0.add(currentPolylineSegment0);
							polygonSegments01.add(currentPolygonSegment01);
							polylineSegments1.add(currentPolylineSegment1);
						}

						// Rasterizes buckets currentLineStartIndex to i - 1 into the newest entry
						// of each list.
						rasterizePolygon(polygonSegments0.inner[polygonSegments0.getCount() - 1].getPoints(), polylineSegments0.inner[polylineSegments0.getCount() - 1].getPoints(), polygonSegments01.inner[polygonSegments01.getCount() - 1].getPoints(), polylineSegments1.inner[polylineSegments1.getCount() - 1].getPoints(), currentLineStartIndex, i - 1, buckets, useX0AsX1, bucketSize, resolution);

						// Only DONTPLOT ends each run here. LINEARINTERPOLATE keeps appending to
						// the same collections and is ended once, after the loop.
						if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT)
						{
							terminatePolygon.invoke(polygonSegments0.inner[polygonSegments0.getCount() - 1].getPoints(), polylineSegments0.inner[polylineSegments0.getCount() - 1].getPoints(), polygonSegments01.inner[polygonSegments01.getCount() - 1].getPoints(), polylineSegments1.inner[polylineSegments1.getCount() - 1].getPoints(), false);
						}
					}

					currentLineStartIndex = i + 1;
				}
			}

			// Adds the segments for the trailing run under DONTPLOT, or the first and only set
			// when LINEARINTERPOLATE found no earlier run.
			if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polylineSegments0.getCount() == 0)
			{
				PolyLineSegment lastPolygonSegment0 = new PolyLineSegment();
				PolyLineSegment lastPolylineSegment0 = new PolyLineSegment();
				PolyLineSegment lastPolygonSegment01 = new PolyLineSegment();
				PolyLineSegment lastPolylineSegment1 = new PolyLineSegment();
				polygonSegments0.add(lastPolygonSegment0);
				polylineSegments0.add(lastPolylineSegment0);
				polygonSegments01.add(lastPolygonSegment01);
				polylineSegments1.add(lastPolylineSegment1);
			}

			rasterizePolygon(polygonSegments0.inner[polygonSegments0.getCount() - 1].getPoints(), polylineSegments0.inner[polylineSegments0.getCount() - 1].getPoints(), polygonSegments01.inner[polygonSegments01.getCount() - 1].getPoints(), polylineSegments1.inner[polylineSegments1.getCount() - 1].getPoints(), currentLineStartIndex, count - 1, buckets, useX0AsX1, bucketSize, resolution);

			// The final callback always gets true, even when the trailing run added no points.
			terminatePolygon.invoke(polygonSegments0.inner[polygonSegments0.getCount() - 1].getPoints(), polylineSegments0.inner[polylineSegments0.getCount() - 1].getPoints(), polygonSegments01.inner[polygonSegments01.getCount() - 1].getPoints(), polylineSegments1.inner[polylineSegments1.getCount() - 1].getPoints(), true);
		}
		else
		{
			polygonSegments0.add(new PolyLineSegment());
			polylineSegments0.add(new PolyLineSegment());
			polygonSegments01.add(new PolyLineSegment());
			polylineSegments1.add(new PolyLineSegment());
			// In the other modes the whole range 0 to count - 1 forms one run, and NaN values are
			// not split out.
			rasterizePolygon(polygonSegments0.inner[0].getPoints(), polylineSegments0.inner[0].getPoints(), polygonSegments01.inner[0].getPoints(), polylineSegments1.inner[0].getPoints(), 0, count - 1, buckets, useX0AsX1, bucketSize, resolution);

			terminatePolygon.invoke(polygonSegments0.inner[0].getPoints(), polylineSegments0.inner[0].getPoints(), polygonSegments01.inner[0].getPoints(), polylineSegments1.inner[0].getPoints(), true);
		}

		// Unlike the line method, polygonSegments01 is emitted as it stands. rasterizePolygon has
		// already built it as a ring, so no joining or clipping is done here.
		for (int current = 0; current < polylineSegments0.getCount(); current++)
		{
			PolyLineSegment polygonSegment0 = polygonSegments0.inner[current];
			PolyLineSegment polylineSegment0 = polylineSegments0.inner[current];
			PolyLineSegment polygonSegment01 = polygonSegments01.inner[current];
			PolyLineSegment polylineSegment1 = polylineSegments1.inner[current];

			if (polygonSegment0.getPoints().getCount() > 0)
			{
				PathFigure polygonFigure0 = new PathFigure();
				polygonFigure0.setStartPoint(polygonSegment0.getPoints().inner[0]);
				polygonFigure0.getSegments().add(polygonSegment0);
				polygonData0.getFigures().add(polygonFigure0);
			}

			if (polylineSegment0.getPoints().getCount() > 0)
			{
				PathFigure polylineFigure0 = new PathFigure();
				polylineFigure0.setStartPoint(polylineSegment0.getPoints().inner[0]);
				polylineFigure0.getSegments().add(polylineSegment0);
				polylineData0.getFigures().add(polylineFigure0);
			}

			if (polygonSegment01.getPoints().getCount() > 0)
			{
				PathFigure polygonFigure01 = new PathFigure();
				polygonFigure01.setStartPoint(polygonSegment01.getPoints().inner[0]);
				polygonFigure01.getSegments().add(polygonSegment01);
				polygonData01.getFigures().add(polygonFigure01);
			}

			if (polylineSegment1.getPoints().getCount() > 0)
			{
				PathFigure polylineFigure1 = new PathFigure();
				polylineFigure1.setStartPoint(polylineSegment1.getPoints().inner[0]);
				polylineFigure1.getSegments().add(polylineSegment1);
				polylineData1.getFigures().add(polylineFigure1);
			}
		}
	}

	//----------------------------------------------------------------------------------
	//# Rasterizes a polygon from the buckets between staticIndex and endIndex.
	//# The first line is added forwards and the second line backwards to close the area between them.
	public   void rasterizePolygon(PointCollection polygonPoints0, PointCollection polylinePoints0, PointCollection polygonPoints01, PointCollection polylinePoints1, int staticIndex, int endIndex, List__1<float[]> buckets, boolean useX0AsX1, int bucketSize, double resolution)
	{
		// Cleared on every call. Under DONTPLOT with several runs, only the last run's first-line
		// points remain afterwards.
		getFlattenedLinePoints().clear();
		// With single-value buckets on a non-sorting axis, only one index list is flattened. Its
		// points go to polygonPoints0, polylinePoints1 and FlattenedLinePoints, while
		// polylinePoints0 and polygonPoints01 stay empty.
		if (bucketSize == 1 && !getIsSortingAxis())
		{
			IntList indexes = Flattener.fastFlatten(new IntList(), buckets, true, useX0AsX1, staticIndex, endIndex, resolution);
			int indexCount = indexes.getCount();
			for (int i = 0; i < indexCount; i++)
			{
				int index = indexes.inner[i];
				float[] bucket = buckets.inner[index];
				double x0 = bucket[0];
				double y0 = bucket[1];
				polygonPoints0.add(new Point(x0, y0));
				polylinePoints1.add(new Point(x0, y0));
				getFlattenedLinePoints().add(new Point(x0, y0));
			}
		}
		else
		{
			// Each line gets its own index list, so the two lines can keep different buckets.
			IntList indexes1 = Flattener.fastFlatten(new IntList(), buckets, true, useX0AsX1, staticIndex, endIndex, resolution);
			IntList indexes2 = Flattener.fastFlatten(new IntList(), buckets, false, useX0AsX1, staticIndex, endIndex, resolution);

			int indexCount1 = indexes1.getCount();
			int index2Count = indexes2.getCount();
			int index1;
			// The first line is appended forwards to polygon 0, polyline 0, the ring and
			// FlattenedLinePoints.
			for (int i1 = 0; i1 < indexCount1; i1++)
			{
				index1 = indexes1.inner[i1];
				float[] bucket1 = buckets.inner[index1];
				double x01 = bucket1[0];
				double y01 = bucket1[1];
				polygonPoints0.add(new Point(x01, y01));
				polylinePoints0.add(new Point(x01, y01));
				polygonPoints01.add(new Point(x01, y01));
				getFlattenedLinePoints().add(new Point(x01, y01));
			}


			for (int i2 = index2Count - 1; i2 >= 0; i2--)
			{
				index1 = indexes2.inner[i2];
				float[] bucket2 = buckets.inner[index1];
				double x1, y1;
				// Uses the same column choice as flattenPoints: x0 with y1 in bucket[2] when x0 is
				// reused, otherwise x1 and y1 from bucket[2] and bucket[3].
				if (useX0AsX1)
				{
					x1 = bucket2[0];
					y1 = bucket2[2];
				}
				else
				{
					x1 = bucket2[2];
					y1 = bucket2[3];
				}

				polylinePoints1.add(new Point(x1, y1));
				polygonPoints01.add(new Point(x1, y1));
			}
		}
	}
}
