// Stand-in for the youth banner 1.x image loader (com.youth.banner.loader; 2.x on the registry no longer has it):
// the hook a banner calls to draw one picture.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the picture named by path (a URL, a file or an app object) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
