package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Paths of the app's working folders. The type picks the base: 3 video (the app's Movies folder),
 * 4 audio (its Music folder), anything else the cache; the folder name goes under it. Falls back
 * to the internal cache when external storage is missing. Null without a context.
 */
public class CacheDirFactory {

    public static String create(Context context, int type, String name) {
        if (context == null) {
            return null;
        }
        File base = null;
        if (type == 3) {
            base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else if (type == 4) {
            base = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        } else {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getCacheDir(Context context, int type, String name) {
        return create(context, type, name);
    }

    public static String getDirPath(Context context, int type, String name) {
        return create(context, type, name);
    }
}
