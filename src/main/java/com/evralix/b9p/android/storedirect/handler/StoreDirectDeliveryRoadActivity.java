/*
 * Lets the user pick two intersecting roads and hands both back to the caller. Each box searches
 * by name as the user types or taps its search button, tagging the request "1" or "2". The single
 * callback from initCallBackListener parses the rows into the shared roads field and shows them in
 * the matching list while hiding the other. Picking the first road stores it and at once queries
 * the second list with its ID, and later second-box queries pass that ID too. Done returns both
 * records only when each was picked and its name still matches its box.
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
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.listener.GetOrderRoadsCallBackListener;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.StoreRoadVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class StoreDirectDeliveryRoadActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener {

	/**
	 * One service serves both boxes; the roadType string passed to getRoads comes back in the
	 * callback and decides which list is filled.
	 */
	private StoredirectService storedirectService = new StoredirectServiceImpl();

    @ViewInject(R.id.road_first)
	private EditText road_first;//交叉路口1
	
	@ViewInject(R.id.road_second)
	private EditText road_second;//交叉路口2
    
    @ViewInject(R.id.road_first_search)
    private Button road_first_search;//交叉路口1搜索
	
	@ViewInject(R.id.road_second_search)
	private Button road_second_search;//交叉路口2搜索
	
	@ViewInject(R.id.road_first_listview)
	private ListView road_first_listview;//路口搜索结果列表
	
	@ViewInject(R.id.road_second_listview)
	private ListView road_second_listview;//路口搜索结果列表 
	
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;//标题栏
	
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	
	@ViewInject(R.id.cmn_title_right)
	private Button cmn_title_right;
		    
    private int pageSize;
    private int pageIndex;
    
    /**
     * Per box, while true, typing in that box starts no query; a row tap sets it before writing
     * the chosen name into the box.
     */
    private boolean road1Seleted;
    private boolean road2Seleted;
    
    /**
     * Each list keeps its own adapter, created on its first result and reused afterwards.
     */
    private RoadAdapter road1Adapter;
    private RoadAdapter road2Adapter;
    
    /**
     * Holds only the latest response, whichever box asked for it; onItemClick reads the tapped row
     * from here, so a position matches only the list shown last.
     */
    private List<StoreRoadVo> roads;
        
    /**
     * Roads chosen from the lists; done compares their names with the box text before returning
     * them.
     */
    private StoreRoadVo road1;
    private StoreRoadVo road2;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_delivery_road);
		
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		cmn_title_right.setVisibility(View.VISIBLE);
		cmn_title_right.setText("完成");
		txtTitle.setText("交叉路口");		
		
		initView();		
		initCallBackListener();
	}
	
	public void initView() {
		pageSize = 999;
		pageIndex = 1;
		
		road1Seleted = false;
		road2Seleted = false;
		
		/** 交叉路口输入框文本变化监听 */
		road_first.addTextChangedListener(new Intersection1TextWatcher());
		road_second.addTextChangedListener(new Intersection2TextWatcher());
		
		road_first_listview.setOnItemClickListener(this);
		road_second_listview.setOnItemClickListener(this);
		
		road_first.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The first box clears its flag only on gaining focus, while the second box's
				// listener clears it on any focus change.
				if(hasFocus) {
					road1Seleted = false;

				}
			}
		});
		
		road_second.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				road2Seleted = false;

			}
		});
		
	}
	
	/**
	 * The back key is routed to onBackPressed like the title bar's left button, so this path sets
	 * no result.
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
	public void done(View view) {
		String road1 = road_first.getText().toString().trim();
		String road2 = road_second.getText().toString().trim();
		Intent intent = new Intent(this, StoreDirectPhoneSettlementActivity.class);
		
		// A result is returned only when both roads were picked from the lists, have names and
		// still match the text in their boxes.
		// Otherwise a toast is shown and the screen stays open.
		if(this.road1 != null) {
			// The stored name is trimmed before comparing; for example, a record named "Main St "
			// matches box text "Main St".
			if(this.road1.getRoadName() != null && this.road1.getRoadName().trim().equals(road1)) {
				intent.putExtra("road1", this.road1);
				if(this.road2 != null) {
					if(this.road2.getRoadName() != null && this.road2.getRoadName().trim().equals(road2)) {
						intent.putExtra("road2", this.road2);
						// Both extras are put before setResult, and onBackPressed then closes the
						// screen with that result.
						StoreDirectDeliveryRoadActivity.this.setResult(Activity.RESULT_OK, intent);
						StoreDirectDeliveryRoadActivity.this.onBackPressed();
					} else {
						Toast.makeText(StoreDirectDeliveryRoadActivity.this, R.string.hint_does_not_exist_intersection, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(StoreDirectDeliveryRoadActivity.this, R.string.hint_does_not_exist_intersection, Toast.LENGTH_LONG).show();
				}
				
			} else {
				Toast.makeText(StoreDirectDeliveryRoadActivity.this, R.string.hint_does_not_exist_intersection, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(StoreDirectDeliveryRoadActivity.this, R.string.hint_does_not_exist_intersection, Toast.LENGTH_LONG).show();
		}
		
	}
	
	@OnClick(R.id.road_first_search)
	public void roadFirstSearch(View view) {
		String name = road_first.getText().toString().trim();
		if(!TextUtils.isEmpty(name)) {
			// The first box always sends 0 as the related road ID and type "1".
			storedirectService.getRoads(pageIndex, pageSize, 0, app.getUser_2().getDepartmentID(), name, "1");
		}
	}

	@OnClick(R.id.road_second_search)
	public void roadSecondSearch(View view) {
		String name = road_second.getText().toString().trim();
		if(!TextUtils.isEmpty(name)) {
			// Unlike the second box's watcher, this search sends 0 rather than the first road's
			// ID.
			storedirectService.getRoads(pageIndex, pageSize, 0, app.getUser_2().getDepartmentID(), name, "2");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.road_first_listview:
			road1Seleted = true;
			// The first list is visible only after a type "1" result, which also hides the second
			// list, so roads holds that result when a row here is tapped.
			road1 = roads.get(position);
			road_first.setText(road1.getRoadName());					
			road_first.clearFocus();
			road_first_listview.setVisibility(View.GONE);
			road_second.setFocusable(true);
			
			// road1 was just read from the list, so id2 becomes its ID unless the row itself is
			// null.
			long id2 = 0;
			if(road1 != null) {
				id2 = road1.getRoadID();
			}
			
			// Refreshes the second list against the chosen road even when the second box is empty;
			// the result replaces roads and switches the visible list to the second one.
			storedirectService.getRoads(pageIndex, pageSize, id2, app
					.getUser_2().getDepartmentID(), road_second.getText()
					.toString().trim(), "2");
			
			break;
		case R.id.road_second_listview:
			road2Seleted = true;
			road2 = roads.get(position);
			road_second.setText(road2.getRoadName());			
			road_second.clearFocus();
			road_second_listview.setVisibility(View.GONE);
			
			break;
		default:
			break;
		}			
	}
	
	private void initCallBackListener() {
		
		storedirectService.setGetRoadsCallBackListener(new GetOrderRoadsCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result, String roadType) {
				if(result.getCode() > 0) {
					// Each success overwrites roads whatever its type, and the tap handler reads
					// rows from this field.
					roads = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreRoadVo>>() { }.getType());
					// Any type other than "1" is handled as the second box.
					if(roadType.equals("1")) {
						road_first_listview.setVisibility(View.VISIBLE);
						road_second_listview.setVisibility(View.GONE);
						if(road1Adapter == null) {
			            	road1Adapter = new RoadAdapter(roads);
			            	road_first_listview.setAdapter(road1Adapter);
			            } else {
			            	road1Adapter.setArrayList(roads);
			            	road1Adapter.notifyDataSetChanged();
			            }
					} else {
						road_first_listview.setVisibility(View.GONE);
						road_second_listview.setVisibility(View.VISIBLE);
						if(road2Adapter == null) {
			            	road2Adapter = new RoadAdapter(roads);
			            	road_second_listview.setAdapter(road2Adapter);
			            } else {
			            	road2Adapter.setArrayList(roads);
			            	road2Adapter.notifyDataSetChanged();
			            }
					}
				}
			}
			
			// A failure leaves both lists and roads as they were.
			@Override
			public void OnFailure(ServiceException exception) {
				
			}
		});
		
	}

	/** 交叉路口1文本监听 */
	protected class Intersection1TextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// The text is trimmed, so whitespace-only input starts no query.
			String name = s.toString().trim();			
			if (!TextUtils.isEmpty(name) && road1Seleted == false) {
				
				storedirectService.getRoads(pageIndex, pageSize, 0, app
						.getUser_2().getDepartmentID(), name, "1");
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
	
	/** 交叉路口2文本监听 */
	protected class Intersection2TextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Not trimmed, unlike the first box, so spaces alone do start a query.
			String name = s.toString();
			
			if (!TextUtils.isEmpty(name) && road2Seleted == false) {
				
				// Sends the chosen first road's ID, or 0 if none is chosen yet; for example, after
				// picking a road with ID 12, typing here queries with 12.
				long id1 = 0;
            	if(road1 != null) {
            		id1 = road1.getRoadID();
            	}

				storedirectService.getRoads(pageIndex, pageSize, id1, app
						.getUser_2().getDepartmentID(), name, "2");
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
	
	/** 交叉路口适配器 */
	class RoadAdapter extends BaseAdapter {

		/**
		 * setArrayList replaces this reference; notifyDataSetChanged must follow, as the callback
		 * does.
		 */
		private List<StoreRoadVo> arrayList;

		public RoadAdapter(List<StoreRoadVo> list) {
			this.arrayList = list;
		}
		
		public List<StoreRoadVo> getArrayList() {
			return arrayList;
		}

		public void setArrayList(List<StoreRoadVo> arrayList) {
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

		@Override
		public long getItemId(int position) {			
			// The row position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A holder is created on each call and replaced by the stored one when a recycled view
			// arrives.
			ViewHalder holder = new ViewHalder();
			
			if(convertView == null) {
				convertView = LayoutInflater.from(StoreDirectDeliveryRoadActivity.this).inflate(R.layout.storedirect_road_item, null);
				holder.content_title = (TextView) convertView.findViewById(R.id.content_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHalder) convertView.getTag();
			}
			
			// Shows only the road name, in the same row layout the business screen uses.
			holder.content_title.setText(arrayList.get(position).getRoadName());
			return convertView;
		}			
		
		class ViewHalder {
			private TextView content_title;
		}
		
	}

}
