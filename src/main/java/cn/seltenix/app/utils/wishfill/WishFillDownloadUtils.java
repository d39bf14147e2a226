/*
 * Starts background downloads through BackgroundExecutor and sorts score lines newest year first.
 * downloadAsync does nothing for an empty URL and otherwise hands the URL, callback and undulation
 * list to JointFetchTask. startDownload runs DownloadRunnable, which reads the URL from
 * downloadInfo itself.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.TextUtils;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.model.wishfill.WishFillDownloadInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceUndulationInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;

import java.util.Collections;
import java.util.List;

public class WishFillDownloadUtils {

    /**
     * 省份分数线排序：根据年份从大到小
     */
    static void sortByYear(List scoreLineInfoList) {
        // 比较器降序：将最新的年份放在前面
        sortByYearDesc(scoreLineInfoList);
    }

    private static void sortByYearDesc(List<WishFillProvinceScoreListInfo> scoreLineInfoList) {
        // YearAscComparator puts larger years first and null years at the front; Collections.sort
        // reorders the list in place and keeps equal elements in their original order.
        Collections.sort(scoreLineInfoList, new YearAscComparator());
    }

    public static void downloadAsync(WishFillDownloadInfo downloadInfo, List<WishFillProvinceUndulationInfo> undulationInfoList, DownloadCallback callback) {
        String downloadUrl = downloadInfo.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        BackgroundExecutor.execute(new JointFetchTask(downloadUrl, callback, undulationInfoList));
    }

    public static void startDownload(final WishFillDownloadInfo downloadInfo, WishFillUserInfo userInfo, final DownloadCallback callback) {
        BackgroundExecutor.execute(new DownloadRunnable(downloadInfo, callback));
    }

    public interface DownloadCallback {

        void onFinish();

    }
}
