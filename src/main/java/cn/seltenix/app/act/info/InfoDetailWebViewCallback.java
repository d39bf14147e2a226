/*
 * WebActionCallback for the detail screen that declares nothing beyond holding the activity.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.widget.webview.WebActionCallback;

class InfoDetailWebViewCallback implements WebActionCallback {
    final InfoDetailActivity activity;

    InfoDetailWebViewCallback(InfoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }
}
