/*
 * Android screen for picking products for a customer: a category list, a paged pull-to-refresh
 * product list, and an add button on each row that raises quantities in a static cart. onStart
 * requests categories. The category callback fills the category list, selects the first category
 * and asks for its first page. The product callback then replaces or extends productList,
 * depending on pageindex. Category taps, search, refresh and load-more each set pageindex,
 * category and searchKey before calling getProductList, and the one listener registered in
 * initView handles every reply. A submit result from a child screen is passed on to this screen's
 * caller, and this screen closes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.XListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.CartCalculateUtil;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.ProductCategoryVO;
import com.evralix.b9p.android.storedirect.vo.PromotionGiftVO;
import com.evralix.b9p.android.storedirect.vo.PromotionProductVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductListActivity extends BaseB9PActivity implements
		XListView.IXListViewListener {

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;

	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	@ViewInject(R.id.search)
	private Button search;

	@ViewInject(R.id.clearing)
	private Button clearing;

	@ViewInject(R.id.amount)
	private TextView amount;

	@ViewInject(R.id.number)
	private TextView number;

	@ViewInject(R.id.promotion_product)
	private TextView promotion_product;

	@ViewInject(R.id.cart)
	private ImageButton cart;

	@ViewInject(R.id.lv)
	private ListView lv;

	@ViewInject(R.id.xlv)
	private XListView xlv;

	@ViewInject(R.id.search_edt)
	private EditText search_edt;

	private ProductCategoryListAdapter categoryListAdapter;

	/**
	 * ProductListAdapter holds this same list instance, so clear and add followed by
	 * notifyDataSetChanged update the view; replacing the field with a new list would detach it
	 * from the adapter.
	 */
	private List<CartVO> productList = new ArrayList<CartVO>();
	private ProductListAdapter productListAdapter;
	private StoredirectService storedirectService = new StoredirectServiceImpl();
	private CustomerVO customerVO = null;
	/**
	 * One-based page number. A new query resets it to 1, onLoadMore raises it, and a failed load
	 * rolls it back.
	 */
	private int pageindex = 1;
	/**
	 * The selected category. Refresh and load-more read its ID, and the category adapter
	 * highlights the row whose ID matches it; search() replaces it with a blank instance.
	 */
	private ProductCategoryVO category = new ProductCategoryVO();
	/**
	 * These lists are public static, so other screens can read and change the same cart and
	 * promotion data; they outlive this activity instance until onDestroy clears them.
	 */
	public static List<CartVO> mCartList = new ArrayList<CartVO>();
	public static List<PromotionProductVO> mPromotionProductList = new ArrayList<PromotionProductVO>();
	public static List<PromotionGiftVO> mPromotionGiftList = new ArrayList<PromotionGiftVO>();
	public static List<CartVO> mLargeSpendingList = new ArrayList<CartVO>();// 大额消费
	public static List<PromotionGiftVO> mLargeSpendingGiftList = new ArrayList<PromotionGiftVO>();

	/**
	 * A child screen returns this code after submitting; onActivityResult passes it upward and
	 * closes this screen.
	 */
	private static final int RESULT_FOR_SUBMIT = 2;
	ProgressDialog dialog;
	private String searchKey;

	/**
	 * These request codes only tag the child launches; onActivityResult never checks them.
	 */
	private static final int REQUEST_TO_Promotion = 3;
	private static final int REQUEST_TO_CART = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_product_list);
		// Fills the @ViewInject fields and binds the @OnClick/@OnItemClick methods; it must run
		// after setContentView and before initView touches any field.
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText(getResources().getString(R.string.store_product_buy));
		initView();
	}

	public void initView() {
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		// An empty searchKey means category mode and a non-empty one means search mode; onRefresh
		// picks its request by this.
		searchKey = "";
		Intent intent = this.getIntent();
		// The customer is optional; without it every product request sends customer ID 0.
		if (intent.hasExtra("customerVO")) {
			customerVO = (CustomerVO) intent.getSerializableExtra("customerVO");
		}

		// Both listeners are set here once, before onStart issues the first request, so every
		// later category or product reply arrives at these callbacks.
		storedirectService
				.setProductCategoryListCallBackListener(new GetCallBackListener() {
					@Override
					public void OnSuccess(ResultVO result) {
						if (result.isSuccess()) {
							// Gson turns the "Table" entry of the result data into the category
							// list.
							List<ProductCategoryVO> list = ApplConst.GSON
									.fromJson(result.getData().get("Table"),
											new TypeToken<List<ProductCategoryVO>>() {
											}.getType());
							if (list != null) {
								if (categoryListAdapter == null) {
									categoryListAdapter = new ProductCategoryListAdapter(
											ProductListActivity.this, list);
									lv.setAdapter(categoryListAdapter);
								} else {
									// The existing adapter is reused: its list reference is
									// swapped, then it is told to redraw.
									categoryListAdapter.list = list;
									categoryListAdapter.notifyDataSetChanged();
								}

								// Each category load reselects the first category and reloads page
								// 1 of it. Because onStart runs this every time the screen comes
								// back into view, returning from the cart resets the product list
								// to the first category.
								if (list.size() > 0) {
									ProductCategoryVO productCategory = list
											.get(0);
									if (productCategory != null) {
										category = productCategory;
										// The dialog shown here is dismissed by the product-list
										// callback below.
										dialog = new ProgressDialog(
												ProductListActivity.this);
										dialog = ProgressDialog.show(
												ProductListActivity.this,
												"数据加载", "数据加载中，请稍后..");
										long customerID = 0;
										if (customerVO != null) {
											customerID = customerVO
													.getCustomerID();
										}
										storedirectService
												.getProductList(
														productCategory
																.getProductCategoryID(),
														"",
														ApplConst.Store_ChannelCode,
														pageindex, customerID);
									}
								}
							}
						}
					}

					@Override
					public void OnFailure(ServiceException e) {
						ErrorVO evo = e.getErrorVO();
						if (null != evo && null != evo.getErrormessage()) {
							System.out.println(evo.getErrormessage());
						}
					}
				});

		storedirectService.setProductListCallBackListener(new GetCallBackListener() {
					@Override
					public void OnSuccess(ResultVO result) {
						// The dialog is dismissed before success is checked, so it closes on both
						// outcomes. Every getProductList call in this class is preceded by
						// ProgressDialog.show, so dialog is set by then.
						dialog.dismiss();
						if (result.isSuccess()) {
							List<CartVO> list = ApplConst.GSON.fromJson(result
									.getData().get("Table"),
									new TypeToken<List<CartVO>>() {
									}.getType());
							if (list != null) {
								// Page 1 replaces the rows and later pages append to them.
								// Example: page 1 returns 10 items, giving 10 rows; page 2 then
								// returns 10 more, giving 20.
								if (pageindex <= 1) {
									productList.clear();
								}
								for (CartVO cartVO : list) {
									productList.add(cartVO);
								}
								// The adapter is created on the first successful load and bound to
								// productList itself.
								if (productListAdapter == null) {
									productListAdapter = new ProductListAdapter(
											ProductListActivity.this,
											productList);
									xlv.setAdapter(productListAdapter);
								} else {
									productListAdapter.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public void OnFailure(ServiceException e) {
						dialog.dismiss();
						// Rolls the page back so the next load-more asks for the same page again.
						// Example: page 3 fails, pageindex becomes 2, and the next load-more
						// requests 3. A page-1 failure stays at 1.
						if (pageindex > 1) {
							pageindex = pageindex - 1;
						}
						ErrorVO evo = e.getErrorVO();
						if (null != evo && null != evo.getErrormessage()) {
							System.out.println(evo.getErrormessage());
						}
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cart totals are recomputed on every start, so changes made in the cart screen show here;
		// the quantity is cast to int, dropping any fraction.
		number.setText("" + (int) CartCalculateUtil.totalQty());
		amount.setText(HelperUtils.amountFormate(CartCalculateUtil
				.amount(customerVO)));
		// Returns to page 1 in category mode; the category reply then loads the first category.
		pageindex = 1;
		searchKey = "";
		storedirectService.getProductCategoryList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared cart and the two promotion lists when this screen is destroyed.
		mCartList.clear();
		mPromotionProductList.clear();
		mPromotionGiftList.clear();
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}

	@OnClick(R.id.search)
	public void search(View v) {
		// A search always starts at page 1 and sends category ID 0 with the typed key.
		pageindex = 1;
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		long customerID = 0;
		if (customerVO != null) {
			customerID = customerVO.getCustomerID();
		}
		searchKey = search_edt.getText().toString();
		storedirectService.getProductList(0, searchKey,
				ApplConst.Store_ChannelCode, pageindex, customerID);
		// After the search, the blank category's ID is what load-more sends along with searchKey.
		category = new ProductCategoryVO();
	}

	@OnClick(R.id.promotion_product)
	public void promotionProduct(View v) {

		// Opens the promotion list for this customer without a product filter.
		Intent intent = new Intent(this, StoreDirectPromotionListActivity.class);
		intent.putExtra("customerVO", customerVO);
		startActivityForResult(intent, REQUEST_TO_Promotion);

	}

	@OnClick(R.id.cart)
	public void cart(View v) {
		Intent intent = new Intent(this, CartActivity.class);
		intent.putExtra("customerVO", customerVO);
		startActivityForResult(intent, REQUEST_TO_CART);
	}

	@OnClick(R.id.clearing)
	public void clearing(View v) {
		// The clearing button opens the same cart screen as the cart icon.
		Intent intent = new Intent(this, CartActivity.class);
		intent.putExtra("customerVO", customerVO);
		startActivityForResult(intent, REQUEST_TO_CART);
	}

	@OnItemClick(R.id.lv)
	public void lvOnItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The tapped category becomes the selection before the null check.
		category = (ProductCategoryVO) parent
				.getItemAtPosition(position);
		if (category != null) {
			// Redraws the category rows so getView moves the highlight to the new selection.
			categoryListAdapter.notifyDataSetChanged();
			pageindex = 1;
			dialog = new ProgressDialog(this);
			dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
			long customerID = 0;
			if (customerVO != null) {
				customerID = customerVO.getCustomerID();
			}
			// Clearing both the key and the text box puts the screen back in category mode for
			// later refreshes.
			searchKey = "";
			search_edt.setText("");
			storedirectService.getProductList(
					category.getProductCategoryID(), "",
					ApplConst.Store_ChannelCode, pageindex,
					customerID);
		}
	}

	@OnItemClick(R.id.xlv)
	public void xlvOnItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CartVO item = (CartVO) parent.getItemAtPosition(position);
		// header and footer rows of the list carry no item
		if (item != null && item.isHasPromotion()) {
			Intent intent = new Intent(this,
					StoreDirectPromotionListActivity.class);
			intent.putExtra("customerVO", customerVO);
			// Sends the tapped row's variant ID under "productID" to the promotion screen.
			intent.putExtra("productID", item.getProductVariantID());
			startActivityForResult(intent, REQUEST_TO_Promotion);
		}
	}

	
	/**
	 * Ends the pull and load animations and stamps the refresh time; callers run this right after
	 * sending a request, not when the reply arrives.
	 */
	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
		xlv.setRefreshTime(DateUtil.parseToYYYYMMDDHHMMSS(new Date()));
	}

	@Override
	public void onRefresh() {
		pageindex = 1;
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		long customerID = 0;
		if (customerVO != null) {
			customerID = customerVO.getCustomerID();
		}
		// In category mode the category ID goes with an empty key; in search mode ID 0 goes with
		// the key, as in search().
		if (searchKey.equals("")) {
			storedirectService.getProductList(
					category.getProductCategoryID(), "",
					ApplConst.Store_ChannelCode, pageindex,
					customerID);
		} else {
			storedirectService.getProductList(0, searchKey,
					ApplConst.Store_ChannelCode, pageindex,
					customerID);
		}

		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Load-more sends both the category ID and searchKey. In search mode the category is the
		// blank one set by search(), and in category mode searchKey is empty.
		pageindex = pageindex + 1;
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		long customerID = 0;
		if (customerVO != null) {
			customerID = customerVO.getCustomerID();
		}
		storedirectService.getProductList(category.getProductCategoryID(),
				searchKey, ApplConst.Store_ChannelCode, pageindex, customerID);

		onLoad();
	}

	/**
	 * Adapter for the category column; its rows come straight from the list parsed in the category
	 * callback.
	 */
	private class ProductCategoryListAdapter extends BaseAdapter {

		LayoutInflater inflater;
		List<? extends Object> list;
		Context context;

		public ProductCategoryListAdapter(Context context, List<? extends Object> list) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.context = context;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			// The holder is kept in the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.distribution_category_item, null);
				viewHolder.categoryName = (TextView) convertView
						.findViewById(R.id.category_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ProductCategoryVO item = (ProductCategoryVO) list.get(position);
			viewHolder.categoryName
					.setText(item.getCategoryName() == null ? "" : item
							.getCategoryName());
			// The row for the outer selected category gets a white background and the default text
			// color; all other rows get the separator background.
			if (item.getProductCategoryID() == category
					.getProductCategoryID()) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
				viewHolder.categoryName.setTextColor(context.getResources().getColor(R.color.default_color));
			} else {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_sep));
				viewHolder.categoryName.setTextColor(context.getResources().getColor(R.color.item_text_color));
			}
			return convertView;
		}

		protected class ViewHolder {
			TextView categoryName;
		}
	}

	private class ProductListAdapter extends BaseAdapter {

		List<? extends Object> list;
		Context context;

		public ProductListAdapter(Context context, List<? extends Object> list) {
			this.list = list;
			this.context = context;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.storedirect_product_list_item, null);
				viewHolder.product_name = (TextView) convertView
						.findViewById(R.id.product_name);
				viewHolder.unit_price = (TextView) convertView
						.findViewById(R.id.unit_price);
				viewHolder.vip_price = (TextView) convertView
						.findViewById(R.id.vip_price);
				viewHolder.add = (ImageButton) convertView.findViewById(R.id.add);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The item is final so that the add button's listener can capture it.
			final CartVO item = (CartVO) list.get(position);
			if (item != null) {
				viewHolder.product_name.setText(item.getVariantName() == null ? "" : item.getVariantName());
				viewHolder.unit_price.setText(HelperUtils.amountFormate(item.getRetailUnitPrice()));
				viewHolder.vip_price.setText("会员价："
						+ HelperUtils
								.amountFormate(item.getRetailMemberPrice()));
				// The promotion icon is set or cleared on every bind, because recycled rows would
				// otherwise keep the previous row's icon.
				if (item.isHasPromotion()) {
					viewHolder.product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sales_promotion, 0);
				}else {
					viewHolder.product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				// A new listener is attached on every bind, so the button always acts on the item
				// now shown in the row.
				viewHolder.add.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CartVO mCartVO = null;
						// Linear search of the shared cart by variant ID; if several entries
						// match, the last one wins.
						for (CartVO cartVO : mCartList) {
							if (item.getProductVariantID() == cartVO.getProductVariantID()) {
								mCartVO = cartVO;
							}
						}
						// A product not yet in the cart has its own CartVO added, so productList
						// and mCartList share that object. Its quantity goes from its current
						// value up by one, for example 0 to 1. Later taps find it and raise it to
						// 2, 3 and so on.
						if (mCartVO == null) {
							int qty = (int) item.getQty();
							qty = qty + 1;
							item.setQty(qty);
							mCartList.add(item);
						} else {
							int qty = (int) mCartVO.getQty();
							qty = qty + 1;
							mCartVO.setQty(qty);
						}

						// Recomputes the cart badge and amount after each add.
						number.setText("" + (int) CartCalculateUtil.totalQty());
						amount.setText(HelperUtils.amountFormate(CartCalculateUtil.amount(customerVO)));
					}
				});
			}
			return convertView;
		}

		protected class ViewHolder {
			TextView product_name;
			TextView unit_price;
			TextView vip_price;
			ImageButton add;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode ==RESULT_FOR_SUBMIT) {
			this.setResult(RESULT_FOR_SUBMIT);
			onBackPressed();
		}
	}
}
