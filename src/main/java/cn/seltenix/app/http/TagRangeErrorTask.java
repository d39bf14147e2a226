/*
 * Shows a dialog about a tag outside 5000-6000, with TagRangeDismissTask as its action.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.utils.DialogUtils;

final class TagRangeErrorTask implements Runnable {
    @Override
    public void run() {
        DialogUtils.showDialog(
                "Tag值不在约定范围(5000-6000),请检查您的代码",
                new TagRangeDismissTask(this));
    }
}
