/*
 * Stores downloaded joint exam rows in one SQLite table and answers the wish fill screens' queries
 * over it. saveAll replaces whole rows by id. insertAll, syncWishList, updateWishState,
 * updateWishListId and saveSort change only the wish columns of rows already stored. Row reads go
 * through queryList, which parses each row's JSON and lays the column values over it. Most reads
 * add artsOrSciencesCondition to keep the user's subject stream. Filter lists come from distinct
 * column values through rows, and search and filter results are then marked against
 * WishFillWishListDao for a group.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.web.WishFillDetailJsonModel;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.model.wishfill.WishFillWishListInfo;
import cn.seltenix.app.model.wishfill.WishListInfo;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillSearchConditionV2;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Joint exam (统考) admission rows of the user's province, downloaded with their computed
 * probabilities. Each row keeps the columns that lists filter, group and sort on, and the whole
 * record as JSON (data); the wish list state (wishListId, showOrder, addRemoteWishList) lives in
 * its own columns and is laid over the record when read.
 */
public class JointExamDao {
    private static final String LOG_TAG = "JointExamDao";

    /**
     * wishListId is declared int even though saveAll binds it as text and the UPDATE methods bind
     * longs. Through the column's integer affinity, a numeric string such as "12" is stored as 12,
     * which queryList reads back with getLong.
     */
    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS wishfill_joint_exam_info (" +
            "id bigint(20) NOT NULL PRIMARY KEY," +
            "expressionId bigint(20)," +
            "provinceID varchar(100)," +
            "jointProfTypeID varchar(100)," +
            "artsOrSciences integer," +
            "batch integer," +
            "dataYear integer," +
            "schoolID varchar(100)," +
            "schoolName varchar(100)," +
            "profID varchar(30)," +
            "profName varchar(100)," +
            "schProvinceID varchar(100)," +
            "schProvinceName varchar(120)," +
            "typeID varchar(100)," +
            "typeName varchar(100)," +
            "schoolAttribute varchar(100)," +
            "schoolAttributeName varchar(100)," +
            "schoolTagsName varchar(100)," +
            "enrollBasisType integer," +
            "enrollBasisTypeStr varchar(30)," +
            "examProfTypeName varchar(100)," +
            "zhfScaleType integer," +
            "englishScoreLimit double," +
            "chineseScoreLimit double," +
            "competitionDegree double," +
            "probability double," +
            "probabilityLevel integer," +
            "wishListId int," +
            "showOrder integer," +
            "addRemoteWishList integer," +
            "data text)";

    /**
     * saveAll binds these placeholders by position in this column list, from 1 for id to 31 for
     * data. A new column needs a name here, a new ? and a new bind call at the matching index.
     */
    private static final String INSERT_SQL = "REPLACE INTO wishfill_joint_exam_info" +
            "(id,expressionId,provinceID,jointProfTypeID,artsOrSciences,batch,dataYear,schoolID,schoolName,profID," +
            "profName,schProvinceID,schProvinceName,typeID,typeName,schoolAttribute,schoolAttributeName,schoolTagsName,enrollBasisType,enrollBasisTypeStr," +
            "examProfTypeName,zhfScaleType,englishScoreLimit,chineseScoreLimit,competitionDegree,probability,probabilityLevel,wishListId,showOrder,addRemoteWishList," +
            "data) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    static {
        // Runs once, when the class is first used. A failure is only logged; later calls then fail
        // on their own and return their failure values (false, null, 0 or an empty list).
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL(CREATE_SQL);
        } catch (Exception e) {
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    /**
     * The same statement as the initializer, for use after dropTable. IF NOT EXISTS makes a
     * repeated call do nothing.
     */
    public static synchronized void createTable() {
        executeSql(CREATE_SQL, null);
    }

    /**
     * After a drop, createTable has to run before the next insert or query.
     */
    public static synchronized boolean dropTable() {
        // The static initializer does not run again. Until createTable is called, reads log and
        // return null, 0 or empty results, and writes return false.
        return executeSql("drop table if exists wishfill_joint_exam_info", null);
    }

    /**
     * Stores the downloaded rows; a row with an id already stored replaces it. A row without id
     * is skipped.
     */
    public static synchronized boolean saveAll(List<WishFillJointExamLocalInfo> exams) {
        // False comes both from an empty input and from a failed write. Callers cannot tell these
        // two cases apart from the result.
        if (exams == null || exams.size() == 0) {
            return false;
        }
        SQLiteDatabase database = null;
        SQLiteStatement stmt = null;
        try {
            database = AppDatabaseHelper.getInstance().getWritableDatabase();
            // One statement is compiled and reused for every row, all inside one transaction, so a
            // batch is written wholly or not at all.
            stmt = database.compileStatement(INSERT_SQL);
            database.beginTransaction();
            for (WishFillJointExamLocalInfo exam : exams) {
                // Skipped entries do not end the batch. A list holding only null entries still
                // commits and returns true with nothing written.
                if (exam == null || exam.getId() == null) {
                    continue;
                }
                stmt.clearBindings();
                // bindLong accepts any Number, so Integer and Long getters share it. A null value
                // is bound as SQL NULL, so the stored column is NULL rather than 0.
                bindLong(stmt, 1, exam.getId());
                bindLong(stmt, 2, exam.getExpressionId());
                bindText(stmt, 3, exam.getProvinceID());
                bindText(stmt, 4, exam.getJointProfTypeID());
                bindLong(stmt, 5, exam.getArtsOrSciences());
                bindLong(stmt, 6, exam.getBatch());
                bindLong(stmt, 7, exam.getDataYear());
                bindText(stmt, 8, exam.getSchoolID());
                bindText(stmt, 9, exam.getSchoolName());
                bindText(stmt, 10, exam.getProfID());
                bindText(stmt, 11, exam.getProfName());
                bindText(stmt, 12, exam.getSchProvinceID());
                bindText(stmt, 13, exam.getSchProvinceName());
                bindText(stmt, 14, exam.getTypeID());
                bindText(stmt, 15, exam.getTypeName());
                bindText(stmt, 16, exam.getSchoolAttribute());
                bindText(stmt, 17, exam.getSchoolAttributeName());
                bindText(stmt, 18, exam.getSchoolTagsName());
                bindLong(stmt, 19, exam.getEnrollBasisType());
                bindText(stmt, 20, exam.getEnrollBasisTypeStr());
                bindText(stmt, 21, exam.getExamProfTypeName());
                stmt.bindLong(22, exam.getZhfScaleType());
                bindDouble(stmt, 23, exam.getEnglishScoreLimit());
                bindDouble(stmt, 24, exam.getChineseScoreLimit());
                bindDouble(stmt, 25, exam.getCompetitionDegree());
                bindDouble(stmt, 26, exam.getProbability());
                bindLong(stmt, 27, exam.getProbabilityLevel());
                // A re-saved row takes all three wish columns from the given record, replacing any
                // marks the UPDATE methods set on the earlier copy.
                bindText(stmt, 28, exam.getWishListId());
                bindLong(stmt, 29, exam.getShowOrder());
                bindLong(stmt, 30, exam.getAddRemoteWishList());
                // The whole record, including its wish fields as they are now, is kept as JSON in
                // data. queryList rebuilds the model from it.
                stmt.bindString(31, JsonUtils.toJson(exam));
                stmt.executeInsert();
            }
            // Reached only when no row threw. Without this call, endTransaction in the finally
            // rolls back the whole batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "saveAll: " + e.getMessage(), e);
            // The finally still runs after this return. It closes the statement and ends the
            // transaction, which rolls back because it was never marked successful.
            return false;
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            endTransaction(database);
        }
        return true;
    }

    /**
     * Marks the rows of the user's server-side joint wish list: wish list id and show order of
     * each entry, matched by expression id.
     */
    public static synchronized boolean insertAll(List<WishListInfo> wishList) {
        if (wishList == null || wishList.size() == 0) {
            return false;
        }
        SQLiteDatabase database = null;
        SQLiteStatement stmt = null;
        try {
            database = AppDatabaseHelper.getInstance().getWritableDatabase();
            // Only stored rows change. An entry whose expression id matches no row updates nothing
            // and is not an error; one matching several rows marks them all. addRemoteWishList = 1
            // tags the mark as coming from the server list.
            stmt = database.compileStatement(
                    "UPDATE wishfill_joint_exam_info SET wishListId = ?, showOrder = ?, addRemoteWishList = 1 WHERE expressionId = ?");
            database.beginTransaction();
            for (WishListInfo info : wishList) {
                if (info == null || info.getExpressionId() == null) {
                    continue;
                }
                stmt.clearBindings();
                // wishListId takes the entry's own id, and showOrder takes the entry's order. A
                // null id or order is written as NULL.
                bindLong(stmt, 1, info.getId());
                bindLong(stmt, 2, info.getShowOrder());
                stmt.bindLong(3, info.getExpressionId());
                stmt.executeUpdateDelete();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "insertAll: " + e.getMessage(), e);
            return false;
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            endTransaction(database);
        }
        return true;
    }

    /**
     * Marks the rows that are in one of the user's saved wish programs (keys are expression ids).
     */
    public static boolean insertMap(Map<Long, WishListInfo> wishMap) {
        if (wishMap == null || wishMap.size() == 0) {
            return false;
        }
        // Values go in the map's iteration order. The keys are not read: each expression id comes
        // from its value.
        return insertAll(new ArrayList<WishListInfo>(wishMap.values()));
    }

    /**
     * Replaces the local wish list state with the server's: every mark is cleared, then the given
     * entries are marked.
     */
    public static synchronized boolean syncWishList(List<WishListInfo> wishList) {
        // This clearing runs as its own statement before insertAll opens its transaction, and it
        // sets addRemoteWishList to 2 on every row. With a null or empty list, insertAll returns
        // false at once, so every row is left unmarked and the method reports false.
        executeSql("UPDATE wishfill_joint_exam_info SET wishListId = null, showOrder = 0, addRemoteWishList = 2", null);
        return insertAll(wishList);
    }

    /**
     * Sets or, with a null wishId, clears the wish list mark of one row.
     */
    public static boolean updateWishState(Long expressionId, Long wishId, int showOrder, Long groupNum) {
        if (expressionId == null) {
            return false;
        }
        // With a null wishId the given showOrder is not used, and the row's order is reset to 0.
        if (wishId == null) {
            return executeSql("UPDATE wishfill_joint_exam_info SET wishListId = null, showOrder = 0 WHERE expressionId = ?",
                    new Object[]{expressionId});
        }
        // Only wishListId and showOrder change; addRemoteWishList keeps whatever value it had.
        return executeSql("UPDATE wishfill_joint_exam_info SET wishListId = ?, showOrder = ? WHERE expressionId = ?",
                new Object[]{wishId, showOrder, expressionId});
    }

    /**
     * Adds the row to the local wish table (a positive wishListId) or removes it from there
     * (null, 0 or negative). showOrder holds the school order above and the profession order in
     * its low four digits.
     */
    public static void addToWishList(Long expressionID, Long wishListId, int showOrder, Long groupNum) {
        // A null, 0 or negative id takes the delete branch, and groupNum is passed on to select
        // the group's entry.
        if (wishListId != null && wishListId > 0) {
            List<WishFillWishListInfo> wishList = new ArrayList<>();
            WishFillWishListInfo wishInfo = new WishFillWishListInfo();
            wishInfo.setExpressionId(expressionID);
            // With a positive group the entry carries the wish list id and the group number.
            // Without one it has neither, and when the row is found it gets the current user id
            // and creation time instead.
            if (groupNum != null && groupNum > 0) {
                wishInfo.setWishListId(String.valueOf(wishListId));
            } else {
                wishInfo.setWishListId(null);
            }
            // When no stored row has this expression id, the entry is still inserted, with only
            // its expression id and (for a group) its wish list id set.
            WishFillJointExamLocalInfo data = findByExpressionId(String.valueOf(expressionID));
            if (data != null) {
                wishInfo.setBatch(data.getBatch());
                wishInfo.setBatchName(data.getBatchName());
                wishInfo.setSchoolID(data.getSchoolID());
                wishInfo.setSchoolName(data.getSchoolName());
                wishInfo.setSchProvinceID(data.getSchProvinceID());
                wishInfo.setSchProvinceName(data.getSchProvinceName());
                wishInfo.setSchAreaID(data.getSchAreaID());
                wishInfo.setSchAreaName(data.getSchAreaName());
                wishInfo.setProfID(data.getProfID());
                wishInfo.setProfName(data.getProfName());
                wishInfo.setProbability(data.getProbability());
                wishInfo.setProbabilityLevel(data.getProbabilityLevel());
                wishInfo.setSchExamType(1);
                // Example: showOrder 30012 gives school order 30012 / 10000 = 3 and profession
                // order 30012 % 10000 = 12. A profession order of 10000 or more would carry into
                // the school part.
                wishInfo.setSchShowOrder(showOrder / 10000);
                wishInfo.setProfShowOrder(showOrder % 10000);
                wishInfo.setModelProvinceBatchLineCultureScoreAdopt(data.getModelProvinceBatchLineCultureScoreAdopt());
                if (groupNum != null && groupNum > 0) {
                    wishInfo.setGroupNum(groupNum.intValue());
                } else {
                    wishInfo.setGroupNum(null);
                    wishInfo.setUserId(LoginInfoCache.getInstance().getUserId());
                    wishInfo.setCreatedOn(System.currentTimeMillis());
                }
            }
            wishList.add(wishInfo);
            WishFillWishListDao.insertBatch(wishList);
        } else {
            WishFillWishListDao.deleteByExpression(String.valueOf(expressionID), groupNum);
        }
    }

    public static int countAll() {
        // count returns 0 on any failure, so a 0 here does not tell an empty table from a missing
        // one.
        return count("select count(*) from wishfill_joint_exam_info", null);
    }

    public static int countBySchoolId(String schoolID) {
        // String.valueOf turns a null school id into the text "null". That text matches only a
        // schoolID stored as that text, never a NULL column.
        return count("select count(*) from wishfill_joint_exam_info where schoolID = ?", new String[]{String.valueOf(schoolID)});
    }

    public static int countByProbabilityLevel(int probabilityLevel) {
        // Counts every row of the level, so a school and profession stored for several years or
        // batches counts once per row, unlike countByProbabilityAndBatch.
        return count("select count(*) from wishfill_joint_exam_info where probabilityLevel = ? and "
                + artsOrSciencesCondition(), new String[]{String.valueOf(probabilityLevel)});
    }

    /**
     * Counts distinct school and profession pairs of one level in one batch.
     */
    public static int countByProbabilityAndBatch(int probabilityLevel, int batch) {
        // The inner select removes duplicate school and profession pairs before counting. For
        // example, the same pair stored for two data years counts once.
        return count("select count(*) from (select distinct schoolID,schoolName,profID,profName from wishfill_joint_exam_info"
                        + " where probabilityLevel = ? and batch = ? and " + artsOrSciencesCondition() + ")",
                new String[]{String.valueOf(probabilityLevel), String.valueOf(batch)});
    }

    /**
     * Rows in the wish list, in show order.
     */
    public static List<WishFillJointExamLocalInfo> queryWishList() {
        // wishListId > 0 leaves out rows marked 0 or negative. Rows with equal showOrder come back
        // in no set order.
        return queryList("select * from wishfill_joint_exam_info where wishListId is not null and wishListId > 0"
                + " order by showOrder asc", null);
    }

    public static List<WishFillJointExamLocalInfo> listBySchoolId(String schoolID) {
        // Sorted by batch, then profession name, so all professions of one batch sit together.
        return queryList("select * from wishfill_joint_exam_info where schoolID = ? order by batch asc, profName asc",
                new String[]{String.valueOf(schoolID)});
    }

    public static List<WishFillJointExamLocalInfo> getBySchoolAndProf(String schoolID, String profID, String profName) {
        // Each of the three values is matched as text. A null one becomes "null", as in
        // countBySchoolId.
        return queryList("select * from wishfill_joint_exam_info where schoolID = ? and profID = ? and profName = ?",
                new String[]{String.valueOf(schoolID), String.valueOf(profID), String.valueOf(profName)});
    }

    public static List<WishFillJointExamLocalInfo> getByBatchSchoolAndProf(Integer batch, String schoolID, String profID,
                                                                          String profName) {
        // A null batch becomes the text "null", which matches no integer batch.
        return queryList("select * from wishfill_joint_exam_info where batch = ? and schoolID = ? and profID = ? and profName = ?",
                new String[]{String.valueOf(batch), String.valueOf(schoolID), String.valueOf(profID), String.valueOf(profName)});
    }

    /**
     * The other rows of the same school and profession for the same subject stream, newest data
     * year first.
     */
    public static List<WishFillJointExamLocalInfo> queryByInfo(WishFillJointExamLocalInfo info) {
        // A null info returns null rather than an empty list. Nothing in the query excludes the
        // given row, so a stored copy of it is among the results.
        if (info == null) {
            return null;
        }
        return queryList("select * from wishfill_joint_exam_info where schoolID = ? and profID = ? and artsOrSciences = ?"
                        + " order by dataYear desc, batch asc",
                new String[]{String.valueOf(info.getSchoolID()), String.valueOf(info.getProfID()),
                        String.valueOf(info.getArtsOrSciences())});
    }

    public static WishFillJointExamLocalInfo findById(String id) {
        // first returns the first row the query yields. It returns null both when no row matches
        // and when the query failed.
        return first(queryList("select * from wishfill_joint_exam_info where id = ?", new String[]{String.valueOf(id)}));
    }

    public static WishFillJointExamLocalInfo findByExpressionId(String expressionId) {
        // Several rows can share an expression id; only the first one returned by the database is
        // given back.
        return first(queryList("select * from wishfill_joint_exam_info where expressionId = ?",
                new String[]{String.valueOf(expressionId)}));
    }

    /**
     * The row a probability detail page stands for: province, profession type, subject stream,
     * school and profession.
     */
    public static WishFillJointExamLocalInfo findByDetail(WishFillDetailJsonModel detail) {
        if (detail == null) {
            return null;
        }
        // All five values are matched as their text. When several data years fit, the first row
        // returned is used.
        return first(queryList("select * from wishfill_joint_exam_info where provinceID = ? and jointProfTypeID = ?"
                        + " and artsOrSciences = ? and schoolID = ? and profID = ?",
                new String[]{String.valueOf(detail.getProvinceID()), String.valueOf(detail.getJointProfTypeID()),
                        String.valueOf(detail.getArtsOrSciences()), String.valueOf(detail.getSchoolID()),
                        String.valueOf(detail.getProfID())}));
    }

    /**
     * Rows whose school name contains the keyword, marked as in the wish table of the group.
     */
    public static List<WishFillJointExamLocalInfo> searchBySchoolName(String keyword, Long groupNum) {
        return markWishes(search("schoolName", keyword), groupNum);
    }

    /**
     * Rows whose profession name contains the keyword, marked as in the wish table of the group.
     */
    public static List<WishFillJointExamLocalInfo> searchByProfName(String keyword, Long groupNum) {
        return markWishes(search("profName", keyword), groupNum);
    }

    /**
     * column is pasted into the SQL text and only the keyword is bound, so callers pass a fixed
     * column name. A null or empty keyword drops the like test and returns every row of the user's
     * stream.
     */
    private static List<WishFillJointExamLocalInfo> search(String column, String keyword) {
        String sql = "select * from wishfill_joint_exam_info where " + artsOrSciencesCondition();
        String[] params = null;
        if (!TextUtils.isEmpty(keyword)) {
            sql += " and " + column + " like ?";
            // Example: the keyword "师范" binds "%师范%", which matches the name anywhere in it. A %
            // or _ inside the keyword also acts as a LIKE wildcard.
            params = new String[]{"%" + keyword + "%"};
        }
        sql += " order by probability desc";
        return queryList(sql, params);
    }

    /**
     * Rows matching the filter panel's conditions, marked as in the wish table of the group.
     */
    public static List<WishFillJointExamLocalInfo> queryByFilter(WishFillSearchCondition filter, Long groupNum) {
        if (filter == null) {
            return null;
        }
        // The SQL text and args grow in step: each ? is bound by position in the order it was
        // appended, so every clause that adds a ? must add its argument in the same place.
        StringBuilder sql = new StringBuilder("select * from wishfill_joint_exam_info where ").append(artsOrSciencesCondition());
        List<String> args = new ArrayList<>();
        if (filter.getProbabilityLevel() != null) {
            sql.append(" and probabilityLevel = ?");
            args.add(String.valueOf(filter.getProbabilityLevel()));
        }
        Integer minProbability = filter.getMinProbability();
        Integer maxProbability = filter.getMaxProbability();
        // The range applies only when both ends are given and the maximum is above 0. Min 0 and
        // max 60 keep probabilities from 0 to 60 inclusive; a missing end, or a max of 0, skips
        // the range.
        if (minProbability != null && minProbability >= 0 && maxProbability != null && maxProbability > 0) {
            sql.append(" and probability >= ? and probability <= ?");
            args.add(String.valueOf(minProbability));
            args.add(String.valueOf(maxProbability));
        }
        // The last argument picks which getter of each item supplies the value: 1 batch, 2 school
        // province, 3 type, 4 profession, 5 enroll basis type, 6 exam profession type name, 7
        // score weighting, 8 school attribute.
        appendIn(sql, args, "batch", filter.getBatchList(), 1);
        appendIn(sql, args, "schProvinceID", filter.getSchProvinceList(), 2);
        appendIn(sql, args, "typeID", filter.getTypeList(), 3);
        appendIn(sql, args, "profID", filter.getProfList(), 4);
        appendIn(sql, args, "enrollBasisType", filter.getEnrollBasisTypeList(), 5);
        appendIn(sql, args, "examProfTypeName", filter.getExamProfTypeNameList(), 6);
        appendIn(sql, args, "zhfScaleType", filter.getZhfScaleList(), 7);
        appendIn(sql, args, "schoolAttribute", filter.getSchoolAttributeList(), 8);
        List<String> tags = filter.getSchoolTagsList();
        // Tags are ORed inside one bracketed group that is ANDed with the rest. Tags "211" and
        // "985" give and (schoolTagsName like ? or schoolTagsName like ?), bound with "%211%" and
        // "%985%".
        if (tags != null && tags.size() > 0) {
            StringBuilder or = new StringBuilder();
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                or.append(or.length() == 0 ? "" : " or ").append("schoolTagsName like ?");
                args.add("%" + tag + "%");
            }
            if (or.length() > 0) {
                sql.append(" and (").append(or).append(")");
            }
        }
        List<String> scoreLimits = filter.getScoreLimitList();
        if (scoreLimits != null) {
            // Entries must equal these two labels exactly; they are the strings getScoreLimitTags
            // offers. A limit of 0 or NULL counts as no limit.
            if (scoreLimits.contains("限制英语分")) {
                sql.append(" and englishScoreLimit > 0");
            }
            if (scoreLimits.contains("限制语文分")) {
                sql.append(" and chineseScoreLimit > 0");
            }
        }
        Boolean probabilityAsc = filter.getProbabilityAsc();
        Boolean competitionDegreeAsc = filter.getCompetitionDegreeAsc();
        // Probability sorts first when both flags are given. probabilityAsc false with
        // competitionDegreeAsc true gives order by probability desc,competitionDegree asc. With
        // neither flag there is no order by clause.
        if (probabilityAsc != null) {
            sql.append(probabilityAsc ? " order by probability asc" : " order by probability desc");
        }
        if (competitionDegreeAsc != null) {
            sql.append(probabilityAsc != null ? "," : " order by ")
                    .append(competitionDegreeAsc ? "competitionDegree asc" : "competitionDegree desc");
        }
        List<WishFillJointExamLocalInfo> models = queryList(sql.toString(), args.toArray(new String[0]));
        // The all-adopt test runs on the parsed models rather than in SQL, because the adopt flags
        // exist only in the JSON record. Removing through the iterator keeps the loop valid while
        // rows are dropped.
        if (models != null && filter.isAllAdopt()) {
            Iterator<WishFillJointExamLocalInfo> iterator = models.iterator();
            while (iterator.hasNext()) {
                if (!allAdopted(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        // markWishes overwrites each row's wishListId, so the stored wish list id is not visible
        // in these results.
        return markWishes(models, groupNum);
    }

    /**
     * Whether every line the model may adopt is adopted (1); a flag not given counts as adopted.
     */
    private static boolean allAdopted(WishFillJointExamLocalInfo m) {
        // Example: flags of 1 and null pass. A single flag with any other value, such as 0, fails
        // the row.
        Integer[] flags = {m.getModelProvinceInfoScoreAdopt(), m.getModelProvinceBatchLineZHScoreAdopt(),
                m.getModelProvinceBatchLineCultureScoreAdopt(), m.getModelProvinceBatchLineJointScoreAdopt(),
                m.getModelCultureControlLineScoreAdopt(), m.getModelProfControlLineScoreAdopt(),
                m.getModelEnglishLimitLineScoreAdopt(), m.getModelChineseLimitLineScoreAdopt()};
        for (Integer flag : flags) {
            // flag != 1 unboxes flag and compares its int value, so an Integer 1 parsed from JSON
            // counts as 1 here.
            if (flag != null && flag != 1) {
                return false;
            }
        }
        return true;
    }

    private static void appendIn(StringBuilder sql, List<String> args, String column,
                                 List<WishFillLocalDataInfo> items, int field) {
        // When the list is empty, or all its items give null, no clause is added, so the column is
        // left unfiltered rather than matching nothing.
        if (items == null || items.size() == 0) {
            return;
        }
        StringBuilder marks = new StringBuilder();
        for (WishFillLocalDataInfo item : items) {
            if (item == null) {
                continue;
            }
            Object value;
            switch (field) {
                case 1: value = item.getBatch(); break;
                case 2: value = item.getSchProvinceID(); break;
                case 3: value = item.getTypeID(); break;
                case 4: value = item.getProfID(); break;
                case 5: value = item.getEnrollBasisType(); break;
                case 6: value = item.getExamProfTypeName(); break;
                case 7: value = item.getZhfScaleType(); break;
                // 8, and any number not listed above, read the school attribute.
                default: value = item.getSchoolAttribute(); break;
            }
            if (value == null) {
                continue;
            }
            marks.append(marks.length() == 0 ? "?" : ",?");
            // Each value is bound as its text; for example, batch 2 is bound as "2".
            args.add(String.valueOf(value));
        }
        if (marks.length() > 0) {
            sql.append(" and ").append(column).append(" in (").append(marks).append(")");
        }
    }

    /**
     * Sets wishListId to "10000" on the rows that are in the wish table of the group (a marker,
     * not an id) and to null on the others.
     */
    private static List<WishFillJointExamLocalInfo> markWishes(List<WishFillJointExamLocalInfo> models, Long groupNum) {
        // A null input stays null, so callers keep queryList's failure signal.
        if (models == null) {
            return null;
        }
        for (WishFillJointExamLocalInfo model : models) {
            if (model == null || model.getExpressionId() == null) {
                continue;
            }
            // One WishFillWishListDao lookup per row with an expression id, so a result of n rows
            // costs n extra queries.
            boolean added = WishFillWishListDao.existsForExpression(1, String.valueOf(model.getExpressionId()), groupNum);
            model.setWishListId(added ? "10000" : null);
        }
        return models;
    }

    /**
     * Distinct school attributes; null when there is none.
     */
    public static List<WishFillLocalDataInfo> getSchoolAttributes() {
        // Distinct on both columns, so one attribute code stored with two different names appears
        // twice.
        List<WishFillLocalDataInfo> models = new ArrayList<>();
        for (String[] row : rows("select distinct schoolAttribute,schoolAttributeName from wishfill_joint_exam_info where "
                + artsOrSciencesCondition() + " and schoolAttributeName is not null order by schoolAttribute asc", 2)) {
            WishFillLocalDataInfo model = new WishFillJointExamLocalInfo();
            model.setSchoolAttribute(row[0]);
            model.setSchoolAttributeName(row[1]);
            models.add(model);
        }
        return models.size() == 0 ? null : models;
    }

    /**
     * Distinct school types, the art type ("艺术") first; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends WishFillLocalDataInfo> List<T> getTypes() {
        List<WishFillJointExamLocalInfo> models = new ArrayList<>();
        WishFillJointExamLocalInfo art = null;
        // group by typeID gives one row per type id. typeName comes from one of that id's rows,
        // whichever SQLite picks.
        for (String[] row : rows("select typeID,typeName from wishfill_joint_exam_info where " + artsOrSciencesCondition()
                + " group by typeID order by typeID asc", 2)) {
            WishFillJointExamLocalInfo model = new WishFillJointExamLocalInfo();
            model.setTypeID(row[0]);
            model.setTypeName(row[1]);
            // Only the first type named 艺术 moves to the front; any later one with that name stays
            // in its typeID position.
            if (art == null && "艺术".equals(row[1])) {
                art = model;
            } else {
                models.add(model);
            }
        }
        if (art != null) {
            models.add(0, art);
        }
        // The cast through List<?> lets the caller choose T, but it is unchecked. T must be a type
        // WishFillJointExamLocalInfo can be assigned to, or reading an element throws
        // ClassCastException.
        return models.size() == 0 ? null : (List<T>) (List<?>) models;
    }

    /**
     * Distinct provinces of the schools.
     */
    @SuppressWarnings("unchecked")
    public static <T extends WishFillLocalDataInfo> List<T> getProvinceList() {
        List<WishFillJointExamLocalInfo> models = new ArrayList<>();
        for (String[] row : rows("select schProvinceID,schProvinceName from wishfill_joint_exam_info where "
                + artsOrSciencesCondition() + " group by schProvinceID order by schProvinceID asc", 2)) {
            WishFillJointExamLocalInfo model = new WishFillJointExamLocalInfo();
            model.setSchProvinceID(row[0]);
            model.setSchProvinceName(row[1]);
            models.add(model);
        }
        // Unlike getTypes, an empty result here is an empty list, not null. getSchoolProvinceList
        // loops over it with no null test.
        return (List<T>) (List<?>) models;
    }

    /**
     * The distinct school tags; each row's schoolTagsName may hold several, comma separated. Null
     * when there is none.
     */
    public static List<String> getSchoolTagNames() {
        List<String> tags = new ArrayList<>();
        for (String[] row : rows("select schoolTagsName from wishfill_joint_exam_info where " + artsOrSciencesCondition()
                + " and schoolTagsName is not null order by schoolTagsName asc", 1)) {
            // Example: rows "211" and "985, 211" give 211 then 985. Trimming plus the contains
            // test keep each tag once, in first-seen order.
            for (String tag : row[0].split(",")) {
                tag = tag.trim();
                if (tag.length() > 0 && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags.size() == 0 ? null : tags;
    }

    public static List<WishFillJointExamLocalInfo> getEnrollBasisTypes() {
        List<WishFillJointExamLocalInfo> models = new ArrayList<>();
        for (String[] row : rows("select enrollBasisType,enrollBasisTypeStr from wishfill_joint_exam_info where "
                + artsOrSciencesCondition() + " and enrollBasisType is not null group by enrollBasisType order by enrollBasisType asc", 2)) {
            WishFillJointExamLocalInfo model = new WishFillJointExamLocalInfo();
            // The query and rows both drop null first columns, so Integer.valueOf gets the
            // column's text, which parses as long as the column holds integers.
            model.setEnrollBasisType(Integer.valueOf(row[0]));
            model.setEnrollBasisTypeStr(row[1]);
            models.add(model);
        }
        return models;
    }

    public static List<WishFillJointExamLocalInfo> getExamProfTypeNames() {
        List<WishFillJointExamLocalInfo> models = new ArrayList<>();
        for (String[] row : rows("select examProfTypeName from wishfill_joint_exam_info where " + artsOrSciencesCondition()
                + " and examProfTypeName is not null group by examProfTypeName order by examProfTypeName asc", 1)) {
            WishFillJointExamLocalInfo model = new WishFillJointExamLocalInfo();
            model.setExamProfTypeName(row[0]);
            models.add(model);
        }
        return models;
    }

    /**
     * "限制英语分" and "限制语文分" when at least one row has such a limit.
     */
    public static List<String> getScoreLimitTags() {
        List<String> tags = new ArrayList<>();
        String condition = artsOrSciencesCondition();
        // Both counts use the user's stream condition, so a tag is offered only when a row the
        // user can see has that limit.
        if (count("select count(*) from wishfill_joint_exam_info where englishScoreLimit > 0 and " + condition, null) > 0) {
            tags.add("限制英语分");
        }
        if (count("select count(*) from wishfill_joint_exam_info where chineseScoreLimit > 0 and " + condition, null) > 0) {
            tags.add("限制语文分");
        }
        return tags;
    }

    /**
     * The score weightings the filter offers: codes 1 to 3 matched against zhfScaleType.
     */
    public static List<WishFillJointExamLocalInfo> getZhfScaleList() {
        List<WishFillJointExamLocalInfo> list = new ArrayList<>();
        // Index i maps to code i + 1: 偏重专业分 is 1, 偏重文化分 is 2, 比例相当 is 3. The label rides in
        // expressionStr, and queryByFilter matches the code against zhfScaleType through appendIn.
        String[] names = {"偏重专业分", "偏重文化分", "比例相当"};
        for (int i = 0; i < names.length; i++) {
            WishFillJointExamLocalInfo model = new WishFillJointExamLocalInfo();
            model.setZhfScaleType(i + 1);
            model.setExpressionStr(names[i]);
            list.add(model);
        }
        return list;
    }

    /**
     * Rows in the wish list (V2 records), in show order.
     */
    public static List<WishFillJointExamLocalV2Info> queryAll() {
        // When queryWishList fails and returns null, toV2 passes that null through.
        return toV2(queryWishList());
    }

    /**
     * How many rows are in the wish list.
     */
    public static int getCount() {
        // Uses the same condition as queryWishList, so the two agree whenever every row's JSON
        // parses.
        return count("select count(*) from wishfill_joint_exam_info where wishListId is not null and wishListId > 0", null);
    }

    /**
     * Sets the wish list id of the row with this id; null takes it off the wish list.
     */
    public static boolean updateWishListId(Long id, String wishListId) {
        // Matched by row id, unlike the other wish updates, which match by expression id. A null
        // wishListId writes NULL.
        return executeSql("UPDATE wishfill_joint_exam_info SET wishListId = ? WHERE id = ?", new Object[]{wishListId, id});
    }

    /**
     * Stores the list's order as the rows' show order (1 for the first).
     */
    public static void saveSort(List<WishFillJointExamLocalV2Info> list) {
        // Each update is its own statement, with no transaction around the loop. A failed update
        // only makes executeSql return false, and the loop goes on. The list must not be null.
        for (int i = 0; i < list.size(); i++) {
            executeSql("UPDATE wishfill_joint_exam_info SET showOrder = ? WHERE id = ?", new Object[]{i + 1, list.get(i).getId()});
        }
    }

    /**
     * Rows of the user's subject stream matching the will conditions: school provinces, art
     * types and plan goal (probability level) when given; highest probability first.
     */
    public static List<WishFillJointExamLocalV2Info> queryByCondition(WishFillSearchConditionV2 condition) {
        // condition is read with no null check, so it must not be null.
        StringBuilder sql = new StringBuilder("select * from wishfill_joint_exam_info where ").append(artsOrSciencesCondition());
        List<String> args = new ArrayList<>();
        if (condition.getProbabilityLevel() != null) {
            sql.append(" and probabilityLevel = ?");
            args.add(String.valueOf(condition.getProbabilityLevel()));
        }
        // true makes appendInV2 read the school province, false the exam profession type name.
        appendInV2(sql, args, "schProvinceID", condition.getSchProvinceList(), true);
        appendInV2(sql, args, "examProfTypeName", condition.getExamProfTypeNameList(), false);
        sql.append(" order by probability desc");
        return toV2(queryList(sql.toString(), args.toArray(new String[0])));
    }

    private static void appendInV2(StringBuilder sql, List<String> args, String column,
                                   List<WishFillV2LocalDataInfo> items, boolean province) {
        if (items == null || items.size() == 0) {
            return;
        }
        StringBuilder marks = new StringBuilder();
        for (WishFillV2LocalDataInfo item : items) {
            // Items are used with no null check, so they must be non-null; null values are
            // skipped, as in appendIn.
            String value = province ? item.getSchProvinceID() : item.getExamProfTypeName();
            if (value != null) {
                marks.append(marks.length() == 0 ? "?" : ",?");
                args.add(value);
            }
        }
        if (marks.length() > 0) {
            sql.append(" and ").append(column).append(" in (").append(marks).append(")");
        }
    }

    /**
     * The distinct school provinces (V2 records).
     */
    public static List<WishFillJointExamLocalV2Info> getSchoolProvinceList() {
        List<WishFillJointExamLocalV2Info> models = new ArrayList<>();
        // The explicit type argument fixes T for the unchecked list that getProvinceList returns.
        for (WishFillJointExamLocalInfo row : JointExamDao.<WishFillJointExamLocalInfo>getProvinceList()) {
            WishFillJointExamLocalV2Info model = new WishFillJointExamLocalV2Info();
            model.setSchProvinceID(row.getSchProvinceID());
            model.setSchProvinceName(row.getSchProvinceName());
            models.add(model);
        }
        return models;
    }

    /**
     * The distinct art types (V2 records).
     */
    public static List<WishFillJointExamLocalV2Info> getExamProfTypeList() {
        List<WishFillJointExamLocalV2Info> models = new ArrayList<>();
        for (WishFillJointExamLocalInfo row : getExamProfTypeNames()) {
            WishFillJointExamLocalV2Info model = new WishFillJointExamLocalV2Info();
            model.setExamProfTypeName(row.getExamProfTypeName());
            models.add(model);
        }
        return models;
    }

    /**
     * The same records as V2 models (their fields carry the same names); null stays null.
     */
    private static List<WishFillJointExamLocalV2Info> toV2(List<WishFillJointExamLocalInfo> rows) {
        if (rows == null) {
            return null;
        }
        List<WishFillJointExamLocalV2Info> models = new ArrayList<>();
        for (WishFillJointExamLocalInfo row : rows) {
            // A JSON round trip: each field comes over when the V2 class has a field of the same
            // serialized name, and any other V2 field keeps its default.
            models.add(JsonUtils.fromJson(JsonUtils.toJson(row), WishFillJointExamLocalV2Info.class));
        }
        return models;
    }

    /**
     * Rows whose subject stream suits the user's: stream 3 rows always, user code "3" takes all,
     * "1" takes 1, any other takes 2.
     */
    private static String artsOrSciencesCondition() {
        // Read on every call, so a change of the user's stream applies from the next query on. The
        // returned text is pasted right after "where "; user code "2", or any code other than 1
        // and 3, keeps streams 3 and 2.
        String code = WishFillUtils.getUserArtsOrSciences();
        if ("3".equals(code)) {
            return " (artsOrSciences = 3 or artsOrSciences = 2 or artsOrSciences = 1)";
        } else if ("1".equals(code)) {
            return " (artsOrSciences = 3 or artsOrSciences = 1) ";
        }
        return " (artsOrSciences = 3 or artsOrSciences = 2) ";
    }

    private static WishFillJointExamLocalInfo first(List<WishFillJointExamLocalInfo> list) {
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    /**
     * A failed query gives null; no rows give an empty list.
     */
    private static List<WishFillJointExamLocalInfo> queryList(String sql, String[] params) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
            // A null params is replaced by an empty array, so rawQuery never gets null arguments.
            cursor = db.rawQuery(sql, params == null ? new String[]{} : params);
            List<WishFillJointExamLocalInfo> models = new ArrayList<>();
            // Indexes are looked up once before the loop. Every caller selects *, so all four
            // columns are present.
            int dataIndex = cursor.getColumnIndex("data");
            int wishIndex = cursor.getColumnIndex("wishListId");
            int orderIndex = cursor.getColumnIndex("showOrder");
            int remoteIndex = cursor.getColumnIndex("addRemoteWishList");
            while (cursor.moveToNext()) {
                WishFillJointExamLocalInfo model = JsonUtils.fromJson(cursor.getString(dataIndex), WishFillJointExamLocalInfo.class);
                if (model == null) {
                    // A row whose data does not parse to a model is dropped, so the list can be
                    // shorter than the number of rows matched.
                    continue;
                }
                // The columns win over the JSON copy. wishListId comes back as the decimal text of
                // its integer (12 becomes "12"), and NULL becomes null.
                model.setWishListId(cursor.isNull(wishIndex) ? null : String.valueOf(cursor.getLong(wishIndex)));
                model.setShowOrder(cursor.isNull(orderIndex) ? null : cursor.getInt(orderIndex));
                model.setAddRemoteWishList(cursor.isNull(remoteIndex) ? null : cursor.getInt(remoteIndex));
                models.add(model);
            }
            // Returned from inside try; the finally still closes the cursor.
            return models;
        } catch (Exception e) {
            Log.e(LOG_TAG, "queryList: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The text of the first columns of every row; rows with a null first column are left out.
     */
    private static List<String[]> rows(String sql, int columns) {
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Nothing is bound, so callers pass complete SQL; the conditions they add are fixed
            // text.
            cursor = AppDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                if (cursor.isNull(0)) {
                    continue;
                }
                // Each row array is as long as columns. Callers pass exactly the number of columns
                // their select lists.
                String[] row = new String[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "rows: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // On failure this returns the rows read so far, possibly none, and never null.
        return rows;
    }

    /**
     * Any failure, a missing table included, gives 0.
     */
    private static int count(String sql, String[] params) {
        Cursor cursor = null;
        try {
            cursor = AppDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, params == null ? new String[]{} : params);
            // count(*) always yields one row, so moveToFirst succeeds whenever the query itself
            // runs.
            cursor.moveToFirst();
            return (int) cursor.getLong(0);
        } catch (Exception e) {
            Log.d(LOG_TAG, "count: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private static boolean executeSql(String sql, Object[] args) {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            if (args == null) {
                // A null args uses execSQL without bindings; an empty array goes to the binding
                // form.
                db.execSQL(sql);
            } else {
                db.execSQL(sql, args);
            }
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "executeSql: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Kept apart so that an error while ending the transaction is logged and never escapes the
     * caller's finally block.
     */
    private static void endTransaction(SQLiteDatabase database) {
        try {
            if (database != null) {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "endTransaction: " + e.getMessage(), e);
        }
    }

    private static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Integers widen through longValue, so batch 2 is bound as 2L.
     */
    private static void bindLong(SQLiteStatement stmt, int index, Number value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value.longValue());
        }
    }

    private static void bindDouble(SQLiteStatement stmt, int index, Double value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindDouble(index, value);
        }
    }
}
