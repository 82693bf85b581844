/*
 * Shows the members handed in through the launching intent as a list and handles taps in one of
 * two modes set by the "canSelect" extra. In view-only mode a tap opens MemberListDetails for that
 * member. In selection mode a tap records the row index, tells the adapter so that row is drawn
 * checked, and reveals the confirm button. Confirm returns the chosen member's code to the caller
 * as an OK result and closes the screen. The activity and its adapter share one list instance, so
 * list positions and row positions match.
 */
package com.evralix.b9p.android.delivery.members.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.delivery.members.view.MemberListAdapter;
import com.evralix.b9p.android.delivery.members.vo.CustomerMemberVO;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends BaseB9PActivity {

    /**
     * Filled from the "listItem" extra and passed by reference to the adapter, so
     * list.get(position) is the member drawn at that row.
     */
    private List<CustomerMemberVO> list;
    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    /**
     * Read from the "canSelect" extra. It decides what a tap does and whether the adapter shows
     * check boxes.
     */
    private boolean canSelect = false;
    private MemberListAdapter adapter;
    private ListView listView;

    /**
     * -1 means no row is chosen yet. The confirm button stays invisible until a tap sets this, so
     * confirm can only be reached after a selection.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_list_main);
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("会员查询结果");
        btnRight.setText("确定");
        // Kept hidden until a row is picked in selection mode.
        btnRight.setVisibility(View.INVISIBLE);
        Bundle b = getIntent().getExtras();
        canSelect = b.getBoolean("canSelect");
        // The sender puts a List converted with toArray(), so it arrives as Object[] and each
        // element is cast back to CustomerMemberVO.
        Object[] objectList = (Object[]) b.getSerializable("listItem");
        list = new ArrayList<CustomerMemberVO>();
        for (int i = 0; i < objectList.length; i++) {
            CustomerMemberVO member = (CustomerMemberVO) objectList[i];
            list.add(member);
        }
        listView = (ListView) findViewById(R.id.member_list);
        adapter = new MemberListAdapter(list, MemberListActivity.this, canSelect);
        listView = (ListView) findViewById(R.id.member_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // In view-only mode a tap opens the member's details. Otherwise the adapter gets
                // the position and redraws, so only that row shows the checked box.
                if (canSelect) {
                    selected = position;
                    btnRight.setVisibility(View.VISIBLE);
                    adapter.setSelected(selected);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomerMemberVO member = list.get(position);
                    Intent intent = new Intent(MemberListActivity.this, MemberListDetails.class);
                    intent.putExtra("name", member.getName());
                    intent.putExtra("memberCode", member.getMemberCode());
                    intent.putExtra("memberCardCode", member.getMemberCardCode());
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.cmn_title_left)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.cmn_title_right)
    public void confirm(View view) {
        // getItemAtPosition goes through the adapter's getItem, which returns the list entry at
        // the selected index.
        CustomerMemberVO selectedMember =
                (CustomerMemberVO) listView.getItemAtPosition(selected);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The "MemberCode" key is what MemberSearchActivity reads back in onActivityResult.
        bundle.putString("MemberCode", selectedMember.getMemberCode());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
