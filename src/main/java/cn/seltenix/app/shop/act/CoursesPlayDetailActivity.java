/*
 * Plays a video course chapter by chapter, shows its chapter lists and per-chapter comments, and
 * decides for each chapter whether to play it, offer it as a share-to-try chapter or show the paid
 * prompt. initData requests the course detail (4001). Its reply picks the current chapter, binds
 * the texts, loads comments (4002, whose reply also rebuilds both chapter lists) and may fetch
 * playback info (4003), which goes to VideoPlayerController. Chapter switches from the lists and
 * from the player's next action meet in onChapterPositionClick, which routes on the same purchase,
 * trial and share flags. For a purchased course a one-second timer is started, and finish() saves
 * the position locally and on the server; a counted share (4004) reloads the detail.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter4.CourseChapterAdapter;
import cn.seltenix.app.adapter4.GoodsCommentAdapter;
import cn.seltenix.app.broadcastreceiver.NetworkStateReceiver;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.GoodsReadDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.shop.model.CourseChapterInfo;
import cn.seltenix.app.shop.model.CourseDetailInfoResp;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.shop.model.GoodsCommentResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.shop.model.VideoAuthorInfo;
import cn.seltenix.app.ui.CoursePlayType;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.callbacks.TextTasks;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the comment list's refresh and load-more listener, the chapter adapters' click
 * listener, the player's callback and the network listener; each of those callbacks is implemented
 * below.
 */
public class CoursesPlayDetailActivity extends BaseActivity implements
        XXListView.XXListViewListener, CourseChapterAdapter.OnChapterClickListener,VideoPlayerController.PlayerCallback,NetworkStateReceiver.NetworkListener {

    /**
     * Shown until a usable course detail arrives, then hidden in the 4001 success branch as
     * rootLayout is shown.
     */
    private View loadingView;
    /**
     * Content root that stays hidden until a detail with chapters loads; it is also the view the
     * VideoPlayerController is built on.
     */
    private View rootLayout;

    private TextView chapterNameText;
    private TextView chapterInfoText;
    private TextView updateTimeText;

    private Button buyButton;

    /**
     * Comment list; its header holds the horizontal chapter strip and the add-comment image.
     */
    private XXListView listView;
    private View headerView;

    /**
     * Chapter list inside the play list panel, built with show mode 2.
     */
    RecyclerView verticalRecyclerView;

    /**
     * Chapter strip in the comment list header, built with show mode 1 and scrolled to the playing
     * chapter.
     */
    private RecyclerView horizontalRecyclerView;

    private CourseChapterAdapter verticalChapterAdapter;

    private CourseChapterAdapter horizontalChapterAdapter;

    private GoodsCommentAdapter commentAdapter;

    /**
     * Last loaded comment page; null makes the next load request page 1, which onRefresh relies
     * on.
     */
    private PageInfo<GoodsCommentInfo> commentPage;
    /**
     * Required intent extra; initData finishes the activity when it is missing or blank.
     */
    private String goodsId;

    // 当前章节
    CourseChapterInfo currentChapter;

    /**
     * Visible only for a course with buyStat 2 whose current chapter is not in the detail's
     * evaledList; see updateCommentButton.
     */
    private ImageView addCommentImage;


    // 课程详情
    private CourseDetailInfoResp courseDetail;


    // 播放列表
    private View playListLayout;
    /**
     * Hidden whenever playlistOnly is true, so the panel cannot be closed in that mode.
     */
    private View closePlaylistBtn;

    // 列表默认类型
    private boolean playlistOnly = true;

    // 播放列表展示隐藏动画
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;


    // 视频播放控制器
    VideoPlayerController videoPlayer;


    // 定时器
    private Timer progressTimer;

    /**
     * Created and cancelled together with progressTimer; a cancelled TimerTask cannot be scheduled
     * again, so a new one is built each time.
     */
    private TimerTask progressTimerTask;


    // 播放时长
    int recentTime;

    /**
     * Created once and reused; registered in onResume and unregistered in onPause.
     */
    private NetworkStateReceiver networkReceiver;

    /**
     * Window features and flags are set before super.onCreate and setContentView because
     * requestWindowFeature must run before content is added; the flags hide the status bar and
     * keep the screen on during playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 无标题栏 全屏 屏幕常亮
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_courses_play_detail);
    }

    @Override
    public String getPageName() {
        return "公开课播放";
    }

    /**
     * Releases the player built in initViews once the activity is being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    /**
     * Both slide the panel vertically by its own height: show moves from one height below (1.0) to
     * its place (0.0), hide does the reverse, each over 500 ms.
     */
    private void initAnimations() {
        // 播放列表显示动画
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        showAnimation.setDuration(500);
        // 播放列表隐藏动画
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        hideAnimation.setDuration(500);
    }

    /**
     * Rebuilds the header chapter strip from the loaded detail and scrolls it to the current
     * chapter. It needs courseDetail and currentChapter set, which the 4001 branch does before
     * comments are requested; an absent or empty chapter list leaves the strip untouched.
     */
    private void refreshHorizontalChapters() {
        if (courseDetail.getCoursesJson() == null) {
            return;
        }
        List<CourseChapterInfo> chapterList = courseDetail.getCoursesJson()
                .getCourseInfo();
        if (chapterList == null || chapterList.size() == 0) {
            return;
        }

        // The first call creates and attaches the adapter; later calls push the latest buy and
        // share flags, playing chapter and list into the same adapter, so a detail reload after
        // sharing or buying takes effect.
        if (horizontalChapterAdapter == null) {
            horizontalChapterAdapter = new CourseChapterAdapter(this, chapterList,
                    courseDetail.getShareStat(), courseDetail.getBuyStat());
            horizontalChapterAdapter.setShowMode(1);
            horizontalChapterAdapter.setPlayingChapter(currentChapter);
            horizontalChapterAdapter.setChapterClickListener(this);
            horizontalRecyclerView.setAdapter(
                    this.horizontalChapterAdapter);
            horizontalRecyclerView.setVisibility(View.VISIBLE);
        } else {
            horizontalChapterAdapter.setCourseMode(courseDetail.getBuyStat());
            horizontalChapterAdapter.setTrialEnabled(courseDetail.getShareStat());
            horizontalChapterAdapter.setShowMode(1);
            horizontalChapterAdapter.setPlayingChapter(currentChapter);
            horizontalChapterAdapter.setChapterClickListener(this);
            horizontalChapterAdapter.setData(chapterList);
        }
        // Matches by c_index rather than by object, since each detail reply brings new chapter
        // objects; if no index matches, the strip keeps its scroll position.
        for (int index=0;index<chapterList.size();index++){
            CourseChapterInfo courseChapterInfo = chapterList.get(index);
            if(courseChapterInfo!=null){
                String chapterIndex = courseChapterInfo.getC_index();
                if(chapterIndex==null){
                    continue;
                }
                if(chapterIndex.equals(currentChapter.getC_index())){
                    //找到了
                    horizontalRecyclerView.smoothScrollToPosition(index);
                    break;
                }
            }
        }
    }

    /**
     * Same rebuild as the header strip but for the play list panel in show mode 2, without
     * scrolling to the playing chapter.
     */
    private void refreshVerticalChapters() {
        if (courseDetail.getCoursesJson() == null) {
            return;
        }
        List<CourseChapterInfo> chapterList = courseDetail.getCoursesJson()
                .getCourseInfo();
        if (chapterList == null || chapterList.size() == 0) {
            return;
        }
        if (verticalChapterAdapter == null) {
            verticalChapterAdapter = new CourseChapterAdapter(this, chapterList,
                    courseDetail.getShareStat(), courseDetail.getBuyStat());
            verticalChapterAdapter.setShowMode(2);
            verticalChapterAdapter.setPlayingChapter(currentChapter);
            verticalChapterAdapter.setChapterClickListener(this);
            verticalRecyclerView.setAdapter(this.verticalChapterAdapter);
            verticalRecyclerView.setVisibility(View.VISIBLE);
        } else {
            verticalChapterAdapter.setCourseMode(courseDetail.getBuyStat());
            verticalChapterAdapter.setTrialEnabled(courseDetail.getShareStat());
            verticalChapterAdapter.setShowMode(2);
            verticalChapterAdapter.setPlayingChapter(currentChapter);
            verticalChapterAdapter.setChapterClickListener(this);
            verticalChapterAdapter.setData(chapterList);
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts. Every call registers the receiver again, so the
     * unregister in onPause has to balance each resume.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver();
        }
        networkReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Network changes are ignored unless the player reports it is playing; otherwise a tip is
     * shown and the play button's action is run.
     */
    @Override
    public void onDisconnected() {
        if(!videoPlayer.isPlaying()){
            return;
        }
        DialogUtils.showToast(DeviceUtils.getString(R.string.video_network_unconnect_tip));
        videoPlayer.onPlayClick();
    }

    /**
     * This acts only while playing. It fires the play button's action and asks before continuing
     * on a mobile network. PrepareVideoRunnable handles the confirm.
     */
    @Override
    public void onConnected() {
        if(!videoPlayer.isPlaying()){
            return;
        }
        videoPlayer.onPlayClick();
        DialogUtils.showDialog("提示",
                DeviceUtils.getString(R.string.video_playing_network_mobile_tip),
                "取消", "确定", null, new PrepareVideoRunnable(this));
    }

    /**
     * Fills the title and summary texts and chooses between the buy button and the comment button.
     * The summary joins total chapters, updated chapters and play count: totalPage 12,
     * update_class 5 and view text 300 give 共12期    更新至5期    播放:300次. buyStat 2, which the code's
     * comments treat as purchased, hides the buy button and lets updateCommentButton decide on the
     * comment image; any other value, or null, shows the buy button and hides the comment image.
     */
    private void bindCourseInfo() {
        chapterNameText.setText(courseDetail.getGoodsInfo().getGoodsName());
        String chapterInfo = "共"
                + courseDetail.getGoodsInfo().getTotalPage() + "期"
                + "    更新至"
                + courseDetail.getCoursesJson().getUpdate_class()
                + "期"
                + "    播放:"
                + courseDetail.getGoodsInfo().getShowViewNumStr()
                + "次";
        chapterInfoText.setText(chapterInfo);
        updateTimeText.setText("更新时间:"
                + courseDetail.getCoursesJson().getUpdate_date());
        Integer buyStat = courseDetail.getBuyStat();
        if (buyStat != null && buyStat.equals(2)) {
            buyButton.setVisibility(View.GONE);
            updateCommentButton();
        } else {
            buyButton.setVisibility(View.VISIBLE);
            addCommentImage.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the progress timer and its task first so they stop running while the values are
     * saved. Then it stores goodsId, the current chapter's c_index and recentTime in GoodsReadDb
     * under type 2 and posts the same values to UPDATEREADTIME. That post uses request code 0 and
     * no result type, and no branch of httpReqSuccess handles code 0.
     */
    private void saveRecentPlay() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
        // 保存 记录
        GoodsReadDb.saveGoodsReadProgress(this, String.valueOf(2),
                goodsId, currentChapter.getC_index(), recentTime);

        // 同时请求网络接口 上传播放记录
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", goodsId);
        params.put("recentTime", recentTime);
        params.put("recentPage", currentChapter.getC_index());
        doPost(false, ReqApi.ShopApi.UPDATEREADTIME, params,
                null, 0);
    }

    /**
     * Posts goodsId to COURSEDETAIL under request code 4001; the parsed CourseDetailInfoResp
     * arrives in httpReqSuccess. It is called from initData, after a share is counted, and on
     * resume when the page was flagged for refresh.
     */
    private void requestCourseDetail() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", goodsId);
        Type type = new CourseDetailTypeToken(this).getType();
        doPost(false, ReqApi.ShopApi.COURSEDETAIL, params,
                type, 4001);
    }

    /**
     * Starts hidden and becomes visible only for buyStat 2; it is hidden again when the current
     * chapter's c_index is in evaledList. A null or empty evaledList, or a chapter without
     * c_index, leaves it visible.
     */
    private void updateCommentButton() {
        addCommentImage.setVisibility(View.GONE);
        Integer buyStat = courseDetail.getBuyStat();
        if (buyStat != null && buyStat.equals(2)) {
            addCommentImage.setVisibility(View.VISIBLE);
            List<String> evaledList = courseDetail.getEvaledList();
            if (evaledList == null || evaledList.size() == 0) {
                return;
            }

            String currentChapterIndex = currentChapter.getC_index();
            if (currentChapterIndex == null) {
                return;
            }
            if (evaledList.contains(currentChapterIndex)) {
                addCommentImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancels any running timer before starting a new one, so calls here never leave two
     * PlayTimerTasks ticking. The task first runs after 1000 ms and then every 1000 ms on the
     * Timer's own thread.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }

        progressTimerTask = new PlayTimerTask(CoursesPlayDetailActivity.this);
        progressTimer = new Timer();
        progressTimer.schedule(progressTimerTask, 1000, 1000);
    }

    /**
     * Counts a share for goodsId under request code 4004; a blank goodsId sends nothing. Errors
     * for this code stay out of the base class handlers below, and success reloads the detail.
     */
    final void requestShareStat() {
        if (goodsId == null || goodsId.trim().length() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", goodsId);
        doPost(false, ReqApi.ShopApi.GOODSSHARECOUNTADD, params,
                null, 4004);
    }

    /**
     * Share-count data errors return false here and skip the base handling; every other code goes
     * to the base class.
     */
    @Override
    public boolean httpReqDataError(int requestCode, String retcode,
                                    String retdes) {
        if (requestCode == 4004) {
            return false;
        }
        return super.httpReqDataError(requestCode, retcode, retdes);
    }

    /**
     * Asks playVideo for the playback info of the given video id under request code 4003. This is
     * the only request in this class whose first doPost argument is true.
     */
    private void loadVideo(String videoId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoId", videoId);
        Type type = new VideoAuthorRespToken(this).getType();
        doPost(true, ReqApi.ShopApi.playVideo, params,
                type, 4003);
    }

    /**
     * Returns early when the panel is already gone, so the hide animation does not replay on a
     * hidden panel.
     */
    private void hidePlaylist() {
        if (playListLayout.getVisibility() == View.GONE) {
            return;
        }
        playListLayout.setVisibility(View.GONE);
        playListLayout.startAnimation(hideAnimation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the orientation from the current resources rather than from newConfig; portrait
        // leaves full screen, landscape enters it, and any other value changes nothing.
        Configuration configuration = this.getResources().getConfiguration();
        int orientation = configuration.orientation;//获取屏幕方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//切换竖屏

            videoPlayer.exitFullScreen();

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换横屏
            videoPlayer.enterFullScreen();
        }
    }

    /**
     * The player gets the first chance to handle back. Only when it returns false does the
     * activity finish, which also runs the progress save in finish().
     */
    @Override
    public void onBackPressed() {
        if(videoPlayer.onBackPressed()){
            return;
        }
        finish();
    }

    /**
     * Network errors for the share count are also kept from the base handling.
     */
    @Override
    public boolean httpReqError(int requestCode, String tip) {
        if (requestCode == 4004) {
            return false;
        }
        return super.httpReqError(requestCode, tip);
    }

    @Override
    public void finish() {
        // Without a loaded detail or a current chapter there is no progress to save. This also
        // covers the early finish() calls from initData.
        if (courseDetail == null || currentChapter == null) {
            super.finish();
            return;
        }
        // 已购买时保存播放记录
        Integer buyStat = courseDetail.getBuyStat();
        // Only buyStat 2 saves progress; both branches then finish.
        if (buyStat != null && buyStat == 2) {
            saveRecentPlay();
            super.finish();
        } else {
            super.finish();
        }
    }

    /**
     * Chooses what follows the playing chapter and returns it as a one-entry map from a
     * CoursePlayType key to that chapter. It returns null when there is no detail, no chapter
     * data, or no horizontal adapter with a playing chapter. The playing chapter is located by
     * c_index, and index 0 is used if none matches.
     */
    private Map<Integer,CourseChapterInfo> getNextChapterMap(){
        Map<Integer,CourseChapterInfo> chapterInfoMap = new HashMap<Integer,CourseChapterInfo>();
        CourseChapterInfo playingChapter = horizontalChapterAdapter == null ? null : horizontalChapterAdapter.getPlayingChapter();
        if(courseDetail==null||courseDetail.getCoursesJson()==null||playingChapter==null){
            return null;
        }
        List<CourseChapterInfo> courseInfoList = courseDetail.getCoursesJson().getCourseInfo();
        //获取当前播放索引
        int courseIndex = 0;
        for (int i=0;i<courseInfoList.size();i++){
            CourseChapterInfo chapterInfo = courseInfoList.get(i);
            if(chapterInfo.getC_index()!=null&&chapterInfo.getC_index().equals(playingChapter.getC_index())){
                courseIndex = i;
                break;
            }
        }
        Integer buyStat = courseDetail.getBuyStat();
        //判断是否已经是最后一个
        if(courseIndex==courseInfoList.size()-1){
            if(buyStat!=null&&buyStat==2){
                //已购买
                chapterInfoMap.put(CoursePlayType.END_BOUGHT,courseInfoList.get(0));
            }else{
                //未购买
                chapterInfoMap.put(CoursePlayType.END_NOT_BOUGHT,courseInfoList.get(0));
            }
            return chapterInfoMap;
        }
        //没有播到最后一个的情况
        //获取下一个可以播放的
        for (int i=courseIndex+1;i<courseInfoList.size();i++){
            CourseChapterInfo chapterInfo = courseInfoList.get(i);
            //已购买则直接取下一个章节
            if(buyStat!=null&&buyStat==2){
                chapterInfoMap.put(CoursePlayType.NEXT,chapterInfo);
                return chapterInfoMap;
            }else{
                //未购买则取下一个可试看的章节
                if(chapterInfo.getC_try()){
                    chapterInfoMap.put(CoursePlayType.NEXT_TRY,chapterInfo);
                    return chapterInfoMap;
                }
            }
        }
        //没有可试看的章节时取下一个章节
        chapterInfoMap.put(CoursePlayType.NEXT_TRY,courseInfoList.get(courseIndex + 1));
        return chapterInfoMap;
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean cacheData, int requestCode) {
        // Dispatches on request code: 4001 course detail, 4002 comment page, 4003 playback info,
        // 4004 share counted.
        if (requestCode == 4001) {
            if (respData != null && respData.getDatas() != null) {
                courseDetail = (CourseDetailInfoResp) respData.getDatas();
                // A detail without any chapter cannot be played, so the activity finishes instead
                // of showing the content.
                if (courseDetail == null || courseDetail.getCoursesJson() == null
                        || courseDetail.getCoursesJson().getCourseInfo() == null
                        || courseDetail.getCoursesJson().getCourseInfo().size() == 0) {
                    // 没有章节的课程 不能播放
                    finish();
                } else {
                    loadingView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);

                    // 获取当前章节
                    List<CourseChapterInfo> chapters = courseDetail.getCoursesJson().getCourseInfo();

                    // Chooses the current chapter. With no chapter from the intent and a
                    // recentPage present, the first chapter is the default and the chapter whose
                    // c_index equals recentPage as text replaces it, e.g. recentPage 3 picks
                    // c_index "3".
                    Integer recentPage = courseDetail.getRecentPage();
                    if (currentChapter == null && recentPage != null) {
                        currentChapter = chapters.get(0);
                        for (CourseChapterInfo chapter : chapters) {
                            if (chapter == null) {
                                continue;
                            }
                            String cIndex = chapter.getC_index();
                            if (cIndex == null) {
                                continue;
                            }
                            // 开始寻找播放的章节
                            if (cIndex.equals(recentPage.toString())) {
                                currentChapter = chapter;
                                break;
                            }
                        }
                    } else if (currentChapter != null) {
                        for (CourseChapterInfo chapter : chapters) {
                            if (chapter == null) {
                                continue;
                            }
                            String cIndex = chapter.getC_index();
                            if (currentChapter.getC_index().equals(cIndex)) {
                                currentChapter = chapter;
                                break;
                            }
                        }
                    } else {
                        // 默认播放第一个章节
                        currentChapter = chapters.get(0);
                    }

                    // bindCourseInfo and onRefresh both read currentChapter, so they must follow
                    // the selection above; the comment reply in turn rebuilds both chapter lists.
                    bindCourseInfo();

                    // 刷新 评论列表
                    onRefresh();

                    Integer buyStat = courseDetail.getBuyStat();
                    Boolean shareStat = courseDetail.getShareStat();

                    // buyStat 2 always loads the video and starts the progress timer. A trial
                    // chapter of an unbought course loads only when shareStat is true and
                    // otherwise shows the share-to-try panel; a non-trial chapter of an unbought
                    // course shows the paid panel. With buyStat 1, c_try true and shareStat false
                    // the inner test is false, so showFreeChapter runs.
                    if (buyStat != null && buyStat.equals(2)
                            || currentChapter.getC_try()) {
                        // 是否已经分享过 有分享可以试听 即没有可以看
                        if (buyStat != null && buyStat.equals(2) || !currentChapter.getC_try()
                                || shareStat) {
                            loadVideo(currentChapter.getC_url());
                            // 开启定时器 保存当前播放进度
                            // 定时器 每秒钟累积
                            if (buyStat != null && buyStat.equals(2)) {
                                startProgressTimer();
                            }
                        } else {
                            // 显示可试听 分享后可以播放
                            videoPlayer.showFreeChapter(currentChapter);
                        }
                    } else {
                        // 显示付费模块
                        videoPlayer.showPaidChapter(currentChapter);
                    }
                }
            }
        } else if (requestCode == 4002) {
            if (respData != null && respData.getDatas() != null) {
                // Comments are handled only when the reply has a page. The adapter is created on
                // the first reply; after that a first page replaces its data and later pages are
                // appended.
                GoodsCommentResp commentResp = (GoodsCommentResp) respData.getDatas();
                if (commentResp.getPage() != null) {
                    commentPage = commentResp.getPage();

                    List<GoodsCommentInfo> dataList = commentPage.getDataList();
                    if (commentAdapter == null) {
                        commentAdapter = new GoodsCommentAdapter(
                                DeviceUtils.getCurrentContext(), dataList,true);
                        listView.setAdapter(commentAdapter);
                    } else {
                        if (commentPage == null || commentPage.isFirstPage()) {
                            commentAdapter.setData(dataList);
                        } else {
                            commentAdapter.addData(dataList);
                        }
                    }
                    listView.setAdapter(commentAdapter);
                    // The list gets the latest page info on every reply, after the adapter is
                    // attached.
                    listView.setPageInfo(commentPage);

                    // 评论刷新之后 刷新章节
                    refreshHorizontalChapters();
                    refreshVerticalChapters();
                }
            }
        } else if (requestCode == 4003) {
            // 获取成功后调用播放程序
            if (respData != null && respData.getDatas() != null
                    && ((VideoAuthorInfo) respData.getDatas()).getObj() != null) {

                ((VideoAuthorInfo) respData.getDatas()).setCoverStr(currentChapter.getC_cover());
                videoPlayer.onAuthLoaded(respData,true);
            }
        } else if (requestCode == 4004) {
            // A counted share can change shareStat, so the detail is reloaded, and
            // CoursesDetailActivity is flagged in the app's page cache under "shareStat".
            requestCourseDetail();
            // 通知课程详情页面刷新分享状态
            BaoMingApp app = (BaoMingApp) getApplication();
            app.addPageCache(CoursesDetailActivity.class, "shareStat");
        }
    }

    /**
     * Reads the required goodsId and an optional starting chapter from the intent, finishing when
     * goodsId is missing or blank; then it requests the detail and builds the playlist animations.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        goodsId = intent.getStringExtra("goodsId");
        currentChapter = (CourseChapterInfo) intent.getSerializableExtra("courseChapterInfo");

        if (goodsId == null || goodsId.trim().length() == 0) {
            finish();
            return;
        }

        requestCourseDetail();

        initAnimations();
    }

    @Override
    public void initViews() {

        loadingView = findViewById(R.id.loading);
        rootLayout = findViewById(R.id.rootLayout);

        chapterNameText = (TextView) findViewById(R.id.chapterName);
        chapterInfoText = (TextView) findViewById(R.id.chapterInfo);
        updateTimeText = (TextView) findViewById(R.id.updateTime);

        buyButton = (Button) findViewById(R.id.buyBtn);

        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);

        // Removes a header from an earlier run before inflating a new one, so repeated calls do
        // not stack headers.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = View.inflate(this,
                R.layout.layout_course_play_detail_header, null);

        // The horizontal strip and the add-comment image live in the list header, not in the
        // activity layout.
        horizontalRecyclerView = (RecyclerView) headerView.findViewById(R.id.horizontalRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(layoutManager);

        addCommentImage = (ImageView) headerView.findViewById(R.id.addCommentImg);
        listView.addHeaderView(headerView);

        // 视频部分 播放列表
        playListLayout = (View) findViewById(R.id.playListLayout);
        closePlaylistBtn = playListLayout.findViewById(R.id.closePlaylistBtn);

        // With playlistOnly the comment list is hidden and the play list panel stays open without
        // its close button; otherwise the list is shown and the panel starts hidden.
        if (playlistOnly) {
            listView.setVisibility(View.GONE);
            playListLayout.setVisibility(View.VISIBLE);
            closePlaylistBtn.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            playListLayout.setVisibility(View.GONE);
            closePlaylistBtn.setVisibility(View.VISIBLE);
        }
        verticalRecyclerView = (RecyclerView) playListLayout.findViewById(R.id.verticalRecyclerView);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        verticalRecyclerView.setLayoutManager(layoutManager1);

        // The player wraps rootLayout and reports back through this activity's PlayerCallback
        // methods.
        videoPlayer = new VideoPlayerController(rootLayout,this);
        videoPlayer.initVideoView();

        // Runs TopBarToggleRunnable 3000 ms after the views are set up.
        getHandler().postDelayed(new TopBarToggleRunnable(this), 3000);
    }

    /**
     * Requests one page of comments for the current chapter, whose c_index is sent as goodsSubId.
     * It asks for page 1 after a refresh and for commentPage.nextPageNo() otherwise; replies
     * arrive under 4002.
     */
    @Override
    public void onLoadMore() {
        Type type = new CourseCommentTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", goodsId);
        params.put("goodsSubId", currentChapter.getC_index());
        if (commentPage == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", commentPage.nextPageNo());
        }
        doPost(false, ReqApi.ShopApi.EVALUATIONLIST,
                params, type, 4002);
    }

    /**
     * Pauses playback and unregisters the network receiver; unregisterReceiver throws when the
     * receiver is not registered, and the catch absorbs that.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pauseIfPlaying();
        try{
            unregisterReceiver(networkReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clearing commentPage makes onLoadMore ask for page 1, and the 4002 branch then replaces the
     * list instead of appending.
     */
    @Override
    public void onRefresh() {
        commentPage = null;
        onLoadMore();
    }

    /**
     * Each resume calls the player's togglePlayPause and registers the network receiver. It
     * reloads the detail when the app's unregisterClass reports that this page was flagged for
     * refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.togglePlayPause();
        registerNetworkReceiver();

        BaoMingApp app = (BaoMingApp) getApplication();
        boolean refresh = app.unregisterClass(CoursesPlayDetailActivity.class);
        if (refresh) {
            requestCourseDetail();
        }
    }



    /**
     * A chapter click reported here opens sharing instead of switching chapters; chapter switches
     * arrive through onChapterPositionClick.
     */
    @Override
    public void onChapterClick(CourseChapterInfo courseChapterInfo) {
        if (courseChapterInfo == null) {
            return;
        }
        shareCourse();
    }

    /**
     * 分享课程
     */
    private void shareCourse() {
        // Needs loaded goods info. The shared link is courseShareLink followed by the goods id,
        // and CoursesPlayCallback receives the outcome.
        if (courseDetail != null && courseDetail.getGoodsInfo() != null) {
            GoodsDetailInfo goodsDetailData = courseDetail.getGoodsInfo();
            String title = goodsDetailData.getGoodsName();
            String desc = goodsDetailData.getShortIntroduction();
            String shareUrl = ReqApi.WebApi.courseShareLink + goodsDetailData.getGoodsId();
            String imgUrl = goodsDetailData.getCoverUrl();
            ShareUtils.shareWebPageWithCallback(title, desc, shareUrl, imgUrl,new CoursesPlayCallback(this));
        }
    }

    /**
     * Called when the player starts a play; logs it and submits goodsId through TextTasks.
     */
    @Override
    public void onPlayRequested() {
        Log.d("countCoursesPlay", "playCount");
        TextTasks.submitSearchText(goodsId);
    }

    /**
     * Picks the end-of-play state from getNextChapterMap. No map, or a map with more than one
     * entry, shows a toast asking the user to tap manually.
     */
    @Override
    public void onComplete() {
        Map<Integer,CourseChapterInfo> chapterInfoMap = getNextChapterMap();
        if(chapterInfoMap==null||chapterInfoMap.isEmpty()){
            DialogUtils.showToast("播放下一个视频出错，请手动点击");
            return;
        }
        if(chapterInfoMap.size()>1){
            DialogUtils.showToast("播放下一个视频出错，请手动点击");
            return;
        }
        Integer type = null;
        Set<Integer> keySet = chapterInfoMap.keySet();
        Iterator<Integer> iterator = keySet.iterator();
        // The loop leaves the last key, and the checks above allow exactly one.
        while (iterator.hasNext()){
            type = iterator.next();
        }
        if(type == null){
            return;
        }
        CourseChapterInfo courseChapterInfo = chapterInfoMap.get(type);
        if(courseChapterInfo==null){
            return;
        }
        //是否自动播视频全屏 还是不播放  由不同的情况决定
        if(type.equals(CoursePlayType.NEXT_TRY)){
            videoPlayer.showCurrentFinishedState();
        }else if(type.equals(CoursePlayType.NEXT)){
            videoPlayer.showCurrentFinishedState();
        }else if (type.equals(CoursePlayType.END_NOT_BOUGHT)||type.equals(CoursePlayType.END_BOUGHT)) {
            // At the end of the list the course is either complete or still being updated.
            // totalPage 20 with update_class 12 shows the latest-finished state, while 12 and 12
            // show all-finished. A bad totalPage leaves both at 0 and gives all-finished; a bad
            // update_class alone leaves it at 0, so any positive total gives latest-finished.
            String totalChapterStr = courseDetail.getGoodsInfo().getTotalPage();
            String updatedChapterStr = courseDetail.getCoursesJson().getUpdate_class();
            int totalChapter = 0;
            int updatedChapter = 0;
            try{
                totalChapter = Integer.parseInt(totalChapterStr);
                updatedChapter = Integer.parseInt(updatedChapterStr);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(totalChapter>updatedChapter){
                videoPlayer.showLatestFinishedState();
            }else{
                videoPlayer.showAllFinishedState();
            }
        }
    }

    @Override
    public void onNextRequested() {
        // Moves to the single chapter from getNextChapterMap and replays it through
        // onChapterPositionClick, so the payment, trial and share rules apply as for a tap. After
        // the last chapter this is the first chapter.
        Map<Integer,CourseChapterInfo> chapterInfoMap = getNextChapterMap();
        if(chapterInfoMap==null||chapterInfoMap.isEmpty()){
            return;
        }
        if(chapterInfoMap.size()!=1){
            return;
        }
        Integer type = null;
        Set<Integer> keySet = chapterInfoMap.keySet();
        Iterator<Integer> iterator = keySet.iterator();
        while (iterator.hasNext()){
            type = iterator.next();
        }
        if(type == null){
            return;
        }
        currentChapter = chapterInfoMap.get(type);
        int position = findChapterIndex(currentChapter);
        onChapterPositionClick(currentChapter,position);
    }

    /**
     * Position of the chapter with the same c_index in the detail's list. It is 0 when the chapter
     * is null, the list is null or nothing matches, which equals the first chapter's position.
     * courseDetail and its coursesJson must already be set.
     */
    int findChapterIndex(CourseChapterInfo currentChapter){
        if(currentChapter==null||courseDetail.getCoursesJson().getCourseInfo()==null){
            return 0;
        }
        List<CourseChapterInfo> courseChapterInfoList = courseDetail.getCoursesJson().getCourseInfo();
        for (int i=0;i<courseChapterInfoList.size();i++){
            CourseChapterInfo chapterInfo = courseChapterInfoList.get(i);
            if(chapterInfo!=null){
                String chapterIndex = chapterInfo.getC_index();
                if(chapterIndex!=null&&chapterIndex.equals(currentChapter.getC_index())){
                    return i;
                }
            }
        }
        return 0;
    }
    /**
     * Chapter switch used by list taps and onNextRequested, ignored before the detail loads. It
     * sets currentChapter, marks it in both adapters, scrolls the strip and applies the playlist
     * mode, then routes by the flags below. Each route also reloads page 1 of the new chapter's
     * comments and updates the comment button.
     */
    @Override
    public void onChapterPositionClick(CourseChapterInfo chapterInfo,int position) {
        if (chapterInfo == null || courseDetail == null) {
            return;
        }

        currentChapter = chapterInfo;
        if (verticalChapterAdapter != null) {
            verticalChapterAdapter.setPlayingChapter(chapterInfo);
        }
        if (horizontalChapterAdapter != null) {
            horizontalChapterAdapter.setPlayingChapter(chapterInfo);
            horizontalChapterAdapter.notifyDataSetChanged();
        }
        horizontalRecyclerView.smoothScrollToPosition(position);

        // 根据列表模式 显示或隐藏播放列表
        if (playlistOnly) {
            closePlaylistBtn.setVisibility(View.GONE);
            showPlaylist();
        } else {
            hidePlaylist();
        }
        Integer buyStat = courseDetail.getBuyStat();
        Boolean shareStat = courseDetail.getShareStat();

        // Unbought course, no share yet, trial chapter: the share-to-try panel. Unbought and not a
        // trial: the paid panel. Anything else, meaning buyStat 2 or a shared trial chapter, loads
        // the video.
        if ((buyStat == null || !buyStat.equals(2)) && !shareStat && chapterInfo.getC_try()) {

            videoPlayer.showFreeChapter(currentChapter);

            // 刷新 评论列表
            onRefresh();
            updateCommentButton();

        } else if ((buyStat == null || !buyStat.equals(2))
                && !chapterInfo.getC_try()) {
            videoPlayer.showPaidChapter(currentChapter);
            // 刷新 评论列表
            onRefresh();
            updateCommentButton();
        } else {
            loadVideo(chapterInfo.getC_url());
            onRefresh();// 刷新 评论列表
            updateCommentButton();
        }
    }

    /**
     * The base class gets each click first; true means the click was consumed, and false passes it
     * on.
     */
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        final int viewId = v.getId();
        if (viewId == R.id.closePlaylistBtn) {
            // 隐藏播放列表
            hidePlaylist();
            return true;
        } else if (viewId == R.id.showPlaylistBtn) {
            // 显示播放列表
            showPlaylist();
            return true;
        } else if (viewId == R.id.middleIntroduceLayout) {
            // 隐藏播放列表
            if (playlistOnly) {
                return true;
            }
            hidePlaylist();
            return true;
        } else if (viewId == R.id.buyBtn || viewId == R.id.buy) {
            // 跳转课程购买界面
            if (courseDetail != null && courseDetail.getGoodsInfo() != null) {
                Intent intent = new Intent(this, CoursesBuyActivity.class);
                // The goods info is marked as type 2 before it is passed to CoursesBuyActivity.
                courseDetail.getGoodsInfo().setGoodsType(2);
                intent.putExtra("goodsInfo", courseDetail.getGoodsInfo());
                startActivity(intent);
            }
            return true;
        } else if (viewId == R.id.subPlayVideoImg
                || viewId == R.id.playVideoImg) {
            // 暂停 开始播放视频
            videoPlayer.onPlayClick();
            return true;
        } else if (viewId == R.id.fullScreenImg) {
            //全屏切换
            videoPlayer.toggleFullScreen();
            return true;
        } else if (viewId == R.id.backImg) {
            // 返回
            onBackPressed();
            return true;
        } else if (viewId == R.id.shareImg || viewId == R.id.share) {
            //分享
            shareCourse();
            return true;
        } else if (viewId == R.id.surfaceView) {
            //切换播放进度条
            videoPlayer.toggleBarsByState();
            return true;
        } else if (viewId == R.id.repeatPlayImg) {
            //重新播放
            videoPlayer.prepareAndStart();
            return true;
        } else if (viewId == R.id.nextPlayImg) {
            //播放下一个视频
            videoPlayer.onNextClick();
            return true;
        } else if(viewId == R.id.addCommentImg){
            //跳转到评论界面
            Intent commentIntent = new Intent(this, GoodsEvaluateActivity.class);
            commentIntent.putExtra("goodsId", goodsId);
            commentIntent.putExtra("goodsType", 2);
            commentIntent.putExtra("goodsName",courseDetail.getGoodsInfo().getGoodsName());
            commentIntent.putExtra("chapterName",currentChapter.getC_name());
            commentIntent.putExtra("coverUrl",courseDetail.getGoodsInfo().getCoverUrl());
            commentIntent.putExtra("introduction",courseDetail.getGoodsInfo().getIntroduction());
            commentIntent.putExtra("goodsSubId", currentChapter.getC_index());
            startActivity(commentIntent);
            return true;
        }
        return false;
    }

    /**
     * 显示播放列表
     */
    private void showPlaylist() {
        // The listener is set after the animation starts; ShowAnimationListener is given this
        // activity.
        playListLayout.setVisibility(View.VISIBLE);
        playListLayout.startAnimation(showAnimation);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
    }

}
