/*
 * Keeps province score rows in a local SQLite table and reads them back as
 * WishFillProvinceScoreListInfo objects. The static initializer creates the table when the class
 * is first used; insertAll clears the table and loads a whole list inside one transaction, and the
 * query methods read rows filtered by province and joint type, newest year first. Every method
 * goes through the shared writable database from AppDatabaseHelper. The write methods are
 * synchronized on the class, but the query methods are not. Errors are logged and reported as
 * false or null instead of being thrown.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.util.ArrayList;
import java.util.List;

public class WishFillProvinceScoreDao {

    private static final String TAG = "r";

    //批量插入
    static String insertSql =
            "insert into " +
                    "wish_fill_province_info_score(a,artsOrSciences,artsOrSciencesStr,b,c,d,examProfTypeName,h,i,id,j,jointProfTypeID," +
                    "jointProfTypeName,k,l,n,profType,profTypeID,profTypeName,profTypeStatus,profTypeStatusStr,profTypeStr,provinceID," +
                    "provinceName,q,v,w,x,y,iNum,hNum,nNum,xNum,yNum,scoreExpression,year)"
                    + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    static {
        // Runs once, when the class is loaded, so later statements find the table. A failure here
        // is only logged, and every later call then fails and returns false or null.
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();

            // The declared types set SQLite column affinity: double gives REAL, varchar gives
            // TEXT, integer gives INTEGER, and long gives NUMERIC. Because id is declared long and
            // not INTEGER, it is a plain primary key rather than the rowid, so two rows with the
            // same id raise a constraint error. createTable repeats this schema, so change both
            // together.
            String sql = "CREATE TABLE IF NOT EXISTS wish_fill_province_info_score" +
                    " (id long primary key,a double,artsOrSciences integer,artsOrSciencesStr varchar(100),b double,c double,d double,examProfTypeName varchar(100),h double,i double,j double,jointProfTypeID varchar(100)," +
                    "jointProfTypeName varchar(100),k double,l double,n double,profType integer,profTypeID long,profTypeName varchar(100),profTypeStatus integer," +
                    "profTypeStatusStr varchar(100),profTypeStr varchar(100),provinceID varchar(30),provinceName varchar(100),q double,v double," +
                    "w double,x double,y double,iNum integer,hNum integer,nNum integer,xNum integer,yNum integer,scoreExpression varchar(128),year integer )" +
                    "";
            db.execSQL(sql);
        } catch (Exception e) {
            Log.d(TAG, "static initializer: " + e.getMessage(), e);
        }
    }

    /**
     * 批量插入，插入前先清空表
     */
    public static synchronized boolean insertAll(List<WishFillProvinceScoreListInfo> list) {
        // A null or empty list returns false before anything is deleted, so the rows already
        // stored are kept.
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        // The clear runs and commits on its own, before and outside the transaction below. If the
        // batch later rolls back, the table stays empty.
        deleteAll();//先将表数据清空

        WishFillProvinceScoreListInfo dao;
        SQLiteDatabase sdb = null;
        SQLiteStatement insert = null;
        try {
            sdb = AppDatabaseHelper.getInstance().getWritableDatabase();
            // The statement is compiled once and rebound for each row, which avoids parsing the
            // SQL again per row.
            insert = sdb.compileStatement(insertSql);
            // All rows commit together. Without the transaction, each executeInsert would commit
            // separately and a failure would leave a partial table.
            sdb.beginTransaction();  //手动设置开始事务
            for (int i = 0; i < list.size(); i++) {
                dao = list.get(i);
                // A null entry is skipped and does not count as a failure.
                if (dao == null) {
                    continue;
                }
                // Every value is bound as text, and column affinity converts numeric-looking text
                // back. For example, 512.0 becomes "512.0" and is stored as REAL 512.0 in a double
                // column, and an artsOrSciences of 1 becomes "1" and is stored as INTEGER 1.
                insert.bindString(1, String.valueOf(dao.getA()));
                insert.bindString(2, String.valueOf(dao.getArtsOrSciences()));
                // bindString throws IllegalArgumentException on null. So this field and the other
                // text getters bound directly must be non-null, or the catch below rolls back the
                // whole batch.
                insert.bindString(3, dao.getArtsOrSciencesStr());
                insert.bindString(4, String.valueOf(dao.getB()));
                insert.bindString(5, String.valueOf(dao.getC()));
                insert.bindString(6, String.valueOf(dao.getD()));
                insert.bindString(7, dao.getExamProfTypeName());
                insert.bindString(8, String.valueOf(dao.getH()));
                insert.bindString(9, String.valueOf(dao.getI()));
                insert.bindString(10, String.valueOf(dao.getId()));
                insert.bindString(11,String.valueOf(dao.getJ()));
                insert.bindString(12, String.valueOf(dao.getJointProfTypeID()));
                insert.bindString(13, dao.getJointProfTypeName());
                insert.bindString(14,String.valueOf(dao.getK()));
                insert.bindString(15,String.valueOf(dao.getL()));
                insert.bindString(16,String.valueOf(dao.getN()));
                insert.bindString(17,String.valueOf(dao.getProfType()));
                insert.bindString(18,String.valueOf(dao.getProfTypeID()));
                insert.bindString(19,dao.getProfTypeName());
                insert.bindString(20,String.valueOf(dao.getProfTypeStatus()));
                insert.bindString(21,dao.getProfTypeStatusStr());
                insert.bindString(22,dao.getProfTypeStr());
                insert.bindString(23,dao.getProvinceID());
                insert.bindString(24,dao.getProvinceName());
                insert.bindString(25,String.valueOf(dao.getQ()));
                insert.bindString(26,String.valueOf(dao.getV()));
                insert.bindString(27,String.valueOf(dao.getW()));
                insert.bindString(28,String.valueOf(dao.getX()));
                insert.bindString(29,String.valueOf(dao.getY()));
                insert.bindString(30,String.valueOf(dao.getiNum()));
                insert.bindString(31,String.valueOf(dao.gethNum()));
                insert.bindString(32,String.valueOf(dao.getnNum()));
                insert.bindString(33,String.valueOf(dao.getxNum()));
                insert.bindString(34,String.valueOf(dao.getyNum()));
                // scoreExpression is the only text field mapped from null to an empty string, so a
                // missing expression does not abort the batch.
                String expression = dao.getScoreExpression();
                if(expression == null){
                    expression = "";
                }
                insert.bindString(35,expression);
                insert.bindString(36,String.valueOf(dao.getYear()));

                // executeInsert returns the new rowid, or -1 when no row was inserted.
                long insertId = insert.executeInsert();
                // Clears this row's values so that none carry over to the next row.
                insert.clearBindings();
                // Returning before setTransactionSuccessful makes endTransaction in the finally
                // block roll back every row of this batch.
                if (insertId < 0) {
                    Log.d("SQL", "批量插入异常");
                    return false;
                }
            }
            // Only after every row has been inserted is the transaction marked for commit when
            // endTransaction runs.
            sdb.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            // A bind or constraint exception ends here, and the method falls through to return
            // false with the batch rolled back.
            Log.e(TAG, "insert: SQL"+e,e);
        } finally {
            if (insert != null) {
                insert.close();
            }
            // sdb can be non-null even though beginTransaction never ran, for instance when
            // compileStatement threw. endTransaction then throws, which is why it is wrapped in
            // its own try.
            if (sdb != null)
                try {
                    sdb.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return false;
    }


    /**
     * Removes all rows but keeps the table. It returns true whenever the statement runs, even if
     * zero rows are deleted.
     */
    public static synchronized boolean deleteAll() {
        return execSql("delete from wish_fill_province_info_score", null);
    }

    /**
     * The static initializer does not run again, so call createTable after this before inserting
     * or querying.
     */
    public static synchronized boolean dropTable() {
        return execSql("drop table  if exists wish_fill_province_info_score", null);
    }

    /**
     * 使用当前用户信息查询这几年的分数
     */
    public static List<WishFillProvinceScoreListInfo> queryByCurrentUser(){
        // With no saved user, the result is null rather than an empty list.
        WishFillUserInfo user = WishFillUtils.loadUserInfo();
        if(user == null) return null;
        // Filters by the user's province, joint type and arts/sciences value; queryScores decides
        // whether the last of these is applied.
        return queryScores(user.getProvinceID(), user.getJointProfTypeID(), user.getArtsOrSciences());
    }

    /**
     * Returns an empty list when nothing matches and null only when the query throws, so callers
     * can tell the two apart.
     */
    private static List<WishFillProvinceScoreListInfo> rawQueryList(String sql,String [] args) {
        Cursor cursor = null;
        List<WishFillProvinceScoreListInfo> result = new ArrayList<>();
        try {
            // A null argument array is replaced with an empty one for queries that have no
            // placeholders.
            if( args == null){
                args = new String[0];
            }
            cursor = AppDatabaseHelper.getInstance().getWritableDatabase().rawQuery(sql, args);
            WishFillProvinceScoreListInfo info;
            while (cursor.moveToNext()) {
                info = new WishFillProvinceScoreListInfo();

                // Each column is found by name, so the order of columns in the select does not
                // matter. Since the query is select *, every column listed here is present.
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                double a = cursor.getDouble(cursor.getColumnIndex("a"));
                int artsOrSciences = cursor.getInt(cursor.getColumnIndex("artsOrSciences"));
                String artsOrSciencesStr = cursor.getString(cursor.getColumnIndex("artsOrSciencesStr"));
                double b = cursor.getDouble(cursor.getColumnIndex("b"));
                double c = cursor.getDouble(cursor.getColumnIndex("c"));
                double d = cursor.getDouble(cursor.getColumnIndex("d"));
                String examProfTypeName = cursor.getString(cursor.getColumnIndex("examProfTypeName"));
                double h = cursor.getDouble(cursor.getColumnIndex("h"));
                double i = cursor.getDouble(cursor.getColumnIndex("i"));
                double j = cursor.getDouble(cursor.getColumnIndex("j"));
                String jointProfTypeID = cursor.getString(cursor.getColumnIndex("jointProfTypeID"));
                String jointProfTypeName = cursor.getString(cursor.getColumnIndex("jointProfTypeName"));
                double k = cursor.getDouble(cursor.getColumnIndex("k"));
                double l = cursor.getDouble(cursor.getColumnIndex("l"));
                double n = cursor.getDouble(cursor.getColumnIndex("n"));
                int profType = cursor.getInt(cursor.getColumnIndex("profType"));
                long profTypeID = cursor.getLong(cursor.getColumnIndex("profTypeID"));
                String profTypeName = cursor.getString(cursor.getColumnIndex("profTypeName"));
                int profTypeStatus = cursor.getInt(cursor.getColumnIndex("profTypeStatus"));
                String profTypeStatusStr = cursor.getString(cursor.getColumnIndex("profTypeStatusStr"));
                String profTypeStr = cursor.getString(cursor.getColumnIndex("profTypeStr"));
                String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
                String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
                double q = cursor.getDouble(cursor.getColumnIndex("q"));
                double v = cursor.getDouble(cursor.getColumnIndex("v"));
                double w = cursor.getDouble(cursor.getColumnIndex("w"));
                double x = cursor.getDouble(cursor.getColumnIndex("x"));
                double y = cursor.getDouble(cursor.getColumnIndex("y"));
                int iNum = cursor.getInt(cursor.getColumnIndex("iNum"));
                int hNum = cursor.getInt(cursor.getColumnIndex("hNum"));
                int nNum = cursor.getInt(cursor.getColumnIndex("nNum"));
                int xNum = cursor.getInt(cursor.getColumnIndex("xNum"));
                int yNum = cursor.getInt(cursor.getColumnIndex("yNum"));
                String scoreExpression = cursor.getString(cursor.getColumnIndex("scoreExpression"));
                int year = cursor.getInt(cursor.getColumnIndex("year"));

                info.setId(id);
                info.setA(a);
                info.setArtsOrSciences(artsOrSciences);
                info.setArtsOrSciencesStr(artsOrSciencesStr);
                info.setB(b);
                info.setC(c);
                info.setD(d);
                info.setExamProfTypeName(examProfTypeName);
                info.setH(h);
                info.setI(i);
                info.setJ(j);
                info.setJointProfTypeID(jointProfTypeID);
                info.setJointProfTypeName(jointProfTypeName);
                info.setK(k);
                info.setL(l);
                info.setN(n);
                info.setProfType(profType);
                info.setProfTypeID(profTypeID);
                info.setProfTypeName(profTypeName);
                info.setProfTypeStatus(profTypeStatus);
                info.setProfTypeStatusStr(profTypeStatusStr);
                info.setProfTypeStr(profTypeStr);
                info.setProvinceID(provinceID);
                info.setProvinceName(provinceName);
                info.setQ(q);
                info.setV(v);
                info.setW(w);
                info.setX(x);
                info.setY(y);
                info.setiNum(iNum);
                info.sethNum(hNum);
                info.setnNum(nNum);
                info.setxNum(xNum);
                info.setyNum(yNum);
                info.setScoreExpression(scoreExpression);
                info.setYear(year);

                // Rows are added in cursor order, so the ORDER BY in the SQL sets the order of the
                // list.
                result.add(info);
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "select: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取最新的一年的数据
     * @param info
     * @return
     */
    public static WishFillProvinceScoreListInfo queryLatestScore(WishFillJointExamLocalInfo info){
        // Unlike queryScores, no arts/sciences filter is applied, so the newest row for the
        // province and joint type wins whatever its artsOrSciences value.
        if(info == null) return null;
        String sql = "select * from wish_fill_province_info_score where provinceID = ?"
                +" and jointProfTypeID = ? order by year desc";
        Cursor cursor = null;
        try {
            cursor = AppDatabaseHelper.getInstance().getWritableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(info.getProvinceID()), String.valueOf(info.getJointProfTypeID())});
            // The loop returns on its first row, which is the highest year because of order by
            // year desc. When several rows share that year, SQL does not fix which one comes
            // first.
            while (cursor.moveToNext()) {
                WishFillProvinceScoreListInfo scoreInfo = new WishFillProvinceScoreListInfo();

                // Only i, h, n, x, y and year are copied. Every other field of the returned object
                // keeps whatever WishFillProvinceScoreListInfo sets by default.
                double myI = cursor.getDouble(cursor.getColumnIndex("i"));
                double myH = cursor.getDouble(cursor.getColumnIndex("h"));
                double myN = cursor.getDouble(cursor.getColumnIndex("n"));
                double myX = cursor.getDouble(cursor.getColumnIndex("x"));
                double myY = cursor.getDouble(cursor.getColumnIndex("y"));
                int year = cursor.getInt(cursor.getColumnIndex("year"));

                scoreInfo.setI(myI);
                scoreInfo.setH(myH);
                scoreInfo.setN(myN);
                scoreInfo.setX(myX);
                scoreInfo.setY(myY);
                scoreInfo.setYear(year);
                return scoreInfo;
            }
        } catch (Exception e) {
            Log.e(TAG, "select: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null both when no row matches and when the query throws.
        return null;
    }

    /**
     * Recreates the table with the same schema as the static initializer. It is needed after
     * dropTable, and does nothing if the table exists.
     */
    public static synchronized void createTable() {
        try {
            AppDatabaseHelper.getInstance().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS wish_fill_province_info_score" +
                    " (id long primary key,a double,artsOrSciences integer,artsOrSciencesStr varchar(100),b double,c double,d double,examProfTypeName varchar(100),h double,i double,j double,jointProfTypeID varchar(100)," +
                    "jointProfTypeName varchar(100),k double,l double,n double,profType integer,profTypeID long,profTypeName varchar(100),profTypeStatus integer," +
                    "profTypeStatusStr varchar(100),profTypeStr varchar(100),provinceID varchar(30),provinceName varchar(100),q double,v double," +
                    "w double,x double,y double,iNum integer,hNum integer,nNum integer,xNum integer,yNum integer,scoreExpression varchar(128),year integer )" +
                    "");
        } catch (Exception e) {
            Log.d(TAG, "static initializer: " + e.getMessage(), e);
        }
    }

    /**
     * Returns true when execSQL does not throw, and false after logging any exception. A null or
     * empty argument array uses the overload without bind arguments.
     */
    private static boolean execSql(String sql,String [] args) {
        try {
            SQLiteDatabase writableDatabase = AppDatabaseHelper.getInstance().getWritableDatabase();
            if (args == null || args.length == 0) {
                writableDatabase.execSQL(sql);
            } else {
                writableDatabase.execSQL(sql, args);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "update: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Builds the WHERE clause for queryByCurrentUser. provinceID goes through String.valueOf, so
     * null becomes the text "null". jointProfTypeID is bound as it is, and a null there makes
     * rawQuery throw, so rawQueryList returns null.
     */
    private static List<WishFillProvinceScoreListInfo> queryScores(String provinceID,String jointProfTypeID,String artsOrSciences){
        String sql = "select * from wish_fill_province_info_score" +
                " where provinceID =?" +
                " and jointProfTypeID =?";
        String[] args;
        // An empty, null or "3" value skips the arts/sciences filter. Any other value keeps rows
        // whose artsOrSciences equals it or is 3 or 4; for example, "1" keeps the rows with 1, 3
        // and 4.
        if(artsOrSciences!= null && artsOrSciences.length() > 0 && !artsOrSciences.equals("3")){//文理类型为3时不按文理过滤
            sql += " and artsOrSciences in (?,3,4) ";
            args = new String[]{String.valueOf(provinceID),jointProfTypeID,artsOrSciences};
        } else {
            args = new String[]{String.valueOf(provinceID),jointProfTypeID};
        }
        // Newest year first, which is also the order of the returned list.
        sql += " order by year desc";
        return rawQueryList(sql,args);
    }


}
