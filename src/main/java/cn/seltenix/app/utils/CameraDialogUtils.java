/*
 * Shows the same camera-permission failure message in both helpers; they differ only in which
 * action the dialog runs.
 */
package cn.seltenix.app.utils;

public class CameraDialogUtils {
	public static void showCameraErrorDialog() {
		DialogUtils.showDialog("打开相机失败，请检查相机权限设置", new CameraErrorDialogAction(), false);
	}

	public static void showCameraSettingsDialog() {
		DialogUtils.showDialog("打开相机失败，请检查相机权限设置", new OpenAppSettingsRunnable(), false);
	}
}
