/*
 * Searches schools by keyword, shows the results in a paged list and lets the user add or remove
 * schools on a wish list. A search starts from the right button, the keyboard's search key or a
 * history tag. Each of these clears pageInfo, shows the loading view and calls searchSchools,
 * which sends request tag 4001. handleResponse routes tags 4001, 4003 and 4004: it refills the
 * list through refreshList, or it updates the tapped school, the local wish table and the cart
 * badge. The bubbleNumber text serves as the running wish-list count. initData reads views that
 * initViews assigns, so it depends on initViews having run first.
 */
package cn.seltenix.app.act.wishfill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import cn.seltenix.app.adapter.wish.HistoryTagAdapter;
import cn.seltenix.app.adapter.wishfill.SchoolSearchAdapter;
import cn.seltenix.app.adapter.wishfill.SchoolItemActionListener;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SearchHistoryDao;
import cn.seltenix.app.db.WishFillDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.wishfill.JointRecommendSchool;
import cn.seltenix.app.model.wishfill.JointRecommendSchoolObj;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.CartBadgeUtils;
import cn.seltenix.app.utils.CommonUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.NavigationUtils;
import cn.seltenix.app.widget.animation.AnimPoint;
import cn.seltenix.app.widget.animation.ArrayEvaluator;
import cn.seltenix.app.widget.animation.FabFlyAnimator;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 统考搜索
 */
public class WishFillSearchSchoolProfActivity extends BaseActivity implements SchoolItemActionListener,XXListView.XXListViewListener {

    private View loadingView, cardView, contentLayout, closeButton, historyLayout;
    private TextView bubbleNumber;
    private FloatingActionButton fab;
    private LinearLayout emptyLayout;
    private View shoppingCardLayout;
    private EditText searchEdit;
    private XXListView listView;
    private SchoolSearchAdapter adapter;
    /**
     * Holds the last page returned, or a built single page. Null means the next searchSchools call
     * asks for page 1, so every fresh search or refresh sets it to null first.
     */
    private PageInfo<JointRecommendSchool> pageInfo;
    private MyFlexBoxLayout historyFlexBox;
    /**
     * Rebuilt by recordTouchPosition on every add tap, then consumed at once by startFabAnimation.
     */
    private FabFlyAnimator flyAnimator;
    /**
     * Comes only from the intent and is passed on to WishFillDao.mergeLocalSchools with each
     * search result.
     */
    private int artsOrSciences;
    /**
     * 0 means no filter is sent with the search; the same value picks the cart badge counter to
     * raise or lower.
     */
    private int probabilityLevel = 0;//冲稳保

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_wishfill_search_school_prof);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // Both extras default to 0 when absent, which leaves the search unfiltered by
        // probabilityLevel.
        probabilityLevel = getIntent().getIntExtra("probabilityLevel", 0);
        artsOrSciences = getIntent().getIntExtra("artsOrSciences", 0);
        String bubbleNum = getIntent().getStringExtra("bubbleNumber");
        // The badge is seeded from a string extra. "3" shows the card with 3; "abc" or "0" hides
        // it and shows 0. If the extra is empty or absent, the layout's own text is kept, and
        // updateBubbleCount later parses that text.
        Integer bubbleNumberInt = 0;
        if (!CommonUtils.isEmpty(bubbleNum)) {
            try {
                bubbleNumberInt = Integer.valueOf(bubbleNum);
            } catch (NumberFormatException e) {
                bubbleNumberInt = 0;
            }
            if (bubbleNumberInt == 0) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
            }
            bubbleNumber.setText("" + bubbleNumberInt);
        }
        // The history tags are shown and the loading view hidden, so the page opens on history
        // rather than on results.
        showSearchHistory();
        showLoading(false);
    }


    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        listView = (XXListView) findViewById(R.id.listView);
        // Pulling down calls onRefresh, which restarts from page 1 with the current text.
        listView.setPullRefreshEnable(true);
        listView.setXXListViewListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        searchEdit = (EditText) findViewById(R.id.search);
        searchEdit.setHintTextColor(AppUtils.getColor(R.color.grayc));

        closeButton = findViewById(R.id.closeImg);
        historyLayout = findViewById(R.id.historyLayout);
        historyFlexBox = (MyFlexBoxLayout) findViewById(R.id.historyFlexBox);
        // Matches the limit of 10 that loadSearchHistory asks the DAO for.
        historyFlexBox.setMaxSize(10);//最大显示10个
        bubbleNumber = (TextView) findViewById(R.id.bubbleNumber);
        cardView = findViewById(R.id.cardView);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        shoppingCardLayout = findViewById(R.id.shoppingCardLayout);
        contentLayout = findViewById(R.id.contentLayout);

        TextView rightBtn = (TextView) findViewById(R.id.search_right_button);
        rightBtn.setText("搜索");
        // An empty keyword does nothing. Otherwise pageInfo is cleared so page 1 is fetched, and
        // the keyword is saved to history before the request. Unlike submitSearch, this path
        // records no analytics event.
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keyword = searchEdit.getText().toString();
                if (CommonUtils.isEmpty(keyword)) {

                } else {
                    pageInfo = null;
                    showLoading(true);
                    SearchHistoryDao.save("wishfill_search_type", keyword);
                    searchSchools(keyword);
                }
            }
        });
        searchEdit.setHint("搜索统考院校名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
                // Only the search action is handled. The keyboard is hidden first, and an empty
                // field still returns true so the key is consumed without a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(arg0
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //search key world
                    if (CommonUtils.isEmpty(searchEdit.getText().toString())) return true;
                    pageInfo = null;
                    showLoading(true);
                    submitSearch();
                    return true;
                }
                // Other editor actions fall through to the default handling.
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Trimmed text is checked, so a field of spaces counts as empty and brings the
                // history panel back.
                String lastStr = s.toString().trim();
                if (lastStr == null || lastStr.length() == 0) {
                    closeButton.setVisibility(View.GONE);
                    //显示历史界面
                    switchPanel(SWITCH_PANEL_TYPE_HISTORY);
                    // switchPanel with the history type only shows historyLayout, so the results
                    // area is hidden here by hand.
                    contentLayout.setVisibility(View.GONE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        historyFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnTagClickListener() {
            @Override
            public void onItemRemoved(Object o) {
                // Removing one tag deletes only that keyword from the stored history; the tag view
                // removes itself.
                if (o == null) return;
                SearchHistoryDao.delete("wishfill_search_type", (String) o);
            }

            @Override
            public void onItemSelected(List<Object> list, int position) {
                // The box is in single-select mode, so the first list entry is the tapped tag;
                // position is not used.
                if (list != null && list.size() != 0) {
                    String clickText = (String) list.get(0);
                    if (CommonUtils.isEmpty(clickText)) {
                        return;
                    }

                    pageInfo = null;
                    // Setting the text fires the TextWatcher, which shows the close button. The
                    // cursor is moved to the end, and this keyword is not saved to history again.
                    searchEdit.setText(clickText);
                    searchEdit.setSelection(clickText.length());
                    showLoading(true);
                    searchSchools((String) list.get(0));
                }
            }

            @Override
            public void onAllRemoved() {
                // Only hides the panel; deleting the stored rows is done per tag in onItemRemoved.
                historyLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 搜索院校
     *
     * @param keyword
     */
    private void searchSchools(String keyword) {
        // TypeToken keeps the nested generic type so the response can be parsed into paged
        // JointRecommendSchool items.
        final Type resType = new TypeToken<RespDataBase<JointRecommendSchoolObj<JointRecommendSchool>>>() {
        }.getType();
        Map<String, Object> paramsMap = new HashMap<>();
        // Page number comes from pageInfo: null gives 1, otherwise nextPageNo() of the last page.
        paramsMap.put("curPage", pageInfo == null ? 1 : pageInfo.nextPageNo());
        paramsMap.put("pageSize", 10);
        // probabilityLevel 0 means no filter; an empty keyword omits schoolName, so the search is
        // not limited by name.
        if (probabilityLevel != 0) {
            paramsMap.put("probabilityLevel", probabilityLevel);
        }
        if (!CommonUtils.isEmpty(keyword)) {
            paramsMap.put("schoolName", keyword);
        }
        // Tag 4001 routes the reply to the search branch of handleResponse.
        sendRequest(false, ReqApi.WishApi.SEARCH_SCHOOL, paramsMap, resType, 4001);
    }

    private void refreshList() {
        // No page or no rows shows the empty view and leaves the adapter untouched.
        if (pageInfo == null || CommonUtils.isEmpty(pageInfo.getDataList())) {
            showResultList(true);
            return;
        }
        // The adapter is created on the first result. Later, a first page replaces its rows and
        // any other page is appended, so load-more grows the list.
        if (adapter == null) {
            adapter = new SchoolSearchAdapter(this, pageInfo.getDataList());
            adapter.setOnItemActionListener(this);
            listView.setAdapter(adapter);
        } else {
            if (pageInfo != null && pageInfo.isFirstPage()) {
                adapter.setData(pageInfo.getDataList());
            } else {
                adapter.appendData(pageInfo.getDataList());
            }
        }
        showResultList(false);
        switchPanel(SWITCH_PANEL_TYPE_CONTENTS);
        // Load-more is enabled only while pages remain. For example, curPage 2 of totalPage 5
        // enables it, while 5 of 5 or a totalPage of 0 disables it.
        if (pageInfo.getTotalPage() != 0 && pageInfo.getCurPage() < pageInfo.getTotalPage()) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        // Both pull indicators are stopped whichever gesture started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Uses the untrimmed field text and the current pageInfo, so it asks for the page after
        // the last one received.
        searchSchools(searchEdit.getText().toString());
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo first makes the shared call below fetch page 1, which handleResponse
        // and refreshList then treat as a first page.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageTag() {
        return "";
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first. Returning true marks it handled, and result turns
        // false only for ids not listed here.
        if (super.onClick(v)) return true;
        boolean result = true;
        int resId = v.getId();
        if (resId == R.id.search_right_button) {
            submitSearch();
        } else if (resId == R.id.search) {
            //显示键盘
            AppUtils.showSoftInput(searchEdit);
        } else if (resId == R.id.closeImg) {
            // Clearing the text also fires the TextWatcher, which hides the close button and the
            // results area.
            searchEdit.setText("");
            switchPanel(SWITCH_PANEL_TYPE_HISTORY);
        } else if (resId == R.id.backBtn) {
            finish();
        } else if (resId == R.id.delBtn) {
            // The Runnable passed to the dialog clears the tag view, the stored history for this
            // search type and the panel together.
            DialogUtils.showDialog("提示", "确定删除所有历史记录吗?", "取消", "确定", null, new Runnable() {
                public void run() {
                    historyFlexBox.clearAll();
                    SearchHistoryDao.clear("wishfill_search_type");
                    historyLayout.setVisibility(View.GONE);
                }
            });
        } else if (resId == R.id.shoppingCardLayout) {
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "," + "统考搜索页购物车");
            NavigationUtils.openWishList(1);
        }else {
            result = false;
        }
        return result;
    }

    //切换画面
    private static final int SWITCH_PANEL_TYPE_LOADING = 3;
    /**
     * Panel modes for switchPanel; the values are compared by equality only.
     */
    private static final int SWITCH_PANEL_TYPE_EMPTY = 1;
    private static final int SWITCH_PANEL_TYPE_CONTENTS = 2;
    private static final int SWITCH_PANEL_TYPE_HISTORY = 4;

    /**
     * Each mode sets all four areas except the history mode, which only shows historyLayout and
     * leaves the rest as they were.
     */
    private void switchPanel(int type) {
        if (type == SWITCH_PANEL_TYPE_LOADING) {
            historyLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the results area and cart button taking up their
            // space, so the layout does not jump.
            contentLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.GONE);
            shoppingCardLayout.setVisibility(View.INVISIBLE);
        } else if (type == SWITCH_PANEL_TYPE_EMPTY) {
            historyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            shoppingCardLayout.setVisibility(View.INVISIBLE);
        } else if (type == SWITCH_PANEL_TYPE_CONTENTS) {
            historyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            shoppingCardLayout.setVisibility(View.VISIBLE);
        } else if (type == SWITCH_PANEL_TYPE_HISTORY) {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载提示界面
     *
     * @param isLoading 是否加载中
     */
    private void showLoading(boolean isLoading) {
        // The loading view and the results area are always toggled in opposite states.
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示资料列表无结果界面
     *
     * @param isEmpty 是否为空
     */
    private void showResultList(boolean isEmpty) {
        // The empty view and the results area are kept mutually exclusive; the history panel is
        // not touched.
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示搜索历史
     */
    private void showSearchHistory() {
        // A null or empty history hides the panel and no adapter is set.
        List<String> historyList = loadSearchHistory();
        if (CommonUtils.isEmpty(historyList)) {
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        HistoryTagAdapter historyAdapter = new HistoryTagAdapter(this, historyList);
        // Sizes are given in dp and converted to pixels for the current screen density.
        historyAdapter.setHorizontalPadding(DeviceUtils.dpToPx(this, 15.0F));
        historyAdapter.setMinWidth(DeviceUtils.dpToPx(this, 30.0F));
        historyAdapter.setTextColor(AppUtils.getColor(R.color.color_text_33));
        historyAdapter.setBackgroundResId(R.drawable.flexbox_text_bg_shape3_graybg);
        historyAdapter.setTextSize(14);
        historyAdapter.setItemHeight(DeviceUtils.dpToPx(this, 30.0F));
        historyAdapter.setDeletable(true);
        // Single selection means onItemSelected receives one tag per tap.
        historyFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_MODEL_SINGLE);
        historyFlexBox.setSelDrawableResId(R.drawable.flexbox_text_bg_shape3_sel);
        historyFlexBox.setUnSelDrawableResId(R.drawable.flexbox_text_bg_shape3_graybg);
        historyFlexBox.setAdapter(historyAdapter);
    }

    /**
     * 读取历史
     */
    private List<String> loadSearchHistory() {
        // The row limit is passed as the string "10".
        List<HistoryInfo> history = SearchHistoryDao.query("wishfill_search_type", "10");
        // Null passes through, and showSearchHistory treats it as empty.
        if (history == null) return null;
        List<String> keyWords = new ArrayList<String>();
        for (HistoryInfo info : history) {
            keyWords.add(info.getKeyword());
        }
        return keyWords;
    }

    /**
     * 搜索
     */
    private void submitSearch() {
        // Logs a list-search event, then saves and searches only a non-empty keyword. pageInfo is
        // left as the caller set it, so the page requested depends on the caller.
        AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "," + "统考搜索页列表");
        String keyword = searchEdit.getText().toString();
        if (CommonUtils.isEmpty(keyword)) {
        } else {
            SearchHistoryDao.save("wishfill_search_type", keyword);
            searchSchools(keyword);
        }
    }

    /**
     * 记录点击添加的位置
     */
    public void recordTouchPosition(float x, float y) {
        // The fly path is built in contentLayout's coordinates. For example, a tap at y=900 with
        // contentLayout's top at y=200 starts the path at y=700.
        int[] topLocation = new int[2];
        contentLayout.getLocationInWindow(topLocation);
        int contentLayoutX = topLocation[0];
        int contentLayoutY = topLocation[1];
        Log.i("xiong", "contentLayoutX=" + contentLayoutX);
        Log.i("xiong", "contentLayoutY=" + contentLayoutY);
        int[] location = new int[2];
        shoppingCardLayout.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int OnScreenX = location[0];
        int OnScreenY = location[1];
        Log.i("xiong", "OnScreenX=" + OnScreenX);
        Log.i("xiong", "OnScreenY=" + OnScreenY);
        //获取添加到清单的起始和结束位置
        flyAnimator = new FabFlyAnimator();
        flyAnimator.setStartPoint(x, y - contentLayoutY);
        // The control point is fixed at (200,300). The end point is the cart layout's window
        // position shifted by 30 px on each axis, made relative to contentLayout in the same way.
        flyAnimator.setControlAndEndPoint(200F, 300F, OnScreenX + 30, OnScreenY - contentLayoutY + 30);
    }

    /**
     * Setter called by the ObjectAnimator under the property name "fab"; each point becomes the
     * button's translation.
     */
    public void setFab(AnimPoint animPoint) {
        // Points are applied as translation from the button's laid-out position, not as absolute
        // coordinates.
        fab.setTranslationX(animPoint.x);
        fab.setTranslationY(animPoint.y);
    }

    private void startFabAnimation(View target, String property, FabFlyAnimator animator) {
        // The property name is resolved to a setter on this activity ("fab" becomes setFab).
        // ArrayEvaluator steps through the point list from the FabFlyAnimator, and the target
        // argument is not used.
        ObjectAnimator fabAnimator = ObjectAnimator.ofObject(this, property, new ArrayEvaluator(), animator.getPoints().toArray
                ());
        fabAnimator.setInterpolator(new DecelerateInterpolator());
        fabAnimator.setDuration(800);
        // The button is made visible just before it starts moving and is hidden again when the
        // animation ends.
        fab.setVisibility(View.VISIBLE);
        fabAnimator.start();
        fabAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                // When the flight ends, the button is hidden and the cart pulses to mark the
                // arrival.
                fab.setVisibility(View.GONE);
                startScaleAnimation(shoppingCardLayout);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
    }

    @Override
    public void onItemAction(View view, int actionType, int index) {
        // index is taken as a position in the adapter's rows.
        JointRecommendSchool data = adapter.getItem(index);
        // Action 1 adds a school. The bubble is incremented at once, before any reply, then the
        // animation runs and the add request goes out: local schools send their full fields,
        // others only their probabilityID.
        if (actionType == 1) {
            updateBubbleCount(true);
            int[] locations = new int[2];
            view.getLocationInWindow(locations); //获取在当前窗口内的绝对坐标
            recordTouchPosition(locations[0], locations[1]);
            startFabAnimation(fab, "fab", flyAnimator);
            if (data.isLocal()) {
                addSchoolToWish(data);
            } else {
                addWishByProbabilityId(data.getProbabilityID());
            }
        }
        //从填报清单删除
        else if (actionType == 2) {
            // A null wishListID means the school is not on the list, so no delete request is sent.
            Long wishListID = data.getWishListID();
            if (wishListID == null) return;
            removeWishItem(wishListID);
        }
    }

    /**
     * 添加专业到填报清单
     */
    private void addSchoolToWish(JointRecommendSchool school) {
        final Type resType = new TypeToken<RespDataBase<WishFillDelInfo>>() {
        }.getType();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("probabilityID", school.getProbabilityID());
        // listType is sent as 1 and wishProfName as an empty string. The other fields are copied
        // from the school, so the server can store an entry that exists only locally.
        paramsMap.put("listType", 1);
        paramsMap.put("schoolID", school.getSchoolID());
        paramsMap.put("schoolName", school.getSchoolName());
        paramsMap.put("profID", school.getProfID());
        paramsMap.put("profName", school.getProfName());
        paramsMap.put("wishProfName", "");
        paramsMap.put("schProvinceID", school.getSchProvinceID());
        paramsMap.put("schProvinceName", school.getSchProvinceName());
        paramsMap.put("probability", school.getProbability());
        paramsMap.put("probabilityLevel", school.getProbabilityLevel());
        paramsMap.put("showProbability", school.getShowProbability());
        paramsMap.put("schAreaID", school.getSchAreaID());
        paramsMap.put("schAreaName", school.getSchAreaName());
        sendRequest(false, ReqApi.WishApi.ADD_LOCAL_WISH, paramsMap, resType, 4003);
    }

    /**
     * 添加至填报清单
     *
     * @param probabilityId 已选专业id
     */
    private void addWishByProbabilityId(Long probabilityId) {
        final Type resType = new TypeToken<RespDataBase<WishFillDelInfo>>() {
        }.getType();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("probabilityID", probabilityId);
        // Shares tag 4003 with addSchoolToWish, so both add paths are completed by the same
        // response branch.
        sendRequest(false, ReqApi.WishApi.ADD_WISH, paramsMap, resType, 4003);
    }

    /**
     * 删除填报跟踪单
     */
    private void removeWishItem(Long id) {
        final Type resType = new TypeToken<RespDataBase<WishFillDelInfo>>() {
        }.getType();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("wishListID", id);
        // Tag 4004 sends the reply to the delete branch, which lowers the bubble count.
        sendRequest(false, ReqApi.WishApi.DEL_WISH, paramsMap, resType, 4004);
    }

    /**
     * Parses the current badge text, adds or subtracts 1, and clamps at 0. For example, "1" with a
     * removal gives 0 and hides the card, while "0" with an add gives 1 and shows it.
     */
    private void updateBubbleCount(boolean isAdd) {
        String bubbleStr = bubbleNumber.getText().toString();
        Integer number = Integer.valueOf(bubbleStr);
        if (isAdd) {
            number++;
        } else {
            number--;
        }
        if (number <= 0) {
            number = 0;
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
        bubbleNumber.setText("" + number);
    }

    @Override
    public void handleResponse(RespDataBase obj, boolean isCache, int tag) {
        // Every reply hides the loading view first. A failed reply of any tag, including an add or
        // delete, shows the empty view.
        showLoading(false);
        if (ResponseUtils.isFailed(obj)) {
            showResultList(true);
            return;
        }
        // Delete reply: the bubble drops once a body is present, even if it carries no wishListID.
        if (tag == 4004) {
            WishFillDelInfo info = (WishFillDelInfo) obj.getDatas();
            if (info == null) return;
            updateBubbleCount(false);
            Long wishListID = info.getWishListId();
            if (wishListID == null) return;
            // The matching row loses its wishListID, so a second delete tap on it sends nothing.
            JointRecommendSchool school = adapter.findByWishListID(wishListID);
            if (school != null) {
                school.setWishListID(null);
            }
            // The local record is marked as removed (state 0, no list id) against the returned
            // probabilityID.
            WishFillDao.updateWishListID(info.getProbabilityID(), 0, null);
            // The badge counter changed is the one for this activity's probabilityLevel, not the
            // school's own level.
            CartBadgeUtils.decrease(probabilityLevel);
            DialogUtils.showToast("已从志愿清单删除");
        } else if (tag == 4003) {
            // Add reply: nothing changes unless the server returns a wishListID.
            WishFillDelInfo info = (WishFillDelInfo) obj.getDatas();
            if (info == null) return;
            Long wishListID = info.getWishListId();
            if (wishListID == null) return;
            // The row is matched by probabilityID because it had no wishListID before the add.
            JointRecommendSchool school = adapter.findByProbabilityID(info.getProbabilityID());
            if (school != null) {
                school.setWishListID(wishListID);
            }
            WishFillDao.updateWishListID(info.getProbabilityID(), 1, info.getWishListId());
            CartBadgeUtils.increase(probabilityLevel);
            DialogUtils.showToast("已添加至志愿清单");
        } else if (tag == 4001) {
            showLoading(false);
            if (obj != null && obj.getDatas() != null) {
                // The server's count overwrites the local bubble, correcting any optimistic
                // increments made before replies arrived.
                int wishListCount = ((JointRecommendSchoolObj) obj.getDatas()).getWishListCount();
                if (wishListCount == 0) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                bubbleNumber.setText("" + wishListCount);
                // pageInfo is replaced by the server page, which may be null, before the merge.
                pageInfo = ((JointRecommendSchoolObj) obj.getDatas()).getPage();
                // Merges with the trimmed keyword, while the request itself was sent with the
                // untrimmed text.
                List<JointRecommendSchool> localList = WishFillDao.mergeLocalSchools(pageInfo,searchEdit.getText().toString().trim(), artsOrSciences);
                /*
                 * 在线以及本地数据均为空 则显示空页面
                 */
                if ((pageInfo == null || CommonUtils.isEmpty(pageInfo.getDataList()))
                        && CommonUtils.isEmpty(localList)) {
                    showResultList(true);
                    return;
                }

                // The rows shown come only from localList, so an empty merged list shows the empty
                // view.
                if (CommonUtils.isEmpty(localList)) {
                    showResultList(true);
                    return;
                }

                if (pageInfo == null) {
                    pageInfo = new PageInfo<>();
                    pageInfo.setCurPage(1);
                    pageInfo.setTotalPage(1);
                }
                // The merged rows replace the page's own rows before the list is redrawn.
                pageInfo.setDataList(localList);

                //显示列表
                refreshList();
            } else {
                // A reply without data is shown as no results.
                showResultList(true);
            }
        }
    }

    @Override
    public void onPageChanged(int pageId) {
    }

    /**
     * 跳转结束的动画
     *
     * @param view
     */
    public void startScaleAnimation(View view) {
        // Scales the cart from 1.0 to 1.3 about its centre over 300 ms. Fill-after is not set, so
        // it snaps back to normal size at the end.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);// 设置动画持续时间
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {

            }
        });
        /** 开始动画 */
        view.startAnimation(animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp mApplication = (BaoMingApp) getApplication();
        // Reloads page 1 with the current text only when the application flags this class as
        // needing a refresh.
        if (mApplication != null && mApplication.needRefresh(getClass())) {
            onRefresh();
        }
    }
}
