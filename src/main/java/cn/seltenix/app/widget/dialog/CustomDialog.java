/*
 * Builds a themed Dialog whose content is either a caller-supplied view filling the window, or an
 * inflated layout with a title row, a message, two buttons and a footer. The nested Builder
 * collects settings through chained setters, and create() reads them once to fill the layout.
 * Button clicks and message sizing are handed to PositiveButtonListener, NegativeButtonListener,
 * MessageHeightAdjuster and MessageLayoutObserver. Each of these keeps the builder itself and
 * reads its fields later, so changing the builder after create() still affects them.
 * removeLayoutListener chooses the observer removal call that matches the running SDK level.
 */
package cn.seltenix.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.library.R;
import cn.seltenix.app.utils.DeviceUtils;

public class CustomDialog extends Dialog {

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        /**
         * When true, create() skips the inflated layout and makes customView the whole content;
         * setCustomView sets this flag and setView clears it.
         */
        private boolean useCustomView = false;
        private boolean titleIcon = false;
        /**
         * Requested on the standard path before any content is added; the default hides the system
         * title bar.
         */
        private int windowFeature = Window.FEATURE_NO_TITLE;

        /**
         * Package-visible because MessageHeightAdjuster reads it for its dp conversion.
         */
        Context context;
        /**
         * MessageLayoutObserver reads this field at layout time, so it sees the builder's value
         * then, not the value at create().
         */
        String message;
        private Spanned spannedMessage;
        private String title;
        private String positiveText;
        /**
         * Package-visible so the button listener classes can read it when a click happens.
         */
        DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        DialogInterface.OnClickListener negativeListener;

        /**
         * Used in two ways: as the entire content when useCustomView is true, or placed inside the
         * layout's content area when neither kind of message is set.
         */
        private View customView;
        private boolean footerHidden;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog message from Spanned
         */
        public Builder setSpannedMessage(Spanned message) {
            this.spannedMessage = message;
            return this;
        }

        public Builder setTitleIcon(boolean titleIcon) {
            this.titleIcon = titleIcon;
            return this;
        }

        /**
         * Null is ignored. A Spanned goes to spannedMessage and a String goes to message, and any
         * other CharSequence type changes nothing. In create() a spanned message takes priority
         * over a plain one.
         */
        public Builder setMessage(CharSequence message) {
            if (message == null) return this;
            if (message instanceof Spanned) {
                spannedMessage = (Spanned) message;
            } else if (message instanceof String) {
                this.message = (String) message;
            }
            return this;
        }

        /**
         * 填充自定义view
         */
        public Builder setCustomView(View view) {
            useCustomView = true;
            customView = view;
            return this;
        }

        /**
         * Set the positive button text and its listener
         */
        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            positiveListener = listener;
            return this;
        }

        /**
         * Keeps the standard layout and only puts the view inside its content area, which happens
         * only when no message of either kind is set.
         */
        public Builder setView(View view) {
            useCustomView = false;
            customView = view;
            return this;
        }

        /**
         * 全屏对话框
         */
        public CustomDialog createFullScreen() {
            // Uses DeviceUtils.getCurrentContext() rather than the builder's context, and ignores
            // every setting except customView.
            CustomDialog dialog = new CustomDialog(DeviceUtils.getCurrentContext(), R.style.FullScreenDialog);
            dialog.setContentView(customView);
            return dialog;
        }

        /**
         * Set the negative button text and its listener
         */
        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        @SuppressLint("InflateParams")
        public CustomDialog create() {
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            if (!useCustomView) {
                // requestWindowFeature has to be called before content is added to the window,
                // which is why it comes first.
                dialog.requestWindowFeature(this.windowFeature);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.dialog, null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // set the dialog title
                View titleLayout = layout.findViewById(R.id.titleLayout);
                // Hiding the title row here also affects the plain-message branch, which checks
                // this visibility to decide whether to center the text.
                if (TextUtils.isEmpty(title)) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    TextView titleView = (TextView) titleLayout.findViewById(R.id.title);
                    titleView.setText(title);
                    if (titleIcon) {
                        titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_red_tip), null, null, null);
                        titleView.setCompoundDrawablePadding(DeviceUtils.dpToPx(context, 5.0F));
                    }
                }
                // set the confirm button
                if (positiveText != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setText(positiveText);
                    // With text but no listener, the button is shown but gets no click handler
                    // from this code, so a click does nothing here.
                    if (positiveListener != null) {
                        ((Button) layout.findViewById(R.id.positiveButton))
                                .setOnClickListener(new PositiveButtonListener(this, dialog));
                    }
                } else {
                    // if no confirm button just set the visibility to GONE
                    layout.findViewById(R.id.positiveButton).setVisibility(
                            View.GONE);
                }
                // set the cancel button
                if (negativeText != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setText(negativeText);
                    // A negative listener only receives the click; nothing in this path dismisses
                    // the dialog, so the listener has to do that itself if needed.
                    if (negativeListener != null) {
                        ((Button) layout.findViewById(R.id.negativeButton))
                                .setOnClickListener(new NegativeButtonListener(this, dialog));
                    }
                } else {
                    // if no cancel button just set the visibility to GONE
                    layout.findViewById(R.id.negativeButton).setVisibility(
                            View.GONE);
                }
                // set the content message
                if (spannedMessage != null) {
                    // If the layout has no message view, the dialog is returned at once, and the
                    // footer handling and setContentView below do not run.
                    TextView contentMsg = (TextView) layout.findViewById(R.id.message);
                    if (contentMsg == null)
                        return dialog;
                    int length = spannedMessage.length();
                    contentMsg.setText(spannedMessage);
                    // For more than 80 characters, the height cap is computed after layout through
                    // post, when the line count is known. For example, a 100-character span
                    // triggers it and an 80-character span does not.
                    if (length > 80) {
                        // 动态修改对话框的高度
                        contentMsg.post(new MessageHeightAdjuster(this, layout, contentMsg));
                    }
                } else if (message != null) {
                    ViewGroup contentGroup = (ViewGroup) layout.findViewById(R.id.content);
                    TextView contentMsg = (TextView) contentGroup.findViewById(R.id.message);
                    // 如果对话框没有标题
                    if (titleLayout.getVisibility() == View.GONE) {
                        // With no title, the plain message is centered and given a minimum height
                        // of 120 dp.
                        contentMsg.setGravity(Gravity.CENTER);
                        contentMsg.setMinHeight(DeviceUtils.dpToPx(DeviceUtils.getCurrentContext(), 120.0F));
                    }
                    // The text is set and measured in MessageLayoutObserver on the next global
                    // layout, not here.
                    contentMsg.getViewTreeObserver().addOnGlobalLayoutListener(new MessageLayoutObserver(this, contentMsg, contentGroup));
                } else if (customView != null) {
                    // Placing a view in the content area also hides the title, even if one was
                    // set.
                    titleLayout.setVisibility(View.GONE);
                    // if no message set
                    // add the contentView to the dialog body
                    ViewGroup contentGroup = (ViewGroup) layout.findViewById(R.id.content);
                    // Clears the layout's default content children so that customView is the only
                    // child.
                    contentGroup.removeAllViews();
                    ViewGroup.LayoutParams params = customView.getLayoutParams();
                    if (params == null) {
                        // With no layout params, the view gets full width and half the screen
                        // height, for example 960 px on a screen 1920 px tall.
                        int screenHeight = DeviceUtils.getScreenSize()[1];
                        contentGroup.addView(customView, new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                screenHeight / 2));
                    } else {
                        contentGroup.addView(customView, params);
                    }
                }
                // The footer is emptied and hidden only if setFooterHidden(true) was called before
                // create().
                if (footerHidden) {
                    ((LinearLayout) layout.findViewById(R.id.foot)).removeAllViews();
                    ((LinearLayout) layout.findViewById(R.id.foot))
                            .setVisibility(View.GONE);
                }
                int windowFeature = this.windowFeature;
                dialog.setContentView(layout);
                return dialog;
            } else {
                // The view fills the window in both directions; title, message, buttons, footer
                // and window feature settings are all ignored on this path.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dialog.setContentView(customView, layoutParams);
                return dialog;
            }
        }

        /**
         * Takes effect only if called before create(), because the footer is cleared only there.
         */
        public void setFooterHidden(boolean footerHidden) {
            this.footerHidden = footerHidden;
        }

        /**
         * Read only by create(), and only on the standard layout path.
         */
        public void setWindowFeature(int windowFeature) {
            this.windowFeature = windowFeature;
        }
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }


    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * A null observer is ignored. Below API 16 only removeGlobalOnLayoutListener exists, so the
     * method name is chosen by SDK level.
     */
    @SuppressLint("NewApi")
    static void removeLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null)
            return;
        if (Build.VERSION.SDK_INT < 16) {//SDK版本判断 Build.VERSION.SDK_INT
            observer.removeGlobalOnLayoutListener(listener);
        } else {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }
}
