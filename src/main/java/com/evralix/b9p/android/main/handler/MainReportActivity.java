/*
 * Builds a report picker: a list of the reports the user holds permission codes for, and a
 * right-hand container that shows the condition fragment for the selected report. onCreate fills
 * the list in a fixed order and selects row 0. It also starts a branch request, whose callback
 * stores the branches in the application object and selects row 0 again. Selecting a row marks it
 * in the adapter and replaces the container's fragment by matching the row's code. stateSaved and
 * pendingSelect hold that reselection back while fragment commits are not allowed, and
 * onResumeFragments runs it later.
 */
package com.evralix.b9p.android.main.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.vo.BranchItem;
import com.evralix.b9p.android.common.vo.BranchItemList;
import com.evralix.b9p.android.reports.fragment.ConditionCallSumFragment;
import com.evralix.b9p.android.reports.fragment.ConditionDepartmentSaleFragment;
import com.evralix.b9p.android.reports.fragment.ConditionGoodsSaleFragment;
import com.evralix.b9p.android.reports.fragment.ConditionProductSaleFragment;
import com.evralix.b9p.android.reports.fragment.ConditionPurchaseOrderInfoFragment;
import com.evralix.b9p.android.reports.fragment.ConditionStockDistributionFragment;
import com.evralix.b9p.android.reports.fragment.ConditionSumIntegratedSaleFragment;
import com.evralix.b9p.android.reports.fragment.ConditionSumRegionSaleFragment;
import com.evralix.b9p.android.reports.fragment.ConditionSummaryPaymentMethodFragment;
import com.evralix.b9p.android.reports.fragment.ConditionSupplierPurchaseFragment;
import com.evralix.b9p.android.reports.fragment.ConditionTopProductFragment;
import com.evralix.b9p.android.reports.handler.BigWareHouseTransfer;
import com.evralix.b9p.android.reports.handler.CustomerNumberAcitivity;
import com.evralix.b9p.android.reports.handler.DepartmentSaleActivity;
import com.evralix.b9p.android.reports.handler.ProductSaleReportActivity;
import com.evralix.b9p.android.reports.view.MainReportAdapter;
import com.evralix.b9p.android.reports.vo.ReportItem;
import com.evralix.mobile.android.core.base.BaseFragmentActivity;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动报表
 * 
 */
public class MainReportActivity extends BaseFragmentActivity {

	private Fragment fragment = null;
	/**
	 * Draws the rows of reports and highlights the row set through setSelectedPosition.
	 */
	private MainReportAdapter adapter;
	@ViewInject(R.id.main_report_list)
	private ListView lstReports;

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;

	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	/**
	 * Rows in list order, so a click position is also an index into this list; only codes the user
	 * holds permission for are added.
	 */
	private List<ReportItem> reports;
	@ViewInject(R.id.main_report_right_container)
	private FrameLayout main_report_right_container;

	/**
	 * Application singleton that supplies the permission codes and the current user, and receives
	 * the branch list.
	 */
	private BestApplication application;

	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	/**
	 * Progress dialog for the branch request; both callbacks dismiss it, so it stays up until the
	 * request ends either way.
	 */
	private ProgressDialog dialog;
	/**
	 * True from onSaveInstanceState or onStop until onResumeFragments; committing a
	 * FragmentTransaction in that window throws IllegalStateException, so the branch callback
	 * defers instead.
	 */
	private boolean stateSaved = false;
	/**
	 * Set by the branch callback when it had to skip selecting row 0; onResumeFragments consumes
	 * it once.
	 */
	private boolean pendingSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_report);
		application = BestApplication.getInstance();
		// Must come after setContentView, because the @ViewInject fields are looked up in the
		// inflated layout and would stay null otherwise.
		ViewUtils.inject(this);

		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText(R.string.app_report_name);
		btnRight.setVisibility(View.INVISIBLE);

		// Created before getBranchIDs starts the request, because its callback reads
		// reports.size().
		reports = new ArrayList<ReportItem>();

		// 获取用户锁关联的子公司
		getBranchIDs();

		// Each permission check appends one row, so the order of these blocks is the row order and
		// decides which report row 0 opens. Example: a user holding only ProductSaleRead and
		// CallSumRead gets two rows, and row 0 opens the product sale conditions.
		List<String> permissionCodes = BestApplication.getInstance()
				.getPermissionCodes();
		if (PermissionUtils.isHasPermission("SumRegionSaleRead",
				permissionCodes)) {
			reports.add(new ReportItem("SumRegionSaleRead",
					getString(R.string.report_SumRegionSale))); // 分区销售汇总
		}

		if (PermissionUtils
				.isHasPermission("ProductSaleRead", permissionCodes)) {
			reports.add(new ReportItem("ProductSaleRead",
					getString(R.string.report_ProductSale))); // 单品销售汇总
		}

		// The code string is spelled "DeparmentSaleRead" here and in selectReport; the two must
		// match or the row shows but opens nothing.
		if (PermissionUtils.isHasPermission("DeparmentSaleRead",
				permissionCodes)) {
			reports.add(new ReportItem("DeparmentSaleRead",
					getString(R.string.report_DepartmentSale))); // 分类销售汇总
		}

		if (PermissionUtils.isHasPermission("TopProductRead", permissionCodes)) {
			reports.add(new ReportItem("TopProductRead",
					getString(R.string.report_TopProduct)));
		}

		if (PermissionUtils.isHasPermission("CustomerNumberRead",
				permissionCodes)) {
			reports.add(new ReportItem("CustomerNumberRead",
					getString(R.string.report_CustomerNumber)));
		}
		if (PermissionUtils.isHasPermission("CallSumRead", permissionCodes)) {
			reports.add(new ReportItem("CallSumRead",
					getString(R.string.report_CallSumReport)));
		}
		
		if (PermissionUtils.isHasPermission("PurchaseOrderE3PRead", permissionCodes)) {
			reports.add(new ReportItem("PurchaseOrderE3PRead",
					getString(R.string.report_PurchaseOrder)));
		}
		if (PermissionUtils.isHasPermission("SumPaymentRead", permissionCodes)) {
			reports.add(new ReportItem("SumPaymentRead",
					getString(R.string.report_PaymentMethod)));
		}
		if (PermissionUtils.isHasPermission("BigWareHouseTransferRead",
				permissionCodes)) {
			reports.add(new ReportItem("BigWareHouseTransferRead",
					getString(R.string.report_BigWareHouseTransfer)));
		}
		if (PermissionUtils.isHasPermission("SupplierPurchaseRead",
				permissionCodes)) {
			reports.add(new ReportItem("SupplierPurchaseRead",
					getString(R.string.report_SupplierPurchase)));
		}
		if (PermissionUtils.isHasPermission("StockDistributionRead",
				permissionCodes)) {
			reports.add(new ReportItem("StockDistributionRead",
					getString(R.string.report_StockDistribution)));
		}
		
		if (PermissionUtils.isHasPermission("GoodsSaleRead",
				permissionCodes)) {
			reports.add(new ReportItem("GoodsSaleRead",
					getString(R.string.report_GoodsSale)));
		}

		if (PermissionUtils.isHasPermission("SumIntegratedSaleRead",
				permissionCodes)) {
			reports.add(new ReportItem("SumIntegratedSaleRead",
					getString(R.string.report_SumIntegratedSale)));
		}

		// 这里加载报表列表
		adapter = new MainReportAdapter(getApplicationContext(), reports);

		// Single choice mode with the adapter's selected position keeps one row marked at a time.
		lstReports.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
		lstReports.requestFocus();
		lstReports.setAdapter(adapter);
		lstReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectReport(position);
			};
		});

		// With no permitted reports nothing is selected and the right container stays empty.
		if (reports.size() > 0) {
			selectReport(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// From here on fragment transactions can no longer be committed, so selection must wait.
		stateSaved = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Also set on stop, so a callback arriving while the screen is hidden is deferred rather
		// than committed.
		stateSaved = true;
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Fragment transactions are allowed again once fragments resume, so the flag is cleared
		// before running the deferred selection.
		stateSaved = false;
		if (pendingSelect) {
			pendingSelect = false;
			// The list is checked again so an empty list never reaches reports.get(0).
			if (reports.size() > 0) {
				selectReport(0);
			}
		}
	}

	/**
	 * 获取分公司列表，用于动态显示报表
	 */
	private void getBranchIDs() {
		// ProgressDialog.show at the next line builds and shows a new dialog, replacing this
		// instance, which is never shown.
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(MainReportActivity.this, "" + "获取分公司",
				"" + "获取分公司中，请稍后..");
		BaseB9PService service = new BaseB9PService(this,
				new TypeToken<ResponseVO<BranchItemList>>() {
				}.getType());
		service.setCallBack(new ServiceCallBackListener() {
			@Override
			public void onSuccess(ResponseVO response) {
				dialog.dismiss();
				// The cast relies on the TypeToken passed to the service, which declares the data
				// as BranchItemList.
				BranchItemList vo = (BranchItemList) response.getData();

				// Extra entry "所有子公司" with company ID "0", added to the list only when the user's
				// corporation ID is null or empty.
				BranchItem item = new BranchItem();
				item.setCompanyID("0");
				item.setCompanyName("所有子公司");

				if (vo != null && vo.getTable() != null) {
					List<BranchItem> items = vo.getTable();
					if (TextUtils.isEmpty(application.getUser_2()
							.getCorporationID())) {
						// Index 0 puts the all-subsidiaries entry ahead of the returned branches.
						items.add(0, item);
					}

					application.setBranchs(items);
				} else {
					Toast.makeText(MainReportActivity.this, "获取分公司失败 ",
							Toast.LENGTH_LONG).show();
					List<BranchItem> items = new ArrayList<BranchItem>();
					if (TextUtils.isEmpty(application.getUser_2()
							.getCorporationID())) {
						items.add(0, item);
					}
					application.setBranchs(items);
				}
				
				// Row 0 is selected again so its condition fragment is rebuilt now that the branch
				// list is stored; if state is saved, the selection waits for onResumeFragments.
				if (reports.size() > 0) {
					if (stateSaved) {
						pendingSelect = true;
					} else {
						selectReport(0);
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				dialog.dismiss();
				Toast.makeText(MainReportActivity.this, "获取分公司失败，需要检查网络",
						Toast.LENGTH_LONG).show();
			}
		});
		// Request body: the current user's ID and the fixed application key "B9P", sent as a JSON
		// string.
		JSONObject param = new JSONObject();
		try {
			param.put("UserID", application.getUser_2().getUserID());
			param.put("ApplicationKey", "B9P");
		} catch (JSONException e) {
		}

		// The service receives the method name "GetBranchs" and the JSON parameter as form pairs;
		// the result comes back through the callback above.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetBranchs"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		// The left title button behaves like the system back key.
		this.onBackPressed();
	}

	/**
	 * 切换报表
	 * 
	 * @param position
	 */
	private void selectReport(int position) {
		// The highlight is set and redrawn before the fragment swap; position must be a valid
		// index into reports, or get below throws.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();

		// The row's permission code picks the fragment; a code not matched below leaves the
		// previous fragment in the container.
		String permissionCode = reports.get(position).getCode();
		
		if ("SumRegionSaleRead".equals(permissionCode)) {
			inflateSumRegionSale();
		} else if ("ProductSaleRead".equals(permissionCode)) {

			// Product sale and big warehouse transfer share ConditionProductSaleFragment, and only
			// the activity class passed in differs; department sale and customer number share
			// ConditionDepartmentSaleFragment the same way.
			inflateConditionProductSale(ProductSaleReportActivity.class);
		} else if ("DeparmentSaleRead".equals(permissionCode)) {
			inflateConditionDeparmentSale(DepartmentSaleActivity.class);
		} else if ("TopProductRead".equals(permissionCode)) {

			inflateConditionTopProduct();
		} else if ("CustomerNumberRead".equals(permissionCode)) {
			inflateConditionDeparmentSale(CustomerNumberAcitivity.class);
		} else if ("CallSumRead".equals(permissionCode)) {

			inflateConditionCallSum();
		} else if ("PurchaseOrderE3PRead".equals(permissionCode)) {
			//采购单
			infaleConditionPurchaseOrder();
		} 
		else if ("SumPaymentRead".equals(permissionCode)) {
			//汇总付款方式
			infaleConditionSumPayment();
		}
		else if ("BigWareHouseTransferRead".equals(permissionCode)){
			//大仓流转
			inflateConditionProductSale(BigWareHouseTransfer.class);
		} else if ("SupplierPurchaseRead".equals(permissionCode)) {
			//供应商采购
			infaleConditionSupplierPurchase();
		}
		else if("StockDistributionRead".equals(permissionCode)){
			//库存分布
			inflateStockDistribution();
		}
		else if("GoodsSaleRead".equals(permissionCode)){
			//商品明细销售
			inflateConditionGoodsSale();
		}
		else if("SumIntegratedSaleRead".equals(permissionCode)){
			//分类综（门店）
			inflateSumIntegratedSale();
		}
	}

	/**
	 * Each inflate method clears the container's views, then replaces the fragment in it; commit
	 * runs the change asynchronously, and only when state is not saved.
	 */
	private void inflateSumRegionSale() {
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionSumRegionSaleFragment conditionSumRegionSaleFragment = new ConditionSumRegionSaleFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionSumRegionSaleFragment);
		ft2.commit();
	}

	/**
	 * Used for more than one report; gotoActivity is the screen the fragment is given as its
	 * target for that report.
	 */
	private void inflateConditionProductSale(Class<?> gotoActivity) {
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionProductSaleFragment conditionProductSaleFragment = new ConditionProductSaleFragment();
		// Set before the transaction is committed, so the fragment already holds its target class
		// when it is attached.
		conditionProductSaleFragment.setGotoActivity(gotoActivity);
		ft2.replace(R.id.main_report_right_container,
				conditionProductSaleFragment);
		ft2.commit();
	}

	/**
	 * Shared by department sale and customer number; the activity class passed in is the only
	 * difference between them.
	 */
	private void inflateConditionDeparmentSale(Class<?> gotoActivity) {
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionDepartmentSaleFragment conditionDepartmentSaleFragment = new ConditionDepartmentSaleFragment();
		conditionDepartmentSaleFragment.setGotoActivity(gotoActivity);
		ft2.replace(R.id.main_report_right_container,
				conditionDepartmentSaleFragment);
		ft2.commit();
	}

	/**
	 * Same replace pattern, but ConditionTopProductFragment is given no target activity.
	 */
	private void inflateConditionTopProduct() {
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionTopProductFragment conditionTopProductFragment = new ConditionTopProductFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionTopProductFragment);
		ft2.commit();
	}

	/**
	 * Same replace pattern for ConditionCallSumFragment, with no target activity passed.
	 */
	private void inflateConditionCallSum() {
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionCallSumFragment conditionCallSumFragment = new ConditionCallSumFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionCallSumFragment);
		ft2.commit();
	}
	/**
	 * Same pattern for the purchase order conditions; it is reached only through the
	 * PurchaseOrderE3PRead code.
	 */
	private void infaleConditionPurchaseOrder(){
		//采购单报表
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionPurchaseOrderInfoFragment conditionPurchaseOrderInfoFragment = new ConditionPurchaseOrderInfoFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionPurchaseOrderInfoFragment);
		ft2.commit();
	}
	
	/**
	 * Same pattern for the payment method summary, reached through SumPaymentRead.
	 */
	private void infaleConditionSumPayment(){
		//汇总付款方式
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionSummaryPaymentMethodFragment conditionSummaryPaymentMethodFragment = new ConditionSummaryPaymentMethodFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionSummaryPaymentMethodFragment);
		ft2.commit();
	}
	
	/**
	 * Same pattern for supplier purchase conditions, reached through SupplierPurchaseRead.
	 */
	private void infaleConditionSupplierPurchase(){
		//供应商采购
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionSupplierPurchaseFragment conditionSupplierPurchaseFragment = new ConditionSupplierPurchaseFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionSupplierPurchaseFragment);
		ft2.commit();
	}
	
	/**
	 * Same pattern for stock distribution conditions, reached through StockDistributionRead.
	 */
	private void inflateStockDistribution(){
		//库存分布
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionStockDistributionFragment conditionStockDistributionFragment = new ConditionStockDistributionFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionStockDistributionFragment);
		ft2.commit();
	}
	
	/**
	 * Same pattern for goods sale detail conditions, reached through GoodsSaleRead.
	 */
	private void inflateConditionGoodsSale(){
		//商品明细销售
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionGoodsSaleFragment conditionGoodsSaleFragment = new ConditionGoodsSaleFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionGoodsSaleFragment);
		ft2.commit();
	}
	
	/**
	 * Same pattern for the integrated sale summary, reached through SumIntegratedSaleRead, the
	 * last row that can be added in onCreate.
	 */
	private void inflateSumIntegratedSale(){
		// 分类综合汇总
		// 选择条件
		main_report_right_container.removeAllViews();
		FragmentTransaction ft2 = getSupportFragmentManager()
				.beginTransaction();
		ConditionSumIntegratedSaleFragment conditionSumIntegratedSaleFragment = new ConditionSumIntegratedSaleFragment();
		ft2.replace(R.id.main_report_right_container,
				conditionSumIntegratedSaleFragment);
		ft2.commit();
	}
	
}
