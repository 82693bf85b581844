/*
 * Shows a dialog that lets the user lower one OrderItem's quantity. A minus button steps the typed
 * value down, and an OK button checks it. When OK accepts a value, it rewrites the item's quantity
 * and amount fields in place, passes the item and a computed amount to
 * ChangeQtyDialogListener.refreshActivity, then closes. A rejected value leaves the item untouched
 * and shows a message in qty_change_txtWarning while the dialog stays open.
 */
package com.evralix.b9p.android.delivery.shipping.handler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.util.LengthFilterUtils;
import com.evralix.b9p.android.delivery.shipping.vo.OrderItem;

public class ChangeQtyDialog extends Dialog {

	private Button btnChangeQty;
	private TextView txtItemName;
	private EditText editQty;
	Context context;
	ChangeQtyDialogListener changeQtyDialogListener;

    private TextView qty_change_txtWarning;
	private OrderItem orderItem;
	/**
	 * When true, the minus button stops at 1 and OK refuses 0. It is unboxed in both click
	 * handlers, so the caller must pass a non-null value.
	 */
	private Boolean isLastOne;

	public ChangeQtyDialog(Context context, ChangeQtyDialogListener changeQtyDialogListener,OrderItem _currentOrderItem,Boolean _isLastOne) {
		super(context);
		this.context = context;
		this.changeQtyDialogListener = changeQtyDialogListener;
        this.orderItem = _currentOrderItem;
        this.isLastOne = _isLastOne;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// requestWindowFeature must come before setContentView, because Android rejects it once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shipping_qty_change_dlg);
		WindowManager.LayoutParams lp = getWindow().getAttributes();  
		 // 设置宽度 
		 lp.width = context.getResources().getDisplayMetrics().widthPixels;  
		 this.getWindow().setAttributes(lp);  

		txtItemName = (TextView)this.findViewById(R.id.qty_change_itemName);
		editQty = (EditText)this.findViewById(R.id.qty_change_qty);

		InputFilter[] lengthFilters=new InputFilter[]{new LengthFilterUtils()};
		editQty.setFilters(lengthFilters);

        qty_change_txtWarning = (TextView)this.findViewById(R.id.qty_change_txtWarning);
		btnChangeQty = (Button) this.findViewById(R.id.qty_change_btnReduce);
 		Button btnOk = (Button)this.findViewById(R.id.qty_change_tablet_ok);
		// The field starts at the current quantity, which is also the largest value OK accepts.
		editQty.setText(orderItem.getQty().toString());
		txtItemName.setText("名称:"+orderItem.getVariantName());
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try{
                    // The checks run in order (HelperUtils.isDecimals, equal to current, above
                    // current, negative, then zero on the last item), and the first match wins.
                    // Only the final branch changes the item.
                    if(HelperUtils.isDecimals(editQty.getText().toString())){
                        int decimal = BestApplication.getInstance().getUser_2().getQtyPrecision();
                        qty_change_txtWarning.setText("注意:商品数量小数位数应限制在"+decimal+"位以内！");
                        qty_change_txtWarning.setVisibility(View.VISIBLE);
                    }
                    else if(Float.parseFloat(editQty.getText().toString()) == orderItem.getQty()){
                        // Reached when the typed value equals the current quantity, so the dialog
                        // closes without calling the listener. The comparison is exact on floats,
                        // so typing 2.0 against a quantity of 2 counts as equal.
                        cancel();
                        dismiss();
                    }
                    else if(Float.parseFloat(editQty.getText().toString()) > orderItem.getQty()){
                        qty_change_txtWarning.setText("注意:商品数量不能大于"+orderItem.getQty().toString());
                        qty_change_txtWarning.setVisibility(View.VISIBLE);
                    }
                    else if(Float.parseFloat(editQty.getText().toString()) < 0){
                        // A negative entry is replaced with 0 and the dialog stays open, so the
                        // user must press OK again.
                        editQty.setText("0");
                    }else {
                        Float qty = Float.parseFloat(editQty.getText().toString());
                        if(isLastOne && qty == 0){
                            qty_change_txtWarning.setText("注意:此为最后一件商品，商品数量不能小于1,如需操作请撤销订单");
                            qty_change_txtWarning.setVisibility(View.VISIBLE);
                        }else {
                            // newAmount is computed before the item's fields are overwritten, so
                            // it uses the old quantity and amount. For example, old quantity 3,
                            // new quantity 1 and UnitPrice 2.5 give (3 - 1) * 2.5 = 5.0, passed
                            // through Arith.roundFloat with 2. A new quantity of 0 takes the
                            // item's whole current Amount instead.
                            Float newAmount = 0f;
                            if(Float.parseFloat(editQty.getText().toString()) != 0) {
                                newAmount = Arith.roundFloat((orderItem.getQty() - Float.parseFloat(editQty.getText().toString())) * orderItem.getUnitPrice(),2);
                            }else{
                                newAmount = orderItem.getAmount();
                            }
                            float newQty = Float.parseFloat(editQty.getText().toString());
                            // Once the new quantity is set, Amount and AmountDue use
                            // RetailUnitPrice, AmountPaid uses UnitPrice, and BasicQty uses
                            // UnitRate, each multiplied by the new quantity. RefoundQty is reset
                            // to 0.
                            orderItem.setRefoundQty(0.0f);
                            orderItem.setQty(newQty);
                            orderItem.setAmount(orderItem.getQty() * orderItem.getRetailUnitPrice());
                            orderItem.setAmountPaid(orderItem.getQty() * orderItem.getUnitPrice());
                            orderItem.setAmountDue(orderItem.getQty() * orderItem.getRetailUnitPrice());
                            orderItem.setBasicQty(orderItem.getQty() * orderItem.getUnitRate());
                            // The listener gets the same orderItem instance this dialog just
                            // changed.
                            changeQtyDialogListener.refreshActivity(orderItem,newAmount);
                            dismiss();
                        }
                    }
                }catch (Exception e){
                    // Any exception lands here, such as Float.parseFloat failing on empty or
                    // non-numeric text, and shows the generic invalid-quantity warning.
                    e.printStackTrace();
                    qty_change_txtWarning.setText("注意:请输入有效的商品数量");
                    qty_change_txtWarning.setVisibility(View.VISIBLE);
                }
			}
		});
		Button btnCancel  =(Button)this.findViewById(R.id.qty_change_tablet_cancel);
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without touching orderItem or calling the listener.
				cancel();
			}
		});
		
		btnChangeQty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try{
                    // Steps the typed value down by 1 without touching orderItem, since only OK
                    // applies a value. For example, 3 becomes 2, 0 stays 0, and with isLastOne a
                    // value of 1 stays 1.
                    Float qty = Float.parseFloat(editQty.getText().toString());

                    if(!isLastOne) {
                        if (qty != 0)
                            qty = qty - 1;
                        editQty.setText(qty.toString());
                    }else {
                        if (qty != 1) {
                            qty = qty - 1;
                        }
                        editQty.setText(qty.toString());
                    }
                }catch (Exception e){
                    // Text that cannot be parsed is reset to 0. For the last item, OK then rejects
                    // that value.
                    editQty.setText("0");
                }
			}
		});
	}

	
}
