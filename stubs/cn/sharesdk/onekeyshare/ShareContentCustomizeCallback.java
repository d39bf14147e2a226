// Stand-in for ShareSDK (cn.sharesdk, not served by the registry). The share service is not rebuilt here: the
// chosen platform's content is handed to Android's own share sheet.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets the app change the content for the platform the user picked, just before sharing. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
