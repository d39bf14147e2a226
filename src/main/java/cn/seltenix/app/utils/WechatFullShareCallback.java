/*
 * Fills share parameters for WeChat chat and Moments only, choosing image or webpage sharing by
 * which fields are present; other platforms pass through unchanged.
 */
package cn.seltenix.app.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class WechatFullShareCallback implements ShareContentCustomizeCallback {
    final String imagePath;
    final String imageUrl;
    final String url;
    final String title;
    final String text;

    WechatFullShareCallback(String imagePath, String imageUrl, String url, String title, String text) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.url = url;
        this.title = title;
        this.text = text;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Without a platform name there is nothing to match, so the parameters stay as given.
        if (platform == null || platform.getName() == null) {
            return;
        }
        if ("Wechat".equals(platform.getName()) ||
                "WechatMoments".equals(platform.getName())) {

            // An image path or image URL wins over a link, so with imageUrl and url both set the
            // type is image, yet url is still copied below. With none of the three set, the type
            // is left alone.
            if (StringUtils.isNotBlank(imagePath) || StringUtils.isNotBlank(imageUrl))
                paramsToShare.setShareType(Platform.SHARE_IMAGE);
            else if (StringUtils.isNotBlank(url)) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }

            // Each field is copied only when non-blank, so a blank one keeps the value already
            // held; the link also fills the title link.
            if (StringUtils.isNotBlank(title)) {
                paramsToShare.setTitle(title);
            }

            if (StringUtils.isNotBlank(text)) {
                paramsToShare.setText(text);
            }
            if (StringUtils.isNotBlank(url)) {
                paramsToShare.setUrl(url);
                paramsToShare.setTitleUrl(url);
            }
            if (StringUtils.isNotBlank(imageUrl))
                paramsToShare.setImageUrl(imageUrl);
            if (StringUtils.isNotBlank(imagePath))
                paramsToShare.setImagePath(imagePath);
        }
    }
}
