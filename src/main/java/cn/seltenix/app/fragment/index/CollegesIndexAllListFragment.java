/*
 * Loads a college browser: a list of categories (hot schools, an optional subscription entry,
 * school labels and provinces) and, for the chosen category, either a paged school list or a
 * drag-reorderable list of the user's subscriptions. Loading starts with the category request
 * (4001). Its response builds the categories, picks a default and calls loadSchools, which routes
 * on the selected category's type to the hot-school, subscription or filtered paged queries. Every
 * response comes back through httpReqSuccess, keyed by request code, and the shared pageInfo
 * decides whether a page replaces or extends the list; resetting it to null, as onTypeSelected and
 * onRefresh do, restarts from the first page. Drag reorders of subscriptions are only flagged in
 * memory and are posted when the fragment is paused, hidden or made invisible.
 */
package cn.seltenix.app.fragment.index;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.school.adapter.MySubscribeAdapter;
import cn.seltenix.app.school.adapter.SchoolTypeAdapter;
import cn.seltenix.app.school.adapter.SchoolV4Adapter;
import cn.seltenix.app.wishfill.ItemTouchCallback;
import cn.seltenix.app.wishfill.WishItemTouchHelper;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolInfoMsgDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.school.BaseSchoolType;
import cn.seltenix.app.model.school.ProvinceModel;
import cn.seltenix.app.model.school.SchoolType;
import cn.seltenix.app.model.school.SchoolTypeResp;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Acts as the loading listener for the pull-to-refresh school list, the selection listener for the
 * category adapter and the touch listener for dragging subscriptions; refresh, load-more and
 * selection all end in loadSchools.
 */
public class CollegesIndexAllListFragment extends ViewStubFragment implements XRecyclerView.LoadingListener,SchoolTypeAdapter.SchoolTypeSelectListener, ItemTouchCallback.TouchActionListener {

    private Button loginButton;
    private TextView tipContent;
    private View mySubscribeTip;
    private RecyclerView mySubRecyclerView;
    private View loadingView;
    private SchoolV4Adapter collegeAdapter;
    private MySubscribeAdapter mySubAdapter;
    private XRecyclerView collegeRecyclerView;
    private RecyclerView typeRecyclerView;
    private SchoolTypeAdapter typeAdapter;
    private View collegeLayout;
    private View contentLayout;

    /**
     * True until showSubscribedSchools runs once; only that first run may fall back to the
     * hot-school category when the user is logged out or has no subscriptions.
     */
    private boolean firstLoad = true;

    /**
     * Category whose schools are shown; its type value routes loadSchools: 11 hot schools, 10
     * subscriptions, 1 and 3 label filters, 2 province filter.
     */
    private BaseSchoolType selectedType;

    /**
     * Paging state of the last school-list response; null means the next load is a first-page load
     * through the cached request path, otherwise its lastID and next page number are sent.
     */
    private PageInfo pageInfo;

    /**
     * Set by each drag move and cleared by saveSubscribeOrder, so one save covers any number of
     * moves made before it.
     */
    private boolean orderChanged = false;

    /**
     * When true, category building puts a subscription entry at the top and selects it for
     * logged-in users; when false, the hot-school entry is selected.
     */
    private boolean showSubscribeTab = false;


    @Override
    public boolean httpReqDataError(int requestCode, String respCode, String respMsg) {
        // Failures of the background save-order request (4010) return false here instead of going
        // through the base class handling.
        if(requestCode == 4010)return false;
        return super.httpReqDataError(requestCode, respCode, respMsg);
    }

    @Override
    public boolean httpReqError(int requestCode, String msg) {
        // Same bypass for transport errors of the save-order request.
        if(requestCode == 4010)return false;
        return super.httpReqError(requestCode, msg);
    }

    @Override
    public void onLazyInflated() {
        TextView topTitle = (TextView) findView(R.id.topTitle);
        if (topTitle != null) {
            topTitle.setText("院校");
        }
        ImageView topRightImg = (ImageView) findView(R.id.topRightImg);
        if(topRightImg != null)topRightImg.setImageResource(R.mipmap.ic_search_black);
        collegeLayout = findView(R.id.collegeLayout);
        // The loading indicator is looked up inside collegeLayout, not the fragment's root view.
        loadingView = collegeLayout.findViewById(R.id.loading);
        contentLayout = findView(R.id.contentLayout);
        //分类数据
        typeRecyclerView = (RecyclerView) findView(R.id.collegeTypeRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext().getResources(),R.color.line_color,R.dimen.line_height,LinearLayoutManager.VERTICAL);
        typeRecyclerView.addItemDecoration(dividerItemDecoration);
        //学校列表
        collegeRecyclerView = (XRecyclerView) findView(R.id.collegeRecyclerView);
        LinearLayoutManager collectLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        collectLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull to refresh calls onRefresh and reaching the end calls onLoadMore, through the
        // listener set below.
        collegeRecyclerView.setPullRefreshEnabled(true);
        collegeRecyclerView.setLayoutManager(collectLayoutManager);
        collegeRecyclerView.setRefreshProgressStyle(22);
        collegeRecyclerView.setLoadingMoreProgressStyle(7);
        collegeRecyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        collegeRecyclerView.setLoadingListener(this);

        //我的订阅
        mySubRecyclerView = (RecyclerView) findView(R.id.mySubRecyclerView);
        LinearLayoutManager subLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        subLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mySubRecyclerView.setLayoutManager(subLayoutManager);
        // Long-press drag reorders subscriptions through onItemMove; swipe is disabled, so
        // onItemSwiped is left empty.
        ItemTouchCallback callback = new ItemTouchCallback(this);
        WishItemTouchHelper touchHelper = new WishItemTouchHelper(callback);
        touchHelper.setLongPressDragEnabled(true);
        touchHelper.setSwipeEnabled(false);
        touchHelper.attachToRecyclerView(mySubRecyclerView);

        //未登录我的订阅
        mySubscribeTip = findView(R.id.mySubscribeTip);
        tipContent = (TextView) findView(R.id.tipContent);
        loginButton = (Button) findView(R.id.loginBtn);

    }

    /**
     * Hot-school list from the last 4011 response; it is merged into the first page of the hot
     * query and kept until the next 4011 response replaces it.
     */
    private List<SchoolV4Info> cachedHotSchools;


    //加载热门院校列表
    private void loadHotSchools(){
        // Only a later page of the hot list skips the hot fetch; a missing or first-page pageInfo
        // refetches the hot list, and its 4011 response then calls loadSchoolPage. After a refresh
        // pageInfo is null, so the chain is 4011, then 4003 for page one.
        if (pageInfo != null && !pageInfo.isFirstPage()) {
            //在热门列表基础上获取更多
            loadSchoolPage();
        } else {
            Type schoolListResultType = new SchoolListResultType(this).getType();
            Map<String,Object> params = new HashMap<>();
            params.put("curPage",1);
            // Cache code 1031 matches the key cacheData returns for request 4011.
            requestDataWithCode(false,1031,0,schoolListResultType,4011, new HotSchoolCacheCallback(this, params, schoolListResultType));
        }

    }

    //获取后台院校列表参数
    private void requestSchoolTypes() {
        Type type = new SchoolTypeRespType(this).getType();
        // No parameters; the 4001 response builds the category list and starts the first school
        // load.
        requestAsyncWithProgress(false, ReqApi.SchoolApi.PARAMSQUERY, null, type, 4001);
    }

    //异步加载所有院校
    private void loadSchools() {
        // Nothing is selected until the 4001 response or a tap sets selectedType, so a refresh
        // before that does nothing.
        if (selectedType == null) {
            return;
        }
        Integer type = selectedType.getType();
        if (type == 11) {
            //热门院校
            showHotSchools();
        } else if (type == 10) {
            //我的订阅
            loadSubscribedSchools();
        } else {
            //查询学校列表
            Type collegePageType = new CollegesPageTypeToken(this).getType();
            Map<String,Object> params = new HashMap<>();
            String url = ReqApi.SchoolApi.QUERY;
            // Later pages send lastID and the next page number; when pageInfo reports no next
            // page, curPage is left out. Example: lastID 50 and nextPageNo 3 give {lastID=50,
            // curPage=3}.
            if (pageInfo != null) {
                if (pageInfo.getLastID() != null) {
                    params.put("lastID", pageInfo.getLastID());
                }
                if (pageInfo.hasNextPage()) {
                    params.put("curPage",pageInfo.nextPageNo());
                }
            } else {
                params.put("curPage", 1);
            }
            // requestCode picks the response branch and cacheCode plus cacheParam name the cached
            // copy; all three stay 0 for a type outside 1, 2 and 3.
            int requestCode = 0;
            int cacheCode = 0;
            int cacheParam = 0;
            if (type == 1) {
                // 类型管理
                SchoolType schoolType = (SchoolType) selectedType;
                Long typeID = schoolType.getTypeID();
                if(typeID != null)cacheParam = typeID.intValue();
                params.put("typeID", typeID);
                params.put("typeFlag",schoolType.getTypeFlag());
                // The foreign-school label uses a different endpoint and request code 4008, whose
                // response marks each non-null school with countryType 2.
                if ("国外院校".equals(schoolType.getTypeName())) {
                    requestCode = 4008;
                    url = ReqApi.SchoolApi.SCHOOLLIST;
                    cacheCode = 1028;
                } else {
                    requestCode = 4005;
                    cacheCode = 1025;
                }
            } else if (type == 2) {
                // 地区管理
                ProvinceModel provinceModel = (ProvinceModel) selectedType;
                requestCode = 4006;
                cacheCode = 1026;
                String provinceID = provinceModel.getProvinceID();
                // A non-numeric provinceID leaves cacheParam at 0; the parse failure is swallowed.
                if(provinceID != null){
                    try {
                        cacheParam = Integer.parseInt(provinceID);
                    }catch (Exception e){}
                }
                params.put("provinceId", provinceID);
            } else if (type == 3) {
                // 类型管理
                SchoolType schoolType = (SchoolType) selectedType;
                requestCode = 4007;
                cacheCode = 1027;
                Long typeID = schoolType.getTypeID();
                if(typeID != null)cacheParam = typeID.intValue();
                params.put("typeID", typeID);
                params.put("typeFlag",schoolType.getTypeFlag());
            }

            // Only first-page loads go through requestDataWithCode with a cache code and a
            // SchoolPageCacheCallback; later pages are requested directly with
            // requestAsyncWithProgress.
            if(pageInfo == null){
                requestDataWithCode(false,cacheCode,cacheParam,collegePageType,requestCode, new SchoolPageCacheCallback(this, url, params, collegePageType, requestCode));
            }else {
                requestAsyncWithProgress(false, url, params, collegePageType, requestCode);
            }
        }

    }

    private void showHotSchools() {
        loadHotSchools();
    }

    //加载在热门列表基础上更多的页码
    private void loadSchoolPage() {
        //在热门列表基础上获取更多
        Type listType = new CollegesPageListTypeToken(this).getType();
        // Continues the hot list from pageInfo as request 4002; with no pageInfo it asks for page
        // 1 under cache code 1029, and ReloadFirstPageCallback repeats that query as 4003.
        Map<String,Object> params = new HashMap<>();
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                params.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                params.put("curPage",pageInfo.nextPageNo());
            }
            requestAsyncWithProgress(false, ReqApi.SchoolApi.HOTQUERY, params, listType,4002);
        } else {
            params.put("curPage",1);
            requestDataWithCode(false,1029,0,listType,4003, new ReloadFirstPageCallback(this, params, listType));
        }
    }


    //加载我的订阅列表
    private void loadSubscribedSchools() {
        // Logged-in users get request 4009; otherwise the login tip replaces both lists and the
        // login screen is opened.
        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null && app.isLoggedIn()) {
            //我的订阅
            Type schoolListType = new SchoolListType(this).getType();
            requestAsyncWithProgress(false, ReqApi.SchoolApi.MYSUBSCHOOL, null, schoolListType, 4009);
        } else {
            //未登录
            loadingView.setVisibility(View.GONE);
            collegeRecyclerView.setVisibility(View.GONE);
            mySubRecyclerView.setVisibility(View.GONE);
            mySubscribeTip.setVisibility(View.VISIBLE);
            tipContent.setText("登录后才可进行订阅哦，第一时间获取院校动态～");
            loginButton.setVisibility(View.VISIBLE);
            //跳转到登录界面
            ActivityLauncher.launch(LoginActivity.class);
        }
    }

    /**
     * Combines the hot list with the first page of the hot query. With one list empty, the other
     * is sorted in place by HotBaseParamComparator and returned itself. With both present, hot
     * entries get countryType 2 and page entries 1, and a new concatenated list is sorted by
     * CountryOrderComparator; hot [A, B] and page [C] give [A, B, C] before sorting. Returns null
     * when both are empty.
     */
    private List<SchoolV4Info> mergeSchoolLists(List<SchoolV4Info> hotSchoolList, List<SchoolV4Info> pageDataList) {
        List<SchoolV4Info> targetSchools = null;
        if (ListUtils.isEmpty(hotSchoolList) && ListUtils.isEmpty(pageDataList)) {
            // 两个列表都为空，返回 null
        } else if (ListUtils.isEmpty(hotSchoolList)) {
            targetSchools = pageDataList;
            Collections.sort(targetSchools,new HotBaseParamComparator(this));
        } else if (ListUtils.isEmpty(pageDataList)) {
            targetSchools = hotSchoolList;
            Collections.sort(targetSchools,new HotBaseParamComparator(this));
        } else {
            targetSchools = new ArrayList<>();
            for (SchoolV4Info hotSchool : hotSchoolList) {
                if (hotSchool == null) {
                    continue;
                }
                hotSchool.setCountryType(2);
            }
            for (SchoolV4Info pageSchool : pageDataList) {
                if (pageSchool == null) {
                    continue;
                }
                pageSchool.setCountryType(1);
            }
            targetSchools.addAll(hotSchoolList);
            targetSchools.addAll(pageDataList);
            if (ListUtils.isEmpty(targetSchools)) {
                targetSchools = null;
            } else {
                Collections.sort(targetSchools,new CountryOrderComparator(this));
            }
        }
        return targetSchools;
    }

    @Override
    public void onTypeSelected(BaseSchoolType item) {
        // Resets pageInfo so the new category starts from page one, and shows only the loading
        // view until a response arrives.
        if(item == null)return;
        AnalyticsHelper.trackType("main_college_onclick",item.getTypeName());
        selectedType = item;
        pageInfo = null;
        // 请求数据
        loadingView.setVisibility(View.VISIBLE);
        collegeRecyclerView.setVisibility(View.GONE);
        mySubRecyclerView.setVisibility(View.GONE);
        mySubscribeTip.setVisibility(View.GONE);
        loadSchools();
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean morePage, int requestCode) {
        // hideLoading runs for every response code before any branch.
        hideLoading();
        if(requestCode == 4009){
            if(respDataBase == null || respDataBase.getDatas() == null){
                return;
            }
            ListObj<SchoolV4Info> schoolListObj = (ListObj<SchoolV4Info>) respDataBase.getDatas();
            List<SchoolV4Info> targetList = schoolListObj.getList();
            // Each subscribed school's newInfoNum is set to the number of items SchoolInfoMsgDb
            // returns for its id, or 0; a null or empty list still goes on to
            // showSubscribedSchools, which then shows the tip.
            if(!ListUtils.isEmpty(targetList)){
                //加载已读资讯数量
                    for (SchoolV4Info targetItem : targetList) {
                        if (targetItem == null) {
                            continue;
                        }
                        List<InfoListItem> infoMsgItems = SchoolInfoMsgDb.getReadInfoItems(targetItem.getSchoolId() + "");
                        if (infoMsgItems != null && infoMsgItems.size() > 0) {
                            targetItem.setNewInfoNum(infoMsgItems.size());
                        } else {
                            targetItem.setNewInfoNum(0);
                        }
                    }
            }
            //我的订阅数据
            showSubscribedSchools(targetList);

        }

        // The category list is built only when both labels and provinces are non-empty; otherwise
        // this response changes nothing further.
        if(requestCode == 4001){
            //院校参数
            //院校标签和地区省份
            SchoolTypeResp schoolTypeResp = (SchoolTypeResp) respDataBase.getDatas();
            if(schoolTypeResp == null){
                return;
            }
            List<SchoolType> labelList = schoolTypeResp.getLabelList();
            List<ProvinceModel> provinceList = schoolTypeResp.getProvinceList();
            if(labelList != null && labelList.size() != 0 && provinceList != null && provinceList.size() != 0){
                //院校分类列表
                typeRecyclerView.setVisibility(View.VISIBLE);
                List<BaseSchoolType> targetList = new ArrayList<>();
                // Labels become type 1 and provinces type 2, named from their own name fields; the
                // hot entry then goes to index 0 and the subscription entry, when enabled, before
                // it. Two labels and three provinces give [hot, L1, L2, P1, P2, P3].
                for (SchoolType schoolType : labelList) {
                    schoolType.setType(1);
                    schoolType.setTypeName(schoolType.getTypeName());
                    targetList.add(schoolType);
                }
                for (ProvinceModel provinceModel : provinceList) {
                    provinceModel.setType(2);
                    provinceModel.setTypeName(provinceModel.getProvinceName());
                    targetList.add(provinceModel);
                }
                BaseSchoolType hotSchool = new BaseSchoolType();
                hotSchool.setType(11);
                hotSchool.setTypeName("热门院校");
                targetList.add(0,hotSchool);
                if(showSubscribeTab){
                    //显示我的订阅
                    BaseSchoolType mySubscribe = new BaseSchoolType();
                    mySubscribe.setType(10);
                    mySubscribe.setTypeName("我的订阅");
                    BaoMingApp app = ActivityLauncher.getApp();
                    if(app != null && app.isLoggedIn()){
                        mySubscribe.setSelected(true);
                        selectedType = mySubscribe;
                    }else {
                        hotSchool.setSelected(true);
                        selectedType = hotSchool;
                    }
                    targetList.add(0,mySubscribe);
                }else{
                    //默认选中热门院校
                    selectedType = hotSchool;
                    hotSchool.setSelected(true);
                }
                contentLayout.setVisibility(View.VISIBLE);
                typeRecyclerView.setVisibility(View.VISIBLE);
                mySubRecyclerView.setVisibility(View.GONE);
                mySubscribeTip.setVisibility(View.GONE);
                // The adapter is created once and refilled on later 4001 responses.
                if (typeAdapter == null) {
                    typeAdapter = new SchoolTypeAdapter(DeviceUtils.getCurrentContext(), targetList,this);
                    typeRecyclerView.setAdapter(typeAdapter);
                }else {
                    typeAdapter.setData(targetList);
                }
                //开始加载院校数据
                loadingView.setVisibility(View.VISIBLE);
                collegeRecyclerView.setVisibility(View.GONE);
                loadSchools();
            }


        }else if(requestCode == 4002 || requestCode == 4003 || requestCode == 4004 || requestCode == 4005 || requestCode == 4006 || requestCode == 4007 || requestCode == 4008) {
            //显示院校
            if(respDataBase == null || respDataBase.getDatas() == null){
                return;
            }
            // The response's page object becomes the shared pageInfo before any later decision; a
            // missing page object returns early.
            PageInfo pageInfo = ((PageInfoObj<SchoolV4Info>) respDataBase.getDatas()).getPage();
            if(pageInfo == null){
                return;
            }
            this.pageInfo = pageInfo;
            loadingView.setVisibility(View.GONE);
            collegeRecyclerView.setVisibility(View.VISIBLE);
            mySubRecyclerView.setVisibility(View.GONE);
            mySubscribeTip.setVisibility(View.GONE);
            List<SchoolV4Info> targetList = null;
            // Only the first page of the hot query (4002 or 4003) is merged with cachedHotSchools;
            // later hot pages and all filtered pages are shown as received.
            if(requestCode == 4002 || requestCode == 4003){
                if(pageInfo.isFirstPage()){
                    List<SchoolV4Info> hotSchoolList = cachedHotSchools;
                    List<SchoolV4Info> pageDataList = pageInfo.getDataList();
                    targetList = mergeSchoolLists(hotSchoolList, pageDataList);
                }else {
                    targetList = pageInfo.getDataList();
                }
            }else {
                targetList = pageInfo.getDataList();
            }


            // An empty first page shows a single placeholder item of type 99, while an empty later
            // page adds nothing; in both cases load-more is closed.
            if(ListUtils.isEmpty(targetList)){
                targetList = new ArrayList<>();
                if(this.pageInfo == null || this.pageInfo.isFirstPage()){
                    SchoolV4Info resultTip = new SchoolV4Info();
                    resultTip.setType(99);
                    targetList.add(resultTip);
                }
                collegeRecyclerView.loadMoreComplete();
                collegeRecyclerView.setNoMore(true);
            }
            if(requestCode == 4008){
                //如果是国外院校的话
                for (SchoolV4Info schoolV4Info : targetList) {
                    if (schoolV4Info == null) {
                        continue;
                    }
                    schoolV4Info.setCountryType(2);
                }

            }
            //首页的列表
            if(collegeAdapter == null){
                collegeAdapter = new SchoolV4Adapter(DeviceUtils.getCurrentContext(),targetList);
                collegeRecyclerView.setAdapter(collegeAdapter);
            }else {
                // After the adapter exists, a later page is appended and a first page replaces the
                // data.
                if(this.pageInfo != null && !this.pageInfo.isFirstPage()){
                    collegeAdapter.addData(targetList);
                }else {
                    collegeAdapter.setData(targetList);
                }
            }
            // The keyword comes from the category adapter's own selection; this local variable
            // shadows the field.
            BaseSchoolType selectedType = typeAdapter.getSelectedType();
            if(selectedType != null){
                collegeAdapter.setKeyword(selectedType.getTypeName());
            }
            // A first page ends the pull-to-refresh indicator, a later page ends load-more, and
            // hasNextPage decides whether more loading is allowed.
            if(this.pageInfo != null && this.pageInfo.isFirstPage()){
                collegeRecyclerView.refreshComplete();
            }else {
                collegeRecyclerView.loadMoreComplete();
            }
            if (this.pageInfo != null && this.pageInfo.hasNextPage()) {
                collegeRecyclerView.setNoMore(false);
            } else {
                collegeRecyclerView.setNoMore(true);
            }

        }else if(requestCode == 4011 && respDataBase != null && respDataBase.getDatas() != null){
            //热门院校列表，再加载分页数据
            cachedHotSchools = ((ListObj<SchoolV4Info>) respDataBase.getDatas()).getList();
            loadSchoolPage();
        }
    }

    /**
     * Shows the subscription list or, when it is empty, the tip, with tip text and login button
     * chosen by login state.
     */
    private void showSubscribedSchools(List<SchoolV4Info> targetList) {
        loadingView.setVisibility(View.GONE);
        collegeRecyclerView.setVisibility(View.GONE);
        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null && app.isLoggedIn()) {
            //登录了
            tipContent.setText("订阅你的目标大学，第一时间获取院校招生动态，再也不用担心错过重要的信息了～");
            loginButton.setVisibility(View.GONE);
        } else {
            //未登录
            tipContent.setText("登录后才可进行订阅哦，第一时间获取院校动态～");
            loginButton.setVisibility(View.VISIBLE);
        }
        if (ListUtils.isEmpty(targetList)) {
            //订阅学校为空
            mySubscribeTip.setVisibility(View.VISIBLE);
            mySubRecyclerView.setVisibility(View.GONE);
        } else {
            //订阅学校显示
            mySubscribeTip.setVisibility(View.GONE);
            mySubRecyclerView.setVisibility(View.VISIBLE);
            if (mySubAdapter == null) {
                mySubAdapter = new MySubscribeAdapter(getContext(),targetList);
                mySubRecyclerView.setAdapter(mySubAdapter);
            } else {
                mySubAdapter.setData(targetList);
            }
        }
        // Only on the first call, a logged-out user or an empty list switches the selection to the
        // hot-school category and loads it; the condition groups as (app present and logged out)
        // or list empty.
        if(firstLoad){
            if(app != null && !app.isLoggedIn() || ListUtils.isEmpty(targetList)){
                //重新加载院校列表数据
                selectDefaultType();
                loadingView.setVisibility(View.VISIBLE);
                collegeRecyclerView.setVisibility(View.GONE);
                mySubRecyclerView.setVisibility(View.GONE);
                loadSchools();
            }
            firstLoad = false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The login button opens the login screen; other ids go only to the base handler.
        if (id == R.id.loginBtn) {
            //登录
            ActivityLauncher.launch(LoginActivity.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding is one of three places, with onPause and setUserVisibleHint, that post a pending
        // drag order.
        if (hidden) {
            //隐藏时保存我的订阅排序
            saveSubscribeOrder();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes loadSchools take its first-page path, so refresh and load-more
        // share one method.
        pageInfo = null;
        this.onLoadMore();
    }

    @Override
    public void onLoadMore() {
        loadSchools();
    }

    @Override
    public void inflateLazyView() {
        super.inflateLazyView();
        // Category loading starts right after lazy inflation; school loading waits for its
        // response.
        loadSchoolTypes();
    }

    private void loadSchoolTypes() {
        requestSchoolTypes();
    }

    @Override
    public void onItemSwiped(int pos) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Clamps toPosition to the adapter's range, so a target of 7 in a 5-item list becomes 4,
        // then swaps the two items in the adapter's own list and marks the order for the next
        // save.
        if (mySubAdapter == null) {
            return;
        }
        if (fromPosition < 0) {
            return;
        }
        Log.d("recycler_onItemMove","fromPosition:"+fromPosition + ";toPosition:"+toPosition);
        if (toPosition < 0) {
            toPosition = 0;
        } else if (toPosition > mySubAdapter.getItemCount() - 1) {
            toPosition = mySubAdapter.getItemCount() - 1;
        }
        Collections.swap(mySubAdapter.getData(), fromPosition, toPosition);
        mySubAdapter.notifyItemMoved(fromPosition, toPosition);
        orderChanged = true;
    }

    /**
     * Takes a school as JSON, finds the first entry in the school list with the same schoolId and
     * copies its subscribe state into subscribeFlag; values other than 1 and 2 leave the flag as
     * is but still trigger a redraw. Does nothing before the school list adapter exists.
     */
    public void onSubscribeChanged(String schoolStr){
        if(schoolStr == null || schoolStr.trim().length() == 0)return;
        Type schoolV4InfoType = new SchoolV4InfoType(this).getType();
        SchoolV4Info targetSchool = (SchoolV4Info) JsonUtils.fromJson(schoolStr,schoolV4InfoType);
        if(targetSchool == null || targetSchool.getSchoolId() == null)return;
        if(collegeAdapter == null)return;
        List<SchoolV4Info> targetData = collegeAdapter.getData();
        boolean dataChanged = false;
        if(targetData != null && targetData.size() != 0){
            for (SchoolV4Info schoolV4Info : targetData) {
                if(schoolV4Info != null && targetSchool.getSchoolId().equals(schoolV4Info.getSchoolId())){
                    if(targetSchool.getSubscribe().intValue() == 1){
                        schoolV4Info.setSubscribeFlag(1);
                    }else if(targetSchool.getSubscribe().intValue() == 2){
                        schoolV4Info.setSubscribeFlag(2);
                    }
                    dataChanged = true;
                    break;
                }
            }
        }
        if(dataChanged){
            collegeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the order only when the subscription category is selected, its list is visible and a
     * drag happened; the flag is cleared before the adapter checks, so a skipped save is not
     * retried. Items go out as their subscribeID values in display order under subscribeIDList, as
     * request 4010.
     */
    private void saveSubscribeOrder(){
        if(selectedType == null)return;
        if(selectedType.getType().intValue() != 10)return;
        if(mySubRecyclerView.getVisibility() != View.VISIBLE)return;
        if(!orderChanged)return;
        orderChanged = false;
        if(mySubAdapter == null)return;
        List<SchoolV4Info> schoolV4InfoList = mySubAdapter.getData();
        if(schoolV4InfoList == null || schoolV4InfoList.size() == 0)return;
        List<Object> subOrderIDs = new ArrayList<>();
        for (SchoolV4Info schoolInfo : schoolV4InfoList) {
            subOrderIDs.add(schoolInfo.getSubscribeID());
        }
        Map<String,Object> sortParams = new HashMap<>();
        sortParams.put("subscribeIDList",subOrderIDs);

        //关闭异步请求提示
        requestAsyncWithProgress(false, ReqApi.SchoolApi.SAVESORTSUB,sortParams ,null, 4010);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown, reloading happens only if unregisterClass returns true for this class; a
        // logged-out user on the subscription tab gets the login tip instead.
        if(isVisibleToUser){
            //开始加载数据
            BaoMingApp app = ActivityLauncher.getApp();
            if(app != null && app.unregisterClass(CollegesIndexAllListFragment.class)){
                if(showLoginTipIfNeeded())return;
                this.onRefresh();
            }

        }else {
            //不可见的话保存我的订阅排序
            saveSubscribeOrder();
        }
    }

    @Override
    public void clearView() {
        // Does nothing until the subscription adapter exists.
        if(mySubAdapter != null){
            //刷新所有item数据
            mySubAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks each hot-school entry (type 11) selected and all others unselected, with the last such
     * entry becoming selectedType, then redraws the categories; with no adapter or data it does
     * nothing.
     */
    private void selectDefaultType() {
        if(typeAdapter == null)return;
        List<BaseSchoolType> dataList = typeAdapter.getData();
        if(ListUtils.isEmpty(dataList))return;
        for (BaseSchoolType baseSchoolType : dataList) {
            if(baseSchoolType == null)continue;
            if(baseSchoolType.getType().equals(11)){
                baseSchoolType.setSelected(true);
                selectedType = baseSchoolType;
            }else {
                baseSchoolType.setSelected(false);
            }
        }
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        //监听暂停后，保存排序
        saveSubscribeOrder();
    }

    /**
     * Returns true after showing the login tip when the subscription category is selected and the
     * app reports a logged-out user; callers then skip the refresh.
     */
    private boolean showLoginTipIfNeeded() {
        if(selectedType == null)return false;
        Integer type = selectedType.getType();
        BaoMingApp app = ActivityLauncher.getApp();
        if(type == 10 && app != null && !app.isLoggedIn()){
            //我的订阅
            loadingView.setVisibility(View.GONE);
            collegeRecyclerView.setVisibility(View.GONE);
            mySubRecyclerView.setVisibility(View.GONE);
            mySubscribeTip.setVisibility(View.VISIBLE);
            tipContent.setText("登录后才可进行订阅哦，第一时间获取院校动态～");
            loginButton.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Same tip-or-refresh step as setUserVisibleHint, without the unregisterClass condition.
     */
    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        if(showLoginTipIfNeeded())return;
        this.onRefresh();
    }

    /**
     * Cache keys for first-page school requests: a curPage above 1 returns null, so only page one
     * is cached, and a curPage that does not parse is ignored. 4003 and 4011 map to fixed keys
     * 1029 and 1031, while 4005 to 4008 pair 1025 to 1028 with the numeric typeID or provinceId,
     * matching the codes loadSchools passes. Request 4005 with typeID 7 gives YksCacheKey(1025,
     * 7); a missing or non-numeric id gives null, as does any other request code.
     */
    @Override
    public YksCacheKey cacheData(final Map<String,Object> params, final int requestCode) {
        if(params != null){
            Object curPage = params.get("curPage");
            if(curPage != null){
                try {
                    int pageNo = Integer.valueOf(curPage.toString()).intValue();
                    if(pageNo > 1)return null;//只缓存第一页
                }catch (Exception e){}
            }
        }
        if(requestCode == 4003){
            return new YksCacheKey(1029);
        }
        if(requestCode == 4011){
            return new YksCacheKey(1031);
        }

        if(requestCode == 4005){
            if(params == null)return null;
            Object paramObj = params.get("typeID");
            if(paramObj == null)return null;
            try {
                Integer paramValue = Integer.parseInt(paramObj.toString());
                return new YksCacheKey(1025,paramValue.intValue());
            }catch (Exception e){}
            return null;

        }
        if(requestCode == 4006){
            if(params == null)return null;
            Object paramObj = params.get("provinceId");
            if(paramObj == null)return null;
            try {
                Integer paramValue = Integer.parseInt(paramObj.toString());
                return new YksCacheKey(1026,paramValue.intValue());
            }catch (Exception e){}
            return null;
        }
        if(requestCode == 4007){
            if(params == null)return null;
            Object paramObj = params.get("typeID");
            if(paramObj == null)return null;
            try {
                Integer paramValue = Integer.parseInt(paramObj.toString());
                return new YksCacheKey(1027,paramValue.intValue());
            }catch (Exception e){}
            return null;
        }
        if(requestCode == 4008){
            if(params == null)return null;
            Object paramObj = params.get("typeID");
            if(paramObj == null)return null;
            try {
                Integer paramValue = Integer.parseInt(paramObj.toString());
                return new YksCacheKey(1028,paramValue.intValue());
            }catch (Exception e){}
            return null;
        }
        return null;
    }

    @Override
    public String getPageName() {
        return "全部院校";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_colleges_index_all;
    }
}
