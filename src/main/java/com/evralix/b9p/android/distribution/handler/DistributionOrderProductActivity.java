/*
 * Shows an order's products in two lists, units still bought and units returned, and in edit mode
 * lets the user move units between them. onCreate injects the views and calls initView. When
 * editing is allowed, initView takes the product list from the launching intent; otherwise it
 * requests the list from one of two services, picked by the comeFrom extra. Both paths end in
 * showListView, which splits the static orderProducts into buyProducts and refundProducts and
 * binds a new OrderProductAdapter to each. Adapter buttons and the quantity field change qty and
 * refoundQty on orderProducts rows and re-split the lists; leaving edit mode returns orderProducts
 * as the activity result.
 */
package com.evralix.b9p.android.distribution.handler;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.LengthFilterUtils;
import com.evralix.b9p.android.common.view.MyListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.OrderProductVo;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.evralix.b9p.android.storedirect.vo.StoreOrderVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Quantities are stored as doubles and only ever shifted between qty and refoundQty of the same
 * row, so their sum per row stays constant during editing.
 */
public class DistributionOrderProductActivity extends BaseB9PActivity {
  @ViewInject(R.id.cmn_title_left)
  private View               btnLeft;
  @ViewInject(R.id.cmn_title)
  private TextView           txtTitle;
  @ViewInject(R.id.cmn_title_right)
  private Button             btnRight;
  @ViewInject(R.id.order_goods)
  private MyListView         order_goods;
  @ViewInject(R.id.order_refund_goods)
  private MyListView         order_refund_goods;
  @ViewInject(R.id.back_goodes_linear)
  private LinearLayout       back_goodes_linear;
  private OrderInfoVo        orderInfoVo;
  private DistributionService distributionService;
  private StoredirectService  storedirectService;
  private StoreOrderVo        storeOrderVo;
  /**
   * These lists and the adapters below are static. The adapter handlers reach them through these
   * fields. The lists outlive a single activity instance, so showListView resets or replaces them
   * on each load; the adapters are released when their activity is destroyed.
   */
  public static List<OrderProductVo> orderProducts;
  public static List<OrderProductVo> buyProducts;
  public static List<OrderProductVo> refundProducts;
  /**
   * isEdit is the current edit toggle, isCanEdit comes from the intent and enables the right title
   * button, and isValidateMember switches read-only prices to the member price; it is read from
   * the intent only on the editable path, so it stays false on the loading paths.
   */
  private boolean            isEdit, isValidateMember, isCanEdit;
  public static OrderProductAdapter orderProductAdapter, refundProductAdapter;
  private String             comeFrom;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.distribution_order_product);
    // Must run before any field below is touched, because the @ViewInject fields are null until
    // ViewUtils fills them.
    ViewUtils.inject(this);
    btnLeft.setVisibility(View.VISIBLE);
    txtTitle.setText("订单商品");
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only clears the static adapters if they belong to this instance, so destroying an older
    // activity does not null adapters a newer instance already installed.
    if (orderProductAdapter != null && orderProductAdapter.getOwner() == this) {
      orderProductAdapter = null;
      refundProductAdapter = null;
    }
  }

  @OnClick(R.id.cmn_title_left)
  public void back(View view) {
    onBackPressed();
  }

  @OnClick(R.id.cmn_title_right)
  public void productEdit(View view) {
    // Clicks are ignored unless the intent allowed editing; the button is also hidden in that
    // case.
    if (isCanEdit) {
      isEdit = !isEdit;
      if (isEdit) {
        btnRight.setText("完成");
      } else {
        btnRight.setText("编辑");
      }


      // On the editable path showListView has already run synchronously in initView, so both
      // adapters exist here; both are redrawn so edit controls appear or vanish on every row.
      orderProductAdapter.setEdit(isEdit);
      orderProductAdapter.notifyDataSetChanged();
      refundProductAdapter.setEdit(isEdit);
      refundProductAdapter.notifyDataSetChanged();

      // Leaving edit mode ends the screen: the whole orderProducts list, including rows moved
      // entirely into the refund list, goes back as the RESULT_OK data before onBackPressed closes
      // the activity.
      if (!isEdit) {
        Intent intent = new Intent(this, DistributionOrderSignActivity.class);
        intent.putExtra("orderProductList", (Serializable) orderProducts);
        setResult(RESULT_OK, intent);
        onBackPressed();
      }
    }
  }

  /**
   * 适应店直返回
   */
  private void initView() {
    distributionService = new DistributionServiceImpl();
    isEdit = false;
    // Defaults to false, so an intent without the extra gets the read-only, service-loaded path.
    isCanEdit = getIntent().getBooleanExtra("isCanEdit", false);
    if (isCanEdit) {
      btnRight.setVisibility(View.VISIBLE);
      btnRight.setText("编辑");

      // The extra key is spelled orderProduts; a caller must use the same spelling or the list is
      // null and showListView fails on its size call.
      orderProducts =
          (List<OrderProductVo>) getIntent().getSerializableExtra("orderProduts");
      isValidateMember = getIntent().getBooleanExtra("isValidateMember", false);
      showListView();

    } else {
      // This empty list stands in until the request succeeds. Nothing is shown before that, and
      // an alert is shown if it fails.
      orderProducts = new ArrayList<OrderProductVo>();
      // The literal comparison picks the store-direct service only for that exact caller name; any
      // other or missing comeFrom falls through to the distribution service.
      if (getIntent().getStringExtra("comeFrom") != null
          && getIntent().getStringExtra("comeFrom").equals("StoreDirectOrderInfoActivity")) {
        // 店直模式下，退货不可用
        if (ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())) {
          back_goodes_linear.setVisibility(View.GONE);
          order_refund_goods.setVisibility(View.GONE);
        }

        storeOrderVo = (StoreOrderVo) getIntent().getSerializableExtra("storeOrderVo");
        storedirectService = new StoredirectServiceImpl();
        // The listener is registered before the request below is issued, so the reply has a
        // handler to reach.
        storedirectService.setGetOrderProductInfoCallBackListener(new GetCallBackListener() {

          @Override
          public void OnSuccess(ResultVO vo) {
            // A code of zero or less is neither shown nor alerted; the screen just keeps its empty
            // lists.
            if (vo.getCode() > 0) {
              // The Table entry of the result data is parsed as a JSON array of OrderProductVo,
              // replacing the placeholder list.
              orderProducts =
                  ApplConst.GSON.fromJson(vo.getData().get("Table"),
                      new TypeToken<List<OrderProductVo>>() {
                      }.getType());


              showListView();
            }
          }

          @Override
          public void OnFailure(ServiceException message) {
            Utils.showAlert("获取订单商品失败", DistributionOrderProductActivity.this);
          }
        });
        // The store-direct request is keyed by the store order code and the logged-in user's
        // corporation ID.
        storedirectService.getOrderProductInfo(storeOrderVo.getOrderCode(),
            app.getUser_2().getCorporationID());

      } else {

        orderInfoVo = (OrderInfoVo) getIntent().getSerializableExtra("orderInfoVo");

        distributionService.setOrderProductInfoCallBackListener(new GetCallBackListener() {

          @Override
          public void OnSuccess(ResultVO vo) {
            if (vo.getCode() > 0) {
              orderProducts =
                  ApplConst.GSON.fromJson(vo.getData().get("Table"),
                      new TypeToken<List<OrderProductVo>>() {
                      }.getType());
              showListView();
            }
          }

          @Override
          public void OnFailure(ServiceException message) {
            Utils.showAlert("获取订单商品失败", DistributionOrderProductActivity.this);
          }
        });
        // The distribution request is keyed by order code plus shipping ID from the passed
        // OrderInfoVo.
        distributionService.getOrderProductInfo(orderInfoVo.getOrderCode(),
            orderInfoVo.getOrderShippingID());
      }


    }
  }

  private void showListView() {

    // The static lists are created once and cleared on later loads; each row object is shared by
    // orderProducts and whichever of the two lists it lands in.
    if (buyProducts == null) {
      buyProducts = new ArrayList<OrderProductVo>();
    } else {
      buyProducts.clear();
    }

    if (refundProducts == null) {
      refundProducts = new ArrayList<OrderProductVo>();
    } else {
      refundProducts.clear();
    }

    // A row can land in both lists: qty 2 with refoundQty 1 shows as a bought row and a returned
    // row. Here any nonzero qty counts as bought, while refreshListView requires qty above zero.
    for (int i = 0; i < orderProducts.size(); i++) {
      if (orderProducts.get(i).getQty() != 0) {
        buyProducts.add(orderProducts.get(i));
      }

      if (orderProducts.get(i).getRefoundQty() > 0) {
        refundProducts.add(orderProducts.get(i));
      }
    }

    // New adapters are built on each load and take the current isEdit, so a reload keeps the edit
    // state.
    orderProductAdapter = new OrderProductAdapter(buyProducts, isEdit, false);
    refundProductAdapter = new OrderProductAdapter(refundProducts, isEdit, true);
    order_goods.setAdapter(orderProductAdapter);
    order_refund_goods.setAdapter(refundProductAdapter);
  }

  /**
   * Serves one of the two lists; isRefund decides which quantity is shown and which edit controls
   * appear, and isEdit switches between the read-only and editable row layouts.
   */
  class OrderProductAdapter extends BaseAdapter implements View.OnClickListener {

    private List<OrderProductVo> arrayList;
    private boolean isEdit;
    private boolean isRefund;


    public boolean isEdit() {
      return isEdit;
    }

    /**
     * Lets onDestroy tell whether the static adapter was created by the activity being destroyed.
     */
    private DistributionOrderProductActivity getOwner() {
      return DistributionOrderProductActivity.this;
    }

    public void setEdit(boolean isEdit) {
      this.isEdit = isEdit;
    }

    public OrderProductAdapter(List<OrderProductVo> list, boolean isEdit, boolean isRefund) {
      this.arrayList = list;
      this.isEdit = isEdit;
      this.isRefund = isRefund;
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
      // A holder is always allocated, but on a recycled view it is replaced by the one stored in
      // the tag, so the inflated views are looked up only once per row view.
      ViewHolder v = new ViewHolder();
      if (convertView == null) {
        convertView =
            LayoutInflater.from(DistributionOrderProductActivity.this).inflate(
                R.layout.distribution_order_product_item, null);
        v.product_name = ((TextView) convertView.findViewById(R.id.product_name));
        v.num_price = ((LinearLayout) convertView.findViewById(R.id.num_price));
        v.product_num = ((TextView) convertView.findViewById(R.id.product_num));
        v.product_price = ((LinearLayout) convertView.findViewById(R.id.product_price));
        v.real_price = ((TextView) convertView.findViewById(R.id.real_price));
        // The strike-through flag is added once when the view is inflated, so the retail price
        // always shows crossed out next to the sale price.
        v.real_price.getPaint().setFlags(
            v.real_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        v.unit_price = ((TextView) convertView.findViewById(R.id.unit_price));
        v.des_add = ((LinearLayout) convertView.findViewById(R.id.des_add));
        v.des = ((ImageButton) convertView.findViewById(R.id.des));
        v.number = ((EditText) convertView.findViewById(R.id.number));
        v.add = ((ImageButton) convertView.findViewById(R.id.add));

        // The adapter handles clicks for every row; onClick tells rows apart through the tags set
        // in edit mode.
        v.des.setOnClickListener(OrderProductAdapter.this);
        v.add.setOnClickListener(OrderProductAdapter.this);

        convertView.setTag(v);
      } else {
        v = (ViewHolder) convertView.getTag();
      }
      OrderProductVo orderProductVo = arrayList.get(position);
      v.product_name.setText(orderProductVo.getVariantName());
      // Promotion and gift rows are never editable: even in edit mode the +/- controls are hidden
      // and only the quantity is shown, with a promotion icon when the promotion item ID is
      // positive and a gift icon otherwise.
      if (orderProductVo.getPromotionItemID() > 0 || orderProductVo.getPromotionGiftItemID() > 0) {
        if (orderProductVo.getPromotionItemID() > 0) {
          v.product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
              R.drawable.sales_promotion, 0);
        } else {
          v.product_name
              .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_small_zeng, 0);

        }
        v.num_price.setVisibility(View.VISIBLE);
        v.des_add.setVisibility(View.GONE);
        if (isRefund) {
          v.product_price.setVisibility(View.INVISIBLE);
          v.product_num.setText("x" + HelperUtils.isInteger(orderProductVo.getRefoundQty()));
        } else {
          v.product_price.setVisibility(View.VISIBLE);
          v.real_price.setText("¥" + Utils.doubleToString(orderProductVo.getRetailUnitPrice()));
          v.unit_price.setText("¥" + Utils.doubleToString(orderProductVo.getUnitPrice()));
          v.product_num.setText("x" + HelperUtils.isInteger(orderProductVo.getQty()));
        }
      } else {
        // Recycled views may have carried a promotion icon, so it is cleared explicitly for
        // ordinary rows.
        v.product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (isEdit) {
          // onClick needs the holder from the button and the product from the number field, so
          // both tags must be set before any click can arrive.
          v.des.setTag(v);
          v.add.setTag(v);
          v.number.setTag(orderProductVo);
          // In the refund list only the add button stays visible; INVISIBLE keeps the minus button
          // and field's space so rows align.
          if (isRefund) {
            v.num_price.setVisibility(View.VISIBLE);
            v.product_price.setVisibility(View.INVISIBLE);
            v.des_add.setVisibility(View.VISIBLE);
            v.des.setVisibility(View.INVISIBLE);
            v.number.setVisibility(View.INVISIBLE);
            v.product_num.setText("x" + HelperUtils.isInteger(orderProductVo.getRefoundQty()));
          } else {
            v.num_price.setVisibility(View.GONE);
            v.des_add.setVisibility(View.VISIBLE);
            // The field shows the raw double, for example 2.0, which is the same text the watcher
            // compares against, so this setText does not change the row.
            v.number.setText("" + orderProductVo.getQty());
          }
          v.number.setFilters(new InputFilter[] {new LengthFilterUtils()});
          final EditText tempText = v.number;

          v.number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
              // Works from the field and its tag rather than the position, because the watcher
              // outlives the row it was attached to when the view is recycled.
              String tempQtyStr = tempText.getText().toString();
              OrderProductVo tempProductVo = (OrderProductVo) tempText.getTag();
              if (!(tempProductVo.getQty() + "").equals(tempQtyStr)) {
                // 当前文本不等于原数据
                double tempQty = 0;
                // Empty text counts as quantity 0, and text that is not a number is ignored until
                // it parses.
                if (!tempQtyStr.toString().equals("")) {
                  try {
                    tempQty = Double.parseDouble(tempQtyStr.toString());
                  } catch (NumberFormatException e) {
                    return;
                  }
                }


                // With qty 2 and refoundQty 1 the ceiling is 3; typing 5 shows the alert and
                // writes 3.0 back, which re-enters this method and then sets qty 3 and refoundQty
                // 0.
                if (tempQty > Arith.add(tempProductVo.getQty(), tempProductVo.getRefoundQty())) {
                  // 当前数量超过原数量
                  Utils.showAlert(
                      "商品" + tempProductVo.getVariantName() + "的数量不能超过原购买数"
                          + Arith.add(tempProductVo.getQty(), tempProductVo.getRefoundQty()),
                      DistributionOrderProductActivity.this);
                  tempText.setText(""
                      + Arith.add(tempProductVo.getQty(), tempProductVo.getRefoundQty()));
                } else {
                  double oldSum =
                      Arith.add(tempProductVo.getQty(), tempProductVo.getRefoundQty());


                  // Only the first row with the same variant ID is updated; rows sharing an ID are
                  // treated as one product.
                  for (int i = 0; i < orderProducts.size(); i++) {
                    OrderProductVo tempVo = orderProducts.get(i);
                    if (tempProductVo.getProductVariantID() == tempVo.getProductVariantID()) {


                      orderProducts.get(i).setQty(tempQty);
                      // Moves the difference into the return quantity: qty 3, refoundQty 0, typed
                      // 1 gives qty 1 and refoundQty 2.
                      orderProducts.get(i).setRefoundQty(Arith.sub(oldSum, tempQty));
                      // Only the refund list is rebuilt here; the bought list keeps its rows, so a
                      // row typed down to 0 stays visible until refreshListView runs.
                      refreshRefundView();
                      break;

                    }
                  }

                }


              }
            }
          });

          v.number.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              // When the field loses focus while empty, the row's qty has already been set to 0,
              // so a full rebuild drops it from the bought list.
              if (!hasFocus) {
                if (tempText.getText().toString().equals("")) {
                  refreshListView();
                }
              }
            }
          });
        } else {
          v.num_price.setVisibility(View.VISIBLE);
          v.des_add.setVisibility(View.GONE);

          if (isRefund) {
            v.product_price.setVisibility(View.INVISIBLE);
            v.product_num.setText("x" + HelperUtils.isInteger(orderProductVo.getRefoundQty()));
          } else {
            v.product_price.setVisibility(View.VISIBLE);
            v.real_price.setText("¥" + Utils.doubleToString(orderProductVo.getRetailUnitPrice()));
            if (isValidateMember) {
              v.unit_price.setText("¥"
                  + Utils.doubleToString(orderProductVo.getMemberUnitSalePrice()));
            } else {
              v.unit_price.setText("¥" + Utils.doubleToString(orderProductVo.getUnitPrice()));
            }
            v.product_num.setText("x" + HelperUtils.isInteger(orderProductVo.getQty()));
          }
        }
      }
      return convertView;
    }

    @Override
    public void onClick(View v) {
      // Only add and minus are wired here; both carry the holder as tag in edit mode, whose number
      // field carries the product.
      ViewHolder vHolder = (ViewHolder) v.getTag();
      OrderProductVo mProductVO = (OrderProductVo) vHolder.number.getTag();
      switch (v.getId()) {
        case R.id.add:
          addProduct(vHolder, mProductVO);
          break;
        case R.id.des:
          desProduct(vHolder, mProductVO);
          break;
        default:
          break;
      }
    }

    private void addProduct(ViewHolder vHolder, OrderProductVo orderProductVo) {
      // In the refund list add returns every refunded unit at once: qty 1, refoundQty 2 becomes
      // qty 3, refoundQty 0, and the row leaves the refund list.
      if (isRefund) {
        for (int i = 0; i < orderProducts.size(); i++) {
          OrderProductVo tempVo = orderProducts.get(i);
          if (orderProductVo.getProductVariantID() == tempVo.getProductVariantID()) {


            orderProducts.get(i).setQty(Arith.add(tempVo.getQty(), tempVo.getRefoundQty()));
            orderProducts.get(i).setRefoundQty(0);
            refreshListView();
            break;

          }
        }

      } else {
        for (int i = 0; i < orderProducts.size(); i++) {
          OrderProductVo tempVo = orderProducts.get(i);
          if (orderProductVo.getProductVariantID() == tempVo.getProductVariantID()) {
            // 退货数量减1，购买数量加1
            if (!(tempVo.getRefoundQty() - 1 < 0)) {

              orderProducts.get(i).setQty(Arith.add(tempVo.getQty(), 1));
              orderProducts.get(i).setRefoundQty(Arith.sub(tempVo.getRefoundQty(), 1));
              refreshListView();
            }
            break;

          }
        }
      }
    }

    private void desProduct(ViewHolder vHolder, OrderProductVo orderProductVo) {
      for (int i = 0; i < orderProducts.size(); i++) {
        OrderProductVo tempVo = orderProducts.get(i);
        if (orderProductVo.getProductVariantID() == tempVo.getProductVariantID()) {
          // 商品数量进行减少
          if (!(tempVo.getQty() - 1 < 0)) {
            orderProducts.get(i).setQty(Arith.sub(tempVo.getQty(), 1));
            orderProducts.get(i).setRefoundQty(Arith.add(tempVo.getRefoundQty(), 1));
            refreshListView();
          }
          break;

        }
      }
    }

    /**
     * Rebuilds both lists from orderProducts and redraws both adapters, so it relies on the static
     * adapters being set for the current load.
     */
    private void refreshListView() {
      buyProducts.clear();
      refundProducts.clear();
      for (int i = 0; i < orderProducts.size(); i++) {
        if (orderProducts.get(i).getQty() > 0) {
          buyProducts.add(orderProducts.get(i));
        }
        if (orderProducts.get(i).getRefoundQty() > 0) {
          refundProducts.add(orderProducts.get(i));
        }
      }
      orderProductAdapter.notifyDataSetChanged();
      refundProductAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds and redraws only the refund list, leaving the bought rows and their fields as they
     * are.
     */
    private void refreshRefundView() {
      refundProducts.clear();
      for (int i = 0; i < orderProducts.size(); i++) {

        if (orderProducts.get(i).getRefoundQty() > 0) {
          refundProducts.add(orderProducts.get(i));
        }
      }
      refundProductAdapter.notifyDataSetChanged();

    }

    /**
     * Caches the row's child views; the minus and add buttons and the number field are used only
     * in edit mode.
     */
    private class ViewHolder {

      private TextView product_name;
      private LinearLayout num_price, product_price;
      private TextView product_num, unit_price, real_price;
      private LinearLayout des_add;
      private ImageButton des, add;
      private EditText number;
    }

  }

}
