/*
 * Restores a V4 school to subscribed after the cancel request errors: flag 1, a selected button,
 * the subscribed label and the button enabled again.
 */
package cn.seltenix.app.utils.callbacks;

class SubscribeUiTask implements Runnable {
    final SchoolV4UnsubscribeResultHandler owner;

    SubscribeUiTask(SchoolV4UnsubscribeResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.info.setSubscribeFlag(1);
        owner.owner.button.setSelected(true);
        owner.owner.button.setText("已订阅");
        owner.owner.button.setEnabled(true);
    }
}
