package cn.seltenix.app.utils;

/**
 * Buttons of the wish-fill score dialogs. A message dialog (MessageDialog) reports its positive
 * button through onConfirm, an input dialog (ScoreInputDialog) through onInputConfirm with the
 * typed text; both report the negative button through onCancel. A listener overrides the confirm
 * method of the dialog it is given, so the other one has no action by default.
 */
public interface DialogCallback {

    void onCancel();

    /** Positive button of a message dialog; which is the value the dialog was opened with. */
    default void onConfirm(int which) {
        // A listener of an input dialog never receives this call.
    }

    /** Positive button of an input dialog, with the text the user typed. */
    default void onInputConfirm(int id, int which, String content) {
        // A listener of a message dialog never receives this call.
    }
}
