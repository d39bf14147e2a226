/*
 * Shows one e-book for reading: it loads the book's details by goodsId, then builds an optional
 * two-page cover pager, a page pager with highlight points, and a step pager for the current page.
 * Text, voice and video explanations for the current page are shown through bottom menus, and a
 * shared VideoPlayerController handles video. For a bought book (buyStat 2), a one-second timer
 * runs while reading. finish() then saves the 1-based page and recentTime to the local database
 * and the server, and offers to add the book to the shelf before closing. The view fields are set
 * in initViews, and the book-based pagers are built only after the detail request succeeds.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.broadcastreceiver.NetworkStateReceiver;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.GoodsReadDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.fragment.EbookShelfFragment;
import cn.seltenix.app.shop.model.EbookInfo;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.shop.model.EbookPointInfo;
import cn.seltenix.app.shop.model.EbookStepInfo;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.ui.LayoutPageTransformer;
import cn.seltenix.app.ui.ReadCompleteDialog;
import cn.seltenix.app.adapter4.EbookReadPageAdapter;
import cn.seltenix.app.adapter4.EbookStepAdapter;
import cn.seltenix.app.adapter4.ViewListPagerAdapter;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.NetworkUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.widget.RipplePointView;
import cn.seltenix.app.widget.YksSeekBar;
import cn.seltenix.app.widget.YksViewPager;
import cn.seltenix.app.widget.audio.AudioPlayer;
import cn.seltenix.app.widget.list.PageListHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 电子书阅读页面
 */

public class EbookReadActivity extends BaseActivity implements
        EbookStepAdapter.EbookStepListener,
        EbookReadPageAdapter.EbookPageListener,
        YksViewPager.OnFirstAndLastPageListener,
        VideoPlayerController.PlayerCallback,
        NetworkStateReceiver.NetworkListener {

    /**
     * Required intent extra; initData closes the screen when it is missing or blank, and
     * saveProgress sends it back to the server.
     */
    private String goodsId;
    /**
     * Selects the preview detail endpoint instead of the normal one in initData.
     */
    private boolean isPreview;
    private NetworkStateReceiver networkReceiver;
    /**
     * Set only when initCoverPages decides the cover pages are shown.
     */
    private ViewListPagerAdapter coverAdapter;
    /**
     * The task run by refreshTimer; startRefreshTimer and saveProgress cancel it together with the
     * timer.
     */
    private TimerTask refreshTask;
    private TextView titleText;

    private View rootLayout;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private View loadingView;

    // 顶部菜单栏
    private View titleLayout;
    private View rightLayout;

    // 内容
    YksViewPager coverViewPager;
    YksViewPager contentViewPager;
    EbookReadPageAdapter contentAdapter;
    /**
     * Kept so showCurrentPage can remove the earlier instance before adding a new one.
     */
    private EbookPageChangeListener pageChangeListener;
    TextView pageNum;
    TextView pageTitle;

    // 步骤图
    YksViewPager stepViewPager;
    EbookStepAdapter stepAdapter;
    /**
     * Replaced by a deep copy of the current page's steps in initStepPager.
     */
    List<EbookStepInfo> stepList = new ArrayList<>();

    // 详情数据
    EbookInfo ebookInfo;
    /**
     * Declared here but never assigned in this class.
     */
    int pageCount;

    // 重点按钮
    View showPointLayout;
    ImageView showPointImg;
    /**
     * Only ever true in this class, so the point toggle always proceeds.
     */
    boolean showPointEnabled = true;
    /**
     * Whether highlight points are drawn; the adapter receives it together with a point type
     * string ("0", "1", "2", "3" or "4").
     */
    boolean pointShown = false;

    // 当前页码
    int currentPage = 0;

    // 阅读时长相关
    private Timer refreshTimer;
    /**
     * Reading time reported by saveProgress to both the local database and the server.
     */
    int recentTime;

    VideoPlayerController videoController;
    /**
     * Remembers whether video was playing when the screen paused, so onResume resumes it once.
     */
    private boolean videoPlayingOnPause = false;

    /////////下面布局///////////
    private LinearLayout middleLayout;
    LinearLayout middleMenuLayout;

    private RelativeLayout bottomLayout;
    private LinearLayout mainMenuLayout;
    private LinearLayout bottomMenuLayout;
    View mainMenuPageLayout;
    View mainMenuTextLayout;
    private View mainMenuVoiceLayout;

    // 翻页相关
    YksSeekBar mainSeekBar;
    private ImageView leftImg;
    private ImageView rightImg;
    TextView mainPageTitle;

    // 文字讲解相关
    TextView mainText;

    // 语音讲解相关
    ImageView voicePlayImg;
    YksSeekBar voiceProgress;
    private TextView voiceTime;
    /**
     * Daemon timer that drives voiceProgress while a page's voice explanation plays; it is
     * cancelled on stop, tap or destroy.
     */
    Timer voiceTimer;
    /**
     * Set true whenever voice playback is stopped from this screen, and reset to false when a new
     * playback starts.
     */
    boolean voicePaused = false;

    int lastPage;

    /**
     * Request id for the book detail call, checked by both httpReqSuccess and httpReqDataError.
     */
    private static final int REQ_BOOK_DETAIL = 4001;
    /**
     * Request id for the add-to-shelf call; on success the screen closes without prompting again.
     */
    private static final int REQ_BOOK_ADD_SHELF = 4002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features and flags like these to be set before setContentView,
        // so they come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除顶部状态栏样式设置： 全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 屏幕常亮的设置
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ebook_read);
    }

    @Override
    protected void onDestroy() {
        // The voice timer is cancelled and playback stopped here because AudioPlayer is called
        // statically, and it could keep playing after the screen is gone.
        super.onDestroy();
        videoController.release();
        if (voiceTimer != null) {
            voiceTimer.cancel();
            voiceTimer = null;
        }
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state is read before pausing; after pauseIfPlaying it would always read as not
        // playing.
        videoPlayingOnPause = videoController.isPlaying();
        videoController.pauseIfPlaying();
        // onResume registers the receiver each time, so it is unregistered here to keep the pair
        // balanced. The catch covers the exception Android throws when the receiver is not
        // registered.
        try {
            // 取消网络变化的广播接收处理
            this.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayingOnPause) {
            videoPlayingOnPause = false;
            // togglePlayPause is called only when video was playing at pause time, so the toggle
            // resumes it instead of pausing it.
            videoController.togglePlayPause();
        }

        BaoMingApp application = (BaoMingApp) getApplication();
        // A true result means the cached "evaluatStat" flag was present. The loaded book is then
        // marked as evaluated, so onLastPage shows a toast instead of reopening the evaluation
        // screen.
        boolean evaluated = application.removePageCache(EbookReadActivity.class, "evaluatStat");
        if (evaluated) {
            if (ebookInfo != null) {
                ebookInfo.setEvaluatStat(true);
            }
        }
        // 注册网络变化广播
        this.registerNetworkReceiver();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources; portrait leaves video full-screen
        // and landscape enters it.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoController.exitFullScreen();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoController.enterFullScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // 播放器会处理返回键事件
        if (videoController.onBackPressed()) {
            return;
        }
        this.finish();
    }

    @Override
    public void finish() {
        // Closes immediately when no book has loaded, for example when initData or the detail
        // request fails.
        if (ebookInfo == null) {
            super.finish();
            return;
        }
        if (ebookInfo.getBuyStat() != null && ebookInfo.getBuyStat() == 2) {
            // Progress is saved only for bought books (buyStat 2), and saving also stops the
            // reading timer.
            saveProgress();
        }
        // 未在书架中时提示加入书架
        if (!ebookInfo.getBookShelfStat()) {
            // Instead of closing, a dialog offers to add the book to the shelf; the two runnables
            // handle the dialog's two buttons, and super.finish is not called on this path.
            DialogUtils.showDialog("提示", "喜欢就加入书架吧", "取消", "确定",
                new EbookReadAutoTaskRunnable(this),
                new EbookReadRequestRunnable(this));
        } else {
            super.finish();
        }
    }

    @Override
    public boolean httpReqDataError(int reqId, String errNo, String errMsg) {
        // This one error code on the detail request shows the server message in a dialog that
        // closes the screen. Returning false skips the base class's error handling; all other
        // errors go to the base class.
        if (reqId == REQ_BOOK_DETAIL && "xyk-goodsdetail-004".equals(errNo)) {
            DialogUtils.showDialog(errMsg, new FinishActivityRunnable(EbookReadActivity.this));
            return false;
        }
        return super.httpReqDataError(reqId, errNo, errMsg);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int reqId) {
        if (reqId == REQ_BOOK_DETAIL) {
            // A missing response or payload closes the screen; ebookInfo is still null, so
            // finish() goes straight to super.finish.
            if (resp == null || resp.getDatas() == null) {
                finish();
                return;
            }
            ebookInfo = (EbookInfo) resp.getDatas();
            if (ebookInfo == null) {
                finish();
                return;
            }
            loadingView.setVisibility(View.GONE);
            titleText.setText(ebookInfo.getGoodsName());
            Integer buyStat = ebookInfo.getBuyStat();
            // Bought books hide the purchase entry (right_layout) and start counting reading time;
            // other books keep the purchase entry visible.
            if (buyStat != null && buyStat == 2) {
                rightLayout.setVisibility(View.INVISIBLE);
                startRefreshTimer();
            } else {
                rightLayout.setVisibility(View.VISIBLE);
            }
            // The cover check runs on the book as received, before prependEmptyStepToPages
            // replaces ebookInfo with its result. showCurrentPage and initStepPager then use that
            // result.
            initCoverPages();
            ebookInfo = ModelListUtils.prependEmptyStepToPages(ebookInfo);
            showCurrentPage();
            initStepPager();
        } else if (reqId == REQ_BOOK_ADD_SHELF) {
            if (ebookInfo != null) {
                // Marking the book as on the shelf first makes the following finish() skip the
                // shelf dialog and close.
                ebookInfo.setBookShelfStat(true);
            }
            finish();
            DialogUtils.showToast(resp.getMessage());
            BaoMingApp application = (BaoMingApp) getApplication();
            // Registers EbookShelfFragment with the application after the book is added to the
            // shelf.
            application.registerClass(EbookShelfFragment.class);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        goodsId = intent.getStringExtra("goodsId");
        // A missing, empty or all-whitespace id closes the screen before any request is sent.
        if (goodsId == null || goodsId.trim().length() == 0) {
            finish();
            return;
        }
        // 判断调用方式
        isPreview = intent.getBooleanExtra("isPreview", false);
        // The type token supplies the generic type that doPost uses to parse the detail response
        // into EbookInfo.
        Type type = new EbookInfoTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        if (isPreview) {
            doPost(false, ReqApi.ShopApi.BOOKPREVIEWDETAIL, params, type, REQ_BOOK_DETAIL);
        } else {
            doPost(false, ReqApi.ShopApi.BOOKDETAIL, params, type, REQ_BOOK_DETAIL);
        }
    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.rootLayout);
        titleLayout = findViewById(R.id.titleLayout);
        titleText = (TextView) findViewById(R.id.title);
        rightLayout = findViewById(R.id.right_layout);
        loadingView = findViewById(R.id.loading);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // 内容
        contentViewPager = (YksViewPager) findViewById(R.id.contentViewPager);
        contentViewPager.setFirstAndLastPageListener(this);
        stepViewPager = (YksViewPager) findViewById(R.id.stepViewPager);
        pageNum = (TextView) findViewById(R.id.pageNum);
        pageTitle = (TextView) findViewById(R.id.pageTitle);
        showPointLayout = findViewById(R.id.showPointLayout);
        showPointImg = (ImageView) findViewById(R.id.showPointImg);

        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        // Fixes the content area to the full screen width and to the screen height minus 166dp.
        // For example, on a 1920px-tall screen at density 3, 166dp is 498px, so the height is
        // 1422px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(),
                DeviceUtils.getScreenHeight() - DensityUtils.dpToPx(this, 166.0F));
        contentLayout.setLayoutParams(params);

        middleLayout = (LinearLayout) findViewById(R.id.middleLayout);
        middleMenuLayout = (LinearLayout) findViewById(R.id.middleMenuLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        mainMenuLayout = (LinearLayout) findViewById(R.id.mainMenuLayout);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.bottomMenuLayout);
        mainMenuPageLayout = findViewById(R.id.mainMenuPageLayout);
        mainMenuTextLayout = findViewById(R.id.mainMenuTextLayout);
        mainMenuVoiceLayout = findViewById(R.id.mainMenuVoiceLayout);

        mainSeekBar = (YksSeekBar) findViewById(R.id.mainSeekBar);
        mainSeekBar.setOnSeekBarChangeListener(new EbookSeekBarListener(this));
        leftImg = (ImageView) findViewById(R.id.leftImg);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        mainPageTitle = (TextView) findViewById(R.id.mainPageTitle);
        mainText = (TextView) findViewById(R.id.mainText);
        voicePlayImg = (ImageView) findViewById(R.id.voicePlayImg);
        voiceProgress = (YksSeekBar) findViewById(R.id.voiceProgress);
        voiceTime = (TextView) findViewById(R.id.voiceTime);

        coverViewPager = (YksViewPager) findViewById(R.id.coverViewPager);
        // 初始化视频播放器
        videoController = new VideoPlayerController(rootLayout, this);
        videoController.initVideoView();
    }

    /**
     * 按钮的点击方法
     * @param v 触发点击事件的view对象
     */
    @Override
    public boolean onClick(View v) {
        // Clicks handled by the base class stop here; every branch below returns true once it has
        // handled its view, and unknown ids fall through to false.
        boolean handled = super.onClick(v);
        Log.d("onClick", v.toString());
        if (handled) {
            return true;
        }
        int vid = v.getId();
        // 根布局的点击方法
        if (vid == R.id.rootLayout) {
            // Tapping the root toggles the title and bottom bars together, using the bottom bar's
            // visibility as the single state.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                titleLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            return true;
        }
        if (vid == R.id.right_layout || vid == R.id.rightView) {
            Intent intent = new Intent(this, EbookBuyActivity.class);
            intent.putExtra("goodsInfo", ebookInfo);
            startActivity(intent);
            return true;
        }
        // 重点按钮的点击方法
        if (vid == R.id.showPointLayout) {
            if (!showPointEnabled) {
                return true;
            }
            // The plain toggle always passes type "0", whatever type was last shown.
            pointShown = !pointShown;
            if (pointShown) {
                showPointImg.setImageResource(R.mipmap.ic_show_point);
            } else {
                showPointImg.setImageResource(R.mipmap.ic_hide_point);
            }
            contentAdapter.setPointConfig(pointShown, "0");
            return true;
        }
        // 中间按钮的点击方法
        // 文字按钮
        if (vid == R.id.middleTextLayout) {
            // Pressing the type that is already shown hides points; pressing any other type shows
            // that type. For example, if type "1" is shown, tapping the image button switches to
            // "4" and keeps points visible.
            if (pointShown && "1".equals(contentAdapter.getPointType())) {
                pointShown = false;
                showPointImg.setImageResource(R.mipmap.ic_hide_point);
            } else {
                pointShown = true;
                showPointImg.setImageResource(R.mipmap.ic_show_point);
            }
            contentAdapter.setPointConfig(pointShown, "1");
            return true;
        }
        // 图片按钮
        if (vid == R.id.middleImgLayout) {
            if (pointShown && "4".equals(contentAdapter.getPointType())) {
                pointShown = false;
                showPointImg.setImageResource(R.mipmap.ic_hide_point);
            } else {
                pointShown = true;
                showPointImg.setImageResource(R.mipmap.ic_show_point);
            }
            contentAdapter.setPointConfig(pointShown, "4");
            return true;
        }
        // 语音按钮
        if (vid == R.id.middleVoiceLayout) {
            if (pointShown && "2".equals(contentAdapter.getPointType())) {
                pointShown = false;
                showPointImg.setImageResource(R.mipmap.ic_hide_point);
            } else {
                pointShown = true;
                showPointImg.setImageResource(R.mipmap.ic_show_point);
            }
            contentAdapter.setPointConfig(pointShown, "2");
            return true;
        }
        // 视频按钮
        if (vid == R.id.middleVideoLayout) {
            if (pointShown && "3".equals(contentAdapter.getPointType())) {
                pointShown = false;
                showPointImg.setImageResource(R.mipmap.ic_hide_point);
            } else {
                pointShown = true;
                showPointImg.setImageResource(R.mipmap.ic_show_point);
            }
            contentAdapter.setPointConfig(pointShown, "3");
            return true;
        }
        // 菜单栏中的绘本讲解菜单
        if (vid == R.id.bottomMainLayout) {
            videoController.hideBottomBar();
            // 绘本讲解
            mainMenuLayout.setVisibility(View.VISIBLE);
            mainMenuPageLayout.setVisibility(View.VISIBLE);
            mainMenuTextLayout.setVisibility(View.GONE);
            mainMenuVoiceLayout.setVisibility(View.GONE);
            // The seek bar is zero-based like currentPage, so a 10-page book gives max 9.
            mainSeekBar.setMax(ebookInfo.getPictures().size() - 1);
            mainSeekBar.setProgress(currentPage);
            EbookPageInfo pageInfo = ebookInfo.getPictures().get(currentPage);
            mainPageTitle.setText("第" + pageInfo.getP_index() + "页 " + pageInfo.getP_name());
            return true;
        }
        // 菜单栏中的绘本讲解菜单的向左按钮
        if (vid == R.id.leftImg) {
            // Uses the seek bar's progress as the bound, so currentPage never goes below 0; the
            // content pager is moved to match.
            if (mainSeekBar.getProgress() <= 0) {
                return true;
            }
            currentPage--;
            mainSeekBar.setProgress(currentPage);
            EbookPageInfo pageInfo = ebookInfo.getPictures().get(currentPage);
            mainPageTitle.setText("第" + pageInfo.getP_index() + "页 " + pageInfo.getP_name());
            contentViewPager.setCurrentItem(currentPage);
            return true;
        }
        // 菜单栏中的绘本讲解菜单的向右按钮
        if (vid == R.id.rightImg) {
            // Stops at the last index, pictures.size() - 1, so get(currentPage) stays in range.
            if (mainSeekBar.getProgress() >= ebookInfo.getPictures().size() - 1) {
                return true;
            }
            currentPage++;
            mainSeekBar.setProgress(currentPage);
            EbookPageInfo pageInfo = ebookInfo.getPictures().get(currentPage);
            mainPageTitle.setText("第" + pageInfo.getP_index() + "页 " + pageInfo.getP_name());
            contentViewPager.setCurrentItem(currentPage);
            return true;
        }
        // 导航按钮的点击方法
        // 文字
        if (vid == R.id.bottomTextLayout) {
            EbookPageInfo pageInfo = ebookInfo.getPictures().get(currentPage);
            String text = pageInfo.getP_g_txt();
            // A blank text opens no menu; it only shows a toast.
            if (StringUtils.isBlank(text)) {
                DialogUtils.showToast("暂无文字讲解");
                return true;
            }
            videoController.hideBottomBar();
            // 文字讲解
            mainMenuLayout.setVisibility(View.VISIBLE);
            mainMenuPageLayout.setVisibility(View.GONE);
            mainMenuTextLayout.setVisibility(View.VISIBLE);
            mainMenuVoiceLayout.setVisibility(View.GONE);
            // The explanation text is HTML and is rendered through Html.fromHtml.
            mainText.setText(Html.fromHtml(text));
            return true;
        }
        // 语音
        if (vid == R.id.bottomVoiceLayout) {
            EbookPageInfo pageInfo = ebookInfo.getPictures().get(currentPage);
            // The voice length string doubles as the availability check; when it is blank, no
            // voice menu is shown.
            String voiceTime = pageInfo.getP_g_voice_time();
            if (StringUtils.isBlank(voiceTime)) {
                DialogUtils.showToast("暂无语音讲解");
                return true;
            }
            videoController.hideBottomBar();
            // 语音讲解
            mainMenuLayout.setVisibility(View.VISIBLE);
            mainMenuPageLayout.setVisibility(View.GONE);
            mainMenuTextLayout.setVisibility(View.GONE);
            mainMenuVoiceLayout.setVisibility(View.VISIBLE);
            // 重置播放按钮的状态为播放图片
            voicePlayImg.setImageResource(R.mipmap.ic_voice_play);
            voiceProgress.setProgress(0);
            // Appends two single quotes after the length as a seconds mark; for example, "12"
            // becomes 12''.
            this.voiceTime.setText(voiceTime + "''");
            return true;
        }
        // 语音播放/暂停
        if (vid == R.id.voicePlayImg) {
            // 当前显示暂停图标时表示正在播放，点击则停止播放
            if (voicePlayImg.getDrawable().getCurrent().getConstantState().equals
                (getResources().getDrawable(R.mipmap.ic_voice_pause).getConstantState())) {
                voicePlayImg.setImageResource(R.mipmap.ic_voice_play);
                voicePaused = true;
                // 停掉计时器
                if (voiceTimer != null) {
                    voiceTimer.cancel();
                }
                // 停止播放
                if (AudioPlayer.isPlaying()) {
                    AudioPlayer.stop();
                }
                // 重置进度
                voiceProgress.setProgress(0);
                return true;
            }
            // 重置重点图层上的语音标志
            if (contentAdapter != null) {
                // Resets the voice flag on the highlight popup to its play image, so the popup and
                // this menu do not both show a pause state.
                RipplePointView pointView = contentAdapter.getPopup();

                if (pointView != null) {
                    pointView.getVoiceFlagPauseImgView().setVisibility(View.GONE);
                    pointView.getVoiceFlagPlayImgView().setVisibility(View.VISIBLE);
                }
            }
            voicePlayImg.setImageResource(R.mipmap.ic_voice_pause);
            // 开始播放语音
            EbookPageInfo pageInfo = ebookInfo.getPictures().get(currentPage);
            AudioPlayer.play(pageInfo.getP_g_voice(), new VoiceCompletionListener(this));

            // 播放滚动条
            String voiceTime = pageInfo.getP_g_voice_time();

            // The length must be a whole number of seconds for parseInt. The progress is kept in
            // milliseconds, so "12" gives a max of 12000.
            int seconds = Integer.parseInt(voiceTime);
            voiceProgress.setMax(seconds * 1000);
            voiceProgress.setProgress(0);
            // Passing true makes the timer thread a daemon, so it does not keep the process alive.
            voiceTimer = new Timer(true);
            voicePaused = false;
            // 每1毫秒执行一次
            voiceTimer.schedule(new EbookReadProgressTask(this, seconds), 0, 1);
            return true;
        }
        // 视频
        if (vid == R.id.bottomVideoLayout) {
            EbookPageInfo pageInfo = ebookInfo.getPictures().get(currentPage);
            String url = pageInfo.getP_g_video();
            if (StringUtils.isBlank(url)) {
                DialogUtils.showToast("暂无视频讲解");
                return true;
            }
            // 隐藏主菜单栏
            mainMenuLayout.setVisibility(View.GONE);
            // 播放视频
            //noinspection ConstantConditions
            if (url == null || url.trim().length() < 3) {
                return true;
            }
            // 隐藏标题栏
            titleLayout.setVisibility(View.GONE);
            videoController.toggleControls();
            videoController.playUrl(url);
            return true;
        }
        // 视频右上返回按钮
        if (vid == R.id.rightVideoImg) {
            // 判断是否为横屏播放
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onBackPressed();
            } else {
                videoController.stopPlayback();
                videoController.hideContainer();
            }
            return true;
        }
        // 视频播放按钮
        if (vid == R.id.playVideoImg) {
            // 判断播放
            int network = NetworkUtils.getNetworkType();
            // 网络已经断开
            if (network == -1) {
                DialogUtils.showToast("网络已经断开，无法播放视频");
                return true;
            }
            // 非wifi网络
            if (network == 0) {
                DialogUtils.showDialog("提示", "您现在所处非wifi网络，确定直接播放视频吗？",
                    "取消", "确定", null, new EbookReadPlayerRunnable(this));
                return true;
            }
            videoController.prepareVideo(true);
            return true;
        }
        // 中间播放按钮
        if (vid == R.id.subPlayVideoImg) {
            videoController.onPlayClick();
            return true;
        }
        // 全屏按钮
        if (vid == R.id.fullScreenImg) {
            videoController.toggleFullScreen();
            return true;
        }
        // 屏幕点击
        if (vid == R.id.surfaceView) {
            videoController.toggleBarsByState();
            return true;
        }
        return false;
    }

    // 初始化封面页
    private void initCoverPages() {
        // Cover pages show only on a first read: when recentPage is null, or when it is 0 and the
        // book is bought. Otherwise the pager stays hidden and reading starts at the saved page.
        coverViewPager.setVisibility(View.GONE);
        Integer buyStat = ebookInfo.getBuyStat();
        if (ebookInfo.getRecentPage() == null
            || (ebookInfo.getRecentPage() == 0
             && buyStat != null
             && buyStat == 2)) {
            coverViewPager.setVisibility(View.VISIBLE);
            LayoutInflater inflater = getLayoutInflater();
            inflater = LayoutInflater.from(this);
            View v1 = inflater.inflate(R.layout.ebook_cover_layout_1, null);
            ImageLoader.loadImageW400((ImageView) v1.findViewById(R.id.coverImg), ebookInfo.getCoverUrl());
            View v2 = inflater.inflate(R.layout.ebook_cover_layout_2, null);

            List<View> views = new ArrayList<>();
            views.add(v1);
            views.add(v2);
            coverAdapter = new ViewListPagerAdapter(this, views);
            coverViewPager.setAdapter(coverAdapter);
            // The two covers form their own pager; what happens when it is paged past is decided
            // by CoverPageChangeListener.
            coverViewPager.addOnPageChangeListener(new CoverPageChangeListener(this));
        }
        // The scroll view is shown whether or not covers are used.
        scrollView.setVisibility(View.VISIBLE);
    }

    // 刷新时间计时器
    private void startRefreshTimer() {
        // Any earlier timer and task are cancelled first, so repeated calls leave only one
        // one-second timer running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshTask = new ReadTimerTask(this);
        refreshTimer = new Timer();
        // First run after 1000 ms, then every 1000 ms on the timer's own thread.
        refreshTimer.schedule(refreshTask, 1000, 1000);
    }

    // 阅读到第几页
    private void showCurrentPage() {
        // 首次进入是第一页
        int curPage = ebookInfo.getRecentPage() == null ? 0 : ebookInfo.getRecentPage();
        // recentPage is 1-based; null, 0 or negative values map to index 0, and recentPage 5 maps
        // to index 4.
        if (curPage < 1) {
            curPage = 0;
        } else {
            curPage = curPage - 1;
        }
        currentPage = curPage;
        // This and the step pager index pictures directly, so a saved page beyond the list size
        // would throw here.
        EbookPageInfo pageInfo = ebookInfo.getPictures().get(curPage);
        pageNum.setText("第" + pageInfo.getP_index() + "页");
        pageTitle.setText(pageInfo.getP_name());

        // 使用深拷贝后再使用
        pageList.clear();
        try {
            pageList = PageListHelper.deepCopy(ebookInfo.getPictures());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        contentAdapter = new EbookReadPageAdapter(this, pageList, curPage);
        contentAdapter.setListener(this);
        // A new global-layout listener is added each time this runs, while the page-change
        // listener below is replaced.
        contentViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));

        contentViewPager.setAdapter(contentAdapter);
        // Opens the pager on the saved page instead of page 0.
        contentViewPager.setCurrentItem(curPage);

        // The earlier listener is removed first, so calling this again does not stack page-change
        // listeners.
        contentViewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new EbookPageChangeListener(this);
        contentViewPager.addOnPageChangeListener(pageChangeListener);
    }

    // 不加入书架，直接关闭
    void closeWithoutShelf() {
        super.finish();
    }

    // 阅读进度
    private void saveProgress() {
        // Stops reading-time counting before recentTime is saved, so the same value goes to the
        // local database and the server.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        // 保存数据到本地
        GoodsReadDb.saveGoodsReadProgress(this, String.valueOf(1),
                ebookInfo.getGoodsId(), String.valueOf(currentPage + 1), recentTime);
        // 保存进度到服务端
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("recentTime", recentTime);
        params.put("recentPage", currentPage + 1);
        // Sent with request id 0 and no response type; neither branch of httpReqSuccess matches 0,
        // so the reply is not processed there.
        doPost(false, ReqApi.ShopApi.UPDATEREADTIME, params, null, 0);
    }

    // 注册网络广播接收者
    private void registerNetworkReceiver() {
        // The same receiver instance is reused across pause and resume, so onPause can unregister
        // what this method registered.
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver();
        }
        networkReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, filter);
    }

    /**
     * The page list owned by contentAdapter; showCurrentPage clears it, then replaces it with a
     * fresh deep copy of the book's pages.
     */
    List<EbookPageInfo> pageList = new ArrayList<>();
    // 初始化片段图
    private void initStepPager() {
        stepList.clear();
        try {
            // Uses the same 1-based to 0-based conversion as showCurrentPage and sets currentPage
            // again to the same value.
            int curPage = ebookInfo.getRecentPage() == null ? 0 : ebookInfo.getRecentPage();
            if (curPage < 1) {
                curPage = 0;
            } else {
                curPage = curPage - 1;
            }
            currentPage = curPage;

            // Copies only the current page's steps, so the step pager shows just that page.
            stepList = PageListHelper.deepCopy(ebookInfo.getPictures().get(curPage).getP_steps1());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        stepAdapter = new EbookStepAdapter(this, stepList);
        stepAdapter.setListener(this);
        stepViewPager.setAdapter(stepAdapter);
        // Keeps up to four pages on each side alive, so the layout transformer can position
        // neighbouring steps.
        stepViewPager.setOffscreenPageLimit(4);
        stepViewPager.setPageTransformer(false, new LayoutPageTransformer(stepViewPager, stepAdapter));
        stepViewPager.addOnPageChangeListener(new StepPageChangeListener(this));
    }

    /**
     * 点击步骤图的回调，切换到对应的步骤图
     *
     * @param index 当前步骤图的索引
     */
    @Override
    public void onStepClick(int index) {
        // The step pager moves to the tapped step with animation.
        stepViewPager.setCurrentItem(index, true);
    }

    @Override
    public void onConnected() {
        // 判断是否在播放状态
        if (!videoController.isPlaying()) {
            return;
        }
        videoController.onPlayClick();
        DialogUtils.showDialog("提示", DeviceUtils.getString(R.string.video_playing_network_mobile_tip),
            "取消", "确定", null, new EbookReadResumeRunnable(this));
    }

    @Override
    public void onDisconnected() {
        // 判断是否在播放状态
        if (!videoController.isPlaying()) {
            return;
        }

        DialogUtils.showToast(DeviceUtils.getString(R.string.video_network_unconnect_tip));
        videoController.onPlayClick();
    }

    // 已经是第一页
    @Override
    public void onFirstPage() {
        DialogUtils.showToast("已经是第一页了");
    }

    // 切换顶部和底部栏的显示
    @Override
    public void onPageReady() {
        // Same bar toggle as a root tap, except that showing the bars also closes any open
        // explanation menu.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            titleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            mainMenuLayout.setVisibility(View.GONE);
        }
    }

    // 重置语音播放
    @Override
    public void onPageTapped() {
        // Resets the voice menu to its idle state and drops the timer; AudioPlayer is not stopped
        // here.
        voicePlayImg.setImageResource(R.mipmap.ic_voice_play);
        voicePaused = true;
        if (voiceTimer != null) {
            voiceTimer.cancel();
            voiceTimer = null;
        }
        voiceProgress.setProgress(0);
    }


    @Override
    public void onPointClick(EbookPointInfo info) {
        // 重点信息为空则不处理
        if (info == null) {
            return;
        }
        // 隐藏主菜单栏
        mainMenuLayout.setVisibility(View.GONE);
        // 播放视频
        String url = info.getS_url();
        //noinspection ConstantConditions
        if (url == null || url.trim().length() < 3) {
            DialogUtils.showToast("视频地址无效");
            return;
        }
        // 隐藏标题栏
        titleLayout.setVisibility(View.GONE);
        videoController.toggleControls();
        videoController.playUrl(url);
    }

    // 读到最后一页的时候，查看是否需要弹出提交评价框
    @Override
    public void onLastPage() {
        if (ebookInfo == null) {
            return;
        }
        // Bought books either show a toast (already evaluated) or open the evaluation screen with
        // goodsType 1; other books show the read-complete dialog.
        if (ebookInfo.getBuyStat() != null && ebookInfo.getBuyStat() == 2) {
            // 已经到底了/提交评价
            if (ebookInfo.getEvaluatStat()) {
                DialogUtils.showToast("已经是最后一页了");
            } else {
                Intent intent = new Intent(this, GoodsEvaluateActivity.class);
                intent.putExtra("goodsType", 1);
                intent.putExtra("goodsId", ebookInfo.getGoodsId());
                intent.putExtra("goodsName", ebookInfo.getGoodsName());
                intent.putExtra("coverUrl", ebookInfo.getCoverUrl());
                intent.putExtra("introduction", ebookInfo.getIntroduction());
                // Because onResume clears the cached "evaluatStat" flag and marks the book as
                // evaluated, the evaluation screen opens until that happens.
                ActivityLauncher.startActivitySafely(intent);
            }
            return;
        }

        ReadCompleteDialog.show(ebookInfo, new EbookReadBuyCallback(this));
    }

    @Override
    public String getPageName() {
        // Page name returned to the base class.
        return "阅读";
    }

    /**
     * Empty; this player callback does nothing in this screen.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onPlayRequested() {

    }

    @Override
    public void onNextRequested() {

    }
}
