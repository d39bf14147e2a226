/*
 * Reverts a V4 school to unsubscribed after the subscribe request errors: flag 2, a deselected
 * button, the unsubscribed label and the button enabled again.
 */
package cn.seltenix.app.utils.callbacks;

class UnsubscribeUiTask implements Runnable {
    final SchoolV4ResultHandler owner;

    UnsubscribeUiTask(SchoolV4ResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.info.setSubscribeFlag(2);
        owner.owner.button.setSelected(false);
        owner.owner.button.setText("订阅");
        owner.owner.button.setEnabled(true);
    }
}
