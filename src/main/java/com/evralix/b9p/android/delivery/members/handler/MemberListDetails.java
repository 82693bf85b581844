/*
 * Shows one member's name, member code and member card code, each after a fixed label. The values
 * come from the "name", "memberCode" and "memberCardCode" string extras that MemberListActivity
 * sets when a row is tapped in view-only mode.
 */
package com.evralix.b9p.android.delivery.members.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MemberListDetails extends BaseB9PActivity{
    private String name;
    private String memberCode;
    private String memberCardCode;
    @ViewInject(R.id.memberDetail_txtName) private TextView txtName;
    @ViewInject(R.id.memberDetail_txtMemberCode) private TextView txtMemberCode;
    @ViewInject(R.id.memberDetail_txtMemberCardCode) private TextView txtmemberCardCode;
    @ViewInject(R.id.cmn_title_right) private Button btnRight;
    @ViewInject(R.id.cmn_title) private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_list_details);
        ViewUtils.inject(this);
        txtTitle.setText("会员详情");
        // This screen has no action for the shared title bar's right button.
        btnRight.setVisibility(View.INVISIBLE);
        // The extras were put as String values, and String is Serializable, so the cast holds. A
        // missing key yields null, which the concatenation below shows as the label followed by
        // "null".
        name = (String)getIntent().getSerializableExtra("name");
        memberCode = (String)getIntent().getSerializableExtra("memberCode");
        memberCardCode = (String)getIntent().getSerializableExtra("memberCardCode");
        txtName.setText("会员名称:" + name);
        txtMemberCode.setText("会员号:" + memberCode);
        txtmemberCardCode.setText("会员卡号:" + memberCardCode);
    }
}
