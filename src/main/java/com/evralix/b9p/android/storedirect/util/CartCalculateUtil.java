/*
 * Works out the amount payable for the shared, static cart list held by ProductListActivity, and
 * counts the quantity in that cart. amount walks every selected cart line and chooses a pricing
 * rule from its promotion fields. It also reads the shared promotion-product and promotion-gift
 * lists, so those lists must be filled before it is called. totalQty reads the same cart list.
 */
package com.evralix.b9p.android.storedirect.util;

import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.PromotModeEnum;
import com.evralix.b9p.android.storedirect.vo.PromotionGiftVO;
import com.evralix.b9p.android.storedirect.vo.PromotionProductVO;

/**
 * 购物车金额计算
 */
public class CartCalculateUtil {
    /**
     * A selected line whose promotion ID is above zero is priced by its promotion mode and then
     * has its matching gifts added. Other selected lines are priced at the retail price, or at the
     * member price for a member. Any exception stops the loop and returns the total built so far.
     * For example, it returns 7.5 if the first line (2.5 × 3) was added before the throw.
     */
    public static double amount(CustomerVO customerVO) {
        double amount = 0;
        try {
            for (CartVO cartVO : ProductListActivity.mCartList) {
                if (cartVO.isSelect()) {
                    if (cartVO.getPromotionID() > 0) {    //有促销标识
                        // In graded mode the cart line's own price and quantity are not used. The
                        // amount is the sum of unit price × count over every selected promotion
                        // product that shares the line's promotion ID.
                        if (PromotModeEnum.PromotForGraded.name().equals(cartVO.getPromotModeKey())) { // 阶梯促销
                            for (PromotionProductVO promotionProductVO : ProductListActivity.mPromotionProductList) {
                                if (promotionProductVO.isSelect()) {
                                    if (cartVO.getPromotionID() == promotionProductVO.getPromotionID()) {
                                        amount += Arith.round((promotionProductVO.getUnitPrice() * promotionProductVO.getCount()), 2);
                                    }
                                }
                            }
                        } else if (PromotModeEnum.PromotForLargeSpending.name().equals(cartVO.getPromotModeKey())) {   // 大额消费促销
                            // In large-spending mode the promoted line itself adds nothing to the
                            // total.
                            amount += 0 * cartVO.getQty();
                        } else {

                            /**
                             * 促销商品
                             */
                            amount += Arith.round((cartVO.getPrice() * cartVO.getQty()), 2);
                        }

                        /**
                         * 赠品
                         */
                        for (PromotionGiftVO promotionGiftVO : ProductListActivity.mPromotionGiftList) {
                            // With the dynamic gift plan, and also with any other gift mode, a
                            // selected gift with the same promotion ID adds price × qty × count.
                            // For example, 1.5 × 2 × 3 adds 9.
                            if (PromotModeEnum.GiftForDynamicPlan.name().equals(cartVO.getPromotGiftModeKey())) {    // 动态赠品方案
                                if (promotionGiftVO.isSelect()) {
                                    if (cartVO.getPromotionID() == promotionGiftVO.getPromotionID()) {
                                        amount += Arith.round((promotionGiftVO.getPrice() * promotionGiftVO.getQty() * promotionGiftVO.getCount()), 2);
                                    }
                                }
                            } else if (promotionGiftVO.isSelect() && cartVO.getPromotionID() == promotionGiftVO.getPromotionID()) {
                                amount += Arith.round((promotionGiftVO.getPrice() * promotionGiftVO.getQty() * promotionGiftVO.getCount()), 2);
                            }
                        }

                    } else {

                        // A null customer is priced the same way as a non-member.
                        if (null == customerVO) {
                            amount += Arith.round((cartVO.getRetailUnitPrice() * cartVO.getQty()), 2);
                        } else {
                            if (customerVO.isIsMember()) { // 会员
                                amount += Arith.round((cartVO.getRetailMemberPrice() * cartVO.getQty()), 2);
                            } else {
                                amount += Arith.round((cartVO.getRetailUnitPrice() * cartVO.getQty()), 2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return amount;

    }

    /**
     * Adds up the quantity of every cart line, selected or not, and returns 0 for an empty cart.
     */
    public static double totalQty() {
        double totalQty = 0;

        for (int i = 0; i < ProductListActivity.mCartList.size(); i++) {
            totalQty += ProductListActivity.mCartList.get(i).getQty();
        }

        return totalQty;
    }
}
