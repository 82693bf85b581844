/*
 * Runs one form-encoded POST on an AsyncTask background thread and reports the outcome to a
 * BaseCallbackListener on the UI thread. doInBackground calls post, which calls itself again on
 * IOException up to the RetryTimes property and packs either the body text or a ServiceException
 * into an AjaxResult. onPostExecute then chooses onSuccess or onFailure by whether that exception
 * is set. Each instance carries the url, params and listener given at construction, and like any
 * AsyncTask it can be executed only once.
 */
package com.evralix.mobile.android.core.util;

import android.os.AsyncTask;

import com.evralix.mobile.android.core.base.BaseCallbackListener;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.http.HttpManager;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * 
 * 异步帮助类
 * 
 */
public class AjaxUtil extends
        AsyncTask<Void, Integer, AjaxUtil.AjaxResult> {
    private String url;
    private List<NameValuePair> params;
    private int retryTimes = 0;
    private BaseCallbackListener<String> callbackListener;

    public AjaxUtil(String url, List<NameValuePair> params,
            BaseCallbackListener<String> callbackListener) {
        this.url = url;
        this.params = params;
        this.callbackListener = callbackListener;
        // Read once per task; a non-numeric RetryTimes value makes the constructor throw
        // NumberFormatException.
        retryTimes = Integer.valueOf(PropertyUtil.getValue("RetryTimes"));
    }

    public AjaxUtil.AjaxResult post(String url,
            List<NameValuePair> parameters) {
        // Starts the failed-attempt counter at zero.
        return post(url, parameters, 0);
    }

    /**
     * 
     * @param url
     * @param parameters
     *            键值对
     * @param retrydTimes
     *            重试次数
     * @return 返回结果
     */
    private AjaxUtil.AjaxResult post(String url,
            List<NameValuePair> parameters, int retrydTimes) {
        AjaxUtil.AjaxResult r = new AjaxResult();
        try {
            HttpPost post = new HttpPost(url);
            // 参数
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
                    parameters, "UTF-8");
            post.setEntity(formEntity);

            // 发送请求
            HttpResponse response = HttpManager.execute(post);

            // Only a 200 status fills result; any other status leaves both result and exception
            // null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                r.result = EntityUtils.toString(entity);
            }
        } catch (IOException e) {
            // Counts failed attempts. With RetryTimes 3, the attempts made with counts 0, 1 and 2
            // fail, and 3 < 3 is false, so three attempts are made in total. With RetryTimes 0 or
            // 1, only one attempt is made.
            retrydTimes++;
            // 设置为0时，不重复请求
            if (retryTimes > 0 && retrydTimes < retryTimes) {
                r = post(url, parameters, retrydTimes);
            } else {
                e.printStackTrace();
                ErrorVO evo = new ErrorVO();
                evo.setErrormessage(e.getMessage());
                evo.setExceptiontype("CommonException");
                // Wrapping the last IOException's message lets onPostExecute send it to onFailure.
                r.exception = new ServiceException(evo);
            }
        }
        return r;
    }

    @Override
    protected AjaxUtil.AjaxResult doInBackground(
            Void... arg0) {
        return post(url, params);
    }

    @Override
    protected void onPostExecute(AjaxUtil.AjaxResult result) {
        super.onPostExecute(result);

        // A null exception goes to onSuccess even when result is null, as after a non-200
        // response.
        if (result.exception == null) {
            callbackListener.onSuccess(result.result);
        } else {
            callbackListener.onFailure(result.exception);
        }
    }

    /**
     * Carries the outcome from the background thread to onPostExecute; at most one field is set.
     */
    static class AjaxResult {
        String result;
        ServiceException exception;
    }

}
