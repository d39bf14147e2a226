/*
 * Shows a paged list of school exam entries for one school and major, taken from the launching
 * Intent, and lets the user add entries to or remove them from a wish list. Every request goes
 * through sendRequest with a numeric tag: 4001 loads a page, 4002 adds and 4003 deletes.
 * onWishResponse sorts the replies by that tag to update rows, the pager and the count bubble.
 * Adding also flies the floating button along a curve to the cart icon and then pulses the cart.
 * The bubble's text is the shared wish-list count: it is set from page replies and stepped by item
 * actions. initData reads refreshLayout, which initViews assigns, so it relies on initViews having
 * run first.
 */
package cn.seltenix.app.act.wishfill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wishfill.WishFillSchoolExamSubAdapter;
import cn.seltenix.app.adapter.wishfill.SwipeDragCallback;
import cn.seltenix.app.adapter.wishfill.SchoolItemActionListener;
import cn.seltenix.app.core.LoginHelper;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamPageInfoObj;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.CartBadgeUtils;
import cn.seltenix.app.utils.CommonUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListPager;
import cn.seltenix.app.utils.NavigationUtils;
import cn.seltenix.app.widget.LoadMoreFooterView;
import cn.seltenix.app.widget.animation.AnimPoint;
import cn.seltenix.app.widget.animation.ArrayEvaluator;
import cn.seltenix.app.widget.animation.FabFlyAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ResponseUtils;

/**
 * 校考列表
 */
public class WishFillSchoolExamListSubActivity extends BaseActivity implements SchoolItemActionListener {

    /**
     * 列表View
     */
    public RecyclerView recyclerView;

    /**
     * 刷新布局
     */
    public SwipeRefreshLayout refreshLayout;

    /**
     * Created in initAdapter; rows are looked up in it by position, by item id (after an add) and
     * by wish-list id (after a delete).
     */
    private WishFillSchoolExamSubAdapter adapter;

    /**
     * The anonymous ListPager routes each page index to requestPage, and replies tagged 4001 are
     * handed back to it through setPageData.
     */
    private ListPager loadMoreHelper;

    private TextView rightView;

    /**
     * Its text is the only stored copy of the wish-list count, and updateBubbleCount parses it
     * back, so it must always hold a plain integer string.
     */
    private TextView bubbleNumberView;

    /**
     * 校Id
     */
    private Long schoolId;

    /**
     * 专业Id
     */
    private Long majorId;

    /**
     * 专业编号
     */
    private String majorCode;
    private String schoolName;

    /**
     * Holds the count bubble, which is shown only while the count is above zero.
     */
    private View cardView;
    private View contentLayout;
    private View cartLayout;
    private ImageView cartImage;
    /**
     * Stays hidden except during the fly animation, where setFab moves it through translation.
     */
    private FloatingActionButton fab;

    /**
     * Rebuilt on every add by startCartAnimation, then read by startFlyAnimation, so the two must
     * be called in that order.
     */
    private FabFlyAnimator pathAnimation; //贝塞尔曲线动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 when the registry marks this class as needing a refresh, for example
        // after wish-list changes elsewhere.
        if (AppUtils.getRefreshRegistry().shouldRefresh(this.getClass())) {
            reloadData();
        }
    }

    /**
     * 分页请求
     *
     * @param curPage    当前页
     * @param schoolId   校Id
     * @param majorId    专业Id
     * @param majorBH    专业编号
     */
    private void requestPage(int curPage, Long schoolId, Long majorId, String majorBH) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the reply can be
        // parsed into a WishFillSchoolExamPageInfoObj page.
        Type t = new TypeToken<RespDataBase<WishFillSchoolExamPageInfoObj>>(){}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", curPage);
        params.put("xueXiaoID", schoolId);
        params.put("zhuanYeID", majorId);
        params.put("zhuanYeBH", majorBH);
        sendRequest(false, ReqApi.WishApi.SCHOOL_EXAM_PAGE, params, t, 4001);
    }

    private void startFlyAnimation(View addedView, String animatePropertyName, FabFlyAnimator pathAnimation1) {
        // ObjectAnimator.ofObject calls the public setter built from the property name, so "fab"
        // drives setFab, with ArrayEvaluator producing the points between those of the path.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(this, animatePropertyName,
                new ArrayEvaluator(), pathAnimation1.getPoints().toArray());
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(800);
        // Made visible just before the run, because it is hidden at all other times.
        fab.setVisibility(View.VISIBLE);
        objectAnimator.start();
        // Attached after start, but the animation advances on later frames, so the end callback
        // still arrives; it hides the button again and pulses the cart as if the item landed in
        // it.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fab.setVisibility(View.GONE);
                startScaleAnimation(cartLayout);
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Setter called by the ObjectAnimator under the property name "fab"; each point becomes the
     * button's translation.
     */
    public void setFab(AnimPoint animPoint) {
        fab.setTranslationX(animPoint.x);
        fab.setTranslationY(animPoint.y);
    }

    /**
     * 缩放动画
     * @param view 要缩放的View
     */
    public void startScaleAnimation(View view) {
        // Grows the view to 1.2 times its size around its centre over 400 ms; fillAfter is not
        // set, so the view returns to normal size when the animation ends.
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 从志愿清单中删除
     * @param wishListId 志愿Id
     */
    private void removeFromWishList(Long wishListId) {
        Type t = new TypeToken<RespDataBase<WishFillDelInfo>>(){}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("wishListID", wishListId);
        // Tagged 4003 so that onWishResponse clears the row's wish-list id and lowers the count.
        sendRequest(false, ReqApi.WishApi.WISH_LIST_DELETE, params, t, 4003);
    }

    /**
     * 添加到志愿清单中
     * @param id   Id
     */
    private void addToWishList(Long id) {
        Type t = new TypeToken<RespDataBase<WishFillDelInfo>>(){}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Tagged 4002; the reply carries the item id and its new wish-list id, which
        // onWishResponse stores on the row.
        sendRequest(false, ReqApi.WishApi.WISH_LIST_ADD, params, t, 4002);
    }

    /**
     * 改变加入购物车Bubble小Icon的数量
     * @param isAdd true 数量+1; false 数量-1
     */
    private void updateBubbleCount(boolean isAdd) {
        // Integer.valueOf throws if the text is not an integer. Example: with "1" and isAdd false
        // the result is 0, which hides cardView; with "0" and isAdd false it would be -1, which is
        // clamped to 0.
        Integer currentNumber = Integer.valueOf(bubbleNumberView.getText().toString());
        Integer newNumber;
        if (isAdd) {
            newNumber = currentNumber + 1;
        } else {
            newNumber = currentNumber - 1;
        }
        if (newNumber <= 0) {
            newNumber = 0;
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
        bubbleNumberView.setText(newNumber + "");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The callback takes the adapter, so initAdapter has to run before this method, as
        // initViews orders it.
        SwipeDragCallback callback = new SwipeDragCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }

    private void initAdapter() {
        adapter = new WishFillSchoolExamSubAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WishFillSchoolExamInfo item = (WishFillSchoolExamInfo) adapter.getItem(position);
                // A missing item at that position is ignored.
                if (item == null) {
                    return;
                }
                // Only a logged-in user is taken to the school detail page.
                if (LoginHelper.checkLogin()) {
                    NavigationUtils.openSchoolDetail(item.getXueXiaoID(), item.getXueXiaoMC());
                }
            }
        });
        // The pager decides which page index to fetch next; this override only turns that index
        // into a request with the current school and major filters.
        loadMoreHelper = new ListPager(this, adapter, recyclerView) {
            @Override
            public void loadPage(int pageIndex) {
                requestPage(pageIndex, schoolId, majorId, majorCode);
            }
        };
    }

    private void initRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeColors(AppUtils.getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    /**
     * Always asks for page 1, using the same filters as paging.
     */
    private void reloadData() {
        requestPage(1, schoolId, majorId, majorCode);
    }

    /**
     * Works out where the fly path starts and ends. The Y values are measured from the top of
     * contentLayout, because the button moves inside that layout. Example: a button at window (40,
     * 900) with contentLayoutY 200 starts the path at (40, 700), and a cart at (980, 80) ends it
     * at (1010, -90).
     */
    public void startCartAnimation(float addCartX, float addCartY) {
        //获取内容布局顶点的坐标
        int[] contentLayoutPoint = new int[2];
        contentLayout.getLocationInWindow(contentLayoutPoint);
        //contentLayoutPoint[0] 就是x点  contentLayoutPoint[1] 就是y点
        int contentLayoutX = contentLayoutPoint[0];
        int contentLayoutY = contentLayoutPoint[1];
        Log.i("dev", "contentLayoutX=" + contentLayoutX);
        Log.i("dev", "contentLayoutY=" + contentLayoutY);

        //获取标题栏购物车的坐标
        int[] cartPoint = new int[2];
        cartLayout.getLocationInWindow(cartPoint);
        //cartPoint[0] 就是x点  cartPoint[1] 就是y点
        int onScreenX = cartPoint[0];
        int onScreenY = cartPoint[1];
        Log.i("dev", "OnScreenX=" + onScreenX);
        Log.i("dev", "OnScreenY=" + onScreenY);

        // A new path is built on each add, so an earlier curve is never reused.
        pathAnimation = new FabFlyAnimator();
        //设置开始点的坐标(Y坐标减去内容布局顶点的Y坐标)
        pathAnimation.moveTo(addCartX, addCartY - contentLayoutY);
        //中间点的坐标(控制左右幅度) 画曲线
        pathAnimation.curveTo(200, 300, onScreenX + 30, onScreenY - contentLayoutY + 30);
    }

    @Override
    public void onWishItemAction(View addedView, int action, int position) {
        // Cast without a null check, so position must point to an existing row.
        WishFillSchoolExamInfo itemData = (WishFillSchoolExamInfo) adapter.getItem(position);
        if (action == 1) {
            // The bubble goes up at once, before the add request has been answered.
            updateBubbleCount(true);
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考二级清单添加按钮");

            int[] startLocation = new int[2];//一个整型数组，用来存储按钮的在屏幕的X、Y坐标
            addedView.getLocationInWindow(startLocation);//获取点击的Button 的坐标轴
            // Fills pathAnimation, which the next line reads.
            startCartAnimation(startLocation[0], startLocation[1]);
            startFlyAnimation(fab, "fab", pathAnimation);

            addToWishList(itemData.getId());
        } else if (action == 2) {
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考二级清单取消按钮");
            // A row with no wish-list id is not in the list, so nothing is sent.
            if (itemData.getWishListID() == null) {
                return;
            }
            removeFromWishList(itemData.getWishListID());
        }
    }

    @Override
    public void onWishResponse(RespDataBase base, boolean isUsingCache, int reqType) {
        // The spinner is stopped for every reply, including replies that carry an error.
        refreshLayout.setRefreshing(false);
        if (ResponseUtils.hasError(base)) {
            return;
        }

        /********************************************************
         ** 加载校列表
         ********************************************************/
        if (reqType == 4001) {
            // If the page is null, or its data list is empty, neither the count nor the pager is
            // updated.
            if (((WishFillSchoolExamPageInfoObj) base.getDatas()).getPage() == null) return;
            if (!CommonUtils.isEmpty(((WishFillSchoolExamPageInfoObj) base.getDatas()).getPage().getDataList())) {
                // A server count of zero hides the bubble, and any other value shows it with that
                // count as its text.
                if (((WishFillSchoolExamPageInfoObj) base.getDatas()).getWishListCount() == 0) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                bubbleNumberView.setText( ((WishFillSchoolExamPageInfoObj) base.getDatas()).getWishListCount() + "");
                loadMoreHelper.setPageData(((WishFillSchoolExamPageInfoObj) base.getDatas()).getPage());
            }
        }

        /********************************************************
         ** 添加到志愿清单成功
         ********************************************************/
        if (reqType == 4002) {
            // The add reply links the item id to its new wish-list id. Storing that id on the row
            // is what lets a later cancel send a delete.
            WishFillDelInfo datas = (WishFillDelInfo) base.getDatas();
            if (datas == null) {
                return;
            }
            Long wishId = datas.getWishListId();
            if (wishId == null) {
                return;
            }
            WishFillSchoolExamInfo item = adapter.findById(datas.getId());
            if (item != null) {
                item.setWishListID(wishId);
            }
            DialogUtils.showToast("已添加至志愿清单");
            // Keeps the shared cart badge in step, next to this screen's own bubble.
            CartBadgeUtils.increase(4);
        }

        /********************************************************
         ** 从志愿清单中删除成功
         ********************************************************/
        if (reqType == 4003) {
            // The toast, badge and bubble change happen before the reply's data is checked, so
            // they still happen when the row cannot be matched.
            DialogUtils.showToast("已从志愿清单删除");
            CartBadgeUtils.decrease(4);
            updateBubbleCount(false);

            WishFillDelInfo datas = (WishFillDelInfo) base.getDatas();
            if (datas == null) {
                return;
            }
            Long wishListID = datas.getWishListId();
            if (wishListID == null) {
                return;
            }
            // Clearing the id marks the row as no longer in the wish list, so a second cancel
            // sends nothing.
            WishFillSchoolExamInfo item = adapter.findByWishListId(wishListID);
            if (item != null) {
                item.setWishListID(null);
            }
        }
    }

    @Override
    public void initViews() {
        bubbleNumberView = (TextView) findViewById(R.id.bubbleNumber);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        contentLayout = findViewById(R.id.contentLayout);
        cartImage = (ImageView) findViewById(R.id.shoppingCardImage);
        cartLayout = findViewById(R.id.shoppingCardLayout);
        // The cart is always shown on this screen, while its count bubble depends on the count.
        cartLayout.setVisibility(View.VISIBLE);
        cardView = findViewById(R.id.cardView);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        rightView = (TextView) this.findViewById(R.id.rightView);

        // The share button is hidden, though its icon is still set up.
        rightView.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_share_style_2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightView.setCompoundDrawables(null, null, drawable, null);
        // The adapter is built before the refresh listener and the touch helper, which both need
        // the views and the adapter to exist.
        initAdapter();
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getLongExtra falls back to 0 when an extra is absent, so the ids are never null, while
        // majorCode and schoolName can be null.
        schoolId = intent.getLongExtra("xueXiaoID", 0);
        majorId = intent.getLongExtra("zhuanYeID", 0);
        majorCode = intent.getStringExtra("zhuanYeBH");
        schoolName = intent.getStringExtra("schoolName");
        this.setTitleText(schoolName);

        // Posting waits until the layout is attached, so that setRefreshing shows the spinner
        // during the first load of page 1.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                reloadData();
            }
        });
    }

    @Override
    public void onPageChanged(int pageIndex) {

    }

    @Override
    public String getPageName() {
        return "校考清单";
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first. The share button is consumed with no action, and
        // the cart opens the wish list with argument 2.
        if (super.onClick(v)) {
            return true;
        }
        int viewId = v.getId();
        if (viewId == R.id.rightView) {
            return true;
        }
        if (viewId == R.id.shoppingCardLayout) {
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考列表购物车");
            NavigationUtils.openWishList(2);
            return true;
        }
        return false;
    }
}
