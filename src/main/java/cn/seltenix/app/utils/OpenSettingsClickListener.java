/*
 * Dialog button listener that opens the system Settings screen. It then uses reflection so the
 * dialog stays open after the tap.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import java.lang.reflect.Field;

final class OpenSettingsClickListener implements
		DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		DeviceUtils.getActivity().startActivity(intent);
		try {
			// The field is looked up on the dialog's superclass; if it cannot be found or set,
			// only the stack trace is printed.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// mShowing置为false，点击按钮后对话框不会被关闭
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
