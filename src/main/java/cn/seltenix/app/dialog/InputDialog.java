package cn.seltenix.app.dialog;

import android.app.Activity;
import android.widget.TextView;

import cn.seltenix.app.keyboard.KeyboardView;

/**
 * Input through the app's own key pad (KeyboardView) into a text field, for example an ID number
 * with mode 2 (digits and X).
 */
public class InputDialog {

    public interface InputDialogListener {
        void onConfirm(TextView textView);

        void onCancel(TextView textView);
    }

    public interface Listener extends InputDialogListener {
    }

    /**
     * @param mode      KeyboardView's pad mode
     * @param maxCount  passed on to KeyboardView
     * @param value     the field's current text
     * @param hint      shown by the field itself; the pad has no hint line
     * @param maxLength the field's own limit; the pad has no limit of its own
     * @param view      the field the pad types into
     */
    public void show(Activity activity, int mode, int maxCount, String value, String hint, int maxLength,
                     TextView view, final InputDialogListener listener) {
        KeyboardView.getInstance().createView(activity, mode, maxCount, value, view,
                new KeyboardView.KeyboardListener() {
                    @Override
                    public void onConfirm(TextView textview) {
                        if (listener != null) {
                            listener.onConfirm(textview);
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
