/*
 * Lets the user reorder or drop the selected majors in a drag-sort list before they are submitted.
 * The list arrives in the "list" extra and is wrapped by the adapter; drag and remove callbacks
 * edit the adapter and set sortChanged. "完成" posts each item's baoKaoID with its 1-based position.
 * On success it stores the per-user sorted flag that the selected-majors screen checks before
 * submitting, and returns the adapter's list with RESULT_OK.
 */
package cn.seltenix.app.act.bm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.bm.ProfSortAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProfOrderInfo;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.drawsort.DragSortListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已选专业排序
 */
public class SchoolProfSelectedSortActivity extends BaseActivity {
    private DragSortListView dragListView;
    private ProfSortAdapter adapter;
    private List<ProfSelectedInfo> profList;
    private TextView rightText;
    /**
     * When this is still false on "完成", a confirm dialog asks before the default order is saved.
     */
    private boolean sortChanged = false;

    /**
     * The key must match the one the selected-majors screen builds from the same user id and
     * suffix.
     */
    private void saveSortedFlag() {
        String key = UserSession.getStoredValue("yks_userId") + "zhechuan_prof_order";
        AppPrefs.putPrefTracked(SchoolProfSelectedSortActivity.this, key, true, true);
    }

    /**
     * The position in the list becomes showOrder, so the third row is sent as 3. A null item ends
     * the method before anything is posted.
     */
    private void submitSortOrder(List<ProfSelectedInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        Map<String, Object> data = new HashMap<String, Object>();
        List<ProfOrderInfo> mlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ProfSelectedInfo item = list.get(i);
            if (item == null) {
                return;
            }
            ProfOrderInfo profOrderInfo = new ProfOrderInfo();
            profOrderInfo.setBaoKaoID(item.getBaoKaoID());
            profOrderInfo.setShowOrder(i + 1);

            mlist.add(profOrderInfo);
        }
        data.put("list", mlist);
        // The response comes back through initView with saveRequestCode.
        doPost(true, ReqApi.ExamApi.SAVE_PROF_ORDER, data, null, saveRequestCode);
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        boolean handled = true;
        switch (view.getId()) {
            // Both the title's right text and its layout trigger the save.
            case R.id.rightView:
            case R.id.right_layout:
                if (sortChanged) {
                    submitSortOrder(adapter.getList());
                } else {
                    DialogUtils.showDialog("将按当前默认排序生成专业志愿顺序！", new Runnable() {
                        @Override
                        public void run() {
                            submitSortOrder(adapter.getList());
                        }
                    });
                }
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public void initView(RespDataBase response, boolean isCacheData, int requestCode) {
        // The flag and the result are set only after the server accepts the order, so a failed
        // save leaves the sorted flag unset.
        if (requestCode == saveRequestCode) {
            DialogUtils.showToast(response.getMessage());
            saveSortedFlag();

            Intent intent = new Intent();
            intent.putExtra("list", (Serializable) adapter.getList());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The code that initView matches for the save response.
     */
    private static int saveRequestCode = 4001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bm_school_prof_selected_sort);

        setTopTitle("专业志愿排序");
    }

    @Override
    public String getPageName() {
        return "传媒专业排序";
    }

    @Override
    public void initViews() {
        dragListView = (DragSortListView) findViewById(R.id.listView);
        rightText = (TextView) findViewById(R.id.rightView);
        rightText.setText("完成");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            profList = (List<ProfSelectedInfo>) intent.getSerializableExtra("list");
            if (profList == null || profList.size() == 0) {
                finish();
                return;
            }

            DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // A drop moves the row by removing it and reinserting it at the target; for
                    // example, drop(0, 2) makes the first row third.
                    ProfSelectedInfo data = adapter.getProf(from);
                    adapter.remove(from);
                    adapter.insert(data, to);

                    sortChanged = true;
                }
            };

            DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    // A removed row is absent from the adapter list that gets saved and returned.
                    adapter.remove(which);
                    sortChanged = true;
                }
            };

            dragListView.setDropListener(dropListener);
            dragListView.setRemoveListener(removeListener);

            adapter = new ProfSortAdapter(this, profList);
            dragListView.setAdapter(adapter);
        }
    }
}
