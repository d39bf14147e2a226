/*
 * Both buttons store "1" under app_private_protocol_key and close the dialog, so either choice
 * leaves the same stored value. Cancel also opens the REGPROTOCOL web page.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.widget.dialog.CustomDialog;

final class PrivacyProtocolCallback implements CustomDialog.DialogCallback {
    PrivacyProtocolCallback() {

    }

    @Override
    public void onConfirm() {
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), "app_private_protocol_key", "1");
        DialogUtils.closeYksDialog();
    }

    @Override
    public void onCancel() {
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), "app_private_protocol_key", "1");
        DialogUtils.closeYksDialog();
        ActivityLauncher.openLink(ReqApi.WebApi.REGPROTOCOL);
    }
}
