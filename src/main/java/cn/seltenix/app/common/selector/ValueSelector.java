/*
 * Shows the KeyboardView pad for a text field and forwards its confirm and close events to a
 * Listener as onSelected and onCancel.
 */
package cn.seltenix.app.common.selector;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.seltenix.app.keyboard.KeyboardView;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * Picks a value through the app's own key pad (KeyboardView) into a text field.
 */
public class ValueSelector {

    public interface Listener {
        void onSelected(TextView view);

        void onCancel(TextView view);
    }

    /**
     * @param context the showing activity; any other context uses the current activity
     */
    public void show(Context context, int mode, int maxCount, String value, TextView view,
                     final Listener listener) {
        // A context that is not an Activity, such as the application context, is replaced by
        // DeviceUtils' current activity, because createView takes an activity.
        Activity activity = context instanceof Activity ? (Activity) context : DeviceUtils.getActivity();
        KeyboardView.getInstance().createView(activity, mode, maxCount, value, view,
                new KeyboardView.KeyboardListener() {
                    @Override
                    public void onConfirm(TextView textview) {
                        // A null listener is allowed; both callbacks then do nothing, and
                        // otherwise the text view the pad passes back is forwarded unchanged.
                        if (listener != null) {
                            listener.onSelected(textview);
                        }
                    }

                    @Override
                    public void onClose(TextView textview) {
                        if (listener != null) {
                            listener.onCancel(textview);
                        }
                    }
                });
    }
}
