/*
 * Shows an ad image from the intent's url, sized to fit within four fifths of the screen width.
 * Tapping the image opens that url with an ACTION_VIEW intent and closes the page. onCreate sets
 * the "ad_show" preference to 2, clears "ad_info" and calls UserTasks.loadWithCallback before
 * initData sizes the image from the width and height extras.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.callbacks.UserTasks;

/**
 * 广告详情页面
 */
public class AdInfoActivity extends BaseActivity {

    private View imgLayout;
    private ImageView imageView;
    private String url;

    @Override
    public String getPageName() {
        return "广告页面";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        url = intent.getStringExtra("url");
        // The -1 defaults make missing size extras take the fallback branch below.
        int width = intent.getIntExtra("width", -1);
        int height = intent.getIntExtra("height", -1);

        int screenWidth = AppUtils.getScreenWidth();
        // The cap uses integer math: a 1080 px screen gives 864.
        int maxWidth = screenWidth * 4 / 5;
        // 计算图片显示尺寸
        if (width < 1 || height < 1) {
            // With no usable size, the image gets the maximum width and a height 1.5 times that,
            // for example 864 by 1296.
            width = maxWidth;
            height = (int) (width * 1.5);
        } else if (width > maxWidth) {
            // An image wider than the cap is scaled down with its aspect ratio kept: 1200 by 800
            // at a cap of 864 gives a height of 800*864/1200 = 576. Narrower images keep their own
            // size.
            height = height < 1 ? (int) (width * 1.5) : (height * maxWidth / width);
            width = maxWidth;
        }
        // The cast requires imgLayout's params to be FrameLayout params. If there are none yet,
        // new ones are built with the computed size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgLayout.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        imgLayout.setLayoutParams(params);
        ImageLoader.loadImage(imageView, url);
    }

    @Override
    public void initViews() {
        imgLayout = findViewById(R.id.imgLayout);
        imageView = (ImageView) findViewById(R.id.img);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) return true;
        boolean doSomething = true;
        switch (v.getId()) {
            case R.id.img:
                // A blank url turns the tap into a no-op, but the click is still reported as
                // handled.
                if (url != null && url.trim().length() != 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    AdInfoActivity.this.startActivity(intent);
                    // The page finishes right after handing the url to the viewer.
                    finish();
                }
                break;
            default:
                doSomething = false;
        }
        return doSomething;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preferences are written on every creation, before the layout is set.
        AppPrefs.putPref(this, "ad_show", 2);
        AppPrefs.putPref(this, "ad_info", "");
        setContentView(R.layout.act_ad_info);
        UserTasks.loadWithCallback(null, 1, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
