/*
 * Shows a paged list of audio items, either all audio or one category, in an XRecyclerView.
 * loadData first renders any cached JSON through onResponse, then asks the server unless the cache
 * is still valid; pull-to-refresh and load-more reuse the same request methods. The shared
 * pageInfo field holds the last page received and decides the curPage parameter of the next
 * request, while getErrorCode writes raw response JSON back to the cache under the same keys
 * loadData reads.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.CacheManager;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.adapter4.ArtSchoolAudioAdapter;
import cn.seltenix.app.shop.model.ArtSchoolRoomAudioInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部音频、按分类拉取音频列表
 */
public class ArtFMIndexFragment extends BaseFragment implements XRecyclerView.LoadingListener {
	
	/**
	 * Compared as a string ("-1") in newInstance and as a number in onCreate.
	 */
	public static final Long allCategoryId = -1l;//全部课程标识
	
	/**
	 * Set in onCreate from the argument Bundle; chooses which request and which cache key are
	 * used.
	 */
	private boolean isAllCategory;//是否全部课程
	/**
	 * Set directly on the instance by newInstance; only decides whether the adapter shows the
	 * category.
	 */
	private boolean isAllCategoryArg;//参数标示是否全部课程
	private String categoryId;//音频分类id
	private View loadingView;//加载中view
	private XRecyclerView recyclerView;//列表view
	private Type listType;//返回数据类型
	
	private ArtSchoolAudioAdapter adapter;//内容适配器
	private PageInfo pageInfo;//分页标示
	
	public static ArtFMIndexFragment newInstance(String categoryId) {
		Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        ArtFMIndexFragment fragment = new ArtFMIndexFragment();
        // categoryId must be non-null here, or equals throws; the string "-1" selects the
        // all-audio mode.
        if(categoryId.equals(""+allCategoryId)){
        	fragment.isAllCategoryArg = true;
        }else{
        	fragment.isAllCategoryArg = false;
        }
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
        if (args == null) return;
        categoryId = args.getString("categoryId");
        if(categoryId==null){
        	return;
        }
        // The argument must be a numeric string, otherwise parseLong throws; the long result is
        // compared with the unboxed constant, so "-1" sets the flag.
        if(Long.parseLong(categoryId)==allCategoryId){
        	isAllCategory = true;
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and loaded only once; on later calls the same view is detached from
		// its old parent so it can be attached again without an exception.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_art_fm, null);
			initViews(rootView);
			loadData();// 初始化内容
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}
	
	private void initViews(View rootView){
		// The generic type is captured once here and used to parse both cached JSON and network
		// responses.
		listType = new TypeToken<RespDataBase<PageInfoObj<ArtSchoolRoomAudioInfo>>>() {}.getType();
		loadingView = rootView.findViewById(R.id.loading);
		recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerView);
		// 设置fragment布局管理器
		LinearLayoutManager contentLayoutManager = new LinearLayoutManager(AppContext.getContext());
		contentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(contentLayoutManager);
		// 设置加载进度样式
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);
		recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
		// bind load data
		recyclerView.setLoadingListener(this);
	}

	@Override
	public void onResponse(RespDataBase response, boolean asyn, int type) {
		// Only the two list request types sent by this fragment are handled.
		if (type != 4001 && type != 4002)
			return;
		// The loading view is hidden even when the response carries no data.
		onReload();
		if (response == null || response.getDatas()==null) {
			return;
		}
		PageInfoObj<ArtSchoolRoomAudioInfo> objs = (PageInfoObj<ArtSchoolRoomAudioInfo>) response.getDatas();
		pageInfo = objs.getPage();
		if(pageInfo==null){
			return;
		}
		List<ArtSchoolRoomAudioInfo> audios = pageInfo.getDataList();

		// The first response creates the adapter whatever its page; later ones append for pages
		// after the first and replace the list on the first page.
		if (adapter == null) {
			adapter = new ArtSchoolAudioAdapter(AppContext.getContext(), audios);
			adapter.setShowCategory(isAllCategoryArg);
			recyclerView.setAdapter(adapter);
		} else {
			if (pageInfo != null && !pageInfo.isFirstPage()) {
				adapter.addData(audios);
			} else {
				adapter.setData(audios);
			}
		}

		// Ends the refresh animation for page one, otherwise the load-more footer.
		if (pageInfo != null && pageInfo.isFirstPage()) {
			recyclerView.refreshComplete();
		}else{
			recyclerView.loadMoreComplete();
		}
		if (pageInfo != null && pageInfo.hasNextPage()) {
			recyclerView.setNoMore(false);
		} else {
			recyclerView.setNoMore(true);
		}
	}
	
	/**
	 * 拉取全部音频列表
	 */
	private void requestAudioList() {
		Map<String, Object> params = new HashMap<String, Object>();
		// With no pageInfo page 1 is requested; with a next page, that page number; after the last
		// page no curPage is sent.
		if (pageInfo != null) {
			if (pageInfo.hasNextPage()) {
				params.put("curPage", pageInfo.nextPageNo());
			}
		} else {
			params.put("curPage", 1);
		}
		requestWithProgress(false, ReqApi.InfoApi.ALL_AUDIO_LIST, params, listType, 4001);
	}
	
	/**
	 * 拉取分类音频列表
	 */
	private void requestCategoryAudio() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("categoryID", categoryId);
		if (pageInfo != null) {
			if (pageInfo.hasNextPage()) {
				params.put("curPage", pageInfo.nextPageNo());
			}
		} else {
			params.put("curPage", 1);
		}
		requestWithProgress(false, ReqApi.InfoApi.CATEGORY_AUDIO_LIST, params, listType, 4002);
	}
	
	/**
     * 获取页面数据
     */
	private void loadData(){
		// 读取缓存
		CacheData cacheData = CacheManager.getCache(isAllCategory?1018:1019, Integer.parseInt(categoryId));
		if (cacheData != null) {
			String json = cacheData.getData();
			if (json != null && json.length() > 0) {
				RespDataBase data = JsonUtils.fromJson(json, listType);
				if (data != null) {
					onResponse(data, false, isAllCategory?4001:4002);
					// Cached data is shown first; a still-valid cache stops here, while an invalid
					// one is shown and then refreshed from the server.
					if (!cacheData.isInvalid()) {
						return;
					}
				}
			}
		}
		// 拉取最新课程列表
		if(isAllCategory){
			requestAudioList();
		}else{
			requestCategoryAudio();
		}
	}
	
	@Override
	public void onRefresh() {
		// Clearing pageInfo makes the next request ask for page 1.
		pageInfo = null;
		if(isAllCategory){
			requestAudioList();
		}else{
			requestCategoryAudio();
		}
	}
	
	@Override
	public void onLoadMore() {
		// Uses the pageInfo of the last response to pick the next page.
		if(isAllCategory){
			requestAudioList();
		}else{
			requestCategoryAudio();
		}
	}

	public int getErrorCode(String json, RespDataBase data, int type) {
		// All-audio responses are saved on every page, category responses only when pageInfo is
		// null or on its first page; the method always returns 0.
		if(type == 4001){
			CacheManager.saveCache(1018, Integer.parseInt(categoryId), json);
		}
		if(type == 4002 && (pageInfo==null || pageInfo.isFirstPage())){
			CacheManager.saveCache(1019, Integer.parseInt(categoryId), json);
		}
		return 0;
	}
	
	@Override
	public void onReload() {
		loadingView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public String getPageName() {
		return "音频指导fragment";
	}

}
