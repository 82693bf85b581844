/*
 * Contract for turning one loaded bitmap into another bitmap.
 */
package com.evralix.mobile.android.core.view.image;

import android.graphics.Bitmap;

public interface ImageProcessor {
	Bitmap processImage(Bitmap image);
}
