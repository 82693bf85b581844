/*
 * Shows the items of a past sale so the user can move whole items or single units from a bought
 * list to a refund list, pick a return reason and add a note, then passes the selection to
 * RefundResultActivity. initView reads the order, its items and its payments from the Intent, sums
 * the payments, sorts items into plain rows and promotion groups, and requests the return reasons
 * asynchronously. Two instances of the inner adapter, mode 1 for bought rows and mode 2 for
 * refunded rows, share the activity's lists. Their buttons and the enter key move items between
 * mList and mRefundList, and for promotions move the member and gift sublists, then refresh both
 * adapters. sureRefund totals the refund and starts the result screen for a result, and a
 * RESULT_OK reply closes this screen as well.
 */
package com.evralix.b9p.android.refund.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.LengthFilterUtils;
import com.evralix.b9p.android.common.view.MyListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.vo.DictionarySysItemEnum;
import com.evralix.b9p.android.distribution.vo.SingleReasonVO;
import com.evralix.b9p.android.refund.vo.RefundPaymentMethodVo;
import com.evralix.b9p.android.refund.vo.RefundProductVo;
import com.evralix.b9p.android.refund.vo.RefundVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundDetailActivity extends BaseB9PActivity{
	@ViewInject(R.id.cmn_title_left)
	private ImageView cmn_title_left;
	@ViewInject(R.id.cmn_title)
	private TextView cmn_title;
	/**
	 * Result code set when the title back arrow is used. Its value 100 is none of the standard
	 * Activity result constants, so a caller can tell this exit apart from a finished refund.
	 */
	private static final int Refund_goBack=100;
	/**
	 * Request code that onActivityResult matches before treating RESULT_OK as a completed refund.
	 */
	private static final int REFUND_REQUESTCODE=301;
	@ViewInject(R.id.order_goods)
	private MyListView order_goods;
	@ViewInject(R.id.order_refund_goods)
	private MyListView order_refund_goods;
	@ViewInject(R.id.refund_customer_point)
	private TextView refund_customer_point;
	@ViewInject(R.id.refund_customer_name)
	private TextView refund_customer_name;
	@ViewInject(R.id.refund_buy_time)
	private TextView refund_buy_time;
	@ViewInject(R.id.refund_order_code)
	private TextView refund_order_code;
	@ViewInject(R.id.refund_note)
	private EditText refund_note;
	@ViewInject(R.id.refund_reason)
	private TextView refund_reason;
	/**
	 * Service used once in initView; its callback listener is registered before the request is
	 * sent.
	 */
	private DistributionService distributionService = new DistributionServiceImpl();
	ProgressDialog dialog;
	private RefundVo refundVo;
	/**
	 * Sum of every payment amount in the "refundPayments" extra. For example, payments of 30.0 and
	 * 20.5 give 50.5. It is forwarded unchanged as "originalAmount".
	 */
	double originalAmount=0.0;
	private List<RefundProductVo> refundProductVos;
	private List<RefundPaymentMethodVo> refundPaymentMethodVos;
	int BuyOrRefund=1;
	/**
	 * Filled by the dictionary callback. Its order is the order of the dialog items, so a dialog
	 * index maps straight onto it.
	 */
	List<SingleReasonVO> refundReasonlist=new ArrayList<SingleReasonVO>();
	/**
	 * Reason sent with the refund. It is replaced by the first fetched reason and later by any
	 * dialog pick. Until then it is a fresh object.
	 */
	SingleReasonVO singleReasonVO=new SingleReasonVO();
	private BuyProductListAdapter buyProductListAdapter;
	private BuyProductListAdapter refundProductListAdapter;
	/**
	 * Rows of the upper, bought list: each plain item plus exactly one representative row per
	 * promotion.
	 */
	List<RefundProductVo> mList=new ArrayList<RefundProductVo>();
	/**
	 * Promotion member items still on the bought side. They are drawn inside their promotion's row
	 * and priced as a group.
	 */
	List<RefundProductVo> mProductList=new ArrayList<RefundProductVo>();
	/**
	 * Promotion gift items still on the bought side, matched to their row by promotion ID.
	 */
	List<RefundProductVo> mGiftList=new ArrayList<RefundProductVo>();
	/**
	 * Rows of the lower, refund list, built the same way as mList.
	 */
	List<RefundProductVo> mRefundList=new ArrayList<RefundProductVo>();
	/**
	 * Promotion member items moved to the refund side. sureRefund reads them to total promotion
	 * rows.
	 */
	List<RefundProductVo> mRefundProductList=new ArrayList<RefundProductVo>();
	/**
	 * Promotion gift items moved to the refund side, read by sureRefund and the mode 2 adapter.
	 */
	List<RefundProductVo> mRefundGiftList=new ArrayList<RefundProductVo>();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.refund_detail);
	// Injection must run before any annotated view field is touched, because those fields stay
	// null until then.
	ViewUtils.inject(this);
	cmn_title_left.setVisibility(View.VISIBLE);
	cmn_title.setText("销售退货");
	// All data loading happens here, so it needs the injected views from the line above.
	initView();
}
/**
 * Loads the optional extras, fills the header, splits the items into lists and binds both
 * adapters, then asks for the return reasons. Each missing extra leaves its field null, and the
 * null checks below skip the matching section.
 */
private void initView() {
	Intent intent=getIntent();
	if(intent.hasExtra("refundVo")){
		refundVo=(RefundVo) intent.getSerializableExtra("refundVo");
	}
	if(intent.hasExtra("refundProductVos")){
		refundProductVos=(List<RefundProductVo>) intent.getSerializableExtra("refundProductVos");
	}
	if(intent.hasExtra("refundPayments")){
		refundPaymentMethodVos=(List<RefundPaymentMethodVo>) intent.getSerializableExtra("refundPayments");
		if(refundPaymentMethodVos!=null){
			for(RefundPaymentMethodVo mRefundPaymentMethodVo:refundPaymentMethodVos){
				originalAmount+=mRefundPaymentMethodVo.getPaymentAmount();
			}
		}
		System.out.println("原金额"+originalAmount);
	}
	if(refundVo!=null){
		refund_order_code.setText(refundVo.getOrderCode()==null?"":refundVo.getOrderCode());
		refund_buy_time.setText(refundVo.getCreatedDate()==null?"":DateUtil.parseToYYYYMMDDHHMM(DateUtil.parseFromWhenDate(refundVo.getCreatedDate())));
		// Customer name and points are shown only for a positive customer ID. Otherwise the fields
		// keep their layout defaults.
		if(refundVo.getCustomerID()>0L){
			refund_customer_name.setText(refundVo.getName()==null?"":refundVo.getName());
			refund_customer_point.setText(""+refundVo.getEarnedPoints());
		}
	}
	if(refundProductVos!=null){
		for(RefundProductVo refundProductVo:refundProductVos){
			// Items whose promotion ID and variant ID are both zero or negative are dropped and
			// never shown.
			if(refundProductVo.getPromotionID()>0L||refundProductVo.getProductVariantID()>0L){
				if (refundProductVo.getPromotionID()>0L) {
					// A promotion item with neither a promotion item ID nor a gift item ID joins
					// neither sublist, but it can still become the group's row.
					if(refundProductVo.getPromotionItemID()>0L){
						mProductList.add(refundProductVo);
					}else if(refundProductVo.getPromotionGiftItemID()>0L){
						mGiftList.add(refundProductVo);
					}
					// only one entry per promotion is shown in the main list
					boolean bool=false;
					// The first item met for a promotion becomes its row, and it is the same
					// object held in the sublist. Example: A and B both in promotion 7 put only A
					// in mList, while A and B both go into mProductList.
					for(RefundProductVo refundProductVo1:mList){
						if(refundProductVo.getPromotionID()>0L){
							if(refundProductVo.getPromotionID()==refundProductVo1.getPromotionID()){
								bool=true;
							}
						}
					}
					if(!bool){
						mList.add(refundProductVo);
					}
				}else{
					mList.add(refundProductVo);
				}
			}
		}
		// On this single call both adapters are still null, so they are created. Mode 1 binds the
		// bought list and mode 2 binds the empty refund list.
		if(buyProductListAdapter==null){
			buyProductListAdapter=new BuyProductListAdapter(this, mList, 1);
			order_goods.setAdapter(buyProductListAdapter);
		}else{
			buyProductListAdapter.notifyDataSetChanged();
		}
		if(refundProductListAdapter==null){
			refundProductListAdapter=new BuyProductListAdapter(this, mRefundList, 2);
			order_refund_goods.setAdapter(refundProductListAdapter);
		}else{
			refundProductListAdapter.notifyDataSetChanged();
		}
	}
	// The listener is registered before the request on the last line, so the reply has a handler
	// when it arrives.
	distributionService.setGetDictionarySysItemCallBackListener(new GetCallBackListener() {
		
		@Override
		public void OnSuccess(ResultVO result) {
			// Only a positive result code is parsed. The "Table" entry is read as a JSON array of
			// reasons.
			if(result.getCode()>0){
				List<SingleReasonVO> list = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<SingleReasonVO>>(){}.getType());	
				if(list!=null){
		 			for(SingleReasonVO singleReasonVO:list){
		 				refundReasonlist.add(singleReasonVO);
		 			}
		 			// The first reason is the one shown and sent until another is picked in the
		 			// dialog.
		 			if(refundReasonlist.size()>0){
		 				SingleReasonVO singleReasonVO=refundReasonlist.get(0);
		 				if(singleReasonVO!=null){
		 					RefundDetailActivity.this.singleReasonVO=singleReasonVO;
		 					refund_reason.setText(singleReasonVO.getItemName()==null?"":singleReasonVO.getItemName());
		 				}
		 			}
		 		}
			}
		}
		
		@Override
		public void OnFailure(ServiceException e) {
			e.printStackTrace();
			// On failure the reason list stays empty, so the dialog shows no choices and
			// singleReasonVO keeps its initial object.
			Toast.makeText(RefundDetailActivity.this, "获取退货原因失败！", Toast.LENGTH_LONG).show();
		}
	});
	// The dictionary key is the enum constant's name.
	distributionService.getDictionarySysItem(DictionarySysItemEnum.SOReturnReasonKey.name());
	
}
@OnClick(R.id.cmn_title_left)
private void goBackReason(View view){
	setResult(Refund_goBack);
	onBackPressed();
}
@OnClick(R.id.iv_arrow)
private void selectRefundReason(View view){
	int i=0;
	String[] items=new String[refundReasonlist.size()];
	for(SingleReasonVO singleReasonVO:refundReasonlist){
		items[i]=singleReasonVO.getItemName();
		 i++;
	}
	new AlertDialog.Builder(this).setTitle("退货原因").setItems(items, new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SingleReasonVO singleReasonVO=refundReasonlist.get(which);
		if(singleReasonVO!=null){
			RefundDetailActivity.this.singleReasonVO=singleReasonVO;
			refund_reason.setText(singleReasonVO.getItemName()==null?"":singleReasonVO.getItemName());
		}
	}
}).create().show();
}
@OnClick(R.id.refund_sure)
private void sureRefund(View view){
	// An empty refund list only shows a toast and starts nothing.
	if(mRefundList.size()<=0){
		Toast.makeText(this, "没有要退的货！", Toast.LENGTH_LONG).show();
	}else{
		// A flat list of the individual items to refund. Promotion groups are expanded into their
		// members and gifts.
		List<RefundProductVo> refundProductVos=new ArrayList<RefundProductVo>();
		double refundAmount=0.0;
		for(RefundProductVo vo:mRefundList){
			if(vo.getPromotionID()>0){
				for(RefundProductVo productVo:mRefundProductList){
					if(productVo.getPromotionID()==vo.getPromotionID()){
						refundAmount+=Arith.round(productVo.getUnitPrice()*productVo.getQty(), 2);
						refundProductVos.add(productVo);
					}
				}
				for(RefundProductVo giftVo:mRefundGiftList){
					if(giftVo.getPromotionID()==vo.getPromotionID()){
						refundAmount+=Arith.round(giftVo.getUnitPrice()*giftVo.getQty(), 2);
						refundProductVos.add(giftVo);
					}
				}
			}else{
				refundAmount+=Arith.round(vo.getUnitPrice()*vo.getQty(), 2);
				refundProductVos.add(vo);
			}
		}
		Intent intent=new Intent(this, RefundResultActivity.class);
		intent.putExtra("refundVo", refundVo);
		intent.putExtra("originalAmount", originalAmount);
		intent.putExtra("refundAmount", refundAmount);
		// Sends the code of whichever reason is currently held, so the first fetched reason is
		// sent if the user never opens the dialog.
		intent.putExtra("returnReasonKey", singleReasonVO.getDictionaryItemCode()	);
		intent.putExtra("orderNote", refund_note.getText().toString());
		intent.putExtra("refundProductVos", (Serializable)refundProductVos);
		intent.putExtra("refundPayments", (Serializable)refundPaymentMethodVos);
		// Started for a result so onActivityResult can close this screen once the refund
		// completes.
		startActivityForResult(intent, REFUND_REQUESTCODE);
	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Any other result or request leaves this screen open with its lists as they were, so the user
	// can change the selection.
	if(resultCode==Activity.RESULT_OK && requestCode==REFUND_REQUESTCODE){
		// Only a successful result from RefundResultActivity also closes this screen, passing
		// RESULT_OK to the caller.
		setResult(RESULT_OK);
		onBackPressed();
	}
}

/**
 * Builds a new item with every listed field copied from the given one. The bought side and the
 * refund side can then hold separate entries for the same product whose quantities change
 * independently.
 */
private RefundProductVo getValue(RefundProductVo item){
	RefundProductVo productVo=new RefundProductVo();
	productVo.setOrderItemID(item.getOrderItemID());
	productVo.setOrderCode(item.getOrderCode());
	productVo.setItemIndex(item.getItemIndex());
	productVo.setProductVariantID(item.getProductVariantID());
	productVo.setProductCode(item.getProductCode());
	productVo.setVariantName(item.getVariantName());
	productVo.setTypeName(item.getTypeName());
	productVo.setProductBatchWarehouseMapID(item.getProductBatchWarehouseMapID());
	productVo.setUnitPrice(item.getUnitPrice());
	productVo.setRetailUnitPrice(item.getRetailUnitPrice());
	productVo.setQty(item.getQty());
	productVo.setRefoundQty(item.getRefoundQty());
	productVo.setAmount(item.getAmount());
	productVo.setAmountDue(item.getAmountDue());
	productVo.setAmountPaid(item.getAmountPaid());
	productVo.setTaxRate(item.getTaxRate());
	productVo.setUnitCost(item.getUnitCost());
	productVo.setCostAmount(item.getCostAmount());
	productVo.setTaxAmount(item.getTaxAmount());
	productVo.setGrossProfit(item.getGrossProfit());
	productVo.setGuidCost(item.getGuidCost());
	productVo.setWipingZero(item.getWipingZero());
	productVo.setPromotionItemID(item.getPromotionItemID());
	productVo.setPromotionGiftItemID(item.getPromotionGiftItemID());
	productVo.setPromotionGiftItemIncluded(item.isPromotionGiftItemIncluded());
	productVo.setReasonForNotIncludeGiftItem(item.getReasonForNotIncludeGiftItem());
	productVo.setCreatedBy(item.getCreatedBy());
	productVo.setCreatedDate(item.getCreatedDate());
	productVo.setUpdatedBy(item.getUpdatedBy());
	productVo.setUpdatedDate(item.getUpdatedDate());
	productVo.setVersion(item.getVersion());
	productVo.setIsSecurityCode(item.isIsSecurityCode());
	productVo.setIsForceSecurityCodeInSale(item.isIsForceSecurityCodeInSale());
	productVo.setIsReturn(item.isIsReturn());
	productVo.setPromotionID(item.getPromotionID());
	return productVo;
}

/**
 * Row adapter for both lists. Mode 1 is the bought list and mode 2 is the refund list. Each
 * instance registers itself as the click listener of its own buttons, so onClick reads the mode of
 * the list the button belongs to.
 */
private class BuyProductListAdapter extends BaseAdapter implements View.OnClickListener{
	List<? extends Object> list;
	Context context;
	int BuyOrRefund=1;
	ProductListAdapter productListAdapter;
	GiftListAdapter giftListAdapter;
	public BuyProductListAdapter(Context context, List<? extends Object> list,int BuyOrRefund) {
		this.list = list;
		this.context = context;
		this.BuyOrRefund=BuyOrRefund;
	}
	@Override
    public int getCount() {
	    return list.size();
    }

	@Override
    public Object getItem(int position) {
	    return list.get(position);
    }

	@Override
    public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, but on recycling it is replaced by the one stored in
		// the view's tag.
		ViewHolder viewHolder=new ViewHolder();
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.refund_detail_item, null);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.des=(ImageButton) convertView.findViewById(R.id.des);
			viewHolder.des.setOnClickListener(this);
			viewHolder.number=(EditText) convertView.findViewById(R.id.number);
			viewHolder.number.setFilters(new InputFilter[] { new LengthFilterUtils()});
			viewHolder.add=(ImageButton) convertView.findViewById(R.id.add);
			viewHolder.add.setOnClickListener(this);
			viewHolder.product_list=(MyListView) convertView.findViewById(R.id.product_list);
			viewHolder.gift_list=(MyListView) convertView.findViewById(R.id.gift_list);
			viewHolder.price=(TextView) convertView.findViewById(R.id.price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final RefundProductVo item=(RefundProductVo) list.get(position);
		if(item!=null){
			viewHolder.name.setText(item.getVariantName()==null?"":item.getVariantName());
			// A promotion row shows the group total from the sublists of its own side, each line
			// rounded to 2 places. Example: members 2 × 4.5 and a gift 1 × 0 show 9.00.
			if(item.getPromotionID()>0L){
				double sum=0.0;
				if(BuyOrRefund==1){
					for(RefundProductVo productVo:mProductList){
						if(productVo.getPromotionID()==item.getPromotionID()){
							sum+=Arith.round(productVo.getUnitPrice()*productVo.getQty(), 2);
						}
					}
					for(RefundProductVo giftvo:mGiftList){
						if(giftvo.getPromotionID()==item.getPromotionID()){
							sum+=Arith.round(giftvo.getUnitPrice()*giftvo.getQty(),2);
						}
					}
				}else{
					for(RefundProductVo productVo:mRefundProductList){
						if(productVo.getPromotionID()==item.getPromotionID()){
							sum+=Arith.round(productVo.getUnitPrice()*productVo.getQty(),2);
						}
					}
					for(RefundProductVo giftvo:mRefundGiftList){
						if(giftvo.getPromotionID()==item.getPromotionID()){
							sum+=Arith.round(giftvo.getUnitPrice()*giftvo.getQty(),2);
						}
					}
				}
				viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sales_promotion, 0, 0, 0);
				viewHolder.price.setText("价格："+HelperUtils.amountFormate(sum));
			}else{
				viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				// Plain rows show unitPrice × qty with no separate rounding step before
				// formatting.
				viewHolder.price.setText("价格："+HelperUtils.amountFormate(item.getUnitPrice()*item.getQty()));
			}
			viewHolder.number.setText(HelperUtils.isInteger(item.getQty()));
			// Nested lists are rebuilt on each bind from the side that matches the mode. The
			// quantity box is disabled for promotion rows, so a group moves only as a whole
			// through the buttons.
			if (item.getPromotionID()>0L) {
				List<RefundProductVo> productList=new ArrayList<RefundProductVo>();
				List<RefundProductVo> giftList=new ArrayList<RefundProductVo>();
				if(BuyOrRefund==1){
					for(RefundProductVo productVo:mProductList){
						if(productVo.getPromotionID()==item.getPromotionID()){
							productList.add(productVo);
						}
					}
					for(RefundProductVo giftvo:mGiftList){
						if(giftvo.getPromotionID()==item.getPromotionID()){
							giftList.add(giftvo);
						}
					}
				}else{
					for(RefundProductVo productVo:mRefundProductList){
						if(productVo.getPromotionID()==item.getPromotionID()){
							productList.add(productVo);
						}
					}
					for(RefundProductVo giftvo:mRefundGiftList){
						if(giftvo.getPromotionID()==item.getPromotionID()){
							giftList.add(giftvo);
						}
					}
				}
				productListAdapter = new ProductListAdapter(context, productList,item);
				viewHolder.product_list.setAdapter(productListAdapter);
				giftListAdapter = new GiftListAdapter(context, giftList);
				viewHolder.gift_list.setAdapter(giftListAdapter);
				viewHolder.number.setEnabled(false);
			}else{
				viewHolder.product_list.setAdapter(null);
				viewHolder.gift_list.setAdapter(null);
				viewHolder.number.setEnabled(true);
			}
			// Only the button that moves toward the other list is enabled: "des" in the bought
			// list and "add" in the refund list.
			if(BuyOrRefund==1){
				viewHolder.des.setEnabled(true);
				viewHolder.add.setEnabled(false);
			}else if(BuyOrRefund==2){
				viewHolder.des.setEnabled(false);
				viewHolder.add.setEnabled(true);
			}
			// The tag carries the row's item to onClick, which does not otherwise know the
			// position.
			viewHolder.des.setTag(item);
			viewHolder.add.setTag(item);
			// on enter, the reduced quantity is moved to the other list
			viewHolder.number.setOnKeyListener(new View.OnKeyListener() {
				

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Reacts only to the enter key. It always returns false, so the key event is
					// never consumed here.
					if(keyCode==KeyEvent.KEYCODE_ENTER){
							// The typed value is the quantity to keep in this row, and the
							// difference moves to the other list. Example: qty 5, typed 3, leaves
							// 3 here and adds 2 there.
							double count=item.getQty();
							EditText view=(EditText) v;
							if(!view.getText().toString().equals("")){
								double num;
								try{
									num=Double.parseDouble(view.getText().toString());
								}catch(NumberFormatException e){
									Toast.makeText(RefundDetailActivity.this, "请输入数量值", Toast.LENGTH_LONG).show();
									return false;
								}
								// A value above the current quantity is refused. Both adapters are
								// refreshed so the box is drawn again with the stored quantity.
								if(num>count){
									Toast.makeText(RefundDetailActivity.this, "输入数量不能大于原数量值！", Toast.LENGTH_LONG).show();
									buyProductListAdapter.notifyDataSetChanged();
									refundProductListAdapter.notifyDataSetChanged();
									return false;
								}
								if(BuyOrRefund==1){
									// Promotion rows are not changed here. A typed value equal to
									// the quantity changes nothing, and 0 moves the whole quantity
									// and removes the row.
									if(item.getPromotionID()<=0){
										if(num<count){
											item.setQty(num);
											if(num==0){
												mList.remove(item);
											}
											RefundProductVo vo=null;
											// Merges into an existing refund entry with the same
											// variant ID that has no promotion. Otherwise it adds
											// a copy holding only the moved quantity.
											for(RefundProductVo product:mRefundList){
												if(product.getProductVariantID()==item.getProductVariantID()&&product.getPromotionID()<=0){
													vo=product;
													break;
												}
											}
											if(vo==null){
												RefundProductVo refundProductVo=new RefundProductVo();
												refundProductVo=getValue(item);
												refundProductVo.setQty(count-num);
												refundProductVo.setRefoundQty(count-num);
												mRefundList.add(refundProductVo);
											}else{
												vo.setQty(vo.getQty()+(count-num));
												// On the refund side the refund quantity is kept
												// equal to the quantity.
												vo.setRefoundQty(vo.getQty());
											}
										}
									}
								}else if(BuyOrRefund==2){
									// In the refund list the typed value is what stays refunded,
									// and the rest goes back to the bought list, either merged by
									// variant or added as a copy.
									if(item.getPromotionID()<=0){
										if(num<count){
											item.setQty(num);
											item.setRefoundQty(num);
											if(num==0){
												mRefundList.remove(item);
											}
											RefundProductVo vo=null;
											for(RefundProductVo product:mList){
												if(product.getProductVariantID()==item.getProductVariantID()&&product.getPromotionID()<=0){
													vo=product;
													break;
												}
											}
												
											if(vo==null){
												RefundProductVo refundProductVo=new RefundProductVo();
												refundProductVo=getValue(item);
												refundProductVo.setQty(count-num);
												refundProductVo.setRefoundQty(count-num);
												mList.add(refundProductVo);
											}else{
												vo.setQty(vo.getQty()+(count-num));
												vo.setRefoundQty(vo.getQty());
											}
										}
									}
								}
								// Both adapters refresh because a move changes both lists.
								buyProductListAdapter.notifyDataSetChanged();
								refundProductListAdapter.notifyDataSetChanged();
								
							}else{
								Toast.makeText(RefundDetailActivity.this, "请输入数量值", Toast.LENGTH_LONG).show();
							}
					}
					return false;
				}
			});
		}
	    return convertView;
    }
	/**
	 * Read-only nested rows for a promotion's gifts, showing name, quantity and unit price, with
	 * the image made visible.
	 */
	private class GiftListAdapter extends BaseAdapter{
		List<? extends Object> list;
		Context context;
		public GiftListAdapter(Context context, List<? extends Object> list) {
			this.list = list;
			this.context = context;
		}
		@Override
	    public int getCount() {
		    return list.size();
	    }

		@Override
	    public Object getItem(int position) {
		    return list.get(position);
	    }

		@Override
	    public long getItemId(int position) {
		    return position;
	    }

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=new ViewHolder();
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.storedirect_cart_gift_item, null);
				viewHolder.name=(TextView) convertView.findViewById(R.id.name);
				viewHolder.image=(ImageView) convertView.findViewById(R.id.image);
				viewHolder.qty=(TextView) convertView.findViewById(R.id.qty);
				viewHolder.price=(TextView) convertView.findViewById(R.id.price);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			RefundProductVo item=(RefundProductVo) list.get(position);
			if(item!=null){
				viewHolder.image.setVisibility(View.VISIBLE);
				viewHolder.name.setText(item.getVariantName()==null?"":item.getVariantName());
				viewHolder.qty.setText("X"+HelperUtils.isInteger(item.getQty()));
				// Shows the unit price, not the line total.
				viewHolder.price.setText(HelperUtils.amountFormate(item.getUnitPrice()));
			}
		    return convertView;
	    }
		
		protected class ViewHolder {
			ImageView image;
			TextView name;
			TextView qty;
			TextView price;
		}
	}
	
	/**
	 * Read-only nested rows for a promotion's member items, using the gift layout without touching
	 * its image.
	 */
	private class ProductListAdapter extends BaseAdapter{
		List<? extends Object> list;
		Context context;
		RefundProductVo refundProductVo;
		public ProductListAdapter(Context context, List<? extends Object> list,RefundProductVo refundProductVo) {
			this.list = list;
			this.refundProductVo=refundProductVo;
			this.context = context;
		}
		@Override
	    public int getCount() {
		    return list.size();
	    }

		@Override
	    public Object getItem(int position) {
		    return list.get(position);
	    }

		@Override
	    public long getItemId(int position) {
		    return position;
	    }

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=new ViewHolder();
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.storedirect_cart_gift_item, null);
				viewHolder.name=(TextView) convertView.findViewById(R.id.name);
				viewHolder.qty=(TextView) convertView.findViewById(R.id.qty);
				viewHolder.price=(TextView) convertView.findViewById(R.id.price);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			RefundProductVo item = (RefundProductVo) list.get(position);
			if(item!=null){
				viewHolder.name.setText(item.getVariantName()==null?"":item.getVariantName());
				viewHolder.qty.setText("X"+HelperUtils.isInteger(item.getQty()));
				viewHolder.price.setText(HelperUtils.amountFormate(item.getUnitPrice()));
				
			}
		    return convertView;
	    }
		protected class ViewHolder {
			TextView name;
			TextView qty;
			TextView price;
		}
	}
	
	

	@Override
    public void onClick(View v) {
		final RefundProductVo item=(RefundProductVo) v.getTag();
		switch (v.getId()) {
			// "des" is enabled only in mode 1 rows, so this case moves from the bought side to the
			// refund side.
			case R.id.des:
			if(item.getPromotionID()<=0){
				double count=item.getQty();
				// Above one unit, a single unit moves. Example: qty 3 leaves 2 bought and adds 1
				// to the refund side, either merged into the same variant's entry or as a new copy
				// with qty 1.
				if(count>1){
					count=count-1;
					item.setQty(count);
					RefundProductVo vo=null;
					for(RefundProductVo product:mRefundList){
							if(product.getProductVariantID()==item.getProductVariantID()&&product.getPromotionID()<=0){
								vo=product;
								break;
							}
					}
					if(vo==null){
						RefundProductVo refundProductVo=new RefundProductVo();
						refundProductVo=getValue(item);
						refundProductVo.setQty(1);
						refundProductVo.setRefoundQty(1);
						mRefundList.add(refundProductVo);
					}else{
						vo.setQty(vo.getQty()+1);
						vo.setRefoundQty(vo.getQty());
					}
				}else{
					// At one unit or fewer, the row object itself moves, or its quantity is merged
					// into a matching refund entry, and it leaves mList.
					RefundProductVo vo=null;
					for(RefundProductVo product:mRefundList){
							if(product.getProductVariantID()==item.getProductVariantID()&&product.getPromotionID()<=0){
								vo=product;
								break;
							}
					}
					if(vo==null){
						item.setRefoundQty(count);
						mRefundList.add(item);
					}else{
						vo.setQty(vo.getQty()+count);
						vo.setRefoundQty(vo.getQty());
					}
					mList.remove(item);
				}
			}else{
				// A promotion moves as a whole group. The loop runs over a copy because removing
				// from mProductList while iterating it would throw
				// ConcurrentModificationException.
				List<RefundProductVo> productLists=new ArrayList<RefundProductVo>();
				productLists.addAll(mProductList);
				for(RefundProductVo productVo:productLists){
					if(productVo.getPromotionID()==item.getPromotionID()){
						mRefundProductList.add(productVo);
						productVo.setRefoundQty(productVo.getQty());
						mProductList.remove(productVo);
					}
				}
				List<RefundProductVo> giftProductLists=new ArrayList<RefundProductVo>();
				giftProductLists.addAll(mGiftList);
				for(RefundProductVo giftVo:giftProductLists){
					if(giftVo.getPromotionID()==item.getPromotionID()){
						mRefundGiftList.add(giftVo);
						// Moved gifts get a refund quantity equal to their full quantity, as the
						// member items do.
						giftVo.setRefoundQty(giftVo.getQty());
						mGiftList.remove(giftVo);
					}
				}
				// The representative row moves too, so the group appears once in the refund list.
				mRefundList.add(item);
				item.setRefoundQty(item.getQty());
				mList.remove(item);
			}
			buyProductListAdapter.notifyDataSetChanged();
			refundProductListAdapter.notifyDataSetChanged();
			break;
			case R.id.add:
				// In mode 1 this raises the row's quantity by one and refreshes only the bought
				// list, though the button is disabled for mode 1 rows.
				if(BuyOrRefund==1){
					if(item.getPromotionID()<=0){
						double count=item.getQty()+1;
						item.setQty(count);
						buyProductListAdapter.notifyDataSetChanged();
					}
				}else if(BuyOrRefund==2){
					// Mode 2 mirrors "des": above one unit a single unit returns to the bought
					// side. Otherwise the row returns or is merged there and leaves mRefundList.
					if(item.getPromotionID()<=0){
						double count=item.getQty();
						if(count>1){
							count=count-1;
							item.setQty(count);
							item.setRefoundQty(count);
							RefundProductVo vo=null;
							for(RefundProductVo product:mList){
									if(product.getProductVariantID()==item.getProductVariantID()&&product.getPromotionID()<=0){
										vo=product;
										break;
									}
							}
							if(vo==null){
								RefundProductVo refundProductVo=new RefundProductVo();
								refundProductVo=getValue(item);
								// The returned copy has quantity 1, while its refund quantity is
								// copied from the refund row.
								refundProductVo.setQty(1);
								mList.add(refundProductVo);
							}else{
								vo.setQty(vo.getQty()+1);
							}
						}else{
							RefundProductVo vo=null;
							for(RefundProductVo product:mList){
									if(product.getProductVariantID()==item.getProductVariantID()&&product.getPromotionID()<=0){
										vo=product;
										break;
									}
							}
							if(vo==null){
								mList.add(item);
							}else{
								vo.setQty(vo.getQty()+count);
							}
							mRefundList.remove(item);
						}
					}else{
						// A promotion returns as a whole group, again iterating copies of the
						// lists it removes from. Refund quantities stay as they were set when the
						// group moved.
						List<RefundProductVo> productLists=new ArrayList<RefundProductVo>();
						productLists.addAll(mRefundProductList);
						for(RefundProductVo productVo:productLists){
							if(productVo.getPromotionID()==item.getPromotionID()){
								mProductList.add(productVo);
								mRefundProductList.remove(productVo);
							}
						}
						List<RefundProductVo> giftProductLists=new ArrayList<RefundProductVo>();
						giftProductLists.addAll(mRefundGiftList);
						for(RefundProductVo giftVo:giftProductLists){
							if(giftVo.getPromotionID()==item.getPromotionID()){
								mGiftList.add(giftVo);
								mRefundGiftList.remove(giftVo);
							}
						}
						mList.add(item);
						mRefundList.remove(item);
					}
					buyProductListAdapter.notifyDataSetChanged();
					refundProductListAdapter.notifyDataSetChanged();
				}
				break;

		default:
			break;
		}
	}

	 /**
	  * Views of one bought or refund row, stored in the row's tag for reuse.
	  */
	 protected class ViewHolder {
			ImageButton add;
			TextView name;
			ImageButton des;
			EditText number;
			TextView price;
			MyListView product_list;
			MyListView gift_list;
		}
}
}
