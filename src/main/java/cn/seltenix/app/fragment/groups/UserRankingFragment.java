/*
 * Shows a ranking list of users fetched from the server, with an optional picture banner as the
 * list header, and lets the user follow a listed person. onCreateView builds the views and then
 * sends the ranking request. Replies come back through initView, keyed by request flag: 4001 for
 * the ranking and 4002 for a follow. onFollowClick keeps the clicked user in a field so the 4002
 * success branch can update that same object. The banner controller is paused and resumed with the
 * fragment's lifecycle and its visibility hint.
 */
package cn.seltenix.app.fragment.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.groups.UserRankingAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.index.UserRankingResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRankingFragment extends BaseFragment implements UserRankingAdapter.FollowListener {
	private View loadingView; // loading布局文件
	private TextView tipView; // 提示文本
	private XXListView listView;
	private UserRankingAdapter adapter; // 适配器
	private View headerView; // lsitView的header视图
	private BannerController<BannerImageInfo> bannerController;
	private UserExtendDO user = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user_ranking, null);
		initViews(); // 初始化视图
		loadRanking(); // 加载排名信息
		
		return rootView;
	}

	// 初始化视图
	private void initViews() {
		loadingView = findView(R.id.loading);
		tipView = (TextView) findView(R.id.tip);
		listView = (XXListView) findView(R.id.listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		// 加入轮播条
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		headerView = View.inflate(AppUtils.getContext(), R.layout.layout_ranking_header, null);
		YXBanner banner = (YXBanner) headerView.findViewById(R.id.banner);
		
		// 轮播条控制器
		bannerController = new BannerController<BannerImageInfo>(banner);
		listView.addHeaderView(headerView); // 将headerView加入到listView中
	}

	// 加载排名
	private void loadRanking() {
		Type respType = new TypeToken<RespDataBase<UserRankingResp>>(){}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// The reply reaches initView with type 4001; the empty params map sends no filters.
		requestAsyncWithProgress(false, ReqApi.GroupApi.USER_RANKING, params, respType, 4001);
	}

	@Override
	public void onFollowClick(UserExtendDO user) { // 关注时调用的函数
		if (user != null) {
			this.user = user;
			// The signed-in id is read from the stored session values and compared as text with
			// the clicked user's id; a match ends here before any request is sent.
			if (UserSession.getStoredValue("yks_userId").equals(user.getUserID().toString())) {
				DialogUtils.showToast("不能关注自己哦");
				return;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("toUser", user.getUserID());
			params.put("toUserName", user.getNickName());
			requestAsyncWithProgress(false, ReqApi.GroupApi.ADD_ATTENTION, params, null, 4002);
		}
	}

	public void reload() {
		loadRanking();
	}

	@Override
	public String getPageName() {
		return "达人排行榜";
	}

	@Override
	public boolean httpReqDataError(int flag, String stateCode, String message) {
		// A failed follow (flag 4002) shows a toast, redraws the list and returns false; other
		// flags fall through to the base handling.
		if (flag == 4002) {
			DialogUtils.showToast("关注失败");
			adapter.notifyDataSetChanged();
			
			return false;
		}
		
		return super.httpReqDataError(flag, stateCode, message);
	}

	@Override
	public boolean httpReqError(int flag, String message) {
		// Same handling as httpReqDataError, for this second error callback.
		if (flag == 4002) {
			DialogUtils.showToast("关注失败");
			adapter.notifyDataSetChanged();
			
			return false;
		}
		
		return super.httpReqError(flag, message);
	}

	@Override
	public void initView(RespDataBase resp, boolean flag, int type) {
		if (type == 4001) {
			// The loading view is hidden for every ranking reply, whether or not it carries data.
			loadingView.setVisibility(View.GONE);
			if (resp != null && resp.getDatas() != null) {
				tipView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				List<UserExtendDO> userList = ((UserRankingResp) resp.getDatas()).getUserList();
				List<BannerImageInfo> picList = ((UserRankingResp) resp.getDatas()).getPicList();
				
				// With no pictures the header is taken out of the list; otherwise the banner gets
				// the pictures and starts.
				if (picList == null || picList.size() == 0) {
					if (headerView != null) {
						listView.removeHeaderView(headerView);
					}
				} else {
					if (bannerController != null) {
						bannerController.setData(picList).start();
					}
				}
				
				// The adapter is created once and registered as the follow listener; later reloads
				// only swap its list.
				if (adapter == null) {
					adapter = new UserRankingAdapter(AppUtils.getContext(), userList);
					adapter.setFollowListener(this);
					listView.setAdapter(adapter);
				} else {
					adapter.setList(userList);
				}
			} else {
				tipView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else if (type == 4002) {
			// user is the object stored by onFollowClick before the request; its flag is set to 2
			// and the list is redrawn.
			DialogUtils.showToast(resp.getMessage());
			user.setAttendFLag(2);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// bannerController stays null until initViews runs, hence the null checks here, in
		// onResume and in setUserVisibleHint.
		if (bannerController != null) {
			bannerController.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerController != null) {
			bannerController.resume();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (bannerController != null) {
			// Paging containers report visibility through this hint, so the banner also pauses
			// when the page is hidden that way.
			if (isVisibleToUser) {
				bannerController.resume();
			} else {
				bannerController.pause();
			}
		}
	}
}
