/*
 * Drives a video panel backed by an AliPlayer: it finds its widgets under a root view, builds the
 * player and bar slide animations, and switches overlay, cover, buttons and bars to follow an
 * integer play state. initVideoView must run first, because almost every other method touches the
 * views or the player it fills in. Playback begins from onAuthLoaded (vid plus play auth) or
 * playUrl, both leading into prepareVideo; onPlayClick, togglePlayPause and the full-screen
 * methods then act on the prepared player. A handler re-posts a one-second progress tick, and each
 * player listener is built with this controller.
 */
package cn.seltenix.app.shop.act;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.CourseChapterInfo;
import cn.seltenix.app.shop.model.VideoAuthorInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.NetworkUtils;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * 视频播放控制器
 * 负责视频播放器的UI控制和状态管理
 */
public class VideoPlayerController {

    /**
     * 播放器回调接口
     */
    public interface PlayerCallback {
        /**
         * Fired by prepareVideo only when autoPlay is true and the state is not 4.
         */
        void onPlayRequested();
        /**
         * Fired by onNextClick after it hides the repeat/next layer, and only when a callback is
         * set.
         */
        void onNextRequested();
        void onComplete();
    }

    // UI组件
    private View rootView;
    private View containerLayout;
    private View topLayout;
    private View bottomLayout;
    private View repeatNextLayout;
    private SurfaceView surfaceView;
    private ImageView coverImg;
    TextView videoLoadingText;
    ImageView playVideoImg;
    private ImageView repeatPlayImg;
    private ImageView nextPlayImg;
    private TextView buyText;
    private TextView shareText;
    private ImageView backImg;
    private ImageView shareImg;
    private ImageView subPlayVideoImg;
    private TextView currentProgressText;
    SeekBar seekBar;
    private TextView totalSizeText;
    private ImageView fullScreenImg;
    private TextView tipText;

    // 动画
    private TranslateAnimation topInAnimation;
    private TranslateAnimation topOutAnimation;
    private TranslateAnimation bottomInAnimation;
    private TranslateAnimation bottomOutAnimation;

    // 播放器
    AliPlayer player;
    private String coverUrl = null;
    private String vid = null;
    private VidAuth vidAuth = null;
    private UrlSource urlSource = null;
    private String playAuth;

    // 播放状态
    int playState = 0;
    /**
     * prepareVideo only ever sets this to true, and only when it prepares a source with autoPlay
     * requested.
     */
    public boolean autoPlayPending = false;
    boolean progressReset = false;
    /**
     * When true, onPlayClick re-prepares through prepareAndStart instead of resuming;
     * prepareAndStart clears both this flag and progressReset.
     */
    boolean needsReprepare = false;

    // 控制标志
    private boolean isFullScreen = false;
    /**
     * Position shown by updateProgress in both the text and the seek bar; it is not written within
     * this class.
     */
    int progress = 0;

    // 回调
    PlayerCallback callback;
    /**
     * release sets this to null, after which scheduleProgressUpdate and cancelProgressUpdate
     * return early.
     */
    Handler progressHandler = new PlayerHandler(this);

    /**
     * Only stores its arguments; views and the player stay null until initVideoView runs.
     */
    public VideoPlayerController(View rootView, PlayerCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
    }

    /**
     * Every lookup goes through findView, so with a null root view all these fields stay null.
     * initVideoView calls initAnimations again right after this, so the second set of animation
     * objects is the one kept.
     */
    private void initViews() {
        containerLayout = findView(R.id.videoContainerLayout);
        bottomLayout = findView(R.id.videoBottomLayout);
        topLayout = findView(R.id.videoTopLayout);
        repeatNextLayout = findView(R.id.repeatNextLayout);

        surfaceView = (SurfaceView) findView(R.id.surfaceView);
        coverImg = (ImageView) findView(R.id.coverImg);
        repeatPlayImg = (ImageView) findView(R.id.repeatPlayImg);
        nextPlayImg = (ImageView) findView(R.id.nextPlayImg);

        playVideoImg = (ImageView) findView(R.id.playVideoImg);
        backImg = (ImageView) findView(R.id.backImg);
        shareImg = (ImageView) findView(R.id.shareImg);

        subPlayVideoImg = (ImageView) findView(R.id.subPlayVideoImg);
        currentProgressText = (TextView) findView(R.id.currentProgress);
        seekBar = (SeekBar) findView(R.id.seekBar);
        totalSizeText = (TextView) findView(R.id.totalSize);
        fullScreenImg = (ImageView) findView(R.id.fullScreenImg);

        buyText = (TextView) findView(R.id.buy);
        videoLoadingText = (TextView) findView(R.id.videoLoading);
        tipText = (TextView) findView(R.id.tip);
        shareText = (TextView) findView(R.id.share);

        initAnimations();
    }

    /**
     * Shows the repeat/next layer, hides the loading text, cover, buy, share and centre play
     * button, resets the small button to the play icon and slides the bottom bar away.
     */
    final void showStoppedState() {
        videoLoadingText.setVisibility(View.GONE);
        coverImg.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        shareText.setVisibility(View.GONE);
        repeatNextLayout.setVisibility(View.VISIBLE);
        playVideoImg.setVisibility(View.GONE);
        subPlayVideoImg.setImageResource(R.mipmap.ic_video_play_style_3);
        hideBottomBar();
    }

    /**
     * Unlike showStoppedState, this keeps the centre play button visible and leaves the
     * repeat/next layer and bottom bar as they are; onPlayClick uses it after pausing.
     */
    private void showReadyState() {
        videoLoadingText.setVisibility(View.GONE);
        coverImg.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        shareText.setVisibility(View.GONE);
        playVideoImg.setVisibility(View.VISIBLE);
        subPlayVideoImg.setImageResource(R.mipmap.ic_video_play_style_3);
    }

    final void showPlayingState() {
        videoLoadingText.setVisibility(View.GONE);
        coverImg.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        shareText.setVisibility(View.GONE);
        playVideoImg.setVisibility(View.GONE);
        subPlayVideoImg.setImageResource(R.mipmap.ic_video_pause);
        repeatNextLayout.setVisibility(View.GONE);
    }

    /**
     * Widgets refresh only in state 3: the duration is cast to int and used as the bar maximum,
     * and both times are formatted. The tick is rescheduled in every state, so it keeps running
     * while paused until cancelled or released.
     */
    final void updateProgress() {
        if (playState == 3) {
            int total = (int) player.getDuration();
            seekBar.setMax(total);
            currentProgressText.setText(TimeFormatter.formatTime(progress));
            totalSizeText.setText(TimeFormatter.formatTime(total));
            seekBar.setProgress(progress);
        }

        scheduleProgressUpdate();
    }

    private void scheduleProgressUpdate() {
        if (progressHandler == null) {
            return;
        }

        // Dropping any queued message 0 first keeps at most one tick pending: three calls within a
        // second still give a single message 1000 ms after the last one.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }

    final void cancelProgressUpdate() {
        if (progressHandler == null) {
            return;
        }
        progressHandler.removeMessages(0);
    }

    /**
     * The top bar plays topInAnimation, which moves it from 0 to -1 of its own height, while the
     * bottom bar plays bottomOutAnimation.
     */
    final void hideControls() {
        if (playVideoImg.getVisibility() == View.VISIBLE) {
            playVideoImg.setVisibility(View.GONE);
        }
        topLayout.setVisibility(View.GONE);
        topLayout.startAnimation(topInAnimation);
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.startAnimation(bottomOutAnimation);
    }

    /**
     * Must run after the player exists and the seek bar is found; each listener is built with this
     * controller.
     */
    private void bindPlayerListeners() {
        seekBar.setOnSeekBarChangeListener(new PlayerProgressListener(this));
        player.setOnPreparedListener(new PlayerPreparedListener(this));
        player.setOnRenderingStartListener(new PlayerRenderingStartListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        player.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
        player.setOnStateChangedListener(new PlayerStateChangeListener(this));
        player.setOnInfoListener(new PlayerInfoListener(this));
        player.setOnTrackChangedListener(new PlayerTrackChangeListener(this));
    }

    private void initPlayer() {
        player = AliPlayerFactory.createAliPlayer(DeviceUtils.getCurrentContext());
        player.setDisplay(surfaceView.getHolder());
        surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));
        // With auto-play off, prepare alone does not start playback, so prepareAndStart and
        // prepareVideo's resume branch call start explicitly.
        player.setAutoPlay(false);

        if (player != null) {
            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }

        bindPlayerListeners();
    }

    /**
     * Four 500 ms vertical slides measured in the view's own height, with fill-after so the end
     * offset stays. The top pair moves between 0 and -1, the bottom pair between 0 and +1; a 120
     * px top bar under topInAnimation ends 120 px above its laid-out place.
     */
    private void initAnimations() {
        this.topInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        this.topInAnimation.setDuration(500);
        this.topInAnimation.setFillAfter(true);

        this.topOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        this.topOutAnimation.setDuration(500);
        this.topOutAnimation.setFillAfter(true);

        this.bottomInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        this.bottomInAnimation.setDuration(500);
        this.bottomInAnimation.setFillAfter(true);

        this.bottomOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        this.bottomOutAnimation.setDuration(500);
        this.bottomOutAnimation.setFillAfter(true);
    }

    /**
     * The width adds the navigation bar height to the screen width, e.g. 1920 + 126 = 2046 px. The
     * refresh runnable is posted after 500 ms, the same length as the bar animations.
     */
    public void enterFullScreen() {
        hideSystemUi();
        ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
        layoutParams.height = DeviceUtils.getScreenHeight();
        layoutParams.width = DeviceUtils.getScreenWidth() + DeviceUtils.getNavigationBarHeight();
        containerLayout.setLayoutParams(layoutParams);
        fullScreenImg.setImageResource(R.mipmap.ic_video_fullscreen);
        isFullScreen = true;
        toggleBarsByState();
        new Handler().postDelayed(new PlayerRefreshRunnable(this), 500);
    }

    /**
     * Restores a 210 dp tall, parent-wide container and clears the flag, but leaves system UI
     * visibility as it is.
     */
    public void exitFullScreen() {
        ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(DeviceUtils.getCurrentContext(), 210f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerLayout.setLayoutParams(layoutParams);
        fullScreenImg.setImageResource(R.mipmap.ic_video_fullscreen_cancel);
        isFullScreen = false;
    }

    /**
     * The three finished states differ only in whether repeat or next is offered and in the tip
     * text; all-finished and current-finished both offer next.
     */
    public void showAllFinishedState() {
        repeatNextLayout.setVisibility(View.VISIBLE);
        repeatPlayImg.setVisibility(View.GONE);
        nextPlayImg.setVisibility(View.VISIBLE);
        tipText.setText("全部课程播放完毕，点击播放第一期");
    }

    public void showLatestFinishedState() {
        repeatNextLayout.setVisibility(View.VISIBLE);
        repeatPlayImg.setVisibility(View.VISIBLE);
        nextPlayImg.setVisibility(View.GONE);
        tipText.setText("最新课程播放完毕，点击重复播放");
    }

    public void showCurrentFinishedState() {
        repeatNextLayout.setVisibility(View.VISIBLE);
        repeatPlayImg.setVisibility(View.GONE);
        nextPlayImg.setVisibility(View.VISIBLE);
        tipText.setText("本期课程播放完毕，点击播放下一期");
    }

    /**
     * When the container is visible, this stops playback and hides the bottom bar but leaves the
     * container shown; otherwise it only shows the container.
     */
    public void toggleControls() {
        if (containerLayout.getVisibility() == View.VISIBLE) {
            stopPlayback();
        } else {
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void stopPlayback() {
        hideBottomBar();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * In state 3 or 4 the bottom and top bars each flip on their own visibility, both using the
     * Out animations; any other state flips just the top bar. Example: state 4 with both bars gone
     * shows both.
     */
    public void toggleBarsByState() {
        if (playState == 3 || playState == 4) {
            if (bottomLayout.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(bottomOutAnimation);
            } else {
                bottomLayout.setVisibility(View.GONE);
                bottomLayout.startAnimation(bottomOutAnimation);
            }
            if (topLayout.getVisibility() == View.GONE) {
                topLayout.setVisibility(View.VISIBLE);
                topLayout.startAnimation(topOutAnimation);
                return;
            }
            topLayout.setVisibility(View.GONE);
            topLayout.startAnimation(topOutAnimation);
            return;
        }
        toggleTopBar();
    }

    public void toggleTopBar() {
        if (topLayout.getVisibility() == View.GONE) {
            topLayout.setVisibility(View.VISIBLE);
            topLayout.startAnimation(topOutAnimation);
            return;
        }
        topLayout.setVisibility(View.GONE);
        topLayout.startAnimation(topOutAnimation);
    }

    /**
     * API 12 to 18 get a single fixed flag value; 19 and above get hide-navigation, fullscreen and
     * immersive-sticky; 11 and below are left unchanged.
     */
    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            DeviceUtils.getActivity().getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            DeviceUtils.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void hideContainer() {
        stopPlayback();
        containerLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化VideoView
     */
    public void initVideoView() {
        initViews();
        initAnimations();
        initPlayer();
    }

    /**
     * 检查播放器是否正在播放
     *
     * @return true如果播放器存在且正在播放
     */
    public boolean isPlaying() {
        // True only with a player and state 3.
        return player != null && playState == 3;
    }

    /**
     * 处理返回按钮事件
     * 如果全屏则退出全屏，否则不消费事件
     *
     * @return true如果消费了返回事件，false表示继续默认处理
     */
    public boolean onBackPressed() {
        // Goes through applyFullScreen, not exitFullScreen, so the container keeps its full-screen
        // size here.
        if (isFullScreen) {
            applyFullScreen(false);
            return true;
        }
        return false;
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // Stops before releasing, then cancels the tick and nulls the handler; the player field
        // itself is kept.
        if (player != null) {
            player.stop();
            player.release();
        }
        cancelProgressUpdate();
        progressHandler = null;
    }

    /**
     * Checks run in order: buy shown (ignore), state 3 (pause), no network, mobile network,
     * pending re-prepare, states 4 or 2 (resume), and otherwise a fresh prepare with auto-play.
     * Because the network check comes before resume, resuming on a mobile network also goes
     * through the dialog.
     */
    public void onPlayClick() {
        if (buyText.getVisibility() == View.VISIBLE) {
            return;
        }

        if (playState == 3) {
            player.pause();
            showReadyState();
            return;
        }

        // 检测网络状态：-1 未连接，0 移动网络
        int type = NetworkUtils.getNetworkType();
        if (type == -1){
            DialogUtils.showToast(DeviceUtils.getString(R.string.video_network_unconnect_tip));
            return;
        }

        if (type == 0){
            // Hands the dialog a PlayerStateRunnable bound to this controller and returns without
            // starting anything.
            DialogUtils.showDialog("提示", DeviceUtils.getString(R.string.video_network_mobile_tip), "取消", "确定", null, new PlayerStateRunnable(this));
            return;
        }

        if (needsReprepare) {
            prepareAndStart();
            return;
        }

        // Resumes the existing prepared stream without preparing it again.
        if (playState == 4 || playState == 2) {
            player.start();
            showPlayingState();
            return;
        }

        prepareVideo(true);
    }

    public void onNextClick() {
        if (callback != null) {
            repeatNextLayout.setVisibility(View.GONE);
            callback.onNextRequested();
        }
    }

    /**
     * Clears both flags and the bar, then calls prepare and start back to back because auto-play
     * is off, and restarts the tick.
     */
    public void prepareAndStart() {
        needsReprepare = false;
        progressReset = false;
        seekBar.setProgress(0);
        player.prepare();
        player.start();
        updateProgress();
        showPlayingState();
    }

    /**
     * 切换播放/暂停状态
     */
    public void togglePlayPause() {
        // Any state other than 3 or 4 leaves the player untouched.
        if (playState == 3) {
            player.pause();
        } else if (playState == 4) {
            player.start();
        }
    }

    /**
     * 如果正在播放则暂停
     */
    public void pauseIfPlaying() {
        if (playState == 3) {
            player.pause();
        }
    }

    /**
     * Entering sets the window fullscreen flag, hides navigation and status on the surface and
     * requests landscape if needed. Leaving acts only when the requested orientation is not
     * already portrait, so from portrait the flags stay set. isFullScreen is updated in both
     * cases, and the container size is never changed here.
     */
    private void applyFullScreen(boolean fullScreen) {
        if (player != null) {
            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }
        isFullScreen = fullScreen;
        if (fullScreen) {
            ((Activity) rootView.getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (((Activity) rootView.getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ((Activity) rootView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (((Activity) rootView.getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ((Activity) rootView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((Activity) rootView.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Returns null when there is no root view, leaving the caller's field null.
     */
    private View findView(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * 加载视频权限信息并准备播放
     */
    public void onAuthLoaded(RespDataBase<VideoAuthorInfo> rst, boolean autoPlay) {
        // A null response is ignored; otherwise the nested datas and obj objects are read without
        // checks.
        if (rst == null) {
            return;
        }
        // 播放器初始化
        playAuth = rst.getDatas().getObj().getPlayAuth();
        vid = rst.getDatas().getObj().getVideoMeta().getVideoId();
        coverUrl = rst.getDatas().getCoverStr();

        // Both values send prepareVideo down the prepare path. Example: in state 3 a new auth
        // stops the player, sets 5, fills vidAuth, then sets the source and prepares.
        if (playState == 2 || playState == 3 || playState == 4) {
            player.stop();
            playState = 5;
        } else {
            playState = 0;
        }

        //开始播放
        setAuthInfo(playAuth, vid);
        prepareVideo(autoPlay);
    }

    /**
     * 隐藏底部栏
     */
    public void hideBottomBar() {
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.startAnimation(bottomOutAnimation);
    }

    /**
     * 设置播放鉴权信息
     */
    private void setAuthInfo(String playAuth, String vid) {
        // Reuses one VidAuth and overwrites its auth and vid on every call.
        if (this.vidAuth == null) {
            this.vidAuth = new VidAuth();
        }
        this.vidAuth.setPlayAuth(playAuth);
        this.vidAuth.setVid(vid);
    }

    /**
     * 显示免费章节信息
     */
    public void showFreeChapter(CourseChapterInfo courseChapterInfo) {
        // Shares is shown and buy hidden, so onPlayClick is not blocked; playback is stopped with
        // the chapter cover shown.
        shareText.setVisibility(View.VISIBLE);
        buyText.setVisibility(View.GONE);
        coverUrl = courseChapterInfo.getC_cover();
        coverImg.setVisibility(View.VISIBLE);
        ImageLoader.loadImageW400(coverImg, coverUrl);
        stopPlayback();
    }

    /**
     * 播放URL视频
     */
    public void playUrl(String url) {
        // Trimming rejects whitespace-only input such as "  " as well as null and empty strings.
        if (url == null || url.trim().length() == 0) {
            DialogUtils.showToast("url地址为空");
            return;
        }
        // A new source replaces any earlier one; playback stops before preparing without
        // auto-play.
        urlSource = new UrlSource();
        urlSource.setUri(url);
        stopPlayback();
        prepareVideo(false);
    }

    /**
     * 准备并开始播放视频
     */
    public void prepareVideo(boolean autoPlay) {
        // Resets the bar, hides the end layer and buttons, shows loading and cover, and makes the
        // surface transparent as a media overlay.
        seekBar.setProgress(0);
        repeatNextLayout.setVisibility(View.GONE);

        buyText.setVisibility(View.GONE);
        shareText.setVisibility(View.GONE);
        videoLoadingText.setVisibility(View.VISIBLE);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        coverImg.setVisibility(View.VISIBLE);
        ImageLoader.loadImageW400(coverImg, coverUrl);
        if (playState != 4 && callback != null && autoPlay) {
            callback.onPlayRequested();
        }

        // States 0 and 5 set a data source and prepare, with vidAuth taking precedence over
        // urlSource; when neither is set nothing is prepared. Any other state resumes at once with
        // the tick restarted.
        if (playState == 0 || playState == 5){
            if (autoPlay) {
                autoPlayPending = true;
            }
            if (vidAuth != null) {
                player.setDataSource(vidAuth);
                player.prepare();
                return;
            }
            if (urlSource != null) {
                player.setDataSource(urlSource);
                player.prepare();
                return;
            }
        } else {
            progressReset = false;
            updateProgress();
            player.start();
            showPlayingState();
        }
    }

    /**
     * 切换全屏状态
     */
    public void toggleFullScreen() {
        // Flips through applyFullScreen, which changes orientation and flags but not the container
        // size.
        if (isFullScreen) {
            applyFullScreen(false);
        } else {
            applyFullScreen(true);
        }
    }

    /**
     * 显示付费章节信息
     */
    public void showPaidChapter(CourseChapterInfo courseChapterInfo) {
        // A visible buy button makes onPlayClick ignore taps until a free chapter or prepareVideo
        // hides it again; playback is stopped and the chapter cover is shown.
        shareText.setVisibility(View.GONE);
        buyText.setVisibility(View.VISIBLE);
        coverUrl = courseChapterInfo.getC_cover();
        coverImg.setVisibility(View.VISIBLE);
        ImageLoader.loadImageW400(coverImg, coverUrl);
        stopPlayback();
    }
}
