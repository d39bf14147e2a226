/*
 * Screen that shows one image, whose URL comes from the loadMode1ImageUrl extra of the launching
 * intent, and exits on a second back press within 2 seconds.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.stat.EventUploader;

// 极简模式界面，按返回键应与正常功能一样退出程序
public class MinimalistModeActivity extends BaseActivity {
    // 记录上次按下返回键的时间
    private long lastBackPressTime = 0;

    /**
     * 初始化事件
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent there is no image URL, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }

        String loadMode1ImageUrl = intent.getStringExtra("loadMode1ImageUrl");
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ImageLoader.loadImageWithCallback(imageView, loadMode1ImageUrl, new BitmapImageLoader(this, imageView));
    }

    @Override
    public void onBackPressed() {
        // 两次退出应用
        long currentTime = System.currentTimeMillis();
        // For example, presses at 1000 ms and 2500 ms are 1500 ms apart, so the second press
        // exits; presses at 1000 ms and 3500 ms only reset the timer and show the toast again.
        if (currentTime - lastBackPressTime < 2000) {
            // The exit goes through EventUploader.flushIfReady, with FinishActivityTask as the
            // step that closes the screen.
            DialogUtils.cancelToast();
            // 2秒内再次返回键，立即退出
            EventUploader.flushIfReady(new FinishActivityTask(this));
        } else {
            lastBackPressTime = currentTime;
            DialogUtils.showToast("再按一次返回键退出应用");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minimalist_mode);
    }

    @Override
    public String getPageName() {
        return "极简模式";
    }
}
