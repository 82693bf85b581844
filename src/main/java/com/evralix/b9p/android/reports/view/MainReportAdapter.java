/*
 * Shows a list of report names with one row highlighted. The highlighted row gets a white
 * background and the default text color, and the others get the boundary background and the item
 * text color. setSelectedPosition only stores the index, so the caller must refresh the list for
 * the change to appear.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.vo.ReportItem;

import java.util.List;

public class MainReportAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ReportItem> reports;
    private Context context;

    /**
     * Starts at 0, so the first report is highlighted until another index is set.
     */
    private int selectedPosition = 0;

    public MainReportAdapter(Context context, List<ReportItem> reports){
        this.reports = reports;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Nothing is redrawn here, so call notifyDataSetChanged afterwards.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater
                    .inflate(R.layout.item_main_report, null);
            viewHolder = new ViewHolder();
            viewHolder.txtName = convertView.findViewById(R.id.item_main_report_name);
            convertView.setTag(viewHolder);
        }

        ReportItem member = reports.get(position);
        viewHolder.txtName.setText(member.getName());

        // Both branches set both the background and the text color because a recycled row may
        // still carry the other state.
        if(selectedPosition == position){
            convertView.setBackgroundResource(R.color.white);
            viewHolder.txtName.setTextColor(context.getResources().getColor(R.color.default_color));
        }else{
            convertView.setBackgroundResource(R.color.item_boundary_color);
            viewHolder.txtName.setTextColor(context.getResources().getColor(R.color.item_text_color));
        }

        return convertView;
    }

    class ViewHolder {
        TextView txtName;
    }


}
