/*
 * Shows a customer-traffic report. It reads a branch, end date, period type and day count from the
 * launching intent, asks a remote service for matching rows, and lists them in two ListViews.
 * onCreate loads the fields, builds the condition fragment through inflateLeft and starts the
 * first search; the fragment's search listener then feeds new conditions back into search. Each
 * successful response replaces the contents of one list that both adapters share, and then both
 * adapters are notified. CustomerNumberAdapter prints each row's figures, while
 * CustomerNumberLastAdapter draws signed bars for eight percentage changes, sized by getWidth
 * against the row's largest magnitude from getMax.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionDepartmentSaleFragment;
import com.evralix.b9p.android.reports.fragment.OnDepartmentSaleSearchListener;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.CustomerNumberOutPutPara;
import com.evralix.b9p.android.reports.vo.CustomerNumberResultVO;
import com.evralix.b9p.android.reports.vo.CustomerNumberVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.DeviceUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客流
 */
public class CustomerNumberAcitivity extends BaseReportResultActivity {

    /**
     * Day count sent as Days. It comes from the intent and is passed to the fragment, but search
     * uses its own argument, so a search started from the fragment leaves this field unchanged.
     */
    private int days;
    /**
     * Period type code sent as PeriodType; periodTypeText is its display text and is only passed
     * on to the fragment.
     */
    private String periodType;
    private String periodTypeText;
    /**
     * End date in epoch milliseconds, turned into a yyyy-MM-dd string when the request is built;
     * like days, later fragment searches do not update it.
     */
    private long dateEnd;
    /**
     * Formats EndDate; Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private SimpleDateFormat format;
    /**
     * report_customer_list shows the plain figures and report_customer_last shows the percentage
     * bars; both are bound in inflateRight.
     */
    private ListView report_customer_list, report_customer_last;
    /**
     * Period labels, rewritten from the output parameters of each accepted response.
     */
    private TextView item_lastDate, item_thisDate, item_lastYearDate;
    /**
     * Dialog of the latest search; callbacks dismiss the dialog captured for their own request,
     * because a later search replaces this field.
     */
    private ProgressDialog dialog;//打开进度框
    /**
     * Incremented by every search; a response whose captured number no longer matches belongs to
     * an older search and its data is dropped.
     */
    private int searchSeq;
    /**
     * One list instance shared by both adapters; retriveData changes it in place and never
     * reassigns it, so both adapters keep seeing the same object.
     */
    private List<CustomerNumberVO> customerNumberVOList;
    private CustomerNumberLastAdapter customerNumberLastAdapter;
    private CustomerNumberAdapter customerNumberAdapter;
    /**
     * Output parameters of the last accepted response, holding the three period date labels.
     */
    private CustomerNumberOutPutPara customerNumberOutPutPara;
    ConditionDepartmentSaleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before search runs, since search formats the end date with it.
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        txtTitle.setText(R.string.report_CustomerNumber);
        // The pattern "0" has no grouping and no decimals, so getWidth can pass its output to
        // Integer.parseInt; ties round half-even, e.g. 2.5 becomes "2".
        decimalFormat = new DecimalFormat("0");
        // The intent must carry extras; missing keys fall back to the Bundle's defaults (null for
        // strings, 0 for the long and the int).
        Bundle bundle = getIntent().getExtras();
        branchId = bundle.getString("branchId");
        dateEnd = bundle.getLong("dateEnd");
        periodType = bundle.getString("periodType");
        periodTypeText = bundle.getString("periodTypeText");
        days = bundle.getInt("days");
        // inflateLeft copies branchId, dateEnd, days and the period fields into the fragment's
        // arguments, so it must run after they are loaded.
        inflateLeft();
        // The first request uses the conditions from the intent.
        search(dateEnd, periodType, days);
    }

    @Override
    protected void inflateLeft() {
        fragment = new ConditionDepartmentSaleFragment();
        fragment.setGotoActivity(this.getClass());
        // Later searches come from the fragment: the listener stores the chosen branch in the
        // inherited branchId, then calls search with the other conditions as arguments.
        fragment.setOnSearchListener(new OnDepartmentSaleSearchListener() {
            @Override
            public void doSearch(String branchId, long dateEnd, String enumCircleType, int days) {
                // Must be set before search is called, because search reads the branch from this
                // field rather than from a parameter.
                CustomerNumberAcitivity.this.branchId = branchId;
                CustomerNumberAcitivity.this.search(dateEnd, enumCircleType, days);
            }
        });
        // Passes the current conditions to the fragment.
        Bundle args = new Bundle();
        args.putString("branchId",branchId);
        args.putLong("dateEnd", dateEnd);
        args.putString("branchId",branchId);
        args.putInt("days", days);
        args.putString("periodType", periodType);
        args.putString("periodTypeText", periodTypeText);
        fragment.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces whatever fragment the left container holds with this one.
        transaction.replace(R.id.report_base_left_container, fragment);
        transaction.commit();
    }

    @Override
    protected View inflateRight() {
        View view = LayoutInflater.from(this).inflate(R.layout.report_customer_number, null);
        report_customer_list = (ListView) view.findViewById(R.id.report_customer_list);
        report_customer_last = (ListView) view.findViewById(R.id.report_customer_last);
        item_lastDate = (TextView) view.findViewById(R.id.item_lastDate);
        item_thisDate = (TextView) view.findViewById(R.id.item_thisDate);
        item_lastYearDate = (TextView) view.findViewById(R.id.item_lastYearDate);
        // Both adapters wrap this same list, so a single update in retriveData feeds both
        // ListViews.
        customerNumberVOList = new ArrayList<>();
        customerNumberLastAdapter = new CustomerNumberLastAdapter(customerNumberVOList);
        customerNumberAdapter = new CustomerNumberAdapter(customerNumberVOList);
        report_customer_list.setAdapter(customerNumberAdapter);
        report_customer_last.setAdapter(customerNumberLastAdapter);
        return view;
    }

    /**
     * Copies the non-null entries of list into the shared list and notifies both adapters. The
     * argument must not be null, or the for-each throws NullPointerException. Example: [a, null,
     * b] leaves the shared list as [a, b], and both ListViews show two rows. It needs inflateRight
     * to have created the list and adapters first.
     */
    private void retriveData(List<CustomerNumberVO> list) {
        // Clearing rather than reassigning keeps the reference the adapters hold valid.
        if (customerNumberVOList != null) {
            customerNumberVOList.clear();
        }

        for (CustomerNumberVO customerNumberVO : list) {
            // Null entries are skipped, so getView never gets a null row.
            if (customerNumberVO != null)
                customerNumberVOList.add(customerNumberVO);
        }

        // Both adapters are notified, since each draws its own view of the same rows.
        customerNumberAdapter.notifyDataSetChanged();
        customerNumberLastAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a progress dialog and sends one GetCustomerActiveNumer request for the given end date,
     * period type and day count, plus the current branchId and the user's corporation ID. An
     * accepted response fills the period headers and both lists.
     */
    private void search(long dateEnd, String enumCircleType, int days) {
        dialog = new ProgressDialog(this);
        dialog = ProgressDialog.show(this, getString(R.string.pdialog_title), getString(R.string.pdialog_content));
        // Cancelable, so the user can close the wait dialog; the request keeps running and its
        // response is still handled.
        dialog.setCancelable(true);
        // Captured so each callback dismisses the dialog of its own request even after a newer
        // search has replaced the field.
        final ProgressDialog requestDialog = dialog;
        // The pre-increment gives each request a new number, and the latest request's number
        // always equals searchSeq.
        final int requestSeq = ++searchSeq;
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseVO<CustomerNumberResultVO>, which a class literal cannot carry; onSuccess casts
        // the data to that type.
        BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<CustomerNumberResultVO>>() {
        }
                .getType());
        service.setCallBack(new ServiceCallBackListener() {

            @Override
            public void onSuccess(ResponseVO t) {
                // The dialog is dismissed before the staleness check, so an older request's dialog
                // closes too.
                requestDialog.dismiss();
                // Example: searches A and B get numbers 1 and 2; if A answers after B has started,
                // its dialog closes, but 1 differs from 2 so its rows are dropped and B's result
                // is kept.
                if (requestSeq != searchSeq) {
                    return;
                }
                CustomerNumberResultVO vo = (CustomerNumberResultVO) t.getData();
                List<CustomerNumberVO> customerNumberVOList = vo.getTable().getTable();
                customerNumberOutPutPara = vo.getOutPutPara();
                // The prefixes read "previous period", "this period" and "same period last year".
                item_lastDate.setText("上期:" + customerNumberOutPutPara.getLastDate());
                item_thisDate.setText("本期:" + customerNumberOutPutPara.getThisDate());
                item_lastYearDate.setText("同期:" + customerNumberOutPutPara.getLastYearDate());
                // Rows are loaded after the headers, so both come from the same response.
                retriveData(customerNumberVOList);
            }

            // Failures have no sequence check, so an older request's error still shows as a toast
            // after a newer search has started.
            @Override
            public void onFailure(ServiceException e) {
                showToast(e.getMessage());
                requestDialog.dismiss();
            }
        });
        JSONObject param = new JSONObject();
        try {
            // Calendar only turns the milliseconds into a Date; the formatter's default time zone
            // decides which calendar day EndDate names.
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(dateEnd);
            param.put("BranchID", branchId);
            param.put("CorporationID", app.getUser_2().getCorporationID());
            param.put("EndDate",format.format(c.getTime()));
            param.put("PeriodType", enumCircleType);
            param.put("Days", days);
        } catch (JSONException e) {
        }

        // The service gets two form pairs: the remote method name and the JSON conditions as a
        // string.
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("Method", "GetCustomerActiveNumer"));
        parameters.add(new BasicNameValuePair("Param", param.toString()));
        // The reply comes back through the callback registered above, which is set before the
        // request goes out.
        service.getData(parameters);
    }


    /**
     * 取得占比最大值
     * @param TYPE 1 上期 2 同期
     */
    private double getMax(CustomerNumberVO customerNumberVO,int TYPE) {
        // Scans four values and keeps the largest absolute value, so negative and positive bars
        // share one scale. Example: TYPE 1 with -30, 10, 5 and 20 gives 30. Any TYPE other than 1
        // or 2 leaves the list empty and returns 0; four zero percentages also return 0.
        double max=0;
        List<Double> list=new ArrayList<>();
        if(TYPE==1){
            list.add(customerNumberVO.getAvgOrderAmount_LastPct());
            list.add(customerNumberVO.getAvgOrderQty_LastPct());
            list.add(customerNumberVO.getNewCustomers_LastPct());
            list.add(customerNumberVO.getOrderCustomers_LastPct());
        }else if(TYPE==2){
            list.add(customerNumberVO.getAvgOrderAmount_LastYearPct());
            list.add(customerNumberVO.getAvgOrderQty_LastYearPct());
            list.add(customerNumberVO.getNewCustomers_LastYearPct());
            list.add(customerNumberVO.getOrderCustomers_LastYearPct());
        }

        // Starting from 0 works because absolute values are never negative.
        for (double m:list ){
            if(max < Math.abs(m)){
                max=Math.abs(m);
            }
        }
        return max;
    }
    /**
     * Scales |currentNumber| against getMax for the same row and TYPE into a width from 0 to
     * parentWidth pixels, rounded by decimalFormat and parsed back to int. Example: parentWidth
     * 108, currentNumber -15 and a maximum of 30 give 108 * 15 / 30 = 54, and the value equal to
     * the maximum fills all 108. getMax is recomputed on every call.
     */
    private int getWidth(int parentWidth,double currentNumber,CustomerNumberVO customerNumberVO,int TYPE){
        int i=0;
        try {
            // When getMax returns 0 the division gives NaN or Infinity, which DecimalFormat writes
            // as non-digit symbols; parseInt then throws, the catch ignores it and the width stays
            // 0.
            i= Integer.parseInt(decimalFormat.format(parentWidth * Math.abs(currentNumber) / getMax(customerNumberVO,TYPE)));
            // Results under half a pixel round to "0"; forcing 1 keeps a sliver visible, e.g. 108
            // * 0.1 / 30 = 0.36 becomes 1. A percentage of exactly 0 also ends up as 1.
            if(i==0){
                i=1;
            }
        } catch (Exception e) {

        }
        return i;
    }
    /**
     * Set in onCreate and used by getWidth, which runs only while the comparison rows are drawn.
     */
    private DecimalFormat decimalFormat;
    /**
     * Plain-figure list: one row per entry of the shared list, showing the city name and five
     * formatted values.
     */
    class CustomerNumberAdapter extends BaseAdapter {
        List<CustomerNumberVO> list;

        CustomerNumberAdapter(List<CustomerNumberVO> customerNumberVOList) {
            list = customerNumberVOList;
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
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; all six fields below are overwritten, so no value
            // from its previous position remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerNumberAcitivity.this).inflate(R.layout.item_customer_number, null);
            }
            CustomerNumberVO customerNumberVO = list.get(position);

            TextView item_cityname = (TextView) convertView.findViewById(R.id.item_cityname);
            TextView item_customers = (TextView) convertView.findViewById(R.id.item_customers);
            TextView item_newcustomers = (TextView) convertView.findViewById(R.id.item_newcustomers);
            TextView item_ordercustomers = (TextView) convertView.findViewById(R.id.item_ordercustomers);
            TextView item_avg_order_amount = (TextView) convertView.findViewById(R.id.item_avg_order_amount);
            TextView item_avg_order_qty = (TextView) convertView.findViewById(R.id.item_avg_order_qty);

            item_cityname.setText(customerNumberVO.getCityName());
            item_customers.setText(ValueHelper.formatToString(customerNumberVO.getCustomers()));
            item_newcustomers.setText(ValueHelper.formatToString(customerNumberVO.getNewCustomers()));
            item_ordercustomers.setText(ValueHelper.formatToString(customerNumberVO.getOrderCustomers()));
            item_avg_order_amount.setText(ValueHelper.formatToString(customerNumberVO.getAvgOrderAmount()));
            item_avg_order_qty.setText(ValueHelper.formatToString(customerNumberVO.getAvgOrderQty()));

            return convertView;
        }
    }

    /**
     * Comparison list: for each row it draws a signed bar and a percentage text for new customers,
     * ordering customers, average order amount and average order quantity, each measured against
     * the previous period (TYPE 1) and the same period last year (TYPE 2).
     */
    class CustomerNumberLastAdapter extends BaseAdapter {
        List<CustomerNumberVO> list;

        CustomerNumberLastAdapter(List<CustomerNumberVO> customerNumberVOList) {
            list = customerNumberVOList;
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
            // Recycled rows keep the bar widths of their previous position, which is why each bar
            // pair below sets both widths.
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerNumberAcitivity.this).inflate(R.layout.item_customer_number_last, null);
            }
            CustomerNumberVO customerNumberVO = list.get(position);
            TextView item_cityname_description = (TextView) convertView.findViewById(R.id.item_cityname_description);

            // The widest any bar can be, a tenth of the screen width; e.g. a 1080-pixel screen
            // gives 108. It is recomputed for each row.
            int maxLen=DeviceUtil.getScreenWidth(CustomerNumberAcitivity.this)/10;
            //新客同比同期
            TextView item_newCustomers_lastYear = (TextView) convertView.findViewById(R.id.item_newCustomers_lastYear);
            TextView item_newCustomer_lastYear_color_negative = (TextView) convertView.findViewById(R.id.item_newCustomer_lastYear_color_negative);
            TextView item_newCustomer_lastYear_color_positive = (TextView) convertView.findViewById(R.id.item_newCustomer_lastYear_color_positive);
            // TYPE 2 goes with the LastYear percentages, as in getMax, so the bar is scaled
            // against the largest same-period change in this row only; rows are not scaled against
            // each other.
            int newCustomers_lastYearWidth = getWidth(maxLen, customerNumberVO.getNewCustomers_LastYearPct(),customerNumberVO,2);
            // A negative value draws the negative bar, and zero or positive draws the positive
            // bar; the other bar is set to width 0 so a recycled row cannot show both.
            if ( customerNumberVO.getNewCustomers_LastYearPct()< 0) {
                // The cast requires each bar's parent in the row layout to be a LinearLayout;
                // otherwise it throws ClassCastException.
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_newCustomer_lastYear_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_newCustomer_lastYear_color_positive.getLayoutParams().width = 0;
                linearParams0.width = newCustomers_lastYearWidth;// 控件的宽设成按比例算出的宽度
                item_newCustomer_lastYear_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_newCustomer_lastYear_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_newCustomer_lastYear_color_negative.getLayoutParams().width = 0;
                linearParams0.width = newCustomers_lastYearWidth;// 控件的宽设成按比例算出的宽度
                item_newCustomer_lastYear_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }
            //新客环比上期
            TextView item_newCustomer_last_color_negative = (TextView) convertView.findViewById(R.id.item_newCustomer_last_color_negative);
            TextView item_newCustomer_last_color_positive = (TextView) convertView.findViewById(R.id.item_newCustomer_last_color_positive);
            TextView item_newCustomer_last = (TextView) convertView.findViewById(R.id.item_newCustomer_last);

            // TYPE 1 pairs the previous-period percentage with the previous-period maximum from
            // getMax.
            int newCustomers_lastWidth = getWidth(maxLen, customerNumberVO.getNewCustomers_LastPct(), customerNumberVO,1);
            if ( customerNumberVO.getNewCustomers_LastPct()< 0) {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_newCustomer_last_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_newCustomer_last_color_positive.getLayoutParams().width = 0;
                linearParams0.width = newCustomers_lastWidth;// 控件的宽设成按比例算出的宽度
                item_newCustomer_last_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_newCustomer_last_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_newCustomer_last_color_negative.getLayoutParams().width = 0;
                linearParams0.width = newCustomers_lastWidth;// 控件的宽设成按比例算出的宽度
                item_newCustomer_last_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }

            //到店客户同期同比
            TextView item_OrderCustomers_lastYear_color_negative = (TextView) convertView.findViewById(R.id.item_OrderCustomers_lastYear_color_negative);
            TextView item_OrderCustomers_lastYear_color_positive = (TextView) convertView.findViewById(R.id.item_OrderCustomers_lastYear_color_positive);
            TextView item_OrderCustomers_lastYear = (TextView) convertView.findViewById(R.id.item_OrderCustomers_lastYear);
            // Same scaling as the other bars, here for the ordering-customer change against last
            // year.
            int OrderCustomers_lastYearWidth = getWidth(maxLen, customerNumberVO.getOrderCustomers_LastYearPct(), customerNumberVO,2);
            // Writes the computed width to the log under the tag "1".
            Log.i("1",String.valueOf(OrderCustomers_lastYearWidth));
            if (customerNumberVO.getOrderCustomers_LastYearPct()< 0) {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_OrderCustomers_lastYear_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_OrderCustomers_lastYear_color_positive.getLayoutParams().width = 0;
                linearParams0.width = OrderCustomers_lastYearWidth;// 控件的宽设成按比例算出的宽度
                item_OrderCustomers_lastYear_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_OrderCustomers_lastYear_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_OrderCustomers_lastYear_color_negative.getLayoutParams().width = 0;
                linearParams0.width = OrderCustomers_lastYearWidth;// 控件的宽设成按比例算出的宽度
                item_OrderCustomers_lastYear_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }


            //到店客户环比上期
            TextView item_OrderCustomers_last_color_negative = (TextView) convertView.findViewById(R.id.item_OrderCustomers_last_color_negative);
            TextView item_OrderCustomers_last_color_positive = (TextView) convertView.findViewById(R.id.item_OrderCustomers_last_color_positive);
            TextView item_OrderCustomers_last = (TextView) convertView.findViewById(R.id.item_OrderCustomers_last);
            // Previous-period ordering-customer bar, scaled against the largest of the row's four
            // previous-period changes.
            int OrderCustomers_lastWidth = getWidth(maxLen, customerNumberVO.getOrderCustomers_LastPct(), customerNumberVO,1);
            if (customerNumberVO.getOrderCustomers_LastPct()< 0) {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_OrderCustomers_last_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_OrderCustomers_last_color_positive.getLayoutParams().width = 0;
                linearParams0.width = OrderCustomers_lastWidth;// 控件的宽设成按比例算出的宽度
                item_OrderCustomers_last_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_OrderCustomers_last_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_OrderCustomers_last_color_negative.getLayoutParams().width = 0;
                linearParams0.width = OrderCustomers_lastWidth;// 控件的宽设成按比例算出的宽度
                item_OrderCustomers_last_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }



            //客单数额同比同期
            TextView item_AvgOrderAmount_LastYear_color_negative = (TextView) convertView.findViewById(R.id.item_AvgOrderAmount_LastYear_color_negative);
            TextView item_AvgOrderAmount_LastYear_color_positive = (TextView) convertView.findViewById(R.id.item_AvgOrderAmount_LastYear_color_positive);
            TextView item_AvgOrderAmount_LastYear = (TextView) convertView.findViewById(R.id.item_AvgOrderAmount_LastYear);
            // Last-year average order amount bar; a value of 0 still takes the positive branch
            // with a width of 1.
            int AvgOrderAmount_LastYearWidth = getWidth(maxLen, customerNumberVO.getAvgOrderAmount_LastYearPct(), customerNumberVO,2);
            if (customerNumberVO.getAvgOrderAmount_LastYearPct()< 0) {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderAmount_LastYear_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderAmount_LastYear_color_positive.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderAmount_LastYearWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderAmount_LastYear_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderAmount_LastYear_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderAmount_LastYear_color_negative.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderAmount_LastYearWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderAmount_LastYear_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }


            //客单数额环比上期
            TextView item_AvgOrderAmount_Last_color_negative = (TextView) convertView.findViewById(R.id.item_AvgOrderAmount_Last_color_negative);
            TextView item_AvgOrderAmount_Last_color_positive = (TextView) convertView.findViewById(R.id.item_AvgOrderAmount_Last_color_positive);
            TextView item_AvgOrderAmount_Last = (TextView) convertView.findViewById(R.id.item_AvgOrderAmount_Last);
            // Previous-period average order amount bar, using the same sign rule as the others.
            int AvgOrderAmount_LastWidth = getWidth(maxLen, customerNumberVO.getAvgOrderAmount_LastPct(), customerNumberVO,1);
            if (customerNumberVO.getAvgOrderAmount_LastPct()< 0) {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderAmount_Last_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderAmount_Last_color_positive.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderAmount_LastWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderAmount_Last_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderAmount_Last_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderAmount_Last_color_negative.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderAmount_LastWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderAmount_Last_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }


            //客单件数同比同期
            TextView item_AvgOrderQty_LastYear_color_negative = (TextView) convertView.findViewById(R.id.item_AvgOrderQty_LastYear_color_negative);
            TextView item_AvgOrderQty_LastYear_color_positive = (TextView) convertView.findViewById(R.id.item_AvgOrderQty_LastYear_color_positive);
            TextView item_AvgOrderQty_LastYear = (TextView) convertView.findViewById(R.id.item_AvgOrderQty_LastYear);
            // Last-year average order quantity bar, scaled in the same way as the other LastYear
            // bars.
            int AvgOrderQty_LastYearWidth = getWidth(maxLen, customerNumberVO.getAvgOrderQty_LastYearPct(), customerNumberVO,2);
            if (customerNumberVO.getAvgOrderQty_LastYearPct()< 0) {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderQty_LastYear_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderQty_LastYear_color_positive.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderQty_LastYearWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderQty_LastYear_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderQty_LastYear_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderQty_LastYear_color_negative.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderQty_LastYearWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderQty_LastYear_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }


            //客单件数环比上期
            TextView item_AvgOrderQty_Last_color_negative = (TextView) convertView.findViewById(R.id.item_AvgOrderQty_Last_color_negative);
            TextView item_AvgOrderQty_Last_color_positive = (TextView) convertView.findViewById(R.id.item_AvgOrderQty_Last_color_positive);
            TextView item_AvgOrderQty_Last = (TextView) convertView.findViewById(R.id.item_AvgOrderQty_Last);
            // Previous-period average order quantity, the last of the eight bars.
            int AvgOrderQty_LastWidth = getWidth(maxLen, customerNumberVO.getAvgOrderQty_LastPct(), customerNumberVO,1);
            if (customerNumberVO.getAvgOrderQty_LastPct()< 0) {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderQty_Last_color_negative.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderQty_Last_color_positive.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderQty_LastWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderQty_Last_color_negative.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }else {
                LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) item_AvgOrderQty_Last_color_positive.getLayoutParams(); //取控件textView当前的布局参数
                item_AvgOrderQty_Last_color_negative.getLayoutParams().width = 0;
                linearParams0.width = AvgOrderQty_LastWidth;// 控件的宽设成按比例算出的宽度
                item_AvgOrderQty_Last_color_positive.setLayoutParams(linearParams0); //使设置好的布局参数应用到控件
            }

            // The texts are set after all the bar widths; the city label gets the custom_increase
            // string appended.
            item_cityname_description.setText(customerNumberVO.getCityName()+getString(R.string.custom_increase));
            // Each percentage text is the formatted number followed by "%", shown next to the bar
            // drawn from the same value.
            item_newCustomers_lastYear.setText(ValueHelper.formatToString(customerNumberVO.getNewCustomers_LastYearPct())+"%");
            item_newCustomer_last.setText(ValueHelper.formatToString(customerNumberVO.getNewCustomers_LastPct())+"%");
            item_OrderCustomers_lastYear.setText(ValueHelper.formatToString(customerNumberVO.getOrderCustomers_LastYearPct())+"%");
            item_OrderCustomers_last.setText(ValueHelper.formatToString(customerNumberVO.getOrderCustomers_LastPct())+"%");
            item_AvgOrderAmount_LastYear.setText(ValueHelper.formatToString(customerNumberVO.getAvgOrderAmount_LastYearPct())+"%");
            item_AvgOrderAmount_Last.setText(ValueHelper.formatToString(customerNumberVO.getAvgOrderAmount_LastPct())+"%");
            item_AvgOrderQty_LastYear.setText(ValueHelper.formatToString(customerNumberVO.getAvgOrderQty_LastYearPct())+"%");
            item_AvgOrderQty_Last.setText(ValueHelper.formatToString(customerNumberVO.getAvgOrderQty_LastPct())+"%");
            // The row is returned with all eight bars and nine texts set for this position.
            return convertView;
        }
    }
}
