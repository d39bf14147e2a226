/*
 * Runnable that CredentialsCallback runs on the UI thread to show the list of unread credentials
 * in a dialog through UiHelper.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.UiHelper;

import java.util.List;

class SaveCredentialsTask implements Runnable {
    final CredentialsCallback owner;
    final List list;

    SaveCredentialsTask(CredentialsCallback credentialsCallback, List list) {
        this.owner = credentialsCallback;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        UiHelper.showCredentialsDialog(this.list);
    }
}
