/*
 * Builds the spoken prompt in RzVideoCameraActivity's tipView from the cached exam name and sex.
 * It sets view text, so it is run on the UI thread.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.core.LoginInfoCache;

class SetPromptTextRunnable implements Runnable {
    final UserInfoCallback outer;

    SetPromptTextRunnable(UserInfoCallback callback) {
        this.outer = callback;
    }

    @Override
    public void run() {
        String sex = LoginInfoCache.getInstance().getSex();
        String name = LoginInfoCache.getInstance().getExamName();
        this.outer.activity.tipView.setText("点击“开始”\n请大声说出：“我叫" + name + "，性别" + sex + "”");
    }
}
