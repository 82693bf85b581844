/*
 * Collects one customer address in a dialog: the user picks a province, then a city, then a
 * district from lists fetched through the store service, types a street address, and submits the
 * three codes with the customer and user IDs. The selector rows, the three pick lists and the
 * service listeners share the selected entries, the current lists and their adapters. One overlay
 * container shows at most one list at a time, and fetching a city list needs a selected province,
 * as a district list needs a selected city. Results come back through the two service listeners
 * that initView registers.
 */
package com.evralix.b9p.android.storedirect.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.listener.GetGeographicInfosCallBackListener;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.StoreAddressVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so that one item-click handler serves all three lists and
 * one click handler serves all three selector rows, each telling its source apart by view id.
 */
public class MemberAddAddressDialog extends Dialog implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * customerID and userID are passed unchanged to addCustomerAddress; title fills the header,
	 * which validation and fetch errors later overwrite.
	 */
	private BaseB9PActivity activity;
	private long customerID;
	private String userID;
	private String title;
	// 消息标题
	private ImageView title_img;
	/**
	 * Doubles as the error line: validation and fetch failures write their message here and switch
	 * title_img to the error icon.
	 */
	private TextView title_msg;

	// 下拉框布局
	private RelativeLayout province_linear;
	private TextView province_name;
	private RelativeLayout city_linear;
	private TextView city_name;
	private RelativeLayout country_linear;
	private TextView country_name;

	// 下拉值列表
	private LinearLayout address_lv;
	/**
	 * The three lists sit inside address_lv; address_lv being GONE is what the click handler reads
	 * as "overlay closed".
	 */
	private ListView province_lv;
	private ListView city_lv;
	private ListView country_lv;

	private Button btn_sure;
	private Button btn_skip;

	// 街道详细地址
	private EditText address_info;
	// 省、市、区、县
	private StoreAddressVo selectedProvince;
	/**
	 * Choosing a different parent entry resets these to null, so a district can never outlive the
	 * city it was picked under.
	 */
	private StoreAddressVo selectedCity;
	private StoreAddressVo selectedCountry;

	/**
	 * Replaced by each fetch result; onItemClick indexes these by position, so they must hold what
	 * the matching adapter shows.
	 */
	private List<StoreAddressVo> provinceList;
	private List<StoreAddressVo> cityList;
	private List<StoreAddressVo> countryList;
	// 按钮监听
	private DialogInterface.OnClickListener positiveButtonClickListener;
	/**
	 * The negative listener is called after skip, the positive one after the success message is
	 * confirmed; neither is checked for null.
	 */
	private DialogInterface.OnClickListener negativeButtonClickListener;

	private AddressListAdapter provinceAdapter;
	private AddressListAdapter cityApdater;
	private AddressListAdapter countryAdapter;

	// 服务
	private StoredirectService storedirectService;

	/**
	 * Only stores its arguments; views are looked up later in onCreate.
	 */
	public MemberAddAddressDialog(BaseB9PActivity activity, long customerID,
			String userID, String title) {
		super(activity, R.style.Dialog);
		this.activity = activity;
		this.customerID = customerID;
		this.userID = userID;
		this.title = title;
	}

	public void setPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
		positiveButtonClickListener = listener;
	}

	public void setNegativeButtonClickListener(DialogInterface.OnClickListener listener) {
		negativeButtonClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.storedirect_memberaddaddress_dialog);
		// setupView must run first because initView uses the header and buttons it looks up.
		setupView();
		initView();
	}

	private void setupView() {
		title_img = (ImageView) findViewById(R.id.title_img);
		title_msg = (TextView) findViewById(R.id.title_msg);
		province_linear = (RelativeLayout) findViewById(R.id.province_linear);
		province_linear.setOnClickListener(this);
		province_name = (TextView) findViewById(R.id.province_name);

		city_linear = (RelativeLayout) findViewById(R.id.city_linear);
		city_linear.setOnClickListener(this);
		city_name = (TextView) findViewById(R.id.city_name);

		country_linear = (RelativeLayout) findViewById(R.id.country_linear);
		country_linear.setOnClickListener(this);
		country_name = (TextView) findViewById(R.id.country_name);

		address_lv = (LinearLayout) findViewById(R.id.address_lv);
		province_lv = (ListView) findViewById(R.id.province_lv);
		province_lv.setOnItemClickListener(this);
		city_lv = (ListView) findViewById(R.id.city_lv);
		city_lv.setOnItemClickListener(this);
		country_lv = (ListView) findViewById(R.id.country_lv);
		country_lv.setOnItemClickListener(this);

		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		address_info = (EditText) findViewById(R.id.address_info);
	}

	private void initView() {
		// One service per dialog; both result listeners are registered on it below.
		storedirectService = new StoredirectServiceImpl();

		title_msg.setText(title);

		btn_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog closes before the caller's negative listener runs.
				dismiss();
				negativeButtonClickListener.onClick(
						MemberAddAddressDialog.this, Dialog.BUTTON_NEGATIVE);
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order province, city, district, street text; the first gap shows
				// its error in the header and no request is sent.
				if (selectedProvince == null
						|| province_name.getText().toString().trim()
								.equals("")) {
					title_img.setBackgroundResource(R.drawable.icon_error);
					title_msg.setText("请选择省");
				} else if (selectedCity == null
						|| city_name.getText().toString().trim().equals("")) {
					title_img.setBackgroundResource(R.drawable.icon_error);
					title_msg.setText("请选择市");
				} else if (selectedCountry == null
						|| country_name.toString().trim().equals("")) {
					title_img.setBackgroundResource(R.drawable.icon_error);
					title_msg.setText("请选着区");
				} else {
					String addressStr = address_info.getText().toString()
							.trim();
					if (addressStr.equals("")) {
						title_img.setBackgroundResource(R.drawable.icon_error);
						title_msg.setText("请填写详细信息");
					} else {
						// Sends the codes of the selected entries, not their display names; the
						// outcome arrives through the add-address listener below.
						storedirectService.addCustomerAddress(selectedProvince
								.getCode(), selectedCity.getCode(),
								selectedCountry.getCode(), addressStr,
								customerID, userID);
					}
				}
			}
		});

		storedirectService
				.setGetAddCustomerAddressCallBackListener(new GetCallBackListener() {

					@Override
					public void OnSuccess(ResultVO result) {
						// Dismisses on every reply, whatever the result code.
						MemberAddAddressDialog.this.dismiss();
						// Only a code above zero counts as success here, while the geographic
						// listener accepts zero: a code of 0 gives the failure alert on submit but
						// still loads a pick list.
						if (result.getCode() > 0) {
							new MessageDialog.Builder(activity).setIcon(
									MessageDialog.ICON_SUCCESS).setMessage(
									"地址添加成功").setPositiveButton(
									"确定",
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Confirming the success message forwards a positive
											// click to the caller with this dialog as the source.
											positiveButtonClickListener
													.onClick(
															MemberAddAddressDialog.this,
															Dialog.BUTTON_POSITIVE);
										}
									}).create().show();
						} else {
							Utils.showAlert("地址添加失败",activity);
						}
					}

					@Override
					public void OnFailure(ServiceException e) {
						MemberAddAddressDialog.this.dismiss();
						Utils.showAlert("地址添加失败",activity);
					}
				});

		storedirectService
				.setGetGetGeographicInfosCallBackListener(new GetGeographicInfosCallBackListener() {

					@Override
					public void OnSuccess(ResultVO result, String type) {
						// type echoes the first argument given to getGeographicInfos; the "Table"
						// entry of the reply is parsed with Gson into a list of StoreAddressVo.
						if (result.getCode() >= 0) {
							if (type.equals("Province")) {
								provinceList = ApplConst.GSON
										.fromJson(
												result.getData().get("Table"),
												new TypeToken<List<StoreAddressVo>>() {
												}.getType());
								// Opens the overlay with only the province list visible.
								address_lv.setVisibility(View.VISIBLE);
								province_lv.setVisibility(View.VISIBLE);
								city_lv.setVisibility(View.INVISIBLE);
								country_lv.setVisibility(View.INVISIBLE);
								// The adapter is built on the first load; later loads swap its
								// list and notify it.
								if (provinceAdapter == null) {
									provinceAdapter = new AddressListAdapter(
											provinceList);
									province_lv.setAdapter(provinceAdapter);
								} else {
									provinceAdapter
											.setArrayList(provinceList);
									provinceAdapter.notifyDataSetChanged();
								}
							} else if (type.equals("City")) {
								cityList = ApplConst.GSON.fromJson(result
										.getData().get("Table"),
										new TypeToken<List<StoreAddressVo>>() {
										}.getType());
								address_lv.setVisibility(View.VISIBLE);
								province_lv.setVisibility(View.INVISIBLE);
								city_lv.setVisibility(View.VISIBLE);
								country_lv.setVisibility(View.INVISIBLE);
								if (cityApdater == null) {
									cityApdater = new AddressListAdapter(
											cityList);
									city_lv.setAdapter(cityApdater);
								} else {
									cityApdater.setArrayList(cityList);
									cityApdater.notifyDataSetChanged();
								}
							} else if (type.equals("DistrictCounty")) {
								countryList = ApplConst.GSON
										.fromJson(
												result.getData().get("Table"),
												new TypeToken<List<StoreAddressVo>>() {
												}.getType());
								address_lv.setVisibility(View.VISIBLE);
								province_lv.setVisibility(View.INVISIBLE);
								city_lv.setVisibility(View.INVISIBLE);
								country_lv.setVisibility(View.VISIBLE);
								if (countryAdapter == null) {
									countryAdapter = new AddressListAdapter(
											countryList);
									country_lv.setAdapter(countryAdapter);
								} else {
									countryAdapter.setArrayList(countryList);
									countryAdapter.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public void OnFailure(ServiceException e) {
						// On a fetch failure no overlay is opened; only the header shows the
						// error.
						title_img.setBackgroundResource(R.drawable.icon_error);
						title_msg.setText("地址信息获取失败");
					}
				});

	}

	/**
	 * Keeps the very list object it is given, so clearing that list in onItemClick also empties
	 * what this adapter reads.
	 */
	public class AddressListAdapter extends BaseAdapter {

		List<StoreAddressVo> arrayList;

		public AddressListAdapter(List<StoreAddressVo> list) {
			this.arrayList = list;
		}

		public List<StoreAddressVo> getArrayList() {
			return arrayList;
		}

		public void setArrayList(List<StoreAddressVo> arrayList) {
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position serves as the item id.
			return arg0;
		}

		private class ViewHolder {
			private TextView singleReasonName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// This holder is discarded when a recycled row brings its own tagged holder.
			ViewHolder v = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.distribution_category_item, null);
				v.singleReasonName = (TextView) convertView
						.findViewById(R.id.category_name);
				convertView.setTag(v);
			} else {
				v = (ViewHolder) convertView.getTag();
			}
			// Text, size and colour are set on every bind, so a recycled row never keeps an
			// earlier entry's name.
			StoreAddressVo model = arrayList.get(position);
			v.singleReasonName.setText(model.getName());
			v.singleReasonName.setTextSize(14);
			v.singleReasonName.setTextColor(getContext().getResources()
					.getColor(R.color.black));
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The list's view id decides which level the tapped position refers to.
		switch (arg0.getId()) {
		case R.id.province_lv:
			StoreAddressVo temp = provinceList.get(position);
			// Entries are compared by code, so tapping the current province again keeps city and
			// district. Example: province A with city A1 chosen, then province B tapped, clears
			// city and district, and submit then stops at the city check.
			if (selectedProvince == null
					|| !temp.getCode().equals(selectedProvince.getCode())) {
				selectedProvince = temp;
				selectedCity = null;
				selectedCountry = null;
				if (cityList != null) {
					cityList.clear();
				} else {
					cityList = new ArrayList<StoreAddressVo>();
				}
				if (countryList != null) {
					countryList.clear();
				} else {
					countryList = new ArrayList<StoreAddressVo>();
				}
				province_name.setText(selectedProvince.getName());
				city_name.setText("");
				country_name.setText("");
			}
			// Any pick closes the overlay, whether or not the selection changed.
			province_lv.setVisibility(View.INVISIBLE);
			address_lv.setVisibility(View.GONE);
			break;
		case R.id.city_lv:
			StoreAddressVo cityTemp = cityList.get(position);
			if (selectedCity == null
					|| !cityTemp.getCode().equals(selectedCity.getCode())) {
				selectedCity = cityTemp;
				selectedCountry = null;
				if (countryList != null) {
					countryList.clear();
				} else {
					countryList = new ArrayList<StoreAddressVo>();
				}
				city_name.setText(selectedCity.getName());
				country_name.setText("");
			}
			city_lv.setVisibility(View.INVISIBLE);
			address_lv.setVisibility(View.GONE);
			break;
		case R.id.country_lv:
			StoreAddressVo countryTemp = countryList.get(position);
			if (selectedCountry == null
					|| !countryTemp.getCode().equals(selectedCountry.getCode())) {
				selectedCountry = countryTemp;
				country_name.setText(selectedCountry.getName());
			}
			country_lv.setVisibility(View.INVISIBLE);
			address_lv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.province_linear:
			// Tapping a selector while any list is open closes the overlay instead of opening this
			// level.
			if (address_lv.getVisibility() != View.GONE) {
				province_lv.setVisibility(View.INVISIBLE);
				address_lv.setVisibility(View.GONE);
			} else {
				// Provinces are fetched only while the cached list is empty; otherwise the cached
				// list is shown again without a request.
				if (provinceList == null || provinceList.size() <= 0) {
					provinceList = new ArrayList<StoreAddressVo>();
					storedirectService.getGeographicInfos("Province", "");
				} else {
					address_lv.setVisibility(View.VISIBLE);
					province_lv.setVisibility(View.VISIBLE);
					city_lv.setVisibility(View.INVISIBLE);
					country_lv.setVisibility(View.INVISIBLE);
					if (provinceAdapter == null) {
						provinceAdapter = new AddressListAdapter(provinceList);
						province_lv.setAdapter(provinceAdapter);
					} else {
						provinceAdapter.setArrayList(provinceList);
						provinceAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case R.id.city_linear:
			if (address_lv.getVisibility() != View.GONE) {
				city_lv.setVisibility(View.INVISIBLE);
				address_lv.setVisibility(View.GONE);
			} else {
				// City lists are fetched again on every opening, for the currently selected
				// province code; with no province selected the overlay stays closed.
				if (cityList == null) {
					cityList = new ArrayList<StoreAddressVo>();
				} else {
					cityList.clear();
				}
				if (selectedProvince != null)
					storedirectService.getGeographicInfos("City",
							selectedProvince.getCode());
			}
			break;
		case R.id.country_linear:
			if (address_lv.getVisibility() != View.GONE) {
				country_lv.setVisibility(View.INVISIBLE);
				address_lv.setVisibility(View.GONE);
			} else {
				if (countryList == null) {
					countryList = new ArrayList<StoreAddressVo>();
				} else {
					countryList.clear();
				}
				// Likewise, districts need a selected city and are fetched again each time the row
				// is opened.
				if (selectedCity != null)
					storedirectService.getGeographicInfos("DistrictCounty",
							selectedCity.getCode());
			}
			break;
		default:
			break;
		}
	}

}
