/*
 * Shows delivery orders in two panes. The left pane lists order statuses, filtered by the user's
 * permission codes, and the right pane is a pull-to-refresh list of the orders in the selected
 * status, loaded page by page. initView registers two callbacks on the distribution service and
 * then requests the status list; when that list arrives, the first status is selected and
 * changeRight asks for its first page. Tapping a status, pulling to refresh or starting the screen
 * again calls changeRight, which resets paging, while onLoadMore asks for the next page of the
 * same status. Both kinds of request share pageIndex, pageSize, isCanloadMore, orderList and the
 * progress dialog, which the order callback dismisses.
 */
package com.evralix.b9p.android.distribution.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.XListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.listener.GetOrderStatusListCallBackListener;
import com.evralix.b9p.android.distribution.listener.GetOrdersByStatutCallBackListener;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.vo.OrderStatusEnum;
import com.evralix.b9p.android.distribution.vo.OrderStatusVo;
import com.evralix.b9p.android.distribution.vo.OrderVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the item-click listener for both lists and as the listener for the right list's refresh
 * and load-more gestures.
 */
public class DistributionOrderActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    private static final int REQUEST_TO_INFO = 1000;

    @ViewInject(R.id.listView_left)
    private ListView listView_left;

    @ViewInject(R.id.listView_right)
    private XListView listView_right;

    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;

    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;

    @ViewInject(R.id.cmn_title_right_img)
    private ImageButton cmn_title_right_img;

    private OrderStatusAdapter orderStatusAdapter;

    private OrderAdapter orderAdapter;

    private DistributionService distributionService;


    /**
     * Starts empty so that onStart skips its refresh before the first status response arrives; the
     * success callback then replaces it with the filtered list, which orderStatusIndex indexes
     * into.
     */
    private List<OrderStatusVo> statusList = new ArrayList<OrderStatusVo>();
    /**
     * Orders shown on the right. changeRight empties this list in place, and the order callback
     * either replaces it or appends a page to it.
     */
    private List<OrderVo> orderList;

    /**
     * Position of the selected status in statusList; it is also the row the left adapter
     * highlights.
     */
    private int orderStatusIndex;

    /**
     * Progress dialog shown for each order request; a new one is made per request, and the order
     * callback dismisses it on success or failure.
     */
    private ProgressDialog dialog;

    /**
     * Page number sent with the next order request; changeRight resets it to 1 and the callback
     * advances it while more rows remain.
     */
    int pageIndex = 1;
    int pageSize = 20;

    /**
     * Becomes false once the server's total shows the last page has been received; onLoadMore then
     * only shows a toast.
     */
    boolean isCanloadMore = true;

    /**
     * 送货方式
     */
    private static final int RESULT_FOR_Delivery = 3;


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_order);

        ViewUtils.inject(this);// 初始化控件

        btnLeft.setVisibility(View.VISIBLE);

        txtTitle.setText("订单列表");

        // The deliveryman button is shown only when this permission code is held; otherwise it is
        // removed from the layout.
        if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusDeliverymanSearch",
                app.getPermissionCodes())) {
            btnRight.setText("配送员");
        } else {
            btnRight.setVisibility(View.GONE);
        }

        // The search icon is shown only with the search permission; otherwise it keeps the
        // visibility set in the layout.
        if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusSearch", app.getPermissionCodes())) {
            cmn_title_right_img.setVisibility(View.VISIBLE);
        }

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is empty until the first status response, so on the first start loading is left
        // to initView; later starts, such as after coming back from the detail screen, reload the
        // current status from page 1.
        if(statusList!=null && statusList.size()>0){
        	this.onRefresh();
        }
    }

    private void initView() {

        // 订单列表
        orderList = new ArrayList<OrderVo>();
        // Each listener must be set before the request it serves, so the status request is sent
        // only after its listener is registered.
        distributionService = new DistributionServiceImpl();
        listView_left.setOnItemClickListener(this);
        listView_right.setOnItemClickListener(this);

        distributionService.setOrderStatusListCallBackListener(new GetOrderStatusListCallBackListener() {

            @Override
            public void OnSuccess(ResultVO result) {
                // A code above zero counts as success; otherwise the left list stays empty and no
                // orders are requested.
                if (result.getCode() > 0) {
                    statusList = ApplConst.GSON.fromJson(result.getData().get("Table"),
                            new TypeToken<List<OrderStatusVo>>() { }.getType());// 订单分类列表,

                    //根据权限进行过滤
                    statusList = getCanUsedList(statusList);

                    // The first status is selected and its orders requested only when at least one
                    // status survives the permission filter.
                    if (statusList.size() > 0) {
                        orderStatusIndex = 0;

                        orderStatusAdapter = new OrderStatusAdapter(statusList, orderStatusIndex);
                        listView_left.setAdapter(orderStatusAdapter);
                        orderStatusAdapter.notifyDataSetChanged();

                        changeRight();
                    }
                }
            }

            @Override
            public void OnFailure(ServiceException e) {

            }
        });
        distributionService.getOrderStatusList();


        distributionService.setOrdersByStatuCallBackListener(new GetOrdersByStatutCallBackListener() {

            @Override
            public void OnSuccess(ResultVO result) {
                // The dialog is dismissed before the code is checked, so a response with a code
                // that is not positive also clears it.
                dialog.dismiss();
                if (result.getCode() > 0) {
                    // A positive code is used as the total row count. Example with 45 rows and
                    // pageSize 20: after page 1, 20 >= 45 is false, so pageIndex becomes 2; after
                    // page 2, 40 >= 45 is false, so it becomes 3; after page 3, 60 >= 45 is true,
                    // so isCanloadMore turns false and pageIndex stays 3.
                    if (pageIndex * pageSize >= result.getCode()) {
                        isCanloadMore = false;
                    } else {
                        pageIndex++;
                    }
                    // pageIndex is read after the update above, so the list is replaced only when
                    // the first page was also the last. Otherwise the rows are appended to
                    // orderList, which changeRight emptied before the first page was requested.
                    if (pageIndex == 1) {
                        orderList = ApplConst.GSON.fromJson(result.getData().get("Table"),
                                new TypeToken<List<OrderVo>>() { }.getType());
                    } else {
                        List<OrderVo> tempList = ApplConst.GSON.fromJson(result.getData().get("Table"),
                                new TypeToken<List<OrderVo>>() { }.getType());
                        for (int i = 0; i < tempList.size(); i++) {
                            orderList.add(tempList.get(i));
                        }
                    }
                }

                // A new adapter is set on every success response, even when the code is not
                // positive, so the right list shows whatever orderList currently holds.
                orderAdapter = new OrderAdapter(orderList);
                listView_right.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(ServiceException e) {
                dialog.dismiss();
            }
        });

        // Enables the load-more footer; onLoadMore itself checks isCanloadMore before asking for
        // another page.
        listView_right.setPullLoadEnable(true);
        listView_right.setXListViewListener(this);
        listView_right.setOnItemClickListener(this);
    }

    /**
     * Keeps each status whose dictionary item code matches one of the six listed OrderStatusEnum
     * names and whose matching permission code the user holds, in the order the server sent them;
     * any other code is dropped. DeilverCanceledNotInStock is checked against the DeilverCanceled
     * permission code. Returns a new list, which is empty when the input is empty.
     */
    private List<OrderStatusVo> getCanUsedList(List<OrderStatusVo> list) {
       List<OrderStatusVo> tempList=new ArrayList<OrderStatusVo>();
        if (list.size() > 0) {
            for (OrderStatusVo vo : list) {
                if(vo.getDictionaryItemCode().equals(OrderStatusEnum.NotDelivery.name())
                        && PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusNotDelivery",
                            app.getPermissionCodes())){
                    tempList.add(vo);
                }else if(vo.getDictionaryItemCode().equals(OrderStatusEnum.DeliveryOnTheWay.name())
                        && PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusDeliveryOnTheWay",
                        app.getPermissionCodes())){
                    tempList.add(vo);
                }else if(vo.getDictionaryItemCode().equals(OrderStatusEnum.Delivered.name())
                        && PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusDelivered",
                        app.getPermissionCodes())){
                    tempList.add(vo);
                }else if(vo.getDictionaryItemCode().equals(OrderStatusEnum.DeilverCanceledNotInStock.name())
                        && PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusDeilverCanceled",
                        app.getPermissionCodes())){
                    tempList.add(vo);
                }else if(vo.getDictionaryItemCode().equals(OrderStatusEnum.FinishInAccount.name())
                        && PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusFinishInAccount",
                        app.getPermissionCodes())){
                    tempList.add(vo);
                }else if(vo.getDictionaryItemCode().equals(OrderStatusEnum.WaitForTransfer.name())
                        && PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusWaitForTransfer",
                        app.getPermissionCodes())){
                    tempList.add(vo);
                }
            }
        }
        return tempList;
    }
    
	@OnClick({R.id.cmn_title_left})
	public void back(View v) {// 返回
    	onBackPressed();
	}
    
    /**
     * 订单列表页面跳转到配送员信息页面
     * 
     * @param v
     */
	@OnClick({R.id.cmn_title_right})
    private void shopper(View v) {
        // Opens the deliveryman list screen; without the matching permission the button is hidden,
        // so this cannot be reached.
        Intent intent = new Intent(this, DiliverymanListActivity.class);
        this.startActivity(intent);
    }

    @OnClick({R.id.cmn_title_right_img})
    private void search(View v) {
        Intent intent = new Intent(this, SearchOrderOriteriaActivity.class);
        this.startActivity(intent);

    }

    /**
     * Does nothing until statuses exist. Otherwise it restarts paging for the selected status:
     * pageIndex goes back to 1, load-more is re-enabled, and orderList is emptied in place so the
     * current adapter shows a blank list while the request runs.
     */
    private void changeRight() {
        if (statusList != null && statusList.size() > 0) {

            pageIndex = 1;
            isCanloadMore = true;

            if (orderList != null) {
                orderList.clear();
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                orderList = new ArrayList<OrderVo>();
            }

            // The dialog from new ProgressDialog is replaced at once by the one that
            // ProgressDialog.show creates and displays; the order callback dismisses that second
            // one.
            dialog = new ProgressDialog(this);
            dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");

            OrderStatusVo orderStatus = statusList.get(orderStatusIndex);

            // Empty strings are passed for the request's other two arguments; the result comes
            // back through the order callback registered in initView.
            distributionService.getOrdersByStatus(orderStatus.getDictionaryItemCode(), "", "", pageIndex, pageSize);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the clicked list is told apart by its view id.
        int vid = parent.getId();
        switch (vid) {
            case R.id.listView_left:
                // The selection is stored both here and in the adapter so that the highlighted row
                // and the status changeRight loads stay the same.
                orderStatusIndex = position;
                this.orderStatusAdapter.setIndex(position);
                orderStatusAdapter.notifyDataSetChanged();

                changeRight();
                break;
            case R.id.listView_right:
                view.setBackgroundResource(R.color.default_color);
                // 列表带有下拉刷新的头部，位置需减一
                OrderVo model = orderList.get(position - 1);

                // The chosen order is passed whole as the orderVo extra for the detail screen.
                Intent intent = new Intent(this, DistributionOrderInfoActivity.class);
                intent.putExtra("orderVo", model);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the left list. The index marks the selected row, which is drawn with a white
     * background and default-color text, while the other rows use bg_sep and black.
     */
    class OrderStatusAdapter extends BaseAdapter {

        List<OrderStatusVo> arrayList;

        int index;

        public OrderStatusAdapter(List<OrderStatusVo> list, int selectedIndex) {
            this.arrayList = list;
            this.index = selectedIndex;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is built on every call but kept only when a row is inflated; recycled rows
            // reuse the holder stored in their tag.
            ViewHolder v = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(DistributionOrderActivity.this).inflate(
                        R.layout.distribution_category_item, null);
                v.categoryName = (TextView) convertView.findViewById(R.id.category_name);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }
            if (position == index) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
                v.categoryName.setTextColor(getResources().getColor(R.color.default_color));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg_sep));
                v.categoryName.setTextColor(getResources().getColor(R.color.black));
            }
            OrderStatusVo model = arrayList.get(position);

            v.categoryName.setText(model.getItemName());
            return convertView;
        }

        private class ViewHolder {
            private TextView categoryName;// 分类名称
        }
    }

    /**
     * Adapter for the right list. It reads the list it was given, so clearing orderList in place
     * and then notifying empties the rows on screen.
     */
    class OrderAdapter extends BaseAdapter {

        List<OrderVo> arrayList;

        public OrderAdapter(List<OrderVo> list) {
            this.arrayList = list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder v = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(DistributionOrderActivity.this).inflate(
                        R.layout.distribution_order_item, null);
                v.orderCode = (TextView) convertView.findViewById(R.id.order_code);
                v.orderPriority = (TextView) convertView.findViewById(R.id.order_priority);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }

            OrderVo orderVo = arrayList.get(position);

            // A null or blank code shows as empty text, and any other code is shown trimmed; the
            // priority below follows the same rule.
            if (orderVo.getOrderCode() != null && !"".equals(orderVo.getOrderCode().trim())) {
                v.orderCode.setText(orderVo.getOrderCode().trim());
            } else {
                v.orderCode.setText("");
            }
            if (orderVo.getDelPriority() != null && !"".equals(orderVo.getDelPriority().trim())) {
                v.orderPriority.setText(orderVo.getDelPriority().trim());
            } else {
                v.orderPriority.setText("");
            }
            // Alternates white and table_grey backgrounds by position, starting with white at
            // position 0.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.table_grey));
            }
            return convertView;
        }


        private class ViewHolder {
            private TextView orderCode;// 生成订单的Code
            private TextView orderPriority;// 派送级别

        }

    }

    @Override
    public void onRefresh() {
        changeRight();

        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page held in pageIndex, which the callback has already moved past the last
        // page received.
        if (isCanloadMore) {
            dialog = new ProgressDialog(this);
            dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");

            OrderStatusVo orderStatus = statusList.get(orderStatusIndex);

            distributionService.getOrdersByStatus(orderStatus.getDictionaryItemCode(), "", "", pageIndex, pageSize);

        } else {
            Toast.makeText(this, "已是最后一页", Toast.LENGTH_LONG).show();
        }
        onLoad();
    }

    /**
     * Closes both the refresh header and the load-more footer, and stamps the header with the
     * current time.
     */
    private void onLoad() {
        listView_right.stopRefresh();
        listView_right.stopLoadMore();
        listView_right.setRefreshTime(DateUtil.parseDateToString(new Date()));
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_FOR_Delivery) {
			switch (requestCode) {
			default:
				break;
			}
		}
	}
}
