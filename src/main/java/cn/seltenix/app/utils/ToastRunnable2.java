package cn.seltenix.app.utils;

final class ToastRunnable2 implements Runnable {
    final String message;
    final boolean flagB;
    final boolean flagC;
    final boolean flagD;

    ToastRunnable2(String message, boolean flagB, boolean flagC, boolean flagD) {
        this.message = message;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
    }

    /**
     * Defers DialogUtils.showToast, with the captured message and flags, until this runnable is
     * executed.
     */
    @Override
    public void run() {
        DialogUtils.showToast(this.message, this.flagB, this.flagC, this.flagD);
    }
}
