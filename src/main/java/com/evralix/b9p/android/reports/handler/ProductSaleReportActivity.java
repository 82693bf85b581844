/*
 * Shows a product-sale report grouped by category. onCreate reads the branch and date range from
 * the intent, builds the condition fragment and calls search(), which posts a
 * GetProductSaleByCategory request. On success the table is kept in datas and retriveCity() builds
 * city tabs from it. selectCity() then fills parallel per-category lists and draws a legend and
 * three pie charts, and makeList() turns the same lists into list rows plus a total row. The
 * parallel lists must be filled by retriveData() before makeList() or the pie builders read them;
 * city tab clicks and list row clicks rerun retriveData() for the current city.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.reports.fragment.ConditionProductSaleFragment;
import com.evralix.b9p.android.reports.fragment.OnProductSaleSearchListener;
import com.evralix.b9p.android.reports.util.ChartHelper;
import com.evralix.b9p.android.reports.util.TabHelper;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.view.ProductSaleAdapter;
import com.evralix.b9p.android.reports.vo.CityVO;
import com.evralix.b9p.android.reports.vo.PieShowVO;
import com.evralix.b9p.android.reports.vo.ProductSaleByCategoryItem;
import com.evralix.b9p.android.reports.vo.ProductSaleByCategoryItemList;
import com.evralix.b9p.android.reports.vo.ProductSaleVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSaleReportActivity extends
		BaseReportResultActivity {

	private ProgressDialog dialog;
	private SimpleDateFormat dateFormat;
	private Calendar cStart;
	private Calendar cEnd;
	private ListView lstReports;
	private ProductSaleAdapter adapter;
	/**
	 * categorys, qtys, paids and gross are parallel lists: index i in each refers to the same
	 * category, and retriveData clears and refills all four together.
	 */
	private List<String> categorys=new ArrayList<String>();
	private List<Double> qtys=new ArrayList<Double>();
	private List<Double> paids=new ArrayList<Double>();
	private List<Double> gross=new ArrayList<Double>();
	private LinearLayout layCity;
	private List<CityVO> citys=new ArrayList<CityVO>();
	private List<TextView> txtCityNames=new ArrayList<TextView>();
	/**
	 * "ALL" makes retriveByCity keep every row; selectCity overwrites it with the code of the
	 * chosen tab.
	 */
	private String currentCityCode;
	/**
	 * Null until the first successful search; onFailure and moveToDetail check for that.
	 */
	private ProductSaleByCategoryItemList datas;
	private RelativeLayout layChart2,layChart3,layChart4;
	
	private ConditionProductSaleFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		cStart=Calendar.getInstance();
		cEnd=Calendar.getInstance();
		
		// Starts on all cities, so a lookup before any tab is chosen takes every row.
		currentCityCode="ALL";
		
		// 获取初始值
		Bundle ex = getIntent().getExtras();
		// getExtras() is used without a null check, so the launching intent must carry extras.
		branchId = ex.getString("branchId");
		cStart.setTimeInMillis(ex.getLong("start",
				Calendar.getInstance().getTimeInMillis()));
		cEnd.setTimeInMillis(ex.getLong("end", Calendar.getInstance()
				.getTimeInMillis()));
		
		txtTitle.setText(R.string.report_ProductSale);
		btnRight.setVisibility(View.INVISIBLE);
		
		dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		
		// inflateLeft hands the fragment the start and end just read, so it must run after the
		// calendars are set.
		inflateLeft();
		
		search();
	}
	
	/**
	 * 查询
	 */
	private void search(){
		dialog = new ProgressDialog(this);
		final ProgressDialog current = ProgressDialog.show(this, getString(R.string.pdialog_title),
				getString(R.string.pdialog_content));
		// Each search replaces dialog with its own progress dialog; callbacks of an older search
		// then see current != dialog and drop their result, so only the latest search updates the
		// screen.
		dialog = current;
		dialog.setCancelable(true);

		Type type = new TypeToken<ResponseVO<ProductSaleByCategoryItemList>>() {
		}.getType();
		BaseB9PService service = new BaseB9PService(this, type);
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(@SuppressWarnings("rawtypes") ResponseVO response) {
				current.dismiss();
				if (current != dialog)
					return;
				
				datas=(ProductSaleByCategoryItemList) response.getData();
				
				retriveCity();
				// Must follow retriveCity, which rebuilds citys and the tabs; position 0 is the
				// all-cities tab for head-office users, otherwise the first city.
				selectCity(0);
				
				// makeList reads the lists that selectCity has just filled.
				makeList();
			}

			@Override
			public void onFailure(ServiceException exception) {
				current.dismiss();
				if (current != dialog)
					return;
				
				// An earlier search's rows are dropped, as for an empty answer, so they do not show
				// under the new conditions.
				if(datas!=null){
					datas.getTable().clear();
					retriveCity();
					selectCity(0);
					makeList();
				}
			}
		});

		JSONObject parame = new JSONObject();
		try {
			parame.put("CorporationID", app.getUser_2().getCorporationID());
			parame.put("BranchID", branchId);
			parame.put("StartDate", dateFormat.format(cStart.getTime()));
			parame.put("EndDate", dateFormat.format(cEnd.getTime()));

		} catch (JSONException e) {
		}

		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// The service receives the method name and the JSON parameters as two form pairs.
		data.add(new BasicNameValuePair("Method", "GetProductSaleByCategory"));
		data.add(new BasicNameValuePair("Param", parame.toString()));

		service.getData( data);
	}
	
	/**
	 * 获取城市
	 */
	private void retriveCity(){
		// Cities keep their order of first appearance: preCity skips consecutive rows of one city
		// and contains(), which relies on CityVO equality, skips a city seen earlier. Example: row
		// codes A, A, B, A give [A, B].
		String preCity="";
		citys.clear();
		for(int i=0;i<this.datas.getTable().size();i++){
			ProductSaleByCategoryItem item=this.datas.getTable().get(i);
			
			String cityCode=item.getCityCode();
			if(!preCity.equals(cityCode)){
				CityVO city=new CityVO();
				city.setCityCode(cityCode);
				city.setCityName(item.getCityName());
				
				preCity=cityCode;
				
				if(!citys.contains(city)){
					citys.add(city);
				}
			}
		}
		
		// 是否总店
		if(this.isCorp() && citys.size()>0){
			CityVO city=new CityVO();
			city.setCityCode("ALL");
			city.setCityName(this.getString(R.string.all_city));
			citys.add(0,city);
		}
		
		showCityLay();
	}
	
	private boolean isCorp(){
		// A user counts as head office when their corporation ID equals their branch ID.
		return app.getUser_2().getCorporationID().equals(app.getUser_2().getBranchID());
	}
	
	/**
	 * Keeps response order; the code "ALL" returns every row.
	 */
	private List<ProductSaleByCategoryItem> retriveByCity(String cityCode){
		List<ProductSaleByCategoryItem> items=new ArrayList<ProductSaleByCategoryItem>();
		for(int i=0;i<this.datas.getTable().size();i++){
			ProductSaleByCategoryItem item=this.datas.getTable().get(i);
			
			if(cityCode.equals("ALL") || cityCode.equals(item.getCityCode())){
				items.add(item);
			}
		}
		
		return items;
	}
	
	/**
	 * 按城市获取报表数据
	 */
	private void retriveData(String mainCategory){	
		categorys.clear();
		paids.clear();
		qtys.clear();
		gross.clear();
		
		// 获取某一个城市
		List<ProductSaleByCategoryItem> cityItems=this.retriveByCity(currentCityCode);
		for(int i=0;i<cityItems.size();i++){
			ProductSaleByCategoryItem item=cityItems.get(i);
			
			// With a main category given, only rows under that root are kept and grouped by their
			// subcategory; with an empty one, all rows are grouped by root. Example: rows
			// Drinks/Tea qty 2, Drinks/Coffee 3, Food/Bread 1 give Drinks 5 and Food 1, then Tea 2
			// and Coffee 3 after choosing Drinks.
			if(!TextUtils.isEmpty(mainCategory) && !mainCategory.equals(item.getRootProductCategory())){
				continue;
			}
			
			String category=TextUtils.isEmpty(mainCategory) ? item.getRootProductCategory() : item.getProductCategory();
			if(!categorys.contains(category)){
				categorys.add(category);
				qtys.add(0d);
				paids.add(0d);
				gross.add(0d);
			}
			
			// Sums into the category's own entry, wherever its rows lie: on the all-cities tab
			// they come city by city.
			int index=categorys.indexOf(category);
			qtys.set(index, qtys.get(index)+item.getQty());
			paids.set(index, paids.get(index)+item.getAmountPaid());
			gross.set(index, gross.get(index)+item.getGrossProfit());
		}
		
		// When no category matches, the charts of the previous selection stay on screen.
		if(categorys.size()>0){
			this.addPieCatagory();
			
			// 增加图标
			ChartHelper.addPie(this, layChart2, retriveQty(), "销量占比");
			
			ChartHelper.addPie(this, layChart3, retriveAmoutPaid(), "销售额占比");
			
			ChartHelper.addPie(this, layChart4, retriveGross(), "毛利占比");
		}
	}
	
	/**
	 * Builds one row per category in list order, then a total row summing amount paid and
	 * quantity; gross profit is not listed. With no categories only a zero total row appears.
	 */
	private void makeList(){
		List<ProductSaleVO> vos=new ArrayList<ProductSaleVO>();
		double sumAmount=0d;
		double sumQty=0d;
		for(int i=0;i<categorys.size();i++){
			ProductSaleVO vo=new ProductSaleVO();
			vo.setName(categorys.get(i));
			
			double amount=this.paids.get(i);
			sumAmount+=amount;
			vo.setAmount(amount);
			
			double qty=this.qtys.get(i);
			sumQty+=qty;
			vo.setQty(qty);
			
			vos.add(vo);
		}
		
		ProductSaleVO vo=new ProductSaleVO();
		vo.setName(getString(R.string.all_sum));
		vo.setAmount(sumAmount);
		vo.setQty(sumQty);
		vos.add(vo);
		
		// A new adapter on each call resets the highlighted row.
		adapter=new ProductSaleAdapter(this, vos);
		lstReports.setAdapter(adapter);
		
		// Row clicks only redraw the legend and charts; the list itself keeps its rows until
		// makeList runs again.
		lstReports.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				
				// 单击
				ProductSaleVO vo=(ProductSaleVO)parent.getItemAtPosition(position);
				String name=vo.getName();
				// A row named with this literal returns the charts to root categories; any other
				// name is treated as a root category to drill into.
				if("总计".equals(name)){
					retriveData("");
				}else{
					retriveData(name);
				}
			}
		});
	}
	
	/**
	 * Each slice is labelled with its category and its percentage of the sum, which is accumulated
	 * as a float. A zero sum is replaced by 1, so all shares read 0. Example: quantities 5 and 1
	 * give 83.33… and 16.66… before ValueHelper formats them.
	 */
	private List<PieShowVO> retriveQty(){
		// 计算合计
		float sumValue=0.0f;	// 合计
		for(double value : this.qtys){
			sumValue+=value;
		}
		
		List<PieShowVO> vos=new ArrayList<PieShowVO>();
		int index=0;
		for(double value : this.qtys){
			PieShowVO vo=new PieShowVO();
			vo.setValue(value);

			vo.setLabel(this.categorys.get(index) + " : " 
			    + ValueHelper.formatToString((100*value/(sumValue==0?1:sumValue))) + "%");
			
			vos.add(vo);
			
			index++;
		}
		
		return vos;
	}
	
	/**
	 * Same calculation as retriveQty, applied to amounts paid.
	 */
	private List<PieShowVO> retriveAmoutPaid(){
		// 计算合计
		float sumValue=0.0f;	// 合计
		for(double value : this.paids){
			sumValue+=value;
		}
		
		List<PieShowVO> vos=new ArrayList<PieShowVO>();
		int index=0;
		for(double value : this.paids){
			PieShowVO vo=new PieShowVO();
			vo.setValue(value);
			
			vo.setLabel(this.categorys.get(index) + " : " 
			    + ValueHelper.formatToString((100*value/(sumValue==0?1:sumValue))) + "%");
			
			vos.add(vo);
			
			index++;
		}
		
		return vos;
	}
	
	/**
	 * Same calculation as retriveQty, applied to gross profit.
	 */
	private List<PieShowVO> retriveGross(){
		float sumValue=0.0f;	// 合计
		for(double value : this.gross){
			sumValue+=value;
		}
		List<PieShowVO> vos=new ArrayList<PieShowVO>();
		int index=0;
		for(double value : this.gross){
			PieShowVO vo=new PieShowVO();
			vo.setValue(value);
			
			vo.setLabel(this.categorys.get(index) + " : " 
			    + ValueHelper.formatToString((100*value/(sumValue==0?1:sumValue))) + "%");
			
			vos.add(vo);
			
			index++;
		}
		
		return vos;
		
	}
	@Override
	protected void inflateLeft() {
		// Each call creates a new fragment and replaces whatever the left container holds, passing
		// the current branch and dates as arguments.
		fragment = new ConditionProductSaleFragment();
		fragment.setOnSearchListener(new OnProductSaleSearchListener() {
			
			@Override
			public void doSearch(long start, long end, String branfchId) {
				// 设置参数
				branchId=branfchId;
				// The new conditions must be written into the shared fields first, because
				// search() reads branchId, cStart and cEnd when building the request.
				cStart.setTimeInMillis((start));
				cEnd.setTimeInMillis(end);
				
				search();
				
				expand();
			}
		});
		
		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("start", cStart.getTimeInMillis());
		bundle.putLong("end", cEnd.getTimeInMillis());
		fragment.setArguments(bundle);

		
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction transaction=manager.beginTransaction();
		transaction.replace(R.id.report_base_left_container, fragment);
		transaction.commit();
	}

	@Override
	protected View inflateRight() {
		// The list, city bar and chart containers stored here are used by the other methods and
		// stay null until this runs.
		View view= LayoutInflater.from(this).inflate(R.layout.report_productsale,null);
		
		lstReports=(ListView)view.findViewById(R.id.report_productsale_catagory_list);
		
		layCity=(LinearLayout)view.findViewById(R.id.report_productsale_city_lay);
		
		layChart2=(RelativeLayout)view.findViewById(R.id.report_productsale_chart2);
		layChart3=(RelativeLayout)view.findViewById(R.id.report_productsale_chart3);
		layChart4=(RelativeLayout)view.findViewById(R.id.report_productsale_chart4);

		view.findViewById(R.id.report_productsale_detail_btn).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				moveToDetail();
			}
		});
		
		return view;
	}
	
	/**
	 * A position outside the city list (no cities) clears the categories and charts. Switching city
	 * always resets the charts to root categories.
	 */
	private void selectCity(int position){
		if(position<citys.size()){
			CityVO city=citys.get(position);
			currentCityCode=city.getCityCode();
			
			// txtCityNames is built in the same order as citys, so the tab position selects the
			// matching text view.
			TabHelper.select(getApplicationContext(), txtCityNames, position);
			
			// 获取数据
			retriveData("");
		}else{
			categorys.clear();
			qtys.clear();
			paids.clear();
			gross.clear();
			((LinearLayout)findViewById(R.id.report_productsale_chart1)).removeAllViews();
			layChart2.removeAllViews();
			layChart3.removeAllViews();
			layChart4.removeAllViews();
		}
	}
	
	private void showCityLay(){
		layCity.removeAllViews();
		txtCityNames.clear();
		
		// Each tab stores its index as a tag, which its click handler reads back to select the
		// city; the first tab hides its separator.
		for(int i=0;i<citys.size();i++){
			View view=LayoutInflater.from(this).inflate(R.layout.item_condition_tab, null);
			TextView txtSep=(TextView)view.findViewById(R.id.item_condition_tab_sep);
			TextView txtName=(TextView)view.findViewById(R.id.item_condition_tab_name);
		
		    if(i==0){
		    	txtSep.setVisibility(View.GONE);
		    }
		
		    txtName.setText(citys.get(i).getCityName());
		    txtName.setTag(i);
		    txtCityNames.add(txtName);
		
			LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 on every tab shares the bar's width equally.
			lp.weight=1.0f;
			view.setLayoutParams(lp);
			layCity.addView(view);
		    
			txtName.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					selectCity(Integer.valueOf(v.getTag().toString()));
					
					// Runs after selectCity, so the list shows the root categories of the newly
					// chosen city.
					makeList();
				}
			});
		}
	}	
	
	/**
	 * 跳转到品类明细
	 */
	private void moveToDetail(){
		// The whole response, covering every city, is passed on whatever tab is selected; nothing
		// happens before a first successful search.
		if(this.datas!=null){
			Intent intent = new Intent(getApplicationContext(),
					ProductSaleDetailReportActivity.class);
			
			Bundle bundle=new Bundle();
			bundle.putSerializable("data",datas);
			intent.putExtras(bundle);
			
			startActivity(intent);
		}
	}
	
	private void addPieCatagory(){
		LinearLayout layout=(LinearLayout)findViewById(R.id.report_productsale_chart1);
		layout.removeAllViews();
		
		for(int i=0;i<categorys.size();i++){
			String catagory=categorys.get(i);
			View v=LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_catagory, null);
			
			TextView txtColor=(TextView)v.findViewById(R.id.item_catagory_color);
			TextView txtName=(TextView)v.findViewById(R.id.item_catagory_name);
			
			txtName.setText(catagory);
			// i%29 wraps the colours, so the 30th category (i=29) reuses the first one;
			// CHART_COLORS needs at least 29 entries.
			txtColor.setBackgroundResource(ApplConst.CHART_COLORS[i%29]);
			
			layout.addView(v);
		}
	}
}
