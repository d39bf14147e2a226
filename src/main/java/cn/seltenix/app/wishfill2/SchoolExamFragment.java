/*
 * Lists the locally stored school-exam scores from SchoolExamDao and handles adding and deleting
 * them. A delete is confirmed in a dialog whose DeleteConfirmTask writes pendingDeletePosition and
 * then calls requestDelete. requestDelete sends the matching local records to the server under tag
 * 4001. When the reply arrives, httpReqSuccess removes the returned records from the local store
 * and drops the row at the stored position. onResume reloads the list from the database when the
 * app-level checks report a change.
 */
package cn.seltenix.app.wishfill2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.wishfill.SchoolExamAdapter;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.act.wishfill.WishFillSchoolExamEditActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 志愿填报 - 成绩管理 tab 校考成绩列表
 **/
public class SchoolExamFragment extends BaseFragment implements SchoolExamAdapter.OnSchoolExamActionListener {
    private RecyclerView recyclerView;
    private SchoolExamAdapter adapter;
    /**
     * Written by DeleteConfirmTask just before requestDelete and read in httpReqSuccess; it holds
     * the position from the last confirmed delete.
     */
    int pendingDeletePosition; //准备删除的 position

    private void initData() {
        refreshAdapter();
    }

    /**
     * Reads the whole list from the database each time. The first call creates the adapter; later
     * calls only swap its data.
     */
    private void refreshAdapter() {
        List<WishFillSchoolExamLocalInfo> schExmList = SchoolExamDao.getSchoolExamList();
        if (adapter == null) {
            adapter = new SchoolExamAdapter(DeviceUtils.getCurrentContext(), schExmList);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(schExmList);
        }
        adapter.setListener(this);
    }


    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager llManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        recyclerView.setLayoutManager(llManager);

        DividerItemDecoration divider = new DividerItemDecoration(getResources(),
                R.color.default_bg,
                R.dimen.common_divider_width_15,
                1);
        recyclerView.addItemDecoration(divider);

    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int reqType) {
        if (reqType == 4001) {
            // Registers the "probNum" page-cache key for WishFillMainActivity after a successful
            // delete.
            ActivityLauncher.getApp().addPageCache(WishFillMainActivity.class, "probNum");

            // The cast relies on the reply having been parsed as SchoolExamListType. The local
            // store is cleared using the list the server returns, not the list that was sent.
            List<WishFillSchoolExamLocalInfo> dbList = ((ListObj<WishFillSchoolExamLocalInfo>) resp.getDatas()).getList();
            SchoolExamDao.removeFromSchoolList(dbList);

            DialogUtils.showToast("已从校考清单删除");

            // The row is removed by its stored position, not by matching the entry.
            adapter.removeItem(pendingDeletePosition);

            List<WishFillSchoolExamLocalInfo> schoolExamList = adapter.getData();
            // Once the last row is gone, a new adapter with null data replaces the old one.
            if (schoolExamList == null || schoolExamList.size() == 0) {
                adapter = new SchoolExamAdapter(DeviceUtils.getCurrentContext(), null);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public String getPageName() {
        return "校考成绩管理";
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the add button is handled. It opens the edit screen, and onResume may reload the
        // list on return.
        if (viewId == R.id.addSchoolExamBtn) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "成绩管理-添加校考成绩");
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillSchoolExamEditActivity.class);
            ActivityLauncher.start(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_school_exam_score_manage, null);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = ActivityLauncher.getApp();
        // Each check reloads the list when it returns true, so if both return true the list is
        // loaded twice.
        if (app.unregisterClass(SchoolExamFragment.class)) {
            refreshAdapter();
        }

        if (app.removePageCache(SchoolExamFragment.class, "schoolList")) {
            refreshAdapter();
        }
    }

    /**
     * Asks for confirmation and hands the position and entry to DeleteConfirmTask.
     */
    @Override
    public void onSchoolExamDelete(int position, WishFillSchoolExamLocalInfo examInfo) {
        //删除校考成绩确认
        DialogUtils.showDialog("提示",
                "确定删除该校考成绩吗？",
                new DeleteConfirmTask(this, position, examInfo),
                false);
    }

    /**
     * A null entry is ignored. All local rows with the same school id, profession id and
     * arts/sciences value are looked up as strings. If there are none, no request is sent.
     */
    void requestDelete(WishFillSchoolExamLocalInfo schExamInfo) {
        if (schExamInfo == null) {
            return;
        }

        List<WishFillSchoolExamLocalInfo> dbSchoolExamList = SchoolExamDao.getBySchoolAndProf(String.valueOf(schExamInfo.getSchoolID()), schExamInfo.getProfID(), schExamInfo.getArtsOrSciences() + "");
        if (ViewTextUtils.isCollectionEmpty(dbSchoolExamList)) return;

        List<WishFillLocalDataInfo> deleteList = new ArrayList<>();
        WishFillLocalDataInfo info;
        // Each delete item carries the local row id as expressionId and the parsed
        // schoolExamListId as id. Long.parseLong throws NumberFormatException if that id is not
        // numeric.
        for (WishFillSchoolExamLocalInfo schoolInfo : dbSchoolExamList) {
            info = new WishFillSchoolExamLocalInfo();
            info.setExpressionId(schoolInfo.getId());
            info.setId(Long.parseLong(schoolInfo.getSchoolExamListId()));
            deleteList.add(info);
        }

        // The reply is parsed into a list response and comes back to httpReqSuccess under tag
        // 4001.
        Type reType = new SchoolExamListType(this).getType();
        final Map data;
        data = new HashMap<String, Object>();
        data.put("deleteList", deleteList);
        requestAsyncWithProgress(
                false,
                ReqApi.WishApi.DELSCHOOLEXAMLIST,
                data,
                reType,
                4001);
    }
}
