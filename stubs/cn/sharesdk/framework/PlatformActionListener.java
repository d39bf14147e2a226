// Stand-in for ShareSDK (cn.sharesdk, not served by the registry). The share service is not rebuilt here: the
// chosen platform's content is handed to Android's own share sheet.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The outcome of a share on a platform. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
