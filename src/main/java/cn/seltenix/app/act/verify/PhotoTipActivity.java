/*
 * Shows photo-taking tips in three steps. Each tap on the next button moves step from 0 to 1 to 2,
 * changing the title and image, and the tap after step 2 finishes the page. When started with
 * mustPlay, back presses are ignored until step 2 is reached.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

/**
 * 头像拍摄提示
 */
public class PhotoTipActivity extends BaseActivity {

    /**
     * Current tip step, 0 to 2; it is reset to 0 on the final tap, just before finish.
     */
    private int step = 0;
    private TextView titleView;

    private ImageView imageView;
    private Button nextButton;
    /**
     * Set from the "mustPlay" extra in onCreate, false when the extra or intent is absent.
     */
    private boolean mustPlay = false;
    /**
     * Set to true whenever finish runs.
     */
    boolean finished = false;

    @Override
    public String getPageName() {
        return "头像拍摄提示";
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.tipTitle);
        imageView = (ImageView) findViewById(R.id.tipImage);
        nextButton = (Button) findViewById(R.id.nextBtn);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored only while mustPlay is set and the last step has not been shown.
        if (mustPlay && step < 2) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onClick(View v) {
        if (v.getId() == R.id.nextBtn) {
            if (step == 0) {
                step = 1;
                titleView.setText("眼睛请直视镜头");
                imageView.setImageResource(R.mipmap.ic_photo_tip_2);
            } else if (step == 1) {
                step = 2;
                titleView.setText("将头部充满蓝色提示框");
                imageView.setImageResource(R.mipmap.ic_photo_tip_3);
                nextButton.setText("开始拍照");
            } else {
                step = 0;
                finish();
            }
        }

        // Every click reports handled, including views other than nextBtn, and the base class is
        // not consulted.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_rz_photo_tip);

        Intent intent = getIntent();
        if (intent != null) {
            mustPlay = intent.getBooleanExtra("mustPlay", false);
        }
    }
}
