/*
 * Shows one paged list of posts from the post-list API, narrowed by the group, author and fine
 * flag passed in the fragment arguments. The first onCreateView reads those arguments, sends the
 * page 1 request through onRefresh and then looks up the views; later calls hand back the same
 * root view, so list and paging state are kept. Every response lands in onDataLoaded, which builds
 * the adapter on the first non-empty page and afterwards replaces or appends rows. The shared
 * pageInfo field decides which page onLoadMore asks for and whether more can load, and tapping a
 * post opens its detail screen.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.adapter.groups.PostListAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.net.api.ApiConstants;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ListUtils;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.henrytao.a.b_2;
import me.henrytao.a.c.c;
import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.h;

/**
 * 帖子列表
 */
public class GroupsPostFragment2 extends BaseFragment implements PostListAdapter.OnPostClickListener, XRecyclerView.LoadingListener, me.henrytao.smoothappbarlayout.base.a {

	/**
	 * Paging info from the last response; null means the next request asks for page 1, which is
	 * how onRefresh restarts the list.
	 */
	private PageInfo pageInfo;
	private PostListAdapter adapter;
	/**
	 * Holds only the posts of the most recent response, not everything shown.
	 */
	private List<PostInfo> postList;
	private Long groupId;
	private Long userId;
	private boolean isDetailPage = false;//是否从帖子内页进入
	/**
	 * Cleared when a positive userID argument is given; passed to the adapter.
	 */
	private boolean isNotUserFeed = true;
	/**
	 * isRecyclerView picks which view h() returns and whether listView is shown.
	 */
	private boolean isRecyclerView, isShort;
	/**
	 * Compared with fine in onDataLoaded: a matching list skips ListUtils.normalize.
	 */
	public static final Integer FINE_FLAG = 1;
	private Integer fine;
	/**
	 * initArguments overwrites this with the "postType" argument, which is null when that key is
	 * absent.
	 */
	private GroupPostType postType = GroupPostType.NEW;
	private XRecyclerView listView;
	private NestedScrollView scrollView;
	private View loadingView;
	private TextView tipView;
	private boolean avatarClickEnabled = true;

	@Override
	public String getTitle() {
		return "个人主页-帖子";
	}

	@Override
	public View h() {
		if (isRecyclerView) {
			return listView;
		} else {
			return scrollView;
		}
	}

	/**
	 * A view can have only one parent, so the cached root is detached from its old container
	 * before being returned again; no new request is sent on this path.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/** 避免切换视图时重新加载 **/
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_index_post2, null);
			initArguments();
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * getArguments() must be non-null, and the IDs and fine flag must be stored as Long and
	 * Integer or the casts throw. getBoolean yields false for a missing key, so without
	 * "avatarClick" avatar taps end up disabled despite the field's true default.
	 */
	private void initArguments() {
		groupId = (Long) getArguments().getSerializable("groupID");
		fine = (Integer) getArguments().getSerializable("fine");
		userId = (Long) getArguments().getSerializable("userID");
		if (userId != null && userId > 0) {
			isNotUserFeed = false;
		}
		isDetailPage = getArguments().getBoolean("isDetailPage");
		postType = (GroupPostType) getArguments().getSerializable("postType");
		avatarClickEnabled = getArguments().getBoolean("avatarClick");
		isRecyclerView = getArguments().getBoolean("mIsRecyclerView");
		isShort = getArguments().getBoolean("mIsShort");
		// The request goes out before initViews; onDataLoaded touches loadingView and listView, so
		// it must not run before they are found.
		onRefresh();
	}

	private void initViews() {
		listView = (XRecyclerView) findView(R.id.listView);
		loadingView = findView(R.id.loading);
		tipView = (TextView) findView(R.id.tip);
		if (isRecyclerView) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}

	/**
	 * Each filter is sent only when positive, e.g. a userId of 0 adds no createdUser. The page
	 * number is 1 after a reset, else the one after the last loaded page.
	 */
	@Override
	public void onLoadMore() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (userId != null && userId > 0) {
			params.put("createdUser", userId);
		}
		if (groupId != null && groupId > 0) {
			params.put("groupID", groupId);
		}
		if (fine != null && fine > 0) {
			params.put("fineFlag", fine);
		}
		if (pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		// Request id 1004 is the only id onDataLoaded handles.
		this.sendRequest(false, ApiConstants.POST_LIST, params, postResponseType, 1004);
	}

	@Override
	public void onDataLoaded(RespDataBase respData, boolean isCache, int requestId) {
		// Responses for other ids or without data are ignored; the casts below rely on
		// postResponseType.
		if (requestId == 1004 && respData != null && respData.getDatas() != null) {
			pageInfo = ((PostResp) respData.getDatas()).getPage();
			postList = ((PostResp) respData.getDatas()).getList();

			// The spinner is hidden on any response with data, even an empty one.
			loadingView.setVisibility(View.GONE);
			if (postList != null && postList.size() != 0) {
				listView.setVisibility(View.VISIBLE);
				if (fine == null || fine != FINE_FLAG) {
					postList = ListUtils.normalize(postList);
				}
				// The first non-empty page creates the adapter; later ones replace the rows on
				// page 1 or append them on later pages.
				if (adapter == null) {
					adapter = new PostListAdapter(AppUtils.getContext(), postList, isDetailPage, postType, isNotUserFeed);
					adapter.setOnPostClickListener(this);
					adapter.setAvatarClickEnabled(avatarClickEnabled);
					// The list gets this wrapper rather than the adapter itself; its b method
					// inflates item_header_view_pager_parallax_spacing and its a method supplies
					// no holder.
					b_2 adapterWrapper = new b_2(adapter) {
						@Override
						public RecyclerView.ViewHolder a(LayoutInflater inflater, ViewGroup parent) {
							return null;
						}

						@Override
						public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
							return new c(inflater, parent, R.layout.item_header_view_pager_parallax_spacing);
						}
					};
					listView.setLayoutManager(new LinearLayoutManager(getActivity()));
					listView.setLoadingListener(this);
					// Pull-to-refresh is off, so paging here only moves forward through
					// onLoadMore.
					listView.setPullRefreshEnabled(false);
					listView.setAdapter(adapterWrapper);
				} else {
					if (pageInfo == null || pageInfo.isFirstPage()) {
						adapter.setData(postList);
					} else {
						adapter.addData(postList);
					}
				}

				// For a single-page result isFirstPage is true, so noMore stays false, while the
				// next check turns load-more off because there is no next page.
				if (pageInfo == null || pageInfo.isFirstPage() || pageInfo.hasNextPage()) {
					listView.setNoMore(false);
				} else {
					listView.setNoMore(true);
				}

				// Load-more is enabled only when the server reports a next page; a null pageInfo
				// disables it.
				if (pageInfo != null && pageInfo.hasNextPage()) {
					listView.setLoadingMoreEnabled(true);
				} else {
					listView.setLoadingMoreEnabled(false);
				}
			} else {
				// A null or empty page hides the list and shows the tip text.
				listView.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The TypeToken keeps the generic argument so the response is built as RespDataBase<PostResp>,
	 * which the casts in onDataLoaded depend on.
	 */
	private static final Type postResponseType = new TypeToken<RespDataBase<PostResp>>() {
	}.getType();

	/**
	 * The tapped view must carry its PostInfo as its tag, or the cast throws; the detail screen
	 * opens with the keyboard hidden.
	 */
	@Override
	public void onPostClick(View view) {
		// 跳转到详情
		PostInfo postInfo = (PostInfo) view.getTag();
		Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", postInfo);
		intent.putExtra("groupPostType", postType);
		intent.putExtra("isDetailPage", isDetailPage);
		intent.putExtra("showKeyboard", false);
		startActivity(intent);
	}

	/**
	 * Passes the view chosen by h() on and returns that call's result unchanged.
	 */
	@Override
	public boolean a(SmoothAppBarLayout appBarLayout, View childView, int scrollDistance) {
		return h.a(appBarLayout, childView, scrollDistance, h());
	}

}
