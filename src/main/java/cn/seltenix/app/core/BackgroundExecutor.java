/*
 * Shared pool for fire-and-forget background work.
 */
package cn.seltenix.app.core;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局后台线程池
 */
public class BackgroundExecutor {

    /**
     * The synchronous queue holds no tasks, so each task goes to an idle thread or a new one.
     * Threads beyond the processor count stop after 5 idle seconds.
     */
    private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors(),
            Integer.MAX_VALUE,
            5l,
            TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    public static void execute(Runnable task) {
        try {
            threadPool.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
