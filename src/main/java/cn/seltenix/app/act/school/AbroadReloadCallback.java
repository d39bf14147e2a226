/*
 * Boolean callback that reloads the activity's school types each time it fires, ignoring the
 * success flag it receives.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.callback2.BooleanCallback;

class AbroadReloadCallback implements BooleanCallback {
    final AbroadChoicenessActivity activity;

    AbroadReloadCallback(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {

        activity.loadSchoolTypes();
    }
}
