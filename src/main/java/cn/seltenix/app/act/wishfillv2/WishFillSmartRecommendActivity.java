/*
 * Lists joint-exam entries from the local database that match the user's saved will-setting
 * condition, or shows an empty message when there is no setting or no match. The condition is
 * stored as JSON in prefs under a key holding the stored user id. initData is run again from
 * onResume when the app flags this activity for refresh. Selecting or deselecting a row in the
 * adapter comes back through the FilterResultListener methods, which add or remove the entry
 * through WishListApi; the wish list id from an add is stored on the entry so a later remove can
 * pass it.
 */
package cn.seltenix.app.act.wishfillv2;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wishfillv2.WishFillAdapter;
import cn.seltenix.app.listener.FilterResultListener;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillSearchConditionV2;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.wishfill.WishListApi;

import com.google.gson.Gson;

import java.util.List;

@Deprecated
public class WishFillSmartRecommendActivity extends BaseActivity implements FilterResultListener {

    private LinearLayout emptyLayout;
    private TextView emptyText;
    private RecyclerView recyclerView;

    private WishFillAdapter adapter;
    /**
     * The entry from the latest select or deselect callback; it is only written here.
     */
    private WishFillJointExamLocalV2Info selectedInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_smart_recommend);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = AppUtils.getApp();
        if (app == null) {
            return;
        }
        if (app.needRefresh(getClass())) {
            initData();
        }
    }

    @Override
    public void initView() {
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyText = findViewById(R.id.emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        // The key ends in the stored user id, so each user has a separate condition.
        String conditionJson = AppPrefs.getStringPref(this, "wish_fill_will_setting_condition_" + UserSession.getStoredValue("yks_userId"));
        if (TextUtils.isEmpty(conditionJson)) {
            showSetWillEmpty();
            return;
        }

        // A parse that yields null is shown as no result rather than as a missing setting.
        WishFillSearchConditionV2 data = new Gson().fromJson(conditionJson, WishFillSearchConditionV2.class);
        if (data == null) {
            showNoResultEmpty();
            return;
        }

        List<WishFillJointExamLocalV2Info> list = JointExamDao.queryByCondition(data);

        if (list == null || list.size() <= 0) {
            showNoResultEmpty();
            return;
        }

        showList();
        // The adapter is built once, with the buy status read at that moment; later refreshes only
        // replace its data and do not read the buy status again.
        if (adapter == null) {
            boolean buyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + UserSession.getStoredValue("yks_userId"));
            adapter = new WishFillAdapter(this, list, buyStatus , this, "智能推荐列表");
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    private void showSetWillEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("快去设置意愿，获取推荐院校专业");
    }

    private void showNoResultEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("没有找到适合成绩和意愿的院校专业，请重新设置意愿");
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemDeselected(WishFillV2LocalDataInfo data) {
        if (data == null) {
            return;
        }
        // The cast requires the adapter to report only WishFillJointExamLocalV2Info entries.
        selectedInfo = (WishFillJointExamLocalV2Info) data;
        removeWish(selectedInfo);
    }

    @Override
    public void onItemSelected(WishFillV2LocalDataInfo data) {
        if (data == null) {
            return;
        }
        selectedInfo = (WishFillJointExamLocalV2Info) data;
        addWish(selectedInfo);
    }

    private void addWish(WishFillJointExamLocalV2Info data) {
        // On success the returned wish list id is stored on the item, because removeWish must pass
        // it back. On failure the row is redrawn as not added.
        WishListApi.addToWishList(1, String.valueOf(data.getId()), new WishListApi.WishListCallback() {
            @Override
            public void onSuccess(long wishListId, long recruitId) {
                // 设置收藏后的志愿单id
                data.setWishListId(wishListId + "");
            }

            @Override
            public void onFailure() {
                // The row was switched to 已加入 on the tap; redraw it from its unchanged id
                // (a list reloaded meanwhile no longer holds it and already shows its state).
                int row = adapter.getData().indexOf(data);
                if (row >= 0) adapter.notifyItemChanged(row);
            }
        });
    }

    private void removeWish(WishFillJointExamLocalV2Info data) {
        // Passes the wish list id stored by addWish's success; if no add succeeded for this entry,
        // that id is null.
        WishListApi.removeFromWishList(1, data.getWishListId(), String.valueOf(data.getId()), new WishListApi.WishListCallback() {
            @Override
            public void onSuccess(long wishListId, long recruitId) {
                // 取消收藏后清空志愿单id
                data.setWishListId(null);
            }

            @Override
            public void onFailure() {
                // The row was switched to 加入志愿表 on the tap; redraw it from its unchanged id
                // (a list reloaded meanwhile no longer holds it and already shows its state).
                int row = adapter.getData().indexOf(data);
                if (row >= 0) adapter.notifyItemChanged(row);
            }
        });
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        // Opens the will setting; a changed condition appears here only when onResume sees the
        // refresh flag.
        if (v.getId() == R.id.customRecSchoolProf) {
            AppUtils.startActivity(WishFillWillSettingActivity.class);
            return true;
        }

        return false;
    }

    @Override
    public String getPageTitle() {
        return "智能推荐院校专业";
    }

}
