/*
 * Installs CrashHandler as the process-wide default handler, which any thread without a handler of
 * its own falls back to.
 */
package cn.seltenix.app.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashUtils {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static Map<String, String> cache = new HashMap<String, String>();

    /**
     * 安装全局异常处理器，记录异常日志
     */
    public static void installCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

}
