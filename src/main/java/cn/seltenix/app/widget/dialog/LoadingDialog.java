/*
 * Shows a centered progress dialog built from dialog_progress and tracks the newest one in a
 * static field. createInstance builds a dialog for the current activity and overwrites that field.
 * hideCancel, showCancel and setLoadingMessage act on the tracked dialog when one is set. dismiss
 * clears the field only when it was the tracked dialog that closed.
 */
package cn.seltenix.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.library.R;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 进度加载对话框
 *
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only one dialog is tracked; calling createInstance again replaces it without dismissing the
     * earlier dialog.
     */
    static LoadingDialog instance;

    public static LoadingDialog createInstance() {
        Activity activity = DeviceUtils.getActivity();
        instance = new LoadingDialog(activity, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.dialog_progress);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;// 居中显示

        // Any exception while setting the background is swallowed, and the dialog is still
        // returned.
        try {
            instance.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corner_bg);
        } catch (Exception e) {
        }
        return instance;
    }

    public static LoadingDialog newInstance() {
        return createInstance();
    }

    public void hideCancel() {
        if(instance==null) return;
        View cancelView = instance.findViewById(R.id.cancel);
        if (cancelView == null) return;
        cancelView.setVisibility(View.GONE);
    }

    public void showCancel() {
        if(instance==null) return;
        View cancelView = instance.findViewById(R.id.cancel);
        if(cancelView==null) return;
        cancelView.setOnClickListener(new CancelClickListener(this));
        cancelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The identity check stops an older dialog's dismissal from clearing a newer tracked one.
        if (instance == this) instance = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null)
            return;
    }

    /**
     * Returns the shared instance if there is one, not necessarily this.
     */
    public LoadingDialog setLoadingMessage(String loadingMessage) {
        // Falls back to this only when nothing is tracked; if there is no loadingMsg view, the
        // text is left as it was.
        LoadingDialog target = instance != null ? instance : this;
        TextView loadingMsg = (TextView) target.findViewById(R.id.loadingMsg);
        if (loadingMsg != null) {
            loadingMsg.setText(loadingMessage);
        }
        return target;
    }
}
