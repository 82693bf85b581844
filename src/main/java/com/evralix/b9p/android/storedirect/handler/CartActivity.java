/*
 * Shows the shopping cart held in ProductListActivity's static lists, keeps the total and the
 * select-all box in step with it, and starts settlement. On creation it reads the customer from
 * the launching intent and loads the channel's promotions, keeping only large-spending ones for
 * the title-bar button. Selecting, deleting and adding a large-spending promotion change those
 * shared lists directly, then recompute the total through CartCalculateUtil and refresh the
 * adapter. Settlement opens a payment, full settlement or phone settlement screen, and a child
 * screen that returns the submit code closes this screen with the same code.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentSignActivity;
import com.evralix.b9p.android.common.paymentmethod.vo.JumpPageEnum;
import com.evralix.b9p.android.common.paymentmethod.vo.StoreDirectPaymentVo;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.CartCalculateUtil;
import com.evralix.b9p.android.storedirect.util.SettlementHelpUtil;
import com.evralix.b9p.android.storedirect.view.CartListAdapter;
import com.evralix.b9p.android.storedirect.view.LargeSpendingListDialog;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.JsonSOrderVo;
import com.evralix.b9p.android.storedirect.vo.PromotModeEnum;
import com.evralix.b9p.android.storedirect.vo.PromotionGiftVO;
import com.evralix.b9p.android.storedirect.vo.PromotionProductVO;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartActivity extends BaseB9PActivity {

    /**
     * Request code for both the payment signing page and the long-press full settlement page;
     * onActivityResult ignores request codes, so the two results are not told apart.
     */
    private static final int REQUEST_TO_ORDER_SETTLE = 6;
    /**
     * Request code for the phone channel's settlement screen.
     */
    private static final int REQUEST_TO_PHONE_SETTLE = 7;

    /**
     * Result code a child screen returns after submitting; when it arrives, the cart passes it to
     * its own caller and closes.
     */
    private static final int RESULT_FOR_SUBMIT = 2;
    /**
     * Request code for the promotion detail screen opened from a list row.
     */
    private static final int REQUEST_TO_PROMOITON_DETAIL = 5;

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.all_select)
    public static CheckBox all_select;
    @ViewInject(R.id.amount)
    public static TextView amount;
    @ViewInject(R.id.delete)
    public static Button delete;
    @ViewInject(R.id.clearing)
    private Button clearing;

    /**
     * Customer passed in by the launching intent; it stays null when the intent has no
     * "customerVO" extra, and the payment builder substitutes defaults for that case.
     */
    private CustomerVO customerVO = null;

    /**
     * Created on the first onStart and reused afterwards.
     */
    private CartListAdapter adapter;
    /**
     * Both callbacks are set on this service before the matching request is sent, because results
     * arrive only through them.
     */
    private StoredirectService storedirectService = new StoredirectServiceImpl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storedirect_cart);
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText(getResources().getString(R.string.store_cart));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("大额促销");

        // The settlement button is shown only for the store direct channel with its retail buy
        // permission, or for the phone channel with its call-center buy permission; any other
        // channel, or a missing permission, hides it.
        if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())
                && PermissionUtils.isHasPermission("B9PsaleStoreRetailCanBuy", app.getPermissionCodes())) {
            clearing.setVisibility(View.VISIBLE);
        }else if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StorePhone.name())
                && PermissionUtils.isHasPermission("B9PsaleCallCenterCanBuy", app.getPermissionCodes())) {
            clearing.setVisibility(View.VISIBLE);
        }else{
            clearing.setVisibility(View.GONE);
        }

        // initView needs the injected views and the visibility set above, and it attaches a
        // long-press handler to the settlement button.
        initView();
    }

    /**
     * Reads the customer, wires the long-press and select-all handlers, registers the
     * promotion-list callback and then sends the request behind a progress dialog that the
     * callback dismisses.
     */
    public void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("customerVO")) {
            customerVO = (CustomerVO) intent.getSerializableExtra("customerVO");
        }
        // 长按结算：门店直售进入完整结算页（多种支付方式合并收款）；点击仍走收款签收页
        clearing.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed for other channels or when the
                // total is zero or less; for example, an empty cart with a total of 0.0 never
                // opens the full settlement page.
                if (!ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())
                        || CartCalculateUtil.amount(customerVO) <= 0.0) {
                    return false;
                }
                Intent intent = new Intent(CartActivity.this, StoreDirectOrderSettlementActivity.class);
                intent.putExtra("customerVO", customerVO);
                startActivityForResult(intent, REQUEST_TO_ORDER_SETTLE);
                return true;
            }
        });
        all_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets every shared cart item to the box's new state, then recomputes the total
                // from that selection and redraws the rows.
                if (all_select.isChecked()) {
                    for (CartVO vo : ProductListActivity.mCartList) vo.setSelect(true);
                } else {
                    for (CartVO vo : ProductListActivity.mCartList) vo.setSelect(false);
                }
                amount.setText(HelperUtils.amountFormate(CartCalculateUtil.amount(customerVO)));
                adapter.notifyDataSetChanged();
            }
        });

        // The listener must be in place before getPromotionList is called at the end of this
        // method, since the result is delivered through it.
        storedirectService.setPromotionListCallBackListener(new GetCallBackListener() {

            @Override
            public void OnSuccess(ResultVO result) {
                dialog.dismiss();
                if (result.isSuccess()) {
                    // Table holds the channel's promotions, and only those whose mode key equals
                    // PromotForLargeSpending are kept, replacing the previous large-spending list;
                    // a null parse leaves that list unchanged.
                    List<CartVO> list = ApplConst.GSON.fromJson(result
                            .getData().get("Table"),
                            new TypeToken<List<CartVO>>() {
                            }.getType());
                    if (list != null) {
                        ProductListActivity.mLargeSpendingList.clear();
                        for (CartVO cartVO : list) {
                            if (cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForLargeSpending.name())) {
                                ProductListActivity.mLargeSpendingList.add(cartVO);
                            }
                        }
                    }
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                // A failure only dismisses the progress dialog and, when the error carries a
                // message, shows it in a toast; the large-spending list keeps its old contents.
                dialog.dismiss();
                ErrorVO evo = e.getErrorVO();
                if (evo != null && evo.getErrormessage() != null) {
                    Toast.makeText(CartActivity.this,
                            evo.getErrormessage(), Toast.LENGTH_LONG).show();
                }
            }

        });
        dialog = new ProgressDialog(this);
        dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        storedirectService.getPromotionList(ApplConst.Store_ChannelCode, 1, 0);
    }

    /**
     * Runs on every return to this screen and is also called directly after a promotion is added,
     * so it rebuilds the view state from the shared cart list: it binds or refreshes the adapter,
     * recomputes the total and resets the select-all box.
     */
    @Override
    protected void onStart() {
        if (adapter == null) {
            adapter = new CartListAdapter(this, ProductListActivity.mCartList,
                    customerVO);
            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        amount.setText(HelperUtils.amountFormate(CartCalculateUtil.amount(customerVO)));
        // Select-all ends up checked only when every item is selected; an empty cart leaves the
        // flag true, so the box shows as checked with no items.
        boolean isselect = true;
        for (CartVO cartVO : ProductListActivity.mCartList) {
            if (!cartVO.isSelect())
                isselect = false;
        }
        all_select.setChecked(isselect);
        super.onStart();
    }

    /**
     * Progress dialog for the promotion-list load, dismissed by its callback; the dialog listeners
     * below use their own DialogInterface parameter of the same name instead.
     */
    ProgressDialog dialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to onBackPressed and consumed, so it behaves like the title-bar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.cmn_title_left)
    public void back(View v) {
        onBackPressed();
    }

    /**
     * Offers only large-spending promotions whose price is no more than the current cart total.
     * With a total of 500.0, a promotion priced 300.0 is listed and one priced 600.0 is not; when
     * none qualify, a toast is shown instead.
     */
    @OnClick(R.id.cmn_title_right)
    public void right(View v) {
        final List<CartVO> list = new ArrayList<CartVO>();
        double amount = CartCalculateUtil.amount(customerVO);
        for (CartVO cartVO : ProductListActivity.mLargeSpendingList) {
            if (amount >= cartVO.getPrice()) {
                list.add(cartVO);
            }
        }
        if (list.size() > 0) {
            final LargeSpendingListDialog.Builder customerListDialog = new LargeSpendingListDialog.Builder(this);
            customerListDialog.setTitle("相关联的促销");
            customerListDialog.setList(list);
            customerListDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The chosen promotion is read when the confirm button is pressed; if nothing
                    // was chosen, the dialog just closes.
                    CartVO cartVO = customerListDialog.getCartVO();
                    if (cartVO != null) {
                        storedirectService.setPromotionDetailCallBackListener(new GetCallBackListener() {
                            @Override
                            public void OnSuccess(ResultVO result) {
                                if (result.isSuccess()) {
                                    // Table carries the promotion's products and Table1 its gifts;
                                    // only the gift list is used below.
                                    List<PromotionProductVO> productList = ApplConst.GSON.fromJson(
                                            result.getData().get("Table"),
                                            new TypeToken<List<PromotionProductVO>>() {
                                            }.getType());
                                    List<PromotionGiftVO> giftList = ApplConst.GSON.fromJson(
                                            result.getData().get("Table1"),
                                            new TypeToken<List<PromotionGiftVO>>() {
                                            }.getType());

                                    // A promotion without gifts is not added, and the toast tells
                                    // the user why.
                                    if (giftList.size() > 0) {
                                        /** 首先判断大额促销是否有相同的 剔除 */
                                        boolean hasLargeSpending = false;
                                        // Only one large-spending promotion may be in the cart, so
                                        // any existing item with that mode key blocks the
                                        // addition.
                                        for (CartVO cartVO : ProductListActivity.mCartList) {
                                            if (PromotModeEnum.PromotForLargeSpending.name().equals(cartVO.getPromotModeKey())) {
                                                hasLargeSpending = true;
                                            }
                                        }

                                        if (!hasLargeSpending) {
                                            // The promotion enters the cart as a single unit, and
                                            // each of its gifts is added with a count of 1,
                                            // already selected.
                                            cartVO.setQty(1);
                                            ProductListActivity.mCartList.add(cartVO);
                                            for (PromotionGiftVO promotionGiftVO : giftList) {
                                                promotionGiftVO.setCount(1);
                                                promotionGiftVO.setSelect(true);
                                                ProductListActivity.mPromotionGiftList.add(promotionGiftVO);
                                            }
                                            // Calling onStart directly rebinds the list,
                                            // recomputes the total and updates select-all to cover
                                            // the new rows.
                                            onStart();
                                        } else {
                                            Toast.makeText(CartActivity.this, "你已选择大额促销，不可重复添加！", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(CartActivity.this, "该促销没有赠品！", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void OnFailure(ServiceException e) {
                                // Detail failures are only printed, and the user gets no message.
                                e.printStackTrace();
                            }
                        });
                        // The request is sent after its listener is set, and the selection dialog
                        // is dismissed straight away without waiting for the result.
                        storedirectService.getPromotionDetail(cartVO.getPromotionID());
                    }
                    dialog.dismiss();
                }
            });
            customerListDialog.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            customerListDialog.create().show();
        } else {
            Toast.makeText(this, "当前无满足条件的大额促销！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation only when at least one item is selected; otherwise a toast asks the
     * user to select items first.
     */
    @OnClick(R.id.delete)
    public void delete(View v) {
        boolean isSelect = false;
        for(CartVO cartVO : ProductListActivity.mCartList){
            if(cartVO.isSelect()){
                isSelect = true;
            }
        }
        if(isSelect){
            new MessageDialog.Builder(this).setTitle("提示").setMessage("确定要将选中的商品移除购物车吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The removal confirmed by this dialog is delegated to SettlementHelpUtil;
                    // afterwards the total is recomputed and the rows are redrawn from the changed
                    // shared list.
                    SettlementHelpUtil.clearAlreadySumbitProducts();
                    amount.setText(HelperUtils.amountFormate(CartCalculateUtil.amount(customerVO)));
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }).setNegativeButton("取消",new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }else{
            Toast.makeText(CartActivity.this, "请先选择要删除的商品！",Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Only rows tied to a promotion, meaning a promotion ID above zero, open the promotion detail
     * screen; other rows ignore the tap.
     */
    @OnItemClick(R.id.lv)
    public void lvOnItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        CartVO cartVO = (CartVO) parent.getItemAtPosition(position);
        if (cartVO.getPromotionID() > 0l) {
            Intent intent = new Intent(CartActivity.this, StoreDirectPromotionDetailActivity.class);
            intent.putExtra("CartVO", cartVO);
            intent.putExtra("customerVO", customerVO);
            startActivityForResult(intent, REQUEST_TO_PROMOITON_DETAIL);
        }
    }

    /**
     * 结算
     *
     * @param v
     */
    @OnClick(R.id.clearing)
    public void clearing(View v) {

        // A total of zero or less stops settlement with a toast, so the payment screens are never
        // opened for an empty cart.
        double amount = CartCalculateUtil.amount(customerVO);
        if (amount <= 0.0) {
            Toast.makeText(this,"您还没有可结算的商品，请先选购商品！",Toast.LENGTH_LONG).show();
            return;
        }

        // The store direct channel goes to the payment signing page with a prebuilt payment
        // object; every other channel goes to phone settlement, which gets only the customer.
        if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())) {
            Intent intent = new Intent(this, PaymentSignActivity.class);
            intent.putExtra("jumpPage", JumpPageEnum.StoreDirect.toString());
            intent.putExtra("customerVO", customerVO);
            intent.putExtra("storeDirectPaymentVo", buildStoreDirectPaymentVo());
            startActivityForResult(intent, REQUEST_TO_ORDER_SETTLE);
        }else{
            Intent intent = new Intent(this,StoreDirectPhoneSettlementActivity.class);
            intent.putExtra("customerVO",customerVO);
            startActivityForResult(intent,REQUEST_TO_PHONE_SETTLE);
        }
    }

    /**
     * 跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns the submit code, whatever the request code, makes the cart pass
        // that code on and close; other results leave the cart open.
        if (resultCode == RESULT_FOR_SUBMIT) {
            setResult(RESULT_FOR_SUBMIT);
            onBackPressed();
        }
    }

    /**
     * 构建门店导购收款单.
     *
     * @return StoreDirectPaymentVo
     */
    private StoreDirectPaymentVo buildStoreDirectPaymentVo() {
        // Fills the payment object from the logged-in user and the optional customer; a missing
        // customer gives customer ID 0, an empty member code and isMember false for the order
        // items.
        StoreDirectPaymentVo paymentVo = new StoreDirectPaymentVo();
        paymentVo.setUserID(app.getUser_2().getUserID());
        paymentVo.setCustomerID(customerVO==null ? 0 : customerVO.getCustomerID());
        paymentVo.setMemberCode(customerVO == null ? "" : customerVO.getMemberCode());
        paymentVo.setDepartmentID(app.getUser_2().getDepartmentID());
        paymentVo.setPrepaidCardCustomerID(0l);

        // 收款单信息
        JsonSOrderVo jsonOrderVo = new JsonSOrderVo();
        jsonOrderVo.setOrderCode("");// 订单编号
        // The amount due comes from SettlementHelpUtil, while the paid and receivable amounts
        // below come from CartCalculateUtil's total.
        jsonOrderVo.setAmountDue(SettlementHelpUtil.getCartRealAmount());// 应付款
        // The pattern with US symbols always writes a dot as the decimal separator, so
        // Double.parseDouble can read the result on any device locale. It also rounds to two
        // places: 19.999 becomes "20.00" and then 20.0.
        NumberFormat amountFormater = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        double productsAmount;
        if (customerVO != null) {
            productsAmount = Double
                    .parseDouble(amountFormater.format(CartCalculateUtil
                            .amount(customerVO)));
        } else {
            productsAmount = Double
                    .parseDouble(amountFormater.format(CartCalculateUtil
                            .amount(null)));
        }
        jsonOrderVo.setAmountPaid(productsAmount);// 实付款
        jsonOrderVo.setAmountReceivables(productsAmount);// 应收款
        // Change and wiping zero are both 0, so the paid amount equals the receivable amount.
        jsonOrderVo.setChangeFund(0);// 找零
        jsonOrderVo.setWipingZero(0);// 抹零
        jsonOrderVo.setCustomerID(customerVO != null ? customerVO.getCustomerID() : 0);
        jsonOrderVo.setOrderNote("");// 备注
        jsonOrderVo.setBranchID(app.getUser_2().getBranchID());// 所属经销商
        // The employee ID string must be numeric here, because Long.parseLong throws
        // NumberFormatException otherwise; the cashier field below takes the same string unparsed.
        jsonOrderVo.setSalesEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));// 营业员ID
        jsonOrderVo.setVersion(0);// 版本号
        jsonOrderVo.setDepartmentID(app.getUser_2().getDepartmentID());// 部门id
        jsonOrderVo.setCasherEmployeeID(app.getUser_2().getEmployeeID());// 收银员ID
        jsonOrderVo.setSaleTypeID(1); // 门店导购
        paymentVo.setJsonOrderVo(jsonOrderVo);

        // 收款单明细信息
        boolean isMember = false;
        if (customerVO != null)
            isMember = customerVO.isIsMember();

        // The membership flag worked out above is passed both to the item builder and to the
        // payment object, so the two agree.
        paymentVo.setJsonSOrderItem(SettlementHelpUtil.getJsonOrderItem(isMember));
        paymentVo.setMember(isMember);
        return paymentVo;
    }

}
