package cn.seltenix.app.dialog;

/**
 * The older name of InputDialog.
 */
public class SelectDialog extends InputDialog {

    public interface Callback extends InputDialogListener {
    }
}
