/*
 * Scores a list of school-exam wish entries in place and returns that same list. Each non-null
 * entry may have its stored exam score and rank overridden, then gets its composite score, the
 * limit checks and finally the probability. A failing check writes 0.0 with level 3 and clears one
 * adopt flag, and computeProbabilityLevel scores only when all six flags are nonzero, so the
 * checks must run first. An invalid composite score or a missing minimum score ends with 0.0 at
 * level 4, and noProbExplain text also forces level 4.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.ListUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 校考概率计算器
 * 负责计算校考类志愿的录取概率和风险等级
 */
public class SchoolProbabilityCalculator {

    private static final String tag = "qa";

    /**
     * 计算校考数据的录取概率
     * @param dataList 校考数据列表
     * @param score 用户校考成绩（可选，>0时覆盖）
     * @param rank 用户校考位次（可选，>0时覆盖）
     * @return 计算完成后的校考数据列表
     */
    public static List<WishFillSchoolExamLocalInfo> calculateProbabilities(List<WishFillSchoolExamLocalInfo> dataList, double score, int rank) {
        // A null or empty list returns null rather than the list, so callers must handle a null
        // result.
        if (ListUtils.isEmpty(dataList)) {
            Log.d(tag, "一共0条");
            return null;
        }
        Log.d(tag, "计算概率开始：一共" + dataList.size() + "条");
        for (int i = 0; i < dataList.size(); i++) {
            WishFillSchoolExamLocalInfo item = dataList.get(i);
            // Null items are skipped but left in the list, unlike the joint calculator, which
            // removes them.
            if (item == null) {
                continue;
            }
            // Only positive values override, so passing 0 keeps each entry's stored value. For
            // example, score 0 with rank 1500 changes only the rank.
            if (score > 0) {
                item.setSchoolExamScore(score);
            }
            if (rank > 0) {
                item.setSchoolExamRank(rank);
            }
            item.setEnrollBasisTypeStr(SchoolExamDao.getTypeLabel(item.getEnrollBasisType()));

            // 计算综合分
            calculateZhfScore(item);

            // 各种分数线校验
            applyLimitChecks(item);

            // 计算录取概率和等级
            computeProbabilityLevel(item);
        }
        return dataList;
    }

    /**
     * 计算综合分（zhf）
     */
    private static void calculateZhfScore(WishFillSchoolExamLocalInfo vpnDataInfo) {
        // A lookup miss leaves zhfScaleType unchanged. The scale type is set even when user info
        // turns out to be missing below.
        WishFillLocalDataInfo expressionInfo = WishFillUtils.loadZhfScaleList().get(vpnDataInfo.getExpression());
        if (expressionInfo != null) {
            vpnDataInfo.setZhfScaleType(expressionInfo.getZhfScaleType());
        }

        ProbabilityCalc.Calculate personal = new ProbabilityCalc.Calculate();
        personal.setExpression(vpnDataInfo.getExpression());

        // With no stored user info, zhf is never written for this entry and keeps its prior value.
        WishFillUserInfo curUserInfo = WishFillUtils.loadUserInfo();
        if (curUserInfo == null) {
            return;
        }

        personal.setExamScore(vpnDataInfo.getSchoolExamScore());            //得分
        personal.setExamFullScore(vpnDataInfo.getProfScoreFull());          //该校考满分
        personal.setExamPassLine(vpnDataInfo.getProfQualifiedLine());       //该校考合格分数线

        personal.setCulturalScore(curUserInfo.getCollEntrExamScore());      //文化成绩
        personal.setProfessionalScore(curUserInfo.getJointExamScore());     //专业成绩
        personal.setProfessionalFullScore(vpnDataInfo.getJointFullScore());
        personal.setCulturalFullScore(vpnDataInfo.getCollEntralFullScore());
        //下列4个值用本条志愿数据的值
        personal.setArtsBatch1Line(vpnDataInfo.getScoreLineA());    //文一线
        personal.setScienceBatch1Line(vpnDataInfo.getScoreLineB()); //理一线
        personal.setArtsBatch2Line(vpnDataInfo.getScoreLineC());    //文二线
        personal.setScienceBatch2Line(vpnDataInfo.getScoreLineD()); //理二线

        Integer schoolExamRank = vpnDataInfo.getSchoolExamRank();
        personal.setRank(schoolExamRank == null ? null : schoolExamRank.doubleValue());
        personal.setEnglishScore(curUserInfo.getEnglishScore());

        // A null, NaN, infinite or thrown result becomes -1, which computeProbabilityLevel treats
        // as an invalid composite score.
        Double zhfScore = 0.0;
        try {
            zhfScore = ProbabilityCalc.evaluate(personal);
            if (zhfScore == null) {
                zhfScore = -1.0;
            }
            if (Double.isInfinite(zhfScore) || Double.isNaN(zhfScore)) {
                zhfScore = -1.0;
            }
        } catch (Exception e) {
            zhfScore = -1.0;
        }

        // This debug output appears only while FeatureFlags.isUrlRewriteActive() is true, and it
        // does not change the stored value.
        if (FeatureFlags.isUrlRewriteActive()) {
            Log.d(tag, "calculate zhfScore: " + zhfScore);
        }

        vpnDataInfo.setZhf(zhfScore);
    }

    /**
     * 各种分数线校验
     * 校验通过则保持当前概率，校验未通过则设为0%/3级
     */
    private static void applyLimitChecks(WishFillSchoolExamLocalInfo vpnDataInfo) {
        Double requireShouldPassLineScore = vpnDataInfo.getProfQualifiedLine(); // 校考合格对应的分数线
        Double curScore = vpnDataInfo.getSchoolExamScore();

        WishFillUserInfo curUserInfo = WishFillUtils.loadUserInfo();
        if (curUserInfo == null) {
            return;
        }

        //--------------------------------2.1校验专业合格线
        if (requireShouldPassLineScore != null && requireShouldPassLineScore > 0) {
            if (vpnDataInfo.getEnrollBasisType() == null) {
                //为空
                if (curScore > 0 && curScore < requireShouldPassLineScore) {
                    vpnDataInfo.setProbability(0.0);
                    vpnDataInfo.setProbabilityLevel(3);
                    vpnDataInfo.setModelProfQualifiedLineAdopt(0);
                }
            } else {
                //不为空
                if (curScore > 0 && curScore < requireShouldPassLineScore) {
                    vpnDataInfo.setProbability(0.0);
                    vpnDataInfo.setProbabilityLevel(3);
                    vpnDataInfo.setModelProfQualifiedLineAdopt(0);
                }
            }
        }

        //--------------------------------2.2校验录取批次线
        WishFillProvinceBatchLineListInfo batchLine = WishFillProvinceBatchLineDao.findFirst(vpnDataInfo);
        // The batch line is the first row WishFillProvinceBatchLineDao finds for the entry. A
        // missing user culture score counts as failing here, unlike the English and Chinese
        // checks.
        if (batchLine != null && batchLine.getCultureScoreLine() != null && batchLine.getCultureScoreLine() > 0) {
            Double requireScoreLineScore = batchLine.getCultureScoreLine();// 该批次的文化分数线
            Double curCollEntrExamScore = curUserInfo.getCollEntrExamScore(); // 用户文化分
            if (curCollEntrExamScore == null || curCollEntrExamScore < requireScoreLineScore) {
                vpnDataInfo.setProbability(0.0);
                vpnDataInfo.setProbabilityLevel(3);
                vpnDataInfo.setModelBatchLineCultureScoreAdopt(0);
            }
        }
        //--------------------------------2.3校验专业控制线
        Double requireAdmissionCtrlLine = vpnDataInfo.getProfControlLine(); // 专业控制线
        // The rule matches the qualified line: only a positive exam score below the control line
        // fails.
        if (requireAdmissionCtrlLine != null && requireAdmissionCtrlLine > 0) {
            if (vpnDataInfo.getEnrollBasisType() == null) {
                //为空
                if (curScore > 0 && curScore < requireAdmissionCtrlLine) {
                    vpnDataInfo.setProbability(0.0);
                    vpnDataInfo.setProbabilityLevel(3);
                    vpnDataInfo.setModelProfControlLineAdopt(0);
                }
            } else {
                //不为空
                if (curScore > 0 && curScore < requireAdmissionCtrlLine) {
                    vpnDataInfo.setProbability(0.0);
                    vpnDataInfo.setProbabilityLevel(3);
                    vpnDataInfo.setModelProfControlLineAdopt(0);
                }
            }
        }

        //--------------------------------2.4校验文化控制线
        Double cultureControlLine = vpnDataInfo.getCultureControlLine(); // 文化控制线
        if (cultureControlLine != null && cultureControlLine > 0) {
            Double curCollEntrExamScore = curUserInfo.getCollEntrExamScore(); // 用户文化分
            if (curCollEntrExamScore == null || curCollEntrExamScore < cultureControlLine) {
                vpnDataInfo.setProbability(0.0);
                vpnDataInfo.setProbabilityLevel(3);
                vpnDataInfo.setModelCultureControlLineAdopt(0);
            }
        }

        //--------------------------------2.5校验英语和语文分数线
        Double requireEnglish = vpnDataInfo.getEnglishScoreLimit();
        Double requireChinese = vpnDataInfo.getChineseScoreLimit();
        // Both a positive limit and a positive user score are needed. With limit 90, a score of 85
        // fails, while a null score passes.
        if (requireEnglish != null && requireEnglish > 0) {
            Double englishScore = curUserInfo.getEnglishScore();
            if (englishScore != null && englishScore > 0) {
                if (englishScore < requireEnglish) {
                    vpnDataInfo.setProbability(0.0);
                    vpnDataInfo.setProbabilityLevel(3);
                    vpnDataInfo.setModelEnglishLimitLineScoreAdopt(0);
                }
            }
        }
        if (requireChinese != null && requireChinese > 0) {
            Double chineseScore = curUserInfo.getChineseScore();
            if (chineseScore != null && chineseScore > 0) {
                if (chineseScore < requireChinese) {
                    vpnDataInfo.setProbability(0.0);
                    vpnDataInfo.setProbabilityLevel(3);
                    vpnDataInfo.setModelChineseLimitLineScoreAdopt(0);
                }
            }
        }
    }

    /**
     * 计算P2和最终录取概率，以及概率等级并设置到主表
     */
    private static void computeProbabilityLevel(WishFillSchoolExamLocalInfo vpnDataInfo) {
        //--------------------------------5.计算p2的值
        double p2 = 0.0;

        //校考校验都通过了，则才进入概率计算逻辑
        if (vpnDataInfo.getModelProfQualifiedLineAdopt() != 0
                && vpnDataInfo.getModelBatchLineCultureScoreAdopt() != 0
                && vpnDataInfo.getModelProfControlLineAdopt() != 0
                && vpnDataInfo.getModelCultureControlLineAdopt() != 0
                && vpnDataInfo.getModelEnglishLimitLineScoreAdopt() != 0
                && vpnDataInfo.getModelChineseLimitLineScoreAdopt() != 0) {
            // This is reached only when all six flags are nonzero; otherwise the method writes
            // nothing. A zhf of -1 from calculateZhfScore ends here with 0.0 at level 4.
            if (vpnDataInfo.getZhf() == -1) {
                //综合分无效，不显示概率和等级
                vpnDataInfo.setProbability(0.0);
                vpnDataInfo.setProbabilityLevel(4);
                return;
            }

            //录取最低分
            Double fiftyFillingLine = 0.0;

            // The first non-null of the three enrollment minimums, in this order, is used. With
            // none available, the entry ends with 0.0 at level 4.
            if (vpnDataInfo.getEntrolScoreMin() != null) {
                fiftyFillingLine = vpnDataInfo.getEntrolScoreMin();
            } else if (vpnDataInfo.getPreEnrollScoreMin() != null) {
                fiftyFillingLine = vpnDataInfo.getPreEnrollScoreMin();
            } else if (vpnDataInfo.getLastYearEnrollScoreMin() != null) {
                fiftyFillingLine = vpnDataInfo.getLastYearEnrollScoreMin();
            } else {
                //没有数据的情况下也定义录取概率为0%，且不显示录取概率等级。
                vpnDataInfo.setProbability(0.0);
                vpnDataInfo.setProbabilityLevel(4);
                return;
            }
            // A zero minimum gives p2 0 instead of dividing, which leaves the probability to P0,
            // P3 and competition degree.
            if (fiftyFillingLine == 0) {
                //分母不能为0
                p2 = 0;
            } else {
                // Type 4 compares rank and negates the result because a smaller rank scores
                // higher: rank 80 against 100 gives atan(−0.2)·5.1·(−1) ≈ 1.007. Other types use
                // zhf, where 550 against 500 gives ≈ 0.508.
                if (vpnDataInfo.getEnrollBasisType() != null && vpnDataInfo.getEnrollBasisType() == 4) {
                    //录取依据类型为4时按校考名次计算，名次越小越好
                    p2 = Math.atan((vpnDataInfo.getSchoolExamRank() - fiftyFillingLine) / fiftyFillingLine) * 5.1 * -1;
                } else {
                    p2 = Math.atan((vpnDataInfo.getZhf() - fiftyFillingLine) / fiftyFillingLine) * 5.1;
                }
            }
            // A non-finite p2 is reset to 0 so it cannot pass through the clamps below.
            if (Double.isInfinite(p2) || Double.isNaN(p2)) {
                p2 = 0.0;
            }

            // p2 and P0 are scaled by 100, but P3 and competition degree are subtracted unscaled.
            // For example, p2 0.2, P0 0.3, P3 0 and competition degree 5 give 20 + 30 − 0 − 5 =
            // 45, which the clamp keeps within [2, 98].
            double ppp = p2 * 100
                    + (vpnDataInfo.getP0() == null ? 0.0 : vpnDataInfo.getP0()) * 100
                    - (vpnDataInfo.getP3() == null ? 0.0 : vpnDataInfo.getP3())
                    - (vpnDataInfo.getCompetitionDegree() == null ? 0.0 : vpnDataInfo.getCompetitionDegree());
            Log.d(tag, "calculate ppp : " + ppp + ", p2 = " + p2 * 100);

            if (ppp < 2) {
                ppp = 2.0;
            }
            if (ppp > 98) {
                ppp = 98.0;
            }
            ppp = roundToTwoDecimals(ppp);

            // P2 is stored already multiplied by 100, while probability holds the clamped, rounded
            // value.
            vpnDataInfo.setP2(p2 * 100);
            vpnDataInfo.setProbability(ppp);

            //--------------------------------7.概率等级处理
            if (!TextUtils.isEmpty(vpnDataInfo.getNoProbExplain())) {
                //这个是问号后面的提示
                vpnDataInfo.setProbabilityLevel(4);
            } else {
                // The level comes from the rounded probability through
                // calcProbabilityLevelFromDecimal.
                vpnDataInfo.setProbabilityLevel(WishFillUtils.calcProbabilityLevelFromDecimal(BigDecimal.valueOf(ppp)));
            }
        }
    }

    /**
     * The exact binary value of the double is rounded HALF_UP to two places. The method returns
     * 0.0 when the BigDecimal constructor throws on NaN or an infinite value.
     */
    public static double roundToTwoDecimals(double value) {
        double result = 0.0;
        try {
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bd.doubleValue();
        } catch (Exception e) {

        }
        return result;
    }
}
