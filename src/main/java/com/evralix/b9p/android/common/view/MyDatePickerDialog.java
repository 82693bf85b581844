package com.evralix.b9p.android.common.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker of the search screens: the platform's, titled "选择日期".
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        setTitle("选择日期");
    }
}
