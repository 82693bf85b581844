/*
 * Draws a category series as a cubic spline. It caches one spline coefficient per value in the U
 * column, computed by Numeric.safeCubicSplineFit. prepareFrame lets the base class fill the frame,
 * then rebuilds the buckets. At bucket size 1 each interval between neighbouring items is split
 * into sub-points on the cubic, while larger bucket sizes use the bucket calculator's points as
 * they are. On a sorting axis, prepareDateTimeFrame builds the curve in sorted order instead.
 * Markers are placed through prepareMarker, and property or data changes clear the cached fit so
 * the next frame refits.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.Numeric;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Holds the sorting axis so the anonymous value function below can read it through a field; a
 * captured local would have to be effectively final.
 */
class DateTimeFrameClosure
{
	public ISortingAxis sortingXAxis;
}
	
/**
 * Holds the sorted view of the value column so it can be assigned after the closure is created and
 * still be read by the anonymous function built later.
 */
class PrepareFrameClosure
{
	public SafeSortedReadOnlyDoubleCollection sorted;
}

public abstract class SplineSeriesBaseImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
							private static final String SplineTypePropertyName = "SplineType";
	/**
	 * On change, the callback re-raises the change under SplineTypePropertyName, which
	 * propertyUpdatedOverride handles by clearing the fit and re-rendering.
	 */
	public static DependencyProperty splineTypeProperty = DependencyProperty.register(SplineTypePropertyName, SplineType.class, SplineSeriesBaseImplementation.class, new PropertyMetadata(SplineType.NATURAL, new PropertyChangedCallback () {
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			Caster.dynamicCast(sender, SplineSeriesBaseImplementation.class).raisePropertyChanged(SplineTypePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));


	protected SeriesView createView()
	{
		return new SplineSeriesBaseView(this);
	}

	/**
	 * Casts the view to SplineSeriesBaseView; createView supplies that type, and any other view
	 * type would throw a ClassCastException here.
	 */
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);

		setSplineBaseView((SplineSeriesBaseView)view);
	}

	private SplineSeriesBaseView _splineBaseView;
		public SplineSeriesBaseView setSplineBaseView(SplineSeriesBaseView value)
		{
			return (_splineBaseView = value);
		}
		public SplineSeriesBaseView getSplineBaseView()
		{
			return _splineBaseView;
		}

	/**
	 * Spline coefficients, one per value and indexed by item, or by sorted position on a sorting
	 * axis. Null means the fit must be recomputed.
	 */
	private double[] _uColumn;
		protected double[] setUColumn(double[] value)
		{
			return (_uColumn = value);
		}
		protected double[] getUColumn()
		{
			return _uColumn;
		}



	/**
	 * Narrows to float: precision is lost, and magnitudes beyond float range become infinity.
	 */
	public float convertToSingle(double value)
	{
		return (float) value;
	 }

	/**
	 * Builds the curve for a sorting axis. Spline math runs on sorted positions 0, 1, 2…, while
	 * pixel x comes from the axis's own values, so uneven gaps between dates show as uneven
	 * spacing on screen.
	 */
	public void prepareDateTimeFrame(CategoryFrame frame, Rect windowRect, Rect viewportRect, CategoryAxisBaseImplementation xaxis, NumericYAxisImplementation yaxis, CategorySeriesView view)
	{
		DateTimeFrameClosure closure = new DateTimeFrameClosure();
		
		closure.sortingXAxis = Caster.dynamicCast(xaxis, ISortingAxis.class);
	
		if (closure.sortingXAxis != null)
		{
			ScalerParams xParams = new ScalerParams(windowRect, viewportRect, xaxis.getIsInverted());
			ScalerParams yParams = new ScalerParams(windowRect, viewportRect, yaxis.getIsInverted());
	
			boolean markers = shouldDisplayMarkers();
			int markerCount = 0;
	
			double offset = getOffset(xaxis, windowRect, viewportRect);
	
			Func__2<Integer, Double> xv = new Func__2<Integer, Double>() {
				public Double invoke(Integer p)
				{
					return (double)p;
				}
			};
	
			Func__2<Integer, Double> yv = new Func__2<Integer, Double>() {
				public Double invoke(Integer p)
				{
					// Reads the value through the sorted index, so y follows the axis order rather
					// than the source order.
					return getValueColumn().getItem(closure.sortingXAxis.getSortedIndices().inner[p]);
				}
			};
	
	
			int lastBucket = getCategoryView().getBucketCalculator().lastBucket;
			int firstBucket = getCategoryView().getBucketCalculator().firstBucket;
	
			// Sub-steps per interval. For example, a viewport width of 400 with buckets 0..9 gives
			// ceil(400 / 9) = 45: each segment adds its start point plus 44 interpolated points.
			int n =  (int)Math.ceil(viewportRect._width / (double)(lastBucket - firstBucket));
	
			CollisionAvoider collisionAvoider = new CollisionAvoider();
			int bucketSize = getCategoryView().getBucketCalculator().bucketSize;
	
		if (bucketSize > 0 && (firstBucket > 0 || lastBucket > 0))
		{
			double x1;
			double y1;
			double x2;
			double y2;
	
			double u1;
			double u2;
	
			double h;
			double a;
			double b;
	
			double x;
			double y;
	
			int markerBucket = 0;
			int bucketCount = 0;
	
			int itemIndex;
	
			for(int i = firstBucket;i < lastBucket + 1;i++)
			{
				float[] bucket = null;
	
				// Data item for this bucket's marker; it is mapped to the source index only when
				// it falls inside the sorted index list.
				itemIndex = i * bucketSize;
				//get the original item index
				if (closure.sortingXAxis != null && closure.sortingXAxis.getSortedIndices() != null && itemIndex >= 0 && itemIndex < closure.sortingXAxis.getSortedIndices().getCount())
				{
					itemIndex = closure.sortingXAxis.getSortedIndices().inner[itemIndex];
				}
	
				// A segment needs a following item, so the last item ends the loop in the else
				// branch.
				if (i < getValueColumn().getCount() - 1)
				{
					x1 = xv.invoke(i);
					y1 = yv.invoke(i);
					x2 = xv.invoke(i + 1);
					y2 = yv.invoke(i + 1);
					h = x2 - x1;
	
					u1 = getUColumn()[i];
					u2 = getUColumn()[i + 1];
	
					// Pixel x of the segment start comes from the axis value of the source item at
					// sorted position i.
					double unsortedXValue = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[i]);
					double scaledXValue = xaxis.getScaledValue(unsortedXValue, xParams) + offset;
	
					//round the start point
					double scaledS1Y = yaxis.getScaledValue(y1, yParams);
					double scaledS1X = scaledXValue;
					frame.buckets.add(new float[] {(float) scaledS1X, (float) scaledS1Y, (float) scaledS1Y});
					bucketCount++;
					// markerBucket - 1 is then the index in frame.buckets of this segment's start
					// point.
					markerBucket = bucketCount;
	
					for(int j = 1;j < n;j++)
					{
						double pp = (double) j / n;
	
						x = x1 + h * pp;
						a = (x2 - x) / h;
						b = (x - x1) / h;
						y = a * y1 + b * y2 + ((a * a * a - a) * u1 + (b * b * b - b) * u2) * (h * h) / 6;
	
						// The pixel x is interpolated linearly between the two axis values by the
						// same fraction pp used for the spline y.
						double x1_2 = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[i]);
						double x2_2 = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[i + 1]);
	
						double p = x1_2 + (x2_2 - x1_2) * pp;
						x = xaxis.getScaledValue(p, xParams) + offset;
	
						y = yaxis.getScaledValue(y, yParams);
	
						frame.buckets.add(new float[] {(float) x, (float) y, (float) y});
						bucketCount++;
					}
	
	
					if (markers)
					{
						bucket = new float[] {(float) scaledS1X, (float) scaledS1Y, (float) scaledS1Y};
					}
					
	
					// The marker sits on the segment start. Its item index is clamped to the last
					// item, and the counter advances only if prepareMarker accepted the marker.
					if (markers && prepareMarker(frame, bucket, collisionAvoider, java.lang.Math.min(itemIndex, getFastItemsSource().getCount() - 1), markerCount, view, markerBucket - 1))
						markerCount++;
					
					
				}
				else
				{
					// After the last segment, the final marker goes on the most recently added
					// bucket.
					if (markers && prepareMarker(frame, Enumerable.last(new TypeInfo(float[].class), frame.buckets), collisionAvoider, java.lang.Math.min(itemIndex, getFastItemsSource().getCount() - 1), markerCount, view, bucketCount - 1))
						markerCount++;
					
					break;
				}
			}
			  
				
			// Sizes the view's marker collection to the number of markers actually placed.
			getCategoryView().getMarkers().setCount(markerCount);
		  }
		  else
		  {
			getCategoryView().getMarkers().setCount(markerCount);
	
		  }
	
		}
	
	}

	/**
	 * Places a marker with an 11×11 box around the point. The marker is rejected if either
	 * coordinate is NaN or the box collides with one already added. On success it binds marker
	 * number markerCount to the data item and records its bucket index; callers then advance
	 * markerCount.
	 */
	public boolean prepareMarker(CategoryFrame frame, float[] bucket, CollisionAvoider collisionAvoider, int itemIndex, int markerCount, CategorySeriesView view, int bucketIndex)
  {
    double x = bucket[0];
    double y = bucket[1];
    Rect markerRect = new Rect(x - 5, y - 5, 11, 11);
    if (!Double.isNaN(x) && !Double.isNaN(y) && collisionAvoider.tryAdd(markerRect))
    {
      frame.markers.add(new Point(x, y));

      //Get the marker
      Marker marker = view.getMarkers().getItem(markerCount);
      Caster.dynamicCast(marker.getContent(), DataContext.class).setItem(getFastItemsSource().getItem(itemIndex));
	  marker.setMarkerBucket(bucketIndex);
      return true;
    }
    return false;
  }

	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		PrepareFrameClosure closure = new PrepareFrameClosure();
		
		super.prepareFrame(frame, view);
	
		// The base frame is kept as it is unless it has more than one bucket and a nonzero bucket
		// size.
		if (frame.buckets.getCount() > 1 && view.getBucketCalculator().bucketSize != 0)
		{
			Rect windowRect = view.getWindowRect();
			Rect viewportRect = view.getViewport();
	
			CategoryAxisBaseImplementation xaxis = getCachedXAxis();
			NumericYAxisImplementation yaxis = getCachedYAxis();
	
			ScalerParams xParams = new ScalerParams(windowRect, viewportRect, xaxis.getIsInverted());
			ScalerParams yParams = new ScalerParams(windowRect, viewportRect, yaxis.getIsInverted());
	
			frame.buckets.clear();
			frame.markers.clear();
	
			boolean markers = shouldDisplayMarkers();
			int markerCount = 0;
	
			ISortingAxis sortingXAxis = Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class);
	
			// On a sorting axis the curve is rebuilt only when every item has a sorted index;
			// otherwise the frame stays cleared.
			if (sortingXAxis == null || sortingXAxis.getSortedIndices().getCount() == getFastItemsSource().getCount())
			{
				double offset = getOffset(xaxis, windowRect, viewportRect);
	
				Func__2<Integer, Double> xv = new Func__2<Integer, Double>() {
					public Double invoke(Integer p)
					{
						return (double)p;
					}
				};
	
				Func__2<Integer, Double> yv = new Func__2<Integer, Double>() {
					public Double invoke(Integer p)
					{
						return getValueColumn().getItem(p);
					}
				};
	
				int bucketSize = view.getBucketCalculator().bucketSize;
	
				// The fit is recomputed only when it is missing or its length no longer matches
				// the value column, and only at bucket size 1 or on a sorting axis, the cases that
				// draw spline segments.
				if ((getUColumn() == null || getUColumn().length != getValueColumn().getCount()) && (bucketSize == 1 || sortingXAxis != null))
				{
					// A NATURAL spline passes NaN as both end conditions to the fit, and every
					// other type passes 0.
					double s = getSplineType() == SplineType.NATURAL ? Double.NaN : 0.0d;
	
					// With sorted indices present, the fit runs over values in axis order,
					// matching how prepareDateTimeFrame reads them.
					if (getCachedXAxis() != null && Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null && Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class).getSortedIndices() != null)
					{
						closure.sorted = new SafeSortedReadOnlyDoubleCollection(getValueColumn(), ListCaster.toIListInt(Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class).getSortedIndices()));
						yv = new Func__2<Integer, Double>() {
							public Double invoke(Integer p)
							{
								return closure.sorted.getItem(p);
							}
						};
	
					}
	
					setUColumn(Numeric.safeCubicSplineFit(getValueColumn().getCount(), xv, yv, s, s));
				}
	
	
				int lastBucket = view.getBucketCalculator().lastBucket;
				int firstBucket = view.getBucketCalculator().firstBucket;
	
				int n =  (int)Math.ceil(viewportRect._width / (double)(lastBucket - firstBucket));
	
				CollisionAvoider collisionAvoider = new CollisionAvoider();
	
				double x1;
				double y1;
				double x2;
				double y2;
	
				double u1;
				double u2;
	
				double h;
				double a;
				double b;
	
				double x;
				double y;
	
				int markerBucket;
				int bucketCount;
	
	
				if (sortingXAxis == null)
				{
					// Outside a sorting axis the view must be an AnchoredCategorySeriesView. Its
					// values are cached for the loop and released by unCacheValues afterwards.
					AnchoredCategorySeriesView anchoredView = (AnchoredCategorySeriesView)view;
					anchoredView.cacheValues();
	
					markerBucket = 0;
					bucketCount = 0;
	
					for(int i = firstBucket;i <= lastBucket;i++)
					{
						float[] bucket = null;
	
						if (bucketSize == 1)
						{
							if (i >= getValueColumn().getCount() - 1)
							{
								// At the last value no segment follows, so the final marker goes
								// on the latest bucket and the loop stops.
								if (markers && prepareMarker(frame, frame.buckets.inner[frame.buckets.getCount() - 1], collisionAvoider, java.lang.Math.min(i * bucketSize, getFastItemsSource().getCount() - 1), markerCount, view, bucketCount - 1))
									markerCount++;
	
								break;
							}
	
							x1 = xv.invoke(i);
							y1 = yv.invoke(i);
							x2 = xv.invoke(i + 1);
							y2 = yv.invoke(i + 1);
							h = x2 - x1;
	
							u1 = getUColumn()[i];
							u2 = getUColumn()[i + 1];
	
							// The spline x is the item index, which the axis scales to pixels and
							// then shifts by the category offset.
							x = xaxis.getScaledValue(x1, xParams) + offset;
							y = yaxis.getScaledValue(y1, yParams);
	
							//round the start point
							frame.buckets.add(new float[] {(float) x, (float) y, (float) y});
							bucketCount++;
							markerBucket = bucketCount;
	
							for(int j = 1;j < n;j++)
							{
								// Same evaluation as calculateSplineValue with p = j / n, done
								// inline before scaling to pixels.
								x = x1 + j * h / n;
								a = (x2 - x) / h;
								b = (x - x1) / h;
								y = a * y1 + b * y2 + ((a * a * a - a) * u1 + (b * b * b - b) * u2) * (h * h) / 6;
	
								x = xaxis.getScaledValue(x, xParams) + offset;
								y = yaxis.getScaledValue(y, yParams);
	
								frame.buckets.add(new float[] {(float) x, (float) y, (float) y});
								bucketCount++;
							}
	
	
							if (markers)
							{
								
								// At bucket size 1 the marker uses the calculator's bucket for
								// item i, converted to pixels, rather than a spline point.
								bucket = view.getBucketCalculator().getBucket(i);
								bucket[0] = (float)(xaxis.getScaledValue(bucket[0], xParams) + offset);
								bucket[1] = (float)yaxis.getScaledValue(bucket[1], yParams);
								bucket[2] = (float)yaxis.getScaledValue(bucket[2], yParams);
							
							}
	
						}
						else
						{
							// Larger bucket sizes draw the calculator's buckets directly, with no
							// spline, scaling them to pixels in place. A bucket with NaN x is
							// skipped.
							bucket = view.getBucketCalculator().getBucket(i);
	
							if (!Float.isNaN(bucket[0]))
							{
								bucket[0] = (float)(xaxis.getScaledValue(bucket[0], xParams) + offset);
								bucket[1] = (float)yaxis.getScaledValue(bucket[1], yParams);
								bucket[2] = (float)yaxis.getScaledValue(bucket[2], yParams);
	
							
									frame.buckets.add(bucket);
									bucketCount++;
									markerBucket = bucketCount;
								
							}
						}
	
						
	
						// A skipped NaN bucket is still offered here, but prepareMarker rejects it
						// because its x is NaN.
						if (markers && prepareMarker(frame, bucket, collisionAvoider, java.lang.Math.min(i * bucketSize, getFastItemsSource().getCount() - 1), markerCount, view, markerBucket - 1))
							markerCount++;
						
	
					}
	
	
					anchoredView.unCacheValues();
	
					view.getMarkers().setCount(markerCount);
				}
				else
					prepareDateTimeFrame(frame, windowRect, viewportRect, xaxis, yaxis, view);
			}
		}
	
	}

	/**
	 * Evaluates the cubic at fraction p between x1 and x2. For example, x1 = 2, x2 = 3 and p = 0.5
	 * give a = b = 0.5, so y = (y1 + y2) / 2 - 0.0625 × (u1 + u2).
	 */
	private double calculateSplineValue(double p, double x1, double y1, double x2, double y2, double u1, double u2)
	{
			double h = x2 - x1;
			double x = x1 + h * p;
			double a = (x2 - x) / h;
			double b = (x - x1) / h;
			double y = a * y1 + b * y2 + ((a * a * a - a) * u1 + (b * b * b - b) * u2) * (h * h) / 6;
	
			return y;
	}

	/**
	 * Returns the series value at fraction p between two neighbouring items. An index outside the
	 * column reads as NaN.
	 */
	protected double getInterpolatedSeriesValue(double p, IList__1<Double> column, int prevItem, int nextItem, int unsortedPrevItem, int unsortedNextItem, double offset, boolean isSorting)
	{
		double item1 = Double.NaN;
		double item2 = Double.NaN;
		if (prevItem >= 0 && prevItem < column.getCount())
			item1 = column.getItem(prevItem);
		if (nextItem >= 0 && nextItem < column.getCount())
			item2 = column.getItem(nextItem);
	
	
		// When the next item is the first one, item2 is returned unchanged.
		if (unsortedNextItem != 0)
		{
			// When the previous item is the last one, its value is returned.
			if (unsortedPrevItem == column.getCount() - 1)
			{
				item2 = item1;
			}
			else if (Double.isNaN(item2) && offset != 0.0 && p <= 0.5 && !isSorting)
			{
				item2 = item1;
			}
			// a missing previous value past the midpoint keeps the next value as it is
			else if (!Double.isNaN(item1) || offset == 0.0 || !(p >= 0.5) || isSorting)
			{
				// Item indices serve as spline x, matching the fit. If the U column is null or an
				// index lies outside it, the coefficient stays NaN and the result is NaN.
				double x1 = unsortedPrevItem;
				double x2 = unsortedNextItem;
				double y2 = item2;
				double u1 = Double.NaN;
				double u2 = Double.NaN;
				if (getUColumn() != null && unsortedPrevItem >= 0 && unsortedPrevItem < getUColumn().length)
					u1 = getUColumn()[unsortedPrevItem];
				if (getUColumn() != null && unsortedNextItem >= 0 && unsortedNextItem < getUColumn().length)
					u2 = getUColumn()[unsortedNextItem];
				item2 = calculateSplineValue(p, x1, item1, x2, y2, u1, u2);
			}
		}
	
		return item2;
	}

	/**
	 * Shifts points within a category. MODE0 is promoted to MODE1 when the axis itself is not
	 * MODE0. MODE1 uses half a category, so a category size of 40 gives 20, or -20 on an inverted
	 * axis. MODE2 uses this series' group centre.
	 */
	public double getOffset(CategoryAxisBaseImplementation axis, Rect windowRect, Rect viewportRect)
	{
		CategoryMode mode = preferredCategoryMode(axis);
	
		if (mode == CategoryMode.MODE0)
		{
			if (axis.getCategoryMode() != CategoryMode.MODE0)
			{
				mode = CategoryMode.MODE1;
			}
		}
	
		
		double offset = 0.0;
	
		switch(mode)
		{
			case MODE2:
				offset = axis.getGroupCenter(getIndex(), windowRect, viewportRect);
				break;
			case MODE1:
				offset = 0.5 * axis.getCategorySize(windowRect, viewportRect);
				break;
			default:
			
				break;
		}
	
		if (axis.getIsInverted())
		{
			offset = -offset;
		}
	
		
		return offset;
	}

		
		
		
	
	public SplineType setSplineType(SplineType value)
	{
		setValue(splineTypeProperty, value);
		return value;
	}
	public SplineType getSplineType()
	{
		return (SplineType)getValue(splineTypeProperty);
	}
			

						
	protected void splineFitMustBeRecalculated()
	{
		setUColumn(null);
	}
	

	
	/**
	 * A new value column or items source clears the fit before the base class handles the change.
	 * A spline type change clears the fit, re-renders and notifies the thumbnail afterwards.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "ValueColumn":
				case "FastItemsSource":
					splineFitMustBeRecalculated();
					break;
			}
		}
	
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case SplineTypePropertyName:
					splineFitMustBeRecalculated();
					renderSeries(false);
					notifyThumbnailAppearanceChanged();
					break;
			}
		}
	}



	/**
	 * Any data change invalidates the coefficients, so the next prepareFrame refits at bucket size
	 * 1 or on a sorting axis.
	 */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		splineFitMustBeRecalculated();
	
		super.dataUpdatedOverride(action, position, count, propertyName);
	}



}
