/*
 * Handles a pick from the single-item picker by storing the chosen entry on WishFillInfoActivity
 * and resetting every field that depends on it.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.wishfill.ArtsOrSciencesV2Info;
import cn.qqtheme.framework.picker.SinglePicker;

class ArtsOrSciencesPickListener implements SinglePicker.OnItemPickListener<ArtsOrSciencesV2Info> {
    final WishFillInfoActivity activity;
    ArtsOrSciencesPickListener(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
    @Override
    public void onItemPicked(int position, ArtsOrSciencesV2Info artsOrSciencesInfo) {
        this.activity.currSelectDiv = artsOrSciencesInfo;
        this.activity.wenLiKeTx.setText(artsOrSciencesInfo.getAosName());
        // The category choices now come from the chosen entry, so any earlier category selection
        // and its label are cleared because they may not belong to the new list.
        this.activity.divisionList = artsOrSciencesInfo.getJointCategoryList();
        this.activity.currSelectTouKaoCategory = null;
        this.activity.categoryTx.setText("");
        // The two score entries are emptied, since their values were entered for the previous
        // choice.
        this.activity.jointExamScoreEd.setText("");
        this.activity.culturalScoreEd.setText("");
        // All four score inputs are made focusable again, in both normal and touch mode.
        this.activity.jointExamScoreEd.setFocusable(true);
        this.activity.jointExamScoreEd.setFocusableInTouchMode(true);
        this.activity.culturalScoreEd.setFocusable(true);
        this.activity.culturalScoreEd.setFocusableInTouchMode(true);
        this.activity.chineseScoreEd.setFocusable(true);
        this.activity.chineseScoreEd.setFocusableInTouchMode(true);
        this.activity.englishScoreEd.setFocusable(true);
        this.activity.englishScoreEd.setFocusableInTouchMode(true);
        // Runs last so the submit state reflects the cleared category and emptied scores.
        this.activity.updateSubmitEnabled();
    }
}
