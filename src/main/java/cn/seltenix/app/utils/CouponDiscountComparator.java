package cn.seltenix.app.utils;

import java.util.Comparator;

import cn.seltenix.app.shop.model.CouponInfo;

/**
 * Orders coupons by discount amount, largest first; a coupon without an amount counts as 0.
 */
final class CouponDiscountComparator implements Comparator<CouponInfo> {
    @Override
    public int compare(CouponInfo lhs, CouponInfo rhs) {
        double l = lhs.getDiscountsAmount() == null ? 0 : lhs.getDiscountsAmount();
        double r = rhs.getDiscountsAmount() == null ? 0 : rhs.getDiscountsAmount();
        return Double.compare(r, l);
    }
}
