/*
 * Forces a webpage share for WeChat chat and Moments, copying the stored image URL, title, text
 * and link; other platforms are left untouched.
 */
package cn.seltenix.app.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class WechatShareCallback implements ShareContentCustomizeCallback {
    final String imageUrl;
    final String title;
    final String url;
    final String text;

    WechatShareCallback(String imageUrl, String title, String url, String text) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
        this.text = text;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (platform == null || platform.getName() == null) {
            return;
        }

        if ("Wechat".equals(platform.getName()) ||
                "WechatMoments".equals(platform.getName())) {
            // All five fields are set even when null, overwriting earlier values. The link fills
            // both the title link and the page URL.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setImageUrl(this.imageUrl);
            paramsToShare.setTitle(this.title);
            paramsToShare.setTitleUrl(this.url);
            paramsToShare.setText(this.text);
            paramsToShare.setUrl(this.url);
        }
    }
}
