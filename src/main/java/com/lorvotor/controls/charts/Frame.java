/*
 * Base for animation frames, with static helpers that blend a start list and an end list into a
 * result list at progress p. With p = 0 the result equals the start and with p = 1 the end. Each
 * helper resizes the result in place to the longer length and pads the shorter input with its last
 * element, or with the origin, 0 or a transparent brush when that input is empty. The speed
 * variants scale p per element by a modifier and cap it at 1. Subclasses implement interpolate(p,
 * min, max) to fill a frame from two others.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;

public abstract class Frame
{

	// Interpolates between two piecewise linear curves. When one curve has fewer points,
	// its last point (or the origin, if it is empty) stands in for the missing ones.
	protected static void interpolate(List__1<Point> ret, float p, List__1<Point> min, List__1<Point> max)
	{
		// 'min' is the start curve and 'max' the end curve
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1 - p;

		// Growing inserts null placeholders, and shrinking drops entries left over from a longer
		// earlier result. Every index up to count - 1 is then overwritten by the loops below, so
		// no null survives.
		if (ret.getCount() < count)
		{
			ret.insertRange(ret.getCount(), new Point[count - ret.getCount()]);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}

		// Blends each pair linearly; for example, with p 0.25, start x 0 and end x 8, the result x
		// is 0 * 0.75 + 8 * 0.25 = 2.
		for (int i = 0; i < Math.min(minCount, maxCount); i++)
		{
			ret.inner[i] = new Point(min.inner[i].getX() * q + max.inner[i].getX() * p, min.inner[i].getY() * q + max.inner[i].getY() * p);
		}
		// When the start curve is shorter, the extra end points move out of its last point. For
		// example, with counts 2 and 4, indexes 2 and 3 start from start point 1.
		if (minCount < maxCount)
		{
			Point mn;
			if (minCount > 0)
			{
				mn = min.inner[minCount - 1];
			}
			else
			{
				mn = new Point(0, 0);
			}
			for (int i = minCount; i < maxCount; i++)
			{
				ret.inner[i] = new Point(mn.getX() * q + max.inner[i].getX() * p, mn.getY() * q + max.inner[i].getY() * p);
			}
		}
		// When the end curve is shorter, the extra start points converge on the end curve's last
		// point.
		if (minCount > maxCount)
		{
			Point mx;
			if (maxCount > 0)
			{
				mx = max.inner[maxCount - 1];
			}
			else
			{
				mx = new Point(0, 0);
			}
			for (int i = maxCount; i < minCount; i++)
			{
				ret.inner[i] = new Point(min.inner[i].getX() * q + mx.getX() * p, min.inner[i].getY() * q + mx.getY() * p);
			}
		}
	}

	// Like interpolate, but each point's progress is scaled by its speed modifier and capped at 1.
	protected static void interpolateWithSpeed(List__1<Point> ret, float p, List__1<Point> min, List__1<Point> max, DoubleList speedModifiers)
	{
		// 'min' is the start curve and 'max' the end curve
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1 - p;

		if (ret.getCount() < count)
		{
			ret.insertRange(ret.getCount(), new Point[count - ret.getCount()]);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}

		for (int i = 0; i < Math.min(minCount, maxCount); i++)
		{
			// The per-point progress is p times its modifier, capped at 1. For example, p 0.5 with
			// modifier 3 gives 1.5, capped to 1, so that point is already at its end, while
			// modifier 0.5 gives 0.25. speedModifiers needs an entry for every index up to count -
			// 1.
			float speed = p * (float)speedModifiers.inner[i];
			if (speed > 1)
			{
				speed = 1;
			}
			float speedq = 1 - speed;
			ret.inner[i] = new Point(min.inner[i].getX() * speedq + max.inner[i].getX() * speed, min.inner[i].getY() * speedq + max.inner[i].getY() * speed);
		}
		if (minCount < maxCount)
		{
			Point mn;
			if (minCount > 0)
			{
				mn = min.inner[minCount - 1];
			}
			else
			{
				mn = new Point(0, 0);
			}
			for (int i = minCount; i < maxCount; i++)
			{
				// The same capped per-point progress is used for points grown from the start
				// curve's last point.
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1)
				{
					speed = 1;
				}
				float speedq = 1 - speed;
				ret.inner[i] = new Point(mn.getX() * speedq + max.inner[i].getX() * speed, mn.getY() * speedq + max.inner[i].getY() * speed);
			}
		}
		if (minCount > maxCount)
		{
			Point mx;
			if (maxCount > 0)
			{
				mx = max.inner[maxCount - 1];
			}
			else
			{
				mx = new Point(0, 0);
			}
			for (int i = maxCount; i < minCount; i++)
			{
				// The same capped per-point progress is used for points converging on the end
				// curve's last point.
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1)
				{
					speed = 1;
				}
				float speedq = 1 - speed;
				ret.inner[i] = new Point(min.inner[i].getX() * speedq + mx.getX() * speed, min.inner[i].getY() * speedq + mx.getY() * speed);
			}
		}
	}

	// Interpolates between two value lists. When one list is shorter,
	// its last value (or 0, if it is empty) stands in for the missing ones.
	protected static void interpolate(DoubleList ret, float p, DoubleList min, DoubleList max)
	{
		// 'min' is the start list and 'max' the end list
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1 - p;

		if (ret.getCount() < count)
		{
			// New slots are zero-filled and are overwritten by the blending loops below.
			double[] newVals = new double[count - ret.getCount()];
			for (int i = 0; i < count - ret.getCount(); i++)
			{
				newVals[i] = 0;
			}
			ret.insertRange(ret.getCount(), newVals);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}

		for (int i = 0; i < Math.min(minCount, maxCount); i++)
		{
			// For example, with p 0.5, start value 4 and end value 10, the result is 7.
			ret.inner[i] = min.inner[i] * q + max.inner[i] * p;
		}
		if (minCount < maxCount)
		{
			double mn;
			if (minCount > 0)
			{
				mn = min.inner[minCount - 1];
			}
			else
			{
				mn = 0;
			}
			for (int i = minCount; i < maxCount; i++)
			{
				// A missing start value is the start list's last value, or 0 when the start list
				// is empty; for example, an empty start, an end value of 6 and p 0.5 give 3.
				ret.inner[i] = mn * q + max.inner[i] * p;
			}
		}
		if (minCount > maxCount)
		{
			double mx;
			if (maxCount > 0)
			{
				mx = max.inner[maxCount - 1];
			}
			else
			{
				mx = 0;
			}
			for (int i = maxCount; i < minCount; i++)
			{
				// Extra start values converge on the end list's last value, or on 0 when the end
				// list is empty.
				ret.inner[i] = min.inner[i] * q + p * mx;
			}
		}
	}

	// Like interpolate, but each value's progress is scaled by its speed modifier and capped at 1.
	protected static void interpolateWithSpeed(DoubleList ret, float p, DoubleList min, DoubleList max, DoubleList speedModifiers)
	{
		// 'min' is the start list and 'max' the end list
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1 - p;

		if (ret.getCount() < count)
		{
			double[] newVals = new double[count - ret.getCount()];
			for (int i = 0; i < count - ret.getCount(); i++)
			{
				newVals[i] = 0;
			}
			ret.insertRange(ret.getCount(), newVals);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}

		for (int i = 0; i < Math.min(minCount, maxCount); i++)
		{
			// Per-value progress is p times the modifier, capped at 1, exactly as in the point
			// version.
			float speed = p * (float)speedModifiers.inner[i];
			if (speed > 1)
			{
				speed = 1;
			}
			float speedq = 1 - speed;
			ret.inner[i] = min.inner[i] * speedq + max.inner[i] * speed;
		}
		if (minCount < maxCount)
		{
			double mn;
			if (minCount > 0)
			{
				mn = min.inner[minCount - 1];
			}
			else
			{
				mn = 0;
			}
			for (int i = minCount; i < maxCount; i++)
			{
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1)
				{
					speed = 1;
				}
				float speedq = 1 - speed;
				ret.inner[i] = speedq * mn + max.inner[i] * speed;
			}
		}
		if (minCount > maxCount)
		{
			double mx;
			if (maxCount > 0)
			{
				mx = max.inner[maxCount - 1];
			}
			else
			{
				mx = 0;
			}
			for (int i = maxCount; i < minCount; i++)
			{
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1)
				{
					speed = 1;
				}
				float speedq = 1 - speed;
				ret.inner[i] = min.inner[i] * speedq + speed * mx;
			}
		}
	}

	/**
	 * Blends two brushes at progress p through BrushUtil.getInterpolation, using the given
	 * interpolation mode.
	 */
	private static Brush interpolateBrushes(double p, Brush minBrush, Brush maxBrush, InterpolationMode interpolationMode)
	{
		return BrushUtil.getInterpolation(minBrush, p, maxBrush, interpolationMode);
	}

	// Interpolates between two brush lists. When one list is shorter,
	// its last brush (or a transparent brush, if it is empty) stands in for the missing ones.
	protected static void interpolate(List__1<Brush> ret, float p, List__1<Brush> min, List__1<Brush> max, InterpolationMode interpolationMode)
	{
		// 'min' is the start list and 'max' the end list
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		// A transparent brush is built once per call and stands in for an empty start or end list.
		final Brush transparentBrush = new Object()
		{
			public Brush invoke()
			{
				Brush brush = new Brush();
				brush.setFill("transparent");
				return brush;
			}
		}.invoke();

		double q = 1 - p;

		if (ret.getCount() < count)
		{
			// New Brush placeholders fill the grown slots and are overwritten by the blends below.
			Brush[] newVals = new Brush[count - ret.getCount()];
			for (int i = 0; i < count - ret.getCount(); i++)
			{
				newVals[i] = new Brush();
			}
			ret.insertRange(ret.getCount(), newVals);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}

		for (int i = 0; i < Math.min(minCount, maxCount); i++)
		{
			// Blends each brush pair at progress p using the caller's interpolation mode.
			ret.inner[i] = interpolateBrushes(p, min.inner[i], max.inner[i], interpolationMode);
		}
		if (minCount < maxCount)
		{
			Brush mn;
			if (minCount > 0)
			{
				mn = min.inner[minCount - 1];
			}
			else
			{
				mn = transparentBrush;
			}
			for (int i = minCount; i < maxCount; i++)
			{
				// Extra end brushes fade in from the start list's last brush, or from transparent
				// when the start list is empty.
				ret.inner[i] = interpolateBrushes(p, mn, max.inner[i], interpolationMode);
			}
		}
		if (minCount > maxCount)
		{
			Brush mx;
			if (maxCount > 0)
			{
				mx = max.inner[maxCount - 1];
			}
			else
			{
				mx = transparentBrush;
			}
			for (int i = maxCount; i < minCount; i++)
			{
				// Extra start brushes blend toward the end list's last brush, or toward
				// transparent when the end list is empty.
				ret.inner[i] = interpolateBrushes(p, min.inner[i], mx, interpolationMode);
			}
		}
	}

	/**
	 * Implementations fill this frame from the min (start) and max (end) frames at progress p.
	 */
	public abstract void interpolate(float p, Frame min, Frame max);
}
