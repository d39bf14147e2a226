/*
 * Click handler that routes a fixed URL through YksLinkRouter.handleHttpLink and does nothing when
 * the URL is null.
 */
package cn.seltenix.app.utils;

import android.view.View;

final class UrlClickListener implements View.OnClickListener {
    final String url;

    UrlClickListener(String uri) {
        this.url = uri;
    }

    @Override
    public void onClick(View view) {
        String url = this.url;
        if (url == null) return;
        YksLinkRouter.handleHttpLink(UrlClickListener.this.url);
    }
}
