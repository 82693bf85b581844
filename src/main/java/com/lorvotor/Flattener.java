/*
 * Reduces curves to fewer samples. The spiral method splits a spiral's parameter range until the
 * area of each piece matches its chord triangle within a tolerance, and returns the split
 * parameters. The flatten and fastFlatten overloads thin a point series by recursively keeping the
 * interior point farthest from the chord between two kept points. Points with a NaN coordinate are
 * skipped. Public entry methods trim NaN ends, add the first index, let a recursive helper add
 * interior indices in ascending order, then add the last index. The spline method turns points
 * into a Bezier-style path of anchors and control points.
 */
package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.generic.Stack__1;

/** \class Flattener \brief Utility class for functions related to
flattening, or data reduction in general. */
public class Flattener
{

    private Flattener()
    {
    }

   /**
    * Holds the loop state that the anonymous factory objects in spiral read. The closure object
    * itself is final, but its fields change on every iteration, and each factory runs at once with
    * the current values.
    */
   static class SpiralClosure
   {
      public double mid;
      public SpiralTodo current;
   }

/** \brief Flatten a spiral adaptively to approx tolerance \c error
using the given angles (radians) and radii. The default value for
tolerance is 1. The returned values are parameters in the range [0, 1]
along the spiral.
 \param startAngle
 \param startRadius
 \param endAngle
 \param endRadius
 \param error
 \return  */

   public static DoubleList spiral(double startAngle, double startRadius, double endAngle, double endRadius, double error)
   {
      final SpiralClosure closure = new SpiralClosure();

      // A NaN, zero or negative tolerance falls back to 1.
      if (Double.isNaN(error) || error <= 0)
         error = 1;

      DoubleList ret = new DoubleList();
      Stack__1<SpiralTodo> todo = new Stack__1<SpiralTodo>(new TypeInfo(SpiralTodo.class));
      // Fits the linear radius r = a + b*t through both endpoints. For example, angles 0 to 2 and
      // radii 1 to 5 give b = 2 and a = 1.
      double b = (endRadius - startRadius) / (endAngle - startAngle);
      double a = startRadius - b * startAngle; 

      double b2 = b * b;
      double a2 = a * a;
      double ab = a * b;
      // The stack starts with the whole range, from parameter 0 to 1.
      todo.push(new Object() {
	     public SpiralTodo invoke() {
		SpiralTodo todoItem = new SpiralTodo();
		todoItem.p0 = 0;
		todoItem.p1 = 1;
		return todoItem;
	     }}.invoke());
      // Items pop depth-first. The left half is pushed last, so it is handled first, and the
      // accepted start parameters come out ascending.
      while (todo.getCount() != 0) {
	 closure.current = todo.pop();
	 double r0 = startRadius + closure.current.p0 * (endRadius - startRadius), t0 = startAngle + closure.current.p0 * (endAngle - startAngle);
	 double t02 = t0 * t0, t03 = t02 * t0;
	 double r1 = startRadius + closure.current.p1 * (endRadius - startRadius), t1 = startAngle + closure.current.p1 * (endAngle - startAngle);
	 double t12 = t1 * t1, t13 = t12 * t1;
	 double segment;
	 // area swept by the spiral from t0 to t1; the closed form
	 // divides by b, so b == 0 uses the expanded polynomial form
	 if (b == 0)
	    segment = (t1 - t0) * a2 / 2 + (t12 - t02) * ab / 2 + (t13 - t03) * b2 / 6;
	 else
	    segment = (Math.pow((b * t1 + a), 3) - Math.pow((b * t0 + a), 3)) / (6 * b);
	 // Area of the straight-chord triangle between the radii at t0 and t1. When the swept area and
	 // this triangle agree within error, the chord is close enough to the curve.
	 double triangle = .5 * r0 * r1 * Math.sin(t1 - t0);
	 if (Math.abs(segment - triangle) > error) {
	    // Splits the interval at its midpoint into two halves that are refined again.
	    closure.mid = .5 * (closure.current.p0 + closure.current.p1);
	    todo.push(new Object() {
		  public SpiralTodo invoke() {
		     SpiralTodo todoItem = new SpiralTodo();
		     todoItem.p0 = closure.mid;
		     todoItem.p1 = closure.current.p1;
		     return todoItem;
		  }}.invoke());
	    todo.push(new Object() {
		  public SpiralTodo invoke() {
		     SpiralTodo todoItem = new SpiralTodo();
		     todoItem.p0 = closure.current.p0;
		     todoItem.p1 = closure.mid;
		     return todoItem;
		  }}.invoke());
	 }
	 else {
	    // Only each accepted interval's start is recorded. The shared end comes from the next
	    // interval, or from the final 1.0.
	    ret.add(closure.current.p0);
	 }
      }
      // Closes the list at the end parameter. If the whole spiral passes at once, the result is
      // [0, 1].
      ret.add(1.0);
      return ret;
   }

   /**
    * Thins a series of count points whose coordinates come from X and Y at positions 0 to count-1.
    * A count of 0 gives e = -1, so no index is added.
    */
   public static IList__1<Integer> flatten(int count, final Func__2<Integer, Double> X, final Func__2<Integer, Double> Y, double resolution)
   {
      IntList indices = new IntList();
      flatten(ListCaster.toIListInt(indices), X, Y, 0, count - 1, resolution);
      return ListCaster.toIListInt(indices);
   }

   /**
    * Uses the identity mapping, so the result holds the positions b to e themselves.
    */
   public static IList__1<Integer> flatten(IList__1<Integer> result, final Func__2<Integer, Double> X, final Func__2<Integer, Double> Y, int b, int e, double E)
   {
      return flatten(result, new Func__2<Integer, Integer>() {
                 @Override
                 public Integer invoke(Integer i) {
                    return i;
                 }
              },
              X, Y, b, e, E);
   }

   static class FlattenClosure
   {
      public IList__1<Integer> indices;
   }

   /**
    * Positions b to e index into the indices list. X, Y and result all receive the looked-up
    * values, not the positions.
    */
   public static IList__1<Integer> flatten(IList__1<Integer> result, final IList__1<Integer> indices, final Func__2<Integer, Double> X, final Func__2<Integer, Double> Y, int b, int e, double E)
   {
      final FlattenClosure closure = new FlattenClosure();

      closure.indices = indices;
      return flatten(result, new Func__2<Integer, Integer>() {
                 @Override
                 public Integer invoke(Integer i) {
                    return closure.indices.getItem(i);
                 }
              },
              X, Y, b, e, E);
   }

   /**
    * getIndex maps a position to the key given to X and Y and stored in result. A position range
    * with b greater than e adds nothing.
    */
   private static IList__1<Integer> flatten(IList__1<Integer> result, Func__2<Integer, Integer> getIndex, Func__2<Integer, Double> X, Func__2<Integer, Double> Y, int b, int e, double E)
   {
      if (b <= e) {
	 double Xb = X.invoke(getIndex.invoke(b)), Yb = Y.invoke(getIndex.invoke(b));
	 // Moves past leading and trailing NaN points. If every point is NaN, b reaches e and only
	 // that single index is added.
	 while ((Double.isNaN(Xb) || Double.isNaN(Yb)) && b < e) {
	    b++;
	    Xb = X.invoke(getIndex.invoke(b));
	    Yb = Y.invoke(getIndex.invoke(b));
	 }
	 double Xe = X.invoke(getIndex.invoke(e)), Ye = Y.invoke(getIndex.invoke(e));
	 while ((Double.isNaN(Xe) || Double.isNaN(Ye)) && b < e) {
	    e--;
	    Xe = X.invoke(getIndex.invoke(e));
	    Ye = Y.invoke(getIndex.invoke(e));
	 }
	 if (b == e) {
	    result.add(getIndex.invoke(b));
	    return result;
	 }
	 // The result is ordered first index, the recursive interior picks, then last index.
	 result.add(getIndex.invoke(b));
	 flattenRecursive(result, getIndex, X, Y, b, e, E);
	 result.add(getIndex.invoke(e));
      }
      return result;
   }
   /**
    * Works like the delegate overload but reads coordinates straight from arrays and stores array
    * positions.
    */
   public static IntList fastFlatten(IntList result, double[] X, double[] Y, int b, int e, double E)
   {
      if (b <= e) {
	 double Xb = X[b], Yb = Y[b];
	 while ((Double.isNaN(Xb) || Double.isNaN(Yb)) && b < e) {
	    b++;
	    Xb = X[b];
	    Yb = Y[b];
	 }
	 double Xe = X[e], Ye = Y[e];
	 while ((Double.isNaN(Xe) || Double.isNaN(Ye)) && b < e) {
	    e--;
	    Xe = X[e];
	    Ye = Y[e];
	 }
	 if (b == e) {
	    result.add(b);
	    return result;
	 }
	 result.add(b);
	 fastFlattenRecursive(result, X, Y, b, e, E);
	 result.add(e);
      }
      return result;
   }

   /**
    * Picks which two entries of each float[] serve as x and y. When point0 is true it wins and
    * uses (0,1). Otherwise useX0AsX1 gives (0,2), and neither gives (2,3).
    */
   public static IList__1<Integer> fastFlatten(int count, List__1<float[]> buckets, boolean point0, boolean useX0AsX1, double resolution)
   {
      int xIndex;
      int yIndex;

      if (point0) {
	 xIndex = 0;
	 yIndex = 1;
      }
      else if (useX0AsX1) {
	 xIndex = 0;
	 yIndex = 2;
      }
      else {
	 xIndex = 2;
	 yIndex = 3;
      }

      return fastFlatten(count, buckets, xIndex, yIndex, resolution);
   }

   /**
    * Uses positions 0 to count-1. An empty count adds nothing.
    */
   public static IList__1<Integer> fastFlatten(int count, List__1<float[]> buckets, int xIndex, int yIndex, double resolution)
   {
      IntList indices = new IntList();
      fastFlatten(indices, buckets, xIndex, yIndex, 0, count - 1, resolution);
      return ListCaster.toIListInt(indices);
   }

   public static IntList fastFlatten(IntList result, List__1<float[]> buckets, boolean point0, boolean useX0AsX1, int b, int e, double E)
   {
      int xIndex;
      int yIndex;

      if (point0) {
	 xIndex = 0;
	 yIndex = 1;
      }
      else if (useX0AsX1) {
	 xIndex = 0;
	 yIndex = 2;
      }
      else {
	 xIndex = 2;
	 yIndex = 3;
      }

      return fastFlatten(result, buckets, xIndex, yIndex, b, e, E);
   }

   /**
    * Each element of buckets.inner is a float[]. The xIndex and yIndex entries are widened to
    * double.
    */
   public static IntList fastFlatten(IntList result, List__1<float[]> buckets, int xIndex, int yIndex, int b, int e, double E)
   {
      if (b <= e) {
	 float[] bucketb = buckets.inner[b];
	 double Xb = (double)bucketb[xIndex], Yb = (double)bucketb[yIndex];
	 while ((Double.isNaN(Xb) || Double.isNaN(Yb)) && b < e) {
	    b++;
	    bucketb = buckets.inner[b];
	    Xb = (double)bucketb[xIndex];
	    Yb = (double)bucketb[yIndex];
	 }
	 float[] buckete = buckets.inner[e];
	 double Xe = (double)buckete[xIndex], Ye = (double)buckete[yIndex];
	 while ((Double.isNaN(Xe) || Double.isNaN(Ye)) && b < e) {
	    e--;
	    buckete = buckets.inner[e];
	    Xe = (double)buckete[xIndex];
	    Ye = (double)buckete[yIndex];
	 }
	 if (b == e) {
	    result.add(b);
	    return result;
	 }
	 result.add(b);
	 fastFlattenRecursive(result, buckets, xIndex, yIndex, b, e, E);
	 result.add(e);
      }
      return result;
   }

   /**
    * Squared distances are compared with E*E, which avoids a square root. Squaring keeps the order
    * of non-negative distances, so the picks match a comparison of plain distances.
    */
   private static void fastFlattenRecursive(IntList result, double[] X, double[] Y, int b, int e, double E)
   {
      double Xb = X[b], Yb = Y[b];
      while ((Double.isNaN(Xb) || Double.isNaN(Yb)) && b < e) {
	 b++;
	 Xb = X[b];
	 Yb = Y[b];
      }
      double Xe = X[e], Ye = Y[e];
      while ((Double.isNaN(Xe) || Double.isNaN(Ye)) && b < e) {
	 e--;
	 Xe = X[e];
	 Ye = Y[e];
      }
      // Needs at least one point strictly between b and e, or there is nothing to drop.
      if (b + 1 < e) {
	 int si = -1;
	 // A point is kept only if its squared distance reaches this bound. Because the test is >=, a
	 // point exactly at tolerance E is kept, and among equal errors the later index wins.
	 double se = E * E;

	 double xDelt = Xe - Xb, yDelt = Ye - Yb;
	 // When the chord ends coincide, the distance to the end point is used instead of a distance
	 // to a line.
	 if (xDelt * xDelt + yDelt * yDelt == 0) {
	    for (int i = b + 1; i < e; ++i) {
	       double Xi = X[i], Yi = Y[i];
	       if (Double.isNaN(Xi) || Double.isNaN(Yi))
		  continue;
	       xDelt = Xe - Xi;
	       yDelt = Ye - Yi;
	       double err = (xDelt * xDelt + yDelt * yDelt);
	       if (err >= se) { // find the worst offender
		  se = err;
		  si = i;
	       }
	    }
	 }
	 else {
	    double vx = Xe - Xb, vy = Ye - Yb;
	    for (int i = b + 1; i < e; ++i) {
	       double Xi = X[i], Yi = Y[i];
	       if (Double.isNaN(Xi) || Double.isNaN(Yi))
		  continue;
	       // c1 is the projection of point i onto the chord vector. At or before b (c1 <= 0), the
	       // nearest chord point is b.
	       double wx = X[i] - Xb, wy = Y[i] - Yb, c1 = vx * wx + vy * wy;
	       double err;
	       if (c1 <= 0) {
		  xDelt = Xb - Xi;
		  yDelt = Yb - Yi;
		  err = xDelt * xDelt + yDelt * yDelt;
	       }
	       else {
		  double c2 = vx * vx + vy * vy;
		  // When the projection reaches or passes e (c1 >= |v|^2), the nearest chord point is e.
		  if (c2 <= c1) {
		     xDelt = Xe - Xi;
		     yDelt = Ye - Yi;
		     err = xDelt * xDelt + yDelt * yDelt;
		  }
		  else {
		     // Otherwise the nearest point lies at fraction p along the chord. For example,
		     // b=(0,0), e=(4,0) and i=(1,2) give c1=4 and c2=16, so p=0.25. The foot is (1,0) and
		     // err is 4, which with E=1 reaches se=1, so i is kept.
		     double p = c1 / c2;
		     xDelt = p * vx + Xb - Xi;
		     yDelt = p * vy + Yb - Yi;
		     err = xDelt * xDelt + yDelt * yDelt;
		  }
	       }
	       if (err >= se) { // find the worst offender
		  se = err;
		  si = i;
	       }
	    }
	 }
	 // With si = -1, no interior point reaches tolerance, so the chord b-e stands and nothing is
	 // added. Otherwise si is added between the two halves. It is an endpoint of both halves but
	 // is added only once.
	 if (si != -1) {
	    fastFlattenRecursive(result, X, Y, b, si, E);
	    result.add(si);
	    fastFlattenRecursive(result, X, Y, si, e, E);
	 }
      }
   }

   /**
    * Runs the same split as the array version, reading x and y from the chosen entries of each
    * bucket.
    */
   private static void fastFlattenRecursive(IntList result, List__1<float[]> buckets, int xIndex, int yIndex, int b, int e, double E)
   {
      float[] bucketb, buckete, bucki;
      double Xb = 0, Yb = 0, Xe = 0, Ye = 0;
      bucketb = buckets.inner[b];
      Xb = bucketb[xIndex];
      Yb = bucketb[yIndex];
      while ((Xb != Xb || Yb != Yb && b < e)) {
	 b++;
	 bucketb = buckets.inner[b];
	 Xb = (double)bucketb[xIndex];
	 Yb = (double)bucketb[yIndex];
      }
      buckete = buckets.inner[e];
      Xe = buckete[xIndex];
      Ye = buckete[yIndex];
      while ((Xe != Xe || Ye != Ye && b < e)) {
	 e--;
	 buckete = buckets.inner[e];
	 Xe = (double)buckete[xIndex];
	 Ye = (double)buckete[yIndex];
      }
      if (b + 1 < e) {
	 int si = -1;
	 // The bound is squared to match the squared err values below.
	 double se = E * E;
	 double Xi = 0, Yi = 0;

	 double xDelt = Xe - Xb, yDelt = Ye - Yb;
	 if (xDelt * xDelt + yDelt * yDelt == 0) {
	    for (int i = b + 1; i < e; ++i) {
	       bucki = buckets.inner[i];
	       Xi = bucki[xIndex];
	       Yi = bucki[yIndex];
	       if (Xi != Xi || Yi != Yi)
		  continue;
	       xDelt = Xe - Xi;
	       yDelt = Ye - Yi;
	       double err = (xDelt * xDelt + yDelt * yDelt);
	       if (err >= se) { // find the worst offender
		  se = err;
		  si = i;
	       }
	    }
	 }
	 else {
	    double vx = Xe - Xb, vy = Ye - Yb;
	    for (int i = b + 1; i < e; ++i) {
	       bucki = buckets.inner[i];
	       Xi = (double)bucki[xIndex];
	       Yi = (double)bucki[yIndex];
	       if (Xi != Xi || Yi != Yi)
		  continue;
	       
	       double wx = Xi - Xb, wy = Yi - Yb, c1 = vx * wx + vy * wy;
	       double err;
	       if (c1 <= 0) {
		  xDelt = Xb - Xi;
		  yDelt = Yb - Yi;
		  err = xDelt * xDelt + yDelt * yDelt;
	       }
	       else {
		  double c2 = vx * vx + vy * vy;
		  if (c2 <= c1) {
		     xDelt = Xe - Xi;
		     yDelt = Ye - Yi;
		     err = xDelt * xDelt + yDelt * yDelt;
		  }
		  else {
		     double p = c1 / c2;
		     xDelt = p * vx + Xb - Xi;
		     yDelt = p * vy + Yb - Yi;
		     err = xDelt * xDelt + yDelt * yDelt;
		  }
	       }
	       if (err >= se) { // find the worst offender
		  se = err;
		  si = i;
	       }
	    }
	 }
	 if (si != -1) {
	    fastFlattenRecursive(result, buckets, xIndex, yIndex, b, si, E);
	    result.add(si);
	    fastFlattenRecursive(result, buckets, xIndex, yIndex, si, e, E);
	 }
      }
   }

   /**
    * Unlike the fast versions, this one compares true distances from MathUtil.hypot against E
    * directly, so se starts at E, not E*E.
    */
   private static void flattenRecursive(IList__1<Integer> result, Func__2<Integer, Integer> getIndex, Func__2<Integer, Double> X, Func__2<Integer, Double> Y, int b, int e, double E)
   {
      double Xb = X.invoke(getIndex.invoke(b)), Yb = Y.invoke(getIndex.invoke(b));
      while ((Double.isNaN(Xb) || Double.isNaN(Yb)) && b < e) {
	 b++;
	 Xb = X.invoke(getIndex.invoke(b));
	 Yb = Y.invoke(getIndex.invoke(b));
      }
      double Xe = X.invoke(getIndex.invoke(e)), Ye = Y.invoke(getIndex.invoke(e));
      while ((Double.isNaN(Xe) || Double.isNaN(Ye)) && b < e) {
	 e--;
	 Xe = X.invoke(getIndex.invoke(e));
	 Ye = Y.invoke(getIndex.invoke(e));
      }
      if (b + 1 < e) {
	 int si = -1;
	 double se = E;

	 // The chord ends coincide, so the distance to the end point is measured instead.
	 if (MathUtil.hypot(Xe - Xb, Ye - Yb) == 0) {
	    for (int i = b + 1; i < e; ++i) {
	       double Xi = X.invoke(getIndex.invoke(i)), Yi = Y.invoke(getIndex.invoke(i));
	       if (Double.isNaN(Xi) || Double.isNaN(Yi))
		  continue;
	       double err = MathUtil.hypot(Xe - Xi, Ye - Yi);
	       if (err >= se) { // find the worst offender
		  se = err;
		  si = i;
	       }
	    }
	 }
	 else {
	    double vx = Xe - Xb, vy = Ye - Yb;
	    for (int i = b + 1; i < e; ++i) {
	       double Xi = X.invoke(getIndex.invoke(i)), Yi = Y.invoke(getIndex.invoke(i));
	       if (Double.isNaN(Xi) || Double.isNaN(Yi))
		  continue;
	       double wx = X.invoke(getIndex.invoke(i)) - Xb, wy = Y.invoke(getIndex.invoke(i)) - Yb, c1 = vx * wx + vy * wy;
	       double err;
	       if (c1 <= 0)
		  err = MathUtil.hypot(Xb - Xi, Yb - Yi);
	       else {
		  double c2 = vx * vx + vy * vy;
		  if (c2 <= c1)
		     err = MathUtil.hypot(Xe - Xi, Ye - Yi);
		  else {
		     double p = c1 / c2;
		     err = MathUtil.hypot(p * vx + Xb - Xi, p * vy + Yb - Yi);
		  }
	       }
	       if (err >= se) { // find the worst offender
		  se = err;
		  si = i;
	       }
	    }
	 }
	 // Left half, then si, then right half keeps the result in ascending position order.
	 if (si != -1) {
	    flattenRecursive(result, getIndex, X, Y, b, si, E);
	    result.add(getIndex.invoke(si));
	    flattenRecursive(result, getIndex, X, Y, si, e, E);
	 }
      }
   }

   /** Builds a piecewise cubic Bezier path through the points: each point
   is followed by two control points and the next point. With fewer than
   five points the points are returned unchanged. */
   public static PointCollection spline(int count, final Func__2<Integer, Double> X, final Func__2<Integer, Double> Y)
   {
      Point tc, ebc, ecd;
      double alpha, beta, mbc, mcd, sc, m;
      int i, n;

      PointCollection spline = new PointCollection();

      // Coordinates are read at positions 0 to count-1 through the X and Y delegates.
      if (count < 5) {
	 for (i = 0; i < count; i++)
	    spline.add(new Point((double)X.invoke(i), (double)Y.invoke(i)));

	 return spline;
      }

      // Calculate tangent point curve, spine vectors and angle between them

      spline.add(new Point((double)X.invoke(0), (double)Y.invoke(0)));

      // n is the last point's position. The loop below emits one segment per iteration for the
      // middle points.
      n = count - 1;

      Point pa = new Point((double)X.invoke(0), (double)Y.invoke(0));
      Point pb = new Point((double)X.invoke(1), (double)Y.invoke(1));
      Point pc = new Point((double)X.invoke(2), (double)Y.invoke(2));
      ebc = new Point(pb.getX() - pa.getX(), pb.getY() - pa.getY());
      mbc = MathUtil.hypot(ebc.getX(), ebc.getY());
      ecd = new Point(pc.getX() - pb.getX(), pc.getY() - pb.getY());
      mcd = MathUtil.hypot(ecd.getX(), ecd.getY());
      alpha = 0.1;
      beta = 0.3;
      // The tangent at pb is the unit direction from pa to pc.
      tc = new Point(pc.getX() - pa.getX(), pc.getY() - pa.getY());
      m = MathUtil.hypot(tc.getX(), tc.getY());
      tc.setX(tc.getX() / m);
      tc.setY(tc.getY() / m);
      // sc is 0.5 plus half the cosine of the turn between the edges, so it lies in [0, 1], with
      // 0.5 when an edge has zero length. The control arm is (0.1 + 0.3*sc) times the edge length:
      // a straight run gives sc=1 and 0.4, and a full reversal gives sc=0 and 0.1.
      sc = mbc * mcd == 0 ? 0.5f : 0.5f + (ebc.getX() * ecd.getX() + ebc.getY() * ecd.getY()) / (2 * mbc * mcd);

      // Calculate pad locations

      spline.add(new Point(pb.getX() - tc.getX() * (alpha + beta * sc) * mbc, pb.getY() - tc.getY() * (alpha + beta * sc) * mbc));
      spline.add(pb);

      // For five points, n=4 and the loop runs for i=1 and 2. Together with the head and tail this
      // gives 11 output points.
      for (i = 1; i < n - 1; i++) {
	 pa = pb;
	 pb = pc;
	 pc = new Point((double)X.invoke(i + 2), (double)Y.invoke(i + 2));

	 ebc = ecd;
	 mbc = mcd;
	 ecd = new Point(pc.getX() - pb.getX(), pc.getY() - pb.getY());
	 mcd = MathUtil.hypot(ecd.getX(), ecd.getY());

	 // The previous tangent and scale now belong to pa, the start of the current segment.
	 Point tb = tc;
	 double sb = sc;
	 tc = new Point(pc.getX() - pa.getX(), pc.getY() - pa.getY());

	 m = MathUtil.hypot(tc.getX(), tc.getY());
	 tc.setX(tc.getX() / m);
	 tc.setY(tc.getY() / m);

	 sc = mbc * mcd == 0 ? 0.5f : 0.5f + (ebc.getX() * ecd.getX() + ebc.getY() * ecd.getY()) / (2 * mbc * mcd);

	 // Calculate pad locations

	 spline.add(new Point(pa.getX() + tb.getX() * (alpha + beta * sb) * mbc, pa.getY() + tb.getY() * (alpha + beta * sb) * mbc));
	 // The second control point is set back from pb along pb's tangent, scaled by the same edge
	 // length mbc as the first.
	 spline.add(new Point(pb.getX() - tc.getX() * (alpha + beta * sc) * mbc, pb.getY() - tc.getY() * (alpha + beta * sc) * mbc));
	 spline.add(pb);
      }

      // Handles the last segment: one control point out of the second-to-last point, then the
      // final point.
      pa = pb;
      pb = pc;
      mbc = mcd;
      Point tb = tc;
      double sb = sc;

      spline.add(new Point(pa.getX() + tb.getX() * (alpha + beta * sb) * mbc, pa.getY() + tb.getY() * (alpha + beta * sb) * mbc));
      spline.add(pb);
      return spline;
   }


}
