/*
 * Builds copies of path figures whose segment objects are new, so the copy's segment list can be
 * changed without touching the source figure. The collection overload walks the figures in order
 * and hands each one to the single-figure overload. That overload rebuilds each line, polyline and
 * arc segment, then copies the figure's closed, filled and start-point settings. Points, sizes and
 * other values are passed across as the getters return them.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.PolyLineSegment;

public class PathFigureUtil {
	public static PathFigureCollection duplicate(PathFigureCollection pathFigureCollection) {
		PathFigureCollection dup = new PathFigureCollection();
		IEnumerator__1<PathFigure> en = pathFigureCollection.getEnumerator();
		while (en.moveNext()) {
			PathFigure pathFigure = en.getCurrent();
			// A null figure in the source gives null from the overload below, and that null is
			// added to the copy unchanged.
			dup.add(duplicate(pathFigure));
		}
		return dup;
	}
	
	public static PathFigure duplicate(PathFigure pathFigure) {
		if (pathFigure != null) {
			PathSegmentCollection segments = new PathSegmentCollection();
			IEnumerator__1<PathSegment> en = pathFigure.getSegments().getEnumerator();
			while (en.moveNext()) {
				PathSegment pathSegment = en.getCurrent();
				// Only LINE, POLYLINE and ARC have a case, so a segment of any other type is left
				// out of the copy without an error.
				switch (pathSegment.getType()) {
				case LINE:
					LineSegment lineSeg = (LineSegment) pathSegment;
					LineSegment newLineSeg = new LineSegment();
					newLineSeg.setPoint(lineSeg.getPoint());
					segments.add(newLineSeg);
					break;
				case POLYLINE:
					PolyLineSegment polyLineSeg = (PolyLineSegment) pathSegment;
					PolyLineSegment newPolyLineSeg = new PolyLineSegment();
					IEnumerator__1<Point> en1 = polyLineSeg.getPoints().getEnumerator();
					while (en1.moveNext()) {
						Point p = en1.getCurrent();
						// Points are appended to the new segment's own points collection, which is
						// read back through the getter on each pass.
						newPolyLineSeg.getPoints().add(p);
					}
					segments.add(newPolyLineSeg);
					break;
				case ARC:
					ArcSegment arcSeg = (ArcSegment) pathSegment;
					ArcSegment newArcSeg = new ArcSegment();
					newArcSeg.setIsLargeArc(arcSeg.getIsLargeArc());
					newArcSeg.setPoint(arcSeg.getPoint());
					newArcSeg.setRotationAngle(arcSeg.getRotationAngle());
					newArcSeg.setSize(arcSeg.getSize());
					newArcSeg.setSweepDirection(arcSeg.getSweepDirection());
					segments.add(newArcSeg);
					break;
				}
			}
			PathFigure newFigure = new PathFigure();
			newFigure.setIsClosed(pathFigure.getIsClosed());
			newFigure.setIsFilled(pathFigure.getIsFilled());
			newFigure.setStartPoint(pathFigure.getStartPoint());
			newFigure.setSegments(segments);
			return newFigure;
		}
		// A null figure in gives null out, with no segments examined.
		return null;
	}
}
