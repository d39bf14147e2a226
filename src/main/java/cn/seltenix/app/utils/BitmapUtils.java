/*
 * Blurs a bitmap by scaling it down to at most 120 pixels wide and running a box blur on its pixel
 * array, first along rows and then along columns. Also encodes bitmaps as PNG bytes.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 位图处理：个人主页头部背景的模糊效果，位图转字节
 */
public class BitmapUtils {

    /** 模糊前把图缩小到的宽度，缩小后再模糊既快又更柔和 */
    private static final int BLUR_WIDTH = 120;
    /**
     * Each output pixel averages up to 2*8+1 = 17 neighbours along one axis, fewer at the edges.
     */
    private static final int RADIUS = 8;

    /**
     * 返回模糊后的新位图（原图不变）；bitmap 为 null 时返回 null
     */
    public static Bitmap blur(Bitmap bitmap) {
        // Empty bitmaps come back as the same object, since scaling to a zero size would throw.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return bitmap;
        int w = Math.min(BLUR_WIDTH, bitmap.getWidth());
        // Keeps the aspect ratio, e.g. 1080x720 becomes 120x80; max(1, ...) keeps very wide images
        // at least one row tall.
        int h = Math.max(1, bitmap.getHeight() * w / bitmap.getWidth());
        // The mutable ARGB_8888 copy is one setPixels can write to, in the layout the packed ints
        // assume.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The row pass writes into tmp and the column pass writes back into pixels, so no pass
        // reads its own output.
        boxBlur(pixels, tmp, w, h, true);
        boxBlur(tmp, pixels, w, h, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** 一维均值模糊：horizontal 为 true 时按行，否则按列 */
    private static void boxBlur(int[] in, int[] out, int w, int h, boolean horizontal) {
        // lines is the number of rows or columns to process and len is the length of each; index
        // line*w+k walks a row and k*w+line walks a column.
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit makes the int
                    // negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Each channel average is truncated; n is at least 1 because the window always
                // contains i.
                out[idx] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /**
     * PNG 编码后的字节；bitmap 为 null 时返回 null
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
