/*
 * Static helpers for the legacy android.hardware.Camera API that keep no state between calls.
 * configureCamera picks preview and picture sizes, JPEG output and auto focus, and writes them
 * back in one setParameters call. chooseVideoSize picks a recording size close to the real screen
 * size. The remaining methods compute display and camera rotation, find the back camera, test for
 * auto focus and create a temporary directory. getCameraDisplayOrientation builds on
 * getDisplayRotation, and configureCamera builds on supportsAutoFocus.
 */
package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.utils.CameraSizeUtils;
import cn.seltenix.app.utils.DeviceUtils;

import java.io.File;
import java.util.List;

/**
 * CameraHelper 相机帮助类。
 *
 */
public class CameraHelper {
    /**
     * configureCamera 配置相机信息。设置预览图片的大小。
     *
     * @param camera 相机实例。
     * @return Camera.Size 相机预览大小。
     */
    public static Camera.Size configureCamera(Camera camera) {
        // Returns null without changing anything when the camera is null or its parameters can't
        // be read, so callers must handle a null preview size.
        if (camera == null) {
            return null;
        }
        // 获取相机的参数
        Camera.Parameters cameraParams;
        try {
            // 初始化相机参数
            cameraParams = camera.getParameters();
            if (cameraParams == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } catch (Error error) {
            return null;
        }
        // 设置预览尺寸
        Camera.Size previewSize;
        // 获取屏幕方向,调整尺寸比例
        boolean portrait = DeviceUtils.isPortrait();
        List<Camera.Size> sizeList = cameraParams.getSupportedPreviewSizes();
        previewSize = CameraSizeUtils.chooseCameraSize(portrait, DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight(), sizeList);
        cameraParams.setPreviewSize(previewSize.width, previewSize.height);
        // When FeatureFlags.isUrlRewriteActive() is true, every supported preview size is logged
        // with its width/height ratio, e.g. 1920x1080 as 1.7777778.
        if (FeatureFlags.isUrlRewriteActive()) {
            for (Camera.Size size : sizeList) {
                Log.e("预览支持尺寸", "预览支持尺寸:" + size.width + ";" + size.height + ";比例：" + (size.width / (float) size.height));
            }
        }
        // 设置照片得大小SIZE
        List<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes();
        if (pictureSizes != null && pictureSizes.size() > 0) {
            // Starts with no size; the first listed size is used only if none is within the pixel
            // cap.
            Camera.Size size = null;
            // 照片的最大像素数
            int maxMP = 1230000;
            // 找到不超过最大像素数的最大照片尺寸
            for (Camera.Size s : pictureSizes) {
                // Sizes above the cap are skipped: 1600x1200 is 1,920,000 pixels and is dropped,
                // while 1280x960 is 1,228,800 and stays.
                if (s.width * s.height > maxMP) {
                    continue;
                }
                // A size replaces the current pick only when both sides are strictly larger. For
                // [640x480, 1280x720, 1280x960] the pick becomes 1280x720 and stays there, because
                // 1280x960 is not wider.
                if (size == null || (s.width > size.width && s.height > size.height)) {
                    size = s;
                }
            }
            if (size == null) {
                size = pictureSizes.get(0);
            }
            cameraParams.setPictureSize(size.width, size.height);
        }
        // 设置照片格式
        cameraParams.setPictureFormat(ImageFormat.JPEG);
        // 设置质量
        cameraParams.setJpegQuality(100);
        cameraParams.setJpegThumbnailQuality(100);
        // Auto focus mode is set only when the camera lists it; otherwise the current focus mode
        // is kept.
        if (supportsAutoFocus(cameraParams)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // A rejected parameter set is only printed, and the chosen preview size is still returned.
        try {
            // 设置参数到相机
            camera.setParameters(cameraParams);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return previewSize;
    }
    /**
     * 获取临时文件存储路径
     */
    public static String getTempDir() {
        // Builds the temporary directory path through CacheDirFactory and creates the directory
        // when it is absent. Returns null if any step throws.
        try {
            // 获取当前的上下文
            String videoDir = CacheDirFactory.create(DeviceUtils.getCurrentContext(), 3, "yks_tmp");
            File dir = new File(videoDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return videoDir;
        } catch (Exception exception) {
            return null;
        }
    }
    /**
     * True only when the supported focus modes contain FOCUS_MODE_AUTO; a null or empty list gives
     * false.
     */
    public static boolean supportsAutoFocus(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null || modes.size() == 0) {
            return false;
        }
        for (String mode : modes) {
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 获取屏幕的方向
     *
     * @param context 上下文对象。
     * @return {int} 0,90,180,270
     */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        // Any rotation value other than the four Surface constants leaves the result at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return degrees;
    }
    /**
     * 获取摄像头承当前屏幕方向上的偏移角度
     *
     * @param context  当前的上下文
     * @param cameraId 摄像头索引
     * @return 0,90,180,270
     */
    public static int getCameraDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The display rotation is subtracted from the sensor orientation, and 360 is added before
        // the modulo so the result is never negative. For example, sensor 90 with display 270
        // gives (90 - 270 + 360) % 360 = 180.
        int degrees = getDisplayRotation(context);
        // 计算摄像头方向相对屏幕方向的偏移角度
        return (info.orientation - degrees + 360) % 360;
    }
    /**
     * 获取后置摄像头的索引
     */
    public static int getBackCameraId() {
        // Returns the index of the first camera facing back, or -1 when none does or there are no
        // cameras.
        int cameraId = -1;
        // 摄像头个数, 摄像头ID(后置为0),摄像头信息
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }
    /**
     * Picks from the supported video sizes, or from the preview sizes when the camera lists no
     * video sizes, and returns {width, height}; null parameters give {0, 0}. The first size that
     * equals the screen, or whose ratio is within 0.05 of the screen's, wins at once. Failing
     * that, the first size sharing one side with the screen is used, and otherwise the largest
     * size tracked.
     */
    public static int[] chooseVideoSize(Camera.Parameters params) {
        if (params == null) {
            return new int[]{0, 0};
        }
        // 获取屏幕真实像素
        int[] screen = DeviceUtils.getRealScreenSize();
        int devicePixels[] = screen;
        int screenWidth = devicePixels[0];
        int screenHeight = devicePixels[1];

        Log.e("视频画面拉伸问题","屏幕宽高："+screenWidth+","+screenHeight);
        List<Camera.Size> sizes = params.getSupportedVideoSizes();
        if (sizes == null) {
            sizes = params.getSupportedPreviewSizes();
        }
        for(int i = 0;i < sizes.size();i++){
            Log.e("视频画面拉伸问题","支持："+sizes.get(i).width + ";" + sizes.get(i).height);
        }
        int width = 0, height = 0;
        int maxWidth = 0, maxHeight = 0;
        int actualWidth = 0, actualHeight = 0;//真实宽高
        int videoWidth = 0, videoHeight = 0;//有些手机不支持屏幕尺寸的拍摄，用于容错

        for (int i = 0; i < sizes.size(); i++) {
            width = sizes.get(i).width;
            height = sizes.get(i).height;

            // In portrait the camera size is matched with its sides swapped, e.g. screen 1080x2340
            // matches size 2340x1080; in landscape the sides must match directly.
            boolean isSame = DeviceUtils.isPortrait()? (screenWidth == height && screenHeight == width): (screenWidth == width && screenHeight == height);
            if (isSame) {
                actualWidth = width;
                actualHeight = height;
                break;
            }

            float scale = 0.05f;//误差系数
            // The size's width/height ratio is compared with the screen's long side over its short
            // side. A 1080x1920 screen gives 1.778, so 1280x720 (ratio 1.778, difference 0) is
            // taken.
            float nearScale = Math.abs((width / (float)height) - (screenHeight > screenWidth ? (screenHeight / (float)screenWidth): (screenWidth / (float)screenHeight)));
            if (nearScale < scale) {
                actualWidth = width;
                actualHeight = height;
                break;
            }

            // The fallback is replaced when the new width is at least the stored width and the
            // new height at least the stored height.
            if ((maxWidth == 0 && maxHeight == 0) || (width >= maxWidth && height >= maxHeight)) {
                maxWidth = width;
                maxHeight = height;
            }

            //竖屏时，查找宽或高与屏幕一致的尺寸
            if (DeviceUtils.isPortrait()) {
                if ((width == screenHeight) && (height == screenWidth)) {
                    actualWidth = width;
                    actualHeight = height;
                } else if (((width == screenHeight) || (height == screenWidth)) && (actualWidth == 0 || actualHeight == 0) && (videoWidth == 0 && videoHeight == 0)) {
                    videoWidth = width;
                    videoHeight = height;
                }
            } else {
                    if ((width == screenWidth) && (height == screenHeight)) {
                        actualWidth = width;
                        actualHeight = height;
                    } else if (((width == screenWidth) || (height == screenHeight)) && (actualWidth == 0 || actualHeight == 0) && (videoWidth == 0 && videoHeight == 0)) {
                        videoWidth = width;
                        videoHeight = height;
                    }
            }
        }

        // With no direct match the side-sharing fallback is used. If that is also empty, the
        // largest tracked size is returned, and an empty size list returns {0, 0}.
        if (actualWidth == 0 && actualHeight == 0) {
            actualWidth = videoWidth;
            actualHeight = videoHeight;
        }

        if (actualWidth != 0 || actualHeight != 0) {
            maxWidth = actualWidth;
            maxHeight = actualHeight;
        }

        return new int[]{maxWidth,maxHeight};
    }
}
