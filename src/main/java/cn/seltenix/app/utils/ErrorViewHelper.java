/*
 * Shows or hides an error panel inside an activity layout, writing the message into its
 * R.id.errorInfo text view and optionally repeating it in a dialog.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;

public class ErrorViewHelper {

    public static void showError(Activity activity, int viewId, String error_msg) {
        showErrorWithDialog(activity, viewId, error_msg, false);
    }

    public static void showErrorWithDialog(Activity activity, int viewId, String error_msg, boolean showdialog) {
        // Any progress indicator is closed first, even when viewId is not found in the layout.
        DialogUtils.closeProgress();
        View errorView = activity.findViewById(viewId);
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            TextView errorInfo = errorView.findViewById(R.id.errorInfo);
            if (errorInfo != null) {
                errorInfo.setText(error_msg);
            }
        }
        if (showdialog) {
            DialogUtils.showDialog(error_msg);
        }
    }

    public static void hideView(Activity activity, int viewId) {
        View errorView = activity.findViewById(viewId);
        if (errorView != null) {
            // INVISIBLE keeps the panel's layout space, unlike GONE.
            errorView.setVisibility(View.INVISIBLE);
        }
    }

}
