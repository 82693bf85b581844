/*
 * Shows the on-duty delivery staff of the signed-in user's branch and department, and lets the
 * user pick one, sign one out, add one or, when opened for an order delivery, start that delivery
 * with an anti-fake code and print a delivery slip. initView reads the mode and order from the
 * intent, registers result listeners on the two services and then requests the list. Every server
 * answer comes back through those listeners, which rebuild the adapter, show dialogs or open
 * BluetoothActivity. The mode string and selectItemID are shared with the inner adapter, which
 * uses them to show and check each row's radio button.
 */
package com.evralix.b9p.android.distribution.handler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.InputDialog;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.view.MyListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.listener.GetDiliverymanListCallBackListener;
import com.evralix.b9p.android.distribution.service.DiliverymanService;
import com.evralix.b9p.android.distribution.service.DiliverymanServiceImpl;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.vo.DeliveryEnum;
import com.evralix.b9p.android.distribution.vo.OnDutyEmployeeVO;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.OrderStatusEnum;
import com.evralix.b9p.android.print.BluetoothActivity;
import com.evralix.b9p.android.print.PrintOrderProductVO;
import com.evralix.b9p.android.print.PrintOrderVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 配送员列表
 */
public class DiliverymanListActivity extends BaseB9PActivity {

    /**
     * Request code for DiliverymanAddActivity; onActivityResult reloads the list for this code
     * whatever the result code is.
     */
    public static final int REQUESTCODE_REFRESH = 100;

    /**
     * These views are bound by ViewUtils.inject in onCreate and stay null until then.
     */
    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;

    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;

    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;

    @ViewInject(R.id.lv)
    private MyListView lv;

    @ViewInject(R.id.begin_delivery)
    private Button begin_delivery;

    /**
     * Null until the first list load that parses a non-null table; after that it is replaced by a
     * new adapter on each such reload.
     */
    private DiliverymanListAdapter adapter;

    /**
     * 配送员集合
     */
    private List<OnDutyEmployeeVO> employeeList = new ArrayList<OnDutyEmployeeVO>();

    /**
     * Loads the staff list and signs staff out; both answers arrive only through the listeners set
     * in initView.
     */
    private DiliverymanService service = new DiliverymanServiceImpl();

    /**
     * Sends the start-delivery status change and fetches delivery-slip print data; both answers
     * arrive through listeners set in initView.
     */
    private DistributionService distributionService = new DistributionServiceImpl();

    /**
     * Id of the row shown as checked, or -1 for none; the adapter compares each row's
     * getOnDutyEmployeeID with it, so it must change together with onDutyEmployeeVO.
     */
    private long selectItemID = -1;

    /**
     * The employee whose sign-out request was sent last.
     */
    private long offDutyEmployeeID = -1;

    // 判断 1：是否从订单详情进来  2、是否从配送开始
    private String is_order = DeliveryEnum.Other.name();

    // 订单详情
    private OrderInfoVo orderInfoVO = null;

    /**
     * 选中的配送员信息
     */
    private OnDutyEmployeeVO onDutyEmployeeVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diliveryman_list);
        // Must run after setContentView, because it binds the @ViewInject fields and the @OnClick
        // and @OnItemClick handlers against the inflated layout.
        ViewUtils.inject(this);

        btnLeft.setVisibility(View.VISIBLE);

        txtTitle.setText("配送员列表");

        // Without the add permission, the title's right button is removed, so addDiliveryman can't
        // be reached from it.
        if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusAddDeliveryman", app.getPermissionCodes())) {
            btnRight.setText("添加");
        } else {
            btnRight.setVisibility(View.GONE);
        }

        // Every listener is registered before the first list request is sent, so no answer can
        // arrive without a handler.
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // 从开始配送进入时显示开始配送按钮
        if (intent.hasExtra("is_order")) {
            // If the extra is absent, the mode keeps the DeliveryEnum.Other name, which shows
            // neither the start button nor the row radio buttons.
            is_order = intent.getStringExtra("is_order");
        }

        if (intent.hasExtra("orderInfoVO")) {
            orderInfoVO = (OrderInfoVo) intent.getSerializableExtra("orderInfoVO");
        }
        // The start-delivery button appears only in OrderDelivery mode; geginDelivery also checks
        // that an order was passed.
        if (is_order.equals(DeliveryEnum.OrderDelivery.name())) {
            begin_delivery.setVisibility(View.VISIBLE);
        }
        // 从订单详情进入时带入已选配送员
        if (is_order.equals(DeliveryEnum.OrderInfo.name())) {
            // In OrderInfo mode the caller can pass its current employee; copying its id into
            // selectItemID makes the adapter check that row when the list arrives.
            if (intent.hasExtra("onDutyEmployeeVO")) {
                onDutyEmployeeVO = (OnDutyEmployeeVO) intent.getSerializableExtra("onDutyEmployeeVO");
                selectItemID = onDutyEmployeeVO.getOnDutyEmployeeID();
            }
        }

        // 开始配送
        distributionService.setOrderStatusUpdateCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                // A code of zero or above counts as success; orderInfoVO is not null here, because
                // geginDelivery sends the request only when it is set.
                if (result.getCode() >= 0) {
                    String str;
                    // A null code and an empty code both print the same placeholder; the text
                    // typed in geginDelivery has already been stored on orderInfoVO, so a blank
                    // entry lands here.
                    if (orderInfoVO.getAntiFakeLockCode() == null) {
                        str = "未填写防伪码";
                    } else if (orderInfoVO.getAntiFakeLockCode().equals("")) {
                        str = "未填写防伪码";
                    } else {
                        str = orderInfoVO.getAntiFakeLockCode();
                    }
                    // With the print permission, the user gets a print-or-close dialog; both
                    // buttons set RESULT_OK and leave this screen.
                    if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusOrderDeliveryPrint", app.getPermissionCodes())) {
                        MessageDialog.Builder msgdialog = new MessageDialog.Builder(DiliverymanListActivity.this);
                        msgdialog.setTitle("打印配送单");
                        msgdialog.setMessage("防伪码：" + str + "\n订单编号：" + orderInfoVO.getOrderCode());
                        msgdialog.setPositiveButton("打印", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                // Only sends the request; the slip text is built later in the
                                // print listener, which then opens BluetoothActivity.
                                distributionService.printShippingt(orderInfoVO.getOrderCode());

                                dialogInterface.dismiss();
                                setResult(RESULT_OK);
                                DiliverymanListActivity.this.onBackPressed();
                            }
                        });
                        msgdialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                setResult(RESULT_OK);
                                DiliverymanListActivity.this.onBackPressed();
                            }
                        });
                        msgdialog.create().show();
                    } else {
                        // Without the print permission, only a success message is shown before
                        // returning RESULT_OK.
                        new MessageDialog.Builder(DiliverymanListActivity.this).setIcon(MessageDialog.ICON_SUCCESS)
                                .setMessage("开始配送成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                dialogInterface.dismiss();

                                setResult(RESULT_OK);
                                DiliverymanListActivity.this.onBackPressed();
                            }
                        }).create().show();
                    }
                } else {
                    // On a failed status change the screen stays open with the same selection, so
                    // the user can try again.
                    Toast.makeText(DiliverymanListActivity.this, "开始配送失败！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                e.printStackTrace();
                Toast.makeText(DiliverymanListActivity.this, "开始配送失败！", Toast.LENGTH_LONG).show();
                ErrorVO evo = new ErrorVO();
                evo.setErrormessage(e.getMessage());
                evo.setExceptiontype("CommonException");
            }
        });

        // 配送单打印
        distributionService.setPrintShippingtCallBackListener(new GetCallBackListener() {
            @Override
            public void OnFailure(ServiceException e) {
                e.printStackTrace();
            }

            @Override
            public void OnSuccess(ResultVO result) {
                // Only a code of zero or above builds a slip; otherwise the result is just logged
                // to standard output.
                if (result.getCode() >= 0) {
                    try {
                        // The order header is the first row of "Table" and the products are
                        // "Table1"; an empty "Table" makes get(0) throw, and the catch below
                        // absorbs it, so nothing is printed and the user sees no message.
                        PrintOrderVO mPrintOrderVO = ApplConst.GSON.fromJson(result.getData().get("Table").getAsJsonArray().get(0),
                                new TypeToken<PrintOrderVO>() {
                                }.getType());
                        List<PrintOrderProductVO> productList = ApplConst.GSON.fromJson(result.getData().get("Table1"),
                                new TypeToken<List<PrintOrderProductVO>>() {
                                }.getType());

                        if (mPrintOrderVO != null && productList != null) {
                            StringBuffer sb = new StringBuffer();

                            // getValue turns every null field into an empty string, so the word
                            // "null" never shows on the slip.
                            sb.append("         " + getValue(mPrintOrderVO.getShortName()) + "\n");
                            sb.append(getValue(mPrintOrderVO.getDelChainUnitName()) + "  " + getValue(mPrintOrderVO.getDelChainUnitPhone()) + "\n");
                            sb.append("地址：" + getValue(mPrintOrderVO.getDelChainUnitAddress()) + "\n");
                            sb.append("-------------------------------\n");
                            sb.append("订单编号：" + getValue(mPrintOrderVO.getOrderCode()) + "\n");
                            // The buy date goes through DateUtil twice: first parsed from the
                            // server form, then formatted with date and time.
                            sb.append("购买时间：" + DateUtil.parseToYYYYMMDDHHMMSS(DateUtil.parseFromWhenDate(mPrintOrderVO.getBuyDate())) + "\n");
                            sb.append("  接收人：" + getValue(mPrintOrderVO.getReceiverCustomerName()) + " " + getValue(mPrintOrderVO.getReceiverCustomerPhone())
                                    + "\n");
                            sb.append("配送地址：" + getValue(mPrintOrderVO.getAddressDescription()) + "\n");
                            sb.append("订单备注：" + getValue(mPrintOrderVO.getOrderNote()) + "\n");
                            sb.append("-------------------------------\n");

                            // Only a flag of exactly 1 prints the points layout; any other value
                            // prints the money layout.
                            if (mPrintOrderVO.getIsPointOrder() == 1) {
                                // 积分商城积分信息
                                sb.append("商品名称    单价   数量   积分 " + "\n");
                                double sum = 0d;
                                for (PrintOrderProductVO printOrderProductVO : productList) {
                                    // Points are totalled as double and cast to int only when
                                    // printed, so fractions are cut, not rounded; for example 150
                                    // points times qty 2 gives 300.
                                    sum = sum + printOrderProductVO.getPointAmount() * printOrderProductVO.getQty();
                                    sb.append(printOrderProductVO.getVariantName() + "\n");
                                    sb.append("           " + ((int) printOrderProductVO.getPointAmount()) + "   "
                                            + HelperUtils.isInteger(printOrderProductVO.getQty()) + "   "
                                            + ((int) (printOrderProductVO.getPointAmount() * printOrderProductVO.getQty())) + "\n");
                                }
                                sb.append("合计：" + (int) sum + "分\n");
                                sb.append("-------------------------------\n");
                                sb.append("支付方式：" + getValue(mPrintOrderVO.getPaymentMethod()) + "\n");
                                sb.append("应付积分：" + ((int) mPrintOrderVO.getPointAmount()) + "分\n");
                            } else {
                                // 商品信息
                                sb.append("商品名称    单价   数量   金额 " + "\n");
                                double sum = 0d;
                                for (PrintOrderProductVO printOrderProductVO : productList) {
                                    // The total adds the unrounded products, while each line shows
                                    // its product rounded to two places; for example unit price
                                    // 12.5 and qty 3 prints 12.50, 3 and 37.50.
                                    sum = sum + printOrderProductVO.getUnitPrice() * printOrderProductVO.getQty();
                                    sb.append(printOrderProductVO.getVariantName() + "\n");
                                    sb.append("           " + amountFormate(printOrderProductVO.getUnitPrice()) + "   "
                                            + HelperUtils.isInteger(printOrderProductVO.getQty()) + "   "
                                            + amountFormate(Arith.round((printOrderProductVO.getUnitPrice() * printOrderProductVO.getQty()), 2)) + "\n");
                                }
                                sb.append("合计：" + amountFormate(sum) + "元\n");
                                sb.append("-------------------------------\n");
                                sb.append("支付方式：" + getValue(mPrintOrderVO.getPaymentMethod()) + "\n");
                                // The discount line appears only when the product total is higher
                                // than the amount paid; for example a total of 100.00 with 88.00
                                // paid prints a discount of 12.00, and a payment equal to or above
                                // the total prints none.
                                if (sum - mPrintOrderVO.getAmountPaid() > 0) {
                                    sb.append("优惠金额：" + amountFormate(sum - mPrintOrderVO.getAmountPaid()) + "元\n");
                                }
                                sb.append("应付金额：" + amountFormate(mPrintOrderVO.getAmountPaid()) + "元\n");
                            }

                            String str;
                            // getValue maps null to an empty string first, so a null code and an
                            // empty code both print the placeholder.
                            if (getValue(mPrintOrderVO.getAntiFakeLockCode()).equals("")) {
                                str = "未填写防伪码";
                            } else {
                                str = getValue(mPrintOrderVO.getAntiFakeLockCode());
                            }
                            sb.append("防伪码：" + str + "\n");
                            sb.append("尊敬的客户：您签收时，请务必对防伪码进行效验，确认编码与上述信息一致，并在核对商品数量金额无误后签字。即日起一个月内凭小票换取发票。\n");

                            // The blank lines after the signature label leave paper free for the
                            // customer to sign.
                            sb.append("\n");
                            sb.append("顾客签字：\n");
                            sb.append("\n");
                            sb.append("\n");
                            sb.append("\n");
                            sb.append("\n");

                            // The whole slip is passed as one string under "printString";
                            // BluetoothActivity does the printing.
                            Intent intent = new Intent(DiliverymanListActivity.this, BluetoothActivity.class);
                            intent.putExtra("printString", sb.toString());
                            startActivity(intent);
                        } else {
                            System.out.println("打印数据解析出错！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("打印数据获取失败！");
                }
            }

            // Always two decimals, for example 5 becomes "5.00"; because no locale is given, the
            // default locale picks the decimal mark.
            public String amountFormate(Double amout) {
                return String.format("%#.2f", amout);
            }

            // Maps null to an empty string and returns any other value unchanged.
            public String getValue(String fieldValue) {
                return fieldValue == null ? "" : fieldValue;
            }
        });

        // Answer to the sign-out request sent from a row's confirm dialog; the failure branch only
        // logs the error and shows no message.
        service.setDiliverymanOffDutyCallbackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                if (result.isSuccess()) {
                    Toast.makeText(DiliverymanListActivity.this, "已签退！", Toast.LENGTH_LONG).show();
                    // The id is compared with offDutyEmployeeID, set just before the request; for
                    // example, if the selected id is 7, signing out 7 clears the selection, while
                    // signing out 9 keeps it.
                    if (onDutyEmployeeVO != null && onDutyEmployeeVO.getOnDutyEmployeeID() == offDutyEmployeeID) {
                        onDutyEmployeeVO = null;
                        selectItemID = -1;
                    }
                    // The list is reloaded from the server so the signed-out row's new state
                    // appears.
                    service.getDiliverymanList(app.getUser_2().getBranchID(), app.getUser_2().getDepartmentID());
                } else {
                    Toast.makeText(DiliverymanListActivity.this, "签退失败！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                e.printStackTrace();
                ErrorVO evo = new ErrorVO();
                evo.setErrormessage(e.getMessage());
                evo.setExceptiontype("CommonException");
            }
        });

        // Answer to every list request: the initial load, the reload after a sign-out and the
        // reload after adding staff.
        service.setDiliverymanListCallbackListener(new GetDiliverymanListCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                if (result.getCode() >= 0) {
                    // The current adapter holds this same list object, so clearing it and
                    // notifying empties the screen first; if the data or the parsed table is null,
                    // the list then stays empty.
                    employeeList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (result.getData() != null) {
                        // Rows come from the "Table" entry; a new adapter is built on a fresh
                        // list, not by refilling the old one.
                        List<OnDutyEmployeeVO> newList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<OnDutyEmployeeVO>>() {
                        }.getType());

                        if (newList != null) {
                            employeeList = newList;
                            adapter = new DiliverymanListAdapter(DiliverymanListActivity.this, employeeList);
                            lv.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                e.printStackTrace();
                Toast.makeText(DiliverymanListActivity.this, "获取配送员列表失败！", Toast.LENGTH_LONG).show();
                ErrorVO evo = new ErrorVO();
                evo.setErrormessage(e.getMessage());
                evo.setExceptiontype("CommonException");
            }
        });

        // First load; branch and department come from the signed-in user held by app.
        service.getDiliverymanList(app.getUser_2().getBranchID(), app.getUser_2().getDepartmentID());
    }

    /**
     * Called after a row tap; only OrderInfo mode returns the chosen employee to the caller and
     * closes, while other modes just mark the row.
     */
    private void goback() {
        if (is_order.equals(DeliveryEnum.OrderInfo.name())) {
            Intent intent = new Intent(this, DistributionOrderInfoActivity.class);
            intent.putExtra("onDutyEmployeeVO", onDutyEmployeeVO);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    /**
     * Shared by the hardware back key and the title back button; in OrderInfo mode it returns
     * RESULT_OK with the current selection, which may be null after that employee was signed out.
     */
    private void getResult() {
        if (is_order.equals(DeliveryEnum.OrderInfo.name())) {
            Intent intent = new Intent(this, DistributionOrderInfoActivity.class);
            intent.putExtra("onDutyEmployeeVO", onDutyEmployeeVO);
            setResult(RESULT_OK, intent);
            onBackPressed();
        } else {
            onBackPressed();
        }
    }

    /**
     * The back key goes through getResult so OrderInfo mode hands back its selection; the event is
     * then also passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.cmn_title_left)
    public void back(View v) {
        getResult();
    }

    @OnClick(R.id.cmn_title_right)
    public void addDiliveryman(View v) {
        // The list is refreshed in onActivityResult when this activity returns, even if nothing
        // was added.
        Intent intent = new Intent(this, DiliverymanAddActivity.class);
        startActivityForResult(intent, REQUESTCODE_REFRESH);
    }

    /**
     * 开始配送
     *
     * @param v
     */
    @OnClick(R.id.begin_delivery)
    public void geginDelivery(View v) {
        // Both an employee and an order are required; each missing one gets its own message, and
        // no request is sent.
        if (onDutyEmployeeVO == null) {
            Toast.makeText(this, "请选择配送员！", Toast.LENGTH_LONG).show();
        } else if (orderInfoVO == null) {
            Toast.makeText(this, "订单信息不完整！", Toast.LENGTH_LONG).show();
        } else {
            final InputDialog.Builder dialog = new InputDialog.Builder(this);
            dialog.setTitle("填写防伪码！");

            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                    // The typed code is stored on the order before the request, because the
                    // success listener reads it from orderInfoVO to show it in the print dialog.
                    orderInfoVO.setAntiFakeLockCode(dialog.getInputText());

                    // Asks for the DeliveryOnTheWay status, sending the order, the typed code and
                    // the chosen employee's id.
                    distributionService.orderStatusUpdate(orderInfoVO, OrderStatusEnum.DeliveryOnTheWay.name(), dialog.getInputText(),
                            onDutyEmployeeVO.getOnDutyEmployeeID());

                    dialogInterface.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.create().show();

            // After 100 ms the soft keyboard is forced open for the code input; the task runs on
            // the Timer's own thread and cancels the timer after its one run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    timer.cancel();
                }
            }, 100);
        }
    }

    /**
     * Stores the tapped row as the selection, redraws so only that row's radio is checked, then
     * lets goback decide whether to return it.
     */
    @OnItemClick(R.id.lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onDutyEmployeeVO = (OnDutyEmployeeVO) parent.getItemAtPosition(position);
        selectItemID = onDutyEmployeeVO.getOnDutyEmployeeID();
        adapter.notifyDataSetChanged();
        goback();
    }

    /**
     * Only REQUESTCODE_REFRESH is handled, and only by reloading the list; other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_REFRESH:
                service.getDiliverymanList(app.getUser_2().getBranchID(), app.getUser_2().getDepartmentID());
                break;
        }
    }

    /**
     * 配送员列表适配器
     */
    private class DiliverymanListAdapter extends BaseAdapter {
        /**
         * Holds one row's views and is kept as the row view's tag, so recycled rows skip
         * findViewById.
         */
        protected class ViewHolder {

            RadioButton select_item;

            TextView name;

            TextView state;

            TextView time;

            Button operate;
        }

        LayoutInflater inflater;

        List<OnDutyEmployeeVO> list;

        Context context;

        /**
         * Keeps the given list object, not a copy, so the activity's clear on employeeList empties
         * this adapter too.
         */
        public DiliverymanListAdapter(Context context, List<OnDutyEmployeeVO> list) {
            this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public OnDutyEmployeeVO getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions; selection uses getOnDutyEmployeeID, not this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The new holder is used only when a row is inflated; a recycled row's holder replaces
            // it from the tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.diliveryman_list_item, parent, false);
                viewHolder.select_item = (RadioButton) convertView.findViewById(R.id.select_item);
                viewHolder.select_item.setEnabled(false);// 设置RadioButton不可用
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.state = (TextView) convertView.findViewById(R.id.state);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);

                viewHolder.operate = (Button) convertView.findViewById(R.id.operate);
                // 如果是通过点击配送进入，则显示单选按钮
                if (is_order.equals(DeliveryEnum.OrderInfo.name()) || is_order.equals(DeliveryEnum.OrderDelivery.name())) {
                    // The radio is shown only in the two order modes and stays disabled, so
                    // tapping it does nothing by itself; its checked state comes from
                    // selectItemID. Because the mode is fixed in initView, deciding this once at
                    // inflation is enough for recycled rows.
                    viewHolder.select_item.setVisibility(View.VISIBLE);// 设置RadioButton可见
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 签退权限
            if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusDeliverymanSingOut", app.getPermissionCodes())) {
                // The sign-out permission is checked on every bind; without it the button is
                // hidden but still takes up its space.
                viewHolder.operate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.operate.setVisibility(View.INVISIBLE);
            }

            final OnDutyEmployeeVO item = list.get(position);
            viewHolder.name.setText(item.getEmployeeName() == null ? "" : item.getEmployeeName());
            viewHolder.state.setText(item.getStatus() == null ? "" : item.getStatus());
            viewHolder.time.setText(item.getStartTime() == null ? "" : item.getStartTime());

            // A new listener is set on every bind, so a recycled row's button always acts on the
            // employee now shown in it.
            viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm text names the employee, with an empty name when it is null.
                    StringBuffer str = new StringBuffer();
                    str.append("确定要签退[").append(item.getEmployeeName() == null ? "" : item.getEmployeeName()).append("]吗？");
                    new MessageDialog.Builder(DiliverymanListActivity.this).setTitle("提示").setIcon(MessageDialog.ICON_WARNING).setMessage(str.toString())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The selection is cleared in the sign-out success callback,
                                    // and only when the signed-out employee is the selected one.
                                    // The list itself reloads only in the sign-out success callback.
                                    offDutyEmployeeID = item.getOnDutyEmployeeID();
                                    service.diliverymanOffDuty(item.getOnDutyEmployeeID());
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                }
            });
            // Checked state is set on every bind in both directions, because a recycled row keeps
            // the state of the employee it showed before.
            if (item.getOnDutyEmployeeID() == selectItemID) {
                viewHolder.select_item.setChecked(true);
            } else {
                viewHolder.select_item.setChecked(false);
            }
            return convertView;
        }

    }
}
