/*
 * Shows one image from the "img" URL extra in a zoomable ScaleView, and any click closes the page.
 * onCreate finishes early when the Intent is missing or the URL is null or blank. Otherwise it
 * shows the loading view and passes the URL and a callback to ImageLoader. On success the callback
 * reveals the ScaleView, hides the loading view and sets the bitmap; on failure it hides the
 * ScaleView.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.ScaleView;

/**
 * 图片显示页面
 */
public class ImageShowActivity extends BaseActivity {

    private ScaleView scaleView;
    private View loadingView;

    @Override
    public String getPageName() {
        return "图片显示";
    }

    @Override
    public boolean onClick(View v) {
        // Every click delivered here closes the page, whatever view was pressed.
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.act_image_show);
            final String url = intent.getStringExtra("img");
            // The trim means a URL made only of spaces, such as "  ", counts as missing and closes
            // the page.
            if (url == null || url.trim().length() == 0) {
                finish();
            } else {
                loadingView = findViewById(R.id.loading);
                // Guarded because the layout may not contain a loading view.
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                scaleView = (ScaleView) findViewById(R.id.img);
                scaleView.setActivity(this);
                ImageLoadCallback listener = new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(ImageView imageView, Bitmap loadedImage) {
                        scaleView.setVisibility(View.VISIBLE);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        scaleView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onImageLoadFailed(ImageView imageView, String url, Exception e) {
                        // Only the image view is hidden on failure.
                        scaleView.setVisibility(View.GONE);
                    }
                };
                ImageLoader.loadBitmapWithPlaceholder(scaleView, url, true, listener);
            }
        }
    }
}
