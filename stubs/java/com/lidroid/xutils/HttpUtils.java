/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (the library is not served here), with only what the app calls:
 * send (a form request whose body text is the result) and download (a file fetched to a path). The request runs on a thread
 * of its own; the callback is called on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.NameValuePair;

/**
 * Starts a new thread for each request and returns nothing, whereas xUtils 2's send and download
 * return an HttpHandler through which the caller can cancel the request; this stub offers no way
 * to cancel. Every callback, including any failure, is posted to the main thread.
 */
public class HttpUtils {

	private static final int TIMEOUT = 15000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					String form = encode(params);
					boolean post = method == HttpRequest.HttpMethod.POST;
					connection = open(post || form.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + form);
					connection.setRequestMethod(method.name());
					if (post) {
						byte[] body = form.getBytes(StandardCharsets.UTF_8);
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						connection.setFixedLengthStreamingMode(body.length);
						try (OutputStream out = connection.getOutputStream()) {
							out.write(body);
						}
					}
					int status = connection.getResponseCode();
					if (status >= 300) {
						fail(callBack, new HttpException(status, connection.getResponseMessage()));
						return;
					}
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					copy(connection.getInputStream(), bytes, connection.getContentLengthLong(), 0, callBack);
					succeed(callBack, new ResponseInfo<String>(new String(bytes.toByteArray(), StandardCharsets.UTF_8), status));
				} catch (IOException e) {
					fail(callBack, new HttpException(e));
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Fetches url into target. With autoResume an existing part of target is kept and only the rest is asked for (when the
	 * server answers 206). autoRename (naming the file after the server's) is not done: the app passes false.
	 */
	public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				File file = new File(target);
				try {
					long have = autoResume && file.isFile() ? file.length() : 0;
					connection = open(url);
					if (have > 0) {
						connection.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int status = connection.getResponseCode();
					if (status >= 300) {
						fail(callBack, new HttpException(status, connection.getResponseMessage()));
						return;
					}
					boolean append = status == HttpURLConnection.HTTP_PARTIAL;
					long start = append ? have : 0;
					long length = connection.getContentLengthLong();
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					try (OutputStream out = new FileOutputStream(file, append)) {
						copy(connection.getInputStream(), out, length < 0 ? -1 : start + length, start, callBack);
					}
					succeed(callBack, new ResponseInfo<File>(file, status));
				} catch (IOException e) {
					fail(callBack, new HttpException(e));
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static String encode(RequestParams params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params.getBodyParams()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}

	private void copy(InputStream in, OutputStream out, final long total, long start, final RequestCallBack<?> callBack)
			throws IOException {
		try {
			byte[] buffer = new byte[8192];
			long current = start;
			// onLoading is posted after every read of up to 8192 bytes, with no minimum interval
			// between calls. xUtils 2 instead spaces these calls by the callback's rate.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				current += n;
				final long done = current;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, done, false);
					}
				});
			}
		} finally {
			in.close();
		}
	}

	private <T> void succeed(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private void fail(final RequestCallBack<?> callBack, final HttpException error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
