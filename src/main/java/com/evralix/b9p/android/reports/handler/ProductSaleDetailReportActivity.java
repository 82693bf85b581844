/*
 * Shows a product-sales report as an expandable list with a row of city tabs above it. On creation
 * it reads the serialized sales rows from the intent, builds the city tabs from them, and then
 * selects the first tab. Each selection sets currentCityCode and refills the shared details list.
 * Category totals are computed first and then one group per category, so the group percentages
 * divide by freshly reset totals. The list is never reassigned, only cleared and refilled before
 * the adapter is notified.
 */
package com.evralix.b9p.android.reports.handler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.reports.util.TabHelper;
import com.evralix.b9p.android.reports.view.ProductSaleDetailAdapter;
import com.evralix.b9p.android.reports.vo.CityVO;
import com.evralix.b9p.android.reports.vo.ProductSaleByCategoryItem;
import com.evralix.b9p.android.reports.vo.ProductSaleByCategoryItemDetail;
import com.evralix.b9p.android.reports.vo.ProductSaleByCategoryItemList;
import com.evralix.mobile.android.core.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ProductSaleDetailReportActivity extends BaseActivity {
	
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.report_productsale_detail_list)
	private ExpandableListView lstView;
	@ViewInject(R.id.report_productsale_detail_city_lay)
	private LinearLayout layCity;
	
	private String currentCityCode;
	private ProductSaleByCategoryItemList datas;
	private ProductSaleDetailAdapter adapter;
	private List<String> catagorys = new ArrayList<String>();
	private List<ProductSaleByCategoryItemDetail> details = new ArrayList<ProductSaleByCategoryItemDetail>();
	private double totalQty = 0;
	private float totalPaid = 0;
	private float totalGross = 0;
	private List<CityVO> citys = new ArrayList<CityVO>();
	private List<TextView> txtCityNames = new ArrayList<TextView>();
	
	protected BestApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_productsale_detail);
		ViewUtils.inject(this);

		app = BestApplication.getInstance();
		
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText(R.string.report_ProductSale_Detail);
		btnRight.setVisibility(View.INVISIBLE);

		// "ALL" is the value that retriveByCity treats as no filter; selectCity(0) below replaces
		// it with the first tab's code.
		currentCityCode = "ALL";
		
		lstView.setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));
		lstView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		// The adapter is given the details field, which the rest of this class only clears and
		// refills in place before calling notifyDataSetChanged.
		adapter = new ProductSaleDetailAdapter(getApplicationContext(), details);
		
		lstView.setAdapter(adapter);
		
		// Requires the starting intent to carry a "data" extra holding a
		// ProductSaleByCategoryItemList.
		datas = (ProductSaleByCategoryItemList) this.getIntent().getExtras().getSerializable("data");
		// citys must be filled before the tabs are built and before selectCity(0) indexes it; with
		// no cities, selectCity does nothing and the list stays empty.
		retriveCity();
		
		showCityLay();
		selectCity(0);
	}
	
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}
	
	/**
	 * Totals and the category list must be rebuilt before the per-category groups, because each
	 * group row divides by totalQty, totalPaid and totalGross. Groups follow the order in which
	 * categories first appear.
	 */
	private void retriveData() {
		details.clear();
		retriveCommonData();
		for(String catagory : catagorys) {
			ProductSaleByCategoryItemDetail detail = retriveByCatagory(catagory);
			details.add(detail);
		}
		adapter.notifyDataSetChanged();
	}

	private void selectCity(int position) {
		// A position beyond the city list is ignored, leaving the current selection and data
		// unchanged.
		if (position < citys.size()) {
			CityVO city = citys.get(position);
			currentCityCode = city.getCityCode();
			TabHelper.select(getApplicationContext(), txtCityNames, position);
			retriveData();
		}
	}


	/**
	 * Inflates one equally weighted tab per city, hides the separator on the first tab, and stores
	 * the city index as the name view's tag.
	 */
	private void showCityLay() {
		
		layCity.removeAllViews();
		txtCityNames.clear();
		for (int i = 0; i < citys.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_condition_tab, null);
			TextView txtSep = (TextView) view.findViewById(R.id.item_condition_tab_sep);
			TextView txtName = (TextView) view.findViewById(R.id.item_condition_tab_name);
			
			if (i == 0) {
				txtSep.setVisibility(View.GONE);
			}
			
			txtName.setText(citys.get(i).getCityName());
			txtName.setTag(i);
			txtCityNames.add(txtName);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			view.setLayoutParams(lp);
			layCity.addView(view);
			
			txtName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The tag set in showCityLay is turned back into the index of the tapped city.
					selectCity(Integer.valueOf(arg0.getTag().toString()));
				}
			});
		}
	}

	/**
	 * Scans every row on each call; "ALL" keeps all rows, any other code keeps rows with that
	 * exact city code.
	 */
	private List<ProductSaleByCategoryItem> retriveByCity(String cityCode) {
		List<ProductSaleByCategoryItem> result = new ArrayList<ProductSaleByCategoryItem>();
		
		for(int i = 0 ; i< datas.getTable().size() ; i++){
			ProductSaleByCategoryItem item = datas.getTable().get(i);
			if(cityCode.equals("ALL") || cityCode.equals(item.getCityCode())) {
				result.add(item);
			}
		}
		
		return result;
	}

	/**
	 * preCity skips runs of the same code. For codes A, A, B, A, the second A is skipped by
	 * preCity and the last A is checked with citys.contains. The "ALL" tab is added first, and
	 * only for corporate users.
	 */
	private void retriveCity(){
		String preCity = "";
		citys.clear();
		if (this.isCorp()) {
			CityVO all = new CityVO();
			all.setCityCode("ALL");
			all.setCityName(getString(R.string.all_city));
			citys.add(all);
		}
		for(int i = 0 ; i < datas.getTable().size() ; i++){
			ProductSaleByCategoryItem item = datas.getTable().get(i);
			String cityCode = item.getCityCode();
			if (!preCity.equals(cityCode)) {
				CityVO vo = new CityVO();
				vo.setCityCode(cityCode);
				vo.setCityName(item.getCityName());
				preCity = cityCode;
				if (!citys.contains(vo)) {
					citys.add(vo);
				}
			}
		}
	}
	
	private boolean isCorp() {
		// A user counts as corporate when their corporation ID equals their branch ID.
		return app.getUser_2().getCorporationID().equals(app.getUser_2().getBranchID());
	}
	
	private void retriveCommonData() {
		
		catagorys.clear();
		// Totals are reset on every city change. totalPaid and totalGross accumulate as float, and
		// totalQty as double.
		totalQty = 0L;
		totalPaid = 0L;
		totalGross = 0L;
		
		List<ProductSaleByCategoryItem>	items = retriveByCity(currentCityCode);
		for(int i = 0 ; i<items.size() ; i++) {
			
			ProductSaleByCategoryItem item = items.get(i);
			
			String category = item.getRootProductCategory();
			if (!catagorys.contains(category)) {
				catagorys.add(category);
			}
			
			totalQty = totalQty + item.getQty();
			totalPaid = (float) (totalPaid + item.getAmountPaid());
			totalGross = (float) (totalGross + item.getGrossProfit());
		}
	}
	
	/**
	 * Makes two passes over the city's rows: the first sums the category subtotals, the second
	 * builds child rows whose percentages are shares of those subtotals. For example, with child
	 * quantities 2 and 6, subTotalQty is 8 and the children get 0.25 and 0.75.
	 */
	private ProductSaleByCategoryItemDetail retriveByCatagory(String catagory) {
		List<ProductSaleByCategoryItemDetail> result = new ArrayList<ProductSaleByCategoryItemDetail>();
		
		double subTotalQty = 0L;
		double subTotalPaid = 0L;
		double subTotalGross = 0L;
		long subTotalProductCount = 0L;
		
		List<ProductSaleByCategoryItem> items = retriveByCity(currentCityCode);
		for(ProductSaleByCategoryItem item : items){
			if (catagory.equals(item.getRootProductCategory())) {
				subTotalQty += item.getQty();
				subTotalPaid += item.getAmountPaid();
				subTotalGross += item.getGrossProfit();
				subTotalProductCount += item.getProductCount();
			}
		}
		
		for(ProductSaleByCategoryItem item : items){
			
			if (catagory.equals(item.getRootProductCategory())) {
				
				ProductSaleByCategoryItemDetail detail = new ProductSaleByCategoryItemDetail();
				detail.setRootProductCategory(item.getRootProductCategory());
				detail.setProductCategory(item.getProductCategory());
				detail.setProductCount(item.getProductCount());
				detail.setQty(item.getQty());
				detail.setAvgUnitPrice(item.getAvgUnitPrice());
				detail.setAmountPaid(item.getAmountPaid());
				detail.setGrossProfitRate(item.getGrossProfitRate());
				detail.setPercentQty(item.getQty() / subTotalQty);
				detail.setPercentPaid(item.getAmountPaid() / subTotalPaid);
				detail.setPercentGross(item.getGrossProfit() / subTotalGross);
				detail.setCityCode(item.getCityCode());
				detail.setCityName(item.getCityName());
				detail.setGroup(false);
				result.add(detail);
			}
		}

		// The group row's shares are taken against the city-wide totals, so a subtotal of 8
		// against a totalQty of 16 gives 0.5. Its average price is paid divided by quantity, for
		// example 80 / 8 = 10.
		ProductSaleByCategoryItemDetail detail = new ProductSaleByCategoryItemDetail();
		detail.setRootProductCategory(catagory);
		// The group label is the category name followed by the localized sum suffix.
		detail.setProductCategory(catagory + getString(R.string.all_sum));
		detail.setProductCount(subTotalProductCount);
		detail.setQty(subTotalQty);
		detail.setAmountPaid(subTotalPaid);
		detail.setAvgUnitPrice(detail.getAmountPaid() / detail.getQty());
		detail.setGrossProfit(subTotalGross);
		detail.setGrossProfitRate(subTotalGross / detail.getAmountPaid());
		detail.setPercentQty(detail.getQty() / totalQty);
		detail.setPercentPaid(detail.getAmountPaid() / totalPaid);
		detail.setPercentGross(detail.getGrossProfit() / totalGross);
		detail.setGroup(true);
		detail.setChilds(result);
		
		return detail;
	}
}
