/*
 * Toggles a school-exam row in or out of the wish list, following the same rules as the joint-exam
 * toggle. Batch line data must exist, the button's text decides between removal and an add checked
 * against limits, and the label is updated before the host is called.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.TextUtils;
import android.view.View;

import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.callback2.WishListCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class SchoolWishClickListener implements View.OnClickListener {
    final boolean paid;
    final int payType;
    final WishListCallback wishListHost;
    final WishFillSchoolExamLocalInfo examInfo;
    final WishFillAdapter.SchoolItemViewHolder viewHolder;
    final Long userId;

    SchoolWishClickListener(
            boolean paid,
            int payType,
            WishListCallback wishListHost,
            WishFillSchoolExamLocalInfo examInfo,
            WishFillAdapter.SchoolItemViewHolder viewHolder,
            Long userId
    ) {
        this.paid = paid;
        this.payType = payType;
        this.wishListHost = wishListHost;
        this.examInfo = examInfo;
        this.viewHolder = viewHolder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // Payment is checked first, so unpaid users reach the purchase page and the analytics
        // event even when no host is set.
        if (!paid && payType != 3) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-校考-未购买点击");
            ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
            return;
        }
        if (this.wishListHost == null) {
            return;
        }
        WishFillProvinceBatchLineListInfo lineListInfo = WishFillProvinceBatchLineDao.findOne(this.examInfo);
        if (lineListInfo == null) {
            DialogUtils.showToast("该批次数据正在更新，请稍后再试");
            return;
        }
        // Removal needs both a wish list id and the joined label; the joined label alone, with no
        // id, falls through both branches and nothing happens.
        if (!TextUtils.isEmpty(this.examInfo.getWishListId()) && "已加入".equals(this.viewHolder.addToWishList.getText().toString().trim())) {
            this.viewHolder.addToWishList.setText("加入志愿表");
            this.viewHolder.addToWishList.setSelected(false);
            wishListHost.delFromWishList(this.examInfo);
        } else if ("加入志愿表".equals(this.viewHolder.addToWishList.getText().toString().trim())) {
            // The limit check receives the batch as an int, the school id, the line's wish school
            // and prof counts, and the user id.
            int batch = this.examInfo.getBatch().intValue();
            String str = WishFillWishUtils.getAddLimitMessage(batch, this.examInfo.getSchoolID(), lineListInfo.getWishSchoolNum(), lineListInfo.getWishProfNum(), this.userId);
            if (!StringUtils.isBlank(str)) {
                DialogUtils.showToast(str);
                return;
            }
            // Label and selection flip before addToWishList, so the next click sees the joined
            // label and takes the removal path.
            this.viewHolder.addToWishList.setText("已加入");
            this.viewHolder.addToWishList.setSelected(true);
            wishListHost.addToWishList(this.examInfo);
        }
    }
}
