/*
 * Boolean callback that reloads the activity's choiceness info each time it fires, whatever the
 * success flag is.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.callback2.BooleanCallback;

class AbroadRefreshCallback implements BooleanCallback {
    final AbroadChoicenessActivity activity;

    AbroadRefreshCallback(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {

        activity.loadChoicenessInfo();
    }
}
