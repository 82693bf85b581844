/*
 * List adapter that shows category names and highlights one row. The row at the stored index gets
 * a white background and the default text color. Every other row gets the separator background and
 * black text. Rows are inflated once and their text view is cached in a tag for reuse.
 */
package com.evralix.b9p.android.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;

import java.util.List;

public class LeftAdapter extends BaseAdapter {
    private Context context = null;
    List<String> arrayList;
    /**
     * Position of the highlighted row; a value outside the list simply highlights nothing.
     */
    private int index;


    public LeftAdapter(Context context,List<String> list,int index) {
        this.arrayList = list;
        this.context = context;
        this.index=index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only stores the value, so the new highlight appears when getView next runs for each row.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arrayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // A fresh holder is built on every call but is replaced by the cached one when a recycled
        // view is passed in.
        ViewHolder v = new ViewHolder();
        if (convertView == null) {
            // Inflated with no parent, so the new row is not attached to a parent here.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.distribution_category_item,
                    null);
            v.categoryName = (TextView) convertView
                    .findViewById(R.id.category_name);
            // The tag lets later calls with this view skip the findViewById lookup.
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        // Both branches set colors, because a recycled view still carries the colors of whatever
        // row it showed before.
        if (position == index) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            v.categoryName.setTextColor(context.getResources().getColor(R.color.default_color));
        } else {
            convertView.setBackgroundColor(context.getResources()
                    .getColor(R.color.bg_sep));
            v.categoryName.setTextColor(context.getResources().getColor(
                    R.color.black));
        }
        v.categoryName.setText(arrayList.get(position));
        return convertView;
    }

    /**
     * Holds the row's text view so it is looked up only once per inflated view.
     */
    private class ViewHolder {
        private TextView categoryName;
    }
}
