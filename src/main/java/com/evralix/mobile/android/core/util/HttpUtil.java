/*
 * Offers three ways to send a form POST. The first goes through the xUtils HttpUtils client and
 * adds fixed Platform, Version and Method body fields. The second runs asynchronously through an
 * AjaxUtil task whose result reaches a BaseCallbackListener. The third runs synchronously with
 * Apache HttpClient, reads the body through readResponse and returns it as text, and its finally
 * block shuts down the client's connection manager.
 */
package com.evralix.mobile.android.core.util;

import android.util.Log;

import com.evralix.mobile.android.core.base.BaseCallbackListener;
import com.evralix.mobile.android.core.constant.AppConstant;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * 
 * 请求工具帮助类
 * 
 */
public class HttpUtil {

	private final static String readResponse(InputStream stream)
			throws Exception {
		StringBuilder sbResult = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String line = null;
		// Lines are appended without their line breaks, so a multi-line body comes back as one
		// joined string; bytes are decoded with the platform default charset.
		while ((line = reader.readLine()) != null) {
			sbResult.append(line);
		}
		reader.close();
		return sbResult.toString();
	}

	public final static void post(String serviceMethod,RequestParams params,RequestCallBack<String> callBack) {
		// A null or empty method name sends nothing, and the callback is never called.
		if (serviceMethod == null || serviceMethod.isEmpty())
			return;
		if (params == null)
			params = new RequestParams();
		// These three fields go into every request, and params passed in by the caller are changed
		// in place.
		params.addBodyParameter("Platform", AppConstant.PLATFORM);
		params.addBodyParameter("Version", AppConstant.APP_VERSION);
		params.addBodyParameter("Method", serviceMethod);
		HttpUtils httpUtils = new HttpUtils();
		String urlString = "";
		httpUtils.send(HttpRequest.HttpMethod.POST, urlString, params, callBack);
	}
	
	public final static void post(final String url,
			final List<NameValuePair> parameters, BaseCallbackListener<String> callbackListener) {
		// The request runs on the AsyncTask background thread, and the listener is called back on
		// the UI thread.
		AjaxUtil ajaxUtils = new AjaxUtil(url, parameters, callbackListener);
		ajaxUtils.execute();
	}

	public final static String post(final String url,
			final List<NameValuePair> parameters) {

		// Stays empty for any non-200 status, for a swallowed HttpResponseException, or for any
		// other exception, which is only logged.
		String result = "";
		CloseableHttpClient httpClient = HttpClients.createDefault();
		try {
			HttpPost post = new HttpPost(url);

			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					parameters, "UTF-8");
			post.setEntity(formEntity);

			try {
				// Blocks the calling thread until the response arrives; Android rejects network
				// calls on the main thread, so call this from a worker thread.
				CloseableHttpResponse response = httpClient.execute(post);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					InputStream stream = entity.getContent();
					result = HttpUtil.readResponse(stream);
				}
			} catch (HttpResponseException e) {
			}
		} catch (Exception ex) {
			Log.e("HttpUtil", ex.getMessage());
		} finally {
			// Runs after success and failure alike.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
