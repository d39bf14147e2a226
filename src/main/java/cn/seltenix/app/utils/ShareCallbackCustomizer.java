/*
 * Adjusts share parameters per target platform, then reports back. The three Wechat names get a
 * webpage share with image, title, text and link. SinaWeibo gets the link folded into the text
 * with the url emptied. Then the ShareUtils.ShareCallback is completed.
 */
package cn.seltenix.app.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 带回调处理的默认分享方式
 *
 */
final class ShareCallbackCustomizer implements
		ShareContentCustomizeCallback {

	final String imageUrl;
	final String title;
	final String text;
	final String url;
	final ShareUtils.ShareCallback callback;

	ShareCallbackCustomizer(String imageUrl, String title, 
			String text, String url, ShareUtils.ShareCallback callback) {
    	this.imageUrl = imageUrl;
    	this.title = title;
		this.text = text;
    	this.url = url;
    	this.callback = callback;
	}

	@Override
	public void onShare(Platform platform,
			Platform.ShareParams paramsToShare) {
		// A null platform or name returns early, so the callback is not completed in that case.
		if (platform == null || platform.getName() == null) {
			return;
		}

		// 判断分享渠道，针对不同的渠道设置不同的分享内容
		if ("Wechat".equals(platform.getName())
				|| "WechatMoments".equals(platform.getName())
				|| "WechatFavorite".equals(platform.getName())) {
			// 微信
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setImageUrl(imageUrl);
			paramsToShare.setTitle(title);
			paramsToShare.setText(text);
			paramsToShare.setUrl(url);
		}

		if ("SinaWeibo".equals(platform.getName())) {
			// 微博
			String txt = text == null ? "" : text;
			// Title is split on '|'. "Main|Sub" gives text "Sub <url> <text>". A title without '|'
			// or with three or more parts gives "<url> <text>".
			String[] strs = title.split("\\|");
			String subTitle = null;
			if (strs.length == 1) {
				String mainTitle = strs[0];
			} else if (strs.length == 2) {
				String mainTitle = strs[0];
				subTitle = strs[1];
			}
			if (subTitle != null) {
				paramsToShare.setText(subTitle + " " + url + " " + txt);
			} else {
				paramsToShare.setText(url + " " + txt);
			}
			// The link already travels inside the text, so the separate url is emptied.
			paramsToShare.setUrl("");
		}

		// Runs for every platform that passed the null check, including ones not matched above; a
		// null callback is skipped.
		if (callback != null) {
			callback.complete();
		}
	}
}
