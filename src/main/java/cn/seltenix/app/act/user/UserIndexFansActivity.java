/*
 * Shows the paged list of a given user's followers and lets the viewer follow or unfollow each one
 * from its row. initData takes the user id and calls onRefresh, which asks QUERY_FANS for page 1
 * under request code 4001; later pages come through onLoadMore. Follow and unfollow save the row
 * position and post with codes 4002 and 4003. Their responses change that row's attend flag,
 * redraw the list and mark other pages for reload.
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
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.fragment.index.MyIndexFragment;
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
 * 个人主页 - 粉丝
 */
public class UserIndexFansActivity extends BaseActivity implements
        XXListView.XXListViewListener, CareAdapter.FollowListener {

    private View     	  loadingView;
    private XXListView 	  listView;
    private TextView     tipView;

    private PageInfo 	pageInfo;
    private List<UserCareInfo> fansList;
    private CareAdapter   adapter;

    private String userId;

    /**关注,取消关注操作的对象位置*/
    private int position;

    @Override
    public String getPageName() {
        return "粉丝";
    }

    /**
     * 关注
     * @param pisition 关注项
     */
    @Override
    public void onFollow(UserExtendDO uedo, int pisition) {
        // Following requires a login; when requireLogin returns false the tap ends here.
        if(!((BaoMingApp)getApplication()).requireLogin()){
            return;
        }
        if (uedo == null) {
            return;
        }
        this.position = pisition;
        Long userId = YksUserBaseModel.getInstance().getUserId();
        // Blocks following oneself by comparing the logged-in id with the row's user id.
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
        // Unfollow has no login or self check, only the null guard.
        doPost(false, ReqApi.GroupApi.CANCEL_ATTENTION, reqParams,null, 4003);
    }

    @Override
    public void httpReqSuccess(RespDataBase retData, boolean isOkMsg,
                               int requestCode) {
        // Hidden for every response code, not only for the list query.
        loadingView.setVisibility(View.GONE);

        if (requestCode == 4001) {
            if (retData != null && retData.getDatas() != null) {
                pageInfo  = ((UserCareResp)retData.getDatas()).getPage();
                fansList  = ((UserCareResp)retData.getDatas()).getList();

                // An empty result shows the empty tip when there was no earlier list or this is
                // the first page. An empty later page only passes pageInfo to the list, so the
                // existing rows remain.
                if(fansList == null || fansList.size() == 0) {
                    if (adapter == null || pageInfo == null || pageInfo.isFirstPage()) {
                        tipView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setPageInfo(pageInfo);
                    }
                } else {
                    // The first non-empty result creates the adapter; after that, a first page
                    // replaces the data and later pages append. Example: a refresh brings page 1
                    // through setData, then onLoadMore's next page goes through addData.
                    if (adapter == null) {
                        adapter = new CareAdapter(DeviceUtils.getCurrentContext(), fansList);
                        adapter.setListener(this);
                        listView.setXXListViewListener(this);
                        listView.setAdapter(adapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            adapter.setData(fansList);
                        } else {
                            adapter.addData(fansList);
                        }
                    }
                    listView.setPageInfo(pageInfo);

                    listView.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.GONE);
                }
            }
        }else if(requestCode==4002){
            UserExtendDO ueo = adapter.getItem(position).getUserExtendDO();
            // After a follow, the flag becomes 3 when UserInfoCache reports identified or the
            // row's user is a VIP, and 2 otherwise.
            if(UserInfoCache.isIdentified()||(ueo != null && ueo.isVip())){
                ueo.setAttendFLag(3);
            }else if(ueo != null){
                ueo.setAttendFLag(2);
            }
            adapter.notifyDataSetChanged();
            BaoMingApp app = (BaoMingApp)getApplication();
            if(app != null){
                app.registerClass(UserIndexActivity.class);
                app.registerClass(UserIndexCareActivity.class);
                // Besides flagging the profile and following pages, this adds a "num" entry to
                // MyIndexFragment's page cache.
                app.addPageCache(MyIndexFragment.class, "num");
            }
        }else if(requestCode == 4003){
            UserExtendDO ueo = adapter.getItem(position).getUserExtendDO();
            // Unfollow maps flag 3 to 1 and any other value to 0; for example, a row at 3 becomes
            // 1 and a row at 2 becomes 0.
            if(ueo != null && ueo.getAttendFLag() == 3){
                ueo.setAttendFLag(1);
            }else if(ueo != null){
                ueo.setAttendFLag(0);
            }
            adapter.notifyDataSetChanged();
            BaoMingApp app = (BaoMingApp)getApplication();
            if(app != null){
                app.registerClass(UserIndexActivity.class);
                app.registerClass(UserIndexCareActivity.class);
                app.addPageCache(MyIndexFragment.class, "num");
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
        // The userID extra arrives as a String or a Long. The String cast throws for a Long and
        // the catch converts it, so 42L becomes "42".
        try {
            userId = (String)intent.getSerializableExtra("userID");
        } catch (Exception e) {
            Long uid = (Long)intent.getSerializableExtra("userID");
            if(uid != null){
                userId =uid.toString();
            }
        }
        // With no id there is nothing to query, so the activity closes.
        if(userId == null || userId.trim().length() == 0){
            this.finish();
        } else {
            onRefresh();
        }
    }

    @Override
    public void initViews() {
        listView = (XXListView)findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        // Header dividers are turned off for this list only; the following list keeps the default.
        listView.setHeaderDividersEnabled(false);

        tipView = (TextView)findViewById(R.id.tip);
        tipView.setText(getResources().getString(R.string.no_fans_user));
        loadingView = findViewById(R.id.loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common_list_layout);
    }

    @Override
    public void onLoadMore() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        Type type = new UserIndexFansToken(this).getType();
        // A null pageInfo requests page 1; otherwise the next number comes from the last response.
        if(pageInfo == null){
            reqParams.put("curPage", 1);
        }else{
            reqParams.put("curPage", pageInfo.nextPageNo());
        }
        // Fans are queried by toUser, the user being followed, unlike the following list, which
        // uses fromUser.
        reqParams.put("toUser", userId);
        doPost(false, ReqApi.GroupApi.QUERY_FANS,reqParams, type, 4001);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes the next load start at page 1, whose response replaces the rows.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp)getApplication();
        //数据需要刷新
        if(app.unregisterClass(UserIndexFansActivity.class)){
            onRefresh();
        }
    }
}
