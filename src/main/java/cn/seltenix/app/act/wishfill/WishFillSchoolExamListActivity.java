/*
 * Shows the school-exam admission entries stored in the local database as a sortable, filterable
 * list, and lets the user add entries to or remove them from the wish list through server
 * requests. A refresh first copies the sort state kept in the tab views' tags into
 * searchCondition, then queries SchoolExamDao and passes the whole result to the ListPager as one
 * page. Add and delete requests go out through doPost, and initView branches on the same request
 * codes to patch the in-memory item, the local database row and the cart badge. Adding an entry
 * also flies the hidden fab along a curved path to the cart layout, then pulses the cart.
 */
package cn.seltenix.app.act.wishfill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.SpaceItemDecoration;
import cn.seltenix.app.adapter.wishfill.ItemDragCallback;
import cn.seltenix.app.adapter.wishfill.WishFillItemClickListener;
import cn.seltenix.app.adapter.wishfill.WishFillSchoolExamSubAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.wish.SearchCondition;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamPageInfoObj;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.BubbleUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListPager;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.CustomLoadMoreView;
import cn.seltenix.app.widget.animation.AnimPoint;
import cn.seltenix.app.widget.animation.AnimationPath;
import cn.seltenix.app.widget.animation.PathEvaluator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class WishFillSchoolExamListActivity extends BaseActivity implements WishFillItemClickListener {

    /**
     * Floating button used only as the flying marker of the add-to-cart animation; it is shown
     * when the animation starts and hidden again when it ends.
     */
    private FloatingActionButton fab;
    /**
     * Curve for the current add animation, rebuilt by setPath on every add, so it always starts at
     * the button that was just pressed.
     */
    private AnimationPath path;

    /**
     * 校考录取-选择列表
     */
    public RecyclerView mRecyclerView;

    /**
     * 数据队列
     */
    private WishFillSchoolExamSubAdapter mAdapter;

    /**
     * 下拉刷新
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView rightView;
    /** 空布局提示 */
    private View emptyTipView;
    /**
     * Pager bound to mAdapter and mRecyclerView; its loadPage hook routes back into
     * reqSchoolExamList.
     */
    private ListPager proxy;
    private View contentLayout;
    /** 过滤条件对象 */
    private SearchCondition searchCondition = new SearchCondition();
    /**
     * The tab views hold sort state in their tags under R.id.wishSelFlag: tab 1 a Boolean for hot
     * ordering, tab 2 a ProbabilityState. initSearchCondtionObject reads these tags on every
     * refresh.
     */
    private View tabLayout1;
    private View tabLayout2;
    private View tabLayout3;

    /** 购物车布局 */
    private View shoppingCardLayout;

    /** 写死的购物车控件 */
    private View cardView;
    /**
     * Request codes handed to doPost and matched again in initView to tell the responses apart.
     */
    private static final int REQ_WISH_FILL_SCHOOL_EXAM = 4001;
    private static final int REQ_WISH_FILL_ADD_SCHOOLWISH = 4002;
    private static final int REQ_WISH_FILL_WISH_LIST_DEL = 4003;

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 需要刷新时重新加载列表
        if (AppUtils.getApp().needRefresh(getClass())) {
            refresh();
        }
    }

    private void onBack() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Object condition = data.getExtras().get("condition");
            if (condition instanceof SearchCondition) {
                searchCondition = (SearchCondition) condition;
                refresh();
            }
        }
    }

    @Override
    public String getPageName() {
        return "示例应用·校考录取预测";
    }

    @Override
    public void initData() {
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        });

    }

    @Override
    public void initView(RespDataBase respData, boolean isSuccess, int reqCode) {
        mSwipeRefreshLayout.setRefreshing(false);

        if (!ResponseUtils.isError(respData)) {
            if (reqCode == REQ_WISH_FILL_SCHOOL_EXAM) {
                PageInfo<WishFillSchoolExamLocalInfo> page = ((WishFillSchoolExamPageInfoObj) respData.getDatas())
                        .getPage();
                if (UiUtils.isEmpty(page.getDataList())) {
                    showEmptyTip(true);
                    return;
                }
                // 当前购物车数量
                Integer wishListCount = ((WishFillSchoolExamPageInfoObj) respData.getDatas()).getWishListCount();
                BubbleUtils.cart.setCount(wishListCount, cardView);
                proxy.setPageData(page);
                showEmptyTip(false);
            }
            // The add response carries the expression id that was sent and the new wish-list id.
            // The in-memory item, the database row, the cart badge (+1) and the main screen's
            // "wishNum" refresh flag are all updated from it.
            if (reqCode == REQ_WISH_FILL_ADD_SCHOOLWISH) {
                ObjInfo<WishFillDelInfo> data = (ObjInfo<WishFillDelInfo>) respData.getDatas();
                if (data != null) {
                    // 院校ID（录取预测ID），志愿清单ID
                    Long expressionId = data.getObj().getExpressionId();
                    Long id = data.getObj().getId();
                    // If either id is missing, nothing is updated and no toast is shown.
                    if (expressionId != null && id != null) {
                        WishFillSchoolExamLocalInfo wishInfo = mAdapter.getItemById(expressionId);
                        if (wishInfo != null) {
                            wishInfo.setWishListId(id);
                        }
                        DialogUtils.showToast("已添加至志愿清单");
                        SchoolExamDao.updateWishListId(expressionId, id);
                        // 更新购物车数量
                        BubbleUtils.cart.updateCount(true, cardView);
                        ((BaoMingApp) getApplication()).setRefreshFlag(WishFillMainActivity.class, "wishNum");
                    }
                }
            } else if (reqCode == REQ_WISH_FILL_WISH_LIST_DEL) {
                // The delete response is matched to a list item by its wish-list id, not by
                // expression id.
                ObjInfo<WishFillDelInfo> data = (ObjInfo<WishFillDelInfo>) respData.getDatas();
                if (data != null) {
                    // 减小购物车数量
                    BubbleUtils.cart.updateCount(false, cardView);
                    // By this point the cart badge has already been decremented, even if the id
                    // below turns out to be null.
                    Long id = data.getObj().getId();

                    if (id != null) {
                        // In memory, "not in the wish list" is a null wishListId, while the
                        // database row receives 0L. onClickRightBtn tests for null, so both stores
                        // must be kept in step.
                        WishFillSchoolExamLocalInfo item = mAdapter.findByWishListId(id);
                        if (item != null) {
                            item.setWishListId(null);
                        }
                        ((BaoMingApp) getApplication()).setRefreshFlag(WishFillMainActivity.class, "wishNum");
                        if (item != null) {
                            SchoolExamDao.updateWishListId(item.getId(), 0L);// 将本地数据库中的志愿清单ID置为0
                        }
                        DialogUtils.showToast("已从志愿清单删除");
                    }
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        // All views must be looked up before initAdapter runs, because the load-more listener and
        // setAdapter both need mRecyclerView.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        shoppingCardLayout = findViewById(R.id.shoppingCardLayout);
        shoppingCardLayout.setVisibility(View.VISIBLE);
        cardView = findViewById(R.id.cardView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        rightView = (TextView) findViewById(R.id.rightView);

        emptyTipView = findViewById(R.id.emptyTip);
        contentLayout = findViewById(R.id.contentLayout);
        emptyTipView.setVisibility(View.GONE);
        tabLayout1 = findViewById(R.id.tab1);
        tabLayout2 = findViewById(R.id.tab2);
        tabLayout3 = findViewById(R.id.tab3);
        rightView.setText("编辑成绩");
        // The order matters: the adapter and pager are created first, then the refresh listener,
        // then the layout manager and drag helper attach to the same RecyclerView.
        initAdapter();
        initRefreshLayout();
        initRecycleView();

        // The screen starts with probability ordering ascending and the probability tab
        // highlighted with the up arrow.
        setProbabilityState(ProbabilityState.PRESS_UP);
    }

    /**
     * Steps the stored probability state: null or NORMAL becomes PRESS_DOWN, PRESS_DOWN becomes
     * PRESS_UP, and PRESS_UP becomes PRESS_DOWN. Tapping tab 1 only redraws tab 2 as NORMAL and
     * leaves its tag alone. For example, with the tag at PRESS_DOWN, tapping hot and then
     * probability gives PRESS_UP.
     */
    private void changeProbabilityTabLayoutState() {

        ProbabilityState state = (ProbabilityState) tabLayout2.getTag(R.id.wishSelFlag);
        if (state == null || state == ProbabilityState.NORMAL) {
            setProbabilityState(ProbabilityState.PRESS_DOWN);
        } else {
            if (state == ProbabilityState.PRESS_DOWN) {
                setProbabilityState(ProbabilityState.PRESS_UP);
            } else {
                setProbabilityState(ProbabilityState.PRESS_DOWN);
            }

        }
    }

    /**
     * Sets up the adapter with a load-more view, the child click for modifyBtn, and this activity
     * as the item listener. The modifyBtn click opens the edit screen in modify mode, carrying the
     * tapped item.
     */
    private void initAdapter() {
        mAdapter = new WishFillSchoolExamSubAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        // 不支持编辑
        mAdapter.setEditMode(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                WishFillSchoolExamLocalInfo item = (WishFillSchoolExamLocalInfo) adapter.getItem(position);
                if (viewId == R.id.modifyBtn) {// 修改
                    Intent intent = new Intent(WishFillSchoolExamListActivity.this,
                            WishFillSchoolExamEditActivity.class);
                    intent.putExtra("isModify", true);// 编辑还是添加,true表示编辑
                    intent.putExtra("item", item);
                    AppUtils.startIntent(intent);
                }
            }
        });
        mAdapter.setClickListener(this);

        // The anonymous ListPager subclass sends every page request, including page 1 on refresh,
        // to reqSchoolExamList.
        proxy = new ListPager(this, mAdapter, mRecyclerView) {

            @Override
            public void loadPage(int pageNum) {
                reqSchoolExamList(pageNum);
            }
        };
    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        // Adds a vertical linear layout, a 5 dp spacing decoration and an ItemTouchHelper driven
        // by ItemDragCallback over the same adapter.
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(this);
        decoration.setSpace(UiUtils.dp2px(this, 5.0F));
        mRecyclerView.addItemDecoration(decoration);

        // 拖拽排序
        ItemDragCallback callback = new ItemDragCallback(mAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Pull-to-refresh reloads page 1 from the local database, using the same path as initData and
     * onResume.
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setColorSchemeColors(AppUtils.getColor(R.color.theme_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void loadMore() {
        // 本地数据，无需上拉加载更多
    }

    /**
     * Always reloads from page 1, which rebuilds the list from the current tab state and
     * searchCondition.
     */
    private void refresh() {
        reqSchoolExamList(1);
    }

    @Override
    public boolean onClick(View v) {
        boolean isOk = true;
        int viewId = v.getId();
        Object tag = v.getTag();

        // Every tagged click re-queries the list at once. For tag3 this happens before the filter
        // screen returns, and onActivityResult queries again with the new condition.
        if (tag != null) {
            // Any non-null tag on a clicked view must be a String, or this cast throws.
            String tagStr = (String) tag;
            if (tagStr.equals("tag1")) {
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "热度");
                // Hot ordering turns on, and tab 2 is redrawn as NORMAL without changing its
                // stored state. initSearchCondtionObject then forces probability ordering to
                // NORMAL while hot is true.
                setHotTabLayoutState(true);
                setProbabilityTabLayoutViewState(ProbabilityState.NORMAL);

            } else if (tagStr.equals("tag2")) {
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "概率");

                // Hot ordering is stored as false first, so the probability state chosen next
                // actually takes effect in the query.
                setHotTabLayoutState(false);
                changeProbabilityTabLayoutState();

            } else if (tagStr.equals("tag3")) {
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "筛选");
                // The current condition goes to the filter screen and comes back in
                // onActivityResult under request code 1.
                Intent intent = new Intent(this, WishFillFilterActivity.class);
                // 携带条件对象过去
                intent.putExtra("condition", searchCondition);
                startActivityForResult(intent, 1);
            }
            // 页面刷新
            reqSchoolExamList(1);

        } else if (viewId == R.id.rightView) {// 编辑成绩
            AppUtils.startActivity(WishFillSchoolExamListModifyActivity.class);
        } else if (viewId == R.id.back_layout || viewId == R.id.btn_back) {// 返回
            onBack();
        } else if (viewId == R.id.addNowBtn) {// 修改报考条件
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考一级清单修改按钮");
            Intent intent = new Intent(WishFillSchoolExamListActivity.this, WishFillSchoolExamEditActivity.class);
            intent.putExtra("isModify", false);// 编辑还是添加,true表示编辑
            AppUtils.startIntent(intent);
        } else if (viewId == R.id.shoppingCardLayout) { // 购物车的布局
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考列表购物车");
            CallUtils.toWishList(2);// 跳转到购物车界面
        } else {
            isOk = false;
        }

        return isOk;
    }

    @Override
    public void onClickItem(int position) {
    }

    /**
     * 添加或取消志愿
     */
    @Override
    public void onClickRightBtn(View view, int whichBtn, int position) {
        // whichBtn 1 adds the item and 2 removes it. Any other value does nothing.
        WishFillSchoolExamLocalInfo item = (WishFillSchoolExamLocalInfo) mAdapter.getItem(position);

        if (whichBtn == 1) {
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考二级清单添加按钮");

            // 添加至志愿清单
            View cv = view;

            int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
            cv.getLocationInWindow(startLocation);// 这是获取按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
            // Only the y coordinate is converted to content-layout space inside setPath; the x
            // coordinate from the window is used as it is.
            setPath(startLocation[0], startLocation[1]);// 开始执行动画
            startAnimatorPath(fab, "fab", path);// fab为动画控件
            // The add request is sent together with the animation; it does not wait for the
            // animation to end. The item's own id is the expression id that initView later uses to
            // find the item again.
            reqAddToWishList(item.getId());// 后台接口添加志愿清单

        } else if (whichBtn == 2) {
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考二级清单取消按钮");
            // 从志愿清单删除
            if (item.getWishListId() != null) {
                // Items without a wish-list id are not in the list, so no delete request is sent
                // for them.
                reqDeleteSchoolExamWishList(item);
            }
        }
    }

    /**
     * The edit-scores button is made INVISIBLE rather than GONE, so the title bar keeps its layout
     * while the list is empty.
     */
    private void showEmptyTip(boolean isShow) {

        if (isShow) {
            emptyTipView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            rightView.setVisibility(View.INVISIBLE);
        } else {
            emptyTipView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by reflection from the ObjectAnimator for the property name "fab", once per animation
     * frame. It must stay public, keep this name and take an AnimPoint.
     */
    public void setFab(AnimPoint animPoint) {
        fab.setTranslationX(animPoint.x);
        fab.setTranslationY(animPoint.y);
    }

    // 设置path的起点和终点
    public void setPath(float offsetX, float offsetY) {
        // 获取内容布局在窗口中的位置
        int[] pView = new int[2];
        // The fab's translation is measured against the content layout, so window coordinates are
        // shifted up by the layout's top.
        contentLayout.getLocationInWindow(pView);
        int pViewX = pView[0];// 内容布局的X坐标
        int pViewY = pView[1];// 内容布局的Y坐标

        // 再获取购物车布局的位置(动画结束的位置)
        int[] pFab = new int[2];
        shoppingCardLayout.getLocationInWindow(pFab);
        int pFabX = pFab[0];// 终点的X坐标
        int pFabY = pFab[1];// 终点的Y坐标

        path = new AnimationPath();// 创建path
        // Example: a button at window (600, 900) with the content top at 150 gives the start point
        // (600, 750).
        path.moveTo(offsetX, offsetY - pViewY);// 起点
        // The control point is fixed at (200, 300). The end point is the cart's window position
        // plus 30 on each axis, with y shifted the same way. For example, a cart at (40, 1700)
        // with the content top at 150 ends the curve at (70, 1580).
        path.quadTo(200.0F, 300.0F, pFabX + 30, pFabY - pViewY + 30);// 终点（坐标相对于内容布局，所以减去pViewY）
    }

    // 使用path执行动画的方法
    public void startAnimatorPath(View _targetView, String _propertyName, AnimationPath _path) {
        // The animator targets this activity, not the view passed in. PathEvaluator interpolates
        // between the path's points, and each value is applied through setFab over 800 ms with
        // deceleration.
        ObjectAnimator animator = ObjectAnimator.ofObject(this, _propertyName, new PathEvaluator(),
                _path.getPoints().toArray());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(800);
        fab.setVisibility(View.VISIBLE);
        // The listener is added after start(), but it still receives onAnimationEnd, because the
        // animation ends on a later frame.
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            // When the flight ends, the marker is hidden and the cart layout pulses, to show that
            // the item arrived.
            @Override
            public void onAnimationEnd(Animator arg0) {

                // 隐藏fab
                fab.setVisibility(View.GONE);
                // 添加缩放动画
                startScaleAnimation(shoppingCardLayout);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * 添加志愿
     *
     * @param expressionId
     */
    private void reqAddToWishList(Long expressionId) {
        // Posts the expression id with examType 2. The result returns to initView under
        // REQ_WISH_FILL_ADD_SCHOOLWISH.
        String url = ReqApi.WishApi.ADDWISHLIST;
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("examType", 2);
        params.put("expressionId", expressionId);// 母库的id，非清单的id

        doPost(false, url, params, type, REQ_WISH_FILL_ADD_SCHOOLWISH);
    }

    /**
     * 删除志愿
     *
     * @param wishInfo
     */
    private void reqDeleteSchoolExamWishList(WishFillSchoolExamLocalInfo wishInfo) {
        // Sends both the wish-list id and the expression id. The response handler matches the list
        // item by the wish-list id it returns.
        String url = ReqApi.WishApi.DEL_WISH_LIST;
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", wishInfo.getWishListId());// 志愿清单的id
        params.put("examType", 2);
        params.put("expressionId", wishInfo.getId());// 母库的id，非清单的id
        doPost(false, url, params, type, REQ_WISH_FILL_WISH_LIST_DEL);
    }

    /**
     * 列表请求接口
     *
     * @param pageNum
     */
    private void reqSchoolExamList(int pageNum) {
        // 将控件标记填充到筛选对象上
        initSearchCondtionObject();
        // pageNum does not limit the query: every matching row comes from the local database on
        // each call and is shown as a single page.
        List<WishFillSchoolExamLocalInfo> types = SchoolExamDao.querySchoolExamList(searchCondition);
        renderSchoolExamList(types);
    }

    private void renderSchoolExamList(List<WishFillSchoolExamLocalInfo> types) {
        // On an empty result only the empty tip is shown; the cart badge and the pager keep their
        // previous values.
        mSwipeRefreshLayout.setRefreshing(false);
        if (UiUtils.isEmpty(types)) {
            showEmptyTip(true);
        } else {
            // 购物车数量取自本地数据库
            BubbleUtils.cart.setCount(SchoolExamDao.getWishListCount(), cardView);
            PageInfo<WishFillSchoolExamLocalInfo> page = new PageInfo<WishFillSchoolExamLocalInfo>();
            page.setDataList(types);
            proxy.setPageData(page);
            showEmptyTip(false);
        }

    }

    /**
     * 初始化过滤列表对象
     */
    private void initSearchCondtionObject() {
        // Tab 1's Boolean tag overrides isOrderByHot only once the tab has been tapped. Before
        // that, the value already in searchCondition stands.
        Object tag = tabLayout1.getTag(R.id.wishSelFlag);
        if (tag != null) {
            searchCondition.isOrderByHot = (Boolean) tag;
        }
        ProbabilityState state = (ProbabilityState) tabLayout2.getTag(R.id.wishSelFlag);
        // Hot ordering and probability ordering exclude each other. When hot is on, or tab 2 has
        // no state, probOrder becomes NORMAL.
        if (state == null || searchCondition.isOrderByHot) {
            state = ProbabilityState.NORMAL;
        }
        switch (state) {
            case PRESS_UP:
                searchCondition.probOrder = SearchCondition.ProbOrder.ASC;
                break;
            case PRESS_DOWN:
                searchCondition.probOrder = SearchCondition.ProbOrder.DESC;
                break;
            case NORMAL:
                searchCondition.probOrder = SearchCondition.ProbOrder.NORMAL;
                break;
            default:
                break;
        }
    }

    /**
     * 设置筛选tab布局状态
     *
     * @param isSelected
     */
    private void setFilterTabLayoutState(boolean isSelected) {
        ViewGroup viewgroup = (ViewGroup) tabLayout3;
        TextView textView = ((TextView) viewgroup.getChildAt(0));
        ImageView imageView = ((ImageView) viewgroup.getChildAt(1));

        setTextViewBlue(textView, isSelected);
        imageView.setImageResource(isSelected ? R.mipmap.ic_arrow_right : R.mipmap.ic_arrow_right1);
    }

    /**
     * 热度tab
     *
     * @param isSelected
     */
    private void setHotTabLayoutState(boolean isSelected) {
        ViewGroup viewgroup = (ViewGroup) tabLayout1;
        // The Boolean stored here is what initSearchCondtionObject copies into
        // searchCondition.isOrderByHot.
        tabLayout1.setTag(R.id.wishSelFlag, isSelected);
        TextView textView = ((TextView) viewgroup.getChildAt(0));
        setTextViewBlue(textView, isSelected);
    }

    /**
     * 设置概率状态
     *
     * @param state
     */
    private void setProbabilityState(ProbabilityState state) {
        // Stores the state that the query reads and redraws the tab.
        // setProbabilityTabLayoutViewState alone changes only the look.
        tabLayout2.setTag(R.id.wishSelFlag, state);
        setProbabilityTabLayoutViewState(state);
    }

    /**
     * 设置概率tab图像样式
     *
     * @param state
     */
    private void setProbabilityTabLayoutViewState(ProbabilityState state) {
        // Expects tab 2's first child to be a TextView and its second an ImageView.
        ViewGroup viewgroup = (ViewGroup) tabLayout2;
        TextView textView = ((TextView) viewgroup.getChildAt(0));
        ImageView imageView = ((ImageView) viewgroup.getChildAt(1));

        switch (state) {
            case PRESS_UP:
                setTextViewBlue(textView, true);
                // getChildAt returns null when the second child is missing, so the arrow update is
                // skipped in that case.
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_wishfill_filter_up);
                }
                break;
            case PRESS_DOWN:
                setTextViewBlue(textView, true);
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_wishfill_filter_down);
                }
                break;
            case NORMAL:
                setTextViewBlue(textView, false);
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_wishfill_filter_normal);
                }
                break;
            default:
                break;
        }
    }

    private void setTextViewBlue(TextView textView, boolean isSelected) {
        Resources res = getResources();
        // Selected tabs use the blue text colour; unselected tabs use gray7.
        textView.setTextColor(isSelected ? res.getColor(R.color.color_text_blue_26a) : res.getColor(R.color.gray7));
    }

    public void startScaleAnimation(View layout) {
        // 通过ScaleAnimation动画类来实现
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Grows the view to 1.2 times its size around its centre over 400 ms. It then returns to
        // normal size, because the animation does not keep its end state.
        scaleAnimation.setDuration(400);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // 启动动画
        layout.startAnimation(scaleAnimation);
    }

    //概率状态
    private enum ProbabilityState {
        /**
         * Maps to the query order: PRESS_UP is ascending probability, PRESS_DOWN is descending,
         * and NORMAL is unsorted by probability.
         */
        PRESS_UP, PRESS_DOWN, NORMAL
    }
}
