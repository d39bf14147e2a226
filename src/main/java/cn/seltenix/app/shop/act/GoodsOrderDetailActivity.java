/*
 * Shows one e-book or open-course order. initData reads the record id and goods info,
 * loadOrderDetail posts the record query, and httpReqSuccess fills the views from the reply. Paid
 * orders get a pay time, an optional evaluate button and a study or collect action. Unpaid ones
 * start a one-second Timer running OrderDetailTimerTask. The app object serves as a shared flag
 * store: onResume reloads when this class was registered, and a 4002 reply registers
 * EbookShelfFragment so MyShelfActivity reloads its e-book shelf.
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
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.fragment.EbookShelfFragment;
import cn.seltenix.app.shop.model.EbookOrderObj;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.shop.model.GoodsOrderInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 电子书、公开课订单详情
 */
public class GoodsOrderDetailActivity extends BaseActivity {

    private Long recordId; // 付款记录ID
    private GoodsDetailInfo goodsDetail; // 商品基本信息

    public ImageView coverImage;

    // 标题
    public TextView bookNameView;
    // 作者
    public TextView authorView;
    // 时间
    public TextView payTimeView;
    // 价格
    public TextView priceView;
    // 评价按钮
    public TextView evaluateView;
    // 操作按钮
    public TextView actionButton;

    // 订单信息
    GoodsOrderInfo orderInfo;

    /**
     * Set to the current time by the first successful detail reply and kept on later reloads,
     * since it is only assigned while still 0.
     */
    long startTime = 0;

    // 待支付倒计时
    private Timer timer;

    @Override
    public String getPageName() {
        return "订单详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_order_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Without a record id the page closes; otherwise the order reloads only when
        // unregisterClass reports this class as registered, the same flag pattern this page uses
        // for EbookShelfFragment on a 4002 reply.
        if (recordId == null) {
            finish();
        } else if (app.unregisterClass(GoodsOrderDetailActivity.class)) {
            loadOrderDetail();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the pending-payment countdown, so its task no longer runs after the
        // page is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        // Both extras are required: sId must be a Long record id and goodsDetailInfo a
        // GoodsDetailInfo, else the page finishes without sending a request.
        recordId = (Long) intent.getSerializableExtra("sId");
        goodsDetail = (GoodsDetailInfo) intent.getSerializableExtra("goodsDetailInfo");
        if(recordId == null || goodsDetail == null) {
            finish();
        } else {
            loadOrderDetail();
        }
    }

    @Override
    public void initViews() {
        coverImage = (ImageView) findViewById(R.id.cover);
        bookNameView = (TextView) findViewById(R.id.bookName);
        authorView = (TextView) findViewById(R.id.author);
        payTimeView = (TextView) findViewById(R.id.payTime);
        priceView = (TextView) findViewById(R.id.bookPrice);
        evaluateView = (TextView) findViewById(R.id.evaluate);
        actionButton = (TextView) findViewById(R.id.action);
    }

    // 加载订单信息
    private void loadOrderDetail() {
        Type type = new EbookOrderTypeToken(this).getType();
        Map<String,Object> params = new HashMap<>();
        params.put("recordId", recordId);
        doPost(false, ReqApi.ShopApi.YKSRECORDDETAIL, params, type, 4001);
    }

    @Override
    public void httpReqSuccess(RespDataBase obj, boolean isCacheData, int reqType) {
        if(reqType == 4001) {
            // A reply without datas, or without the inner order object, closes the page rather
            // than showing empty fields.
            if(obj == null || obj.getDatas() == null || ((EbookOrderObj)obj.getDatas()).getObj() == null) {
                finish();
                return;
            }

            orderInfo = ((EbookOrderObj)obj.getDatas()).getObj();

            // The cover is 77x103 dp by default; courses (goodsType 2 of the passed goods info)
            // widen it to 128x103. Both sizes are converted to pixels for the LinearLayout params.
            int dpWidth = 77, dpHeight = 103;
            Integer goodsType = goodsDetail.getGoodsType();
            if(goodsType != null && goodsType == 2) { // 课程
                dpWidth = 128;
            }
            int pxWidth = DensityUtils.dpToPx(this, dpWidth);
            int pxHeight = DensityUtils.dpToPx(this, dpHeight);
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(pxWidth, pxHeight);
            coverImage.setLayoutParams(imgParam);

            ImageLoader.loadImageW400(coverImage, orderInfo.getCoverUrl());
            bookNameView.setText(orderInfo.getGoodsName());
            authorView.setText("作者：" + orderInfo.getAuthor());

            // 2-已支付
            Integer buyStat = orderInfo.getBuyStat();
            // 支付时间
            Long zhiFuBaoSJ = orderInfo.getZhiFuBaoSJ();
            Integer goodsType1 = orderInfo.getGoodsType();

            Long remainTime = orderInfo.getRemainTime(); // 剩余时间

            if(startTime == 0) startTime = System.currentTimeMillis();
            // Any countdown from an earlier reply is cancelled first, so a reload never leaves two
            // timers updating the same views.
            if(timer != null) {
                timer.cancel();
                timer = null;
            }

            // The evaluate button starts hidden and is shown only for a paid order whose
            // evaluation flag is false.
            evaluateView.setVisibility(View.GONE);
            if(buyStat != null && buyStat == 2) {
                payTimeView.setText("支付时间：" + DateUtils.formatDate(zhiFuBaoSJ));
                // 已评价则隐藏评价按钮
                if(orderInfo.getEvaluatStat()) {
                    evaluateView.setVisibility(View.GONE);
                } else {
                    evaluateView.setVisibility(View.VISIBLE);
                }
                // 已加入书架则开始学习，否则收藏
                if(orderInfo.getBookShelfStat()) {
                    // With the book on the shelf, the action opens it through
                    // OrderDetailClickListener using the order's own goodsType; otherwise
                    // GoodsOrderClickListener handles the collect action.
                    actionButton.setText("开始学习");
                    actionButton.setOnClickListener(new OrderDetailClickListener(this, goodsType1));
                } else {
                    actionButton.setText("收藏");
                    actionButton.setOnClickListener(new GoodsOrderClickListener(this));
                }
            } else {
                // Unpaid orders start OrderDetailTimerTask with the reply's remaining time. It
                // runs immediately and then every 1000 ms on a new Timer kept in the timer field.
                OrderDetailTimerTask orderDetailTime = new OrderDetailTimerTask(this, remainTime);
                timer = new Timer();
                timer.schedule(orderDetailTime, 0, 1000);

                actionButton.setText("待支付");
                actionButton.setOnClickListener(new GoodsOrderCopyClickListener(this));
            }

            priceView.setText("￥ " + orderInfo.getGoodsPrice());

            evaluateView.setOnClickListener(new GoodsEvaluateClickListener(this));
        }

        else if(reqType == 4002) {
            // The 4002 reply switches the action to study mode and registers EbookShelfFragment
            // with the app, so MyShelfActivity reloads its e-book shelf on its next onResume.
            DialogUtils.showToast(obj.getMessage());
            actionButton.setText("开始学习");
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(EbookShelfFragment.class);
            actionButton.setOnClickListener(new ReadEbookClickListener(this));
        }
    }

    @Override
    public boolean onClick(View view) {
        if(super.onClick(view)) {
            return true;
        }
        int id = view.getId();

        // Tapping the goods area opens a detail page based on the passed goods type: 1 goes to
        // EbookDetailActivity, 2 to CoursesDetailActivity, and any other value opens nothing.
        if(id == R.id.goodsLayout) { // 电子书，公开课
            if(goodsDetail == null)
                return true;
            Intent intent = null;
            Integer goodsType = goodsDetail.getGoodsType();
            if(goodsType != null && goodsType == 1) {
                intent = new Intent(this, EbookDetailActivity.class);
                intent.putExtra("goodsId", goodsDetail.getGoodsId());
            } else if(goodsType != null && goodsType == 2) {
                intent = new Intent(this, CoursesDetailActivity.class);
                intent.putExtra("goodsId", goodsDetail.getGoodsId());
            }
            if(intent != null) {
                startActivity(intent);
            }
            return true;
        }
        return false;
    }
}
