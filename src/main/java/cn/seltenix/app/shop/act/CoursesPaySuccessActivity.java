/*
 * Shows a confirmation page after a course or book is paid for. It reads a serialized goods record
 * from the launching intent and fills the cover, name, author, page or issue count, category and
 * formatted price into the views. It also handles the share and go-to-shelf buttons. initData
 * relies on initViews having already bound the view fields, and onClick reuses the goodsInfo that
 * initData stored.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PriceFormatter2;
import cn.seltenix.app.utils.ShareUtils;

import java.util.List;

/**
 * 课程支付成功
 */
public class CoursesPaySuccessActivity extends BaseActivity {

    // 商品信息
    private GoodsDetailInfo goodsInfo;

    // 封面图
    private ImageView coverImage;

    // 课程名称
    private TextView goodsNameView;

    // 作者
    private TextView authorView;

    // 共多少页/期
    private TextView totalPageView;

    // 类别
    private TextView categoryView;

    // 价格
    private TextView priceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_courses_pay_success);
    }

    @Override
    public String getPageName() {
        return "支付成功";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent or a goods record there is nothing to show, so the page closes instead
        // of displaying empty fields.
        if(intent == null) {
            finish();
            return;
        }

        // 商品详细信息
        goodsInfo = (GoodsDetailInfo) intent.getSerializableExtra("goodsInfo");
        if(goodsInfo == null) {
            finish();
            return;
        }

        // 封面图，没有封面时取第一张图片
        String coverUrl = goodsInfo.getCoverUrl();
        // A blank or whitespace-only cover URL counts as missing. If there are also no book
        // images, nothing is loaded and the image view keeps its layout default.
        if(coverUrl == null || coverUrl.trim().length() == 0) {
            List<String> bookImages = goodsInfo.getBookImages();
            if(bookImages != null && bookImages.size() > 0) {
                coverUrl = bookImages.get(0);
                ImageLoader.loadImageW400(coverImage, coverUrl);
            }
        } else {
            ImageLoader.loadImageW400(coverImage, coverUrl);
        }

        // 名称
        goodsNameView.setText(goodsInfo.getGoodsName());

        // 作者
        authorView.setText(goodsInfo.getAuthor());

        // 一共多少页/期
        Integer goodsType = goodsInfo.getGoodsType();
        // Type 1 is counted in pages and type 2 in issues. For example, type 2 with totalPage 12
        // shows "共12期". A null or any other type leaves the view's text unchanged.
        if(goodsType != null && goodsType == 1) {
            totalPageView.setText("共" + goodsInfo.getTotalPage() + "页");

        } else if(goodsType != null && goodsType == 2) {
            totalPageView.setText("共" + goodsInfo.getTotalPage() + "期");
        }

        // 类别
        categoryView.setText(goodsInfo.getCategoryName());

        // 价格
        Double goodsPrice = goodsInfo.getGoodsPrice();
        priceView.setText(PriceFormatter2.formatCurrency(goodsPrice));
    }

    @Override
    public void initViews() {
        coverImage = (ImageView) findViewById(R.id.coverImg);
        goodsNameView = (TextView) findViewById(R.id.goodsName);
        authorView = (TextView) findViewById(R.id.author);
        totalPageView = (TextView) findViewById(R.id.totalPage);
        categoryView = (TextView) findViewById(R.id.category);
        priceView = (TextView) findViewById(R.id.price);
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance at every click, and a click it consumes is not
        // handled here.
        if(super.onClick(v)) {
            return true;
        }

        int id = v.getId();
        if(id == R.id.share) {

            // With no goods record nothing is shared, but the click is still reported as handled.
            if(goodsInfo == null) {
                return true;
            }

            String url = ReqApi.WebApi.courseShareLink + goodsInfo.getGoodsId();
            String title = goodsInfo.getGoodsName();
            String content = goodsInfo.getShortIntroduction();
            // The raw cover URL is shared, not the first-book-image fallback used for display, so
            // this value can be blank.
            String imageUrl = goodsInfo.getCoverUrl();
            ShareUtils.shareWebPage(url, title, content, imageUrl);
            return true;

        } else if(id == R.id.toShelf) {

            // This page is closed before the shelf opens, so going back from the shelf does not
            // return here.
            finish();
            Intent intent = new Intent(this, MyShelfActivity.class);
            intent.putExtra("currentItem", goodsInfo.getGoodsType());
            ActivityLauncher.start(intent);
            return true;
        }

        // Any other view id is reported as not handled.
        return false;
    }
}
