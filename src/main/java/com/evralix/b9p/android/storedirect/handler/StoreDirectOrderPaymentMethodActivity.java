/*
 * Shows and edits how one order's total is split across five payment amounts: cash, bank card,
 * stored card, promotion/voucher and online. On creation it reads the order from the launching
 * Intent, enables editing only with the channel's update permission, and loads the current split
 * from the service. The sum of the loaded amounts becomes oldSumPrice. When an amount field loses
 * focus, the other fields are rebalanced toward that total. Saving re-parses all five fields and
 * sends the update only if their formatted sum matches the formatted oldSumPrice.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.evralix.b9p.android.storedirect.vo.StoreOrderPaymentMethodVo;
import com.evralix.b9p.android.storedirect.vo.StoreOrderVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class StoreDirectOrderPaymentMethodActivity extends BaseB9PActivity {

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;

    /**
     * The five amount fields below carry the indices 0 to 4 in this order (cash, bank card, card,
     * promotion, online), which the focus listeners pass to resetPaymentMethod.
     */
    @ViewInject(R.id.store_cach)
    private EditText store_cach;
    @ViewInject(R.id.store_bank_card)
    private EditText store_bank_card;
    @ViewInject(R.id.store_card)
    private EditText store_card;
    @ViewInject(R.id.sotre_promotion)
    private EditText sotre_promotion;
    @ViewInject(R.id.store_onlinepay)
    private EditText store_onlinepay;
    @ViewInject(R.id.btn_save)
    private Button btn_save;

    /**
     * One dialog field is shared by the load and save requests: each request assigns a fresh
     * dialog before it calls the service, and that request's callbacks dismiss it.
     */
    private ProgressDialog dialog;
    private StoredirectService storedirectService;
    /**
     * Read from the "orderVo" Intent extra. Its order code keys both the load and the update
     * request.
     */
    private StoreOrderVo orderVo;
    /**
     * Starts at 0 and becomes the sum of the five loaded amounts. It is the target total for both
     * the focus-time rebalancing and the save check.
     */
    private double oldSumPrice;
    /**
     * First row of the loaded payment table; it stays null when the table is empty.
     */
    private StoreOrderPaymentMethodVo paymentMethodVo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.storedirect_order_payment_method);
        // Injection must run before any annotated view field is touched, including the visibility
        // call on the next line.
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("支付方式");
        // initView runs before the focus listeners are attached, so filling the fields from the
        // server never triggers a rebalance through those listeners.
        initView();
        setEditTextListener();
    }

    private void initView() {
        // The caller must put a StoreOrderVo under "orderVo"; getOrderCode is called on it further
        // down with no null check.
        orderVo = (StoreOrderVo) getIntent().getSerializableExtra("orderVo");
        storedirectService = new StoredirectServiceImpl();
        // Without the permission, every field is disabled and the save button is hidden, so the
        // screen becomes read-only. The load still happens either way.
        if (isCanUpdatePaymentMethod()) {
            btn_save.setVisibility(View.VISIBLE);
            store_cach.setEnabled(true);
            store_bank_card.setEnabled(true);
            store_card.setEnabled(true);
            sotre_promotion.setEnabled(true);
            store_onlinepay.setEnabled(true);
        } else {
            btn_save.setVisibility(View.GONE);
            store_cach.setEnabled(false);
            store_bank_card.setEnabled(false);
            store_card.setEnabled(false);
            sotre_promotion.setEnabled(false);
            store_onlinepay.setEnabled(false);
        }
        // The callback is registered before getOrderPaymentInfo is called, so the service has it
        // ready when the response arrives.
        storedirectService.setGetOrderPaymentInfoCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                dialog.dismiss();
                if (result.getCode() > 0) {
                    // Only a positive result code is handled. The "Table" entry of the result data
                    // is parsed as a JSON list of payment rows.
                    List<StoreOrderPaymentMethodVo> tempList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreOrderPaymentMethodVo>>() {
                    }.getType());

                    // With an empty table, the fields stay unfilled and oldSumPrice stays 0, so
                    // only an all-zero split would pass the save check.
                    if (tempList.size() > 0) {
                        paymentMethodVo = tempList.get(0);
                        // For example, loaded amounts of 30, 50, 20, 0 and 0 give oldSumPrice =
                        // 100.
                        oldSumPrice = oldSumPrice + paymentMethodVo.getCashAmount();
                        oldSumPrice = oldSumPrice + paymentMethodVo.getBankCardAmount();
                        oldSumPrice = oldSumPrice + paymentMethodVo.getRefillCardAmount();
                        oldSumPrice = oldSumPrice + paymentMethodVo.getVouchersAmount();
                        oldSumPrice = oldSumPrice + paymentMethodVo.getOnlineAmount();
                        // Fills the fields only after oldSumPrice is complete, so both come from
                        // the same row.
                        initPaymentMethod();
                    }
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                // On a failed load the progress dialog is closed and the stack trace printed; the
                // fields keep whatever the layout gave them.
                dialog.dismiss();
                e.printStackTrace();
            }

        });
        dialog = new ProgressDialog(StoreDirectOrderPaymentMethodActivity.this);
        // The blocking progress dialog stays up until one of the load callbacks dismisses it.
        dialog = ProgressDialog.show(StoreDirectOrderPaymentMethodActivity.this, "数据加载", "数据加载中，请稍后..");
        storedirectService.getOrderPaymentInfo(orderVo.getOrderCode());

    }

    private boolean isCanUpdatePaymentMethod() {
        // The StoreDirect channel checks the retail-order update permission; every other channel
        // value falls back to the call-center permission code.
        if (ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())) {
            return PermissionUtils.isHasPermission("B9PsaleStoreRetailOrderUpdatePayments", app.getPermissionCodes());
        } else {
            return PermissionUtils.isHasPermission("B9PsaleCallCenterOrderUpdatePayments", app.getPermissionCodes());

        }

    }

    @OnClick(R.id.cmn_title_left)
    public void back(View v) {
        onBackPressed();
    }

    @OnClick(R.id.btn_save)
    private void btnSave(View v) {
        // Touch-mode focus is turned off on every amount field while the total is checked and the
        // save request runs. openFocuable turns it back on for every outcome: on an unreadable
        // amount, on a mismatch and in both callbacks.
        if (store_cach.isFocusable()) {
            store_cach.setFocusableInTouchMode(false);
        }
        if (store_bank_card.isFocusable()) {
            store_bank_card.setFocusableInTouchMode(false);
        }
        if (store_card.isFocusable()) {
            store_card.setFocusableInTouchMode(false);
        }
        if (sotre_promotion.isFocusable()) {
            sotre_promotion.setFocusableInTouchMode(false);
        }
        if (store_onlinepay.isFocusable()) {
            store_onlinepay.setFocusableInTouchMode(false);
        }
        double cachDou;
        double bankCartDou;
        double cardDou;
        double promotionsDou;
        double onlineDou;
        try {
            // Each field is parsed after trimming. Any one unparseable amount, including an empty
            // field, jumps to the catch and aborts the save.
            cachDou = Double.parseDouble(store_cach.getText().toString().trim());
            bankCartDou = Double.parseDouble(store_bank_card.getText().toString().trim());
            cardDou = Double.parseDouble(store_card.getText().toString().trim());
            promotionsDou = Double.parseDouble(sotre_promotion.getText().toString().trim());
            onlineDou = Double.parseDouble(store_onlinepay.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Shows the incorrect-amount alert and restores touch focus before returning, so the
            // fields stay editable.
            Utils.showAlert("金额不正确", StoreDirectOrderPaymentMethodActivity.this);
            openFocuable();
            return;
        }
        // The save is accepted only when the five amounts sum to oldSumPrice, the total loaded
        // from the server, both formatted by Utils.doubleToString.
        if (!Utils.doubleToString(cachDou + bankCartDou + cardDou + promotionsDou + onlineDou).equals(Utils.doubleToString(oldSumPrice))) {
            Utils.showAlert("金额不正确", StoreDirectOrderPaymentMethodActivity.this);
            openFocuable();
        } else {
            // The save button stays disabled until either update callback re-enables it, which
            // blocks a second submit while the request is in flight.
            btn_save.setEnabled(false);
            storedirectService.setGetUpdatePaymentMethodCallBackListener(new GetCallBackListener() {
                @Override
                public void OnSuccess(ResultVO result) {
                    // Success and failure both dismiss the dialog, restore focus and re-enable the
                    // button before showing their alert. A non-positive result code counts as a
                    // failed change.
                    dialog.dismiss();
                    openFocuable();
                    btn_save.setEnabled(true);
                    if (result.getCode() > 0) {
                        Utils.showOkAlert("支付方式修改成功", StoreDirectOrderPaymentMethodActivity.this);

                    } else {
                        Utils.showAlert("支付方式修改失败", StoreDirectOrderPaymentMethodActivity.this);
                    }

                }

                @Override
                public void OnFailure(ServiceException e) {
                    dialog.dismiss();
                    openFocuable();
                    btn_save.setEnabled(true);
                    e.printStackTrace();
                    Utils.showAlert("支付方式修改失败", StoreDirectOrderPaymentMethodActivity.this);
                }
            });
            dialog = new ProgressDialog(StoreDirectOrderPaymentMethodActivity.this);
            dialog = ProgressDialog.show(StoreDirectOrderPaymentMethodActivity.this, "数据加载", "数据加载中，请稍后..");
            // Sends the parsed amounts along with the order code, the order's paid amount, and the
            // current user's branch and user IDs.
            storedirectService.updatePaymentMehtod(orderVo.getOrderCode(), orderVo.getAmountPaid(), cachDou, bankCartDou, cardDou, promotionsDou, onlineDou, app.getUser_2().getBranchID(), app.getUser_2().getUserID());
        }
    }

    /**
     * Re-enables touch-mode focus on all five fields unconditionally. This is the counterpart of
     * the conditional disabling at the start of btnSave.
     */
    private void openFocuable() {
        store_cach.setFocusableInTouchMode(true);
        store_bank_card.setFocusableInTouchMode(true);
        store_card.setFocusableInTouchMode(true);
        sotre_promotion.setFocusableInTouchMode(true);
        store_onlinepay.setFocusableInTouchMode(true);
    }

    /**
     * Each amount is formatted by Utils.doubleToString, the same formatter btnSave uses to compare
     * totals.
     */
    private void initPaymentMethod() {
        store_cach.setText(Utils.doubleToString(paymentMethodVo.getCashAmount()));
        store_bank_card.setText(Utils.doubleToString(paymentMethodVo.getBankCardAmount()));
        store_card.setText(Utils.doubleToString(paymentMethodVo.getRefillCardAmount()));
        sotre_promotion.setText(Utils.doubleToString(paymentMethodVo.getVouchersAmount()));
        store_onlinepay.setText(Utils.doubleToString(paymentMethodVo.getOnlineAmount()));
    }

    private void setEditTextListener() {
        // Each listener acts only when its field loses focus, and passes its own index so
        // resetPaymentMethod knows which field the user just changed.
        store_cach.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {

                String text = store_cach.getText().toString();
                if (!hasFocus) {
                    // A blank entry, or one that starts with ".", is replaced by "0.00" before
                    // rebalancing; for example ".5" becomes 0.00, not 0.5.
                    if (text.trim().equals("") || text.trim().startsWith(".")) {
                        store_cach.setText("0.00");
                    }
                    resetPaymentMethod(0);
                }
            }
        });
        store_bank_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                String text = store_bank_card.getText().toString();
                if (!hasFocus) {
                    if (text.trim().equals("") || text.trim().startsWith(".")) {
                        store_bank_card.setText("0.00");
                    }
                    resetPaymentMethod(1);
                }
            }
        });
        store_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {

                String text = store_card.getText().toString();
                if (!hasFocus) {
                    if (text.trim().equals("") || text.trim().startsWith(".")) {
                        store_card.setText("0.00");
                    }
                    resetPaymentMethod(2);
                }
            }
        });
        sotre_promotion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                String text = sotre_promotion.getText().toString();
                if (!hasFocus) {
                    if (text.trim().equals("") || text.trim().startsWith(".")) {
                        sotre_promotion.setText("0.00");
                    }
                    resetPaymentMethod(3);
                }
            }
        });
        store_onlinepay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                String text = store_onlinepay.getText().toString();
                if (!hasFocus) {
                    if (text.trim().equals("") || text.trim().startsWith(".")) {
                        store_onlinepay.setText("0.00");
                    }
                    resetPaymentMethod(4);
                }
            }
        });
    }

    // Adjusts the other payment fields so that the total stays equal to the original order amount
    private void resetPaymentMethod(int index) {
        // All five fields are parsed here with no try/catch. A value that is not blank and does
        // not start with "." still has to parse as a double, or this method throws.
        double cachDou = Double.parseDouble(store_cach.getText().toString().trim());
        double bankCartDou = Double.parseDouble(store_bank_card.getText().toString().trim());
        double cardDou = Double.parseDouble(store_card.getText().toString().trim());
        double promotionsDou = Double.parseDouble(sotre_promotion.getText().toString().trim());
        double onlineDou = Double.parseDouble(store_onlinepay.getText().toString().trim());

        // The branches below treat amountGap as how far the current sum is above oldSumPrice. A
        // positive gap means the edited field pushed the total over the target.
        double amountGap = Arith.sub(cachDou + bankCartDou + cardDou + promotionsDou + onlineDou, oldSumPrice);
        // A positive gap is taken out of the other fields, never the edited one. Each field is
        // drained to 0 in turn, in the order cash, bank card, card, promotion, online, skipping
        // the edited index. Only the last field touched keeps a remainder.
        if (amountGap > 0) {
            // For example, with oldSumPrice 100, if cash goes from 30 to 90 while bank is 50 and
            // card is 20, the gap is 60. Bank 50 is less than 60, but bank + card = 70 covers it.
            // So card becomes 20 - (60 - 50) = 10 and bank becomes 0, giving 90 + 0 + 10 + 0 + 0 =
            // 100.
            if (index == 0) {
                if (bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - amountGap;

                } else if (bankCartDou + cardDou >= amountGap) {
                    cardDou = cardDou - (amountGap - bankCartDou);
                    bankCartDou = 0;
                } else if (bankCartDou + cardDou + promotionsDou >= amountGap) {
                    promotionsDou = promotionsDou - (amountGap - bankCartDou - cardDou);
                    bankCartDou = 0;
                    cardDou = 0;
                } else if (bankCartDou + cardDou + promotionsDou + onlineDou >= amountGap) {
                    onlineDou = onlineDou - (amountGap - bankCartDou - cardDou - promotionsDou);
                    bankCartDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                } else {
                    // When the other four fields together cannot absorb the gap, an alert shows
                    // oldSumPrice as the largest allowed amount. The method returns before the
                    // write-back, so the edited value stays in its field.
                    String msg = "金额不正确，现金最大金额只能为" + Utils.doubleToString(oldSumPrice);
                    Utils.showAlert(msg, StoreDirectOrderPaymentMethodActivity.this);
                    return;
                }
            } else if (1 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;

                } else if (cachDou + cardDou >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if (cachDou + cardDou + promotionsDou >= amountGap) {
                    promotionsDou = promotionsDou - (amountGap - cachDou - cardDou);
                    cachDou = 0;
                    cardDou = 0;
                } else if (cachDou + cardDou + promotionsDou + onlineDou >= amountGap) {
                    onlineDou = onlineDou - (amountGap - cachDou - cardDou - promotionsDou);
                    cachDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                } else {
                    String msg = "金额不正确，银行卡最大金额只能为" + Utils.doubleToString(oldSumPrice);
                    Utils.showAlert(msg, StoreDirectOrderPaymentMethodActivity.this);
                    return;
                }
            } else if (2 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;

                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if (cachDou + bankCartDou + promotionsDou >= amountGap) {
                    promotionsDou = promotionsDou - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if (cachDou + bankCartDou + promotionsDou + onlineDou >= amountGap) {
                    onlineDou = onlineDou - (amountGap - cachDou - bankCartDou - promotionsDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    promotionsDou = 0;
                } else {
                    String msg = "金额不正确，储值卡最大金额只能为" + Utils.doubleToString(oldSumPrice);
                    Utils.showAlert(msg, StoreDirectOrderPaymentMethodActivity.this);
                    return;
                }

            } else if (3 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;

                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if (cachDou + bankCartDou + cardDou >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if (cachDou + bankCartDou + cardDou + onlineDou >= amountGap) {
                    onlineDou = onlineDou - (amountGap - cachDou - bankCartDou - cardDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                } else {
                    String msg = "金额不正确，代金券最大金额只能为" + Utils.doubleToString(oldSumPrice);
                    Utils.showAlert(msg, StoreDirectOrderPaymentMethodActivity.this);
                    return;
                }
            } else if (4 == index) {

                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;

                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if (cachDou + bankCartDou + cardDou >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if (cachDou + bankCartDou + cardDou + promotionsDou >= amountGap) {
                    promotionsDou = promotionsDou - (amountGap - cachDou - bankCartDou - cardDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                } else {
                    String msg = "金额不正确，在线支付最大金额只能为" + Utils.doubleToString(oldSumPrice);
                    Utils.showAlert(msg, StoreDirectOrderPaymentMethodActivity.this);
                    return;
                }
            }
        } else if (amountGap < 0) {
            if (index == 0) {
                bankCartDou = bankCartDou - amountGap;
            } else if (1 == index) {
                cardDou = cardDou - amountGap;
            } else if (2 == index) {
                promotionsDou = promotionsDou - amountGap;
            } else if (3 == index) {
                onlineDou = onlineDou - amountGap;
            } else if (4 == index) {
                cachDou = cachDou - amountGap;
            }
        }
        // Reached for a gap of zero too, in which case the write-back only reformats the five
        // fields. The early returns above skip it.
        store_cach.setText(Utils.doubleToString(cachDou));
        store_bank_card.setText(Utils.doubleToString(bankCartDou));
        store_card.setText(Utils.doubleToString(cardDou));
        sotre_promotion.setText(Utils.doubleToString(promotionsDou));
        store_onlinepay.setText(Utils.doubleToString(onlineDou));
    }
}
