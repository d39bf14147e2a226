/*
 * Shows the purchase confirmation for goods passed in as the serializable "goodsInfo" extra,
 * filling cover, name, author, length, category and formatted price. The page closes at once when
 * the intent or that extra is missing. Its two buttons either share the goods' web page or close
 * this page and open the shelf at the tab given by the goods type.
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

public class EbookPaySuccessActivity extends BaseActivity {

    private ImageView coverView;
    private TextView goodsNameView;
    private TextView authorView;
    private TextView totalPageView;
    private TextView categoryView;
    private TextView priceView;

    private GoodsDetailInfo goodsInfo;

    @Override
    public String getPageName() {
        return "支付成功";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent==null){
            finish();
            return;
        }
        goodsInfo = (GoodsDetailInfo) intent.getSerializableExtra("goodsInfo");
        if(goodsInfo==null){
            finish();
            return;
        }
        String coverUrl = goodsInfo.getCoverUrl();
        // A blank cover URL falls back to the first book image; with neither, the cover stays
        // empty.
        if(coverUrl!=null&&coverUrl.trim().length()!=0){
            ImageLoader.loadImageW400(coverView,coverUrl);
        }else{
            List<String> images = goodsInfo.getBookImages();
            if(images!=null&&images.size()>0){
                ImageLoader.loadImageW400(coverView,images.get(0));
            }
        }
        goodsNameView.setText(goodsInfo.getGoodsName());
        authorView.setText(goodsInfo.getAuthor());
        Integer type = goodsInfo.getGoodsType();
        // Type 1 shows a page count and type 2 an issue count; any other type, or null, leaves the
        // text as laid out.
        if(type!=null&&type==1){
            totalPageView.setText("共"+goodsInfo.getTotalPage()+"页");
        }else if(type!=null&&type==2){
            totalPageView.setText("共"+goodsInfo.getTotalPage()+"期");
        }
        categoryView.setText(goodsInfo.getCategoryName());
        Double price = goodsInfo.getGoodsPrice();
        priceView.setText(PriceFormatter2.formatCurrency(price));
    }

    @Override
    public void initViews() {
        coverView = findViewById(R.id.coverImg);
        goodsNameView = findViewById(R.id.goodsName);
        authorView = findViewById(R.id.author);
        totalPageView = findViewById(R.id.totalPage);
        categoryView = findViewById(R.id.category);
        priceView = findViewById(R.id.price);
    }


    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }
        switch (v.getId()){
            case R.id.share://分享
                if(goodsInfo==null){
                    return true;
                }
                String shareUrl = ReqApi.WebApi.bookShareLink+goodsInfo.getGoodsId();
                ShareUtils.shareWebPage(shareUrl,goodsInfo.getGoodsName(), goodsInfo.getShortIntroduction(),goodsInfo.getCoverUrl());
                break;
            case R.id.toShelf:
                // finish only schedules closing, so the shelf launch below still runs. The goods
                // type is passed as the shelf's current tab.
                finish();
                Intent intent = new Intent(this,MyShelfActivity.class);
                intent.putExtra("currentItem",goodsInfo.getGoodsType());
                ActivityLauncher.launch(intent);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ebook_pay_success);
    }

}
