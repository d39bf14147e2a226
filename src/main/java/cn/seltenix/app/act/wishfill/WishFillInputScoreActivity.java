/*
 * Shows a dialog-styled screen for editing one score, passed as a serializable WishScore extra
 * under "WishScore". It fills in a title, a tip with the remaining change count, and the current
 * score or, failing that, the hint. A confirming click returns the edited WishScore as a RESULT_OK
 * result. onAttachedToWindow sizes and dims the window.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.wishfill.WishScore;
import cn.seltenix.app.utils.UiUtils;

public class WishFillInputScoreActivity extends BaseActivity {

    private TextView tipView;
    private TextView titleView;
    private EditText scoreEdit;

    private WishScore scoreInfo;

    @Override
    public String getPageName() {
        return "分数输入";
    }

    @Override
    public void initData() {
        // If the extra is missing, both bind methods do nothing.
        scoreInfo = (WishScore)getIntent().getSerializableExtra("WishScore");
        bindTitleAndTip();
        bindScoreText();
    }

    @Override
    public void initViews() {
        titleView = (TextView)findViewById(R.id.tv_score_title);
        scoreEdit = (EditText)findViewById(R.id.et_score);
        tipView = (TextView)findViewById(R.id.tv_message_tip);
    }

    private void bindTitleAndTip() {
        if (scoreInfo != null) {
            titleView.setText(TextUtils.isEmpty(scoreInfo.getInputTitle())
                    ? "" : scoreInfo.getInputTitle());
            tipView.setText("请保证填写的信息真实准确，您还有"
                    + scoreInfo.getHintNum() + "次填写机会");
        }
    }

    private void bindScoreText() {
        if (scoreInfo != null) {
            // An existing score takes priority; the hint is set only when there is no score.
            if(!TextUtils.isEmpty(scoreInfo.getScore())){
                scoreEdit.setText(scoreInfo.getScore());
            } else if (!TextUtils.isEmpty(scoreInfo.getInputHint())) {
                scoreEdit.setHint(scoreInfo.getInputHint());
            }
        }
    }

    @Override
    public boolean onClick(View v) {
        boolean isProcess = true;

        if (!super.onClick(v)) {
            switch (v.getId()) {
                case R.id.btn_negative:
                    // The btn_negative click returns the result; with an empty field nothing
                    // happens and the screen stays open.
                    if (!TextUtils.isEmpty(scoreEdit.getText())) {
                        scoreInfo.setScore(scoreEdit.getText().toString());
                        Intent intent = new Intent(this, WishFillInfoScoreActivity.class);
                        intent.putExtra("WishScore", scoreInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;

                // Closes without setting a result.
                case R.id.btn_positive:
                    finish();
                    break;
                default:
                    isProcess = false;
                    break;
            }
        }

        return isProcess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_layout);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        configureWindow();
    }

    private void configureWindow(){
        // Copies the current attributes, then centers the window at 300dp wide with wrapped
        // height, dimming what is behind it at 0.7.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = UiUtils.dp2px(this, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.7f;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        // The transparent window background lets the decor drawable supply the visible background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View decorView = getWindow().getDecorView();
        if(decorView != null){
            decorView.setBackgroundResource(R.drawable.dialog_activity_bg_01);
        }

        // Touching outside the window closes it, as with a dialog.
        setFinishOnTouchOutside(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
