/*
 * Click handler that submits four scores fixed when the listener was built to saveWishFillInfo.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

class ScoreSubmitClickListener implements View.OnClickListener {
    final WishFillInfoActivity activity;
    /**
     * The scores are boxed and passed on exactly as captured, null included; later edits to the
     * input fields do not change them.
     */
    final Double jointExamScore;
    final Double culturalScore;
    final Double chineseScore;
    final Double englishScore;
    ScoreSubmitClickListener(WishFillInfoActivity wishFillInfoActivity, Double jointExamScore, Double culturalScore, Double chineseScore, Double englishScore) {
        this.activity = wishFillInfoActivity;
        this.jointExamScore = jointExamScore;
        this.culturalScore = culturalScore;
        this.chineseScore = chineseScore;
        this.englishScore = englishScore;
    }
    @Override
    public void onClick(View view) {
        this.activity.saveWishFillInfo(this.jointExamScore, this.culturalScore, this.chineseScore, this.englishScore);
    }
}
