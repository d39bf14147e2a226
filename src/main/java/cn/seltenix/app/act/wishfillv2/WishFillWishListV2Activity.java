/*
 * Shows the user's wish list in a vertical RecyclerView fed by ExamVersionSync.getWishList(), and
 * rebuilds the adapter on resume when the app reports this class needs a refresh. initData reads
 * two JSON lists of changed entries from preferences. If either is present it shows a banner with
 * their combined count. Tapping the banner's button hides it, empties both preference entries and
 * clears the stored exception mark for each listed entry through WishExceptionDao.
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
import cn.seltenix.app.adapter.wishfillv2.WishListV2Adapter;
import cn.seltenix.app.db.WishExceptionDao;
import cn.seltenix.app.model.wishfillv2.WishListV2Info;
import cn.seltenix.app.utils.CollectionUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.wishfill.ExamVersionSync;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的志愿表 activity
 */

public class WishFillWishListV2Activity extends BaseActivity {

    private RecyclerView recyclerView;
    private WishListV2Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_wish_list_v2);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Other screens register classes for refresh on the application object; this screen checks
        // whether it is one of them.
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app == null) {
            return;
        }
        // A whole new adapter is built from the current wish list instead of notifying the old
        // one.
        if (app.needRefresh(getClass()) && adapter != null) {
            adapter = new WishListV2Adapter(this, ExamVersionSync.getWishList());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new WishListV2Adapter(this, ExamVersionSync.getWishList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        final String jointExceptionIdListJson = AppPrefs.getStringPref(this, "wish_fill_joint_exception_id_list");
        final String schoolExceptionIdListJson = AppPrefs.getStringPref(this, "wish_fill_school_exception_id_list");
        // The banner stays hidden unless at least one of the two stored lists is non-empty.
        if (TextUtils.isEmpty(jointExceptionIdListJson) && TextUtils.isEmpty(schoolExceptionIdListJson)) {
            return;
        }

        //志愿表中有失效志愿
        final LinearLayout exceptionTipLayout = findViewById(R.id.exceptionTipLayout);
        exceptionTipLayout.setVisibility(View.VISIBLE);
        TextView exceptionTip = findViewById(R.id.tip);

        Type type = new TypeToken<List<WishListV2Info>>() {
        }.getType();

        final List<WishListV2Info> jointExceptionIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(jointExceptionIdListJson)) {
            // Both lists use the same Gson type token for List of WishListV2Info.
            List<WishListV2Info> temp = (List<WishListV2Info>) JsonUtils.fromJson(jointExceptionIdListJson, type);
            // A stored string that parses to nothing adds no entries to the list.
            if (!CollectionUtils.isEmpty(temp)) {
                jointExceptionIdList.addAll(temp);
            }
        }
        final List<WishListV2Info> schoolExceptionIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(schoolExceptionIdListJson)) {
            List<WishListV2Info> temp = (List<WishListV2Info>) JsonUtils.fromJson(schoolExceptionIdListJson, type);
            if (!CollectionUtils.isEmpty(temp)) {
                schoolExceptionIdList.addAll(temp);
            }
        }


        // The count in the message is the sum of both lists; for example, 2 joint entries and 3
        // school entries show 5.
        String exceptionTipText = "根据最新招生情况，您的志愿表里共有" + (jointExceptionIdList.size() + schoolExceptionIdList.size()) + "条志愿状态已修改，请及时查看并重新配置您的志愿表。";
        exceptionTip.setText(exceptionTipText);


        findViewById(R.id.getIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去掉标签
                exceptionTipLayout.setVisibility(View.GONE);
                //清空缓存，否则每次进来都会提醒的
                AppPrefs.putPref(WishFillWishListV2Activity.this, "wish_fill_joint_exception_id_list", "");
                // Both keys are reset to empty strings, so the TextUtils.isEmpty check in initData
                // skips the banner next time.
                AppPrefs.putPref(WishFillWishListV2Activity.this, "wish_fill_school_exception_id_list", "");
                //清空本地数据库标识
                for (WishListV2Info info : jointExceptionIdList) {
                    if (info == null) {
                        continue;
                    }
                    // The exception mark is cleared by the entry's expression id, turned into a
                    // string.
                    WishExceptionDao.clearException(String.valueOf(info.getExpressionId()));
                }
                for (WishListV2Info info : schoolExceptionIdList) {
                    if (info == null) {
                        continue;
                    }
                    WishExceptionDao.clearException(String.valueOf(info.getExpressionId()));
                }
            }
        });
    }


    @Override
    public String getTitleName() {
        return "我的志愿表";
    }
}
