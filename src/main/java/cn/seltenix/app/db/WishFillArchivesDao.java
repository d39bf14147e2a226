/*
 * Stores and reads joint-exam archive rows for wish filling in a local SQLite table. The static
 * block creates the table once, when the class loads; dropTable and createTable let callers clear
 * it and rebuild it later in the same process. queryArchives turns a local joint-exam record into
 * a WHERE clause of bound parameters that matches the record's year and the year before.
 * readArchives runs that query and maps each row onto an archive model, looking up each column by
 * name.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceJointArchivesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿填报联考档案数据的本地存取
 */
@Deprecated
public class WishFillArchivesDao {
    private static final String LOG_TAG = JointExamDao.class.getSimpleName();
    static {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS wishfill_province_joint_archives_list (" +
                    "id integer primary key autoincrement," +
                    "archiveId integer,artsOrSciences integer," +
                    "artsOrSciencesStr varchar(30),batch integer," +
                    "batchName varchar(100),compositeRank varchar(100)," +
                    "cultureRank varchar(100),dataYear integer," +
                    "jointProfTypeID varchar(100),jointProfTypeName varchar(100)," +
                    "profCode varchar(100),profID varchar(100)," +
                    "profName varchar(100),profRank varchar(100)," +
                    "provinceID varchar(100),provinceName varchar(100)," +
                    "schoolID varchar(100),schoolName varchar(100)," +
                    "compositeScore double,cultureScore double," +
                    "profScore double,foreginLocalId integer)");
        } catch (Exception ex) {
            Log.d(LOG_TAG,"static initializer: " + ex.getMessage(),ex);
        }
    }

    /**
     * The column list fixes the order of the 22 values a caller must bind, one per placeholder,
     * ending with foreginLocalId.
     */
    static String insertSql = "insert into wishfill_province_joint_archives_list(" +
            "archiveId,artsOrSciences,artsOrSciencesStr,batch,batchName,compositeRank,cultureRank," +
            "dataYear,jointProfTypeID,jointProfTypeName,profCode,profID,profName,profRank," +
            "provinceId,provinceName,schoolID,schoolName,compositeScore,cultureScore,profScore,foreginLocalId) " +
            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public static List<WishFillProvinceJointArchivesInfo> queryArchives(WishFillJointExamLocalInfo joint) {
        // A null record yields null, not an empty list, so callers must check for both.
        if( joint == null ){
            return null;
        }

        List<String> args = new ArrayList<String>();
        // The concatenation runs left to right, and each condition call appends its value to args
        // as it emits its placeholder, so args stays in the same order as the "?" marks; adding a
        // clause elsewhere must keep that pairing.
        String sql = "select * from wishfill_province_joint_archives_list where " + condition("provinceID", joint.getProvinceID(), args) +
                " and " + condition("jointProfTypeID", joint.getJointProfTypeID(), args) +
                " and " + condition("artsOrSciences", joint.getArtsOrSciences(), args) +
                " and " + condition("batch", joint.getBatch(), args) +
                " and " + condition("schoolID", joint.getSchoolID(), args);
        // Two years are matched: for dataYear 2023 this adds "(dataYear = ? or dataYear = ?)" with
        // the arguments "2023" and "2022".
        sql += " and (" + condition("dataYear", joint.getDataYear(), args);
        sql += " or " + condition("dataYear", joint.getDataYear() - 1, args) + ")";

        // The profession filters are optional; a null or empty code, id or name adds no clause, so
        // that column is left unrestricted.
        if( !TextUtils.isEmpty(joint.getProfCode()) ){
            sql += " and " + condition("profCode", joint.getProfCode(), args);
        }

        if( !TextUtils.isEmpty(joint.getProfID()) ){
            sql += " and " + condition("profID", joint.getProfID(), args);
        }

        // 专业名称作为绑定参数传入
        if( !TextUtils.isEmpty(joint.getProfName()) ){
            sql += " and " + condition("profName", joint.getProfName(), args);
        }

        // Ties the archives to the local joint-exam record through its id, so rows saved for
        // another record are excluded.
        sql += " and " + condition("foreginLocalId", joint.getId(), args);

        // Ascending year puts the previous year's rows before the current year's.
        sql += " order by dataYear" ;
        return readArchives(sql, args.toArray(new String[args.size()]));
    }

    /**
     * Returns one equality fragment for the WHERE clause; a non-null value is bound as its string
     * form, while null is written into the SQL text and adds no argument, so the placeholder count
     * and args length stay equal.
     */
    private static String condition(String column, Object value, List<String> args) {
        if (value == null) {
            return column + " = null";
        }
        args.add(String.valueOf(value));
        return column + " = ?";
    }

    /**
     * Returns whatever execSql reports, so false means the drop failed and was logged; createTable
     * must be called afterwards, because the static block will not run again.
     */
    public synchronized static boolean dropTable() {
        String sql = "drop table if exists wishfill_province_joint_archives_list";
        return execSql(sql, null);
    }

    /**
     * Returns an empty list when no row matches and null when the query or the mapping throws.
     */
    private static List<WishFillProvinceJointArchivesInfo> readArchives(String sql, String[] args) {
        Cursor cursor = null;
        List<WishFillProvinceJointArchivesInfo> list = new ArrayList<WishFillProvinceJointArchivesInfo>();
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                WishFillProvinceJointArchivesInfo info = new WishFillProvinceJointArchivesInfo();
                // Columns are looked up by name because the query is select *, so the mapping does
                // not depend on the table's column order.
                long archiveId = cursor.getLong(cursor.getColumnIndex("archiveId"));
                int artsOrSciences = cursor.getInt(cursor.getColumnIndex("artsOrSciences"));
                String artsOrSciencesStr = cursor.getString(cursor.getColumnIndex("artsOrSciencesStr"));
                int batch = cursor.getInt(cursor.getColumnIndex("batch"));
                String batchName = cursor.getString(cursor.getColumnIndex("batchName"));
                String compositeRank = cursor.getString(cursor.getColumnIndex("compositeRank"));
                String cultureRank = cursor.getString(cursor.getColumnIndex("cultureRank"));
                int dataYear = cursor.getInt(cursor.getColumnIndex("dataYear"));
                String jointProfTypeID = cursor.getString(cursor.getColumnIndex("jointProfTypeID"));
                String jointProfTypeName = cursor.getString(cursor.getColumnIndex("jointProfTypeName"));
                String profCode = cursor.getString(cursor.getColumnIndex("profCode"));
                String profID = cursor.getString(cursor.getColumnIndex("profID"));
                String profName = cursor.getString(cursor.getColumnIndex("profName"));
                String profRank = cursor.getString(cursor.getColumnIndex("profRank"));
                String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
                String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
                String schoolID = cursor.getString(cursor.getColumnIndex("schoolID"));
                String schoolName = cursor.getString(cursor.getColumnIndex("schoolName"));
                double compositeScore = cursor.getDouble(cursor.getColumnIndex("compositeScore"));
                double cultureScore = cursor.getDouble(cursor.getColumnIndex("cultureScore"));
                double profScore = cursor.getDouble(cursor.getColumnIndex("profScore"));
                long foreginLocalId = cursor.getLong(cursor.getColumnIndex("foreginLocalId"));

                info.setArchiveId(archiveId);
                info.setArtsOrSciences(artsOrSciences);
                info.setArtsOrSciencesStr(artsOrSciencesStr);
                info.setBatch(batch);
                info.setBatchName(batchName);
                info.setCompositeRank(compositeRank);
                info.setCultureRank(cultureRank);
                info.setDataYear(dataYear);
                info.setJointProfTypeID(jointProfTypeID);
                info.setJointProfTypeName(jointProfTypeName);
                info.setProfCode(profCode);
                info.setProfID(profID);
                info.setProfName(profName);
                info.setProfRank(profRank);
                info.setProvinceID(provinceID);
                info.setProvinceName(provinceName);
                info.setSchoolID(schoolID);
                info.setSchoolName(schoolName);
                // Only positive scores are copied, so a score read as 0 or below leaves the
                // model's own default value in place.
                if( compositeScore > 0.0 ){
                    info.setCompositeScore(compositeScore);
                }
                if( cultureScore > 0.0 ){
                    info.setCultureScore(cultureScore);
                }
                if( profScore > 0.0 ){
                    info.setProfScore(profScore);
                }
                info.setForeginLocalId(foreginLocalId);

                list.add(info);
            }
            return list;
        } catch (Exception ex) {
            Log.e(LOG_TAG, "select: " + ex.getMessage(), ex );
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Repeats the static block's DDL, so the table can be rebuilt after dropTable within the same
     * process; "if not exists" makes a second call harmless.
     */
    public synchronized static void createTable() {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS wishfill_province_joint_archives_list (" +
                    "id integer primary key autoincrement," +
                    "archiveId integer,artsOrSciences integer," +
                    "artsOrSciencesStr varchar(30),batch integer," +
                    "batchName varchar(100),compositeRank varchar(100)," +
                    "cultureRank varchar(100),dataYear integer," +
                    "jointProfTypeID varchar(100),jointProfTypeName varchar(100)," +
                    "profCode varchar(100),profID varchar(100)," +
                    "profName varchar(100),profRank varchar(100)," +
                    "provinceID varchar(100),provinceName varchar(100)," +
                    "schoolID varchar(100),schoolName varchar(100)," +
                    "compositeScore double,cultureScore double," +
                    "profScore double,foreginLocalId integer)");

        } catch (Exception ex) {
            Log.d(LOG_TAG,"static initializer: " + ex.getMessage(),ex);
        }
    }

    /**
     * Runs a write statement and reports success as true, or logs the exception and returns false,
     * instead of throwing.
     */
    private static boolean execSql(String sql, String[] args) {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            // A null or empty argument array takes the no-argument execSQL form, which dropTable
            // relies on by passing null.
            if( args == null || args.length == 0 ) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql,args);
            }
            return true;
        } catch (Exception ex) {
            Log.d(LOG_TAG, "update: " + ex.getMessage(), ex);
            return false;
        }
    }
}
