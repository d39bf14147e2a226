/*
 * Turns an uncaught throwable into a plain-text report, hands it to UserTasks.reportCrash and then
 * logs the message.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.util.Log;

import cn.seltenix.app.utils.callbacks.UserTasks;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        StackTraceElement[] stackArray = ex.getStackTrace();
        StringBuilder sb = new StringBuilder();
        // When a current activity is known, its class becomes the first line, so the report shows
        // which screen was open.
        Activity currentAct = DeviceUtils.getActivity();
        if (currentAct != null) {
            sb.append("Act:" + currentAct.getClass() + "\n");
        }
        // A null message is appended as the text "null".
        sb.append(ex.getMessage()).append("\n");
        if (stackArray != null) {
            // Adds one line per frame of the thrown exception itself, in the form
            // class:method:line.
            for (StackTraceElement element : stackArray) {
                sb.append(element.getClassName() + ":" + element.getMethodName() + ":" + element.getLineNumber() + "\n");
            }
        }

        UserTasks.reportCrash(sb.toString());
        Log.d("uncaughtException", "uncaughtException: " + ex.getMessage());
    }
}
