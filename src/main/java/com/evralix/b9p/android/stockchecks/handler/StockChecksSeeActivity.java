/*
 * Displays one stock check's details: header text views, four filter labels and a list, all bound
 * from their @ViewInject ids by xUtils ViewUtils.inject. The same inject call also routes taps on
 * the four labels, through their @OnClick annotations, to the matching private handlers. The inner
 * adapter supplies list rows from a List<Object>, inflating a row layout and caching its six text
 * views in a ViewHolder kept as the row view's tag.
 */
package com.evralix.b9p.android.stockchecks.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class StockChecksSeeActivity extends Activity {
	@ViewInject(R.id.stock_checks)
	private TextView stock_checks;
	@ViewInject(R.id.stock_checks_time)
	private TextView stock_checks_time;
	@ViewInject(R.id.stock_checks_man)
	private TextView stock_checks_man;
	@ViewInject(R.id.stock_checks_all_bg)
	private TextView stock_checks_all_bg;
	@ViewInject(R.id.stock_checks_win_bg)
	private TextView stock_checks_win_bg;
	@ViewInject(R.id.stock_checks_lower_bg)
	private TextView stock_checks_lower_bg;
	@ViewInject(R.id.stock_checks_equal_bg)
	private TextView stock_checks_equal_bg;
	@ViewInject(R.id.stock_checks_list)
	private ListView stock_checks_list;
	private StockChecksAdapter adapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_checks_see);
		// Must follow setContentView, because inject resolves the annotated ids against the
		// inflated layout; until it runs, every @ViewInject field is null.
		ViewUtils.inject(this);
	}
	
	@OnClick(R.id.stock_checks_all_bg)
	private void checkall(View view){
		
	}
	
	@OnClick(R.id.stock_checks_lower_bg)
	private void checkLower(View view){
		
	}
	
	@OnClick(R.id.stock_checks_win_bg)
	private void checkWin(View view){
		
	}
	
	@OnClick(R.id.stock_checks_equal_bg)
	private void checkEqual(View view){
		
	}

	private class StockChecksAdapter extends BaseAdapter{
		Context context;
		List<Object> list;
		public StockChecksAdapter(Context context,List<Object> list) {
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			// list must be non-null, because getCount dereferences it directly; a null list throws
			// NullPointerException as soon as the ListView asks for a count.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an id does not follow an item when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A fresh row is inflated with a null parent, so the root's layout size attributes
			// from the row XML get no LayoutParams, and its lookups are cached in the tag; a
			// recycled row takes the holder from its tag, so findViewById runs once per row view.
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.stock_checks_see_item, null);
				holder.product_name = (TextView)convertView.findViewById(R.id.product_name);
				holder.sys_num = (TextView)convertView.findViewById(R.id.sys_num);
				holder.win_low_num = (TextView)convertView.findViewById(R.id.win_low_num);
				holder.stock_first = (TextView)convertView.findViewById(R.id.stock_first);
				holder.stock_second = (TextView)convertView.findViewById(R.id.stock_second);
				holder.stock_third = (TextView)convertView.findViewById(R.id.stock_third);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			
			return convertView;
		}
		
		class ViewHolder{
			private TextView product_name;
			private TextView sys_num;
			private TextView win_low_num;
			private TextView stock_first;
			private TextView stock_second;
			private TextView stock_third;
		}
	}
}
