/*
 * Contract for producing a bitmap from a given URL string.
 */
package com.evralix.mobile.android.core.view.image;

import android.graphics.Bitmap;

public interface LoadMethod {
	Bitmap load(String url);
}
