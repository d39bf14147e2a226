/*
 * Click handler for one coupon row that passes its captured coupon to the adapter's
 * OnCouponClickListener, reading that listener at click time and doing nothing when it is null.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.CouponInfo;

/**
 * 优惠券列表项点击-选中优惠券
 *
 */
class CouponClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponInfo coupon;

    CouponClickListener(CouponAdapter adapter, CouponInfo coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCouponSelected(coupon);
        }
    }
}
