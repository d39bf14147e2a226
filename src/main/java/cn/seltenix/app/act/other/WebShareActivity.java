/*
 * Extends WebActivity to show a medal share page with an optional share button. initViews makes
 * the right button invisible and sets the share icon; initData shows it when the "isShare" extra
 * is true. Clicking it calls cheackPhotoAlbumRead. When onRequestPermissionsSuccess arrives with
 * index 9, the web view is shared through ShareImageUtils.shareWebView. Each loadUrl clears the
 * "madel_share" preference, which ShareTipRunnable sets again when it shows tipLayout.
 */
package cn.seltenix.app.act.other;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.webview.IWebView;
import cn.seltenix.app.utils.ShareImageUtils;

/**
 * 勋章分享页面
 */
public class WebShareActivity extends WebActivity {

    private View rightLayout;
    private ImageView rightView;
    private boolean isShare;
    /**
     * Package-private so that ShareTipRunnable can make it visible.
     */
    View tipLayout;

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Cleared after every page load, so the flag only records a tip shown since the last load.
        AppPrefs.removePref(null, "madel_share");
    }

    @Override
    public String getPageName() {
        return "勋章分享界面浏览";
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            isShare = intent.getBooleanExtra("isShare", false);
            if (isShare) {
                rightLayout.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rightLayout = findViewById(R.id.right_layout);

        rightView = (ImageView) findViewById(R.id.rightView);
        if (rightView != null) {
            // INVISIBLE keeps the button's space in the layout while it is hidden. rightLayout is
            // changed only when rightView exists.
            rightLayout.setVisibility(View.INVISIBLE);
            rightView.setVisibility(View.INVISIBLE);
            rightView.setImageResource(R.mipmap.ic_share_style_3);
        }
        tipLayout=findViewById(R.id.tipLayout);
    }


    @Override
    public boolean onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_layout || id == R.id.rightView) {//分享信息
            cheackPhotoAlbumRead();
        } else if (!super.onClick(v)) {
            if (id == R.id.tipLayout) {
                tipLayout.setVisibility(View.GONE);
            } else {
                return false;
            }
        }
        return true;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateBase(savedInstanceState, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set before setContentView creates the web view from the layout.
            IWebView.enableSlowWholeDocumentDraw();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#f1715e"));
        }
        setContentView(R.layout.act_share_web);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRequestPermissionsSuccess(int index) {
        if (index == 9) {
            // Exceptions and Errors from sharing are caught and printed, so a failed share leaves
            // the page open.
            try {
                ShareImageUtils.shareWebView(webView, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }
}
