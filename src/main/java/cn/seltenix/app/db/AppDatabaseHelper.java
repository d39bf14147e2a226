/*
 * Opens the app's single SQLite database through one lazily created helper that the DAO classes in
 * this package share. onCreate builds only the local_cache_data table. The log tables are created
 * by static blocks in their DAO classes using IF NOT EXISTS, so they appear when those classes
 * first load, even on an existing database.
 */
package cn.seltenix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    private static AppDatabaseHelper instance = null;

    /**
     * Read once when the class loads, so a changed config value only takes effect in a new
     * process.
     */
    private static final int version = UrlEnvironment.getConfigVersion();

    private AppDatabaseHelper(Context context) {
        super(context, "yks3.0.db", null, version);
    }

    private Runnable upgradeCallback = null;
    private List<String> extraSchemaSql = null;

    /**
     * Synchronized so that concurrent first calls create only one helper, built on the application
     * context.
     */
    public synchronized static AppDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new AppDatabaseHelper(DeviceUtils.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS local_cache_data (id integer primary key autoincrement,page int,type int,inserttime int,data text,appver int,loadTime int)";
        db.execSQL(sql);
        if (extraSchemaSql != null) {
            for (String item : extraSchemaSql) {
                db.execSQL(item);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (UrlEnvironment.isAuditMode()) {
            Log.d("TAG", "onUpgrade newVersion: " + newVersion + ",oldVersion :" + oldVersion);
        }
        // onUpgrade changes no table itself, so any migration must come from this callback. It has
        // to be set before the first getReadableDatabase or getWritableDatabase call, because that
        // open is when SQLiteOpenHelper runs onUpgrade.
        if (upgradeCallback != null) {
            upgradeCallback.run();
        }
    }

    public void setUpgradeCallback(Runnable callback) {
        this.upgradeCallback = callback;
    }
}
