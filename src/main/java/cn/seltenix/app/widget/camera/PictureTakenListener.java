/*
 * Handles a captured JPEG: reads its rotation, decodes it with the container's shared decoder,
 * restarts the preview, turns the image upright and passes it to the container's capture listener.
 * The decoder is created on first use and reused for later captures.
 */
package cn.seltenix.app.widget.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

import cn.seltenix.app.utils.file.FileUtils;

/**
 * PictureTakenListener 相机照片捕获监听器。
 *
 */
class PictureTakenListener implements Camera.PictureCallback {
    final CameraContainer container;

    PictureTakenListener(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        int rotation = FileUtils.saveUserPhotoRotation(data);
        // 创建解码器
        if (this.container.bitmapDecoder == null) {
            this.container.bitmapDecoder = this.container.new BitmapDecoder();
        }
        Bitmap bitmap;
        // With autoSave the full image is decoded; otherwise a sampled, smaller one is decoded.
        if (container.autoSave) {
            bitmap = this.container.bitmapDecoder.decodeFull(data);
        } else {
            bitmap = this.container.bitmapDecoder.decodeSampled(data);
        }
        // On a decode failure the preview is not restarted and the listener is not called.
        if (bitmap == null) {
            // 图片解码错误
            return;
        }
        // 图片获取成功后，继续预览
        if (camera != null) {
            camera.startPreview();
        }
        if (this.container.captureListener != null) {
            // 按旋转角度修正图片方向
            if (rotation != 0) {
                // 修复图片的方向
                Bitmap oldBitmap = bitmap;
                Bitmap fixedBitmap = FileUtils.rotateBitmap(rotation, oldBitmap);
                // The original is recycled only when rotation produced a new bitmap, so the bitmap
                // handed to the listener is never recycled here.
                if (oldBitmap != fixedBitmap) {
                    // 释放图片
                    oldBitmap.recycle();
                }
                bitmap = fixedBitmap;
            }
            // 通知图片完成
            this.container.captureListener.onCaptured(bitmap);
            this.container.captureListener.onCaptureReady(bitmap, false);
        }
    }
}
