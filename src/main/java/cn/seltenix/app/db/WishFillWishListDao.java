/*
 * Keeps wish entries, each with batch, school, prof and ordering fields, in the local SQLite table
 * wish_fill_wish_list, and supports batch insert, lookup, reordering, grouping and deletion on it.
 * The table is created when the class loads and can be dropped and rebuilt with dropTable and
 * createTable. insertBatch writes each row either as grouped, with a positive groupNum, or as
 * ungrouped, with a NULL groupNum plus a userId. assignGroup turns a user's ungrouped rows into
 * grouped ones. Most SQL is built by string concatenation and run through executeSql or
 * queryWishes, which log failures and report them as false or null.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.wishfill.SchWishProfCountModel;
import cn.seltenix.app.model.wishfill.WishFillWishListInfo;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 填报志愿
 */
public class WishFillWishListDao {
    private static final String logTag = "t";
    /**
     * The column order fixes the bind indexes in insertBatch: 23 placeholders, from 1 for batch to
     * 23 for createdOn. mainID is left out so SQLite assigns it.
     */
    static String insertSql = " insert into  wish_fill_wish_list  (batch,batchName,schoolID,schoolName,schProvinceID,schProvinceName,schAreaID,schAreaName,profID,profName," +
            "probability,probabilityLevel,wishListId,schExamType,schShowOrder,profShowOrder,modelProvinceBatchLineZHScoreAdopt," +
            "modelProvinceBatchLineCultureScoreAdopt,modelProvinceBatchLineJointScoreAdopt,groupNum," +
            "expressionId,userId,createdOn) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    static {
        // Runs once, before the class is first used, and creates the table if it is missing. A
        // failure is only logged, so later statements fail instead. After dropTable, only
        // createTable builds the table again.
        try {
            AppDatabaseHelper appDbHelper = AppDatabaseHelper.getInstance();
            SQLiteDatabase db = appDbHelper.getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS  wish_fill_wish_list  (mainID integer primary key autoincrement,");
            sb.append("batch integer,");
            sb.append("batchName varchar(100),");
            sb.append("schoolID varchar(100),");
            sb.append("schoolName varchar(100),");
            sb.append("schProvinceID varchar(100),");
            sb.append("schProvinceName varchar(100),");
            sb.append("schAreaID varchar(100),");
            sb.append("schAreaName varchar(30),");
            sb.append("profID varchar(100),");
            sb.append("profName varchar(100),");
            sb.append("probability double,");
            sb.append("probabilityLevel integer,");
            sb.append("wishListId varchar(100),");
            sb.append("schExamType integer,");
            sb.append("schShowOrder integer,");
            sb.append("profShowOrder integer,");
            sb.append("modelProvinceBatchLineZHScoreAdopt integer,");
            sb.append("modelProvinceBatchLineCultureScoreAdopt integer,");
            sb.append("modelProvinceBatchLineJointScoreAdopt integer,");
            sb.append("groupNum Integer,").append("expressionId integer,userId varchar(30),createdOn varchar(30))");
            db.execSQL(sb.toString());
        } catch (Exception e) {
            Log.d(logTag, "static initializer: " + e.getMessage(), e);
        }
    }

    /*
   * 批量插入志愿信息
   */
    public synchronized static boolean insertBatch(List<WishFillWishListInfo> list) {
        // A null or empty list returns false without touching the database.
        if (ListUtils.isEmpty(list))
            return false;
        SQLiteDatabase db = null;
        SQLiteStatement stat = null;
        try {
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance();
            db = dbHelper.getWritableDatabase();
            // One compiled statement is reused for every row, with its bindings cleared after each
            // insert.
            stat = db.compileStatement(insertSql);//insert语句
            // All rows go in one transaction, so a failed row or an exception rolls back the rows
            // already inserted.
            db.beginTransaction();
            Iterator<WishFillWishListInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                WishFillWishListInfo wishFillWishListInfo = iterator.next();
                if (wishFillWishListInfo == null) {
                    // Null elements are skipped without counting as a failure.
                    continue;
                }
                // Numbers are bound as strings, and SQLite type affinity turns the numeric text
                // back into numbers in the integer and double columns. bindString rejects null, so
                // a null string getter throws and the whole batch fails.
                stat.bindString(1, String.valueOf(wishFillWishListInfo.getBatch()));
                stat.bindString(2, wishFillWishListInfo.getBatchName());
                stat.bindString(3, wishFillWishListInfo.getSchoolID());
                stat.bindString(4, wishFillWishListInfo.getSchoolName());
                stat.bindString(5, wishFillWishListInfo.getSchProvinceID());
                stat.bindString(6, wishFillWishListInfo.getSchProvinceName());
                stat.bindString(7, wishFillWishListInfo.getSchAreaID());
                stat.bindString(8, wishFillWishListInfo.getSchAreaName());
                stat.bindString(9, wishFillWishListInfo.getProfID());
                stat.bindString(10, wishFillWishListInfo.getProfName());
                stat.bindString(11, String.valueOf(wishFillWishListInfo.getProbability()));
                stat.bindString(12, String.valueOf(wishFillWishListInfo.getProbabilityLevel()));
                String wishListId = wishFillWishListInfo.getWishListId();
                // A blank wishListId is stored as NULL rather than as empty or space text.
                if (!StringUtils.isBlank(wishListId)) {
                    stat.bindString(13, wishListId);
                } else {
                    stat.bindNull(13);
                }
                stat.bindString(14, String.valueOf(wishFillWishListInfo.getSchExamType()));
                stat.bindString(15, String.valueOf(wishFillWishListInfo.getSchShowOrder()));//--学校展示顺序
                stat.bindString(16, String.valueOf(wishFillWishListInfo.getProfShowOrder()));//--专业展示顺序
                stat.bindString(17, String.valueOf(wishFillWishListInfo.getModelProvinceBatchLineZHScoreAdopt()));
                stat.bindString(18, String.valueOf(wishFillWishListInfo.getModelProvinceBatchLineCultureScoreAdopt()));
                stat.bindString(19, String.valueOf(wishFillWishListInfo.getModelProvinceBatchLineJointScoreAdopt()));
                Integer groupNum = wishFillWishListInfo.getGroupNum();
                // groupNum and userId are bound as alternatives. Example: groupNum 3 stores 3 and
                // leaves userId NULL, while a null groupNum or 0 stores NULL in groupNum and the
                // current user's id in userId.
                if (groupNum != null && groupNum > 0) {
                    stat.bindString(20, String.valueOf(groupNum));
                }

                stat.bindString(21, String.valueOf(wishFillWishListInfo.getExpressionId()));//--志愿表达式id

                if (groupNum == null || groupNum <= 0) {//--用户id
                    stat.bindString(22, String.valueOf(YksUserBaseModel.getInstance().getUserId()));
                }

                Long createdOn = wishFillWishListInfo.getCreatedOn();//--创建时间
                if (createdOn != null) {
                    // createdOn is declared varchar, so this long is stored as text.
                    stat.bindLong(23, createdOn);
                } else {
                    stat.bindNull(23);
                }
                long status = stat.executeInsert();
                // Clearing makes the skipped slot 20 or 22 NULL for the next row. Without it, a
                // grouped row would inherit the previous row's userId, or an ungrouped row its
                // groupNum.
                stat.clearBindings();
                //这是插入是否成功的标志，如果插入后该列返回-1，表示插入失败，否则插入成功。
                if (status < 0) {
                    Log.d("SQL", "批量插入异常");
                    // Returning here skips setTransactionSuccessful, so endTransaction in finally
                    // rolls back every row of this batch.
                    return false;
                }
            }
            // Marking success before the return lets endTransaction in finally commit.
            db.setTransactionSuccessful();
            Log.d(logTag, "insert: 插入完毕");
            return true;
        } catch (Exception e) {
            Log.e(logTag, "insert: SQL" + e, e);
        } finally {
            if (stat != null) {
                stat.close();
            }
            if (db != null) {
                try {
                    // Its own try keeps a failure here from escaping the finally block.
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception has been logged.
        return false;
    }

    /*
    * 清除分组志愿数据
    * */
    public static void deleteGrouped() {
        // A missing table makes this a no-op instead of a failed delete.
        if (!tableExists()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Removes grouped rows of every group. Ungrouped rows survive because a NULL groupNum does
        // not satisfy > 0.
        sb.append("delete from  wish_fill_wish_list  where groupNum > 0");
        executeSql(sb.toString(), null);
    }

    /**
     * 删除表
     */
    public synchronized static boolean dropTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("drop table if exists  wish_fill_wish_list ");
        // The static initializer does not run again, so createTable must be called before the
        // table is used after this.
        return executeSql(sb.toString(), null);
    }

    /*
     * 表是否存在
     */
    public static boolean tableExists() {
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        // Any sqlite_master row with this name means the table exists. A query error is reported
        // as absent.
        sb.append("select * from sqlite_master where type = 'table' ");
        sb.append(" and name = 'wish_fill_wish_list'");
        String sql = sb.toString();
        try {
            AppDatabaseHelper dmHelper = AppDatabaseHelper.getInstance();
            SQLiteDatabase db = dmHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, new String[]{});
            if (cursor.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("表存在方法执行", e.toString());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 将当前用户未分组的志愿归入指定分组
     */
    public static boolean assignGroup(Long groupNum) {
        // Without a logged-in user id or a positive group, this returns false before any SQL runs.
        Long userId = LoginInfoCache.getInstance().getUserId();
        if (userId == null) {
            return false;
        }
        if (groupNum == null || groupNum <= 0L) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("update  wish_fill_wish_list  set groupNum = ");
        // Both values are Longs, so they are spliced in as numbers. Example: groupNum 3 and userId
        // 42 set groupNum 3 and clear userId on user 42's ungrouped rows, which gives them the
        // grouped form insertBatch writes.
        sb.append(groupNum).append(", userId = null  where (groupNum is null or groupNum <= 0) and userId = " + userId);
        return WishFillWishListDao.executeSql(sb.toString(), null);
    }

    /*
    * 执行
    * */
    private static boolean executeSql(String sql, String[] params) {
        try {
            AppDatabaseHelper dmHelper = AppDatabaseHelper.getInstance();
            SQLiteDatabase db = dmHelper.getWritableDatabase();
            // Bound execution is used only for a non-empty params array. Every caller here passes
            // null, so its SQL must already hold its values.
            if (params != null && params.length != 0) {
                db.execSQL(sql, params);
            } else {
                db.execSQL(sql);
            }
            return true;
        } catch (Exception e) {
            // Any exception becomes false, so callers see failure only through the return value.
            Log.d(logTag, "update: " + e.getMessage(), e);
            return false;
        }
    }

    public static boolean existsForExpression(int batch, String expressionId, Long grouped) {
        StringBuilder sb = new StringBuilder();
        // The batch argument is compared with the schExamType column.
        sb.append("select * from  wish_fill_wish_list  where schExamType = ");
        sb.append(batch);
        // expressionId is spliced in unquoted, so it must be a numeric literal. Anything else
        // breaks the SQL, makes queryWishes return null and makes this method return false.
        sb.append(" and expressionId = ").append(expressionId);
        // A positive grouped limits the check to that group; otherwise ungrouped rows of any user
        // are checked.
        if (grouped != null && grouped > 0L) {
            sb.append(" and groupNum = ").append(grouped);
        } else {
            sb.append(" and (groupNum is null or groupNum <=0)");
        }
        List<WishFillWishListInfo> list = queryWishes(sb.toString(), null);
        // A failed query (null) and an empty result both count as not existing.
        if (list == null || list.size() == 0)
            return false;
        return true;
    }

    /**
     * 加载志愿表
     */
	public static List<WishFillWishListInfo> loadWishes(Long groupNum) {
        StringBuilder sb = new StringBuilder();
        sb.append("select * from  wish_fill_wish_list  where ");
        // The group filter text comes from WishFillWishUtils.buildGroupNumClause.
        String whereClause = WishFillWishUtils.buildGroupNumClause(groupNum);
        sb.append(whereClause);
        // Without a positive group, rows are also limited to the logged-in user, and with no user
        // id the method returns null before querying.
        if (groupNum == null || groupNum <= 0L) {
            Long userId = LoginInfoCache.getInstance().getUserId();
            if (userId == null) {
                return null;
            }
            sb.append("and userId = " + userId);
        }
        String sql = sb.toString();
        // Sorted by schShowOrder, then profShowOrder, both ascending. The result is null on query
        // failure and an empty list when nothing matches.
        return queryWishes(sql + " order by schShowOrder,profShowOrder asc", null);
    }

    /**
     * 删除志愿表（删除语句经由查询执行）
     */
	public static List<WishFillWishListInfo> deleteWishes(Long groupNum) {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from  wish_fill_wish_list  where ");
        String whereClause = WishFillWishUtils.buildGroupNumClause(groupNum);
        sb.append(whereClause);
        if (groupNum == null || groupNum <= 0L) {
            Long userId = LoginInfoCache.getInstance().getUserId();
            if (userId == null) {
                return null;
            }
            sb.append("and userId = " + userId);
        }
        String sql = sb.toString();
        // The delete runs through queryWishes, which executes it while stepping the cursor. The
        // returned list has no rows, or is null when there is no user id or the statement fails.
        return queryWishes(sql, null);
    }

    /**
     * 指定学校的下一个顺序号
     */
    public static int nextShowOrder(int batch, String schoolID, Long groupNum) {
        StringBuilder sb = new StringBuilder();
        // schoolID is appended unquoted, so it must be a numeric literal. The order sorts
        // schShowOrder ascending and profShowOrder descending, so the first row has the lowest
        // school order and, within it, the highest prof order.
        sb.append("select * from  wish_fill_wish_list  where batch = ").append(batch).append(" and schoolID = ").append(schoolID);
        String whereClause = WishFillWishUtils.buildGroupNumClause(groupNum);
        sb.append(" and ").append(whereClause).append(" order by schShowOrder,profShowOrder desc");
        List<WishFillWishListInfo> list = queryWishes(sb.toString(), null);
        if (ListUtils.isEmpty(list)) {
            // 没有就查批次的最大顺序号
            StringBuilder batchSql = new StringBuilder();
            batchSql.append("select * from  wish_fill_wish_list  where batch = ").append(batch);
            String batchWhereClause = WishFillWishUtils.buildGroupNumClause(groupNum);
            batchSql.append(" and ").append(batchWhereClause).append(" order by schShowOrder desc");
            List<WishFillWishListInfo> batchWishes = queryWishes(batchSql.toString(), null);
            if (ListUtils.isEmpty(batchWishes)) {
                return 10001;  // 第一个志愿
            } else {
                // With no row for this school, the batch's highest schShowOrder comes first.
                // Example: 3 gives 3 * 10000 + 10001 = 40001.
                return batchWishes.get(0).getSchShowOrder() * 10000 + 10001;
            }
        } else {
            // Example: schShowOrder 3 and profShowOrder 5 give 30000 + 5 + 1 = 30006. The int
            // result stays in range only while schShowOrder is below 214748.
            return list.get(0).getSchShowOrder() * 10000 + list.get(0).getProfShowOrder() + 1;
        }
    }

    /**
     * 删除
     */
    public static boolean deleteByExpression(String expressionId, Long groupNum) {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from  wish_fill_wish_list  where ");
        // expressionId must be a numeric literal because it is spliced in unquoted. The result is
        // true even when no row matched.
        sb.append("expressionId").append(" = ").append(expressionId);
        String whereClause = WishFillWishUtils.buildGroupNumClause(groupNum);
        sb.append(" and ").append(whereClause);
        String sql = sb.toString();
        return executeSql(sql, null);
    }

    /**
     * 批量更改
     */
    public static boolean updateProfShowOrder(Long grouped, Long expressionId, int profShowOrder) {
        StringBuilder sb = new StringBuilder();
        sb.append("update  wish_fill_wish_list  set profShowOrder = ");
        // Every row with this expressionId in the group scope gets the same profShowOrder. A null
        // expressionId becomes "= null", which matches no row.
        sb.append(profShowOrder).append(" where expressionId = ").append(expressionId).append(" and ");
        String whereClause = WishFillWishUtils.buildGroupNumClause(grouped);
        sb.append(whereClause);
        return executeSql(sb.toString(), null);
    }

    /**
     * 批量更改
     */
    public static boolean updateSchShowOrder(Long grouped, Long expressionId, int schShowOrder) {
        StringBuilder sb = new StringBuilder();
        sb.append("update  wish_fill_wish_list  set schShowOrder = ");
        // Sets one schShowOrder on every row of the expression in the group scope, with the same
        // null rule as updateProfShowOrder.
        sb.append(schShowOrder).append(" where expressionId = ").append(expressionId).append(" and ");
        String whereClause = WishFillWishUtils.buildGroupNumClause(grouped);
        sb.append(whereClause);
        return executeSql(sb.toString(), null);
    }

    public static List<SchWishProfCountModel> countSchoolWishes(int batch, Long groupNum) {
        StringBuilder sb = new StringBuilder();
        // Counts rows per schoolID within the batch and group scope. The loop reads the result
        // back by the count alias.
        sb.append("select schoolID,count(*) as count from  wish_fill_wish_list  where batch = ").append(batch);
        String whereClause = WishFillWishUtils.buildGroupNumClause(groupNum);
        sb.append(" and ").append(whereClause);
        sb.append(" group by schoolID ");

        List<SchWishProfCountModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase writableDatabase = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = writableDatabase.rawQuery(sb.toString(), new String[]{});
            while (cursor.moveToNext()) {
                SchWishProfCountModel model = new SchWishProfCountModel();
                String schoolID = cursor.getString(cursor.getColumnIndex("schoolID"));
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                model.setSchoolID(schoolID);
                model.setCount(count);
                list.add(model);
            }
            // Returns an empty list when nothing matches and null after a query error.
            return list;
        } catch (Exception e) {
            Log.e(logTag, "select: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static List<WishFillWishListInfo> queryWishes(String querySql, String[] selectionArgs) {
        List<WishFillWishListInfo> list = new ArrayList<WishFillWishListInfo>();
        Cursor cursor = null;
        try {
            if (selectionArgs == null) {
                // rawQuery gets an empty array rather than null when there are no arguments.
                selectionArgs = new String[]{};
            }
            SQLiteDatabase writableDatabase = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = writableDatabase.rawQuery(querySql, selectionArgs);
            // Columns are looked up by name, so the query must select every column read here, as
            // select * does.
            while (cursor.moveToNext()) {
                WishFillWishListInfo info = new WishFillWishListInfo();
                int batch = cursor.getInt(cursor.getColumnIndex("batch"));
                String batchName = cursor.getString(cursor.getColumnIndex("batchName"));
                String schoolID = cursor.getString(cursor.getColumnIndex("schoolID"));
                String schoolName = cursor.getString(cursor.getColumnIndex("schoolName"));
                String schProvinceID = cursor.getString(cursor.getColumnIndex("schProvinceID"));
                String schProvinceName = cursor.getString(cursor.getColumnIndex("schProvinceName"));
                String schAreaID = cursor.getString(cursor.getColumnIndex("schAreaID"));
                String schAreaName = cursor.getString(cursor.getColumnIndex("schAreaName"));
                String profID = cursor.getString(cursor.getColumnIndex("profID"));
                String profName = cursor.getString(cursor.getColumnIndex("profName"));
                double probability = cursor.getDouble(cursor.getColumnIndex("probability"));
                int probabilityLevel = cursor.getInt(cursor.getColumnIndex("probabilityLevel"));
                long mainID = cursor.getLong(cursor.getColumnIndex("mainID"));
                String wishListId = cursor.getString(cursor.getColumnIndex("wishListId"));
                int schExamType = cursor.getInt(cursor.getColumnIndex("schExamType"));
                int schShowOrder = cursor.getInt(cursor.getColumnIndex("schShowOrder"));
                int profShowOrder = cursor.getInt(cursor.getColumnIndex("profShowOrder"));
                int modelProvinceBatchLineZHScoreAdopt = cursor.getInt(cursor.getColumnIndex("modelProvinceBatchLineZHScoreAdopt"));
                int modelProvinceBatchLineCultureScoreAdopt = cursor.getInt(cursor.getColumnIndex("modelProvinceBatchLineCultureScoreAdopt"));
                int modelProvinceBatchLineJointScoreAdopt = cursor.getInt(cursor.getColumnIndex("modelProvinceBatchLineJointScoreAdopt"));
                // A NULL groupNum reads back as 0, which the <= 0 checks elsewhere treat as
                // ungrouped.
                int groupNum = cursor.getInt(cursor.getColumnIndex("groupNum"));
                long expressionId = cursor.getLong(cursor.getColumnIndex("expressionId"));
                String userIdStr = cursor.getString(cursor.getColumnIndex("userId"));

                info.setBatch(batch);
                info.setBatchName(batchName);
                info.setSchoolID(schoolID);
                info.setSchoolName(schoolName);
                info.setSchProvinceID(schProvinceID);
                info.setSchProvinceName(schProvinceName);
                info.setSchAreaID(schAreaID);
                info.setSchAreaName(schAreaName);
                info.setProfID(profID);
                info.setProfName(profName);
                info.setProbability(probability);
                info.setProbabilityLevel(probabilityLevel);
                info.setMainID(mainID);
                info.setWishListId(wishListId);

                info.setSchExamType(schExamType);
                info.setSchShowOrder(schShowOrder);
                info.setProfShowOrder(profShowOrder);
                info.setModelProvinceBatchLineZHScoreAdopt(modelProvinceBatchLineZHScoreAdopt);
                info.setModelProvinceBatchLineCultureScoreAdopt(modelProvinceBatchLineCultureScoreAdopt);
                info.setModelProvinceBatchLineJointScoreAdopt(modelProvinceBatchLineJointScoreAdopt);
                info.setGroupNum(groupNum);
                info.setExpressionId(expressionId);
                // userId is stored as text. A blank or non-numeric value leaves the entry's userId
                // unset instead of failing the row.
                if (!StringUtils.isBlank(userIdStr)) {
                    try {
                        info.setUserId(Long.parseLong(userIdStr));
                    } catch (Exception ignored) {
                    }
                }
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            Log.e(logTag, "select: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after a logged exception, so null means failure and an empty list means no
        // rows.
        return null;
    }

    /*
    * 建表
    * */
    public synchronized static void createTable() {
        // Returns early when the table exists, so it can be called before each use. The DDL is the
        // same as the static initializer's.
        if (tableExists()) {
            return;
        }
        try {
            AppDatabaseHelper appDbHelper = AppDatabaseHelper.getInstance();
            SQLiteDatabase db = appDbHelper.getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS  wish_fill_wish_list  (mainID integer primary key autoincrement,");
            sb.append("batch integer,");
            sb.append("batchName varchar(100),");
            sb.append("schoolID varchar(100),");
            sb.append("schoolName varchar(100),");
            sb.append("schProvinceID varchar(100),");
            sb.append("schProvinceName varchar(100),");
            sb.append("schAreaID varchar(100),");
            sb.append("schAreaName varchar(30),");
            sb.append("profID varchar(100),");
            sb.append("profName varchar(100),");
            sb.append("probability double,");
            sb.append("probabilityLevel integer,");
            sb.append("wishListId varchar(100),");
            sb.append("schExamType integer,");
            sb.append("schShowOrder integer,");
            sb.append("profShowOrder integer,");
            sb.append("modelProvinceBatchLineZHScoreAdopt integer,");
            sb.append("modelProvinceBatchLineCultureScoreAdopt integer,");
            sb.append("modelProvinceBatchLineJointScoreAdopt integer,");
            sb.append("groupNum Integer,").append("expressionId integer,userId varchar(30),createdOn varchar(30))");
            db.execSQL(sb.toString());

            Log.d(logTag, "createTable: 建表完毕");
        } catch (Exception e) {
            Log.d(logTag, "static initializer: " + e.getMessage(), e);
        }
    }

}
