/*
 * Handles the joint-exam data text fetched by DownloadRunnable by decoding it with GzipTextCodec
 * and parsing it into WishFillJointDataInfo. Each expression entry is filled with score-line
 * values and full scores from the newest matching province score line. The school caches are then
 * cleared, and the entries, batch lines and score lines are stored through their DAOs. Success
 * ends by posting SchoolExamDoneRunnable to the UI thread. A null parse result or a request error
 * posts SchoolDataDoneRunnable instead and stores nothing.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.db.WishFillProvinceScoreDao;
import cn.seltenix.app.http.ResultListener;
import cn.seltenix.app.model.wishfill.ProvinceScoreLineDO;
import cn.seltenix.app.model.wishfill.WishFillJointDataInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ScoreLineInfoConverter;

import java.util.ArrayList;
import java.util.List;

class SchoolExamDataCallback implements ResultListener {

    final DownloadRunnable owner;

    SchoolExamDataCallback(DownloadRunnable task) {
        owner = task;
    }

    @Override
    public void onSuccess(String data, int tag) {
        data = GzipTextCodec.decode(data);
        WishFillJointDataInfo info = (WishFillJointDataInfo) JsonUtils.fromJson(data, new JointExamTypeToken(this).getType());
        if (info == null) {
            DeviceUtils.runOnUiThread(new SchoolDataDoneRunnable(this));
            return;
        }
        List<WishFillSchoolExamLocalInfo> jointScoreExpressionList = info.getJointScoreExpressionList();
        List<WishFillProvinceBatchLineListInfo> provinceBatchLineList = info.getProvinceBatchLineList();
        List<WishFillProvinceScoreListInfo> provinceInfoScoreList = info.getProvinceInfoScoreList();
        List<ProvinceScoreLineDO> provinceScoreLineList = info.getProvinceScoreLineList();
        // 优先使用 provinceScoreLineList，转换为 provinceInfoScoreList
        if (!ListUtils.isEmpty(provinceScoreLineList)) {
            // When provinceScoreLineList is non-empty it replaces any provided score list
            // entirely: that list is cleared, refilled with converted non-null items, and set back
            // on info.
            if (provinceInfoScoreList == null) {
                provinceInfoScoreList = new ArrayList<>();
            }
            provinceInfoScoreList.clear();
            for (ProvinceScoreLineDO item : provinceScoreLineList) {
                if (item == null) {
                    continue;
                }
                provinceInfoScoreList.add(ScoreLineInfoConverter.toListInfo(item));
            }
            info.setProvinceInfoScoreList(provinceInfoScoreList);
        }
        // 匹配分数线和满分
        if (!ListUtils.isEmpty(provinceInfoScoreList) && !ListUtils.isEmpty(jointScoreExpressionList)) {
            // 分数线列表按年份降序排列
            WishFillDownloadUtils.sortByYear(provinceInfoScoreList);
            // sortByYear puts the newest years first, so the first match found in the inner loop
            // is the newest score line for that province and professional type.
            for (WishFillLocalDataInfo item : jointScoreExpressionList) {
                if (item == null) {
                    continue;
                }
                WishFillProvinceScoreListInfo localScoreInfo = null;
                for (WishFillProvinceScoreListInfo scoreInfo : provinceInfoScoreList) {
                    if (scoreInfo == null) {
                        continue;
                    }
                    // equals is called on the score line's IDs, so a score line with a null
                    // province or professional type ID throws instead of being skipped.
                    if (scoreInfo.getProvinceID().equals(item.getProvinceID())
                            && scoreInfo.getJointProfTypeID().equals(item.getJointProfTypeID())) {
                        localScoreInfo = scoreInfo;
                        break;
                    }
                }
                // Without a match the entry keeps its current score-line and full-score fields;
                // only the type label below is still set.
                if (localScoreInfo != null) {
                    // 复制到 item
                    item.setScoreLineA(localScoreInfo.getA());
                    item.setScoreLineB(localScoreInfo.getB());
                    item.setScoreLineC(localScoreInfo.getC());
                    item.setScoreLineD(localScoreInfo.getD());
                    item.setJointFullScore(localScoreInfo.getQ());
                    item.setCollEntralFullScore(localScoreInfo.getW());
                }
                // The label is set only when both lists are non-empty, because this loop sits
                // inside that check.
                item.setEnrollBasisTypeStr(SchoolExamDao.getTypeLabel(item.getEnrollBasisType()));
            }
        }
        // Caches are cleared before the inserts. The expression list goes to insertAll without an
        // emptiness check, while batch and score lines are inserted only when non-empty.
        WishFillUtils.clearSchoolCaches();
        SchoolExamDao.insertAll(jointScoreExpressionList);
        if (provinceBatchLineList != null && provinceBatchLineList.size() > 0) {
            WishFillProvinceBatchLineDao.insertBatch(provinceBatchLineList);
        }
        if (provinceInfoScoreList != null && provinceInfoScoreList.size() > 0) {
            WishFillProvinceScoreDao.insertAll(provinceInfoScoreList);
        }
        DeviceUtils.runOnUiThread(new SchoolExamDoneRunnable(this));
    }

    @Override
    public void onError(int code, String msg, int tag) {
        // A failed request stores nothing and posts the same runnable as a null parse result.
        DeviceUtils.runOnUiThread(new SchoolDataDoneRunnable(this));
    }
}
