/*
 * Turns wish entries from the server into local WishFillWishListInfo rows; each entry points by
 * expression ID at a stored joint exam or school exam record. Entries with no local record are
 * gathered as JSON in preferences under an exception key, one key per exam kind. When any row
 * lacks a school or professional rank, the rows are renumbered, and then they are written through
 * WishFillWishListDao. The class also rebuilds stored rows into a batch, school and professional
 * tree and checks the per-batch add limits. Updates, deletes and refreshes are handed to
 * background tasks or API calls. A positive groupNum selects one group; null or a value of zero or
 * less selects the default group.
 */
package cn.seltenix.app.utils.wishfill;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.wishfill.SchWishProfCountModel;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProgramInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillReorganizedWishListInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillWishListInfo;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;
import cn.seltenix.app.model.wishfill.WishListInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishFillWishUtils {

    // ==================== Private Helpers ====================

    /**
     * Convert joint exam wish list items to display wish list entries.
     * Items without a local joint exam record are stored in preferences.
     */
    private static List<WishFillWishListInfo> convertJointWishes(List<WishListInfo> wishList) {
        // Reset the stored joint exception list
        Context ctx = DeviceUtils.getCurrentContext();
        // Clearing the key first means the exception list holds only the entries missed by this
        // call.
        AppPrefs.putPref(ctx, "wish_fill_joint_exception_id_list", "");

        List<WishFillWishListInfo> result = new ArrayList<>();
        for (WishListInfo wl : wishList) {
            if (wl == null) {
                continue;
            }

            Long expressionId = wl.getExpressionId();
            // The joint record is looked up by the expression ID as a string.
            WishFillJointExamLocalInfo jointDb = JointExamDao.findByExpressionId(String.valueOf(expressionId));
            if (jointDb == null) {
                // Append the item to the stored exception list
                Context context = DeviceUtils.getCurrentContext();
                // Each missing entry re-reads the stored JSON, appends itself and writes it back,
                // so the list grows over the loop.
                String json = AppPrefs.getStringPref(context, "wish_fill_joint_exception_id_list");
                List<WishListInfo> exceptionList;
                if (TextUtils.isEmpty(json)) {
                    exceptionList = new ArrayList<>();
                } else {
                    exceptionList = (List<WishListInfo>) JsonUtils.fromJson(json, new WishListInfoListType().getType());
                }
                // When the stored JSON yields no list, the entry is dropped without being
                // recorded.
                if (exceptionList == null) {
                    continue;
                }
                exceptionList.add(wl);
                AppPrefs.putPref(context, "wish_fill_joint_exception_id_list",
                        JsonUtils.toJson(exceptionList));
                continue;
            }

            WishFillWishListInfo info = new WishFillWishListInfo();
            info.setBatch(jointDb.getBatch());
            info.setBatchName(jointDb.getBatchName());
            info.setSchoolID(jointDb.getSchoolID());
            info.setSchoolName(jointDb.getSchoolName());
            info.setSchProvinceID(jointDb.getSchProvinceID());
            info.setSchProvinceName(jointDb.getSchProvinceName());
            info.setSchAreaID(jointDb.getSchAreaID());
            info.setSchAreaName(jointDb.getSchAreaName());
            info.setProfID(jointDb.getProfID());
            info.setProfName(jointDb.getProfName());
            info.setProbability(jointDb.getProbability());
            info.setProbabilityLevel(jointDb.getProbabilityLevel());
            // MainID keeps the local joint exam record's own ID.
            info.setMainID(jointDb.getId());

            // The server entry's ID is preferred; the stored record's wishListId is used only when
            // that ID is null.
            Long wlId = wl.getId();
            if (wlId != null) {
                info.setWishListId(String.valueOf(wlId));
            } else {
                info.setWishListId(jointDb.getWishListId());
            }

            info.setExpressionId(expressionId);
            // Type 1 marks a joint exam row, the same code saveWishListFromPrograms uses to pick
            // joint entries.
            info.setSchExamType(1);

            // showOrder packs both ranks: for example 30002 gives school rank 3 and professional
            // rank 2, and 5 gives school rank 0, which later triggers a reorder.
            Integer showOrder = wl.getShowOrder();
            info.setSchShowOrder(showOrder / 10000);
            info.setProfShowOrder(showOrder % 10000);

            // Joint rows copy all three batch-line adopt scores; school rows copy only the culture
            // score.
            info.setModelProvinceBatchLineZHScoreAdopt(jointDb.getModelProvinceBatchLineZHScoreAdopt());
            info.setModelProvinceBatchLineCultureScoreAdopt(jointDb.getModelProvinceBatchLineCultureScoreAdopt());
            info.setModelProvinceBatchLineJointScoreAdopt(jointDb.getModelProvinceBatchLineJointScoreAdopt());
            info.setGroupNum(wl.getGroupNum());
            info.setCreatedOn(wl.getCreatedOn());
            result.add(info);
        }
        return result;
    }

    /**
     * Convert school exam wish list items to display wish list entries.
     * Items without a local school exam record are stored in preferences.
     */
    private static List<WishFillWishListInfo> convertSchoolWishes(List<WishListInfo> wishList) {
        // Reset the stored school exception list
        Context ctx = DeviceUtils.getCurrentContext();
        // Same reset as for joint entries, but under the school exception key.
        AppPrefs.putPref(ctx, "wish_fill_school_exception_id_list", "");

        List<WishFillWishListInfo> result = new ArrayList<>();
        for (WishListInfo wl : wishList) {
            if (wl == null) {
                continue;
            }

            Long expressionId = wl.getExpressionId();
            // School records are looked up by the numeric expression ID, not a string.
            WishFillSchoolExamLocalInfo dbItem = SchoolExamDao.getById(expressionId);
            if (dbItem == null) {
                // Append the item to the stored exception list
                Context context = DeviceUtils.getCurrentContext();
                String json = AppPrefs.getStringPref(context, "wish_fill_school_exception_id_list");
                List<WishListInfo> exceptionList;
                if (TextUtils.isEmpty(json)) {
                    exceptionList = new ArrayList<>();
                } else {
                    exceptionList = (List<WishListInfo>) JsonUtils.fromJson(json, new SchoolExceptionListType().getType());
                }
                if (exceptionList == null) {
                    continue;
                }
                exceptionList.add(wl);
                AppPrefs.putPref(context, "wish_fill_school_exception_id_list",
                        JsonUtils.toJson(exceptionList));
                continue;
            }

            WishFillWishListInfo info = new WishFillWishListInfo();
            info.setBatch(dbItem.getBatch());
            info.setBatchName(dbItem.getBatchName());
            info.setSchoolID(dbItem.getSchoolID());
            info.setSchoolName(dbItem.getSchoolName());
            info.setSchProvinceID(dbItem.getSchProvinceID());
            info.setSchProvinceName(dbItem.getSchProvinceName());
            // The row's area fields come from the school record's city fields.
            info.setSchAreaID(dbItem.getSchCityID());
            info.setSchAreaName(dbItem.getSchCityName());
            info.setProfID(dbItem.getProfID());
            info.setProfName(dbItem.getProfName());
            info.setProbability(dbItem.getProbability());
            info.setProbabilityLevel(dbItem.getProbabilityLevel());
            info.setMainID(dbItem.getId());

            Long wlId = wl.getId();
            if (wlId != null) {
                info.setWishListId(String.valueOf(wlId));
            } else {
                info.setWishListId(dbItem.getWishListId());
            }

            info.setExpressionId(expressionId);
            // Type 2 marks a school exam row.
            info.setSchExamType(2);

            Integer showOrder = wl.getShowOrder();
            info.setSchShowOrder(showOrder / 10000);
            info.setProfShowOrder(showOrder % 10000);

            info.setModelProvinceBatchLineCultureScoreAdopt(dbItem.getModelBatchLineCultureScoreAdopt());
            info.setGroupNum(wl.getGroupNum());
            info.setCreatedOn(wl.getCreatedOn());
            result.add(info);
        }
        return result;
    }

    /**
     * Check if any wish list entry has zero school or professional ranking.
     */
    private static boolean needsReorder(List<WishFillWishListInfo> items) {
        // Null or empty input needs no reorder.
        if (ListUtils.isEmpty(items)) {
            return false;
        }
        for (WishFillWishListInfo item : items) {
            // A null item ends the scan with false, even when a later item has a zero rank.
            if (item == null) {
                return false;
            }
            // A zero in either rank means showOrder had no school part (below 10000) or no
            // professional part (a multiple of 10000).
            if (item.getSchShowOrder() == 0 || item.getProfShowOrder() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sort wish list and reassign school/professional ranking numbers.
     */
    private static void reorderWishList(List<WishFillWishListInfo> items) {
        // The rows are sorted with WishListInfoComparator first, because the ranks below depend
        // only on each item's predecessor.
        Collections.sort(items, new WishListInfoComparator());
        WishFillWishListInfo prev = null;
        for (WishFillWishListInfo item : items) {
            if (item == null) {
                continue;
            }
            // Example: rows (batch 1, school A), (1, A), (1, B), (2, C) get ranks (1,1), (1,2),
            // (2,1), (3,1); the school rank keeps counting across a batch change.
            if (prev == null) {
                // First item
                item.setSchShowOrder(1);
                item.setProfShowOrder(1);
            } else if (!item.getBatch().equals(prev.getBatch())) {
                // Different batch
                item.setSchShowOrder(prev.getSchShowOrder() + 1);
                item.setProfShowOrder(1);
            } else if (item.getSchoolID().equals(prev.getSchoolID())) {
                // Same batch, same school -> increment professional ranking
                item.setSchShowOrder(prev.getSchShowOrder());
                item.setProfShowOrder(prev.getProfShowOrder() + 1);
            } else {
                // Same batch, different school
                item.setSchShowOrder(prev.getSchShowOrder() + 1);
                item.setProfShowOrder(1);
            }
            // Null items are skipped without moving prev, so they don't break the numbering chain.
            prev = item;
        }
        Log.d("WishFillWishUtils", "reorderWishList: " + JsonUtils.toJson(items));
    }

    // ==================== Public API ====================

    public static void clearWishListCache() {
        // Removes the grouped rows and then calls createTable.
        WishFillWishListDao.deleteGrouped();
        WishFillWishListDao.createTable();
    }

    @Deprecated
    public static void saveWishList(List<WishListInfo> jointList, List<WishListInfo> schoolList) {
        // Nothing is written when both lists are empty.
        if (ListUtils.isEmpty(jointList) && ListUtils.isEmpty(schoolList)) {
            return;
        }

        List<WishFillWishListInfo> combined = new ArrayList<>();
        // School rows are added before joint rows, and that order stays when no reorder happens.
        if (!ListUtils.isEmpty(schoolList)) {
            List<WishFillWishListInfo> converted = convertSchoolWishes(schoolList);
            combined.addAll(converted);
        }
        if (!ListUtils.isEmpty(jointList)) {
            List<WishFillWishListInfo> converted = convertJointWishes(jointList);
            combined.addAll(converted);
        }

        // Ranks from the server are kept unless some row has a zero rank.
        if (needsReorder(combined)) {
            reorderWishList(combined);
        }

        WishFillWishListDao.insertBatch(combined);
    }

    static void deleteWishList(List<WishFillDelInfo> delInfoList, Long groupNum) {
        // For null or non-positive groups no request is sent; only the default wish list page is
        // opened.
        if (groupNum == null || groupNum <= 0) {
            openWishFillWishList(groupNum);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The delete items are sent under the key "wishList", and the callback gets groupNum so it
        // can act on the right group.
        params.put("wishList", delInfoList);
        ApiClient.request(ReqApi.WishApi.BATCHORDERWISHLIST, params, null, 0,
                new WishDeleteCallback(groupNum));
    }

    public static void saveWishListFromPrograms(List<WishFillProgramInfo> programList) {
        // A null or empty program list writes nothing.
        if (ListUtils.isEmpty(programList)) {
            return;
        }

        List<WishFillWishListInfo> combined = new ArrayList<>();
        List<WishListInfo> jointWishes = new ArrayList<>();
        List<WishListInfo> schoolWishes = new ArrayList<>();

        // The wish entries from all programs are flattened and then split by exam type.
        for (WishFillProgramInfo program : programList) {
            if (program == null) {
                continue;
            }
            List<WishListInfo> wishList = program.getWishList();
            if (ListUtils.isEmpty(wishList)) {
                continue;
            }
            for (WishListInfo wl : wishList) {
                // Entries with a null exam type are dropped; types other than 1 (joint) and 2
                // (school) are ignored.
                if (wl == null || wl.getExamType() == null) {
                    continue;
                }
                if (1 == wl.getExamType()) {
                    jointWishes.add(wl);
                }
                if (2 == wl.getExamType()) {
                    schoolWishes.add(wl);
                }
            }
        }

        // Each convert method clears its own exception key, so each is called at most once per
        // save and its exception list covers every program.
        if (!ListUtils.isEmpty(schoolWishes)) {
            List<WishFillWishListInfo> converted = convertSchoolWishes(schoolWishes);
            combined.addAll(converted);
        }
        if (!ListUtils.isEmpty(jointWishes)) {
            List<WishFillWishListInfo> converted = convertJointWishes(jointWishes);
            combined.addAll(converted);
        }

        if (needsReorder(combined)) {
            reorderWishList(combined);
        }
        WishFillWishListDao.insertBatch(combined);
    }

    public static String getAddLimitMessage(int batch, String schoolId,
                                            Integer maxSchoolsPerBatch, Integer maxProfPerSchool,
                                            Long groupNum) {
        // Skip checks when neither limit is set
        if ((maxSchoolsPerBatch == null || maxSchoolsPerBatch == 0)
                && (maxProfPerSchool == null || maxProfPerSchool == 0)) {
            return "";
        }

        // Gets per-school counts for this batch and group; no counts means nothing is added yet,
        // so no limit applies.
        List<SchWishProfCountModel> countList = WishFillWishListDao.countSchoolWishes(batch, groupNum);
        if (ListUtils.isEmpty(countList)) {
            return "";
        }

        // A null schoolId gives an empty message, but only after the count query has run.
        if (schoolId == null) {
            return "";
        }

        // The number of count entries is used as the number of schools already added in this
        // batch.
        int totalSchools = countList.size();
        boolean schoolAlreadyAdded = false;
        int schoolProfCount = 0;

        for (SchWishProfCountModel entry : countList) {
            if (schoolId.equals(entry.getSchoolID())) {
                schoolAlreadyAdded = true;
                schoolProfCount = entry.getCount();
                break;
            }
        }

        // Example: maxProfPerSchool 3 and this school at 3 gives the per-school message, or the
        // combined message if the batch also holds maxSchoolsPerBatch schools.
        if (schoolAlreadyAdded) {
            // School already in list: check per-school professional limit
            if (maxProfPerSchool != null && maxProfPerSchool > 0
                    && schoolProfCount > 0
                    && schoolProfCount >= maxProfPerSchool) {
                if (maxSchoolsPerBatch != null && maxSchoolsPerBatch > 0
                        && totalSchools >= maxSchoolsPerBatch) {
                    // Both limits reached
                    return "本批次院校及专业已达上限，进入志愿表查看已添加内容吧";
                }
                return "该院校最多可以添加" + maxProfPerSchool + "个专业，您不能再次添加";
            }
            return "";
        }

        // School not in list: check per-batch school limit
        if (maxSchoolsPerBatch != null && maxSchoolsPerBatch != 0
                && totalSchools >= maxSchoolsPerBatch) {
            // Example: maxSchoolsPerBatch 5 with 5 schools counted blocks a sixth school.
            return "本批次最多可以添加" + maxSchoolsPerBatch + "个院校，您不能再次添加";
        }

        return "";
    }

    /**
     * Reorganize raw wish list into batch -> school -> professional hierarchy.
     */
    public static List<WishFillReorganizedWishListInfo> getReorganizedWishList(Long groupNum) {
        // Loads the stored rows for this group only; see buildGroupNumClause for how the group is
        // chosen.
        List<WishFillWishListInfo> rawWishList = WishFillWishListDao.loadWishes(groupNum);

        // The merged batch lines set which batches appear and in what order; rows whose batch is
        // not in this list are left out.
        List<WishFillProvinceBatchLineListInfo> batchList = WishFillUtils.mergeBatchLines();
        // Returns null when there is no batch information, which differs from an empty list of
        // batches.
        if (ListUtils.isEmpty(batchList)) {
            return null;
        }

        List<WishFillReorganizedWishListInfo> result = new ArrayList<>(batchList.size());

        // Handle empty wish lists
        if (ListUtils.isEmpty(rawWishList)) {
            // With no rows each batch becomes a shell carrying only the batch details and its
            // limits.
            for (WishFillProvinceBatchLineListInfo batchInfo : batchList) {
                WishFillReorganizedWishListInfo reorganized = new WishFillReorganizedWishListInfo();
                reorganized.setBatch(batchInfo.getBatch());
                reorganized.setBatchName(batchInfo.getBatchName());
                reorganized.setBatchInfo(batchInfo);
                reorganized.setWishSchoolNum(batchInfo.getWishSchoolNum());
                reorganized.setWishProfNum(batchInfo.getWishProfNum());
                reorganized.setArchiveRule(batchInfo.getArchiveRule());
                result.add(reorganized);
            }
            return result;
        }

        Log.d("WishFillWishUtils", "getReorganizedWishList:重组前" + JsonUtils.toJson(result));

        for (WishFillProvinceBatchLineListInfo batchInfo : batchList) {
            if (batchInfo == null) {
                continue;
            }

            WishFillReorganizedWishListInfo reorganized = new WishFillReorganizedWishListInfo();
            Integer batch = batchInfo.getBatch();
            reorganized.setBatch(batch);
            reorganized.setBatchName(batchInfo.getBatchName());
            reorganized.setBatchInfo(batchInfo);
            reorganized.setWishSchoolNum(batchInfo.getWishSchoolNum());
            reorganized.setWishProfNum(batchInfo.getWishProfNum());
            reorganized.setArchiveRule(batchInfo.getArchiveRule());
            result.add(reorganized);

            // Tracks which schools already have a node in this batch, so later rows for the same
            // school add a professional to it.
            List<String> seenSchoolIds = new ArrayList<>();
            for (WishFillWishListInfo wish : rawWishList) {
                // Rows are matched to the batch by equals on the Integer batch value.
                if (wish == null || !wish.getBatch().equals(batch)) {
                    continue;
                }

                // The school list is set only once a batch has a matching row, so batches without
                // rows keep their default list.
                if (ListUtils.isEmpty(reorganized.getSchoolList())) {
                    reorganized.setSchoolList(new ArrayList<>());
                }
                List<WishFillWishSchoolInfo> schools = reorganized.getSchoolList();
                String schoolId = wish.getSchoolID();

                if (!seenSchoolIds.contains(schoolId)) {
                    seenSchoolIds.add(schoolId);
                    WishFillWishSchoolInfo schoolInfo = new WishFillWishSchoolInfo();
                    schoolInfo.setSchoolID(schoolId);
                    schoolInfo.setSchoolName(wish.getSchoolName());
                    schoolInfo.setCityName(wish.getSchAreaName());

                    List<WishFillWishProfInfo> profList = new ArrayList<>();
                    WishFillWishProfInfo prof = new WishFillWishProfInfo();
                    prof.setProbability(wish.getProbability());
                    prof.setProfName(wish.getProfName());
                    prof.setProfID(wish.getProfID());
                    prof.setExpressionId(wish.getExpressionId());
                    prof.setProbabilityLevel(wish.getProbabilityLevel());
                    // wishListId is copied only for a positive group number.
                    if (groupNum != null && groupNum > 0) {
                        prof.setWishListId(wish.getWishListId());
                    }
                    prof.setSchExamType(wish.getSchExamType());
                    prof.setSchShowOrder(wish.getSchShowOrder());
                    prof.setProfShowOrder(wish.getProfShowOrder());
                    profList.add(prof);
                    schoolInfo.setProfList(profList);
                    schools.add(schoolInfo);
                } else {
                    // Every school node with this ID gets the professional; since seenSchoolIds
                    // lets each ID be created only once, that is one node. Professionals keep the
                    // order of the loaded rows.
                    for (WishFillWishSchoolInfo existSchool : schools) {
                        if (existSchool == null || !existSchool.getSchoolID().equals(schoolId)) {
                            continue;
                        }

                        WishFillWishProfInfo prof = new WishFillWishProfInfo();
                        prof.setProbability(wish.getProbability());
                        prof.setProfName(wish.getProfName());
                        prof.setProfID(wish.getProfID());
                        prof.setExpressionId(wish.getExpressionId());
                        prof.setProbabilityLevel(wish.getProbabilityLevel());
                        if (groupNum != null && groupNum > 0) {
                            prof.setWishListId(wish.getWishListId());
                        }
                        prof.setSchExamType(wish.getSchExamType());
                        prof.setSchShowOrder(wish.getSchShowOrder());
                        prof.setProfShowOrder(wish.getProfShowOrder());
                        existSchool.getProfList().add(prof);
                    }
                }
            }
        }

        Log.d("WishFillWishUtils", "getReorganizedWishList:重组后" + JsonUtils.toJson(result));
        return result;
    }

    /**
     * Update the stored professional list in the background.
     */
    public static void updateProfList(List<WishFillWishProfInfo> profList, Long groupNum) {
        if (ListUtils.isEmpty(profList)) {
            return;
        }
        Log.d("WishFillWishUtils", "更新时的profList: " + JsonUtils.toJson(profList));
        // WishProfReorderTask does the work on the background executor, so this returns before the
        // update is stored.
        BackgroundExecutor.execute(new WishProfReorderTask(profList, groupNum));
    }

    public static void openWishFillWishList(Long groupNum) {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }
        // A positive group registers a page cache keyed by the group number as text; otherwise the
        // activity class is registered.
        if (groupNum != null && groupNum > 0) {
            String key = groupNum + "";
            app.addPageCache(WishFillWishListActivity.class, key);
        } else {
            app.registerClass(WishFillWishListActivity.class);
        }
    }

    /**
     * Builds an SQL condition, for example 12 gives " groupNum = 12 ", while null or values of
     * zero or less match rows whose group is null or not positive.
     */
    public static String buildGroupNumClause(Long groupNum) {
        if (groupNum != null && groupNum > 0) {
            return " groupNum = " + groupNum + " ";
        }
        return " (groupNum is null or groupNum <= 0) ";
    }

    public static void refreshWishList() {
        // Runs ProgramListFetchTask on the background executor; the call returns at once.
        BackgroundExecutor.execute(new ProgramListFetchTask());
    }

    public static void updateSchoolList(List<WishFillWishSchoolInfo> schoolList, Long groupNum) {
        if (ListUtils.isEmpty(schoolList)) {
            return;
        }
        // A null or empty list does nothing; otherwise WishSchoolDeleteTask runs in the background
        // with the group number.
        BackgroundExecutor.execute(new WishSchoolDeleteTask(schoolList, groupNum));
    }
}
