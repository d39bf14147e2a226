/*
 * Reads the duration and a thumbnail frame from a video with MediaMetadataRetriever. Both methods
 * first open the source as a plain file path and, if that throws, retry with the path parsed as a
 * Uri through a context. The retriever is released whether or not reading succeeded.
 * getVideoThumbnail then scales the frame to the view's shape, falling back to scaleBitmap when
 * scaling throws.
 */
package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.seltenix.app.utils.DeviceUtils;

/**
 * VideoMediaHelper 视频媒体助手类。
 *
 */
public class VideoMediaHelper {
    /**
     * 获取视频的时长
     */
    public static long getVideoDuration(String filePath) {
        // Returns the duration in milliseconds. It returns 0 for a null path, for missing
        // metadata, or when both attempts fail.
        if (filePath == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String sduration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 毫秒
            if (!TextUtils.isEmpty(sduration)) {
                // A non-numeric value makes parseLong throw, which also leads to the Uri retry.
                return Long.parseLong(sduration);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 如果错误，使用第二方案获取视频时长
                retriever.setDataSource(DeviceUtils.getCurrentContext(), Uri.parse(filePath));
                String sduration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 毫秒
                return TextUtils.isEmpty(sduration) ? 0 : Long.parseLong(sduration);
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        } catch (Error error) {
            // Errors, not only exceptions, trigger the same Uri retry.
            error.printStackTrace();
            try {
                // 如果错误，使用第二方案获取视频时长
                retriever.setDataSource(DeviceUtils.getCurrentContext(), Uri.parse(filePath));
                String sduration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 毫秒
                if (!TextUtils.isEmpty(sduration)) {
                    return Long.parseLong(sduration);
                }
                return 0;
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        } finally {
            // Release failures are swallowed so they can't replace the result.
            try {
                // 释放
                retriever.release();
            } catch (Exception exception) {

            }
        }
        return 0;
    }

    /**
     * 通过视频文件路径，获取视频的一帧画面并按视图大小缩放
     *
     * @param context   当前上下文
     * @param view      当前视图
     * @param videoPath 视频路径
     * @return 缩略图
     */
    public static Bitmap getVideoThumbnail(Context context, View view, String videoPath) {
        // Returns null for a null context or path, or when no frame can be read.
        if (context == null || videoPath == null) {
            return null;
        }
        android.media.MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Passing a negative time to getFrameAtTime lets the retriever return any frame it
            // considers representative.
            media.setDataSource(videoPath);
            // 获取视频帧图片
            bitmap = media.getFrameAtTime(-1);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 如果错误，使用第二方案获取视频帧
                media.setDataSource(context, Uri.parse(videoPath));
                bitmap = media.getFrameAtTime(-1);
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        } catch (Error error) {
            error.printStackTrace();
            try {
                // 如果错误，使用第二方案获取视频帧
                media.setDataSource(context, Uri.parse(videoPath));
                bitmap = media.getFrameAtTime(-1);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        } finally {
            try {
                // 释放
                media.release();
            } catch (Exception exception) {
            }
        }
        // 判断视频的帧是否为null
        if (bitmap == null) {
            return null;
        }
        float scale = 1;
        // 获取原始图片的宽度
        int bmpWidth = bitmap.getWidth();
        // 获取原始图片的高度
        int bmpHeight = bitmap.getHeight();
        // 目标宽度，默认为原图宽度
        int deviceWidth = bmpWidth;
        // 目标高度，默认为原图高度
        int deviceHeight = bmpHeight;
        // The target is the view's size once the view is laid out; otherwise it is the frame's own
        // size.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            deviceWidth = view.getWidth();
            deviceHeight = view.getHeight();
        }
        // 判断横向屏幕还是竖向屏幕，缩放比例
        if (DeviceUtils.isPortrait()) {
            // In portrait the scale is the largest that keeps the target shape inside the frame. A
            // 720x1280 frame and a 1080x1920 view give min(0.667, 0.667) = 0.667 and a 720x1280
            // result.
            scale = Math.min(bmpWidth / (float) deviceWidth, bmpHeight / (float) deviceHeight);
        } else {
            // In landscape the target's sides are swapped when computing the scale and again when
            // scaling. The output width comes from the target height and the output height from
            // the target width.
            scale = Math.min(bmpWidth / (float) deviceHeight, bmpHeight / (float) deviceWidth);
        }
        // 重新计算图片得宽度和高度
        bmpWidth = Math.round(deviceWidth * scale);
        bmpHeight = Math.round(deviceHeight * scale);
        try {
            // 缩放视频帧图片
            if (DeviceUtils.isPortrait()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bmpWidth, bmpHeight, true);
            }else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bmpHeight, bmpWidth, true);
            }
        } catch (Exception exception) {
            // 处理缩放兼容
            bitmap = scaleBitmap(bitmap, null, scale, deviceWidth, deviceHeight);
            exception.printStackTrace();
        } catch (Error error) {
            // 处理缩放兼容
            bitmap = scaleBitmap(bitmap, null, scale, deviceWidth, deviceHeight);
            error.printStackTrace();
        }
        // 返回处理后的画面
        return bitmap;
    }
    /**
     * Fallback scaling: recycles the second bitmap when one is given, divides the scale by 1.5 and
     * scales to the target size without swapping sides. For example, scale 2 on a 540x960 target
     * becomes 1.333 and gives a 720x1280 bitmap.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, Bitmap bitmap2, float newScale, int deviceWidth, int deviceHeight) {
        try {
            // 释放画面
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
        } catch (Exception exception) {
        } catch (Error error) {
        }
        // 设置新图的缩放比例
        newScale /= 1.5f;
        // 重新计算图片宽度
        int bWidth = Math.round(newScale * deviceWidth);
        // 重新计算图片的高度
        int bHeight = Math.round(newScale * deviceHeight);
        // 重新缩放图片
        return Bitmap.createScaledBitmap(bitmap, bWidth, bHeight, true);
    }
}
