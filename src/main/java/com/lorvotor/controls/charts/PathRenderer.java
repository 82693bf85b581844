/*
 * Turns a list of chart points into path geometry. render passes the points and the unknown-value
 * mode to NaNSegmenter, which yields lists of points, and getFigures lazily makes one PathFigure
 * for each list holding at least two points. Those figures are added to a new PathGeometry that
 * replaces the path's data. Each figure starts at its list's first point and continues through a
 * polyline of the remaining points, which first go through the flattener when one is set.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

public class PathRenderer
{
	/**
	 * Optional; when null, createPolylineSegment copies the segment's points unchanged.
	 */
	private IFlattener _flattener;
	public IFlattener setFlattener(IFlattener value)
	{
		this._flattener = value;
		return value;
	}
	public IFlattener getFlattener()
	{
		return this._flattener;
	}
	

	/**
	 * Leaves the flattener null, so points are drawn without flattening.
	 */
	public PathRenderer()
	{
		this.setUnknownValuePlotting(UnknownValuePlotting.DONTPLOT);
	}
	
	

	/**
	 * Sets only the flattener; the unknown-value mode is not assigned here and stays null until
	 * setUnknownValuePlotting is called.
	 */
	public PathRenderer(IFlattener flattener)
	{
		this.setFlattener(flattener);
	}
	
	

	private UnknownValuePlotting _unknownValuePlotting;
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		this._unknownValuePlotting = value;
		return value;
	}
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return this._unknownValuePlotting;
	}
	

	public void render(Path path, IList__1<Point> points, double resolution)
	{
		IEnumerable__1<IList__1<Point>> segments = NaNSegmenter.segments(points, this.getUnknownValuePlotting());
		IEnumerable__1<PathFigure> pathFigures = this.getFigures(segments, resolution);

		PathGeometry data = new PathGeometry();
		// Enumerating here is what drives the state machine in getFigures; no figure is built
		// before the first moveNext.
		IEnumerator__1<PathFigure> en = pathFigures.getEnumerator();
		while (en.moveNext())
		{
			final PathFigure figure = en.getCurrent();
			
			
			
			data.getFigures().add(figure);
		}

		// The new geometry replaces whatever data the path held; with no qualifying segment it has
		// no figures.
		path.setData(data);
	}
	
	/**
	 * Returns a lazy sequence; each getEnumerator call creates an independent state machine that
	 * reads segments afresh.
	 */
	private IEnumerable__1<PathFigure> getFigures(final IEnumerable__1<IList__1<Point>> segments, final double resolution)
	{
		EnumerableImpl__1<PathFigure> enumerable = new EnumerableImpl__1<PathFigure>(new TypeInfo(PathFigure.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			public IEnumerator__1<PathFigure> getEnumerator()
			{
				EnumeratorImpl__1<PathFigure> enumerator = new EnumeratorImpl__1<PathFigure>(new TypeInfo(PathFigure.class))
				{
					public PathFigure current;
					public Object getCurrentObject()
					{
						return current;
					}
					public PathFigure getCurrent()
					{
						return current;
					}
					public int state = 0;
					public boolean moveNext()
					{
						// Resumable state machine: yields one figure per segment that has at least two points.
						while (true)
						{
							switch (this.state)
							{
								case 0:
									state = 1;
									break;
								case 1:
									// The segments enumerator is taken on the first moveNext, not
									// when the sequence is created.
									en = segments.getEnumerator();
									state = 7;
									break;
								case 2:
									segment = en.getCurrent();
									state = 3;
									break;
								case 3:
									// take caps the count at two, so a long segment is not counted
									// in full; a list of zero or one point goes to state 6 and is
									// skipped.
									if ((Enumerable.count(new TypeInfo(Point.class), Enumerable.take(new TypeInfo(Point.class), segment, 2)) >= 2))
									{
										state = 4;
										break;
									}
									state = 6;
									break;
								case 4:
									{
										
										figure = new PathFigure();
										
										
										
										// Example: for points (0,0),(1,1),(2,0) the figure starts
										// at (0,0) and the polyline holds (1,1) and (2,0).
										first = Enumerable.first(new TypeInfo(Point.class), segment);
										figure.setStartPoint(first);
										seg = createPolylineSegment(segment, resolution);
										figure.getSegments().add(seg);
										current = figure;
										// The next call resumes at state 5, which moves through 6
										// to 7 and fetches the next segment.
										state = 5;
										return (true);
									}
	
								case 5:
									state = 6;
									break;
								case 6:
									state = 7;
									break;
								case 7:
									if (en.moveNext())
									{
										state = 2;
										break;
									}
									state = 8;
									break;
								// Once finished, state -2 makes this call and every later one
								// return false.
								case 8:
									state = -2;
									break;
								case -2:
									return false;
							}
						}
					}
					
					public IEnumerator__1<IList__1<Point>> en;
					public IList__1<Point> segment;
					public PathFigure figure;
					public Point first;
					public PolyLineSegment seg;
				};
				return enumerator;
				
				
			}
			
			
		};
		return enumerable;
		
	}
	
	/**
	 * Builds the polyline for one segment, leaving out the first element of the sequence it draws
	 * from, because the figure already uses the segment's first point as its start.
	 */
	private PolyLineSegment createPolylineSegment(IList__1<Point> segment, double resolution)
	{
		PolyLineSegment polySegment = new PolyLineSegment();

		if (this.getFlattener() == null)
		{
			IEnumerator__1<Point> en = Enumerable.skip(new TypeInfo(Point.class), segment, 1).getEnumerator();
			while (en.moveNext())
			{
				final Point point = en.getCurrent();
				
				polySegment.getPoints().add(point);		
			}
			
		}
		else
		{
			// resolution is only used here, by the flattener; the first flattened point is skipped
			// in the same way as in the raw branch.
			IEnumerator__1<Point> en = Enumerable.skip(new TypeInfo(Point.class),this.getFlattener().flatten(segment, resolution), 1).getEnumerator();
			while (en.moveNext())
			{
				final Point point = en.getCurrent();
				
				polySegment.getPoints().add(point);
			}	
		}

		return polySegment;
	}
}
