/*
 * Lists the items of one order, one row per item. Each row has the item's name and a detail line
 * with quantity, unit, original price, sale price and line total. The constructor copies the given
 * list, and refreshDate swaps in a new list and drops the cached rows so that they are rebuilt.
 */
package com.evralix.b9p.android.delivery.shipping.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.delivery.shipping.vo.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmAdapter extends BaseAdapter {
    /**
     * Rows are built once per position and reused until refreshDate replaces the data.
     */
    private Map<Integer, View> rowViews = new HashMap<Integer, View>();

    private Context context = null;

    public List<OrderItem> orderItemList;

    /**
     * List加载使用的适配器
     *
     * @param listItem 标签项
     */
    public OrderConfirmAdapter(List<OrderItem> listItem, Context context) {
        // Copying keeps later changes to the caller's list out of the rows until refreshDate. A
        // null listItem throws NullPointerException in addAll.
        List<OrderItem> list = new ArrayList<OrderItem>();
        list.addAll(listItem);
        this.orderItemList = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderItem orderItem = this.orderItemList.get(position);
        // convertView is not used. A cached row is returned as built, so its text is not updated
        // for a changed item until refreshDate clears the cache.
        View rowView = this.rowViews.get(Integer.valueOf(position));

        if (null == rowView) {
            rowView = LayoutInflater.from(this.context).inflate(R.layout.shipping_listview_items, null);
            TextView txtItemName = (TextView) rowView.findViewById(R.id.txtItemName);
            TextView txtDetail = (TextView) rowView.findViewById(R.id.txtDetail);
            txtItemName.setText("名称:" + orderItem.getVariantName());
            String detailStr = "";
            detailStr += "数量:" + HelperUtils.isInteger(orderItem.getQty().floatValue());
            detailStr += " 单位:" + orderItem.getUnitTypeName();
            detailStr += " 原价:" + NumberUtil.moneyFormat(orderItem.getRetailUnitPrice().toString());
            detailStr += " 售价:" + NumberUtil.moneyFormat(orderItem.getUnitPrice().toString());
            // The total is unit price times quantity in float, for example 2.5 × 4 = 10.0, passed
            // to moneyFormat as "10.0". A null price or quantity throws NullPointerException when
            // it is unboxed.
            Float amount = orderItem.getUnitPrice() *orderItem.getQty();
            detailStr += " 合计:" + NumberUtil.moneyFormat(amount.toString());
            txtDetail.setText(detailStr);
            this.rowViews.put(Integer.valueOf(position), rowView);
        }

        return rowView;
    }

    @Override
    public int getCount() {
        return orderItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    /**
     * Unlike the constructor, this keeps the given list itself without copying. Cached rows are
     * cleared.
     */
    public void refreshDate(List<OrderItem> list){
        this.orderItemList = list;
        this.rowViews.clear();
        this.notifyDataSetChanged();
    }


}
