/*
 * Builds the starting frame for a category series' entry animation by rewriting previousFrame from
 * currentFrame, then gives every drawn item a speed modifier on both frames. prepareSourceFrame is
 * the single public entry point. It empties the previous frame, resolves AUTO mode and speed to
 * the supplied defaults, and dispatches to one helper. Sweep helpers deep-copy the current frame
 * and set a collapsed clip; expand collapses bucket values; accordion and from-zero helpers pin
 * one coordinate to a viewport edge or the zero value. Most helpers append rather than replace, so
 * they depend on that initial clearing.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Random;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class CategoryTransitionSourceFramePreparer {
	/**
	 * Created once per instance and shared by every RANDOM speed pass, so its sequence keeps
	 * advancing from one transition to the next.
	 */
	private Random _rand;

	public CategoryTransitionSourceFramePreparer() {
		this._rand = new Random();
	}

	/**
	 * Runs in two phases: the mode switch fills previousFrame from currentFrame, and the speed
	 * switch appends modifiers sized by previousFrame's rebuilt lists but valued from
	 * currentFrame. Both phases need viewport in the same coordinates as the frame data, since
	 * edges and the clamped zero are compared with stored point and bucket values.
	 */
	public void prepareSourceFrame(CategoryFrame previousFrame, CategoryFrame currentFrame, boolean isVertical, AxisImplementation xAxis, AxisImplementation yAxis, CategoryTransitionInMode transitionMode, CategoryTransitionInMode transitionModeDefault, TransitionInSpeedType speedType, TransitionInSpeedType speedTypeDefault, Func__1<Double> getZeroValue, Rect viewport) {
		// Resets the clip first; only the sweep modes replace it below, so every other mode leaves
		// this full clip in place.
		previousFrame.setCustomClip(new Rect(0, 0, 1, 1));
		// The prepare helpers call add without clearing, so these clears stop values from a
		// previous transition from piling up in front of the new ones.
		previousFrame.buckets.clear();
		previousFrame.errorBuckets.clear();
		previousFrame.markers.clear();
		previousFrame.trend.clear();
		previousFrame.errorBars.clear();
		previousFrame.errorBarSizes.clear();
		// A null axis counts as not inverted, so the direction-relative cases below then fall back
		// to the plain edges.
		boolean isValueAxisXIsInverted = false;
		boolean isValueAxisYIsInverted = false;
		if (null != yAxis) {
			isValueAxisYIsInverted = yAxis.getIsInverted();
		}

		if (null != xAxis) {
			isValueAxisXIsInverted = xAxis.getIsInverted();
		}

		double zeroValue;
		// AUTO is replaced by the default once, and the switch has no AUTO case. If the default is
		// also AUTO, or names a mode not listed, previousFrame stays empty, and every speed pass
		// then sees a count of 0 and adds nothing.
		CategoryTransitionInMode inMode = transitionMode;
		if (inMode == CategoryTransitionInMode.AUTO) {
			inMode = transitionModeDefault;
		}

		switch (inMode) {
			case EXPAND:
			{
				this.prepareSourceFrameExpand(previousFrame, currentFrame);
			}
			break;

			case FROMZERO:
			{
				// The zero supplier is only invoked by modes that need it; the result is narrowed
				// to float because buckets store floats.
				zeroValue = getZeroValue.invoke();
				this.prepareSourceFrameFromZero(previousFrame, currentFrame, (float)zeroValue, isVertical);
			}
			break;

			case SWEEPFROMTOP:
			{
				this.prepareSourceFrameSweepFromTopOrBottom(previousFrame, currentFrame, true);
			}
			break;

			case SWEEPFROMBOTTOM:
			{
				this.prepareSourceFrameSweepFromTopOrBottom(previousFrame, currentFrame, false);
			}
			break;

			case SWEEPFROMLEFT:
			{
				this.prepareSourceFrameSweepFromLeftOrRight(previousFrame, currentFrame, false);
			}
			break;

			case SWEEPFROMRIGHT:
			{
				this.prepareSourceFrameSweepFromLeftOrRight(previousFrame, currentFrame, true);
			}
			break;

			case SWEEPFROMCENTER:
			{
				// Like the other sweeps, the data is an exact copy of the current frame, and only
				// the clip differs; here its origin is 0.5, 0.5 with both sizes 0.
				this.copyFrame(previousFrame, currentFrame);
				previousFrame.setCustomClip(new Rect(0.5, 0.5, 0.0, 0.0));
			}
			break;

			case ACCORDIONFROMTOP:
			{
				// The flag is passed as the helper's inversion argument, and true selects
				// viewport._top there. So ACCORDIONFROMTOP pins to the top edge and
				// ACCORDIONFROMBOTTOM to the bottom, whatever the real axis inversion is.
				boolean fromTop = true;
				isValueAxisYIsInverted = fromTop;
				this.prepareSourceFrameFromTopOrBottom(previousFrame, currentFrame, isValueAxisYIsInverted, isVertical, viewport);
			}
			break;

			case ACCORDIONFROMBOTTOM:
			{
				boolean fromTop = false;
				isValueAxisYIsInverted = fromTop;
				this.prepareSourceFrameFromTopOrBottom(previousFrame, currentFrame, isValueAxisYIsInverted, isVertical, viewport);
			}
			break;

			case ACCORDIONFROMLEFT:
			{
				// In prepareSourceFrameFromLeftOrRight a false flag picks viewport._left and true
				// picks viewport._right, giving left for ACCORDIONFROMLEFT and right for
				// ACCORDIONFROMRIGHT.
				boolean fromRight = false;
				isValueAxisYIsInverted = fromRight;
				this.prepareSourceFrameFromLeftOrRight(previousFrame, currentFrame, isValueAxisYIsInverted, isVertical, viewport);
			}
			break;

			case ACCORDIONFROMRIGHT:
			{
				boolean fromRight = true;
				isValueAxisYIsInverted = fromRight;
				this.prepareSourceFrameFromLeftOrRight(previousFrame, currentFrame, isValueAxisYIsInverted, isVertical, viewport);
			}
			break;

			case SWEEPFROMCATEGORYAXISMAXIMUM:
			{
				// On a vertical chart the category axis runs top to bottom, so the y inversion
				// picks the side. With y not inverted, fromTop is true for the maximum and false
				// for the minimum case below.
				if (isVertical) {
					//top or bottom
					this.prepareSourceFrameSweepFromTopOrBottom(previousFrame, currentFrame, !isValueAxisYIsInverted);
				} else {
					//left or right
					this.prepareSourceFrameSweepFromLeftOrRight(previousFrame, currentFrame, !isValueAxisXIsInverted);
				}
			}
			break;

			case SWEEPFROMCATEGORYAXISMINIMUM:
			{
				if (isVertical) {
					//top or bottom
					this.prepareSourceFrameSweepFromTopOrBottom(previousFrame, currentFrame, isValueAxisYIsInverted);
				} else {
					//left or right
					this.prepareSourceFrameSweepFromLeftOrRight(previousFrame, currentFrame, isValueAxisXIsInverted);
				}
			}
			break;

			case SWEEPFROMVALUEAXISMAXIMUM:
			{
				// Value-axis cases swap the sweep direction compared with the category-axis cases.
				// A vertical chart sweeps horizontally using the x inversion, and with x not
				// inverted the maximum case sweeps from the right.
				if (isVertical) {
					//left or right -- up and down
					this.prepareSourceFrameSweepFromLeftOrRight(previousFrame, currentFrame, !isValueAxisXIsInverted);
				} else {
					//top or bottom  -- left to right
					this.prepareSourceFrameSweepFromTopOrBottom(previousFrame, currentFrame, !isValueAxisYIsInverted);
				}
			}
			break;

			case SWEEPFROMVALUEAXISMINIMUM:
			{
				if (isVertical) {
					//left or right  -- up and down
					this.prepareSourceFrameSweepFromLeftOrRight(previousFrame, currentFrame, isValueAxisXIsInverted);
				} else {
					//top or bottom -- left to right
					this.prepareSourceFrameSweepFromTopOrBottom(previousFrame, currentFrame, isValueAxisYIsInverted);
				}
			}
			break;

			// Accordion cases reuse the same direction rules as the sweeps, but they pin values to
			// a viewport edge instead of clipping a copy.
			case ACCORDIONFROMCATEGORYAXISMINIMUM:
			{
				if (isVertical) {
					//from top or bottom
					this.prepareSourceFrameFromTopOrBottom(previousFrame, currentFrame, isValueAxisYIsInverted, isVertical, viewport);
				} else {
					//from left or right
					this.prepareSourceFrameFromLeftOrRight(previousFrame, currentFrame, isValueAxisXIsInverted, isVertical, viewport);
				}
			}
			break;

			case ACCORDIONFROMCATEGORYAXISMAXIMUM:
			{
				if (isVertical) {
					//from top or bottom
					this.prepareSourceFrameFromTopOrBottom(previousFrame, currentFrame, !isValueAxisYIsInverted, isVertical, viewport);
				} else {
					//from left or right
					this.prepareSourceFrameFromLeftOrRight(previousFrame, currentFrame, !isValueAxisXIsInverted, isVertical, viewport);
				}
			}
			break;

			case ACCORDIONFROMVALUEAXISMAXIMUM:
			{
				if (isVertical) {
					//from right or left
					this.prepareSourceFrameFromLeftOrRight(previousFrame, currentFrame, !isValueAxisXIsInverted, isVertical, viewport);
				} else {
					//from top or bottom
					this.prepareSourceFrameFromTopOrBottom(previousFrame, currentFrame, !isValueAxisYIsInverted, isVertical, viewport);
				}
			}
			break;

			case ACCORDIONFROMVALUEAXISMINIMUM:
			{
				if (isVertical) {
					//from right or left
					this.prepareSourceFrameFromLeftOrRight(previousFrame, currentFrame, isValueAxisXIsInverted, isVertical, viewport);
				} else {
					//from top or bottom
					this.prepareSourceFrameFromTopOrBottom(previousFrame, currentFrame, isValueAxisYIsInverted, isVertical, viewport);
				}
			}
			break;
		}

		TransitionInSpeedType inSpeed;
		// Speed is resolved like the mode; an unmatched value, including AUTO as the default,
		// leaves both frames with empty modifier lists.
		inSpeed = (speedType == TransitionInSpeedType.AUTO) ? speedTypeDefault : speedType;
		// Clearing both sides keeps each modifier list index-aligned with its item list, because
		// every apply method only appends.
		previousFrame.clearSpeedModifiers();
		currentFrame.clearSpeedModifiers();
		switch (inSpeed) {
			case VALUESCALED:
			{
				// The supplier is called again here, so a FROMZERO mode with VALUESCALED speed
				// invokes it twice. Error buckets get no modifiers in any speed mode.
				zeroValue = getZeroValue.invoke();
				// Buckets
				this.applyValueScaledSpeedModifiersFromBuckets(previousFrame.buckets.getCount(), zeroValue, inMode, previousFrame.buckets, currentFrame.buckets, previousFrame.speedModifiers, currentFrame.speedModifiers, xAxis, yAxis, isVertical, viewport);
				// Points
				this.applyValueScaledSpeedModifiersFromPoints(previousFrame.markers.getCount(), zeroValue, inMode, previousFrame.markers, currentFrame.markers, previousFrame.markerSpeedModifiers, currentFrame.markerSpeedModifiers, xAxis, yAxis, isVertical, viewport);
				this.applyValueScaledSpeedModifiersFromPoints(previousFrame.trend.getCount(), zeroValue, inMode, previousFrame.trend, currentFrame.trend, previousFrame.trendSpeedModifiers, currentFrame.trendSpeedModifiers, xAxis, yAxis, isVertical, viewport);
				this.applyValueScaledSpeedModifiersFromPoints(previousFrame.errorBars.getCount(), zeroValue, inMode, previousFrame.errorBars, currentFrame.errorBars, previousFrame.errorSpeedModifiers, currentFrame.errorSpeedModifiers, xAxis, yAxis, isVertical, viewport);
				// Doubles
				this.applyValueScaledSpeedModifiersFromDoubles(previousFrame.errorBarSizes.getCount(), zeroValue, inMode, previousFrame.errorBarSizes, currentFrame.errorBarSizes, previousFrame.errorBarsSpeedModifiers, currentFrame.errorBarsSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			}
			break;

			case RANDOM:
			{
				// Each pass draws one modifier per item for the previous frame and one for the
				// current frame, so the two sides get separate random values.
				this.applyRandomSpeedModifiers(previousFrame.buckets.getCount(), inMode, previousFrame.speedModifiers, currentFrame.speedModifiers);
				this.applyRandomSpeedModifiers(previousFrame.markers.getCount(), inMode, previousFrame.markerSpeedModifiers, currentFrame.markerSpeedModifiers);
				this.applyRandomSpeedModifiers(previousFrame.trend.getCount(), inMode, previousFrame.trendSpeedModifiers, currentFrame.trendSpeedModifiers);
				this.applyRandomSpeedModifiers(previousFrame.errorBars.getCount(), inMode, previousFrame.errorSpeedModifiers, currentFrame.errorSpeedModifiers);
				this.applyRandomSpeedModifiers(previousFrame.errorBarSizes.getCount(), inMode, previousFrame.errorBarsSpeedModifiers, currentFrame.errorBarsSpeedModifiers);
			}
			break;

			case INDEXSCALED:
			{
				// Buckets
				this.applyIndexScaledSpeedModifiers(previousFrame.buckets.getCount(), inMode, previousFrame.speedModifiers, currentFrame.speedModifiers, xAxis, yAxis, isVertical, viewport);
				// Points
				this.applyIndexScaledSpeedModifiers(previousFrame.markers.getCount(), inMode, previousFrame.markerSpeedModifiers, currentFrame.markerSpeedModifiers, xAxis, yAxis, isVertical, viewport);
				this.applyIndexScaledSpeedModifiers(previousFrame.trend.getCount(), inMode, previousFrame.trendSpeedModifiers, currentFrame.trendSpeedModifiers, xAxis, yAxis, isVertical, viewport);
				this.applyIndexScaledSpeedModifiers(previousFrame.errorBars.getCount(), inMode, previousFrame.errorSpeedModifiers, currentFrame.errorSpeedModifiers, xAxis, yAxis, isVertical, viewport);
				// Doubles
				this.applyIndexScaledSpeedModifiers(previousFrame.errorBarSizes.getCount(), inMode, previousFrame.errorBarsSpeedModifiers, currentFrame.errorBarsSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			}
			break;

		}
	}

	/**
	 * Returns at once for an empty list. Otherwise the generator is called twice per item,
	 * alternating previous and current, so reordering these lines would change which draws each
	 * frame gets.
	 */
	private void applyRandomSpeedModifiers(int count, CategoryTransitionInMode mode, DoubleList previousFrame, DoubleList currentFrame) {
		if (count == 0) {
			return;
		}

		int i = 0;
		while (i < count) {
			double prev = this._rand.nextDouble() + 1;
			previousFrame.add(prev);
			double cur = this._rand.nextDouble() + 1;
			currentFrame.add(cur);
			i++;
		}
	}

	/**
	 * Value entries sit at bucket indices 1 and up, and index 0 is skipped throughout. bucket[1]
	 * is read without a length check, so each bucket in currentFrame needs at least two entries.
	 */
	private void applyValueScaledSpeedModifiersFromBuckets(int count, double zero, CategoryTransitionInMode mode, List__1<float[]> previousFrame, List__1<float[]> currentFrame, DoubleList previousModifiers, DoubleList currentModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport) {
		if (count == 0) {
			return;
		}

		// On a vertical chart values are plotted along x, so the x axis and the left/right
		// viewport bounds describe the value direction.
		AxisImplementation valueAxis = (isVertical) ? xAxis : yAxis;
		boolean isValueAxisInverted = false;
		if (null != valueAxis) {
			isValueAxisInverted = valueAxis.getIsInverted();
		}

		double max, min;
		max = (isVertical) ? viewport._right : viewport._bottom;
		min = (isVertical) ? viewport._left : viewport._top;
		if (isValueAxisInverted) {
			max = (isVertical) ? viewport._left : viewport._top;
			min = (isVertical) ? viewport._right : viewport._bottom;
		}

		// Clamps zero to the viewport span along the value direction. Because the clamp uses the
		// smaller and larger of min and max, the inversion swap above does not change it. Example:
		// span 0..100, zero 150 becomes 100 and zero -20 becomes 0.
		zero = Math.min(Math.max(zero, Math.min(min, max)), Math.max(min, max));
		// The first pass finds the largest finite distance of any value from zero over all
		// buckets. NaN and infinite entries are skipped, and this largest distance is the 0..1
		// scale used in the second pass.
		double biggestPossibleDeviation = 0;
		int i = 0;
		while (i < count) {
			float[] bucket = currentFrame.get(i);
			int j = 1;
			while (j < bucket.length) {
				if (!Double.isNaN(bucket[j]) && !Double.isInfinite(bucket[j])) {
					biggestPossibleDeviation = Math.max(biggestPossibleDeviation, Math.abs(zero - (double)bucket[j]));
				}

				j++;
			}

			i++;
		}

		i = 0;
		while (i < count) {
			float[] bucket = currentFrame.get(i);
			// The extremes are seeded from bucket[1] without a finiteness check. A NaN there
			// carries through Math.max and Math.min, which makes deviation NaN, so the modifier
			// falls back to 1.
			double maxDeviation = Math.abs(bucket[1] - zero);
			double minDeviation = Math.abs(bucket[1] - zero);
			int j = 1;
			while (j < bucket.length) {
				if (!Double.isNaN(bucket[j]) && !Double.isInfinite(bucket[j])) {
					maxDeviation = Math.max(Math.abs(bucket[j] - zero), maxDeviation);
					minDeviation = Math.min(Math.abs(bucket[j] - zero), minDeviation);
				}

				j++;
			}

			// The midpoint of a bucket's nearest and farthest distance, divided by the largest
			// distance. Example: zero 50, largest 40, values 60 and 80 give distances 10 and 30,
			// so the ratio is 20/40 = 0.5 and the modifier is 1.5.
			double deviation = (maxDeviation + minDeviation) / 2;
			double modifier = 1;
			if (!Double.isNaN(deviation) && biggestPossibleDeviation != 0) {
				modifier = deviation / biggestPossibleDeviation;
			}

			// Flips the ratio so items near zero get up to 2 and the farthest get 1. When every
			// value equals zero the largest distance is 0, the ratio stays 1 and all items get 1.
			// Both frames receive the same value.
			modifier = 2 - modifier;
			previousModifiers.add(modifier);
			currentModifiers.add(modifier);
			i++;
		}

	}

	/**
	 * Same two-pass scheme as the bucket version, but each Point contributes one value. That value
	 * is X on a vertical chart and Y otherwise, matching the coordinate the from-zero and
	 * value-axis accordion helpers overwrite.
	 */
	private void applyValueScaledSpeedModifiersFromPoints(int count, double zero, CategoryTransitionInMode mode, List__1<Point> previousFrame, List__1<Point> currentFrame, DoubleList previousModifiers, DoubleList currentModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport) {
		if (count == 0) {
			return;
		}

		AxisImplementation valueAxis = (isVertical) ? xAxis : yAxis;
		boolean isValueAxisInverted = false;
		if (null != valueAxis) {
			isValueAxisInverted = valueAxis.getIsInverted();
		}

		double max, min;
		max = (isVertical) ? viewport._right : viewport._bottom;
		min = (isVertical) ? viewport._left : viewport._top;
		if (isValueAxisInverted) {
			max = (isVertical) ? viewport._left : viewport._top;
			min = (isVertical) ? viewport._right : viewport._bottom;
		}

		zero = Math.min(Math.max(zero, Math.min(min, max)), Math.max(min, max));
		double biggestPossibleDeviation = 0;
		int i = 0;
		while (i < count) {
			final Point current = currentFrame.get(i);

			Point point = current;
			if (isVertical) {
				if (!Double.isNaN(point.getX()) && !Double.isInfinite(point.getX())) {
					biggestPossibleDeviation = Math.max(biggestPossibleDeviation, Math.abs(zero - point.getX()));
				}

			} else {
				if (!Double.isNaN(point.getY()) && !Double.isInfinite(point.getY())) {
					biggestPossibleDeviation = Math.max(biggestPossibleDeviation, Math.abs(zero - point.getY()));
				}

			}

			i++;
		}

		i = 0;
		while (i < count) {
			final Point current = currentFrame.get(i);

			Point point = current;
			double value;
			if (isVertical) {
				value = point.getX();
			} else {
				value = point.getY();
			}

			double modifier = 1;
			// A NaN or infinite coordinate, or a largest distance of 0, keeps the ratio at 1, so
			// that item ends with modifier 1. Example: zero 0 and values 10, 20, 40 give 1.75, 1.5
			// and 1.0.
			if (!Double.isNaN(value) && !Double.isInfinite(value) && biggestPossibleDeviation != 0) {
				modifier = Math.abs(value - zero) / biggestPossibleDeviation;
			}

			modifier = 2 - modifier;
			previousModifiers.add(modifier);
			currentModifiers.add(modifier);
			i++;
		}

	}

	/**
	 * Applies the point formula to error bar sizes, measuring each size's distance from the same
	 * clamped zero used for bucket and point positions.
	 */
	private void applyValueScaledSpeedModifiersFromDoubles(int count, double zero, CategoryTransitionInMode mode, DoubleList previousFrame, DoubleList currentFrame, DoubleList previousModifiers, DoubleList currentModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport) {
		if (count == 0) {
			return;
		}

		AxisImplementation valueAxis = (isVertical) ? xAxis : yAxis;
		boolean isValueAxisInverted = false;
		if (null != valueAxis) {
			isValueAxisInverted = valueAxis.getIsInverted();
		}

		double max, min;
		max = (isVertical) ? viewport._right : viewport._bottom;
		min = (isVertical) ? viewport._left : viewport._top;
		if (isValueAxisInverted) {
			max = (isVertical) ? viewport._left : viewport._top;
			min = (isVertical) ? viewport._right : viewport._bottom;
		}

		zero = Math.min(Math.max(zero, Math.min(min, max)), Math.max(min, max));
		double biggestPossibleDeviation = 0;
		int i = 0;
		while (i < count) {
			double value = currentFrame.get(i);
			if (!Double.isNaN(value) && !Double.isInfinite(value)) {
				biggestPossibleDeviation = Math.max(biggestPossibleDeviation, Math.abs(zero - value));
			}

			i++;
		}

		i = 0;
		while (i < count) {
			double value = currentFrame.get(i);
			double modifier = 1;
			// Checks the largest distance first; non-finite sizes and the all-zero case both leave
			// the ratio at 1, so those items get modifier 1.
			if (biggestPossibleDeviation != 0 && !Double.isNaN(value) && !Double.isInfinite(value)) {
				modifier = Math.abs(value - zero) / biggestPossibleDeviation;
			}

			modifier = 2 - modifier;
			previousModifiers.add(modifier);
			currentModifiers.add(modifier);
			i++;
		}

	}

	// Modifiers fall linearly with the index, from 2 for the first item to 1 for the last.
	private void applyIndexScaledSpeedModifiers(int count, CategoryTransitionInMode mode, DoubleList previousModifiers, DoubleList currentModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport) {
		if (count == 0) {
			return;
		}

		AxisImplementation categoryAxis = (isVertical) ? yAxis : xAxis;
		if (null != categoryAxis) {
			categoryAxis.getIsInverted();
		}

		int i = 0;
		while (i < count) {
			// A single item takes the 1.0 branch and ends with modifier 1, not 2. Example with
			// count 5: i = 2 gives 2/4 = 0.5, flipped to 0.5, plus 1 gives 1.5.
			double modifier = (count == 1) ? 1.0 : ((double)i) / (count - 1);
			modifier = 1.0 - modifier;
			modifier = 1 + modifier;
			previousModifiers.add(modifier);
			currentModifiers.add(modifier);
			i++;
		}

	}

	/**
	 * Starts from a full deep copy so markers, trend, error bars and error buckets match the
	 * current frame exactly. Only the bucket value entries and the error bar sizes are changed
	 * afterwards.
	 */
	private void prepareSourceFrameExpand(CategoryFrame previousFrame, CategoryFrame currentFrame) {
		previousFrame.buckets.clear();
		previousFrame.errorBuckets.clear();
		previousFrame.markers.clear();
		previousFrame.trend.clear();
		previousFrame.errorBars.clear();
		previousFrame.errorBarSizes.clear();
		this.copyBucketList(previousFrame.buckets, currentFrame.buckets);
		this.copyFloatList(previousFrame.errorBuckets, currentFrame.errorBuckets);
		this.copyPointList(previousFrame.markers, currentFrame.markers);
		this.copyPointList(previousFrame.trend, currentFrame.trend);
		this.copyPointList(previousFrame.errorBars, currentFrame.errorBars);
		this.copyDoubleList(previousFrame.errorBarSizes, currentFrame.errorBarSizes);
		// Buckets
		int count = previousFrame.buckets.getCount();
		List__1<float[]> buckets = previousFrame.buckets;
		int i = 0;
		while (i < count) {
			float[] bucket = buckets.get(i);
			// Finds each bucket's value range starting from bucket[1], so a bucket needs at least
			// two entries. With Java's float Math.min and Math.max, a NaN entry makes the midpoint
			// NaN.
			float min = bucket[1];
			float max = bucket[1];
			int j = 2;
			while (j < bucket.length) {
				min = Math.min(min, bucket[j]);
				max = Math.max(max, bucket[j]);
				j++;
			}

			// Every value entry collapses to the range midpoint while index 0 is kept. Example:
			// [3, 10, 20, 40] becomes [3, 25, 25, 25].
			float value = (min + max) / 2;
			j = 1;
			while (j < bucket.length) {
				bucket[j] = value;
				j++;
			}

			i++;
		}

		// Error bar sizes start at 0, so bars grow from nothing while their positions are copied
		// unchanged.
		count = previousFrame.errorBarSizes.getCount();
		DoubleList errorBars = previousFrame.errorBarSizes;
		i = 0;
		while (i < count) {
			errorBars.set(i, 0);
			i++;
		}

	}

	/**
	 * Always copies first; the two branches differ only in the clip's first coordinate, 1.0 for
	 * fromRight and 0.0 otherwise, with the third size argument 0.
	 */
	private void prepareSourceFrameSweepFromLeftOrRight(CategoryFrame previousFrame, CategoryFrame currentFrame, boolean fromRight) {
		if (fromRight) {
			this.copyFrame(previousFrame, currentFrame);
			previousFrame.setCustomClip(new Rect(1.0, 0.0, 0.0, 1.0));
		} else {
			this.copyFrame(previousFrame, currentFrame);
			previousFrame.setCustomClip(new Rect(0.0, 0.0, 0.0, 1.0));
		}
	}

	/**
	 * Always copies first; the clips differ only in the second coordinate, 0.0 for fromTop and 1.0
	 * otherwise, with the fourth size argument 0.
	 */
	private void prepareSourceFrameSweepFromTopOrBottom(CategoryFrame previousFrame, CategoryFrame currentFrame, boolean fromTop) {
		if (fromTop) {
			this.copyFrame(previousFrame, currentFrame);
			previousFrame.setCustomClip(new Rect(0.0, 0.0, 1.0, 0.0));
		} else {
			this.copyFrame(previousFrame, currentFrame);
			previousFrame.setCustomClip(new Rect(0.0, 1.0, 1.0, 0.0));
		}
	}

	/**
	 * The clears make this a replacement rather than an append, so it is correct even when the
	 * caller has already emptied the frame.
	 */
	private void copyFrame(CategoryFrame previousFrame, CategoryFrame currentFrame) {
		previousFrame.buckets.clear();
		previousFrame.errorBuckets.clear();
		previousFrame.markers.clear();
		previousFrame.trend.clear();
		previousFrame.errorBars.clear();
		previousFrame.errorBarSizes.clear();
		this.copyBucketList(previousFrame.buckets, currentFrame.buckets);
		this.copyFloatList(previousFrame.errorBuckets, currentFrame.errorBuckets);
		this.copyPointList(previousFrame.markers, currentFrame.markers);
		this.copyPointList(previousFrame.trend, currentFrame.trend);
		this.copyPointList(previousFrame.errorBars, currentFrame.errorBars);
		this.copyDoubleList(previousFrame.errorBarSizes, currentFrame.errorBarSizes);
	}

	/**
	 * Appends to previousFrame without clearing, one new Point per item in currentFrame. The
	 * coordinate set to val is X when isValueAxis equals isVertical and Y otherwise, and the other
	 * coordinate is copied.
	 */
	private void preparePointListFromValue(List__1<Point> previousFrame, List__1<Point> currentFrame, boolean isVertical, double val, boolean isValueAxis) {
		Point p;
		int count = currentFrame.getCount();
		List__1<Point> items = currentFrame;
		int i = 0;
		while (i < count) {
			final Point current = items.get(i);

			if (isValueAxis) {
				if (isVertical) {
					p = new Point(val, current.getY());
				} else {
					p = new Point(current.getX(), val);
				}

			} else {
				if (isVertical) {
					p = new Point(current.getX(), val);
				} else {
					p = new Point(val, current.getY());
				}

			}

			previousFrame.add(p);
			i++;
		}

	}

	/**
	 * New Point objects are built, so later edits to destination points cannot change the source
	 * list.
	 */
	private void copyPointList(List__1<Point> destination, List__1<Point> source) {
		int count = source.getCount();
		List__1<Point> items = source;
		int i = 0;
		while (i < count) {
			final Point current = items.get(i);

			final Point p = new Point(current.getX(), current.getY());
			destination.add(p);
			i++;
		}

	}

	/**
	 * Each bucket array is copied element by element into a new array. Expand changes the copies
	 * in place, and this keeps currentFrame's buckets intact.
	 */
	private void copyBucketList(List__1<float[]> destination, List__1<float[]> source) {
		int count = source.getCount();
		List__1<float[]> items = source;
		int i = 0;
		while (i < count) {
			final float[] current = items.get(i);

			final float[] arr = new float[current.length];
			int j = 0;
			while (j < arr.length) {
				arr[j] = current[j];
				j++;
			}

			destination.add(arr);
			i++;
		}

	}

	/**
	 * With isValueAxis, index 0 is kept and every value entry becomes val; without it, only index
	 * 0 becomes val. The result is appended to previousFrame, which must already be empty.
	 */
	private void prepareBucketListFromValue(List__1<float[]> previousFrame, List__1<float[]> currentFrame, boolean isVertical, float val, boolean isValueAxis) {
		int count = currentFrame.getCount();
		List__1<float[]> items = currentFrame;
		int i = 0;
		while (i < count) {
			final float[] current = items.get(i);

			final float[] list = new float[current.length];
			if (isValueAxis) {
				list[0] = current[0];
				int j = 1;
				while (j < list.length) {
					list[j] = val;
					j++;
				}

			} else {
				list[0] = val;
				int j = 1;
				while (j < list.length) {
					list[j] = current[j];
					j++;
				}

			}

			previousFrame.add(list);
			i++;
		}

	}

	/**
	 * Copies error buckets unchanged in every edge and zero mode. Unboxing into float means a null
	 * element would throw.
	 */
	private void prepareFloatListFromValue(List__1<Float> previousFrame, List__1<Float> currentFrame) {
		int count = currentFrame.getCount();
		List__1<Float> items = currentFrame;
		int i = 0;
		while (i < count) {
			final float current = items.get(i);

			previousFrame.add(current);
			i++;
		}

	}

	/**
	 * Appends unboxed then reboxed values, so a null element throws NullPointerException and the
	 * destination has to be cleared by the caller.
	 */
	private void copyFloatList(List__1<Float> destination, List__1<Float> source) {
		int count = source.getCount();
		List__1<Float> items = source;
		int i = 0;
		while (i < count) {
			final float current = items.get(i);

			destination.add(current);
			i++;
		}

	}

	/**
	 * Appends values only; the destination is not cleared here, so copyFrame clears it first.
	 */
	private void copyDoubleList(DoubleList destination, DoubleList source) {
		int count = source.getCount();
		DoubleList items = source;
		int i = 0;
		while (i < count) {
			final double current = items.get(i);

			destination.add(current);
			i++;
		}

	}

	/**
	 * Copies every size unchanged, so in the edge and from-zero modes error bar sizes start at
	 * their final values.
	 */
	private void prepareDoubleListFromValue(DoubleList previousFrame, DoubleList currentFrame, boolean isVertical, float val, boolean isValueAxis) {
		int count = currentFrame.getCount();
		DoubleList items = currentFrame;
		int i = 0;
		while (i < count) {
			double current = items.get(i);

			previousFrame.add(current);

			i++;
		}

	}

	/**
	 * Through the helpers, every point gets X = edge. Bucket value entries become the edge on a
	 * vertical chart, where x is the value direction, and bucket[0] becomes the edge on a
	 * horizontal chart.
	 */
	private void prepareSourceFrameFromLeftOrRight(CategoryFrame previousFrame, CategoryFrame currentFrame, boolean isValueAxisInverted, boolean isVertical, Rect viewport) {
		double edge = (isValueAxisInverted) ? viewport._right : viewport._left;
		boolean isValueAxis = false;
		if (isVertical) {
			isValueAxis = true;
		}

		this.prepareBucketListFromValue(previousFrame.buckets, currentFrame.buckets, isVertical, (float)edge, isValueAxis);
		this.prepareFloatListFromValue(previousFrame.errorBuckets, currentFrame.errorBuckets);
		this.preparePointListFromValue(previousFrame.markers, currentFrame.markers, isVertical, edge, isValueAxis);
		this.preparePointListFromValue(previousFrame.trend, currentFrame.trend, isVertical, edge, isValueAxis);
		this.preparePointListFromValue(previousFrame.errorBars, currentFrame.errorBars, isVertical, edge, isValueAxis);
		this.prepareDoubleListFromValue(previousFrame.errorBarSizes, currentFrame.errorBarSizes, isVertical, (float)edge, isValueAxis);
	}

	/**
	 * The counterpart that pins Y: every point gets Y = edge. Bucket index 0 takes the edge on a
	 * vertical chart, and the value entries take it on a horizontal chart.
	 */
	private void prepareSourceFrameFromTopOrBottom(CategoryFrame previousFrame, CategoryFrame currentFrame, boolean isValueAxisInverted, boolean isVertical, Rect viewport) {
		double edge = (isValueAxisInverted) ? viewport._top : viewport._bottom;
		boolean isValueAxis = true;
		if (isVertical) {
			isValueAxis = false;
		}

		this.prepareBucketListFromValue(previousFrame.buckets, currentFrame.buckets, isVertical, (float)edge, isValueAxis);
		this.prepareFloatListFromValue(previousFrame.errorBuckets, currentFrame.errorBuckets);
		this.preparePointListFromValue(previousFrame.markers, currentFrame.markers, isVertical, edge, isValueAxis);
		this.preparePointListFromValue(previousFrame.trend, currentFrame.trend, isVertical, edge, isValueAxis);
		this.preparePointListFromValue(previousFrame.errorBars, currentFrame.errorBars, isVertical, edge, isValueAxis);
		this.prepareDoubleListFromValue(previousFrame.errorBarSizes, currentFrame.errorBarSizes, isVertical, (float)edge, isValueAxis);
	}

	/**
	 * Always treats the target as the value axis, so points get X = zero on a vertical chart and Y
	 * = zero otherwise. Every bucket value entry becomes zero, and bucket[0] keeps its position.
	 */
	private void prepareSourceFrameFromZero(CategoryFrame previousFrame, CategoryFrame currentFrame, float zero, boolean isVertical) {
		this.prepareBucketListFromValue(previousFrame.buckets, currentFrame.buckets, isVertical, zero, true);
		this.prepareFloatListFromValue(previousFrame.errorBuckets, currentFrame.errorBuckets);
		this.preparePointListFromValue(previousFrame.markers, currentFrame.markers, isVertical, zero, true);
		this.preparePointListFromValue(previousFrame.trend, currentFrame.trend, isVertical, zero, true);
		this.preparePointListFromValue(previousFrame.errorBars, currentFrame.errorBars, isVertical, zero, true);
		this.prepareDoubleListFromValue(previousFrame.errorBarSizes, currentFrame.errorBarSizes, isVertical, zero, true);
	}
}
