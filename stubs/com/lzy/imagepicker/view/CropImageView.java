// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served by the registry): pick pictures from the gallery
// or the camera, optionally crop one. Written from the app's calls; results come back as "extra_result_items".
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the picture being cropped; the crop frame has the given style. */
public class CropImageView extends ImageView {
    public enum Style { RECTANGLE, CIRCLE }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
