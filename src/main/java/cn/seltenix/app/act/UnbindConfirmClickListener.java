/*
 * Handles the cancel button of the verify dialog. On click it shows a confirmation with two
 * actions: ConfirmUnbindRunnable reopens the verify dialog with the stored arguments, and
 * CancelUnbindRunnable continues with the pending task only when forceCheck is true.
 */
package cn.seltenix.app.act;

import android.view.View;

import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.DialogUtils;

class UnbindConfirmClickListener implements View.OnClickListener {
    final SimpleModeV2Activity activity;
    final boolean forceCheck;
    final VerifyUserInfo info;
    final Runnable onSuccessRunnable;

    UnbindConfirmClickListener(SimpleModeV2Activity simpleModeV2Activity, boolean forceCheck, VerifyUserInfo verifyUserInfo, Runnable runnable) {
        this.activity = simpleModeV2Activity;
        this.forceCheck = forceCheck;
        this.info = verifyUserInfo;
        this.onSuccessRunnable = runnable;
    }

    @Override
    public void onClick(View arg0) {
        DialogUtils.showDialog("提示", "是否确认暂不绑定，如果考生信息有误，请联系示例平台客服，电话：010-00000000", "取消", "确定", new ConfirmUnbindRunnable(this), new CancelUnbindRunnable(this));
    }
}
