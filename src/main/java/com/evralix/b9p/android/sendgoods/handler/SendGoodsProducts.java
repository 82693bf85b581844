/*
 * Shows the products of one distribution order passed in through the intent and, for orders in the
 * OnTheWay status, lets a user with the right permission mark the order received. initView reads
 * the order, sets up the date row and the receive button according to its status, and registers
 * two callbacks on a SendGoodsServiceImpl. It then requests the product list behind a progress
 * dialog. The list callback fills the list and keeps the order detail rows. The receive click
 * sends the chosen in-store date plus the version of the first detail row, so it only goes ahead
 * once the list response has arrived.
 */
package com.evralix.b9p.android.sendgoods.handler;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.sendgoods.service.SendGoodsService;
import com.evralix.b9p.android.sendgoods.service.SendGoodsServiceImpl;
import com.evralix.b9p.android.sendgoods.vo.SendGoodsListVo;
import com.evralix.b9p.android.sendgoods.vo.SendGoodsOrderDetailVo;
import com.evralix.b9p.android.sendgoods.vo.SendGoodsProductVo;
import com.evralix.b9p.android.sendgoods.vo.SendGoodsStatusEnum;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SendGoodsProducts extends BaseB9PActivity{
	@ViewInject(R.id.cmn_title_left)
	private ImageView cmn_title_left;
	@ViewInject(R.id.cmn_title)
	private TextView cmn_title;
	@ViewInject(R.id.cmn_title_right)
	private Button cmn_title_right;
	
	/**
	 * Each request's answer comes back through the listener registered for it, not as a return
	 * value.
	 */
	private SendGoodsService sendGoodsService;
	/**
	 * Set only when the intent carries the "sendGoodsListVo" extra; it stays null otherwise.
	 */
	private SendGoodsListVo sendGoodsListVo;
	/**
	 * Parsed from the "Table" entry of the product list response and shown by the adapter.
	 */
	private List<SendGoodsProductVo> sendGoodsProductVos;
	/**
	 * Parsed from the "Table1" entry; the receive request reads the version from its first
	 * element.
	 */
	private List<SendGoodsOrderDetailVo> sendGoodsOrderDetailVos;
	
	/**
	 * One progress dialog field is shared by the list load and the receive request; each callback
	 * dismisses whatever instance it currently holds.
	 */
	ProgressDialog dialog;
	
	@ViewInject(R.id.lv)
	private ListView lv;
	@ViewInject(R.id.storage_time)
	private TextView storage_time;//入库时间
	@ViewInject(R.id.storeout_time)
	private TextView storeout_time;//出库时间
	@ViewInject(R.id.sendgoods_time_ll)
	private LinearLayout sendgoods_time_ll;
	
	
	private ProductListAdapter adapter;
	/**
	 * Uses the yyyy-MM-dd pattern both to write today's date and to parse the displayed date back
	 * for the picker.
	 */
	private SimpleDateFormat simFormat;
	String sendgoogsStatus = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendgoods_products);
        ViewUtils.inject(this);
        cmn_title_left.setVisibility(View.VISIBLE);
        cmn_title.setText("商品列表");
        initView();
    }
    
    private void initView(){
    	Intent intent = getIntent();
    	sendGoodsService =  new SendGoodsServiceImpl();
    	simFormat = new SimpleDateFormat("yyyy-MM-dd");
    	if(intent.hasExtra("sendGoodsListVo")){
    		sendGoodsListVo = (SendGoodsListVo) intent.getSerializableExtra("sendGoodsListVo");
    		// The status key is compared with the enum constant's name, so it must match the
    		// constant text exactly.
    		if(sendGoodsListVo.getStatusKey().equals(SendGoodsStatusEnum.OnTheWay.name())){//等待收货状态
    			sendgoods_time_ll.setVisibility(View.VISIBLE);
    			// The in-store date defaults to today, formatted as yyyy-MM-dd.
    			storage_time.setText(simFormat.format(new Date()));
    			// The receive button appears only if the user's permission codes include this
    			// code; without it the button keeps its layout visibility.
    			if(PermissionUtils.isHasPermission("B9PinvnStockApplicationReceiverViewRec", app.getPermissionCodes())){
    				cmn_title_right.setVisibility(View.VISIBLE);
        			cmn_title_right.setText("接收");
    			}
    		}
    		else{
    			// Any status other than OnTheWay hides both the date row and the receive button,
    			// so receiving is possible only for OnTheWay orders.
    			sendgoods_time_ll.setVisibility(View.GONE);
    			cmn_title_right.setVisibility(View.GONE);
    		}
    	}
    	//获取商品列表
    	sendGoodsService.setProductListCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				// Dismissed first so the progress dialog closes even if the parsing below throws;
				// the service then turns that exception into a call to OnFailure.
				dialog.dismiss();
				sendGoodsProductVos = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<SendGoodsProductVo>>(){}.getType());
				sendGoodsOrderDetailVos = ApplConst.GSON.fromJson(result.getData().get("Table1"), new TypeToken<List<SendGoodsOrderDetailVo>>(){}.getType());
				// An empty product list leaves the list view without an adapter, so nothing is
				// drawn.
				if(sendGoodsProductVos.size() > 0){
					if(adapter == null){
						// The status key handed to the adapter picks the quantity caption shown on
						// each row.
						adapter = new ProductListAdapter(SendGoodsProducts.this, sendGoodsProductVos,sendGoodsListVo.getStatusKey());
						lv.setAdapter(adapter);
					}
					else{
						adapter.notifyDataSetChanged();
					}
				}
				// The out-of-store date is filled in only for OnTheWay orders and only when at
				// least one detail row came back; it comes from the first row's business date.
				if(sendGoodsListVo.getStatusKey().equals(SendGoodsStatusEnum.OnTheWay.name()) && sendGoodsOrderDetailVos.size() > 0){
					SendGoodsOrderDetailVo temp = sendGoodsOrderDetailVos.get(0);
					String tempTime = HelperUtils.getDataNoT(temp.getBusinessDate());
					// Keeps the part before the first space, so a date followed by a time shows
					// only the date. If there is no space, or the space is at index 0, the text is
					// left whole.
					if(tempTime.indexOf(" ") > 0){
						tempTime = tempTime.substring(0, tempTime.indexOf(" "));
					}
					storeout_time.setText(tempTime);
				}
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				// On a failed load the lists stay as they were, so a later receive click still
				// finds no detail rows and shows the not-loaded alert.
				dialog.dismiss();
				e.printStackTrace();
				Utils.showAlert("获取商品列表失败", SendGoodsProducts.this);
			}
		});
    	//商品接收
    	sendGoodsService.setProductsReceiveCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				// A result code above zero counts as success; zero or a negative code falls
				// through to the failure alert.
				if(result.getCode() > 0){
	                new MessageDialog.Builder(SendGoodsProducts.this).setIcon(MessageDialog.ICON_SUCCESS).setMessage("接收成功")
	                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialogInterface, int which) {
	                                dialogInterface.dismiss();
	                                // Confirming the success message closes this screen.
	                                onBackPressed();
	                            }
	                        }).create().show();
	            }
				else{
					Utils.showAlert("接收失败", SendGoodsProducts.this);
				}
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
				Utils.showAlert("接收失败", SendGoodsProducts.this);
			}
		});
    	
    	// The request is sent, and the progress dialog shown, only when an order came in through
    	// the intent.
    	if(sendGoodsListVo != null){
			dialog = new ProgressDialog(this);
			dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
    		sendGoodsService.getProductList(sendGoodsListVo.getStockDistributionCode());
    	}
    }
    /*
     * (non-Javadoc)
     * 返回事件
     */
	@OnClick(R.id.cmn_title_left)
    private void goBackReason(View v){
    	 onBackPressed();
    }
	/*
     * (non-Javadoc)
     * 接收
     */
	@OnClick(R.id.cmn_title_right)
    private void sendReceive(View v){
		String storageTime = this.storage_time.getText().toString();
		// An empty date blocks the request and shows an alert instead.
		if(storageTime.equals("")){
			Utils.showAlert("请填写入库时间", this);
		}
		else if(sendGoodsOrderDetailVos == null || sendGoodsOrderDetailVos.isEmpty()){
			Utils.showAlert("商品列表未加载", this);
		}
		else{
			dialog = new ProgressDialog(this);
			dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
			// Sends the logged-in user's user, department and branch IDs, the first detail row's
			// version, the order's distribution code as the bill code, and the displayed date
			// string as the receive date.
			sendGoodsService.stockDistributionReceive(app.getUser_2().getUserID(), 
	    			app.getUser_2().getDepartmentID(), 
	    				app.getUser_2().getBranchID(), 
	    				    sendGoodsOrderDetailVos.get(0).getVersion(), sendGoodsListVo.getStockDistributionCode(), storageTime);
		}
    }
	/*
     * (non-Javadoc)
     * 选择时间
     */
	@OnClick(R.id.storage_time)
    private void getStorageTime(View v){
    	// The date view is disabled while the picker is open so that repeated taps cannot open a
    	// second picker; the set and dismiss listeners turn it back on.
    	storage_time.setEnabled(false);
        String initDateTime = storage_time.getText().toString();
        // An empty field falls back to today so that the picker always has a starting date.
        if(initDateTime.equals("")){
        	initDateTime = simFormat.format(new Date());
        }
        Calendar c=Calendar.getInstance();
        try {
			 // Text that does not match yyyy-MM-dd throws ParseException. The exception is only
			 // logged, and no picker opens.
			 c.setTime(simFormat.parse(initDateTime)); 
			 int year = c.get(Calendar.YEAR);
			 // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the
			 // value is passed on unchanged.
			 int month = c.get(Calendar.MONTH);
			 int day = c.get(Calendar.DAY_OF_MONTH);
			 DatePickerDialog datePickerDialog = new DatePickerDialog(SendGoodsProducts.this
			            ,new DatePickerDialog.OnDateSetListener() {
			                 @Override
			                 public void onDateSet(DatePicker dialog,int year,int month,int dayofmonth) {
			                	 storage_time.setEnabled(true);
			                	 // The picker's month is zero-based, so one is added. Month and
			                	 // day are padded to two digits: month 2 and day 5 become
			                	 // "-03-05".
			                	 String str = year+"-"+ ((month+1) >= 10 ? (month+1) : ("0" + (month+1))) + "-"+ (dayofmonth >= 10 ? dayofmonth : ("0" + dayofmonth));
			                	 storage_time.setText(str);
			                 }
			            }
			            ,year,month,day);
			 // Cancelling the picker or tapping outside it does not call onDateSet, so the view is
			 // re-enabled here as well.
			 datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			                 @Override
			                 public void onDismiss(DialogInterface dialogInterface) {
			                	 storage_time.setEnabled(true);
			                 }
			            });
			 datePickerDialog.show();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
    }
    /**
     * Binds each SendGoodsProductVo to a row, with the quantity caption chosen by the order's
     * status key.
     */
    private class ProductListAdapter extends BaseAdapter{
    	private Context context;
    	private List<SendGoodsProductVo> productList;
    	private String statusKey;
    	/**
    	 * Caches a row's text views in the row's tag so that recycled rows skip findViewById.
    	 */
    	class ViewHolder{
            private TextView product_name;
            private TextView brand_name;
            private TextView unit;
            private TextView number;
            private TextView number_title;
        }
    	
    	public ProductListAdapter(Context context,List<SendGoodsProductVo> productList,String statusKey){
    		this.context = context;
    		this.productList = productList;
    		this.statusKey = statusKey;
    	}
		@Override
		public int getCount() {
			// Reads the list it was constructed with.
			return productList.size();
		}

		@Override
		public Object getItem(int position) {
			return productList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder v = new ViewHolder();
            // A new row is inflated and its holder stored as the tag; a recycled row's holder is
            // read back from its tag.
            if (convertView == null) {
            	convertView = LayoutInflater.from(context).inflate(R.layout.sendgoods_products_item, null);
            	v.product_name = (TextView) convertView.findViewById(R.id.product_name);
            	v.brand_name = (TextView) convertView.findViewById(R.id.brand_name);
            	v.unit = (TextView) convertView.findViewById(R.id.unit);
            	v.number = (TextView) convertView.findViewById(R.id.number);
            	v.number_title = (TextView) convertView.findViewById(R.id.number_title);
            	convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }
            try {
            	SendGoodsProductVo item = productList.get(position);
            	v.product_name.setText(item.getProductName());
            	v.brand_name.setText(item.getBrandName());
            	v.unit.setText(item.getTypeName());
            	v.number.setText(HelperUtils.isInteger(item.getOutQty()));
            	// OnTheWay and any unlisted status show the plain quantity caption. PassYes and
            	// OutOfWarehouse show the dispatched-quantity caption, and Finish shows the
            	// received-quantity caption.
            	if(statusKey.equals(SendGoodsStatusEnum.OnTheWay.name())){
            		v.number_title.setText("数量：");
            	}
            	else if(statusKey.equals(SendGoodsStatusEnum.PassYes.name()) || statusKey.equals(SendGoodsStatusEnum.OutOfWarehouse.name())){
            		v.number_title.setText("派送数量：");
            	}
            	else if(statusKey.equals(SendGoodsStatusEnum.Finish.name())){
            		v.number_title.setText("接收数量：");
            	}
            	else{
            		v.number_title.setText("数量：");
            	}
            	
            } catch (Exception e) {
                // An exception while binding is only logged, and the row is returned with whatever
                // had been set before the failure.
                e.printStackTrace();
            }
            return convertView;
		}
    	
    }
}
