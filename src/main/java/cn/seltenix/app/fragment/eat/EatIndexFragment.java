/*
 * Lists goods in a paged list view, fetching each page under request tag 4001 and switching
 * between the list, a loading view and an empty tip depending on the reply. onRefresh clears
 * pageInfo and calls onLoadMore, which asks for page 1 when pageInfo is null and otherwise for the
 * page PageInfo gives as next. The stored pageInfo thus decides both the next request and whether
 * a reply replaces or extends the adapter rows. Creating the view starts the first refresh.
 */
package cn.seltenix.app.fragment.eat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.eat.GoodsListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.eat.GoodsInfo;
import cn.seltenix.app.model.eat.GoodsResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatIndexFragment extends BaseFragment implements XXListView.XXListViewListener {

    private XXListView listView;
    private View loadingView;
    private View tipView;

    private PageInfo pageInfo;
    private GoodsListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eat_index, null);
        initListView();
        initData();
        return rootView;
    }

    private void initListView() {
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);

        loadingView = findView(R.id.loading);
        tipView = findView(R.id.tip);
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onResult(RespDataBase resp, boolean fromCache, int method) {
        if (method == 4001) {
            // A missing reply hides the list even if earlier pages were shown, leaving only the
            // tip.
            if (resp == null || resp.getDatas() == null) {
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            // pageInfo is stored before the empty-list check, so an empty page still updates the
            // paging state used by the next onLoadMore.
            pageInfo = ((GoodsResp) resp.getDatas()).getPage();
            List<GoodsInfo> goods = ((GoodsResp) resp.getDatas()).getList();
            if (goods == null || goods.size() == 0) {
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            listView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            // The first non-empty reply builds the adapter; later replies replace its rows when
            // they are a first page or carry no page info, and append otherwise.
            if (adapter == null) {
                adapter = new GoodsListAdapter(AppUtils.getContext(), goods);
                listView.setAdapter(adapter);
            } else {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setList(goods);
                } else {
                    adapter.addList(goods);
                }
            }
            // Hands the latest paging state to the list view after every non-empty reply.
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo is what makes onLoadMore ask for page 1 and makes the reply replace
        // rather than append.
        this.pageInfo = null;
        this.onLoadMore();
    }

    @Override
    public String getPageName() {
        return "吃住行首页";
    }

    @Override
    public void onLoadMore() {
        Type retType = new TypeToken<RespDataBase<GoodsResp>>() {
        }.getType();
        Map<String, Object> postParams = new HashMap<String, Object>();
        if (pageInfo == null) {
            postParams.put("curPage", 1);
        } else {
            postParams.put("curPage", pageInfo.nextPageNo());
        }
        this.sendRequest(false, ReqApi.ShopApi.GOODSLIST, postParams, retType, 4001);
    }
}
