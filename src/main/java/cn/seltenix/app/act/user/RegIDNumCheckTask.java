/*
 * Runnable that logs in with the captured ID number and the password field's trimmed text, read
 * when the task runs rather than when it is built.
 */
package cn.seltenix.app.act.user;

class RegIDNumCheckTask implements Runnable {
    final RegIDNumActivity activity;
    final String idNum;
    RegIDNumCheckTask(RegIDNumActivity activity, String idNum) {
        this.activity = activity;
        this.idNum = idNum;
    }
    @Override
    public void run() {
        activity.loginWithPassword(idNum, activity.pwdEdit.getText().toString().trim());
    }
}
