/*
 * Started service whose only work is in onTaskRemoved, which runs when the app's task is removed
 * and calls AppEventLogger.startOpenLog.
 */
package cn.seltenix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.seltenix.app.db.AppEventLogger;

/**
 * 专门用来检测app进程是否被干掉
 */
public class AppKillService extends Service {

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        System.out.println("onTaskRemoved方法执行了");
        AppEventLogger.startOpenLog();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered.
        return null;
    }
}
