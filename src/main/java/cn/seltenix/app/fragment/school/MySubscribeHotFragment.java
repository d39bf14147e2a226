/*
 * Lists schools page by page, filters them by school type or name, and sends subscribe requests
 * for individual schools. Every network result arrives in initView keyed by request id: 4001 for
 * the plain list, 4004 for search, 4002 for subscribe, and 4003 for a cancel result. The fields
 * pageInfo, keyword, schoolTypeId and loadMode are shared between the request builders and the
 * response handler. A null pageInfo means the next request asks for page 1, and loadMode chooses
 * whether onLoadMore repeats the plain list request or the search. A successful subscribe sets
 * AppState.subscribeChanged and invalidates the other school fragments so they can reload.
 */
package cn.seltenix.app.fragment.school;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.school.HotSchoolAdapter;
import cn.seltenix.app.adapter.school.SchoolTypeAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SchoolType;
import cn.seltenix.app.model.school.SubscribeQueryResp;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐订阅-热门订阅
 *
 */
public class MySubscribeHotFragment extends BaseFragment implements HotSchoolAdapter.Callback,
        XXListView.XXListViewListener {

    private XXListView listView;
    private View loadingView;
    private TextView tipView;

    private HotSchoolAdapter adapter;
    /**
     * Set from each list or search response; null forces the next request to page 1.
     */
    private PageInfo pageInfo;

    /**
     * Chosen from the type dropdown; -1 stands for the "全部" entry, which sends no type filter.
     */
    private Long schoolTypeId;//xueXiaoTypeID
    private String keyword;//关键词，有可能为空

    /**
     * Row index saved by onSchoolAdd so the 4002 or 4003 result can update that row's subscribe
     * state.
     */
    private int subscribePosition = -1;//点击的位置

    private View contentLayout;
    private TextView schoolTypeView;
    private EditText searchEdit;

    private List<AskSchoolInfo> schoolList;//学校列表
    private List<SchoolType> schoolTypes;//xueXiaoType相关信息

    private View typeListLayout;
    private ListView typeListView;

    private int loadMode = 0;//0-常规加载，1-考虑搜索参数

    private void initViews() {
        loadingView = findView(R.id.loading);
        contentLayout = findView(R.id.contentLayout);

        schoolTypeView = (TextView) findView(R.id.schoolType);
        searchEdit = (EditText) findView(R.id.search);
        listView = (XXListView) findView(R.id.listView);
        // Pull refresh and pull loading start disabled; the list only receives paging info later
        // through setPageInfo in initView.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
        tipView = (TextView) findView(R.id.tip);

        typeListLayout = findView(R.id.typeListLayout);
        if (typeListLayout != null) {
            typeListView = (ListView) typeListLayout.findViewById(R.id.typeListView);
        }

        //搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(searchEdit);
                    keyword = searchEdit.getText().toString().trim();
                    // A new search always starts again at page 1.
                    pageInfo = null;
                    searchSchools(keyword);
                    // Returning true consumes the search action; other editor actions fall through
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击的时候，隐藏掉下拉框
                if (typeListLayout != null) {
                    typeListLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void searchSchools(String keyword) {
        // With no keyword and no type chosen the call sends nothing. A type of -1 passes this
        // check but adds no schoolType parameter below, so choosing "全部" with an empty keyword
        // searches with only curPage.
        if ((keyword == null || keyword.trim().length() == 0) && schoolTypeId == null) {
            //都为空，说明不符合搜索条件
            return;
        }
        Type type = new TypeToken<RespDataBase<SubscribeQueryResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();

        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            // After a response, nextPageNo supplies the following page, so repeated onLoadMore
            // calls walk the result pages in order.
            params.put("curPage", pageInfo.nextPageNo());
        }

        if (keyword != null && keyword.trim().length() > 0) {
            params.put("schoolName", keyword);
        }
        if (schoolTypeId != null && schoolTypeId != -1) {
            params.put("schoolType", schoolTypeId);
        }
        doPost(false, ReqApi.SchoolApi.QUERY, params, type, 4004);
    }

    private void startRefresh() {
        //自动调用onRefresh方法
        onRefresh();
    }

    /**
     * 添加学校类别，全部
     */
    private void addAllSchoolType() {
        // getObj from a 4001 response may be null, in which case the dropdown holds only the "全部"
        // entry.
        if (schoolTypes == null) {
            schoolTypes = new ArrayList<SchoolType>();
        }
        SchoolType type = new SchoolType();
        type.setTypeId(-1L);
        type.setTypeName("全部");
        // Inserting at index 0 shifts every server type down by one, so dropdown position 0 always
        // maps to id -1.
        schoolTypes.add(0, type);
    }

    private void requestSchoolList() {
        Type type = new TypeToken<RespDataBase<SubscribeQueryResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();

        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        doPost(false, ReqApi.SchoolApi.list, params, type, 4001);
    }

    @Override
    public void onSchoolClick(AskSchoolInfo school) {
        if (school != null && typeListLayout != null) {
            typeListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSchoolAdd(AskSchoolInfo school, int position) {
        // Taps are ignored while loading is set, and negative positions are ignored too.
        if (school == null || position < 0 || loading) {
            return;
        }
        if (typeListLayout != null) {
            typeListLayout.setVisibility(View.GONE);
        }

        //标注一下，点击了哪一项
        subscribePosition = position;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("schoolID", school.getXueXiaoID());

        // A null type is passed because the 4002 handler reads only the response message, not its
        // data.
        doPost(false, ReqApi.SchoolApi.ADDSUBSCRIBE, params, null, 4002);
    }

    @Override
    public String getPageName() {
        return "推荐订阅";
    }

    @Override
    public boolean httpReqDataError(int reqId, String resp, String message) {
        // Subscribe and cancel errors show a toast and leave the page open, while errors from list
        // or search requests show a dialog whose action closes the page.
        if (reqId == 4002) {
            DialogUtils.showToast(message);
        } else if (reqId == 4003) {
            DialogUtils.showToast(message);
        } else {
            DialogUtils.showDialog(message, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
        return false;
    }

    @Override
    public boolean httpReqError(int reqId, String resp) {
        if (reqId == 4002) {
            DialogUtils.showToast("订阅失败");
        } else if (reqId == 4003) {
            DialogUtils.showToast("取消订阅失败");
        } else {
            // Only 4002 and 4003 get fixed failure messages; every other request keeps the base
            // fragment's error handling.
            return super.httpReqError(reqId, resp);
        }
        return false;
    }

    @Override
    public void initView(RespDataBase resp, boolean hasCache, int reqId) {
        // These visibility changes run for every request id, including subscribe results.
        loadingView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        if (reqId == 4001) {
            if (resp != null && resp.getDatas() != null) {
                loadMode = 0;

                pageInfo = ((SubscribeQueryResp) resp.getDatas()).getPage();
                schoolList = ((SubscribeQueryResp) resp.getDatas()).getList();
                // The type list is rebuilt from each plain-list response, so the "全部" entry is
                // added to a fresh list rather than repeated.
                schoolTypes = ((SubscribeQueryResp) resp.getDatas()).getObj();
                addAllSchoolType();

                if (schoolList == null || schoolList.size() == 0) {
                    listView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.GONE);

                    if (adapter == null) {
                        adapter = new HotSchoolAdapter(AppUtils.getContext(), schoolList);
                        adapter.setCallback(this);
                        // The subscribe button is hidden only when the adapter is first created
                        // from a 4001 response; an adapter created by the 4004 branch keeps the
                        // adapter's default setting.
                        adapter.setShowSubscribe(false);//去除“订阅”功能
                        listView.setAdapter(adapter);
                    } else {
                        // A first-page or page-less response replaces the rows, while later pages
                        // are appended, so a refresh that resets pageInfo starts the list over.
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            adapter.setItems(schoolList);
                        } else {
                            adapter.appendItems(schoolList);
                        }
                    }
                    listView.setPageInfo(pageInfo);
                }
            }
        } else if (reqId == 4002) {
            // Success shows the server's message; resp is used without a null check in this
            // branch.
            DialogUtils.showToast(resp.getMessage());//订阅成功

            if (subscribePosition >= 0) {
                adapter.getItem(subscribePosition).setSubscribe(true);
                adapter.notifyDataSetChanged();
            }
            // This flag is what MySubscribeFragment.saveSubscribeSchools checks before saving the
            // order.
            AppState.subscribeChanged = true;

            BaoMingApp app = AppUtils.getApp();

            if (app != null) {
                app.invalidateFragment(MySubscribeFragment.class);
                app.invalidateFragment(SubscribedCollegesFragment.class);
                app.invalidateFragment(GroupsPageFragment.class);
            }
        } else if (reqId == 4003) {
            // Unlike the subscribe branch, a successful cancel does not set
            // AppState.subscribeChanged and invalidates only two fragment classes.
            DialogUtils.showToast(resp.getMessage());//取消订阅成功

            if (subscribePosition >= 0) {
                adapter.getItem(subscribePosition).setSubscribe(false);
                adapter.notifyDataSetChanged();
            }
            BaoMingApp app = AppUtils.getApp();
            if (app != null) {
                app.invalidateFragment(MySubscribeFragment.class);
                app.invalidateFragment(SubscribedCollegesFragment.class);
            }
        } else if (reqId == 4004) {//搜索
            // Later load-more calls go through searchSchools. The search box is cleared once
            // results arrive; the keyword field is kept for later pages.
            loadMode = 1;
            searchEdit.setText("");

            // Search results leave schoolTypes unchanged, so the dropdown keeps the types from the
            // last plain-list response.
            if (resp != null && resp.getDatas() != null) {
                pageInfo = ((SubscribeQueryResp) resp.getDatas()).getPage();
                schoolList = ((SubscribeQueryResp) resp.getDatas()).getList();

                if (schoolList == null || schoolList.size() == 0) {
                    listView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.GONE);

                    if (adapter == null) {
                        adapter = new HotSchoolAdapter(AppUtils.getContext(), schoolList);
                        adapter.setCallback(this);
                        listView.setAdapter(adapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            adapter.setItems(schoolList);
                        } else {
                            adapter.appendItems(schoolList);
                        }
                    }
                    listView.setPageInfo(pageInfo);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Any click closes the dropdown first; a click on the type label then rebuilds and reopens
        // it with a fresh adapter.
        if (typeListLayout != null) {
            typeListLayout.setVisibility(View.GONE);
        }
        if (id == R.id.schoolType) {
            if (typeListLayout != null && schoolTypes != null) {
                final List<String> typeNames = ListUtils.toNameList(schoolTypes);
                if (typeNames != null) {
                    typeListLayout.setVisibility(View.VISIBLE);
                    typeListView.setAdapter(new SchoolTypeAdapter(getActivity(), typeNames));

                    typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (typeNames != null && typeNames.size() > position) {
                                String typeName = typeNames.get(position);
                                // The clicked position is used as the index into schoolTypes, so
                                // position 0 selects the "全部" entry with id -1.
                                schoolTypeId = schoolTypes.get(position).getTypeId();

                                typeListLayout.setVisibility(View.GONE);

                                String nowTypeName = schoolTypeView.getText().toString();

                                // The reload runs only when the chosen name differs from the label
                                // after trimming; picking the current type just closes the
                                // dropdown.
                                if (typeName == null || !nowTypeName.trim().equals(typeName.trim())) {
                                    //只有数据发生变化才开始加载
                                    loadingView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);

                                    schoolTypeView.setText(typeName);
                                    pageInfo = null;

                                    // The search reuses the last submitted keyword field, not the
                                    // text now in the box, which 4004 results clear.
                                    searchSchools(keyword);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_subscribe_hot, null);

        initViews();

        // loadMode starts at 0, so the first request made here is the plain school list.
        startRefresh();

        return rootView;
    }

    @Override
    public void onLoadMore() {
        if (loadMode == 0) {
            requestSchoolList();
        } else if (loadMode == 1) {
            searchSchools(keyword);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes whichever request loadMode selects start again at page 1.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = AppUtils.getApp();

        if (app != null && app.isFragmentActive(getClass())) {
            // Returning to an active page drops the search mode and keyword, but keeps
            // schoolTypeId, so a later search still applies the last chosen type.
            loadMode = 0;
            keyword = null;
            startRefresh();
        }
    }
}
