/*
 * Runs a runtime-permission request as two halves that share static state.
 * requestPermissionsResult checks each permission; if any is missing, it stores the request code
 * and listener before asking the system. The activity then passes the system's answer to
 * onRequestPermissionsResult, which matches the code, clears the stored pair and reports granted
 * only when every result is granted. Because the pair is static, one request is pending at a time;
 * a second request made before the answer replaces the first listener, and the first listener is
 * never called. showTipsDialog leads the user to the app's system settings page to grant
 * permissions by hand.
 */
package com.evralix.b9p.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions (Android 6.0 and later). requestPermissionsResult asks for the permissions not yet granted; the
 * activity hands the answer on through onRequestPermissionsResult (core BaseActivity does), which tells the listener.
 */
public class MPermissionUtils {

    /**
     * -1 means no request is pending. It is put back to -1 once an answer is handled, so a
     * repeated callback with the same code is ignored.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * True on API 23 and later, where dangerous permissions are granted at run time.
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Tells the listener at once when every permission is already granted, otherwise asks the user for the missing ones.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // Only the permissions still missing are asked for, so the system dialog lists just those.
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.isEmpty()) {
            // Called synchronously, before this method returns, and nothing is stored.
            listener.onPermissionGranted();
        } else {
            mRequestCode = requestCode;
            mOnPermissionListener = listener;
            // The answer arrives later through the activity's onRequestPermissionsResult, which
            // must forward it to this class's method for the listener to be told.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[0]), requestCode);
        }
    }

    /**
     * The answer to a request made by requestPermissionsResult; other request codes are not ours.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mRequestCode != requestCode || mOnPermissionListener == null) {
            return;
        }
        // Clears the static state before calling the listener. A listener that starts another
        // request from its callback therefore stores a fresh pair that this call does not wipe.
        OnPermissionListener listener = mOnPermissionListener;
        mRequestCode = -1;
        mOnPermissionListener = null;
        // An empty grantResults counts as denied, as does any single denial; for example,
        // {GRANTED, DENIED} calls onPermissionDenied.
        if (grantResults.length > 0 && verifyPermissions(grantResults)) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 提示缺少权限, with a button that opens the app's settings
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【设置】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                }).show();
    }

    /**
     * 打开应用的设置页
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // Each permission is checked on its own, and the result keeps the order of the input
            // array.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            // Stops at the first result that is not granted.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
