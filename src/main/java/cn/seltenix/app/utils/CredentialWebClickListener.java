package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.CredentialsInfo;

/**
 * Detail button of the admission notice dialog: the notice counts as read and the admission
 * results page opens.
 */
class CredentialWebClickListener implements View.OnClickListener {
    final CredentialsInfo credentialsInfo;

    CredentialWebClickListener(CredentialsInfo credentialsInfo) {
        this.credentialsInfo = credentialsInfo;
    }

    @Override
    public void onClick(View v) {
        ModelListUtils.saveReadCredentials(credentialsInfo);
        DialogUtils.closeOnlyDialog();
        ActivityLauncher.openUrl(ReqApi.WebApi.QUERYRESULTS);
    }
}
