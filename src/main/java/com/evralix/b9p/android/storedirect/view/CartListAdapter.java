/*
 * Backs the cart screen's list. Each row shows one CartVO, which is either a plain product variant
 * or a promotion bundle, with its name, price and quantity; promotion rows also show nested lists
 * of that promotion's products and gifts. The select checkbox, the add and decrease buttons, and
 * Enter on the quantity field edit the static lists held by ProductListActivity (mCartList,
 * mPromotionProductList, mPromotionGiftList). After each edit the handler recomputes the total
 * into CartActivity.amount through CartCalculateUtil. After a decrease or an Enter, the first
 * large-spending promotion whose price exceeds the new total is removed along with its gifts, and
 * notifyDataSetChanged redraws the rows. edit_item carries the focused row across redraws, so its
 * quantity field regains focus.
 */
package com.evralix.b9p.android.storedirect.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.util.LengthFilterUtils;
import com.evralix.b9p.android.common.view.MyListView;
import com.evralix.b9p.android.storedirect.handler.CartActivity;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.util.CartCalculateUtil;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.PromotModeEnum;
import com.evralix.b9p.android.storedirect.vo.PromotionGiftVO;
import com.evralix.b9p.android.storedirect.vo.PromotionProductVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener, so the add and decrease buttons of every row share one
 * onClick. That handler reads the row's CartVO from the button's tag.
 */
public class CartListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Each element is cast to CartVO in getView. A null element leaves the row's views showing
	 * whatever they were last bound to.
	 */
	List<? extends Object> list;
	Context context;
	
	/**
	 * These lists are rebuilt on each promotion row bind, so they hold the lists of the last
	 * promotion row drawn, not of any particular row.
	 */
	List<PromotionProductVO> productList;
	List<PromotionGiftVO> giftList;

	/**
	 * For plain rows, a null customer or a non-member gets the retail unit price and a member gets
	 * the retail member price. The same object is passed to every CartCalculateUtil.amount call.
	 */
	CustomerVO customerVO;
	
	int width = 0;
	/**
	 * Position of the row whose quantity field last gained focus, or -1 for none. The focus
	 * listener sets it and the Enter handler clears it.
	 */
	int edit_item = -1;
	
	ProductListAdapter productListAdapter;
	GiftListAdapter giftListAdapter;

	public CartListAdapter(Context context, List<? extends Object> list, CustomerVO vo) {
		this.list = list;
		this.context = context;
		
		customerVO = vo;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();  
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
	 * Binds one cart row: it fills in the price and name by row kind, builds the nested promotion
	 * lists, sets which controls can be used for the promotion mode, and attaches listeners that
	 * capture this row's item.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		// When the view is recycled, this fresh holder is replaced by the one stored in the view's
		// tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.storedirect_cart_item, null);
			viewHolder.is_select = (CheckBox) convertView.findViewById(R.id.is_select);
			viewHolder.is_select.setOnClickListener(this);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.des = (ImageButton) convertView.findViewById(R.id.des);
			viewHolder.des.setOnClickListener(this);
			viewHolder.number = (EditText) convertView.findViewById(R.id.number);
			viewHolder.number.setFilters(new InputFilter[]{new LengthFilterUtils()});
			viewHolder.add = (ImageButton) convertView.findViewById(R.id.add);
			viewHolder.add.setOnClickListener(this);
			viewHolder.product_list = (MyListView) convertView.findViewById(R.id.product_list);
			viewHolder.gift_list = (MyListView) convertView.findViewById(R.id.gift_list);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CartVO item = (CartVO) list.get(position);
		if (item != null) {
			
			viewHolder.is_select.setChecked(item.isSelect());
			
			// A positive promotion ID marks a promotion bundle row. Any other value is treated as
			// a plain product variant.
			if (item.getPromotionID() > 0) {
				viewHolder.name.setText(item.getPromotionName() == null ? "" : item.getPromotionName());

				// A graded promotion's price is summed from its selected products, not read from
				// the cart entry. For example, two selected products at 10.00 x 2 and 5.00 x 3
				// give 35.00.
				if (item.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
					double price = 0;
					for (PromotionProductVO iter : ProductListActivity.mPromotionProductList) {
						if (iter.isSelect() && item.getPromotionID() == iter.getPromotionID()) {
							price += iter.getUnitPrice() * iter.getCount();
						}
					}
					viewHolder.price.setText("价格：" + HelperUtils.amountFormate(price));
				}
				else if (item.getPromotModeKey().equals(PromotModeEnum.PromotForLargeSpending.name())) {
					// A large-spending row always shows a price of zero, whatever its quantity.
					viewHolder.price.setText("价格：" + HelperUtils.amountFormate(0 * item.getQty()));
				}
				else {
					// Other promotion modes show the entry's price times its quantity, e.g. 12.50
					// x 2 = 25.00.
					viewHolder.price.setText("价格：" + HelperUtils.amountFormate(item.getPrice() * item.getQty()));
				}
			} else {
				viewHolder.name.setText(item.getVariantName() == null ? "" : item.getVariantName());

				if (customerVO == null) {
					viewHolder.price.setText("价格：" + HelperUtils.amountFormate(item.getRetailUnitPrice() * item.getQty()));
				} else if (customerVO.isIsMember()) {
					viewHolder.price.setText("价格：" + HelperUtils.amountFormate(item.getRetailMemberPrice() * item.getQty()));
				} else {
					viewHolder.price.setText("价格：" + HelperUtils.amountFormate(item.getRetailUnitPrice() * item.getQty()));
				}
			}
			viewHolder.number.setText(HelperUtils.isInteger(item.getQty()));

			// The nested lists are filtered by this row's promotion ID from the static product and
			// gift lists, so they show the live objects that the quantity handlers mutate.
			if (item.getPromotionID() > 0) {
				productList = new ArrayList<PromotionProductVO>();
				giftList = new ArrayList<PromotionGiftVO>();
				for (PromotionProductVO iter : ProductListActivity.mPromotionProductList) {
					if (iter.getPromotionID() == item.getPromotionID()) {
						if (item.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
							productList.add(iter);
						}
						else {
							productList.add(iter);
						}
					}
				}
				for (PromotionGiftVO iter : ProductListActivity.mPromotionGiftList) {
					if (iter.getPromotionID() == item.getPromotionID()) {
						giftList.add(iter);
					}
				}

				// The row's CartVO is passed in so the nested adapter can pick the graded or
				// non-graded display.
				productListAdapter = new ProductListAdapter(context, productList, item);
				viewHolder.product_list.setAdapter(productListAdapter);
				
				giftListAdapter = new GiftListAdapter(context, giftList);
				viewHolder.gift_list.setAdapter(giftListAdapter);
			} else {
				// Clearing the adapters keeps a recycled view from still showing a previous
				// promotion row's nested lists.
				viewHolder.product_list.setAdapter(null);
				viewHolder.gift_list.setAdapter(null);
			}

			// A null mode key is stored as an empty string, so the equals calls below have a
			// non-null receiver.
			if (item.getPromotModeKey() == null) {
				item.setPromotModeKey("");
				viewHolder.number.setEnabled(false);
			}
			
			// Package and graded promotions hide both buttons and lock the quantity.
			// Large-spending keeps only decrease. All other modes get both buttons and an editable
			// field. INVISIBLE keeps the buttons' space in the layout.
			if (item.getPromotModeKey().equals(PromotModeEnum.PromotForDynamicPackage.name())
					|| item.getPromotModeKey().equals(PromotModeEnum.PromotForFixPackage.name())
					|| item.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
				viewHolder.des.setVisibility(View.INVISIBLE);
				viewHolder.add.setVisibility(View.INVISIBLE);
				viewHolder.number.setEnabled(false);
			} else if (item.getPromotModeKey().equals(PromotModeEnum.PromotForLargeSpending.name())) {
				viewHolder.des.setVisibility(View.VISIBLE);
				viewHolder.add.setVisibility(View.INVISIBLE);
				viewHolder.number.setEnabled(false);
			} else {
				viewHolder.des.setVisibility(View.VISIBLE);
				viewHolder.add.setVisibility(View.VISIBLE);
				viewHolder.number.setEnabled(true);
			}
			
			// onClick relies on these tags to find the row's item.
			viewHolder.des.setTag(item);
			viewHolder.add.setTag(item);
			
			// This listener replaces the adapter-wide one on the checkbox. Selecting the row sets
			// the header's all_select only if every entry in mCartList is selected. Deselecting
			// always clears all_select. In both cases the total is recomputed.
			viewHolder.is_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if (item.isSelect()) {
						item.setSelect(false);
						CartActivity.all_select.setChecked(false);
					}
					else {
						item.setSelect(true);
						boolean isselect = true;
						for (CartVO iter: ProductListActivity.mCartList) {
							if (!iter.isSelect()) {
								isselect = false;
							}
						}
						CartActivity.all_select.setChecked(isselect);
					}
					
					CartActivity.amount.setText(HelperUtils.amountFormate(CartCalculateUtil.amount(customerVO)));
				}
			});
			
			// The holder is stored on the field so the key handler can read the typed text from
			// the view it receives.
			viewHolder.number.setTag(viewHolder); 
            viewHolder.number.setOnKeyListener(new View.OnKeyListener() {
	            @Override
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                // Only the up event of Enter runs this branch. Returning false leaves the event
	                // unconsumed.
	                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
	                	
	                	// Clearing the focused row first means the redraw at the end does not pull
	                	// focus back into this field.
	                	edit_item = -1;
            	        
                    	// The entry to update is the last one in mCartList that matches by
                    	// promotion ID for a bundle, or by variant ID otherwise.
                    	CartVO mCartVO = null;
                    	if (item.getPromotionID() > 0) {
    						for (CartVO iter : ProductListActivity.mCartList) {
    							if (item.getPromotionID()== iter.getPromotionID()) {
    								mCartVO = iter;
    							}
    						}
                    	} else {
    						for (CartVO iter : ProductListActivity.mCartList) {
    							if (item.getProductVariantID() == iter.getProductVariantID()) {
    								mCartVO = iter;
    							}
    						}
                    	}
                    	
                    	if (mCartVO != null) {
	                    	Object object = v.getTag();
	                		if (object instanceof CartListAdapter.ViewHolder) {
	                			// An empty or non-numeric field makes parseDouble throw
	                			// NumberFormatException, and the key is then ignored.
	                			double num;
	                			try {
	                				num = Double.parseDouble(((CartListAdapter.ViewHolder) v.getTag()).number.getText().toString());
	                			} catch (NumberFormatException e) {
	                				return false;
	                			}
	                			
	                			// For a promotion, every product and gift count of that promotion
	                			// is set to the typed number itself, not scaled. For example,
	                			// typing 3 sets each count to 3.
	                			mCartVO.setQty(num);
	                    		
	    						if (item.getPromotionID() > 0) {
	    							for (PromotionProductVO iter : ProductListActivity.mPromotionProductList) {
	    								if (iter.getPromotionID() == item.getPromotionID()) {
	    									iter.setCount(num);
	    								}
	    							}
	    							for (PromotionGiftVO iter : ProductListActivity.mPromotionGiftList) {
	    								if (iter.getPromotionID() == item.getPromotionID()) {
	    									iter.setCount(num);
	    								}
	    							}
	    						}
	                		}
                    	}

                		// The label shows the total computed before any large-spending entry is
                		// removed below, and that same total is the value compared with each
                		// threshold.
                		double money = CartCalculateUtil.amount(customerVO);
                		CartActivity.amount.setText(HelperUtils.amountFormate(money));
                		
                		// 移除购物车中的大额促销及其赠品
						for (CartVO iter : ProductListActivity.mCartList) {
							// Removing from mCartList inside this for-each is only allowed because
							// of the break that follows. Without it, the next iteration would
							// throw ConcurrentModificationException. Enter on a quantity field
							// drops the first large-spending entry whose threshold (its price) the
							// new total no longer reaches.
							if (PromotModeEnum.PromotForLargeSpending.name().equals(iter.getPromotModeKey()) && money < iter.getPrice()) {
								
								// Iterating a copy lets matching gifts be removed from the static
								// gift list without disturbing the loop.
								for (PromotionGiftVO iter1 : new ArrayList<PromotionGiftVO>(ProductListActivity.mPromotionGiftList)) {
									if (iter.getPromotionID() == iter1.getPromotionID()) {
										ProductListActivity.mPromotionGiftList.remove(iter1);
									}
								}
								ProductListActivity.mCartList.remove(iter);
								Toast.makeText(context, "大额促销已不满足条件，自动清除！", Toast.LENGTH_LONG).show();
								break;
							}
						}
						
						// Redraws every row, so prices, nested counts and removed entries all
						// reflect the updated static lists.
						notifyDataSetChanged();
	                	
	                	return false;
	                }
	                return false;
	            }
            });
			
			// Remembers the row being edited, so the getView call after a redraw can restore focus
			// and place the cursor at the end of the text.
			viewHolder.number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					
					if(hasFocus) {
						edit_item = position;
					}
				}
			});
			
			// Focus is requested only for the row recorded by the focus listener. The selection
			// puts the cursor after the last character.
			if (this.edit_item == position) {
				viewHolder.number.requestFocus();
				viewHolder.number.setSelection(viewHolder.number.getText().length());
			}
		}
		return convertView;
	}

	/**
	 * Handles the decrease and add buttons. Each finds the matching cart entry the same way the
	 * Enter handler does, changes its quantity by one, and moves every product and gift count of
	 * the same promotion by one in the same direction.
	 */
	@Override
	public void onClick(View v) {
		
		// The tag was set in getView to the row's CartVO.
		final CartVO item = (CartVO) v.getTag();
		CartVO mCartVO = null;

		switch (v.getId()) {
		// 减少
		case R.id.des:
			mCartVO = null;
			if (item.getPromotionID() > 0) {
				for (CartVO iter : ProductListActivity.mCartList) {
					if (item.getPromotionID()== iter.getPromotionID()) {
						mCartVO = iter;
					}
				}
			} else {
				for (CartVO iter : ProductListActivity.mCartList) {
					if (item.getProductVariantID() == iter.getProductVariantID()) {
						mCartVO = iter;
					}
				}
			}
			if (mCartVO != null) {
				double num = mCartVO.getQty();
				// A quantity above 1 is decremented: 3 becomes 2, and each count of the promotion
				// drops by one. At 1 or below, the else branch removes the entry instead of
				// reaching zero.
				if (num > 1) {
					--num;
					mCartVO.setQty(num);
					if (item.getPromotionID() > 0) {
						for (PromotionProductVO iter : ProductListActivity.mPromotionProductList) {
							if (iter.getPromotionID() == item.getPromotionID()) {
								double count = iter.getCount();
								--count;
								iter.setCount(count);
							}
						}
						for (PromotionGiftVO iter : ProductListActivity.mPromotionGiftList) {
							if (iter.getPromotionID() == item.getPromotionID()) {
								double count = iter.getCount();
								--count;
								iter.setCount(count);
							}
						}
					}
				} else {
					// Removing a bundle also drops all its promotion products and gifts from the
					// static lists. The loops iterate copies so the removals are allowed.
					if (item.getPromotionID() > 0) {
						for (PromotionProductVO iter : new ArrayList<PromotionProductVO>(ProductListActivity.mPromotionProductList)) {
							if (iter.getPromotionID() == item.getPromotionID()) {
								ProductListActivity.mPromotionProductList.remove(iter);
							}
						}
						for (PromotionGiftVO iter : new ArrayList<PromotionGiftVO>(ProductListActivity.mPromotionGiftList)) {
							if( iter.getPromotionID() == item.getPromotionID()) {
								ProductListActivity.mPromotionGiftList.remove(iter);
							}
						}
					}
					// The entry leaves mCartList itself. The redraw below then shows one row fewer
					// only if this adapter's list is the same object.
					ProductListActivity.mCartList.remove(mCartVO);
				}
			}
			double money = CartCalculateUtil.amount(customerVO);
			CartActivity.amount.setText(HelperUtils.amountFormate(money));
			
			// 移除购物车中的大额促销及其赠品
			for (CartVO iter : ProductListActivity.mCartList) {
				// Same removal as in the Enter handler. It runs after every decrease that leaves the
				// total below the threshold, and the break after mCartList.remove is what keeps the
				// for-each from throwing.
				if (PromotModeEnum.PromotForLargeSpending.name().equals(iter.getPromotModeKey()) && money < iter.getPrice()) {

					// The gift list is copied element by element so matching gifts can be removed
					// from the original while looping.
					List<PromotionGiftVO> giftTempList = new ArrayList<PromotionGiftVO>();
					for (PromotionGiftVO iter1 : ProductListActivity.mPromotionGiftList) {
						giftTempList.add(iter1);
					}
					
					for (PromotionGiftVO iter1 : giftTempList) {
						if (iter.getPromotionID() == iter1.getPromotionID()) {
							ProductListActivity.mPromotionGiftList.remove(iter1);
						}
					}
					ProductListActivity.mCartList.remove(iter);
					Toast.makeText(context, "大额促销已不满足条件，自动清除！", Toast.LENGTH_LONG).show();
					break;
				}
			}
			
			notifyDataSetChanged();

			break;

		// 增加
		case R.id.add:
			mCartVO = null;
			if (item.getPromotionID() > 0) {
				for (CartVO iter : ProductListActivity.mCartList) {
					if (item.getPromotionID()== iter.getPromotionID()) {
						mCartVO = iter;
					}
				}
			} else {
				for (CartVO iter : ProductListActivity.mCartList) {
					if (item.getProductVariantID() == iter.getProductVariantID()) {
						mCartVO = iter;
					}
				}
			}
			// Increases have no upper bound. This branch skips the large-spending check that
			// decreases run.
			if (mCartVO != null) {
				double num = mCartVO.getQty();
				++num;
				mCartVO.setQty(num);
				if (item.getPromotionID() > 0) {
					for (PromotionProductVO iter : ProductListActivity.mPromotionProductList) {
						if (iter.getPromotionID() == item.getPromotionID()) {
							double count = iter.getCount();
							++count;
							iter.setCount(count);
						}
					}
					for (PromotionGiftVO iter : ProductListActivity.mPromotionGiftList) {
						if (iter.getPromotionID() == item.getPromotionID()) {
							double count = iter.getCount();
							++count;
							iter.setCount(count);
						}
					}
				}
			}
			// The total is recomputed even when no matching entry was found.
			CartActivity.amount.setText(HelperUtils.amountFormate(CartCalculateUtil.amount(customerVO)));

			notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Views of one cart row, cached in the row view's tag so recycling skips the findViewById
	 * calls.
	 */
	protected class ViewHolder {
		CheckBox is_select;
		TextView name;

		EditText number;
		ImageButton add;
		ImageButton des;
		MyListView product_list;
		MyListView gift_list;
		TextView price;
	}

	/**
	 * Lists one promotion's products inside a cart row. The display depends on the owning CartVO's
	 * promotion mode.
	 */
	private class ProductListAdapter extends BaseAdapter {
		List<? extends Object> list;
		Context context;
		CartVO cartVO;

		public ProductListAdapter(Context context, List<? extends Object> list, CartVO cartVO) {
			this.list = list;
			this.cartVO = cartVO;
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

			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				// Product rows reuse the gift item layout, which is expected to contain name, qty
				// and price views.
				convertView = LayoutInflater.from(context).inflate(R.layout.storedirect_cart_gift_item, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.qty = (TextView) convertView.findViewById(R.id.qty);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final PromotionProductVO item = (PromotionProductVO) list.get(position);
			if (item != null) {
				viewHolder.name.setText(item.getVariantName() == null ? "" : item.getVariantName());
				// Graded promotions show each product's own count and unit price. Other modes show
				// the per-bundle quantity times the bundle count, e.g. 2 x 3 gives X6, and hide
				// the price.
				if (cartVO.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
					viewHolder.qty.setText("X" + item.getCount());
					viewHolder.price.setText(HelperUtils.amountFormate(item.getUnitPrice()));
					viewHolder.price.setVisibility(View.VISIBLE);
				} else {
					viewHolder.qty.setText("X" + HelperUtils.isInteger(item.getQty() * item.getCount()));
					viewHolder.price.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		protected class ViewHolder {
			TextView name;
			TextView qty;
			TextView price;
		}
	}
	
	/**
	 * Lists one promotion's gifts inside a cart row, showing name and total quantity.
	 */
	private class GiftListAdapter extends BaseAdapter {
		List<? extends Object> list;
		Context context;

		public GiftListAdapter(Context context, List<? extends Object> list) {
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

			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.storedirect_cart_gift_item, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.qty = (TextView) convertView.findViewById(R.id.qty);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final PromotionGiftVO item = (PromotionGiftVO) list.get(position);
			if (item != null) {
				// The image is made visible on each bind, so a recycled view cannot keep it
				// hidden.
				viewHolder.image.setVisibility(View.VISIBLE);
				viewHolder.name.setText(item.getVariantName() == null ? "" : item.getVariantName());
				// The total gift quantity is the per-bundle quantity times the bundle count, e.g.
				// 1 x 4 shows X4.
				viewHolder.qty.setText("X" + HelperUtils.isInteger(item.getQty() * item.getCount()));
			}
			return convertView;
		}

		protected class ViewHolder {
			ImageView image;
			TextView name;
			TextView qty;
		}
	}
}
