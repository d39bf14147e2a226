package cn.seltenix.app.callback;

/**
 * Marks the home shell that hosts the tab pages.
 */
public interface IndexTabCallback {
}
