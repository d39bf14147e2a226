/*
 * Shows the signed-in user's exam application records in a pull-to-refresh list and handles
 * actions on each record. Every network reply comes back through initView and is told apart by its
 * request code: 4001 is the list load and 4002 is joining, while 4003 to 4005 belong to the
 * RespHandler created in onApply. Adapter callbacks open the detail, print and school screens,
 * confirm joining, or start a submission. A reply to a join loads the list again through
 * onRefresh.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.handler.RespHandler;
import cn.seltenix.app.act.bm.SchoolProfSelectedActivity;
import cn.seltenix.app.act.my.MyProfExamDetailActivity;
import cn.seltenix.app.act.my.PrintActivity;
import cn.seltenix.app.adapter.letter.ProfAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.SiteSelectedListResp;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 我的报考
 * @ClassName: MyProfApplyFragment
 */
public class MyProfApplyFragment extends BaseFragment implements RespHandler.Callback, ProfAdapter.ProfAdapterListener, XXListView.XXListViewListener {

    private LinearLayout loadLayout;
    private ProfAdapter adapter;
    /**
     * Each list reply replaces this and pushes it into the adapter, which is built before any
     * reply arrives.
     */
    private List<ProfSelectedInfo> profList;
    private TextView tipText;
    private XXListView listView;

    /**
     * This stays null until the first onApply, so the 4003 to 4005 branches of initView check for
     * null.
     */
    private RespHandler presenter;

    private void initViews() {
        loadLayout = (LinearLayout) findView(R.id.loadLayout);

        listView = (XXListView) findView(R.id.listView);
        // Paging is switched off, which is why onLoadMore is empty; only pull-to-refresh loads
        // data.
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
        tipText = (TextView) findView(R.id.tip);

        adapter = new ProfAdapter(getActivity(), profList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        return "我的报考记录";
    }

    @Override
    public void refreshPage() {
        BaoMingApp app = getBaoMingApp();
        // A logged-out user closes the page without loading anything. A logged-in user reloads
        // only when the app flags this class as needing it; the loader then replaces both the list
        // and the tip until the 4001 reply arrives.
        if (!app.isLogin()) {
            finish();
        } else {
            if (app.needRefresh(getClass())) {
                loadLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }

    /**
     * The presenter is created on first use and reused. Its replies come back through initView
     * under 4003 (submission), 4004 (order list) and 4005 (payment).
     */
    @Override
    public void onApply(ProfSelectedInfo profInfo) {
        if (presenter == null) {
            presenter = new RespHandler(this);
        }
        presenter.requestConfirm(profInfo, null, 4003, 4004, 4005);
    }

    @Override
    public void onCancel(ProfSelectedInfo profInfo) {
    }

    @Override
    public void onPrint(ProfSelectedInfo profInfo) {
        //打印信息
        Intent intent = new Intent(AppUtils.getContext(), PrintActivity.class);
        // The chosen record is not passed, so PrintActivity opens without extras.
        AppUtils.startIntent(intent);
    }

    @Override
    public void onSchoolClick(ProfSelectedInfo profInfo) {
        if (profInfo != null) {
            // Only the school id, name and logo are copied from the record, and fromSchool is set
            // to true for the target screen.
            SchoolInfo schoolInfo = new SchoolInfo();
            schoolInfo.setSchoolId(profInfo.getXueXiaoID());
            schoolInfo.setSchoolName(profInfo.getXueXiaoMC());
            schoolInfo.setLogo(profInfo.getLogo());
            Intent intent = new Intent(AppUtils.getContext(), SchoolProfSelectedActivity.class);
            intent.putExtra("school", schoolInfo);
            intent.putExtra("fromSchool", true);
            startActivity(intent);
        }
    }

    @Override
    public int cacheData(String url, RespDataBase data, int reqWhat) {
        // Only the list request (4001) gets a nonzero result, 1003; every other code returns 0.
        if (reqWhat == 4001) {
            return 1003;
        } else {
            return 0;
        }
    }

    @Override
    public void initView(RespDataBase data, boolean fromCache, int reqWhat) {
        if (reqWhat == 4001) {
            loadLayout.setVisibility(View.GONE);
            // A null reply or payload hides the loader but leaves both the list and the tip as
            // they were. The cast relies on onRefresh parsing the reply with a
            // SiteSelectedListResp type token.
            if (data != null && data.getDatas() != null) {
                profList = ((SiteSelectedListResp) data.getDatas()).getList();
                // An empty or null list shows the tip text instead of the list.
                if (profList != null && profList.size() != 0) {
                    tipText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(profList);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);
                }
            }
        } else if (reqWhat == 4003) {
            if (presenter != null) {
                presenter.handleStart(data);
            }
        } else if (reqWhat == 4004) {
            if (presenter != null) {
                boolean b = presenter.checkStatus(data);
                // Only a false status check is shown to the user, as a failure toast.
                if (!b) {
                    DialogUtils.showToast("操作失败");
                }
            }
        } else if (reqWhat == 4005) {
            if (presenter != null) {
                presenter.handle(data);
            }
        } else if (reqWhat == 4002) {
            // After a join reply the whole list is fetched again, so the record's new state shows.
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_prof_index, null);
        initViews();
        // The first load starts on creation without showing the loader, unlike the path through
        // refreshPage.
        onRefresh();
        return rootView;
    }

    @Override
    public String getPageName() {
        return "我的报考记录";
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.startPage(this.getPageName());
    }

    @Override
    public void onDetail(ProfSelectedInfo profInfo) {
        //详情
        Intent intent = new Intent(AppUtils.getContext(), MyProfExamDetailActivity.class);
        intent.putExtra("profInfo", profInfo);
        AppUtils.startIntent(intent);
    }

    @Override
    public void onJoin(ProfSelectedInfo profInfo) {
        if (profInfo != null) {
            // The request body takes a list of ids, so the single record id is wrapped in one. It
            // is final so the anonymous Runnable can capture it.
            final List<String> ids = new ArrayList<String>();
            ids.add(profInfo.getBaoKaoID());
            // Nothing is sent unless the user confirms, since the cancel action is null. The reply
            // arrives under 4002.
            DialogUtils.showDialog("提示", "确定参加此考试吗", "取消",
                    "确认", null, new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("baoKaoIDs", ids);
                            post(ReqApi.ExamApi.JOIN_EXAM, data, null, 4002);
                        }
                    });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detach, the support Fragment's private child fragment manager field is set to
            // null by reflection. Any Exception or Error, such as a missing field name, is
            // swallowed, so detaching never fails because of this step.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // The anonymous TypeToken subclass keeps the full generic type, so the reply payload is
        // parsed as a SiteSelectedListResp.
        Type type = new TypeToken<RespDataBase<SiteSelectedListResp>>() {
        }.getType();
        Map<String, Object> data = new HashMap<String, Object>();
        // The list is filtered by these status codes, and the same filter is sent on every
        // refresh.
        Integer[] baoKaoBZList = new Integer[]{1, 2, 3, 5};
        data.put("baoKaoBZList", baoKaoBZList);
        doPost(false, ReqApi.ExamApi.PROF_APPLY_LIST, data, type, 4001);
    }
}
