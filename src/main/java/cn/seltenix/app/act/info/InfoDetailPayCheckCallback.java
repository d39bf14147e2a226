/*
 * Chooses where the detail HTML comes from once the purchase check answers. Items that don't need
 * payment are served from the HTML cache when it has an entry for url. Otherwise the page is
 * fetched from payUrl only when payment is needed, the check passed and payUrl is non-empty, and
 * from url in every other case. InfoDetailLoadCallback then shows and caches the result.
 */
package cn.seltenix.app.act.info;

import android.text.TextUtils;

import cn.seltenix.app.db.HtmlCacheDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.callbacks.RequestHelper;
import cn.seltenix.app.utils.guidebuy.InfoPurchaseUtils.PurchaseCallback;

class InfoDetailPayCheckCallback implements PurchaseCallback {
    final InfoDetailActivity activity;
    final RespDataBase base;
    final InfoListItem item;
    final String payUrl;
    final String url;

    InfoDetailPayCheckCallback(InfoDetailActivity detailActivity, InfoListItem infoListItem, String str, RespDataBase respDataBase, String str2) {
        this.activity = detailActivity;
        this.item = infoListItem;
        this.url = str;
        this.base = respDataBase;
        this.payUrl = str2;
    }

    @Override
    public void onResult(boolean z) {
        // An item that doesn't say (needPay null) is free, as bindPurchaseView takes it.
        boolean needPay = Boolean.TRUE.equals(item.getNeedPay());
        if (!needPay) {
            String htmlContent = HtmlCacheDb.getHtmlContent(url);
            if (htmlContent != null) {
                InfoDetailActivity.accessShowContent(activity, htmlContent, base);
                return;
            }
        }
        // Example: needPay true and z true with payUrl empty gives url; needPay true with z false
        // also gives url.
        String str = (!needPay || !z) ? url : TextUtils.isEmpty(payUrl) ? url : payUrl;
        if (StringUtils.isBlank(str)) {
            return;
        }
        RequestHelper.fetchValue(str, new InfoDetailLoadCallback(this));
    }
}
