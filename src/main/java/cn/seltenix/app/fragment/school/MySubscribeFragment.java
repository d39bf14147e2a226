/*
 * Shows the user's subscribed schools in a drag-sort list, lets them reorder or remove entries,
 * and can save the resulting order as a preference. onCreateView inflates the layout, wires the
 * drag and remove listeners, then issues the subscribe query as request 4001, whose response
 * arrives in initView. Drag and remove edits change only the adapter and set the shared
 * AppState.subscribeChanged flag, which saveSubscribeSchools checks before writing anything.
 * onResume re-requests the list only when the app reports this fragment class as active; the
 * hot-list fragment calls invalidateFragment on this class after a subscribe or cancel succeeds.
 */
package cn.seltenix.app.fragment.school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.school.SubscribeSchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SubscribeQueryResp;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.drawsort.DragSortListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐订阅-我的订阅
 *
 */
public class MySubscribeFragment extends BaseFragment {

    private DragSortListView dragListView;
    private SubscribeSchoolAdapter adapter;
    private TextView tipView;
    private View loadingView;

    /**
     * Replaced on every 4001 response; it becomes the adapter's item list when the adapter is
     * created or refreshed.
     */
    private List<AskSchoolInfo> subscribeList;//订阅校园列表

    private void initListView() {
        dragListView = (DragSortListView) findView(R.id.listView);
        tipView = (TextView) findView(R.id.tip);
        loadingView = findView(R.id.loading);

        DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // The item is read before removal because removeItem(from) shifts the later rows,
                // and the same object is then reinserted at the drop position.
                AskSchoolInfo item = adapter.getItemAt(from);
                adapter.removeItem(from);
                adapter.insertItem(item, to);

                //需要重新排序
                AppState.subscribeChanged = true;
            }
        };
        DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {
                // Only the adapter changes here; nothing goes to the server until
                // saveSubscribeSchools runs.
                adapter.removeItem(which);

                AppState.subscribeChanged = true;
            }
        };
        dragListView.setDropListener(dropListener);
        dragListView.setRemoveListener(removeListener);
        dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        requestSubscribeList();
    }

    public void requestSubscribeList() {
        Type type = new TypeToken<RespDataBase<SubscribeQueryResp>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<String, Object>();

        // The query sends an empty parameter map; reqId 4001 is the only id initView reacts to in
        // this fragment.
        doPost(false, ReqApi.SchoolApi.subscribeQuery, params, type, 4001);
    }

    public void saveSubscribeSchools() {
        if (!AppState.subscribeChanged) {
            //数据没有变化，不处理
            return;
        }
        if (adapter == null) {
            return;
        }
        // The flag is cleared before the ids are built, so a repeated call with no new edits
        // returns at the first check.
        AppState.subscribeChanged = false;

        List<AskSchoolInfo> list = adapter.getItems();
        StringBuilder sbBoardsId = new StringBuilder();
        for (AskSchoolInfo board : list) {
            // Each id gets a trailing ';', so ids 3, 2, 1 build "3;2;1;" and the check below trims
            // it to "3;2;1"; an empty adapter stores an empty string.
            sbBoardsId.append(board.getXueXiaoID() + ";");
        }

        //比如：3;2;1
        String value = sbBoardsId.toString();
        if (value.endsWith(";")) {
            value = value.substring(0, value.length() - 1);
        }
        // The stored order is the adapter's current display order, including any drags and
        // removals.
        AppPrefs.putPref(getActivity(), "my_subscribe_school", value.toString());
        AppUtils.getApp();
    }

    @Override
    public String getPageName() {
        return "推荐订阅";
    }

    @Override
    public void initView(RespDataBase resp, boolean hasCache, int reqId) {
        // Responses with other ids, a null response or null data leave the views untouched, so the
        // loading view stays visible in those cases.
        if (reqId == 4001 && resp != null && resp.getDatas() != null) {
            subscribeList = ((SubscribeQueryResp) resp.getDatas()).getList();
            subscribeList = ListUtils.filterList(subscribeList);
            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);

            // The empty-state tip replaces the list when the filtered result is null or empty.
            if (subscribeList == null || subscribeList.size() == 0) {
                dragListView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
            } else {
                dragListView.setVisibility(View.VISIBLE);

                // The adapter is created only once; later responses replace its items and notify
                // it, keeping the same adapter on the list view.
                if (adapter == null) {
                    adapter = new SubscribeSchoolAdapter(AppUtils.getContext(), subscribeList);
                    dragListView.setAdapter(adapter);
                } else {
                    adapter.setItems(subscribeList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initListView must run after this inflate because findView looks up the list, tip and
        // loading views used by every later step.
        rootView = inflater.inflate(R.layout.fragment_my_subscribe, null);

        initListView();
        loadData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = AppUtils.getApp();

        if (app != null && app.isFragmentActive(getClass())) {
            // The loading view is shown again here and hidden by initView when the 4001 response
            // arrives.
            loadingView.setVisibility(View.VISIBLE);
            requestSubscribeList();
        }
    }
}
