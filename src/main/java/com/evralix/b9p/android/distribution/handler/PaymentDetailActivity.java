/*
 * Lists how an order was paid. The order code comes from the "orderCode" extra, and one
 * payment-method request is sent through DistributionService. A success with code > 0 parses the
 * "Table" data into PaymentMethodVo items and binds a new adapter. The adapter puts a total row
 * first, summing every payment amount, and then one row per method. A failed request only shows a
 * toast.
 */
package com.evralix.b9p.android.distribution.handler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.vo.PaymentMethodVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单收款明细界面.
 */
public class PaymentDetailActivity extends BaseB9PActivity {

	/**
	 * Created only in the success callback, so the list has no adapter until data arrives.
	 */
	private PaymentDetailAdapter paymentDetailAdapter;
	@ViewInject(R.id.payment_detail)
	private ListView payment_detail;
	private List<PaymentMethodVo> paymentMethodList;

	// 分发服务类
	private DistributionService distributionService;

	/**
	 * Null when the caller passed no "orderCode" extra.
	 */
	private String orderCode;//订单code
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	/**
	 * 返回上一界面
	 *
	 * @param view
	 */
	@OnClick(R.id.cmn_title_left)
	public void back(View view) {
		this.onBackPressed();
	}
	/**
	 * 获取布局信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.payment_detail);
		ViewUtils.inject(this);

		// 显示返回按钮
		btnLeft.setVisibility(View.VISIBLE);

		// 设置content的标题
		txtTitle.setText("收款明细");
		// 隐藏右上方配置按钮
		btnRight.setVisibility(View.INVISIBLE);

		initView();
	}

	/**
	 * 初始化界面，请求获取数据服务
	 */
	private void initView() {
		distributionService = new DistributionServiceImpl();
		paymentMethodList = new ArrayList<PaymentMethodVo>();
		orderCode = getIntent().getStringExtra("orderCode");

		// The listener is set before the request at the end of initView is sent.
		distributionService
				.setOrderPaymentMethodCallBackListener(new GetCallBackListener() {
					@Override
					public void OnSuccess(ResultVO resultVO) {
						// The adapter is created only on code > 0. On failure a message is shown;
						// when code <= 0, the list shows nothing.
						if (resultVO.getCode() > 0) {
							paymentMethodList = ApplConst.GSON.fromJson(
									resultVO.getData().get("Table"),
									new TypeToken<List<PaymentMethodVo>>() {
									}.getType());
							paymentDetailAdapter = new PaymentDetailAdapter(
									paymentMethodList);
							payment_detail.setAdapter(paymentDetailAdapter);
							paymentDetailAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void OnFailure(ServiceException e) {
						// The list stays empty and only the failure message is shown.
						Toast.makeText(PaymentDetailActivity.this, "获取收款明细失败",
								Toast.LENGTH_SHORT).show();
					}
				});
		distributionService.getOrderPaymentMethod(orderCode);
	}

	class PaymentDetailAdapter extends BaseAdapter {

		List<PaymentMethodVo> arrayList;

		public PaymentDetailAdapter(List<PaymentMethodVo> list) {
			arrayList = list;
		}

		// 首行显示总金额
		@Override
		public int getCount() {
			// One extra row for the total; three methods give four rows, and an empty list gives
			// just the total of ¥0.
			return arrayList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the PaymentMethodVo.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The new holder is replaced by the tagged one when a recycled view is reused.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(PaymentDetailActivity.this)
						.inflate(R.layout.payment_detail_item, null);
				holder.payment_title = (TextView) convertView
						.findViewById(R.id.payment_title);
				holder.payment_value = (TextView) convertView
						.findViewById(R.id.payment_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == 0) {
				holder.payment_title.setText("总金额");
				// The total is recomputed each time row 0 is bound, for example 50.00 + 30.50
				// shows 80.50.
				double sum = 0.0;
				PaymentMethodVo mPaymentMethodVo;
				for (int i = 0; i < arrayList.size(); i++) {
					mPaymentMethodVo = arrayList.get(i);
					sum += mPaymentMethodVo.getPaymentAmount();
				}
				holder.payment_value.setText("¥"
						+ NumberUtil.formatToString(sum));
			} else {
				// Offset by one to skip the total row, so position 1 shows the first method.
				PaymentMethodVo methodVo = arrayList.get(position - 1);
				holder.payment_title.setText(methodVo.getPaymentMethod());
				holder.payment_value.setText("¥"
						+ NumberUtil.formatToString(methodVo.getPaymentAmount()));
			}
			return convertView;
		}

		private class ViewHolder {
			TextView payment_title;
			TextView payment_value;
		}
	}
}
