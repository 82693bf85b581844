/*
 * Builds the payment method report search form, which holds a branch, a start date and an end
 * date, and either passes them to a registered listener or opens PaymentMethodReportActivity.
 * onCreate sets default dates and applies any arguments, and onCreateView shows them. The two
 * pickers update pStart and pEnd, which search() validates before sending them on.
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
import com.evralix.b9p.android.reports.handler.PaymentMethodReportActivity;
import com.evralix.mobile.android.core.util.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 支付方式搜索条件界面
 *
 */
public class ConditionSummaryPaymentMethodFragment extends BaseCondition {

    /**
     * Both calendars keep their time of day, because the pickers change only the date fields.
     */
    private Calendar pStart;
    private Calendar pEnd;

    private SimpleDateFormat format;

    @ViewInject(R.id.condition_start_date)
    private TextView txtStart;
    @ViewInject(R.id.condition_end_date)
    private TextView txtEnd;

    @ViewInject(R.id.condition_company_name)
    protected TextView txtBranchName;

    private OnSumPaymentMethodSearchListener listener;

    public void setOnSearchListener(OnSumPaymentMethodSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pStart = Calendar.getInstance();
        pEnd = Calendar.getInstance();
        // 默认结束日期为昨天,开始日期为昨天所在月的第一天
        pEnd.add(Calendar.DATE, -1);
        pStart.add(Calendar.DATE, -1);
        pStart.set(Calendar.DAY_OF_MONTH, 1);
        // Arguments replace the defaults, using the same keys that search() writes.
        if (getArguments() != null) {
            branchId = getArguments().getString("branchId");
            pStart.setTimeInMillis(getArguments().getLong("start"));
            pEnd.setTimeInMillis(getArguments().getLong("end"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_condition_payment_method, container, false);

        ViewUtils.inject(this, v);
        txtBranchName.setText(getBranchName());
        txtStart.setText(format.format(pStart.getTime()));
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

    @OnClick(R.id.condition_start_date)
    public void selectStartDate(View v) {
        Calendar now = Calendar.getInstance();
        String defaultDate = txtStart.getText().toString().trim(); // 默认显示当前日期
        // yyyy-MM-dd
        int year, month, dayOfMonth;
        // The picker opens on the date shown in the label. Month text 03 becomes 2, because the
        // picker and Calendar count months from 0. Empty or malformed text falls back to today.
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
                // Only the date fields are set, and the label is reformatted from pStart.
                pStart.set(Calendar.YEAR, year);
                pStart.set(Calendar.MONTH, month);
                pStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                txtStart.setText(format.format(pStart.getTime()));
            }
        }, year, month, dayOfMonth);
        d.setTitle(R.string.selct_start_date);
        d.show();
    }

    @OnClick(R.id.condition_end_date)
    public void selectEndDate(View v) {
        Calendar now = Calendar.getInstance();
        String defaultDate = txtEnd.getText().toString().trim(); // 默认显示当前日期
        // yyyy-MM-dd
        int year, month, dayOfMonth;
        // Uses the same parsing as the start picker, reading the end label.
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

        // The end date is checked against yesterday first, then against the start date. Either
        // failure shows a warning, and nothing is sent.
        if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
            return;
        } else if (DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a listener, the range and branch go to PaymentMethodReportActivity as extras
        // under the keys onCreate reads. With a listener, they are passed to it directly.
        if (listener == null) {
            // 说明没有接口可以回调
            Intent intent = new Intent(getActivity(), PaymentMethodReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("branchId", branchId);
            bundle.putLong("start", pStart.getTimeInMillis());
            bundle.putLong("end", pEnd.getTimeInMillis());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            listener.doSearch(pStart.getTimeInMillis(), pEnd.getTimeInMillis(), branchId);
        }
    }

}
