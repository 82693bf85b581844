/*
 * Numeric routines for chart curves: a tridiagonal solver, a Gauss-Jordan solver for linear
 * systems, a cubic spline second-derivative fit with a matching evaluator, and a Bézier path
 * builder for 2D point sequences. Point data arrives through index-to-value callbacks rather than
 * arrays, and a NaN in x or y marks a gap in the series. The NaN-aware spline fit and the
 * multi-figure path builder split the index range at those gaps and hand each run to a single-run
 * routine, shifting indices through small closures where needed. No state is kept between calls;
 * the array solvers write their results into the arrays passed in.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.ArrayHelper;
import com.lorvotor.MathUtil;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PolyBezierSegment;

public class Numeric 
{
    /**
     * Protected, so instances come only from subclasses or this package; cubicSplineEvaluate is
     * the one instance method.
     */
    protected Numeric()
    {
    }


    /**
     * Solves a tridiagonal system by forward elimination and back substitution: a is the
     * sub-diagonal (a[0] unread), b the diagonal, c the super-diagonal (c[n-1] unread), r the
     * right side, and the answer goes into u, whose backing array must already hold n slots. n
     * comes from a's count. Returns false, with u partly written, when b[0] or any later pivot bet
     * is exactly zero. Example: a=[-,1], b=[2,2], c=[1,-], r=[3,3] gives u0=1.5, gam1=0.5,
     * bet=1.5, u1=1, then u0=1.5-0.5*1=1, so u=[1,1].
     */
    public static boolean solve(DoubleList a, DoubleList b, DoubleList c, DoubleList r, DoubleList u)
    {
        int n = a.getCount();
        double[] gam = new double[n];
        double bet;

        

        if (b.inner[0] != 0.0) 
        {
            bet = b.inner[0];
            u.inner[0] = r.inner[0] / bet;
            int j;
            for (j = 1; j < n; j++) 
            {
                // gam[j] keeps the scaled super-diagonal of the previous row, because the back
                // substitution below needs it again for each row.
                gam[j] = c.inner[j - 1] / bet;
                bet = b.inner[j] - a.inner[j] * gam[j];
                if (bet == 0.0)
                    return false;
                u.inner[j] = (r.inner[j] - a.inner[j] * u.inner[j - 1]) / bet;
            }

            // Back substitution from row n-2 up to row 0, each row using the already finished row
            // below it.
            for (j = n - 2; j >= 0; j--)
                u.inner[j] -= gam[j + 1] * u.inner[j + 1];

            return true;
        }
        else 
            return false;
    }

    /**
     * Gauss-Jordan elimination with full pivoting on the square n×n matrix a and right side b,
     * both changed in place: on success b holds the solution and a its inverse. Returns false when
     * the chosen pivot is exactly zero; once every unpivoted entry is zero, the >= test still
     * selects one of them, so that is how a singular matrix is reported. An empty matrix returns
     * true at once.
     */
    public static boolean solve(double[][] a, double[] b) 
    {
        int n = ArrayHelper.getDimensionLength(a,0);
        int[] indxc = new int[n];
        int[] indxr = new int[n];
        // ipiv[k] counts how often column k has served as pivot; only columns still at 0 are pivot
        // candidates.
        int[] ipiv = new int[n];
        
        
        for (int i = 0; i < n; i++) 
        {
            
            ipiv[i] = 0;
        }
        for (int i1 = 0; i1 < n; i1++) 
        {
            double big = 0.0;
            int irow = 0;
            int icol = 0;
            for (int j = 0; j < n; j++) 
            {
                // Searches only rows and columns not yet pivoted for the largest magnitude; with
                // >=, ties go to the last entry found.
                if (ipiv[j] != 1) 
                {
                    for (int k = 0; k < n; k++) 
                    {
                        if (ipiv[k] == 0) 
                        {
                            if (Math.abs(a[j][k]) >= big) 
                            {
                                big = Math.abs(a[j][k]);
                                irow = j;
                                icol = k;
                            }
                        }
                    }
                }
            }
            ipiv[icol]++;
            // Swaps the pivot row onto the diagonal so the pivot sits at a[icol][icol]; indxr and
            // indxc record the swap for the column unscramble at the end.
            if (irow != icol) 
            {
                for (int j1 = 0; j1 < n; j1++) 
                {
                    double t = a[irow][j1];
                    a[irow][j1] = a[icol][j1];
                    a[icol][j1] = t;
                }
                double t1 = b[irow];
                b[irow] = b[icol];
                b[icol] = t1;
            }
            indxr[i1] = irow;
            indxc[i1] = icol;
            if (a[icol][icol] == 0.0) 
                return false;
            double pivinv = 1.0 / a[icol][icol];
            // Setting the diagonal to 1 before scaling the row leaves pivinv in that slot, which
            // is how the inverse is built in place of a.
            a[icol][icol] = 1.0;
            for (int j2 = 0; j2 < n; j2++) 
            {
                a[icol][j2] *= pivinv;
            }
            b[icol] *= pivinv;
            for (int j3 = 0; j3 < n; j3++) 
            {
                if (j3 != icol) 
                {
                    double dum = a[j3][icol];
                    // Zeroing the pivot column before the row update leaves -dum*pivinv in it, the
                    // inverse's entry for row j3.
                    a[j3][icol] = 0.0;
                    for (int l = 0; l < n; l++) 
                    {
                        a[j3][l] -= a[icol][l] * dum;
                    }
                    b[j3] -= b[icol] * dum;
                }
            }
        }
        // A row swap on the system equals a column swap on the inverse, so the swaps are undone on
        // columns, in reverse order of pivoting.
        for (int i2 = n - 1; i2 >= 0; i2--) 
        {
            if (indxr[i2] != indxc[i2]) 
            {
                for (int j4 = 0; j4 < n; j4++) 
                {
                    double t2 = a[j4][indxr[i2]];
                    a[j4][indxr[i2]] = a[j4][indxc[i2]];
                    a[j4][indxc[i2]] = t2;
                }
            }
        }
        return true;
    }

    /**
     * Fits spline second derivatives separately to each run of consecutive points whose x and y
     * are both non-NaN, returning one value per input index. NaN points and single-point runs
     * yield NaN; longer runs get cubicSplineFit results with the same end slopes yp1 and ypn.
     * Example: count=5 with only index 1 NaN gives NaN for index 0 (a lone point), NaN for index
     * 1, and three fitted values for indices 2 to 4.
     */
    public static double[] safeCubicSplineFit(final int count, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, final double yp1, final double ypn)
    {
        DoubleList ret = new DoubleList();

        for (int i = 0; i < count; i++)
        {
            while (i < count &&
                (Double.isNaN(x.invoke(i)) 
                    || Double.isNaN(y.invoke(i))))
            {
                ret.add(Double.NaN);
                i++;
            }

            int j = i;
            while (i < count && !Double.isNaN(x.invoke(i)) && !Double.isNaN(y.invoke(i)))
            {
                i++;
            }

            // Steps back so i is the last valid index of the run; for an empty run this makes i =
            // j - 1, and the for loop's i++ then resumes just past the run.
            i--;
            
            // A single-point run (i == j) adds one NaN and an empty run adds none, which keeps the
            // output aligned with the input indices.
            if (i - j <= 0)
            {
                while (j <= i)
                {
                    ret.add(Double.NaN);
                    j++;
                }
            }
            else
            {
                ret.addRange(cubicSplineFit(j, i - j + 1, x, y, yp1, ypn));
            }
        }

        
        {
            // Copies the first getCount() values out of the list's backing array.
            double[] arr = new double[ret.getCount()];
            for (int i1 = 0; i1 < ret.getCount(); i1++) {
                arr[i1] = ret.inner[i1];
            }
            return arr;
        }
    }

    /**
     * Fits a run that begins at index start by wrapping x and y in callbacks that add start, so
     * the zero-based fit below reads indices start to start+count-1.
     */
    public static double[] cubicSplineFit(final int start, int count, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, final double yp1, final double ypn)
    {
        final class CubicSplineFitClosure
        {
            public int start;
            public Func__2<Integer, Double> x;
            public Func__2<Integer, Double> y;
        }

        final CubicSplineFitClosure captured = new CubicSplineFitClosure();
        captured.start = start;
        captured.x = x;
        captured.y = y;

        return cubicSplineFit(count, new Func__2<Integer, Double>()
        {
            @Override
            public Double invoke(Integer i)
            {
                return captured.x.invoke(i + captured.start);
            }
        }, new Func__2<Integer, Double>()
        {
            @Override
            public Double invoke(Integer i)
            {
                return captured.y.invoke(i + captured.start);
            }
        }, yp1, ypn);
    }

    /**
     * Computes the spline's second derivative at each of count points by solving its tridiagonal
     * system: a forward sweep (y2 holding elimination factors, u the reduced right side), then
     * back substitution. A NaN yp1 or ypn gives a natural end with zero second derivative; a
     * number fixes the first derivative at that end. Needs count >= 2 because u[0] is written.
     * Equal neighbouring x values divide by zero and give infinite or NaN results rather than an
     * exception. Example: two points with NaN slopes give y2 = [0, 0], a straight line.
     */
    public static double[] cubicSplineFit(final int count, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, final double yp1, final double ypn)
    {
        double[] u = new double[count - 1];

        double[] y2 = new double[count];
        
        
        y2[0] = Double.isNaN(yp1) ? 0 : -0.5;

        u[0] = (Double.isNaN(yp1)) ? 0.0 : (3.0 / (x.invoke(1) - x.invoke(0))) *
            ((y.invoke(1) - y.invoke(0)) / (x.invoke(1) - x.invoke(0)) - yp1);
        for (int i = 1; i < count - 1; i++)
        {
            // sig is the relative position of x(i) between its neighbours, from 0 to 1; it is 0.5
            // for evenly spaced points.
            double sig = (x.invoke(i) - x.invoke(i - 1)) / (x.invoke(i + 1) - x.invoke(i - 1));
            double p = sig * y2[i - 1] + 2.0;

            y2[i] = (sig - 1.0) / p;

            u[i] = (y.invoke(i + 1) - y.invoke(i)) / (x.invoke(i + 1) - x.invoke(i)) - (y.invoke(i) - y.invoke(i - 1)) / (x.invoke(i) - x.invoke(i - 1));
            u[i] = (6.0 * u[i] / (x.invoke(i + 1) - x.invoke(i - 1)) - sig * u[i - 1]) / p;
        }

        double qn = Double.isNaN(ypn) ? 0.0 : 0.5;
        double un = Double.isNaN(ypn) ? 0.0 : (3.0 / (x.invoke(count - 1) - x.invoke(count - 2))) *
            (ypn - (y.invoke(count - 1) - y.invoke(count - 2)) / 
                (x.invoke(count - 1) - x.invoke(count - 2)));

        // Closes the system at the last point; the loop below then turns each stored factor into
        // the second derivative.
        y2[count - 1] = (un - qn * u[count - 2]) / (qn * y2[count - 2] + 1.0);

        for (int i1 = count - 2; i1 >= 0; i1--)
        {
            y2[i1] = y2[i1] * y2[i1 + 1] + u[i1];
        }

        return y2;
    }

    /**
     * Evaluates the cubic between (x1,y1) and (x2,y2) at x, with u1 and u2 the second derivatives
     * there as returned by cubicSplineFit. a and b are linear weights summing to 1, and the cubic
     * term vanishes at both ends, so x = x1 returns y1. Example: x1=0, x2=2, y1=0, y2=4, u1=u2=6,
     * x=1 gives h=2, a=b=0.5, a linear part of 2 and a cubic part of (-0.375*6 - 0.375*6)*4/6 =
     * -3, so the result is -1.
     */
    public double cubicSplineEvaluate(double x, double x1, double y1, double x2, double y2, double u1, double u2) {
        double h = x2 - x1;
        double a = (x2 - x) / h;
        double b = (x - x1) / h;

        return (a * y1) + (b * y2) + ((((a * a * a) - a) * u1) + (((b * b * b) - b) * u2)) * (h * h) / 6.0;
    }


    
    
    /**
     * Builds one path figure per run of at least two consecutive points whose x and y are non-NaN;
     * runs are cut at each NaN point and single-point runs are dropped. Example: count=6 with
     * index 2 NaN gives figures for indices 0 to 1 and 3 to 5.
     */
    public static PathFigureCollection spline2D(final int count, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, final double stiffness)
    {
        
        
        PathFigureCollection result = new PathFigureCollection();

        int currentSegmentStart = 0;
        int currentSegmentEnd = -1;

        
        double valueX = Double.NaN;
        
        double valueY = Double.NaN;

        for (int i = 0; i < count; i++)
        {
            valueX = x.invoke(i);
            valueY = y.invoke(i);

            if (Double.isNaN(valueX) || Double.isNaN(valueY))
            {
                currentSegmentEnd = i - 1;

                // end - start > 0 means the run has at least two points.
                if (currentSegmentEnd - currentSegmentStart > 0)
                {
                    result.add(spline2D(currentSegmentStart, currentSegmentEnd, x, y, stiffness));
                }

                currentSegmentStart = i + 1;
            }
        }

        // valueX and valueY still hold the last index's values. If that point is valid, the final
        // run ends at count-1; otherwise end is count-2 from the last NaN and start is count, so
        // the check below adds nothing twice. With count 0 nothing is added.
        if (!Double.isNaN(valueX) && !Double.isNaN(valueY))
        {
            currentSegmentEnd = count - 1;
        }

        if (currentSegmentEnd - currentSegmentStart > 0)
        {
            result.add(spline2D(currentSegmentStart, currentSegmentEnd, x, y, stiffness));
        }

        return result;
    }

    /**
     * Builds a smooth figure through points startIndex to endIndex: fewer than two points give an
     * empty figure, two a straight line, and more a chain of cubic Bézier pieces, each added as
     * control point, control point, end point. An interior point's tangent is the chord between
     * its neighbours, and each control point lies along a tangent at a distance of stiffness times
     * that piece's chord length.
     */
    public static PathFigure spline2D(final int startIndex, final int endIndex, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, double stiffness)
    {


        final class Spline2DClosure
        {
            public int startIndex;
            public Func__2<Integer, Double> x;
            public Func__2<Integer, Double> y;
        }

        final Spline2DClosure captured = new Spline2DClosure();

        captured.startIndex = startIndex;
        captured.x = x;
        captured.y = y;

        // NaN becomes 0.5, then the value is clamped to [0,1] and halved, so control distances
        // range from 0 to half a chord; the default ends up as 0.25.
        stiffness = 0.5 * MathUtil.clamp((Double.isNaN(stiffness) ? 0.5 : stiffness), 0, 1);

        PathFigure pathFigure = new PathFigure();

        int count = endIndex - captured.startIndex + 1;
        if (count >= 2)
        {
            if (count == 2)
            {
                pathFigure.setStartPoint(new Point(captured.x.invoke(captured.startIndex), captured.y.invoke(captured.startIndex)));

                // Builds the single straight segment to the second point of the pair.
                LineSegment newSeg = new Object()
                {
                    LineSegment invoke()
                    {
                        LineSegment lineSegment = new LineSegment();

                        lineSegment.setPoint(new Point(captured.x.invoke(captured.startIndex + 1), captured.y.invoke(captured.startIndex + 1)));

                        return lineSegment;
                    }
                }.invoke();
                pathFigure.getSegments().add(newSeg);
            }
            else
            {
                PolyBezierSegment segment = new PolyBezierSegment();
                double li, lj, tix, tiy, tjx, tjy, piy, pix, pjx, pjy, d;

                pix = captured.x.invoke(captured.startIndex);
                piy = captured.y.invoke(captured.startIndex);

                // skip leading points that coincide with the start point
                double pixnext = captured.x.invoke(captured.startIndex + 1);
                double piynext = captured.y.invoke(captured.startIndex + 1);
                // Stops once startIndex + 1 reaches endIndex so the next-point read stays in
                // range; the advanced startIndex is also the one used later for the figure's start
                // point.
                while (pixnext == pix && piynext == piy && captured.startIndex + 1 < endIndex)
                {
                    captured.startIndex++;
                    pixnext = captured.x.invoke(captured.startIndex + 1);
                    piynext = captured.y.invoke(captured.startIndex + 1);
                }

                tix = pixnext - pix;
                tiy = piynext - piy;
                li = Math.sqrt(tix * tix + tiy * tiy);
                // If all the points coincide, the zero tangent gets length 1 to avoid dividing by
                // zero, and the control points then collapse onto the point.
                if (li == 0)
                {
                    li = 1;
                }

                for (int j = captured.startIndex + 1; j < endIndex; j++)
                {
                    pjx = captured.x.invoke(j);
                    pjy = captured.y.invoke(j);

                    // Points equal to the last emitted point are skipped, so no zero-length piece
                    // is added.
                    if (pjx == pix && pjy == piy)
                    {
                        continue;
                    }

                    tjx = captured.x.invoke(j + 1) - captured.x.invoke(j - 1);
                    tjy = captured.y.invoke(j + 1) - captured.y.invoke(j - 1);
                    lj = tjx * tjx + tjy * tjy;

                    // A near-zero central chord, as when the path doubles back on itself, is
                    // replaced by the forward step rotated a quarter turn.
                    if (lj < 0.01)
                    {
                        tjx = -(captured.y.invoke(j + 1) - captured.y.invoke(j));
                        tjy = captured.x.invoke(j + 1) - captured.x.invoke(j);
                        lj = tjx * tjx + tjy * tjy;
                    }


                    lj = Math.sqrt(lj);
                    // Example: stiffness 0.8 becomes 0.4; from (0,0) to (3,4) the chord is 5, so d
                    // = 2, and with a previous tangent of (1,0) the first control point is (2,0).
                    d = stiffness * Math.sqrt((pjx - pix) * (pjx - pix) + (pjy - piy) * (pjy - piy));

                    // When the tangent is still too short, the point emits nothing and pi is not
                    // advanced, so the next piece starts from the last emitted point.
                    if (lj > 0.01)
                    {
                        segment.getPoints().add(new Point(pix + tix * d / li, piy + tiy * d / li));
                        segment.getPoints().add(new Point(pjx - tjx * d / lj, pjy - tjy * d / lj));
                        segment.getPoints().add(new Point(pjx, pjy));

                        pix = pjx;
                        piy = pjy;

                        tix = tjx;
                        tiy = tjy;
                        li = lj;
                    }
                }

                int lastIndex = endIndex;
                pjx = captured.x.invoke(lastIndex);
                pjy = captured.y.invoke(lastIndex);

                // The end tangent is the backward step; if the last two points coincide, the
                // previous tangent is reused.
                tjx = captured.x.invoke(lastIndex) - captured.x.invoke(lastIndex - 1);
                tjy = captured.y.invoke(lastIndex) - captured.y.invoke(lastIndex - 1);
                lj = Math.sqrt(tjx * tjx + tjy * tjy);
                if (lj == 0)
                {
                    tjx = tix;
                    tjy = tiy;
                    lj = li;
                }

                d = stiffness * Math.sqrt((pjx - pix) * (pjx - pix) + (pjy - piy) * (pjy - piy));

                segment.getPoints().add(new Point(pix + tix * d / li, piy + tiy * d / li));
                segment.getPoints().add(new Point(pjx - tjx * d / lj, pjy - tjy * d / lj));
                segment.getPoints().add(new Point(pjx, pjy));

                pathFigure.setStartPoint(new Point(captured.x.invoke(captured.startIndex), captured.y.invoke(captured.startIndex)));
                pathFigure.getSegments().add(segment);
            }
        }

        return pathFigure;
    }
}
