package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.message.LetterAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.LetterDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.LetterInfo;
import cn.seltenix.app.model.user.MyLetterResp;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的私信列表 组件 消息列表 */
public class MyLetterListActivity extends BaseActivity implements XXListView.XXListViewListener {

    private XXListView listView;
    private TextView tipView;
    private View loadingView;
    private LetterAdapter letterAdapter;
    private PageInfo pageInfo;
    private List<LetterInfo> letters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_letter_list);

        // The title is set once here rather than in initViews.
        this.setTopTitle("私信列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp)getApplication();
        // The list reloads from page 1 only when unregisterClass returns true for this class.
        if (application.unregisterClass(MyLetterListActivity.class)) {
            onRefresh();
        }
    }

    @Override
    public void initViews() {
        this.listView = (XXListView) this.findViewById(R.id.listView);
        this.tipView = (TextView) this.findViewById(R.id.tip);
        this.loadingView = this.findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        Type type = new LetterListRespToken(this).getType();
        Map<String,Object> params = new HashMap<>();
        // A null pageInfo means page 1; otherwise the next page number from the last response is
        // used.
        if(pageInfo==null)params.put("curPage", 1);
        else params.put("curPage",pageInfo.nextPageNo());
        doPost(false, ReqApi.GroupApi.PRIVATECHATQUERYUSER, params, type, 4001);
    }

    @Override
    public void onRefresh() {
        pageInfo=null;
        onLoadMore();
    }


    @Override
    public void httpReqSuccess(RespDataBase result, boolean isHitCache, int requestCode) {
        if(requestCode==4001){
            // With no data the loading view stays visible and nothing else changes.
            if(result!=null&&result.getDatas()!=null){
                this.pageInfo=((MyLetterResp)result.getDatas()).getPage();
                this.letters=((MyLetterResp)result.getDatas()).getList();

                loadingView.setVisibility(View.GONE);

                // An empty first page hides the whole list and shows the tip; an empty later page
                // keeps the rows already shown.
                if(letters==null||letters.size()==0){ //无数据
                    if(letterAdapter==null||pageInfo==null||pageInfo.isFirstPage()){
                        this.listView.setVisibility(View.GONE);
                        this.tipView.setVisibility(View.VISIBLE);
                    }
                }else {
                    this.listView.setVisibility(View.VISIBLE);
                    this.tipView.setVisibility(View.GONE);
                    //填充未读数量
                    LetterDb.fillUnreadNums(letters);

                    if(letterAdapter==null){
                        letterAdapter = new LetterAdapter(this, letters);
                        this.listView.setXXListViewListener(this);
                        this.listView.setAdapter(letterAdapter);
                    }else{
                        // A null page info or a first page replaces the rows; other pages append.
                        if(pageInfo==null||pageInfo.isFirstPage()){
                            letterAdapter.setData(letters);
                        }else{
                            letterAdapter.addData(letters);
                        }
                    }
                    this.listView.setPageInfo(pageInfo);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "我的私信列表";
    }

}
