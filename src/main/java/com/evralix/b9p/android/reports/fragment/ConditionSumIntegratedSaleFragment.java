/*
 * Builds the search form for the integrated sales summary, which holds a start date, an end date,
 * a branch and a department, and either hands them to a registered listener or opens
 * SumIntegratedSaleActivity with them. onCreate sets default dates and applies any arguments.
 * onCreateView shows the values and starts an asynchronous department request. The click handlers
 * update the shared pStart, pEnd and depart fields, which search() then validates. Choosing
 * another branch resets the department to a locally built all-departments entry with ID 0 and
 * reloads the list.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.handler.SumIntegratedSaleActivity;
import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.DepartmentItemList;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.DateUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综合销售汇总搜索条件界面
 *
 */
public class ConditionSumIntegratedSaleFragment extends BaseCondition {

    /**
     * Both calendars keep the time of day from creation or from the arguments, because the pickers
     * change only year, month and day, and search() sends the full millisecond values.
     */
    private Calendar pStart;
    private Calendar pEnd;

    /**
     * The pickers split the label text back into year, month and day, so the labels must keep this
     * yyyy-MM-dd form.
     */
    private SimpleDateFormat format;
    /**
     * search() refuses to run while this is null. ID 0 marks the all-departments entry built in
     * this class, not an entry from the server list.
     */
    private DepartmentItem depart;

    @ViewInject(R.id.condition_start_date)
    private TextView txtStart;
    @ViewInject(R.id.condition_end_date)
    private TextView txtEnd;
    @ViewInject(R.id.condition_stock)
    private TextView txtStock;

    @ViewInject(R.id.condition_company_name)
    protected TextView txtBranchName;

    /**
     * Holds the departments from the last successful GetDepartments response, in server order.
     * Positions in selectStock's dialog index straight into this list.
     */
    private List<DepartmentItem> departs;

    private OnSumIntegratedSaleListener listener;

    public void setOnSearchListener(OnSumIntegratedSaleListener listener) {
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

        departs = new ArrayList<>();

        // Arguments replace the defaults, using the same keys that search() writes.
        if (getArguments() != null) {
            branchId = getArguments().getString("branchId");
            pStart.setTimeInMillis(getArguments().getLong("start"));
            pEnd.setTimeInMillis(getArguments().getLong("end"));
            depart = (DepartmentItem) getArguments().getSerializable("depart");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_condition_sumintegrated_sale, container, false);
        ViewUtils.inject(this, v);

        txtBranchName.setText(getBranchName());
        txtStart.setText(format.format(pStart.getTime()));
        txtEnd.setText(format.format(pEnd.getTime()));

        // The placeholder must exist before getStocks() runs, so that the response handler keeps
        // it instead of picking the first server entry.
        if (depart == null) {
            depart = new DepartmentItem();
            depart.setDepartmentID(0L);
            depart.setDepartmentName("所有部门");
        }
        txtStock.setText(depart.getDepartmentName());
        getStocks();

        return v;
    }

    @Override
    void setBranchText(String text) {
        // The label is null until onCreateView injects the views, so the update is skipped before
        // then.
        if (txtBranchName != null)
            txtBranchName.setText(text);
    }

    @Override
    void onBranchSelected() {
        // This runs after the base handling, so the department list is reloaded for the branchId
        // that handling leaves. The current depart goes back to the "all departments" placeholder.
        super.onBranchSelected();
        depart = new DepartmentItem();
        depart.setDepartmentID(0L);
        depart.setDepartmentName("所有部门");
        if (txtStock != null)
            txtStock.setText(depart.getDepartmentName());
        getStocks();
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
        // The picker opens on the date shown in the label. Month text 03 becomes 2, because
        // DatePickerDialog and Calendar count months from 0. Empty or malformed text falls back to
        // today.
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
                // Only the date fields change, so the earlier time of day is kept. The label is
                // reformatted from pStart.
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
                // pEnd is the value that search() checks against yesterday and against the start
                // date.
                pEnd.set(Calendar.YEAR, year);
                pEnd.set(Calendar.MONTH, month);
                pEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                txtEnd.setText(format.format(pEnd.getTime()));
            }
        }, year, month, dayOfMonth);
        d.setTitle(R.string.selct_end_date);
        d.show();
    }

    /**
     * Sends Method=GetDepartments with Param set to {"BranchID": branchId}, using whatever
     * branchId holds at call time. The result arrives later through the callback.
     */
    private void getStocks() {
        BaseB9PService service = new BaseB9PService(getActivity(),
                new TypeToken<ResponseVO<DepartmentItemList>>() {
                }.getType());
        service.setCallBack(new ServiceCallBackListener<ResponseVO<DepartmentItemList>>() {
            @Override
            public void onSuccess(ResponseVO<DepartmentItemList> t) {
                // The list is replaced rather than appended, so after a branch change only that
                // branch's departments remain. A missing data object or table leaves the list
                // empty.
                departs.clear();
                DepartmentItemList data = t.getData();
                if (data != null && data.getTable() != null)
                    departs.addAll(data.getTable());
                // The first server entry is used only when no department is selected; otherwise
                // the placeholder or the earlier choice is kept.
                if (departs.size() > 0 && depart == null) {
                    depart = departs.get(0);
                }

                if (depart != null) {
                    txtStock.setText(depart.getDepartmentName());
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                // The fragment may have been detached while the request ran, so the toast is shown
                // only when an activity is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
        JSONObject param = new JSONObject();
        try {
            param.put("BranchID", branchId);
        } catch (JSONException e) {
        }

        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("Method", "GetDepartments"));
        parameters.add(new BasicNameValuePair("Param", param.toString()));
        service.getData(parameters);
    }

    @OnClick(R.id.condition_stock)
    public void selectStock(View v) {
        // Names are added in departs order, so a clicked position maps directly to
        // departs.get(position). The all-departments placeholder is not in this list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
        final ListView listView = (ListView) view.findViewById(R.id.dialog_list);
        List<Map<String, String>> list = new ArrayList<>();
        for (DepartmentItem key : departs) {
            Map<String, String> m = new HashMap<>();
            m.put("name", key.getDepartmentName());
            list.add(m);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple,
                new String[]{"name"}, new int[]{R.id.item_simple_name});
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_stock).setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A click replaces depart and closes the dialog. Cancel, back or a touch outside
                // the dialog keep the previous choice.
                depart = departs.get(arg2);
                txtStock.setText(depart.getDepartmentName());
                dialog.cancel();
            }
        });
    }

    @OnClick(R.id.button1)
    public void search(View v) {
        // The checks run in order, and the first failure shows its warning and returns: the end
        // date against yesterday, then the end date against the start date, then a missing
        // department.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);

        if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
            return;
        } else if (DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
            return;
        }
        if (depart == null) {
            Toast.makeText(getActivity(), R.string.warn_stock_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a listener, the criteria go to SumIntegratedSaleActivity as extras under the
        // keys onCreate reads. With a listener, the same values are passed to it directly and no
        // activity starts.
        if (listener == null) {
            // 说明没有接口可以回调
            Intent intent = new Intent(getActivity(), SumIntegratedSaleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("branchId", branchId);
            bundle.putLong("start", pStart.getTimeInMillis());
            bundle.putLong("end", pEnd.getTimeInMillis());
            bundle.putSerializable("depart", depart);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            listener.doSearch(pStart.getTimeInMillis(), pEnd.getTimeInMillis(), branchId, depart);
        }
    }

}
