package cn.seltenix.app.listener;

/**
 * Told when the dialog's confirm button is pressed.
 */
public interface OnDialogClickListener {
    void onOk();
}
