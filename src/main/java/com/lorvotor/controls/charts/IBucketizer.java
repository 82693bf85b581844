package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IFastItemColumn__1;

/**
 * Groups the visible items into buckets of one or more items each.
 */
public interface IBucketizer
{
	void getBucketizerBucketInfo(ByRefParam<Integer> firstBucket, ByRefParam<Integer> lastBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution);
	float[] getBucketizerBucket(int index);
	float getBucketizerErrorBucket(int index, IFastItemColumn__1<Double> column);
	void cacheValues();
	void unCacheValues();
}
