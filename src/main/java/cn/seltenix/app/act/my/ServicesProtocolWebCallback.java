/*
 * WebPageListener for the services-protocol page. It disables the activity's submit button while a
 * page loads and enables it again when loading finishes, unless the service item is already paid;
 * a null hasPay counts as unpaid. The other callbacks do nothing, and URLs are never overridden.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.widget.webview.WebPageListener;

class ServicesProtocolWebCallback implements WebPageListener {
    final MyServicesProtocolActivity activity;

ServicesProtocolWebCallback(MyServicesProtocolActivity activity) {
    this.activity = activity;
}

    @Override
    public void onLoadError() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void showLoading() {
activity.submitButton.setEnabled(false);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
return false;
    }

    @Override
    public void setTopTitle(String title) {
    }

    @Override
public void onPageFinished(String title, String url) {
    // 已支付时不再启用提交按钮
    if (activity.serviceItem.getHasPay() != null && activity.serviceItem.getHasPay()) {
        return;
    }
    activity.submitButton.setEnabled(true);
}
}
