/*
 * Search-condition fragment whose only condition is the company (branch). It starts from the
 * user's branch, or from a "branchId" argument when arguments are given, and shows the matching
 * name. Tapping the company row opens the shared branch picker. Search hands branchId to the
 * registered listener, or with no listener opens CallSumReportActivity with branchId as an extra.
 */
package com.evralix.b9p.android.reports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.handler.CallSumReportActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ConditionCallSumFragment extends BaseCondition {
    @ViewInject(R.id.condition_company_name)
    protected TextView txtBranchName;

    /**
     * When set, search calls it instead of starting the report activity.
     */
    private OnCallSumSearchListener listener;

    public void setOnSearchListener(OnCallSumSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate so it overrides the user's branch; if the key is absent
        // the ID becomes null.
        if (null != getArguments()) {
            branchId = getArguments().getString("branchId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_condition_callsum, container, false);
        // Injection must run before txtBranchName is used on the next line.
        ViewUtils.inject(this, v);
        txtBranchName.setText(getBranchName());

        return v;
    }


    @Override
    void setBranchText(String companyName) {
        // Skips the update when the view has not been inflated and injected yet.
        if (this.txtBranchName != null)
            this.txtBranchName.setText(companyName);
    }

    @OnClick(R.id.condition_company_lay)
    public void selectGongsi(View v) {
        selectBranch();
    }


    @OnClick(R.id.callsum_search)
    public void search(View v) {
        if (null == listener) {
            // 默认实现，执行跳转
            Intent intent = new Intent(getActivity(), CallSumReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("branchId", branchId);// 公司id
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            listener.doSearch(branchId);
        }
    }
}
