/*
 * On a successful fetch, shows the HTML using the pay-check callback's response, then caches it
 * under that callback's url; failure does nothing.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.db.HtmlCacheDb;
import cn.seltenix.app.utils.callbacks.RequestHelper;

class InfoDetailLoadCallback implements RequestHelper.ResultCallback {
    final InfoDetailPayCheckCallback holder;

    InfoDetailLoadCallback(InfoDetailPayCheckCallback checkCallback) {
        this.holder = checkCallback;
    }

    @Override
    public void onSuccess(String result) {
        InfoDetailActivity.accessShowContent(holder.activity, result, holder.base);
        HtmlCacheDb.saveHtmlContent(holder.url, result);
    }

    @Override
    public void onFail() {
    }
}
