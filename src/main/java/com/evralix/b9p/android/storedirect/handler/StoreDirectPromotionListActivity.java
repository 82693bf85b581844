/*
 * Shows a paged, pull-to-refresh list of promotions for one product, fetched through the
 * store-direct service, and opens a detail screen for the promotion the user picks. initView reads
 * the customer and product ID from the launching intent, registers the one callback that handles
 * every page reply, and requests page 1. onRefresh and onLoadMore reuse that callback, so all
 * three share promotionlist, pageindex and dialog. Each successful reply appends only the
 * supported promotion modes to promotionlist, which the adapter reads directly. When the detail
 * screen finishes with RESULT_FOR_SUBMIT, this screen passes that code up and closes too.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.XListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.PromotModeEnum;
import com.evralix.b9p.android.storedirect.vo.TargetCustomersCodeEnum;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreDirectPromotionListActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener
{

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;

    @ViewInject(R.id.xlv)
    private XListView xlv;


    /**
     * Created lazily on the first successful reply with a non-null list; until then the list view
     * has no adapter, which is why onRefresh checks for null.
     */
    private PromotionListAdapter promotionListAdapter;


    /**
     * The callback registered in initView stays on this instance and serves every later
     * getPromotionList call.
     */
    private StoredirectService storedirectService = new StoredirectServiceImpl();


    /**
     * Request code for the detail screen; onActivityResult checks only the result code, not this
     * value.
     */
    private final static int REQUES_TO_DETAIL = 10;

    /**
     * Accumulates rows across pages, and the adapter holds this same list object, so it is cleared
     * and appended in place rather than replaced.
     */
    private List<CartVO> promotionlist = new ArrayList<CartVO>();

    /**
     * Each request stores its newly shown progress dialog here; the callback dismisses whichever
     * dialog is stored when the reply arrives.
     */
    ProgressDialog dialog;
    /**
     * 1-based page number sent with every request; load-more raises it before asking, and a
     * failure lowers it again.
     */
    private int pageindex = 1;

    /**
     * Stays null when the intent has no "customerVO" extra and is then forwarded as null to the
     * detail screen; productID likewise stays 0 and is sent as is.
     */
    private CustomerVO customerVO = null;
    private long productID = 0;
    /**
     * Result code shared with the detail screen: when the detail screen returns it, this list
     * passes it on and closes.
     */
    private final static int RESULT_FOR_SUBMIT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storedirect_promotion_list);
        // Must run before btnLeft and txtTitle are used on the next lines.
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText(getResources().getString(R.string.store_promotion_product_list));

        initView();


    }

    public void initView()
    {
        // Enabling both lets XListView call onRefresh and onLoadMore on this activity, which
        // setXListViewListener(this) wires up.
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setOnItemClickListener(this);
        xlv.setXListViewListener(this);

        // 接受customerVO对象和商品ID
        Intent intent = getIntent();
        if (intent.hasExtra("customerVO"))
        {
            customerVO = (CustomerVO) intent.getSerializableExtra("customerVO");
        }
        if (intent.hasExtra("productID"))
        {
            productID = intent.getLongExtra("productID", 0);
        }

        // One listener serves page 1, refreshes and load-more alike, so OnSuccess always appends;
        // refresh empties the list before asking.
        storedirectService.setPromotionListCallBackListener(new GetCallBackListener()
        {
            @Override
            public void OnSuccess(ResultVO result)
            {
                // Dismissed before the success check so the dialog also closes when the reply
                // reports failure.
                dialog.dismiss();
                if (result.isSuccess())
                {
                    // The "Table" entry of the reply data is parsed by Gson into a list of CartVO.
                    List<CartVO> list = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<CartVO>>()
                    {
                    }.getType());
                    // A null list adds nothing and leaves the adapter untouched.
                    if (list != null)
                    {
                        // Example: a page holding PromotForSingle, PromotForGroup and one other
                        // mode key appends the first two after the earlier pages' rows and drops
                        // the third.
                        for (CartVO cartVO : list)
                        {
                            // 只保留门店销售支持的促销方式
                            if (cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForSingle.name()) || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGroup.name())
                                    || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForFixPackage.name()) || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForDynamicPackage.name())
                                    || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name()))
                            {
                                promotionlist.add(cartVO);
                            }
                        }
                        // The first reply builds the adapter over the shared list; later replies
                        // only notify, since the adapter already reads that list.
                        if (promotionListAdapter == null)
                        {
                            promotionListAdapter = new PromotionListAdapter(StoreDirectPromotionListActivity.this, promotionlist);
                            xlv.setAdapter(promotionListAdapter);
                        }
                        else
                        {
                            promotionListAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void OnFailure(ServiceException e)
            {
                dialog.dismiss();
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (pageindex > 1)
                {
                    pageindex--;
                }
                // A toast shows only when both an ErrorVO and its message are present; otherwise
                // the failure is silent.
                ErrorVO evo = e.getErrorVO();
                if (evo != null && evo.getErrormessage() != null)
                {
                    Toast.makeText(StoreDirectPromotionListActivity.this, evo.getErrormessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Clearing and resetting to page 1 makes the first reply fill from empty.
        promotionlist.clear();
        pageindex = 1;
        dialog = new ProgressDialog(StoreDirectPromotionListActivity.this);
        dialog = ProgressDialog.show(StoreDirectPromotionListActivity.this, "数据加载", "数据加载中，请稍后..");
        // The channel constant goes in as the StoreCode argument; the result arrives later in the
        // callback above.
        storedirectService.getPromotionList(ApplConst.Store_ChannelCode, pageindex, productID);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back is routed to onBackPressed and consumed by returning true; every other key goes to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The title-bar back button is bound by the OnClick annotation when ViewUtils.inject runs, and
     * it acts like the back key.
     */
    @OnClick(R.id.cmn_title_left)
    public void back(View v)
    {
        onBackPressed();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item comes from the parent view's adapter; a null item does nothing.
        CartVO cartVO = (CartVO) parent.getItemAtPosition(position);
        if (cartVO != null)
        {
            // 只有以下促销方式支持门店销售
            if (cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForSingle.name()) || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGroup.name())
                    || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForFixPackage.name()) || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForDynamicPackage.name())
                    || cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name()))
            {
                Intent intent = new Intent(this, StoreDirectPromotionDetailActivity.class);
                intent.putExtra("CartVO", cartVO);
                intent.putExtra("customerVO", customerVO);
                // The detail screen's outcome comes back in onActivityResult.
                startActivityForResult(intent, REQUES_TO_DETAIL);
            }
            else
            {
                Toast.makeText(this, "该促销不支持门店销售！", Toast.LENGTH_LONG).show();
            }

        }


    }

    // 促销列表适配器
    private class PromotionListAdapter extends BaseAdapter
    {
        /**
         * This is the activity's promotionlist itself, so notifyDataSetChanged shows changes made
         * to it.
         */
        List<? extends Object> list;
        Context context;


        public PromotionListAdapter(Context context, List<? extends Object> list)
        {
            super();
            this.list = list;
            this.context = context;

        }


        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The fresh holder is used only for a newly inflated row; a recycled row swaps it for
            // the holder stored in its tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.storedirect_promotion_list_item, null);
                viewHolder.promotion_name = (TextView) convertView.findViewById(R.id.promotion_name);
                viewHolder.promotion_type = (TextView) convertView.findViewById(R.id.promotion_type);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The cast holds because the adapter is only built over promotionlist, which holds
            // CartVO items.
            CartVO item = (CartVO) list.get(position);
            // A null promotion name is shown as empty text.
            viewHolder.promotion_name.setText(item.getPromotionName() == null ? "" : item.getPromotionName());
            // Example: "OnlyMember" gives "(仅限会员购买)". AllCustomers and unknown codes both set
            // empty text, which also clears a label left over from a recycled row.
            if (item.getTargetCustomersCode().equals(TargetCustomersCodeEnum.NonMember.name()))
            {
                viewHolder.promotion_type.setText("(仅限非会员购买)");
            }
            else if (item.getTargetCustomersCode().equals(TargetCustomersCodeEnum.AllCustomers.name()))
            {
                viewHolder.promotion_type.setText("");
            }
            else if (item.getTargetCustomersCode().equals(TargetCustomersCodeEnum.OnlyMember.name()))
            {
                viewHolder.promotion_type.setText("(仅限会员购买)");
            }
            else
            {
                viewHolder.promotion_type.setText("");
            }

            return convertView;
        }


        protected class ViewHolder
        {
            TextView promotion_type;
            TextView promotion_name;
        }

    }


    /**
     * Stops both the refresh and load-more indicators and stamps the current time. It runs right
     * after a request is sent, so the indicators stop while the progress dialog stays up until the
     * callback.
     */
    private void onLoad()
    {
        xlv.stopRefresh();
        xlv.stopLoadMore();
        xlv.setRefreshTime(DateUtil.parseToYYYYMMDDHHMMSS(new Date()));
    }

    @Override
    public void onRefresh()
    {
        // Clearing and notifying at once removes the old rows before the new page arrives.
        promotionlist.clear();
        if (promotionListAdapter != null)
        {
            promotionListAdapter.notifyDataSetChanged();
        }
        pageindex = 1;
        dialog = new ProgressDialog(this);
        dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        storedirectService.getPromotionList(ApplConst.Store_ChannelCode, pageindex, productID);
        onLoad();
    }

    @Override
    public void onLoadMore()
    {
        // Example: with pages 1 and 2 loaded, pageindex goes from 2 to 3; if that request fails,
        // OnFailure sets it back to 2, so the next load-more asks for page 3 again.
        pageindex++;
        dialog = new ProgressDialog(this);
        dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        storedirectService.getPromotionList(ApplConst.Store_ChannelCode, pageindex, productID);
        onLoad();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_FOR_SUBMIT acts; any other result code, cancel included, leaves this list
        // open.
        if (resultCode == RESULT_FOR_SUBMIT)
        {
            // The result is set before closing so the caller receives it.
            setResult(RESULT_FOR_SUBMIT);
            onBackPressed();
        }

    }


}
