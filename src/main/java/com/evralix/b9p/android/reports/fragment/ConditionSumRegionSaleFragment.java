/*
 * Builds the regional sales report search form, which holds a branch and a single end date, and
 * either passes them to a registered listener or opens SumRegionSaleReportActivity. onCreate
 * defaults the end date to yesterday and applies any arguments. onCreateView shows the branch name
 * and the date, and the end-date picker and search() share the pEnd field.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.handler.SumRegionSaleReportActivity;
import com.evralix.mobile.android.core.util.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 大区销售报表搜索条件界面
 *
 */
public class ConditionSumRegionSaleFragment extends BaseCondition {

    /**
     * Defaults to yesterday at the current time of day. The picker changes only year, month and
     * day.
     */
    private Calendar pEnd;

    private SimpleDateFormat format;

    @ViewInject(R.id.condition_end_date)
    private TextView txtEnd;
    @ViewInject(R.id.condition_company_name)
    private TextView txtBranch;

    @ViewInject(R.id.condition_company_name)
    protected TextView txtBranchName;

    private OnSumRegionSaleSearchListener listener;

    public void setOnSearchListener(OnSumRegionSaleSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pEnd = Calendar.getInstance();
        pEnd.add(Calendar.DATE, -1);

        // An argument bundle replaces the default with the millisecond value stored under "end",
        // the key that search() writes.
        if (getArguments() != null) {
            branchId = getArguments().getString("branchId");
            pEnd.setTimeInMillis(getArguments().getLong("end"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_condition_sumregion_sale, container, false);
        ViewUtils.inject(this, v);
        txtBranchName.setText(getBranchName());
        txtEnd.setText(format.format(pEnd.getTime()));

        return v;
    }

    @Override
    void setBranchText(String text) {
        // The label is null until onCreateView injects the views, so the update is skipped before
        // then.
        if (txtBranchName != null)
            txtBranchName.setText(text);
    }

    @OnClick(R.id.condition_company)
    public void selectGongsi(View v) {
        selectBranch();
    }

    @OnClick(R.id.condition_end_date)
    public void selectEndDate(View v) {
        Calendar now = Calendar.getInstance();
        String defaultDate = txtEnd.getText().toString().trim();
        int year, month, dayOfMonth;
        // The picker opens on the date shown in the label. Month text 03 becomes 2, because the
        // picker counts months from 0. Empty or malformed text falls back to today.
        if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
            year = Integer.parseInt(defaultDate.split("-")[0]);
            month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
            dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
        } else {
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Only the date fields are set, so the time of day is kept. The label is
                // reformatted from pEnd.
                pEnd.set(Calendar.YEAR, year);
                pEnd.set(Calendar.MONTH, month);
                pEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                txtEnd.setText(format.format(pEnd.getTime()));
            }
        }, year, month, dayOfMonth);
        d.setTitle(R.string.selct_end_date);
        d.show();
    }

    @OnClick(R.id.button1)
    public void search(View v) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);

        // This form has no start date, so the only check is the end date against yesterday; a
        // failure shows a warning and sends nothing.
        if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a listener, the branch and end date go to SumRegionSaleReportActivity as extras
        // under the keys onCreate reads. With a listener, the listener receives them instead.
        if (listener == null) {
            // 说明没有接口可以回调
            Intent intent = new Intent(getActivity(), SumRegionSaleReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("branchId", branchId);
            bundle.putLong("end", pEnd.getTimeInMillis());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            listener.doSearch(pEnd.getTimeInMillis(), branchId);
        }
    }

}
