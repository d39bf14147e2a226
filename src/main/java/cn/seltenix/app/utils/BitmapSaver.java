/*
 * Writes share images as JPEG files, renders a scrollable view into a bitmap with its top strip
 * cut off, and picks how a post image is scaled from its aspect ratio.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.seltenix.app.model.groups.PostInfo;

/**
 * 分享图片的生成与保存，以及帖子图片的显示
 */
public class BitmapSaver {

    /**
     * 以 JPEG 保存到应用外部文件目录下的 share/&lt;name&gt;.jpg，返回文件路径；失败时返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        // Null input returns null, the same result as an I/O failure, so callers need only check
        // for null.
        if (context == null || bitmap == null || name == null) return null;
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, "share");
        if (!dir.exists() && !dir.mkdirs()) return null;
        // An existing file with this name is overwritten, so reusing a name replaces the earlier
        // image.
        File file = new File(dir, name + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when the bitmap cannot be encoded; the finally block still
            // closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null;
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 截取可滚动视图（如网页）的整页内容，跳过顶部 maskHeight 像素
     *
     * @param whiteBackground 先铺白底，避免透明区域在 JPEG 中变黑
     */
    public static Bitmap captureScrollable(View view, int width, float height, int maskHeight,
                                           boolean whiteBackground, Bitmap.Config config) {
        // The float height is truncated, e.g. 1234.7 becomes 1234; a result of 0 returns null.
        int h = (int) height;
        if (view == null || width <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, h, config);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) canvas.drawColor(Color.WHITE);
        // Shifting the canvas up by maskHeight puts view row maskHeight at bitmap row 0, e.g. with
        // 100 the top 100 pixels fall outside the bitmap.
        canvas.translate(0, -maskHeight);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 显示帖子图片：高宽比超过 maxRatio 的长图裁剪居中显示，其余完整显示
     */
    public static void applyPostImage(Bitmap bitmap, ImageView imageView, float maxRatio, PostInfo post) {
        // A zero width would divide by zero in the ratio, so such bitmaps are skipped.
        if (imageView == null || bitmap == null || bitmap.getWidth() == 0) return;
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
        // E.g. 1000x3000 gives ratio 3.0, which is cropped when maxRatio is 2, while 1000x1500
        // (1.5) is shown whole.
        imageView.setScaleType(ratio > maxRatio ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
    }
}
