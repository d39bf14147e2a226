/*
 * Handles the add/remove toggle on a joint-exam row of the wish list. For paid users or pay type 3
 * it requires the province batch line data, then reads the button's own text to decide what to do.
 * A joined row that carries a wish list id is removed, and a row showing the add label is checked
 * against the add limits and then added. Unpaid users go to the purchase page. The button text and
 * selection change before the host is told, so the label also serves as the row's state.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.TextUtils;
import android.view.View;

import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.callback2.WishListCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class ProvinceWishClickListener implements View.OnClickListener {
    final WishListCallback wishListHost;
    final boolean paid;
    final int payType;
    final WishFillJointExamLocalInfo examInfo;
    final WishFillAdapter.JointExamViewHolder viewHolder;
    final Long userId;

    ProvinceWishClickListener(
            WishListCallback wishListHost,
            boolean paid,
            int payType,
            WishFillJointExamLocalInfo examInfo,
            WishFillAdapter.JointExamViewHolder viewHolder,
            Long userId
    ) {
        this.wishListHost = wishListHost;
        this.paid = paid;
        this.payType = payType;
        this.examInfo = examInfo;
        this.viewHolder = viewHolder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // This check runs before the payment check, so with no host even unpaid users get no
        // purchase page and no analytics event.
        if (wishListHost == null) {
            return;
        }

        if (paid || payType == 3) {
            WishFillProvinceBatchLineListInfo lineListInfo = WishFillProvinceBatchLineDao.findOne(examInfo);
            if (lineListInfo == null) {
                DialogUtils.showToast("该批次数据正在更新，请稍后再试");
                return;
            }
            // The joined label without a wish list id matches neither branch, so the click does
            // nothing.
            if (!TextUtils.isEmpty(examInfo.getWishListId())
                    && "已加入".equals(viewHolder.addToWishList.getText().toString().trim())) {
                viewHolder.addToWishList.setText("加入志愿表");
                viewHolder.addToWishList.setSelected(false);
                wishListHost.delFromWishList(examInfo);
            } else if ("加入志愿表".equals(viewHolder.addToWishList.getText().toString().trim())) {
                int batch = examInfo.getBatch().intValue();
                // A non-blank message means a limit derived from the batch line's school and prof
                // counts blocks the add; the message is shown and the button is left unchanged.
                String message = WishFillWishUtils.getAddLimitMessage(
                        batch,
                        examInfo.getSchoolID(),
                        lineListInfo.getWishSchoolNum(),
                        lineListInfo.getWishProfNum(),
                        userId);
                if (!StringUtils.isBlank(message)) {
                    DialogUtils.showToast(message);
                    return;
                }
                viewHolder.addToWishList.setText("已加入");
                viewHolder.addToWishList.setSelected(true);
                wishListHost.addToWishList(examInfo);
            }
        } else {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-进入购买页-漏出的两项");
            ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
        }
    }
}
