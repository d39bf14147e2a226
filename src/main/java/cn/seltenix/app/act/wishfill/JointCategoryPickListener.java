/*
 * Handles a pick of a joint category: stores it on the activity, logs it as JSON, shows its name
 * and refreshes dependent state.
 */
package cn.seltenix.app.act.wishfill;

import android.util.Log;

import cn.seltenix.app.model.wishfill.JointCategoryV2Info;
import cn.seltenix.app.utils.JsonUtils;
import cn.qqtheme.framework.picker.SinglePicker;

class JointCategoryPickListener implements SinglePicker.OnItemPickListener<JointCategoryV2Info> {
    final WishFillInfoActivity activity;
    JointCategoryPickListener(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
    @Override
    public void onItemPicked(int position, JointCategoryV2Info jointCategoryV2Info) {
        this.activity.currSelectTouKaoCategory = jointCategoryV2Info;
        Log.d("onItemPicked", JsonUtils.toJson(this.activity.currSelectTouKaoCategory));
        this.activity.categoryTx.setText(jointCategoryV2Info.getJointCategoryName());
        // The joint exam score is cleared because it was entered for the previous category.
        this.activity.jointExamScoreEd.setText("");
        // Hints are refreshed before the submit state, after the new category is already stored.
        this.activity.updateScoreHints();
        this.activity.updateSubmitEnabled();
    }
}
