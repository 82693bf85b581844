/*
 * Shows the goods-dispatch records for the user's branch in three status tabs: NotDelivery,
 * OnTheWay and Finish, with the last tab also filtered by a date range. Every tab change follows
 * the same order: highlight the tab, reset the page index to 1, empty the shared list
 * sendGoodsVos, show a progress dialog, and call getSendGoodsList. The listener registered in
 * initView appends the parsed rows to that list and then creates or refreshes the adapter. Tapping
 * a row opens SendGoodsProducts with that record. The two date fields open pickers, and a chosen
 * date reloads the Finish tab once the start date is not later than the end date.
 */
package com.evralix.b9p.android.sendgoods.handler;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.sendgoods.service.SendGoodsService;
import com.evralix.b9p.android.sendgoods.service.SendGoodsServiceImpl;
import com.evralix.b9p.android.sendgoods.vo.SendGoodsListVo;
import com.evralix.b9p.android.sendgoods.vo.SendGoodsStatusEnum;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SendGoodsManager extends BaseB9PActivity {

	@ViewInject(R.id.cmn_title_left)
	private ImageView cmn_title_left;
	@ViewInject(R.id.cmn_title)
	private TextView cmn_title;
	@ViewInject(R.id.bottom_notdelivery)
	private TextView bottom_notdelivery;
	@ViewInject(R.id.bottom_deliverying)
	private TextView bottom_deliverying;
	@ViewInject(R.id.bottom_deliveryed)
	private TextView bottom_deliveryed;
	@ViewInject(R.id.send_deliveryed_fromtime)
	private TextView send_deliveryed_fromtime;
	@ViewInject(R.id.send_deliveryed_endtime)
	private TextView send_deliveryed_endtime;
	@ViewInject(R.id.receiver_time_linear)
	private RelativeLayout receiver_time_linear; // 日期线性布局
	@ViewInject(R.id.send_listview)
	private ListView send_listview;

	/**
	 * Created on the first successful response, not in initView, so it stays null until data
	 * arrives.
	 */
	private SendAdapter senAdapter;

	private SendGoodsService sendGoodsService;

	/**
	 * Shared by the callback, the tab handlers and the adapter: the callback appends to it, the
	 * handlers clear it, and getView reads rows from it.
	 */
	private List<SendGoodsListVo> sendGoodsVos;
	/**
	 * Replaced on every request; the service callbacks dismiss whichever dialog was shown last.
	 */
	ProgressDialog dialog;
	private int PageSize; // 页大小
	/**
	 * Reset to 1 before every request, so each load asks for the first page of PageSize rows.
	 */
	private int PagaIndex; // 当前页码
	/**
	 * Holds an enum constant's name() string, which is what getSendGoodsList is given.
	 */
	private String sendgoogsStatus; // 调货状态
	/**
	 * Set when a picker opens and cleared by changeDataBydate, so each opening of a picker leads
	 * to at most one reload.
	 */
	private boolean isFirstDateChange = false;
	/**
	 * Both formats dates for display and parses them back for the picker. Zero-padded yyyy-MM-dd
	 * strings sort as text in date order, and changeDataBydate depends on that.
	 */
	private SimpleDateFormat simFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendgoods_manager);
		// Must run after setContentView, because the injected views are looked up in the inflated
		// layout.
		ViewUtils.inject(this);
		cmn_title_left.setVisibility(View.VISIBLE);
		cmn_title.setText("派货接收");

		initView();
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		sendGoodsService = new SendGoodsServiceImpl();
		sendGoodsVos = new ArrayList<SendGoodsListVo>();
		PageSize = 10;
		PagaIndex = 1;
		// Starts on the NotDelivery tab, matching the first request sent at the end of this
		// method.
		sendgoogsStatus = SendGoodsStatusEnum.NotDelivery.name();
		simFormat = new SimpleDateFormat("yyyy-MM-dd");

		send_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped position indexes sendGoodsVos directly. putExtra only accepts the
				// record if it is Serializable or Parcelable.
				SendGoodsListVo temp = sendGoodsVos.get(position);
				Intent intent = new Intent(SendGoodsManager.this,
						SendGoodsProducts.class);

				intent.putExtra("sendGoodsListVo", temp);
				startActivity(intent);

			}
		});
		// The listener is registered before the first getSendGoodsList call below, so the first
		// response is handled too.
		sendGoodsService
				.setSendGoodsListCallBackListener(new GetCallBackListener() {

					@Override
					public void OnSuccess(ResultVO result) {

						dialog.dismiss();
						// The TypeToken subclass keeps the generic List<SendGoodsListVo> type,
						// which erasure would otherwise lose, so Gson can build typed elements
						// from the Table entry.
						List<SendGoodsListVo> tempList = ApplConst.GSON
								.fromJson(
										result.getData().get("Table"),
										new TypeToken<List<SendGoodsListVo>>() {
										}.getType());

						// Rows are appended rather than replacing the list, which is why every tab
						// handler clears sendGoodsVos before it sends a request.
						if (tempList.size() > 0)
							for (SendGoodsListVo tempVo : tempList) {
								sendGoodsVos.add(tempVo);
							}
						if (senAdapter == null) {
							senAdapter = new SendAdapter(SendGoodsManager.this,
									sendGoodsVos);
							send_listview.setAdapter(senAdapter);
						} else {
							// The list is passed in again because a tab handler may have replaced
							// sendGoodsVos with a new ArrayList, and the adapter must point at the
							// current one.
							senAdapter.setSendGoodsList(sendGoodsVos);
							senAdapter.notifyDataSetChanged();
						}

					}

					@Override
					public void OnFailure(ServiceException e) {
						// On failure only the dialog is closed, and the list stays as the handler
						// left it, normally empty.
						dialog.dismiss();
					}
				});
		dialog = new ProgressDialog(this);
		// ProgressDialog.show builds and shows a new dialog, which replaces the instance created
		// on the line above.
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		// Empty strings are sent for both dates because only the Finish tab filters by date.
		sendGoodsService.getSendGoodsList(app.getUser_2().getBranchID(),
				sendgoogsStatus, "", "", PagaIndex, PageSize);

	}

	/** 返回 */
	@OnClick({ R.id.cmn_title_left })
	private void goBackReason(View v) {
		onBackPressed();
	}

	/** 未出仓 */
	@OnClick({ R.id.bottom_notdelivery })
	private void notDelivery(View v) {

		changeBottomLineColor(0);
		// The date row is hidden because only the Finish tab uses it.
		receiver_time_linear.setVisibility(View.GONE);
		sendgoogsStatus = SendGoodsStatusEnum.NotDelivery.name();
		PagaIndex = 1;
		// Clearing and notifying removes the old rows at once, before the new response arrives. An
		// empty or null list is replaced instead, and the callback later rebinds the adapter to
		// the new list.
		if (sendGoodsVos != null && sendGoodsVos.size() > 0) {
			sendGoodsVos.clear();
			if (senAdapter != null)
				senAdapter.notifyDataSetChanged();
		} else {
			sendGoodsVos = new ArrayList<SendGoodsListVo>();
		}
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		sendGoodsService.getSendGoodsList(app.getUser_2().getBranchID(),
				sendgoogsStatus, "", "", PagaIndex, PageSize);

	}

	/** 已出仓 */

	@OnClick({ R.id.bottom_deliverying })
	private void deliverying(View v) {
		changeBottomLineColor(1);
		receiver_time_linear.setVisibility(View.GONE);
		// This tab queries the OnTheWay status.
		sendgoogsStatus = SendGoodsStatusEnum.OnTheWay.name();
		PagaIndex = 1;
		if (sendGoodsVos != null && sendGoodsVos.size() > 0) {
			sendGoodsVos.clear();
			if (senAdapter != null)
				senAdapter.notifyDataSetChanged();
		} else {
			sendGoodsVos = new ArrayList<SendGoodsListVo>();
		}
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		sendGoodsService.getSendGoodsList(app.getUser_2().getBranchID(),
				sendgoogsStatus, "", "", PagaIndex, PageSize);

	}

	/** 已完成 */
	@OnClick({ R.id.bottom_deliveryed })
	private void deliveryed(View v) {
		changeBottomLineColor(2);
		// Each empty date field defaults to today's date in yyyy-MM-dd form. A date chosen earlier
		// is kept on later visits to this tab.
		receiver_time_linear.setVisibility(View.VISIBLE);
		if (send_deliveryed_fromtime.getText().toString().equals("")) {
			Date date = new Date();
			send_deliveryed_fromtime.setText(simFormat.format(date));
		}
		if (send_deliveryed_endtime.getText().toString().equals("")) {
			Date date = new Date();
			send_deliveryed_endtime.setText(simFormat.format(date));
		}
		getDeliveryedData();

	}

	/** 开始日期 */

	@OnClick({ R.id.send_deliveryed_fromtime })
	private void deliverFromTime(View v) {

		// The field stays disabled until the picker closes, so a second tap cannot open
		// another picker.
		send_deliveryed_fromtime.setEnabled(false);
		// Arms changeDataBydate so the date picked next triggers a reload.
		isFirstDateChange = true;
		showDatetimePicker(0);
	}

	/** 结束日期 */

	@OnClick({ R.id.send_deliveryed_endtime })
	private void deliveryEndTime(View v) {

		// Disabled for the same reason as the start field, until the picker's set or dismiss
		// listener enables it again.
		send_deliveryed_endtime.setEnabled(false);
		isFirstDateChange = true;
		showDatetimePicker(1);

	}

	/**
	 * 完全出仓数据
	 */
	private void getDeliveryedData() {
		// Sends the Finish status with the two shown dates as the range. Callers fill both fields
		// before calling this.
		sendgoogsStatus = SendGoodsStatusEnum.Finish.name();
		PagaIndex = 1;
		if (sendGoodsVos != null && sendGoodsVos.size() > 0) {
			sendGoodsVos.clear();
			if (senAdapter != null)
				senAdapter.notifyDataSetChanged();
		} else {
			sendGoodsVos = new ArrayList<SendGoodsListVo>();
		}
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		sendGoodsService.getSendGoodsList(app.getUser_2().getBranchID(),
				sendgoogsStatus, send_deliveryed_fromtime.getText().toString(),
				send_deliveryed_endtime.getText().toString(), PagaIndex,
				PageSize);
	}

	/**
	 * 导航条改变颜色
	 * 
	 * @param index
	 */
	private void changeBottomLineColor(int index) {

		// All three tabs are reset to bg_color first, so only the selected one keeps
		// default_color. An index outside 0 to 2 leaves no tab highlighted.
		bottom_notdelivery.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		bottom_deliverying.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		bottom_deliveryed.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

		if (index == 0) {
			bottom_notdelivery.setBackgroundColor(getResources().getColor(
					R.color.default_color));
		} else if (1 == index) {
			bottom_deliverying.setBackgroundColor(getResources().getColor(
					R.color.default_color));
		} else if (2 == index) {
			bottom_deliveryed.setBackgroundColor(getResources().getColor(
					R.color.default_color));
		}
	}

	/**
	 * 实现日期控件 (index=0表示是选择是开始时间 =1是选择结束时间)
	 * 
	 * @param index
	 */
	private void showDatetimePicker(final int index) {

		String initDateTime;
		if (index == 0) {

			// The picker opens at the date already shown in the chosen field, or at today when
			// that field is empty.
			initDateTime = send_deliveryed_fromtime.getText().toString();

		} else {
			initDateTime = send_deliveryed_endtime.getText().toString();

		}

		if (initDateTime.equals("")) {
			Date date = new Date();
			initDateTime = simFormat.format(date);

		}

		Calendar c = Calendar.getInstance();
		try {
			// Calendar.MONTH is zero-based, the same as DatePickerDialog's month argument, so the
			// values pass across unchanged.
			c.setTime(simFormat.parse(initDateTime));

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dialog, int year,
								int month, int dayofmonth) {
							// Month and day are zero-padded so string comparison stays correct: a
							// month argument of 2 with day 5 gives "03" and "05".
							String str = year + "-"
									+ (month + 1 >= 10 ? (month + 1) : ("0" + (month + 1)))
									+ "-" + (dayofmonth >= 10 ? dayofmonth : ("0" + dayofmonth));
							if (index == 0) {
								send_deliveryed_fromtime.setText(str);
								send_deliveryed_fromtime.setEnabled(true);
							} else if (1 == index) {
								send_deliveryed_endtime.setText(str);
								send_deliveryed_endtime.setEnabled(true);
							}

							// Runs after the field text is updated, so the comparison and the
							// reload read the newly chosen date.
							changeDataBydate();

						}

					}, year, month, day);
			// Enables the field again when the picker closes without a date being set.
			datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if (index == 0) {
						send_deliveryed_fromtime.setEnabled(true);
					} else if (1 == index) {
						send_deliveryed_endtime.setEnabled(true);
					}
				}
			});
			datePickerDialog.show();
		} catch (ParseException e) {
			// Text that simFormat cannot parse only prints the stack trace, and no picker appears.
			e.printStackTrace();
		}
	}

	private void changeDataBydate() {
		if (isFirstDateChange == true) {
			isFirstDateChange = false;
			String startTime = send_deliveryed_fromtime.getText().toString();
			String endTime = send_deliveryed_endtime.getText().toString();
			// A plain string comparison works here because both dates are zero-padded yyyy-MM-dd.
			// For example, "-03-05" sorts before "-03-12" because '0' is less than '1'. A later
			// start date shows an alert and does not reload.
			if (startTime.compareTo(endTime) > 0) {
				Utils.showAlert("开始日期不能比结束日期晚", this);
			} else {
				getDeliveryedData();
			}
		}

	}

	/** 入库列表适配器 */
	private class SendAdapter extends BaseAdapter {
		/**
		 * Used only to get a LayoutInflater for new rows.
		 */
		private Context context;
		/**
		 * getCount and getItem read this list, while getView reads the outer sendGoodsVos. The two
		 * agree while the callback keeps passing sendGoodsVos to setSendGoodsList.
		 */
		private List<SendGoodsListVo> sendGoodsList;

		public SendAdapter(Context context, List<SendGoodsListVo> sendGoodsList) {
			super();
			this.context = context;
			this.sendGoodsList = sendGoodsList;

		}

		public List<SendGoodsListVo> getSendGoodsList() {
			return sendGoodsList;
		}

		public void setSendGoodsList(List<SendGoodsListVo> sendGoodsList) {
			this.sendGoodsList = sendGoodsList;
		}

		@Override
		public int getCount() {
			return sendGoodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return sendGoodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position in the list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A fresh holder is built on each call, but for a recycled row it is swapped for the
			// one stored in the view's tag.
			ViewHolder v = new ViewHolder();
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.sendgoods_manage_item, null);
				v.sendgoods_deliverycode = (TextView) convertView
						.findViewById(R.id.sendgoods_deliverycode);
				v.sendgoods_satus_img = (ImageView) convertView
						.findViewById(R.id.sendgoods_satus_img);
				v.sendgoods_plancode = (TextView) convertView
						.findViewById(R.id.sendgoods_plancode);
				v.sendgoods_receiverstore = (TextView) convertView
						.findViewById(R.id.sendgoods_receiverstore);
				v.sendgoods_sendstore = (TextView) convertView
						.findViewById(R.id.sendgoods_sendstore);

				// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
				convertView.setTag(v);
			} else {
				v = (ViewHolder) convertView.getTag();
			}
			SendGoodsListVo temp = sendGoodsVos.get(position);
			v.sendgoods_deliverycode.setText(temp.getStockDistributionCode());
			v.sendgoods_plancode.setText(temp.getStockDistributionPlanCode());

			v.sendgoods_receiverstore.setText(temp.getDepartmentName());
			v.sendgoods_sendstore.setText(temp.getWareHouseName());

			// statusKey is compared with the enum names to pick a status icon. A status that
			// matches none of the four names leaves the image view unchanged.
			String tempStatus = temp.getStatusKey();

			if (tempStatus
					.equals(SendGoodsStatusEnum.PassYes.name()))
				v.sendgoods_satus_img.setImageResource(R.drawable.passyes);
			else if (tempStatus.equals(SendGoodsStatusEnum.OutOfWarehouse
					.name()))
				v.sendgoods_satus_img.setImageResource(R.drawable.outof);
			else if (tempStatus.equals(SendGoodsStatusEnum.OnTheWay.name()))
				v.sendgoods_satus_img.setImageResource(R.drawable.ontheway);
			else if (tempStatus.equals(SendGoodsStatusEnum.Finish.name()))

				v.sendgoods_satus_img.setImageResource(R.drawable.isfinish);

			return convertView;
		}

		/**
		 * Holds the row's views, looked up once when the row is inflated.
		 */
		class ViewHolder {
			private TextView sendgoods_deliverycode;
			private ImageView sendgoods_satus_img;
			private TextView sendgoods_plancode;
			private TextView sendgoods_receiverstore;
			private TextView sendgoods_sendstore;

		}

	}

}
