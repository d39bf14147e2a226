/*
 * Shows one e-book's detail page. initData posts a request for the book, by id and/or number, to
 * either the preview or the normal info endpoint under request code 4002, and httpReqSuccess then
 * binds the header, price, buttons and the three tabs. The loaded GoodsDetailInfo is the shared
 * state all click handlers read, and it stays null until that response arrives, so most handlers
 * check for null first. Adding to the shelf is a second request under code 4001: its flag is set
 * before sending and reset by both error callbacks. Share, trial read and buy start from onClick,
 * and buy and shelf clicks are ignored in preview mode.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.adapter4.CoverPagerAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.shop.fragment.EbookDetailFragment;
import cn.seltenix.app.shop.fragment.EbookShelfFragment;
import cn.seltenix.app.shop.fragment.GoodsCommentFragment;
import cn.seltenix.app.shop.fragment.GoodsIntroFragment;
import cn.seltenix.app.shop.model.CouponInfo;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.ui.CardPageTransformer;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.widget.YksRatingBar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbookDetailActivity extends BaseActivity {

    private View loadingView;
    private View bodyLayout;
    private View bottomLayout;

    private Toolbar toolbar;

    TextView titleView;
    private ViewPager headerPager;
    private CoverPagerAdapter headerAdapter;
    private TextView authorView;
    private TextView bookNameView;
    private TextView pageNumView;
    private TextView pageSizeView;
    private TextView buyNumView;
    private YksRatingBar ratingBar;
    private TextView scoreView;
    private TextView priceView;
    private LinearLayout experLayout;
    private TextView buyButton;
    private TextView readButton;
    private TextView addShelfButton;


    private TabPageIndicator tabIndicator;
    private ViewPager tabPager;

    private GoodsIntroFragment introFragment;
    private EbookDetailFragment detailFragment;
    private GoodsCommentFragment commentFragment;
    private FragmentPageAdapter tabAdapter;
    private List<String> tabTitles;

    /**
     * Request code for the detail load; httpReqSuccess compares against the literal 4002, so the
     * two must stay equal, while the shelf request uses the separate literal 4001.
     */
    private final int requestCode = 4002;
    /**
     * Null until the 4002 response is bound; onClick and the error callbacks read and change it.
     */
    GoodsDetailInfo goodsInfo;

    private String goodsId;
    /**
     * Taken from the intent; it selects the preview endpoint, makes shelf and buy clicks do
     * nothing, and is passed on to the reader.
     */
    private boolean isPreview;

    /**
     * Builds the intro, detail and comment fragments from the loaded goods and attaches them to
     * the tab pager. The comment tab title shows the count only when it is a non-blank, non-zero
     * integer. For example "12" gives the title with "(12)" appended, while blank or "0" gives the
     * plain title. A non-blank value must parse as an int, because it goes through
     * Integer.parseInt.
     */
    private void setupTabs(){
        List<BaseFragment> fragmentList = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("简介");
        tabTitles.add("详情");
        String showPersons = goodsInfo.getShowPersonsStr();
        if(showPersons==null||showPersons.trim().length()==0){
            tabTitles.add("评价");
        }else{
            int persons = Integer.parseInt(showPersons);
            if(persons==0){
                tabTitles.add("评价");
            }else{
                tabTitles.add("评价("+showPersons+")");
            }

        }

        introFragment = GoodsIntroFragment.newInstance(goodsInfo);
        detailFragment = EbookDetailFragment.newInstance(goodsInfo);
        commentFragment = GoodsCommentFragment.newInstance(goodsInfo);

        fragmentList.add(introFragment);
        fragmentList.add(detailFragment);
        fragmentList.add(commentFragment);

        // The adapter is created once and only has its fragments swapped on later calls, so the
        // pager keeps the same adapter instance.
        if(tabAdapter==null){
            tabAdapter = new FragmentPageAdapter(getSupportFragmentManager(),fragmentList);
        }else{
            tabAdapter.setFragments(fragmentList);
        }
        tabAdapter.setTitles(tabTitles);
        tabPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(tabPager);
        //default select detail fragment
        tabPager.setCurrentItem(1);
    }

    @Override
    public String getPageName() {
        return "电子书详情";
    }


    @Override
    public Map<String, Object> getPageParams() {
        // Reports the current goodsId, which httpReqSuccess replaces with the server's id after a
        // load.
        return new YksHashMap().put("goodsID",goodsId);
    }


    @Override
    public boolean httpReqDataError(int requestCode,String errorCode, String message) {
        if(requestCode==4001){
            DialogUtils.showDialog("提示","加入书架失败");
            goodsInfo.setBookShelfStat(false);
            return false;
        }
        if(requestCode==this.requestCode&&("xyk-goodsdetail-004".equals(errorCode)||
                "xyk-goodsdetail-002".equals(errorCode)||
                "xyk-common-001".equals(errorCode))){
            DialogUtils.showDialog(message, new EbookDetailExitRunnable(this));
            return false;
        }
        return super.httpReqDataError(requestCode,errorCode, message);
    }

    @Override
    public boolean httpReqError(int requestCode, String message) {
        if(requestCode==4001){
            DialogUtils.showDialog("提示","加入书架失败");
            goodsInfo.setBookShelfStat(false);
            return false;
        }
        return super.httpReqError(requestCode, message);
    }

    @Override
    public void httpReqSuccess(RespDataBase rdb,boolean cache, int requestCode) {
        // For a 4002 response with no data, nothing happens and the loading view stays shown.
        if(requestCode==4002){
            if(rdb==null||rdb.getDatas()==null){
                return;
            }
            goodsInfo = (GoodsDetailInfo) rdb.getDatas();
            if(goodsInfo==null){
                finish();
                return;
            }
            // The id is taken from the server, so a page opened by goodsNo alone still has an id
            // for sharing, reading and shelf requests.
            goodsId = goodsInfo.getGoodsId();
            if(goodsId==null){
                DialogUtils.showDialog("未知错误", new EbookDetailCloseRunnable(this));
                return;
            }
            // Marks the goods as type 1, which EbookPaySuccessActivity formats as a page count
            // rather than an issue count.
            goodsInfo.setGoodsType(1);
            // The body and bottom bar appear only once data is present, and binding plus tab setup
            // follow right after.
            loadingView.setVisibility(View.GONE);
            bodyLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            bindGoodsDetail(goodsInfo);
            setupTabs();
        }else if(requestCode==4001){
            // On a 4001 success the button label is updated and EbookShelfFragment is registered
            // with the application object.
            DialogUtils.showToast(rdb.getMessage());
            addShelfButton.setText("已加入书架");
            ((BaoMingApp) getApplication()).registerClass(EbookShelfFragment.class);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        String goodsNo = intent.getStringExtra("goodsNo");
        isPreview = intent.getBooleanExtra("isPreview",false);
        if(StringUtils.isBlank(goodsId)&& StringUtils.isBlank(goodsNo)){
            finish();
            return;
        }
        // The token captures the generic response type that doPost uses to parse the reply.
        Type type = new EbookDetailGoodsTypeToken(this).getType();
        Map<String,Object> map = new HashMap<>();
        if(!StringUtils.isBlank(goodsId)){
            map.put("goodsId",goodsId);
        }
        if(!StringUtils.isBlank(goodsNo)){
            map.put("goodsNo",goodsNo);
        }
        if(isPreview){
            doPost(false, ReqApi.ShopApi.BOOKPREVIEW,map,type,requestCode);
        }else{
            doPost(false, ReqApi.ShopApi.BOOKINFO,map,type,requestCode);
        }

    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        bodyLayout = findViewById(R.id.bodyLayout);
        bottomLayout = findViewById(R.id.bottomLayout);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new EbookDetailOffsetListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.getLayoutInflater().inflate(R.layout.layout_ebook_detail_header_toolbar, toolbar);
        titleView = (TextView) findViewById(R.id.title);
        headerPager = (ViewPager) findViewById(R.id.viewPager);
        priceView = (TextView) findViewById(R.id.bookPrice);
        ratingBar = (YksRatingBar) findViewById(R.id.rating);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabPager = (ViewPager) findViewById(R.id.pager);
        pageNumView = (TextView)findViewById(R.id.pageNum);
        authorView = (TextView)findViewById(R.id.author);
        pageSizeView = (TextView)findViewById(R.id.pageSize);
        buyNumView = (TextView)findViewById(R.id.buyNum);
        ratingBar = (YksRatingBar)findViewById(R.id.rating);
        bookNameView = (TextView)findViewById(R.id.bookName);
        scoreView = (TextView)findViewById(R.id.score);
        experLayout = (LinearLayout)findViewById(R.id.experLayout);
        buyButton = (TextView)findViewById(R.id.goBuy);
        readButton = (TextView)findViewById(R.id.read);
        addShelfButton = (TextView)findViewById(R.id.addShelf);
    }



    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }
        switch (v.getId()){
            case R.id.right_layout:
            case R.id.rightView:
                // Before the detail arrives, share and other clicks are swallowed without effect.
                if(goodsInfo==null){
                    return true;
                }
                List<String> images = goodsInfo.getBookImages();
                // Sharing needs at least one book image, because the first one is sent as the page
                // image; with none, the click is consumed and nothing is shared.
                if(images==null||images.size()==0){
                    break;
                }
                String shareUrl = ReqApi.WebApi.bookShareLink+goodsId;
                ShareUtils.shareWebPage(shareUrl,goodsInfo.getGoodsName(), goodsInfo.getShortIntroduction(),images.get(0));
                break;
            case R.id.experLayout:
                if(goodsInfo==null){
                    return true;
                }
                // Unless buyStat is 2, trial reading requires usable trial pages. A null or empty
                // list, or a single page whose type is 99, shows a toast and stops. For example
                // buyStat 1 with one type-99 page is blocked, and buyStat 2 opens the reader with
                // any list.
                Integer buyStat = goodsInfo.getBuyStat();
                List<EbookPageInfo> tryPages = goodsInfo.getTryPageJson();
                if(buyStat==null||(!buyStat.equals(2))){
                    if(tryPages!=null&&tryPages.size()==1){
                        if(tryPages.get(0).getType()==99){
                            DialogUtils.showToast("该电子书不支持试看");
                            return true;
                        }
                    }else if(tryPages==null||(tryPages.size()==0)){
                        DialogUtils.showToast("该电子书不支持试看");
                        return true;
                    }
                }
                Intent intent = new Intent(this, EbookReadActivity.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("isPreview", isPreview);
                startActivity(intent);
                break;
            case R.id.addShelf:
                // The shelf add is skipped in preview mode and when the book is already on the
                // shelf.
                if(isPreview){
                    return true;
                }
                if(goodsInfo.getBookShelfStat()){
                    return true;
                }
                // The flag is set before the request is sent, so repeated taps send no duplicate
                // request; the error callbacks set it back to false.
                goodsInfo.setBookShelfStat(true);
                Type type = new EbookDetailUserTypeToken(this).getType();
                Map<String,Object> map = new HashMap<>();
                map.put("goodsId",goodsInfo.getGoodsId());
                doPost(false, ReqApi.ShopApi.MYBOOKSHELFADD,map,type,4001);
                break;
            case R.id.goBuy:
                if(isPreview){
                    return true;
                }
                if(goodsInfo==null){
                    return true;
                }
                // The buy screen gets the whole GoodsDetailInfo, and the discount list only when
                // it is non-empty.
                Intent buyIntent = new Intent(this,EbookBuyActivity.class);
                buyIntent.putExtra("goodsInfo",goodsInfo);
                List<CouponInfo> couponList = goodsInfo.getUserDiscountsList();
                if(couponList!=null&&couponList.size()>0){
                    buyIntent.putExtra("discountsList", (Serializable) couponList);
                }
                startActivity(buyIntent);
                break;
            default:
                return false;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ebook_detail);
    }

    /**
     * Extends the passed list in place with 99 more copies of its original images, so n images
     * become 100n, and starts the pager at 100n/2 = 50n. That start is a multiple of n, so it
     * lands on the first image. For example, 3 images become 300 pages and the pager starts at
     * index 150, which is image 0.
     */
    private void setupHeaderImages(List<String> images) {
        // Keeps three pages on each side of the current one alive for the card transformer.
        headerPager.setOffscreenPageLimit(3);
        // A snapshot of the original images, so each pass appends only the originals and not the
        // list that is already growing.
        List<String> list = new ArrayList<>();
        for (String img : images) {
            list.add(img);
        }
        // repeat the images so the pager can be scrolled a long way in both directions
        for(int i=0;i<99;i++){
            images.addAll(list);
        }
        headerAdapter = new CoverPagerAdapter(this,images);
        headerPager.setAdapter(headerAdapter);
        headerPager.setPageTransformer(false, new CardPageTransformer(headerPager,headerAdapter));
        int totalSize = images.size();
        headerPager.setCurrentItem(totalSize/2,true);
    }


    /**
     * Fills the header and bottom bar from the loaded goods. It runs once per successful 4002
     * response, before setupTabs.
     */
    private void bindGoodsDetail(GoodsDetailInfo goodsInfo) {
        if(goodsInfo.getBookImages()!=null){
            setupHeaderImages(goodsInfo.getBookImages());
        }

        String author = goodsInfo.getAuthor();
        String score = goodsInfo.getShowScoreStr();
        String showBuyNum = goodsInfo.getShowBuyNumStr();
        Double goodsPrice = goodsInfo.getGoodsPrice();
        String totalPage= goodsInfo.getTotalPage();
        String totalSize = goodsInfo.getTotalSize();
        String goodsName = goodsInfo.getGoodsName();
        Integer buyStat = goodsInfo.getBuyStat();
        Boolean bookShelfStat = goodsInfo.getBookShelfStat();

        if(!TextUtils.isEmpty(author)){
            authorView.setText("作者:"+author);
        }
        if(!TextUtils.isEmpty(goodsName)){
            bookNameView.setText(goodsName);
        }
        // The rating bar is set only for a non-blank score, which must parse as a float; the score
        // label is always written.
        if(!StringUtils.isBlank(score)){
            float rating = Float.parseFloat(score);
            ratingBar.setRating(rating);
        }
        scoreView.setText(score + " 分");

        // Sizes of 1024 and up are divided by 1024 and rounded. For example "1536" becomes 1.5,
        // which rounds to 2, giving "2M", while "800" stays "800KB". A blank size leaves the label
        // empty.
        String pageSize = "";
        if(totalSize!=null&&totalSize.trim().length()!=0){
            Long size = Long.parseLong(totalSize);
            if(size>=1024){
                pageSize = Math.round(size/1024.0f)+"M";
            }else{
                pageSize = size+"KB";
            }
        }
        pageSizeView.setText(pageSize);
        pageNumView.setText("共"+totalPage+"页");
        buyNumView.setText(showBuyNum+"人已购");

        // The spans cover every character except the last one, the currency suffix, so only the
        // number gets the highlight color and the 22 dip size. For example "9.9元" styles indices 0
        // to 3.
        String priceStr = goodsPrice + "元";
        SpannableStringBuilder ssb = new SpannableStringBuilder(priceStr);
        ssb.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(R.color.shop_select_color)),0,priceStr.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(22,true), 0, priceStr.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        priceView.setText(ssb);
        // Weights 2 and 1 for the trial-read area and the shelf button. They are applied only when
        // the book is bought and the buy button is hidden.
        LinearLayout.LayoutParams param4Expr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,2);
        LinearLayout.LayoutParams  param4AddShelf = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
        // Already on the shelf shows a pale, disabled button; otherwise it shows the stronger
        // color and stays clickable.
        if(bookShelfStat){
            addShelfButton.setText("已加入书架");
            addShelfButton.setBackgroundColor(Color.parseColor("#FFE8B9"));
            addShelfButton.setEnabled(false);
        }else{
            addShelfButton.setText("加入书架");
            addShelfButton.setBackgroundColor(Color.parseColor("#FFBE3C"));
            addShelfButton.setEnabled(true);
        }
        // buyStat 2 hides the buy button and relabels the read button from trial to read. Any
        // other value, including null, keeps buying enabled.
        if(buyStat!=null&&buyStat.equals(2)){
            buyButton.setVisibility(View.GONE);
            buyButton.setText("已经购买");
            buyButton.setEnabled(false);
            buyButton.setBackgroundColor(DeviceUtils.getColor(R.color.gray8));
            readButton.setText("阅读");
            experLayout.setLayoutParams(param4Expr);
            addShelfButton.setLayoutParams(param4AddShelf);
        }else{
            buyButton.setText("立即购买");
            buyButton.setEnabled(true);
            buyButton.setBackgroundColor(DeviceUtils.getColor(R.color.shop_select_color));
            readButton.setText("试看");
        }


    }



}
