/*
 * Shows a paged, pull-to-refresh list of audio items for one category. The category id from the
 * arguments picks the source. -1 means all audio, loaded from the recommend-audio endpoint under
 * request code 4001 and cache type 1018. Any other id uses the category-list endpoint under 4002
 * and cache type 1019. loadFromCacheOrNetwork first replays a cached page through httpReqSuccess
 * and then requests a page chosen from pageInfo; httpReqSuccess creates or updates the adapter and
 * ends the list's refresh or load-more state. onRefresh clears pageInfo, so the next request
 * starts again at page 1.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.shop.model.ArtSchoolRoomAudioInfo;
import cn.seltenix.app.adapter4.ArtSchoolAudioAdapter;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioGuideFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Category id that means all audio. newInstance compares it as the string "-1" and onCreate as
     * a parsed long.
     */
    public static final Long ALL_COURSES_ID = -1L;

    private String categoryId;
    private boolean isAllCategory;

    private PageInfo pageInfo;
    private Type pageType;

    private XRecyclerView recyclerView;
    private ArtSchoolAudioAdapter adapter;
    private View loadingView;
    /**
     * True only for the all-audio category. It is handed to the adapter's setShowCategory when the
     * adapter is created.
     */
    private boolean hasUpdateBadge;

    private void initViews(View parent) {
        // pageType must be set before loadFromCacheOrNetwork runs, because both cache parsing and
        // the page requests use it.
        pageType = new PageInfoAudioTypeToken(this).getType();
        loadingView = parent.findViewById(R.id.loading);
        recyclerView = parent.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
    }

    public static AudioGuideFragment newInstance(String categoryID) {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryID);
        AudioGuideFragment fragment = new AudioGuideFragment();
        //全部音频需要，其余不需要
        if(categoryID.equals(ALL_COURSES_ID + "")){
            fragment.hasUpdateBadge = true;
        }else{
            fragment.hasUpdateBadge = false;
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean fromCache, int requestCode) {
        // One handler serves both codes because both endpoints are parsed with the same paged
        // audio type.
        if (requestCode == 4001 || requestCode == 4002) {
            // The list is revealed before the null checks, so even an empty or malformed reply
            // hides the loading view.
            onBeforeLoad();
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            PageInfoObj<ArtSchoolRoomAudioInfo> obj = (PageInfoObj<ArtSchoolRoomAudioInfo>) resp.getDatas();
            pageInfo = obj.getPage();
            if (pageInfo == null) {
                return;
            }
            List<ArtSchoolRoomAudioInfo> voList = pageInfo.getDataList();
            // The first reply creates the adapter with its list. Later replies append a non-first
            // page or replace the data with page 1.
            if (adapter == null) {
                adapter = new ArtSchoolAudioAdapter(DeviceUtils.getCurrentContext(), voList);
                adapter.setShowCategory(hasUpdateBadge);
                recyclerView.setAdapter(adapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(voList);
                } else {
                    adapter.setData(voList);
                }
            }
            if (pageInfo != null && pageInfo.isFirstPage()) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
            // Without a next page, load-more is switched off. A null pageInfo never reaches this
            // point because of the early return above.
            if (pageInfo != null && pageInfo.hasNextPage()) {
                recyclerView.setNoMore(false);
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onBeforeLoad() {
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        this.categoryId = bundle.getString("categoryId");
        // Long.parseLong throws on a non-numeric id. The long result is compared by value with the
        // unboxed -1, which selects the all-audio source.
        if (this.categoryId != null && Long.parseLong(this.categoryId) == ALL_COURSES_ID) {
            isAllCategory = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is rebuilt. When reused, it is detached from its old
        // parent and returned without starting a new load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_art_fm, null);
            initViews(rootView);
            loadFromCacheOrNetwork();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        loadFromCacheOrNetwork();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes the next request ask for page 1.
        pageInfo = null;
        loadFromCacheOrNetwork();
    }

    @Override
    public String getPageName() {
        return "音频指导fragment";
    }

    /**
     * Returns the key a reply is cached under, or null to skip caching. Recommended audio uses
     * 1018 and a category list 1019, each only for its first page.
     * Integer.parseInt needs categoryId to fit an int.
     */
    @Override
    public YksCacheKey cacheData(Map<String, Object> params, int requestCode) {
        if (requestCode == 4001) {
            if (Integer.valueOf(1).equals(params.get("curPage"))) {
                return new YksCacheKey(1018, Integer.parseInt(categoryId));
            }
        }
        if (requestCode == 4002) {
            if (Integer.valueOf(1).equals(params.get("curPage"))) {
                return new YksCacheKey(1019, Integer.parseInt(categoryId));
            }
        }
        return null;
    }

    private void loadFromCacheOrNetwork() {
        // The cache is read under the same type and key that cacheData stores under, and only
        // while no adapter exists. The first replay creates the adapter, so a cached page is shown
        // at most once.
        CacheData cacheData = LocalCacheDao.loadCache(isAllCategory ? 1018 : 1019,
                Integer.parseInt(categoryId));
        if (cacheData != null && adapter == null) {
            String json = cacheData.getData();
            if (json != null && json.length() > 0) {
                RespDataBase resp = JsonUtils.fromJsonResp(json, pageType);
                if (resp != null) {
                    // fromCache is passed as false, so the cached reply takes exactly the same
                    // path as a network reply.
                    httpReqSuccess(resp, false, isAllCategory ? 4001 : 4002);
                    // A still-valid cache ends here without a request. An invalid one is shown and
                    // then followed by a network request whose page comes from the pageInfo the
                    // cached reply just set.
                    if (!cacheData.isInvalid()) {
                        return;
                    }
                }
            }
        }
        if (isAllCategory) {
            requestFreePage();
        } else {
            requestCategoryPage();
        }
    }

    private void requestCategoryPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryID", categoryId);
        // With a pageInfo that has no next page, curPage is left out of the request entirely.
        if (pageInfo != null) {
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            params.put("curPage", 1);
        }
        // Request code 4002 routes the reply to httpReqSuccess and makes cacheData store page 1
        // under type 1019.
        requestAsyncWithProgress(false, ReqApi.InfoApi.AUDIOINFOLIST, params, pageType, 4002);
    }

    private void requestFreePage() {
        Map<String, Object> params = new HashMap<>();
        if (pageInfo != null) {
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            params.put("curPage", 1);
        }
        // Same paging as requestCategoryPage but with no category parameter; code 4001 maps to
        // cache type 1018.
        requestAsyncWithProgress(false, ReqApi.InfoApi.recommendAudio, params, pageType, 4001);
    }

}
