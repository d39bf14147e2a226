/*
 * Shows the group categories in a grid and returns the one the user picks. initData loads the list
 * through the cache under key 1012, with a callback. httpReqSuccess fills the grid, or closes the
 * screen with a toast when there are no categories. A pick ends the activity with RESULT_OK and
 * the GroupType in the "groupType" extra.
 */
package cn.seltenix.app.act.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.GroupTypeAdapter2;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.groups.GroupType;
import cn.seltenix.app.model.groups.GroupsTypeResp;
import cn.seltenix.app.utils.DialogUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GroupsSelectTypeActivity extends BaseActivity implements GroupTypeAdapter2.OnTypeSelectedListener {

    private GridView gridView;
    private View loadingView;
    private GroupTypeAdapter2 typeAdapter;

    @Override
    public void onTypeSelected(GroupType groupType) {
        if(groupType == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("groupType", groupType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public YksCacheKey cacheData(Map<String, Object> reqParams, int reqCode) {
        return new YksCacheKey(1012);
    }

    @Override
    public void httpReqSuccess(RespDataBase res, boolean cancacheData, int reqCode) {
        loadingView.setVisibility(View.GONE);

        // Both a missing response and an empty list close the screen and show "暂无分类".
        if(res == null || res.getDatas() == null) {
            finish();
            DialogUtils.showToast("暂无分类");
            return;
        }

        List<GroupType> list = ((GroupsTypeResp)res.getDatas()).getList();
        if(list != null && list.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            typeAdapter = new GroupTypeAdapter2(this, list);
            typeAdapter.setOnTypeSelectedListener(this);
            gridView.setAdapter(typeAdapter);
        } else {
            finish();
            DialogUtils.showToast("暂无分类");
        }
    }

    @Override
    public void initData() {
        // The same Type is given to both the cache load and its callback, so cached and fresh data
        // are parsed the same way.
        final Type contentType = new GroupsSelectTypeToken(this).getType();
        showViewWithCache(false,  1012, contentType, 0, new GroupsSelectTypeCallback(this, contentType));
    }
    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);

        gridView = (GridView)findViewById(R.id.gridView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_groups_select_type);
    }

    @Override
    public String getPageName() {
        return "圈子分类选择";
    }
}
