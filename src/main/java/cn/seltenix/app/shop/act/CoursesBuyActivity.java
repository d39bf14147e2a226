/*
 * Shows the purchase page for one goods item passed in the launching intent, with a coupon chosen
 * by default that the user can change, and posts the order. initData reads the "goodsInfo" extra
 * and the optional "discountsList" extra, fills the views and applies the coupon picked by
 * ModelListUtils.pickBestCoupon. A coupon returned from GoodsCouponActivity replaces it through
 * onActivityResult. applyCoupon stores the coupon id that submitOrder sends with the goods id
 * under buyRequestCode. A response holding an order closes this page and hands the order id to
 * PayNavigator, and any buy failure shows a dialog and makes the pay button usable again.
 */
package cn.seltenix.app.shop.act;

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
 * 课程支付
 * <p>
 * - 商品
 * - 优惠券
 */
public class CoursesBuyActivity extends BaseActivity {

    private ImageView coverImage;
    private TextView goodsNameText, authorText, totalPageText, categoryText;
    private TextView priceText, payPriceText;
    private TextView couponText;
    private TextView payButton;

    /**
     * Stays null until initData reads it, and initData closes the page if it is still null, so
     * later code can use it without a check; applyCoupon and the coupon result ignore input while
     * it is null.
     */
    private GoodsDetailInfo goodsInfo = null;
    private List<CouponInfo> discountsList = null;

    /**
     * Tags the order post so the three response callbacks can tell it apart from requests handled
     * by the base class.
     */
    private final int buyRequestCode = 4001;
    /**
     * Request code for GoodsCouponActivity, matched in onActivityResult.
     */
    private final int couponRequestCode = 9001;


    /**
     * (当前选中优惠券)用户优惠券Id
     */
    private Long userDiscountsId = null;


    /**
     * Pay price is goods price minus the coupon amount, rounded half-up to two places. Example:
     * 19.9 − 5 gives the double 14.8999999999999985…, and rounding gives 14.90. The view fields
     * must already be bound.
     */
    private void applyCoupon(CouponInfo coupon) {
        if (coupon == null || goodsInfo == null)
            return;
        // This id is what submitOrder sends, so each applied coupon replaces the earlier choice.
        userDiscountsId = coupon.getUserDiscountsID();
        couponText.setText("优惠" + coupon.getDiscountsAmount() + "元 ");
        Double payPrice = goodsInfo.getGoodsPrice() - coupon.getDiscountsAmount();
        // new BigDecimal(double) takes the exact binary value, so the rounding also removes
        // subtraction noise such as the …9985 tail above.
        double pp = new BigDecimal(payPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String payPriceStr = PriceFormatter2.formatCurrency(pp);
        payPriceText.setText(payPriceStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled coupon page leaves the current coupon and price unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == couponRequestCode) {
            if (data == null)
                return;
            CouponInfo coupon = (CouponInfo) data.getSerializableExtra("couponInfo");
            if (coupon == null || goodsInfo == null)
                return;
            applyCoupon(coupon);
        }
    }

    /**
     * The button stays disabled until a buy error or a response without an order re-enables it. On success the page finishes, so
     * a double tap cannot post a second order.
     */
    private void submitOrder() {
        payButton.setEnabled(false);
        // The token gives doPost the response type, and httpReqSuccess casts the data to
        // BuyServiceResp.
        Type t = new BuyServiceTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        // goodsInfo is non-null here because initData closes the page when it is missing.
        params.put("goodsId", goodsInfo.getGoodsId());
        // With no coupon applied, for example when the list was empty, the key is left out of the
        // request.
        if (userDiscountsId != null) {
            params.put("userDiscountsID", userDiscountsId);
        }
        doPost(true, ReqApi.ShopApi.RECORDADD, params, t, buyRequestCode);
    }


    @Override
    public void initViews() {
        coverImage = (ImageView) this.findViewById(R.id.coverImg);
        goodsNameText = (TextView) this.findViewById(R.id.goodsName);
        authorText = (TextView) this.findViewById(R.id.author);
        totalPageText = (TextView) this.findViewById(R.id.totalPage);
        categoryText = (TextView) this.findViewById(R.id.category);
        priceText = (TextView) this.findViewById(R.id.price);
        payPriceText = (TextView) this.findViewById(R.id.payPrice);
        payButton = (TextView) this.findViewById(R.id.pay);
        couponText = (TextView) this.findViewById(R.id.disCount);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing intent or a missing goods extra closes the page before any view is filled.
        if (intent == null) {
            finish();
            return;
        }
        //商品信息
        goodsInfo = (GoodsDetailInfo) intent.getSerializableExtra("goodsInfo");
        if (goodsInfo == null) {
            finish();
            return;
        }
        //基本信息
        List<String> imgs = goodsInfo.getBookImages();
        // The first book image is preferred, and the cover URL is used only when the list is null
        // or empty.
        if (imgs != null && imgs.size() > 0) {
            ImageLoader.loadImageW400(coverImage, imgs.get(0));
        } else {
            ImageLoader.loadImageW400(coverImage, goodsInfo.getCoverUrl());
        }
        goodsNameText.setText(goodsInfo.getGoodsName());
        authorText.setText(goodsInfo.getAuthor());
        //图书/期刊/课程
        Integer type = goodsInfo.getGoodsType();
        // Type 1 shows a page count and type 2 an issue count. Any other type, null included,
        // falls back to pages.
        if (type != null && type == 1) {
            totalPageText.setText("共" + goodsInfo.getTotalPage() + "页");
        } else if (type != null && type == 2) {
            totalPageText.setText("共" + goodsInfo.getTotalPage() + "期");
        } else {
            totalPageText.setText("共" + goodsInfo.getTotalPage() + "页");
        }
        categoryText.setText(goodsInfo.getCategoryName());
        //没有优惠券时
        String priceStr = PriceFormatter2.formatCurrency(goodsInfo.getGoodsPrice());
        priceText.setText(priceStr);
        payPriceText.setText(priceStr);
        //优惠券
        discountsList = (List<CouponInfo>) intent.getSerializableExtra("discountsList");
        if (discountsList == null || discountsList.size() == 0) {
            couponText.setText("暂无可用优惠券 ");
        } else {
            //默认选中一张优惠券
            CouponInfo coupon = ModelListUtils.pickBestCoupon(discountsList);
            applyCoupon(coupon);
        }
    }

    /**
     * 成功请求响应
     *
     * @param isFromCache 是否来自缓存
     */
    @Override
    public void httpReqSuccess(RespDataBase respData,
                               boolean isFromCache, int reqCode) {
        // Only the order response is handled here, and the base class is not called for any code.
        if (reqCode == buyRequestCode && respData != null && respData.getDatas() != null) {
            BuyServiceResp resp = (BuyServiceResp) respData.getDatas();
            BuyServiceInfo buyServiceObj = resp.getObj();
            // A response without an order leaves the page open and makes the button usable again.
            if (buyServiceObj == null) {
                payButton.setEnabled(true);
                return;
            }
            // The page finishes before the pay page opens, so returning from payment does not land
            // back here.
            finish();
            //调起支付
            Intent launchIntent = new Intent(DeviceUtils.getCurrentContext(),
                    CoursesPaySuccessActivity.class);
            launchIntent.putExtra("goodsInfo", goodsInfo);
            PayNavigator.openPayPageWithIntent(
                    buyServiceObj.getOrderId(), launchIntent);
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(EbookShelfFragment.class);
        }
    }

    /**
     * 请求错误处理
     */
    @Override
    public boolean httpReqDataError(int reqCode,
                                    String errorCode, String errorMsg) {
        // Buy failures are shown locally and return false. Every other code goes to the base
        // handler.
        if (reqCode == buyRequestCode) {
            //弹窗显示请求失败
            DialogUtils.showDialog("提示", errorMsg);
            payButton.setEnabled(true);
        } else {
            return super.httpReqDataError(reqCode, errorCode, errorMsg);
        }
        return false;
    }

    @Override
    public boolean httpReqError(int reqCode, String errorMessage) {
        // Same handling as httpReqDataError, for network-level failures of the order post.
        if (reqCode == buyRequestCode) {
            //弹窗显示请求失败
            DialogUtils.showDialog("提示", errorMessage);
            payButton.setEnabled(true);
        } else {
            return super.httpReqError(reqCode, errorMessage);
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_courses_buy);
    }


    @Override
    public boolean onClick(View v) {
        // The base class gets the click first, and a click it consumes stops here.
        if (super.onClick(v))
            return true;
        int id = v.getId();
        if (id == R.id.pay) {
            //生成订单
            this.submitOrder();
            return true;
        }
        if (id == R.id.couponLayout) {
            //打开优惠券页
            if (discountsList == null || discountsList.size() == 0) {
                return true;
            }
            Intent intent = new Intent(this, GoodsCouponActivity.class);
            // The cast is needed because List is not Serializable. The list came from
            // getSerializableExtra, so it can be written back.
            intent.putExtra("discountsList", (Serializable) discountsList);
            startActivityForResult(intent, couponRequestCode);
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "支付";
    }
}
