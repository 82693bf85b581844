/*
 * Supplies an ExpandableListView with warehouse transfer rows. Each top-level
 * BigWareHouseStockTransferVO is a group, and its getChilds() list gives that group's child rows.
 * Group and child rows inflate the same layout and cache their TextViews in a ViewHolder stored as
 * the view's tag. Group rows show the in-department and a quantity rounded to the logged-in user's
 * quantity precision. Child rows show the product code and the unrounded quantity.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.BigWareHouseStockTransferVO;

import java.util.List;

public class BigWareHosueTransferAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    // 定义组对应的数据集
    private List<BigWareHouseStockTransferVO> mData;

    /**
     * Keeps the given list as is, so it must not be null because the count methods dereference it
     * directly.
     */
    public BigWareHosueTransferAdapter(Context context,
                                       List<BigWareHouseStockTransferVO> datas) {
        this.mContext = context;
        this.mData = datas;
        // The inflater is fetched once here and reused for every row.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Every group's getChilds() must return a non-null list, or this throws
        // NullPointerException.
        return mData.get(groupPosition).getChilds().size();
    }

    // 以下为对应组、组中的列表项进行获取时的方法
    @Override
    public BigWareHouseStockTransferVO getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public BigWareHouseStockTransferVO getChild(int groupPosition, int childPosition) {

        return mData.get(groupPosition).getChilds().get(
                childPosition);
    }

    // 获取对应组本身的ID，按其自身的位置进行顺序定义即可
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which shift whenever the data changes. That is why hasStableIds
        // returns false below.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Holds the five row TextViews, so findViewById runs only once per inflated view rather than
     * on every bind.
     */
    private class ViewHolder {

        TextView report_big_warehouse_transfer_inpart;
        TextView report_big_warehouse_transfer_productname;
        TextView report_big_warehouse_transfer_qty;
        TextView report_big_warehouse_transfer_product_code;
        TextView report_big_warehouse_transfer_Amount;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries the holder that was attached to it when it was first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null root means the root's layout_ attributes in the layout file
            // are not applied.
            convertView = mInflater.inflate(
                    R.layout.item_big_warehouse_transfer, null);

            holder = new ViewHolder();

            holder.report_big_warehouse_transfer_inpart = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_inpart);
            holder.report_big_warehouse_transfer_productname = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_productname);
            holder.report_big_warehouse_transfer_qty = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_qty);
            holder.report_big_warehouse_transfer_product_code = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_product_code);
            holder.report_big_warehouse_transfer_Amount = convertView.findViewById(R.id.report_big_warehouse_transfer_Amount);

            convertView.setTag(holder);
        }

        // Group rows fill department, name, amount and quantity. Child rows fill product code
        // instead of department. Each clears the other's field, since both share one layout.
        BigWareHouseStockTransferVO item = getGroup(groupPosition);

        holder.report_big_warehouse_transfer_inpart.setText(item
                .getInDepart());
        // The product code field is blanked because a recycled view may have been a child row that
        // showed one.
        holder.report_big_warehouse_transfer_product_code.setText("");
        holder.report_big_warehouse_transfer_productname.setText(item
                .getVariantName());

        // The amount gets a yuan sign prefix and is formatted by whichever
        // ValueHelper.formatToString overload matches its type.
        holder.report_big_warehouse_transfer_Amount.setText("￥" + ValueHelper.formatToString(item.getAmount()));
        // The quantity is first rounded by Arith.round to the precision held on the application's
        // current user, then passed through HelperUtils.isInteger. The user object must therefore
        // be available whenever groups are drawn.
        holder.report_big_warehouse_transfer_qty.setText(HelperUtils.isInteger(Arith.round(item
                .getQty(), BestApplication.getInstance().getUser_2()
                .getQtyPrecision())));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(
                    R.layout.item_big_warehouse_transfer, null);
            holder = new ViewHolder();

            holder.report_big_warehouse_transfer_inpart = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_inpart);
            holder.report_big_warehouse_transfer_productname = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_productname);
            holder.report_big_warehouse_transfer_qty = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_qty);
            holder.report_big_warehouse_transfer_product_code = convertView
                    .findViewById(R.id.report_big_warehouse_transfer_product_code);
            holder.report_big_warehouse_transfer_Amount = convertView.findViewById(R.id.report_big_warehouse_transfer_Amount);

            convertView.setTag(holder);
        }

        BigWareHouseStockTransferVO item = getChild(groupPosition, childPosition);
        // String.valueOf turns a code of any type into text, and a null object shows as "null".
        holder.report_big_warehouse_transfer_product_code.setText(String.valueOf(item.getProductCode()));
        holder.report_big_warehouse_transfer_inpart.setText("");
        holder.report_big_warehouse_transfer_productname.setText(item.getVariantName());

        holder.report_big_warehouse_transfer_Amount.setText("￥" + ValueHelper.formatToString(item.getAmount()));
        // Unlike group rows, the child quantity skips the user-precision rounding and goes
        // straight to HelperUtils.isInteger.
        holder.report_big_warehouse_transfer_qty.setText(HelperUtils.isInteger(item
                .getQty()));
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true lets child click listeners on the list receive taps on child rows.
        return true;
    }

}
