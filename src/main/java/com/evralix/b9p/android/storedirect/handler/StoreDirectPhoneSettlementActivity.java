/*
 * Runs the checkout screen for a phone sale. It gathers the receiver's name and phone, the
 * delivery road, business area, priority and time, an optional invoice header and the salesman,
 * checks them and submits the order through StoredirectService. onCreate runs initView before
 * initCallBackListener because initView creates the service object that the listeners are
 * registered on. Road, area and invoice choices come back from child screens through
 * onActivityResult and are kept in fields that the submit handler reads. Both server calls reply
 * asynchronously through the listeners, which close the shared progress dialog.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.DateTimePickerDialog;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.login.vo.BestOrderPriorityVo;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.CartCalculateUtil;
import com.evralix.b9p.android.storedirect.util.SettlementHelpUtil;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.JsonSOrderVo;
import com.evralix.b9p.android.storedirect.vo.JsonShippingVo;
import com.evralix.b9p.android.storedirect.vo.StoreBusinessVo;
import com.evralix.b9p.android.storedirect.vo.StoreEmployeeVo;
import com.evralix.b9p.android.storedirect.vo.StoreInvoiceVo;
import com.evralix.b9p.android.storedirect.vo.StoreRoadVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.util.ValidateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电话销售的结算界面
 */
public class StoreDirectPhoneSettlementActivity extends BaseB9PActivity  {
	/**
	 * Fields marked ViewInject are bound to layout views by ViewUtils.inject in onCreate, so they
	 * are null until that call has run.
	 */
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.store_invoice_text)
	private TextView store_invoice_text;
	@ViewInject(R.id.above_address_view)
	private TextView above_address_view;
	@ViewInject(R.id.store_delivery_road)
	private TextView store_delivery_road;
	@ViewInject(R.id.store_delivery_address)
	private TextView store_delivery_address;
	@ViewInject(R.id.store_delivery_info_address)
	private EditText store_delivery_info_address;
	@ViewInject(R.id.delivery_now_grade)
	private TextView delivery_now_grade;
	@ViewInject(R.id.delivery_now_time)
	private TextView delivery_now_time;
	@ViewInject(R.id.delivery_now_title)
	private TextView delivery_now_title;
	@ViewInject(R.id.delivery_timeing_title)
	private TextView delivery_timeing_title;
	@ViewInject(R.id.delivery_timeing_time)
	private TextView delivery_timeing_time;
	@ViewInject(R.id.store_note)
	private EditText store_note;
	@ViewInject(R.id.delivery_invoice_linear)
	private RelativeLayout delivery_invoice_linear;
	@ViewInject(R.id.btn_store_sure)
	private Button btn_store_sure;
	@ViewInject(R.id.store_name)
	private EditText store_name;
	@ViewInject(R.id.store_mobile)
	private EditText store_mobile;
	@ViewInject(R.id.store_realamount)
	private TextView store_realamount;
	@ViewInject(R.id.store_isinvoice)
	private TextView store_isinvoice;
	@ViewInject(R.id.store_isinvoice_linear)
	private RelativeLayout store_isinvoice_linear;
	@ViewInject(R.id.store_invoice_text_linear)
	private RelativeLayout store_invoice_text_linear;
	@ViewInject(R.id.name_phone_linear)
	private LinearLayout name_phone_linear;
	@ViewInject(R.id.store_sale_man)
	private TextView store_sale_man;
	
	/**
	 * Created in initView; the submit and salesman handlers call it, and its replies arrive
	 * through the listeners set in initCallBackListener.
	 */
	private StoredirectService storedirectService;
	
	//订单提交成功后返回的结果码
	private static final int RESULT_FOR_SUBMIT=2;
	
	//选择的道路1
	private StoreRoadVo selectedRoad1;
	//选择的道路2
	private StoreRoadVo selectedRoad2;
	//已经选择的商圈
	private StoreBusinessVo selectBusiness;
	//选择的业务员
	private StoreEmployeeVo selectedEmployee;
	//配送优先级别
	private BestOrderPriorityVo selectedOrderPriority;
	//商品支付的金额
	private double productsAmount;
	//是否需要发票
	private boolean isInvoice;
	//已经选择的发票
	private StoreInvoiceVo selectedInvoice;
	//当前客户信息
	private CustomerVO customerVo;
	//已选择的配送时间
	public Date selectDeliveryTime;
	//配送时效
	private int deliveryIntervalTime;
	//是否是立即配送
	private boolean isDeliveryNow;
	/**
	 * The pattern wraps month-day and hour-minute in the expected-arrival text, and both
	 * delivery-mode handlers reuse it.
	 */
	private SimpleDateFormat sdf;
	
	/**
	 * Shared by the employee lookup and the order submission; each request replaces it, and each
	 * callback dismisses whichever dialog was stored last.
	 */
	private ProgressDialog dialog;
	
	/**
	 * Stays null until the salesman row is first tapped, then is set to an empty list while the
	 * server query runs, and is replaced by the parsed reply.
	 */
	private List<StoreEmployeeVo> employeeList;
	
	//点到的商圈
	private String businessStr;
	
	/**
	 * Injects views before anything touches them, then applies the permission-dependent invoice
	 * row, the default delivery and customer values, and finally the service callbacks.
	 */
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.storedirect_phonesettlement);
			ViewUtils.inject(this);
			
			btnLeft.setVisibility(View.VISIBLE);
			txtTitle.setText("商品结算");
			initPermission();
			initView();
			initCallBackListener();
		}
	/**
	 * 初始化权限
	 */
	private void initPermission(){
		// The invoice toggle is shown only when the user's permission codes contain this code;
		// otherwise the toggle row is hidden and above_address_view is shown instead.
		boolean hasInvoicePermission=PermissionUtils.isHasPermission("B9PsaleCallCenterInvoice", app.getPermissionCodes());
		if(hasInvoicePermission){
			store_isinvoice_linear.setVisibility(View.VISIBLE);
			
		}else{
			store_isinvoice_linear.setVisibility(View.GONE);
			above_address_view.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		// Must run before initCallBackListener, which registers its listeners on this instance.
		storedirectService=new StoredirectServiceImpl();
		
		
		// Immediate delivery is the starting mode; for this mode the submit handler recomputes the
		// time rather than using any shown value.
		isDeliveryNow=true;//默认是立即配送
		
		//初始化配送时效
		if (app.getUser_2().getTimingShippingIntervalMinutes()!=null) {
			// The profile value is parsed as an int; when it is missing, the interval stays 0.
			deliveryIntervalTime=Integer.parseInt(app.getUser_2().getTimingShippingIntervalMinutes());
		}else {
			deliveryIntervalTime=0;
		}
		
		// The same interval gives both the first shown time and the earliest time that the submit
		// check later accepts for timed delivery.
		selectDeliveryTime=SettlementHelpUtil.getAfterIntervalTime(deliveryIntervalTime);
		sdf = new SimpleDateFormat("预计MM-dd HH:mm送达");
		delivery_now_time.setText(sdf.format(selectDeliveryTime));
		
		//初始化优先级别
		if (app.getOrderPrioritys().size()>0) {
			// The first priority in the application's list is the default; with an empty list
			// selectedOrderPriority stays null and submission stops at the priority check.
			selectedOrderPriority=app.getOrderPrioritys().get(0);
			delivery_now_grade.setText(selectedOrderPriority.getOrderPriorityName());
		}
		
		//顾客信息
		Intent intent=getIntent();
		// The customer arrives as a serializable extra; without it the name and phone fields stay
		// empty and an alert is shown, but the screen stays open.
		if (intent.hasExtra("customerVO")) {
			customerVo=(CustomerVO) intent.getSerializableExtra("customerVO");
		}
		
		if (customerVo!=null) {
			if (customerVo.getName()!=null) {
				store_name.setText(customerVo.getName());
			}
			if (customerVo.getPhone()!=null) {
				store_mobile.setText(customerVo.getPhone());
			}
		}else{
			Utils.showAlert("未获取到顾客信息，不能进行电话销售", this);
		}
		
		isInvoice=false;
		if (customerVo!=null) {
			// The product total is computed once here and sent as the paid amount on submission; a
			// missing customer passes null to the calculator.
			productsAmount=CartCalculateUtil.amount(customerVo);
		}else{
			productsAmount=CartCalculateUtil.amount(null);
		}
		store_realamount.setText("¥"+Utils.doubleToString(productsAmount));
		
		selectedEmployee=new StoreEmployeeVo();
		// The logged-in user is the default salesman, so their employee ID string must parse as a
		// long.
		selectedEmployee.setEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));
		selectedEmployee.setEmployeeName(app.getUser_2().getEmployeeName());
		store_sale_man.setText(selectedEmployee.getEmployeeName());
		
		
	}
	
	/**
	 * 返回
	 * @param v
	 */
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}
	
	/**
	 * 是否需要发票
	 * @param v
	 */
	@OnClick(R.id.store_isinvoice_linear)
	private void clickIsInvoice(View v){
		// Each tap flips the flag and shows or hides the header row. A header picked earlier stays
		// in selectedInvoice, but it is not sent while the flag is off, because submit checks the
		// flag too.
		isInvoice=!isInvoice;
		if (isInvoice) {
			store_isinvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel, 0, 0, 0);
			delivery_invoice_linear.setVisibility(View.VISIBLE);
			above_address_view.setVisibility(View.VISIBLE);
		}else {
			store_isinvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor, 0, 0, 0);
			delivery_invoice_linear.setVisibility(View.GONE);
			above_address_view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 配送道路
	 * @param v
	 */
	@OnClick(R.id.store_delivery_road_linear)
	private void deliveryRoad(View v){
		
		Intent intent=new Intent(this,StoreDirectDeliveryRoadActivity.class);
		
		// Request code 1040 routes the returned roads to the road case of onActivityResult.
		startActivityForResult(intent, 1040);
	}
	
	/**
	 * 配送商圈
	 * @param v
	 */
	@OnClick(R.id.store_delivery_address_linear)
	private void deliveryAddress(View v){
		
		Intent intent=new Intent(this,StoreDirectDeliveryBusinessActivity.class);
		// Roads already chosen are passed to the business-area screen; a road that was never
		// chosen is simply not sent.
		if (selectedRoad1!=null) {
			intent.putExtra("road1", selectedRoad1);
		}
		if (selectedRoad2!=null) {
			intent.putExtra("road2", selectedRoad2);
		}
		
		// Request code 1041 routes the returned area to the business case of onActivityResult.
		startActivityForResult(intent, 1041);
		
	}
	
	/**
	 * 立即配送改变
	 * @param v
	 */
	@OnClick(R.id.delivery_now_change)
	private void deliveryNowChange(View v){
		isDeliveryNow=true;
		delivery_now_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel, 0, 0, 0);
		delivery_timeing_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor, 0, 0, 0);
		delivery_timeing_time.setVisibility(View.GONE);
		
		// Switching back to immediate delivery discards any picked time and shows a freshly
		// computed one.
		selectDeliveryTime=SettlementHelpUtil.getAfterIntervalTime(deliveryIntervalTime);
		delivery_now_time.setText(sdf.format(selectDeliveryTime));
		
	}
	
	/**
	 * 立即配送级别的改变
	 * @param v
	 */
	@OnClick(R.id.delievry_grade_change)
	private void delievryGradeChange(View v){
		if (app.getOrderPrioritys().size()>0) {
			final List<BestOrderPriorityVo>  tempVos=app.getOrderPrioritys();
			// -1 leaves no item preselected when no priority is chosen or its code is absent from
			// the list; the current one is matched by code, not by object.
			int checkedItem=-1;
			String[] tempStr=new String[tempVos.size()];
			for (int i = 0; i < tempVos.size(); i++) {
				tempStr[i]=tempVos.get(i).getOrderPriorityName();
				if (selectedOrderPriority!=null&&selectedOrderPriority.getOrderPriorityCode().equals(tempVos.get(i).getOrderPriorityCode())) {
					checkedItem=i;
				}
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			builder.setSingleChoiceItems(tempStr, checkedItem, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The tapped position maps to the priority at the same index, so the choice
					// replaces the selection and the dialog closes at once.
					selectedOrderPriority=tempVos.get(which);
					delivery_now_grade.setText(selectedOrderPriority.getOrderPriorityName());
					dialog.dismiss();
				}
			});
			
			builder.show();
			
		}
	}
	
	
	/**
	 * 取消立即配送，设置定时配送
	 * @param v
	 */
	@OnClick(R.id.delivery_timeing_change)
	private void deliveryTimeingChange(View v){
		isDeliveryNow=false;
		delivery_now_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor, 0, 0, 0);
		delivery_timeing_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel, 0, 0, 0);
		delivery_timeing_time.setVisibility(View.VISIBLE);
		// Entering timed mode resets the time to the earliest allowed value, so the picker always
		// starts there.
		selectDeliveryTime=SettlementHelpUtil.getAfterIntervalTime(deliveryIntervalTime);
		delivery_timeing_time.setText(sdf.format(selectDeliveryTime));
	}
	
	
	
	/**
	 * 选择配送时间
	 * @param v
	 */
	@OnClick(R.id.delivery_timeing_time)
	private void deliveryTimeing(View v){
		// The picker opens only in timed mode, seeded with the current value as a full date-time
		// string and handed delivery_timeing_time to show the pick.
		if (selectDeliveryTime!=null&&!isDeliveryNow) {
			SimpleDateFormat tempDf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DateTimePickerDialog dateTimePicKDialog=new DateTimePickerDialog(this, tempDf.format(selectDeliveryTime));
			dateTimePicKDialog.dateTimePicKDialog(delivery_timeing_time);
		}
		
	}
	
	
	
	/**
	 * 维护发票和发票抬头
	 * @param v
	 */
	@OnClick(R.id.invoice_text)
	private void invoiceText(View v){
		Intent intent=new Intent(this, StoreDirectInvoiceMaintainActivity.class);
		// Request code 1031; the customer's ID and the currently chosen header are passed along.
		intent.putExtra("customerID", customerVo.getCustomerID());
		intent.putExtra("selectedInvoiceVo", selectedInvoice);
		startActivityForResult(intent, 1031);
		
	}
	
	/**
	 * 选择业务员
	 * @param v
	 */
	@OnClick(R.id.sale_man_linear)
	private void clickSaleMan(View v){
		// A loaded non-empty list is reused; otherwise the list is fetched, and the picker opens
		// from the employee callback instead.
		if (employeeList!=null&&employeeList.size()>0) {
			//显示选择框
			showEmployeeList();
		}else {
			if (employeeList==null) {
				employeeList=new ArrayList<StoreEmployeeVo>();
			}
			dialog = new ProgressDialog(this);
			dialog=ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
			// Asks for employees of the user's branch and department; the reply arrives in the
			// employee listener.
			storedirectService.getEmployeeSelect(app.getUser_2().getBranchID(), "", 999, app.getUser_2().getDepartmentID());
		}
	}
	
	/**
	 * 点击确定结算按钮
	 * @param v
	 */
	@OnClick(R.id.btn_store_sure)
	private void btnSettlementSure(View v){
		// Disabled at once so a second tap cannot submit twice; each rejecting branch below
		// re-enables it, while a sent request leaves it disabled until the submit callback
		// answers.
		btn_store_sure.setEnabled(false);
		SimpleDateFormat temSdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//1、判断姓名
		String nameStr=store_name.getText().toString().trim();
		// Checks run in a fixed order (name, phone, invoice header, delivery point, time,
		// customer, priority), and only the first failure is reported.
		if (nameStr.equals("")) {
			Utils.showAlert("请填写姓名", this);
			btn_store_sure.setEnabled(true);
		}else {
			//2、判断手机号
			String phoneStr=store_mobile.getText().toString().trim();
			if (phoneStr.equals("")) {
				Utils.showAlert("请填写手机号", this);
				btn_store_sure.setEnabled(true);
			}else {
				// A non-empty number must still pass the library's mobile-number check.
				if (!ValidateUtil.isMobilePhoneNumber(phoneStr)) {
					Utils.showAlert("手机号号码不正确", this);
					btn_store_sure.setEnabled(true);
				}else {
					//3、判断是否需要发票，如果需要发票，判断是否选择了发票抬头
					if (isInvoice&&selectedInvoice==null) {
						Utils.showAlert("请选择发票抬头", this);
						btn_store_sure.setEnabled(true);
					}else {
						//4、判断是否填写商圈
						if (businessStr==null||businessStr.equals("")) {
							Utils.showAlert("请填写配送点",this);
							btn_store_sure.setEnabled(true);
						}else {
							//5、确定配送时间，如果是定时配送，判断预定时间是否早于最早可配送时间
							if (isDeliveryNow) {
								// Immediate delivery takes a fresh time at submission, so a screen
								// left open for a while still sends a current time.
								selectDeliveryTime=SettlementHelpUtil.getAfterIntervalTime(deliveryIntervalTime);
							}else {
								Date tempNow=SettlementHelpUtil.getAfterIntervalTime(deliveryIntervalTime);
								
								// A timed delivery earlier than the current earliest time is
								// refused, and an equal time passes; e.g. earliest 14:30 and pick
								// 14:20 makes compareTo return -1, and the alert names 14:30.
								if (selectDeliveryTime.compareTo(tempNow)==-1) {
									Utils.showAlert("配送时间不能早于"+temSdf.format(tempNow), this);
									btn_store_sure.setEnabled(true);
									return;
								}
							}
							
							if (customerVo==null) {
								Utils.showAlert("未获取到顾客信息，不能进行电话销售", this);
								btn_store_sure.setEnabled(true);
								return;
							}
							if (selectedOrderPriority==null) {
								Utils.showAlert("请选择配送级别", this);
								btn_store_sure.setEnabled(true);
								return;
							}
							
							//6、提交订单
							//提交数据的时候加载数据加载中，请稍后..
							dialog = new ProgressDialog(this);
							dialog=ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
							
							JsonSOrderVo jsonOrderVo=new JsonSOrderVo();
							jsonOrderVo.setOrderCode("");
							//应收金额
							jsonOrderVo.setAmountDue(SettlementHelpUtil.getCartRealAmount());
							//实收金额
							jsonOrderVo.setAmountPaid(productsAmount);
							//请款金额
							jsonOrderVo.setAmountReceivables(0);
							//找零金额
							jsonOrderVo.setChangeFund(0);
							//抹零金额
							jsonOrderVo.setWipingZero(0);
							jsonOrderVo.setCustomerID(customerVo!=null?customerVo.getCustomerID():0L);
							jsonOrderVo.setOrderNote(store_note.getText().toString().trim());
							jsonOrderVo.setBranchID(app.getUser_2().getBranchID());
							if (selectedEmployee!=null) {
								jsonOrderVo.setSalesEmployeeID(selectedEmployee.getEmployeeID());
							}else {
								jsonOrderVo.setSalesEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));
							}
							
							jsonOrderVo.setVersion(0);
							jsonOrderVo.setDepartmentID(app.getUser_2().getDepartmentID());
							jsonOrderVo.setCasherEmployeeID("0");
							//电话销售类型
							jsonOrderVo.setSaleTypeID(1);
							
							//配送参数设置
							
							JsonShippingVo jsonShipping=new JsonShippingVo();
							//设置优先级别
							jsonShipping.setOrderPriorityID(selectedOrderPriority.getOrderPriorityCode());
							//设置提交时间
							jsonShipping.setOrderSubmitTime(temSdf.format(new Date()));
							// The calling-in phone comes from the customer record, while the
							// receiver phone is whatever was typed, so the two can differ.
							jsonShipping.setCallingInPhone(customerVo.getPhone());
							jsonShipping.setReceiverCustomerName(nameStr);
							jsonShipping.setReceiverCustomerPhone(phoneStr);
							// A header is sent only when invoicing is on; otherwise the field is
							// an empty string.
							if (isInvoice&&selectedInvoice!=null) {
								jsonShipping.setCustomerInvoiceHeader(selectedInvoice.getInvoiceHeader());
							}else {
								jsonShipping.setCustomerInvoiceHeader("");
							}
							
							// Without a chosen area, the business ID is 0 here and null in the
							// insertStorePhone argument.
							if (selectBusiness!=null) {
								jsonShipping.setBusinessID(selectBusiness.getBusinessID());
							}else {
								jsonShipping.setBusinessID(0L);
							}
							
							jsonShipping.setAddressAdditionalInfo(store_delivery_info_address.getText().toString().trim());
							if (isDeliveryNow) {
								jsonShipping.setIsPlanShipping(false);
							}else {
								jsonShipping.setIsPlanShipping(true);
							}
							// The one Date is split into a date string and a time string; for
							// immediate delivery it is the time recomputed above, and
							// isPlanShipping tells the two modes apart.
							SimpleDateFormat tempDate=new SimpleDateFormat("yyyy-MM-dd");
							jsonShipping.setPlanShippingDate(tempDate.format(selectDeliveryTime));
							SimpleDateFormat tempDate1=new SimpleDateFormat("HH:mm:ss");
							jsonShipping.setPlanShippingTime(tempDate1.format(selectDeliveryTime));
							
							// When invoicing is on, the helper also converts the whole invoice
							// object into a separate argument besides the header kept in the
							// shipping data.
							String jsonInvoiceHeader="";
							if (isInvoice) {
								jsonInvoiceHeader=SettlementHelpUtil.getInvoiceHeader(selectedInvoice);
							}
							
							// Missing roads are sent as 0; the order, the item list built from the
							// member flag and the shipping data are each converted by the helper,
							// and the reply arrives in the submit listener.
							storedirectService.insertStorePhone(app.getUser_2().getUserID(),customerVo.getCustomerID() , 
									phoneStr, selectedRoad1==null?0L:selectedRoad1.getRoadID(), selectedRoad2==null?0L:selectedRoad2.getRoadID(), 
									selectBusiness==null?null:selectBusiness.getBusinessID()+"", SettlementHelpUtil.getJsonSorder(jsonOrderVo) , 
									SettlementHelpUtil.getJsonOrderItem(customerVo.isIsMember()), SettlementHelpUtil.getOrderShipping(jsonShipping), jsonInvoiceHeader);
							
						}
						
					}
				}
			}
		}
	}
	
	
	/**
	 * 显示员工选择列表
	 */
	private void showEmployeeList(){
		// -1 leaves no item preselected when the current salesman's ID is not in the loaded list;
		// the loop stops at the first match.
		int checkedItem=-1;
		
		if (selectedEmployee!=null) {
			for (int i = 0; i < employeeList.size(); i++) {
				if (selectedEmployee.getEmployeeID()==employeeList.get(i).getEmployeeID()) {
					checkedItem=i;
					break;
				}
			}
		}
		String[] employArray=new String[employeeList.size()];
		for (int i = 0; i < employeeList.size(); i++) {
			employArray[i]=employeeList.get(i).getEmployeeName();
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("员工列表");
		builder.setSingleChoiceItems(employArray, checkedItem, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The pick replaces the default salesman, and its ID is what the submit handler
				// sends.
				selectedEmployee = employeeList.get(which);
				store_sale_man.setText(selectedEmployee.getEmployeeName());
				
				dialog.dismiss();
			}
		});
		
		builder.show();
	}
	
	/**
	 * 初始化查询的回调
	 */
	private void initCallBackListener(){
		
		storedirectService.setGetinsertStorePhoneCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				// -9 means a stock shortage and any positive code means success; anything else,
				// including 0, is a generic failure, and only the failure cases re-enable the
				// button.
				if (result.getCode()==-9) {
					Utils.showAlert("库存不足，提交失败", StoreDirectPhoneSettlementActivity.this);
					btn_store_sure.setEnabled(true);
				}else if (result.getCode() > 0) {

					// On success the button stays disabled, and the screen is left only after the
					// message is confirmed.
					MessageDialog.Builder tempD = new MessageDialog.Builder(StoreDirectPhoneSettlementActivity.this).setTitle("提醒").setMessage("订单提交成功")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();

										// The submitted products are cleared before leaving the
										// screen.
										SettlementHelpUtil.clearAlreadySumbitProducts();
										//结束当前页面
										setResult(RESULT_FOR_SUBMIT);
										
										// With the result set to RESULT_FOR_SUBMIT (2), going back
										// finishes this screen and hands that code to the caller
										// instead of RESULT_OK.
										onBackPressed();
										
									}
								});
						tempD.create().show();
					}else {
						Utils.showAlert("订单提交失败", StoreDirectPhoneSettlementActivity.this);
						btn_store_sure.setEnabled(true);
					}
				
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				// The dialog is closed, the button re-enabled and a failure message shown for a
				// transport failure.
				dialog.dismiss();
				btn_store_sure.setEnabled(true);
				Utils.showAlert("订单提交失败", StoreDirectPhoneSettlementActivity.this);
				e.printStackTrace();
			}
		});
		//查询员工信息
		storedirectService.setGetEmployeeSelectCallBackListner(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				if (result.getCode()>0) {
					// The rows come in the "Table" entry of the reply data, are parsed as an
					// employee list and are shown at once.
					employeeList=ApplConst.GSON.fromJson(result.getData().get("Table"), 
							new TypeToken<List<StoreEmployeeVo>>(){}.getType());
					showEmployeeList();
				}else if (result.getCode()==0) {
					// On 0 or a negative code the list stays the empty one set in clickSaleMan, so
					// the next tap queries again.
					Utils.showAlert("尚没有员工信息", StoreDirectPhoneSettlementActivity.this);
				}else {
					Utils.showAlert("获取员工信息失败", StoreDirectPhoneSettlementActivity.this);
				}
				
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
				Utils.showAlert("获取员工信息失败", StoreDirectPhoneSettlementActivity.this);
				e.printStackTrace();
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are used; a cancelled child screen leaves all earlier choices
		// unchanged.
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
				case 1031://发票维护
					selectedInvoice=(StoreInvoiceVo) data.getSerializableExtra("selectedInvoiceVo");
					store_invoice_text.setText(selectedInvoice.getInvoiceHeader());
					
					break;
				case 1040://配送道路
					
					// Each road is replaced only when its extra is present, so a reply carrying
					// one road keeps the other from before.
					if (data.hasExtra("road1")) {
						selectedRoad1=(StoreRoadVo) data.getSerializableExtra("road1");
					}
					if (data.hasExtra("road2")) {
						selectedRoad2=(StoreRoadVo) data.getSerializableExtra("road2");
					}
					
					String tempStr="";
					
					// Example: road names X and Y give "X与Y交叉口"; only X gives "X"; only Y gives
					// "Y"; neither gives an empty text.
					if (selectedRoad1!=null&&selectedRoad1.getRoadName()!=null) {
						tempStr+=selectedRoad1.getRoadName();
						if (selectedRoad2!=null&&selectedRoad2.getRoadName()!=null) {
							tempStr+="与"+selectedRoad2.getRoadName()+"交叉口";
						}
					}else {
						if (selectedRoad2!=null&&selectedRoad2.getRoadName()!=null) {
							tempStr+=selectedRoad2.getRoadName();
						}
					}
					store_delivery_road.setText(tempStr);
					break;
				case 1041://配送商圈
					
					// When the area carries extra info, it overwrites any typed address detail; a
					// reply without the area extra clears the chosen area.
					if (data.hasExtra("selectBusiness")) {
						selectBusiness=(StoreBusinessVo) data.getSerializableExtra("selectBusiness");
						if (selectBusiness!=null&&selectBusiness.getExtendInfo()!=null) {
							store_delivery_info_address.setText(selectBusiness.getExtendInfo());
						}
					}else {
						selectBusiness=null;
					}
					// This text, not selectBusiness, is what the submit check requires to be
					// non-empty.
					businessStr=data.getStringExtra("businessEdit");
					
					store_delivery_address.setText(businessStr);
					break;
				default:
					break;
			}
		}
		
	}

	
}
