/*
 * Shows supplier purchase figures for a branch, a date range, and optional supplier and product
 * search text, as an expandable list with one group per supplier. onCreate reads the conditions
 * from the intent, installs the condition fragment and binds one adapter to the items list before
 * the first search. search sends the GetSupplierPurchase request, and on success or failure
 * showData rebuilds items in place. It regroups the rows by supplier name with per-group sums,
 * notifies the adapter and writes grand totals into four footer text views.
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
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.reports.fragment.ConditionSupplierPurchaseFragment;
import com.evralix.b9p.android.reports.fragment.OnSupplierPurchaseSearch;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.view.SupplierPurchaseAdapter;
import com.evralix.b9p.android.reports.vo.SupplierPurchaseGroup;
import com.evralix.b9p.android.reports.vo.SupplierPurchaseItem;
import com.evralix.b9p.android.reports.vo.SupplierPurchaseItemList;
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

/**
 * 供应商采购情况
 */
public class SupplierPurchaseActivity extends BaseReportResultActivity {

	private ConditionSupplierPurchaseFragment fragment;
	private SimpleDateFormat dateFormat;
    private Calendar pStart;
    private Calendar pEnd;
    private ProgressDialog dialog;
    private ExpandableListView lstView;
    private SupplierPurchaseItemList data;
    private List<SupplierPurchaseGroup> items;
    /**
     * Free-text filters sent as SupplierSearch and ProductSearch; they are null when the intent
     * lacks those extras.
     */
    private String keySupplier;
    private String keyProduct;
    private SupplierPurchaseAdapter adapter;
    /**
     * Grand totals over all groups, reset in each showData call; amounts are summed as float and
     * quantities as double.
     */
    private float sumInAmount;
    private float sumOutAmount;
    private double sumInQty;
    private double sumOutQty;
    private TextView txtSum4;
    private TextView txtSum3;
    private TextView txtSum6;
    private TextView txtSum5;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        txtTitle.setText(R.string.report_SupplierPurchase);
        btnRight.setVisibility(View.INVISIBLE);
        
        items = new ArrayList<SupplierPurchaseGroup>();
        pStart = Calendar.getInstance();
        pEnd = Calendar.getInstance();
        
        Bundle bundle = getIntent().getExtras();
        branchId = bundle.getString("branchId");
        pStart.setTimeInMillis(bundle.getLong("start", Calendar.getInstance().getTimeInMillis()));
        pEnd.setTimeInMillis(bundle.getLong("end", Calendar.getInstance().getTimeInMillis()));
        keySupplier = bundle.getString("supplier");
        keyProduct = bundle.getString("product");
        
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        
        this.inflateLeft();
        
        // lstView is bound in inflateRight, so it must exist at this point; items is shared with
        // the adapter and is later refilled rather than replaced.
        lstView.setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));
        lstView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        adapter = new SupplierPurchaseAdapter(getApplicationContext(), items);
        lstView.setAdapter(adapter);
        
        //开始请求数据
        this.search();
    }
    
    @Override
	protected void inflateLeft() {
		fragment = new ConditionSupplierPurchaseFragment();
		// A search from the fragment overwrites the stored conditions, then reruns search with
		// them.
		fragment.setOnSearchListener(new OnSupplierPurchaseSearch(){
			@Override
			public void doSearch(long start, long end, String branchId, String supplier, String product) {
				SupplierPurchaseActivity.this.branchId = branchId;
				pStart.setTimeInMillis(start);
				pEnd.setTimeInMillis(end);
				keySupplier = supplier;
				keyProduct = product;
				SupplierPurchaseActivity.this.search();
				SupplierPurchaseActivity.this.expand();
			}
		});
		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("start", pStart.getTimeInMillis());
		bundle.putLong("end", pEnd.getTimeInMillis());
		bundle.putString("supplier", keySupplier);
		bundle.putString("product", keyProduct);
		fragment.setArguments(bundle);
		
		FragmentTransaction t=getSupportFragmentManager().beginTransaction();
		t.replace(R.id.report_base_left_container, fragment);
		t.commit();
	}
	
    
    @Override
	protected View inflateRight() {
    	View view = LayoutInflater.from(this).inflate(R.layout.report_supplier_purchase, null);
		
    	lstView = (ExpandableListView) view.findViewById(R.id.report_supplier_purchase_list);
    	txtSum3 = (TextView) view.findViewById(R.id.item3);
    	txtSum4 = (TextView) view.findViewById(R.id.item4);
    	txtSum5 = (TextView) view.findViewById(R.id.item5);
    	txtSum6 = (TextView) view.findViewById(R.id.item6);

		return view;
	}

	/**
     * 查询数据
     */
	private void search(){
		dialog = new ProgressDialog(this);
    	// The callback captures current, so once a newer search has replaced dialog, an older
    	// response only dismisses its own dialog and leaves the screen alone.
    	final ProgressDialog current = ProgressDialog.show(this, getString(R.string.pdialog_title), getString(R.string.pdialog_content));
		dialog = current;
		dialog.setCancelable(true);
		
    	BaseB9PService service = new BaseB9PService(this,new TypeToken<ResponseVO<SupplierPurchaseItemList>>() {}.getType());
		service.setCallBack(new ServiceCallBackListener(){
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseVO t) {
				current.dismiss();
				if (current != dialog)
					return;
    			data = (SupplierPurchaseItemList) t.getData();
    			showData();
			}
			@Override
			public void onFailure(ServiceException e) {
				current.dismiss();
				if (current != dialog)
					return;
				// An empty result replaces the previous rows and totals.
				data = null;
				showData();
			}
		});
    	
    	// A null search string is left out of the JSON by org.json's put, while dates go in as
    	// yyyy-MM-dd.
    	JSONObject param = new JSONObject();
    	try {
    		param.put("CorporationID", app.getUser_2().getCorporationID());
    		param.put("BranchID", branchId);
    		param.put("StartDate", dateFormat.format(pStart.getTime()));
    		param.put("EndDate", dateFormat.format(pEnd.getTime()));
    		param.put("SupplierSearch", keySupplier);
    		param.put("ProductSearch", keyProduct);
		} catch (JSONException e) {}
    	
    	List<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("Method", "GetSupplierPurchase"));
    	parameters.add(new BasicNameValuePair("Param", param.toString()));
    	service.getData(parameters);
	}
	
	/**
	 * Rebuilds the groups from data and refreshes the totals; when data or its table is null, the
	 * list empties and every total shows zero.
	 */
	private void showData(){
		items.clear();
		
		sumInAmount = 0;
		sumInQty = 0;
		sumOutAmount = 0;
		sumOutQty = 0;
		
		if(data!=null && data.getTable()!=null){
			List<String> suppliers = this.retriveSuppliers();
			
			for (String supplier : suppliers) {
				SupplierPurchaseGroup group = new SupplierPurchaseGroup();
				List<SupplierPurchaseItem> childs = new ArrayList<SupplierPurchaseItem>();
				
				double inQty = 0;
				float inAmount = 0;
				double outQty = 0;
				float outAmount = 0;

				// Each supplier scans the whole table, so one supplier's rows need not be
				// adjacent. For rows A (in 2, paid 10), B (1, 5) and A (3, 15), group A gets inQty
				// 5 and inAmount 25, and the totals become 6 and 30.
				for(SupplierPurchaseItem item : data.getTable()){
					if(supplier.equals(item.getSupplierName())){
						inQty += item.getInQty();
						inAmount += item.getInPaidAmount();
						outQty += item.getOutQty();
						outAmount += item.getOutPaidAmount();
						childs.add(item);
					}
				}
				
				sumInAmount += inAmount;
				sumInQty += inQty;
				sumOutAmount += outAmount;
				sumOutQty += outQty;
				
				group.setInPaidAmount(inAmount);
				group.setInQty(inQty);
				group.setOutPaidAmount(outAmount);
				group.setOutQty(outQty);
				group.setSupplierName(supplier);
				// Each group carries the fixed total label in its variant field, with its matching
				// rows as children in table order.
				group.setVariantName("总计");
				group.setChilds(childs);
				
				items.add(group);
			}
		}

		// Because the adapter holds this same items list, notifying it is enough to redraw the new
		// groups.
		adapter.notifyDataSetChanged();
		
		// Quantity totals are rounded to the logged-in user's quantity precision before
		// HelperUtils formats them, while amount totals go through ValueHelper.
		txtSum3.setText(HelperUtils.isInteger(Arith.round(sumInQty, BestApplication.getInstance().getUser_2().getQtyPrecision())));
		txtSum4.setText(ValueHelper.formatToString(sumInAmount));
		txtSum5.setText(HelperUtils.isInteger(Arith.round(sumOutQty, BestApplication.getInstance().getUser_2().getQtyPrecision())));
		txtSum6.setText(ValueHelper.formatToString(sumOutAmount));
	}

	/**
	 * pre holds the last name added, so a repeat right after it is skipped before the contains
	 * scan; an empty list is returned when data or its table is null.
	 */
	private List<String> retriveSuppliers(){
		List<String> suppliers = new ArrayList<String>();
		
		if(data!=null && data.getTable()!=null){
			String pre = "";
			for(SupplierPurchaseItem item : data.getTable()){
				// Each supplier is added once, in the order of its first row. For example, names
				// A, A, B, A give A, B.
				if(!pre.equals(item.getSupplierName()) && !suppliers.contains(item.getSupplierName())){
					suppliers.add(item.getSupplierName());
					pre = item.getSupplierName();
				}
			}
		}
		
		return  suppliers;
	}
	
}
