/*
 * Blends two lists element by element with weight p on the max list and 1 - p on the min list,
 * writing into a reusable output list that is grown or shrunk to the longer input's length. When
 * the lengths differ, the shorter list is extended with its own last element, or with an origin
 * point or a createEmpty value if it is empty. interpolatePoints does this for points directly,
 * while interpolateValues hands each blend to a caller callback.
 */
package com.lorvotor;

import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__5;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

import java.lang.reflect.Array;

public class InterpolationUtil {
    public static List__1<Point> interpolatePoints(List__1<Point> interpolatedPoints, double p, List__1<Point> minPoints, List__1<Point> maxPoints)
     {
         double q = 1 - p;
         // A null output or min list is replaced by a new empty one; maxPoints has no such
         // substitute and must be non-null.
         if (interpolatedPoints == null)
         {
        	 interpolatedPoints = new List__1<Point>(new TypeInfo(Point.class));
         }

         if (minPoints == null)
         {
             minPoints = new List__1<Point>(new TypeInfo(Point.class));
         }

         int minCount = minPoints.getCount();
         int maxCount = maxPoints.getCount();

        int count =
            Math.max(minCount, maxCount);

         int interpolatedCount = interpolatedPoints.getCount();

        if (interpolatedCount< count)
         {
             // Growing inserts null slots, and every index below count is written by the loops
             // below, so none stays null.
             interpolatedPoints.insertRange(interpolatedCount, new Point[count - interpolatedCount]);
         }
        if (interpolatedCount > count)
         {
             interpolatedPoints.removeRange(count, interpolatedCount - count);
         }

        for (int i= 0; i< Math.min(minCount, maxCount); i++)
         {
            // With p = 0.25, min (0,0) and max (4,8) give (1,2); p = 0 reproduces the min point
            // and p = 1 the max point.
            interpolatedPoints.inner[i] = new Point(
                 minPoints.inner[i].getX() * q + maxPoints.inner[i].getX() * p,
                 minPoints.inner[i].getY() * q + maxPoints.inner[i].getY() * p);
         }

         // When min has 2 points and max has 4, indices 2 and 3 blend min's second point with
         // max's, so the shorter list seems to hold its final position.
         if (minCount< maxCount)
         {
             Point mn;
             if ( minCount > 0)
             {
            		mn = minPoints.inner[minCount - 1];
             }
             else
             {
                 mn = new Point(0, 0);
             }

            for (int i= minCount; i< maxCount; i++)
             {
                 interpolatedPoints.inner[i] = new Point(
                     mn.getX() * q + maxPoints.inner[i].getX() * p,
                     mn.getY() * q + maxPoints.inner[i].getY() * p);
             }
         }

         if (minCount > maxCount)
         {
             Point mx;
             if ( maxCount > 0)
             {
                 mx = maxPoints.inner[maxCount - 1];
             }
             else
             {
                 mx = new Point(0, 0);
             }

            for (int i= maxCount; i< minCount; i++)
             {
                interpolatedPoints.inner[i] = new Point(
                    minPoints.inner[i].getX() * q + mx.getX() * p,
                    minPoints.inner[i].getY() * q + mx.getY() * p);
             }
         }

         return interpolatedPoints;
     }


     public static <T> List__1<T> interpolateValues(TypeInfo type, List__1<T> interpolatedValues, double p, List__1<T> minValues, List__1<T> maxValues, Func__1<T> createEmpty, Func__5<Double, Double, T, T, T> interpolate)
     {
         double q = 1 - p;
         if (interpolatedValues == null)
         {
             interpolatedValues = new List__1<T>(type);
         }

         if (minValues == null)
         {
             minValues = new List__1<T>(type);
         }

         int minCount = minValues.getCount();
         int maxCount = maxValues.getCount();

        int count =
            Math.max(minCount, maxCount);

         if ( interpolatedValues.getCount() < count)
         {
             int rangeCount = count - interpolatedValues.getCount();
             // The slots are created as an array of type.main and cast to Object[], so type.main
             // must be a non-primitive class.
             Object[] range = (Object[]) Array.newInstance(type.main, rangeCount);
             interpolatedValues.insertRange(interpolatedValues.getCount(), range);
         }

         if ( interpolatedValues.getCount() > count)
         {
             interpolatedValues.removeRange(count, interpolatedValues.getCount() - count);
         }

        for (int i= 0; i< Math.min(minCount, maxCount); i++)
         {
             // The callback gets both weights, p then q, followed by the min and max values, and
             // its result is stored as it is.
             interpolatedValues.inner[i] = interpolate.invoke(
                 p,
                 q,
                 minValues.inner[i],
                 maxValues.inner[i]);
         }

         if ( minCount< maxCount)
         {
             T mn;
             if ( minCount > 0)
             {
                 mn = minValues.inner[minCount - 1];
             }
             else
             {
                 // createEmpty is called here only when the min list is empty and the max list is
                 // not.
                 mn = createEmpty.invoke();
             }

            for (int i= minCount; i< maxCount; i++)
             {
                 interpolatedValues.inner[i] = interpolate.invoke(
                     p,
                     q,
                     mn,
                     maxValues.inner[i]);
             }
         }

         if ( minCount > maxCount)
         {
             T mx;
             if ( maxCount > 0)
             {
                 mx = maxValues.inner[maxCount - 1];
             }
             else
             {
                 // Likewise, only an empty max list beside a non-empty min list calls createEmpty
                 // here.
                 mx = createEmpty.invoke();
             }

            for (int i= maxCount; i< minCount; i++)
             {
                 interpolatedValues.inner[i] = interpolate.invoke(
                     p,
                     q,
                     minValues.inner[i],
                     mx);
             }
         }

         return interpolatedValues;
     }
}
