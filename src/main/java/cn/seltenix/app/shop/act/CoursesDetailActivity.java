/*
 * Loads one course by id or goods number, then fills the header, the buy or watch button and a
 * two-tab pager holding the course list and the intro. initData turns the "goodsId" extra into a
 * string whether it arrives as text or as a number, and posts the detail request as 4001. A
 * successful 4001 stores detailResp and the server's goodsId, which the display methods, sharing,
 * the shelf add (4002) and the share count (4003) all depend on. Failures of 4003 are ignored.
 * When the page was opened with "isFromIndex", back navigation opens CoursesIndexActivity instead
 * of just closing.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.shop.fragment.CourseListFragment;
import cn.seltenix.app.shop.fragment.GoodsIntroFragment;
import cn.seltenix.app.shop.model.CouponInfo;
import cn.seltenix.app.shop.model.CourseDetailInfoResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PriceFormatter2;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.widget.YksRatingBar;

import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情(页)
 *
 */
public class CoursesDetailActivity extends BaseActivity {

    private View loadingView, contentView;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private View indicatorLayout;
    private TextView titleText, authorText, scoreText, priceText;
    private TextView originPriceText, categoryText, noteText;
    private ImageView coverImage;
    private YksRatingBar ratingBar;
    private FragmentPageAdapter pagerAdapter = null;

    private GoodsIntroFragment infoFragment = null;
    private CourseListFragment catalogFragment = null;
    /**
     * Null until request 4001 succeeds. Click handlers and shareCourse return early while it is
     * null.
     */
    private CourseDetailInfoResp detailResp = null;
    /**
     * Starts as the intent value, which may be null when only "goodsNo" was given, and is replaced
     * by the server's id after loading.
     */
    private String goodsId = null;
    /**
     * Set from the "isFromIndex" extra. It decides whether back navigation opens the course index.
     */
    private boolean fromIndex;

    /**
     * 显示商品信息
     */
    private void showGoodsInfo() {
        // Called only after 4001 has confirmed that goodsInfo is non-null.
        ImageLoader.loadImageW400(coverImage, detailResp.getGoodsInfo().getCoverUrl());
        titleText.setText(detailResp.getGoodsInfo().getGoodsName());
        authorText.setText("作者：" + detailResp.getGoodsInfo().getAuthor());
        String strScore = detailResp.getGoodsInfo().getShowScoreStr();
        // A blank score (no reviews yet) leaves the rating as it is; other text must hold a
        // number. Example: "4.25" rounds half-up to 4.3.
        if (!StringUtils.isBlank(strScore)) {
            // Going through Float.toString rounds the decimal text rather than the binary float.
            // For example, 4.35f is really 4.3499999…, which would round to 4.3, but its string
            // "4.35" rounds to 4.4.
            float score = new BigDecimal(Float.toString(Float.parseFloat(strScore)))
                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();//保留一位小数
            ratingBar.setRating(score);
            scoreText.setText(score + "分");
        }
        //分类和总页数|期数, 图书/期刊/课程显示方式不同
        categoryText.setText(detailResp.getGoodsInfo().getCategoryName()
                + "   共" + detailResp.getGoodsInfo().getTotalPage() + "期");
        //价格
        Double price = detailResp.getGoodsInfo().getGoodsPrice();
        String priceStr = PriceFormatter2.formatCurrency(price);
        priceText.setText(priceStr);
        Double originPrice = detailResp.getGoodsInfo().getOriginPrice();
        // The old price is hidden when it is null or not positive.
        if (originPrice == null || originPrice <= 0) {
            originPriceText.setVisibility(View.GONE);
        } else {
            originPriceText.setVisibility(View.VISIBLE);
            String originPriceStr = PriceFormatter2.formatCurrency(originPrice);
            originPriceText.setText(originPriceStr);
            // setFlags replaces all paint flags, so anti-aliasing has to be passed again together
            // with the strike-through.
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        //购买须知
        noteText.setText("购买须知：" + detailResp.getCoursesJson().getNotice());
    }

    /**
     * 初始化分页显示(构造fragment)
     */
    private void setupPager() {
        // Titles are listed in the same order as the fragments below: course list first, then the
        // intro.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        List<String> titles = new ArrayList<String>();
        //fragments
        titles.add("课程");
        titles.add("简介");
        // Without a detail response the pager is left hidden and untouched.
        if (detailResp == null)
            return;
        infoFragment = GoodsIntroFragment
                .newInstance(detailResp.getGoodsInfo());
        catalogFragment = CourseListFragment.
                newInstance(detailResp.getCoursesJson(),
                        detailResp.getGoodsInfo().getGoodsId(),
                        detailResp.getShareStat(),
                        detailResp.getBuyStat(),
                detailResp.hasMore());
        fragments.add(catalogFragment);
        fragments.add(infoFragment);
        //adapter
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPageAdapter(
                    getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(titles);
        //設置頁面
        viewPager.setAdapter(pagerAdapter);
        // The indicator is attached after the adapter is set, so it reads the titles set above.
        tabIndicator.setViewPager(viewPager);
        //view visiable
        indicatorLayout.setVisibility(View.VISIBLE);
        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 加入书架
     */
    private void addToShelf() {
        // Posted as 4002 with no response type. On success, httpReqSuccess shows the message and
        // refreshes the buttons.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", goodsId);
        doPost(false, ReqApi.ShopApi.MYBOOKSHELFADD, params, null, 4002);
    }

    /**
     * 请求分享状态
     */
    final void loadShareStat() {
        // A blank id skips the share-count post. Its code 4003 is silenced in both error
        // callbacks.
        if (goodsId == null || goodsId.trim().length() == 0)
            return;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", goodsId);
        doPost(false, ReqApi.ShopApi.GOODSSHARECOUNTADD,
                params, null, 4003);
    }

    private void openPlayDetail() {
        Intent intent = new Intent(this, CoursesPlayDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        ActivityLauncher.launch(intent);
    }

    /**
     * The views are looked up on every call, and the add-to-shelf button is always hidden here.
     */
    private void updateButtons() {
        if (detailResp == null || detailResp.getGoodsInfo() == null)
            return;
        TextView buyNumText = (TextView) this.findViewById(R.id.buyNum);
        TextView addShelfBtn = (TextView) this.findViewById(R.id.addShelf);
        if (addShelfBtn != null) {
            addShelfBtn.setVisibility(View.GONE);
        }
        TextView goBuyBtn = (TextView) this.findViewById(R.id.goBuy);
        GoodsDetailInfo goodsInfo = detailResp.getGoodsInfo();
        //显示通用逻辑
        if (goodsInfo != null) {
            //已购买人数
            buyNumText.setVisibility(View.VISIBLE);
            Double price = goodsInfo.getGoodsPrice();
            // A free course, with a null or non-positive price, shows a "watched" count. A paid
            // one shows a "bought" count.
            if (price == null || price <= 0) {
                buyNumText.setText(goodsInfo.getShowBuyNumStr() + "人已看");
            } else {
                buyNumText.setText(goodsInfo.getShowBuyNumStr() + "人已购");
            }
        } else {
            buyNumText.setVisibility(View.GONE);
        }
        //购买(看)链接
        Integer buyStat = detailResp.getBuyStat();
        // A buy status of 2 means the course can be watched. Any other value, null included, shows
        // the buy label.
        if (buyStat != null && buyStat.equals(2)) {
            goBuyBtn.setText("立即观看");
        } else {
            goBuyBtn.setText("立即购买");
        }
    }

    /**
     * 初始化请求参数盘对应的额外参数, 一般在在子页继承
     */
    @Override
    public Map<String, Object> getPageParams() {
        // Sends the id under the key "goodsID". The id may be null before the detail has loaded.
        YksHashMap params = new YksHashMap()
                .put("goodsID", goodsId);
        return params;
    }

    @Override
    public boolean httpReqDataError(int reqCode,
                                    String errorCode, String errorMsg) {
        // Share-count failures return false without any message.
        if (reqCode == 4003) {
            //do nothing
            return false;
        }
        return super.httpReqDataError(reqCode, errorCode, errorMsg);
    }

    @Override
    public boolean httpReqError(int reqCode, String errorMessage) {
        if (reqCode == 4003) {
            //do nothing
            return false;
        }
        return super.httpReqError(reqCode, errorMessage);
    }

    @Override
    public void httpReqSuccess(RespDataBase respData,
                               boolean isFromCache, int reqCode) {
        // The base class sees every response first, and then this method branches on the request
        // code.
        super.httpReqSuccess(respData, isFromCache, reqCode);
        if (reqCode == 4001) {
            // A missing response or missing goods info closes the page.
            if (respData == null) {
                finish();
                return;
            }
            detailResp = (CourseDetailInfoResp) respData.getDatas();
            if (detailResp == null || detailResp.getGoodsInfo() == null) {
                finish();
                return;
            }
            goodsId = detailResp.getGoodsInfo().getGoodsId();
            // With no server id, a dialog is shown and the loading view stays visible. Its
            // runnable is handed the activity.
            if (goodsId == null) {
                DialogUtils.showDialog("未知错误", new CoursesDetailFinishRunnable(this));
                return;
            }
            //课程默认是2
            detailResp.getGoodsInfo().setGoodsType(2);
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            showGoodsInfo();
            updateButtons();
            setupPager();
        } else if (reqCode == 4002) {//加入书架
            // Marks the detail as shelved and redraws the buttons.
            DialogUtils.showToast(respData.getMessage());
            detailResp.setBookShelfStat(true); //已加入书架
            updateButtons();
        } else if (reqCode == 4003) {//分享计数
            // The catalog fragment exists only after setupPager has run for a loaded detail.
            if (catalogFragment != null) {
                catalogFragment.setShared(true);
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        //support id or no
        try {
            goodsId = intent.getStringExtra("goodsId");
            fromIndex = intent.getBooleanExtra("isFromIndex", false);
        } catch (Exception e) {
            Long idLong = (Long) intent.getSerializableExtra("goodsId");
            if (idLong != null) {
                goodsId = String.valueOf(idLong);
            }
        }
        if (goodsId == null) {
            Serializable idExtra = intent.getSerializableExtra("goodsId");
            if (idExtra instanceof Number) {
                goodsId = String.valueOf(idExtra);
            }
        }
        String goodsNo = intent.getStringExtra("goodsNo");
        boolean isPreview = intent.getBooleanExtra("isPreview", false);
        // Either an id or a goods number is required. With neither, the page closes without a
        // request.
        if (StringUtils.isBlank(goodsId) && StringUtils.isBlank(goodsNo)) {
            finish();
            return;
        }
        //请求接口数据
        Type t = new CourseDetailRespTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        //goodsId或goodsNo
        if (!StringUtils.isBlank(goodsId))
            params.put("goodsId", goodsId);
        if (!StringUtils.isBlank(goodsNo))
            params.put("goodsNo", goodsNo);
        //isPreview
        params.put("isPreview", isPreview);
        doPost(false, ReqApi.ShopApi.COURSEINFO, params, t, 4001);
    }

    @Override
    public void initViews() {
        // Must run before any response arrives, because the response handlers use these fields.
        loadingView = this.findViewById(R.id.loading);
        contentView = this.findViewById(R.id.contentLayout);
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) this.findViewById(R.id.indicator);
        indicatorLayout = this.findViewById(R.id.indicatorLayout);
        titleText = (TextView) this.findViewById(R.id.title);
        authorText = (TextView) this.findViewById(R.id.author);
        scoreText = (TextView) this.findViewById(R.id.score);
        coverImage = (ImageView) this.findViewById(R.id.coverImg);
        priceText = (TextView) this.findViewById(R.id.coursePrice);
        originPriceText = (TextView) this.findViewById(R.id.courseDeprecatedPrice);
        categoryText = (TextView) this.findViewById(R.id.categoryAndTermNumber);
        ratingBar = (YksRatingBar) this.findViewById(R.id.rating);
        noteText = (TextView) this.findViewById(R.id.note);
        //header
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        LayoutInflater inflater = this.getLayoutInflater();
        // The course header layout is inflated directly into the toolbar.
        inflater.inflate(R.layout.header_course_toolbar, toolbar);
    }

    @Override
    public void onBackPressed() {
        if (this.fromIndex) {
            Intent intent = new Intent(this, CoursesIndexActivity.class);
            ActivityLauncher.launch(intent, true);
        } else {
            finish();
        }
    }

    @Override
    public boolean onClick(View v) {
        int viewId = v.getId();
        // Every click first cancels any toast and hides the keyboard before dispatch.
        DialogUtils.cancelToast();
        //隐藏键盘
        DeviceUtils.hideKeyboard(v);
        // Mirrors onBackPressed, so the header back button and the system back behave the same.
        if (viewId == R.id.back_layout || viewId == R.id.btn_back) {
            if (this.fromIndex) {
                Intent intent = new Intent(this, CoursesIndexActivity.class);
                ActivityLauncher.launch(intent, true);
            } else {
                finish();
            }
            return true;
        }
        if (viewId == R.id.right_layout || viewId == R.id.rightView) {//分享微课
            shareCourse();
            return true;
        }
        // Before the detail has loaded, the click is consumed and does nothing.
        if (viewId == R.id.goBuy) {//立即购买(观看)
            if (detailResp == null)
                return true;
            Integer buyStat = detailResp.getBuyStat();
            if (buyStat != null && buyStat == 2) {
                //立即观看
                openPlayDetail();
            } else {
                //立即购买
                Intent intent = new Intent(this, CoursesBuyActivity.class);
                intent.putExtra("goodsInfo", detailResp.getGoodsInfo());
                List<CouponInfo> discountsList = detailResp.getUserDiscountsList();
                // Coupons are attached only when present. Without them, the buy page shows its "no
                // coupons" text.
                if (discountsList != null && discountsList.size() > 0) {
                    intent.putExtra("discountsList", (Serializable) discountsList);
                }
                this.startActivity(intent);
            }
            return true;
        }
        if (viewId == R.id.addShelf) {//加入书架
            addToShelf();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_courses_detail);
    }


    @Override
    public void onResume() {
        // When removePageCache returns true for the "shareStat" key, the catalog is marked as
        // shared. Nothing changes while the catalog fragment does not exist yet.
        super.onResume();
        BaoMingApp app = (BaoMingApp) this.getApplication();
        boolean isRefrehs = app.removePageCache(
                CoursesDetailActivity.class, "shareStat");
        if (!isRefrehs) {
            return;
        }
        if (catalogFragment == null) {
            return;
        }
        catalogFragment.setShared(true);
    }

    /**
     * 分享课程详情
     */
    public void shareCourse() {
        // Sharing needs both a loaded detail and a non-blank cover URL. The link is the course
        // share base plus the goods id.
        if (detailResp == null || detailResp.getGoodsInfo() == null)
            return;
        GoodsDetailInfo detailInfo = detailResp.getGoodsInfo();
        String coverUrl = detailInfo.getCoverUrl();
        if (coverUrl == null || coverUrl.trim().length() == 0)
            return;
        //分享课程标题图片和详情
        ShareUtils.shareWebPageWithCallback(detailInfo.getGoodsName(),
                detailInfo.getShortIntroduction(),
                ReqApi.WebApi.courseShareLink +
                        detailInfo.getGoodsId(),
                        coverUrl, new CoursesDetailRefreshListener(this));
    }

    @Override
    public String getPageName() {
        return "课程详情";
    }
}
