/*
 * Lists the user's columns page by page in an XXListView. onRefresh clears pageInfo and calls
 * onLoadMore, which posts request 4001 for page 1 when pageInfo is null and otherwise for
 * pageInfo.nextPageNo(). httpReqSuccess stores the returned page, replaces the adapter data on a
 * first page and appends on later ones, then hands pageInfo to the list. onResume reloads when the
 * application's unregisterClass reports this class.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.column.adapter.ColumnListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.column.ColumnResp;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的专栏
 */
public class MyColumnActivity extends BaseActivity implements XXListView.XXListViewListener {

    private XXListView listView;
    private View loadingView,tipView;
    private ColumnListAdapter columnAdapter;
    /**
     * Paging state of the last loaded page; null means the next request asks for page 1.
     */
    private PageInfo pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_column);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app=(BaoMingApp)getApplication();
        if(app.unregisterClass(MyColumnActivity.class)){
            onRefresh();
        }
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
        Type type = new ColumnRespToken(MyColumnActivity.this).getType();
        Map<String,Object> params = new HashMap<>();
        // Null pageInfo sends curPage 1; otherwise the number comes from the PageInfo of the last
        // response.
        if(pageInfo==null)params.put("curPage", 1);
        else params.put("curPage",pageInfo.nextPageNo());
        doPost(false, ReqApi.ColumnApi.MYCOLUMNS, params, type, 4001);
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
            // An empty response hides the list and shows the tip only when it answers a page 1 request.
            if(result==null||result.getDatas()==null
                    ||((ColumnResp)result.getDatas()).getList()==null
                    ||((ColumnResp)result.getDatas()).getList().size()==0){ //无数据
                // pageInfo is still null only when no page has loaded since the last refresh, so
                // the empty tip replaces the list just in that case; an empty later page returns
                // with the list left as is.
                if(pageInfo==null){
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                return;
            }else{
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            //load success
            this.pageInfo=((ColumnResp)result.getDatas()).getPage();
            List<ColumnInfo> list=((ColumnResp)result.getDatas()).getList();
            // The first successful load creates the adapter with its list; later loads reuse it.
            if(columnAdapter==null){
                columnAdapter=new ColumnListAdapter(this, list);
                listView.setXXListViewListener(this);
                listView.setAdapter(columnAdapter);
            }else{
                if(pageInfo==null||pageInfo.isFirstPage()){
                    columnAdapter.setData(list);
                }else{
                    columnAdapter.addData(list);
                }
            }
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public String getPageName() {
        return "我的专栏";
    }

}
