/*
 * Handles the reply to a joint exam data request. It decodes the gzip text and parses it into a
 * WishFillJointDataInfo, then turns any legacy score-line list into the newer list format. For
 * each exam record it copies in the first matching province score line and a label for the enrol
 * basis type. It then runs the probability calculation against the owning task's examList, clears
 * the caches and saves the exams, batch lines and score lines. Last, it posts JointDataNotifyTask
 * to the UI thread; a parse that yields null, or a request error, posts JointDataFinishTask
 * instead.
 */
package cn.seltenix.app.utils.wishfill;

import android.util.Log;

import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.db.WishFillProvinceScoreDao;
import cn.seltenix.app.http.ResultListener;
import cn.seltenix.app.model.wishfill.ProvinceScoreLineDO;
import cn.seltenix.app.model.wishfill.WishFillJointDataInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ScoreLineInfoConverter;

import java.util.ArrayList;
import java.util.List;

class JointDataCallback implements ResultListener {
    /**
     * The request that created this callback; its examList feeds the probability calculation, and
     * the posted tasks read its callback.
     */
    final JointFetchTask fetchTask;

    JointDataCallback(JointFetchTask task) {
        this.fetchTask = task;
    }

    @Override
    public void onSuccess(String rawText, int status) {
        // The body arrives compressed as text, so it must be decoded before JSON parsing; the type
        // token lets the generic data type be rebuilt.
        String decompressed = GzipTextCodec.decode(rawText);
        JointExamType typeToken = new JointExamType(this);
        WishFillJointDataInfo jointData = (WishFillJointDataInfo) JsonUtils.fromJson(decompressed, typeToken.getType());

        // A null parse result skips every database write and only posts the finish task on the UI
        // thread.
        if (jointData == null) {
            DeviceUtils.runOnUiThread(new JointDataFinishTask(this));
            return;
        }

        List<WishFillJointExamLocalInfo> examList = jointData.getJointScoreExpressionList();
        List batchLineList = jointData.getProvinceBatchLineList();
        List<WishFillProvinceScoreListInfo> scoreLineList = jointData.getProvinceInfoScoreList();
        List<ProvinceScoreLineDO> legacyScoreList = jointData.getProvinceScoreLineList();

        // Convert legacy field to new format
        if (!ListUtils.isEmpty(legacyScoreList)) {
            if (scoreLineList == null) {
                scoreLineList = new ArrayList<>();
            }
            // When the legacy list has entries it wins: entries already in the new-format list are
            // discarded, so a reply carrying both fields keeps only the converted legacy lines.
            scoreLineList.clear();
            for (ProvinceScoreLineDO legacy : legacyScoreList) {
                // Null legacy entries are skipped, so the converted list can be shorter than the
                // legacy list.
                if (legacy == null) continue;
                scoreLineList.add(ScoreLineInfoConverter.toListInfo(legacy));
            }
            // Written back so that the probability calculation, which receives jointData, sees the
            // converted list.
            jointData.setProvinceInfoScoreList(scoreLineList);
        }

        // Attach score lines to exam records
        if (!ListUtils.isEmpty(scoreLineList) && !ListUtils.isEmpty(examList)) {
            // Matching below takes the first hit, so the order set by this sort decides which
            // year's score line an exam gets when several years share a province and type.
            WishFillDownloadUtils.sortByYear(scoreLineList);
            for (WishFillJointExamLocalInfo exam : examList) {
                if (exam == null) continue;

                WishFillProvinceScoreListInfo matchedScore = null;
                for (WishFillProvinceScoreListInfo score : scoreLineList) {
                    if (score == null) continue;
                    // A score line matches an exam only when both the province ID and the joint
                    // professional type ID are equal.
                    if (score.getProvinceID().equals(exam.getProvinceID())
                            && score.getJointProfTypeID().equals(exam.getJointProfTypeID())) {
                        matchedScore = score;
                        break;
                    }
                }

                // With no match the exam's score-line and full-score fields keep whatever values
                // they already had.
                if (matchedScore != null) {
                    exam.setScoreLineA(matchedScore.getA());
                    exam.setScoreLineB(matchedScore.getB());
                    exam.setScoreLineC(matchedScore.getC());
                    exam.setScoreLineD(matchedScore.getD());
                    exam.setJointFullScore(matchedScore.getQ());
                    exam.setCollEntralFullScore(matchedScore.getW());
                }

                // Runs for every non-null exam, matched or not, but only when both the score-line
                // list and the exam list are non-empty.
                String typeName = SchoolExamDao.getTypeLabel(exam.getEnrollBasisType());
                exam.setEnrollBasisTypeStr(typeName);
            }
        }

        Log.e("数据问题", "统考计算概率前");
        // Runs after the score lines are attached, so the calculation sees the copied lines and
        // full scores.
        JointProbabilityCalculator.calculateProbabilities(jointData, fetchTask.examList);
        Log.e("数据问题", "统考计算概率后");

        // Clear caches and save to database
        WishFillUtils.clearAllCaches();
        // Caches are cleared before the new exam records are saved.
        JointExamDao.saveAll(examList);
        // Empty or null lists are not inserted.
        if (batchLineList != null && batchLineList.size() > 0) {
            WishFillProvinceBatchLineDao.insertBatch(batchLineList);
        }
        if (scoreLineList != null && scoreLineList.size() > 0) {
            WishFillProvinceScoreDao.insertAll(scoreLineList);
        }

        // Posted only after all saves finish, so the callback can read the freshly stored data.
        DeviceUtils.runOnUiThread(new JointDataNotifyTask(this));
    }

    @Override
    public void onError(int code, String message, int requestId) {
        // Errors give the same UI-thread finish step as an empty parse, with no data saved.
        DeviceUtils.runOnUiThread(new JointDataFinishTask(this));
    }
}
