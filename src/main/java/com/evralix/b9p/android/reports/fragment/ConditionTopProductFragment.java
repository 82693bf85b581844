/*
 * Holds the query conditions for the top product ranking report: branch, date range, how many
 * products to rank, a first-level product category, the ranking measure and the sort direction.
 * onCreate sets defaults and lets fragment arguments replace them. onCreateView shows these values
 * and starts loading the category list, whose reply fills catagoryItems and picks a default
 * category. Each picker or list-dialog handler changes one field and its label. search validates
 * everything, then either starts TopProductReportActivity with a bundle in the form onCreate reads
 * or passes the values to the listener.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.handler.TopProductReportActivity;
import com.evralix.b9p.android.reports.vo.ProductCatagoryItem;
import com.evralix.b9p.android.reports.vo.ProductCatagoryItemList;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.DateUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品TOP排行查询条件页面
 */
public class ConditionTopProductFragment extends BaseCondition {

    /**
     * Used for every date label, so the pickers can rely on the yyyy-MM-dd text they split.
     */
    private SimpleDateFormat format;

    @ViewInject(R.id.condition_company_name)
    protected TextView txtBranchName;

    @ViewInject(R.id.condition_start_date)
    private TextView txtStart;
    @ViewInject(R.id.condition_end_date)
    private TextView txtEnd;

    /**
     * Free text for the rank count. It is parsed only at search time by parseTop, so later edits
     * never reach pTop.
     */
    @ViewInject(R.id.condition_top)
    private EditText edtTop;
    @ViewInject(R.id.condition_catagory_name)
    private TextView txtCatagory;

    @ViewInject(R.id.condition_ascdesc_type)
    private TextView txtAscDesc;
    @ViewInject(R.id.condition_orderby_type)
    private TextView txtOrderType;

    private Calendar pStart;
    private Calendar pEnd;
    /**
     * Only seeds edtTop; search uses the parsed box text instead.
     */
    private int pTop;
    /**
     * Null until it is set from the arguments, from the first loaded category or from a dialog
     * choice; search refuses to run while it is null.
     */
    private ProductCatagoryItem pCatagory;
    private EnumOrderType pOrderType;
    private EnumAscDesc pAscDesc;

    /**
     * Filled by searchProductCatagory in reply order. selectCatagory relies on this order to map a
     * clicked row back to an item.
     */
    private List<ProductCatagoryItem> catagoryItems;
    private OnTopProductSearchListener listener;

    public void setOnSearchListener(OnTopProductSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catagoryItems = new ArrayList<ProductCatagoryItem>();
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pStart = Calendar.getInstance();
        pEnd = Calendar.getInstance();

        // 设置默认截止日期
        pEnd.add(Calendar.DAY_OF_MONTH, -1);
        pStart.add(Calendar.DAY_OF_MONTH, -1);
        // The start becomes the first day of yesterday's month. On the 15th the range is the 1st
        // to the 14th; on the 1st it covers all of the previous month.
        pStart.set(Calendar.DAY_OF_MONTH, 1);
        // Without arguments the ranking is the top 5 by EnumOrderType.Qty, descending. pCatagory
        // stays null until the category list arrives.
        pTop = 5;
        pOrderType = EnumOrderType.Qty;
        pAscDesc = EnumAscDesc.Desc;

        // Arguments replace every default. Order and direction arrive as the codes search wrote,
        // and EnumAscDesc.valueof turns an unknown or missing code into Desc.
        if (getArguments() != null) {
            branchId = getArguments().getString("branchId");
            pStart.setTimeInMillis(getArguments().getLong("start"));
            pEnd.setTimeInMillis(getArguments().getLong("end"));
            pTop = getArguments().getInt("top");
            // The category arrives as the Serializable object search stored under this key.
            pCatagory = (ProductCatagoryItem) getArguments().getSerializable("catagory");
            pOrderType = EnumOrderType.valueof(getArguments().getString("orderType"));
            pAscDesc= EnumAscDesc.valueof(getArguments().getString("ascDesc"));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_condition_top_product, container, false);
        ViewUtils.inject(this, v);

        // 设置初始化的字段
        txtBranchName.setText(getBranchName());
        txtStart.setText(format.format(pStart.getTime()));
        txtEnd.setText(format.format(pEnd.getTime()));
        // Concatenation turns the int into its decimal text, for example 5 into "5".
        edtTop.setText(pTop + "");
        txtOrderType.setText(pOrderType.getText());
        txtAscDesc.setText(pAscDesc.getText());

        // Shows a category supplied by the arguments at once, before the list reply arrives.
        if (pCatagory != null) {
            txtCatagory.setText(pCatagory.getCategoryName());
        }

        // Reloads the list each time a view is created. The reply may come after this method
        // returns, so the category label can change later.
        searchProductCatagory();
        return v;
    }

    @Override
    void setBranchText(String companyName) {
        if (txtBranchName != null) {
            txtBranchName.setText(companyName);
        }
    }

    /**
     * 查询商品一级分类
     */
    private void searchProductCatagory() {
        // Cleared first so a repeated call, such as after the view is recreated, does not append a
        // second copy of the categories.
        catagoryItems.clear();
        // The TypeToken captures the generic reply type ResponseVO<ProductCatagoryItemList> that
        // the callback below receives.
        BaseB9PService service = new BaseB9PService(getActivity(), new TypeToken<ResponseVO<ProductCatagoryItemList>>() {}.getType());
        service.setCallBack(new ServiceCallBackListener<ResponseVO<ProductCatagoryItemList>>() {
            @Override
            public void onSuccess(ResponseVO<ProductCatagoryItemList> t) {
                // A null reply, null data or an empty table adds nothing to the list.
                if (t != null && t.getData() != null) {
                    ProductCatagoryItemList data = t.getData();
                    if (data.getTable() != null && data.getTable().size() > 0) {
                        catagoryItems.addAll(data.getTable());
                    }
                }

                // Picks the first category only when none is chosen yet, so a category from the
                // arguments or from the dialog is kept.
                if (catagoryItems.size() > 0 && pCatagory == null) {
                    pCatagory = catagoryItems.get(0);
                }
                if (pCatagory != null) {
                    txtCatagory.setText(pCatagory.getCategoryName());
                }
            }

            @Override
            public void onFailure(ServiceException e) {
            }

        });

        // The request names the server method GetProductCatagory and passes this JSON as a string
        // in the Param pair; CategoryLevel 1 selects first-level categories.
        JSONObject param = new JSONObject();
        try {
            param.put("CorporationID", app.getUser_2().getCorporationID());
            param.put("CategoryLevel", "1");
        } catch (JSONException e) {
        }

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("Method", "GetProductCatagory"));
        parameters.add(new BasicNameValuePair("Param", param.toString()));

        service.getData(parameters);
    }

    @OnClick(R.id.condition_company)
    public void selectGongsi(View v) {
        selectBranch();
    }

    @OnClick(R.id.condition_start_date)
    public void selectStartDate(View v) {
        Calendar now = Calendar.getInstance();
        int year;
        int month;
        int dayOfMonth;

        // Seeds the picker from the shown label, falling back to today when the label is empty or
        // not three dash-separated parts.
        String defaultDate = txtStart.getText().toString().trim();
        if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
            year = Integer.parseInt(defaultDate.split("-")[0]);
            month = Integer.parseInt(defaultDate.split("-")[1]) - 1; // 由于月份是从0开始算起，所以要减一
            dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
        } else {
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog d = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Only year, month and day change. The label is rewritten so the next opening of
                // the picker starts from this date.
                pStart.set(Calendar.YEAR, year);
                pStart.set(Calendar.MONTH, month);
                pStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                txtStart.setText(format.format(pStart.getTime()));
            }
        }, year, month, dayOfMonth);
        d.setTitle(R.string.selct_start_date);
        d.show();
    }

    @OnClick(R.id.condition_end_date)
    public void selectEndDate(View v) {
        Calendar now = Calendar.getInstance();
        int year;
        int month;
        int dayOfMonth;

        // Same parsing as selectStartDate, but seeded from the end label and writing pEnd.
        String defaultDate = txtEnd.getText().toString().trim();
        if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
            year = Integer.parseInt(defaultDate.split("-")[0]);
            month = Integer.parseInt(defaultDate.split("-")[1]) - 1; // 由于月份是从0开始算起，所以要减一
            dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
        } else {
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog d = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                pEnd.set(Calendar.YEAR, year);
                pEnd.set(Calendar.MONTH, month);
                pEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                txtEnd.setText(format.format(pEnd.getTime()));
            }
        }, year, month, dayOfMonth);
        d.setTitle(R.string.selct_end_date);
        d.show();
    }

    @OnClick(R.id.condition_catagory)
    public void selectCatagory(View v) {
        // The content is inflated without a parent because setView attaches it to the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list);

        // Builds one map per category under the key "name", which the adapter binds to
        // item_simple_name; the rows keep catagoryItems order.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (ProductCatagoryItem item : catagoryItems) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("name", item.getCategoryName());
            list.add(m);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[]{"name"},
                new int[]{R.id.item_simple_name});
        listView.setAdapter(adapter);

        // Cancel and a touch outside both just close the dialog, leaving pCatagory unchanged.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("选择商品种类").setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the clicked row position. It indexes catagoryItems directly because the
                // rows were built in the same order.
                pCatagory = catagoryItems.get(arg2);
                txtCatagory.setText(pCatagory.getCategoryName());
                dialog.cancel();
            }
        });
    }

    @OnClick(R.id.condition_orderby)
    public void selectOrderBy(View v) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list);

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Rows follow EnumOrderType.values() order, so values()[arg2] below maps a row back to its
        // constant.
        for (EnumOrderType t : EnumOrderType.values()) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("name", t.getText());
            list.add(m);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[]{"name"},
                new int[]{R.id.item_simple_name});
        listView.setAdapter(adapter);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("选择排名指标").setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                pOrderType = EnumOrderType.values()[arg2];
                txtOrderType.setText(pOrderType.getText());
                dialog.cancel();
            }
        });
    }

    @OnClick(R.id.condition_ascdesc)
    public void selectAscDesc(View v) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list);

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Two rows in declaration order: position 0 selects Asc and position 1 selects Desc.
        for (EnumAscDesc t : EnumAscDesc.values()) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("name", t.getText());
            list.add(m);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[]{"name"},
                new int[]{R.id.item_simple_name});
        listView.setAdapter(adapter);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_asc_desc).setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                pAscDesc = EnumAscDesc.values()[arg2];
                txtAscDesc.setText(pAscDesc.getText());
                dialog.cancel();
            }
        });
    }

    @OnClick(R.id.condition_search_btn)
    public void search(View v) {
        // 校验时间的合法性
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Parsed before the checks but used only once both dates pass. A null result means the
        // text is not a whole number: "10" gives 10, while an empty box or "ten" gives null.
        Integer top = parseTop();
        // The checks run in order: end against yesterday, end against start, rank count, then
        // category. The first one that fails shows its toast and stops the search.
        if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
        } else if (DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
            Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
        } else if (top == null) {
            Toast.makeText(getActivity(), "请输入有效的排名数量", Toast.LENGTH_SHORT).show();
        } else if (pCatagory == null) {
            Toast.makeText(getActivity(), R.string.warn_product_catagory_null, Toast.LENGTH_SHORT).show();
        } else if (listener == null) {
            //默认的查询条件
            Intent intent = new Intent(getActivity(), TopProductReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("branchId", branchId);
            bundle.putLong("start", pStart.getTimeInMillis());
            bundle.putLong("end", pEnd.getTimeInMillis());
            bundle.putInt("top", top);
            bundle.putSerializable("catagory", pCatagory);
            // Order type and direction travel as codes, and onCreate turns them back into enum
            // values through valueof.
            bundle.putString("orderType", pOrderType.getCode());
            bundle.putString("ascDesc", pAscDesc.getCode());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // With a listener set, the same values go to doSearch and no activity is started.
            listener.doSearch(pStart.getTimeInMillis(), pEnd.getTimeInMillis(), branchId, top, pCatagory, pOrderType, pAscDesc);
        }
    }

    private Integer parseTop() {
        try {
            // Integer.valueOf does not trim, so a box holding " 5" also yields null and search
            // shows the rank count warning.
            return Integer.valueOf(edtTop.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
