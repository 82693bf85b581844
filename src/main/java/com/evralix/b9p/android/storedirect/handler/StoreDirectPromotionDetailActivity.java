/*
 * Shows one promotion passed in as a serialized CartVO, loads its product and gift rows from the
 * store service, lets the user set how many packages to buy and how many of each row to take, and
 * adds the result to the shared cart lists on ProductListActivity. onCreate calls initView, which
 * reads the intent extras, registers the detail callback and then requests the detail. The
 * callback seeds default counts for each promotion mode, binds the two adapters and prices the
 * screen through goAmount. The quantity handlers (onKey, add, des) change mCartVO's package
 * quantity, spread it over the row counts (setGraded in graded mode), refresh both adapters and
 * call goAmount again. clearing checks customer eligibility and the chosen counts, then merges
 * mCartVO, productList and giftList into ProductListActivity.mCartList, mPromotionProductList and
 * mPromotionGiftList.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.LengthFilterUtils;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.view.MyListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.PromotModeEnum;
import com.evralix.b9p.android.storedirect.vo.PromotionGiftVO;
import com.evralix.b9p.android.storedirect.vo.PromotionProductVO;
import com.evralix.b9p.android.storedirect.vo.TargetCustomersCodeEnum;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnKey;

import java.util.ArrayList;
import java.util.List;

public class StoreDirectPromotionDetailActivity extends BaseB9PActivity {

    /**
     * Result code that CartActivity may return; onActivityResult passes it on to this screen's
     * caller and closes this screen.
     */
    private static final int RESULT_FOR_SUBMIT = 2;

    /**
     * Request code for both CartActivity launches (the success dialog and goCart);
     * onActivityResult looks only at the result code, not at this value.
     */
    private static final int REQUEST_DETAIL_TO_CART = 9;

    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;

    ProgressDialog dialog;

    @ViewInject(R.id.promotion_name)
    private TextView promotion_name;//名称
    @ViewInject(R.id.unit_price)
    private TextView unit_price;//原价
    @ViewInject(R.id.promotion_price)
    private TextView promotion_price;//促销价
    @ViewInject(R.id.add)
    private ImageButton add;//加
    @ViewInject(R.id.des)
    private ImageButton des;//减
    @ViewInject(R.id.number)
    private EditText number;//数量
    @ViewInject(R.id.product_lv)
    private MyListView product_lv;
    @ViewInject(R.id.product_count)
    private TextView product_count;//商品件数
    @ViewInject(R.id.amount)
    private TextView amount;//总计
    @ViewInject(R.id.gift_lv)
    private MyListView gift_lv;
    @ViewInject(R.id.cart)
    private ImageView cart;//购物车
    @ViewInject(R.id.add_cart)
    private Button add_cart;//加入购物车
    @ViewInject(R.id.optional_number)
    private TextView optional_number;//商品可选量
    @ViewInject(R.id.gift_optional_number)
    private TextView gift_optional_number;//赠品可选量
    @ViewInject(R.id.toolbar_ll)
    private LinearLayout toolbar_ll;//选加减
    /**
     * Both adapters are created on the first successful detail callback and stay null until then;
     * add, des and onKey call notifyDataSetChanged on them.
     */
    private PromotionProductAdapter productAdapter;
    private PromotionGiftAdapter giftAdapter;


    /**
     * Product rows from the "Table" part of the detail response; each row's count holds how many
     * units of it are chosen, and clearing merges rows with a count above zero into the shared
     * cart.
     */
    private List<PromotionProductVO> productList = new ArrayList<PromotionProductVO>();
    /**
     * In graded mode the product adapter is bound to this list, which holds one grade-1 row; that
     * row is the same object as in productList, so counts set by setGraded on productList show up
     * here.
     */
    private List<PromotionProductVO> tempProductList = new ArrayList<PromotionProductVO>();
    /**
     * Gift rows from "Table1"; select marks a gift as taken, and only selected gifts are merged
     * into the cart.
     */
    private List<PromotionGiftVO> giftList = new ArrayList<PromotionGiftVO>();

    private StoredirectService storedirectService = new StoredirectServiceImpl();

    /**
     * The promotion being set up; its qty is the number of promotion packages, and this same
     * object is what clearing adds to ProductListActivity.mCartList when the promotion is not
     * already there.
     */
    private CartVO mCartVO = null;
    /**
     * May stay null; it is used for the member checks in clearing and forwarded to CartActivity.
     */
    private CustomerVO customerVO = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.storedirect_promotion_detail);
        // Binds the ViewInject fields and the OnClick, OnKey and OnItemClick methods, so every
        // view field is null before this call.
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("促销商品");
        number.setFilters(new InputFilter[]{new LengthFilterUtils()});
        initView();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//设置软键盘随着界面上移

    }

    private void initView() {
        Intent intent = getIntent();

        if (intent.hasExtra("CartVO")) {

            mCartVO = (CartVO) intent.getSerializableExtra("CartVO");

            // Null mode keys become empty strings so the many getPromotModeKey().equals and
            // getPromotGiftModeKey().equals calls below and in other methods can run without a
            // null check; an empty key matches no mode and falls into the fixed-package branches.
            if (mCartVO != null) {
                if (mCartVO.getPromotModeKey() == null) {
                    mCartVO.setPromotModeKey("");
                }

                if (mCartVO.getPromotGiftModeKey() == null) {
                    mCartVO.setPromotGiftModeKey("");
                }

                //动态包、固定包、分档----商品
                if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForDynamicPackage.name())
                        || mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForFixPackage.name())
                        || mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
                    // In these three modes the quantity cannot be typed and changes only through
                    // the add and des buttons.
                    number.setEnabled(false);
                }

            }

        }

        if (intent.hasExtra("customerVO")) {
            customerVO = (CustomerVO) intent.getSerializableExtra("customerVO");
        }

        // Registered before getPromotionDetail is called at the end of initView, so the response
        // has a listener to reach.
        storedirectService.setPromotionDetailCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {

                // On an unsuccessful result nothing changes and the header keeps the values taken
                // from mCartVO.
                if (result.isSuccess()) {

                    // Both assignments replace the lists wholesale, so any adapter built on an
                    // earlier list keeps showing that earlier list.
                    productList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<PromotionProductVO>>() {
                    }.getType());

                    giftList = ApplConst.GSON.fromJson(result.getData().get("Table1"), new TypeToken<List<PromotionGiftVO>>() {
                    }.getType());


                    if (productList != null) {

                        if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForDynamicPackage.name())) {//动态包

                            // Dynamic package default: rows are walked in order, and each gets
                            // count 1 while some of itemsCount is left, taking off the row's own
                            // qty. Example: itemsCount 2 and rows with qty 1, 1, 1 give counts 1,
                            // 1, 0; if the first row had qty 2, only that row would get 1.
                            double count = mCartVO.getItemsCount();

                            for (PromotionProductVO product : productList) {//默认选择 N个商品

                                if (count > 0) {
                                    product.setCount(1);
                                    count = count - product.getQty();
                                } else {
                                    product.setCount(0);
                                }
                            }
                            // Builds the "N choose M" label from the number of rows and
                            // itemsCount, e.g. 3 rows with itemsCount 2 give 3 and 2.
                            optional_number.setText("以上商品" + productList.size() + "选" + mCartVO.getItemsCount());
                            optional_number.setVisibility(View.VISIBLE);

                            if (productAdapter == null) {
                                productAdapter = new PromotionProductAdapter(StoreDirectPromotionDetailActivity.this, productList);
                                product_lv.setAdapter(productAdapter);
                            } else {
                                productAdapter.notifyDataSetChanged();
                            }
                        } else if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {//分档

                            // Graded default: every grade-1 row gets count 1, and tempProductList
                            // is cleared each time, so it ends up holding only the last grade-1
                            // row in list order.
                            for (PromotionProductVO product : productList) {//默认选择 1个分档商品
                                if (product.getGrade() == 1) {
                                    product.setCount(1);

                                    tempProductList.clear();
                                    tempProductList.add(product);
                                }
                            }

                            if (productAdapter == null) {
                                productAdapter = new PromotionProductAdapter(StoreDirectPromotionDetailActivity.this, tempProductList);
                                product_lv.setAdapter(productAdapter);
                            } else {
                                productAdapter.notifyDataSetChanged();
                            }

                        } else {//固定包

                            // Fixed package default: every product row is taken once.
                            for (PromotionProductVO product : productList) {//默认选择 1个商品

                                product.setCount(1);
                            }

                            if (productAdapter == null) {
                                productAdapter = new PromotionProductAdapter(StoreDirectPromotionDetailActivity.this, productList);
                                product_lv.setAdapter(productAdapter);
                            } else {
                                productAdapter.notifyDataSetChanged();
                            }
                        }

                        // With products, the package quantity starts at 1; without any, the
                        // quantity toolbar is hidden and the add, des and onKey handlers stop at
                        // their empty-list checks.
                        if (productList.size() > 0) {
                            mCartVO.setQty(1);
                            number.setText("1");//商品默认选择促销数量1
                        } else {
                            toolbar_ll.setVisibility(View.GONE);
                        }
                    }

                    if (giftList != null) {

                        // Dynamic gift default follows the product rule above, and also marks each
                        // taken gift as selected; rows left at count 0 keep whatever select value
                        // came from the response.
                        if (mCartVO.getPromotGiftModeKey().equals(PromotModeEnum.GiftForDynamicPlan.name())) {//动态包赠品

                            double count = mCartVO.getGiftItemsCount();

                            for (PromotionGiftVO gift : giftList) {//默认选择 N个赠品

                                if (count > 0) {
                                    gift.setCount(1);
                                    gift.setSelect(true);
                                    count = count - gift.getQty();
                                } else {
                                    gift.setCount(0);
                                }
                            }
                            gift_optional_number.setText("以下赠品" + giftList.size() + "选" + mCartVO.getGiftItemsCount());
                            gift_optional_number.setVisibility(View.VISIBLE);

                        } else {//固定包赠品

                            // Any gift mode other than the dynamic plan takes every gift once and
                            // selects it.
                            for (PromotionGiftVO gift : giftList) {//默认选择 全部

                                gift.setCount(1);
                                gift.setSelect(true);

                            }
                        }

                        if (giftAdapter == null) {
                            giftAdapter = new PromotionGiftAdapter(StoreDirectPromotionDetailActivity.this, giftList);
                            gift_lv.setAdapter(giftAdapter);
                        } else {
                            giftAdapter.notifyDataSetChanged();
                        }
                    }

                    // Replaces the original price set from mCartVO with the sum of retail price
                    // times count over product rows whose select flag is set; select is never set
                    // on products in this class, so it comes from the response. Example: selected
                    // rows at 10 and 6, each with count 1, give 16.
                    double s = 0;
                    for (PromotionProductVO productVO : productList) {
                        if (productVO.isSelect()) {
                            s = s + productVO.getRetailUnitPrice() * productVO.getCount();
                        }
                    }

                    unit_price.setText("原价" + HelperUtils.amountFormate(Double.valueOf(s)) + "/件");

                    goAmount();
                }

            }

            @Override
            public void OnFailure(ServiceException e) {
                // A failed request is only printed; the screen keeps the header from mCartVO and
                // empty lists, so the quantity handlers do nothing.
                e.printStackTrace();

            }
        });

        // Without a CartVO extra no detail is requested and the lists stay empty.
        if (mCartVO != null) {

            promotion_name.setText(mCartVO.getPromotionName() == null ? "" : mCartVO.getPromotionName());
            unit_price.setText("原价" + HelperUtils.amountFormate(Double.valueOf(mCartVO.getRetailUnitPrice())) + "/件");
            promotion_price.setText("促销价" + HelperUtils.amountFormate(Double.valueOf(mCartVO.getPrice())));

            storedirectService.getPromotionDetail(mCartVO.getPromotionID());
        }

    }


    /**
     * Routes the hardware back key through onBackPressed and consumes it, the same path the title
     * bar's left button uses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.cmn_title_left)
    public void back(View view) {
        onBackPressed();
    }


    /**
     * Prices the current choice: the package count label shows mCartVO qty, then sum is built from
     * the products and the gifts are added on top. Example, fixed package: price 30 and qty 2 give
     * 60, and a fixed-plan gift with price 1 and qty 2 adds 2, so amount shows 62.
     */
    private void goAmount() {
        product_count.setText(HelperUtils.isInteger(mCartVO.getQty()));

        double sum = 0;

        // Graded mode prices by grade rows rather than the package price: unit price times count
        // over every row with a count, and the promotion price label is overwritten with that sum.
        // Example: counts 2 at 5 and 1 at 4 give 14.
        if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {//分档
            for (PromotionProductVO product : productList) {
                if (product.getCount() > 0) {
                    sum = sum + product.getUnitPrice() * product.getCount();
                }
            }
            promotion_price.setText("促销价"+HelperUtils.amountFormate(Double.valueOf(sum)));
        }

        else {//固定包
            // For every non-graded mode the package price is multiplied by the package quantity;
            // row counts play no part.
            sum = mCartVO.getPrice() * mCartVO.getQty();
        }

        // A dynamic-plan gift adds price times qty times count only when selected; any other gift
        // adds price times qty once, whatever its count or the package quantity.
        for (PromotionGiftVO gift : giftList) {
            if (mCartVO.getPromotGiftModeKey().equals(PromotModeEnum.GiftForDynamicPlan.name())) {//动态包赠品
                if (gift.isSelect()) {
                    sum = sum + gift.getPrice() * gift.getQty() * gift.getCount();
                }
            } else {//固定包赠品
                sum = sum + gift.getPrice() * gift.getQty();
            }
        }

        amount.setText(HelperUtils.amountFormate(Double.valueOf(sum)));
    }

    /**
     * Applies a typed package quantity when Enter arrives and product rows exist: an empty field
     * means 1, and text that does not parse leaves everything unchanged. The value is not
     * range-checked here; clearing rejects a quantity of zero or less.
     */
    @OnKey(R.id.number)
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && productList.size() > 0) {

            double qty;

            if (number.getText().toString().isEmpty()) {
                qty = 1;
            } else {
                try {
                    qty = Double.parseDouble(number.getText().toString());
                } catch (NumberFormatException e) {
                    return false;
                }
            }

            // Stored before setGraded runs, because setGraded reads mCartVO's qty rather than only
            // its argument.
            mCartVO.setQty(qty);

            if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {//分档

                if (tempProductList.size() > 0) {
                    setGraded(qty);
                    unit_price.setText("原价" + HelperUtils.amountFormate(Double.valueOf(tempProductList.get(0).getRetailUnitPrice() * qty)) + "/件");
                }
            } else {
                for (PromotionProductVO product : productList) {
                    // Outside graded mode every product row's count becomes the package quantity,
                    // overwriting counts the user set on single rows.
                    product.setCount(qty);
                }
            }

            // Every gift's count becomes the package quantity, whether or not the gift is
            // selected.
            for (PromotionGiftVO gift : giftList) {
                gift.setCount(qty);
            }

            productAdapter.notifyDataSetChanged();
            giftAdapter.notifyDataSetChanged();

            // Rewrites the field in the formatted form so the shown text matches the stored
            // quantity.
            number.setText(HelperUtils.isInteger(qty));

            goAmount();

            // Both labels scale with the package quantity. Example: 3 rows, itemsCount 2 and qty 2
            // give 6 and 4; qty is a double here, so the products read 6.0 and 4.0, while add and
            // des use an int and print 6 and 4.
            optional_number.setText("以上商品" + (productList.size() * qty) + "选" + (mCartVO.getItemsCount() * qty));
            gift_optional_number.setText("以下赠品" + (giftList.size() * qty) + "选" + (mCartVO.getGiftItemsCount() * qty));
        }
        // Always returns false, so the key event continues to the EditText's default handling.
        return false;
    }


    /**
     * Lowers the package quantity by one and reapplies it the same way as onKey; it stops at 1 and
     * never goes below.
     */
    @OnClick(R.id.des)
    public void des(View view) {
        if (productList.size() <= 0) {
            Toast.makeText(this, "没有商品！", Toast.LENGTH_LONG).show();
        } else {
            // The stored quantity is truncated to an int, so a typed 2.5 becomes 2 before the
            // step.
            int qty = (int) mCartVO.getQty();
            if (qty > 1) {
                qty = qty - 1;

                mCartVO.setQty(qty);

                if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {//分档

                    if (tempProductList.size() > 0) {
                        setGraded(qty);
                        unit_price.setText("原价" + HelperUtils.amountFormate(Double.valueOf(tempProductList.get(0).getRetailUnitPrice() * qty)) + "/件");
                    }
                } else {

                    for (PromotionProductVO product : productList) {
                        product.setCount(qty);
                    }
                }

                for (PromotionGiftVO gift : giftList) {
                    gift.setCount(qty);
                }

                productAdapter.notifyDataSetChanged();
                giftAdapter.notifyDataSetChanged();

                number.setText(HelperUtils.isInteger(qty));

                goAmount();

                optional_number.setText("以上商品" + (productList.size() * qty) + "选" + (mCartVO.getItemsCount() * qty));
                gift_optional_number.setText("以下赠品" + (giftList.size() * qty) + "选" + (mCartVO.getGiftItemsCount() * qty));
            }
        }
    }


    /**
     * Raises the package quantity by one with no upper limit, then reapplies it exactly as des
     * does.
     */
    @OnClick(R.id.add)
    public void add(View view) {
        if (productList.size() <= 0) {
            Toast.makeText(this, "没有商品！", Toast.LENGTH_LONG).show();
        } else {
            // Truncated to an int before adding one, so a typed 2.5 becomes 3.
            int qty = (int) mCartVO.getQty();
            qty = qty + 1;

            mCartVO.setQty(qty);

            if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {//分档

                if (tempProductList.size() > 0) {
                    setGraded(qty);
                    unit_price.setText("原价" + HelperUtils.amountFormate(Double.valueOf(tempProductList.get(0).getRetailUnitPrice() * qty)) + "/件");
                }
            } else {

                for (PromotionProductVO product : productList) {
                    product.setCount(qty);
                }
            }

            for (PromotionGiftVO gift : giftList) {
                gift.setCount(qty);
            }

            productAdapter.notifyDataSetChanged();
            giftAdapter.notifyDataSetChanged();

            number.setText(HelperUtils.isInteger(qty));

            goAmount();

            optional_number.setText("以上商品" + (productList.size() * qty) + "选" + (mCartVO.getItemsCount() * qty));
            gift_optional_number.setText("以下赠品" + (giftList.size() * qty) + "选" + (mCartVO.getGiftItemsCount() * qty));
        }
    }


    /**
     * Checks eligibility and the chosen counts, then merges this promotion into the shared cart
     * lists and offers the next step. The add-to-cart button is disabled while it runs, and every
     * early return enables it again.
     */
    @OnClick(R.id.clearing)
    public void clearing(View view) {

        add_cart.setEnabled(false);

        if (mCartVO != null) {
            // Non-member-only promotions reject a customer known to be a member and let a missing
            // customer through; all-customer promotions pass unchecked.
            if (mCartVO.getTargetCustomersCode().equals(TargetCustomersCodeEnum.NonMember.name())) {//仅限非会员
                if (customerVO != null) {
                    if (customerVO.isIsMember()) {
                        Toast.makeText(this, "该促销仅限非会员购买！", Toast.LENGTH_LONG).show();
                        add_cart.setEnabled(true);
                        return;
                    }
                }

            } else if (mCartVO.getTargetCustomersCode().equals(TargetCustomersCodeEnum.AllCustomers.name())) {//所有人


            } else if (mCartVO.getTargetCustomersCode().equals(TargetCustomersCodeEnum.OnlyMember.name())) {//仅限会员

                // Member-only promotions require a customer who is a member; a null customer is
                // rejected as well. Target codes matching none of the three pass without a check.
                if (customerVO == null) {
                    Toast.makeText(this, "该促销仅限会员购买！", Toast.LENGTH_LONG).show();
                    add_cart.setEnabled(true);
                    return;
                } else {
                    if (!customerVO.isIsMember()) {

                        Toast.makeText(this, "该促销仅限会员购买！", Toast.LENGTH_LONG).show();
                        add_cart.setEnabled(true);
                        return;

                    }
                }
            }

        }

        // A dynamic package needs exactly itemsCount times the package quantity of product units
        // chosen; productCheck shows its own message on failure.
        if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForDynamicPackage.name())) {//动态包

            if (!productCheck()) {
                add_cart.setEnabled(true);
                return;
            }
        }

        if (mCartVO.getPromotGiftModeKey().equals(PromotModeEnum.GiftForDynamicPlan.name())) {//动态包赠品

            if (!giftCheck()) {
                add_cart.setEnabled(true);
                return;
            }

        }

        // Reached in every mode, so fixed and graded packages also need a positive quantity and at
        // least one product row.
        if (mCartVO.getQty() <= 0 || productList.size() <= 0) {
            Toast.makeText(this, "没有可加入购物车的商品！", Toast.LENGTH_LONG).show();
            add_cart.setEnabled(true);
            return;
        }


        try {

            // The loop does not break, so when several cart entries share the promotion ID the
            // last one is used.
            CartVO item = null;
            for (CartVO cartVO : ProductListActivity.mCartList) {
                if (cartVO.getPromotionID() == mCartVO.getPromotionID()) {
                    item = cartVO;
                }
            }

            // A new promotion is added as mCartVO itself; a different entry with the same ID
            // absorbs this quantity; when the found entry is mCartVO itself nothing is added,
            // since its qty was already changed in place.
            if (item == null) {//没有相同促销

                ProductListActivity.mCartList.add(mCartVO);
            } else if (item != mCartVO) {//有相同促销，需合并促销

                // Example: an existing entry with qty 2 plus a new qty of 1 leaves the entry at 3.
                double qty = item.getQty() + mCartVO.getQty();
                item.setQty(qty);
            }

            //合并促销商品
            for (PromotionProductVO product : productList) {

                // Products match on both promotion ID and item ID; as with the cart entry, the
                // last match in the shared list wins.
                PromotionProductVO mPromotionProductVO = null;

                for (PromotionProductVO promotionProductVO : ProductListActivity.mPromotionProductList) {

                    if (promotionProductVO.getPromotionID() == product.getPromotionID() && promotionProductVO.getPromotionItemID() == product.getPromotionItemID()) {
                        mPromotionProductVO = promotionProductVO;

                    }
                }

                // Only rows with a count are merged: new ones by reference, and an existing
                // different object gains this row's count. In graded mode these are the counts
                // setGraded spread over all grades.
                if (product.getCount() > 0) {

                    if (mPromotionProductVO == null) {//没有相同促销商品
                        ProductListActivity.mPromotionProductList.add(product);
                    } else if (mPromotionProductVO != product) {//有相同促销商品，需合并促销商品
                        double count = mPromotionProductVO.getCount() + product.getCount();
                        mPromotionProductVO.setCount(count);
                    }
                }
            }

            //合并促销赠品
            for (PromotionGiftVO gift : giftList) {

                PromotionGiftVO mPromotionGiftVO = null;

                for (PromotionGiftVO promotionGiftVO : ProductListActivity.mPromotionGiftList) {

                    if (promotionGiftVO.getPromotionID() == gift.getPromotionID() && promotionGiftVO.getPromotionGiftItemID() == gift.getPromotionGiftItemID()) {
                        mPromotionGiftVO = promotionGiftVO;

                    }
                }

                // Gifts are merged only when selected, matched on promotion ID and gift item ID,
                // by the same add-or-sum rule as products.
                if (gift.isSelect()) {

                    if (mPromotionGiftVO == null) {//没有相同促销赠品
                        ProductListActivity.mPromotionGiftList.add(gift);
                    } else if (mPromotionGiftVO != gift) {//有相同促销赠品，需合并促销赠品
                        double count = mPromotionGiftVO.getCount() + gift.getCount();
                        mPromotionGiftVO.setCount(count);
                    }
                }
            }

        } catch (Exception e) {
            // A failure while merging is only printed, and the flow still goes on to the success
            // dialog.
            e.printStackTrace();
        }

        add_cart.setEnabled(true);

        // Continue shopping closes this screen; go to cart opens CartActivity with the customer,
        // and its result comes back through onActivityResult.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle("添加成功！")
                .setMessage("商品已成功加入购物车！")
                .setPositiveButton("继续购物", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                })
                .setNegativeButton("去购物车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent i = new Intent(StoreDirectPromotionDetailActivity.this, CartActivity.class);
                        i.putExtra("customerVO", customerVO);
                        startActivityForResult(i, REQUEST_DETAIL_TO_CART);
                    }
                }).create().show();

    }

    /**
     * 实现分档逻辑
     *
     * @param qty
     */
    private void setGraded(double qty) {

        // Spreads the package quantity over the grade rows in productList, with three rules picked
        // by mCartVO's two grade flags; when grades can repeat and share one price, no branch runs
        // and the counts stay as they were. Here grades do not repeat and share a price, so one
        // row takes the whole quantity.
        if (!mCartVO.isGradeCanRepeat() && mCartVO.isGradesAreSamePrice()) {//不可重复 相同价格

            PromotionProductVO mProductVO = null;

            for (PromotionProductVO product : productList) {//找出最近的档位商品

                // Keeps the last row in list order whose qty threshold does not exceed the package
                // quantity. Example: thresholds 1, 3, 5 and quantity 4 pick the row with threshold
                // 3.
                if (mCartVO.getQty() >= product.getQty()) {
                    mProductVO = product;
                }
            }

            // If the quantity is below every threshold, no row is picked and every count stays as
            // it was.
            if (mProductVO != null) {

                for (PromotionProductVO product : productList) {

                    if (mProductVO.getPromotionItemID() == product.getPromotionItemID()) {//匹配的当前档位商品
                        product.setCount(qty);
                    } else {//其他档位商品
                        product.setCount(0);
                    }


                }
            }


        } else if (mCartVO.isGradeCanRepeat() && !mCartVO.isGradesAreSamePrice()) {//可重复 不同价格


            // Grades repeat with their own prices: units fill the grades in grade order, each
            // grade taking units up to just below the next grade's threshold and the top grade
            // taking up to its own threshold, and the outer loop starts again at grade 1 until the
            // quantity is used up.
            for (PromotionProductVO product : productList) {
                product.setCount(0);
            }

            // Example with thresholds 1, 3, 5 and quantity 7: the first pass gives grade 1 two
            // units, grade 2 two and grade 3 one, leaving 2; the second pass adds 2 to grade 1,
            // ending at 4, 2 and 1.
            int buyCount = (int) mCartVO.getQty();

            while (true) {

                PromotionProductVO mProductVO = null;//档位商品

                int s = 0;//上一档位数量

                // Visits grades 1 to n by number rather than list position; the inner loop takes
                // the first row carrying grade i+1, and a grade number with no row is skipped.
                for (int i = 0; i < productList.size(); i++) {


                    for (PromotionProductVO product : productList) {
                        if (product.getGrade() == i + 1) {

                            if (mProductVO == null) {

                                mProductVO = product;
                            } else {

                                // Units before the next grade starts: its threshold minus one, less what
                                // earlier grades already took (s), and no more than buyCount has left.
                                int count = Math.min((int) product.getQty() - 1, s + buyCount);

                                // Credits the previous grade with the units between the last
                                // boundary s and the new one, and the next line takes the same
                                // number off what remains.
                                mProductVO.setCount(mProductVO.getCount() + count - s);

                                buyCount -= (count - s);

                                s = count;

                                mProductVO = product;
                            }

                                //最高档位
                                if (buyCount > 0) {

                                    // At the top grade, which is the one whose number equals the
                                    // row count, the top row is filled up to its own threshold
                                    // less s, and s goes back to 0 for the next pass.
                                    if (product.getGrade() == productList.size()) {

                                        int count2 = (int) mProductVO.getQty();

                                        mProductVO.setCount(mProductVO.getCount() + count2 - s);

                                        buyCount -= (count2 - s);

                                        s = 0;

                                    }
                                }


                            break;
                        }
                    }

                    if (buyCount <= 0) {
                        break;
                    }


                }

                // Stops the repeating passes once the quantity is used up; a quantity of zero or
                // less ends after the first grade is visited.
                if (buyCount <= 0) {
                    break;
                }

            }


        } else if (!mCartVO.isGradeCanRepeat() && !mCartVO.isGradesAreSamePrice()) {//不可重复 不同价格

            // Grades do not repeat and have their own prices: the same single pass fills grades up
            // to each next threshold, but the top grade takes everything left, so there is no
            // second pass.
            for (PromotionProductVO product : productList) {
                product.setCount(0);
            }

            // Example with thresholds 1, 3, 5 and quantity 7: grade 1 gets 2, grade 2 gets 2 and
            // grade 3 takes the remaining 3; with quantity 3 the result is 2, 1 and 0.
            int buyCount = (int) mCartVO.getQty();//购买数量

            while (true) {

                PromotionProductVO mProductVO = null;//档位商品

                int s = 0;//上一档位数量

                for (int i = 0; i < productList.size(); i++) {


                    for (PromotionProductVO product : productList) {
                        if (product.getGrade() == i + 1) {

                            if (mProductVO == null) {

                                mProductVO = product;
                            } else {

                                int count = Math.min((int) product.getQty() - 1, s + buyCount);

                                mProductVO.setCount(mProductVO.getCount() + count - s);

                                buyCount -= (count - s);

                                s = count;

                                mProductVO = product;
                            }

                                //最高档位
                                if (buyCount > 0) {

                                    if (product.getGrade() == productList.size()) {

                                        // Unlike the repeating branch, the top grade is not capped
                                        // at its threshold, which uses up buyCount, so the checks
                                        // below end the loops.
                                        int count2 = buyCount;

                                        mProductVO.setCount(mProductVO.getCount() + count2);

                                        buyCount -= count2;

                                        s = 0;

                                    }
                                }


                            break;
                        }
                    }

                    if (buyCount <= 0) {
                        break;
                    }


                }

                if (buyCount <= 0) {
                    break;
                }

            }


        }


    }


    /**
     * Opens the cart directly, passing the customer on in the same way as the success dialog does.
     */
    @OnClick(R.id.goCart)
    public void goCart(View view) {
        Intent i = new Intent(this, CartActivity.class);
        i.putExtra("customerVO", customerVO);
        startActivityForResult(i, REQUEST_DETAIL_TO_CART);
    }


    /**
     * 校验动态包商品
     */
    private boolean productCheck() {

        boolean bool = false;

        // The required number is itemsCount times the package quantity truncated to an int.
        // Example: itemsCount 2 and qty 3 need exactly 6 units across all product rows.
        int productCount = mCartVO.getItemsCount() * (int) mCartVO.getQty();//可选商品件数

        int num = 0;
        for (PromotionProductVO product : productList) {//商品已选数量

            // Each step of the running sum is truncated to an int, and every row counts because
            // product rows have no selection check here.
            num = (int) (num + product.getCount());
        }

        // Only an exact match passes; too many or too few each show their own message and return
        // false.
        if (num == productCount) {//已选数量与可选数量 一致
            bool = true;
        } else if (num > productCount) {//已选数量 大于 可选数量
            Toast.makeText(this, "商品可选数量超限！", Toast.LENGTH_LONG).show();
            bool = false;
        } else if (num < productCount) {//已选数量 小于 可选数量

            Toast.makeText(this, "该促销商品可选数量为 " + productCount + " 个商品！", Toast.LENGTH_LONG).show();
            bool = false;
        }

        return bool;

    }


    /**
     * 校验动态包赠品
     */
    private boolean giftCheck() {

        boolean bool = false;

        // Same rule for gifts: exactly giftItemsCount times the purchase quantity must be chosen,
        // counting only the counts of selected gifts.
        int gift_count = mCartVO.getGiftItemsCount() * (int) mCartVO.getQty();//可选赠品件数

        int num = 0;

        for (PromotionGiftVO gift : giftList) {
            if (gift.isSelect()) {
                num = (int) (num + gift.getCount());
            }
        }


        // Passes only when the selected gifts' counts add up to exactly the required number.
        if (num == gift_count) {
            bool = true;
        } else if (num > gift_count) {//已选数量 大于 可选数量
            Toast.makeText(this, "赠品可选数量超限！", Toast.LENGTH_LONG).show();
            bool = false;
        } else if (num < gift_count) {//已选数量 小于 可选数量

            Toast.makeText(this, "该促销赠品可选数量为 " + gift_count + " 个赠品！", Toast.LENGTH_LONG).show();
            bool = false;
        }

        return bool;

    }


    /**
     * Taps on a product row do nothing; row counts change through the row buttons handled by
     * PromotionProductAdapter.onClick.
     */
    @OnItemClick(R.id.product_lv)
    public void productOnItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {

    }

    /**
     * Taps on a gift row do nothing; selection goes through the row's checkbox and counts through
     * its buttons.
     */
    @OnItemClick(R.id.gift_lv)
    public void giftOnItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

    }

    /**
     * A submit result from CartActivity is passed up to this screen's caller and closes this
     * screen; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_FOR_SUBMIT) {
            setResult(RESULT_FOR_SUBMIT);
            onBackPressed();
        }
    }

    /**
     * 促销商品适配器
     */
    private class PromotionProductAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Holds the same list object it was given (productList, or tempProductList in graded
         * mode), so count changes made on those objects appear after notifyDataSetChanged.
         */
        List<? extends Object> list;
        Context context;

        public PromotionProductAdapter(Context context, List<? extends Object> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one product row, reusing the gift item layout; view lookups and click listeners
         * are set up only when a new row is inflated, and recycled rows reuse the holder stored in
         * the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PromotionProductVO item = (PromotionProductVO) list.get(position);

            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.storedirect_promotion_detail_gift_item, null);
                holder.toolbar_ll = (LinearLayout) convertView.findViewById(R.id.toolbar_ll);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.qty = (TextView) convertView.findViewById(R.id.qty);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.des = (ImageButton) convertView.findViewById(R.id.des);
                holder.des.setOnClickListener(this);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.add.setOnClickListener(this);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The per-row plus and minus buttons are shown only for dynamic packages, the one mode
            // where rows are chosen one by one.
            if (mCartVO.getPromotModeKey().equals(PromotModeEnum.PromotForDynamicPackage.name())) {
                holder.toolbar_ll.setVisibility(View.VISIBLE);
            } else {
                holder.toolbar_ll.setVisibility(View.GONE);
            }

            if (item != null) {
                holder.name.setText(item.getVariantName() == null ? "" : item.getVariantName());
                // The count is shown truncated to an int.
                holder.number.setText("" + (int) item.getCount());
                holder.price.setText(
                        HelperUtils.amountFormate(Double.valueOf(item.getUnitPrice())));

                // Retagging on every bind lets onClick on a recycled row reach the item it now
                // shows: the buttons carry the holder, and the holder's number view carries the
                // item.
                holder.number.setTag(item);
                holder.des.setTag(holder);
                holder.add.setTag(holder);

            }
            return convertView;
        }

        protected class ViewHolder {

            ImageButton add;//加
            ImageButton des;//减
            TextView name;//名称
            TextView price;//原价
            TextView number;//数量
            TextView qty;//数量
            ImageView image;
            LinearLayout toolbar_ll;//选加减

        }


        /**
         * Changes one row's count: plus adds one unless the package is already full, and minus
         * takes one off down to 0. Outside graded mode, goAmount does not use row counts, so only
         * the row's own number is refreshed.
         */
        @Override
        public void onClick(View view) {

            ViewHolder holder = (ViewHolder) view.getTag();

            // The item comes from the number view's tag set in getView, then it is matched by
            // promotionItemID across the bound list.
            PromotionProductVO item = (PromotionProductVO) holder.number.getTag();

            switch (view.getId()) {
                case R.id.add:

                    for (Object i : list) {
                        PromotionProductVO product = (PromotionProductVO) i;

                        if (item.getPromotionItemID() == product.getPromotionItemID()) {

                            if (!getProductIsFull()) {
                                int count = (int) product.getCount();
                                count++;

                                product.setCount(count);

                                holder.number.setText("" + count);

                            } else {
                                Toast.makeText(this.context, "商品可选数量已满！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    break;
                case R.id.des:

                    for (Object i : list) {
                        PromotionProductVO product = (PromotionProductVO) i;

                        if (item.getPromotionItemID() == product.getPromotionItemID()) {

                            // Counts never go below zero.
                            int count = (int) product.getCount();
                            if (count > 0) {
                                count--;

                                product.setCount(count);

                                holder.number.setText("" + count);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 已勾选 已达到 可选数量时，不在加号
         */
        private boolean getProductIsFull() {

            boolean bool = true;

            // Capacity is itemsCount times the package quantity, taken as 1 when the quantity is
            // zero or less; the sum runs over productList, not the bound list.
            int count = mCartVO.getItemsCount() * (mCartVO.getQty() > 0 ? (int) mCartVO.getQty() : 1);

            int num = 0;
            for (PromotionProductVO object : productList) {
                num = (int) (num + object.getCount());
            }

            // Not full only while the chosen total is below capacity. Example: itemsCount 2,
            // quantity 1 and counts 1 and 1 make it full, so plus is refused.
            if (num < count) {
                bool = false;
            }

            return bool;
        }
    }

    /**
     * 促销赠品适配器
     */
    private class PromotionGiftAdapter extends BaseAdapter implements View.OnClickListener {
        List<? extends Object> list;
        Context context;

        public PromotionGiftAdapter(Context context, List<? extends Object> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Same recycling pattern as the product adapter, but this layout also has a checkbox,
            // and price, image and quantity are shown for every gift.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.storedirect_promotion_detail_gift_item, null);
                holder.toolbar_ll = (LinearLayout) convertView.findViewById(R.id.toolbar_ll);
                holder.chb = (CheckBox) convertView.findViewById(R.id.chb);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.qty = (TextView) convertView.findViewById(R.id.qty);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.des = (ImageButton) convertView.findViewById(R.id.des);
                holder.des.setOnClickListener(this);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.add.setOnClickListener(this);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Read after the holder is ready, and declared final so the checkbox listener below
            // can update this gift.
            final PromotionGiftVO item = (PromotionGiftVO) list.get(position);

            if (item != null) {

                holder.chb.setVisibility(View.VISIBLE);
                holder.name.setText(item.getVariantName() == null ? "" : item.getVariantName());
                holder.number.setText("" + item.getCount());
                holder.price.setText(
                        HelperUtils.amountFormate(Double.valueOf(item.getPrice())));
                holder.price.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.qty.setText("X" + item.getQty());
                holder.qty.setVisibility(View.VISIBLE);

                holder.number.setTag(item);
                holder.des.setTag(holder);
                holder.add.setTag(holder);
                holder.chb.setTag(holder);

                // Copies the checkbox state into the gift's select flag, which decides whether the
                // gift is priced in the dynamic plan, merged in clearing and allowed to grow with
                // plus.
                holder.chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        ViewHolder holder = (ViewHolder) buttonView.getTag();

                        if (isChecked) {

                            item.setSelect(isChecked);
                        } else {

                            item.setSelect(isChecked);
                        }
                    }
                });
                // Checked after the row's own listener is set, so a recycled row's old listener can't unselect another gift.
                holder.chb.setChecked(item.isSelect());

                // Only dynamic-plan gifts can be ticked or changed per row; in other modes the
                // checkbox is locked on the selection made when the detail loaded.
                if (mCartVO.getPromotGiftModeKey().equals(PromotModeEnum.GiftForDynamicPlan.name())) {//动态包赠品

                    holder.toolbar_ll.setVisibility(View.VISIBLE);
                    holder.chb.setEnabled(true);
                } else {

                    holder.toolbar_ll.setVisibility(View.GONE);
                    holder.chb.setEnabled(false);
                }

            }
            return convertView;
        }

        protected class ViewHolder {

            CheckBox chb;
            ImageButton add;//加
            ImageButton des;//减
            TextView name;//名称
            TextView price;//原价
            TextView number;//数量
            TextView qty;//数量
            ImageView image;
            LinearLayout toolbar_ll;//选加减

        }


        @Override
        public void onClick(View view) {

            ViewHolder holder = (ViewHolder) view.getTag();

            // The gift is matched by promotionGiftItemID across the bound list.
            PromotionGiftVO item = (PromotionGiftVO) holder.number.getTag();

            switch (view.getId()) {
                case R.id.add:

                    for (Object i : list) {
                        PromotionGiftVO gift = (PromotionGiftVO) i;

                        if (item.getPromotionGiftItemID() == gift.getPromotionGiftItemID()) {

                            // Plus works only on selected gifts, while minus below lowers any
                            // gift's count, selected or not.
                            if (gift.isSelect()) {

                                if (!getGiftIsFull()) {
                                    int count = (int) gift.getCount();
                                    count++;

                                    gift.setCount(count);

                                    holder.number.setText("" + count);

                                } else {
                                    Toast.makeText(this.context, "赠品可选数量已满！", Toast.LENGTH_LONG).show();
                                }

                            }

                        }

                    }

                    break;
                case R.id.des:

                    for (Object i : list) {
                        PromotionGiftVO gift = (PromotionGiftVO) i;

                        if (item.getPromotionGiftItemID() == gift.getPromotionGiftItemID()) {
                            int count = (int) gift.getCount();
                            if (count > 0) {
                                count--;

                                gift.setCount(count);

                                holder.number.setText("" + count);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 已勾选 已达到 可选数量时，不在加号
         */
        private boolean getGiftIsFull() {

            boolean bool = true;

            // Capacity is giftItemsCount times the package quantity, with 1 used when the quantity
            // is zero or less.
            int gift_count = mCartVO.getGiftItemsCount() * (mCartVO.getQty() > 0 ? (int) mCartVO.getQty() : 1);

            int num = 0;
            // The total counts every gift, selected or not, while giftCheck counts only selected
            // ones. Example: giftItemsCount 1 and quantity 1 with an unselected gift at count 1
            // make plus refused.
            for (PromotionGiftVO gift : giftList) {
                num = (int) (num + gift.getCount());
            }

            if (num < gift_count) {
                bool = false;
            }

            return bool;
        }
    }


}
