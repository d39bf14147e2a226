// Stand-in for xUtils 2's bitmap types (com.lidroid.xutils, not served by the registry): the callback the app's
// image loader calls when an image has loaded or failed.
package com.lidroid.xutils.bitmap.callback;

/** Where a loaded image came from. */
public enum BitmapLoadFrom {
}
