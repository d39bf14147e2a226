package cn.seltenix.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.seltenix.app.widget.dialog.CustomDialog;
import cn.seltenix.app.widget.dialog.DialogUtil;
import cn.seltenix.app.widget.dialog.LoadingDialog;

/**
 * The app's toasts, progress dialog and message/confirm dialogs, all shown over the current
 * activity (DeviceUtils.getActivity()). One message dialog, one progress dialog and one
 * "yks" dialog (full-screen pop-ups and link dialogs) are open at a time; showing another of the
 * same kind closes the previous one; the home's notice, ad and user popup take turns instead (showInTurn).
 * A call from a worker thread is moved to the main thread.
 * Buttons close their dialog before running their action.
 */
public class DialogUtils {

    /** The shared toast; ToastShowRunnable shows it again. */
    static Toast toast;
    private static Dialog dialog;
    private static LoadingDialog progressDialog;
    private static Dialog yksDialog;
    /**
     * The home's notice, ad or user popup that shows (or the dialog shown meanwhile, kind null), its kind and
     * screen, and the other kinds that wait for it.
     */
    private static Dialog turnDialog;
    private static String turnKind;
    private static Activity turnActivity;
    private static final java.util.Map<String, Runnable> waiting = new java.util.LinkedHashMap<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The dialog whose button runs its action now. */
    private static DialogInterface clickedDialog;

    /**
     * Picks one item of a popup menu.
     */
    public interface PopuListener {
        void itemSelect(int index);
    }

    // ---------------------------------------------------------------- toast

    public static void showToast(String message) {
        showToast(message, false, false, false);
    }

    /**
     * @param longTime show for the long toast duration
     * @param center   show in the middle of the screen instead of at the bottom
     */
    public static void showToast(String message, boolean longTime, boolean center) {
        showToast(message, longTime, center, false);
    }

    /**
     * @param keepPrevious leave a toast that is still showing instead of replacing it
     */
    public static void showToast(String message, boolean longTime, boolean center, boolean keepPrevious) {
        if (message == null || message.length() == 0) {
            return;
        }
        if (!isMainThread()) {
            mainHandler.post(new ShowToastRunnable(message, longTime, center, keepPrevious));
            return;
        }
        Context context = appContext();
        if (context == null) {
            return;
        }
        if (toast != null && !keepPrevious) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    // ---------------------------------------------------------------- progress

    public static void showProgressDialog() {
        showProgressDialog(false, null);
    }

    /**
     * @param cancelable the back key closes the dialog
     * @param message    text under the spinner; null keeps the layout's text
     */
    public static void showProgressDialog(final boolean cancelable, final String message) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(cancelable, message);
                }
            });
            return;
        }
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            if (message != null) {
                progressDialog.setLoadingMessage(message);
            }
            return;
        }
        closeProgress();
        progressDialog = LoadingDialog.createInstance();
        progressDialog.setCancelable(cancelable);
        if (message != null) {
            progressDialog.setLoadingMessage(message);
        }
        try {
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    public static void showOrUpdateProgressDialog(String message) {
        showProgressDialog(false, message);
    }

    /**
     * Changes the text of the open progress dialog, e.g. the upload percentage.
     */
    public static void updateProgressContent(final String message) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateProgressContent(message);
                }
            });
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setLoadingMessage(message);
        }
    }

    public static void closeProgress() {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    closeProgress();
                }
            });
            return;
        }
        if (progressDialog != null) {
            dismiss(progressDialog);
            progressDialog = null;
        }
    }

    // ---------------------------------------------------------------- message dialogs

    /**
     * A message with one "确定" button.
     */
    public static void showDialog(String message) {
        showDialog(null, message, null, "确定", null, null, true);
    }

    /**
     * A message with one "确定" button that runs the action.
     */
    public static void showDialog(String message, Runnable onOk) {
        showDialog(null, message, null, "确定", null, onOk, true);
    }

    public static void showDialog(String message, Runnable onOk, boolean cancelable) {
        showDialog(null, message, null, "确定", null, onOk, cancelable);
    }

    public static void showDialog(String message, DialogInterface.OnClickListener onOk) {
        showDialog(message, asRunnable(onOk));
    }

    /**
     * A titled message (plain or styled text) with one "确定" button.
     */
    public static void showDialog(String title, CharSequence message) {
        showDialog(title, message, null, "确定", null, null, true);
    }

    /**
     * A titled question with "取消" and "确定"; "确定" runs the action.
     */
    public static void showDialog(String title, String message, Runnable onOk) {
        showDialog(title, message, "取消", "确定", null, onOk, true);
    }

    public static void showDialog(String title, String message, Runnable onOk, boolean cancelable) {
        showDialog(title, message, "取消", "确定", null, onOk, cancelable);
    }

    /**
     * Two buttons; the right one runs the action, the left one only closes.
     */
    public static void showDialog(String title, String message, String leftText, String rightText,
                                  Runnable onRight) {
        showDialog(title, message, leftText, rightText, null, onRight, true);
    }

    public static void showDialog(String title, String message, String leftText, String rightText,
                                  DialogInterface.OnClickListener onRight) {
        showDialog(title, message, leftText, rightText, null, asRunnable(onRight), true);
    }

    /**
     * Two buttons, each with its own action (either may be null).
     */
    public static void showDialog(String title, String message, String leftText, String rightText,
                                  Runnable onLeft, Runnable onRight) {
        showDialog(title, message, leftText, rightText, onLeft, onRight, true);
    }

    public static void showDialog(String title, String message, String leftText, String rightText,
                                  DialogInterface.OnClickListener onLeft,
                                  DialogInterface.OnClickListener onRight) {
        showDialog(title, message, leftText, rightText, asRunnable(onLeft, DialogInterface.BUTTON_NEGATIVE),
                asRunnable(onRight), true);
    }

    /**
     * As the two-button dialog; with cancelable false neither the back key nor a touch outside
     * closes it.
     */
    public static void showDialog(String title, boolean cancelable, String message, String leftText,
                                  String rightText, Runnable onLeft, Runnable onRight) {
        showDialog(title, message, leftText, rightText, onLeft, onRight, cancelable);
    }

    /**
     * One button that runs the action.
     */
    public static void showDialogOneBtn(String title, String message, Runnable onOk) {
        showDialog(title, message, null, "确定", null, onOk, true);
    }

    /**
     * A two-button notice in the "yks" slot (push messages): it stays over a message dialog.
     */
    public static void showYksDialog(final String title, final String message, final String leftText,
                                     final String rightText, final Runnable onLeft, final Runnable onRight) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showYksDialog(title, message, leftText, rightText, onLeft, onRight);
                }
            });
            return;
        }
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        closeYksDialog();
        yksDialog = buildMessageDialog(activity, title, message, leftText, rightText, onLeft, onRight);
        show(yksDialog);
    }

    /**
     * A notice whose right button is a link: the callback hears which button was pressed
     * (left: onConfirm, right: onCancel). It closes only through the callback
     * (closeYksDialog).
     */
    public static void showLinkDialog(final String title, final String message, final String leftText,
                                      final String rightText, final CustomDialog.DialogCallback callback) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLinkDialog(title, message, leftText, rightText, callback);
                }
            });
            return;
        }
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        closeYksDialog();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage((CharSequence) message);
        builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (callback != null) {
                    callback.onConfirm();
                } else {
                    closeYksDialog();
                }
            }
        });
        builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (callback != null) {
                    callback.onCancel();
                } else {
                    closeYksDialog();
                }
            }
        });
        yksDialog = builder.create();
        yksDialog.setCancelable(false);
        show(yksDialog);
    }

    /**
     * Registration notes: HTML text with one "知道了" button.
     */
    public static void showTopRightTip(String html) {
        if (html == null) {
            return;
        }
        showDialog("提示", Html.fromHtml(html), null, "知道了", null, null, true);
    }

    private static void showDialog(final String title, final CharSequence message, final String leftText,
                                   final String rightText, final Runnable onLeft, final Runnable onRight,
                                   final boolean cancelable) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showDialog(title, message, leftText, rightText, onLeft, onRight, cancelable);
                }
            });
            return;
        }
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        closeOnlyDialog();
        dialog = buildMessageDialog(activity, title, message, leftText, rightText, onLeft, onRight);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        show(dialog);
    }

    private static Dialog buildMessageDialog(Activity activity, String title, CharSequence message,
                                             String leftText, String rightText,
                                             final Runnable onLeft, final Runnable onRight) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message == null ? "" : message);
        if (leftText != null) {
            builder.setNegativeButton(leftText, new RunAfterDismiss(onLeft));
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, new RunAfterDismiss(onRight));
        }
        return builder.create();
    }

    // ---------------------------------------------------------------- view dialogs

    /**
     * Shows the screen's own view as a dialog; it closes with the back key.
     */
    public static void showLayoutDialog(View view) {
        showViewDialog(view, false, true);
    }

    public static void showLayoutDialog(View view, boolean cancelable) {
        showViewDialog(view, false, cancelable);
    }

    public static void showWrapLayoutDialog(View view) {
        showViewDialog(view, false, true);
    }

    /**
     * The view inside the standard dialog frame, with a title and one "确定" button that runs
     * the action.
     */
    public static void showLayoutDialog(String title, View view, boolean cancelable, Runnable onOk) {
        showFramedDialog(title, view, null, null, "确定", onOk, cancelable);
    }

    /**
     * The view inside the standard dialog frame with two buttons.
     */
    public static void showLayoutDialog(View view, String leftText, Runnable onLeft, String rightText,
                                        Runnable onRight) {
        showFramedDialog(null, view, leftText, onLeft, rightText, onRight, false);
    }

    public static void showLayoutNoTitle(String okText, View view) {
        showFramedDialog(null, view, null, null, okText, null, true);
    }

    public static void showFullScreenDialog(View view) {
        showViewDialog(view, true, true);
    }

    public static void showFullScreenDialog(View view, boolean cancelable) {
        showViewDialog(view, true, cancelable);
    }

    /**
     * A full-screen pop-up in the "yks" slot (clipboard link); closeYksDialog
     * closes it.
     */
    public static void showYksFullScreenDialog(View view) {
        Activity activity = liveActivity();
        if (activity == null || view == null) {
            return;
        }
        closeYksDialog();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setCustomView(view);
        yksDialog = builder.createFullScreen();
        show(yksDialog);
    }

    public static void showUserPopFullScreenDialog(final View view) {
        showInTurn("pop", () -> showFullScreenDialog(view));
    }

    public static void showADDialog(final View view) {
        showInTurn("ad", () -> showFullScreenDialog(view));
    }

    /** The home's system notice: a titled message with one "确定" button, shown in turn. */
    public static void showNoticeDialog(final String title, final CharSequence message) {
        showInTurn("notice", () -> showDialog(title, message));
    }

    /**
     * Shows the home's notice, ad or user popup now or, while one of another kind or any other dialog shows, once
     * that one is dismissed and no other dialog holds the slot, each kind in the order it came; one of the same kind
     * replaces the one showing or waiting.
     */
    private static void showInTurn(String kind, Runnable show) {
        if (turnActivity != liveActivity()) {
            waiting.clear(); // those of a screen that is gone
        } else if (turnDialog != null && turnDialog.isShowing() && !kind.equals(turnKind)) {
            waiting.put(kind, show);
            return;
        }
        if (dialog != null && dialog.isShowing() && dialog != turnDialog) { // another (an alert, a prompt) holds the slot
            waiting.put(kind, show);
            turnDialog = dialog;
            turnKind = null;
            turnActivity = liveActivity();
            dialog.setOnDismissListener(DialogUtils::showNextInTurn);
            return;
        }
        Dialog before = dialog;
        show.run();
        if (dialog != null && dialog != before) {
            turnDialog = dialog;
            turnKind = kind;
            turnActivity = liveActivity();
            dialog.setOnDismissListener(DialogUtils::showNextInTurn);
        }
    }

    private static void showNextInTurn(DialogInterface d) {
        if (d == turnDialog && !waiting.isEmpty()) {
            if (dialog != null && dialog.isShowing()) { // shown meanwhile (an alert, a prompt): wait for it too
                turnDialog = dialog;
                turnKind = null;
                dialog.setOnDismissListener(DialogUtils::showNextInTurn);
                return;
            }
            String next = waiting.keySet().iterator().next();
            showInTurn(next, waiting.remove(next));
        }
    }

    private static void showViewDialog(View view, boolean fullScreen, boolean cancelable) {
        Activity activity = liveActivity();
        if (activity == null || view == null) {
            return;
        }
        closeOnlyDialog();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setCustomView(view);
        dialog = fullScreen ? builder.createFullScreen() : builder.create();
        dialog.setCancelable(cancelable);
        show(dialog);
    }

    private static void showFramedDialog(String title, View view, String leftText, Runnable onLeft,
                                         String rightText, Runnable onRight, boolean cancelable) {
        Activity activity = liveActivity();
        if (activity == null || view == null) {
            return;
        }
        closeOnlyDialog();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(view);
        if (leftText != null) {
            builder.setNegativeButton(leftText, new RunAfterDismiss(onLeft));
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, new RunAfterDismiss(onRight));
        }
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        show(dialog);
    }

    // ---------------------------------------------------------------- sheets and menus

    /**
     * Bottom sheet of choices; the listener gets the index and text of the chosen row.
     */
    public static void actionSheet(String title, String[] items, DialogUtil.ItemClickListener listener) {
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        closeOnlyDialog();
        dialog = DialogUtil.showActionSheet(activity, title, items, listener);
    }

    /**
     * Bottom sheet holding the screen's own view.
     */
    public static void actionSheet(View view, DialogUtil.ItemClickListener listener) {
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        closeOnlyDialog();
        dialog = DialogUtil.showViewDialog(activity, view, listener);
    }

    public static void showPopuMenu(String[] items, DialogUtil.ItemClickListener listener) {
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        closeOnlyDialog();
        dialog = DialogUtil.showSimplePopupMenu(activity, items, listener);
    }

    public static void showPopuMenu(Context context, String[] items, DialogUtil.ViewItemClickListener listener) {
        if (context == null) {
            return;
        }
        closeOnlyDialog();
        dialog = DialogUtil.showPopupMenu(context, items, listener);
    }

    public static void showPopuMenu(int[] iconIds, String[] items, DialogUtil.ItemClickListener listener) {
        Activity activity = liveActivity();
        if (activity == null) {
            return;
        }
        closeOnlyDialog();
        dialog = DialogUtil.showIconPopupMenu(activity, iconIds, items, listener);
    }

    public static void showPopuMenu(String[] items, final PopuListener listener) {
        showPopuMenu(items, new DialogUtil.ItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                if (listener != null) {
                    listener.itemSelect(position);
                }
            }
        });
    }

    // ---------------------------------------------------------------- closing

    /**
     * Closes the message dialog and the progress dialog (a screen that finishes calls this).
     */
    public static void closeDialog() {
        closeOnlyDialog();
        closeProgress();
    }

    /**
     * Closes the message dialog only.
     */
    public static void closeOnlyDialog() {
        if (dialog != null) {
            dismiss(dialog);
            dialog = null;
        }
    }

    public static void closeYksDialog() {
        if (yksDialog != null) {
            dismiss(yksDialog);
            yksDialog = null;
        }
    }

    public static boolean dialigIsShowing() {
        return dialog != null && dialog.isShowing();
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Closes the dialog the button belongs to, then runs the action.
     */
    private static final class RunAfterDismiss implements DialogInterface.OnClickListener {
        private final Runnable action;

        RunAfterDismiss(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            if (d == dialog) {
                dialog = null;
            } else if (d == yksDialog) {
                yksDialog = null;
            }
            try {
                d.dismiss();
            } catch (Exception e) {
                // the window is already gone
            }
            if (action != null) {
                clickedDialog = d;
                action.run();
                clickedDialog = null;
            }
        }
    }

    private static Runnable asRunnable(final DialogInterface.OnClickListener listener) {
        return asRunnable(listener, DialogInterface.BUTTON_POSITIVE);
    }

    private static Runnable asRunnable(final DialogInterface.OnClickListener listener, final int which) {
        if (listener == null) {
            return null;
        }
        return new Runnable() {
            @Override
            public void run() {
                listener.onClick(clickedDialog, which);
            }
        };
    }

    private static void show(Dialog d) {
        try {
            d.show();
        } catch (Exception e) {
            // the activity's window is no longer valid
        }
    }

    private static void dismiss(Dialog d) {
        try {
            if (d.isShowing()) {
                d.dismiss();
            }
        } catch (Exception e) {
            // the activity's window is no longer valid
        }
    }

    private static Activity liveActivity() {
        Activity activity = DeviceUtils.getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    private static Context appContext() {
        Context context = DeviceUtils.getAppContext();
        return context != null ? context : DeviceUtils.getCurrentContext();
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
