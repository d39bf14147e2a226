/*
 * One tab of the search results. It searches the local joint-exam and school-exam tables for the
 * keyword from its arguments: by school for type 1, or by specialty for type 2. Results from both
 * tables are merged, tagged by source and sorted by probability from high to low, then shown in a
 * SchoolListAdapter, or an empty layout is shown instead. The fragment is also the adapter's
 * selection listener. Selecting or deselecting a row adds it to or removes it from the wish list
 * through WishListApi, and the wish-list id returned by an add is stored on the row so that a
 * later removal can send it.
 */
package cn.seltenix.app.fragment.wishfillv2;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter.wishfillv2.SchoolListAdapter;
import cn.seltenix.app.listener.FilterResultListener;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.CollectionUtils;
import cn.seltenix.app.utils.wishfill.WishListApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: 志愿填报 -- 搜索结果页 -- 每个tab
 */

public class WishFillSearchFragment extends BaseFragment implements FilterResultListener {

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private SchoolListAdapter adapter;
    /**
     * Holds the row most recently passed to onItemSelected or onItemDeselected.
     */
    private WishFillV2LocalDataInfo selectedItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each onCreateView builds a new layout and runs the search again against the local
        // tables.
        rootView = inflater.inflate(R.layout.fragment_wish_fill_search, null);
        initViews();
        loadResults();
        return rootView;
    }

    @Override
    public void onReload() {
        loadResults();
    }

    /**
     * The three argument keys set here are the ones loadResults reads back.
     */
    public static WishFillSearchFragment newInstance(boolean buyStatus, String result, int type) {
        Bundle args = new Bundle();
        args.putBoolean("buyStatus", buyStatus);
        args.putString("searchResult", result);
        args.putInt("type", type);
        WishFillSearchFragment fragment = new WishFillSearchFragment();
        Log.d("WishFillSearchFragment", "newInstance: ");
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration dd = new DividerItemDecoration(getResources(), R.color.grayf9, R.dimen.default_list_item_divider, 1);
        recyclerView.addItemDecoration(dd);
        emptyLayout = (LinearLayout) findView(R.id.emptyLayout);

    }

    private void loadResults() {
        Bundle args = getArguments();
        // Relies on the arguments bundle that newInstance always sets. The keyword defaults to an
        // empty string.
        boolean buyStatus = args.getBoolean("buyStatus", false);
        String result = args.getString("searchResult", "");
        int type = args.getInt("type");
        // A type of 0, which is also what a missing key reads as, skips the search and leaves both
        // views in their layout state.
        if (type == 0) {
            return;
        }

        List<WishFillV2LocalDataInfo> dataList = queryResults(type, result);

        // queryResults returns null rather than an empty list when nothing matched, and the empty
        // check covers both cases.
        if (CollectionUtils.isEmpty(dataList)) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The keyword, type and a fixed page label go to the adapter together with this fragment,
        // which receives its selection callbacks.
        adapter = new SchoolListAdapter(getActivity(), dataList, buyStatus, this, result, type, "搜索结果页");
        recyclerView.setAdapter(adapter);
    }

    /**
     * 搜索结果
     *
     * @param type   搜索类型
     * @param search 搜索关键词
     */
    private List<WishFillV2LocalDataInfo> queryResults(int type, String search) {
        //排序规则：按概率由高到低。
        List<WishFillV2LocalDataInfo> dataList = new ArrayList<>();
        // Type 1 runs the school search on both tables and type 2 the specialty search. Any other
        // type finds nothing, so the empty layout is shown.
        if (type == 1) {
            List<WishFillJointExamLocalV2Info> jointExamList = JointExamDao.searchSchools(search);
            if (!CollectionUtils.isEmpty(jointExamList)) {
                for (WishFillJointExamLocalV2Info info : jointExamList) {
                    if (info == null) {
                        continue;
                    }
                    // The tag records the source table, 1 for joint exam and 2 for school exam.
                    // That value is later passed to WishListApi along with the row id.
                    info.setType(1);
                    dataList.add(info);
                }
            }
            List<WishFillSchoolExamLocalV2Info> schoolExamList = SchoolExamDao.searchSchools(search);
            if (!CollectionUtils.isEmpty(schoolExamList)) {
                for (WishFillSchoolExamLocalV2Info info : schoolExamList) {
                    if (info == null) {
                        continue;
                    }
                    info.setType(2);
                    dataList.add(info);
                }
            }
        }
        if (type == 2) {
            List<WishFillJointExamLocalV2Info> jointExamList = JointExamDao.searchProfs(search);
            if (!CollectionUtils.isEmpty(jointExamList)) {
                for (WishFillJointExamLocalV2Info info : jointExamList) {
                    if (info == null) {
                        continue;
                    }
                    info.setType(1);
                    dataList.add(info);
                }
            }
            List<WishFillSchoolExamLocalV2Info> schoolExamList = SchoolExamDao.searchProfs(search);
            if (!CollectionUtils.isEmpty(schoolExamList)) {
                for (WishFillSchoolExamLocalV2Info info : schoolExamList) {
                    if (info == null) {
                        continue;
                    }
                    info.setType(2);
                    dataList.add(info);
                }
            }
        }
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        // Comparing o2 to o1 orders rows by descending probability, so 95 comes before 80.
        // Collections.sort is stable, so equal probabilities keep joint-exam rows ahead of
        // school-exam rows.
        Collections.sort(dataList, new Comparator<WishFillV2LocalDataInfo>() {
            public int compareByProbability(WishFillV2LocalDataInfo o1, WishFillV2LocalDataInfo o2) {
                int ret = o2.getProbability().compareTo(o1.getProbability());
                return ret;
            }

            @Override
            public int compare(WishFillV2LocalDataInfo o1, WishFillV2LocalDataInfo o2) {
                return compareByProbability(o1, o2);
            }
        });
        return dataList;
    }

    @Override
    public void onItemSelected(final WishFillV2LocalDataInfo v2info) {
        if (v2info == null) {
            return;
        }
        selectedItem = v2info;
        // The row id is sent as a string. On success the new wish-list id is stored on the row. On
        // failure the row stays unchanged.
        WishListApi.add(v2info.getType().intValue(), String.valueOf(v2info.getId()), new WishListApi.WishListCallback() {
            @Override
            public void onSuccess(long wishlistID, long examID) {
                v2info.setWishListId(wishlistID + "");
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void onItemDeselected(final WishFillV2LocalDataInfo v2info) {
        if (v2info == null) {
            return;
        }
        selectedItem = v2info;
        // Removal sends the wish-list id saved by an earlier add. Success clears it to null, which
        // marks the row as no longer in the wish list.
        WishListApi.remove(v2info.getType().intValue(), v2info.getWishListId(), String.valueOf(v2info.getId()), new WishListApi.WishListCallback() {
            @Override
            public void onSuccess(long wishlistID, long examID) {
                v2info.setWishListId(null);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public String getTitle() {
        return "志愿概率搜索页--tab";
    }
}
