package cn.seltenix.app.act.wishfill;

import android.view.View;

class ScoreSubmitClickListener implements View.OnClickListener {
    final WishFillInfoActivity activity;
    /**
     * The four scores are captured when the listener is built, so later edits to the inputs are
     * not seen on click. Any of them may be null.
     */
    final Double jointExamScore;
    final Double culturalScore;
    final Double chineseScore;
    final Double englishScore;
    ScoreSubmitClickListener(WishFillInfoActivity wishFillInfoActivity, Double d, Double d2, Double d3, Double d4) {
        this.activity = wishFillInfoActivity;
        this.jointExamScore = d;
        this.culturalScore = d2;
        this.chineseScore = d3;
        this.englishScore = d4;
    }
    @Override
    public void onClick(View view) {
        this.activity.saveWishFillInfo(this.jointExamScore, this.culturalScore, this.chineseScore, this.englishScore);
    }
}
