/*
 * Dialog button listener that calls DeviceUtils.releaseResources, whichever button was pressed.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DeviceUtils.releaseResources();
	}
}
