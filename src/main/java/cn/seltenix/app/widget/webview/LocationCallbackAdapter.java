/*
 * Turns a location fix into a call to the page's JavaScript function yksLocaionCallback, passing
 * latitude, longitude, province, city and district strings through the presenter's callback.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.callback2.LocationCallback;

class LocationCallbackAdapter implements LocationCallback {
    final WebViewPresenter host;

    LocationCallbackAdapter(WebViewPresenter host) {
        this.host = host;
    }

    @Override
    public void onLocated(double latitude, double longitude, String province, String city, String district, int errorCode) {
        String area = district;
        // Removes a leading two-character "中国" prefix, so "中国X" becomes "X".
        if (area != null && area.startsWith("中国")) {
            area = area.substring(2);
        }
        // Null names become empty strings, so the script receives '' rather than the text "null".
        if (province == null) {
            province = "";
        }
        if (city == null) {
            city = "";
        }
        if (area == null) {
            area = "";
        }
        String loc = String.format("javascript:yksLocaionCallback('%s','%s','%s','%s','%s');", "" + latitude, "" + longitude, province, city, area);
        host.callback.loadUrl(loc);
    }
}
