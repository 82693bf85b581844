/*
 * Backs a ListView of product sales rows, one GoodsSaleItem each, with seven TextViews cached per
 * inflated row. Text fields are shown as returned. The price and paid amount are formatted by
 * ValueHelper, the quantity goes through HelperUtils.isInteger, and the gross-profit ratio is
 * shown as a percentage.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.GoodsSaleItem;

import java.util.List;

public class GoodsSaleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Read on every getCount and getView call, so it must be non-null for the adapter's whole
     * life.
     */
    private List<GoodsSaleItem> items;

    public GoodsSaleAdapter(Context context, List<GoodsSaleItem> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            // A recycled row brings back its holder from the tag set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater
                    .inflate(R.layout.item_goods_sale, null);
            viewHolder = new ViewHolder();

            viewHolder.txt1 = convertView.findViewById(R.id.item_1);
            viewHolder.txt2 = (TextView) convertView
                    .findViewById(R.id.item_2);
            viewHolder.txt3 = (TextView) convertView
                    .findViewById(R.id.item_3);
            viewHolder.txt4 = (TextView) convertView
                    .findViewById(R.id.item_4);
            viewHolder.txt5 = (TextView) convertView
                    .findViewById(R.id.item_5);
            viewHolder.txt6 = (TextView) convertView
                    .findViewById(R.id.item_6);
            viewHolder.txt7 = (TextView) convertView
                    .findViewById(R.id.item_7);
            convertView.setTag(viewHolder);
        }

        GoodsSaleItem member = items.get(position);
        viewHolder.txt1.setText(member.getLevel1CategoryName());//类别
        viewHolder.txt2.setText(member.getVariantName());//产品
        viewHolder.txt3.setText(member.getProductCode());//商品编码
        // The price and paid amount go through the ValueHelper overload matching their type.
        viewHolder.txt4.setText(ValueHelper.formatToString(member.getAvgPrice()));//单价
        viewHolder.txt5.setText(HelperUtils.isInteger(member.getQty()));//完成数量
        viewHolder.txt6.setText(ValueHelper.formatToString(member.getAmountPaid()));//完成销售额
        // The ratio is scaled by 100.0 before formatting, so 0.256 becomes "25.60%".
        viewHolder.txt7.setText(ValueHelper.formatToString((member.getGrossProfitpct()*100.0)) + "%");//毛利额占比

        return convertView;
    }

    class ViewHolder {
        TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7;
    }


}
