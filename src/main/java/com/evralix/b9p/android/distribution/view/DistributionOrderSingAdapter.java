/*
 * An adapter for a sign-off list. It reports ten rows for leftSelectIndex 0, six for 1 and none
 * for any other value. getView inflates distribution_order_sign_item once for each new row and
 * stores the looked-up child views in a holder on the row's tag, and a recycled row reuses that
 * holder. It sets no text or visibility, so every row shows what the layout defines.
 */
package com.evralix.b9p.android.distribution.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.b9p.android.R;

public class DistributionOrderSingAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount reads this on every call, so a new value from the setter takes effect the next time
     * the list asks for its count.
     */
    int leftSelectIndex;

    public DistributionOrderSingAdapter(Context context, int leftSelectIndex) {
        this.leftSelectIndex = leftSelectIndex;
        this.context = context;
    }

    public int getLeftSelectIndex() {
        return leftSelectIndex;
    }

    public void setLeftSelectIndex(int leftSelectIndex) {
        this.leftSelectIndex = leftSelectIndex;
    }

    @Override
    public int getCount() {
        int rowNum = 0;
        if (leftSelectIndex == 0) {
            rowNum = 10;
        }
        else if (leftSelectIndex == 1) {
            rowNum = 6;
        }
        return rowNum;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data. Each item is its own position, and getItemId returns the same
        // number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHoloder v = null;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.distribution_order_sign_item, null);
            v = new DistributionOrderSingAdapter.ViewHoloder();

            v.order_title = (TextView) row.findViewById(R.id.order_title);
            v.order_value = (TextView) row.findViewById(R.id.order_value);
            v.order_cancle = (Button) row.findViewById(R.id.order_cancle);
            v.order_edit = (EditText) row.findViewById(R.id.order_edit);
            v.order_img = (ImageView) row.findViewById(R.id.order_img);

            // The holder goes in the tag so that a recycled row skips the findViewById lookups.
            row.setTag(v);
        } else {
            v = (ViewHoloder) row.getTag();
        }
        return row;
    }

    private class ViewHoloder {
        private TextView order_title;
        private TextView order_value;
        private Button order_cancle;
        private EditText order_edit;
        private ImageView order_img;
    }
}
