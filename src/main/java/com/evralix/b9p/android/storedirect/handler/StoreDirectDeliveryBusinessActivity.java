/*
 * Lets the user find a delivery point by name and hands it back to the calling screen. Typing in
 * the box or pressing search sends a query through the service. Each query carries the current
 * user's branch and department and the IDs of up to two roads passed in by the starting intent.
 * The callback set in onCreate parses the "Table" rows into the shared businesses list and shows
 * them through one adapter. Tapping a row copies its name into the box and records it, and done
 * returns the typed text, plus the record only if the names still match.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.StoreBusinessVo;
import com.evralix.b9p.android.storedirect.vo.StoreRoadVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 配送点
 */
public class StoreDirectDeliveryBusinessActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener {

	/**
	 * Every query in this screen goes through this one service instance, whose business callback
	 * is set in onCreate.
	 */
	private StoredirectService storedirectService = new StoredirectServiceImpl();

	/**
	 * Row last tapped in the list; it stays set until another row is tapped, and done hands it
	 * back only when its name equals the trimmed box text.
	 */
	private StoreBusinessVo selectedBusiness;

	@ViewInject(R.id.business)
	private EditText business;

	@ViewInject(R.id.btn_business)
	private Button btn_business;// 清空button

	@ViewInject(R.id.business_listview)
	private ListView business_listview;//配送点

	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;//标题栏

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;

	@ViewInject(R.id.cmn_title_right)
	private Button cmn_title_right;

	/**
	 * initView fixes these to page 1 with 999 rows, so each query asks for one large page and no
	 * later page is requested here.
	 */
	private int pageSize;
	private int pageIndex;
	

	/**
	 * Optional roads read from the starting intent; when one is absent, 0 is sent in place of its
	 * ID.
	 */
	private StoreRoadVo road1;
	private StoreRoadVo road2;

	private BusinessApapter businessAdapter;
	private List<StoreBusinessVo> businesses;
	
	
	/**
	 * While true, text changes in the box start no query; a row tap sets it so that writing the
	 * chosen name into the box does not search again.
	 */
	private boolean businessSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_delivery_business);

		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		cmn_title_right.setVisibility(View.VISIBLE);
		cmn_title_right.setText("完成");
		txtTitle.setText("配送点");
		
		initView();		
		
		// Results arrive here; OnFailure does nothing, so a failed query leaves the list as it
		// was.
		storedirectService.setGetBusinessCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				// Only a positive code counts as success; any other code leaves the list
				// untouched.
				if (result.getCode() > 0) {
					businesses = ApplConst.GSON.fromJson(
							result.getData().get("Table"),
							new TypeToken<List<StoreBusinessVo>>() {
							}.getType());
					// The list is made visible only for a non-empty result; an empty one leaves
					// visibility unchanged, while the adapter below still receives it.
					if(businesses != null && businesses.size() > 0){
						business_listview.setVisibility(View.VISIBLE);						
					}
					// The adapter is built on the first result and afterwards only has its list
					// swapped, so one adapter serves the ListView.
					if(businessAdapter == null) {
		        		businessAdapter = new BusinessApapter(businesses);
		        		business_listview.setAdapter(businessAdapter);
		        	} else {
		        		businessAdapter.setArrayList(businesses);
		        		businessAdapter.notifyDataSetChanged();
		        	}
				}
			}
			
			@Override
			public void OnFailure(ServiceException exception) {
				
			}
		});
	}

	public void initView() {
		pageIndex = 1;
		pageSize = 999;
		
		/** 配送点输入框文本变化监听 */
		business.addTextChangedListener(new BusinessTextWatcher());
		
		business_listview.setOnItemClickListener(this);
		
		businessSelected = false;
		
		// Each road is optional; a missing extra leaves the field null.
		if(getIntent().hasExtra("road1")) {
			road1 = (StoreRoadVo) getIntent().getSerializableExtra("road1");
		}
		
		if(getIntent().hasExtra("road2")) {
			road2 = (StoreRoadVo) getIntent().getSerializableExtra("road2");
		}
		
		// Runs on both gaining and losing focus, so after any focus change typing searches again.
		business.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				businessSelected = false;							
			}
		});
		
	}

	/**
	 * The back key is routed through onBackPressed so it acts like the title bar's left button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View view) {
		onBackPressed();
	}
	
	@OnClick(R.id.cmn_title_right)
	public void done(View view){
		Intent intent = new Intent(this, StoreDirectPhoneSettlementActivity.class);
		String edit = business.getText().toString().trim();
		// The record is attached only when its name equals the trimmed text; for example, tapping
		// "A" and then editing the box to "AB" returns only the text "AB".
		if(selectedBusiness != null && selectedBusiness.getBusinessName().equals(edit))
			intent.putExtra("selectBusiness", selectedBusiness);
		// The typed text is always returned, so the caller has it even when no list row was
		// chosen.
		intent.putExtra("businessEdit", edit);
		this.setResult(Activity.RESULT_OK, intent);
		StoreDirectDeliveryBusinessActivity.this.onBackPressed();
	}

	@OnClick(R.id.btn_business_search)
	public void search(View view) {
		String name = business.getText().toString().trim();
		// Blank or whitespace-only input sends no query.
		if(!name.equals("")) {
			// Same query as the text watcher sends, but with the text trimmed.
			storedirectService.getBusinesses(pageIndex, pageSize, app.getUser_2().getBranchID(), road1 == null ? 0 : road1.getRoadID(), 
					road2 == null ? 0 : road2.getRoadID(), app.getUser_2().getDepartmentID(), name);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.business_listview:			
			businessSelected = true;
			// The position indexes the businesses list from the latest result, which is the list
			// the adapter shows.
			selectedBusiness = businesses.get(position);
			// The flag is already true when setText fires the watcher, so the chosen name starts
			// no new query.
			business.setText(selectedBusiness.getBusinessName());			
			// Clearing focus can fire the focus listener, which resets the flag so later edits
			// search again.
			business.clearFocus();
			business_listview.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
		
	/** 配送点输入框文本监听 */
	protected class BusinessTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			String name = s.toString();
			
			// The raw untrimmed text is sent, so any non-empty text, even spaces, starts a query
			// while no row is selected.
			if (!TextUtils.isEmpty(name) && businessSelected == false) {
				storedirectService.getBusinesses(pageIndex, pageSize, 
						app.getUser_2().getBranchID(), road1 == null ? 0
								: road1.getRoadID(), road2 == null ? 0
								: road2.getRoadID(), app.getUser_2()
								.getDepartmentID(), name);
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	
	/** 配送点适配器 */
	class BusinessApapter extends BaseAdapter {

		/**
		 * setArrayList replaces this reference, so callers must call notifyDataSetChanged after
		 * swapping.
		 */
		private List<StoreBusinessVo> arrayList;

		public BusinessApapter(List<StoreBusinessVo> list) {
			this.arrayList = list;
		}
		
		public List<StoreBusinessVo> getArrayList() {
			return arrayList;
		}

		public void setArrayList(List<StoreBusinessVo> arrayList) {
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {			
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {			
			return arrayList.get(position);
		}

		/**
		 * The row position doubles as the item ID.
		 */
		@Override
		public long getItemId(int position) {			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call but is replaced by the stored one when a
			// recycled view is passed in.
			ViewHalder holder = new ViewHalder();
			
			if(convertView == null) {
				convertView = LayoutInflater.from(StoreDirectDeliveryBusinessActivity.this).inflate(R.layout.storedirect_road_item, null);
				holder.content_title = (TextView) convertView.findViewById(R.id.content_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHalder) convertView.getTag();
			}
			
			holder.content_title.setText(arrayList.get(position).getBusinessName());
			return convertView;
		}			
		
		class ViewHalder {
			private TextView content_title;
		}
		
	}

}
