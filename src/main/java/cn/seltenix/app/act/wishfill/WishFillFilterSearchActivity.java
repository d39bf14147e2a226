/*
 * Searches a locally stored list of joint-exam schools by name and lets the user add results to a
 * wish list on the server or remove them. Typing plus the IME search action leads to searchSchool,
 * which saves the keyword to history and runs reqSchoolInfo against WishFillLocalDao. The result
 * becomes a single-page PageInfo that renderSchools puts into the list. Add and delete taps go
 * through doPost with a request code, and initView branches on that code to update the cart
 * bubble, the matching adapter row, local storage and a refresh tag for the main screen.
 * showLayout switches between the history, result and empty views, and an add also flies the
 * floating button along a curve to the cart.
 */
package cn.seltenix.app.act.wishfill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wish.KeywordTagAdapter;
import cn.seltenix.app.adapter.wishfill.WishFillItemClickListener;
import cn.seltenix.app.adapter.wishfill.WishFillSchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.HistoryDao;
import cn.seltenix.app.db.WishFillLocalDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.BubbleUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.animation.AnimPoint;
import cn.seltenix.app.widget.animation.AnimationPath;
import cn.seltenix.app.widget.animation.PathEvaluator;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**志愿填报-搜索结果
 */
public class WishFillFilterSearchActivity extends BaseActivity implements WishFillItemClickListener, XXListView.XXListViewListener{
    private View progressBar;
    private XXListView listView;
    private LinearLayout emptyLayout;//空白的页面
    private WishFillSchoolAdapter schoolAdapter;
    /**
     * Current result page. Each search replaces it with one page that holds every local match, and
     * renderSchools reads it to decide whether to replace or append rows and whether to enable
     * pull-to-load.
     */
    private PageInfo<WishFillJointExamLocalInfo> page;
    private View contentLayout;
    private EditText searchInputView;//搜索栏
    private View closeImgView;//关闭按钮
    private View historyLayout;//显示历史数据的布局
    private MyFlexBoxLayout historyFlexBox;
    /**
     * Key under which HistoryDao saves, queries, deletes and clears this screen's search keywords,
     * keeping them apart from keywords stored under other types.
     */
    private static final String WISHFILL_SEARCH_TYPE = "wishfill_search_type";//历史记录搜索类型
    /**
     * Modes passed to showLayout. Each one sets the visibility of the history, empty, content and
     * cart views together.
     */
    private static final int SHOW_EMPTY_LAYOUT = 1;//显示空白数据的提示
    private static final int SHOW_SEARCH_RESULT_LAYOUT = 2;//显示带数据的布局
    private static final int SHOW_NOTHING = 3;//显示空白
    private static final int SHOW_HISTORY_LAYOUT = 4;//显示历史搜索记录
    /**
     * Request codes handed to doPost and returned as the method argument of initView, which uses
     * them to tell an add reply from a delete reply.
     */
    private static final int REQ_WISH_FILL_ADD_JOINT_WISH = 4001;
    private static final int REQ_WISH_FILL_DELETE_JOINT_WISH = 4002;
    private View cardView;
    private View shoppingCardLayout;
    private FloatingActionButton fab;
    /**
     * Curve built by setPath for the latest add tap and consumed by startAnimatorPath. It is
     * replaced on every add.
     */
    private AnimationPath path;
    /**
     * Read from intent extras in initData, defaulting to 0 when absent.
     */
    private int probabilityLevel = 0;//选中的概率等级
    private int artsOrSciences = 0;//文理科
//----------------------------------------- 初始化 ------------------------------------------------------
    @Override
    public String getPageName() {
        return "统考搜索页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_wishfill_search_school_prof);
    }

    @Override
    public void initData() {
        probabilityLevel = getIntent().getIntExtra("probabilityLevel", 0);
        artsOrSciences = getIntent().getIntExtra("artsOrSciences", 0);
        int number = getIntent().getIntExtra("bubbleNumber", 0);
        // Seeds the cart bubble with the count passed by the caller, default 0. It relies on
        // cardView having been found in initViews.
        BubbleUtils.cart.setCount(number,cardView);
        // The screen starts on the history view with the progress bar hidden, since nothing has
        // been searched yet.
        renderHistoryRecord();
        showProgressBar(false);
    }

    @Override
    public void initViews() {
        progressBar = findViewById(R.id.loading);
        listView = (XXListView) findViewById(R.id.listView);
        // Pull-to-refresh reruns the current keyword through onRefresh. Pull-to-load is switched
        // on or off later in renderSchools.
        listView.setPullRefreshEnable(true);
        listView.setXXListViewListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        searchInputView = (EditText) findViewById(R.id.search);
        searchInputView.setHintTextColor(AppUtils.getColor(R.color.grayc));
        closeImgView = findViewById(R.id.closeImg);
        historyLayout = findViewById(R.id.historyLayout);
        historyFlexBox = (MyFlexBoxLayout) findViewById(R.id.historyFlexBox);
        historyFlexBox.setMaxSize(10);
        cardView = findViewById(R.id.cardView);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        shoppingCardLayout = findViewById(R.id.shoppingCardLayout);
        contentLayout = findViewById(R.id.contentLayout);
        // The right-hand button gets its own listener that finishes the screen, so it acts as
        // cancel.
        TextView textView= (TextView) findViewById(R.id.search_right_button);
        textView.setText("取消");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchInputView.setHint("搜索统考院校名称");
        searchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
                    // Clears the old page before searching. searchSchool hides the progress bar
                    // itself when the input is empty.
                    page = null;
                    showProgressBar(true);
                    searchSchool();
                    flag = true;
                }
                return flag;
            }
        });
        searchInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so it brings back the history view, and
                // showLayout hides the clear icon.
                String searcher = s.toString().trim();
                if (searcher == null || searcher.length() == 0) {//如果是空白，显示历史搜索界面
                    showLayout(SHOW_HISTORY_LAYOUT);
                    renderHistoryRecord();
                } else {//显示输入框右侧的关闭按钮
                    closeImgView.setVisibility(View.VISIBLE);
                }
            }
        });

        historyFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onAllDeleted() {
                // Hides the whole history block once the flex box reports that no tags are left.
                historyLayout.setVisibility(View.GONE);
            }
            @Override
            public void onItemDeleted(Object vo) {
                if (vo != null) {//删除历史数据
                    // Removes only the tapped keyword from storage, under this screen's history
                    // type.
                    HistoryDao.deleteHistory(WISHFILL_SEARCH_TYPE, ((String) vo));
                }
            }
            @Override
            public void onItemSelected(List<Object> selectData, int selectModel) {
                if (selectData != null && selectData.size() != 0) {//进行记录搜索
                    // In single-select mode only the first selected entry is used as the keyword.
                    String content = (String) selectData.get(0);
                    if (!UiUtils.isEmptyString(content)) {
                        page = null;
                        // Setting the text fires afterTextChanged, which shows the clear icon. The
                        // cursor is then moved to the end.
                        searchInputView.setText(content);
                        searchInputView.setSelection(content.length());
                        showProgressBar(true);
                        // Calls reqSchoolInfo directly rather than searchSchool. As a result, a
                        // keyword picked from history is not saved again and no analytics event is
                        // sent.
                        reqSchoolInfo((String) selectData.get(0));
                    }
                }
            }
        });


    }
//--------------------------------------------- 跳转 ---------------------------------------------
    @Override
    public boolean onClick(View view) {
        // The base class gets the click first. When it handles the click, none of the branches
        // here run.
        if (super.onClick(view)) {
            return true;
        }
        // Returns true for the ids handled below and false for any other id.
        boolean flag = true;
        int clickId = view.getId();
        if (clickId == R.id.search_right_button) {//搜索
            searchSchool();
        }else if(clickId == R.id.search){//搜索输入框
            AppUtils.showSoftInput(searchInputView);
        } else if (clickId == R.id.closeImg) {//统考院校搜索输入框右侧的小叉
            // Clearing the text already triggers afterTextChanged's empty path. These calls make
            // the switch to history explicit.
            searchInputView.setText("");
            showLayout(SHOW_HISTORY_LAYOUT);
            renderHistoryRecord();
        } else if (clickId == R.id.backBtn) {//点击返回
            finish();
        }else if (clickId == R.id.delBtn) {//删除历史记录,弹出提示框
            // Clearing happens only in the confirm callback. The tags, the stored keywords for
            // this search type and the history block are removed together, and then the dialog
            // closes.
            DialogUtils.showDialog("提示", "确定删除所有历史记录吗?", "取消", "确定", null,
                    new Runnable() {
                        public void run() {
                            historyFlexBox.removeAllItems();
                            HistoryDao.clearHistory(WISHFILL_SEARCH_TYPE);
                            historyLayout.setVisibility(View.GONE);
                            DialogUtils.closeDialog();
                        }
                    });
        } else if (clickId == R.id.shoppingCardLayout) {//点击购物车，进入到具体的购物车-统考
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", ",统考搜索页购物车");
            // Opens the cart with 1, the same value sent as examType in the add and delete
            // requests.
            CallUtils.openWishCart(1);
        }else if (clickId == R.id.ll_bottom_btn) {
            CallUtils.openInfo(15854L, null);
        } else {
            flag = false;
        }
        return flag;
    }
    //点击统考结果跳转到具体的专业分
    @Override
    public void onClickItem(int position) {
        // Nothing opens when the adapter returns no item for the position.
        WishFillJointExamLocalInfo info = schoolAdapter.getItem(position);
        if (info != null) {
            CallUtils.openJointExamDetail(info.getId(), 1, info.getSchoolID(), info.getProfCode());
        }
    }
    //点击添加志愿 取消志愿
    @Override
    public void onClickRightBtn(View view, int flag, int position) {
        // A row without an id cannot be sent as expressionId, so the tap is ignored.
        WishFillJointExamLocalInfo info = schoolAdapter.getItem(position);
        if (info == null || info.getId() == null) {
            return;
        }
        // flag 1 adds and flag 2 deletes. Any other value does nothing.
        if (flag == 1) {
            // The bubble is raised before the request is sent. initView lowers it again if the add
            // fails.
            BubbleUtils.cart.updateCount(true,cardView);
            int[] location = new int[2];
            // The tapped button's window position becomes the start of the flight path, so setPath
            // must run before startAnimatorPath reads path.
            view.getLocationInWindow(location);
            setPath(location[0], location[1]);
            startAnimatorPath(fab, "fab", path);
            reqAddToWishList(info.getId());
        } else if (flag == 2) {
            // Deleting leaves the bubble untouched until initView sees a successful reply.
            reqDeleteWishList(info);
        }
    }

// ------------------------------------------ 网络请求 ------------------------------------------
    /**加入志愿清单*/
    private void reqAddToWishList(Long id) {
        // The reply is parsed as an ObjInfo wrapping WishFillDelInfo. initView treats its id as
        // the wish-list entry id and its expressionId as the school row's id.
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {}.getType();
        Map<String, Object> map = new HashMap<>();
        // The entry is identified by examType 1 together with the row id as expressionId.
        map.put("examType", 1 );
        map.put("expressionId", id);
        doPost(false, ReqApi.WishApi.WISH_LIST_ADD, map, type, REQ_WISH_FILL_ADD_JOINT_WISH);
    }
    /**从志愿清单中删除*/
    private void reqDeleteWishList(WishFillJointExamLocalInfo info) {
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {}.getType();
        Map<String, Object> map = new HashMap<>();
        // Delete sends the stored wish-list entry id along with the same exam type and row id that
        // were used when adding.
        map.put("id", info.getWishListId());
        map.put("examType", 1 );
        map.put("expressionId", info.getId());
        doPost(false, ReqApi.WishApi.WISH_LIST_DELETE, map, type, REQ_WISH_FILL_DELETE_JOINT_WISH);
    }

    private void reqSchoolInfo(String name) {
        // Searches local storage only, so the whole result arrives at once and is wrapped as page
        // 1 of 1, marked first. renderSchools then replaces the rows and disables pull-to-load,
        // because 1 >= 1.
        List<WishFillJointExamLocalInfo> searchList = WishFillLocalDao.searchJointExam(name);
        showProgressBar(false);
        page = new PageInfo<>();
        page.setDataList(searchList);
        page.setCurPage(1);
        page.setTotalPage(1);
        page.setFirstPage(true);
        renderSchools();
    }

    /**
     * 搜索学校
     */
    private void searchSchool() {
        AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", ",统考搜索页列表");
        String name = searchInputView.getText().toString();
        // An empty keyword saves no history and runs no search. It only hides the progress bar so
        // the content area shows again.
        if (!UiUtils.isEmptyString(name)) {
            HistoryDao.saveHistory(WISHFILL_SEARCH_TYPE, name);
            reqSchoolInfo(name);
        } else {
            showProgressBar(false);
        }
    }

    @Override
    public void initView(RespDataBase result, boolean isFirst, int method) {
        // Every reply hides the progress bar first, whichever request it answers.
        showProgressBar(false);
        // A failed add rolls back the cart bubble; a failed add or delete keeps the current results.
        if (ResponseUtils.isFailed(result)) {//如果请求失败，显示空白的提示
            if (method == REQ_WISH_FILL_ADD_JOINT_WISH) {
                BubbleUtils.cart.updateCount(false,cardView);
            } else if (method != REQ_WISH_FILL_DELETE_JOINT_WISH) {
                showEmptyTip(true);
            }
        }else if(method == REQ_WISH_FILL_DELETE_JOINT_WISH){//删除志愿
            // A successful reply with no object, or with an object that has no id, changes
            // nothing.
            ObjInfo objInfo = (ObjInfo) result.getDatas();
            if (objInfo != null && objInfo.getObj() != null) {
                // The bubble is lowered only here, on a confirmed delete. The matching row's
                // wish-list id is then cleared in memory, and 0 is recorded for that expressionId
                // in local storage.
                BubbleUtils.cart.updateCount(false,cardView);
                Long id = ((WishFillDelInfo) objInfo.getObj()).getId();
                if (id != null) {
                    WishFillJointExamLocalInfo info = schoolAdapter.findByWishListId(id);
                    if (info != null) {
                        info.setWishListId(null);
                    }
                    WishFillLocalDao.updateWishListId(((WishFillDelInfo) objInfo.getObj()).getExpressionId(), 0L);
                    ((BaoMingApp) getApplication()).addRefreshTag(WishFillMainActivity.class, "wishNum");
                    DialogUtils.showToast("已从志愿清单删除");
                }
            }
        } else if(method == REQ_WISH_FILL_ADD_JOINT_WISH){//添加志愿
            ObjInfo objInfo = (ObjInfo) result.getDatas();
            if (objInfo != null && objInfo.getObj() != null) {
                Long id = ((WishFillDelInfo) objInfo.getObj()).getId();
                if (id != null) {
                    // The row is matched by expressionId, because the new entry id is the value
                    // being stored on it.
                    WishFillJointExamLocalInfo info = schoolAdapter.findById(((WishFillDelInfo) objInfo.getObj()).getExpressionId());
                    if (info != null) {
                        info.setWishListId(id);
                    }
                    WishFillLocalDao.updateWishListId(((WishFillDelInfo) objInfo.getObj()).getExpressionId(), ((WishFillDelInfo) objInfo.getObj()).getId());
                    ((BaoMingApp) getApplication()).addRefreshTag(WishFillMainActivity.class, "wishNum");
                    DialogUtils.showToast("已添加至志愿清单");
                }
            }
        }
    }

    /**
     * 显示进度条
     */
    private void showProgressBar(boolean needShow) {
        // Loading and content are shown as opposites. The history and empty views are left as they
        // are.
        if (needShow) {
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示空白的提示
     *
     * @param needShow 展示空白布局
     */
    private void showEmptyTip(boolean needShow) {
        // Switches to the empty layout, which hides the history, content and cart views.
        showLayout(SHOW_EMPTY_LAYOUT);
    }

    /**
     * 选择显示布局
     *
     * @param show 显示布局类型
     */
    private void showLayout(int show) {
        // INVISIBLE rather than GONE keeps the space of the content and cart views in the layout
        // for the nothing and empty modes.
        if (show == SHOW_NOTHING) {
            historyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.GONE);
            shoppingCardLayout.setVisibility(View.INVISIBLE);
        } else if (show == SHOW_EMPTY_LAYOUT) {
            historyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            shoppingCardLayout.setVisibility(View.INVISIBLE);
        } else if (show == SHOW_SEARCH_RESULT_LAYOUT) {
            historyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            shoppingCardLayout.setVisibility(View.VISIBLE);
        } else if (show == SHOW_HISTORY_LAYOUT) {
            historyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Only the history mode hides the clear icon. It leaves the cart bar as it was.
            closeImgView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Reruns the full local search for the current text. Since each result is a single first
        // page, this replaces the rows rather than appending.
        reqSchoolInfo(searchInputView.getText().toString());
    }

    @Override
    public void onRefresh() {
        // Clears the page and then reuses the load-more path, which rebuilds it.
        page = null;
        onLoadMore();
    }

    /**
     * 显示历史记录
     */
    private void renderHistoryRecord() {
        List<String> historyList = getHistoryData();
        // With no stored keywords the block is hidden, instead of showing an empty tag box.
        if (UiUtils.isEmptyList(historyList)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every render so the tags reflect the latest stored
            // history. The tags are styled as deletable, 30dp-high chips in single-select mode.
            KeywordTagAdapter adapter = new KeywordTagAdapter(this, historyList);
            adapter.setHorizontalPadding(UiUtils.dp2px(this, 15.0f));
            adapter.setItemMinWidth(UiUtils.dp2px(this, 30.0f));
            adapter.setTextColor(AppUtils.getColor(R.color.color_text_33));
            adapter.setBackgroundRes(R.drawable.flex_box_gray_tv_bg_03);
            adapter.setTextSize(14);
            adapter.setItemHeight(UiUtils.dp2px(this, 30.0f));
            adapter.setDeletable(true);
            adapter.setBackgroundRes(R.drawable.flex_box_gray_tv_bg_03);
            adapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_03);
            historyFlexBox.setSelectModel(MyFlexBoxLayout.SINGLE_SELECT);
            historyFlexBox.setAdapter(adapter);
        }
    }

    /**从数据库中获取到历史数据*/
    private List<String> getHistoryData() {
        List<String> historyList = null;
        // Passes a limit of "10", the same count given to the flex box's setMaxSize.
        List<HistoryInfo> infoList = HistoryDao.queryHistory(WISHFILL_SEARCH_TYPE, "10");
        // Returns null when the query gives null. Otherwise it returns the keywords in the order
        // the query returns them.
        if(null!=infoList){
            historyList = new ArrayList<>();
            for(HistoryInfo historyInfo:infoList){
                historyList.add(historyInfo.getKeyword());
            }
        }
        return historyList;
    }
    /**
     * 展示学校列表
     */
    private void renderSchools() {
        if (page != null && !UiUtils.isEmptyList(page.getDataList())) {//有数据列表
            // The adapter and its click listener are set up once, on the first non-empty result.
            // Later results reuse them.
            if (schoolAdapter == null) {
                schoolAdapter = new WishFillSchoolAdapter(this, page.getDataList());
                schoolAdapter.setItemClickListener(this);
                listView.setAdapter(schoolAdapter);
            } else {
                if (page != null && page.isFirstPage()) {//第一页
                    schoolAdapter.setDataList(page.getDataList());
                } else {
                    schoolAdapter.appendDataList(page.getDataList());
                }
            }
            showEmptyTip(false);
            // Applied after showEmptyTip so that the result layout is the one left visible.
            showLayout(SHOW_SEARCH_RESULT_LAYOUT);
            // Pull-to-load stays on only while pages remain. For example, curPage 1 with totalPage
            // 3 enables it, while totalPage 0, or curPage 1 of 1, disables it.
            if (page.getTotalPage() == 0 || page.getCurPage() >= page.getTotalPage()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            // Both loading indicators are stopped on either branch, so a pending pull gesture ends
            // whatever the result.
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {//空数据，显示空白布局
            showEmptyTip(true);
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

// ----------------------------------------  动画部分  --------------------------------------------

    /**
     * 设置飞入动画的路径
     * @param startPoint 起点x坐标
     * @param endPoint 起点y坐标
     */
    public void setPath(float startPoint, float endPoint) {
        // Positions are taken in window coordinates, and the content layout's top is subtracted so
        // the path is measured from that layout's origin. For a button at y 900, a content top of
        // 150 and a cart at (600, 1400), the path runs from (x, 750) to (630, 1280).
        int[] contentLocation = new int[2];
        contentLayout.getLocationInWindow(contentLocation);
        int contentLocationX = contentLocation[0];
        int contentLocationY = contentLocation[1];
        int[] shoppingCardLocation = new int[2];
        shoppingCardLayout.getLocationInWindow(shoppingCardLocation);
        int shoppingLocationX = shoppingCardLocation[0];
        int shoppingLocationY = shoppingCardLocation[1];
        path = new AnimationPath();//添加曲线动画
        path.moveTo(startPoint, endPoint - contentLocationY);
        // The curve bends through a fixed control point at (200, 300) and ends 30 pixels right of
        // and below the cart's top-left corner.
        path.quadTo(200.0f, 300.0f, shoppingLocationX + 30, shoppingLocationY - contentLocationY + 30);
    }

    /**
     * 运动动画
     * @param propertyName 名称 fab
     * @param animationPath 动画路径
     */
    private void startAnimatorPath(View object, String propertyName, AnimationPath animationPath) {
        // The animator targets the activity with the property name fab, so ObjectAnimator calls
        // setFab with each value that PathEvaluator produces from the path points. Renaming setFab
        // breaks the flight.
        ObjectAnimator pathAnim = ObjectAnimator.ofObject(this, propertyName, new PathEvaluator(), animationPath.getPoints().toArray());
        pathAnim.setInterpolator(new DecelerateInterpolator());
        pathAnim.setDuration(800);
        // The button is shown only for the flight. onAnimationEnd hides it again and then pulses
        // the cart bar.
        fab.setVisibility(View.VISIBLE);
        pathAnim.start();
        pathAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}
            @Override
            public void onAnimationEnd(Animator animator) {
                fab.setVisibility(View.GONE);
                startScaleAnimation(shoppingCardLayout);
            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
    }

    /**
     * 设置飞入动画的坐标
     * @param fab fab
     */
    public void setFab(AnimPoint fab) {
        // Moves the button by translation, so each point is an offset from its laid-out position
        // rather than a window coordinate.
        this.fab.setTranslationX(fab.x);
        this.fab.setTranslationY(fab.y);
    }

    /**
     * 缩放动画
     * @param view 对应的view
     */
    public void startScaleAnimation(View view) {
        // Grows the view from 1x to 1.3x around its center over 300 ms. Without fillAfter, the
        // view returns to its normal size when the animation ends.
        ScaleAnimation shatter_animation = new ScaleAnimation(
                1.0f, 1.3f,
                1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        shatter_animation.setDuration(300);
        shatter_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {}
        });
        view.startAnimation(shatter_animation);
    }

// ----------------------------------------  更改数据后得到结果 --------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // When the app reports a pending refresh for this class, the current keyword is searched
        // again so that added or removed wishes show up.
        if (app != null && app.needRefresh(getClass())) {
            onRefresh();
        }
    }
}
