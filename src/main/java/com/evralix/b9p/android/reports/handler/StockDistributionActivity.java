/*
 * Fetches the stock distribution report from the server and lists its rows under column headers
 * that depend on the report type. Search criteria (branch, date range, search-by key, status,
 * type, department) start from the intent extras. They are handed to
 * ConditionStockDistributionFragment as arguments and overwritten whenever its doSearch callback
 * fires, which reruns the search and calls expand. search shows a progress dialog and sends a
 * GetStockDistribution request with the criteria as JSON. Its callback, guarded by searchSeq so
 * that only the newest search applies, stores the response. showData then relabels the headers and
 * refills the list that the adapter shares.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionStockDistributionFragment;
import com.evralix.b9p.android.reports.fragment.OnStockDistributionSearch;
import com.evralix.b9p.android.reports.view.StockDistributionAdapter;
import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.DistributionStatusItem;
import com.evralix.b9p.android.reports.vo.StatusKeyItem;
import com.evralix.b9p.android.reports.vo.StockDistributionItem;
import com.evralix.b9p.android.reports.vo.StockDistributionItemList;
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
import org.json.JSONException;
import org.json.JSONObject;

public class StockDistributionActivity extends BaseReportResultActivity {

    /**
     * Condition panel placed in the left container; it reports new criteria through doSearch.
     */
    private ConditionStockDistributionFragment fragment;

    /**
     * Header cells relabelled or hidden in showData; txtSep7 and txtSep8 are the separators shown
     * and hidden together with columns 7 and 8.
     */
    private TextView txtTitle3;
    private TextView txtTitle4;
    private TextView txtTitle5;
    private TextView txtTitle6;
    private TextView txtTitle7;
    private TextView txtTitle8;
    private TextView txtSep7;
    private TextView txtSep8;
    private ListView lstView;

    /**
     * Current criteria, read by search to build the request and by inflateLeft to seed the
     * fragment.
     */
    private Calendar pStart;
    private Calendar pEnd;
    private String keySearchBy;
    private DistributionStatusItem status;
    private StatusKeyItem type;
    private DepartmentItem depart;

    private ProgressDialog dialog;
    /**
     * Last response; showData copies its table into items.
     */
    private StockDistributionItemList data;
    /**
     * The same list object the adapter was built with, so it is changed in place rather than
     * replaced.
     */
    private List<StockDistributionItem> items;
    private StockDistributionAdapter adapter;

    private SimpleDateFormat dateFormat;
    /**
     * Incremented by each search; callbacks compare their captured value to it and drop results of
     * superseded searches.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txtTitle.setText(R.string.report_StockDistribution);
        btnRight.setVisibility(View.INVISIBLE);

        items = new ArrayList<StockDistributionItem>();
        pStart = Calendar.getInstance();
        pEnd = Calendar.getInstance();
        Bundle b = this.getIntent().getExtras();
        branchId = b.getString("branchId");
        // Missing "start" or "end" extras fall back to the current time.
        pStart.setTimeInMillis(b.getLong("start", Calendar.getInstance().getTimeInMillis()));
        pEnd.setTimeInMillis(b.getLong("end", Calendar.getInstance().getTimeInMillis()));
        keySearchBy = b.getString("searchby");
        status = (DistributionStatusItem) b.getSerializable("status");
        type = (StatusKeyItem) b.getSerializable("type");
        depart = (DepartmentItem) b.getSerializable("depart");
        // Locale.US keeps the date digits in the plain yyyy-MM-dd form the request expects,
        // whatever the device locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // inflateLeft copies the criteria fields into the fragment's arguments, so it must run
        // after they are read from the extras.
        inflateLeft();
        adapter = new StockDistributionAdapter(getApplicationContext(), items);
        // lstView is assigned in inflateRight, which must already have run here.
        lstView.setAdapter(adapter);

        // The first search runs at once with the intent's criteria, before the user touches the
        // condition panel.
        search();
    }

    @Override
    protected void inflateLeft() {
        fragment = new ConditionStockDistributionFragment();
        fragment.setOnSearchListener(new OnStockDistributionSearch() {

            @Override
            public void doSearch(long start, long end, String branchId, DistributionStatusItem paramStatus, StatusKeyItem paramType, DepartmentItem paramDepart, String paramSearchby) {
                // The parameter shadows the inherited branchId field, so the outer field is
                // written explicitly.
                StockDistributionActivity.this.branchId = branchId;
                pStart.setTimeInMillis(start);
                pEnd.setTimeInMillis(end);
                keySearchBy = paramSearchby;
                status = paramStatus;
                type = paramType;
                depart = paramDepart;

                // search reads the fields assigned just above, so they must be set first.
                search();
                expand();
            }
        });
        // Arguments use the same keys as the intent extras, so the fragment shows the criteria
        // currently in effect.
        Bundle b = new Bundle();
        b.putString("branchId", branchId);
        b.putLong("start", pStart.getTimeInMillis());
        b.putLong("end", pEnd.getTimeInMillis());
        b.putString("searchby", keySearchBy);
        b.putSerializable("status", status);
        b.putSerializable("type", type);
        b.putSerializable("depart", depart);
        fragment.setArguments(b);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        // replace, not add, so repeated calls leave a single condition fragment in the container.
        t.replace(R.id.report_base_left_container, fragment);
        t.commit();
    }

    @Override
    protected View inflateRight() {
        // Inflated with no parent; the caller attaches the returned view.
        View v = LayoutInflater.from(this).inflate(R.layout.report_stock_distribution, null);

        txtTitle3 = (TextView) v.findViewById(R.id.item_title3);
        txtTitle4 = (TextView) v.findViewById(R.id.item_title4);
        txtTitle5 = (TextView) v.findViewById(R.id.item_title5);
        txtTitle6 = (TextView) v.findViewById(R.id.item_title6);
        txtTitle7 = (TextView) v.findViewById(R.id.item_title7);
        txtTitle8 = (TextView) v.findViewById(R.id.item_title8);
        txtSep7 = (TextView) v.findViewById(R.id.item_sep7);
        txtSep8 = (TextView) v.findViewById(R.id.item_sep8);
        lstView = (ListView) v.findViewById(R.id.report_stock_distribution_list);

        return v;
    }

    private void search() {
        dialog = new ProgressDialog(StockDistributionActivity.this);
        dialog = ProgressDialog.show(this, getString(R.string.pdialog_title), getString(R.string.pdialog_content));
        // The dialog is cancelable, but dismissing it does not stop the request. onSuccess still
        // fires later and repopulates the list, unless a newer search has started meanwhile.
        dialog.setCancelable(true);
        // seq is captured per request. For example, if search 1 is still pending when search 2
        // starts, searchSeq becomes 2 and search 1's callback returns early.
        final int seq = ++searchSeq;

        BaseB9PService<ResponseVO<StockDistributionItemList>> service = new BaseB9PService<ResponseVO<StockDistributionItemList>>(this, new TypeToken<ResponseVO<StockDistributionItemList>>() {
        }.getType());
        service.setCallBack(new ServiceCallBackListener<ResponseVO<StockDistributionItemList>>() {

            @Override
            public void onSuccess(ResponseVO<StockDistributionItemList> t) {
                if (seq != searchSeq) {
                    return;
                }
                dialog.dismiss();
                // data must be set before showData, which reads it.
                data = t.getData();

                showData();
            }

            @Override
            public void onFailure(ServiceException e) {
                if (seq != searchSeq) {
                    return;
                }
                // On failure the dialog is closed and the rows of an earlier search are cleared.
                dialog.dismiss();
                items.clear();
                adapter.notifyDataSetChanged();
            }
        });

        JSONObject param = new JSONObject();
        try {

            param.put("BranchID", branchId);
            // depart, type and status must be non-null here, since each is dereferenced to fill
            // the JSON.
            param.put("DepartmentID", depart.getDepartmentID());
            param.put("StartDate", dateFormat.format(pStart.getTime()));
            param.put("EndDate", dateFormat.format(pEnd.getTime()));
            param.put("ReportType", type.getStatusKey());
            param.put("DistributionStatus", status.getID());
            param.put("SearchBy", keySearchBy);
        } catch (JSONException e) {

        }

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // The server call is named in "Method", and the criteria travel as one JSON string in
        // "Param".
        parameters.add(new BasicNameValuePair("Method", "GetStockDistribution"));
        parameters.add(new BasicNameValuePair("Param", param.toString()));

        service.getData(parameters);
    }

    private void showData() {
        // The report type key picks the header layout: "3" uses columns 3–6, "1" uses 3–7, "2"
        // uses 3–8. For example, key "1" sets five labels, shows column 7 and its separator, and
        // hides column 8. Any other key leaves the headers as they were.
        if ("3".equals(type.getStatusKey())) {
            txtTitle3.setText("发起部门");
            txtTitle4.setText("商品");
            txtTitle5.setText("申请数量");
            txtTitle6.setText("申请时间");
            txtSep7.setVisibility(View.GONE);
            txtTitle7.setVisibility(View.GONE);
            txtSep8.setVisibility(View.GONE);
            txtTitle8.setVisibility(View.GONE);
        } else if ("1".equals(type.getStatusKey())) {
            txtTitle3.setText("入库仓库");
            txtTitle4.setText("商品");
            txtTitle5.setText("出库数量");
            txtTitle6.setText("入库数量");
            txtTitle7.setText("制单时间");
            txtSep7.setVisibility(View.VISIBLE);
            txtTitle7.setVisibility(View.VISIBLE);
            txtSep8.setVisibility(View.GONE);
            txtTitle8.setVisibility(View.GONE);

        } else if ("2".equals(type.getStatusKey())) {
            txtTitle3.setText("制单时间");
            txtTitle4.setText("接受时间");
            txtTitle5.setText("退货仓库");
            txtTitle6.setText("商品");
            txtTitle7.setText("出库数量");
            txtTitle8.setText("入库数量");
            txtSep7.setVisibility(View.VISIBLE);
            txtTitle7.setVisibility(View.VISIBLE);
            txtSep8.setVisibility(View.VISIBLE);
            txtTitle8.setVisibility(View.VISIBLE);
        }

        // Rows are replaced wholesale, not appended, so an earlier search's rows never mix with
        // new ones.
        items.clear();
        items.addAll(data.getTable());
        // The adapter gets the same type key, so its row cells line up with the headers set above.
        adapter.setType(type.getStatusKey());
        adapter.notifyDataSetChanged();
    }
}
