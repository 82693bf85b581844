/*
 * Shows a large-warehouse stock transfer summary as an expandable list. The branch and date range
 * come from the intent extras and are handed to a condition fragment, whose search callback
 * replaces them. Each search sends one GetBigWarehouseStockTransfer request, and the response is
 * cached in datas. The two tabs choose ForStore or ForCompany records, and ComputeListByInDepart
 * turns those records into one total row per store department or company, with its records as
 * children. retriveData refills the adapter's list in place, so switching tabs regroups the cached
 * data without a new request.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionSummaryPaymentMethodFragment;
import com.evralix.b9p.android.reports.fragment.OnSumPaymentMethodSearchListener;
import com.evralix.b9p.android.reports.view.BigWareHosueTransferAdapter;
import com.evralix.b9p.android.reports.vo.BigWareHouseStockTransferVO;
import com.evralix.b9p.android.reports.vo.BigWareHouseStockTransferVOList;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>大仓配调业务汇总</p>
 */
public class BigWareHouseTransfer extends BaseReportResultActivity implements
        View.OnClickListener {

    /**
     * Start of the query range; it is changed by the fragment's search callback and sent as a date
     * only.
     */
    private Calendar pStart;
    private Calendar pEnd;
    private SimpleDateFormat dateFormat;
    ConditionSummaryPaymentMethodFragment fragment;
    ExpandableListView report_big_warehouse_list;
    BigWareHosueTransferAdapter bigWareHosueTransferAdapter;
    /**
     * Dialog of the newest search; each callback compares its own dialog with this one to drop
     * responses from older searches.
     */
    private ProgressDialog dialog;
    /**
     * Backing list handed to the adapter's constructor; it is cleared and refilled in place and
     * never replaced.
     */
    List<BigWareHouseStockTransferVO> BigWareHouseStockTransferVOlist;
    TextView report_warehosue_tab1;
    TextView report_warehosue_tab2;
    /**
     * Last successful response, kept so tab switches can regroup without a request; null before
     * the first response and after a failure.
     */
    BigWareHouseStockTransferVOList datas;
    /**
     * Only ever assigned the literals ForStore or ForCompany, which ComputeListByInDepart compares
     * with ==.
     */
    String distribitionType="ForStore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs inflateRight, which creates the list and adapter before the fields below are set.
        super.onCreate(savedInstanceState);
        this.txtTitle.setText(R.string.report_BigWareHouseTransfer);
        this.pStart = Calendar.getInstance();
        this.pEnd = Calendar.getInstance();
        // The launching intent must carry extras, because bundle is used without a null check;
        // start and end default to the current time.
        Bundle bundle = getIntent().getExtras();
        branchId = bundle.getString("branchId");
        this.pStart.setTimeInMillis(bundle.getLong("start", Calendar
                .getInstance().getTimeInMillis()));
        this.pEnd.setTimeInMillis(bundle.getLong("end", Calendar.getInstance()
                .getTimeInMillis()));
        // Locale.US keeps the request dates in ASCII digits whatever the device locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Must follow the pStart and pEnd setup, because inflateLeft reads both.
        this.inflateLeft();
        search();
    }

    @Override
    protected void inflateLeft() {
        fragment = new ConditionSummaryPaymentMethodFragment();
        // A fragment search adopts the new branch and range, sends a new request, then calls
        // expand to scroll past the placeholder.
        fragment.setOnSearchListener(new OnSumPaymentMethodSearchListener() {

            @Override
            public void doSearch(long start, long end, String branchid) {
                branchId = branchid;
                pStart.setTimeInMillis(start);
                pEnd.setTimeInMillis(end);
                search();
                expand();
            }
        });
        Bundle bundle = new Bundle();
        // 传递branchId和日期到左侧条件页面
        bundle.putString("branchId", branchId);
        bundle.putLong("start", pStart.getTimeInMillis());
        bundle.putLong("end", pEnd.getTimeInMillis());
        fragment.setArguments(bundle);
        // commit is asynchronous, so the fragment is attached later on the main loop.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // replace removes any condition fragment already in the left container.
        t.replace(R.id.report_base_left_container, fragment);
        t.commit();
    }

    @Override
    protected View inflateRight() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.report_big_warehouse_stock_transfer, null);
        report_warehosue_tab1 = (TextView) view
                .findViewById(R.id.report_warehosue_tab1);
        report_warehosue_tab2 = (TextView) view
                .findViewById(R.id.report_warehosue_tab2);
        report_big_warehouse_list = (ExpandableListView) view
                .findViewById(R.id.report_big_warehouse_list);
        report_warehosue_tab1.setOnClickListener(this);
        report_warehosue_tab2.setOnClickListener(this);
        report_big_warehouse_list
                .setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));
        report_big_warehouse_list
                .setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        this.BigWareHouseStockTransferVOlist = new ArrayList<BigWareHouseStockTransferVO>();
        bigWareHosueTransferAdapter = new BigWareHosueTransferAdapter(getBaseContext(), BigWareHouseStockTransferVOlist);
        report_big_warehouse_list
                .setAdapter(bigWareHosueTransferAdapter);
        // 只保留一个展开的分组
        report_big_warehouse_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(final int groupPosition) {
                // Collapses every other group; the loop bound assumes one group per entry of the
                // backing list.
                for (int i = 0; i < BigWareHouseStockTransferVOlist.size(); i++) {
                    if (groupPosition != i)
                        report_big_warehouse_list.collapseGroup(i);
                }
            }
        });
        return view;
    }

    /**
     * Each call starts an independent request; earlier requests are not cancelled, only ignored
     * when they return.
     */
    private void search() {

        dialog = new ProgressDialog(this);
        final ProgressDialog current = ProgressDialog.show(this,
                getString(R.string.pdialog_title),
                getString(R.string.pdialog_content));
        dialog = current;
        // Cancelling only hides the dialog. The request still completes and its callback still
        // updates the list, unless a newer search has started since.
        dialog.setCancelable(true);
        // The TypeToken carries the full generic type ResponseVO<BigWareHouseStockTransferVOList>,
        // which matches the cast in onSuccess.
        BaseB9PService service = new BaseB9PService(this,
                new TypeToken<ResponseVO<BigWareHouseStockTransferVOList>>() {
                }.getType());
        service.setCallBack(new ServiceCallBackListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseVO t) {
                // The callback's own dialog is dismissed first, even for a stale response, so no
                // spinner is left behind.
                current.dismiss();
                // A newer search has replaced dialog, so this older response is discarded.
                if (current != dialog)
                    return;
                datas = (BigWareHouseStockTransferVOList) t.getData();
                // Grouping uses whichever tab is selected when the response arrives.
                List<BigWareHouseStockTransferVO> list = ComputeListByInDepart(datas.getTable(), distribitionType);
                retriveData(list);
            }

            @Override
            public void onFailure(ServiceException e) {
                // On failure, datas and the list are emptied, so no earlier results show under
                // the new conditions.
                current.dismiss();
                if (current != dialog)
                    return;
                datas = null;
                BigWareHouseStockTransferVOlist.clear();
                bigWareHosueTransferAdapter.notifyDataSetChanged();
            }
        });
        JSONObject param = new JSONObject();
        try {
            // The request body holds the corporation from app's user, the branch id and both dates
            // formatted as yyyy-MM-dd.
            param.put("CorporationID", app.getUser_2()
                    .getCorporationID());
            param.put("BranchID", branchId);
            param.put("StartDate", dateFormat.format(pStart.getTime()));
            param.put("EndDate", dateFormat.format(pEnd.getTime()));
        } catch (JSONException e) {
        }

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // The service call is named by the Method pair, and its arguments go as JSON text in
        // Param.
        parameters.add(new BasicNameValuePair("Method",
                "GetBigWarehouseStockTransfer"));
        parameters.add(new BasicNameValuePair("Param", param.toString()));
        service.getData(parameters);
    }

    @Override
    public void onClick(View v) {
        // Each tab updates both tab backgrounds, sets the type and regroups the cached datas;
        // before any response only the type changes, and the next response uses it.
        switch (v.getId()) {
            case R.id.report_warehosue_tab1:
                report_warehosue_tab1
                        .setBackgroundResource(R.drawable.bg_tab_left_selected);
                report_warehosue_tab2
                        .setBackgroundResource(R.drawable.bg_tab_right_normal);
                distribitionType="ForStore";
                if (datas != null) {
                    List<BigWareHouseStockTransferVO> list = ComputeListByInDepart(datas.getTable(), distribitionType);
                    retriveData(list);
                }
                break;
            case R.id.report_warehosue_tab2:
                report_warehosue_tab1
                        .setBackgroundResource(R.drawable.bg_tab_left_normal);
                report_warehosue_tab2
                        .setBackgroundResource(R.drawable.bg_tab_right_selected);
                distribitionType="ForCompany";
                if (datas != null) {
                    List<BigWareHouseStockTransferVO> list1 = ComputeListByInDepart(datas.getTable(), distribitionType);
                    retriveData(list1);
                }
                break;
        }
    }

    /**
     * Null entries are skipped; list itself must be non-null, which ComputeListByInDepart always
     * satisfies.
     */
    private void retriveData(List<BigWareHouseStockTransferVO> list) {
        if (BigWareHouseStockTransferVOlist != null) {
            BigWareHouseStockTransferVOlist.clear();
        }
        for (BigWareHouseStockTransferVO bigWareHouseStockTransferVO : list) {
            if (bigWareHouseStockTransferVO != null) {
                BigWareHouseStockTransferVOlist.add(bigWareHouseStockTransferVO);
            }
        }
        bigWareHosueTransferAdapter.notifyDataSetChanged();
    }

    /**
     * 按销往部门或公司分组,汇总每组的数量和金额
     *
     * @param list 全部调拨记录
     * @param transferType ForStore 或 ForCompany
     * @return 每组一条汇总记录,明细放在childs中
     */
    private List<BigWareHouseStockTransferVO> ComputeListByInDepart(List<BigWareHouseStockTransferVO> list, String transferType) {

        // listTemp collects the summary rows; listTempByType holds only records of the requested
        // type.
        List<BigWareHouseStockTransferVO> listTemp = new ArrayList<BigWareHouseStockTransferVO>();
        List<BigWareHouseStockTransferVO> listTempByType = new ArrayList<BigWareHouseStockTransferVO>();

        for (BigWareHouseStockTransferVO bigWareHouseStockTransferVO : list) {
            // Records of the other type are left out of every group.
            if (bigWareHouseStockTransferVO.getDistibutionType().equals(transferType)) {
                listTempByType.add(bigWareHouseStockTransferVO);
            }
        }

        // Distinct group keys in first-seen order, found by a linear scan, so the groups follow
        // the server's record order.
        List<String> inDepartList = new ArrayList<String>();

        for (BigWareHouseStockTransferVO bigWareHouseStockTransferVO : listTempByType) {
            if (bigWareHouseStockTransferVO != null) {
                // == works here because transferType is always one of the interned literals; the
                // store tab groups by InDepart.
                if (transferType == "ForStore") {
                    String inDeaprt = bigWareHouseStockTransferVO.getInDepart();
                    // Null or empty keys are skipped, so such records appear in no group and in no
                    // total.
                    if (TextUtils.isEmpty(inDeaprt) == false) {
                        boolean isHas = false;
                        for (String str : inDepartList) {
                            if (str.equals(inDeaprt)) {
                                isHas = true;
                                break;
                            }
                        }
                        if (!isHas) {
                            inDepartList.add(inDeaprt);
                        }
                    }
                } else if (transferType == "ForCompany") {
                    // The company tab groups by CompanyName instead.
                    String companyName = bigWareHouseStockTransferVO.getCompanyName();
                    if (android.text.TextUtils.isEmpty(companyName) == false) {
                        boolean isHas = false;
                        for (String str : inDepartList) {
                            if (str.equals(companyName)) {
                                isHas = true;
                                break;
                            }
                        }
                        if (!isHas) {
                            inDepartList.add(companyName);
                        }
                    }
                }
            }
        }


        // Example: ForStore records A (S1, qty 2, amount 10), B (S2, qty 1, amount 5) and C (S1,
        // qty 3, amount 6) give S1 with qty 5, amount 16 and children A and C, then S2 with qty 1,
        // amount 5 and child B.
        for (String listItem : inDepartList) {
            BigWareHouseStockTransferVO BigWareHouseVO = new BigWareHouseStockTransferVO();
            List<BigWareHouseStockTransferVO> listTempDetial = new ArrayList<BigWareHouseStockTransferVO>();
            // The key is stored in InDepart for both tabs, so company groups also carry the
            // company name there.
            BigWareHouseVO.setInDepart(listItem);
            // VariantName marks the row as the group total.
            BigWareHouseVO.setVariantName("总计");
            double amount = 0;
            double qty = 0;
            for (BigWareHouseStockTransferVO bigWareHouseStockTransferVO : listTempByType) {
                if (transferType == "ForStore") {
                    if (listItem.equals(bigWareHouseStockTransferVO.getInDepart())) {
                        listTempDetial.add(bigWareHouseStockTransferVO);
                        amount += bigWareHouseStockTransferVO.getAmount();
                        qty += bigWareHouseStockTransferVO.getQty();
                    }
                } else if (transferType == "ForCompany") {
                    if (listItem.equals(bigWareHouseStockTransferVO.getCompanyName())) {
                        listTempDetial.add(bigWareHouseStockTransferVO);
                        amount += bigWareHouseStockTransferVO.getAmount();
                        qty += bigWareHouseStockTransferVO.getQty();
                    }
                }
            }
            // The children are the original records, in their original order.
            BigWareHouseVO.setChilds(listTempDetial);
            BigWareHouseVO.setAmount(amount);
            BigWareHouseVO.setQty(qty);
            listTemp.add(BigWareHouseVO);
        }

        return listTemp;
    }

}
