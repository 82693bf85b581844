/*
 * Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (the library is not served here), with only what the app calls:
 * display(ImageView, url) shows the loading image, fetches and decodes the picture on a thread of its own and shows it on
 * the main thread (or the load-failed image); decoded pictures are kept in memory until clearCache().
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapUtils {

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
	private int loadingImage;
	private int loadFailedImage;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public void display(final ImageView imageView, final String url) {
		imageView.setTag(url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (loadingImage != 0) {
			imageView.setImageDrawable(context.getResources().getDrawable(loadingImage));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url == null || !url.equals(imageView.getTag())) {
							return; // the view shows another picture by now
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else if (loadFailedImage != 0) {
							imageView.setImageDrawable(context.getResources().getDrawable(loadFailedImage));
						}
					}
				});
			}
		}).start();
	}

	public void clearCache() {
		cache.clear();
	}

	private static Bitmap load(String url) {
		if (url == null || url.isEmpty()) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
