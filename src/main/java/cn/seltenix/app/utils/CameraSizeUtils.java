/*
 * Picks a camera size for a requested width and height: an exact match first, otherwise the listed
 * size with the nearest aspect ratio.
 */
package cn.seltenix.app.utils;

import android.hardware.Camera;

import java.util.List;

public class CameraSizeUtils {

    public static Camera.Size chooseCameraSize(boolean isPortrait, int width, int height, List<Camera.Size> list) {
        // Portrait requests are swapped before matching, so 1080x1920 is looked up as 1920x1080.
        if(isPortrait){
            int x = width; width = height; height = x;
        }

        for (Camera.Size data : list) {
            if (data.width == width && data.height == height) {
                return data;
            }
        }

        // no exact match: pick the size whose aspect ratio is closest
        float targetRatio = width / (float) height;
        Camera.Size efficientSize = null;
        float minDelta = Float.MAX_VALUE;
        for (Camera.Size data : list) {
            float currRatio = data.width / (float) data.height;
            float delta = Math.abs(targetRatio - currRatio);
            // Strict < keeps the first of equally close sizes. For example, for 1920x1080 (1.778)
            // a 1280x720 entry beats 640x480 (1.333); an empty list returns null.
            if (delta < minDelta) {
                minDelta = delta;
                efficientSize = data;
            }
        }
        return efficientSize;
    }
}
