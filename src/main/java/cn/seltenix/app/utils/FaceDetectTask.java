/*
 * Performs one detection for a FaceDetectHelper. It replaces the helper's bitmap with a mutable
 * RGB_565 copy and runs findFaces into the helper's face array. It then reports the count, draws
 * eye circles and a square on each face that passes isValidFace, and finally hands the annotated
 * copy to the callback.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.util.Log;

import cn.seltenix.app.callback.ImageCallback;

 class FaceDetectTask implements Runnable {
    final ImageCallback callback;
    final FaceDetectHelper detector;

    FaceDetectTask(FaceDetectHelper detector,ImageCallback callback) {
        this.detector = detector;
        this.callback = callback;
    }

    @Override
    public void run() {
        // FaceDetector.findFaces only accepts RGB_565 bitmaps. The true flag makes the copy
        // mutable, which the Canvas below needs in order to draw on it.
        detector.bitmap = detector.bitmap.copy(Bitmap.Config.RGB_565, true);// FaceDetector检测RBG_565图像
        int numberOfFaceDetected = detector.detector.findFaces(detector.bitmap, detector.faces);

        Log.i(detector.tag, "检测到人脸：n = " + numberOfFaceDetected);
        if (callback != null) {
            // The count is reported before any drawing. With 0 faces, onBitmap still follows with
            // the unmarked copy.
            callback.onStatus(numberOfFaceDetected);
        }
        // Only the first numberOfFaceDetected slots hold results, and there can be at most as many
        // as the array length, two.
        for (int i = 0; i < numberOfFaceDetected; i++) {
            FaceDetector.Face face = detector.faces[i];
            PointF eyescenter = new PointF();
            // 两眼间距离
            float eyesdistance = face.eyesDistance();

            // 获得人脸中心点
            face.getMidPoint(eyescenter);
            float d = eyesdistance / 2;
            // 左眼坐标
            Point leftEye = new Point((int) (eyescenter.x - d), (int) eyescenter.y);
            // 右眼坐标
            Point rightEye = new Point((int) (eyescenter.x + d), (int) eyescenter.y);
            // The square's half-side equals the eye distance. For example, eyes 60 px apart with
            // midpoint (200, 300) give eyes at (170, 300) and (230, 300) and a rect of (140, 240,
            // 260, 360), a 120 px square. So a face passes isValidFace only when its eyes are
            // about 50 px apart or more.
            int width_height = (int) (eyesdistance);

            // 脸部矩形区域坐标
            Rect faceRect = new Rect((int) (eyescenter.x - width_height),
                    (int) (eyescenter.y - width_height), (int) (eyescenter.x + width_height),
                    (int) (eyescenter.y + width_height));

            Log.i(detector.tag, "左眼坐标 x = " + leftEye.x + "y = " + leftEye.y);
            if (detector.isValidFace(faceRect)) {
                // 标注出人脸矩形 方框
                Canvas canvas = new Canvas(detector.bitmap);
                // 矩形的画笔
                Paint rectPaint = new Paint();
                // 去锯齿
                rectPaint.setAntiAlias(true);
                rectPaint.setStrokeWidth(2);
                rectPaint.setStyle(Paint.Style.STROKE);
                rectPaint.setColor(Color.GREEN);// 矩形框的颜色
                // 画左右眼圆形
                canvas.drawCircle(leftEye.x, leftEye.y, 20, rectPaint);
                canvas.drawCircle(rightEye.x, rightEye.y, 20, rectPaint);
                // 画矩形
                canvas.drawRect(faceRect, rectPaint);
            }
        }

        if (callback != null) {
            callback.onBitmap(detector.bitmap);
        }
    }
}
