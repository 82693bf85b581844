/*
 * Binds a list of CustomerMemberVO to rows of the member_list_items layout. Each row shows points,
 * name, grade, member code and creation date, plus a check image that is visible only when
 * canSelect is true. The list is held by reference, so the rows show whatever the owning activity
 * puts in it. setSelected stores a single row index. After the caller invokes
 * notifyDataSetChanged, getView draws that row with the checked drawable and every other row
 * unchecked, so at most one row appears checked. Row views are recycled, with their child views
 * cached in a ViewHolder stored as the view's tag.
 */
package com.evralix.b9p.android.delivery.members.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.members.vo.CustomerMemberVO;

import java.text.SimpleDateFormat;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    private Context context = null;
    private List<CustomerMemberVO> memberList = null;
    private boolean canSelect = false;
    /**
     * -1 matches no position, so every row starts unchecked.
     */
    private int selected = -1;

    public MemberListAdapter(List<CustomerMemberVO> objects, Context context, boolean canSelect) {
        this.memberList = objects;
        this.context = context;
        this.canSelect = canSelect;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag, set when it was first
        // inflated, so its children are not looked up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.member_list_items, null);
            holder = new ViewHolder();
            holder.imgCheck = (ImageView) convertView.findViewById(R.id.member_check);
            holder.Point = (TextView) convertView.findViewById(R.id.member_txtPoint);
            holder.Name = (TextView) convertView.findViewById(R.id.member_txtMemberName);
            holder.MemberGrade = (TextView) convertView.findViewById(R.id.member_txtMemberGrade);
            holder.MemberCardCode = (TextView) convertView.findViewById(R.id.member_txtMemberCardCode);
            holder.CreatedDate = (TextView) convertView.findViewById(R.id.member_dtCreatedDate);
            convertView.setTag(holder);
        }
        CustomerMemberVO member = memberList.get(position);
        holder.Point.setText("会员积分:" + member.getEarnedPoints());
        holder.Name.setText("" + member.getName());
        // Formats as four-digit year, two-digit month and two-digit day separated by slashes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        holder.CreatedDate.setText("" + formatter.format(member.getCreatedDate()));
        holder.MemberGrade.setText("" + member.getCustomerMemberGradeName());
        // A null member code shows the label with nothing after it. The fields above built with ""
        // + value would instead show the text "null".
        holder.MemberCardCode.setText("会员号:" + (member.getMemberCode() == null ? "" : member.getMemberCode()));
        holder.imgCheck.setVisibility((canSelect ? View.VISIBLE : View.GONE));
        // Both branches set the drawable on every bind, so a recycled row that was checked does
        // not keep its checked image at a new position.
        if (selected == position) {
            holder.imgCheck.setBackgroundResource(R.drawable.ic_checkbox_on);
        } else {
            holder.imgCheck.setBackgroundResource(R.drawable.bg_checkbox);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not tied to a particular member.
        return position;
    }

    class ViewHolder {
        TextView CreatedDate;
        TextView Point;
        TextView Name;
        TextView MemberGrade;
        TextView MemberCardCode;
        ImageView imgCheck;
    }
}
