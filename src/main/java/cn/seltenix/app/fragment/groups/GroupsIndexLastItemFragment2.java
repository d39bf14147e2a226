/*
 * Shows a paged list of newest group posts, with inline video played in one floating container
 * laid over the list. onRefresh clears paging and calls onLoadMore, which picks the member feed
 * (code 4010) or the public feed (code 4000) from the login state and requestedFirstPage.
 * Responses come back through onSuccess, onFailure and onNoData keyed by those codes. Logged-out
 * first pages are cached under key 1012 and replayed by loadFirstPage. Tapping a play area hides
 * it, moves the container over it and starts playback; scroll callbacks move the container and
 * stop playback once the item leaves the screen, while player callbacks switch the loading, mask
 * and progress views.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.groups.GroupsSearchActivity;
import cn.seltenix.app.adapter.EditTypeAdapter;
import cn.seltenix.app.adapter.groups.GroupPostAdapter;
import cn.seltenix.app.config.ApiConstants;
import cn.seltenix.app.cache.CacheEntry;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.PostEditTypes;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ClipboardUtils;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.brucetoo.listvideoplay.videomanage.Utils;
import com.brucetoo.listvideoplay.videomanage.controller.ListScrollDistanceCalculator;
import com.brucetoo.listvideoplay.videomanage.controller.VideoControllerView;
import com.brucetoo.listvideoplay.videomanage.controller.ViewAnimator;
import com.brucetoo.listvideoplay.videomanage.manager.SingleVideoPlayerManager;
import com.brucetoo.listvideoplay.videomanage.manager.VideoPlayerManager;
import com.brucetoo.listvideoplay.videomanage.meta.CurrentItemMetaData;
import com.brucetoo.listvideoplay.videomanage.meta.MetaData;
import com.brucetoo.listvideoplay.videomanage.ui.MediaPlayerWrapper;
import com.brucetoo.listvideoplay.videomanage.ui.VideoPlayerView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, scroll, adapter and pull-to-refresh listener, registered in initViews, in
 * onSuccess and by the adapter.
 */
public class GroupsIndexLastItemFragment2 extends BaseFragment
        implements View.OnClickListener, AbsListView.OnScrollListener, GroupPostAdapter.Callback,
        XXListView.OnListViewListener {
    /**
     * Shown during a load and hidden once a response or failure for this fragment's codes arrives.
     */
    private View loadingView;
    /**
     * Prompt shown when no posts are available; a click on it opens group search.
     */
    private View addCareLayout;
    private XXListView listView;
    private GroupPostAdapter adapter;

    /**
     * Paging state of the last response; null means the next load asks for page 1, and onRefresh
     * resets it.
     */
    private PageInfo pageInfo;
    /**
     * Set once the public first page has been requested; onLoadMore uses it to choose between the
     * member and public feeds, and onVisible uses it to decide whether to reload.
     */
    private boolean requestedFirstPage = false;
    /**
     * Set when a logged-in user's member feed was empty and the public feed was loaded instead;
     * while set, onVisible does not reload for logged-in users.
     */
    private boolean showingEmptyState = false;

    /***********视频播放器***********/
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One overlay holds the player; it is translated over the tapped row's play area instead of
     * each row having its own player.
     */
    private FrameLayout floatVideoContainer;
    /**
     * Play area of the row whose video is shown; it stays invisible and unclickable while playing
     * and is restored on stop, completion or error.
     */
    private View playingItemView;
    /**
     * Base translation of the float container, saved when the list goes idle or when the container
     * is placed over an item; scroll movement is added to it.
     */
    private float floatTranslationY;

    private View videoPlayerBg;
    private ImageView videoMask;
    private VideoPlayerView videoPlayerView;
    /**
     * Buffering indicator, visible from the tap until rendering starts or buffering ends.
     */
    private View videoLoadingView;
    private ProgressBar videoProgressBar;

    // 活动项
    private int activePosition = -1;
    // 自动停止播放标记
    private boolean autoStop = true;
    //记录点击播放触发事件
    private boolean clickedPlay;

    /**
     * keeps the reference of the played video, it can only play one video at the same time
     */
    private VideoPlayerManager<MetaData> videoManager = new SingleVideoPlayerManager(null);

    /**
     * calculate the scroll height of every item
     */
    private ListScrollDistanceCalculator scrollDistanceCalculator = new ListScrollDistanceCalculator();

    /**
     * True from a touch scroll or fling until the next idle state; onScroll does its work only
     * while this is set.
     */
    private boolean isScrolling;
    /**
     * Latest buffering percent (0..100) from the player; progressRunnable multiplies it by 10 to
     * fit the 0..1000 secondary progress.
     */
    private int bufferPercentage;

    /**
     * Rebuilt each time rendering starts, so it is null until the first video renders.
     */
    private VideoControllerView videoController;

    /**
     * Connects the controller UI to videoPlayerView's media player; the getters return 0 or false
     * until isPlayerReady, so the controller can poll before a player exists.
     */
    private VideoControllerView.MediaPlayerControlListener controlListener = new VideoControllerView.MediaPlayerControlListener() {

        @Override
        public int getDuration() {
            return isPlayerReady() ? videoPlayerView.getMediaPlayer().getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return isPlayerReady() ? videoPlayerView.getMediaPlayer().getCurrentPosition() : 0;
        }

        @Override
        public void pause() {
            videoPlayerView.getMediaPlayer().pause();
        }

        @Override
        public void seekTo(int pos) {
            if (!isPlayerReady()) return;
            videoPlayerView.getMediaPlayer().seekToPosition(pos);
        }

        @Override
        public void start() {
            if (!isPlayerReady()) return;
            videoPlayerView.getMediaPlayer().start();
        }

        @Override
        public boolean isPlaying() {
            return isPlayerReady() && videoPlayerView.getMediaPlayer().isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        // Full screen is read from the requested orientation, so it matches whatever
        // toggleFullScreen or the player callbacks last requested.
        @Override
        public boolean isFullScreen() {
            return getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        @Override
        public boolean isComplete() {
            return false;
        }

        @Override
        public void toggleFullScreen() {
            if (isFullScreen()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Sensor landscape lets the device turn between both landscape sides; it exists
                // from API 9 (Gingerbread), so older releases use fixed landscape.
                int orientation = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                getActivity().setRequestedOrientation(orientation);
            }
        }

        // Only leaves full screen; playback keeps running.
        @Override
        public void exit() {
            if (isFullScreen()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    /**
     * Moves the floating video container along with the playing item.
     *
     * @param returnToMove true to place it over the play area again, false to follow the list scroll
     */
    private void moveFloatContainer(boolean returnToMove) {
        // Both values start at 0, and a container that is not visible is left unmoved.
        float moveDelta = 0f;
        float translationY = 0f;
        if (floatVideoContainer.getVisibility() == View.VISIBLE) {
            // Returning: translation is reset to 0, then the screen gap from the container's top
            // to the play area's top becomes both the new translation and the new base. Example:
            // play area at y=800 and container at y=200 give a delta of 600, so the container
            // moves down 600 px.
            if (returnToMove) {
                Log.e("ListViewFragmentVideo", "startMoveFloatContainer > mFloatVideoContainer getTranslationY:" + floatVideoContainer.getTranslationY());
                ViewAnimator.putOn(floatVideoContainer).translationY(0);
                int[] playAreaPos = new int[2];
                int[] floatContainerPos = new int[2];
                playingItemView.getLocationOnScreen(playAreaPos);
                floatVideoContainer.getLocationOnScreen(floatContainerPos);
                moveDelta =  playAreaPos[1] - floatContainerPos[1];
                floatTranslationY = moveDelta;
                Log.e("ListViewFragmentVideo", "startMoveFloatContainer > mFloatVideoContainer playAreaPos[1]:" + playAreaPos[1]+ " floatContainerPos[1]:" + floatContainerPos[1]);
            } else {
                // Following a scroll: the calculator's total scroll distance is added to the base
                // saved at the last idle. Example: base 600 and a distance of -250 give a
                // translation of 350.
                moveDelta = scrollDistanceCalculator.getTotalScrollDistance();
                Log.e("ListViewFragmentVideo" , "ListView moveDelta :" + moveDelta);
            }
            // When returning, translationY is still 0, so the result is just the measured gap.
            float newTranslationY = (returnToMove ? translationY : floatTranslationY) + moveDelta;
            Log.e("ListViewFragmentVideo", "startMoveFloatContainer > moveDelta:" + moveDelta + " before getTranslationY:" + floatVideoContainer.getTranslationY() +" mOriginalHeight:" + floatTranslationY+ " translationY:" + newTranslationY);
            ViewAnimator.putOn(floatVideoContainer).translationY(newTranslationY);
            Log.i("ListViewFragmentVideo", "startMoveFloatContainer < after getTranslationY:" + floatVideoContainer.getTranslationY());
        }
    }

    /**
     * Polls playback once a second on the main handler and shows the thin bar only while the
     * controller is hidden. Progress is scaled to 0..1000: position 30000 ms of 120000 ms gives
     * 250. It posts itself again only while the duration is non-zero, so a missing player ends the
     * loop.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (controlListener == null) {
                return;
            }
            if (videoController.isShowing()) {
                videoProgressBar.setVisibility(View.GONE);
            } else {
                videoProgressBar.setVisibility(View.VISIBLE);
            }
            int position = controlListener.getCurrentPosition();
            int duration = controlListener.getDuration();
            if (duration != 0) {
                // The 1000L makes the product a long, so position times 1000 cannot overflow an
                // int on long videos.
                long pos = 1000L * position / duration;
                int secondProgress = bufferPercentage * 10;
                videoProgressBar.setProgress((int) pos);
                videoProgressBar.setSecondaryProgress(secondProgress);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Pending progress updates are removed first so the runnable cannot touch views after
     * destruction; playback is stopped only if initViews found the container.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        if (floatVideoContainer != null) {
            stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Must run after rootView is inflated. Load-more stays off until a response reports a next
     * page.
     */
    private void initViews() {
        loadingView = findView(R.id.loading);
        addCareLayout = findView(R.id.addCareLayout);
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setOnScrollListener(this);
        listView.setPullLoadEnable(false);

        floatVideoContainer = rootView.findViewById(R.id.layout_float_video_container);

        videoPlayerBg = rootView.findViewById(R.id.video_player_bg);
        videoMask = rootView.findViewById(R.id.video_player_mask);
        videoPlayerView = rootView.findViewById(R.id.video_player_view);
        videoLoadingView = rootView.findViewById(R.id.video_progress_loading);
        videoProgressBar = rootView.findViewById(R.id.video_progress_bar);

        // These callbacks arrive on the main thread, so they change views directly.
        videoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }

            @Override
            public void onVideoPreparedMainThread() {
                // Prepared: the container is shown with the loading view and mask still up; the
                // mask is removed only when rendering starts.
                Log.e("VIDEO_TAG", "check play onVideoPreparedMainThread");
                floatVideoContainer.setVisibility(View.VISIBLE);

                videoPlayerView.setVisibility(View.VISIBLE);
                videoLoadingView.setVisibility(View.VISIBLE);
                videoMask.setVisibility(View.VISIBLE);

            }

            @Override
            public void onVideoCompletionMainThread() {
                // Completion restores the row's play area, hides the overlay, returns to portrait
                // and resets the translation so the next video is placed from a known start.
                Log.e("VIDEO_TAG", "check play onVideoCompletionMainThread");
                if (playingItemView != null) {
                    playingItemView.setClickable(true);
                }
                floatVideoContainer.setVisibility(View.INVISIBLE);
                playingItemView.setVisibility(View.VISIBLE);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //视频播放结束恢复位置
                ViewAnimator.putOn(floatVideoContainer).translationY(0);

                //停止进度条更新
                videoProgressBar.setVisibility(View.GONE);
                handler.removeCallbacks(progressRunnable);


            }

            @Override
            public void onVideoStoppedMainThread() {
                Log.e("VIDEO_TAG", "check play onVideoStoppedMainThread");
                // A stop while clickedPlay is set comes from tapping an item, so the newly tapped
                // play area stays hidden; stopPlayback clears the flag so its stops restore the
                // play area.
                if (!clickedPlay) {
                    playingItemView.setClickable(true);
                    playingItemView.setVisibility(View.VISIBLE);
                }

                //停止进度条更新
                videoProgressBar.setVisibility(View.GONE);
                handler.removeCallbacks(progressRunnable);

            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                // On error the play area is restored and the overlay hidden; unlike completion,
                // orientation and translation are left unchanged.
                Log.e("VIDEO_TAG", "check play onErrorMainThread");
                if (playingItemView != null) {
                    playingItemView.setClickable(true);
                    playingItemView.setVisibility(View.VISIBLE);
                }
                floatVideoContainer.setVisibility(View.INVISIBLE);

                //停止进度条更新
                videoProgressBar.setVisibility(View.GONE);
                handler.removeCallbacks(progressRunnable);

            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                Log.e("VIDEO_TAG", "check play onBufferingUpdateMainThread");
                bufferPercentage = percent;
            }

            @Override
            public void onInfoMainThread(int what) {
                Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);

                // Rendering start means the first frame is on screen: the progress loop starts,
                // the loading view and mask go away, and a new controller is built with the active
                // position in its title.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        videoLoadingView.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        videoLoadingView.setVisibility(View.GONE);
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        videoProgressBar.setVisibility(View.VISIBLE);
                        //开始更新进度条
                        handler.post(progressRunnable);

                        videoPlayerView.setVisibility(View.VISIBLE);
                        videoLoadingView.setVisibility(View.GONE);
                        videoMask.setVisibility(View.GONE);
                        videoPlayerBg.setVisibility(View.VISIBLE);

                        createVideoController();
                        videoController.showWithTitle("VIDEO TEST - " + activePosition);
                        break;
                }
            }
        });
    }

    /**
     * The root view is inflated once and kept; later calls detach it from its old parent so it can
     * be returned again. Only the first call finds the views and starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_groups_index_update, null);
            initViews();
            refresh();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                onVisible();
            }
        } else {
            if (getView() != null) {
                stopPlayback();
            }
        }
    }

    /**
     * Three cases: a refresh flagged by the app shows the loading view and reloads; a logged-in
     * user reloads after a first-page request unless the empty-state fallback is showing; a
     * logged-out user reloads only if no first page was requested yet.
     */
    @Override
    public void onVisible() {
        BaoMingApp app = getApp();
        if (app.needRefresh(getClass())) {
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
            if (listView != null) listView.setVisibility(View.GONE);
            onRefresh();
        } else if (app.isLogin() && requestedFirstPage) {
            if (!showingEmptyState) {
                onRefresh();
            }
        } else if (!app.isLogin() && !requestedFirstPage) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.addCareLayout) {
            AppUtils.startActivity(new Intent(AppUtils.getContext(), GroupsSearchActivity.class));
        } else if (resId == R.id.errorHttpReqLayout) {
            refresh();
        } else if (resId == R.id.layout_play_area) {
            clickedPlay = true;
            view.setClickable(false);
            if (this.playingItemView != null) {
                // Tapping the same item while the overlay is visible returns early and keeps the
                // current playback.
                if (this.playingItemView != view) {
                    this.playingItemView.setClickable(true);
                    this.playingItemView.setVisibility(View.VISIBLE);
                    this.playingItemView = view;
                } else {
                    if (floatVideoContainer.getVisibility() == View.VISIBLE) {
                        return;
                    }
                }
            } else {
                this.playingItemView = view;
            }
            view.setVisibility(View.INVISIBLE);

            //重置
            if (videoController != null) {
                videoController.hide();
            }

            floatVideoContainer.setVisibility(View.VISIBLE);

            videoMask.setVisibility(View.GONE);
            videoPlayerBg.setVisibility(View.GONE);

            // The tag must be the row's PostInfo; its position becomes activePosition, which
            // onScroll checks against the visible range.
            PostInfo postInfo = (PostInfo) view.getTag();
            activePosition = postInfo.position;
            // Re-arms autoStop so scrolling this item off screen stops it once.
            autoStop = true;
            //移动View容器
            moveFloatContainer(true);

            videoLoadingView.setVisibility(View.VISIBLE);
            videoPlayerView.setVisibility(View.INVISIBLE);
            //播放视频
            String attachmentJSON = postInfo.getAttachmentJSON();
            // The attachment string holds ';'-separated URLs and only the first is played; a null
            // or blank string plays nothing. For "a.mp4;b.mp4" only a.mp4 plays.
            if (attachmentJSON != null && attachmentJSON.trim().length() != 0) {
                String[] videoUrls = attachmentJSON.split(";");
                if (videoUrls != null && videoUrls.length != 0) {
                    videoManager.playNewVideo(new CurrentItemMetaData(postInfo.position, view), videoPlayerView, videoUrls[0]);
                }
            }
        }
    }

    private boolean isPlayerReady() {
        return videoPlayerView != null && videoPlayerView.getMediaPlayer() != null;
    }

    /**
     * The visible range runs from firstVisibleItem to firstVisibleItem+visibleItemCount-1.
     * Example: first 3 and count 4 cover 3..6, so activePosition 7 is off screen, controller
     * callbacks are removed, and playback stops once because autoStop is then cleared.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (isScrolling) {
            Log.e("ListViewFragmentVideo", "check stop activeItem:" + activePosition+"  firstVisibleItem:" + firstVisibleItem +"  lastVisibleItem:" + (firstVisibleItem + visibleItemCount - 1));
            scrollDistanceCalculator.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // 活动视图移动
            moveFloatContainer(false);
            if (activePosition < firstVisibleItem || activePosition > firstVisibleItem + visibleItemCount - 1) {
                if ((playingItemView != null && videoController != null)) {
                    videoController.removeAllCallBacks();
                }

                if (autoStop) {
                    Log.e("ListViewFragmentVideo", "check stop activeItem:" + activePosition+"  firstVisibleItem:" + (firstVisibleItem-1) +"  lastVisibleItem:" + (firstVisibleItem + visibleItemCount -1));
                    autoStop = false;
                    stopPlayback();
                }
            }
        }
    }

    /**
     * Stops any current playback.
     */
    public void stopPlayback() {
        clickedPlay = false;
        if (playingItemView != null) {
            playingItemView.setClickable(true);
        }
        if (videoManager != null) {
            Log.e("ListViewFragmentVideo", "check play stopPlaybackImmediately");
            floatVideoContainer.setVisibility(View.INVISIBLE);
            videoManager.stopAnyPlayback();
        }
    }

    /**
     * The calculator gets every state change first. On idle, the container's current translation
     * is saved as the base that the next scroll adds to.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrollDistanceCalculator.onScrollStateChanged(view, scrollState);
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // 处于拖动状态
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                floatTranslationY = floatVideoContainer.getTranslationY();
                Log.i("ListViewFragmentVideo", "startMoveFloatContainer --- onScrollStateChanged originHeight:" + floatTranslationY);
                break;
            default:
                break;
        }
    }

    /**
     * The old controller is hidden before it is replaced, so only one is built on
     * floatVideoContainer at a time; seeking is turned off.
     */
    private void createVideoController() {
        if (videoController != null) {
            videoController.hide();
            videoController = null;
        }
        videoController = new VideoControllerView.Builder(getActivity(), controlListener)
                .withVideoTitle("TEST VIDEO")
                .withVideoView(videoPlayerView)
                .canControlBrightness(true)
                .canControlVolume(true)
                .canSeekVideo(false)
                .exitIcon(R.mipmap.video_top_back)
                .pauseIcon(R.mipmap.ic_media_pause)
                .playIcon(R.mipmap.ic_media_play)
                .shrinkIcon(R.mipmap.ic_media_fullscreen_shrink)
                .stretchIcon(R.mipmap.ic_media_fullscreen_stretch).build(floatVideoContainer);
    }

    /**
     * Resetting pageInfo makes onLoadMore ask for page 1; the ad info request then runs after it.
     */
    @Override
    public void onRefresh() {
        pageInfo = null;
        if (addCareLayout != null) {
            addCareLayout.setVisibility(View.GONE);
        }
        onLoadMore();
        // Boolean.valueOf gives true only for "true", ignoring case. A missing or any other value
        // therefore still refreshes the cached ad info.
        Boolean showGroupAd = Boolean.valueOf(AppPrefs.getStringPref(null, "group_show_ad"));
        if (!showGroupAd) {
            UserTasks.loadWithCallback(null, 1, null);
        }
    }

    /**
     * With pageInfo, lastID and the next page number are sent only when a next page exists, or
     * else no page is sent; without pageInfo, page 1 is asked for.
     */
    @Override
    public void onLoadMore() {
        BaoMingApp app = getApp();
        Type respType = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        Map<String, Object> formData = new HashMap<>();
        if (pageInfo != null) {
            if (pageInfo.hasNextPage()) {
                if (pageInfo.getLastID() != null) {
                    formData.put("lastID", pageInfo.getLastID());
                }
                formData.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            // 加载第一页
            formData.put("curPage", "1");
        }

        // A logged-in user with no public first-page request gets the member feed (4010); all
        // other cases get the public feed (4000), and its first page goes through loadFirstPage so
        // cached posts show first.
        if (app.isLogin() && !requestedFirstPage) {
            requestedFirstPage = false;
            request(false, ApiConstants.ApiPaths.MY_GROUPS_NEWEST_POSTS, formData, respType, 4010);
        } else {
            requestedFirstPage = true;
            if (pageInfo == null) {
                loadFirstPage();
            } else {
                request(false, ApiConstants.ApiPaths.GROUPS_NEWEST_POSTS, formData, respType, 4000);
            }
        }
    }

    /**
     * Shows the loading view, then reloads; it runs on first creation and on a click on
     * errorHttpReqLayout, so loadingView must already be found.
     */
    private void refresh() {
        loadingView.setVisibility(View.VISIBLE);
        onRefresh();
    }

    /**
     * Shows the cached first page, if any, and then requests the first page.
     */
    private void loadFirstPage() {
        Type respType = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        Map<String, Object> formData = new HashMap<>();
        formData.put("curPage", "1");
        String url = ApiConstants.ApiPaths.GROUPS_NEWEST_POSTS;
        // Key 1012 is written only by onResponseJson for logged-out first pages; feeding it
        // through onSuccess as code 4000 fills the list at once, and the network response later
        // replaces it through setList.
        CacheEntry cacheEntry = CacheManager.get(1012);
        if (cacheEntry != null) {
            String cachedJson = cacheEntry.getContent();
            if (cachedJson != null && cachedJson.length() > 0) {
                RespDataBase cachedData = JsonUtils.fromJson(cachedJson, respType);
                if (cachedData != null) {
                    onSuccess(cachedData, false, 4000);
                }
            }
        }
        // Set before the request so later loads take the public-feed path.
        requestedFirstPage = true;
        request(false, url, formData, respType, 4000);
    }

    /**
     * Codes 4000 and 4010 are this fragment's post requests; other codes are ignored. A null body
     * or data returns early and leaves the loading view showing.
     */
    @Override
    public void onSuccess(RespDataBase respData, boolean isLoadMore, int respCode) {
        if (respCode == 4000 || respCode == 4010) {
            if (respData == null || respData.getDatas() == null) return;
            pageInfo = ((PostResp) respData.getDatas()).getPage();
            List<PostInfo> newestPosts = ((PostResp) respData.getDatas()).getList();
            loadingView.setVisibility(View.GONE);
            // An empty first page of the member feed falls back to the public first page and sets
            // showingEmptyState; an empty public first page shows the add-groups prompt. An empty
            // later page changes nothing.
            if (newestPosts == null || newestPosts.size() == 0) {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    if (getApp().isLogin() && respCode == 4010) {
                        showingEmptyState = true;
                        loadFirstPage();
                    } else {
                        addCareLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            addCareLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Each page is sorted before display; a first page replaces the adapter list and
            // scrolls to the top, and later pages are appended.
            List<PostInfo> sortedPostsList = ListUtils.sortPosts(newestPosts);
            if (adapter == null) {
                adapter = new GroupPostAdapter(AppUtils.getContext(), sortedPostsList, this, GroupPostType.NEW);
                adapter.setClickListener(this);
                listView.setAdapter(adapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.appendList(sortedPostsList);
                } else {
                    adapter.setList(sortedPostsList);
                    listView.setSelection(0);
                }
            }
            listView.finishLoading(true);
            // Pull-to-load-more is on only when the page reports a next page.
            if (pageInfo != null && pageInfo.hasNextPage()) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Raw JSON of a public-feed response for a logged-out user is cached under key 1012 when it is
     * a first page or has no page info, so loadFirstPage can show it next time.
     */
    @Override
    public void onResponseJson(String jsonData, int respCode) {
        if (respCode == 4000 && !getApp().isLogin()) {
            RespDataBase resp = JsonUtils.fromJson(jsonData, new TypeToken<RespDataBase<PostResp>>() {
            }.getType());
            PageInfo page = resp != null && resp.getDatas() != null ? ((PostResp) resp.getDatas()).getPage() : null;
            if (page == null || page.isFirstPage()) {
                CacheManager.put(1012, jsonData);
            }
        }
    }

    /**
     * Failures of this fragment's two requests show the error layout and return false to suppress
     * the toast; any other code goes to the base handling.
     */
    @Override
    public boolean onFailure(int errorCode, String errorMsg) {
        boolean toastError;
        if (errorCode == 4000 || errorCode == 4010) {
            toastError = false;
            loadingView.setVisibility(View.GONE);
            showErrorView(errorCode);
        } else {
            toastError = super.onFailure(errorCode, errorMsg);
        }
        return toastError;
    }

    /**
     * Only an empty member feed on its first page is handled here, by showing the add-groups
     * prompt; returning false leaves other cases to the caller.
     */
    @Override
    public boolean onNoData(int errorCode) {
        boolean handled = false;
        if (4010 == errorCode && (pageInfo == null || pageInfo.isFirstPage())) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            addCareLayout.setVisibility(View.VISIBLE);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onPostSelected(PostInfo post) {

    }

    /**
     * Opens the post detail page.
     *
     * @param postInfo
     * @param position
     * @param isComment 是否弹起评论输入框
     */
    @Override
    public void onPostClick(PostInfo postInfo, int position, boolean isComment) {
        Intent detailIntent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
        detailIntent.putExtra("postInfo", postInfo);
        detailIntent.putExtra("groupPostType", GroupPostType.NEW);
        if (isComment) {
            detailIntent.putExtra("showKeyboard", true);
        }
        startActivity(detailIntent);
    }

    /**
     * Blank text is ignored. The list is sized to 51 dp per option so the dialog shows every
     * option: if dip2px gives 102 px, three options give 306 px. Picking any option closes the
     * dialog and copies the text.
     */
    @Override
    public void onTextLongClick(final String text) {
        if (text == null || text.trim().length() == 0) {
            return;
        }
        final List<String> editTypes = PostEditTypes.TYPES;
        Context context = AppUtils.getContext();
        int height = DensityUtils.dip2px(context, 51.0F) * editTypes.size();
        View contentView = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
        final ListView editTypeLV = contentView.findViewById(R.id.listView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editTypeLV.getLayoutParams();
        layoutParams.height = height;
        editTypeLV.setLayoutParams(layoutParams);
        editTypeLV.setAdapter(new EditTypeAdapter(context, editTypes));
        DialogUtils.showWrapLayoutDialog(contentView);
        editTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeDialog();
                ClipboardUtils.copy(text);
            }
        });
    }

    @Override
    public String getPageName() {
        return "圈子最新列表";
    }

    /**
     * Portrait puts the overlay back at item height and its saved translation and leaves full
     * screen; landscape stretches it to the device size at translation 0 and sets the full-screen
     * window flag. The controller is hidden first in both cases.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (floatVideoContainer != null) {
            ViewGroup.LayoutParams params = floatVideoContainer.getLayoutParams();


            if (videoController != null) {
                videoController.hide();
            }

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                params.width = Utils.getDeviceWidth(getActivity());
                ViewAnimator.putOn(floatVideoContainer).translationY(floatTranslationY);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                params.height = Utils.getDeviceHeight(getActivity());
                params.width = Utils.getDeviceWidth(getActivity());
                ViewAnimator.putOn(floatVideoContainer).translationY(0);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            floatVideoContainer.setLayoutParams(params);
        }

    }
}
