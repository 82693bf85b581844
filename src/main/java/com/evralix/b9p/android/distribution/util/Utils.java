package com.evralix.b9p.android.distribution.util;

import android.content.Context;

import com.evralix.b9p.android.common.view.MessageDialog;

import java.math.BigDecimal;

/**
 * Helpers the order screens share: message boxes, amounts as text, server dates as text.
 */
public class Utils {

    /**
     * 提示框 (warning), closed by "确定"
     */
    public static void showAlert(String msg, Context context) {
        new MessageDialog.Builder(context).setIcon(MessageDialog.ICON_WARNING).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", null).create().show();
    }

    /**
     * 成功提示框, closed by "确定"
     */
    public static void showOkAlert(String msg, Context context) {
        new MessageDialog.Builder(context).setIcon(MessageDialog.ICON_SUCCESS).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", null).create().show();
    }

    /**
     * An amount as plain text with two decimals, rounded half up: 12.345 gives "12.35", 3 gives "3.00".
     */
    public static String doubleToString(double d) {
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A server date ("yyyy-MM-ddTHH:mm:ss[.fff]") as "yyyy-MM-dd HH:mm".
     */
    public static String changeDateToNormal(String date) {
        String normal = date.replace("T", " ");
        return normal.length() > 16 ? normal.substring(0, 16) : normal;
    }
}
