/*
 * Backs a ListView of call summary rows, with one CallSumItem per position. Six TextViews are
 * cached in a ViewHolder on each inflated row. Counts are shown through ValueHelper's grouped
 * formatting. The two ratio fields are multiplied by 100 and given a trailing percent sign.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.CallSumItem;

import java.util.List;

public class CallSumAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference and read on every getCount and getView call, so it must not be null.
     */
    private List<CallSumItem> items;

    public CallSumAdapter(Context context, List<CallSumItem> items){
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

        // On reuse the holder is read back from the view's tag, avoiding another six lookups.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater
                    .inflate(R.layout.item_call_sum, null);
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
            convertView.setTag(viewHolder);
        }

        CallSumItem member = items.get(position);
        // The analysis time is shown as returned, with no formatting.
        viewHolder.txt1.setText(member.getAnalysisTime());
        viewHolder.txt2.setText(ValueHelper.formatToString(member.getCallsIn()));
        // A ratio is turned into a percentage before formatting. A value of 0.1234 shows as
        // "12.34%".
        viewHolder.txt3.setText(ValueHelper.formatToString(member.getCallsInPct()*100) + "%");
        viewHolder.txt4.setText(ValueHelper.formatToString(member.getOrders()));
        viewHolder.txt5.setText(ValueHelper.formatToString(member.getOrdersfinish()));
        // This is the same percentage conversion for the finished-order ratio, so 0.5 shows as
        // "50.00%".
        viewHolder.txt6.setText(ValueHelper.formatToString(member.getOrdersfinishPct()*100)+ "%");

        return convertView;
    }

    class ViewHolder {
        TextView txt1,txt2,txt3,txt4,txt5,txt6;
    }


}
