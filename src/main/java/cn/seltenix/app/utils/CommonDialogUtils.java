/*
 * Builds and shows a two-button dialog from the layout_common_dialog layout in the current
 * context. An empty title, content or button label keeps the layout's own text. The created dialog
 * is stored in a static field so that the button listeners can dismiss it. Each call replaces that
 * field, so only the latest dialog is reachable through it.
 */
package cn.seltenix.app.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.seltenix.app.library.R;

public class CommonDialogUtils {
    /**
     * RunnableDismissClickListener and DismissDialogClickListener dismiss whatever dialog this
     * field holds at the moment of the click.
     */
    static AlertDialog dialog;

    public static void showCommonDialog(CharSequence title, CharSequence content, CharSequence yesAction, Runnable yesRunnable, CharSequence noAction, Runnable noRunnable, boolean cancelOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.getCurrentContext(), R.style.CommonIosDialog);
        View root = LayoutInflater.from(DeviceUtils.getCurrentContext()).inflate(R.layout.layout_common_dialog, null);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = root.findViewById(R.id.dialogTitle);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = root.findViewById(R.id.dialogContent);
            tvContent.setText(content);
        }
        Button btnYes = root.findViewById(R.id.dialogPositiveBtn);
        if (!TextUtils.isEmpty(yesAction)) {
            btnYes.setText(yesAction);
        }
        btnYes.setOnClickListener(new RunnableDismissClickListener(yesRunnable));
        Button btnNo = root.findViewById(R.id.dialogNegativeBtn);
        if (!TextUtils.isEmpty(noAction)) {
            btnNo.setText(noAction);
        }
        btnNo.setOnClickListener(new DismissDialogClickListener(noRunnable));
        // With false, neither a back press nor an outside tap can cancel the dialog, so only the
        // two buttons close it.
        builder.setCancelable(cancelOutside);
        builder.setView(root);
        dialog = builder.create();
        try {
            dialog.show();
            if (dialog != null && dialog.getWindow() != null) {
                // 宽度
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                int width = DeviceUtils.getCurrentContext().getResources().getDisplayMetrics().widthPixels;
                // The width is applied after show(); for example, a screen 1080 pixels wide gives
                // (int) (1080 * 0.72) = 777 pixels.
                params.width = (int) (width * 0.72d);
                window.setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
