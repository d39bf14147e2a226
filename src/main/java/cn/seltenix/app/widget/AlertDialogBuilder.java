/*
 * Collects a content view, cancelability, theme id, size in dp and click listeners keyed by view
 * id. create() then applies them to a new dialog in a fixed order: title feature, cancelability,
 * content, click wiring, window size. Click wiring looks each id up inside the content view, so a
 * content view must be set whenever a click is registered.
 */
package cn.seltenix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing one given content view at a set size (in dp). Views registered with
 * Builder.setOnClick run their listener and then close the dialog.
 */
public class AlertDialogBuilder extends Dialog {

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private int widthDp;
        private int heightDp;
        private int style;
        /**
         * Keyed by view id: registering the same id twice keeps only the later listener, and a
         * null listener still makes the view close the dialog.
         */
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setWidth(int dp) {
            this.widthDp = dp;
            return this;
        }

        public Builder setHeight(int dp) {
            this.heightDp = dp;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setOnClick(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public AlertDialogBuilder create() {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(context, style);
            // Window features must be requested before content is added or the platform throws, so
            // this call has to stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setContentView(contentView);
            for (int i = 0; i < clicks.size(); i++) {
                View target = contentView.findViewById(clicks.keyAt(i));
                // Ids with no matching view inside the content view are skipped without error.
                if (target == null) {
                    continue;
                }
                final View.OnClickListener listener = clicks.valueAt(i);
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                        // Dismissal comes after the caller's listener, so that listener runs while
                        // the dialog is still showing.
                        dialog.dismiss();
                    }
                });
            }
            Window window = dialog.getWindow();
            // A zero or negative size leaves that dimension as the theme set it; setting only the
            // width changes only lp.width.
            if (window != null && (widthDp > 0 || heightDp > 0)) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (widthDp > 0) {
                    lp.width = dp(widthDp);
                }
                if (heightDp > 0) {
                    lp.height = dp(heightDp);
                }
                window.setAttributes(lp);
            }
            return dialog;
        }

        private int dp(int value) {
            // Converts dp to pixels with the screen density and truncates: 300 dp is 600 px at
            // density 2.0 and 450 px at 1.5.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
