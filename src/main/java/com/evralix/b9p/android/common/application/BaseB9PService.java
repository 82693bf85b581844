/*
 * Sends form-encoded requests to one fixed service endpoint and hands results to the listener
 * inherited from BaseService. getData parses the reply with Gson into the Type given at
 * construction and maps response codes to success or ServiceException; getDataNoConvert passes the
 * raw JSON through. A "-99" code on either path opens an update dialog that downloads a new APK,
 * checks that its signatures match the installed app, and only then launches the installer. The
 * Activity passed in is needed for dialogs, toasts, PackageManager and starting the installer.
 */
package com.evralix.b9p.android.common.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.mobile.android.core.base.BaseCallbackListener;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.BaseService;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.evralix.mobile.android.core.util.AjaxUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseB9PService<T extends ResponseVO> extends BaseService
{

    /**
     * getData assigns the parsed object to a ResponseVO, so this Type must resolve to ResponseVO
     * or a subclass.
     */
    private        Type            type;
    private        Activity        context;
    /**
     * Kept as a field so both download callbacks can dismiss the progress dialog that downLoadFile
     * shows.
     */
    private ProgressDialog dialog;

    public BaseB9PService(Activity context, Type type)
    {
        // The endpoint is fixed here and reaches each request through the inherited url field.
        super("http://service.example:1003/Index.aspx");
        this.context = context;
        this.type = type;
    }

    @Override
    public void getData(List<NameValuePair> params)
    {
        // Copies the caller's pairs into a new list so the two appended fields never change the
        // caller's list; a null list sends only those two.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (params != null)
        {
            for (NameValuePair nameValuePair : params)
            {
                parameters.add(new BasicNameValuePair(nameValuePair.getName(), nameValuePair.getValue()));
            }
        }
        // Version is whatever BestApplication.onCreate stored in ApplConst.ClientVersion.
        parameters.add(new BasicNameValuePair("Version", ApplConst.ClientVersion));
        parameters.add(new BasicNameValuePair("Platform", "Android"));
        new AjaxUtil(url, parameters, new BaseCallbackListener<String>()
        {

            @Override
            public void onSuccess(String json)
            {
                try
                {
                    // Dates in the reply are read with the pattern yyyy-MM-dd'T'HH:mm:ss.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    ResponseVO d = gson.fromJson(json, type);
                    // Only code "0" counts as success; the check compares strings, so a null code
                    // falls through to the generic server error branch.
                    if (d != null && "0".equals(d.getCode()))
                    {
                        listener.onSuccess(d);
                    }
                    else if (d == null)
                    {
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage("服务端错误");
                        evo.setExceptiontype("CommonException");
                        // onFailure here is this callback's own method, so every error path ends
                        // at listener.onFailure.
                        onFailure(new ServiceException(evo));
                    }
                    else if ("-99".equals(d.getCode()))
                    {
                        //更新新版本
                        showVersionDialog();
                        // The dialog is shown and the failure is still reported, so the caller
                        // sees an error while the user is offered the update.
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage("需要更新版本");
                        evo.setExceptiontype("CommonException");
                        onFailure(new ServiceException(evo));
                    }
                    else
                    {
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage("服务端错误");
                        evo.setExceptiontype("CommonException");
                        onFailure(new ServiceException(evo));
                    }
                }
                catch (JsonSyntaxException e)
                {
                    // Malformed JSON is turned into a parse-error ServiceException instead of
                    // escaping the callback.
                    ErrorVO evo = new ErrorVO();
                    evo.setErrormessage("解析数据错误");
                    evo.setExceptiontype("CommonException");
                    onFailure(new ServiceException(evo));
                }
            }

            @Override
            public void onFailure(ServiceException e)
            {
                listener.onFailure(e);
            }
        }).execute();
    }

    /**
     * 弹框提示更新
     */
    private void showVersionDialog()
    {
        // The dialog cannot be cancelled, so its only exit is the confirm button, which starts the
        // download.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("此版本已过期，请下载最新版本");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                downLoadFile("http://service.example:1003/soft_update/bestMobile.apk");
            }
        });
        builder.create().show();

    }

    /**
     * 下载apk
     */
    private void downLoadFile(String httpUrl)
    {
        // The APK is always saved as the same name under ApplConst.SD_PATH; the directory is
        // created if needed and an earlier file deleted so each download starts fresh.
        final String fileName = "updata.apk";
        File updataDir = new File(ApplConst.SD_PATH);
        if (!updataDir.exists())
        {
            updataDir.mkdirs();
        }
        File tmpFile = new File(ApplConst.SD_PATH, fileName);
        if (tmpFile.exists())
        {
            tmpFile.delete();
        }
        final File file = new File(ApplConst.SD_PATH, fileName);
        dialog = new ProgressDialog(context);		//创建ProgressDialog
        // The progress dialog stays up until onSuccess or onFailure dismisses it; onLoading does
        // not update it.
        dialog = ProgressDialog.show(context, "下载文件", "下载最新版本中，请稍后..");

        //用utils框架去下载文件
        HttpUtils http = new HttpUtils();
        // autoResume is true and autoRename false, so the file keeps the path chosen above.
        http.download(httpUrl, file.getAbsolutePath(), true, false, new RequestCallBack<File>()
        {

            @Override
            public void onStart()
            {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo)
            {
                dialog.dismiss();                         //关闭ProgressDialog
                File apk = responseInfo.result;
                // The installer is launched only when a file came back and its signatures match
                // the installed app; otherwise the file is deleted and a verification-failed toast
                // is shown.
                if (apk != null && hasSameSignature(apk))
                {
                    openFile(apk);
                }
                else
                {
                    if (apk != null)
                    {
                        apk.delete();
                    }
                    Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                dialog.dismiss();                    //关闭ProgressDialog
                // msg is the library's error text and is shown as it is.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 下载的APK与当前应用签名是否一致
     */
    private boolean hasSameSignature(File file)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo reads the downloaded file's signatures, getPackageInfo those
            // of the running app.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing or empty signature data on either side counts as a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null || installed.signatures.length == 0)
            {
                return false;
            }
            // Comparing as sets ignores order but needs both sides to hold exactly the same
            // signatures.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Failing to find the app's own package is also treated as a mismatch.
            return false;
        }
    }

    /**
     * 安装下载好的APK
     */
    private void openFile(File file)
    {
        Intent intent = new Intent();
        // Opens the system installer in a new task with a file URI for the downloaded APK and the
        // package-archive MIME type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //获取数据但不转换
    public void getDataNoConvert(List<NameValuePair> params)
    {
        // Builds the same parameter list as getData, including Version and Platform.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (params != null)
        {
            for (NameValuePair nameValuePair : params)
            {
                parameters.add(new BasicNameValuePair(nameValuePair.getName(), nameValuePair.getValue()));
            }
        }
        parameters.add(new BasicNameValuePair("Version", ApplConst.ClientVersion));
        parameters.add(new BasicNameValuePair("Platform", "Android"));
        new AjaxUtil(url, parameters, new BaseCallbackListener<String>()
        {

            @Override
            public void onSuccess(String json)
            {
                // A null body is still delivered as success, with null data.
                if (json == null)
                {
                    ResponseVO<String> vo = new ResponseVO<String>();
                    vo.setCode("0");
                    vo.setData(json);
                    listener.onSuccess(vo);
                }
                else if (json.contains("\"code\":-99"))
                {
                    //更新新版本
                    showVersionDialog();
                    // The body is never parsed, so the update is triggered by a plain text search
                    // that matches only the exact spelling "code":-99 without spaces.
                    ErrorVO evo = new ErrorVO();
                    evo.setErrormessage("需要更新版本");
                    evo.setExceptiontype("CommonException");
                    onFailure(new ServiceException(evo));
                }
                else
                {
                    // Any other body, error or not, is wrapped with code "0" and the raw JSON as
                    // data, leaving checks of its content to the listener.
                    ResponseVO<String> vo = new ResponseVO<String>();
                    vo.setCode("0");
                    vo.setData(json);
                    listener.onSuccess(vo);
                }
            }

            @Override
            public void onFailure(ServiceException e)
            {
                listener.onFailure(e);
            }
        }).execute();
    }
}
