/*
 * Lists the reviews of one goods item in a pull-to-refresh, load-more RecyclerView, paging through
 * the evaluation-list endpoint. The goods comes from the fragment arguments. onRefresh clears the
 * page cursor and delegates to onLoadMore, which asks for page 1 or for the page after the last
 * response. Each response under the fragment's request code replaces the adapter data on a first
 * page or appends it otherwise. It then ends the matching refresh or load-more animation and sets
 * the no-more flag from the page info.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter4.GoodsCommentAdapter2;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.shop.model.GoodsCommentResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//电子书评价(多条)
public class GoodsCommentFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Tags this fragment's requests so httpReqSuccess can tell its own responses apart.
     */
    private final int requestCode = 4005;
    private View loadingView;
    private XRecyclerView recyclerView;
    private GoodsCommentAdapter2 adapter;
    
    private PageInfo page;
    private GoodsDetailInfo goodsDetail;

    private void initViews() {
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext().getResources(), R.color.line_color, R.dimen.line_height, 1));
    }

    private void loadInitialData() {
        goodsDetail = getArguments() == null ? null : (GoodsDetailInfo) getArguments().getSerializable("goodsDetail");
        // No load starts without a goods id; onLoadMore dereferences goodsDetail, so the goods
        // must be set here before it runs.
        if (goodsDetail == null || goodsDetail.getGoodsId() == null) {
            return;
        }
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop_ebook_evaluation, null);
            initViews();
            loadInitialData();
        } else {
            // A reused root is detached from its former parent before being returned, since a view
            // can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        page = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Type type = new GoodsCommentTypeToken(GoodsCommentFragment.this).getType();
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsDetail.getGoodsId());
        if (page == null) {
            map.put("curPage", 1);
        } else {
            // Continues from the last response's page info; onRefresh nulls page so the next
            // request restarts at page 1.
            map.put("curPage", page.nextPageNo());
        }
        requestAsyncWithProgress(false, ReqApi.ShopApi.EVALUATIONLIST, map, type, requestCode);
    }

    @Override
    public void httpReqSuccess(RespDataBase jsonResObj, boolean inCache, int requestCode) {
        if (requestCode == this.requestCode) {
            if (jsonResObj == null || jsonResObj.getDatas() == null) {
                return;
            }
            // The stored page drives the next onLoadMore request and the first-page decisions
            // below.
            page = ((GoodsCommentResp) jsonResObj.getDatas()).getPage();
            if (page == null) {
                return;
            }
            // The loading view is hidden for any response that carries page info, even an empty
            // one.
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            List dataList = page.getDataList();
            // An empty first page installs a fresh adapter with the empty list so stale reviews
            // disappear; an empty later page just stops further loading.
            if (dataList == null || dataList.size() == 0) {
                if (page.isFirstPage()) {
                    adapter = new GoodsCommentAdapter2(DeviceUtils.getCurrentContext(), dataList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
            } else {
                // The first non-empty response creates the adapter; later ones replace the data on
                // page 1, as after a refresh, and append it otherwise.
                if (adapter == null) {
                    adapter = new GoodsCommentAdapter2(DeviceUtils.getCurrentContext(), dataList);
                    recyclerView.setAdapter(adapter);
                } else {
                    if (page != null && page.isFirstPage()) {
                        adapter.setData(dataList);
                    } else {
                        adapter.addData(dataList);
                    }
                }
                if (page != null && page.isFirstPage()) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // Load-more stays enabled only while the server reports another page.
                if (page != null && page.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        }
    }

    /**
     * The goods goes in the fragment arguments, which survive recreation through the default
     * constructor; loadInitialData reads it from there.
     */
    public static GoodsCommentFragment newInstance(GoodsDetailInfo goodsDetail) {
        GoodsCommentFragment fragment = new GoodsCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetail", goodsDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
	public String getPageName() {
		return "电子书评价";
	}

}
