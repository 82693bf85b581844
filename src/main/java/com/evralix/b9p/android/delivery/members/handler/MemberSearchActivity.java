/*
 * Collects search criteria and fetches matching members from the server. It opens the result list,
 * and in selection mode passes the chosen member code back to its own caller. A search needs at
 * least one non-blank field among name, card code and phone. It shows a cancelable progress dialog
 * and sends a "GetMemberList" request through BaseB9PService, with the criteria and the user's
 * branch ID as a JSON "Param". A non-empty result starts MemberListActivity with request code 99
 * and the canSelect flag. An OK result for that code is relayed unchanged as this activity's own
 * result before it finishes, so the caller receives the selection in one step.
 */
package com.evralix.b9p.android.delivery.members.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.delivery.members.vo.CustomerMemberListVO;
import com.evralix.b9p.android.delivery.members.vo.CustomerMemberVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberSearchActivity extends BaseB9PActivity {
    private ProgressDialog dialog;
    @ViewInject(R.id.memberSearch_editName)
    private EditText editName;
    @ViewInject(R.id.memberSearch_editMemberCardCode)
    private EditText editMemberCardCode;
    @ViewInject(R.id.memberSearch_editPhone)
    private EditText editPhone;
    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    /**
     * Reused across searches. It is cleared before each refill, so a second search does not append
     * to the rows of the first.
     */
    private List<CustomerMemberVO> list;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    /**
     * Comes from the caller's "canSelect" extra, false when absent, and is forwarded unchanged to
     * the list screen.
     */
    private boolean canSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_list_search);
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("会员查询");
        canSelect = getIntent().getBooleanExtra("canSelect", false);
        list = new ArrayList<CustomerMemberVO>();
    }

    @OnClick(R.id.cmn_title_left)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.memberSearch_btnSearch)
    public void memberSearch(View view) {
        // Each field is trimmed, so whitespace counts as empty. For example, a name of "  " with
        // the other two fields blank shows the toast and sends no request.
        if ((editName.getText().toString().trim().equals("")) &&
                (editMemberCardCode.getText().toString().trim().equals("")) &&
                (editPhone.getText().toString().trim().equals(""))) {
            Toast.makeText(MemberSearchActivity.this, "请输入查询条件", Toast.LENGTH_LONG).show();
        } else {
            dialog = new ProgressDialog(MemberSearchActivity.this);
            dialog = ProgressDialog.show(MemberSearchActivity.this, "数据加载", "数据加载中，请稍后..");
            // Cancelable, so the user can dismiss it with back. Both callbacks also dismiss it
            // when the response arrives.
            dialog.setCancelable(true);
            search();
        }
    }

    private void search() {
        // The anonymous TypeToken subclass carries the full generic type
        // ResponseVO<CustomerMemberListVO>, which a plain class literal cannot express. It goes
        // with the result getData() cast to CustomerMemberListVO below.
        BaseB9PService service = new BaseB9PService(
                MemberSearchActivity.this,
                new TypeToken<ResponseVO<CustomerMemberListVO>>() {
                }.getType());

        // The callback is set before getData is called at the end of this method.
        service.setCallBack(new ServiceCallBackListener<ResponseVO>() {

            @Override
            public void onSuccess(ResponseVO result) {
                // Dismissed first on both paths so the dialog never outlives the request.
                dialog.dismiss();
                CustomerMemberListVO listVO = (CustomerMemberListVO) result.getData();
                // Null data, a null table and an empty table are all treated as "no member found".
                if (listVO != null && listVO.getTable() != null && listVO.getTable().size() > 0) {
                    list.clear();
                    list.addAll(listVO.getTable());
                    Intent intent = new Intent();
                    intent.setClass(MemberSearchActivity.this,
                            MemberListActivity.class);
                    // MemberListActivity reads this back as Object[] and casts each element to
                    // CustomerMemberVO.
                    intent.putExtra("listItem", list.toArray());
                    intent.putExtra("canSelect", canSelect);
                    // Request code 99 is what onActivityResult checks before relaying the result.
                    startActivityForResult(intent, 99);
                } else {
                    Toast.makeText(MemberSearchActivity.this,
                            "无此会员信息", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                dialog.dismiss();
                Toast.makeText(MemberSearchActivity.this,
                        e.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }

        });

        JSONObject param = new JSONObject();
        try {
            param.put("Name", editName.getText().toString().trim());
            // The branch ID is taken from app.getUser_2() and is not entered by the user.
            param.put("BranchID", app.getUser_2().getBranchID());
            param.put("MemberCardCode", editMemberCardCode.getText().toString().trim());
            param.put("Phone", editPhone.getText().toString().trim());
        } catch (JSONException e) {
            // If a put throws, the later keys are skipped and the request is still sent with
            // whatever keys were already added.
            e.printStackTrace();
        }
        List<NameValuePair> Nparams = new ArrayList<NameValuePair>();
        // The request is two form pairs: "Method" names the server operation and "Param" carries
        // the JSON criteria as a string.
        Nparams.add(new BasicNameValuePair("Method", "GetMemberList"));
        Nparams.add(new BasicNameValuePair("Param", param.toString()));
        service.getData(Nparams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Returning from the list with back leaves this screen open for
        // another search.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // pass the chosen member back to the caller
                if (requestCode == 99) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // Copies the "MemberCode" string from the list screen's result into a fresh
                    // bundle under the same key.
                    b.putString("MemberCode", data.getStringExtra("MemberCode"));
                    intent.putExtras(b);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
