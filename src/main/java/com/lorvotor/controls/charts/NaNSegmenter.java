/*
 * Splits a point list into runs of points whose x and y are both finite, producing the runs lazily
 * through a hand-written enumerator state machine. Each call to getEnumerator starts a fresh walk
 * over the same source list, so the result can be enumerated more than once and reflects the
 * list's contents at that moment. In DONTPLOT mode a bad point closes the current run; in any
 * other mode bad points are simply dropped and every good point lands in a single run.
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
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.objectmodel.ReadOnlyCollection__1;

// INTERNAL ONLY
// class for segmenting out points that have NaN or infinite values for either its x or y value
public class NaNSegmenter {
    // INTERNAL METHOD
    public static IEnumerable__1<IList__1<Point>> segments(IList__1<Point> points, UnknownValuePlotting mode) {
        final IList__1<Point> segmentPoints = points;
        final UnknownValuePlotting segmentMode = mode;
        return new EnumerableImpl__1<IList__1<Point>>(new TypeInfo(IList__1.class, new TypeInfo[0])) {
            @Override
            public IEnumerator getEnumeratorObject() {
                return getEnumerator();
            }

            @Override
            public IEnumerator__1<IList__1<Point>> getEnumerator() {
                return new EnumeratorImpl__1<IList__1<Point>>(new TypeInfo(IList__1.class, new TypeInfo[0])) {
                    private IList__1<Point> current;
                    private IEnumerator__1<Point> pointEnumerator;
                    private IList__1<Point> curr;
                    // True while no good point has been added since the last run was closed, which
                    // keeps leading or consecutive bad points from emitting empty runs.
                    private boolean header;
                    // 0 = not started, 1 = walking the points, 2 = last segment returned, -2 = finished
                    private int state = 0;

                    @Override
                    public Object getCurrentObject() {
                        return current;
                    }

                    @Override
                    public IList__1<Point> getCurrent() {
                        return current;
                    }

                    @Override
                    public boolean moveNext() {
                        if (state == 0) {
                            pointEnumerator = segmentPoints.getEnumerator();
                            curr = new List__1<>(new TypeInfo(Point.class));
                            header = true;
                            state = 1;
                        }
                        if (state == 1) {
                            while (pointEnumerator.moveNext()) {
                                if (shouldSkip(pointEnumerator.getCurrent())) {
                                    // Example in DONTPLOT mode: A, NaN, NaN, B, C yields [A] at
                                    // the first NaN, nothing at the second because header is
                                    // already set, then [B, C] at the end.
                                    if (!header && segmentMode == UnknownValuePlotting.DONTPLOT) {
                                        header = true;
                                        IList__1<Point> toReturn = curr;
                                        // A new buffer replaces the one just returned, so a
                                        // segment already handed out is never added to afterwards.
                                        curr = new List__1<>(new TypeInfo(Point.class));
                                        current = new ReadOnlyCollection__1<>(new TypeInfo(Point.class), toReturn);
                                        return true;
                                    }
                                }
                                else {
                                    header = false;
                                    curr.add(pointEnumerator.getCurrent());
                                }
                            }

                            // The final run is returned even when empty: an empty input, or an
                            // input ending in a bad point in DONTPLOT mode, yields a trailing
                            // empty segment.
                            current = new ReadOnlyCollection__1<>(new TypeInfo(Point.class), curr);
                            state = 2;
                            return true;
                        }
                        // Reached on the call after the final run (state 2), ending the
                        // enumeration.
                        state = -2;
                        return false;
                    }
                };
            }
        };
    }

    // INTERNAL METHOD
    public static boolean shouldSkip(Point p) {
        // A point is skipped when either coordinate is NaN or positive or negative infinity.
        return Double.isNaN(p.getX()) ||
                Double.isNaN(p.getY()) ||
                Double.isInfinite(p.getX()) ||
                Double.isInfinite(p.getY());
    }

    // INTERNAL METHOD
    public static boolean shouldTake(Point p) {
        return !shouldSkip(p);
    }
}
