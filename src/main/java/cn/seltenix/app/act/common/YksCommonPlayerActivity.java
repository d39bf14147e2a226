/*
 * Plays one URL in a GSYVideoPlayer view placed inside a wrapper layout. onCreate inflates the
 * wrapper through super.setContentView. The overridden setContentView methods add the page view to
 * its base_content frame and then run initViews and initData. initData reads the "url" extra and
 * closes the page when it is missing or empty; otherwise setupPlayer sets up the buttons, rotation
 * and auto-start. onResume does the same setup while the player is still null, and onNewIntent
 * runs initData again for a new URL.
 */
package cn.seltenix.app.act.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StatusBarUtils2;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class YksCommonPlayerActivity extends BaseActivity {

    private StandardGSYVideoPlayer player;

    OrientationUtils orientationUtils;

    private FrameLayout contentView;

    /**
     * 播放地址
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils2.setStatusBarColorRes(R.color.black);
        setupContent();
    }

    private void setupContent() {
        // super is called so the overridden setContentView methods, which need contentView, are
        // not entered before contentView is assigned.
        super.setContentView(R.layout.act_common_player);
        contentView = findViewById(R.id.base_content);
    }

    private void setupPlayer() {
        player.setUp(url, true, "");
        //设置返回键
        player.getBackButton().setVisibility(View.VISIBLE);//设置返回键
        //设置旋转
        orientationUtils = new OrientationUtils(this, player);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the screen through OrientationUtils rather than the player's own
                // full-screen mode; onBackPressed reuses this by clicking the button.
                orientationUtils.resolveByClick();
            }
        });
        player.setIsTouchWiget(true);
        player.getTitleTextView().setVisibility(View.VISIBLE);//显示标题
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 非网络播放，则自动播放
        if (!url.startsWith("http")) {
            player.startPlayLogic();
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
            return;
        }
        url = intent.getStringExtra("url");
        // finish comes before the toast; setupPlayer is skipped, so no OrientationUtils is made.
        if (TextUtils.isEmpty(url)) {
            finish();
            DialogUtils.showToast("播放地址为空");
            return;
        }
        setupPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where setContentView was never called, so initViews has not yet run.
        if (player == null) {
            initViews();
            initData();
        }
        player.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    @Override
    public void initViews() {
        this.player = this.findViewById(R.id.videoPlayer);
    }

    @Override
    public void onBackPressed() {
        // 横屏时先退出全屏
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            player.getFullscreenButton().performClick();
            return;
        }
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void setContentView(View view) {
        contentView.addView(view);
        this.initViews();
        this.initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        contentView.addView(view);
        this.initViews();
        this.initData();
    }

    @Override
    public String getPageName() {
        return "视频播放";
    }
}
