/*
 * Shows one information category as a vertical list that refreshes on pull and pages on scroll,
 * loading each page over the network and opening an item's detail on tap. requestInfoList builds
 * the page request, and onRequestResult fills or extends the adapter and stops the list's
 * indicators. The shared pageInfo field links the two by remembering the last page received.
 * onRefresh clears it so the next request starts again at page 1, while onLoadMore keeps it so the
 * following page is requested.
 */
package cn.seltenix.app.act.school;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.info.InfoListAdapter2;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.utils.AppContext;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

public class StudyAbroadInfoActivity extends BaseActivity implements InfoListAdapter2.InfoItemClickListener, XRecyclerView.LoadingListener
{

    private XRecyclerView recyclerView;
    private InfoListAdapter2 adapter;
    /**
     * Last page returned by the server; null means nothing is loaded yet or a refresh is pending,
     * so the next request asks for page 1.
     */
    private PageInfo pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_study_abroad_info_list);
    }

    @Override
    public void initView()
    {
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // Pulling down calls onRefresh and scrolling to the end calls onLoadMore on this activity.
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void initData()
    {
        requestInfoList();
    }

    private void requestInfoList()
    {
        // Full generic type so the reply is parsed as RespDataBase of InfoListResp, which
        // onRequestResult relies on when it casts getDatas().
        Type t = new TypeToken<RespDataBase<InfoListResp>>()
        {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        //获取资讯信息
        params.put("infoCategoryID", "6");
        // Page choice: with no pageInfo, page 1 is requested; after page 2 of a list that has more
        // pages, nextPageNo() supplies the next number; once the last page is loaded, no curPage
        // is added at all.
        if (pageInfo != null)
        {
            if (pageInfo.hasNextPage())
            {
                params.put("curPage", pageInfo.nextPageNo());
            }
        }
        else
        {
            params.put("curPage", 1);
        }
        // 4002 is the code onRequestResult switches on to recognise this reply.
        requestData(false, ReqApi.SchoolApi.INFOLIST, params, t, 4002);
    }

    @Override
    public void onRequestResult(RespDataBase resp, boolean fromCache, int apiCode)
    {
        switch (apiCode)
        {
            case 4002:
                if (resp != null && resp.getDatas() != null)
                {
                    // Each reply replaces pageInfo, so the next load-more continues from this
                    // page.
                    pageInfo = ((InfoListResp) resp.getDatas()).getPage();
                    if (pageInfo == null)
                    {
                        // Without page data both indicators are stopped, so the list does not stay
                        // in its loading state.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        return;
                    }

                    List<InfoListItem> list = pageInfo.getDataList();
                    // Read marks are applied to the items before the adapter receives them.
                    InfoReadUtils.applyReadState(list);

                    // The first reply creates and attaches the adapter; later replies reuse it.
                    if (adapter == null)
                    {
                        adapter = new InfoListAdapter2(AppContext.getContext(), list, this);
                        recyclerView.setAdapter(adapter);
                    }
                    else
                    {
                        // A later page is appended, while a first page (from a refresh) replaces
                        // the whole list.
                        if (pageInfo != null && !pageInfo.isFirstPage())
                        {
                            adapter.addData(list);
                        }
                        else
                        {
                            adapter.setData(list);
                        }
                    }

                    // Only the indicator that matches the request is stopped: refresh for page 1,
                    // load-more otherwise.
                    if (pageInfo != null && pageInfo.isFirstPage())
                    {
                        recyclerView.refreshComplete();
                    }
                    else
                    {
                        recyclerView.loadMoreComplete();
                    }
                    // Load-more stays enabled only while the server reports another page.
                    if (pageInfo != null && pageInfo.hasNextPage())
                    {
                        recyclerView.setNoMore(false);
                    }
                    else
                    {
                        recyclerView.setNoMore(true);
                    }
                }
                else
                {
                    // An empty or failed reply stops both indicators.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
                break;
        }
    }

    //资讯条目点击事件
    @Override
    public void onItemClick(InfoListItem infoItem)
    {
        if (infoItem == null)
        {
            return;
        }

        InfoReadUtils.openDetailWithType(infoItem, infoItem.getInfoCategoryName());
    }

    @Override
    public void onRefresh()
    {
        // Clearing pageInfo makes the shared request path send curPage 1.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore()
    {
        requestInfoList();
    }

    @Override
    public String getPageTitle()
    {
        return "留学资讯";
    }

}
