/*
 * Shows the purchase summary for one goods item passed in as "goodsInfo", applies a coupon and
 * creates the order. initData fills the views with the full price and picks the best coupon from
 * "discountsList". Tapping the coupon row opens GoodsCouponActivity, and the coupon it returns
 * goes through applyCoupon again. pay() posts the goods id and any chosen coupon id with
 * loadRequestCode. On success the page finishes and opens payment with a follow-up intent to
 * EbookPaySuccessActivity; on either error callback it shows the message and re-enables the pay
 * button.
 */
package cn.seltenix.app.shop.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.pay.PayNavigator;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.shop.fragment.EbookShelfFragment;
import cn.seltenix.app.shop.model.CouponInfo;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.PriceFormatter2;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买页
 */
public class EbookBuyActivity extends BaseActivity {

    /**
     * Both codes are constant variables, so onActivityResult can use couponRequestCode as a switch
     * case label; loadRequestCode tags the order request in all three HTTP callbacks.
     */
    private final int loadRequestCode = 4001;
    private final int couponRequestCode = 9001;
    /**
     * 封面
     */
    private ImageView coverImage;
    /**
     * 书名
     */
    private TextView nameView;
    /**
     * 作者
     */
    private TextView authorView;
    /**
     * 共xx页
     */
    private TextView pagesView;
    /**
     * 图书分类
     */
    private TextView categoryView;
    /**
     * 原价
     */
    private TextView priceView;
    /**
     * 购买价
     */
    private TextView payPriceView;
    /**
     * 支付按钮
     */
    private TextView payButton;
    /**
     * 优惠券
     */
    private TextView discountView;

    /**
     * Required: initData finishes the page when it is missing, and pay() and applyCoupon read it.
     */
    private GoodsDetailInfo goodsInfo;
    private List<CouponInfo> couponList;

    /**
     * Null means no coupon is chosen; pay() only sends userDiscountsID when it is set.
     */
    private Long selectedCouponId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ebook_buy);
    }

    @Override
    public void initViews() {
        coverImage = (ImageView) findViewById(R.id.coverImg);
        nameView = (TextView) findViewById(R.id.goodsName);
        authorView = (TextView) findViewById(R.id.author);
        pagesView = (TextView) findViewById(R.id.totalPage);
        categoryView = (TextView) findViewById(R.id.category);
        priceView = (TextView) findViewById(R.id.price);
        payPriceView = (TextView) findViewById(R.id.payPrice);
        payButton = (TextView) findViewById(R.id.pay);
        discountView = (TextView) findViewById(R.id.disCount);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        goodsInfo = (GoodsDetailInfo) intent.getSerializableExtra("goodsInfo");
        if (goodsInfo == null) {
            finish();
            return;
        }

        // The first book image is preferred for the cover; the goods cover URL is used only when
        // there are no book images.
        List<String> bookImages = goodsInfo.getBookImages();
        if (bookImages != null && bookImages.size() > 0) {
            ImageLoader.loadImageW400(coverImage, bookImages.get(0));
        } else {
            ImageLoader.loadImageW400(coverImage, goodsInfo.getCoverUrl());
        }
        nameView.setText(goodsInfo.getGoodsName());
        authorView.setText(goodsInfo.getAuthor());

        Integer goodsType = goodsInfo.getGoodsType();//1电子书 2公开课
        if (goodsType != null && goodsType == 1) {
            //电子书
            pagesView.setText("共" + goodsInfo.getTotalPage() + "页");
        } else if (goodsType != null && goodsType == 2) {
            //公开课
            pagesView.setText("共" + goodsInfo.getTotalPage() + "期");
        } else {
            // A null or unrecognised type falls back to the page wording used for e-books.
            pagesView.setText("共" + goodsInfo.getTotalPage() + "页");
        }

        categoryView.setText(goodsInfo.getCategoryName());
        // Both prices start at the full price; applyCoupon later overwrites only the pay price.
        String fee = PriceFormatter2.formatCurrency(goodsInfo.getGoodsPrice());
        priceView.setText(fee);
        payPriceView.setText(fee);

        // Unchecked cast of the serialized coupon list; it is kept so the coupon row can pass it
        // to GoodsCouponActivity.
        couponList = (List<CouponInfo>) intent.getSerializableExtra("discountsList");
        if (couponList != null && couponList.size() != 0) {
            //默认选一个优惠券
            CouponInfo couponInfo = ModelListUtils.pickBestCoupon(couponList);
            applyCoupon(couponInfo);
        } else {
            discountView.setText("暂无可用优惠券 ");
        }
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v))
            return true;

        switch (v.getId()) {
            case R.id.pay:
                pay();
                return true;
            case R.id.couponLayout:
                // With no coupons the tap is still consumed, but nothing opens.
                if (couponList == null || couponList.size() == 0) {
                    return true;
                }

                Intent intent = new Intent(this, GoodsCouponActivity.class);
                intent.putExtra("discountsList", (Serializable) couponList);
                startActivityForResult(intent, couponRequestCode);
                return true;
        }

        return false;
    }

    /**
     * 应用优惠券
     *
     * @param info 优惠券信息
     */
    private void applyCoupon(CouponInfo info) {
        if (info == null || goodsInfo == null) {
            return;
        }

        // Remembered so that pay() can send it; choosing another coupon later replaces it.
        selectedCouponId = info.getUserDiscountsID();
        discountView.setText("优惠" + info.getDiscountsAmount() + "元 ");
        // The pay price is the goods price minus the coupon amount, computed in double.
        Double price = goodsInfo.getGoodsPrice() - info.getDiscountsAmount();
        // new BigDecimal(double) keeps the exact binary value, and rounding half-up to 2 places
        // turns a result such as 6.8999999999999995 into 6.90 before formatting.
        BigDecimal b = new BigDecimal(price.doubleValue());
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        payPriceView.setText(PriceFormatter2.formatCurrency(f1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled coupon picker leaves the current coupon and price unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case couponRequestCode:
                if (data == null) {
                    return;
                }
                CouponInfo couponInfo = (CouponInfo) data.getSerializableExtra("couponInfo");
                if (couponInfo != null && goodsInfo != null) {
                    applyCoupon(couponInfo);
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // Disabled so repeat taps cannot send duplicate orders; the error callbacks re-enable it,
        // and on success the page finishes.
        payButton.setEnabled(false);

        Type type = new EbookBuyTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsInfo.getGoodsId());

        if (selectedCouponId != null) {
            params.put("userDiscountsID", selectedCouponId);
        }

        this.doPost(true, ReqApi.ShopApi.RECORDADD, params, type, loadRequestCode);
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cached, int requestCode) {
        if (requestCode == loadRequestCode) {

            if (data == null || data.getDatas() == null) {
                return;
            }

            BuyServiceInfo info = ((BuyServiceResp) data.getDatas()).getObj();
            if (info == null) {
                return;
            }
            // The page closes before the payment page opens, so going back from payment does not
            // return here.
            this.finish();


            Intent intent = new Intent(DeviceUtils.getCurrentContext(), EbookPaySuccessActivity.class);
            intent.putExtra("goodsInfo", goodsInfo);
            PayNavigator.openPayPageWithIntent(info.getOrderId(), intent);

            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(EbookShelfFragment.class);
        }
    }

    @Override
    public boolean httpReqError(int requestCode, String msg) {
        if (requestCode == loadRequestCode) {
            // Shows the server message and re-enables the pay button so the user can try again.
            DialogUtils.showDialog("提示", msg);
            payButton.setEnabled(true);
            return false;
        }
        return super.httpReqError(requestCode, msg);
    }

    @Override
    public boolean httpReqDataError(int requestCode, String code, String msg) {
        if (requestCode == loadRequestCode) {
            DialogUtils.showDialog("提示", msg);
            payButton.setEnabled(true);
            return false;
        }
        return super.httpReqDataError(requestCode, code, msg);
    }

    @Override
    public String getPageName() {
        return "支付";
    }

}
