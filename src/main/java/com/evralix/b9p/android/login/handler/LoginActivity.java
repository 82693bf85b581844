/*
 * Login screen. On Marshmallow and later it first asks for external-storage write permission, and
 * init runs only once that is granted; on older versions init runs at once. init starts an
 * asynchronous version check and refills the form from the "userloginInfo" preferences, and it
 * taps login itself when auto-login is saved and the intent has no "logout" extra. A login reply
 * with exactly one user stores user, priorities and permission codes in app, saves the
 * credentials, uploads the push registration ID and opens MainTopActivity. A version status of
 * "old" leads to an APK download, which goes to the installer only after its package name and
 * signatures match the installed app.
 */
package com.evralix.b9p.android.login.handler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.MPermissionUtils;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.login.service.LoginService;
import com.evralix.b9p.android.login.service.LoginServiceImpl;
import com.evralix.b9p.android.login.vo.BestOrderPriorityVo;
import com.evralix.b9p.android.login.vo.BestPermissionVo;
import com.evralix.b9p.android.login.vo.BestUserListVO;
import com.evralix.b9p.android.login.vo.BestUserVO;
import com.evralix.b9p.android.main.handler.MainTopActivity;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint's API-level warnings for the whole class, including calls such as callOnClick.
 */
@SuppressLint("NewApi")
public class LoginActivity extends BaseB9PActivity {

    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    @ViewInject(R.id.login)
    private Button login;
    @ViewInject(R.id.login_editUserName)
    private EditText userName;
    @ViewInject(R.id.login_editPassword)
    private EditText password;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.chb_autologon)
    private CheckBox chb_autologon;

    /**
     * Shared by login and downLoadFile: each replaces it, and each callback dismisses whatever
     * instance the field holds when it runs.
     */
    private ProgressDialog dialog;

    /**
     * Assigned only in init; the login success path writes through it.
     */
    private SharedPreferences sp;

    private static final String tag = "LoginActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Must follow setContentView so the injected ids exist; it also wires the @OnClick handler
        // to the login button.
        ViewUtils.inject(this);
        txtTitle.setText("用户登录");
        btnRight.setText("登录");

        // Runtime permissions exist only from Marshmallow on; below that, the else branch calls
        // init directly.
        if (MPermissionUtils.isOverMarshmallow()) {
            // Request code 1 tags this request. init runs only from the granted callback, so on
            // denial no saved credentials are loaded and no version check is made.
            MPermissionUtils.requestPermissionsResult(LoginActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            Log.i(tag, "访问存储卡授权成功!");
                            init();
                        }

                        @Override
                        public void onPermissionDenied() {
                            // The dialog cannot be cancelled, so the user must pick a button; both
                            // leave the screen through onBackPressed, and Settings also opens the
                            // app's settings page first.
                            new AlertDialog.Builder(LoginActivity.this).setCancelable(false).setTitle("提示信息").setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【设置】按钮前往设置中心进行权限授权。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            onBackPressed();
                                        }
                                    }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    MPermissionUtils.startAppSettings(LoginActivity.this);
                                    onBackPressed();
                                }
                            }).show();
                        }
                    });
        } else {
            init();
        }
    }

    private void init() {

        // Only starts the request; its answer arrives later in a callback, so the rest of init
        // does not wait for it.
        checkVersion();

        sp = getSharedPreferences("userloginInfo", Context.MODE_PRIVATE);

        // The fields are filled only when a user name was saved before, which happens after the
        // first successful login.
        if (sp.contains("UserName")) {
            // 读取保存的用户名和密码
            String UserName = sp.getString("UserName", "");
            userName.setText(UserName);

            String UserPass = sp.getString("UserPass", "");
            password.setText(UserPass);
        }

        // Defaults to false when no preference exists, so a first start never logs in by itself.
        boolean autologon = sp.getBoolean("Autologon", false);
        // With the box restored as checked and no "logout" extra, the next step clicks login as if
        // the user tapped it; returning after a logout therefore shows the form without signing in
        // again.
        chb_autologon.setChecked(autologon);

        // 如果自动登录是勾选状态，则自动点击登录按钮,注销的话也不自动登录
        if (autologon && !getIntent().hasExtra("logout"))
            login.callOnClick();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // JPush is told about each resume here and about each pause in onPause, keeping the two
        // calls paired.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    // 在登录界面按了返回键，需要退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AppExit is called first, and the key event still goes on to the default handling
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.login)
    public void onClick(View v) {
        // Both a user tap and the auto-login callOnClick in init arrive here.
        login();
    }

    /**
     * 登陆
     */
    private void login() {
        // A name that is empty or only whitespace stops here with a toast; the trim is used only
        // for this check, and the untrimmed text is what gets sent and saved. The password is
        // checked the same way.
        if (userName.getText() != null && !userName.getText().toString().trim().equals("")) {
            if (password.getText() != null && !password.getText().toString().trim().equals("")) {
                // Replaced at once by ProgressDialog.show, which creates, shows and returns a new
                // dialog.
                dialog = new ProgressDialog(this);
                // 用户登录
                dialog = ProgressDialog.show(this, "用户登录", "用户信息验证中，请稍后..");

                // Built for ResponseVO<BestUserListVO>, which is why onSuccess casts getData() to
                // BestUserListVO.
                BaseB9PService service = new BaseB9PService(this,
                        new TypeToken<ResponseVO<BestUserListVO>>() {
                        }.getType());
                // 设置回调
                service.setCallBack(new ServiceCallBackListener() {

                    public void onSuccess(ResponseVO response) {
                        // Dismissed first, so the dialog closes whatever the reply. The reply then
                        // counts as a login only when its first table holds exactly one row; two
                        // matching rows fail just like zero.
                        dialog.dismiss();

                        // 获取返回的用户信息实体
                        BestUserListVO vo = (BestUserListVO) response.getData();
                        //判断帐号与密码是否正确
                        if (vo != null && vo.getTable() != null
                                && vo.getTable().size() == 1) {
                            // 保存用户信息
                            BestUserVO user = vo.getTable().get(0);

                            // 保存用户订单优先级列表
                            List<BestOrderPriorityVo> orderPriorityVos = vo.getTable1();

                            // 保存用户角色权限信息列表
                            List<BestPermissionVo> permissionVos = vo.getTable2();

                            // User and priority list go into the shared app object, where later
                            // screens read them.
                            app.setUser(user);
                            app.setOrderPrioritys(orderPriorityVos);
                            // 直接取第一行数据
                            if (permissionVos.size() > 0) {
                                // Only the first permission row is used; any further rows are
                                // ignored.
                                BestPermissionVo bestPermissionVo = permissionVos.get(0);
                                if (bestPermissionVo != null && bestPermissionVo.getPermissionCodes() != null) {
                                    // 按照逗号拆分权限代码集合
                                    String[] permissionStrings = bestPermissionVo.getPermissionCodes().split(",");
                                    // String.split drops trailing empty pieces, so "A01,B02,"
                                    // gives two codes; pieces are not trimmed, so "A01, B02"
                                    // yields " B02". When the check fails, setPermissionCodes is
                                    // never called and app keeps its previous codes.
                                    if (permissionStrings.length > 0) {
                                        List<String> permissionCodes = new ArrayList<String>();
                                        for (int i = 0; i < permissionStrings.length; i++) {
                                            permissionCodes.add(permissionStrings[i]);
                                        }
                                        app.setPermissionCodes(permissionCodes);

                                    }
                                }
                            }

                            // 编辑sp属性。记录用户名、密码作为自动登录
                            SharedPreferences.Editor edit = sp.edit();
                            // The user name is always saved. The password is kept only with
                            // auto-login checked; otherwise the stored password is blanked, so
                            // init later shows an empty password field.
                            edit.putString("UserName", userName.getText().toString());

                            if (chb_autologon.isChecked()) {
                                edit.putString("UserPass", password.getText().toString());
                                edit.putBoolean("Autologon", true);
                            } else {
                                edit.putString("UserPass", "");
                                edit.putBoolean("Autologon", false);
                            }

                            // commit writes synchronously, so the preferences are on disk before
                            // the main screen starts.
                            edit.commit();
                            // Fire-and-forget: its outcome is only printed and never blocks the
                            // move to the main screen.
                            setIdentity();
                            Intent intent = new Intent();
                            // 跳转到主页面
                            intent.setClass(LoginActivity.this, MainTopActivity.class);
                            startActivity(intent);

                            // Leaves the login screen after MainTopActivity has been started.
                            onBackPressed();
                        } else {
                            Toast.makeText(LoginActivity.this, "登陆失败，请检查用户名及密码是否正确 ",
                                    Toast.LENGTH_LONG).show();
                        }

                    }

                    // A failed request gets a network message, distinct from the wrong-credentials
                    // toast shown in onSuccess.
                    public void onFailure(ServiceException e) {
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "没有登录成功，需要检查网络",
                                Toast.LENGTH_LONG).show();
                    }
                });

                // 设置请求数据参数
                JSONObject param = new JSONObject();
                // JSONObject.put only throws for a null name or a non-finite number, and neither
                // can happen with these string keys and values.
                try {
                    param.put("userName", userName.getText().toString());
                    param.put("Password", password.getText().toString());
                } catch (JSONException e) {

                }
                // The request is two form fields, e.g. Method=CheckUser and
                // Param={"userName":"u1","Password":"p1"}.
                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                // 设置请求参数
                NameValuePair method = new BasicNameValuePair("Method",
                        "CheckUser");
                // 设置请求参数
                NameValuePair nparam = new BasicNameValuePair("Param",
                        param.toString());
                parameters.add(method);
                parameters.add(nparam);
                // Sends the request; the listener set above handles the reply once it arrives.
                service.getData(parameters);
            } else {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 极光推送上传标识
     */
    private void setIdentity() {
        // The listener has to be set before UserUploadRegistrationID is called, so it can handle
        // the result.
        LoginService loginService = new LoginServiceImpl();
        loginService.setUserUploadRegistrationIDCallBackListener(new GetCallBackListener() {

            @Override
            public void OnSuccess(ResultVO result) {
                // A positive code means uploaded, -1 failed and -2 already present; 0 or codes
                // below -2 print nothing.
                if (result.getCode() > 0) {
                    System.out.println("RegistrationID上传成功！");
                } else if (result.getCode() == -1) {
                    System.out.println("RegistrationID上传失败！");
                } else if (result.getCode() == -2) {
                    System.out.println("RegistrationID已存在!");
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                e.printStackTrace();
                System.out.println("RegistrationID上传出错!");
            }
        });
        // Sends whatever registration ID ApplConst holds at this moment.
        loginService.UserUploadRegistrationID(ApplConst.RegistrationID);
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        // 构建一个查询服务
        BaseB9PService service = new BaseB9PService(this,
                new TypeToken<ResponseVO<String>>() {
                }.getType());

        // 设置回调
        service.setCallBack(new ServiceCallBackListener() {

            @Override
            public void onSuccess(final ResponseVO response) {

                // Only the status "old" triggers the dialog; any other text leaves the login
                // screen as it is.
                String status = response.getData().toString();
                if ("old".equals(status)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage("此版本已过期，请下载最新版本");
                    builder.setTitle("提示");
                    // Not cancellable, so confirming, which always starts the download, is the
                    // only way to close it.
                    builder.setCancelable(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    downLoadFile("http://updates.example:1003/soft_update/bestMobile.apk");
                                }
                            }
                    );
                    builder.create().show();
                }
            }

            // A failed version check is ignored and login continues with no update prompt.
            @Override
            public void onFailure(ServiceException e) {
            }
        });
        JSONObject param = new JSONObject();
        try {
            // The value sent under the key versionCode is the versionName returned by
            // getAppVersionCode, e.g. "1.2.0".
            param.put("versionCode", getAppVersionCode(this));
        } catch (JSONException e) {

        }
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // 设置请求参数
        NameValuePair method = new BasicNameValuePair("Method", "CheckVersion");
        // 设置请求参数
        NameValuePair nparam = new BasicNameValuePair("Param", param.toString());
        parameters.add(method);
        parameters.add(nparam);
        service.getData(parameters);
    }


    /**
     * 下载文件
     *
     * @param httpUrl
     */
    private void downLoadFile(String httpUrl) {
        // A fixed name, so there is only ever one downloaded package on disk.
        String fileName = "updata.apk";
        // 创建文件需要先创建路径
        File path = new File(ApplConst.SD_PATH);
        // 创建文件夹的路径,注意：文件夹的权限，不然创建不了
        if (!path.exists()) {
            // mkdirs creates every missing parent directory, not just the last one.
            path.mkdirs();
        }
        // 创建本地文件前首先删除以前下载的文件
        File oldUpdatafile = new File(path, fileName);
        // Deletes the previous download so a stale package is never handed to the installer.
        if (oldUpdatafile.exists()) {
            oldUpdatafile.delete();
        }
        // 创建本地文件
        File updatafile = new File(path, fileName);
        // 下载最新Apk
        dialog = new ProgressDialog(this);
        // Shows a static message only; onLoading below passes progress on to super without
        // updating it.
        dialog = ProgressDialog.show(LoginActivity.this, "下载文件",
                "下载最新版本中，请稍后..");
        HttpUtils http = new HttpUtils();
        // The download runs asynchronously, and the callbacks below share the dialog field with
        // login.
        http.download(httpUrl, updatafile.getAbsolutePath(), true, false,
                new RequestCallBack<File>() {
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // After dismissing, the file opens for installation only when its
                        // signatures match; otherwise it is deleted and a toast is shown.
                        dialog.dismiss();
                        // 下载完成后校验安装包签名，再加载Apk
                        if (hasMatchingSignature(responseInfo.result)) {
                            openFile(responseInfo.result);
                        } else {
                            if (responseInfo.result != null) {
                                responseInfo.result.delete();
                            }
                            Toast.makeText(LoginActivity.this, "安装包校验失败，请稍后重试",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Shows the library's error message as it was given.
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }


    /**
     * 安装包的包名与签名须与当前应用一致
     */
    private boolean hasMatchingSignature(File file) {
        try {
            // A missing file fails at once, before PackageManager is asked.
            if (file == null || !file.exists()) {
                return false;
            }
            PackageManager pm = getPackageManager();
            // Reads the package name and signatures straight from the APK file without installing
            // it; the result is null when the file cannot be parsed.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // The archive must declare this app's own package name and carry at least one
            // signature.
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so a different count or order of
            // signatures also fails.
            return installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any exception while parsing or looking up the installed package counts as a
            // mismatch, so nothing gets installed.
            return false;
        }
    }

    /**
     * 安装文件，一般固定写法
     */
    private void openFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The package-archive MIME type makes ACTION_VIEW go to the system installer.
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 获取app的版本号
     */
    public String getAppVersionCode(Context context) {
        // Returns versionName, and "" when the lookup throws or no name is set.
        String appVersionCode = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersionCode = pi.versionName;
            // A null name is turned into "" so the caller always gets a non-null string.
            if (appVersionCode == null || appVersionCode.length() <= 0) {
                appVersionCode = "";
            }
        } catch (Exception e) {

        }
        return appVersionCode;
    }
}
