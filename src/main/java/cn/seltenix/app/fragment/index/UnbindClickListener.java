/*
 * Click handler that opens a confirmation dialog. It passes a VerifyUserInfoRunnable and an
 * UnbindConfirmRunnable as the dialog's two actions, in the same order as its cancel and confirm
 * labels. Both runnables are built from this listener and read its package-visible fields.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.DialogUtils;

class UnbindClickListener implements View.OnClickListener {
    final BKIndexFragment fragment;
    /**
     * Read by UnbindConfirmRunnable: the callback runs on confirm only when this flag is true.
     */
    final boolean enabled;
    final VerifyUserInfo userInfo;
    final Runnable callback;

    UnbindClickListener(BKIndexFragment frag, boolean enabled, VerifyUserInfo userInfo, Runnable callback) {
        this.fragment = frag;
        this.enabled = enabled;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDialog(
                "提示",
                "是否确认暂不绑定，如果考生信息有误，请联系示例应用客服，电话：0000-00000000",
                "取消",
                "确定",
                new VerifyUserInfoRunnable(this),
                new UnbindConfirmRunnable(this)
        );
    }
}
