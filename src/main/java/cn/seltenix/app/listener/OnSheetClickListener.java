package cn.seltenix.app.listener;

/**
 * Told which entry of an action sheet was chosen.
 */
public interface OnSheetClickListener {
    void onClick(int which);
}
