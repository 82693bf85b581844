/*
 * Lists permission entries, each showing its display name and an icon picked by exact match of its
 * permission code. Rows are inflated once and their image and text views cached in a ViewHolder
 * stored as the view's tag. Codes are compared case-sensitively, one after another, and the first
 * match sets the icon.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.vo.PermissionItem;
import com.evralix.mobile.android.core.view.CircleImageView;

import java.util.List;

public class MainTopAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Each PermissionItem supplies the display name and the code that decides the icon. Both are
     * read on every bind.
     */
    private List<PermissionItem> items;
    private Context context;

    public MainTopAdapter(Context context, List<PermissionItem> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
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

        // On reuse the cached holder is read back, and only the text and icon are rebound.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater
                    .inflate(R.layout.main_top_item, null);
            viewHolder = new ViewHolder();
            // The circular image view is looked up and cached, but getView below never sets it.
            viewHolder.image = (CircleImageView) convertView.findViewById(R.id.image);
            viewHolder.iv = (ImageView) convertView
                    .findViewById(R.id.iv);
            viewHolder.text = (TextView) convertView
                    .findViewById(R.id.text);
            convertView.setTag(viewHolder);
        }

        PermissionItem member = items.get(position);
        // The display name is set before the icon because the icon branch depends only on the
        // code.
        viewHolder.text.setText(member.getDisplayName());


            // equals is called on the returned code, so a null permission code throws
            // NullPointerException.
            if (member.getPermissionCode().equals("ReportE3PRead")) //我的报表
            {
                viewHolder.iv.setImageResource(R.drawable.button_report);
            } else if (member.getPermissionCode().equals("DeliveryE3PRead")) //我的配送
            {
                viewHolder.iv.setImageResource(R.drawable.button_my_delivery);
            } else if (member.getPermissionCode().equals("B9PsaleStoreRetail")) //门店零售
            {
                viewHolder.iv.setImageResource(R.drawable.button_shop_sale);
            } else if (member.getPermissionCode().equals("B9PsaleCallCenter")) //电话营销
            {
                viewHolder.iv.setImageResource(R.drawable.button_shop_phone_sale);
            } else if (member.getPermissionCode().equals("B9PsaleStoreChangeOrderStatus"))  //配送中心
            {
                viewHolder.iv.setImageResource(R.drawable.button_distribution_center);
            }
            else if (member.getPermissionCode().equals("request_delivery")) //要货
            {
                viewHolder.iv.setImageResource(R.drawable.button_request_delivery);
            }
            else if (member.getPermissionCode().equals("nventory")) //盘点
            {
                viewHolder.iv.setImageResource(R.drawable.button_nventory);
            }
            else if (member.getPermissionCode().equals("returns")) //退货
            {
                viewHolder.iv.setImageResource(R.drawable.button_returns);
            }
            else if (member.getPermissionCode().equals("send_the_goods")) //发货
            {
                // A code matching none of these branches leaves iv unchanged, which on a recycled
                // view means it keeps the icon of the row last shown in it.
                viewHolder.iv.setImageResource(R.drawable.button_send_the_goods);
            }

        return convertView;
    }

    class ViewHolder {
        CircleImageView image;
        ImageView iv;
        TextView text;
    }


}
