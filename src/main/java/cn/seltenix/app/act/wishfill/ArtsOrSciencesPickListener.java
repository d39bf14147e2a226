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
        this.activity.selectedArtsOrSciences = artsOrSciencesInfo;
        this.activity.artsOrSciencesText.setText(artsOrSciencesInfo.getAosName());
        // A new arts or sciences choice replaces the category list. The old category and the joint
        // and cultural scores are cleared so they cannot pair with the wrong list.
        this.activity.jointCategoryList = artsOrSciencesInfo.getJointCategoryList();
        this.activity.selectedJointCategory = null;
        this.activity.categoryText.setText("");
        this.activity.jointExamScoreInput.setText("");
        this.activity.culturalScoreInput.setText("");
        // All four score inputs become editable, whatever state the previous choice left them in.
        this.activity.jointExamScoreInput.setFocusable(true);
        this.activity.jointExamScoreInput.setFocusableInTouchMode(true);
        this.activity.culturalScoreInput.setFocusable(true);
        this.activity.culturalScoreInput.setFocusableInTouchMode(true);
        this.activity.chineseScoreInput.setFocusable(true);
        this.activity.chineseScoreInput.setFocusableInTouchMode(true);
        this.activity.englishScoreInput.setFocusable(true);
        this.activity.englishScoreInput.setFocusableInTouchMode(true);
        // Runs last so the submit state sees the cleared fields.
        this.activity.updateSubmitEnabled();
    }
}
