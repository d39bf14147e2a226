/*
 * Lists the user's saved wish lists. initData posts a query with no parameters under request code
 * 4001. httpReqSuccess takes the list out of the ListObj reply, creating the adapter on the first
 * reply and swapping its data on later ones. onResume queries again only when the application's
 * unregisterClass call for this class returns true.
 */
package cn.seltenix.app.act.wishfill;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.wishfill.WishProgramAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.utils.DeviceUtils;

import java.lang.reflect.Type;
import java.util.List;

public class WishFillWishProgramListActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private WishProgramAdapter adapter;

    private void loadProgramList(){
        Type type = new WishProgramListType(this).getType();
        // Every delivered reply replaces the shown data; httpReqSuccess does not treat cached
        // replies differently.
        doPost(true, ReqApi.WishApi.QUERYUSERWISHLISTV200630, null, type, 4001);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean cached, int requestCode) {
        if(requestCode == 4001){
            // A reply without data leaves whatever is currently shown untouched.
            if(resp == null || resp.getDatas() == null){
                return;
            }
            ListObj listObj = (ListObj) resp.getDatas();
            List infoList = listObj.getList();
            if(adapter == null){
                adapter = new WishProgramAdapter(this, infoList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(infoList);
            }
        }
    }

    @Override
    public void initData() {
        loadProgramList();
    }

    @Override
    public void initViews() {
        // recyclerView must be set before any reply arrives, since httpReqSuccess attaches the
        // adapter to it.
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_program_list);
    }

    @Override
    public String getPageName() {
        return "我的志愿表";
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp) getApplication();
        // Otherwise no request is made and the list from the last reply stays on screen.
        if (application.unregisterClass(WishFillWishProgramListActivity.class)) {
            loadProgramList();
        }
    }
}
