/*
 * Shows act_portrait_dialog as a full-size, dialog-style window. The window has no title, a
 * transparent background, a 0.7 dim behind it, and finishes on a touch outside. The window
 * settings are applied in onAttachedToWindow, after onCreate has set the content. The close button
 * finishes the activity.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.RespDataBase;

public class PortraitDialogActivity extends BaseActivity {


    private void initContent() {

    }

    private void setupWindow() {

        // The params are copied from the window's current attributes, so only gravity, size, dim
        // and alpha change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dim flag is needed for dimAmount to have any effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.7f;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);

        // The transparent background lets the dimmed content behind show through.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final View decorView = getWindow().getDecorView();
        if (decorView != null) {
        }
        setFinishOnTouchOutside(true);

    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData() {
        initContent();
    }

    @Override
    public void initView(RespDataBase resp, boolean fromCache, int id) {
        super.initView(resp, fromCache, id);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window attributes are set on each attach to the window.
        setupWindow();
    }

    @Override
    public boolean onClick(View v) {
        // The base class handles the click first; ids not listed here return false.
        if (super.onClick(v)) {
            return true;
        }
        switch (v.getId()) {
            case R.id.submitBtn:
                break;

            case R.id.closeBtn:
                finish();
                break;

            default:
                return false;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_portrait_dialog);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes before delegating, so navigating up closes this dialog.
        finish();
        return super.onSupportNavigateUp();
    }

}
