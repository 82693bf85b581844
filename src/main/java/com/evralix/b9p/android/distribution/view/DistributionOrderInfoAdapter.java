/*
 * Shows one delivery order as a list of title/value rows, and leftSelectIndex picks which section
 * is shown: 0 gives twelve order-detail rows from orderInfoVo, 2 gives four or five payment rows
 * from orderPaymentVo, 3 gives four customer rows from orderCustomerVo, and 1 or any other index
 * gives none. getCount decides how many positions the list asks for, and getView maps each
 * position to a fixed field within the current section, so the two must be changed together when a
 * row is added or removed. The setters only replace the stored values and do not refresh the list
 * themselves.
 */
package com.evralix.b9p.android.distribution.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.distribution.vo.OrderCustomerVo;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.OrderPaymentVo;
import com.evralix.b9p.android.distribution.vo.OrderStatusEnum;

public class DistributionOrderInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by both getCount and getView on every call, so changing it through the setter changes
     * the row count and the row contents together.
     */
    int leftSelectIndex;
    int rowNumber;

    /**
     * Each section reads only its own object: orderInfoVo in section 0, orderPaymentVo in section
     * 2, orderCustomerVo in section 3.
     */
    OrderInfoVo orderInfoVo;
    OrderPaymentVo orderPaymentVo;
    OrderCustomerVo orderCustomerVo;
    public DistributionOrderInfoAdapter(Context context, int leftSelectIndex,OrderInfoVo orderInfoVo,OrderPaymentVo orderPaymentVo,OrderCustomerVo orderCustomerVo) {
        this.leftSelectIndex = leftSelectIndex;
        this.orderInfoVo = orderInfoVo;
        this.orderPaymentVo = orderPaymentVo;
        this.orderCustomerVo = orderCustomerVo;
        this.context = context;
    }

    public int getLeftSelectIndex() {
        return leftSelectIndex;
    }
    public void setLeftSelectIndex(int leftSelectIndex) {
        this.leftSelectIndex = leftSelectIndex;
    }

    public OrderInfoVo getOrderInfoVo() {
        return orderInfoVo;
    }

    public void setOrderInfoVo(OrderInfoVo orderInfoVo) {
        this.orderInfoVo = orderInfoVo;
    }

    public int getRowNumber() {
        return rowNumber;
    }
    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }
    public OrderPaymentVo getOrderPaymentVo() {
        return orderPaymentVo;
    }
    public void setOrderPaymentVo(OrderPaymentVo orderPaymentVo) {
        this.orderPaymentVo = orderPaymentVo;
    }

    public OrderCustomerVo getOrderCustomerVo() {
        return orderCustomerVo;
    }

    public void setOrderCustomerVo(OrderCustomerVo orderCustomerVo) {
        this.orderCustomerVo = orderCustomerVo;
    }

    @Override
    public int getCount() {
        // The starting value of 4 is what section 2 keeps when nothing has been paid. For example,
        // paymentAmount 0 leaves rowNum at 4, so positions 0 to 3 are shown and the 实收款 row at
        // position 4 is hidden.
        int rowNum = 4;
        if (leftSelectIndex == 0) {
            // Twelve rows match positions 0 through 11 in getView's section 0 branch.
            rowNum = 12;
        }
        else if (leftSelectIndex == 1) {
            // getView has no branch for section 1, and it reports no rows.
            rowNum = 0;
        }
        else if (leftSelectIndex == 2) {
            // the "received" row is only shown once something has been paid
            if (orderPaymentVo.getPaymentAmount() > 0) {
                rowNum = 5;
            }
        }
        else if (leftSelectIndex == 3) {
            // Four customer rows, positions 0 to 3 in getView.
            rowNum = 4;
        }
        else {
            // Any other index, negative ones included, shows no rows.
            rowNum = 0;
        }
        return rowNum;
    }

    @Override
    public Object getItem(int position) {
        // Each item is just its position boxed as an Integer, because the rows have no backing
        // data objects. getItemId returns the same number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        DistributionOrderInfoAdapter.ViewHoloder v = null;
        // The holder is built once when a row is inflated and read back from the tag afterwards. A
        // recycled row gets its value shown again, and in the order section its value text cleared.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A null parent means the row is not attached here and the XML root gets no layout
            // params from the list.
            row = inflater.inflate(R.layout.distribution_order_info_item, null);
            v = new DistributionOrderInfoAdapter.ViewHoloder();

            v.order_title = (TextView) row.findViewById(R.id.order_title);
            v.order_value = (TextView) row.findViewById(R.id.order_value);
            v.order_cancle = (Button) row.findViewById(R.id.order_cancle);
            v.order_edit = (EditText) row.findViewById(R.id.order_edit);
            v.order_img = (ImageView) row.findViewById(R.id.order_img);

            row.setTag(v);
        } else {
            v = (DistributionOrderInfoAdapter.ViewHoloder) row.getTag();
        }
        // Only the editable lock-code row hides order_value, so it is made visible again on every
        // bind. Without this, a recycled row that last showed the edit box would keep its value
        // hidden in its new position.
        v.order_value.setVisibility(View.VISIBLE);
        if (leftSelectIndex == 0) {
            //订单信息
            v.order_value.setText("");
            // The button, edit box and image start hidden here. Position 1 may show the edit box,
            // and position 2 shows the image.
            v.order_cancle.setVisibility(View.GONE);
            v.order_edit.setVisibility(View.GONE);
            v.order_img.setVisibility(View.GONE);
            if (position == 0) {
                v.order_title.setText("订单编号");
                if (orderInfoVo != null && orderInfoVo.getOrderCode() != null) {
                    v.order_value.setText(orderInfoVo.getOrderCode());
                }
            }
            else if (position == 1) {
                v.order_title.setText("防伪锁码");
                // The lock code is editable only while the delivery status key equals the
                // NotDelivery enum name. In that case an EditText filled with the stored code
                // takes the place of the value text. Any other status shows the code as read-only
                // text.
                if (orderInfoVo.getOrderDelStatusKey().equals(OrderStatusEnum.NotDelivery.name())) {
                    v.order_value.setVisibility(View.GONE);
                    v.order_edit.setVisibility(View.VISIBLE);
                    if (orderInfoVo != null && orderInfoVo.getAntiFakeLockCode() != null) {
                        v.order_edit.setText(orderInfoVo.getAntiFakeLockCode());
                    }
                    // The watcher kept in the holder is removed before the new one is added. This
                    // keeps a recycled EditText to one watcher from this code instead of one more
                    // per bind.
                    v.order_edit.removeTextChangedListener(v.order_watcher);
                    v.order_edit.addTextChangedListener(v.order_watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
                else {
                    if (orderInfoVo != null && orderInfoVo.getAntiFakeLockCode() != null) {
                        v.order_value.setText(orderInfoVo.getAntiFakeLockCode());
                    }
                }

            }
            else if (position == 2) {
                v.order_title.setText("配送员");
                if (orderInfoVo != null && orderInfoVo.getDelEmployee() != null) {
                    v.order_value.setText(orderInfoVo.getDelEmployee());
                }

                // Only the delivery-person row shows order_img in this section.
                v.order_img.setVisibility(View.VISIBLE);
            }
            else if (position == 3) {
                v.order_title.setText("配送地址");
                if (orderInfoVo != null && orderInfoVo.getAddressDescription() != null) {
                    v.order_value.setText(orderInfoVo.getAddressDescription());
                }
            }
            else if  (position == 4) {
                v.order_title.setText("接收人");
                if (orderInfoVo != null && orderInfoVo.getReceiverCustomerName() != null) {
                    v.order_value.setText(orderInfoVo.getReceiverCustomerName());
                }
            } else if (position == 5) {
                v.order_title.setText("接收电话");
                if (orderInfoVo != null && orderInfoVo.getReceiverCustomerPhone() != null) {
                    v.order_value.setText(orderInfoVo.getReceiverCustomerPhone());
                }
            } else if (position == 6) {
                v.order_title.setText("会员卡号");
                if (orderInfoVo != null && orderInfoVo.getMemberCardCode() != null) {
                    v.order_value.setText(orderInfoVo.getMemberCardCode());
                }
            }
            else if (position == 7) {
                v.order_title.setText("发票抬头");
                if (orderInfoVo != null && orderInfoVo.getCustomerInvoiceHeader() != null) {
                    v.order_value.setText(orderInfoVo.getCustomerInvoiceHeader());
                }
            } else if (position == 8) {
                v.order_title.setText("优先级别");
                if (orderInfoVo != null && orderInfoVo.getDelPriority() != null) {
                    v.order_value.setText(orderInfoVo.getDelPriority());
                }
            } else if (position == 9) {
                v.order_title.setText("配送状态");
                if (orderInfoVo != null && orderInfoVo.getDelStatus() != null) {
                    v.order_value.setText(orderInfoVo.getDelStatus());
                }
            } else if (position == 10) {
                v.order_title.setText("送货时间");
                if (orderInfoVo != null && orderInfoVo.getDelDate() != null) {
                    v.order_value.setText(orderInfoVo.getDelDate());
                }
            } else if  (position == 11) {
                v.order_title.setText("备注");
                if (orderInfoVo != null && orderInfoVo.getDelOrderNote() != null) {
                    v.order_value.setText(orderInfoVo.getDelOrderNote());
                }
            }
        }
        else if (leftSelectIndex == 2) {
            //支付信息
            v.order_cancle.setVisibility(View.GONE);
            v.order_edit.setVisibility(View.GONE);
            v.order_img.setVisibility(View.GONE);
            if (position == 0) {
                v.order_title.setText("订单金额");
                if (orderPaymentVo != null) {
                    // Each amount is shown as ¥ followed by NumberUtil.formatToString of the
                    // value.
                    v.order_value.setText("¥" + NumberUtil.formatToString(orderPaymentVo.getOrderAmount()));
                }
            }
            else if (position == 1) {
                v.order_title.setText("支付状态");
                // The status depends only on paymentAmount: above zero reads 已支付, zero or below
                // reads 未支付. getCount uses the same test, so the 实收款 row at position 4 is shown
                // exactly when this row reads 已支付.
                if (orderPaymentVo.getPaymentAmount() > 0) {
                    v.order_value.setText("已支付");
                }
                else {
                    v.order_value.setText("未支付");
                }
            }
            else if (position == 2) {
                v.order_title.setText("下单折扣");
                if (orderPaymentVo != null) {
                    v.order_value.setText("¥" + NumberUtil.formatToString(orderPaymentVo.getPromotionDisCount()));
                }

            }

            else if (position == 3) {
                v.order_title.setText("应收款");
                if (orderPaymentVo != null) {
                    // The 应收款 row shows getAmountPaid, and the next row, 实收款, shows
                    // getPaymentAmount.
                    v.order_value.setText("¥" + NumberUtil.formatToString(orderPaymentVo.getAmountPaid()));
                }
            }

            else if  (position == 4) {
                v.order_title.setText("实收款");
                if (orderPaymentVo != null) {
                    v.order_value.setText("¥" + NumberUtil.formatToString(orderPaymentVo.getPaymentAmount()));
                }
                // In the payment section the image appears only next to the received amount.
                v.order_img.setVisibility(View.VISIBLE);
            }
        }
        else if (leftSelectIndex == 3) {
            //客户信息
            v.order_cancle.setVisibility(View.GONE);
            v.order_edit.setVisibility(View.GONE);
            v.order_img.setVisibility(View.GONE);
            // Customer fields are passed straight to setText. Unlike section 0, there is no
            // per-field null check, only a check on the whole object.
            if (position == 0) {
                v.order_title.setText("会员号");
                if (orderCustomerVo != null) {
                    v.order_value.setText(orderCustomerVo.getMemberCode());
                }
            }
            else if (position == 1) {
                v.order_title.setText("会员等级");
                if (orderCustomerVo != null) {
                    v.order_value.setText(orderCustomerVo.getCustomerGrade());
                }
            }
            else if (position == 2) {
                v.order_title.setText("姓名");
                if (orderCustomerVo != null) {
                    v.order_value.setText(orderCustomerVo.getName());
                }

            }

            else if (position == 3) {
                v.order_title.setText("电话");
                if (orderCustomerVo != null) {
                    v.order_value.setText(orderCustomerVo.getPhone());
                }
            }

        }
        return row;
    }

    /**
     * Caches the five child views found once for each inflated row. It also keeps the TextWatcher
     * last attached to order_edit, so the next bind can remove that watcher.
     */
    private class ViewHoloder {
        private TextView order_title;
        private TextView order_value;
        private Button order_cancle;
        private EditText order_edit;
        private ImageView order_img;
        private TextWatcher order_watcher;
    }
}
