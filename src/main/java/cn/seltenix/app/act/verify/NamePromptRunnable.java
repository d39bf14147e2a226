/*
 * Sets the recording screen's tip text, asking the user to say their exam name and sex aloud. Both
 * values are read from the login info cache each time it runs.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.core.LoginInfoCache;

class NamePromptRunnable implements Runnable {
    final VideoRecordCallback owner;

    NamePromptRunnable(VideoRecordCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String sex = LoginInfoCache.getInstance().getSex();
        String name = LoginInfoCache.getInstance().getExamName();
        owner.activity.tipView.setText("点击“开始”\n请大声说出：“我叫" + name + "，性别" + sex + "”");
    }
}
