/*
 * Runnable that, when run, relabels the activity's submit button with the resend-verification
 * text.
 */
package cn.seltenix.app.act.user;

class BindEmailResendTask implements Runnable {
    final BindEmailActivity activity;
    BindEmailResendTask(BindEmailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.submitBtn.setText("重新发送验证信息");
    }
}
