/*
 * Shows a customer's invoice headers in a list, lets the user add a header or delete one, and
 * hands the tapped header back to the caller as the activity result. onCreate reads the customer
 * ID and any current selection from the launching intent, shows or hides the add area by channel
 * permission, starts the header fetch and registers two service callbacks. The fetch callback
 * replaces invoiceList and feeds it to InvoiceAdapter. The update callback, on success, clears the
 * input and fetches again, so additions and deletions appear only through that reload. The single
 * dialog field is shared by the requests, and each callback dismisses whatever dialog it holds.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.evralix.b9p.android.storedirect.vo.StoreInvoiceVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class StoreDirectInvoiceMaintainActivity extends BaseB9PActivity{
    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    @ViewInject(R.id.ListInvoices)
    private ListView ListInvoices;
    @ViewInject(R.id.store_invoice)
    private EditText store_invoice;
    @ViewInject(R.id.llInvoicesNew)
    private LinearLayout llInvoicesNew;
    private StoredirectService storedirectService;
    private List<StoreInvoiceVo> invoiceList;
    /**
     * Selection passed in by the caller; it only marks the matching row's radio button and stays
     * null when the intent carries no such extra.
     */
    private StoreInvoiceVo selectedInvoice;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Taken from the intent with a default of 0 when the extra is absent, and sent with every
     * fetch and update.
     */
    private long customerID;
    private ProgressDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storedirect_invoice_maintain);
        // Has to run before any injected view field is used, since those fields stay null until
        // injection fills them.
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("发票管理");
        if(getIntent().hasExtra("selectedInvoiceVo")){
            selectedInvoice =(StoreInvoiceVo) getIntent().getSerializableExtra("selectedInvoiceVo");
        }
        initPermission();
        initView();
        initCallBackListener();
    }

    /**
     * Channel code is compared with enum names. StoreDirect needs the retail add permission and
     * StorePhone the call-center one. Any other channel hides the add area outright.
     */
    private void initPermission(){
        if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())){ //门店订单
            //门店零售发票新增  B9PsaleStoreRetailInvoiceAdd
            if(PermissionUtils.isHasPermission("B9PsaleStoreRetailInvoiceAdd",app.getPermissionCodes())){
                llInvoicesNew.setVisibility(View.VISIBLE);
            }else{
                llInvoicesNew.setVisibility(View.GONE);
            }
        }else if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StorePhone.name())){//电话订单
            //呼叫中心发票新增  B9PsaleCallCenterInvoiceAdd
            if(PermissionUtils.isHasPermission("B9PsaleCallCenterInvoiceAdd",app.getPermissionCodes())){
                llInvoicesNew.setVisibility(View.VISIBLE);
            }else{
                llInvoicesNew.setVisibility(View.GONE);
            }
        }else{
            llInvoicesNew.setVisibility(View.GONE);
        }
    }
    private void initView() {
        storedirectService = new StoredirectServiceImpl();
        invoiceList = new ArrayList<StoreInvoiceVo>();
        // Read here rather than in onCreate because the fetch on the following lines needs it.
        customerID = getIntent().getLongExtra("customerID", 0);
        dialog = new ProgressDialog(this);
        dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        // The reply goes to the listener set through setGetInvoiceHeaderCallBackListener, which
        // dismisses the dialog shown just above.
        storedirectService.getCustomerInvoiceHeaders(String.valueOf(customerID));
        ListInvoices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes invoiceList, the same list object the adapter was last given,
                // so the tapped row and the returned header agree.
                final StoreInvoiceVo tempVo = invoiceList.get(position);
                Intent intent;
                // The class chosen here only fills the intent's component. setResult delivers the
                // intent to whichever activity started this one for a result.
                if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())){
                    intent = new Intent(StoreDirectInvoiceMaintainActivity.this,StoreDirectOrderSettlementActivity.class);
                }else{
                    intent = new Intent(StoreDirectInvoiceMaintainActivity.this,StoreDirectPhoneSettlementActivity.class);
                }
                intent.putExtra("selectedInvoiceVo",tempVo);
                // The result has to be set before finishing through onBackPressed, or the caller
                // would receive it too late.
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });

    }
    @OnClick(R.id.cmn_title_left)
    public void back(View v){
        onBackPressed();
    }
    @OnClick(R.id.btn_save)
    private void btnSave(View v){
        // Trimmed first, so input made only of spaces counts as empty and triggers the alert
        // instead of a request.
        String InvoiceHeader = store_invoice.getText().toString().trim();
        if(InvoiceHeader.equals("")){
            Utils.showAlert("请先填写发票抬头",this);
        }else {
            dialog = new ProgressDialog(this);
            dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
            // Passes 0 as the header ID, where the delete path passes the row's existing ID. The
            // reply goes to the update listener.
            storedirectService.updateInvoiceHeader(InvoiceHeader,customerID,0,app.getUser_2().getUserID());
        }
    }

    /**
     * 回调接口
     */
    private void initCallBackListener(){
        //取顾客发票抬头信息
        storedirectService.setGetInvoiceHeaderCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                dialog.dismiss();
                // A load counts as successful for any code from 0 up. The update listener needs a
                // code above 0, so a reply with code 0 lists headers here but reports failure
                // there.
                if (result.getCode() >= 0) {
                   // The header rows are read from the "Table" entry of the result data. The list
                   // object is replaced rather than filled, so the adapter must be handed the new
                   // reference in both branches below.
                   invoiceList = ApplConst.GSON.fromJson(result.getData().get("Table"),new TypeToken<List<StoreInvoiceVo>>(){}.getType());
                    if(invoiceAdapter== null){
                        // Built only once, with the caller's selection; later loads swap its list
                        // and keep that selection.
                        invoiceAdapter = new InvoiceAdapter(invoiceList,selectedInvoice);
                        ListInvoices.setAdapter(invoiceAdapter);
                    }else{
                        invoiceAdapter.setArrayList(invoiceList);
                        invoiceAdapter.notifyDataSetChanged();
                    }
                }else{
                    Utils.showAlert("获取顾客发票抬头信息失败", StoreDirectInvoiceMaintainActivity.this);
                }
            }
            @Override
            public void OnFailure(ServiceException e) {
                dialog.dismiss();
                Utils.showAlert("获取顾客发票抬头信息失败",StoreDirectInvoiceMaintainActivity.this);
            }
        });
        //发票抬头增删改查写接口
        storedirectService.setGetInvoiceHeaderUpdateCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                dialog.dismiss();
                // Example: code 1 shows success, clears the field and reloads the list; code 0 or
                // below shows the failure alert and leaves the input as typed.
                if (result.getCode() > 0) {
                    Utils.showOkAlert("操作成功", StoreDirectInvoiceMaintainActivity.this);
                    store_invoice.setText("");
                    dialog = new ProgressDialog(StoreDirectInvoiceMaintainActivity.this);
                    dialog = ProgressDialog.show(StoreDirectInvoiceMaintainActivity.this, "数据加载", "数据加载中，请稍后..");
                    // Reloading is the only way the list picks up the added or deleted header,
                    // since nothing edits invoiceList locally.
                    storedirectService.getCustomerInvoiceHeaders(String.valueOf(customerID));
                }else {
                    Utils.showAlert("操作失败", StoreDirectInvoiceMaintainActivity.this);
                }
            }
            @Override
            public void OnFailure(ServiceException e) {
                dialog.dismiss();
                e.printStackTrace();
                Utils.showAlert("操作失败", StoreDirectInvoiceMaintainActivity.this);
            }
        });
    }
    /**
     * Renders each header as a row with a radio mark for the caller's selection and a delete
     * button gated by channel permission.
     */
    class InvoiceAdapter extends BaseAdapter {
        List<StoreInvoiceVo> arrayList;
        /**
         * Fixed at construction, so tapping a row never moves the radio mark; the choice is
         * returned through the activity result instead.
         */
        private StoreInvoiceVo selectInvoice;

        public InvoiceAdapter(List<StoreInvoiceVo> list,StoreInvoiceVo selectInvoice) {
            this.arrayList = list;
            this.selectInvoice = selectInvoice;
        }
        public List<StoreInvoiceVo> getArrayList() {
            return arrayList;
        }

        public void setArrayList(List<StoreInvoiceVo> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the ID; the click listener reads invoiceList by position, not by
            // this value.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made each call, but when a view is recycled it is replaced by the
            // one stored in the view's tag.
            ViewHolder v= new ViewHolder();
            if(convertView == null){
                convertView = LayoutInflater.from(StoreDirectInvoiceMaintainActivity.this).inflate(R.layout.storedirect_invoice_item,null);
                v.select_item = (RadioButton) convertView.findViewById(R.id.select_item);
                v.invoice_header = (TextView) convertView.findViewById(R.id.invoice_header);
                v.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
                convertView.setTag(v);
            }else {
                v = (ViewHolder) convertView.getTag();
            }
            // Same channel rules as initPermission but with the delete permissions, checked again
            // on every bind, so a recycled row always gets the right visibility.
            if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())){ //门店订单
                //门店零售发票删除  B9PsaleStoreRetailInvoiceDel
                if(PermissionUtils.isHasPermission("B9PsaleStoreRetailInvoiceDel",app.getPermissionCodes())){
                    v.btn_delete.setVisibility(View.VISIBLE);
                }else {
                    v.btn_delete.setVisibility(View.GONE);
                }
            }else if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StorePhone.name())){//电话订单
                //呼叫中心发票删除  B9PsaleCallCenterInvoiceDel
                if(PermissionUtils.isHasPermission("B9PsaleCallCenterInvoiceDel",app.getPermissionCodes())){
                    v.btn_delete.setVisibility(View.VISIBLE);
                }else {
                    v.btn_delete.setVisibility(View.GONE);
                }
            }else {
                v.btn_delete.setVisibility(View.GONE);
            }
            final StoreInvoiceVo storeInvoiceVo= arrayList.get(position);
            v.invoice_header.setText(storeInvoiceVo.getInvoiceHeader());
            // Matched by header ID rather than by object, because the selection came through the
            // intent while the rows come from a fresh load.
            if(selectInvoice != null && selectInvoice.getCustomerInvoiceHeaderID() == storeInvoiceVo.getCustomerInvoiceHeaderID()){
                v.select_item.setChecked(true);
            }else {
                v.select_item.setChecked(false);
            }
            // Set again on every bind so the listener captures this row's header even when the
            // view was recycled from another position.
            v.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MessageDialog.Builder(StoreDirectInvoiceMaintainActivity.this)
                            .setTitle("提醒")
                            .setMessage("确定删除此发票抬头？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Sends the row's existing header text and ID through the same
                                    // update call used for adding; a success reply triggers the
                                    // reload that removes the row.
                                    storedirectService.updateInvoiceHeader(storeInvoiceVo.getInvoiceHeader(),customerID,storeInvoiceVo.getCustomerInvoiceHeaderID(),app.getUser_2().getUserID());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            });
            return convertView;
        }
        /**
         * Caches the three child views so findViewById runs only when a row layout is first
         * inflated.
         */
        private class ViewHolder{
            RadioButton select_item;
            TextView invoice_header;
            Button btn_delete;
        }
    }
}
