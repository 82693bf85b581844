package com.evralix.mobile.android.core.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * One HTTP client shared by every service call, with a pool of connections so calls from several threads can run at once.
 * The caller reads the response's entity to the end, which gives its connection back to the pool.
 */
public class HttpManager {
	private static final int TIMEOUT = 30000;

	private static CloseableHttpClient httpClient;

	private static synchronized CloseableHttpClient getHttpClient() {
		if (httpClient == null) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT)
					.setConnectionRequestTimeout(TIMEOUT).build();
			httpClient = HttpClients.custom().setDefaultRequestConfig(config).setMaxConnTotal(20)
					.setMaxConnPerRoute(10).build();
		}
		return httpClient;
	}

	public static HttpResponse execute(HttpPost post) throws IOException {
		return getHttpClient().execute(post);
	}
}
