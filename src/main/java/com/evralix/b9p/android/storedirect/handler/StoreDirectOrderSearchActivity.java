/*
 * Collects order search criteria (an order code and a start and end date) and opens the search
 * result screen with them. Each date field is a TextView that, when tapped, opens a
 * DatePickerDialog. The dialog starts at the date already in the field, or at today, and on
 * confirm writes the chosen day back as yyyy-MM-dd. btnSearch reads the three fields and checks
 * them: at least one must be filled, the dates must be given as a pair, and the start must not be
 * after the end. Only then does it start the result activity with the criteria as intent extras.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.mobile.android.core.util.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 订单查询
 *
 */
public class StoreDirectOrderSearchActivity extends BaseB9PActivity{
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;// 顶部标题部分
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.date_start)
	private TextView date_start;
	@ViewInject(R.id.date_end)
	private TextView date_end;
	@ViewInject(R.id.search_order_code)
	private EditText search_order_code;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_ordersearch);
		ViewUtils.inject(this);
		
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单搜索");
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v){
		this.onBackPressed();
	}
	
	@OnClick(R.id.date_start)
	private void dateStart(View v){
		// The field stays disabled while its dialog is open, so repeated taps cannot stack a
		// second dialog. Each of the two buttons enables it again, and setCancelable(false) below
		// makes those buttons the only way to close the dialog.
		date_start.setEnabled(false);
		Calendar now = Calendar.getInstance();
		int year;
		int monthOfYear;
		int dayOfMonth;
		// The field holds either nothing or a yyyy-MM-dd string written by the confirm handler.
		// Anything that does not split into three parts falls back to today's date.
		String defaultDate = date_start.getText().toString().trim();
		if(defaultDate.equals("") || defaultDate.split("-").length!=3){
			year = now.get(Calendar.YEAR);
			monthOfYear = now.get(Calendar.MONTH);
			dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		}else{
			year = Integer.parseInt(defaultDate.split("-")[0]);
			// The text uses months 1 to 12, while DatePickerDialog and Calendar use 0 to 11. So a
			// month part of "07" becomes 6 here, and the confirm handler's formatter turns it back
			// into "07".
			monthOfYear = Integer.parseInt(defaultDate.split("-")[1])-1;
			dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
		}
		// No OnDateSetListener is passed. The chosen date is read from the picker inside the
		// positive button handler instead.
		final DatePickerDialog d = new DatePickerDialog(this, null,year, monthOfYear, dayOfMonth);
		d.setButton(DialogInterface.BUTTON_POSITIVE, "确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				date_start.setEnabled(true);

				DatePicker datePicker = d.getDatePicker();
				// Locale.US keeps the digits ASCII whatever the device language is, so the text
				// can be split and parsed again on the next tap and in btnSearch.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		
				// This Calendar still holds the current time of day. Only its date part reaches
				// the text, because the pattern has no time fields.
				Calendar pStart = Calendar.getInstance();
				pStart.set(Calendar.YEAR, datePicker.getYear());
				pStart.set(Calendar.MONTH, datePicker.getMonth()); 
				pStart.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
				
				date_start.setText(dateFormat.format(pStart.getTime()) );
			}
		});
	
		d.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				date_start.setEnabled(true);
			}
		});

		d.setTitle(R.string.selct_start_date);
		d.setCancelable(false);
		d.show();
	}

	@OnClick(R.id.date_end)
	private void dateEnd(View v){
		// Works like dateStart, but for the end date field and with its own title.
		date_end.setEnabled(false);
		Calendar now = Calendar.getInstance();
		int year;
		int monthOfYear;
		int dayOfMonth;
		String defaultDate = date_end.getText().toString().trim();
		if(defaultDate.equals("") || defaultDate.split("-").length!=3){
			year = now.get(Calendar.YEAR);
			monthOfYear = now.get(Calendar.MONTH);
			dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		}else{
			year = Integer.parseInt(defaultDate.split("-")[0]);
			monthOfYear = Integer.parseInt(defaultDate.split("-")[1])-1;
			dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
		}
		final DatePickerDialog d = new DatePickerDialog(this, null,year, monthOfYear, dayOfMonth);
		d.setTitle(R.string.selct_end_date);
		d.setCancelable(false);
		d.setButton(DialogInterface.BUTTON_POSITIVE, "确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				date_end.setEnabled(true);

				DatePicker dataPicker = d.getDatePicker();
				SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.US);
		
				Calendar pStart = Calendar.getInstance();
				pStart.set(Calendar.YEAR, dataPicker.getYear());
				pStart.set(Calendar.MONTH, dataPicker.getMonth()); 
				pStart.set(Calendar.DAY_OF_MONTH, dataPicker.getDayOfMonth());
			
				date_end.setText(dateFormat.format(pStart.getTime()) );
			}
		});
		d.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				date_end.setEnabled(true);
			}
		});
		d.show();
	}

	@OnClick(R.id.btn_search)
	private void btnSearch(View v){
		String orderCodeStr = search_order_code.getText().toString().trim();
		String startDateStr = date_start.getText().toString().trim();
		String endDateStr = date_end.getText().toString().trim();
		
		// An empty order code is allowed only if a full date range is given. With nothing filled
		// in, the user gets an alert and no search runs.
		if(orderCodeStr.equals("") && startDateStr.equals("") && endDateStr.equals("")){
			Utils.showAlert("请先填写或选择订单搜索条件", this);
		}else if((startDateStr.equals("") && !endDateStr.equals(""))|| (!startDateStr.equals("") && endDateStr.equals(""))){
			Utils.showAlert("请将订单时间查询填写完整",this);
		}else{
			if(!startDateStr.equals("") && !endDateStr.equals("")){
				// Both strings come from the pickers in yyyy-MM-dd form, which is the form
				// DateUtil.parseFromYYYYMMDD reads.
				Date startDate  = DateUtil.parseFromYYYYMMDD(date_start.getText().toString());
				Date endDate = DateUtil.parseFromYYYYMMDD(date_end.getText().toString());
				// A start equal to the end passes, so a one-day range is valid.
				if(startDate.getTime()>endDate.getTime()){
					Utils.showAlert("订单开始查询日期不能晚于订单结束查询日期",this);
					return;
				}
			}
			Intent intent = new Intent(this,StoreDirectOrderSearchResultActivity.class);
			// The order code is always sent, even as an empty string. The result screen treats
			// empty as no filter.
			intent.putExtra("searchOrderCode", orderCodeStr);
			if(!startDateStr.trim().equals("")){
				// The start is widened to 00:00:00 and the end below to 23:59:59, so the range
				// covers both whole days. An empty string means that bound is not set.
				intent.putExtra("searchStartDate", startDateStr + " 00:00:00");
			}else{
				intent.putExtra("searchStartDate", "");
			}
			if(!endDateStr.trim().equals("")){
				intent.putExtra("searchEndDate", endDateStr + " 23:59:59");
			}else{
				intent.putExtra("searchEndDate", "");
			}
			startActivity(intent);
		}
	}
}
