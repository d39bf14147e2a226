/*
 * Shows the user's friends as a paged XXListView. onRefresh resets pageInfo and calls onLoadMore,
 * which posts request 4001 asking for page 1 or for pageInfo.nextPageNo(). httpReqSuccess stores
 * the new page and, on empty data, either shows the empty tip or ends paging. Otherwise it
 * replaces or appends adapter rows depending on whether the page is the first.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.message.UserListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.UserExtendResp;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的好友 */
public class MyFriendsActivity extends BaseActivity implements XXListView.XXListViewListener {

    private XXListView listView;
    private View loadingView,tipView;
    private UserListAdapter friendAdapter;
    /**
     * Null until a page arrives and again after each refresh; it selects the curPage value of the
     * next request.
     */
    private PageInfo pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_friends);
    }

    @Override
    public void initViews() {
        loadingView=findViewById(R.id.loading);
        tipView=findViewById(R.id.tip);
        listView=(XXListView)findViewById(R.id.listView);
        listView.setXXListViewListener(this);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        Type type = new UserExtendRespToken(MyFriendsActivity.this).getType();
        Map<String,Object> params = new HashMap<>();
        if(pageInfo==null)params.put("curPage", 1);
        else params.put("curPage",pageInfo.nextPageNo());
        doPost(false, ReqApi.GroupApi.QUERY_FRIENDS, params, type, 4001);
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean isHitCache, int requestCode) {
        if(requestCode==4001){
            loadingView.setVisibility(View.GONE);
            // A missing response or payload hides the loading view and leaves everything else
            // unchanged.
            if(result==null||result.getDatas()==null){
                return;
            }
            //load success
            this.pageInfo=((UserExtendResp)result.getDatas()).getPage();
            List<UserExtendDO> list=((UserExtendResp)result.getDatas()).getList();
            if(list==null||list.size()==0){ //无数据
                // An empty page after the first turns off pull loading and marks no more data; an
                // empty first page, or one without page info, shows the tip in place of the list.
                if (pageInfo != null && !pageInfo.isFirstPage()) { //追加显示 - 加载到底部以后
                    listView.setPullLoadEnable(false);
                    listView.setNoMoreData(true);
                }else {
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                return;
            }else{
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            if(friendAdapter==null){
                friendAdapter=new UserListAdapter(this, list);
                listView.setXXListViewListener(this);
                listView.setAdapter(friendAdapter);
            }else{
                // A null page is treated like a first page, so its rows replace the adapter's.
                if(pageInfo==null||pageInfo.isFirstPage()){
                    friendAdapter.setData(list);
                }else{
                    friendAdapter.addData(list);
                }
            }
            listView.setPageInfo(pageInfo);
        }
    }


    @Override
    public String getPageName() {
        return "我的好友";
    }
}
