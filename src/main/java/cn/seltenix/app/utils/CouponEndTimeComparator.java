/*
 * Orders coupons by ascending end time, so the coupon that ends soonest sorts first.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.shop.model.CouponInfo;

import java.util.Comparator;

/**
 * 优惠券结束时间排序比较
 *
 */
final class CouponEndTimeComparator implements Comparator<CouponInfo> {
    @Override
    public int compare(CouponInfo lhs, CouponInfo rhs) {
        return lhs.getEndTime().compareTo(rhs.getEndTime());
    }
}
