/*
 * Reports an ad click for either an AdInfo or a PostInfo. It takes an id, a jump URL and a
 * description from the target. It then sends an analytics event, whose name depends on whether the
 * click came from the launch ad. Finally it queues a post request with the id and show place on
 * the background executor. A null target, or any other target type, ends without reporting
 * anything.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

// 负责广告点击上报
public class AdClickReporter {

    // 广告点击方法
    public static void reportAdClick(Object target, int showPlace, boolean launchAd) {
        if (target == null) return;
        String id = null;
        String url = null;
        String title = "";
        if (target instanceof AdInfo) {
            AdInfo adInfo = (AdInfo) target;
            id = adInfo.getAdvertiseId() + "";
            url = adInfo.getOpenUrl();
            title = adInfo.getAdvertiseName();
        } else if (target instanceof PostInfo) {
            PostInfo postInfo = (PostInfo) target;
            id = postInfo.getObjId() + "";
            url = postInfo.getOpenUrl();
            // For posts the description comes from showPlace, with a fixed label for each of
            // places 1 to 6; any other value keeps the empty title.
            switch (showPlace) {
                case 1:
                    title = "全屏广告";
                    break;
                case 2:
                    title = "弹窗广告";
                    break;
                case 3:
                    title = "成绩查询";
                    break;
                case 4:
                    title = "资讯底部";
                    break;
                case 5:
                    title = "资讯中间";
                    break;
                case 6:
                    title = "帖子详情";
                    break;
            }
        } else {
            title = null;
        }
        // The AdInfo and PostInfo branches always build a string id, so id stays null only for
        // other target types, which send neither the event nor the request.
        if (id == null) {
            return;
        }
        Map<String, String> inMap = new HashMap<>();
        inMap.put("adId", id);
        inMap.put("jumpUrl", url);
        inMap.put("description", title);

        if (launchAd) {
            AnalyticsHelper.trackAd("app_launch_ad_onclick", id, url, title);
        } else {
            AnalyticsHelper.trackAd("app_ad_onclick", id, url, title);
        }

        Map<String, Object> outMap = new HashMap<>();
        outMap.put("advertiseId", id);
        outMap.put("showPlace", showPlace);
        BackgroundExecutor.execute(new PostRequestTask(outMap));
    }
}
