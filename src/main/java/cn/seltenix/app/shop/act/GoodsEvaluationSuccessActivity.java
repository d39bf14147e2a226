/*
 * Shows the evaluation that was just posted (title, stars, text and up to three photos) using
 * extras sent by the evaluation screen, and offers a share button for the book or course. initData
 * writes to the views that initViews looks up, so initViews has to run first. Each time the screen
 * resumes, it registers the order-detail and course-play screens with the application object.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.widget.YksRatingBar;

public class GoodsEvaluationSuccessActivity extends BaseActivity{
    
    private ImageView shareButton;
    private TextView goodsNameView; //商品名称
    private TextView commentView;
    private YksRatingBar ratingBar;
    private LinearLayout imgLayout;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    
    private Integer goodsType;
    private String goodsId;
    private String goodsName;
    private String chapterName;
    private String coverUrl;
    private String introduction;

    
    @Override
    public void initData() {
        // 参数
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        goodsId = intent.getStringExtra("goodsId");
        // Only the goods id is required; the other extras are shown as they were received.
        if (goodsId == null || goodsId.trim().length() == 0) {
            finish();
            return;
        }
        
        goodsType = (Integer) intent.getSerializableExtra("goodsType");
        goodsName = intent.getStringExtra("goodsName");
        // The bare name is set first and replaced with "name-chapter" when a chapter is present.
        goodsNameView.setText(goodsName);
        chapterName = intent.getStringExtra("chapterName");
        if (chapterName != null && chapterName.trim().length() > 0) {
            goodsNameView.setText(goodsName + "-" + chapterName);
        }
        coverUrl = intent.getStringExtra("coverUrl");
        introduction = intent.getStringExtra("introduction");
        // A missing rating shows zero stars.
        int ratingNum = intent.getIntExtra("ratingBarNum",0);
        ratingBar.setRating(ratingNum);
        String comment = intent.getStringExtra("comment");
        commentView.setText(comment);
        
        String imgList = intent.getStringExtra("imgList");
        // Without URLs the whole photo row is hidden.
        if (imgList == null || imgList.trim().length() == 0) {
            imgLayout.setVisibility(View.GONE);
        } else {
            imgLayout.setVisibility(View.VISIBLE);
            // All three slots start INVISIBLE rather than GONE, so unused slots keep their space
            // and shown photos stay in fixed positions. Each of the first three URLs then reveals
            // one slot; "u1;u3" shows img1 and img2, and img3 stays blank. Any URLs after the
            // third are ignored.
            imageView1.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.INVISIBLE);
            imageView3.setVisibility(View.INVISIBLE);
            String[] imgUrl = imgList.split(";");
            if (imgUrl.length > 0) {
                imageView1.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(imageView1, imgUrl[0]);
            }
            if (imgUrl.length > 1) {
                imageView2.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(imageView2, imgUrl[1]);
            }
            if (imgUrl.length > 2) {
                imageView3.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(imageView3, imgUrl[2]);
            }
        }
    }

    @Override
    public void initViews() {
        shareButton = (ImageView) findViewById(R.id.rightView);
        shareButton.setImageResource(R.mipmap.ic_share_white_2);
        goodsNameView = (TextView) findViewById(R.id.goodsName);
        commentView = (TextView) findViewById(R.id.comment);
        ratingBar = (YksRatingBar) findViewById(R.id.ratingBar);
        imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
        imageView1 = (ImageView) findViewById(R.id.img1);
        imageView2 = (ImageView) findViewById(R.id.img2);
        imageView3 = (ImageView) findViewById(R.id.img3);
    }
    
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) return true;
        switch (v.getId()) {
            case R.id.right_layout:
            case R.id.rightView:
                // The share link is the base link for the goods type with the goods id appended.
                // Types other than 1 and 2 share nothing, but the click is still reported as
                // handled.
                if (goodsType != null && goodsType == 1) {
                    String link = ReqApi.WebApi.bookShareLink + goodsId;
                    ShareUtils.shareWebPage(link, goodsName, introduction, coverUrl);
                } else if (goodsType != null && goodsType == 2) {
                    String link = ReqApi.WebApi.courseShareLink + goodsId;
                    ShareUtils.shareWebPage(link, goodsName, introduction, coverUrl);
                }
                return true;
        }
        return false;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_evaluation_success);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        app.registerClass(GoodsOrderDetailActivity.class);
        app.registerClass(CoursesPlayDetailActivity.class);
    }
    
    @Override
    public String getPageName() {
        return "发表评价";
    }
}
