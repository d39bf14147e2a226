/*
 * Reverts the subscribe action on the UI. It clears the school's subscribe flag, restores the
 * unsubscribed label, deselects the view and enables it again.
 */
package cn.seltenix.app.utils.callbacks;

class SchoolInfoSubscribeErrorTask implements Runnable {
    final SchoolInfoResultHandler owner;

    SchoolInfoSubscribeErrorTask(SchoolInfoResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.info.setSubscribeFlag(false);
        owner.owner.view.setText("订阅");
        owner.owner.view.setSelected(false);
        owner.owner.view.setEnabled(true);
    }
}
