package cn.seltenix.app.widget;

/**
 * Marks an owner whose dialogs keep the Back and Search keys from closing them.
 */
public interface DialogKeyHandler {
}
