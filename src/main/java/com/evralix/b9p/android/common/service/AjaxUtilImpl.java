/*
 * Sends form-encoded HTTP POST requests on a new background thread and hands the outcome back
 * through an Android Handler, which runs the listener callbacks on the Handler's own thread. At
 * most one listener is active: the typed listener gets the body parsed with Gson into a ResultVO,
 * and the string listener gets the raw body. post appends two client parameters and builds a fresh
 * client per call, with http on port 80 and https on port 443 through SSLCustomSocketFactory.
 * Every failure becomes a postFailure message that carries only the exception's message text.
 */
package com.evralix.b9p.android.common.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.vo.ResultBusinessVO;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;


public class AjaxUtilImpl implements AjaxUtil {

	/**
	 * Message.what codes that select the branch taken in handleMessage.
	 */
	private static final int postSuccess = 1;
	private static final int postFailure = 2;

	AjaxUtilCallBackListener callBackListener;

	AjaxUtilStringCallBackListener stringCallBackListener;

	@Override
	public void setAjaxUtilCallBackListener(
			AjaxUtilCallBackListener callBackListener) {
		// Setting one listener clears the other, so one or none is active. The fields are read
		// when the message is handled, so the listener registered at that moment receives the
		// result, not the one registered when post was called.
		stringCallBackListener = null;
		this.callBackListener = callBackListener;
	}

	@Override
	public void setAjaxUtilStringCallBackListener(
			AjaxUtilStringCallBackListener callBackListener) {
		this.callBackListener = null;
		this.stringCallBackListener = callBackListener;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case postSuccess: {
				String resultStr = msg.getData().getString("resultStr");
				if (callBackListener != null) {
					try {
						// The body is parsed first as ResultBusinessVO only to see whether data is
						// present, and parsed again as ResultVO if it is. If data is null, a
						// ResultVO is built by hand with only the code, so the listener still gets
						// onSuccess. For example, a body whose data is null arrives with its code
						// copied and data null.
						ResultBusinessVO results = ApplConst.GSON.fromJson(
								resultStr, ResultBusinessVO.class);
						
						if(results.getData()!=null){
							ResultVO result = ApplConst.GSON.fromJson(resultStr,
									ResultVO.class);
							callBackListener.onSuccess(result);
						}else{
							ResultVO result=new ResultVO();
							result.setCode(results.getCode());
							result.setData(null);
							callBackListener.onSuccess(result);
						}
						
					} catch (Exception e) {
						// Any parsing error lands here and is reported through onFailure as a
						// CommonException. This includes an empty body, for which Gson returns
						// null so that results.getData() throws.
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");

						callBackListener.onFailure(new ServiceException(evo));
					}
				} else if (stringCallBackListener != null) {
					// The string listener gets the body unparsed, and no JSON checks happen on
					// this path.
					stringCallBackListener.onSuccess(resultStr);
				}
				break;
			}
			case postFailure:
				// Both branches build the same ErrorVO from the message text. That text may be
				// null, for example for an exception created without a message.
				if (callBackListener != null) {
					String exceptionMsg = msg.getData().getString(
							"exceptionMsg");

					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(exceptionMsg);
					evo.setExceptiontype("CommonException");
					callBackListener.onFailure(new ServiceException(evo));
				} else if (stringCallBackListener != null) {
					String exceptionMsg = msg.getData().getString(
							"exceptionMsg");

					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(exceptionMsg);
					evo.setExceptiontype("CommonException");
					stringCallBackListener.onFailure(new ServiceException(evo));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void post(final String url, final List<NameValuePair> nvps) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// A new client per call, so connections are never reused across calls. The finally
				// block shuts it down.
				DefaultHttpClient httpClient = new DefaultHttpClient();

				httpClient.getConnectionManager().getSchemeRegistry()
						.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                // The https scheme uses SSLCustomSocketFactory, which reloads its trust store from
                // the raw resource on every call.
                httpClient.getConnectionManager().getSchemeRegistry()
                    .register(new Scheme("https", SSLCustomSocketFactory.getSocketFactory(), 443));

				// nvps must be a mutable list. These pairs are appended to the caller's list
				// itself on the background thread, so a list reused for another post holds them
				// twice.
				nvps.add(new BasicNameValuePair("ClientPlat", ApplConst.ClientPlat));
				nvps.add(new BasicNameValuePair("ClientVersion",
						ApplConst.ClientVersion));
				try {
					HttpPost httpPost;
					UrlEncodedFormEntity urlEncodedFormEntity;
					HttpResponse httpPostRequestResult = null;
					try {
						httpPost = new HttpPost(url);
						urlEncodedFormEntity = new UrlEncodedFormEntity(nvps,
								"UTF-8");
						httpPost.setEntity(urlEncodedFormEntity);
						httpPostRequestResult = httpClient.execute(httpPost);
						// Only status 200 counts as success. Any other status, for example 404,
						// becomes an exception with the message "HTTP status 404" sent through
						// postFailure, and the body is not read.
						if (httpPostRequestResult.getStatusLine()
								.getStatusCode() == HttpStatus.SC_OK) {
							HttpEntity entity = httpPostRequestResult
									.getEntity();
							// EntityUtils.toString uses the charset the response declares and
							// falls back to ISO-8859-1 when none is given.
							String resultStr = EntityUtils.toString(entity);

							Message msg = new Message();
							msg.what = AjaxUtilImpl.postSuccess;
							Bundle data = new Bundle();
							// handleMessage reads this same "resultStr" key, so the two must
							// change together.
							data.putString("resultStr", resultStr);
							msg.setData(data);
							handler.sendMessage(msg);
						} else {
							postFailure(new Exception("HTTP status "
									+ httpPostRequestResult.getStatusLine()
											.getStatusCode()));
						}
					} catch (Exception e) {
						postFailure(e);
					}
				} catch (Exception e) {
					postFailure(e);
				} finally {
					// Runs whether the request succeeded or failed, releasing this call's client,
					// which is not used again.
					httpClient.getConnectionManager().closeExpiredConnections();
					httpClient.getConnectionManager().shutdown();
				}
			}
		};

		// Each call starts its own thread with no pool or limit, and post returns at once.
		new Thread(runnable).start();
	}

	/**
	 * Called from the background thread. sendMessage queues the failure onto the Handler's thread,
	 * and only getMessage() travels with it, not the exception's type or stack trace.
	 */
	private void postFailure(Exception e) {
		Message msg = new Message();
		msg.what = postFailure;
		Bundle data = new Bundle();
		data.putString("exceptionMsg", e.getMessage());
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void get(final String url, final List<NameValuePair> nvps) {

		ErrorVO errorVO = new ErrorVO();
		errorVO.setCode("ServiceException");
		errorVO.setErrormessage("本方法没有实现，不可用");
		ServiceException e = new ServiceException(errorVO);
		try {
			throw e;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

}
