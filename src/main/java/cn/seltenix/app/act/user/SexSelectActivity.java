/*
 * Two-option picker. It marks the current choice from the Intent's sex extra and hands the
 * selection back as the sex extra of a RESULT_OK Intent. Tapping either row returns at once.
 * Pressing back also returns, using whichever checkmark image is visible.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class SexSelectActivity extends BaseActivity {
    private ImageView manImage;
    private ImageView womanImage;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            // With no Intent there is nothing to preselect, so the screen closes. Because finish
            // is not followed by a return here, the else branch is simply skipped.
            finish();
        } else {
            String sex = intent.getStringExtra("sex");
            // A missing or unrecognised value leaves both images at their layout default
            // visibility.
            if ("男".equals(sex)) {
                manImage.setVisibility(View.VISIBLE);
                womanImage.setVisibility(View.GONE);
            } else if ("女".equals(sex)) {
                manImage.setVisibility(View.GONE);
                womanImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews() {
        manImage = (ImageView) findViewById(R.id.manImg);
        womanImage = (ImageView) findViewById(R.id.womanImg);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The visible checkmark decides the result. If neither image is visible, RESULT_OK is
        // still sent, but with no sex extra.
        if (manImage.getVisibility() == View.VISIBLE) {
            intent.putExtra("sex", "男");
        } else if (womanImage.getVisibility() == View.VISIBLE) {
            intent.putExtra("sex", "女");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        int viewId = view.getId();
        if (viewId == R.id.manLayout) {
            // Each row sets the checkmarks, builds the result and finishes in one step, so no
            // separate confirm action is needed.
            manImage.setVisibility(View.VISIBLE);
            womanImage.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.putExtra("sex", "男");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else if (viewId == R.id.womanLayout) {
            manImage.setVisibility(View.GONE);
            womanImage.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.putExtra("sex", "女");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sex_select);
    }

    @Override
    public String getPageName() {
        return "性别选择";
    }
}
