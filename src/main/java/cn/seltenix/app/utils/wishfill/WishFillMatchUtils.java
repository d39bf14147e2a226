/*
 * findBatchLine scans batch lines for one matching the entry's province, joint professional type,
 * batch and year, plus the user's arts-or-sciences value. findScoreLine returns the newest-year
 * score line. BigSmallYearScoreCalculator calls both before computing its score difference.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;

import java.util.Collections;
import java.util.List;

/**
 * 志愿填报数据匹配工具类
 * 用于从数据集合中匹配对应的批次线和分数线
 */
public class WishFillMatchUtils {

    /**
     * 从批次线集合中匹配对应的批次线
     * 匹配条件：省份+联考专业类型+文理科+批次+年份（当年优先，其次上一年）
     *
     * @param localInfo  本地数据
     * @param userInfo   用户信息
     * @param batchLines 批次线集合
     * @return 匹配到的批次线，未匹配返回null
     */
    public static WishFillProvinceBatchLineListInfo findBatchLine(WishFillLocalDataInfo localInfo,
                                                                   WishFillUserInfo userInfo,
                                                                   List<WishFillProvinceBatchLineListInfo> batchLines) {
        if (batchLines == null || batchLines.size() == 0) {
            return null;
        }
        WishFillProvinceBatchLineListInfo curYearLine = null;
        WishFillProvinceBatchLineListInfo lastYearLine = null;
        // The loop never stops early, so when several lines match the same year, the last one in
        // list order wins for that year.
        for (WishFillProvinceBatchLineListInfo batchLine : batchLines) {
            if (batchLine == null) {
                continue;
            }
            // equals is called on the batch line's fields, so a null province ID, type ID, batch
            // or year on a batch line throws. Concatenating with "" turns a null arts-or-sciences
            // value into the string "null".
            if (batchLine.getProvinceID().equals(localInfo.getProvinceID())
                    && batchLine.getJointProfTypeID().equals(localInfo.getJointProfTypeID())
                    && WishFillUtils.isArtsOrSciencesMatch("" + batchLine.getArtsOrSciences(), userInfo.getArtsOrSciences())
                    && batchLine.getBatch().equals(localInfo.getBatch())
                    && batchLine.getDataYear().equals(localInfo.getDataYear())) {
                curYearLine = batchLine;
            }
            // localInfo.getDataYear() - 1 unboxes the entry's year, so a null year throws; an
            // entry year Y matches lines whose year is Y - 1.
            if (batchLine.getProvinceID().equals(localInfo.getProvinceID())
                    && batchLine.getJointProfTypeID().equals(localInfo.getJointProfTypeID())
                    && WishFillUtils.isArtsOrSciencesMatch("" + batchLine.getArtsOrSciences(), userInfo.getArtsOrSciences())
                    && batchLine.getBatch().equals(localInfo.getBatch())
                    && batchLine.getDataYear().equals(localInfo.getDataYear() - 1)) {
                lastYearLine = batchLine;
            }
        }
        // A same-year line wins over a previous-year line; the result is null when neither year
        // matched.
        if (curYearLine != null) {
            return curYearLine;
        }
        return lastYearLine;
    }

    /**
     * 从分数线集合中取年份最大的分数线
     *
     * @param localInfo     本地数据
     * @param scoreLineList 分数线集合
     * @return 年份最大的分数线，集合为空返回null
     */
    public static WishFillProvinceScoreListInfo findScoreLine(WishFillLocalDataInfo localInfo,
                                                               List<WishFillProvinceScoreListInfo> scoreLineList) {
        if (scoreLineList == null || scoreLineList.size() == 0) {
            return null;
        }
        // 降序排列后取第一个（年份最大的）
        if (scoreLineList.size() > 1) {
            // The sort is in place, so the caller's list order changes. Entries with a null year
            // compare equal to every other entry, so their placement relative to dated entries is
            // left to the sort.
            Collections.sort(scoreLineList, new YearDescComparator());
        }
        // localInfo is not read; the result is the first element after sorting, and a one-element
        // list is returned without sorting.
        return scoreLineList.get(0);
    }
}
