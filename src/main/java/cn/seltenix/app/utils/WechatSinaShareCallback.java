/*
 * Builds share parameters per platform. The three WeChat targets get a webpage share from the
 * stored fields, while Sina Weibo gets one text line made from part of the title, the link and the
 * text.
 */
package cn.seltenix.app.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class WechatSinaShareCallback implements ShareContentCustomizeCallback {
    final String imageUrl;
    final String title;
    final String text;
    final String url;

    WechatSinaShareCallback(String imageUrl, String title, String text, String url) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (platform == null || platform.getName() == null) {
            return;
        }

        if ("Wechat".equals(platform.getName()) ||
                "WechatMoments".equals(platform.getName()) ||
                "WechatFavorite".equals(platform.getName())) {
            // Chat, Moments and Favorites share the same webpage fields, and no title link is set
            // for them.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setImageUrl(this.imageUrl);
            paramsToShare.setTitle(this.title);
            paramsToShare.setText(this.text);
            paramsToShare.setUrl(this.url);
        }

        if ("SinaWeibo".equals(platform.getName())) {
            String text1 = this.text;
            if (text1 == null) {
                text1 = "";
            }

            // The title is split on a literal | (escaped because split takes a regex), and only a
            // title of exactly two parts contributes its second part. For example, title News|Big
            // day with url U and text T gives "Big day U T", while title News gives "U T".
            String[] shareContents = title.split("\\|");
            String shareContent = null;

            if (shareContents.length == 2) {
                shareContent = shareContents[1];
            }

            if (shareContent != null) {
                paramsToShare.setText(shareContent + " " + url + " " + text1);
            } else {

                paramsToShare.setText(url + " " + text1);
            }
            // The link already sits in the text; the URL parameter is set to empty.
            paramsToShare.setUrl("");
        }
    }
}
