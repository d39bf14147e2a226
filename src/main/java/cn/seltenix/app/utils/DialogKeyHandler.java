package cn.seltenix.app.utils;

/**
 * Marks an owner of a dialog that BackKeyListener keeps open: Back and Search do not dismiss it
 * (for example the download progress dialog of ApkDownloadCallback).
 */
public interface DialogKeyHandler {
}
