/*
 * Shows a pull-to-load list of group posts and plays a post's video in a floating player laid over
 * the list. For a logged-in user, loadPosts asks for the followed-posts feed (request code 4011)
 * until a hot-feed request has happened; otherwise it asks for the hot feed (4001), whose first
 * page may come from cache entry 1013. Both responses go through onDataLoaded, which pages the
 * adapter by pageInfo. Tapping a play area places floatVideoContainer over it and hands the first
 * attachment URL to videoPlayerManager. Scroll callbacks then slide the container with the list
 * and stop playback once the item leaves view, while MediaPlayer listener callbacks and
 * progressUpdater drive the overlay and the progress bar.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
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
import cn.seltenix.app.cache.CacheEntry;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.constant.ApiConstants;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ClipboardUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PostEditTypes;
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
 * 内容list
 */

public class GroupsIndexHotItemFragment2 extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener,GroupPostAdapter.Callback, XXListView.OnListViewListener{

	/**
	 * Spinner shown by retryLoad and refreshOnVisible, and hidden by onDataLoaded, onError and
	 * handleEmptyState.
	 */
	private View loadingView;
	/**
	 * Follow prompt shown in place of the list when a page comes back empty; onClick opens
	 * GroupsSearchActivity for its id.
	 */
	private View addCareLayout;

	private XXListView listView;

	private GroupPostAdapter adapter;
	/* 记录翻页情况 */
	private PageInfo pageInfo ;
	/**
	 * Only the latest page as received, replaced on every response; it is not the full list the
	 * adapter holds.
	 */
	private List<PostInfo> posts;

	/**
	 * Becomes true once the hot feed is requested from the network. While it is false, a logged-in
	 * loadPosts goes to the followed feed, and refreshOnVisible also reads it to decide whether to
	 * reload.
	 */
	private boolean isNetworkRequested = false;

	private FrameLayout floatVideoContainer;
	private View videoPlayerBg;
	private ImageView videoMask;
	private VideoPlayerView videoPlayerView;
	private View videoLoadingView;
	/**
	 * Bound to the main looper, so progressUpdater runs on the UI thread and can touch
	 * progressBar.
	 */
	private android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
	/**
	 * List position of the post whose video was started last. It is -1 until a play area is
	 * tapped, which lies outside every visible range that onScroll checks.
	 */
	private int activePosition = -1;
	/**
	 * One-shot guard: onScroll stops playback at most once after the item leaves view, and each
	 * new play tap re-arms it.
	 */
	private boolean shouldStopOnScroll = true;
	/**
	 * True only from a touch or fling until the next idle state; onScroll ignores callbacks
	 * otherwise.
	 */
	private boolean isScrolling;
	private VideoPlayerManager<MetaData> videoPlayerManager;
	private ListScrollDistanceCalculator scrollDistanceCalculator;
	/**
	 * Translation of floatVideoContainer that scroll distances are added to. It is set by the
	 * first placement over a play area and rebased to the settled translation whenever scrolling
	 * goes idle.
	 */
	private float originalHeight;
	private VideoControllerView videoController;
	/**
	 * Tile under the floating player; it is hidden and unclickable while its video plays, and
	 * restored by completion, error, stop or a tap on another tile.
	 */
	private View currentPlayArea;
	/**
	 * Latest buffering percentage from the player, handed to the controller and multiplied by ten
	 * for the secondary progress.
	 */
	private int bufferPercent;
	/**
	 * Set on a play tap and cleared by stopVideoPlayback; while it is set,
	 * onVideoStoppedMainThread leaves currentPlayArea hidden.
	 */
	private boolean isPlayClicked;

	{
		// Created in an instance initializer so both helpers exist before any click or scroll
		// callback uses them.
		videoPlayerManager = new SingleVideoPlayerManager(null);
		scrollDistanceCalculator = new ListScrollDistanceCalculator();
	}

	/**
	 * Bridges the video controller to the player. Position, duration, playing state, seek and
	 * start check isVideoPlayerReady and fall back to 0 or false, and full screen is expressed
	 * only through the activity's requested orientation.
	 */
	private VideoControllerView.MediaPlayerControlListener controlListener = new VideoControllerView.MediaPlayerControlListener() {

		@Override
		public void exit() {
			if(isFullScreen()){
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		@Override
		public int getBufferPercentage() {
			return bufferPercent;
		}

		@Override
		public int getCurrentPosition() {
			return isVideoPlayerReady() ? videoPlayerView.getMediaPlayer().getCurrentPosition() : 0;
		}

		@Override
		public int getDuration() {
			return isVideoPlayerReady() ? videoPlayerView.getMediaPlayer().getDuration() : 0;
		}

		@Override
		public boolean isComplete() {
			return false;
		}

		@Override
		public boolean isFullScreen() {
			// Both fixed and sensor landscape count as full screen, matching the two values
			// toggleFullScreen can set.
			return getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					|| getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}

		@Override
		public boolean isPlaying() {
			return isVideoPlayerReady() ? videoPlayerView.getMediaPlayer().isPlaying() : false;
		}

		@Override
		public void pause() {
			videoPlayerView.getMediaPlayer().pause();
		}

		@Override
		public void seekTo(int pos) {
			if (isVideoPlayerReady()) {
				videoPlayerView.getMediaPlayer().seekToPosition(pos);
			}
		}

		@Override
		public void start() {
			if (isVideoPlayerReady()) {
				videoPlayerView.getMediaPlayer().start();
			}
		}

		@Override
		public void toggleFullScreen() {
			if(isFullScreen()){
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				// SENSOR_LANDSCAPE exists only from API 9 (Gingerbread), so older devices get
				// fixed landscape.
				getActivity().setRequestedOrientation(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
						? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
	};
	/**
	 * Polls the player once a second while video renders, writing per-mille progress: at 30000 ms
	 * of 120000 ms, pos = 1000 × 30000 / 120000 = 250, and a 40% buffer gives a secondary value of
	 * 400. It reschedules itself only while duration is non-zero, and the completion, error and
	 * stop callbacks remove it.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (controlListener != null) {
				// put back the progress bar when UI is hidden
				if (videoController.isShowing()) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
				int curPosition = controlListener.getCurrentPosition();
				int duration = controlListener.getDuration();
				if (duration != 0) {
					// 1000L forces long arithmetic: a 3,000,000 ms position times 1000 would
					// exceed int range before the division.
					long pos = 1000L * curPosition / duration;
					int secondPos = controlListener.getBufferPercentage() * 10;
					progressBar.setProgress((int) pos);
					progressBar.setSecondaryProgress(secondPos);
					mainHandler.postDelayed(this, 1000);
				}
			}
		}
	};

	/**
	 * Thin progress bar under the video, shown only while the controller is hidden.
	 */
	private ProgressBar progressBar;

	/**
	 * Places floatVideoContainer by translationY and does nothing while the container is not
	 * visible. With isFirst it resets to 0, then moves by the screen-y gap between the tapped play
	 * area and the container: a play area at 800 and a container at 200 give 600, which is also
	 * stored in originalHeight. Otherwise the translation is the calculator's scroll distance plus
	 * originalHeight, so a distance d gives d + 600.
	 */
	private void moveFloatContainer(boolean isFirst) {
		if(floatVideoContainer.getVisibility() == View.VISIBLE) {
			float totalMovedDistance = 0;
			if (isFirst) {
				Log.e("ListViewFragmentVideo", "startMoveFloatContainer > mFloatVideoContainer getTranslationY:" + floatVideoContainer.getTranslationY());
				// Resetting first makes getLocationOnScreen below measure the untranslated
				// container; otherwise the old offset would be counted twice.
				ViewAnimator.putOn(floatVideoContainer).translationY(0);//reset
				int[] start = new int[2];
				int[] end = new int[2];
				currentPlayArea.getLocationOnScreen(start);
				floatVideoContainer.getLocationOnScreen(end);
				totalMovedDistance = start[1] - end[1];
				originalHeight = totalMovedDistance;
				Log.e("ListViewFragmentVideo", "startMoveFloatContainer > mFloatVideoContainer playAreaPos[1]:" + start[1] + " floatContainerPos[1]:" + end[1]);
			} else {
				//Handle move float video container when scroll ListView.
				totalMovedDistance = scrollDistanceCalculator.getTotalScrollDistance();
				Log.e("ListViewFragmentVideo", "ListView moveDelta :" + totalMovedDistance);
			}
			float translationY = isFirst ? totalMovedDistance : (totalMovedDistance + originalHeight);
			Log.e("ListViewFragmentVideo", "startMoveFloatContainer > moveDelta:" + totalMovedDistance + " before getTranslationY:" + floatVideoContainer.getTranslationY() + " mOriginalHeight:" + originalHeight + " translationY:" + translationY);
			ViewAnimator.putOn(floatVideoContainer).translationY(translationY);
			Log.i("ListViewFragmentVideo", "startMoveFloatContainer < after getTranslationY:" + floatVideoContainer.getTranslationY());
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews(){
		// Must run after rootView is inflated and before retryLoad, because the load and playback
		// callbacks use these fields.
		loadingView = findView(R.id.loading);
		addCareLayout = findView(R.id.addCareLayout);
		listView = (XXListView) findView(R.id.listView);
		listView.setXXListViewListener(this);
		listView.setOnScrollListener(this);
		// Pull-to-load stays off until onDataLoaded sees a next page.
		listView.setPullLoadEnable(false);

		floatVideoContainer = (FrameLayout) rootView.findViewById(R.id.layout_float_video_container);
		videoPlayerBg = rootView.findViewById(R.id.video_player_bg);
		videoMask = (ImageView) rootView.findViewById(R.id.video_player_mask);
		videoPlayerView = (VideoPlayerView) rootView.findViewById(R.id.video_player_view);
		videoLoadingView = rootView.findViewById(R.id.video_progress_loading);
		progressBar = (ProgressBar) rootView.findViewById(R.id.video_progress_bar);
		/*************************** --monitor MediaPlayer status-- *****************************************/
		videoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
			@Override
			public void onVideoSizeChangedMainThread(int width, int height) {

			}

			@Override
			public void onVideoPreparedMainThread() {
				Log.e("VIDEO_TAG","check play onVideoPreparedMainThread");
				floatVideoContainer.setVisibility(View.VISIBLE);
				videoPlayerView.setVisibility(View.VISIBLE);
				videoLoadingView.setVisibility(View.VISIBLE);
				videoMask.setVisibility(View.VISIBLE);
			}

			@Override
			public void onVideoCompletionMainThread() {
				Log.e("VIDEO_TAG","check play onVideoCompletionMainThread");
				if(currentPlayArea != null){
					currentPlayArea.setClickable(true);
				}
				// Completion also returns to portrait and resets the translation to 0, so the next
				// tap measures from an unshifted container.
				floatVideoContainer.setVisibility(View.INVISIBLE);
				currentPlayArea.setVisibility(View.VISIBLE);
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				ViewAnimator.putOn(floatVideoContainer).translationY(0);
				progressBar.setVisibility(View.GONE);
				mainHandler.removeCallbacks(progressUpdater);
			}

			@Override
			public void onErrorMainThread(int what, int extra) {
				Log.e("VIDEO_TAG","check play onErrorMainThread");
				if(currentPlayArea != null){
					currentPlayArea.setClickable(true);
					currentPlayArea.setVisibility(View.VISIBLE);
				}
				floatVideoContainer.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.GONE);
				mainHandler.removeCallbacks(progressUpdater);
			}

			@Override
			public void onInfoMainThread(int what) {
				Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);
				// Only at rendering start are the mask and spinner hidden, a new controller built
				// and progress polling begun.
				if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					progressBar.setVisibility(View.VISIBLE);
					mainHandler.post(progressUpdater);
					videoPlayerView.setVisibility(View.VISIBLE);
					videoLoadingView.setVisibility(View.GONE);
					videoMask.setVisibility(View.GONE);
					videoPlayerBg.setVisibility(View.VISIBLE);
					setupVideoController();
					videoController.showWithTitle("VIDEO TEST - " + activePosition);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					//开始缓冲
					videoLoadingView.setVisibility(View.VISIBLE);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					videoLoadingView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onBufferingUpdateMainThread(int percent) {
				Log.e("VIDEO_TAG","check play onBufferingUpdateMainThread");
				bufferPercent = percent;
			}

			@Override
			public void onVideoStoppedMainThread() {
				Log.e("VIDEO_TAG","check play onVideoStoppedMainThread");
				// A stop that arrives while isPlayClicked is set leaves the play area hidden.
				// stopVideoPlayback clears the flag before stopping, so stops caused by scrolling
				// or teardown restore the tile.
				if(!isPlayClicked) {
					currentPlayArea.setClickable(true);
					currentPlayArea.setVisibility(View.VISIBLE);
				}
				progressBar.setVisibility(View.GONE);
				mainHandler.removeCallbacks(progressUpdater);
			}
		});
	}

	/**
	 * 重试加载
	 */
	private void retryLoad(){
		// Used for the first load and for the error layout's retry tap; it restarts from page one.
		loadingView.setVisibility(View.VISIBLE);
		refresh();
	}

	/**
	 * 加载热门列表，先使用缓存
	 */
	private void loadInitialPosts() {
		// Cached JSON under key 1013 is shown at once through onDataLoaded as a 4001 response. A
		// valid entry ends there. A missing or invalid entry falls through to a network request
		// for page one, which sets isNetworkRequested so later loadPosts calls stay on the hot
		// feed.
		Type type = new TypeToken<RespDataBase<PostResp>>(){}.getType();
		// 加载数据，设置参数
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("curPage", "1");
		String url = ApiConstants.Groups.HOT_POSTS;
		CacheEntry cacheEntry = CacheManager.get(1013);
		if(cacheEntry != null) {
			String jsonData = cacheEntry.getData();
			if(jsonData != null && jsonData.length() > 0) {
				RespDataBase<PostResp> respData = JsonUtils.fromJson(jsonData, type);
				if(respData != null) {
					onDataLoaded(respData,false,4001);
				}
			}
			if(cacheEntry.isValid()) {
				return;
			}
		}
		isNetworkRequested = true;
		request(false, url, params, type, 4001);
	}

	/**
	 * Builds a fresh controller for each rendering start, hiding the previous one first; seeking
	 * is turned off.
	 */
	private void setupVideoController(){
		if(videoController != null) {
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
				.stretchIcon(R.mipmap.ic_media_fullscreen_stretch)
				.build(floatVideoContainer);
	}

	private boolean isVideoPlayerReady(){
		return videoPlayerView != null && videoPlayerView.getMediaPlayer() != null;
	}


	/**
	 * 处理网络加载结果
	 */
	@Override
	public void onDataLoaded(RespDataBase respData, boolean append, int reqCode) {
		// Handles both feeds. Each response replaces pageInfo and posts, so the next loadPosts
		// pages from the latest one. A non-empty page creates the adapter once; later pages are
		// appended, and a first page replaces the data and scrolls to the top. In that branch
		// pull-to-load is on exactly when pageInfo reports a next page.
		if((reqCode == 4001 || reqCode == 4011) && respData != null && respData.getDatas() != null) {
			pageInfo = ((PostResp)respData.getDatas()).getPage();
			posts = ((PostResp)respData.getDatas()).getList();
			loadingView.setVisibility(View.GONE);
			hideErrorLayout();
			if(posts == null || posts.size() == 0) {
				// An empty page shows the follow prompt when it is not the first page, the user
				// is logged out, or the hot list itself is empty.
				if ((pageInfo != null && !pageInfo.isFirstPage()) || !getApp().isLogin() || reqCode == 4001) {
					addCareLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					// 若登录后关注列表为空，则加载热门列表
					loadInitialPosts();
				}
			}
			else {
				addCareLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				posts = ListUtils.filter(posts);
				if (adapter == null) {
					adapter = new GroupPostAdapter(AppUtils.getContext(), posts, this, GroupPostType.HOT);
					adapter.setListener(this);
					listView.setAdapter(adapter);
				} else {
					if(pageInfo != null && !pageInfo.isFirstPage()) {
						adapter.appendData(posts);
					} else {
						adapter.setData(posts);
						listView.setSelection(0);
					}
				}
				listView.finishLoad(true);
				if(pageInfo != null && pageInfo.hasNextPage()) {
					listView.setPullLoadEnable(true);
				}else {
					listView.setPullLoadEnable(false);
				}
			}
		}
	}

	@Override
	public void onPostSelected(PostInfo post) {
	}

	/**
	 * 进入贴子详情页面
	 * @param post            选中的贴子
	 * @param commentAttitude 是否直接调出评论键盘
	 */
	@Override
	public void openPostDetail(PostInfo post, int pageToLoad, boolean commentAttitude) {
		// pageToLoad does not enter the intent; only the post, the HOT type and, when asked, the
		// keyboard flag are passed.
		Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", post);
		intent.putExtra("groupPostType", GroupPostType.HOT);
		if(commentAttitude) {
			intent.putExtra("showKeyboard", true);
		}
		startActivity(intent);
	}

	@Override
	public void onLoadFailed(String msg,int reqCode) {
		if(!getApp().isLogin() && reqCode == 4001) {
			// Only a first hot-list page of a logged-out user, as the response itself reports it,
			// is written to cache key 1013, the entry loadInitialPosts parses as JSON.
			RespDataBase<PostResp> respData = JsonUtils.fromJson(msg, new TypeToken<RespDataBase<PostResp>>() {}.getType());
			// The message is parsed as a full response so its page info can decide; a parse
			// failure or a missing page still leads to caching.
			PageInfo page = respData != null && respData.getDatas() != null ? respData.getDatas().getPage() : null;
			if(page == null || page.isFirstPage()) {
				CacheManager.put(1013,msg);
			}
		}
	}

	@Override
	public boolean onError(int reqCode, String errMsg) {
		// For the two list request codes it hides the spinner and shows the error layout itself,
		// returning the still-false flag; other codes go to BaseFragment.
		boolean handled = false;
		if (reqCode == 4001 || reqCode == 4011) {
			loadingView.setVisibility(View.GONE);
			showErrorLayout(reqCode);
			return handled;
		}
		return super.onError(reqCode, errMsg);
	}

	@Override
	public void showPostEditTypes(final String text) {
		// Blank or whitespace-only text opens no dialog.
		if(text == null || text.trim().length() == 0) {
			return;
		}
		final List<String> dataList = PostEditTypes.TYPES;
		final Context context = AppUtils.getContext();
		// The list is sized to 51 dp per type, so 4 types give 204 dp, converted to pixels.
		int height = DensityUtils.dip2px(context, 51) * dataList.size();

		View layout = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
		ListView listView = (ListView)layout.findViewById(R.id.listView);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);

		EditTypeAdapter adapter = new EditTypeAdapter(context, dataList);
		listView.setAdapter(adapter);

		DialogUtils.showWrapLayoutDialog(layout);

		// Every option copies the same trimmed text; the chosen position is not used.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DialogUtils.closeDialog();
				ClipboardUtils.copy(text.trim());
			}
		});
	}

	@Override
	public boolean handleEmptyState(int reqCode) {
		boolean handled = false;
		// Only an empty followed feed on its first page is handled here, by showing the follow
		// prompt; any other empty state returns false.
		if(4011 == reqCode && (pageInfo == null || pageInfo.isFirstPage())) {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			addCareLayout.setVisibility(View.VISIBLE);
			handled = true;
		}
		return handled;
	}

	@Override
	public String getTitle() {
		return "圈子热门列表";
	}

	@Override
	public void refreshOnVisible() {
		// Reloads in three cases: the app flags this class for refresh (with the list hidden
		// behind the spinner), a logged-in user whose hot feed was requested, or a logged-out user
		// who has made no request yet.
		BaoMingApp app = getApp();
		if(app.needRefresh(getClass())) {
			if(loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if(listView != null)listView.setVisibility(View.GONE);
			refresh();
		}
		else if(app.isLogin() && isNetworkRequested){
			refresh();
		}else if(!app.isLogin() && !isNetworkRequested){
			refresh();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Play taps need the tile's tag to hold its PostInfo.
		if (id == R.id.addCareLayout) {
			AppUtils.startActivity(new Intent(AppUtils.getContext(), GroupsSearchActivity.class));
		} else if (id == R.id.errorHttpReqLayout) {
			retryLoad();
		} else if (id == R.id.layout_play_area) {
			isPlayClicked = true;
			view.setClickable(false);
			// Switching to another post restores the old tile. Tapping the tile that is already
			// playing, with the container shown, returns without restarting.
			if(currentPlayArea != null) {
				if(currentPlayArea != view) {
					currentPlayArea.setClickable(true);
					currentPlayArea.setVisibility(View.VISIBLE);
					currentPlayArea = view;
				}else if(floatVideoContainer.getVisibility() == View.VISIBLE){
					return;
				}
			}else{
				currentPlayArea = view;
			}
			view.setVisibility(View.INVISIBLE);
			if(videoController != null) {
				videoController.hide();
			}
			floatVideoContainer.setVisibility(View.VISIBLE);
			videoMask.setVisibility(View.GONE);
			videoPlayerBg.setVisibility(View.GONE);
			// The post's position becomes activePosition for the visibility check in onScroll.
			PostInfo postInfo = (PostInfo)view.getTag();
			activePosition = postInfo.position;
			shouldStopOnScroll = true;
			moveFloatContainer(true);
			videoLoadingView.setVisibility(View.VISIBLE);
			videoPlayerView.setVisibility(View.INVISIBLE);
			String attachmentJSON = postInfo.getAttachmentJSON();
			// attachmentJSON is split on ';' and only its first entry is played.
			String[] att = attachmentJSON.split(";");
			videoPlayerManager.playNewVideo(new CurrentItemMetaData(postInfo.position, view), videoPlayerView, att[0]);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait uses a fixed height at device width, restores the scrolled offset
		// originalHeight and leaves window full screen. Landscape fills the device, clears the
		// translation and sets the full-screen window flag.
		if(floatVideoContainer != null) {
			ViewGroup.LayoutParams layoutParams = floatVideoContainer.getLayoutParams();
			if(videoController != null){
				videoController.hide();
			}
			if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
				layoutParams.width = Utils.getDeviceWidth(getActivity());
				ViewAnimator.putOn(floatVideoContainer).translationY(originalHeight);
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				layoutParams.height = Utils.getDeviceHeight(getActivity());
				layoutParams.width = Utils.getDeviceWidth(getActivity());
				ViewAnimator.putOn(floatVideoContainer).translationY(0);
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			floatVideoContainer.setLayoutParams(layoutParams);
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is detached from its old
        // parent, since a view can have only one parent, and initViews and the first load are not
        // repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_groups_index_update, null);

            initViews();

			// 加载数据
            retryLoad();
        }
        else {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }

        return rootView;
    }

	/**
	 *
	 * @param view The view whose scroll state is being reported
	 * @param firstVisibleItem the index of the first visible cell (ignore if
	 * 		visibleItemCount == 0)
	 * @param visibleItemCount the number of visible cells
	 * @param totalItemCount the number of items in the list adaptor
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Visible rows run from firstVisibleItem to firstVisibleItem + visibleItemCount − 1. With
		// 3 and 4 that is 3..6, so an activePosition of 8 is out of view and playback stops, once,
		// until the next tap re-arms shouldStopOnScroll.
		if(isScrolling){
			Log.e("ListViewFragmentVideo", "check stop activeItem:" + activePosition + "  firstVisibleItem:" + (firstVisibleItem) + "  lastVisibleItem:" + (firstVisibleItem + visibleItemCount - 1));
			scrollDistanceCalculator.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			moveFloatContainer(false);
			if (activePosition < firstVisibleItem || activePosition > firstVisibleItem + visibleItemCount - 1) {
				if (currentPlayArea != null && videoController != null) {
					videoController.removeAllCallBacks();
				}
				if(shouldStopOnScroll) {
					Log.e("ListViewFragmentVideo", "check stop activeItem:" + activePosition + "  firstVisibleItem:" + (firstVisibleItem - 1) + "  lastVisibleItem:" + (firstVisibleItem + visibleItemCount - 1));
					shouldStopOnScroll = false;
					stopVideoPlayback();
				}
			}
		}
	}

	/**
	 * Clears isPlayClicked before stopping so that the stop callback restores the tile, and hides
	 * the overlay right away.
	 */
	public void stopVideoPlayback(){
		isPlayClicked = false;
		if(currentPlayArea != null) {
			currentPlayArea.setClickable(true);
		}
		if (videoPlayerManager != null) {
			Log.e("ListViewFragmentVideo", "check play stopPlaybackImmediately");
			floatVideoContainer.setVisibility(View.INVISIBLE);
			videoPlayerManager.stopAnyPlayback();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The calculator sees every state change. On idle, the settled translation becomes
		// originalHeight, the base that the next gesture's distance is added to.
		scrollDistanceCalculator.onScrollStateChanged(view, scrollState);
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				isScrolling = false;
				originalHeight = floatVideoContainer.getTranslationY();
				Log.i("ListViewFragmentVideo", "startMoveFloatContainer --- onScrollStateChanged originHeight:" + originalHeight);
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
			case SCROLL_STATE_FLING:
				isScrolling = true;
				break;
		}
	}

	@Override
	public void refresh() {
		// Clearing pageInfo makes loadPosts treat the request as page one.
		pageInfo = null;
		loadPosts();
	}
	@Override
	public void loadPosts() {
		BaoMingApp app = getApp();
		Type type = new com.google.gson.reflect.TypeToken<RespDataBase<PostResp>>() {}.getType();
		// 加载数据，设置参数
		Map<String, Object> params = new HashMap<String, Object>();
		// With a page in hand that has a next page, lastID (when present) and the next page number
		// are sent; with no page, curPage is 1.
		if(pageInfo != null) {
			if(pageInfo.hasNextPage()) {
				if(pageInfo.getLastID() != null) {
					params.put("lastID", pageInfo.getLastID());
				}
				params.put("curPage", pageInfo.nextPageNo());
			}
		}
		else {
			params.put("curPage", "1");
		}
		// 如果是登录状态请求关注的贴子列表
		if(app.isLogin() && !isNetworkRequested) {
			isNetworkRequested = false;
			request(false, ApiConstants.Groups.FOLLOWED_POSTS, params, type, 4011);
		}
		// 请求热门列表
		else {
			isNetworkRequested = true;
			// A first hot page goes through loadInitialPosts so the 1013 cache is consulted; later
			// pages go straight to the network.
			if(pageInfo == null) {
				loadInitialPosts();
			}
			else {
				request(false, ApiConstants.Groups.HOT_POSTS, params, type, 4001);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels polling and stops playback so no posted update or player callback keeps driving
		// views after destruction; floatVideoContainer is null only if initViews never ran.
		mainHandler.removeCallbacks(progressUpdater);
		if (floatVideoContainer != null) {
			stopVideoPlayback();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Before onCreateView has produced a view this does nothing; the first load then comes
		// from onCreateView's retryLoad.
		if (isVisibleToUser && getView() != null) {
			refreshOnVisible();
		}
	}
}
