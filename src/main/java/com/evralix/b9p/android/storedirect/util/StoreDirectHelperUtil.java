/*
 * Decides two order-list display rules that apply only when the configured store channel code is
 * the store-phone channel. On any other channel the payment method is always shown and the order
 * code colour is never changed.
 */
package com.evralix.b9p.android.storedirect.util;

import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.distribution.vo.OrderStatusEnum;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.evralix.b9p.android.storedirect.vo.StoreOrderVo;

public class StoreDirectHelperUtil {

    /**
     * 是否显示支付方式 （门店手机：单据状态不是“完成入账”的不显示收款方式按钮。）
     */
    public static boolean isShowPaymentMethod(StoreOrderVo item) {
        // On a store phone, a null order, a null status or any status other than FinishInAccount
        // hides the payment method.
        if (isStorePhone() && (item == null || null == item.getOrderDelStatusKey() || !item.getOrderDelStatusKey().equals(OrderStatusEnum.FinishInAccount.name()))) {
            return false;
        }
        return true;
    }

    /**
     * 是否改变订单号颜色
     */
    public static boolean isChangeOrderCodeColor(StoreOrderVo item) {
        // The colour changes only when the status is DeilverCanceledNotInStock on a store phone.
        if (isStorePhone() && item != null && null != item.getOrderDelStatusKey() && item.getOrderDelStatusKey().equals(OrderStatusEnum.DeilverCanceledNotInStock.name())) {
            return true;
        }
        return false;
    }

    /**
     * 判断是不是门店手机
     */
    private static boolean isStorePhone() {
        // The result depends only on the ApplConst.Store_ChannelCode constant, not on the order.
        return ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StorePhone.name()) ? true : false;
    }
}
