/*
 * Runnable that opens the map navigator with a lat/lng string and an address, kept in first and
 * second.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.MapNavigator;

class ShowMessageRunnable implements Runnable {
    final JavascriptBridge owner;
    final String first;
    final String second;
    
    ShowMessageRunnable(JavascriptBridge owner, String latlng, String address) {
        this.owner = owner;
        this.first = latlng;
        this.second = address;
    }

    @Override
    public void run() {
        MapNavigator.openMap(this.first, this.second);
    }
}
