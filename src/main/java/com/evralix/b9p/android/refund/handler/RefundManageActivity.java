/*
 * Looks up a sale by the order code typed in, so the sale can be returned. The search button calls
 * the refund service with that code and the current user's department. The listener registered at
 * creation parses the reply into a refund header, product lines and payment methods, and then
 * opens the detail screen for a result. The progress dialog is shared state: search creates it,
 * and either callback dismisses it. When the detail screen returns RESULT_OK, the search box is
 * cleared for the next order.
 */
package com.evralix.b9p.android.refund.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.refund.service.RefundService;
import com.evralix.b9p.android.refund.service.RefundServiceImpl;
import com.evralix.b9p.android.refund.vo.RefundPaymentMethodVo;
import com.evralix.b9p.android.refund.vo.RefundProductVo;
import com.evralix.b9p.android.refund.vo.RefundVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;

public class RefundManageActivity extends BaseB9PActivity {

    /**
     * Lets onActivityResult tell a return from the refund detail screen apart from any other
     * result.
     */
    private static final int REFUND_REQUESTCODE = 300;
    @ViewInject(R.id.cmn_title_left)
    private View             btnLeft;
    @ViewInject(R.id.cmn_title)
    private TextView         cmn_title;
    @ViewInject(R.id.et_search)
    private EditText         et_search;

    private RefundService    refundService;

    /**
     * Created in search and dismissed in both callbacks. The callbacks expect search to have run
     * first, because only search starts the request.
     */
    ProgressDialog           dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_manage);
        // Must come after setContentView so the injected views resolve and the OnClick methods are
        // bound; before it, btnLeft and the other fields are null.
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        cmn_title.setText("销售退货");

        initView();

    }

    private void initView() {
        // One service and one listener are set up at creation, and every later search reuses them.
        refundService = new RefundServiceImpl();
        refundService.setSearchRefundListListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                dialog.dismiss();
                // Both positive codes and -5 count as a found order and are parsed. -101 and -102
                // get their own alerts, and any other code gets the generic not-found alert.
                if (result.getCode() > 0 || result.getCode() == -5) {
                    List<RefundVo> refundVos = ApplConst.GSON.fromJson(
                            result.getData().get("Table"),
                            new TypeToken<List<RefundVo>>() {
                            }.getType());
                    // If Table has no rows, an empty RefundVo is sent instead, so the detail
                    // screen still gets a header object.
                    RefundVo refundVo = new RefundVo();
                    if (refundVos.size() > 0) {
                        refundVo = refundVos.get(0);
                    }

                    List<RefundProductVo> refundProducts = ApplConst.GSON
                            .fromJson(
                                    result.getData().get("Table1"),
                                    new TypeToken<List<RefundProductVo>>() {
                                    }.getType());

                    List<RefundPaymentMethodVo> refundPaymentMethodVos = ApplConst.GSON
                            .fromJson(
                                    result.getData().get("Table2"),
                                    new TypeToken<List<RefundPaymentMethodVo>>() {
                                    }.getType());

                    Intent intent = new Intent(RefundManageActivity.this,
                            RefundDetailActivity.class);
                    intent.putExtra("refundVo", refundVo);
                    // The lists are cast to Serializable for the intent extras, which relies on
                    // the concrete list Gson returns being serializable.
                    intent.putExtra("refundProductVos",
                            (Serializable) refundProducts);
                    intent.putExtra("refundPayments",
                            (Serializable) refundPaymentMethodVos);
                    // Started for a result so that onActivityResult can clear the input once the
                    // refund completes.
                    startActivityForResult(intent, REFUND_REQUESTCODE);

                } else if (result.getCode() == -101) {
                    Utils.showAlert("未查询到相关销售单据", RefundManageActivity.this);
                } else if (result.getCode() == -102) {
                    Utils.showAlert("非本门店销售订单，无法退货!", RefundManageActivity.this);
                } else {
                    Utils.showAlert("没有查询到相关信息", RefundManageActivity.this);
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                // A failed request dismisses the dialog and shows the same generic message as an
                // unrecognised result code.
                dialog.dismiss();
                Utils.showAlert("没有查询到相关信息", RefundManageActivity.this);
            }
        });
    }

    @OnClick(R.id.cmn_title_left)
    private void back(View v) {
        onBackPressed();
    }

    @OnClick(R.id.btn_search)
    private void search(View v) {
        // Trimmed so that input made only of spaces counts as empty and never reaches the service.
        String orderCodeStr = et_search.getText().toString().trim();

        if (orderCodeStr.equals("")) {
            Utils.showAlert("请输入订单编号", RefundManageActivity.this);
        } else {
            dialog = new ProgressDialog(RefundManageActivity.this);
            // show both creates and displays the dialog, and this is the instance the callbacks
            // dismiss.
            dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
            // The lookup is scoped by the logged-in user's department ID and department type ID,
            // and -102 replies come back for orders outside it.
            refundService.getSearchRefundList(orderCodeStr, app.getUser_2()
                    .getDepartmentID(), app.getUser_2().getDepartmentTypeID());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the refund screen clears the field; a cancelled return
        // keeps the code so it can be searched again.
        if (resultCode == RESULT_OK) {
            if (requestCode == REFUND_REQUESTCODE) {
                et_search.setText("");
            }
        }

    }

}
