package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.CredentialsInfo;

import java.util.List;

/**
 * Close button of the admission notice dialog: the notice shown counts as read and leaves the
 * list; the next unread one, if any, is shown in its place.
 */
class DeleteCredentialClickListener implements View.OnClickListener {
    final CredentialsInfo credentialsInfo;
    final List<CredentialsInfo> credentialsInfoList;

    DeleteCredentialClickListener(CredentialsInfo credentialsInfo, List<CredentialsInfo> credentialsInfoList) {
        this.credentialsInfo = credentialsInfo;
        this.credentialsInfoList = credentialsInfoList;
    }

    @Override
    public void onClick(View v) {
        ModelListUtils.saveReadCredentials(credentialsInfo);
        credentialsInfoList.remove(credentialsInfo);
        DialogUtils.closeOnlyDialog();
        if (!credentialsInfoList.isEmpty()) {
            UiHelper.showCredentialsDialog(credentialsInfoList);
        }
    }
}
