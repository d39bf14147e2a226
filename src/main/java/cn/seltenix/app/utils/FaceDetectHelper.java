/*
 * Wraps Android's FaceDetector. The Builder sizes a detector to the bitmap and allocates the face
 * array, and build copies the bitmap, detector and array into the helper. detect then runs a
 * FaceDetectTask on the background executor. That task reads and replaces these same fields, fills
 * the face array, filters each face through isValidFace and reports through the callback.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.util.Log;

import cn.seltenix.app.callback.ImageCallback;
import cn.seltenix.app.core.BackgroundExecutor;

public class FaceDetectHelper {

    Bitmap bitmap = null;
    // 用来检测人脸的类
    FaceDetector detector = null;
    // 用来存放检测到的人脸, 数组大小等于最多检测的人脸数
    FaceDetector.Face[] faces;
    // 所能检测的最多人脸数
    final int maxFaces = 2;
    String tag = "FaceDetect";


    private FaceDetectHelper(Builder builder) {
        this.bitmap = builder.bitmap;
        this.detector = builder.detector;
        this.faces = builder.faces;
    }

    public static class Builder {
        Bitmap bitmap = null;
        // 用来检测人脸的类
        FaceDetector detector = null;
        // 用来存放检测到的人脸, 数组大小等于最多检测的人脸数
        FaceDetector.Face[] faces;
        // 所能检测的最多人脸数
        final int maxFaces = 2;

        public Builder setBitmap(Bitmap bitmap){
            this.bitmap = bitmap;
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // The detector is created for these exact dimensions. With a null bitmap no
                // detector is created and it stays null.
                this.detector = new FaceDetector(w,h,maxFaces);
            }
            this.faces = new FaceDetector.Face[maxFaces];
            return this;
        }

        public FaceDetectHelper build(){
            return new FaceDetectHelper(this);
        }
    }

    public void detect(ImageCallback callback){
        BackgroundExecutor.execute(new FaceDetectTask(this,callback));
    }

    /**
     * Accepts a face rectangle only when its area is at least 10000 square pixels. For example,
     * 120 x 120 = 14400 passes, while 99 x 101 = 9999 fails.
     */
    boolean isValidFace(Rect rect) {
        int width = rect.width();
        int height = rect.height();
        int x = width * height;
        Log.i(tag, "人脸 宽w = " + width + "高h = " + height + "人脸面积 s = " + x);
        // 人脸面积不小于 100 * 100 才保存
        if (x < 10000) {
            Log.i(tag, "无效人脸，舍弃.");
            return false;
        } else {
            Log.i(tag, "有效人脸，保存.");
            return true;
        }
    }
}
