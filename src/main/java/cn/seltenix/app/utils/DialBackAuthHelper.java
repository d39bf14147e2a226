/*
 * Builds and shows a settings dialog for choosing callback time slots and an authorization type,
 * then posts the choice to the school callback request. The boolean fields hold the dialog's
 * current selection. The click listeners created in showSettingDialog receive this helper and the
 * relevant icons, and the submit listener is given the school and adviser IDs for the later call
 * to submitSettings. submitSettings turns the flags into a comma-separated slot code string and an
 * auth type number. resetSettings restores the values the fields start with.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.utils.callbacks.SubscribeHelper.SubscribeListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialBackAuthHelper {
    /**
     * When true, submitSettings sends code "5" and ignores the four slot flags below.
     */
    boolean selectAllTime = true;
    /**
     * The slot flags map to codes 1 to 4 in field order. They are sent only when selectAllTime is
     * false.
     */
    boolean slot8To12 = false;
    boolean slot12To14 = false;
    boolean slot14To18 = false;
    boolean slot18To23 = false;
    /**
     * True sends authType 1, false sends authType 2.
     */
    boolean authTypeAll = true;
    boolean randomTimeSelected = false;

    /**
     * Works with setSelectedIcon to draw each option's on or off state.
     */
    final void setUnselectedIcon(ImageView view) {
        view.setImageResource(R.mipmap.ic_dial_back_authorization_unselected);
    }

    public void showSettingDialog(Long schoolId, Long adviserID, String schoolName) {
        // The layout is inflated without a parent, and its views are looked up by ID. A missing ID
        // gives null, and the setOnClickListener call on it would throw.
        View view = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_dial_back_authorization_setting, null);
        ImageView cancel = view.findViewById(R.id.cancel);
        LinearLayout optRandomTime = view.findViewById(R.id.randomTimeLayout);
        ImageView randomTimeIcon = view.findViewById(R.id.randomTimeImg);

        LinearLayout opt8To12 = view.findViewById(R.id.eightToTwelveLayout);
        ImageView icon8To12 = view.findViewById(R.id.eightToTwelveImg);

        LinearLayout opt12To14 = view.findViewById(R.id.twelveToFourteenLayout);
        ImageView icon12To14 = view.findViewById(R.id.twelveToFourteenImg);

        LinearLayout opt14To18 = view.findViewById(R.id.fourteenToEighteenLayout);
        ImageView icon14To18 = view.findViewById(R.id.fourteenToEighteenImg);

        LinearLayout opt18To23 = view.findViewById(R.id.eighteenToTwentyThreeLayout);
        ImageView icon18To23 = view.findViewById(R.id.eighteenToTwentyThreeImg);

        LinearLayout optAuthAll = view.findViewById(R.id.allAuthorizedLayout);
        ImageView authAllIcon = view.findViewById(R.id.allAuthorizedImg);

        LinearLayout optAuthPartial = view.findViewById(R.id.onlyAuthorizedLayout);
        ImageView authPartialIcon = view.findViewById(R.id.onlyAuthorizedImg);

        LinearLayout submitLayout = view.findViewById(R.id.callLayout);

        cancel.setOnClickListener(new ConfirmCloseClickListener(this));

        // The random-time option receives all four slot icons. Each slot option receives its own
        // icon plus the random-time icon.
        optRandomTime.setOnClickListener(new TabToggleClickListener(this, randomTimeIcon,
                icon8To12, icon12To14, icon14To18, icon18To23));

        opt8To12.setOnClickListener(new Slot8To12ClickListener(this, icon8To12, randomTimeIcon));

        opt12To14.setOnClickListener(new Slot12To14ClickListener(this, icon12To14, randomTimeIcon));

        opt14To18.setOnClickListener(new Slot14To18ClickListener(this, icon14To18, randomTimeIcon));

        opt18To23.setOnClickListener(new IconToggleClickListener(this, icon18To23, randomTimeIcon));

        // The two auth options get the same pair of icons, in opposite order.
        optAuthAll.setOnClickListener(new ToggleClickListener(this, authAllIcon, authPartialIcon));

        optAuthPartial.setOnClickListener(new ReverseToggleClickListener(this, authPartialIcon, authAllIcon));

        // SubmitClickListener is given the IDs and the school name captured here.
        // DialogUtils.showLayoutDialog then shows the fully wired view.
        submitLayout.setOnClickListener(new SubmitClickListener(this, schoolId, adviserID, schoolName));
        DialogUtils.showLayoutDialog(view);
    }

    /**
     * Sets the same values as the field initializers.
     */
    final void resetSettings() {
        this.selectAllTime = true;
        this.slot8To12 = false;
        this.slot12To14 = false;
        this.slot14To18 = false;
        this.slot18To23 = false;
        this.authTypeAll = true;
        this.randomTimeSelected = false;
    }

    public void submitSettings(Long schoolID, Long adviserID, SubscribeListener listener) {
        // A null schoolID or adviserID returns without sending a request and without calling the
        // listener.
        if (schoolID == null) {
        } else if (adviserID == null) {
        } else {
            String timeSlot = null;
            List slotList = new ArrayList();
            // Example: with selectAllTime false and slot8To12 and slot14To18 set, slotList is
            // ["1","3"] and freeTime is "1,3". With selectAllTime true, freeTime is "5". With
            // selectAllTime false and no slot flag set, it is an empty string.
            if (selectAllTime) {
                timeSlot = "5";
            } else {
                if (slot8To12) {
                    slotList.add("1");
                }
                if (slot12To14) {
                    slotList.add("2");
                }
                if (slot14To18) {
                    slotList.add("3");
                }
                if (slot18To23) {
                    slotList.add("4");
                }
            }

            StringBuilder timeStr = new StringBuilder(timeSlot == null ? "" : timeSlot);
            if (slotList.size() > 0) {

                // Adds a comma after every code except the last, so there is no trailing
                // separator.
                for (int i = 0; i < slotList.size(); i++) {
                    if (i == slotList.size() - 1) {
                        timeStr.append((String) slotList.get(i));
                    } else {
                        timeStr.append((String) slotList.get(i));
                        timeStr.append(",");
                    }
                }
            }

            Integer authType = 1;
            if (!this.authTypeAll) {
                authType = 2;
            }

            // Handed to ApiClient.doRequest as the response type.
            Type type = new CollegeAuthTypeToken(this).getType();

            Map<String, Object> params = new HashMap<>();
            params.put("schoolID", schoolID);
            params.put("adviserID", adviserID);
            // The StringBuilder itself goes into params, not a String built from it.
            params.put("freeTime", timeStr);
            params.put("authType", authType);
            // The result goes to CollegeAuthCallback, together with the caller's listener and both
            // IDs.
            ApiClient.doRequest(ReqApi.SchoolApi.CALLBACK, params, type,
                    0, true, new CollegeAuthCallback(this, listener, schoolID, adviserID));
        }
    }

    /**
     * Shows the server message as a toast.
     */
    public void onSubmitFailed(int code, String msg, int reqType) {
        DialogUtils.showToast(msg);
    }

    final void setSelectedIcon(ImageView view) {
        view.setImageResource(R.mipmap.ic_dial_back_authorization_selected);
    }
}
