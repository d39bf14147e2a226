/*
 * UI-thread step of the ad chain: it shows the ad image in the callback's view with its loadFull
 * flag and a null third argument.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.utils.AdUtils;

class LoadAdImageRunnable implements Runnable {

    final ImageLoadCallback parent;

    LoadAdImageRunnable(ImageLoadCallback ilc) {
        this.parent = ilc;
    }

    @Override
    public void run() {
        AdUtils.showAdImage(this.parent.imageView, this.parent.loadFull, null);
    }
}
