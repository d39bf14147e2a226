package cn.seltenix.app.utils;

import android.content.Context;

import java.util.HashMap;

import cn.seltenix.app.model.groups.GroupsInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享: opens the one-key share panel. The per-platform content (WeChat web page, Weibo text) is
 * set by the ShareContentCustomizeCallback classes of this package.
 */
public class ShareUtils {

    /** Told when the user finished or abandoned a share. */
    public interface ShareCallback {
        void complete();

        void cancel();
    }

    /** Web page share: url, title, text, icon. */
    public static void shareWebPage(String url, String title, String text, String imageUrl) {
        show(title, text, url, imageUrl, null, new DefaultShareCustomizer(imageUrl, title, text, url), null);
    }

    /** Web page share that reports back to callback (null: no report). */
    public static void shareWebPageHideChat(String url, String title, String text, String imageUrl, ShareCallback callback) {
        show(title, text, url, imageUrl, null, new SimpleShareCustomizer(imageUrl, title, text, url), callback);
    }

    /** Web page share; callback completes as soon as a platform takes the content. */
    public static void shareWebPageCustomized(String title, String text, String url, String imageUrl, ShareCallback callback) {
        show(title, text, url, imageUrl, null, new ShareCallbackCustomizer(imageUrl, title, text, url, callback), null);
    }

    /** Web page share that reports the result (done or cancelled) to callback. */
    public static void shareWebPageWithCallback(String title, String text, String url, String imageUrl, ShareCallback callback) {
        show(title, text, url, imageUrl, null, new WechatSinaShareCallback(imageUrl, title, text, url), callback);
    }

    /** WeChat-only web page share. */
    public static void share(String url, String title, String text, String imageUrl) {
        show(title, text, url, imageUrl, null, new WechatShareCallback(imageUrl, title, url, text), null);
    }

    /** Shares a group's page; the group's name stands in for an empty title. */
    public static void shareGroup(GroupsInfo group, String url, String title, String text, String imageUrl) {
        if ((title == null || title.length() == 0) && group != null) {
            title = group.getGroupName();
        }
        shareWebPage(url, title, text, imageUrl);
    }

    /** Shares a local image file. */
    public static void shareImagePath(String imagePath) {
        show(null, null, null, null, imagePath, new WechatFullShareCallback(imagePath, null, null, null, null), null);
    }

    /** Shares an image on the net. */
    public static void shareImageUrl(String imageUrl) {
        show(null, null, null, imageUrl, null, new WechatFullShareCallback(null, imageUrl, null, null, null), null);
    }

    private static void show(String title, String text, String url, String imageUrl, String imagePath,
                             ShareContentCustomizeCallback customizer, ShareCallback callback) {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) return;
        OnekeyShare oks = new OnekeyShare();
        if (title != null) oks.setTitle(title);
        if (url != null) {
            oks.setTitleUrl(url);
            oks.setUrl(url);
        }
        if (text != null) oks.setText(text);
        if (imageUrl != null) oks.setImageUrl(imageUrl);
        if (imagePath != null) oks.setImagePath(imagePath);
        oks.setShareContentCustomizeCallback(customizer);
        if (callback != null) {
            oks.setCallback(new ResultListener(callback));
        }
        oks.show(context);
    }

    /** Done reports complete; an error or a cancel reports cancel. */
    private static final class ResultListener implements PlatformActionListener {
        final ShareCallback callback;

        ResultListener(ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            callback.complete();
        }

        @Override
        public void onError(Platform platform, int action, Throwable error) {
            callback.cancel();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            callback.cancel();
        }
    }
}
