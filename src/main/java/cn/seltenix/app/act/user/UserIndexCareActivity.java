/*
 * Shows the paged list of users that a given user follows, with follow and unfollow actions on
 * each row. initData reads the user id and calls onRefresh, which resets paging and asks for page
 * 1. The request-code 4001 response fills or extends the adapter, and XXListView asks for later
 * pages through onLoadMore. Row actions store the row position and post with code 4002 or 4003,
 * and their responses update that row in place and flag related pages for reload.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.CareAdapter;
import cn.seltenix.app.adapter2.HideableCareAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.UserCareInfo;
import cn.seltenix.app.model.user.UserCareResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注用户列表
 */
public class UserIndexCareActivity extends BaseActivity implements
        XXListView.XXListViewListener, CareAdapter.FollowListener {

    private View     	 loadingView;
    private XXListView 	 listView;

    private PageInfo 	pageInfo;
    private List<UserCareInfo> careList;
    private HideableCareAdapter adapter;

    private TextView     tipView;
    private String userId;

    /**关注,取消关注操作的对象位置*/
    private int position;

    @Override
    public String getPageName() {
        return "关注";
    }

    /**
     * 关注
     * @param pisition 关注项
     */
    @Override
    public void onFollow(UserExtendDO uedo, int pisition) {
        // Stops when requireLogin returns false, before any state is touched.
        if(!((BaoMingApp)getApplication()).requireLogin()){
            return;
        }
        if (uedo == null) {
            return;
        }
        this.position = pisition;
        Long userId = YksUserBaseModel.getInstance().getUserId();
        // Refuses to follow oneself by comparing the logged-in id with the row's user id before
        // any request is sent.
        if(userId.longValue() == uedo.getUserID().longValue()){
            DialogUtils.showToast("不能关注自己哦");
            return;
        }
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("toUser", uedo.getUserID());
        reqParams.put("toUserName", uedo.getNickName());
        doPost(false, ReqApi.GroupApi.ADD_ATTENTION, reqParams,null, 4002);
    }

    /**
     * 取消关注的回调
     * @param pisition 取消关注项
     */
    @Override
    public void onUnfollow(UserExtendDO uedo, int pisition) {
        if (uedo == null) {
            return;
        }
        this.position = pisition;
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("toUser", uedo.getUserID());
        doPost(false, ReqApi.GroupApi.CANCEL_ATTENTION, reqParams,null, 4003);
    }

    @Override
    public void httpReqSuccess(RespDataBase retData, boolean isOkMsg,
                               int requestCode) {
        // Code 4001 is the list query from onLoadMore; 4002 and 4003 are the follow and unfollow
        // posts.
        if (requestCode == 4001) {
            if (retData != null && retData.getDatas() != null) {
                pageInfo  = ((UserCareResp)retData.getDatas()).getPage();
                careList  = ((UserCareResp)retData.getDatas()).getList();

                loadingView.setVisibility(View.GONE);

                // An empty result shows the empty tip only when nothing was listed before or this
                // is the first page. An empty later page only updates paging, so the existing rows
                // stay.
                if((careList == null || careList.size() == 0)
                        && (adapter == null || pageInfo == null || pageInfo.isFirstPage())) {
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else if (careList == null || careList.size() == 0) {
                    listView.setPageInfo(pageInfo);
                } else {
                    tipView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    // The adapter is built on the first non-empty result and reused afterward: a
                    // first page replaces its data and later pages append. Example: after
                    // onRefresh, page 1 goes through setData; the next onLoadMore asks for
                    // nextPageNo, and those rows go through addData.
                    if (adapter == null) {
                        adapter = new HideableCareAdapter(DeviceUtils.getCurrentContext(), careList);
                        //查看自己的关注列表
                        if(YksUserBaseModel.getInstance().getUserId().toString().equals(userId)){
                            adapter.setHideCare(true);
                        }
                        adapter.setListener(this);
                        listView.setXXListViewListener(this);
                        listView.setAdapter(adapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            adapter.setData(careList);
                        } else {
                            adapter.addData(careList);
                        }
                    }
                    listView.setPageInfo(pageInfo);
                }
            }
        }else if(requestCode==4002){
            // Only the stored row's flag changes, to 3, and the list redraws instead of reloading.
            adapter.getItem(position).getUserExtendDO().setAttendFLag(3);
            adapter.notifyDataSetChanged();
            // Flags the profile, fans and following pages; this page's onResume refreshes when
            // unregisterClass reports its own class.
            BaoMingApp app = (BaoMingApp)getApplication();
            if(app != null){
                app.registerClass(UserIndexActivity.class);
                app.registerClass(UserIndexFansActivity.class);
                app.registerClass(UserIndexCareActivity.class);
            }
        }else if(requestCode == 4003){
            adapter.getItem(position).getUserExtendDO().setJoin(false);
            adapter.notifyDataSetChanged();
            BaoMingApp app = (BaoMingApp)getApplication();
            if(app != null){
                app.registerClass(UserIndexActivity.class);
                app.registerClass(UserIndexFansActivity.class);
                app.registerClass(UserIndexCareActivity.class);
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            this.finish();
            return;
        }
        // The userID extra may be a String or a Long. Casting a Long to String throws, and the
        // catch reads it as a Long instead, so 42L becomes "42".
        try {
            userId = (String)intent.getSerializableExtra("userID");
        } catch (Exception e) {
            Long uid = (Long)intent.getSerializableExtra("userID");
            if(uid != null){
                userId =uid.toString();
            }
        }
        // Without a usable id there is nothing to query, so the page closes.
        if(userId == null || userId.trim().length() == 0){
            this.finish();
        } else {
            onRefresh();
        }
    }

    @Override
    public void initViews() {
        listView = (XXListView)findViewById(R.id.listView);
        // The listener is set here as well as after the adapter is created, so the list can call
        // back before the first result arrives.
        listView.setXXListViewListener(this);

        tipView = (TextView)findViewById(R.id.tip);
        tipView.setText(getResources().getString(R.string.no_care_user));
        loadingView = findViewById(R.id.loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common_list_layout);
    }

    @Override
    public void onLoadMore() {
        Type type = new UserIndexCareToken(this).getType();

        Map<String, Object> reqParams = new HashMap<String, Object>();
        // A null pageInfo means a fresh load, so page 1 is requested; otherwise the next page
        // number comes from the last response's PageInfo.
        if(pageInfo == null){
            reqParams.put("curPage", 1);
        }else{
            reqParams.put("curPage", pageInfo.nextPageNo());
        }
        // The query is keyed by fromUser, the user whose followings are listed.
        reqParams.put("fromUser", userId);
        doPost(false, ReqApi.GroupApi.MY_ATTENTION_QUERY,reqParams, type, 4001);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes the following load start from page 1, whose response replaces
        // the adapter's data.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp)getApplication();
        //数据需要刷新
        if(app.unregisterClass(UserIndexCareActivity.class)){
            onRefresh();
        }
    }
}
