/*
 * Displays a sales-by-channel report for one branch, department and date range, split into one tab
 * per city. onCreate reads the conditions from the intent extras, installs the condition fragment
 * in the left pane and starts search, which needs the views bound by inflateRight. search clears
 * every view and requests the SaleSumByChannel method. On success the rows are copied into items,
 * their distinct city names become tabs, and the first city is shown. Showing a city filters items
 * by name and feeds that subset both to a pie chart with a colour legend and to the list adapter.
 */
package com.evralix.b9p.android.reports.handler;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.reports.fragment.ConditionSumIntegratedSaleFragment;
import com.evralix.b9p.android.reports.fragment.OnSumIntegratedSaleListener;
import com.evralix.b9p.android.reports.util.TabHelper;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.view.SumIntegratedSaleAdapter;
import com.evralix.b9p.android.reports.vo.CategoryDataItem;
import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.SumIntegratedSaleItem;
import com.evralix.b9p.android.reports.vo.SumIntegratedSaleItemList;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lorvotor.controls.charts.IndexCollection;
import com.lorvotor.controls.charts.LabelsPosition;
import com.lorvotor.controls.charts.OnSliceClickListener;
import com.lorvotor.controls.charts.PieChartView;
import com.lorvotor.controls.charts.SliceClickEvent;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.SolidColorBrush;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class SumIntegratedSaleActivity extends BaseReportResultActivity {
	
	private ConditionSumIntegratedSaleFragment fragment;
	private SimpleDateFormat dateFormat;
    private Calendar pStart;
    private Calendar pEnd;
    private DepartmentItem depart;
    private ProgressDialog dialog;
    private LinearLayout layCity;
    private LinearLayout laySaleAmountPie;
    private ListView lstReport;
    private SumIntegratedSaleItemList datas;
    private List<SumIntegratedSaleItem> items;
    private List<TextView> txtTabs;
    private List<String> citys = new ArrayList<String>();
    private SumIntegratedSaleAdapter adapter;
    private TableLayout tablePie;
    private LinearLayout layoutPie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        txtTitle.setText(R.string.report_SumIntegratedSale);
        btnRight.setVisibility(View.INVISIBLE);
        
        pStart = Calendar.getInstance();
        pEnd = Calendar.getInstance();
        
        Bundle bundle = getIntent().getExtras();
        branchId = bundle.getString("branchId");
        // When an extra is missing, the period bound falls back to the current time.
        pStart.setTimeInMillis(bundle.getLong("start", Calendar.getInstance().getTimeInMillis()));
        pEnd.setTimeInMillis(bundle.getLong("end", Calendar.getInstance().getTimeInMillis()));
        depart = (DepartmentItem) bundle.getSerializable("depart");
        
        // Locale.US keeps the yyyy-MM-dd strings sent as StartDate and EndDate in ASCII digits
        // whatever the device language is.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        
        items = new ArrayList<SumIntegratedSaleItem>();
        
        this.inflateLeft();
        
        //开始请求数据
        this.search();
    }
    
    @Override
	protected void inflateLeft() {
		fragment = new ConditionSumIntegratedSaleFragment();
		// A search from the fragment overwrites the shared conditions before search reads them, so
		// the request uses the values just chosen.
		fragment.setOnSearchListener(new OnSumIntegratedSaleListener(){
			@Override
			public void doSearch(long start, long end, String branchId, DepartmentItem paramDepart) {
				SumIntegratedSaleActivity.this.branchId = branchId;
				pStart.setTimeInMillis(start);
				pEnd.setTimeInMillis(end);
				depart = paramDepart;
				SumIntegratedSaleActivity.this.search();
				SumIntegratedSaleActivity.this.expand();
			}
		});
		// The fragment receives the current conditions as arguments; on first creation these are
		// the intent values read in onCreate.
		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("start", pStart.getTimeInMillis());
		bundle.putLong("end", pEnd.getTimeInMillis());
		bundle.putSerializable("depart", depart);
		fragment.setArguments(bundle);
		
		FragmentTransaction t=getSupportFragmentManager().beginTransaction();
		t.replace(R.id.report_base_left_container, fragment);
		t.commit();
	}
	
    
    @Override
	protected View inflateRight() {
    	View view = LayoutInflater.from(this).inflate(R.layout.report_sumintegrated_sale, null);
		
    	layCity = (LinearLayout) view.findViewById(R.id.report_sumintegrated_city_tab);
    	laySaleAmountPie = (LinearLayout) view.findViewById(R.id.report_sum_integrated_pie);
    	lstReport = (ListView) view.findViewById(R.id.report_sumintegrated_list);
    	tablePie = (TableLayout) view.findViewById(R.id.report_sum_integrated_table);
    	
    	txtTabs = new ArrayList<TextView>();
    	
    	layoutPie = (LinearLayout) view.findViewById(R.id.linerlayout_pie);
		return view;
	}

	/**
     * 查询数据
     */
	private void search(){
		dialog = new ProgressDialog(this);
    	// Each call makes a new dialog and stores it in dialog, while the callback keeps its own
    	// copy in current, so a response arriving after a newer search only dismisses its own
    	// dialog and is then ignored.
    	final ProgressDialog current = ProgressDialog.show(this, getString(R.string.pdialog_title), getString(R.string.pdialog_content));
		dialog = current;
		dialog.setCancelable(true);

		// Old tabs, rows, list and chart are removed before the request, so nothing from the
		// previous conditions stays on screen while waiting or after a failure.
		citys.clear();
		items.clear();
		txtTabs.clear();
		
		layCity.removeAllViews();
		laySaleAmountPie.removeAllViews();
		lstReport.setAdapter(null);
		tablePie.removeAllViews();
		layoutPie.setVisibility(View.GONE);
		
    	BaseB9PService service = new BaseB9PService(this,new TypeToken<ResponseVO<SumIntegratedSaleItemList>>() {}.getType());
		service.setCallBack(new ServiceCallBackListener(){
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseVO t) {
				current.dismiss();
				if (current != dialog)
					return;
    			datas = (SumIntegratedSaleItemList) t.getData();
    			
    			// A null or empty table leaves every view cleared; showData depends on both citys
    			// and items being filled first, so those two steps come before it.
    			if(datas.getTable()!=null && datas.getTable().size()>0){
    				//先获取所有城市，用来生成城市Tab
    				retriveCity();
    				
    				//填入ITEMS
    				initItems();
    				
    				//以下代码在数据集完整之后才可运行
    				//显示Tab
    				showCityLay();
    				//默认显示第一个城市的数据
    				if(citys.size()>0){
	        			// The first city is shown to match tab 0, which showCityLay marks as
	        			// selected.
	        			showData(citys.get(0));
	        		}
    			}
    			
			}
			@Override
			public void onFailure(ServiceException e) {
				// Failure only closes this request's dialog; the views stay as search cleared
				// them.
				current.dismiss();
			}
		});
    	
    	JSONObject param = new JSONObject();
    	try {
    		param.put("CorporationID", app.getUser_2().getCorporationID());
    		param.put("BranchID", branchId);
    		param.put("DepartmentID", depart.getDepartmentID());
    		param.put("StartDate", dateFormat.format(pStart.getTime()));
    		param.put("EndDate", dateFormat.format(pEnd.getTime()));
		} catch (JSONException e) {}
    	
    	List<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("Method", "SaleSumByChannel"));
    	parameters.add(new BasicNameValuePair("Param", param.toString()));
    	service.getData(parameters);
	}
	
	/**
	 * 显示具体数据
	 * @param cityName 需要显示的数据的所在市
	 */
	private void showData(String cityName){
		// Rows are matched to the tab by exact city name and keep their server order; a name with
		// no rows yields an empty chart, legend and list.
		List<SumIntegratedSaleItem> showItems = new ArrayList<SumIntegratedSaleItem>();
		if(items.size()>0){
			for (SumIntegratedSaleItem item : items) {
				if(item.getCityName().equals(cityName)){
					showItems.add(item);
				}
			}
		}
		
		//创建PIE
		showPie(showItems);
		
		// A new adapter is made on every tab switch, since showItems is a fresh list each time.
		adapter = new SumIntegratedSaleAdapter(getApplicationContext(),showItems);
		lstReport.setAdapter(adapter);
	}
	
	/**
	 * 显示城市Tab
	 */
	private void showCityLay(){
		layCity.removeAllViews();
		txtTabs.clear();
		
		if(citys.size()>0){
			for (int i=0;i<citys.size();i++) {
				
				final String city = citys.get(i);
				// The index and name are held in final locals so each tab's click handler can use
				// its own values.
				final int num = i;
				
				View view = LayoutInflater.from(this).inflate(R.layout.item_condition_tab, null);
				TextView txtSep = (TextView) view.findViewById(R.id.item_condition_tab_sep);
				TextView txtName = (TextView) view.findViewById(R.id.item_condition_tab_name);
				// Only the first tab hides its separator, so separators appear between tabs and
				// not before the first.
				if(i==0){
					txtSep.setVisibility(View.GONE);
				}
				txtName.setText(citys.get(i));
				txtName.setTag(i);
				txtTabs.add(txtName);
				// Weight 1 on every tab shares the row's width equally; with three cities each tab
				// takes a third.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1.0f;
				view.setLayoutParams(lp);
				
				layCity.addView(view);
				
				txtName.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Clicking tab n marks it selected through TabHelper and redraws the
						// chart, legend and list for that city.
						TabHelper.select(getApplicationContext(), txtTabs, num);
						showData(city);
					
					}
					
				});
			}
		}
		
		//设置第一行的Tab为选中
		TabHelper.select(getApplicationContext(), txtTabs, 0);
	}
	
	/**
	 * 检索所有唯一的city
	 */
	private void retriveCity(){
		// preCity skips the contains scan while consecutive rows share a city; citys still gets
		// each name once, in first-seen order. For example, cities X, X, Y, X give X, Y.
		String preCity = "";
		this.citys.clear();
		for(int i=0;i<datas.getTable().size();i++){
			SumIntegratedSaleItem item = datas.getTable().get(i);
			String city = item.getCityName();
			if(!preCity.equals(city)){
				if(!citys.contains(city)){
					citys.add(city);
				}
				preCity = city;
			}
		}
	}
	
	/**
	 * 将查询结果填入items
	 */
	private void initItems(){
		// items is rebuilt from the whole response table each time, so tab filtering always works
		// on the latest result.
		items.clear();
		for (SumIntegratedSaleItem item : datas.getTable()) {
			items.add(item);
		}
	}
	
	/**
	 * Chart data source built from one city's rows: each entry holds that row's share of the
	 * city's total sale amount as a percentage. Its constructor also rebuilds the tablePie legend
	 * with one row per entry, so the chart and the legend stay in step.
	 */
	class CategoryDataSmallSample extends ArrayList<CategoryDataItem>
    {
        public CategoryDataSmallSample(List<SumIntegratedSaleItem> showItems){
        	tablePie.removeAllViews();
        	if(showItems.size()>0){
        		int num = showItems.size();
	        	double sumSaleAmount = 0;
	        	for (SumIntegratedSaleItem item : showItems) {
					sumSaleAmount += item.getSaleAmount();
				}
	        	// A zero or negative total gives no entries and no legend rows, which also avoids
	        	// dividing by zero.
	        	if(sumSaleAmount>0){
	        		for(int i=0;i<num;i++){
			        	// Shares above 4 percent are labelled with their formatted percentage,
			        	// smaller ones with the fixed other-category text. For amounts 90, 8 and 2
			        	// (total 100), the labels are ValueHelper's forms of 90 and 8, plus that
			        	// text for the 2.
			        	CategoryDataItem newItem = new CategoryDataItem();
			        	// 销售量
				        if (showItems.get(i).getSaleAmount()/sumSaleAmount*100 > 4)
				        {
				        	newItem.label = ValueHelper.formatToString(showItems.get(i).getSaleAmount()/sumSaleAmount*100) + "%"; 
				        }
				        else
				        {
				        	 newItem.label = "其他";
				        }
				        // Value and highValue hold the same percentage, so each slice's size
				        // matches the percent in its label.
				        newItem.setValue(showItems.get(i).getSaleAmount()/sumSaleAmount*100);
				        // 高亮
					    newItem.highValue = showItems.get(i).getSaleAmount()/sumSaleAmount*100;
					    
					    // Each legend row holds a 30 by 15 colour swatch, a 2-wide spacer and the
					    // channel name.
					    TableRow tr = new TableRow(getBaseContext());
					    tr.setGravity(Gravity.CENTER_VERTICAL);//设置TableRow中的控件所都居中显示
					    TextView tc = new TextView(getBaseContext());
					    tc.setWidth(30);  
					    tc.setHeight(15);
					    // Swatch colours cycle with i%29, so the thirtieth row (i = 29) reuses the
					    // colour at index 0.
					    tc.setBackgroundColor(getBaseContext().getResources().getColor(ApplConst.CHART_COLORS[i%29]));//设置背景颜色
						tr.addView(tc);
				        
				        TextView tx = new TextView(getBaseContext());  
				        tx.setWidth(2);
				        tr.addView(tx);
				         
				        TextView t = new TextView(getBaseContext());  
				        t.setText(showItems.get(i).getSaleChannelName());
				        t.setTextSize(12);
				        t.setTextColor(getResources().getColor(R.color.black));//设置字体颜色
				        tr.addView(t);
				        
				        tablePie.addView(tr);
					    this.add(newItem);
		        	}
	        	}
        	}
        }
    }

	/**
	 * The pie area is made visible even when showItems is empty; the chart then gets an empty data
	 * source.
	 */
	private void showPie(List<SumIntegratedSaleItem> showItems) {
	
		layoutPie.setVisibility(View.VISIBLE);
		laySaleAmountPie.removeAllViews();
		
		PieChartView view = new PieChartView(this);
		
		CategoryDataSmallSample smt = new CategoryDataSmallSample(showItems);
		
		
		IndexCollection slices = new IndexCollection();
        slices.add(1);
        
        view.setDataSource(smt);
        
        BrushPalette brushPalette = new BrushPalette();
        // The palette takes every entry of CHART_COLORS in order, the same array the legend
        // swatches index into.
        for(int i=0;i<ApplConst.CHART_COLORS.length;i++){
        	SolidColorBrush scb = new SolidColorBrush();
        	scb.setColor(getBaseContext().getResources().getColor(ApplConst.CHART_COLORS[i]));
        	brushPalette.getBrushes().add(scb);
        }

        view.setBrushes(brushPalette);
        view.setLabelMemberPath("label");
        view.setValueMemberPath("Value");
        view.setAllowSliceExplosion(true);
        view.setLabelsPosition(LabelsPosition.BESTFIT);
        view.setExplodedRadius(0.2);
        view.setRadiusFactor(0.7);
        view.setOthersCategoryText("其他");
        view.setOnSliceClickListener(new OnSliceClickListener() {

            @Override
            public void onSliceClick(PieChartView view, SliceClickEvent event) {

                // Each click toggles the slice's exploded and selected state, so a second click
                // restores it.
                event.setIsExploded(!event.getIsExploded());
                event.setIsSelected(!event.getIsSelected());
            }
        });
        
        laySaleAmountPie.addView(view);
	}
	
}
