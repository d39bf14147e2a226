/*
 * Runnable that clears the search history of WishFillSearchActivity when run.
 */
package cn.seltenix.app.act.wishfill;

class ClearHistoryConfirmListener implements Runnable {
    final WishFillSearchActivity activity;
    ClearHistoryConfirmListener(WishFillSearchActivity wishFillSearchActivity) {
        this.activity = wishFillSearchActivity;
    }
    @Override
    public void run() {
        this.activity.clearHistory();
    }
}
