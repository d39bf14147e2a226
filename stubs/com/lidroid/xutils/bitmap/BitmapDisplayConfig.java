// Stand-in for xUtils 2's bitmap types (com.lidroid.xutils, not served by the registry): the callback the app's
// image loader calls when an image has loaded or failed.
package com.lidroid.xutils.bitmap;

/** How an image is shown (handed to the load callback). */
public class BitmapDisplayConfig {
}
