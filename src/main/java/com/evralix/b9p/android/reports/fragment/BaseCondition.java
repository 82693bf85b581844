/*
 * Base fragment for report condition screens that tracks the selected company (branch) ID and lets
 * the user change it. onCreate seeds branchId from the logged-in user through the application
 * singleton. getBranchName maps that ID to a display name. selectBranch shows a pick list of the
 * application's branches. Picking an entry stores its ID, calls the onBranchSelected hook and then
 * the subclass's setBranchText to refresh the label.
 */
package com.evralix.b9p.android.reports.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.vo.BranchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表条件页面基类
 */
public abstract class BaseCondition extends Fragment {
    protected BestApplication app;
    /**
     * Starts as the user's branch; subclasses may overwrite it from fragment arguments, and
     * selectBranch replaces it on each pick.
     */
    protected String branchId;// 公司id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = BestApplication.getInstance();
        branchId = app.getUser_2().getBranchID();
    }

    /**
     * Linear search of the application's branch list for the first company ID equal to branchId.
     * If the list is null or nothing matches, it keeps the default label meaning all subsidiaries.
     * Needs a non-null branchId whenever the list has entries.
     */
    protected String getBranchName() {
        String branchName = "所有子公司";// 默认所有子公司
        if (null != app.getBranchs()) {
            for (BranchItem branch : app.getBranchs()) {
                if (branchId.equals(branch.getCompanyID())) {
                    branchName = branch.getCompanyName();
                    break;
                }
            }
        }
        return branchName;
    }

    protected void selectBranch() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list);
        List<Map<String, ?>> list = new ArrayList<Map<String, ?>>();
        // Rows are built in list order, so a tapped row's position is also its index into
        // app.getBranchs().
        for (int i = 0; null != app.getBranchs() && i < app.getBranchs().size(); i++) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("name", app.getBranchs().get(i).getCompanyName());
            list.add(m);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[]{"name"}, new int[]{R.id.item_simple_name});
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_branch)
                .setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Relies on the branch list being unchanged since the adapter rows were built.
                BranchItem item = app.getBranchs().get(position);
                branchId = item.getCompanyID();
                // The hook runs after branchId is updated and before the label changes, so
                // overrides already see the new ID.
                onBranchSelected();
                setBranchText(item.getCompanyName());
                dialog.cancel();
            }
        });
    }

    abstract void setBranchText(String companyName);


    /**
     * Empty by default; subclasses may override it to react to a new branch.
     */
    void onBranchSelected() {

    }

}
