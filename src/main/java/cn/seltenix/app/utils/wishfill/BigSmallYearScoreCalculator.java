/*
 * Computes a year-over-year drop indicator for a joint-exam entry and stores it on the entry
 * itself. Both result fields are first reset to zero. The entry then continues only when it is a
 * joint-exam record, a user is loaded, its enroll basis type is allowed, and both a batch line and
 * a score line are found. It compares this year's minimum score with last year's, using archive
 * scores when archiveRule is "1" and enrollment scores otherwise. When the score fell,
 * applyScoreDiffer subtracts the batch line's own difference and scales the rest against a full
 * score the entry's formula derives from the score line.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;

import java.util.List;

public class BigSmallYearScoreCalculator {

    /**
     * 计算大小年分值及分差
     */
    public static void calcBigSmallYearScore(WishFillLocalDataInfo localInfo, List<WishFillProvinceScoreListInfo> scoreLineList, List<WishFillProvinceBatchLineListInfo> batchLineList) {
        if (localInfo == null) {
            return;
        }
        // 默认：0
        localInfo.setBigSmallYearScore(0);
        // Resetting first means every early return below leaves 0 and 0.0 rather than values from
        // an earlier call on the same entry.
        localInfo.setBigSmallYearScoreDiffer(0.0);
        // 校考数据，不处理
        if (localInfo instanceof WishFillSchoolExamLocalInfo) {
            return;
        }
        // 无用户信息，不处理
        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if (userInfo == null) {
            return;
        }
        // School-exam entries returned above; any other non-joint type stops here, after
        // loadUserInfo has already run.
        if (!(localInfo instanceof WishFillJointExamLocalInfo)) {
            return;
        }
        WishFillJointExamLocalInfo jointExamLocalInfo = (WishFillJointExamLocalInfo) localInfo;
        // 录取依据类型为 4 或 5 时不处理
        Integer enrollBasisType = jointExamLocalInfo.getEnrollBasisType();
        // A null type passes and continues; only 4 and 5 stop.
        if (enrollBasisType != null && (enrollBasisType == 4 || enrollBasisType == 5)) {
            return;
        }
        // 年份最新的分数线
        WishFillProvinceScoreListInfo curYearScoreLineInfo = WishFillMatchUtils.findScoreLine(localInfo, scoreLineList);
        // 当年或上一年的批次线
        WishFillProvinceBatchLineListInfo curYearAndLastYearLine = WishFillMatchUtils.findBatchLine(localInfo, userInfo, batchLineList);
        // Both lookups run before either result is checked; findScoreLine reorders scoreLineList
        // in place as a side effect.
        if (curYearAndLastYearLine == null) {
            return;
        }
        if (curYearScoreLineInfo == null) {
            return;
        }
        // 档案分
        if ("1".equals(localInfo.getArchiveRule())) {
            Double archiveMinScore = localInfo.getArchiveMinScore();
            Double lastYearArchiveMinScore = localInfo.getLastYearArchiveMinScore();
            // This branch rejects null and non-positive archive scores, whereas the enrollment
            // branch below rejects only null and exactly zero.
            if (archiveMinScore == null || archiveMinScore <= 0 || lastYearArchiveMinScore == null || lastYearArchiveMinScore <= 0) {
                return;
            }
            double enrollScoreMinDelta = archiveMinScore - lastYearArchiveMinScore;
            // Only a drop continues: 480 this year against 500 last year gives -20, while an equal
            // or higher score keeps the zero defaults.
            if (enrollScoreMinDelta >= 0) {
                // 今年档案分不低于去年，不处理
                return;
            }
            // 计算分差
            applyScoreDiffer(localInfo, curYearScoreLineInfo, jointExamLocalInfo.getArchiveExpression(), curYearAndLastYearLine, enrollScoreMinDelta);
        } else {
            Double enrollScoreMin = localInfo.getEntrolScoreMin();
            Double lastYearEnrollScoreMin = localInfo.getLastYearEnrollScoreMin();
            // Negative minimum scores pass this check; only null or 0 stops.
            if (enrollScoreMin == null || enrollScoreMin == 0 || lastYearEnrollScoreMin == null || lastYearEnrollScoreMin == 0) {
                return;
            }
            double enrollScoreMinDelta = enrollScoreMin - lastYearEnrollScoreMin;
            if (enrollScoreMinDelta >= 0) {
                // 今年最低录取分不低于去年，不处理
                return;
            }
            // 计算分差
            applyScoreDiffer(localInfo, curYearScoreLineInfo, localInfo.getExpression(), curYearAndLastYearLine, enrollScoreMinDelta);
        }
    }

    /**
     * Requires a non-empty formula and returns without touching the entry on any missing or zero
     * input, so the caller's zero defaults remain.
     */
    private static void applyScoreDiffer(WishFillLocalDataInfo localInfo, WishFillProvinceScoreListInfo curYearScoreLineInfo, String formulaExpression, WishFillProvinceBatchLineListInfo curYearAndLastYearLine, double enrollScoreMinDelta) {
        if (formulaExpression == null || formulaExpression.length() == 0) {
            return;
        }
        // 总分差值
        Double totalScoreDelta = null;
        // 该批次的文化差值
        Double cultureScoreDiffer = curYearAndLastYearLine.getCultureScoreDiffer();
        // 该批次的专业差值
        Double professionalScoreDiffer = curYearAndLastYearLine.getProfScoreDiffer();
        // 该批次的总差值
        Double assessmentScoreDiffer = curYearAndLastYearLine.getScoreDiffer();
        // A non-zero batch-wide total difference is used as is, and the formula is not evaluated
        // for it.
        if (assessmentScoreDiffer != null && assessmentScoreDiffer != 0) {
            totalScoreDelta = assessmentScoreDiffer;
        } else {
            // The formula runs when at least one of the culture and professional differences is
            // non-null and non-zero; the other may still be passed as null.
            if (cultureScoreDiffer == null || cultureScoreDiffer == 0) {
                if (professionalScoreDiffer == null || professionalScoreDiffer == 0) {
                    return;
                }
            }
            // 根据公式计算总分差值
            totalScoreDelta = ScoreFormulaUtils.evaluateFormulaWithScores(formulaExpression, cultureScoreDiffer, professionalScoreDiffer);
            if (totalScoreDelta == null || totalScoreDelta == 0) {
                return;
            }
        }
        // 根据公式计算满分
        Double totalScore = ScoreFormulaUtils.evaluateFormulaWithScores(formulaExpression, curYearScoreLineInfo.getW(), curYearScoreLineInfo.getQ());
        // W and Q fill the same argument positions as the culture and professional differences
        // above; a zero result stops here before the division below.
        if (totalScore == null || totalScore == 0) {
            return;
        }
        double scoreDelta = enrollScoreMinDelta - totalScoreDelta;
        // 更新结果
        localInfo.setBigSmallYearScoreDiffer(enrollScoreMinDelta);
        // Example: a delta of -20, a total difference of 10 and a full score of 700 give
        // scoreDelta -30, and (int)(-3000 / 700) = (int)(-4.28...) = -4, because the cast
        // truncates toward zero; the differ field keeps -20.
        localInfo.setBigSmallYearScore((int) ((scoreDelta * 100) / totalScore));
    }
}
