/*
 * Writes bytes to a named file in the app's cache directory and returns its absolute path, or null
 * on any failure.
 */
package cn.seltenix.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把数据写入应用缓存目录下的文件
 */
public class CacheFileUtils {

    /**
     * 写入（覆盖）缓存目录下名为 name 的文件，返回文件路径；失败时返回 null
     */
    public static String save(byte[] data, String name) {
        // The current context is tried first and the application context second; with neither,
        // nothing is written.
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) context = DeviceUtils.getAppContext();
        if (context == null || data == null || name == null) return null;
        File file = new File(context.getCacheDir(), name);
        // try-with-resources closes the stream even when write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
