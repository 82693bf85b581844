/*
 * Contract for storing and fetching bitmaps keyed by their URL string.
 */
package com.evralix.mobile.android.core.view.image;

import android.graphics.Bitmap;

public interface CacheCallback {
	boolean writeCache(String url, Bitmap bitmap);
	
	Bitmap readCache(String url);
}
