/*
 * Shows one goods item fetched by the id passed in the launching intent, lets the user pick a SKU
 * from an action sheet, then creates a pre-order for that SKU and opens the order confirmation
 * screen. Three requests go through sendRequest with tags 4001 (goods detail), 4002 (SKU list) and
 * 4003 (pre-order), and onResult branches on that tag. The selected SKU and the pendingPurchase
 * flag link onClick to the sheet callback: pressing buy with no selection loads the SKU list with
 * the flag set, so picking an in-stock SKU goes straight on to the pre-order. The loaded goods
 * record fills the header, the price and the tab text that the three menu tabs switch between.
 */
package cn.seltenix.app.act.eat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.eat.EatUnpaidFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.eat.GoodsInfo;
import cn.seltenix.app.model.eat.GoodsObj;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.model.eat.PreOrderObj;
import cn.seltenix.app.model.eat.SkuInfo;
import cn.seltenix.app.model.eat.SkuResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ViewBinder;
import cn.seltenix.app.widget.ActionSheet;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatServiceDetailActivity extends BaseActivity {

    private ScrollView scrollView;
    private View loadingView;
    private Button submitButton;

    private ImageView goodsImage;
    private TextView serviceNameView;
    private TextView introView;

    private TextView feeView;
    private TextView selServiceView;

    private TextView menuDetailView;
    private TextView menuNoteView;
    private TextView menuCommentView;
    private TextView descriptionView;

    /**
     * Boxed, but initData fills it from a primitive extra defaulting to 0, so 0 is the value that
     * means no id and closes the screen.
     */
    private Long goodsId = null;
    /**
     * Set only by a successful 4001 reply; the menuDetail and menuNote tabs read their text from
     * it.
     */
    private GoodsInfo goods;
    /**
     * Replaced by each non-empty 4002 reply; sheet positions index straight into this list.
     */
    private List<SkuInfo> skuList;
    /**
     * Null until the user picks from the sheet; onClick treats a null SKU or a null SKU id as no
     * selection.
     */
    private SkuInfo selectedSku;
    // set when the buy button asked for the SKU list, so the pre-order follows the selection
    private boolean pendingPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_eat_service_detail);
    }

    @Override
    public void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        loadingView = findViewById(R.id.loading);
        submitButton = (Button) findViewById(R.id.submitBtn);
        goodsImage = (ImageView) findViewById(R.id.goodsImg);
        serviceNameView = (TextView) findViewById(R.id.serviceName);
        introView = (TextView) findViewById(R.id.intro);

        feeView = (TextView) findViewById(R.id.fee);
        selServiceView = (TextView) findViewById(R.id.selService);

        menuDetailView = (TextView) findViewById(R.id.menuDetail);
        menuNoteView = (TextView) findViewById(R.id.menuNote);
        menuCommentView = (TextView) findViewById(R.id.menuComment);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        goodsId = intent.getLongExtra("goodsID", 0l);
        if (goodsId == null || goodsId == 0l) {
            finish();
            return;
        }
        Type type = new TypeToken<RespDataBase<GoodsObj>>() {
        }.getType();
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("goodsId", goodsId);
        // Tag 4001 routes the reply to the goods branch of onResult, which is what makes the
        // scroll view and submit button visible.
        sendRequest(false, ReqApi.ShopApi.goodsDetail, postParams, type, 4001);
    }

    @Override
    public String getPageName() {
        return "商品详情";
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        int vId = view.getId();
        // Clearing pendingPurchase here means a pick made from this sheet only updates the
        // selection, price and button, without placing a pre-order.
        if (vId == R.id.changeMenu) {
            pendingPurchase = false;
            loadSkuList();
            return true;
        } else if (vId == R.id.menuDetail) {
            // Each tab sets its own background to the selected drawable and the other two to
            // white, so one tab at a time looks selected.
            menuDetailView.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
            menuNoteView.setBackgroundColor(AppUtils.getColor(R.color.white));
            menuCommentView.setBackgroundColor(AppUtils.getColor(R.color.white));
            descriptionView.setText(goods.getGoodsDesc() == null ? "" : Html.fromHtml(goods.getGoodsDesc()));
            return true;
        } else if (vId == R.id.menuNote) {
            menuDetailView.setBackgroundColor(AppUtils.getColor(R.color.white));
            menuNoteView.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
            menuCommentView.setBackgroundColor(AppUtils.getColor(R.color.white));
            descriptionView.setText(Html.fromHtml(goods.getNotice()));
            return true;
        } else if (vId == R.id.menuComment) {
            // The comment tab changes only the highlighting; descriptionView keeps whichever text
            // was last shown.
            menuCommentView.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
            menuDetailView.setBackgroundColor(AppUtils.getColor(R.color.white));
            menuNoteView.setBackgroundColor(AppUtils.getColor(R.color.white));
            return true;
        } else if (vId == R.id.submitBtn) {
            // No pre-order can be built without a SKU id, so the list is fetched with
            // pendingPurchase set and the sheet callback continues to createPreOrder once an
            // in-stock SKU is chosen.
            if (selectedSku == null || selectedSku.getSkuId() == null) {
                pendingPurchase = true;
                loadSkuList();
            } else {
                createPreOrder();
            }
            return true;
        }
        return false;
    }

    /**
     * Requests the SKUs of goodsId under tag 4002; the reply opens the selection sheet in
     * onResult.
     */
    private void loadSkuList() {
        Type type = new TypeToken<RespDataBase<SkuResp>>() {
        }.getType();
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("goodsId", goodsId);
        sendRequest(true, ReqApi.ShopApi.skuList, postParams, type, 4002);
    }

    /**
     * Reads selectedSku directly, so it must be non-null when called; both callers ensure that
     * before calling.
     */
    private void createPreOrder() {
        Type type = new TypeToken<RespDataBase<PreOrderObj>>() {
        }.getType();
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("skuId", selectedSku.getSkuId());
        sendRequest(true, ReqApi.ShopApi.preOrder, postParams, type, 4003);
    }

    @Override
    public void onResult(RespDataBase resp, boolean fromCache, int method) {
        if (method == 4001) {
            // A missing reply or missing goods closes the screen, since the tabs and the buy flow
            // all depend on goods.
            if (resp == null || resp.getDatas() == null) {
                finish();
                return;
            }
            goods = ((GoodsObj) resp.getDatas()).getObj();
            if (goods == null) {
                finish();
                return;
            }
            scrollView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);

            ViewBinder.loadImage(goods.getAttach(), goodsImage);
            serviceNameView.setText(goods.getGoodsTitle());
            introView.setText(goods.getRemark());

            // Shows the goods' real price with a suffix as a starting price; picking a SKU later
            // overwrites feeView through showSkuPrice.
            feeView.setText("￥" + goods.getRealPrice() + "起");

            descriptionView.setText(goods.getGoodsDesc() == null ? "" : Html.fromHtml(goods.getGoodsDesc()));
        } else if (method == 4002) {
            // An empty reply and an empty list both show the same toast and leave the current
            // selection unchanged.
            if (resp == null || resp.getDatas() == null) {
                DialogUtils.showToast("暂无供选择的套餐");
                return;
            }
            skuList = ((SkuResp) resp.getDatas()).getList();
            if (skuList == null || skuList.size() == 0) {
                DialogUtils.showToast("暂无供选择的套餐");
                return;
            }
            // Row i shows the name and price of skuList index i, e.g. a SKU "A" priced 30 gives "A
            // (30元)", and the callback maps the clicked position back to that index.
            String[] skuNames = new String[skuList.size()];
            for (int i = 0; i < skuNames.length; i++) {
                skuNames[i] = skuList.get(i).getSkuName() + " (" + skuList.get(i).getSkuPrice() + "元)";
            }
            DialogUtils.actionSheet("请选择套餐", skuNames, (new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(int position, String text) {
                    // The pick is stored before the stock checks, so an out-of-stock SKU still
                    // becomes selectedSku and only the button is disabled.
                    SkuInfo sku = skuList.get(position);
                    selectedSku = sku;

                    ViewBinder.showSkuPrice(selectedSku, feeView, false);

                    selServiceView.setText(sku.getSkuName() + " (" + sku.getSkuPrice() + "元)");

                    Integer skuStock = selectedSku.getSkuStock();
                    if (skuStock == null || skuStock == 0) {
                        submitButton.setText("库存不足");
                        submitButton.setEnabled(false);
                    } else {
                        Integer bugNum = selectedSku.getBugNum();
                        // Also blocks buying when bugNum has reached the stock: stock 5 with
                        // bugNum 5 disables the button, stock 5 with bugNum 4 enables it.
                        if (bugNum != null && skuStock != null && bugNum >= skuStock) {
                            submitButton.setText("库存不足");
                            submitButton.setEnabled(false);
                        } else {
                            submitButton.setText("我要购买");
                            submitButton.setEnabled(true);
                            // Only when the sheet was opened from the buy button does a valid pick
                            // continue straight to the pre-order.
                            if(pendingPurchase) {
                                createPreOrder();
                            }
                        }
                    }
                }
            }));
        } else if (method == 4003) {
            // A failed or empty pre-order reply does nothing, leaving the user on this screen with
            // the selection kept.
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            OrderInfo order = ((PreOrderObj) resp.getDatas()).getObj();
            if (order == null || order.getOrderInfoId() == null) {
                return;
            }
            BaoMingApp app = (BaoMingApp) getApplication();
            // Flags the unpaid-order list so its onBeforeLoad check of shouldRefresh reloads it,
            // since a new unpaid order now exists.
            app.markForRefresh(EatUnpaidFragment.class);
            Intent intent = new Intent(this, EatOrderConfirmActivity.class);
            intent.putExtra("preOrderID", order.getOrderInfoId());
            startActivity(intent);
        }
    }
}
