/*
 * Shows a paged list of followed group posts. onCreateView builds the views and calls onRefresh,
 * which clears pageInfo so that loadPage asks the collection endpoint for page 1. onResponse takes
 * both the page and the list from one MyCareResp, shows the empty tip or converts the care records
 * into PostInfo rows, then appends or replaces them. Clicking a post opens
 * GroupsPostDetailActivity, and onResume reloads from page 1 when the app flags this class.
 */
package cn.seltenix.app.fragment.care;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.adapter.groups.PostListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.my.MyCareInfo;
import cn.seltenix.app.model.my.MyCareResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ListConvertUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关注的小组帖子
 */
public class MyCarePostFragment extends BaseFragment implements PostListAdapter.PostItemListener, XXListView.XXListViewListener {

    private View loadingView;
    private TextView tipView;
    private XXListView listView;
    private PostListAdapter adapter;
    private PageInfo pageInfo;

    /**
     * Position of the most recently clicked post, recorded just before its detail screen starts.
     */
    private int clickedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragments_my_care_post, null);
        initViews();
        initData();
        return rootView;
    }

    /*初始化界面*/
    private void initViews() {
        loadingView = findView(R.id.loading);
        tipView = (TextView) findView(R.id.tip);
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onResponse(RespDataBase originData, boolean sent, int eid) {
        if (originData != null && originData.getDatas() != null) {
            // As with the list, pageInfo is stored before the empty check, so an empty reply still
            // moves the paging state.
            pageInfo = ((MyCareResp) originData.getDatas()).getPage();
            List<MyCareInfo> careData = ((MyCareResp) originData.getDatas()).getList();
            // The loading view is hidden only once a response with data arrives; a null response
            // leaves it showing.
            loadingView.setVisibility(View.GONE);
            if (careData == null || careData.size() == 0) {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                return;
            }

            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);

            // Care records go through two conversions, convertCareList and then toPostInfoList,
            // before the adapter sees them as PostInfo.
            List<PostInfo> postInfos = ListConvertUtils.toPostInfoList(ListConvertUtils.convertCareList(careData));
            if (adapter == null) {
                // Created once, on the first non-empty response; later responses reuse it through
                // appendData or setData.
                adapter = new PostListAdapter(AppContext.getContext(), postInfos, GroupPostType.OTHER, true, true,true);
                adapter.setListener(this);
                listView.setXXListViewListener(this);
                listView.setAdapter(adapter);
            } else {
                // Example: a refresh resets pageInfo, the reply is page 1 and setData replaces the
                // rows; a later reply for page 2 is appended instead.
                if (pageInfo != null && !pageInfo.isFirstPage()) {//不是首页
                    adapter.appendData(postInfos);
                } else {
                    adapter.setData(postInfos);
                }
            }
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        this.loadPage();
    }

    @Override
    public void loadPage() {
        Type rpt = new TypeToken<RespDataBase<MyCareResp>>() {
        }.getType();
        Map<String, Object> requestParams = new HashMap<String, Object>();
        // curPage is 1 after onRefresh, otherwise the page after the stored one.
        if (pageInfo == null) {
            requestParams.put("curPage", 1);
        } else {
            requestParams.put("curPage", pageInfo.nextPageNo());
        }
        // collectionType is fixed at 2 for every request from this page; only curPage changes
        // between calls.
        requestParams.put("collectionType", 2);
        this.requestWithProgress(false, ReqApi.GroupApi.MY_COLLECTION, requestParams, rpt, 4001);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getApp's result is used directly; when it reports this class as needing a refresh, the
        // list is reloaded from page 1.
        if (AppUtils.getApp().needRefresh(this.getClass())) {
            this.onRefresh();
        }
    }

    @Override
    public void onPostClick(PostInfo postInfo, int position, boolean share) {
        this.clickedPosition = position;
        Intent detailsIntent = new Intent(AppContext.getContext(), GroupsPostDetailActivity.class);
        // The clicked PostInfo travels to the detail screen under the "postInfo" extra.
        detailsIntent.putExtra("postInfo", postInfo);
        this.startActivity(detailsIntent);
    }

    /**
     * Post actions get no handling on this page.
     */
    @Override
    public void onPostAction(PostInfo postInfo) {

    }

    @Override
    public String getPageName() {
        return "TA的帖子";
    }
}
