/*
 * Runs on the UI thread after an authorization check and acts on visualFlag and authStatus from
 * the reply. Depending on those values, it either dials the reply's phone number or reports the
 * school id, adviser id and phone to the requester's listener.
 */
package cn.seltenix.app.utils.callbacks;

import android.text.TextUtils;

import cn.seltenix.app.model.school.CollegeCheckUserAuthorizationResp;
import cn.seltenix.app.utils.DeviceUtils;

class CollegeVisualAction implements Runnable {
    final CollegeAuthCallback owner;
    final CollegeCheckUserAuthorizationResp resp;
    CollegeVisualAction(CollegeAuthCallback owner, CollegeCheckUserAuthorizationResp resp) {
        this.owner = owner;
        this.resp = resp;
    }

    @Override
    public void run() {
        Integer visualFlag = this.resp.getVisualFlag();
        // A missing visualFlag, or a missing authStatus under flag 1, means nothing is done.
        if (visualFlag == null) {
            return;
        }
        // Under flag 1, status 1 dials, status 2 reports to the listener, and any other status
        // does nothing.
        if (visualFlag == 1) {
            Integer authStatus = this.resp.getAuthStatus();
            if (authStatus == null) {
                return;
            }
            if (authStatus == 1) {
                String visualCall = this.resp.getVisualCall();
                String phone = visualCall.trim();
                // The number must be non-empty after trimming, but the untrimmed value is what
                // gets dialed.
                if (!TextUtils.isEmpty(phone)) {
                    String visualCallPhone = this.resp.getVisualCall();
                    String target = visualCallPhone;
                    DeviceUtils.dialPhone(target);
                }
            } else if (authStatus == 2) {
                CollegeAuthRequest request = this.owner.fetcher;
                request.callback.onSuccess(request.schoolId,
                                        this.resp.getAdviserID(),
                                        this.resp.getVisualCall());
            }
        } else if (visualFlag == 2) {
            String visualCall = this.resp.getVisualCall();
            String phone = visualCall.trim();
            if (!TextUtils.isEmpty(phone)) {
                String visualCallPhone = this.resp.getVisualCall();
                DeviceUtils.dialPhone(visualCallPhone);
            }
        }
    }
}
