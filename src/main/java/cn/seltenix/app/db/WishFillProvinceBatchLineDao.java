/*
 * Keeps provincial batch score-line rows in a local SQLite table and reads them back, filtered by
 * the current user's artsOrSciences value. The table is created when the class loads, and
 * dropTable and createTable can drop it and build it again. insertBatch writes a whole list inside
 * one transaction, and the find and list methods read rows back into
 * WishFillProvinceBatchLineListInfo objects. All database access goes through
 * AppDatabaseHelper.getInstance().getWritableDatabase(), and each public query method first calls
 * WishFillUtils.loadUserInfo() to decide which artsOrSciences values to include. The column list
 * appears in the two CREATE statements and in insertSql, and the readers look columns up by name,
 * so a schema change has to touch all of them.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so callers use it without an instance; insertBatch, dropTable and
 * createTable synchronize on the class object, while the readers do not.
 */
public class WishFillProvinceBatchLineDao {
    /**
     * Log tag shared by the error and debug messages of this class; the early-failure message in
     * insertBatch uses the tag SQL instead.
     */
    private static final String TAG = "q";

    static {
        // Runs once, when the class is first loaded, so the table exists before any method here
        // uses it; an error is logged and swallowed, and any later statement against a missing
        // table then takes that method's own error path.
        try {
            // Column affinities follow SQLite's type-name rules: integer gives INTEGER, double
            // gives REAL, varchar gives TEXT, and long, which matches none of those rules, gives
            // NUMERIC. This text must stay identical to the one in createTable.
            String sql = "CREATE TABLE IF NOT EXISTS wish_fill_province_batch_line (id integer primary key autoincrement," +
                    "artsOrSciences integer," +
                    "artsOrSciencesStr varchar(100)," +
                    "batch integer," +
                    "batchName varchar(100)," +
                    "compositeScoreLine double," +
                    "cultureScoreLine double," +
                    "profScoreLine double," +
                    "dataYear integer," +
                    "jointProfTypeID varchar(100)," +
                    "jointProfTypeName varchar(100)," +
                    "lineId long," +
                    "provinceID varchar(30)," +
                    "provinceName varchar(100), " +
                    "wishSchoolNum integer, " +
                    "wishProfNum integer, "+
                    "archiveRule integer, "+
                    "batchOrderNum integer, " +
                    "planNum integer, " +
                    "cultureScoreDiffer double," +//文化分差
                    "profScoreDiffer double," +//专业分差
                    "scoreDiffer double," +//总分差
                    "diploma integer," +//学历
                    "wishFileDate varchar(100)," + //填报日期
                    "batchRemark varchar(150)" +
                    ")";
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL(sql);
        }catch (Exception e){
            Log.d(TAG, "static initializer: "+e.getMessage(),e);
        }
    }

    /**
     * The 24 placeholders map one to one, in order, onto bind indices 1 to 24 in insertBatch; id
     * is left out so that SQLite assigns it through autoincrement. Adding a column means changing
     * this list, the count of question marks and the binds together.
     */
    static String insertSql = "insert into wish_fill_province_batch_line(artsOrSciences," +
            "artsOrSciencesStr," +
            "batch," +
            "batchName," +
            "compositeScoreLine," +
            "cultureScoreLine," +
            "profScoreLine," +
            "dataYear," +
            "jointProfTypeID," +
            "jointProfTypeName," +
            "lineId," +
            "provinceID," +
            "provinceName," +
            "wishSchoolNum," +
            "wishProfNum," +
            "archiveRule," +
            "batchOrderNum," +
            "planNum," +
            "cultureScoreDiffer,"+
            "profScoreDiffer,"+
            "scoreDiffer,"+
            "diploma,"+
            "wishFileDate,"+
            "batchRemark" +
            ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * 批量插入数据（事务）
     */
    public static synchronized boolean insertBatch(final List<WishFillProvinceBatchLineListInfo> list) {
        // An empty input returns false, the same value as a failure, so callers cannot tell
        // nothing to insert from an error.
        if (ListUtils.isEmpty(list)) return false;

        // Holds the row id returned by the latest insert, checked after every row.
        long result = 0;
        SQLiteDatabase rdb = null;
        SQLiteStatement statement = null;
        try {
            rdb = AppDatabaseHelper.getInstance().getWritableDatabase();
            // The statement is compiled once and reused for every row, which is why its bindings
            // are cleared after each insert.
            statement = rdb.compileStatement(insertSql);

            // All rows share one transaction: nothing is committed unless the loop finishes and
            // setTransactionSuccessful runs.
            rdb.beginTransaction();
            for (WishFillProvinceBatchLineListInfo t : list) {
                // Null elements are skipped and do not stop the batch.
                if (t == null) continue;
                // Numeric fields are bound as their String.valueOf text, and the column affinity
                // turns numeric-looking text back into a number, so 550.5 bound as "550.5" is
                // stored as the REAL value 550.5.
                statement.bindString(1, String.valueOf(t.getArtsOrSciences()));
                // Text fields go through bindText, which stores NULL only for a null value; an
                // empty string is stored as an empty string.
                bindText(statement, 2, t.getArtsOrSciencesStr());
                statement.bindString(3, String.valueOf(t.getBatch()));
                bindText(statement, 4, t.getBatchName());
                statement.bindString(5, String.valueOf(t.getCompositeScoreLine()));
                statement.bindString(6, String.valueOf(t.getCultureScoreLine()));
                statement.bindString(7, String.valueOf(t.getProfScoreLine()));
                statement.bindString(8, String.valueOf(t.getDataYear()));
                bindText(statement, 9, t.getJointProfTypeID());
                bindText(statement, 10, t.getJointProfTypeName());
                statement.bindString(11, String.valueOf(t.getLineId()));
                bindText(statement, 12, t.getProvinceID());
                bindText(statement, 13, t.getProvinceName());
                statement.bindString(14, String.valueOf(t.getWishSchoolNum()));
                statement.bindString(15, String.valueOf(t.getWishProfNum()));
                statement.bindString(16, String.valueOf(t.getArchiveRule()));
                statement.bindString(17, String.valueOf(t.getBatchOrderNum()));
                statement.bindString(18, String.valueOf(t.getPlanNum()));
                statement.bindString(19, String.valueOf(t.getCultureScoreDiffer()));
                statement.bindString(20, String.valueOf(t.getProfScoreDiffer()));
                statement.bindString(21, String.valueOf(t.getScoreDiffer()));
                statement.bindString(22, String.valueOf(t.getDiploma()));
                String wishFileDate = t.getWishFileDate();
                String batchRemark = t.getBatchRemark();
                // Unlike the other text fields, wishFileDate and batchRemark are stored as NULL
                // whenever StringUtils.isBlank reports them blank, so a blank value is never saved
                // for these two.
                if (!StringUtils.isBlank(wishFileDate)) {
                    statement.bindString(23, wishFileDate);
                } else {
                    statement.bindNull(23);
                }

                if (!StringUtils.isBlank(batchRemark)) {
                    statement.bindString(24, batchRemark);
                } else {
                    statement.bindNull(24);
                }

                // executeInsert returns the new row id, or -1 when the insert fails without
                // throwing.
                result = statement.executeInsert();
                //清理参数
                statement.clearBindings();
                // Returning here skips setTransactionSuccessful, so the endTransaction in the
                // finally block rolls back every row already inserted in this call.
                if (result < 0) {
                    Log.d("SQL", "批量插入异常");
                    return false;
                }
            }

            rdb.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            // Any exception ends the loop and the method falls through to return false; since the
            // transaction was never marked successful, its rows are rolled back.
            Log.e(TAG, "insert: SQL" + e, e);
        } finally {
            // endTransaction has its own try, so an error from it is only printed and the
            // statement below is still closed.
            try {
                if (rdb != null) {
                    rdb.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (statement != null) {
                // The statement is closed on every path, including the early return of false.
                statement.close();
            }
        }
        // Reached only after the catch block, because the success path returns true inside the
        // try.
        return false;
    }


    /**
     * Binds NULL for a null value and the string otherwise, because SQLiteStatement.bindString
     * does not accept null.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Removes the table together with all its rows and returns true when execSQL raised no
     * exception. Call createTable before inserting again, because the static initializer runs only
     * once per class load.
     */
    public static synchronized boolean dropTable() {
        String sql = "drop table  if exists wish_fill_province_batch_line";
        return queryUpdateSql(sql, null);
    }

    public static synchronized void createTable() {
        try {
            // Same DDL as the static initializer; change both together, or a table built here will
            // differ from one built at class load.
            String sql = "CREATE TABLE IF NOT EXISTS wish_fill_province_batch_line (id integer primary key autoincrement,artsOrSciences integer,artsOrSciencesStr varchar(100),batch integer,batchName varchar(100),compositeScoreLine double,cultureScoreLine double,profScoreLine double,dataYear integer,jointProfTypeID varchar(100),jointProfTypeName varchar(100),lineId long,provinceID varchar(30),provinceName varchar(100), wishSchoolNum integer, wishProfNum integer, archiveRule integer, batchOrderNum integer, planNum integer, cultureScoreDiffer double,profScoreDiffer double,scoreDiffer double,diploma integer,wishFileDate varchar(100),batchRemark varchar(150))";
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            Log.d(TAG, "static initializer: " + e.getMessage(), e);
        }
    }

    /**
     * Runs a statement that returns no rows and gives true on success; a null or empty par runs
     * execSQL without bind arguments, otherwise par fills the placeholders. Errors are logged at
     * debug level and give false.
     */
    private static boolean queryUpdateSql(String sql, String[] par) {
        try {
            SQLiteDatabase rdb = AppDatabaseHelper.getInstance().getWritableDatabase();
            if (par == null || par.length == 0) {
                rdb.execSQL(sql);
            } else {
                rdb.execSQL(sql, par);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "update: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Maps every column except id onto a new info object per row. Returns the filled list, which
     * is empty when nothing matched, and null only after an exception, so callers must handle
     * both. The sql must select all of these columns, since each one is looked up by name.
     */
    private static List<WishFillProvinceBatchLineListInfo> queryList(String sql, String[] par) {
        List<WishFillProvinceBatchLineListInfo> list = new ArrayList<>();
        // rawQuery gets an empty array instead of null when no parameters are given.
        String[] params = par == null ? new String[0] : par;
        Cursor ret = null;
        try {
            SQLiteDatabase rdb = AppDatabaseHelper.getInstance().getWritableDatabase();
            ret = rdb.rawQuery(sql, params);
            while (ret.moveToNext()) {
                WishFillProvinceBatchLineListInfo t = new WishFillProvinceBatchLineListInfo();

                int artsOrSciences = ret.getInt(ret.getColumnIndex("artsOrSciences"));
                String artsOrSciencesStr = ret.getString(ret.getColumnIndex("artsOrSciencesStr"));
                int batch = ret.getInt(ret.getColumnIndex("batch"));
                String batchName = ret.getString(ret.getColumnIndex("batchName"));
                double compositeScoreLine = ret.getDouble(ret.getColumnIndex("compositeScoreLine"));
                double cultureScoreLine = ret.getDouble(ret.getColumnIndex("cultureScoreLine"));
                double profScoreLine = ret.getDouble(ret.getColumnIndex("profScoreLine"));
                int dataYear = ret.getInt(ret.getColumnIndex("dataYear"));
                String jointProfTypeID = ret.getString(ret.getColumnIndex("jointProfTypeID"));
                String jointProfTypeName = ret.getString(ret.getColumnIndex("jointProfTypeName"));
                long lineId = ret.getLong(ret.getColumnIndex("lineId"));
                String provinceID = ret.getString(ret.getColumnIndex("provinceID"));
                String provinceName = ret.getString(ret.getColumnIndex("provinceName"));
                int archiveRule = ret.getInt(ret.getColumnIndex("archiveRule"));
                int batchOrderNum = ret.getInt(ret.getColumnIndex("batchOrderNum"));
                int wishSchoolNum = ret.getInt(ret.getColumnIndex("wishSchoolNum"));
                int wishProfNum = ret.getInt(ret.getColumnIndex("wishProfNum"));
                int planNum = ret.getInt(ret.getColumnIndex("planNum"));
                double cultureScoreDiffer = ret.getDouble(ret.getColumnIndex("cultureScoreDiffer"));
                double profScoreDiffer = ret.getDouble(ret.getColumnIndex("profScoreDiffer"));
                double scoreDiffer = ret.getDouble(ret.getColumnIndex("scoreDiffer"));
                int diploma = ret.getInt(ret.getColumnIndex("diploma"));
                String wishFileDate = ret.getString(ret.getColumnIndex("wishFileDate"));
                String batchRemark = ret.getString(ret.getColumnIndex("batchRemark"));
                t.setArtsOrSciences(artsOrSciences);
                t.setArtsOrSciencesStr(artsOrSciencesStr);
                t.setBatch(batch);
                t.setBatchName(batchName);
                t.setCompositeScoreLine(compositeScoreLine);
                t.setCultureScoreLine(cultureScoreLine);
                t.setProfScoreLine(profScoreLine);
                t.setDataYear(dataYear);
                t.setJointProfTypeID(jointProfTypeID);
                t.setJointProfTypeName(jointProfTypeName);
                t.setLineId(lineId);
                t.setProvinceID(provinceID);
                t.setProvinceName(provinceName);
                t.setArchiveRule(archiveRule);
                t.setBatchOrderNum(batchOrderNum);
                t.setWishSchoolNum(wishSchoolNum);
                t.setWishProfNum(wishProfNum);
                t.setPlanNum(planNum);
                t.setCultureScoreDiffer(cultureScoreDiffer);
                t.setProfScoreDiffer(profScoreDiffer);
                t.setScoreDiffer(scoreDiffer);
                t.setDiploma(diploma);
                t.setWishFileDate(wishFileDate);
                t.setBatchRemark(batchRemark);

                list.add(t);
            }
            return list;
        } catch (Exception e) {
            Log.e(TAG, "select: " + e.getMessage(), e);
        } finally {
            if (ret != null) {
                ret.close();
            }
        }
        // Reached only after an exception, because the try returns the list otherwise.
        return null;
    }

    /**
     *
     * @param provinceBatchLine 查询参数省份，批次，类型
     */
    public static WishFillProvinceBatchLineListInfo findOne(WishFillLocalDataInfo provinceBatchLine) {
        // Returns the newest row, the one with the highest dataYear, that matches province, joint
        // type and batch, or null when the argument or the user info is missing, nothing matches,
        // or the query throws.
        if (provinceBatchLine==null)return null;
        String sql = "select * from wish_fill_province_batch_line where provinceID = ? and jointProfTypeID = ? and batch = ?";
        // Each key is passed as its String.valueOf text; for batch, stored with INTEGER affinity,
        // SQLite turns the text argument into a number before comparing, so "2" matches 2.
        String[] args = new String[]{String.valueOf(provinceBatchLine.getProvinceID()), String.valueOf(provinceBatchLine.getJointProfTypeID()), String.valueOf(provinceBatchLine.getBatch())};

        // A missing user ends the lookup with null before any query runs.
        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if (userInfo==null)return null;
        // The user's artsOrSciences narrows the rows: 3 adds no condition, 1 allows rows holding 1
        // or 3, 2 allows rows holding 2 or 3, and any other value also adds no condition.
        if ("3".equals(userInfo.getArtsOrSciences())) {
            //不加考生身份限定
        } else if ("1".equals(userInfo.getArtsOrSciences())) {
            sql += " and (artsOrSciences = 3 or artsOrSciences = 1) ";
        } else if ("2".equals(userInfo.getArtsOrSciences())) {
            sql += " and (artsOrSciences = 3 or artsOrSciences = 2) ";
        }

        // Sorting by dataYear descending puts the latest year first.
        sql += " order by dataYear desc";
        Cursor ret = null;
        try {
            SQLiteDatabase rdb = AppDatabaseHelper.getInstance().getWritableDatabase();
            ret = rdb.rawQuery(sql, args);
            // The loop returns on its first row, so only the newest match is read.
            while (ret.moveToNext()) {
                WishFillProvinceBatchLineListInfo t = new WishFillProvinceBatchLineListInfo();

                // Only some fields are copied; provinceID, jointProfTypeID, lineId, planNum, the
                // three score differences and the other unread columns stay at the object's
                // defaults.
                int dataYear = ret.getInt(ret.getColumnIndex("dataYear"));
                double compositeScoreLine = ret.getDouble(ret.getColumnIndex("compositeScoreLine"));
                double cultureScoreLine = ret.getDouble(ret.getColumnIndex("cultureScoreLine"));
                double profScoreLine = ret.getDouble(ret.getColumnIndex("profScoreLine"));
                String batchName = ret.getString(ret.getColumnIndex("batchName"));
                int batch = ret.getInt(ret.getColumnIndex("batch"));
                int wishSchoolNum = ret.getInt(ret.getColumnIndex("wishSchoolNum"));
                int wishProfNum = ret.getInt(ret.getColumnIndex("wishProfNum"));
                int diploma = ret.getInt(ret.getColumnIndex("diploma"));
                int artsOrSciences = ret.getInt(ret.getColumnIndex("artsOrSciences"));
                String wishFileDate = ret.getString(ret.getColumnIndex("wishFileDate"));
                String batchRemark = ret.getString(ret.getColumnIndex("batchRemark"));

                t.setDataYear(dataYear);
                t.setCompositeScoreLine(compositeScoreLine);
                t.setCultureScoreLine(cultureScoreLine);
                t.setProfScoreLine(profScoreLine);
                t.setBatchName(batchName);
                t.setBatch(batch);
                t.setWishSchoolNum(wishSchoolNum);
                t.setWishProfNum(wishProfNum);
                t.setDiploma(diploma);
                t.setArtsOrSciences(artsOrSciences);
                t.setWishFileDate(wishFileDate);
                t.setBatchRemark(batchRemark);
                return t;
            }

        } catch (Exception e) {
            Log.e(TAG, "select: " + e.getMessage(), e);
        } finally {
            if (ret != null) {
                ret.close();
            }
        }
        return null;
    }

    /**
     *
     * @param provinceBatchLine 查询参数省份，批次，类型，头部年份为 dataYear
     */
    public static List<WishFillProvinceBatchLineListInfo> findHistory(WishFillLocalDataInfo provinceBatchLine) {
        // Reads the rows for the given province, joint type and batch in the given dataYear and in
        // the year before, newest first. Returns null rather than an empty list when nothing is
        // found, and also when the argument or the user info is missing.
        if (provinceBatchLine==null)return null;
        // The two years are joined into the SQL text rather than bound: a dataYear of 12 gives the
        // clause dataYear = 12 or dataYear = 11.
        String sql = "select * from wish_fill_province_batch_line where provinceID = ? and jointProfTypeID = ? and batch = ? and ( dataYear = "+provinceBatchLine.getDataYear()+" or dataYear = "+(provinceBatchLine.getDataYear()-1)+" )";
        String[] args = new String[]{String.valueOf(provinceBatchLine.getProvinceID()), String.valueOf(provinceBatchLine.getJointProfTypeID()), String.valueOf(provinceBatchLine.getBatch())};

        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if (userInfo==null)return null;
        // Unlike findOne, a user value of 3 keeps only rows whose artsOrSciences is 3; the values
        // 1 and 2 each also allow 3, as in findOne.
        if ("3".equals(userInfo.getArtsOrSciences())) {
            sql += " and artsOrSciences = 3 ";
        } else if ("1".equals(userInfo.getArtsOrSciences())) {
            sql += " and (artsOrSciences = 3 or artsOrSciences = 1) ";
        } else if ("2".equals(userInfo.getArtsOrSciences())) {
            sql += " and (artsOrSciences = 3 or artsOrSciences = 2) ";
        }

        sql += " order by dataYear desc";
        List<WishFillProvinceBatchLineListInfo> list = new ArrayList<>();
        Cursor ret = null;
        try {
            SQLiteDatabase rdb = AppDatabaseHelper.getInstance().getWritableDatabase();
            ret = rdb.rawQuery(sql, args);
            while (ret.moveToNext()) {
                WishFillProvinceBatchLineListInfo t = new WishFillProvinceBatchLineListInfo();

                // Besides most of the fields findOne copies, the three score differences are read
                // here, while artsOrSciences is not.
                int dataYear = ret.getInt(ret.getColumnIndex("dataYear"));
                double compositeScoreLine = ret.getDouble(ret.getColumnIndex("compositeScoreLine"));
                double cultureScoreLine = ret.getDouble(ret.getColumnIndex("cultureScoreLine"));
                double profScoreLine = ret.getDouble(ret.getColumnIndex("profScoreLine"));
                String batchName = ret.getString(ret.getColumnIndex("batchName"));
                int batch = ret.getInt(ret.getColumnIndex("batch"));
                int wishSchoolNum = ret.getInt(ret.getColumnIndex("wishSchoolNum"));
                int wishProfNum = ret.getInt(ret.getColumnIndex("wishProfNum"));
                double cultureScoreDiffer = ret.getDouble(ret.getColumnIndex("cultureScoreDiffer"));
                double profScoreDiffer = ret.getDouble(ret.getColumnIndex("profScoreDiffer"));
                double scoreDiffer = ret.getDouble(ret.getColumnIndex("scoreDiffer"));
                int diploma = ret.getInt(ret.getColumnIndex("diploma"));
                String wishFileDate = ret.getString(ret.getColumnIndex("wishFileDate"));
                String batchRemark = ret.getString(ret.getColumnIndex("batchRemark"));

                t.setDataYear(dataYear);
                t.setCompositeScoreLine(compositeScoreLine);
                t.setCultureScoreLine(cultureScoreLine);
                t.setProfScoreLine(profScoreLine);
                t.setBatchName(batchName);
                t.setBatch(batch);
                t.setWishSchoolNum(wishSchoolNum);
                t.setWishProfNum(wishProfNum);
                t.setCultureScoreDiffer(cultureScoreDiffer);
                t.setProfScoreDiffer(profScoreDiffer);
                t.setScoreDiffer(scoreDiffer);
                t.setDiploma(diploma);
                t.setWishFileDate(wishFileDate);
                t.setBatchRemark(batchRemark);
                list.add(t);
            }

        } catch (Exception e) {
            // An exception partway through keeps the rows already added, and the size check below
            // still returns them if there are any.
            Log.e(TAG, "select: " + e.getMessage(), e);
        } finally {
            if (ret != null) {
                ret.close();
            }
        }
        // An empty result becomes null, so callers test for null rather than for size zero.
        if (list.size()==0)return null;
        return list;
    }


    /**
     * Lists one row per batch for the user's artsOrSciences, ordered by batchOrderNum. queryList
     * builds the rows, so the result is null on an error or a missing user and an empty list when
     * nothing matches.
     */
    public static List<WishFillProvinceBatchLineListInfo> listBatches() {
        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if (userInfo == null) {
            return null;
        }
        String sql = "select * from wish_fill_province_batch_line where ";

        // For 3 the condition is rewritten to allow 1, 2 and 3 explicitly, so rows holding any
        // other artsOrSciences value are left out, unlike findOne, where 3 adds no condition at
        // all.
        if ("3".equals(userInfo.getArtsOrSciences())) {
            //不加考生身份限定
            sql = "select * from wish_fill_province_batch_line where " +
                    " (artsOrSciences = 3 or artsOrSciences = 1 or artsOrSciences = 2)";
        } else if ("1".equals(userInfo.getArtsOrSciences())) {
            sql += " (artsOrSciences = 3 or artsOrSciences = 1) ";
        } else if ("2".equals(userInfo.getArtsOrSciences())) {
            sql += " (artsOrSciences = 3 or artsOrSciences = 2) ";
        }
        // group by batch keeps one row per batch, and SQLite fills the other selected columns from
        // one row of each group, so fields such as dataYear or the score lines come from a single
        // row of that batch that the query does not choose.
        sql += " group by batch order by batchOrderNum asc";
        return queryList(sql, null);
    }

    /**
     * Builds exactly the same query as listBatches and returns the same result.
     */
    public static List<WishFillProvinceBatchLineListInfo> listBatchesByArts() {
        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if (userInfo == null) {
            return null;
        }
        String sql = "select * from wish_fill_province_batch_line where ";

        if ("3".equals(userInfo.getArtsOrSciences())) {
            //不加考生身份限定
            sql = "select * from wish_fill_province_batch_line where " +
                    " (artsOrSciences = 3 or artsOrSciences = 1 or artsOrSciences = 2)";
        } else if ("1".equals(userInfo.getArtsOrSciences())) {
            sql += " (artsOrSciences = 3 or artsOrSciences = 1) ";
        } else if ("2".equals(userInfo.getArtsOrSciences())) {
            sql += " (artsOrSciences = 3 or artsOrSciences = 2) ";
        }
        sql += " group by batch order by batchOrderNum asc";
        // Passes no parameters, because every condition is written into the SQL text.
        return queryList(sql, null);
    }

    /**
     * 多个选项时的最上面的数据，
     * @param provinceBatchLine 查询参数省份，批次，类型，头部年份为 dataYear
     */
    public static WishFillProvinceBatchLineListInfo findFirst(WishFillLocalDataInfo provinceBatchLine) {
        // Runs the same two-year query and artsOrSciences filter as findHistory and returns only
        // its first row, the one with the highest dataYear, or null when nothing matches.
        if (provinceBatchLine==null)return null;
        String sql = "select * from wish_fill_province_batch_line where provinceID = ? and jointProfTypeID = ? and batch = ? and ( dataYear = "+provinceBatchLine.getDataYear()+" or dataYear = "+(provinceBatchLine.getDataYear()-1)+" )";
        String[] args = new String[]{String.valueOf(provinceBatchLine.getProvinceID()), String.valueOf(provinceBatchLine.getJointProfTypeID()), String.valueOf(provinceBatchLine.getBatch())};

        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if (userInfo==null)return null;
        if ("3".equals(userInfo.getArtsOrSciences())) {
            sql += " and artsOrSciences = 3 ";
        } else if ("1".equals(userInfo.getArtsOrSciences())) {
            sql += " and (artsOrSciences = 3 or artsOrSciences = 1) ";
        } else if ("2".equals(userInfo.getArtsOrSciences())) {
            sql += " and (artsOrSciences = 3 or artsOrSciences = 2) ";
        }

        sql += " order by dataYear desc";
        List<WishFillProvinceBatchLineListInfo> list = new ArrayList<>();
        Cursor ret = null;
        try {
            SQLiteDatabase rdb = AppDatabaseHelper.getInstance().getWritableDatabase();
            ret = rdb.rawQuery(sql, args);
            while (ret.moveToNext()) {
                WishFillProvinceBatchLineListInfo t = new WishFillProvinceBatchLineListInfo();

                // Copies fewer fields than findHistory: diploma, artsOrSciences and the score
                // differences are not read and stay at their defaults.
                int dataYear = ret.getInt(ret.getColumnIndex("dataYear"));
                double compositeScoreLine = ret.getDouble(ret.getColumnIndex("compositeScoreLine"));
                double cultureScoreLine = ret.getDouble(ret.getColumnIndex("cultureScoreLine"));
                double profScoreLine = ret.getDouble(ret.getColumnIndex("profScoreLine"));
                String batchName = ret.getString(ret.getColumnIndex("batchName"));
                int batch = ret.getInt(ret.getColumnIndex("batch"));
                int wishSchoolNum = ret.getInt(ret.getColumnIndex("wishSchoolNum"));
                int wishProfNum = ret.getInt(ret.getColumnIndex("wishProfNum"));
                String wishFileDate = ret.getString(ret.getColumnIndex("wishFileDate"));
                String batchRemark = ret.getString(ret.getColumnIndex("batchRemark"));

                t.setDataYear(dataYear);
                t.setCompositeScoreLine(compositeScoreLine);
                t.setCultureScoreLine(cultureScoreLine);
                t.setProfScoreLine(profScoreLine);
                t.setBatchName(batchName);
                t.setBatch(batch);
                t.setWishSchoolNum(wishSchoolNum);
                t.setWishProfNum(wishProfNum);
                t.setWishFileDate(wishFileDate);
                t.setBatchRemark(batchRemark);
                // Every matching row is mapped, even though only the first is returned.
                list.add(t);
            }

        } catch (Exception e) {
            Log.e(TAG, "select: " + e.getMessage(), e);
        } finally {
            if (ret != null) {
                ret.close();
            }
        }
        if (list.size()==0)return null;
        // Index 0 is the newest year because of the descending sort; when several rows share the
        // top dataYear, the query does not fix which of them comes first.
        return list.get(0);
    }

}
