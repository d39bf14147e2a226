/*
 * Plays one video with AliPlayer behind a custom overlay: a top bar, a play button, a seek bar and
 * a full-screen button. initData reads the intent extras, creates and sets up the player,
 * registers the listener classes, then sets and prepares either a URL source or a vid and playAuth
 * source, and finally shows the controls. Player callbacks return through those listeners, which
 * update the duration, the progress and playerState. Clicks arrive in viewOnClick, which uses
 * playerState to start, pause or replay. A new intent releases the player and runs initData again.
 */
package cn.seltenix.app.act.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Optional;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.shop.act.TimeFormatter;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.utils.StringUtils;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.io.File;

public class YksAliPlayerActivity extends BaseActivity {

    /**
     * These view fields are filled by YksAliPlayerActivity_ViewBinding when ButterKnife.bind runs
     * in initViews; every lookup there is required, so after binding they are set.
     */
    SurfaceView surfaceView;
    RelativeLayout btnsLayout;
    ImageView coverImgView;

    LinearLayout topLayout;
    ImageView backBtn;
    TextView titleView;
    ImageView playImgView;

    LinearLayout bottomLayout;
    TextView currentProgressView;
    SeekBar seekBar;
    TextView totalSizeView;
    ImageView fullScreenImgView;

    /**
     * Intent extra "url". When it is not blank, prepareSource uses it ahead of videoId and
     * playAuth.
     */
    public String videoUrl;
    String defaultUrl = "http://gslb.miaopai.com/stream/-jLOg9cCM8PGGhj9ZOdDZQ__.mp4";

    private String videoId;
    private String title;
    private String playAuth;
    /**
     * Only the exact value "landscape" has an effect: initData then enters full screen.
     */
    private String orientation;
    /**
     * Passed to setAutoPlay. When true, the AutoPlayStart info event refreshes the duration and
     * the controls without a click.
     */
    private boolean autoPlay;

    /**
     * Created on the first vid-based prepare and reused on later ones, with vid and playAuth set
     * again each time.
     */
    private VidAuth vidAuth;

    // 播放器实例
    AliPlayer player;

    // Added to the surface once; it keeps the surface's holder while the surface exists.
    SurfaceCallback surfaceCallback;

    // 播放器状态
    int playerState = 0;

    // 是否全屏
    private boolean isLandscape = false;

    /**
     * 设置播放链接和播放配置信息
     */
    private void prepareSource() {
        // A URL that is not blank wins; for example, url "a.mp4" plays that URL even when an id is
        // also given. A null or blank URL takes the vid branch.
        if (!StringUtils.isBlank(videoUrl)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(videoUrl);
            player.setDataSource(urlSource);
            // Both branches call prepare right after setDataSource; PreparedListener then reads
            // the duration.
            player.prepare();
        } else {
            if (vidAuth == null) {
                vidAuth = new VidAuth();
            }
            vidAuth.setPlayAuth(playAuth);
            vidAuth.setVid(videoId);
            player.setDataSource(vidAuth);
            player.prepare();
        }
    }

    /**
     * 获取播放总时间
     */
    final void updateDuration() {
        // The long from getDuration is cast to int and used both as the seek bar max and for the
        // total time label, so InfoListener positions and SeekBarListener seeks share this scale.
        int duration = (int) player.getDuration();
        seekBar.setMax(duration);
        totalSizeView.setText(TimeFormatter.formatTime(duration));
    }

    /**
     * 设置全屏
     *
     * @param fullScreen 是否全屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setFullScreen(boolean fullScreen) {
        // 2秒后隐藏播放控件
        new Handler().postDelayed(new HideAllControlsTask(this), 2000);
        // The hide task above is posted on every call, in either direction, and no post is ever
        // removed, so two quick toggles each hide the controls two seconds after their own call.
        if (fullScreen) {
            // 隐藏状态栏，一直保持隐藏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 隐藏状态栏和导航栏
            surfaceView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // The orientation is requested only when it differs from the current request.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // isLandscape is not set in this method; it changes only when
                // onConfigurationChanged reports the new orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            ((FrameLayout.LayoutParams) btnsLayout.getLayoutParams()).topMargin = 0;
        } else {
            // The flags below are applied only when the request actually changes.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // 设置全屏，一直保持全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 隐藏状态栏和导航栏
                surfaceView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            ((FrameLayout.LayoutParams) btnsLayout.getLayoutParams()).topMargin = DensityUtils.dpToPx(this, 23.0F);
        }
    }

    /**
     * 切换播放控件的显示或隐藏
     */
    final void togglePlayControls(boolean autoHide) {
        // The play button's visibility sets the direction: visible means hide, otherwise show.
        // With autoHide the bars change 500 ms later through a posted task, otherwise at once. For
        // example, a tap on the container (autoHide false) while the button shows hides the button
        // and both bars together.
        if (playImgView.getVisibility() == View.VISIBLE) {
            // 隐藏控件
            playImgView.setVisibility(View.GONE);
            if (autoHide) {
                new Handler().postDelayed(new HideControlsTask(this), 500);
            } else {
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            playImgView.setVisibility(View.VISIBLE);
            // State 3 picks the pause icon and any other state picks the play icon, matching the
            // start and pause branches in viewOnClick.
            if (playerState == 3) { // 播放中
                playImgView.setImageResource(R.mipmap.ic_video_pause);
            } else {
                playImgView.setImageResource(R.mipmap.ic_video_play_style_3);
            }
            if (autoHide) {
                new Handler().postDelayed(new ShowControlsTask(this), 500);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every listener gets this activity and works on its fields. This must run after initPlayer
     * has assigned player; through initData it runs again for each new player after onNewIntent.
     */
    private void bindPlayerListeners() {
        // 绑定拖动控制播放进度的事件
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // 播放完成
        player.setOnCompletionListener(new CompletionListener(this));
        // 播放中的错误回调
        player.setOnErrorListener(new ErrorListener(this));
        // 播放器资源准备完成
        player.setOnPreparedListener(new PreparedListener(this));
        // 视频尺寸发生变化回调
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        // 开始渲染视频
        player.setOnRenderingStartListener(new RenderingStartListener(this));
        // 视频信息回调
        player.setOnInfoListener(new InfoListener(this));
        // 视频加载状态回调
        player.setOnLoadingStatusListener(new LoadingStatusListener(this));
        // 视频seek完成
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        // 字幕显示回调
        player.setOnSubtitleDisplayListener(new SubtitleListener(this));
        // Track切换完成回调
        player.setOnTrackChangedListener(new TrackChangedListener(this));
        // 状态切换回调
        player.setOnStateChangedListener(new StateChangedListener(this));
        // 截图回调
        player.setOnSnapShotListener(new SnapShotListener(this));
    }

    /**
     * Assigns a new player on every call, with auto-play taken from the intent, no looping, no
     * mirroring or rotation, aspect-fit scaling and a disk cache. Only surfaceCallback carries
     * over between calls.
     */
    private void initPlayer() {
        // 1.创建AliPlayer对象
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // 2.设置播放参数
        player.setAutoPlay(autoPlay);
        player.setLoop(false);
        //镜像模式 无镜像
        player.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);
        //旋转模式 不旋转
        player.setRotateMode(IPlayer.RotateMode.ROTATE_0);
        // 填充模式 等比缩放
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // 使用本地缓存
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        // 能够缓存的单个文件最大时长。超过此长度则不缓存.单位（秒）
        cacheConfig.mMaxDurationS = 100;
        // 缓存路径
        File dir = getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available; the cache
        // directory is then left unset on the config.
        if (dir != null) {
            cacheConfig.mDir = dir.getAbsolutePath();
        }
        // 缓存文件大小，单位MB
        cacheConfig.mMaxSizeMB = 200;
        player.setCacheConfig(cacheConfig);

        // 3.视频渲染控件绑定. A player made again while the surface exists gets it here, as
        // surfaceCreated does not run again.
        if (surfaceCallback == null) {
            // Added only once, so a later initPlayer after onNewIntent registers no second
            // callback on the same holder.
            surfaceCallback = new SurfaceCallback(this);
            surfaceView.getHolder().addCallback(surfaceCallback);
        } else if (surfaceCallback.holder != null) {
            player.setDisplay(surfaceCallback.holder);
        }
    }

    /**
     * 播放按钮显示
     */
    final void showControls() {
        // Unlike togglePlayControls, this always shows all three views and always uses the play
        // icon, whatever playerState is.
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        playImgView.setVisibility(View.VISIBLE);
        playImgView.setImageResource(R.mipmap.ic_video_play_style_3);
    }

    @Override
    public String getPageName() {
        return "视频播放";
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Needs the views bound by initViews. It also runs again from onNewIntent, where setIntent
        // has already put in the new intent.
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        autoPlay = intent.getBooleanExtra("autoPlay", false);
        videoId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        playAuth = intent.getStringExtra("playAuth");
        orientation = intent.getStringExtra("orientation");
        // Null or any other value keeps the default portrait layout.
        if ("landscape".equals(orientation)) {
            setFullScreen(true);
        }
        // A blank title leaves the title view as it was.
        if (!StringUtils.isBlank(title)) {
            titleView.setText(title);
        }

        // The order matters: the player comes first, then the listeners on that player, then the
        // source and prepare, and the controls last.
        initPlayer();
        bindPlayerListeners();

        prepareSource();

        showControls();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        StatusBarUtils2.setStatusBarColorCompat(this, R.color.transparent);
        // 保持屏幕不会锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_ali_player);
    }

    @Override
    public void onBackPressed() {
        // In landscape, the first back press only returns to portrait; a press after isLandscape
        // turns false leaves the activity.
        if (isLandscape) {
            setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        int orientation = getResources().getConfiguration().orientation;
        // The orientation is read from the resources configuration, not from newConfig. An
        // orientation that is neither portrait nor landscape leaves isLandscape unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the extras and sets up a new player and source through initData; the old
        // player is stopped and released first.
        super.onNewIntent(intent);
        // setIntent makes getIntent in initData return this intent's extras.
        setIntent(intent);
        player.stop();
        player.release();
        // 加载数据
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses; nothing in this class restarts playback on return, so a later play click
        // resumes it.
        player.pause();
    }

    @Optional
    @Override
    public void viewOnClick(View view) {
        // Every click first clears any toast and the keyboard, then the view id picks the action.
        int id = view.getId();
        // 销毁可能存在的Toast
        DialogUtils.cancelToast();
        // 关闭键盘
        DeviceUtils.hideKeyboard(view);
        // Both back ids lead to onBackPressed, so in landscape back first leaves full screen.
        if (id == R.id.back_layout || id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.playImg) {
            // playerState picks the action: 4 resumes, 3 pauses, 6 prepares again and replays, and
            // any other value starts and reads the duration.
            if (playerState == 4) { // 播放暂停
                player.start();
                playImgView.setImageResource(R.mipmap.ic_video_pause);
            } else if (playerState == 3) { // 播放中
                player.pause();
                playImgView.setImageResource(R.mipmap.ic_video_play_style_3);
            } else if (playerState == 6) { // 播放完成后重新开始播放
                // After completion the source is prepared again before start, then the controls
                // refresh; the duration is read again once the source is prepared.
                prepareSource();
                player.start();
                updateDuration();
                togglePlayControls(true);
            } else { // 首次播放
                player.start();
                updateDuration();
                togglePlayControls(true);
            }
        } else if (id == R.id.fullScreenImg) { // 全屏
            // The toggle goes by isLandscape, which follows the reported configuration rather than
            // the last request.
            if (isLandscape) {
                setFullScreen(false);
            } else {
                setFullScreen(true);
            }
        } else if (id == R.id.btnsLayout) {
            // A tap on the overlay toggles at once, with no delayed task.
            togglePlayControls(false);
        }
    }
}
