/*
 * Tap-to-focus for a legacy Camera preview. bindCamera stores the camera and the focus image and
 * installs a touch listener on the surface, so it must run before any tap. A single-finger tap is
 * mapped from view pixels to the camera's -1000..1000 area space. focusOnPoint then sets a square
 * focus area around that point and starts auto focus, while the focus image is shown at the tap.
 * AutoFocusResultListener later shows the outcome on the same image.
 */
package cn.seltenix.app.widget.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * FocusController 相机聚焦控制器。
 *
 */
public class FocusController {
    /**
     * 执行聚焦的相机对象
     */
    private Camera camera;
    /**
     * 聚焦图片显示
     */
    FocusImageView focusView;
    /**
     * 自动聚焦回调函数实现
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusResultListener(this);

    /**
     * Each call replaces the stored camera, the focus image and the surface's touch listener.
     */
    public void bindCamera(Camera camera, SurfaceView surfaceView, FocusImageView focusImage) {
        this.camera = camera;
        this.focusView = focusImage;
        // 设置触摸事件
        surfaceView.setOnTouchListener(new TouchFocusListener());
    }

    /**
     * 单点聚焦, 获取不到相机参数时直接返回, 不支持聚焦区域时使用自动聚焦
     */
    protected void focusOnPoint(Point point, Camera.AutoFocusCallback callback) {
        Camera localCamera = camera;
        if (localCamera == null) {
            return;
        }
        Camera.Parameters cameraParams = null;
        try {
            cameraParams = localCamera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (cameraParams == null) {
            return;
        }
        try {
            // 如果不支持设置聚焦,则使用自动聚焦,返回
            if (cameraParams.getMaxNumFocusAreas() <= 0) {
                // 不支持触摸聚焦
                camera.autoFocus(callback);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }
        // The area is 600 units on a side around the point, clamped to -1000..1000. For example,
        // point (900, 0) gives left 600, top -300, right 1000, bottom 300.
        List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
        // 聚焦的矩形区域
        int left = point.x - 300;
        int top = point.y - 300;
        int right = point.x + 300;
        int bottom = point.y + 300;
        // 设置左标识
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        // 设置右标识
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        // 设置聚焦区域
        try {
            // The single area gets weight 100. A failure here or in setParameters is printed, and
            // auto focus is still started.
            focusAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            cameraParams.setFocusAreas(focusAreas);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }
        // 设置到相机
        try {
            camera.setParameters(cameraParams);
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (Error error) {
        }
        // 聚焦操作
        try {
            camera.autoFocus(callback);
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (Error error) {
        }
    }

    /**
     * 触摸事件聚焦
     */
    private final class TouchFocusListener implements View.OnTouchListener {
        /**
         * Set to 1 when a second finger goes down and cleared on the next first-finger down, so a
         * tap focuses only when the whole gesture used one finger.
         */
        private int multiTouch = 0;// 是否为多点触摸
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    multiTouch = 1;// 多个手指
                    break;
                case MotionEvent.ACTION_DOWN:
                    multiTouch = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    if (multiTouch != 1) {
                        // 单击聚焦
                        Point point = new Point((int) event.getX(), (int) event.getY());
                        // 单点聚焦：视图坐标映射到相机区域坐标 (-1000..1000)
                        Point areaPoint = new Point(
                                Math.max(-1000, Math.min(1000, (int) (event.getX() * 2000 / v.getWidth()) - 1000)),
                                Math.max(-1000, Math.min(1000, (int) (event.getY() * 2000 / v.getHeight()) - 1000)));
                        // The view coordinate is scaled to 0..2000 and shifted by -1000, so
                        // tapping x = 540 on a 1080-wide view gives 0, the centre. The raw pixel
                        // point is kept for placing the focus image.
                        focusOnPoint(areaPoint, autoFocusCallback);
                        // 显示聚焦动画
                        focusView.showAt(point);
                    }
                    break;
            }
            // Every touch event is consumed.
            return true;
        }
    }
}
