/*
 * Queues SearchTextTask only for a keyword that is non-null and still non-empty after trimming.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.BackgroundExecutor;

public class TextTasks {
    public static void submitSearchText(String keyword) {
        if (keyword == null || keyword.trim().length() == 0) return;
        BackgroundExecutor.execute(new SearchTextTask(keyword));
    }
}
