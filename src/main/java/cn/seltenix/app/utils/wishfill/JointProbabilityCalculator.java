/*
 * Scores each joint-exam wish entry of a WishFillJointDataInfo in place. Null entries and entries
 * whose arts/sciences type clashes with the user's are removed from the list, and every other
 * entry starts from a default probability. Each entry then gets its two composite scores and its
 * BigSmallYearScoreCalculator pass, followed by a chain of score-line checks. Every failing check
 * writes probability 0.0, sets level 3 and clears one adopt flag to 0. computeProbability runs
 * only when no flag is 0 and the level is not 4, so the calls must keep this order:
 * calculateZhfScore fills zhf and archiveZhf before the checks and calculateScoreGap read them.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.model.wishfill.WishFillJointDataInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceUndulationInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ModelListUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

/**
 * 联考概率计算器
 * 负责计算联考类志愿数据的录取概率
 */
public class JointProbabilityCalculator {

    /**
     * 计算vpnDataList中每条数据的概率
     * @param jointDataInfo 联考数据（包含志愿列表和省份数据）
     * @param wishFillProvinceUndulationInfoList 概率计算参数
     */
    public static void calculateProbabilities(WishFillJointDataInfo jointDataInfo, List<WishFillProvinceUndulationInfo> wishFillProvinceUndulationInfoList) {
        // A null input leaves nothing to score, and the method returns without writing anything.
        if (jointDataInfo == null) {
            return;
        }
        List<WishFillJointExamLocalInfo> vpnDataList = jointDataInfo.getJointScoreExpressionList();
        if (ListUtils.isEmpty(vpnDataList)) {
            return;
        }
        // This runs once over the whole list before the loop, so entries removed later have
        // already been passed through it.
        ModelListUtils.setForeignLocalIds(vpnDataList);

        List<WishFillProvinceBatchLineListInfo> provinceBatchLineList = jointDataInfo.getProvinceBatchLineList();
        List<WishFillProvinceScoreListInfo> provinceInfoScoreList = jointDataInfo.getProvinceInfoScoreList();
        // With no stored user info the method returns before the loop, so no entry gets even the
        // default probability.
        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if (userInfo == null) {
            return;
        }
        String userArtsOrSciences = userInfo.getArtsOrSciences();
        Integer userTypId = null;
        // Only a one-character value is parsed. "1" and "2" become numbers. Longer strings leave
        // userTypId null, which turns off the type filter below, and a non-digit character throws
        // and is mapped to null as well.
        if (userArtsOrSciences != null && userArtsOrSciences.length() == 1) {
            try {
                userTypId = Integer.parseInt(userArtsOrSciences);
            } catch (Exception e) {
                userTypId = null;
            }
        }
        //循环一遍，正式计算数据
        for (int i = 0; i < vpnDataList.size(); i++) {
            // Removal happens in place, and i is stepped back so the element that slides into slot
            // i is still visited. For example, removing index 3 of 10 moves old index 4 to 3, and
            // i-- plus the loop's i++ revisits 3.
            WishFillJointExamLocalInfo examInfo = vpnDataList.get(i);
            if (examInfo == null){
                vpnDataList.remove(i);
                i--;
                continue;
            }

            //默认初始值
            examInfo.setProbability(2.0);
            // Every surviving entry starts at 2.0 with level 3. An entry that hits a continue
            // before step 7, because it has no province score line or no batch line, keeps exactly
            // these values.
            examInfo.setProbabilityLevel(3);

            // Continued: the type filter applies only when both types are 1 or 2. For example,
            // user 1 against entry 2 drops the entry, while an entry typed 0, 3 or null is kept
            // whatever the user's type.
            Integer lineTypId = examInfo.getArtsOrSciences();
            //用户和数据的科类都为文科或理科且不一致时，删除该条数据
            if (userTypId != null && lineTypId != null
                    && userTypId > 0 && userTypId < 3
                    && lineTypId > 0 && lineTypId < 3) {
                if (userTypId != lineTypId) {
                    vpnDataList.remove(i);
                    i--;
                    continue;
                }
            }

            //计算zhfScaleType
            WishFillLocalDataInfo expressionInfo = WishFillUtils.loadZhfScaleList().get(examInfo.getExpression());
            // A lookup miss leaves zhfScaleType as it was. The scale type is still set on entries
            // that are skipped further down.
            if (expressionInfo != null) {
                examInfo.setZhfScaleType(expressionInfo.getZhfScaleType());
            }

            //--------1. 查找省份分数线信息
            WishFillProvinceScoreListInfo provinceScoreLine = null;
            // For a null or empty province list the lookup is not made, so the score line stays
            // null and the entry is skipped below with its defaults.
            if (provinceInfoScoreList != null && provinceInfoScoreList.size() > 0) {
                //查找分数线信息
                provinceScoreLine = WishFillMatchUtils.findScoreLine(examInfo, provinceInfoScoreList);
            }
            //--------2. 查找批次线信息
            WishFillProvinceBatchLineListInfo provinceBatchLine = WishFillMatchUtils.findBatchLine(examInfo, userInfo, provinceBatchLineList);
            //--------3. 省份分数线为空时跳过
            //如果当前数据省份下标准分的数据为空，就不再参与后续的计算
            if (provinceScoreLine == null) {
                // The batch line has already been looked up at this point but is not used, because
                // the entry is left at probability 2.0 and level 3.
                continue;
            }
            // A missing batch line is logged with the entry id and skipped the same way, keeping
            // the defaults.
            if (provinceBatchLine == null) {
                Log.e("数据问题", "当前这条数据对应的批次线为空了，异常数据id:" + examInfo.getId());
                continue;
            }
            //第一个标准
            Double unifiedPassLine = provinceScoreLine.getProfScoreLine(provinceBatchLine.getDiploma(), provinceBatchLine.getArtsOrSciences());
            //计算综合分和档案综合分
            calculateZhfScore(examInfo, unifiedPassLine, provinceScoreLine, false);
            // The archive pass runs second and writes archiveZhf. Both values must exist before
            // applyScoreLineLimits compares archiveZhf and calculateScoreGap picks between them.
            calculateZhfScore(examInfo, unifiedPassLine, provinceScoreLine, true);
            //计算大小年
            BigSmallYearScoreCalculator.calcBigSmallYearScore(examInfo, provinceInfoScoreList, provinceBatchLineList);
            //--------4. 校验分数线
            applyScoreLineLimits(examInfo, userInfo, provinceScoreLine, provinceBatchLine, wishFillProvinceUndulationInfoList);
            //--------5. 校验文化分和专业分
            applyCultureAndProfLimits(examInfo, provinceBatchLine, wishFillProvinceUndulationInfoList);
            //--------6. 校验英语和语文
            applyEnglishChineseLimits(examInfo);
            //--------7. 计算录取概率
            if (examInfo.getProbabilityLevel() != 4) {
                //只要其中一个校验未通过就不再进行P2的计算了, probability为0,probabilityLevel为3
                if (examInfo.getModelProvinceInfoScoreAdopt() == 0
                        || examInfo.getModelProvinceBatchLineZHScoreAdopt() == 0
                        || examInfo.getModelProvinceBatchLineCultureScoreAdopt() == 0
                        || examInfo.getModelProvinceBatchLineJointScoreAdopt() == 0
                        || examInfo.getModelCultureControlLineScoreAdopt() == 0
                        || examInfo.getModelProfControlLineScoreAdopt() == 0
                        || examInfo.getModelEnglishLimitLineScoreAdopt() == 0
                        || examInfo.getModelChineseLimitLineScoreAdopt() == 0) {
                    // A cleared flag replaces the default with 0.0 and level 3 and skips the rest
                    // of the loop body, so computeProbability never runs for that entry.
                    examInfo.setProbability(0.0);
                    examInfo.setProbabilityLevel(3);
                    continue;
                } else {
                    //只有在自身的ProbabilityLevel不为4时候才需要进行后面的计算
                    //单独处理
                    if (!TextUtils.isEmpty(examInfo.getNoProbExplain())) {
                        //这个是元素问号后面的提示
                        examInfo.setProbabilityLevel(4);
                    }
                }
            }
            //成绩校验都通过了，则才进入概率计算逻辑
            //为空或者不是4才继续计算
            Integer probabilityLevel = examInfo.getProbabilityLevel();
            // Level 4 at this point comes from noProbExplain text or a level already at 4, and the
            // entry keeps its current probability. Any other entry has its flags rechecked and is
            // scored.
            if (probabilityLevel == null || probabilityLevel != 4) {
                //只要校验都成功了，径直计算出结果
                if (examInfo.getModelProvinceInfoScoreAdopt() != 0
                        && examInfo.getModelProvinceBatchLineZHScoreAdopt() != 0
                        && examInfo.getModelProvinceBatchLineCultureScoreAdopt() != 0
                        && examInfo.getModelProvinceBatchLineJointScoreAdopt() != 0
                        && examInfo.getModelCultureControlLineScoreAdopt() != 0
                        && examInfo.getModelProfControlLineScoreAdopt() != 0
                        && examInfo.getModelEnglishLimitLineScoreAdopt() != 0
                        && examInfo.getModelChineseLimitLineScoreAdopt() != 0) {
                    // This is the only place an entry receives a computed probability. A missing
                    // minimum score inside it ends with 0.0 at level 4 instead.
                    computeProbability(examInfo, provinceBatchLine, wishFillProvinceUndulationInfoList);
                } else {
                    examInfo.setProbability(0.0);
                    examInfo.setProbabilityLevel(3);
                }
            }
        }
    }

    /**
     * 校验文化分和专业分
     */
    private static void applyCultureAndProfLimits(WishFillJointExamLocalInfo vpnDataInfo,
                                                  WishFillProvinceBatchLineListInfo provinceBatchLine,
                                                  List<WishFillProvinceUndulationInfo> wishFillProvinceUndulationInfoList) {
        // Both control lines come from the entry itself, and a null or non-positive line skips its
        // check. For example, a culture line of 400 against a stored college-entrance score of 380
        // fails and clears the culture control flag.
        Double cultureControlLine = vpnDataInfo.getCultureControlLine();// 文化分控制线
        Double profControlLine = vpnDataInfo.getProfControlLine();// 专业分控制线
        WishFillUserInfo curUserInfo = loadUserInfo();
        // The check fails only when the line is strictly greater, so a user score equal to the
        // line passes.
        if (cultureControlLine != null && cultureControlLine > 0
                && cultureControlLine > curUserInfo.getCollEntrExamScore()) {
            vpnDataInfo.setProbability(0.0);
            vpnDataInfo.setProbabilityLevel(3);
            vpnDataInfo.setModelCultureControlLineScoreAdopt(0);
        }
        // The professional control line is compared with the stored joint-exam score, not the
        // college-entrance score.
        if (profControlLine != null && profControlLine > 0
                && profControlLine > curUserInfo.getJointExamScore()) {
            vpnDataInfo.setProbability(0.0);
            vpnDataInfo.setProbabilityLevel(3);
            vpnDataInfo.setModelProfControlLineScoreAdopt(0);
        }
    }

    /**
     * 计算 P2：分数差辅助
     * 这个数值的意思是，当前用户的综合分与录取最低分的差距
     */
    private static double calculateScoreGap(WishFillJointExamLocalInfo vpnDataInfo) {
        //定义了变量P2
        double P2 = 0.0;

        // Archive minimums are used only when archiveRule is "1" and the archive composite score
        // is not the -1 failure marker. If all three archive minimums are null, the method falls
        // through to the plain composite path and does not return the sentinel.
        if ("1".equals(vpnDataInfo.getArchiveRule()) && vpnDataInfo.getArchiveZhf() != -1) {

            //采用档案
            if (vpnDataInfo.getArchiveMinScore() != null) {
                // Each branch returns at once, so the first non-null of the three archive
                // minimums, in this order, decides p2.
                return arctanScore(vpnDataInfo.getArchiveZhf(), vpnDataInfo.getArchiveMinScore());
            } else if (vpnDataInfo.getPreArchiveScoreMin() != null) {
                return arctanScore(vpnDataInfo.getArchiveZhf(), vpnDataInfo.getPreArchiveScoreMin());
            } else if (vpnDataInfo.getLastYearArchiveMinScore() != null) {
                return arctanScore(vpnDataInfo.getArchiveZhf(), vpnDataInfo.getLastYearArchiveMinScore());
            }
        }
        // A null zhf or the -1 marker gives -99999.0, the sentinel that computeProbability treats
        // as no usable data.
        if (vpnDataInfo.getZhf() != null && vpnDataInfo.getZhf() != -1) {
            if (vpnDataInfo.getEntrolScoreMin() != null) {
                // The enrollment minimums use the same first-non-null order. For example, zhf 550
                // against a minimum of 500 gives atan(0.1)·5.1 ≈ 0.508.
                P2 = arctanScore(vpnDataInfo.getZhf(), vpnDataInfo.getEntrolScoreMin());
            } else if (vpnDataInfo.getPreEnrollScoreMin() != null) {
                P2 = arctanScore(vpnDataInfo.getZhf(), vpnDataInfo.getPreEnrollScoreMin());
            } else if (vpnDataInfo.getLastYearEnrollScoreMin() != null) {
                P2 = arctanScore(vpnDataInfo.getZhf(), vpnDataInfo.getLastYearEnrollScoreMin());
            } else {
                //没有数据的情况下也定义录取概率为0%，且不显示录取概率等级。
                P2 = -99999.0;
            }
        } else {
            //没有数据的情况下也定义录取概率为0%，且不显示录取概率等级。
            P2 = -99999.0;
        }
        return P2;
    }

    /**
     * 校验分数线
     */
    private static void applyScoreLineLimits(WishFillJointExamLocalInfo vpnDataInfo,
                                             WishFillUserInfo userInfo,
                                             WishFillProvinceScoreListInfo provinceScoreLine,
                                             WishFillProvinceBatchLineListInfo provinceBatchLine,
                                             List<WishFillProvinceUndulationInfo> wishFillProvinceUndulationInfoList) {

        ////----------1.1校验省份线
        if (provinceBatchLine == null) {
            return;
        }
        //第一个标准
        Double unifiedPassLine = provinceScoreLine.getProfScoreLine(provinceBatchLine.getDiploma(), provinceBatchLine.getArtsOrSciences());
        // The unified pass line is derived the same way as in the caller. A null or non-positive
        // line skips this check, and a joint-exam score below it clears the province score flag.
        if (unifiedPassLine != null && unifiedPassLine > 0
                && userInfo.getJointExamScore() < unifiedPassLine) {
            vpnDataInfo.setProbability(0.0);
            vpnDataInfo.setProbabilityLevel(3);
            vpnDataInfo.setModelProvinceInfoScoreAdopt(0);
        }
        Double requireJointScore = provinceBatchLine.getProfScoreLine();
        if (requireJointScore == null || requireJointScore == 0) {
            requireJointScore = unifiedPassLine;
        }
        if (requireJointScore != null && requireJointScore > 0
                && userInfo.getJointExamScore() < requireJointScore) {
            vpnDataInfo.setProbability(0.0);
            vpnDataInfo.setProbabilityLevel(3);
            vpnDataInfo.setModelProvinceBatchLineJointScoreAdopt(0);
        }
        ////----------1.2校验批次线
        Double requireCollEntrScore = provinceBatchLine.getCultureScoreLine();// 文化分要求的分数线
        // The culture batch line is tested against the college-entrance score with strict
        // less-than, so a score equal to the line passes.
        if (requireCollEntrScore != null && requireCollEntrScore > 0
                && userInfo.getCollEntrExamScore() < requireCollEntrScore) {
            vpnDataInfo.setProbability(0.0);
            vpnDataInfo.setProbabilityLevel(3);
            vpnDataInfo.setModelProvinceBatchLineCultureScoreAdopt(0);
        }
        Double requireZHFScore = provinceBatchLine.getCompositeScoreLine();// 综合分要求的分数线
        // archiveZhf must be positive, so a -1 from a failed evaluation skips this check rather
        // than failing it.
        if (requireZHFScore != null && requireZHFScore > 0
                && vpnDataInfo.getArchiveZhf() > 0
                && vpnDataInfo.getArchiveZhf() < requireZHFScore) {
            vpnDataInfo.setProbability(0.0);
            vpnDataInfo.setProbabilityLevel(3);
            vpnDataInfo.setModelProvinceBatchLineZHScoreAdopt(0);
        }
    }

    /**
     * 计算综合分
     * @param examInfo
     * @param unifiedPassLine
     */
    private static void calculateZhfScore(WishFillJointExamLocalInfo examInfo, Double unifiedPassLine, WishFillProvinceScoreListInfo provinceScoreLine, boolean isArchivePolicy) {

        // User info is reloaded from preferences on every call. When none is stored, neither zhf
        // nor archiveZhf is written, and each keeps any earlier value.
        WishFillUserInfo userInfo = loadUserInfo();
        if (userInfo == null) {
            return;
        }

        ProbabilityCalc.Calculate personal = new ProbabilityCalc.Calculate();
        //计算zhfScale
        if (isArchivePolicy) {
            // The two passes differ only in the expression. Every other input below is the same
            // for both, taken from the user's scores, this entry's lines and the matched province
            // score line.
            personal.setExpression(examInfo.getArchiveExpression());
        } else {
            personal.setExpression(examInfo.getExpression());
        }
        personal.setCulturalScore(userInfo.getCollEntrExamScore());//文化成绩
        personal.setProfessionalScore(userInfo.getJointExamScore());//专业成绩
        //下列数据用本条志愿数据的值
        personal.setArtsBatch1Line(examInfo.getScoreLineA());        //文一线
        personal.setScienceBatch1Line(examInfo.getScoreLineB());     //理一线
        personal.setArtsBatch2Line(examInfo.getScoreLineC());        //文二线
        personal.setScienceBatch2Line(examInfo.getScoreLineD());     //理二线
        personal.setProfessionalFullScore(examInfo.getJointFullScore());
        personal.setCulturalFullScore(examInfo.getCollEntralFullScore());
        //下列值取自省份分数线信息
        personal.setUnifiedPassLine(unifiedPassLine);
        personal.setArtsCultureUndergradLine(provinceScoreLine.getJ());
        personal.setScienceCultureUndergradLine(provinceScoreLine.getK());
        personal.setArtsCultureCollegeLine(provinceScoreLine.getL());
        personal.setScienceCultureCollegeLine(provinceScoreLine.getV());
        personal.setArtsUnifiedUndergradLine(provinceScoreLine.getH());
        personal.setScienceUnifiedUndergradLine(provinceScoreLine.getN());
        personal.setArtsUnifiedCollegeLine(provinceScoreLine.getX());
        personal.setScienceUnifiedCollegeLine(provinceScoreLine.getY());

        // A null, infinite or NaN result, or a thrown evaluation, stores -1, so the -1 checks in
        // calculateScoreGap treat the score as missing.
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
        // The flag only chooses the target field, so one routine fills both composite scores.
        if (isArchivePolicy) {
            examInfo.setArchiveZhf(zhfScore);
        } else {
            examInfo.setZhf(zhfScore);
        }
    }

    /**
     * 校验英语和语文分数线
     * @param vpnDataInfo
     */
    private static void applyEnglishChineseLimits(WishFillJointExamLocalInfo vpnDataInfo) {
        Double requireEnglish = vpnDataInfo.getEnglishScoreLimit();
        Double requireChinese = vpnDataInfo.getChineseScoreLimit();
        // User info is reloaded here as well. With none stored, neither language limit is checked
        // and the flags stay as they are.
        WishFillUserInfo curUserInfo = loadUserInfo();
        if (curUserInfo == null) {
            return;
        }

        // A limit applies only when it is positive and the user has a positive score. With limit
        // 90, a score of 85 fails, while a null or zero score passes.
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
     * 计算录取概率
     */
    private static void computeProbability(WishFillJointExamLocalInfo vpnDataInfo, WishFillProvinceBatchLineListInfo provinceBatchLine, List<WishFillProvinceUndulationInfo> wishFillProvinceUndulationInfoList) {
        //--------------------------------5.计算p2
        double p2 = calculateScoreGap(vpnDataInfo);
        //没有可用数据时概率为0，且不显示概率等级
        if (p2 == -99999.0) {
            // This is the -99999.0 sentinel from calculateScoreGap. The entry gets 0.0 with level
            // 4, and P2 and P3 are not written.
            vpnDataInfo.setProbability(0.0);
            vpnDataInfo.setProbabilityLevel(4);
            return;
        }
        vpnDataInfo.setP2(p2);
        // p3目前固定为0
        vpnDataInfo.setP3(0.0);

        //--------------------------------6.计算录取概率
        double P0 = vpnDataInfo.getP0() == null ? 0.0 : vpnDataInfo.getP0();//具体位次段比率
        // Null values count as 0. For example, P0 0.3, p2 0.508 and competition degree 0.1 give 30
        // + 50.8 − 10 = 70.8, which is inside [2, 98]. A raw −5 would become 2 and a raw 120 would
        // become 98.
        double LianKao_Population = vpnDataInfo.getCompetitionDegree() == null ? 0.0 : vpnDataInfo.getCompetitionDegree();//竞争度
        //p0 * 100 + p2 * 100 - p3 * 100 - 竞争度 * 100
        double dWishFillEachJointFractionProbability = P0 * 100 + p2 * 100 - 0 - LianKao_Population * 100;

        //限制概率在[2~98]之间
        if (dWishFillEachJointFractionProbability < 2) {
            dWishFillEachJointFractionProbability = 2.0;
        }
        if (dWishFillEachJointFractionProbability > 98) {
            dWishFillEachJointFractionProbability = 98.0;
        }
        // Rounding runs after clamping, and the level is derived from the rounded value.
        dWishFillEachJointFractionProbability = roundToTwoDecimals(dWishFillEachJointFractionProbability);
        vpnDataInfo.setProbability(dWishFillEachJointFractionProbability);
        //根据probability区间得到probabilityLevel
        vpnDataInfo.setProbabilityLevel(WishFillUtils.calcProbabilityLevel(BigDecimal.valueOf(dWishFillEachJointFractionProbability)));
    }

    //三角函数，计算p2的值
    private static double arctanScore(double rawScore, double fractionScore) {
        double result = 0.0;
        try {
            // The result is atan of the relative gap times 5.1, which keeps it within about ±8.01
            // (5.1·π/2). For example, 550 vs 500 gives 0.508 and 450 vs 500 gives −0.508. A zero
            // fractionScore with a positive raw score makes the ratio infinite and gives the upper
            // bound.
            result = Math.atan((rawScore - fractionScore) / fractionScore) * 5.1;
        } catch (Exception e) {
            Log.d("calculateP2", "p2值计算异常");
        }
        return result;
    }

    public static double roundToTwoDecimals(double value) {
        double result = 0.0;
        try {
            // new BigDecimal(double) takes the exact binary value of the double before HALF_UP
            // rounding to two places, so 45.678 becomes 45.68. NaN or an infinite value makes the
            // constructor throw, and the method then returns 0.0.
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bd.doubleValue();
        } catch (Exception e) {

        }
        return result;
    }

    private static WishFillUserInfo loadUserInfo() {
        // The stored JSON under this key is read and parsed again on each call. An empty or
        // missing string returns null.
        String userInfoStr = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "wishfill_user_info_v2");
        if (TextUtils.isEmpty(userInfoStr)) {
            return null;
        }
        Type type = new WishFillUserInfoType().getType();
        return JsonUtils.fromJson(userInfoStr, type);
    }
}
