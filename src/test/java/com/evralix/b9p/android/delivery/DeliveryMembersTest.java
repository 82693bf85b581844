/*
 * Drives the member search screen through a helper that opens a new search, fills name, card and
 * phone, and presses search. The tests then follow the started screens to the member list and to
 * one member's details. Each test begins from the base class's reset backend data and admin login,
 * so the members that match a phone fragment are fixed.
 */
package com.evralix.b9p.android.delivery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.members.handler.MemberListActivity;
import com.evralix.b9p.android.delivery.members.handler.MemberListDetails;
import com.evralix.b9p.android.delivery.members.handler.MemberSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Member search from the delivery menu, the members found, one member's details. */
public class DeliveryMembersTest extends DeliveryTestBase {

	/**
	 * Each call starts a new search activity, so no text carries over from an earlier call. An
	 * empty string leaves that field blank, which lets the first test search by the phone fragment
	 * alone.
	 */
	private MemberSearchActivity search(String name, String card, String phone) {
		MemberSearchActivity search = start(MemberSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberSearchActivity.class));
		((EditText) search.findViewById(R.id.memberSearch_editName)).setText(name);
		((EditText) search.findViewById(R.id.memberSearch_editMemberCardCode)).setText(card);
		((EditText) search.findViewById(R.id.memberSearch_editPhone)).setText(phone);
		click(search.getWindow().getDecorView(), R.id.memberSearch_btnSearch);
		return search;
	}

	@Test
	public void searchShowsTheBranchMembersAndTheirDetails() {
		MemberSearchActivity search = search("", "", "138");
		MemberListActivity list = next(search, MemberListActivity.class);
		ListView rows = list.findViewById(R.id.member_list);
		assertEquals(2, rows.getAdapter().getCount());
		View first = row(rows, 0);
		assertEquals("张伟", text(first, R.id.member_txtMemberName));
		assertEquals("金卡", text(first, R.id.member_txtMemberGrade));
		assertEquals("会员号:M0001", text(first, R.id.member_txtMemberCardCode));
		assertEquals("会员积分:1250.0", text(first, R.id.member_txtPoint));
		assertEquals("2015/03/02", text(first, R.id.member_dtCreatedDate));
		// The selection check stays hidden in a list opened from the menu. When the list is opened
		// from the split payment screen, a tap shows the check.
		assertEquals(View.GONE, first.findViewById(R.id.member_check).getVisibility());

		// Position 1 is the second row, so the details screen shows the second member's name and
		// codes.
		rows.performItemClick(rows, 1, 1);
		MemberListDetails details = next(list, MemberListDetails.class);
		View root = details.getWindow().getDecorView();
		assertEquals("会员名称:张敏", text(root, R.id.memberDetail_txtName));
		assertEquals("会员号:M0002", text(root, R.id.memberDetail_txtMemberCode));
		assertEquals("会员卡号:C880002", text(root, R.id.memberDetail_txtMemberCardCode));
	}

	@Test
	public void aSearchNeedsAConditionAndAMatch() {
		// A name of a single space, with the other fields empty, still counts as no condition at
		// all, so the blank check ignores whitespace.
		search(" ", "", "");
		waitForToast("请输入查询条件");
		// A name and card that match no member produce the not-found toast instead of opening an
		// empty list.
		search("张", "C990004", "");
		waitForToast("无此会员信息");
	}
}
