/*
 * Holds the query conditions for the supplier purchase report: branch, a start and end date, and
 * supplier and product keywords. onCreate sets defaults and then lets fragment arguments replace
 * them. onCreateView shows those values, and the two date handlers edit pStart and pEnd through
 * pickers. search validates the range and hands the conditions on. With no listener set, search
 * opens SupplierPurchaseActivity with a bundle that uses the same keys onCreate reads; otherwise
 * the listener receives the values directly.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.handler.SupplierPurchaseActivity;
import com.evralix.mobile.android.core.util.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 供应商采购查询条件页面
 */
public class ConditionSupplierPurchaseFragment extends BaseCondition {

    /**
     * Shared by onCreateView and both picker callbacks, so every date label is written as
     * yyyy-MM-dd, the form the pickers later split on dashes.
     */
    private SimpleDateFormat format;

    @ViewInject(R.id.condition_company_name)
    protected TextView txtBranchName;

    @ViewInject(R.id.condition_start_date)
    private TextView txtStart;
    @ViewInject(R.id.condition_end_date)
    private TextView txtEnd;

    @ViewInject(R.id.condition_searchby_supplier)
    private EditText edtSupplier;
    @ViewInject(R.id.condition_searchby_product)
    private EditText edtProduct;

    /**
     * Working date range. The pickers change only the year, month and day, so each keeps the time
     * of day it had when created or when it was read from the argument millis.
     */
    private Calendar pStart;
    private Calendar pEnd;
    /**
     * Keywords from the arguments, used only to prefill the edit boxes; search reads the boxes,
     * not these fields.
     */
    private String keySupplier;
    private String keyProduct;

    /**
     * When null, search starts a new report activity instead of calling back.
     */
    private OnSupplierPurchaseSearch listener;

    public void setOnSearchListener(OnSupplierPurchaseSearch listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pStart = Calendar.getInstance();
        pEnd = Calendar.getInstance();

        // 设置默认截止日期
        pEnd.add(Calendar.DAY_OF_MONTH, -1);
        // The default start is the first day of yesterday's month. On the 15th the range runs from
        // the 1st to the 14th; on the 1st of a month it covers the whole previous month.
        pStart.add(Calendar.DAY_OF_MONTH, -1);
        pStart.set(Calendar.DAY_OF_MONTH, 1);

        // Arguments replace every default, including both dates; the keys are the ones search
        // writes into its bundle.
        if (getArguments() != null) {
            branchId = getArguments().getString("branchId");
            pStart.setTimeInMillis(getArguments().getLong("start"));
            pEnd.setTimeInMillis(getArguments().getLong("end"));
            keySupplier = getArguments().getString("supplier");
            keyProduct=getArguments().getString("product");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_condition_supplier_purchase, container, false);
        // The annotated views stay null until this injection, so it must run before any setText
        // below; it also binds the @OnClick handlers.
        ViewUtils.inject(this, v);

        // 设置初始化的字段
        txtBranchName.setText(getBranchName());
        txtStart.setText(format.format(pStart.getTime()));
        txtEnd.setText(format.format(pEnd.getTime()));
        edtSupplier.setText(keySupplier);
        edtProduct.setText(keyProduct);

        return v;
    }

    @Override
    void setBranchText(String companyName) {
        // The guard keeps a call made before onCreateView from failing on the still-null field.
        if (txtBranchName != null) {
            txtBranchName.setText(companyName);
        }
    }

    @OnClick(R.id.condition_company)
    public void selectGongsi(View v) {
        selectBranch();
    }

    @OnClick(R.id.condition_start_date)
    public void selectStartDate(View v) {
        Calendar now = Calendar.getInstance();
        int year;
        int month;
        int dayOfMonth;

        // Seeds the picker from the shown label rather than from pStart. Text that is empty or
        // does not split into three dash-separated parts falls back to today.
        String defaultDate = txtStart.getText().toString().trim();
        if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
            year = Integer.parseInt(defaultDate.split("-")[0]);
            month = Integer.parseInt(defaultDate.split("-")[1]) - 1; // 由于月份是从0开始算起，所以要减一
            dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
        } else {
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog d = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Only year, month and day are written back. The label is refreshed so the next
                // opening of the picker starts from the chosen date.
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
        int year;
        int month;
        int dayOfMonth;

        // Same parsing as selectStartDate, but seeded from the end label and writing pEnd.
        String defaultDate = txtEnd.getText().toString().trim();
        if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
            year = Integer.parseInt(defaultDate.split("-")[0]);
            month = Integer.parseInt(defaultDate.split("-")[1]) - 1; // 由于月份是从0开始算起，所以要减一
            dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
        } else {
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog d = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {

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

    @OnClick(R.id.condition_search_btn)
    public void search(View v) {
        // 校验时间的合法性
        Calendar yesterday = Calendar.getInstance();
        // The end date is checked against yesterday first, then against the start. A failing check
        // shows its own toast and nothing is searched.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
        } else if (DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
        } else if (listener == null) {
            //默认的查询条件
            Intent intent = new Intent(getActivity(), SupplierPurchaseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("branchId", branchId);
            bundle.putLong("start", pStart.getTimeInMillis());
            bundle.putLong("end", pEnd.getTimeInMillis());
            // Supplier and product are read fresh from the boxes and trimmed, so a blank box is
            // sent as an empty string.
            bundle.putString("supplier",edtSupplier.getText().toString().trim());
            bundle.putString("product",edtProduct.getText().toString().trim());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // With a listener set, the same values go to doSearch and no activity is started.
            listener.doSearch(pStart.getTimeInMillis(), pEnd.getTimeInMillis(), branchId,edtSupplier.getText().toString().trim(),edtProduct.getText().toString().trim());
        }
    }

}
