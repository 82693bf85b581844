/*
 * Shows one delivery order to store staff and drives its delivery workflow: a left list switches
 * the right side between order details, payment info and customer info panels, or opens the
 * product list screen. Each loader registers a callback on the shared DistributionService, then
 * sends its request; the callback keeps the first row of the reply's "Table" in a field and calls
 * changeViewByLeftIndex to redraw the panel that leftIndex selects. After order details load,
 * changeButtonColorTitle relabels and enables the three bottom buttons from the delivery status
 * key and the user's permission codes, and their handlers reorder, cancel, start delivery, sign or
 * finish the order. Printing, from the title button or after delivery starts, fetches print data
 * whose callback builds a text receipt and passes it to BluetoothActivity.
 */
package com.evralix.b9p.android.distribution.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.InputDialog;
import com.evralix.b9p.android.common.view.LeftAdapter;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.view.ReorderDialog;
import com.evralix.b9p.android.distribution.vo.DeliveryEnum;
import com.evralix.b9p.android.distribution.vo.OnDutyEmployeeVO;
import com.evralix.b9p.android.distribution.vo.OrderChannelCodeEnum;
import com.evralix.b9p.android.distribution.vo.OrderCustomerVo;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.OrderPaymentVo;
import com.evralix.b9p.android.distribution.vo.OrderStatusEnum;
import com.evralix.b9p.android.distribution.vo.OrderVo;
import com.evralix.b9p.android.print.BluetoothActivity;
import com.evralix.b9p.android.print.PrintOrderProductVO;
import com.evralix.b9p.android.print.PrintOrderVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 配送订单详情
 */
public class DistributionOrderInfoActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener {

    /**订单配送后返回的结果码*/
    private static final int RESULT_FOR_Delivery=0x03;
    
	/**标题*/
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	/**
	 * Back button in the title bar; onCreate makes it visible and back() handles its click.
	 */
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	/**图像列表*/
	@ViewInject(R.id.listView_left)
	private ListView listView_left;
	/**底部按钮*/
	@ViewInject(R.id.btn_first)
	private Button btn_first;
	/**
	 * Cancel-order button; changeButtonColorTitle enables it only for on-the-way orders that are
	 * not point orders.
	 */
	@ViewInject(R.id.btn_middle)
	private Button btn_middle;
	/**
	 * Action button whose label and handler depend on status: start delivery, sign the order, or
	 * finish the order.
	 */
	@ViewInject(R.id.btn_last)
	private Button btn_last;
	/**
	 * Print button; onCreate hides it when the user lacks the print permission, and btnRight
	 * disables it while a print request is pending.
	 */
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	/**
	 * Created on the first onStart and then reused, so later onStart calls only reset its
	 * highlighted row.
	 */
	private LeftAdapter leftAdapter;
	/**
	 * Detailed order, set only by the getOrderInfo callback; it stays null until the first load
	 * succeeds, and several handlers do nothing until then.
	 */
	private OrderInfoVo orderInfoVo;
	/**
	 * Summary order passed in by the caller; it supplies the order code, shipping ID and
	 * point-order flag before the details arrive.
	 */
	private OrderVo orderVo;
	/**
	 * Last payment info loaded; it is kept when a later request returns code 0 or less, so
	 * showPaymentMsg can show older data.
	 */
	private OrderPaymentVo orderPaymentVo;
	/**
	 * Last customer info loaded; like orderPaymentVo, it is replaced only by a successful reply.
	 */
	private OrderCustomerVo orderCustomerVo;
	/**
	 * Selected left-list row: 0 details, 1 product list (a separate screen), 2 payment, 3
	 * customer. changeViewByLeftIndex reads it to pick the panel.
	 */
	private int leftIndex;
	/**图像列表值*/
	private List<String> leftList;
	/**
	 * Single service instance; each request kind has one callback slot, and each
	 * set...CallBackListener call replaces the previous listener.
	 */
	private DistributionService distributionService;
	/**
	 * Progress dialog of the latest load; each loader replaces it, and that loader's callback
	 * dismisses it.
	 */
	private ProgressDialog dialog;

	
	/**
	 * Delivery man picked through request code 10; while it is null, bntLast opens the picker with
	 * request code 11 instead of starting delivery.
	 */
	private OnDutyEmployeeVO onDutyEmployeeVO;
	/**订单详情界面*/
	@ViewInject(R.id.order_info_linear)
	private LinearLayout order_info_linear;
	@ViewInject(R.id.order_code)
	private TextView order_code;
	/**
	 * Anti-counterfeit code entered by staff; showOrderInfoMsg makes it editable only before
	 * delivery, and bntLast sends its text to updateStatus.
	 */
	@ViewInject(R.id.order_anti_code)
	private EditText order_anti_code;
	/**防伪码图标*/
	@ViewInject(R.id.order_img)
	private ImageView order_img;
	/**
	 * Delivery man name; clicking it opens the picker only while the order is not yet delivered.
	 */
	@ViewInject(R.id.order_deliver_man)
	private TextView order_deliver_man;
	@ViewInject(R.id.order_deliver_address)
	private TextView order_deliver_address;
	@ViewInject(R.id.order_receiverman)
	private TextView order_receiverman;
	@ViewInject(R.id.order_receiverphone)
	private TextView order_receiverphone;
	@ViewInject(R.id.order_member_card)
	private TextView order_member_card;
	@ViewInject(R.id.order_invoiceheader)
	private TextView order_invoiceheader;
	@ViewInject(R.id.order_delpriority)
	private TextView order_delpriority;
	@ViewInject(R.id.order_delivery_status)
	private TextView order_delivery_status;
	@ViewInject(R.id.order_delivery_time)
	private TextView order_delivery_time;
	@ViewInject(R.id.order_note)
	private TextView order_note;
	/**支付信息界面*/
	@ViewInject(R.id.order_payment_info_linear)
	private LinearLayout order_payment_info_linear;
	@ViewInject(R.id.order_amount)
	private TextView order_amount;
	@ViewInject(R.id.order_real_amount)
	private TextView order_real_amount;
	@ViewInject(R.id.order_pay_status)
	private TextView order_pay_status;
	/**
	 * Row with the amount actually paid; showPaymentMsg shows it only when payment IsFinish is 1.
	 */
	@ViewInject(R.id.order_real_amount_linear)
	private RelativeLayout order_real_amount_linear;
	@ViewInject(R.id.order_discount)
	private TextView order_discount;
	@ViewInject(R.id.order_moling_price)
	private TextView order_moling_price;
	@ViewInject(R.id.order_should_amonut)
	private TextView order_should_amonut;
	/**积分信息界面*/
    @ViewInject(R.id.order_point_info_linear)
    private LinearLayout order_point_info_linear;
    @ViewInject(R.id.order_point)
    private TextView order_point;
    @ViewInject(R.id.order_pay_status_point)
    private TextView order_pay_status_point;
	/**客户信息界面*/
	@ViewInject(R.id.order_customer_info_linear)
	private LinearLayout order_customer_info_linear;
	@ViewInject(R.id.order_member_code)
	private TextView order_member_code;
	@ViewInject(R.id.order_member_level)
	private TextView order_member_level;
	@ViewInject(R.id.order_name)
	private TextView order_name;
	@ViewInject(R.id.order_phone)
	private TextView order_phone;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_order_info);
		// Must run before any @ViewInject field is used, because those fields stay null until
		// injection fills them.
		ViewUtils.inject(this); // 注意：使用注解初始化
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单详情");
		// The title-right button doubles as the print button, shown only to users holding the
		// order-info print permission.
		if (PermissionUtils.isHasPermission(
				"B9PsaleStoreChangeOrderStatusOrderInfoPrint",
				app.getPermissionCodes())) {
			btnRight.setText("打印");
		} else {
			btnRight.setVisibility(View.GONE);
		}
		// 初始化加载
		initView();
	}
	/**
	 * onStart also runs when returning from child screens such as the product list or sign screen,
	 * so the order details reload and the panel resets each time.
	 */
	@Override
	protected void onStart() {		
		super.onStart();
		//左侧滚动栏每次显示时都从上至下  取初始index为0
		leftIndex=0;
		// leftList already exists here, since initView runs from onCreate, which always comes
		// before onStart.
		if(leftAdapter==null){
			leftAdapter = new LeftAdapter(this, leftList,leftIndex);
			listView_left.setAdapter(leftAdapter);
		}else{
			leftAdapter.setIndex(leftIndex);
			leftAdapter.notifyDataSetChanged();
		}
		//默认显示订单详情界面
		getOrderInfo();
	}

	/**
	 * 初始化加载数据
	 */
	private void initView() {
		// The caller must pass an OrderVo under "orderVo"; getOrderInfo in onStart uses its code
		// and shipping ID at once.
		orderVo = (OrderVo) getIntent().getSerializableExtra("orderVo");
		distributionService=new DistributionServiceImpl();
		// 设置左侧图栏数据
		leftList = new ArrayList<String>();
		leftList.add("订单详情");
		leftList.add("商品列表");
		leftList.add("支付信息");
		leftList.add("客户信息");
		
		listView_left.setOnItemClickListener(this);
		
		// Print callback registered once, so the title print button and the print dialog after
		// starting delivery both end in this receipt builder.
		distributionService.setPrintShippingtCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
			    // The button was disabled in btnRight before the request, so it is re-enabled here
			    // whatever the reply is.
			    btnRight.setEnabled(true);
			    if(result.getCode() >= 0){
			        try {
                    // "Table" holds one header row for the order, and "Table1" holds the product
                    // lines; an empty "Table" throws here and ends in the catch below.
                    JsonArray Table =  result.getData().get("Table").getAsJsonArray();
                    PrintOrderVO mPrintOrderVO =  ApplConst.GSON.fromJson(Table.get(0), new TypeToken<PrintOrderVO>() {}.getType());
                    List<PrintOrderProductVO> productList = ApplConst.GSON.fromJson(result.getData().get("Table1"), new TypeToken<List<PrintOrderProductVO>>() {}.getType());
                    if(mPrintOrderVO!=null&&productList!=null){
                        StringBuffer sb = new StringBuffer();
                        // Receipt layout for a narrow printer: leading spaces indent the columns,
                        // and each separator is a fixed row of dashes.
                        sb.append("         "+getValue(mPrintOrderVO.getShortName())+"\n");
                        sb.append(getValue(mPrintOrderVO.getDelChainUnitName())+"  "+getValue(mPrintOrderVO.getDelChainUnitPhone())+"\n");
                        sb.append("地址："+getValue(mPrintOrderVO.getDelChainUnitAddress())+"\n");
                        sb.append("-------------------------------\n");
                        sb.append("订单编号："+getValue(mPrintOrderVO.getOrderCode())+"\n");
                        sb.append("购买时间："+DateUtil.parseToYYYYMMDDHHMMSS(DateUtil.parseFromWhenDate(mPrintOrderVO.getBuyDate()))+"\n");
                        sb.append("  接收人："+getValue(mPrintOrderVO.getReceiverCustomerName())+" "+getValue(mPrintOrderVO.getReceiverCustomerPhone())+"\n");
                        sb.append("配送地址："+getValue(mPrintOrderVO.getAddressDescription())+"\n");
                        sb.append("订单备注："+getValue(mPrintOrderVO.getOrderNote())+"\n");
                        sb.append("-------------------------------\n");
                        // Point orders are priced in points instead of money, so the columns and
                        // totals differ in the two branches.
                        if(mPrintOrderVO.getIsPointOrder() == 1){
                            sb.append("商品名称    单价   数量   积分 \n");
                            //积分支付
                            double sum = 0;
                            for (PrintOrderProductVO printOrderProductVO : productList) {
                                // Line total is points times quantity; for example, 150 points
                                // times quantity 2 gives 300, added to sum, and the int casts drop
                                // any fraction.
                                sum +=printOrderProductVO.getPointAmount()*printOrderProductVO.getQty();
                                sb.append(printOrderProductVO.getVariantName()+ "\n");
                                sb.append("           "+((int)printOrderProductVO.getPointAmount())+"   "+HelperUtils.isInteger(printOrderProductVO.getQty())+"   "+((int)(printOrderProductVO.getPointAmount()*printOrderProductVO.getQty()))+"\n");
                            }
                            sb.append("合计："+(int)sum+"分"+"\n");
                            sb.append("-------------------------------\n");
                            sb.append("支付方式："+getValue(mPrintOrderVO.getPaymentMethod()) + "\n");
                            sb.append("应付积分："+(int)mPrintOrderVO.getPointAmount()+ "分" + "\n");   
                        }else{
                            sb.append("商品名称    单价   数量   金额 \n");
                            //金额支付
                            double sum = 0;
                            for (PrintOrderProductVO printOrderProductVO : productList) {
                                // sum adds unrounded line totals, while each printed line is
                                // rounded to 2 places; for example, 12.5 times 3 prints as 37.50.
                                sum +=printOrderProductVO.getUnitPrice()*printOrderProductVO.getQty();
                                sb.append(printOrderProductVO.getVariantName() + "\n");
                                sb.append("           "+amountFormate(printOrderProductVO.getUnitPrice()) + "   "+HelperUtils.isInteger(printOrderProductVO.getQty())+ "   "+amountFormate(Arith.round(printOrderProductVO.getUnitPrice()*printOrderProductVO.getQty(),2)) + "\n");
                            }
                            sb.append("合计：" + amountFormate(sum) + "元" + "\n");
                            sb.append("-------------------------------\n");
                            sb.append("支付方式：" + getValue(mPrintOrderVO.getPaymentMethod()) + "\n");
                            // The discount line appears only when promotion or wiping-zero is
                            // positive; for example, 5 and 0.3 print as "5.30元".
                            if((mPrintOrderVO.getPromotionDisCount() > 0 || mPrintOrderVO.getWipingZero()>0)){
                                sb.append("优惠金额：" + amountFormate(mPrintOrderVO.getWipingZero()+mPrintOrderVO.getPromotionDisCount()) + "元" + "\n");
                            }                                                
                            // Payable is AmountPaid minus promotion minus wiping-zero; for
                            // example, 100 - 5 - 0.3 prints as 94.70.
                            sb.append("应付金额："+amountFormate(mPrintOrderVO.getAmountPaid()-mPrintOrderVO.getPromotionDisCount()-mPrintOrderVO.getWipingZero()) + "元" + "\n");                                                                  
                        }
                        String str = "";
                        // A null or empty code prints the placeholder text instead of a blank.
                        if(getValue(mPrintOrderVO.getAntiFakeLockCode()).equals("")){
                            str = "未填写防伪码";
                        }else{
                            str = getValue(mPrintOrderVO.getAntiFakeLockCode());
                        }
                        sb.append("防伪码：" + str + "\n");
                        // Fixed footer with space for the customer's signature; the trailing blank
                        // lines feed paper past the tear edge.
                        sb.append("尊敬的客户：您签收时，请务必对防伪码进行效验，确认编码与上述信息一致，并在核对商品数量金额无误后签字。即日起一个月内凭小票换取发票。"+"\n");
                        sb.append("\n");
                        sb.append("顾客签字：" + "\n");
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");
                        
                        // The finished text goes as the "printString" extra to BluetoothActivity,
                        // which sends it to the printer.
                        Intent intent= new Intent(DistributionOrderInfoActivity.this,BluetoothActivity.class);
                        intent.putExtra("printString", sb.toString());
                        startActivity(intent);
                    }else{
                        // When either part fails to parse, this is only logged and the user sees
                        // nothing.
                        System.out.println("打印数据解析出错！");
                    }
			        } catch (Exception e) {
			            e.printStackTrace();
			        }
			    } else {
                    System.out.println("打印数据获取失败！");
                }
			}
			
			@Override
			public void OnFailure(ServiceException e) {
                // Re-enabled on failure too, so the user can retry printing.
                btnRight.setEnabled(true);
				e.printStackTrace();
			}
			
			// "%#.2f" always gives two decimals, for example 3.5 becomes "3.50"; the separator
			// follows the default locale.
			public String amountFormate(double amout){
			    return String.format("%#.2f", amout);			    
			}
			
			// Maps null to "", so that concatenation never prints the word null.
			public  String getValue(String fieldValue){
                 if (fieldValue == null){
                     return "";
                 }else{
                     return fieldValue;
                 }
            }
		});
	}
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}

	@OnClick(R.id.cmn_title_right)
	public void btnRight(View v) {
		// Ignored until order details have loaded, because the print request needs the order code
		// from orderInfoVo.
		if (orderInfoVo == null) {
			return;
		}
		// Disabled to stop duplicate print requests until one of the print callbacks re-enables
		// it.
		btnRight.setEnabled(false);
		distributionService.printShippingt(orderInfoVo.getOrderCode());
	}
	/**配送人单击事件*/
	@OnClick({ R.id.order_deliver_man })
	private void selectDeliveryMan(View v) {
		// The delivery man can be changed only while the order is NotDelivery; the choice comes
		// back in onActivityResult under request code 10.
		if (orderInfoVo != null && orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.NotDelivery.name())) {
			Intent intent = new Intent(this,DiliverymanListActivity.class);
			intent.putExtra("is_order", DeliveryEnum.OrderInfo.name());
			intent.putExtra("orderInfoVO", orderInfoVo);
			// Any previously chosen man is passed along only when one exists.
			if(onDutyEmployeeVO!=null){
				intent.putExtra("onDutyEmployeeVO", onDutyEmployeeVO);
			}
			startActivityForResult(intent, 10);
		}
	}
    
    @OnClick(R.id.order_point_left)
    private void getPaymentDetail(View v){
        // Uses orderVo rather than orderInfoVo, so payment details open even before the order
        // details have loaded.
        Intent intent=new Intent(this,PaymentDetailActivity.class);
        intent.putExtra("orderCode", orderVo.getOrderCode());
        startActivity(intent);
    }

	/**底部Button单击事件*/
	//返单
	@OnClick(R.id.btn_first)
	public void btnFirst(View v){
		// The reorder dialog opens only for orders not yet delivered or on the way; other statuses
		// ignore the click.
		if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.NotDelivery.name())
		        ||orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.DeliveryOnTheWay.name())){
		    ReorderDialog dialog=new ReorderDialog(this, orderInfoVo);
		    dialog.show();
		}		
	}
	//取消订单
	@OnClick(R.id.btn_middle)
	public void btnMiddle(View v){
		// Needs both the cancel rights from isCanCancleOrder and the on-the-way status, so a
		// NotDelivery order is never cancelled here.
		if (isCanCancleOrder()
				&& orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.DeliveryOnTheWay.name())) { // 取消订单
			new MessageDialog.Builder(this)
		    	.setTitle("取消订单")
		        .setIcon(MessageDialog.ICON_WARNING)
		        .setMessage("确定取消该订单吗？")
		        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener(){
		        	@Override
		            public void onClick(DialogInterface arg0, int arg1) {
		        		
		        		// Sends both the order and shipping version numbers with the current user
		        		// ID, so the server can check that the data is current.
		        		distributionService.getOrderCancel(orderInfoVo.getOrderCode(), app.getUser_2().getUserID(), "",orderInfoVo.getVersion(),orderInfoVo.getShippingVersion());
		                arg0.dismiss();
		            }
		        }) 
		        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface arg0, int arg1) {
		                arg0.dismiss();
		            }
		        }).create().show();
			// Registered right after the dialog is shown, before the user can confirm, so the
			// listener is in place when the cancel request is sent.
			distributionService.setGetOrderCancelCallBackListener(new GetCallBackListener() {
				
				@Override
				public void OnSuccess(ResultVO result) {
					if(result.getCode()>=0){
						Toast.makeText(DistributionOrderInfoActivity.this, "订单已取消！", Toast.LENGTH_LONG).show();
						// On success the screen closes, because the order no longer needs handling
						// here.
						finish();
					}else{
						Toast.makeText(DistributionOrderInfoActivity.this, "订单取消失败！", Toast.LENGTH_LONG).show();
					}
				}
				
				@Override
				public void OnFailure(ServiceException e) {
					e.printStackTrace();
				}
			});
		}
	}
	//订单配送
	@OnClick(R.id.btn_last)
	public void bntLast(View v){
		if (orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.NotDelivery.name())) { // 订单配送
			// Delivery can start only once a delivery man is chosen; otherwise the picker opens in
			// delivery mode under request code 11.
			if(onDutyEmployeeVO!=null){
				// An empty code field triggers a prompt; empty input there is replaced by the "not
				// filled in" placeholder before it is sent.
				if (order_anti_code.getText().toString().equals("")) {
					final InputDialog.Builder dialog=new InputDialog.Builder(this);
					dialog.setTitle("填写防伪码！");
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							updateStatus("".equals(dialog.getInputText())?"未填写防伪码":dialog.getInputText());
							arg0.dismiss();
						}
					});
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					dialog.create().show();
					// The 100 ms delay lets the input dialog appear before the soft keyboard is
					// toggled; the timer cancels itself after its one run.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							timer.cancel();
						}
					}, 100);
				}else{
					updateStatus(order_anti_code.getText().toString());
				}
			}else{
				Intent intent = new Intent(this,DiliverymanListActivity.class);
				intent.putExtra("is_order", DeliveryEnum.OrderDelivery.name());
				intent.putExtra("orderInfoVO", orderInfoVo);
				startActivityForResult(intent, 11);
			}
		}else if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.DeliveryOnTheWay.name())){
		    // Orders without change-sign rights, and all point orders, are signed directly; other
		    // orders go to DistributionOrderSignActivity.
		    if(!orderInfoVo.isEnableChangeSign()){
                signOnlinePaidOrder();
		    }else{
                if(orderVo.getIsPointOrder()==1){
                    signOnlinePaidOrder();
                }else{
                    Intent intent=new Intent(this,DistributionOrderSignActivity.class);
	                intent.putExtra("orderInfoVo", orderInfoVo);
	                startActivity(intent);
                }
		    }
		}else if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.Delivered.name())){
			//订单完成
			updateStatusSign();
		}else if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.DeilverCanceledNotInStock.name())){
			//订单完成
			updateStatusSign();
		}
	}
	//签收订单
	private void signOnlinePaidOrder() {
        // Listener set before the request, so the reply finds it; result codes: success, -1 stale
        // data, -3 unpaid order, anything else a failure.
        distributionService.setSignOnlinePaidOrderCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                if(result.isSuccess()){
                    Toast.makeText(DistributionOrderInfoActivity.this, "订单签收成功！", Toast.LENGTH_LONG)
                            .show();
                    // After a successful sign the screen closes, so the caller's list can refresh.
                    onBackPressed();    
                }else if(result.getCode()==-1){
                    Toast.makeText(DistributionOrderInfoActivity.this,
                            "当前数据不是最新，请刷新后重试！", Toast.LENGTH_LONG).show();
                }else if(result.getCode()==-3){
                    Toast.makeText(DistributionOrderInfoActivity.this,
                            "当前订单未付款！", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(DistributionOrderInfoActivity.this, "订单签收失败！", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                e.printStackTrace();
            }
        });
        // Signs as the current user's branch and user, sending the shipping version for the
        // server's currency check.
        distributionService.signOnlinePaidOrder(orderInfoVo.getOrderCode(), app.getUser_2().getBranchID(),
                orderInfoVo.getOrderShippingID(), orderInfoVo.getShippingVersion(),app.getUser_2().getUserID());
    }
    //修改订单状态、配送人配送 @params AntiFakeLockCode 防伪码
	private void updateStatus(final String AntiFakeLockCode){
		// Shares the order-status callback slot with updateStatusSign; whichever method ran last
		// receives the reply.
		distributionService.setOrderStatusUpdateCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				if(result.isSuccess()){
					// With the delivery-print permission, the user is offered printing: Print
					// reuses the print callback from initView and keeps this screen open, while
					// Close leaves the screen.
					if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusOrderDeliveryPrint", app.getPermissionCodes())) {
						MessageDialog.Builder msgdialog = new MessageDialog.Builder(
								DistributionOrderInfoActivity.this);
						msgdialog.setTitle("打印配送单");
						msgdialog.setMessage("防伪码：" + AntiFakeLockCode+ "\n订单编号："+ orderInfoVo.getOrderCode());
						msgdialog.setPositiveButton("打印",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,int arg1) {
										distributionService.printShippingt(orderInfoVo.getOrderCode());
										arg0.dismiss();
									}
								});
						msgdialog.setNegativeButton("关闭",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,int arg1) {
										arg0.dismiss();
										onBackPressed();
									}
								});
						msgdialog.create().show();
					}
					else
					{
					new MessageDialog.Builder(DistributionOrderInfoActivity.this)
					.setIcon(MessageDialog.ICON_SUCCESS)
					.setMessage("开始配送成功")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							onBackPressed();
						}
					}).create().show();
					}
				}else{
					Toast.makeText(DistributionOrderInfoActivity.this, "开始配送失败！", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				e.printStackTrace();
				ErrorVO evo=new ErrorVO();
				evo.setErrormessage(e.getMessage());
				evo.setExceptiontype("CommonException");
				Toast.makeText(DistributionOrderInfoActivity.this, "开始配送失败！", Toast.LENGTH_LONG).show();
			}
		});
		// Moves the order to DeliveryOnTheWay with the chosen employee; bntLast calls this only
		// when onDutyEmployeeVO is set.
		distributionService.orderStatusUpdate(orderInfoVo, OrderStatusEnum.DeliveryOnTheWay.name(),AntiFakeLockCode,onDutyEmployeeVO.getOnDutyEmployeeID());
	}
	//订单完成
	private void updateStatusSign(){
		distributionService.setOrderStatusUpdateCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				// Code 0 or above counts as success; -1 means stale data and -9 means not enough
				// stock.
				if(result.getCode()>=0){
					Toast.makeText(DistributionOrderInfoActivity.this, "操作成功！", Toast.LENGTH_LONG).show();
					onBackPressed();
				}else if(result.getCode() == -1){
					Toast.makeText(DistributionOrderInfoActivity.this, "不是最新数据，请刷新后重试！", Toast.LENGTH_LONG).show();
				}else if(result.getCode()==-9){
					Toast.makeText(DistributionOrderInfoActivity.this, "库存不足！", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(DistributionOrderInfoActivity.this, "操作失败！", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				// Shows the server's error message only when there is one and it is not empty;
				// otherwise the failure is silent.
				ErrorVO evo=e.getErrorVO();
				if(evo!=null){
					if(evo.getErrormessage()!=null&&!evo.getErrormessage().equals("")){
						Toast.makeText(DistributionOrderInfoActivity.this, evo.getErrormessage(), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// Finishing keeps the order's current delivery employee and sends an empty
		// anti-counterfeit code.
		distributionService.orderStatusUpdate(orderInfoVo, OrderStatusEnum.FinishInAccount.name(),"",orderInfoVo.getOrderDelEmployeeID());
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Position 1 opens the read-only product list, and position 3 loads the customer; both
		// need loaded order details, so clicks before then only move the highlight.
		switch (arg0.getId()) {
		case R.id.listView_left:
			leftIndex=position;
			leftAdapter.setIndex(leftIndex);
			leftAdapter.notifyDataSetChanged();
			if(position==0){//订单详情
				getOrderInfo();
			}else if(position==1&&orderInfoVo!=null){//商品列表
				Intent intent= new Intent(this,DistributionOrderProductActivity.class);
				intent.putExtra("orderInfoVo", orderInfoVo);
				intent.putExtra("isCanEdit", false);
				startActivity(intent);
			}else if(position==2){//支付信息
				getOrderPaymentInfo();
			}else if(position==3&&orderInfoVo!=null){
				getOrderCustomerInfo();
			}
			break;
			default:
				break;
		}
	}

	/**获取订单详情*/
	private void getOrderInfo() {
		dialog=new ProgressDialog(this);
		// show() returns a new dialog that is already visible; the field then points to it, so the
		// callback dismisses the right one.
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		distributionService.setOrderInfoCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				// Needs a code strictly above 0, unlike the print and status replies; otherwise
				// the previous orderInfoVo is kept.
				if(result.getCode()>0){
					List<OrderInfoVo> orderInfoList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<OrderInfoVo>>() {
					}.getType());
					// Only the first row is used; an empty "Table" makes get(0) throw.
					orderInfoVo = orderInfoList.get(0);
					// Buttons are relabeled only when fresh details arrive.
					changeButtonColorTitle();
				}
				// The panel is redrawn even when the load failed, so it shows the previous or
				// empty values.
				changeViewByLeftIndex();
			}

			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
			}
		});
		// Uses orderVo's code and shipping ID, so this works on the first onStart before any
		// details exist.
		distributionService.getOrderInfo(orderVo.getOrderCode(), orderVo.getOrderShippingID());
	}
	/**获取支付信息*/
	private void getOrderPaymentInfo() {
		dialog=new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		distributionService.setOrderPaymentInfoCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				if(result.getCode()>0){
					List<OrderPaymentVo> orderPaymentList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<OrderPaymentVo>>() {
					}.getType());
					orderPaymentVo = orderPaymentList.get(0);
				}
				changeViewByLeftIndex();
			}

			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
			}
		});
		// Payment info is looked up by order code alone.
		distributionService.getOrderPaymentInfo(orderVo.getOrderCode());
	}
	
	private void getOrderCustomerInfo(){
		dialog=new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		distributionService.setOrderCustomerInfoCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				if(result.getCode()>0){
					List<OrderCustomerVo> orderCustomerList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<OrderCustomerVo>>() {
					}.getType());
					orderCustomerVo = orderCustomerList.get(0);
				}
				changeViewByLeftIndex();
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
			}
		});
		// The customer is looked up by the customer ID from orderInfoVo, which is why onItemClick
		// requires details first.
		distributionService.getOrderCustomerInfo(orderInfoVo.getCustomerID());
	}
	/**订单详情状态改变，改变底部按钮颜色及title内容*/
	private void changeButtonColorTitle(){
		// Per status, reorder depends on isCanRefundOrder, and cancel is enabled only for
		// on-the-way money orders. FinishInAccount disables all three buttons, and an unknown
		// status leaves them as they were.
		if (orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.NotDelivery.name())) {
			btn_first.setText("返单");
			btn_middle.setText("取消订单");
			btn_last.setText("订单配送");
			changeButtonColor(isCanRefundOrder(), false, isCanDeliveryOrder());
		}else if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.DeliveryOnTheWay.name())){
			btn_first.setText("返单");
			btn_middle.setText("取消订单");
			btn_last.setText("签收订单");
			if(orderVo.getIsPointOrder()==1){
				changeButtonColor(isCanRefundOrder(), false, isCanSignOrder());
			}else{
				changeButtonColor(isCanRefundOrder(), isCanCancleOrder(), isCanSignOrder());			
			}
		}else if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.Delivered.name())){
			btn_first.setText("返单");
			btn_middle.setText("取消订单");
			btn_last.setText("订单完成");
			changeButtonColor(false, false, isCanSignedOrderFinish());
		}
		else if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.FinishInAccount.name())){
			btn_first.setText("返单");
			btn_middle.setText("取消订单");
			btn_last.setText("订单完成");
			changeButtonColor(false, false, false);
		}
		else if(orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.DeilverCanceledNotInStock.name())){
			btn_first.setText("返单");
			btn_middle.setText("取消订单");
			btn_last.setText("订单完成");
			changeButtonColor(false, false, isCanCancledOrderFinish());
		}
	}
	/**根据权限控制底部按钮可用性*/
	private void changeButtonColor(boolean first,boolean middle,boolean last){
		if(first){
			btn_first.setBackgroundResource(R.drawable.button_fill_green);
			btn_first.setEnabled(true);
		}else{
			btn_first.setBackgroundResource(R.drawable.button_fill_grey);
			btn_first.setEnabled(false);
		}
		if(middle){
			btn_middle.setBackgroundResource(R.drawable.button_fill_green);
			btn_middle.setEnabled(true);
		}else{
			btn_middle.setBackgroundResource(R.drawable.button_fill_grey);
			btn_middle.setEnabled(false);
		}
		if(last){
			btn_last.setBackgroundResource(R.drawable.button_fill_green);
			btn_last.setEnabled(true);
		}else{
			btn_last.setBackgroundResource(R.drawable.button_fill_grey);
			btn_last.setEnabled(false);
		}
	}
	// 订单完成
	private boolean isCanCancledOrderFinish() {
		// Permission to finish an order cancelled for lack of stock.
		return PermissionUtils.isHasPermission(
				"B9PsaleStoreChangeOrderStatusOrderCancleFinish",
				app.getPermissionCodes());
	}
	/** 权限：订单完成 */
	private boolean isCanSignedOrderFinish() {
		return PermissionUtils.isHasPermission(
				"B9PsaleStoreChangeOrderStatusOrderSingFinish",
				app.getPermissionCodes());
	}		
	/** 权限：签收订单 */
	private boolean isCanSignOrder() {
		return PermissionUtils.isHasPermission(
				"B9PsaleStoreChangeOrderStatusOrderSing",
				app.getPermissionCodes());
	}
	/** 权限：订单配送 */
	private boolean isCanDeliveryOrder(){
		return PermissionUtils.isHasPermission(
				"B9PsaleStoreChangeOrderStatusOrderDelivery",
				app.getPermissionCodes());
	}
	/**权限：取消订单*/
	private boolean isCanCancleOrder(){
		// Cancel needs the permission, a department type of 2, and a user department ID equal to
		// the chain unit that created the order.
		return PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusOrderCancle", app.getPermissionCodes())&&BestApplication.getInstance().getUser_2().getDepartmentTypeID()==2
				&&BestApplication.getInstance().getUser_2().getDepartmentID().equals(String.valueOf(orderInfoVo.getCreatedByChainUnitID()));
	}
	/**权限:返单*/
	private boolean isCanRefundOrder(){
		// Reorder needs the permission, and the user must not belong to the chain unit that
		// created the order.
		if (PermissionUtils.isHasPermission(
				"B9PsaleStoreChangeOrderStatusOrderReturn",
				app.getPermissionCodes())
				&& !(BestApplication.getInstance().getUser_2().getDepartmentID()
						.equals(String.valueOf(orderInfoVo.getCreatedByChainUnitID())))) {
			if (orderInfoVo.getOrderDelStatusKey().equals(
					OrderStatusEnum.NotDelivery.name())) {
				String channelCode = orderInfoVo.getChannelCode();
				// Before delivery, six channels allow reorder, including StorePhone.
				if (channelCode.equals(OrderChannelCodeEnum.CallCenterPhone
						.name())
						|| channelCode.equals(OrderChannelCodeEnum.Android
								.name())
						|| channelCode
								.equals(OrderChannelCodeEnum.IOS.name())
						|| channelCode.equals(OrderChannelCodeEnum.Wap
								.name())
						|| channelCode.equals(OrderChannelCodeEnum.Web
								.name())
						|| channelCode
								.equals(OrderChannelCodeEnum.StorePhone.name())) {
					return true;
				} else {
					return false;
				}
			} else if (orderInfoVo.getOrderDelStatusKey().equals(
					OrderStatusEnum.DeliveryOnTheWay.name())) {
				String channelCode = orderInfoVo.getChannelCode();
				// On the way, the same channels allow reorder except StorePhone.
				if (channelCode.equals(OrderChannelCodeEnum.CallCenterPhone
						.name())
						|| channelCode.equals(OrderChannelCodeEnum.Android
								.name())
						|| channelCode
								.equals(OrderChannelCodeEnum.IOS.name())
						|| channelCode.equals(OrderChannelCodeEnum.Wap
								.name())
						|| channelCode.equals(OrderChannelCodeEnum.Web
								.name())) {
					return true;
				} else {
					return false;
				}
			}else{
				return false;
			}
		} else {
			return false;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled; a cancelled picker leaves the state unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			// Reply from selectDeliveryMan: keep and show the chosen man, or clear both when none
			// came back.
			case 10:
				OnDutyEmployeeVO onDutyEmployeeVO = (OnDutyEmployeeVO) data.getSerializableExtra("onDutyEmployeeVO");
				if (onDutyEmployeeVO != null) {
					this.onDutyEmployeeVO = onDutyEmployeeVO;
					order_deliver_man.setText(this.onDutyEmployeeVO.getEmployeeName());
				} else {
					this.onDutyEmployeeVO=null;
					order_deliver_man.setText("");
				}
				break;
			// Reply from the delivery-mode picker: close this screen with RESULT_FOR_Delivery so
			// the caller can tell the order moved on.
			case 11:
				setResult(RESULT_FOR_Delivery);
				onBackPressed();
			break;
			}
		}
	}
	/**根据左侧图标改变右侧内容*/
	private void changeViewByLeftIndex(){
		// Index 1 has no branch, because the product list is a separate screen; the panels stay as
		// they were.
		if(leftIndex==0){   //订单详情信息
			order_info_linear.setVisibility(View.VISIBLE);
			order_payment_info_linear.setVisibility(View.GONE);
            order_point_info_linear.setVisibility(View.GONE);
			order_customer_info_linear.setVisibility(View.GONE);
			showOrderInfoMsg();
		}else if(leftIndex==2){ //支付信息
			order_info_linear.setVisibility(View.GONE);
			// Point orders show the points panel instead of the money panel.
			if(orderVo.getIsPointOrder() == 1){
			    order_point_info_linear.setVisibility(View.VISIBLE);
                order_payment_info_linear.setVisibility(View.GONE);
			}else{
	            order_point_info_linear.setVisibility(View.GONE);
	            order_payment_info_linear.setVisibility(View.VISIBLE);
			}
			order_customer_info_linear.setVisibility(View.GONE);
			showPaymentMsg();
		}else if(leftIndex==3){//客户信息
			order_info_linear.setVisibility(View.GONE);
			order_payment_info_linear.setVisibility(View.GONE);
			order_point_info_linear.setVisibility(View.GONE);
			order_customer_info_linear.setVisibility(View.VISIBLE);
			showCustomerMsg();
		}
	}
	/**显示订单基本信息*/
	private void showOrderInfoMsg(){
		// Each field falls back to "" when the order or its value is null, so old text never
		// remains.
		if(orderInfoVo!=null&&orderInfoVo.getOrderCode()!=null){
			order_code.setText(orderInfoVo.getOrderCode());
		}else{
			order_code.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getAntiFakeLockCode()!=null){
			order_anti_code.setText(orderInfoVo.getAntiFakeLockCode());
		}else{
			order_anti_code.setText("");
		}
		
		// The code field and its icon are active only before delivery, matching when bntLast reads
		// the field.
		if(orderInfoVo!=null&&orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.NotDelivery.name())){
			order_anti_code.setEnabled(true);
			order_img.setVisibility(View.VISIBLE);
		}else{
			order_anti_code.setEnabled(false);
			order_img.setVisibility(View.GONE);
		}
		// The server's delivery employee takes priority, then the locally chosen man, then blank.
		if(orderInfoVo!=null&&orderInfoVo.getDelEmployee()!=null){
			order_deliver_man.setText(orderInfoVo.getDelEmployee());
		}else if(onDutyEmployeeVO!=null&&!onDutyEmployeeVO.getEmployeeName().equals("")){
			order_deliver_man.setText(onDutyEmployeeVO.getEmployeeName());
		}else{
			order_deliver_man.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getAddressDescription()!=null){
			order_deliver_address.setText(orderInfoVo.getAddressDescription());
		}else{
			order_deliver_address.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getReceiverCustomerName()!=null){
			order_receiverman.setText(orderInfoVo.getReceiverCustomerName());
		}else{
			order_receiverman.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getReceiverCustomerPhone()!=null){
			order_receiverphone.setText(orderInfoVo.getReceiverCustomerPhone());
		}else{
			order_receiverphone.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getMemberCardCode()!=null){
			order_member_card.setText(orderInfoVo.getMemberCardCode());
		}else{
			order_member_card.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getCustomerInvoiceHeader()!=null){
			order_invoiceheader.setText(orderInfoVo.getCustomerInvoiceHeader());
		}else{
			order_invoiceheader.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getDelPriority()!=null){
			order_delpriority.setText(orderInfoVo.getDelPriority());
		}else{
			order_delpriority.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getDelStatus()!=null){
			order_delivery_status.setText(orderInfoVo.getDelStatus());
		}else{
			order_delivery_status.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getDelDate()!=null){
			order_delivery_time.setText(orderInfoVo.getDelDate());
		}else{
			order_delivery_time.setText("");
		}
		if(orderInfoVo!=null&&orderInfoVo.getOrderNote()!=null){
			order_note.setText(orderInfoVo.getOrderNote());
		}else{
			order_note.setText("");
		}
	}
	/**显示订单支付信息*/
	private void showPaymentMsg(){
		if(orderPaymentVo!=null){
			// Amounts get a ¥ prefix and are formatted by NumberUtil.
			order_amount.setText("¥"+NumberUtil.formatToString(orderPaymentVo.getOrderAmount()));
			if(orderPaymentVo.getIsFinish()==1){
				order_pay_status.setText("已支付");
				order_real_amount_linear.setVisibility(View.VISIBLE);
			}else{
				order_pay_status.setText("未支付");
				order_real_amount_linear.setVisibility(View.GONE);
			}
			order_discount.setText("¥"+NumberUtil.formatToString(orderPaymentVo.getPromotionDisCount()));
			order_moling_price.setText("¥"+NumberUtil.formatToString(orderPaymentVo.getWipingZero()));
			// Payable is the amount minus promotion minus wiping-zero; for example, 100 - 5 - 0.3
			// gives 94.7 before formatting.
			order_should_amonut.setText("¥"+NumberUtil.formatToString(orderPaymentVo.getOrderAmount()- orderPaymentVo.getPromotionDisCount()-orderPaymentVo.getWipingZero()));
			order_real_amount.setText("¥"+NumberUtil.formatToString(orderPaymentVo.getOrderAmount()- orderPaymentVo.getPromotionDisCount() - orderPaymentVo.getWipingZero()));
			// Point orders show the points as an int and always show the paid status.
			if(orderPaymentVo.getIsPointOrder()==1){
				order_point.setText(String.valueOf((int)orderPaymentVo.getPointAmount()));
				order_pay_status_point.setText("已支付");
			}
		}else{
			// With no payment data loaded, every money field shows ¥0.00 and the status shows
			// unpaid.
			order_amount.setText("¥0.00");
			order_pay_status.setText("未支付");
			order_real_amount_linear.setVisibility(View.GONE);
			order_discount.setText("¥0.00");
			order_moling_price.setText("¥0.00");
			order_should_amonut.setText("¥0.00");
			order_real_amount.setText("¥0.00");
			order_point.setText("");
			order_pay_status_point.setText("未支付");
		}
	}
	/** 显示订单客户信息 */
	private void showCustomerMsg() {
		// Customer fields are shown as returned; with no data, all are cleared.
		if (orderCustomerVo != null) {
			order_member_code.setText(orderCustomerVo.getMemberCode());
			order_member_level.setText(orderCustomerVo.getCustomerGrade());
			order_name.setText(orderCustomerVo.getName());
			order_phone.setText(orderCustomerVo.getPhone());
		} else {
			order_member_code.setText("");
			order_member_level.setText("");
			order_name.setText("");
			order_phone.setText("");
		}
	}
}
