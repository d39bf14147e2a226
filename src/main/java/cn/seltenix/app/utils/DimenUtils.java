/*
 * Resolves a dimension resource, in pixels, through the current activity, and returns 0 when the
 * resource is not found.
 */
package cn.seltenix.app.utils;

import android.content.res.Resources;

public class DimenUtils {
    public static float getDimension(int resourceId) {
        float dimension = 0;
        try {
            dimension = DeviceUtils.getActivity().getResources().getDimension(resourceId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimension;
    }
}
