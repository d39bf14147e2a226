/*
 * Plays the video at the "url" extra in an ExoVideoView. initViews finds the view and sets a back
 * listener that closes the page when the root back control is clicked. initData uses that view, so
 * initViews must run first. It finishes on a missing or empty URL; otherwise it wraps the URL in a
 * SimpleMediaSource with a display name and starts playback.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.exoplayerview.module.ui.ExoVideoPlaybackControlView;
import cn.exoplayerview.module.ui.ExoVideoView;
import cn.exoplayerview.module.ui.SimpleMediaSource;

/**
 * 视频播放页面
 */
public class VPlayerActivity extends BaseActivity {

    private ExoVideoView videoView;

    @Override
    public String getPageName() {
        return "视频播放";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String url = intent.getStringExtra("url");
            if (url == null || url.length() == 0) {
                // An empty string is treated like a missing URL and closes the page.
                finish();
            } else {
                SimpleMediaSource mediaSource = new SimpleMediaSource(url);
                mediaSource.setDisplayName("视频播放");
                videoView.play(mediaSource);
            }
        }
    }

    @Override
    public void initViews() {
        videoView = (ExoVideoView) findViewById(R.id.videoView);
        videoView.setBackListener(new ExoVideoPlaybackControlView.ExoClickListener() {
            @Override
            public boolean onClick(View v, boolean isRoot) {
                // Only a root back click closes the page; other back clicks do nothing here.
                if (isRoot) {
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_player);
        setTopTitle("视频播放");
    }

}
