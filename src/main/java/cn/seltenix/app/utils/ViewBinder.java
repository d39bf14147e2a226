package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.model.eat.SkuInfo;

/**
 * Binds goods/SKU fields of the eat, stay and travel screens to their views.
 */
public class ViewBinder {

    /**
     * Shows the first picture of an attachment text (several addresses are comma-separated). A
     * null or blank text leaves the view as it is.
     */
    public static void loadImage(String attachs, ImageView view) {
        if (view == null || attachs == null || attachs.trim().length() == 0) {
            return;
        }
        String first = attachs.split(",")[0].trim();
        if (first.length() == 0) {
            return;
        }
        ImageLoader.loadImage(view, first);
    }

    public static void showImage(String attachs, ImageView view) {
        loadImage(attachs, view);
    }

    /**
     * For a deposit-paid SKU (userResPrice PRE_FEE) shows "(预付定金￥<skuResPrice>)" (without the
     * brackets when withBrackets is false); otherwise hides the view.
     */
    public static void showPreFee(SkuInfo sku, TextView view, boolean withBrackets) {
        if (view == null) {
            return;
        }
        if (sku != null && sku.getUserResPrice() != null && sku.getUserResPrice() == SkuInfo.PRE_FEE) {
            String text = "预付定金￥" + sku.getSkuResPrice();
            view.setText(withBrackets ? "(" + text + ")" : text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * "￥<skuPrice>", with "起" after it for a starting price.
     */
    public static void showSkuPrice(SkuInfo sku, TextView view, boolean startingPrice) {
        if (sku == null || view == null) {
            return;
        }
        view.setText("￥" + sku.getSkuPrice() + (startingPrice ? "起" : ""));
    }
}
