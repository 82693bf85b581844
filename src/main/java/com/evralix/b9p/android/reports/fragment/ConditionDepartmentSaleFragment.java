/*
 * Search-condition fragment for the department sales report, holding branch, end date, period type
 * and a day count. onCreate defaults the end date to yesterday and the period to SEASON.
 * onCreateView instead restores all four from arguments using the same keys search writes, so a
 * screen can reopen it with earlier conditions. Pickers update pEnd and selectedenumCircleType
 * along with their labels. search checks the end date and, for the Day period, the day count, then
 * passes the values to a listener or starts gotoActivity with them in a Bundle.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.handler.DepartmentSaleActivity;
import com.evralix.mobile.android.core.util.DateUtil;
import com.evralix.mobile.android.core.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConditionDepartmentSaleFragment extends BaseCondition {
    @ViewInject(R.id.condition_company_name)
    protected TextView txtBranchName;

    @ViewInject(R.id.condition_company_lay)
    private LinearLayout department_sale_company_lay;

    @ViewInject(R.id.condition_company_name)
    private TextView department_sale_company_name;

    @ViewInject(R.id.department_sale_end_date)
    private TextView department_sale_end_date;

    @ViewInject(R.id.department_sale_end_date_lay)
    private LinearLayout department_sale_end_date_lay;

    @ViewInject(R.id.department_sale_circle_type)
    private TextView department_sale_circle_type;

    @ViewInject(R.id.department_sale_circle_type_lay)
    private LinearLayout department_sale_circle_type_lay;

    @ViewInject(R.id.department_sale_search)
    private Button department_sale_search;

    @ViewInject(R.id.department_sale_days)
    private EditText department_sale_days;

    /**
     * Target of the default search navigation; setGotoActivity replaces it, and it must be set
     * before search runs.
     */
    Class<?> gotoActivity = DepartmentSaleActivity.class;

    private OnDepartmentSaleSearchListener listener;

    /**
     * Fixed yyyy-MM-dd pattern; selectStartDate reads this same label text back by splitting it on
     * dashes.
     */
    private SimpleDateFormat format;

    /**
     * The chosen end date; its time of day comes from when it was created or restored, since the
     * date picker sets only year, month and day.
     */
    private Calendar pEnd;

    EnumCircleType selectedenumCircleType;

    public void setGotoActivity(Class<?> gotoActivity) {
        this.gotoActivity = gotoActivity;
    }

    public void setOnSearchListener(OnDepartmentSaleSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale.US keeps the digits of the formatted date in the form Integer.parseInt expects.
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pEnd = Calendar.getInstance();
        // Default end is one day before now, the latest date search accepts.
        pEnd.add(Calendar.DATE, -1);
        selectedenumCircleType = EnumCircleType.SEASON;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_condition_department_sale, container, false);
        ViewUtils.inject(this, v);
        if (null != getArguments()) {
            branchId = getArguments().getString("branchId");
            // Bundle.getLong returns 0 when the key is missing, which would put the end date at
            // the epoch.
            pEnd.setTimeInMillis(getArguments().getLong("dateEnd"));
            department_sale_circle_type.setText(getArguments().getString("periodTypeText"));
            selectedenumCircleType = EnumCircleType.valueof(getArguments().getString("periodType"));
            department_sale_end_date.setText(format.format(pEnd.getTime()));
            // A stored count of 0, which is also what getInt returns for a missing key, leaves the
            // field empty.
            if (getArguments().getInt("days") != 0) {
                department_sale_days.setText(getArguments().getInt("days") + "");
            }
        } else {
            department_sale_end_date.setText(format.format(pEnd.getTime()));
            department_sale_circle_type.setText(selectedenumCircleType.getText());
        }


        // Runs after the period type is restored so the day field's enabled state matches it.
        enableEdtDay();
        txtBranchName.setText(getBranchName());
        department_sale_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(v);

            }
        });
        return v;
    }

    @Override
    void setBranchText(String companyName) {
        if (this.txtBranchName != null)
            this.txtBranchName.setText(companyName);
    }

    @OnClick(R.id.condition_company_lay)
    public void selectGongsi(View v) {
        selectBranch();
    }

    @OnClick(R.id.department_sale_end_date_lay)
    public void selectStartDate(View v) {
        Calendar now = Calendar.getInstance();

        int year = 0;
        int month = 0;
        int day = 0;

        String defaultDate = department_sale_end_date.getText().toString().trim();
        // Falls back to today when the label is empty or does not split into three parts.
        if (defaultDate.equals("") || defaultDate.split("-").length != 3) {
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            day = now.get(Calendar.DAY_OF_MONTH);
        } else {
            year = Integer.parseInt(defaultDate.split("-")[0]);
            // Calendar months are zero-based, so a month part of 05 becomes 4.
            month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
            day = Integer.parseInt(defaultDate.split("-")[2]);
        }
        DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only the date fields change; pEnd keeps its time of day.
                pEnd.set(Calendar.YEAR, year);
                pEnd.set(Calendar.MONTH, month);
                pEnd.set(Calendar.DAY_OF_MONTH, day);
                department_sale_end_date.setText(format.format(pEnd.getTime()));
            }
        }, year, month, day);
        d.setTitle(R.string.selct_end_date);
        d.show();
    }

    @OnClick(R.id.department_sale_circle_type_lay)
    public void SelectCircleType(View v) {
        //单选
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list);
        // Options appear in declaration order of EnumCircleType.values().
        List<EnumCircleType> list = new ArrayList<EnumCircleType>();
        for (EnumCircleType c : EnumCircleType.values()) {
            list.add(c);
        }
        CirleTypeAdapter adapter = new CirleTypeAdapter(list);
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_circle).setView(view).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
                // getItemAtPosition goes through CirleTypeAdapter.getItem, so the item is the enum
                // constant itself.
                selectedenumCircleType = (EnumCircleType) adapter.getItemAtPosition(position);
                enableEdtDay();
                department_sale_circle_type.setText(selectedenumCircleType.getText());
                dialog.cancel();
            }
        });
    }

    /**
     * 如果选中的是 按天筛选 则启用天数的输入框
     */
    private void enableEdtDay() {
        // Any period other than Day disables the field but keeps its text, which search still
        // parses.
        department_sale_days.setEnabled(selectedenumCircleType == EnumCircleType.Day);
    }


    /**
     * Adapter over the period types that shows each type's getText() in an item_simple row.
     */
    private class CirleTypeAdapter extends BaseAdapter {

        List<EnumCircleType> list;

        CirleTypeAdapter(List<EnumCircleType> listEnumCircleType) {
            this.list = listEnumCircleType;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list supplies one, inflating only when none is
            // given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_simple, null);
            }

            TextView item_simple_name = (TextView) convertView.findViewById(R.id.item_simple_name);
            item_simple_name.setText(list.get(position).getText());
            return convertView;
        }
    }

    @OnClick(R.id.department_sale_search)
    public void search(View v) {
        // Recomputed on every search so the check follows the current day.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // When DateUtil.compareDate returns true for yesterday against pEnd, the search is stopped
        // with a warning.
        if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {//对比date.date
            Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
            return;
        }
        // The day count is only required for the Day period, where empty text and the text 0 are
        // each rejected.
        if (selectedenumCircleType == EnumCircleType.Day) {
            if (TextUtils.isEmpty(department_sale_days.getText().toString())) {
                Toast.makeText(getActivity(), R.string.warn_days_null, Toast.LENGTH_SHORT).show();
                return;
            } else if (department_sale_days.getText().toString().trim().equals("0")) {
                Toast.makeText(getActivity(), R.string.warn_days_zero, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Stays 0 when the text is empty or not an integer; for other periods any leftover number
        // is still sent.
        int days = 0;
        if (StringUtil.isInteger(department_sale_days.getText().toString()))
            days = Integer.parseInt(department_sale_days.getText().toString());


        // The extras use the keys onCreateView reads back, including the period text and the day
        // count.
        if (null == listener) {
            // 默认实现，执行跳转
            Intent intent = new Intent(getActivity(), gotoActivity);
            Bundle bundle = new Bundle();
            bundle.putString("branchId", branchId);// 公司id
            bundle.putLong("dateEnd", pEnd.getTimeInMillis());
            bundle.putString("periodType", selectedenumCircleType.getCode());
            bundle.putString("periodTypeText", selectedenumCircleType.getText());
            bundle.putInt("days", days);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // The listener receives the period code but not its display text.
            listener.doSearch(branchId, pEnd.getTimeInMillis(), selectedenumCircleType.getCode(), days);
        }
    }

}
