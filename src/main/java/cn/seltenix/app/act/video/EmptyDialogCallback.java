/*
 * A do-nothing callback for the external-device dialog, so closing that dialog triggers no further
 * action.
 */
package cn.seltenix.app.act.video;

class EmptyDialogCallback implements Runnable {

    final ExternalDeviceDialogRunnable owner;

    EmptyDialogCallback(ExternalDeviceDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
