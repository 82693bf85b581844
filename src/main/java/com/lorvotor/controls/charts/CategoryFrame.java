/*
 * Stores one animation frame of a category series (per-category value buckets of width cnt,
 * marker, trend and error-bar points, error-bar sizes and a clip rectangle) and builds in-between
 * frames by blending a start (min) frame toward an end (max) frame. interpolate resizes this
 * frame's buckets to the larger of the two counts. It blends shared buckets directly and blends
 * surplus ones against the other frame's last bucket. Optional speed modifier lists scale progress
 * per item, capped at 1, and each rebuild or clear stamps the frame with a new number from a
 * static counter.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class CategoryFrame extends Frame
{
	/**
	 * Shared by every CategoryFrame; incrementFrameVersion advances it and copies it into the
	 * frame.
	 */
	public static int _categoryFrameVersion = 0;
	/**
	 * count becomes cnt, the length of each float array in buckets, and the constructor also
	 * stamps a first version.
	 */
	public CategoryFrame(int count)
	{
		this.cnt = count;
		this.incrementFrameVersion();
	}
	/**
	 * Each entry holds cnt values for one category; interpolate reads and writes the backing inner
	 * arrays directly, so every array, including those of the min and max frames, needs at least
	 * cnt entries.
	 */
	public List__1<float[]> buckets = new List__1(new TypeInfo(float[].class));
	public List__1<Float> errorBuckets = new List__1(new TypeInfo(Float.class));
	public DoubleList errorSpeedModifiers = new DoubleList();
	public List__1<Point> markers = new List__1(new TypeInfo(Point.class));
	public DoubleList markerSpeedModifiers = new DoubleList();
	public List__1<Point> trend = new List__1(new TypeInfo(Point.class));
	public DoubleList trendSpeedModifiers = new DoubleList();
	public List__1<Point> errorBars = new List__1(new TypeInfo(Point.class));
	public DoubleList errorBarsSpeedModifiers = new DoubleList();
	public DoubleList errorBarSizes = new DoubleList();
	private int _frameVersion;
	public int setFrameVersion(int value)
	{
		_frameVersion = value;
		return value;
	}
	public int getFrameVersion()
	{
		return _frameVersion;
	}
	/**
	 * Per-bucket multipliers on progress used when blending buckets; the other speed modifier
	 * lists play the same role for their own lists.
	 */
	public DoubleList speedModifiers = new DoubleList();
	/**
	 * Unit rectangle used as the clip whenever a frame has no custom clip.
	 */
	private Rect _fullClip = new Rect(0d, 0d, 1d, 1d);
	/**
	 * Both frames must be CategoryFrames, and whether a speed-modified path is taken depends only
	 * on whether the min frame carries modifiers of that kind.
	 */
	@Override
	public void interpolate(float progress, Frame minFrame, Frame maxFrame)
	{
		this.incrementFrameVersion();
		CategoryFrame min = Caster.dynamicCast(minFrame, CategoryFrame.class);
		CategoryFrame max = Caster.dynamicCast(maxFrame, CategoryFrame.class);
		int minCount = min.buckets.getCount();
		int maxCount = max.buckets.getCount();
		int count = Math.max(minCount, maxCount);
		int markerCount = Math.max(min.markers.getCount(), max.markers.getCount());
		int trendCount = Math.max(min.trend.getCount(), max.trend.getCount());
		int errorCount = Math.max(min.errorBuckets.getCount(), max.errorBuckets.getCount());
		int errorBarsCount = Math.max(min.errorBars.getCount(), max.errorBars.getCount());
		boolean speedModified = min.speedModifiers.getCount() > 0;
		if (speedModified)
		{
			reconcileSpeedModifiers(this.speedModifiers, progress, min.speedModifiers, max.speedModifiers, count);
		}
		boolean markerSpeedModified = min.markerSpeedModifiers.getCount() > 0;
		if (markerSpeedModified)
		{
			reconcileSpeedModifiers(this.markerSpeedModifiers, progress, min.markerSpeedModifiers, max.markerSpeedModifiers, markerCount);
		}
		boolean trendSpeedModified = min.trendSpeedModifiers.getCount() > 0;
		if (trendSpeedModified)
		{
			reconcileSpeedModifiers(this.trendSpeedModifiers, progress, min.trendSpeedModifiers, max.trendSpeedModifiers, trendCount);
		}
		boolean errorSpeedModified = min.errorSpeedModifiers.getCount() > 0;
		if (errorSpeedModified)
		{
			reconcileSpeedModifiers(this.errorSpeedModifiers, progress, min.errorSpeedModifiers, max.errorSpeedModifiers, errorCount);
		}
		boolean errorBarsSpeedModified = min.errorBarsSpeedModifiers.getCount() > 0;
		if (errorBarsSpeedModified)
		{
			reconcileSpeedModifiers(this.errorBarsSpeedModifiers, progress, min.errorBarsSpeedModifiers, max.errorBarsSpeedModifiers, errorBarsCount);
		}
		// Grows with zero-filled arrays or trims from the end so that buckets.getCount() equals
		// count before any index below is written.
		if (buckets.getCount() < count)
		{
			while (buckets.getCount() < count)
			{
				buckets.add(new float[cnt]);
			}
		}
		if (buckets.getCount() > count)
		{
			buckets.removeRange(count, buckets.getCount() - count);
		}
		if (speedModified)
		{
			for (int b = 0; b < Math.min(minCount, maxCount); b++)
			{
				float[] bucket = buckets.inner[b];
				// Example: progress 0.5 with modifier 3 gives 1.5, capped to 1, so this bucket
				// already shows its max values, while modifier 1 leaves it halfway.
				float speed = progress * (float)speedModifiers.inner[b];
				if (speed > 1)
				{
					speed = 1;
				}
				for (int c = 0; c < cnt; c++)
				{
					float minValue = min.buckets.inner[b][c];
					bucket[c] = minValue + speed * (max.buckets.inner[b][c] - min.buckets.inner[b][c]);
				}
			}
		}
		else
		{
			for (int b = 0; b < Math.min(minCount, maxCount); b++)
			{
				float[] bucket = buckets.inner[b];
				for (int c = 0; c < cnt; c++)
				{
					float minValue = min.buckets.inner[b][c];
					// Linear blend: min 2, max 10, progress 0.25 gives 2 + 0.25 * 8 = 4.
					bucket[c] = minValue + progress * (max.buckets.inner[b][c] - min.buckets.inner[b][c]);
				}
			}
		}
		// Buckets that only max has grow out of min's last bucket, or out of zeros when min is
		// empty; for example, min with 2 buckets and max with 4 makes buckets 2 and 3 start from
		// min's bucket 1.
		if (minCount < maxCount)
		{
			float[] minLast = new float[cnt];
			for (int c = cnt - 1; c >= 0; c--)
			{
				minLast[c] = min.buckets.getCount() > 0 ? min.buckets.inner[min.buckets.getCount() - 1][c] : 0;
			}
			if (speedModified)
			{
				for (int b = minCount; b < maxCount; b++)
				{
					float[] bucket = buckets.inner[b];
					float speed = progress * (float)speedModifiers.inner[b];
					if (speed > 1)
					{
						speed = 1;
					}
					for (int c = cnt - 1; c >= 0; c--)
					{
						float minValue = minLast[c];
						bucket[c] = minValue + speed * (max.buckets.inner[b][c] - minLast[c]);
					}
				}
			}
			else
			{
				for (int b = minCount; b < maxCount; b++)
				{
					float[] bucket = buckets.inner[b];
					for (int c = cnt - 1; c >= 0; c--)
					{
						float minValue = minLast[c];
						bucket[c] = minValue + progress * (max.buckets.inner[b][c] - minLast[c]);
					}
				}
			}
		}
		// Buckets that only min has move toward max's last bucket, or toward zeros when max is
		// empty, so they merge into it instead of vanishing at once.
		if (minCount > maxCount)
		{
			float[] maxLast = new float[cnt];
			for (int c = cnt - 1; c >= 0; c--)
			{
				maxLast[c] = max.buckets.getCount() > 0 ? max.buckets.inner[max.buckets.getCount() - 1][c] : 0;
			}
			if (speedModified)
			{
				for (int b = maxCount; b < minCount; b++)
				{
					float[] bucket = buckets.inner[b];
					float speed = progress * (float)speedModifiers.inner[b];
					if (speed > 1)
					{
						speed = 1;
					}
					for (int c = cnt - 1; c >= 0; c--)
					{
						float minValue = min.buckets.inner[b][c];
						bucket[c] = minValue + speed * (maxLast[c] - min.buckets.inner[b][c]);
					}
				}
			}
			else
			{
				for (int b = maxCount; b < minCount; b++)
				{
					float[] bucket = buckets.inner[b];
					for (int c = cnt - 1; c >= 0; c--)
					{
						float minValue = min.buckets.inner[b][c];
						bucket[c] = minValue + progress * (maxLast[c] - min.buckets.inner[b][c]);
					}
				}
			}
		}
		if (markerSpeedModified)
		{
			interpolateWithSpeed(markers, progress, min.markers, max.markers, markerSpeedModifiers);
		}
		else
		{
			interpolate(markers, progress, min.markers, max.markers);
		}
		if (trendSpeedModified)
		{
			interpolateWithSpeed(trend, progress, min.trend, max.trend, trendSpeedModifiers);
		}
		else
		{
			interpolate(trend, progress, min.trend, max.trend);
		}
		if (errorSpeedModified)
		{
			interpolateWithSpeed(errorBars, progress, min.errorBars, max.errorBars, errorSpeedModifiers);
		}
		else
		{
			interpolate(errorBars, progress, min.errorBars, max.errorBars);
		}
		if (errorBarsSpeedModified)
		{
			interpolateWithSpeed(errorBarSizes, progress, min.errorBarSizes, max.errorBarSizes, errorBarsSpeedModifiers);
		}
		else
		{
			interpolate(errorBarSizes, progress, min.errorBarSizes, max.errorBarSizes);
		}
		// Missing clips count as the full unit rectangle before each edge is blended; min null and
		// max width 0.5 at progress 0.5 give width 0.75.
		Rect minClip = min.getCustomClip();
		Rect maxClip = max.getCustomClip();
		if (minClip == null)
		{
			minClip = _fullClip;
		}
		if (maxClip == null)
		{
			maxClip = _fullClip;
		}
		double left = minClip._left + (maxClip._left - minClip._left) * progress;
		double top = minClip._top + (maxClip._top - minClip._top) * progress;
		double width = minClip._width + (maxClip._width - minClip._width) * progress;
		double height = minClip._height + (maxClip._height - minClip._height) * progress;
		this.setCustomClip(new Rect(left, top, width, height));
	}
	private int cnt;
	/**
	 * When max has no modifiers, min's values are appended to max's own list, changing the max
	 * frame, and modifiers is left as it was; otherwise the two lists are blended into modifiers.
	 * Either way modifiers is then padded with 1.0, which leaves progress unchanged, up to count
	 * entries.
	 */
	private void reconcileSpeedModifiers(DoubleList modifiers, float progress, DoubleList minSpeedModifiers, DoubleList maxSpeedModifiers, int count)
	{
		if (maxSpeedModifiers.getCount() == 0)
		{
			for (int i = 0; i < minSpeedModifiers.getCount(); i++)
			{
				maxSpeedModifiers.add(minSpeedModifiers.inner[i]);
			}
		}
		else
		{
			interpolate(modifiers, progress, minSpeedModifiers, maxSpeedModifiers);
		}
		if (modifiers.getCount() < count)
		{
			int speedCount = modifiers.getCount();
			for (int i = 0; i < count - speedCount; i++)
			{
				modifiers.add(1d);
			}
		}
	}
	public void clearSpeedModifiers()
	{
		this.speedModifiers.clear();
		this.trendSpeedModifiers.clear();
		this.markerSpeedModifiers.clear();
		this.errorSpeedModifiers.clear();
		this.errorBarsSpeedModifiers.clear();
	}
	/**
	 * Resets for reuse with a new version, no speed modifiers and the full clip; bucket and point
	 * contents are kept.
	 */
	public void clearFrame()
	{
		this.incrementFrameVersion();
		this.clearSpeedModifiers();
		this.setCustomClip(this._fullClip);
	}
	/**
	 * The counter wraps to 0 once it reaches Integer.MAX_VALUE - 1, so the increment never
	 * overflows; the frame's version equals the counter right after its own call.
	 */
	public void incrementFrameVersion()
	{
		CategoryFrame._categoryFrameVersion++;
		if (CategoryFrame._categoryFrameVersion >= (Integer.MAX_VALUE - 1))
		{
			CategoryFrame._categoryFrameVersion = 0;
		}
		this.setFrameVersion(CategoryFrame._categoryFrameVersion);
	}
	private Rect _customClip;
	public Rect setCustomClip(Rect value)
	{
		_customClip = value;
		return value;
	}
	public Rect getCustomClip()
	{
		return _customClip;
	}
}
