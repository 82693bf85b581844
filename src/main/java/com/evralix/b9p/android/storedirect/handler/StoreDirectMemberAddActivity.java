/*
 * Collects a new store customer's or member's details, checks them, and sends them through the
 * store-direct service's updateMember call. Both service calls answer asynchronously through
 * listeners registered once in onCreate, and each answer dismisses the shared progress dialog
 * field. If a member's phone is already taken, the user can open a failure screen. That screen's
 * result (request code 1020) loads the existing customer into the form and sets customerID and
 * version, so the next save targets that record. On success an address dialog appears, and closing
 * it can hand the customer back to the caller.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.view.MemberAddAddressDialog;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.StoreCustomerVo;
import com.evralix.b9p.android.storedirect.vo.StoreEmployeeVo;
import com.evralix.b9p.android.storedirect.vo.StoreUpdateMemberVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.util.ValidateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Uses the inherited app field for the logged-in user's branch, user, corporation and department
 * IDs, which go into every request.
 */
public class StoreDirectMemberAddActivity extends BaseB9PActivity{

    /**
     * One progress dialog is shared by both requests. Each request replaces it, and whichever
     * listener answers dismisses the current one.
     */
    private ProgressDialog dialog;
    
    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    
    @ViewInject(R.id.sex_man)
    private TextView sex_man;
    @ViewInject(R.id.sex_woman)
    private TextView sex_woman;
    @ViewInject(R.id.sex_secrecy)
    private TextView sex_secrecy;
    @ViewInject(R.id.store_recom_staff)
    private TextView store_recom_staff;
    @ViewInject(R.id.store_birthday)
    private TextView store_birthday;
    @ViewInject(R.id.store_name)
    private EditText store_name;
    @ViewInject(R.id.store_phone)
    private EditText store_phone;
    @ViewInject(R.id.store_member_card)
    private EditText store_member_card;
    @ViewInject(R.id.store_id_number)
    private EditText store_id_number;
    @ViewInject(R.id.store_weixin)
    private EditText store_weixin;
    @ViewInject(R.id.store_related_order)
    private EditText store_related_order;
    @ViewInject(R.id.store_note)
    private EditText store_note;
    
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.store_member_card_linear)
    private LinearLayout store_member_card_linear;
    
    private StoredirectService storedirectService;

    /**
     * 1, 2 and 3 stand for the man, woman and secrecy options and are sent unchanged as SexID. It
     * defaults to 3.
     */
    private int sexSelect;
    
    /**
     * The referee employee. It is either picked from the fetched list or built in resetView from a
     * loaded customer, in which case only its ID and name are set.
     */
    private StoreEmployeeVo selectedEmployee;
    /**
     * Null until the staff field is first tapped. It becomes an empty list while the fetch runs
     * and is then replaced by the fetched list.
     */
    private List<StoreEmployeeVo> employeeList;
    
    /**
     * Zero for a brand-new customer. resetView overwrites this and customerVersion with the loaded
     * record's values, and btnSave sends both.
     */
    private long customerID;
    private int customerVersion;
    
    /**
     * True only when a loaded customer already has a referee. In that case selectRecomStaff
     * refuses to change it.
     */
    private boolean isHasEmployee;
    private boolean isMember;//true:是会员
    
    /**
     * When the caller sets this extra, the created customer is returned with RESULT_OK before the
     * screen closes.
     */
    private boolean isSucGoCart;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storedirect_member_add);
        // Must run after setContentView so the @ViewInject fields resolve and the @OnClick methods
        // bind. initView reads those fields next.
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        initView();
        // Must follow initView, because storedirectService is only created there and is null
        // before it.
        initCallBackListner();
    }
    
    private void initView()
    {
        // The secrecy option is what gets saved if the user never touches the sex choices.
        sexSelect = 3;
        storedirectService = new StoredirectServiceImpl();
        isSucGoCart = getIntent().getBooleanExtra("isSucGoCart", false);
        isHasEmployee = false;
        // The key must match the caller's extra exactly. Without it the form adds a plain
        // customer, and the member-card row keeps whatever visibility the layout gives it.
        if(getIntent().hasExtra("isAddMmeber")){
        	isMember=getIntent().getBooleanExtra("isAddMmeber", false);
        }else{
        	isMember=false;
        }
        if(isMember){
        	txtTitle.setText("添加会员");
        	store_member_card_linear.setVisibility(View.VISIBLE);
        }else{
        	txtTitle.setText("添加顾客");
        }
        
        // A phone number passed in by the caller is prefilled, and the user can still edit it.
        if(getIntent().hasExtra("phoneNumber"))
        {
        	store_phone.setText(getIntent().getStringExtra("phoneNumber"));
        }
        // Zero ID and zero version mark the record as new, until resetView loads an existing
        // customer.
        customerVersion=0;
        customerID=0;
    }
    @OnClick(R.id.cmn_title_left) 
    public void back(View v) {
        onBackPressed();
    }
    
    @OnClick(R.id.store_birthday) 
    private void birthday(View v) {
        // Disabled while the picker is open so repeated taps do not stack dialogs. It is
        // re-enabled when the picker is dismissed.
        store_birthday.setEnabled(false);
        Calendar mycalendar = Calendar.getInstance();
        int mYear =  0;
        int mMonth = 0;
        // Day defaults to 1 because the text only carries year and month. It is replaced with
        // today's day only when the text is empty.
        int mDay = 1;
        // Turns the shown text back into "yyyy-MM". Spaces are dropped, the year marker becomes a
        // dash, and the month marker is removed, so " Y 年 05 月" becomes "Y-05".
        String select_date = store_birthday.getText().toString().trim();
        select_date = select_date.replace(" ","");
        select_date = select_date.replace("年","-");
        select_date = select_date.replace("月","");
        // An empty field, or text without two dash parts, opens the picker on today's date.
        if(select_date.equals("") || select_date.split("-").length<2)
        {
            mYear = mycalendar.get(Calendar.YEAR);
            mMonth = mycalendar.get(Calendar.MONTH);
            mDay = mycalendar.get(Calendar.DAY_OF_MONTH);
        }
        else
        {
            // Calendar months are zero-based, so the shown month 05 becomes 4. The day stays 1.
            mYear = Integer.parseInt(select_date.split("-")[0]);
            mMonth = Integer.parseInt(select_date.split("-")[1]) - 1;
        }
    
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year,
                    int month, int day) {
                store_birthday.setEnabled(true);
                // The leading space and spaced markers give the " yyyy 年 MM 月" shape that btnSave
                // and this method parse back. Locale.US keeps the digits ASCII. The chosen day is
                // set but not shown.
                SimpleDateFormat format = new SimpleDateFormat(" yyyy 年 MM 月", Locale.US);
                Calendar pStart = Calendar.getInstance();
                pStart.set(Calendar.YEAR, year);
                pStart.set(Calendar.MONTH, month);
                pStart.set(Calendar.DAY_OF_MONTH, day);
                store_birthday.setText(format.format(pStart.getTime()));
            }
        }, mYear, mMonth, mDay);
        dialog.setTitle(R.string.selct_start_date);
        // Re-enables the field when the picker is cancelled too, since onDateSet only runs on
        // confirmation.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                store_birthday.setEnabled(true);
            }
        });
        // The search for the DatePicker runs after show() so the dialog's content is already in
        // its window.
        dialog.show();
        // hide the day column so only year and month can be picked
        DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        // Walks a fixed child path inside the picker and treats its third child as the day column.
        // If no DatePicker is found, nothing is hidden.
        if (dp != null) {
            ((ViewGroup)((ViewGroup)dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }
    
    @OnClick(R.id.sex_man) 
    private void choseMan(View v) {
        
        // Each choice handler only sets the code and repaints. The value is read when saving.
        sexSelect = 1;
        refreshSexView();
    }
    
    @OnClick(R.id.sex_woman) 
    private void choseWoman(View v) {
        
        sexSelect = 2;
        refreshSexView();
    }
    
    @OnClick(R.id.sex_secrecy) 
    private void choseSerict(View v) {
        
        sexSelect = 3;
        refreshSexView();
    }
    
    @OnClick(R.id.store_recom_staff) 
    private void selectRecomStaff(View v) {
        
        // The referee is locked only when a loaded customer brought one and the field still shows
        // a name. Otherwise the cached list is reused or fetched.
        String store_recom_staff_str=store_recom_staff.getText().toString();
        if(selectedEmployee!=null&&!store_recom_staff_str.equals("")&&isHasEmployee)
        {
            Utils.showAlert("推荐员工不可修改！", this);
        }
        else
        {
            if(employeeList!=null&&employeeList.size()>0)
            {
                showEmployeeList();
            }
            else
            {
                // An empty list is not enough to reuse, so if the fetch finds no employees, the
                // next tap fetches again.
                if(employeeList==null)
                {
                    employeeList=new ArrayList<StoreEmployeeVo>();
                }
                dialog = new ProgressDialog(this);
                // The dialog from show() is the one kept in the field and later dismissed by the
                // employee-select listener.
                dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
                // The answer arrives in the employee-select listener, which stores the list and
                // opens the chooser.
                storedirectService.getEmployeeSelect(app.getUser_2().getBranchID(), "", 999, "0");
            }
        }
    }
    
    @OnClick(R.id.store_add_save) 
    private void btnSave(View v) throws ParseException {
        // Checks run in order: phone present, phone valid, name present, birth month not in the
        // future. The first failure shows an alert, and no request is sent.
        String store_phone_str=store_phone.getText().toString().trim();
        if(store_phone_str.equals(""))
        {
            Utils.showAlert("电话号码不能为空", this);
        }
        else
        {
            if(!ValidateUtil.isPhoneNumber(store_phone_str))
            {
                Utils.showAlert("电话号码填写不正确", this);
            }
            else
            {
                String store_name_str=store_name.getText().toString().trim();
                if(store_name_str.equals(""))
                {
                    Utils.showAlert("姓名不能为空", this);
                }
                else
                {
                    // Same text-to-"yyyy-MM" conversion as in birthday. The length check skips an
                    // empty field.
                    String store_birthday_str=store_birthday.getText().toString().trim();
                    store_birthday_str=store_birthday_str.replace(" ","");
                    store_birthday_str=store_birthday_str.replace("年","-");
                    store_birthday_str=store_birthday_str.replace("月","");
                    SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM");
                    if(store_birthday_str.length()>2&&!store_birthday_str.equals(""))
                    {
                        String nowDate=formate.format(new Date());
                        // Compares plain strings, which orders correctly because both are
                        // zero-padded "yyyy-MM". For example, "Y-05" against a current "Y-03"
                        // compares greater, so it is rejected.
                        if(nowDate.compareTo(store_birthday_str)<0)
                        {
                            Utils.showAlert("出生日期不能晚于当前日期", this);
                            return ;
                        }
                    }
                    String store_member_card_str=store_member_card.getText().toString().trim();
                    String store_id_number_str=store_id_number.getText().toString().trim();
                    String store_weixin_str=store_weixin.getText().toString().trim();
                    String store_related_order_str=store_related_order.getText().toString().trim();
                    String store_note_str=store_note.getText().toString().trim();
                    // The progress dialog appears only after every check passes, so a validation
                    // alert never leaves a spinner open.
                    dialog = new ProgressDialog(this);
                    dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
                    StoreUpdateMemberVo tempVo=new StoreUpdateMemberVo();
                    tempVo.setMobilePhone(store_phone_str);
                    tempVo.setName(store_name_str);
                    // Year and month stay 0 when no birthday was chosen, and the zeros are sent
                    // as-is.
                    int tempYear=0;
                    int tempMonth=0;
                    if(store_birthday_str.length()>2&&!store_birthday_str.equals(""))
                    {
                        Calendar birthCalendar = Calendar.getInstance();  
                        // A malformed string throws ParseException, which the method declares. The
                        // month gets +1 to turn Calendar's zero-based value back into 1 to 12.
                        birthCalendar.setTime(formate.parse(store_birthday_str));  
                        tempYear=birthCalendar.get(Calendar.YEAR); 
                        tempMonth=birthCalendar.get(Calendar.MONTH) + 1;
                    }
                    
                    tempVo.setBirthYear(tempYear);
                    tempVo.setBirthMonth(tempMonth);
                    tempVo.setMemberCardCode(store_member_card_str);
                    tempVo.setIdentityNo(store_id_number_str);
                    tempVo.setSexID(sexSelect);
                    tempVo.setWechat(store_weixin_str);
                    // 0 is sent as the referee ID when no employee is chosen.
                    if(selectedEmployee!=null)
                    {
                        tempVo.setRefereeEmployeeID(selectedEmployee.getEmployeeID());
                    }
                    else
                    {
                        tempVo.setRefereeEmployeeID(0L);
                    }
                    tempVo.setOrderCode(store_related_order_str);
                    tempVo.setNote(store_note_str);
                    tempVo.setMember(isMember);
                    
                    // Owner and organisation IDs come from the logged-in user, not from the form.
                    tempVo.setUserID(app.getUser_2().getUserID());
                    tempVo.setChannelCode(ApplConst.Store_ChannelCode);
                    tempVo.setCorporationID(app.getUser_2().getCorporationID());
                    tempVo.setBranchID(app.getUser_2().getBranchID());
                    tempVo.setDepartmentID(app.getUser_2().getDepartmentID());

                    // For a new customer these are 0. After resetView they identify the existing
                    // record and its version.
                    tempVo.setCustomerID(customerID);
                    tempVo.setVersion(customerVersion);
                    
                    // The answer is handled by the update-member listener registered in
                    // initCallBackListner.
                    storedirectService.updateMember(tempVo);
                }
            }
        }
    }
    
    /**
     * Marks the chosen option with the selected radio icon and the other two with the normal one.
     * A code outside 1 to 3 leaves all icons unchanged.
     */
    private void refreshSexView()
    {
        if(sexSelect==1)
        {
            sex_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel,0,0,0);
            sex_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor,0,0,0);
            sex_secrecy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor,0,0,0);
        }
        else if(sexSelect==2)
        {
            sex_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor,0,0,0);
            sex_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel,0,0,0);
            sex_secrecy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor,0,0,0);
        }
        else if(sexSelect==3)
        {
            sex_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor,0,0,0);
            sex_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor,0,0,0);
            sex_secrecy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel,0,0,0);
        }
    }

    /**
     * Depth-first search of the view tree. It returns the first DatePicker found, or null when the
     * group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
    
    private void showEmployeeList()
    {
        // -1 tells setSingleChoiceItems to check no row when there is no current referee or its ID
        // is not in the list.
        int selectI=-1;
        if(selectedEmployee!=null)
        {
            for(int i=0;i<employeeList.size();i++)
            {
                if(selectedEmployee.getEmployeeID()==employeeList.get(i).getEmployeeID())
                {
                    selectI=i;
                    break;
                }
            }
        }
        // The names array runs in step with employeeList, so the clicked index i maps straight
        // back to the same employee.
        String[] employArray = new String[employeeList.size()];
        for(int i=0;i<employeeList.size();i++)
        {
            employArray[i]=employeeList.get(i).getEmployeeName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("员工列表");
        builder.setSingleChoiceItems(employArray, selectI,new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Picking a row replaces the referee and closes the chooser at once, with no
                // separate confirm button.
                selectedEmployee = employeeList.get(i);
                store_recom_staff.setText(selectedEmployee.getEmployeeName());
                dialogInterface.dismiss();
            }
        
        });
        builder.show();
    }
    
    private void initCallBackListner()
    {
        storedirectService.setUpdateMemberCallBackListener(new GetCallBackListener(){

            @Override
            public void OnSuccess(ResultVO result) {
                // Dismissed first so every result code, and the failure path, clears the spinner.
                dialog.dismiss();
                if (result.getCode() > 0) 
                {
                    // A positive code is read as the first row of the Table array holding the
                    // saved CustomerID.
                    long customerIDTemp=result.getData().get("Table").getAsJsonArray().get(0).getAsJsonObject().get("CustomerID").getAsLong();
                    
                    // The object handed to the address dialog and the caller combines the returned
                    // ID with the phone and name still in the form.
                    CustomerVO customerVO=new CustomerVO();
                    customerVO.setCustomerID(customerIDTemp);
                    customerVO.setIsMember(isMember);
                    String store_phone_str=store_phone.getText().toString().trim();
                    customerVO.setPhone(store_phone_str);
                    String store_name_str=store_name.getText().toString().trim();
                    customerVO.setName(store_name_str);
                    
                    showOkAlert(customerVO);
                }
                else if (result.getCode() == -2)
                {
                    Utils.showAlert("客户编辑失败", StoreDirectMemberAddActivity.this);
                }
                else if (result.getCode() == -3)
                {
                    Utils.showAlert("地址编辑失败", StoreDirectMemberAddActivity.this);
                }
                else if (result.getCode() == -4)
                {
                    Utils.showAlert("联系方式编辑失败", StoreDirectMemberAddActivity.this);
                }
                else if (result.getCode() == -5)
                {
                    Utils.showAlert("关联订单积分失败", StoreDirectMemberAddActivity.this);
                }
                else if (result.getCode() == -10)
                {
                	// For a member, the alert offers a details button that leads to the existing
                	// record. A plain customer gets a simple alert instead.
                	if (isMember){
                		showAlert("手机号已被占用");
                	}else{
                		Utils.showAlert("此顾客已经存在，不能再添加", StoreDirectMemberAddActivity.this);
                	}
                }
                else if (result.getCode() == -11)
                {
                	Utils.showAlert("会员卡号已被占用", StoreDirectMemberAddActivity.this);
                }
                else
                {
                    Utils.showAlert("保存失败", StoreDirectMemberAddActivity.this);
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                dialog.dismiss();
                Utils.showAlert("保存失败", StoreDirectMemberAddActivity.this);
                e.printStackTrace();
            }
        
        });
        
        storedirectService.setGetEmployeeSelectCallBackListner(new GetCallBackListener(){

            @Override
            public void OnSuccess(ResultVO result) {
                dialog.dismiss();
                if (result.getCode() > 0) 
                {
                    // Gson turns the Table array into the employee list, replacing the empty
                    // placeholder, and the chooser opens right away.
                    employeeList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreEmployeeVo>>(){}.getType());
                    showEmployeeList();
                }
                else if (result.getCode() == 0)
                {
                    // Code 0 means no employees. The list stays empty, so the next tap fetches
                    // again.
                    Utils.showAlert("尚没有员工信息", StoreDirectMemberAddActivity.this);
                }
                else
                {
                    Utils.showAlert("获取员工信息失败", StoreDirectMemberAddActivity.this);
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                dialog.dismiss();
                Utils.showAlert("获取员工信息失败", StoreDirectMemberAddActivity.this);
                e.printStackTrace();
            }
        
        });
    }
    
    
    /**
     * The positive button opens the failure screen with the current phone. Request code 1020 ties
     * its result to onActivityResult.
     */
    private void showAlert(String msg) {
        final MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setIcon(MessageDialog.ICON_WARNING).setMessage(msg).setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                String store_phone_str=store_phone.getText().toString().trim();
                Intent intent=new Intent(StoreDirectMemberAddActivity.this,StoreDirectMemberAddFailActivity.class);
                intent.putExtra("mobilePhone", store_phone_str);
                startActivityForResult(intent, 1020);
            }
        }).create().show();
    }
    
    public void showOkAlert(final CustomerVO customerVO) {
    	// The title string depends on whether a member or a plain customer was added.
    	String titleMsg=getResources().getString(R.string.store_add_member_ok);
    	if(!isMember){
    		titleMsg=getResources().getString(R.string.store_add_customer_ok);
    	}
    	// This local dialog is separate from the progress dialog field. It gets the new customer
    	// ID and the user ID.
    	MemberAddAddressDialog dialog=new MemberAddAddressDialog(this,customerVO.getCustomerID(),app.getUser_2().getUserID(),titleMsg);
        dialog.setPositiveButtonClickListener(new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                
                // Both buttons do the same thing. They optionally return the customer with
                // RESULT_OK, then go back and close this screen.
                if(isSucGoCart)
                {
                    Intent intent=new Intent();
                    intent.putExtra("Customer", customerVO);
                    StoreDirectMemberAddActivity.this.setResult(RESULT_OK,intent);
                }
                onBackPressed();
            }
            
        });
        dialog.setNegativeButtonClickListener(new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int i) 
            {
                if(isSucGoCart)
                {
                    Intent intent=new Intent();
                    intent.putExtra("Customer", customerVO);
                    StoreDirectMemberAddActivity.this.setResult(RESULT_OK,intent);
                }
                onBackPressed();
            }
            
        });
        dialog.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1020 is handled, and it must carry the StoreCustomerVo
        // extra.
        if (resultCode == RESULT_OK) 
        {
            switch (requestCode) 
            {
                case 1020:
                {
                    StoreCustomerVo storeCustomerVo=(StoreCustomerVo) data.getSerializableExtra("StoreCustomerVo");
                    resetView(storeCustomerVo);
                    break;
                }
                default:
                    break;
            }
        }
    }
    
    private void resetView(StoreCustomerVo storeCustomerVo)
    {
        // From here on a save targets this existing customer instead of creating a new one.
        customerID=storeCustomerVo.getCustomerID();
        // The phone is locked so the loaded record's number cannot be changed in this form.
        store_phone.setEnabled(false);
        if(storeCustomerVo.getName()!=null)
        {
            store_name.setText(storeCustomerVo.getName());
        }
        if(storeCustomerVo.getBirthday()!=null&&!storeCustomerVo.getBirthday().equals(""))
        {
            String tempBirthday=Utils.changeDateToNormal(storeCustomerVo.getBirthday());
            SimpleDateFormat format = new SimpleDateFormat(" yyyy 年 MM 月", Locale.US);
            String[] tempStr=tempBirthday.split("-");
            // A year of "1900" is treated as no birthday and leaves the field as it was.
            if(tempStr.length>=2&&!tempStr[0].equals("1900"))
            {
                // Rebuilds the same " yyyy 年 MM 月" shape the picker writes, so birthday and
                // btnSave can parse it.
                store_birthday.setText(" "+tempStr[0]+" 年 "+tempStr[1]+" 月");
            }
            
        }
        if(storeCustomerVo.getIdentificationNo()!=null)
        {
            store_id_number.setText(storeCustomerVo.getIdentificationNo());
        }
        // The sex code is copied as-is. A value outside 1 to 3 is still sent on save, but the
        // icons are not repainted.
        sexSelect=storeCustomerVo.getSexID();
        refreshSexView();
        if(storeCustomerVo.getWeChat()!=null&&!storeCustomerVo.getWeChat().equals(""))
        {
            store_weixin.setText(storeCustomerVo.getWeChat());
        }
        
        // A positive referee ID builds an employee holding only ID and name, and sets
        // isHasEmployee so the referee cannot be changed.
        if(storeCustomerVo.getRefereeEmployeeID()>0)
        {
            selectedEmployee=new StoreEmployeeVo();
            selectedEmployee.setEmployeeID(storeCustomerVo.getRefereeEmployeeID());
            selectedEmployee.setEmployeeName(storeCustomerVo.getRefereeEmployeeName());
            store_recom_staff.setText(storeCustomerVo.getRefereeEmployeeName());
            isHasEmployee=true;
        }
        if(storeCustomerVo.getNote()!=null)
        {
            store_note.setText(storeCustomerVo.getNote());
        }
        // The stored version is sent with the next save alongside customerID.
        customerVersion=storeCustomerVo.getVersion();
    }
    
}
